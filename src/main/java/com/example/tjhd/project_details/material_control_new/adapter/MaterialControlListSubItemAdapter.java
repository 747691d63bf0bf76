package com.example.tjhd.project_details.material_control_new.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control_new.data.ListSubItemData;

import java.util.ArrayList;

/**
 * A material's stage strip laid out in one row: stage nodes (kind 1) of the given width and the
 * links between them (kind 2) sharing the rest of the strip. Passed stages (3) are blue, the
 * current one (2) orange, the ones not reached (1) grey.
 */
public class MaterialControlListSubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NODE = 1;
    private static final int TYPE_LINK = 2;

    private Activity mActivity;
    private int itemWidth;
    private int linkWidth;
    private ArrayList<ListSubItemData> items;
    private OnItemClickListener mListener;

    public MaterialControlListSubItemAdapter(Activity activity, int itemWidth) {
        this.mActivity = activity;
        this.itemWidth = itemWidth;
        this.linkWidth = itemWidth;
    }

    /**
     * @param width the strip's width in px; 0 (not measured yet) gives links one node's width
     */
    public void upDataList(ArrayList<ListSubItemData> list, int width) {
        // The caller's list is kept as given, not copied; null becomes an empty list, so counting,
        // sizing and binding all see 0 items.
        items = list == null ? new ArrayList<>() : list;
        int nodes = 0;
        for (ListSubItemData item : items) {
            // Every item whose kind is not 1 is counted as a link when the link width is shared
            // out.
            if (item.getKind() == TYPE_NODE) nodes++;
        }
        int links = items.size() - nodes;
        // Reset on every call, so an unmeasured strip never keeps a width worked out for an
        // earlier list.
        linkWidth = itemWidth;
        // Example: strip 1000 px, 4 nodes of 150 px and 3 links give (1000 - 600) / 3 = 133 px a
        // link; a 500 px strip gives -33, raised to 75.
        if (width > 0 && links > 0) {
            // never narrower than half a node, so a long strip scrolls instead of overlapping
            linkWidth = Math.max((width - nodes * itemWidth) / links, itemWidth / 2);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only kind 2 binds as a link; every other kind, including unknown ones, binds as a node.
        return items.get(position).getKind() == TYPE_LINK ? TYPE_LINK : TYPE_NODE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LINK) {
            return new LinkHolder(inflater.inflate(R.layout.adapter_material_control_list_sub_item_link, parent, false));
        }
        return new NodeHolder(inflater.inflate(R.layout.adapter_material_control_list_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListSubItemData data = items.get(position);
        int state = data.getState();
        // The rows are inflated against the parent, so their root views carry layout params that
        // can be resized here.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (holder instanceof NodeHolder) {
            NodeHolder node = (NodeHolder) holder;
            lp.width = itemWidth;
            node.mNameTv.setText(data.getName());
            // Any state other than 3 or 2 shows as not reached.
            int color = state == 3 ? R.color.c409dfe : state == 2 ? R.color.cFFA200 : R.color.c999999;
            node.mNameTv.setTextColor(mActivity.getResources().getColor(color));
            node.mImage.setImageResource(state == 3 ? R.drawable.adapter_navigation_clgk_list_item_yes
                    : state == 2 ? R.drawable.adapter_navigation_clgk_list_item_ing
                    : R.drawable.adapter_navigation_clgk_list_item_no);
        } else {
            lp.width = linkWidth;
            // the link after a passed stage is passed too; after the current one it is still open
            ((LinkHolder) holder).mLine.setBackgroundColor(mActivity.getResources().getColor(state == 3 ? R.color.c409dfe : R.color.cCCCCCC));
        }
        // Set back so a recycled row is laid out again at this width, since linkWidth changes when
        // upDataList runs.
        holder.itemView.setLayoutParams(lp);
        String tag = holder instanceof NodeHolder ? "item" : "link";
        // The listener is read at click time, so one set after binding still gets clicks; state
        // and name are those of this bind.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(state, data.getName(), tag);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mNameTv;

        NodeHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.adapter_material_control_list_sub_item_image);
            mNameTv = view.findViewById(R.id.adapter_material_control_list_sub_item_name);
        }
    }

    static class LinkHolder extends RecyclerView.ViewHolder {
        View mLine;

        LinkHolder(View view) {
            super(view);
            mLine = view.findViewById(R.id.adapter_material_control_list_sub_item_link_line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /** state: 3 passed, 2 current, 1 not reached; tag: "item" for a stage node, "link" for a link. */
    public interface OnItemClickListener {
        void onItemClick(int state, String name, String tag);
    }
}
