/*
 * Renders product lines for an order, each given as a JSON string, into rows with an image, name,
 * price, quantity, attribute, supply cycle and tag chips. The mode passed to the constructor
 * (mTag) chooses which field names are read. Together with order_state and each line's type, it
 * also decides whether a formatted price or the "暂无金额" placeholder is shown. JSON errors are
 * swallowed, so any field not read before the failure keeps its empty default and the row shows
 * blanks for it. A row click hands the position, sku id and product id to the listener set through
 * setOnItemClickListener.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_Fill_order_item_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final static int TYPE_ITEM=1;//条目类型
    private Context mContext;
    private OnItemClickListener mListener;//点击事件监听器
    private ArrayList<String> mData;
    /**
     * Mode 1 reads one set of field names, modes 2 and 3 read another, and any other value reads
     * no fields, leaving every value at its empty default.
     */
    private  int mTag;
    /**
     * order_state is only compared when mTag is 2 or 3, because the check in the type "2" branch
     * short-circuits on mTag first; mode 1 callers can pass an empty string.
     */
    private String order_state;
    public Commodity_Fill_order_item_adapter(Context context,int Tag,String order_state){
        this.mContext=context;
        this.mTag=Tag;
        this.order_state=order_state;
    }
    public interface OnItemClickListener {
        void onItemClick(int position, String e_code, String rebate_id);
    }
    public void  updataList(ArrayList<String> Data){
        this.mData= null == Data ? new ArrayList<String>() : Data;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(Commodity_Fill_order_item_adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断创建条目的类型  若是条目则创建条目的ViewHolder
        if (viewType==TYPE_ITEM){
            return new Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_fill_order_item_adapter,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Vh_ITEM) {
            // Empty-string defaults stand in for anything that cannot be read; getString throws on
            // a missing key, so in mode 1 a missing "type" skips the reads for name, prices and
            // every later field.
            String img_url="";
            String sku_type="";
            String sku_name="";
            String sku_price="";
            String actual_price="";
            String buyNumber="";
            String sku_attribute="";
            String supply_cycle="";
            String sku_id="";
            String product_id="";
            ArrayList<String> mFlag =new ArrayList<>();/**标签**/


            JSONObject object;
            try {
                object = new JSONObject(mData.get(position));
                //不同mTag的数据使用不同的字段名
                if (mTag==1){
                    img_url =object.getString("img");
                    sku_type = object.getString("type");
                    sku_name = object.getString("name");
                    sku_price =object.getString("sale_price");
                    actual_price = object.getString("batch_price");
                    buyNumber = object.getString("buy_num");
                    sku_attribute = object.getString("deputy_name");
                    supply_cycle = object.getString("supply_cycle");
                    // In mode 1, service_flag is required: if it is missing, the outer catch is
                    // reached after the scalar fields have already been read, and no chips are
                    // shown.
                    JSONArray params_Array  = object.getJSONArray("service_flag");
                    for (int m=0;m<params_Array.length();m++) {
                        mFlag.add( params_Array.getString(m));
                    }
                }else if (mTag==2 || mTag==3){
                    sku_id=object.getString("sku_id");
                    product_id=object.getString("product_id");
                    img_url = object.getString("sku_img");
                    sku_type = object.getString("sku_type");
                    sku_name = object.getString("sku_name");
                    sku_price =object.getString("sku_price");
                    buyNumber = object.getString("buy_num");
                    sku_attribute = object.getString("sku_attribute");
                    supply_cycle = object.getString("supply_cycle");
                    // In modes 2 and 3, a missing service_flag only leaves mFlag empty; the reads
                    // that follow still run.
                    try {
                        JSONArray params_Array  = object.getJSONArray("service_flag");
                        for (int m=0;m<params_Array.length();m++) {
                            mFlag.add( params_Array.getString(m));
                        }
                    } catch (JSONException e) {
                    }
                    try {
                        if (mTag==2){
                            if (sku_type.equals("2")){
                                if (order_state.equals("2") || order_state.equals("4")){
                                }
                            }else if (order_state.equals("2")){
                            }
                        }
                        // actual_sku_price sits in its own try, so if it is absent actual_price
                        // stays "" and the rest of the row is still filled.
                        actual_price = object.getString("actual_sku_price");
                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {

            }


            // Types "1" and "3" hide the tag image. Type "1" always formats actual_price. Type "3"
            // shows the 11sp placeholder when actual_price is "", the literal "null" or "0.00";
            // for example "0.00" yields "暂无金额" and "12.5" yields a formatted price.
            if (sku_type.equals("1") || sku_type.equals("3")){
                ((Vh_ITEM) holder).mImage_tag.setVisibility(View.GONE);
                if (sku_type.equals("1")){
                    set_text_price(mContext.getResources().getString(R.string.rmb), Util.keepDecimal(actual_price),((Vh_ITEM) holder).mTv_price);
                }else{
                    if (actual_price.equals("")||actual_price.equals("null")||actual_price.equals("0.00")){
                        ((Vh_ITEM) holder).mTv_price.setText("暂无金额");
                        ((Vh_ITEM) holder).mTv_price.setTextSize(11);
                    }else{
                        set_text_price(mContext.getResources().getString(R.string.rmb), Util.keepDecimal(actual_price),((Vh_ITEM) holder).mTv_price);
                    }
                }

            }else if (sku_type.equals("2")){
                ((Vh_ITEM) holder).mImage_tag.setVisibility(View.VISIBLE);
                // For type "2", the list price is shown only in modes 2 or 3 and only when
                // order_state is one of the listed codes; mode 1 always gets the placeholder. Any
                // other type, including "" after a parse failure, leaves the price and the tag
                // image as a previous bind set them.
                if ((mTag==2 || mTag==3) && (
                        order_state.equals("5")
                                || order_state.equals("6")
                                || order_state.equals("7")
                                || order_state.equals("8")
                                || order_state.equals("99")
                                || order_state.equals("27")
                                || order_state.equals("26"))){
                    set_text_price(mContext.getResources().getString(R.string.rmb),Util.keepDecimal(sku_price),((Vh_ITEM) holder).mTv_price);
                }else {
                    ((Vh_ITEM) holder).mTv_price.setText("暂无金额");
                    ((Vh_ITEM) holder).mTv_price.setTextSize(11);
                }
            }


            ((Vh_ITEM) holder).mTv_name.setText(sku_name);
            ((Vh_ITEM) holder).mTv_number.setText("x"+buyNumber);

            // The attribute line collapses when the attribute is empty, so rows without an
            // attribute take no extra space.
            if (sku_attribute.equals("")){
                ((Vh_ITEM) holder).mTv_deputy_name.setVisibility(View.GONE);
            }else {
                ((Vh_ITEM) holder).mTv_deputy_name.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTv_deputy_name.setText(sku_attribute);
            }
            ((Vh_ITEM) holder).mTv_day.setText("供货周期 "+supply_cycle+"天");


            // The stored image path is appended to a fixed base address and loaded with the shared
            // request options from Util.
            Glide.with(mContext).load("https://files.shop.example/"+img_url).apply(Util.get_RequestOptions()).into(((Vh_ITEM) holder).mImage);

            /**标签流式布局*/
            if (mFlag.size()==0){
                ((Vh_ITEM) holder).mTagFlowLayout.setVisibility(View.GONE);
            }else{
                ((Vh_ITEM) holder).mTagFlowLayout.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(mFlag) {
                    @Override
                    public View getView(FlowLayout parent, int position2, String s) {
                        // Each chip is inflated from its own layout against the flow layout with
                        // attachToRoot false, because TagFlowLayout adds the returned view itself.
                        TextView mTextView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_item_taglayout, ((Vh_ITEM) holder).mTagFlowLayout, false);
                        mTextView.setText(s);
                        return mTextView;
                    }
                });
            }


            /**条目点击事件的实现**/
            String finalSku_id = sku_id;
            // The ids are copied into locals that never change so the anonymous click listener can
            // capture them; in mode 1 both stay empty strings.
            String finalProduct_id = product_id;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnItemClickListener has
                    // to be called before any row can be clicked.
                    mListener.onItemClick(position, finalSku_id, finalProduct_id);
                }
            });
        }
    }


    /**
     * 设置字体样式封装
     */
    private void set_text_price(String Rmb,String num,TextView textView){
        // The markup matches the outer adapter's price styling but uses a dark grey instead of
        // orange.
        String html = "<font color='#222222'><small><small>" +Rmb + "</small></small></font>"+"<strong>" + "<font color='#222222'>"+num+"</font>"+"</strong>";
        CharSequence charSequence=Html.fromHtml(html);
        textView.setText(charSequence);
    }
    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 条目的viewholder
     */
    public class Vh_ITEM extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mImage_tag;
        TextView  mTv_name;
        TextView  mTv_price;
        TextView  mTv_price_two;
        TextView mTv_number;
        TextView mTv_deputy_name;/**参数**/
        TagFlowLayout mTagFlowLayout;
        TextView mTv_day;/**供货周期**/
        TextView mTv_prompt;/**提示**/

        public Vh_ITEM(View itemView) {
            super(itemView);
            mImage=itemView.findViewById(R.id.commodity_fill_order_item_adapter_image);
            mImage_tag=itemView.findViewById(R.id.commodity_fill_order_item_adapter_tag);
            mTv_name=itemView.findViewById(R.id.commodity_fill_order_item_adapter_name);
            mTv_price=itemView.findViewById(R.id.commodity_fill_order_item_adapter_price);
            mTv_price_two=itemView.findViewById(R.id.commodity_fill_order_item_adapter_price_two);
            mTv_number=itemView.findViewById(R.id.commodity_fill_order_item_adapter_number);
            mTv_deputy_name=itemView.findViewById(R.id.commodity_fill_order_item_adapter_deputy_name);
            mTagFlowLayout=itemView.findViewById(R.id.commodity_fill_order_item_adapter_flowLayout);
            mTv_day=itemView.findViewById(R.id.commodity_fill_order_item_adapter_day);
            mTv_prompt=itemView.findViewById(R.id.commodity_fill_order_item_adapter_prompt);

        }
    }
}
