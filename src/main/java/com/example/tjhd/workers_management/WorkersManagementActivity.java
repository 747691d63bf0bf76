/*
 * Manages the user's workers: a paged list from V3Tj.Worker.MyWorker, with deletion through
 * V3Tj.Worker.DelWorker. The two overloads named WorkerMyWorker differ in role: the one with no
 * arguments fetches a page, and the one with two ids deletes a worker. A successful delete resets
 * mPage to 1 and fetches again, so json_analysis rebuilds the list rather than appending. The auth
 * string from the intent is passed to the adapter with every list update. Refresh, load-more and
 * paging follow the same mPage rules: 1 restarts the list, and higher pages append.
 */
package com.example.tjhd.workers_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.workers_management.adapter.WorkersManageAdapter;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkersManagementActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {

    private TextView mTv_title;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private WorkersManageAdapter mAdapter;
    /**
     * 1-based page number shared by refresh, load-more and the reload after a delete.
     */
    private int mPage = 1;
    private final int page_size = 20;
    /**
     * Accumulated items, each kept as the JSON text of one array element.
     */
    private ArrayList<String> mDatas;
    private String auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workers_management);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTv_title = findViewById(R.id.activity_workers_management_title);
        mTv_title.setText("工人管理");

        mSmartRefresh = findViewById(R.id.activity_workers_management_smartRefresh);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        findViewById(R.id.activity_workers_management_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecycler = findViewById(R.id.activity_workers_management_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new WorkersManageAdapter(act);
        // initView runs before initData, so auth is still null here; the intent value reaches the
        // adapter only through json_analysis.
        mAdapter.updataList(null, auth);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        auth = getIntent().getStringExtra("auth");
        // Reads auth before the first fetch so that every later list update carries it.
        WorkerMyWorker();
    }

    private void WorkerMyWorker() {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_MyWorker("V3Tj.Worker.MyWorker", mPage + "", page_size + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);
                if (code_result.equals("200")) {
                    json_analysis(body_string);
                } else if (code_result.equals("10101")) {
                    //登录失效，换绑登录
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent2login = new Intent(act, LoginActivity.class);
                    startActivity(intent2login);
                } else {
                    String msg = Utils_Json.getCode_msg(body_string);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                Util.showToast(act, "网络请求失败");
            }
        });
    }

    private void json_analysis(String data) {
        // Page 1 starts a new list, and later pages append; the null check covers a first response
        // that is not page 1.
        if (mPage == 1 || null == mDatas)
            mDatas = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            JSONObject obj = json.getJSONObject("data");
            JSONArray array = obj.getJSONArray("items");
            // For example, a full page of 20 keeps load-more on, while 12 items turn it off.
            mSmartRefresh.setEnableLoadMore(array.length() >= page_size);
            for (int i = 0; i < array.length(); i++) {
                mDatas.add(array.get(i).toString());
            }
        } catch (JSONException e) {
        }

        // Runs even after a JSONException, passing whatever was collected and the current auth.
        mAdapter.updataList(mDatas, auth);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new WorkersManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String constructor_eid, String worker_uid) {
                StatisticsBase.insertData("删除");
                Util.show_button_Dialog(act, "删除后数据无法恢复，确认删除？", "确定", "取消", "");
                // The dialog reports the choice as the button's text, so only the "确定" label leads
                // to deletion; "取消" does nothing.
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String button_text) {
                        if (button_text.equals("确定")) {
                            WorkerMyWorker(constructor_eid, worker_uid);
                        }
                    }
                });
            }
        });
    }

    /**
     * Delete request; on success it reloads the list from page 1 instead of removing the row
     * locally.
     */
    private void WorkerMyWorker(String constructor_eid, String worker_uid) {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_DelWorker("V3Tj.Worker.DelWorker", constructor_eid, worker_uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                    // The reset is needed so json_analysis discards the old list instead of
                    // appending a duplicate first page.
                    mPage = 1;
                    WorkerMyWorker();
                } else if (code_result.equals("10101")) {
                    //登录失效，换绑登录
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent2login = new Intent(act, LoginActivity.class);
                    startActivity(intent2login);
                } else {
                    String msg = Utils_Json.getCode_msg(body_string);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Closes the active indicator before the request is sent rather than when the response
        // arrives.
        finishRefresh();
        mPage++;
        WorkerMyWorker();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefresh();
        // Resetting to page 1 makes json_analysis replace the list when the response arrives.
        mPage = 1;
        WorkerMyWorker();
    }

    private void finishRefresh() {
        // Only one of the two indicators can be active, so this check picks which one to close.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }
}
