/*
 * Shows one schedule task and pages through its sub-tasks. initData reads the extras and asks for
 * page 1. init_list_Data posts the current mPage with a page size of 30, and init_recycler_Json
 * turns the answer into the string list the adapter draws, starting over on page 1 and appending
 * on later pages. Pull-to-refresh resets mPage to 1, and scrolling to the end of a full page
 * raises mPage and asks again, so these paths share mPage, mDatas and isLoading.
 */
package com.example.tjhd_hy.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.example.tjhd_hy.project.activity.adapter.OneTaskdetailsActivityAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One task of the construction schedule (extras "xmid", "xmname", "pid" the task id, "pname",
 * "progress" as a fraction, "time" its planned period): a header with the task's progress ring,
 * then its sub-tasks, 30 a page; a sub-task opens its progress details.
 */
public class OneTaskdetailsActivity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayoutManager lin;
    /**
     * Gets the list on each update together with the task name, planned period, progress and
     * current page, and reports row taps with the sub-task's fields.
     */
    private OneTaskdetailsActivityAdapter mAdapter;
    /**
     * Entry 0 is an empty placeholder for the header; each later entry is one sub-task as JSON
     * text. It stays null until the first page arrives.
     */
    private ArrayList<String> mDatas;
    private String mXmid, mXmname, mPid, mPname, mProgress, mTime;
    /**
     * The page last asked for, counting from 1; init_recycler_Json steps it back when a later page
     * comes back empty.
     */
    private int mPage = 1;
    /**
     * True while a next-page load is waiting out its delay, so more scroll events in that time
     * don't queue more loads.
     */
    private boolean isLoading;
    /**
     * Made with the activity on the main thread, so the delayed load runs there too.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_taskdetails);
        // initView makes the adapter and list that initViewOper then wires up, so it has to run
        // first.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_one_taskdetails_fanhui));
        mRecycler = findViewById(R.id.activity_one_taskdetails_recycler);
        swipeRefreshView = findViewById(R.id.activity_one_taskdetails_SwipeRefreshLayout);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new OneTaskdetailsActivityAdapter(act);
        // Gives the adapter a first-page state with no list and progress "0" before it is
        // attached; the first answer replaces it.
        mAdapter.updataList(null, 0, "", "", "0", 1);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mPid = intent.getStringExtra("pid");
        mPname = intent.getStringExtra("pname");
        mProgress = intent.getStringExtra("progress");
        // The header ring reads the progress as a number; "null" from the server means none.
        if (mProgress == null || mProgress.equals("null")) {
            mProgress = "0";
        }
        mTime = intent.getStringExtra("time");
        ((TextView) findViewById(R.id.activity_one_taskdetails_title_tv)).setText(mXmname);
        init_list_Data();
    }

    private void init_list_Data() {
        // Asks for page mPage of the sub-tasks under task mPid, 30 at a time, with the page number
        // and size sent as strings.
        ApiManager.getInstance().create(ApiService.class).postGetGanttTasksForMob(
                "Enterprise.ProjectGanttTask.GetGanttTasksForMob", mXmid, mPage + "", "30", mPid, "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        // 200 is success; 10101 clears the stored preferences, closes every
                        // activity and opens the login screen; any other code shows the server's
                        // message.
                        if (code.equals("200")) {
                            init_recycler_Json(body);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Page 1 starts a new list whose entry 0 is the header's placeholder; later pages append. The
     * count passed on is the page's size, which decides whether the footer says more is loading.
     */
    private void init_recycler_Json(String body) {
        JSONArray items;
        // A body without data.items leaves the list as it was.
        try {
            items = new JSONObject(body).getJSONObject("data").getJSONArray("items");
        } catch (JSONException e) {
            return;
        }
        if (mPage == 1) {
            mDatas = new ArrayList<>();
            mDatas.add("");
        } else if (items.length() == 0) {
            mPage--;
        }
        // Each item is kept as its own JSON text for the adapter to read.
        for (int i = 0; i < items.length(); i++) {
            mDatas.add(items.optJSONObject(i).toString());
        }
        mAdapter.updataList(mDatas, items.length(), mPname, mTime, mProgress, mPage);
    }

    @Override
    public void initViewOper() {
        swipeRefreshView.setOnRefreshListener(() -> {
            // Starts over from page 1. The spinner stops at once rather than when the answer
            // arrives, and that answer replaces the whole list.
            mPage = 1;
            init_list_Data();
            swipeRefreshView.setRefreshing(false);
        });
        // Opens the progress details of the tapped sub-task, passing its fields on as extras along
        // with the project's id and name.
        mAdapter.setOnItemClickListener((position, id, name, progress, status, planed_start, planed_end, start_date, end_date) -> {
            Intent intent = new Intent(act, Subsetprogress_lookActivity.class);
            intent.putExtra("tag", "tag");
            intent.putExtra("xmname", mXmname);
            intent.putExtra("xmid", mXmid);
            intent.putExtra("mid", id);
            intent.putExtra("name", name);
            intent.putExtra("progress", progress);
            intent.putExtra("status", status);
            intent.putExtra("planed_start", planed_start);
            intent.putExtra("planed_end", planed_end);
            intent.putExtra("start_date", start_date);
            intent.putExtra("end_date", end_date);
            startActivity(intent);
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A full last page (30) at the end of the list asks for the next one.
                if (lin.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()
                        && mDatas != null && (mDatas.size() - 1) % 30 == 0 && mDatas.size() > 1 && !isLoading) {
                    isLoading = true;
                    // Waits 900 ms, then clears isLoading before the request goes out, so the
                    // guard covers only the delay and not the wait for the answer.
                    handler.postDelayed(() -> {
                        isLoading = false;
                        mPage++;
                        init_list_Data();
                    }, 900);
                }
            }
        });
    }
}
