/*
 * Shows a project's list of records from the V3Tj.Brief.List endpoint for the global_id passed in
 * the launching intent, with keyword filtering and pull-to-refresh. onCreate sets up the views,
 * reads the intent and fires the first request, then registers two result launchers. Every load
 * goes through postBriefList, whose success path hands the body to parseJson. parseJson fills the
 * shared mItems list that the adapter displays. The keyword field is the filter state: it changes
 * only when the search screen returns, and it is then sent with every later request, including
 * refreshes and reloads after returning from a detail screen.
 */
package com.example.tjhd.project_details.brief;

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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.project.ProjectSearchActivity;
import com.example.tjhd.project_details.brief.adapter.BriefListAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing OnRefreshListener lets the SmartRefreshLayout's pull gesture call onRefresh, which
 * reloads through the same postBriefList path as the first load.
 */
public class BriefListActivity extends BaseActivity implements BaseInterface , OnRefreshListener {

    private TextView mTvSearch ;
    private RecyclerView mRecycler ;
    private TextView mTvTitle ;
    private SmartRefreshLayout mSmartRefresh;
    private BriefListAdapter mAdapter ;
    private LinearLayout mLinearNoData ;

    /**
     * Starts empty, so the first request carries no keyword parameter. After a search it holds the
     * returned text and stays applied to every reload until another search replaces it.
     */
    private String keyword = "" ;
    private String global_id ;

    /**
     * parseJson fills this list and passes the same list object to the adapter to display, so it
     * is cleared at the start of each parse rather than replaced.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    private ActivityResultLauncher<Intent> registerResult ;
    private ActivityResultLauncher<Intent> registerSearchResult ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief_list);

        // initView must run first, because initData writes to the title view and initViewOper
        // attaches its listener to the adapter that initView creates.
        initView();
        initData();
        initViewOper();

        // Both launchers are registered inside onCreate because the Activity Result API requires
        // registration before the activity starts; the click handlers only use them later.
        initResult();
    }

    private void initResult() {
        registerSearchResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled search leaves the keyword and the list unchanged; only an OK
                    // result reads the content extra and triggers a filtered reload.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        keyword = data.getStringExtra("content");
                        mTvSearch.setText(keyword);
                        postBriefList();

                    }
                });

        // Reloads on any return from the detail screen, whatever its result code, so changes made
        // there show up in the list.
        registerResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> postBriefList());
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_brief_list_finish));
        mTvTitle = findViewById(R.id.activity_brief_list_title) ;
        mTvSearch = findViewById(R.id.activity_brief_list_search);
        mSmartRefresh = findViewById(R.id.activity_brief_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_brief_list_recycler);
        mLinearNoData = findViewById(R.id.activity_brief_list_noData_linear);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new BriefListAdapter("列表") ;
        // Passing null makes the adapter hold an empty list, so getItemCount works before the
        // first response arrives.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        global_id = intent.getStringExtra("global_id");
        String titleName = intent.getStringExtra("titleName");
        // Falls back to the default title when the caller sends no titleName extra.
        mTvTitle.setText(titleName == null ? "交底记录":titleName);
        postBriefList();
    }

    private void postBriefList() {
        Util.showdialog(act, "");

        Map<String, String> map = new HashMap<>();

        // With an empty keyword the map stays empty, so no keyword parameter is sent at all rather
        // than an empty one.
        if (!keyword.isEmpty()) {
            map.put("keyword", keyword);
        }
        ApiService service = ApiManager.getInstance().create(ApiService.class);


        Call<ResponseBody> call = service.postV3Tj_Brief_List("V3Tj.Brief.List", global_id,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_Json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_Json);

                Util.dialog_dismiss();
                // Stops the pull-to-refresh spinner on any server reply. onFailure stops it too
                // when the request fails on the network.
                finishRefresh();

                // Code 200 parses the list. Code 10101 clears stored preferences, closes every
                // tracked activity and opens LoginActivity. Any other code shows the server's
                // message as a toast.
                if (code_result.equals("200")) {
                    parseJson(body_Json);
                }else {
                    if(code_result.equals("10101")){
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity(new Intent(act, LoginActivity.class));
                    }else {
                        Util.showToast(act, Utils_Json.getCode_msg(body_Json));
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
                Util.showToast(act, "网络异常，请稍后重试");
            }
        });
    }

    private void parseJson(String json) {
        // Clearing first means a new response always replaces the old rows. If a JSONException
        // occurs partway through, only the rows read before it are kept, and the adapter and
        // empty-state view are still updated below.
        mItems.clear() ;
        try {
            JSONObject jsonObject = new JSONObject(json) ;
            JSONArray ja = Utils_Json.getJSONArrayVal(jsonObject, "data") ;
            for (int i = 0; i < ja.length(); i++) {
                JSONObject object = ja.getJSONObject(i);
                mItems.add(object) ;
            }

        } catch (JSONException e) {
        }
        mAdapter.upDataList(mItems);
        // The empty-state layout shows whenever zero rows were parsed, including a filtered search
        // with no matches.
        mLinearNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {
        mTvSearch.setOnClickListener(view -> {
            Intent intent = new Intent(act, ProjectSearchActivity.class);
            intent.putExtra("encodeKey" , "BriefList");
            intent.putExtra("hint" , "请输入");
            // Uses the same content extra name that initResult reads back from the search result.
            intent.putExtra("content" , mTvSearch.getText().toString().trim());
            registerSearchResult.launch(intent);
        });

        mAdapter.setOnItemClickListener(new BriefListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String  id) {
                StatisticsBase.insertData("某个交底记录");
                Intent intent = new Intent(act , BriefDetailActivity.class);
                intent.putExtra("id" , id);
                registerResult.launch(intent);
            }

            // Left empty because this screen builds the adapter with type 列表. The adapter wires
            // the send control only when the type is 发送单据, so this callback is never triggered
            // here.
            @Override
            public void onItemSendClick(int position, String id, JSONObject item) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postBriefList();
    }

    private void finishRefresh() {
        // Checks the state first, so loads that were not started by a pull gesture leave the
        // layout untouched.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
