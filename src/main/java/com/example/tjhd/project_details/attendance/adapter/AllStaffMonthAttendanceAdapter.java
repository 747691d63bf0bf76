/*
 * Lays out the all-staff month grid with one row per entry of mData, where each entry is a list of
 * cell strings. Each row is handed to a nested horizontal RecyclerView driven by
 * AllStaffMonthAttendanceTitleAdapter in non-title mode, so its cells get a white background.
 * mData stays null until updataList runs, and getItemCount reads it directly, so updataList has to
 * be called before the list is laid out.
 */
package com.example.tjhd.project_details.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class AllStaffMonthAttendanceAdapter extends RecyclerView.Adapter<AllStaffMonthAttendanceAdapter.Viewholder> {
    private ArrayList<ArrayList<String>> mData;
    private Context context;

    public AllStaffMonthAttendanceAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of failing; the given
     * list is kept by reference and shown as it is.
     */
    public void updataList(ArrayList<ArrayList<String>> list) {
        if (list == null) list = new ArrayList<>();
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_staff_month_attendance_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        // A new manager is built on every bind because a LayoutManager can be attached to only one
        // RecyclerView at a time. Turning off vertical scrolling leaves vertical drags to the
        // outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.mRecycler.setLayoutManager(linearLayoutManager);

        AllStaffMonthAttendanceTitleAdapter adapter = new AllStaffMonthAttendanceTitleAdapter(context, false);
        adapter.updataList(mData.get(position));
        holder.mRecycler.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;

        public Viewholder(View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.adapter_all_staff_month_attendance_item_recycler);
        }
    }
}
