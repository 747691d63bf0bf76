/*
 * Lists one summary row per JSON string, showing a name and the plan and real totals read from a
 * nested "total" object. Strings come in through updataList, which replaces the list and redraws.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Labour_fragment_artificial_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updataList runs, which getItemCount reports as zero rows.
     */
    private List<String> items;
    private Context mContext;

    private static final int TYPE_ITEM = 0;//数据View

    public Labour_fragment_artificial_adapter(Context context) {
        mContext = context;
    }

    public void updataList(List<String> list) {

        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_labour_fragment_artificial, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            String name = "";
            String plan = "";
            String real = "";
            try {
                // Expects a name plus a total object holding plan and real. Parsing stops at the
                // first missing key, so that field and every field read after it stay empty.
                JSONObject object = new JSONObject(items.get(position));
                name = object.getString("name");
                JSONObject total = object.getJSONObject("total");
                plan = total.getString("plan");
                real = total.getString("real");
            }catch (JSONException e){

            }

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTv_name.setText(name);
            // Plan and real pass through Util.keepDecimal_one even when they stayed empty after a
            // failed parse.
            itemViewHolder.mTv_plan.setText(Util.keepDecimal_one(plan));
            itemViewHolder.mTv_actual.setText(Util.keepDecimal_one(real));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_name;
        TextView mTv_plan;
        TextView mTv_actual;

        public ItemViewHolder(View view) {
            super(view);

            mTv_name = (TextView) view.findViewById(R.id.adapter_labour_fragment_artificial_name);
            mTv_plan = (TextView) view.findViewById(R.id.adapter_labour_fragment_artificial_plan);
            mTv_actual = (TextView) view.findViewById(R.id.adapter_labour_fragment_artificial_actual);

        }
    }
}
