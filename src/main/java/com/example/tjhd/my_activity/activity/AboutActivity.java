/*
 * Shows the installed version name, opens the agreement and privacy pages in WebActivity, and
 * checks for an update when the update row is tapped. The check is a single asynchronous call. A
 * progress dialog goes up before it and comes down in both callbacks. The version in the answer is
 * then compared with the installed version code, which either opens Upgrade_dialog or marks the
 * row as up to date.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.InitActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.dialog.Upgrade_dialog;
import com.example.tjhd.panorama.WebActivity;
import com.example.utils.Utils_Json;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关于: the installed version, the user agreement and privacy policy pages, and a version check
 * against the server that offers the upgrade dialog when a newer build is out.
 */
public class AboutActivity extends BaseActivity implements BaseInterface {
    private TextView mTvVersion, mTvUpdate;
    private LinearLayout mLinearAgreement, mLinearPrivacy, mLinearUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_about_finish));
        mTvVersion = findViewById(R.id.activity_about_version);
        mLinearAgreement = findViewById(R.id.activity_about_agreement);
        mLinearPrivacy = findViewById(R.id.activity_about_privacy);
        mLinearUpdate = findViewById(R.id.activity_about_update);
        mTvUpdate = findViewById(R.id.activity_about_update_tv);
    }

    @Override
    public void initData() {
        String versionName = "";
        try {
            // If the package cannot be found, the label reads "版本号 V" with nothing after it.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        mTvVersion.setText("版本号 V" + versionName);
    }

    @Override
    public void initViewOper() {
        // Both pages open in WebActivity, which reads the "url" extra that openWeb sets.
        mLinearAgreement.setOnClickListener(v -> openWeb("https://h5.example/#/agreement"));
        mLinearPrivacy.setOnClickListener(v -> openWeb("https://h5.example/#/privacypolicy"));
        mLinearUpdate.setOnClickListener(v -> checkVersion());
    }

    private void openWeb(String url) {
        Intent intent = new Intent(act, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void checkVersion() {
        // The dialog is dismissed first thing in both onResponse and onFailure, so every path
        // closes it.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postTj_App_CheckVersion("Tj.App.CheckVersion").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                // Any code other than "200" shows the server's message and leaves the update label
                // as it is.
                if (!Utils_Json.getCode_result(body).equals("200")) {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                    return;
                }
                try {
                    // Expects data.android to carry version, url and content; a missing key goes
                    // to the JSONException branch.
                    JSONObject android = new JSONObject(body).getJSONObject("data").getJSONObject("android");
                    String version = android.getString("version");
                    // As at start-up: the server's version is a version code compared with the
                    // installed one; here the user asked, so a newer build is offered even when
                    // it was dismissed before, and never as a forced update.
                    if (InitActivity.compareVersion(version, InitActivity.getVerCode(act) + "") == 1) {
                        mTvUpdate.setText("发现新版本");
                        // The dialog gets an empty first argument, then the download url, the
                        // change notes and the server's version.
                        Upgrade_dialog dialog = new Upgrade_dialog(act, "", android.getString("url"), android.getString("content"), version);
                        dialog.show();
                        Util.setDialogWindow(act, dialog, 0.8);
                    } else {
                        mTvUpdate.setText("已是最新版本");
                    }
                } catch (JSONException | NumberFormatException e) {
                    mTvUpdate.setText("已是最新版本");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                // A network failure leaves the update label unchanged.
                Util.showToast(act, "网络异常，请稍后重试");
            }
        });
    }
}
