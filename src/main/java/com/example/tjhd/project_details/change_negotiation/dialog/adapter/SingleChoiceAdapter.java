/*
 * Shows SingleChoiceDialog.SingleChoiceBean entries in a RecyclerView and marks the row whose key
 * matches mSelectId with a blue label and a visible image. upDataList sets the rows and the
 * selected key together. A tap only reports the bean to the listener, so moving the highlight
 * needs the caller to call upDataList again with the new key.
 */
package com.example.tjhd.project_details.change_negotiation.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;

import java.util.ArrayList;

public class SingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> items;
    private Context mContext;
    /**
     * Selected key, compared against each row's id, or its id followed by its type when type is
     * set. It is public, but rows already bound keep their look until they are bound again.
     */
    public String mSelectId;

    public SingleChoiceAdapter(Context context) {
        mContext = context;
    }

    // 更新数据源
    public void upDataList(ArrayList<SingleChoiceDialog.SingleChoiceBean> list,String select_id) {
        items = list;
        if(items == null){
            items = new ArrayList<>();
        }
        mSelectId = select_id;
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
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.adapter_select_enterprise_item, null,false);
            return new ItemViewHolder(view);
        }
        return null;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // 如果是item类型
        if (viewHolder instanceof ItemViewHolder){
            String content = items.get(position).getContent();
            String id = items.get(position).getId();
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.mTvName.setText(content);
            // Builds the match key: id "12" with type "a" gives "12a", so mSelectId must be "12a"
            // to highlight that row; with a null type the key is plain "12".
            if(items.get(position).getType() != null){
                id = id + items.get(position).getType();
            }
            // Colour and image are both set from the match on every bind, so a recycled holder
            // never keeps a previous row's highlight.
            holder.mTvName.setTextColor(Color.parseColor(id.equals(mSelectId) ? "#409dfe":"#222222"));
            holder.mImage.setVisibility(id.equals(mSelectId) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the bean up again by the position captured at bind time and passes the
                    // whole bean, giving the listener id, type and content.
                    mListener.onItemClick(items.get(position));
                }
            });
        }
    }

    /**
     * Needs to be set before rows can be tapped, since onClick calls it without a check.
     */
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(SingleChoiceDialog.SingleChoiceBean bean);
    }
    // 获取数据的数量
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    // 自定义的Item的ViewHolder，相当于一个Item中的控件都可以在这里进行定义
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTvName;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_select_enterprise_item_image);
            mTvName = itemView.findViewById(R.id.adapter_select_enterprise_item_name);
        }
    }
}
