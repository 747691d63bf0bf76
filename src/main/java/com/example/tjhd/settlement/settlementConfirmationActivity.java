/*
 * Confirms a settlement's amount with an optional note and posts both in one call. onCreate runs
 * initView, initData and initViewOper in that order: first the views and amount filter, then the
 * settlement code from the Intent, then the submit listener. submit refuses an empty amount. It
 * sends the amount, a fixed "[]" argument and the note in a map, then branches on the reply's
 * result code.
 */
package com.example.tjhd.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.CashierInputFilter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 结算确认 of the settlement "code": the confirmed amount (required) and a note, sent with
 * V3Tj.Settlement.Confirm; done, it returns RESULT_OK, on which settlementDetailsActivity reloads.
 */
public class settlementConfirmationActivity extends BaseActivity implements BaseInterface {
    private EditText mAmount, mContent;
    /**
     * This starts as an empty string, but initData replaces it with the "code" extra, which is
     * null when the launching Intent lacks it.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_confirmation);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_settlement_confirmation_finish));
        mAmount = findViewById(R.id.activity_settlement_confirmation_amount);
        // An InputFilter runs on every edit, so the amount text already passes CashierInputFilter
        // with these two arguments when submit reads it.
        mAmount.setFilters(new InputFilter[]{new CashierInputFilter(999999999.0, 0)});
        mContent = findViewById(R.id.activity_settlement_confirmation_content);
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_settlement_confirmation_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String amount = getTvText(mAmount);
        // Only the amount is required; an empty note is still sent under confirm_content.
        if (amount.isEmpty()) {
            Util.showToast(act, "请输入结算确认金额");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("confirm_content", getTvText(mContent));
        // The amount is sent as the typed text, not as a parsed number, and "[]" is passed as a
        // fixed argument.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Settlement_Confirm("V3Tj.Settlement.Confirm", code, amount, "[]", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                    Util.showToast(act, "操作成功");
                    // The result is set before finish so the caller receives it when this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // A failed call changes nothing on screen, and the typed values stay for another try.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
