/*
 * Runs the home screen of the progress-filling module. It reads the chosen project and enterprise
 * id from SharedPreferences, asks the server for the project's tasks, picks one task to show, then
 * loads that task's report dates into a GridView of at most eight days and sets the
 * quality-acceptance button from the current user's role in that task. Data moves through enqueued
 * Retrofit callbacks: init_GetProjectTaskList feeds parsing_GetProjectTaskList, which calls
 * init_taskrepordates and extract_trace_status, and parsing_taskrepordates builds mlist for the
 * grid adapter. The parsers write xm_id, mEid, task_id, global_id, person_type and trace_status,
 * and the click listeners and onActivityResult read them. A preference file keyed by enterprise
 * and project remembers the task last picked from the order list, and project changes arriving
 * through onHiddenChanged, an EventBus event or an activity result can each start a reload.
 */
package com.example.tjhd.progress_fill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.panorama.Camera_WebActivity;
import com.example.tjhd.panorama.PanoramaActivity;
import com.example.tjhd.progress_fill.adapter.home_progtess_gridview_adapter;
import com.example.tjhd.progress_fill.model.ProvinceBean;
import com.example.tjhd.three_point_zero.quality_acceptance.Quality_acceptanceActivity;
import com.example.tjhd_hy.project.activity.MessageActivity;
import com.example.tjhd_hy.project.fragment.eventbas.Refresh_the_red_dot;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */

public class Home_Fragment extends BaseFragment implements BaseInterface{

