/*
 * Shows a list of daily-record state filters built from DailyStateBean entries. Each row shows the
 * state name with its count and an icon looked up by name. A tap reports the row position and the
 * state name to the registered listener. updataList replaces the data and redraws.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.DailyStateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class materialDailyStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<DailyStateBean> items;
    private static final int TYPE_TITLE = 0;
    /**
     * Maps a state name to its icon drawable. The "全部" entry also serves as the fallback for any
     * name not listed.
     */
    private final Map<String, Integer> mMap = new HashMap<String, Integer>() {
        {
            put("全部",R.drawable.adapter_material_daily_state_item_all);
            put("待送样",R.drawable.adapter_material_daily_state_item_send_sample);
            put("待认样",R.drawable.adapter_material_daily_state_item_recognize_sample);
            put("待下单",R.drawable.adapter_material_daily_state_item_order);
            put("待复尺",R.drawable.adapter_material_daily_state_item_ruler);
            put("待发货",R.drawable.adapter_material_daily_state_item_ship);
            put("待到验",R.drawable.adapter_material_daily_state_item_tocheck);

            put("已送样",R.drawable.adapter_material_daily_state_item_already_sample);
            put("已认样",R.drawable.adapter_material_daily_state_item_already_recognize_sample);
            put("已下单",R.drawable.adapter_material_daily_state_item_already_order);
            put("已复尺",R.drawable.adapter_material_daily_state_item_already_ruler);
            put("已发货",R.drawable.adapter_material_daily_state_item_already_ship);
            put("已到验",R.drawable.adapter_material_daily_state_item_already_tocheck);

            put("待核实",R.drawable.adapter_material_daily_state_item_verify);
            put("待确认",R.drawable.adapter_material_daily_state_item_dqr);
        }
    };

    public materialDailyStateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding work on an empty list.
     */
    public void updataList(ArrayList<DailyStateBean> list) {
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_TITLE, so every holder is created here.
        if (viewType == TYPE_TITLE) {
            View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_daily_state_item, parent, false);//获取自定义view展示ui
            holder = new ItemViewHolder(myView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            DailyStateBean dailyState = items.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Only the first row shows the background image. INVISIBLE rather than GONE keeps its
            // space, so all rows keep the same layout.
            itemHolder.mImageBg.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
            // Name and count are separated by three spaces, e.g. name "待发货" with number 5 reads
            // "待发货   5".
            itemHolder.mContentTv.setText(dailyState.getName()+"   "+dailyState.getNumber());
            // The name is looked up once to test for a missing entry and again to read it. For
            // example an unknown name "其他" falls back to the "全部" icon.
            itemHolder.mImage.setImageResource(mMap.get(dailyState.getName())==null?mMap.get("全部"):mMap.get(dailyState.getName()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the bean's name, which is also the key into mMap, so the
                        // listener gets the same string shown in the row.
                        mListener.onItemClick(position,dailyState.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updataList has been called.
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mContentTv;
        ImageView mImageBg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_material_daily_state_item_image);
            mContentTv = itemView.findViewById(R.id.adapter_material_daily_state_item_content);
            mImageBg = itemView.findViewById(R.id.adapter_material_daily_state_item_bg);
        }
    }

    /**
     * Optional. Row taps are ignored while no listener is set.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String type);
    }
}
