/*
 * Hosts a single-tab ViewPager page for project files, with a select-all toggle and an upload bar,
 * and syncs them with the file fragments over EventBus. Incoming upload_data_event updates the bar
 * with the selection count and total size, and file_qx_act syncs the select-all icon. Going out,
 * the toggle posts file_qx and clearing the selection posts upload_data_empty. The activity
 * subscribes in onCreate and unsubscribes in onDestroy. The upload button returns result code 188
 * to the caller and closes.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.event.upload_data_empty;
import com.example.tjhd.my_activity.activity.event.upload_data_event;
import com.example.tjhd.my_activity.adapter.MyFragmentPagerAdapter;
import com.example.tjhd.my_activity.bean.file_qx;
import com.example.tjhd.my_activity.bean.file_qx_act;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;
import com.example.tjhd.my_activity.fragment.project_file_fragment_two;
import com.google.android.material.tabs.TabLayout;
import com.zackratos.ultimatebarx.library.UltimateBarX;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class project_file_Activity extends BaseActivity implements BaseInterface {

    private Button mFinish;
    private ImageView imageView_fh, mInageview_xz;
    private TextView mInageviewTv;
    private LinearLayout mLinear;
    private TextView mLinear_tv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment fragment3, fragment2;
    private MyFragmentPagerAdapter adapter;
    private ArrayList<String> tab_title_list = new ArrayList<>();
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    private Button mLinear_but;
    /**
     * Holds "选中" while the select-all icon is checked and "" otherwise; only file_qx_act events
     * and the cancel button change it, and the tab listener reads it to restore the icon.
     */
    private String mXm_Tag = "";
    private String mSg_Tag = "";
    private int pos = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_file);
        // Registration comes before the views are built and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        UltimateBarX.with(this)
                .fitWindow(true)
                .light(true)
                .colorRes(R.color.white)
                .applyStatusBar();



        mFinish = findViewById(R.id.activity_project_file_finish);
        tabLayout = findViewById(R.id.activity_project_file_tablayout);
        viewPager = findViewById(R.id.activity_project_file_viewpager);
        mLinear = findViewById(R.id.activity_project_file_linearlayout);
        mLinear_tv = findViewById(R.id.activity_project_file_linear_tv);
        mLinear_but = findViewById(R.id.activity_project_file_but);
        imageView_fh = findViewById(R.id.activity_project_file_fh);
        mInageview_xz = findViewById(R.id.activity_project_file_image);
        mInageviewTv=findViewById(R.id.activity_project_file_image_tv);

        tab_title_list.add("项目资料");

        tabLayout.addTab(tabLayout.newTab().setText(tab_title_list.get(0)));

        fragment3 = new project_file_fragment_two();
        fragment_list.add(fragment3);

        // Titles and fragments are parallel lists: the title at index i labels the fragment at
        // index i.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tab_title_list, fragment_list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tab added by
        // hand above is replaced by one with the same title.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The select-all icon is shared by every tab, so on selection it is redrawn from
                // mXm_Tag rather than left as the previous tab set it.
                if (mXm_Tag.equals("选中")) {
                    mInageview_xz.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                } else {
                    mInageview_xz.setImageResource(R.drawable.checked_false);
                }
                mLinear_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
        });

    }

    @Subscribe
    public void onEvent(upload_data_event event) {
        // Only the list's size is read here, for the count on the upload button; the byte total
        // below comes from the static mjson_size list in project_file_fragment_one, not from this
        // event.
        ArrayList selected = event.getMdatas();
        if (selected.size() == 0) {
            // An empty selection hides the upload bar and the cancel button and brings back the
            // back arrow.
            mLinear.setVisibility(View.GONE);
            imageView_fh.setVisibility(View.VISIBLE);
            mFinish.setVisibility(View.INVISIBLE);

        } else {
            mFinish.setVisibility(View.VISIBLE);
            mLinear.setVisibility(View.VISIBLE);
            imageView_fh.setVisibility(View.INVISIBLE);
            int size = selected.size();
            mLinear_but.setText("上传" + "(" + size + ")");
            long sl = 0;
            String ssls = "";

            // Each entry is comma-separated with its size first; entries whose first field isn't a
            // number add nothing. For "2048,a.pdf" and "512,b.doc", sl ends at 2560, shown as "已选
            // 2.5M".
            for (int i = 0; i < project_file_fragment_one.mjson_size.size(); i++) {
                String mData = project_file_fragment_one.mjson_size.get(i);
                String[] fields = mData.split(",");
//                        解析数据
                try {
                    long fileSize = Long.parseLong(fields[0]);
                    sl = sl + fileSize;

                } catch (NumberFormatException e) {

                }

            }
            ssls = FormetFileSize(sl);
            mLinear_tv.setText("已选 " + ssls);

        }
    }

    @Subscribe
    public void onEvent(file_qx_act event) {
        String s = event.getString();
        if (s.equals("选中")) {
            mInageview_xz.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
            mXm_Tag = "选中";

        } else {
            mInageview_xz.setImageResource(R.drawable.checked_false);
            mXm_Tag = "";
        }


    }

    /**
     * The unit label is one step above the input, so the input is read as kilobytes: 500 gives
     * "500.0K", 2560 gives 2560/1024 = 2.5 and "2.5M", and 3145728 gives "3.0G". Zero is a special
     * case and returns "0 K" with a space.
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0 K";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "K";
        } else if (fileS < (1024 * 1024)) {
            fileSizeString = df.format((double) fileS / 1024) + "M";
        } else {
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + "G";
        }
        return fileSizeString;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // When the caller doesn't pass isMultiple it defaults to true; false hides both the
        // select-all icon and its label.
        boolean isMultiple = intent.getBooleanExtra("isMultiple", true);
        if (isMultiple)
            mInageview_xz.setVisibility(View.VISIBLE);
        else
            mInageview_xz.setVisibility(View.GONE);
        if (isMultiple)
            mInageviewTv.setVisibility(View.VISIBLE);
        else
            mInageviewTv.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // Tells subscribers to clear their selection before the activity closes.
        EventBus.getDefault().post(new upload_data_empty(""));
        // 点击返回键，直接返回上一界面
        finish();
    }

    @Override
    public void initViewOper() {

        mInageview_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checked state is read from the icon itself, by comparing its ConstantState
                // with that of the checked drawable. Clicking flips the icon and posts the new
                // state ("取消" or "选中") to the fragments. mXm_Tag is not changed here.
                Drawable drawable1 = mInageview_xz.getDrawable();
                Drawable drawable2 = act.getResources().getDrawable(R.drawable.adapter_upload_data_fragment_two_true);
                Drawable.ConstantState state1 = drawable1.getConstantState();
                Drawable.ConstantState state2 = drawable2.getConstantState();
                if (state1.equals(state2)) {
                    mInageview_xz.setImageResource(R.drawable.checked_false);
                    EventBus.getDefault().post(new file_qx("取消"));
                } else {
                    mInageview_xz.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                    EventBus.getDefault().post(new file_qx("选中"));
                }

            }
        });

        imageView_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike onBackPressed, this closes without posting upload_data_empty.
                finish();
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the bar to the same empty-selection layout as the empty branch of
                // onEvent, asks subscribers to clear their selection, and resets the select-all
                // icon and both tags.
                imageView_fh.setVisibility(View.VISIBLE);
                mFinish.setVisibility(View.INVISIBLE);
                mLinear.setVisibility(View.GONE);
                EventBus.getDefault().post(new upload_data_empty(""));
                mInageview_xz.setImageResource(R.drawable.checked_false);
                mSg_Tag = "";
                mXm_Tag = "";

            }
        });
        mLinear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports result code 188 with no data Intent, leaving the caller to act on the
                // upload.
                setResult(188);
                finish();
            }
        });
    }
}
