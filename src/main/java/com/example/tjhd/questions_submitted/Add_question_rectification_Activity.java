/*
 * Sends a typed explanation for one question or rectification item to the server once. onCreate
 * reads the "code" and "type" extras and wires the two buttons. submit checks the text, posts it
 * and branches on the reply's result code. Code 200 sets result 1 and closes the screen, 10101
 * clears saved data and goes to login, and any other code shows the server's message.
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
 * Handles ("处理") a submitted question or rectifies ("整改") an item: opened with its "code" and
 * the "type" word; the typed explanation is sent with V3En.ProblemBills.Reform and the screen
 * closes when the server took it. An empty explanation is refused before sending.
 */
public class Add_question_rectification_Activity extends BaseActivity {

    /**
     * Both fields are read from the launching Intent and are null when an extra is missing. type
     * appears in the title and in the empty-input toast, and code names the item sent to the
     * server.
     */
    private String code, type;
    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question_rectification);
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.activity_add_question_rectification_title)).setText(type + "说明");
        mEdit = findViewById(R.id.activity_add_question_rectification_edit);
        findViewById(R.id.activity_add_question_rectification_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_add_question_rectification_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed, so input of only spaces counts as empty and is refused with the
        // toast below.
        String content = mEdit.getText().toString().trim();
        if (content.equals("")) {
            Util.showToast(act, "请输入" + type + "说明");
            return;
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProblemBills_Reform("V3En.ProblemBills.Reform", code, content, new HashMap<String, String>())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(json);
                        if (mCode.equals("200")) {
                            Util.showToast(act, "提交成功");
                            // Result code 1 is set before finish so the calling screen receives it
                            // when this one closes.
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
                        // A failed call only shows a toast, and the screen stays open with the
                        // text kept for another try.
                        Util.showToast(act, "网络异常");
                    }
                });
    }
}
