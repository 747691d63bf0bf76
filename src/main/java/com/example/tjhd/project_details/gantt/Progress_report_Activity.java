/*
 * Screen that lists task report entries for one project in pages of 30, with pull-to-refresh,
 * scroll-to-bottom paging and a share button. initData reads the project id and name from the
 * intent and requests page 1, and each response goes through parsing_json, which replaces or
 * extends mDatas and pushes it to the adapter. task_page, isLoading and mhandler_data are shared
 * by the refresh listener, the scroll listener and the request callbacks. Request type "1" means a
 * fresh load and "3" means the next page.
 */
package com.example.tjhd.project_details.gantt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.gantt.adapter.Progress_report_Adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Progress_report_Activity extends BaseActivity implements BaseInterface{

    private ImageView mFinish,mImage_fx;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private Progress_report_Adapter mAdapter;
    private ArrayList<String> mDatas;
    /**
     * Page number of the last page requested. It is advanced before a load-more request and
     * stepped back when that request fails or returns nothing.
     */
    private int task_page = 1;
    private Handler handler = new Handler();
    private boolean isLoading;
    private LinearLayout nLinear_nodata;
    /**
     * This stays 0 until the list first reaches its bottom; that first bottom hit only sets it to
     * 1 and starts no load.
     */
    private int mhandler_data = 0;
    private String mPrjid;
    private String mEid;
    /**
     * Share link, filled from short_url in the latest successful response and kept unchanged when
     * that key is absent.
     */
    private String mFx_url = "";
    private String mFx_Image = "";
    private String mFx_Description = "进度报告";

    private String mproject_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report);

        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After a 1.2 second delay the page is reset to 1 and reloaded. The
                        // spinner stops as soon as the request is queued, not when the response
                        // arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                task_page = 1;
                                init_list("1");
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1200);
                    }
                });
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_progress_report_finish);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_progress_report_SwipeRefreshLayout);
        mRecycler = (RecyclerView) findViewById(R.id.activity_progress_report_recycler);
        nLinear_nodata = (LinearLayout) findViewById(R.id.activity_progress_report_nodata);
        mImage_fx = (ImageView) findViewById(R.id.activity_progress_report_fx_image);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Progress_report_Adapter(act, act);
        // No data has been loaded yet, so the adapter gets the current list with a count of 0.
        mAdapter.updataList(mDatas,0);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mPrjid = intent.getStringExtra("prjid");
        mEid = intent.getStringExtra("mEid");
        mproject_name = intent.getStringExtra("mproject_name");
        init_list("1");
    }

    private void init_list(String type) {
        Date date = new Date();
        // The request sends today's date as yyyy-MM-dd, the current page as a string and a fixed
        // page size of 30.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_TaskReport_GetTaskReport("V3En.TaskReport.GetTaskReport",mPrjid,
                        simpleDateFormat.format(date),
                        task_page+"",
                        "30")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);

                        if (code.equals("200")){
                            parsing_json(json, type);

                        }else if (code.equals("10101")) {
                            Util.dialog_dismiss();
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Only a failed load-more is rolled back, e.g. a failed page 3 sets
                        // task_page back to 2, so the next scroll asks for page 3 again.
                        if (type.equals("3") && task_page != 1) {
                            task_page -= 1;
                        }
                    }
                });
    }

    private void parsing_json(String json, String tyoe_) {
        JSONArray array ;
        // A malformed response is treated as an empty page rather than as an error.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            array = data.getJSONArray("data");
            mFx_url = data.optString("short_url", mFx_url);
        } catch (JSONException e) {
            array = new JSONArray();
        }
        // An empty load-more page leaves the list untouched. A fresh load with no items still
        // falls through, replacing the list with an empty one and showing the empty view.
        if (tyoe_.equals("3") && array.length() == 0) {
            //上拉刷新时，没有更多数据
            if (task_page != 1) {
                task_page -= 1;
            }
        } else {
            if (task_page == 1) {
                //第一次加载或者下拉更新的时候,new新的集合
                mDatas = new ArrayList<String>();
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Each array element is stored in its string form, so objects are kept as JSON
                    // text.
                    mDatas.add(array.get(i).toString());
                } catch (JSONException e) {
                }
            }
            mAdapter.updataList(mDatas, mDatas.size());

            if (mDatas.size() == 0) {
                nLinear_nodata.setVisibility(View.VISIBLE);
            } else {
                nLinear_nodata.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mImage_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the project name, the current short link, the image string and the fixed
                // description.
                Util_Share.showDialog(act,mproject_name,mFx_url,mFx_Image,mFx_Description);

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
                // This fires when the last item is visible; nothing is loaded while a
                // pull-to-refresh is in progress.
                if (lin.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    if (mhandler_data == 0) {
                        mhandler_data = 1;
                    } else {
                        // isLoading stops repeated scroll events from queueing more than one
                        // delayed load. After 900 ms the flag is cleared, the page advanced and
                        // type 3 requested, e.g. with 30 items shown, page 2 is asked for.
                        if (!isLoading) {
                            isLoading = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLoading = false;
                                    task_page++;
                                    init_list("3");

                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 900);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent.
        MobclickAgent.onPause(act);
    }

    /**
     * Permission results are received but not acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
