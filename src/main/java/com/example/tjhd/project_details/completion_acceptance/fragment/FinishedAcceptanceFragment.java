/*
 * Shows a project's finished-acceptance bills in a pull-to-refresh list and lets certain roles
 * start a new acceptance request. initData takes the project name, global_id and duty JSON from
 * the host activity's intent and calls ApplyList. A 200 reply goes to parsingApplyList, which
 * fills the adapter; for a production manager or worker with no bills yet, it also shows the apply
 * button and calls ApplyCheck. ApplyCheck's reply sets mButtonPrompt and the button background,
 * and the click listener reads mButtonPrompt to either open the application form or show the
 * server's reason. Screens opened with request code 1 reload the list when they return.
 */
package com.example.tjhd.project_details.completion_acceptance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.completion_acceptance.AcceptanceRectificationDetailsActivity;
import com.example.tjhd.project_details.completion_acceptance.ApplyForAcceptanceActivity;
import com.example.tjhd.project_details.completion_acceptance.adapter.CompletionAcceptanceAdapter;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setUpView has to run before setUpData, because initData writes into mTvPrjName and initViewOper
 * sets listeners on mAdapter and mButton, all of which setUpView creates.
 */
public class FinishedAcceptanceFragment extends LazyFragment implements BaseInterface, OnRefreshListener {

