/*
 * Shows the construction-party or supplier list for one project and opens a detail screen for each
 * item. onCreate reads the intent extras, picks the title and the request type, then loads the
 * list with postEvaluateItems. The same request runs again on pull-to-refresh and whenever the
 * detail screen returns. A 200 reply replaces the adapter data, and code 10101 clears stored
 * preferences, finishes every activity and opens the login screen. Any other code shows the server
 * message as a toast.
 */
package com.example.tjhd.multiple_projects.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.evaluation.adapter.project_evaluation_list_adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目列表评价
 */
public class project_evaluation_list_Activity extends BaseActivity implements BaseInterface, OnRefreshListener {
    /**
     * Receives a fresh list from parsing on each successful load; item clicks come back through
     * the listener set in initViewOper.
     */
    private project_evaluation_list_adapter mAdapter;
    private ArrayList<JSONObject> mDatas;

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;

    private LinearLayout mLinear_nodata;

    /**
     * Registered during onCreate, as AndroidX requires before the activity is started; it is only
     * used when an item is tapped, so registering after initData is still in time.
     */
    private ActivityResultLauncher<Intent> registerResult;

    private TextView mTv_title;

    private String type;    //从上个页面传递过来的类型
    private String global_id;   //上个页面的id
    /**
     * Set once in initData and sent with every list request.
     */
    private String Items_type;  //接口 2=>施工方 3=供应商
    /**
     * Only passed on to the detail screen, where it decides whether the evaluate button may
     * appear.
     */
    private String auth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_evaluation_list);

        initView();
        initData();
        initViewOper();
        initResult();
    }

    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            // Reloads the list whatever the result code, so leaving the detail screen with back
            // also refreshes it.
            @Override
            public void onActivityResult(ActivityResult result) {
                //添加评价完成处理
                postEvaluateItems();
            }
        });
    }

    @Override
    public void initView() {
        ImageView mImageFinish = findViewById(R.id.activity_project_evaluation_list_finish);
        finishAct(mImageFinish);
        mTv_title = findViewById(R.id.activity_project_evaluation_list_title);

        mSmartRefresh = findViewById(R.id.activity_project_evaluation_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.activity_project_evaluation_list_recycler);
        mLinear_nodata = findViewById(R.id.activity_project_evaluation_list_noData_linear);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new project_evaluation_list_adapter(act);
        // The adapter starts with no data until the first response arrives.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        type = intent.getStringExtra("type");
        global_id = intent.getStringExtra("global_id");
        auth = intent.getStringExtra("auth");

        // Any type other than the construction-party label falls into the supplier branch, which
        // gives Items_type "3".
        if (type.equals("施工方")) {
            mTv_title.setText("施工方列表");
            Items_type = "2";
        } else {
            mTv_title.setText("供应商列表");
            Items_type = "3";
        }

        // First load; later loads come from onRefresh and the result callback.
        postEvaluateItems();
    }

    /**
     * 请求评价的施工方/供应商列表
     */
    private void postEvaluateItems() {
        // The loading dialog is shown on every call, including pull-to-refresh, and dismissed in
        // both callbacks.
        Util.showdialog(act, "");
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postV3En_Evaluate_Items("V3En.Evaluate.Items", global_id,Items_type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String jsonCode = Utils_Json.getCode_result(json);
                // Runs before the code check, so the pull animation and the dialog also end on
                // error codes.
                finishRefresh();
                Util.dialog_dismiss();
                if (jsonCode.equals("200")) {
                    parsing(json);
                } else if (jsonCode.equals("10101")) {
                    // Clears saved preferences and every open activity before opening login, so
                    // back cannot return here.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only ends the loading state; the previous list stays on screen
                // and no message is shown.
                finishRefresh();
                Util.dialog_dismiss();
            }
        });
    }

    private void parsing(String json) {
        // A new list is built each time, so a reload replaces the old items rather than appending
        // to them. If parsing throws part way, the items added before the exception are kept, for
        // example two of three when the third entry is not an object.
        mDatas = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = Utils_Json.getJSONArrayVal(jsonObject,"data");
            for (int i = 0; i < jsonArray.length(); i++) {
                mDatas.add(jsonArray.getJSONObject(i));
            }
        } catch (JSONException ignored) {

        }


        mAdapter.upDataList(mDatas);
        // An empty or unparsable data array leaves mDatas empty and shows the no-data view.
        mLinear_nodata.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new project_evaluation_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String partner_eid, String mall_group) {
                Intent intent = new Intent(act, project_evaluation_list_details_Activity.class);
                intent.putExtra("type",type);
                intent.putExtra("global_id",global_id);
                intent.putExtra("partner_eid",partner_eid);
                intent.putExtra("auth",auth);
                intent.putExtra("mall_group",mall_group);
                registerResult.launch(intent);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postEvaluateItems();
    }

    private void finishRefresh() {
        // Loads started from initData or the result callback have no pull in progress, so
        // finishing is skipped unless the layout is actually refreshing.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
