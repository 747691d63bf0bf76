/*
 * Lists school notices by name and modified time, and opens a detail screen for the tapped notice.
 * The activity passes rows in through upDataList. Each bind reads the row's name, mtime and id,
 * and the click handler sends that id to ContactLetterActivity with a fixed title.
 */
package com.example.tjhd.fragment.mine.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.settlementManagement.ContactLetterActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class schoolListAdapter extends RecyclerView.Adapter<schoolListAdapter.ViewHolder> {
    private Activity act;
    private ArrayList<JSONObject> items;

    public schoolListAdapter(Activity mAct) {
        this.act = mAct;
    }

    /**
     * A null argument becomes an empty list so the count is 0. A non-null list is kept by
     * reference, so later changes to it show after the next notify.
     */
    public void upDataList(ArrayList<JSONObject> data){
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName,mTvTime;
        View mView;
        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_school_list_item_name);
            mTvTime = view.findViewById(R.id.adapter_school_list_item_time);
            mView = view.findViewById(R.id.adapter_school_list_item_view);
        }
    }

    @Override
    public schoolListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_list_item,parent,false);
        return new schoolListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(schoolListAdapter.ViewHolder holder, int position) {
        // The extra view is shown only under the final row, where position equals size minus one
        // (position 9 of 10 rows). It is hidden on every other row, so recycled views do not keep
        // it.
        holder.mView.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        JSONObject object = items.get(position);
        String name = Utils_Json.getStrVal(object,"name");
        String mtime = Utils_Json.getStrVal(object,"mtime");
        String id = Utils_Json.getStrVal(object,"id");
        holder.mTvName.setText(name);
        holder.mTvTime.setText(mtime);

        // The lambda captures this row's id, so each tap opens the notice bound at that moment.
        // The title extra is the same literal for every row.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(act, ContactLetterActivity.class);
            intent.putExtra("title","示例课堂");
            intent.putExtra("id",id);
            act.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
