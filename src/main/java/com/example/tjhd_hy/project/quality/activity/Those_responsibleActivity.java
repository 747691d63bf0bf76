/*
 * Shows the people of one project and returns the one picked to the calling screen. onCreate reads
 * the project id from the "xmid" extra and requests the project's users. Only entries whose
 * "selected" field reads "true" are kept, and their raw JSON text goes to the list adapter. A tap
 * on a row returns the string the adapter passes, with result code 1, and closes the screen.
 * Pull-to-refresh repeats the same request, and a 10101 reply clears stored preferences, closes
 * the tracked activities and opens the login screen.
 */
package com.example.tjhd_hy.project.quality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.quality.activity.adapter.Those_responsibleAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des      人员选择
 */
public class Those_responsibleActivity extends BaseActivity implements BaseInterface{

    private String mXmid;
    private LinearLayoutManager lin;
    private Those_responsibleAdapter mAdapter;
    private ArrayList<String> mDatas;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private ImageView mFinish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_those_responsible);
        // initView must run first, because the response handler and initViewOper both use
        // mAdapter, which is created there.
        initView();
        initData();
        initViewOper();  //点击事件
        initSwipeRefreshLayout(); //加载  事件
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_those_responsible_recycler);
        swipeRefreshView = findViewById(R.id.activity_those_responsible_SwipeRefreshLayout);
        mFinish = findViewById(R.id.activity_those_responsible_finish);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Those_responsibleAdapter(act);
        // The adapter is given a null list and a count of 0 so it has a state before the first
        // response arrives.
        mAdapter.updataList(null, 0);
        mRecycler.setAdapter(mAdapter);

    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // init() runs 1200 ms after the pull, and the spinner is cleared right after the
                // request is queued, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        // The id is kept in mXmid so that later refreshes send the same project id.
        mXmid = getIntent().getStringExtra("xmid");
        init();
    }

    private void init() {
        ApiManager.getInstance().create(ApiService.class).postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId", mXmid
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String mString = responseCode.getBodyString(response);
                String mCode = Utils_Json.getCode_result(mString);
                // Only code 200 leads to parsing; any code other than 10101 shows the server's
                // message and leaves the current list as it is.
                if (mCode.equals("200")) {
                    JsonParsing(mString);
                } else if (mCode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(mString));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void JsonParsing(String result) {
        JSONArray items = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            items = data.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the reply lacks "data" or "items", the method returns here and the list shown before
        // stays unchanged.
        if (items == null) {
            return;
        }


        // A new list replaces the old one on each parsed reply, so a refresh shows only the latest
        // result.
        mDatas = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(items.get(i).toString());
                // An item without a "selected" field throws and is skipped, and a kept item is
                // stored as its whole JSON text. For example, three items with selected true,
                // false, true give two strings and a count of 2.
                String mID = jsonObject.getString("selected");
                if (mID.equals("true")) {
                    mDatas.add(items.get(i).toString());
                }
            } catch (JSONException e) {
            }
        }


        mAdapter.updataList(mDatas, mDatas.size());
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Those_responsibleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int mDistance, String mData) {
                Intent intent = new Intent();
                intent.putExtra("name", mData);
                // The caller receives result code 1 and finds the string under the "name" extra.
                setResult(1, intent);
                finish();
            }
        });


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
