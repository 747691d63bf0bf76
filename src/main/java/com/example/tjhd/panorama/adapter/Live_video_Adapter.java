/*
 * Shows one row per camera JSON string with its "name" text, and reports a tap on a row to the
 * registered listener with the row position, the camera's "hid" and its "url.flv" stream address.
 * Data is swapped wholesale through updataList, which substitutes an empty list for null and
 * redraws every row.
 */
package com.example.tjhd.panorama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_video_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Raw camera JSON strings; the list object is stored as passed in, so the caller keeps the
     * same reference.
     */
    private ArrayList<String> items;
    private static final int TYPE_ITEM = 0;// 中间数据部分
    private LayoutInflater inflater;

    public Live_video_Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public ItemViewHolder(View paramView) {
            super(paramView);
            //2、创建ViewHolder
            mTv = paramView.findViewById(R.id.adapter_live_video_name);
        }
    }

    /**
     * 更新数据源，不用每次更新ag直接new一个
     *
     * @param items 集合
     */
    public void updataList(ArrayList<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Every position gets the same row layout, because getItemViewType always returns
            // TYPE_ITEM.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.adapter_live_video, viewGroup, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            //3、绑定数据（数据数组，但是一般都封装过后用其内部类）
            JSONObject jsonObject = null;
            try {
                // The JSON is parsed again on every bind. The name is set first, so a camera that
                // has a name but no hid still shows its label.
                jsonObject = new JSONObject(items.get(position));
                ((ItemViewHolder) holder).mTv.setText(jsonObject.getString("name"));
                final String hid = jsonObject.getString("hid");
                jsonObject = jsonObject.getJSONObject("url");
                final String url = jsonObject.getString("flv");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so setOnItemClickListener
                        // has to be called before any row can be tapped.
                        mListener.onItemClick(position, url,hid);
                    }
                });
            } catch (JSONException e) {
                // If name, hid or url.flv is missing, the exception skips the rest of the binding,
                // and no new click listener is attached for that row.
                e.printStackTrace();
            }

        }

    }

    private Live_video_Adapter.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String url,String hid);
    }

    public void setOnItemClickListener(Live_video_Adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first updataList call, while items is still null.
        return items == null ? 0 : items.size();
    }

}
