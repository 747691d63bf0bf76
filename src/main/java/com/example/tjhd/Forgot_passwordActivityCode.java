/*
 * Second step of password recovery: shows the phone number from the "phone" extra, gets a code
 * through ForgotPasswordCodeDialog, and checks the code the user types. onGatcodeclick opens the
 * dialog, and when the dialog reports "smsreset" the get-code button is locked for 60 seconds with
 * a countdown. onclick ignores taps while the field is empty, using the same background check as
 * the previous screen. It then sends the phone without spaces and the MD5 of the code through the
 * client without a token. A "200" reply gives a ticket, which is passed with the phone to
 * Set_newpasswordActivity. "10101" clears saved data and returns to login; any other code shows
 * the server's message.
 */
package com.example.tjhd;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseEditTextClear;
import com.example.base.BaseInterface;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.loading_dialog.ForgotPasswordCodeDialog;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：忘记密码-输入验证码
 */
public class Forgot_passwordActivityCode extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private BaseEditTextClear mCodeEdittext;
    /**
     * mButton submits the code; mButton_code asks for a code and shows the countdown.
     */
    private Button mButton,mButton_code;
    private TextView mTitle_tv;
    /**
     * Kept with its spaces as received; each use strips them, except the extra passed to
     * Set_newpasswordActivity.
     */
    private String phoneNumber;
    private ForgotPasswordCodeDialog mCode_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_code);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTitle_tv = findViewById(R.id.activity_forgot_password_code_title);
        mCodeEdittext = findViewById(R.id.activity_forgot_password_code_codeEdittext);
        mFinish = findViewById(R.id.activity_forgot_password_code_finish);
        mButton = findViewById(R.id.activity_forgot_password_code_button);
        mButton_code = findViewById(R.id.activity_forgot_password_code_code_button);
        // Starts in the empty style so onclick ignores taps until a code is typed; the watcher
        // switches it after that.
        mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
    }

    @Override
    public void initData() {
        phoneNumber = getIntent().getStringExtra("phone");
        mTitle_tv.setText("请通过 " + phoneNumber + " 获取验证码");
    }

    @Override
    public void initViewOper() {

        mCodeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
                } else {
                    mButton.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取验证码 弹窗
     */
    public void onGatcodeclick(View view) {
        // Spaces are stripped first, so "123 4567 8901" becomes "12345678901".
        show_code_loading(phoneNumber.replaceAll(" ", ""));
    }

    private void show_code_loading(String phone) {
        // Each tap builds a new dialog and replaces the previous reference.
        mCode_dialog = new ForgotPasswordCodeDialog(act, R.layout.reg_graphical_code_dialog, phone);
        mCode_dialog.setCancelable(false);
        mCode_dialog.setCanceledOnTouchOutside(false);
        mCode_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mCode_dialog.show();

        mCode_dialog.setOnMyClickListener(new ForgotPasswordCodeDialog.OnMyClickListener() {
            @Override
            public void onMyClick(String code) {
                // Only the "smsreset" value starts the lockout; any other value does nothing here.
                if (code.equals("smsreset")) {

                    /**
                     * 计时器
                     */
                    mButton_code.setClickable(false);
                    mButton_code.setTextColor(Color.parseColor("#CCCCCC"));
                    // Runs 60000 ms in 1000 ms ticks. onTick shows whole seconds left by integer
                    // division, so 59,987 ms shows 59. onFinish makes the button clickable again
                    // and restores its text and color.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            mButton_code.setText(millisUntilFinished / 1000+" 秒后可重新获取");
                        }

                        @Override
                        public void onFinish() {
                            mButton_code.setClickable(true);
                            mButton_code.setTextColor(Color.parseColor("#409dfe"));
                            mButton_code.setText("获取验证码");
                        }
                    }.start();
                }
            }
        });
    }
public void onclick(View view){
    /**
     * 判断是否为空
     */
    Drawable background = mButton.getBackground();
    Resources resources = act.getResources();
    Drawable drawable = resources.getDrawable(R.drawable.but_bg_light_blue);
    ConstantState constantState = drawable.getConstantState();
    // Same empty-field check as onloginclick: a light background means the code field is empty, so
    // the tap is dropped.
    if (background.getConstantState().equals(constantState)) {
        return;
    }

    /**
     * 拿到输入的验证码
     */
    String code=getTvText(mCodeEdittext);

    // An empty code shows a toast and sends no request.
    if (code.equals("")){
        Util.showToast(act,"请输入正确的验证码");
    }else {
        /**
         * 请求接口验证验证码
         */
        ApiManager.getNoTokenInstance().create(ApiService.class)
                .postEnterprise_User_VerifyResetSmsLogin("Enterprise.User.VerifyResetSms",phoneNumber.replaceAll(" ", ""),MD5Util.encrypt(code))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            String body = responseCode.getBodyString(response);
                            String code_result = Utils_Json.getCode_result(body);
                            if (code_result.equals("200")) {
                                JSONObject jsonObject = new JSONObject(body);
                                // If "data" or "ticket" is missing, this throws JSONException,
                                // which the catch below only prints; the user sees nothing and
                                // stays on this screen.
                                String ticket = jsonObject.getJSONObject("data").getString("ticket");
                                Intent intent = new Intent(act, Set_newpasswordActivity.class);
                                intent.putExtra("ticket",ticket);
                                // The phone number is passed with its original spacing.
                                intent.putExtra("phoneNumber",phoneNumber);//要执行修改密码的手机号码
                                startActivity(intent);
                            } else if (code_result.equals("10101")) {
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            } else {
                                Util.showToast(act, Utils_Json.getCode_msg(body));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
}
