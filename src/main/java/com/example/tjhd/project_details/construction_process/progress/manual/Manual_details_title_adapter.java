/*
 * A cell adapter that shows one text item per string. It is used both for header titles and, when
 * the type is "number", for the value cells of Manual_details_number_adapter. The type only
 * changes the background: white for "number" and light grey otherwise. updataList must be called
 * before the count is requested, because mData starts out null.
 */
package com.example.tjhd.project_details.construction_process.progress.manual;

import android.content.Context;
import android.graphics.Color;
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
public class Manual_details_title_adapter extends RecyclerView.Adapter<Manual_details_title_adapter.Viewholder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> mData;
    private String mType = "";

    public Manual_details_title_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes empty. type must be non-null, since onBindViewHolder calls equals on it.
     */
    public void updataList(ArrayList<String> mDatas, String type) {
        if (mDatas == null) mDatas = new ArrayList<>();
        mData = mDatas;
        mType = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Manual_details_title_adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_manual_details_title, parent, false);
        Manual_details_title_adapter.Viewholder holder = new Manual_details_title_adapter.Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Manual_details_title_adapter.Viewholder holder, int position) {
        // Only the exact string "number" gives the white background. The default "" and any other
        // type get grey.
        if (mType.equals("number")) {
            holder.mName.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.mName.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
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
            mName = itemView.findViewById(R.id.adapter_manual_details_title_tv);
        }
    }
}
