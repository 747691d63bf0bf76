/*
 * Binds the rows of a cost list in a RecyclerView and marks in red (#E42121) the values that
 * differ from an earlier version of the same list. updataList must be called before any rows
 * appear: it stores the current rows together with two strings, and each bind parses cost_before
 * as a JSON array, finds the old entry with the same id and compares name, unit, quantity, price
 * and price2 as raw strings. An empty cost_after starts the row black (#222222) and reddens only
 * the fields that differ. Otherwise, a row with no matching old entry, or any type other than "1",
 * is painted red throughout. The roles in arrayListDuty and the cost_type flag then choose which
 * price figures appear and how they are labelled. Each bind also collapses the row's expandable
 * totals panel, and tapping the header opens or closes it.
 */
package com.example.tjhd.change_order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.HistoryCostBean;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改历史记录 影响清单
 * */
public class ChangeDetailsHistoryEffectAdapter extends RecyclerView.Adapter<ChangeDetailsHistoryEffectAdapter.ViewHolder> {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    Context context;
    /**
     * The current rows. This stays null until updataList runs, and getItemCount reports 0 while it
     * is null.
     */
    private ArrayList<HistoryCostBean> mData;
    /**
     * cost_after is only tested for null or empty, to choose the comparison mode in
     * onBindViewHolder. cost_before is JSON array text whose entries carry id, name, unit,
     * quantity, price and optionally price2.
     */
    private String cost_after,cost_before;
    /**
     * Read only when cost_after is non-empty. Only "1" enables the comparison against cost_before;
     * any other value leaves every row fully red.
     */
    private String type;
    private ArrayList<String> arrayListDuty;  //角色
    private String cost_type; //判断有无选择品牌方
    /**
     * No rows exist until updataList is called. Every bind calls contains on arrayListDuty and
     * equals on cost_type, so both must be non-null. A cost_type of "0" selects the brand-price
     * layout whatever the roles are.
     */
    public ChangeDetailsHistoryEffectAdapter(Context context, String type, ArrayList<String> arrayListDuty, String cost_type) {
        this.context = context;
        this.type = type;
        this.arrayListDuty = arrayListDuty;
        this.cost_type = cost_type;
    }

