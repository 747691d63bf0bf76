/*
 * Shows material records, supplied as JSON objects, one row each, and returns a tapped record to
 * the calling activity. updataList stores the list and refreshes the view. Every position reports
 * the single TYPE_TITLE type, so onCreateViewHolder always builds an ItemViewHolder. Binding reads
 * name, status and supply_mode and colours the status text one way when it equals "已到验" and
 * another way otherwise.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Held by reference; null until updataList runs, and getItemCount then reports 0.
     */
    private ArrayList<JSONObject> items;
    private static final int  TYPE_TITLE=0;

    public DocumaterialAdapter(Activity context) {

        this.mContext = context;
    }

    /**
     * A null list becomes empty, so the view shows no rows.
     */
    public void updataList(ArrayList<JSONObject> list){
        if(list==null){
            list=new ArrayList<>();
        }
        this.items=list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_material_control_docuitem, parent, false);
            holder = new ItemViewHolder(itemView);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
       if(holder instanceof ItemViewHolder){
           JSONObject json=items.get(i);
           String name="";
           String type="";
           String content="";
           // Keys are read in order; a missing key stops reading, so it and the keys after it stay
           // as empty strings.
           try {
               name=json.getString("name");
               type=json.getString("status");
               content=json.getString("supply_mode");
               json.getString("code");

           }catch (JSONException e){

           }
           ((ItemViewHolder)holder).mNameTv.setText(name);
           ((ItemViewHolder)holder).mTypeTv.setTextColor(Color.parseColor(type.equals("已到验")?"#00E8C8":"#FCB625"));
           ((ItemViewHolder)holder).mTypeTv.setText(type);
           ((ItemViewHolder)holder).mContentTv.setText(content);
           ((ItemViewHolder)holder).msend.setOnClickListener(v->{
               StatisticsBase.insertData("发送");
               Intent intent = new Intent();
               // The object is the same one stored in items, so the result carries every field of
               // the record, not just the shown ones.
               intent.putExtra("params", json.toString());
               // Sets the activity result and closes the activity, so the caller receives the
               // record in its result callback.
               intent.putExtra("title","材料单");
               mContext.setResult(Activity.RESULT_OK, intent);
               mContext.finish();
           });
       }
    }

    @Override
    public int getItemCount() {
        return (items==null)?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return TYPE_TITLE;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mTypeTv;
        TextView mContentTv;
        RelativeLayout msend;

        public ItemViewHolder(View view) {
            super(view);
            mNameTv=view.findViewById(R.id.adapter_material_control_item_name);
            mTypeTv=view.findViewById(R.id.adapter_material_control_item_type);
            mContentTv=view.findViewById(R.id.adapter_material_control_item_content);
            msend=view.findViewById(R.id.activity_change_send);
        }
    }
}
