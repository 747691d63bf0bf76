/*
 * Shows one project's construction tasks as a paged list with search, filter and sort, plus a
 * summary of planned and actual progress and labour. onActivityCreated binds views, then initData
 * reads the project ids from the host activity's intent, sets the default filter and sends the
 * first request. initUrl builds each request from shared fields (task_page, keyword, status, sort
 * type and field, in-progress priority) and passes accepted responses to parsing_prolist.
 * parsing_prolist replaces or appends mData, refreshes the adapter and fills the summary labels.
 * Type "1" reloads from page 1 and scrolls to the top; type "3" appends the next page when the
 * list is scrolled to its end. Reloads also come from pull-to-refresh, search text, the filter
 * dialog, EventBus events and onActivityResult.
 */
package com.example.tjhd.project_details.construction_process.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.ChangeDetailFiles;
import com.example.tjhd.project_details.Project_details_Activity;
import com.example.tjhd.project_details.construction_process.adapter.construction_task_Adapter;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_event;
import com.example.tjhd.project_details.construction_process.progress.manual.Manual_for_detailsActivity;
import com.example.tjhd_hy.project.fragment.eventbas.Refresh_the_red_dot;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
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

public class construction_task_fragment extends BaseFragment implements BaseInterface {
    private View v;
    private LinearLayout mTitle_linear;
    private RecyclerView mRecycler;
    private TextView mSo_textview;
    private BaseEditText mSo_edittext;
    private ImageView mImage_sx;
    private TextView mTv_sx, mTv_name;
    private TextView mTv_plan_cycle, mTv_plan_progress, mTv_real_progress, mTv_plan_worker, mTv_real_worker;
    ArrayList<String> mData;
    private SwipeRefreshLayout swipeRefreshView;
    private construction_task_Adapter mAdapter;
    private LinearLayoutManager mLin;
    private LinearLayout mNodata_linear;
    private LinearLayout mTv_sx_linear;
    private RelativeLayout mImage_so_relative;
    private LinearLayout real_worker_linear, plan_worker_linear;
    /**
     * Starts at 0. The first time the scroll listener finds the list end, it only sets this to 1
     * and returns, so that first end-of-list event never loads a page; later ones can.
     */
    private int mhandler_data = 0;
    /**
     * These are sent with every request. initData sets their defaults and the filter dialog
     * callback overwrites them.
     */
    private String mproject_id, mproject_name, mtask_status = "", mtask_is_inprogress_prior = "", mtask_sort_type = "", mtask_sort_field = "", global_id;
    /**
     * 1-based page number. Type "1" resets it to 1, the scroll listener raises it before a type
     * "3" load, and that load lowers it again if it fails or returns no tasks.
     */
    private int task_page = 1;
    private String keyword = "";
    private Handler handler = new Handler();
    /**
     * Filter dialog state as JSON. initData seeds it with the two default labels, and each confirm
     * stores the JSON the dialog returns, so the dialog reopens with the last choices.
     */
    private String mJson = "";
    private Screening_Dialog mDialog_screening;
    /**
     * isLoading blocks extra next-page loads while a delayed one is pending. is_dialog tells the
     * delayed timer whether to still show the waiting dialog. When Hidden is true, the next text
     * change skips its reload once and clears the flag.
     */
    private boolean isLoading, is_dialog = true, Hidden = false;
    /**
     * Counts ACTION_MOVE events in the current touch. After more than 10 moves, mRecycler_newState
     * turns false, and the scroll listener stops hiding or showing the title bar until ACTION_UP
     * resets both fields.
     */
    private int mRecycler_int = 0;
    private boolean mRecycler_newState = true;

