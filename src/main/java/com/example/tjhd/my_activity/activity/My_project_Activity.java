/*
 * Shows a paged list of the user's projects fetched from the "V3En.Polymerized.OwnList" endpoint,
 * in visible or hidden mode chosen by the "type" extra and filtered by enterprise and status.
 * init_list builds each request from the shared fields mPage, mEnable, enterprise_eid and status,
 * and parsingJson either replaces the lists or appends to them before refreshing the adapter.
 * Pull-to-refresh, a filter choice, and a return with result code 1 from the search or hidden
 * screen all reset mPage to 1 and reload with type "1". Scrolling to the bottom increments mPage
 * and loads with type "3", which rolls the page back when the response is empty or fails.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.tjhd.my_activity.adapter.my_project_adapter;
import com.example.tjhd.my_activity.popupwindow.my_project_PopView;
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
 * 我的项目
 */

public class My_project_Activity extends BaseActivity implements BaseInterface {

    /**
     * Recreated on every showSortPop call, so it only ever refers to the most recently opened
     * dropdown.
     */
    private my_project_PopView sortPopview;

    private ImageView mFinish;//退出
    private LinearLayout mLinear;//排序条布局
    private TextView mTv_title_invisible;//查看隐藏项目跳转
    private LinearLayout mLinear1;//点击进入下拉框
    private TextView mLinear1_tv;//设置选中项
    private ImageView mLinear1_image;//设置点击项目下拉箭头
    private LinearLayout mLinear2;//点击进入下拉框
    private TextView mLinear2_tv;//设置选中项
    private ImageView mLinear2_image;//设置点击项目下拉箭头
    private RelativeLayout mSo;//搜索跳转
    private TextView mTv_tiele;//显示标题
    private SwipeRefreshLayout swipeRefreshView;//刷新
    private RecyclerView mRecycler;//列表
    private ImageView mZhezhao;//遮罩层
    private LinearLayout mLinear_nodata;//無數據

    private my_project_adapter mAdapter;
    /**
     * Each item is kept as its raw JSON string; replaced when page 1 arrives, appended on later
     * pages, and null until the first successful parse.
     */
    private ArrayList<String> mDatas;//列表数据
    /**
     * Entries are JSON strings with "name" and "eid"; the first is always "全部企业" with an empty
     * eid, and enterprises from every page loaded after page 1 are appended.
     */
    private ArrayList<String> mDatas_enterprise;//企业下拉数据集
    /**
     * An empty value means no enterprise filter, and init_list then leaves the key out of the
     * request.
     */
    private String enterprise_eid = "";//企业筛选参数
    private ArrayList<String> mDatas_state;//状态下栏数据
    /**
     * "0" matches the 全部状态 entry of mDatas_state; unlike the enterprise filter it is always sent.
     */
    private String status = "0";//状态筛选参数

    /**
     * "VISIBLE" selects my-projects mode, and any other value selects hidden mode; it is also
     * handed to the adapter and the search screen.
     */
    private String mType;//记录进入类型
    private String mEnable = "1";//1我的项目，2隐藏项目

