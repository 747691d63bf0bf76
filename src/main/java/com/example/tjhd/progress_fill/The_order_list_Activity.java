/*
 * Shows a paged list of one project's tasks fetched from the server and hands the chosen task back
 * to the calling screen. initData reads the project and enterprise ids from the Intent,
 * init_GetProjectTaskList requests page mPage at 30 rows per page, and parsing_GetProjectTaskList
 * filters the returned tasks into mDatas and pushes them to the adapter. Pull-to-refresh resets
 * mPage to 1, which rebuilds mDatas, while scrolling to the last row raises mPage and appends the
 * next page. A tapped row finishes the activity with result code 6, carrying the row's JSON text
 * and the current page number.
 */
package com.example.tjhd.progress_fill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.adapter.The_order_list_Adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class The_order_list_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private The_order_list_Adapter mAdapter;
    private SwipeRefreshLayout swipeRefreshView;
    private ArrayList<String> mDatas;
    /**
     * One-based page number sent with each request; it is lowered again when a later page comes
     * back empty, so the next bottom scroll retries that page.
     */
    private int mPage = 1;
    private String xmname;
    private String prjid;
    private String mEid;
    private ImageView mFinish;
    private LinearLayoutManager lin;
    private String mAuth;
    private String global_id;
    /**
     * Set while a delayed next-page load is queued, so the many onScrolled calls at the bottom
     * queue only one load.
     */
    private boolean isLoading;
    private Handler handler = new Handler();
    /**
     * Stays 0 until the last row has been reached once; that first time only sets it to 1, so
     * loading more starts from the second time the bottom is reached.
     */
    private int mhandler_data = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_order_list);
        // Views and the adapter must exist before initData starts the request, because the
        // response callback writes into mAdapter; the listener and refresh setup also use the
        // views found here.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
        mhandler_data = 0;
    }

    private void initSwipeRefreshLayout() {
        //设置下拉进度的背景颜色，默认就是白色的
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉进度的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        //下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延时1200毫秒后重新加载第一页数据
                Random random = new Random();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to page 1 makes the parser replace mDatas instead of
                        // appending to it.
                        mPage = 1;
                        // The request is only queued here, so the spinner below stops before its
                        // reply arrives.
                        init_GetProjectTaskList();
                        //结束下拉刷新
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.activity_the_order_list_recycler);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_the_order_list_SwipeRefreshLayout);
        mFinish = (ImageView) findViewById(R.id.activity_the_order_list_finish);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new The_order_list_Adapter(act, act);
        // Starts with no list and empty strings so the RecyclerView has an adapter before the
        // first page arrives.
        mAdapter.updataList(null, 0, "", "", "", "");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        prjid = intent.getStringExtra("prjid");
        xmname = intent.getStringExtra("xmname");
        mEid = intent.getStringExtra("eid");
        mAuth = intent.getStringExtra("mAuth");
        global_id = intent.getStringExtra("global_id");
        init_GetProjectTaskList();
    }

    private void init_GetProjectTaskList() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // The page number and the page size 30 are sent as strings; mPage is read when the call is
        // built, so a later change does not alter this request.
        Call<ResponseBody> call = apiService.postV3Tj_Polymerized_Task_GetProjectTaskList("V3Tj.Polymerized_Task.GetProjectTaskList", mEid, prjid, mPage + "", "30");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //返回数据
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // Only result 200 is parsed; 10101 calls Utils_Sp.DeleteAll and
                // ActivityCollectorTJ.finishAll and opens LoginActivity, while other codes and
                // network failures leave the list as it was.
                if (code_result.equals("200")) {
                    parsing_GetProjectTaskList(body);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void parsing_GetProjectTaskList(String body) {
        try {
            /*
             *功能：解析任务接口
             * */
            JSONObject jsonObject = new JSONObject(body);
            // Tasks sit at data.data.project[0].task; only the first project is read.
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject data1 = data.getJSONObject("data");
            JSONArray project = data1.getJSONArray("project");
            JSONObject jsonObject1 = project.getJSONObject(0);
            JSONArray task = jsonObject1.getJSONArray("task");
            // An empty page leaves the adapter untouched; e.g. if page 3 comes back empty, mPage
            // drops to 2, so the next bottom scroll asks for page 3 again.
            if (task.length()==0){
                if (mPage!=1){
                    mPage = mPage-1;
                }
                return;
            }
            // Page 1 starts a fresh list, so a refresh drops earlier rows; later pages append to
            // the existing one.
            if (mPage==1){
                mDatas = new ArrayList<>();
            }
            //保存
            for (int i = 0; i < task.length(); i++) {
                JSONObject jsonObject2 = task.getJSONObject(i);
                String trace_status = jsonObject2.getString("trace_status");
                String issue_status = jsonObject2.getString("issue_status");
                // A task is kept only when issue_status is neither "0" nor "1" and trace_status is
                // not "2"; e.g. issue_status "2" with trace_status "1" is kept, while issue_status
                // "1" is dropped whatever its trace_status.
                if (issue_status.equals("0")||issue_status.equals("1")||trace_status.equals("2")){
                }else {
                    mDatas.add(task.get(i).toString());
                }
            }
            // The whole accumulated list is handed over again, together with the values read from
            // the Intent.
            mAdapter.updataList(mDatas, mDatas.size(),mAuth,xmname,prjid,global_id);
        } catch (JSONException e) {
        }
    }

    @Override
    public void initViewOper() {
        /*
         *功能：点击事件
         * */
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new The_order_list_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String s) {
                Intent intent = new Intent();
                intent.putExtra("data", s);
                // The page number travels back as a string alongside the tapped row's JSON text.
                intent.putExtra("mPage", mPage + "");
                setResult(6, intent);
                finish();
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = lin.findLastVisibleItemPosition();
                // True when the last adapter row is on screen; with 30 rows that is when
                // findLastVisibleItemPosition returns 29.
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    // No paging while a pull-to-refresh is running.
                    if (swipeRefreshView.isRefreshing()) {
                    } else {
                        if (mhandler_data==0){
                            mhandler_data = 1;
                        }else if (!isLoading) {
                            isLoading = true;
                            // After 900 ms the flag is cleared and the next page is requested; the
                            // counter goes up before the request is built.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLoading = false;
                                    mPage = mPage + 1;
                                    init_GetProjectTaskList();
                                    swipeRefreshView.setRefreshing(false);
                                }
                            }, 900);
                        }
                    }
                }
            }
        });
    }
}
