/*
 * Shows a RecyclerView list of change-negotiation records, where each ChangeList pairs a view type
 * with a JSON object. getItemViewType returns that stored type, onCreateViewHolder inflates a
 * card, a detail row or a bottom filler for it, and onBindViewHolder fills the card or detail row
 * from the JSON. The role list given to upDataList is read on every bind and decides which amounts
 * appear and whether the current operator is shown. Tapping a card reports its code and status
 * through the listener set with setOnItemClickListener.
 */
package com.example.tjhd.project_details.change_negotiation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNegotiationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. getItemViewType returns a ChangeList's type unchanged, so the type must be
     * one of these three values for onCreateViewHolder to find a layout.
     */
    private static final int TYPE_OCCUPY = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_DETAIL = 2;
    private Activity act;
    /**
     * Rows in display order. upDataList swaps a null list for an empty one.
     */
    private ArrayList<ChangeList> items;
    /**
     * Role names of the current user. onBindViewHolder checks this list for 品牌方负责人 and 生产经理 to
     * choose which amounts and which operator line to show.
     */
    private ArrayList<String> arrayListDuty;

    public ChangeNegotiationAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Replaces both lists and redraws every row with notifyDataSetChanged. The duty list is kept
     * as given, so its contents at bind time decide what each row shows.
     */
    public void upDataList(ArrayList<ChangeList> items,ArrayList<String> arrayListDuty) {
        this.items = items == null ? new ArrayList<>() : items;
        this.arrayListDuty  = arrayListDuty;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of a full card row (TYPE_ITEM). They are looked up once per inflated view
     * and reused as RecyclerView recycles it.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvType, mTvContent,mTvLabourPrice,mTvBrandPrice,mTvImpactHead,mTvImpactContent,mTvPerson;
        ImageView mImageFrozen;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_change_negotiation_item_name);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_item_type);
            mTvContent = itemView.findViewById(R.id.adapter_change_negotiation_item_content);
            mTvLabourPrice = itemView.findViewById(R.id.adapter_change_negotiation_item_labour_price);
            mTvBrandPrice = itemView.findViewById(R.id.adapter_change_negotiation_item_brand_price);
            mTvImpactHead = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_head);
            mTvImpactContent = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_content);
            mTvPerson = itemView.findViewById(R.id.adapter_change_negotiation_item_person);
            mImageFrozen = itemView.findViewById(R.id.adapter_change_negotiation_item_frozen);
        }
    }

    /**
     * Holds the views of a compact detail row (TYPE_DETAIL). mView is the element that is hidden
     * on the first row.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTvName, mTvType, mTvContent, mTvLabour, mTvImpact, mTvBrand;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_view);
            mTvName = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_name);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_type);
            mTvContent = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_content);
            mTvImpact = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_impact);
            mTvLabour = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_labour);
            mTvBrand = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_brand);
        }
    }

    /**
     * Filler row for TYPE_OCCUPY. onBindViewHolder matches neither of its branches for this
     * holder, so the layout is shown as inflated.
     */
    public class OccupyViewHolder extends RecyclerView.ViewHolder {
        public OccupyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder class. onBindViewHolder later tells them
        // apart with instanceof, not by the type code.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_negotiation_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_DETAIL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_negotiation_item_deil, parent, false);
            return new DetailViewHolder(view);
        } else if (viewType == TYPE_OCCUPY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_occupy, parent, false);
            return new OccupyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Card branch: every field is read as a string from the row's JSON. The money checks
            // below treat both an empty string and the text "null" as no amount.
            JSONObject jsonObject = items.get(position).getJsonObject();
            String code = Utils_Json.getStrVal(jsonObject, "code");
            String reason = Utils_Json.getStrVal(jsonObject, "reason");
            String status = Utils_Json.getStrVal(jsonObject, "status");
            String content = Utils_Json.getStrVal(jsonObject, "content");
            String price_tax = Utils_Json.getStrVal(jsonObject, "price_tax");
            String price2_tax = Utils_Json.getStrVal(jsonObject, "price2_tax");
            String days = Utils_Json.getStrVal(jsonObject, "days");
            String cost_type = Utils_Json.getStrVal(jsonObject, "cost_type");
            String frozen = Utils_Json.getStrVal(jsonObject, "frozen");

            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // Only a frozen value of exactly "1" shows the frozen marker. Any other value hides
            // it, which also clears a marker left on a recycled view.
            itemViewHolder.mImageFrozen.setVisibility(frozen.equals("1")?View.VISIBLE:View.GONE);

            String person = "";
            try {
                // A missing or non-object next_user throws JSONException, which is swallowed.
                // person then stays empty, so the operator line is hidden further down.
                JSONObject next_user = jsonObject.getJSONObject("next_user");
                person = Utils_Json.getStrVal(next_user,"username");
                String group_name = Utils_Json.getStrVal(next_user,"group_name");
                // The group name is put in parentheses before the username, with every "班组"
                // removed. For example, group "水电班组" and username u give "(水电) u", while an empty
                // group leaves just the username.
                if (!group_name.isEmpty()){
                    if (group_name.contains("班组"))
                        group_name =  group_name.replace("班组","");
                    person = "("+group_name+") "+person;
                }
            }catch (JSONException ignored){
            }

            // Default colours for a live card: colorTag tints the schedule impact, colorName the
            // reason and content, colorTitle the amount and impact headings, and colorType the
            // status text.
            int colorTag = R.color.cCCCCCC,colorName = R.color.c333333,
                    colorTitle = R.color.c666666,colorType = R.color.c999999;
            String impact = "";
            // days is converted with Util.convertInt, as in the detail branch. For example, days
            // "-3" shows "延期3天", "0" shows "正常0天"
            // and "5" shows "提前5天".
            if (Util.convertInt(days) < 0){
                colorTag = R.color.cFFA800;
                // The text keeps the raw days string with every minus sign removed, not the parsed
                // number.
                impact = "延期"+days.replaceAll("-","")+"天";
            }else if (Util.convertInt(days) == 0){
                colorTag = R.color.c409dfe;
                impact = "正常"+days+"天";
            }else if (Util.convertInt(days) > 0){
                colorTag = R.color.c00C49D;
                impact = "提前"+days+"天";
            }
            // The status picks the status colour. 已撤回 instead greys every text on the card,
            // overriding the impact colour chosen above, and statuses other than the named ones
            // fall into the amber default.
            if (status.equals("待提交")){
                colorType = R.color.c999999;
            }else if (status.equals("已撤回")){
                colorName = R.color.cCCCCCC;
                colorTag = R.color.cCCCCCC;
                colorTitle = R.color.cCCCCCC;
                colorType = R.color.cCCCCCC;
            }else {
                if (status.equals("变更生效")) colorType = R.color.c00C49D;
                else if (status.equals("变更拒绝")) colorType = R.color.cFF5050;
                else colorType = R.color.cFFA800;
            }

            // Colours are resolved from resource ids to colour values through the activity,
            // because setTextColor expects a colour value.
            itemViewHolder.mTvName.setTextColor(act.getResources().getColor(colorName));
            itemViewHolder.mTvName.setText(reason);
            itemViewHolder.mTvType.setTextColor(act.getResources().getColor(colorType));
            itemViewHolder.mTvType.setText(status);
            itemViewHolder.mTvContent.setTextColor(act.getResources().getColor(colorName));
            itemViewHolder.mTvContent.setText(content);
            // 处理 金额展示逻辑
            if (arrayListDuty.contains("品牌方负责人") && !price_tax.isEmpty() && !price_tax.equals("null")){
                // 品牌方负责人：只展示品牌方金额
                itemViewHolder.mTvBrandPrice.setVisibility(View.VISIBLE);
                // 品牌方负责人 is checked first. A user holding both roles sees the brand amount when it
                // is present and falls through to the labour amount only when it is not.
                itemViewHolder.mTvBrandPrice.setText("金额（含税）："+ Util.keepDecimal(price_tax)+ "元");
                itemViewHolder.mTvBrandPrice.setTextColor(act.getResources().getColor(colorTitle));
                // Every branch sets both amount views to visible or gone, so a recycled card never
                // keeps an amount from the row it showed before.
                itemViewHolder.mTvLabourPrice.setVisibility(View.GONE);
            }else if (arrayListDuty.contains("生产经理") && !price2_tax.isEmpty() && !price2_tax.equals("null")){
                // 生产经理：只展示劳务费
                itemViewHolder.mTvLabourPrice.setVisibility(View.VISIBLE);
                itemViewHolder.mTvLabourPrice.setText("金额（含税）："+ Util.keepDecimal(price2_tax)+ "元");
                itemViewHolder.mTvLabourPrice.setTextColor(act.getResources().getColor(colorTitle));
                itemViewHolder.mTvBrandPrice.setVisibility(View.GONE);
            }else {
                // With no special role, a cost_type of "0" hides the labour amount even when
                // price2_tax is present. The brand amount is still decided separately below.
                if (cost_type.equals("0")){
                    itemViewHolder.mTvLabourPrice.setVisibility(View.GONE);
                }else {
                    if (!price2_tax.isEmpty() && !price2_tax.equals("null")){
                        itemViewHolder.mTvLabourPrice.setVisibility(View.VISIBLE);
                        itemViewHolder.mTvLabourPrice.setText("劳务金额（含税）："+ Util.keepDecimal(price2_tax)+ "元");
                        itemViewHolder.mTvLabourPrice.setTextColor(act.getResources().getColor(colorTitle));
                    }else {
                        itemViewHolder.mTvLabourPrice.setVisibility(View.GONE);
                    }
                }
                // Here the brand amount depends only on price_tax, so a card may show both
                // amounts, one, or none.
                if (!price_tax.isEmpty() && !price_tax.equals("null")){
                    itemViewHolder.mTvBrandPrice.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvBrandPrice.setText("品牌方金额（含税）："+ Util.keepDecimal(price_tax)+ "元");
                    itemViewHolder.mTvBrandPrice.setTextColor(act.getResources().getColor(colorTitle));
                }else {
                    itemViewHolder.mTvBrandPrice.setVisibility(View.GONE);
                }
            }
            itemViewHolder.mTvImpactHead.setText("工期影响：");
            itemViewHolder.mTvImpactHead.setTextColor(act.getResources().getColor(colorTitle));
            itemViewHolder.mTvImpactContent.setTextColor(act.getResources().getColor(colorTag));
            itemViewHolder.mTvImpactContent.setText(impact);
            // 显示当前操作人: 品牌方负责人: 不显示
            if (!person.isEmpty() && !arrayListDuty.contains("品牌方负责人")){
                // The operator line appears only while the status is 待核项, 待核价 or 待决策, only when
                // next_user yielded a name, and never for a 品牌方负责人.
                if (status.equals("待核项") || status.equals("待核价") || status.equals("待决策")) {
                    itemViewHolder.mTvPerson.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvPerson.setText("当前操作人 ："+person);
                }else {
                    itemViewHolder.mTvPerson.setVisibility(View.GONE);
                }
            }else {
                itemViewHolder.mTvPerson.setVisibility(View.GONE);
            }
            // The lambda captures this row's code and status at bind time, so the click reports
            // the values shown even if the list changes later. mListener itself is read when the
            // click happens.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(code,status));
        } else if (holder instanceof DetailViewHolder) {
            ((DetailViewHolder) holder).mView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Detail branch: it reads name, total and total2 instead of the reason and price
            // fields used by cards. It has no frozen marker, operator line or click handler.
            JSONObject jsonObject = items.get(position).getJsonObject();
            String name = Utils_Json.getStrVal(jsonObject, "name");
            String status = Utils_Json.getStrVal(jsonObject, "status");
            String content = Utils_Json.getStrVal(jsonObject, "content");
            String total2 = Utils_Json.getStrVal(jsonObject, "total2");
            String total = Utils_Json.getStrVal(jsonObject, "total");
            String days = Utils_Json.getStrVal(jsonObject, "days");
            String cost_type = Utils_Json.getStrVal(jsonObject, "cost_type");

            ((DetailViewHolder) holder).mTvName.setText(name);
            // Status colours mirror the card, with the waiting statuses grouped as amber. Unlike
            // the card, 已撤回 greys only the status text, and unknown statuses stay dark.
            int colorType = R.color.c333333;
            if (status.equals("待提交")){
                colorType = R.color.c999999;
            }else if (status.equals("已撤回")){
                colorType = R.color.cCCCCCC;
            }else if (status.equals("待审批") || status.equals("待确认") || status.equals("待调整")){
                colorType = R.color.cFFA800;
            }else if (status.equals("变更生效")){
                colorType = R.color.c00C49D;
            }else if (status.equals("变更拒绝")){
                colorType = R.color.cFF5050;
            }else if (status.equals("待核项") || status.equals("待核价") || status.equals("待决策")){
                colorType = R.color.cFFA800;
            }else {
                colorType = R.color.c333333;
            }
            ((DetailViewHolder) holder).mTvType.setTextColor(act.getResources().getColor(colorType));
            ((DetailViewHolder) holder).mTvType.setText(status);
            ((DetailViewHolder) holder).mTvContent.setText(content);
            // 延期/提前
            int postponeValue = Util.convertInt(days);
            String postponeText;
            int postponeColor;
            // The number is parsed once and its absolute value is printed. For example, days "-3"
            // gives "延期3天" with the amber colour, "4" gives "提前4天", and zero shows "正常0天" using a
            // different colour resource than the card's.
            if (postponeValue > 0){
                postponeText = "提前"+Math.abs(postponeValue)+"天";
                postponeColor = R.color.c00C49D;
            }else if (postponeValue < 0){
                postponeText = "延期"+Math.abs(postponeValue)+"天";
                postponeColor = R.color.cFFA800;
            }else {
                postponeText = "正常"+Math.abs(postponeValue)+"天";
                postponeColor = R.color.c3171F1;
            }
            ((DetailViewHolder) holder).mTvImpact.setText(postponeText);
            ((DetailViewHolder) holder).mTvImpact.setTextColor(act.getResources().getColor(postponeColor));
            // 展示金额
            // 处理 金额展示逻辑
            if (arrayListDuty.contains("品牌方负责人") && !total.isEmpty() && !total.equals("null")){
                // 品牌方负责人：只展示品牌方金额
                ((DetailViewHolder) holder).mTvBrand.setVisibility(View.VISIBLE);
                ((DetailViewHolder) holder).mTvBrand.setText("金额（含税）："+ Util.keepDecimal(total)+ "元");
                ((DetailViewHolder) holder).mTvLabour.setVisibility(View.GONE);
            }else if (arrayListDuty.contains("生产经理") && !total2.isEmpty() && !total2.equals("null")){
                // 生产经理：只展示劳务费
                ((DetailViewHolder) holder).mTvLabour.setVisibility(View.VISIBLE);
                ((DetailViewHolder) holder).mTvLabour.setText("金额（含税）："+ Util.keepDecimal(total2)+ "元");
                ((DetailViewHolder) holder).mTvBrand.setVisibility(View.GONE);
            }else {
                // Same role rules as the card, but using total and total2, which are 含税 as in
                // the card.
                if (cost_type.equals("0")){
                    ((DetailViewHolder) holder).mTvLabour.setVisibility(View.GONE);
                }else {
                    if (!total2.isEmpty() && !total2.equals("null")){
                        ((DetailViewHolder) holder).mTvLabour.setVisibility(View.VISIBLE);
                        ((DetailViewHolder) holder).mTvLabour.setText("劳务金额（含税）："+ Util.keepDecimal(total2)+ "元");
                    }else {
                        ((DetailViewHolder) holder).mTvLabour.setVisibility(View.GONE);
                    }
                }
                // As on the card, both amount views are set on every bind, so recycled detail rows
                // start clean.
                if (!total.isEmpty() && !total.equals("null")){
                    ((DetailViewHolder) holder).mTvBrand.setVisibility(View.VISIBLE);
                    ((DetailViewHolder) holder).mTvBrand.setText("品牌方金额（含税）："+ Util.keepDecimal(total)+ "元");
                }else {
                    ((DetailViewHolder) holder).mTvBrand.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives the code and status of a tapped card. Detail and filler rows never call it.
     */
    public interface OnItemClickListener {
        void onItemClick(String code,String status);
    }

    /**
     * Set through setOnItemClickListener and called directly by a card click.
     */
    private ChangeNegotiationAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(ChangeNegotiationAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list before the first upDataList counts as zero rows, so nothing is bound until
        // data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored in the row, which onCreateViewHolder maps to a layout.
        return items.get(position).getType();
    }

    /**
     * One list row: type is one of the adapter's view type codes, and jsonObject holds the fields
     * that the matching branch of onBindViewHolder reads.
     */
    public static class ChangeList {
        int type;
        JSONObject jsonObject;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        public ChangeList(int type, JSONObject jsonObject) {
            this.type = type;
            this.jsonObject = jsonObject;
        }
    }


}
