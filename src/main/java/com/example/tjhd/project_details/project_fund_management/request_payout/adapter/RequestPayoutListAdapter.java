/*
 * Renders payout-request records as rows and reports a tapped row back with its detail array,
 * status, id and name. upDataList replaces the list, using an empty one for null, and refreshes.
 * setOnItemClickListener stores the receiver that every row's click handler calls. Each bind reads
 * the record's fields as strings and uses status_name to pick a status colour and decide whether
 * the time line shows. It also builds a requirement counter in which ok_num is coloured through an
 * HTML font tag.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.tjhd.R;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestPayoutListAdapter extends RecyclerView.Adapter<RequestPayoutListAdapter.ViewHolder>{
    private ArrayList<JSONObject> items;
    /**
     * Receiver for row taps; setOnItemClickListener must have been called before any row is
     * tapped, since the handler calls it directly.
     */
    private OnItemClickListener mListener;

    public void upDataList(ArrayList<JSONObject> items){
        this.items = items != null ? items : new ArrayList<JSONObject>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    @NonNull
    @Override
    public RequestPayoutListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_request_payout_list_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RequestPayoutListAdapter.ViewHolder holder, int position) {
        // mView is shown only on the final position and hidden on all others.
        holder.mView.setVisibility(position == items.size()-1 ? View.VISIBLE : View.GONE);
        JSONObject jsonObject = items.get(position);
        String id = Utils_Json.getStrVal(jsonObject, "id");
        String name = Utils_Json.getStrVal(jsonObject, "name");
        String status = Utils_Json.getStrVal(jsonObject, "status");
        String amount = Utils_Json.getStrVal(jsonObject, "amount");
        String time = Utils_Json.getStrVal(jsonObject, "time");
        String time_name = Utils_Json.getStrVal(jsonObject, "time_name");
        String status_name = Utils_Json.getStrVal(jsonObject, "status_name");
        String total_num = Utils_Json.getStrVal(jsonObject, "total_num");
        String ok_num = Utils_Json.getStrVal(jsonObject, "ok_num");
        String actual_amount = Utils_Json.getStrVal(jsonObject, "actual_amount");
        JSONArray detail = Utils_Json.getJSONArrayVal(jsonObject, "detail");
        holder.mTvName.setText(name);
        // amount and actual_amount are shown as received, with no decimal formatting, between a
        // fixed label and "元".
        holder.mTvMoney.setText("含税金额："+amount+"元");
        holder.mTvActualMoney.setText("实际到账金额："+actual_amount+"元");
        // The time line is hidden first so a recycled row does not keep a time from its previous
        // status; only "已付款" and "待付款" make it visible again.
        holder.mTvTime.setVisibility(View.GONE);
        int color;
        if (status_name.equals("已付款")){
            holder.mTvTime.setVisibility(View.VISIBLE);
            holder.mTvTime.setText(time_name+"："+DateUtils.changeYearsMoonDayT(time));
            color = R.color.c00C49D;
        }else if (status_name.equals("待请款")){
            // "待请款" shares cFFA800 with "待付款" but shows no time line.
            color = R.color.cFFA800;
        }else if (status_name.equals("待付款")){
            holder.mTvTime.setVisibility(View.VISIBLE);
            holder.mTvTime.setText(time_name+"："+DateUtils.changeYearsMoonDayT(time));
            color = R.color.cFFA800;
        }else{
            // Any status_name outside the three known ones gets the grey cCCCCCC.
            color = R.color.cCCCCCC;
        }
        holder.mTvStatus.setText(status_name);
        holder.mTvStatus.setTextColor(MyApplication.getContext().getResources().getColor(color));
        // For ok_num "2" and total_num "5", Html.fromHtml yields "请款要求(2/5)", with only the 2
        // drawn in #409DFE.
        String okNum = "<font color='#409DFE'>"+ok_num+"</font>";
        holder.mTvDemand.setText(Html.fromHtml("请款要求(" + okNum + "/" + total_num + ")"));
        // The lambda captures this bind's position, detail array, raw status (not status_name), id
        // and name.
        holder.itemView.setOnClickListener(v -> {
            mListener.onItemClick(position, detail, status, id, name);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName,mTvDemand,mTvStatus,mTvMoney,mTvTime,mTvActualMoney;
        View mView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_request_payout_list_item_name);
            mTvDemand = itemView.findViewById(R.id.adapter_request_payout_list_item_demand);
            mTvStatus = itemView.findViewById(R.id.adapter_request_payout_list_item_status);
            mTvMoney = itemView.findViewById(R.id.adapter_request_money);
            mTvTime = itemView.findViewById(R.id.adapter_request_payout_time);
            mView = itemView.findViewById(R.id.adapter_request_payout_list_item_view);
            mTvActualMoney = itemView.findViewById(R.id.adapter_request_payout_list_item_actual_money);
        }
    }

    /**
     * Callback for row taps: position, the record's detail array, its status code, id and name.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JSONArray array, String status, String id, String name);
    }
}
