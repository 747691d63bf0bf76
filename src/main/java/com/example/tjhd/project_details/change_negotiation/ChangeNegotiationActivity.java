/*
 * Shows the list of change and negotiation items for one task, identified by the global_id extra,
 * and lets the user search, filter, pull to refresh and open items to create, edit or view them.
 * onCreate builds the views, reads the intent extras, sends the list request and the stage-switch
 * request, wires the click handlers and registers the result launchers. The filter fields and
 * keyword are shared state that every list reload reads. isEdit, set by the switch response,
 * decides whether pending items can be edited. A RESULT_OK from a launched screen triggers a list
 * reload.
 */
package com.example.tjhd.project_details.change_negotiation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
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
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.tjhd.fragment.project.ProjectSearchActivity;
import com.example.tjhd.project_details.change_negotiation.adapter.ChangeNegotiationAdapter;
import com.example.tjhd.project_details.change_negotiation.adapter.ChangeNegotiationAdapter.ChangeList;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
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
 * 变更洽商列表
 */
public class ChangeNegotiationActivity extends BaseActivity implements BaseInterface, OnRefreshListener {
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private RelativeLayout mRelativeNoData;
    private Button mButCollect;
    private TextView mTvTitle, mTvSearch;
    private LinearLayout mLinearFilter;
    private TextView mTvFilter;
    private ImageView mImageFilter;

    /**
     * Rebuilt on each successful load. When it is not empty it also holds one trailing footer row.
     */
    private ArrayList<ChangeList> mItems;
    private ChangeNegotiationAdapter mAdapter;
    /**
     * keyword and filterJson start as "" and "[]" so the first load sends no keyword and the
     * filter dialog opens with no prior selection.
     */
    private String global_id, keyword = "", filterJson = "[]", project_id = "";

