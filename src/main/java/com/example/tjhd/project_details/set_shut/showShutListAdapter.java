/*
 * Binds shutdown records, each held as a JSONObject, into RecyclerView rows of a single view type.
 * upDataList swaps in the list and redraws everything. onBindViewHolder reads reason, created_at
 * and created_name, passes the time through DateUtils.DeleteSeconds, and joins the shut_date array
 * into one text line.
 */
package com.example.tjhd.project_details.set_shut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停工列表adapter
 */
public class showShutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list reference, not a copy, so the caller's later changes show on the
     * next notify.
     */
    private List<JSONObject> items;
    private Context mContext;

    /**
     * getItemViewType returns this for every position, so onCreateViewHolder always takes the
     * inflate branch.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View

    public showShutListAdapter(Context ctx){
        mContext = ctx;
    }
    /**
     * 更新数据
     */
    public void upDataList(List<JSONObject> datas) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never see
        // null after this call.
        items= datas==null?new ArrayList<JSONObject>():datas;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemViewhouse = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_show_shut_list_item, parent, false);
            return new ItemViewHolder(itemViewhouse);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            final JSONObject item=items.get(position);
            String reason=Utils_Json.getStrVal(item,"reason");
            String time=Utils_Json.getStrVal(item,"created_at");
            String name=Utils_Json.getStrVal(item,"created_name");

            ItemViewHolder viewHolder =(ItemViewHolder)holder;
            viewHolder.mTvReason.setText(reason);
            viewHolder.mTvTime.setText(DateUtils.DeleteSeconds(time));
            viewHolder.mTvName.setText(name);

            // The dates are joined with a full-width comma: entries "x" and "y" give "x，y". An
            // element that getString rejects is skipped.
            JSONArray shutDate=Utils_Json.getJSONArrayVal(item,"shut_date");
            String date="";
            for (int i = 0; i < shutDate.length(); i++) {
                try {
                    // The first element that reads successfully starts the string without a
                    // separator.
                    if (date.isEmpty()){
                        date=shutDate.getString(i);
                    }else {
                        date=date+"，"+shutDate.getString(i);
                    }
                } catch (JSONException ignored) {
                }
            }
            viewHolder.mTvDate.setText(date);

        }
    }
    @Override
    public int getItemCount() {
        // The null check covers any call made before the first upDataList.
        return items == null ? 0 : items.size();
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTvDate,mTvReason,mTvTime,mTvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.adapter_show_shut_list_item_date);
            mTvReason = itemView.findViewById(R.id.adapter_show_shut_list_item_reason);
            mTvTime = itemView.findViewById(R.id.adapter_show_shut_list_item_time);
            mTvName = itemView.findViewById(R.id.adapter_show_shut_list_item_name);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
