/*
 * Shows construction orders, each stored as a JSON string, in a RecyclerView followed by one
 * footer row. Nothing appears until updataList supplies the list together with the count, auth and
 * project values that each row's button forwards to Construction_order_details_Activity.
 * getItemCount adds one row for the footer and getItemViewType marks the last position as that
 * footer. The footer briefly shows a loading indicator when the count is large enough. Row taps go
 * to the OnItemClickListener, which must be set beforehand.
 */
package com.example.tjhd.progress_fill.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.activity.Construction_order_details_Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class The_order_list_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*---------------------------------------变量---------------------------------------*/
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 填充器对象
     */
    private LayoutInflater inflater;

    /**
     * 正常项
     */
    private static final int TYPE_ITEM = 0;
    /**
     * 底部加载中项
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * 数据源
     */
    private ArrayList<String> items;
    /**
     * 自定义监听器对象
     */
    private OnItemClickListener mListener;
    /**
     * Read only by the footer branch of onBindViewHolder to decide whether to show the loading
     * indicator.
     */
    private int mCount;
    /**
     * mAuth, xmName, xm_id and global_id are not read here; they are copied unchanged into every
     * detail-screen intent.
     */
    private String mAuth;
    private String xmName,xm_id,global_id;
    private Activity mActivity;


    /*---------------------------------------方法---------------------------------------*/
    /**
     * @param context  上下文对象
     */
    public The_order_list_Adapter(Context context,Activity activity) {
        this.mContext = context;
        this.mActivity=activity;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all state at once and redraws. A null list becomes empty, so getItemCount then
     * returns 1 (footer only); before the first call items is null and the count is 0.
     */
    public void updataList(ArrayList<String> list,int count,String auth,String xm_name,String xm_id1,String global_id1){
        if(list == null){
            list = new ArrayList<>();
        }
        this.items = list;
        this.mCount=count;
        this.mAuth=auth;
        this.xmName=xm_name;
        this.xm_id=xm_id1;
        this.global_id=global_id1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建要填充的view
        // 创建viewType对应的holder
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progtess_list, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 绑定view上的数据
        if (holder instanceof ItemViewHolder) {
            // Only the first row shows mView. The else branch matters because holders are recycled
            // and would otherwise keep a previous row's visibility.
            if(position==0){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // Fields default to empty because getString throws at the first missing key and skips
            // every later read. For example, a missing "s_date" leaves code and both statuses
            // empty even when they are present.
            String name="",code="",price_status="",final_status="";
            try {
                JSONObject obj=new JSONObject(this.items.get(position));

                name=obj.getString("name");
                // The value is discarded, but a missing "s_date" still stops the reads that follow
                // it.
                obj.getString("s_date");
                code=obj.getString("code");
                price_status=obj.getString("price_status");
                final_status=obj.getString("final_status");
            }catch (JSONException e){
                e.printStackTrace();
            }
            ItemViewHolder _holder=(ItemViewHolder)holder;
            _holder.mTv.setText(name);
            _holder.mButton.setVisibility(View.VISIBLE);
            // Final copies of this row's values for the anonymous click listener.
            final String c=code;
            final String price=price_status;
            final String fix=final_status;
            // Set again on every bind so a recycled holder never opens the previous row's order.
            _holder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,Construction_order_details_Activity.class);
                    intent.putExtra("xmname",xmName);
                    intent.putExtra("xm_id",xm_id);
                    intent.putExtra("mAuth",mAuth);
                    intent.putExtra("code",c);
                    intent.putExtra("price_status",price);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("final_status",fix);
                    mContext.startActivity(intent);
                }
            });


            //添加自定义的监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //为每个view添加一个监听器，当用户触发点击事件时，会调用这个方法。
                    mListener.onItemClick(position, items.get(position));
                }
            });
        } else { // 底部view
            // The loading text and spinner appear only when mCount is at least 29, and the post
            // below clears them after 1000 ms.
            if (mCount != 0 && mCount >= 29) {
                final FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.mTv.setText("正在加载中...");
                footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                // 一秒后清除加载提示
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                footViewHolder.mTv.setText("");
                                footViewHolder.mProgressBar.setVisibility(View.GONE);

                            }
                        });
                    }
                }, 1000);
            } else {
                // Below the threshold the footer is cleared at once, so a recycled footer never
                // keeps a stale spinner.
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.mTv.setText("");
                footViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private String init_time(String time){
        if(time.equals("")||time.equals("null")){
            return "";
        }else{
            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date = null;
            try {
                date = formatter.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            return gc.get(Calendar.YEAR)+"-"+(gc.get(Calendar.MONTH) + 1)+"-"+gc.get(Calendar.DATE);
        }
    }


    @Override
    public int getItemCount() {
        // 返回Item总条数
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * 添加了footerView后必须重写此方法
     */
    @Override
    public int getItemViewType(int position) {
        // The footer is the last position. Example: with 3 items getItemCount is 4, so position 3
        // is the footer and positions 0 to 2 are items.
        if (position + 1 == getItemCount()) { //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //创建自定义监听器
    public interface OnItemClickListener {
        /**
         * Receives the row position and that row's unparsed JSON string.
         */
        void onItemClick(int position,String data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        //将实例化后的监听器赋值给mListener
        this.mListener = listener;
    }

    /**
     * FooterView的ViewHolder
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        ProgressBar mProgressBar;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

    /**
     * NormalView的ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * mTv shows the order name, mButton opens the detail screen and mView is visible only on
         * the first row.
         */
        TextView mTv;
        Button mButton;
        View mView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.adapter_progtess_list_view);
            mButton=itemView.findViewById(R.id.adapter_progtess_list_button);
            mTv=itemView.findViewById(R.id.adapter_progtess_list_tv);

        }
    }
}
