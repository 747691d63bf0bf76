/*
 * Shows a vertical list of titled sections, each holding its own five-column grid of items driven
 * by a ProjectWorkTableItemAdapter. upDataList stores the sections and a count, and on each bind
 * the section's item list and that count are pushed into the row's grid adapter. Taps on grid
 * items are forwarded unchanged to this adapter's listener, which must be set before the first
 * tap.
 */
package com.example.tjhd.project_details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class ProjectWorkTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;  //普通Item View
    private Context mContext;
    private ArrayList<WorkTableData> items;
    private OnItemClickListener mListener;
    /**
     * Handed unchanged to every section's grid adapter on bind, so a new value reaches the grids
     * only through another upDataList call.
     */
    private int number;

    public ProjectWorkTableAdapter(Context context) {
        this.mContext = context;
    }

    public void upDataList(ArrayList<WorkTableData> items,int number){
        if(items == null){
            items = new ArrayList<>();
        }
        this.items = items;
        this.number = number;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_project_work_table, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final WorkTableData workTableData = items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTvTitle.setText(workTableData.getTitle());

            // Only the last section shows this view; for example with three sections, positions 0
            // and 1 hide it and position 2 shows it. Both cases are set because holders are
            // reused.
            itemViewHolder.mView.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

            // The grid adapter lives in the holder, so a reused holder must be rebound to this
            // section's list; its listener is also reset on each bind to forward to the current
            // outer listener.
            itemViewHolder.mAdapter.upDataList(workTableData.getList(),number);
            itemViewHolder.mAdapter.setOnItemClickListener(new ProjectWorkTableItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WorkTableData.Item item) {
                    mListener.onItemClick(item);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        View mView;
        RecyclerView mRecycler;
        ProjectWorkTableItemAdapter mAdapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.adapter_project_work_table_title);
            mView = itemView.findViewById(R.id.adapter_project_work_table_view);
            mRecycler = itemView.findViewById(R.id.adapter_project_work_table_recyclerview);
            // Each holder gets its own grid adapter, started with an empty list so it draws
            // nothing until the holder is first bound; the inner class reads the outer adapter's
            // mContext.
            mRecycler.setLayoutManager(new GridLayoutManager(mContext,5));
            mAdapter = new ProjectWorkTableItemAdapter(mContext);
            mAdapter.upDataList(null,0);
            mRecycler.setAdapter(mAdapter);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(WorkTableData.Item item);
    }
}
