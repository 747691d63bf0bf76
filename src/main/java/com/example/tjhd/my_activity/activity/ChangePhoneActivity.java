/*
 * Second step of a phone-number change: it reads a ticket and the current number from the
 * launching intent, takes a new number and an SMS code, and posts the number, the ticket and the
 * MD5 of the code to Enterprise.User.ResetPhone. Two text watchers keep mButton_boolean in step
 * with whether both fields are filled, and the confirm handler does nothing while it is true. The
 * get-code button validates the number and opens the graphical-code dialog, whose callback locks
 * the button for a 60-second countdown. On success the login preferences are rewritten with the
 * new number, then Utils_Sp.DeleteAll and ActivityCollectorTJ.finishAll run before LoginActivity
 * opens.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private EditText mEd_Phone;
    private BaseEditTextClear mEd_Code;
    private Button
            mbutton_get_code,  //获取验证码按钮
            mButton;

    /**
     * ticket and mPhone are overwritten in initData from the "ticket" and "mPhone" extras; mPhone
     * is the current number, used to reject an unchanged entry.
     */
    private String
            ticket = "",
            mPhone = "";


    /**
     * Inverted flag: true means confirm is disabled. It starts true and becomes false only when
     * both fields are non-empty.
     */
    private boolean
            mButton_boolean = true;
    /**
     * Default shared preferences, fetched in initView; the editor is created only after a
     * successful reset.
     */
    private SharedPreferences
            pref;
    private SharedPreferences.Editor
            editor;

    private Reg_Graphical_code_Dialog
            mCode_dialog;   //图形验证码弹窗


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initViewOper, because the listeners are attached to the views
        // it finds.
        setContentView(R.layout.act_change_phone);
        initView();
        initData();
        initViewOper();
    }


    @Override
    public void initView() {

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        mFinish = findViewById(R.id.activity_change_phone_finish);
        mEd_Phone = findViewById(R.id.activity_change_phone_phone);
        mEd_Code = findViewById(R.id.activity_change_phone_code);
        mbutton_get_code = findViewById(R.id.activity_change_phone_getcode);
        mButton = findViewById(R.id.activity_change_phone_button);
        // Confirm starts in the disabled style to match mButton_boolean = true.
        mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        mButton_boolean = true;

    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        ticket = intent.getStringExtra("ticket");
        mPhone = intent.getStringExtra("mPhone");
    }

    @Override
    public void initViewOper() {

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEd_Phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each watcher also reads the other field, because either edit can be the one that
            // completes the pair. For example, typing a number while the code is empty keeps
            // confirm disabled; entering "1234" afterwards lets the code watcher enable it.
            @Override
            public void afterTextChanged(Editable s) {
                //获取手机号验证码
                String mCode = mEd_Code.getText().toString().trim();
                if (!s.toString().equals("") && !mCode.equals("")) {
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    mButton_boolean = false;
                } else {
                    mButton_boolean = true;
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                }
            }
        });
        mEd_Code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local mPhone shadows the field: it holds the typed new number, not the
                // current one.
                String mPhone = mEd_Phone.getText().toString().trim();
                if (!s.toString().equals("") && !mPhone.equals("")) {
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    mButton_boolean = false;
                } else {
                    mButton_boolean = true;
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                }
            }

        });
        //获取验证码
        mbutton_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check against the current number runs first, so re-entering the same number
                // never reaches validation or the dialog.
                String n_mPhone = mEd_Phone.getText().toString().trim();
                if (mPhone.equals(n_mPhone)) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "新的手机号和当前账号一致，请重新输入");
                    mEd_Phone.setText("");
                    mEd_Code.setText("");
                } else {
                    // Empty input skips Util.validatePhoneNumber and counts as invalid.
                    boolean validPhone = n_mPhone.equals("") ? false : Util.validatePhoneNumber(n_mPhone);
                    if (validPhone) {
                        // "resetphone" goes to the dialog as its type; the dialog callback
                        // compares against the same string before starting the countdown.
                        show_code_loading(n_mPhone, "resetphone");
                    } else {

                        // Empty input clears only the code, while a non-empty invalid number
                        // clears both fields; both cases show the same toast.
                        if (n_mPhone.equals("")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "手机号不合法，请重新输入");
                            mEd_Code.setText("");
                        } else {
                            mEd_Phone.setText("");
                            mEd_Code.setText("");
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "手机号不合法，请重新输入");
                        }
                    }
                }
            }
        });

        //确定
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays clickable in every state, so this flag is the only guard
                // against submitting with an empty field.
                if (mButton_boolean) return;
                // Called before any check, so it also runs for attempts that are rejected below.
                StatisticsBase.insertData("确定");
                String n_mPhone = mEd_Phone.getText().toString().trim();
                // Same checks as the get-code button, repeated because the number may have been
                // edited after a code was requested.
                if (mPhone.equals(n_mPhone)) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "新的手机号和当前账号一致，请重新输入");
                    mEd_Phone.setText("");
                    mEd_Code.setText("");
                    return;
                }
                boolean validPhone = n_mPhone.equals("") ? false : Util.validatePhoneNumber(n_mPhone);
                // A valid number falls through to the request; only invalid input returns early.
                if (validPhone) {
                } else {
                    if (n_mPhone.equals("")) {
                        mEd_Code.setText("");
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "手机号不合法，请重新输入");
                        return;
                    } else {
                        mEd_Phone.setText("");
                        mEd_Code.setText("");
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "手机号不合法，请重新输入");
                        return;
                    }
                }
                String mCode = mEd_Code.getText().toString().trim();
                // A final local copy of the new number that the callback captures; it shadows the
                // field holding the current number.
                final String mPhone = mEd_Phone.getText().toString().trim();
                ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                // The code is sent as MD5Util.encrypt(code), not as typed, together with the
                // ticket issued by the verification step.
                Call<ResponseBody> call = apiService.postEnterprise_User_ResetPhone("Enterprise.User.ResetPhone", mPhone, ticket, MD5Util.encrypt(mCode));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        // Result codes are compared as strings taken from the body.
                        if (code.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "账号修改成功");
                            //修改账号如过成功跳转登录界面
                            editor = pref.edit();
                            editor.putBoolean("pass", true);
                            editor.putString("zhanghao", mPhone);
                            editor.putString("mima", "");
                            editor.apply();
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // 10101 and 10030 both end the session and open login; 10030 also
                            // shows a lock message first.
                            if (code.equals("10101")) {
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                Intent intent = new Intent(act, LoginActivity.class);
                                startActivity(intent);
                            } else if (code.equals("10030")) {
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "连续错误5次，账号锁定5分钟");
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                Intent intent = new Intent(act, LoginActivity.class);
                                startActivity(intent);
                            } else if (code.equals("10106")) {
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "验证码错误，请重新输入");
                                mEd_Code.setText("");
                            } else {
                                mEd_Phone.setText("");
                                mEd_Code.setText("");
                                Util.showToast(act, Utils_Json.getCode_msg(body));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

            }
        });

    }


    /**
     * 弹出图形验证码弹窗
     */
    private void show_code_loading(String conPhone, final String type) {
        // The dialog receives the number and type to request the code; it cannot be dismissed by
        // back or an outside tap, so it closes only through its own controls.
        mCode_dialog = new Reg_Graphical_code_Dialog(act, R.layout.reg_graphical_code_dialog, conPhone, type);
        mCode_dialog.setCancelable(false);
        mCode_dialog.setCanceledOnTouchOutside(false);
        mCode_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mCode_dialog.show();
        // The listener is attached after show(); it is in place once the user acts in the dialog.
        mCode_dialog.setOnMyClickListener(new Reg_Graphical_code_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String string) {
                // The countdown starts only when the dialog reports "resetphone"; any other string
                // leaves the button as it is.
                if (string.equals("resetphone")) {
                    //设置定时器
                    mbutton_get_code.setClickable(false);
                    mbutton_get_code.setTextColor(Color.parseColor("#CCCCCC"));
                    // 60 000 ms in total with 1 000 ms ticks. Integer division drops the
                    // remainder, so a tick at 59 400 ms shows "59 秒可重新获取".
                    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mbutton_get_code.setText((millisUntilFinished / 1000) + " 秒可重新获取");
                        }

                        @Override
                        public void onFinish() {
                            // Restores the clickable state, blue colour and original label that
                            // were changed when the countdown began.
                            mbutton_get_code.setClickable(true);
                            mbutton_get_code.setTextColor(Color.parseColor("#409dfe"));
                            mbutton_get_code.setText("获取验证码");
                        }
                    };
                    countDownTimer.start();
                }
            }
        });
    }
}
