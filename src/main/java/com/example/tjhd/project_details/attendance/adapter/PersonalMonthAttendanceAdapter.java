/*
 * Lists one person's daily attendance for a month, with one row per JSON object string. Each bind
 * parses its own string and reads clock_day, clock_in_time, clock_out_time and man_hour in that
 * order. An empty clock-in or clock-out time is shown as "缺卡" in red. A non-empty time is passed
 * through DateUtils.changeTime before it is displayed.
 */
package com.example.tjhd.project_details.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.attendance.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMonthAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private ArrayList<String> items;
    private Context mContext;

    public PersonalMonthAttendanceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Items are raw JSON object strings, and parsing is deferred to each bind, so a malformed
     * entry affects only its own row. Null becomes an empty list.
     */
    public void updataList(ArrayList<String> list) {
        if (list == null) list = new ArrayList<>();
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_personal_month_attendance_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // These defaults apply to any field not reached before a parse failure: empty text in
            // the normal #333333 colour.
            String day = "", clock_in_time_str = "", clock_out_time_str = "", worked = "";
            String startTimeColor = "#333333", endTimeColor = "#333333";
            try {
                JSONObject object = new JSONObject(items.get(position));
                day = object.getString("clock_day");
                clock_in_time_str = object.getString("clock_in_time");
                // An empty time means no punch, so the row shows "缺卡" in #FF5050 rather than an
                // empty cell, and changeTime is not called on it.
                if (clock_in_time_str.equals("")) {
                    clock_in_time_str = "缺卡";
                    startTimeColor = "#FF5050";
                } else {
                    clock_in_time_str = DateUtils.changeTime(clock_in_time_str);
                }

                clock_out_time_str = object.getString("clock_out_time");
                if (clock_out_time_str.equals("")) {
                    clock_out_time_str = "缺卡";
                    endTimeColor = "#FF5050";
                } else {
                    clock_out_time_str = DateUtils.changeTime(clock_out_time_str);
                }
                worked = object.getString("man_hour");

            } catch (JSONException e) {
                // Keep whatever fields were read before the failure
            }
            // Fields are read in order, so a failure keeps the earlier ones. If man_hour is
            // missing, the date and both times show but the total is empty; if clock_day is
            // missing, the whole row is blank. All four views are set on every bind, so a recycled
            // row never shows stale values.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTvDate.setText(day);
            itemViewHolder.mTvStart.setText(clock_in_time_str);
            itemViewHolder.mTvStart.setTextColor(Color.parseColor(startTimeColor));
            itemViewHolder.mTvEnd.setText(clock_out_time_str);
            itemViewHolder.mTvEnd.setTextColor(Color.parseColor(endTimeColor));
            itemViewHolder.mTvTotal.setText(worked);
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDate;
        TextView mTvStart;
        TextView mTvEnd;
        TextView mTvTotal;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.adapter_personal_month_attendance_item_date);
            mTvStart = itemView.findViewById(R.id.adapter_personal_month_attendance_item_start);
            mTvEnd = itemView.findViewById(R.id.adapter_personal_month_attendance_item_end);
            mTvTotal = itemView.findViewById(R.id.adapter_personal_month_attendance_item_total);
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String day);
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
