package com.example.tjhd.project_details;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.progress.SQLite.progressDAOImpl;
import com.example.tjhd.project_details.construction_process.progress.SQLite.progressInfo;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.add_date_Dialog;
import com.example.tjhd.project_details.construction_process.tool.Refresh_dban;
import com.example.tjhd.project_details.dialog.Terms_dialog;
import com.example.tjhd.project_details.event.refreshAuth;
import com.example.tjhd.project_details.fragment.fragment_project_details;
import com.example.tjhd.project_details.fragment.project_viewPager;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyStateActivity;
import com.example.tjhd.project_details.material_control.material_control_details_Activity;
import com.example.tjhd.project_details.please_pay.constructor.pay_eventbus;
import com.example.tjhd.project_details.project_todo.adapter.todo_fragment_Adapter;
import com.example.tjhd.project_details.project_todo.tool.todo;
import com.example.tjhd.project_details.starts.view.MySwipeRefreshLayout;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.wz.caldroid.date_bean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * onCreate calls the BaseInterface methods in the order initView, initData, initViewOper, so views
 * and the adapter exist before any request returns.
 */
public class Project_details_Activity extends BaseActivity implements BaseInterface{
    private MySwipeRefreshLayout swipeRefreshView;
    private TextView mTitle_tv;
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private TextView mRecycler_tv;
    private Button mButtonTask;
    private Button mButtonMaterial;
    private LinearLayout mButtonLinear;

    private ArrayList<todo> mDatas;
    /**
     * Maps each menu item id to its auth string, leaving out BAN entries. It is public and static,
     * so every instance and outside class sees the same map; parsing_auth clears and refills it on
     * each successful menu response.
     */
    public static Map<String,String> authMap = new HashMap<>();
    private todo_fragment_Adapter mAdapter;
    private project_viewPager viewPager;
    private LinearLayout viewPager_linear;
    private View viewPager_view;
    private ScrollView mScrollView;
    private TextView mTv_terms;

    /**
     * The id fields start as empty strings, but initData replaces them with getStringExtra
     * results, which are null for missing extras. initView runs before initData, so the adapter's
     * first upDataList still sees the empty strings.
     */
    private String project_id = "";
    private String enterprise_id = "";
    private String enterprise_eid = "";
    private String project_name = "";
    private String global_id = "";
    private String address = "";
    private String duty = "";
    /**
     * Stays true while the menu request is pending; the one-second timer in init_Delay_showdialog
     * shows the loading dialog only if this is still true.
     */
    private boolean is_dialog = true;

    /**
     * Rebuilt on every menu parse: page 1 always, plus page 2 when module_two has entries.
     */
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    /**
     * Last selected page, kept across menu refreshes so the second page can be reselected after
     * the adapter is replaced.
     */
    private int viewPager_position = 0;
    /**
     * Last scroll state reported by the pager; parsing_auth replaces the adapter only while this
     * equals SCROLL_STATE_IDLE.
     */
    private int onPageScrollStateChanged = 0;

    //模块一
    private static ArrayList<String> module_one;
    //模块二
    private static ArrayList<String> module_two;
    /**
     * Returns the static list itself, not a copy, and null until the first successful menu parse
     * assigns it.
     */
    public static  ArrayList<String> getModule_one(){
        return module_one;
    }
    public static  ArrayList<String> getModule_two(){
        return module_two;
    }

