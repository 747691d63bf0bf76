/*
 * Shows a list of month sections, each with a month label over a seven-column grid of day cells
 * that a nested BuilderDiaryDayAdapter fills. upDataList supplies the monthBean list. On each
 * bind, the month's dateBean list goes to that row's day adapter, and a click callback is attached
 * that forwards the tapped day's date string to the listener set through setOnItemClickListener.
 */
package com.example.tjhd.project_details.builder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.builder.data.monthBean;

import java.util.ArrayList;

public class BuilderDiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until upDataList is first called; getItemCount reports 0 in that state.
     */
    private ArrayList<monthBean> items;

    private Context mContext;
    private static final int TYPE_ITEM = 0;
    // 条目的点击事件
    private OnItemClickListener mListener;

    public BuilderDiaryAdapter(Context context){
        this.mContext = context;
    }

    //修改数据
    public void upDataList(ArrayList<monthBean> items) {
        // A null argument becomes an empty list, so binding and counting work on a real list after
        // any call.
        if (items == null)
            items = new ArrayList<>();
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM: {
                // Inflated with a null root, so the layout params declared on the layout's root
                // element are not applied here.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_builder_diary_item, null, false);
                return new ItemViewHolder(view);
            }
        }
        // Reached only for a view type other than TYPE_ITEM, and getItemViewType returns TYPE_ITEM
        // for every position.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTvMonth.setText(items.get(position).getMonth());
            // Replacing the nested adapter's list on every bind makes a recycled row show the new
            // month's days rather than the old ones.
            itemViewHolder.mAdapter.upDataList(items.get(position).getArrayList());
            // The lambda reads mListener when a day is tapped, not when it is bound, so a listener
            // set after binding still receives the date.
            itemViewHolder.mAdapter.setOnItemClickListener(s->mListener.onItemClick(s));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    //item布局id赋值
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvMonth;
        RecyclerView mRecycler;
        BuilderDiaryDayAdapter mAdapter;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvMonth = itemView.findViewById(R.id.adapter_builder_diary_item_month);
            mRecycler = itemView.findViewById(R.id.adapter_builder_diary_item_recycler);
            // Seven columns per row, so the month's day list wraps every seven entries; the eighth
            // entry starts the second row.
            mRecycler.setLayoutManager(new GridLayoutManager(mContext,7));
            // Created once per holder and reused across binds; only its data changes.
            mAdapter = new BuilderDiaryDayAdapter(mContext);
            // Starts empty until onBindViewHolder supplies the month's days.
            mAdapter.upDataList(null);
            mRecycler.setAdapter(mAdapter);
        }
    }
    //定义接口
    public interface OnItemClickListener {
        void onItemClick(String date);
    }

    /**
     * Receives the date string of whichever day cell was tapped in any month row.
     */
    public void setOnItemClickListener(BuilderDiaryAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
