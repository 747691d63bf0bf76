/*
 * Fills a single column with one name string per row. updataList swaps in the list and redraws,
 * and getItemCount reads mData directly, so updataList must run before the list is shown.
 */
package com.example.tjhd.project_details.attendance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class AllStaffMonthAttendanceNameAdapter extends RecyclerView.Adapter<AllStaffMonthAttendanceNameAdapter.Viewholder> {
    private ArrayList<String> mData;

    /**
     * Null becomes an empty list, so a missing name list shows zero rows instead of failing.
     */
    public void updataList(ArrayList<String> list) {
        if (list == null) list = new ArrayList<>();
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_staff_month_attendance_name, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        // Each bind overwrites the text, so a recycled row never keeps an earlier name.
        holder.mName.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_all_staff_month_attendance_name_tv);
        }
    }
}
