/*
 * Shows a horizontal row of tabs, each with a label and a count, and styles each tab from the
 * select flag stored on its TabItemData. upDataList supplies the list. A tap on an unselected tab
 * moves the selection to that tab. A tap on the already selected tab at position 1 asks the
 * listener to show screening instead. The select flags live on the TabItemData objects themselves,
 * so the adapter and whoever passed the list share and change the same state;
 * setOnItemClickListener must be called before any tab is tapped.
 */
package com.example.tjhd.fragment.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.fragment.project.TabItemData;

import java.util.ArrayList;

public class ProjectTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    /**
     * Null until upDataList runs; getItemCount treats that as zero tabs.
     */
    private ArrayList<TabItemData> items;
    private OnItemClickListener mListener;

    public ProjectTabAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * A null list becomes an empty one; any other list is kept by reference, so later selection
     * changes write into the caller's TabItemData objects.
     */
    public void upDataList(ArrayList<TabItemData> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_project_tab_item, parent, false);
            holder = new ItemViewHolder(headerView);

            // Each tab takes a third of the parent's current width, so three tabs fill the row;
            // for example, a 1080 px parent gives 360 px tabs.
            int width = parent.getWidth();

            holder.itemView.getLayoutParams().width = width / 3;


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int Position) {
        if (holder instanceof ItemViewHolder) {
            // The label and the count both use the bold style and one colour when selected, and
            // the normal style and another colour otherwise.
            TabItemData data = items.get(Position);
            ((ItemViewHolder) holder).mTvContent.setText(Util.handleText(data.getContent(), 4));
            ((ItemViewHolder) holder).mTvContent.setTextColor(Color.parseColor(data.isSelect() ? "#1C1C1E" : "#666666"));
            ((ItemViewHolder) holder).mTvContent.setTypeface(Typeface.defaultFromStyle(data.isSelect() ? Typeface.BOLD : Typeface.NORMAL));//0标准字体

            ((ItemViewHolder) holder).mTvNumber.setText(data.getNumber());
            ((ItemViewHolder) holder).mTvNumber.setTextColor(Color.parseColor(data.isSelect() ? "#1C1C1E" : "#666666"));
            ((ItemViewHolder) holder).mTvNumber.setTypeface(Typeface.defaultFromStyle(data.isSelect() ? Typeface.BOLD : Typeface.NORMAL));//0标准字体


            // Only position 1 carries an arrow. It is shown unrotated when that tab is selected,
            // and INVISIBLE (keeping its space) when it is not. On every other tab the arrow is
            // GONE, so those tabs reserve no space for it.
            if (data.isSelect() && Position == 1) {
                ((ItemViewHolder) holder).mImageView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mImageView.setRotation(0);
            } else {
                ((ItemViewHolder) holder).mImageView.setVisibility(Position == 1 ? View.INVISIBLE : View.GONE);
            }

            ((ItemViewHolder) holder).mView.setVisibility(data.isSelect() ? View.VISIBLE : View.INVISIBLE);
            // The listener captures Position, so each click acts on the position this view was
            // bound for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing except at position 1,
                    // where the arrow is flipped to 180 degrees and the listener is asked to show
                    // screening.
                    if (items.get(Position).isSelect()) {
                        if (Position == 1) {
                            ((ItemViewHolder) holder).mImageView.setRotation(180);
                            mListener.onItemShowScreening(Position);

                        }

                    } else {


                        // Otherwise the tapped tab becomes the only selected one and the listener
                        // is told. A full rebind then restyles every tab, which also sets the
                        // arrow back to 0 degrees whenever position 1 is selected.
                        for (int i = 0; i < items.size(); i++) {

                            items.get(i).setSelect(i == Position);

                        }

                        mListener.onItemClick(Position, items.get(Position));
                        notifyDataSetChanged();
                    }


                }
            });


        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        TextView mTvNumber;
        View mView;
        ImageView mImageView;

        public ItemViewHolder(View view) {
            super(view);
            mTvContent = (TextView) view.findViewById(R.id.main_fragment_project_tab_item_content);
            mTvNumber = (TextView) view.findViewById(R.id.main_fragment_project_tab_item_number);
            mView = (View) view.findViewById(R.id.main_fragment_project_tab_item_view);
            mImageView = (ImageView) view.findViewById(R.id.main_fragment_project_tab_item_image);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, TabItemData data);

        public void onItemShowScreening(int position);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // Zero until upDataList has been called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int Position) {
        return TYPE_ITEM;
    }


}
