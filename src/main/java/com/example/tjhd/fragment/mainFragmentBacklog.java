/*
 * Runs a to-do screen with a tab strip, a category list and a job list. Fetching and drawing jobs
 * is handed to BacklogDataProcessing. Refresh, load-more, tab clicks, category clicks and a pushed
 * category each set that object's page, type, count or status fields and then call JobItems.
 * EventBus feeds MQTT job events and scan results in between the register in onCreate and the
 * unregister in onDestroy. Two activity-result launchers reset shared MyApplication values after a
 * job screen or password screen returns, and an exam check runs on each resume unless the
 * weak-password dialog is showing.
 */
package com.example.tjhd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.loading_dialog.Password_security_low_Dialog;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.examination.AssessmentTitleActivity;
import com.example.tjhd.fragment.backlog.BacklogDataProcessing;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.fragment.backlog.adapter.BacklogListAdapter;
import com.example.tjhd.fragment.backlog.adapter.BacklogTabAdapter;
import com.example.tjhd.fragment.backlog.utils.BacklogTabItem;
import com.example.tjhd.fragment.backlog.utils.RichScanResult;
import com.example.tjhd.fragment.interf.IFragmentCallback;
import com.example.tjhd.mqtt.MqttMessageEvent;
import com.example.tjhd.socket.socketEvent;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yzq.zxinglibrary.bean.code_my_event;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 待办页面
 */