    /**
     * The given list is stored as is, not copied, so later changes the caller makes to it show up
     * on the next bind. A null list becomes an empty one. notifyDataSetChanged rebinds every
     * visible row with the new cost strings.
     */
    public void updataList(ArrayList<HistoryCostBean> list, String cost_after, String cost_before) {
        this.mData = list == null ? new ArrayList<>() : list;
        this.cost_after = cost_after;
        this.cost_before = cost_before;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_details_effect, parent, false);
        ViewHolder hold = new ViewHolder(view);
        return hold;
    }


    /**
     * Both modes take the same three steps in order: set the value colours, fill the texts for the
     * current role, then collapse the expandable panel. Every step is rewritten on each bind
     * because holders are recycled across positions.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the first row hides this divider, so dividers appear only between rows. It is set
        // on every bind because a recycled holder may come from position 0.
        holder.mView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // In this mode the comparison is only a highlight. For example, a new quantity "4" against
        // an old "4.0" is reddened, because the strings differ even though the numbers are equal.
        if (cost_after == null || cost_after.equals("")) {
            paintValues(holder, "#222222");
            try {
                // A null or malformed cost_before throws JSONException here, which the empty catch
                // swallows, so the row keeps the default colours set above.
                JSONArray array = new JSONArray(cost_before);
                // Every old entry is scanned. If two entries share an id, each one repaints the
                // row and the last one wins. getString throws JSONException when a key is absent,
                // which ends the scan. Because id is read after name, unit, quantity and price, an
                // entry missing any of those stops the scan even when it belongs to another row.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = new JSONObject(array.get(i).toString());
                    String name = jsonObject.getString("name");  //老清单名字
                    String unit = jsonObject.getString("unit");   //老旧单位
                    String gcl = jsonObject.getString("quantity"); //老工程量
                    String price = jsonObject.getString("price"); //老单价
                    String lwPrice = Utils_Json.getStrVal(jsonObject, "price2"); //老劳务单价
                    String id = jsonObject.getString("id");
                    // Rows are matched to old entries by id only; when no old entry shares the id,
                    // the row keeps the default colours set above.
                    if (mData.get(position).getId().equals(id)) {
                        if (mData.get(position).getName().equals(name)) {
                            holder.tx_change_details_effect_name.setTextColor(Color.parseColor("#222222"));
                        } else {
                            holder.tx_change_details_effect_name.setTextColor(Color.parseColor("#E42121"));
                        }
                        if (mData.get(position).getUnit().equals(unit)) {
                            holder.tx_change_details_effect_unit.setTextColor(Color.parseColor("#222222"));
                        } else {
                            holder.tx_change_details_effect_unit.setTextColor(Color.parseColor("#E42121"));
                        }
                        if (mData.get(position).getQuantity().equals(gcl)) {
                            holder.tx_change_details_effect_gcl.setTextColor(Color.parseColor("#222222"));
                        } else {
                            holder.tx_change_details_effect_gcl.setTextColor(Color.parseColor("#E42121"));
                        }
                        // A new row without price2 always counts as changed in labour price and
                        // labour amount.
                        if (mData.get(position).getPrice2() != null) {
                            if (mData.get(position).getPrice2().equals(lwPrice)) {
                                holder.tx_change_details_effect_lw_price.setTextColor(Color.parseColor("#222222"));
                                holder.tx_change_details_effect_lw_money.setTextColor(Color.parseColor("#222222"));
                            } else {
                                holder.tx_change_details_effect_lw_price.setTextColor(Color.parseColor("#E42121"));
                                holder.tx_change_details_effect_lw_money.setTextColor(Color.parseColor("#E42121"));
                            }
                        } else {
                            holder.tx_change_details_effect_lw_price.setTextColor(Color.parseColor("#E42121"));
                            holder.tx_change_details_effect_lw_money.setTextColor(Color.parseColor("#E42121"));
                        }
                        // A changed unit price also reddens both total fields. In the brand and
                        // default layouts below, those totals are derived from price.
                        if (mData.get(position).getPrice().equals(price)) {
                            holder.tx_change_details_effect_jia_price.setTextColor(Color.parseColor("#222222"));
                            holder.tx_change_details_effect_price.setTextColor(Color.parseColor("#222222"));
                            holder.tx_change_details_effect_jia_price_all.setTextColor(Color.parseColor("#222222"));
                        } else {
                            holder.tx_change_details_effect_jia_price.setTextColor(Color.parseColor("#E42121"));
                            holder.tx_change_details_effect_price.setTextColor(Color.parseColor("#E42121"));
                            holder.tx_change_details_effect_jia_price_all.setTextColor(Color.parseColor("#E42121"));
                        }
                    }

                }
            } catch (JSONException e) {

            }
            // The texts are set after the colouring. The quantity is displayed through
            // Util.keepDecimal, while the comparison above used the raw string.
            holder.tx_change_details_effect_name.setText(mData.get(position).getName());
            holder.tx_change_details_effect_unit.setText(mData.get(position).getUnit());
            String gclDouble = mData.get(position).getQuantity();
            holder.tx_change_details_effect_gcl.setText(Util.keepDecimal(gclDouble));
            // The brand-owner role or cost_type "0" takes precedence over 生产经理. For example, duty
            // ["生产经理"] with cost_type "0" lands here and shows the label "品牌方单价 (除税) ：". Labour
            // and ratio fields are hidden.
            if (arrayListDuty.contains("品牌方负责人")||cost_type.equals("0")){
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent.setVisibility(View.GONE);
                holder.tx_change_details_effect_jia_price_name.setText(cost_type.equals("0")?"品牌方单价 (除税) ：":"单价 (除税) ：");
                holder.tx_change_details_effect_jia_price_all_name.setText(cost_type.equals("0")?"品牌方合价 (除税) ：":"合价 (除税) ：");
                String price = mData.get(position).getPrice();
                String gcl = mData.get(position).getQuantity();
                // Double.parseDouble throws an unchecked NumberFormatException, which is not
                // caught here, so price and quantity must be numeric strings. The same total fills
                // both the expanded total field and the summary price field.
                double jiaPriceAll = Util.mul(Double.parseDouble(price), Double.parseDouble(gcl));
                holder.tx_change_details_effect_jia_price.setText(Util.keepDecimal(price) + "元");
                holder.tx_change_details_effect_jia_price_all.setText(Util.keepDecimal(jiaPriceAll) + "元");
                holder.tx_change_details_effect_price.setText(Util.keepDecimal(jiaPriceAll) + "元");
            }else if(arrayListDuty.contains("生产经理")){
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent.setVisibility(View.GONE);
                holder.tx_change_details_effect_jia_price_name.setText("单价 (除税) ：");
                holder.tx_change_details_effect_jia_price_all_name.setText("合价 (除税) ：");
                String lwPrice = mData.get(position).getPrice2();
                String gcl = mData.get(position).getQuantity();
                // Labour amount = price2 × quantity; a null price2 leaves the price and amount
                // blank, as the colouring above also tolerates null.
                String lwMoney = lwPrice == null ? "" : Util.keepDecimal(Util.mul(Double.parseDouble(lwPrice), Double.parseDouble(gcl))) + "元";
                // Both price figures stay blank when price2 is null. Otherwise the result of
                // Util.keepDecimal is shown with 元 appended.
                holder.tx_change_details_effect_jia_price.setText(lwPrice == null ? "" : Util.keepDecimal(lwPrice) + "元");
                holder.tx_change_details_effect_jia_price_all.setText(lwMoney);
                holder.tx_change_details_effect_price.setText(lwMoney);
            }else{
                // The default layout shows everything. Visibility is set back explicitly because a
                // recycled holder may have been hidden by one of the branches above.
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_ascent.setVisibility(View.VISIBLE);
                String lwPrice = mData.get(position).getPrice2();
                String gcl = mData.get(position).getQuantity();
                String lwMoney = lwPrice == null ? "" : Util.keepDecimal(Util.mul(Double.parseDouble(lwPrice), Double.parseDouble(gcl))) + "元";
                holder.tx_change_details_effect_lw_price.setText(lwPrice == null ? "" : Util.keepDecimal(lwPrice) + "元");
                holder.tx_change_details_effect_lw_money.setText(lwMoney);
                // The ratio is shown as the bean returns it, with % appended.
                holder.tx_change_details_effect_ascent.setText(mData.get(position).getRatio() + "%");
                String price = mData.get(position).getPrice();
                double jiaPriceAll = Util.mul(Double.parseDouble(price), Double.parseDouble(gcl));
                holder.tx_change_details_effect_jia_price.setText(Util.keepDecimal(price) + "元");
                holder.tx_change_details_effect_jia_price_all.setText(Util.keepDecimal(jiaPriceAll) + "元");
                holder.tx_change_details_effect_price.setText(Util.keepDecimal(jiaPriceAll) + "元");
            }

            // The panel is collapsed on every bind, so a recycled holder that was expanded for
            // another row does not open here.
            holder.ima_change_details_effect.setRotation(0);
            holder.rela_change_details_effect.setVisibility(View.GONE);
            //展开合价
            holder.lin_change_details_effect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel's visibility is the only expand state kept. The arrow turns to 180
                    // degrees when the panel is open and back to 0 when it is closed. Rebinding
                    // resets both.
                    if (holder.rela_change_details_effect.getVisibility() == View.VISIBLE) {
                        holder.rela_change_details_effect.setVisibility(View.GONE);
                        holder.ima_change_details_effect.setRotation(0);
                    } else {
                        holder.ima_change_details_effect.setRotation(180);
                        holder.rela_change_details_effect.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            boolean isAdd = true; // 老清单中找不到该项时整行标红
            // This is the only place type is read. For example, type "2" skips the scan, isAdd
            // stays true and the whole row turns red.
            if (type.equals("1") && !cost_before.equals("")) {
                try {
                    JSONArray array = new JSONArray(cost_before);
                    // An empty array "[]" leaves isAdd true, so every row counts as new and turns
                    // red.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            // Here id is read first, and the other keys are read only for the
                            // entry that matches. Unrelated old entries with missing keys
                            // therefore do not stop the scan, unlike in the empty cost_after mode.
                            String id = Utils_Json.getStrVal(jsonObject, "id");
                            if (mData.get(position).getId().equals(id)) {
                                // Once an entry matches, all eight value colours are set below, so
                                // none of them keeps a colour from a recycled row. With duplicate
                                // ids the last match decides.
                                isAdd = false;
                                String name = jsonObject.getString("name");  //老清单名字
                                String unit = jsonObject.getString("unit");   //老旧单位
                                String gcl = jsonObject.getString("quantity"); //老工程量
                                String price = jsonObject.getString("price"); //老单价
                                String lwPrice = Utils_Json.getStrVal(jsonObject, "price2"); //老劳务单价
                                if (mData.get(position).getName().equals(name)) {
                                    holder.tx_change_details_effect_name.setTextColor(Color.parseColor("#222222"));
                                } else {
                                    holder.tx_change_details_effect_name.setTextColor(Color.parseColor("#E42121"));
                                }
                                if (mData.get(position).getUnit().equals(unit)) {
                                    holder.tx_change_details_effect_unit.setTextColor(Color.parseColor("#222222"));
                                } else {
                                    holder.tx_change_details_effect_unit.setTextColor(Color.parseColor("#E42121"));
                                }
                                if (mData.get(position).getQuantity().equals(gcl)) {
                                    holder.tx_change_details_effect_gcl.setTextColor(Color.parseColor("#222222"));
                                } else {
                                    holder.tx_change_details_effect_gcl.setTextColor(Color.parseColor("#E42121"));
                                }
                                if (mData.get(position).getPrice2() != null) {
                                    if (mData.get(position).getPrice2().equals(lwPrice)) {
                                        holder.tx_change_details_effect_lw_price.setTextColor(Color.parseColor("#222222"));
                                        holder.tx_change_details_effect_lw_money.setTextColor(Color.parseColor("#222222"));
                                    } else {
                                        holder.tx_change_details_effect_lw_price.setTextColor(Color.parseColor("#E42121"));
                                        holder.tx_change_details_effect_lw_money.setTextColor(Color.parseColor("#E42121"));
                                    }
                                } else {
                                    holder.tx_change_details_effect_lw_price.setTextColor(Color.parseColor("#E42121"));
                                    holder.tx_change_details_effect_lw_money.setTextColor(Color.parseColor("#E42121"));
                                }
                                if (mData.get(position).getPrice().equals(price)) {
                                    holder.tx_change_details_effect_price.setTextColor(Color.parseColor("#222222"));
                                    holder.tx_change_details_effect_jia_price_all.setTextColor(Color.parseColor("#222222"));
                                    holder.tx_change_details_effect_jia_price.setTextColor(Color.parseColor("#222222"));
                                } else {
                                    holder.tx_change_details_effect_jia_price.setTextColor(Color.parseColor("#E42121"));
                                    holder.tx_change_details_effect_price.setTextColor(Color.parseColor("#E42121"));
                                    holder.tx_change_details_effect_jia_price_all.setTextColor(Color.parseColor("#E42121"));
                                }
                            }

                        }
                    }
                } catch (JSONException e) {

                }
            }
            // A JSONException thrown before any match leaves isAdd true, so the row is painted red
            // as new.
            if (isAdd) {
                paintValues(holder, "#E42121");
            }

            // From here on, the text, role and panel logic repeats the empty cost_after mode step
            // for step. A change to one mode has to be made in the other as well.
            holder.tx_change_details_effect_name.setText(mData.get(position).getName());
            holder.tx_change_details_effect_unit.setText(mData.get(position).getUnit());
            String gclDouble = mData.get(position).getQuantity();
            holder.tx_change_details_effect_gcl.setText(Util.keepDecimal(gclDouble));
            // The role order is the same as above: brand owner or cost_type "0" first, then 生产经理,
            // then the full layout.
            if (arrayListDuty.contains("品牌方负责人")||cost_type.equals("0")){
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent.setVisibility(View.GONE);
                holder.tx_change_details_effect_jia_price_name.setText(cost_type.equals("0")?"品牌方单价 (除税) ：":"单价 (除税) ：");
                holder.tx_change_details_effect_jia_price_all_name.setText(cost_type.equals("0")?"品牌方合价 (除税) ：":"合价 (除税) ：");
                String price = mData.get(position).getPrice();
                String gcl = mData.get(position).getQuantity();
                // Non-numeric price or quantity throws NumberFormatException here as well.
                double jiaPriceAll = Util.mul(Double.parseDouble(price), Double.parseDouble(gcl));
                holder.tx_change_details_effect_jia_price.setText(Util.keepDecimal(price) + "元");
                holder.tx_change_details_effect_jia_price_all.setText(Util.keepDecimal(jiaPriceAll) + "元");
                holder.tx_change_details_effect_price.setText(Util.keepDecimal(jiaPriceAll) + "元");
            }else if(arrayListDuty.contains("生产经理")){
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent.setVisibility(View.GONE);
                holder.tx_change_details_effect_jia_price_name.setText("单价 (除税) ：");
                holder.tx_change_details_effect_jia_price_all_name.setText("合价 (除税) ：");
                String lwPrice = mData.get(position).getPrice2();
                String gcl = mData.get(position).getQuantity();
                // A null price2 gives an empty labour total, and the unit-price slot is left blank
                // too.
                String lwMoney = lwPrice == null ? "" : Util.keepDecimal(Util.mul(Double.parseDouble(lwPrice), Double.parseDouble(gcl))) + "元";
                holder.tx_change_details_effect_jia_price.setText(lwPrice == null ? "" : Util.keepDecimal(lwPrice) + "元");
                holder.tx_change_details_effect_jia_price_all.setText(lwMoney);
                holder.tx_change_details_effect_price.setText(lwMoney);
            }else{
                // Hidden fields are made visible again for recycled holders.
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_ascent.setVisibility(View.VISIBLE);
                String lwPrice = mData.get(position).getPrice2();
                String gcl = mData.get(position).getQuantity();
                String lwMoney = lwPrice == null ? "" : Util.keepDecimal(Util.mul(Double.parseDouble(lwPrice), Double.parseDouble(gcl))) + "元";
                holder.tx_change_details_effect_lw_price.setText(lwPrice == null ? "" : Util.keepDecimal(lwPrice) + "元");
                holder.tx_change_details_effect_lw_money.setText(lwMoney);
                holder.tx_change_details_effect_ascent.setText(mData.get(position).getRatio() + "%");
                String price = mData.get(position).getPrice();
                double jiaPriceAll = Util.mul(Double.parseDouble(price), Double.parseDouble(gcl));
                holder.tx_change_details_effect_jia_price.setText(Util.keepDecimal(price) + "元");
                holder.tx_change_details_effect_jia_price_all.setText(Util.keepDecimal(jiaPriceAll) + "元");
                holder.tx_change_details_effect_price.setText(Util.keepDecimal(jiaPriceAll) + "元");
            }

            // The panel is reset to collapsed, with the arrow at 0 degrees, on each bind.
            holder.ima_change_details_effect.setRotation(0);
            holder.rela_change_details_effect.setVisibility(View.GONE);
            //展开合价
            holder.lin_change_details_effect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This toggles on the current visibility, as in the other mode.
                    if (holder.rela_change_details_effect.getVisibility() == View.VISIBLE) {
                        holder.rela_change_details_effect.setVisibility(View.GONE);
                        holder.ima_change_details_effect.setRotation(0);
                    } else {
                        holder.ima_change_details_effect.setRotation(180);
                        holder.rela_change_details_effect.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first updataList, so no bind runs until a list has been supplied.
        return mData == null ? 0 : mData.size();
    }


    /** Paints every value of a row in one colour; the ratio keeps its own. */
    private static void paintValues(ViewHolder holder, String colour) {
        // Callers pass only the two fixed hex strings. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        int color = Color.parseColor(colour);
        holder.tx_change_details_effect_name.setTextColor(color);
        holder.tx_change_details_effect_unit.setTextColor(color);
        holder.tx_change_details_effect_gcl.setTextColor(color);
        holder.tx_change_details_effect_lw_price.setTextColor(color);
        holder.tx_change_details_effect_lw_money.setTextColor(color);
        holder.tx_change_details_effect_jia_price.setTextColor(color);
        holder.tx_change_details_effect_price.setTextColor(color);
        holder.tx_change_details_effect_jia_price_all.setTextColor(color);
    }

    /**
     * Looks up the item's views once per inflation. onBindViewHolder then rewrites their text,
     * colour and visibility on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_change_details_effect_name, tx_change_details_effect_price,
                tx_change_details_effect_unit, tx_change_details_effect_gcl,
                tx_change_details_effect_lw_price_name, tx_change_details_effect_lw_price,  //劳务标题，劳务价格
                tx_change_details_effect_lw_money_name, tx_change_details_effect_lw_money,  //总价标题，总价格
                tx_change_details_effect_ascent_name, tx_change_details_effect_ascent,  //比例标题，比例百分比
                tx_change_details_effect_jia_price_name, tx_change_details_effect_jia_price,  //甲标题，甲方单价
                tx_change_details_effect_jia_price_all_name, tx_change_details_effect_jia_price_all;  //合价
        /**
         * The header row; a click on it toggles the rela panel.
         */
        LinearLayout lin_change_details_effect;
        RelativeLayout rela_change_details_effect;  //劳务和甲方隐藏布局
        ImageView ima_change_details_effect;  //展开合价
        /**
         * The divider above the row, hidden only at position 0.
         */
        View mView;

        /**
         * findViewById returns null for an id that is missing from the inflated layout. Every id
         * here must exist in item_change_details_effect, or a later bind fails on that view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_change_details_effect_name = itemView.findViewById(R.id.tx_change_details_effect_name);
            tx_change_details_effect_price = itemView.findViewById(R.id.tx_change_details_effect_price);
            ima_change_details_effect = itemView.findViewById(R.id.ima_change_details_effect);
            tx_change_details_effect_unit = itemView.findViewById(R.id.tx_change_details_effect_unit);
            tx_change_details_effect_gcl = itemView.findViewById(R.id.tx_change_details_effect_gcl);
            tx_change_details_effect_lw_price_name = itemView.findViewById(R.id.tx_change_details_effect_lw_price_name);
            tx_change_details_effect_lw_price = itemView.findViewById(R.id.tx_change_details_effect_lw_price);
            tx_change_details_effect_lw_money_name = itemView.findViewById(R.id.tx_change_details_effect_lw_money_name);
            tx_change_details_effect_lw_money = itemView.findViewById(R.id.tx_change_details_effect_lw_money);
            tx_change_details_effect_ascent_name = itemView.findViewById(R.id.tx_change_details_effect_ascent_name);
            tx_change_details_effect_ascent = itemView.findViewById(R.id.tx_change_details_effect_ascent);
            tx_change_details_effect_jia_price_name = itemView.findViewById(R.id.tx_change_details_effect_jia_price_name);
            tx_change_details_effect_jia_price = itemView.findViewById(R.id.tx_change_details_effect_jia_price);
            tx_change_details_effect_jia_price_all_name = itemView.findViewById(R.id.tx_change_details_effect_jia_price_all_name);
            tx_change_details_effect_jia_price_all = itemView.findViewById(R.id.tx_change_details_effect_jia_price_all);
            rela_change_details_effect = itemView.findViewById(R.id.rela_change_details_effect);
            lin_change_details_effect = itemView.findViewById(R.id.lin_change_details_effect);
            mView = itemView.findViewById(R.id.item_change_details_effect_view);
        }
    }
}
