/*
 * Builds Gantt rows from JSON in which the plan range sits under "start"/"end", completion is a
 * fraction under "real", and daily records sit under "value". On each bind, the daily records are
 * indexed by date. The span from the first to the last record is expanded into a continuous date
 * list, and days with no record get a placeholder entry. The row then gets the same spacer, plan
 * bar and offset geometry as the other Gantt row adapter, at 60 dp per unit of Util.getGapCount.
 * The filled list and the stored project id go to a fresh new_gantt_chart_adapter_adapter, which
 * with a non-empty id opens the log details screen on tap.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.gantt_chart.bean.gantt_chart_bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class new_gantt_chart_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<gantt_chart_bean> items;
    private LayoutInflater inflater;
    private static final int TYPE_ITEM = 0;//普通Item
    private OnItemClickListener mListener;
    /**
     * Only updataList sets this; every inner adapter receives it and uses it to choose between a
     * listener callback and starting the log details activity.
     */
    private String mProject_id = "";

    public new_gantt_chart_adapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    //新增数据/刷新当前数据
    public void updataList(ArrayList<gantt_chart_bean> items, String project_id) {
        // A null list becomes empty; a non-null list is kept by reference, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        this.mProject_id = project_id;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gantt_chart, parent, false);
            return new new_gantt_chart_adapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            gantt_chart_bean items = this.items.get(position);
            int dp = items.getDp();

            String json = items.getJson();
            String name = "", planstart = "", planend = "", isreal = "", start = "", end = "", status = "";
            ArrayList<String> mListDate = new ArrayList<>();
            Map<String, JSONObject> mMap = new HashMap<>();
            // Any missing key or malformed JSON ends parsing here; fields not yet read stay "",
            // and mListDate stays empty if the fill step below was not reached.
            try {
                //string转json
                JSONObject jsonObject = new JSONObject(json);
                name = jsonObject.getString("name");
                // The plan range comes from "start"/"end", while the real range is taken from the
                // first and last entries of "value".
                planstart = jsonObject.getString("start");
                planend = jsonObject.getString("end");
                status = jsonObject.getString("status");
                isreal = jsonObject.getString("real");
                //value[]真实日计划
                JSONArray mValueJSonArray = jsonObject.getJSONArray("value");

                // start and end come from the first and last index, not from the smallest and
                // largest date; if two entries share a date, the map keeps the later one.
                for (int s = 0; s < mValueJSonArray.length(); s++) {
                    JSONObject Json = mValueJSonArray.getJSONObject(s);
                    String date = Json.getString("date");
                    if (s == 0) {
                        //获取任务真实最早时间
                        start = date;
                    }
                    if (s == mValueJSonArray.length() - 1) {
                        //获取任务真实最晚时间
                        end = date;
                    }
                    mMap.put(date, Json);
                }

                //补全最早到最晚之间缺失的日期，标记为隐藏
                if (!start.equals("") && !end.equals("")) {
                    List<String> dates = Util.getDates(start, end, true);
                    for (int i = 0; i < dates.size(); i++) {
                        String date = dates.get(i);
                        JSONObject o = mMap.get(date);
                        if (o == null) {
                            // The placeholder status matches none of the inner adapter's five
                            // statuses, so its label is hidden, but the cell still takes a slot
                            // and keeps the dates contiguous.
                            o = new JSONObject();
                            o.put("date", date);
                            o.put("status", "隐藏");
                        }
                        mListDate.add(o.toString());
                    }
                }


            } catch (JSONException e) {
            }

            //planstart和start两个时间取较小的为起始时间
            String startDate = Util.compare_date(planstart, start, false);
            //整个宽度
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemHolder.mView.getLayoutParams();
            int width = Util.dip2px(mContext, dp);
            lp.width = width;
            itemHolder.mView.setLayoutParams(lp);

            //name_view
            int findViewHeight = Util.getGapCount(planstart, startDate);
            ViewGroup.MarginLayoutParams lpName = (ViewGroup.MarginLayoutParams) itemHolder.mName_view.getLayoutParams();
            int widthName = Util.dip2px(mContext, findViewHeight * 60);
            lpName.width = widthName;
            itemHolder.mName_view.setLayoutParams(lpName);

            //计划任务的时长
            int PlanDuration = Util.getGapCount(planstart, planend);
            ViewGroup.MarginLayoutParams lpProgressBar = (ViewGroup.MarginLayoutParams) itemHolder.mProgressBar.getLayoutParams();
            // Inclusive plan span: a gap of 2 gives 3 * 60 = 180 dp before conversion to px.
            int widthProgressBar = Util.dip2px(mContext, (PlanDuration + 1) * 60);
            lpProgressBar.width = widthProgressBar;
            itemHolder.mProgressBar.setLayoutParams(lpProgressBar);
            // Unknown or empty statuses fall to the gray drawable.
            if (status.equals("delay")) {
                itemHolder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_red));
            } else if (status.equals("normal")) {
                itemHolder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_green));
            } else if (status.equals("ahead")) {
                itemHolder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_blue));
            } else {
                itemHolder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gray));
            }
            int progress = 0;
            try {
                // "real" is a fraction, scaled and truncated: "0.456" gives 45.6, which becomes
                // 45, and "1" gives 100; a non-numeric value leaves 0. The label shows this
                // computed number rather than the raw text.
                progress = (int) (Double.parseDouble(isreal) * 100);
            } catch (NumberFormatException e) {
            }

            itemHolder.mProgressBar.setProgress(progress);
            itemHolder.mName.setText(name + "(" + progress + "%)");

            //轴view
            int rvHeight = Util.getGapCount(start, startDate);//实际最早日期start与起始时间的间隔
            ViewGroup.MarginLayoutParams lpRV = (ViewGroup.MarginLayoutParams) itemHolder.mRv_view.getLayoutParams();
            int widthRV = Util.dip2px(mContext, rvHeight * 60);
            lpRV.width = widthRV;
            itemHolder.mRv_view.setLayoutParams(lpRV);

            LinearLayoutManager gridLayout = new LinearLayoutManager(mContext);
            gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemHolder.mRecycler.setLayoutManager(gridLayout);

            // A fresh inner adapter per bind keeps recycled rows from showing stale cells.
            new_gantt_chart_adapter_adapter mAdapterAdapter = new new_gantt_chart_adapter_adapter(mContext);
            mAdapterAdapter.updataList(mListDate, mProject_id);
            itemHolder.mRecycler.setAdapter(mAdapterAdapter);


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
        RecyclerView mRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mRecycler = itemView.findViewById(R.id.adapter_gantt_chart_recyclerview_h);
            mView = itemView.findViewById(R.id.adapter_gantt_chart_view);
            mName_view = itemView.findViewById(R.id.adapter_gantt_chart_name_view);
            mRv_view = itemView.findViewById(R.id.adapter_gantt_chart_rv_view);
            mName = itemView.findViewById(R.id.adapter_gantt_chart_name);
            mProgressBar = itemView.findViewById(R.id.adapter_gantt_chart_progressbar);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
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
