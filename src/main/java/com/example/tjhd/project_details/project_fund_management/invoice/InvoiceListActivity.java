/*
 * Shows one project's invoice list. It reads the title, access level and ids from the launching
 * intent, fetches the project's receipts in one request with an optional status and type filter,
 * and hands the rows to a shared list adapter. A second request decides whether the add button is
 * gray, which makes it view only. The add, edit and detail screens all start through one result
 * launcher. A RESULT_OK return, a new intent, a pull to refresh or a filter change reloads the
 * list, and code 10101 from either request clears stored preferences, closes every activity and
 * opens the login screen.
 */
package com.example.tjhd.project_details.project_fund_management.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
 * 描述：发票列表
 */
public class InvoiceListActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTvTitle,mTvFilter;
    private LinearLayout mLinearFilter;
    private LinearLayout mLinearNoData;
    private RecyclerView mRecycler;
    private Button mButton;
    private CollectMoneyAdapter mAdapter;
    private SmartRefreshLayout mSmartRefresh;
    private ImageView mImageFilter;
    /**
     * Saved state of the filter dialog, passed back to Screening_Dialog so that reopening it shows
     * the previous choices.
     */
    private String filterJson = "";
    /**
     * An empty string means no filter, and postReceiptList then leaves the matching parameter out
     * of the request.
     */
    private String items_type = "";
    private String items_status = "";
    private String global_id;
    private String project_id;
    private String auth = "";
    /**
     * Reset to true at the start of every postButtonGray call, so until a 200 reply arrives a
     * click shows the hint instead of opening the form.
     */
    private boolean isButton;//true为灰色，仅查看
    /**
     * Reused for every load and cleared at the start of parseJson, so the adapter always gets only
     * the latest response.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    /**
     * Registered in onCreate, which is early enough for registerForActivityResult. Every screen
     * opened from this list goes through it.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        // initView must run first because initData and initViewOper use the views and the adapter
        // it creates.
        initView();
        initData();
        initViewOper();
        initResult();
    }

    private void initResult() {
        registerResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a successful return from the add, edit or
                    // detail screen reloads the list.
                    if (result.getResultCode() == RESULT_OK) {
                        postReceiptList();
                    }
                });
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_invoice_list_finish));
        mTvTitle = findViewById(R.id.activity_invoice_list_title);
        mLinearFilter = findViewById(R.id.activity_invoice_list_filter);
        mTvFilter = findViewById(R.id.activity_invoice_list_filter_tv);
        mImageFilter = findViewById(R.id.activity_invoice_list_filter_image);
        mSmartRefresh = findViewById(R.id.activity_invoice_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mLinearNoData = findViewById(R.id.activity_invoice_list_noData_linear);
        mRecycler = findViewById(R.id.activity_invoice_list_recycler);
        mButton = findViewById(R.id.activity_invoice_list_button);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CollectMoneyAdapter(act, "发票管理");
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The extras of the new intent are not read, so the project, the access level and the filters
     * stay as they were, and only the list is fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        postReceiptList();
    }

    @Override
    public void initData() {
        String titleName = getIntent().getStringExtra("titleName");
        auth = getIntent().getStringExtra("auth");
        global_id = getIntent().getStringExtra("global_id");
        project_id = getIntent().getStringExtra("project_id");
        mTvTitle.setText(titleName);

        // Both requests are sent at once and their replies may arrive in either order.
        postButtonGray();
        postReceiptList();
        // Only the "RW" access level shows the add button at all; any other value hides it.
        mButton.setVisibility(auth.equals("RW") ? View.VISIBLE : View.GONE);
    }

    /**
     * 列表
     */
    private void postReceiptList() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");
        Map<String, String> stringsMap = new HashMap<>();
        stringsMap.put("project_id", project_id);
        if (!items_status.equals("")) {
            stringsMap.put("status", items_status);
        }
        if (!items_type.equals("")) {
            stringsMap.put("type", items_type);
        }
        // Page 1 with a page size of 10000 fetches the whole list in one call, and no further
        // pages are requested.
        stringsMap.put("page", "1");
        stringsMap.put("perpage", "10000");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Receipt_List("V3Tj.Receipt.List", stringsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                // Stops the pull animation only when a pull started this load; loads started
                // another way leave it untouched.
                finishRefresh();
                if (code.equals("200")) {
                    parseJson(bodyString);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { Util.dialog_dismiss();}
        });
    }

    /**
     * Rebuilds mItems from data.items. If the JSON fails to parse partway, the rows added so far
     * are still shown. For example, three objects in items give three rows with the no-data view
     * hidden, and zero objects show the no-data view.
     */
    private void parseJson(String bodyString) {
        mItems.clear();
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray items = Utils_Json.getJSONArrayVal(data, "items");
            for (int i = 0; i < items.length(); i++) {
                mItems.add(items.getJSONObject(i));
            }
        } catch (JSONException e) {}
        mAdapter.upDataList(mItems);
        mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 新增按钮
     */
    //判断按钮灰色否
    private void postButtonGray() {
        isButton = true;
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Receipt_ButtonGray("V3Tj.Receipt.ButtonGray", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                if (code.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        // The reply's data field is a boolean, where true means gray and view
                        // only.
                        isButton = jsonObject.getBoolean("data");
                    } catch (JSONException e) {}

                    // The background changes only on a 200 reply; other replies leave the layout's
                    // own background in place.
                    mButton.setBackgroundResource(isButton ? R.drawable.button_off_bg : R.drawable.button_on_bg);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            StatisticsBase.insertData("上传发票"); //埋点
            // When the button is gray, the hint asks the user to create a subcontract first
            // instead of opening the form.
            if (isButton) {//仅查看
                ToastUtils.show("请新建分包合同");
            } else {
                //新增
                Intent intent = new Intent(act, NewInvoiceActivity.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("project_id", project_id);
                registerResult.launch(intent);
            }
        });

        // A row whose status is "待提交" opens the edit form with its id and contract id, but only
        // for the "RW" level. Every other status opens the detail screen for the "发票" type.
        mAdapter.setOnItemClickListener((position, id, status, contract_id) -> {
            if (status.equals("待提交")) {//编辑
                if (auth.equals("RW")) {
                    Intent intent = new Intent(act, NewInvoiceActivity.class);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("status", status);
                    intent.putExtra("id", id);
                    intent.putExtra("contract_id", contract_id);
                    registerResult.launch(intent);
                } else {
                    ToastUtils.show("暂无权限");
                }
            } else {
                //查看
                Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
                intent.putExtra("type", "发票");
                intent.putExtra("id", id);
                registerResult.launch(intent);
            }
        });

        mLinearFilter.setOnClickListener(v -> {
            // Gets the saved filterJson so that it reopens with the user's last choices. It can be
            // closed only through its own callback, not by back or by touching outside.
            Screening_Dialog mDialog = new Screening_Dialog(act, "发票管理", filterJson);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            mDialog.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                @Override
                public void onMyClick(String status, String type, boolean isSave, String json) {
                    // All three values are stored before postReceiptList runs, because that method
                    // reads items_status and items_type when building the request.
                    filterJson = json;
                    items_status = status;
                    items_type = type;
                    // Both empty means no active filter. The label and icon then turn back to
                    // their off look, and the request carries only the project id and the paging.
                    if (status.equals("") && type.equals("")) {
                        mTvFilter.setTextColor(act.getResources().getColor(R.color.c555555));
                        mImageFilter.setImageResource(R.drawable.filter_image_off);
                    } else {
                        mTvFilter.setTextColor(act.getResources().getColor(R.color.c3171F1));
                        mImageFilter.setImageResource(R.drawable.filter_image_on);
                    }
                    postReceiptList();
                }
            });
            // The dialog window gets a transparent background and fills the screen width and the
            // full height.
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);

            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = act.getWindowManager().getDefaultDisplay().getWidth();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
        });
    }

    /**
     * Pull to refresh reloads the list and rechecks the button state together.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postReceiptList();
        postButtonGray();
    }

    /**
     * Calling finishRefresh only in the Refreshing state keeps loads started by a filter change, a
     * returned result or a new intent from touching the refresh layout.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

}
