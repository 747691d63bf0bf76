/*
 * Lists report types for selection. Each row parses a JSON string for its "type" label and shows a
 * selected or unselected icon taken from a parallel Boolean list. The adapter keeps no selection
 * logic of its own. A tap hands the row's position and current flag to the hosting
 * ReconnaissanceTypeActivity, and new flags arrive through select.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.ReconnaissanceTypeActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 勘察报告列表
 */
public class ReconnaissanceTypeAdapter extends RecyclerView.Adapter<ReconnaissanceTypeAdapter.ViewHolder> {
    private ArrayList<String> mDatas;
    private Context context;

    /**
     * Selection flags indexed like mDatas. The list starts empty, so select must supply one at
     * least as long as the data before any row binds.
     */
    private ArrayList<Boolean> selists;

    public ReconnaissanceTypeAdapter(Context context) {
        this.context = context;
        selists = new ArrayList<>();
    }

    /**
     * Null is stored as an empty list, so getItemCount returns 0 instead of failing. The data must
     * be set this way before the RecyclerView first asks for a count.
     */
    public void updataList(ArrayList<String> mDatas) {
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
        notifyDataSetChanged();
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reconnaissance_type, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

            if (selists.get(position)) {
                viewHolder.imaReconnaissanceSelect.setImageResource(R.drawable.reconnaissance_select);
            } else {
                viewHolder.imaReconnaissanceSelect.setImageResource(R.drawable.reconnaissance_no_select);
            }
        // If the string doesn't parse, or lacks "id" or "type", the exception is swallowed. The
        // row then gets neither fresh text nor a click listener.
        try {
            JSONObject jsonObject = new JSONObject(mDatas.get(position));

            String id = jsonObject.getString("id");
            String name = jsonObject.getString("type");
            viewHolder.txReconTypeName.setText(name);

            // The context is cast to ReconnaissanceTypeActivity, so taps work only when the
            // adapter was created with that activity.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ReconnaissanceTypeActivity) context).onChange(position, selists.get(position));
                }
            });

        } catch (JSONException e) {

        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imaReconnaissanceSelect;

        TextView txReconTypeName;

        public ViewHolder(View view) {
            super(view);

            imaReconnaissanceSelect = (ImageView) view.findViewById(R.id.ima_reconnaissance_select);
            txReconTypeName = (TextView) view.findViewById(R.id.tx_recon_type_name);
        }
    }

    /**
     * Replaces the flag list without notifying, so the caller must refresh the list before icons
     * change.
     */
    public void select(ArrayList<Boolean> list) {
        this.selists = list;

    }
}
