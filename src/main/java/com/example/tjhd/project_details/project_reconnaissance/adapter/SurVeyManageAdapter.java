/*
 * Binds a list of JSON strings, one per survey report, to rows that show a name, a shortened time
 * and a coloured status label, and passes row taps to a listener. The owner supplies data through
 * updataList, which must run before the adapter is attached because getItemCount reads mDatas
 * directly. Each row's string is parsed again on every bind. A tap hands the row's position plus
 * its parsed status, type, id and type_name to the OnItemClickListener set through
 * setOnItemClickListener.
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

public class SurVeyManageAdapter extends RecyclerView.Adapter<SurVeyManageAdapter.ViewHolder> {
    private OnItemClickListener mListener;
    private Context context;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list appear
     * after the next notify.
     */
    private ArrayList<String> mDatas;
    public SurVeyManageAdapter(Context context) {
        this.context=context;
    }
    /**
     * 更新数据
     * @param mData
     */
    public void updataList(ArrayList<String> mData){
        // A null list becomes an empty one so that getItemCount can still call size().
        if (mData==null){
            mDatas=new ArrayList<>();
        }else {
            mDatas=mData;
        }
        notifyDataSetChanged();
    }

    /**
     * 添加Item点击事件
     * @param mListener
     */
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.mListener=mListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mTv_name;
        public TextView mTv_time;
        public TextView mTv_type;
        public ViewHolder(View v) {
            super(v);
            mTv_name=(TextView)v.findViewById(R.id.reconnaissance_report_list_adapter_name);
            mTv_time=(TextView)v.findViewById(R.id.reconnaissance_report_list_adapter_time);
            mTv_type=(TextView)v.findViewById(R.id.reconnaissance_report_list_adapter_type);
            mView=(View)v.findViewById(R.id.reconnaissance_report_list_adapter_view);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.reconnaissance_report_list_adapter,parent,false);
        ViewHolder vh=new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled: a holder that once showed row 0
        // must hide this view again when it is rebound to a later row.
        if (position==0){
            holder.mView.setVisibility(View.VISIBLE);
        }else {
            holder.mView.setVisibility(View.GONE);
        }
        String name="",mtime="",status="",id="",type="",type_name="";
        // getString throws on the first missing key, so fields read before it keep their values
        // and the remaining ones stay empty strings.
        try {
            JSONObject mJosn=new JSONObject(mDatas.get(position));
            name=mJosn.getString("name");
            mtime=mJosn.getString("mtime");
            status=mJosn.getString("status");
            id=mJosn.getString("id");
            type=mJosn.getString("type");
            type_name=mJosn.getString("type_name");
        }catch (JSONException e){

        }
        holder.mTv_name.setText(name);
        String time="";
        try {
            // Drops the last three characters, so "12:30:45" becomes "12:30"; a value shorter than
            // three characters, including the empty default, throws and leaves time empty.
            time=mtime.substring(0,mtime.length()-3);
        }catch (Exception e){

        }
        holder.mTv_time.setText(time);
        // Only these three status texts set the label; any other status leaves the text and colour
        // from the holder's previous binding.
        if (status.equals("已失效")){
            holder.mTv_type.setText("已失效");
            int color= Color.parseColor("#999999");
            holder.mTv_type.setTextColor(color);
        }else if (status.equals("未提交")){
            holder.mTv_type.setText("未提交");
            int color= Color.parseColor("#FCB625");
            holder.mTv_type.setTextColor(color);
        }else if (status.equals("已生效")){
            holder.mTv_type.setText("已生效");
            int color= Color.parseColor("#4DE8C8");
            holder.mTv_type.setTextColor(color);
        }
        // Copies into effectively final locals so the anonymous click listener can capture them.
        String finalStatus = status;
        String finalType = type;
        String finalId = id;
        String finalType_name = type_name;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position,finalStatus, finalType,finalId, finalType_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Relies on updataList having run at least once; before that mDatas is null.
        return mDatas.size();
    }
    public interface OnItemClickListener {
        void onItemClick(int position, String status,String type, String id, String type_name);
    }
}
