/*
 * Displays a list of message entries as a RecyclerView, where each entry is a JSON string holding
 * "content" and "send_time", and appends one footer row after the last entry. updataList replaces
 * the backing list and the count that decides whether the footer shows its loading state.
 * getItemCount and getItemViewType place the footer at the final position. onBindViewHolder then
 * fills either an item row or the footer. showTime turns each send time into a relative label such
 * as seconds, minutes, hours or days ago, or into a plain date.
 */
package com.example.tjhd_hy.project.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity_two_Adapter_prj extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通数据的type
    private static final int TYPE_FOOTER = 1; //即为item的足部bottom的type
    private LayoutInflater inflater;
    private Context context;
    private Activity mActivity;


    private ArrayList<String> mData = new ArrayList<>();
    private MessageActivity_twoAdapter mAdapter_prj;
    /**
     * Count passed with the last update; a value of 30 or more makes the footer briefly show its
     * loading text and spinner.
     */
    private int mCount;
    public MessageActivity_two_Adapter_prj(Context context, Activity activity){
        this.context = context;
        mActivity = activity;
        inflater = LayoutInflater.from(context);
    }
    /**
     * 更新数据，替换原有数据
     */
    public void updataList(ArrayList<String> list,int count){
        // A null list is swapped for an empty one, so getItemCount then returns 0 and no footer
        // row appears.
        this.mData = list == null ? new ArrayList<>() : list;
        this.mCount = count;
        this.notifyDataSetChanged();
    };

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_name;
        TextView mTv_time;
        View mView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv_name = ((TextView)itemView.findViewById(R.id.adapter_message_two_item_name));
            mTv_time =  ((TextView)itemView.findViewById(R.id.adapter_message_two_item_time));
            mView = itemView.findViewById(R.id.adapter_message_two_item_view);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = ((ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar));
            mTv = ((TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces TYPE_ITEM or TYPE_FOOTER, so the null return below is
        // reached only for other view types.
        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_two_item, parent, false);
            return new ItemViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder ){
            // Only the first row shows the extra view; every later row hides it, including
            // recycled holders that showed it before.
            if (position == 0){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            String content = "";
            String s_date = "";
            // If the JSON lacks either key or cannot be parsed, content and s_date stay empty.
            String json = mData.get(position);
            try {
                JSONObject jsonObject = new JSONObject(json);
                content = jsonObject.getString("content");
                s_date = jsonObject.getString("send_time");
            } catch (JSONException e) {
            }
            ((ItemViewHolder)holder).mTv_name.setText(content);
            String s = "yyyy-MM-dd HH:mm:ss";
            DateFormat df = new SimpleDateFormat(s);
            try {
                // An empty or malformed send_time throws ParseException, so the time text is not
                // set for this bind.
                Date d1 = df.parse(s_date);
                String s2 = showTime(d1, s);
                ((ItemViewHolder)holder).mTv_time.setText(s2);
            } catch (ParseException e) {

            }
        }else if(mCount != 0 && mCount >= 30){
            ((FootViewHolder)holder).mTv.setText("正在加载中...");
            ((FootViewHolder)holder).mProgressBar.setVisibility(View.VISIBLE);
            // Footer bound with mCount of 30 or more: the loading state is shown, then cleared
            // 1000 ms later on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((FootViewHolder)holder).mTv.setText("");
                            ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }, 1000);
        }else{
            ((FootViewHolder)holder).mTv.setText("");
            ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the footer whenever there is data, so 30 entries give 31 rows with the
        // footer at position 30.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, because getItemCount reserves exactly one extra
        // slot.
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns an empty string for a null date. The second parameter does not affect the result.
     */
    public static String showTime(Date date, String s) {
        if (date == null) {
            return "";
        }
        // 以毫秒为单位计算时间差

        String showtime = null;
        // The absolute value means a send time in the future is labelled by its distance just like
        // a past one.
        long timediff = Math.abs(System.currentTimeMillis() - date.getTime());
        if (timediff < DateUtils.MINUTE_IN_MILLIS) {
            long temp = timediff / 1000;
            // Differences under one second show "刚刚"; for example, 42,500 ms gives 42 "秒前".
            showtime = temp == 0 ? "刚刚" : temp + "秒前";
        } else if (timediff >= DateUtils.MINUTE_IN_MILLIS
                && timediff < DateUtils.HOUR_IN_MILLIS) {
            // Integer division truncates, so 90 seconds gives "1分钟前" and 3 h 20 min gives "3小时前"
            // in the next branch.
            long temp = timediff / DateUtils.MINUTE_IN_MILLIS;
            showtime = temp + "分钟前";
        } else if (timediff >= DateUtils.HOUR_IN_MILLIS
                && timediff < DateUtils.DAY_IN_MILLIS) {
            long temp = timediff / DateUtils.HOUR_IN_MILLIS;
            showtime = temp + "小时前";
        } else if (timediff >= DateUtils.DAY_IN_MILLIS
                && timediff < 1702967296L) {
            // Whole days are shown from one day up to the 1702967296 ms bound; for example, 50
            // hours gives "2天前".
            long temp = timediff / DateUtils.DAY_IN_MILLIS;
            showtime = temp + "天前";
        }
        else {
            // older entries show the plain date
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            // Beyond that bound only the date part is shown, without the time of day.
            showtime = sf.format(date);
        }
        return showtime;
    }
}
