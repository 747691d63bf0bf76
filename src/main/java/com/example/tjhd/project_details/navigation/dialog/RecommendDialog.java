/*
 * Shows a recommendation dialog whose text and buttons depend on the title string: "智能推荐" shows
 * the passed notice and a checkbox row, while "确定方案" shows a fixed confirmation sentence and hides
 * that row. All three controls (view, ignore, close) first send a snooze request for notice_id
 * when the checkbox is ticked, then act by mode. In "智能推荐" the view button opens
 * ReviewScenarioActivity; in "确定方案" it posts a request to adopt the smart programme and only on
 * success dismisses and opens ProjectNavigationActivity. Ignoring in "确定方案" opens
 * ProgressGanttChartActivity instead.
 */
package com.example.tjhd.project_details.navigation.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.ProjectNavigationActivity;
import com.example.tjhd.project_details.navigation.ProgressGanttChartActivity;
import com.example.tjhd.project_details.navigation.ReviewScenarioActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendDialog extends AlertDialog {
    private Context mContext;
    private ImageView mFinish;
    private TextView mHintTv;
    private LinearLayout mCheckBoxLinear;
    private CheckBox mCheckBox;
    private Button mLookButton;
    private Button mIgnoreButton;

    private String title;//标题
    private String notice_id;//通知id
    private String notice;//通知语句
    private String project_id;

    /**
     * Note the argument order is notice before notice_id; swapping them would send the notice text
     * as the snooze id.
     */
    public RecommendDialog(Context context, String title, String notice, String notice_id, String project_id) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.notice = notice;
        this.notice_id = notice_id;
        this.project_id = project_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_dialog);
        // initView must come first, since initData and initViewOper dereference the views it looks
        // up.
        initView();
        initData();
        initViewOper();
    }

    /**
     * 初始控件
     */
    public void initView() {
        mFinish = findViewById(R.id.recommend_dialog_finish);
        mHintTv = findViewById(R.id.recommend_dialog_hint);
        mCheckBox = findViewById(R.id.recommend_dialog_checkBox);
        mCheckBoxLinear = findViewById(R.id.recommend_dialog_checkBox_linear);
        mLookButton = findViewById(R.id.recommend_dialog_look);
        mIgnoreButton = findViewById(R.id.recommend_dialog_ignore);
    }

    public void initData() {
        // These defaults mean any title other than the two known ones leaves the text and both
        // buttons blank and hides the checkbox row.
        String mText = "";
        String mLookStr = "";
        String mIgnoreStr = "";
        boolean isCheck = false;
        // title must be non-null here and in the click listeners, because equals is called on it
        // directly.
        if (title.equals("智能推荐")) {
            mText = notice;
            // Only this mode shows the checkbox row, but every listener still reads
            // mCheckBox.isChecked() whatever the mode.
            isCheck = true;
            mLookStr = "立即查看";
            mIgnoreStr = "忽略，稍后再看";
        } else if (title.equals("确定方案")) {
            mText = "确认方案后，项目工期将会按时完工，预祝顺利完工！";
            mLookStr = "立即使用";
            mIgnoreStr = "退出，暂不使用";
        }
        mHintTv.setText(mText);
        mCheckBoxLinear.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        mLookButton.setText(mLookStr);
        mIgnoreButton.setText(mIgnoreStr);
    }

    public void initViewOper() {
        mLookButton.setOnClickListener(view -> {
            // The snooze request is sent without waiting for its result, so navigation continues
            // even if it fails.
            if (mCheckBox.isChecked()) {
                postConstructionNoticeSnooze();
            }
            // In "智能推荐" the dialog closes right after starting the activity; in "确定方案" it stays
            // open until the adopt request returns code 200.
            if(title.equals("智能推荐")){
                Intent intent = new Intent(mContext, ReviewScenarioActivity.class);
                intent.putExtra("project_id", project_id);
                mContext.startActivity(intent);
                mDismiss();
            }else if(title.equals("确定方案")){
                postConstructionUserAiProgramme();
            }
        });
        mIgnoreButton.setOnClickListener(view -> {
            if (mCheckBox.isChecked()) {
                postConstructionNoticeSnooze();
            }
            // Here the dialog opens the Gantt chart with pType "P0'" before dismissing; in the
            // other mode ignore only dismisses.
            if (title.equals("确定方案")) {
                Intent intent = new Intent(mContext, ProgressGanttChartActivity.class);
                intent.putExtra("project_id", project_id);
                intent.putExtra("pType", "P0'");
                mContext.startActivity(intent);
            }
            mDismiss();
        });
        // The close icon never navigates; it only optionally snoozes and then dismisses.
        mFinish.setOnClickListener(view -> {
            if (mCheckBox.isChecked()) {
                postConstructionNoticeSnooze();
            }
            mDismiss();
        });
    }

    /**
     * Shared by all listeners and the success callback so a second dismiss on a closed dialog is
     * skipped.
     */
    private void mDismiss() {
        if (this.isShowing())
            this.dismiss();
    }

    /**
     * 使用-采用智能方案
     */
    public void postConstructionUserAiProgramme() {
        // The indicator is hidden in both onResponse and onFailure, so a failed request does not
        // leave it spinning.
        Util.showdialog(mContext, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_Construction_UserAiProgramme(
                "V3En.Construction.UserAiProgramme", project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(responseBody);
                Util.dialog_dismiss();
                // Only code 200 closes this dialog; any other result leaves it open so the user
                // can tap the button again.
                if (code.equals("200")) {
                    mDismiss();
                    Intent intent = new Intent(mContext, ProjectNavigationActivity.class);
                    intent.putExtra("type", "使用智能导航方案");
                    mContext.startActivity(intent);
                } else if (code.equals("10101")) {
                    //清除登录信息并返回登录页
                    Utils_Sp.DeleteAll(mContext);
                    ActivityCollectorTJ.finishAll(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Util.showToast(mContext, Utils_Json.getCode_msg(responseBody));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the dialog stays open with no message.
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Shows no loading indicator and reports nothing on success or network failure; the user only
     * sees something when the server returns a non-200 code.
     */
    public void postConstructionNoticeSnooze() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_Construction_NoticeSnooze(
                "V3En.Construction.NoticeSnooze", notice_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(responseBody);
                // The 10101 branch clears stored login data and returns to the login screen; every
                // other non-200 code shows the server message as a toast.
                if (!code.equals("200")) {
                    if (code.equals("10101")) {
                        //清除登录信息并返回登录页
                        Utils_Sp.DeleteAll(mContext);
                        ActivityCollectorTJ.finishAll(mContext);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        Util.showToast(mContext, Utils_Json.getCode_msg(responseBody));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