public class mainFragmentBacklog extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {
    /**
     * Root view from onCreateView; initView looks up every child through it, so it must be set
     * before onViewCreated runs.
     */
    private View v;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mModuleRecycler;
    private RecyclerView mRecycler;
    private ImageView mImageScan;
    private BacklogTabAdapter mModuleAdapter;
    private BacklogListAdapter mAdapter;
    private LinearLayout mNoData, mNewMessage;
    private TextView mNewMessageTv;
    private BacklogDataProcessing mBacklogDataProcessing;
    private BacklogJump mBacklogJump;
    private RichScanResult mRichScanResult;
    private IFragmentCallback iFragmentCallback;
    /**
     * Page name reported to StatisticsBase; it starts as the first tab's title and is replaced by
     * the selected tab's text.
     */
    private String current_page = "我的待办";
    /**
     * Weak-password dialog, built at most once per fragment instance; whether it is showing
     * decides if onResume runs the exam check and if the password result runs it instead.
     */
    private Password_security_low_Dialog mDialog = null;
    private TabLayout tabLayout;
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Category name taken from a push; empty means nothing pending, and it is cleared once the
     * category has been applied.
     */
    private String eventType = "";
    private ActivityResultLauncher<Intent> registerPasswordLevelResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册要跳转的页面数据返回的监听
        registerResult();
        // MQTT events that arrive before initData has run are dropped by the null check in
        // onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 注册要跳转的页面数据返回的监听
     */
    private void registerResult() {
        //关闭企业切换开关
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 跳转回来后设置
                    MyApplication.isEnterpriseBacklog = 0;
                    // This callback runs on every return, whatever the result code, so the shared
                    // enterprise and data-management values are reset after each job screen
                    // closes.
                    MyApplication.setEnterpriseId("", "");
                    MyApplication.DataManagementAuth = "";
                    MyApplication.DataManagementGlobal_project_id = "";
                    // The flag is cleared before refreshing so that a later return without a new
                    // success does not refresh again.
                    if(MyApplication.backlogOperationSuccess){
                        MyApplication.backlogOperationSuccess = false;
                        mSmartRefresh.autoRefresh();
                    }
                });

        registerPasswordLevelResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK clears the password flag; a cancelled return leaves the
                    // non-cancelable dialog on screen. The exam check skipped by onResume while
                    // the dialog was showing is run here after dismissing it.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // 跳转回来后设置
                        MyApplication.isPasswordLevel = false;
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            onCheckExam();
                        }
                    }
                });
    }

    /**
     * 考核
     */
    private void onCheckExam() {
        // Asks the server whether the rule exam is pending. Code 200 shows a study-or-sign-out
        // dialog, 10101 clears stored data and returns to login, and any other code shows the
        // server message; a network failure does nothing.
        ApiManager.getInstance().create(ApiService.class).postCheckExam("App.Exam.CheckExam").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String resp = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(resp);
                if (code_result.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // Only this branch parses data: a missing data or content object throws
                        // JSONException, which is caught, so no dialog is shown.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String type = Utils_Json.getStrVal(data, "type");
                        String exam_id = Utils_Json.getStrVal(data, "exam_id");
                        String eid = Utils_Json.getStrVal(data, "eid");
                        String form_id = Utils_Json.getStrVal(data, "form_id");
                        JSONObject content = data.getJSONObject("content");
                        String content_id = Utils_Json.getStrVal(content, "content_id");
                        String content_name = Utils_Json.getStrVal(content, "content_name");
                        String exam_name = Utils_Json.getStrVal(data, "exam_name");
                        Util.show_button_Dialog(getActivity(), "平台规则学习", "前往学习", "退出登录", "请完成“平台规则学习”,并通过考核");
                        // The listener compares the clicked text with the two button labels passed
                        // to show_button_Dialog just above, so those strings must stay identical
                        // in both places.
                        Util.setOnButtonClickListener(text -> {
                            if (text.equals("前往学习")) {
                                Intent intent = new Intent(getActivity(), AssessmentTitleActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("exam_id", exam_id);
                                intent.putExtra("form_id", form_id);
                                intent.putExtra("content_id", content_id);
                                intent.putExtra("content_name", content_name);
                                intent.putExtra("exam_name", exam_name);
                                intent.putExtra("eid", eid);
                                intent.putExtra("myintegral", "1");
                                // The extras carry the exam fields read from this response,
                                // captured by the lambda.
                                startActivity(intent);
                            } else if (text.equals("退出登录")) {
                                // Sign-out posts socketEvent(false), clears stored preferences,
                                // finishes tracked activities, opens login, then ends the Umeng
                                // analytics profile session.
                                EventBus.getDefault().post(new socketEvent(false));
                                Utils_Sp.DeleteAll(getActivity());
                                ActivityCollectorTJ.finishAll("");
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                MobclickAgent.onProfileSignOff();
                            }
                        });
                    } catch (JSONException e) {

                    }
                } else if (code_result.equals("10101")) {
                    // This branch clears preferences and returns to login, but posts no socket
                    // event and does not call onProfileSignOff.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(resp));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        v = getActivity().getLayoutInflater().inflate(R.layout.main_fragment_backlog, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the views and adapters, initData builds
        // BacklogDataProcessing from them, and initViewOper attaches listeners to that object,
        // which is still null before initData.
        initView();
        initData();
        initViewOper();
        initPasswordLevel();
    }

    /**
     * 密码安全等级低
     */
    private void initPasswordLevel() {
        if (MyApplication.isPasswordLevel) {
            // The null check stops a second dialog from being built when the view is recreated on
            // the same fragment instance; setting it non-cancelable leaves the password screen as
            // the only way out.
            if (mDialog==null)
            {
                mDialog = new Password_security_low_Dialog(getActivity(),registerPasswordLevelResult, Utils_Sp.get_phone(getActivity()));
                mDialog.setCancelable(false);//设置点击返回键是否关闭
                mDialog.setCanceledOnTouchOutside(false);//设置点击外部是否关闭
                mDialog.show();
                Util.setDialogWindow(getActivity(), mDialog, 0.8);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The exam check therefore repeats on every resume, so the prompt can come back each time
        // the user returns to this screen.
        if (mDialog==null||!mDialog.isShowing())
        {
            onCheckExam();
        }
        StatisticsBase.setCurrent_page(current_page);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show and hide transactions do not call onPause or onResume on the fragment, so the
        // statistics session is paused and resumed here as well.
        if (hidden) {
            //fragment不可见,调用统计学的onPause
            StatisticsBase.onPause();
        } else {
            //fragment可见,调用统计学的onResume,同时也要设置当前页面
            StatisticsBase.onResume(mainFragmentBacklog.this.getClass().getName());
            StatisticsBase.setCurrent_page(current_page);
        }
    }

    @Override
    public void initView() {
        mSmartRefresh = v.findViewById(R.id.main_fragment_backlog_smartRefresh);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);
        tabLayout = v.findViewById(R.id.main_fragment_backlog_tabLayout);
        mModuleRecycler = v.findViewById(R.id.main_fragment_backlog_moduleRecycler);
        mRecycler = v.findViewById(R.id.main_fragment_backlog_recyclerView);
        mImageScan = v.findViewById(R.id.main_fragment_backlog_scan);
        mNewMessage = v.findViewById(R.id.main_fragment_backlog_newMessage);
        mNewMessageTv = v.findViewById(R.id.main_fragment_backlog_newMessage_tv);
        TextView textview_hint = v.findViewById(R.id.textview_hint);
        textview_hint.setText("暂无待办");
        mNoData = v.findViewById(R.id.main_fragment_backlog_noData);
        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mModuleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mModuleAdapter = new BacklogTabAdapter(getActivity(), "待办");
        // Both adapters are attached with null data; real items come later through
        // BacklogDataProcessing, which receives these adapters in initData.
        mModuleAdapter.updataList(null);
        mModuleRecycler.setAdapter(mModuleAdapter);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BacklogListAdapter(1, getActivity());
        mAdapter.updataList(null, "", "");
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 接收mqtt消息
     */
    @Subscribe
    public void onEvent(MqttMessageEvent mMqttMessageEvent) {
        try {
            JSONObject jsonObject = new JSONObject(mMqttMessageEvent.getMessage());
            String event = Utils_Json.getStrVal(jsonObject, "event");
            // Only job.create and job.done are handled. While ismMqttMessageDataBoolean is true,
            // messages are queued in its list; otherwise they are processed at once. Malformed
            // JSON is ignored.
            if (event.equals("job.create") || event.equals("job.done")) {
                if (mBacklogDataProcessing!=null){
                    if (mBacklogDataProcessing.ismMqttMessageDataBoolean()) {
                        mBacklogDataProcessing.getmMqttMessageData().add(jsonObject);
                    } else {
                        mBacklogDataProcessing.ProcessingMessageLogic(jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 设置与宿主页面数据交互的回调
     */
    public void setIFragmentCallback(IFragmentCallback callback) {
        // BacklogDataProcessing receives this callback in its constructor during initData, so it
        // has to be set before onViewCreated for the processor to see it.
        iFragmentCallback = callback;
    }


    /**
     * 接收扫码消息
     *
     * @param code_my_event
     */
    @Subscribe
    public void onEvent(code_my_event code_my_event) {
        // Scan results arrive here after RichScan was started from the scan button.
        mRichScanResult.ScanResultDispose(code_my_event);
    }

    @Override
    public void initData() {
        mRichScanResult = new RichScanResult(getActivity());
        // BacklogJump gets the first launcher, so returning from a job screen goes through the
        // reset and optional refresh in registerResult.
        mBacklogJump = new BacklogJump(getActivity(),registerResult);
        mBacklogDataProcessing = new BacklogDataProcessing(mModuleAdapter, mAdapter, mSmartRefresh,
                mNewMessage, mNoData, mNewMessageTv, getActivity(), tabLayout, iFragmentCallback, "");
        mBacklogDataProcessing.setTabLayoutUI();
        // This first request runs before disposePush; a pushed category is applied later by the
        // listener that initViewOper registers.
        mBacklogDataProcessing.JobItems();
        mBacklogDataProcessing.MessageItems();
        disposePush();
    }

    /**
     * 处理推送消息
     */
    private void disposePush() {
        // Reads the intent the host activity currently holds, so the same push is read again each
        // time the view is recreated.
        String push = getActivity().getIntent().getStringExtra("alert");
        if (push!=null){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(push);
            } catch (JSONException e) {
            }
            String strVal = Utils_Json.getStrVal(jsonObject, "pagename");
            if (strVal.equals("todoPage")){
                eventType = Utils_Json.getStrVal(jsonObject, "eventType");
            }
        }
    }

    @Override
    public void initViewOper() {
        mBacklogDataProcessing.setOnItemClickListener(allTab -> {
            // Looks up the pending category's index in allTab and assumes the adapter items follow
            // the same order.
            if (eventType.isEmpty()){return;}
            int index = -1;
            for (int i = 0; i < allTab.size(); i++) {
                if (allTab.get(i).equals(eventType)) {
                    index = i;
                    break;
                }
            }
            if (index!=-1){
                ArrayList<BacklogTabItem> items = mModuleAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    // Neighbours of the selected item get rounded corners: for index 2, item 1
                    // gets the bottom-right radius, item 3 the top-right radius, and item 2 is
                    // selected.
                    items.get(i).setSelect(i == index);
                    items.get(i).setBottomRightRadius(i+1 == index);
                    items.get(i).setTopRightRadius(i-1 == index);
                }
                mModuleAdapter.updataList(items);
                mBacklogDataProcessing.setmJobItems_type(eventType);
                // The count flag is "true" only for the all category, matching the category-click
                // handler below.
                mBacklogDataProcessing.setmJobItems_count(mBacklogDataProcessing.getmJobItems_type().equals("全部") ? "true" : "false");
                mBacklogDataProcessing.setmPage(1);
                mBacklogDataProcessing.JobItems();
                // Cleared only when a match was found; if the name is not in allTab, it stays
                // pending for the next callback.
                eventType = "";
            }
        });
        mNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycler.smoothScrollToPosition(0);
                Util.showdialog(getActivity(), "消息更新中…");
                // The delayed autoRefresh fires onRefresh after 200 ms, which reloads page 1.
                mSmartRefresh.autoRefresh(200);
            }
        });
        mImageScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBacklogDataProcessing.RichScan();
                StatisticsBase.insertData("扫一扫");
                StatisticsBase.setCurrent_page("扫一扫");
            }
        });
        mModuleAdapter.setOnItemClickListener(new BacklogTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BacklogTabItem item) {
                // Choosing a category restarts paging at page 1 with the same count rule as the
                // pushed-category path.
                mBacklogDataProcessing.setmJobItems_type(item.getName());
                mBacklogDataProcessing.setmJobItems_count(mBacklogDataProcessing.getmJobItems_type().equals("全部") ? "true" : "false");
                mBacklogDataProcessing.setmPage(1);
                mBacklogDataProcessing.JobItems();
                StatisticsBase.insertDataNoDuration(item.getName());
            }
        });
        mAdapter.setOnItemClickListener(new BacklogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String des_id, JSONObject status, String data) {
                mBacklogJump.ActivityJump(true,des_id, status,data);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBacklogDataProcessing.updateTabTextView(tab, true);
                // Job status is "false" only for the tab titled 我的待办 and "true" for any other tab;
                // category, count and page are all reset at the same time.
                mBacklogDataProcessing.setmJobItems_job_status(tab.getText().toString().trim().equals("我的待办") ? "false" : "true");
                mBacklogDataProcessing.setmJobItems_type("全部");
                mBacklogDataProcessing.setmJobItems_count("true");
                mBacklogDataProcessing.setmPage(1);
                mBacklogDataProcessing.JobItems();
                current_page = tab.getText().toString().trim();
                StatisticsBase.insertData(current_page);
                StatisticsBase.setCurrent_page(current_page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting only restyles the tab text; the data is reloaded by onTabSelected.
                mBacklogDataProcessing.updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page, for example 3 to 4, and asks for no count, which only refresh
        // and the all category request.
        int mPage = mBacklogDataProcessing.getmPage();
        mBacklogDataProcessing.setmPage(++mPage);
        mBacklogDataProcessing.setmJobItems_count("false");
        mBacklogDataProcessing.JobItems();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //分页初始
        mBacklogDataProcessing.setmPage(1);
        //设置下拉刷新加载最新
        mBacklogDataProcessing.setmJobItems_count("true");
        mBacklogDataProcessing.JobItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events keep arriving while only the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
