/*
 * Collects an approval decision from a radio group and an opinion field, checks them in submit,
 * and posts them in one Retrofit call whose service name depends on the type. onCreate reads the
 * code and type extras, which submit reuses later, and wires the close and submit buttons. The
 * server's reply decides whether the screen closes, sends the user to login or shows the server's
 * message.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Approves a document ("code") of the kind named by "type" (竣工结算, 劳务结算, 结算资料初审,
 * 扣质保金): pass or fail with an opinion, which a fail needs. Settlement documents go to
 * Task.Settlement.Audit, a warranty deduction to V3Tj.WarrantyDeposit.Audit; status is the text
 * the detail pages show ("审批通过" / "审批不通过"). Done, it returns result 1, which the
 * callers reload on.
 */
public class CompletionSettlementApprovalActivity extends BaseActivity {

    /**
     * Both are replaced by the intent extras in onCreate, so they are null if the opener passed no
     * such extra.
     */
    private String code = "";
    private String type = "";
    private RadioGroup mResult;
    private EditText mOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_settlement_approval);
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.activity_completion_settlement_approval_title)).setText(type + "审批");
        findViewById(R.id.activity_completion_settlement_approval_finish).setOnClickListener(v -> finish());
        mResult = findViewById(R.id.activity_completion_settlement_approval_result);
        mOpinion = findViewById(R.id.activity_completion_settlement_approval_opinion);
        findViewById(R.id.activity_completion_settlement_approval_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        int checked = mResult.getCheckedRadioButtonId();
        String opinion = mOpinion.getText().toString().trim();
        if (checked == View.NO_ID) {
            Util.showToast(act, "请选择审批结果");
            return;
        }
        // Any checked button other than the yes button counts as a fail, which then needs a
        // non-empty trimmed opinion; a pass may go with an empty opinion.
        boolean pass = checked == R.id.activity_completion_settlement_approval_yes;
        if (!pass && opinion.isEmpty()) {
            Util.showToast(act, "请输入不通过原因");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", opinion);
        map.put("type", type);
        // Only the exact type 扣质保金 goes to V3Tj.WarrantyDeposit.Audit; every other type, null
        // included, goes to Task.Settlement.Audit.
        String service = "扣质保金".equals(type) ? "V3Tj.WarrantyDeposit.Audit" : "Task.Settlement.Audit";
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Settlement_Audit(service, code, pass ? "审批通过" : "审批不通过", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(json);
                        // Only "200" sets result 1 and closes; "10101" clears the stored
                        // preferences, finishes every collected activity and opens LoginActivity;
                        // any other result shows the server's message and leaves the form open for
                        // another try.
                        if (result.equals("200")) {
                            setResult(1);
                            finish();
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
