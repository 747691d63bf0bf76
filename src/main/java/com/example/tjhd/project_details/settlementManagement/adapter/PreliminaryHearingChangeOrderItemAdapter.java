/*
 * Lists change orders, one JSONObject per row. Each row has a name, code, content, two pre-tax
 * amounts and a day offset. The first row shows the section title and hides the divider view, and
 * later rows do the reverse. Amounts go through Util.FormatNumber, and the day offset becomes a
 * delay, normal or early label.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 变更单列表
 */
public class PreliminaryHearingChangeOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;//正常的item
    /**
     * Stays null until upDataList is called; getItemCount treats null as zero rows.
     */
    private ArrayList<JSONObject> mData;
    /**
     * 刷新数据
     * @param list
     */
    public void upDataList( ArrayList<JSONObject> list){
        // A null list becomes an empty one before the list is refreshed.
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preliminary_hearing_details_change_order_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder h=(ItemViewHolder)holder;
            // The divider and the title swap with each other. Position 0 shows the title and no
            // divider; every later row shows the divider and no title.
            h.mView.setVisibility(position==0?View.GONE:View.VISIBLE);
            h.mTv_title.setVisibility(position==0?View.VISIBLE:View.GONE);
                JSONObject jsonObject =mData.get(position);
                String name = Utils_Json.getStrVal(jsonObject, "name"); //变更单名称
                String content = Utils_Json.getStrVal(jsonObject, "content");//内容
                String price_brand = Utils_Json.getStrVal(jsonObject, "total");//品牌金额
                // The text "null" becomes an empty amount. Any other value is formatted and gets
                // "元" after it.
                price_brand=price_brand.equals("null")?"":Util.FormatNumber(price_brand)+"元";
                String price_labor = Utils_Json.getStrVal(jsonObject, "total2");//劳务金额
                price_labor=price_labor.equals("null")?"":Util.FormatNumber(price_labor)+"元";
                String day = Utils_Json.getStrVal(jsonObject, "days");//天数
                String code = Utils_Json.getStrVal(jsonObject, "code");//编码
                // A missing or "null" day count becomes "0". Any other value must be an integer
                // string, or the parseInt calls below throw.
                day=day.equals("null")|| day.equals("")?"0":day; //day为空时，赋值，防止转化int类型时报错
                h.mTv_code.setText(code);
                h.mTv_name.setText(name);
                h.mTv_content.setText(content);
                h.mTv_price_lw.setText("劳务金额（除税）："+price_labor);
                h.mTv_price_ppf.setText("品牌方金额（除税）："+price_brand);
                // A negative offset loses its minus sign. Example: "-3" shows "延期3天".
                if(Integer.parseInt(day)<0){ //天数小于0时，为延期
                    h.mTv_day.setTextColor(Color.parseColor("#FFA800"));
                    h.mTv_day.setText("延期"+day.replaceAll("-","")+"天"); //去除天数 正负号
                }else  if(Integer.parseInt(day)==0) {
                    h.mTv_day.setTextColor(Color.parseColor("#4DE9C9"));
                    h.mTv_day.setText("正常"+day+"天");
                }else if(Integer.parseInt(day)>0){
                    h.mTv_day.setTextColor(Color.parseColor("#409DFE"));
                    h.mTv_day.setText("提前"+day+"天");
                }
            }
        }

    /**
     * mView is the divider and mTv_title is the section title. They are toggled by position in
     * onBindViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_title;
        View mView;
        TextView mTv_name;
        TextView mTv_content;
        TextView mTv_price_lw; //劳务金额
        TextView mTv_price_ppf; //品牌方金额
        TextView mTv_day;
        TextView mTv_code;

        public ItemViewHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_view);
            mTv_title = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_title);
            mTv_name = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_name);
            mTv_content = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_content);
            mTv_price_lw = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_price_lw);
            mTv_price_ppf = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_price_ppf);
            mTv_day = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_day);
            mTv_code = view.findViewById(R.id.adapter_preliminary_hearing_details_change_order_item_code);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type for every row, matching the check in onCreateViewHolder.
        return TYPE_ITEM;
    }

}
