/*
 * Fills a grid of tiles, each showing an item's name and an icon chosen by the item's id, and
 * forwards taps to a listener. A static map from id to drawable is built once for all instances,
 * and ids missing from it fall back to the icon used for id "445". The number passed to upDataList
 * is used only for the "445" tile, where BadgeUtil draws a badge on its image; another tile whose
 * image is the shared badge's current target has that badge set to zero. Taps deliver the bound
 * item to the listener set through setOnItemClickListener.
 */
package com.example.tjhd.project_details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.fragment.backlog.utils.BadgeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectWorkTableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;  //普通Item View
    private Context mContext;
    private ArrayList<WorkTableData.Item> items;
    private OnItemClickListener mListener;
    /**
     * Static and filled in the static block, so every adapter instance shares one table; ids "387"
     * and "658" map to the same drawable.
     */
    private static final Map<String,Integer> mMap = new HashMap<>();
    /**
     * Badge count for the "445" tile, set together with the list so both change in one redraw.
     */
    private int number;

    static {
        mMap.put("445",R.drawable.adapter_project_work_table_item_dbsx);
        mMap.put("87",R.drawable.adapter_project_work_table_item_xmxx);
        mMap.put("84",R.drawable.adapter_project_work_table_item_rygl);
        mMap.put("86",R.drawable.adapter_project_work_table_item_grgl);
        mMap.put("446",R.drawable.adapter_project_work_table_item_syxz);
        mMap.put("393",R.drawable.adapter_project_work_table_item_xmqd);
        mMap.put("88",R.drawable.adapter_project_work_table_item_tkgl);
        mMap.put("90",R.drawable.adapter_project_work_table_item_kgl);
        mMap.put("91",R.drawable.adapter_project_work_table_item_sztg);
        mMap.put("93",R.drawable.adapter_project_work_table_item_sgrz);
        mMap.put("97",R.drawable.adapter_project_work_table_item_bgqs);
        mMap.put("98",R.drawable.adapter_project_work_table_item_wttb);
        mMap.put("99",R.drawable.adapter_project_work_table_item_xxzg);
        mMap.put("100",R.drawable.adapter_project_work_table_item_gcys);
        mMap.put("101",R.drawable.adapter_project_work_table_item_xmmx);
        mMap.put("102",R.drawable.adapter_project_work_table_item_zlgl);
        mMap.put("103",R.drawable.adapter_project_work_table_item_qjt);
        mMap.put("92",R.drawable.adapter_project_work_table_item_jdkb);
        mMap.put("510",R.drawable.adapter_project_work_table_item_cfgl);
        mMap.put("648",R.drawable.adapter_project_work_table_item_jdjl);
        mMap.put("495",R.drawable.adapter_project_work_table_item_skgl);
        mMap.put("496",R.drawable.adapter_project_work_table_item_fpgl);
        mMap.put("497",R.drawable.adapter_project_work_table_item_qkgl);
        mMap.put("498",R.drawable.adapter_project_work_table_item_yjgl);
        mMap.put("537",R.drawable.adapter_project_work_table_item_kzbj);
        mMap.put("388",R.drawable.adapter_project_work_table_item_clrz);
        mMap.put("387",R.drawable.adapter_project_work_table_item_clgk);
        mMap.put("658",R.drawable.adapter_project_work_table_item_clgk);
        mMap.put("95",R.drawable.adapter_project_work_table_item_egxd);
        mMap.put("96",R.drawable.adapter_project_work_table_item_eggz);
        mMap.put("407",R.drawable.adapter_project_work_table_item_jgys);
        mMap.put("697",R.drawable.adapter_project_work_table_item_jgjs);
        mMap.put("698",R.drawable.adapter_project_work_table_item_jsgl);
        mMap.put("104",R.drawable.adapter_project_work_table_item_xmpj);

    }

    public ProjectWorkTableItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list becomes empty, giving getItemCount 0; the number is stored even when the list is
     * empty.
     */
    public void upDataList(ArrayList<WorkTableData.Item> items,int number){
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
        // Always taken, since getItemViewType returns TYPE_ITEM for every position.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_project_work_table_item, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final WorkTableData.Item mItem = items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTvName.setText(mItem.getName());
            int drawable;
            String id = mItem.getId();

            // For example id "102" finds its own drawable, while an id not in the table, such as
            // "1", gets the same drawable as "445".
            if(mMap.get(id) != null){
                drawable = mMap.get(id);
            }else {
                drawable = R.drawable.adapter_project_work_table_item_dbsx;
            }
            itemViewHolder.mImageView.setImageResource(drawable);
            if(mItem.getId().equals("445")){
                // Only the "445" tile gets a badge; a holder that showed it and is rebound to
                // another id clears it below.
                BadgeUtil.setBadgeStrokeOffset(mContext,itemViewHolder.mImageView,number);
            }else if(BadgeUtil.mQBadgeStrokeOffset != null
                    && BadgeUtil.mQBadgeStrokeOffset.getTargetView() == itemViewHolder.mImageView){
                // BadgeUtil keeps its badge in a static field, so the getTargetView check limits
                // the reset to a badge attached to this very image view; a badge on any other tile
                // is left as it is.
                BadgeUtil.mQBadgeStrokeOffset.setBadgeNumber(0);
            }

            // Set on every bind so a recycled tile reports the item now at its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(mItem);
                }
            });

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // items is null until the first upDataList call, and the count is 0 in that case.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.adapter_project_work_table_item_image);
            mTvName = itemView.findViewById(R.id.adapter_project_work_table_item_tv);
        }
    }

    public interface OnItemClickListener{
        /**
         * Receives the same WorkTableData.Item object that was bound to the tile.
         */
        void onItemClick(WorkTableData.Item item);
    }
}
