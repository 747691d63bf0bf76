/*
 * Turns the JSON strings handed to updataList into a horizontal trail of names. Each bind parses
 * its own string for "name", and a tap hands the row's position and its unparsed string to the
 * registered listener, which decides which frame to return to.
 */
package com.example.tjhd.enterprise_registration.add_person.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * The breadcrumb row of the member screen: one entry per opened frame (its JSON), separated by
 * a "›"; the last entry, the frame shown, is dark and the earlier ones blue.
 */
public class add_person_h_adapter extends RecyclerView.Adapter<add_person_h_adapter.Viewholder> {
    private Context context;
    private ArrayList<String> mData;
    private OnItemClickListener mListener;

    public add_person_h_adapter(Context mContext) {
        context = mContext;
    }

    /**
     * A null list is swapped for an empty one, so getItemCount and the bind never see null. The
     * whole list is redrawn because each entry's colour depends on which entry is last.
     */
    public void updataList(ArrayList<String> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.add_person_h_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // The separator sits before an entry, so the first entry has none: with three entries,
        // only positions 1 and 2 show it.
        holder.mTv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String name = "";
        try {
            // A string that isn't JSON, or that lacks "name", leaves the entry blank instead of
            // failing the bind.
            name = new JSONObject(mData.get(position)).getString("name");
        } catch (JSONException e) {
        }
        holder.mName.setText(name);
        holder.mName.setTextColor(Color.parseColor(position == mData.size() - 1 ? "#1C1C1E" : "#409dfe"));
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // still matches the row after the list has changed.
                mListener.onItemClick(holder.getAdapterPosition(), mData.get(holder.getAdapterPosition()));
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
