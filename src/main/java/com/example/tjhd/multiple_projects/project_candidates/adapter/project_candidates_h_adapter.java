/*
 * Binds the breadcrumb trail of the candidate picker: each entry of mData is one level's JSON
 * text, shown by its "name" field. updataList replaces the whole trail and the 我的企业 root label,
 * and a tap passes the tapped position and its JSON back through OnItemClickListener, so the
 * caller can cut the trail back to that level. The last entry is drawn dark and the earlier ones
 * blue. The second text view (mTv) is hidden on the first entry only.
 */
package com.example.tjhd.multiple_projects.project_candidates.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 候选人层级导航（面包屑）：每项是一级组织的 JSON，点击回到该级。
 * “我的企业”的根级显示企业名称。
 */
public class project_candidates_h_adapter extends RecyclerView.Adapter<project_candidates_h_adapter.Viewholder> {
    /**
     * Null until updataList runs; getItemCount reports 0 in that state.
     */
    private ArrayList<String> mData;
    private String mine_name = "";
    private String mine_type = "";
    private OnItemClickListener mListener;

    /**
     * The context is not kept; onCreateViewHolder inflates rows from the parent's context instead.
     */
    public project_candidates_h_adapter(Context mContext) {
    }

    /**
     * Nulls become an empty list and empty strings, so onBindViewHolder can compare mine_type and
     * mine_name without null checks. The list is held as given, not copied.
     */
    public void updataList(ArrayList<String> data, String mine_name, String mine_type) {
        mData = data == null ? new ArrayList<>() : data;
        this.mine_name = mine_name == null ? "" : mine_name;
        this.mine_type = mine_type == null ? "" : mine_type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_person_h_adapter, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.mTv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String name = "";
        // An entry that is not JSON, or that has no "name", shows an empty label instead of
        // throwing.
        try {
            name = new JSONObject(mData.get(position)).getString("name");
        } catch (JSONException e) {
        }
        // Example: with type 我的企业 and mine_name "A", entry 0 shows "A" whatever its JSON name is;
        // an empty mine_name keeps the JSON name.
        if (position == 0 && mine_type.equals("我的企业") && !mine_name.equals("")) {
            name = mine_name;
        }
        holder.mName.setText(name);
        // Only the last entry, the level now open, is dark; in a trail of 3, entries 0 and 1 are
        // blue.
        holder.mName.setTextColor(Color.parseColor(position == mData.size() - 1 ? "#1C1C1E" : "#409dfe"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so it stays
            // right after rows move; NO_POSITION means the row is being removed, and that tap is
            // dropped.
            int p = holder.getAdapterPosition();
            if (mListener != null && p != RecyclerView.NO_POSITION) {
                mListener.onItemClick(p, mData.get(p));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTv;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.add_person_h_adapter_name);
            mTv = itemView.findViewById(R.id.add_person_h_adapter_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String json);
    }
}
