/*
 * Renders settlement change records, each a JSONObject, as rows showing name, status, content, an
 * optional tax-inclusive amount, a signed day count and a document number. upDataList sets the
 * record list and the type string together, then refreshes the list. onBindViewHolder reads both
 * of them, so upDataList has to run before any row is bound. The type string decides which price
 * field fills the amount row.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettlementChangeDetailAdapter extends RecyclerView.Adapter<SettlementChangeDetailAdapter.ViewHolder> {

    /**
     * Rows in display order; getItemCount and onBindViewHolder index straight into this list.
     */
    private ArrayList<JSONObject> mData;
    /**
     * Chooses the amount field: "FBJS" reads price2_tax and "JGJS" reads price_tax. With any other
     * value, binding does not touch the amount row.
     */
    private String type;

    public void upDataList(ArrayList<JSONObject> data, String type){
        // A null list is swapped for an empty one, so the row count becomes 0.
        mData = data == null ? new ArrayList<>() : data;
        this.type = type;
        // Full refresh, because both the rows and the type may have changed at once.
        notifyDataSetChanged();

    }

    @Override
    public SettlementChangeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settlement_change_detail_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettlementChangeDetailAdapter.ViewHolder holder, int position) {

        // Only the last row shows this view. With 3 records, position 2 shows it and positions 0
        // and 1 hide it.
        holder.mView.setVisibility(position == mData.size() - 1 ? View.VISIBLE : View.GONE);

        JSONObject object = mData.get(position);
        String name = Utils_Json.getStrVal(object,"name");
        String status = Utils_Json.getStrVal(object,"status");
        String content = Utils_Json.getStrVal(object,"content");
        String price_tax = Utils_Json.getStrVal(object,"price_tax");
        String price2_tax = Utils_Json.getStrVal(object,"price2_tax");
        String day = Utils_Json.getStrVal(object,"days");
        if (day == null || day.isEmpty() || day.equals("null")) {
            day = "0";
        }
        String code = Utils_Json.getStrVal(object,"code");

        // Grey is only the starting value. Every integer is below, equal to or above zero, so one
        // of the branches below always replaces it.
        int color = R.color.cCCCCCC;
        String duration = "";

        // "days" must parse as an integer; an empty or "null" value is defaulted to "0" above,
        // as the sibling adapter does.
        if (Integer.parseInt(day) < 0){

            // The minus sign is removed for display. A days value of "-3" gives "延期3天" (3 days
            // delayed).
            duration = "延期" +day.replaceAll("-","") + "天";
            color = R.color.cFFA200;
        }else if (Integer.parseInt(day) == 0){

            duration = "正常" +day+ "天";
            color =  R.color.c409dfe;
        }else if (Integer.parseInt(day) > 0){

            duration = "提前" + day + "天";
            color =  R.color.c00C49D;
        }

        holder.mTvName.setText(name);
        holder.mTvStatus.setText(status);
        // Only the exact status "变更生效" gets the first colour; every other status, including an
        // empty one, gets the second.
        holder.mTvStatus.setTextColor(Color.parseColor(status.equals("变更生效") ? "#1CCD9D" : "#FFA200"));
        holder.mTvContent.setText(content);

        if (type.equals("FBJS")) {
            // A value equal to the text "null" hides the amount row. Any other value is shown with
            // a "含税金额：" prefix and a "元" suffix.
            if (price2_tax.equals("null")){
                holder.mTvAmount.setVisibility(View.GONE);
            }else {
                holder.mTvAmount.setVisibility(View.VISIBLE);
                holder.mTvAmount.setText("含税金额：" + price2_tax + "元");
            }

        }else if (type.equals("JGJS")){
            if (price_tax.equals("null")){
                holder.mTvAmount.setVisibility(View.GONE);
            }else {
                holder.mTvAmount.setVisibility(View.VISIBLE);
                holder.mTvAmount.setText("含税金额：" + price_tax + "元");
            }
        }

        holder.mTvDuration.setText(duration);
        // color holds a resource id rather than an ARGB value, so it is resolved through the
        // application context's resources.
        holder.mTvDuration.setTextColor(MyApplication.getContext().getResources().getColor(color));
        holder.mTvCode.setText("单据编号：" + code);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each row's views once, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTvName;
        TextView mTvStatus;
        TextView mTvContent;
        TextView mTvAmount;
        TextView mTvDuration;
        TextView mTvCode;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_settlement_change_detail_item_name);
            mTvStatus = view.findViewById(R.id.adapter_settlement_change_detail_item_status);
            mTvContent = view.findViewById(R.id.adapter_settlement_change_detail_item_content);
            mTvAmount = view.findViewById(R.id.adapter_settlement_change_detail_item_amount);
            mTvDuration = view.findViewById(R.id.adapter_settlement_change_detail_item_duration);
            mTvCode = view.findViewById(R.id.adapter_settlement_change_detail_item_code);
            mView = view.findViewById(R.id.adapter_settlement_change_detail_item_view);
        }
    }
}
