/*
 * Hosts the settlement management tabs, one page for each menu entry the user is allowed to see.
 * initData builds the title and fragment lists from MyApplication.mGetMenu, and initViewOper then
 * binds them to the tab RecyclerView and the ViewPager, keeping the highlighted tab and the
 * current page in step in both directions. fragment_person tracks the visible page so
 * onActivityResult can be forwarded to its fragment.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.adapter.Tab_Adapter;
import com.example.tjhd.project_details.settlementManagement.fragment.CompletionSettlementFragment;
import com.example.tjhd.project_details.settlementManagement.fragment.LaborSettlementFragment;
import com.example.tjhd.project_details.settlementManagement.fragment.PreliminaryHearingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算管理
 */
public class settlementManagementActivity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private Tab_Adapter mAdapter;
    private ViewPager viewPager;
    /**
     * Pages in the order their menu ids are checked in initData; tab_title_list gets a title for
     * each accepted menu entry.
     */
    private ArrayList<Fragment>  fragment_list=new ArrayList<>();
    private ArrayList<String> tab_title_list=new ArrayList<>();
    private ImageView mFinish;
    /**
     * Index of the visible page, updated by swipes and tab taps and read by onActivityResult.
     */
    private int fragment_person=0;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_management);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_settlement_management_recyclerView);
        viewPager=findViewById(R.id.activity_settlement_management_viewpager);
        mFinish=findViewById(R.id.activity_settlement_management_finish);
        mTvTitle=findViewById(R.id.activity_settlement_management_title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Tab_Adapter(act);
        // The tab list starts empty until initViewOper supplies the titles.
        mAdapter.updataList(null,"");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        String titleName = act.getIntent().getStringExtra("titleName");
        mTvTitle.setText(titleName==null?"结算管理":titleName);
        // Call order sets tab order: 516, then 429, then 430; entries the user may not see are
        // dropped, so later tabs shift left.
        initFragment("516");//初审
        initFragment("429");//竣工结算
        initFragment("430");//劳务结算
    }

    private void initFragment(String id){
        GetMenuAuth build = MyApplication.mGetMenu.get(id);
        // Absent menu entries and ones whose auth is BAN add neither a page nor a title.
        if (build==null||build.getAuth().equals("BAN"))return;
        String menuId = build.getId();//id
        String menuName = build.getName();//标题
        // The fragment is chosen by the id held in the menu entry, not by the id passed in.
        if (menuId.equals("516")){
            fragment_list.add(new PreliminaryHearingFragment());
        }else if (menuId.equals("429")){
            fragment_list.add(new CompletionSettlementFragment());
        }else if (menuId.equals("430")){
            fragment_list.add(new LaborSettlementFragment());
        }
        // E.g. 竣工结算 becomes 竣工, a newline, then 结算; titles of one or two characters are used as
        // they are.
        if (menuName.length()>2){
            //标题超过两个字时在第二个字后换行
            StringBuffer stringBuffer = new StringBuffer(menuName);
            stringBuffer.insert(2, "\n");
            tab_title_list.add(stringBuffer.toString());
        }else{
            tab_title_list.add(menuName);
        }
    }

    @Override
    public void initViewOper() {
        // Highlights the first title at start, matching the ViewPager's initial page 0.
        mAdapter.updataList(tab_title_list,tab_title_list.get(0));
        // The pager adapter is given the fragment_list object itself, so pages come from it in
        // order.
        viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(), fragment_list));
        //页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Swiping moves the highlight to the title at the new index.
                fragment_person = i;
                mAdapter.updataList(tab_title_list,tab_title_list.get(i));
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //结束
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //适配器单击事件
        mAdapter.setOnItemClickListener(new Tab_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Turning the pager to another page also fires onPageSelected, which moves the
                // highlight.
                viewPager.setCurrentItem(position);
                fragment_person=position;
            }
        });
    }

    /**
     * Returns pages straight from the list it was built with; the page count follows that list's
     * size.
     */
    private static class Construction_Adapter extends FragmentPagerAdapter {

        private List<Fragment> frags;
        public Construction_Adapter(FragmentManager fm, List<Fragment> frags) {
            super(fm);
            this.frags=frags;
        }
        @Override
        public Fragment getItem(int i) {
            return frags.get(i);
        }

        @Override
        public int getCount() {
            return frags.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment of the page currently shown, found through
        // fragment_person.
        fragment_list.get(fragment_person).onActivityResult(requestCode,resultCode,data);
    }
}
