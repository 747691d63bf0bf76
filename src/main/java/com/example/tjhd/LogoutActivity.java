/*
 * Shows account-deletion text fetched as HTML and lets the user confirm deleting the account. The
 * intent's "type" extra becomes the title and chooses the text method. Only "注销账号" shows mLinear.
 * The agreement link opens another instance of this screen with the notice type. The continue
 * button shows a confirmation dialog, whose confirm choice calls Enterprise.User.Remove. Code
 * 10101 from either request clears stored data and returns to login.
 */
package com.example.tjhd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.socket.socketEvent;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.umeng.analytics.MobclickAgent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private WebView mWebView;
    private Button mComeback;
    private Button mNextstep;
    private String mType;
    private TextView mTitle;
    private LinearLayout mLinear;
    private TextView mTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_logout_finish);
        mWebView = (WebView) findViewById(R.id.activity_logout_webView);
        mComeback = (Button) findViewById(R.id.activity_logout_comeback);
        mNextstep = (Button) findViewById(R.id.activity_logout_nextstep);
        mTitle = (TextView) findViewById(R.id.activity_logout_title);
        mLinear = (LinearLayout) findViewById(R.id.activity_logout_linear);
        mTextview = (TextView) findViewById(R.id.activity_logout_tv);
    }

    @Override
    public void initData() {
        // The "type" extra is dereferenced without a null check, so callers must supply it.
        Intent intent = act.getIntent();
        mType = intent.getStringExtra("type");
        mTitle.setText(mType);
        String type;
        // "注销账号" selects the publicity text. Every other type, including "示例账号注销须知" sent by the
        // agreement link, selects the instructions text.
        if (mType.equals("注销账号")){
            type="Enterprise.User.RemovePublicity";
        }else {
            type="Enterprise.User.RemoveInstructions";
        }
        if (mType.equals("注销账号")){
            mLinear.setVisibility(View.VISIBLE);
        }else {
            mLinear.setVisibility(View.GONE);
        }
        initTextview();
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postEnterprise_User_RemovePublicity(type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(code);
                if (result.equals("200")){
                    ParseData(code);
                }else if (result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(code));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Appends the sentence followed by the clickable title, whose span covers the whole title.
     * Tapping it opens a new LogoutActivity with the notice type. LinkMovementMethod is required
     * for the ClickableSpan to receive taps, and the highlight colour is what shows while it is
     * pressed.
     */
    private void initTextview() {
        SpannableString span=new SpannableString("《示例账号注销须知》");
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(act, LogoutActivity.class);
                intent.putExtra("type", "示例账号注销须知");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c409dfe));//设置颜色
                ds.setUnderlineText(false);//去掉蓝色下划线
            }};
        span.setSpan(clickableSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2=new SpannableString("点击继续注销按钮，即代表您已阅读并同意");
        mTextview.append(span2);
        mTextview.append(span);
        mTextview.setMovementMethod(LinkMovementMethod.getInstance());
        mTextview.setHighlightColor(getResources().getColor(R.color.main_bg_color));

    }

    /**
     * If the JSON fails to parse, content stays empty and an empty page is loaded. Every "<img"
     * receives an inline style so that images scale to the WebView's width. For example, "<img
     * src=a>" becomes "<img style=max-width:100%;height:auto src=a>".
     */
    private void ParseData(String code) {
        String content="";
        try {
            JSONObject jsonObject = new JSONObject(code);
            JSONObject data = jsonObject.getJSONObject("data");
            content = data.getString("content");
        } catch (JSONException e) {

        }
        if (content.contains("<img")) {
            content = content.replace("<img", "<img style=max-width:100%;height:auto");
        }
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

    }

    @Override
    public void initViewOper() {
        mNextstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("继续注销");
                // The button click listener is registered through Util right after the dialog is
                // shown. "确认注销" records statistics and calls User_Remove, and "返回" records
                // statistics and closes this screen.
                Util.show_button_Dialog(act,"确认注销此账号？","确认注销","返回","点击确认注销，你的帐号将被立即注销，同时账号中的数据会全部清空");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String type) {
                        if (type.equals("确认注销")){
                            StatisticsBase.insertData("继续注销-确认注销");
                            User_Remove();
                        }else if (type.equals("返回")){
                            StatisticsBase.insertData("继续注销-返回");
                            finish();
                        }
                    }
                });
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mComeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * On success it posts socketEvent(false), clears stored data and the automatic-login record,
     * finishes every tracked activity, opens LoginActivity and signs the analytics profile out.
     * Code 10101 is handled as in initData, and a network failure does nothing.
     */
    private void User_Remove() {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postEnterprise_User_Remove("Enterprise.User.Remove");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(code);
                if (result.equals("200")){
                    EventBus.getDefault().post(new socketEvent(false));
                    Utils_Sp.DeleteAll(act);
                    // The saved phone is cleared only here: after a sign-out or an expired session
                    // the login screen still offers it, for a deleted account it does not.
                    Utils_Sp.DeleteAutomaticLogin(act);
                    ActivityCollectorTJ.finishAll("");
                    startAct(LoginActivity.class);
                    MobclickAgent.onProfileSignOff();
                }else if (result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(code));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