    /**
     * Root view kept from onCreateView; setUpView looks up its children in this field, not in its
     * own parameter.
     */
    private View v;
    private String global_id = "", duty = "";//身份
    private TextView mTvPrjName;//记录项目名称的TextView
    // 责任人权限
    private ArrayList<String> arrDuty;
    private SmartRefreshLayout mSmartRefresh;//刷新
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;
    private CompletionAcceptanceAdapter mAdapter;//验收单列表适配器
    /**
     * Each entry is one element of the reply's data array as JSON text, rebuilt from scratch on
     * every load.
     */
    private ArrayList<String> mData;//外层数据
    private Button mButton;//申请验收按钮
    /**
     * Written only by ApplyCheck, which clears it on a 200 reply and otherwise stores the server's
     * message; a network failure keeps the previous value.
     */
    private String mButtonPrompt = "";//申请验收提示内容，为空可以申请验收，有内容不可以申请
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //填充布局
        v = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_completion_acceptance, null);
        return v;
    }
    @Override
    public void initView() {

    }
    @Override
    public void setUpView(View view) {
        mTvPrjName = v.findViewById(R.id.fragment_completion_acceptance_prjName);//项目名称
        //刷新
        mSmartRefresh = v.findViewById(R.id.fragment_completion_acceptance_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = v.findViewById(R.id.fragment_completion_acceptance_recycler);
        mLinearNoData = v.findViewById(R.id.fragment_completion_acceptance_noData);
        mButton = v.findViewById(R.id.fragment_completion_acceptance_button);//申请验收按钮
        // No background is set here; ApplyCheck sets it once it gets a reply.
        mButton.setText("申请验收");//申请验收
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));//设置布局管理器
        // Same adapter class as the completion-acceptance list, built with "完工验收" as its label.
        mAdapter = new CompletionAcceptanceAdapter(1,"完工验收");
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }
    @Override
    public void setUpData() {
        initData();
        initViewOper();
    }
    @Override
    public void initData() {
        // Reads the host activity's intent, so the activity must carry project_name, global_id and
        // duty extras.
        Intent intent = getActivity().getIntent();
        String project_name = intent.getStringExtra("project_name");
        global_id = intent.getStringExtra("global_id");
        duty = intent.getStringExtra("duty");
        mTvPrjName.setText(project_name);
        // 解析责任人权限
        arrDuty = new ArrayList<>();
        try {
            // A null or malformed duty throws JSONException; it is swallowed and arrDuty keeps
            // what was read before the error, so the apply button stays hidden.
            JSONArray array = new JSONArray(duty);
            for (int i = 0; i < array.length(); i++) {
                arrDuty.add(array.getString(i));
            }
        } catch (JSONException e) {

        }
        ApplyList();
    }
    /**
     * 获取完工验收列表
     */
    private void ApplyList() {
        // The "1" argument sets this list apart from the completion-acceptance fragment, which
        // sends "2" to the same endpoint.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_ApplyList("V3Tj.CompletedBills.ApplyList", global_id,"1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(json);
                        // The refresh indicator is stopped before the result check, so error and
                        // session-expiry replies also end it, as a network failure does below.
                        finishRefresh();
                        if (result.equals("200")) {
                            parsingApplyList(json);
                        } else if (result.equals("10101")) {
                            // Session-expiry reply: clears the saved preferences, closes every
                            // tracked activity and opens the login screen.
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        finishRefresh();
                        Util.showToast(getActivity(), "网络异常，请稍后重试");
                    }
                });
    }
    private void parsingApplyList(String json) {
        // A fresh list on every load; a missing or non-array data key leaves it empty, which shows
        // both the no-data view and, for the right roles, the apply button.
        mData = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                mData.add(array.get(i).toString());
            }
        } catch (JSONException e) {

        }
        mAdapter.updataList(mData);
        mLinearNoData.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
        //权限判断
        if (arrDuty.contains("生产经理") || arrDuty.contains("工人")) {
            if (mData.size() == 0) {//没有完工验收单时展示申请验收按钮
                mButton.setVisibility(View.VISIBLE);
                // The check runs after each load that leaves the list empty, so the prompt follows
                // the server's latest answer.
                ApplyCheck();
            }else {
                mButton.setVisibility(View.GONE);
            }
        }else {
            mButton.setVisibility(View.GONE);
        }
    }
    /**
     *     申请验收验证
     */
    private void ApplyCheck(){
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_ApplyCheck("V3Tj.CompletedBills.ApplyCheck", global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(json);
                        // A 200 reply clears the prompt so a click opens the form; any other code
                        // stores the server's message, which a click then shows as a toast, and
                        // switches to the other background.
                        if (result.equals("200")) {
                            mButtonPrompt = "";
                            mButton.setBackgroundResource(R.drawable.screening_dialog_but_lan);//背景
                        } else {
                            mButtonPrompt = Utils_Json.getCode_msg(json);
                            mButton.setBackgroundResource(R.drawable.screening_dialog_but_lann);//背景
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
    /**
     * 点击事件
     */
    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new CompletionAcceptanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String code, String submit_date, String status) {
                // Every item opens the details screen whatever its status, with request code 1 so
                // the list reloads on return.
                Intent intent = new Intent(getActivity(), AcceptanceRectificationDetailsActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("duty", duty);
                intent.putExtra("type", "完工验收");
                intent.putExtra("global_id", global_id);
                intent.putExtra("showRight", "true");
                startActivityForResult(intent,1);
            }

            // Opening taps from the adapter are ignored in this list.
            @Override
            public void onOpeningClick(int position, String code) {

            }

            @Override
            public void onSORTClick(int position, String sort) {

            }
        });
        //申请验收按钮
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonPrompt.equals("")){//提示为空，进行申请验收
                    // Request code 1 reloads the list when the form closes; once a bill exists,
                    // that reload hides the button.
                    Intent intent = new Intent(getActivity(), ApplyForAcceptanceActivity.class);
                    intent.putExtra("type", "完工验收");
                    intent.putExtra("tag", "申请验收");
                    intent.putExtra("global_id", global_id);
                    startActivityForResult(intent,1);
                }else {//不为空，弹出
                    Util.showToast(getActivity(), mButtonPrompt);
                }
            }
        });
    }
    @Override
    public void setHidden() {

    }
    //这个方法是在启动其它Activity，返回结果的时候会自动调用此方法
    @Override // requestCode是我们发送请求的时候，根据不同的页面给出的不同的标识
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All screens started for a result here use 1, and resultCode is not checked, so any
        // return reloads the list.
        if (requestCode ==1){
            ApplyList();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses ApplyList, whose callbacks stop the indicator on success and
        // failure.
        ApplyList();
    }
    private void finishRefresh() {
        // Checks the state first, because loads also run when no pull is in progress.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
