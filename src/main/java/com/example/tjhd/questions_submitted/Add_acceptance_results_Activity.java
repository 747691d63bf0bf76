/*
 * Keeps the chosen process_status as screen state, set by two buttons and read by submit, and
 * sends it with the trimmed remark and an optional config_id. choose marks one button selected and
 * clears the other, so only one shows as chosen and the last tap wins. The button texts and title
 * follow type: "确认" gives 处理完成 and 继续处理, any other type gives 验收通过 and 继续整改.
 */
package com.example.tjhd.questions_submitted;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms ("确认") a handled question or accepts ("验收") a rectification: opened with its "code",
 * the "type" word and "config_id". The result is finished (process_status "3") or to be continued
 * ("2"), sent with the remark by V3En.ProblemBills.Confirm; the screen closes when the server took
 * it. No result chosen is refused before sending.
 */
public class Add_acceptance_results_Activity extends BaseActivity {

    private String code, type, config_id;
    /**
     * Stays empty until a button is tapped; a tap can change it but never clear it.
     */
    private String process_status = "";
    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_acceptance_results);
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        config_id = getIntent().getStringExtra("config_id");
        TextView pass = findViewById(R.id.activity_add_acceptance_results_pass);
        TextView again = findViewById(R.id.activity_add_acceptance_results_again);
        pass.setText(type.equals("确认") ? "处理完成" : "验收通过");
        again.setText(type.equals("确认") ? "继续处理" : "继续整改");
        // The pass button always maps to "3" and the again button to "2", whatever text type gave
        // them.
        pass.setOnClickListener(v -> choose("3", pass, again));
        again.setOnClickListener(v -> choose("2", again, pass));
        ((TextView) findViewById(R.id.activity_add_acceptance_results_title)).setText(type + "结果");
        mEdit = findViewById(R.id.activity_add_acceptance_results_edit);
        findViewById(R.id.activity_add_acceptance_results_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_add_acceptance_results_submit).setOnClickListener(v -> submit());
    }

    private void choose(String status, TextView chosen, TextView other) {
        process_status = status;
        chosen.setSelected(true);
        other.setSelected(false);
    }

    private void submit() {
        if (process_status.equals("")) {
            Util.showToast(act, "请选择" + type + "结果");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The remark may be empty; it is sent trimmed either way.
        map.put("content", mEdit.getText().toString().trim());
        // config_id is sent only when the extra was present and non-empty; otherwise the map has
        // no such key.
        if (config_id != null && !config_id.equals("")) {
            map.put("config_id", config_id);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProblemBills_Confirm("V3En.ProblemBills.Confirm", code, process_status, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(json);
                        // "200" shows success, sets result 1 and closes; "10101" clears stored
                        // preferences, finishes every collected activity and opens LoginActivity;
                        // anything else shows the server's message and the screen stays for a
                        // retry.
                        if (mCode.equals("200")) {
                            Util.showToast(act, "提交成功");
                            setResult(1);
                            finish();
                        } else if (mCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed call only shows a toast; the chosen result and remark stay in
                        // place, so the user can submit again.
                        Util.showToast(act, "网络异常");
                    }
                });
    }
}
