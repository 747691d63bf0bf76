/*
 * Shows the change-negotiation summary for one project record. The intent supplies global_id and a
 * JSON array of duty names, and postChangeCollect fetches the "Task.Change.Collect" summary using
 * the current filter values. The reply fills a non-scrolling list through
 * ChangeNegotiationAdapter. It also sums each item's total, total2 and days into the footer totals
 * and the schedule-impact label, and the duties decide which totals are shown. The three collect_*
 * fields and filterJson are shared state: the filter dialog writes them, and both pull-to-refresh
 * and a filter change clear the rows and call postChangeCollect again.
 */
package com.example.tjhd.project_details.change_negotiation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.change_negotiation.adapter.ChangeNegotiationAdapter;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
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
 * 功能描述：变更洽商-汇总管理
 */
public class ChangeNegotiationCollectActivity extends BaseActivity implements BaseInterface, OnRefreshListener {


    private ImageView mImageFilter;
    private LinearLayout mLinearFilter;
    private LinearLayout mLinearLabour;
    private TextView mTvLabourPrice1, mTvLabourPrice2, mTvLabourPrice3, mTvBrandPrice1, mTvBrandPrice2, mTvBrandPrice3, mTvFilter, mTvImpact;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private RelativeLayout mRelativeNoData;
    private TextView tx_negotiation_lw, tx_negotiation_pp, tx_negotiation_hj;


    /**
     * Filter values from Screening_Dialog. An empty string means the matching "status", "type" or
     * "cost_type" key is left out of the request map.
     */
    private String collect_status = "";
    private String collect_type = "";
    private String collect_cost_type = "";

    private ChangeNegotiationAdapter mAdapter;

