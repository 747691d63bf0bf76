/*
 * Shows team members as NimUserInfo rows in a RecyclerView, loading each avatar with Glide and
 * putting the name in a text view. updataList replaces the whole list and redraws every row. A row
 * click passes that row's member to the listener if one is set. GrouppeopleSelectAdapter reuses
 * all of this unchanged.
 */
package com.example.tjhd.yunxin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.tjhd.R;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/** Team members, one row each with avatar and name; a tap hands the member to the listener. */
public class GrouppeopleListAdapter extends RecyclerView.Adapter<GrouppeopleListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list starts empty so getItemCount works before updataList. A list passed in is kept by
     * reference, not copied.
     */
    private List<NimUserInfo> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public GrouppeopleListAdapter(Context context) {
        this.context = context;
    }

    /** A null list shows nothing. */
    public void updataList(List<NimUserInfo> data) {
        items = data == null ? new ArrayList<>() : data;
        // notifyDataSetChanged rebinds every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_group_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NimUserInfo item = items.get(position);
        // The avatar URL comes straight from the member info, and Glide loads it tied to the
        // adapter's context.
        Glide.with(context).load(item.getAvatar()).into(holder.ima_avatar);
        holder.tx_name.setText(item.getName());
        // The listener is read at click time, so one set after binding still works. item is
        // captured on each bind, so a recycled row reports its current member.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(NimUserInfo item);
    }

    /**
     * The holder finds the two views once per row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView ima_avatar;
        final TextView tx_name;

        ViewHolder(View itemView) {
            super(itemView);
            ima_avatar = itemView.findViewById(R.id.adapter_group_people_avatar);
            tx_name = itemView.findViewById(R.id.adapter_group_people_name);
        }
    }
}
