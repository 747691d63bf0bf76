/*
 * Drives a list that always has three rows: the first two use the description layout and the last
 * is a footer. updataList stores a bean and a count and redraws the list. The count decides
 * whether the footer shows a loading text and spinner. Rows get a click handler only after a
 * listener has been set.
 */
package com.example.tjhd_hy.project.quality.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.quality.activity.adapter.bean.Quality_records_TypeBean;

/**
 * des      添加描述查看
 */
public class Add_descriptions_look_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private Quality_records_TypeBean mQuality_records_TypeBean;
    private int mCount;

    /**
     * These are the two view types returned by getItemViewType; onCreateViewHolder inflates a
     * layout for each and returns null for any other value.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private OnItemClickListener mListener;


    public Add_descriptions_look_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged makes every row bind again with the new values.
     */
    public void updataList(Quality_records_TypeBean mQuality_records_TypeBean, int count) {
        this.mQuality_records_TypeBean = mQuality_records_TypeBean;
        mCount = count;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_descriptions_look_adapter, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // The handler is attached only if setOnItemClickListener was called before this row
            // was bound.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        } else {
            // The footer shows "正在加载中..." with its spinner only when the count is 29 or more. With
            // 28 or 0, its text is cleared and its views are hidden.
            if (mCount != 0 && mCount >= 29) {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);
            } else {

                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 3, whatever updataList received.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 rows, position 2 gives 2 + 1 == 3 and becomes
        // TYPE_FOOTER, while positions 0 and 1 are items.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds the footer's spinner, text and container, looked up once when the holder is made.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int mDistance, String mData);
    }
}
