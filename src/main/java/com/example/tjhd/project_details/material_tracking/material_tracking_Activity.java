/*
 * Shows a project's orders in a paged list split into status tabs, and lets the user pay for,
 * cancel or confirm receipt of a chosen order. Tab selection, pull-to-refresh, load-more,
 * restarting the screen and each successful order action all set state and mPage and then call
 * mOrderList. Its response goes to parsing_json, which replaces or extends mDatas and passes it to
 * BuyWholeAdapter. The public PayOrder, CancleOrder and ReceiptOrder store the order number in
 * ordersn, and the request or popup that follows reads that field. Payment gets parameters from
 * the server, runs the Alipay PayTask on a worker thread, hands the result to mHandler on the main
 * thread and then confirms with the server through onPayQueryPay.
 */
package com.example.tjhd.project_details.material_tracking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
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
import com.example.tjhd.material_plan.material_details.util.PayResult;
import com.example.tjhd.project_details.material_tracking.adapter.BuyWholeAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.CancleResonAdapter;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.DensityUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BaseInterface's initView, initData and initViewOper, which onCreate calls in that
 * order, and OnRefreshLoadMoreListener so that SmartRefreshLayout gestures reach onRefresh and
 * onLoadMore.
 */
public class material_tracking_Activity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {
    private TabLayout tabLayout;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LinearLayout lin_order_mine_name;
    private LinearLayout mRecycler_noData;
    private TextView mTvTitle;
    private BuyWholeAdapter mAdapter;
    private ImageView mImage_choose;
    /**
     * Orders shown in the list, one JSON object string per order; parsing_json replaces it on page
     * 1 and appends to it on later pages, and it stays null until the first successful response.
     */
    private ArrayList<String> mDatas;
    /**
     * Tab captions in display order; their positions are the tab indices used in initData, and
     * each caption is also a key into mAp_tab.
     */
    private String[] tabTxt = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * Maps a tab caption to the state value sent with the order list request; initData fills it
     * and onTabSelected reads it, so a caption missing here would give a null state. The 已取消 entry
     * has no matching caption in tabTxt.
     */
    private Map<String, String> mAp_tab = new HashMap<>();
    /**
     * Project id from the launching intent; each list request sends it as project_id, and it is
     * passed to the adapter and to the screens opened from here.
     */
    private String global_id = "";
    /**
     * Order number that the next pay, cancel, receipt or payment-check request sends; PayOrder,
     * CancleOrder and ReceiptOrder set it, and all four requests share it.
     */
    private String ordersn;
    /**
     * Cancellation reasons from the server, with a parallel list of selection flags at the same
     * indices; the flags are built when the cancel popup opens and cleared when its buttons close
     * it.
     */
    private List<String> resonlist = new ArrayList<>();
    private List<Boolean> resonselect = new ArrayList<>();
    /**
     * Reason text sent with the cancel request; each tap in the cancel popup sets it.
     */
    private String creason = "";
    private String order_type = "0";
    /**
     * Status filter for the list request; it starts at 0, the value mapped to the 全部 tab, and is
     * replaced from mAp_tab when a tab is selected.
     */
    private String state = "0";
    /**
     * One-based page to request next; every full reload resets it to 1, and only onLoadMore
     * advances it.
     */
    private int mPage = 1;
    /**
     * A response with fewer rows than this is treated as the last page and turns load-more off;
     * the request itself sends the literal 20, so both values must change together.
     */
    private final int page_size = 20;
    /**
     * Message what value that marks a payment result passed from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_tracking);
        // The order matters: initView builds the tabs and adapter before initData selects a tab or
        // loads, and initData fills mAp_tab before any tab selection reads it.
        this.initView();
        this.initData();
        this.initViewOper();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning from another screen reloads the current tab from page 1.
        mPage = 1;
        this.mOrderList("1");
    }

    /**
     * Created on the main thread while the activity is constructed, so it is bound to the main
     * looper and handleMessage runs there; the payment thread uses it to send its result back to
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2; PayResult wraps it so the
                    // status and result fields can be read.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A success status from the payment SDK is still checked with the server
                        // before the success screen appears; any other status only shows a failure
                        // toast and leaves the list unchanged.
                        onPayQueryPay();
                    } else {
                        Util.showToast(material_tracking_Activity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.activity_material_tracking_smartRefresh);
        // This activity receives both pull-to-refresh and load-more callbacks; auto load-more
        // calls onLoadMore when the list is scrolled to its end.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);
        findViewById(R.id.activity_material_tracking_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecycler = (RecyclerView) findViewById(R.id.activity_material_tracking_recycler);
        lin_order_mine_name = (LinearLayout) findViewById(R.id.lin_order_mine_name);
        mRecycler_noData = (LinearLayout) findViewById(R.id.activity_material_tracking_recycler_noData);
        tabLayout = findViewById(R.id.activity_material_tracking_tabLayout);
        mTvTitle = (TextView) findViewById(R.id.activity_material_tracking_title);

        //获取TabLayout并为其添加Tab
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new BuyWholeAdapter(act);
        // The adapter starts with null data, so the list is empty until the first response
        // arrives.
        mAdapter.updataList(null,null);
        mRecycler.setAdapter(mAdapter);
        // Tabs are built here so that they exist before initData tries to select one.
        init_tabLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAp_tab.clear();
    }

    @Override
    public void initData() {
        // Keys must match the tab captions exactly, because onTabSelected looks up the state by
        // the tab's text.
        mAp_tab.put("全部", "0");
        mAp_tab.put("待付款", "1");
        mAp_tab.put("待发货", "2");
        mAp_tab.put("待收货", "3");
        mAp_tab.put("已完成", "4");
        mAp_tab.put("已取消", "5");
        // Cancellation reasons are fetched once at start so that they are ready before a cancel
        // popup can open; the response is appended to resonlist without clearing it first.
        this.onCancelReasonList();


        Intent intent = act.getIntent();
        // global_id is read before any list load, because every load sends it as project_id.
        global_id = intent.getStringExtra("global_id");
        String titleName = intent.getStringExtra("titleName");
        mTvTitle.setText(titleName == null ? "e购订单" : titleName);
        String order_state = intent.getStringExtra("order_state");
        // equals is called on order_state without a null check, so the launching intent is
        // expected to carry it.
        if (order_state.equals("3") || order_state.equals("5") || order_state.equals("8")) {
            try {
                // Only order states 3, 5 and 8 open on a preset tab; the tab is selected after a
                // 100 ms delay on the tab layout's queue, and selecting it fires onTabSelected,
                // which sets state and loads page 1; with no tab at that index the default list loads.
                int tab_index = order_state.equals("3") ? 3 : (order_state.equals("5") ? 6 : (order_state.equals("8") ? 4 : 0));
                // For example, order_state 3 selects tab 3 (待收货) and 8 selects tab 4 (已完成); 5 maps
                // to index 6, which is past the five tabs, so getTabAt returns null and the list
                // loads with the default state 0.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        TabLayout.Tab tab = tabLayout.getTabAt(tab_index);
                        if (tab != null) {
                            tab.select();
                        } else {
                            mOrderList("1");
                        }
                    }
                }, 100);
            } catch (Exception w) {
            }
        } else {
            mOrderList("1");
        }
    }

    /**
     * Requests one page of orders for the current state and mPage, both read when the request is
     * built, so callers set them first; a 200 response goes to parsing_json, which uses mPage to
     * decide whether to replace or extend the list.
     */
    private void mOrderList(String update_state) {
        Map<String, String> mp_map = new HashMap<>();
        mp_map.put("state", state);
        // pageSize is sent as the literal 20 to match page_size, which parsing_json uses to detect
        // the last page.
        mp_map.put("pageSize", "20");
        mp_map.put("page", "" + mPage);
        mp_map.put("project_id", global_id);
        ApiManager.getInstance().create(ApiService.class)
                .postOrderList(mp_map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            parsing_json(result);
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                        // The progress dialog is dismissed after both success and error responses
                        // and in onFailure; a network failure shows no message and leaves the list
                        // unchanged.
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Expects the orders as a JSON array under data.data and stores each element as its JSON
     * string.
     */
    private void parsing_json(String result) {
        // Page 1 starts a new list and any later page appends, so a reload never shows rows from
        // the previous state or page set.
        if (mPage == 1 || mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // On malformed JSON the rows already parsed stay in mDatas, load-more keeps its previous
        // setting, and the adapter is still refreshed below.
        try {
            JSONObject mJson = new JSONObject(result);
            JSONObject data_JSON = mJson.getJSONObject("data");
            JSONArray result_json = data_JSON.getJSONArray("data");
            // For example, with 45 orders: pages 1 and 2 each return 20 rows and leave load-more
            // on; page 3 returns 5 rows, 5 < 20 turns load-more off, and mDatas ends with 45
            // entries.
            mSmartRefresh.setEnableLoadMore(result_json.length() < page_size ? false : true);
            for (int i = 0; i < result_json.length(); i++) {
                mDatas.add(result_json.get(i).toString());
            }
        } catch (JSONException e) {

        }
        // The adapter receives the whole accumulated list each time, not only the new page,
        // together with global_id.
        mAdapter.updataList(mDatas, global_id);
        // The empty view depends on the total list, so it shows only when the list as a whole is
        // empty.
        if (mDatas.size() == 0) {
            mRecycler_noData.setVisibility(View.VISIBLE);
        } else {
            mRecycler_noData.setVisibility(View.GONE);
        }
    }


    @Override   //控件监听
    public void initViewOper() {
        // Records the visit with StatisticsBase, then opens CustMineActivity for this project with
        // select set to 0.
        lin_order_mine_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("我的订制");
                StatisticsBase.setCurrent_page("我的订制");
                Intent intent = new Intent(act, CustMineActivity.class);
                intent.putExtra("select", 0);
                intent.putExtra("global_id", global_id);
                startActivity(intent);
            }
        });
    }

