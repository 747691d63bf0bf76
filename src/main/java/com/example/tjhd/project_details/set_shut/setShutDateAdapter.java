/*
 * Draws the calendar cells built by setShutDateActivity. A null entry is a hidden padding cell;
 * every other entry is a day whose text colour and background follow its stop, report, selected
 * and optional flags. Tapping a day that is neither stop nor report and is optional flips its
 * selected flag in the shared list, redraws that cell, and reports the date and new state through
 * OnItemClickListener. The activity uses that callback to update its tag list. The listener must
 * be set before any tap, because the click handler calls it without a null check.
 */
package com.example.tjhd.project_details.set_shut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

public class setShutDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<shutDateBean> items;
    private final static int TYPE_ITEM = 0;
    private OnItemClickListener mListener;

    public setShutDateAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null becomes an empty list. A non-null list is stored as given, so the activity's mGridData
     * and this adapter share the same beans.
     */
    public void upDataList(List<shutDateBean> list) {
        this.items = list == null ? new ArrayList<shutDateBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_ITEM is ever returned by getItemViewType, so the null return is not reached.
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_set_shut_day_item, parent, false);
            return new ItemViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            shutDateBean dateBean = items.get(position);
            // Padding cells from getDate are hidden rather than removed, so later positions keep
            // their weekday columns.
            if (dateBean == null) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                // Stop and report days always get the unselected background. The stop label shows
                // only for stop days, and the day text is red only for an optional stop day and
                // grey in every other case.
                if (dateBean.isStop() || dateBean.isReport()) {
                    ((ItemViewHolder) holder).mTvStop.setVisibility(dateBean.isStop() ? View.VISIBLE : View.INVISIBLE);
                    if (dateBean.isOptional()) {
                        ((ItemViewHolder) holder).mTvDay.setTextColor(mContext.getResources().getColor(dateBean.isStop() ? R.color.cF03939 : R.color.cCCCCCC));
                    }else {
                        ((ItemViewHolder) holder).mTvDay.setTextColor(mContext.getResources().getColor(R.color.cCCCCCC));
                    }
                    ((ItemViewHolder) holder).mRelative.setBackgroundResource(R.drawable.but_no_selected);
                } else {
                    ((ItemViewHolder) holder).mTvStop.setVisibility(View.INVISIBLE);
                    // A selected day gets the selected background with white text; the day number
                    // turns grey if the day is outside the selectable range.
                    if (dateBean.isSelected()) {
                        if (dateBean.isOptional()) {
                            ((ItemViewHolder) holder).mTvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            ((ItemViewHolder) holder).mTvDay.setTextColor(mContext.getResources().getColor(R.color.cCCCCCC));
                        }
                        ((ItemViewHolder) holder).mTvToday.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ItemViewHolder) holder).mRelative.setBackgroundResource(R.drawable.but_selected);
                    } else {
                        // An unselected day shows dark text when selectable and grey otherwise,
                        // with the unselected background.
                        if (dateBean.isOptional()) {
                            ((ItemViewHolder) holder).mTvDay.setTextColor(mContext.getResources().getColor(R.color.c222222));
                        } else {
                            ((ItemViewHolder) holder).mTvDay.setTextColor(mContext.getResources().getColor(R.color.cCCCCCC));
                        }
                        ((ItemViewHolder) holder).mTvToday.setTextColor(mContext.getResources().getColor(R.color.c409dfe));
                        ((ItemViewHolder) holder).mRelative.setBackgroundResource(R.drawable.but_no_selected);
                    }
                }
                ((ItemViewHolder) holder).mTvToday.setVisibility(dateBean.isToday() ? View.VISIBLE : View.INVISIBLE);
                ((ItemViewHolder) holder).mTvDay.setText(dateBean.getDay());
                // The handler uses the position captured at bind time. dateBean is the same object
                // as items.get(position), so after setSelected, dateBean.isSelected() already
                // returns the new value passed to the listener.
                holder.itemView.setOnClickListener(v -> {
                    if (!dateBean.isStop() && !dateBean.isReport()) {
                        if (dateBean.isOptional()) {
                            items.get(position).setSelected(!dateBean.isSelected());
                            notifyItemChanged(position);
                            mListener.onItemClick(dateBean.getDate(), dateBean.isSelected());
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String date, boolean isSelected);
    }

    @Override
    public int getItemCount() {
        // Guards against the adapter being read before upDataList has set a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //加载view的时候判断是什么类型的item，根据分类参数创建不同的view
        return TYPE_ITEM;
    }

    /**
     * Holds the cell views: day number, today marker, stop label and the background container.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDay;
        TextView mTvToday;
        TextView mTvStop;
        RelativeLayout mRelative;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvDay = itemView.findViewById(R.id.adapter_set_shut_day_item_tv);
            mRelative = itemView.findViewById(R.id.adapter_set_shut_day_item_relative);
            mTvStop = itemView.findViewById(R.id.adapter_set_shut_day_item_stop);
            mTvToday = itemView.findViewById(R.id.adapter_set_shut_day_item_today);
        }
    }

}
