/*
 * Shows settlement records, each a JSONObject, as RecyclerView rows. upDataList swaps in the list
 * and a type string, then redraws. onBindViewHolder reads string fields from each row's object
 * with Utils_Json.getStrVal and sets the status colour, amount, dates and responsible person; when
 * the type is "FBJS" it also fills the group tag, vendor and contract name. Tapping a row passes
 * its position and "code" field to the listener given to setOnItemClickListener. upDataList has to
 * run before the first layout, because items and type are only assigned there and binding reads
 * both.
 */
package com.example.tjhd.settlement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Description: 结算列表
 */
public class settIementListAdapter extends RecyclerView.Adapter<settIementListAdapter.ViewHolder> {

    /**
     * Rows to show. The field holds the caller's list by reference, so the caller and the adapter
     * share the same ArrayList.
     */
    private ArrayList<JSONObject> items;
    private OnItemClickListener mListener;
    /**
     * Chooses the row variant: "FBJS" shows the group tag, vendor and contract fields, and any
     * other value hides them.
     */
    private String type;

    /**
     * A null list becomes an empty one, so getItemCount returns 0. notifyDataSetChanged rebinds
     * every visible row because no finer change information is kept.
     */
    public void upDataList(ArrayList<JSONObject> mList, String type) {
        if (mList == null) {
            items = new ArrayList<>();
        } else {
            items = mList;
        }
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sett_iement_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The extra view shows only under the last row. It is set both ways because a recycled
        // holder keeps the visibility from its previous row.
        if (position == items.size() - 1) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }
        JSONObject mItem = items.get(position);
        String code = Utils_Json.getStrVal(mItem, "code");
        String status = Utils_Json.getStrVal(mItem, "status");
        String settlementAmount = Utils_Json.getStrVal(mItem, "settlement_confirm_amount");
        String checkDate = Utils_Json.getStrVal(mItem, "completed_check_date");
        String expirationDate = Utils_Json.getStrVal(mItem, "retention_expiration_date");
        String isRetention = Utils_Json.getStrVal(mItem, "is_retention_money");
        String confirmName = Utils_Json.getStrVal(mItem, "confirm_name");

        // Status "已生效" gets colour c00C49D; every other status, including an empty one, gets
        // cFFA800.
        int color;
        if (status.equals("已生效")){
            color = R.color.c00C49D;
        } else{
            color = R.color.cFFA800;
        }


        holder.mStatusTv.setText(status);
        holder.mStatusTv.setTextColor(MyApplication.getContext().getResources().getColor(color));
        holder.mAmountTv.setText("结算确认金额：" + settlementAmount + "元");
        holder.mDateTv.setText("竣工日期：" + checkDate);

        // The expiry line appears only when is_retention_money is exactly "1". Its text is the
        // bare label when completed_check_date is empty, and otherwise the label plus
        // retention_expiration_date.
        if (isRetention.equals("1")) {
            holder.mExpireDateTv.setVisibility(View.VISIBLE);
            if (checkDate.isEmpty()) {
                holder.mExpireDateTv.setText("质保到期日期：");
            } else {
                holder.mExpireDateTv.setText("质保到期日期：" + expirationDate);
            }

        } else {
            holder.mExpireDateTv.setVisibility(View.GONE);
        }
        // The responsible-person line is hidden for the "已生效" status and shows confirm_name for
        // every other status.
        if(status.equals("已生效")){
            holder.mPersonTv.setVisibility(View.GONE);
        }else {
            holder.mPersonTv.setVisibility(View.VISIBLE);
            holder.mPersonTv.setText("当前责任人："+confirmName);
        }





        if (type.equals("FBJS")){
            holder.mNameTv.setText("结算确认书");
            holder.mTagTv.setVisibility(View.VISIBLE);
            holder.mVendorTv.setVisibility(View.VISIBLE);
            holder.mContractNameTv.setVisibility(View.VISIBLE);
            String company_name = Utils_Json.getStrVal(mItem, "company_name");
            String contract_name = Utils_Json.getStrVal(mItem, "contract_name");
            String group_get = Utils_Json.getStrVal(mItem, "mall_group");
            String groupName;
            // mall_group "-1" maps to "其他"; any other value is resolved through
            // Util.getCostContent.
            if (group_get.equals("-1")) {
                groupName = "其他";
            } else {
                groupName = Util.getCostContent(group_get);
            }

            // Every "班组" inside the resolved name is removed, so a name such as "X班组" is shown as
            // "X".
            if (groupName.contains("班组")){
                groupName=groupName.replace("班组","");
            }
            holder.mTagTv.setText(groupName);
            holder.mVendorTv.setText("供应商："+company_name);
            holder.mContractNameTv.setText("合同名称："+contract_name);
        }else {
            holder.mNameTv.setText("结算书");
            holder.mTagTv.setVisibility(View.GONE);
            holder.mVendorTv.setVisibility(View.GONE);
            holder.mContractNameTv.setVisibility(View.GONE);
        }


        // The lambda captures the position and code from bind time. mListener is read only at
        // click time, so a listener set after binding is still used.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(position, code));
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String valueCode);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView
                mNameTv,
                mStatusTv,
                mAmountTv,
                mDateTv,
                mExpireDateTv,
                mPersonTv,
                mTagTv,
                mVendorTv,
                mContractNameTv;
        /**
         * Spacer view that is made visible for the last row only.
         */
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_name);
            mStatusTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_status);
            mAmountTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_amount);
            mDateTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_date);
            mExpireDateTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_expire_date);
            mPersonTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_person);
            mView = itemView.findViewById(R.id.adapter_sett_iement_list_item_view);
            mTagTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_name_tag);
            mVendorTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_expire_vendor);
            mContractNameTv = itemView.findViewById(R.id.adapter_sett_iement_list_item_expire_contract_name);

        }
    }
}
