/*
 * Shows a list of team members, each row built from a JSON string with "name" and "phone" keys.
 * The caller supplies rows through updataList, which replaces the backing list and redraws
 * everything; getItemCount reports zero until then. Every position reports the single view type
 * TYPE_TITLE, so each row is an ItemViewHolder, and binding shows the mView element only on the
 * first row.
 */
package com.example.tjhd.workers_management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private Context mContext;
    private ArrayList<String> items;

    public WorkTeamAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list becomes an empty one so later items.size() and items.get() calls never meet
     * null; a non-null list is kept by reference, so the caller's later changes appear after the
     * next notify.
     */
    public void updataList(ArrayList<String> list) {
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_team_item, parent, false);
            return new WorkTeamAdapter.ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WorkTeamAdapter.ItemViewHolder) {
            // Both branches are needed because a recycled holder keeps whatever visibility its
            // previous row had; GONE also removes the view's space on rows after the first.
            if (position == 0) {
                ((WorkTeamAdapter.ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((WorkTeamAdapter.ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // These defaults stay empty if parsing fails, so a malformed string shows blank text
            // instead of stopping the bind; because phone is read first, a record with "phone" but
            // no "name" still shows its phone.
            String phone = "";
            String name = "";
            try {
                JSONObject jsonObject = new JSONObject(items.get(position));
                phone = jsonObject.getString("phone");
                name = jsonObject.getString("name");
            } catch (JSONException e) {

            }
            ((WorkTeamAdapter.ItemViewHolder) holder).mTv_name.setText(name);
            ((WorkTeamAdapter.ItemViewHolder) holder).mTv_phone.setText(phone);

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always TYPE_TITLE, the only value onCreateViewHolder inflates a row for.
        return TYPE_TITLE;
    }

    /**
     * Caches the three row views, looked up once when the row is inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTv_name;
        TextView mTv_phone;

        public ItemViewHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.adapter_work_team_item_view);
            mTv_name = view.findViewById(R.id.adapter_work_team_item_name);
            mTv_phone = view.findViewById(R.id.adapter_work_team_item_phone);

        }

    }
}
