/*
 * Shows a paged list of either problem reports or rectification items for one project, and lets
 * the user search, filter, open, re-submit or create items. The host activity's intent supplies
 * the project, list kind and permission. initUrl sends the current page and filters through
 * Retrofit, and jiexi either starts a new list or appends to it before handing it to the adapter.
 * Pull-to-refresh, search typing, the filter dialog and returning from child screens all reset
 * page to 1 and reload with type "1". Reaching the list bottom advances page and loads with type
 * "3". These paths share page, isLoading and the filter strings.
 */
package com.example.tjhd.project_details.construction_process.fragment;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.questions_submitted.Add_question_Activity;
import com.example.tjhd.questions_submitted.Look_question_Activity;
import com.example.tjhd.questions_submitted.adapter.Questions_submitted_list_adapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 施工过程界面中的问题提报界面
 *
 */
public class Questions_submitted_fragment extends BaseFragment implements BaseInterface {

    /**
     * Root view from onCreateView; initView looks up every child view from it, so it must be set
     * before initView runs.
     */
    private View v;
    private LinearLayout mTitle_linear, mTv_sx_linear,mNodata_linear;
    private RecyclerView mRecycler;
    private Button mButton;
    private TextView mSo_textview, mTv_name, mTv_sx;
    private BaseEditText mSo_edittext;
    private ImageView mImage_sx;
    private RelativeLayout mImage_so_relative, mRelative;
    private Screening_Dialog mDialog_screening;
    private String project_id, global_id, project_name;
    /**
     * Used only to delay the load-more request; the other delayed actions each create a fresh
     * Handler.
     */
    private Handler handler = new Handler();
    private Questions_submitted_list_adapter mAdapter;
    /**
     * Set while a load-more is waiting out its 900 ms delay, so further scroll callbacks don't
     * queue a second one; it is cleared when the delay ends, not when the response arrives.
     */
    private boolean isLoading;
    /**
     * page is the 1-based page number sent to the server. The first time the list reaches its
     * bottom, mhandler_data only flips from 0 to 1 and no page is loaded; nothing sets it back to
     * 0.
     */
    private int page = 1, mhandler_data = 0;
    /**
     * An empty keyword, status or with_me means that filter is left out of the request. mJson
     * holds the filter dialog's state so it reopens with the last choices. auth "RW" allows the
     * create button.
     */
    private String keyword = "", mType, mJson = "", status = "", with_me = "", auth = "";
    private boolean is_dialog = true; // 动画框是否显示
    private LinearLayoutManager mLin;
    /**
     * Counts MOVE events in the current touch; above 10 the title bar stops reacting to scrolling
     * until the finger lifts.
     */
    private int mRecycler_int = 0; // 记录滑动的值
    private boolean mRecycler_newState = true;// RecyclerView滑动状态
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Raw JSON text of each loaded item in server order; null until the first successful page-1
     * load.
     */
    private ArrayList<String> mDatas;
    /**
     * When true, the next text change updates keyword but skips the reload, then clears itself.
     */
    private boolean Hidden = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_construction_questions, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets button text, touches views and starts a request, so
        // initView must first find the views and create mAdapter, which initViewOper then wires
        // up.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
        set_Prevent_bounce();
    }

    @Override
    public void initView() {
        mTitle_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_questions_title_linear);
        mRecycler = (RecyclerView) v.findViewById(R.id.fragment_construction_questions_recyclerView);
        mSo_textview = (TextView) v.findViewById(R.id.fragment_construction_questions_so_textview);
        mSo_edittext = (BaseEditText) v.findViewById(R.id.fragment_construction_questions_so_edittext);
        mImage_sx = (ImageView) v.findViewById(R.id.fragment_construction_questions_sx_image);
        mTv_sx = (TextView) v.findViewById(R.id.fragment_construction_questions_sx_tv);
        mTv_name = (TextView) v.findViewById(R.id.fragment_construction_questions_name);
        swipeRefreshView = (SwipeRefreshLayout) v.findViewById(R.id.fragment_construction_questions_SwipeRefreshLayout);
        mNodata_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_questions_nodata);
        mButton = v.findViewById(R.id.fragment_construction_questions_button);
        mTv_sx_linear = (LinearLayout) v.findViewById(R.id.fragment_construction_questions_sx_tv_linear);
        mImage_so_relative = (RelativeLayout) v.findViewById(R.id.fragment_construction_questions_so_relative);
        mRelative = (RelativeLayout) v.findViewById(R.id.fragment_construction_questions_relative);
        mLin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(mLin);
        mAdapter = new Questions_submitted_list_adapter(getActivity());
        // Gives the adapter an empty list with a zero count before it is attached, so the first
        // layout has nothing to draw until data arrives.
        mAdapter.updataList(null, 0,""); //实例化数据
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 下拉刷新初始化
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //在这里实现下拉到顶部刷新
                if (mTitle_linear.getVisibility() == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTitle_linear.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
                // After 1200 ms, page 1 is requested and the spinner stops at once, without
                // waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initUrl("1");
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        project_id = intent.getStringExtra("project_id"); // 项目id
        project_name = intent.getStringExtra("project_name"); // 项目名称
        global_id = intent.getStringExtra("global_id"); // 项目链接参数
        String code = intent.getStringExtra("type"); // 98表示问题提报，99表示销项整改
        // "98" selects problem reports and "99" rectification items; mType then sets the button
        // label, the request's type value and the adapter's display kind.
        if (code.equals("98")) {
            mType = "问题提报";
        } else if (code.equals("99")) {
            mType = "销项整改";
        }
        auth = intent.getStringExtra("auth"); // 权限
        mButton.setText("新建"+mType);
        mTv_name.setText(project_name);
        // "[]" is the filter dialog's empty state, so the first dialog opens with nothing
        // selected.
        mJson = "[]";
        refresh_screen_ui();
        initUrl("1");
        mTitle_linear.setVisibility(View.VISIBLE); // 显示搜索框
        mSo_textview.setVisibility(View.VISIBLE);
        mSo_edittext.setVisibility(View.GONE);
        // Only this first load can show the loading dialog; the later reloads call initUrl without
        // it.
        init_Delay_showdialog();
        // 判断按钮是否显示，受权限控制
        if (auth.equals("RW")) { // 读写权限
            mButton.setVisibility(View.VISIBLE);
        } else { // 只读权限，或者无权限
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新筛选ui
     */
    private void refresh_screen_ui() {
        // The filter label and icon are grey when neither status nor with_me is set, and blue as
        // soon as either one is.
        if (with_me.equals("") && status.equals("")) {
            mTv_sx.setTextColor(Color.parseColor("#444444"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
        } else {
            mTv_sx.setTextColor(Color.parseColor("#409DFE"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);
        }
    }

    /**
     * 延迟显示动画
     */
    private void init_Delay_showdialog() {
        is_dialog = true;
        // One tick of 1000 ms means onFinish runs once after a second; if a response has already
        // come in, is_dialog is false and no dialog appears.
        new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (is_dialog) {
                    Util.showdialog(getActivity(), "");
                }
            }
        }.start();
    }

    /**
     * 延迟取消动画
     */
    private void init_Delay_dissmissdialog() {
        // Clearing the flag first also stops a still-pending timer from opening the dialog after
        // the response.
        is_dialog = false;
        Util.dialog_dismiss();
    }

    /**
     * 获取问题-销项
     *
     * @param type
     */
    private void initUrl(final String type) {
        Map<String, String> mMap = new HashMap<>();
        // Only filters that are set go into the map; for example keyword "pump" with status and
        // with_me empty sends just {keyword: pump}.
        if (!keyword.equals("")) {
            mMap.put("keyword", keyword);
        }
        if (!status.equals("")) {
            mMap.put("status", status);
        }
        if (!with_me.equals("")) {
            mMap.put("with_me", with_me);
        }
        String type1;
        // The server type is "1" for problem reports and "2" for any other mType.
        if (mType.equals("问题提报")){
            type1="1";
        }else {
            type1="2";
        }
        final String url = "V3En.ProblemBills.Items";
        // Asks for the current page with a fixed page size of "30", plus the filter map.
        Call<ResponseBody> mBody = ApiManager.getInstance().create(ApiService.class).postV3En_ProblemBills_Items(url, global_id, type1, page + "", "30", mMap);
        mBody.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // Each of the three outcomes dismisses the loading dialog: 200 parses the list,
                // 10101 signs the user out, and any other code shows the server's message.
                if (code.equals("200")) { //表示返回成功
                    init_Delay_dissmissdialog();
                    jiexi(result, type);
                } else if (code.equals("10101")) {
                    init_Delay_dissmissdialog();
                    // The response can come back after the fragment has left its activity, and the
                    // sign-out steps below need an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // All stored preferences are wiped and every tracked activity is finished
                    // before the login screen opens, so no screen from the old session stays on
                    // the back stack.
                    Utils_Sp.DeleteAll(getContext());//移除全部SP数据
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    init_Delay_dissmissdialog();
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(result));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the loading dialog. A failed "3" load also steps page
                // back, so the same page is asked for again.
                init_Delay_dissmissdialog();
                if (type.equals("3") && page != 1) {
                    page = page - 1;
                }
            }
        });
    }

    /**
     * 解析数据
     *
     * @param result
     * @param type
     */
    private void jiexi(String result, String type) {
        try {
            JSONObject mObj = new JSONObject(result);
            JSONObject mObj_data = mObj.getJSONObject("data");
            // Expects data.items as an array; a parse error is swallowed and the list is redrawn
            // from whatever mDatas already held.
            JSONArray mArr = mObj_data.getJSONArray("items");
            // 上拉加载
            if (type.equals("3") && mArr.length() == 0) { // 类型为3并且无数据返回，页码回退
                // For example, if page 3 returns no items, page goes back to 2, so the next bottom
                // reach asks for page 3 again; the current list is left as it is.
                if (page!=1){
                    page = page - 1;
                }
                return;
            } else { // 下拉刷新
                // Any page-1 response starts a new list, whatever the type; later pages are
                // appended to the existing one.
                if (page == 1) {
                    mDatas=new ArrayList<>();
                }
            }
            for (int i = 0; i < mArr.length(); i++) {
                mDatas.add(mArr.get(i).toString());
            }
        } catch (JSONException e) {
        }
        // The adapter always gets the whole list, its size and the list kind, not only the new
        // items.
        if (mDatas!=null){
            mAdapter.updataList(mDatas,mDatas.size(),mType);
        }
        // The empty-state view shows when nothing has loaded yet or the list is empty.
        if (mDatas==null || mDatas.size()==0){
            mNodata_linear.setVisibility(View.VISIBLE);
        }else {
            mNodata_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Questions_submitted_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, String id, String text) {
                //跳转到任务详情
                if (text.equals("详情")) {
                    Intent intent = new Intent(getActivity(), Look_question_Activity.class);
                    intent.putExtra("code", id);
                    intent.putExtra("xm_id", project_id);
                    startActivityForResult(intent, 1);
                } else if (text.equals("再次发起")) {
                    StatisticsBase.insertData("再次发起");
                    Intent intent=new Intent(getActivity(), Add_question_Activity.class);
                    intent.putExtra("project_id",project_id); //项目id
                    // The add screen's title is the button label, for example "新建问题提报".
                    intent.putExtra("title",mButton.getText().toString().trim()); //展示标题
                    intent.putExtra("global_id",global_id); // 项目链接参数
                    intent.putExtra("code",id); // 编码
                    startActivityForResult(intent,2);
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("新建问题提报");
                Intent intent=new Intent(getActivity(),Add_question_Activity.class);
                intent.putExtra("project_id",project_id); //项目id
                intent.putExtra("title",mButton.getText().toString().trim()); //展示标题
                intent.putExtra("global_id",global_id); // 项目链接参数
                // An empty code tells the add screen to create a new item rather than re-submit
                // one.
                intent.putExtra("code",""); // 编码
                startActivityForResult(intent,2);
            }
        });

        mSo_edittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });

        mSo_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text puts the search label back and drops the keyword; every edit,
                // including a clear, resets to page 1 and reloads.
                if (editable.toString().equals("")) {
                    mSo_textview.setVisibility(View.VISIBLE);
                    mSo_edittext.setVisibility(View.GONE);
                    keyword = "";
                } else {
                    keyword = editable.toString();
                }
                if (Hidden) {
                    Hidden = false;
                    return;
                }
                page = 1;
                initUrl("1");
            }
        });

        mImage_so_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertDataNoDuration("搜索");
                // Tapping the search area swaps the label for the edit box, focuses it and opens
                // the keyboard.
                mSo_textview.setVisibility(View.GONE);
                mSo_edittext.setVisibility(View.VISIBLE);
                mSo_edittext.setFocusable(true);
                mSo_edittext.setFocusableInTouchMode(true);
                mSo_edittext.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSo_edittext, 0);
            }
        });

        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // A finger coming down on the list collapses an empty search box and hides the
                // keyboard; returning the default result leaves the touch with the list.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mSo_edittext.getText().toString().equals("")) {
                        mSo_textview.setVisibility(View.VISIBLE);
                        mSo_edittext.setVisibility(View.GONE);
                    }
                    Util.hideSoftInput(mRecycler,getActivity());
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });

        mTv_sx_linear.setOnClickListener(new View.OnClickListener() { //筛选
            @Override
            public void onClick(View view) {
                // The dialog gets the current list kind and mJson so the earlier choices show
                // again; its callback stores the new choices, recolours the filter icon and
                // reloads page 1, and ignores issx.
                mDialog_screening = new Screening_Dialog(getActivity(), mType, mJson);
                mDialog_screening.setCancelable(false);
                mDialog_screening.setCanceledOnTouchOutside(false);
                mDialog_screening.show();
                mDialog_screening.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String status1, String with_me1, boolean issx, String json) {
                        mJson = json;
                        status = status1;
                        with_me = with_me1;
                        refresh_screen_ui();
                        page = 1;
                        initUrl("1");
                    }
                });
                // The window is sized after show(): the full display width, full height and a
                // transparent background.
                Window dialogWindow = mDialog_screening.getWindow();
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lp = mDialog_screening.getWindow()
                        .getAttributes();
                lp.width = getActivity().getWindowManager().getDefaultDisplay()
                        .getWidth();     //设置宽度
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);

            }
        });

        // 屏幕滑动监听
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // A drag with more than 10 MOVE events disables the title-bar toggling below;
                // lifting the finger resets the count and turns it back on.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRecycler_int++;
                        if (mRecycler_int > 10) {
                            mRecycler_newState = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mRecycler_int = 0;
                        mRecycler_newState = true;
                        break;
                }
                // The detector's result decides whether this touch counts as handled here; of its
                // callbacks, only onSingleTapUp returns true.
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



                // Each scroll step of more than 15 px down hides the search bar after 200 ms, and
                // more than 15 px up shows it; for example dy 20 hides it, while dy 10 changes
                // nothing.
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


                // The bottom is reached when the last visible position is the last item, for
                // example position 29 of 30 items.
                int lastVisibleItem = mLin.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();

                if (lastVisibleItem + 1 == totalItemCount) { //滑到底部
                    // While pull-to-refresh is spinning, page 1 is already being loaded, so no
                    // extra page is asked for.
                    if (swipeRefreshView.isRefreshing()) { // 判断下拉刷新是否正在显示
                        return;
                    } else {
                        if (mhandler_data == 0) {
                            mhandler_data = 1;
                            return;
                        }
                        if (!isLoading) {
                            isLoading = true;
                            // After 900 ms the page number goes up and a type "3" load starts; if
                            // that load fails or returns no items, page is stepped back.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLoading = false;
                                    page = page + 1;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from details always reloads page 1, whatever the result; returning from the
        // add screen reloads only when it reports result code 2.
        switch (requestCode) {
            case 1: //跳到详情界面
                page = 1;
                initUrl("1");
                break;
            case 2: //跳到新建或者再次发起界面
                if (resultCode == 2) {
                    page = 1;
                    initUrl("1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Of these callbacks, only a single tap's release returns true, and that value reaches the
     * list's touch listener above.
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
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
     * 虚拟键盘不影响页面的方法
     */
    private void set_Prevent_bounce() {
        //虚拟键盘弹出事件的监听
        int screeHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The threshold is a quarter of the display height; on a 2000 px screen it is 500, so a
        // bottom that drops from 1900 to 1200 (700 px) counts as the keyboard opening.
        final int keyHeight = screeHeight / 4;
        mRelative.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                /** old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
                 * 现在认为只要控件将Activity向上推的高度超过了1/4屏幕高，就认为软键盘弹起*/
                if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
                    //软件盘弹起，在这里去做你要监听的动作就行了
                    mButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The create button is hidden 100 ms after the keyboard opens, so it
                            // does not ride up above the keyboard.
                            mButton.setVisibility(View.GONE);
                        }
                    }, 100);

                } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
                    //软键盘关闭,在这里去做你要监听的动作就行了
                    mButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the keyboard closes, the button comes back only for "RW" users,
                            // the same check initData uses.
                            if (auth.equals("RW")) {
                                mButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 100);
                }
            }
        });
    }
}
