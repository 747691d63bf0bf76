/*
 * Shows emoji cells in a RecyclerView from a list of EmojiModel entries, using each entry's tag to
 * look up an image resource in EmojiUtils.emotionsKeyString. The list is null until upDataList
 * runs, so nothing shows before that call. upDataList always appends two blank entries, and their
 * images are hidden. A tap on any cell passes that cell's model to the listener set through
 * setOnImageListener.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.yunxin.bean.EmojiModel;
import com.example.utils.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情
 */
public class ChatListEmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity act;
    private List<EmojiModel> list;
    private OnItemClickListener mListener;

    public ChatListEmojiAdapter(Activity activity) {
        this.act = activity;
    }

    /**
     * Keeps the given list itself, so the two blank models are added to the caller's own list. A
     * null argument becomes an empty list, which gives exactly two blank cells.
     */
    public void upDataList(List<EmojiModel> items) {
        if (items == null) items = new ArrayList<>();
        list = items;
        list.add(new EmojiModel("","",""));
        list.add(new EmojiModel("","",""));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses type 1, so onCreateViewHolder always inflates the same cell layout.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_emoji_item, parent, false);
            holder = new TypeViewHolder(view);
        }
        return holder;
    }

    //在绑定holder的时候初始化item的imageView
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeViewHolder) {
            // The empty-tag test runs first, so blank entries never reach the lookup. A tag with
            // no entry in the map is hidden the same way. INVISIBLE keeps the cell's space rather
            // than collapsing it, so the grid stays aligned.
            if(list.get(position).getTag().equals("")||EmojiUtils.emotionsKeyString.get(list.get(position).getTag())==null){
                ((TypeViewHolder) holder).imageView.setVisibility(View.INVISIBLE);
            }else {
                ((TypeViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                ((TypeViewHolder) holder).imageView.setImageResource(EmojiUtils.emotionsKeyString.get(list.get(position).getTag()));
            }
            // The click hands over the model at the bound position, blank ones included, so the
            // listener can receive models with empty tags.
            holder.itemView.setOnClickListener(view -> {
                mListener.onImage(list.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TypeViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.adapter_chat_list_emoji_item_image);
        }
    }

    public interface OnItemClickListener {
        void onImage(EmojiModel type);
    }

    public void setOnImageListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
