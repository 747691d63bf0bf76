/*
 * Shows selectable tags as rounded text items. Binding writes each NavigationTag's name and paints
 * it blue or grey according to its selected flag. A tap flips that flag in place, redraws every
 * row and reports the tapped position to the listener given to setOnItemClickListener.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.navigation.data.NavigationTag;

import java.util.ArrayList;

public class NavigationTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private ArrayList<NavigationTag> items;
    private Context mContext;

    //构造方法
    public NavigationTagAdapter(Context context) {
        this.mContext = context;
    }

    public void updataList(ArrayList<NavigationTag> datas) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_tag_item, parent, false);
            return new NavigationTagAdapter.mItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NavigationTagAdapter.mItemViewHolder) {
            NavigationTag tag = items.get(position);

            ((NavigationTagAdapter.mItemViewHolder) holder).mContentTv.setText(tag.getName());
            // The style is reapplied on every bind so a recycled view never keeps the colors of
            // the tag it showed before.
            setBackgroundResource(tag.isSelected(), ((NavigationTagAdapter.mItemViewHolder) holder).mContentTv);

            ((NavigationTagAdapter.mItemViewHolder) holder).mContentTv.setOnClickListener(v -> {
                // The lambda captures position at bind time, and the full notifyDataSetChanged
                // rebinds every row, which refreshes the colors and the captured positions. The
                // flag is flipped on the shared NavigationTag object, so callers holding the list
                // see the change. mListener is called without a null test, so
                // setOnItemClickListener must be called before the first tap.
                items.get(position).setSelected(!tag.isSelected());
                notifyDataSetChanged();
                mListener.onItemClick(position);
            });
        }
    }

    /**
     * Selected tags get blue text on the blue rounded background; unselected tags get near-black
     * text on the grey one.
     */
    private void setBackgroundResource(boolean isSelected, TextView textView) {
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#409DFE"));
            textView.setBackgroundResource(R.drawable.a_blue_tw_round);
        } else {
            textView.setTextColor(Color.parseColor("#1C1C1E"));
            textView.setBackgroundResource(R.drawable.a_grey_tw_round);
        }
    }

    public class mItemViewHolder extends RecyclerView.ViewHolder {
        TextView mContentTv;

        public mItemViewHolder(View itemView) {
            super(itemView);

            //初始化控件
            mContentTv = itemView.findViewById(R.id.adapter_navigation_tag_item_tv);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 传递数据方法
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
