/*
 * Fills RecyclerView rows from JSON objects using one layout in two modes, chosen by the tag
 * passed to the constructor. In "添加选择材料" mode a row shows name, spec, supply mode, unit and
 * quantity, and its key is its res_ids joined by commas. In "查看任务项" mode a row shows name and
 * planned start and end, and its key is its "id". The caller pushes the list and the current
 * selection through updataList. On bind, the row whose key equals the selection gets the checked
 * icon, and a click reports position, row object and key to the listener, which then normally
 * calls updataList again.
 */
package com.example.tjhd.project_details.material_control_new.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSelectMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int TYPE_ITEM = 1;
    private Activity mActivity;

    /**
     * Compared with exact strings in onBindViewHolder; any other tag leaves the texts unset and
     * the row key empty.
     */
    private String mTag = "";
    private String selectId = "";
    private OnItemClickListener mListener;
    private ArrayList<JSONObject> items;

    public AddSelectMaterialAdapter(Activity activity, String tag)
    {
        this.mActivity = activity;
        this.mTag = tag;
    }

    /**
     * A null list is replaced by an empty one. Every call rebinds all rows, which is how a changed
     * selection reaches the icons.
     */
    public void updataList(ArrayList<JSONObject> tem, String selectId)
    {
        this.items = tem == null ? new ArrayList<>() : tem;
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_select_material_item, parent, false);
            return new mItemViewHolder(view);
        }

        // Not reached, because getItemViewType always returns TYPE_ITEM.
        return null;
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof mItemViewHolder)
        {
            mItemViewHolder viewHolder = (mItemViewHolder) holder;
            // The extra view is shown only under the last row.
            viewHolder.mView.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
            JSONObject object = items.get(position);

            String mId = "";
            String mIsSupply = "false";

            if(mTag.equals("添加选择材料"))
            {
                String name = Utils_Json.getStrVal(object, "name");
                String spec = Utils_Json.getStrVal(object, "spec");
                String supply_mode = Utils_Json.getStrVal(object, "supply_mode");
                String unit = Utils_Json.getStrVal(object, "unit");
                String quantity = Utils_Json.getStrVal(object, "quantity");
                // When this reads "true", the row gets the alternate unchecked icon and its click
                // is ignored.
                mIsSupply = Utils_Json.getStrVal(object, "selected");
                JSONArray jsonArray = Utils_Json.getJSONArrayVal(object, "res_ids");
                // Joins res_ids with commas, e.g. ["7","9"] gives "7,9". Entries that fail to read
                // are skipped.
                for (int i = 0; i < jsonArray.length(); i ++)
                {
                    try
                    {
                        String s = jsonArray.getString(i);
                        mId = mId.isEmpty() ? s : mId + "," + s;

                    } catch (JSONException e) { }

                }

                viewHolder.mNameTv.setText(name);
                viewHolder.mModelTv.setText("规格型号：" + spec);
                viewHolder.mSupplyTv.setText("供应方式：" + supply_mode);
                viewHolder.mUnitTv.setText("单位：        " + unit);
                viewHolder.mQuantityTv.setText("清单工程量：" + quantity);

            } else if (mTag.equals("查看任务项"))
            {
                String name = Utils_Json.getStrVal(object, "name");
                String planed_start = Utils_Json.getStrVal(object, "planed_start");
                String planed_end = Utils_Json.getStrVal(object, "planed_end");
                mId = Utils_Json.getStrVal(object, "id");

                viewHolder.mNameTv.setText(name);
                viewHolder.mModelTv.setText("计划开始：" + planed_start);
                viewHolder.mSupplyTv.setText("计划结束：" + planed_end);
                // Task mode hides the unit and quantity lines; material mode never sets them
                // visible again, so one adapter instance is meant to keep a single tag.
                viewHolder.mUnitTv.setVisibility(View.GONE);
                viewHolder.mQuantityTv.setVisibility(View.GONE);
            }

            // An empty key matches an empty selection, so a material row with no res_ids shows the
            // checked icon while nothing is chosen.
            if (mId.equals(selectId))
            {
                viewHolder.mImageView.setImageResource(R.drawable.approval_change);
            } else
            {
                viewHolder.mImageView.setImageResource(mIsSupply.equals("true") ? R.drawable.adapter_add_select_material_item_icon_noo : R.drawable.adapter_add_select_material_item_icon_no);
            }


            // Copied into effectively final locals so the click lambda can capture them.
            String finalMIsSupply = mIsSupply;
            String finalMId = mId;
            viewHolder.itemView.setOnClickListener(view ->
            {
                if(finalMIsSupply.equals("true"))
                    return;

                // Reports the position captured at bind time. setOnItemClickListener must have
                // been called before any click.
                mListener.onItemClick(position, object, finalMId);
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return TYPE_ITEM;
    }


    public class mItemViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mImageView;
        TextView mNameTv;
        TextView mModelTv;
        TextView mSupplyTv;
        TextView mUnitTv;
        TextView mQuantityTv;

        View mView;

        public mItemViewHolder(@NonNull View itemView)
        {
            super(itemView);

            mImageView = itemView.findViewById(R.id.adapter_add_select_material_item_image);
            mNameTv = itemView.findViewById(R.id.adapter_add_select_material_item_name);
            mModelTv = itemView.findViewById(R.id.adapter_add_select_material_item_model);
            mSupplyTv = itemView.findViewById(R.id.adapter_add_select_material_item_supply);
            mUnitTv = itemView.findViewById(R.id.adapter_add_select_material_item_unit);
            mQuantityTv = itemView.findViewById(R.id.adapter_add_select_material_item_quantity);

            mView = itemView.findViewById(R.id.adapter_add_select_material_item_view);
        }
    }

    public interface OnItemClickListener
    {
        /**
         * id is the row key built in onBindViewHolder: the joined res_ids or the "id" value,
         * depending on the tag.
         */
        void onItemClick(int position, JSONObject item, String id);
    }
}
