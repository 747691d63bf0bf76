/*
 * Lists plain string options for a pop-up chooser: the entry equal to the current choice gets a
 * visible check image and blue text, and the others are drawn grey. updataList supplies the
 * options and the current choice together. A row click reports that row's position and text to the
 * listener registered with setOnItemClickListener, which must be set before any row is clicked.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class fragment_fwxc_popupwindows_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> mDatas;
    private static final int TYPE_ITEM = 0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Compared with equals against each option, so every option equal to it is highlighted and
     * duplicates are marked together; a null choice matches none.
     */
    private String mChoose = "";

    public fragment_fwxc_popupwindows_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //更新数据
    public void updataList(ArrayList<String> mDatas, String mChoose) {
        // Null becomes an empty list; a non-null list is kept as given, not copied.
        this.mDatas = mDatas == null ? new ArrayList<String>() : mDatas;
        this.mChoose = mChoose;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion, String content);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_popupwindows, parent, false);
            ItemViewHolder mViewHolder = new ItemViewHolder(view);
            return mViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Both the highlight and the plain style are set on each bind, so a recycled row never
            // keeps another option's check mark or colour.
            if (mDatas.get(position).equals(mChoose)) {
                ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#409DFE"));
            } else {
                ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#666666"));
            }
            ((ItemViewHolder) holder).mName.setText(mDatas.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the bind-time position and the option text at that index.
                    mListener.onItemClick(position, mDatas.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All options share one layout, and onCreateViewHolder handles only this type.
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_fragment_fwxc_popupwindows_image);
            mName = itemView.findViewById(R.id.adapter_fragment_fwxc_popupwindows_text);
        }
    }
}
