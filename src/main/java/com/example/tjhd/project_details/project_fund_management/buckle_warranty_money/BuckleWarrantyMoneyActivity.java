/*
 * Shows a project's warranty-deposit deduction records and lets users with edit rights add new
 * ones. Each reload of the list also asks the server whether adding is allowed, which sets the add
 * button's background and the hint it shows. The list reloads on pull-to-refresh, after the filter
 * dialog sets a status or type, and after the detail or new-deduction screen returns RESULT_OK.
 * Both requests treat code 200 as success. Code 10101 clears stored preferences, closes every
 * activity and opens the login screen.
 */
package com.example.tjhd.project_details.project_fund_management.buckle_warranty_money;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.adapter.CollectMoneyAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  扣质保金界面
 */
public class BuckleWarrantyMoneyActivity extends BaseActivity implements BaseInterface, OnRefreshListener {
    /**
     * Filter icon, switched between the on and off drawables according to whether any filter is
     * set.
     */
    private ImageView mImageFilter;//筛选状态
    private LinearLayout mLinearNoData,//无数据
                         mLinearFilter;//筛选框
    private SmartRefreshLayout mSmartRefresh;//刷新控件
    private RecyclerView mRecycler;
    private Button mButton;//新增扣款
    private TextView mTvTitle, mTvFilter;
    private String global_id,project_id;//global_id用于查询新增按钮状态
    private CollectMoneyAdapter mAdapter;

