/*
 * Shows a project's Gantt chart in a full-screen WebView under a coloured status banner, in one of
 * two modes chosen by the "pType" extra. For "P0''", the banner text and an optional confirm
 * button come from the intent and the page service is AiNavigationProgramme. Otherwise the banner
 * is styled from today's progress stored by KvDataUtil, a notice request may reveal a scheme
 * button or a recommendation dialog, and the service is AiNavigation. initData must run before
 * initWebView, because loadUrl builds the page URL from the project_id and service set there. The
 * checkbox reloads the page with state 1 or 0, and the button's current label decides what a tap
 * does.
 */
package com.example.tjhd.project_details.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.oss_upload_file.KvDataUtil;
import com.example.progress_webview.ProgressWebView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.ProjectNavigationActivity;
import com.example.tjhd.project_details.navigation.dialog.RecommendDialog;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgressGanttChartActivity extends BaseActivity implements BaseInterface {

    /**
     * These start as empty strings. initData overwrites project_id and pType from the intent and
     * sets service from the chosen mode.
     */
    private String project_id = "",service = "",pType = "";
    private LinearLayout mFinish;
    private TextView mFinishTv,mContentTv;
    private CheckBox mCheckBox;
    private Button mButton;
    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_progress_gantt_chart);
        initView();
        initData();
        initViewOper();

        initWebView();
    }

    @Override
    public void initView() {
        mFinish = (LinearLayout) findViewById(R.id.activity_progress_gantt_chart_finish);
        mFinishTv = (TextView) findViewById(R.id.activity_progress_gantt_chart_finish_tv);
        mContentTv = (TextView) findViewById(R.id.activity_progress_gantt_chart_content);
        mCheckBox = (CheckBox) findViewById(R.id.activity_progress_gantt_chart_checkBox);
        mButton = (Button) findViewById(R.id.activity_progress_gantt_chart_button);
        webView = (ProgressWebView) findViewById(R.id.activity_progress_gantt_chart_webview);
    }

    @Override
    public void initData() {
        project_id = getIntent().getStringExtra("project_id");
        pType = getIntent().getStringExtra("pType");
        // ReviewScenarioActivity opens this mode with msg and confirm_button extras. Only the
        // exact string "true" shows the confirm button; a missing or other value hides it.
        if (pType.equals("P0''")){
            String intentStr = getIntent().getStringExtra("confirm_button");
            if (intentStr != null){
                if (intentStr.equals("true")){
                    mButton.setText("确定方案");
                    mButton.setVisibility(View.VISIBLE);
                }else {
                    mButton.setVisibility(View.GONE);
                }
            }else {
                mButton.setVisibility(View.GONE);
            }

            mFinishTv.setVisibility(View.VISIBLE);
            service = "AiNavigationProgramme";
            String msg = getIntent().getStringExtra("msg");
            mContentTv.setTextColor(getResources().getColor(R.color.c1CCD9D));
            mContentTv.setBackgroundResource(R.drawable.a_green_round);
            mContentTv.setText(msg);
        }else {
            service = "AiNavigation";
            mFinishTv.setVisibility(View.GONE);
            // The notice request runs asynchronously, and the banner below is filled from stored
            // data without waiting for it.
            postConstructionNotice();
            String project_today_progress = KvDataUtil.GetProjectTodayProgress();
            JSONObject jsonObject = null;
            // If the stored text is not valid JSON, the exception is swallowed and jsonObject
            // stays null when it is passed to Utils_Json.
            try {
                jsonObject = new JSONObject(project_today_progress);
            } catch (JSONException e) {
            }
            String msg = Utils_Json.getStrVal(jsonObject,"msg");
            String status = Utils_Json.getStrVal(jsonObject,"status");
            // Overdue and delayed share the red styling, normal is grey and ahead is blue. Any
            // other status keeps the layout's default colours, though the text is still set.
            switch (status){
                case "超期":
                case "延迟":
                    mContentTv.setTextColor(getResources().getColor(R.color.cFF5050));
                    mContentTv.setBackgroundResource(R.drawable.a_red_round3);
                    break;
                case "正常":
                    mContentTv.setTextColor(getResources().getColor(R.color.c111111));
                    mContentTv.setBackgroundResource(R.drawable.a_grey_tw_round);
                    break;
                case "提前":
                    mContentTv.setTextColor(getResources().getColor(R.color.c409dfe));
                    mContentTv.setBackgroundResource(R.drawable.a_blue_tw_round);
                    break;
            }
            mContentTv.setText(msg);
        }
    }

    public void postConstructionNotice(){
        // The loading dialog opened here is closed on both the response and the failure path,
        // before any result is handled.
        Util.showdialog(act,"");
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_Construction_Notice("V3En.Construction.Notice",project_id,"gantt")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        Util.dialog_dismiss();
                        if (code_result.equals("200")){
                            JSONObject jsonObject = null;
                            try {
                                JSONObject obj = new JSONObject(bodyString);
                                jsonObject = obj.getJSONObject("data");
                            } catch (JSONException e) {
                            }
                            String isNewAiProgramme = Utils_Json.getStrVal(jsonObject,"isNewAiProgramme");
                            String notice_id = Utils_Json.getStrVal(jsonObject,"notice_id");
                            String notice = Utils_Json.getStrVal(jsonObject,"notice");

                            // Setting this exact label is what makes the click handler in
                            // initViewOper open ReviewScenarioActivity.
                            if (isNewAiProgramme.equals("true")){
                                mButton.setText("查看智能方案");
                                mButton.setVisibility(View.VISIBLE);
                            }
                            //判断是否弹框
                            if (!notice.isEmpty()){
                                showRecommendDialog("智能推荐",notice,notice_id);
                            }
                        }
                        else if (code_result.equals("10101")){
                            // Result code 10101 clears stored preferences through Utils_Sp,
                            // finishes activities through ActivityCollectorTJ and opens the login
                            // screen.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            // Any other code shows the server's message as a toast.
                            Util.showToast(act,Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only closes the loading dialog, and the banner and
                        // button keep their current state.
                        Util.dialog_dismiss();
                    }
                });
    }

    @Override
    public void initViewOper() {
        //切换 显示状态
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                // Checked loads the page with state 1 and unchecked with state 0. Each reload gets
                // a fresh timestamp from parseRouter.
                loadUrl("1");
            }else {
                loadUrl("0");
            }
        });
        //确定方案 / 查看智能方案
        mButton.setOnClickListener(v -> {
            // The action follows the visible label, so the label texts set in initData and in the
            // notice callback must match these strings exactly.
            String mButtonStr = mButton.getText().toString().trim();
            if (mButtonStr.equals("确定方案")){
                // Confirming opens the dialog with empty content and an empty notice id.
                showRecommendDialog("确定方案","","");
            }else if (mButtonStr.equals("查看智能方案")){
                Intent intent = new Intent(act,ReviewScenarioActivity.class);
                intent.putExtra("project_id",project_id);
                startActivity(intent);
            }
        });
        mFinish.setOnClickListener(v -> {
            // For pType "P0'", the navigation screen is started before this one finishes; any
            // other value just finishes.
            if (pType.equals("P0'")){
                startActivity(new Intent(act, ProjectNavigationActivity.class));
            }
            finish();
        });
    }

    private void showRecommendDialog(String mTitle, String mContentStr, String mNoticeId){
       RecommendDialog mRecommendDialog = new RecommendDialog(act,mTitle,mContentStr,mNoticeId,project_id);
       // Neither the back key nor a touch outside closes the dialog. Its window background is made
       // transparent, and Util.setDialogWindow is then called with 0.4 after show.
       mRecommendDialog.setCancelable(false);
       mRecommendDialog.setCanceledOnTouchOutside(false);
       mRecommendDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
       mRecommendDialog.show();
       Util.setDialogWindow(act,mRecommendDialog,0.4);
    }

    private void initWebView() {
        // 是否允许加载 http 资源
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 是否允许执行js
        webView.getSettings().setJavaScriptEnabled(true);
        //是否开启LocalStorage存储（Web Storage）的功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 是否允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //是否开启应用中项目缓存功能
        webView.getSettings().setAppCacheEnabled(true);
        // 是否允许Content Provider的默认实现
        webView.getSettings().setAllowContentAccess(true);
        //是否显示缩放控件
        webView.getSettings().setDisplayZoomControls(true);
        // 是否支持缩放
        webView.getSettings().setSupportZoom(true);
        // 使用内置缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        //  支持 viewport 宽度
        webView.getSettings().setUseWideViewPort(true);
        //初始缩放比例
        webView.setInitialScale(90);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is loaded into this same WebView rather than handed to another
                // app.
                view.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setTitleText(title -> {
        });
        // The first load always uses state 0, whatever the checkbox shows.
        loadUrl("0");
    }

    private void loadUrl(String state){
        //ganttApp 智能导航
        // #/ganttApp/{{project_id}}/{{access_token}}/{{enterprise_eid}}/{{service}}/{{state}}
        String enterprise_eid = MyApplication.mGlobalEnterprise.getEnterprise_eid();
        // The fragment route carries, in order, project_id, the access token, the enterprise eid,
        // service and state as slash-separated segments, so the order must match the web route.
        String url = parseRouter("https://gantt.example/#/ganttApp/"+project_id+"/"+ Token_Utils.get_access_token(act)+"/"+enterprise_eid+"/"+service+"/"+state);
        webView.loadUrl(url);
    }
    //追加时间戳参数，避免缓存
    public static String parseRouter(String path) {
        // Returns null when the path has no '#' fragment. Otherwise it adds time=<current millis>
        // to the query before '#' ('?' if there was no query, '&' if there was) and appends '?' to
        // the fragment, or '&' if the fragment already holds '?'. For example,
        // B#/ganttApp/1/t/e/AiNavigation/0 with no query becomes
        // B?time=<millis>#/ganttApp/1/t/e/AiNavigation/0?.
        Uri uri = Uri.parse(path);
        String fragment = uri.getFragment();
        String query = uri.getQuery();
        if (null != fragment) {
            String finalUrl;
            // A fragment that already contains '?' gets a trailing '&' so later parameters join
            // its own query.
            if (fragment.contains("?")) {
                if (null != query) {
                    finalUrl = path.substring(0, path.indexOf("#")) + "&time=" + System.currentTimeMillis() + "#" + fragment + "&";
                } else {
                    finalUrl = path.substring(0, path.indexOf("#")) + "?time=" + System.currentTimeMillis() + "#" + fragment + "&";
                }
            } else {
                if (null != query) {
                    finalUrl = path.substring(0, path.indexOf("#")) + "&time=" + System.currentTimeMillis() + "#" + fragment + "?";
                } else {
                    finalUrl = path.substring(0, path.indexOf("#")) + "?time=" + System.currentTimeMillis() + "#" + fragment + "?";
                }

            }

            return finalUrl;
        } else {
            return null;
        }
    }

}