    /**
     * Rows from the last code-200 reply. A new list replaces it on each such reply, and it is
     * cleared before each reload.
     */
    private ArrayList<ChangeNegotiationAdapter.ChangeList> mItems;
    /**
     * Duty names parsed from the "duty" extra. They choose which footer totals appear and are
     * passed to both the adapter and the filter dialog.
     */
    private ArrayList<String> arrayListDuty;
    /**
     * Selection JSON returned by the last filter dialog and handed to the next one. It starts as
     * an empty JSON array.
     */
    private String filterJson = "[]";
    /**
     * Project record id from the intent, sent with every summary request.
     */
    private String global_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs first so the views exist before initData starts the request whose reply
        // writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_negotiation_collect);
        initView();
        initData();
        initViewOper();
    }



    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_change_negotiation_collect_finish));

        mLinearFilter = findViewById(R.id.activity_change_negotiation_collect_filter);
        mImageFilter = findViewById(R.id.activity_change_negotiation_collect_filter_image);
        mLinearLabour = findViewById(R.id.activity_change_negotiation_collect_labour);
        mTvLabourPrice1 = findViewById(R.id.activity_change_negotiation_collect_labour_price1);
        mTvLabourPrice2 = findViewById(R.id.activity_change_negotiation_collect_labour_price2);
        mTvLabourPrice3 = findViewById(R.id.activity_change_negotiation_collect_labour_price3);
        mTvBrandPrice1 = findViewById(R.id.activity_change_negotiation_collect_brand_price1);
        mTvBrandPrice2 = findViewById(R.id.activity_change_negotiation_collect_brand_price2);
        mTvBrandPrice3 = findViewById(R.id.activity_change_negotiation_collect_brand_price3);
        tx_negotiation_lw = findViewById(R.id.tx_negotiation_lw);
        tx_negotiation_pp = findViewById(R.id.tx_negotiation_pp);
        tx_negotiation_hj = findViewById(R.id.tx_negotiation_hj);
        mTvImpact = findViewById(R.id.activity_change_negotiation_collect_impact);
        mSmartRefresh = findViewById(R.id.activity_change_negotiation_collect_smartRefresh);
        mRecycler = findViewById(R.id.activity_change_negotiation_collect_recycler);
        mSmartRefresh.setOnRefreshListener(this);
        mRelativeNoData = findViewById(R.id.activity_change_negotiation_collect_noData);
        LinearLayout mLinear = findViewById(R.id.activity_change_negotiation_collect_noData_linear);
        mLinear.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mTvFilter = findViewById(R.id.activity_change_negotiation_collect_filter_tv);
        // Vertical scrolling is refused by the layout manager, so the list never scrolls by
        // itself.
        mRecycler.setLayoutManager(new LinearLayoutManager(act){
                @Override
                public boolean canScrollVertically() {return false;}
            });
            mAdapter = new ChangeNegotiationAdapter(act);
            mAdapter.upDataList(null, arrayListDuty);
            mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        global_id=getIntent().getStringExtra("global_id");
        String duty=getIntent().getStringExtra("duty");
        arrayListDuty = new ArrayList<>();
        // duty is read as a JSON array of strings, such as ["生产经理"]. If it is not a valid JSON
        // array, the list stays empty, neither special duty matches, and both totals are shown.
        try {
            JSONArray ja=new JSONArray(duty);
            for (int i=0;i<ja.length();i++) {
                String strVal=ja.getString(i);
                arrayListDuty.add(strVal);
            }
        } catch (JSONException e) {}
        postChangeCollect();

    }
    /**
     * 变更洽商-汇总管理
     */
    private void postChangeCollect () {
        // A progress dialog opens for each request. onResponse dismisses it for every code, and
        // onFailure dismisses it too.
        Util.showdialog(act,"");
        Map<String, String> mMap = new HashMap<>();
        if (!collect_status.equals("")) {
            mMap.put("status", collect_status);
        }
        if (!collect_type.equals("")) {
            mMap.put("type", collect_type);
        }
        if(!collect_cost_type.isEmpty()){
            mMap.put("cost_type", collect_cost_type);
        }

        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // The method name, project id and filter map go to the service, and the reply arrives on
        // the callback below.
        Call<ResponseBody> call = service.postTask_Change_Collect("Task.Change.Collect",global_id,mMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                // Running sums over all items: mDays is the schedule impact, mTotal adds each
                // "total" and mTotal2 adds each "total2".
                int mDays = 0;
                double mTotal = 0.00;//合计-品牌
                double mTotal2 = 0.00;//合计-劳务

                Util.dialog_dismiss();
                if (code.equals("200")) {
                    mItems = new ArrayList<>();

                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        JSONArray jsonArrayItems = Utils_Json.getJSONArrayVal(jsonObjectData, "items");
                        // Each item becomes a row of view type 2. Empty or "null" values are left
                        // out of the sums; for example, totals "10.5", "null" and "2" give mTotal
                        // 12.5.
                        for (int i = 0; i < jsonArrayItems.length(); i++) {
                            JSONObject jo = jsonArrayItems.getJSONObject(i);
                            String total2 = Utils_Json.getStrVal(jo,"total2");
                            String total = Utils_Json.getStrVal(jo,"total");
                            String days = Utils_Json.getStrVal(jo,"days");
                            mItems.add(new ChangeNegotiationAdapter.ChangeList(2, jo));
                            if(!total2.equals("") && !total2.equals("null")){
                                mTotal2 = Util.add(mTotal2,Double.parseDouble(total2));
                            }
                            if(!total.equals("") && !total.equals("null")){
                                mTotal = Util.add(mTotal,Double.parseDouble(total));
                            }
                            if(!days.equals("") && !days.equals("null")){
                                mDays += Integer.parseInt(days);
                            }

                        }
                    } catch (JSONException e) {

                    }
                    // This is reached even after a JSONException, so rows and sums gathered before
                    // it are still shown. An empty list shows the no-data view.
                    if (mItems.size() == 0) {
                        mRelativeNoData.setVisibility(View.VISIBLE);
                        mAdapter.upDataList(mItems, arrayListDuty);
                    }else {
                        mRelativeNoData.setVisibility(View.GONE);
                        mAdapter.upDataList(mItems, arrayListDuty);
                    }

                    //结束刷新
                    finishRefresh();
                    // 生产经理 is checked first and shows only the total2 sum. 品牌方负责人 shows only the
                    // total sum, and any other duty set shows both. A user holding both duties
                    // gets the 生产经理 view.
                    if(arrayListDuty.contains("生产经理")){
                        tx_negotiation_hj.setVisibility(View.VISIBLE);
                        tx_negotiation_lw.setVisibility(View.GONE);
                        tx_negotiation_pp.setVisibility(View.GONE);
                        tx_negotiation_hj.setText("合计（含税） ："+Util.keepDecimal(mTotal2)+"元");

                    }else if(arrayListDuty.contains("品牌方负责人")){

                        tx_negotiation_hj.setVisibility(View.VISIBLE);
                        tx_negotiation_lw.setVisibility(View.GONE);
                        tx_negotiation_pp.setVisibility(View.GONE);
                        tx_negotiation_hj.setText("合计（含税） ："+Util.keepDecimal(mTotal)+"元");

                    }else {
                        tx_negotiation_hj.setVisibility(View.GONE);
                        tx_negotiation_lw.setVisibility(View.VISIBLE);
                        tx_negotiation_pp.setVisibility(View.VISIBLE);
                        tx_negotiation_lw.setText("劳务合计（含税） ："+Util.keepDecimal(mTotal2)+"元");
                        tx_negotiation_pp.setText("品牌方合计（含税） ："+Util.keepDecimal(mTotal)+"元");
                    }
                    String mStrImpact;//工期影响天数
                    int mColor;
                    // Positive summed days read as 提前 in c00C49D, negative as 延期 in cFFA800, and
                    // zero as 正常0天 in c409dfe. For example, days 3 and -5 sum to -2 and show 延期2天.
                    if (mDays>0){
                        mStrImpact = "提前"+Math.abs(mDays)+"天";
                        mColor = R.color.c00C49D;
                    }else if (mDays<0){
                        mStrImpact = "延期"+Math.abs(mDays)+"天";
                        mColor = R.color.cFFA800;
                    }else{
                        mStrImpact = "正常"+Math.abs(mDays)+"天";
                        mColor = R.color.c409dfe;
                    }
                    mTvImpact.setText(mStrImpact);
                    mTvImpact.setTextColor(act.getResources().getColor(mColor));
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Any other code shows the server message and stops a pull spinner, and the
                    // list keeps its previous rows.
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the dialog is dismissed and a pull-to-refresh spinner is
                // stopped. The list keeps its old rows.
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    @Override
    public void initViewOper() {
        mLinearFilter.setOnClickListener(view -> {
            // Each tap builds a new filter dialog seeded with filterJson and the duties. Back
            // presses and outside touches cannot dismiss it.
            Screening_Dialog mDialog = new Screening_Dialog(act, "洽商",filterJson,arrayListDuty);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            // The chosen values overwrite the shared filter fields. The label and icon switch to
            // the active style when any of the three is non-empty, and then the rows are cleared
            // and reloaded with the new filter.
            mDialog.setOnMyClickListener2((collect_status, collect_cost_type, collect_type, filterJson) -> {
                this.collect_status = collect_status;
                this.collect_cost_type = collect_cost_type;
                this.collect_type = collect_type;
                this.filterJson = filterJson;
                if (collect_status.isEmpty() && collect_cost_type.isEmpty() && collect_type.isEmpty()) {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c555555));
                    mImageFilter.setImageResource(R.drawable.filter_image_off);
                } else {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c3171F1));
                    mImageFilter.setImageResource(R.drawable.filter_image_on);
                }
                if (mItems != null) {
                    mItems.clear();
                }
                postChangeCollect();

            });


            // After show(), the dialog window gets a transparent background, the full display
            // width and full height.
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager m = act.getWindowManager();
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = m.getDefaultDisplay().getWidth();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

        });
    }

    //结束刷新
    private void finishRefresh(){
        // Only a refresh started by a pull is finished. Calls after the first load or a filter
        // reload do nothing here.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
    //刷新的监听
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull clears the current rows and requests again with the unchanged filter values.
        if (mItems != null) {
            mItems.clear();
        }
        postChangeCollect();
    }

    /**
     * 乘法是两个数相乘
     *
     * @param v2 被乘数
     * @param v1 乘数
     */
    private int multiply(double v2, double v1) {
        BigDecimal b1 = new BigDecimal(Double.toString(v2));
        BigDecimal b2 = new BigDecimal(Double.toString(v1));
        return b1.multiply(b2).setScale(0).intValue();
    }

}
