/*
 * Binds a list of JSON records into rows of name, date and amount, and the tag given at
 * construction decides which fields are read. upDataList swaps in the given list, or an empty one
 * for null, and redraws every row. onBindViewHolder then reads one record per row. With tag "扣款明细"
 * a row shows the reason, the date and the amount followed by "元". With "缴纳记录" the record's type
 * decides the name and time fields, and the amount gets a sign.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeductionDetailsItemAdapter extends RecyclerView.Adapter<DeductionDetailsItemAdapter.ViewHolder>{
    private ArrayList<JSONObject> items;
    /**
     * Fixed at construction and compared on every bind; a tag matching neither branch leaves all
     * three texts untouched by binding.
     */
    private String mTag;

    public DeductionDetailsItemAdapter(String tag) {
        this.mTag = tag;
    }

    public void upDataList(ArrayList<JSONObject> items){
        this.items = items != null ? items : new ArrayList<JSONObject>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeductionDetailsItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_deduction_details_item,parent,false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeductionDetailsItemAdapter.ViewHolder holder, int position) {
        // The mView child is visible only on the last row; with 3 items, only position 2 shows it.
        holder.mView.setVisibility(position == items.size()-1 ? View.VISIBLE : View.GONE);
        JSONObject jsonObject = items.get(position);
        // The date text goes through DateUtils.changeYearsMoonDayT, and the amount goes through
        // Util.keepDecimal before "元" is appended.
        if (mTag.equals("扣款明细")){
            String reason = Utils_Json.getStrVal(jsonObject, "reason");
            String date = Utils_Json.getStrVal(jsonObject, "date");
            String amount = Utils_Json.getStrVal(jsonObject, "amount");
            holder.mTvName.setText(reason);
            holder.mTvTime.setText(DateUtils.changeYearsMoonDayT(date));
            holder.mTvPrice.setText(Util.keepDecimal(amount)+"元");
        }else if (mTag.equals("缴纳记录")){
            String type = Utils_Json.getStrVal(jsonObject, "type");
            String amount = Utils_Json.getStrVal(jsonObject, "amount");
            // Type "1" reads project_name and date, type "3" reads remark and check_time, and any
            // other type sets neither, so a recycled holder keeps the name and time from its
            // previous row.
            if (type.equals("1")){
                String project_name = Utils_Json.getStrVal(jsonObject, "project_name");
                String date = Utils_Json.getStrVal(jsonObject, "date");
                holder.mTvName.setText(project_name);
                holder.mTvTime.setText(DateUtils.changeYearsMoonDayT(date));
            }else if (type.equals("3")){
                String remark = Utils_Json.getStrVal(jsonObject, "remark");
                String check_time = Utils_Json.getStrVal(jsonObject, "check_time");
                holder.mTvName.setText(remark);
                holder.mTvTime.setText(DateUtils.changeYearsMoonDayT(check_time));
            }
            // Only type "1" gets "+"; every other type, "3" included, gets "-". For example, type
            // "3" with amount "20" shows "-" followed by Util.keepDecimal("20").
            holder.mTvPrice.setText((type.equals("1") ? "+": "-")+Util.keepDecimal(amount));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName,mTvTime,mTvPrice;
        View mView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_deduction_details_item_name);
            mTvTime = itemView.findViewById(R.id.adapter_deduction_details_item_time);
            mTvPrice = itemView.findViewById(R.id.adapter_deduction_details_item_price);
            mView = itemView.findViewById(R.id.adapter_deduction_details_item_view);
        }
    }
}
