/*
 * Lists screening choices as rows showing a label and its count, and marks selected rows with a
 * highlight colour and a check image. upDataList supplies the rows, and each tap is passed
 * straight to the OnItemClickListener with the row's position and data. The adapter never changes
 * a select flag itself. The listener has to update the list and call upDataList for a new
 * selection to appear.
 */
package com.example.tjhd.fragment.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.fragment.project.TabItemData;

import java.util.ArrayList;

public class ScreeningPopViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    private ArrayList<TabItemData> items;
    private OnItemClickListener mListener;

    public ScreeningPopViewAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * A null list becomes empty; otherwise the caller's list is kept by reference.
     */
    public void upDataList(ArrayList<TabItemData> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_screening_pop_view_item, parent, false);
            holder = new ItemViewHolder(headerView);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int Position) {
        if (holder instanceof ItemViewHolder) {
            // Text is the content, two spaces, then the number. Selected rows get the other text
            // colour and a visible check. Unselected rows hide the check with INVISIBLE, so the
            // text keeps its place.
            TabItemData mTabItemData = items.get(Position);
            ((ItemViewHolder) holder).mTvContent.setText(mTabItemData.getContent() + "  " + mTabItemData.getNumber());
            ((ItemViewHolder) holder).mTvContent.setTextColor(Color.parseColor(mTabItemData.isSelect() ? "#409DFE" : "#1C1C1E"));

            ((ItemViewHolder) holder).mImageView.setVisibility(mTabItemData.isSelect() ? View.VISIBLE : View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener must have been set through setOnItemClickListener before a row is
                    // tapped.
                    mListener.onItemClick(Position, mTabItemData);
                }
            });


        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        ImageView mImageView;

        public ItemViewHolder(View view) {
            super(view);
            mTvContent = (TextView) view.findViewById(R.id.adapter_screening_pop_view_item_content);
            mImageView = (ImageView) view.findViewById(R.id.adapter_screening_pop_view_item_yes);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, TabItemData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // Zero until upDataList runs.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int Position) {
        return TYPE_ITEM;
    }


}
