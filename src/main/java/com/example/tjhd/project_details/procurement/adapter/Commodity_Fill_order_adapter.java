/*
 * Binds a list of Split_order entries into rows that each show the entry's name, a price block, a
 * nested product list and an editable note. The price block appears only when the entry's type is
 * "1". The nested list is handled by Commodity_Fill_order_item_adapter in mode 1 with an empty
 * order state, and it is laid out inside the row without scrolling on its own. Text typed into the
 * note is written back into the same Split_order objects the caller passed to updataList, so the
 * caller can read the notes from its own list afterwards. The list stays empty, with a count of 0,
 * until updataList is called.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.bean.Split_order;

import java.util.ArrayList;

/**
 * The adapter has one row type, and its view holder caches the row's views so rebinding does not
 * repeat the findViewById lookups.
 */
public  class Commodity_Fill_order_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_ITEM=1;//条目类型
    private OnItemClickListener mListener;//点击事件监听器
    private ArrayList<Split_order> mdatas;
    private Context mContext;

    public Commodity_Fill_order_adapter(Context context){
        this.mContext=context;
    }
    public interface OnItemClickListener {
        void onItemClick(int position, String e_code, int rebate_id);
    }
    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(Commodity_Fill_order_adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
    public void updataList(ArrayList<Split_order> datas) {
        // A null argument becomes an empty list so that getItemCount and binding never see null;
        // otherwise the caller's list is kept by reference, which is what lets setContent edits
        // reach the caller.
        this.mdatas = null == datas ? new ArrayList<Split_order>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewtype){
        //判断创建条目的类型  若是条目则创建条目的ViewHolder
        if (viewtype==TYPE_ITEM){
            return new Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_fill_order_adapter,parent,false));
        }
        // Any other view type gets null, but getItemViewType returns TYPE_ITEM for every position,
        // so this branch is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Vh_ITEM) {
            Split_order mOrder_goods = mdatas.get(position);
            ((Vh_ITEM) holder).mTv_eName.setText(mOrder_goods.getE_name());
            if (mOrder_goods.getType().equals("1")){
                ((Vh_ITEM) holder).mLinear.setVisibility(View.VISIBLE);
                // The total is formatted by Util.keepDecimal and styled by set_text_price; the
                // line below shows the discount after the same currency symbol.
                set_text_price(mContext.getResources().getString(R.string.rmb),Util.keepDecimal(mOrder_goods.getTotal_price()),((Vh_ITEM) holder).mTv_price);
                ((Vh_ITEM) holder).mTv_price_two.setText("已优惠"+mContext.getResources().getString(R.string.rmb)+Util.keepDecimal(mOrder_goods.getDiscount_price()));
            }else {
                ((Vh_ITEM) holder).mLinear.setVisibility(View.GONE);
            }

            // With vertical scrolling refused, the nested list lays out all of its rows at full
            // height and the outer list handles all scrolling.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            ((Vh_ITEM) holder).mRecycler.setLayoutManager(mLinearLayoutManager);
            // Each bind builds a fresh inner adapter; mode 1 makes it read the
            // "img"/"sale_price"/"batch_price" field set, and the empty order state is never
            // compared in that mode.
            Commodity_Fill_order_item_adapter m_Item_adapter = new Commodity_Fill_order_item_adapter(mContext,1,"");
            m_Item_adapter.updataList(mOrder_goods.getmDatas());
            ((Vh_ITEM) holder).mRecycler.setAdapter(m_Item_adapter);
            m_Item_adapter.setOnItemClickListener(new Commodity_Fill_order_item_adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position,String sku_id ,String sku_type) {

                }
            });

            // A recycled holder still carries the watcher from its previous bind in the tag;
            // removing it before setText keeps the old watcher from copying this entry's content
            // into the earlier entry, and stops watchers from piling up.
            if (((Vh_ITEM) holder).mEditText.getTag()!=null && ((Vh_ITEM) holder).mEditText.getTag() instanceof TextWatcher){
                ((Vh_ITEM) holder).mEditText.removeTextChangedListener((TextWatcher) ((Vh_ITEM) holder).mEditText.getTag());
            }

            ((Vh_ITEM) holder).mEditText.setText(mOrder_goods.getContent());
            TextWatcher mTextWatcher =    new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit is stored into the entry at the position captured at bind time,
                    // so the note survives the row scrolling away and being rebound from mdatas.
                    mdatas.get(position).setContent(editable.toString());
                }
            };
            ((Vh_ITEM) holder).mEditText.addTextChangedListener(mTextWatcher);
            ((Vh_ITEM) holder).mEditText.setTag(mTextWatcher);

        }
    }

    /**
     * 设置字体样式封装
     */
    private void set_text_price(String Rmb,String num,TextView textView){
        // The currency symbol is shrunk twice and the amount is bold, both in the same orange;
        // Html.fromHtml turns the markup into styled spans for the TextView.
        String html = "<font color='#FFA200'><small><small>" +Rmb + "</small></small></font>"+"<strong>" + "<font color='#FFA200'>"+num+"</font>"+"</strong>";
        CharSequence charSequence=Html.fromHtml(html);
        textView.setText(charSequence);
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getItemCount() {
        return mdatas==null?0:mdatas.size();
    }
    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 条目的viewholder
     */
    public class Vh_ITEM extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;
        TextView mTv_eName;
        LinearLayout mLinear;
        TextView mTv_price;
        TextView  mTv_price_two;
        EditText mEditText;

        public Vh_ITEM(View itemView) {
            super(itemView);
            mRecycler=itemView.findViewById(R.id.commodity_fill_order_adapter_recycler);
            mTv_eName=itemView.findViewById(R.id.commodity_fill_order_adapter_eName);
            mLinear=itemView.findViewById(R.id.commodity_fill_order_adapter_linear);
            mTv_price=itemView.findViewById(R.id.commodity_fill_order_adapter_price);
            mTv_price_two=itemView.findViewById(R.id.commodity_fill_order_adapter_price_two);
            mEditText=itemView.findViewById(R.id.commodity_fill_order_adapter_edittext);

        }
    }
}
