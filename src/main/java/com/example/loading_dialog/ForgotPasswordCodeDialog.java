/*
 * Shows an image captcha and, once the user types it, asks the server to send a password-reset SMS
 * to the phone passed in. onCreate binds the views, requests a "smsreset" captcha, and wires the
 * controls; tapping the image or the refresh icon fetches a new one. On success the dialog reports
 * "smsreset" to the OnMyClickListener and dismisses itself. The success path calls that listener
 * without a null check, so setOnMyClickListener must be called before the user can confirm.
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

public class ForgotPasswordCodeDialog extends AlertDialog {

    private Context mContext;
    private TextView mTextview;
    private EditText mEditText;
    private Button mButton1;
    private ImageView mImageView;
    private Button mButton2;
    private ImageView mRefresh;
    /**
     * Supplied by the caller. The layout must contain every reg_graphical_code_dialog view id
     * looked up in onCreate.
     */
    private int layoutResId;//布局文件id
    /**
     * Sent with the typed code in the reset-SMS request.
     */
    private String mPhone;//用户传过来的手机号
    private OnMyClickListener mListener=null;

    public ForgotPasswordCodeDialog(Context context, int layoutResId, String phone) {
        super(context);//调用父类AlertDialog的构造函数
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.mPhone = phone;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);//加载布局

        mEditText = findViewById(R.id.reg_graphical_code_dialog_Edittext);
        mImageView = findViewById(R.id.reg_graphical_code_dialog_Image);
        mRefresh = findViewById(R.id.reg_graphical_code_dialog_refresh);
        mTextview = findViewById(R.id.reg_graphical_code_dialog_Text);
        mButton1 = findViewById(R.id.reg_graphical_code_dialog_button1);
        mButton2 = findViewById(R.id.reg_graphical_code_dialog_button2);

        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM by default, which keeps the soft keyboard away
        // from an EditText in a custom view. Clearing it lets the user type the code.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The views must be found before initData runs, because its callback writes into
        // mImageView.
        initData();
        initViewOpter();
    }
    /*获取验证码图片*/
    private void initData() {
        // Uses the client without a token, since the user is not logged in, and asks for the
        // "smsreset" captcha type.
        ApiManager.getNoTokenInstance().create(ApiService.class).postV3Tj_Captcha_GetCaptchaLogin("V3Tj.Captcha.GetCaptcha","smsreset").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // Only a "200" result draws an image; any other result leaves the previous picture
                // in place.
                if (code_result.equals("200")) {
                    show_bitmap(body);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /*显示验证码图片*/
    private void show_bitmap(String body) {
        try {
            JSONObject json_body = new JSONObject(body);
            String url = json_body.getString("data");
            // Only the segment after the first comma is Base64-decoded; for example, for "x,y" it
            // decodes "y". A JSONException is swallowed, so the old image stays.
            String[] split = url.split(",");
            String str_base64 = split[1];
            Bitmap bitmap = base64ToBitmap(str_base64);
            mImageView.setImageBitmap(bitmap);
        } catch (JSONException e) {
        }
    }

    /**
     * Decodes with Base64.NO_PADDING and turns the bytes into a Bitmap. BitmapFactory returns null
     * if the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.NO_PADDING);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /*初始化界面操作*/
    private void initViewOpter() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的验证码
                String mCodeValue = mEditText.getText().toString().trim();
                // The code is trimmed first, so input made only of spaces counts as empty: a toast
                // is shown and no request is sent.
                if("".equals(mCodeValue)){
                    ToastUi.getToastEmail().ToastShow_textview(mContext,null,"请输入验证码");
                    return;
                }
                //请求发送重置短信
                ApiManager.getNoTokenInstance().create(ApiService.class).postEnterprise_User_SendResetSmsLogin("Enterprise.User.SendResetSms",mPhone,mCodeValue).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        // On success, the error text is cleared, the listener is told "smsreset",
                        // a toast confirms, and the dialog closes if it is still showing.
                        if (code_result.equals("200")) {
                            mTextview.setText("");
                            mListener.onMyClick("smsreset");
                            ToastUi.getToastEmail().ToastShow_textview(mContext,null,"验证码发送成功");
                            if(ForgotPasswordCodeDialog.this !=null && ForgotPasswordCodeDialog.this.isShowing()){
                                ForgotPasswordCodeDialog.this.dismiss();
                            }
                        }else if("10036".equals(code_result)){//图形验证码错误
                            mTextview.setText("图形验证码错误");
                            mEditText.setText("");
                            show_bitmap(body);
                        }else {
                            ToastUi.getToastEmail().ToastShow_textview(mContext,null, Utils_Json.getCode_msg(body));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {}
                });
            }
        });

        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button only closes the dialog; no request is made.
                if(ForgotPasswordCodeDialog.this !=null && ForgotPasswordCodeDialog.this.isShowing()){
                    ForgotPasswordCodeDialog.this.dismiss();
                }
            }
        });

        // The refresh icon and the image itself both fetch a fresh captcha through initData.
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps input at 10 characters. Pasting 12 characters keeps the first 10, moves the
                // cursor to the end and shows a toast. The setText call fires this method again
                // with length 10, so it does not loop.
                if (s.length() > 10) {
                    mEditText.setText(s.toString().substring(0, 10));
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
     * Receives the captcha type, "smsreset", after the reset SMS has been sent.
     */
    public interface OnMyClickListener{
        void onMyClick(String yzmcaptchacode);
    }

    public void setOnMyClickListener(OnMyClickListener listener){
        this.mListener=listener;
    }
}
