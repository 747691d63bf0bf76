/*
 * Lists the report dates of one task and returns the tapped date to the caller. onCreate builds
 * the list with an empty adapter, reads task_id and task_name from the launching Intent, then
 * fetches the dates through init(). Pull-to-refresh repeats that fetch after a delay. Each
 * successful response is parsed by parsing_taskrepordates into mDatas and pushed into the adapter.
 * A tap finishes the activity with result code 8 and the date under the "data" extra.
 */
package com.example.tjhd.project_details.construction_process.progress;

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

public class new_Date_Activity extends BaseActivity implements BaseInterface {
    /**
     * Read from the launch Intent in initData; init() sends it as the task argument of the date
     * request, so it must be set before init() runs.
     */
    private String task_id;
    private String task_name;
    private ImageView mFinish;
    private ArrayList<String> mDatas;
    private progtess_list_Adapter mAdapter;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_date);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置进度动画的颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random t=   new Random();
                // The spinner is cleared right after init() is queued, not when its asynchronous
                // response arrives, so it disappears about 1200 ms after the pull whatever the
                // network does.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }
    private void init() {
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = mApiService.postV3En_TaskReport_GetTaskReportDate("V3En.TaskReport.GetTaskReportDate",task_id);
        call.enqueue(new Callback<ResponseBody>() {
            // A "200" code goes to parsing; "10101" clears stored preferences, finishes every
            // activity tracked by ActivityCollectorTJ and opens LoginActivity; other codes leave
            // the list unchanged.
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String mString = responseCode.getBodyString(response);
                String mCode = Utils_Json.getCode_result(mString);
                if (mCode.equals("200")) {
                    parsing_taskrepordates(mString);
                } else if (mCode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }
            }



            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Rebuilds mDatas from data.calender, taking each entry's "date" string in order, so two
     * entries give a two-item list and a size of 2. A parse error stops the loop, but whatever
     * dates were collected before it, possibly none, are still pushed to the adapter.
     */
    private void parsing_taskrepordates(String string) {
        mDatas = new ArrayList<>();
        JSONObject json = null;
        JSONArray jsonArray_dates;
        try {
            json = new JSONObject(string);
            JSONObject data = json.getJSONObject("data");
            jsonArray_dates = data.getJSONArray("calender");
            for (int i = 0; i < jsonArray_dates.length(); i++) {
                JSONObject object = jsonArray_dates.getJSONObject(i);
                mDatas.add(object.getString("date"));
            }
        } catch (JSONException e) {

        }

        mAdapter.updataList(mDatas,mDatas.size(),task_name);

    }
    @Override
    public void initView() {
        mRecycler=  findViewById(R.id.activity_new_date_recycler);
        swipeRefreshView =   findViewById(R.id.activity_new_date_SwipeRefreshLayout);
        mFinish=  findViewById(R.id.activity_new_date_finish);
        lin=new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter=new progtess_list_Adapter(act);
        // initView runs before initData, so task_name is still null here and the list starts
        // empty; the real name reaches the adapter with the first parsed response.
        mAdapter.updataList(null,0,task_name);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        task_id = intent.getStringExtra("task_id");
        task_name= intent.getStringExtra("task_name");
        init();
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new progtess_list_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                Intent mIntent=new Intent();
                mIntent.putExtra("data",data);
                // Result code 8 matches both the request code and the result code that
                // new_progress_details_Activity checks before it reads the date from "data".
                setResult(8,mIntent);
                finish();


            }
        });
    }
}
