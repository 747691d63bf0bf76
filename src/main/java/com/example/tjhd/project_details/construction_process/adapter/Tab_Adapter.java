/*
 * Shows a vertical list of text tabs and highlights the one whose text equals the selected string.
 * updataList replaces the items and the selection; tapping a row makes its text the selection,
 * reports its position to the listener and rebinds every row so the highlight moves. Selection is
 * kept by text rather than position, so tabs with equal text are highlighted together.
 */
package com.example.tjhd.project_details.construction_process.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class Tab_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private static final int TYPE_ITEM = 0;

    /**
     * Called without a null check on every tap, so it has to be set before any row can be clicked.
     */
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private LayoutInflater inflater;
    private ArrayList<String> items;
    /**
     * Compared against each row's text in onBindViewHolder, so it must be non-null whenever rows
     * are bound.
     */
    private String selected;

    public Tab_Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<String> mListdatas, String select) {
        // A null list becomes an empty one so binding and counting always have a list.
        items = mListdatas == null?new ArrayList<>():mListdatas;
        selected = select;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        LinearLayout mLinear;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.adapter_tab_item_tv);
            mLinear = itemView.findViewById(R.id.adapter_tab_item_linear);
            mView = itemView.findViewById(R.id.adapter_tab_item_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns TYPE_ITEM, so this branch handles every row.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tab_item, parent, false);
            return new ItemViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            String text = items.get(position);
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            holder1.mTv.setText(text);

            // Example: items "A","B","A" with selected "A" highlight positions 0 and 2 in blue on
            // grey with the indicator visible; "B" gets grey text on white.
            if(selected.equals(text)){
                ((ItemViewHolder) holder).mTv.setTextColor(Color.parseColor("#409dfe"));
                ((ItemViewHolder) holder).mLinear.setBackgroundColor(Color.parseColor("#f4f4f4"));
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mTv.setTextColor(Color.parseColor("#999999"));
                ((ItemViewHolder) holder).mLinear.setBackgroundColor(Color.parseColor("#ffffff"));
                ((ItemViewHolder) holder).mView.setVisibility(View.INVISIBLE);
            }

            // The listener captures the position and text from this bind; every tap triggers a
            // full rebind, which refreshes them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes first, the listener is told the position, and the full
                    // rebind then redraws all highlights.
                    selected = text;
                    mListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updataList has supplied a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
