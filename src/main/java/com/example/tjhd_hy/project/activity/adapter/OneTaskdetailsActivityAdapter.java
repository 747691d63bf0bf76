/*
 * Feeds a RecyclerView with a header row that shows an animated circular progress, a name and a
 * duration, then one row per task JSON string, then a loading footer. updataList stores the list,
 * the total count and the header values, then refreshes the whole list. getItemViewType maps
 * position 0 to the header, the last position to the footer and every other position to a task
 * row; onCreateViewHolder and onBindViewHolder pick the layout and fill it by that type. The field
 * currentProgress carries the header animation from one bind to the next and is reset only on page
 * 1. A listener set through setOnItemClickListener receives the parsed task fields when a row is
 * tapped.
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
import com.example.tjhd_hy.project.utils.CircleProgressView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTaskdetailsActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose a
     * layout and holder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TITLE_TYPE = 2;  //顶部标题
    private OnItemClickListener mListener;
    private ArrayList<String> mData;
    /**
     * Total count passed to updataList; the footer branch compares it against 29 to decide whether
     * to show the loading indicator.
     */
    private int mCount;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Last value pushed to the header circle by the animation thread. Because it is kept between
     * binds, a later bind only animates the gap up to the new target instead of starting again
     * from 0.
     */
    private int currentProgress;
    /**
     * Header values from updataList; pProgress is a fraction string such as "0.45", which is
     * parsed as a double and scaled by 100 for the circle.
     */
    private String pProgress, pName, pTime;
    private int Tag = 1;

    public OneTaskdetailsActivityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新列表数据，pageNo 为 1 时重置标题的进度动画
     */
    public void updataList(ArrayList<String> list, int totalCount, String name, String time, String progress, int pageNo) {
        // A null list becomes empty, so getItemCount reports 0 rows and nothing is drawn.
        if (list == null) {
            list = new ArrayList<>();
        }

        // Page 1 means a fresh load, so the header animation starts again from 0; on later pages
        // currentProgress keeps its value and the circle is not replayed.
        if (pageNo == 1) {
            this.currentProgress = 0;
        }
        this.mData = list;
        this.mCount = totalCount;
        this.pName = name;
        this.pTime = time;
        this.pProgress = progress;
        // Full refresh, because the header, the task rows and the footer all depend on the values
        // just stored.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchactivity_adapter, parent, false);
            OneTaskdetailsActivityAdapter.ItemViewHolder itemViewHolder = new OneTaskdetailsActivityAdapter.ItemViewHolder(view);
            return itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .adapter_recycler_fragment_resource_item_foot, parent, false);
            OneTaskdetailsActivityAdapter.FootViewHolder holderView = new OneTaskdetailsActivityAdapter.FootViewHolder(view);
            return holderView;
        } else if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .onetaskdetailsactivityadapter_title, parent, false);
            OneTaskdetailsActivityAdapter.TitleHolder titleHolder = new OneTaskdetailsActivityAdapter.TitleHolder(view);
            return titleHolder;
        }

        // Reached only for a view type outside the three that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OneTaskdetailsActivityAdapter.ItemViewHolder) {
            // Each entry is a JSON object string read with getString. A JSON null value comes back
            // as the text "null", and the progress value is handled for that case below.
            String mjson = mData.get(position);
            String full_name = null, planed_start = null, planed_end = null, status = null, mProgressBar = null, name = null, id = null, start_date = null, end_date = null;
            try {
                JSONObject object = new JSONObject(mjson);

                full_name = object.getString("full_name");
                mProgressBar = object.getString("progress");
                status = object.getString("status");
                id = object.getString("id");
                name = object.getString("name");
                planed_start = object.getString("planed_start");
                planed_end = object.getString("planed_end");
                start_date = object.getString("start_date");
                end_date = object.getString("end_date");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String finalStr_id = id;
            final String finalStr_status = status;
            final String finalStr_name = name;
            final String finalStr_planed_start = planed_start;
            final String finalStr_planed_end = planed_end;
            final String finalStr_start_date = start_date;
            final String finalStr_end_date = end_date;
            final OneTaskdetailsActivityAdapter.ItemViewHolder holder1 = (OneTaskdetailsActivityAdapter.ItemViewHolder) holder;
            holder1.mName.setText(full_name);
            // A null progress arrives as the string "null"; it is replaced with "0" so that
            // parseDouble can read it, and the listener also receives "0".
            if (mProgressBar.equals("null")) {
                mProgressBar = "0";
            }
            final String finalStr_mProgressBar = mProgressBar;
            // Progress is a fraction, so 0.37 gives a bar value of 37 and the label "已完成 37%". The
            // int cast truncates, so 0.999 shows as 99.
            Double mProgress = Double.parseDouble(mProgressBar);
            holder1.mProgressBar.setProgress((int) (mProgress * 100));

            holder1.mProgressBar_tv.setText("已完成 " + (int) (100 * mProgress) + "%");

            //当做任务列表时候预警的布局和信息隐藏掉
            holder1.mYc_image.setVisibility(View.GONE);
            holder1.mYc_image_tv.setVisibility(View.GONE);

            // Status codes: 0 hides the badge, 1 is a yellow warning, 2 is a red delay, and 3
            // shows the warning badge plus the separate delay icon and text. Holders are recycled,
            // so each branch sets visibility explicitly rather than relying on the layout
            // defaults.
            if (status.equals("0")) {
                holder1.mType.setVisibility(View.GONE);
                holder1.mType_image.setVisibility(View.GONE);
            } else if (status.equals("1")) {
                holder1.mType.setVisibility(View.VISIBLE);
                holder1.mType_image.setVisibility(View.VISIBLE);
                holder1.mType.setText("预警");
                holder1.mType.setTextColor(Color.parseColor("#FCBE04"));
                holder1.mType_image.setImageResource(R.drawable.searchactivity_adapter_yj);
            } else if (status.equals("2")) {
                holder1.mType.setVisibility(View.VISIBLE);
                holder1.mType_image.setVisibility(View.VISIBLE);
                holder1.mType.setText("延迟");
                holder1.mType.setTextColor(Color.parseColor("#ff0000"));
                holder1.mType_image.setImageResource(R.drawable.searchactivity_adapter_yc);
            } else if (status.equals("3")) { //既预警又延迟
                holder1.mType.setVisibility(View.VISIBLE);
                holder1.mType_image.setVisibility(View.VISIBLE);

                holder1.mType.setText("预警");
                holder1.mType.setTextColor(Color.parseColor("#FCBE04"));
                holder1.mType_image.setImageResource(R.drawable.searchactivity_adapter_yj);

                //当做任务列表时候预警的布局和信息显示出来
                holder1.mYc_image.setVisibility(View.VISIBLE);
                holder1.mYc_image_tv.setVisibility(View.VISIBLE);
            }
            // The click handler is attached only if a listener was already set when the row binds,
            // so setOnItemClickListener has to be called before the data arrives. The handler
            // reports the position and the final copies captured at bind time.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(position, finalStr_id, finalStr_name, finalStr_mProgressBar, finalStr_status,
                                finalStr_planed_start, finalStr_planed_end, finalStr_start_date, finalStr_end_date);
                    }
                });
            }
        } else if (holder instanceof OneTaskdetailsActivityAdapter.FootViewHolder) {

            // The footer shows "正在加载中..." with a spinner when the total count is at least 29. For
            // example, 30 shows the spinner, while 12 hides the whole footer container.
            if (mCount != 0 && mCount >= 29) {
                ((OneTaskdetailsActivityAdapter.FootViewHolder) holder).mTv.setText("正在加载中...");
                ((OneTaskdetailsActivityAdapter.FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((OneTaskdetailsActivityAdapter.FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);
            } else {
                ((OneTaskdetailsActivityAdapter.FootViewHolder) holder).mTv.setText("");
                ((OneTaskdetailsActivityAdapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((OneTaskdetailsActivityAdapter.FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            }
        } else {

            // Target value for the header circle, for example "0.45" gives 45.
            int progress = (int) (Double.parseDouble(pProgress) * 100);

            // A background thread raises currentProgress by 1 every 15 ms until it reaches the
            // target, so going from 0 to 45 takes about 675 ms. If currentProgress is already at
            // or above the target, the loop exits at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (currentProgress < progress) {
                        currentProgress++;
                        ((OneTaskdetailsActivityAdapter.TitleHolder) holder).circleProgressBar.setProgress(currentProgress);
                        try {
                            Thread.sleep(15);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

            ((OneTaskdetailsActivityAdapter.TitleHolder) holder).mName.setText(pName);
            ((OneTaskdetailsActivityAdapter.TitleHolder) holder).mTime.setText("工期  " + pTime.replaceAll("-", "."));
        }
    }

    @Override
    public int getItemCount() {//设置返回的数据长度,要根据返回数据的长度设定,否则recycleView不显示数据
        // An empty list gives 0 rows, with no header or footer. Otherwise there is one row per
        // entry plus one more, for example 5 entries give 6 rows.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    /**
     * 在创建页面时使用getItemViewType判断viewType
     */
    @Override
    public int getItemViewType(int position) {
        // With 6 rows, position 0 is the header, position 5 is the footer, and positions 1 to 4
        // are task rows.
        if (position == 0) {
            return TITLE_TYPE;
        } else if (position + 1 == getItemCount()) {
            //最后一个的位置
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Caches the views of the searchactivity_adapter layout. mYc_image and mYc_image_tv are the
     * second, delay indicator, which is shown only for status 3.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mType, mProgressBar_tv, mYc_image_tv;
        ImageView mType_image, mYc_image;
        ProgressBar mProgressBar;

        public ItemViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.searchactivity_adapter_name);
            mType = (TextView) view.findViewById(R.id.searchactivity_adapter_type);
            mProgressBar_tv = (TextView) view.findViewById(R.id.searchactivity_adapter_progressBar_tv);
            mProgressBar = (ProgressBar) view.findViewById(R.id.searchactivity_adapter_preview_progressBar);
            mYc_image_tv = (TextView) view.findViewById(R.id.searchactivity_adapter_yanchi);
            mType_image = (ImageView) view.findViewById(R.id.searchactivity_adapter_type_image);
            mYc_image = (ImageView) view.findViewById(R.id.searchactivity_adapter_type_image_yanchi);
        }
    }

    /**
     * Footer views; the spinner, the text and their container are switched together in
     * onBindViewHolder.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View footView) {
            super(footView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

    /**
     * Header views: the circle animated by the progress thread, the name, and the duration text,
     * in which each "-" is replaced with ".".
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mTime;
        private CircleProgressView circleProgressBar;

        public TitleHolder(View view) {
            super(view);
            circleProgressBar = (CircleProgressView) view.findViewById(R.id.onetaskdetailsactivityadapter_title_circleProgressbar);
            mName = (TextView) view.findViewById(R.id.onetaskdetailsactivityadapter_title_name);
            mTime = (TextView) view.findViewById(R.id.onetaskdetailsactivityadapter_title_time);
        }
    }

    /**
     * Must be set before rows bind, because onBindViewHolder attaches click handlers only when
     * mListener is non-null.
     */
    public void setOnItemClickListener(OneTaskdetailsActivityAdapter.OnItemClickListener listerner) {
        this.mListener = listerner;
    }

    /**
     * Receives the tapped row's position and the task strings as read from its JSON; progress
     * arrives after a "null" value has been replaced with "0".
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String finalStr_id, String finalStr_name, String finalStr_mProgressBar, String finalStr_status,
                         String planed_start, String planed_end, String start_date, String end_date);
    }

}
