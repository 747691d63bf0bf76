/*
 * Shows a project's 360-degree panoramas in a full-screen web view, with stage tabs across the top
 * and a thumbnail list beside it. onCreate calls postStageList, which turns stages with a nonzero
 * sum_number into tabs, stores the first stage's id in stage_id and calls postGetPanoList.
 * JsonParsing then fills mData with finished panoramas and passes the default one to initData,
 * which loads the viewer URL and calls init_url to request a short share link. Tapping a thumbnail
 * goes through initPanoStatus before initData, and switching tabs repeats the list request for the
 * new stage. The page calls back into JSHook to sync the selected row and open hotspots, and the
 * share dialog reads the mFx_* fields that these steps keep up to date.
 */
package com.example.tjhd.panorama;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.progress_webview.ProgressWebView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.panorama.adapter.Panorama_RecyclerAdapter;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the selection state (stage_id, m_id, mData, mFx_*) that the network callbacks, the
 * JavaScript bridge and the share dialog all read and write.
 */
public class PanoramaActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ProgressWebView web;
    private ImageButton mIv_off,mIv_open;
    private ImageView mFx;
    /**
     * Share link without the token. It stays empty until initData runs, and each share button
     * refuses to share while it is empty; init_url may later replace it with a short link.
     */
    private String mFx_url="";
    /**
     * Share-card title, set by JsonParsing, by a thumbnail tap or by receive_Id.
     */
    private String mFx_title="";
    /**
     * Share-card thumbnail address, set by JsonParsing or by a thumbnail tap.
     */
    private String mFx_image="";
    /**
     * Each entry is the JSON text of one panorama item whose status is "ok". It is null until the
     * first pano list response is parsed and is rebuilt on every parse.
     */
    private ArrayList<String> mData;
    private RecyclerView mRecycler;
    private Panorama_RecyclerAdapter mAdapter;
    private LinearLayoutManager lin;
    private SwipeRefreshLayout swipeRefreshView;
    private Dialog mShareDialog;
    private TextView mTitle_tv;
    /**
     * Also sent as the mid when findHotSpot looks up a hotspot.
     */
    private String m_id;//当前点击的盘景ID
    private String project_id;
    /**
     * Viewer URL that carries the access token; it is built only by initData.
     */
    private String mUrl;
    private String  project_name="";
    private String mEid="";
    /**
     * Stages in server order, minus those with zero results; index i here is tab position i.
     */
    private List<TabText> mTabText = new ArrayList<>();
    /**
     * Empty until postStageList picks the first stage. After that it follows the selected tab and
     * is embedded in every viewer and share URL.
     */
    private String stage_id="";
    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(act);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //相同Activity被调用时onCreate不再执行，而是onNewIntent->onResume
        project_id = act.getIntent().getStringExtra("project_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        setContentView(R.layout.act_panoramaactivity);//全景
        // Order matters: initView creates the views and the adapter that initViewOper and
        // initSwipeRefreshLayout attach listeners to, and postStageList runs last so its callback
        // finds them ready.
        initView();
        initViewOper();
        initSwipeRefreshLayout();
        postStageList();
    }

    public void initView(){

        //界面显示
        finishAct((ImageView) findViewById(R.id.act_panoramaactivity_finish));
        mTabLayout = (TabLayout) findViewById(R.id.act_panoramaactivity_tabLayout);
        mTitle_tv=(TextView)findViewById(R.id.act_panoramaactivity_title_tv);
        mFx=(ImageView)findViewById(R.id.act_panoramaactivity_fx);

        //全景页展示
        web = (ProgressWebView) findViewById(R.id.act_sanliuling_quanjing_web);//全景图
        //全景跳转按钮
        mIv_open=(ImageButton)findViewById(R.id.act_panoramaactivity_open);//展开列表按钮
        mIv_off=(ImageButton)findViewById(R.id.act_panoramaactivity_off);//收起列表按钮
        //全景缩略图列表
        mRecycler=(RecyclerView)findViewById(R.id.act_panoramaactivity_recycler);//展示缩略图列表
        swipeRefreshView = (SwipeRefreshLayout)findViewById(R.id.act_panoramaactivity_SwipeRefreshLayout);
        lin=new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter=new Panorama_RecyclerAdapter();
        // Primes the adapter with no list and no selected mid before any response arrives.
        mAdapter.updataList(null,"");
        mRecycler.setAdapter(mAdapter);

        Intent intent=act.getIntent();
        project_id = intent.getStringExtra("project_id");//楼盘id
        project_name = intent.getStringExtra("project_name");//楼盘名称
        // Without a global enterprise, mEid stays "" and the URLs carry an empty eid value.
        if(MyApplication.mGlobalEnterprise!=null){
            mEid=MyApplication.mGlobalEnterprise.getEnterprise_eid();//eid
        }

    }

    /**
     * First request of the chain. It builds the stage tabs and starts the pano list for the first
     * stage.
     */
    private void postStageList(){

        ApiService service= ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call=service.postEnterprise_ProjectPano_StageList("Enterprise.ProjectPano.StageList",project_id,"0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                String body = responseCode.getBodyString(response1);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    JSONObject json;
                    try {
                        json = new JSONObject(body);
                        JSONArray jsonarray = Utils_Json.getJSONArrayVal(json, "data");
                        // Example: stages A (sum 3), B (sum 0), C (sum 5) give two tabs, A and C,
                        // so tab position 1 maps to C's id.
                        for(int i=0;i<jsonarray.length();i++){
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            //结果为零的阶段不传给界面保证页面显示
                            if(!Utils_Json.getStrVal(jsonobject,"sum_number").equals("0")){

                                String name=Utils_Json.getStrVal(jsonobject,"name");
                                String id=Utils_Json.getStrVal(jsonobject,"id");
                                mTabText.add(new TabText(name,id));

                            }
                        }

                    } catch (JSONException e) {
                    }

                    // The pano list is requested only when at least one stage survived the filter;
                    // otherwise the viewer stays blank.
                    if(!mTabText.isEmpty()){//判断盘景列表非空
                        stage_id=mTabText.get(0).getId();
                        postGetPanoList();//有数据走全景展示
                    }

                    // Runs even with no stages, which adds no tabs. mTabText is only appended to,
                    // and this method is called once, from onCreate.
                    initTabLayout();

                } else if (code_result.equals("10101")) {
                    //去登录界面
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    act.startActivity(intent);
                } else {
                    //服务器异常
                    Util.showToast(act,Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    /**
     * Lists the panoramas of the current stage_id, so callers must set stage_id first
     * (postStageList and the tab listener do).
     */
    private void postGetPanoList(){
        // The progress dialog is dismissed in both callbacks before any branch runs. A code other
        // than 200 or 10101 just closes it with no message.
        Util.showdialog(act,"");

        ApiService service=ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call=service.postGetPanoList("Enterprise.ProjectPano.GetPanoAll",project_id,stage_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                String body = responseCode.getBodyString(response1);
                String code_result= Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if(code_result.equals("200")){
                    JsonParsing(body);//解析数据
                }else  if(code_result.equals("10101")){
                    //去登录界面
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent=new Intent(act, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
    /**
     * 盘景列表的数据解析
     * @param body
     */
    private void JsonParsing(String body){
        // A fresh list on each call, so switching stages replaces all thumbnails instead of adding
        // to them.
        mData = new ArrayList<String>();
        JSONObject jsonObject = null;
        JSONObject json;
        try {
            json = new JSONObject(body);
            json = json.getJSONObject("data");
            // If "data" or "default" is missing, the exception is swallowed, the items loop never
            // runs and jsonObject stays null for the reads below.
            jsonObject = json.getJSONObject("default");//数据结果
            JSONArray jsonarr = Utils_Json.getJSONArrayVal(json,"items");
            for(int i=0;i<jsonarr.length();i++){
                JSONObject item=jsonarr.getJSONObject(i);
                String status=Utils_Json.getStrVal(item,"status");
                // Only finished items enter the list, so row positions count "ok" items only.
                if(status.equals("ok")){
                    mData.add(item.toString());
                }
            }
        } catch (JSONException e) {
        }

        //当前进入的全景图
        String mid = Utils_Json.getStrVal(jsonObject,"mid");//默认选中全景图的mid
        String index = Utils_Json.getStrVal(jsonObject,"index");//默认选中全景图的index
        String mUrl_new = Utils_Json.getStrVal(jsonObject,"host");//默认选中全景图的地址
        mFx_image=Utils_Json.getStrVal(jsonObject,"thumb_img");//默认选中全景图的缩略图
        // Reads the key "titile"; receive_Id reads the same key from the items.
        mFx_title=Utils_Json.getStrVal(jsonObject,"titile");//默认选中全景图的标题
        String status=Utils_Json.getStrVal(jsonObject,"status");//默认选中全景图的状态
        // The default mid is marked as selected in the new list.
        mAdapter.updataList(mData,mid);
        // Skipped when the server sends the literal string "null". For example, index "3" scrolls
        // to the fourth row.
        if(!index.equals("null")){
            mRecycler.smoothScrollToPosition(Integer.parseInt(index));
        }


        // The default panorama is loaded only when its status is "ok"; otherwise the web view
        // keeps the previous page and the share link keeps its old value.
        if(status.equals("ok")){
            initData(mUrl_new, mid);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前为横屏
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//当前为竖屏
        }
    }


    /************************* 分享 ************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK, which needs it to finish shares that come back
        // through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Checks that the tapped panorama has finished processing before loading it. host_url is final
     * so the callback can pass it on to initData.
     */
    private void initPanoStatus(final String host_url,String m_Id){
        ApiService service=ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call=service.postGetPanoStatus("Enterprise.ProjectPano.GetPanoStatus",m_Id,project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                String body = responseCode.getBodyString(response1);
                String code_result= Utils_Json.getCode_result(body);
                if(code_result.equals("200")){
                    JSONObject json=null;
                    try {
                        JSONObject jsonobject =new JSONObject(body);
                        json=jsonobject.getJSONObject("data");
                    } catch (JSONException e) {

                    }
                    String status = Utils_Json.getStrVal(json,"status");
                    // "ok" loads the panorama, "" shows a still-processing toast and "error" a
                    // failure toast; any other status does nothing.
                    switch (status){
                        case "ok":
                            initData(host_url,m_Id);
                            break;
                        case "":
                            Util.showToast(act,"全景图片处理中");
                            break;
                        case "error":
                            Util.showToast(act,"全景图片处理失败");
                            break;
                    }
                }else  if(code_result.equals("10101")){
                    //去登录界面
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent=new Intent(act, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * 加载三六零全景图
     */
    public void initData(String host_url,String m_Id) {
        // Both URLs read stage_id and mEid when this runs, so a panorama loaded after a tab switch
        // carries the new stage.
        mUrl=host_url+"?token="+Token_Utils.get_access_token(act)+"&uid="+Utils_Sp.get_uid(act)+"&project_id="+project_id+"&mid="+m_Id+"&eid="+mEid+"&stage_id="+stage_id;//拼接全景图地址
        mFx_url=host_url+"?uid="+Utils_Sp.get_uid(act)+"&project_id="+project_id+"&mid="+m_Id+"&eid="+mEid+"&stage_id="+stage_id;//拼接分享地址（不带token）
        // Recorded so findHotSpot asks for hotspots of the panorama now on screen.
        m_id=m_Id;
        // Callers set mFx_title before calling, so the header matches the loaded panorama.
        mTitle_tv.setText(mFx_title);//标题
        web.loadUrl(mUrl);//加载链接
        WebSettings webSettings = web.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setBuiltInZoomControls(true);

        web.getSettings().setJavaScriptEnabled(true);
        // Each call installs a new JSHook under the name "android". From the page's script only
        // the methods annotated @JavascriptInterface are reachable.
        web.addJavascriptInterface(new JSHook(), "android");
        web.getSettings().setPluginState(WebSettings.PluginState.ON);//支持插件
        web.setWebViewClient(new WebViewClient(){//如果不设置WebViewClient，请求会跳转系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every in-page navigation inside this WebView instead of handing it to
                // another app.
                view.loadUrl(url);//网页加载新的链接
                return super.shouldOverrideUrlLoading(view, url);
            }
            /**
             *  证书校验失败时中止加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load; there is no prompt and no fallback.
                handler.cancel();
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        //获取全景图短链接
        init_url();
    }

    /**
     * 调用短链接接口
     */
    private void init_url(){

        ApiService service= ApiManager.getInstance().create(ApiService.class);
        // On success the share link becomes the short URL. On any failure mFx_url keeps the long,
        // token-free link, so sharing still works.
        Call<ResponseBody> call=service.postTj_Url_Shorten_qj("Tj.Url.Shorten",mFx_url,"uid,eid,project_id" );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                String body = responseCode.getBodyString(response1);
                String code_result= Utils_Json.getCode_result(body);
                if(code_result.equals("200")){
                    try {
                        JSONObject json =new JSONObject(body);
                        json = json.getJSONObject("data");
                        mFx_url=json.getString("short_url");

                    } catch (JSONException e) {
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    // 提供给网页调用的接口对象
    public class JSHook {

        /**
         * 从h5获取 盘景的id
         *
         * @param m_id
         */
        @JavascriptInterface
        public void receive_Id(final String m_id) {
            // Linear search of mData for the mid sent by the page; it stops at the first match.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mData.size(); i++) {
                        try {
                            JSONObject jsonObject = new JSONObject(mData.get(i));
                            String id = jsonObject.getString("mid");
                            if (id.equals(m_id)) {
                                // Only the title and the highlighted row change here; the share
                                // link and thumbnail keep the values from the last initData or
                                // thumbnail tap.
                                mFx_title=jsonObject.getString("titile");
                                mTitle_tv.setText(mFx_title);//标题
                                mAdapter.updataList(mData,m_id);
                                // Index i counts rows of mData, the same list just given to the
                                // adapter.
                                mRecycler.smoothScrollToPosition(i);//通过集合存在的位置设置列表定位
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });


        }

        @JavascriptInterface
        public void showAndroid() {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's own show function with a fixed text.
                    web.loadUrl("javascript:show('来自手机内的内容！！！')");
                }
            });

        }

        public String getInfo() {
            return "获取手机内的信息！！";
        }

        @JavascriptInterface
        public void findHotSpot(String hotspogId) {
            // The lookup uses the current project_id and m_id along with the hotspot id from the
            // page. The Retrofit callbacks run on the main thread, so starting activities there is
            // allowed.
            ApiService service= ApiManager.getInstance().create(ApiService.class);
            Call<ResponseBody> call=service.postEnterprise_ProjectPano_GetPanoHotspot("Enterprise.ProjectPano.GetPanoHotspot",project_id,m_id,hotspogId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        if (code_result.equals("200")) {
                            JSONObject json = new JSONObject(body);
                            json = json.getJSONObject("data");
                            json = json.getJSONObject("items");

                            //首先判断类型，如果为超连接，解析备注中的url地址并网页打开，如果为热点，将整个json返回给热点查看页面
                            if (json.getString("type").equals("超链接")) {
                                //截取备注,超链接
                                String link = json.getString("mark");
                                String link_titl = link.length() >= 4 ? link.substring(0, 4) : link;
                                if (!link_titl.equals("http")) {
                                    link = "http://" + link;
                                }

                                Intent link_intent = new Intent(act, WebActivity.class);
                                link_intent.putExtra("url", link);
                                startActivity(link_intent);
                            } else {
                                //type=热点 title=描述 mark=图片 audio=音频
                                Intent intent=new Intent(act, Hot_spot_checkActivity.class);
                                // The whole response body is passed on, not just the items object.
                                intent.putExtra("json",body);
                                startActivity(intent);
                            }


                        } else {
                            //服务器连接异常
                            Util.showToast(act,Utils_Json.getCode_msg(body));
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });


        }
    }

    /****************************动态按钮***************************/

    public void initViewOper() {
        //分享
        mFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a statistics event before the dialog opens.
                StatisticsBase.insertDataNoDuration("分享");
                showDialog();
            }
        });
        //滑动列表监听
        mAdapter.setOnItemClickListener(new Panorama_RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String m_Id,String title,String host_url,String image_url) {
                // The thumbnail and title are stored before the status check. If the panorama is
                // not ready, the share card shows the new title and image with the previous link.
                mFx_image=image_url;//缩略图
                mFx_title=title;//标题
                // The new row is highlighted at once, even if initPanoStatus later refuses to load
                // it.
                mAdapter.updataList(mData,m_Id);
                //再根据所点击的全景图ID，查找它的可用性，接口拿到该盘景图的全景地址
                initPanoStatus(host_url,m_Id);
            }
        });
        //滑动列表 展示隐藏
        mIv_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the list and its refresh wrapper and swaps the collapse button for the
                // expand button; the expand listener does the reverse.
                mRecycler.setVisibility(View.GONE);
                swipeRefreshView.setVisibility(View.GONE);
                mIv_off.setVisibility(View.GONE);
                mIv_open.setVisibility(View.VISIBLE);
            }
        });
        //滑动列表 展示隐藏
        mIv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecycler.setVisibility(View.VISIBLE);
                mIv_off.setVisibility(View.VISIBLE);
                swipeRefreshView.setVisibility(View.VISIBLE);
                mIv_open.setVisibility(View.GONE);
            }
        });


        //.重写该接口的静态内部类，并重写方法onTitle(String title)就可以得到网页的标题
        web.setTitleText(new ProgressWebView.OnTitleText() {
            @Override
            public void onTitle(String title) {
            }
        });

    }
    private void showDialog(){
        // The dialog is built once and reused. Its click listeners read the mFx_* fields at click
        // time, so they use the latest selection.
        if(null==mShareDialog){
            initShareDialog();
        }
        mShareDialog.show();
    }
    /**
     * 分享
     */
    private void initShareDialog() {
        // Bottom sheet using the style dialog_bottom_full, closed by an outside tap or by back.
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true); //外部点击取消
        mShareDialog.setCancelable(true);//点击后退关闭dialog

        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置显示动画
        window.setWindowAnimations(R.style.share_animation);


        View view = View.inflate(this, R.layout.lay_share, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.lay_share_linear1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertDataNoDuration("微信好友");
                // mFx_url is empty until initData has run once, so nothing is shared before a
                // panorama loads.
                if(mFx_url.equals("")){
                    Util.showToast(act,"请先选择全景图");
                    return;
                }else{
                    //缩略图
                    UMImage image = new UMImage(PanoramaActivity.this, mFx_image);
                    //链接
                    UMWeb web = new UMWeb(mFx_url);
                    //标题
                    web.setTitle(project_name);
                    //缩略图
                    web.setThumb(image);
                    //描述
                    web.setDescription("让精装成为一种享受!");
                    // shareListener closes the dialog again when the share succeeds. The dialog is
                    // also dismissed right after the share starts.
                    new ShareAction(PanoramaActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(web).share();
                }

                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.lay_share_linear2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertDataNoDuration("朋友圈");
                if(mFx_url.equals("")){
                    Util.showToast(act,"请先选择全景图");
                    return;
                }else{
                    //缩略图
                    UMImage image = new UMImage(PanoramaActivity.this, mFx_image);
                    //链接
                    UMWeb web = new UMWeb(mFx_url);
                    //标题
                    web.setTitle(project_name);
                    //缩略图
                    web.setThumb(image);
                    //描述
                    web.setDescription("让精装成为一种享受!");
                    new ShareAction(PanoramaActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(web).share();
                }

                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.lay_share_linear3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFx_url.equals("")){
                    Util.showToast(act,"请先选择全景图");
                    return;
                }else{
                    //缩略图
                    UMImage image = new UMImage(PanoramaActivity.this, mFx_image);
                    //链接
                    UMWeb web = new UMWeb(mFx_url);
                    //标题
                    web.setTitle(project_name);
                    //缩略图
                    web.setThumb(image);
                    //描述
                    web.setDescription("让精装成为一种享受!");
                    // Same share card as the other buttons, sent to the SINA platform; this button
                    // records no statistics event.
                    new ShareAction(PanoramaActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withMedia(web).share();
                }
                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.lay_share_linear4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertDataNoDuration("QQ");
                if(mFx_url.equals("")){
                    Util.showToast(act,"请先选择全景图");
                    return;
                }else{
                    //缩略图
                    UMImage image = new UMImage(PanoramaActivity.this, mFx_image);
                    //链接
                    UMWeb web = new UMWeb(mFx_url);
                    //标题
                    web.setTitle(project_name);
                    //缩略图
                    web.setThumb(image);
                    //描述
                    web.setDescription("让精装成为一种享受!");
                    new ShareAction(PanoramaActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(web).share();
                }

                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });
        window.setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full screen width with its height wrapping the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);

    }

    /**
     * Only a successful share does anything, which is to close the dialog. Start, error and cancel
     * are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (null != mShareDialog && mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //添加刷新颜色
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //刷新联动
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Random();
                // After 1200 ms the current stage's list is reloaded. The spinner stops right
                // after the request is sent, not when it returns.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        postGetPanoList();//末尾刷新数据
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }


    /**
     * 重新加载网页
     */
    public void onReloadClick(View v) {
        // Reloads whatever page the WebView is showing, including a panorama reached by
        // navigation.
        web.reload();
    }


    public void onBackClick(View v) {
        // Steps back in the WebView's history and does nothing when there is none.
        if (web != null && web.canGoBack()) {
            web.goBack();
        }
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl keeps the navigation inside this view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIon) {
            super.onPageStarted(view, url, facIon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onBackPressed() {
        //如果有上一个页面则后退上一个页面
        if (web != null && web.canGoBack()) {
            web.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView after the activity's own teardown.
        web.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }



    /**
     * Pairs a stage's display name with its id; position in mTabText equals tab index.
     */
    private class TabText {
        String name ;
        String id;
        public TabText(String name ,String id){
            this.name = name;
            this.id = id;
        }
        public String getName(){
            return name ;
        }
        public String getId(){
            return id;
        }
    }





    private void initTabLayout(){

        //新建Tab标签项
        for (int i = 0; i < mTabText.size(); i++) {
            // getTabAt(i) finds the tab just added only while the TabLayout had no tabs before
            // this loop.
            mTabLayout.addTab(mTabLayout.newTab().setText(mTabText.get(i).getName()));
            //设置自定义样式
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                //设置自定义布局
                tab.setCustomView(getTabView(i));
                // Turns off long press, and on API 26 and later the tooltip, so pressing a tab
                // only selects it.
                tab.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= 26) {
                    tab.view.setTooltipText(null);
                }
            }
        }
        //默认选中的Tab
        TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if (tab != null) {
            updateTabTextView(tab,true);
        }
        //设置可滚动模式
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置Tab标签监听事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to stage id before the request, because postGetPanoList reads
                // stage_id.
                stage_id=mTabText.get(tab.getPosition()).getId();
            postGetPanoList();
                updateTabTextView(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Expects a tab whose custom view came from getTabView; it restyles the text to show
     * selection.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();

        TextView title = (TextView) view.findViewById(R.id.tab_item_textview);
        title.setText(tab.getText());
        if (isSelected) {
            //粗体
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Selected tabs get bold text in this blue, unselected tabs plain white text.
            title.setTextColor(Color.parseColor("#409DFE"));
        } else {
            //普通
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            title.setTextColor(Color.WHITE);
        }
    }
    private View getTabView(final int position) {
        // Inflated without a parent; TabLayout attaches it through setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
        textView.setText(mTabText.get(position).getName());
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        return view;
    }
}
