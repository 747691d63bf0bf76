/*
 * First step of a phone-number change: it shows the current number from the "phone" extra as
 * read-only, requests an SMS code through the graphical-code dialog, and posts the MD5 of the
 * entered code to Enterprise.User.VerifyResetPhoneSms. On result 200 it reads data.ticket and
 * starts ChangePhoneActivity with the ticket and the current number, then finishes itself.
 * mButton_boolean gates the confirm button and here tracks only whether the code field is
 * non-empty, because the number cannot be edited.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ChangePhoneValidationActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private EditText mEd_Phone;
    private BaseEditTextClear mEd_Code;
    private Button
            mbutton_get_code,  //获取验证码按钮
            mButton;

    /**
     * Current number from the "phone" extra; it goes to the dialog and to the verify call, and is
     * forwarded as "mPhone".
     */
    private String mPhone = "";
    /**
     * Inverted flag: true means confirm is disabled.
     */
    private boolean mButton_boolean = true;

    private Reg_Graphical_code_Dialog
            mCode_dialog;   //图形验证码弹窗


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_phone_validation);
        initView();
        initData();
        initViewOper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void initView() {

        mFinish = findViewById(R.id.activity_change_phone_validation_finish);
        mEd_Phone = findViewById(R.id.activity_change_phone_validation_phone);
        mEd_Code = findViewById(R.id.activity_change_phone_validation_code);
        mbutton_get_code = findViewById(R.id.activity_change_phone_validation_getcode);
        mButton = findViewById(R.id.activity_change_phone_validation_button);

        // Confirm starts in the disabled style to match mButton_boolean = true.
        mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        mButton_boolean = true;
    }

    @Override
    public void initData() {

        Intent intent = act.getIntent();
        mPhone = intent.getStringExtra("phone");
        // The number is shown disabled and greyed, so this screen never validates or edits it.
        mEd_Phone.setText(mPhone);
        mEd_Phone.setEnabled(false);
        mEd_Phone.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void initViewOper() {

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Despite its name, this local holds the typed code; only its emptiness decides
                // the button state.
                String mPhone = s.toString();
                //获取手机号验证码
                if (!mPhone.equals("")) {
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    mButton_boolean = false;
                } else {
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                    mButton_boolean = true;
                }
            }
        });


        //获取验证码
        mbutton_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The number from the intent is used without validation, since the field cannot
                // change.
                show_code_loading(mPhone, "resetphone");

            }
        });


        //确定
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays clickable, so this flag is what blocks a submit with an empty
                // code.
                if (mButton_boolean) return;


                String mCode = mEd_Code.getText().toString().trim();

                ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                // Only the MD5 of the code is sent, paired with the current number.
                Call<ResponseBody> call = apiService.postEnterprise_User_VerifyResetPhoneSms("Enterprise.User.VerifyResetPhoneSms", mPhone, MD5Util.encrypt(mCode));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = responseCode.getBodyString(response);
                            String code = Utils_Json.getCode_result(body);
                            if (code.equals("200")) {
                                // A body without a "data" object or "ticket" string throws
                                // JSONException, which the catch below turns into a failure toast.
                                JSONObject json = new JSONObject(body).getJSONObject("data");
                                String ticket = json.getString("ticket");
                                //验证码验证成功后跳转修改手机号页面
                                Intent intent = new Intent(act, ChangePhoneActivity.class);
                                intent.putExtra("ticket", ticket);
                                // Extra keys "ticket" and "mPhone" match the ones
                                // ChangePhoneActivity reads in initData.
                                intent.putExtra("mPhone", mPhone);
                                startActivity(intent);
                                // Finishing here means going back from the second step does not
                                // return to this screen.
                                finish();
                            } else {
                                // 10101 and 10030 end the session and open login, as in the reset
                                // step; other codes show the server's message and leave the input
                                // as it is.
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
                                } else {
                                    Util.showToast(act, Utils_Json.getCode_msg(body));
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "验证码验证失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures show the same text as a malformed success body.
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "验证码验证失败");
                    }
                });

            }
        });

    }


    /**
     * 弹出图形验证码弹窗
     */
    private void show_code_loading(String conPhone, final String type) {
        // Same non-cancelable graphical-code dialog as in ChangePhoneActivity, sent the fixed
        // number and type "resetphone".
        mCode_dialog = new Reg_Graphical_code_Dialog(act, R.layout.reg_graphical_code_dialog, conPhone, type);
        mCode_dialog.setCancelable(false);
        mCode_dialog.setCanceledOnTouchOutside(false);
        mCode_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mCode_dialog.show();
        mCode_dialog.setOnMyClickListener(new Reg_Graphical_code_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String string) {
                if (string.equals("resetphone")) {
                    //设置定时器
                    mbutton_get_code.setClickable(false);
                    mbutton_get_code.setTextColor(Color.parseColor("#CCCCCC"));
                    // 60-second lock on the get-code button with one-second ticks; onFinish
                    // restores the clickable state, colour and label.
                    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mbutton_get_code.setText((millisUntilFinished / 1000) + " 秒可重新获取");
                        }

                        @Override
                        public void onFinish() {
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
