/*
 * Shows one day's construction log for a project, chosen by the "date" and "project_id" intent
 * extras, with its comments and the actions allowed on it. onCreate binds the views, reads the
 * extras and requests the log detail. A 200 response is flattened by taskReportDetail into typed
 * rows for one adapter, then the comment list is requested with the daily_id that parse stored,
 * and finally the action buttons are chosen. global_id, daily_id, project_name and share_url are
 * shared state filled only by the detail response and read later by the click handlers.
 * Pull-to-refresh and a RESULT_OK from the log-filling flow reload everything; a comments_Event
 * reloads only the comments.
 */
package com.example.tjhd.project_details.construction_process.construction_log_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.tjhd.project_details.construction_process.construction_log_details.adapter.construction_log_details_Adapter;
import com.example.tjhd.project_details.construction_process.jump.LogFillingJump;
import com.example.tjhd.project_details.construction_process.progress.constructor.details_constructor;
import com.example.tjhd.project_details.construction_process.progress.manual.Manual_for_detailsActivity;
import com.example.tjhd.questions_submitted.Add_comments_Activity;
import com.example.tjhd.questions_submitted.adapter.Look_comments_question_Adapter;
import com.example.tjhd.questions_submitted.eventbus.comments_Event;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own refresh listener, so pull-to-refresh calls onRefresh below.
 */
