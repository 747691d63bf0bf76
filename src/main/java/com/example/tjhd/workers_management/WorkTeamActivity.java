/*
 * Shows the work teams the user belongs to as a paged list fetched from
 * V3Tj.Worker.ConstructorList. mPage is shared by pull-to-refresh, which resets it to 1, and
 * load-more, which increments it, before each request. Each 200 response goes to json_analysis,
 * which starts a new list on page 1 or appends to the existing one otherwise. It hands
 * WorkTeamAdapter each item as raw JSON text. Code 10101 clears saved preferences and returns to
 * login, and any other non-200 code shows the server's message.
 */
package com.example.tjhd.workers_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.workers_management.adapter.WorkTeamAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkTeamActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {

    private TextView mTv_title;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private WorkTeamAdapter mAdapter;
    /**
     * 1-based page number sent with each request.
     */
    private int mPage = 1;
    /**
     * Also the threshold for load-more: only a full page of 20 keeps it enabled.
     */
    private final int page_size = 20;
    /**
     * Accumulated items, each kept as the JSON text of one array element.
     */
    private ArrayList<String> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workers_management);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTv_title = findViewById(R.id.activity_workers_management_title);
        mTv_title.setText("我加入的工队");

        mSmartRefresh = findViewById(R.id.activity_workers_management_smartRefresh);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        findViewById(R.id.activity_workers_management_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecycler = findViewById(R.id.activity_workers_management_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new WorkTeamAdapter(act);
        // Empty adapter until the first response arrives.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        ConstructorList();
    }

    private void ConstructorList() {
        // Page and size are sent as strings, for example "1" and "20".
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_ConstructorList("V3Tj.Worker.ConstructorList", mPage + "", page_size + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);
                // The result code is compared as a string.
                if (code_result.equals("200")) {
                    json_analysis(body_string);
                } else if (code_result.equals("10101")) {
                    //登录失效，换绑登录
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent2login = new Intent(act, LoginActivity.class);
                    startActivity(intent2login);
                } else {
                    String msg = Utils_Json.getCode_msg(body_string);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void json_analysis(String data) {
        // Page 1 starts a new list, for example after a refresh; later pages append, and the null
        // check covers a first response that is not page 1.
        if (mPage == 1 || null == mDatas)
            mDatas = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(data);
            JSONObject obj = json.getJSONObject("data");
            JSONArray array = obj.getJSONArray("items");
            // For example, 20 items leave load-more on, while 7 turn it off; a last page of
            // exactly 20 allows one more request.
            mSmartRefresh.setEnableLoadMore(array.length() >= page_size);
            for (int i = 0; i < array.length(); i++) {
                mDatas.add(array.get(i).toString());
            }
        } catch (JSONException e) {
        }

        // Runs even after a JSONException, so the adapter gets whatever was collected before the
        // error.
        mAdapter.updataList(mDatas);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Closes the indicator at once, before the request returns, so it does not stay spinning.
        finishRefresh();
        mPage++;
        ConstructorList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefresh();
        mPage = 1;
        ConstructorList();
    }

    private void finishRefresh() {
        // Only one of the two indicators can be active, so this check picks which one to close.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    @Override
    public void initViewOper() {

    }
}
