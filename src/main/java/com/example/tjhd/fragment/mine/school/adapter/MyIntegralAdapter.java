/*
 * Shows a list of point tasks. Each row has a name, a signed point amount and an action button
 * whose label and style follow the row's status. The host passes rows in through upDataList and a
 * listener through setOnItemClickListener. onBindViewHolder reads each JSON row, formats it and
 * wires the button. A tap is routed by the button's current label, either to onReceiveClick with
 * the row's point_id or to onGoFinishClick with the task and content fields.
 */
package com.example.tjhd.fragment.mine.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyIntegralAdapter extends RecyclerView.Adapter<MyIntegralAdapter.ViewHolder> {
    private Activity act;
    /**
     * Null until upDataList runs, while getItemCount and onBindViewHolder read it directly. The
     * list must therefore be set before the adapter is attached.
     */
    private ArrayList<JSONObject> items;
    private OnItemClickListener mListener;

    public MyIntegralAdapter(Activity act) {
        this.act = act;
    }

    /**
     * A null argument becomes an empty list, so getItemCount returns 0 instead of failing. A
     * non-null list is kept by reference.
     */
    public void upDataList(ArrayList<JSONObject> data){
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName,mTvNumber,mTvButton;
        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_my_integral_item_name);
            mTvNumber = view.findViewById(R.id.adapter_my_integral_item_number);
            mTvButton = view.findViewById(R.id.adapter_my_integral_item_button);
        }
    }

    @Override
    public MyIntegralAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_integral_item,parent,false);
        return new MyIntegralAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyIntegralAdapter.ViewHolder holder, int position) {
        JSONObject object = items.get(position);
        String task_id = Utils_Json.getStrVal(object,"task_id");
        String task_name = Utils_Json.getStrVal(object,"task_name");
        String form_id = Utils_Json.getStrVal(object,"form_id");
        String content_id = Utils_Json.getStrVal(object,"content_id");
        String content_name = Utils_Json.getStrVal(object,"content_name");
        int point = Util.convertInt(Utils_Json.getStrVal(object,"point"));
        String status = Utils_Json.getStrVal(object,"status");
        String point_id = Utils_Json.getStrVal(object,"point_id");

        holder.mTvName.setText(task_name);
        // The plus sign is added only for zero or positive values, because a negative int already
        // prints its own minus: 10 gives "+10积分值", 0 gives "+0积分值" and -5 gives "-5积分值".
        String pt = (point < 0 ? "" : "+") + point + "积分值";
        holder.mTvNumber.setText(pt);

        if (status.equals("1")){
            holder.mTvButton.setText("已完成");
            holder.mTvButton.setTextColor(act.getResources().getColor(R.color.white));
            holder.mTvButton.setBackgroundResource(R.drawable.a_grey_button_round);
        }else if (status.equals("2") || status.equals("3")){
            // Status "2" pads its label with spaces. The click handler trims the text, so "  领取  "
            // still matches "领取".
            holder.mTvButton.setText(status.equals("2") ? "  领取  " : "去完成");
            holder.mTvButton.setTextColor(act.getResources().getColor(R.color.c000000));
            holder.mTvButton.setBackgroundResource(R.drawable.a_yellow_button_round);
        }

        // The action is chosen from the label on screen rather than from status. A status "1" row
        // has the label "已完成", which matches neither branch, so a tap on it does nothing.
        holder.mTvButton.setOnClickListener(v -> {
            String str = holder.mTvButton.getText().toString().trim();
            if (str.equals("领取")){
                mListener.onReceiveClick(point_id);
            }else if (str.equals("去完成")){
                mListener.onGoFinishClick(task_id,task_name,form_id,content_id,content_name);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the host. It receives the row's point_id for a claim, and the task and
     * content fields for a task still to be done.
     */
    public interface OnItemClickListener{
        void onReceiveClick(String id);
        void onGoFinishClick(String task_id, String task_name,String form_id, String content_id, String content_name);
    }
}
