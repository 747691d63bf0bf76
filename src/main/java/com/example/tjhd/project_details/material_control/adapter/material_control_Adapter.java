/*
 * Shows material rows in a RecyclerView, where each row is a JSONObject that supplies name, status
 * and supply mode text plus a code. The caller passes the list to updataList, which swaps it in
 * and redraws every row. getItemViewType always returns TYPE_TITLE, so onCreateViewHolder always
 * inflates the same row layout. onBindViewHolder fills the row and sets a click handler that
 * reports the row position and its code to the listener from setOnItemClickListener, so that
 * listener has to be set before a row is tapped.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class material_control_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<JSONObject> items;

    private static final int TYPE_TITLE = 0;

    public material_control_Adapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null argument is replaced by an empty list, so getItemCount and onBindViewHolder never see
     * null after this call; the list object passed in is stored as is, not copied.
     */
    public void updataList(ArrayList<JSONObject> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {//标题类型视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            //材料名称
            String name = "";
            //状态
            String status = "";
            //供货方
            String supply_mode = "";
            //code
            String code = "";
            // Status text equal to "已到验" gets one color and any other status, including an empty
            // one, gets the other.
            JSONObject jsonObject = items.get(position);
            // The keys are read in order and getString throws on the first missing one, so values
            // read before the failure are kept and only the later ones stay empty.
            try {
                name = jsonObject.getString("name");
                status = jsonObject.getString("status");
                supply_mode = jsonObject.getString("supply_mode");
                code = jsonObject.getString("code");
            } catch (JSONException e) {
                //字段缺失时其余值保持为空
            }
            ((ItemViewHolder) holder).mNameTv.setText(name);
            ((ItemViewHolder) holder).mTypeTv.setTextColor(Color.parseColor(status.equals("已到验")?"#00E8C8":"#FCB625"));
            ((ItemViewHolder) holder).mTypeTv.setText(status);
            ((ItemViewHolder) holder).mContentTv.setText(supply_mode);

            // code is reassigned inside the try block, so it is not effectively final; this copy
            // is what lets the anonymous listener capture it.
            String finalCode = code;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound, not looked up again
                    // at click time.
                    mListener.onItemClick(position, finalCode);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mTypeTv;
        TextView mContentTv;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.adapter_material_control_item_name);
            mTypeTv = itemView.findViewById(R.id.adapter_material_control_item_type);
            mContentTv = itemView.findViewById(R.id.adapter_material_control_item_content);
        }
    }

    /**
     * Receives the tapped row's index and the code read from its JSON, which is empty when that
     * key or an earlier one was missing.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String code);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
        //类型说明： TYPE_TITLE是标题资源；
    }
}
