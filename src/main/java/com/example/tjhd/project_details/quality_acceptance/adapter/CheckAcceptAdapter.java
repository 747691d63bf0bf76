/*
 * Lists acceptance categories, each given as a JSON string with name, is_key and children. Each
 * row shows a title, a not-involved toggle image, and a nested list that a fresh
 * CheckAcceptTermAdapter fills with that category's children. The nested list also gets the image
 * paths and check items stored under the same row position. Image-add clicks from the nested list
 * are passed on to this adapter's listener with the row position added. Toggle taps are handed to
 * the hosting CheckAcceptActivity instead of being applied here.
 */
package com.example.tjhd.project_details.quality_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.quality_acceptance.activity.CheckAcceptActivity;
import com.example.tjhd.project_details.quality_acceptance.tool.CheckAcceptBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAcceptAdapter extends RecyclerView.Adapter<CheckAcceptAdapter.ViewHolder> {

    private ArrayList<String> mData;
    Context context;
    private Activity activity;
    /**
     * The outer key is the category row position, and each inner map goes whole to that row's
     * nested adapter.
     */
    private HashMap<Integer, HashMap<Integer, ArrayList<String>>> mImagePathsmap;
    private HashMap<Integer, ArrayList<CheckAcceptBean>> check_item = new HashMap<>();
    /**
     * Holds one flag per category row. When true, the row shows the term_invaload image.
     */
    private ArrayList<Boolean> item_involved;

    private OnItemClickListener mListener;

    public CheckAcceptAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Only the list is guarded against null. The other arguments are stored as given and read by
     * position during bind.
     */
    public void updataList(ArrayList<String> list, Activity activity
            , HashMap<Integer, HashMap<Integer, ArrayList<String>>> mImagePathsmap
            , HashMap<Integer, ArrayList<CheckAcceptBean>> check_item
            , ArrayList<Boolean> item_involved) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mData = list;
        this.activity = activity;
        this.mImagePathsmap = mImagePathsmap;
        this.check_item = check_item;
        this.item_involved = item_involved;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_accept_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String name = "";
        ArrayList<String> children1 = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(mData.get(position));
            name = obj.getString("name");
            String is_key = obj.getString("is_key");
            // An is_key of "0" adds the prefix 常规验收项-, and any other value adds 重点验收项-, unless the
            // name already equals that label. For example, "墙面" with is_key "1" becomes
            // "重点验收项-墙面".
            if (is_key.equals("0")) {
                if (!name.equals("常规验收项")) {
                    name = "常规验收项-" + name;
                }
            } else {
                if (!name.equals("重点验收项")) {
                    name = "重点验收项-" + name;
                }
            }
            // If parsing fails, the loop stops and keeps the children collected so far. A missing
            // is_key or children key leaves the name without a prefix and the child list empty.
            JSONArray children = obj.getJSONArray("children");
            for (int i = 0; i < children.length(); i++) {
                // parsing fails on a child that is not a JSON object
                new JSONObject(children.get(i).toString());
                children1.add(children.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (item_involved.get(position)) {
            holder.ima_accept_involved.setImageResource(R.drawable.term_invaload);
        } else {
            holder.ima_accept_involved.setImageResource
                    (R.drawable.adapter_add_inspection_results_title_noxz);
        }

        holder.tx_accept_title.setText(name);
        // A new layout manager and nested adapter are built on every bind, so nested list state is
        // not carried across rebinds.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        holder.recy_accept_term.setLayoutManager(layoutManager1);
        CheckAcceptTermAdapter adapter = new CheckAcceptTermAdapter(context);
        adapter.updataList(children1, activity, mImagePathsmap.get(position)
                , check_item.get(position), position);
        holder.recy_accept_term.setAdapter(adapter);

        adapter.setOnItemClickListener(new CheckAcceptTermAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position1, int xiang, String wei, String path) {
                // Only "添加图片" events are forwarded. The outer row position goes in the second
                // argument, and the nested adapter's second value goes third.
                if (wei.equals("添加图片")) {
                    mListener.onItemClick(position1, position, xiang, "添加图片", path);
                }

            }
        });
        holder.lin_accept_involved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a CheckAcceptActivity. The adapter leaves item_involved
                // unchanged and passes the negated flag to the activity.
                CheckAcceptActivity acceptActivity = (CheckAcceptActivity) context;
                acceptActivity.Item_involved(position, !item_involved.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads mData without a null check, so updataList must run before the RecyclerView asks
        // for the count.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_accept_title;
        RecyclerView recy_accept_term;
        LinearLayout lin_accept_involved;
        ImageView ima_accept_involved;

        public ViewHolder(View itemView) {
            super(itemView);
            tx_accept_title = itemView.findViewById(R.id.tx_accept_title);
            ima_accept_involved = itemView.findViewById(R.id.ima_accept_involved);
            recy_accept_term = itemView.findViewById(R.id.recy_accept_term);
            lin_accept_involved = itemView.findViewById(R.id.lin_accept_involved);
        }
    }

    public interface OnItemClickListener {
        /**
         * Arguments arrive in this order: the nested click position, the outer category position,
         * the nested adapter's second value, the action label, and the image path.
         */
        void onItemClick(int position, int xiang, int wei, String type, String path);
    }
}
