/*
 * Lays out one row per gantt_chart_bean: a marker view whose width comes from the bean's dp value,
 * and a nested horizontal list of that bean's daily cells. On bind, the bean's JSON "value" array
 * is walked in order. Each entry becomes one string cell, preceded by empty strings for the days
 * missing between it and the previous entry's date. That cell list feeds a fresh
 * Labour_fragment_adapter_item. Data arrives only through updataList, which replaces the list and
 * redraws every row.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.gantt_chart.bean.gantt_chart_bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Labour_fragment_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updataList is first called, which getItemCount reports as zero rows; after that
     * never null, because updataList turns a null argument into an empty list.
     */
    private ArrayList<gantt_chart_bean> items;
    private Context mContext;

    private static final int TYPE_ITEM = 0;//数据View
    private LayoutInflater inflater;
    private Labour_fragment_adapter.OnItemClickListener mListener;

    public Labour_fragment_adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws all rows.
     */
    public void updataList(ArrayList<gantt_chart_bean> list) {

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
                    .inflate(R.layout.adapter_labour_fragment, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ArrayList<String> mlist = new ArrayList<>();
            gantt_chart_bean gantt_chart_bean = items.get(position);
            int dp = gantt_chart_bean.getDp();
            String json = gantt_chart_bean.getJson();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray value = object.getJSONArray("value");
                // Date of the previous entry; it is empty for the first entry, so no padding goes
                // before that one.
                String today = "";
                for (int i = 0; i < value.length(); i++) {
                    JSONObject object1 = value.getJSONObject(i);
                    String date_ = object1.getString("date");
                    // 两个日期之间缺少的天数用空项补齐
                    int gapCount = 0;
                    if (!today.equals("")) {
                        // Padding is one less than what Util.getGapCount returns, so a result of 3
                        // puts two empty cells before this entry; a result of 1 or less makes the
                        // loop below run zero times.
                        gapCount = Util.getGapCount(today, date_) - 1;
                    }
                    for (int j = 0; j < gapCount; j++) {
                        mlist.add("");
                    }
                    // The cell holds the whole entry object as JSON text, which the item adapter
                    // parses again for its plan, real and reported values.
                    mlist.add(object1.toString());
                    today = date_;
                }
            } catch (JSONException e) {

            }
            // If the JSON or a key fails to parse, the cells gathered up to that point are still
            // shown, and an unparsable bean gets an empty row.
            final ItemViewHolder holder_item = (ItemViewHolder) holder;
            // The cast requires the marker view's layout params to be margin params; its width is
            // the bean's dp converted through Util.dip2px.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder_item.mView.getLayoutParams();
            layoutParams.width = Util.dip2px(mContext, dp);
            holder_item.mView.setLayoutParams(layoutParams);

            // A new horizontal layout manager and item adapter are built on each bind, so a
            // recycled row never keeps the previous bean's cells.
            LinearLayoutManager mManager = new LinearLayoutManager(mContext);
            mManager.setOrientation(RecyclerView.HORIZONTAL);
            holder_item.mRecycler.setLayoutManager(mManager);

            Labour_fragment_adapter_item adapter_item = new Labour_fragment_adapter_item(mContext);

            adapter_item.updataList(mlist);
            holder_item.mRecycler.setAdapter(adapter_item);

        }
    }

    public void setOnItemClickListener(Labour_fragment_adapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String json);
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

        View mView;
        RecyclerView mRecycler;

        public ItemViewHolder(View view) {
            super(view);

            mRecycler = (RecyclerView) view.findViewById(R.id.adapter_labour_fragment_recycler);
            mView = view.findViewById(R.id.adapter_labour_fragment_view);
        }
    }
}
