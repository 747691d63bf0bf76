/*
 * Shows the point balance and the task list from one request, and a paged point history from
 * another, all inside one NestedScrollView with pull-to-refresh. Both loads start on create.
 * Pull-to-refresh and a successful claim reset the history to page 1 and reload both, while coming
 * back to the screen reloads only the tasks. The next history page is loaded when the scroll view
 * reaches its bottom, gated by mCanLoadMore, and page is shared between the scroll handler and the
 * request. Every response goes through ok(), which handles the sign-out code and error messages in
 * one place.
 */
package com.example.tjhd.fragment.mine.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.example.tjhd.fragment.mine.school.adapter.MyIntegralAdapter;
import com.example.tjhd.fragment.mine.school.adapter.MyIntegralRecordAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的积分: the current points, the point tasks (claim a finished one, or go and do it) and the
 * point history, a page more each time the bottom is reached. The current points go back to the
 * caller as the "point" extra with RESULT_OK.
 */
public class MyIntegralActivity extends BaseActivity implements BaseInterface {
    private TextView mTvPoint;
    private SwipeRefreshLayout mRefresh;
    private NestedScrollView mScroll;
    private RecyclerView mTaskRecycler, mRecordRecycler;
    private MyIntegralAdapter mTaskAdapter;
    private MyIntegralRecordAdapter mRecordAdapter;
    /**
     * These are the lists handed to the adapters. Each reload changes them in place and passes
     * them again.
     */
    private final ArrayList<JSONObject> mTasks = new ArrayList<>();
    private final ArrayList<JSONObject> mRecords = new ArrayList<>();
    /**
     * The history page last requested. Only the scroll handler moves it forward; refresh and
     * claims set it back to 1 before reloading.
     */
    private int page = 1;
    /**
     * The page size sent to the server, and also the threshold for deciding whether another page
     * may exist.
     */
    private final int perpage = 20;
    /** False once a short page showed the history is complete, and while a page loads. */
    private boolean mCanLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_my_integral_finish));
        mTvPoint = findViewById(R.id.activity_my_integral_point);
        mRefresh = findViewById(R.id.activity_my_integral_refresh);
        mScroll = findViewById(R.id.activity_my_integral_scroll);
        mTaskRecycler = findViewById(R.id.activity_my_integral_task_recycler);
        mRecordRecycler = findViewById(R.id.activity_my_integral_record_recycler);

        mRefresh.setColorSchemeResources(R.color.c409dfe);
        mRefresh.setOnRefreshListener(() -> {
            // Resetting page first makes the record response clear the old history instead of
            // appending to it.
            page = 1;
            postGetUserTask();
            postGetUserRecord();
        });
        mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // This fires on every scroll step. The flag is cleared at the start of each record
            // request, so repeated bottom events don't ask for the next page again before the
            // current one answers. canScrollVertically(1) is false once the view can't move
            // further down.
            if (mCanLoadMore && !v.canScrollVertically(1)) {
                page++;
                postGetUserRecord();
            }
        });
        mTaskRecycler.setLayoutManager(new LinearLayoutManager(act));
        // Nested scrolling is off so both lists take their full height and the outer scroll view
        // does the scrolling. That is what lets its bottom check see the end of the history.
        mTaskRecycler.setNestedScrollingEnabled(false);
        mTaskAdapter = new MyIntegralAdapter(act);
        mTaskAdapter.upDataList(mTasks);
        mTaskRecycler.setAdapter(mTaskAdapter);
        mRecordRecycler.setLayoutManager(new LinearLayoutManager(act));
        mRecordRecycler.setNestedScrollingEnabled(false);
        mRecordAdapter = new MyIntegralRecordAdapter();
        mRecordAdapter.upDataList(mRecords);
        mRecordRecycler.setAdapter(mRecordAdapter);
    }

    @Override
    public void initData() {
        // The task and history requests run in parallel, and neither waits for the other.
        postGetUserTask();
        postGetUserRecord();
    }

    @Override
    public void initViewOper() {
        mTaskAdapter.setOnItemClickListener(new MyIntegralAdapter.OnItemClickListener() {
            @Override
            public void onReceiveClick(String id) {
                postGetPoint(id);
            }

            @Override
            public void onGoFinishClick(String task_id, String task_name, String form_id, String content_id, String content_name) {
                // A point task is a study and exam: type "3" is the points exam, and myintegral
                // "2" keeps the exit control, asking before the exam is left. The exam screens are
                // in the examination part; the first is named here so this screen builds on its own.
                Intent intent = new Intent().setClassName(act, "com.example.tjhd.examination.AssessmentTitleActivity");
                intent.putExtra("type", "3");
                intent.putExtra("exam_id", task_id);
                intent.putExtra("form_id", form_id);
                intent.putExtra("content_id", content_id);
                intent.putExtra("content_name", content_name);
                intent.putExtra("exam_name", task_name);
                intent.putExtra("eid", "");
                intent.putExtra("myintegral", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a task: its status and the points may have changed.
        postGetUserTask();
    }

    private void postGetUserTask() {
        ApiManager.getInstance().create(ApiService.class).postApp_Point_GetUserTask("App.Point.GetUserTask", new HashMap<>()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                if (!ok(body)) return;
                // The list is cleared before parsing, so a malformed body leaves an empty or
                // partial task list rather than the old one.
                mTasks.clear();
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    String point = Utils_Json.getStrVal(data, "point");
                    mTvPoint.setText(point);
                    // The result is set again on every task load, so the caller receives the
                    // balance loaded last when the screen finishes.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("point", point));
                    JSONArray items = Utils_Json.getJSONArrayVal(data, "items");
                    for (int i = 0; i < items.length(); i++) {
                        mTasks.add(items.getJSONObject(i));
                    }
                } catch (JSONException ignored) {
                }
                mTaskAdapter.upDataList(mTasks);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /** Page 1 replaces the history, later pages add to it; a short page ends load-more. */
    private void postGetUserRecord() {
        // Cleared before sending, so no further page is requested until this page's answer decides
        // whether one may exist.
        mCanLoadMore = false;
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("perpage", "" + perpage);
        ApiManager.getInstance().create(ApiService.class).postApp_Point_GetUserRecord("App.Point.GetUserRecord", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner stops on every answer, including an error, because ok() is checked
                // only after this.
                mRefresh.setRefreshing(false);
                String body = responseCode.getBodyString(response);
                if (!ok(body)) return;
                // Only page 1 replaces the history. For example, after two full pages the list
                // holds 40 rows, and page 3 is appended to them.
                if (page == 1) mRecords.clear();
                int count = 0;
                try {
                    JSONArray items = Utils_Json.getJSONArrayVal(new JSONObject(body).getJSONObject("data"), "items");
                    count = items.length();
                    for (int i = 0; i < count; i++) {
                        mRecords.add(items.getJSONObject(i));
                    }
                } catch (JSONException ignored) {
                }
                // With perpage 20, a page of 20 rows allows one more request, while a page of 7
                // ends loading. A last page of exactly 20 costs one extra request, which returns
                // fewer rows and then ends loading.
                mCanLoadMore = count >= perpage;
                mRecordAdapter.upDataList(mRecords);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mRefresh.setRefreshing(false);
            }
        });
    }

    private void postGetPoint(String point_id) {
        // The loading dialog is dismissed in both callbacks, before the answer is checked.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postApp_Point_GetPoint("App.Point.GetPoint", point_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                if (!ok(responseCode.getBodyString(response))) return;
                Util.showToast(act, "领取成功");
                // A claim changes the balance, the task's state and the history, so all three
                // reload from page 1.
                page = 1;
                postGetUserTask();
                postGetUserRecord();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * True for a "200" answer. "10101" clears the stored user and opens the login; any other code
     * shows the server's message.
     */
    private boolean ok(String body) {
        String code = Utils_Json.getCode_result(body);
        if (code.equals("200")) return true;
        if (code.equals("10101")) {
            Utils_Sp.DeleteAll(act);
            ActivityCollectorTJ.finishAll(act);
            startActivity(new Intent(act, LoginActivity.class));
        } else {
            Util.showToast(act, Utils_Json.getCode_msg(body));
        }
        return false;
    }
}
