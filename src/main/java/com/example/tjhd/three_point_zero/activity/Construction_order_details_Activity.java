/*
 * Shows one construction task's details as a single scrolling list with two tabs. The list is
 * fetched from the server and flattened into typed order_details rows for
 * Construction_order_details_Adapter. onCreate builds views and listeners, reads intent extras and
 * starts the request, wires item clicks, then sets up pull-to-refresh. Parsing_json builds the
 * rows, and along the way initdataObj/initdataArr walk the gantt tree to fill the children text.
 * Tab taps scroll the list through moveToPosition, which can finish in a second pass via
 * canScroll/scrollToPosition; finger-driven scrolls set isRecyclerScroll so the selected tab
 * follows the first visible row.
 */
package com.example.tjhd.three_point_zero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.three_point_zero.adapter.Construction_order_details_Adapter;
import com.example.tjhd.three_point_zero.structure.order_details;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//****************************************工程项目详情界面**********************************************************/
public class Construction_order_details_Activity extends BaseActivity implements BaseInterface {
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private Construction_order_details_Adapter mAdapter;
    private ArrayList<order_details> mData;
    /**
     * True after a finger touches the list and false after a tab tap; onScrolled updates the tab
     * only while it is true, so scrolls started by a tab tap do not move the tab selection back.
     */
    private boolean isRecyclerScroll;
    /**
     * Set by moveToPosition when the target row was below the visible range; the next scroll-state
     * change consumes it and calls moveToPosition again with scrollToPosition, this time aligning
     * that row to the top.
     */
    private boolean canScroll;
    private int scrollToPosition;
    private TabLayout tabLayout;
    /**
     * Order matters: onTabSelected maps index 0 to the type-1 header row and index 1 to the
     * type-11 header row.
     */
    private String[] tabTxt = {"任务详情","清单详情"};
    private ImageView mFinish;

    /**
     * Filled from intent extras in initData; code and global_id are sent with the task request,
     * and final_status is later overwritten by the value in the parsed task.
     */
    private String global_id,xm_id,xmName,mAuth,code,final_status;
    /**
     * Static, so the last value read from an intent stays visible through the class rather than
     * per instance.
     */
    public static String price_status;

