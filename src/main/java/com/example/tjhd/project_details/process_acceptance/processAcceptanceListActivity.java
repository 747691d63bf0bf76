/*
 * Shows a project's process-acceptance list, using the project id, project name and title passed
 * in the launching intent. GetRootList posts the request and turns each returned group's children
 * into adapter rows. Tapping a row opens the details screen, and the list reloads after a
 * pull-to-refresh or when the details screen returns. A 10101 result clears stored login data,
 * closes the tracked activities and opens the login screen, while other non-200 codes show the
 * server's message as a toast.
 */
package com.example.tjhd.project_details.process_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.example.tjhd.project_details.process_acceptance.adapter.processAcceptanceListAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工序验收表
 */
public class processAcceptanceListActivity extends BaseActivity implements BaseInterface,OnRefreshListener {

    private TextView mTvTitle,mTvPrjName;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private LinearLayout mNoData;

    private processAcceptanceListAdapter mAdapter;
    private String project_id;
    /**
     * Flat row list built from the response's groups; a new list is made on each 200 response, so
     * a reload replaces the rows instead of appending to them.
     */
    private ArrayList<processAcceptanceListAdapter.acceptanceData> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_acceptance_list);
        // Order matters: initData writes to the text views and starts the request whose callback
        // uses mAdapter and mNoData, so the views must already be set up by initView.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_process_acceptance_list_finish));
        mTvTitle = findViewById(R.id.activity_process_acceptance_list_title);
        mTvPrjName = findViewById(R.id.activity_process_acceptance_list_prjName);

        mRecycler = findViewById(R.id.activity_process_acceptance_list_recycler);
        mSmartRefresh = findViewById(R.id.activity_process_acceptance_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mNoData = findViewById(R.id.activity_process_acceptance_list_noData);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new processAcceptanceListAdapter(act);
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The project id is read once and reused for every reload and for each details launch,
        // unchanged even if it is null.
        project_id = getIntent().getStringExtra("project_id");
        String prjName = getIntent().getStringExtra("project_name");
        String titleName = getIntent().getStringExtra("titleName");
        mTvTitle.setText(titleName);
        mTvPrjName.setText(prjName);
        GetRootList();
    }

    /**
     * Sends an empty body map, so the project id is the only request-specific value; every entry
     * point, including the first load, pull-to-refresh and return from details, comes through
     * here.
     */
    private void GetRootList(){
        HashMap<String,String> map = new HashMap<>();

        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_CheckAcceptBills_GetRootList("V3Tj.CheckAcceptBills.GetRootList",project_id,map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String responseStr = responseCode.getBodyString(response);
                        String resultCode = Utils_Json.getCode_result(responseStr);
                        if (resultCode.equals("200")){
                            // api 200
                            mData = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Each top-level entry is a group, and only its children become
                                // rows.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    String name = Utils_Json.getStrVal(object, "name");
                                    String groupName = Utils_Json.getStrVal(object, "mall_group");
                                    JSONArray children = Utils_Json.getJSONArrayVal(object, "children");
                                    for (int j = 0; j < children.length(); j++) {
                                        // The group name goes only on a group's first child. For a
                                        // group "A" with three children, the rows get labels "A",
                                        // "", "" and all three carry that group's mall_group.
                                        mData.add(new processAcceptanceListAdapter.acceptanceData(children.getJSONObject(j),j==0?name:"",groupName));
                                    }
                                }
                            } catch (JSONException e) {
                            }
                            // An empty result shows the no-data view.
                            if (mData.isEmpty()){
                                mNoData.setVisibility(View.VISIBLE);
                            }else {
                                mNoData.setVisibility(View.GONE);
                                mAdapter.upDataList(mData);
                            }
                            // The success path ends the pull-to-refresh spinner here. An error
                            // code or a network failure ends it in its own branch.
                            finishRefresh();
                        }else if (resultCode.equals("10101")){
                            //登录过期  清除用户信息跳至登录页
                            Utils_Sp.DeleteAll(act);//清空登录数据
                            // Every tracked activity is finished before the login screen is
                            // started, so this screen does not stay on the back stack behind the
                            // login.
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act,LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(responseStr));
                            finishRefresh();
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure only the spinner is stopped, and the rows already
                        // shown stay as they are.
                        finishRefresh();
                    }
                });
    }

    @Override
    public void initViewOper() {
        // The row supplies its main id and mall group, and the details screen also gets this
        // screen's project id.
        mAdapter.setOnItemClickListener((position, mainId, mallGroup) -> {
            Intent intent = new Intent(act, processAcceptanceDetailsActivity.class);
            intent.putExtra("project_id",project_id);
            intent.putExtra("main_id",mainId);
            intent.putExtra("mall_group",mallGroup);
            // Launching through registerResult is what makes the list reload on return. The field
            // is read when the row is clicked, and it has been assigned by then.
            registerResult.launch(intent);
        });

        // The launcher is registered during onCreate, before the activity starts. The result code
        // and data are ignored, so any return from details reloads the list, even a plain back
        // press.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            //从详情页返回后刷新列表
            GetRootList();
        });

    }

    private ActivityResultLauncher<Intent> registerResult;


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GetRootList();
    }

    private void finishRefresh() {
        // The first load and a reload after details run without a pull gesture, so the spinner is
        // finished only when a pull-driven refresh is actually in progress.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
