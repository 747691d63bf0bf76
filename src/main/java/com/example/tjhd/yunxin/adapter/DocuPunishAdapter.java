/*
 * Lists penalty records, held as JSON objects, so the user can pick one to send. Each row shows
 * the penalty name, status, amount and violation date. Its send area returns the record's JSON to
 * the calling activity and closes it. upDataList has to run before the list is laid out, because
 * getItemCount reads the list without a null check.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 处罚单
 */
public class DocuPunishAdapter extends RecyclerView.Adapter<DocuPunishAdapter.ViewHolder> {
    private ArrayList<JSONObject> items;
    private Activity act;

    public DocuPunishAdapter(Activity activity) {
        this.act = activity;
    }

    /**
     * Keeps the given list itself and redraws all rows. A null argument becomes an empty list, so
     * getItemCount returns zero.
     */
    public void upDataList(ArrayList<JSONObject> jsonObjects) {
        if (jsonObjects == null) jsonObjects = new ArrayList<>();
        items = jsonObjects;
        notifyDataSetChanged();
    }

    @Override
    public DocuPunishAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View inflater =
                LayoutInflater.from(
                                parent.getContext())
                        .inflate(R.layout.adapter_penalize_list_docuitem, parent, false);

        return new DocuPunishAdapter.ViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(
            DocuPunishAdapter.ViewHolder holder,
            int position) {
        // The bottom view shows only on the final row. Every other row sets it to GONE, which also
        // resets a holder recycled from the last position.
        holder.mView.setVisibility(position == items.size() - 1
                ? View.VISIBLE
                : View.GONE);
        // The whole record is kept for sending, not just the fields read below.
        JSONObject jsonObject = items.get(position);

        String id = Utils_Json.getStrVal(jsonObject, "id");
        String name = Utils_Json.getStrVal(jsonObject, "punish_name");
        String type = Utils_Json.getStrVal(jsonObject, "status_name");
        String date = Utils_Json.getStrVal(jsonObject, "date");
        String price = Utils_Json.getStrVal(jsonObject, "amount");
        int typeColor;
        // Only the exact status 未处理 gets cFFA200. Any other status text, an empty one included,
        // gets c00C49D.
        if (type.equals("未处理")) {
            typeColor = R.color.cFFA200;
        } else {
            typeColor = R.color.c00C49D;
        }
        holder.mTvType.setText(type);
        holder.mTvType.setTextColor(act.getResources().getColor(typeColor));
        holder.mTvName.setTextColor(act.getResources().getColor(R.color.c333333));
        holder.mTvPrice.setTextColor(act.getResources().getColor(R.color.c666666));
        holder.mTvDate.setTextColor(act.getResources().getColor(R.color.c666666));

        holder.mTvName.setText(name);
        // The amount and date are shown exactly as read, with only a label in front and no number
        // or date formatting.
        holder.mTvPrice.setText("处罚金额：" + price);
        holder.mTvDate.setText("违规日期：" + date);
        // The listener captures this row's jsonObject, and each bind installs a new one, so a
        // recycled holder always sends its current record. The record goes back under params with
        // the title 处罚单, then RESULT_OK is set and the activity finishes.
        holder.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("发送");
                Intent intent = new Intent();
                intent.putExtra("params", jsonObject.toString());
                intent.putExtra("title", "处罚单");
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvType, mTvPrice, mTvDate;
        View mView;
        RelativeLayout mSend;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_penalize_list_item_name);
            mTvType = itemView.findViewById(R.id.adapter_penalize_list_item_type);
            mTvPrice = itemView.findViewById(R.id.adapter_penalize_list_item_price);
            mTvDate = itemView.findViewById(R.id.adapter_penalize_list_item_date);
            mView = itemView.findViewById(R.id.adapter_penalize_list_item_view);
            mSend = itemView.findViewById(R.id.activity_change_send);
        }
    }
}
