/*
 * RecyclerView adapter that shows quality-acceptance records in one of three layouts, picked by
 * each record's getType(). updataList replaces the records, and onBindViewHolder parses each
 * record's JSON string to fill its row. Method rows pass clicks to the registered
 * OnItemClickListener. Result rows open Quality_acceptance_results_Activity with the record's data
 * as extras. The instructions section builds a nested quality_acceptance_results_Adapter that
 * lists the method entries still marked "check" = "0". setOnItemClickListener must be called
 * before a method row is clicked, because the click handler calls mListener directly.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.three_point_zero.quality_acceptance.Quality_acceptance_results_Activity;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.qUality_acceptance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quality_acceptance_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * View-type codes returned by getItemViewType: record type 1 maps to TYPE_ITEM, 2 to
     * TYPE_FOOTER, and any other value to TITLE_TYPE.
     */
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1,TITLE_TYPE = 2;   //类型
    private LayoutInflater inflater;
    private ArrayList<qUality_acceptance> items;
    private Quality_acceptance_Adapter.OnItemClickListener mListener;
    /**
     * Rebuilt on every footer bind, so this field holds only the nested adapter created by the
     * most recent footer bind.
     */
    private quality_acceptance_results_Adapter mAdapter;
    private LinearLayoutManager lin;
    private int mCount;

    public Quality_acceptance_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole data set rather than merging it. A null list becomes an empty one, and
     * notifyDataSetChanged makes every visible row rebind against the new list.
     */
    public void updataList(ArrayList<qUality_acceptance> items,int count){
        if(items == null){
            items = new ArrayList<>();
        }
        this.mCount = count;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three codes from getItemViewType reach this method, so the final null return is
        // not hit for records in this adapter.
        if (viewType == TYPE_ITEM) {  //list  item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality_acceptance, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {  //说明
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality_acceptance_instructions, parent, false);
            return new Quality_acceptance_Adapter.FootViewHolder(view);
        } else if (viewType == TITLE_TYPE) {  //结果
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality_acceptance_results, parent, false);
            return new Quality_acceptance_Adapter.TitleHolder(view);
        }
        return null;
    }

    /**
     * 绑定数据
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Quality_acceptance_Adapter.ItemViewHolder) {
            // The divider view is visible only on the row at position 0 and is hidden on every
            // other method row; both branches are set because holders are recycled.
            if (position == 0){
                ((Quality_acceptance_Adapter.ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((Quality_acceptance_Adapter.ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }

            final qUality_acceptance qUality_acceptance = items.get(position);
            try {
                // The record JSON must be an object with a "method_name" key; if parsing fails the
                // trace is printed and the name view keeps whatever text it had.
                JSONObject json_json = new JSONObject(qUality_acceptance.getJson());
                String method_name = json_json.getString("method_name");
                ((Quality_acceptance_Adapter.ItemViewHolder) holder).mName.setText(method_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, together with the
                    // record's raw JSON string.
                    mListener.onItemClick(position, qUality_acceptance.getJson());
                }
            });
        } else if (holder instanceof Quality_acceptance_Adapter.TitleHolder) {
            final qUality_acceptance qUality_acceptance = items.get(position);
            String check_confirm_time = "";
            String trace_status = "";
            try {
                JSONObject status_json = new JSONObject(qUality_acceptance.getJson());
                check_confirm_time = status_json.getString("check_confirm_time");
                String time = "";
                try {
                    // Drops the last three characters, e.g. a "yyyy-MM-dd HH:mm:ss" value of 19
                    // characters becomes "yyyy-MM-dd HH:mm". A string shorter than three
                    // characters throws, the exception is swallowed, and time stays empty.
                    time = check_confirm_time.substring(0, check_confirm_time.length() - 3);
                } catch (Exception e) {
                }
                ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_name.setText(qUality_acceptance.getName());

                // Status comes from the record object, not the JSON. The fail text "不通过" is shown
                // in red and every other status in green.
                trace_status = qUality_acceptance.getTrace_status();

                //不通过 红色
                if (trace_status.equals("不通过")) {
                    ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_type.setText(trace_status);
                    ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_type.setTextColor(Color.parseColor("#ff2828"));
                } else {
                    ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_type.setText(trace_status);
                    ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_type.setTextColor(Color.parseColor("#0ad500"));
                }

                ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_time.setText(time);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Copied into a final local so the click listener can capture it. If the JSON could
            // not be parsed, this is the empty string or whatever had been read before the
            // failure.
            final String final_trace_status = trace_status;
            ((Quality_acceptance_Adapter.TitleHolder) holder).mTv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The results screen receives the record JSON, the status, the attempt count,
                    // the method array and the check method under the keys "json", "status",
                    // "cishu", "method" and "check_method".
                    Intent intent = new Intent(mContext, Quality_acceptance_results_Activity.class);
                    intent.putExtra("json",qUality_acceptance.getJson());
                    intent.putExtra("status",final_trace_status);
                    intent.putExtra("cishu",qUality_acceptance.getCishu());
                    intent.putExtra("method",qUality_acceptance.getMethod_arr());
                    intent.putExtra("check_method",qUality_acceptance.getCheck_method());
                    mContext.startActivity(intent);
                }
            });
        } else if(holder instanceof Quality_acceptance_Adapter.FootViewHolder){//说明

            // Vertical scrolling is disabled so the nested list lays out all its rows inside the
            // outer list instead of scrolling on its own.
            lin = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            ((Quality_acceptance_Adapter.FootViewHolder) holder).mRecycler.setLayoutManager(lin);
            mAdapter = new quality_acceptance_results_Adapter(mContext);
            // Starts the nested adapter empty, so the nested list still has an adapter if the JSON
            // parsing below throws before the final updataList call.
            mAdapter.updataList(null,"");
            ((Quality_acceptance_Adapter.FootViewHolder) holder).mRecycler.setAdapter(mAdapter);

            final qUality_acceptance qUality_acceptance = items.get(position);
            try {
                JSONObject json_json = new JSONObject(qUality_acceptance.getJson());
                JSONObject check_commit_user_info = json_json.getJSONObject("check_commit_user_info");
                String name = check_commit_user_info.getString("name");
                String check_commit_time = json_json.getString("check_commit_time");
                String check_commit_detail = json_json.getString("check_commit_detail");
                String check_commit_file = json_json.getString("check_commit_file");

                String time = "";
                try {
                    time = check_commit_time.substring(0, check_commit_time.length() - 3);
                } catch (Exception e) {
                }
                ((Quality_acceptance_Adapter.FootViewHolder) holder).mTv_time.setText(time);

                // getString turns a JSON null into the text "null", so both that and an empty
                // string hide the detail block.
                if(check_commit_detail.equals("") || check_commit_detail.equals("null")){
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).mTv_delis_linear.setVisibility(View.GONE);
                }else {
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).mTv_delis_linear.setVisibility(View.VISIBLE);
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).mTv_delis.setText(check_commit_detail);
                }

                ((Quality_acceptance_Adapter.FootViewHolder) holder).mTv_name.setText(name);

                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();

                // check_commit_file is expected to be a JSON array string of objects with "url"
                // and "name". A parse error is swallowed, and entries added before the error are
                // kept.
                if (!check_commit_file.equals("") && !check_commit_file.equals("null")) {
                    try {
                        JSONArray jsonarr = new JSONArray(check_commit_file);
                        for (int k = 0; k < jsonarr.length(); k++) {
                            JSONObject jsonObject = jsonarr.getJSONObject(k);
                            String url = jsonObject.getString("url");
                            urls.add(url);
                            String filename = jsonObject.getString("name");
                            names.add(filename);
                        }
                    } catch (JSONException ex) {

                    }
                }

                // The file grid and its container are hidden when no URL was collected, including
                // when the field was empty, "null" or failed to parse.
                if (urls.size() == 0) {
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).gridview_wj.setVisibility(View.GONE);
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).mgridview_wj_linear.setVisibility(View.GONE);
                } else {
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).mgridview_wj_linear.setVisibility(View.VISIBLE);
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).gridview_wj.setVisibility(View.VISIBLE);
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    // The cast needs the adapter's Context to be an Activity.
                    Image_File_GridAdapter image_file_gridAdapter = new Image_File_GridAdapter(mContext, urls, names, (Activity) mContext);
                    ((Quality_acceptance_Adapter.FootViewHolder) holder).gridview_wj.setAdapter(image_file_gridAdapter);
                }

                // Keeps only method entries whose "check" value is "0", stored as JSON strings.
                // For example, entries with check values "0", "1", "0" produce a list of two
                // strings.
                String method_json = qUality_acceptance.getMethod_json();
                JSONArray jsonArray = new JSONArray(method_json);
                ArrayList<String> tem_list_json = new ArrayList<>();
                String trace_status = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    trace_status = json.getString("check");
                    if (trace_status.equals("0")) {
                        String item_json = jsonArray.get(i).toString();
                        tem_list_json.add(item_json);
                    }
                }

                // Passes the filtered entries and the whole record JSON to the nested adapter. Any
                // JSONException in this block is swallowed, which leaves the nested list empty
                // from the earlier reset.
                mAdapter.updataList(tem_list_json,qUality_acceptance.getJson());
            } catch (JSONException e) {
            }


        }
    }

    public void setOnItemClickListener(Quality_acceptance_Adapter.OnItemClickListener listener) {
        this.mListener = listener;  //设置回调接口
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first updataList call, while items is still null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a method row and type 2 is the instructions section; every other value falls
        // through to the result row.
        final qUality_acceptance qUality_acceptance = items.get(position);
        if (qUality_acceptance.getType() == 1) {
            return TYPE_ITEM;
        } else if (qUality_acceptance.getType() == 2) {
            return TYPE_FOOTER;
        } else {
            return TITLE_TYPE;
        }
    }

    /**
     * Holds the name text and the divider view for a method row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.adapter_quality_acceptance_name);
            mView = itemView.findViewById(R.id.adapter_quality_acceptance_view);
        }
    }

    /**
     * Holds the result row's views; mTv_delis is looked up here but not set by onBindViewHolder.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        TextView mTv_name;
        TextView mTv_time;
        TextView mTv_type;
        TextView mTv_delis;
        Button mTv_button;

        public TitleHolder(View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.adapter_quality_acceptance_results_name);
            mTv_time = itemView.findViewById(R.id.adapter_quality_acceptance_results_time);
            mTv_type = itemView.findViewById(R.id.adapter_quality_acceptance_results_type);
            mTv_delis = itemView.findViewById(R.id.adapter_quality_acceptance_results_detis);
            mTv_button = itemView.findViewById(R.id.adapter_quality_acceptance_results_button);
        }
    }

    /**
     * Holds the instructions section's views: commit detail and its container, the file grid and
     * its container, time, user name and the nested method list.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {


        TextView mTv_delis;
        LinearLayout mTv_delis_linear;
        NoScrollGridView gridview_wj;
        LinearLayout mgridview_wj_linear;
        TextView mTv_time;
        TextView mTv_name;
        RecyclerView mRecycler;

        public FootViewHolder(View itemView) {
            super(itemView);

            mTv_delis = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_shuo);
            mTv_delis_linear = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_shuo_linear);
            gridview_wj = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_gridview);
            mgridview_wj_linear = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_gridview_linear);
            mTv_time = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_time);
            mTv_name = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_name);
            mRecycler = itemView.findViewById(R.id.adapter_quality_acceptance_instructions_recycler);
        }
    }

    /**
     * Called with the bound position and the record's JSON string when a method row is tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, String json);
    }
}
