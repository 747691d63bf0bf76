/*
 * Validates the verdict form, then hands off to the static audit, which sends the verdict and
 * closes whichever activity it was given. The form needs a checked option, and it needs the
 * explanation only for a refusal. audit takes the activity and the result code as arguments, so
 * another screen can call it with its own code.
 */
package com.example.tjhd.change_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 变更（洽商）审核：审核结果（通过 / 不通过）与审核说明，不通过时说明必填。Extras: code (the change),
 * project_id, arrayListDuty, cost_type. Sends Task.Change.Audit with status "1" (pass) or "3"
 * (fail), the same codes as the decision confirmation; done, it returns RESULT_OK, on which
 * ChangeDetailsActivity reloads.
 */
public class EngApprovalActivity extends BaseActivity implements BaseInterface {
    private RadioGroup mResult;
    private EditText mInstructions;
    /**
     * Read from the "code" extra in initData before submit can run.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engapproval);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_engapproval_finish));
        mResult = findViewById(R.id.activity_engapproval_processing_result);
        mInstructions = findViewById(R.id.activity_engapproval_instructions);
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_engapproval_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        int checked = mResult.getCheckedRadioButtonId();
        String content = getTvText(mInstructions);
        // getCheckedRadioButtonId returns -1 when nothing is checked.
        if (checked == -1) {
            Util.showToast(act, "请选择审核结果");
            return;
        }
        // Any checked button other than the yes one counts as a refusal.
        boolean pass = checked == R.id.activity_engapproval_yes;
        // A pass may go with an empty explanation, which is still sent as "content".
        if (!pass && content.isEmpty()) {
            Util.showToast(act, "请输入审核说明");
            return;
        }
        // RESULT_OK is the result ChangeDetailsActivity reloads on.
        audit(this, code, pass, content, Activity.RESULT_OK);
    }

    /**
     * Sends the verdict on a change (Task.Change.Audit, "1" passes, "3" refuses); once it is taken
     * the screen closes with the given result.
     */
    static void audit(Activity act, String code, boolean pass, String content, int resultCode) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // Example: pass false sends status "3" with the typed explanation in the map.
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Audit("Task.Change.Audit", code, pass ? "1" : "3", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                    act.setResult(resultCode);
                    act.finish();
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
