/*
 * Lists text operations in a RecyclerView and reports the tapped string to a listener set through
 * setOnItemClickListener. upDataList replaces the rows; each bind colours the label by its value
 * and shows an extra view only on the last row.
 */
package com.example.tjhd.project_details.change_negotiation.dialog.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class OperateSingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private ArrayList<String> items;

    // 更新数据源
    public void upDataList(ArrayList<String> list) {
        items = list;
        if(items == null){
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    //获取不同item类型
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
    // 创建View，被LayoutManager所用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.adapter_operate_single_select_item, null,false);
            return new ItemViewHolder(view);
        }
        return null;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // 如果是item类型
        if (viewHolder instanceof ItemViewHolder){
            String s = items.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.mTvName.setText(s);
            // Only an entry exactly equal to the literal 删除 is drawn in #E42121; every other entry
            // uses #222222.
            holder.mTvName.setTextColor(Color.parseColor(s.equals("删除") ? "#E42121":"#222222"));
            // Example: with three entries, only position 2 shows the view; positions 0 and 1 hide
            // it. Both states are set on each bind because holders are recycled.
            holder.mView.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
            // The click hands back the label text, not its position, so the listener decides what
            // to do by matching the string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(items.get(position));
                }
            });
        }
    }

    /**
     * Needs to be set before any row is tapped, because onClick calls it directly.
     */
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    /**
     * Receives the tapped row's label exactly as it was passed to upDataList.
     */
    public interface OnItemClickListener {
        void onItemClick(String s);
    }
    // 获取数据的数量
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    // 自定义的Item的ViewHolder，相当于一个Item中的控件都可以在这里进行定义
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        View mView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.adapter_operate_single_select_item_view);
            mTvName = itemView.findViewById(R.id.adapter_operate_single_select_item_name);
        }
    }
}
