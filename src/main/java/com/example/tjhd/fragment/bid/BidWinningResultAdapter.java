/*
 * Shows score rows side by side, each cell holding a title, the winning bidder's score and the
 * user's score. Each cell's width is derived from the container width passed to upDataList and
 * from the row count, so upDataList must supply both before any cells are created.
 */
package com.example.tjhd.fragment.bid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class BidWinningResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<WinningResult> items;
    /**
     * Container width in pixels, 0 until a caller passes the measured width.
     */
    int width;
    //每个item类型的标识
    private static final int TYPE_ITEM = 0;//标识评分项的类型

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mMiddleScoreTv;
        TextView mMyScoreTv;

        public ItemViewHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.bid_winning_result_item_title);
            mMiddleScoreTv = view.findViewById(R.id.bid_winning_result_item_middle_score);
            mMyScoreTv = view.findViewById(R.id.bid_winning_result_item_my_score);

        }
    }

    public BidWinningResultAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void upDataList(ArrayList<WinningResult> list, int width) {
        this.items = list == null ? new ArrayList<WinningResult>() : list;
        this.width = width;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            //RecyclerView的ViewHolder
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.bid_winning_result_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);

            //设置View的宽度
            int w = items.size() == 3 ? width / 3 : width / 3 - 30;
            // Three rows get exactly a third of the width each, and any other count gets a third
            // less 30, so with a width of 900 three rows take 300 each and four rows take 270
            // each. The size is fixed when the holder is created, using the items and width
            // current at that moment.
            holder.itemView.getLayoutParams().width = w;

            return holder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, int position) {
        if (holders instanceof ItemViewHolder) {
            WinningResult item = items.get(position);

            ItemViewHolder holder = (ItemViewHolder) holders;

            holder.mTitleTv.setText(item.getTitle());
            holder.mMiddleScoreTv.setText(item.getMiddle_score());
            holder.mMyScoreTv.setText(item.getMy_score());


        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same cell layout.
        return TYPE_ITEM;
    }

}
