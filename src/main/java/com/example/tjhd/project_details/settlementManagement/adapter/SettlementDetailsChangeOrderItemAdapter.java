/*
 * Lists change orders for a settlement, each stored as a raw JSON string and parsed again on every
 * bind. Each row shows the order's name, content, a formatted total, a signed day count and, on
 * the first row, a title header. Tapping a row's detail area opens ChangeDetailsActivity with the
 * order code and the project and global ids fixed at construction. priceType decides which total
 * field is read.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementDetailsChangeOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * JSON text for each change order; a new JSONObject is built from it each time the row is
     * bound.
     */
    private ArrayList<String> mData;
    private Context mContext;
    private String global_id;
    private String project_id;//项目id
    /**
     * The exact value "竣工结算" selects the "total" field; any other value selects "total2".
     */
    private String priceType;
    /**
     * The only view type. getItemViewType always returns it, so onCreateViewHolder always takes
     * its inflate branch.
     */
    private static final int TYPE_ITEM = 1;

    public SettlementDetailsChangeOrderItemAdapter(Context mContext, String global_id, String project_id, String priceType) {
        this.mContext = mContext;
        this.global_id = global_id;
        this.project_id = project_id;
        this.priceType = priceType;
    }

    //初始化页面数据
    public void updataList(ArrayList<String> list){
        // A null list is stored as empty, so the row count becomes 0.
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settlement_details_change_order_item,parent,false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder){
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            // The first row shows the title and hides this divider view; every later row does the
            // opposite.
            mHolder.mView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            mHolder.mTv_title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            String code = "";
            String name = "";
            String content = "";
            String price = "";
            String day = "";

            // If the string is not valid JSON, the catch block leaves the empty defaults declared
            // above.
            try {
                JSONObject object = new JSONObject(mData.get(position));
                code = Utils_Json.getStrVal(object,"code");
                name = Utils_Json.getStrVal(object,"name");
                content = Utils_Json.getStrVal(object,"content");
                price = Utils_Json.getStrVal(object,priceType.equals("竣工结算") ? "total" : "total2");
                // A "null" total becomes empty, which hides the price row below. Otherwise it is
                // formatted and given the "元" suffix.
                if (price.equals("null")){
                    price = "";
                }else {
                    price = Util.FormatNumber(price)+"元";
                }
                day = Utils_Json.getStrVal(object,"days");
                if (day.equals("null") || day.equals("")){
                    day = "0";
                }
            } catch (JSONException e) {
                // 解析失败时保留空值
            }

            // This view shows the name; the code is used only in the click intent.
            mHolder.mTv_code.setText(name);
            mHolder.mTv_content.setText(content);
            if (price.equals("")){
                mHolder.mTv_price_linear.setVisibility(View.GONE);
            }else {
                mHolder.mTv_price_linear.setVisibility(View.VISIBLE);
                mHolder.mTv_price.setText(price);
            }

            String finalDay = day;
            // Positive days mean ahead of schedule. A value of "5" becomes "提前5天", and "-2"
            // becomes "延期2天" with the minus removed.
            if (Integer.parseInt(finalDay) < 0){
                mHolder.mTv_day.setTextColor(Color.parseColor("#FFA800"));
                mHolder.mTv_day.setText("延期"+ finalDay.replaceAll("-","")+"天");
            }else if (Integer.parseInt(finalDay) == 0){
                mHolder.mTv_day.setTextColor(Color.parseColor("#4DE9C9"));
                mHolder.mTv_day.setText("正常"+ finalDay+"天");
            }else if (Integer.parseInt(finalDay) > 0){
                mHolder.mTv_day.setTextColor(Color.parseColor("#409DFE"));
                mHolder.mTv_day.setText("提前"+ finalDay+"天");
            }

            // A local copy is needed because the anonymous listener can only capture an
            // effectively final variable.
            String finalCode = code;
            // The listener is set again on each bind, so a recycled holder opens the code of the
            // row it now shows.
            mHolder.mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChangeDetailsActivity.class);
                    intent.putExtra("code", finalCode);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("global_id", global_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Guards against the list not yet having been given through updataList.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;
    }

    //显示数据
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTv_title,mTv_code,mTv_content,mTv_price,mTv_day;
        LinearLayout mTv_price_linear;
        /**
         * The clickable area that launches the change detail screen.
         */
        LinearLayout mLinear;

        public ItemViewHolder(View view){
            super(view);
            mView = view.findViewById(R.id.adapter_settlement_details_change_order_item_view);
            mTv_title = view.findViewById(R.id.adapter_settlement_details_change_order_item_title);
            mTv_code = view.findViewById(R.id.adapter_settlement_details_change_order_item_code);
            mTv_content = view.findViewById(R.id.adapter_settlement_details_change_order_item_content);
            mTv_price = view.findViewById(R.id.adapter_settlement_details_change_order_item_price);
            mTv_price_linear = view.findViewById(R.id.adapter_settlement_details_change_order_item_price_linear);
            mTv_day = view.findViewById(R.id.adapter_settlement_details_change_order_item_day);
            mLinear = view.findViewById(R.id.adapter_settlement_details_change_order_item_xq);
        }
    }
}
