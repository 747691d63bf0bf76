/*
 * Shows a list of strings as single-text rows in a RecyclerView and reports which row was tapped.
 * Callers pass the list in through updataList, which swaps the backing list and redraws every row.
 * They register an OnItemClickListener through setOnItemClickListener, and each bound row's click
 * forwards its position and string to that listener.
 */
package com.example.tjhd.multiple_projects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

/***
 * 甲方
 *
 */
public class The_owner_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;

    /**
     * Null becomes an empty list, so binding never reads a null list after this call. The caller's
     * list is stored as is, not copied, so later changes to it appear on the next rebind.
     */
    public void updataList(ArrayList<String> Data) {
        if (Data == null) {
            Data = new ArrayList<String>();
        }
        mData = Data;
        notifyDataSetChanged();
    }

    public The_owner_adapter(Context mContenxt) {
        context = mContenxt;
        inflater = LayoutInflater.from(mContenxt);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_gongcheng_list_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The shared layout's image is hidden on every bind, so a row shows only the string
            // stored at this position.
            final String data = mData.get(position);
            ((ItemViewHolder) holder).mName.setText(data);

            ((ItemViewHolder) holder).mImageview.setVisibility(View.GONE);


            holder.itemView.setOnClickListener(new View.OnClickListener() {  //第二步 对item小项设置点击监听
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound, together with the same
                    // string shown in its text view.
                    mListener.onItemClick(position, data);
                }
            });
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImageview;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.act_gongcheng_item_name);
            mImageview = (ImageView) itemView.findViewById(R.id.act_gongcheng_item_image);
        }
    }

    private The_owner_adapter.OnItemClickListener mListener;

    //第一步 定义接口
    public interface OnItemClickListener {
        void onItemClick(int position, String name);

    }

    //第三步  写设置点击的方法
    public void setOnItemClickListener(The_owner_adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        // Reports no rows until updataList has been called, since mData starts as null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, which matches the only branch onCreateViewHolder inflates.
        return TYPE_ITEM;
    }

}
