/*
 * Shows worker types as toggleable rows, each with a name and a selection icon. Selection state
 * lives on the workersType objects themselves, so toggling a row changes the same list the caller
 * passed to updataList. Tapping a row's icon flips that object's flag, swaps the icon at once
 * without a rebind, and reports the type name and new state to the listener from
 * setOnItemClickListener, which must already be set. As in the other adapters, mView is shown only
 * on the first row.
 */
package com.example.tjhd.workers_management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.workers_management.data.workersType;

import java.util.ArrayList;

public class WorkersTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private Context mContext;
    private ArrayList<workersType> items;
    private OnItemClickListener mListener;

    public WorkersTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A non-null list is kept by reference, so the selection flags changed by taps are visible in
     * the caller's own list; null becomes an empty list.
     */
    public void updataList(ArrayList<workersType> list) {
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editor_person_role, parent, false);
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WorkersTypeAdapter.ItemViewHolder) {
            if (position == 0) {
                ((WorkersTypeAdapter.ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((WorkersTypeAdapter.ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).mTv_name.setText(items.get(position).getName());
            // Set from the stored flag on every bind so a recycled row shows its own state, not
            // the last state drawn in that holder.
            if (items.get(position).isSelected()) {
                ((ItemViewHolder) holder).mImageView.setImageResource(R.drawable.activity_create_enterprise_xz);
            } else {
                ((ItemViewHolder) holder).mImageView.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }
            ((ItemViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unselecting swaps the icon and clears the flag before notifying with false;
                    // selecting notifies with true first and only then sets the flag and swaps the
                    // icon, so a listener that reads the object during the callback still sees it
                    // unselected. For example, tapping an unselected row calls onItemClick(name,
                    // true), then marks it selected.
                    if (items.get(position).isSelected()) {
                        ((ItemViewHolder) holder).mImageView.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        items.get(position).setSelected(false);
                        mListener.onItemClick(items.get(position).getName(), false);
                    } else {
                        mListener.onItemClick(items.get(position).getName(), true);
                        items.get(position).setSelected(true);
                        ((ItemViewHolder) holder).mImageView.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }

                }

            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener Listener) {
        this.mListener = Listener;
    }

    public interface OnItemClickListener {
        /**
         * name is the tapped type's name and isSelect its new state after the tap.
         */
        void onItemClick(String name, boolean isSelect);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }

    /**
     * Caches the row's views, looked up once at inflation.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTv_name;
        ImageView mImageView;

        public ItemViewHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.adapter_editor_person_role_view);
            mTv_name = view.findViewById(R.id.adapter_editor_person_role_name);
            mImageView = view.findViewById(R.id.adapter_editor_person_role_no_xz);
        }

    }
}
