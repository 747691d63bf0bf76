/*
 * Shows one Gantt task's detail and lets a user with the "RW" right record its real start, real
 * end and progress, which are then saved through the V3En.TaskGantt.SetGantt call. onCreate wires
 * a two-tab ViewPager under a sticky header, then initView binds the header views, initData reads
 * the intent extras and passes the "data" JSON to parsing, and initViewOper sets up the bottom bar
 * and back icon. parsing fills the header and keeps original copies of start, end and progress.
 * Leaving through back or the back icon runs init, which closes at once when nothing changed and
 * otherwise checks and posts the edits. refresh and refresh_progress relabel the tabs with a
 * count, and pull-to-refresh asks the pages to reload by posting an EventBus event.
 */
package com.example.tjhd_hy.project.activity.stickheadscrollview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.activity.eventbus.VpHead_eventbus;
import com.example.tjhd_hy.project.quality.eventbus.Subsetprogress_NewActivity_eventbus;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VpHeadActivity extends BaseActivity implements BaseInterface {
    
    private  String id;
    /**
     * Rebuilt on every tap of the start or end row, so it only ever holds the most recently opened
     * picker.
     */
    private CustomDatePicker mCustomDatePicker;
    private  String xm_id;
    private  String xmName;
    private  String type="";
    private  String mXmname;
    private  String mAuth;
    private TabLayout tabLayout;
    private  String mName;
    private  String mstart_date;
    private  String mThe_original_startTime;
    private  String mThe_original_endTime;
    /**
     * Progress as loaded, in whole percent; init compares it with mprogress to decide whether
     * anything was edited.
     */
    private  String mThe_original_progress;
    /**
     * Current progress in whole percent as a string, e.g. "45"; updated only by drags at or above
     * init_seekbar.
     */
    private  String mprogress;
    private  String mend_date;
    private LinearLayout mStartTime;
    private TextView mStartTime_tv;
    private LinearLayout mendTime;
    private TextView mendTime_tv;
    private  String mplaned_start;
    private  String mplaned_end;
    private  String mid;
    private  String mstatus;
    private TextView mTv_status;
    private TextView mTv_name;
    private TextView mplaned_time_tv;
    ImageView mTime_delete1;
    ImageView mTime_delete2;
    private SeekBar mSeekBar;
    private TextView mSeekBar_tv;
    /**
     * Public static copy of the task name, set in parsing; being static, it keeps the last loaded
     * name after this screen closes.
     */
    public  static  String jd_name_static="";

    private TextView xmName_tv;
    private ImageView mFinish;
    private ViewPager viewPager;
    private LinearLayout mLinear_button;
    private Button mvpitem_Button;//底部按钮
    /**
     * Starts from the intent extra but is replaced by the "gantt_id" value in the JSON once
     * parsing succeeds.
     */
    private String gantt_id="";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private StickHeadScrollView mStickHeadScrollView;
    private  String dd_name="";
    
    /**
     * Sets the second tab's label to the fixed title, a space and the given text, e.g. "3" gives
     * "问题提报 3"; both branches produce the same label.
     */
    public void refresh(String size) {
        //修改tab Text字段
        if (size.length()==2){
            tabLayout.getTabAt(1).setText("问题提报"+" "+size);
        }else {
            tabLayout.getTabAt(1).setText("问题提报"+" "+size);
        }
    }
    
    /**
     * Same relabelling as refresh, applied to the first tab, so "12" gives "进度描述 12".
     */
    public void refresh_progress(String size) {
        //修改tab Text字段
        if (size.length()==2){
            tabLayout.getTabAt(0).setText("进度描述"+" "+size);
        }else {
            tabLayout.getTabAt(0).setText("进度描述"+" "+size);
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_with_viewpager);
        
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The adapter must be set before setupWithViewPager below, because the tabs are created
        // from the adapter's pages.
        viewPager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        
        tabLayout = (TabLayout) findViewById(R.id.tb);
        tabLayout.setupWithViewPager(viewPager);
        
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sl);
        mvpitem_Button = (Button) findViewById(R.id.activity_head_with_viewpager_button);
        
        //设置背景色
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度动画颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        //设置手势滑动监听器
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                
                // After a fixed delay of 1200 ms, the button text shows which page is active,
                // because onTabSelected sets it to "添加进度描述" for tab 0. That page gets a
                // Subsetprogress_NewActivity_eventbus and the other page gets a VpHead_eventbus,
                // and then the spinner is stopped.
                Random random = new Random();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {//1200毫秒延迟
                    @Override
                    public void run() {
                        if (mvpitem_Button.getText().toString().trim().equals("添加进度描述")){
                            EventBus.getDefault().post(new Subsetprogress_NewActivity_eventbus(""));
                        }else {
                            EventBus.getDefault().post(new VpHead_eventbus(""));
                        }
                        //结束刷新表示结束刷新
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });

        tabLayout.setFocusable(true);//设置tablayout可获取焦点
        tabLayout.setFocusableInTouchMode(true);//设置tablayout可获取触摸焦点
        tabLayout.requestFocus();//获取焦点
        // Both labels start at a count of 0 until refresh calls arrive. getTabAt(1) needs the
        // adapter to supply at least two pages, because otherwise it returns null here.
        tabLayout.getTabAt(0).setText("进度描述"+" "+0);
        tabLayout.getTabAt(1).setText("问题提报"+" "+0);
        
        // Selecting a tab moves the pager and relabels the bottom button. The swipe-refresh
        // handler later reads that label to tell which page is showing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition()==0){
                    mvpitem_Button.setText("添加进度描述");
                }else {
                    mvpitem_Button.setText("添加问题提报");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        
       mStickHeadScrollView = (StickHeadScrollView) findViewById(R.id.sv);
        
        // Runs only after the pager has its adapter and the tabs are linked to it.
        mStickHeadScrollView.resetHeight(tabLayout, viewPager);
        // initView has to come before initData, because parsing writes straight into the views
        // that initView looks up.
        initView();
        initData();
        initViewOper();

    }

    
    @Override
    public void initView() {
        mTv_status=(TextView)findViewById(R.id.activity_head_with_viewpager_type);
        mTv_name=(TextView) findViewById(R.id.activity_head_with_viewpager_name);
        
        mSeekBar=(SeekBar)findViewById(R.id.activity_head_with_viewpager_title_timeline);
        mSeekBar_tv=(TextView)findViewById(R.id.activity_head_with_viewpager_title_timeline_tv);
        mStartTime=(LinearLayout)findViewById(R.id.subsetprogress_lookactivityadapter_title_starttime);
        mendTime=(LinearLayout)findViewById(R.id.subsetprogress_lookactivityadapter_title_endtime);
        mStartTime_tv=(TextView)findViewById(R.id.activity_head_with_viewpager_title_starttime_tv);
        mplaned_time_tv=(TextView)findViewById(R.id.activity_head_with_viewpager_title_planedtime);
        mendTime_tv=(TextView)findViewById(R.id.activity_head_with_viewpager_title_endtime_tv);
        mTime_delete1=(ImageView)findViewById(R.id.subsetprogress_lookactivityadapter_title_time_delete1);
        mTime_delete2=(ImageView)findViewById(R.id.activity_head_with_viewpager_title_time_delete2);
        
        xmName_tv=(TextView)findViewById(R.id.activity_subsetprogress_look_title_tv);
        mFinish=(ImageView)findViewById(R.id.activity_subsetprogress_look_fanhui);
        mLinear_button=(LinearLayout)findViewById(R.id.activity_head_with_viewpager_button_linear);
        mTv_yj=(TextView)findViewById(R.id.activity_head_with_viewpager_yj);
    }
    private TextView mTv_yj;
    
    @Override
    public void initData() {
        
        // The mode arrives in "type": the value "查看进度" means view-only, and any other value allows
        // editing. It is also shown as the screen title.
        Intent intent=act.getIntent();
        xm_id=intent.getStringExtra("xm_id");
        xmName=intent.getStringExtra("xmname");
        mAuth=intent.getStringExtra("mAuth");
        
        type=intent.getStringExtra("type");//详情还是编辑
        id=intent.getStringExtra("id");
        gantt_id=intent.getStringExtra("gantt_id");
        dd_name=intent.getStringExtra("dd_name");
        String data=intent.getStringExtra("data");
        xmName_tv.setText(type);
        
        parsing(data);
        
        
    }

    /**
     * Any missing key makes getString throw JSONException, which skips the rest of this try block
     * and leaves the later fields unset.
     */
    private void parsing(String data) {
        try {
            JSONObject jsonObject=new JSONObject(data);
            mName=jsonObject.getString("name");
            jd_name_static=mName;
            mstatus=jsonObject.getString("status");
            mplaned_start=jsonObject.getString("planed_start");
            mplaned_end=jsonObject.getString("planed_end");
            String planed_duration=jsonObject.getString("planed_duration");
            mstart_date=jsonObject.getString("real_start");
            mThe_original_startTime=jsonObject.getString("real_start");
            mend_date=jsonObject.getString("real_end");
            mThe_original_endTime=jsonObject.getString("real_end");
            String progress=jsonObject.getString("progress");
            String warntask=jsonObject.getString("warntask");
            
            gantt_id=jsonObject.getString("gantt_id");
            
            mTv_name.setText(mName);
            // The planned range is shown as two "年月日" dates joined by "一". null_ turns a JSON
            // null, which getString returns as the text "null", into "" so that nYr shows nothing.
            mplaned_time_tv.setText(nYr(mplaned_start,"一")+nYr(null_(mplaned_end),""));
            mStartTime_tv.setText(nYr_HH(null_(mstart_date)));
            // A real start shorter than 14 characters, such as "" or a bare yyyy-MM-dd date,
            // counts as unset. Both the working value and the original are cleared so that init
            // and the clickable checks treat it as empty.
            if (mstart_date.length()<14){
                mstart_date="";
                mThe_original_startTime="";
            }
            mendTime_tv.setText(nYr_HH(null_(mend_date)));
            if (mend_date.length()<14){
                mThe_original_endTime="";
                mend_date="";
            }
            
            // Only the codes 0, 10, 20, 30 and 40 have labels; any other status leaves the text as
            // the layout set it.
            if (mstatus.equals("0")){
                mTv_status.setText("正常");
            }else if (mstatus.equals("10")){
                mTv_status.setText("提前开始");
            }else if (mstatus.equals("20")){
                mTv_status.setText("延迟开始");
            }else if (mstatus.equals("30")){
                mTv_status.setText("提前结束");
            }else if (mstatus.equals("40")){
                mTv_status.setText("延迟结束");
            }
            
            // Progress comes as a fraction and is scaled to a truncated whole percent, e.g. "0.5"
            // gives 50. A JSON null counts as 0.
            Double d = Double.parseDouble(null_int(progress));
            mprogress=""+(int)(d*100);
            mThe_original_progress=""+(int)(d*100);
            
            // The loaded percentage becomes the lowest value the seek bar will accept. It is set
            // before the listener exists, so this initial setProgress is not checked against it.
            init_seekbar=(int) (d * 100);
            mSeekBar.setProgress((int) (d * 100));
            mSeekBar_tv.setText((int) (d * 100) + "%");
            
            if (warntask.equals("1")){
                mTv_yj.setText("已开启预警");
            }else {
                mTv_yj.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The clear icons start hidden and appear only after a time is picked on this screen, so
        // only times picked here can be cleared.
        mTime_delete1.setVisibility(View.GONE);
        mTime_delete2.setVisibility(View.GONE);
        
        // One-element arrays let the anonymous listeners change a captured value. They hold the
        // picker's starting position, while mstart_date and mend_date hold the values that get
        // sent.
        final String[] startTime = {mstart_date};
        final String[] endTime = {mend_date};
        
        mTime_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the start also clears the end, because the end picker refuses to work
                // without a start.
                mStartTime_tv.setText("");
                mendTime_tv.setText("");
                mstart_date="";
                mend_date="";
                
                mTime_delete1.setVisibility(View.GONE);
                mTime_delete2.setVisibility(View.GONE);
                startTime[0] ="";
                endTime[0] ="";
            }
        });
        
        mTime_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mend_date="";
                mendTime_tv.setText("");
                mTime_delete2.setVisibility(View.GONE);
                endTime[0]="";
            }
        });
        
        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now;
                // The picker opens at the last time picked here, or at the current minute when
                // there is none.
                if (startTime[0].equals("")){
                    // 当前时间
                    now =sdf.format(new Date());
                }else {
                    now =startTime[0];
                }
                
                // 选择时间回调
                mCustomDatePicker = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        if (mend_date.equals("")){
                            mStartTime_tv.setText(nYr_HH(time));
                            mstart_date=time;
                            startTime[0] =time;
                            mTime_delete1.setVisibility(View.VISIBLE);
                        }else{
                            
                            // A plain string compareTo works because the zero-padded, year-first
                            // format puts times in time order, e.g. "…08:30" sorts before
                            // "…09:00".
                            if (time.compareTo(mend_date)>0) {
                                Util.showToast(act, "开始时间不能大于结束时间");
                            }else {
                                mStartTime_tv.setText(nYr_HH(time));
                                mstart_date=time;
                                startTime[0] =time;
                                mTime_delete1.setVisibility(View.VISIBLE);
                            }

                        }
                        
                    }
                }, "1990-01-01 00:00", sdf.format(new Date())); // 允许选择的时间范围
                mCustomDatePicker.showSpecificTime(true); // 显示时和分
                mCustomDatePicker.setIsLoop(false); // 不允许循环滚动
                mCustomDatePicker.show(now);
            }
        });
        
        mendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now;
                if (endTime[0].equals("")){
                    // 当前时间
                    now =sdf.format(new Date());
                }else {
                    now =endTime[0];
                }
                // 选择时间回调
                mCustomDatePicker = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // An end can only be picked once a start exists, and it may equal the
                        // start but not come before it.
                        if (mstart_date.equals("")||mstart_date.equals("null")){
                            Util.showToast(act, "请先设定实际开始时间");
                        }else{
                            if (mstart_date.compareTo(time)>0){
                                Util.showToast(act, "结束时间不能小于开始时间");
                            }else{
                                mendTime_tv.setText(nYr_HH(time));
                                mend_date=time;
                                endTime[0] =time;
                                mTime_delete2.setVisibility(View.VISIBLE);
                            }

                            
                        }
                    }
                }, "1990-01-01 00:00", sdf.format(new Date())); // 允许选择的时间范围
                mCustomDatePicker.showSpecificTime(true); // 显示时和分
                mCustomDatePicker.setIsLoop(false); // 不允许循环滚动
                mCustomDatePicker.show(now);
            }
        });
        // View.setOnClickListener makes a view clickable, so these setClickable calls must come
        // after the listeners above. The checks at 419 and 433 run last and decide the result: a
        // start or end that already came from the server stays locked, and an unset one stays
        // pickable.
        if (type.equals("查看进度")){
            if (!mAuth.equals("RW")){//没有编辑权限
                mStartTime.setClickable(false);//不能设置实际开始时间
            }else {
                mStartTime.setClickable(true);//能
            }
        }else {
            mStartTime.setClickable(true);//能
        }
        if (mstart_date.equals("")){
            mStartTime.setClickable(true);//能
        }else {
            mStartTime.setClickable(false);//不能设置实际开始时间
        }
        if (type.equals("查看进度")){
            if (!mAuth.equals("RW")){//没有编辑权限
                mendTime.setClickable(false);//不能设置实际结束时间
            }else {
                mendTime.setClickable(true);//能
            }
        }else {
            mendTime.setClickable(true);//能
        }
        if (mend_date.equals("")){
            mendTime.setClickable(true);//能
        }else {
            mendTime.setClickable(false);//不能设置实际结束时间
        }
        
        
        
        // In view mode or without "RW", the grey drawables are swapped in and every touch is
        // consumed so the thumb cannot be dragged. setProgress still works because it does not go
        // through touch.
        if (type.equals("查看进度")||!mAuth.equals("RW")){//查看模式或没有编辑权限时进度条不可拖动
            Drawable thumb = ContextCompat.getDrawable(this, R.drawable.seekbar_thumb_two);
            Drawable progress = ContextCompat.getDrawable(this, R.drawable.progressbar_preview_two);
            mSeekBar.setThumb(thumb);
            mSeekBar.setProgressDrawable(progress);
            mSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        
        
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                
                // 进度不能小于初始进度
                if (progress<init_seekbar){
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSeekBar.setProgress(init_seekbar);
                        }
                    }, 100);
                }else {
                    mSeekBar_tv.setText(progress + "%");
                    mprogress = "" + progress;
                }

            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            
            }
        });
    }
    
    /**
     * Lower bound for the seek bar, taken from the loaded progress in parsing.
     */
    private int init_seekbar;
    
    @Override
    public void onBackPressed() {
        // Only a read-only viewer in view mode leaves directly. Everyone else goes through init,
        // which may save the edits or show a toast and stay on the screen.
        if (!mAuth.equals("RW")&&type.equals("查看进度")){
            finish();
        }else {
            init(true);
        }
    }
    
    @Override
    public void initViewOper() {

        // The bottom button bar is hidden in view mode.
        if (type.equals("查看进度")){
            mLinear_button.setVisibility(View.GONE);
        }else {
            mLinear_button.setVisibility(View.VISIBLE);
        }
        mvpitem_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View mode and a missing "RW" right both lead to the same no-permission toast.
                if (!type.equals("查看进度")){
                    if (mAuth.equals("RW")){
                        String text=mvpitem_Button.getText().toString().trim();
                        
                    }else {
                        Util.showToast(act,"您无编辑权限");
                    }
                    
                    
                }else {
                    Util.showToast(act,"您无编辑权限");
                }
                
            }
        });
        
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Unlike back, this icon checks only the right, so an "RW" user also goes through
                // init in view mode.
                if ( (mAuth.equals("RW"))){
                    init(true);
                }else {
                    finish();
                }
            }
        });
    }
    
    /**
     * mBoolean decides whether a successful save closes the screen; both callers here pass true.
     */
    private void init(boolean mBoolean) {
        
        // The edit counts as unchanged only when progress, start and end all still equal the
        // copies made in parsing; in that case nothing is sent.
        if ((mThe_original_progress.equals(mprogress))&&(mThe_original_startTime.equals(mstart_date))&&(mThe_original_endTime.equals(mend_date))){
            finish();
        }else {
            // 100% requires an end time, and an end longer than 10 characters requires 100%.
            // Either failure shows a toast and keeps the screen open.
            if ((mprogress.equals("100")&&mend_date.equals(""))){
                Util.showToast(act,"请设置结束时间");
            }else if (!mend_date.equals("")&&(mend_date.length()>10)&&!mprogress.equals("100")){
                Util.showToast(act,"请设置进度为100%");
            }else {
                Map<String, String> map = new HashMap<>();
                ArrayList<gant_xq> objects = new ArrayList<>();
                gant_xq gant_xq1 = new gant_xq();
                // The percent is turned back into a fraction string, e.g. "45" becomes "0.45" and
                // "100" becomes "1.0".
                gant_xq1.setProgress(""+Double.parseDouble(null_int(mprogress))/100);
                gant_xq1.setGantt_id(gantt_id);
                // Picker values are "yyyy-MM-dd HH:mm" (16 characters), so ":00" is appended to
                // reach the 19-character "yyyy-MM-dd HH:mm:ss" form. An empty start is left
                // empty.
                if (mstart_date.length()!=19&&!mstart_date.equals("")){
                    mstart_date=mstart_date+":00";
                }
                // real_end is set only when the end changed. When it stays null, Gson leaves it
                // out of the JSON by default, so an unchanged end is not sent.
                if (!mThe_original_endTime.equals(mend_date)){
                    if (mend_date.length()!=19){
                        mend_date=mend_date+":00";
                    }
                    gant_xq1.setReal_end(mend_date);
                    
                }
                
                gant_xq1.setReal_start(mstart_date);


                Gson gson = new Gson();
                objects.add(gant_xq1);
                // The body carries one "gantt" entry holding a JSON array with this single task,
                // and the id from the intent goes with it as its own argument.
                map.put("gantt",gson.toJson(objects));
                ApiManager.getInstance().create(ApiService.class).
                        postV3En_TaskGantt_SetGantt("V3En.TaskGantt.SetGantt", id, map)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String bodyString = responseCode.getBodyString(response);
                                String ret = Utils_Json.getCode_result(bodyString);

                                if (ret.equals("200")) {
                                    if (mBoolean){
                                        finish();
                                    }

                                }else {
                                    // Code "10101" clears the stored preferences, closes every
                                    // activity tracked by ActivityCollectorTJ and opens the login
                                    // screen. Any other code shows the server's message.
                                    if (ret.equals("10101")){
                                        Utils_Sp.DeleteAll(act);
                                        ActivityCollectorTJ.finishAll(act);
                                        startActivity(new Intent(act, LoginActivity.class));
                                    }else {
                                        String mSystem = Utils_Json.getCode_msg(bodyString);
                                        Util.showToast(act,mSystem);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
            }

        }
    }
    
    /**
     * Turns "yyyy-MM-dd HH:mm" text into "yyyy年MM月dd日 HH:mm", with month, day, hour and minute
     * zero-padded. Text that cannot be parsed, such as "", gives "". Trailing seconds are ignored
     * because parsing stops once the pattern is matched.
     */
    private String nYr_HH(String timeStr) {
        String mStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt = sdf.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt);
            mStr = calendar.get(Calendar.YEAR) + "年" + hour(calendar.get(Calendar.MONTH) + 1) + "月"
                    + hour(calendar.get(Calendar.DATE)) + "日 " +
                    hour(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + hour(calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
        }
        return mStr;
    }
    /**
     * Maps the literal text "null" to "" and returns anything else unchanged; null_int below does
     * the same but returns "0" so the result can be parsed as a number.
     */
    private String null_(String null_str){
        if (null_str.equals("null")){
            null_str="";
        }

        return null_str;
    }
    private String null_int(String null_str){
        if (null_str.equals("null")){
            null_str="0";
        }

        return null_str;
    }
    
    /**
     * Date-only version of nYr_HH that adds title after "日"; it is used to join the planned start
     * and end.
     */
    private String nYr(String timeStr,String title) {
        String mStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt = sdf.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt);
            mStr = calendar.get(Calendar.YEAR) + "年" + hour(calendar.get(Calendar.MONTH) + 1) + "月"
                    + hour(calendar.get(Calendar.DATE))+"日"+title;
        } catch (ParseException e) {
        }
        return mStr;
    }
    
    
    
            /**
             * Zero-pads values of 9 or less, e.g. 5 gives "05" and 12 gives "12".
             */
            private String hour(int str){
                String hour;
                if (str<=9){
                    hour=("0"+str);
                }else {
                    hour=(str+"");
                }
                return hour;
            }
    /**
     * Request item that Gson serialises by its field names, so real_start, progress, real_end and
     * gantt_id are the keys the server receives.
     */
    public  class gant_xq{

        private String real_start;
        private String progress;
        private String real_end;
        private String gantt_id;

        public String getReal_start() {
            return real_start;
        }

        public void setReal_start(String real_start) {
            this.real_start = real_start;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getReal_end() {
            return real_end;
        }

        public void setReal_end(String real_end) {
            this.real_end = real_end;
        }

        public String getGantt_id() {
            return gantt_id;
        }

        public void setGantt_id(String gantt_id) {
            this.gantt_id = gantt_id;
        }
    }
}
