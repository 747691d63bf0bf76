/*
 * Shows a list of JSON strings with each row displaying the object's "name" and a divider view
 * only on the first row. Tapping a row passes its position and the full unparsed JSON string to
 * the OnItemClickListener set by the host. updataList must be called before the list lays out,
 * since mData starts null.
 */
package com.example.tjhd.enterprise_registration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class management_user_adapter extends RecyclerView.Adapter<management_user_adapter.Viewholder> {
    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;


    private OnItemClickListener mListener;

    public management_user_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one; a non-null list is kept by reference, so later changes the
     * caller makes appear on the next rebind.
     */
    public void updataList(ArrayList<String> mDatas) {
        mData = mDatas == null ? new ArrayList<String>() : mDatas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.management_user_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        String name_str = "";
        try {
            // A string that is not a JSON object with "name" shows as an empty row instead of
            // throwing.
            name_str = new JSONObject(mData.get(position)).getString("name");
        } catch (JSONException e) {
        }
        holder.mName.setText(name_str);
        // Both branches are set because recycled holders keep the visibility from their last
        // position.
        if(position==0){
            holder.mView.setVisibility(View.VISIBLE);
        }else {
            holder.mView.setVisibility(View.GONE);
        }

        holder.mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the raw JSON string rather than the parsed name, so the host
                // can read any field of the entry.
                mListener.onItemClick(position,mData.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        View mView;
        LinearLayout mLinear;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.management_user_adapter_name);
            mView = itemView.findViewById(R.id.management_user_adapter_view);
            mLinear = itemView.findViewById(R.id.management_user_adapter_linear);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String json);
    }
}
