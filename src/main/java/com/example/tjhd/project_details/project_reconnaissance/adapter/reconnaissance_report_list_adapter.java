/*
 * Lists reconnaissance reports built from JSON strings. Each row shows the report's name, a
 * trimmed time and a coloured status label, and a divider is shown only on the first row.
 * updataList swaps in the whole list and redraws. Tapping a row passes its position, status and id
 * to the listener.
 */
package com.example.tjhd.project_details.project_reconnaissance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class reconnaissance_report_list_adapter extends RecyclerView.Adapter<reconnaissance_report_list_adapter.Viewholder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until updataList is first called, and getItemCount reads it unguarded, so the
     * list must be set before the view lays out.
     */
    private ArrayList<String> mDatas;

    public reconnaissance_report_list_adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0.
     */
    public void updataList(ArrayList<String> mDatas) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


    public class Viewholder extends RecyclerView.ViewHolder {
        /**
         * 列表名字
         */
        TextView mTv_name;
        /**
         * 时间
         */
        TextView mTv_time;
        /**
         * 类型
         */
        TextView mTv_type;
        /**
         * 间隔线
         */
        View mView;

        public Viewholder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.reconnaissance_report_list_adapter_name);
            mTv_time = itemView.findViewById(R.id.reconnaissance_report_list_adapter_time);
            mTv_type = itemView.findViewById(R.id.reconnaissance_report_list_adapter_type);
            mView = itemView.findViewById(R.id.reconnaissance_report_list_adapter_view);
        }
    }


    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reconnaissance_report_list_adapter, parent, false);
        return new reconnaissance_report_list_adapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        if (position == 0) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }
        String name = "";
        String mtime = "";
        String status = "";
        String id = "";
        // Fields are read in order and stop at the first missing key, so every later field stays
        // empty; for example, a missing status also leaves id empty.
        try {
            JSONObject mJSONObject = new JSONObject(mDatas.get(position));
            name = mJSONObject.getString("name");
            mtime = mJSONObject.getString("mtime");
            status = mJSONObject.getString("status");
            id = mJSONObject.getString("id");
        } catch (JSONException e) {
        }
        holder.mTv_name.setText(name);
        String time = "";
        try {
            // Drops the last three characters, so a 19-character value shows its first 16. A value
            // shorter than three characters throws, and the time stays empty.
            time = mtime.substring(0, mtime.length() - 3);
        } catch (Exception e) {
        }
        holder.mTv_time.setText(time);
        // Status 0, 1 and 2 map to the expired, not submitted and in effect labels, in grey, amber
        // and green. Any other value leaves the label as it was.
        if (status.equals("0")) {
            holder.mTv_type.setText("已失效");
            holder.mTv_type.setTextColor(Color.parseColor("#999999"));
        } else if (status.equals("1")) {
            holder.mTv_type.setText("未提交");
            holder.mTv_type.setTextColor(Color.parseColor("#FCB625"));
        } else if (status.equals("2")) {
            holder.mTv_type.setText("已生效");
            holder.mTv_type.setTextColor(Color.parseColor("#4DE8C8"));
        }
        String finalStatus = status;
        String finalId = id;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; mListener must be set before any row
                // is tapped.
                mListener.onItemClick(position, finalStatus, finalId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * define interface
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String status, String id);
    }

    //define interface
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
