/*
 * Shows an image captcha in a dialog and, once the user types the code, sends it with the phone
 * number to request an SMS code. The mode string given to the constructor picks the captcha
 * endpoint used in onCreate and on refresh, and also the SMS endpoint called by the confirm
 * button. Replies arrive through Retrofit callbacks that branch on the body's code field. On
 * success the registered listener gets the mode string and the dialog closes. A wrong-captcha code
 * clears the input and redraws the image from that reply. The listener must be set before a
 * confirm can succeed.
 */
package com.example.loading_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views found in onCreate plus the constructor's phone number and mode string; every
 * network handler reads mCode to choose its branch.
 */
public class Reg_Graphical_code_Dialog extends AlertDialog {
    private Context mContext;
    /**
     * Layout inflated by onCreate; it must contain every view id looked up there, since each found
     * view is used without checks.
     */
    private int layoutResId;

    private EditText mEditText;
    private ImageView mRefresh;
    private ImageView mImageView;
    private Button mButton1;
    private Button mButton2;
    private Reg_Graphical_code_Dialog.OnMyClickListener mListener;
    /**
     * Phone number sent with the typed captcha in every SMS request; it is never shown in the
     * dialog.
     */
    private String mPhone;
    private TextView mTextview;
    /**
     * Mode string: 'smslogin', 'smsregister', 'smsreset' and 'resetphone' select branches of the
     * confirm handler, and every value other than the first two is also passed by initData as the
     * captcha request's second argument.
     */
    private String mCode;

    /**
     * Only stores the arguments; views are looked up later in onCreate. A null code would make the
     * equals calls in onCreate throw.
     */
    public Reg_Graphical_code_Dialog(Context context, int layoutResId, String phoneres, String code) {
        super(context);
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.mPhone = phoneres;
        this.mCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        mEditText = findViewById(R.id.reg_graphical_code_dialog_Edittext);
        mImageView = findViewById(R.id.reg_graphical_code_dialog_Image);
        mRefresh = findViewById(R.id.reg_graphical_code_dialog_refresh);
        mTextview = findViewById(R.id.reg_graphical_code_dialog_Text);
        mButton1 = findViewById(R.id.reg_graphical_code_dialog_button1);
        mButton2 = findViewById(R.id.reg_graphical_code_dialog_button2);
        // AlertDialog marks its window as not needing the input method when it has no text field
        // of its own, which keeps the soft keyboard from opening for a custom layout; clearing the
        // flag lets the keyboard appear for mEditText.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The first image is requested here. For example, mode 'smsreset' matches neither named
        // branch and reaches initData, which sends 'smsreset' to the general captcha endpoint.
        if (mCode.equals("smslogin")) {
            GetCaptcha();
        } else if (mCode.equals("smsregister")) {
            GetRegisterCaptcha();
        } else {
            initData();
        }

        // Listeners are installed after the fetch is enqueued; Retrofit delivers the reply later
        // on the main thread, so the views are ready by then.
        initViewOpter();
    }

