/*
 * Shows a list of penalty records, each held as a JSON object, in a RecyclerView with one row per
 * record. Each row's colors depend on the record's status text. The owner supplies data through
 * upDataList and may register an OnItemClickListener. onBindViewHolder reads each row's fields
 * with Utils_Json.getStrVal and reports the tapped row's position and "id" back to that listener.
 * The Activity is kept only to resolve color resources.
 */
package com.example.tjhd.project_details.project_fund_management.penalize.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class penalizeListAdapter extends RecyclerView.Adapter<penalizeListAdapter.ViewHolder> {
    /**
     * Receives row taps; it is set only through setOnItemClickListener.
     */
    private OnItemClickListener mListener;


    private Activity act;
    private ArrayList<JSONObject> items = new ArrayList<>();


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Called with the adapter position captured at bind time and the record's "id" string.
         */
        void onItemClick(int position,String id);
    }

    public penalizeListAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Stores the caller's list reference as the adapter's data rather than copying entries. A null
     * argument becomes an empty list, so getItemCount returns 0 instead of failing.
     */
    public void upDataList(ArrayList<JSONObject> items_new) {
        if (items_new==null){
            items=new ArrayList<>();
        }else {
            items=items_new;
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName,mTvType,mTvPrice,mTvDate;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName=itemView.findViewById(R.id.adapter_penalize_list_item_name);
            mTvType=itemView.findViewById(R.id.adapter_penalize_list_item_type);
            mTvPrice=itemView.findViewById(R.id.adapter_penalize_list_item_price);
            mTvDate=itemView.findViewById(R.id.adapter_penalize_list_item_date);
            // Extra view that onBindViewHolder shows only under the last row.
            mView=itemView.findViewById(R.id.adapter_penalize_list_item_view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_penalize_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the final row shows mView. With 3 items, position 2 is VISIBLE and positions 0 and
        // 1 are GONE. Both branches are set because recycled holders keep their previous
        // visibility.
        if (position==items.size()-1){
            holder.mView.setVisibility(View.VISIBLE);
        }else {
            holder.mView.setVisibility(View.GONE);
        }
        JSONObject j_item=items.get(position);
        String id=Utils_Json.getStrVal(j_item,"id");
        String name=Utils_Json.getStrVal(j_item,"punish_name");
        String type=Utils_Json.getStrVal(j_item,"status_name");
        String date=Utils_Json.getStrVal(j_item,"date");
        String price=Utils_Json.getStrVal(j_item,"amount");

        // Defaults are used unless the status below overrides them. Only the withdrawn status
        // greys out the name, price and date.
        int name_color_id= R.color.c333333;
        int content_color_id=R.color.c666666;
        int type_color_id;
        // "未处理" gets cFFA200 for the status text. "已撤回" turns every text cCCCCCC. Any other value,
        // including an empty string, falls to cE00C49D's branch, c00C49D.
        if (type.equals("未处理")){
            type_color_id=R.color.cFFA200;
        }else if (type.equals("已撤回")){
            name_color_id=R.color.cCCCCCC;
            type_color_id=R.color.cCCCCCC;
            content_color_id=R.color.cCCCCCC;
        }else {
            // 已处理 and any other status
            type_color_id=R.color.c00C49D;
        }

        holder.mTvType.setText(type);
        // All four text colors are set on every bind so that a recycled row never keeps the colors
        // of its previous status.
        holder.mTvType.setTextColor(act.getResources().getColor(type_color_id));
        holder.mTvName.setTextColor(act.getResources().getColor(name_color_id));
        holder.mTvPrice.setTextColor(act.getResources().getColor(content_color_id));
        holder.mTvDate.setTextColor(act.getResources().getColor(content_color_id));

        holder.mTvName.setText(name);
        // Price and date are shown after fixed labels. An amount of "200" displays as "处罚金额：200".
        holder.mTvPrice.setText("处罚金额："+price);
        holder.mTvDate.setText("违规日期："+date);
        // The lambda captures this bind's position and id. A click therefore reports those values
        // even if the list later shifts without a rebind.
        holder.itemView.setOnClickListener(v->{
            mListener.onItemClick(position,id);
        });
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
