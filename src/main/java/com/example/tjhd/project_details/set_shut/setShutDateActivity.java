/*
 * Lets the user pick stoppage days for one project on a month calendar and submit them with a
 * reason. On start, GetInvalidDate loads existing stop days and report days into mMapShutDate and
 * reads the plan bounds; when the report is not finished it also expands them into the selectable
 * days mDates. getDate then builds mGridData for the month in mYearsMoon and hands it to
 * setShutDateAdapter. Selection is kept in two places that must stay in step: the selected flag on
 * each shutDateBean and the string list tagFlowLayoutList shown as removable tags. SetShutDate
 * joins that list with commas and posts it with the reason.
 */
package com.example.tjhd.project_details.set_shut;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

public class setShutDateActivity extends BaseActivity implements BaseInterface {

    /**
     * Keyed by the weekday strings returned by DateUtils.getWeek; getDate unboxes the lookup
     * directly, so it relies on getWeek returning one of these seven keys.
     */
    private static final Map<String, Integer> mMap;
    private RecyclerView mRecycler;
    private TextView mTitleTv;
    private setShutDateAdapter mAdapter;
    /**
     * Month currently shown; it is set from plan_start when one is present, otherwise from
     * DateUtils.newYearsMoon, and is then stepped by the arrow buttons.
     */
    private String mYearsMoon = "";
    private ImageView mImageLastMonth;
    private ImageView mImageNextMonth;
    private TextView mTvTitleTime;
    private EditText mEditText;
    private Button mButton;
    private String project_id = "";
    /**
     * Cells for the shown month: leading null entries pad the first week, followed by one
     * shutDateBean per day. getDate rebuilds it on every month change, and the adapter holds the
     * same list.
     */
    private List<shutDateBean> mGridData = new ArrayList<>();
    /**
     * Dates selected across all months, in the order they were picked; submission uses it, and
     * getDate uses it to re-mark cells as selected when a month is rebuilt.
     */
    private ArrayList<String> tagFlowLayoutList = new ArrayList<>();
    private TagFlowLayout tagFlowLayout;
    private ImageView mFinish;
    /**
     * Bounds read from shut_calendar; they limit month navigation and define mDates, and they may
     * hold the literal "null".
     */
    private String plan_start = "";
    private String plan_end = "";
    /**
     * Maps a date to its stop reason, or to the marker "report_date" for report days; getDate
     * tells the two kinds apart only by that marker value.
     */
    private Map<String, String> mMapShutDate = new HashMap<>();
    /**
     * Days the user may select; this stays empty unless is_report_finish is "false" and both plan
     * bounds are present, and while it is empty no day can be selected.
     */
    private List<String> mDates = new ArrayList<>();
    private TextView mShowStop;

