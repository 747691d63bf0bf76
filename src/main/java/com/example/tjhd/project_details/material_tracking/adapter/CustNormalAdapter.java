/*
 * Shows the normal entries of an order inventory as numbered table rows: row number, name, params,
 * unit, unit price and quantity. The host supplies or replaces the list through updataList, which
 * redraws every row. It matches CustAddendumAdapter step for step except for the element type and
 * uses the same item_cust_normal layout, so a change to that layout affects both tables.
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

public class CustNormalAdapter extends RecyclerView.Adapter<CustNormalAdapter.ViewHolder> {

    private List<CustOrderDetailBean.Inventory.Normal> items;
    private Context context;

    public CustNormalAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is replaced with an empty one, so getItemCount returns 0 and the table is blank.
     * Any other list is stored by reference.
     */
    public void updataList(List<CustOrderDetailBean.Inventory.Normal> list) {
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public CustNormalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cust_normal, parent, false);
        return new CustNormalAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustNormalAdapter.ViewHolder holder, int position) {
        // The displayed index is position plus one, so the first row reads "1". The empty-string
        // join passes a String to setText, not an int that would be looked up as a resource id.
        holder.tx_normal_num.setText((position + 1) + "");
        holder.tx_normal_name.setText(items.get(position).getName());
        holder.tx_normal_parameter.setText(items.get(position).getParams());
        holder.tx_normal_unit.setText(items.get(position).getUnit());
        // The unit price is shown with a leading "¥ ", so a value of 8 shows as "¥ 8".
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
