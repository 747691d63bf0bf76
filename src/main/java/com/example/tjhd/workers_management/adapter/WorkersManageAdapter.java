/*
 * Lists team workers from JSON strings, showing name and phone together in one styled line, the
 * worker type, and an action button. updataList must be called with both the rows and an auth
 * string before binding, since onBindViewHolder reads both. A tap on a row's button passes that
 * row's eid and uid to the listener registered with setOnItemClickListener, which has to be set
 * before any tap because it is called directly. Every position uses one view type, and mView is
 * shown only on the first row.
 */
package com.example.tjhd.workers_management.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkersManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private Context mContext;
    private ArrayList<String> items;
    /**
     * Set with each list update; only the exact value "RW" makes the row buttons visible.
     */
    private String auth;
    private OnItemClickListener mListener;

    public WorkersManageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the rows and the auth string together before redrawing, so a button's visibility
     * always matches the latest update; a null list becomes empty.
     */
    public void updataList(ArrayList<String> list, String auth) {
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        this.auth = auth;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_workers_manage_item, parent, false);
            return new WorkersManageAdapter.ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WorkersManageAdapter.ItemViewHolder) {
            // Reset on every bind because recycled holders keep the previous row's visibility.
            if (position == 0) {
                ((WorkersManageAdapter.ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((WorkersManageAdapter.ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            String name = "";
            String phone = "";
            String type = "";
            String textStr = "";
            String eid = "";
            String uid = "";
            // Keys are read in the order worker_type, nickname, phone, uid, eid, and getString
            // throws at the first missing one, so earlier fields keep their values and later ones
            // stay empty; a record lacking "uid" still shows type, name and phone, but its button
            // sends two empty strings.
            try {
                JSONObject jsonObject = new JSONObject(items.get(position));
                type = jsonObject.getString("worker_type");
                name = jsonObject.getString("nickname");
                phone = jsonObject.getString("phone");
                uid = jsonObject.getString("uid");
                eid = jsonObject.getString("eid");
            } catch (JSONException e) {

            }
            // Lets name and phone share one TextView: the name in darker #333333 followed by an em
            // space, then the phone in lighter #666666 and small text.
            textStr = "<font color='#333333'>" + name + "&emsp;</font>" + "<font color='#666666'>" + "<small>" + phone + "</small></font>";
            ((WorkersManageAdapter.ItemViewHolder) holder).mTv_name.setText(Html.fromHtml(textStr));
            ((WorkersManageAdapter.ItemViewHolder) holder).mTv_type.setText(type);
            // Copied into effectively final locals because the anonymous listener below can only
            // capture variables that are never reassigned, and eid and uid were.
            String finalEid = eid;
            String finalUid = uid;
            ((WorkersManageAdapter.ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the values read at bind time; the listener is replaced on each bind,
                    // so a recycled row never reports an older row's ids.
                    mListener.onItemClick(finalEid, finalUid);
                }
            });
            ((WorkersManageAdapter.ItemViewHolder) holder).mButton.setVisibility(auth.equals("RW") ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener Listener) {
        this.mListener = Listener;
    }

    /**
     * Callback for the row button, receiving the eid and uid read from that row's JSON.
     */
    public interface OnItemClickListener {
        void onItemClick(String eid, String uid);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }

    /**
     * Caches the row's views, looked up once at inflation.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTv_name;
        TextView mTv_type;
        Button mButton;

        public ItemViewHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.adapter_workers_manage_item_view);
            mTv_name = view.findViewById(R.id.adapter_workers_manage_item_name);
            mTv_type = view.findViewById(R.id.adapter_workers_manage_item_type);
            mButton = view.findViewById(R.id.adapter_workers_manage_item_button);
        }

    }
}
