/*
 * Full-screen, zoomable image gallery driven entirely by its intent extras. onCreate binds the
 * views, then initData reads the list, sets the adapter and the start page, then initViewOper
 * hooks the page counter to swipes. mUrls is shared by the adapter and the counter, so it is made
 * non-null before either of them reads it. Each page is a PhotoView that the adapter builds when
 * the pager asks for it and removes when the pager releases it.
 */
package com.example.image;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen image viewer. Callers pass the image URLs or local paths in "image_urls" and the
 * page to open in "image_index"; each page can be zoomed, and a tap on the photo closes the
 * viewer.
 */
public class ImagePagerActivity extends BaseActivity implements BaseInterface {
    /**
     * A caller must store the list with putStringArrayListExtra under this key, because it is read
     * back with getStringArrayListExtra.
     */
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";

    private ViewPager mPager;
    private TextView mIndicator;
    private ArrayList<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // The order matters: initData uses mPager and mIndicator from initView. The listener is
        // added afterwards and does not fire for the start page, so initData labels that page
        // itself.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mPager = findViewById(R.id.activity_image_pager_pager);
        mIndicator = findViewById(R.id.activity_image_pager_indicator);
    }

    @Override
    public void initData() {
        mUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (mUrls == null) {
            // A missing extra becomes an empty list, so getCount and showIndicator never see null.
            mUrls = new ArrayList<>();
        }
        mPager.setAdapter(new ImagePagerAdapter());
        // An index outside the list opens the nearest page.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0), mUrls.size() - 1));
        // With 3 images and index 7, min gives 2 and the third page opens. With an empty list, min
        // gives -1 and max lifts it to 0.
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

    /** "2/5": the page shown, counted from 1, over the number of images. */
    private void showIndicator(int position) {
        // An empty list shows blank text rather than "1/0".
        mIndicator.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener((view, x, y) -> finish());
            // Glide takes both http URLs and local file paths.
            Glide.with(act).load(mUrls.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view itself is the page's key object: isViewFromObject compares against it, and
            // destroyItem removes it.
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
