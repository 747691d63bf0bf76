/*
 * Shows a list of JSON entries as RecyclerView rows, each with a contract name and an amount
 * followed by "元". Callers replace the whole list through upDataList, which rebinds every row;
 * onBindViewHolder reads each row's fields by key and shows an extra view only on the last row.
 */
package com.example.tjhd.settlement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class AgreementDetailsItemAdapter extends RecyclerView.Adapter<AgreementDetailsItemAdapter.ViewHolder> {

    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    public void upDataList(ArrayList<JSONObject> list){
        // A null list becomes an empty one so getItemCount and get never touch null; a non-null
        // list is kept by reference, so later edits to it need another notify call.
        items = list == null ? new ArrayList<JSONObject>() : list;
        notifyDataSetChanged();
    }

    @Override
    public AgreementDetailsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_agreement_details_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgreementDetailsItemAdapter.ViewHolder holder, int position) {
        // Both states are set because holders are recycled: with 3 items only position 2 shows the
        // view.
        holder.mView.setVisibility(position == (items.size() - 1) ? View.VISIBLE : View.GONE);
        JSONObject item = items.get(position);
        String contract_name = Utils_Json.getStrVal(item, "contract_name");
        String amount = Utils_Json.getStrVal(item, "amount");
        holder.mTvName.setText(contract_name);
        holder.mTvAmount.setText(Util.keepDecimal(amount) + "元");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three row views once per inflated layout, so binding skips repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvAmount;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_agreement_details_item_name);
            mTvAmount = itemView.findViewById(R.id.adapter_agreement_details_item_amount);
            mView = itemView.findViewById(R.id.adapter_agreement_details_item_view);
        }
    }
}
