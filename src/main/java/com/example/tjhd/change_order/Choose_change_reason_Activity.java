/*
 * Shows a fixed list of six change-reason labels and returns the one the user taps to the calling
 * screen. The caller supplies a "type" extra, which becomes the title and is handed to the
 * adapter, and a "name" extra, which is passed along with the list. onCreate runs initView,
 * initData and initViewOper in that order because each step uses views or the adapter created by
 * the step before it.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.change_order.adapter.choose_construction_Adapter;

import java.util.ArrayList;

public class Choose_change_reason_Activity extends BaseActivity implements BaseInterface {

    private ListView mListView;
    private ArrayList<String> mDatas;
    private choose_construction_Adapter mAdapter;
    private TextView mTv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_change_reason);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {

        findViewById(R.id.activity_choose_change_reason_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = findViewById(R.id.activity_choose_change_reason_list);
        mTv_title = findViewById(R.id.activity_choose_change_reason_title);


    }

    @Override
    public void initData() {
        // Either extra may be absent, in which case getStringExtra gives null and that null
        // reaches the adapter and the title.
        Intent mIntent = act.getIntent();
        String type = mIntent.getStringExtra("type");
        String name = mIntent.getStringExtra("name");





        mDatas = new ArrayList<>();
        mDatas.add("设计变更");
        mDatas.add("业主需求变更");
        mDatas.add("物业要求变更");
        mDatas.add("消防变更");
        mDatas.add("不可抗力变更");
        mDatas.add("其他变更");



        mAdapter = new choose_construction_Adapter(act, type);


        mAdapter.updataList(mDatas, name);
        mListView.setAdapter(mAdapter);


        mTv_title.setText(type);

    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new choose_construction_Adapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, String datas_json_item) {

                // The chosen label comes back under "name" with result code 3, and the screen
                // closes right away.
                Intent mIntent = new Intent();
                mIntent.putExtra("name", datas_json_item);
                setResult(3, mIntent);
                finish();


            }
        });
    }
}
