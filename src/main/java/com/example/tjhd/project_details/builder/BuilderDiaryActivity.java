/*
 * Shows a project's construction calendar. One request to V3En.Construction.Calendar, using the
 * project_id from the launching intent, returns a flat list of dated entries. The success handler
 * groups these by month, turns each entry into a dateBean cell, and pads each month so its first
 * date sits in its weekday column. The resulting monthBean list goes to BuilderDiaryAdapter, and
 * tapping a date opens the log detail screen for that date and project. The same request runs
 * again on pull-to-refresh, on a newly delivered intent and on return from the detail screen, and
 * each time it rebuilds the whole calendar.
 */
package com.example.tjhd.project_details.builder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.builder.adapter.BuilderDiaryAdapter;
import com.example.tjhd.project_details.builder.data.dateBean;
import com.example.tjhd.project_details.builder.data.monthBean;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuilderDiaryActivity extends BaseActivity implements BaseInterface , OnRefreshListener {

    private TextView mTvProjectName ;
    private SmartRefreshLayout mSmartRefresh ;
    private RecyclerView mRecycler ;
    private BuilderDiaryAdapter mAdapter ;
    private RelativeLayout mRelative ;

    private String project_id ,project_name ;
    /**
     * Column offset for each weekday character returned by DateUtils.getWeek, from 0 for 日 through
     * 6 for 六. It is static and filled once by the initializer below.
     */
    static private final Map<String, Integer> mMap = new HashMap<>();
    private TextView mTvTitle;
    private ActivityResultLauncher<Intent> registerResult ;

    static {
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
        setContentView(R.layout.activity_builder_diary);
        initView() ;
        initData() ;
        initViewOper();

        // Registered in onCreate as the Activity Result API requires. Any return from the detail
        // screen, whatever its result, fetches the calendar again so that changes made there
        // appear.
        registerResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> postV3EnConstructionCalendar());
    }

    @Override
    public void initView() {

        mTvProjectName = findViewById(R.id.activity_builder_diary_project_name) ;
        mTvTitle = findViewById(R.id.activity_builder_diary_title) ;
        finishAct(findViewById(R.id.activity_builder_diary_finish));
        mRecycler = findViewById(R.id.activity_builder_diary_recycler) ;
        mRelative = findViewById(R.id.activity_builder_diary_noData);
        LinearLayout mLinearLayoutNoData = findViewById(R.id.activity_builder_diary_noData_linear);
        mLinearLayoutNoData.setBackgroundColor(getResources().getColor(R.color.white)) ;
        mSmartRefresh = findViewById(R.id.activity_builder_diary_smartRefresh) ;
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new BuilderDiaryAdapter(act);
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the request is repeated. The new intent is not read, so project_id and the title
        // keep the values from the original launch.
        postV3EnConstructionCalendar();

    }

    @Override
    public void initData() {
        project_id = getIntent().getStringExtra("project_id") ;
        project_name = getIntent().getStringExtra("project_name") ;
        String titleName = getIntent().getStringExtra("titleName");

        mTvProjectName.setText(project_name) ;
        mTvTitle.setText(titleName == null ? "施工日志" : titleName);
        postV3EnConstructionCalendar();
    }

    private void postV3EnConstructionCalendar() {
        Util.showdialog(act, "");

        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_Construction_Calendar("V3En.Construction.Calendar",project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_Json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_Json);

                finishRefresh();
                Util.dialog_dismiss();

                // Code 200 rebuilds the calendar. Code 10101 clears stored preferences, closes
                // tracked activities and opens LoginActivity. Other codes show the server message
                // as a toast.
                if (code_result.equals("200")) {
                    ArrayList<monthBean> topItems = new ArrayList<>();

                    try {
                        JSONObject jsonObject = new JSONObject(body_Json) ;
                        JSONArray ja = Utils_Json.getJSONArrayVal(jsonObject, "data") ;
                        // A LinkedHashMap keeps months in the order their first date appears in
                        // the response, and that order becomes the display order of the month
                        // blocks.
                        Map<String , ArrayList<dateBean>> map = new LinkedHashMap<>() ;
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject item = ja.getJSONObject(i);

                            String date = Utils_Json.getStrVal(item, "date");
                            // Every date with the same DateUtils.YEAR_MONTH value goes into one
                            // bucket, which is created when the first such date is seen.
                            String month = DateUtils.YEAR_MONTH(date);

                            if (!map.containsKey(month)) map.put(month, new ArrayList<>());

                            JSONArray statusArray = Utils_Json.getJSONArrayVal(item, "status");
                            ArrayList<String> statusList = new ArrayList<>();
                            for (int j = 0; j < statusArray.length(); j++) statusList.add(statusArray.getString(j));

                            // stopT holds the stop marker only when the status array contains 停工;
                            // otherwise it is an empty string.
                            String stopT = !statusList.contains("停工") ? "":"停工";

                            String report = "未填报" ;
                            boolean reported = statusList.contains("已填报");
                            // A report label is chosen only when 已填报 is present, with 确认停工 taking
                            // precedence over 延迟, then 提前, then 正常. For example, statuses [已填报,
                            // 延迟, 正常] give 延迟, while [延迟] alone stays 未填报 because 已填报 is missing.
                            if (reported){

                                if (statusList.contains("确认停工")) report = "确认停工";
                                else if (statusList.contains("延迟")) report = "延迟";
                                else if (statusList.contains("提前")) report = "提前";
                                else if (statusList.contains("正常")) report = "正常";
                                else report = "未填报" ;

                            }

                            boolean planned = statusList.contains("计划内");

                            // Each cell records the full date, its day of month, the stop marker,
                            // the report label, whether the date is today, whether 计划内 was present
                            // and whether 已填报 was present.
                            map.get(month).add(new dateBean(date, DateUtils.DAY_OF_MONTH(date) , stopT ,report,DateUtils.isToday(date) , planned , reported));
                        }

                        for (Map.Entry<String, ArrayList<dateBean>> entry : map.entrySet()) {
                            String month = entry.getKey() ;
                            // The padding aligns on the first date received for the month. If the
                            // response lists dates in ascending order, that is the month's
                            // earliest date.
                            String date = entry.getValue().get(0).getDate();
                            String week = DateUtils.getWeek(date, "");

                            ArrayList<dateBean> items = new ArrayList<>();

                            //时间开始位置
                            int i = mMap.get(week);
                            // Inserts that many null cells before the real dates. For example, a
                            // month whose first date falls on 三 gets 3 nulls, so that date lands
                            // at index 3 of the month's item list.
                            for (int j = 0; j < i; j++) {
                                items.add(null);
                            }
                            items.addAll(entry.getValue()) ;

                            topItems.add(new monthBean(month ,items)) ;
                        }
                    } catch (JSONException e) {
                    }

                    // If a JSONException occurs in the first loop, the month-building loop is
                    // skipped and topItems stays empty, so the no-data container below is shown.
                    mAdapter.upDataList(topItems);
                    mRelative.setVisibility(topItems.isEmpty() ? View.VISIBLE:View.GONE);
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
                // A network failure only stops the spinner and dismisses the dialog. No toast is
                // shown, and the calendar keeps its previous contents.
                finishRefresh();
                Util.dialog_dismiss();
            }
        });

    }


    @Override
    public void initViewOper() {

        // The adapter reports the tapped date string, which is sent together with project_id to
        // the log detail screen.
        mAdapter.setOnItemClickListener(date -> {
            //某个日志
            StatisticsBase.insertData("查看某天日志");
            Intent intent = new Intent(act, Construction_of_the_log_details_Activity.class);
            intent.putExtra("date",date) ;
            intent.putExtra("project_id",project_id) ;
            registerResult.launch(intent);
        });
    }

    private void finishRefresh() {
        // Checks the state first, so requests that were not started by a pull gesture leave the
        // layout untouched.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postV3EnConstructionCalendar();
    }


}
