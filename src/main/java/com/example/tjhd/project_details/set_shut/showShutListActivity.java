/*
 * Shows the shutdown records of one project in a pull-to-refresh list. initData reads project_id
 * from the intent and requests the list right away, and each pull-to-refresh sends the same
 * request again. The Retrofit callback first closes the loading dialog and the refresh spinner
 * through finishRefresh. It then refills the adapter, sends the user to login on code 10101, or
 * toasts the server message. After the first successful load, the adapter holds the same list
 * object as mItems.
 */
package com.example.tjhd.project_details.set_shut;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class showShutListActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;

    private RecyclerView mRecycler;
    private showShutListAdapter mAdapter;
    /**
     * The adapter keeps this reference after upDataList, so clearing and refilling it also changes
     * the adapter's data until notifyDataSetChanged redraws.
     */
    private List<JSONObject> mItems=new ArrayList<>();
    private LinearLayout mLinearNoData;

    /**
     * Set in initData before the first request; it is null if the launching intent had no
     * "project_id" extra.
     */
    private String project_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_shut_list);

        // initView must run before initData, because the request's callback uses mAdapter,
        // mLinearNoData and mSmartRefresh.
        initView();
        initData();
        initViewOper();
    }
    @Override
    public void initView() {
        ImageView mFinish = findViewById(R.id.activity_show_shut_list_finish);
        finishAct(mFinish);

        mSmartRefresh=findViewById(R.id.activity_show_shut_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler=findViewById(R.id.activity_show_shut_list_recyclerview);
        mLinearNoData=findViewById(R.id.activity_show_shut_list_noData);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter=new showShutListAdapter(act);
        // Null makes the adapter create an empty list, so getItemCount returns 0 until data
        // arrives.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        project_id=intent.getStringExtra("project_id");
        GetShutDateList();
    }

    @Override
    public void initViewOper() {

    }
    /**
     * 获取停工列表
     */
    private void GetShutDateList() {
        // The blocking dialog is shown on every call, pull-to-refresh included; finishRefresh
        // closes it on both the success and the failure path.
        Util.showdialog(act,"");
        ApiService apiService= ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call=apiService.postV3En_Construction_GetShutDateList("V3En.Construction.GetShutDateList",project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonString= responseCode.getBodyString(response);
                String code= Utils_Json.getCode_result(jsonString);
                // Runs before the code check, so the dialog and spinner close for every server
                // code, not only 200.
                finishRefresh();
                if (code.equals("200")){
                    // Cleared first so that a refresh replaces the rows instead of appending to
                    // the previous result.
                    mItems.clear();

                    // If "data" is missing or not an array, parsing stops silently and the rows
                    // added so far are shown; with none, the empty-state view appears.
                    try {
                        JSONArray dataArr=new JSONObject(jsonString).getJSONArray("data");
                        for (int i = 0; i < dataArr.length(); i++) {
                            mItems.add(dataArr.getJSONObject(i));
                        }
                    } catch (JSONException ignored) {

                    }

                    mAdapter.upDataList(mItems);
                    // The no-data layout is visible exactly when the parsed list has no entries.
                    mLinearNoData.setVisibility(mItems.isEmpty()?View.VISIBLE:View.GONE);

                } else if(code.equals("10101")) {
                    // Code 10101 wipes stored preferences, closes all tracked activities and opens
                    // the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act,LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(jsonString));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the dialog is closed and the refresh spinner is finished.
                finishRefresh();
            }
        });
    }
    /**
     * 结束刷新
     */
    private void finishRefresh() {
        Util.dialog_dismiss();
        // The refresh animation is ended only when a pull started this request; the first load
        // from initData never enters the Refreshing state.
        if (mSmartRefresh.getState()== RefreshState.Refreshing){
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        GetShutDateList();
    }
}
