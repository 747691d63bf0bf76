/*
 * Shows one acceptance result from data passed in the launching intent, with no network request.
 * initData() builds a type-1 row and a type-2 row from the same json and method extras. It hands
 * them to Quality_acceptance_results_two_Adapter together with the status text, the check method
 * and the attempt count. Pull-to-refresh only shows the spinner for 1200 ms and reloads nothing.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.quality_acceptance.adapter.Quality_acceptance_results_two_Adapter;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.qUality_acceptance;

import java.util.ArrayList;
import java.util.Random;

//质量验收结果
public class Quality_acceptance_results_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private ArrayList<qUality_acceptance> mDatas;
    private Quality_acceptance_results_two_Adapter mAdapter;
    private TextView mTitle_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_acceptance_results);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        // 设置下拉进度的背景颜色，默认就是白色的
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 这里是主线程
                new Random();
                // 延时的方式发送消息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 将下拉进度收起来
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_quality_acceptance_results_finish);
        swipeRefreshView = findViewById(R.id.activity_quality_acceptance_results_SwipeRefreshLayout);
        mRecycler = (RecyclerView) findViewById(R.id.activity_quality_acceptance_results_recyclerView);
        mTitle_tv = (TextView) findViewById(R.id.activity_quality_acceptance_results_title_name);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Quality_acceptance_results_two_Adapter(act);
        // Placeholder values until initData passes the real status, check method and count.
        mAdapter.updataList(null, "", "", 0);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        String json = intent.getStringExtra("json");
        String method = intent.getStringExtra("method");
        String status = intent.getStringExtra("status");
        // cishu is the attempt number and defaults to 0 when the extra is absent.
        int cishu = intent.getIntExtra("cishu", 0);
        String check_method = intent.getStringExtra("check_method");
        mDatas = new ArrayList<>();
        // json and method pass to both rows as unparsed strings; only the type code tells the
        // adapter which view each row gets, and both rows must be added in this order.
        qUality_acceptance result = new qUality_acceptance(1, json, method);
        mDatas.add(result);
        result = new qUality_acceptance(2, json, method);
        mDatas.add(result);
        mAdapter.updataList(mDatas, status, check_method, cishu);
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
