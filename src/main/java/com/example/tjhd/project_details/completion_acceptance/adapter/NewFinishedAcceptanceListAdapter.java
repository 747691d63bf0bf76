/*
 * Shows acceptance records as rows with a title, status, applicant, acceptor, group tag and an
 * optional reminder. Each record is a Data wrapper that holds a JSON object, a group name and a
 * mall_group value. upDataList supplies the list, and onBindViewHolder reads fields from the JSON
 * on each bind and colors the status and reminder by the status code. The Activity is used only to
 * resolve colors; taps report the row position, the record's main_id and mall_group through the
 * listener set by setOnItemClickListener.
 */
package com.example.tjhd.project_details.completion_acceptance.adapter;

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

public class NewFinishedAcceptanceListAdapter extends RecyclerView.Adapter<NewFinishedAcceptanceListAdapter.mViewHolder> {

    /**
     * Set only through upDataList, which swaps a null list for an empty one.
     */
    private ArrayList<Data> mData;
    private Activity act;

    public NewFinishedAcceptanceListAdapter(Activity act) {
        this.act = act;
    }

    public void upDataList(ArrayList<Data> list) {
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Pairs a record with the group name shown as its tag and with the mall_group value handed
     * back on tap; it has no setters.
     */
    public static class Data {
        JSONObject jsonObject;
        String name;
        String mall_group;

        public Data(JSONObject jsonObject, String name, String mall_group) {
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

    public static class mViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvType;
        TextView mTvApplicant;
        TextView mTvAcceptor;
        LinearLayout mLinearHint;
        ImageView mLinearHintImage;
        TextView mLinearHintTv;
        TextView mTagTv;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_name);
            mTvType = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_type);
            mTvApplicant = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_applicant);
            mTvAcceptor = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_acceptor);
            mLinearHint = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_hint);
            mLinearHintImage = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_hint_image);
            mLinearHintTv = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_hint_tv);
            mTagTv = itemView.findViewById(R.id.adapter_new_finished_acceptance_list_item_tag);
        }
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_finished_acceptance_list_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        JSONObject jsonObject = mData.get(position).getJsonObject();
        String tag_value = mData.get(position).getName();
        String mall_group = mData.get(position).getMall_group();
        String name = Utils_Json.getStrVal(jsonObject, "name");
        String type = Utils_Json.getStrVal(jsonObject, "status_name");
        String status = Utils_Json.getStrVal(jsonObject, "status");
        String main_id = Utils_Json.getStrVal(jsonObject, "main_id");

        String str = Utils_Json.getStrVal(jsonObject, "remind_info");
        JSONArray apply = Utils_Json.getJSONArrayVal(jsonObject, "apply_user_name");
        JSONArray array = Utils_Json.getJSONArrayVal(jsonObject, "list_check_user_name");

        // Strips every "班组" from the group name, so "X班组" shows as "X"; a name without it is shown
        // unchanged.
        String tag = tag_value.contains("班组") ? tag_value.replace("班组", "") : tag_value;
        holder.mTagTv.setText(tag);
        holder.mTvName.setText(name);
        holder.mTvType.setText(type);
        // Both lists are joined by getUserName; an empty array leaves only the label prefix.
        holder.mTvApplicant.setText("申请人：" + getUserName(apply));
        holder.mTvAcceptor.setText("验收人：" + getUserName(array));

        // Only status "4" and "5" get their own colors; every other code, including "3", keeps the
        // default "#FFA200".
        int color = Color.parseColor("#FFA200");
        if (status.equals("4")) {
            color = Color.parseColor("#4DE9C9");
        } else if (status.equals("5")) {
            color = Color.parseColor("#999999");
        }
        holder.mTvType.setTextColor(color);

        // The reminder row shows only when remind_info is non-empty. Status "3" gets the yellow
        // background, icon and text color, and every other status gets the green set. Both
        // branches set all three, so a reused holder keeps no earlier style.
        if (str.isEmpty()) {
            holder.mLinearHint.setVisibility(View.GONE);
        } else {
            holder.mLinearHint.setVisibility(View.VISIBLE);
            holder.mLinearHintTv.setText(str);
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
        // The lambda captures the position and values from this bind.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(position, main_id, mall_group));
    }

    /**
     * Joins each element's string with a full-width comma, so ["A","B"] gives "A，B". An element
     * that throws is skipped while the rest still join.
     */
    private String getUserName(JSONArray array) {
        String userName = "";
        for (int i = 0; i < array.length(); i++) {
            try {
                if (userName.isEmpty()) {
                    userName = array.getString(i);
                } else {
                    userName = userName + "，" + array.getString(i);
                }
            } catch (JSONException ignored) {
            }
        }
        return userName;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * main_id comes from the record's JSON, and groupName is the Data's mall_group value, not its
     * displayed tag name.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, String main_id, String groupName);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
