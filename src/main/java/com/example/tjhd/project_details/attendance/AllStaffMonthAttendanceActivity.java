/*
 * Shows one project's staff attendance for one month as a table: a name column, a header row of
 * dates and a grid of signed-in flags. onCreate finds the views and adapters, reads the project
 * and month from the Intent, requests the first month and then attaches listeners. The month
 * arrows, the search box and every edit of the search text all call Clock_Statistics, which sends
 * the request. ParseData turns each successful reply into three parallel lists for the three
 * adapters, and the name column and grid are kept scrolled to the same vertical offset.
 */
package com.example.tjhd.project_details.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.example.tjhd.project_details.attendance.adapter.AllStaffMonthAttendanceAdapter;
import com.example.tjhd.project_details.attendance.adapter.AllStaffMonthAttendanceNameAdapter;
import com.example.tjhd.project_details.attendance.adapter.AllStaffMonthAttendanceTitleAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BaseInterface's initView, initData and initViewOper, which onCreate calls in that
 * order.
 */
public class AllStaffMonthAttendanceActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private TextView mTvPrjName;
    private LinearLayout mLinearLastMonth;
    private TextView mTvTime;
    private LinearLayout mLinearNextMonth;
    private RecyclerView mRecyclerName;
    private RecyclerView mRecyclerTitle;
    private RecyclerView mRecycler;
    /**
     * Container of the search hint and the search field; it also takes focus when the grid is
     * touched.
     */
    private RelativeLayout mRelative;
    private BaseEditText mRelativeEditText;
    private TextView mRelativeHint;
    /**
     * Shown in place of the search box and the table when Clock_Statistics finds the selected
     * month has no data to request.
     */
    private LinearLayout mNoData;
    private LinearLayout mLinear;

    /**
     * The three adapters receive parallel lists, so row i of mAdapter belongs to name i of
     * mAdapterName, and column j to title j of mAdapterTitle.
     */
    private AllStaffMonthAttendanceAdapter mAdapter;
    private AllStaffMonthAttendanceNameAdapter mAdapterName;
    private AllStaffMonthAttendanceTitleAdapter mAdapterTitle;

    private String global_project_id = "";
    private String project_name = "";
    /**
     * Month key sent to the server and passed to every DateUtils call, and changed by the month
     * arrows.
     */
    private String mYearsMoon = "";
    /**
     * Current search text; when it is empty, no "name" option is sent.
     */
    private String mSearch = "";
    /**
     * Counts requests so that a reply can tell whether a newer request has started since it was
     * sent.
     */
    private int mRequestSeq = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_staff_month_attendance);

        // initView must run first, because initData writes to mTvPrjName and its request updates
        // views and adapters.
        initView();
        initData();
        // Listeners are attached after the first request, so that request is not repeated by the
        // text watcher.
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_all_staff_month_attendance_finish);
        mTvPrjName = findViewById(R.id.activity_all_staff_month_attendance_prjName);
        mLinearLastMonth = findViewById(R.id.activity_all_staff_month_attendance_lastMonth);
        mTvTime = findViewById(R.id.activity_all_staff_month_attendance_time);
        mLinearNextMonth = findViewById(R.id.activity_all_staff_month_attendance_nextMonth);
        mRecyclerName = findViewById(R.id.activity_all_staff_month_attendance_Recycler_left);
        mRecyclerTitle = findViewById(R.id.activity_all_staff_month_attendance_Recycler_title);
        mRecycler = findViewById(R.id.activity_all_staff_month_attendance_Recycler);

        mRelative = findViewById(R.id.activity_all_staff_month_attendance_relative);
        mRelativeEditText = findViewById(R.id.activity_all_staff_month_attendance_relative_edittext);
        mRelativeHint = findViewById(R.id.activity_all_staff_month_attendance_relative_edittext_hint);
        mNoData = findViewById(R.id.activity_all_staff_month_attendance_noData);
        mLinear = findViewById(R.id.activity_all_staff_month_attendance_linear);

        // Vertical name column, kept level with mRecycler by the scroll listeners in initViewOper.
        mRecyclerName.setLayoutManager(new LinearLayoutManager(act));
        mAdapterName = new AllStaffMonthAttendanceNameAdapter();
        mAdapterName.updataList(null);
        mRecyclerName.setAdapter(mAdapterName);

        // The header row scrolls only sideways; vertical scrolling is turned off so that it stays
        // one fixed row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTitle.setLayoutManager(linearLayoutManager);
        mAdapterTitle = new AllStaffMonthAttendanceTitleAdapter(act, true);
        mAdapterTitle.updataList(null);
        mRecyclerTitle.setAdapter(mAdapterTitle);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new AllStaffMonthAttendanceAdapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // These extras come from the caller; none is checked here, so the month must be present
        // for the DateUtils calls.
        global_project_id = intent.getStringExtra("global_project_id");
        project_name = intent.getStringExtra("project_name");
        mYearsMoon = intent.getStringExtra("mYearsMoon");

        mTvPrjName.setText(project_name);
        // Loads the month received in the Intent, with no search text yet.
        Clock_Statistics("3");
    }

    /**
     * Shows the month label, switches between the empty view and the grid, and asks the server for
     * the month's attendance of the project. Each call sends a new request, and only the reply to
     * the latest request is applied.
     */
    private void Clock_Statistics(String type) {
        // The counter is raised before the early return below, so moving to a month without data
        // also makes any reply still in flight be dropped.
        final int seq = ++mRequestSeq;
        mTvTime.setText(DateUtils.changeYearsMoon(mYearsMoon));

        // When compare_Month reports 1 for this month against DateUtils.newYearsMoon(), no request
        // is sent and only the empty view is shown.
        if (DateUtils.compare_Month(mYearsMoon,DateUtils.newYearsMoon())==1){
            mNoData.setVisibility(View.VISIBLE);
            mRelative.setVisibility(View.GONE);
            mLinear.setVisibility(View.GONE);
            return;
        }else {
            mNoData.setVisibility(View.GONE);
            mRelative.setVisibility(View.VISIBLE);
            mLinear.setVisibility(View.VISIBLE);
        }

        // The search text, if any, is sent as an extra "name" option next to the type, project id
        // and month.
        Map<String,String> option = new HashMap<>();
        if (!mSearch.equals("")){
            option.put("name",mSearch);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Clock_Statistics(
                        "V3Tj.Clock.Statistics",
                        type,
                        global_project_id,
                        mYearsMoon,
                        option
                )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A reply to an older request is ignored, so fast typing or month
                        // switching never shows a month or search that is no longer selected.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            ParseData(result);
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    /**
     * Builds the name list, the header row and one row of values per person from the reply, then
     * replaces the data of all three adapters.
     */
    private void ParseData(String result) {
        ArrayList<String> mListName=new ArrayList<>();
        ArrayList<String> mListTitle =new ArrayList<>();
        ArrayList<ArrayList<String>> mList =new ArrayList<>();

        List<String> mListMonth = DateUtils.getMonthFullDay(mYearsMoon);
        List<String> mListDay = new ArrayList<>();
        String mNow=DateUtils.getNowDate();
        // If today is in the month, the columns stop at today; for a 30-day month where today is
        // the 12th entry, 12 dates are kept and the header has 13 entries.
        if (mListMonth.contains(mNow)){
            for (int i = 0; i < mListMonth.size(); i++) {
                mListDay.add(mListMonth.get(i));
                if (mListMonth.get(i).equals(mNow)){
                    break;
                }
            }
            mListMonth=mListDay;
        }
        // The first column holds each person's clock_day value, so every row and the header start
        // with one extra entry ahead of the dates.
        mListTitle.add("月签到天数");

        for (int i = 0; i < mListMonth.size(); i++) {
            mListTitle.add(mListMonth.get(i));
        }
        
        try {
            JSONObject jsonObject=new JSONObject(result);
            JSONObject dataObject=jsonObject.getJSONObject("data");
            JSONArray listArray=dataObject.getJSONArray("list");

            // Each list entry gives one name and one row, in the server's order.
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject jsonObjectWork=listArray.getJSONObject(i);
                String name=jsonObjectWork.getString("name");
                String clock_day=jsonObjectWork.getString("clock_day");
                JSONArray clock_list=jsonObjectWork.getJSONArray("clock_list");

                mListName.add(name);

                ArrayList<String> mListWork=new ArrayList<>();
                mListWork.add(clock_day);
                // A date is "true" when its text equals one of the entries in clock_list; with
                // dates d1, d2, d3 and clock_list [d2] the row is clock_day, "false", "true",
                // "false". The match is exact text, so the server's dates must use the same format
                // as DateUtils.
                for (int j = 0; j < mListMonth.size(); j++) {
                    String mBoolean="false";
                    for (int k = 0; k < clock_list.length(); k++) {
                        if (mListMonth.get(j).equals(clock_list.getString(k))){
                            mBoolean="true";
                            break;
                        }
                    }
                    mListWork.add(mBoolean);
                }
                mList.add(mListWork);
            }
        } catch (JSONException e) {}

        // If a JSONException stops parsing, the entries collected before it are still passed to
        // the adapters.
        mAdapterName.updataList(mListName);
        mAdapterTitle.updataList(mListTitle);
        mAdapter.updataList(mList);
    }


    @Override
    public void initViewOper() {
        // Each arrow replaces mYearsMoon with the DateUtils result and reloads, keeping the
        // current search text.
        mLinearLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("切换月份");
                mYearsMoon=DateUtils.getLastMonth(mYearsMoon);
                Clock_Statistics("3");
            }
        });
        mLinearNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("切换月份");
                // The next-month arrow uses DateUtils.getPreMonth.
                mYearsMoon=DateUtils.getPreMonth(mYearsMoon);
                Clock_Statistics("3");
            }
        });
        // The first tap hides the hint and shows and focuses the text field; later taps only log
        // the event.
        mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("搜索");
                if (mRelativeHint.getVisibility()==View.VISIBLE){
                    mRelativeHint.setVisibility(View.GONE);
                    mRelativeEditText.setVisibility(View.VISIBLE);
                    mRelativeEditText.requestFocus();
                }
            }
        });
        mRelativeEditText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        mRelativeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request; the sequence check in Clock_Statistics keeps
                // only the reply to the last one.
                mSearch=s.toString();
                Clock_Statistics("3");
            }
        });

        // A touch that starts on the grid hides the keyboard and moves focus away from the search
        // field.
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if(e.getAction() == MotionEvent.ACTION_DOWN){
                    Util.hideSoftInput(mRecycler,act);
                    mRelative.requestFocus();
                }
                // SimpleOnItemTouchListener returns false here, so the touch still reaches the
                // grid for scrolling.
                return super.onInterceptTouchEvent(rv, e);
            }
        });

        // keep the name column and the attendance grid scrolling together
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll the user drives on this list is copied; the other list, moved by
                // scrollBy, stays idle, so its listener does not copy the move back.
                if (recyclerView.getScrollState()!= RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerName.scrollBy(dx, dy);
                }
            }
        });
        mRecyclerName.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState()!= RecyclerView.SCROLL_STATE_IDLE){
                    // Mirror of the grid's listener, copying the name column's own scrolls onto
                    // the grid.
                    mRecycler.scrollBy(dx, dy);
                }
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen; nothing is returned to the caller.
                finish();
            }
        });
    }
}