    //初始化tabLayout
    private void init_tabLayout() {
        // Each tab gets its custom view from getTabView right after it is added, because
        // updateTabTextView reads the TextView from that custom view.
        for (int i = 0; i < tabTxt.length; i++) {
            //给TabLayout添加tab
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
            //获取tabLayout的tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                //将tab变成自定义的view
                tab.setCustomView(getTabView(i));
            }
        }
        //默认选择第一个tab的样式
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        // The listener is attached only after all tabs exist, so the automatic selection of the
        // first added tab does not load the list; the first load comes from initData instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { //tab点击的时候改变里面TextView的字体大小
                updateTabTextView(tab, true);
                //刷新新界面
                state = mAp_tab.get(tab.getText().toString());
                // The caption from init_tabLayout must match a key in mAp_tab or state becomes
                // null; switching tabs always restarts at page 1 so that rows from the previous
                // state are replaced, not appended.
                mPage = 1;
                mOrderList("1");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { //tab未点击的时候改变里面TextView的字体大小
                updateTabTextView(tab, false);
            }

            // Tapping the current tab again does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Styles a tab's custom TextView as selected (bold, darker, 15sp) or unselected (normal,
     * lighter, 14sp) and copies the tab's caption into it; the tab must already have the custom
     * view from getTabView, because getCustomView is used without a null check.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelectedStatus) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
        textView.setText(tab.getText());
        if (isSelectedStatus) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#FF333333"));
            textView.setTextSize(15);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTextSize(14);
        }
    }

    //给tabLayout填充自定义的View
    private View getTabView(int position) {

        // The tab_item layout supplies the tab_item_textview that updateTabTextView later
        // restyles.
        View v = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tv_tabItemTex = (TextView) v.findViewById(R.id.tab_item_textview);
        tv_tabItemTex.setText(tabTxt[position]);
        return v;
    }


    private void onCancelReasonList() {
        // If this request fails, resonlist stays empty; the cancel popup then lists no reasons,
        // and its confirm button only shows the reason toast.
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_CancelReason()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            try {
                                JSONObject mJson = new JSONObject(result);
                                // Unlike the order list, the reasons array sits directly under
                                // data; each element is stored as a string.
                                JSONArray result_json = mJson.getJSONArray("data");
                                for (int i = 0; i < result_json.length(); i++) {
                                    resonlist.add(result_json.get(i).toString());
                                }
                            } catch (JSONException e) {

                            }

                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Sends ordersn and the reason picked in the cancel popup; on success the current tab reloads
     * from page 1 so that the order's new status shows.
     */
    private void onCancel() {
        HashMap<String, String> mp_map = new HashMap<>();
        mp_map.put("ordersn", ordersn);
        mp_map.put("cancel_reason", creason);
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyCancel(mp_map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            Util.showToast(material_tracking_Activity.this, "订单已取消");
                            mPage = 1;
                            mOrderList("1");
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Confirms receipt of ordersn; on success it reloads the current tab from page 1, as onCancel
     * does.
     */
    private void onReceipt() {
        HashMap<String, String> mp_map = new HashMap<>();
        mp_map.put("ordersn", ordersn);
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyReceiving(mp_map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            Util.showToast(material_tracking_Activity.this, "订单已确认收货");
                            mPage = 1;
                            mOrderList("1");
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Asks the server to prepare payment for ordersn; data.params from the response is passed
     * unchanged to the payment SDK, and data.is_pay decides whether the SDK is used at all.
     */
    private void onPay() {
        HashMap<String, String> mp_map = new HashMap<>();
        mp_map.put("ordersn", ordersn);
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyPay(mp_map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            try {
                                JSONObject mJson = new JSONObject(result);
                                // If params or is_pay is missing, the JSONException is caught
                                // below and no payment starts, with no message shown.
                                JSONObject result_json = mJson.getJSONObject("data");
                                String params = result_json.getString("params");
                                boolean is_pay = result_json.getBoolean("is_pay");
                                if (is_pay) {
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // payV2 blocks until the payment flow returns, which
                                            // is why it runs on the new thread and not the UI
                                            // thread.
                                            PayTask alipay = new PayTask(material_tracking_Activity.this);
                                            Map<String, String> result = alipay.payV2(params, true);

                                            // The result map goes back through mHandler with
                                            // SDK_PAY_FLAG, so onPayQueryPay and the toasts run on
                                            // the main thread.
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    // When is_pay is false no SDK payment happens: the screen
                                    // reports success, returns RESULT_OK (-1) to its caller and
                                    // closes.
                                    ToastUi.getToastEmail().ToastShow_textview(act, null, "支付成功");
                                    setResult(-1);
                                    finish();
                                }

                            } catch (JSONException e) {

                            }

                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Asks the server whether ordersn is now paid; a 200 opens PaySuccessfulActivity with paytype
     * buy and this project's global_id and closes this screen, 10101 goes to login, and any other
     * code shows a failure toast.
     */
    private void onPayQueryPay() {
        HashMap<String, String> mp_map = new HashMap<>();
        mp_map.put("ordersn", ordersn);
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyQueryPay(mp_map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(result);
                        if (code_result.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "支付成功");
                            Intent intent = new Intent(material_tracking_Activity.this, PaySuccessfulActivity.class);
                            intent.putExtra("paytype", "buy");
                            intent.putExtra("content", "请耐心等待商家发货");
                            intent.putExtra("global_id", global_id);
                            startActivity(intent);
                            finish();
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "支付失败");
                        }
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }


    /**
     * Records the order number before paying; ordersn is shared, so the most recent of these three
     * entry points decides which order a later request acts on.
     */
    public void PayOrder(String ordersn_str) {
        ordersn = ordersn_str;
        this.onPay();
    }

    /**
     * Only opens the cancel popup; the cancel request is sent after a reason is confirmed there.
     */
    public void CancleOrder(String ordersn_str) {
        ordersn = ordersn_str;
        this.onCancelPupo();
    }

    /**
     * pimage and pname only fill the confirmation popup; the receipt request sends ordersn alone.
     */
    public void ReceiptOrder(String ordersn_str, String pimage, String pname) {
        ordersn = ordersn_str;
        this.onReceiptPupo(pimage, pname);
    }

    /*PopupShow*/

    private void onCancelPupo() {
        // Shows the cancel popup at the bottom, 450dp tall converted to pixels, and dims the
        // activity window to half opacity until the popup is dismissed.
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popu_shopping_cancle, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, (new DensityUtils()).dip2px(this, 450));
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        LinearLayout lin_shopping_close = (LinearLayout) popupWindow_view.findViewById(R.id.lin_shopping_close);
        ImageView ima_shopping_close = (ImageView) popupWindow_view.findViewById(R.id.ima_shopping_close);
        RecyclerView recy_cancle_reson = (RecyclerView) popupWindow_view.findViewById(R.id.recy_cancle_reson);
        LinearLayout lin_shopcart_cancle = (LinearLayout) popupWindow_view.findViewById(R.id.lin_shopcart_cancle);
        LinearLayout lin_shopcart_delete = (LinearLayout) popupWindow_view.findViewById(R.id.lin_shopcart_delete);

        // One false flag is appended per reason; the close, cancel and confirm buttons clear
        // resonselect so that the next popup rebuilds it with the same length as resonlist.
        for (int i = 0; i < resonlist.size(); i++) {
            resonselect.add(false);
        }
        recy_cancle_reson.setLayoutManager(new LinearLayoutManager(this));
        recy_cancle_reson.setHasFixedSize(true);
        recy_cancle_reson.setNestedScrollingEnabled(false);
        CancleResonAdapter mCancleAdapter = new CancleResonAdapter(this);
        mCancleAdapter.updataList(resonlist, resonselect);
        recy_cancle_reson.setAdapter(mCancleAdapter);
        mCancleAdapter.setOnItemClickListener(new CancleResonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice with toggle: tapping a reason flips its flag and clears all
                // others, so at most one flag is true. creason takes the tapped text even when the
                // tap deselects it, but confirming needs one flag set, and only the last tapped
                // reason can be set. For example, tapping A, then B, then B clears B and sets
                // creason to B, the count is 0, and the toast asks for a reason.
                for (int i = 0; i < resonselect.size(); i++) {
                    if (i == position) {
                        if (resonselect.get(i)) {
                            resonselect.set(i, false);
                        } else {
                            resonselect.set(i, true);
                        }
                    } else {
                        resonselect.set(i, false);
                    }
                }
                creason = resonlist.get(position);
                // The adapter receives the same two list objects again so that it redraws the
                // check states.
                mCancleAdapter.updataList(resonlist, resonselect);
            }
        });
        lin_shopping_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resonselect.clear();
                popupWindow.dismiss();
            }
        });
        lin_shopcart_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resonselect.clear();
                popupWindow.dismiss();
            }
        });
        lin_shopcart_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the checked reasons; with none, the popup stays open and a toast asks for
                // one.
                int count = 0;
                for (int i = 0; i < resonselect.size(); i++) {
                    if (resonselect.get(i)) {
                        count++;
                    }
                }
                if (count == 0) {
                    Util.showToast(act, "请选择取消原因");
                } else {
                    // The flags are cleared before onCancel runs; onCancel reads only creason and
                    // ordersn, so the chosen reason survives the clear.
                    popupWindow.dismiss();
                    resonselect.clear();
                    onCancel();
                }
            }
        });
        // Restores full window opacity whenever the popup is dismissed, including through the
        // button clicks above.
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_material_tracking, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Uses the same dimmed bottom-popup pattern as onCancelPupo, 400dp tall, and shows the
     * product's name and image for the order being confirmed.
     */
    private void onReceiptPupo(String pimage, String pname) {
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popu_shopping_takeover, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, (new DensityUtils()).dip2px(this, 400));
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        LinearLayout lin_shopping_close = (LinearLayout) popupWindow_view.findViewById(R.id.lin_shopping_close);
        ImageView ima_shopping_close = (ImageView) popupWindow_view.findViewById(R.id.ima_shopping_close);
        ImageView ima_shopping = (ImageView) popupWindow_view.findViewById(R.id.ima_shopping);
        TextView tx_shopping_name = (TextView) popupWindow_view.findViewById(R.id.tx_shopping_name);
        LinearLayout lin_shopping_cancle = (LinearLayout) popupWindow_view.findViewById(R.id.lin_shopping_cancle);
        LinearLayout lin_shopping_delete = (LinearLayout) popupWindow_view.findViewById(R.id.lin_shopping_delete);

        tx_shopping_name.setText(pname);
        // pimage is a path appended to a fixed base address before Glide loads it into the popup.
        Glide.with(this).load("https://files.example/" + pimage).into(ima_shopping);
        lin_shopping_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        lin_shopping_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        lin_shopping_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing first restores the window's opacity through the dismiss listener,
                // then the receipt request is sent.
                popupWindow.dismiss();
                onReceipt();

            }
        });
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_material_tracking, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * finishRefresh stops the footer spinner right away, before the next page arrives; mPage then
     * advances, and parsing_json appends that page's rows.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.finishRefresh();
        mPage = mPage + 1;
        this.mOrderList("3");
    }

    /**
     * Restarting at page 1 makes parsing_json replace mDatas instead of appending to it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.finishRefresh();
        mPage = 1;
        this.mOrderList("1");
    }

    /**
     * Ends whichever SmartRefreshLayout animation is running, the header refresh or the footer
     * load-more, and does nothing in any other state.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    /**
     * Public way to reload the current tab from page 1, with the same effect as onRestart.
     */
    public void updateNeed() {
        mPage = 1;
        this.mOrderList("1");
    }
}
