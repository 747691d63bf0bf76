/*
 * Shows a list built from the "json" intent extra and returns the user's choice to the caller.
 * initData keeps each element whose "check" field is "0", parses the "name" extra as a JSON array
 * of values already chosen, and hands both to add_gf_Adapter. Saving returns the adapter's
 * mBzDatas as text under "name"; closing or pressing back returns "[]" instead. Every exit uses
 * result code 2.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.quality_acceptance.adapter.add_gf_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Add_GF_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private Button mButton_save;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private ArrayList<String> mDatas;
    private add_gf_Adapter mAdapter;
    private String mJson;
    private ArrayList<String> num1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__gf);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_add__gf_recyclerView);
        mFinish = findViewById(R.id.activity_add__gf_finish);
        mButton_save = findViewById(R.id.activity_add__gf_button);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new add_gf_Adapter(act);
        // The adapter starts with no rows and no preselection. initData replaces this with the
        // real list at its end, so initView must run first.
        mAdapter.updataList(null, 0, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mJson = intent.getStringExtra("json");
        String mName = intent.getStringExtra("name");
        num1 = new ArrayList<>();
        // An empty "name" skips parsing and leaves num1 empty. Text that is not a JSON array also
        // gives an empty list rather than an error.
        if (!mName.equals("")) {
            JSONArray js1;
            try {
                js1 = new JSONArray(mName);
            } catch (JSONException e1) {
                js1 = new JSONArray();
            }
            for (int i = 0; i < js1.length(); i++) {
                try {
                    num1.add(js1.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //根据多选数据，更新数组
        mDatas = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(mJson);
            for (int i = 0; i < js.length(); i++) {
                // Only entries whose check is "0" are listed, each stored as the text of its whole
                // JSON object. If an element is not an object or has no "check", the exception
                // ends the loop, but the items gathered before it are still shown.
                if (js.getJSONObject(i).getString("check").equals("0")) {
                    mDatas.add(js.get(i).toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mAdapter.updataList(mDatas, mDatas.size(), num1);
    }

    @Override
    public void initViewOper() {
        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // Sends the adapter's mBzDatas through toString, so the returned format is that
                // list's own string form.
                data.putExtra("name", mAdapter.mBzDatas.toString());
                setResult(2, data);
                finish();
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // Cancelling sends an empty JSON array under the same result code as saving, so
                // the caller gets an empty selection rather than no result.
                data.putExtra("name", "[]");
                setResult(2, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("name", "[]");
        setResult(2, data);
        finish();
    }
}