    static {
        // 星期 -> 月初前的空格数，周日为0
        mMap = new HashMap<>();
        mMap.put("日", 0);
        mMap.put("六", 6);
        mMap.put("五", 5);
        mMap.put("四", 4);
        mMap.put("三", 3);
        mMap.put("二", 2);
        mMap.put("一", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shut_date);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_set_shut_date_finish);
        mTitleTv = findViewById(R.id.activity_set_shut_date_title);
        mImageLastMonth = findViewById(R.id.activity_set_shut_date_lastMonth);
        mImageNextMonth = findViewById(R.id.activity_set_shut_date_nextMonth);
        mTvTitleTime = findViewById(R.id.activity_set_shut_date_title_date);
        mEditText = findViewById(R.id.activity_set_shut_date_edit);
        mButton = findViewById(R.id.activity_set_shut_date_button);
        mShowStop = findViewById(R.id.activity_set_shut_date_show_stop);
        mRecycler = findViewById(R.id.activity_set_shut_date_recycler);
        // Seven columns give one row per week; vertical scrolling is turned off for this grid.
        mRecycler.setLayoutManager(new GridLayoutManager(act, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new setShutDateAdapter(act);
        // Null makes the adapter start with an empty list, so no cells show until the first month
        // is built.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
        tagFlowLayout = findViewById(R.id.activity_set_shut_date_list);
        // The tag adapter reads tagFlowLayoutList directly, so any change to that list needs
        // notifyDataChanged before the tags redraw.
        tagFlowLayout.setAdapter(new TagAdapter<String>(tagFlowLayoutList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.owner_so_act_tv_quality, tagFlowLayout, false);
                TextView view = layout.findViewById(R.id.owner_so_act_tv_quality_tv);
                ImageView image = layout.findViewById(R.id.owner_so_act_tv_quality_image);
                // Removing a tag must also clear the matching cell's selected flag. The loop skips
                // padding nulls and scans only the shown month; a date from another month is just
                // dropped from the list and shows as unselected when getDate rebuilds that month
                // from the list.
                image.setOnClickListener(view1 -> {
                    tagFlowLayoutList.remove(position);
                    notifyDataChanged();
                    int index = -1;
                    for (int i = 0; i < mGridData.size(); i++) {
                        if (mGridData.get(i) == null) {
                            continue;
                        }
                        if (mGridData.get(i).getDate().equals(s)) {
                            mGridData.get(i).setSelected(false);
                            index = i;
                        }
                    }
                    if (index != -1) {
                        mAdapter.notifyItemChanged(index);
                    }
                });
                view.setText(s);
                return layout;
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        project_id = intent.getStringExtra("project_id");
        String titleName = intent.getStringExtra("titleName");
        mTitleTv.setText(titleName);
        // 获取不可用的时间
        GetInvalidDate();
    }

    /**
     * Opens the loading dialog and requests the invalid dates. On code 200 the dialog stays open
     * until getDate dismisses it; the other branches dismiss it themselves.
     */
    private void GetInvalidDate() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> bodyCall = apiService.postV3En_Construction_GetInvalidDate("V3En.Construction.GetInvalidDate", project_id);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);
                if (code_result.equals("200")) {
                    // Cleared first so a repeated load does not keep stale entries.
                    mMapShutDate.clear();
                    JSONObject shutCalendar = null;
                    // A JSONException stops parsing partway: entries already put stay in the map,
                    // and shutCalendar stays null if it had not yet been read.
                    try {
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
                        JSONArray shutDate = Utils_Json.getJSONArrayVal(jsonObject, "shut_date");
                        for (int i = 0; i < shutDate.length(); i++) {
                            JSONObject shutEntry = shutDate.getJSONObject(i);
                            String shutDay = Utils_Json.getStrVal(shutEntry, "shut_date");
                            String reason = Utils_Json.getStrVal(shutEntry, "reason");
                            mMapShutDate.put(shutDay, reason);
                        }
                        JSONArray report_date = Utils_Json.getJSONArrayVal(jsonObject, "report_date");
                        for (int i = 0; i < report_date.length(); i++) {
                            String s = report_date.getString(i);
                            // Report days share the map with stop days, told apart only by this
                            // marker value.
                            mMapShutDate.put(s, "report_date");
                        }
                        shutCalendar = jsonObject.getJSONObject("shut_calendar");
                    } catch (JSONException e) {
                    }
                    plan_start = Utils_Json.getStrVal(shutCalendar, "plan_start");
                    plan_end = Utils_Json.getStrVal(shutCalendar, "plan_end");
                    String is_report_finish = Utils_Json.getStrVal(shutCalendar, "is_report_finish");
                    // is_report_finish is compared as a string, so only the exact text "false"
                    // enables the selectable range.
                    if (is_report_finish.equals("false")) {
                        if (!plan_start.isEmpty() && !plan_start.equals("null") && !plan_end.isEmpty() && !plan_end.equals("null")) {
                            mDates = Util.getDates(plan_start, plan_end, true);
                        }
                    }
                    // Opens on the plan start month when there is one, otherwise on the month from
                    // DateUtils.newYearsMoon.
                    if (!plan_start.isEmpty() && !plan_start.equals("null")) {
                        mYearsMoon = plan_start;
                    } else {
                        mYearsMoon = DateUtils.newYearsMoon();
                    }
                    getDate();
                } else if(code_result.equals("10101")){
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.dialog_dismiss();
                    ToastUtils.show(Utils_Json.getCode_msg(json));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });

    }

    /**
     * Rebuilds the grid for mYearsMoon. For example, if the first day maps to "三" in mMap, then 3
     * null cells are added and day 1 lands in the fourth of the seven columns. Each day's selected
     * state comes from tagFlowLayoutList, its stop or report state comes from mMapShutDate, and
     * whether it can be picked comes from mDates.
     */
    private void getDate() {
        mGridData.clear();
        mTvTitleTime.setText(DateUtils.changeYearsMoon(mYearsMoon));
        // 获取该月所有的天数
        List<String> monthFullDay = DateUtils.getMonthFullDay(mYearsMoon);
        // 获取第一天是周几
        String firstDay = monthFullDay.get(0);
        String week = DateUtils.getWeek(firstDay, "");
        // 月初前需要补的空格数
        int moon = mMap.get(week);
        for (int i = 0; i < moon; i++) {
            mGridData.add(null);
        }
        // 添加该月所有天数
        for (int i = 0; i < monthFullDay.size(); i++) {
            String day = monthFullDay.get(i);
            boolean isSelected = false;
            // Selection is derived from the tag list rather than kept on the old beans, which is
            // what lets picks survive moving between months.
            for (int l = 0; l < tagFlowLayoutList.size(); l++) {
                if (day.equals(tagFlowLayoutList.get(l))) {
                    isSelected = true;
                    break;
                }
            }
            boolean isStop = false;
            boolean isReport = false;
            String s = mMapShutDate.get(day);
            if (s != null) {
                if (s.equals("report_date")) { // 日报填写日期
                    isReport = true;
                } else { // 停工日期
                    isStop = true;
                }
            }
            boolean optional = mDates.contains(day); // 是否在可选时间内
            mGridData.add(new shutDateBean(day, Util.DAY_OF_MONTH(day), DateUtils.isToday(day), isStop, isSelected, isReport,optional));
        }
        // Dismisses the loading dialog opened by GetInvalidDate; month navigation also runs this
        // method.
        mAdapter.upDataList(mGridData);
        Util.dialog_dismiss();
    }

    @Override
    public void initViewOper() {
        mShowStop.setOnClickListener(v -> {
            StatisticsBase.insertData("查看停工");
            StatisticsBase.setCurrent_page("查看停工");
            Intent intent = new Intent(act, showShutListActivity.class);
            intent.putExtra("project_id", project_id);
            startActivity(intent);
        });
        // Checks run in order: at least one date chosen, then a non-empty trimmed reason, then a
        // confirmation dialog. The reason is captured at click time.
        mButton.setOnClickListener(v -> {
            StatisticsBase.insertData("提交");
            if (tagFlowLayoutList.isEmpty()) {
                ToastUtils.show("请选择停工日期");
                return;
            }
            String edit = mEditText.getText().toString().trim();
            if (edit.isEmpty()) {
                ToastUtils.show("请输入停工原因");
                return;
            }
            Util.show_button_Dialog(act, "确定停工后，将暂停所有施工任务，整体工期顺延，请谨慎操作", "确定停工", "考虑一下", "");
            // The callback receives the label of the tapped button; only the confirm label sends
            // the request.
            Util.setOnButtonClickListener(s -> {
                if (s.equals("确定停工")) {
                    SetShutDate(edit);
                }
            });
        });
        mImageLastMonth.setOnClickListener(v -> {
            // Moves back only while compare_Month returns 1 for the shown month against
            // plan_start.
            if (DateUtils.compare_Month(mYearsMoon, plan_start) == 1) {
                mYearsMoon = DateUtils.getLastMonth(mYearsMoon);
                getDate();
            }
        });
        mImageNextMonth.setOnClickListener(v -> {
            // Moves forward only while compare_Month returns 2 for the shown month against
            // plan_end.
            if (DateUtils.compare_Month(mYearsMoon, plan_end) == 2) {
                mYearsMoon = DateUtils.getPreMonth(mYearsMoon);
                getDate();
            }
        });
        // Keeps tagFlowLayoutList in step with the cell the adapter toggled; because date is a
        // String, remove drops its first equal entry.
        mAdapter.setOnItemClickListener((date, isSelected) -> {
            if (isSelected) {
                tagFlowLayoutList.add(date);
            } else {
                tagFlowLayoutList.remove(date);
            }
            tagFlowLayout.getAdapter().notifyDataChanged();
        });
        // Leaving discards the picked dates, so a confirmation is required before finish.
        mFinish.setOnClickListener(v -> {
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(s -> {
                if (s.equals("确定")) {
                    finish();
                }
            });

        });
    }

    /**
     * Joins the picked dates with commas in picking order: tags d1 and d2 give "d1,d2", and a
     * single tag is sent without a comma.
     */
    private void SetShutDate(String edit) {
        Util.showdialog(act, "保存中");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        String time = "";
        for (int i = 0; i < tagFlowLayoutList.size(); i++) {
            if (time.isEmpty()){
                time=tagFlowLayoutList.get(i);
            }else {
                time=time+","+tagFlowLayoutList.get(i);
            }

        }
        Call<ResponseBody> bodyCall = apiService.postV3En_Construction_SetShutDate("V3En.Construction.SetShutDate", project_id, time, edit);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);
                // Dismissed before branching, so every server code closes the dialog.
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    ToastUtils.show("操作成功");
                    // On success the screen closes; the dates are not kept locally.
                    finish();
                } else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

}
