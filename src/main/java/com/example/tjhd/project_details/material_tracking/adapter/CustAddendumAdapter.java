/*
 * Fills a RecyclerView with the addendum entries of an order inventory, one row per entry. Each
 * row shows a row number starting at 1, then the name, params, unit, unit price and quantity. The
 * host sets or replaces the data through updataList, which redraws all rows. Rows inflate the same
 * item_cust_normal layout as CustNormalAdapter, so both tables share one set of columns.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.CustOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CustAddendumAdapter extends RecyclerView.Adapter<CustAddendumAdapter.ViewHolder> {

    private List<CustOrderDetailBean.Inventory.Addendum> items;
    private Context context;

    public CustAddendumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null becomes an empty list, so the table shows no rows. A non-null list is kept by
     * reference, not copied.
     */
    public void updataList(List<CustOrderDetailBean.Inventory.Addendum> list) {
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cust_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Row numbers count from 1, so position 0 shows "1" and position 4 shows "5". Joining the
        // number with an empty string makes it a String, so setText does not treat it as a
        // resource id.
        holder.tx_normal_num.setText((position + 1) + "");
        holder.tx_normal_name.setText(items.get(position).getName());
        holder.tx_normal_parameter.setText(items.get(position).getParams());
        holder.tx_normal_unit.setText(items.get(position).getUnit());
        // A yen sign and a space go before the price, so a unit price of 12.5 shows as "¥ 12.5".
        holder.tx_normal_price.setText("¥ " + items.get(position).getUnit_price());
        holder.tx_normal_pro.setText(items.get(position).getQuantities());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_normal_num;
        TextView tx_normal_name;
        TextView tx_normal_parameter;
        TextView tx_normal_unit;
        TextView tx_normal_price;
        TextView tx_normal_pro;

        public ViewHolder(View itemView) {
            super(itemView);
            tx_normal_num = itemView.findViewById(R.id.tx_normal_num);
            tx_normal_name = itemView.findViewById(R.id.tx_normal_name);
            tx_normal_parameter = itemView.findViewById(R.id.tx_normal_parameter);
            tx_normal_unit = itemView.findViewById(R.id.tx_normal_unit);
            tx_normal_price = itemView.findViewById(R.id.tx_normal_price);
            tx_normal_pro = itemView.findViewById(R.id.tx_normal_pro);
        }
    }

}
