/*
 * RecyclerView adapter for a list of application records. Each item is the JSON text of one
 * record. Binding reads the title, status, applicant, approver, times and remark, then styles the
 * row by status: pending, approved or rejected. Tapping a record opens MyEnterpriseActivity with
 * type "2" and the record id, except for records titled "入驻申请".
 */
package com.example.tjhd.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.enterprise.MyEnterpriseActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRecordAdapter extends RecyclerView.Adapter<ApplyRecordAdapter.ViewHolder> {
    /**
     * Null until updatalist runs; getItemCount treats null as zero rows.
     */
    private ArrayList<String> items;
    private Context context;

    public ApplyRecordAdapter(Context context) {
        this.context = context;
    }

    public void updatalist(ArrayList<String> items) {
        // Null becomes an empty list; otherwise the given list is used as is.
        this.items = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    // ViewHolder 类定义
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_apply_record_name;// 申请名称
        TextView tx_apply_record_type;// 申请状态
        ImageView ima_apply_promoter;// 申请发起
        TextView tx_apply_promoter;// 发起人
        TextView tx_apply_promoter_time;// 申请时间
        TextView tx_apply_approved;// 审批人
        TextView tx_apply_approved_type;// 审批状态
        TextView tx_apply_approved_time;// 审批时间
        ImageView ima_apply_approved_type;// 申请结果
        TextView tx_apply_approved_remark;// 拒绝原因

        public ViewHolder(View itemView) {
            super(itemView);
            tx_apply_record_name = itemView.findViewById(R.id.tx_apply_record_name);
            tx_apply_record_type = itemView.findViewById(R.id.tx_apply_record_type);
            ima_apply_promoter = itemView.findViewById(R.id.ima_apply_promoter);
            tx_apply_promoter = itemView.findViewById(R.id.tx_apply_promoter);
            tx_apply_promoter_time = itemView.findViewById(R.id.tx_apply_promoter_time);
            tx_apply_approved = itemView.findViewById(R.id.tx_apply_approved);
            tx_apply_approved_type = itemView.findViewById(R.id.tx_apply_approved_type);
            tx_apply_approved_time = itemView.findViewById(R.id.tx_apply_approved_time);
            ima_apply_approved_type = itemView.findViewById(R.id.ima_apply_approved_type);
            tx_apply_approved_remark = itemView.findViewById(R.id.tx_apply_approved_remark);
        }
    }


    @Override
    public ApplyRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用 Inflater 加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_record, parent, false);
        return new ApplyRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplyRecordAdapter.ViewHolder holder, int position) {
        final String json;
        json = items.get(position);

        // Stays null if parsing fails; the other fields stay empty strings.
        String id = null;
        String status = "";
        String title = "";
        String created_at = "";
        String audit_time = "";
        String remark = "";
        String created_name = "";
        String audit_name = "";

        try {
            JSONObject object = new JSONObject(json);
            // Utils_Json.getStrVal reads each field as a string from the parsed object.
            id = Utils_Json.getStrVal(object,"id");
            status = Utils_Json.getStrVal(object,"status");
            title = Utils_Json.getStrVal(object,"title");
            created_at = Utils_Json.getStrVal(object,"created_at");
            audit_time = Utils_Json.getStrVal(object,"audit_time");
            remark = Utils_Json.getStrVal(object,"remark");
            created_name = Utils_Json.getStrVal(object,"created_name");
            audit_name = Utils_Json.getStrVal(object,"audit_name");
        } catch (JSONException e) {
        }

        holder.tx_apply_record_name.setText(title);
        holder.tx_apply_promoter.setText("发起人：" + created_name);
        // Shows the first ten characters of the creation time; the value must have at least ten
        // characters. An empty value or the text "null" leaves the field unchanged.
        if (created_at!=null&&!created_at.isEmpty()&&!created_at.equals("null")){
            holder.tx_apply_promoter_time.setText(created_at.substring(0, 10));
        }
        // An empty remark clears the text, so a recycled row does not keep another record's
        // reason.
        if (remark!=null&&!remark.isEmpty()){
            holder.tx_apply_approved_remark.setText("原因：   "+remark);
        }else {
            holder.tx_apply_approved_remark.setText("");
        }


        // The server status picks one of three styles: "待审核" shows as "审核中" in orange, "已通过" in
        // green, "不通过" in red. Any other status leaves these views as they were.
        if (status.equals("待审核")) {
            holder.tx_apply_record_type.setText("审核中");
            holder.tx_apply_record_type.setTextColor(Color.parseColor("#FFA200"));
            holder.ima_apply_approved_type.setBackgroundResource(R.drawable.apply_record_going);
            holder.tx_apply_approved.setText("审批人：" + audit_name);
            holder.tx_apply_approved.setTextColor(Color.parseColor("#409DFE"));
            // A pending record has no approval result or time, so both are cleared.
            holder.tx_apply_approved_type.setText("");
            holder.tx_apply_approved_time.setText("");
        } else if (status.equals("已通过")) {
            holder.tx_apply_record_type.setText("已通过");
            holder.tx_apply_record_type.setTextColor(Color.parseColor("#1CCD9D"));
            holder.ima_apply_approved_type.setBackgroundResource(R.drawable.apply_record_finish);
            holder.tx_apply_approved.setText("审批人：" + audit_name);
            holder.tx_apply_approved.setTextColor(Color.parseColor("#1C1C1E"));
            holder.tx_apply_approved_type.setText("(已通过)");
            // The approval time is cut to its first ten characters, as the creation time is above.
            if (audit_time!=null&&!audit_time.isEmpty()&&!audit_time.equals("null")){
                holder.tx_apply_approved_time.setText(audit_time.substring(0, 10));
            }
        } else if (status.equals("不通过")) {
            holder.tx_apply_record_type.setText("不通过");
            holder.tx_apply_record_type.setTextColor(Color.parseColor("#FF5050"));
            holder.ima_apply_approved_type.setBackgroundResource(R.drawable.apply_record_refuse);
            holder.tx_apply_approved.setText("审批人：" + audit_name);
            holder.tx_apply_approved.setTextColor(Color.parseColor("#1C1C1E"));
            holder.tx_apply_approved_type.setText("(不通过)");
            if (audit_time!=null&&!audit_time.isEmpty()&&!audit_time.equals("null")){
                holder.tx_apply_approved_time.setText(audit_time.substring(0, 10));
            }
        }

        String finalTitle = title;
        String finalId = id;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records titled "入驻申请" do nothing on tap; any other title opens the detail screen
                // with type "2" and the record id.
                if (!finalTitle.equals("入驻申请")){
                    Intent intent =new Intent(context,MyEnterpriseActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("id",finalId);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows before the first updatalist call.
        return items == null ? 0 : items.size();
    }
}
