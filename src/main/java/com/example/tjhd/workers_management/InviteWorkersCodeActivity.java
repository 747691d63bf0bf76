/*
 * Shows a QR code card for one of two uses, chosen by the "type" intent extra. Type 1 shows the
 * user's name and phone and fetches their invite QR code from the server. Type 2 shows a project
 * name and a QR code path passed in the intent. Both paths load the image through Glide with the
 * shared mOptions from the same base URL. onCreate must run initView before initData, since
 * initData writes to views that initView looks up, and the save button renders the card layout to
 * a bitmap and stores it in the gallery.
 */
package com.example.tjhd.workers_management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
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
 * 邀请工人二维码
 */
public class InviteWorkersCodeActivity extends BaseActivity implements BaseInterface {

    private TextView mTv_name;//名字
    private ImageView mImage;//图片
    private Button mButton;//保存图片
    private LinearLayout mLinear;//二维码卡片
    private TextView mTv_title, mTv_content;//二维码标题，二维码内容
    /**
     * Holds the resolved type; initData always overwrites this default.
     */
    private String mType = "1";//1 邀请工人，2 签到二维码

    /**
     * Shared by both loads: RGB_565 uses two bytes per pixel instead of four, and the placeholder
     * stays until the load completes or the error image replaces it.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviteworkerscode);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_inviteworkerscode_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_name = findViewById(R.id.activity_inviteworkerscode_name);
        mImage = findViewById(R.id.activity_inviteworkerscode_image);
        mButton = findViewById(R.id.activity_inviteworkerscode_save);
        mLinear = findViewById(R.id.activity_inviteworkerscode_linear);
        mTv_title = findViewById(R.id.activity_inviteworkerscode_title);
        mTv_content = findViewById(R.id.activity_inviteworkerscode_content);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // A missing extra means type 1; a value other than 1 or 2 sets no texts and loads no
        // image.
        mType = intent.getStringExtra("type") == null ? "1" : intent.getStringExtra("type");

        if (mType.equals("1")) {
            String username = intent.getStringExtra("username");
            String phone = intent.getStringExtra("phone");
            // Name in bold dark gray followed by an em space, then the phone in smaller, lighter
            // gray; a missing extra is concatenated as the text null.
            String name = "<strong><font color='#333333'>" + username + "&emsp;" + "</font></strong>";
            String Phone = "<font color='#666666'><small>" + phone + "</small></font>";
            mTv_name.setText(Html.fromHtml(name + Phone));

            mTv_title.setText("邀请工人");
            mTv_content.setText("请使用微信或星河APP扫描二维码，加入我的工队");

            QrCode_Business();
        } else if (mType.equals("2")) {
            String project_name = intent.getStringExtra("project_name");
            String qrcode = intent.getStringExtra("qrcode");
            String name = "<strong><font color='#333333'>" + project_name + "&emsp;" + "</font></strong>";
            mTv_name.setText(Html.fromHtml(name));

            mTv_title.setText("签到二维码");
            mTv_content.setText("请使用微信或星河APP扫描二维码，进行签到打卡");

            // The intent's qrcode is a path appended to the base URL, so type 2 makes no API
            // request.
            Glide.with(act)
                    .load("https://oss.example/" + qrcode)
                    .apply(mOptions)
                    .into(mImage);
        }
    }

    /**
     * 获取用户绑定二维码业务请求
     */
    private void QrCode_Business() {
        // Retrofit delivers onResponse and onFailure on the Android main thread by default, so the
        // callbacks can touch views directly.
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Worker_GetQrcode("V3Tj.Worker.GetQrcode")
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        // Only code 200 reaches the parser. For 10101 it clears stored
                        // preferences, closes every collected activity and then opens login. Any
                        // other code shows the server's message.
                        if (code_result.equals("200")) {
                            json_analysis(result);
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }

                    }

                    // Network failures are ignored, which leaves the placeholder in the image
                    // view.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * 解析
     */
    private void json_analysis(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            String qrcode = data.getString("qrcode");

            // The response can arrive after the activity is gone, and Glide rejects loads started
            // with a destroyed activity.
            if (!Util.isDestroy(act)) {
                Glide.with(act)
                        .load("https://oss.example/" + qrcode)
                        .apply(mOptions)
                        .into(mImage);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("保存图片");
                //二维码卡片换成Bitmap
                Util.showdialog(act, "保存中...");
                // Conversion and saving run on the UI thread inside the click, so the dialog is
                // dismissed as soon as they return.
                Bitmap bitmap = BitmapUtil.createBitmapByView(mLinear, act);
                //Bitmap保存为图片文件
                int result = BitmapUtil.saveToGallery(bitmap, act);
                Util.dialog_dismiss();

                // A return value of 200 from saveToGallery counts as success; any other value is
                // reported as failure.
                String msg = (result == 200) ? "保存成功" : "保存失败";
                ToastUi.getToastEmail().ToastShow_textview(act, null, msg);
            }
        });
    }
}
