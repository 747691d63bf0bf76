/*
 * Shows the web page named by the "url" extra in a progress web view, with the page title shown in
 * the header. After each page starts loading, a half-second delay fires a request for the
 * project's video list. The result is handed to the page by calling its JavaScript function
 * `postVideo_GetList`. Response code 10101 clears stored preferences, finishes all activities and
 * opens login. Other codes show the server message. Scripts can call
 * `window.android.showInfoFromJs` to show a toast.
 */
package com.example.tjhd.panorama;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.progress_webview.ProgressWebView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Camera_WebActivity extends BaseActivity implements BaseInterface {

    private ProgressWebView webView;
    private ImageView mFinish;
    private TextView mTitle_tv;
    private String mUrl = null;

    /**
     * Filled from intent extras in `initData`; `prjid` is sent with the video list request.
     */
    private String prjid,xmname,eid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_webview);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        webView = (ProgressWebView) findViewById(R.id.activity_hot_webview_web);
        mTitle_tv = (TextView) findViewById(R.id.activity_hot_webview_textview);
        mFinish = (ImageView) findViewById(R.id.activity_hot_webview_fanhui);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        prjid = intent.getStringExtra("prjid");
        xmname = intent.getStringExtra("xmname");
        eid = intent.getStringExtra("eid");

        //设置可以加载http请求
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//设置将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//设置自适应屏幕，两者合用
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);

        // Registers `JsInterface` under the name "android", which page scripts reach as
        // `window.android`.
        webView.addJavascriptInterface(new JsInterface(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 页面开始加载后延迟请求视频列表
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                }, 500);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Schemes other than http and https, such as "tel:", are swallowed: returning true
                // stops the WebView from handling them.
                if (!isWebUrl(url)) {
                    return true;
                }
                // Loads http(s) links in this same WebView, then returns the default decision.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, request);
            }


        });

        webView.setWebChromeClient(new WebChromeClient());

        webView.setTitleText(new ProgressWebView.OnTitleText() {
            @Override
            public void onTitle(String title) {
                mTitle_tv.setText(title);
            }
        });

        // Only http or https URLs are loaded; anything else leaves the view empty.
        if (isWebUrl(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void init(){
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3Tj_Video_GetList("V3Tj.Video.GetList",prjid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(str);
                if (code_result.equals("200")){
                    JSONObject object = null;
                    try {
                        // If "data" is missing, `object` stays null and `String.valueOf` yields
                        // "null", which is still sent to the page.
                        object = new JSONObject(str).getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // `JSONObject.quote` turns the JSON text into a quoted, escaped JavaScript
                    // string literal. For example, {"a":1} becomes "{\"a\":1}", so the page
                    // function receives a string, not an object.
                    webView.loadUrl("javascript:postVideo_GetList(" + JSONObject.quote(String.valueOf(object)) + ")");

                }else if(code_result.equals("10101")){
                    // Code 10101 clears stored preferences, closes every tracked activity and
                    // opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    String msg = Utils_Json.getCode_msg(str);
                    Util.showToast(act,msg);
                }
            }

            // On network failure nothing is shown and the page gets no `postVideo_GetList` call.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 定义JavaScript对象.
     * JavaScript和Android可以通过此类的方法相互调用
     */
    private class JsInterface {

        private Context mContext;

        /**
         * Context used only for the toast.
         */
        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 在JS中调用window.android.showInfoFromJs(name),可以toast传进来的name
         */
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            // Called from a WebView thread, not necessarily the UI thread.
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }
    }
}
