/*
 * Outer list of the material filter dialog, where each row shows one group's title and a nested
 * grid of its options. Every row uses a single view type. Binding sets a GridLayoutManager with
 * the group's span count and a new Screening_Grid_Adapter, which is given the group's own
 * Screening_data list and mode. The grid therefore works on the same objects the dialog later
 * reads.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.alert.adapter.Screening_Grid_Adapter;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.materialSelectBean;

import java.util.ArrayList;

public class materialSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<materialSelectBean> items;
    private static final int TYPE_TITLE = 0;

    public materialSelectAdapter(Context context) {
        mContext = context;
    }


    public void updataList(ArrayList<materialSelectBean> mItems) {
        // A null list becomes an empty one, so later counts and binds work on an empty list.
        items = mItems == null ? new ArrayList<>() : mItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is the same kind, so onCreateViewHolder always takes its inflate branch.
        return TYPE_TITLE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_select_item, parent, false);
            return new materialSelectAdapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        if (itemViewType == TYPE_TITLE && holder instanceof ItemViewHolder) {
            ItemViewHolder titleHolder = (ItemViewHolder) holder;
            // The extra view is shown only on the first row and hidden on all the others.
            titleHolder.mView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            materialSelectBean info = items.get(position);
            titleHolder.mNameTv.setText(info.getName());
            // A new layout manager and grid adapter are made on each bind, so a rebind after
            // notifyDataSetChanged redraws the options from the current list.
            titleHolder.mRecycler.setLayoutManager(new GridLayoutManager(mContext, info.getGridSpanCount()));
            Screening_Grid_Adapter adapter = new Screening_Grid_Adapter(mContext);
            adapter.updataList(info.getmData(), info.getmType());
            titleHolder.mRecycler.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(materialSelectAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        RecyclerView mRecycler;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.adapter_material_select_item_name);
            mRecycler = itemView.findViewById(R.id.adapter_material_select_item_recycler);
            mView = itemView.findViewById(R.id.adapter_material_select_item_view);
            // Added once per holder in its constructor, so recycled rows do not stack extra
            // decorations.
            mRecycler.addItemDecoration(new MyDecoration());
        }
    }

    class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Pads every grid cell by 10 pixels on each side, so neighbouring cells sit 20 pixels
            // apart.
            outRect.set(10, 10, 10, 10);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }

    private materialSelectAdapter.OnItemClickListener mListener;
}
