/*
 * Fetches the winning-bid notice for one bid from the server and shows it as HTML in a WebView.
 * onCreate configures the WebView in initView before initData starts the request, because the
 * asynchronous callback loads into that view. The notice body comes from the data field of the
 * JSON reply and is joined with ContactLetterActivity.webViewVideoBackground before loading. An
 * expired login instead clears stored data and returns to the login screen.
 */
package com.example.tjhd.bid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.settlementManagement.ContactLetterActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 中标通知
 *
 */
public class TendersBidNoticeActivity extends BaseActivity {


    private RelativeLayout rela_tenders_notice_back; //返回
    private WebView webView_tenders_notice;

    private String bid_id;
    /**
     * Holds the partner_eid extra and is sent ahead of bid_id as the request's first identifier.
     */
    private String constructionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tendersbid_notice);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initView() {
        rela_tenders_notice_back = (RelativeLayout) findViewById(R.id.rela_tenders_notice_back);
        webView_tenders_notice = (WebView) findViewById(R.id.webView_tenders_notice);
        webView_tenders_notice.getSettings().setJavaScriptEnabled(true);//设置支持JavaScript
        webView_tenders_notice.getSettings().setDomStorageEnabled(true);
        webView_tenders_notice.getSettings().setUseWideViewPort(true);
        webView_tenders_notice.getSettings().setLoadWithOverviewMode(true);

        webView_tenders_notice.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        webView_tenders_notice.getSettings().setAppCacheEnabled(true);
        webView_tenders_notice.getSettings().setAllowContentAccess(true);

        //自适应
        webView_tenders_notice.getSettings().setSupportZoom(true);
        webView_tenders_notice.getSettings().setBuiltInZoomControls(true);
        webView_tenders_notice.getSettings().setUseWideViewPort(true);
        // Starts the page at 70 percent scale; with zoom enabled the user can still resize it.
        webView_tenders_notice.setInitialScale(70);
    }

    private void initData() {
        Intent intent = getIntent();
        bid_id = intent.getStringExtra("bid_id");
        constructionId = intent.getStringExtra("partner_eid");

        // The request goes out as soon as the extras are read, with an empty parameter map.
        onGetMyWinNotice();
    }

    private void initViewOper() {
        //返回
        rela_tenders_notice_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {

    }

    /**
     * 获取中标通知书
     */
    private void onGetMyWinNotice() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();

        ApiManager.getInstance().create(ApiService.class)
                .postGetMyWinNotice("V3En.Bid.GetMyWinNotice",constructionId, bid_id, stringStringHashMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);

                        if (code.equals("200")) { //成功
                            // If the body has no string data field, the JSON error is swallowed
                            // and data stays empty, so only the appended content is loaded.
                            String data = "";
                            try {
                                JSONObject j;
                                j=new JSONObject(body);
                                data=j.getString("data");
                            } catch (JSONException e) {
                            }
                            // With a null base URL the page loads as about:blank, so relative
                            // links in the notice do not resolve against any server.
                            webView_tenders_notice.loadDataWithBaseURL(null, data + ContactLetterActivity.webViewVideoBackground, "text/html", "UTF-8", null);

                        }else if (code.equals("10101")) { //登录过期
                            // Same expiry handling as bid submission: preferences cleared, all
                            // tracked activities closed, login opened.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Other codes only show the server message, and the screen stays open
                            // with nothing loaded.
                            Util.showToast(act,Utils_Json.getCode_msg(body));

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

}
