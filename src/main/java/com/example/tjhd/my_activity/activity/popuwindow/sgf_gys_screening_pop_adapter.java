/*
 * Renders a multi-select list in which the first entry is an exclusive choice. Picking the first
 * entry clears every other pick, and picking any other entry removes the first. Selected rows show
 * the check image and blue text. The selection list is kept by reference and edited in place, so
 * the owner sees each change without a callback.
 */
package com.example.tjhd.my_activity.activity.popuwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class sgf_gys_screening_pop_adapter extends RecyclerView.Adapter<sgf_gys_screening_pop_adapter.Viewholder> {

    private Context context;
    private ArrayList<String> mDatas;
    private ArrayList<String> mDatas_xz;
    private LayoutInflater inflater;

    public sgf_gys_screening_pop_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null inputs become empty lists. Non-null ones are stored as given, which lets the owning
     * popup read taps back out of its own list.
     */
    public void updataList(ArrayList<String> mDatas, ArrayList<String> mDatas_xz) {
        if (mDatas == null) mDatas = new ArrayList<>();
        if (mDatas_xz == null) mDatas_xz = new ArrayList<>();
        this.mDatas = mDatas;
        this.mDatas_xz = mDatas_xz;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    private OnItemClickListener mListener;

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supplier_popupwindows, parent, false);
        return new Viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Always present when a row binds, since position is below mDatas.size().
        String name_top = mDatas.get(0);
        String name = mDatas.get(position);
        holder.mName.setText(name);
        holder.mImageview.setVisibility(View.GONE);
        holder.mName.setTextColor(Color.parseColor("#666666"));
        // Scans the whole selection; a duplicate entry just reapplies the same styling.
        for (int i = 0; i < mDatas_xz.size(); i++) {
            if (name.equals(mDatas_xz.get(i))) {
                holder.mImageview.setVisibility(View.VISIBLE);
                holder.mName.setTextColor(Color.parseColor("#409DFE"));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check image's visibility stands for this row's selection state as of its
                // last bind.
                if (holder.mImageview.getVisibility() == View.GONE) {//没有被点击上,就添加数据
                    // Example: with selection ["x"], tapping "A" (the first entry) gives ["A"];
                    // tapping "y" then drops "A" and gives ["y"].
                    if (name_top.equals(name)) {//如果是全部数据
                        mDatas_xz.clear();
                    } else {
                        if (mDatas_xz.contains(name_top)) {
                            mDatas_xz.remove(name_top);
                        }
                    }
                    mDatas_xz.add(name);
                } else {//找到数据就移除
                    // remove(Object) drops only the first equal entry.
                    mDatas_xz.remove(name);
                }
                // A full redraw is needed because picking the first entry can change the styling
                // of other rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mImageview;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_supplier_popupwindows_linear_tv);
            mImageview = itemView.findViewById(R.id.adapter_supplier_popupwindows_linear_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ArrayList<String> data);
    }
}
