/*
 * Shows a project's finance records in a pull-to-refresh list and routes taps to creation, editing
 * or detail screens. Each list load posts the project id plus any active status, type and search
 * keyword, then replaces the adapter's rows with the returned items. A second request checks for
 * selectable contracts and sets buttonHint, which gates the create button. The search screen,
 * filter dialog, pull-to-refresh and every screen that returns RESULT_OK all trigger the list
 * request again. A server code of 10101 clears stored preferences, finishes all activities and
 * opens the login screen.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.tjhd.fragment.project.ProjectSearchActivity;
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

// 收款管理
public class CollectMoneyActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private LinearLayout mLinearFilter, mLinearNoData; // 筛选部分， 无数据部分
    private TextView mTvFilter, mTvTitle, mTvSearch; // 筛选文字，标题，搜索部分
    private ImageView mImageFilter; // 筛选图片
    private Button mButton; // 新建部份
    private SmartRefreshLayout mSmartRefresh; // 刷新功能
    private RecyclerView mRecycler; // 列表
    private CollectMoneyAdapter mAdapter;

    /**
     * Filter state shared by the dialog and the list request. An empty string means the filter is
     * unset and postFinanceList leaves that parameter out. filterJson keeps the dialog's returned
     * mark so the next dialog opens with the same selection.
     */
    private String filterJson = "", items_type = "", items_status = "", keyword = ""; // 筛选
    private ArrayList<JSONObject> mItems = new ArrayList<>(); // 适配器数据

    private String auth = ""; // 是否 写/只读权限
    private String stage = "";  // 预立项 项目
    private String project_id; // 入参 项目id
    /**
     * Starts non-empty, so the create button is blocked until postGetCanSelectContract receives a
     * non-empty contract array and clears it. While it is non-empty, a tap shows it as a toast
     * instead of opening the creation screen.
     */
    private String buttonHint = "\u63d0\u793a"; // 按钮提示 （为空时可新建）
    // 结果处理类
    private ActivityResultLauncher<Intent> registerResult; // 进入新建/详情页面
    private ActivityResultLauncher<Intent> registerSearchResult; // 进入搜索页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes to mTvTitle and mButton and
        // starts requests whose callbacks update views and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_money);
        initView();
        initData();
        initViewOper();
        // Both launchers are registered inside onCreate. They are only launched from click
        // listeners, so registering them after initViewOper still happens before any launch.
        initResult();
    }

    // 处理 结果返回
    private void initResult() {
        // The search screen returns its text in the "content" extra. That text becomes the
        // keyword, is shown in the search field and is sent as "search" on the next list load.
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) { // 返回成功
                        keyword = result.getData().getStringExtra("content"); // 获得关键字返回值
                        mTvSearch.setText(keyword);
                        postFinanceList(); // 请求收款列表
                    }
                });
        // Shared by the create, edit and detail screens. Any RESULT_OK return reloads the list,
        // and the contract check is not repeated.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) { // 返回成功
                        postFinanceList(); // 请求收款列表
                    }
                });
    }

    @Override
    public void initView() {
        ImageView mFinish = findViewById(R.id.activity_collect_money_finish);
        finishAct(mFinish); // 返回
        mTvTitle = findViewById(R.id.activity_collect_money_title);
        mTvSearch = findViewById(R.id.activity_collect_money_search);
        mLinearFilter = findViewById(R.id.activity_collect_money_filter);
        mTvFilter = findViewById(R.id.activity_collect_money_filter_tv);
        mImageFilter = findViewById(R.id.activity_collect_money_filter_image);
        mSmartRefresh = findViewById(R.id.activity_collect_money_smartRefresh); // 刷新功能
        // The activity is the refresh listener. A pull reloads both the list and the contract
        // check (see onRefresh).
        mSmartRefresh.setOnRefreshListener(this); // 刷新
        mLinearNoData = findViewById(R.id.activity_collect_money_noData_linear);
        mButton = findViewById(R.id.activity_collect_money_button); // 有新建权限才能显示
        mRecycler = findViewById(R.id.activity_collect_money_recycler);  // 适配器基础配置
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CollectMoneyAdapter(act, "\u6536\u6b3e\u7ba1\u7406");
        // The adapter is given a null list before any data arrives. parseJson later replaces it
        // with mItems.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    // 重新进入时刷新列表
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only the list. Filters and keyword stay as they were.
        postFinanceList(); // 请求收款列表
    }

    @Override
    public void initData() {
        String titleName = getIntent().getStringExtra("titleName"); // 标题
        auth = getIntent().getStringExtra("auth"); // 是否有写权限
        project_id = getIntent().getStringExtra("project_id"); // 项目id
        stage = getIntent().getStringExtra("stage"); // 预立项
        mTvTitle.setText(titleName);
        postGetCanSelectContract(); // 获取可选择的合同列表
        postFinanceList(); // 列表
        // The create button is visible only when the "auth" extra equals "RW". The same check
        // guards editing in the item click handler.
        mButton.setVisibility(auth.equals("RW") ? View.VISIBLE : View.GONE); // 有写权限才能显示
    }

    // 方法1：请求收款列表
    private void postFinanceList() {
        // The loading dialog is closed in both onResponse and onFailure.
        Util.showdialog(act, "");
// 入参
        Map<String, String> innerParams = new HashMap<>();
        innerParams.put("project_id", project_id); // 项目id
        if (!items_status.equals("")) // 状态为空时不传
            innerParams.put("status", items_status);
        if (!items_type.equals("")) // 类型为空不传
            innerParams.put("type", items_type);
        if (!keyword.equals("")) // 关键字部分
            innerParams.put("search", keyword);
        // Requests page 1 with perpage 10000, so the whole list arrives in one call and there is
        // no paging or load-more.
        innerParams.put("page", "1"); // 页码
        innerParams.put("perpage", "10000"); // 最大
// 最终报文
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Finance_List("V3Tj.Finance.List", innerParams); // 收款列表
// 反馈
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String strResult = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(strResult);
                Util.dialog_dismiss();
                // Called for every list load. finishRefresh acts only while a pull is in progress,
                // so filter or search reloads leave the refresh layout alone.
                finishRefresh(); // 刷新  关闭刷新
                // "200" parses the items, "10101" forces a fresh login, and any other code shows
                // the server message as a toast.
                if (code_result.equals("200"))
                    parseJson(strResult); // 解析
                else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else Util.showToast(act, Utils_Json.getCode_msg(strResult));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh(); // 关闭刷新
            }
        });
    }

    // 方法1-1：解析收款列表
    private void parseJson(String strResult) {
        // mItems is cleared before parsing. If a JSONException interrupts the loop, the rows added
        // before it are kept, and the adapter and empty view are still updated below.
        mItems.clear(); // 清除
        try {
            JSONObject mJson = new JSONObject(strResult);
            JSONObject mData = mJson.getJSONObject("data");
            // Reads the items array from the "data" object. Each element is stored as a raw
            // JSONObject for the adapter.
            JSONArray items = Utils_Json.getJSONArrayVal(mData, "items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject mObj = items.getJSONObject(i);
                mItems.add(mObj);
            }
        } catch (JSONException ignored) {
        }
        mAdapter.upDataList(mItems);
        // The empty-state view is shown only when the parsed list has zero rows, for example after
        // a filter that matches nothing.
        mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE); // 无数据显示
    }

    // 方法2：获取可选择的合同列表
    private void postGetCanSelectContract() {
// 入参
        Map<String, String> innerParams = new HashMap<>();
        // Together with the project id and the "1,5" argument, this sets which contracts the
        // server treats as selectable.
        innerParams.put("is_positive", "1");
// 最终报文
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectContract_GetCanSelectContract("V3En.ProjectContract.GetCanSelectContract",
                        project_id, "1,5", innerParams); // 可选合同列表
// 反馈
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String strResult = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(strResult);
                if (code_result.equals("200")) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(strResult);
                    } catch (JSONException ignored) {
                    }
                    JSONArray mJsonArray = Utils_Json.getJSONArrayVal(data, "data");
                    // An empty array disables creation: buttonHint gets a message and the button
                    // takes the off background. Any contract re-enables it by clearing buttonHint.
                    if (mJsonArray.length() == 0) {
                        buttonHint = "\u8bf7\u65b0\u5efa\u5546\u52a1\u5408\u540c";
                        mButton.setBackgroundResource(R.drawable.button_off_bg);
                    } else {
                        buttonHint = "";
                        mButton.setBackgroundResource(R.drawable.button_on_bg);
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else ToastUtils.show(Utils_Json.getCode_msg(strResult));
            }

            // A failed request changes nothing, so buttonHint and the button background keep their
            // previous state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            StatisticsBase.insertData("\u65b0\u5efa\u6536\u6b3e");// 统计
            // Only an empty buttonHint opens the creation screen. The statistics event above is
            // recorded for every tap.
            if (buttonHint.equals("")) { // 满足时才跳转
                Intent intent = new Intent(act, NewCollectMoneyActivity.class);
                intent.putExtra("project_id", project_id);
                registerResult.launch(intent); // 跳转
            } else ToastUtils.show(buttonHint);
        });
        mAdapter.setOnItemClickListener((type, id, status, info) -> { // id 收款ID  status 状态
            // Records with this status open the creation screen for editing, passing id and
            // status, but only for RW users. Records with any other status open the detail screen
            // for all users.
            if (status.equals("\u5f85\u63d0\u4ea4")) { // 待提交
                if (auth.equals("RW")) {
                    Intent intent = new Intent(act, NewCollectMoneyActivity.class); // 跳转到新建
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("status", status);
                    intent.putExtra("id", id); // 收款审核详情ID
                    registerResult.launch(intent); // 跳转
                } else ToastUtils.show("\u6682\u65e0\u6743\u9650"); // 无写权限
            } else { // 其他显示详情
                Intent intent = new Intent(act, CollectMoneyDetailsActivity.class); // 跳转到详情
                intent.putExtra("type", "\u6536\u6b3e");
                intent.putExtra("id", id); // 收款审核详情ID
                registerResult.launch(intent); // 跳转
            }
        });
        mTvSearch.setOnClickListener(view -> { // 搜索
            Intent mIntent = new Intent(act, ProjectSearchActivity.class);
            mIntent.putExtra("encodeKey", "CollectMoney");
            mIntent.putExtra("hint", "\u8bf7\u8f93\u5165");
            // The current search text is passed back in so the search screen can show it.
            mIntent.putExtra("content", mTvSearch.getText().toString().trim());
            registerSearchResult.launch(mIntent);
        });
        mLinearFilter.setOnClickListener(v -> { // 点击筛选
            // Passing filterJson restores the previous filter selection. The dialog cannot be
            // dismissed by back or an outside touch, so it closes only through its own controls.
            final Screening_Dialog sd_dialog = new Screening_Dialog(act, "\u6536\u6b3e\u7ba1\u7406", filterJson);
            sd_dialog.setCancelable(false);
            sd_dialog.setCanceledOnTouchOutside(false);
            sd_dialog.show();
            sd_dialog.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                @Override
                public void onMyClick(String status, String type, boolean isCheckStatus, String mark) {
                    // The dialog returns the new filter state as a whole. An empty status or type
                    // clears that filter on the next request.
                    filterJson = mark;
                    items_status = status;
                    items_type = type;
                    // The filter label and icon use the active style only while status or type is
                    // non-empty, for example status set with type empty.
                    if (status.equals("") && type.equals("")) { // 无筛选结果
                        mTvFilter.setTextColor(act.getResources().getColor(R.color.c555555));
                        mImageFilter.setImageResource(R.drawable.filter_image_off);
                    } else { // 有筛选结果
                        mTvFilter.setTextColor(act.getResources().getColor(R.color.c3171F1));
                        mImageFilter.setImageResource(R.drawable.filter_image_on);
                    }
                    postFinanceList(); // 主列表
                }
            });
            // The window is adjusted after show(): transparent background, full display width and
            // match-parent height, so the dialog covers the whole screen.
            Window dialogWindow = sd_dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams p = sd_dialog.getWindow().getAttributes();
            p.width = act.getWindowManager().getDefaultDisplay().getWidth();
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(p);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) { // 刷新部分
        // Both requests run in parallel. Only the list callback ends the refresh animation.
        postFinanceList(); // 主列表
        postGetCanSelectContract(); // 是否请新建商务合同
    }

    // 关闭刷新
    private void finishRefresh() {
        // finishRefresh is called only in the Refreshing state, so list loads not started by a
        // pull do not affect the refresh layout.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) mSmartRefresh.finishRefresh();
    }
}
