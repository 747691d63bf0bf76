/*
 * Loads the rectification items one page at a time from V3Tj.CompletedBills.RectifyList. Pull to
 * refresh and load more both steer mPage and reuse the same request. Each answer stops both
 * spinners, and parsing either replaces the list (page 1) or appends to it. A tapped item opens
 * CompletionAcceptanceDetailsActivity for a result. Coming back from it reloads page 1 and marks
 * this screen RESULT_OK, so the screen that opened it can refresh as well. The answer code "10101"
 * clears the stored preferences, closes the tracked activities and opens the login.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.example.tjhd.project_details.completion_acceptance.adapter.CompletionAcceptanceDetailsAdapter;
import com.example.tjhd.project_details.completion_acceptance.constructor.AcceptanceDetail;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rectification items of the project "global_id" in the state "status" (from the counts of
 * CompleteRectificationFragment), 20 a page; a tap opens the item's acceptance details.
 */
public class AcceptanceRectificationListActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {
    /**
     * Used both as the size sent to the server and as the test for more pages: a page with fewer
     * than 20 items switches load more off.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout mSmartRefresh;
    private TextView mTvNoData;
    private CompletionAcceptanceDetailsAdapter mAdapter;
    private final ArrayList<AcceptanceDetail> items = new ArrayList<>();
    /**
     * Read from the intent in initData. status may be null or empty, and then no status key is
     * sent. duty is only passed on to the details screen.
     */
    private String status = "", global_id = "", duty = "";
    /**
     * One-based number of the page to ask for next; onRefresh sets it back to 1, and onLoadMore
     * raises it before asking.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_rectification_list);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_acceptance_rectification_list_finish));
        mSmartRefresh = findViewById(R.id.activity_acceptance_rectification_list_smartRefresh);
        mTvNoData = findViewById(R.id.activity_acceptance_rectification_list_noData);
        RecyclerView recycler = findViewById(R.id.activity_acceptance_rectification_list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CompletionAcceptanceDetailsAdapter(act);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        global_id = intent.getStringExtra("global_id");
        duty = intent.getStringExtra("duty");
        ((TextView) findViewById(R.id.activity_acceptance_rectification_list_title)).setText(intent.getStringExtra("project_name"));
        // The first request goes out with mPage still 1, so parsing starts from an empty list.
        RectifyList();
    }

    @Override
    public void initViewOper() {
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new CompletionAcceptanceDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemRectification(int position, String strId) {
                Intent intent = new Intent(act, CompletionAcceptanceDetailsActivity.class);
                intent.putExtra("id", strId);
                intent.putExtra("duty", duty);
                intent.putExtra("global_id", global_id);
                // Request code 1 is the one onActivityResult reacts to.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onAcceptanceDetails() {
            }
        });
    }

    private void RectifyList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("page", mPage + "");
        maps.put("size", PAGE_SIZE + "");
        // The filter is added only for a non-empty status; otherwise the map holds just page and
        // size.
        if (status != null && !status.equals("")) maps.put("status", status);
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_RectifyList("V3Tj.CompletedBills.RectifyList", global_id, maps)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Both finish calls run on every answer, because this one request serves
                        // the refresh gesture and the load more gesture alike.
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);
                        if (code.equals("200")) {
                            parsing(result);
                        } else if (code.equals("10101")) {
                            // Sign-out path: clears the stored preferences, closes every activity
                            // ActivityCollectorTJ tracks, then opens the login screen.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure only the spinners stop; the list and mPage keep
                        // their values.
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                    }
                });
    }

    private void parsing(String result) {
        // The clear comes before parsing, so a page-1 answer that fails to parse still empties the
        // list and shows the no-data label.
        if (mPage == 1) items.clear();
        try {
            JSONArray jsonArray = new JSONObject(result).getJSONObject("data").getJSONArray("items");
            // Example: 20 items keeps load more on; 7 items turns it off, since that page was the
            // last.
            mSmartRefresh.setEnableLoadMore(jsonArray.length() >= PAGE_SIZE);
            for (int i = 0; i < jsonArray.length(); i++) {
                // The label counts from the items already held, so on page 2 after 20 items the
                // first new one is "整改项 21". Each item's raw JSON is handed over as text, with 3
                // as the first argument.
                items.add(new AcceptanceDetail(3, "整改项 " + (items.size() + 1), jsonArray.get(i).toString(), ""));
            }
        } catch (JSONException ignored) {
        }
        // The no-data label is shown whenever the list is empty after the update, including after
        // a parse failure.
        mTvNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.updataList(items);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        RectifyList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPage++;
        RectifyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Any return from the details screen counts, whatever its resultCode: this screen
            // reports RESULT_OK and reloads from page 1.
            setResult(RESULT_OK);
            mPage = 1;
            RectifyList();
        }
    }
}
