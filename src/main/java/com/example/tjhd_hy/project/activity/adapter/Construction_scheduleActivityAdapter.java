/*
 * Lists schedule tasks, each given as a JSON string, followed by a footer row in a RecyclerView.
 * updataList sets the strings and a count that only decides what the footer shows. Each row is
 * parsed when bound into a name, a planned period, a progress bar and status badges. Row clicks
 * hand the parsed values to OnItemClickListener. An empty list shows nothing at all, not even the
 * footer.
 */
package com.example.tjhd_hy.project.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Construction_scheduleActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Raw JSON for each task. getItemCount reads it directly, so updataList must run before the
     * RecyclerView asks for a count.
     */
    private ArrayList<String> mData;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Count passed to updataList; the footer compares it with 29 to choose between hiding itself
     * and showing a loading row.
     */
    private int mCount;


    public Construction_scheduleActivityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and the count and refreshes every row; a null list becomes empty, which
     * gives zero rows.
     */
    public void updataList(ArrayList<String> mData, int count) {
        if (mData == null) mData = new ArrayList<>();
        this.mData = mData;
        this.mCount = count;
        notifyDataSetChanged();
    }

    private OnItemClickListener mListener;


    public interface OnItemClickListener {
        /**
         * Gets the task's type, id and name, the progress text defaulted to "0", and the planned
         * period as the start with its joiner followed by the end, with hyphens kept.
         */
        void onItemClick(int position, String type,String id   , String name,String progress, String planetime);


    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the two from getItemViewType yields null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.construction_scheduleactivityadapter, parent, false);

            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);

            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        if (holder instanceof ItemViewHolder) {

            final int position = pos;

            String json = mData.get(position);
            String name = null;
            String planed_start = null;
            String planed_end = null;
            String progress = null;
            String type = null;
            String id = null;
            String status = null;
            try {

                JSONObject jsonObject = new JSONObject(json);
                // optString returns the given default when a key is absent. The text "null" marks
                // absence for the fields tested below, while name, type and id fall back to Java
                // null.
                name = jsonObject.optString("name", null);
                planed_start = jsonObject.optString("planed_start", "null");
                planed_end = jsonObject.optString("planed_end", "null");
                progress = jsonObject.optString("progress", "null");
                type = jsonObject.optString("type", null);
                id = jsonObject.optString("id", null);
                status = jsonObject.optString("status", "null");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((ItemViewHolder) holder).mName.setText(name);

            // The joiner character is appended only when a start exists, so a missing start shows
            // just the end value.
            if(planed_start.equals("null")){
                planed_start = "";
            }else{
                planed_start =  planed_start + "一";
            }


            // A missing end shows as nothing. For display, hyphens become dots, but the joiner is
            // not an ASCII hyphen, so it stays: start a-b and end c-d show as a.b, the joiner,
            // then c.d.
            if(planed_end.equals("null")){
                planed_end = "";
            }

            ((ItemViewHolder) holder).mTime.setText("计划工期  " +planed_start.replaceAll("-","."  )+planed_end.replaceAll("-","." ));
            String finalProgress;
            // A missing progress counts as zero, and this defaulted text is also what the click
            // listener receives.
            if(progress.equals("null")){
                progress="0";
            }

            finalProgress = progress;

            // Progress is read as a fraction, multiplied by 100 and truncated for both the bar and
            // the label: 0.5 shows 50%, and 0.567 shows 56%.
            Double p = Double.parseDouble(progress);
            ((ItemViewHolder) holder).mProgressBar.setProgress((int)(p*100));

            ((ItemViewHolder) holder).mProgressBar_tv.setText("已完成 "+(int)(p*100)+"%");


            // Status 0 hides every badge. 1 and 3 show the warning badge, and 3 also shows the
            // extra delay marker. 2 shows the delay badge in red. Any other value leaves these
            // views as the recycled holder last had them.
            if (status.equals("0")){ //正常
                ((ItemViewHolder) holder).mStatus.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mStatus_image.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mYc_image.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mYc_tv.setVisibility(View.GONE);
            }else if (status.equals("1")){ //预警
                ((ItemViewHolder) holder).mStatus.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mStatus_image.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mStatus.setText("预警");
                ((ItemViewHolder) holder).mStatus.setTextColor(Color.parseColor("#FCBE04"));
                ((ItemViewHolder) holder).mStatus_image.setImageResource(R.drawable.searchactivity_adapter_yj);
                ((ItemViewHolder) holder).mYc_image.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mYc_tv.setVisibility(View.GONE);
            }else if (status.equals("2")){ //延误
                ((ItemViewHolder) holder).mStatus.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mStatus_image.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mStatus.setText("延迟");
                ((ItemViewHolder) holder).mStatus.setTextColor(Color.parseColor("#ff0000"));
                ((ItemViewHolder) holder).mStatus_image.setImageResource(R.drawable.searchactivity_adapter_yc);
                ((ItemViewHolder) holder).mYc_image.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mYc_tv.setVisibility(View.GONE);
            }else if (status.equals("3")){ //预警（延误）
                ((ItemViewHolder) holder).mStatus.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mStatus_image.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mStatus.setText("预警");
                ((ItemViewHolder) holder).mStatus.setTextColor(Color.parseColor("#FCBE04"));
                ((ItemViewHolder) holder).mStatus_image.setImageResource(R.drawable.searchactivity_adapter_yj);
                ((ItemViewHolder) holder).mYc_image.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mYc_tv.setVisibility(View.VISIBLE);
            }



            // Attached only when a listener exists at bind time, so the listener has to be set
            // before rows bind.
            if (mListener != null) {
                final String finalStr_type = type;
                final String finalStr_id = id;
                final String finalStr_Name = name;
                final String finalStr_progress = finalProgress;
                // replaceAll returned new strings, so the period passed on is the start with its
                // joiner plus the end, with hyphens as they came in.
                final String finalStr_planed_start = planed_start;
                final String finalStr_planed_end = planed_end;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(position, finalStr_type,finalStr_id,finalStr_Name, finalStr_progress,finalStr_planed_start+finalStr_planed_end);
                    }
                });
            }



        } else {

            // Counts below 29, zero included, hide the whole footer. Counts of 29 or more show the
            // loading text and spinner; a count of 30, for example, shows the loading row.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public int getItemCount() {
        // No footer when the list is empty; otherwise one extra row, so five tasks give six rows.
        return mData.size()==0?0:mData.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with six rows, that is position 5.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }



    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mName,mProgressBar_tv;
        TextView mTime,mStatus,mYc_tv;
        ProgressBar mProgressBar;
        ImageView mStatus_image,mYc_image;


        public ItemViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.construction_scheduleactivityadapter_name);
            mTime = (TextView) itemView.findViewById(R.id.construction_scheduleactivityadapter_planed_time);
            mProgressBar_tv = (TextView) itemView.findViewById(R.id.construction_scheduleactivityadapter_progressbar_tv);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.construction_scheduleactivityadapter_preview_progressBar);

            mStatus = (TextView) itemView.findViewById(R.id.construction_scheduleactivityadapter_type);
            mStatus_image = (ImageView) itemView.findViewById(R.id.construction_scheduleactivityadapter_type_image);

            mYc_tv = (TextView) itemView.findViewById(R.id.construction_scheduleactivityadapter_yanchi_tv);
            mYc_image = (ImageView)itemView.findViewById(R.id.construction_scheduleactivityadapter_yanchi);

        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);

        }
    }
}
