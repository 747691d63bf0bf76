/*
 * Adapter for a RecyclerView that shows material entries, each held as a JSON object string.
 * updataList replaces the whole list and triggers a full rebind. onBindViewHolder parses the row's
 * string and fills the name, brand name and remark views of the material_details_adapter_clxx row
 * layout. keepDecimal formats a numeric string to two decimal places. updataList needs to be
 * called before the list is shown, because getItemCount reads mData, which starts as null.
 */
package com.example.tjhd.material_plan.material_details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.material_plan.constructor.material_item_data;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class change_confirm_adapter  extends RecyclerView.Adapter<change_confirm_adapter.Viewholder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Each entry is one JSON object serialized as a string, and it is parsed again on every bind.
     */
    private ArrayList<String> mData;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, material_item_data mDto);
    }

    public change_confirm_adapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getItemCount returns 0. A non-null list is kept by
     * reference, so later changes the caller makes to it appear after the next notify.
     */
    public void updataList(ArrayList<String> data) {
        if(data==null){
            mData=new ArrayList<String>();
        }else {
            mData=data;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_clxx, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int i) {
        String jsonobject=mData.get(i);
        // Every field defaults to an empty string. getString throws on the first missing key, so
        // fields read before that key keep their parsed values and later ones stay blank. For
        // example, if "stander" is missing, name and brand_name are shown and remark is blank.
        String name="",brand_name="",stander="",used_price="",used_quantity="",used_unit="",remark="",used_price_sum="",image="";
        try {
            JSONObject data= new JSONObject(jsonobject);
            name=data.getString("name");
            brand_name=data.getString("brand_name");
            stander=data.getString("stander");
            used_price=data.getString("used_price");
            used_quantity=data.getString("used_quantity");
            used_unit=data.getString("used_unit");
            remark=data.getString("remark");
            used_price_sum=data.getString("used_price_sum");
            image=data.getString("image");
        } catch (JSONException e) { }

        // Only these three views are set here; the holder's other views keep what the layout gives
        // them.
        viewholder.mTv_name.setText(name);
        viewholder.mTv_brand_name.setText(brand_name);
        viewholder.mTv_remark.setText(remark);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up every view of a row once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_brand_name;
        TextView mTv_model;
        TextView mTv_gg;
        TextView mTv_gys;
        TextView mTv_unit;
        TextView mTv_price;
        TextView mTv_number;
        LinearLayout mTv_remark_lienar;
        TextView mTv_remark;
        TextView mTv_hj;
        TextView mTv_sum;

        public Viewholder(@NonNull View view) {
            super(view);
            mTv_name = view.findViewById(R.id.material_details_adapter_clxx_name);
            mTv_brand_name = view.findViewById(R.id.material_details_adapter_clxx_brand_name);
            mTv_model = view.findViewById(R.id.material_details_adapter_clxx_model);
            mTv_gg = view.findViewById(R.id.material_details_adapter_clxx_gg);
            mTv_gys = view.findViewById(R.id.material_details_adapter_clxx_gys);
            mTv_unit = view.findViewById(R.id.material_details_adapter_clxx_unit);
            mTv_price = view.findViewById(R.id.material_details_adapter_clxx_price);
            mTv_number = view.findViewById(R.id.material_details_adapter_clxx_number);
            mTv_remark_lienar = view.findViewById(R.id.material_details_adapter_clxx_remark_linear);
            mTv_remark = view.findViewById(R.id.material_details_adapter_clxx_remark);
            mTv_hj = view.findViewById(R.id.material_details_adapter_clxx_hj);
            mTv_sum = view.findViewById(R.id.material_details_adapter_clxx_sum);
        }
    }

    /**
     * Returns "" for input of "" or "null". Otherwise it parses the string as a double and formats
     * it with "0.00", so "5" becomes "5.00" and "3.456" becomes "3.46". Text that is not a number
     * throws NumberFormatException.
     */
    public  String keepDecimal(String string) {
        String strNumber = "";
        if (!string.equals("")&&!string.equals("null")) {
            Double dNumber = Double.parseDouble(string);
            DecimalFormat format = new DecimalFormat("0.00");
            strNumber = format.format(dNumber);
        }
        return strNumber;
    }
}
