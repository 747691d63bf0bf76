/*
 * Shows five order lists as tabs over a ViewPager and tells the tab on screen to load the
 * project's orders. onCreate runs initView, initData and initViewOper in that order. initData
 * needs the pager's adapter in place, and the page listener is added only after the first tab is
 * chosen. The fragments array is shared state: instantiateItem writes back the fragment the
 * manager actually holds, so updata always calls the attached instance. Cancel and pay both open
 * the order details screen, and a RESULT_OK from it reloads the current tab.
 */
package com.example.tjhd.project_details.material_tracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.fragment.CancelledCustFragment;
import com.example.tjhd.project_details.material_tracking.fragment.CompletedCustFragment;
import com.example.tjhd.project_details.material_tracking.fragment.CustomizedFragment;
import com.example.tjhd.project_details.material_tracking.fragment.QuotationFragment;
import com.example.tjhd.project_details.material_tracking.fragment.WholeCustFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * "我的订制": the project's customised orders ("global_id"), one tab per order state, opening on
 * the tab "select". A tab loads its orders when it is shown; an order changed on its details
 * screen reloads the tab.
 */
public class CustMineActivity extends BaseActivity implements BaseInterface {
    /** Request code the order list uses to open an order's details. */
    private static final int CUST_CHANGE = 100050;
    /**
     * Matched index for index with fragments below; getPageTitle reads the title at the page's
     * position.
     */
    private final String[] tabTxt = {"全部", "待确认", "订制中", "已完成", "已取消"};
    /**
     * Fresh instances when the activity is built. After a restore, instantiateItem replaces them
     * with the fragments the manager kept.
     */
    private final Fragment[] fragments = {new WholeCustFragment(), new QuotationFragment(),
            new CustomizedFragment(), new CompletedCustFragment(), new CancelledCustFragment()};
    private TabLayout tabLayout;
    private ViewPager mPager;
    /**
     * getStringExtra returns null when the extra is missing, so this field can become null despite
     * the "" default.
     */
    private String global_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_mine);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.activity_cust_mine_tabLayout);
        mPager = findViewById(R.id.activity_cust_mine_pager);
        // A limit equal to the page count keeps all five pages alive once created, so a tab's view
        // is still there when the user returns to it.
        mPager.setOffscreenPageLimit(fragments.length);
        // With this behaviour only the page on screen is resumed; the other pages stay started but
        // are not resumed.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTxt[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super may return a fragment the manager already holds for this position, such as
                // one restored after recreation. Storing it keeps updata talking to the attached
                // fragment instead of a detached one.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }
        });
        tabLayout.setupWithViewPager(mPager);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        global_id = intent.getStringExtra("global_id");
        // Clamps the requested tab into 0..4. For example, 7 becomes 4 and -2 becomes 0.
        int select = Math.max(0, Math.min(intent.getIntExtra("select", 0), fragments.length - 1));
        // Jumps to the tab without animation. The page listener is added later in initViewOper, so
        // this does not trigger onPageSelected, and the first load is posted instead.
        mPager.setCurrentItem(select, false);
        // The pages' views exist once the pager has laid out its first pages.
        mPager.post(() -> updata(mPager.getCurrentItem()));
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_cust_mine_finish).setOnClickListener(v -> finish());
        // Each time a tab is selected, its orders load again from page 1.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updata(position);
            }
        });
    }

    /** Loads the tab's orders of the project, from page 1. */
    private void updata(int position) {
        Fragment fragment = fragments[position];
        // Until a page's view is created, the call returns without loading anything.
        if (fragment.getView() == null) {
            return;
        }
        if (fragment instanceof WholeCustFragment) {
            ((WholeCustFragment) fragment).Updata(global_id);
        } else if (fragment instanceof QuotationFragment) {
            ((QuotationFragment) fragment).Updata(global_id);
        } else if (fragment instanceof CustomizedFragment) {
            ((CustomizedFragment) fragment).Updata(global_id);
        } else if (fragment instanceof CompletedCustFragment) {
            ((CompletedCustFragment) fragment).Updata(global_id);
        } else if (fragment instanceof CancelledCustFragment) {
            ((CancelledCustFragment) fragment).Updata(global_id);
        }
    }

    /** Cancelling is done on the order's details screen, which this opens. */
    public void CancleOrder(String types, String ordersn) {
        // types is not used; only the order number is passed on.
        openOrder(ordersn);
    }

    /** Paying is done on the order's details screen, which this opens. */
    public void PayOrder(String types, String ordersn, String todo_workflow, String workflow_config) {
        openOrder(ordersn);
    }

    private void openOrder(String ordersn) {
        Intent intent = new Intent(act, CustOrderDetailsActivity.class);
        intent.putExtra("ordersn", ordersn);
        intent.putExtra("global_id", global_id);
        // The result comes back to onActivityResult under CUST_CHANGE.
        startActivityForResult(intent, CUST_CHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the user just goes back, leaves the list
        // as it is.
        if (requestCode == CUST_CHANGE && resultCode == RESULT_OK) {
            updata(mPager.getCurrentItem());
        }
    }
}
