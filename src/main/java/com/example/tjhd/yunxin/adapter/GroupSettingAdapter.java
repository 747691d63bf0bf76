/*
 * Lays out a group's members as avatar-and-name tiles, optionally followed by an add tile and a
 * delete tile, and forwards taps to listeners set by the host. updataList sets the members and the
 * two flags isshow and isdelete. getItemCount adds one position per enabled flag, and
 * onBindViewHolder uses the same flags to decide which of the four views in each tile is visible.
 * The listeners are called directly when tapped, so each one whose tile can appear must be set
 * before the list is shown.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.tjhd.R;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupSettingAdapter extends RecyclerView.Adapter<GroupSettingAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<NimUserInfo> items;
    /**
     * Called with the position and member when a member tile is tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Called when the add tile is tapped.
     */
    private OnAddClickListener mOnAddClickListener;
    /**
     * Called when the delete tile is tapped.
     */
    private OnDeleteClickListener mOnDeleteClickListener;
    /**
     * When true, an add tile follows the members at position items.size().
     */
    private boolean isshow;
    /**
     * When true, a delete tile is appended: at items.size()+1 if the add tile is shown, otherwise
     * at items.size().
     */
    private boolean isdelete;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        mOnAddClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }



    public GroupSettingAdapter(Activity context) {

        this.context = context;
    }

    /**
     * A null list becomes empty; the flags take effect on the next bind and count.
     */
    public void updataList(ArrayList<NimUserInfo> data,boolean isshow,boolean isdelete) {
        if(data==null){
            data=new ArrayList<NimUserInfo>();
        }
        this.items=data;
        this.isshow=isshow;
        this.isdelete=isdelete;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_groupset, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

         // The holder is not reused, so each bind starts from a freshly inflated tile.
         holder.setIsRecyclable(false);//设置ImageView的不实用复用机制
        if(isshow&&isdelete){
            // position+1 == size+2 means position == size+1; with 3 members, positions 0 to 2 are
            // avatars, 3 is the add tile and 4 is the delete tile.
            if(position+1==items.size()+2){
                holder.ima_vouchers_show.setVisibility(View.GONE);
                holder.ima_vouchers_delete.setVisibility(View.VISIBLE);
                holder.ima_vouchers.setVisibility(View.GONE);
                holder.tx_group_name.setVisibility(View.GONE);
            }else if(position==items.size()){
                holder.ima_vouchers_show.setVisibility(View.VISIBLE);
                holder.ima_vouchers_delete.setVisibility(View.GONE);
                holder.ima_vouchers.setVisibility(View.GONE);
                holder.tx_group_name.setVisibility(View.GONE);
            }else{
                holder.ima_vouchers_show.setVisibility(View.GONE);
                holder.ima_vouchers_delete.setVisibility(View.GONE);
                holder.ima_vouchers.setVisibility(View.VISIBLE);
                Glide.with(context).load(items.get(position).getAvatar()).into(holder.ima_vouchers);
                holder.tx_group_name.setVisibility(View.VISIBLE);
                holder.tx_group_name.setText(items.get(position).getName());

            }

        }else if(!isshow&&!isdelete){
            // With neither flag set, every position is a member tile.
            holder.ima_vouchers_show.setVisibility(View.GONE);
            holder.ima_vouchers_delete.setVisibility(View.GONE);
            holder.ima_vouchers.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getAvatar()).into(holder.ima_vouchers);
            holder.tx_group_name.setVisibility(View.VISIBLE);
            holder.tx_group_name.setText(items.get(position).getName());
        }else if(isshow){
            // Only the add tile is appended, so the last position is that tile.
            if(position==items.size()){
                holder.ima_vouchers_show.setVisibility(View.VISIBLE);
                holder.ima_vouchers_delete.setVisibility(View.GONE);
                holder.ima_vouchers.setVisibility(View.GONE);
                holder.tx_group_name.setVisibility(View.GONE);
            }else{
                holder.ima_vouchers_show.setVisibility(View.GONE);
                holder.ima_vouchers_delete.setVisibility(View.GONE);
                holder.ima_vouchers.setVisibility(View.VISIBLE);
                Glide.with(context).load(items.get(position).getAvatar()).into(holder.ima_vouchers);
                holder.tx_group_name.setVisibility(View.VISIBLE);
                holder.tx_group_name.setText(items.get(position).getName());
            }

        }else{
            // Only the delete tile is appended, so it takes position items.size().
            if(position==items.size()){
                holder.ima_vouchers_show.setVisibility(View.GONE);
                holder.ima_vouchers_delete.setVisibility(View.VISIBLE);
                holder.ima_vouchers.setVisibility(View.GONE);
                holder.tx_group_name.setVisibility(View.GONE);
            }else{
                holder.ima_vouchers_show.setVisibility(View.GONE);
                holder.ima_vouchers_delete.setVisibility(View.GONE);
                holder.ima_vouchers.setVisibility(View.VISIBLE);
                Glide.with(context).load(items.get(position).getAvatar()).into(holder.ima_vouchers);
                holder.tx_group_name.setVisibility(View.VISIBLE);
                holder.tx_group_name.setText(items.get(position).getName());

            }
        }

        // The add and delete listeners are attached on every tile, but these views are only
        // visible on their own tiles.
        holder.ima_vouchers_show.setOnClickListener(view -> {
            mOnAddClickListener.onAddClick();
        });

        holder.ima_vouchers_delete.setOnClickListener(view -> {
            mOnDeleteClickListener.onDeleteClick();
        });

        // 设置点击事件回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only member positions reach the item listener; taps on the add or delete tile
                // body are ignored here.
                if(position<items.size()){
                    mOnItemClickListener.onItemClick(position, items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 3 members: both flags give 5, either flag alone gives 4, and neither gives 3.
        return isshow?(isdelete?(items==null?0:(items.size()+2)):(items==null?0:(items.size()+1))):(isdelete?(items==null?0:(items.size()+1)):(items.size()));
    }

    /**
     * Holds the avatar, the add and delete icons and the name text of one tile.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ima_vouchers;
        private ImageView ima_vouchers_show,ima_vouchers_delete;
        private TextView tx_group_name;

        public ViewHolder(@NonNull View view) {
            super(view);

            ima_vouchers_show=view.findViewById(R.id.ima_vouchers_show);
            ima_vouchers_delete=view.findViewById(R.id.ima_vouchers_delete);
            ima_vouchers=view.findViewById(R.id.ima_vouchers);
            tx_group_name=view.findViewById(R.id.tx_group_name);
        }
    }

    // 定义点击事件的接口
    public interface OnItemClickListener {
        /**
         * Receives the tapped position and the member at that position.
         */
        void onItemClick(int position, NimUserInfo content);
    }

    public interface OnAddClickListener {
        /**
         * Fired by a tap on the add tile.
         */
        void onAddClick();
    }

    public interface OnDeleteClickListener {
        /**
         * Fired by a tap on the delete tile.
         */
        void onDeleteClick();
    }
}