    //刷新权限eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(refreshAuth event) {
        // All three subscribers are named XXX and EventBus tells them apart by parameter type.
        // MAIN mode keeps the view updates started from here on the UI thread.
        GetMenu(false);
    }
    //刷新待办eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(Refresh_dban event) {
        // A to-do refresh only re-requests the list and reuses the current authMap.
        mData_list();
    }
    //请款上传后通知刷新eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(pay_eventbus pay_event) {
        mData_list();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        // Registered before the first request; onDestroy unregisters, so events reach the activity
        // only while it exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
        // initFile runs last and is independent of the network calls above it.
        initFile();
    }

    private void initSwipeRefreshLayout(){
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);//顶部背景颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);//刷新颜色
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1200 ms it calls GetMenu(false) and stops the spinner. The spinner stops
                // on that timer, not when the response arrives, and the terms dialog is not
                // reopened because false is passed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //隐藏刷新动画
                        GetMenu(false);
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);//这里设置延迟的时间
            }
        });
    }

    @Override
    public void initView() {
        swipeRefreshView = findViewById(R.id.activity_project_details_SwipeRefreshLayout);
        mFinish = findViewById(R.id.activity_project_details_finish);
        mTitle_tv = findViewById(R.id.activity_project_details_title_tv);
        mRecycler = findViewById(R.id.activity_project_details_recyclerView);
        mRecycler_tv = findViewById(R.id.activity_project_details_recyclerView_tv);
        mButtonTask = findViewById(R.id.activity_project_details_button_task);
        mButtonMaterial = findViewById(R.id.activity_project_details_button_material);
        mButtonLinear = findViewById(R.id.activity_project_details_button_linear);
        viewPager = findViewById(R.id.activity_project_details_viewpager);
        viewPager_linear = findViewById(R.id.activity_project_details_viewpager_linear);
        viewPager_view = findViewById(R.id.activity_project_details_viewpager_linear_view);
        mScrollView = findViewById(R.id.activity_project_details_ScrollView);
        mTv_terms  = findViewById(R.id.activity_project_details_terms);
        // canScrollVertically returns false, so the RecyclerView never scrolls on its own and
        // every row is laid out in the surrounding layout.
        mRecycler.setLayoutManager(new LinearLayoutManager(act){
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //初始待办适配器
        mAdapter = new todo_fragment_Adapter(act);
        // Binds an empty (null) list first so the RecyclerView has an adapter before the to-do
        // response arrives.
        mAdapter.upDataList(null, project_id,enterprise_eid,enterprise_id,project_name,global_id,authMap,duty);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // Each getStringExtra returns null when the caller did not put that key.
        project_id = intent.getStringExtra("project_id");
        enterprise_id = intent.getStringExtra("enterprise_id");
        project_name = intent.getStringExtra("project_name");
        enterprise_eid = intent.getStringExtra("enterprise_eid");
        global_id = intent.getStringExtra("global_id");
        address = intent.getStringExtra("address");
        duty = intent.getStringExtra("duty");
        // Stored in a static field for other classes; onDestroy resets it to an empty string.
        Utils_Sp.global_Id = global_id;

        mTitle_tv.setText(project_name);
        // true marks the first load, the only case in which parsing_auth may open the terms
        // dialog.
        GetMenu(true);

        // Called after GetMenu is enqueued. The response callback runs on the main thread after
        // this method returns, so is_dialog is set to true before init_Delay_dissmissdialog can
        // clear it.
        init_Delay_showdialog();
    }
    /**
     * Requests the menu for global_id. Code 200 parses it, 10101 clears stored preferences,
     * finishes all tracked activities and opens LoginActivity, and any other code shows the server
     * message. Every response and failure also dismisses the loading dialog. The is flag is only
     * forwarded to parsing_auth.
     */
    private void GetMenu(boolean is){
        ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
        retrofitService.postEnterprise_Project_GetMenu("Enterprise.Project.GetMenu",global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyStr = responseCode.getBodyString(response);//返回服务的json值
                        String code = Utils_Json.getCode_result(bodyStr);
                        if (code.equals("200")){
                            parsing_auth(bodyStr,is);
                        }else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act,LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(bodyStr));
                        }
                        init_Delay_dissmissdialog();

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        init_Delay_dissmissdialog();

                    }
                });
    }
    private void parsing_auth(String bodyStr,boolean is){
        // Clearing first ensures ids dropped by the server do not keep their old auth.
        if (authMap.size() != 0){authMap.clear();}
        try {
            JSONObject jsonObject = new JSONObject(bodyStr);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // New lists each call, so callers holding the old lists from getModule_one or
            // getModule_two keep stale copies.
            module_one = new ArrayList<>();
            module_two = new ArrayList<>();

            for (int i = 0;i < jsonArray.length();i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                String attribute = js.getString("attribute");
                String auth = js.getString("auth");
                // ROUTE entries fill module_one up to 10 and the rest go to module_two. For
                // example, 13 non-BAN ROUTE entries give 10 and 3, so a second page is added.
                // Every non-BAN entry, route or not, lands in authMap.
                if (!auth.equals("BAN")){//非BAN才来解析
                    if (attribute.equals("ROUTE")){
                        if (module_one.size()<10){
                            module_one.add(js.toString());
                        }else {
                            module_two.add(js.toString());
                        }
                    }
                    // If a later entry throws, the loop stops at the catch and keeps the entries
                    // already read; if "data" is missing, both lists stay empty and the
                    // single-page layout is used.
                    authMap.put(js.getString("id"),js.getString("auth"));
                }
            }
        } catch (JSONException e) {
        }

        // Must run after authMap is refilled, since visibility is read from it.
        buttonVisible();//控制按钮的隐藏与显示

        //首次进入且有条款权限时弹出条款对话框
        if (is){
            // Needs both the first load and a "tzzt" key with any non-BAN value.
            if (authMap.get("tzzt") != null ){
                show_terms_dialog(true);
            }
        }

        // Runs after authMap is refilled, so the adapter gets the current permissions with the new
        // rows.
        mData_list();//刷新待办事项
        fragment_list = new ArrayList<>();
        fragment_list.add(new fragment_project_details(1));

        boolean noScroll;
        // One page: the indicator container is set to 14dp and swiping is disabled. Two pages:
        // 28dp and swiping is enabled. dip2px converts these to pixels for the screen density.
        if (module_two.size() == 0){
            float viewPager_width = 14;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager_linear.getLayoutParams();
            params.width = Util.dip2px(act,viewPager_width);
            viewPager_linear.setLayoutParams(params);
            noScroll = true;
        }else {
            fragment_list.add(new fragment_project_details(2));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager_linear.getLayoutParams();
            float viewPager_width = 28;
            params.width = Util.dip2px(act,viewPager_width);
            viewPager_linear.setLayoutParams(params);
            noScroll = false;
        }
        // While a swipe is in progress the old adapter stays in place, even though fragment_list
        // has already been rebuilt.
        if (onPageScrollStateChanged == ViewPager.SCROLL_STATE_IDLE){
            viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(),fragment_list));
        }

        // With no ROUTE entries the indicator strip is hidden, though page 1 is still attached.
        if (module_one.size() == 0){
            viewPager_linear.setVisibility(View.GONE);
        }else {
            viewPager_linear.setVisibility(View.VISIBLE);
        }
        // Goes back to page 2 only if the user was on it and a second page still exists; if the
        // menu shrank to one page, the page-2 marker view is hidden.
        if (viewPager_position == 1 && !noScroll){
            viewPager.setCurrentItem(1);//设置显示第二个页面
            viewPager_view.setVisibility(View.VISIBLE);
        }else {
            viewPager_view.setVisibility(View.GONE);
        }
        viewPager.setNoScroll(noScroll);//false为开启滑动，true为禁止滑动

        // The listener feeds onPageScrollStateChanged and viewPager_position, which the next call
        // to this method reads.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {
                onPageScrollStateChanged = state;
            }

            // 当前页面被滑动时调用
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // 当新的页面被选中时调用
            @Override
            public void onPageSelected(int position) {
                viewPager_position = position;
                if (position == 0){
                    viewPager_view.setVisibility(View.GONE);
                }else {
                    viewPager_view.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void buttonVisible(){
        // A button is shown only when its key maps exactly to "RW". For example, tbsgrz mapped to
        // "R" hides the task button, and a missing key also hides it.
        mButtonTask.setVisibility((authMap.get("tbsgrz") != null && authMap.get("tbsgrz").equals("RW")) ? View.VISIBLE : View.GONE);
        mButtonMaterial.setVisibility((authMap.get("tbclrz") != null && authMap.get("tbclrz").equals("RW")) ? View.VISIBLE : View.GONE);
        // Reads the visibility just set on the two buttons, so the container hides only when both
        // are hidden.
        mButtonLinear.setVisibility((mButtonTask.getVisibility() == View.VISIBLE || mButtonMaterial.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
    }

    //刷新待办事项
    private void mData_list(){
        // Today's date in yyyy-MM-dd for the device's default time zone, sent as the to-do query
        // date.
        Date date = new Date();//注意是java.util包
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String date_time = sdf.format(date);

        //请求待办事项
        ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
        // The last argument is passed as the string "false". Failures are ignored, so the previous
        // rows stay on screen.
        retrofitService.postV3En_ToDoList_GetTodoList("V3En.ToDoList.GetTodoList",project_id,date_time,"false")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyStr = responseCode.getBodyString(response);//返回服务的json值
                        String code = Utils_Json.getCode_result(bodyStr);
                        if (code.equals("200")){
                            parsing_json(bodyStr);
                        }else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act,LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(bodyStr));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Returns an empty array for a null object or for a key that is missing or not an array. The
     * section loops in parsing_json then run zero times instead of throwing.
     */
    private JSONArray getJSONArray(JSONObject jsonObject,String key){
        JSONArray jsonArray;
        if (jsonObject == null){
            jsonArray = new JSONArray();
            return jsonArray;
        }
        try {
            jsonArray = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    private void parsing_json(String bodyStr){
        JSONObject jsonObject = null;
        // If the body parses but has no "data" object, jsonObject stays the outer object and the
        // lookups below search that instead; if the body does not parse, it stays null and every
        // section is empty.
        try {
            jsonObject = new JSONObject(bodyStr);
            jsonObject = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
        }
        JSONArray material = getJSONArray(jsonObject,"material");//材料跟踪
        JSONArray problem = getJSONArray(jsonObject,"problem");//问题提报
        JSONArray rectify = getJSONArray(jsonObject,"rectify");//销项整改
        JSONArray change = getJSONArray(jsonObject,"change");//变更
        JSONArray qualityInspect = getJSONArray(jsonObject,"qualityInspect");//过程验收
        JSONArray payment = getJSONArray(jsonObject,"payment");//请款
        JSONArray diary = getJSONArray(jsonObject,"diary");//施工日志
        JSONArray diaryComment = getJSONArray(jsonObject,"diary_comment");//施工日志评论
        JSONArray completed = getJSONArray(jsonObject,"completed");//竣工验收
        JSONArray settlementLwjs = getJSONArray(jsonObject,"settlementLwjs");//劳务结算
        JSONArray settlementJgjs = getJSONArray(jsonObject,"settlementJgjs");//竣工结算
        JSONArray task = null;
        try {
            // Reads data.task.cl. A missing "task" object throws from getJSONObject and falls back
            // to an empty array.
            task = getJSONArray(jsonObject == null ? null : jsonObject.getJSONObject("task"),"cl");//施工任务里面的材料管控
        } catch (JSONException e) {
            task =  new JSONArray();
        }

        // Rebuilt on every response in a fixed section order. Type 0 rows are section headers
        // whose second argument is the title.
        mDatas = new ArrayList<>();

        //请款
        boolean is_flags = true;
        // Only payments whose aboutMe reads "true" are listed, and the header is added lazily. For
        // example, aboutMe values false, true, true give one header and two type 8 rows; all false
        // gives no header. getString turns a boolean true into "true".
        for (int i = 0;i<payment.length();i++){
            try {
                JSONObject jsobj = payment.getJSONObject(i);
                String aboutMe = jsobj.getString("aboutMe");
                if (aboutMe.equals("true")){
                    if (is_flags){
                        mDatas.add(new todo(0,"请款"));
                        is_flags = false;
                    }
                    mDatas.add(new todo(8, payment.get(i).toString()));
                }
            } catch (JSONException e) {
            }
        }
        //施工日志
        is_flags = true;
        for (int i = 0;i<diary.length();i++){
            try {
                if (is_flags){
                    mDatas.add(new todo(0,"施工日志"));
                    is_flags = false;
                }
                mDatas.add(new todo(6, diary.get(i).toString()));
            } catch (JSONException e) {
            }
        }
        for (int i = 0;i<diaryComment.length();i++){
            try {
                if (is_flags){
                    mDatas.add(new todo(0,"施工日志"));
                    is_flags = false;
                }
                mDatas.add(new todo(7, diaryComment.get(i).toString(),"施工日志"));
            } catch (JSONException e) {
            }
        }
        //施工任务-材料管控
        for (int i = 0;i<task.length();i++) {
            try {
                // These sections add their header at index 0. That is safe because the get(i) that
                // follows stays within bounds.
                if (i == 0){
                    mDatas.add(new todo(0,"材料管控"));
                }
                mDatas.add(new todo(10, task.get(i).toString(),"材料管控" ));
            } catch (JSONException e) {
            }
        }
        //材料跟踪
        for (int i = 0;i<material.length();i++) {
            try {
                if (i == 0){
                    mDatas.add(new todo(0,"材料跟踪"));
                }
                mDatas.add(new todo(2, material.get(i).toString()));
            } catch (JSONException e) {
            }
        }
        //问题提报
        for (int i = 0;i<problem.length();i++) {
            try {
                if (i == 0){
                    mDatas.add(new todo(0,"问题提报"));
                }
                mDatas.add(new todo(3, problem.get(i).toString()));
            } catch (JSONException e) {
            }
        }
        //销项整改
        for (int i = 0;i<rectify.length();i++) {
            try {
                if (i == 0){
                    mDatas.add(new todo(0,"销项整改"));
                }
                // Rectify rows reuse view type 3 with problem rows; only the header differs.
                mDatas.add(new todo(3, rectify.get(i).toString()));
            } catch (JSONException e) {
            }
        }
        //过程验收
        is_flags = true;
        for (int i = 0;i<qualityInspect.length();i++) {
            try {
                if (is_flags){
                    mDatas.add(new todo(0,"过程验收"));
                    is_flags = false;
                }
                mDatas.add(new todo(9,  qualityInspect.get(i).toString(), "过程验收"));
            } catch (JSONException e) {
            }
        }
        //竣工验收
        is_flags = true;
        for (int i = 0;i<completed.length();i++) {
            try {
                if (is_flags){
                    mDatas.add(new todo(0,"竣工验收"));
                    is_flags = false;
                }
                mDatas.add(new todo(11,  completed.get(i).toString(),"竣工验收"));
            } catch (JSONException e) {
            }
        }
        //竣工结算
        is_flags = true;
        for (int i = 0;i<settlementJgjs.length();i++) {
            try {
                if (is_flags){
                    mDatas.add(new todo(0,"竣工结算"));
                    is_flags = false;
                }
                mDatas.add(new todo(12, settlementJgjs.get(i).toString(),"竣工结算"));
            } catch (JSONException e) {
            }
        }
        //劳务结算
        is_flags = true;
        for (int i = 0;i<settlementLwjs.length();i++) {
            try {
                if (is_flags){
                    mDatas.add(new todo(0,"劳务结算"));
                    is_flags = false;
                }
                // Both settlement kinds use type 12, and the third argument tells them apart.
                mDatas.add(new todo(12, settlementLwjs.get(i).toString(),"劳务结算"));
            } catch (JSONException e) {
            }
        }
        //变更
        for (int i = 0;i<change.length();i++) {
            try {
                if (i == 0){
                    mDatas.add(new todo(0,"变更(洽商)"));
                }
                mDatas.add(new todo(4, change.get(i).toString()));
            } catch (JSONException e) {
            }
        }
        // Checked before the trailing row is added, so the empty-state text shows when there are
        // no real rows even though the list is never empty.
        if (mDatas.size() == 0){
            mRecycler_tv.setVisibility(View.VISIBLE);
        }else {
            mRecycler_tv.setVisibility(View.GONE);
        }
        // An empty-titled header row is always appended as the last row.
        mDatas.add(new todo(0,""));
        mAdapter.upDataList(mDatas,project_id,enterprise_eid,enterprise_id,project_name,global_id,authMap,duty);
    }
    /**
     * Sets is_dialog, then a one-second timer shows the loading dialog only if no menu response
     * has cleared the flag by then. A response under a second shows no dialog. Only the onCreate
     * path starts this timer.
     */
    private void init_Delay_showdialog
            (){
        is_dialog = true;
        CountDownTimer timer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (is_dialog){
                    Util.showdialog(act,"");
                }
            }
        }.start();
    }
    private void init_Delay_dissmissdialog(){

        // Clearing the flag stops a pending timer from showing the dialog later, and dismiss
        // closes one already showing.
        is_dialog = false;
        Util.dialog_dismiss();
    }

    //返回页面时刷新权限与待办事项
    @Override
    protected void onRestart() {
        super.onRestart();
        // GetMenu ends by calling mData_list, so returning to this screen refreshes both the
        // permissions and the to-dos, without the terms dialog.
        GetMenu(false);
    }

    @Override
    public void initViewOper() {
        mTv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with false, as a manual view rather than the first-load prompt.
                show_terms_dialog(false);
            }
        });

        mAdapter.setOnItemClickListener(new todo_fragment_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String mJson) {
                JSONObject jsonObject_RZ = null;
                String date = "";
                try {
                    jsonObject_RZ = new JSONObject(mJson);
                    // If the row JSON has no "date", date stays "" and the key below is built from
                    // uid, enterprise_eid and project_id only.
                    date = jsonObject_RZ.getString("date");
                } catch (JSONException e) {
                }
                // Per-user, per-project, per-day key used both for the pending-upload entry in
                // MyApplication and for the local progress draft.
                String user_item_id = Utils_Sp.get_uid(act)+enterprise_eid+project_id+date;
                if (MyApplication.get(user_item_id,false) != null){
                    // While an upload for that key is recorded, the user is asked first. "重新填写"
                    // removes the record and continues to CheckReport; the other choice does
                    // nothing.
                    Util.show_button_Dialog(act,"正在上传中","继续等待","重新填写","");
                    // Copied because date is reassigned above and the anonymous listener can
                    // capture only effectively final locals.
                    String finalDate = date;
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String mText) {
                            if (mText.equals("重新填写")){
                                MyApplication.remove(user_item_id);
                                CheckReport(finalDate, user_item_id);
                            }
                        }
                    });
                }else {
                    CheckReport(date, user_item_id);

                }

            }

            @Override
            public void onCLGKItemClick(int position, String mJson) {
                Intent intent = new Intent(act,material_control_details_Activity.class);
                intent.putExtra("code",mJson);
                intent.putExtra("project_name",project_name);
                intent.putExtra("address",address);
                intent.putExtra("global_id",global_id);
                intent.putExtra("duty",duty);
                intent.putExtra("show_button",true);
                intent.putExtra("mType","");

                startActivity(intent);
            }

        });


        mButtonTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog at once. Every non-200 branch and onFailure dismiss it,
                // and on 200 init_Calendar dismisses it after showing the date dialog.
                Util.showdialog(act,"隐藏");
                //施工任务日期
                ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
                retrofitService.postV3En_Construction_Calendar("V3En.Construction.Calendar",project_id)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String bodyStr = responseCode.getBodyString(response);//返回服务的json值
                                String code = Utils_Json.getCode_result(bodyStr);
                                if (code.equals("200")){
                                    init_Calendar(bodyStr);//展示日历弹框
                                }else if (code.equals("10101")){
                                    Util.dialog_dismiss();
                                    Utils_Sp.DeleteAll(act);
                                    ActivityCollectorTJ.finishAll(act);
                                    startActivity(new Intent(act,LoginActivity.class));
                                }else {
                                    Util.dialog_dismiss();
                                    Util.showToast(act,Utils_Json.getCode_msg(bodyStr));
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                Util.dialog_dismiss();
                            }
                        });
            }
        });
        mButtonMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showdialog(act,"隐藏");
                //材料日志日期
                ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
                // Same pattern as the task button, keyed by global_id instead of project_id;
                // parseDiary dismisses the loading dialog on success.
                retrofitService.postTask_Material_GetDiary("Task.Material.GetDiary",global_id)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String bodyStr = responseCode.getBodyString(response);//返回服务的json值
                                String code = Utils_Json.getCode_result(bodyStr);
                                if (code.equals("200")){
                                    parseDiary(bodyStr);//展示日历弹框
                                }else if (code.equals("10101")){
                                    Util.dialog_dismiss();
                                    Utils_Sp.DeleteAll(act);
                                    ActivityCollectorTJ.finishAll(act);
                                    startActivity(new Intent(act,LoginActivity.class));
                                }else {
                                    Util.dialog_dismiss();
                                    Util.showToast(act,Utils_Json.getCode_msg(bodyStr));
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                Util.dialog_dismiss();
                            }
                        });
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Reads data.diary. If "data" is missing, it falls back to an empty object, and then to an
     * empty array. Entries lacking "date" or a boolean "report" are skipped, and the first parsed
     * date becomes the dialog's default.
     */
    private void parseDiary(String bodyStr){
        JSONObject jsonObject;
        ArrayList<date_bean> list = new ArrayList<>();
        try {
            jsonObject = new JSONObject(bodyStr);
            jsonObject = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        JSONArray jsa;
        try {
            jsa = jsonObject.getJSONArray("diary");
        } catch (JSONException e) {
            jsa = new JSONArray();
        }
        String default_Date = "";
        for (int i = 0;i < jsa.length();i++){
            try {
                JSONObject js = jsa.getJSONObject(i);
                String date = js.getString("date");
                if (default_Date.equals("")){
                    default_Date = date;
                }

                boolean report = js.getBoolean("report");
                // Every diary day gets an empty label and true as the fourth argument, unlike
                // init_Calendar, which reads is_allowed.
                list.add(new date_bean(date,"",report,true));
            } catch (JSONException e) {
            }
        }
        add_date_Dialog dialog = new add_date_Dialog(act,list,default_Date);
        dialog.setCancelable(false);//点击其他地方不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        // Sizing is applied after show(), and the loading dialog is dismissed once the date dialog
        // is up.
        setAttributes(dialog);
        Util.dialog_dismiss();
        dialog.setOnMyClickListener(new add_date_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String date, String text) {
                Intent intent = new Intent(act, materialDailyStateActivity.class);
                intent.putExtra("global_id",global_id);
                intent.putExtra("date",date);
                intent.putExtra("project_name",project_name);
                intent.putExtra("address",address);
                intent.putExtra("duty",duty);
                // The listed dates come from the diary endpoint and are always opened with auth
                // "RW".
                intent.putExtra("auth","RW");//只能编辑所以只传RW
                startActivity(intent);
            }
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Terms dialog, non-cancellable, sized to 90% of display width and 70% of height. For example,
     * a 1080x1920 display gives 972x1344. The boolean is passed through to Terms_dialog and is
     * true only on first load.
     */
    private void show_terms_dialog(boolean is){
        Terms_dialog dialog = new Terms_dialog(act,global_id,is);//提示对话框
        dialog.setCancelable(false);//点击其他地方不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7
        dialog.getWindow().setAttributes(p);     //设置生效

    }

    /**
     * Builds one date_bean per day from the "data" array. Days without a "date" are skipped, and
     * the first parsed date is the default.
     */
    private void init_Calendar(String bodyStr){
        JSONArray jsonArray;
        ArrayList<date_bean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(bodyStr);
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        String default_Date = "";
        for (int i = 0;i < jsonArray.length();i++){
            try {
                JSONObject js = jsonArray.getJSONObject(i);
                String date = js.getString("date");
                if (default_Date.equals("")){
                    default_Date = date;
                }
                JSONArray status;
                try {
                    status = js.getJSONArray("status");
                } catch (JSONException e) {
                    status = new JSONArray();
                }
                String std = "";
                boolean is_input = false;
                // Later status items overwrite std, so the last of "停工" or "休假" wins. For example,
                // ["休假","已填报"] gives std "休" and is_input true; an empty array gives "" and false.
                for (int j = 0;j<status.length();j++){
                    String item = status.getString(j);
                    if (item.equals("停工")){
                        std = "停";
                    }else if (item.equals("休假")){
                        std = "休";
                    }else if (item.equals("已填报")){
                        is_input = true;
                    }
                }
                boolean is_switch = false;
                try {
                    // Only is_allowed reading "true" enables the day; a missing key gives false.
                    // getString also turns a boolean true into "true".
                    is_switch = js.getString("is_allowed").equals("true");
                } catch (JSONException e) {
                    is_switch = false;
                }
                list.add(new date_bean(date,std,is_input,is_switch));
            } catch (JSONException e) {
            }
        }

        add_date_Dialog dialog = new add_date_Dialog(act,list,default_Date);
        dialog.setCancelable(false);//点击其他地方不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        setAttributes(dialog);
        Util.dialog_dismiss();
        dialog.setOnMyClickListener(new add_date_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String date,String text) {
                // Same upload-in-progress check as a to-do row click, using the date chosen in the
                // calendar.
                String user_item_id = Utils_Sp.get_uid(act)+enterprise_eid+project_id+date;
                if (MyApplication.get(user_item_id,false) != null){
                    Util.show_button_Dialog(act,"正在上传中","继续等待","重新填写","");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String mText) {
                                if (mText.equals("重新填写")){
                                    MyApplication.remove(user_item_id);
                                    CheckReport(date, user_item_id);
                                }
                        }
                    });
                }else {
                    CheckReport(date, user_item_id);
                }
            }
            @Override
            public void onDismiss() {

            }
        });
    }
    /**
     * Stretches the date dialog to the full display width and to MATCH_PARENT height.
     */
    private void setAttributes(add_date_Dialog dialog){
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = act.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    //根据日期跳转不同的施工填报
    private void CheckReport(String date, String user_item_id){
        //施工填报前校验
        ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
        // Asks the server for the fill status of project_id on that date before any form opens.
        // Code 10101 logs out as elsewhere, and failures are silent.
        retrofitService.postV3En_Construction_CheckReportStatus("V3En.Construction.CheckReportStatus", project_id,date)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyStr = responseCode.getBodyString(response);//返回服务的json值
                        String code = Utils_Json.getCode_result(bodyStr);
                        if (code.equals("200")){
                            JSONObject jsonObj;
                            // If parsing fails, fill_status stays "" and the code takes the "编辑"
                            // branch, because only the exact string "false" means a fill is
                            // needed.
                            String fill_status = "";
                            try {
                                jsonObj = new JSONObject(bodyStr);
                                jsonObj = jsonObj.getJSONObject("data");
                                fill_status = jsonObj.getString("fill_status");//取出填报状态
                            } catch (JSONException e) {

                            }

                            progressDAOImpl progress_impl = new progressDAOImpl(act);
                            // Needs a fill. If a draft saved under user_item_id has JSON, the user
                            // picks "确认" to pass that JSON on or "取消" to start empty.
                            if (fill_status.equals("false")){//需要进度填报
                                progressInfo info = progress_impl.getProgress(user_item_id);
                                if (info.getJson() != null){
                                    Util.show_button_Dialog(act,"检查到当前进度填报有上传失败后自动保存的文档，是否恢复?","确认","取消","");
                                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(String mText) {
                                            if (mText.equals("确认")){
                                                String json = info.getJson();
                                                start_fill("填报",json,date,bodyStr);
                                            }else if (mText.equals("取消")){
                                                start_fill("填报","",date,bodyStr);
                                            }
                                        }
                                    });
                                }else {
                                    start_fill("填报","",date,bodyStr);
                                }
                            }else {//不需要进度填报
                                // No fill needed, so any stored draft for this key is deleted
                                // before opening in "编辑" mode.
                                if(progress_impl.isExists(user_item_id)){
                                    progress_impl.deleteProgress_min(user_item_id);
                                }
                                start_fill("编辑","",date,bodyStr);
                            }
                        }else if (code.equals("10101")){

                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act,LoginActivity.class));
                        }else {

                            Util.showToast(act,Utils_Json.getCode_msg(bodyStr));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
    private void start_fill(String title,String json,String date,String bodyStr){

    }

    /**
     * Makes sure the app folder exists on internal storage. A plain file with that name is deleted
     * first so mkdirs can create the directory, and any exception is swallowed.
     */
    private void initFile(){
        try {
            String path = Util.getInnerSDCardPath()+"/ExampleApp/";//SD卡路径
            File file = new File(path);
            /* 判断文件夹是否存在,如果不存在则创建文件夹 */
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; the two static ids are reset so later screens do not
        // see this project's values.
        EventBus.getDefault().unregister(this);
        ActivityCollectorTJ.useModuleId = "";
        Utils_Sp.global_Id = "";
    }
    /**
     * Pager adapter over the list it is given. It holds that list by reference, so getCount and
     * getItem follow the list passed at construction.
     */
    class Construction_Adapter extends FragmentPagerAdapter {
        private List<Fragment> frags;
        public Construction_Adapter(FragmentManager fm, List<Fragment> frags) {
            super(fm);
            this.frags = frags;
        }
        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }
    }
    private void Clock_Insert(String Report_Date,String status){
        ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
        // Posts a clock record with a fixed "2", global_id, the date and status. A 200 response
        // does nothing more, 10101 logs out and other codes show the server message.
        retrofitService.postV3Tj_Clock_Insert("V3Tj.Clock.Insert","2",global_id,Report_Date, status)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyStr = responseCode.getBodyString(response);//返回服务的json值
                        String code = Utils_Json.getCode_result(bodyStr);
                        if (code.equals("200")){
                        }else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act,LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(bodyStr));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

}
