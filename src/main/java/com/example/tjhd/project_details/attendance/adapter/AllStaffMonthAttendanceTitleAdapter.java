/*
 * Renders one horizontal strip of attendance cells from a list of strings. The constructor flag
 * chooses once whether the strip is a header (grey background) or a body strip (white). Each cell
 * shows the literal strings "true" and "false" as a yes or no icon, and any other string as text.
 * updataList needs to run before the list asks for its item count, because mData starts out null.
 */
package com.example.tjhd.project_details.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class AllStaffMonthAttendanceTitleAdapter extends RecyclerView.Adapter<AllStaffMonthAttendanceTitleAdapter.Viewholder> {
    private ArrayList<String> mData;
    private Context context;
    /**
     * True selects the #F5F5F5 header background and false the #FFFFFF body background;
     * AllStaffMonthAttendanceAdapter passes false.
     */
    private boolean isTitle;

    public AllStaffMonthAttendanceTitleAdapter(Context context, boolean isTitle) {
        this.context = context;
        this.isTitle = isTitle;
    }

    public void updataList(ArrayList<String> list) {
        if (list == null) list = new ArrayList<>();
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_staff_month_attendance_title, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.mLinear.setBackgroundColor(Color.parseColor(isTitle ? "#F5F5F5" : "#FFFFFF"));

        String s = mData.get(position);
        // Matching is exact and case-sensitive: "true" shows the yes icon, but "True" or "1" fall
        // through and appear as text.
        if (s.equals("true") || s.equals("false")) {
            // Both branches set the visibility of both views because holders are recycled; setting
            // only one would let a cell keep the icon or text of the value it showed last.
            holder.mRelative.setVisibility(View.VISIBLE);
            holder.mName.setVisibility(View.GONE);
            holder.mImage.setImageResource(s.equals("true") ?
                    R.drawable.adapter_all_staff_month_attendance_title_yes :
                    R.drawable.adapter_all_staff_month_attendance_title_no);
        } else {
            holder.mRelative.setVisibility(View.GONE);
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(s);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        LinearLayout mLinear;
        RelativeLayout mRelative;
        ImageView mImage;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_all_staff_month_attendance_title_tv);
            mLinear = itemView.findViewById(R.id.adapter_all_staff_month_attendance_title_linear);
            mRelative = itemView.findViewById(R.id.adapter_all_staff_month_attendance_title_relative);
            mImage = itemView.findViewById(R.id.adapter_all_staff_month_attendance_title_image);
        }
    }
}
