/*
 * An activity that shows the send-sample and verify-sample history for the material code passed in
 * its Intent. onCreate creates the adapter with an empty list, reads the extras, then requests the
 * history. The request runs once on start and again on each pull-to-refresh. A result code of 200
 * is parsed into a flat list of header and content rows for the shared adapter. Code 10101 clears
 * saved preferences and returns to login, and any other code shows the server message.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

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
import com.example.tjhd.project_details.material_control.adapter.material_control_details_adapter;
import com.example.tjhd.project_details.material_control.data.control_details;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class sendVerifySamplesHistoryActivity extends BaseActivity implements BaseInterface{

    /**
     * Filled from the Intent extras "code" and "supply_mode". The code is the only request
     * parameter, and supply_mode is attached to each send-info content row.
     */
    private String code = "";
    private String supply_mode = "";
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private material_control_details_adapter mAdapter;
    private ArrayList<control_details> mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verify_samples_history);

        // initView runs first because it creates mAdapter, which ParseJson later fills when the
        // response arrives.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_send_verify_samples_history_recycler);
        mSwipeRefreshLayout = findViewById(R.id.activity_send_verify_samples_history_SwipeRefreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new material_control_details_adapter(act);
        // Passing null starts the list empty until the first response is parsed.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout(){
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1200 ms, then sends the request and hides the spinner at once, without
                // waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MaterialHistory();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        supply_mode = intent.getStringExtra("supply_mode");
        MaterialHistory();
    }

    private void MaterialHistory() {
        ApiService usersService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = usersService.postTask_Material_History("Task.Material.History", code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // This local code is the result code of the response and shadows the material code
                // field.
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    ParseJson(body);
                }else if (code.equals("10101")){
                    /*没有token值或者过期了*/
                    Utils_Sp.DeleteAll(act);
                    // Finishes every tracked activity before opening login, so the user cannot go
                    // back to a screen that needs a valid token.
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }
                else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // A network failure is ignored, and the list keeps whatever it showed before.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void ParseJson(String body) {
        // The list is rebuilt from scratch on each response, so a refresh replaces the rows rather
        // than appending to them.
        mData = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(body);
            JSONArray main_arr = jo.getJSONArray("data");
            for (int i = 0; i < main_arr.length(); i++) {
                JSONObject part_jo = main_arr.getJSONObject(i);

                // Headers count down. With 3 entries, i=0 is labelled 3 and i=2 is labelled 1, so
                // the first array entry gets the highest number.
                mData.add(new control_details(1,"送样信息（第" + (main_arr.length() - i) + "次）","" ));
                // Each entry adds four rows: a type-1 header and a type-2 content row for sending,
                // then the same pair for verifying. Both content rows receive the whole entry as a
                // JSON string.
                mData.add(new control_details(2,"送样信息",part_jo.toString(),supply_mode));
                mData.add(new control_details(1,"认样信息（第" + (main_arr.length() - i) + "次）","" ));
                mData.add(new control_details(2,"认样信息",part_jo.toString()));
            }
        } catch (JSONException e) {
        }
        // A type-10 row is always appended last, even when the data is empty or parsing failed.
        mData.add(new control_details(10,"","" ));
        mAdapter.updataList(mData);
    }

    @Override
    public void initViewOper() {

        // The back control only finishes this activity.
        findViewById(R.id.activity_send_verify_samples_history_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
