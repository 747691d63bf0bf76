/*
 * Binds a change order's history records into a RecyclerView as two row kinds: change-detail rows
 * and schedule-impact rows. Change-detail rows show content, cost lines, taxed subtotals and
 * attachments; schedule-impact rows show content plus an affect label and a day count. Each record
 * holds a JSON string with optional "after" and "before" objects, and its tag picks which side the
 * row displays. The other side is read only so that changed values can be coloured red. The
 * constructor fixes the timestamps, duty list, cost type and tax rates, and the list stays empty
 * until upDataList supplies the records, counts, user names and precomputed totals that
 * onBindViewHolder reads.
 */
package com.example.tjhd.change_order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.HistoryCostBean;
import com.example.tjhd.change_order.constructor.historical_record;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.utils.Utils_Json;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps no per-row state of its own beyond mData: every bind reparses the record's
 * JSON and recomputes sums, so rebinding the same position always yields the same text and
 * colours.
 */
public class ChangeDetailsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<historical_record> mData;
    /**
     * Row counts for the adjusted and the original change details; the title line compares them
     * and shows after_sum in red when the two differ.
     */
    private int after_sum = 0;
    private int before_sum = 0;

    /**
     * Empty strings by default so the title text never starts with "null" before upDataList runs.
     */
    private String created_user = "";
    private String updated_user = "";

    private String created_at;
    /**
     * Duty labels of the current user; the brand-owner label is checked before the
     * production-manager label, and the first match decides which single rate and subtotal a row
     * shows.
     */
    private ArrayList<String> arrayListDuty;
    /**
     * Both rates are parsed with Double.parseDouble during every change-detail bind, so they must
     * hold numeric text such as "6" rather than a formatted value.
     */
    private String rate; //品牌方税率
    private String rate2; //劳务税率

    private String beforeTime;

    /**
     * Compared only against "0": "0" shows brand lines alone, and any other value shows labour
     * lines followed by brand lines.
     */
    private String cost_type;//成本类型

    /**
     * These four totals arrive as ready-made strings and are shown as given; the adjusted totals
     * are compared with the original ones by string equality, so "100" and "100.00" count as
     * different.
     */
    private String brandTotalAfter_Total;//品牌方金额
    private String laborTotalAfter_Total;//生产劳务
    private String brandTotalBefore_Total;//品牌方原
    private String laborTotalBefore_Total;//生产劳务原
    /**
     * Checked with isEmpty() before use, so both must be non-null once upDataList has run; empty
     * or "0" hides the total line.
     */
    private String recordAfterNumber;//始终是在调整
    private String recordBeforeNumber;//始终发起原

    /**
     * Values that historical_record.getType() must return; getItemViewType hands that value
     * straight to onCreateViewHolder.
     */
    private static final int TYPE_BGMX = 1;
    private static final int TYPE_GQYX = 2;

    /**
     * Overwritten on every change-detail bind, so each holds only the index computed for the most
     * recently bound row.
     */
    private int afposition = 0;
    private int beposition = 0;

    /**
     * Values fixed here apply to every row; created_at labels "after" rows and beforeTime labels
     * "before" rows.
     */
    public ChangeDetailsHistoryAdapter(Context context, String created_at,
                                       ArrayList<String> arrayListDuty,
                                       String beforeTime, String cost_type,
                                       String rate, String rate2) {
        this.mContext = context;
        this.created_at = created_at;
        this.arrayListDuty = arrayListDuty;
        this.beforeTime = beforeTime;
        this.cost_type = cost_type;
        this.rate = rate;
        this.rate2 = rate2;

    }

    /**
     * A null list is replaced with an empty one, so getItemViewType and onBindViewHolder can index
     * mData without a null check after this call.
     */
    public void upDataList(ArrayList<historical_record> mData, int after_sum, int before_sum, String created_user, String updated_user
            , String brandTotalAfter_Total, String laborTotalAfter_Total
            , String brandTotalBefore_Total, String laborTotalBefore_Total,
            String recordAfterNumber, String recordBeforeNumber) {
        //设置集合数据
        this.mData = mData == null ? new ArrayList<>() : mData;
        this.after_sum = after_sum;
        this.before_sum = before_sum;
        this.created_user = created_user;
        this.updated_user = updated_user;
        this.brandTotalAfter_Total = brandTotalAfter_Total;
        this.laborTotalAfter_Total = laborTotalAfter_Total;
        this.brandTotalBefore_Total = brandTotalBefore_Total;
        this.laborTotalBefore_Total = laborTotalBefore_Total;
        this.recordAfterNumber = recordAfterNumber;
        this.recordBeforeNumber = recordBeforeNumber;
        // Redraws every row, because the shared totals and counts stored above feed the header of
        // each group, not just new rows.
        notifyDataSetChanged();//跟新数据集
    }

    /**
     * Only TYPE_BGMX and TYPE_GQYX are mapped to a layout and holder type; each view type inflates
     * its own item layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_BGMX) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_historical_record, parent, false);
            holder = new mVH_BGMX(view);
        } else if (viewType == TYPE_GQYX) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_historical_record_gqyx, parent, false);
            holder = new mVH_GQYX(view);
        }
        return holder;
    }

    /**
     * For a change-detail row it parses both sides of the record, sums each side's cost lines and
     * applies the tax rate, builds the header and subtotal HTML, then fills the nested cost list
     * and the attachment grid. For a schedule row it parses both sides and maps the affect code to
     * a label.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Pre-tax sums of the adjusted side; laborSum and brandPriceSum below become the taxed
        // values derived from them.
        double totalAssentLaborSum;//生产经理的总价合计
        double totalBrandPriceSum;//品牌方的总价合计
        double laborSum = 0;//金额合计.
        double brandPriceSum = 0;//金额合计.

        historical_record entity = mData.get(position);

        if (holder instanceof mVH_BGMX) {
            mVH_BGMX mVh_bgmx = (mVH_BGMX) holder;

            // Tag "after" means the adjusted record and anything else is treated as the original;
            // the divider view is shown only above original rows.
            mVh_bgmx.mTv_time.setText(entity.getTag().equals("after") ? created_at : beforeTime);
            mVh_bgmx.mView.setVisibility(entity.getTag().equals("after") ? View.GONE : View.VISIBLE);

            String content = "";
            String content_before = "";//before用来判断发起原

            // All text defaults to "" so a side missing from the JSON compares as empty and
            // renders nothing rather than failing later.
            JSONArray costArray = null;
            JSONArray costArray_before = null;
            JSONObject object = null, object_after_before = null, object_before_after = null;
            String files = "", quantity = "", price = "", price2 = "", files_before = "";
            try {
                // Each side sits in its own inner try, so a record lacking "after" still yields
                // its "before" content, and the reverse; if getString("content") throws, files on
                // that side stays "".
                object = new JSONObject(entity.getJson());

                try {
                    object_after_before = object.getJSONObject("after");
                    content = object_after_before.getString("content");
                    files = object_after_before.getString("files");

                } catch (JSONException e) {//如果没有after标签直接跳出try-catch语句
                }

                try {
                    object_before_after = object.getJSONObject("before");
                    content_before = object_before_after.getString("content");
                    files_before = object_before_after.getString("files");
                } catch (JSONException e) {
                }

            } catch (JSONException e) {

            }

            // The "after" cost lines are always summed, even on an original row, because the
            // original row's subtotal colour logic and the after row's comparison both rely on
            // both sides being computed.
            costArray = Utils_Json.getJSONArrayVal(object_after_before, "cost");
            totalBrandPriceSum = 0;
            totalAssentLaborSum = 0;
            int after_num = 0;
            // Walks every slot, skipping empty ones; after_num counts the remaining lines and
            // later decides whether the price text and nested list are shown at all.
            for (int i = 0; i < costArray.length(); i++) {
                try {
                    if (costArray.get(i) == null || costArray.get(i).equals("null")) {
                        continue;
                    }
                    after_num++;//先指定不为空

                    JSONObject costObject = costArray.getJSONObject(i);
                        price = Utils_Json.getStrVal(costObject, "price");
                        price2 = Utils_Json.getStrVal(costObject, "price2");
                        quantity = Utils_Json.getStrVal(costObject, "quantity");

                        // Each row's line amount is quantity times price. For example, quantity
                        // "3" and price "12.5" give 37.5. Any non-numeric string here throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        double laborSum_1 = (Double.parseDouble(quantity) * Double.parseDouble(price));

                        // price2 is the second unit price; its line amounts feed the labour total,
                        // while price feeds the brand total.
                        double laborSum_2 = (Double.parseDouble(quantity) * Double.parseDouble(price2));

                        // Each line amount goes through Util.keepDecimal_moneys and is parsed
                        // back, so the sum accumulates the formatted per-line values instead of
                        // the raw products.
                        totalBrandPriceSum += Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(laborSum_1)));//金额合计.
                        totalAssentLaborSum += Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(laborSum_2)));//金额合计.

                } catch (JSONException e) {
                }

            }
            // Rates are percentages added on top of the pre-tax sum: a brand total of 200 with
            // rate "6" gives 200 * (1 + 6 / 100) = 212.
            brandPriceSum = totalBrandPriceSum * (1 + Double.parseDouble(rate) / 100);
            laborSum = totalAssentLaborSum * (1 + Double.parseDouble(rate2) / 100);

            // Same summing as above, applied to the "before" cost lines so both taxed subtotals
            // exist for comparison.
            costArray_before = Utils_Json.getJSONArrayVal(object_before_after, "cost");

            double totalBrandPriceSum_before = 0;//品牌方总价合计
            double totalAssentLaborSum_before = 0;//生产劳务总价合计
            double brandPriceSum_before = 0;//品牌方总价合计
            double laborSum_before = 0;//生产劳务总价合计
            int before_num = 0;
            for (int i = 0; i < costArray_before.length(); i++) {

                try {
                    if (costArray_before.get(i) == null || costArray_before.get(i).equals("null")) {
                        continue;
                    }
                    before_num++;
                    JSONObject costObject = costArray_before.getJSONObject(i);
                        price = Utils_Json.getStrVal(costObject, "price");
                        price2 = Utils_Json.getStrVal(costObject, "price2");
                        quantity = Utils_Json.getStrVal(costObject, "quantity");


                        double laborSum_1 = (Double.parseDouble(quantity) * Double.parseDouble(price));

                        double laborSum_2 = (Double.parseDouble(quantity) * Double.parseDouble(price2));

                        totalBrandPriceSum_before += Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(laborSum_1)));
                        totalAssentLaborSum_before += Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(laborSum_2)));

                } catch (JSONException e) {
                }

            }
            // An empty original side leaves both before subtotals at 0, so any nonzero adjusted
            // subtotal is coloured red.
            brandPriceSum_before = totalBrandPriceSum_before * (1 + Double.parseDouble(rate) / 100);
            laborSum_before = totalAssentLaborSum_before * (1 + Double.parseDouble(rate2) / 100);

            // Only records whose number is "1" carry the group header with the user, row count and
            // overall total; all others hide it.
            if (entity.getNumber().equals("1")) {
                mVh_bgmx.relaChangeDetailsTitle.setVisibility(View.VISIBLE);
                if (entity.getTag().equals("after")) {

                    String aString = "";
                    // With 5 adjusted rows against 4 original rows, the 5 is drawn in red; equal
                    // counts stay grey.
                    if (after_sum == before_sum) {//判断变更明细数据量与原始比较
                        aString = "<font color='#333333'>" + after_sum + "</font>";
                    } else {
                        aString = "<font color='#E42121'>" + after_sum + "</font>";
                    }

                    // The adjusted total line uses getString(), which colours each amount red when
                    // its string differs from the original total.
                    mVh_bgmx.mTv_title.setText(Html.fromHtml(updated_user + "调整变更明细为" + aString + "条"));

                    //是否有总价，有显示，没有就不显示
                    if (recordAfterNumber.isEmpty() || recordAfterNumber.equals("0")) {
                        mVh_bgmx.mTvPriceTotal.setVisibility(View.GONE);
                    } else {
                        mVh_bgmx.mTvPriceTotal.setVisibility(View.VISIBLE);
                        String message = getString();
                        mVh_bgmx.mTvPriceTotal.setText(Html.fromHtml(message));
                    }
                } else {
                    // The original header is plain text with no colour markup, and its total line
                    // comes from getString1(), which is always grey.
                    mVh_bgmx.mTv_title.setText(created_user + "变更明细为 " + before_sum + "条");

                    //是否有总价，有显示，没有就不显示
                    if (recordBeforeNumber.isEmpty() || recordBeforeNumber.equals("0")) {
                        mVh_bgmx.mTvPriceTotal.setVisibility(View.GONE);
                    } else {
                        mVh_bgmx.mTvPriceTotal.setVisibility(View.VISIBLE);
                        String message = getString1();
                        mVh_bgmx.mTvPriceTotal.setText(Html.fromHtml(message));
                    }
                }
            } else {//不显示变更明细
                mVh_bgmx.relaChangeDetailsTitle.setVisibility(View.GONE);
            }

            // An adjusted row shows its own content and subtotals, colouring each one red wherever
            // it differs from the matching "before" value.
            if (entity.getTag().equals("after")) {
                mVh_bgmx.mTv_content.setText(content);

                String str = "";
                // The doubles are compared with ==, so only exactly equal taxed sums stay grey;
                // any difference in the last place turns the subtotal red.
                if (arrayListDuty.contains("品牌方负责人")) {
                    str = "税率 ：" + rate + "%";
                    if (brandPriceSum == brandPriceSum_before) {
                        str = str + "<br>小计（含税) ：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
                    } else {
                        str = str + "<br>小计（含税) ：<font color='#E42121'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
                    }
                } else if (arrayListDuty.contains("生产经理")) {
                    str = "税率 ：" + rate2 + "%";
                    if (laborSum == laborSum_before) {
                        str = str + "<br>小计（含税) ：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(laborSum)) + "元</font>";
                    } else {
                        str = str + "<br>小计（含税) ：<font color='#E42121'>" + Util.keepDecimal_moneys(String.valueOf(laborSum)) + "元</font>";
                    }
                } else {
                    // With no matching duty, cost_type "0" shows the brand rate and subtotal only,
                    // and any other value shows the labour pair above the brand pair.
                    if (cost_type.equals("0")) {
                        str = "品牌方税率 ：" + rate + "%";
                        if (brandPriceSum == brandPriceSum_before) {
                            str = str + "<br>品牌方小计（含税)：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
                        } else {
                            str = str + "<br>品牌方小计（含税)：<font color='#E42121'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
                        }
                    } else {
                        str = "劳务税率：" + rate2 + "%";
                        if (laborSum == laborSum_before) {
                            str = str + "<br>劳务小计（含税) ：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(laborSum)) + "元</font>";
                        } else {
                            str = str + "<br>劳务小计（含税) ：<font color='#E42121'>" + Util.keepDecimal_moneys(String.valueOf(laborSum)) + "元</font>";
                        }

                        str = str + "<br>品牌方税率 ：" + rate + "%";
                        if (brandPriceSum == brandPriceSum_before) {
                            str = str + "<br>品牌方小计（含税)：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
                        } else {
                            str = str + "<br>品牌方小计（含税)：<font color='#E42121'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
                        }

                    }

                }

                // A row whose cost array has no non-empty lines hides the rate and subtotal text
                // entirely.
                if (after_num == 0) {
                    mVh_bgmx.mTvPrice.setVisibility(View.GONE);
                } else {
                    mVh_bgmx.mTvPrice.setVisibility(View.VISIBLE);
                    mVh_bgmx.mTvPrice.setText(Html.fromHtml(str));
                }

                // afposition and beposition hold the row's number among the change-detail rows
                // with the same tag, counted up to this position.
                afposition = detailIndex(position, entity.getTag());
                // The label number restarts for each tag, so adjusted and original details are
                // numbered 1, 2, 3 independently.
                mVh_bgmx.mTv_name.setText("明细 " + afposition);

                // Content and file list are compared as raw strings with the "before" side, and
                // either one turns red on any difference.
                if (content.equals(content_before)) {
                    mVh_bgmx.mTv_content.setTextColor(Color.parseColor("#222222"));
                } else {
                    mVh_bgmx.mTv_content.setTextColor(Color.parseColor("#E42121"));
                }

                if (files.equals(files_before)) {
                    mVh_bgmx.gridview_wj_tv.setTextColor(Color.parseColor("#222222"));
                } else {
                    mVh_bgmx.gridview_wj_tv.setTextColor(Color.parseColor("#E42121"));
                }

                if (after_num == 0) {
                    mVh_bgmx.recyChangeHistoricalLinear.setVisibility(View.GONE);
                } else {
                    mVh_bgmx.recyChangeHistoricalLinear.setVisibility(View.VISIBLE);
                    // A fresh layout manager and adapter are created on each bind, so the nested
                    // list never keeps lines from a recycled row.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    mVh_bgmx.recyChangeHistorical.setLayoutManager(layoutManager);

                    // The nested adapter receives "1" for adjusted rows and "2" for original rows,
                    // together with both raw cost arrays so it can compare lines itself.
                    ChangeDetailsHistoryEffectAdapter adapter = new ChangeDetailsHistoryEffectAdapter(mContext, "1", arrayListDuty, cost_type);
                    ArrayList<HistoryCostBean> costArrayList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < costArray.length(); i++) {
                        try {

                            // The skip rule matches the counting loop, so costArrayList holds
                            // exactly after_num beans in array order.
                            if (costArray.get(i) != null && !costArray.get(i).toString().equals("null")) {
                                HistoryCostBean newBean = gson.fromJson(costArray.get(i).toString(), HistoryCostBean.class);
                                costArrayList.add(newBean);
                            }
                        } catch (JSONException e) {

                        }
                    }

                    // An empty original array is passed as "" instead of its "[]" text.
                    if (costArray_before.length() == 0) {
                        adapter.updataList(costArrayList, costArray.toString(), "");
                    } else {
                        adapter.updataList(costArrayList, costArray.toString(), costArray_before.toString());
                    }
                    mVh_bgmx.recyChangeHistorical.setAdapter(adapter);

                }
            } else {
                // An original row shows only "before" data, and its subtotal text carries no red
                // marking because there is nothing older to compare against.
                mVh_bgmx.mTv_content.setText(content_before);


                String s = getString(brandPriceSum_before, laborSum_before);
                if (before_num == 0) {
                    mVh_bgmx.mTvPrice.setVisibility(View.GONE);
                } else {
                    mVh_bgmx.mTvPrice.setVisibility(View.VISIBLE);
                    mVh_bgmx.mTvPrice.setText(Html.fromHtml(s));
                }

                // Counts only change-detail rows tagged like this one, from position 0 through
                // this position.
                beposition = detailIndex(position, entity.getTag());
                mVh_bgmx.mTv_name.setText("明细 " + beposition);

                if (before_num == 0) {
                    mVh_bgmx.recyChangeHistoricalLinear.setVisibility(View.GONE);
                } else {
                    mVh_bgmx.recyChangeHistoricalLinear.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    mVh_bgmx.recyChangeHistorical.setLayoutManager(layoutManager);

                    // The adjusted cost text is passed as "", so the nested adapter gets only the
                    // original lines.
                    ChangeDetailsHistoryEffectAdapter adapter = new ChangeDetailsHistoryEffectAdapter(mContext, "2", arrayListDuty, cost_type);
                    ArrayList<HistoryCostBean> costArrayList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < costArray_before.length(); i++) {
                        try {
                            HistoryCostBean newBean = new HistoryCostBean();

                            if (costArray_before.get(i) != null && !costArray_before.get(i).toString().equals("null")) {
                                newBean = gson.fromJson(costArray_before.get(i).toString(), HistoryCostBean.class);
                                costArrayList.add(newBean);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Unlike the adjusted branch, the raw before array text is passed even when it
                    // is empty.
                    adapter.updataList(costArrayList, "", costArray_before.toString());
                    mVh_bgmx.recyChangeHistorical.setAdapter(adapter);

                }

                // Reuses files so the attachment code below serves both tags; for original rows it
                // now parses the "before" file list.
                files = files_before;
            }

            // The two lists stay parallel: index i of fileArray is the display name for the url at
            // index i of picArray.
            ArrayList<String> picArray = new ArrayList<>();
            ArrayList<String> fileArray = new ArrayList<>();

            // Empty text and the literal "null" both mean no attachments, and the grid is hidden.
            if (!files.equals("") && !files.equals("null")) {
                JSONArray array = null;
                try {
                    // If an entry lacks a url, the outer catch ends the loop, and the entries read
                    // before it are still shown.
                    array = new JSONArray(files);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);

                        String url = object1.getString("url");
                        picArray.add(url);
                        String fileName = "";
                        // A missing name does not drop the attachment; it is listed with an empty
                        // name.
                        try {
                            fileName = object1.getString("name");
                        } catch (JSONException e) {
                            fileName = "";
                        }
                        fileArray.add(fileName);
                    }
                } catch (JSONException e) {

                }
            }
            if (picArray.isEmpty()) {
                mVh_bgmx.gridview_wj_linear.setVisibility(View.GONE);
            } else {
                mVh_bgmx.gridview_wj_linear.setVisibility(View.VISIBLE);
                mVh_bgmx.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // mContext is cast to Activity here, so the context given to the constructor must
                // be an Activity whenever a row has attachments.
                Image_File_GridAdapter imageGridAdapter = new Image_File_GridAdapter(
                        mContext, picArray, fileArray, (Activity) mContext);
                mVh_bgmx.gridview_wj.setAdapter(imageGridAdapter);
            }

        } else if (holder instanceof mVH_GQYX) {
            // Schedule rows parse the same "after" and "before" layout, but read affect, days and
            // content instead of costs and files.
            String content = "";
            String affect = "";
            String days = "";

            String content_before = "";
            String affect_before = "";
            String days_before = "";

            JSONObject object = null, object_after_before = null, object_before_after = null;
            try {
                object = new JSONObject(entity.getJson());

                try {
                    object_after_before = object.getJSONObject("after");

                    affect = object_after_before.getString("affect");

                    content = object_after_before.getString("content");

                    // All minus signs are removed from days, so "-3" is shown as "3" and only the
                    // affect label tells the direction.
                    days = object_after_before.getString("days");
                    if (days.contains("-")) {
                        days = days.replaceAll("-", "");
                    }
                } catch (JSONException e) {
                }

                try {
                    object_before_after = object.getJSONObject("before");
                    content_before = object_before_after.getString("content");
                    affect_before = object_before_after.getString("affect");
                    days_before = object_before_after.getString("days");
                    if (days_before.contains("-")) {
                        days_before = days_before.replaceAll("-", "");
                    }
                } catch (JSONException e) {
                }

            } catch (JSONException e) {

            }

            if (entity.getTag().equals("after")) {//deta里面取值 字段tag
                // The affect text turns red when either the affect code or the day count differs
                // from the original side.
                if (affect.equals(affect_before) && days.equals(days_before)) {
                    ((mVH_GQYX) holder).mTv_gqyx.setTextColor(Color.parseColor("#FF666666"));
                } else {
                    ((mVH_GQYX) holder).mTv_gqyx.setTextColor(Color.parseColor("#FFFF5050"));
                }
                ((mVH_GQYX) holder).mTv_content.setText(content);

                if (content.equals(content_before)){
                    ((mVH_GQYX) holder).mTv_content.setTextColor(Color.parseColor("#FF666666"));
                }else {
                    ((mVH_GQYX) holder).mTv_content.setTextColor(Color.parseColor("#FFFF5050"));
                }

                // Codes "1", "2" and "3" become the three schedule labels; any other code,
                // including a missing one, shows no label and just the day count.
                if (affect.equals("1")){
                    affect = "正常";
                }else if (affect.equals("2")){
                    affect = "提前";
                }else if (affect.equals("3")){
                    affect = "延期";
                }else {
                    affect = "";
                }
                ((mVH_GQYX) holder).mTv_gqyx.setText(affect + days + "天");

            } else {
                ((mVH_GQYX) holder).mTv_content.setText(content_before);

                // Original rows use the same code mapping without colouring, since they have
                // nothing to compare against.
                if (affect_before.equals("1")){
                    affect_before = "正常";
                }else if (affect_before.equals("2")){
                    affect_before = "提前";
                }else if (affect_before.equals("3")){
                    affect_before = "延期";
                }else {
                    affect_before = "";
                }

                ((mVH_GQYX) holder).mTv_gqyx.setText(affect_before + days_before + "天");
            }

        }
    }

    /**
     * Builds the original-side rate and subtotal HTML from the taxed sums passed in, with the same
     * duty and cost_type precedence as the adjusted rows, always in grey.
     */
    private String getString(double brandPriceSum, double laborSum) {
        String string = "";
        if (arrayListDuty.contains("品牌方负责人")) {
            string = "税率 ：" + rate + "%";
            string = string + "<br>小计（含税) ：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
        } else if (arrayListDuty.contains("生产经理")) {
            string = "税率 ：" + rate2 + "%";
            string = string + "<br>小计（含税) ：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(laborSum)) + "元</font>";
        } else {
            if (cost_type.equals("0")) {
                string = "品牌方税率 ：" + rate + "%";
                string = string + "<br>品牌方小计（含税)：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
            } else {
                string = "劳务税率：" + rate2 + "%";
                string = string + "<br>劳务小计（含税) ：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(laborSum)) + "元</font>";
                string = string + "<br>品牌方税率 ：" + rate + "%";
                string = string + "<br>品牌方小计（含税)：<font color='#333333'>" + Util.keepDecimal_moneys(String.valueOf(brandPriceSum)) + "元</font>";
            }
        }
        return string;
    }

    /**
     * Builds the original group total from the preformatted before totals; there is no comparison,
     * so every amount is grey.
     */
    private String getString1() {
        String string = "";
        if (arrayListDuty.contains("品牌方负责人")) {
            string = "金额（含税）：<font color='#333333'>" + brandTotalBefore_Total + "元</font>";
        } else if (arrayListDuty.contains("生产经理")) {
            string = "金额（含税）：<font color='#333333'>" + laborTotalBefore_Total + "元</font>";
        } else {
            if (cost_type.equals("0")) {
                string = "品牌方金额（含税）：<font color='#333333'>" + brandTotalBefore_Total + "元</font>";
            } else {
                string = "劳务金额 （含税）：<font color='#333333'>" + laborTotalBefore_Total + "元</font>";
                string = string + "<br>品牌方金额（含税）：<font color='#333333'>" + brandTotalBefore_Total + "元</font>";
            }
        }
        return string;
    }

    /**
     * Builds the adjusted group total, colouring each amount red when its string differs from the
     * matching before total and grey otherwise.
     */
    private String getString() {
        String string = "";
        if (arrayListDuty.contains("品牌方负责人")) {
            if (brandTotalAfter_Total.equals(brandTotalBefore_Total)) {
                string = "金额（含税）：<font color='#333333'>" + brandTotalAfter_Total + "元</font>";
            } else {
                string = "金额（含税）：<font color='#E42121'>" + brandTotalAfter_Total + "元</font>";
            }
        } else if (arrayListDuty.contains("生产经理")) {
            if (laborTotalAfter_Total.equals(laborTotalBefore_Total)) {
                string = "金额（含税）：<font color='#333333'>" + laborTotalAfter_Total + "元</font>";
            } else {
                string = "金额（含税）：<font color='#E42121'>" + laborTotalAfter_Total + "元</font>";
            }
        } else {
            if (cost_type.equals("0")) {
                if (brandTotalAfter_Total.equals(brandTotalBefore_Total)) {
                    string = "品牌方金额（含税）：<font color='#333333'>" + brandTotalAfter_Total + "元</font>";
                } else {
                    string = "品牌方金额（含税）：<font color='#E42121'>" + brandTotalAfter_Total + "元</font>";
                }
            } else {
                if (laborTotalAfter_Total.equals(laborTotalBefore_Total)) {
                    string = "劳务金额 （含税）：<font color='#333333'>" + laborTotalAfter_Total + "元</font>";
                } else {
                    string = "劳务金额 （含税）：<font color='#E42121'>" + laborTotalAfter_Total + "元</font>";
                }

                if (brandTotalAfter_Total.equals(brandTotalBefore_Total)) {
                    string = string + "<br>品牌方金额（含税）：<font color='#333333'>" + brandTotalAfter_Total + "元</font>";
                } else {
                    string = string + "<br>品牌方金额（含税）：<font color='#E42121'>" + brandTotalAfter_Total + "元</font>";
                }
            }
        }
        return string;
    }

    /**
     * Holder for change-detail rows; it caches every view that onBindViewHolder toggles or fills,
     * including the nested cost list and the attachment grid.
     */
    public class mVH_BGMX extends RecyclerView.ViewHolder {

        LinearLayout relaChangeDetailsTitle;
        TextView mTv_title, mTv_name, mTv_time, mTv_content;
        TextView mTvPriceTotal;
        TextView mTvPrice;
        LinearLayout gridview_wj_linear;
        TextView gridview_wj_tv;
        NoScrollGridView gridview_wj;
        View mView;
        RecyclerView recyChangeHistorical;
        LinearLayout recyChangeHistoricalLinear;

        public mVH_BGMX(View view) {
            super(view);
            relaChangeDetailsTitle = view.findViewById(R.id.rela_change_details_title);
            mTv_title = view.findViewById(R.id.adapter_change_historical_record_title);
            mTv_name = view.findViewById(R.id.adapter_change_historical_record_name);
            mTv_time = view.findViewById(R.id.adapter_change_historical_record_time);
            mTv_content = view.findViewById(R.id.adapter_change_historical_record_content);
            mTvPriceTotal = view.findViewById(R.id.tx_change_historical_record_price_total);
            mTvPrice = view.findViewById(R.id.tx_change_historical_record_price);
            gridview_wj_linear = view.findViewById(R.id.adapter_change_historical_record_gridView_linear);
            gridview_wj_tv = view.findViewById(R.id.adapter_change_historical_record_gridView_tv);
            gridview_wj = view.findViewById(R.id.adapter_change_historical_record_gridView);
            mView = view.findViewById(R.id.adapter_change_historical_record_view);
            recyChangeHistorical = view.findViewById(R.id.recy_change_historical);
            recyChangeHistoricalLinear = view.findViewById(R.id.recy_change_historical_linear);
        }
    }

    /**
     * Holder for schedule-impact rows, with one view for the affect label plus days and one for
     * the content.
     */
    public class mVH_GQYX extends RecyclerView.ViewHolder {

        TextView mTv_gqyx, mTv_content;

        public mVH_GQYX(View view) {
            super(view);
            mTv_gqyx = view.findViewById(R.id.adapter_change_historical_record_gqyx);
            mTv_content = view.findViewById(R.id.adapter_change_historical_record_gqyx_content);
        }
    }

    /**
     * Returns the record's type unchanged, so records must use one of the two type constants for
     * onCreateViewHolder to build a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Guards against a null list for the case where the list is drawn before upDataList has ever
     * been called.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns the 1-based index of this row among change-detail rows with the same tag. For tags
     * after, after, before, after at positions 0 to 3, position 3 gives 3 and position 2 gives 1.
     */
    private int detailIndex(int position, String tag) {
        int index = 0;
        // The bound is inclusive so the row itself is counted; this costs a scan from the top on
        // every bind.
        for (int i = 0; i <= position; i++) {
            historical_record r = mData.get(i);
            if (r.getType() == TYPE_BGMX && tag.equals(r.getTag())) {
                index++;
            }
        }
        return index;
    }

    /**
     * Callback shape that carries a position with a cost string and a content string.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String cost, String content);
    }

    private OnItemClickListener mListener;

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
