/*
 * Shows a list of change summaries, each with a code, a coloured status, a time, amounts and a
 * schedule effect in days. updataList supplies the list together with a flag that chooses between
 * two money layouts for every row. Each bind reads only its own entry and sets text, colour and
 * visibility on the recycled views.
 */
package com.example.tjhd.change_order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.SummaryBean;

import java.util.ArrayList;

public class SummaryChangeAdapter extends RecyclerView.Adapter<SummaryChangeAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until updataList runs; getItemCount treats that as an empty list.
     */
    private ArrayList<SummaryBean> mData;
    private boolean isBrandLeader;

    public SummaryChangeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes empty. Every row is rebound because the flag changes the layout of all
     * of them.
     */
    public void updataList(ArrayList<SummaryBean> mData,boolean isBrandLeader) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        this.isBrandLeader=isBrandLeader;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_summary, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.txSummary_code.setText(mData.get(i).getCode());
        viewHolder.txSummary_type.setText(mData.get(i).getStatus());

        // The status text picks the colour, with one fixed colour per status group. Any other
        // status keeps whatever colour the recycled view already had.
        if (mData.get(i).getStatus().equals("待提交")) {
            viewHolder.txSummary_type.setTextColor(Color.parseColor("#FF666666"));
        } else if (mData.get(i).getStatus().equals("已撤回")) {
            viewHolder.txSummary_type.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else if (mData.get(i).getStatus().equals("待审批") || mData.get(i).getStatus().equals("待确认")) {
            viewHolder.txSummary_type.setTextColor(Color.parseColor("#FFEEC418"));
        } else if (mData.get(i).getStatus().equals("变更生效")) {
            viewHolder.txSummary_type.setTextColor(Color.parseColor("#FF4DE9C9"));
        }
        // With the flag set, the money label is replaced and the price row hidden, leaving one
        // amount. Otherwise the price row shows getTotal2 alongside the getTotal amount.
        if(isBrandLeader){
            viewHolder.txSummary_money_name.setText("变更合价（除税）：");
            viewHolder.linSummary_price.setVisibility(View.GONE);
        }else {
            viewHolder.linSummary_price.setVisibility(View.VISIBLE);
            viewHolder.txSummary_price.setText("￥"+Util.keepDecimal(mData.get(i).getTotal2()));
        }
        // A missing time or the literal text null clears the field, so a recycled row does not
        // keep another entry's time.
        if(mData.get(i).getTime()!=null && !mData.get(i).getTime().equals("null")){
            viewHolder.txSummary_time.setText(mData.get(i).getTime());
        }else {
            viewHolder.txSummary_time.setText("");
        }
        viewHolder.txSummary_money.setText("￥"+Util.keepDecimal(mData.get(i).getTotal()));

        // Days is a signed count: positive means ahead, zero is on time, negative means late and
        // is shown without its minus sign, so "-3" reads as 延迟3天. When days is absent the text is
        // cleared. Non-numeric text makes parseInt throw.
        if (mData.get(i).getDays() != null&& !mData.get(i).getDays().equals("null") && !mData.get(i).getDays().equals("")) {
            if (Integer.parseInt(mData.get(i).getDays()) > 0) {
                viewHolder.txSummary_days.setText("提前" + mData.get(i).getDays() + "天");
                viewHolder.txSummary_days.setTextColor(Color.parseColor("#409DFE"));
            } else if (Integer.parseInt(mData.get(i).getDays()) == 0) {
                viewHolder.txSummary_days.setText("正常"+0+"天");
                viewHolder.txSummary_days.setTextColor(Color.parseColor("#4DE9C9"));
            } else {
                viewHolder.txSummary_days.setText("延迟" + mData.get(i).getDays().replaceAll("-","") + "天");
                viewHolder.txSummary_days.setTextColor(Color.parseColor("#FF5050"));
            }
        } else {
            // Clearing matters for recycled rows that previously showed a day count.
            viewHolder.txSummary_days.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first updataList, so the list can be attached while empty.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Looks up every field once per inflated row, so each bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txSummary_code;
        TextView txSummary_type;
        TextView txSummary_time;
        TextView txSummary_money_name;
        TextView txSummary_price;
        LinearLayout linSummary_price;
        TextView txSummary_money;
        TextView txSummary_days;
        public ViewHolder(View itemView) {
            super(itemView);
            txSummary_code =itemView.findViewById(R.id.tx_summary_code);
            txSummary_type =itemView.findViewById(R.id.tx_summary_type);
            txSummary_time =itemView.findViewById(R.id.tx_summary_time);
            txSummary_money_name =itemView.findViewById(R.id.tx_summary_money_name);
            txSummary_price =itemView.findViewById(R.id.tx_summary_price);
            linSummary_price =itemView.findViewById(R.id.lin_summary_price);
            txSummary_money =itemView.findViewById(R.id.tx_summary_money);
            txSummary_days =itemView.findViewById(R.id.tx_summary_days);
        }
    }
}
