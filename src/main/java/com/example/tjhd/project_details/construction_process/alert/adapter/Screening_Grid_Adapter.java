/*
 * Shows filter tags in a grid, with each tag's selected state kept in its own Screening_data type
 * flag. Tapping a tag flips that flag. In "单选" mode, tapping first clears every other selected
 * tag. After each tap all tags are redrawn, and only the names "质量验收" and "提醒/催办" are forwarded to
 * the listener. Call updataList, which sets the list and mode, before any tap.
 */
package com.example.tjhd.project_details.construction_process.alert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.alert.Screening_data;

import java.util.ArrayList;

public class Screening_Grid_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*
     * (条目)
     * */
    private Context mContext;//上下文

    /**
     * Taps change these elements in place, so the caller's list sees the new selection.
     */
    private ArrayList<Screening_data> items;//数据源

    private static final int TYPE_ITEM = 0;  //普通Item View

    private OnItemClickListener mListener;

    private LayoutInflater inflater;

    /**
     * Compared with "单选" when a tag is tapped. Any other value allows several tags to be selected
     * together.
     */
    private String mtype;


    public Screening_Grid_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list becomes empty, giving getItemCount 0.
     */
    public void updataList(ArrayList<Screening_data> items, String type) {
        //刷新数据
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        mtype = type;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断是哪种类型的item
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screening_grid_adapter, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final Screening_data screening_data = items.get(position);
            ((ItemViewHolder) holder).mTv.setText(screening_data.getName());
            // Selected tags get blue text and a bordered background. Unselected tags get dark grey
            // text and the plain background.
            if (screening_data.isType()) {
                ((ItemViewHolder) holder).mTv.setTextColor(Color.parseColor("#409DFE"));
                ((ItemViewHolder) holder).mTv.setBackgroundResource(R.drawable.bg_border_taglayout);
            } else {
                ((ItemViewHolder) holder).mTv.setTextColor(Color.parseColor("#333333"));
                ((ItemViewHolder) holder).mTv.setBackgroundResource(R.drawable.screening_grid_adapter_bg);
            }

            ((ItemViewHolder) holder).mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected tag only deselects it, even in single mode, so no tag may
                    // end up selected.
                    if (screening_data.isType()) {
                        items.get(position).setType(false);
                    } else {
                        // For example, in single mode with tag 0 selected, tapping tag 2 clears
                        // tag 0 and then selects tag 2.
                        if (mtype.equals("单选")) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isType()) {
                                    items.get(i).setType(false);
                                }
                            }
                        }
                        items.get(position).setType(true);
                    }
                    // The full refresh redraws every tag, since single mode may have changed tags
                    // other than the one tapped.
                    notifyDataSetChanged();
                    // The listener fires after the state change, whether the tag was just selected
                    // or deselected. So setOnItemClickListener must have been called before these
                    // tags are tapped.
                    if (screening_data.getName().equals("质量验收") || screening_data.getName().equals("提醒/催办")) {
                        mListener.onItemClick(position, screening_data.getName());
                    }

                }
            });

        }
    }


    /*
     * 声明 接口
     * */
    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public ItemViewHolder(View view) {
            super(view);
            mTv = (TextView) view.findViewById(R.id.screening_grid_adapter_tv);
        }
    }


}
