/*
 * Shows a two-page screen for the to-do list and tomorrow's plan: a ViewPager holds the two
 * fragments, and a RecyclerView of tab titles driven by Tab_Adapter mirrors the current page. The
 * pager and the title strip stay in step both ways: swiping a page re-highlights its title, and
 * tapping a title moves the pager. onCreate calls initView, initData and initViewOper in that
 * order, because the later two use views and the adapter that initView assigns. The header text
 * comes from the "project_name" intent extra. When the activity restarts, it posts a list_refresh
 * event on the default EventBus.
 */
package com.example.tjhd.project_details.project_todo;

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

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.adapter.Tab_Adapter;
import com.example.tjhd.project_details.project_todo.fragment.Tomorrow_plan_fragment;
import com.example.tjhd.project_details.project_todo.fragment.todo_fragment;
import com.example.tjhd.project_details.project_todo.tool.list_refresh;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class project_todo_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private Tab_Adapter mAdapter;
    private LinearLayoutManager mLin;
    private ViewPager viewPager;
    /**
     * Index-aligned with tab_title_list: title i belongs to fragment i, and both the pager
     * listener and the tab click handler rely on the same position meaning the same page in each
     * list.
     */
    private ArrayList<Fragment> fragment_list=new ArrayList<>();
    private ArrayList<String> tab_title_list=new ArrayList<>();
    private ImageView mFinish;
    private TextView mTv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_todo);
        // Must run first; if initData or initViewOper ran before it, mTv_title_name or mAdapter
        // would still be null and the call would throw a NullPointerException.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_project_todo_recyclerView);
        viewPager = findViewById(R.id.activity_project_todo_viewpager);
        mFinish = findViewById(R.id.activity_project_todo_finish);
        mTv_title_name = findViewById(R.id.activity_project_todo_name);
        mLin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(mLin);
        mAdapter = new Tab_Adapter(act);
        // Given no titles at first; the filled list is passed once both tabs have been added.
        mAdapter.updataList(null,"");
        mRecycler.setAdapter(mAdapter);
        tab_title_list.add("待办\n事项");
        tab_title_list.add("明日\n计划");
        fragment_list.add(new todo_fragment());
        fragment_list.add(new Tomorrow_plan_fragment());
        // Highlights the first title to match the ViewPager, which starts on page 0.
        mAdapter.updataList(tab_title_list,tab_title_list.get(0));
        viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(),fragment_list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Runs on swipes and on programmatic page changes, so it is the single place that
                // updates the highlighted title, for example page 1 highlights "明日\n计划".
                mAdapter.updataList(tab_title_list, tab_title_list.get(position));
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {
        // A missing extra returns null here, which is passed straight to setText.
        String name = act.getIntent().getStringExtra("project_name");
        mTv_title_name.setText(name);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back after being stopped, not on first
        // launch, so this event tells any list_refresh subscriber to reload after the user
        // returns.
        EventBus.getDefault().post(new list_refresh("刷新数据"));
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        mAdapter.setOnItemClickListener(new Tab_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Changing the page triggers onPageSelected, which updates the highlight, so the
                // highlight is not set here.
                viewPager.setCurrentItem(position);
            }

        });
    }

   /**
    * Returns the pre-built fragment instances by position; getCount is the list size, 2, so
    * positions stay within 0 to 1.
    */
   class Construction_Adapter extends FragmentPagerAdapter{
        private List<Fragment> frags;
        public Construction_Adapter(FragmentManager fm, List<Fragment> frags) {
            super(fm);
            this.frags=frags;
        }
        @Override
        public Fragment getItem( int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }
    }
}
