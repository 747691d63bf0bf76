/*
 * Shows a summary of a task's changes: it reads the task id and a JSON list of duties from the
 * Intent, posts a collect request, then turns the response into list rows and header totals.
 * parsing_Item keeps running sums of two price columns and a signed day count, then applies each
 * rate as a whole-number percentage surcharge. isBrandLeader, fixed once in initData, chooses
 * which labels and the labor block show, and is also passed to the adapter. The filter dialog
 * writes status and mJson; status goes into every later request, and mJson is handed back to the
 * next dialog.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.change_order.adapter.SummaryChangeAdapter;
import com.example.tjhd.change_order.constructor.SummaryBean;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
 * 变更汇总
 */
public class SummaryChangeActivity extends BaseActivity implements BaseInterface {
    /**
     * 控件
     **/
    private RecyclerView recySummary;
    /**
     * A new list is built on every parse, so each filtered result replaces the previous rows
     * rather than adding to them.
     */
    private ArrayList<SummaryBean> mDatas;//数据源
    private SummaryChangeAdapter madapter;
    private LinearLayout mNoData;//没有数据
    private ImageView imaSummaryChangeFinish;
    private TextView txSummaryAll_price;//合计
    private TextView txSummaryJiaAll_name;
    private TextView txSummaryJiaAll_price;//合计
    private TextView txSummaryAll_day;//合计
    //劳务单位费率
    private TextView labor_rate, labor_total_price, brand_rate_head, brand_rate, brand_total_price_head, brand_total_price;
    private LinearLayout labor_linear;
    private LinearLayout mTv_sx_linear;
    private TextView mTv_sx;
    private ImageView mImage_sx;