    //   获取登录图形验证码
    private void GetCaptcha() {
        // Login captcha; the second argument is the same action string that the smslogin branch of
        // the confirm button later calls.
        Call<ResponseBody> call = ApiManager.getLoginInstance().create(ApiService.class).postUser_Auth_GetCaptcha("User.Auth.GetCaptcha", "User.Auth.SendLoginSms");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                // Only a '200' result draws the image; other results and network failures leave
                // the previous image in place, or none on first load.
                if (Utils_Json.getCode_result(s).equals("200")) {
                    show_bitmap(s);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //   获取注册图形验证码
    private void GetRegisterCaptcha() {
        // Same as GetCaptcha except for the register action string; used only in 'smsreset'-free
        // 'smsregister' mode.
        Call<ResponseBody> call = ApiManager.getLoginInstance().create(ApiService.class).postUser_Auth_GetCaptcha("User.Auth.GetCaptcha", "User.Auth.SendRegisterSms");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(s).equals("200")) {
                    show_bitmap(s);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //   获取图形验证码
    private void initData() {
        // Unlike the two methods above, this uses getInstance rather than getLoginInstance and
        // sends mCode itself, so both reset modes and any other mode share this endpoint.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Captcha_GetCaptcha("V3Tj.Captcha.GetCaptcha", mCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(s).equals("200")) {
                    show_bitmap(s);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    //  图片显示
    private void show_bitmap(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // The data field holds the image as text; the second comma-separated piece is taken as
            // the Base64 payload, e.g. 'head,QUJD' yields 'QUJD'.
            String object_sring = object.getString("data");
            String datastring = object_sring.split(",")[1];
            Bitmap bitmap = base64ToBitmap(datastring);
            // If the data field is missing, the JSONException lands in the empty catch and the
            // current image stays unchanged.
            mImageView.setImageBitmap(bitmap);
        } catch (JSONException e) {
        }
    }

    //  初始化点击事件
    private void initViewOpter() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a value of only spaces counts as empty and is rejected with
                // a prompt before any request. The TextWatcher below caps the input at ten
                // characters.
                String s = mEditText.getText().toString().trim();
                if (s.equals("")) {
                    ToastUi.getToastEmail().ToastShow_textview(mContext, null, "请输入验证码");
                    return;
                }

                //  注册短信验证
                if (mCode.equals("smsregister")) {
                    // Register mode sends the phone and captcha. A '200' reply clears the error
                    // label, passes the mode to the listener and closes the dialog.
                    Call<ResponseBody> call = ApiManager.getLoginInstance().create(ApiService.class).postEnterprise_User_SendRegisterSms("User.Auth.SendRegisterSms", mPhone, s);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String s = responseCode.getBodyString(response);
                            // The branch is chosen by the body's code field, compared as a string.
                            String code = Utils_Json.getCode_result(s);
                            if (code.equals("200")) {
                                mTextview.setText("");
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, "验证码发送成功");
                                mListener.onMyClick("smsregister");
                                if (Reg_Graphical_code_Dialog.this != null && Reg_Graphical_code_Dialog.this.isShowing())
                                    Reg_Graphical_code_Dialog.this.dismiss();
                            } else if (code.equals("10036")) {
                                // On code 10036 the error label is set and the input cleared.
                                // show_bitmap then redraws from this reply's data, so a new image
                                // appears only if the reply carries one.
                                mTextview.setText("图形验证码错误");
                                mEditText.setText("");
                                show_bitmap(s);
                            } else if (code.equals("10034")) {
                                // Only register mode handles 10034: the server message is toasted
                                // and the dialog closes without calling the listener.
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, Utils_Json.getCode_msg(s));
                                if (Reg_Graphical_code_Dialog.this != null && Reg_Graphical_code_Dialog.this.isShowing())
                                    Reg_Graphical_code_Dialog.this.dismiss();
                            } else {
                                // Any other code keeps the dialog open with the server message
                                // toasted, so the user can retry.
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, Utils_Json.getCode_msg(s));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }


                //    重置密码选择验证
                else if (mCode.equals("smsreset")) {
                    // Reset-password mode goes through getInstance and, unlike register, notifies
                    // the listener before the success toast.
                    Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postEnterprise_User_SendResetSms("Enterprise.User.SendResetSms", mPhone, s);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String s = responseCode.getBodyString(response);
                            String code = Utils_Json.getCode_result(s);
                            if (code.equals("200")) {
                                mTextview.setText("");
                                mListener.onMyClick("smsreset");
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, "验证码发送成功");
                                if (Reg_Graphical_code_Dialog.this != null && Reg_Graphical_code_Dialog.this.isShowing())
                                    Reg_Graphical_code_Dialog.this.dismiss();
                            } else if (code.equals("10036")) {
                                mTextview.setText("图形验证码错误");
                                mEditText.setText("");
                                show_bitmap(s);
                            } else {
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, Utils_Json.getCode_msg(s));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }


