/*
 * Shows a list of JSON-string items as a row of labelled entries, where each entry supplies a
 * "name" for display and an "id" that is passed to the click listener. The caller fills the list
 * through updataList and registers an OnItemClickListener. The first row always shows a fixed
 * label instead of its name, and the last row is drawn in a different colour from the rest.
 */
package com.example.tjhd.my_activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class data_h_adapter extends RecyclerView.Adapter<data_h_adapter.Viewholder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> mData;
    private OnItemClickListener mListener;

    public data_h_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<String> list) {
        // A null list becomes an empty one, so getItemCount can still call size() after this call.
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    @Override
    public data_h_adapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_person_h_adapter_two, parent, false);
        return new data_h_adapter.Viewholder(view);
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName, mTv;

        public Viewholder(View itemView) {
            super(itemView);
            mName=(TextView) itemView.findViewById(R.id.add_person_h_adapter_name);
            mTv=(TextView) itemView.findViewById(R.id.add_person_h_adapter_tv);
        }
    }

    @Override
    public void onBindViewHolder(data_h_adapter.Viewholder holder, final int position) {

        String type="",dataId="";
        // The extra text view is hidden only on the first row and shown on every other row, so a
        // recycled holder is reset either way.
        if (position==0){
            holder.mTv.setVisibility(View.GONE);
        }else  holder.mTv.setVisibility(View.VISIBLE);
        // getString throws when a key is missing, so a field read before the failure keeps its
        // value and later fields stay empty; for example, a missing "id" leaves dataId as "" while
        // the name still shows.
        try {
            JSONObject jsonObject=new JSONObject(mData.get(position));
            type=jsonObject.getString("name");
            dataId=jsonObject.getString("id");
        } catch (JSONException e) {
        }

        if (position==0){
            // Row 0 ignores its parsed name and always shows the fixed home label.
            holder.mName.setText("文件首页");
        }else holder.mName.setText(type);

        // Only the last row gets the grey colour. With a single item, row 0 is both first and
        // last, so it shows the fixed label in grey.
        if (position==mData.size()-1){
            holder.mName.setTextColor(Color.parseColor("#999999"));
        }else  holder.mName.setTextColor(Color.parseColor("#409dfe"));

        // The id and the bind-time position are captured here and handed to the listener on click.
        final String finalDataId = dataId;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, finalDataId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
