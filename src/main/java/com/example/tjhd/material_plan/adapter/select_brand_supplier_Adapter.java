/*
 * Lists entries given as JSON strings by their "name", marking the one whose name equals the
 * chosen name. updataList sets both the list and the chosen name. getView reuses row views through
 * a ViewHolder kept in the view's tag and reports clicks to an optional listener.
 */
package com.example.tjhd.material_plan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class select_brand_supplier_Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> beans;
    private String Choose_name ="";
    private OnItemClickListener mListener;

    public select_brand_supplier_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes empty so getCount works. name is compared with each row's name to mark
     * the chosen row.
     */
    public void updataList(ArrayList<String> beans, String name) {
        if (beans == null) {
            beans = new ArrayList<String>();
        }

        this.beans = beans;
        Choose_name = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // beans is only set by updataList, so updataList must run before the list asks for a
        // count.
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Inflates only when no view is recycled, and keeps the holder in the view's tag so reused
        // views skip the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.act_xzenterprise_adapter_item, null);
            holder = new ViewHolder();
            holder.mName =  view.findViewById(R.id.act_xzenterprise_adapter_item_tv);
            holder.mImage =  view.findViewById(R.id.act_xzenterprise_adapter_item_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String json = beans.get(i);
        String name ="";
        // A row whose JSON lacks "name" shows an empty name. That row is marked as chosen whenever
        // the chosen name is also empty, as it is by default.
        try {
            JSONObject obj = new JSONObject(json);
             name = obj.getString("name");
        } catch (JSONException e) {

        }
        holder.mName.setText(name);
        // Both branches set the image visibility and text color, so a reused view never keeps
        // another row's mark.
        if (name.equals(Choose_name)){
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mName.setTextColor(Color.parseColor("#409DFE"));
        }else {
            holder.mImage.setVisibility(View.GONE);
            holder.mName.setTextColor(Color.parseColor("#333333"));
        }

        final String finalName = name;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is the row's name.
                if (mListener != null){
                    mListener.onItemClick(i, finalName);
                }
            }
        });
        return view;

    }
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder {
        TextView mName;
        ImageView mImage;

    }

    public interface OnItemClickListener {
        void onItemClick(int position, String product_id);
    }

}
