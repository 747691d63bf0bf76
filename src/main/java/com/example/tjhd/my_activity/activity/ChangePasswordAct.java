/*
 * Runs a password-reset screen: the user enters a phone number, an SMS code and the new password
 * twice, and the code then makes two chained server calls. The four text watchers keep the submit
 * button's background in step with whether all four fields are filled, and the submit click reads
 * that background back to decide whether to act at all. The get-code button opens a picture-code
 * dialog, and once that dialog reports success a 60-second countdown locks the button. A valid
 * submit first verifies the MD5 of the SMS code to obtain a ticket, then sends the MD5 of the new
 * password with that ticket. On success it may store the password and return result 6 to the
 * caller.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.example.base.change_password_editText;
import com.example.loading_dialog.Reg_Graphical_code_Dialog;
import com.example.statistics.StatisticsBase;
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
 * The activity implements BaseInterface, and onCreate calls its three init methods itself.
 */
public class ChangePasswordAct extends BaseActivity implements BaseInterface{
    /**
     * The views whose ids end in _gt are marker icons that are shown when their field fails
     * validation. The *_hidden icons toggle plain-text display of the two password fields.
     */
    private ImageView mFinish,mImage_phone,mImage_code,mImage_password,mImage_password_hidden,mImage_password_two,mImage_password_two_hidden;
    private EditText mEd_Phone;
    private Button mButton,mbutton_get_code;
    private BaseEditTextClear mEd_Code;
    private change_password_editText mEd_Password;
    private change_password_editText mEd_Password_two;
    private Reg_Graphical_code_Dialog mCode_dialog;

    /**
     * True means the matching password field is masked. Each eye-icon click flips the flag and the
     * transformation method together, so the flag and the field's display never drift apart.
     */
    private boolean mEd_Password_boolean = true;
    private boolean mEd_Password_two_boolean = true;

