/*
 * Fills a numbered table in which each row is a string holding one JSON object with name, params,
 * unit and quantities keys. updataList stores the list and redraws it. onBindViewHolder parses the
 * row's string again on every bind and writes the four values, plus a 1-based index, into the
 * row's text views. updataList has to be called before the adapter is attached, because
 * getItemCount reads the list without a null check.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class material_normal_fromAdapter extends RecyclerView.Adapter<material_normal_fromAdapter.ViewHolder> {

    private List<String> items;
    private Context context;

    public material_normal_fromAdapter(Context context) {
        this.context = context;
    }

    public void updataList(List<String> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //普通表格项布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_material_normal, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String mstring = items.get(position);
        // Row numbers start at 1: position 0 shows "1" and position 4 shows "5".
        holder.tx_normal_num.setText((position + 1) + "");
        String name = "";
        String parameter = "";
        String unit = "";
        String pro = "";
        try {
            // A parse error or the first missing key stops reading, leaving that field and all
            // later ones as empty strings. For example, a row without unit shows its name and
            // params but an empty unit and quantities.
            JSONObject jsonObject = new JSONObject(mstring);
            name = jsonObject.getString("name");
            parameter = jsonObject.getString("params");
            unit = jsonObject.getString("unit");
            pro = jsonObject.getString("quantities");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.tx_normal_name.setText(name);
        holder.tx_normal_parameter.setText(parameter);
        holder.tx_normal_unit.setText(unit);
        holder.tx_normal_pro.setText(pro);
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
        TextView tx_normal_pro;

        public ViewHolder(View itemView) {
            super(itemView);
            tx_normal_num = itemView.findViewById(R.id.tx_normal_num);
            tx_normal_name = itemView.findViewById(R.id.tx_normal_name);
            tx_normal_parameter = itemView.findViewById(R.id.tx_normal_parameter);
            tx_normal_unit = itemView.findViewById(R.id.tx_normal_unit);
            tx_normal_pro = itemView.findViewById(R.id.tx_normal_pro);
        }
    }
}
