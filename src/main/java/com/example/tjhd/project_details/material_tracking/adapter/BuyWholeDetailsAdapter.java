/*
 * Lists the goods of one order inside an order row. Each item is a JSON string, as passed in by
 * BuyWholeAdapter, parsed again on every bind into an image, name, count, supply time, price and
 * attribute. The list comes from the constructor and is held by reference, so it must be non-null
 * whenever the RecyclerView asks for its size.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyWholeDetailsAdapter extends RecyclerView.Adapter<BuyWholeDetailsAdapter.ViewHolder> {
    private Context context;
    /**
     * One JSON text per goods item, held as given by the caller.
     */
    private List<String> list;

    public BuyWholeDetailsAdapter(Context context,List<String> list ) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BuyWholeDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_tracking_details, viewGroup, false);
        BuyWholeDetailsAdapter.ViewHolder vh = new BuyWholeDetailsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BuyWholeDetailsAdapter.ViewHolder holder, int position) {
        String sku_img = "";
        String sku_name = "";
        String sku_attribute = "";

        String supply_cycle = "";
        String actual_sku_amount = "";
        String buy_num = "";
        // Keys are read in order and a missing one stops the rest, leaving later values empty;
        // e.g. without supply_cycle both buy_num and actual_sku_amount stay empty, so the count
        // reads "X" and the price falls to the zero case below.
        try {
            JSONObject object = new JSONObject(list.get(position));
            sku_img = object.getString("sku_img");
            sku_attribute = object.getString("sku_attribute");
            sku_name = object.getString("sku_name");
            supply_cycle = object.getString("supply_cycle");
            actual_sku_amount = object.getString("actual_sku_amount");
            buy_num = object.getString("buy_num");
        } catch (JSONException e) {

        }
        //图片
        Glide.with(context).load("https://oss.example/"+sku_img).apply(Util.get_RequestOptions()).into(holder.imaOrderShopping);
        //商品名称
        holder.txTrackingName.setText(sku_name);
        //购买数量
        holder.txOrderBuynum.setText("X" + buy_num);
        //供货周期
        holder.txTrackingSupply.setText("供货周期 " + supply_cycle + "天");
        // An actual_sku_amount that stayed empty (parsing stopped before that key) or is not
        // numeric counts as zero; a zero amount shows placeholder
        // text and hides the money label.
        double amount = 0;
        try {
            amount = Double.parseDouble(actual_sku_amount);
        } catch (NumberFormatException e) {
        }
        if (amount == 0){
            holder.txTrackingPrice.setText("暂无金额");
            holder.txOrderMoney.setVisibility(View.GONE);
        }else{
            // A non-zero amount shows the received text, not the parsed number, so "12.50" keeps
            // its trailing zero.
            holder.txTrackingPrice.setText(actual_sku_amount);
            holder.txOrderMoney.setVisibility(View.VISIBLE);
        }
        //商品类别
        holder.txOrderShopType.setVisibility(View.VISIBLE);
        holder.txOrderShopType.setText(sku_attribute);
        //定制类型
        holder.imaCustomized.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one goods row's views; the constructor fills the annotated fields by id through this
     * holder's binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ima_order_shopping)
        ImageView imaOrderShopping;
        @BindView(R.id.ima_customized)
        ImageView imaCustomized;
        @BindView(R.id.tx_tracking_name)
        TextView txTrackingName;
        @BindView(R.id.lin_tracking_name)
        LinearLayout linTrackingName;
        @BindView(R.id.tx_order_money)
        TextView txOrderMoney;
        @BindView(R.id.tx_tracking_price)
        TextView txTrackingPrice;
        @BindView(R.id.lin_tracking_price)
        LinearLayout linTrackingPrice;
        @BindView(R.id.tx_order_buynum)
        TextView txOrderBuynum;
        @BindView(R.id.tx_order_shop_type)
        TextView txOrderShopType;
        @BindView(R.id.tx_tracking_supply)
        TextView txTrackingSupply;
        @BindView(R.id.tx_project_price)
        TextView txProjectPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
