/*
 * Shows acceptance results for a question as a two-row list. The caller passes a title and the
 * rectification and acceptance texts as intent extras. onCreate builds the views and an empty
 * adapter, fills the title and rows from the extras, wires the back button, then sets up
 * pull-to-refresh. initView must run before initData, because initData writes into the title view
 * and adapter that initView creates.
 */
package com.example.tjhd.questions_submitted;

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
import com.example.tjhd.questions_submitted.adapter.Look_Acceptance_results_Adapter;
import com.example.tjhd.questions_submitted.constructor.question_rectification;

import java.util.ArrayList;
import java.util.Random;

/*********************
 *    查看验收结果
 ********************/


public class Look_Acceptance_results_Activity extends BaseActivity implements BaseInterface{

    private ImageView mFinish;
    private TextView mTv_title;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayoutManager lin;

    private Look_Acceptance_results_Adapter mAdapter;
    private ArrayList<question_rectification> mDatas;
    /**
     * Filled from the intent extras in initData. They start empty, but getStringExtra replaces
     * them with null when an extra is absent.
     */
    private String acceptance = "";
    private String rectification = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_acceptance_results);

        initView();
        initData();
        initViewOper();
        // Runs last because it uses swipeRefreshView, which initView looks up.
        initSwipeRefreshLayout();
    }

    /***********************************
     *      初始化刷新数据
     ***********************************/
    private void initSwipeRefreshLayout(){
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Random();
                // Refreshing reloads nothing. The listener only hides the spinner after 1200 ms,
                // so the rows stay as initData built them.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }



    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_look_acceptance_results_finish);
        mTv_title = (TextView) findViewById(R.id.activity_look_acceptance_results_title);
        mRecycler = (RecyclerView) findViewById(R.id.activity_look_acceptance_results_recycler);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_look_acceptance_results_SwipeRefreshLayout);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Look_Acceptance_results_Adapter(act);
        // Attaching the adapter with a null list first lets the RecyclerView be ready before
        // initData supplies the rows.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        acceptance = intent.getStringExtra("acceptance");
        rectification = intent.getStringExtra("rectification");
        title = intent.getStringExtra("title");

        mTv_title.setText(title);



        mDatas = new ArrayList<>();
        // Rows are added in a fixed order: rectification with type 1, then acceptance with type 2.
        // Both get an empty third argument.
        question_rectification rationalization = new question_rectification(1,rectification,"");
        mDatas.add(rationalization);

        question_rectification acceptance1 = new question_rectification(2,acceptance,"");
        mDatas.add(acceptance1);

        mAdapter.updataList(mDatas);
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
