/*
 * Shows supplier rows from a list of JSON strings. It marks the row whose "supplier_name" equals
 * Choose_name. updataList sets both the list and the chosen name and redraws. A tap makes that
 * row's name the chosen one, redraws every row so the old mark clears, and passes the row's
 * position and JSON string to the listener.
 */
package com.example.tjhd.material_plan.supplier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of a product's suppliers. Each row is the supplier's JSON; the row whose "supplier_name"
 * equals the chosen name is marked. A tap marks that row and hands its whole JSON on.
 */
public class choose_supplier_Adapter extends RecyclerView.Adapter<choose_supplier_Adapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<String> beans = new ArrayList<>();
    private String Choose_name = "";
    private OnItemClickListener mListener;

    public choose_supplier_Adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** A null list becomes empty; name is the supplier to mark. */
    public void updataList(ArrayList<String> beans, String name) {
        // The list passed in is kept as is, not copied, and a null name means no row is chosen.
        this.beans = beans == null ? new ArrayList<String>() : beans;
        Choose_name = name == null ? "" : name;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.act_xzenterprise_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String json = beans.get(position);
        String name = "";
        try {
            // A row whose JSON lacks "supplier_name" or fails to parse shows an empty name.
            name = new JSONObject(json).getString("supplier_name");
        } catch (JSONException e) {
        }
        holder.mName.setText(name);
        boolean chosen = name.equals(Choose_name);
        holder.mImage.setVisibility(chosen ? View.VISIBLE : View.GONE);
        holder.mName.setTextColor(Color.parseColor(chosen ? "#409DFE" : "#333333"));
        // The final copies let the click listener keep the name and position this row was bound
        // with.
        final String finalName = name;
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark follows the tapped name, so after the full redraw exactly the rows with
                // that name show the image.
                Choose_name = finalName;
                notifyDataSetChanged();
                if (mListener != null) {
                    // The second argument is the row's whole JSON string, not just its name.
                    mListener.onItemClick(index, json);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImage;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.act_xzenterprise_adapter_item_tv);
            mImage = itemView.findViewById(R.id.act_xzenterprise_adapter_item_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }
}