    private Button mButton;
    private TextView mTipsTv;
    private LinearLayout mTipsLinear;
    /**
     * An empty items_* value means that filter is left out of the list request.
     */
    private String auth = "", duty = "", stage = "", items_type = "", items_status = "", items_cost_type = "";
    /**
     * isEdit starts true and only a successful switch response changes it.
     */
    private boolean isProjectManager, isEdit = true;
    private ArrayList<String> arrayListDuty;
    private ActivityResultLauncher<Intent> registerResult;//注册 跳转回调事件
    private ActivityResultLauncher<Intent> registerSearchResult;//注册 跳转回调事件


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_negotiation);

        initView();
        initData();
        initViewOper();
        initResult();
    }

    /**
     * Reloads the list with the current global_id, filters and keyword. The extras of the new
     * intent are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        postChangeBillsItems();
    }
    //返回事件回调
    private void initResult() {
        // Records a search statistic, stores the returned text as the keyword, shows it in the
        // search box and reloads the list.
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                StatisticsBase.insertData("搜索");
                keyword = result.getData().getStringExtra("content");
                mTvSearch.setText(keyword);
                postChangeBillsItems();
            }
        });
        // Used by the new, edit and detail screens. A RESULT_OK reloads only the list, and the
        // stage switch is not queried again.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                postChangeBillsItems();
            }
        });
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.activity_change_negotiation_title);
        finishAct(findViewById(R.id.activity_change_negotiation_finish));
        mButCollect = findViewById(R.id.activity_change_negotiation_summary);
        mTvSearch = findViewById(R.id.activity_change_negotiation_search);
        mLinearFilter = findViewById(R.id.activity_change_negotiation_filter);
        mTvFilter = findViewById(R.id.activity_change_negotiation_filter_tv);
        mImageFilter = findViewById(R.id.activity_change_negotiation_filter_image);

        mSmartRefresh = findViewById(R.id.activity_change_negotiation_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_change_negotiation_recycler);
        mRelativeNoData = findViewById(R.id.activity_change_negotiation_noData);
        LinearLayout linearLayout = findViewById(R.id.activity_change_negotiation_noData_linear);
        linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mButton = findViewById(R.id.activity_change_negotiation_button);
        mTipsTv = findViewById(R.id.activity_change_negotiation_Tips);
        mTipsLinear = findViewById(R.id.activity_change_negotiation_TipsLinear);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        // arrayListDuty is still null here because initData runs afterwards, so the adapter starts
        // with null roles until a non-empty load passes the parsed list.
        mAdapter = new ChangeNegotiationAdapter(act);
        mAdapter.upDataList(null, arrayListDuty);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        global_id = getIntent().getStringExtra("global_id");
        project_id = getIntent().getStringExtra("project_id");
        String titleName = getIntent().getStringExtra("titleName");
        duty = getIntent().getStringExtra("duty");
        stage = getIntent().getStringExtra("stage");
        mTvTitle.setText(titleName);
        // auth is the permission string of that menu entry, or empty when the entry is missing. It
        // is later compared with "RW" to decide whether the new button is shown.
        auth = MyApplication.mGetMenu.get("690") == null ? "" : MyApplication.mGetMenu.get("690").getAuth();
        arrayListDuty = new ArrayList<>();
        // duty is expected to be a JSON array of role names. A JSONException is swallowed, so
        // invalid input can leave the list empty and isProjectManager false.
        try {
            JSONArray array = new JSONArray(duty);
            for (int i = 0; i < array.length(); i++) {
                arrayListDuty.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        isProjectManager = arrayListDuty.contains("项目经理");
        // Both requests are sent together and finish in any order. They touch different views,
        // except that both affect whether editing is possible.
        postChangeBillsItems();
        postChangeSwitch();
    }


    /**
     * 获取的是是否必须走变更流程信息开关
     */
    private void postChangeSwitch() {
        // Only stages M1, M2, P1 and P3 ask the server. Any other stage shows a fixed tip and
        // hides the new button, while isEdit keeps its current value.
        if (stage.equals("M1") || stage.equals("M2") || stage.equals("P1") || stage.equals("P3")) {
            ApiManager.getInstance().create(ApiService.class)
                    .postTask_Settlement_ChangeSwitch("V3Tj.Settlement.ChangeSwitch", global_id)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String bodyString = responseCode.getBodyString(response);
                            String result = Utils_Json.getCode_result(bodyString);
                            if (result.equals("200")) {
                                JSONObject data = null;
                                try {
                                    // If parsing fails, data stays null and the lookups below run
                                    // on null.
                                    data = new JSONObject(bodyString).getJSONObject("data");
                                } catch (JSONException ignored) {
                                }
                                String status = Utils_Json.getStrVal(data, "status");
                                String msg = Utils_Json.getStrVal(data, "msg");
                                // Editing is locked only when status is "2" and msg is non-empty.
                                // Example: status "2" with msg "" gives isEdit true and hidden
                                // tips, but the next check still hides the button.
                                if (!msg.isEmpty() && status.equals("2")) {
                                    isEdit = false;
                                    mTipsLinear.setVisibility(View.VISIBLE);
                                    mTipsTv.setText(msg);
                                } else {
                                    isEdit = true;
                                    mTipsLinear.setVisibility(View.GONE);
                                }
                                // The new button needs both RW permission and a status other than
                                // "2". Example: auth "RW" and status "1" show it, while auth "R"
                                // hides it whatever the status.
                                if (auth.equals("RW") && !status.equals("2")) {
                                    mButton.setVisibility(View.VISIBLE);
                                } else {
                                    mButton.setVisibility(View.GONE);
                                }
                            } else if (result.equals("10101")) {
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            } else {
                                Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                            }
                        }

                        // A failed switch request changes nothing, so the tip, button and isEdit
                        // keep their previous state.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
        } else {
            mTipsLinear.setVisibility(View.VISIBLE);
            mTipsTv.setText("当前阶段不支持新建变更（洽商）");
            mButton.setVisibility(View.GONE);
        }
    }


    /**
     * 根据事项获取任务变更单子列表
     */
    private void postChangeBillsItems() {
        // Each call opens the loading dialog. It is dismissed on a 200 response, on any other
        // error code except 10101, and on a network failure.
        Util.showdialog(act, "");
        // Only non-empty filter values and keyword are put into the map, so clearing a filter
        // removes that key from the request.
        Map<String, String> map = new HashMap<>();
        if (!items_type.isEmpty()) {
            map.put("type", items_type);
        }
        if (!items_status.isEmpty()) {
            map.put("status", items_status);
        }
        if (!items_cost_type.isEmpty()) {
            map.put("cost_type", items_cost_type);
        }
        if (!keyword.isEmpty()) {
            map.put("keyword", keyword);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ChangeBills_Items("Task.Change.Items", global_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(bodyString);
                        if (result.equals("200")) {
                            // A fresh list replaces the old one, so rows never pile up across
                            // reloads.
                            mItems = new ArrayList<>();
                            JSONArray items = null;
                            try {
                                JSONObject data = new JSONObject(bodyString).getJSONObject("data");
                                items = Utils_Json.getJSONArrayVal(data, "items");
                                for (int i = 0; i < items.length(); i++) {
                                    // Each server item becomes a row of type 1.
                                    mItems.add(new ChangeList(1, items.getJSONObject(i)));
                                }
                            } catch (JSONException ignored) {

                            }

                            // On an empty result the adapter is not updated. The recycler is
                            // hidden and the no-data view is shown instead.
                            if (mItems.isEmpty()) {
                                mRelativeNoData.setVisibility(View.VISIBLE);
                                mRecycler.setVisibility(View.GONE);
                            } else {
                                mRelativeNoData.setVisibility(View.GONE);
                                mRecycler.setVisibility(View.VISIBLE);
                                //底布局
                                mItems.add(new ChangeList(0, new JSONObject()));
                                mAdapter.upDataList(mItems, arrayListDuty);
                            }
                            Util.dialog_dismiss();
                            finishRefresh();
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                            Util.dialog_dismiss();
                            finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure dismisses the loading dialog and stops the
                        // pull-to-refresh indicator. The old rows stay visible.
                        Util.dialog_dismiss();
                        finishRefresh();
                    }
                });
    }

    @Override
    public void initViewOper() {
        // The callback gets the item's code and status text. Both branches launch through
        // registerResult, so a RESULT_OK on return refreshes the list.
        mAdapter.setOnItemClickListener((code, status) -> {
            // Only items whose status is "待提交" open the editable form. Every other status opens
            // the read-only detail screen.
            if (status.equals("待提交")) {
                if (isEdit) {
                    Intent intent = new Intent(act, NewChangeNegotiationActivity.class);
                    intent.putExtra("status", status);
                    intent.putExtra("isProjectManager", isProjectManager);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("code", code);
                    registerResult.launch(intent);
                } else {
                    // When editing is locked, the tip text set by the switch response is shown as
                    // a toast instead.
                    Util.showToast(act, mTipsTv.getText().toString().trim());
                }
            } else {
                Intent intent = new Intent(act, ChangeDetailsActivity.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("project_id", project_id);
                intent.putExtra("code", code);
                registerResult.launch(intent);
            }
        });

        //新建变更（洽商）
        mButton.setOnClickListener(view -> {
            StatisticsBase.insertData("新建变更（洽商）");
            // Opens the form in "新建" mode without an item code.
            Intent intent = new Intent(act, NewChangeNegotiationActivity.class);
            intent.putExtra("status", "新建");
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_id", project_id);
            intent.putExtra("isProjectManager", isProjectManager);
            registerResult.launch(intent);
        });
        //查看变更汇总
        mButCollect.setOnClickListener(view -> {
            StatisticsBase.insertData("变更汇总");
            // Started with plain startActivity, so returning from the summary does not reload the
            // list.
            Intent intent = new Intent(act, ChangeNegotiationCollectActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("duty", duty);
            startActivity(intent);
        });
        //搜索
        mTvSearch.setOnClickListener(view -> {
            Intent intent = new Intent(act, ProjectSearchActivity.class);
            intent.putExtra("encodeKey", "ChangeNegotiation");
            intent.putExtra("hint", "请输入变更洽商");
            // The current search text is passed in so the search screen can start from it. The new
            // keyword comes back through registerSearchResult.
            intent.putExtra("content", mTvSearch.getText().toString().trim());
            registerSearchResult.launch(intent);
        });
        //筛选
        mLinearFilter.setOnClickListener(view -> {
            //筛选弹框
            Screening_Dialog dialog = new Screening_Dialog(act, "洽商", filterJson, arrayListDuty);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setOnMyClickListener2((status, cost, type, json) -> {
                items_status = status;
                items_cost_type = cost;
                items_type = type;
                filterJson = json;

                // The filter label and icon switch to the active style when any of the three
                // filters is non-empty.
                if (items_status.isEmpty() && items_cost_type.isEmpty() && items_type.isEmpty()) {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c555555));
                    mImageFilter.setImageResource(R.drawable.filter_image_off);
                } else {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c3171F1));
                    mImageFilter.setImageResource(R.drawable.filter_image_on);
                }
                postChangeBillsItems();
            });
            // The window attributes are changed after show(). The dialog is given a transparent
            // background, the full display width and a height that fills the parent.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = act.getWindowManager().getDefaultDisplay().getWidth();//设置宽度
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;//设置高度铺满
            dialogWindow.setAttributes(lp);
        });

    }

    /**
     * The refresh layout is only finished when it is refreshing, so loads started by search,
     * filter, new intent or returned results leave it alone.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postChangeBillsItems();
        postChangeSwitch();
    }
}
