/*
 * Displays a team's QR card. The icon and name come from intent extras and are shown at once,
 * while the QR image path is fetched from the server by team id and loaded when the request
 * succeeds. After storage permission is granted, the save button screenshots the whole card layout
 * and stores it as an image. Server code 10101 clears local preferences, finishes tracked
 * activities and opens the login screen; other non-200 codes show the server's message.
 */
package com.example.tjhd.yunxin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.ScreenLongBitmapHelper;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImQR_Activity extends BaseActivity {
    private RelativeLayout rela_im_qr_back;
    private CircleImageView ima_group_qr;
    private TextView tx_group_qr_name;
    private ImageView ima_group_qr_one;
    private Button but_group_qr;
    private String accId;
    private String name;
    private String icon;

    private LinearLayout lin_group_qr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_qr);

        initView();

        initData();

        initViewOper();
    }

    private void initView() {
        rela_im_qr_back = findViewById(R.id.rela_im_qr_back);
        ima_group_qr = findViewById(R.id.ima_group_qr);
        tx_group_qr_name = findViewById(R.id.tx_group_qr_name);
        ima_group_qr_one = findViewById(R.id.ima_group_qr_one);
        but_group_qr = findViewById(R.id.but_group_qr);
        lin_group_qr = findViewById(R.id.lin_group_qr);
    }

    private void initData() {
        Intent intent = getIntent();
        accId = intent.getStringExtra("accId");
        name = intent.getStringExtra("name");
        icon = intent.getStringExtra("icon");

        // The icon is drawn with rounded corners of 15, and a failed load shows the default head
        // image.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15)).override(0).error(R.drawable.act_head_bg);
        Glide.with(act).load(icon).apply(requestOptions).into(ima_group_qr);
        tx_group_qr_name.setText("群聊：" + name);

        // The request is made after the header views are filled in, and its result touches only
        // the QR image view.
        GetTeamQrCode();
    }

    private void initViewOper() {
        rela_im_qr_back.setOnClickListener(v -> {
            finish();
        });

        but_group_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs only when Util.isFastClick returns true; otherwise the tap is
                // ignored.
                if (Util.isFastClick()) {
                    StatisticsBase.insertDataNoDuration("保存图片");

                    // The explanation banner is shown before the request, and every callback
                    // branch below dismisses it.
                    TopWindowUtils.show(act, "存储权限使用说明:", "示例应用需要申请存储权限用于保存图片。拒绝或取消授权不影响使用其他服务");
                    XXPermissions.with(act)
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    // If only some permissions are granted, nothing is saved and
                                    // the user is sent to the permission settings instead.
                                    if (allGranted) {
                                        // The screenshot covers the whole card: icon, name and QR
                                        // image as currently drawn. If the QR request has not
                                        // finished, the saved image lacks the code.
                                        Bitmap mBitmap = ScreenLongBitmapHelper.getInstance().screenshotView(lin_group_qr);
                                        ScreenLongBitmapHelper.saveBitmap(act, mBitmap, "long_screenshot");
                                    } else {
                                        Util.showToast(act, "获取部分权限成功，但部分权限未正常授予");
                                        XXPermissions.startPermissionActivity(act, permissions);
                                    }
                                    TopWindowUtils.dismiss();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    Util.showToast(act, "权限获取失败");
                                    TopWindowUtils.dismiss();
                                }
                            });
                }
            }
        });
    }

    private void GetTeamQrCode() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        apiService.postV3Tj_IM_GetTeamQrCode("User.Im.GetTeamQrCode", accId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // The code is read from the raw body first; only a 200 body is parsed as JSON
                // here.
                String code = Utils_Json.getCode_result(body);

                if (code.equals("200")) {
                    try {
                        JSONObject json = new JSONObject(body);
                        String data = Utils_Json.getStrVal(json, "data");
                        // The data field holds a path, which is appended to the storage base URL
                        // to load the QR image.
                        Glide.with(act).load("https://oss.example/" + data).into(ima_group_qr_one);

                    } catch (JSONException e) {

                    }
                }else if(code.equals("10101")){
                    // 清除本地登录信息并返回登录页
                    Utils_Sp.DeleteAll(act);
                    // Local preferences are cleared before the activities are finished and login
                    // is opened, so the login screen starts without the old data.
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    // Any other code shows the server's message as a toast, and the QR image is
                    // left empty.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // A network failure is ignored. The QR image stays empty and no message is shown.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
