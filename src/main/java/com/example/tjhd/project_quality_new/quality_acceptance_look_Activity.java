/*
 * Shows the detail of one quality acceptance record in a RecyclerView. It reads "id" and "eid"
 * from the launching intent and requests V3En.QualityAcceptance.GetDetail with the id. It then
 * hands the response's data object, as a single JSON string, to project_quality_look_Adapter.
 * Pull-to-refresh repeats the same request. The response also decides whether mImage_gd shows, and
 * one result code clears stored data and sends the user to the login screen.
 */
package com.example.tjhd.project_quality_new;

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
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_quality_new.adapter.project_quality_look_Adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class quality_acceptance_look_Activity extends BaseActivity implements BaseInterface {

    private ImageView mImage_gd, mFinish;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private ArrayList<String> mDatas;
    private project_quality_look_Adapter mAdapter;
    private String mid, mEid;
    private SwipeRefreshLayout swipeRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_acceptance_look_);
        // The order matters: init's callback uses mAdapter and mImage_gd, so initView must run
        // before initData starts the request. initSwipeRefreshLayout needs swipeRefreshView, which
        // initView looks up.
        initView();
        initData();
        initViewOper();

        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mImage_gd = findViewById(R.id.activity_quality_acceptance_look_gd);
        mRecycler = findViewById(R.id.activity_quality_acceptance_look_recycler);
        mFinish = findViewById(R.id.activity_quality_acceptance_look_finish);
        swipeRefreshView = findViewById(R.id.activity_quality_acceptance_look_SwipeRefreshLayout);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new project_quality_look_Adapter(act);
        // The adapter is attached before any data arrives, and the list is filled once the detail
        // request answers.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                new Random();
                final Handler handler = new Handler();
                // The request is re-sent after 1200 ms, and the spinner stops right after init()
                // queues it. It does not wait for the response, so the list may update after the
                // spinner is gone.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // 关闭刷新动作
                        init();
                        swipeRefreshView.setRefreshing(false);

                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        // mid is the record id sent to the detail request, on first load and on every refresh.
        mid = mIntent.getStringExtra("id");
        mEid = mIntent.getStringExtra("eid");
        init();
    }

    private void init() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_QualityAcceptance_GetDetail("V3En.QualityAcceptance.GetDetail", mid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String object = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(object);
                        // Only code "200" fills the list. Code "10101" clears data through
                        // Utils_Sp.DeleteAll, finishes every activity tracked by
                        // ActivityCollectorTJ, and opens LoginActivity. Any other code shows the
                        // server's message as a toast.
                        if (code.equals("200")) {
                            try {
                                JSONObject data = new JSONObject(object).getJSONObject("data");
                                // allow_del is compared as the string "true". For any other value
                                // the image is INVISIBLE, so it keeps its space in the layout.
                                if (data.getString("allow_del").equals("true")) {
                                    mImage_gd.setVisibility(View.VISIBLE);
                                } else {
                                    mImage_gd.setVisibility(View.INVISIBLE);
                                }
                                // A new list is made on each response and holds exactly one
                                // element, the whole data object as a string. The adapter gets a
                                // one-item list, not an array of records.
                                mDatas = new ArrayList<>();
                                mDatas.add(data.toString());
                                mAdapter.updataList(mDatas);
                            } catch (JSONException e) {

                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(object));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void initViewOper() {
        // The close button simply finishes this activity and returns no result.
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImage_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
