/*
 * Shows a list of selectable rows in a RecyclerView, each bound to a MultiChoiceBean whose select
 * flag picks a checked or unchecked icon. Callers pass their bean list to upDataList, and the
 * adapter keeps that same list. Taps therefore flip the select flag on the caller's own beans, and
 * the caller reads the choice back from them. contract_type, fixed at construction, decides
 * whether two specific content values may be toggled at all.
 */
package com.example.tjhd.project_details.change_negotiation.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class MultiChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private ArrayList<MultiChoiceBean> items;
    /**
     * Compared with "1" on every tap; with that value the two blocked content names cannot be
     * selected.
     */
    private String contract_type;

    public MultiChoiceAdapter(String contract_type) {
        this.contract_type = contract_type;
    }

    // 更新数据源
    public void upDataList(ArrayList<MultiChoiceBean> list) {
        // Keeps the caller's list reference rather than a copy; a null list is replaced by an
        // empty one, so getItemCount and onBindViewHolder see zero rows instead of null.
        items = list;
        if(items == null){
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    //获取不同item类型
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
    // 创建View，被LayoutManager所用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_multi_choice_item, viewGroup, false);
            return new ItemViewHolder(view);
        }
        return null;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // 如果是item类型
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Visibility is set in both branches because holders are recycled; a holder first
            // bound at position 0 would otherwise keep this view hidden when reused further down.
            if(position == 0){
                holder.mView.setVisibility(View.GONE);
            }else{
                holder.mView.setVisibility(View.VISIBLE);
            }
            MultiChoiceBean bean = items.get(position);
            holder.mImage.setImageResource(bean.isSelect() ?
                    R.drawable.activity_tj_egou_select_memory_true : R.drawable.activity_tj_egou_select_memory_false );
            String content = bean.getContent();
            holder.mTvName.setText(content);
            // The listener closes over this row's bean and holder and is replaced on every bind,
            // so a recycled row always toggles the bean it currently shows.
            holder.mLinear.setOnClickListener(v -> {
                // With contract_type "1", tapping either of the two named content values only
                // shows a toast and leaves select unchanged; any other tap flips select and
                // redraws just this row's icon, without notifying the adapter.
                if(contract_type.equals("1")
                        && (content.equals("结算款") || content.equals("质保金"))){
                    ToastUtils.show("款项只能在结算合同中选择");
                }else{
                    bean.setSelect(!bean.isSelect());
                    ((ItemViewHolder)holder).mImage.setImageResource(bean.isSelect() ?
                            R.drawable.activity_tj_egou_select_memory_true :
                            R.drawable.activity_tj_egou_select_memory_false );
                }
            });
        }
    }
    // 获取数据的数量
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Row model: select is the checked state the adapter flips, content is the label shown and
     * matched on tap, and jsonObject is carried for the caller; the adapter itself never reads it.
     */
    public static class MultiChoiceBean  {

        boolean select;
        String content;
        JSONObject jsonObject;

        public MultiChoiceBean(boolean select, String content, JSONObject jsonObject) {
            this.select = select;
            this.content = content;
            this.jsonObject = jsonObject;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }
    }

    // 自定义的Item的ViewHolder，相当于一个Item中的控件都可以在这里进行定义
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTvName;
        View mView;
        LinearLayout mLinear;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_multi_choice_item_image);
            mTvName = itemView.findViewById(R.id.adapter_multi_choice_item_name);
            mView = itemView.findViewById(R.id.adapter_multi_choice_item_view);
            mLinear = itemView.findViewById(R.id.adapter_multi_choice_item_linear);
        }
    }

}
