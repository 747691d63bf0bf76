/*
 * Shows a list of title and content pairs from tracking_details_text beans, where each bean's
 * getType() selects the kind of row. Type 1 and type 2 rows inflate the same layout and differ
 * only in two ways. One is whether the layout's extra view is shown, which is fixed when the
 * holder is created. The other is that type 2 colors its content orange for the 商品优惠 title.
 * updataList replaces the data and redraws every row.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.adapter.bean.tracking_details_text;

import java.util.ArrayList;

public class material_tracking_details_text_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mListener;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ITEM_price = 2;
    private ArrayList<tracking_details_text> mData;

    /**
     * A null argument is replaced by an empty list; otherwise the caller's list itself is kept
     * rather than copied.
     */
    public void updataList(ArrayList<tracking_details_text> mData) {
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }
        notifyDataSetChanged();
    }

    public material_tracking_details_text_adapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType passes each bean's getType() straight through, so 1 builds Vh_ITEM and 2
        // builds Vh_ITEM_price.
        if (viewType == TYPE_ITEM) {
            return new Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.material_tracking_details_text_adapter, parent, false));
        } else if (viewType == TYPE_ITEM_price) {
            return new Vh_ITEM_price(LayoutInflater.from(parent.getContext()).inflate(R.layout.material_tracking_details_text_adapter, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        tracking_details_text tracking_details_text = mData.get(position);
        String title = tracking_details_text.getTitle();
        String content = tracking_details_text.getContent();
        if (holder instanceof Vh_ITEM) {
            ((Vh_ITEM) holder).mTv_title.setText(title);
            ((Vh_ITEM) holder).mTv_content.setText(content);

        } else if (holder instanceof Vh_ITEM_price) {
            // The color is set on both branches because holders are reused. Otherwise a row that
            // once showed 商品优惠 would keep the orange color for a later title.
            if (title.equals("商品优惠")) {
                ((Vh_ITEM_price) holder).mTv_content.setTextColor(Color.parseColor("#FFA200"));
            } else {
                ((Vh_ITEM_price) holder).mTv_content.setTextColor(Color.parseColor("#333333"));
            }
            ((Vh_ITEM_price) holder).mTv_title.setText(title);
            ((Vh_ITEM_price) holder).mTv_content.setText(content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides the row kind, so mData must already be set when RecyclerView asks for
        // types.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updataList has supplied a list.
        return mData == null ? 0 : mData.size();
    }


    public class Vh_ITEM extends RecyclerView.ViewHolder {
        TextView mTv_title;
        TextView mTv_content;


        public Vh_ITEM(View itemView) {
            super(itemView);
            mTv_title = (TextView) itemView.findViewById(R.id.material_tracking_details_text_adapter_title);
            mTv_content = (TextView) itemView.findViewById(R.id.material_tracking_details_text_adapter_content);
            // Plain rows hide this view once, here in the constructor. RecyclerView reuses a
            // holder only for the same view type, so the setting stays correct across rebinds.
            itemView.findViewById(R.id.material_tracking_details_text_adapter_view).setVisibility(View.GONE);
        }
    }

    public class Vh_ITEM_price extends RecyclerView.ViewHolder {
        TextView mTv_title;
        TextView mTv_content;


        public Vh_ITEM_price(View itemView) {
            super(itemView);
            mTv_title = (TextView) itemView.findViewById(R.id.material_tracking_details_text_adapter_title);
            mTv_content = (TextView) itemView.findViewById(R.id.material_tracking_details_text_adapter_content);
            // Price rows always show the view that plain rows hide.
            itemView.findViewById(R.id.material_tracking_details_text_adapter_view).setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String name, int type);
    }
}
