/*
 * Shows two vertically sliding pages in a ViewPager2: a WorkTableFragment at index 0 and a
 * NavigationFragment at index 1, opening on the navigation page. onCreate runs initView, initData
 * and initViewOper in that order, because the pager must exist before it gets an adapter, and
 * mNavigation must be set before scroll events are forwarded to it. Both fragments share one
 * FragmentCallback, which sends their key/message pairs to the navigation page and lets them
 * switch pages. A new intent whose "type" extra is "使用智能导航方案" refreshes the navigation page.
 */
package com.example.tjhd.project_details;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.navigation.adapter.FragmentAdapter;
import com.example.tjhd.project_details.navigation.fragment.NavigationFragment;
import com.example.tjhd.project_details.navigation.fragment.WorkTableFragment;
import com.example.tjhd.project_details.navigation.interf.FragmentCallback;
import com.example.tjhd.project_details.navigation.view.VerticalPageTransformer;

import java.util.ArrayList;

public class ProjectNavigationActivity extends BaseActivity implements BaseInterface {

    private ViewPager2 viewPager; // 视图分页器
    private ArrayList<Fragment> fragmentList = new ArrayList<>(); // 存储Fragment的列表
    private WorkTableFragment mWork; // 工作表Fragment
    private NavigationFragment mNavigation; // mNavigation 是一个 NavigationFragment 类型的变量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_navigation); // 设置布局
        initView(); // 初始化视图
        initData(); // 初始化数据
        initViewOper(); // 初始化视图操作
    }

    // 当activity已经存在时，有新的intent传入时调用
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getStringExtra returns null when the extra is absent, hence the null check before
        // equals.
        String msg =intent.getStringExtra("type");
        if (msg !=null){
            if (msg.equals("使用智能导航方案")){
                // 使用智能导航方案
                mNavigation.refreshDataUI(); // 刷新UI
            }
        }
    }

    @Override
    public void initView() {
// 获取布局中的ViewPager2控件
        viewPager = findViewById(R.id.activity_project_navigation_viewpager);
    }

    @Override
    public void initData() {
        // 初始化 tab
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkTableFragment) mWork = (WorkTableFragment) f;
            if (f instanceof NavigationFragment) mNavigation = (NavigationFragment) f;
        }
        if (mWork == null) mWork = new WorkTableFragment();// 创建一个WorkTableFragment
        // iFragmentCallback is a field initializer, so it already exists when initData runs.
        mWork.setFragmentCallback(iFragmentCallback);// 将回调接口设置给WorkTableFragment
        // The order of adding sets page indexes: work table 0, navigation 1. setCurrentItem(1,
        // false) and callers of setCurrentItem depend on this.
        fragmentList.add(mWork);// 将WorkTableFragment添加到Fragment列表中
        if (mNavigation == null) mNavigation = new NavigationFragment();// 创建一个NavigationFragment
        mNavigation.setFragmentCallback(iFragmentCallback);// 将回调接口设置给NavigationFragment
        fragmentList.add(mNavigation);// 将NavigationFragment添加到Fragment列表中

        // Viewpager2控件设置adapter
        viewPager.setAdapter(new FragmentAdapter(act, fragmentList));

        // 滑动效果
        float density = getResources().getDisplayMetrics().density;
        // Converts 60 dp to pixels; for example, a density of 3.0 gives 180 px.
        int transformerDistance = (int) (density * 60);
        viewPager.setPageTransformer(new VerticalPageTransformer(transformerDistance));

        // With only two pages, a limit of 2 keeps the page that is not shown created while the
        // other is visible.
        viewPager.setOffscreenPageLimit(2);
        // false skips the slide animation, so the activity opens directly on the navigation page.
        viewPager.setCurrentItem(1, false);// 设置ViewPager的当前项为第二个项（索引为1）
    }

    @Override
    public void initViewOper() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Only the page index is forwarded, not the offset; ViewPager2 reports the first
                // visible page, so the value is 0 whenever any part of the work table is on
                // screen.
                mNavigation.onPageScrolled(position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    // Fragment 回调接口
    FragmentCallback iFragmentCallback = new FragmentCallback() {
        // Any fragment's message goes to mNavigation, whichever fragment sent it.
        @Override
        public void sendMsgToActivity(String key, String msg) {
            // 当接收到key和msg后调用此方法
            mNavigation.setData(key, msg);// 将key和msg的值设置给mNavigation
        }

        @Override
        public void setCurrentItem(int position) {
            // true animates the switch, unlike the initial jump in initData.
            viewPager.setCurrentItem(position, true);// 利用viewPager的setCurrentItem方法，将当前Item位置设置为指定的position
        }
    };
}
