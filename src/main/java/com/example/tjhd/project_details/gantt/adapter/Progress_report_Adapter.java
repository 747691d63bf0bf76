/*
 * Shows progress reports as a list of JSON strings followed by a single footer row. Each report
 * row shows a name and an optional shutdown reason. When the report was submitted, it also shows a
 * nested vertical list of details_constructor rows handed to progress_report_item_Adapter;
 * otherwise it may show a no-report notice. The footer depends on the count passed to updataList:
 * it shows either an end-of-list message, or a loading message with a spinner that a delayed task
 * swaps for the end message after one second. updataList replaces the data and the count together
 * and redraws everything.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.constructor.details_constructor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Progress_report_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updataList runs; while null the list shows no rows, not even the footer.
     */
    private ArrayList<String> mData;
    private Context mContext;

    private static final int TYPE_ITEM = 0;//数据View
    private static final int TYPE_FOOTER = 1;//底部View
    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    /**
     * Count given with the last updataList call; only the footer reads it.
     */
    private int mCount;
    private Activity  mActivity;

    public Progress_report_Adapter(Context context,Activity activity) {
        mContext = context;
        mActivity =activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Data and count are always replaced together, so the footer state matches the list it closes.
     */
    public void updataList(ArrayList<String> data,int count) {

        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        mCount =count;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_progress_report, parent, false);
            return new ItemViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            String json = mData.get(position);
            // Stays null when the string is not valid JSON. Then show and isReported stay empty,
            // so neither branch below reads object again.
            JSONObject object = null;
            String name="";
            String isReported="";
            String show="";
            try{
                object    = new JSONObject(json);
                name = object.getString("name");
                show= object.getString("isShutDate");
                isReported = object.getString("isReported");
            }catch (JSONException e){
            }

            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.mTv_name.setText(name);
            // Only the exact string "true" shows the reason row. The reason is read separately, so
            // a missing shutReason still shows the prefix with nothing after it.
            if(show.equals("true")){
                itemHolder.mTv_shutReason_linear.setVisibility(View.VISIBLE);
                String shutReason="";
                try{
                    shutReason= object.getString("shutReason");
                }catch (JSONException e){
                }
                itemHolder.mTv_shutReason.setText("停工原因："+shutReason);
            }else {
                itemHolder.mTv_shutReason_linear.setVisibility(View.GONE);
            }

            if(isReported.equals("true")){

                itemHolder.mTv_no_reported.setVisibility(View.GONE);
                itemHolder.mRecycler.setVisibility(View.VISIBLE);

                ArrayList<details_constructor> details_data = new ArrayList<>();
                try{
                    JSONArray array = object.getJSONArray("reported");
                    for(int i=0;i<array.length();i++){
                        // One details_constructor of kind 1 per element of the reported array,
                        // each given the element's text and the shut-date flag; a missing array
                        // yields no such rows.
                        details_constructor constructor = new details_constructor(1,array.get(i).toString(),show);
                        details_data.add(constructor);
                    }
                }catch (JSONException e){
                }

                String uploader="";
                String uploadTime="";
                try{
                    // uploader is read before uploadTime, so if uploader is missing both stay
                    // empty.
                    uploader = object.getString("uploader");
                    uploadTime = object.getString("uploadTime");
                }catch (JSONException e){
                }
                // The two kind-3 rows for upload time and uploader always follow the reported
                // rows, with their labels passed as the third argument.
                details_constructor constructor2 = new details_constructor(3,uploadTime,"提交时间");
                details_constructor constructor3 = new details_constructor(3,uploader,"提交人");
                details_data.add(constructor2);
                details_data.add(constructor3);

                // A new vertical layout manager and nested adapter are built on each bind, so a
                // recycled holder never shows another row's details.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                itemHolder.mRecycler.setLayoutManager(linearLayoutManager);
                progress_report_item_Adapter adapter = new progress_report_item_Adapter(mContext);
                adapter.updataList(details_data);
                itemHolder.mRecycler.setAdapter(adapter);

            }else {

                itemHolder.mRecycler.setVisibility(View.GONE);
                // The no-report notice shows only when isShutDate is exactly "false"; when it is
                // "true" or missing, the notice stays hidden.
                if(show.equals("false")){
                    itemHolder.mTv_no_reported.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.mTv_no_reported.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof FootViewHolder) {
            // With a count of 10 the end message shows at once. With 30 the loading message and
            // spinner show, then switch to the end message one second later.
            if (mCount == 0 ||mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                // new Handler() attaches to the looper of the thread running onBindViewHolder.
                // After 1000 ms the task updates the footer holder captured at bind time through
                // runOnUiThread on mActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 1000);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener =listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String item_json);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer whenever data exists, so an empty list still shows the
        // footer.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so data rows take positions 0 to size minus one,
        // matching mData's indexes.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecycler;
        TextView mTv_name;
        TextView mTv_shutReason;
        LinearLayout mTv_shutReason_linear;
        TextView mTv_no_reported;
        public ItemViewHolder(View view) {
            super(view);

            mRecycler = (RecyclerView) view.findViewById(R.id.adapter_progress_report_recycler);
            mTv_name = (TextView)view.findViewById(R.id.adapter_progress_report_name);
            mTv_shutReason = (TextView)view.findViewById(R.id.adapter_progress_report_shutReason);
            mTv_shutReason_linear = (LinearLayout)view.findViewById(R.id.adapter_progress_report_shutReason_linear);
            mTv_no_reported = (TextView)view.findViewById(R.id.adapter_progress_report_no_Reported);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;
        public FootViewHolder(View view) {
            super(view);
            mProgressBar = (ProgressBar) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv =(TextView) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout)view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }
}
