/*
 * Lists strings as rows reading "item - task_name", followed by exactly one footer row. The host
 * calls updataList to supply the items, a count and the task name, which refreshes the whole list;
 * until then items is null and the adapter reports zero rows. getItemViewType marks the last
 * position as the footer, and onCreateViewHolder and onBindViewHolder switch on that to build and
 * bind an ItemViewHolder or a FootViewHolder. Row taps go to the listener set through
 * setOnItemClickListener, carrying the position and the item string.
 */
package com.example.tjhd.progress_fill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class progtess_list_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<String> items;
    /**
     * Stored by updataList and read only when the footer is bound.
     */
    private int mCount;
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private String task_name;

    public progtess_list_Adapter(Context context){
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);

    }

    public void updataList(ArrayList<String> items, int count,String task_name){
        // A null argument becomes an empty list, so getItemCount then returns 1 and only the
        // footer shows.
        this.items = items == null ? new ArrayList<String>() : items;
        this.mCount = count;
        this.task_name=task_name;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType==TYPE_ITEM){
            // Inflating with attachToRoot false lets RecyclerView attach the view itself while
            // still resolving layout params against the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progtess_list, parent, false);
            progtess_list_Adapter.ItemViewHolder ItemViewHolder = new progtess_list_Adapter.ItemViewHolder(view);
            return ItemViewHolder;
        }else  if (viewType == TYPE_FOOTER) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            progtess_list_Adapter.FootViewHolder footViewHolder = new progtess_list_Adapter.FootViewHolder(footView);
            return footViewHolder;
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be set before any item row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener mListener;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(int position,String name);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof progtess_list_Adapter.ItemViewHolder){
            // Only the first row shows mView. Both states are set explicitly because holders are
            // recycled between positions.
            if (position==0){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).mTv_name.setText(items.get(position)+" - "+task_name);

            // A fresh listener is attached on each bind and captures that bind's position; with
            // items [A, B], tapping row 1 reports (1, "B").
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position,items.get(position));
                }
            });
        } else {
            // Both branches clear the footer text and hide its progress bar, so the footer stays
            // blank for any mCount.
            if (mCount == 0 || mCount < 29) {
                FootViewHolder footViewHolder = (progtess_list_Adapter.FootViewHolder) holder;
                footViewHolder.mTv.setText("");
                footViewHolder.mProgressBar.setVisibility(View.GONE);
            } else {
                FootViewHolder footViewHolder = (progtess_list_Adapter.FootViewHolder) holder;
                footViewHolder.mTv.setText("");
                footViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns text in the "yyyy-MM-dd hh:mm:ss" pattern into "year-month-day" without zero padding;
     * "" and the literal "null" return "".
     */
    private String init_time(String time) {
        String date_str = "";
        if (time.equals("") || time.equals("null")) {
            date_str = "";
        } else {

            String string_data = time;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // 注意格式需要与上面一致，不然会出现异常
            Date date = null;
            try {
                date = format.parse(string_data);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar gc = new GregorianCalendar();
            gc.setTime(date);//time是你要转换的时间

            // Calendar.MONTH counts from zero, hence the +1; with no padding, month 3 and day 5
            // print as "-3-5".
            date_str = gc.get(Calendar.YEAR) + "-"+(gc.get(Calendar.MONTH)+1) + "-" + gc.get(Calendar.DAY_OF_MONTH);
        }

        return date_str;
    }

    @Override
    public int getItemCount() {

        // Adds one slot for the footer, so 3 items give 4 rows.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 items, position 3 plus 1 equals 4, so it
        // returns TYPE_FOOTER.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the footer's progress bar and text, which onBindViewHolder clears and hides.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

    /**
     * Holds the row's label and the extra view that only position 0 shows.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView=itemView.findViewById(R.id.adapter_progtess_list_view);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_progtess_list_tv);
        }
    }
}
