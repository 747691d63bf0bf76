/*
 * Checks the two typed passwords, then sends the MD5 of the new password with the cleaned phone
 * and the ticket through the no-token API client. A 200 answer closes every collected activity and
 * opens LoginActivity; any other code toasts the server message. onCreate calls initView, initData
 * and initViewOper in that order, since the listeners need the views and submit needs the extras.
 */
package com.example.tjhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：忘记密码-设置新密码
 * Last step of password reset: the ticket from Forgot_passwordActivityCode sets the new password
 * of "phoneNumber" (passed on with its formatting spaces), then the user logs in again.
 */
public class Set_newpasswordActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private EditText mPassword, mPassword_two;
    private Button mButton;
    /**
     * Both are read from the intent extras in initData and sent unchanged with the reset request.
     */
    private String mTicket, mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_newpassword);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_set_newpassword_finish);
        mPassword = findViewById(R.id.activity_set_newpassword_password);
        mPassword_two = findViewById(R.id.activity_set_newpassword_password_two);
        mButton = findViewById(R.id.activity_set_newpassword_button);
    }

    @Override
    public void initData() {
        mTicket = getIntent().getStringExtra("ticket");
        // Spaces are stripped so the request gets plain digits: "123 4567 8901" becomes
        // "12345678901".
        mPhone = getIntent().getStringExtra("phoneNumber").replaceAll(" ", "");
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String password = getTvText(mPassword);
        // The strength check comes before the match check, so a weak password reports that even
        // when the two fields differ.
        if (!Util.Verify_password(password)) {
            ToastUi.getToastEmail().ToastShow_textview(act, null, "请输入至少含数字和字母的8-16位密码");
            return;
        }
        if (!password.equals(getTvText(mPassword_two))) {
            ToastUi.getToastEmail().ToastShow_textview(act, null, "两次输入密码不一致");
            return;
        }
        // Goes through getNoTokenInstance(), where SetUpPasswordActivity calls getInstance().
        ApiManager.getNoTokenInstance().create(ApiService.class)
                .postEnterprise_User_ResetPasswordLogin("Enterprise.User.ResetPassword", mPhone, MD5Util.encrypt(password), mTicket)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        if (Utils_Json.getCode_result(body).equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "修改成功");
                            //回到登录页，用新密码登录
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Every non-200 answer, the login-expired code included, only toasts
                            // the server message here, unlike ChangeDetailFiles.ok.
                            ToastUi.getToastEmail().ToastShow_textview(act, null, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Nothing is retried; both typed passwords stay in the fields.
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "网络异常");
                    }
                });
    }
}
