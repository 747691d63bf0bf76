/*
 * Shows a server-supplied HTML page in a WebView, picking the request to send from the "title"
 * intent extra. Each post method shows a progress dialog and sends a Retrofit call. A success body
 * goes to a parser that sets the header text and loads the content with a script appended. Code
 * 10101 sends the user back to login, and any other code shows the server message. A
 * WebChromeClient moves fullscreen video into a separate FrameLayout and forces landscape, sharing
 * mCustomView and mCustomViewCallback between its show and hide callbacks, while
 * onConfigurationChanged switches the window's fullscreen flags.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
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

public class ContactLetterActivity extends BaseActivity implements BaseInterface {

    /**
     * Header area, shown in portrait and hidden in landscape by onConfigurationChanged so
     * fullscreen video gets the whole screen.
     */
    private RelativeLayout mRelativeLayout;
    /**
     * Holds the fullscreen video view; it is visible only between onShowCustomView and
     * onHideCustomView.
     */
    private FrameLayout mLayout;
    private WebView webView;
    /**
     * Non-null only while a fullscreen view is attached to mLayout; onShowCustomView uses it to
     * refuse a second view and onHideCustomView to ignore a hide with nothing shown.
     */
    private View mCustomView;
    private TextView mTvTitle;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView that the fullscreen view
     * has gone.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_letter);
        // initView must run before initData because the parsers that handle the responses write to
        // webView and mTvTitle, which initView assigns.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct((ImageView) findViewById(R.id.activity_contact_letter_finish));
        mLayout = (FrameLayout) findViewById(R.id.activity_contact_letter_fl_video);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.activity_contact_letter_relative);
        webView = (WebView) findViewById(R.id.activity_contact_letter_webView);
        mTvTitle = (TextView) findViewById(R.id.activity_contact_letter_title);
        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales pages laid out for a desktop width to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);




        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

        // Starts pages at 70 percent zoom; users can still zoom because zoom support and built-in
        // controls are enabled above.
        webView.setInitialScale(70);

    }

    @Override
    public void initData() {
        // The title extra selects the request; a title matching none of the cases sends nothing,
        // leaving the WebView empty and the header unchanged.
        String intExtra = getIntent().getStringExtra("title");
        switch (intExtra) {
            case "框架协议":
                // The first two titles call the same agreement endpoint, and only the type
                // argument ("1" or "2") chooses the document.
                postDetail("1");
                break;
            case "保证金规则":
                postDetail("2");
                break;
            case "积分规则":
                // This response also goes through parsingItem, so it is read from the same
                // data.title and data.content fields as the agreement and settlement responses.
                postPointRule();
                break;
            case "催办结算联系函":
                // The "code" extra is sent as the settlement order code.
                postItem(getIntent().getStringExtra("code"));
                break;
            case "唐吉学堂":
                postGetContentDetail(getIntent().getStringExtra("id"));
                break;
        }
    }

    /**
     * 积分规则
     */
    private void postPointRule() {
        // The dialog shown here is dismissed on every path: before the result check in onResponse
        // and in onFailure.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postEnterprise_User_PointRule("Enterprise.User.PointRule").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(code);
                Util.dialog_dismiss();
                // "200" is success. "10101" is handled as an ended session, and any other code
                // shows the message the server returned.
                if (code_result.equals("200")) {
                    parsingItem(code);
                } else if (code_result.equals("10101")) {
                    // Order matters: stored preferences are cleared and all tracked activities
                    // finished before the login screen starts, so the user cannot return to this
                    // page.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(code));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, with no message, so the page stays
                // blank.
                Util.dialog_dismiss();
            }
        });
    }
    //详情
    private void postGetContentDetail(String id) {
        Util.showdialog(act, "");
        // The id comes from the "id" extra; the third argument is always "1".
        ApiManager.getInstance().create(ApiService.class).postApp_Content_GetContentDetail("App.Content.GetContentDetail",id,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(code);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    // This response gets its own parser because its HTML is under data.detail and
                    // it carries no title to show.
                    parsingItemGetContentDetailItem(code);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(code));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
    //详情
    private void postItem(String SettlementOrderCode) {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_Item("Task.Settlement.Item", SettlementOrderCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(code);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    // Same handling as the agreement detail: title and content are read from the
                    // data object.
                    parsingItem(code);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(code));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }


    private void postDetail(String type) {
        Util.showdialog(act, "");
        // The type passed in decides which agreement the server returns.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Agreement_Detail("V3Tj.Agreement.Detail", type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(code);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    parsingItem(code);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(code));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }


    /**
     * 解析唐吉学堂详情
     */
    private void parsingItemGetContentDetailItem(String code) {
        // jsonData stays null if the body is not JSON or has no "data" object; the exception is
        // swallowed and the null is passed on to Utils_Json.getStrVal.
        JSONObject jsonData = null;
        try {
            JSONObject jsonObject = new JSONObject(code);
            jsonData = jsonObject.getJSONObject("data");
        } catch (JSONException e) {

        }
        String content = Utils_Json.getStrVal(jsonData, "detail");
        // The header text here is fixed rather than taken from the response.
        mTvTitle.setText("学习内容");
        // The script is appended after the content, so when it runs, the video elements in the
        // content have already been parsed and querySelectorAll can find them.
        webView.loadDataWithBaseURL(null, content+webViewVideoBackground, "text/html", "UTF-8", null);
    }

    private void parsingItem(String code) {
        JSONObject jsonData = null;
        try {
            JSONObject jsonObject = new JSONObject(code);
            jsonData = jsonObject.getJSONObject("data");
        } catch (JSONException e) {

        }
        // The HTML is read from data.content and the header text from data.title.
        String content = Utils_Json.getStrVal(jsonData, "content");
        String title = Utils_Json.getStrVal(jsonData, "title");
        mTvTitle.setText(title);
        // The content string is loaded directly as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, content + webViewVideoBackground, "text/html", "UTF-8", null);
    }
    /**
     * 处理视频全屏时的背景问题
     */
    public static String webViewVideoBackground = "\"<script>\n" +
            "// 获取所有带有 class 为 'mce-preview-object mce-object-video' 的父级 span 元素\n" +
            "var spans = document.querySelectorAll('.mce-preview-object.mce-object-video');\n" +
            "\n" +
            "spans.forEach(function(span) {\n" +
            "  // 获取子级的 video 元素\n" +
            "  var video = span.querySelector('video');\n" +
            "  if (!video) return; // 如果没有 video，跳过\n" +
            "\n" +
            "  // 保存原始背景样式\n" +
            "  let originalBackground = span.style.background;\n" +
            "\n" +
            "  // 添加全屏事件监听器\n" +
            "  function onFullscreenChange() {\n" +
            "    if (document.fullscreenElement === video) {\n" +
            "  \n" +
            "      video.style.background = 'none'; // 去掉背景\n" +
            "          } else if (!document.fullscreenElement) {\n" +
            "      console.log('Exited fullscreen mode');\n" +
            "      video.style.background = originalBackground; // 恢复背景\n" +
            "    }\n" +
            "  }\n" +
            "\n" +
            "  // 添加多种事件监听器，确保跨浏览器支持\n" +
            "  document.addEventListener('fullscreenchange', onFullscreenChange);\n" +
            "  document.addEventListener('webkitfullscreenchange', onFullscreenChange);\n" +
            "  document.addEventListener('mozfullscreenchange', onFullscreenChange);\n" +
            "  document.addEventListener('msfullscreenchange', onFullscreenChange);\n" +
            "\n" +
            "  // 监听视频双击事件，进入全屏模式\n" +
            "  video.addEventListener('dblclick', function() {\n" +
            "    if (video.requestFullscreen) {\n" +
            "      video.requestFullscreen();\n" +
            "    } else if (video.webkitRequestFullscreen) {\n" +
            "      video.webkitRequestFullscreen();\n" +
            "    } else if (video.mozRequestFullScreen) {\n" +
            "      video.mozRequestFullScreen();\n" +
            "    } else if (video.msRequestFullscreen) {\n" +
            "      video.msRequestFullscreen();\n" +
            "    } else {\n" +
            "      console.warn('Fullscreen API is not supported in this browser.');\n" +
            "    }\n" +
            "  });\n" +
            "});\n" +
            "</script>\"";


    @Override
    public void initViewOper() {
        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {

            // 播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second fullscreen request while one view is already shown is dismissed at once
                // through its own callback, so only one custom view is ever attached.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                mLayout.addView(mCustomView);
                mLayout.setVisibility(View.VISIBLE);
                // Brings the container above the WebView so the video covers the page.
                mLayout.bringToFront();
                // When this rotation reaches onConfigurationChanged, it sets the window flags and
                // hides the header.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏

            }

            // 视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Without a shown view there is nothing to remove and no stored callback to
                // notify.
                if (mCustomView == null) return;
                mCustomView.setVisibility(View.GONE);
                mLayout.removeView(mCustomView);
                mCustomView = null;
                mLayout.setVisibility(View.GONE);
                // Exceptions from the callback are ignored so the orientation below is still
                // switched back.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
                // Forces portrait after exit; the screen stays in portrait afterwards rather than
                // returning to any earlier setting.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            }


            // 视频默认封面，使用1x1的空白图
            @Override
            public Bitmap getDefaultVideoPoster() {
                try {
                    // A 1x1 ARGB_8888 bitmap replaces the default poster shown before a video
                    // starts; if creating it throws, the superclass poster is used instead.
                    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    return super.getDefaultVideoPoster();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled; any other orientation value leaves the window
        // flags and header as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:// 竖屏
                // Each branch clears the opposite flag before adding its own, so FLAG_FULLSCREEN
                // and FLAG_FORCE_NOT_FULLSCREEN are never set together.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 清除全屏参数
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 非全屏
                mRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                mRelativeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.getInstance throws unless createInstance has been called first, so the
        // create call must come before the sync.
        CookieSyncManager.createInstance(act);
        // CookieManager is shared by the whole app, so this removes every WebView cookie, not just
        // this page's.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached before destroy so no callback can reach this activity while the
        // WebView is being torn down.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        // Destroy comes last; the WebView must not be used after this call.
        webView.destroy();
    }
}
