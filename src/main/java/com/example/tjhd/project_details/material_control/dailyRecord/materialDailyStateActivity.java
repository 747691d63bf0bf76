/*
 * Reads the project and date from the intent, then asks the server for that day's detail. The
 * reply's list is tallied per status into DailyStateBean cells for the two-column grid. Tapping a
 * cell opens the day's list screen for a result, passing the same project extras and the tapped
 * state. When that screen returns, the counts are fetched again and RESULT_OK is set. On every
 * request, code 10101 clears stored preferences and sends the user back to login.
 */
package com.example.tjhd.project_details.material_control.dailyRecord;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.example.tjhd.project_details.material_control.dailyRecord.adapter.materialDailyStateAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.DailyStateBean;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One day of the material log: how many of the project's materials stood in each state on the
 * date given, counted from that day's entries. A tap on a state opens the day's entries filtered
 * by it ("全部": unfiltered), with the caller's auth passed on.
 */
public class materialDailyStateActivity extends BaseActivity implements BaseInterface {
    /** The states always shown, in this order; other states met in the day's entries follow. */
    private static final String[] STATES = {"全部", "待核实", "待送样", "待认样", "待确认", "待下单", "待复尺", "待发货", "待到验", "已到验"};

    private TextView mTvDate, mTvPrjName;
    private RecyclerView mRecycler;
    private materialDailyStateAdapter mAdapter;
    /**
     * getStringExtra replaces these "" defaults with null for any extra the caller leaves out.
     */
    private String global_id = "", date = "", project_name = "", address = "", duty = "", auth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_daily_state);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_material_daily_state_finish));
        mTvDate = findViewById(R.id.activity_material_daily_state_date);
        mTvPrjName = findViewById(R.id.activity_material_daily_state_prjName);
        mRecycler = findViewById(R.id.activity_material_daily_state_recycler);

        // As in the state statistics tab: "全部" spans the two columns, the states sit two a row.
        GridLayoutManager manager = new GridLayoutManager(act, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is 全部, because parseDailyDetail fills its ordered map starting from
                // STATES[0].
                return position == 0 ? 2 : 1;
            }
        });
        mRecycler.setLayoutManager(manager);
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 10 px on every side, so neighbouring cells sit 20 px apart.
                outRect.set(10, 10, 10, 10);
            }
        });
        mAdapter = new materialDailyStateAdapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        global_id = intent.getStringExtra("global_id");
        date = intent.getStringExtra("date");
        project_name = intent.getStringExtra("project_name");
        address = intent.getStringExtra("address");
        duty = intent.getStringExtra("duty");
        auth = intent.getStringExtra("auth");
        mTvDate.setText(date);
        mTvPrjName.setText(project_name);
        DailyDetail();
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position, type) -> {
            // The list screen is in the material-control part; it is named here so this screen
            // builds on its own.
            Intent intent = new Intent().setClassName(act, "com.example.tjhd.project_details.material_control.dailyRecord.materialDailyRecordListActivity");
            intent.putExtra("global_id", global_id);
            intent.putExtra("status", type);
            intent.putExtra("date", date);
            intent.putExtra("project_name", project_name);
            intent.putExtra("address", address);
            intent.putExtra("duty", duty);
            intent.putExtra("auth", auth);
            // Request code 1 is the one onActivityResult checks, and the tapped state travels as
            // status so the list opens filtered.
            startActivityForResult(intent, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Entries may have moved on in the list screen: count again, and tell the caller.
        if (requestCode == 1) {
            // Set whatever result the list screen gave back, so the caller hears of a possible
            // change after any visit.
            setResult(RESULT_OK);
            DailyDetail();
        }
    }

    private void DailyDetail() {
        // Retrofit runs the call off the main thread and delivers callbacks on it, so onResponse
        // may touch views; each call reads global_id and date afresh.
        ApiManager.getInstance().create(ApiService.class).postTask_Material_DailyDetail("Task.Material.DailyDetail", global_id, date).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                // 200 hands the body to parseDailyDetail, 10101 logs out through the login screen,
                // and any other code shows the server's message.
                if (code.equals("200")) {
                    parseDailyDetail(json);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /** Counts the entries of data.list by their "status"; "全部" counts them all. */
    private void parseDailyDetail(String json) {
        // LinkedHashMap keeps insertion order, so STATES come first in fixed order and any state
        // met only in the data follows in the order first seen.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String state : STATES) {
            counts.put(state, 0);
        }
        // If data or list is missing, every count stays 0 and the grid still shows all STATES; a
        // failure part way through keeps the counts reached so far.
        try {
            JSONArray list = new JSONObject(json).getJSONObject("data").getJSONArray("list");
            // The total includes entries whose status is empty, which are added to no other state.
            counts.put("全部", list.length());
            for (int i = 0; i < list.length(); i++) {
                String status = Utils_Json.getStrVal(list.getJSONObject(i), "status");
                if (!status.equals("")) {
                    // For example, statuses 待下单, 待下单, 退回 give 全部 3, 待下单 2, the other eight STATES
                    // 0, and 退回 1 as an eleventh cell at the end.
                    counts.put(status, counts.getOrDefault(status, 0) + 1);
                }
            }
        } catch (JSONException ignored) {
        }
        // Each count becomes text, since DailyStateBean holds numbers as strings.
        ArrayList<DailyStateBean> data = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            data.add(new DailyStateBean(e.getKey(), String.valueOf(e.getValue())));
        }
        mAdapter.updataList(data);
    }
}
