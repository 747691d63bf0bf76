/*
 * Shows one project's construction orders as a paged list that can be filtered by status, and
 * starts the detail, progress, quality and search screens from it. initData reads the project
 * extras from the intent and calls init(), which posts a page request built from mPage and
 * tabLayout_state. Json_parsing then rebuilds or extends mDatas and hands it to the adapter. Tab
 * changes, the popup grid, pull-to-refresh, a successful delete or revoke and returns from child
 * screens set mPage to 1 and call init() again. Reaching the bottom of the list raises mPage
 * instead.
 */
package com.example.tjhd.three_point_zero.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.three_point_zero.adapter.Construction_order_Adapter;
import com.example.tjhd.three_point_zero.quality_acceptance.Quality_acceptanceActivity;
import com.example.tjhd.three_point_zero.utils.GridViewPopViewUtil;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 施工订单
 */
public class Construction_order_Activity extends BaseActivity implements BaseInterface {

    /**
     * imageView_xia opens the status popup, and transparent is the overlay shown while that popup
     * is open.
     */
    private ImageView mFinish, mSo,  transparent,imageView_xia;
    private LinearLayout mLinear;
    private TextView mtabLayout_tv; //标题
    private Construction_order_Adapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * xm_id, xmName, mAuth and global_id are filled from the launching intent in initData and are
     * passed on to requests and child screens.
     */
    private String xm_id, xmName,mAuth,trace_status,global_id;
    /**
     * Each entry is one order's JSON text, except index 0, which Json_parsing sets to an empty
     * placeholder, so the order count is size minus one.
     */
    private ArrayList<String> mDatas;
    private GridViewPopViewUtil sortPopview;
    private TabLayout tabLayout; //订单状态
    /**
     * init maps this label to a trace_status filter; it starts at the first tab's label, so the
     * first request carries no status filter.
     */
    private String tabLayout_state = "全部";
    /**
     * The page number starts at 1; a value of 1 makes the next response replace the list instead
     * of extending it.
     */
    private int mPage = 1; // 分页
    //自定义下拉刷新
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayoutManager lin;
    /**
     * Posts the delayed load-more runnable from the scroll listener.
     */
    private Handler handler = new Handler();// 延时加载更多
    /**
     * Set when a load-more is scheduled and cleared when it runs, so repeated onScrolled calls at
     * the bottom schedule only one delayed load.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_order);
        // initView must come before initData, because init's response callback uses mAdapter,
        // which initView creates.
        initView();
        initData();
        // Listeners are attached only after the views exist and the first request has been sent.
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.activity_construction_order_tablayout);//订单状态
        // The position of each tab matters: onTabSelected maps positions 0 to 5 back to these
        // labels, and showSortPop selects tabs by the same indexes.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("待开始"));
        tabLayout.addTab(tabLayout.newTab().setText("进行中"));
        tabLayout.addTab(tabLayout.newTab().setText("待验收"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        tabLayout.addTab(tabLayout.newTab().setText("已撤回"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);// 可滚动

        imageView_xia = findViewById(R.id.activity_construction_order_iv);
        mLinear = findViewById(R.id.activity_construction_order_linear); // 设置对齐参考
        transparent = findViewById(R.id.activity_construction_order_zhezhao);// 灰色
        mtabLayout_tv = findViewById(R.id.activity_construction_order_tablayout_tv);//标题
        mRecycler = findViewById(R.id.activity_construction_order_recycler);//列表
        mSo = findViewById(R.id.activity_construction_order_so);//搜索
        swipeRefreshView = findViewById(R.id.activity_construction_order_SwipeRefreshLayout);

        mFinish = findViewById(R.id.activity_construction_order_finish);//退出

        /////////////////////////////列表////////////////////////////////////
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Construction_order_Adapter(act);
        // Gives the adapter no data and a count of 0, so the list is empty until the first
        // response arrives.
        mAdapter.updataList(null, 0, true);
        mRecycler.setAdapter(mAdapter);
    }

    //自定义下拉刷新
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);// 设置是下拉刷新的背景颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3); // 设置下拉刷新进度颜色
        // A pull gesture waits 1200 ms, then reloads page 1 under the current tab filter.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                Random mRandom = new Random();
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        init();
                        // The spinner is stopped right after init() is called, because init only
                        // enqueues the request and returns before the response arrives.
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200); // 延时1200毫秒之后执行
            }
        });
    }

    @Override
    public void initData() {
        // Any extra that is missing is left as null and is passed on as null to later requests and
        // intents.
        Intent intent = act.getIntent();
        xm_id = intent.getStringExtra("xm_id");
        xmName = intent.getStringExtra("xmname");
        mAuth = intent.getStringExtra("mAuth");
        global_id = intent.getStringExtra("global_id");


        // The first load, made with mPage 1 and the first tab's label.
        init();
    }

    private void init() {

        // The request asks for pages of 30 orders; the load-more check in the scroll listener uses
        // the same number.
        Map<String, String> map = new HashMap<>();
        map.put("task_page",""+mPage);
        map.put("task_page_size","30");
        // The first tab's label sends no trace_status. Each other label sends its own value; for
        // example, the tab at index 3 sends "3". A label that matches none of these also sends the
        // request without a filter.
        if (!tabLayout_state.equals("全部")){
            if (tabLayout_state.equals("待开始"))
                map.put("trace_status","0");
            else if (tabLayout_state.equals("进行中"))
                map.put("trace_status","1");
            else if (tabLayout_state.equals("待验收"))
                map.put("trace_status","3");
            else if (tabLayout_state.equals("已完成"))
                map.put("trace_status","3,4,5");
            else if (tabLayout_state.equals("已撤回"))
                map.put("trace_status","2");
        }

        // Retrofit's enqueue runs the request in the background and delivers the callback on the
        // Android main thread, so the callbacks may update views directly.
        ApiManager.getInstance().create(ApiService.class).postV3En_Task_GetTaskList("V3En.Task.GetTaskList",xm_id,"trace",global_id,map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);//拿到完整json数据
                        String code = Utils_Json.getCode_result(json);
                        // A "200" code on page 1 replaces the list (type "1"); on a later page it
                        // adds to the list (type "2").
                        if (code.equals("200")) {
                            if (mPage == 1){
                                Json_parsing(json, "1");
                            }else {
                                Json_parsing(json, "2");
                            }
                        }else if(code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }
                        else {
                            // Any other code only shows the server's message and leaves the list
                            // as it was.
                            Util.showToast(act ,Utils_Json.getCode_msg(json));
                        }
                    }

                    // A failed request is ignored: no message is shown and mPage keeps the value
                    // set before the call.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * 进行json解析
     */
    private void Json_parsing(String json, String type) {
        // Starts as an empty array so that a parse failure leaves the loop below with nothing to
        // add.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONObject(json).getJSONObject("data").getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Type "1" drops the old list and inserts the index-0 placeholder. Type "2" appends to the
        // existing mDatas, which is only reached after the scroll listener has checked that mDatas
        // is not null.
        if (type.equals("1")) {
            mDatas = new ArrayList<>();
            mDatas.add("");
        }

        // If the "data" lookup above threw, jsonArray is still empty here and this loop adds
        // nothing; a missing or malformed "data" object therefore yields no new orders.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each order is stored as its own JSON text instead of as a parsed object.
                mDatas.add(jsonArray.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //刷新数据
        mAdapter.updataList(mDatas, mDatas.size() - 1, true);
    }

    @Override
    public void initViewOper() {
        //退出
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置list监听
        mAdapter.setOnItemClickListener(new Construction_order_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int posion, String type,String code,String id,String ddName,String price_status,String person_type) {
                //进入订单详情
                 if (type.equals("查看详情")){
                    // The detail screen receives the order's code and price_status, but not its
                    // id.
                    Intent intent_spre = new Intent(act, Construction_order_details_Activity.class);
                    intent_spre.putExtra("xmname", xmName);
                    intent_spre.putExtra("xm_id", xm_id);
                    intent_spre.putExtra("mAuth", mAuth);
                    intent_spre.putExtra("code", code);
                    intent_spre.putExtra("price_status", price_status);
                    intent_spre.putExtra("global_id", global_id);
                    startActivity(intent_spre);
                 }//进入进度填报
                else if (type.equals("进度填报") || type.equals("查看进度")){
                    // Both progress labels open the same screen with the label as "type". Request
                    // code 1 makes onActivityResult reload page 1 when that screen returns.
                    Intent intent_spre = new Intent(act, Fill_progressActivity.class);
                    intent_spre.putExtra("xmname", xmName);
                    intent_spre.putExtra("xm_id", xm_id);
                    intent_spre.putExtra("mAuth", mAuth);
                    intent_spre.putExtra("type", type);
                    intent_spre.putExtra("id", id);
                    intent_spre.putExtra("dd_name", ddName);
                    startActivityForResult(intent_spre,1);
                }else if (type.equals("删除订单")){
                    // The confirming answer sits in the negative-button slot and the declining
                    // answer in the positive slot. setCancelable(false) means the user must press
                    // one of them.
                    AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage("是否删除此条订单?")
                            .setNegativeButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                    // The order is deleted by its code. Inside onResponse, a new
                                    // local named code holds the response status and hides the
                                    // order code.
                                    ApiManager.getInstance().create(ApiService.class).postV3En_Task_DelTask("V3En.Task.DelTask",code,global_id)
                                            .enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    String json = responseCode.getBodyString(response);//拿到完整json数据
                                                    String code = Utils_Json.getCode_result(json);
                                                    if (code.equals("200")) {
                                                        Util.showToast(act ,"删除成功");
                                                        // After a deletion succeeds, the list is reloaded
                                                        // from page 1 so the deleted order drops out.
                                                        mPage = 1;
                                                        init();
                                                    }else if(code.equals("10101")){
                                                        Utils_Sp.DeleteAll(act);
                                                        ActivityCollectorTJ.finishAll(act);
                                                        startActivity(new Intent(act, LoginActivity.class));
                                                    }
                                                    else {
                                                            Util.showToast(act ,Utils_Json.getCode_msg(json));
                                                    }

                                                }
                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                }
                                            });
                                }

                            })
                            .setPositiveButton("否", null)
                            .setCancelable(false)
                            .show();
                    // getButton only returns the buttons after show() has been called, so the
                    // recolouring must come after it.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }else if (type.equals("撤销订单")){
                    // Uses the same dialog layout as the delete dialog, but the confirming answer
                    // sends SetTaskStatus with the order's code.
                    AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage("撤回后将该施工订单的状态变更为“已撤回”，无法继续进度、质量填报，是否继续?")
                            .setNegativeButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ApiManager.getInstance().create(ApiService.class).postV3En_Task_SetTaskStatus("V3En.Task.SetTaskStatus",code,global_id)
                                            .enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    String json = responseCode.getBodyString(response);//拿到完整json数据
                                                    String code = Utils_Json.getCode_result(json);
                                                    if (code.equals("200")) {
                                                        Util.showToast(act ,"撤销成功");
                                                        // After a revocation succeeds, page 1 is reloaded
                                                        // under the current tab filter, so the order's new
                                                        // state is shown.
                                                        mPage = 1;
                                                        init();
                                                    }else if(code.equals("10101")){
                                                        Utils_Sp.DeleteAll(act);
                                                        ActivityCollectorTJ.finishAll(act);
                                                        startActivity(new Intent(act, LoginActivity.class));
                                                    }
                                                    else {
                                                            Util.showToast(act ,Utils_Json.getCode_msg(json));
                                                    }
                                                }
                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                }
                                            });
                                }

                            })
                            .setPositiveButton("否", null)
                            .setCancelable(false)
                            .show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }else if (type.equals("质量验收") || type.equals("查看质量")){
                    // The quality screen receives an empty trace_status and the item's
                    // person_type, and request code 1 makes the list reload when it returns.
                    Intent intent_spre = new Intent(act, Quality_acceptanceActivity.class);
                    intent_spre.putExtra("xmname", xmName);
                    intent_spre.putExtra("xm_id", xm_id);
                    intent_spre.putExtra("id", id);
                    intent_spre.putExtra("person_type", person_type);
                    intent_spre.putExtra("trace_status", "");
                    intent_spre.putExtra("global_id", global_id);
                    startActivityForResult(intent_spre,1);
                }
                else {
                    // Any label not handled above only shows the placeholder toast.
                    ToastUi.getToastEmail().ToastShow_tv(act,null,"敬请期待");
                }
            }
        });

        // 搜索
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search is started without a request code, so coming back from it does not reload
                // this list.
                Intent intent_spre = new Intent(act, Search_construction_order_Activity.class);
                intent_spre.putExtra("xmname", xmName);
                intent_spre.putExtra("xm_id", xm_id);
                intent_spre.putExtra("mAuth", mAuth);
                intent_spre.putExtra("global_id", global_id);

                startActivity(intent_spre);
            }
        });

        //顶部选择框
        imageView_xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current tab label is passed to the popup together with mLinear, its
                // alignment reference.
                showSortPop(act, mLinear, tabLayout_state);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position matches the order in which initView added the tabs. Choosing a new
                // tab always reloads from page 1, while tapping the tab that is already selected
                // goes to onTabReselected and does nothing.
                if(tab.getPosition() == 0) {
                    tabLayout_state = "全部";
                } else if(tab.getPosition() == 1) {
                    tabLayout_state = "待开始";
                } else if(tab.getPosition() == 2) {
                    tabLayout_state = "进行中";
                } else if(tab.getPosition() == 3) {
                    tabLayout_state = "待验收";
                } else if(tab.getPosition() == 4) {
                    tabLayout_state = "已完成";
                } else if(tab.getPosition() == 5) {
                    tabLayout_state = "已撤回";
                }
                mPage = 1;
                init();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 设置滚动监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adding 1 turns the last visible index into a count. With 31 items, a last
                // visible index of 30 gives 31, which matches getItemCount, so the bottom has been
                // reached.
                int lastVisibleItem = lin.findLastVisibleItemPosition() + 1;
                // 判断滚动是否达到底部
                if (lastVisibleItem == mAdapter.getItemCount()) {
                    Log.d("==MainActivity==", "loading excute");
                    // A load-more is never started while a pull-to-refresh is running.
                    if (swipeRefreshView.isRefreshing()) {
                        // 如果刷新控件正在刷新，就直接return
                        return;
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            // 通过延时器发送一个延时消息，并在其内部更新UI
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 这里的更新UI操作是在主线程中进行
                                    isLoading = false;
                                    // 判断数据是否超过30条
                                    if (mDatas != null) {
                                        // The check uses the total accumulated size, placeholder
                                        // included. A full first page of 30 orders makes the size
                                        // 31, so page 2 is requested. Once the size passes 30,
                                        // each later trip to the bottom asks for the next page.
                                        if (mDatas.size() > 30) {
                                            mPage = mPage + 1;
                                            init();
                                            // Also stops any refresh spinner, although init has
                                            // only enqueued the next page at this point.
                                            swipeRefreshView.setRefreshing(false);
                                        }
                                    }

                                }
                            }, 900);
                        }
                    }
                }
            }
        });
    }


    /**
     * 弹出框
     */
    private void showSortPop(Context mContext, LinearLayout listview, String size) {

        // A new popup is built each time the arrow is tapped. A chosen label selects the matching
        // tab, so the reload happens through onTabSelected.
        sortPopview = new GridViewPopViewUtil(mContext, listview, size) {
            @Override
            public void onGridviewOnclick(View view, String str) {
                if(str.equals("全部")) {
                    tabLayout.getTabAt(0).select();
                } else  if(str.equals("待开始")) {
                    tabLayout.getTabAt(1).select();
                } else if(str.equals("进行中")) {
                    tabLayout.getTabAt(2).select();
                } else if(str.equals("待验收")) {
                    tabLayout.getTabAt(3).select();
                }else if(str.equals("已完成")) {
                    tabLayout.getTabAt(4).select();
                }else if(str.equals("已撤回")) {
                    tabLayout.getTabAt(5).select();
                }
            }
        };
        // While the popup is open, the title text replaces the tab strip, the arrow is flipped and
        // the overlay is shown.
        mtabLayout_tv.setVisibility(View.VISIBLE);
        sortPopview.show();
        imageView_xia.setRotation(180);
        tabLayout.setVisibility(View.GONE);
        transparent.setVisibility(View.VISIBLE);

        sortPopview.setMyOnDismissListener(new GridViewPopViewUtil.OnclickListener() {
            @Override
            public void OnDismissListener() {
                imageView_xia.setRotation(0);
                // The arrow stays disabled for 30 ms after the popup closes, so a tap in that
                // window cannot open the popup again. The overlay is hidden at the same moment the
                // arrow is enabled again.
                imageView_xia.setEnabled(false);
                mtabLayout_tv.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                // 延时使控件设置可以点击
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView_xia.setEnabled(true);
                        transparent.setVisibility(View.GONE);
                    }
                }, 30);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the list reloads from page 1 whatever resultCode the
        // child screen returned.
        switch (requestCode){
            case 1: //刷新列表
                mPage = 1;
                init();
                break;

        }
    }


}
