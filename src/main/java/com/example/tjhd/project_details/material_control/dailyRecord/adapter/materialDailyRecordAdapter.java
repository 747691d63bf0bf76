/*
 * Lays days and month titles out in one RecyclerView whose positions mix the two. Titles sit in a
 * SparseArray keyed by adapter position and days sit in dataList. dataIndex maps a day's adapter
 * position back to its list index by subtracting the titles before it. getItemViewType picks the
 * row kind from the title map, and the span lookup set in onAttachedToRecyclerView makes each
 * title fill a whole grid row. A tap on a day reports its data index and date to the listener.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.GridItem;

import java.util.List;

/**
 * The material log as a calendar grid: one cell a day (day of month, weekday, the day's status,
 * 今天 on today) and month title rows spanning the grid at the adapter positions given to addTitle.
 */
public class materialDailyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DAY = 1;

    /**
     * Keyed by adapter position, not data index, so each title pushes every later day one position
     * on.
     */
    private final SparseArray<String> titles = new SparseArray<>();
    private final Context mContext;
    /**
     * Held by reference, and getItemCount reads its size on each call, so added days show only
     * after the caller notifies the adapter.
     */
    private final List<GridItem> dataList;
    private OnItemDateClickListener mListener;

    public materialDailyRecordAdapter(Context context, List<GridItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public interface OnItemDateClickListener {
        void onItemDateClick(int position, String date);
    }

    public void setOnItemDateClickListener(OnItemDateClickListener listener) {
        this.mListener = listener;
    }

    /** A title row at the adapter position pos (titles before it included). */
    public void addTitle(int pos, String title) {
        // The same position twice keeps only the last title, and nothing here notifies the
        // RecyclerView.
        titles.put(pos, title);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_title, parent, false)) {
            };
        }
        return new DayVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_material_daily_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TextView) holder.itemView.findViewById(R.id.tv_grid_item_title)).setText(titles.get(position));
            return;
        }
        GridItem item = dataList.get(dataIndex(position));
        DayVH vh = (DayVH) holder;
        vh.mDay.setText(item.getDay());
        vh.mWeek.setText(item.getWeek());
        vh.mToday.setText(item.isToday() ? "今天" : "");
        // getType must not be null, since the colour choice below calls equals on it.
        vh.mStatus.setText(item.getType());
        // 正常 green, 预警/延迟 orange, others grey.
        String color = item.getType().equals("正常") ? "#4DE8C8"
                : item.getType().equals("预警") || item.getType().equals("延迟") ? "#FFA200" : "#999999";
        vh.mStatus.setTextColor(Color.parseColor(color));
        // Worked out at bind time and captured, so the listener gets the bound day's data index,
        // not its adapter position.
        int index = dataIndex(position);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemDateClick(index, item.getDate());
        });
    }

    /** The data index of an adapter position: the position less the titles before it. */
    private int dataIndex(int position) {
        // Counts title keys strictly below position. With titles at 0 and 8, position 5 has one
        // before it and maps to index 4, while position 9 has two and maps to index 7.
        int before = 0;
        for (int i = 0; i < titles.size(); i++) {
            if (titles.keyAt(i) < position) before++;
        }
        return position - before;
    }

    @Override
    public int getItemCount() {
        // One row per day plus one per title, so every title position must fall below this total
        // for its row to be reached.
        return dataList.size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return titles.get(position) != null ? TYPE_TITLE : TYPE_DAY;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must already hold a GridLayoutManager when this adapter is set, because
        // the cast and the call below need one.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title takes every span, so it always starts a fresh row and the next day
                // begins at column 0.
                return getItemViewType(position) == TYPE_TITLE ? manager.getSpanCount() : 1;
            }
        });
    }

    static class DayVH extends RecyclerView.ViewHolder {
        TextView mDay, mWeek, mToday, mStatus;

        DayVH(View itemView) {
            super(itemView);
            mDay = itemView.findViewById(R.id.adapter_material_daily_record_item_day);
            mWeek = itemView.findViewById(R.id.adapter_material_daily_record_item_week);
            mToday = itemView.findViewById(R.id.adapter_material_daily_record_item_today);
            mStatus = itemView.findViewById(R.id.adapter_material_daily_record_item_status);
        }
    }
}
