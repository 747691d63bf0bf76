/*
 * Loads one project's material Gantt data from the server and draws it across four RecyclerViews:
 * a month-title strip, a day axis, the bar rows and a per-day label line. setUpView creates every
 * list and adapter, and setUpData reads the host activity's intent extras and posts the request.
 * On a 200 response, parsing_json builds all four data sets from the min..max day range and binds
 * them, so setUpView has to run before a response arrives. Horizontal positions and widths are day
 * counts multiplied by mDp. Tapping a bar row opens the daily state screen for the tapped date.
 */
package com.example.tjhd.project_details.gantt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.gantt_chart.adapter.gantt_chart_adapter_h;
import com.example.tjhd.gantt_chart.adapter.gantt_chart_adapter_h_title;
import com.example.tjhd.gantt_chart.bean.Gantt_title_bean;
import com.example.tjhd.gantt_chart.bean.gantt_chart_bean;
import com.example.tjhd.progress_fill.Home_Fragment;
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.gantt.adapter.Labour_fragment_adapter_item_line;
import com.example.tjhd.project_details.gantt.adapter.materialProgressGanttAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyStateActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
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

public class materialProgressFragment extends LazyFragment  implements BaseInterface {
    private TextView mTitle_data;
    private RecyclerView mRecycler_h_title;
    private RecyclerView mRecycler_h;
    private RecyclerView mRecycler;
    private RecyclerView mRecycler_line;

    private View v;
    /**
     * Width unit for one day column; every bar offset, month title width and axis width is a day
     * count multiplied by this value.
     */
    private int mDp = 60;
    /**
     * Filled from base.plan_end in parsing_json; the axis day equal to it gets the "plan_end"
     * label instead of "today".
     */
    private String plan_end = "";
    private gantt_chart_adapter_h_title mAdapter_h_title;
    private gantt_chart_adapter_h mAdapter_h;
    private materialProgressGanttAdapter mAdapter;
    private ArrayList<gantt_chart_bean> mDatas;
    private ArrayList<Gantt_title_bean> mDatas_h_title;
    private ArrayList<GridItem> mDatas_h;
    private Labour_fragment_adapter_item_line mAdapter_line;
    private ArrayList<String> mData_line;
    private String global_id,project_name,address;
    /**
     * Maps a plan item's type to the stage label appended to its row name; an unknown type adds an
     * empty suffix, so the name ends in "-".
     */
    private final Map<String, String> mMapType = new HashMap<String, String>() {
        {
            put("send", "送样");
            put("receive", "认样");
            put("order", "下单");
            put("measure", "复尺");
            put("deliver", "发货");
            put("accept", "到验");
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in v, which setUpView reads instead of the view passed
        // to it.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_material_progess, null);
        return v;
    }

    @Override
    public void setHidden() {

    }

    @Override
    public void setUpView(View view) {
        // Each list below turns off vertical scrolling in its layout manager and goes through
        // setFocusable, so none of them scrolls or takes focus on its own.
        mTitle_data=(TextView) v.findViewById(R.id.fragment_material_progess_title_data);
        //配置月份标题横向recyclerview
        mRecycler_h_title = (RecyclerView)v.findViewById(R.id.fragment_material_progess_recyclerview_h_title);
        LinearLayoutManager linearLayoutManager_h_title = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁用rec
            }
        } ;
        linearLayoutManager_h_title.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_h_title.setLayoutManager(linearLayoutManager_h_title);
        mAdapter_h_title = new gantt_chart_adapter_h_title(getActivity());
        // Starts empty with zero padding; parsing_json replaces the list once the response
        // arrives.
        mAdapter_h_title.updataList(null,0);
        mRecycler_h_title.setAdapter(mAdapter_h_title);
        setFocusable(mRecycler_h_title);

