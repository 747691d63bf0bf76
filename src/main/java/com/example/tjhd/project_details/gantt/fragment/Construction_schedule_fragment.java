/*
 * Loads one project's progress board from the API and renders it as a Gantt-style schedule: a
 * month header row, a row of day columns, horizontal bars per trade, a per-day status line, and a
 * plan/real percentage title. setUpView must run before data arrives, because parsing_json pushes
 * its results into the adapters it creates. init_date enqueues the request, and on a 200 result
 * parsing_json turns the response into day columns and bar offsets. It also stores "line" and
 * "end" in fields for later use. To_predict later reads that stored line object to show or hide a
 * plan-versus-real completion chart, and it first waits for layout so the chart height can be
 * measured.
 */
package com.example.tjhd.project_details.gantt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.example.tjhd.gantt_chart.adapter.gantt_chart_adapter_line_chart;
import com.example.tjhd.gantt_chart.bean.Gantt_title_bean;
import com.example.tjhd.gantt_chart.bean.gantt_chart_bean;
import com.example.tjhd.progress_fill.Home_Fragment;
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.gantt.adapter.Labour_fragment_adapter_item_line;
import com.example.tjhd.project_details.gantt.adapter.new_gantt_chart_adapter;
import com.example.tjhd.project_details.gantt.bean.Close_button;
import com.example.tjhd.project_details.gantt.bean.line_chart;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Construction_schedule_fragment extends LazyFragment implements BaseInterface {

    private View rootView;

    private TextView mTitle_data;

    private RecyclerView mRecycler_h_title;

    private gantt_chart_adapter_h_title  mAdapter_h_title;

    private ArrayList<Gantt_title_bean>   mDatas_h_title;

    private RecyclerView mRecycler_h;

    private gantt_chart_adapter_h mAdapter_h;

    private ArrayList<GridItem>   mDatas_h;

    private RecyclerView mRecycler;

    private new_gantt_chart_adapter mAdapter;

    private ArrayList<gantt_chart_bean>   mDatas;

    private RecyclerView  mRecycler_line;

    private Labour_fragment_adapter_item_line mAdapter_line;

    private ArrayList<String>  mData_line;

    private  RecyclerView  mRecycler_line_chart;

    private  View  mView_line_chart;

    private  RelativeLayout  mRelative_line_chart;

    private  LinearLayout   mLinear_line_chart;

    private  gantt_chart_adapter_line_chart   mAdapter_line_chart;

    private  ArrayList<line_chart>  mData_line_chart;

    private  String  mPrjid;

    /**
     * Measured pixel height of the chart view, set inside To_predict's posted runnable.
     * init_line_chart treats it as the full 0–100% vertical span; while it is 0, every point sits
     * at the 7dp offset.
     */
    private   int  private_height=0;

    /**
     * Width in dp of one day column. It sizes the month headers, offsets the bars, and is
     * converted to px as the width of each chart segment.
     */
    private int mDp = 60; //天数和底部柱形图用
    /**
     * The "line" object from the last response that reached it. It stays null if parsing failed
     * before that key, and To_predict treats null as "nothing to predict".
     */
    private  JSONObject  line_chart_obj=null;

    /**
     * Plan end date taken from base.end. It marks the matching day column as plan_end and is
     * copied into every chart segment.
     */
    private  String   time_end="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the XML root's own layout params are not applied
        // against the container.
        rootView= getActivity().getLayoutInflater().inflate(R.layout.fragment_construction_schedule,null);

        return rootView;
    }

    @Override
    public void setUpView(View view) {

        mTitle_data = (TextView) rootView.findViewById(R.id.fragment_construction_schedule_title_data);

        // All five lists below follow the same pattern: a LinearLayoutManager with vertical
        // scrolling disabled, an adapter seeded with null so it exists before data arrives, and
        // setFocusable applied.
        mRecycler_h_title = (RecyclerView) rootView.findViewById(R.id.fragment_construction_schedule_recyclerview_h_title);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity())
        {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滑动
                return false;
            }
        };//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向布局
        mRecycler_h_title.setLayoutManager(layoutManager);
        //设置adapter
        mAdapter_h_title = new gantt_chart_adapter_h_title(getActivity());
        // The second argument is the leftover header width, 0 until parsing_json computes it.
        mAdapter_h_title.updataList(null,0  );//默认没有数据
        mRecycler_h_title.setAdapter(mAdapter_h_title);
        //关闭Recyclerview焦点

        setFocusable(mRecycler_h_title);

        mRecycler_h = (RecyclerView) rootView.findViewById(R.id.fragment_construction_schedule_recyclerview_h);
        //设置布局管理器
        LinearLayoutManager layoutManager_h = new LinearLayoutManager(getActivity())
        {

            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滑动
                return false;
            }
        };//创建布局管理
        layoutManager_h.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向布局
        mRecycler_h.setLayoutManager(layoutManager_h);
        //设置adapter
        mAdapter_h = new gantt_chart_adapter_h(getActivity(),"施工进度");
        mAdapter_h.updataList(null);//默认没有数据
        mRecycler_h.setAdapter(mAdapter_h);
        //关闭Recyclerview焦点

        setFocusable(mRecycler_h);


        mRecycler = (RecyclerView) rootView.findViewById(R.id.fragment_construction_schedule_recyclerview);
        //设置布局管理器
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity())
        {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滑动
                return false;
            }


        };//创建布局管理
        // This list keeps the default vertical orientation but cannot scroll by itself, so all bar
        // rows are laid out in full.
        mRecycler.setLayoutManager(layoutManager2);
        //设置adapter
        mAdapter = new new_gantt_chart_adapter(getActivity());
        // Seeded with an empty project id; parsing_json later passes mPrjid.
        mAdapter.updataList(null,""  );//默认没有数据
        mRecycler.setAdapter(mAdapter);
        //关闭Recyclerview焦点

        setFocusable(mRecycler);



        mRecycler_line = (RecyclerView) rootView.findViewById(R.id.fragment_construction_schedule_recyclerview_line);
        //设置布局管理器
        LinearLayoutManager layout_line = new LinearLayoutManager(getActivity())
        {

            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滑动
                return false;
            }
        };//创建布局管理
        layout_line.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向布局
        mRecycler_line.setLayoutManager(layout_line);
        //设置adapter
        mAdapter_line = new Labour_fragment_adapter_item_line(getActivity());
        mAdapter_line.updataList(null);//默认没有数据
        mRecycler_line.setAdapter(mAdapter_line);
        //关闭Recyclerview焦点

        setFocusable(mRecycler_line);


        // The chart list and its container views start hidden and are toggled only by To_predict.
        mRecycler_line_chart = rootView.findViewById(R.id.fragment_construction_schedule_line_chart);
        mView_line_chart = rootView.findViewById(R.id.fragment_construction_schedule_line_chart_view);
        mRelative_line_chart = rootView.findViewById(R.id.fragment_construction_schedule_line_chart_relative);
        mLinear_line_chart = rootView.findViewById(R.id.fragment_construction_schedule_line_chart_linear);
        //设置布局管理器
        LinearLayoutManager layout_line_chart = new LinearLayoutManager(getActivity())
        {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滑动
                return false;
            }
        };//创建布局管理

        layout_line_chart.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向布局
        mRecycler_line_chart.setLayoutManager(layout_line_chart);
        //设置adapter
        mAdapter_line_chart = new gantt_chart_adapter_line_chart(getActivity(),"施工进度");
        mAdapter_line_chart.updataList(null);//默认没有数据
        mRecycler_line_chart.setAdapter(mAdapter_line_chart);
        //关闭Recyclerview焦点

        setFocusable(mRecycler_line_chart);

    }

    @Override
    public void setUpData() {
        // initData only enqueues the request; the views fill in later from the network callback.
        initData();
        initViewOper();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
         // Project id comes from the host activity's "xm_id" extra. If the extra is absent, null
         // is sent to the API.
         mPrjid= getActivity().getIntent().getStringExtra("xm_id");
        init_date();

    }

    @Override
    public void initViewOper() {

    }


    /**
     * true shows the chart and false hides it. Each failure path—no line object, an empty
     * gantt.value, or a missing key—shows the same reminder dialog and posts a Close_button event.
     */
    public void  To_predict(boolean xianshi)
    {
        if (xianshi){

          if (line_chart_obj==null){

              Util.show_remind_Dialog(getActivity(),"实际填报日期不足4天，无法预测","","知道了");
              EventBus.getDefault().post(new Close_button(""));

          }else {

              try {
                  if (line_chart_obj.getJSONObject("gantt").getJSONArray("value").length()==0){

                      Util.show_remind_Dialog(getActivity(),"实际填报日期不足4天，无法预测","","知道了");
                      EventBus.getDefault().post(new Close_button(""));

                  }else {
                      mRelative_line_chart.setVisibility(View.VISIBLE);
                      mLinear_line_chart.setVisibility(View.VISIBLE);
                      // Posted so the code runs after the now-visible views are laid out. Read
                      // earlier, the measured height would be 0 and all points would collapse to
                      // the same y.
                      mView_line_chart.post(new Runnable() {
                          @Override
                          public void run() {
                              int measuredWidth = mRecycler_line_chart.getMeasuredWidth();//填报图宽度
                              private_height = mView_line_chart.getMeasuredHeight();//填报图的高度
                              init_line_chart(line_chart_obj);
                          }
                      });

                  }

              } catch (JSONException e) {
                  Util.show_remind_Dialog(getActivity(),"实际填报日期不足4天，无法预测","","知道了");
                  EventBus.getDefault().post(new Close_button(""));
              }

          }

        }else {
            mRelative_line_chart.setVisibility(View.GONE);
            mLinear_line_chart.setVisibility(View.GONE);
        }

    }




    /**
     * Shows a loading dialog that must be dismissed on every path. The non-200 branches and
     * onFailure do it here, and the 200 path does it inside parsing_json.
     */
    private void  init_date(){

        Util.showdialog(getActivity(),"加载中...");

        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectBoard_Progress("V3En.ProjectBoard.Progress",mPrjid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                String BodyString = responseCode.getBodyString(response);

                String code_result = Utils_Json.getCode_result(BodyString);
                // Only a "200" code is parsed; any other code leaves the lists as they are.
                if (code_result.equals("200")) {

                    parsing_json(BodyString);



                }else  if (code_result.equals("10101")){

                    // Code 10101 clears stored preferences, finishes the collected activities, and
                    // opens the login screen.
                    Util.dialog_dismiss();

                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }  else {

                    Util.dialog_dismiss();

                    Util.showToast(getActivity(), Utils_Json.getCode_msg(BodyString));
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On a network failure the views keep their empty seeded state.
                Util.dialog_dismiss();

            }
        });

    }


    /**
     * Steps are: read base (shutdate, end, date range, progress), data.gantt, and line. Then build
     * one GridItem per day, month header widths, a status per day, and one bar row per trade with
     * its start offset. Finally set the title, which runs even when the date range is missing.
     */
    private  void  parsing_json(String  jsonstr){
        int width;
        int height;

        JSONObject obj;

        // A detached fragment has no activity to measure the screen or build views with, so only
        // the dialog is closed.
        if (getActivity() == null) {
            Util.dialog_dismiss();
            return;
        }
        // The screen height is converted to dp so it can be compared with the total day-column
        // width, which is also in dp. For example, 1920 px at density 3 gives 640 dp.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        //此处将像素高度px转换成dp
        height =(int) (metrics.heightPixels / metrics.density);

        JSONArray array_shutdate=null;
        JSONArray array_value=null;




        JSONObject obj_base=null;

        String    min = "";
        String   max = "";//两个日期


        JSONObject obj_data=null;
        // A missing required key skips the remaining lookups in this block. Values read before it
        // stay set, and line_chart_obj keeps its previous value.
        try {

            obj= new JSONObject(jsonstr);



            obj_data = obj.getJSONObject("data");

            //base的array_shutdate
            obj_base=obj_data.getJSONObject("base");

            // shutdate is optional; when it is absent, no day is marked shut.
            try {
                array_shutdate=obj_base.getJSONArray("shutdate");
            } catch (JSONException e) {
                array_shutdate=new JSONArray();
            }

            time_end=obj_base.getString("end");

            JSONObject obj_date = obj_base.getJSONObject("date");

            min=obj_date.getString("min");
            max = obj_date.getString("max");

            //data 下面的业态类型array_value

            JSONObject obj_data_data = obj_data.getJSONObject("data");

            // gantt is optional; when it is absent, no bar rows are built.
            try {

                array_value=obj_data_data.getJSONArray("gantt");

            } catch (JSONException e) {
                array_value=new JSONArray();


            }



            // Read last, so a missing "line" does not stop the schedule from rendering.
            line_chart_obj = obj_data.getJSONObject("line");



        } catch (JSONException  e) {


        }


        // Without both range ends, no day columns or bars are built; only the dialog is closed.
        if (min.equals("")||min.equals(null)||min.equals("null")||max.equals("")||max.equals(null)||max.equals("null")){

            Util.dialog_dismiss();


        }else {


            //格式化当前的时间
            long date = System.currentTimeMillis();
            // Today's date in the same yyyy-MM-dd form as the day strings, used for the today
            // comparison below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
             String   format_date = format.format(date);


            //获取日期的集合
            List<String> datas = Util.getDates(min, max, false);
            //获取显示日期和状态的集合
            mDatas_h = new ArrayList<>();
            //获取显示年月的集合
           mDatas_h_title=new ArrayList<>();
            //获取需要控制线条的集合
            mData_line=new ArrayList<>();
            //初始化施工标准天级的横条布局
            //设置变量值
            String  year_month="";
            int  mDatas_h_title_size=0;
            for (int h=0;h<datas.size();h++){

                String s = datas.get(h);


                // A result of 2 is treated below as "s is today".
                int timeCompareSize = Home_Fragment.getTimeCompareSize(format_date, s);


                //判断是否是停休日期
                String date_string="";
                String shutdate_string="";
                // Every shut entry is scanned; if several match the same date, the last entry's
                // content wins.
                for (int j=0;j<array_shutdate.length();j++){
                    JSONObject  obj_shutdate=null;
                    try {
                        obj_shutdate=array_shutdate.getJSONObject(j);
                        if (obj_shutdate.getString("date").equals(s)){

                            date_string="shut";

                            shutdate_string=obj_shutdate.getString("content");
                        }

                    } catch (JSONException e) {

                    }

                }

                //判断是否是计划完成日期
                if (s.equals(time_end)){

                    // Later checks override earlier ones: today overrides plan_end, which
                    // overrides shut. The shut content text is still passed on even when the
                    // status changes.
                    date_string="plan_end";
                }

                //判断是否是今天的日期
                boolean be_today;
                if (timeCompareSize==2){
                    date_string="today";
                    be_today=true;
                }else {
                    be_today=false;
                }




                // The arguments are day of month, status, weekday, full date, the today flag, and
                // the shut reason.
                mDatas_h.add(new GridItem(Util.DAY_OF_MONTH(s),date_string, Util.getWeek(s,""),s,be_today,shutdate_string));
                // On the first day this seeds the current month, so the check below counts that
                // day as 1.
                if (year_month.equals("")){

                    year_month=Util.YEAR_MONTH(s);
                }


                // Counts consecutive days in the same month and flushes the group when the month
                // changes. For example, three days in one month then two in the next give headers
                // of 3*60=180 dp and 2*60=120 dp.
                if (year_month.equals(Util.YEAR_MONTH(s))){

                    mDatas_h_title_size++;
                }else {

                    //设置每一holder的动态宽度
                    mDatas_h_title.add(new Gantt_title_bean(year_month,mDatas_h_title_size*mDp));
                    year_month=Util.YEAR_MONTH(s);
                    mDatas_h_title_size=1;
                }
                //最后一行
                if (h==datas.size()-1){

                    // The last day flushes the open group. A single-day range yields one header of
                    // 60 dp.
                    mDatas_h_title.add(new Gantt_title_bean(year_month,mDatas_h_title_size*mDp));
                }

                // One status per day, in the same order as mDatas_h, so the status line aligns
                // with the columns.
                mData_line.add(date_string);
            }

            mAdapter_h.updataList(mDatas_h);

            //标题剩余宽度





            int h_line_size=mDatas_h.size()*mDp;
            // Leftover header width is the screen height in dp minus the total column width,
            // floored at 0. For example, 640 dp minus 8 days × 60 gives 160 dp.
            int max_size=0;
            if (height>h_line_size){
                max_size=height-h_line_size;

            }else {
                max_size=0;
            }

            mAdapter_h_title.updataList(mDatas_h_title,max_size);







            //初始化施工进度的业态条





            mDatas = new ArrayList<>();
            try {

                // Guards a null array, which happens when parsing stopped before gantt was read.
                for (int v=0;array_value!=null&&v<array_value.length();v++){

                    JSONObject value = array_value.getJSONObject(v);

                    JSONArray value_value;

                    String date_start_v;
                    try {
                        // A row without "value" or "start" is skipped rather than aborting the
                        // other rows.
                        value_value = value.getJSONArray("value");
                        date_start_v= value.getString("start");
                    } catch (JSONException e) {
                        continue;
                    }

                    String date_start="";
                    try {

                      // An empty value array throws here, so the row falls back to its declared
                      // start.
                      JSONObject first_value = value_value.getJSONObject(0);

                        date_start= first_value.getString("date");


                    } catch (JSONException e) {
                        date_start=date_start_v;

                    }

                    //比较开始时间和含有值的第一个时间
                    String bar_start = Util.compare_date(date_start_v, date_start,false);
                    // If no column matches, i stays 0 and the bar starts at the first column.
                    int i=0;
                    for (int d=0;d<datas.size();d++){

                        String column_date = datas.get(d);

                        if (bar_start.equals(column_date)){

                           i=d;
                            break;


                        }

                    }

                    // The bar offset is column index × 60 dp; column 5, for example, starts at 300
                    // dp.
                    mDatas.add(new gantt_chart_bean(value.toString(),i*mDp));

                }
                // Dismissed here on success and in the catch on a JSON error; rows added so far
                // are still shown.
                Util.dialog_dismiss();
            } catch (JSONException e) {
                Util.dialog_dismiss();
            }


            // The project id is passed along with the rows.
            mAdapter.updataList(mDatas,mPrjid);

            //线的控制
            mAdapter_line.updataList(mData_line);

        }

        //设置标题
        init_title_data(obj_base);
    }

    //设置折线图
    private  void   init_line_chart(JSONObject  line_chart){

        // Each day becomes one segment one column wide. y = private_height × (1 − rate) + 7dp,
        // with the rate as a fraction. For example, with private_height 300 px at density 3 (7dp =
        // 21 px), a real rate of 0.4 gives 300×0.6+21 = 201.
        mData_line_chart = new ArrayList<>();


        try {
            int dp2px = Util.dp2px(getActivity(), mDp);
            JSONObject gantt = line_chart.getJSONObject("gantt");
            JSONArray value = gantt.getJSONArray("value");
            float p_moveTo_h,r_moveTo_h;

            // The first segment starts at the 0% level, the bottom of the span.
            p_moveTo_h=private_height+Util.dp2px(getActivity(), 7);
            r_moveTo_h=private_height+Util.dp2px(getActivity(), 7);

            for (int l=0;l<value.length();l++){

                JSONObject day_value = value.getJSONObject(l);

                //计划完成率
                String plan = day_value.getString("plan");

                // An empty rate counts as 0, drawing the point at the bottom.
                if (plan.equals("")){
                    plan="0";
                }

                double plan_d = Util.sub(1d,Double.parseDouble(plan));

                //实际完成率
                String real = day_value.getString("real");
                if (real.equals("")){
                    real="0";
                }
                double real_d = Util.sub(1d,Double.parseDouble(real));


                double r_lineTo_g =dp2px;
                double   r_lineTo_h=Util.mul(private_height,real_d)+Util.dp2px(getActivity(), 7);

                double p_lineTo_g =dp2px;
                double   p_lineTo_h=Util.mul(private_height,plan_d)+Util.dp2px(getActivity(), 7);

                mData_line_chart.add(new line_chart(0f,p_moveTo_h,(float)p_lineTo_g,(float)p_lineTo_h,0f,r_moveTo_h,(float)r_lineTo_g,(float)r_lineTo_h,day_value.toString(),time_end));
                // The next day's segment starts where this one ended, so the segments join into
                // one line.
                p_moveTo_h=(float)p_lineTo_h;
                r_moveTo_h=(float)r_lineTo_h;

            }


        } catch (JSONException | NumberFormatException ignored) {

        }
        // After a parse error, the segments built before it are still shown.
        mAdapter_line_chart.updataList(mData_line_chart);

    }

    /**
     * Shows the overall plan and real progress. It falls back to 0 when base is null or lacks
     * progress.
     */
    private  void  init_title_data(JSONObject  obj_baSE){

        mTitle_data.setText("");

        String  plan="0";
        String   real="0";

        try {

            if (obj_baSE != null) {
                JSONObject progress = obj_baSE.getJSONObject("progress");
                plan = progress.getString("plan");
                real = progress.getString("real");
            }

        } catch (JSONException e) {

        }
        // The values are shown exactly as the response gives them, followed by "%".
        SpannableString span2 = new SpannableString("计划："+plan+"%    实际："+real+"%");

        mTitle_data.append(span2);
        mTitle_data.setMovementMethod(LinkMovementMethod.getInstance());
        mTitle_data.setHighlightColor(getResources().getColor(R.color.main_bg_color));


    }

    /**
     * Turns off nested scrolling and focus, and declares a fixed size for a list whose content
     * does not resize it.
     */
    private  void  setFocusable(RecyclerView  recyclerView){

        //关闭焦点和嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);



    }

    @Override
    public void setHidden() {

    }
}
