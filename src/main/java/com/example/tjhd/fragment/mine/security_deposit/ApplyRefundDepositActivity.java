/*
 * Loads the user's current deposit from the server, shows it as read-only rows, collects the
 * refund account, bank and account number, and submits a refund application after a confirm
 * dialog. onCreate runs initView, then initData, then initViewOper. The adapter must exist before
 * the info response fills it and before its click listener is set. A successful submit sets
 * RESULT_OK, opens the details of the new application and closes this form.
 */
package com.example.tjhd.fragment.mine.security_deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.example.tjhd.project_details.project_fund_management.security_deposit.adapter.NewSecurityDepositAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
申请退回保证金页面
 */
public class ApplyRefundDepositActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    /**
     * The three inputs are read only when submit is tapped, and they are passed in this order to
     * postApplyRefund.
     */
    private EditText mEditAccount, mEditBank, mEditNumber;
    private Button mButtonSubmit;
    //适配器
    private NewSecurityDepositAdapter mAdapter;
    //列表变量
    private ArrayList<NewSecurityDepositAdapter.ItemData> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund_deposit);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_apply_refund_deposit_finish);
        mRecycler = findViewById(R.id.activity_apply_refund_deposit_recycler);
        mEditAccount = findViewById(R.id.activity_apply_refund_deposit_account);
        mEditBank = findViewById(R.id.activity_apply_refund_deposit_bank);
        mEditNumber = findViewById(R.id.activity_apply_refund_deposit_number);
        mButtonSubmit = findViewById(R.id.activity_apply_refund_deposit_submit);

        //列表
        mRecycler.setLayoutManager(new LinearLayoutManager(act){
            // Vertical scrolling is turned off for this list, so the rows never scroll inside the
            // RecyclerView itself.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new NewSecurityDepositAdapter();
        // The list starts without data, and its rows arrive only in the info response.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        postGetStratRefundInfo();
    }

    //获取相关信息
    private void postGetStratRefundInfo() {
        // The progress dialog is dismissed in both onResponse and onFailure, so every finished
        // call closes it.
        Util.showdialog(act, "");
        Call<ResponseBody> responseBodyCall = ApiManager.getInstance().create(ApiService.class).postV3Tj_Deposit_GetStratRefundInfo("V3Tj.Deposit.GetStratRefundInfo");
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                // Only the codes "200" and "10101" get their own handling, and every other code
                // shows the server message as a toast.
                String code_result = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    JSONObject data = null;
                    try {
                        // On a JSONException, data stays null and is still handed to getStrVal
                        // below.
                        data = new JSONObject(bodyString).getJSONObject("data");
                    } catch (JSONException ignored) {}

                    String enterprise_name = Utils_Json.getStrVal(data, "enterprise_name");
                    String ent_level = Utils_Json.getStrVal(data, "ent_level");
                    String amount = Utils_Json.getStrVal(data, "amount");

                    // Two sections are built, deposit info and application info. Only the
                    // current-deposit row has the fourth argument "保证金记录", and it is the row wired
                    // to the item click listener in initViewOper.
                    mItems.add(new NewSecurityDepositAdapter.ItemData(0, "保证金信息", ""));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "承包方 ：    ", enterprise_name));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "承接体量 ：", ent_level));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "当前保证金 ：", amount + "元", "保证金记录"));

                    mItems.add(new NewSecurityDepositAdapter.ItemData(0, "申请信息", ""));
                    // The requested refund equals the whole current deposit. For example, an
                    // amount of "5000" shows "5000元" in both rows.
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "申请退回保证金 ：", amount + "元"));
                    mAdapter.upDataList(mItems);
                } else if (code_result.equals("10101")) {
                    // Code 10101 clears saved preferences, finishes every collected activity and
                    // opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, so the list stays empty and no message
                // is shown.
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void initViewOper() {
        //保证金记录
        mAdapter.setOnItemClickListener(() -> {
            Intent intent = new Intent(act, SecurityDepositRecordActivity.class);
            intent.putExtra("route", "详情");
            act.startActivity(intent);
        });

        //提交
        mButtonSubmit.setOnClickListener(v -> {
            // The tap is recorded before validation, so submits rejected below are counted as
            // well.
            StatisticsBase.insertData("提交");

            //账户
            String account = mEditAccount.getText().toString().trim();
            if (account.equals("")) {
                ToastUtils.show("请输入账户");
                return;
            }

            //开户银行
            String bank = mEditBank.getText().toString().trim();
            if (bank.equals("")) {
                ToastUtils.show("请输入开户银行");
                return;
            }

            //银行账号
            String number = mEditNumber.getText().toString().trim();
            if (number.equals("")) {
                ToastUtils.show("请输入银行账号");
                return;
            }

            // The callback receives the text of the pressed button, and only "确定申请" sends the
            // request. The captured account, bank and number are used as they were when submit was
            // tapped.
            Util.show_button_Dialog(act, "是否申请退保证金？", "我在想想", "确定申请", "审核通过后将无法接单，请慎重操作");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String string) {
                    if (string.equals("确定申请")) {
                        //退回保证金申请审核
                        postApplyRefund(account, bank, number);
                    }
                }
            });
        });

        //返回
        mFinish.setOnClickListener(v -> {
            // Here the left button "确定" finishes the activity and discards the typed fields, while
            // "取消" does nothing.
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String string) {
                    if (string.equals("确定")) {
                        finish();
                    }
                }
            });
        });
    }

    //退回保证金申请审核
    private void postApplyRefund(String account, String bank, String number) {
        Util.showdialog(act, "");
        // The server method name is sent together with the three trimmed inputs.
        Call<ResponseBody> responseBodyCall = ApiManager.getInstance().create(ApiService.class).postV3Tj_Deposit_ApplyRefund("V3Tj.Deposit.ApplyRefund", account, bank, number);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    ToastUtils.show("操作成功");

                    //回传结果给ActivityResultLauncher
                    setResult(Activity.RESULT_OK);

                    //申请id
                    String uid = "";
                    try {
                        // The data field holds the new application id. If parsing fails, uid stays
                        // "" and the details screen is still opened with it.
                        uid = new JSONObject(bodyString).getString("data");
                    } catch (JSONException ignored) {}

                    Intent intent = new Intent(act, RefundDetailsActivity.class);
                    intent.putExtra("id", uid);
                    startActivity(intent);
                    // Finishing after starting the details screen keeps this form out of the back
                    // stack.
                    finish();
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the entered values remain, so the user can submit again.
                Util.dialog_dismiss();
            }
        });
    }

}
