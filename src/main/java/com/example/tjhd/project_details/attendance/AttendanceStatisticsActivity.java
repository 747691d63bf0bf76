/*
 * onCreate runs initView, initData and initViewOper in that order: views and the adapter must
 * exist before initData writes text and before initViewOper attaches listeners to the adapter.
 * initData reads the project from the Intent, picks the current month and requests its statistics.
 * A "200" answer goes to showDays, which turns the records into GridItem cells up to today and
 * hands them to the adapter. A tapped cell's day and content land in mTvDay. The project and month
 * travel on to the two month screens.
 */
package com.example.tjhd.project_details.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.project_details.attendance.adapter.AttendanceStatisticsAdapter;
import com.example.utils.Utils_Json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Check-in statistics of a project for the signed-in user: one cell per day of the current month up
 * to today, tagged 正常 (in and out), 缺卡 (only one of them) or 缺勤 (none), from the personal month
 * statistics (V3Tj.Clock.Statistics type "4"); a tapped day shows its times. Opens the personal and
 * the all-staff month statistics.
 */
public class AttendanceStatisticsActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private TextView mTvPrjName, mTvMonth, mTvDay;
    private RecyclerView mRecycler;
    private Button mButtonPersonal, mButtonAll;
    private AttendanceStatisticsAdapter mAdapter;
    /**
     * The two Intent strings replace these defaults in initData and may be null if the opener left
     * them out; mYearsMoon is set once and shared by the request, the month list and openMonth.
     */
    private String global_project_id = "", project_name = "", mYearsMoon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_attendance_statistics_finish);
        mTvPrjName = findViewById(R.id.activity_attendance_statistics_prjName);
        mTvMonth = findViewById(R.id.activity_attendance_statistics_month);
        mTvDay = findViewById(R.id.activity_attendance_statistics_day);
        mRecycler = findViewById(R.id.activity_attendance_statistics_recycler);
        mButtonPersonal = findViewById(R.id.activity_attendance_statistics_personal);
        mButtonAll = findViewById(R.id.activity_attendance_statistics_all);
        mRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new AttendanceStatisticsAdapter(act);
        // The adapter starts with a null list and an empty second argument; showDays replaces both
        // once the statistics arrive.
        mAdapter.updataList(null, "");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        global_project_id = getIntent().getStringExtra("global_project_id");
        project_name = getIntent().getStringExtra("project_name");
        mYearsMoon = DateUtils.newYearsMoon();
        mTvPrjName.setText(project_name);
        mTvMonth.setText(DateUtils.changeYearsMoon(mYearsMoon));
        // Type "4" with an empty extra map asks for the signed-in user's records of mYearsMoon.
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Clock_Statistics("V3Tj.Clock.Statistics", "4", global_project_id, mYearsMoon, new HashMap<>())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            showDays(body);
                        } else if (code.equals("10101")) {
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    // A failed call is ignored, so the grid keeps the null list set in initView.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Indexes the records by clock_day, so a later record with the same day overwrites an earlier
     * one. A parse error stops the indexing where it happened; the days not reached then count as
     * having no record.
     */
    private void showDays(String body) {
        Map<String, JSONObject> records = new HashMap<>();
        try {
            JSONArray list = new JSONObject(body).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                records.put(Utils_Json.getStrVal(item, "clock_day"), item);
            }
        } catch (Exception ignored) {
        }
        String today = DateUtils.getNowDate();
        ArrayList<GridItem> days = new ArrayList<>();
        List<String> month = DateUtils.getMonthFullDay(mYearsMoon);
        for (String date : month) {
            // Days without a record are looked up with a null record here.
            JSONObject record = records.get(date);
            String in = Utils_Json.getStrVal(record, "clock_in_time");
            String out = Utils_Json.getStrVal(record, "clock_out_time");
            String type;
            // For example, in "08:30" and out "" is not both set, but one is, so the day becomes
            // 缺卡; both empty gives 缺勤.
            if (!in.isEmpty() && !out.isEmpty()) {
                type = "正常";
            } else if (!in.isEmpty() || !out.isEmpty()) {
                type = "缺卡";
            } else {
                type = "缺勤";
            }
            // The content reads, for that example, "上班 08:30  下班 未打卡"; it is what a tap shows next
            // to the day.
            days.add(new GridItem(Util.DAY_OF_MONTH(date), type, Util.getWeek(date, "周"), date, date.equals(today),
                    "上班 " + (in.isEmpty() ? "未打卡" : in) + "  下班 " + (out.isEmpty() ? "未打卡" : out)));
            // Stops after today so later days of the month get no cell; if no date of the list
            // equals today's string, every day of the month is added.
            if (date.equals(today)) break;
        }
        mAdapter.updataList(days, "");
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(v -> finish());
        // An empty day clears the text instead of showing a lone content.
        mAdapter.setOnItemClickListener((position, day, content) -> mTvDay.setText(day.isEmpty() ? "" : day + "  " + content));
        mButtonPersonal.setOnClickListener(v -> openMonth(PersonalMonthAttendanceActivity.class));
        mButtonAll.setOnClickListener(v -> openMonth(AllStaffMonthAttendanceActivity.class));
    }

    /**
     * Passes project id, name and the same month shown here to the chosen month screen.
     */
    private void openMonth(Class<?> screen) {
        Intent intent = new Intent(act, screen);
        intent.putExtra("global_project_id", global_project_id);
        intent.putExtra("project_name", project_name);
        intent.putExtra("mYearsMoon", mYearsMoon);
        startActivity(intent);
    }
}