                //    登录选择验证
                else if (mCode.equals("smslogin")) {
                    // Login mode treats 407, not 10036, as a wrong captcha; a 10036 reply here
                    // falls to the generic toast branch.
                    Call<ResponseBody> call = ApiManager.getLoginInstance().create(ApiService.class).postUser_Auth_SendLoginSms("User.Auth.SendLoginSms", mPhone, s);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String s = responseCode.getBodyString(response);
                            String code = Utils_Json.getCode_result(s);
                            if (code.equals("200")) {
                                mTextview.setText("");
                                mListener.onMyClick("smslogin");
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, "验证码发送成功");
                                if (Reg_Graphical_code_Dialog.this != null && Reg_Graphical_code_Dialog.this.isShowing())
                                    Reg_Graphical_code_Dialog.this.dismiss();
                            } else if (code.equals("407")) {
                                mTextview.setText("图形验证码错误");
                                mEditText.setText("");
                                show_bitmap(s);
                            } else {
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, Utils_Json.getCode_msg(s));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }

                //  手机信息重置验证
                else if (mCode.equals("resetphone")) {
                    // Phone-reset mode mirrors smsreset with its own action. A mode matching none
                    // of the four strings sends nothing when the button is pressed.
                    Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postEnterprise_User_SendResetPhoneSms("Enterprise.User.SendResetPhoneSms", mPhone, s);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String s = responseCode.getBodyString(response);
                            String code = Utils_Json.getCode_result(s);
                            if (code.equals("200")) {
                                mTextview.setText("");
                                mListener.onMyClick("resetphone");
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, "验证码发送成功");
                                if (Reg_Graphical_code_Dialog.this != null && Reg_Graphical_code_Dialog.this.isShowing())
                                    Reg_Graphical_code_Dialog.this.dismiss();
                            } else if (code.equals("10036")) {
                                mTextview.setText("图形验证码错误");
                                mEditText.setText("");
                                show_bitmap(s);
                            } else {
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, Utils_Json.getCode_msg(s));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });


                }
            }
        });


        // Cancel only closes the dialog; the listener is not told.
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Reg_Graphical_code_Dialog.this != null && Reg_Graphical_code_Dialog.this.isShowing())
                    Reg_Graphical_code_Dialog.this.dismiss();
            }
        });


        // Refresh repeats the endpoint choice made in onCreate, so each new captcha comes from the
        // same source as the first.
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCode.equals("smslogin")) {
                    GetCaptcha();
                } else if (mCode.equals("smsregister")) {
                    GetRegisterCaptcha();
                } else {
                    initData();
                }
            }
        });

        // Tapping the image itself behaves exactly like the refresh icon.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCode.equals("smslogin")) {
                    GetCaptcha();
                } else if (mCode.equals("smsregister")) {
                    GetRegisterCaptcha();
                } else {
                    initData();
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps input at ten characters: pasting 12 keeps the first 10. setText fires this
                // method again with length 10, which fails the test, so it stops there.
                // setSelection puts the cursor at the end, because setText resets it.
                if (s.length() > 10) {
                    mEditText.setText(s.toString().substring(0, 10));
                    //设置新的光标所在位置
                    mEditText.setSelection(10);
                    Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Receives the mode string after an SMS request succeeds.
     */
    public interface OnMyClickListener {
        void onMyClick(String s);
    }


    /**
     * Must be called before the user confirms, because the success branches call mListener
     * directly.
     */
    public void setOnMyClickListener(Reg_Graphical_code_Dialog.OnMyClickListener mListener) {
        this.mListener = mListener;
    }

    // Base64转换为Bitmap
    public static Bitmap base64ToBitmap(String base64Data) {
        // Decodes with the NO_PADDING flag; BitmapFactory returns null for bytes that are not an
        // image, and setImageBitmap then shows no picture.
        byte[] bytes = Base64.decode(base64Data, Base64.NO_PADDING);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
