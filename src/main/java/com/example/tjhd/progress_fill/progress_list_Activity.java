/*
 * Lists the report dates recorded for one task and returns the chosen one to the calling screen.
 * initData reads global_id and task_name from the Intent, init requests the dates for global_id,
 * and parsing_taskrepordates rebuilds mDatas from the reply and hands it to the adapter.
 * Pull-to-refresh repeats the same request, with no paging, and tapping a row finishes with result
 * code 8 carrying that row's string.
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
import com.example.tjhd.progress_fill.adapter.progtess_list_Adapter;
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

public class progress_list_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayoutManager lin;
    private progtess_list_Adapter mAdapter;

    private ArrayList<String> mDatas;
    private String task_id;
    private String xm_id;
    private String global_id;
    private String mXmname;
    private String task_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_list_);
        // initView must run first: init's callback and the listeners set in initViewOper and
        // initSwipeRefreshLayout use the adapter and views created there.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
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
                //延时1200毫秒后重新加载数据
                Random random = new Random();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the full date list; the spinner is stopped right after the
                        // request is queued, not when its reply arrives.
                        init();
                        //结束下拉刷新
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    private void init() {
        //功能：获取任务填报的日期（发送post请求）
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Only global_id is sent, and the reply is keyed by that same value.
        Call<ResponseBody> call = apiService.postV3En_Task_GetTaskReporDates("V3En.Task.GetTaskReporDates", global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //返回数据
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // Only 200 is parsed; 10101 calls Utils_Sp.DeleteAll and
                // ActivityCollectorTJ.finishAll and opens LoginActivity, while other codes and
                // failures keep the current list.
                if (code_result.equals("200")) {
                    parsing_taskrepordates(body);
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

    private void parsing_taskrepordates(String body) {
        // A new list on every reply, so a refresh replaces the dates rather than appending to
        // them.
        mDatas = new ArrayList<>();
        //解析
        try {
            /*
             *功能：解析填报日期
             * */
            JSONObject jsonObject = new JSONObject(body);
            JSONObject data = jsonObject.getJSONObject("data");
            // The dates sit under data in an array whose key is the global_id value itself; e.g.
            // data.{global_id} = [{"date":X},{"date":Y}] gives mDatas [X, Y] and a count of 2.
            JSONArray dateItems = data.getJSONArray(global_id);
            for (int i = 0; i < dateItems.length(); i++) {
                JSONObject jsonObject1 = dateItems.getJSONObject(i);
                String date = jsonObject1.getString("date");
                mDatas.add(date);
            }
        } catch (JSONException e) {
        }
        // Outside the try, so the adapter is updated even when parsing stops early, with the dates
        // read up to that point or an empty list.
        mAdapter.updataList(mDatas, mDatas.size(),task_name);
    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.activity_progress_list_recycler);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_progress_list_SwipeRefreshLayout);
        mFinish = (ImageView) findViewById(R.id.activity_progress_list_finish);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new progtess_list_Adapter(act);
        // task_name is still null here because initData runs after initView; the real name reaches
        // the adapter with the first parsed reply.
        mAdapter.updataList(null, 0,task_name);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        xm_id = intent.getStringExtra("prjid");
        mXmname = intent.getStringExtra("xmname");
        task_id = intent.getStringExtra("task_id");
        task_name = intent.getStringExtra("task_name");
        global_id = intent.getStringExtra("global_id");
        init();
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
        mAdapter.setOnItemClickListener(new progtess_list_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String s) {
                Intent intent = new Intent();
                intent.putExtra("data", s);
                // Hands back the tapped row's string under "data" with result code 8.
                setResult(8, intent);
                finish();
            }
        });
    }
}
