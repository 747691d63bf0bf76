/*
 * Backs a row of tab labels in which a selected tab is shown dark and bold with its indicator view
 * visible, and other tabs grey and normal. The caller fills it with upDataList and registers a
 * listener. Tapping a tab marks only that item selected in the shared list, reports it to the
 * listener and rebinds every row. Each cell is sized to a quarter of the RecyclerView's width.
 */
package com.example.tjhd.fragment.bid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.fragment.project.TabItemData;

import java.util.ArrayList;

public class BidListTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private static final int TYPE_ITEM = 0;
    /**
     * Null until upDataList runs, and getItemCount treats null as zero rows. The list is kept by
     * reference, so clicks change the selection flags on the caller's TabItemData objects.
     */
    private ArrayList<TabItemData> items;
    private OnItemClickListener mListener;

    public BidListTabAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void upDataList(@Nullable ArrayList<TabItemData> list) {
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_project_tab_item, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
            // The parent's current width is split in four; for example, a 1080 px parent gives 270
            // px per tab.
            int Width = parent.getWidth();
            itemViewHolder.itemView.getLayoutParams().width = Width / 4;
            return itemViewHolder;
        } else return null;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            TabItemData item = items.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.mTvContent.setText(item.getContent());
            viewHolder.mTvContent.setTextColor(Color.parseColor(item.isSelect() ? "#1C1C1E" : "#666666"));
            viewHolder.mTvContent.setTypeface(Typeface.defaultFromStyle(item.isSelect() ? Typeface.BOLD : Typeface.NORMAL));
            viewHolder.mView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
            // The click uses the position captured at bind time; it stays current because
            // notifyDataSetChanged rebinds every row after each selection. The listener is called
            // without a null check, so setOnItemClickListener must be called before any tab is
            // tapped.
            holder.itemView.setOnClickListener(v -> {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(i == position);
                }
                mListener.onItemClick(position, items.get(position));
                notifyDataSetChanged();
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabItemData item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    //----------------------------------------------------------------------------------------------

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTvContent, mTvNumber;
        View mView;
        ImageView mImageView;

        @SuppressLint("WrongViewCast")
        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.main_fragment_project_tab_item_content);
            mTvNumber = itemView.findViewById(R.id.main_fragment_project_tab_item_number);
            mView = itemView.findViewById(R.id.main_fragment_project_tab_item_view);
            mImageView = itemView.findViewById(R.id.main_fragment_project_tab_item_image);
            // The count and image views in this layout are always hidden here, leaving only the
            // text and the indicator.
            mTvNumber.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        }
    }
}
