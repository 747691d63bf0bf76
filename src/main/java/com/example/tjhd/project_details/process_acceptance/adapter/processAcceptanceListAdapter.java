/*
 * Binds a list of acceptance records to RecyclerView rows, each showing an optional group heading,
 * the item name, a colored status label, the joined applicant and acceptor names, and an optional
 * reminder banner. Callers pass a list of acceptanceData wrappers to upDataList, which replaces
 * the list and redraws every row. Each wrapper pairs a JSON record with a heading name and a group
 * value. Clicking a row sends its position, the record's main_id and the wrapper's group value to
 * the listener set through setOnItemClickListener.
 */
package com.example.tjhd.project_details.process_acceptance.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class processAcceptanceListAdapter extends RecyclerView.Adapter<processAcceptanceListAdapter.mViewHolder> {
    private OnItemClickListener mListener;
    /**
     * Stays null until upDataList is first called, and getItemCount treats that as zero rows.
     */
    private ArrayList<acceptanceData> mData;
    private Activity act;

    public processAcceptanceListAdapter(Activity act) {
        this.act = act;
    }

    public void upDataList(ArrayList<acceptanceData> mData) {
        // A null argument becomes an empty list so later size and get calls have a list to read; a
        // non-null list is kept by reference, not copied.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_process_acceptance_list_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        JSONObject jsonObject = mData.get(position).getJsonObject();
        String name = mData.get(position).getName();
        String mall_group = mData.get(position).getMall_group();
        // An empty heading name hides the title strip, so only rows whose wrapper carries a name
        // show a heading above them.
        if (name.isEmpty()) {
            holder.mTitleLinear.setVisibility(View.GONE);
        } else {
            holder.mTitleLinear.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(name);
        }

        String itemName = Utils_Json.getStrVal(jsonObject, "name");
        String statusName = Utils_Json.getStrVal(jsonObject, "status_name");
        String status = Utils_Json.getStrVal(jsonObject, "status");
        String mainId = Utils_Json.getStrVal(jsonObject, "main_id");
        String remindInfo = Utils_Json.getStrVal(jsonObject, "remind_info");

        // Both arrays go through getUserName, which joins their strings into one line after the
        // fixed label prefix.
        JSONArray applyUserNames = Utils_Json.getJSONArrayVal(jsonObject, "apply_user_name");
        JSONArray checkUserNames = Utils_Json.getJSONArrayVal(jsonObject, "list_check_user_name");

        holder.mTvName.setText(itemName);
        holder.mTvType.setText(statusName);
        holder.mTvApplicant.setText("申请人：" + getUserName(applyUserNames));
        holder.mTvAcceptor.setText("验收人：" + getUserName(checkUserNames));

        // The label color starts as #FFA200, and only status "4" and status "5" change it, to
        // #4DE9C9 and #999999; any other status, including an empty one, keeps the starting color.
        int statusColor = Color.parseColor("#FFA200");
        if (status.equals("4")) {
            statusColor = Color.parseColor("#4DE9C9");
        } else if (status.equals("5")) {
            statusColor = Color.parseColor("#999999");
        }
        holder.mTvType.setTextColor(statusColor);


        // The banner shows only when remind_info is non-empty; its background, icon and text color
        // come as one of two fixed sets, the first only for status "3" and the second for every
        // other status.
        if (remindInfo.isEmpty()) {
            holder.mLinearHint.setVisibility(View.GONE);
        } else {
            holder.mLinearHint.setVisibility(View.VISIBLE);
            holder.mLinearHintTv.setText(remindInfo);
            if (status.equals("3")) {
                holder.mLinearHint.setBackgroundResource(R.drawable.bg_yellow);
                holder.mLinearHintImage.setImageResource(R.drawable.activity_visible_set_image);
                holder.mLinearHintTv.setTextColor(act.getResources().getColor(R.color.cFF9600));
            } else {
                holder.mLinearHint.setBackgroundResource(R.drawable.bg_green);
                holder.mLinearHintImage.setImageResource(R.drawable.activity_registered_ywc);
                holder.mLinearHintTv.setTextColor(act.getResources().getColor(R.color.c4DE8C8));
            }
        }

        // The lambda captures this bind's position, main_id and group value, so a click reports
        // the values the row had when it was last bound.
        holder.itemView.setOnClickListener((v) -> {
            mListener.onItemClick(position, mainId, mall_group);
        });

    }

    /**
     * Joins every string in the array with a full-width comma, so ["A","B","C"] gives "A，B，C" and
     * an empty array gives an empty string; an element that getString rejects is skipped with no
     * separator added.
     */
    private String getUserName(JSONArray jsonArray) {
        String name = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (name.isEmpty()) {
                    name = jsonArray.getString(i);
                } else {
                    name = name + "，" + jsonArray.getString(i);
                }
            } catch (JSONException ignored) {

            }
        }
        return name;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class mViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvType;
        TextView mTvApplicant;
        TextView mTvAcceptor;
        LinearLayout mLinearHint;
        ImageView mLinearHintImage;
        TextView mLinearHintTv;
        TextView mTitleTv;
        LinearLayout mTitleLinear;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvName = itemView.findViewById(R.id.adapter_process_acceptance_list_item_name);
            mTvType = itemView.findViewById(R.id.adapter_process_acceptance_list_item_type);
            mTvApplicant = itemView.findViewById(R.id.adapter_process_acceptance_list_item_applicant);
            mTvAcceptor = itemView.findViewById(R.id.adapter_process_acceptance_list_item_acceptor);
            mLinearHint = itemView.findViewById(R.id.adapter_process_acceptance_list_item_hint);
            mLinearHintImage = itemView.findViewById(R.id.adapter_process_acceptance_list_item_hint_image);
            mLinearHintTv = itemView.findViewById(R.id.adapter_process_acceptance_list_item_hint_tv);
            mTitleTv = itemView.findViewById(R.id.adapter_process_acceptance_list_item_title);
            mTitleLinear = itemView.findViewById(R.id.adapter_process_acceptance_list_item_title_linear);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String main_id, String group_id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Pairs one JSON record with the heading name shown above its row and a group value passed
     * back on click; an empty name means the row shows no heading.
     */
    public static class acceptanceData {
        JSONObject jsonObject;
        String name;
        String mall_group;

        public acceptanceData(JSONObject jsonObject, String name, String mall_group) {
            this.jsonObject = jsonObject;
            this.name = name;
            this.mall_group = mall_group;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public String getName() {
            return name;
        }

        public String getMall_group() {
            return mall_group;
        }
    }
}