        //配置日期横轴recyclerview
        mRecycler_h = (RecyclerView)v.findViewById(R.id.fragment_material_progess_recyclerview_h);
        LinearLayoutManager linearLayoutManager_h = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁用rec
            }
        } ;
        linearLayoutManager_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_h.setLayoutManager(linearLayoutManager_h);
        mAdapter_h = new gantt_chart_adapter_h(getActivity(),"施工进度");
        mAdapter_h.updataList(null);
        mRecycler_h.setAdapter(mAdapter_h);
        setFocusable(mRecycler_h);

        //配置甘特图recyclerview
        mRecycler = (RecyclerView)v.findViewById(R.id.fragment_material_progess_recyclerview);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁用rec
            }
        } );
        mAdapter = new materialProgressGanttAdapter(getActivity());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
        setFocusable(mRecycler);

        //config linerecyclerview
        mRecycler_line = (RecyclerView)v.findViewById(R.id.fragment_material_progess_recyclerview_line);
        LinearLayoutManager linearLayoutManager_line = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁用rec
            }
        } ;
        linearLayoutManager_line.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_line.setLayoutManager(linearLayoutManager_line);
        mAdapter_line = new Labour_fragment_adapter_item_line(getActivity());
        mAdapter_line.updataList(null);
        mRecycler_line.setAdapter(mAdapter_line);
        setFocusable(mRecycler_line);
    }

    @Override
    public void setUpData() {
        // initData starts the request; initViewOper has no body, so nothing else happens here.
        initData();
        initViewOper();
    }

    @Override
    public void initData() {
        // global_id is the request parameter; project_name and address are only forwarded when a
        // bar row is tapped.
        Intent intent = getActivity().getIntent();
        global_id = intent.getStringExtra("global_id");
        project_name = intent.getStringExtra("project_name");
        address = intent.getStringExtra("address");
        GetGantt();

    }

    private void GetGantt(){
        // The loading dialog is dismissed on every path: a detached fragment, a failure, a non-200
        // code, or the end of parsing_json.
        Util.showdialog(getActivity(),"加载中...");
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Material_GetGantt("Task.Material.GetGantt",global_id).enqueue(new Callback<ResponseBody>(){
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids calls that need getActivity().
                if (getActivity() == null) {
                    Util.dialog_dismiss();
                    return;
                }
               String json =  responseCode.getBodyString(response);
                    String code = Utils_Json.getCode_result(json);
                    if (code.equals("200")) {
                        parsing_json(json);
                    } else if (code.equals("10101")) {
                        Util.dialog_dismiss();
                        Utils_Sp.DeleteAll(getActivity());
                        ActivityCollectorTJ.finishAll(getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        Util.dialog_dismiss();
                        Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
    private void parsing_json(String json){
        // The screen height is converted to density-independent units, e.g. 1920 px at density 3
        // gives 640, and is later compared with the axis width to pad the month titles.
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int mDisplayWidth = dm.widthPixels;
        int mDisplayHeight = (int) (dm.heightPixels / dm.density);

        String plan_percent="" ,real_percent="",min="",max="";
        JSONArray gantt;
        JSONObject jsonObject,base,gantt_object;
        // If data, base or any base field is missing, gantt becomes null and the fields not yet
        // read stay "", so the chart is skipped. If only the gantt array is missing, it becomes
        // empty and just the axis is drawn.
        try {
            jsonObject = new JSONObject(json);
            gantt_object = jsonObject.getJSONObject("data");
            base = gantt_object.getJSONObject("base");
            try {
                min = base.getString("min");
                max = base.getString("max");
                plan_percent = base.getString("plan_percent");
                real_percent = base.getString("real_percent");
                plan_end = base.getString("plan_end");
                try {
                    gantt = gantt_object.getJSONArray("gantt");
                }catch (JSONException e){
                    gantt = new JSONArray();
                }
            }catch (JSONException e){
                gantt = null;
            }
        } catch (JSONException e) {
            gantt = null;
        }

        // The chart is built only when both range ends are present and are not the text "null";
        // otherwise only the percentage title is set below.
        if (!min.equals("") && !min.equals("null")
                && !max.equals("") && !max.equals("null")) {
            //计算总有多少天
            long nowTime = System.currentTimeMillis();

            String now = new SimpleDateFormat("yyyy-MM-dd").format(nowTime);

            // The day strings returned here are matched by string equality against plan_end and
            // each plan_start, so those values must use the same format.
            List<String> dateList = Util.getDates(min, max,false);

            //生成日期横轴、月份标题和线性数据
            mDatas_h = new ArrayList<>();
            mDatas_h_title = new ArrayList<>();
            mData_line = new ArrayList<>();
            int length = 0;
            String datestr_h = "";
            for (int i = 0; i < dateList.size(); i++) {
                String time = dateList.get(i);
                String label = "";
                // plan_end takes priority, so a day that is both plan_end and the one
                // getTimeCompareSize returns 2 for is labelled "plan_end", though its GridItem
                // still gets the true flag.
                if (time.equals(plan_end)){
                    label = "plan_end";
                }else if (Home_Fragment.getTimeCompareSize(now, time) == 2) {
                    label = "today";
                }

                mDatas_h.add(new GridItem(Util.DAY_OF_MONTH(time), label, Util.getWeek(time, ""), time, Home_Fragment.getTimeCompareSize(now, time) == 2, ""));

                // Run-length grouping by year-month: consecutive days of one month are counted,
                // and a month change flushes the previous month. For example, Jan 30 and Jan 31
                // give length 2, Feb 1 flushes a Jan title of 120, Feb 2 reaches 2, and the
                // final-day check flushes Feb at 120.
                if (datestr_h.equals("")) {
                    datestr_h = Util.YEAR_MONTH(time);
                }
                if (datestr_h.equals(Util.YEAR_MONTH(time))) {
                    length++;
                } else {
                    mDatas_h_title.add(new Gantt_title_bean(datestr_h, length * mDp));//每一个月一个bean
                    datestr_h = Util.YEAR_MONTH(time);
                    length = 1;
                }
                if (i == dateList.size() - 1) {
                    mDatas_h_title.add(new Gantt_title_bean(datestr_h, length * mDp));//每一个月一个bean
                }
                // One label per axis day, so mData_line stays index-aligned with mDatas_h.
                mData_line.add(label);
            }
            // 绑定上面的横轴
            mAdapter_h.updataList(mDatas_h);
            //更新标题时间
            int iii = mDatas_h.size() * mDp;//日期横轴总宽度
            int ii = 0;
            if (mDisplayHeight > iii) {
                ii = mDisplayHeight - iii;
            }
            mAdapter_h_title.updataList(mDatas_h_title, ii);
            //生成左右滑动部分list <<<<gantt_chart_bean + title>>>>
            mDatas = new ArrayList<>();
            try {
                // Each gantt object produces a parent row, followed by one child row per entry in
                // its plan array.
                for (int i = 0; gantt != null && i < gantt.length(); i++) {
                    JSONObject object = gantt.getJSONObject(i);
                    String plan_start_main = object.getString("plan_start");
                    String main_name = object.getString("name");
                    int left = 0;
                    // left is the index of plan_start in dateList, found by linear search. If no
                    // day matches, the loop ends with left equal to the list size and it is reset
                    // to 0, so the bar starts at the first day.
                    for (int j = 0;j<dateList.size();j++){
                        String day = dateList.get(j);
                        if (plan_start_main.equals(day)){
                            break;
                        }
                        left++;
                    }
                    //未找到对应日期时从第一天开始
                    if (left >= dateList.size()) {
                        left = 0;
                    }
                    // The whole JSON object is stored as text with the row so the adapter can read
                    // its fields; the final true marks a parent row.
                    mDatas.add(new gantt_chart_bean(object.toString(), left * mDp, main_name,true));

                    JSONArray plan;
                    try {
                        plan = object.getJSONArray("plan");
                    }catch (JSONException e){
                        // A missing plan array just means the parent row has no child rows.
                        plan = new JSONArray();
                    }
                    for (int j=0;j<plan.length();j++){
                        JSONObject planItem = plan.getJSONObject(j);
                        // A plan item without a real array throws into the outer catch. That ends
                        // row building, but rows already added are still bound.
                        JSONArray real = planItem.getJSONArray("real");
                        String plan_start = planItem.getString("plan_start");

                        String date = plan_start;
                        // The first real record's date is used when there is one; otherwise both
                        // arguments below are plan_start.
                        try {
                            date = real.getJSONObject(0).getString("date");
                        }catch (JSONException e){
                            date = plan_start;
                        }
                        // Util.compare_date picks between the planned start and the first real
                        // date, and the chosen day positions this child bar.
                        String start = Util.compare_date(plan_start, date,false);

                        int planLeft = 0;
                        for (int k = 0;k<dateList.size();k++){
                            String day = dateList.get(k);
                            if (start.equals(day)){
                                break;
                            }
                            planLeft++;
                        }
                        //未找到对应日期时从第一天开始
                        if (planLeft >= dateList.size()) {
                            planLeft = 0;
                        }
                        String type = planItem.getString("type");

                        String name_plan = main_name + "-" + (mMapType.get(type)==null?"":mMapType.get(type));
                        // false marks a child row; its name is the parent name joined with the
                        // stage label, e.g. "X-下单" for type "order".
                        mDatas.add(new gantt_chart_bean(planItem.toString(), planLeft * mDp, name_plan,false));
                    }
                }
            } catch (JSONException e) {

            }

            // 绑定甘特图数据
            mAdapter.updataList(mDatas);
            //更新线性数据
            mAdapter_line.updataList(mData_line);

            // The listener is set again after each parse. The tapped date and the project extras
            // go to the daily state screen with auth "R" and an empty duty.
            mAdapter.setOnItemClickListener(new materialProgressGanttAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String date) {
                    Intent intent = new Intent(getActivity(), materialDailyStateActivity.class);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("date",date);
                    intent.putExtra("project_name",project_name);
                    intent.putExtra("address",address);
                    intent.putExtra("duty","");
                    String auth = "R";
                    intent.putExtra("auth",auth);
                    startActivity(intent);
                }
            });


        }
        // Runs whether or not the chart was built; missing percentages show as empty text before
        // the "%".
        Util.dialog_dismiss();
        mTitle_data.setText("计划："+plan_percent+"%    实际："+real_percent+"%");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewOper() {

    }
    /**
     * Disables nested scrolling, declares a fixed size and removes focusability for the given
     * list.
     */
    private void setFocusable(RecyclerView mRecyclerView) {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
    }
}
