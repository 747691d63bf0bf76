/*
 * Lists the settlements of one project and one type, and opens settlementDetailsActivity for a
 * tapped row. The first list comes from the data extra passed in by the caller, so no request is
 * made on creation. postSettlementGetList fetches the list again by global_id and type on
 * pull-to-refresh and whenever the details screen returns. Both paths feed analysisGetList, which
 * rebuilds mItems and hands it, with type, to the adapter.
 */
package com.example.tjhd.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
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
import com.example.tjhd.settlement.adapter.settIementListAdapter;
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

public class settlementListActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTitleTv;
    private TextView mProjectNameTv;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;
    private String global_id;
    private String type; // JGJS（竣工结算）、FBJS（分包结算）
    private settIementListAdapter mAdapter;
    /**
     * Cleared and refilled by analysisGetList on each load.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();

    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_list);
        initView();
        initData();
        initViewOper();
        // Reloads on any return from the details screen, not only on RESULT_OK.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            //返回后刷新列表
            postSettlementGetList();
        });
    }

    @Override
    public void initView() {
        ImageView finishImg = findViewById(R.id.activity_settlement_list_finish);
        finishAct(finishImg);

        mTitleTv = findViewById(R.id.activity_settlement_list_title);
        mProjectNameTv = findViewById(R.id.activity_settlement_list_project_name);

        mSmartRefresh = findViewById(R.id.activity_settlement_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.activity_settlement_list_recycler);
        mLinearNoData = findViewById(R.id.activity_settlement_list_noData_linear);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new settIementListAdapter();
        mAdapter.upDataList(null, type);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // global_id and type are kept for later refresh requests; the other extras are used only
        // here.
        global_id = getIntent().getStringExtra("global_id");
        type = getIntent().getStringExtra("type"); // JGJS（竣工结算）、FBJS（分包结算）
        String project_name = getIntent().getStringExtra("project_name");
        String titleName = getIntent().getStringExtra("titleName");
        String json = getIntent().getStringExtra("data");
        // Without a titleName extra, the title falls back to 竣工结算.
        mTitleTv.setText(titleName == null ? "竣工结算" : titleName);
        mProjectNameTv.setText(project_name);
        // The caller's data extra is parsed directly, so it must have the same shape as a GetList
        // response with a data array.
        analysisGetList(json);
    }

    private void postSettlementGetList() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Settlement_GetList("V3Tj.Settlement.GetList",global_id, type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);
                // The loading dialog and any running refresh close before branching, so they end
                // whatever the result code is.
                Util.dialog_dismiss();
                finishRefresh();
                if (code_result.equals("200")) {
                    analysisGetList(json);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    private void analysisGetList(String json) {
        mItems.clear();
        try {
            // A null extra becomes an empty string, which fails to parse, so the adapter then
            // receives an empty list; a bad element stops the loop but keeps the rows added before
            // it.
            JSONObject jsonObject = new JSONObject(json == null ? "" : json);
            JSONArray data = Utils_Json.getJSONArrayVal(jsonObject, "data");
            for (int i = 0; i < data.length(); i++) {
                mItems.add(data.getJSONObject(i));
            }
        } catch (JSONException ignored) {
        }

        mAdapter.upDataList(mItems, type);
    }

    @Override
    public void initViewOper() {
        // The adapter passes each row's code, which the details screen reads as its code extra.
        mAdapter.setOnItemClickListener((position, code) -> {
            Intent intent = new Intent(act, settlementDetailsActivity.class);
            intent.putExtra("code", code);
            registerResult.launch(intent);
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postSettlementGetList();
    }

    /**
     * Pull-to-refresh is ended only while the layout is in the Refreshing state, because reloads
     * also come from activity results with no pull active.
     */
    private void finishRefresh(){
        if (mSmartRefresh.getState() == RefreshState.Refreshing){
            mSmartRefresh.finishRefresh();
        }
    }
}
