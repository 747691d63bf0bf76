/*
 * Renders a change order's detail screen as one RecyclerView list in which each Look_change item
 * picks its row layout through its type code. updataList supplies the items, the viewer's duty
 * strings and two tax-rate percentages; onBindViewHolder then parses each item's JSON and fills
 * the matching holder. Money totals are built from cost lines as price times quantity, rounded per
 * line, summed, then raised by the rate, and the duty strings and cost type decide which totals
 * appear. A history row builds its nested ChangeDetailsHistoryAdapter only when tapped, using
 * getMoney and mData_add. The rate fields are read as numbers while binding and are set only by
 * updataList.
 */
package com.example.tjhd.change_order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.HistoryCostBean;
import com.example.tjhd.change_order.constructor.Look_change;
import com.example.tjhd.change_order.constructor.historical_record;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All holders are plain RecyclerView.ViewHolder subclasses, so binding tests the holder class with
 * instanceof and casts. A new row kind needs a type code, a branch in onCreateViewHolder, a holder
 * class and a branch in onBindViewHolder; a code with a create branch but no bind branch shows its
 * layout as inflated.
 */
public class ChangeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes are compared with Look_change.getType(), and each is matched to one layout in
     * onCreateViewHolder. -1 selects the warning row, which shows the item's tag as plain text.
     */
    private static final int TYPE_JGTS = -1;
    private static final int TYPE_TITLE = 0;/*标题*/
    private static final int TYPE_BGDXX = 1;/*变更单信息*/
    private static final int TYPE_BGMX = 2;/*变更明细*/
    private static final int TYPE_BGZJ = 3;/*变更追加*/
    private static final int TYPE_BGYX = 4;/*工期影响*/
    private static final int TYPE_SPXX = 5;/*审批详情*/
    private static final int TYPE_LSJL = 6;/*历史记录*/
    private static final int TYPE_JCXX = 7;/*变更决策信息*/



    /**
     * Tax-rate percentages kept as strings: rate raises the brand amounts (price) and rate2 the
     * labor amounts (price2) through the factor rate / 100 + 1, so "9" gives 1.09. They are used
     * by the order-info row and getMoney and handed to the history adapter; the detail row reads
     * its own rates from each item instead.
     */
    private String rate, rate2;
    /**
     * Used for resources and inflating nested adapters, and cast to Activity whenever a file grid
     * is built, so it must be an Activity for rows that carry files.
     */
    private Context context;
    /**
     * Holds the list reference passed to updataList rather than a copy, so later changes to that
     * list by the caller show up on the next bind.
     */
    private ArrayList<Look_change> items;

    /**
     * Only stores the context; items stays null until updataList runs, and getItemCount reports 0
     * in the meantime.
     */
    public ChangeDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty list so getItemCount and getItemViewType have a list to read.
     * The duty list and both rates are replaced together, and notifyDataSetChanged rebinds every
     * row, so totals are recomputed with the new rates.
     */
    public void updataList(ArrayList<Look_change> list, ArrayList<String> arrayListDuty, String rate, String rate2) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        this.arrayListDuty = arrayListDuty;
        this.rate = rate;
        this.rate2 = rate2;
        notifyDataSetChanged();
    }

    /**
     * The type comes straight from the item, so the item list alone decides the layout of each
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_JGTS) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_warning, parent, false);
            return new mVH_WARNING(inflate);
        } else if (viewType == TYPE_TITLE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_title, parent, false);
            return new mVH_TITLE(inflate);
        } else if (viewType == TYPE_BGDXX) {/*变更单位*/
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_unit_details, parent, false);
            return new mVH_BGDXX(inflate);
        } else if (viewType == TYPE_BGMX) {/*变更明细*/
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_details_bgmx, parent, false);
            return new mVH_BGMX(inflate);
        } else if (viewType == TYPE_BGYX) {/*变更影响*/
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_details_bgyx, parent, false);
            return new mVH_BGYX(inflate);
        } else if (viewType == TYPE_JCXX) {/*决策信息*/
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_details_jcxx, parent, false);
            return new mVH_JCXX(inflate);
        } else if (viewType == TYPE_SPXX) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_details_flow, parent, false);
            return new FlowViewHolder(inflate);
        } else if (viewType == TYPE_BGZJ) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgzj, parent, false);
            return new mVH_BGZJ(inflate);
        } else if (viewType == TYPE_LSJL) {/*历史记录*/
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_lsjl, parent, false);
            return new mVH_LSJL(inflate);
        } else if (viewType == 100) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new mVH_MR(inflate);
        }
        // A type code with none of the branches above reaches this return.
        return null;
    }
    /**
     * Duty strings of the viewer. Binding checks them with contains for "品牌方负责人" and "生产经理" to
     * choose labels and which amounts to show, and passes them to the nested adapters, so it must
     * be non-null when those rows bind.
     */
    private ArrayList<String> arrayListDuty;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Look_change mLook_change = items.get(position);
        // Starts empty; only the history branch replaces it, with the record's impact object,
        // which the expand listener later captures.
        JSONObject mJsonObject = new JSONObject();
        if (holder instanceof mVH_WARNING) {
            ((mVH_WARNING) holder).mTv_warning.setText(mLook_change.getTag());
        } else if (holder instanceof mVH_TITLE) {/*Title*/
            ((mVH_TITLE) holder).mTv_name.setText(mLook_change.getTag());
        } else if (holder instanceof mVH_BGDXX) {/*变更单信息*/
            // Stored order totals: price_tax holds the brand total and price2_tax the labor total.
            // When the status is "变更生效" they are shown plainly, before the computed total.
            String mString_price_tax = "", mString_price2_tax = "";
            JSONObject object = null;
            JSONArray mJSONArray_change_other = null;
            JSONObject afterBefore = null;
            String costType = null;
            // If the JSON fails to parse, object stays null. The after object of change_affect is
            // preferred and before is the fallback; when change_affect is missing, afterBefore
            // stays null.
            try {
                object = new JSONObject(mLook_change.getJson());
                mString_price_tax = Utils_Json.getStrVal(object, "price_tax");//品牌方总金额
                mString_price2_tax = Utils_Json.getStrVal(object, "price2_tax");//劳务总金额
                JSONObject after = object.getJSONObject("change_affect");
                try {
                    afterBefore = after.getJSONObject("after");
                } catch (JSONException ignored) {
                    try {
                        afterBefore = after.getJSONObject("before");
                    } catch (JSONException ignored1) {

                    }
                }
            } catch (JSONException e) {
            }
            // change_other holds the change entries whose cost lines make up the totals below;
            // cost_type "0" later limits the display to the brand amount.
            mJSONArray_change_other = Utils_Json.getJSONArrayVal(object, "change_other");
            costType = Utils_Json.getStrVal(object, "cost_type");
            // brandMoney and laborMoney receive the sums of the per-entry taxed subtotals
            // collected in the two lists.
            double brandMoney = 0;
            double laborMoney = 0;
            List<Double> brandMoney_List_Delete = new ArrayList<>();
            List<Double> laborMoney_List_Delete = new ArrayList<>();
            // Counts cost lines that were read across all entries; zero hides both price views
            // further down.
            int count = 0;
            try {
                // Each change_other entry adds one taxed subtotal. Its after.cost array is
                // preferred and before.cost is the fallback; if the fallback also throws, the
                // exception reaches the outer catch and ends the loop, and the subtotals already
                // added are kept.
                for (int i = 0; i < mJSONArray_change_other.length(); i++) {
                    JSONArray afterCost = null;
                    try {
                        afterCost = mJSONArray_change_other.getJSONObject(i).getJSONObject("after").getJSONArray("cost");
                    } catch (JSONException e) {
                        afterCost = mJSONArray_change_other.getJSONObject(i).getJSONObject("before").getJSONArray("cost");
                    }
                    if (afterCost != null) {
                        double brandMoney_double = 0;
                        double laborMoney_double = 0;

                        for (int j = 0; j < afterCost.length(); j++) {
                            JSONObject afterCost_object = null;
                            try {
                                // A cost slot that is not a JSON object leaves afterCost_object
                                // null, so that slot adds nothing and is not counted.
                                afterCost_object = afterCost.getJSONObject(j);
                            } catch (JSONException ignored) {

                            }
                            if (afterCost_object != null) {
                                String price = Utils_Json.getStrVal(afterCost_object, "price");
                                String price2 = Utils_Json.getStrVal(afterCost_object, "price2");
                                String quantity = Utils_Json.getStrVal(afterCost_object, "quantity");

                                // price, price2 and quantity must parse as numbers; a
                                // NumberFormatException is not caught by the JSONException
                                // handlers here.
                                double priceDouble = Double.parseDouble(price) * Double.parseDouble(quantity);
                                double price2Double = Double.parseDouble(price2) * Double.parseDouble(quantity);

                                // Each line is rounded through keepDecimal_moneys before it is
                                // added, so the sum is a sum of rounded lines. For example, price
                                // 12.5 and quantity 3 give 37.5, which is rounded, parsed back and
                                // added with Util.add.
                                brandMoney_double = Util.add(brandMoney_double, Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(priceDouble))));
                                laborMoney_double = Util.add(laborMoney_double, Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(price2Double))));
                                count++;
                            }
                        }

                        // The rate is applied once per entry subtotal, not per line: a subtotal of
                        // 100 with rate "9" becomes 100 × 1.09 = 109, and rate2 works the same way
                        // on the labor subtotal.
                        brandMoney_double = (Double.parseDouble(rate) / 100 + 1) * brandMoney_double;
                        laborMoney_double = (Double.parseDouble(rate2) / 100 + 1) * laborMoney_double;

                        brandMoney_List_Delete.add(brandMoney_double);
                        laborMoney_List_Delete.add(laborMoney_double);
                    }
                }
            } catch (JSONException e) {
            }


            // Sums the per-entry subtotals; with no entries both totals stay 0.
            if (!brandMoney_List_Delete.isEmpty()) {
                for (int i = 0; i < brandMoney_List_Delete.size(); i++) {
                    brandMoney = Util.add(brandMoney, brandMoney_List_Delete.get(i));
                }
            }
            if (!laborMoney_List_Delete.isEmpty()) {
                for (int i = 0; i < laborMoney_List_Delete.size(); i++) {
                    laborMoney = Util.add(laborMoney, laborMoney_List_Delete.get(i));
                }
            }


            // code, project_name, reason and status come from the order object; days and content
            // come from the chosen after or before block of change_affect.
            String code = Utils_Json.getStrVal(object, "code");
            String project_name = Utils_Json.getStrVal(object, "project_name");
            String reason = Utils_Json.getStrVal(object, "reason");
            String status = Utils_Json.getStrVal(object, "status");
            String days = Utils_Json.getStrVal(afterBefore, "days");
            String content = Utils_Json.getStrVal(afterBefore, "content");

            ((mVH_BGDXX) holder).mTv_code.setText(code);
            ((mVH_BGDXX) holder).mTv_prjname.setText(project_name);
            ((mVH_BGDXX) holder).mTvType.setText(reason);
            // Maps the status text to a color resource: "已撤回", "变更生效" and "变更拒绝" each have their
            // own color, and any other status uses R.color.cFFA800.
            int color = 0;

            if (status.equals("已撤回")) {
                color = R.color.cCCCCCC;
            } else if (status.equals("变更生效")) {
                color = R.color.c00C49D;
            } else if (status.equals("变更拒绝")) {
                color = R.color.cE42121;
            } else {
                color = R.color.cFFA800;
            }


            ((mVH_BGDXX) holder).mTvStatus.setText(status);
            ((mVH_BGDXX) holder).mTvStatus.setTextColor(context.getResources().getColor(color));

            // Price display rules: no cost lines hides both views; cost_type "0" shows only the
            // brand amount; otherwise "品牌方负责人" sees only the brand amount, "生产经理" only the labor
            // amount, and anyone else sees both. "品牌方负责人" is tested first, so it wins when both
            // duties are present.
            if (count == 0) {
                ((mVH_BGDXX) holder).mTvPriceLabor.setVisibility(View.GONE);
                ((mVH_BGDXX) holder).mTvPriceBrand.setVisibility(View.GONE);
            } else if (costType.equals("0")) {/**类型为0 无劳务金额*/
                ((mVH_BGDXX) holder).mTvPriceLabor.setVisibility(View.GONE);
                ((mVH_BGDXX) holder).mTvPriceBrand.setVisibility(View.VISIBLE);
                // Before "变更生效" only the computed total is shown. Once the status is "变更生效", the
                // stored total appears first and the computed total follows, struck through.
                if (!status.equals("变更生效")) {
                    ((mVH_BGDXX) holder).mTvPriceBrand.setText((arrayListDuty.contains("品牌方负责人") ? "金额（含税）：" : "品牌方金额（含税）：") + Util.keepDecimal_moneys(String.valueOf(brandMoney)) + "元");
                } else {
                    // Viewers with the "品牌方负责人" duty get the short label, and everyone else gets
                    // the brand-prefixed one.
                    String old = (arrayListDuty.contains("品牌方负责人") ? "金额（含税）：" : "品牌方金额（含税）：") + Util.keepDecimal_moneys(mString_price_tax) + "元";
                    String mString_brandMoney = Util.keepDecimal_moneys(String.valueOf(brandMoney)) + "元";
                    String text = old + mString_brandMoney;
                    // The stored part covers characters [0, old.length()) in #222222. The computed
                    // part covers [old.length(), end) in #999999 with a strikethrough. For
                    // example, a 12-character old part and a 7-character new part give spans 0–12
                    // and 12–19.
                    SpannableString spanString = new SpannableString(text);
                    int beforeColor = Color.parseColor("#222222");
                    int afterColor = Color.parseColor("#999999");

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(beforeColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    // 设置颜色
                    spanString.setSpan(foregroundColorSpan, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A new span object is needed because setting the same span instance again on
                    // a Spannable moves it instead of adding a second one.
                    foregroundColorSpan = new ForegroundColorSpan(afterColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    spanString.setSpan(foregroundColorSpan, old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spanString.setSpan(new StrikethroughSpan(), old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((mVH_BGDXX) holder).mTvPriceBrand.setText(spanString);
                }
            } else {
                // Brand lead case: only the brand view is shown, with the short label.
                if (arrayListDuty.contains("品牌方负责人")) {/**品牌方负责人*/
                    ((mVH_BGDXX) holder).mTvPriceLabor.setVisibility(View.GONE);
                    ((mVH_BGDXX) holder).mTvPriceBrand.setVisibility(View.VISIBLE);
                    if (!status.equals("变更生效")) {
                        ((mVH_BGDXX) holder).mTvPriceBrand.setText("金额（含税）：" + Util.keepDecimal_moneys(String.valueOf(brandMoney)) + "元");
                    } else {
                        // Same layout as the cost_type "0" case: stored price_tax first, then the
                        // computed brand total in grey and struck through.
                        String old = "金额（含税）：" + Util.keepDecimal_moneys(mString_price_tax) + "元";
                        String mString_brandMoney = Util.keepDecimal_moneys(String.valueOf(brandMoney)) + "元";
                        String text = old + mString_brandMoney;
                        SpannableString spanString = new SpannableString(text);
                        int beforeColor = Color.parseColor("#222222");
                        int afterColor = Color.parseColor("#999999");

                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(beforeColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        // 设置颜色
                        spanString.setSpan(foregroundColorSpan, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        foregroundColorSpan = new ForegroundColorSpan(afterColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        spanString.setSpan(foregroundColorSpan, old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanString.setSpan(new StrikethroughSpan(), old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((mVH_BGDXX) holder).mTvPriceBrand.setText(spanString);
                    }
                } else if (arrayListDuty.contains("生产经理")) {
                    ((mVH_BGDXX) holder).mTvPriceBrand.setVisibility(View.GONE);
                    ((mVH_BGDXX) holder).mTvPriceLabor.setVisibility(View.VISIBLE);
                    if (!status.equals("变更生效")) {
                        ((mVH_BGDXX) holder).mTvPriceLabor.setText("金额（含税）：" + Util.keepDecimal_moneys(String.valueOf(laborMoney)) + "元");
                    } else {
                        String old = "金额（含税）：" + Util.keepDecimal_moneys(mString_price2_tax) + "元";
                        String mString_laborMoney = Util.keepDecimal_moneys(String.valueOf(laborMoney)) + "元";
                        String text = old + mString_laborMoney;
                        SpannableString spanString = new SpannableString(text);
                        int beforeColor = Color.parseColor("#222222");
                        int afterColor = Color.parseColor("#999999");

                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(beforeColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        // 设置颜色
                        spanString.setSpan(foregroundColorSpan, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        foregroundColorSpan = new ForegroundColorSpan(afterColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        spanString.setSpan(foregroundColorSpan, old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanString.setSpan(new StrikethroughSpan(), old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((mVH_BGDXX) holder).mTvPriceLabor.setText(spanString);
                    }
                } else {
                    ((mVH_BGDXX) holder).mTvPriceLabor.setVisibility(View.VISIBLE);
                    if (!status.equals("变更生效")) {
                        ((mVH_BGDXX) holder).mTvPriceLabor.setText("劳务金额（含税）：" + Util.keepDecimal_moneys(String.valueOf(laborMoney)) + "元");
                    } else {
                        String old = "劳务金额（含税）：" + Util.keepDecimal_moneys(mString_price2_tax) + "元";
                        String mString_laborMoney = Util.keepDecimal_moneys(String.valueOf(laborMoney)) + "元";
                        String text = old + mString_laborMoney;
                        SpannableString spanString = new SpannableString(text);
                        int beforeColor = Color.parseColor("#222222");
                        int afterColor = Color.parseColor("#999999");

                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(beforeColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        // 设置颜色
                        spanString.setSpan(foregroundColorSpan, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        foregroundColorSpan = new ForegroundColorSpan(afterColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        spanString.setSpan(foregroundColorSpan, old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanString.setSpan(new StrikethroughSpan(), old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((mVH_BGDXX) holder).mTvPriceLabor.setText(spanString);
                    }
                    ((mVH_BGDXX) holder).mTvPriceBrand.setVisibility(View.VISIBLE);
                    if (!status.equals("变更生效")) {
                        ((mVH_BGDXX) holder).mTvPriceBrand.setText("品牌方金额（含税）：" + Util.keepDecimal_moneys(String.valueOf(brandMoney)) + "元");
                    } else {
                        String old = "品牌方金额（含税）：" + Util.keepDecimal_moneys(mString_price_tax) + "元";
                        String mString_brandMoney = Util.keepDecimal_moneys(String.valueOf(brandMoney)) + "元";
                        String text = old + mString_brandMoney;
                        SpannableString spanString = new SpannableString(text);
                        int beforeColor = Color.parseColor("#222222");
                        int afterColor = Color.parseColor("#999999");

                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(beforeColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        // 设置颜色
                        spanString.setSpan(foregroundColorSpan, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        foregroundColorSpan = new ForegroundColorSpan(afterColor);//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        spanString.setSpan(foregroundColorSpan, old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanString.setSpan(new StrikethroughSpan(), old.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((mVH_BGDXX) holder).mTvPriceBrand.setText(spanString);
                    }
                }

            }
            // Turns days into a schedule-impact label. Negative values drop the minus sign: "-3"
            // becomes "延期3天". Zero gives "正常0天", and "5" gives "提前5天". Each label has its own
            // color. days must parse as an integer.
            String affectText = "";
            int affectColor = 0;
            if (Integer.parseInt(days) < 0) {
                affectText = "延期" + days.replaceAll("-", "") + "天";
                affectColor = R.color.cFFA800;
            } else if (Integer.parseInt(days) == 0) {
                affectText = "正常" + days + "天";
                affectColor = R.color.c409dfe;
            } else if (Integer.parseInt(days) > 0) {
                affectText = "提前" + days + "天";
                affectColor = R.color.c00C49D;
            } else {
                affectText = "";
                affectColor = R.color.cCCCCCC;
            }
            ((mVH_BGDXX) holder).mTvAffect.setText(affectText);
            ((mVH_BGDXX) holder).mTvAffect.setTextColor(context.getResources().getColor(affectColor));
            // The reason block is shown only when the chosen change_affect block has non-empty
            // content.
            if (content.isEmpty()) {
                ((mVH_BGDXX) holder).mLinearWhy.setVisibility(View.GONE);
            } else {
                ((mVH_BGDXX) holder).mLinearWhy.setVisibility(View.VISIBLE);
                ((mVH_BGDXX) holder).mTv_why.setText(content);
            }
        } else if (holder instanceof mVH_BGMX) {/*变更明细*/
            // Detail row: the item JSON is one change entry. Its after object is preferred and
            // before is the fallback; if neither parses, object stays null.
            JSONObject object = null;
            try {
                JSONObject root = new JSONObject(mLook_change.getJson());
                try {
                    object = root.getJSONObject("after");
                } catch (JSONException ignored) {
                    try {
                        object = root.getJSONObject("before");
                    } catch (JSONException ignored1) {

                    }
                }
            } catch (JSONException e) {
            }
            ((mVH_BGMX) holder).txChangeDetail_bgmx_title.setText(mLook_change.getTag());
            // files is read as a string and parsed as a JSON array further down; cost supplies the
            // lines for both the subtotal and the nested list.
            String mString_content = Utils_Json.getStrVal(object, "content");
            String mString_files = Utils_Json.getStrVal(object, "files");
            JSONArray mJSONArray_price = Utils_Json.getJSONArrayVal(object, "cost");
            // coun counts cost lines. daou_price collects the brand amounts and daou_price1 the
            // labor amounts, each line rounded before it is added with +.
            int coun = 0;
            double daou_price = 0;
            double daou_price1 = 0;
            try {
                for (int i = 0; i < mJSONArray_price.length(); i++) {
                    // A cost slot that is not an object throws here and ends the loop, and the
                    // sums keep the lines read so far.
                    JSONObject jsonObject = mJSONArray_price.getJSONObject(i);
                    String price = Utils_Json.getStrVal(jsonObject, "price");
                    String price2 = Utils_Json.getStrVal(jsonObject, "price2");
                    String quantity = Utils_Json.getStrVal(jsonObject, "quantity");
                    double brandMoney = Double.parseDouble(price) * Double.parseDouble(quantity);
                    double laborMoney = Double.parseDouble(price2) * Double.parseDouble(quantity);

                    daou_price = daou_price + Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(brandMoney)));
                    daou_price1 = daou_price1 + Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(laborMoney)));
                    coun++;
                }

            } catch (JSONException e) {
            }

            // This local rate object shadows the field: this row's rates and cost_type come from
            // the item's getJsonObject1, not from the adapter's rate fields.
            JSONObject rate = mLook_change.getJsonObject1();
            String rate_another = Utils_Json.getStrVal(rate, "rate");
            String rate2_another = Utils_Json.getStrVal(rate, "rate2");

            // The rate is applied once to the entry's sum. For example, lines of 37.5 and 62.5
            // with rate "6" give 100 × 1.06 = 106.
            daou_price = (Double.parseDouble(rate_another) / 100 + 1) * daou_price;
            daou_price1 = (Double.parseDouble(rate2_another) / 100 + 1) * daou_price1;

            String text = "";
            String costType = Utils_Json.getStrVal(rate, "cost_type");
            // Without cost lines the text stays empty, and the price view is hidden below.
            if (coun == 0) {
                text = "";
            } else {
                // cost_type "0": only the brand rate and subtotal appear, with a short label for
                // "品牌方负责人" and a brand-prefixed label otherwise.
                if (costType.equals("0")) {/*没有劳务*/
                    if (arrayListDuty.contains("品牌方负责人")) {
                        text = "税率 ：" + rate_another + "%\n" +
                                "小计 (含税) ：" + Util.keepDecimal_moneys(String.valueOf(daou_price)) + "元";
                    } else {
                        text = "品牌方税率：" + rate_another + "%\n" +
                                "品牌方小计（含税）：" + Util.keepDecimal_moneys(String.valueOf(daou_price)) + "元";
                    }
                } else {
                    // Same duty order as the order-info row: the brand lead sees the brand figures
                    // and the production manager the labor figures.
                    if (arrayListDuty.contains("品牌方负责人")) {
                        text = "税率 ：" + rate_another + "%\n" +
                                "小计 (含税) ：" + Util.keepDecimal_moneys(String.valueOf(daou_price)) + "元";
                    } else if (arrayListDuty.contains("生产经理")) {
                        text = "税率 ：" + rate2_another + "%\n" +
                                "小计 (含税) ：" + Util.keepDecimal_moneys(String.valueOf(daou_price1)) + "元";
                    } else {
                        // Other viewers get four lines: labor rate, labor subtotal, brand rate and
                        // brand subtotal.
                        text = "劳务税率 ：" + rate2_another + "%" + "\n" +
                                "劳务小计（含税) ：" + Util.keepDecimal_moneys(String.valueOf(daou_price1)) + "元" + "\n" +
                                "品牌方税率 ：" + rate_another + "%" + "\n" +
                                "品牌方小计（含税) ：" + Util.keepDecimal_moneys(String.valueOf(daou_price)) + "元";
                    }
                }
            }
            if (text.isEmpty()) {
                ((mVH_BGMX) holder).txChangeDetail_bgmx_price.setVisibility(View.GONE);
            } else {
                ((mVH_BGMX) holder).txChangeDetail_bgmx_price.setVisibility(View.VISIBLE);
                ((mVH_BGMX) holder).txChangeDetail_bgmx_price.setText(text);
            }
            ((mVH_BGMX) holder).txChangeDetail_bgmx_content.setText(mString_content);
            // Parallel lists: index i of fileRealName is the url and index i of fileOldName is the
            // display name. The grid adapter relies on the two staying aligned.
            ArrayList<String> fileRealName = new ArrayList<String>();
            ArrayList<String> fileOldName = new ArrayList<String>();
            // files may be absent, an empty string or the text "null"; only other values are
            // parsed.
            if (!mString_files.isEmpty() && !mString_files.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(mString_files);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // url is required: a missing url throws, which stops parsing and keeps the
                        // files already added. name is optional through getStrVal.
                        fileRealName.add(jsonObject.getString("url"));
                        fileOldName.add(Utils_Json.getStrVal(jsonObject, "name"));
                    }
                } catch (JSONException e) {
                }
            }
            // The grid is hidden when no file was parsed. Otherwise the selector is made
            // transparent and a new grid adapter is set on each bind.
            if (fileRealName.isEmpty()) {
                ((mVH_BGMX) holder).lineChangeDetail_bgmx_gridView.setVisibility(View.GONE);
            } else {
                ((mVH_BGMX) holder).lineChangeDetail_bgmx_gridView.setVisibility(View.VISIBLE);
                ((mVH_BGMX) holder).gridChangeDetail_bgmx_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter mGridAdapter = new Image_File_GridAdapter(context,
                        fileRealName,
                        fileOldName,
                        (Activity) context);
                ((mVH_BGMX) holder).gridChangeDetail_bgmx_gridView.setAdapter(mGridAdapter);
            }

            // The nested cost list is shown only when there are cost lines. Each bind gives it a
            // new layout manager and a ChangeDetailsEffectAdapter that gets the duty list and this
            // entry's cost_type.
            if (coun == 0) {
                ((mVH_BGMX) holder).recy_bgmx_linear.setVisibility(View.GONE);
            } else {
                ((mVH_BGMX) holder).recy_bgmx_linear.setVisibility(View.VISIBLE);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                ((mVH_BGMX) holder).recy_bgmx.setLayoutManager(mLinearLayoutManager);
                ChangeDetailsEffectAdapter changeDetailsEffectAdapter = new ChangeDetailsEffectAdapter(context, arrayListDuty, costType);
                // is_text gets one false per bean added, so the two lists passed to upDataList
                // always have the same size.
                ArrayList<Boolean> is_text = new ArrayList<>();
                ArrayList<HistoryCostBean> historyCostBean = new ArrayList<HistoryCostBean>();
                Gson gson = new Gson();
                for (int i = 0; i < mJSONArray_price.length(); i++) {
                    try {
                        // JSON nulls in the cost array print as "null", so they are skipped, and
                        // only object slots are turned into HistoryCostBean through Gson.
                        if (mJSONArray_price.get(i) != null) {
                            if (!mJSONArray_price.get(i).toString().equals("null")) {
                                HistoryCostBean historyCostBean1 = gson.fromJson(mJSONArray_price.get(i).toString(), HistoryCostBean.class);
                                historyCostBean.add(historyCostBean1);
                                is_text.add(false);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
                changeDetailsEffectAdapter.upDataList(historyCostBean, is_text);
                ((mVH_BGMX) holder).recy_bgmx.setAdapter(changeDetailsEffectAdapter);
            }
        } else if (holder instanceof mVH_BGYX) {/*工期影响*/
            // Schedule-impact row: status "1", "2" and "3" map to "正常", "提前" and "延期", and any
            // other code shows nothing. Fields are read in order with getString, so a missing
            // status or content leaves the later fields empty.
            String mString_status = "", mString_content = "", mString_days = "";
            try {
                JSONObject jsonObject = new JSONObject(mLook_change.getJson());
                String status = jsonObject.getString("status");
                if (status.equals("1")) mString_status = "正常";
                else if (status.equals("2")) mString_status = "提前";
                else if (status.equals("3")) mString_status = "延期";
                else mString_status = "";
                mString_content = jsonObject.getString("content");
                mString_days = jsonObject.getString("days");
            } catch (JSONException e) {
            }
            ((mVH_BGYX) holder).mTv_impact.setText(mString_status);
            // The content block is hidden when content is empty, including when it could not be
            // read.
            if (mString_content.equals("")) {
                ((mVH_BGYX) holder).linChangeDetail_bgyx_content.setVisibility(View.GONE);
            } else {
                ((mVH_BGYX) holder).linChangeDetail_bgyx_content.setVisibility(View.VISIBLE);
                ((mVH_BGYX) holder).mTv_content.setText(mString_content);
            }
            // The minus sign is dropped, so "-4" shows as "4"; an empty value shows "0".
            if (mString_days != null && !mString_days.equals("")) {
                ((mVH_BGYX) holder).mTv_time.setText(mString_days.replace("-", ""));
            } else {
                ((mVH_BGYX) holder).mTv_time.setText("0");
            }
        } else if (holder instanceof mVH_JCXX) {/*决策信息*/
            // Decision row: decision_files is read first with getString, so if it is missing the
            // exception also skips decision_text, and both parts end up hidden.
            String mString_decision_text = "", mString_decision_files = "";
            try {
                JSONObject jsonObject = new JSONObject(mLook_change.getJson());
                mString_decision_files = jsonObject.getString("decision_files");
                mString_decision_text = Utils_Json.getStrVal(jsonObject, "decision_text");
            } catch (JSONException e) {
            }
            ArrayList<String> fileRealName = new ArrayList<String>();
            ArrayList<String> fileOldName = new ArrayList<String>();
            // Same file parsing as the detail row: url is required and name optional, kept in
            // parallel lists for the grid adapter.
            if (!mString_decision_files.isEmpty() && !mString_decision_files.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(mString_decision_files);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        fileRealName.add(jsonObject.getString("url"));
                        fileOldName.add(Utils_Json.getStrVal(jsonObject, "name"));
                    }
                } catch (JSONException e) {
                }
            }
            if (fileRealName.isEmpty()) {
                ((mVH_JCXX) holder).line_change_detail_jcxx_gridView.setVisibility(View.GONE);
            } else {
                ((mVH_JCXX) holder).line_change_detail_jcxx_gridView.setVisibility(View.VISIBLE);
                ((mVH_JCXX) holder).grid_change_detail_jcxx_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter mGridAdapter = new Image_File_GridAdapter(context,
                        fileRealName,
                        fileOldName,
                        (Activity) context);
                ((mVH_JCXX) holder).grid_change_detail_jcxx_gridView.setAdapter(mGridAdapter);
            }
            // The decision text block is hidden when the text is empty or the literal "null".
            if (mString_decision_text.isEmpty() || mString_decision_text.equals("null")) {
                ((mVH_JCXX) holder).mlin_JCXX.setVisibility(View.GONE);
            } else {
                ((mVH_JCXX) holder).mlin_JCXX.setVisibility(View.VISIBLE);
                ((mVH_JCXX) holder).mTv_JCXX.setText(mString_decision_text);
            }
        } else if (holder instanceof mVH_BGZJ) {/*变更追加*/

        } else if (holder instanceof FlowViewHolder) {
            // Approval-flow step: this branch reads the item's already parsed getJsonObject, not
            // getJson. The creator's name and group are read first and may be replaced by
            // fallbacks in the final branch below.
            JSONObject jsonObject = items.get(position).getJsonObject();
            String updated_user = Utils_Json.getStrVal(jsonObject, "created_user");
            String updated_group_name = Utils_Json.getStrVal(jsonObject, "created_group_name");

            // Viewers with the "品牌方负责人" duty do not see the person or the status text of any step.
            if (arrayListDuty.contains("品牌方负责人")) {
                ((FlowViewHolder) holder).mTvPerson.setVisibility(View.GONE);
                ((FlowViewHolder) holder).mTvType.setVisibility(View.GONE);
            } else {
                ((FlowViewHolder) holder).mTvPerson.setVisibility(View.VISIBLE);
                ((FlowViewHolder) holder).mTvType.setVisibility(View.VISIBLE);
            }
            // which 1 shows the top connector and 2 shows the bottom connector while hiding the
            // line and placeholder below it; any other value shows line and placeholder only.
            // whichApprove_status 1 marks a pending step drawn in the active style.
            int which = items.get(position).getWhich();
            String revocation = items.get(position).getRevocation();

            String created_at = items.get(position).getCreated_at();
            int whichApprove_status = items.get(position).getWhichApprove_status();

            ((FlowViewHolder) holder).mViewTop.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
            ((FlowViewHolder) holder).mViewBottom.setVisibility(which == 2 ? View.VISIBLE : View.GONE);
            ((FlowViewHolder) holder).mViewLine.setVisibility(which == 2 ? View.GONE : View.VISIBLE);
            ((FlowViewHolder) holder).mViewPlaceholder.setVisibility(which == 2 ? View.GONE : View.VISIBLE);

            // Pending revocation values "待调整" and "待确认" give a blue dot, a heading picked by which
            // one it is, and no type, time, remark or files.
            if (revocation.equals("待调整") || revocation.equals("待确认")) {
                ((FlowViewHolder) holder).mImage.setImageResource(R.drawable.round_blue);
                ((FlowViewHolder) holder).mTvPersonHead.setText(revocation.equals("待调整") ? "洽商调整" : "洽商确认");
                ((FlowViewHolder) holder).mTvType.setText("");
                ((FlowViewHolder) holder).mTvTime.setText("");
                ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.GONE);
                ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
            } else if (revocation.equals("1")) {
                ((FlowViewHolder) holder).mImage.setImageResource(R.drawable.yes_gray);
                ((FlowViewHolder) holder).mTvPersonHead.setText(which == 1 ? "洽商发起" : "洽商撤回");
                ((FlowViewHolder) holder).mTvType.setText(which == 1 ? "（已发起）" : "（已撤回）");
                ((FlowViewHolder) holder).mTvTime.setText(DateUtils.DeleteSeconds(created_at));
                ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.GONE);
                ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
            } else {
                // Name fallbacks apply only in this branch: created_user, then created_name, then
                // username; the group uses created_group_name, then group_name. The two branches
                // above keep the first values read.
                if (updated_user.isEmpty()) {
                    updated_user = Utils_Json.getStrVal(jsonObject, "created_name");
                }
                if (updated_user.isEmpty()) {
                    updated_user = Utils_Json.getStrVal(jsonObject, "username");
                }
                if (updated_group_name.isEmpty()) {
                    updated_group_name = Utils_Json.getStrVal(jsonObject, "group_name");
                }
                // which 1 always shows as launched with a green tick here, whatever the status
                // field says.
                if (which == 1) {
                    ((FlowViewHolder) holder).mTvPersonHead.setText("洽商发起");
                    ((FlowViewHolder) holder).mImage.setImageResource(R.drawable.yes_green);
                    ((FlowViewHolder) holder).mTvType.setText("（已发起）");
                    ((FlowViewHolder) holder).mTvTime.setText(DateUtils.DeleteSeconds(created_at));

                    ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.GONE);
                    ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
                } else {
                    // When handle is empty, the heading comes from the three pending statuses
                    // "待核价", "待核项" and "待决策"; any other status leaves it empty.
                    String mString_handle = Utils_Json.getStrVal(jsonObject, "handle");
                    String mString_status = Utils_Json.getStrVal(jsonObject, "status");
                    if (mString_handle.isEmpty()) {
                        switch (mString_status) {
                            case "待核价":
                                mString_handle = "价格审核";
                                break;
                            case "待核项":
                                mString_handle = "事项审核";
                                break;
                            case "待决策":
                                mString_handle = "决策确认";
                                break;
                        }
                    }
                    ((FlowViewHolder) holder).mTvPersonHead.setText(mString_handle);
                    ((FlowViewHolder) holder).mTvPersonHead.setTextColor(context.getResources().getColor(R.color.c222222));
                    ((FlowViewHolder) holder).mTvPerson.setTextColor(context.getResources().getColor(R.color.c222222));
                    // Finished statuses show a remark, time and files. "不通过" gets the delete icon
                    // and the other four a green tick.
                    if (mString_status.equals("已通过") || mString_status.equals("不通过") || mString_status.equals("已调整") || mString_status.equals("已确认") || mString_status.equals("审批通过")) {
                        ((FlowViewHolder) holder).mImage.setImageResource(mString_status.equals("不通过") ? R.drawable.g_delete : R.drawable.yes_green);
                        String mString_status1 = "";
                        // "已通过" and "审批通过" both show as （已通过）, and the nested ternary covers "已调整"
                        // and "已确认".
                        if (mString_status.equals("已通过") || mString_status.equals("审批通过")) {
                            mString_status1 = "（已通过）";
                        } else if (mString_status.equals("不通过")) {
                            mString_status1 = "（不通过）";
                        } else {
                            mString_status1 = mString_status.equals("已调整") ? "（已调整）" : mString_status.equals("已确认") ? "（已确认）" : "";
                        }
                        ((FlowViewHolder) holder).mTvType.setText(mString_status1);
                        ((FlowViewHolder) holder).mTvTime.setText(DateUtils.DeleteSeconds(Utils_Json.getStrVal(jsonObject, "created_at")));
                        String content = Utils_Json.getStrVal(jsonObject, "content");
                        String files = Utils_Json.getStrVal(jsonObject, "files");
                        if (content.equals("")) {
                            ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.GONE);
                        } else {
                            ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.VISIBLE);
                            ((FlowViewHolder) holder).mTvIdea.setText(content);
                        }
                        // This visibility is only provisional: it is set again at the parsed-file
                        // check below, so a files value of "null" still ends up hidden.
                        if (files.length() == 0) {
                            ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
                        } else {
                            ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.VISIBLE);
                        }
                        ArrayList<String> fils_process = new ArrayList<String>();
                        ArrayList<String> filesname = new ArrayList<String>();
                        if (!files.equals("") && !files.equals("null")) {


                            try {
                                JSONArray jsonArray = new JSONArray(files);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectFils = jsonArray.getJSONObject(i);
                                    fils_process.add(jsonObjectFils.getString("url"));

                                    // name is optional here: a missing name becomes an empty
                                    // entry, which keeps both lists the same length.
                                    String name = "";
                                    try {
                                        name = jsonObjectFils.getString("name");
                                    } catch (JSONException ignored) {

                                    }
                                    filesname.add(name);
                                }
                            } catch (JSONException e) {
                            }
                        }


                        // Visibility follows the number of parsed urls; a grid adapter with the
                        // step's files is set on each bind.
                        if (fils_process.size() == 0) {
                            ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
                        } else {
                            ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.VISIBLE);

                            ((FlowViewHolder) holder).noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                            Image_File_GridAdapter mImageFileGridAdapter = new Image_File_GridAdapter(context,
                                    fils_process,
                                    filesname,
                                    (Activity) context);
                            ((FlowViewHolder) holder).noScrollGridView.setAdapter(mImageFileGridAdapter);

                        }
                    } else {
                        ((FlowViewHolder) holder).mImage.setImageResource(whichApprove_status == 1 ? R.drawable.round_blue : R.drawable.round_gray);
                        ((FlowViewHolder) holder).mTvPersonHead.setTextColor(context.getResources().getColor(whichApprove_status == 1 ? R.color.c222222 : R.color.c999999));
                        ((FlowViewHolder) holder).mTvPerson.setTextColor(context.getResources().getColor(whichApprove_status == 1 ? R.color.c222222 : R.color.c999999));
                        ((FlowViewHolder) holder).mTvType.setText("");
                        ((FlowViewHolder) holder).mTvTime.setText("");
                        ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.GONE);
                        ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
                    }
                }
            }

            // Person text: the group in parentheses with every "班组" removed, then a space and the
            // user. For example, group "木工班组" and user "u1" give "(木工) u1"; with no group, only
            // the user is shown.
            String a_text = "";
            if (!updated_group_name.isEmpty()) {
                if (updated_group_name.contains("班组")) {
                    updated_group_name = updated_group_name.replace("班组", "");
                }
                a_text = "(" + updated_group_name + ")" + " " + updated_user;
            } else {
                a_text = updated_user;
            }


            ((FlowViewHolder) holder).mTvPerson.setText(a_text);


        } else if (holder instanceof mVH_LSJL) {//历史记录
            // Tag "0" shows mLinear and hides mView, and every other tag does the reverse.
            if (mLook_change.getTag().equals("0")) {
                ((mVH_LSJL) holder).mLinear.setVisibility(View.VISIBLE);
                ((mVH_LSJL) holder).mView.setVisibility(View.GONE);
            } else {
                ((mVH_LSJL) holder).mLinear.setVisibility(View.GONE);
                ((mVH_LSJL) holder).mView.setVisibility(View.VISIBLE);
            }

            // created_at, created_user and updated_user are read in order with getString, so a
            // missing key leaves that field and the ones after it empty.
            String created_at = "", created_user = "", updated_user = "";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(mLook_change.getJson());
                created_at = jsonObject.getString("created_at");
                created_user = jsonObject.getString("created_user");
                updated_user = jsonObject.getString("updated_user");
                try {
                    // A record without impact gets an empty object, so
                    // finalMJsonObject1.toString() below has a value when the record was parsed.
                    // If parsing the record itself fails, mJsonObject stays empty.
                    mJsonObject = jsonObject.getJSONObject("impact");
                } catch (JSONException ignored) {
                    mJsonObject = new JSONObject();
                }
            } catch (JSONException e) {
            }

            ((mVH_LSJL) holder).mTv_title.setText(updated_user + "调整了" + created_user + "的变更（洽商）");
            try {
                // Drops the last three characters, turning a time like hh:mm:ss into hh:mm. A
                // value shorter than three characters, including an empty one, throws, which is
                // caught and gives an empty time.
                created_at = created_at.substring(0, created_at.length() - 3);
            } catch (Exception ignored) {
                created_at = "";
            }
            // The anonymous click listener can capture only effectively final locals, hence these
            // final copies.
            String finalCreated_at = created_at;
            ((mVH_LSJL) holder).mTv_time.setText(finalCreated_at);
            ((mVH_LSJL) holder).mRecycler.setVisibility(View.GONE);
            ((mVH_LSJL) holder).mTv_xq.setText("展开详情");
            ((mVH_LSJL) holder).mImage.setRotation(0);
            // Both totals are computed at bind time from the record array, and the listener only
            // reads the results.
            JSONArray finalMJsonObject = Utils_Json.getJSONArrayVal(jsonObject, "record");
            String[] after = getMoney(finalMJsonObject, "after");
            String after_price = after[0];
            String after_price2 = after[1];
            String after_count = after[2];

            String[] before = getMoney(finalMJsonObject, "before");
            String before_price = before[0];
            String before_price2 = before[1];
            String before_count = before[2];

            // Snapshot of the impact object for the listener: mJsonObject is an effectively
            // final-breaking local that changes during binding, so it cannot be captured directly.
            JSONObject finalMJsonObject1 = mJsonObject;
            String finalUpdated_user = updated_user;
            String finalCreated_user = created_user;
            ((mVH_LSJL) holder).mLinear_xq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: collapsing only hides the nested list and resets the arrow.
                    // Expanding rotates the arrow by 180 degrees and builds a new nested list each
                    // time.
                    if (((mVH_LSJL) holder).mRecycler.getVisibility() == View.VISIBLE) {
                        ((mVH_LSJL) holder).mRecycler.setVisibility(View.GONE);
                        ((mVH_LSJL) holder).mTv_xq.setText("展开详情");
                        ((mVH_LSJL) holder).mImage.setRotation(0);
                    } else {
                        ((mVH_LSJL) holder).mImage.setRotation(180);
                        ((mVH_LSJL) holder).mTv_xq.setText("收起详情");
                        ((mVH_LSJL) holder).mRecycler.setVisibility(View.VISIBLE);
                        ((mVH_LSJL) holder).mRecycler.setLayoutManager(new LinearLayoutManager(context) {
                            // Vertical scrolling is turned off so the nested list does not scroll
                            // on its own inside the outer list.
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        ChangeDetailsHistoryAdapter mChangeDetailsHistoryAdapter = new ChangeDetailsHistoryAdapter(
                                context,
                                finalCreated_at,
                                arrayListDuty,
                                mLook_change.getBeforeTime(),
                                mLook_change.getCost_type(),
                                rate,
                                rate2
                        );
                        // Order of listHistory: one type-1 entry per record with an after object,
                        // an impact entry (type 2) tagged "after", then the before entries and an
                        // impact entry tagged "before". a and b are the counts returned by
                        // mData_add.
                        ArrayList<historical_record> listHistory = new ArrayList<historical_record>();
                        int a = mData_add(finalMJsonObject, listHistory, "after");
                        listHistory.add(new historical_record(2, finalMJsonObject1.toString(), "after"));
                        int b = mData_add(finalMJsonObject, listHistory, "before");
                        listHistory.add(new historical_record(2, finalMJsonObject1.toString(), "before"));
                        mChangeDetailsHistoryAdapter.upDataList(listHistory,
                                a,
                                b,
                                finalCreated_user,
                                finalUpdated_user,
                                after_price,
                                after_price2,
                                before_price,
                                before_price2,
                                after_count,
                                before_count);
                        ((mVH_LSJL) holder).mRecycler.setAdapter(mChangeDetailsHistoryAdapter);
                    }
                }
            });
        }
    }


    /**
     * Returns {brand total, labor total, line count} for the key ("after" or "before"). For each
     * record, the key object's cost lines are summed as rounded price × quantity, raised by the
     * adapter's rate or rate2, and the record subtotals are then added. Records without that key
     * are skipped through the catch.
     */
    private String[] getMoney(JSONArray mJsonArray, String key) {
        List<Double> brandMoney_List_Delete = new ArrayList<>();
        List<Double> laborMoney_List_Delete = new ArrayList<>();

        int count = 0;
        for (int i = 0; i < mJsonArray.length(); i++) {
            JSONArray afterCost = null;
            try {
                JSONObject jsonObject = mJsonArray.getJSONObject(i).getJSONObject(key);
                afterCost = Utils_Json.getJSONArrayVal(jsonObject, "cost");

                double brandMoney_double = 0;
                double laborMoney_double = 0;

                for (int j = 0; j < afterCost.length(); j++) {
                    // count is raised before each slot is checked, so every slot of the cost array
                    // counts, including ones that add no money.
                    count++;
                    try {
                        if (!afterCost.get(j).equals("null")) {
                            JSONObject afterCost_object = null;
                            // A slot that is not a JSON object throws here and is caught, so it
                            // adds nothing to either total.
                            afterCost_object = afterCost.getJSONObject(j);
                            String price = Utils_Json.getStrVal(afterCost_object, "price");
                            String price2 = Utils_Json.getStrVal(afterCost_object, "price2");
                            String quantity = Utils_Json.getStrVal(afterCost_object, "quantity");

                            // For example, price 10, price2 4, quantity 2, rate "10" and rate2 "0"
                            // give a brand subtotal of about 22 and a labor subtotal of 8.
                            double priceDouble = Double.parseDouble(price) * Double.parseDouble(quantity);
                            double price2Double = Double.parseDouble(price2) * Double.parseDouble(quantity);

                            brandMoney_double = Util.add(brandMoney_double, Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(priceDouble))));
                            laborMoney_double = Util.add(laborMoney_double, Double.parseDouble(Util.keepDecimal_moneys(String.valueOf(price2Double))));
                        }
                    } catch (JSONException ignored) {

                    }
                }
                // Like the order-info row, the rate is applied once per record subtotal, using the
                // adapter fields set by updataList.
                brandMoney_double = (Double.parseDouble(rate) / 100 + 1) * brandMoney_double;
                laborMoney_double = (Double.parseDouble(rate2) / 100 + 1) * laborMoney_double;

                brandMoney_List_Delete.add(brandMoney_double);
                laborMoney_List_Delete.add(laborMoney_double);
            } catch (JSONException ignored) {

            }
        }
        double brandMoney = 0;
        double laborMoney = 0;
        if (!brandMoney_List_Delete.isEmpty()) {
            for (int i = 0; i < brandMoney_List_Delete.size(); i++) {
                brandMoney = Util.add(brandMoney, brandMoney_List_Delete.get(i));
            }
        }
        if (!laborMoney_List_Delete.isEmpty()) {
            for (int i = 0; i < laborMoney_List_Delete.size(); i++) {
                laborMoney = Util.add(laborMoney, laborMoney_List_Delete.get(i));
            }
        }
        // Both totals are returned in keepDecimal_moneys form and the count as a decimal string;
        // the ChangeDetailsHistoryAdapter receives them as strings.
        return new String[]{String.valueOf(Util.keepDecimal_moneys(String.valueOf(brandMoney))), String.valueOf(Util.keepDecimal_moneys(String.valueOf(laborMoney))), String.valueOf(count)};
    }

    @Override
    public int getItemCount() {
        // Reports zero until updataList has set items.
        return items == null ? 0 : items.size();
    }

    /**
     * Collapsible history record: the title and time are always shown, and mLinear_xq toggles
     * mRecycler, with mImage as the arrow rotated by the listener.
     */
    public class mVH_LSJL extends RecyclerView.ViewHolder {
        LinearLayout mLinear_xq;
        TextView mTv_title, mTv_time, mTv_xq;
        ImageView mImage;
        RecyclerView mRecycler;

        LinearLayout mLinear;
        View mView;

        public mVH_LSJL(@NonNull View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_linear);
            mView = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_view);

            mTv_title = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_title);
            mTv_time = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_time);
            mLinear_xq = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_xq_linear);
            mTv_xq = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_xq);
            mImage = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_xq_iv);
            mRecycler = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_recycler);
        }
    }

    /**
     * Holder for the append row, which binds no data.
     */
    public class mVH_BGZJ extends RecyclerView.ViewHolder {
        public mVH_BGZJ(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * One step of the approval timeline: top, line, placeholder and bottom views draw the
     * connectors, and mLinearIdea and mLinearGrid hold the optional remark and files.
     */
    public class FlowViewHolder extends RecyclerView.ViewHolder {
        View mViewTop, mViewLine, mViewBottom, mViewPlaceholder;
        ImageView mImage;
        TextView mTvPersonHead, mTvPerson, mTvType, mTvTime, mTvIdea;
        LinearLayout mLinearIdea, mLinearGrid;
        NoScrollGridView noScrollGridView;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop = itemView.findViewById(R.id.adapter_change_details_flow_view_top);
            mImage = itemView.findViewById(R.id.adapter_change_details_flow_image);
            mViewLine = itemView.findViewById(R.id.adapter_change_details_flow_view_line);
            mTvPersonHead = itemView.findViewById(R.id.adapter_change_details_flow_person_head);
            mTvPerson = itemView.findViewById(R.id.adapter_change_details_flow_person);
            mTvType = itemView.findViewById(R.id.adapter_change_details_flow_type);
            mTvTime = itemView.findViewById(R.id.adapter_change_details_flow_time);
            mLinearIdea = itemView.findViewById(R.id.adapter_change_details_flow_idea_linear);
            mTvIdea = itemView.findViewById(R.id.adapter_change_details_flow_idea);
            mLinearGrid = itemView.findViewById(R.id.adapter_change_details_flow_grid_linear);
            noScrollGridView = itemView.findViewById(R.id.adapter_change_details_flow_grid);
            mViewPlaceholder = itemView.findViewById(R.id.adapter_change_details_flow_view_placeholder);
            mViewBottom = itemView.findViewById(R.id.adapter_change_details_flow_view_bottom);
            // The transparent selector is set once here, whereas the detail and decision rows set
            // it on every bind.
            noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Warning row that shows the item's tag.
     */
    public class mVH_WARNING extends RecyclerView.ViewHolder {
        TextView mTv_warning;

        public mVH_WARNING(@NonNull View itemView) {
            super(itemView);
            mTv_warning = itemView.findViewById(R.id.tx_change_detail_warning);
        }
    }

    /**
     * Detail row: title, price text and content, a file grid with its wrapper, and a nested cost
     * list with its wrapper, which binding shows or hides together.
     */
    public class mVH_BGMX extends RecyclerView.ViewHolder {
        TextView txChangeDetail_bgmx_title, txChangeDetail_bgmx_price, txChangeDetail_bgmx_content;
        LinearLayout lineChangeDetail_bgmx_gridView, recy_bgmx_linear;
        NoScrollGridView gridChangeDetail_bgmx_gridView;
        RecyclerView recy_bgmx;

        public mVH_BGMX(@NonNull View itemView) {
            super(itemView);
            txChangeDetail_bgmx_title = itemView.findViewById(R.id.tx_change_detail_bgmx_title);
            txChangeDetail_bgmx_price = itemView.findViewById(R.id.tx_change_detail_bgmx_price);
            txChangeDetail_bgmx_content = itemView.findViewById(R.id.tx_change_detail_bgmx_content);
            lineChangeDetail_bgmx_gridView = itemView.findViewById(R.id.line_change_detail_bgmx_gridView);
            gridChangeDetail_bgmx_gridView = itemView.findViewById(R.id.grid_change_detail_bgmx_gridView);
            recy_bgmx = itemView.findViewById(R.id.recy_bgmx);
            recy_bgmx_linear = itemView.findViewById(R.id.recy_bgmx_linear);
        }
    }

    /**
     * Schedule-impact row: the impact label, days, and a content block that binding hides when the
     * content is empty.
     */
    public class mVH_BGYX extends RecyclerView.ViewHolder {
        TextView mTv_impact, mTv_content, mTv_time;
        LinearLayout linChangeDetail_bgyx_content;

        public mVH_BGYX(@NonNull View itemView) {
            super(itemView);
            mTv_impact = itemView.findViewById(R.id.tx_change_detail_bgyx_impact);
            mTv_content = itemView.findViewById(R.id.tx_change_detail_bgyx_content);
            mTv_time = itemView.findViewById(R.id.tx_change_detail_bgyx_time);
            linChangeDetail_bgyx_content = itemView.findViewById(R.id.lin_change_detail_bgyx_content);
        }
    }

    /**
     * Decision row: a text block and a file grid, each inside a wrapper that binding hides when
     * empty.
     */
    public class mVH_JCXX extends RecyclerView.ViewHolder {
        NoScrollGridView grid_change_detail_jcxx_gridView;
        TextView mTv_JCXX;
        LinearLayout mlin_JCXX, line_change_detail_jcxx_gridView;

        public mVH_JCXX(@NonNull View itemView) {
            super(itemView);
            grid_change_detail_jcxx_gridView = itemView.findViewById(R.id.grid_change_detail_jcxx_gridView);
            mTv_JCXX = itemView.findViewById(R.id.tx_change_detail_jcxx_content);
            mlin_JCXX = itemView.findViewById(R.id.lin_change_detail_jcxx_content);
            line_change_detail_jcxx_gridView = itemView.findViewById(R.id.line_change_detail_jcxx_gridView);
        }
    }

    /**
     * Section title row that shows the item's tag.
     */
    public class mVH_TITLE extends RecyclerView.ViewHolder {
        TextView mTv_name;

        public mVH_TITLE(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.change_details_adapter_title_name);
        }
    }

    /**
     * Order-info row: number, project, reason, colored status, schedule impact, the two price
     * views chosen by duty, and the reason block.
     */
    public class mVH_BGDXX extends RecyclerView.ViewHolder {
        TextView mTv_code, mTv_prjname, mTvType, mTvStatus, mTvAffect, mTvPriceLabor, mTvPriceBrand, mTv_why;
        LinearLayout mLinearWhy;

        public mVH_BGDXX(@NonNull View itemView) {
            super(itemView);
            mTv_code = itemView.findViewById(R.id.tx_change_detail_code);
            mTv_prjname = itemView.findViewById(R.id.tx_change_detail_prjname);
            mTvType = itemView.findViewById(R.id.item_change_unit_details_type);
            mTvStatus = itemView.findViewById(R.id.item_change_unit_details_status);
            mTvAffect = itemView.findViewById(R.id.item_change_unit_details_affect);
            mTvPriceLabor = itemView.findViewById(R.id.tx_change_details_price_labor);
            mTvPriceBrand = itemView.findViewById(R.id.tx_change_details_price_brand);
            mTv_why = itemView.findViewById(R.id.tx_change_detail_why);
            mLinearWhy = itemView.findViewById(R.id.tx_change_detail_why_linear);
        }
    }

    /**
     * Holder for the code 100 placeholder row; it is never bound.
     */
    public class mVH_MR extends RecyclerView.ViewHolder {
        public mVH_MR(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends one type-1 historical_record per record that has a key object, numbered from 1 as a
     * string, and returns how many were added. getJSONObject throws instead of returning null, so
     * records without the key are skipped through the catch.
     */
    private int mData_add(JSONArray mJSONArray, ArrayList<historical_record> list, String key) {
        int count = 0;
        for (int i = 0; i < mJSONArray.length(); i++) {
            try {
                JSONObject jsonObject = mJSONArray.getJSONObject(i);
                JSONObject after_jsonObject = null;
                if ((after_jsonObject = jsonObject.getJSONObject(key)) != null) {
                    count++;
                    // The stored JSON is the whole record, holding both its after and before
                    // parts, and key only tells the history adapter which side to show.
                    after_jsonObject = jsonObject;
                    list.add(new historical_record(1, after_jsonObject.toString(), key, count + ""));
                }
            } catch (JSONException e) {

            }
        }
        return count;
    }
}
