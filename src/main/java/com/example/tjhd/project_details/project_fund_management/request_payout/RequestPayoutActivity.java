/*
 * Screen for starting a payout request on the record named by the "id" Intent extra.
 * postGetStartInfo loads the start data and builds a fixed list of CollectMoney rows for
 * RequestPayoutAdapter in "请款提交" mode. The bank account fields are filled only through the public
 * setters. The submit button checks those fields, serializes them with Gson and posts them to
 * V3En.ContractPayment.Start. After a successful submit, the screen either hands control to
 * BacklogJump or opens RequestPayoutDetailsActivity for the same id, depending on
 * MyApplication.isEnterpriseBacklog.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.tjhd.project_details.project_fund_management.request_payout.adapter.RequestPayoutAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPayoutActivity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private Button mButton;
    private LinearLayout mLinearNoData;


    private RequestPayoutAdapter mAdapter;
    private ArrayList<CollectMoney> mItems = new ArrayList<>();
    /**
     * Record id taken from the Intent. It is reused by the load call, the submit call and the
     * details screen.
     */
    private String id;

    /**
     * These start as empty strings, so the isEmpty checks on submit work even if no setter has
     * been called.
     */
    private String account_info_bank = "";
    private String account_info_card = "";
    private String account_info_name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payout);

        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {
        finishAct((ImageView) findViewById(R.id.activity_request_payout_finish));
        mRecycler = findViewById(R.id.activity_request_payout_recycler);
        mButton = findViewById(R.id.activity_request_payout_button);
        mLinearNoData=findViewById(R.id.activity_request_payout_nodata);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));


        mAdapter = new RequestPayoutAdapter(act);
        // The adapter starts with an empty list in the same mode used after loading, so the
        // RecyclerView has an adapter before the response arrives.
        mAdapter.upDataList(null, "请款提交");
        mRecycler.setAdapter(mAdapter);


    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        postGetStartInfo();
    }

    private void postGetStartInfo() {
        Util.showdialog(act, "");
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_ContractPayment_GetStartInfo("V3En.ContractPayment.GetStartInfo", id, "1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    // If "data" cannot be read, j_data stays null and the rows below are still
                    // built with null.
                    JSONObject j_data = null;
                    try {
                        j_data = new JSONObject(bodyString).getJSONObject("data");
                    } catch (JSONException e) {
                    }
                    // The rows are added in a fixed order: a type 0 heading "基本信息", its type 1
                    // content, a type 0 heading "请款信息", its content, a type 5 "银行信息" row, and
                    // finally a type 100 row with an empty title. mItems is not cleared first, so
                    // each successful load appends these six rows. It is called only from
                    // initData.
                    mItems.add(new CollectMoney(0, "基本信息"));
                    mItems.add(new CollectMoney(1, "基本信息", j_data));
                    mItems.add(new CollectMoney(0, "请款信息"));
                    mItems.add(new CollectMoney(1, "请款信息", j_data));
                    mItems.add(new CollectMoney(5, "银行信息", j_data));
                    mItems.add(new CollectMoney(100, ""));

                    mAdapter.upDataList(mItems, "请款提交");
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                    // The no-data layout appears only when the server returns an error code. A
                    // network failure just closes the dialog.
                    mLinearNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });

    }

    @Override
    public void initViewOper() {

        // The handler body runs only when Util.isFastClick() returns true.
        mButton.setOnClickListener(v -> {
            if (Util.isFastClick()) {
                // The statistics event is recorded before validation, so taps that fail the checks
                // below are counted too.
                StatisticsBase.insertData("提交");

                // Bank and card number are required and checked in that order. The account name is
                // not checked and may be sent as an empty string.
                if (account_info_bank.isEmpty()) {
                    ToastUtils.show("请填写开户银行");
                    return;
                }
                if (account_info_card.isEmpty()) {
                    ToastUtils.show("请填写银行账号");
                    return;
                }
                // The constructor takes name, bank and card in that order. Gson turns the object
                // into a JSON string, which is sent as info_obj.
                bankBean bank = new bankBean(account_info_name, account_info_bank, account_info_card);
                Gson gson = new Gson();
                postContractPayment_Start(gson.toJson(bank));
            }


        });


    }

    private void postContractPayment_Start(String info_obj) {
        Util.showdialog(act, "");
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_ContractPayment_Start("V3En.ContractPayment.Start", id, info_obj);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    ToastUtils.show("操作成功");

                    // When isEnterpriseBacklog is 1, BacklogJump takes over after success and this
                    // branch neither sets a result nor finishes. Any other value sets RESULT_OK,
                    // opens the details screen with the same id and closes this one. A value of 2
                    // also calls BacklogJump.setOperationSuccess first.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        setResult(RESULT_OK);
                        Intent intent = new Intent(act, RequestPayoutDetailsActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        finish();
                    }

                } else if (code_result.equals("10101")) {
                    // Session expiry uses the same handling as loading: it clears stored
                    // preferences, closes every tracked activity and opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * These setters are the only way the bank fields change. The submit handler reads them on each
     * tap, so values set at any point before the tap are used.
     */
    public void setAccount_info_bank(String account_info_bank) {
        this.account_info_bank = account_info_bank;
    }

    public void setAccount_info_card(String account_info_card) {
        this.account_info_card = account_info_card;
    }

    public void setAccount_info_name(String account_info_name) {
        this.account_info_name = account_info_name;
    }
}
