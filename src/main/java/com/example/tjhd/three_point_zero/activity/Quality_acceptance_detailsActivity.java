/*
 * Shows the "quality" entries of the JSON object passed in the "data" extra, one row per array
 * element. It also stores a "工法名称:" label built from that object's name in the static field name.
 * The other extras are read into fields but are not used further in this class.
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
import com.example.tjhd.three_point_zero.adapter.Quality_acceptance_detailsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量验收详情
 */

public class Quality_acceptance_detailsActivity extends BaseActivity implements BaseInterface{
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private Quality_acceptance_detailsAdapter mAdapter;
    private LinearLayoutManager lin;
    private ArrayList<String> mDatas;
    /**
     * Static and shared across instances. It is overwritten in initData with the label prefix plus
     * the name.
     */
    public static String  name="";

    private String xmName, xm_id, mAuth,code, data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData calls mAdapter.
        setContentView(R.layout.activity_quality_acceptance_details);
        initView();
        initData();
        initViewOper();
    }
    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.activity_quality_acceptance_details_recyclerView);
        mFinish = (ImageView) findViewById(R.id.activity_quality_acceptance_details_finish);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Quality_acceptance_detailsAdapter(act);
        mAdapter.updataList(null,0, true);
        mRecycler.setAdapter(mAdapter);
    }
    @Override
    public void initData() {
        Intent it  = act.getIntent();
        xmName  = it.getStringExtra("xmname");
        xm_id  = it.getStringExtra("xm_id");
        mAuth  = it.getStringExtra("mAuth");
        code  = it.getStringExtra("code");
        data= it.getStringExtra("data");
        mDatas=new ArrayList<>();
        try {
            // The local data shadows the field. this.data is the raw string from the intent, and
            // it is parsed here into an object.
            JSONObject data = new JSONObject(this.data);
            // If "name" is missing, the exception also skips reading the quality array, and mDatas
            // stays empty.
            Quality_acceptance_detailsActivity.name="工法名称:  "+data.getString("name");
            JSONArray a = data.getJSONArray("quality");
            for(int i=0;i<a.length();i++){
                // Each quality element is kept as its JSON string, in array order.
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
