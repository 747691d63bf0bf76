/*
 * Lists past operating records, each given as a raw JSON string, and opens the detail screen for
 * the record the user taps. updataList stores the strings with one global id shared by every row
 * and refreshes the list. onBindViewHolder parses each string for the name, publish time and
 * done/total counts. Its click handler starts OperatingDetails_Activity with the global id, the
 * record id, the publish time and the in_type value history.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.starts.OperatingDetails_Activity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatingHistoryAdapter extends RecyclerView.Adapter<OperatingHistoryAdapter.ViewHolder>{
    private Context context;
    private ArrayList<String> mData;
    /**
     * Set only by updataList and read at click time, so every row's intent carries the id passed
     * with the latest list.
     */
    private String mglobal_id;
    public OperatingHistoryAdapter(Context context){
        this.context=context;
    }

    //更改list
    public void updataList(ArrayList<String> upDataList,String global_id) {
        mData = upDataList == null ? new ArrayList<>() : upDataList;
        mglobal_id = global_id;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OperatingHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_operating_history,parent,false);
        OperatingHistoryAdapter.ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OperatingHistoryAdapter.ViewHolder holder, int position) {
        // Defaults the click handler uses when parsing stops early: if count is missing,
        // getJSONObject throws before id and publish_at are read, so a tap sends id 0 and an empty
        // date.
        int id=0;
        String publish_at = "";
        try {
            JSONObject jsonObject=new JSONObject(mData.get(position));
            String status=Utils_Json.getStrVal(jsonObject,"status");
            JSONObject count=jsonObject.getJSONObject("count");
            String done=Utils_Json.getStrVal(count,"done");
            String total=Utils_Json.getStrVal(count,"total");

            id=jsonObject.getInt("id");
            publish_at=Utils_Json.getStrVal(jsonObject,"publish_at");

            // Compares the counts as strings: done 4 with total 4 marks the record completed,
            // while done 2 with total 4 keeps it in progress and also tints the done count.
            if (total.equals(done)){
                holder.tx_operahis_status.setText("已完成");
                holder.tx_operahis_status.setTextColor(Color.parseColor("#00C49D"));
            }else{
                holder.tx_operahis_status.setText("处理中");
                holder.tx_operahis_status.setTextColor(Color.parseColor("#FFA200"));
                holder.tx_operahis_done.setTextColor(Color.parseColor("#FFA200"));
            }

            holder.tx_operahis_done.setText(done);
            // The total is shown with a closing parenthesis appended, so total 4 displays as 4).
            holder.tx_operahis_all.setText(total+")");
            holder.tx_operahis_name.setText(Utils_Json.getStrVal(jsonObject,"name"));
            holder.tx_operahis_time.setText(Utils_Json.getStrVal(jsonObject,"publish_at"));
        } catch (JSONException e) {
        }

        // Copies are made because the anonymous listener can capture only effectively final
        // locals, and id and publish_at are reassigned inside the try block.
        int finalId = id;
        String finalPublish_at = publish_at;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, OperatingDetails_Activity.class);
                intent.putExtra("global_id",mglobal_id);
                intent.putExtra("id", finalId);
                intent.putExtra("date", finalPublish_at);
                intent.putExtra("in_type","history");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tx_operahis_name;
        TextView tx_operahis_done;
        TextView tx_operahis_all;
        TextView tx_operahis_status;
        TextView tx_operahis_time;

        public ViewHolder(View view) {
            super(view);
            tx_operahis_name=view.findViewById(R.id.tx_operahis_name);
            tx_operahis_done=view.findViewById(R.id.tx_operahis_done);
            tx_operahis_all=view.findViewById(R.id.tx_operahis_all);
            tx_operahis_status=view.findViewById(R.id.tx_operahis_status);
            tx_operahis_time=view.findViewById(R.id.tx_operahis_time);
        }
    }
}
