/*
 * Builds a header row of text cells, one per Gantt_title_bean, each sized by the bean's own dp
 * width, followed by one trailing spacer cell. updataList sets both the beans and mDp, the extra
 * width the spacer adds to a fixed 48 dp. dip2px converts every width from dp to pixels using the
 * screen density.
 */
package com.example.tjhd.gantt_chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.gantt_chart.bean.Gantt_title_bean;

import java.util.ArrayList;

public class gantt_chart_adapter_h_title extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_view = 1;

    private Context mContext;
    private ArrayList<Gantt_title_bean> items;
    private OnItemClickListener mListener;
    private LayoutInflater inflater;


    /**
     * Zero means the spacer's width is not set on bind and stays as the layout gives it.
     */
    private int mDp = 0;

    public gantt_chart_adapter_h_title(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * Passing 0 as dp leaves the spacer cell unsized on its next bind.
     */
    public void updataList(ArrayList<Gantt_title_bean> list , int dp) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        mDp = dp;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gantt_chart_h_title, parent, false);
            holder = new ItemViewHolder(headerView);


        } else  if (viewType == TYPE_view) {
            // The spacer inflates the same layout as normal cells and is told apart only by its
            // holder type.
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gantt_chart_h_title, parent, false);
            holder = new TYPE_viewViewHolder(headerView);
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int Position) {
        if (holder instanceof ItemViewHolder) {
            Gantt_title_bean gantt_h_title_bean = items.get(Position);
            String year_month = gantt_h_title_bean.getYear_month();
            // The bean's dp becomes the cell width in pixels, so each header cell can span a
            // different width.
            int dp = gantt_h_title_bean.getDp();



            ViewGroup.MarginLayoutParams LayoutParams = (ViewGroup.MarginLayoutParams) ((ItemViewHolder) holder).mTextview.getLayoutParams();
            LayoutParams.width = dip2px(mContext ,dp);
            ((ItemViewHolder) holder).mTextview.setLayoutParams(LayoutParams);



            ((ItemViewHolder) holder).mTextview.setText(year_month);

        }else {
            // Any holder that is not an ItemViewHolder is the trailing spacer. For example, with
            // mDp of 20 its width is 48 + 20 = 68 dp, which is 136 px at density 2.0.
            if (mDp != 0){
                ViewGroup.MarginLayoutParams LayoutParams = (ViewGroup.MarginLayoutParams) ((TYPE_viewViewHolder) holder).mTextview.getLayoutParams();
                LayoutParams.width = dip2px(mContext ,48 + mDp);
                ((TYPE_viewViewHolder) holder).mTextview.setLayoutParams(LayoutParams);

                ((TYPE_viewViewHolder) holder).mTextview.setText("");
            }

        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: adding 0.5 before the int cast makes
     * halves round up. For example, 30 dp at density 2.75 gives 82.5 + 0.5 = 83 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTextview;

        public ItemViewHolder(View view) {
            super(view);
            mTextview = (TextView) view.findViewById(R.id.adapter_gantt_chart_h_title_textview);


        }
    }

    public class TYPE_viewViewHolder extends RecyclerView.ViewHolder {
        TextView mTextview;

        public TYPE_viewViewHolder(View view) {
            super(view);
            mTextview = (TextView) view.findViewById(R.id.adapter_gantt_chart_h_title_textview);


        }
    }







    public interface OnItemClickListener {
        public void onItemClick(int position, String content);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // One extra position is reserved for the spacer, so an empty list still yields one cell,
        // while a list that was never set yields none.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position, equal to the size of items, is always the spacer; every earlier
        // position maps to the item at the same index.
        if (position + 1 == getItemCount()){
            return TYPE_view;
        }else {
            return TYPE_ITEM;
        }

    }


}
