/*
 * Shows a list of rows, each a JSON string, with one footer row after them, and lets the user tick
 * rows on and off. updataList supplies the rows, a count that controls the footer, and the
 * starting selection. The selection is copied into mBzDatas, and each tap adds the row's raw
 * string to that copy or removes it, so callers can read the selection from the public field. When
 * a row is bound, its tick is drawn by comparing its whole string with each selected string. The
 * footer shows a loading text and spinner only when the count is at least 29.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class add_gf_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is a JSON object string read for "id", "method_name" and "method_code", and it
     * also serves as the row's identity in the selection.
     */
    private ArrayList<String> mData;
    /**
     * Selected rows are stored as the same raw strings held in mData, so a row counts as selected
     * only when its string is equal to one entry here.
     */
    public ArrayList<String> mBzDatas;
    /**
     * Read only by the footer branch of onBindViewHolder.
     */
    private int mCount;

    private static final int TYPE_FOOTER = 1; // 说明是带有Footer的
    private static final int TYPE_ITEM = 0; // 说明是不带有header和footer的

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public add_gf_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     *
     * @param mData
     * @param count
     * @param mBzData
     */
    public void updataList(ArrayList<String> mData, int count, ArrayList<String> mBzData) {
        // A null row list also replaces the passed selection with an empty one, so any selection
        // given with null rows is dropped.
        if (mData == null) {
            mData = new ArrayList<>();
            mBzData = new ArrayList<>();
        }
        // The list is cloned, so later taps change only this copy and not the caller's list,
        // although the strings themselves are shared.
        this.mBzDatas = (ArrayList<String>) mBzData.clone();
        this.mData = mData;
        this.mCount = count;
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 加载布局
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType, so every position except the last gets a row
        // layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_peopleadapter, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            holder = new FootViewHolder(view);
        } else {
            holder = null;
        }
        return holder;
    }

    /**
     * 遍历
     *
     * @param holder
     * @param position
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            String name = "";

            // If the JSON fails to parse or lacks one of the keys, getString throws, name stays ""
            // and the row shows blank text while keeping the tick logic.
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                String id = jsonObject.getString("id");
                name = jsonObject.getString("method_name");
                String method_code = jsonObject.getString("method_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((ItemViewHolder) holder).mName.setText(name);

            // Every branch sets all three views because a recycled holder still shows the look of
            // its previous row.
            if (mBzDatas.size() == 0){
                ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked_false);
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
                ((ItemViewHolder) holder).mImageview2.setVisibility(View.GONE);
            }else {
                // The first pass clears the look on any mismatch and the second sets it on any
                // match, so a match wins whatever its order; for selection [A, B] and row B, i=0
                // clears and then i=1 checks.
                for (int i = 0; i < mBzDatas.size(); i++){
                    if (!mData.get(position).equals(mBzDatas.get(i))){
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked_false);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.GONE);
                    }
                }

                for (int i = 0; i < mBzDatas.size(); i++){
                    if (mData.get(position).equals(mBzDatas.get(i))){
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#409dfe"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.VISIBLE);
                    }
                }
            }

            ((ItemViewHolder) holder).mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility of the second image serves as the row's current selected
                    // state, so a tap toggles from what is on screen.
                    if (((ItemViewHolder) holder).mImageview2.getVisibility() == View.VISIBLE){
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked_false);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.GONE);
                        // remove(Object) drops the first string equal to this row's string.
                        mBzDatas.remove(mData.get(position));
                    }else {
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#409dfe"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.VISIBLE);
                        mBzDatas.add(mData.get(position));

                        int selectedCount = mBzDatas.size();
                        int totalCount = mData.size();
                    }
                }
            });

        } else {
            /**
             * 假如说count的值等于0或者数据源小于29的时候就相当于没有上拉，那么footView就不会显示。
             */
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no rows the count is 0, so no footer is shown; otherwise one extra slot is added,
        // so 3 rows give 4 items with the footer at position 3.
        if (mData.size() == 0) {
            return 0;
        }
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, which is getItemCount() minus 1, is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 自定义布局
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * mImageview shows the tick drawable, and mImageview2 is an extra marker whose visibility
         * tracks selection.
         */
        TextView mName;
        ImageView mImageview,mImageview2;
        LinearLayout mLinearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.cc_peopleadapter_linear);
            mName = itemView.findViewById(R.id.cc_peopleadapter_tv);
            mImageview = itemView.findViewById(R.id.cc_peopleadapter_image);
            mImageview2 = itemView.findViewById(R.id.cc_peopleadapter_image2);
        }
    }

    /**
     * 自定义底部footview布局
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the footer's container, spinner and text, and onBindViewHolder toggles all of them
         * together.
         */
        LinearLayout mLinearLayout;
        ProgressBar mProgressBar;
        TextView mTv;

        public FootViewHolder(View footerView) {
            super(footerView);
            mProgressBar = footerView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = footerView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = footerView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

}
