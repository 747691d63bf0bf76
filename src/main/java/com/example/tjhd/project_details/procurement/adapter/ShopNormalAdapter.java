/*
 * Binds a list of JSON strings, one per purchased item, to rows of the item_cust_normal layout,
 * showing a 1-based row number, name, parameters, unit, price and quantity. updataList swaps in
 * the list and redraws, and each bind parses its string again, so nothing is cached between binds.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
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

/*
* 普通采购 item
* */
public class ShopNormalAdapter extends RecyclerView.Adapter<ShopNormalAdapter.ViewHolder> {
    private Context context;
    private List<String> items;

    public ShopNormalAdapter(Context context) {
        this.context = context;
    }

    /**
     * 刷新数据
     **/
    public void updataList(List<String> listitems) {
        // Null becomes an empty list, so after any refresh items is never null.
        items=listitems==null?new ArrayList<>():listitems;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cust_normal,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String data=items.get(position);
        // The number is the position plus one, so the first row shows 1; concatenating with the
        // empty string turns the int into text.
        holder.tx_normal_num.setText(""+(position+1));
        String name="";
        String param="";
        String unit="";
        String unit_price="";
        String quantities="";
        JSONObject jsonObject= null;
        // Keys are read in this order, and the first missing key stops the rest: for example, data
        // with name and params but no unit shows the name and parameters while the unit, price and
        // quantity stay empty.
        try {
            jsonObject = new JSONObject(data);
            name=jsonObject.getString("name");
            param =jsonObject.getString("params");
            unit=jsonObject.getString("unit");
            unit_price=jsonObject.getString("unit_price");
            quantities=jsonObject.getString("quantities");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.tx_normal_name.setText(name);
        holder.tx_normal_parameter.setText(param);
        holder.tx_normal_unit.setText(unit);
        // The yuan sign and a space are prefixed even when unit_price is empty, so a failed parse
        // still shows "¥ ".
        holder.tx_normal_price.setText("¥ "+unit_price);
        holder.tx_normal_pro.setText(quantities);

    }

    @Override
    public int getItemCount() {
        // Before updataList has been called items is still null, so the count is zero.
        return items==null?0:items.size();
    }


    /**
     * The static holder looks up the six text views once, so binding only has to set their text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
       TextView tx_normal_num,tx_normal_name,tx_normal_parameter,tx_normal_unit,tx_normal_price,tx_normal_pro;
        public ViewHolder(View view) {
            super(view);
            tx_normal_num=(TextView) view.findViewById(R.id.tx_normal_num);
            tx_normal_name=(TextView) view.findViewById(R.id.tx_normal_name);
            tx_normal_parameter=(TextView) view.findViewById(R.id.tx_normal_parameter);
            tx_normal_unit=(TextView) view.findViewById(R.id.tx_normal_unit);
            tx_normal_price=(TextView) view.findViewById(R.id.tx_normal_price);
            tx_normal_pro=(TextView) view.findViewById(R.id.tx_normal_pro);
        }
    }
}
