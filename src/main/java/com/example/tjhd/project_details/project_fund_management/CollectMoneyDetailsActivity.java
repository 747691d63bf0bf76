/*
 * Shows one finance record (a receipt, invoice, deposit or deduction, chosen by the "type" extra)
 * as a list of sections plus an approval flow, with a row of action buttons under it. onCreate
 * builds the views, reads the extras and calls postDetail. postDetail fetches the record, turns it
 * into CollectMoney rows for the adapter, and passes the response's "button" object to initButton.
 * Button taps either confirm and call postDelete, which reloads or closes the screen, or open
 * another screen. The fields id, type and the three ids read from the response are shared by all
 * of these steps.
 */
package com.example.tjhd.project_details.project_fund_management;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.tjhd.project_details.project_fund_management.buckle_warranty_money.NewBuckleWarrantyMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.NewCollectMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.adapter.CollectMoneyDetailsAdapter;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.tjhd.project_details.project_fund_management.invoice.NewInvoiceActivity;
import com.example.tjhd.project_details.project_fund_management.security_deposit.NewSecurityDepositActivity;
import com.example.tjhd.project_details.settlementManagement.CompletionSettlementApprovalActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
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
 *收款详情
 */
public class CollectMoneyDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    /**
     * project_id, contract_id and global_id are filled from each successful detail response and
     * later forwarded to the resubmit screens. id and type come from the launching Intent, and
     * onNewIntent can replace id.
     */
    private String project_id="", type="", id,contract_id = "",global_id="";
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler,mRecyclerButton;
    private DetailsButtonAdapter mAdapterButton;
    private CollectMoneyDetailsAdapter mAdapter;
    private ArrayList<CollectMoney> mData;
    private TextView mTvTitle;
    /**
     * When this flag is true, initButton always hides the button bar, whatever actions the server
     * allows.
     */
    private boolean message;
    /**
     * Launches the approval screen so that its result code comes back to the callback set up in
     * initResult.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_money_details);
        // initView must run first: initData writes the title into mTvTitle, and postDetail fills
        // mAdapter and mAdapterButton. initViewOper then sets the click listener on the adapter
        // that initView created.
        initView();
        initData();
        initViewOper();
        initResult();
    }

    private void initResult() {
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, so this registration belongs in onCreate and not in a click handler.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int code = result.getResultCode();
            if (code == 1) {
                // Only result 1 (the approval screen's done) triggers a reload. A cancelled or other
                // result leaves the current data as it is.
                postDetail();
            }
        });
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_collect_money_details_finish));
        mSmartRefresh = findViewById(R.id.activity_collect_money_details_smartRefresh);
        //刷新
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_collect_money_details_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CollectMoneyDetailsAdapter(act);
        // type is still its default "" here because initData has not run yet, so the adapter
        // starts empty and without a type. The real list arrives later through upDataList in
        // postDetail.
        mAdapter.upDataList(null,type);
        mRecycler.setAdapter(mAdapter);

        mTvTitle = findViewById(R.id.activity_collect_money_details_title);
        mRecyclerButton = findViewById(R.id.activity_collect_money_details_recycler_button);
        // reverseLayout is true, so item 0 is placed at the far end of the horizontal bar, and
        // buttons added later appear toward the start.
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mAdapterButton = new DetailsButtonAdapter();
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only id is replaced. type and message keep the values from the first Intent, so a new
        // Intent is read as the same kind of record.
        id = intent.getStringExtra("id");
        postDetail();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        message = getIntent().getBooleanExtra("message",false);

        StatisticsBase.setCurrent_page("查看" + type);
        mTvTitle.setText("查看" + type);
        // The result is set before anything loads, so the caller gets RESULT_OK however this
        // screen is closed, including after a delete.
        setResult(Activity.RESULT_OK);
        //详情
        postDetail();
    }

    //详情
    private void postDetail() {
        Util.showdialog(act, "");
        // Holds the server method name sent as the first argument of the shared detail call. A
        // type that matches no case leaves it empty.
        String java = "";
        switch (type) {
            case "收款":
                //收款详情
                java = "V3Tj.Finance.Detail";
                break;
            case "发票":
                //发票详情
                java = "V3Tj.Receipt.Detail";
                break;
            case "保证金":
                //保证金详情
                java = "V3Tj.Deposit.Detail";
                break;
            case "扣款":
                //扣款详情
                java = "V3Tj.WarrantyDeposit.Detail";
                break;
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Finance_Detail(java, id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(jsonString);
                        // The pull-to-refresh state and the loading dialog are both cleared before
                        // the code is checked, so they stop on success, on session expiry and on
                        // error alike.
                        finishRefresh();
                        Util.dialog_dismiss();
                        if (code.equals("200")) {
                            // A new list is built on each load and handed to the adapter whole, so
                            // a refresh replaces the rows instead of appending to them.
                            mData = new ArrayList<>();
                            JSONObject data = null;
                            try {
                                // If "data" is missing or the body is not valid JSON, the
                                // exception is swallowed and data stays null. Later reads then go
                                // through Utils_Json with a null object.
                                data = new JSONObject(jsonString).getJSONObject("data");
                            } catch (JSONException ignored) {
                            }
                            contract_id = Utils_Json.getStrVal(data,"contract_id");
                            project_id = Utils_Json.getStrVal(data,"project_id");
                            global_id = Utils_Json.getStrVal(data,"global_project_id");
                            String status = Utils_Json.getStrVal(data,"status");
                            JSONArray flow = Utils_Json.getJSONArrayVal(data, "flow");
                            // Each type gets pairs of rows: kind 0 carries a section title, and
                            // kind 1 carries the same title plus the whole data object. For 收款,
                            // the third pair (收款信息) is added only when status equals 已收款.
                            switch (type) {
                                case "收款":
                                    //单据信息
                                    mData.add(new CollectMoney(0, "单据信息"));
                                    mData.add(new CollectMoney(1, "单据信息", data));
                                    //凭证信息
                                    mData.add(new CollectMoney(0, "凭证信息"));
                                    mData.add(new CollectMoney(1, "凭证信息", data));
                                    //已收款
                                    if (status.equals("已收款")) {
                                        //收款信息
                                        mData.add(new CollectMoney(0, "收款信息"));
                                        mData.add(new CollectMoney(1, "收款信息", data));
                                    }
                                    break;
                                case "发票":
                                    //单据信息
                                    mData.add(new CollectMoney(0, "单据信息"));
                                    mData.add(new CollectMoney(1, "单据信息", data));
                                    //发票信息
                                    mData.add(new CollectMoney(0, "发票信息"));
                                    mData.add(new CollectMoney(1, "发票信息", data));
                                    break;
                                case "保证金":
                                    //单据信息
                                    mData.add(new CollectMoney(0, "单据信息"));
                                    mData.add(new CollectMoney(1, "单据信息", data));
                                    //缴纳信息
                                    mData.add(new CollectMoney(0, "缴纳信息"));
                                    mData.add(new CollectMoney(1, "缴纳信息", data));
                                    break;
                                case "扣款":
                                    //单据信息
                                    mData.add(new CollectMoney(0, "单据信息"));
                                    mData.add(new CollectMoney(1, "单据信息", data));
                                    //扣款信息
                                    mData.add(new CollectMoney(0, "扣款信息"));
                                    mData.add(new CollectMoney(1, "扣款信息", data));
                                    break;
                            }
                            //流程
                            mData.add(new CollectMoney(0, "流程"));
                            // Each flow step becomes a kind-2 row carrying its JSON and its index.
                            // The hint marks the ends of the line: with 3 steps the hints are TOP,
                            // "", BOTTOM. With 1 step it is only TOP, because the i == 0 check
                            // comes first.
                            for (int i=0;i<flow.length();i++){
                                try {
                                    String Hint = "";//流程线提示
                                    if (i == 0){
                                        Hint = "TOP";
                                    }else if (i == flow.length()-1){
                                        Hint = "BOTTOM";
                                    }
                                    mData.add(new CollectMoney(2,Hint,flow.getJSONObject(i),i));
                                } catch (JSONException ignored) {
                                }
                            }

                            // A kind-100 row with an empty title always ends the list, after the
                            // flow rows.
                            mData.add(new CollectMoney(100,""));

                            mAdapter.upDataList(mData,type);
                            initButton(data);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            ToastUtils.show(Utils_Json.getCode_msg(jsonString));
                        }
                    }

                    // On a network failure the previous rows stay on screen, and no message is
                    // shown.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        finishRefresh();
                        Util.dialog_dismiss();
                    }
                });
    }

    private void initButton(JSONObject data){
        // This local list of button labels hides the field of the same name, so building the
        // buttons never touches the detail rows.
        ArrayList<String> mData = new ArrayList<>();
        JSONObject button = null;
        try {
            // A missing "button" object leaves button null, and each flag below is then read from
            // a null object.
            button = data.getJSONObject("button");
        } catch (JSONException ignored) {
        }
        //撤回
        if (Utils_Json.getStrVal(button,"撤回").equals("true")){
            mData.add("RECALL");
        }
        //再次提交
        if (Utils_Json.getStrVal(button,"再次提交").equals("true")){
            mData.add("再次提交");
        }
        //删除
        if (Utils_Json.getStrVal(button,"删除").equals("true")){
            mData.add("DELETE");
        }
        //审批
        if (type.equals("扣款") && Utils_Json.getStrVal(button,"审批").equals("true")) {
            mData.add("审批");
        }
        // The bar is shown only when at least one action is allowed and the screen was not opened
        // with message set. Otherwise it is hidden, and the adapter keeps its last list.
        if (!mData.isEmpty() && !message) {
            mRecyclerButton.setVisibility(View.VISIBLE);
            mAdapterButton.upDataList(mData);
        }else {
            mRecyclerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewOper() {
        //底部按钮点击事件
        mAdapterButton.setOnItemClickListener((pos, title) -> {
            // Each tapped title is recorded in the statistics before any action runs.
            StatisticsBase.insertData(title);
            switch (title){
                case "撤回":
                case "删除":
                    String API = "";
                    String text = "";
                    if (title.equals("撤回")){
                        text = "是否撤回？撤回后无法恢复";
                        // The recall method is chosen per type. For 保证金 no recall case exists, so
                        // API stays "" for that type.
                        switch (type){
                            case "收款":
                                API = "V3Tj.Finance.Withdraw";
                                break;
                            case "发票":
                                API = "V3Tj.Receipt.Withdraw";
                                break;
                            case "扣款":
                                API = "V3Tj.WarrantyDeposit.Withdraw";
                                break;
                        }
                    }else if (title.equals("删除")){
                        switch (type){
                            case "收款":
                                text = "是否删除当前收款？";
                                API = "V3Tj.Finance.Delete";
                                break;
                            case "发票":
                                text = "是否删除当前发票？";
                                API = "V3Tj.Receipt.Delete";
                                break;
                            case "保证金":
                                text = "是否删除当前保证金？";
                                API = "V3Tj.Deposit.Delete";
                                break;
                            case "扣款":
                                text = "是否删除当前扣款？";
                                API = "V3Tj.WarrantyDeposit.Delete";
                                break;
                        }
                    }
                    // The confirm label depends on the title. The listener below compares the
                    // pressed text with these two labels, so 取消 or any other text does nothing.
                    Util.show_button_Dialog(act, text,title.equals("撤回") ? "确定撤回" : "确定删除", "取消", "");
                    // API is reassigned above, so the lambda needs this effectively final copy.
                    String finalAPI = API;
                    Util.setOnButtonClickListener(text1 -> {
                        if (text1.equals("确定撤回") || text1.equals("确定删除")){
                            postDelete(finalAPI,title);
                        }
                    });
                    break;
                // For 收款 and 发票 the code falls through to the shared extras after the if chain
                // (project_id, status 再次提交, id). 保证金 and 扣款 set their own extras, start the screen
                // and break early, so they never get the status extra.
                case "再次提交":
                    Intent intent = null;
                    if (type.equals("收款")){
                        //收款
                        intent = new Intent(act, NewCollectMoneyActivity.class);
                    }else if (type.equals("发票")){
                        //发票
                        intent = new Intent(act, NewInvoiceActivity.class);
                        intent.putExtra("global_id",global_id);
                        intent.putExtra("contract_id",contract_id);
                    } else if (type.equals("保证金")) {
                        //保证金
                        intent = new Intent(act, NewSecurityDepositActivity.class);
                        intent.putExtra("global_id",global_id);
                        intent.putExtra("project_id",project_id);
                        startActivity(intent);
                        break;
                    } else if (type.equals("扣款")) {
                        //扣款
                        intent = new Intent(act, NewBuckleWarrantyMoneyActivity.class);
                        intent.putExtra("project_id",project_id);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        break;
                    } else {
                        break;
                    }
                    intent.putExtra("project_id",project_id);
                    intent.putExtra("status","再次提交");
                    intent.putExtra("id",id);
                    startActivity(intent);
                    break;
                case "审批":
                    // The record id is passed as "code" with the fixed type 扣质保金. Launching
                    // through registerResult sends the result code back to the reload check in
                    // initResult.
                    intent = new Intent(act, CompletionSettlementApprovalActivity.class);
                    intent.putExtra("type","扣质保金");
                    intent.putExtra("code",id);
                    registerResult.launch(intent);
                    break;
            }
        });
    }

    //点击底部按钮删除或撤回
    private void postDelete(String api,String title) {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Finance_Delete(api, id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(jsonString);
                        Util.dialog_dismiss();
                        if (code.equals("200")) {
                            ToastUtils.show("操作成功");
                            // After a delete the record is gone, so the screen closes. After a
                            // recall, postDetail reloads it so that the status, flow and buttons
                            // update.
                            if (title.equals("删除")){
                                finish();
                            }else {
                                postDetail();
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(jsonString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure only closes the dialog. The record stays as shown, and no
                        // message appears.
                        Util.dialog_dismiss();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A pull-to-refresh runs the same load as the first open. finishRefresh ends the spinner
        // when the response or failure arrives.
        postDetail();
    }

    //刷新结束
    private void finishRefresh() {
        // The state is checked because postDetail also runs outside a pull, from onCreate,
        // onNewIntent, recall and approval. In those cases the layout is not refreshing, so
        // finishRefresh is skipped.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

}