    /**
     * 传过来的值
     **/
    private String global_id;//任务id
    /**
     * An empty value means no filter: the "status" parameter is left out of the request and the
     * filter button is drawn gray.
     */
    private String status = "";//搜索 搜索条件
    private Screening_Dialog mDialog_screening;  /* 筛选dialog */
    /**
     * Holds the dialog's selection result; it starts as "[]" in initData and is passed into each
     * new dialog so earlier choices come back.
     */
    private String mJson;
    private boolean isBrandLeader = false; //是否为品牌方负责人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summarychange);
        // The order matters: initData starts the request, and its callback writes to views and to
        // the adapter created in initView.
        BaseInterface BaseInterface = this;
        BaseInterface.initView();
        BaseInterface.initData();
        BaseInterface.initViewOper();
    }

    @Override
    public void initView() {
        imaSummaryChangeFinish = (ImageView) findViewById(R.id.ima_summary_change_finish);
        mTv_sx_linear = (LinearLayout) findViewById(R.id.fragment_construction_change_sx_tv_linear);
        mTv_sx = (TextView) findViewById(R.id.fragment_construction_change_sx_tv);
        mImage_sx = (ImageView) findViewById(R.id.fragment_construction_change_sx_image);
        //jia合计
        txSummaryAll_price = (TextView) findViewById(R.id.tx_summary_all_price);

        txSummaryJiaAll_name = (TextView) findViewById(R.id.tx_summary_jiaall_name);
        txSummaryJiaAll_price = (TextView) findViewById(R.id.tx_summary_jiaall_price);

        //天数合计
        txSummaryAll_day = (TextView) findViewById(R.id.tx_summary_all_day);

        //列表
        recySummary = (RecyclerView) findViewById(R.id.recy_summary);
        //劳务单位
        labor_rate = (TextView) findViewById(R.id.activity_summarychange_labor_rate);
        labor_total_price = (TextView) findViewById(R.id.activity_summarychange_labor_total_price);

        //品牌方
        brand_rate = (TextView) findViewById(R.id.activity_summarychange_brand_rate);

        brand_rate_head = (TextView) findViewById(R.id.activity_summarychange_brand_rate_head);
        brand_total_price = (TextView) findViewById(R.id.activity_summarychange_brand_total_price);

        brand_total_price_head = (TextView) findViewById(R.id.activity_summarychange_brand_total_price_head);

        labor_linear = (LinearLayout) findViewById(R.id.activity_summarychange_labor_linear);
        //没有数据
        mNoData = (LinearLayout) findViewById(R.id.activity_summarychange_noData);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//  LinearLayoutManager 线性布局管理器
        recySummary.setLayoutManager(linearLayoutManager);//给RecyclerView对象设置布局管理器
        recySummary.setHasFixedSize(true);//RecyclerView的尺寸不随内容变化
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recySummary.setNestedScrollingEnabled(false);

        madapter = new SummaryChangeAdapter(act);
        recySummary.setAdapter(madapter);

    }

    @Override
    public void initData() {

        Intent intent = act.getIntent();
        global_id = intent.getStringExtra("global_id");
        //duty职务
        String duty = intent.getStringExtra("duty");
        // If the duty extra is not a valid JSON array, the exception is swallowed, and only
        // strings read before the failure stay in the list; with none, isBrandLeader is false.
        ArrayList<String> duty_jsonList = new ArrayList<>();
        try {
            JSONArray mjsonArray = new JSONArray(duty);
            for (int i = 0; i < mjsonArray.length(); i++) {
                duty_jsonList.add(mjsonArray.getString(i));
            }
        } catch (JSONException e) {

        }
        // This is an exact string match against the list of duty names.
        isBrandLeader = duty_jsonList.contains("品牌方负责人");

        mJson = "[]";

        initSummary();
    }

    /**
     * 汇总
     */
    private void initSummary() {

        Map<String, String> params = new HashMap<>();
        // status is sent only when a filter is chosen, so with no filter the server gets no status
        // key at all.
        if (!status.equals("")) {
            params.put("status", status);
        }//筛选状态
        // 创建接口服务==
        final ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> dataCall = apiService.postTask_Change_Collect("Task.Change.Collect", global_id, params);
        dataCall.enqueue(new Callback<ResponseBody>() {
            /*任务变更汇总*/
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /*获得json内容*/
                String json_response = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json_response);
                // Only "200" is parsed; "10101" clears preferences, closes all activities and
                // opens login; other codes show the server message as a toast. A network failure
                // leaves the screen as it was.
                if (code.equals("200")) {
                    parsing_Item(json_response);//解析item
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);//清空sp
                    ActivityCollectorTJ.finishAll(act);//清空并关闭所有页面
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json_response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 解析item
     */
    private void parsing_Item(String json_response) {

        // If parsing fails early, these zero starting values and the "0" rates are still written
        // to the header below.
        mDatas = new ArrayList<>();
        String rate1 = "0";
        String rate2 = "0";
        double total1 = 0;
        double total2 = 0;
        int days = 0;

        try {
            JSONObject jsonObject = new JSONObject(json_response);
            JSONObject data = jsonObject.getJSONObject("data");

            // rate is optional; without it both rates stay "0", so the multipliers are 1 and each
            // with-tax total equals its base total.
            JSONObject rate = data.optJSONObject("rate");

            if (rate != null) {
                rate1 = Utils_Json.getStrVal(rate, "rate");
                rate2 = Utils_Json.getStrVal(rate, "rate2");
            }

            // A missing key here or in an item throws, and the catch is after the loop, so rows
            // and sums read before the failure are still shown.
            JSONArray items = data.getJSONArray("items");

            for (int g = 0; g < items.length(); g++) {
                JSONObject j = items.getJSONObject(g);

                String code = j.getString("code");
                String status = j.getString("status");
                String time = j.getString("time");
                String total_01 = j.getString("total");
                String day = j.getString("days");
                // total2 is optional per item; when it is absent it becomes "", which the sum
                // below skips.
                String total_02 = "";
                try {
                    total_02 = j.getString("total2");
                } catch (JSONException e) {
                    total_02 = "";
                }
                mDatas.add(new SummaryBean(
                        code, status, time, total_01, day, total_02
                ));

                // Empty strings and the literal text "null" are left out of the sums, so such an
                // item adds nothing to its total.
                if (total_02 != null && !total_02.equals("") && !total_02.equals("null")) {
                    total2 = Util.add(total2, Double.parseDouble(total_02));
                }
                if (total_01 != null && !total_01.equals("") && !total_01.equals("null")) {
                    total1 = Util.add(total1, Double.parseDouble(total_01));
                }
                if (day != null && !day.equals("") && !day.equals("null")) {
                    // Days are signed: positive means ahead of schedule, negative means delayed;
                    // each item's value is added to the running sum.
                    days = days + Integer.parseInt(day);
                }
            }

        } catch (JSONException e) {
        }


        // For a brand-side leader, the labor block is hidden and txSummaryAll_price is not set.
        // The labels then drop the brand prefix, since only one price column applies.
        if (isBrandLeader) {
            labor_linear.setVisibility(View.GONE);
            txSummaryJiaAll_name.setText("总价（除税）：");
            brand_rate_head.setText("税率：");
            brand_total_price_head.setText("总价（含税）：");
        } else {
            labor_linear.setVisibility(View.VISIBLE);
            txSummaryJiaAll_name.setText("品牌方总价（除税）：");
            brand_rate_head.setText("品牌方税率：");
            brand_total_price_head.setText("品牌方总价（含税）：");

            txSummaryAll_price.setText("￥" + Util.keepDecimal(String.valueOf(total2)));
            //劳务单位费率
            int intfeilv2 = multiply(Double.parseDouble(rate2), 100);
            labor_rate.setText(intfeilv2 + "%");
            double baifenbi2 = Util.add(intfeilv2, 100);
            double shu2 = baifenbi2 / 100;
            //合计
            double v_02 = Util.mul(total2, shu2);
            labor_total_price.setText("￥" + Util.keepDecimal(String.valueOf(v_02)));

        }

        /* 总价 */
        txSummaryJiaAll_price.setText("￥" + Util.keepDecimal(String.valueOf(total1)));
        //先乘以100转换为百分率，去掉小数，在除以100保留2位小数
        int intfeilv1 = multiply(Double.parseDouble(rate1), 100);
        brand_rate.setText(intfeilv1 + "%");
        // Example: rate1 "0.09" gives 9. The multiplier is 1.09, so a total1 of 200 gives a
        // with-tax total of 218.
        double baifenbi1 = Util.add(intfeilv1, 100);
        double shu1 = baifenbi1 / 100;
        //合计
        double v_01 = Util.mul(total1, shu1);
        brand_total_price.setText("￥" + Util.keepDecimal(String.valueOf(v_01)));

        // Example: a sum of -3 shows "延迟3天" in red, because the minus sign is stripped from the
        // text; 0 shows green and 5 shows "提前5天" in blue.
        if (days > 0) {
            txSummaryAll_day.setText("提前" + days + "天");
            txSummaryAll_day.setTextColor(Color.parseColor("#409DFE"));//蓝色
        } else if (days == 0) {
            txSummaryAll_day.setText("正常0天");
            txSummaryAll_day.setTextColor(Color.parseColor("#4DE9C9"));//绿色
        } else {
            txSummaryAll_day.setText("延迟" + String.valueOf(days).replaceAll("-", "") + "天");
            txSummaryAll_day.setTextColor(Color.parseColor("#FF5050"));//红色
        }


        // When the result is empty, the adapter is not updated; its old rows stay but are hidden
        // behind the no-data view.
        if (mDatas.size() > 0) {
            recySummary.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            madapter.updataList(mDatas, isBrandLeader);
        } else {
            //<!--暂无数据-->
            recySummary.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This returns intfeilv × i, cut toward zero to an int. The value is built from
     * Double.toString, so 0.29 × 100 gives 29 rather than the 28 that truncating the double
     * product 28.999… would give. A rate of 0.065 still gives 6.
     */
    private int multiply(double intfeilv, double i) {
        BigDecimal one = new BigDecimal(Double.toString(intfeilv));
        BigDecimal two = new BigDecimal(Double.toString(i));

        return one.multiply(two).setScale(0, RoundingMode.DOWN).intValue();

    }

    @Override
    public void initViewOper() {

        // The back image closes this activity.
        imaSummaryChangeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTv_sx_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every tap, seeded with mJson, and it cannot be
                // dismissed by back or by tapping outside.
                mDialog_screening = new Screening_Dialog(SummaryChangeActivity.this, "变更汇总", mJson);
                mDialog_screening.setCancelable(false);
                mDialog_screening.setCanceledOnTouchOutside(false);
                mDialog_screening.show();
                mDialog_screening.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String textSend, String codeSend, boolean isSelectSend, String
                            mjsonArray_result) {
                        // On confirm, the selection and the status code are stored first, so
                        // refresh_screen_ui and the new request both see the new filter.
                        mJson = mjsonArray_result;
                        status = codeSend;
                        refresh_screen_ui();
                        initSummary();
                    }
                });

                //设置dialog宽度
                final Window window = mDialog_screening.getWindow();
                WindowManager.LayoutParams lp = mDialog_screening.getWindow().
                        getAttributes();
                window.setBackgroundDrawableResource(R.color.transparent);
                lp.width = getWindowManager().getDefaultDisplay().getWidth();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);

            }
        });
    }
    /**
     * The filter button is gray with the plain icon when no status is set, and blue with the blue
     * icon when a filter is active.
     */
    private void refresh_screen_ui() {
        if (status.equals("")) {
            mTv_sx.setTextColor(Color.parseColor("#444444"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
        } else {
            mTv_sx.setTextColor(Color.parseColor("#409DFE"));
            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);
        }
    }

}
