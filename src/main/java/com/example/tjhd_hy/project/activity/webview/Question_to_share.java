/*
 * Loads the share page of one submitted question. onCreate wires the back button and the title,
 * then passes the "id" extra to share. share posts it to the Enterprise.ProjectTaskReport.Share
 * call and, on success, loads the url it returns into the web view.
 */
package com.example.tjhd_hy.project.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.progress_webview.ProgressWebView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares one submitted question (extra "id"): asks the server for the question's share page and
 * shows that page.
 */
public class Question_to_share extends BaseActivity {
    private ProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_to_share);
        finishAct(findViewById(R.id.activity_question_to_share_finish));
        TextView title = findViewById(R.id.activity_question_to_share_title);
        mWebView = findViewById(R.id.activity_question_to_share_web);
        // Hands the web view the title view's setText, so any title text the web view reports is
        // shown in the title bar.
        mWebView.setTitleText(title::setText);
        share(getIntent().getStringExtra("id"));
    }

    private void share(String id) {
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_ProjectTaskReport_Share("Enterprise.ProjectTaskReport.Share", id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            try {
                                // Reads data.url from the body. A body without it throws a
                                // JSONException and shows 分享失败 instead.
                                mWebView.loadUrl(new JSONObject(body).getJSONObject("data").getString("url"));
                            } catch (JSONException e) {
                                Util.showToast(act, "分享失败");
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code shows the message the server sent.
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
