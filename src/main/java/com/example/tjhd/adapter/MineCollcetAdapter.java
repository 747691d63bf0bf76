/*
 * Shows a list of JSONObject entries as one text row each, displaying the entry's name, and
 * reports the entry's id and auth when a row is tapped. updataList installs the list.
 * getItemViewType always returns TYPE_QX, so onCreateViewHolder always takes the branch that
 * inflates item_mine_collect.
 */
package com.example.tjhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class MineCollcetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mListener;
    private static final int TYPE_QX = 0; //权限

    private Context mContext;
    private ArrayList<JSONObject> items;

    public MineCollcetAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updataList(ArrayList<JSONObject> mylist) {
        // A null argument is stored as an empty list; otherwise the caller's list is kept as is.
        items = mylist == null ? new ArrayList<JSONObject>() : mylist;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_QX) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mine_collect, viewGroup, false);
            return new mVH_MINEQX(inflate);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof mVH_MINEQX) {
            JSONObject stringStringHashMap = items.get(position);
            // Values are read through Utils_Json.getStrVal at bind time.
            String name = Utils_Json.getStrVal(stringStringHashMap, "name");
            String id = Utils_Json.getStrVal(stringStringHashMap, "id");
            String auth = Utils_Json.getStrVal(stringStringHashMap, "auth");
            ((mVH_MINEQX) viewHolder).mText.setText(name);

            // The lambda captures this row's id and auth, so the listener gets them without
            // parsing again. The whole row is the tap target, and a listener must be set before
            // rows are tapped.
            viewHolder.itemView.setOnClickListener(view -> mListener.onItemClick(id, auth));
        }
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String id, String auth);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_QX;
    }

    public class mVH_MINEQX extends RecyclerView.ViewHolder {
        View mView;
        TextView mText;

        public mVH_MINEQX(@NonNull View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.person_information_adapter_button_view);
            mText = (TextView) itemView.findViewById(R.id.person_information_adapter_button_text);
        }
    }
}