    /**
     * JSON handed back by the filter dialog, passed in again on the next opening so the dialog
     * starts from the previous selection.
     */
    private String filterJson = "";//筛选列表
    private String items_status = "";//审批状态
    private String items_type = "";//类型
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    /**
     * Only the exact value "RW" makes the add button visible.
     */
    private String auth = "";//权限：RW - 可编辑
    /**
     * Server-provided hint; empty means adding is allowed, otherwise the text is toasted instead
     * of opening the form.
     */
    private String buttonHint = "";

    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buckle_warranty_money);
        initView();
        initData();
        initViewOper();
        initResult();
    }
    //初始化跳转返回监听
    private void initResult() {
        // Result launchers must be registered before the activity reaches STARTED, so this runs
        // inside onCreate. It is only used from click handlers, so registering it after initData's
        // first request is fine.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            //跳转返回刷新列表
            if (result.getResultCode() == RESULT_OK) {
                postReceiptList();
            }
        });
    }
    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_buckle_warranty_money_finish));

        mTvTitle = findViewById(R.id.activity_buckle_warranty_money_title);
        mLinearFilter = findViewById(R.id.activity_buckle_warranty_money_filter);
        mTvFilter = findViewById(R.id.activity_buckle_warranty_money_filter_tv);
        mImageFilter = findViewById(R.id.activity_buckle_warranty_money_filter_image);
        mSmartRefresh = findViewById(R.id.activity_buckle_warranty_money_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mLinearNoData = findViewById(R.id.activity_buckle_warranty_money_noData_linear);
        mRecycler = findViewById(R.id.activity_buckle_warranty_money_recycler);
        mButton = findViewById(R.id.activity_buckle_warranty_money_button);
        //RecyclerView
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CollectMoneyAdapter(act,"扣质保金");
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        String titleName = getIntent().getStringExtra("titleName");
        auth = getIntent().getStringExtra("auth");
        global_id = getIntent().getStringExtra("global_id");
        project_id = getIntent().getStringExtra("project_id");

        mTvTitle.setText(titleName);
        // equals is called on auth itself, so this line expects the "auth" extra to be present.
        mButton.setVisibility(auth.equals("RW") ? View.VISIBLE : View.GONE);
        //获取列表
        postReceiptList();
    }

    //POST_获取列表
    private void postReceiptList(){
        //--是否可以新增扣款
        postButtonGray();

        // The loading dialog is dismissed in both onResponse and onFailure, so it never outlives
        // the request.
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        map.put("project_id", project_id);
        // Empty filter values are left out of the request entirely rather than sent as empty
        // strings.
        if (!items_status.isEmpty()) map.put("status", items_status);
        if (!items_type.isEmpty()) map.put("type", items_type);
        // One page of up to 10000 rows fetches the whole list at once, so there is no load-more
        // step.
        map.put("page", "1");
        map.put("perpage", "10000");
        ApiManager.getInstance().create(ApiService.class).
                postV3Tj_WarrantyDeposit_List("V3Tj.WarrantyDeposit.List", map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String str = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(str);//状态码
                        Util.dialog_dismiss();
                        // The same request serves first load, filter changes and pull-to-refresh,
                        // so the refresh spinner is only stopped if it is actually running.
                        finishRefresh();
                        if (result.equals("200")){
                            parseJson(str);
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(str));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                        finishRefresh();
                    }
                });
    }

    //POST_是否可以新增扣款
    private void postButtonGray(){
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_WarrantyDeposit_ButtonGray("V3Tj.WarrantyDeposit.ButtonGray", global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        String str = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(str);//状态码
                        if (result.equals("200")) {//成功
                            JSONObject data = null;
                            try {
                                data = new JSONObject(str).getJSONObject("data");
                            } catch (JSONException e) { }
                            String button = Utils_Json.getStrVal(data, "button");
                            buttonHint = Utils_Json.getStrVal(data, "hint");
                            // A "gray" value only changes the background; the button stays
                            // clickable and the click handler relies on buttonHint instead.
                            mButton.setBackgroundResource(button.equals("gray") ? R.drawable.button_off_bg : R.drawable.button_on_bg);
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            ToastUtils.show(Utils_Json.getCode_msg(str));
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) { }
                });
    }
    //解析
    private void parseJson(String str) {
        // Clearing first makes each reload replace the list instead of appending to it. If parsing
        // fails, the list stays empty and the no-data view is shown.
        mItems.clear();
        try {
            JSONObject root = new JSONObject(str);
            JSONObject data = root.getJSONObject("data");
            JSONArray items = Utils_Json.getJSONArrayVal(data, "items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                mItems.add(item);
            }
        } catch (JSONException e) {
        }
        // The adapter gets the same list instance each time, refilled in place.
        mAdapter.upDataList(mItems);
        mLinearNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {
        //条目监听
        mAdapter.setOnItemClickListener((position, id, code, content) -> {
            Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
            intent.putExtra("type", "扣款");
            intent.putExtra("id", id);
            registerResult.launch(intent);//注册跳转
        });
        //新增扣款
        mButton.setOnClickListener(view -> {
            StatisticsBase.insertData("新增扣款");

            if (buttonHint.isEmpty()) {
                Intent intent = new Intent(act, NewBuckleWarrantyMoneyActivity.class);
                intent.putExtra("project_id", project_id);
                registerResult.launch(intent);//注册跳转
            } else {
                ToastUtils.show(buttonHint);
            }
        });
        //筛选
        mLinearFilter.setOnClickListener(view -> {
            Screening_Dialog dialog = new Screening_Dialog(act, "扣质保金", filterJson);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Both status and type are stored before the reload, so postReceiptList sends the new
            // filter. Both empty gives the grey text and off icon; either set gives the blue text
            // and on icon.
            dialog.setOnMyClickListener((status, type, visibility, json) -> {
                filterJson = json;
                items_status = status;
                items_type = type;
                if (status.equals("") && type.equals("")){
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c555555));
                    mImageFilter.setImageResource(R.drawable.filter_image_off);
                }else {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c3171F1));
                    mImageFilter.setImageResource(R.drawable.filter_image_on);
                }
                postReceiptList();
            });
            // Window settings are applied after show(). They stretch the dialog to the full
            // display width and full height over a transparent background.
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            Display display = act.getWindowManager().getDefaultDisplay();
            layoutParams.width = display.getWidth();
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postReceiptList();
    }
    //刷新完成
    private void finishRefresh(){
        // Calling finishRefresh only while refreshing avoids acting on a layout that was not
        // pulled.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
