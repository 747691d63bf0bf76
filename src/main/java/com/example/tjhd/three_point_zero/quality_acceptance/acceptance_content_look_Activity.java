/*
 * Shows the content of one quality entry. The intent's json extra is parsed for method_name and a
 * quality array, and each quality element becomes a type-1 row. A final type-2 row carries the
 * images as a full-size URL list and a matching thumbnail list. The method name goes to
 * acceptance_content_lookAdapter with the rows.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.quality_acceptance.adapter.acceptance_content_lookAdapter;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.acceptance_content_look;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//质量内容查看
public class acceptance_content_look_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private ArrayList<acceptance_content_look> mDatas;
    private acceptance_content_lookAdapter mAdapter;
    private String mJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_content_look);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_acceptance_content_look_finish);
        mRecycler = (RecyclerView) findViewById(R.id.activity_acceptance_content_look_recyclerView);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new acceptance_content_lookAdapter(act);
        // An empty list is attached first, so the RecyclerView has an adapter before initData
        // fills it.
        mAdapter.updataList(null, 0, "");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mJson = intent.getStringExtra("json");
        String method_name = "";
        mDatas = new ArrayList<>();
        JSONObject object = null;
        ArrayList<String> bigphotos = new ArrayList<>();
        ArrayList<String> smallphotos = new ArrayList<>();
        try {
            // If the json is malformed, the exception is logged and the rows built up to that
            // point are kept; method_name stays empty when its key is missing.
            object = new JSONObject(mJson);
            method_name = object.getString("method_name");
            JSONArray array = object.getJSONArray("quality");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.getJSONObject(i);
                String img = object1.getString("img");
                // An entry with an empty img still gets its text row but adds no photo, so the two
                // photo lists stay aligned index by index.
                if (!img.equals("")) {
                    bigphotos.add("https://files.example/" + img);
                    // The thumbnail URL is the same file with query parameters asking for a fixed
                    // 100 by 100 resize.
                    smallphotos.add("https://files.example/" + img + "?x-oss-process=image/resize,m_fixed,h_100,w_100");
                }
                acceptance_content_look result = new acceptance_content_look(1, array.get(i).toString());
                mDatas.add(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The photo row is appended only when at least one quality row exists, and it is added
        // even when no entry had an image.
        if (mDatas.size() != 0) {
            acceptance_content_look result = new acceptance_content_look(2, bigphotos, smallphotos);
            mDatas.add(result);
        }
        // The count passed is the list size, which includes the photo row.
        mAdapter.updataList(mDatas, mDatas.size(), method_name);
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
