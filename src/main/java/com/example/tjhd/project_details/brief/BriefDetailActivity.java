/*
 * Shows one briefing record, identified by the "id" intent extra. It loads the record from
 * V3Tj.Brief.Detail and fills the title, type, time range, participant names, publisher, attached
 * files and HTML content. A horizontal button strip shows "已知晓" only when the record's "button"
 * object has "知晓" set to "true"; tapping it asks for confirmation, calls V3Tj.Brief.SetKnow and
 * reloads the detail on success. Pull-to-refresh reloads the same detail, and finishRefresh stops
 * the refresh animation when a detail response arrives. For both calls, code 10101 clears stored
 * preferences, closes all tracked activities and opens the login screen, and any other code except
 * 200 shows the server's message.
 */
package com.example.tjhd.project_details.brief;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 交底详情页面
 */
public class BriefDetailActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;
    private TextView mTitleTv;
    private TextView mBriefTimeTv;
    private TextView mBriefTypeTv;
    private TextView mCallUserTv;
    private LinearLayout mCallUserLinear;
    private TextView mInUserTv;
    private LinearLayout mInUserLinear;
    private TextView mPublishTimeTv;
    private TextView mPublishNameTv;
    private NoScrollGridView noScrollGridView;
    private LinearLayout noScrollGridViewLinear;
    private WebView mWebView;

    private DetailsButtonAdapter mAdapterButton;
    private RecyclerView mRecyclerButton;
    /**
     * Read in initData before the first request; both API calls send this same id.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief_detail);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct((ImageView) findViewById(R.id.activity_brief_detail_finish));
        mSmartRefresh = findViewById(R.id.activity_brief_detail_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mTitleTv = findViewById(R.id.activity_brief_detail_title);
        mBriefTimeTv = findViewById(R.id.activity_brief_detail_brief_time);
        mBriefTypeTv = findViewById(R.id.activity_brief_detail_brief_type);
        mCallUserTv = findViewById(R.id.activity_brief_detail_call_user);
        mCallUserLinear = findViewById(R.id.activity_brief_detail_call_user_linear);
        mInUserTv = findViewById(R.id.activity_brief_detail_in_user);
        mInUserLinear = findViewById(R.id.activity_brief_detail_in_user_linear);
        mPublishTimeTv = findViewById(R.id.activity_brief_detail_publish_time);
        mPublishNameTv = findViewById(R.id.activity_brief_detail_publish_name);
        noScrollGridView = findViewById(R.id.activity_brief_detail_grid);
        noScrollGridViewLinear = findViewById(R.id.activity_brief_detail_grid_linear);
        mRecyclerButton = findViewById(R.id.activity_brief_detail_recycler_button);
        mWebView = (WebView) findViewById(R.id.activity_brief_detail_webView);
        // The HTML content is rendered with JavaScript and DOM storage on, wide viewport with
        // overview mode, text zoom at 220 percent, and no cache, so each load takes fresh content.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//可用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(220);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        //设置RecyclerView
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mAdapterButton = new DetailsButtonAdapter();
        // Starts with a null list and is replaced by the parsed button list after each successful
        // detail load.
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        postBriefDetail();
    }

    /**
     * 交底详情
     */
    private void postBriefDetail() {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Brief_Detail("V3Tj.Brief.Detail", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                // Ends a pull-to-refresh as soon as any response arrives, before the result code
                // is checked.
                finishRefresh();
                if (code_result.equals("200")) {
                    String name = ""; // 标题
                    String start_time = "";// 开始时间
                    String end_time = "";// 结束时间
                    JSONArray call_user = null;
                    JSONArray in_user = null;
                    String publish_at = ""; // 发布时间
                    String files = ""; // 文件
                    String content = ""; // 内容
                    String type = "";
                    String publish_user = "";
                    ArrayList<String> buttonDataList = new ArrayList<>();
                    JSONObject data = null;
                    // All parsing that can throw is in this one try. If "publish_user" or "button"
                    // is missing, the statements after it are skipped, so the publisher stays ""
                    // and no button is added; if "data" itself is missing, data stays null.
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        data = jsonObject.getJSONObject("data");
                        //publish_user 发布人
                        JSONObject userInfo = data.getJSONObject("publish_user");
                        publish_user = Utils_Json.getStrVal(userInfo, "nickname");
                        JSONObject buttonJSONObject = data.getJSONObject("button");
                        String readStatus = Utils_Json.getStrVal(buttonJSONObject, "知晓");
                        // The button is shown only when the "知晓" value is the string "true".
                        if (readStatus.equals("true")){
                            buttonDataList.add("已知晓");
                        }
                    } catch (JSONException ignored) {
                    }
                    name = Utils_Json.getStrVal(data, "name");
                    start_time = Utils_Json.getStrVal(data, "start_time");
                    end_time = Utils_Json.getStrVal(data, "end_time");
                    call_user = Utils_Json.getJSONArrayVal(data, "call_user");
                    in_user = Utils_Json.getJSONArrayVal(data, "in_user");
                    publish_at = Utils_Json.getStrVal(data, "publish_at");
                    files = Utils_Json.getStrVal(data, "files");
                    content = Utils_Json.getStrVal(data, "content");
                    type = Utils_Json.getStrVal(data, "type");
                    mTitleTv.setText(name);
                    mBriefTypeTv.setText(type);
                    // Shows "start - end", with each end passed through DateUtils.DeleteSeconds.
                    mBriefTimeTv.setText(DateUtils.DeleteSeconds(start_time) + " - " + DateUtils.DeleteSeconds(end_time));
                    // Each participant row is hidden when its array is empty; otherwise it is
                    // shown with the names from getUserName.
                    if (in_user.length() == 0)
                        mInUserLinear.setVisibility(View.GONE);
                    else {
                        mInUserLinear.setVisibility(View.VISIBLE);
                        // Html.fromHtml is needed because getUserName puts a font tag into the
                        // text for users who have read the record.
                        mInUserTv.setText(Html.fromHtml(getUserName(in_user)));
                    }
                    if (call_user.length() == 0)
                        mCallUserLinear.setVisibility(View.GONE);
                    else {
                        mCallUserLinear.setVisibility(View.VISIBLE);
                        mCallUserTv.setText(Html.fromHtml(getUserName(call_user)));
                    }
                    mPublishTimeTv.setText(DateUtils.DeleteSeconds(publish_at));
                    mPublishNameTv.setText(publish_user);

                    //文件列表
                    ArrayList<String> imageName = new ArrayList<>();
                    ArrayList<String> imageUrl = new ArrayList<>();
                    try {
                        // "files" arrives as a JSON array string of objects with "name" and "url".
                        // Both lists get one entry per element, so they stay index-aligned for the
                        // grid adapter; a parse error keeps only the entries read before it.
                        JSONArray jsonArray_fujian = new JSONArray(files);
                        JSONObject fujian_jsonObject;
                        for (int i = 0; i < jsonArray_fujian.length(); i++) {
                            fujian_jsonObject = jsonArray_fujian.getJSONObject(i);
                            imageName.add(Utils_Json.getStrVal(fujian_jsonObject, "name"));
                            imageUrl.add(Utils_Json.getStrVal(fujian_jsonObject, "url"));
                        }
                    } catch (JSONException ignored) {
                    }
                    // The attachment section is hidden when no URL was parsed.
                    if (imageUrl.isEmpty())
                        noScrollGridViewLinear.setVisibility(View.GONE);
                    else {
                        noScrollGridViewLinear.setVisibility(View.VISIBLE);
                        noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        noScrollGridView.setAdapter(new Image_File_GridAdapter(act, imageUrl, imageName, act));
                    }
                    // Loads the HTML string directly with no base URL.
                    mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    // Replaces any earlier button list, so the button disappears when the latest
                    // data no longer sets "知晓" to "true".
                    mAdapterButton.upDataList(buttonDataList);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else
                    Util.showToast(act, Utils_Json.getCode_msg(body));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Joins the nicknames with a full-width comma "，" and adds a grey "（已知晓）" marker to any user
     * whose status is "1". For example,
     * [{"nickname":"A","status":"1"},{"nickname":"B","status":"0"}] gives "A<font
     * color='#999999'>（已知晓）</font>，B", and an empty array gives "".
     */
    private String getUserName(JSONArray call_user) {
        JSONObject call_json;
        String result = "";
        for (int i = 0; i < call_user.length(); i++) {
            try {
                call_json = call_user.getJSONObject(i);
            } catch (JSONException e) {
                // An element that is not an object is still processed, with a null object passed
                // to Utils_Json.
                call_json = null;
            }
            String nickname = Utils_Json.getStrVal(call_json, "nickname");
            String status = Utils_Json.getStrVal(call_json, "status");
            if (status.equals("1"))
                nickname = nickname + "<font color='#999999'>（已知晓）</font>";
            String temp_s_i = nickname;
            // No separator goes before the first name; every later name is preceded by "，".
            if (result.isEmpty())
                result = temp_s_i;
            else
                result = result + "，" + temp_s_i;
        }
        return result;
    }

    @Override
    public void initViewOper() {
        mAdapterButton.setOnItemClickListener(new DetailsButtonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                if (data.equals("已知晓")) {
                    // Records a statistics event for the tap before the confirmation dialog opens.
                    StatisticsBase.insertDataNoDuration("已知晓");
                    Util.show_button_Dialog(act, "确认知晓交底记录？", "确定知晓", "取消", "");
                    // The listener is set on Util after the dialog opens; only the "确定知晓" button
                    // sends the request, and "取消" does nothing.
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String button_name) {
                            if (button_name.equals("确定知晓")) {
                                postBriefSetKnow();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 交底知晓
     */
    private void postBriefSetKnow() {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Brief_SetKnow("V3Tj.Brief.SetKnow", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    ToastUtils.show("操作成功");
                    // Reloads the detail so that the button strip and the participant read marks
                    // show the server's new state.
                    postBriefDetail();
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else
                    Util.showToast(act, Utils_Json.getCode_msg(body));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postBriefDetail();
    }

    /**
     * 关闭刷新动画
     */
    private void finishRefresh() {
        // Only a refresh in progress is finished, so detail loads started from initData or after
        // SetKnow leave the refresh layout alone.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

}
