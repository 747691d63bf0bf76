/*
 * Shows a paged list of Gantt tasks for the project whose id and name arrive in the launching
 * intent, fetching 30 items per page. Pull-to-refresh and onRestart reset to page 1, which
 * replaces the list, while scrolling to the last row advances mPage after a 900 ms delay and
 * appends the next page. Each response is parsed into mDatas as raw JSON strings and handed to the
 * adapter together with the last index read from that page. Tapping a row opens one of two detail
 * screens depending on its type, and the search icon opens SearchActivity for the same project.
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
import com.example.tjhd_hy.project.activity.adapter.Construction_scheduleActivityAdapter;
import com.example.tjhd_hy.project.activity.stickheadscrollview.VpHeadActivity;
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

public class Construction_scheduleActivity extends BaseActivity implements BaseInterface {

    private SwipeRefreshLayout swipeRefreshView;
    private ImageView mSo;
    private ImageView mFinish;
    private TextView mName_tv;
    private RecyclerView mRecycler;

    private Construction_scheduleActivityAdapter mAdapter;
    private String mXmname;
    private String mXmid;
    private LinearLayoutManager lin;
    /**
     * 1-based page number: the scroll listener increments it, while pull-to-refresh and onRestart
     * reset it to 1.
     */
    private int mPage = 1;
    /**
     * Raw JSON strings of every loaded item: null until the first successful parse, recreated on
     * page 1, appended to on later pages.
     */
    private ArrayList<String> mDatas;
    /**
     * Created on the main thread, so the delayed load-more runnable runs there too.
     */
    private Handler handler = new Handler();
    /**
     * True only during the 900 ms delay before a page request; it is cleared before the request is
     * sent, not when the response arrives.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_schedule);
        // initView must come before initData, because initData writes the title into mName_tv
        // found here.
        initView();
        initData();
        initViewOper();

        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.activity_construction_schedule_recyclerview);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_construction_schedule_SwipeRefreshLayout);
        mSo = (ImageView) findViewById(R.id.activity_construction_schedule_so);
        mFinish = (ImageView) findViewById(R.id.activity_construction_schedule_fanhui_img);
        mName_tv = (TextView) findViewById(R.id.activity_construction_schedule_title_tv);

        lin = new LinearLayoutManager(act);

        mRecycler.setLayoutManager(lin);
        mAdapter = new Construction_scheduleActivityAdapter(act);
        // The list starts empty until the first response.
        mAdapter.updataList(null, 0);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {

        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                Handler mHandler = new Handler();
                // After 1200 ms the page is reset and a request queued; the spinner stops right
                // after queuing, not when the response arrives.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mPage = 1;
                        init_list_Data();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mName_tv.setText(mXmname);

        // First load uses mPage's initial value of 1.
        init_list_Data();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads page 1, replacing whatever pages were loaded.
        mPage = 1;
        init_list_Data();
    }

    private void init_list_Data() {
        // The page is captured at call time so the callback judges replace or append by the page
        // it asked for, even if mPage has moved since.
        final int page = mPage;
        // Arguments are the action name, project id, page number as a string, page size "30", "0"
        // and an empty string.
        ApiManager.getInstance().create(ApiService.class).postGetGanttTasksForMob("Enterprise.ProjectGanttTask.GetGanttTasksForMob", mXmid, page + "", "30", "0", "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                    // Page 1 or a missing list replaces ("1"); any other page appends ("2"). For
                    // example, page 3 with mDatas still null is treated as a replace, so "2" is
                    // never used on a null list.
                    if (page == 1 || mDatas == null) {
                        init_recycler_Json(body, "1");
                    } else {
                        init_recycler_Json(body, "2");

                    }
                } else if (result.equals("10101")) {
                    // Code 10101 clears stored preferences, closes every tracked activity and
                    // opens LoginActivity.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // Network failures change nothing: the list stays, and any mPage increment made before
            // the call is kept.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reads data.items from the body; if either is missing it returns early and mDatas is left
     * untouched.
     */
    private void init_recycler_Json(String body, String index) {
        JSONArray dataArr = null;
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject mdata = jsonObject.getJSONObject("data");
            dataArr = mdata.getJSONArray("items");
        } catch (JSONException e) {
            return;
        }
        // "1" starts a new list; any other value appends to the existing one.
        if (index.equals("1")) {
            mDatas = new ArrayList<>();
        }
        // index of the last item added from this page
        int lastIndex = 0;
        for (int i = 0; i < dataArr.length(); i++) {
            try {
                mDatas.add(dataArr.get(i).toString());
                // This is the position within this page's array, not within mDatas: page 2 with 30
                // items gives 29 although mDatas holds 60, and an empty page gives 0.
                lastIndex = i;
            } catch (JSONException e) {

                e.printStackTrace();

            }
        }

        mAdapter.updataList(mDatas, lastIndex);
    }

    @Override
    public void initViewOper() {

        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(act, SearchActivity.class);
                // Search always starts at pid "0" for this project.
                intent.putExtra("pid", "0");
                intent.putExtra("xmname", mXmname);
                intent.putExtra("xmid", mXmid);
                startActivity(intent);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new Construction_scheduleActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type, String pid, String pname, String progress, String enddate) {
                // Type "1" opens OneTaskdetailsActivity with the task's fields, type "2" opens
                // VpHeadActivity with pid sent as "mid", and any other type does nothing.
                if (type.equals("1")) {
                    Intent intent = new Intent(act, OneTaskdetailsActivity.class);
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("xmname", mXmname);
                    intent.putExtra("pid", pid);
                    intent.putExtra("pname", pname);
                    intent.putExtra("progress", progress);
                    intent.putExtra("time", enddate);
                    startActivity(intent);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(act, VpHeadActivity.class);
                    intent.putExtra("xmname", mXmname);
                    intent.putExtra("mid", pid);
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("tag", "ProjectMainActivityAdapter");
                    startActivity(intent);
                }
            }
        });

        //设置加载更多
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last row is visible, e.g. 30 items gives position 29 + 1 == 30;
                // because this runs on every scroll event at the bottom, isLoading keeps it to one
                // pending load.
                if (lin.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {

                    Log.d("==MainActivity==", "loading excute");
                    // No load-more while a pull-to-refresh spinner is showing.
                    if (swipeRefreshView.isRefreshing())
                        return;
                    if (!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                isLoading = false;
                                Log.d("==MainActivity==", "load data complete");

                                // Each trigger advances mPage by one, however many items the
                                // previous page returned.
                                mPage++;
                                init_list_Data();

                                // Stops any refresh spinner that started during the delay.
                                swipeRefreshView.setRefreshing(false);

                            }
                        }, 900);
                    }
                }
            }
        });

    }


}
