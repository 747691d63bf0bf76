/*
 * Renders a column of selectable tabs from BacklogTabItem objects and keeps their selection and
 * corner flags consistent when one is clicked. Each bind reads isSelect, isTopRightRadius and
 * isBottomRightRadius to choose a background from setShapeColor, a text colour and the marker
 * view. The type string fixed at construction switches between two visual styles, and "导航" also
 * toggles bold text. A click rewrites those flags on every item, reports the chosen item to the
 * listener and redraws the whole list. BacklogListAdapter reuses setShapeColor for its badges.
 */
package com.example.tjhd.fragment.backlog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.fragment.backlog.utils.BacklogTabItem;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class BacklogTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Style switch; only the exact value "导航" selects the navigation look.
     */
    private String type;
    private ArrayList<BacklogTabItem> items;

    /**
     * Returns the live list, so callers see the flag changes that clicks make.
     */
    public ArrayList<BacklogTabItem> getItems() {
        return items;
    }

    public BacklogTabAdapter(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Keeps the list by reference, with null replaced by an empty list, and redraws all tabs.
     */
    public void updataList(ArrayList<BacklogTabItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    private static final int TYPE_ITEM = 0;

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_backlog_tab_item, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BacklogTabItem backlogTabItem = items.get(position);
            float[] shapeRadius;
            int shapeColor;
            int textColor;
            if (backlogTabItem.isSelect()) {
                // The selected tab always has square corners, whatever its radius flags say.
                shapeRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                shapeColor = Color.parseColor("#ffffff");
                if (type.equals("导航")) {
                    textColor = Color.parseColor("#1C1C1E");
                    ((ItemViewHolder) holder).mTv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                } else {
                    textColor = Color.parseColor("#409dfe");
                }
            } else {
                shapeColor = Color.parseColor("#F3F4F6");
                if (type.equals("导航")) {
                    textColor = Color.parseColor("#1C1C1E");
                    ((ItemViewHolder) holder).mTv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                } else {
                    textColor = Color.parseColor("#333333");
                }
                // Neighbours of the selected tab round one corner. Selecting position 2 gives
                // position 3 a top-right radius and position 1 a bottom-right radius, matching the
                // flags set in the click handler.
                if (backlogTabItem.isTopRightRadius()) {
                    shapeRadius = new float[]{0, 0, Util.dp2px(mContext, 10), Util.dp2px(mContext, 10), 0, 0, 0, 0};
                } else if (backlogTabItem.isBottomRightRadius()) {
                    shapeRadius = new float[]{0, 0, 0, 0, Util.dp2px(mContext, 10), Util.dp2px(mContext, 10), 0, 0};
                } else {
                    shapeRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                }
            }
            ((ItemViewHolder) holder).mLinear.setBackground(setShapeColor(shapeColor, shapeRadius));
            ((ItemViewHolder) holder).mView.setVisibility(backlogTabItem.isSelect() ? View.VISIBLE : View.INVISIBLE);
            if (backlogTabItem.isSelect()) {
                ((ItemViewHolder) holder).mView.setBackgroundResource(type.equals("导航") ? R.drawable.adapter_backlog_tab_item_icon : R.drawable.backlog_tab_selected);
            }
            ((ItemViewHolder) holder).mTv.setText(backlogTabItem.getName());
            ((ItemViewHolder) holder).mTv.setTextColor(textColor);
            ((ItemViewHolder) holder).mQBadgeView.setBadgeNumber(backlogTabItem.getNumber());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the last tab changes nothing and does not reach the listener.
                    if (position == items.size() - 1) return;
                    // Exactly one item ends up selected, and only its two neighbours get a corner
                    // flag.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelect(i == position);
                        items.get(i).setBottomRightRadius(i + 1 == position);
                        items.get(i).setTopRightRadius(i - 1 == position);
                    }
                    // The listener runs after the flags are updated but before the redraw.
                    mListener.onItemClick(position, backlogTabItem);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds a solid rectangle drawable. shapeRadius must hold eight values, one x/y pair per
     * corner.
     */
    public static GradientDrawable setShapeColor(int shapeColor, float[] shapeRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(shapeColor);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadii(shapeRadius);
        return gradientDrawable;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BacklogTabItem backlogTabItem);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinear;
        TextView mTv;
        View mView;
        QBadgeView mQBadgeView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.adapter_backlog_tab_item_tv);
            mLinear = itemView.findViewById(R.id.adapter_backlog_tab_item_linear);
            mView = itemView.findViewById(R.id.adapter_backlog_tab_item_view);

            // Created with the adapter's context, which is why the holder is an inner class.
            // Binding it to mTv draws the count on the tab text.
            mQBadgeView = new QBadgeView(mContext);
            mQBadgeView.bindTarget(mTv);
            mQBadgeView.setShowShadow(false);
            mQBadgeView.setBadgeBackgroundColor(Color.parseColor("#FF5050"));
        }
    }
}
