/*
 * Drives a day grid for attendance statistics, where each GridItem becomes a cell showing its day,
 * weekday, a "今天" marker for today and a coloured status tag. The cell whose date equals
 * SelectedDay gets the highlighted background. A tap toggles SelectedDay, redraws every cell so
 * that only one stays highlighted, and reports the new selection and the item's content to the
 * registered listener. Selection only changes while a listener is set, so setOnItemClickListener
 * must be called for taps to do anything.
 */
package com.example.tjhd.project_details.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.GridItem;

import java.util.ArrayList;

public class AttendanceStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private ArrayList<GridItem> items;
    private Context mContext;
    /**
     * Holds the date of the highlighted cell and is compared with GridItem.getDate(); the empty
     * string means nothing is selected.
     */
    private String SelectedDay = "";

    public AttendanceStatisticsAdapter(Context context) {

        mContext = context;
    }

    /**
     * The caller supplies the selection together with the data, so a refresh can keep or reset the
     * highlighted day; a null list becomes empty.
     */
    public void updataList(ArrayList<GridItem> list, String selectedDay) {
        if (list == null) list = new ArrayList<>();
        items = list;
        this.SelectedDay = selectedDay;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_TITLE, so this branch always runs and the null
        // return is never reached.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_management_the_log, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final GridItem gridItem = items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mDayTv.setText(gridItem.getDay());
            itemViewHolder.mWeekTv.setText(gridItem.getWeek());


            if (gridItem.isToday()) {
                itemViewHolder.mToDayTv.setText("今天");
                itemViewHolder.mToDayTv.setTextColor(Color.parseColor("#409dfe"));
            } else {
                itemViewHolder.mToDayTv.setText("");
            }

            // An empty type hides the tag. The three known statuses each get their own text and
            // background colours; any other non-empty type is still shown but keeps the
            // white-on-white defaults.
            if (!gridItem.getType().equals("")) {
                String mTextColor = "#FFFFFF";
                String mBackColor = "#FFFFFF";
                if (gridItem.getType().equals("正常")) {
                    mTextColor = "#4DE8C8";
                    mBackColor = "#DBFAF4";
                } else if (gridItem.getType().equals("缺勤")) {
                    mTextColor = "#FF5050";
                    mBackColor = "#FFDCDC";
                } else if (gridItem.getType().equals("缺卡")) {
                    mTextColor = "#FFA200";
                    mBackColor = "#FFECCC";
                }

                itemViewHolder.mTagTv.setVisibility(View.VISIBLE);
                itemViewHolder.mTagTv.setText(gridItem.getType());
                itemViewHolder.mTagTv.setTextColor(Color.parseColor(mTextColor));
                itemViewHolder.mTagTv.setBackgroundColor(Color.parseColor(mBackColor));
            } else {
                itemViewHolder.mTagTv.setVisibility(View.GONE);
            }

            // Every cell is rebound after a tap, so this comparison alone decides which single
            // cell uses the project_lan background; all others get project_hui.
            if (SelectedDay.equals(gridItem.getDate())) {
                itemViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.project_lan);
            } else {
                itemViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.project_hui);
            }
            // The listener captures this bind's position and gridItem. That holds because each tap
            // calls notifyDataSetChanged, which rebinds all cells with fresh values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {

                        // Clicking the selected day again clears the selection
                        if (SelectedDay.equals(gridItem.getDate())) {
                            SelectedDay = "";
                        } else {
                            SelectedDay = gridItem.getDate();
                        }

                        // The redraw comes before the callback, so the highlight is already
                        // updated when the listener runs. day is passed as "" when the tap cleared
                        // the selection: tapping the same date twice sends that date, then "".
                        notifyDataSetChanged();
                        mListener.onItemClick(position, SelectedDay,gridItem.getContent());

                    }
                }
            });
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mToDayTv;
        TextView mDayTv;
        TextView mTypeTv;
        TextView mTagTv;
        TextView mWeekTv;

        RelativeLayout mRelativeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mDayTv = itemView.findViewById(R.id.item_grid_management_the_log_day);
            mToDayTv = itemView.findViewById(R.id.item_grid_management_the_log_today);
            mTypeTv = itemView.findViewById(R.id.item_grid_management_the_log_type);
            mWeekTv = itemView.findViewById(R.id.item_grid_management_the_log_week);
            mRelativeLayout = itemView.findViewById(R.id.item_grid_management_the_log_linearlayout);
            mTagTv = itemView.findViewById(R.id.item_grid_management_the_log_dj_type);

            // mTypeTv is cleared once here and never written in onBindViewHolder; the status text
            // goes to mTagTv instead.
            mTypeTv.setText("");
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String day,String json);
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }
}
