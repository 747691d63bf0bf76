package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

/**
 * Worker types of the progress form: each row shows the type's name and planned count and takes
 * the real count typed in. A null entry stands for "no worker type yet" and shows only a hint.
 */
public class add_artificial_type_adapter extends RecyclerView.Adapter<add_artificial_type_adapter.Viewholder> {
    private final Context context;
    private ArrayList<artificial_type> mDatas = new ArrayList<>();

    public add_artificial_type_adapter(Context context) {
        this.context = context;
    }

    public void updataList(ArrayList<artificial_type> datas) {
        // The caller's list is kept, so typed counts land in the caller's objects. A null list
        // counts as empty.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * One worker type: name, real count, type ("fixed" from the plan, "custom" added by the user)
     * and planned count. Saved as JSON (Gson) with these field names as keys.
     */
    public static class artificial_type {
        private String name;
        private String count;
        private String type;
        /**
         * Only the four-argument constructor sets this. With the three-argument one it stays null
         * and shows as 0.
         */
        private String count_plan;

        public artificial_type(String name, String count, String type, String count_plan) {
            this(name, count, type);
            this.count_plan = count_plan;
        }

        public artificial_type(String name, String count, String type) {
            this.name = name;
            this.count = count;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.adapter_add_artificial_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        artificial_type item = mDatas.get(position);
        // The watcher of an earlier binding is dropped first, so typing never lands in another row.
        if (holder.watcher != null) holder.mCount.removeTextChangedListener(holder.watcher);
        holder.watcher = null;
        // For the placeholder row the watcher is already removed and the count hidden, so nothing
        // typed is stored.
        if (item == null) {
            holder.mName.setText("暂无工种，请添加工种");
            holder.mPlan.setVisibility(View.GONE);
            holder.mCount.setVisibility(View.GONE);
            return;
        }
        holder.mName.setText(item.getName());
        holder.mPlan.setVisibility(View.VISIBLE);
        holder.mCount.setVisibility(View.VISIBLE);
        // For example, null or "" shows 计划0人, and "5" shows 计划5人.
        String plan = item.count_plan == null || item.count_plan.isEmpty() ? "0" : item.count_plan;
        holder.mPlan.setText("计划" + plan + "人");
        // The count is set before the watcher is added, so showing it does not call setCount.
        holder.mCount.setText(item.getCount());
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored unchecked. An emptied field stores "", and a
                // non-number is stored as typed.
                item.setCount(s.toString().trim());
            }
        };
        holder.mCount.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPlan;
        EditText mCount;
        /**
         * Kept on the holder so the next binding can remove it.
         */
        TextWatcher watcher;

        Viewholder(View view) {
            super(view);
            mName = view.findViewById(R.id.adapter_add_artificial_type_name);
            mPlan = view.findViewById(R.id.adapter_add_artificial_type_plan);
            mCount = view.findViewById(R.id.adapter_add_artificial_type_count);
        }
    }
}
