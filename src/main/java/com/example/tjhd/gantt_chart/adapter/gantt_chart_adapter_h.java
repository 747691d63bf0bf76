/*
 * Draws one column per GridItem in a Gantt chart's day strip, showing the day and weekday and
 * colouring the column by the day's state. Each column falls into exactly one of four cases,
 * checked in order: today, a "shut" day, a "plan_end" day, or a normal day. Today wins even if its
 * type is also set. The mTag given at construction decides whether shut days show an extra image
 * and whether tapping one opens a dialog with its content.
 */
package com.example.tjhd.gantt_chart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.GridItem;

import java.util.ArrayList;

public class gantt_chart_adapter_h extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    private ArrayList<GridItem> items;
    private OnItemClickListener mListener;
    private LayoutInflater inflater;



    /**
     * Compared against "施工进度" both when binding and when handling clicks; it must not be null,
     * since equals is called on it.
     */
    private String mTag;

    public gantt_chart_adapter_h(Context mContext , String mTag) {
        this.mContext = mContext;
        this.mTag = mTag;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * A null list is replaced by an empty one; otherwise the list is held by reference.
     */
    public void updataList(ArrayList<GridItem> list) {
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
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gantt_chart_h, parent, false);
            holder = new ItemViewHolder(headerView);


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int Position) {
        if (holder instanceof ItemViewHolder) {
            GridItem mItems = items.get(Position);
            ((ItemViewHolder) holder).mTv_day.setText(mItems.getDay());
            ((ItemViewHolder) holder).mTv_week.setText(mItems.getWeek());


            // For any day that is not today, type must be non-null, because equals is called on
            // it.
            String type = mItems.getType();


            // Every branch sets the content text, the day colour, both backgrounds and the image
            // visibility, so a recycled column never keeps styling from the day it showed before.
            if (mItems.isToday()) {   //今日
                ((ItemViewHolder) holder).mTv_content.setText("今日");
                ((ItemViewHolder) holder).mTv_day.setTextColor(Color.parseColor("#ffffff"));
                ((ItemViewHolder) holder).mRelative.setBackgroundColor(Color.parseColor("#FFFE9040"));
                ((ItemViewHolder) holder).mLinear.setBackgroundColor(Color.parseColor("#FFF4F4F4"));
                ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);

            } else if (type.equals("shut")) {  //停工
                ((ItemViewHolder) holder).mTv_content.setText("");
                ((ItemViewHolder) holder).mTv_day.setTextColor(Color.parseColor("#FF333333"));
                ((ItemViewHolder) holder).mRelative.setBackgroundColor(Color.parseColor("#FFFFDCDD"));
                ((ItemViewHolder) holder).mLinear.setBackgroundColor(Color.parseColor("#FFFFDCDD"));
                // On shut days the image appears only when mTag is "施工进度".
                if (mTag.equals("施工进度")){
                    ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
                }


            } else if (type.equals("plan_end")) {  //完成时间
                ((ItemViewHolder) holder).mTv_content.setText("计划\n结束");
                ((ItemViewHolder) holder).mTv_day.setTextColor(Color.parseColor("#ffffff"));
                ((ItemViewHolder) holder).mRelative.setBackgroundColor(Color.parseColor("#FFFF5050"));
                ((ItemViewHolder) holder).mLinear.setBackgroundColor(Color.parseColor("#FFF4F4F4"));
                ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);


            } else {   //正常

                ((ItemViewHolder) holder).mTv_content.setText("");
                ((ItemViewHolder) holder).mTv_day.setTextColor(Color.parseColor("#FF333333"));
                ((ItemViewHolder) holder).mRelative.setBackgroundColor(Color.parseColor("#FFF4F4F4"));
                ((ItemViewHolder) holder).mLinear.setBackgroundColor(Color.parseColor("#FFF4F4F4"));
                ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);

            }




            // The listener captures mItems and type, so a tap reads the data of the day this view
            // was bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do something only for shut days under the "施工进度" tag; every other
                    // column ignores clicks.
                    if (mTag.equals("施工进度")){
                        if (type.equals("shut")){
                            String content = mItems.getContent();
                            // content must be non-null here. An empty string means no dialog. Any
                            // other text is passed to Util.show_remind_Dialog with the title
                            // "停工原因" and the button text "知道了".
                            if (!content.equals("")){
                                Util.show_remind_Dialog(mContext,"停工原因",content,"知道了");
                            }
                        }

                    }


                }
            });


        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_week;
        TextView mTv_day;
        LinearLayout mLinear;
        ImageView mImage;
        TextView mTv_content;
        RelativeLayout mRelative;

        public ItemViewHolder(View view) {
            super(view);
            mTv_week = (TextView) view.findViewById(R.id.adapter_gantt_chart_h_week);
            mTv_day = (TextView) view.findViewById(R.id.adapter_gantt_chart_h_day);
            mLinear = (LinearLayout) view.findViewById(R.id.adapter_gantt_chart_h_linear);
            mImage = (ImageView) view.findViewById(R.id.adapter_gantt_chart_h_image);
            mTv_content = (TextView) view.findViewById(R.id.adapter_gantt_chart_h_tv);
            mRelative = (RelativeLayout) view.findViewById(R.id.adapter_gantt_chart_h_relative);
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
        // Zero until updataList has run.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int Position) {
        return TYPE_ITEM;
    }


}
