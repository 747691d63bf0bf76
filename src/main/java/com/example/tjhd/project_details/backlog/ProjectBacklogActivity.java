/*
 * Shows the to-do list for one project, chosen by the "global_id" intent extra, with a status tab
 * layout, a module list and a paged job list. Every load goes through one BacklogDataProcessing
 * instance: tab selection, module clicks, pull-to-refresh and load-more each set its page, type,
 * count and status fields and then call JobItems. MQTT messages that arrive through EventBus for
 * this project are either appended to that instance's message list or processed by it straight
 * away. Items open through BacklogJump with the result launcher, and the list refreshes when the
 * launched screen sets MyApplication.backlogOperationSuccess. onCreate must register the launcher
 * before initData builds BacklogJump, and initData must create the processing object before
 * initViewOper attaches listeners that use it.
 */
package com.example.tjhd.project_details.backlog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.fragment.backlog.BacklogDataProcessing;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.fragment.backlog.adapter.BacklogListAdapter;
import com.example.tjhd.fragment.backlog.adapter.BacklogTabAdapter;
import com.example.tjhd.fragment.backlog.utils.BacklogTabItem;
import com.example.tjhd.mqtt.MqttMessageEvent;
import com.example.utils.Utils_Json;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectBacklogActivity extends BaseActivity implements BaseInterface,OnRefreshLoadMoreListener {

    private TabLayout tabLayout;

    private RecyclerView mModuleRecycler;
    private BacklogTabAdapter mModuleAdapter;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;

    private LinearLayout mNewMessage;
    private TextView mNewMessageTv;
    private BacklogListAdapter mAdapter;
    private BacklogDataProcessing mBacklogDataProcessing;

    private LinearLayout mNoData;
    private ImageView mFinish;

    private BacklogJump mBacklogJump;
    /**
     * Created in registerResult during onCreate, because the Activity Result API only accepts
     * registration before the activity is started; BacklogJump receives this launcher in initData.
     */
    private ActivityResultLauncher<Intent> registerResult;


    /**
     * Replaced in initData by the intent extra. If the extra is absent it becomes null, and then
     * no MQTT message can match it in onEvent, because equals(null) is false.
     */
    private String global_id = "";
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_backlog);
        // Registered before initData, so onEvent checks mBacklogDataProcessing for null to cover
        // events that arrive before that object exists; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before initData, which hands the launcher to BacklogJump.
        registerResult();
        initView();
        initData();
        initViewOper();

    }


    private void registerResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Reset on every return from a launched screen, whatever the outcome.
                MyApplication.isEnterpriseBacklog=0;
                //operationSuccess  true 操作成功 需要刷新页面数据
                if (MyApplication.backlogOperationSuccess)
                {
                    // The flag is cleared before refreshing, so a later return without a
                    // successful operation does not refresh again.
                    MyApplication.backlogOperationSuccess=false;
                    mSmartRefresh.autoRefresh();
                }
            }
        });
    }

    @Override
    public void initView() {
        mSmartRefresh=findViewById(R.id.activity_project_backlog_smartRefresh);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        mSmartRefresh.setEnableRefresh(true);
        tabLayout=findViewById(R.id.activity_project_backlog_tabLayout);
        mModuleRecycler=findViewById(R.id.activity_project_backlog_moduleRecycler);
        mRecycler=findViewById(R.id.activity_project_backlog_recyclerView);

        mNewMessage=findViewById(R.id.activity_project_backlog_newMessage);
        mNewMessageTv=findViewById(R.id.activity_project_backlog_newMessage_tv);
        TextView backlog_hint=findViewById(R.id.textview_hint);
        backlog_hint.setText("暂无待办");
        mNoData=findViewById(R.id.activity_project_backlog_noData);
        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mFinish=findViewById(R.id.activity_project_backlog_finish);
        mTvTitle=findViewById(R.id.activity_project_backlog_title);
        mModuleRecycler.setLayoutManager(new LinearLayoutManager(act));
        mModuleAdapter=new BacklogTabAdapter(act,"待办");
        mModuleAdapter.updataList(null);
        mModuleRecycler.setAdapter(mModuleAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter=new BacklogListAdapter(2,act);
        mAdapter.updataList(null,"","");
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * mqtt消息
     * @param event
     */
    @Subscribe
    public void onEvent(MqttMessageEvent event) {
        // Only "job.create" and "job.done" events are handled. "params" is read as a string and
        // parsed again; an empty or literal "null" value is ignored, and any malformed JSON is
        // dropped silently by the empty catch.
        try {
            JSONObject jsonObject=new JSONObject(event.getMessage());
            String event_s=Utils_Json.getStrVal(jsonObject,"event");
            if (event_s.equals("job.create") || event_s.equals("job.done"))
            {
                String params_s=Utils_Json.getStrVal(jsonObject,"params");
                if (params_s.equals("null") || params_s.equals("")){
                }
                else {
                    JSONObject params_JsonObj= new JSONObject(params_s);
                    String global_project_id=Utils_Json.getStrVal(params_JsonObj,"global_project_id");
                    // Messages for other projects are ignored, because this screen only lists jobs
                    // for global_id.
                    if (global_project_id.equals(global_id)){
                        if (mBacklogDataProcessing ==null){}
                        else {
                            // While the processing object's flag is set, the message is stored in
                            // its list instead of being processed at once.
                            if (mBacklogDataProcessing.ismMqttMessageDataBoolean())
                                mBacklogDataProcessing.getmMqttMessageData().add(jsonObject);
                            else
                                mBacklogDataProcessing.ProcessingMessageLogic(jsonObject);
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
    }


    @Override
    public void initData() {
        Intent intent=getIntent();
        global_id=intent.getStringExtra("global_id");
        String temp=intent.getStringExtra("origin_name");
        mTvTitle.setText(temp);
        mBacklogJump=new BacklogJump(act,registerResult);
        // Shares this screen's adapters, refresh layout, new-message bar, empty view and tab
        // layout with the processing object, which then drives them; the ninth argument is passed
        // as null.
        mBacklogDataProcessing=new BacklogDataProcessing(mModuleAdapter,mAdapter,mSmartRefresh,mNewMessage,mNoData,mNewMessageTv,act,tabLayout,null,global_id);
        // Builds the tabs before the first JobItems request.
        mBacklogDataProcessing.setTabLayoutUI();
        mBacklogDataProcessing.JobItems();

    }

    @Override
    public void initViewOper() {

        mBacklogDataProcessing.setOnItemClickListener(list -> {
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycler.smoothScrollToPosition(0);
                Util.showdialog(act,"消息更新中…");
                // Scrolls to the top, shows a progress dialog and starts a refresh after 200 ms;
                // that refresh calls onRefresh, which reloads page 1.
                mSmartRefresh.autoRefresh(200);
            }
        });
        mModuleAdapter.setOnItemClickListener(new BacklogTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BacklogTabItem data) {
                //单击回调
                mBacklogDataProcessing.setmJobItems_type(data.getName());
                // The count flag is "true" only for the "全部" module and "false" for every other
                // module; the page is reset so the new type loads from the start.
                mBacklogDataProcessing.setmJobItems_count(mBacklogDataProcessing.getmJobItems_type()
                        .equals("全部") ? "true" : "false");
                mBacklogDataProcessing.setmPage(1);
                mBacklogDataProcessing.JobItems();
            }
        });
        mAdapter.setOnItemClickListener(new BacklogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String origin,JSONObject jsonObject,String job_scene) {
                mBacklogJump.ActivityJump(false,origin,jsonObject,job_scene);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBacklogDataProcessing.updateTabTextView(tab, true);
                // A tab whose trimmed text is "我的待办" sets job status "false", and any other tab
                // sets "true". The module filter then goes back to "全部" with count "true" and page
                // 1.
                mBacklogDataProcessing.setmJobItems_job_status(tab.getText().toString().trim().equals("我的待办") ? "false" : "true");
                mBacklogDataProcessing.setmJobItems_type("全部");
                mBacklogDataProcessing.setmJobItems_count("true");
                mBacklogDataProcessing.setmPage(1);
                mBacklogDataProcessing.JobItems();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mBacklogDataProcessing.updateTabTextView(tab, false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page, for example 1 to 2, with the count flag "false"; the current
        // type and status are kept.
        int p = mBacklogDataProcessing.getmPage();
        p++;
        mBacklogDataProcessing.setmPage(p);
        mBacklogDataProcessing.setmJobItems_count("false");
        mBacklogDataProcessing.JobItems();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always restarts from page 1 with the count flag "true", keeping the current tab and
        // module filters.
        mBacklogDataProcessing.setmPage(1);
        mBacklogDataProcessing.setmJobItems_count("true");
        mBacklogDataProcessing.JobItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
