/*
 * Reads its extras once in onCreate and derives type from the title. submit then validates the two
 * fields before one Retrofit call, and the server's reply decides between closing, returning to
 * login or showing the server's message. Creating and editing use the same call; the code key is
 * added to the map only for an edit.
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
 * Submits a question ("问题", type "1") or a rectification item (type "2"), as the opening screen's
 * "title" says, for the project "global_id"; a non-empty "code" edits that one again. The content
 * and the deadline (yyyy-MM-dd) are sent with V3En.ProblemBills.CreateOrUpdate; on success the
 * screen closes with result 2, which makes the list fetch itself again. Empty content or a
 * deadline not in that form is refused before sending.
 */
public class Add_question_Activity extends BaseActivity {

    private String code, type, title, global_id;
    private EditText mEdit, mDeadline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        global_id = getIntent().getStringExtra("global_id");
        // A title containing 问题 gives type "1"; a null title or any other title gives "2", e.g.
        // 新增问题 gives "1" and 新增整改 gives "2".
        type = title != null && title.contains("问题") ? "1" : "2";
        ((TextView) findViewById(R.id.activity_add_question_title)).setText(title);
        mDeadline = findViewById(R.id.activity_add_question_deadline);
        mEdit = findViewById(R.id.activity_add_question_edit);
        findViewById(R.id.activity_add_question_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_add_question_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = mEdit.getText().toString().trim();
        String deadline = mDeadline.getText().toString().trim();
        // Content is checked first, so with both fields wrong only the content message shows.
        if (content.equals("")) {
            Util.showToast(act, "请输入内容");
            return;
        }
        // The whole trimmed text must be four, two and two digits joined by hyphens: 2024-01-31
        // passes, 2024-1-31 fails; only the digit pattern is tested.
        if (!deadline.matches("\\d{4}-\\d{2}-\\d{2}")) {
            Util.showToast(act, "请输入期限，如2024-01-31");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("type", type);
        // code goes into the map only when non-empty, so a new item is sent without it.
        if (code != null && !code.equals("")) {
            map.put("code", code);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProblemBills_CreateOrUpdate("V3En.ProblemBills.CreateOrUpdate", global_id, deadline, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(json);
                        // "200" closes with result 2; "10101" clears stored preferences, finishes
                        // all collected activities and opens LoginActivity; anything else shows
                        // the server's message and keeps the input.
                        if (mCode.equals("200")) {
                            Util.showToast(act, "提交成功");
                            setResult(2);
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
                        // The input stays on screen after a network failure, so submitting again
                        // resends it.
                        Util.showToast(act, "网络异常");
                    }
                });
    }
}
