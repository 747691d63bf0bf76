/*
 * Shows one Gantt task's summary together with its progress log list. initData takes the task id
 * (mid) and project id from the Intent and calls init_GetGanttTaskById. That request's success
 * callback fills the name, progress, status and date fields and only then calls init_list_Data, so
 * the header values are set before init_recycler_Json hands them to the adapter with the log
 * items. EventBus is registered in onCreate and unregistered in onDestroy, so while the screen
 * exists other code can trigger a reload through XXX. Back navigation, by key or by icon, goes
 * through init(true).
 */
package com.example.tjhd_hy.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.activity.adapter.Subsetprogress_lookActivityAdapter;
import com.example.tjhd_hy.project.quality.eventbus.Subsetprogress_NewActivity_eventbus;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subsetprogress_lookActivity extends BaseActivity implements BaseInterface {


    /**
     * Filled only from the by-id response. The other detail fields, by contrast, may be preset by
     * initData from the Intent.
     */
    private String mend_date;
    private String mstart_date;
    private String mplaned_end;
    private String mplaned_start;
    private String mstatus;
    private String mName;
    private String mprogress;
    private ImageView mFinish;
    private RecyclerView mRecycler;//数据列表
    private TextView xmName_tv;
    private ArrayList<String> mDatas;
    private SwipeRefreshLayout swipeRefreshView;
    private int mPage = 1;//分页查询
    private LinearLayoutManager lin;
    private Subsetprogress_lookActivityAdapter mAdapter;


    private String mXmid;
    private String mXmname;
    /**
     * Id of the Gantt task shown. It is sent with both the by-id request and the log list request.
     */
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsetprogress_look);
        // Paired with the unregister in onDestroy; without that call the bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_subsetprogress_look_recyclerview);
        swipeRefreshView = findViewById(R.id.activity_subsetprogress_look_SwipeRefreshLayout);
        xmName_tv = findViewById(R.id.activity_subsetprogress_look_title_tv);
        mFinish = findViewById(R.id.activity_subsetprogress_look_fanhui);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Subsetprogress_lookActivityAdapter(act, Subsetprogress_lookActivity.this);
        // An empty list and empty header strings let the RecyclerView bind before any response.
        mAdapter.updataList(null, 0, "", "", "", "", "", "", "", "");
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        //设置背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度条颜色
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //刷新的监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Random random = new Random();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        // A pull refreshes the task summary and, through that request's callback,
                        // the log list as well.
                        init_GetGanttTaskById();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    /**
     * Delivered on the main thread, so views and the adapter can be touched directly. A message of
     * "true" goes to init(false); any other message resets the page and reloads the task and its
     * log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(Subsetprogress_NewActivity_eventbus eventMain) {
        if (eventMain.getMsg().equals("true")) {
            init(false);
        } else {//否则重新加载当前界面
            mPage = 1;
            init_GetGanttTaskById();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String tag = intent.getStringExtra("tag");//传标记 tag
        // tag is compared with equals, so every caller must pass it. SearchActivity passes "tag",
        // which takes the else branch.
        if (tag.equals("ProjectMainActivityAdapter")) {//一级界面 传过来的参数
            mXmname = intent.getStringExtra("xmname");
            //id
            mid = intent.getStringExtra("mid");//进度id
            mXmid = intent.getStringExtra("xmid");
            xmName_tv.setText(mXmname);
            init_GetGanttTaskById();
        } else {//其他界面 传过来的参数
            // Values preset here are overwritten when the by-id request succeeds, and stay as
            // given if it does not.
            mXmname = intent.getStringExtra("xmname");
            //id
            mid = intent.getStringExtra("mid");//进度id
            mXmid = intent.getStringExtra("xmid");
            //name - 任务分解名
            mName = intent.getStringExtra("name");
            //进度信息 - 进度
            mprogress = intent.getStringExtra("progress");
            //进度信息 - 状态标记
            mstatus = intent.getStringExtra("status");
            mplaned_start = intent.getStringExtra("planed_start");
            mplaned_end = intent.getStringExtra("planed_end");
            xmName_tv.setText(mXmname);
            init_GetGanttTaskById();
        }
    }

    private void init_GetGanttTaskById() {
        // Only the task id is sent. A 200 response needs all seven keys under data: a missing key
        // throws, the exception is swallowed, and the log list is then not requested.
        ApiManager.getInstance().create(ApiService.class).postProjectGanttTask_GetGanttTaskById(
                "Enterprise.ProjectGanttTask.GetGanttTaskById",
                mid
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String mRespondCode = Utils_Json.getCode_result(string);
                if (mRespondCode.equals("200")) {
                    try {
                        JSONObject itemData = new JSONObject(string);
                        JSONObject data = itemData.getJSONObject("data");
                        mName = data.getString("full_name");
                        mprogress = data.getString("progress");
                        mstatus = data.getString("status");
                        mplaned_start = data.getString("planed_start");
                        mplaned_end = data.getString("planed_end");
                        mstart_date = data.getString("start_date");
                        mend_date = data.getString("end_date");
                        // The log list is requested only after the summary fields are set, so the
                        // adapter update gets current values.
                        init_list_Data();
                    } catch (JSONException e) {
                    }
                } else if (mRespondCode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    /* 信息提示 */
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 分段打印较长的日志
     *
     * @param length 字段长度
     */
    public static void showLogCompletion(String str, int length) {
        // Splits the text into chunks of at most length characters under tag "TAG". With 2500
        // characters and length 1000, it logs characters 0 to 999, then recurses on the last 1500,
        // which logs its first 1000 and then the remaining 500 in one line. Exactly 2000
        // characters give two lines of 1000.
        if (str.length() > length) {
            Log.i("TAG", "" + str.substring(0, length));
            if ((str.length() - length) > length) {//剩下的文本还是大于规定长度
                String sub = str.substring(length, str.length());
                showLogCompletion(sub, length);
            } else {
                Log.i("TAG", "" + str.substring(length, str.length()));
            }
        } else {
            Log.i("TAG", "" + str);
        }
    }

    private void init_list_Data() {
        // Requests the log list for project mXmid and task mid. No page number or page size is
        // sent.
        ApiManager.getInstance().create(ApiService.class).postProjectGanttLog_GetList(
                "Enterprise.ProjectGanttLog.GetList",
                mXmid,
                mid
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String mRespondCode = Utils_Json.getCode_result(string);
                if (mRespondCode.equals("200")) {
                    // The full body is written to the log in 1000-character pieces before it is
                    // parsed.
                    showLogCompletion(string, 1000);
                    if (mPage == 1) {
                        init_recycler_Json(string, "1");
                    } else {
                        init_recycler_Json(string, "2");
                    }
                } else if (mRespondCode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    /* 信息提示 */
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void init_recycler_Json(String string, String str) {
        JSONArray array = null;
        try {
            array = new JSONObject(string).getJSONObject("data").getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // There is no no-data view here. An empty items array on page 1 gives the adapter an empty
        // list and index 0.
        int lastIndex = 0;
        if (str.equals("1")) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                String data = array.get(i).toString();
                mDatas.add(data);
                lastIndex = i;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Besides the list and the last index, the adapter receives the project name, task name,
        // progress and status.
        mAdapter.updataList(mDatas, lastIndex, mXmname, mName, mprogress, "", "", mstatus, "", "");
    }

    @Override
    public void onBackPressed() {
        // The back key skips the default back handling and goes to init(true), like the back icon.
        init(true);
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled. It reloads the log list from page 1
        // and keeps the current summary fields.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    mPage = 1;
                    init_list_Data();
                }
                break;
        }
    }

    private void init(boolean is) {
    }

}
