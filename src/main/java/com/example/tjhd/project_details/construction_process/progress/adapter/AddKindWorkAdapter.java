/*
 * Shows a list of named work kinds as tappable chips whose colour and background follow each
 * item's type. Tapping an item of type 0 or 1 flips it to the other state in the list and redraws
 * just that row; type 2 items have their own style and ignore taps. The caller supplies the list
 * through upDataList, and the adapter edits those same objects in place, so the selection can be
 * read back from the caller's list.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

//添加种类adapter
public class AddKindWorkAdapter extends RecyclerView.Adapter<AddKindWorkAdapter.Viewholder> {
    /**
     * Null until upDataList runs; getItemCount reads it directly, so the list must be supplied
     * before the adapter is measured.
     */
    private ArrayList<kindWork> mData;

    public void upDataList(ArrayList<kindWork> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public static class kindWork {
        String name;
        int type;//0未选中1选中2紧急常用
        public kindWork(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_kind_work_item, parent, false);
        return new AddKindWorkAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        kindWork kindWork = mData.get(position);
        holder.mNameTv.setText(kindWork.getName());
        //未选中
        if (kindWork.getType() == 0) {
            holder.mNameTv.setTextColor(Color.parseColor("#1C1C1E"));
            holder.mNameLinear.setBackgroundResource(R.drawable.a_grey_round5);
        } else if (kindWork.getType() == 1) {//选中
            holder.mNameTv.setTextColor(Color.parseColor("#409DFE"));
            holder.mNameLinear.setBackgroundResource(R.drawable.a_blue_round2);
        } else if (kindWork.getType() == 2) {//紧急常用
            holder.mNameTv.setTextColor(Color.parseColor("#66409DFE"));
            holder.mNameLinear.setBackgroundResource(R.drawable.a_blue_round3);
        }
        // The type is captured when the row is bound, and notifyItemChanged binds the row again,
        // so the next tap sees the updated value. For example, a type 0 item tapped becomes 1 and
        // is redrawn blue, and a second tap returns it to 0.
        int type = kindWork.getType();
        holder.mNameLinear.setOnClickListener(v -> {
            if (type == 2) return;
            if (type == 0) mData.get(position).setType(1);
            else if (type == 1) mData.get(position).setType(0);
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        LinearLayout mNameLinear;
        TextView mNameTv;

        public Viewholder(View view) {
            super(view);
            mNameLinear = view.findViewById(R.id.adapter_add_kind_work_item_bg);
            mNameTv = view.findViewById(R.id.adapter_add_kind_work_item_bg_tv);
        }
    }
}
