/*
 * Shows one cell per day for a Gantt row; each item is a JSON string holding a date and a status.
 * The status picks a label text and a background colour, and any other status hides the label. A
 * tap either calls the registered listener with the cell's position and date, when project_id is
 * empty, or records a statistics event and opens Construction_of_the_log_details_Activity with the
 * date and project id. The project id and the list are both supplied together through updataList.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class new_gantt_chart_adapter_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> items;
    private LayoutInflater inflater;
    private static final int TYPE_ITEM = 0;//普通Item
    private OnItemClickListener mListener;
    /**
     * An empty value routes taps to mListener; any other value opens the log details screen.
     */
    private String project_id = "";

    public new_gantt_chart_adapter_adapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    //新增数据/刷新当前数据
    public void updataList(List<String> items, String project_id) {
        // A null list becomes empty so getItemCount and binding never see null.
        this.items = items == null ? new ArrayList<>() : items;
        this.project_id = project_id;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gantt_chart_adapter, parent, false);
            return new new_gantt_chart_adapter_adapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // Each item is the JSON text of one day entry built by the row adapters, either a real
            // record or a date-only placeholder.
            String json = items.get(position);

            //1、日期 2、状态 normal:正常 ahead：提前
            String date = "", status = "";
            // A missing key ends parsing, leaving date and/or status as ""; an empty status hides
            // the label below.
            try {
                //string转json
                JSONObject jsonObject = new JSONObject(json);
                date = jsonObject.getString("date");
                status = jsonObject.getString("status");
            } catch (JSONException e) {
            }


            // Only these five statuses set a label and a colour; any other status leaves the text
            // untouched, which is harmless because the block below hides it.
            if (status.equals("normal")) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setText("正常");
                viewHolder.mTextview.setBackgroundColor(Color.parseColor("#FF0DC64E"));
            } else if (status.equals("ahead")) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setText("提前");
                viewHolder.mTextview.setBackgroundColor(Color.parseColor("#FF409DFE"));
            } else if (status.equals("delay")) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setText("预警");
                viewHolder.mTextview.setBackgroundColor(Color.parseColor("#FFA200"));
            } else if (status.equals("shutdate")) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setText("停工");
                viewHolder.mTextview.setBackgroundColor(Color.parseColor("#FFFF5050"));
            } else if (status.equals("holiday")) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setText("休假");
                viewHolder.mTextview.setBackgroundColor(Color.parseColor("#FFFF5050"));
            }


            // Visibility is set on every bind because a recycled holder may still show the
            // previous cell's label; placeholder and unknown statuses take the GONE branch.
            if (status.equals("normal") || status.equals("ahead") || status.equals("delay") || status.equals("shutdate")||status.equals("holiday")) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setVisibility(View.VISIBLE);
            } else {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.mTextview.setVisibility(View.GONE);
            }


            // The date is copied into an effectively final local so the anonymous listener can
            // capture it.
            String finalDate = date;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured at bind time; when no listener is
                    // set, a tap on a cell with an empty project id does nothing.
                    if (project_id.equals("")) {
                        if (mListener != null) {
                            mListener.onItemClick(position, finalDate);
                        }
                    } else {
                        // Records a statistics event before starting the detail screen, then
                        // passes the date and project id as extras.
                        StatisticsBase.insertData("某条进度任务");
                        //跳转界面
                        Intent intent = new Intent(mContext, Construction_of_the_log_details_Activity.class);
                        intent.putExtra("date", finalDate);
                        intent.putExtra("project_id", project_id);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }


    //----------------------------------------------------------ViewHolder-----------------------------------------------------------------------
    //item页面
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTextview;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTextview = itemView.findViewById(R.id.adapter_gantt_chart_adapter_textview);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Reports zero cells until updataList has been called.
        return items == null ? 0 : items.size();
    }


    //注册点击事件
    public interface OnItemClickListener {
        void onItemClick(int postion, String items);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
