/*
 * Lists point history entries, each showing a description, a creation time, a signed point change
 * and an icon chosen by the entry's type. Rows come in through upDataList as JSON objects, and
 * onBindViewHolder reads the fields by key and formats them. Nothing here reacts to taps.
 */
package com.example.tjhd.fragment.mine.school.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyIntegralRecordAdapter extends RecyclerView.Adapter<MyIntegralRecordAdapter.ViewHolder> {
    private ArrayList<JSONObject> items;

    /**
     * A null argument is replaced by an empty list, so getItemCount returns 0. Until this is first
     * called, items is null and the adapter cannot report a count.
     */
    public void upDataList(ArrayList<JSONObject> data){
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName,mTvNumber,mTvTime;
        ImageView mImage;
        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_my_integral_record_item_name);
            mTvNumber = view.findViewById(R.id.adapter_my_integral_record_item_number);
            mTvTime = view.findViewById(R.id.adapter_my_integral_record_item_time);
            mImage = view.findViewById(R.id.adapter_my_integral_record_item_image);
        }
    }
    @Override
    public MyIntegralRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_integral_record_item,parent,false);
        return new MyIntegralRecordAdapter.ViewHolder(view);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyIntegralRecordAdapter.ViewHolder holder, int position) {
        JSONObject object = items.get(position);
        String description = Utils_Json.getStrVal(object,"description");
        String created_at = Utils_Json.getStrVal(object,"created_at");
        String type = Utils_Json.getStrVal(object,"type");
        int point = Util.convertInt(Utils_Json.getStrVal(object,"point"));

        holder.mTvName.setText(description);
        holder.mTvTime.setText(created_at);
        String str = "";
        String color = "";
        // Negative values print with their own minus sign in red (#FF5050). Zero and positive
        // values get a leading "+" in near-black (#111111). For example, -20 shows "-20" in red
        // and 0 shows "+0" in near-black.
        if (point < 0){
            str = point + "";
            color = "#FF5050";
        }else {
            str = "+" + point;
            color = "#111111";
        }
        holder.mTvNumber.setText(str);
        holder.mTvNumber.setTextColor(Color.parseColor(color));

        // An exact string match on the type label picks one of four icons. Any other value,
        // including an empty one, sets no image, so a recycled row keeps the icon it last showed.
        switch (type) {
            case "定级积分":
                holder.mImage.setImageResource(R.drawable.adapter_my_integral_record_item_dj);
                break;
            case "入驻积分":
                holder.mImage.setImageResource(R.drawable.adapter_my_integral_record_item_rz);
                break;
            case "砼龄积分":
                holder.mImage.setImageResource(R.drawable.adapter_my_integral_record_item_tl);
                break;
            case "工队积分":
                holder.mImage.setImageResource(R.drawable.adapter_my_integral_record_item_gd);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
