/*
 * Shows a project's change orders in a paged list with keyword search, a filter dialog and
 * pull-to-refresh, and opens detail or edit screens for tapped rows. Every load goes through
 * initUrl, which first asks the server for a switch status and tip message, sets isSealing and the
 * create button from the answer, and only then calls initItems to fetch one page, which jiexi
 * parses into mDatas and hands to the adapter. The type argument "1" reloads from page 1 and
 * scrolls to the top, while "3" appends the next page. task_page is shared state: callers set it
 * before a load, and the failure and empty-page paths roll it back. The filter values persist
 * across loads, and an EventBus Change_order_list event reloads page 1.
 */
package com.example.tjhd.project_details.construction_process.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.Add_change_order_Activity;
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.tjhd.change_order.Look_change_order_Activity;
import com.example.tjhd.change_order.NewChangeActivity;
import com.example.tjhd.change_order.adapter.change_order_Adapter;
import com.example.tjhd.change_order.constructor.Change_order_list;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Change_management_fragment extends BaseFragment implements BaseInterface {
    private View v;
    private LinearLayoutManager mLin;
    private TextView mSo_textview, mTv_sx, mTv_name, mTipsTv;
    private BaseEditText mSo_edittext;
    private ImageView mImage_sx;
    private RelativeLayout mImage_so_relative, mRelative;
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayout mNodata_linear, mTv_sx_linear, mTitle_linear, mTipsLinear;
    private RecyclerView mRecycler;
    private Button mButton;
    private change_order_Adapter mAdapter;
    /**
     * task_page is the 1-based page the next or current request asks for. creatTime holds the last
     * result of Util.getTimeCompare and is read later by startActivity(String, String) to pick the
     * target screen; the create button resets it to 0.
     */
    private int task_page = 1, creatTime;
    /**
     * Set while a load-more is waiting out its 900 ms delay, so further scroll events during that
     * window schedule no second request.
     */
    private boolean isLoading;
    /**
     * Used only to delay the load-more request; the other delays create their own Handler.
     */
    private Handler handler = new Handler();
    private Screening_Dialog mDialog_screening;
    /**
     * Holds every loaded item as a raw JSON string, across pages; jiexi replaces it with a new
     * list whenever page 1 is parsed.
     */
    private ArrayList<String> mDatas;
    /**
     * belong_type and status come from the filter dialog and keyword from the search box; an empty
     * value means the field is left out of the request. mJson is the dialog's last state, passed
     * back in so the dialog reopens with the previous choices. auth equal to "RW" is required for
     * the create button.
     */
    private String belong_type = "", status = "", keyword = "", mJson = "", mproject_id, auth = "", duty = "",
            mproject_name, mglobal_id;
    /**
     * Stays true while the first load is pending; the one-second timer shows the loading dialog
     * only if no response has cleared it by then.
     */
    private boolean is_dialog = true;
    /**
     * Counts ACTION_MOVE events in the current touch; past 10, mRecycler_newState turns false and
     * the header stops hiding or showing until the finger lifts.
     */
    private int mRecycler_int = 0;
    private boolean mRecycler_newState = true;
    /**
     * Becomes "1" when the duty list contains a fixed label, otherwise stays "0"; it is forwarded
     * to the adapter on every list update.
     */
    private String projectduty = "0";
    /**
     * isSealing is true when the switch status is "2"; it hides the create button and is passed to
     * the adapter. When Hidden is true, the next text change only clears it and does not reload.
     */
    private boolean isSealing = false,Hidden=false,isshow=false;
    private int disy=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent can fire for the whole life of the
        // fragment, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Change_order_list mEvent) {
        // Resetting to page 1 first makes jiexi start a new list instead of appending to the old
        // one.
        task_page = 1;
        initUrl("1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in v because initView and the other setup methods look up their widgets
        // through it.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_construction_change, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: initView must run first because the later steps use its views and
        // mAdapter, and initData starts the first load.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
        set_Prevent_bounce();
    }

    @Override
    public void initView() {
        mTitle_linear = v.findViewById(R.id.fragment_construction_change_title_linear);
        mRecycler = v.findViewById(R.id.fragment_construction_change_recyclerView);
        mSo_textview = v.findViewById(R.id.fragment_construction_change_so_textview);
        mSo_edittext = v.findViewById(R.id.fragment_construction_change_so_edittext);
        mImage_sx = v.findViewById(R.id.fragment_construction_change_sx_image);
        mTv_sx = v.findViewById(R.id.fragment_construction_change_sx_tv);
        mTv_name = v.findViewById(R.id.fragment_construction_change_name);
        swipeRefreshView = v.findViewById(R.id.fragment_construction_change_SwipeRefreshLayout);
        mNodata_linear = v.findViewById(R.id.fragment_construction_change_nodata);
        mButton = v.findViewById(R.id.fragment_construction_change_button);
        mTv_sx_linear = v.findViewById(R.id.fragment_construction_change_sx_tv_linear);
        mImage_so_relative = v.findViewById(R.id.fragment_construction_change_so_relative);
        mRelative = v.findViewById(R.id.fragment_construction_change_relative);
        mTipsTv = v.findViewById(R.id.fragment_construction_change_Tips);
        mTipsLinear = v.findViewById(R.id.fragment_construction_change_TipsLinear);
        mLin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(mLin);
        mAdapter = new change_order_Adapter(getActivity(), getActivity());
        // The adapter starts empty with projectduty "0" and isSealing false; the real values reach
        // it only after the first page is parsed.
        mAdapter.updataList(null, 0, projectduty, isSealing);
        mRecycler.setAdapter(mAdapter);

    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新时的按钮颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置下拉刷新监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If scrolling had hidden the header, a pull-to-refresh shows it again after 200
                // ms.
                if (mTitle_linear.getVisibility()==View.GONE){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTitle_linear.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
                // The reload waits 1200 ms. The spinner is stopped as soon as the request is
                // queued, not when the response arrives.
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
        // The values come from the hosting activity's intent, not from fragment arguments; duty is
        // expected to be a JSON array string.
        Intent mintent = getActivity().getIntent();
        mproject_id = mintent.getStringExtra("project_id");
        mproject_name = mintent.getStringExtra("project_name");
        mglobal_id = mintent.getStringExtra("global_id");
        // The permission is looked up by a fixed menu key; a missing entry gives an empty auth,
        // which keeps the create button hidden.
        GetMenuAuth getMenuAuth = MyApplication.mGetMenu.get("690");
        auth = getMenuAuth == null ? "" : getMenuAuth.getAuth();
        duty = mintent.getStringExtra("duty");
        mTv_name.setText(mproject_name);
        mJson = "[]";
        ArrayList<String> mList = new ArrayList<>();
        // If duty is not a valid JSON array, the JSONException is swallowed and mList keeps
        // whatever was read so far, so projectduty stays "0".
        try {
            JSONArray mArr = new JSONArray(duty);
            for (int i = 0; i < mArr.length(); i++) {
                mList.add(mArr.getString(i));
            }
        } catch (JSONException e) {
        }
        if (mList.contains("品牌方负责人")) {
            projectduty = "1";
        }
        // Sets the filter indicator colour before the first load; with no filters it is grey.
        refresh_screen_ui();
        initUrl("1");
        mTitle_linear.setVisibility(View.VISIBLE);
        mSo_textview.setVisibility(View.VISIBLE);
        mSo_edittext.setVisibility(View.GONE);
        //如果加载时间过长，显示加载dialog
        init_Delay_showdialog();
    }

    private void refresh_screen_ui() {
        // The indicator is grey only when both filters are empty. For example, with belong_type ""
        // and status set, it turns blue.
        if (belong_type.equals("") && status.equals("")) {
            mTv_sx.setTextColor(Color.parseColor("#444444"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
        } else {
            mTv_sx.setTextColor(Color.parseColor("#409DFE"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);
        }
    }

    //如果加载时间过长，显示加载dialog
    private void init_Delay_showdialog() {
        is_dialog = true;
        // A one-shot 1000 ms timer whose onTick does nothing. Only initData starts it, so later
        // reloads never show the loading dialog.
        CountDownTimer timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If a response has already called init_Delay_dissmissdialog, is_dialog is false
                // and no dialog appears.
                if (is_dialog) {
                    Util.showdialog(getActivity(), "");
                }
            }
        };
        timer.start();
    }

    //取消加载dialog
    private void init_Delay_dissmissdialog() {
        is_dialog = false;
        // The dismiss call is made whether or not the dialog was ever shown.
        Util.dialog_dismiss();
    }

    private void initUrl(String type) {
        // The item request is sent only after this switch query answers with code 200. Any other
        // answer, or a failure, leaves the list as it was.
        Call<ResponseBody> mcall = ApiManager.getInstance().create(ApiService.class).postTask_Settlement_ChangeSwitch("V3Tj.Settlement.ChangeSwitch", mglobal_id);
        mcall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    // This local status shadows the filter field of the same name, so the filter
                    // is not touched here.
                    String status = "",msg="";
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        status = Utils_Json.getStrVal(jsonObject1, "status");
                        msg = Utils_Json.getStrVal(jsonObject1, "msg");
                    } catch (JSONException e) {
                        msg = "";
                    }
                    if (msg.equals("")){
                        mTipsLinear.setVisibility(View.GONE);
                    }else {
                        mTipsLinear.setVisibility(View.VISIBLE);
                        mTipsTv.setText(msg);
                    }
                    // For example, status "2" gives isSealing true, and the button is hidden even
                    // for an "RW" user.
                    isSealing = status.equals("2") ? true : false;
                    if (auth.equals("RW") && !isSealing) {
                        mButton.setVisibility(View.VISIBLE);
                    } else {
                        mButton.setVisibility(View.GONE);
                    }
                    //开启网络请求
                    initItems(type);
                } else if (code.equals("10101")) {
                    init_Delay_dissmissdialog();
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    init_Delay_dissmissdialog();
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                init_Delay_dissmissdialog();
                // A load-more has already raised task_page before calling, so on failure it steps
                // back and the next scroll asks for the same page again.
                if (type.equals("3") && task_page != 1) {
                    task_page = task_page - 1;
                }
            }
        });
    }
    /**
     * btype is passed on to jiexi: "1" replaces the list and scrolls to the top, "3" appends.
     */
    private void initItems(final String btype) {
        Map<String, String> mmap = new HashMap<String, String>();
        if (!belong_type.equals("")) {
            mmap.put("type", belong_type);
        }
        if (!status.equals("")) {
            mmap.put("status", status);
        }
        if (!keyword.equals("")) {
            mmap.put("keyword", keyword);
        }
        // Pages hold 30 items. For example, after the first load and two load-mores, the request
        // sends page "3".
        mmap.put("perpage", "30");
        mmap.put("page", task_page + "");
        Call<ResponseBody> mCall = ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Items("Task.Change.Items", mglobal_id, mmap);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    jiexi(json, btype);
                    // The dialog is dismissed only after the page has been parsed and shown.
                    init_Delay_dissmissdialog();
                } else if (code.equals("10101")) {
                    init_Delay_dissmissdialog();
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    init_Delay_dissmissdialog();
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                init_Delay_dissmissdialog();
                if (btype.equals("3") && task_page != 1) {
                    task_page = task_page - 1;
                }
            }
        });
    }

    private void jiexi(String mjson, String btype) {
        try {
            JSONObject mObj = new JSONObject(mjson);
            JSONObject mObj_data = mObj.getJSONObject("data");
            JSONArray mArr = mObj_data.getJSONArray("items");
            // An empty load-more page is taken as the end of the list. The increment is undone and
            // the list is left unchanged; for example, an empty page 3 sets task_page back to 2.
            if (btype.equals("3") && mArr.length() == 0) {
                if (task_page != 1) {
                    task_page = task_page - 1;
                }
                return;
            } else {
                // Page 1 starts a fresh list and other pages append to it. An empty page 1 still
                // reaches the adapter and shows the no-data view.
                if (task_page == 1) {
                    mDatas = new ArrayList<>();
                }
                for (int i = 0; i < mArr.length(); i++) {
                    mDatas.add(mArr.get(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
        }
        // If the JSON cannot be parsed on the very first load, an empty list is shown.
        mAdapter.updataList(mDatas, mDatas.size(), projectduty, isSealing);
        // Only full reloads jump back to the top; appended pages keep the scroll position.
        if (btype.equals("1")){
            mRecycler.smoothScrollToPosition(0);
        }
        if (mDatas.size() == 0) {
            mNodata_linear.setVisibility(View.VISIBLE);
        } else {
            mNodata_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new change_order_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String btype, String code, String creat_time) {
                // Drops the last three characters, which for a value ending in ":ss" removes the
                // seconds so it matches the minute-precision cutoff. Values shorter than three
                // characters are used as they are.
                String mapptime = creat_time.length() >= 3 ? creat_time.substring(0, creat_time.length() - 3) : creat_time;
                String define = "2022-11-18 18:00";
                // The comparison against the fixed cutoff is stored in creatTime. A result of 3
                // selects the first target screen here and in startActivity(String, String).
                creatTime = Util.getTimeCompare(mapptime, define);
                if (btype.equals("查看详情")) {
                    if (creatTime == 3) {
                        Intent mIntent = new Intent(getActivity(), Look_change_order_Activity.class);
                        mIntent.putExtra("code", code);
                        mIntent.putExtra("xm_id", mproject_id);
                        mIntent.putExtra("mglobal_id", mglobal_id);
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(getActivity(), ChangeDetailsActivity.class);
                        mIntent.putExtra("code", code);
                        mIntent.putExtra("project_id", mproject_id);
                        mIntent.putExtra("global_id", mglobal_id);
                        startActivity(mIntent);
                    }
                } else {
                    // Any other button label is passed on as the "type" extra to an edit screen,
                    // chosen by the same creatTime value.
                    startActivity(btype, code);
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting creatTime to 0 means a new order always opens NewChangeActivity.
                creatTime = 0;
                startActivity("new", "");
            }
        });
        mSo_edittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });

        mSo_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text collapses the box back to its label and drops the keyword. Any
                // other edit reloads page 1 at once, so each keystroke sends its own request.
                if (editable.toString().equals("")) {
                    mSo_textview.setVisibility(View.VISIBLE);
                    mSo_edittext.setVisibility(View.GONE);
                    keyword = "";
                } else {
                    keyword = editable.toString();
                }
                if (Hidden) {
                    Hidden = false;
                } else {
                    task_page = 1;
                    initUrl("1");
                }
            }
        });


        mImage_so_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSo_textview.setVisibility(View.GONE);
                mSo_edittext.setVisibility(View.VISIBLE);
            }
        });
        mTv_sx_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets mJson to restore its previous selections. Its callback stores
                // the new JSON and filter values, recolours the indicator and reloads page 1.
                mDialog_screening = new Screening_Dialog(getActivity(), "工程洽商", mJson);
                mDialog_screening.setCancelable(false);
                mDialog_screening.setCanceledOnTouchOutside(false);
                mDialog_screening.show();
                mDialog_screening.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String type, String state, boolean aBoolean, String json) {
                        mJson = json;
                        belong_type = type;
                        Log.e("dsdsdsd",state);
                        status = state;
                        refresh_screen_ui();
                        task_page = 1;
                        initUrl("1");
                    }
                });
                // Makes the dialog full-screen width and height on a transparent background.
                Window window = mDialog_screening.getWindow();
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams layoutParams = mDialog_screening.getWindow().getAttributes();
                layoutParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();//设置宽度
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        });
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger resets the move counter and allows header toggling again; a
                // long drag turns toggling off.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mRecycler_int = 0;
                        mRecycler_newState = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRecycler_int++;
                        if (mRecycler_int > 10) {
                            mRecycler_newState = false;
                        }
                        break;
                }
                // The listener's return value comes from gestureDetector, whose callbacks all
                // return false except onSingleTapUp.
                return gestureDetector.onTouchEvent(event);
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header is toggled only outside long drags. The 15 px threshold ignores small
                // moves, and each change waits 200 ms.
                if (mRecycler_newState) {
                    //向下滑动
                    if (dy > 15) {
                        if (mTitle_linear.getVisibility()==View.VISIBLE){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTitle_linear.setVisibility(View.GONE);
                                }
                            }, 200);
                        }
                    }
                    //向上滑动
                    if (dy < -15) {
                        if (mTitle_linear.getVisibility()==View.GONE){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTitle_linear.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        }
                    }
                }
                if (dy > 15) {
                    // The list counts as scrolled to its end when the last visible position is the
                    // adapter's last item; nothing is loaded while a pull-to-refresh is running.
                    if (mLin.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                        if (swipeRefreshView.isRefreshing()) {
                            return;
                        }
                        if (!isLoading) {
                            isLoading = true;
                            // After 900 ms the next page is requested with type "3". isLoading is
                            // cleared before the request goes out, so another load-more can be
                            // scheduled while it is still in flight.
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
            }
        });
    }

    /**
     * Overloads startActivity(Intent). A creatTime of 3 opens Add_change_order_Activity and any
     * other value opens NewChangeActivity, both with the same extras. The code extra is left out
     * when empty; for example, the create button passes "new" and "".
     */
    private void startActivity(String type, String code) {
        if (creatTime == 3) {
            Intent mintent = new Intent(getActivity(), Add_change_order_Activity.class);
            mintent.putExtra("xm_id", mproject_id);
            mintent.putExtra("mglobal_id", mglobal_id);
            mintent.putExtra("type", type);
            if (!code.equals("")) {
                mintent.putExtra("code", code);
            }
            startActivity(mintent);
        } else {
            Intent mintent = new Intent(getActivity(), NewChangeActivity.class);
            mintent.putExtra("xm_id", mproject_id);
            mintent.putExtra("mglobal_id", mglobal_id);
            mintent.putExtra("type", type);
            if (!code.equals("")) {
                mintent.putExtra("code", code);
            }
            startActivity(mintent);
        }

    }

    /**
     * Built when the fragment object is constructed; of its callbacks, only onSingleTapUp reports
     * the event as handled.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    /**
     * A layout shrink of more than a quarter of the screen height is treated as the keyboard
     * opening, and the button is hidden after 100 ms. For example, on a 2000 px screen keyHeight
     * is 500, so bottom moving from 1800 to 1100 hides it. Growing back by more than 500 shows it
     * again only for an "RW" user when not sealed. Zero bottoms, as on the first layout, are
     * skipped.
     */
    private void set_Prevent_bounce(){
        int keyHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 4;
        mRelative.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    mButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mButton.setVisibility(View.GONE);
                        }
                    }, 100);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                    mButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (auth.equals("RW") && !isSealing) {
                                mButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 100);
                }
            }
        });
    }
}
