/*
 * Resets the password in two chained server calls, and these run only after the form passes its
 * checks. The trimmed SMS code is MD5-hashed and verified first, and the ticket from that answer
 * is sent with the MD5-hashed new password. Both calls use the inner Answer callback, which
 * unwraps the data object of a 200 answer and otherwise toasts the server message, so a failed
 * first step never reaches the reset. The captcha dialog only marks the code button as sent;
 * submit does not check that it was used.
 */
package com.example.tjhd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.loading_dialog.Reg_Graphical_code_Dialog;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new password for the phone in the "phone" extra when the old one is too weak: an SMS code
 * (sent after the captcha dialog) buys a ticket, the ticket resets the password, and the screen
 * answers RESULT_OK.
 */
public class SetUpPasswordActivity extends BaseActivity {
    /**
     * Phone number from the caller: it is shown on screen, passed to the captcha dialog and sent
     * with both requests.
     */
    private String mPhone;
    private EditText mCode, mPassword, mPasswordTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_up_password);
        mPhone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.act_set_up_password_phone)).setText(mPhone);
        mCode = findViewById(R.id.act_set_up_password_code);
        mPassword = findViewById(R.id.act_set_up_password_password);
        mPasswordTwo = findViewById(R.id.act_set_up_password_password_two);
        findViewById(R.id.act_set_up_password_finish).setOnClickListener(v -> finish());
        Button getCode = findViewById(R.id.act_set_up_password_get_code);
        getCode.setOnClickListener(v -> {
            // The dialog receives the phone and the "smsreset" type; the button only changes its
            // text when the dialog calls back.
            Reg_Graphical_code_Dialog dialog = new Reg_Graphical_code_Dialog(act, R.layout.reg_graphical_code_dialog, mPhone, "smsreset");
            dialog.setOnMyClickListener(s -> getCode.setText("已发送"));
            dialog.show();
        });
        findViewById(R.id.act_set_up_password_button).setOnClickListener(v -> submit());
    }

    private void submit() {
        String code = mCode.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one message shows; the
        // code is trimmed, so blanks alone count as empty.
        if (code.equals("")) {
            ToastUi.getToastEmail().ToastShow_textview(act, null, "请输入验证码");
        } else if (!Util.Verify_password(password)) {
            ToastUi.getToastEmail().ToastShow_textview(act, null, "请输入至少含数字和字母的8-16位密码");
        } else if (!password.equals(mPasswordTwo.getText().toString().trim())) {
            ToastUi.getToastEmail().ToastShow_textview(act, null, "两次输入密码不一致");
        } else {
            ApiManager.getInstance().create(ApiService.class)
                    .postEnterprise_User_VerifyResetSms("Enterprise.User.VerifyResetSms", mPhone, MD5Util.encrypt(code))
                    .enqueue(new Answer() {
                        @Override
                        void onSuccess(JSONObject data) throws JSONException {
                            ApiManager.getInstance().create(ApiService.class)
                                    .postEnterprise_User_ResetPassword("Enterprise.User.ResetPassword", mPhone,
                                            MD5Util.encrypt(password), data.getString("ticket"))
                                    .enqueue(new Answer() {
                                        @Override
                                        void onSuccess(JSONObject data) {
                                            // Reached only when the reset also answered 200; the
                                            // phone and the new password go to
                                            // Utils_Sp.add_Automatic before the caller gets
                                            // RESULT_OK.
                                            Utils_Sp.add_Automatic(act, mPhone, password);
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    });
                        }
                    });
        }
    }

    /** Hands the data of a successful answer on, and shows the server's message otherwise. */
    private abstract class Answer implements Callback<ResponseBody> {
        /**
         * May throw JSONException; onResponse catches it and falls back to the toast below it.
         */
        abstract void onSuccess(JSONObject data) throws JSONException;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            String body = responseCode.getBodyString(response);
            try {
                // Any other code, or a body that fails to parse, skips to the toast below.
                if (Utils_Json.getCode_result(body).equals("200")) {
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    // A 200 answer without a data object still calls onSuccess, with an empty
                    // object.
                    onSuccess(data == null ? new JSONObject() : data);
                    return;
                }
            } catch (JSONException e) {
                // Shown as the server's message below.
            }
            ToastUi.getToastEmail().ToastShow_textview(act, null, Utils_Json.getCode_msg(body));
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A transport failure only toasts; nothing is retried and the form keeps its input.
            ToastUi.getToastEmail().ToastShow_textview(act, null, "网络异常");
        }
    }
}
