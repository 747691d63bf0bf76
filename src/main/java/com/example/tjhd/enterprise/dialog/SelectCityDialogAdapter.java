/*
 * Renders the dialog's region list, where each row is a province or a city depending on whether
 * its children list is null, and forwards row clicks through OnItemClickListener. upDataList
 * replaces the rows and the selection state together and triggers a full rebind. Binding follows
 * selectType: in "单选" mode a city equal to selectCity is colored and shows the radio icon; in "多选"
 * mode every city shows a checkbox whose state comes from the shared tagFlowItems list, and
 * unchecked cities stop responding once two tags exist.
 */
package com.example.tjhd.enterprise.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class SelectCityDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;

    private ArrayList<SelectCityData> items;
    public String selectType;
    /**
     * City name to mark in single mode, compared with equals against each city row's name.
     */
    public String selectCity;

    //已选的“省-市”标签
    private ArrayList<String> tagFlowItems;

    private Context mContext;

    public SelectCityDialogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Null lists become empty ones so counting and binding have a list to read; the tag list is
     * kept by reference, so the dialog's later edits show on the next notify.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void upDataList(ArrayList<SelectCityData> items, String selectType, String selectCity,
                           ArrayList<String> tagFlowItems) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (tagFlowItems == null) {
            tagFlowItems = new ArrayList<>();
        }

        this.items = items;
        this.selectType = selectType;
        this.selectCity = selectCity;
        this.tagFlowItems = tagFlowItems;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        // getItemViewType always returns TYPE_ITEM, so this branch always runs and the holder is
        // never null.
        if (viewType == TYPE_ITEM) {
            View onHomeView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_select_city_dialog_item,
                            parent, false);
            itemHolder = new ItemViewHolder(onHomeView);
        }
        return itemHolder;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder instanceof ItemViewHolder) {
            SelectCityData data = items.get(position);
            ItemViewHolder itemHolder = ((ItemViewHolder) holder);
            itemHolder.mNameTv.setText(data.getName());
            //先隐藏
            itemHolder.mMultipleImage.setVisibility(View.GONE);
            // Both icons are hidden first because holders are reused and may still show a previous
            // row's icon.
            itemHolder.mRadioImage.setVisibility(View.GONE);

            // Becomes true only for an unchecked city in multi mode while two or more tags exist.
            boolean clickDisabled = false;
            if (selectType.equals("单选")) {
                //单选逻辑
                if (data.getChildren() == null) {
                    //说明是市
                    itemHolder.mNameTv.setTextColor(Color.parseColor(selectCity.equals(data.getName()) ? "#409dfe" : "#333333"));
                    if (selectCity.equals(data.getName())) {
                        itemHolder.mRadioImage.setVisibility(View.VISIBLE);
                    }

                } else {
                    //说明是省
                    itemHolder.mNameTv.setTextColor(Color.parseColor("#333333"));
                }
            } else if (selectType.equals("多选")) {
                //多选逻辑
                itemHolder.mNameTv.setTextColor(Color.parseColor("#333333"));

                if (data.getChildren() == null) {
                    //说明是市
                    itemHolder.mMultipleImage.setVisibility(View.VISIBLE);

                    // Collects the part after "-" of each tag, e.g. "A-x" gives "x", and checks
                    // this row's name against those parts; tags without a hyphen are skipped.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < tagFlowItems.size(); i++) {
                        String item = tagFlowItems.get(i);
                        //例如：天津-和平
                        if (item.contains("-")) {
                            String[] split = item.split("-");
                            list.add(split[1]);
                        }
                    }
                    if (list.contains(data.getName())) {
                        //选中状态
                        itemHolder.mMultipleImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_tq);
                    } else {
                        //未选中状态
                        if (tagFlowItems.size() >= 2) {
                            //已选满2个，此时禁用点击
                            clickDisabled = true;
                            itemHolder.mMultipleImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_noo);
                        } else {
                            itemHolder.mMultipleImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
                        }
                    }

                }
            }

            // Copied into an effectively final local so the click lambda can capture it.
            boolean finalClickDisabled = clickDisabled;
            holder.itemView.setOnClickListener(v -> {
                if (finalClickDisabled) {
                    return;
                }
                // Passes the bound row's data rather than its position.
                mListener.onItemClick(data);
            });

        }
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(SelectCityData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // items is null until the first upDataList call.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mMultipleImage;
        ImageView mRadioImage;
        TextView mNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mMultipleImage = itemView.findViewById(R.id.adapter_select_city_dialog_item_multiple);
            mRadioImage = itemView.findViewById(R.id.adapter_select_city_dialog_item_radio);
            mNameTv = itemView.findViewById(R.id.adapter_select_city_dialog_item_name);
        }
    }
}