    private String mEid="";//企业id
    private String mTask_id="";
    private String mTask_is_check="0";
    /**
     * Comma-joined names of type "2" gantt nodes; initdataObj only appends to it, so it must be
     * emptied before each reload.
     */
    private String children="";
    private int lastPos;
    /**************************************************************************************************************/
    //*********************************************程序入口***********************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_order_details);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    /**************************************************************************************************************/
    //*********************************************下拉刷新***********************************************************//
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads after a 1200 ms delay; init is asynchronous, so the spinner is hidden
                // right after the request starts, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without this reset a refresh would append the gantt names again, e.g.
                        // "A,B" becoming "A,B,A,B".
                        children="";
                        init();
                        swipeRefreshView.setRefreshing(false);   //false是关闭
                    }
                }, 1200);
            }
        });
    }
    /*********************************************init_listener*******************************************/
    @Override
    public void initView() {
        swipeRefreshView= (SwipeRefreshLayout) findViewById(R.id.activity_construction_order_details_SwipeRefreshLayout);
        this.recyclerView=(RecyclerView)findViewById(R.id.activity_construction_order_details_recyclerView);

        tabLayout = (TabLayout)findViewById(R.id.activity_construction_order_details_tablayout);
        mFinish= findViewById(R.id.activity_construction_order_details_finish);

        //添加tab
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }

        manager = new LinearLayoutManager(this);
        //设置layoutManager
        this.recyclerView.setLayoutManager(manager);

        mAdapter =new Construction_order_details_Adapter(act);
       // The adapter starts with no rows and height 0; Parsing_json later replaces both once the
       // response is parsed.
       mAdapter.updataList(null,0);
        this.recyclerView.setAdapter(mAdapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tapped tab to the row type to jump to: tab 0 to type 1, tab 1 to type
                // 11, and a third index to type 1117.
                int position = tab.getPosition();//切换到的position
                int a=0;//需要跳转到类型
                // Clearing the flag keeps the coming programmatic scroll from re-selecting tabs in
                // onScrolled.
                isRecyclerScroll=false;
                switch (position){
                    case 0:
                        a=1;
                        break;
                    case 1:
                        a=11;
                        break;
                    case 2:
                        a=1117;
                        break;
                    default:
                        break;
                }

                // mData stays null until the first successful response, so a tab tap before that
                // does nothing.
                for (int i = 0; mData != null && i <mData.size() ; i++) {
                    if(mData.get(i).getType()==a){
                        moveToPosition(manager,recyclerView,i);
                        // After the first match a is set to a type no row uses, so only the first
                        // row of the wanted type is scrolled to.
                        a=1111111;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger press marks the scroll as user-driven; returning false leaves the
                // event to the RecyclerView so normal scrolling still works.
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    isRecyclerScroll = true;
                }return false;
            }
        });
        //手指触摸RecyclerView后，滚动时根据第一个可见item联动tab
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second pass of a scroll to a row that started off-screen: by now the row is
                // visible, so moveToPosition takes its offset branch.
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(manager,recyclerView,scrollToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    //我们不去手动更改,让recyclerview自动滑动,我们只更改值
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getType()==1||mData.get(i).getType()==2||mData.get(i).getType()==9
                                ||mData.get(i).getType()==3||mData.get(i).getType()==4||mData.get(i).getType()==5
                                ||mData.get(i).getType()==6||mData.get(i).getType()==7||mData.get(i).getType()==8){//任务
                            if(firstVisibleItem==i){
                                tabLayout.setScrollPosition(0,0f,true);
                            }
                        }else if(mData.get(i).getType()==11||mData.get(i).getType()==112||mData.get(i).getType()==119
                                ||mData.get(i).getType()==113||mData.get(i).getType()==114||mData.get(i).getType()==115
                                ||mData.get(i).getType()==116||mData.get(i).getType()==117||mData.get(i).getType()==118){//清单底下
                            if(firstVisibleItem==i){
                                tabLayout.setScrollPosition(1,0f,true);
                            }
                        }else if(mData.get(i).getType()==111||mData.get(i).getType()==1112||mData.get(i).getType()==1119
                                ||mData.get(i).getType()==1113||mData.get(i).getType()==1114||mData.get(i).getType()==1115
                                ||mData.get(i).getType()==1116||mData.get(i).getType()==1117||mData.get(i).getType()==1118){//任务清单底下
                            if(firstVisibleItem==i){
                                tabLayout.setScrollPosition(2,0f,true);
                            }
                        }else if(mData.get(i).getType()==1111||mData.get(i).getType()==11112||mData.get(i).getType()==11119
                                ||mData.get(i).getType()==11113||mData.get(i).getType()==11114||mData.get(i).getType()==11115
                                ||mData.get(i).getType()==11116||mData.get(i).getType()==11117||mData.get(i).getType()==11118){//任务清单底下
                            if(firstVisibleItem==i){
                                tabLayout.setScrollPosition(3,0f,true);
                            }
                        }
                    }
                }
            }
        });
    }
    /***************************************init_data******************************************************************/
    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // getStringExtra gives null for any extra the caller did not put.
        xm_id = intent.getStringExtra("xm_id");
        xmName=intent.getStringExtra("xmname");
        mAuth=intent.getStringExtra("mAuth");
        code=intent.getStringExtra("code");
        price_status=intent.getStringExtra("price_status");
        global_id=intent.getStringExtra("global_id");
        final_status=intent.getStringExtra("final_status");
        init();
    }
    //***********************************************************************************************
    private void init() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        Util.showdialog(act,"");
        ApiManager.getInstance().create(ApiService.class).postV3En_Task_GetTask("V3En.Task.GetTask",xm_id,code,global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        // This local code shadows the field of the same name: "200" parses the
                        // body, "10101" clears stored preferences, closes every activity and opens
                        // login, and anything else shows the server's message.
                        String code = Utils_Json.getCode_result(json);
                        Util.dialog_dismiss();
                        if (code.equals("200")){
                            Parsing_json( json);
                        }else if(code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);
                        }else {
                            String msg = Utils_Json.getCode_msg(json);
                            Util.showToast(act, msg);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed call only closes the dialog; the list keeps whatever rows it
                        // had.
                        Util.dialog_dismiss();
                    }
                });
    }

    private void Parsing_json(String json) {
        // A new list is built on every parse; the adapter only sees it when the posted runnable at
        // the end runs.
        mData =new ArrayList<>();
        //解析模块
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject task = data.getJSONObject("task");
            JSONObject task_user;
            // task_user is optional: when absent, an empty object stands in so every role array
            // below falls back to empty.
            try {
                task_user= data.getJSONObject("task_user");
            }catch (JSONException e){
                    task_user=new JSONObject();
            }
            //项目
            JSONObject project = data.getJSONObject("project");
            JSONObject task_gantt = data.getJSONObject("task_gantt");
            JSONObject task_quota = data.getJSONObject("task_quota");
            JSONArray task_draw = data.getJSONArray("task_draw");
            JSONArray Jarray = task_gantt.getJSONArray("gantt");
            try {
                JSONArray enterprise = data.getJSONArray("enterprise");
                String enterprise1="";
                for (int j = 0; j <enterprise.length() ; j++) {
                    JSONObject jsonObject1 = new JSONObject(enterprise.get(j).toString());
                    if(enterprise1.equals("")){
                        enterprise1=jsonObject1.getString("name");
                    }else {
                        enterprise1=enterprise1+","+jsonObject1.getString("name");
                    }
                }
            }catch (JSONException e){

            }
            //任务
            String check_status = task.getString("check_status");
            String trace_status = task.getString("trace_status");
            // The server's final_status replaces the value that came in the intent.
            final_status = task.getString("final_status");
            String remark = task.getString("remark");
            String wpsdata = task.getString("wpsdata");
            String code = task.getString("code");
            String publishTime = task.getString("publish_time");
            // Task id and is_check are kept in fields; is_check also goes into the detail row
            // below.
            mTask_id = task.getString("id");
            mTask_is_check = task.getString("is_check");
            //用户人员
            JSONArray create;
            // Each role list falls back to an empty array when its key is absent, giving an empty
            // name string.
            try {
                create = task_user.getJSONArray("create");
            }catch (JSONException e){
                create=new JSONArray();
            }
            JSONArray check;
            try {
                check = task_user.getJSONArray("check");
            }catch (JSONException e){
                check=new JSONArray();
            }
            JSONArray main;
            try {
                main = task_user.getJSONArray("main");
            }catch (JSONException e){
                main=new JSONArray();
            }
            JSONArray confirm;
            try {
                confirm = task_user.getJSONArray("confirm");
            }catch (JSONException e){
                confirm=new JSONArray();
            }
            JSONArray submit;
            try {
                submit = task_user.getJSONArray("submit");
            }catch (JSONException e){
                submit=new JSONArray();
            }
            String create1="";//创建人员
            // Unlike the other roles, only the last creator's nickname is kept, not a joined list.
            for (int j = 0; j <create.length() ; j++) {
                JSONObject jsonObject1 = new JSONObject(create.get(j).toString());
                create1=jsonObject1.getString("nickname");
            }
            String check1="";//检验人员
            for (int j = 0; j <check.length() ; j++) {
                JSONObject jsonObject1 = new JSONObject(check.get(j).toString());
                // Names are joined with commas, e.g. two checkers A and B give "A,B".
                if(check1.equals("")){
                    check1=jsonObject1.getString("nickname");
                }else {
                    check1=check1+","+jsonObject1.getString("nickname");
                }
            }
            String confirm1="";//确定人员
            for (int j = 0; j <confirm.length() ; j++) {
                JSONObject jsonObject1 = new JSONObject(confirm.get(j).toString());
                if(confirm1.equals("")){
                    confirm1=jsonObject1.getString("nickname");
                }else {
                    confirm1=confirm1+","+jsonObject1.getString("nickname");
                }
            }
            String submit1="";//提交人员
            for (int j = 0; j <submit.length() ; j++) {
                JSONObject jsonObject1 = new JSONObject(submit.get(j).toString());
                if(submit1.equals("")){
                    submit1=jsonObject1.getString("nickname");
                }else {
                    submit1=submit1+","+jsonObject1.getString("nickname");
                }
            }
            String main1="";//重要成员
            for (int j = 0; j <main.length() ; j++) {
                JSONObject jsonObject1 = new JSONObject(main.get(j).toString());
                if(main1.equals("")){
                    main1=jsonObject1.getString("nickname");
                }else {
                    main1=main1+","+jsonObject1.getString("nickname");
                }
            }

            //任务
            String name = task.getString("name");
            //对象
            for (int i = 0; i <Jarray.length() ; i++) {
                try {
                    initdataObj(new JSONObject(Jarray.get(i).toString()));
                }catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // 任务时间
            String s_date = task.getString("s_date");
            String e_date = task.getString("e_date");
            String cycle = task.getString("cycle");
            // Produces "start 至 end 共 N 天", with dates shortened by init_time; e.g. a cycle of 30
            // ends in "共 30 天".
            String Time=init_time(s_date)+ " 至 "+init_time(e_date)+" 共 "+cycle+" 天";
            //项目名称
            String name1 = project.getString("name");
            String address = project.getString("address");
            // The server sends the text "null" for a missing address; it is shown as blank.
            if (address.equals("null")){
                address="";
            }
            String project_manager_name = project.getString("project_manager_name");
                mEid = project.getString("enterprise_eid");
                // Row order defines the list: type 1 header, type 2 task detail, type 9 document
                // row, then optional drawings, then the list section.
                mData.add(new order_details(1,"任务详情"));
                mData.add(new order_details(2, "任务详情", check_status, trace_status, code, create1, publishTime,
                            name, Time, children, name1, address, project_manager_name, main1, "", remark,final_status, check1,confirm1,submit1,mTask_is_check));
            mData.add(new order_details(wpsdata, "", "", 9,true));


            // getJSONArray never returns null, so the length check is what skips the drawings
            // section when there are no drawings.
            if(task_draw!=null&&task_draw.length()>0){
                mData.add(new order_details(3,"施工图纸"));
                mData.add(new order_details(4, new ArrayList<String>(),task_draw.toString()));
            }
            //清单详情
            mData.add(new order_details(11,"清单详情"));
            JSONArray quota = task_quota.getJSONArray("quota");
            for (int i = 0; i <quota.length() ; i++) {
                // One type-115 row per quota entry, each carrying the raw JSON text of that entry.
                mData.add(new order_details(115,quota.get(i).toString()));
            }
        }catch (JSONException e){
        }
        // Added outside the try, so this closing row is present even when parsing failed.
        mData.add(new order_details(1117, ""));
        // Posting waits until the RecyclerView has been measured, so the adapter receives its real
        // height instead of 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
        int recyclerViewHeight = recyclerView.getMeasuredHeight();
                mAdapter.updataList(mData,recyclerViewHeight);
            }
        });
    }

    /**
     * Returns "" for empty or "null", returns the input unchanged if it does not parse, and
     * otherwise keeps only the date as year-month-day with month and day padded to two digits.
     */
    private String init_time(String ts){
        String s;
        if(ts.equals("null")||ts.equals("")){
            return "";
        }
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = format.parse(ts);
        } catch (ParseException e) {
            return ts;
        }
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Calendar months start at 0, hence the +1: May is stored as 4 and shown as "05".
        s=gc.get(Calendar.YEAR)+ "-"+ time_zero((gc.get(Calendar.MONTH) + 1)+"")+"-"+time_zero(gc.get(Calendar.DATE)+"");
        return s;
    }

    /**
     * Pads a one-character number with a leading zero: "7" becomes "07", "12" stays as is.
     */
    private String time_zero(String ts){
        if(ts.length()==1){
            ts="0"+ts;
        }return ts;
    }
    //任务详情：子项目
    private void initdataObj(JSONObject object) {
        try {
            if (object.getString("type").equals("1")==true){
                try {
                    // This call only probes the value: if children is an object it succeeds and
                    // nothing is walked, while an array makes it throw, and the catch recurses
                    // into that array.
                    object.getJSONObject("children");
                } catch (JSONException e) {
                    initdataArr(object.getJSONArray("children"));
                    return;//返回上一层
                }
            }else if (object.getString("type").equals("2")==true){
                if (children.equals("")){
                    children=object.getString("name");
                }else {
                    children=children+","+object.getString("name");
                }
            }
        } catch (org.json.JSONException d) {
            d.printStackTrace();
        }
    }
    /**
     * Re-parses each array element into an object and hands it to initdataObj; an element that
     * cannot be parsed is logged and skipped.
     */
    private void initdataArr(JSONArray array) {
        for (int k = 0; k <array.length() ; k++) {
            try {
                String children2 = array.get(k).toString();
                JSONObject jsonObject = new JSONObject(children2);
                initdataObj(jsonObject);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /***************************************init_oper******************************************************************/
    @Override
    public void initViewOper() {
        // Routes adapter clicks by the label passed back; the mData parameter here is the row's
        // data string and shadows the list field, and labels other than these two are ignored.
        mAdapter.setOnItemTypeClickListener(new Construction_order_details_Adapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int position, String type, String mData) {
                if (type.equals("工作工序")){
                    Intent intent = new Intent(act, Process_details_Activity.class);
                    intent.putExtra("data", mData);
                    startActivity(intent);
                }else if(type.equals("质量验收")){
                    // The quality screen also needs the project name, id, auth and code that
                    // arrived in this screen's intent.
                    Intent intent = new Intent(act, Quality_acceptance_detailsActivity.class);
                    intent.putExtra("xmname", xmName);
                    intent.putExtra("xm_id", xm_id);
                    intent.putExtra("mAuth", mAuth);
                    intent.putExtra("code", code);
                    intent.putExtra("data", mData);
                    startActivity(intent);
                }
            }
        });
        //结束
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen only; the activity below it stays.
                finish();
            }
        });
    }

    //滚动到指定位置
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Example with rows 4 to 10 visible: n=2 scrolls up with smoothScrollToPosition; n=7 takes
        // child index 3 and scrolls by its top so it reaches the top; n=15 scrolls it into view at
        // the bottom and sets canScroll for a second, aligning pass.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts only attached views, so the adapter position is converted by
            // subtracting the first visible position.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // 目标item已可见时，按其距顶部的偏移滚动，使其位于顶部
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            scrollToPosition = n;
            canScroll = true;

        }
    }
}
