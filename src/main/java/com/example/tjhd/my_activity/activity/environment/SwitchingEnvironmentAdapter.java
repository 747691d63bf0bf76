/*
 * Renders one row per string. The row equal to the selected value gets blue text and a visible
 * hint, and every other row gets black text with the hint gone. upDataList swaps the list and the
 * selection together and redraws every row. A tap passes that row's string to the listener from
 * setOnItemClickListener.
 */
package com.example.tjhd.my_activity.activity.environment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class SwitchingEnvironmentAdapter extends RecyclerView.Adapter<SwitchingEnvironmentAdapter.ViewHolder> {

    private ArrayList<String> mData;
    private String select;

    /**
     * A null list becomes empty, so getItemCount returns 0. The list is kept by reference, not
     * copied, so later changes by the caller appear on the next redraw.
     */
    public void upDataList(ArrayList<String> list, String select) {
        if (list == null) list = new ArrayList<>();
        mData = list;
        this.select = select;
        notifyDataSetChanged();
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_switching_environment, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvName.setText(mData.get(position));
        // Compared with equals, so a null select highlights no row. With select "stage", only the
        // "stage" row gets #409dfe and a shown hint.
        holder.mTvName.setTextColor(Color.parseColor(mData.get(position).equals(select) ? "#409dfe" : "#000000"));
        holder.mTvHint.setVisibility(mData.get(position).equals(select) ? View.VISIBLE : View.GONE);
        // The listener is called without a null check, so set it before rows can be tapped. The
        // position is captured at bind time and refreshed on each rebind.
        holder.itemView.setOnClickListener(view -> mListener.onItemClick(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        // mData starts null, so upDataList must run before the adapter is attached.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName, mTvHint;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_switching_environment_name);
            mTvHint = itemView.findViewById(R.id.adapter_switching_environment_hint);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

}
