/*
 * Shows a project's completion-acceptance bills in a pull-to-refresh list and sends each tap to a
 * detail, receipt or opening screen. initData reads the project name, global_id and a JSON array
 * of duties from the host activity's intent, then ApplyList posts to the server. A 200 reply goes
 * to parsingApplyList, which fills the adapter, toggles the empty view and decides whether the
 * confirm-opening button shows. Taps on a passed bill first call ComplectedVerify, and its reply
 * together with the duties picks the next screen. Screens started with request code 1 reload the
 * list through onActivityResult when they return, and pull-to-refresh reloads it too.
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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.completion_acceptance.AcceptanceRectificationDetailsActivity;
import com.example.tjhd.project_details.completion_acceptance.ConfirmOpeningActivity;
import com.example.tjhd.project_details.completion_acceptance.ConfirmOpeningDetailsActivity;
import com.example.tjhd.project_details.completion_acceptance.ReceiptSubmitActivity;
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
public class CompletionAcceptanceFragment extends LazyFragment implements BaseInterface, OnRefreshListener {
    /**
     * Root view kept from onCreateView; setUpView looks up its children in this field, not in its
     * own parameter.
     */
    private View v;
    /**
     * global_id is sent with every request and forwarded to each started screen; duty keeps the
     * raw JSON text so it can be forwarded and parsed again.
     */
    private String global_id = "", duty = "";//身份
    private TextView mTvPrjName;//记录项目名称的TextView
    // 责任人权限
    private ArrayList<String> arrDuty;
    private SmartRefreshLayout mSmartRefresh;//刷新
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;
    private CompletionAcceptanceAdapter mAdapter;//验收单列表适配器
    /**
     * Each entry is one element of the reply's data array turned back into its JSON text; the list
     * is replaced, not appended to, on every load.
     */
    private ArrayList<String> mData;//外层数据
    private Button mButton;//确认开业按钮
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
        mRecycler = v.findViewById(R.id.fragment_completion_acceptance_recycler);
        mLinearNoData = v.findViewById(R.id.fragment_completion_acceptance_noData);//无数据文字布局
        mButton = v.findViewById(R.id.fragment_completion_acceptance_button);//确认开业按钮
        mButton.setText("确认开业");
        mButton.setBackgroundResource(R.drawable.screening_dialog_but_lan);//背景
        //刷新
        mSmartRefresh = v.findViewById(R.id.fragment_completion_acceptance_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));//设置布局管理器
        // The finished-acceptance fragment builds the same adapter class, with "完工验收" as its
        // label.
        mAdapter = new CompletionAcceptanceAdapter(1,"竣工验收");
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
        // Reads the host activity's intent, not fragment arguments, so the activity must have been
        // started with project_name, global_id and duty extras.
        Intent intent = getActivity().getIntent();
        String project_name = intent.getStringExtra("project_name");
        global_id = intent.getStringExtra("global_id");
        duty = intent.getStringExtra("duty");
        mTvPrjName.setText(project_name);
        // 解析责任人权限
        arrDuty = new ArrayList<>();
        try {
            // A null or malformed duty throws JSONException here; it is swallowed and arrDuty
            // keeps only what was added before the failure, so the role checks fail and the button
            // stays hidden.
            JSONArray array = new JSONArray(duty);
            for (int i = 0; i < array.length(); i++) {
                arrDuty.add(array.getString(i));
            }
        } catch (JSONException e) {

        }
        // First load of the list; later loads come from pull-to-refresh and from onActivityResult.
        ApplyList();
    }
    /**
     * 获取竣工验收列表
     */
    private void ApplyList() {
        // The "2" argument sets this list apart from the finished-acceptance fragment, which asks
        // for the same endpoint with "1".
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_ApplyList("V3Tj.CompletedBills.ApplyList", global_id,"2")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(json);
                        // The refresh indicator is stopped before the result check, so it also
                        // stops on error and session-expiry replies; onFailure stops it as well.
                        finishRefresh();
                        if (result.equals("200")) {
                            parsingApplyList(json);
                        } else if (result.equals("10101")) {
                            // Session-expiry reply: clears the saved preferences, closes every
                            // activity the collector tracks and opens the login screen.
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Any other code shows the server's own message and leaves the current
                            // list unchanged.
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
        // A fresh list on every load. If data is missing or is not an array, the exception is
        // swallowed, the list stays empty and the no-data view shows.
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
        mLinearNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        //权限判断
        if (arrDuty.contains("项目经理") || arrDuty.contains("商务经理")) {
            if (mData.size() == 1) {//只有一个验收单时展示确认开业按钮
                mButton.setVisibility(View.VISIBLE);
            }else {
                mButton.setVisibility(View.GONE);
            }
        }else {
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new CompletionAcceptanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String code, String submit_date, String status) {
                // Other statuses skip the server check and open the details screen directly.
                if (status.equals("验收合格")) {//验收合格先校验再跳转
                     ComplectedVerify(code);//判断是否处理过
                }else {//去详情看看
                    Intent intent = new Intent(getActivity(), AcceptanceRectificationDetailsActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("duty", duty);
                    intent.putExtra("type", "竣工验收");
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("showRight", "true");
                    // Request code 1 makes onActivityResult reload the list when the details
                    // screen closes.
                    startActivityForResult(intent,1);
                }
            }
            @Override
            public void onOpeningClick(int position, String code) {
                // Started without a request code, so returning from the opening details does not
                // reload the list.
                Intent intent = new Intent(getActivity(), ConfirmOpeningDetailsActivity.class);//确认开业详情
                intent.putExtra("code", code);
                intent.putExtra("type", "确认开业");
                startActivity(intent);
            }

            @Override
            public void onSORTClick(int position, String sort) {

            }
        });
        //确认开业按钮
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap and the current page in the statistics module before the screen
                // opens.
                StatisticsBase.insertData("确认开业");
                StatisticsBase.setCurrent_page("确认开业");
                Intent intent = new Intent(getActivity(),ConfirmOpeningActivity.class);//确认开业
                intent.putExtra("global_id", global_id);
                startActivityForResult(intent,1);
            }
        });
    }
    /**
     * 验收合格后校验是否已处理
     */
    private void ComplectedVerify(String code) {
        // Only global_id is sent; the tapped bill's code is used locally if the reply leads to the
        // details screen, and a network failure opens nothing.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_ComplectedVerify("V3Tj.CompletedBills.ComplectedVerify", global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(json);
                        if (result.equals("200")) {
                            // Rebuilds the duty list from the duty string at reply time instead of
                            // reading arrDuty; both come from the same text, so they hold the same
                            // roles.
                            ArrayList<String> arrDuty2 = new ArrayList<>();
                            try {
                                JSONArray array = new JSONArray(duty);
                                for (int i = 0; i < array.length(); i++) {
                                    arrDuty2.add(array.getString(i));
                                }
                            } catch (JSONException e) {

                            }
                            // Users with neither role go to the details screen; a project manager
                            // or brand owner goes to the receipt form instead. Example: duty
                            // ["品牌方负责人"] opens the receipt form, and duty ["工人"] opens the
                            // details.
                            if (!arrDuty2.contains("项目经理") && !arrDuty2.contains("品牌方负责人")) {
                                startCompletionAcceptanceActivity();
                            } else {
                                try {
                                    JSONObject object = new JSONObject(json);
                                    // The reply's data value, not the tapped bill's code, becomes
                                    // the receipt form's code; if data is absent the exception is
                                    // swallowed and no screen opens.
                                    String data = object.getString("data");
                                    Intent intent = new Intent(getActivity(), ReceiptSubmitActivity.class);
                                    intent.putExtra("code", data);
                                    intent.putExtra("tag", "竣工验收");
                                    // Started without a request code, so returning from the
                                    // receipt form does not reload the list.
                                    getActivity().startActivity(intent);
                                } catch (JSONException e) {
                                }
                            }
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Any reply code other than 200 or 10101 still opens the details
                            // screen, so a failed check does not stop the user from viewing the
                            // bill.
                            startCompletionAcceptanceActivity();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }

                    // Uses the same extras and request code as the plain item-tap path, so
                    // returning from either reloads the list; code is the captured parameter of
                    // ComplectedVerify.
                    private void startCompletionAcceptanceActivity() {
                        Intent intent = new Intent(getActivity(), AcceptanceRectificationDetailsActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("duty", duty);
                        intent.putExtra("type", "竣工验收");
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("showRight", "true");
                        startActivityForResult(intent,1);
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
        // Every screen started for a result here uses 1, so any of them triggers a reload;
        // resultCode is not checked, so a cancelled screen also refreshes the list.
        if (requestCode ==1){
            ApplyList();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the same request, and ApplyList's callbacks stop the indicator
        // whether the reply succeeds or fails.
        ApplyList();
    }
    private void finishRefresh() {
        // Checks the state first, because ApplyList also runs on the first load and after
        // returning from a screen, when no pull is in progress.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
