/*
 * A RecyclerView adapter that shows one text row per string in its list. mData stays null until
 * updataList is called, so updataList must run before the RecyclerView asks for the item count.
 * Each call replaces the whole list and redraws every row.
 */
package com.example.tjhd.project_details.construction_process.progress.manual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

/**
 * 人工记录：详情页
 */
public class Manual_details_date_adapter extends RecyclerView.Adapter<Manual_details_date_adapter.Viewholder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> mData;

    public Manual_details_date_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, which shows zero rows. The passed list is kept by
     * reference, so later changes to it need another call.
     */
    public void updataList(ArrayList<String> mDatas) {
        if (mDatas == null) mDatas = new ArrayList<>();
        mData = mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Manual_details_date_adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_manual_details_date, parent, false);
        Manual_details_date_adapter.Viewholder holder = new Manual_details_date_adapter.Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Manual_details_date_adapter.Viewholder holder, int position) {
        // Row position maps straight to the list index, with no formatting.
        holder.mName.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_manual_details_date_tv);
        }
    }

}