    /**
     * Reloads page 1 only when the Refresh_the_red_dot message equals "质量"; other messages are
     * ignored. Delivery runs on the main thread, so views can be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(Refresh_the_red_dot refreshRedDot) {
        if (refreshRedDot.getMsg().equals("质量")) {
            task_page = 1;
            initUrl("1");

        }

    }

    /**
     * Any task_event posted on EventBus reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(task_event task_event) {
        initUrl("1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so both subscriber methods receive events for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the container's layout params are not applied.
        // It is kept in v for the lookups in initView.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_construction_task, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. initView must create the views and adapter before initData sends the
        // first request whose callback fills them, and initViewOper attaches listeners to those
        // same views.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();

    }

    private boolean isshow = false;
    private int disy = 0;

    /**
     * Fed every touch event from the RecyclerView's touch listener, whose return value it becomes.
     * Only onSingleTapUp returns true, so only the ACTION_UP of a tap is reported as consumed;
     * moves and other events still reach the list.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

        /*
         * 用户按下触摸屏、快速移动后松开即触发这个事件
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /*
         * 用户按下触摸屏，并拖动，由1个ACTION_DOWN, 多个ACTION_MOVE触发
         */
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentMoveEvent, float velocityX, float velocityY) {

            return false;

        }

        /*
         * 用户按下时间比较短，就产生这个事件
         */
        @Override
        public void onShowPress(MotionEvent e) {

        }

        /*
         * 用户轻触触摸屏，由1个ACTION_DOWN触发
         */
        @Override
        public boolean onDown(MotionEvent e) {

            return false;
        }

        /*
         * 用户轻触触摸屏，并立刻拾起，由1个ACTION_DOWN, 1个ACTION_UP触发
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return true;
        }

        /*
         * 长按触摸屏，超过一定时长，就触发这个事件
         */
        @Override
        public void onLongPress(MotionEvent e) {
        }
    });


    @Override
    public void initView() {
        mTitle_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_task_title_linear);
        mRecycler = (RecyclerView) v.findViewById(R.id.fragment_construction_task_recyclerView);
        mSo_textview = (TextView) v.findViewById(R.id.fragment_construction_task_so_textview);
        mSo_edittext = (BaseEditText) v.findViewById(R.id.fragment_construction_task_so_edittext);
        mImage_sx = (ImageView) v.findViewById(R.id.fragment_construction_task_sx_image);
        mTv_sx = (TextView) v.findViewById(R.id.fragment_construction_task_sx_tv);
        mTv_name = (TextView) v.findViewById(R.id.fragment_construction_task_name);
        swipeRefreshView = (SwipeRefreshLayout) v.findViewById(R.id.fragment_construction_task_SwipeRefreshLayout);
        mNodata_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_task_nodata);
        mTv_sx_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_task_sx_tv_linear);
        mImage_so_relative = (RelativeLayout) v.findViewById(R.id.fragment_construction_task_so_relative);
        real_worker_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_task_real_worker_linear);
        plan_worker_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_task_plan_worker_linear);
        mLin = new LinearLayoutManager(getActivity());
        //给recyclerView设置布局对象
        mRecycler.setLayoutManager(mLin);
        // The adapter receives the "99" entry of Project_details_Activity.authMap as it stands
        // when the view is built.
        mAdapter = new construction_task_Adapter(getActivity(), getActivity(), Project_details_Activity.authMap.get("99"));
        // Starts the adapter with no rows and data version "0". mproject_id and mproject_name are
        // still unset here because initData runs afterwards; the first parsed response passes the
        // real values.
        mAdapter.updataList(null, 0, mproject_id, "0", mproject_name, "");
        mRecycler.setAdapter(mAdapter);
        mTv_plan_cycle = (TextView) v.findViewById(R.id.fragment_construction_task_plan_cycle);
        mTv_plan_progress = (TextView) v.findViewById(R.id.fragment_construction_task_plan_progress);
        mTv_real_progress = (TextView) v.findViewById(R.id.fragment_construction_task_real_progress);
        mTv_plan_worker = (TextView) v.findViewById(R.id.fragment_construction_task_plan_worker);
        mTv_real_worker = (TextView) v.findViewById(R.id.fragment_construction_task_real_worker);
    }

    private void initSwipeRefreshLayout() {
        // 设置下拉进度的背景颜色，默认就是白色的
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);


        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If scrolling had hidden the title bar, pulling down brings it back after 200 ms,
                // so the header is visible again during a refresh.
                if (mTitle_linear.getVisibility() == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTitle_linear.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
                // After 1200 ms, page 1 is requested and the spinner is stopped. The spinner stops
                // once the request is queued, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        task_page = 1;
                        initUrl("1");
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);

            }
        });
    }

    @Override
    public void initData() {
        // The fragment depends on the host activity being started with "project_id",
        // "project_name" and "global_id" extras; every request sends these values.
        Intent mIntet = getActivity().getIntent();
        mproject_id = mIntet.getStringExtra("project_id");
        mproject_name = mIntet.getStringExtra("project_name");
        global_id = mIntet.getStringExtra("global_id");
        keyword = "";
        mTv_name.setText(mproject_name);
        // mMap is reached through the class, so it is static and shared by every adapter. Clearing
        // it here drops state left from an earlier list.
        construction_task_Adapter.mMap.clear();
        // These defaults match the two labels placed in mJson below: status "0", start time
        // ascending, in progress first. The filter callback treats the same combination as
        // unfiltered and shows the grey filter icon.
        mtask_status = "0";
        mtask_sort_type = "asc";
        mtask_sort_field = "s_date";
        mtask_is_inprogress_prior = "yes";
        ArrayList<String> strings = new ArrayList<>();
        Gson gs = new Gson();
        strings.add("开始时间升序");
        strings.add("优先显示进行中");
        mJson = gs.toJson(strings);
        // The request is sent before the waiting-dialog timer starts. A response inside one second
        // clears is_dialog first, so the dialog never appears.
        initUrl("1");
        mTitle_linear.setVisibility(View.VISIBLE);
        mSo_textview.setVisibility(View.VISIBLE);
        mSo_edittext.setVisibility(View.GONE);
        init_Delay_showdialog();
    }


    //延时1秒后弹出请等待
    private void init_Delay_showdialog() {
        is_dialog = true;
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            // 1秒后若弹窗未被取消则弹出请等待的弹窗
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (is_dialog) {
                    Util.showdialog(getActivity(), "");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Runs on every response and failure. Only initData starts the timer, so for later loads this
     * just clears the flag and calls dialog_dismiss.
     */
    private void init_Delay_dissmissdialog() {
        is_dialog = false;
        Util.dialog_dismiss();

    }

    /**
     * type "1" restarts at page 1, replaces the rows and scrolls to the top; "3" requests the
     * current task_page and appends it. The query map is built from the fields as they are when
     * the method is called.
     */
    private void initUrl(final String type) {
        if (type.equals("1")) {
            task_page = 1;
        }
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", task_page + "");
        mMap.put("keyword", keyword);
        mMap.put("sort_type", mtask_sort_type);
        mMap.put("sort_field", mtask_sort_field);
        mMap.put("is_inprogress_prior", mtask_is_inprogress_prior);
        ApiManager.getInstance().create(ApiService.class).postV3En_Task_GetTaskList("V3En.Task.GetTaskList", mproject_id, mtask_status, global_id, mMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                init_Delay_dissmissdialog();
                // The body is parsed only when ChangeDetailFiles.ok accepts it; otherwise the rows
                // and summary stay as they were.
                if (ChangeDetailFiles.ok(getActivity(), result)) {
                    parsing_prolist(result, type);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                init_Delay_dissmissdialog();
                // A failed next-page load undoes the scroll listener's increment, so the next
                // scroll to the end asks for the same page again. Page 1 is never lowered.
                if (type.equals("3") && task_page != 1) {
                    task_page = task_page - 1;
                }
            }
        });
    }

    /**
     * Reads data.project for data_version and the summary values, and reads data.task as the page
     * of task rows; each task is kept as its JSON text for the adapter.
     */
    private void parsing_prolist(String str, String type) {
        String task_dataVersion = "";
        String plan_start = "0";
        String plan_end = "0";
        String plan_worker = "0";
        String real_worker = "0";
        String plan_cycle = "0";
        String plan_progress = "0";
        String real_progress = "0";
        String surplus = "0";
        JSONObject task = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject data = jsonObject.getJSONObject("data");
            task = data.getJSONObject("project");
            task_dataVersion = task.getString("data_version");
            JSONArray jsonArray = data.getJSONArray("task");
            // An empty next page means the list has ended. The page number is rolled back and
            // nothing else changes, so later scrolls retry the same page.
            if (type.equals("3") && jsonArray.length() == 0) {
                if (task_page != 1) {
                    task_page = task_page - 1;
                }
                return;
            }
            // On page 1 the rows are replaced; on later pages they are appended. For example, page
            // 2 with 10 tasks after 10 existing rows gives 20 rows.
            if (task_page == 1) {
                mData = new ArrayList<>();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                mData.add(jsonArray.get(i).toString());
            }

        } catch (JSONException e) {

        }
        // The adapter always gets the whole accumulated list, its size and the data_version read
        // from data.project, along with the project and global ids.
        mAdapter.updataList(mData, mData.size(), mproject_id, task_dataVersion, mproject_name, global_id);
        // Only a fresh load jumps to the top; appended pages keep the current scroll position.
        if (type.equals("1")) {
            mRecycler.smoothScrollToPosition(0);
        }
        // The empty-state layout shows only when the accumulated list has no rows, so it cannot
        // appear after a later page has loaded.
        if (mData.size() == 0) {
            mNodata_linear.setVisibility(View.VISIBLE);
        } else {
            mNodata_linear.setVisibility(View.GONE);
        }
        try {

            // The values are read in order, and the first missing key stops the rest. If
            // plan_cycle is absent, for example, plan_start and plan_end keep their values while
            // plan_cycle and every value after it stay "0".
            plan_start = task.getString("plan_start");
            plan_end = task.getString("plan_end");
            plan_cycle = task.getString("plan_cycle");
            plan_progress = task.getString("plan_progress");
            real_progress = task.getString("real_progress");
            plan_worker = task.getString("plan_worker");
            real_worker = task.getString("real_worker");
            surplus = task.getString("surplus");

        } catch (JSONException e) {

        }
        mTv_plan_cycle.setText("计划工期：" + plan_start + "至" + plan_end + "共" + plan_cycle + "天");
        // The raw strings are shown as they come, so a plan_progress of "35" displays as
        // "计划完成：35%".
        mTv_plan_progress.setText("计划完成：" + plan_progress + "%");
        mTv_real_progress.setText("实际完成：" + real_progress + "%");
        mTv_plan_worker.setText("计划累计人工：" + plan_worker + "人");
        mTv_real_worker.setText("实际累计人工：" + real_worker + "人");
    }

    @Override
    public void initViewOper() {
        // Both worker panels open Manual_for_detailsActivity with the project id, and a "Type"
        // extra telling which labour total to show.
        plan_worker_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Manual_for_detailsActivity.class);
                intent.putExtra("mproject_id", mproject_id);
                intent.putExtra("Type", "计划累计人工");
                startActivity(intent);

            }
        });
        real_worker_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Manual_for_detailsActivity.class);
                intent.putExtra("mproject_id", mproject_id);
                intent.putExtra("Type", "实际累计人工");
                startActivity(intent);
            }
        });
        //编辑框获得焦点监听
        mSo_edittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {


            }
        });
        mSo_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text hides the editor, brings back the search label and empties
                // keyword.
                if (editable.toString().equals("")) {
                    mSo_textview.setVisibility(View.VISIBLE);
                    mSo_edittext.setVisibility(View.GONE);
                    keyword = "";
                } else {
                    keyword = editable.toString();
                }
                // Every text change reloads page 1 unless Hidden is set, so the search runs on
                // each keystroke.
                if (Hidden) {
                    Hidden = false;
                } else {
                    initUrl("1");
                }


            }
        });
        // Tapping the search area only swaps the label for the editor; searching starts with the
        // first text change.
        mImage_so_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSo_textview.setVisibility(View.GONE);
                mSo_edittext.setVisibility(View.VISIBLE);


            }
        });
        mTv_sx_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the current mJson so earlier selections reappear. Because it
                // is not cancelable, neither the back key nor an outside tap closes it.
                mDialog_screening = new Screening_Dialog(getActivity(), "施工任务", mJson);
                mDialog_screening.setCancelable(false);
                mDialog_screening.setCanceledOnTouchOutside(false);
                mDialog_screening.show();
                mDialog_screening.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String mSX_tv1, String mSX_tv2, boolean isCheked, String mJSON) {
                        mJson = mJSON;
                        // The filter button stays grey when the selection is all empty and
                        // unchecked, or exactly the default: status "0", start time ascending, in
                        // progress first. Any other combination turns it blue.
                        if (mSX_tv1.equals("") && mSX_tv2.equals("") && isCheked == false) {
                            mTv_sx.setTextColor(Color.parseColor("#444444"));
                            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
                        } else if (mSX_tv1.equals("0") && mSX_tv2.equals("开始时间升序") && isCheked == true) {
                            mTv_sx.setTextColor(Color.parseColor("#444444"));
                            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);

                        } else {
                            mTv_sx.setTextColor(Color.parseColor("#409DFE"));
                            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);

                        }
                        // An empty status falls back to "0". An empty sort label falls back to
                        // start time ascending. A label not in the list leaves the previous sort
                        // unchanged.
                        if (mSX_tv1.equals("")) {
                            mtask_status = "0";
                        } else {
                            mtask_status = mSX_tv1;
                        }
                        if (mSX_tv2.equals("")) {
                            mtask_sort_type = "asc";
                            mtask_sort_field = "s_date";
                        } else {
                            if (mSX_tv2.equals("开始时间升序")) {
                                mtask_sort_type = "asc";
                                mtask_sort_field = "s_date";
                            } else if (mSX_tv2.equals("开始时间降序")) {
                                mtask_sort_type = "desc";
                                mtask_sort_field = "s_date";
                            } else if (mSX_tv2.equals("创建时间升序")) {
                                mtask_sort_type = "asc";
                                mtask_sort_field = "c_time";
                            } else if (mSX_tv2.equals("创建时间降序")) {
                                mtask_sort_type = "desc";
                                mtask_sort_field = "c_time";
                            }

                        }
                        // The checkbox maps to "yes" or "no" for in-progress priority. Each
                        // confirm then reloads from page 1 with the new filters.
                        if (isCheked) {
                            mtask_is_inprogress_prior = "yes";
                        } else {
                            mtask_is_inprogress_prior = "no";
                        }
                        initUrl("1");
                    }
                });
                // The dialog window gets a transparent background, the display's full width and
                // full parent height.
                Window window = mDialog_screening.getWindow();
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams params = mDialog_screening.getWindow().getAttributes();
                params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                window.setAttributes(params);


            }
        });
        //# 触摸到移动
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Counts moves per gesture and resets on lift, so a long drag turns off the title
                // bar toggling while a short drag, or the fling after lifting, still toggles it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        mRecycler_int = mRecycler_int + 1;
                        if (mRecycler_int > 10) {
                            mRecycler_newState = false;
                        }

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mRecycler_int = 0;
                        mRecycler_newState = true;
                        break;
                    }
                }

                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // The title bar hides when scrolling down by more than 15 pixels in one step and
                // shows when scrolling up by more than 15. Each change is posted with a 200 ms
                // delay, and only when the bar is not already in the target state.
                if (mRecycler_newState) {
                    if (dy > 15) {
                        if (mTitle_linear.getVisibility() == View.VISIBLE) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTitle_linear.setVisibility(View.GONE);
                                }
                            }, 200);
                        }
                    }
                    if (dy < -15) {
                        if (mTitle_linear.getVisibility() == View.GONE) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTitle_linear.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        }
                    }
                }


                // The end of the list is reached when the last visible position plus one equals
                // the item count. For example, with 20 items and item 19 visible, a load is
                // considered; it is skipped while a pull-to-refresh is running.
                if ((mLin.findLastVisibleItemPosition() + 1) == mAdapter.getItemCount()) {
                    if (swipeRefreshView.isRefreshing()) {
                        return;
                    }
                    if (mhandler_data == 0) {
                        mhandler_data = 1;
                        return;
                    }
                    // Once isLoading is set, further end-of-list events are ignored until the 900
                    // ms delay runs. The page number is raised just before the type "3" request,
                    // and initUrl undoes it on failure or an empty page.
                    if (!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                task_page = task_page + 1;
                                initUrl("3");
                                swipeRefreshView.setRefreshing(false);

                            }
                        }, 900);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here stops the fragment from receiving task_event and Refresh_the_red_dot
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only when the request code and the result code are both 666.
        if (requestCode == 666 && resultCode == 666) {
            initUrl("1");

        }
    }
}
