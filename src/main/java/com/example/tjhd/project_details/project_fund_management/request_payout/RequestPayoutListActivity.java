/*
 * Shows the payout requests of one contract in a project and lets the user switch to another
 * contract. The project id, contract id, title and access level come in through the intent, and
 * postContractPaymentList loads the list for the current contract_id into mItems and the adapter.
 * Picking a contract, pulling to refresh and any OK result from a launched screen all reload
 * through that same call. postGetDefaultContractId first re-reads the project's contracts, so a
 * contract that has vanished is replaced by the project default before the list reloads or the
 * chooser opens.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.project_fund_management.collect_money.ChangeContractActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.adapter.RequestPayoutListAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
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

public class RequestPayoutListActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTvTitle;
    private SmartRefreshLayout mSmartRefresh;
    private LinearLayout mTvContractNameLinear,mLinearNoData;
    private TextView mTvContractName;
    private RecyclerView mRecycler;

    private RequestPayoutListAdapter mAdapter;

    /**
     * Rows of the current list. They are cleared and refilled on each successful load, and the
     * adapter is handed this same list object.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    //单选对话框内容
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> contractSingleChoice = new ArrayList<>();
    /**
     * Reloads the list when an opened item or details screen finishes with RESULT_OK.
     */
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * The chooser returns its pick as an index into contractSingleChoice, so that list must not
     * change between launching the chooser and reading the result.
     */
    private ActivityResultLauncher<Intent> registerSearchResult;

    /**
     * Contract whose payouts are shown. It is replaced by a chooser pick, or by the project
     * default when it is missing from the project's contract list.
     */
    private String contract_id = "";
    private String global_id = "";
    /**
     * Access level passed on to the item screen, where "RW" shows the request button.
     */
    private String auth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payout_list);
        initView();
        initData();
        initViewOper();
        // The launchers are only used from click handlers and network callbacks, which run after
        // onCreate, so registering them last still meets the rule that registerForActivityResult
        // is called before the activity starts.
        initResult();
    }
    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                postContractPaymentList();
            }
        });
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                // The index defaults to 0 when the extra is missing. It is read against
                // contractSingleChoice as filled by the last postGetDefaultContractId call.
                int position = result.getData().getIntExtra("position",0);
                mTvContractName.setText("当前合同："+contractSingleChoice.get(position).getContent());
                contract_id = contractSingleChoice.get(position).getId();
                postContractPaymentList();
            }
        });
    }
    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_request_payout_list_finish));
        mTvTitle = findViewById(R.id.activity_request_payout_list_title);
        mSmartRefresh = findViewById(R.id.activity_request_payout_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mTvContractNameLinear = findViewById(R.id.activity_request_payout_list_name_linear);
        mTvContractName = findViewById(R.id.activity_request_payout_list_name);
        mRecycler = findViewById(R.id.activity_request_payout_list_recycler);
        mLinearNoData = findViewById(R.id.activity_request_payout_list_noData_linear);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new RequestPayoutListAdapter();
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        String titleName = getIntent().getStringExtra("titleName");
        String contract_name = getIntent().getStringExtra("contract_name");
        contract_id = getIntent().getStringExtra("contract_id");
        global_id = getIntent().getStringExtra("global_id");
        auth = getIntent().getStringExtra("auth");
        mTvTitle.setText(titleName);
        mTvContractName.setText("当前合同："+contract_name);
        // The first load uses the intent's contract id unchecked. It is only compared with the
        // project's contracts on pull-to-refresh or contract selection.
        postContractPaymentList();
    }
    private void postContractPaymentList() {
        Util.showdialog(act,"");
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_ContractPayment_List("V3En.ContractPayment.List",global_id,contract_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                // Ends the pull-to-refresh animation when this load came from one, and does
                // nothing otherwise.
                finishRefresh();
                if (codeResult.equals("200")){
                    // Old rows are dropped only on code "200", so any other code leaves the
                    // previous list on screen.
                    mItems.clear();
                    try {
                        JSONObject object = new JSONObject(body);
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            mItems.add(object1);
                        }
                    } catch (JSONException ignored) {
                    }
                    // The empty-state view shows when the data array is empty or parsing stopped
                    // before any row was added.
                    mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.upDataList(mItems);
                } else if (codeResult.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else
                    ToastUtils.show(Utils_Json.getCode_msg(body));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure only the dialog and the refresh animation are cleared, and
                // the list stays as it was.
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position, detail, id, status, name) -> {
            Intent intent;
            // An id of "0" opens the checklist screen with the row's detail JSON, its name, the
            // access level and the "列表" route. Any other id opens the details screen. In both
            // cases the callback's status value travels as the "id" extra, and an OK result
            // reloads this list.
            if (id.equals("0")){
                intent = new Intent(act, RequestPayoutListItemActivity.class);
                intent.putExtra("detail",detail.toString());
                intent.putExtra("name",name);
                intent.putExtra("auth",auth);
                intent.putExtra("route","列表");
            }else {
                intent = new Intent(act, RequestPayoutDetailsActivity.class);
            }
            intent.putExtra("id",status);
            registerResult.launch(intent);
        });
        mTvContractNameLinear.setOnClickListener(v -> {
            // Re-reads the contracts before opening the chooser, so the chooser lists the current
            // contracts and a removed current contract is swapped out first.
            postGetDefaultContractId("选择合同");
        });
    }
    private void postGetDefaultContractId(String tag) {
        Util.showdialog(act,"");
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_ContractPayment_GetDefaultContractId("V3En.ContractPayment.GetDefaultContractId",global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (codeResult.equals("200")){
                    // Stays true unless some returned contract id equals contract_id. An empty
                    // contract array therefore also counts as deleted.
                    boolean isDelete = true;
                    String default_contract_id = "";
                    String default_contract_name = "";
                    contractSingleChoice.clear();
                    try {
                        JSONObject object = new JSONObject(body);
                        JSONObject data = object.getJSONObject("data");
                        default_contract_id = Utils_Json.getStrVal(data,"contract_id");
                        JSONArray contract = Utils_Json.getJSONArrayVal(data,"contract");
                        for (int i = 0; i < contract.length(); i++) {
                            JSONObject object1 = contract.getJSONObject(i);
                            String id = Utils_Json.getStrVal(object1,"id");
                            String type_name = Utils_Json.getStrVal(object1,"type_name");
                            String contract_code = Utils_Json.getStrVal(object1,"contract_code");
                            // For example, with contract ids "5" and "7", contract_id "9" and
                            // default "5": isDelete stays true, default_contract_name takes the
                            // name of "5", and the branch below switches to "5" and reloads.
                            if (contract_id.equals(id))
                                isDelete = false;
                            String contract_name = Utils_Json.getStrVal(object1,"contract_name");
                            if (default_contract_id.equals(id))
                                default_contract_name = contract_name;
                            contractSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean(contract_name,type_name,id,contract_code,object1));
                        }
                    } catch (JSONException ignored) {
                    }
                    // A missing contract triggers this reload for either tag. The else-if stops
                    // pull-to-refresh from reloading a second time.
                    if (isDelete){
                        ToastUtils.show("合同已删除");
                        mTvContractName.setText("当前合同："+default_contract_name);
                        contract_id = default_contract_id;
                        postContractPaymentList();
                    }else if (tag.equals("下拉刷新"))
                        postContractPaymentList();
                    // For the chooser tag, the chooser opens even right after a switch. It marks
                    // the contract id that is now current and receives the whole choice list
                    // serialised to JSON by Gson.
                    if (tag.equals("选择合同")) {
                        Gson gson = new Gson();
                        Intent intent = new Intent(act, ChangeContractActivity.class);
                        intent.putExtra("contractSingleChoiceId",contract_id);
                        intent.putExtra("contractSingleChoice",gson.toJson(contractSingleChoice));
                        registerSearchResult.launch(intent);
                    }
                } else if (codeResult.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Unlike the list request, any other code here closes the screen after showing
                    // the message.
                    ToastUtils.show(Utils_Json.getCode_msg(body));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the dialog is cleared. No list request follows, and contract_id is left
                // unchanged.
                Util.dialog_dismiss();
            }
        });
    }

    private void showSingleChoiceDialog(String type) {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(act,type,contractSingleChoice,contract_id);
        singleChoiceDialog.setCancelable(true);
        singleChoiceDialog.setCanceledOnTouchOutside(true);
        singleChoiceDialog.show();
        singleChoiceDialog.setOnDismissClickListener(bean -> {
            mTvContractName.setText("当前合同："+bean.getContent());
            contract_id = bean.getId();
            postContractPaymentList();
        });
        Util.setDialogWindowBottom(act,singleChoiceDialog,0.5);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh goes through the contract check, which then calls
        // postContractPaymentList, and there finishRefresh ends the animation.
        postGetDefaultContractId("下拉刷新");
    }
    private void finishRefresh(){
        // Loads not started by pull-to-refresh, such as those after a contract pick, leave the
        // refresh layout alone.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
