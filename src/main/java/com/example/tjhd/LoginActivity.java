/*
 * Runs the sign-in screen, which has two modes: password login with an optional server-issued
 * image captcha, and SMS-code login. onCreate wires the views, restores the last saved phone and
 * asks the server whether that phone needs a captcha; it also ends any leftover message and chat
 * sessions and clears the badge. Text watchers set each submit button's background, and that
 * background also serves as its enabled flag: the click handlers compare it with the grey drawable
 * before doing anything. postLogin sends the credentials and, on success, stores the token and
 * remembered phone. It then hands off to GetUserInfo, which stores the profile, connects messaging
 * and chat, configures notifications and moves on.
 */
package com.example.tjhd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BadgeNumberManager;
import com.example.base.BaseActivity;
import com.example.base.BaseEditText;
import com.example.base.BaseEditTextClear;
import com.example.base.BasePhoneEditText;
import com.example.base.LoginEditText;
import com.example.base.MD5Util;
import com.example.base.MainActivityCollector;
import com.example.base.Util;
import com.example.loading_dialog.LoadingDialog;
import com.example.loading_dialog.Reg_Graphical_code_Dialog;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.panorama.WebActivity;
import com.example.tjhd.utils.LoginJumpUtils;
import com.example.tjhd.yunxin.YunXinLogin;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimPermissionRequester;
import com.netease.nimlib.sdk.NimPermissionResultCallback;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusBarNotificationFilter;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares the captcha and button state across many listeners through the fields below, so changing
 * one rule usually means updating several watchers.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Loading dialog that showdialog recreates on each login attempt; the validation-failure
     * paths, the failed-response paths and onStop dismiss it.
     */
    private LoadingDialog ialog;
    private Reg_Graphical_code_Dialog mCode_dialog;
    private Button mCode2_Button,mCode2_Button_getcode;
    private BaseEditTextClear mCode2_Edittext;
    private TextView mTv_registered;
    private RelativeLayout rela_register;
    private Button mLinearLayout1_Go_toTextLogin,mLinearLayout2_Go_toLogin,mCode2_toforgotpassword,mLinearLayout1_Go_toforgotpassword;
    private ImageView mCode_refresh,mPass_Delete;
    /**
     * Launcher registered in initResult during onCreate, which the Activity Result API requires to
     * happen before the activity starts.
     */
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Filled by onloginclick from the password-mode fields and then passed to postLogin as
     * parameters.
     */
    private String pass,phone;
    private BaseEditText mpass;
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always
     * exceed the 2000 ms window and show the hint.
     */
    private long firstTime = 0;
    private LoginEditText mname;
    private EditText mCode_edittext;//图片验证码
    private ImageView mCode_image;
    private LinearLayout mCode_linear;
    private Button login;
    private BasePhoneEditText mLinearLayout2_edittext;
    private LinearLayout mLineaLayout1,mLineaLayout2;
    private TextView  mPolicy;
    private CheckBox policy_check;
    /**
     * Phone of the most recent captcha query, set before the request is sent; starts empty so the
     * first query is never skipped.
     */
    private String LoginNeedCaptchaPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        //界面初始化
        initView();

        //数据初始化
        initData();

        //点击事件
        initclick();

        //初始化可进入的按钮
        initViewOpter();

        //初始化注册登陆协议
        init_Policy();

        //注册页返回手机号后填入登录框
        initResult();

        // Focus goes to the phone field when nothing was restored, otherwise straight to the
        // password field.
        if(mname.getText().toString().trim().equals("")){
            mname.requestFocus();//获取焦点，弹出键盘
        }else{
            mpass.requestFocus();//获取焦点，弹出键盘
        }

        //断开消息连接
        if(MyApplication.mqttHelper != null) MyApplication.mqttHelper.disconnect(act);
        //退出网易
        YunXinLogin.logout(act);

        //清除红点
        BadgeNumberManager.setBadgeNumber(act,0);

    }

    private void initResult() {
        // On RESULT_OK the registration screen returns a "phone" extra; it is placed in the phone
        // field and, if valid, triggers a captcha check for it.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                String stringExtra = result.getData().getStringExtra("phone");
                mname.setText(stringExtra);
                if(Util.validatePhoneNumber(stringExtra)){
                    // Passes true so that a phone already checked by initData or on focus loss is
                    // not queried twice.
                    LoginNeedCaptcha(stringExtra,true);
                }

                //清除用户名时同时清空密码
                mname.setOnclearClickListener(new LoginEditText.OnclearClickListener() {
                    @Override
                    public void OnclearClick() {
                        if(getTvText(mpass).length()>=1){
                            mpass.setText("");
                        }
                    }
                });
            }
        });
    }


    /**
     * Only binds views and sets their starting look; all listeners are attached later in initclick
     * and initViewOpter.
     */
    private void initView() {
        mLinearLayout1_Go_toforgotpassword = findViewById(R.id.act_login_linearLayout1_Go_toforgotpassword);//忘记密码
        mTv_registered = findViewById(R.id.act_login_registered);//注册
        mLinearLayout1_Go_toTextLogin = findViewById(R.id.act_login_linearLayout1_Go_toTextLogin);//切换验证码登陆
        mLineaLayout1 = findViewById(R.id.act_login_linearLayout1);//密码登陆布局
        mLineaLayout2 = findViewById(R.id.act_login_linearLayout2);//验证码登陆布局
        mLinearLayout2_Go_toLogin = findViewById(R.id.act_login_linearLayout2_Go_toLogin);//切换密码登陆
        mname = findViewById(R.id.act_login_name);
        mpass = findViewById(R.id.act_login_pass);
        mPass_Delete = findViewById(R.id.act_login_pass_delete);//清除按钮
        policy_check = findViewById(R.id.act_login_policy_check);//勾选协议

        mCode_edittext = findViewById(R.id.act_login_code);//图片验证码
        mCode_image = findViewById(R.id.act_login_code_image);//图片验证码
        mCode_refresh = findViewById(R.id.act_login_code_refresh);//更新图片
        mCode_linear = findViewById(R.id.act_login_code_linear);

        login = butById(R.id.act_login_but);//登陆按钮

        mLinearLayout2_edittext = findViewById(R.id.act_login_linearLayout2_edittext);//手机号
        mCode2_Edittext = findViewById(R.id.act_login_linearLayout2_edittext_code);//验证码
        mCode2_Button_getcode = findViewById(R.id.act_login_linearLayout2_Button_code);//获取验证码
        mCode2_Button = findViewById(R.id.act_login_linearLayout2_button);//提交按钮
        mCode2_toforgotpassword = findViewById(R.id.act_login_linearLayout2_Go_toforgotpassword);//跳转到忘记密码界面
        mPolicy = findViewById(R.id.act_login_policy);
        rela_register = findViewById(R.id.rela_register);

        // Starts grey; onloginclick treats the grey background as disabled until the watchers turn
        // it blue.
        login.setBackgroundResource(R.drawable.but_bg_light_blue);
        // The captcha row stays hidden until setViewCaptcha sees a server answer other than
        // "false".
        mCode_linear.setVisibility(View.GONE);
    }

    /**
     * Builds the agreement line from four appended pieces: plain prefix, two clickable titles that
     * each open WebActivity with a "url" extra, and plain suffix.
     */
    private void init_Policy() {
        SpannableString sprintableString = new SpannableString("《用户协议》");
        sprintableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(act, WebActivity.class);
                intent.putExtra("url","https://h5.example/#/agreement");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c409dfe)); //设置文字颜色
                ds.setUnderlineText(false);//无下划线
            }
        }, 0, sprintableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sprintableString1 = new SpannableString("《隐私政策》");
        sprintableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(act, WebActivity.class);
                intent.putExtra("url","https://h5.example/#/privacypolicy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c409dfe)); //设置文字颜色
                ds.setUnderlineText(false);//无下划线
            }
        }, 0, sprintableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPolicy.append(new SpannableString("阅读并同意"));
        mPolicy.append(sprintableString);
        mPolicy.append(sprintableString1);
        mPolicy.append(new SpannableString("中各项条款"));
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        mPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mPolicy.setHighlightColor(getResources().getColor(R.color.main_bg_color));
    }

    /**
     * Restores the phone saved by Utils_Sp.add_Automatic under the "AutomaticLogin" preferences;
     * the default "" fails validation, so a first launch sends no captcha query.
     */
    private void initData() {
        //取出保存的登陆手机号
        String phone = act.getSharedPreferences("AutomaticLogin",MODE_PRIVATE).getString("phone","");
        mname.setText(phone);

        if(Util.validatePhoneNumber(phone)){
            LoginNeedCaptcha(phone,true);
        }

        //清除用户名时同时清空密码
        mname.setOnclearClickListener(new LoginEditText.OnclearClickListener() {
            @Override
            public void OnclearClick() {
                if(getTvText(mpass).length()>=1){
                    mpass.setText("");
                }
            }
        });

    }

    // 查询登录是否需要图片验证码
    private void LoginNeedCaptcha(String phone,boolean isTextChanged) {
        if (isTextChanged && LoginNeedCaptchaPhone.equals(phone)){
            return;
        }
        // Recorded before the request, so a phone whose request fails is still treated as checked
        // by later passive triggers.
        LoginNeedCaptchaPhone = phone;
        ApiManager.getLoginInstance().create(ApiService.class).postUser_Auth_LoginNeedCaptcha("User.Auth.LoginNeedCaptcha",phone)
                .enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // Only a "200" result changes the view; other codes and network failures leave the
                // captcha row as it was.
                if (Utils_Json.getCode_result(body).equals("200")) {
                    setViewCaptcha(body);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    // 根据结果显示或隐藏图片验证码
    private void setViewCaptcha(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String data = object.getString("data");

            String phone = mname.getText().toString().trim();
            String pass = mpass.getText().toString().trim();

            boolean equals = data.equals("false");
            if (equals) {
                mCode_linear.setVisibility(View.GONE);
                if (phone.equals("")||pass.equals("")){
                    set_login_bg(false);
                }else {
                    set_login_bg(true);
                }
            }else {
                try {
                    Bitmap bitmap = Reg_Graphical_code_Dialog.base64ToBitmap(data.split(",")[1]);
                    mCode_image.setImageBitmap(bitmap);
                }catch (Exception e){}

                mCode_linear.setVisibility(View.VISIBLE);
                String code = mCode_edittext.getText().toString().trim();
                if (phone.equals("")||pass.equals("")||code.equals("")){
                    set_login_bg(false);
                }else {
                    set_login_bg(true);
                }
            }
        } catch (JSONException e) {}
    }

    /**
     * Sets more than the look: onloginclick returns early while login_but_bg is not the
     * background, so this is the password button's enable switch.
     */
    private void set_login_bg(boolean b) {
        if(b){
            login.setBackgroundResource(R.drawable.login_but_bg);
        }else{
            login.setBackgroundResource(R.drawable.but_bg_light_blue);
        }
    }

    /**
     * The two forgot-password links each pass the phone from their own mode: the password-mode
     * phone field or the SMS-mode phone field.
     */
    private void initclick() {

        mLinearLayout1_Go_toforgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("忘记密码");
                Intent intent = new Intent(act,Forgot_passwordActivity.class);
                intent.putExtra("phone",getTvText(mname));
                startActivity(intent);
            }
        });

        mCode2_toforgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act,Forgot_passwordActivity.class);
                intent.putExtra("phone",getTvText(mLinearLayout2_edittext));
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the graphical-code dialog for the given phone and way. It cannot be dismissed by back
     * or outside taps, and it reports back through onMyClick.
     */
    private void show_code_loading(String phone ,String way) {

        mCode_dialog = new Reg_Graphical_code_Dialog(act, R.layout.reg_graphical_code_dialog,phone ,way);
        mCode_dialog.setCancelable(false);
        mCode_dialog.setCanceledOnTouchOutside(false);
        mCode_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mCode_dialog.show();

        mCode_dialog.setOnMyClickListener(new Reg_Graphical_code_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String s) {
                // Only the "smslogin" result starts the countdown; any other string leaves the
                // get-code button untouched.
                if (s.equals("smslogin")){
                    //短信已发送，开始倒计时
                    mCode2_Button_getcode.setClickable(false);
                    mCode2_Button_getcode.setTextColor(Color.parseColor("#CCCCCC"));
                    // Counts 60000 ms in 1000 ms ticks. The first tick shows about 59 because
                    // integer division truncates 59999/1000. The button stays unclickable until
                    // onFinish restores its text and colour.
                    CountDownTimer mCountDownTimer=new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mCode2_Button_getcode.setText(millisUntilFinished/1000+" 秒后可重新获取");
                        }
                        @Override
                        public void onFinish() {
                            mCode2_Button_getcode.setClickable(true);
                            mCode2_Button_getcode.setTextColor(Color.parseColor("#409dfe"));
                            mCode2_Button_getcode.setText("获取验证码");
                        }
                    }.start();
                }
            }
        });

    }


    private void initViewOpter() {

        mCode2_Button_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before validation so a spaced entry in the phone field is
                // checked as digits only.
                String phone = mLinearLayout2_edittext.getText().toString().trim().replaceAll(" ","");
                if(Util.validatePhoneNumber(phone)){
                    show_code_loading(phone,"smslogin");
                }else{
                    Util.showToast(act,"请输入正确的手机号");
                }
            }
        });

        mTv_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Uses the launcher rather than startActivity so the phone returned by registration lands
        // in the login field.
        rela_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("注册账号");
                Intent intent = new Intent(act, RegisterActivity.class);
                registerResult.launch(intent);
            }
        });


        //密码框变化监听
        mpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().equals("")){
                    mPass_Delete.setVisibility(View.GONE);
                }else{
                    mPass_Delete.setVisibility(View.VISIBLE);
                }

                String name = mname.getText().toString().trim();
                String code = mCode_edittext.getText().toString().trim();

                // 如果图片验证码可视
                if (mCode_linear.getVisibility() == View.VISIBLE){
                    if(!s.toString().equals("")&&!name.equals("")&&!code.equals("")){
                        set_login_bg(true);
                    }else{
                        set_login_bg(false);
                    }
                }else {
                    if(!s.toString().equals("")&&!name.equals("")){
                        set_login_bg(true);
                    }else{
                        set_login_bg(false);
                    }
                }
            }
        });

        //验证码变化监听
        mCode_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the captcha at 10 characters. The setText call re-enters this watcher with
                // length 10, which does not exceed the cap, so it stops there. The cursor is then
                // moved to the end.
                if(s.length() > 10) {
                    mCode_edittext.setText(s.toString().substring(0, 10));
                    mCode_edittext.setSelection(10);
                    Toast.makeText(act, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            // Needs no visibility check, because this field is reachable only when the captcha row
            // is shown.
            @Override
            public void afterTextChanged(Editable s) {
                String name = mname.getText().toString().trim();
                String pass = mpass.getText().toString().trim();

                if(!s.toString().equals("")&&!name.equals("")&&!pass.equals("")){
                    set_login_bg(true);
                }else{
                    set_login_bg(false);
                }
            }
        });

        //验证码登陆 手机号变化监听
        mLinearLayout2_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {

                String code = mCode2_Edittext.getText().toString().trim();

                if(s.toString().equals("")||code.equals("")){
                    mCode2_Button.setBackgroundResource(R.drawable.but_bg_light_blue);
                }else if(!s.toString().equals("")&&!code.equals("")){
                    mCode2_Button.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });

        //验证码输入监听
        mCode2_Edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String phone = mLinearLayout2_edittext.getText().toString().trim();
                if(s.toString().equals("")||phone.equals("")){
                    mCode2_Button.setBackgroundResource(R.drawable.but_bg_light_blue);
                }else if(!s.toString().equals("")&&!phone.equals("")){
                    mCode2_Button.setBackgroundResource(R.drawable.login_but_bg);
                }
            }
        });

        //密码框的点击取消事件
        mpass.setOnclearClickListener(new BaseEditText.OnclearClickListener() {
            @Override
            public void OnclearClick(String hasFoucs) {
                if(hasFoucs.equals("1")){

                    if(!getTvText(mpass).equals("")){
                        mPass_Delete.setVisibility(View.VISIBLE);
                    }

                }else{
                    mPass_Delete.setVisibility(View.GONE);
                }
            }
        });

        //删除小按钮点击
        mPass_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mpass.setText("");
            }
        });


        //用户名变化监听
        mname.addTextChangedListener(new LoginEditText(act) {
            @Override
            public void afterTextChanged(Editable s) {
                String pass = mpass.getText().toString().trim();
                String code = mCode_edittext.getText().toString().trim();

                // 如果图片验证码可视
                if (mCode_linear.getVisibility() == View.VISIBLE){
                    if(!s.toString().equals("")&&!pass.equals("")&&!code.equals("")){
                        set_login_bg(true);
                    }else{
                        set_login_bg(false);
                    }
                }else {
                    if(!s.toString().equals("")&&!pass.equals("")){
                        set_login_bg(true);
                    }else{
                        set_login_bg(false);
                    }
                }
                super.afterTextChanged(s);
            }
        });


        // Keeps mname.hasFoucs in step and shows the clear icon only while focused with text. On
        // blur, a valid phone triggers a passive captcha check, skipped if that phone was already
        // checked.
        mname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFoucs) {
                mname.hasFoucs = hasFoucs;
                if (hasFoucs) {
                    mname.setClearIconVisible(mname.getText().length() > 0);
                } else {
                    mname.setClearIconVisible(false);

                    String phone = mname.getText().toString().trim().replaceAll(" ","");
                    if(Util.validatePhoneNumber(phone)){
                        LoginNeedCaptcha(phone,true);
                    }
                }
            }
        });


        // Adds a BasePhoneEditText watcher to the SMS phone field, next to the readiness watcher
        // attached earlier.
        mLinearLayout2_edittext.addTextChangedListener(new BasePhoneEditText(act) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // Switching to SMS mode copies the password-mode phone across; the code field is not
        // touched.
        mLinearLayout1_Go_toTextLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineaLayout1.setVisibility(View.GONE);
                mLineaLayout2.setVisibility(View.VISIBLE);

                mLinearLayout2_edittext.setText(getTvText(mname));
            }
        });

        mLinearLayout2_Go_toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineaLayout1.setVisibility(View.VISIBLE);
                mLineaLayout2.setVisibility(View.GONE);
            }
        });

        // 图片验证码点击
        mCode_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mname.getText().toString().trim().replaceAll(" ",""); // 用户输入手机号
                if(Util.validatePhoneNumber(phone)){
                    LoginNeedCaptcha(phone,false);
                }else{
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入正确的手机号");
                }
            }
        });

        // 刷新
        mCode_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mname.getText().toString().trim().replaceAll(" ",""); // 用户输入手机号
                if(Util.validatePhoneNumber(phone)){
                    LoginNeedCaptcha(phone,false);
                }else{
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"请输入正确的手机号");
                }
            }
        });

    }


    //---短信验证码登陆点击 onsmsloginclick------------------>>
    public void onsmsloginclick(View view){

        //如果灰色登陆按钮直接退出
        Drawable drawable = mCode2_Button.getBackground();
        // Drawables loaded from the same resource share a ConstantState, so equal states mean the
        // button still has the grey background and the tap is ignored.
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable drawable2 = act.getResources().getDrawable(R.drawable.but_bg_light_blue);
        Drawable.ConstantState state2 = drawable2.getConstantState();
        if(state.equals(state2)){
            return;
        }
        StatisticsBase.insertData("验证码登录");

        // 是否已勾选协议
        boolean checked = policy_check.isChecked();
        // The agreement checkbox is checked after the grey-button test but before the loading
        // dialog, so an unchecked box shows only a toast.
        if(!checked){
            ToastUi.getToastEmail().ToastShow_textview(act,null,"请阅读并勾选相关协议");
            return;
        }

        //收起键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // The dialog is shown before phone validation, so ialog exists when the invalid-phone
        // branch dismisses it.
        showdialog();

        String phone = getTvText(mLinearLayout2_edittext).replaceAll(" ","");
        if(!Util.validatePhoneNumber(phone)){
            Util.showToast(act,"您输入的手机号不正确");
            ialog.dismiss();
            return;
        }

        String code = mCode2_Edittext.getText().toString().trim();
        // Disabled until the response arrives. postLogin's failure paths and GetUserInfo's failed
        // callback turn it back on.
        mCode2_Button.setClickable(false);

        // SMS login sends an empty extra map, so no captcha field goes with it.
        postLogin(phone,code,"sms",new HashMap<>());
    }

    //---密码登陆点击 onloginclick------------------>>
    public void onloginclick(View view){

        //如果灰色登陆按钮直接退出
        Drawable drawable = login.getBackground();
        // Same grey-background guard as the SMS handler, applied to the password button.
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable drawable2 = act.getResources().getDrawable(R.drawable.but_bg_light_blue);
        Drawable.ConstantState state2 = drawable2.getConstantState();
        if(state.equals(state2)){
            return;
        }
        StatisticsBase.insertData("密码登录");

        // 是否已勾选协议
        boolean checked = policy_check.isChecked();
        if(!checked){
            ToastUi.getToastEmail().ToastShow_textview(act,null,"请阅读并勾选相关协议");
            return;
        }

        //收起键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        showdialog();

        // Stored in the fields and read from there for postLogin; the checks run in order (empty
        // phone, empty password, invalid phone), and the first failure dismisses the dialog.
        phone = getTvText(mname).replaceAll(" ","");
        pass = getTvText(mpass);

        if(phone.equals("")){
            Util.showToast(act,"请输入账号");
            ialog.dismiss();
            return;
        }

        if(pass.equals("")){
            Util.showToast(act,"请输入密码");
            ialog.dismiss();
            return;
        }

        if(!Util.validatePhoneNumber(phone)){
            Util.showToast(act,"您输入的手机号不正确");
            ialog.dismiss();
            return;
        }

        // Re-enabled by postLogin's failure branches, error_toast or the GetUserInfo failed
        // callback.
        login.setClickable(false);

        // 判断是否显示图片验证码
        int linear = mCode_linear.getVisibility();
        Map<String, String> param = new HashMap<>();
        if (linear == View.VISIBLE){
            param.put("captcha",mCode_edittext.getText().toString().trim());
        }

        postLogin(phone,pass,"password",param);
    }

    // 请求登陆
    private void postLogin(String phone,String pass,String way,Map<String, String> captcha) {
        // Picks the endpoint from way; both ways pass the secret through MD5Util.encrypt, so the
        // SMS code is hashed as well.
        String path = way.equals("password")?"User.Auth.PasswordLogin":"User.Auth.SmsLogin";
        ApiManager.getLoginInstance().create(ApiService.class).postLogin(path,phone,
                MD5Util.encrypt(pass),captcha)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(body).equals("200")) {

                    MobclickAgent.onProfileSignIn(phone);

                    // The token is saved before GetUserInfo runs, and GetUserInfo's request uses
                    // ApiManager.getInstance rather than the login instance.
                    Utils_Json.saveToken(act,body);

                    // Remembers the phone for initData next time; the password is remembered only
                    // for password login, and SMS login stores "".
                    Utils_Sp.add_Automatic(act,phone,way.equals("password")?pass:"");

                    // The callback runs only when fetching user info fails; it dismisses the
                    // dialog and re-enables both buttons. On success the dialog is left to onStop.
                    GetUserInfo(act, () -> {
                        ialog.dismiss();
                        login.setClickable(true);
                        mCode2_Button.setClickable(true);
                    });
                }
                else {

                    // After a rejected login the captcha is refetched with force, since the
                    // server's answer for this phone may now differ.
                    ialog.dismiss();
                    ToastUi.getToastEmail().ToastShow_textview(act,null,Utils_Json.getCode_msg(body));

                    // 重新获取图片验证码
                    LoginNeedCaptcha(phone,false);

                    // Only the button of the way that was used is re-enabled here, because only
                    // that one was disabled.
                    if (way.equals("password")){
                        login.setClickable(true);
                    }else {
                        mCode2_Button.setClickable(true);
                    }

                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure goes through error_toast, which re-enables both buttons
                // whichever way was used.
                error_toast();
            }
        });
    }


    /**
     * Keeps the signed-in user's info, connects messages and chat and opens the main tabs; also the
     * end of a registration that reaches the main tabs. failed runs after the error toast.
     */
    public static void GetUserInfo(Activity act, Runnable failed) {
        // Being static, it works for any caller's Activity. On "200" it saves the profile and
        // connects MQTT with the stored username, message token and a client id of the uid plus
        // "#app". It then starts LoginLumpUtils' jump, logs into chat with the same body, and
        // applies the notification config. Anything else runs failed.
        ApiManager.getInstance().create(ApiService.class).postGetUserInfo("User.Login.GetUserInfo","唐吉e装").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(body).equals("200")) {

                    Utils_Json.saveUserInfo(body,act);

                    MyApplication.mqttHelper.connect(act.getApplicationContext(),Utils_Sp.get_username(act),Token_Utils.get_message_token(act),Utils_Sp.get_uid(act)+"#app");

                    new LoginJumpUtils(act).startAct();

                    //重新登录网易
                    YunXinLogin.login(body);
                    // 设置状态栏的推送通知
                    NIMClient.toggleNotification(true);
                    StatusBarNotificationConfig config = new StatusBarNotificationConfig();
                    config.notificationEntrance = MainActivity.class; // 点击通知需要跳转到的界面
                    config.notificationExtraType = NotificationExtraTypeEnum.JSON_ARR_STR;
                    config.notificationSmallIconId = R.drawable.act_login_title;
                    // Sets MyApplication.FROMNOTIFICATION to true for every incoming message and
                    // keeps the default filtering policy.
                    config.notificationFilter = new StatusBarNotificationFilter() {
                        @Override
                        public FilterPolicy apply(IMMessage message) {
                            MyApplication.FROMNOTIFICATION = true;
                            return FilterPolicy.DEFAULT;
                        }
                    };
                    config.ring = true;
                    config.vibrate = true;
                    config.hideContent = false;
                    config.notificationFoldStyle = NotificationFoldStyle.CONTACT;
                    config.titleOnlyShowAppName = true;
                    // When the chat SDK needs the notification permission, XXPermissions requests
                    // it from the activity ActivityCollectorTJ returns. FROMNOTIFICATION records
                    // whether it was fully granted.
                    config.postNotificationsRequester = new NimPermissionRequester() {
                        @Override
                        public void requestPermission(String permission, NimPermissionResultCallback callback) {
                            // Request Permission
                            XXPermissions.with(ActivityCollectorTJ.getActivity(act))
                                    // 申请单个权限
                                    .permission("android.permission.POST_NOTIFICATIONS")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            if (allGranted){
                                                MyApplication.FROMNOTIFICATION = true;
                                            }else {
                                                MyApplication.FROMNOTIFICATION = false;
                                            }
                                        }
                                    });
                        }
                    };
                    NIMClient.updateStatusBarNotificationConfig(config);

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                    failed.run();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.showToast(act, "登陆失败");
                failed.run();
            }
        });

    }

    /**
     * Network-failure cleanup: toast, dismiss the dialog and re-enable both submit buttons.
     */
    private void error_toast() {
        toast("登陆失败");
        ialog.dismiss();
        login.setClickable(true);
        mCode2_Button.setClickable(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop before any login attempt, when showdialog has never run.
        if(ialog != null && ialog.isShowing()){
            ialog.dismiss();
        }
    }

    /**
     * A new dialog is built each time and replaces the field; it cannot be cancelled by back or
     * outside taps.
     */
    private void showdialog() {
        ialog = new LoadingDialog(act, R.layout.view_tips_loading,"登录中...");
        ialog.setCancelable(false);
        ialog.setCanceledOnTouchOutside(false);
        ialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exits only when two back presses come within 2000 ms. Example: presses at t and
            // t+1500 give a gap of 1500, which is not over 2000, so the app exits; a gap of 2500
            // shows the hint again and resets firstTime.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(act, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            else {
                finish();
                // Finishes every activity MainActivityCollector tracks, then ends the process with
                // System.exit.
                MainActivityCollector.finishAll();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default behaviour never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
