/*
 * Lists permission entries, each an mData JSON string with "name" and "id", shows each name, and
 * forwards a tap to OnItemClickListener with the row's position, id and name. updataList must
 * supply data before the list is laid out. Only the first row shows the extra view found by
 * adapter_permissions_list_view.
 */
package com.example.tjhd_hy.project.personnel_management.adapter;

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

public class permissions_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    //自定义接口
    private OnItemClickListener mListener;
    //当前加载类型
    private static final int TYPE_ITEM = 0;
    //数据
    private ArrayList<String> mData;

    private int mCount;

    private LayoutInflater inflater;

    public permissions_list_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and redraws them all; a null list becomes empty.
     */
    public void updataList(ArrayList<String> list_name, int num) {
        if (list_name == null) {
            list_name = new ArrayList<>();
        }
        this.mData = list_name;
        this.mCount = num;
        notifyDataSetChanged();
    }


    /**
     * 自定义监听事件
     */
    public interface OnItemClickListener {
        //每个条目点击触发事件，参数为当前条目的Position
        void onItemClick(int pos, String id, String name);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_permissions_list, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Visibility is set on every bind, in both branches, so a recycled holder does not
            // keep the first row's view.
            if (position == 0) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }

            // If either key is missing, setText is skipped, so a recycled holder keeps its old
            // text. The id is then null, and the name is also null when "name" was the missing
            // key. A tap still reports these values.
            String name = null, id = null;
            try {
                JSONObject jsonObject1 = new JSONObject(mData.get(position));
                name = jsonObject1.getString("name");
                id = jsonObject1.getString("id");
                ((ItemViewHolder) holder).mName.setText(name);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String finalId = id;
            String finalName = name;
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time.
                    mListener.onItemClick(position, finalId, finalName);

                }
            });

        }
    }

    /**
     * 总条目个数
     */
    @Override
    public int getItemCount() {
        // One row per mData entry.
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * 得到当前条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 子条目自定义ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.adapter_permissions_list_view);
            mName = itemView.findViewById(R.id.adapter_permissions_list_name);


        }
    }
}
