/*
 * Renders one Gantt row per bean: a row width, a left spacer, a plan progress bar coloured by
 * status, and, for non-title rows, a horizontal list of daily cells. onBindViewHolder parses each
 * bean's JSON into plan dates, percent, status and an ordered list of daily entries. It sizes the
 * spacer, the bar and the daily-list offset at 60 dp per unit of Util.getGapCount between dates.
 * The daily entries go to a new new_gantt_chart_adapter_adapter with an empty project id, so cell
 * taps come back through this adapter's OnItemClickListener.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.gantt_chart.bean.gantt_chart_bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class materialProgressGanttAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<gantt_chart_bean> items;
    private LayoutInflater inflater;
    private static final int TYPE_ITEM = 0;//普通Item
    private OnItemClickListener mListener;
    /**
     * Maps the JSON status to the progress bar drawable; any status not in this map falls back to
     * the gray drawable at bind time, including an empty status left by failed parsing.
     */
    private final Map<String, Integer> mMapType = new HashMap<String, Integer>() {
        {
            put("normal", R.drawable.progressbar_green);
            put("ahead", R.drawable.progressbar_blue);
            put("delay", R.drawable.progressbar_red);
        }
    };

    public materialProgressGanttAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    //新增数据/刷新当前数据
    public void updataList(ArrayList<gantt_chart_bean> items) {
        // A null list is replaced by an empty one so getItemCount and binding never see null; a
        // non-null list is kept by reference, so the caller's later edits show after the next
        // notify.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            // getItemViewType always returns TYPE_ITEM, so this branch inflates every row and the
            // null return below is not reached.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gantt_chart, parent, false);
            return new materialProgressGanttAdapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof materialProgressGanttAdapter.ItemViewHolder) {
            gantt_chart_bean items = this.items.get(position);
            int dp = items.getDp();

            String name = items.getName();
            boolean isTitle = items.isTitle();
            ArrayList<String> mListDate = new ArrayList<>();
            String planStart = "", planEnd = "", minDate = "", status = "", percent = "";
            // getString and getJSONArray throw when a key is absent, so parsing stops at the first
            // missing field; later fields stay "" and mListDate keeps only the entries already
            // added.
            try {
                //string转json
                JSONObject mJsonObject = new JSONObject(items.getJson());
                //real_percent完成百分比
                percent = mJsonObject.getString("real_percent");
                status = mJsonObject.getString("status");
                planStart = mJsonObject.getString("plan_start");
                planEnd = mJsonObject.getString("plan_end");
                if (!isTitle) {
                    //任务
                    //real[]真实日计划
                    JSONArray mValueJSonArray = mJsonObject.getJSONArray("real");
                    // Entries are kept in array order and only index 0 supplies minDate, so the
                    // earliest real date is expected first.
                    for (int s = 0; s < mValueJSonArray.length(); s++) {
                        JSONObject Json = mValueJSonArray.getJSONObject(s);
                        if (s == 0) {
                            //获取任务真实最早时间
                            minDate = Json.getString("date");
                        }
                        //放入所有实际日计划列表
                        mListDate.add(Json.toString());
                    }
                } else {
                    //标题以计划开始时间作为最早时间
                    minDate = planStart;
                }
            } catch (JSONException e) {
            }

            //planStart和minDate两个时间取较小的为起始时间
            String startDate = Util.compare_date(planStart, minDate, false);
            //整个宽度
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemHolder.mView.getLayoutParams();
            int width = Util.dip2px(mContext, dp);
            lp.width = width;
            itemHolder.mView.setLayoutParams(lp);

            //name_view
            int findViewHeight = Util.getGapCount(planStart, startDate);
            ViewGroup.MarginLayoutParams lpName = (ViewGroup.MarginLayoutParams) itemHolder.mName_view.getLayoutParams();
            int widthName = Util.dip2px(mContext, findViewHeight * 60);
            lpName.width = widthName;
            itemHolder.mName_view.setLayoutParams(lpName);

            //计划任务的时长
            int PlanDuration = Util.getGapCount(planStart, planEnd);
            ViewGroup.MarginLayoutParams lpProgressBar = (ViewGroup.MarginLayoutParams) itemHolder.mProgressBar.getLayoutParams();
            // The +1 makes the bar cover both the plan start and the plan end: a gap of 4 gives (4
            // + 1) * 60 = 300 dp before conversion to px.
            int widthProgressBar = Util.dip2px(mContext, (PlanDuration + 1) * 60);
            lpProgressBar.width = widthProgressBar;
            itemHolder.mProgressBar.setLayoutParams(lpProgressBar);
            itemHolder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(mMapType.get(status) == null ? R.drawable.progressbar_gray : mMapType.get(status)));
            int progress = 0;
            // real_percent must be an integer string; "45.5" fails to parse and leaves the bar at
            // 0, while the label still shows "45.5%".
            try {
                progress = Integer.parseInt(percent);
            } catch (NumberFormatException e) {
            }

            itemHolder.mProgressBar.setProgress(progress);
            itemHolder.mName.setText(name + "(" + percent + "%)");


            // Visibility is set in both branches because a recycled holder may come from a row of
            // the other kind.
            if (isTitle) {
                itemHolder.mRv_linear.setVisibility(View.GONE);
            } else {

                itemHolder.mRv_linear.setVisibility(View.VISIBLE);
                //轴view
                int rvHeight = Util.getGapCount(minDate, startDate);//实际最早日期minDate与起始时间的间隔
                ViewGroup.MarginLayoutParams lpRV = (ViewGroup.MarginLayoutParams) itemHolder.mRv_view.getLayoutParams();
                int widthRV = Util.dip2px(mContext, rvHeight * 60);
                lpRV.width = widthRV;
                itemHolder.mRv_view.setLayoutParams(lpRV);

                // A new layout manager and inner adapter are made on every bind, so a recycled row
                // never shows the previous row's cells.
                LinearLayoutManager gridLayout = new LinearLayoutManager(mContext);
                gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemHolder.mRecycler.setLayoutManager(gridLayout);

                new_gantt_chart_adapter_adapter mAdapterAdapter = new new_gantt_chart_adapter_adapter(mContext);
                // With an empty project id, the inner adapter reports taps through its listener
                // instead of opening the log screen; the listener below forwards the inner
                // position and date to this adapter's listener, if one is set.
                mAdapterAdapter.updataList(mListDate, "");
                itemHolder.mRecycler.setAdapter(mAdapterAdapter);
                mAdapterAdapter.setOnItemClickListener(new new_gantt_chart_adapter_adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String project_id) {
                        if (mListener != null) {
                            mListener.onItemClick(position, project_id);
                        }
                    }
                });
            }


        }
    }


    //----------------------------------------------------------ViewHolder-----------------------------------------------------------------------
    //item页面
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ProgressBar mProgressBar;
        View mView;
        View mName_view;
        View mRv_view;
        LinearLayout mRv_linear;

        RecyclerView mRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mRecycler = itemView.findViewById(R.id.adapter_gantt_chart_recyclerview_h);
            mView = itemView.findViewById(R.id.adapter_gantt_chart_view);
            mName_view = itemView.findViewById(R.id.adapter_gantt_chart_name_view);
            mRv_view = itemView.findViewById(R.id.adapter_gantt_chart_rv_view);
            mName = itemView.findViewById(R.id.adapter_gantt_chart_name);
            mProgressBar = itemView.findViewById(R.id.adapter_gantt_chart_progressbar);
            mRv_linear = itemView.findViewById(R.id.adapter_gantt_chart_rv_linear);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until updataList has been called.
        return items == null ? 0 : items.size();
    }


    //注册点击事件
    public interface OnItemClickListener {
        void onItemClick(int postion, String items);
    }

    /**
     * Replaces any earlier listener; passing null stops cell taps from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

}
