/*
 * Displays a paged list of items from the V3En.ProblemBills.Items call for one project, with six
 * category tabs, a keyword search box, a screening dialog and pull-to-refresh with load-more.
 * Every filter change writes shared fields (main_id, keyword, status, with_me, page) and then
 * calls initUrl, which sends only the non-empty filters. The reply goes to jiexi, which rebuilds
 * the list on page 1 or appends on later pages, updates the per-tab counts and hands the
 * accumulated strings to RectificationAdapter. Item and button taps open add or detail screens for
 * a result, and onActivityResult reloads from page 1 when they return. onCreate must run initView
 * before initData, because initData sets text on found views and its first request reaches the
 * refresh layout and the adapter.
 */
package com.example.tjhd.questions_submitted;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.questions_submitted.adapter.RectificationAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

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
 * initView, initData and initViewOper are overrides that onCreate calls in that order. This class
 * is also its own refresh and load-more listener, so onRefresh and onLoadMore below are the pull
 * entry points.
 */
public class RectificationActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {

    private LinearLayoutManager mLin;

    private RelativeLayout mImage_so_relative;
    /**
     * Create button. It is visible only on the last tab with auth "RW", and it is hidden while the
     * soft keyboard is open.
     */
    private Button mButton;
    /**
     * Created once in initView with an empty list. jiexi replaces its contents through updataList
     * each time a reply is parsed.
     */
    private RectificationAdapter mAdapter;
    /**
     * A new instance is built on every tap of the screening row, so it carries no state between
     * openings except what mJson passes in.
     */
    private Screening_Dialog mDialog_screening;
    /**
     * Search text, sent as "keyword". An empty value means the key is left out of the request.
     */
    private String keyword="";
    private RelativeLayout mRelative;
    private SmartRefreshLayout mSmartRefresh;
    private RelativeLayout rela_rectification_all;
    private TextView tx_rectification_all;
    private TextView tx_rectification_all_number;
    private RelativeLayout rela_rectification_preparation;
    private TextView tx_rectification_preparation;
    private TextView tx_rectification_preparation_number;
    private RelativeLayout rela_rectification_waterproof;
    private TextView tx_rectification_waterproof;
    private TextView tx_rectification_waterproof_number;
    private RelativeLayout rela_rectification_take;
    private TextView tx_rectification_take;
    private TextView tx_rectification_take_number;
    private RelativeLayout rela_rectification_finish;
    private TextView tx_rectification_finish;
    private TextView tx_rectification_finish_number;
    private RelativeLayout rela_rectification_other;
    private TextView tx_rectification_other;
    private TextView tx_rectification_other_number;
    private View view_all;
    private View view_preparation;
    private View view_waterproof;
    private View view_take;
    private View view_finish;
    private View view_other;
    /**
     * Access mode read from the launching intent. Only the value "RW" lets the create button show.
     */
    private String auth;
    private String project_id;
    private String project_name;
    /**
     * Sent with each list request as its scope id, and forwarded to the add screen.
     */
    private String global_id;
    /**
     * Label passed to the adapter and to the screening dialog. initData sets it.
     */
    private String mType;
    /**
     * Last selection state returned by the screening dialog. It is handed back to the dialog when
     * it reopens, so earlier choices reappear.
     */
    private String mJson="";
    /**
     * Screening value from the dialog. An empty value is not sent.
     */
    private String status="";
    /**
     * Screening value from the dialog. refresh_screen_ui shows the neutral indicator only while
     * this field and status are both empty.
     */
    private String with_me="";
    /**
     * mSo_textview and mSo_edittext swap visibility. The text view is the collapsed placeholder
     * and the edit box is the active search field.
     */
    private TextView mSo_textview;
    private ImageView ima_acceptance_finish;
    private BaseEditText mSo_edittext;
    private TextView mTv_sx;
    private ImageView mImage_sx;
    /**
     * Row that opens the screening dialog. mTv_sx and mImage_sx show whether screening is active.
     */
    private LinearLayout mTv_sx_linear;
    private TextView fragment_construction_questions_name;
    private LinearLayout mTitle_linear;
    /**
     * Shown by jiexi whenever the accumulated list is empty.
     */
    private LinearLayout mNodata_linear;
    private RecyclerView mRecycler;
    /**
     * Category sent as "main_id". The All tab uses "" so the key is omitted; the other tabs use
     * "1" to "4" and "0".
     */
    private String main_id="";
    /**
     * 1-based page number sent with each request. When it is 1, jiexi discards the old list before
     * adding items.
     */
    private int page=1;
    /**
     * Also acts as the load-more threshold: a page that returns fewer than 30 items turns further
     * loading off.
     */
    private int page_size=30;
    /**
     * Item JSON strings accumulated across pages. It stays null until the first reply is parsed.
     */
    private ArrayList<String> mDatas;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectification);
        // initView must come first, because initData writes to found views and its initUrl call
        // uses mSmartRefresh and mAdapter.
        initView();
        initData();
        // Wires the click, text and touch listeners. mAdapter must already exist, since this step
        // registers the item listener on it.
        initViewOper();
        // Needs mRelative and mButton from initView and auth from initData.
        set_Prevent_bounce();
    }

    @Override
    public void initView() {
        mSmartRefresh = findViewById(R.id.activity_rectification_smartRefresh);
        // This activity receives both the pull-down and the load-more callbacks.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        // Auto load-more calls onLoadMore when the list reaches its end. jiexi turns load-more off
        // when a page comes back short.
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mTvTitle = findViewById(R.id.activity_rectification_title);

        ima_acceptance_finish = findViewById(R.id.ima_acceptance_finish);

        rela_rectification_all = findViewById(R.id.rela_rectification_all);
        tx_rectification_all = findViewById(R.id.tx_rectification_all);
        tx_rectification_all_number = findViewById(R.id.tx_rectification_all_number);
        rela_rectification_preparation = findViewById(R.id.rela_rectification_preparation);
        tx_rectification_preparation = findViewById(R.id.tx_rectification_preparation);
        tx_rectification_preparation_number = findViewById(R.id.tx_rectification_preparation_number);
        rela_rectification_waterproof = findViewById(R.id.rela_rectification_waterproof);
        tx_rectification_waterproof = findViewById(R.id.tx_rectification_waterproof);
        tx_rectification_waterproof_number = findViewById(R.id.tx_rectification_waterproof_number);
        rela_rectification_take = findViewById(R.id.rela_rectification_take);
        tx_rectification_take = findViewById(R.id.tx_rectification_take);
        tx_rectification_take_number = findViewById(R.id.tx_rectification_take_number);
        rela_rectification_finish = findViewById(R.id.rela_rectification_finish);
        tx_rectification_finish = findViewById(R.id.tx_rectification_finish);
        tx_rectification_finish_number = findViewById(R.id.tx_rectification_finish_number);
        rela_rectification_other = findViewById(R.id.rela_rectification_other);
        tx_rectification_other = findViewById(R.id.tx_rectification_other);
        tx_rectification_other_number = findViewById(R.id.tx_rectification_other_number);
        view_all = findViewById(R.id.view_all);
        view_preparation = findViewById(R.id.view_preparation);
        view_waterproof = findViewById(R.id.view_waterproof);
        view_take = findViewById(R.id.view_take);
        view_finish = findViewById(R.id.view_finish);
        view_other = findViewById(R.id.view_other);

        mTitle_linear = findViewById(R.id.fragment_construction_questions_title_linear);
        fragment_construction_questions_name = findViewById(R.id.fragment_construction_questions_name);
        mSo_textview = findViewById(R.id.fragment_construction_questions_so_textview);
        mTv_sx = findViewById(R.id.fragment_construction_questions_sx_tv);
        mImage_sx = findViewById(R.id.fragment_construction_questions_sx_image);
        mSo_edittext = findViewById(R.id.fragment_construction_questions_so_edittext);
        mTv_sx_linear = findViewById(R.id.fragment_construction_questions_sx_tv_linear);

        mRecycler = findViewById(R.id.activity_rectification_recyclerView);
        mNodata_linear = findViewById(R.id.activity_rectification_noData);
        mImage_so_relative = findViewById(R.id.fragment_construction_questions_so_relative);
        mButton = findViewById(R.id.button_rectification);
        mRelative = findViewById(R.id.fragment_construction_questions_relative);

        mLin = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mLin);
        mAdapter = new RectificationAdapter(this);
        // Starts with a null list and a count of 0, so the RecyclerView has an adapter before the
        // first reply arrives.
        mAdapter.updataList(null, 0, "");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        project_id = intent.getStringExtra("project_id");
        project_name = intent.getStringExtra("project_name");
        global_id = intent.getStringExtra("global_id");
        String titleName = intent.getStringExtra("titleName");
        mTvTitle.setText(titleName);
        auth = intent.getStringExtra("auth");
        String type = intent.getStringExtra("type");
        // Only the value "99" assigns mType. Any other value leaves it null for the adapter and
        // the dialog.
        if (type.equals("99")) {
            mType = "销项整改";
        }

        fragment_construction_questions_name.setText(project_name);
        // Initial screening state, handed to Screening_Dialog the first time it opens.
        mJson = "[]";
        // status and with_me are still empty here, so this sets the neutral screening indicator.
        refresh_screen_ui();
        // First load uses page 1 and the All tab (main_id empty), with no keyword and no
        // screening.
        initUrl();

        // Search starts collapsed: the placeholder is visible and the edit box stays hidden until
        // the search area is tapped.
        mSo_textview.setVisibility(View.VISIBLE);
        mSo_edittext.setVisibility(View.GONE);
    }

    /**
     * Marks the screening entry as active when either status or with_me is set. The keyword and
     * the selected tab do not affect it. It runs at start and after each dialog confirmation.
     */
    private void refresh_screen_ui() {
        if (with_me.equals("")&&status.equals("")) {
            mTv_sx.setTextColor(Color.parseColor("#444444"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
        }else {
            mTv_sx.setTextColor(Color.parseColor("#409DFE"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);
        }
    }

    @Override
    public void initViewOper() {

        ima_acceptance_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The six tab listeners share one pattern. Each shows only its own underline view and
        // gives its row background #F4F4F4 and text #409DFE, resetting the others to #FFFFFF and
        // #999999. It then sets main_id, resets page to 1 and reloads.
        rela_rectification_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_all.setVisibility(View.VISIBLE);
                view_preparation.setVisibility(View.GONE);
                view_waterproof.setVisibility(View.GONE);
                view_take.setVisibility(View.GONE);
                view_finish.setVisibility(View.GONE);
                view_other.setVisibility(View.GONE);
                // The create button is hidden on every tab except the last one.
                mButton.setVisibility(View.GONE);

                rela_rectification_all.setBackgroundColor(Color.parseColor("#F4F4F4"));
                rela_rectification_preparation.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_waterproof.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_take.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_finish.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_other.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tx_rectification_all.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_all_number.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_preparation.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other_number.setTextColor(Color.parseColor("#999999"));

                // With main_id empty, initUrl sends no main_id key at all.
                main_id="";
                // page goes back to 1 so that jiexi replaces the list instead of appending to the
                // previous tab's items.
                page=1;
                initUrl();
            }
        });

        rela_rectification_preparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_all.setVisibility(View.GONE);
                view_preparation.setVisibility(View.VISIBLE);
                view_waterproof.setVisibility(View.GONE);
                view_take.setVisibility(View.GONE);
                view_finish.setVisibility(View.GONE);
                view_other.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);

                rela_rectification_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_preparation.setBackgroundColor(Color.parseColor("#F4F4F4"));
                rela_rectification_waterproof.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_take.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_finish.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_other.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tx_rectification_all.setTextColor(Color.parseColor("#999999"));
                tx_rectification_all_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_preparation_number.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_waterproof.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other_number.setTextColor(Color.parseColor("#999999"));

                // Category "1". jiexi fills this tab's count label from the "zb" total.
                main_id="1";
                page=1;
                initUrl();
            }
        });

        rela_rectification_waterproof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_all.setVisibility(View.GONE);
                view_preparation.setVisibility(View.GONE);
                view_waterproof.setVisibility(View.VISIBLE);
                view_take.setVisibility(View.GONE);
                view_finish.setVisibility(View.GONE);
                view_other.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);

                rela_rectification_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_preparation.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_waterproof.setBackgroundColor(Color.parseColor("#F4F4F4"));
                rela_rectification_take.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_finish.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_other.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tx_rectification_all.setTextColor(Color.parseColor("#999999"));
                tx_rectification_all_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_waterproof_number.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_take.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other_number.setTextColor(Color.parseColor("#999999"));

                // Category "2". This tab's count label shows the "fs" total.
                main_id="2";
                page=1;
                initUrl();
            }
        });

        rela_rectification_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_all.setVisibility(View.GONE);
                view_preparation.setVisibility(View.GONE);
                view_waterproof.setVisibility(View.GONE);
                view_take.setVisibility(View.VISIBLE);
                view_finish.setVisibility(View.GONE);
                view_other.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);

                rela_rectification_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_preparation.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_waterproof.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_take.setBackgroundColor(Color.parseColor("#F4F4F4"));
                rela_rectification_finish.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_other.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tx_rectification_all.setTextColor(Color.parseColor("#999999"));
                tx_rectification_all_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_take_number.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_finish.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other_number.setTextColor(Color.parseColor("#999999"));

                // Category "3". This tab's count label shows the "yb" total.
                main_id="3";
                page=1;
                initUrl();
            }
        });

        rela_rectification_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_all.setVisibility(View.GONE);
                view_preparation.setVisibility(View.GONE);
                view_waterproof.setVisibility(View.GONE);
                view_take.setVisibility(View.GONE);
                view_finish.setVisibility(View.VISIBLE);
                view_other.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);

                rela_rectification_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_preparation.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_waterproof.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_take.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_finish.setBackgroundColor(Color.parseColor("#F4F4F4"));
                rela_rectification_other.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tx_rectification_all.setTextColor(Color.parseColor("#999999"));
                tx_rectification_all_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_finish_number.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_other.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other_number.setTextColor(Color.parseColor("#999999"));

                // Category "4". This tab's count label shows the "wg" total.
                main_id="4";
                page=1;
                initUrl();
            }
        });

        rela_rectification_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_all.setVisibility(View.GONE);
                view_preparation.setVisibility(View.GONE);
                view_waterproof.setVisibility(View.GONE);
                view_take.setVisibility(View.GONE);
                view_finish.setVisibility(View.GONE);
                view_other.setVisibility(View.VISIBLE);

                rela_rectification_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_preparation.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_waterproof.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_take.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_finish.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rela_rectification_other.setBackgroundColor(Color.parseColor("#F4F4F4"));
                tx_rectification_all.setTextColor(Color.parseColor("#999999"));
                tx_rectification_all_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation.setTextColor(Color.parseColor("#999999"));
                tx_rectification_preparation_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof.setTextColor(Color.parseColor("#999999"));
                tx_rectification_waterproof_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take.setTextColor(Color.parseColor("#999999"));
                tx_rectification_take_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish.setTextColor(Color.parseColor("#999999"));
                tx_rectification_finish_number.setTextColor(Color.parseColor("#999999"));
                tx_rectification_other.setTextColor(Color.parseColor("#409DFE"));
                tx_rectification_other_number.setTextColor(Color.parseColor("#409DFE"));

                // Only this tab can show the create button, and only with auth "RW". The keyboard
                // listener in set_Prevent_bounce applies the same auth rule when the keyboard
                // closes.
                if (auth.equals("RW")) {
                    mButton.setVisibility(View.VISIBLE);
                } else {
                    mButton.setVisibility(View.GONE);
                }

                // Category "0". This tab's count label shows the "qt" total.
                main_id="0";
                page=1;
                initUrl();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistics event before leaving the screen.
                StatisticsBase.insertData("新建销项整改");
                Intent intent = new Intent(RectificationActivity.this, Add_question_Activity.class);
                intent.putExtra("project_id", project_id);
                // The new screen's title is the button's current text.
                intent.putExtra("title",mButton.getText().toString().trim());
                intent.putExtra("global_id", global_id);
                // An empty code starts a fresh entry. The re-issue path below passes an existing
                // code instead.
                intent.putExtra("code", "");
                // Request code 2. onActivityResult reloads only when the child returns result code
                // 2.
                startActivityForResult(intent, 2);
            }
        });

        // The adapter reports an action label together with the item's data. Only "详情" and "再次发起"
        // are handled; any other label does nothing.
        mAdapter.setOnItemClickListener(new RectificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data, String type) {

                if (type.equals("详情")) {
                    Intent intent = new Intent(RectificationActivity.this, Look_question_Activity.class);
                    // The item data is passed as the code of the entry to display.
                    intent.putExtra("code", data);
                    intent.putExtra("xm_id", project_id);
                    // Request code 1. The list is reloaded on return whatever the result code.
                    startActivityForResult(intent, 1);
                } else if (type.equals("再次发起")) {
                    StatisticsBase.insertData("再次发起");
                    Intent intent = new Intent(RectificationActivity.this, Add_question_Activity.class);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("title",mButton.getText().toString().trim());
                    intent.putExtra("global_id", global_id);
                    // Opens the same add screen as the create button, but seeded with this item's
                    // code.
                    intent.putExtra("code", data);
                    startActivityForResult(intent, 2);
                }
            }
        });

        // The focus callback is registered with an empty body, so focus changes trigger nothing
        // here.
        mSo_edittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });

        // Every edit, including each keystroke, resets to page 1 and sends a new request with the
        // current text.
        mSo_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text collapses the search back to its placeholder and drops the
                // keyword filter before the reload.
                if (editable.toString().equals("")) {
                    mSo_textview.setVisibility(View.VISIBLE);
                    mSo_edittext.setVisibility(View.GONE);
                    keyword = "";

                } else {

                    keyword = editable.toString();
                }
                page = 1;
                initUrl();
            }
        });

        // Opens the search: swaps the placeholder for the edit box, focuses it and asks the input
        // method to show the keyboard.
        mImage_so_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("搜索");
                mSo_textview.setVisibility(View.GONE);
                mSo_edittext.setVisibility(View.VISIBLE);

                // The focus flags are set before requestFocus, because a view that is not
                // focusable cannot take focus.
                mSo_edittext.setFocusable(true);
                mSo_edittext.setFocusableInTouchMode(true);
                mSo_edittext.requestFocus();
                //调出输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSo_edittext, 0);
            }
        });

        // Touching the list dismisses the keyboard. If no text was typed, it also collapses the
        // search box.
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only ACTION_DOWN is handled, so this runs once per gesture rather than on every
                // move event.
                if(e.getAction() == MotionEvent.ACTION_DOWN){
                    if (mSo_edittext.getText().toString().equals("")) {
                        mSo_textview.setVisibility(View.VISIBLE);
                        mSo_edittext.setVisibility(View.GONE);
                    }

                    Util.hideSoftInput(mRecycler,RectificationActivity.this);
                }
                // Returns the base result, which does not intercept, so scrolling and item taps
                // still reach the list.
                return super.onInterceptTouchEvent(rv, e);
            }
        });

        mTv_sx_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Seeded with mType and the last saved mJson, so the previous screening choices
                // reappear in the new dialog.
                mDialog_screening = new Screening_Dialog(RectificationActivity.this, mType, mJson);
                // The dialog cannot be dismissed with the back key or by touching outside it.
                mDialog_screening.setCancelable(false);
                mDialog_screening.setCanceledOnTouchOutside(false);
                mDialog_screening.show();
                mDialog_screening.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String newStatus, String newWithMe, boolean boolean_myself, String json) {
                        mJson = json;
                        status = newStatus;
                        with_me = newWithMe;
                        refresh_screen_ui();
                        page = 1;
                        initUrl();
                    }
                });

                // Window attributes are adjusted after show(). The width is set to the full
                // display width, the height fills the parent and the background is transparent.
                Window window = mDialog_screening.getWindow();
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams person_params = mDialog_screening.getWindow().getAttributes();
                person_params.width = getWindowManager().getDefaultDisplay().getWidth();
                person_params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(person_params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses a non-short-circuit `|`. Request 1 (detail view) always refreshes, whatever the
        // result code. Request 2 (add or re-issue) refreshes only when the child returns
        // resultCode 2. page is reset to 1, so the list is rebuilt from the first page.
        if (requestCode == 1 | (requestCode == 2 && resultCode == 2)) {
            page = 1;
            initUrl();//更新列表
        }
    }

    /**
     * Sends one list request for the current page using the shared filter fields. It routes the
     * reply to jiexi, to the login screen or to a toast.
     */
    private void initUrl() {
        // Only non-empty filters are added, so an empty string is never sent as a value.
        Map<String, String> map = new HashMap<>();
        if (!keyword.equals("")) {
            map.put("keyword", keyword);
        }
        if (!status.equals("")) {
            map.put("status", status);
        }
        if (!with_me.equals("")) {
            map.put("with_me", with_me);
        }
        if (!main_id.equals("")) {
            map.put("main_id", main_id);
        }

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProblemBills_Items("V3En.ProblemBills.Items", global_id, "2", page + "", page_size + "", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The indicator is closed before the body is checked, so it stops even when the
                // reply carries an error code.
                finishRefresh();
                String str = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(str);
                if (code.equals("200")) {
                    jiexi(str);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(RectificationActivity.this);
                    ActivityCollectorTJ.finishAll(RectificationActivity.this);
                    Intent intent = new Intent(RectificationActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's message and leaves the list unchanged.
                    Util.showToast(RectificationActivity.this,Utils_Json.getCode_msg(str));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a failed load-more rolls the page back. For example, if page 3 fails, page
                // returns to 2 and the next load-more asks for 3 again. The state is read here,
                // before finishRefresh closes the load-more indicator.
                if (mSmartRefresh.getState() == RefreshState.Loading && page > 1) {
                    page--;
                }
                finishRefresh();
            }
        });


    }

    /**
     * Parses one reply. It resets the list on page 1, sets load-more, writes the six tab counts
     * and appends each item's JSON text. It then refreshes the adapter and the empty view.
     */
    private void jiexi(String str) {
        // Later pages append to the existing list. Page 1 starts a new list, so results from an
        // old tab or filter disappear.
        if (page == 1) {
            mDatas = new ArrayList<>();
        }
        try {
            JSONObject jo = new JSONObject(str);
            JSONObject data = jo.getJSONObject("data");
            JSONArray items_array = data.getJSONArray("items");
            // A full page keeps load-more on. For example, 30 items returned allows another pull,
            // while 12 returned turns it off.
            mSmartRefresh.setEnableLoadMore(items_array.length() >= page_size);
            // All six counts must parse before any item is added. A missing key throws into the
            // empty catch, so that reply adds no items, but the adapter and the empty view are
            // still refreshed below.
            JSONObject total_list = data.getJSONObject("total_list");
            int all = total_list.getInt("all");
            int zb = total_list.getInt("zb");
            int fs = total_list.getInt("fs");
            int yb = total_list.getInt("yb");
            int wg = total_list.getInt("wg");
            int qt = total_list.getInt("qt");

            // Counts are written in parentheses; for example, an "all" value of 7 shows "(7)".
            tx_rectification_all_number.setText("(" + all + ")");
            tx_rectification_preparation_number.setText("(" + zb + ")");
            tx_rectification_waterproof_number.setText("(" + fs + ")");
            tx_rectification_take_number.setText("(" + yb + ")");
            tx_rectification_finish_number.setText("(" + wg + ")");
            tx_rectification_other_number.setText("(" + qt + ")");

            for (int i = 0; i < items_array.length(); i++) {
                // Each element is kept as its JSON text rather than as a parsed object.
                String item = items_array.get(i).toString();
                mDatas.add(item);
            }
        } catch (JSONException e) {

        }
        // Guards the case where no list has been created yet.
        if (mDatas != null) {
            // The adapter gets the whole accumulated list and its size, not just the newly loaded
            // page.
            mAdapter.updataList(mDatas, mDatas.size(), mType);
        }

        // The no-data view shows when the list is null or empty.
        if (mDatas != null && mDatas.size() != 0) {
            mNodata_linear.setVisibility(View.GONE);
        } else {
            mNodata_linear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats a drop in mRelative's bottom edge of more than a quarter of the screen height as the
     * keyboard opening, and a rise of the same size as it closing. It hides or restores the create
     * button to match.
     */
    private void set_Prevent_bounce() {
        //获取屏幕的高度
        final int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/4
        final int keyHeight = screenHeight / 4;
        //监听最外层布局的变化
        mRelative.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        //旧底部-新底部>阀值，说明键盘打开
                        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                            //键盘打开要执行的方法
                            mButton.postDelayed(new Runnable() {
                                // The change is posted on the button with a 100 ms delay instead
                                // of being applied inside the layout callback.
                                public void run() {
                                    mButton.setVisibility(View.GONE);
                                }
                            }, 100);
                        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {//新底部-旧底部>阀值，说明键盘关闭
                            //键盘关闭要执行的方法
                            mButton.postDelayed(new Runnable() {
                                public void run() {
                                    // Restores the button using auth alone, the same rule the last
                                    // tab applies.
                                    if (auth.equals("RW")) {
                                        mButton.setVisibility(View.VISIBLE);
                                    } else {
                                        mButton.setVisibility(View.GONE);
                                    }
                                }
                            }, 100);
                        }
                    }
                }
        );
    }

    /**
     * page is incremented before the request is sent. A load-more that fails with a network error
     * rolls it back, so the next pull asks for the same page again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initUrl();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1, so jiexi replaces the list and the tab counts are refreshed.
        page=1;
        initUrl();
    }

    /**
     * Closes whichever indicator is running by matching the state to finishRefresh or
     * finishLoadMore. In any other state it does nothing, as for requests started by tab taps,
     * search edits or the screening dialog.
     */
    private void finishRefresh(){
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

}
