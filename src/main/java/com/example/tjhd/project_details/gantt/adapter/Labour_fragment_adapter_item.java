/*
 * Renders one day cell per string, where an empty string is a blank spacer and any other string is
 * a JSON object with plan, real and reported values. Reported cells show plan and actual figures
 * on a shared background color chosen by comparing the two. Unreported cells grey out the plan
 * label and hide the actual label.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class Labour_fragment_adapter_item extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updataList runs, which getItemCount reports as zero cells.
     */
    private List<String> items;
    private Context mContext;

    private static final int TYPE_ITEM = 0;//数据View

    public Labour_fragment_adapter_item(Context context) {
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
                    .inflate(R.layout.labour_fragment_adapter_item, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            String json = items.get(position);
            // A spacer hides both labels with INVISIBLE, so they keep their layout space. The
            // other branch makes them visible again first, because a holder recycled from a spacer
            // would otherwise stay hidden.
            if(json.equals("")){
                ((ItemViewHolder) holder).mTv_plan.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).mTv_actual.setVisibility(View.INVISIBLE);
            }else {
                ((ItemViewHolder) holder).mTv_plan.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_actual.setVisibility(View.VISIBLE);
            // Parsing stops at the first missing key, so that value and the ones read after it
            // stay empty.
            String plan = "";
            String real = "";
            String reported = "";
            try {
                JSONObject object = new JSONObject(json);
                plan = object.getString("plan");
                real = object.getString("real");
                reported = object.getString("reported");
            }catch (JSONException e){

            }
            // Only the exact string "false" counts as unreported; an empty reported value from a
            // failed parse takes the colored branch. In both branches the texts are then set from
            // plan and real through Util.keepDecimal_one, even while the actual label is hidden.
            if(reported.equals("false")){
                ((ItemViewHolder) holder).mTv_plan.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
                ((ItemViewHolder) holder).mTv_actual.setVisibility(View.INVISIBLE);

            }else{
                ((ItemViewHolder) holder).mTv_actual.setVisibility(View.VISIBLE);
                    int colorDrawable;
                // The sign of Util.compare picks one of three colors, for positive, negative and
                // zero. Both labels get the same color.
                if( Util.compare(plan,real)>0){
                    colorDrawable = Color.parseColor("#FFA200");
                }else if(Util.compare(plan,real)<0){
                    colorDrawable = Color.parseColor("#FF409DFE");
                }else{
                    colorDrawable = Color.parseColor("#FF0DC64E");
                }
                ((ItemViewHolder) holder).mTv_plan.setBackgroundColor(colorDrawable);
                ((ItemViewHolder) holder).mTv_actual.setBackgroundColor(colorDrawable);
            }
                ((ItemViewHolder) holder).mTv_plan.setText(Util.keepDecimal_one(plan));
                ((ItemViewHolder) holder).mTv_actual.setText(Util.keepDecimal_one(real));
            }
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

        TextView mTv_plan;
        TextView mTv_actual;

        public ItemViewHolder(View view) {
            super(view);

            mTv_plan = (TextView) view.findViewById(R.id.labour_fragment_adapter_item_plan);
            mTv_actual = (TextView) view.findViewById(R.id.labour_fragment_adapter_item_actual);
        }
    }
}
