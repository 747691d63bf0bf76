/*
 * Collects the remark for a quality check's acceptance result and submits it together with the
 * checked methods. onCreate copies four Intent extras into fields and wires the buttons. submit
 * checks the remark, builds a map of the remark and the method JSON, and posts it with the order
 * id, check id and global id. The reply's result code picks the branch. On success an event is
 * posted before finish, so subscribers reload while this screen closes.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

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
import com.example.tjhd.three_point_zero.quality_acceptance.eventbus.quality_eventbus;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms the acceptance results of a construction order's quality check: opened with the
 * order's "id", "global_id", "check_id" and the checked methods ("json"). The remark and the
 * methods are sent with V3En.TaskQuality.Check; on success a quality_eventbus makes the open
 * acceptance list fetch itself again and the screen closes. An empty remark is refused.
 */
public class confirm_acceptance_results_Activity extends BaseActivity {

    /**
     * All four fields are set once in onCreate from extras and only read in submit. json is passed
     * on unchanged as the "method" value.
     */
    private String id, global_id, check_id, json;
    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_acceptance_results);
        id = getIntent().getStringExtra("id");
        global_id = getIntent().getStringExtra("global_id");
        check_id = getIntent().getStringExtra("check_id");
        json = getIntent().getStringExtra("json");
        ((TextView) findViewById(R.id.activity_confirm_acceptance_results_title)).setText("确认验收结果");
        mEdit = findViewById(R.id.activity_confirm_acceptance_results_edit);
        findViewById(R.id.activity_confirm_acceptance_results_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_confirm_acceptance_results_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The remark is trimmed, so one made only of whitespace is refused.
        String content = mEdit.getText().toString().trim();
        if (content.equals("")) {
            Util.showToast(act, "请输入验收说明");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // check_commit_detail carries the remark and method carries the launching screen's methods
        // JSON. A missing json extra is put into the HashMap as null.
        map.put("check_commit_detail", content);
        map.put("method", json);
        // The ids are passed in the order id, check_id, global_id, which differs from their field
        // order. postV3En_TaskQuality_Check decides which slot each one fills.
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_TaskQuality_Check("V3En.TaskQuality.Check", id, check_id, global_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // This local json shadows the field of the same name: inside the callback
                        // it is the reply body, not the methods.
                        String json = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(json);
                        if (mCode.equals("200")) {
                            Util.showToast(act, "提交成功");
                            // The event is posted before finish so any registered subscriber
                            // reloads; its empty message carries no data.
                            EventBus.getDefault().post(new quality_eventbus(""));
                            finish();
                        } else if (mCode.equals("10101")) {
                            // 10101 is treated as a lost session: preferences are cleared and the
                            // collected screens finished before LoginActivity starts.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the screen stays open with the remark kept for another
                        // attempt.
                        Util.showToast(act, "网络异常");
                    }
                });
    }
}
