/*
 * Shows a list of JSON-encoded records as rows with a name, a progress bar and status badges,
 * followed by one footer row. updataList stores the records and a count, then asks the
 * RecyclerView to redraw. getItemCount adds the footer slot, getItemViewType marks the last
 * position as the footer, and onCreateViewHolder and onBindViewHolder build and fill each row from
 * that type. The footer text depends on the stored count, and a row's click passes its parsed
 * fields to the registered listener.
 */
package com.example.tjhd_hy.project.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class SearchActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Only set by updataList, so that method has to run before the RecyclerView asks getItemCount
     * for a size.
     */
    private ArrayList<String> mData;
    /**
     * Read only by the footer binding: a value below 29 shows the no-more state, and any larger
     * value shows the loading state.
     */
    private int mCount;
    private OnItemClickListener mListener;
    private LayoutInflater inflater;
    private static final int TYPE_ITEM=0;
    private static final int TYPE_FOOTER = 1;

    public SearchActivityAdapter(Context context){
        this.context=context;
        this.inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<String> list, int Count){
        // The list is stored as given, not copied. A null list becomes empty, so getItemCount
        // returns 0 and no footer appears.
        mData = (list == null ? new ArrayList<>() : list);
        mCount=Count;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    // 创建ViewHolder
    /**
     * 创建Item的布局
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int ViewType) {
        // Stays null for any view type other than the two constants, but getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder holder= null;
        if(ViewType==TYPE_ITEM){
            View view = LayoutInflater.from(arg0.getContext()).inflate(R.layout.searchactivity_adapter, arg0, false);
            holder= new ItemViewHolder(view);
        }else if(ViewType== TYPE_FOOTER){
            View view = LayoutInflater.from(arg0.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, arg0, false);
            holder= new FootViewHolder(view);
        }
        return holder;
    }

    /**
     *  数据和itemView绑定
     *  holder是onCreatViewHolder()所创建的itemView的对象
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Declared outside the try so that fields read before a failing key keep their values.
        // getString throws on a missing key, so every later field stays null.
        String name = null, progress = null, status = null, id = null, full_name = null, planed_start = null, planed_end = null, start_date = null, end_date = null, type = null;
        if(holder1 instanceof  ItemViewHolder) {
            try {
                JSONObject JO = new JSONObject(mData.get(position));
                // Both name and full_name come from the "full_name" key.
                name = JO.getString("full_name");
                progress = JO.getString("progress");
                status = JO.getString("status");
                id = JO.getString("id");
                full_name = JO.getString("full_name");
                planed_start = JO.getString("planed_start");
                planed_end = JO.getString("planed_end");
                start_date = JO.getString("start_date");
                end_date = JO.getString("end_date");
                type = JO.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ItemViewHolder holder = (ItemViewHolder) holder1;
            //显示内容
            holder.mName.setText(name);

            // Covers a failed parse (null) and a JSON null, which getString turns into the text
            // "null". Both become "0".
            if (progress == null || progress.equals("null")) {
                progress = "0";
            }
            if ("1".equals(type)) {
                holder.mName.setMaxLines(1);
                holder.mName.setEllipsize(TextUtils.TruncateAt.END);
            } else if ("2".equals(type)) {
                holder.mName.setMaxLines(1);
                holder.mName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
            // Progress is a fraction. For example, "0.456" becomes 45.6, and the int cast
            // truncates it, so the bar is set to 45 and the label shows 45%. Text that is not
            // numeric makes parseDouble throw.
            Double Percentage = Double.parseDouble(progress);

            holder.mProgressBar.setProgress((int) (Percentage * 100));
            holder.mProgressBar_tv.setText("已完成 " + (int) (Percentage * 100) + "%");

            // The delay marker is hidden first because holders are reused; only status "3" shows
            // it again.
            holder.mYc_image.setVisibility(View.GONE);
            holder.mYc_tv.setVisibility(View.GONE);
            // Status "0" hides the badge. "1" and "3" show the yellow warning badge, and "2" shows
            // the red delay badge. "3" also shows the delay marker next to the warning.
            if ("0".equals(status)) {
                holder.mType.setVisibility(View.GONE);
                holder.mType_image.setVisibility(View.GONE);
            } else if ("1".equals(status)) {
                holder.mType.setVisibility(View.VISIBLE);
                holder.mType_image.setVisibility(View.VISIBLE);
                holder.mType.setText("预警");
                holder.mType.setTextColor(Color.parseColor("#FCBE04"));
                holder.mType_image.setImageResource(R.drawable.searchactivity_adapter_yj);
            } else if ("2".equals(status)) {
                holder.mType.setVisibility(View.VISIBLE);
                holder.mType_image.setVisibility(View.VISIBLE);
                holder.mType.setText("延迟");
                holder.mType.setTextColor(Color.parseColor("#ff0000"));
                holder.mType_image.setImageResource(R.drawable.searchactivity_adapter_yc);
            } else if ("3".equals(status)) {
                holder.mType.setVisibility(View.VISIBLE);
                holder.mType_image.setVisibility(View.VISIBLE);
                holder.mType.setText("预警");
                holder.mType.setTextColor(Color.parseColor("#FCBE04"));
                holder.mType_image.setImageResource(R.drawable.searchactivity_adapter_yj);

                holder.mYc_image.setVisibility(View.VISIBLE);
                holder.mYc_tv.setVisibility(View.VISIBLE);
            }
            //如果设置了回调，则设置点击事件
            if (mListener != null) {
                View itemView = holder.itemView;
                // progress is reassigned above, so the anonymous listener cannot capture it
                // directly. These copies let it capture the values, including the normalized "0".
                String finalProgress = progress;
                String finalStatus = status;
                String finalId = id;
                String finalFull_name = full_name;
                String finalPlaned_start = planed_start;
                String finalPlaned_end = planed_end;
                String finalStart_date = start_date;
                String finalEnd_date = end_date;
                String finalType = type;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this row was bound.
                        mListener.onItemClick(position, finalId, finalFull_name, finalProgress, finalStatus, finalPlaned_start, finalPlaned_end, finalStart_date, finalEnd_date, finalType);
                    }
                });
            }
        }else {
            // mCount==0 is already covered by mCount<29. For example, a count of 30 shows the
            // spinner and "正在加载中...", while 20 shows "暂无更多" and hides the spinner and its layout.
            if(mCount==0||mCount<29) {
                FootViewHolder footViewHolder = (FootViewHolder) holder1;
                footViewHolder.mTv.setText("暂无更多");
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.mLinear.setVisibility(View.GONE);
            }
            else {
                FootViewHolder footViewHolder = (FootViewHolder) holder1;
                footViewHolder.mTv.setText("正在加载中...");
                footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                footViewHolder.mLinear.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Holds the views of one record row. onBindViewHolder sets every field on each bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView mName, mType, mProgressBar_tv, mYc_tv;
        ImageView mType_image, mYc_image;
        ProgressBar mProgressBar;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mName =itemView.findViewById(R.id.searchactivity_adapter_name);
            mType =itemView.findViewById(R.id.searchactivity_adapter_type);
            mProgressBar_tv =itemView.findViewById(R.id.searchactivity_adapter_progressBar_tv);
            mProgressBar =itemView.findViewById(R.id.searchactivity_adapter_preview_progressBar);

            // Looks up the same id as mType above again, so the result is the same view.
            mType = itemView.findViewById(R.id.searchactivity_adapter_type);
            mType_image = itemView.findViewById(R.id.searchactivity_adapter_type_image);
            mYc_image = itemView.findViewById(R.id.searchactivity_adapter_yanchi_image);
            mYc_tv = itemView.findViewById(R.id.searchactivity_adapter_yanchi_tv);
        }
    }

    /**
     * Holds the footer's text, spinner and layout. onBindViewHolder switches between the two
     * footer states using mCount.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        ProgressBar mProgressBar;
        LinearLayout mLinear;
        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar=itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv=itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinear=itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

    /**
     * 得到数据的数量
     *
     */
    @Override
    public int getItemCount() {
        // With no records there are no rows at all. With 10 records it returns 11, and position 10
        // is the footer.
        if (mData.size() == 0) {
            return 0;
        } else {
            return mData.size() + 1;
        }
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        /**
         * Arguments follow the JSON keys: data gets full_name, data_speed gets progress and
         * data_status gets status. Any of them can be null if parsing stopped early.
         */
        void onItemClick(int position, String id, String data, String data_speed, String data_status, String planed_start, String planed_end, String start_date, String end_date, String type);
    }

    /**
     * 判断当前Item是正常的还是底部的进度条
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 11 items, position 10 returns TYPE_FOOTER and
        // positions 0 to 9 return TYPE_ITEM.
        if(position+1==getItemCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }
}