public class Construction_of_the_log_details_Activity extends BaseActivity implements BaseInterface, OnRefreshListener {
    private LinearLayout mLinearHint;
    private TextView mTvHintContent;
    private SmartRefreshLayout mSmartRefresh;
    private ImageView mFinish;
    private TextView mTitle;
    private Button mButton;
    private Button mButtonShare;
    private RecyclerView mRecyclerButton;
    private construction_log_details_Adapter mAdapter;
    private DetailsButtonAdapter mAdapterButton;
    private Look_comments_question_Adapter mAdapterComments;
    /**
     * project_id and date come from the launching intent and are sent with every detail request;
     * project_id is also passed on to the comment, worker-detail and log-filling screens.
     */
    private String project_id = "";
    private String date = "";
    /**
     * Empty until the first 200 detail response; the comment request and both comment intents send
     * whatever value is here at that moment.
     */
    private String daily_id = "";
    private String global_id = "";
    private String project_name = "";
    private String share_url = "";
    /**
     * When the value is "1", taskReportDetail hides both the single button and the button list, so
     * the log is read-only.
     */
    private String messagePath; //1：首页消息进入
    private String share_description = "";
    /**
     * Created in onCreate and handed to LogFillingJump, so any screen that flow opens can report
     * back here.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_of_the_log_details);
        // Registration is paired with unregister in onDestroy; without it the activity would stay
        // subscribed after it is gone.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();

        // The launcher is registered in onCreate, before the activity starts, as AndroidX
        // requires; it is only launched later from a click, by which time this field is set.
        registerResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        //施工日志有变化，刷新页面
                        postGetReportDetailNew();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mLinearHint = findViewById(R.id.activity_construction_of_the_log_details_hint);
        mTvHintContent = findViewById(R.id.activity_construction_of_the_log_details_hint_content);
        mSmartRefresh = findViewById(R.id.activity_construction_of_the_log_details_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mFinish = findViewById(R.id.activity_construction_of_the_log_details_finish);
        mTitle = findViewById(R.id.activity_construction_of_the_log_details_title);
        mButtonShare = findViewById(R.id.activity_construction_of_the_log_details_fx);
        mRecyclerButton = findViewById(R.id.activity_construction_of_the_log_details_recycler_button);
        mButton = findViewById(R.id.activity_construction_of_the_log_details_button);

        RecyclerView mRecyclerView = findViewById(R.id.activity_construction_of_the_log_details_recycler);
        RecyclerView mRecyclerViewThree = findViewById(R.id.activity_construction_of_the_log_details_recycler_three);
        // Returning false stops this list from scrolling vertically on its own drags.
        LinearLayoutManager layoutManager = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new construction_log_details_Adapter(act);
        mAdapter.updataList(null);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManagerThree = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerViewThree.setLayoutManager(layoutManagerThree);
        mAdapterComments = new Look_comments_question_Adapter(act, false);
        // Starts the comments adapter with no data and an empty count until analysisComment
        // supplies the real list.
        mAdapterComments.updataList(null, "", "", true);
        mRecyclerViewThree.setAdapter(mAdapterComments);

        // Horizontal with reverseLayout true, so the first item sits at the right end; for ["编辑",
        // "评论"] the comment button shows on the left and edit on the right.
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)); //布局方式
        mAdapterButton = new DetailsButtonAdapter();
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);
    }

    @Subscribe
    public void onEvent(comments_Event event) {
        postGetComment();
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        date = intent.getStringExtra("date");
        project_id = intent.getStringExtra("project_id");
        messagePath = intent.getStringExtra("message");
        // Kept for the share dialog; the date is used as given, without the cut applied to the
        // title.
        share_description = date + "  施工日志";

        String date_xm = "";
        // For a date shaped like yyyy-MM-dd, substring(5) drops the year and its dash, leaving
        // MM-dd for the title; a string shorter than five characters throws, the catch swallows
        // it, and the title shows only the suffix.
        if (!date.isEmpty()) {
            try {
                date_xm = date.substring(5);
            } catch (Exception e) {
            }
        }
        mTitle.setText(date_xm + "  施工日志");
        postGetReportDetailNew();
    }

    /**
     * Shows a loading dialog and posts the project and date. Every response branch closes the
     * dialog and stops any pull-to-refresh. Code 10101 clears stored preferences, finishes all
     * collected activities and opens the login screen. Other codes show the server message. A
     * network failure only closes the dialog, with no message shown.
     */
    private void postGetReportDetailNew() {
        Util.showdialog(act, "");
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        String route_info = "V3En.Construction.GetReportDetailNew";
        Call<ResponseBody> call = mApiService.postV3En_Construction_GetReportDetailNew(route_info, project_id, date);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        finishRefresh();
                        Util.dialog_dismiss();
                        //（施工进度）数据解析
                        taskReportDetail(result);
                        break;
                    case "10101": //您的账号已在其他手机登录
                        finishRefresh();
                        Util.dialog_dismiss();
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity(new Intent(act, LoginActivity.class));
                        break;
                    default:
                        finishRefresh();
                        Util.dialog_dismiss();
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    /**
     * Turns the detail JSON into an ordered list of rows whose first argument is a view type: 1
     * project name, 6 shutdown reason, 2 whole data object, 0 group name, 9 overdue notice, 3
     * gantt task, 8 check item, 4 labour, 5 remark and file, 10 problem, 7 creation info. For each
     * overview group the rows follow in that order from 0 onward.
     */
    private void taskReportDetail(String result) {
        ArrayList<details_constructor> mArray = new ArrayList<>();
        JSONObject mData = new JSONObject();
        JSONObject mShutDate = null;
        // If "shutdate" is missing, getJSONObject throws after mData is already assigned, so the
        // other fields are still read and mShutDate stays null.
        try {
            JSONObject mJSON = new JSONObject(result);
            mData = mJSON.getJSONObject("data");
            //停工状态
            mShutDate = mData.getJSONObject("shutdate");

        } catch (JSONException e) {
        }
        global_id = Utils_Json.getStrVal(mData, "global_project_id");
        String mMsg = Utils_Json.getStrVal(mData, "msg");
        daily_id = Utils_Json.getStrVal(mData, "daily_id");
        project_name = Utils_Json.getStrVal(mData, "project_name");
        share_url = Utils_Json.getStrVal(mData, "share_url");
        //停工
        String shutdate_status = Utils_Json.getStrVal(mShutDate, "status");
        String reason = Utils_Json.getStrVal(mShutDate, "reason");

        //提示信息
        if (mMsg.isEmpty()) {
            mLinearHint.setVisibility(View.GONE);
        } else {
            mLinearHint.setVisibility(View.VISIBLE);
            mTvHintContent.setText(mMsg + "");
        }

        //项目名称
        String projectName = project_name;
        mArray.add(new details_constructor(1, projectName));

        // A non-empty shutdown status overrides everything else: the list holds just the project
        // name and the reason row, and the overview is not read.
        if (!shutdate_status.isEmpty()) {
            //停工，只显示停工原因
            mArray.add(new details_constructor(6, reason));
        } else {
            //            超期（图标，项目已超期，无进度计划任务）

            String project_status = Utils_Json.getStrVal(mData, "status");
            //overview 总的部分
            String overview = mData.toString();
            // The whole data object is passed as one row, so that row's view can read any
            // top-level field it needs.
            mArray.add(new details_constructor(2, overview));

            //对　overview　部分进行深层解析
            JSONArray mOverview = Utils_Json.getJSONArrayVal(mData, "overview");

            // An overdue project with no groups gets a single notice row instead of the group
            // loop.
            if (project_status.equals("超期") && mOverview.length() == 0) {
                //无进度计划任务
                mArray.add(new details_constructor(9, "项目已超期，无进度计划任务"));
            } else {

                for (int i = 0; i < mOverview.length(); i++) {
                    // If an entry is not an object, this empty object stays in use, so the group
                    // still adds a row but with a blank name.
                    JSONObject mOverviewJSON = new JSONObject();
                    try {
                        mOverviewJSON = mOverview.getJSONObject(i);
                    } catch (JSONException e) {
                    }
                    String group_name = Utils_Json.getStrVal(mOverviewJSON, "group_name");
                    mArray.add(new details_constructor(0, group_name));

                    JSONArray gantt = Utils_Json.getJSONArrayVal(mOverviewJSON, "gantt");
                    //超期（图标，项目已超期，无进度计划任务）
                    if (project_status.equals("超期") && gantt.length() == 0) {
                        mArray.add(new details_constructor(9, "项目已超期，无进度计划任务"));
                    } else {


                        //对每一组的gantt 的考核进行解析
                        for (int j = 0; j < gantt.length(); j++) {
                            JSONObject mGanttJSON = null;
                            try {
                                mGanttJSON = gantt.getJSONObject(j);
                                String mGantt = mGanttJSON.toString();
                                // The index j is passed as text, so each task row knows its
                                // position within its group.
                                mArray.add(new details_constructor(3, mGantt, j + ""));

                                //            考核的解析---数组解析---依据项目进度是否100%确定是否有考核
                                //              考核的真实进度
                                String real_progress = Utils_Json.getStrVal(mGanttJSON, "real_progress");
                                // Check rows are added only when real_progress is exactly the
                                // string "100"; a value such as "100.0" adds none.
                                if (real_progress.equals("100")) {
                                    //100%下方有考核
                                    JSONArray mCheck = Utils_Json.getJSONArrayVal(mGanttJSON, "check");
                                    for (int in = 0; in < mCheck.length(); in++) {
                                        String check_content = mCheck.get(in).toString();
                                        mArray.add(new details_constructor(8, check_content));
                                    }
                                }

                            } catch (JSONException e) {
                            }

                        }

                        //            实际劳务工人
                        try {
                            // An empty labour list still yields one placeholder row marked
                            // "topbottom". Otherwise the first row gets "top" and the last
                            // "bottom", so three workers give "top", "", "bottom", and a single
                            // worker gets "topbottom".
                            JSONArray Labour = Utils_Json.getJSONArrayVal(mOverviewJSON, "labour");
                            if (Labour.length() == 0) {
                                mArray.add(new details_constructor(4, "", "topbottom"));
                            } else {
                                //                      解析，并分段
                                for (int k = 0; k < Labour.length(); k++) {
                                    String actual_labour_type = "";
                                    if (k == 0) {
                                        actual_labour_type = actual_labour_type + "top";
                                    }
                                    if (k == Labour.length() - 1) {
                                        actual_labour_type = actual_labour_type + "bottom";
                                    }

                                    // A non-object entry throws here, and the catch outside the
                                    // loop drops it and every later worker in this group; earlier
                                    // rows are kept.
                                    JSONObject mLabourJSON = Labour.getJSONObject(k);
                                    String labour = mLabourJSON.toString();
                                    mArray.add(new details_constructor(4, labour, actual_labour_type));
                                }
                            }
                        } catch (JSONException e) {
                        }

                        //            相册以及备注，文件的限制为空、null时都不显示
                        String remark = Utils_Json.getStrVal(mOverviewJSON, "remark");
                        String file = Utils_Json.getStrVal(mOverviewJSON, "file");
                        // The block is shown when either remark or file is non-empty and not the
                        // literal text "null".
                        if ((!remark.isEmpty() && !remark.equals("null")) || (!file.isEmpty() && !file.equals("null"))) {
                            String groups = mOverviewJSON.toString();
                            mArray.add(new details_constructor(5, groups));
                        }

                        //            问题
                        JSONArray problem = Utils_Json.getJSONArrayVal(mOverviewJSON, "problem");
                        for (int ji = 0; ji < problem.length(); ji++) {
                            try {
                                String problems = problem.get(ji).toString();
                                // Each problem row carries its index within the group as text.
                                mArray.add(new details_constructor(10, problems, ji + ""));
                            } catch (JSONException e) {
                            }
                        }

                        //            日志创建信息
                        String created_at = Utils_Json.getStrVal(mOverviewJSON, "created_at");
                        // The creation row needs a real created_at; empty or "null" leaves it out.
                        if (!created_at.isEmpty() && !created_at.equals("null")) {
                            String groups = mOverviewJSON.toString();
                            mArray.add(new details_constructor(7, groups));
                        }


                    }

                }

            }


        }
        //Adapter载入
        mAdapter.updataList(mArray);

        // Placed after parsing so the comment request sends the daily_id this response has just
        // stored.
        postGetComment();


        if (messagePath != null && messagePath.equals("1")) {
            //首页消息进入，显示 日志列表，且不可填报、编辑施工日志、评论
            mRecyclerButton.setVisibility(View.GONE);
            mButton.setVisibility(View.GONE);
        } else {
            // The server decides the actions: "button" is "insert" or "edit", and "is_comment" is
            // the text "true" when commenting is allowed.
            setButtonVisibility(Utils_Json.getStrVal(mData, "button"), Utils_Json.getStrVal(mData, "is_comment"));
        }

    }

    /**
     * Builds the list of allowed actions and picks the widget for it. An empty list hides both.
     * Only "填报日志" shows the single full button. Any other mix uses the button list: "edit" plus
     * comment gives ["编辑", "评论"], and "edit" alone gives a one-item list.
     */
    private void setButtonVisibility(String button, String is_comment) {
        // 按钮 填日志
        ArrayList<String> mArray = new ArrayList<>();
        // insert 创建日志，edit 编辑日志
        if (button.equals("insert") || button.equals("edit")) {
            mArray.add(button.equals("insert") ? "填报日志" : "编辑");
        }
        // 评论
        if (is_comment.equals("true")) {
            mArray.add("评论");
        }

        // 填日志 编辑 评论 为空时，不显示按钮
        if (mArray.isEmpty()) {
            mButton.setVisibility(View.GONE);
            mRecyclerButton.setVisibility(View.GONE);
            // 填日志单独显示
        } else if (mArray.size() == 1 && mArray.contains("填报日志")) {
            mButton.setVisibility(View.VISIBLE);
            mRecyclerButton.setVisibility(View.GONE);
            //按钮列表显示
        } else {
            mButton.setVisibility(View.GONE);
            mRecyclerButton.setVisibility(View.VISIBLE);
            mAdapterButton.upDataList(mArray);
        }
    }


    /**
     * Quiet background request without a loading dialog: network failures and codes other than 200
     * and 10101 leave the current comments as they are, while 10101 sends the user to login as the
     * detail request does.
     */
    private void postGetComment() {
        //获取评论列表
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        String route_info = "V3En.DailyComment.GetComment";
        Call<ResponseBody> call = mApiService.postV3En_DailyComment_GetComment(route_info, daily_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        //评论数据解析
                        analysisComment(result);
                        break;
                    case "10101": //您的账号已在其他手机登录
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity(new Intent(act, LoginActivity.class));
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Counts every comment for the header. Two root comments with 3 and 0 replies give 2 + 3 = 5.
     * A root lacking "children" throws after it was added, so it counts as a root with no replies;
     * a non-object entry is skipped.
     */
    private void analysisComment(String result) {
        JSONObject mJSONObjectResult = null;
        try {
            mJSONObjectResult = new JSONObject(result);
        } catch (JSONException e) {
        }
        JSONArray mData = Utils_Json.getJSONArrayVal(mJSONObjectResult, "data");
        ArrayList<String> mArray = new ArrayList<>();
        // Holds the total number of replies under all root comments.
        int count_hf = 0; //回复数量
        for (int i = 0; i < mData.length(); i++) {
            try {
                JSONObject mJSONObject = mData.getJSONObject(i);
                mArray.add(mJSONObject.toString());
                JSONArray mChildren = mJSONObject.getJSONArray("children");
                //子级回复数
                count_hf = count_hf + mChildren.length();
            } catch (JSONException e) {
            }
        }
        // 全部评论数 = 根级评论 + 根级下回复
        int count_all = mArray.size() + count_hf;

        // Each root comment is passed as its raw JSON text, with the total count as a string.
        mAdapterComments.updataList(mArray, "1", count_all + "", true);
    }

    @Override
    public void initViewOper() {
        // The single full button only ever appears for the insert case, so it always passes
        // "填报日志".
        mButton.setOnClickListener(v -> buttonClickReport("填报日志"));

        //通知适配器内的点击
        mAdapterButton.setOnItemClickListener((position, mName) -> {
            if (mName.equals("编辑") || mName.equals("填报日志")) {
                buttonClickReport(mName);
            } else if (mName.equals("评论")) {
                StatisticsBase.insertData(mName);
                Intent intent = new Intent(act, Add_comments_Activity.class);
                intent.putExtra("xm_id", project_id);
                //统一类型
                intent.putExtra("type", "施工日志");
                intent.putExtra("daily_id", daily_id);
                // Empty ancestor_id and id make this a new top-level comment on the log rather
                // than a reply.
                intent.putExtra("ancestor_id", "");
                intent.putExtra("id", "");
                startActivity(intent);
            }
        });

        //通知适配器内的点击
        mAdapterComments.setOnItemTypeClickListener((position, ancestor_id, id) -> {
            StatisticsBase.insertData("评论");
            Intent intent = new Intent(act, Add_comments_Activity.class);
            intent.putExtra("xm_id", project_id);
            //统一类型
            intent.putExtra("type", "施工日志");
            intent.putExtra("daily_id", daily_id);
            intent.putExtra("ancestor_id", ancestor_id);
            intent.putExtra("id", id);
            startActivity(intent);
        });

        //适配器内点击查看不同的详情
        mAdapter.setOnItemTypeClickListener((mPosition, mType) -> {
            // Only "计划累计人工" selects the planned-workers label; any other type is logged as actual
            // workers.
            StatisticsBase.insertData(mType.equals("计划累计人工") ? "（计划累计工人）详情" : "（实际累计工人）详情");
            StatisticsBase.setCurrent_page(mType.equals("计划累计人工") ? "（计划累计工人）详情" : "（实际累计工人）详情");
            Intent intent = new Intent(act, Manual_for_detailsActivity.class);
            intent.putExtra("mproject_id", project_id);
            intent.putExtra("Type", mType);
            startActivity(intent);
        });

        mButtonShare.setOnClickListener(v -> {
            StatisticsBase.insertDataNoDuration("分享");
            // Uses the project name and share URL from the last detail response, so before it
            // loads both are empty.
            Util_Share.showDialog(act, project_name, share_url, "", share_description);
        });


        mFinish.setOnClickListener(v -> finish());
    }

    /**
     * 按钮"填报日志"点击事件 跳转页面
     *
     * @param mName "填报日志" "编辑"
     */
    private void buttonClickReport(String mName) {
        // The enterprise id stays empty when no global enterprise is set. LogFillingJump gets
        // registerResult, so a RESULT_OK from the screen it opens reloads this page.
        StatisticsBase.insertData(mName);
        String enterprise_eid = "";
        if (MyApplication.mGlobalEnterprise != null) {
            enterprise_eid = MyApplication.mGlobalEnterprise.getEnterprise_eid();
        }
        LogFillingJump logFillingJump = new LogFillingJump(act, project_id, enterprise_eid, global_id, registerResult);
        logFillingJump.postConstructionCheckGanttIsAdjust(date, mName);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result to the superclass; this screen adds no handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent.
        MobclickAgent.onPause(act);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the detail; on a 200 the comments and buttons are rebuilt as well.
        postGetReportDetailNew();
    }

    private void finishRefresh() {
        // Stops the animation only while a pull-to-refresh is running, so the first load and
        // reloads not started by a pull leave the layout untouched.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