    /**
     * mPhone keeps the number passed in the intent, and it is compared with the typed number after
     * a successful reset. mType decides whether the phone field is editable and whether a result
     * code is set on finish.
     */
    private String mPhone = "",mType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changepassword);

        // The order matters: initData writes into mEd_Phone, which only initView assigns, and
        // initViewOper attaches listeners to views that must already be found.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_change_password_finish);
        mEd_Phone = (EditText) findViewById(R.id.activity_change_password_phone);
        mImage_phone = (ImageView) findViewById(R.id.activity_change_password_phone_gt);
        mButton = (Button) findViewById(R.id.activity_change_password_button);
        // The light blue background is the button's "inactive" state. The submit click compares
        // against this exact drawable, so the screen opens with submit disabled.
        mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
        mEd_Code = (BaseEditTextClear) findViewById(R.id.activity_change_password_code);
        mImage_code = (ImageView) findViewById(R.id.activity_change_password_code_gt);
        mbutton_get_code = (Button) findViewById(R.id.activity_change_password_getcode);
        mEd_Password = (change_password_editText) findViewById(R.id.activity_change_password_password);
        mImage_password = (ImageView) findViewById(R.id.activity_change_password_password_gt);
        mImage_password_hidden = (ImageView) findViewById(R.id.activity_change_password_password_hidden);
        mEd_Password_two = (change_password_editText) findViewById(R.id.activity_change_password_passwordtwo);
        mImage_password_two = (ImageView) findViewById(R.id.activity_change_password_passwordtwo_gt);
        mImage_password_two_hidden = (ImageView) findViewById(R.id.activity_change_password_passwordtwo_hidden);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mPhone = intent.getStringExtra("phone");
        mType = intent.getStringExtra("type");
        mEd_Phone.setText(mPhone);
        // An empty type leaves the phone editable in dark text. Any other value locks the field in
        // grey, and after a successful reset the activity also calls setResult(6) before
        // finishing.
        if(mType.equals("")){
            mEd_Phone.setEnabled(true);
            mEd_Phone.setTextColor(Color.parseColor("#333333"));
        }else{
            mEd_Phone.setEnabled(false);
            mEd_Phone.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void initViewOper() {

        mEd_Phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All four watchers apply the same rule: the button gets login_but_bg only when
                // all four trimmed fields are non-empty. Each watcher tests its own field through
                // editable and reads the other three. For example, typing into the code field
                // while the second password is still blank keeps it light blue.
                String Ed_Code = mEd_Code.getText().toString().trim();
                String Ed_Password = mEd_Password.getText().toString().trim();
                String Ed_Password_Two = mEd_Password_two.getText().toString().trim();
                if(editable.toString().equals("") || Ed_Code.equals("") || Ed_Password.equals("") || Ed_Password_Two.equals("")){
                    mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
                }else{
                    mButton.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });

        mEd_Code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This mirrors the phone watcher, with the code field checked through editable.
                String Ed_Phone = mEd_Phone.getText().toString().trim();
                String Ed_Password = mEd_Password.getText().toString().trim();
                String Ed_Password_Two = mEd_Password_two.getText().toString().trim();
                if(editable.toString().equals("") || Ed_Phone.equals("") || Ed_Password.equals("") || Ed_Password_Two.equals("")){
                    mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
                }else{
                    mButton.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });

        mEd_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same all-four-filled rule applies, seen from the first password field.
                String Ed_Phone = mEd_Phone.getText().toString().trim();
                String Ed_Code = mEd_Code.getText().toString().trim();
                String Ed_Password_Two = mEd_Password_two.getText().toString().trim();
                if(editable.toString().equals("") || Ed_Phone.equals("") || Ed_Code.equals("") || Ed_Password_Two.equals("")){
                    mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
                }else{
                    mButton.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });

        // The eye icon is visible only while the password field reports that it has focus, so only
        // the focused password field offers the show/hide toggle.
        mEd_Password.setonFocusChange(new change_password_editText.onFocusChange() {
            @Override
            public void mFocusChange(boolean state) {
                if (state) {
                    mImage_password_hidden.setVisibility(View.VISIBLE);
                } else {
                    mImage_password_hidden.setVisibility(View.GONE);
                }
            }
        });


        mEd_Password_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same all-four-filled rule applies, seen from the second password field.
                String Ed_Phone = mEd_Phone.getText().toString().trim();
                String Ed_Code = mEd_Code.getText().toString().trim();
                String Ed_Password = mEd_Password.getText().toString().trim();
                if(editable.toString().equals("") || Ed_Phone.equals("") || Ed_Code.equals("") || Ed_Password.equals("")){
                    mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
                }else{
                    mButton.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });

        // The second field's eye icon follows that field's focus in the same way.
        mEd_Password_two.setonFocusChange(new change_password_editText.onFocusChange() {
            @Override
            public void mFocusChange(boolean state) {
                if (state) {
                    mImage_password_two_hidden.setVisibility(View.VISIBLE);
                } else {
                    mImage_password_two_hidden.setVisibility(View.GONE);
                }
            }
        });


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //密码是否明文
        mImage_password_hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a masked field, HideReturnsTransformationMethod reveals the text and swaps
                // the icon. The next click restores PasswordTransformationMethod and the hidden
                // icon.
                if (mEd_Password_boolean){
                    mEd_Password_boolean = false;
                    mEd_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImage_password_hidden.setImageResource(R.drawable.act_login_xs);
                }else {
                    mEd_Password_boolean = true;
                    mEd_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImage_password_hidden.setImageResource(R.drawable.act_login_yincang);
                }
            }
        });

        //密码是否明文
        mImage_password_two_hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same toggle, driven by its own flag so that the two fields are
                // independent.
                if (mEd_Password_two_boolean){
                    mEd_Password_two_boolean = false;
                    mEd_Password_two.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImage_password_two_hidden.setImageResource(R.drawable.act_login_xs);
                }else {
                    mEd_Password_two_boolean = true;
                    mEd_Password_two.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImage_password_two_hidden.setImageResource(R.drawable.act_login_yincang);
                }
            }
        });

        //按钮点击事件
        mbutton_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Ed_Phone = mEd_Phone.getText().toString().trim();
                // The phone number must be non-empty and pass Util.validatePhoneNumber before the
                // picture-code dialog opens. On either failure the phone marker is shown and
                // nothing is requested.
                if(Ed_Phone.equals("")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入手机号");
                    mImage_phone.setVisibility(View.VISIBLE);
                    return;
                }

                if(!Util.validatePhoneNumber(Ed_Phone)){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入正确的手机号");
                    mImage_phone.setVisibility(View.VISIBLE);
                    return;
                }

                mImage_phone.setVisibility(View.GONE);
                // "smsreset" is passed to the dialog as the request type. The dialog listener
                // later compares the string it gets back to this same value before starting the
                // countdown.
                show_code_loading(Ed_Phone,"smsreset");
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 获取按钮当前背景
                Drawable mYanse = mButton.getBackground();
                // 获取资源对象的常量状态
                Drawable.ConstantState mConstantState = act.getResources().getDrawable(R.drawable.but_bg_light_blue).getConstantState();
                // 判断两个资源对象的常量状态是否一致
                if(mYanse.getConstantState().equals(mConstantState)){
                    // The background doubles as the enabled flag. If it still shares its constant
                    // state with but_bg_light_blue, some field is empty, and the click is ignored
                    // without recording statistics.
                    return;
                }
                // The statistics entry is recorded only for clicks that get past the background
                // gate, even if validation then fails.
                StatisticsBase.insertData("确认修改");

                // mState counts the failing fields. Only the first failure shows a toast, because
                // later checks toast only while mState is 0, yet every failing field gets its
                // marker. For example, an empty code plus a short password toasts "请输入验证码" only,
                // shows both markers and ends with mState 2.
                int mState = 0;
                final String mCode = mEd_Code.getText().toString().trim();
                final String mPassword = mEd_Password.getText().toString().trim();
                String mPassword_Two = mEd_Password_two.getText().toString().trim();
                // This final local mPhone shadows the field, so inside the callbacks a bare mPhone
                // is the typed number, while ChangePasswordAct.this.mPhone is the number from the
                // intent.
                final String mPhone = mEd_Phone.getText().toString().trim();

                if(mPhone.equals("")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入手机号");
                    mImage_phone.setVisibility(View.VISIBLE);
                    mState ++;
                }else{
                    if(!Util.validatePhoneNumber(mPhone)){
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入正确的手机号");
                        mImage_phone.setVisibility(View.VISIBLE);
                        mState ++;
                    }else{
                        mImage_phone.setVisibility(View.GONE);
                    }
                }

                if(mCode.equals("")){
                    if(mState == 0){
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入验证码");
                    }

                    mImage_code.setVisibility(View.VISIBLE);
                    mState ++;
                }else{
                    mImage_code.setVisibility(View.GONE);
                }

                if(mPassword.equals("")){
                    if(mState == 0){
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入新密码");
                    }

                    mImage_password.setVisibility(View.VISIBLE);
                    mState ++;
                }else{
                    // A non-empty password must also pass Util.verify_password. A rejected one
                    // gets the 8-16 digits-and-letters toast, but only if no earlier field has
                    // failed.
                    if(Util.Verify_password(mPassword)){
                        mImage_password.setVisibility(View.GONE);
                    }else{
                        if(mState == 0){
                            ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入至少含数字和字母的8-16位密码");
                        }

                        mImage_password.setVisibility(View.VISIBLE);
                        mState ++;
                    }
                }

                if(mPassword_Two.equals("")){
                    if(mState == 0){
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"请再次输入新密码");
                    }

                    mImage_password_two.setVisibility(View.VISIBLE);
                    mState ++;
                }else{
                    // The confirmation is validated on its own with the same rule, before the two
                    // passwords are compared.
                    if(Util.Verify_password(mPassword_Two)){
                        mImage_password_two.setVisibility(View.GONE);
                    }else{
                        if(mState == 0){
                            ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入至少含数字和字母的8-16位密码");
                        }

                        mImage_password_two.setVisibility(View.VISIBLE);
                        mState ++;
                    }
                }

                // The two passwords are compared only after every field is individually valid. A
                // mismatch shows its toast and marks the second field, and any earlier failure
                // simply returns.
                if(mState == 0){
                    if(mPassword.equals(mPassword_Two)){
                        mImage_password_two.setVisibility(View.GONE);
                    }else{
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"两次输入密码不一致");
                        mImage_password_two.setVisibility(View.VISIBLE);
                        return;
                    }
                }else{
                    return;
                }

                // This is the first of two chained calls. It sends the typed phone and the MD5 of
                // the SMS code, never the raw code, and its reply must carry data.ticket for the
                // second call.
                ApiManager.getInstance().create(ApiService.class)
                        .postEnterprise_User_VerifyResetSms("Enterprise.User.VerifyResetSms",mPhone, MD5Util.encrypt(mCode))
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    String body = responseCode.getBodyString(response);
                                    String code = Utils_Json.getCode_result(body);

                                    // The result code is read from the body through Utils_Json.
                                    // Only "200" goes on to parse data.ticket, and a missing data
                                    // or ticket throws JSONException, which the catch below
                                    // handles.
                                    if(code.equals("200")){
                                        JSONObject jsonObject = new JSONObject(body);
                                        JSONObject jsonObject_two = jsonObject.getJSONObject("data");
                                        String ticket = jsonObject_two.getString("ticket");

                                        // The reset call sends the typed phone, the MD5 of the new
                                        // password and the ticket from the verify step. The ticket
                                        // links this request to the code that was just checked.
                                        ApiManager.getInstance().create(ApiService.class)
                                                .postEnterprise_User_ResetPassword("Enterprise.User.ResetPassword",mPhone,MD5Util.encrypt(mPassword),ticket)
                                                .enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                        String body = responseCode.getBodyString(response);
                                                        String code = Utils_Json.getCode_result(body);

                                                        if(code.equals("200")){
                                                            ToastUi.getToastEmail().ToastShow_textview(act,null,"修改成功");
                                                            // The new password is saved through
                                                            // Utils_Sp.add_Automatic under the intent's phone
                                                            // only when the typed number equals it. A reset for
                                                            // a different number leaves the stored entry
                                                            // untouched.
                                                            if(mPhone.equals(ChangePasswordAct.this.mPhone)){
                                                                //手机号未改动时保存新密码
                                                                Utils_Sp.add_Automatic(act,ChangePasswordAct.this.mPhone,mPassword);
                                                            }
                                                            // Result code 6 is set only when the screen was
                                                            // opened with a non-empty type, the same condition
                                                            // that locked the phone field.
                                                            if(!mType.equals("")){
                                                                setResult(6);
                                                            }
                                                            finish();
                                                        }else if(code.equals("10101")){
                                                            // A "10101" reply clears all stored preferences,
                                                            // finishes every activity tracked by
                                                            // ActivityCollectorTJ and opens LoginActivity.
                                                            Utils_Sp.DeleteAll(act);
                                                            ActivityCollectorTJ.finishAll(act);
                                                            startActivity(new Intent(act, LoginActivity.class));
                                                        }else{
                                                            // Any other reset reply shows the server's message,
                                                            // and the form stays open for another try.
                                                            ToastUi.getToastEmail().ToastShow_textview(act,null,Utils_Json.getCode_msg(body));
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    }
                                                });
                                    }else if(code.equals("10101")){
                                        // The verify step handles "10101" in the same way: it
                                        // clears preferences, closes all activities and goes to
                                        // login.
                                        Utils_Sp.DeleteAll(act);
                                        ActivityCollectorTJ.finishAll(act);
                                        startActivity(new Intent(act, LoginActivity.class));
                                    }else{
                                        // Any other verify code shows the server message through
                                        // Util.showToast and marks the code field, because the SMS
                                        // code is the field this step checks.
                                        Util.showToast(act,Utils_Json.getCode_msg(body));
                                        mImage_code.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    // A parse failure on a "200" reply is shown as a
                                    // code-verification failure, with the code marker shown.
                                    ToastUi.getToastEmail().ToastShow_textview(act,null,"验证码验证失败");
                                    mImage_code.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A network failure on the verify call gets the same toast and
                                // code marker as a parse failure.
                                ToastUi.getToastEmail().ToastShow_textview(act,null,"验证码验证失败");
                                mImage_code.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });
    }

    /**
     * The dialog receives the phone and the request type. It cannot be dismissed by back or by an
     * outside tap, so it closes only through its own controls.
     */
    private void show_code_loading(String mphone, String type) {
        mCode_dialog = new Reg_Graphical_code_Dialog(act, R.layout.reg_graphical_code_dialog,mphone,type);
        mCode_dialog.setCancelable(false);
        mCode_dialog.setCanceledOnTouchOutside(false);
        // The transparent window background lets the dialog layout's own shape show without the
        // default frame.
        mCode_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        mCode_dialog.show();

        //按钮的点击事件
        mCode_dialog.setOnMyClickListener(new Reg_Graphical_code_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String phone) {
                // The countdown starts only when the dialog reports back the "smsreset" string.
                // Any other value leaves the button clickable.
                if(phone.equals("smsreset")){
                    mbutton_get_code.setClickable(false);
                    mbutton_get_code.setTextColor(Color.parseColor("#CCCCCC"));

                    // The timer runs 60,000 ms with 1,000 ms ticks, and the label shows the whole
                    // seconds left. For example, 42,300 ms remaining gives 42300 / 1000 = 42,
                    // shown as "42 秒可重新获取".
                    new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            mbutton_get_code.setText((millisUntilFinished / 1000) + " 秒可重新获取");
                        }

                        // When the countdown ends, the button becomes clickable again and its
                        // normal color and label are restored, so a new code can be requested.
                        public void onFinish() {
                            mbutton_get_code.setClickable(true);
                            mbutton_get_code.setTextColor(Color.parseColor("#409dfe"));
                            mbutton_get_code.setText("获取验证码");
                        }
                    }.start();
                }
            }
        });
    }
}