    /**组件*/
    private ImageView mTitle_message,mTitle_personnel;
    private TextView mTitle_tv;
    private ImageView mTitle_xm;
    private Button mAdd_Zl;
    /**
     * Pull-to-refresh container; its listener rereads the cached task id and reloads the task
     * list.
     */
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Shows the report-date window built from mlist; a tap on a cell reads the matching mlist
     * entry, so adapter and list must stay in step.
     */
    private GridView mGridview;
    private Button mBut_gd;
    private LinearLayout mLinear_qjt,mLinear_mx, mLinear_xcjk, mLinear_xmzl, mLinear_bgd, mLinear_zlzgd, mLinear_order,mLinear_jd,mLinear_sgtz;
    /**
     * Year-and-month header over the date grid, set from whichever date the window logic picks as
     * its anchor.
     */
    private TextView mRiqi;
    private TextView mTask_name,mTask_cycle;
    /**
     * Task panel; it is shown when a task was picked and swapped with mTask_linear_nodata when
     * none is available or parsing fails.
     */
    private LinearLayout mTask_linear;
    private TextView mTask_linear_nodata;
    /**
     * Unread-notice badge; init_Data hides it for a zero count and caps the text at "99+".
     */
    private TextView mMessage_number;
    /** 数据 */
    private String xm_name;
    /**
     * Selected project id; an empty string means no project is chosen, and every navigation click
     * checks this before doing anything.
     */
    private String xm_id="";
    /**
     * Enterprise id from the userInfo preferences; it is sent with the task list request and is
     * part of the cache file name "uid" + mEid + xm_id.
     */
    private String mEid="";
    /**
     * JSON text of the task currently shown; it is handed to extract_trace_status to work out the
     * user's role.
     */
    private String dd_json ="";
    /**
     * private_task_id of the shown task; it is sent to the quality-acceptance screen and written
     * to the cache so the same task is chosen again later.
     */
    private String task_id ="";
    /**
     * Role text of the current user in the shown task, filled by extract_trace_status; it decides
     * the acceptance button's label and is passed on to Quality_acceptanceActivity.
     */
    private String person_type ="";
    /**
     * trace_status of the shown task, read in extract_trace_status together with check_status and
     * final_status to choose the acceptance button state.
     */
    private String trace_status ="";
    /**
     * Set to a view or an acceptance label by extract_trace_status according to the user's role.
     */
    private String zhilaing_type ="";
    private String check_status ="";
    private String final_status ="";
    /**
     * Global task id; the report-date request is keyed by it, and it is forwarded to the order
     * list and acceptance screens.
     */
    private String global_id ="";
    /**
     * Each entry is the JSON text of one item in the stored "children" array; the click listeners
     * scan it for a matching "label" to decide permission.
     */
    private ArrayList<String> mDatas;
    /**
     * Date cells behind the grid; it is rebuilt from scratch on every report-date response and
     * stays null until the first response arrives.
     */
    private List<ProvinceBean> mlist;
    /**
     * Root view inflated in onCreateView; initView looks up every widget from it.
     */
    private View v;
    private static final int mResultCode =1;
            /** EventBus事件*/
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Refresh_the_red_dot events reach XXX
        // for the whole life of the fragment instance.
        EventBus.getDefault().register(this);
    }
    /**启动加载,显示*/
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        LayoutInflater from = activity.getLayoutInflater();
        // Inflating with a null parent means the layout's root layout_* attributes are not applied
        // by this call; the view is only attached when the framework adds the returned view.
        v = from.inflate(R.layout.home_fragment_progress_fill, null);
        return v;    }
    /**启动加载,组件数据加载*/
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView must run first because every later step touches widgets,
        // initData fills mDatas before the listeners read it, and initUserInfo loads mEid before
        // the cache key is built from it.
        initView();
        initData();
        initUserInfo();
        initViewOper();
        initSwipeRefreshLayout();//SwipeRefreshLayout
    }
    /******************************************************************************************************************/
    /**SwipeRefreshLayout*/
    private void initSwipeRefreshLayout(){
        //刷新小圆圈背景,颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        //下拉事件
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random rand = new Random();
                // The reload is posted 700 ms later on the main thread; the spinner is then
                // switched off right after the request is enqueued, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //缓存
                        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("uid" + mEid + xm_id, Context.MODE_PRIVATE);
                        String huan_cun = mSharedPreferences.getString("task_id", "");
                        String mPage = mSharedPreferences.getString("mPage", "1");
                        init_GetProjectTaskList(huan_cun, mPage);
                        swipeRefreshView.setRefreshing(false);
                    }
                },700);
            }
        });
    }
    @Override public void initView() {
        // Binds every widget field from v; it must run before any method that sets text,
        // visibility or listeners.
        mTitle_message = v.findViewById(R.id.home_fragment_title_message);
        mMessage_number = v.findViewById(R.id.home_fragment_title_message_number);
        mTitle_personnel = v.findViewById(R.id.home_fragment_title_personnel);
        mTitle_tv = v.findViewById(R.id.home_fragment_title_tv);
        mTitle_xm = v.findViewById(R.id.home_fragment_title_xm);
        mAdd_Zl = v.findViewById(R.id.home_fragment_progress_fill_addzhil);
        //GridView
        swipeRefreshView = v.findViewById(R.id.home_fragment_progress_fill_SwipeRefreshLayout);
        mGridview = v.findViewById(R.id.home_fragment_progress_fill_gridview);
        mBut_gd = v.findViewById(R.id.home_fragment_progress_fill_but_gd);
        mLinear_qjt = v.findViewById(R.id.home_fragment_progress_fill_linear_qjt);
        mLinear_mx = v.findViewById(R.id.home_fragment_progress_fill_linear_mx);
        mLinear_xcjk = v.findViewById(R.id.home_fragment_progress_fill_linear_xcjk);
        mLinear_xmzl = v.findViewById(R.id.home_fragment_progress_fill_linear_xmzl);
        mLinear_bgd = v.findViewById(R.id.home_fragment_progress_fill_linear_bgd);
        mLinear_zlzgd = v.findViewById(R.id.home_fragment_progress_fill_linear_zlzgd);
        mLinear_order = v.findViewById(R.id.home_fragmnet_progtess_fill_linear_order);
        mLinear_jd = v.findViewById(R.id.home_fragment_progress_fill_linear_jd);
        mLinear_sgtz = v.findViewById(R.id.home_fragment_progress_fill_linear_sgtz);
        //日期
        mRiqi = v.findViewById(R.id.home_fragment_progress_fill_riqi);
        //任务名称
        mTask_name = v.findViewById(R.id.home_fragment_progress_fill_taskname);
        mTask_cycle = v.findViewById(R.id.home_fragment_progress_fill_taskcycle);
        mTask_linear = v.findViewById(R.id.home_fragment_progress_fill_taskLinear);
        mTask_linear_nodata = v.findViewById(R.id.home_fragment_progress_fill_taskLinear_nodata);

    }
    /**【接口】获取利用记录 报告日期Taks.GetTaskReporDates*/
    private void init_taskrepordates(final String m_task_id, String mglobel_id){//全局任务id
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // The report dates are requested by the global task id alone; the m_task_id parameter is
        // not used in the request.
        Call<ResponseBody> call2 = apiService.postV3En_Task_GetTaskReporDates("V3En.Task.GetTaskReporDates",mglobel_id);
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // Only a "200" code reaches the parser; any other code except the expired-login
                // case is ignored, and network failures do nothing, so the grid keeps its old
                // content.
                if (code.equals("200")) {
                    parsing_taskrepordates(result);
                } else if (code.equals("10101")) {//登录过期;
                    // Code 10101 means the login has expired: stored preferences are cleared,
                    // every activity is finished and the login screen is started.
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**【接口】获取项目下全部任务列表 GetProjectTaskList*/
    private void init_GetProjectTaskList(final String huan_cun, final String mpage){
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);

        // Asks for page "1" with page size "10000" so the whole task list of the project comes
        // back in one response.
        Call<ResponseBody> call = apiService.postV3Tj_Polymerized_Task_GetProjectTaskList(
                "V3Tj.Polymerized_Task.GetProjectTaskList",
                mEid,
                xm_id,
                "1",
                "10000");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                if (code.equals("200")) {
                    // The cached task id is passed along so the parser can prefer the task the
                    // user picked last time.
                    parsing_GetProjectTaskList(result,huan_cun);
                }else if (code.equals("10101")){//登录过期;
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
    /**解析,获取项目下全部任务列表 GetProjectTaskList*/
    private void parsing_GetProjectTaskList(String s,String huan_cun){
        try {
            JSONObject o1 = new JSONObject(s);
            // The task list sits under data.data.project; a missing level throws JSONException and
            // the catch below shows the no-data panel.
            JSONObject o2 = o1.getJSONObject("data");
            JSONObject o3 = o2.getJSONObject("data");
            //project
            JSONArray mproject = o3.getJSONArray("project");
            // Only the first project in the array is read; an empty array throws and leads to the
            // no-data panel.
            JSONObject jsonObject_pro = mproject.getJSONObject(0);
            //task
            JSONArray task = jsonObject_pro.getJSONArray("task");

            JSONObject mTaskType = null;

            boolean isHuanCun = true;
            // First pass: when a task id was cached, take the task whose private_task_id equals
            // it, and isHuanCun turns false once it is found.
            if (!huan_cun.equals("")) {//如果缓存id有值,检测
                for (int i = 0; i < task.length(); i++) {
                    if (isHuanCun) {
                        JSONObject jsonObject_task = task.getJSONObject(i);
                        String mPrivate_task_id = jsonObject_task.getString("private_task_id");
                        if (huan_cun.equals(mPrivate_task_id)) {//缓存id和数据id 相等
                            mTaskType = task.getJSONObject(i);
                            isHuanCun = false;
                        }
                    }
                }
            }
            // Second pass, which runs only while isHuanCun is still true: take the first task
            // whose issue_status is neither "0" nor "1" and whose trace_status is not "2". For
            // tasks with issue_status values 0, 3, 2 and trace_status values 1, 2, 1, the second
            // task is skipped for trace 2 and the third is chosen.
            for (int i = 0; i < task.length(); i++) {//默认取第一条符合条件的任务
                if (isHuanCun) {
                    JSONObject jsonObject_task = task.getJSONObject(i);
                    String trace_status = jsonObject_task.getString("trace_status");
                    String issue_status = jsonObject_task.getString("issue_status");
                    // Tasks with issue_status "0" or "1" are passed over and the search goes on.
                    if (issue_status.equals("0") || issue_status.equals("1")) {
                        isHuanCun = true;
                    } else {
                        if (!trace_status.equals("2")) {
                            mTaskType = task.getJSONObject(i);
                            isHuanCun = false;
                        }
                    }
                }
            }
            // No cached match and no task passing the filter leaves mTaskType null, so the no-data
            // panel is shown and no report dates are requested.
            if (mTaskType == null) {//没有可显示的任务
                mTask_linear.setVisibility(View.INVISIBLE);
                mTask_linear_nodata.setVisibility(View.VISIBLE);
                return;
            }
                // The chosen task's JSON, private id and global id are kept in fields for the
                // later requests and the click handlers.
                dd_json = mTaskType.toString();
                String name = mTaskType.getString("name");
                String cycle = mTaskType.getString("cycle");
                task_id = mTaskType.getString("private_task_id");
                global_id = mTaskType.getString("global_id");
                //三观
                mTask_name.setText(name);
                mTask_cycle.setText("持续"+cycle+"天");
                mTask_linear.setVisibility(View.VISIBLE);
                mTask_linear_nodata.setVisibility(View.INVISIBLE);
                /**【接口】获取利用记录 报告日期Taks.GetTaskReporDates*/
                init_taskrepordates(task_id,global_id);
                /**提取角色类型 条状跳*/
                extract_trace_status(dd_json);

        } catch (JSONException e) {
            // A malformed or missing field anywhere in the task list makes the screen fall back to
            // the no-data panel.
            mTask_linear.setVisibility(View.INVISIBLE);
            mTask_linear_nodata.setVisibility(View.VISIBLE);
        }

    }
    /**解析,获取利用记录 报告日期接口*/
    private void parsing_taskrepordates(String reslut){
        // A new list is made on every response, so the grid never mixes dates from an earlier
        // task.
        mlist = new ArrayList<ProvinceBean>();
        long mtime= System.currentTimeMillis();//获取系统时间
        // Today as "yyyy-MM-dd", the same pattern getTimeCompareSize parses, so the comparisons
        // below are by calendar day.
        String today_date = new SimpleDateFormat("yyyy-MM-dd").format(mtime);//当前时间
        try {
            JSONObject o = new JSONObject(reslut);
            JSONArray data = o.getJSONArray("data");
            // More than eight report dates: the grid shows an eight-day window chosen against
            // today and the more button appears; eight or fewer are all shown.
            if( data.length() > 8){
                mBut_gd.setVisibility(View.VISIBLE);
                 JSONObject jsonObject_mr = data.getJSONObject(0);
                 JSONObject jsonObject_wr = data.getJSONObject(data.length()-1);
                 String data_mr = jsonObject_mr.getString("date");
                 String data_wr = jsonObject_wr.getString("date");

                /**
                 * 日期和今日的关系
                 * 日期早于今日 1 日期等于今日 2 日期晚于今日 3
                 * */

                //状态1：当前时间小于第一个日期，直接显示前8天
                int status1 = getTimeCompareSize(today_date,data_mr);
                // Result 3 means the first report date is after today, so the first eight dates
                // are shown and no cell is marked as today.
                if (status1 == 3){
                    mRiqi.setText(YEAR_MONTH(data_mr));
                    //三观
                    for (int i = 0; i < 8; i++) {
                        JSONObject jsonObject_task = data.getJSONObject(i);
                        String date = jsonObject_task.getString("date");
                        ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date), jsonObject_task.getString("status"), getWeek(date), date,false);
                        mlist.add(o_Holidayutilization);
                    }
                }
                //状态2：当前时间等于第一个日期，显示前8天
                else if (status1 == 2){
                    // Today is the first report date, so the first eight are shown and only index
                    // 0 gets the today flag.
                    mRiqi.setText(YEAR_MONTH(data_mr));
                    //三观
                    for (int i = 0; i < 8; i++) {
                        JSONObject jsonObject_task = data.getJSONObject(i);
                        String date = jsonObject_task.getString("date");

                        // The true flag is passed only for the entry whose date equals today.
                        if (i == 0){
                            ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date), jsonObject_task.getString("status"), getWeek(date), date,true);
                            mlist.add(o_Holidayutilization);
                        }else{
                            ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date), jsonObject_task.getString("status"), getWeek(date), date,false);
                            mlist.add(o_Holidayutilization);
                        }

                    }
                }
                //状态3：当前时间大于第一个日期
                else if (status1 == 1){
                    // Today is past the first date, so the last date decides between a window
                    // around today and the final eight days.
                    int status2 = getTimeCompareSize(today_date,data_wr);
                    //状态3.1：当前时间大于第一个日期，同时小于最后一个日期
                    if( status2 == 3){
                        // Today lies strictly between the first and last dates, so the header uses
                        // today's month.
                        mRiqi.setText(YEAR_MONTH(today_date));
                        boolean is_true = true;
                        // Scans for the first date that is today or later; is_true makes sure the
                        // window is built only once for that first hit.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject_task = data.getJSONObject(i);
                            int status = getTimeCompareSize(today_date, jsonObject_task.getString("date"));
                            //第一个不早于今日的日期
                            if (status == 2 || status == 3) {
                                // With more than six dates from index i on, the window is i-1
                                // through i+6, one day before and seven from the first date not
                                // before today. For 20 dates with the hit at i=5, indices 4 to 11
                                // are shown; i is at least 1 here because the first date is before
                                // today.
                                if (is_true) {
                                    //后面多于6位数据时从前一天开始取8位，否则取最后8位
                                    if( (data.length() - i) > 6){
                                        //三观 往前取一天
                                        for (int j = i-1; j <= i+6;j++) {
                                            JSONObject jsonObject_task1 = data.getJSONObject(j);
                                            String date1 = jsonObject_task1.getString("date");
                                            int dateStatus = getTimeCompareSize(today_date, date1);
                                            // The cell whose date is today gets the true flag;
                                            // when the hit is after today, no cell in the window
                                            // is flagged.
                                            if (dateStatus == 2){
                                                ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date1), jsonObject_task1.getString("status"), getWeek(date1), date1,true);
                                                mlist.add(o_Holidayutilization);
                                            }else {
                                                ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date1), jsonObject_task1.getString("status"), getWeek(date1), date1,false);
                                                mlist.add(o_Holidayutilization);
                                            }
                                        }
                                    }else {
                                        //三观 取最后8位
                                        for (int j = (data.length()-8); j < data.length();j++) {
                                            // Six or fewer dates remain from the hit, so the last
                                            // eight are shown instead: for 20 dates with the hit
                                            // at i=16, indices 12 to 19.
                                            JSONObject jsonObject_task1 = data.getJSONObject(j);
                                            String date1 = jsonObject_task1.getString("date");
                                            int dateStatus = getTimeCompareSize(today_date, date1);
                                            if (dateStatus == 2){
                                                ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date1), jsonObject_task1.getString("status"), getWeek(date1), date1,true);
                                                mlist.add(o_Holidayutilization);
                                            }else {
                                                ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date1), jsonObject_task1.getString("status"), getWeek(date1), date1,false);
                                                mlist.add(o_Holidayutilization);
                                            }
                                        }
                                    }

                                    // Stops later matches in the outer loop from adding a second
                                    // window.
                                    is_true = false;
                                }

                            }
                        }
                    }
                    //状态3.2：当前时间大于或等于最后一个日期，显示最后8天
                    else if (status2 == 1 || status2 == 2){
                        // Today is on or after the last report date, so the final eight dates are
                        // shown; the header still uses the first date's month.
                        mRiqi.setText(YEAR_MONTH(data_mr));
                        for (int i = (data.length()-8); i < data.length();i++) {
                            JSONObject jsonObject_task1 = data.getJSONObject(i);
                            String date1 = jsonObject_task1.getString("date");
                            int dateStatus = getTimeCompareSize(today_date, date1);
                            if (dateStatus == 2){
                                ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date1), jsonObject_task1.getString("status"), getWeek(date1), date1,true);
                                mlist.add(o_Holidayutilization);
                            }else {
                                ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date1), jsonObject_task1.getString("status"), getWeek(date1), date1,false);
                                mlist.add(o_Holidayutilization);
                            }                        }
                    }else{
                        // Reached only when the last date fails to parse (comparison result 0);
                        // the header is set and the grid stays empty.
                        mRiqi.setText(YEAR_MONTH(data_mr));
                    }
                }
            }else{
                // With eight or fewer dates the more button is hidden and every date becomes a
                // cell; an empty array leaves the header unchanged and the grid empty.
                mBut_gd.setVisibility(View.INVISIBLE);
                //三观
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject_task = data.getJSONObject(i);
                    String date = jsonObject_task.getString("date");
                    if (i == 0){
                        // The header takes the month of the first date.
                        mRiqi.setText(YEAR_MONTH(date));
                    }
                    // Each cell is compared with today so the cell for the current day can be
                    // marked.
                    int dateStatus = getTimeCompareSize(today_date, date);
                    if (dateStatus == 2){
                        ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date), jsonObject_task.getString("status"), getWeek(date), date,true);
                        mlist.add(o_Holidayutilization);
                    }else {
                        ProvinceBean o_Holidayutilization = new ProvinceBean(DAY_OF_MONTH(date), jsonObject_task.getString("status"), getWeek(date), date,false);
                        mlist.add(o_Holidayutilization);
                    }
                }
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even after a JSONException, so the grid then shows whatever cells
        // were added before the error, possibly none.
        home_progtess_gridview_adapter mAdapter = new home_progtess_gridview_adapter(getActivity(),mlist);
        mGridview.setAdapter(mAdapter);

    }
    /******************************************************************************************************************/
    @Override public void initData() {
        // Loads the permission entries into mDatas from local storage before the click listeners
        // read them.
        init();

    }
    /**周*/
    private String getWeek(String pTime) {
        // Turns a "yyyy-MM-dd" date into a weekday label; if parsing fails the calendar keeps the
        // current time, so today's weekday is returned.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        try {
            cd.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.DAY_OF_WEEK counts 1 for Sunday up to 7 for Saturday, so exactly one of these
        // checks matches.
        if (cd.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "周日";
        }
        if (cd.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "周一";
        }
        if (cd.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "周二";
        }
        if (cd.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "周三";
        }
        if (cd.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "周四";
        }
        if (cd.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "周五";
        }
        if (cd.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "周六";
        }
        return Week;
    }
    /** 年-月 */
    private String YEAR_MONTH(String data){
        // Formats a "yyyy-MM-dd" date as a year-and-month header, or returns an empty string when
        // parsing fails.
        SimpleDateFormat simpleDateFormat =   new SimpleDateFormat("yyyy-MM-dd");
        Date d=null;
        try {
            d = simpleDateFormat.parse(data);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Calendar.MONTH is zero-based, so 1 is added: a date in March gives 2 from the
            // calendar and shows as 3.
            return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
        } catch (ParseException e) {
            return "";
        }
    }

    /** 日 */
    private String DAY_OF_MONTH(String data){
        // Returns the day of the month as plain digits, so a day written as "05" becomes "5"; a
        // failed parse gives an empty string.
        SimpleDateFormat simpleDateFormat =   new SimpleDateFormat("yyyy-MM-dd");
        Date d=null;
        try {
            d = simpleDateFormat.parse(data);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Appending an empty string converts the int to text for the grid cell.
            return c.get(Calendar.DAY_OF_MONTH)+"";
        } catch (ParseException e) {
            return "";
        }
    }
    /** 比较两个日期的大小关系
     *
     * @param firstTime yyyy-mm-dd格式
     * @param secondTime  yyyy-mm-dd格式
     * @return 第二个日期早于第一个日期返回1，相等返回2，晚于返回3，解析失败返回0*/
    public static int getTimeCompareSize(String firstTime, String secondTime) {
        // 0 stays the result when either string fails to parse; callers that branch only on 1, 2
        // and 3 then take none of those branches.
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(firstTime);
            Date date2 = sdf.parse(secondTime);

            // Both strings are parsed with the same pattern and compared as epoch milliseconds.
            // With today first and a report date two days later, date2 is larger and 3 is
            // returned.
            if (date2.getTime() < date1.getTime()) {
                result = 1;
            } else if (date2.getTime() == date1.getTime()) {
                result = 2;
            } else if (date2.getTime() > date1.getTime()) {
                result = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**获取本地,组件加载*/
    private void init(){
        // The personnel icon starts hidden; its click handler is still set in initViewOper.
        mTitle_personnel.setVisibility(View.INVISIBLE);
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("children", Context.MODE_PRIVATE);
        // The stored "children" value is expected to be a JSON array of objects with a "label"
        // field; an empty or invalid value throws and leaves mDatas empty.
        String cThhild_result = mSharedPreferences.getString("children", "");
        // mDatas starts empty and is filled only when the stored string parses as a JSON array.
        mDatas = new ArrayList<>();
        try {
            JSONArray childrens = new JSONArray(cThhild_result);
            //存入到JSONObject
            for (int i = 0; i < childrens.length(); i++) {
                // Each element is stored as its JSON text, so the click listeners parse it again
                // to read "label" and "auth".
                mDatas.add( childrens.get(i)+"");
                JSONObject obj = childrens.getJSONObject(i);
                String label = obj.getString("label");
                label.equals("添加人员");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**获取接口数据*/
    private void init_Data(){
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Asks for the unread-notice count of the current project to drive the title badge.
        Call<ResponseBody> call = apiService.postEnterprise_ProjectNotice_GetNoticeStatus("Enterprise.ProjectNotice.GetNoticeStatus",xm_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {

                try {
                    String result = responseCode.getBodyString(response);
                    String code = Utils_Json.getCode_result(result);
                    if (code.equals("200")){
                        JSONObject o = new JSONObject(result);
                        JSONObject data = o.getJSONObject("data");
                        String count = data.getString("count");
                        // The count arrives as a string: "0" hides the badge, and any other value
                        // is parsed and shown.
                        if (count.equals("0")){
                            mMessage_number.setVisibility(View.INVISIBLE);
                        }else{
                            mMessage_number.setVisibility(View.VISIBLE);
                            int i = Integer.parseInt(count);
                            // Counts above 99 are shown as "99+" to keep the badge short, so 150
                            // displays as "99+" and 42 as "42".
                            if ( i > 99){
                                mMessage_number.setText("99+");
                            }else{
                                mMessage_number.setText(count);
                            }

                        }
                    }else if (code.equals("10101")){//登录过期;
                        Utils_Sp.DeleteAll(getContext());
                        ActivityCollectorTJ.finishAll(getActivity());
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Util.showToast(getActivity(), Utils_Json.getCode_msg(result));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    /******************************************************************************************************************/
    /**EventBus事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(Refresh_the_red_dot event) {
        //缓存
        SharedPreferences mSharedPreferences_projectname = getActivity().getSharedPreferences("project", Context.MODE_PRIVATE);
        // The project id stored in preferences is compared with the one this fragment loaded, to
        // tell a red-dot refresh from a project switch.
        String cache_xmid = mSharedPreferences_projectname.getString("xmid", "");//项目id
        // Same project: only the notice badge is requested again.
        if (cache_xmid.equals(xm_id)){
            init_Data();
        }else{
            initUserInfo();
            // Project changed: the data is reloaded from preferences, then every activity tracked
            // by ActivityCollectorTJ is finished.
            ActivityCollectorTJ.finishAll(getActivity());//项目已切换,主动关闭所有创建的页面
        }


    }
    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
    /**启动加载信息*/
    private void initUserInfo() {
        //eid
        SharedPreferences ssp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // mEid must be read before the cache file name "uid" + mEid + xm_id is built below.
        mEid = ssp.getString("eid", "");
        //项目id
        SharedPreferences mSharedPreferences_projectname = getActivity().getSharedPreferences("project", Context.MODE_PRIVATE);
        xm_name = mSharedPreferences_projectname.getString("xmname", "");
        xm_id = mSharedPreferences_projectname.getString("xmid", "");
        // No stored project name: the title falls back to the home label and the no-data panel is
        // shown with no requests sent.
        if (xm_name.equals("")){
            mTitle_tv.setText("首页");
            mTask_linear.setVisibility(View.INVISIBLE);
            mTask_linear_nodata.setVisibility(View.VISIBLE);
        }else{
            mTitle_tv.setText(xm_name);
            init_Data();
            //缓存
            SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("uid" + mEid + xm_id, Context.MODE_PRIVATE);
            String huan_cun = mSharedPreferences.getString("task_id", "");
            String mPage = mSharedPreferences.getString("mPage", "1");
            init_GetProjectTaskList(huan_cun,mPage);

        }
    }
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again, so a project picked on another screen is
        // loaded here.
        if (!hidden) {
            //项目id
            SharedPreferences mSharedPreferences_projectname = getActivity().getSharedPreferences("project", Context.MODE_PRIVATE);
            // An empty stored project id clears the fields first; the comparison below then sees
            // equal values and skips the reload.
            if (mSharedPreferences_projectname.getString("xmid", "").equals("")){
                xm_id ="";
                xm_name ="";
            }
            // Reloads only when the stored project differs from the loaded one, so showing the
            // fragment again without a change sends no request.
            if (!xm_id.equals(mSharedPreferences_projectname.getString("xmid", ""))){
                xm_name = mSharedPreferences_projectname.getString("xmname", "");
                xm_id = mSharedPreferences_projectname.getString("xmid", "");
                mTitle_tv.setText(xm_name);
                init_Data();
                //缓存
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("uid" + mEid + xm_id, Context.MODE_PRIVATE);
                String huan_cun = mSharedPreferences.getString("task_id", "");
                String mPage = mSharedPreferences.getString("mPage", "1");
                init_GetProjectTaskList(huan_cun,mPage);
            }
        }
    }

    /******************************************************************************************************************/
    /**提取角色类型 条状跳*/
    private void extract_trace_status(final String data){
        try {
            // The task JSON must hold a "user" array plus trace_status, check_status and
            // final_status; a missing field throws and leaves the earlier field values in place.
            JSONObject o = new JSONObject(data);

            // Each user entry has a uid and a role "type"; only the entry matching the logged-in
            // uid is used.
            JSONArray user = o.getJSONArray("user");
            trace_status = o.getString("trace_status");
            check_status = o.getString("check_status");
            final_status = o.getString("final_status");

            boolean se = true;
            // Scanning goes on past a matching copy-recipient (抄送人) entry, so a later entry for
            // the same uid with the responsible or initiator role can replace it, while those two
            // roles stop the scan.
            for (int i = 0;i < user.length();i++){
                if (se){
                    try {
                        JSONObject s = new JSONObject(user.get(i) + "");
                        String uid = s.getString("uid");
                        // The uid comes from Utils_Sp for the current login; if no entry matches,
                        // person_type keeps whatever value it held before.
                        if (uid.equals(Utils_Sp.get_uid(getActivity()))) {
                            person_type = s.getString("type");
                            //人员角色
                            //抄送人
                                if (person_type.equals("抄送人")) {
                                    // The copy-recipient role gets a view-only label.
                                    zhilaing_type = "查看质量";
                                }else{
                                    // Responsible (责任人) and initiator (发起人) roles get the
                                    // acceptance label, and se turns false so no later entry
                                    // overrides them.
                                    if (person_type.equals("责任人") || person_type.equals("发起人")) {
                                        zhilaing_type = "质量验收";
                                        se = false;
                                    }
                                }
                            }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //抄送人
        if ( person_type.equals("抄送人") || person_type.equals("责任人")){
            // Copy recipients and responsible users only ever see the view label: trace_status "0"
            // hides the button and any other value shows it.
            if (trace_status.equals("0")) {
                mAdd_Zl.setVisibility(View.GONE);
            } else {
                    mAdd_Zl.setVisibility(View.VISIBLE);
                    mAdd_Zl.setText("╋查看质量验收");
            }
        }else{
            //发起人
            if (person_type.equals("发起人")){
                // For the initiator, trace_status "0" hides the button, "4" gives the view label
                // and any other value gives the add label.
                if (trace_status.equals("0")) {
                    mAdd_Zl.setVisibility(View.GONE);
                } else if (trace_status.equals("4")) {
                    mAdd_Zl.setVisibility(View.VISIBLE);
                    mAdd_Zl.setText("╋查看质量验收");
                } else {
                        mAdd_Zl.setVisibility(View.VISIBLE);
                        mAdd_Zl.setText("╋添加质量验收");
                }
                // A final_status of "1" overrides the choice above: check_status "1" shows the
                // view label, anything else the add label, and the button is shown even when
                // trace_status is "0".
                if (final_status.equals("1")){
                    if (check_status.equals("1")){
                        mAdd_Zl.setVisibility(View.VISIBLE);
                        mAdd_Zl.setText("╋查看质量验收");
                    }else{
                        mAdd_Zl.setVisibility(View.VISIBLE);
                        mAdd_Zl.setText("╋添加质量验收");
                    }
                }
            }
        }
    }


    /**事件监听*/
    @Override public void initViewOper() {
        //进度
        mLinear_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every navigation tile first checks that a project is chosen, then looks in
                // mDatas for its own label.
                if (xm_id.equals("")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                }else{
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        // Each entry is parsed again; a match breaks the loop, and a miss only
                        // produces the no-permission toast on the last index, so with an empty
                        // mDatas the click does nothing.
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");

                            if (label.equals("进度")) {

                                break;
                            } else {
                                // The no-permission toast fires only when the last entry is
                                // reached without a match, for example on the third entry of three
                                // when none carries the wanted label.
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry toasts no-permission at once and the loop goes on,
                            // so several bad entries give several toasts.
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }
            }
        });
        //施工通知
        mLinear_sgtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //质量验收
        mAdd_Zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //人员设置权限判断
                for (int i = 0; i < mDatas.size(); i++) {
                    // The acceptance button checks for the construction-task (施工任务) permission,
                    // the same label used by the order list tile.
                    try {
                        JSONObject obj = new JSONObject(mDatas.get(i));
                        String label = obj.getString("label");
                        if (label.equals("施工任务")) {
                            Intent intent = new Intent(getActivity(), Quality_acceptanceActivity.class);
                            intent.putExtra("xmname", xm_name);
                            intent.putExtra("xm_id", xm_id);
                            intent.putExtra("id", task_id);
                            intent.putExtra("person_type", person_type);
                            intent.putExtra("trace_status", trace_status);
                            intent.putExtra("global_id", global_id);
                            // Request code 10 makes onActivityResult reload the task list whatever
                            // result comes back, so a changed trace status updates the button.
                            startActivityForResult(intent, 10);

                            break;
                        } else {
                            if (i == mDatas.size()-1) {
                                ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                            }
                        }

                    } catch (JSONException e) {
                        ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                    }
                }

            }
        });
        //*质量验收,施工任务
        mLinear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_id.equals("")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                }else{
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");

                            // The order list opens only when the construction-task (施工任务)
                            // permission entry is present.
                            if (label.equals("施工任务")) {
                                Intent intent = new Intent(getActivity(), The_order_list_Activity.class);
                                intent.putExtra("prjid", xm_id);
                                intent.putExtra("xmname", xm_name);
                                intent.putExtra("eid", mEid);
                                // The permission entry's "auth" value is forwarded, so the order
                                // list receives the user's level for this module.
                                intent.putExtra("mAuth", obj.getString("auth"));
                                intent.putExtra("global_id", global_id);
                                startActivityForResult(intent, 6);

                                break;
                            } else {
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }

            }
        });
        //*GridView,显示日期/(天气,任务)
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a cell reads its type from the matching mlist entry; "holiday" and
                // "shut" give a notice toast, and other types do nothing here.
                String type = mlist.get(i).getType();
                if (type.equals("holiday")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "今日休假，没有工作内容");
                }else if (type.equals("shut")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "今日停工，没有工作内容");
                }
            }
        });
        mBut_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //*全景图
        mLinear_qjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panorama tile needs a chosen project and the panorama (全景图) permission
                // entry.
                if (xm_id.equals("")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                }else{
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");

                            // The project id and name are passed so the panorama screen opens on
                            // the current project.
                            if (label.equals("全景图")) {
                                Intent intent = new Intent(getActivity(), PanoramaActivity.class);
                                intent.putExtra("project_id", xm_id);
                                intent.putExtra("project_name", xm_name);
                                startActivity(intent);
                                break;
                            } else {
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }
            }
        });
        mLinear_mx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //*现场监控
        mLinear_xcjk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_id.equals("")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                }else{
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");

                            // A match on the on-site monitoring (现场监控) label builds an intent and
                            // leaves the loop; the intent is never started.
                            if (label.equals("现场监控")) {
                                Intent intentX = new Intent(getActivity(), Camera_WebActivity.class);
                                break;
                            } else {
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }
            }
        });
        //*项目资料
        mLinear_xmzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_id.equals("")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                }else{
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");

                            // A match on the project-documents (项目资料) label just ends the loop
                            // with no further action.
                            if (label.equals("项目资料")) {
                                break;
                            } else {
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }
            }
        });
        //变更单
        mLinear_bgd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_id.equals("")) {
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                } else {
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");
                            // Change orders (变更单) are permission-checked, and a match only shows a
                            // coming-soon toast.
                            if (label.equals("变更单")) {
                                ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "敬请期待");
                                break;
                            }else{
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }

            }
        });

        //*质量整改单
        mLinear_zlzgd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_id.equals("")) {
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                } else {
                    //人员设置权限判断
                    for (int i = 0; i < mDatas.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i));
                            String label = obj.getString("label");
                            // Quality rectification orders (质量整改单) work the same way: a match only
                            // shows a coming-soon toast.
                            if (label.equals("质量整改单")) {
                                ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "敬请期待");
                                break;
                            } else {
                                if (i == mDatas.size() - 1) {
                                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                                }
                            }
                        } catch (JSONException e) {
                            ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "您没有操作权限");
                        }
                    }
                }
            }
        });
        //人员
        mTitle_personnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The personnel icon only warns when no project is chosen; with a project it does
                // nothing.
                if (xm_id.equals("")) {
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");

                }
            }
        });
        //消息
        mTitle_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_id.equals("")){
                    ToastUi.getToastEmail().ToastShow_tv(getActivity(), null, "请选择项目");
                    return;
                }else{
                    // The message screen needs no permission entry, only a chosen project; an
                    // empty mType is passed along with the project id and name.
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    intent.putExtra("xmid",xm_id);
                    intent.putExtra("xmname",xm_name);
                    intent.putExtra("mType","");
                    startActivity(intent);
                }
            }
        });
        //标题项目
        mTitle_xm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2 is tested before requestCode, so any request answered with 2 takes this
        // branch and does something only for request 1.
        if (resultCode == 2) {
            if (requestCode == 1){
              // The new project is compared by name, and the reload runs only when the returned
              // name differs from the current one.
              if (!xm_name.equals(data.getStringExtra("xmName"))){
                  xm_name = data.getStringExtra("xmName");
                  xm_id = data.getStringExtra("xmId");
                  mTitle_tv.setText(xm_name);
                  init_Data();
                  //缓存
                  SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("uid" + mEid + xm_id, Context.MODE_PRIVATE);
                  // The remembered task of the newly picked project is read from its own cache
                  // file before the task list is requested.
                  String huan_cun = mSharedPreferences.getString("task_id", "");
                  String mPage = mSharedPreferences.getString("mPage", "1");
                  init_GetProjectTaskList(huan_cun,mPage);
              }
            }

        }else if (requestCode == 6){
            // Result 6 from the order list carries the chosen task's JSON in "data" and the list
            // page in "mPage".
            if (resultCode == 6) {
                try {
                    dd_json = data.getStringExtra("data");
                    JSONObject object = new JSONObject(data.getStringExtra("data"));
                    String title = object.getString("name");
                    String note = object.getString("cycle");
                    task_id = object.getString("private_task_id");
                    global_id = object.getString("global_id");
                    String m_Page = data.getStringExtra("mPage");
                    //三观
                    mTask_name.setText(title);
                    mTask_cycle.setText("持续"+note+"天");
                    mTask_linear.setVisibility(View.VISIBLE);
                    mTask_linear_nodata.setVisibility(View.INVISIBLE);
                    /**【接口】获取利用记录 报告日期Taks.GetTaskReporDates*/
                    init_taskrepordates(task_id, global_id);
                    extract_trace_status(dd_json);
                    // The chosen task id and page are stored under the current enterprise and
                    // project, so later reloads pick the same task in the first pass of
                    // parsing_GetProjectTaskList.
                    SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("uid" + mEid + xm_id, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edits = mySharedPreferences.edit();
                    edits.putString("task_id", task_id);
                    edits.putString("mPage", m_Page);
                    // commit writes at once, before any later reload reads the same file.
                    edits.commit();

                } catch (JSONException e) {
                    mTask_linear.setVisibility(View.INVISIBLE);
                    mTask_linear_nodata.setVisibility(View.VISIBLE);
                }

            }
        }else if (requestCode == 666) {
            if (resultCode == 666) {
                // Result 666 reloads only the report dates for the task already shown.
                init_taskrepordates(task_id, global_id);
            }
        }else if (requestCode == 10) {
            //缓存
            SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("uid" + mEid + xm_id, Context.MODE_PRIVATE);
            // Coming back from the acceptance screen reloads the task list with the cached task id
            // so the shown task and its button state are current.
            String huan_cun = mSharedPreferences.getString("task_id", "");
            String mPage = mSharedPreferences.getString("mPage", "1");
            init_GetProjectTaskList(huan_cun,mPage);
        }
    }
}
