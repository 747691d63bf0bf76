/*
 * Binds a horizontal row of entries, each a JSON string, into add_person_h_adapter item views and
 * reports taps back to the owner. The owner supplies the list through updataList, which triggers a
 * full rebind, and registers a click callback through setOnItemClickListener. onBindViewHolder
 * then reads each entry's "name", hides mTv on the first item, and colours the last item dark
 * while the others are blue.
 */
package com.example.tjhd.material_plan.orders_person.adapter;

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

public class orders_choose_person_h_adapter extends RecyclerView.Adapter<orders_choose_person_h_adapter.Viewholder> {
    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    public orders_choose_person_h_adapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list is replaced with an empty one. getItemCount reads mData directly, so this must
     * run before the adapter is first laid out.
     */
    public void updataList(ArrayList<String> data) {
        if(data==null){
            data=new ArrayList<>();
        }
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_person_h_adapter, parent, false);
        Viewholder holder = new Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // mTv is hidden only at position 0, so with three entries it shows before the second and
        // third names only.
        if(position==0){
            holder.mTv.setVisibility(View.GONE);
        }else{
            holder.mTv.setVisibility(View.VISIBLE);

        }
        String  name="";
        // An entry that is not valid JSON or lacks "name" leaves the label empty rather than
        // failing the bind.
        try {
            JSONObject jsonObject=new JSONObject(mData.get(position));
            name=jsonObject.getString("name");
        } catch (JSONException e) {

        }
        holder.mName.setText(name);
        if(position==mData.size()-1){
            holder.mName.setTextColor(Color.parseColor("#1C1C1E"));
        }else{
            holder.mName.setTextColor(Color.parseColor("#409dfe"));
        }
        // The callback receives the bind-time position and the whole JSON string, not just the
        // parsed name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        TextView mTv;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName=itemView.findViewById(R.id.add_person_h_adapter_name);
            mTv=itemView.findViewById(R.id.add_person_h_adapter_tv);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String name);
    }
}
