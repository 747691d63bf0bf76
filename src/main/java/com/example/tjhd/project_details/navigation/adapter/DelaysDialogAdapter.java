/*
 * Lists delayed tasks in a RecyclerView, one row per JSON object passed to updataList. Each row
 * reads "name" and "delay_progress" and renders them as HTML, with only the delay part in red.
 * Every position uses the same single view type and layout.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.content.Context;
import android.text.Html;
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

public class DelaysDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private ArrayList<JSONObject> items;
    private Context mContext;

    //构造方法
    public DelaysDialogAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the backing list by reference, turning null into an empty list, then redraws every
     * row. Until the first call the list is null, and getItemCount reports 0.
     */
    public void updataList(ArrayList<JSONObject> datas) {
        items = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_delays_dialog_item, parent, false);
            return new DelaysDialogAdapter.mItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DelaysDialogAdapter.mItemViewHolder) {
            JSONObject object = items.get(position);
            String name = Utils_Json.getStrVal(object, "name");
            String delay_progress = Utils_Json.getStrVal(object, "delay_progress");

            // Built as HTML so Html.fromHtml can color only the delay part. For name "A" and
            // delay_progress "20" the row reads "[A] 任务 延迟20%", with "延迟20%" in red.
            String str = "[" + name + "] 任务 " + "<font color='#FF5050'>延迟" + delay_progress + "%</font>";
            ((DelaysDialogAdapter.mItemViewHolder) holder).mContentTv.setText(Html.fromHtml(str));
        }
    }

    public class mItemViewHolder extends RecyclerView.ViewHolder {
        TextView mContentTv;

        public mItemViewHolder(View itemView) {
            super(itemView);

            //初始化控件
            mContentTv = itemView.findViewById(R.id.adapter_delays_dialog_item_tv);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
