/*
 * Shows the "process" entries of the JSON object passed in the "data" extra, one row per array
 * element, with rows in array order. Alongside this, it stores a "工法名称:" label built from the
 * object's name in the static field name.
 */
package com.example.tjhd.three_point_zero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.adapter.Process_details_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工序详情
 */

public class Process_details_Activity extends BaseActivity implements BaseInterface{
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private Process_details_Adapter mAdapter;
    private LinearLayoutManager lin;
    private ArrayList<String> mDatas;

    /**
     * Static and shared across instances, so each new instance overwrites it in initData. It holds
     * the label prefix followed by the name.
     */
    public static String  name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData calls mAdapter.
        setContentView(R.layout.activity_process_details);
        initView();
        initData();
        initViewOper();
    }
    @Override
    public void initView() {
         mRecycler = (RecyclerView) findViewById(R.id.activity_process_details_recyclerView);
         mFinish = (ImageView) findViewById(R.id.activity_process_details_fnish);

         lin = new LinearLayoutManager(act);
         mRecycler.setLayoutManager(lin);
         mAdapter = new Process_details_Adapter(act);
         mAdapter.updataList(null,0, true);
         mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void initData() {
        Intent it  = act.getIntent();
        String msg = it.getStringExtra("data");
        mDatas =new ArrayList<>();
        try {
            JSONObject data =new JSONObject(msg);
            // If "name" is missing, the exception skips the process array too, and mDatas stays
            // empty.
            Process_details_Activity.name="工法名称:  "+data.getString("name");
            JSONArray a = data.getJSONArray("process");
            for(int i=0;i<a.length();i++){
                // Each element is stored as its JSON string for the adapter.
                mDatas.add(a.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, passing whatever was collected, possibly nothing.
        mAdapter.updataList(mDatas,10,true);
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
