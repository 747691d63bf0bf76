/*
 * Shows one cell per date string in mArr_dates_zong, and highlights a cell when its date also
 * appears in items. updataList replaces all three lists at once and redraws. Until updataList has
 * run, getItemCount returns 0, so no cell is bound against a missing list. Each cell's background
 * is first reset and then highlighted if any entry of items equals that cell's date.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class new_gantt_chart_adapter_adapter_one extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Full date list. One cell per entry, in order, so its size is the item count.
     */
    private List<String> mArr_dates_zong;
    /**
     * Entries are JSON object strings, each matched to a cell through its "date" key.
     */
    private ArrayList<String> mArr_dates;
    /**
     * Dates to highlight. A date listed twice just applies the same highlight twice.
     */
    private List<String> items;
    private static final int TYPE_ITEM = 0;//普通项
    private Context mContext;


    public new_gantt_chart_adapter_adapter_one(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Null arguments become empty lists, so the loops in onBindViewHolder can run without null
     * checks.
     */
    public void updataList(List<String> items,ArrayList<String> mArr_dates,List<String> mArr_dates_zong){
        if (items == null) {
            items = new ArrayList<>();
        }
        if (mArr_dates == null) {
            mArr_dates = new ArrayList<>();
        }
        if (mArr_dates_zong == null) {
            mArr_dates_zong = new ArrayList<>();
        }
        this.items = items;
        this.mArr_dates = mArr_dates;
        this.mArr_dates_zong = mArr_dates_zong;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns TYPE_ITEM, so this branch always runs and the holder is
        // never null.
        if (viewType==TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_gantt_chart_adapter_one, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder){
            ItemViewHolder item = (ItemViewHolder) holder;

            // A recycled holder may still carry the highlight from an earlier date, so the default
            // color is set before the match test.
            item.mTextview.setBackgroundColor(Color.parseColor("#f4f9ff"));

            String date = mArr_dates_zong.get(position);

            for (int a = 0;a<items.size();a++){

                // Compares with equals, so the strings must match exactly: trailing spaces or a
                // different date format mean no highlight.
                if (date.equals(items.get(a))){
                    item.mTextview.setBackgroundColor(Color.parseColor("#B8DBFF"));
                }

            }

            for (int a = 0;a<mArr_dates.size();a++){

                try {
                    JSONObject obj=new JSONObject(mArr_dates.get(a));

                    if (date.equals(obj.getString("date"))){

                        obj.getString("reported");
                        obj.getString("status");

                    }

                } catch (JSONException e) {

                }

            }

        }
    }

    @Override
    public int getItemCount() {
        // mArr_dates_zong is only null before the first updataList call; after that the null check
        // cannot be true.
        return (mArr_dates_zong == null)? 0:mArr_dates_zong.size();

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{


        TextView mTextview;


        public ItemViewHolder(View itemView) {
            super(itemView);


            mTextview = (TextView) itemView.findViewById(R.id.adapter_gantt_chart_adapter_one_textview);

        }
    }

}
