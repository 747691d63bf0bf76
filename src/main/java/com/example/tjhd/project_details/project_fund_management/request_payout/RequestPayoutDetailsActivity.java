/*
 * Shows the details of one payment request. postDetail fetches them by id through the
 * V3En.ContractPayment.Detail call. From the reply it sets a date banner, builds a flat list of
 * typed CollectMoney rows for RequestPayoutAdapter, and decides whether the continue button shows.
 * The load runs on creation, on a new intent and on pull-to-refresh. postDetail stores the history
 * array, the data object and a pending flag in fields. When DragLayout reports the next page, its
 * listener uses those fields to add the payment history rows, so it only does anything after a
 * successful load that had history.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.change_order.sliding.CustScrollView;
import com.example.tjhd.change_order.sliding.DragLayout;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.tjhd.project_details.project_fund_management.request_payout.adapter.RequestPayoutAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资金管理；请款详情
 */
public class RequestPayoutDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;   // 下拉刷新
    private DragLayout mDragLayout;
    private CustScrollView mCustScrollView;
    private LinearLayout mLinearTips;
    private ImageView mLinearTipsImage;
    private TextView mLinearTipsTv;
    private RecyclerView mRecycler;
    private Button mButton;

    /**
     * Request id read from the "id" extra. It is sent with every detail request and passed on when
     * the user continues a payout.
     */
    private String id;
    /**
     * Comes from the "message" extra, default false. When true, the continue button stays hidden
     * whatever the server says.
     */
    private boolean message;
    private RequestPayoutAdapter mAdapter;
    private ArrayList<CollectMoney> mItems = new ArrayList<>();

    /**
     * True only while history rows are waiting to be added. postDetail sets it, and the next-page
     * listener clears it so the rows are added once per load.
     */
    private boolean history_boolean = false;
    /**
     * The "history" array from the last successful response, read later by the next-page listener.
     */
    private JSONArray history_json = null;
    /**
     * The "data" object from the last response. It backs every section row and is also handed to
     * each history row.
     */
    private JSONObject jsonObjectData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payout_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_request_payout_details_finish));

        mSmartRefresh = findViewById(R.id.activity_request_payout_details_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mDragLayout = findViewById(R.id.activity_request_payout_details_dragLayout);
        mCustScrollView = findViewById(R.id.activity_request_payout_details_cust);
        mLinearTips = findViewById(R.id.activity_request_payout_details_tips);
        mLinearTipsImage = findViewById(R.id.activity_request_payout_details_tips_image);
        mLinearTipsTv = findViewById(R.id.activity_request_payout_details_tips_tv);
        mRecycler = findViewById(R.id.activity_request_payout_details_recycler);
        mButton = findViewById(R.id.activity_request_payout_details_button);
        // Vertical scrolling is turned off on the list itself. The list only fills its space, and
        // scrolling is left to the views that contain it.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new RequestPayoutAdapter(act);
        // The adapter starts with no items, under the same "请款详情" label used for every later
        // update.
        mAdapter.upDataList(null,"请款详情");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the details with the id from the first intent, because id is not read again
        // here.
        postDetail();
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        message = getIntent().getBooleanExtra("message", false);
        postDetail();
    }

    /**
     * 请求数据
     */
    private void postDetail() {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_ContractPayment_Detail("V3En.ContractPayment.Detail", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                // The dialog and any pull-to-refresh are ended on every server reply, before the
                // result code is checked.
                Util.dialog_dismiss();
                finishRefresh();
                if (code.equals("200")) {
                    // Clearing first keeps repeated loads from stacking duplicate rows.
                    mItems.clear();
                    //金额
                    JSONObject object_price = null;
                    try {
                        //整条数据
                        JSONObject object = new JSONObject(string);
                        //data数据
                        jsonObjectData = object.getJSONObject("data");
                        object_price = jsonObjectData.getJSONObject("price");
                    } catch (JSONException e) {
                    }
                    //流程
                    JSONArray jsonArray_flow = Utils_Json.getJSONArrayVal(jsonObjectData, "flow");
                    //付款信息
                    history_json = Utils_Json.getJSONArrayVal(jsonObjectData, "history");
                    //button   true false
                    String button = Utils_Json.getStrVal(jsonObjectData, "button");
                    //status_name    付款状态
                    String status_name = Utils_Json.getStrVal(jsonObjectData, "status_name");
                    //付款信息是否显示
                    String is_show_payinfo = Utils_Json.getStrVal(jsonObjectData, "is_show_payinfo");

                    String date;
                    // A status of "待付款" shows the planned date "plan_time" on a yellow tip. Every
                    // other status shows the actual "date" on a green tip.
                    if (status_name.equals("待付款")) {
                        date = Utils_Json.getStrVal(object_price, "plan_time");
                        mLinearTips.setBackgroundColor(act.getResources().getColor(R.color.cFFF8E5));
                        mLinearTipsImage.setImageResource(R.drawable.activity_visible_set_image);
                        mLinearTipsTv.setTextColor(act.getResources().getColor(R.color.cFFA200));
                        mLinearTipsTv.setText("计划到账日期：" + DateUtils.changeYearsMoonDay(date));
                    } else {
                        date = Utils_Json.getStrVal(object_price, "date");
                        mLinearTips.setBackgroundColor(act.getResources().getColor(R.color.cE5F9F5));
                        mLinearTipsImage.setImageResource(R.drawable.activity_registered_ywc);
                        mLinearTipsTv.setTextColor(act.getResources().getColor(R.color.c00C49D));
                        mLinearTipsTv.setText("实际到账日期：" + DateUtils.changeYearsMoonDay(date));
                    }

                    //顶部文字
                    mItems.add(new CollectMoney(0, "单据信息"));
                    //单据信息
                    mItems.add(new CollectMoney(1, "单据信息", jsonObjectData));
                    //请款信息
                    mItems.add(new CollectMoney(0, "请款信息"));
                    //请款信息
                    mItems.add(new CollectMoney(1, "请款信息", jsonObjectData));
                    //true的时候才会出付款信息
                    if (is_show_payinfo.equals("true")) {
                        //付款信息
                        mItems.add(new CollectMoney(0, "付款信息"));
                        //付款信息
                        mItems.add(new CollectMoney(1, "付款信息", jsonObjectData));
                    }
                    //流程
                    if (jsonArray_flow.length() != 0) {
                        //流程
                        mItems.add(new CollectMoney(0, "流程"));
                        // Marks the first flow node "TOP" and the last "BOTTOM", with "" for the
                        // rest. For three nodes the marks are TOP, "", BOTTOM. A single node is
                        // only marked TOP, because index 0 is checked first.
                        for (int a = 0; a < jsonArray_flow.length(); a++) {
                            String first = "";
                            if (a == 0) {
                                first = "TOP";
                            } else if (a == jsonArray_flow.length() - 1) {
                                first = "BOTTOM";
                            }
                            try {
                                //流程
                                mItems.add(new CollectMoney(2, first, jsonArray_flow.getJSONObject(a), a));
                            } catch (JSONException e) {

                            }
                        }
                    }
                    // With no history, a type-100 row closes the list and nothing is left for the
                    // next page. Otherwise a type-3 row is added and the flag arms the listener.
                    if (history_json.length() == 0) {
                        history_boolean = false;
                        //空数据
                        mItems.add(new CollectMoney(100, ""));
                    } else {
                        history_boolean = true;
                        mItems.add(new CollectMoney(3, ""));
                    }

                    mAdapter.upDataList(mItems, "请款详情");
                    // The button shows only when the page was not opened with message=true and the
                    // server's "button" value is exactly "true".
                    mButton.setVisibility(message || (!button.equals("true")) ? View.GONE : View.VISIBLE);
                } else if (code.equals("10101")) {
                    // Code 10101 clears all saved preferences, finishes every tracked activity and
                    // opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Any other code only shows the server's message as a toast, and the list
                    // keeps its earlier rows.
                    ToastUtils.show(Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(view -> {
            // Records a "继续请款" event, then opens the request form with the same id.
            StatisticsBase.insertData("继续请款");
            Intent intent = new Intent(act, RequestPayoutActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });
        mCustScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
        });
        // Fires when the drag layout moves on to its next page. It only acts while history_boolean
        // is set.
        mDragLayout.setNextPageListener(() -> {
            if (history_boolean) {
                // Clearing the flag first keeps further page events from adding the history a
                // second time.
                history_boolean = false;
                //删掉空数据
                mItems.remove(mItems.size() - 1);
                if (history_json != null) {
                    for (int i = 0; i < history_json.length(); i++) {
                        try {
                            // The label counts down from the array length. With three payments,
                            // index 0 reads "第3次付款" and index 2 reads "第1次付款".
                            mItems.add(new CollectMoney(4
                                    , "第" + (history_json.length() - i) + "次付款"
                                    , history_json.getJSONObject(i)
                                    , i
                                    , jsonObjectData
                            ));
                        } catch (JSONException e) {

                        }
                    }
                }
                //添加一条空数据
                mItems.add(new CollectMoney(100, ""));
                // A type-100 row is added after the history rows before the adapter is refreshed,
                // matching the closing row used when there is no history.
                mAdapter.upDataList(mItems, "请款详情");
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDetail();
    }

    private  void finishRefresh(){
        // postDetail also runs without a pull gesture, so the refresh is finished only when one is
        // actually in progress.
        if( mSmartRefresh.getState() == RefreshState.Refreshing ){
            mSmartRefresh.finishRefresh();
        }
    }
}
