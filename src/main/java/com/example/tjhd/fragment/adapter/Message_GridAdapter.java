/*
 * Draws a grid of filter labels, each highlighted or plain according to a parallel list of
 * booleans. updataList stores both lists and redraws, and onBindViewHolder styles each label from
 * its flag. A tap reports only the position to OnItemClickListener. The adapter never changes a
 * flag itself, so a label's look changes only when new lists are passed to updataList.
 */
package com.example.tjhd.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

/**
 * @Describe消息筛选项目列表adpter
 */
public class Message_GridAdapter extends RecyclerView.Adapter<Message_GridAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    private ArrayList<String> items;
    /**
     * types.get(i) decides how label i is drawn, so types must hold at least as many entries as
     * items; a null items list becomes empty, while type is stored as given.
     */
    private ArrayList<Boolean> types;
    private Context context;

    public Message_GridAdapter(Context context) {
        this.context = context;
    }

    public void updataList(ArrayList<String> data, ArrayList<Boolean> type) {
        if (data == null) {
            data = new ArrayList<>();
        }
        items = data;
        types = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.screening_grid_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.mTv.setText(items.get(i));
        // true draws #409DFE text on bg_border_taglayout, and false draws #333333 text on
        // screening_grid_adapter_bg.
        if (types.get(i)) {
            viewHolder.mTv.setTextColor(Color.parseColor("#409DFE"));
            viewHolder.mTv.setBackgroundResource(R.drawable.bg_border_taglayout);
        } else {
            viewHolder.mTv.setTextColor(Color.parseColor("#333333"));
            viewHolder.mTv.setBackgroundResource(R.drawable.screening_grid_adapter_bg);
        }
        viewHolder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public ViewHolder(View view) {
            super(view);
            mTv = (TextView) view.findViewById(R.id.screening_grid_adapter_tv);
        }
    }

}
