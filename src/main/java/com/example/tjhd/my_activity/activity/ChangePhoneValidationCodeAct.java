/*
 * Verifies the user's current password plus an image captcha before a phone number change, then
 * passes the ticket the server returns to ChangePhoneActivity. onCreate binds the views, reads the
 * "phone" extra and requests the first captcha, then installs the listeners. A new captcha is
 * fetched when the refresh icon is tapped and after every failed verification. Two text watchers
 * share the mButton_boolean flag that gates the submit click, so the request is only sent once
 * both fields hold text. The server's result code decides the next step: go on to the next screen,
 * force a return to login, clear fields, or show a toast.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseEditTextClear;
import com.example.base.BaseInterface;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.loading_dialog.Reg_Graphical_code_Dialog;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更换手机号码的验证码页面
 */

public class ChangePhoneValidationCodeAct extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private EditText mPassword;
    private BaseEditTextClear mCode;
    private ImageView mCode_image;
    private ImageView mCode_refresh;
    private Button mButton;
    /**
     * Inverted gate: true means the submit button is inactive and its click does nothing. The text
     * watchers set it to false only while both inputs are non-empty.
     */
    private boolean mButton_boolean = true;
    /**
     * Number being replaced, read from the launching Intent's "phone" extra. It is sent with the
     * verification and forwarded to ChangePhoneActivity as the "mPhone" extra.
     */
    private String mPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_phone_validation_code);
        initView();
        initData();
        initViewOper();
    }



    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_change_phone_validation_code_finish);
        mPassword = (EditText) findViewById(R.id.activity_change_phone_validation_code_phone);
        mCode = (BaseEditTextClear) findViewById(R.id.activity_change_phone_validation_code_code);
        mCode_image = (ImageView) findViewById(R.id.activity_change_phone_validation_code_image);
        mCode_refresh = (ImageView) findViewById(R.id.activity_change_phone_validation_code_refresh);
        mButton = (Button) findViewById(R.id.activity_change_phone_validation_code_button);
        // The screen opens with both inputs empty, so it starts in the inactive look and state.
        mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        mButton_boolean = true;
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mPhone = intent.getStringExtra("phone");
        // The captcha request is made as soon as the phone extra has been read. Nothing else in
        // setup waits for its response.
        init_code();

    }

    /**
     * 获取图形验证码
     */
    private void init_code() {
        // Requests a captcha for the "resetphone" purpose. Only a "200" result code updates the
        // image; other codes and network failures leave the image as it was.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Captcha_GetCaptcha("V3Tj.Captcha.GetCaptcha", "resetphone").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String result_sus = Utils_Json.getCode_result(result);
                if (result_sus.equals("200")){
                    show_bitmap(result);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 截取图片
     * @param result
     */
    private void show_bitmap(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String data = json.getString("data");
            // The data string is split on commas and only the second segment is decoded as Base64.
            // For example, "header,payload" yields "payload".
            String code = data.split(",")[1];
            Bitmap bitmap =  Reg_Graphical_code_Dialog.base64ToBitmap(code);
            mCode_image.setImageBitmap(bitmap);
        } catch (JSONException e) {
        }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while either field is empty (flag true).
                if (mButton_boolean)return;
                String password = mPassword.getText().toString().trim();
                String code = mCode.getText().toString().trim();
                // The password is trimmed and hashed with MD5Util.encrypt before sending; the
                // captcha is sent as trimmed text.
                ApiManager.getInstance().create(ApiService.class).postEnterprise_User_VerifyResetPhonePassword("Enterprise.User.VerifyResetPhonePassword",
                        mPhone, MD5Util.encrypt(password),code).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = responseCode.getBodyString(response);
                            String result_code = Utils_Json.getCode_result(result);
                            // Success reads data.result.ticket and hands it, with the phone, to
                            // ChangePhoneActivity. finish() removes this screen so Back from the
                            // next one does not return here.
                            if (result_code.equals("200")){
                                JSONObject json = new JSONObject(result);
                                JSONObject data = json.getJSONObject("data");
                                JSONObject result1 = data.getJSONObject("result");
                                String ticket = result1.getString("ticket");
                                Intent intent = new Intent(act, ChangePhoneActivity.class);
                                intent.putExtra("ticket",ticket);
                                intent.putExtra("mPhone",mPhone);
                                startActivity(intent);
                                finish();
                            }else if (result_code.equals("10101")){
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                Intent i_main = new Intent(act, LoginActivity.class);
                                startActivity(i_main);
                            }else if (result_code.equals("10030")){
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "连续错误5次，账号锁定5分钟");
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                Intent i_main = new Intent(act, LoginActivity.class);
                                startActivity(i_main);
                            }else if (result_code.equals("10111")){
                                // Clearing the text fires the watchers below, which set
                                // mButton_boolean back to true and restore the inactive
                                // background. The user must type both values again, against the
                                // freshly fetched captcha.
                                mPassword.setText("");
                                mCode.setText("");
                                init_code();
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "密码错误，请重新输入");
                            }else if (result_code.equals("10036")){
                                // Wrong captcha: only the captcha field is cleared, so the typed
                                // password stays for the retry.
                                mCode.setText("");
                                init_code();
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "验证码错误，请重新输入");
                            }else {
                                // Any other code also refreshes the captcha, then shows the
                                // server's own message.
                                init_code();
                                Util.showToast(act, Utils_Json.getCode_msg(result));
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // A network failure shows nothing and leaves the button state unchanged, so
                    // another tap retries with the same input.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the gate from this field's new text and the other field's trimmed
                // text. The captcha watcher mirrors this, so whichever field changed last decides
                // the state, e.g. password "abc" with captcha "" keeps the button inactive.
                String code = mCode.getText().toString().trim();
                if (!editable.toString().equals("")&&!code.equals("")){
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    mButton_boolean = false;
                }else {
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                    mButton_boolean = true;
                }
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the password watcher, with the roles of the two fields swapped.
                String name = mPassword.getText().toString().trim();
                if (!editable.toString().equals("")&&!name.equals("")){
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    mButton_boolean = false;
                }else {
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                    mButton_boolean = true;
                }
            }
        });
        mCode_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual refresh fetches a new image but leaves any typed captcha text in place.
                init_code();
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
