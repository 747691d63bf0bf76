/*
 * Lists JSON entries as numbered rows that compare an original value with a new one, read from the
 * "origin" and "new" keys. A hint view appears beneath the last row only. updataList replaces the
 * list, treating null as empty, and redraws all rows.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReviewScenarioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_ITEM = 1;
    private ArrayList<JSONObject> items;
    private Context mContext;

    public ReviewScenarioAdapter(Context context) {
        this.mContext = context;
    }

    public void updataList(ArrayList<JSONObject> datas) {
        items = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_review_scenario_item, parent, false);
            return new ReviewScenarioAdapter.mItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewScenarioAdapter.mItemViewHolder) {
            JSONObject object = items.get(position);
            String name = Utils_Json.getStrVal(object, "name");
            String oldNum = Utils_Json.getStrVal(object, "origin");
            String newNum = Utils_Json.getStrVal(object, "new");

            ((ReviewScenarioAdapter.mItemViewHolder) holder).mNameTv.setText((position + 1) + "、[" + name + "]");
            ((ReviewScenarioAdapter.mItemViewHolder) holder).mPlanTv.setText(oldNum);
            ((ReviewScenarioAdapter.mItemViewHolder) holder).mNewTv.setText(newNum);
            ((ReviewScenarioAdapter.mItemViewHolder) holder).mHintTv.setVisibility(position == items.size()-1?View.VISIBLE:View.GONE);
        }
    }



    /**
     * One holder per row, with its four text views found once when the holder is created.
     */
    public class mItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mPlanTv;
        TextView mNewTv;
        TextView mHintTv;

        public mItemViewHolder(View itemView) {
            super(itemView);

            //初始化控件
            mNameTv = itemView.findViewById(R.id.adapter_review_scenario_item_name);
            mPlanTv = itemView.findViewById(R.id.adapter_review_scenario_item_plan);
            mNewTv = itemView.findViewById(R.id.adapter_review_scenario_item_new);
            mHintTv = itemView.findViewById(R.id.adapter_review_scenario_item_hint);

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