    /**
     * 1-based page number; each request asks for 30 items.
     */
    private int mPage = 1;
    /**
     * Stays 0 until the list bottom is first reached; that first bottom event only sets it to 1
     * and does not load.
     */
    private int mhandler_data = 0;
    private LinearLayoutManager lin;
    private Handler handler = new Handler();
    /**
     * Lets only one delayed load-more be posted at a time; it is cleared when the runnable runs,
     * not when the response arrives.
     */
    private boolean isLoading;//列表加载更多信號

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);
        // initView must run first because initData reads and updates those views and queues a
        // request whose response uses mAdapter.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_my_project_finish);//退出
        mLinear = findViewById(R.id.activity_my_project_linear);//排序条布局
        mTv_title_invisible = findViewById(R.id.activity_my_project_title_invisible);//查看隐藏项目跳转
        mLinear1 = findViewById(R.id.activity_my_project_linear1);//点击进入下拉框
        mLinear1_tv = findViewById(R.id.activity_my_project_linear1_tv);//设置选中项
        mLinear1_image = findViewById(R.id.activity_my_project_linear1_image);//设置点击项目下拉箭头
        mLinear2 = findViewById(R.id.activity_my_project_linear2);//点击进入下拉框
        mLinear2_tv = findViewById(R.id.activity_my_project_linear2_tv);//设置选中项
        mLinear2_image = findViewById(R.id.activity_my_project_linear2_image);//设置点击项目下拉箭头
        mTv_tiele = findViewById(R.id.activity_my_project_title);//显示标题
        mSo = findViewById(R.id.activity_my_project_relative_so);//搜索跳转
        swipeRefreshView = findViewById(R.id.activity_my_project_SwipeRefreshLayout);//刷新
        mRecycler = findViewById(R.id.activity_my_project_recycler);//列表
        mZhezhao = findViewById(R.id.activity_my_project_zhezhao);//遮罩层
        mLinear_nodata = findViewById(R.id.activity_my_project_linear_nodata);//無數據

        //列表初始化
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new my_project_adapter(act, act, mLinear_nodata);
        // The adapter starts with no list and a count of 0 until the first response is parsed.
        mAdapter.updataList(null, 0, "");
        mRecycler.setAdapter(mAdapter);

    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);//设置 "进度条" 的背景为白色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);//设置 "进度条" 的颜色

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        init_list("1");
                        // The spinner is stopped as soon as the request is queued, not when its
                        // response arrives.
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }


    @Override
    public void initData() {
        mType = act.getIntent().getStringExtra("type");
        // "VISIBLE" shows the link to hidden projects and requests enable "1"; any other value
        // hides that link and requests enable "2".
        if (mType.equals("VISIBLE")) {
            mTv_title_invisible.setVisibility(View.VISIBLE);
            mTv_tiele.setText("我的项目");
            mEnable = "1";
        } else {
            mTv_title_invisible.setVisibility(View.INVISIBLE);
            mTv_tiele.setText("查看隐藏项目");
            mEnable = "2";
        }

        // The first page is requested before the status list is built; that list only has to exist
        // before the status dropdown is tapped.
        init_list("1");

        //下拉数据集
        mDatas_state = new ArrayList<>();
        // The four status options are listed as 全部, 待开始, 进行中 and 已完成 with values 0, 2, 1 and 3, so
        // an option's value is not its index.
        for (int i = 0; i < 4; i++) {
            String name = "";
            String value = "";
            if (i == 0) {
                name = "全部状态";
                value = "0";
            } else if (i == 1) {
                name = "待开始";
                value = "2";
            } else if (i == 2) {
                name = "进行中";
                value = "1";
            } else if (i == 3) {
                name = "已完成";
                value = "3";
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("name", name);
                obj.put("eid", value);
            } catch (JSONException e) {
            }
            mDatas_state.add(obj.toString());
        }

    }


    /**
     * type "1" reloads page 1 and type "3" loads the next page; the two differ only in how an
     * empty or failed response is handled. Example: a type "3" request for page 3 fails, so mPage
     * drops back to 2 and the next bottom scroll asks for page 3 again.
     */
    private void init_list(String type) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("page", "" + mPage);
        stringMap.put("page_size", "30");
        stringMap.put("enable", mEnable);
        if (!enterprise_eid.equals("")) {
            stringMap.put("enterprise_eid", enterprise_eid);
        }
        stringMap.put("status", status);

        Call<ResponseBody> myOrderCall = ApiManager.getInstance()
                .create(ApiService.class)
                .postV3En_Polymerized_OwnList("V3En.Polymerized.OwnList", stringMap);
        myOrderCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(string);
                // "200" is parsed; "10101" clears stored preferences, finishes every tracked
                // activity and opens login; any other code shows the server message.
                if (code_result.equals("200")) {
                    parsingJson(string, type);
                } else if (code_result.equals("10101")) {//重新登录
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a load-more rolls the page back, so a failed refresh leaves mPage at 1.
                if (type.equals("3") && mPage != 1) {
                    mPage = mPage - 1;
                }
            }
        });
    }

    private void parsingJson(String string, String type) {
        try {
            // The response must hold data.items and data.enterprise arrays; if either is missing a
            // JSONException is thrown and caught below.
            JSONObject jsonObject = new JSONObject(string).getJSONObject("data");
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            JSONArray enterprises = jsonObject.getJSONArray("enterprise");
            // An empty load-more page leaves the list untouched. Example: page 2 returns no items,
            // mPage goes back to 1, and the next bottom scroll asks for page 2 again.
            if (type.equals("3") && jsonArray.length() == 0) {
                if (mPage != 1) {
                    mPage = mPage - 1;
                }
                return;
            }

            // Page 1 replaces both the item list and the enterprise list; later pages append to
            // the lists that already exist.
            if (mPage == 1) {
                mDatas = new ArrayList<>();

                mDatas_enterprise = new ArrayList<>();
                //全部企业
                JSONObject obj = new JSONObject();
                try {
                    obj.put("name", "全部企业");
                    obj.put("eid", "");
                } catch (JSONException e) {
                }
                mDatas_enterprise.add(obj.toString());
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                mDatas.add(jsonArray.get(i).toString());
            }
            for (int i = 0; i < enterprises.length(); i++) {
                mDatas_enterprise.add(enterprises.getJSONObject(i).toString());
            }

        } catch (JSONException e) {
            // If nothing has ever been parsed there is no list to show, so the method returns
            // without touching the adapter.
            if (mDatas == null) {
                return;
            }
        }
        // This runs after the catch block, so the adapter is still updated even when part of the
        // JSON failed to parse, as long as a list already exists.
        mAdapter.updataList(mDatas, mDatas.size(), mType);

        // The no-data view depends on the total count across all loaded pages, not on the size of
        // the last page.
        if (mDatas.size() == 0) {
            mLinear_nodata.setVisibility(View.VISIBLE);
        } else {
            mLinear_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewOper() {
        // Request code 1 makes a result code of 1 from the search screen reload page 1.
        mSo.setOnClickListener(new View.OnClickListener() {//跳转搜索
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, So_my_project_Activity.class);
                intent.putExtra("type", mType);
                startActivityForResult(intent, 1);
            }
        });

        mTv_title_invisible.setOnClickListener(new View.OnClickListener() {//查看隐藏项目
            @Override
            public void onClick(View v) {

                // Opens a second instance of this screen in hidden mode; its result also arrives
                // with request code 1.
                Intent intent = new Intent(act, My_project_Activity.class);
                intent.putExtra("type", "GONE");
                startActivityForResult(intent, 1);

            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {//退出
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLinear1.setOnClickListener(new View.OnClickListener() {//筛选企业
            @Override
            public void onClick(View v) {
                // The current label text is passed as the selected name, and the sort bar is the
                // anchor for the popup.
                showSortPop(act, mLinear, mLinear1_tv.getText().toString().trim(), "企业", mDatas_enterprise);
            }
        });

        mLinear2.setOnClickListener(new View.OnClickListener() {//筛选状态
            @Override
            public void onClick(View v) {
                showSortPop(act, mLinear, mLinear2_tv.getText().toString().trim(), "状态", mDatas_state);
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {//滑动监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后可见条目等于已获取数据条目时再次加载
                if (lin.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    // No load-more starts while a pull-to-refresh spinner is showing.
                    if (swipeRefreshView.isRefreshing()) {
                        return;
                    }
                    //首次到底不加载
                    if (mhandler_data == 0) {
                        mhandler_data = 1;
                        return;
                    }

                    if (!isLoading) {
                        isLoading = true;
                        // The next page is requested after a 900 ms delay, and isLoading blocks
                        // further posts until then.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                mPage++;
                                init_list("3");
                                swipeRefreshView.setRefreshing(false);
                            }
                        }, 900);
                    }
                }
            }
        });

    }

    //下拉通用
    private void showSortPop(Context context, LinearLayout parent, String typeName, String type, ArrayList<String> mDatas) {
        // An enterprise choice sets enterprise_eid, empty for 全部企业, and a status choice copies eid
        // into status. Either choice resets to page 1 and reloads. The label turns gray for the
        // "all" option and blue otherwise.
        sortPopview = new my_project_PopView(context, parent, typeName, mDatas, type) {
            @Override
            public void onGridviewOnclick(View parent, String name, String eid) {

                if (type.equals("企业")) {
                    mLinear1_tv.setText(name);
                    if (name.equals("全部企业")) {
                        enterprise_eid = "";
                        mLinear1_tv.setTextColor(Color.parseColor("#FF999999"));
                    } else {
                        enterprise_eid = eid;
                        mLinear1_tv.setTextColor(Color.parseColor("#FF409DFE"));
                    }
                } else {
                    mLinear2_tv.setText(name);
                    if (name.equals("全部状态")) {
                        mLinear2_tv.setTextColor(Color.parseColor("#FF999999"));
                    } else {
                        mLinear2_tv.setTextColor(Color.parseColor("#FF409DFE"));
                    }
                    status = eid;
                }
                mPage = 1;
                init_list("1");
            }
        };
        sortPopview.show();

        // The arrow points up while the popup is open, and the dismiss listener below sets it back
        // to the down arrow.
        if (type.equals("企业")) {
            mLinear1_image.setBackgroundResource(R.drawable.activity_change_order_list_up);
        } else {
            mLinear2_image.setBackgroundResource(R.drawable.activity_change_order_list_up);
        }

        sortPopview.setMyOnDismissListener(new my_project_PopView.OnclickListener() {
            @Override
            public void OnDismissListener() {

                if (type.equals("企业")) {
                    mLinear1_image.setBackgroundResource(R.drawable.fragment_three_home_xia);
                } else {
                    mLinear2_image.setBackgroundResource(R.drawable.fragment_three_home_xia);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Both the search screen and the hidden-projects screen use request code 1; a
                // reload happens only when they return result code 1.
                if (resultCode == 1) {
                    mPage = 1;
                    init_list("1");
                }
                break;
            default:
                break;
        }
    }
}
