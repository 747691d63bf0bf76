/*
 * Builds a swipeable full-screen gallery: initData turns each JSON string of the "image_url" list
 * into a full address by appending its "image_q_url" value to a fixed host prefix, and the inner
 * adapter makes one detail fragment per address. The pager opens on the clamped "image_index", the
 * indicator text follows each page change, and every fragment's click listener finishes the
 * activity. The order in onCreate matters: initView must find the pager and indicator before
 * initData fills and attaches them, and the page listener is added only afterwards, so the first
 * indicator text is set directly.
 */
package com.example.tjhd.project_details.procurement.image;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.image.HackyViewPager;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.details.Commodity_ImageDetailFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen pictures of a goods detail. "image_url" holds the detail images as JSON (their
 * "image_q_url" is the file's key on the shop's file host), "image_index" the one to open; a tap
 * closes the viewer.
 */
public class Commodity_details_Image_PagerActivity extends BaseActivity implements BaseInterface {
    private HackyViewPager mPager;
    private TextView mIndicator;
    /**
     * Filled once in initData before the adapter is set; the adapter's count and the indicator
     * both read it, so changing it later would also need notifyDataSetChanged on the adapter.
     */
    private final ArrayList<String> mUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details_image_pager);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mPager = findViewById(R.id.activity_commodity_details_image_pager_pager);
        mIndicator = findViewById(R.id.activity_commodity_details_image_pager_indicator);
    }

    @Override
    public void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra("image_url");
        if (images != null) {
            for (String image : images) {
                try {
                    mUrls.add("https://files.shop.example/" + new JSONObject(image).getString("image_q_url"));
                } catch (JSONException e) {
                    // An entry without a picture key is left out.
                }
            }
        }
        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        // Clamps the requested index into 0..size-1: with 5 images an index of 9 opens the fifth
        // page, and with no images size-1 is -1, so Math.max yields 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), mUrls.size() - 1));
        mPager.setCurrentItem(index);
        showIndicator(index);
    }

    @Override
    public void initViewOper() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private void showIndicator(int position) {
        // With no images the indicator is blank; otherwise the zero-based position is shown
        // one-based, so page 0 of 3 passes 1 and 3 to the viewpager_indicator string.
        mIndicator.setText(mUrls.isEmpty() ? "" : getString(R.string.viewpager_indicator, position + 1, mUrls.size()));
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            Commodity_ImageDetailFragment fragment = Commodity_ImageDetailFragment.newInstance(mUrls.get(position), position);
            // A tap on any image closes the whole viewer; the page index the listener receives is
            // not used.
            fragment.setOnItemClickListener(p -> finish());
            return fragment;
        }
    }
}
