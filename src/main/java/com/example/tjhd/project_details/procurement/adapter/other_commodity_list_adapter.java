/*
 * Renders a commodity list from JSON strings. Each row shows a remote image, a name, an optional
 * secondary name, a price chosen by the type field, a sales count, a company name and a tag strip
 * of service flags. updataList replaces the data and redraws. onBindViewHolder parses the row's
 * string on every bind and wires a click that reports the row's position, sku_id and id to the
 * listener from setOnItemClickListener, which has to be set before any row is tapped.
 * set_text_price builds the orange HTML price text used for type 1.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class other_commodity_list_adapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private static final int TYPE_ITEM = 1;  //内容
   private Context mContext;
   private ArrayList<String> mData;
   /**
    * Receives row clicks; it stays null until setOnItemClickListener is called.
    */
   private other_commodity_list_adapter.OnItemClickListener mListener;

   public other_commodity_list_adapter(Context context) {
       mContext=context;
   }

   /**
    * 刷新数据
    **/
   public void updataList(ArrayList<String> items) {
       // Null becomes an empty list, so later reads of mData need no null check.
       mData=items==null?new ArrayList<>():items;
       notifyDataSetChanged();
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       if (viewType == TYPE_ITEM) {
           return new other_commodity_list_adapter.Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.other_commodity_list_adapter_item, parent, false));
       }
       return null;
   }

   @Override
   public int getItemViewType(int position) {
       return TYPE_ITEM;
   }


   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
       if (holder instanceof other_commodity_list_adapter.Vh_ITEM) {
           String img="";
           String name="";
           String deputy_name="";
           String type="";
           String batch_price="";
           String sale_num="";
           String sname="";
           String sku_id="";
           String id="";
           // Collects the service_flag strings for the tag strip; a new list is built on each
           // bind, so one row's tags never carry over to another.
           ArrayList<String> mList=new ArrayList<>();
           JSONObject jsonObject= null;
           try {
               jsonObject = new JSONObject(mData.get(position));
               img=jsonObject.getString("img");
               name=jsonObject.getString("name");
               deputy_name=jsonObject.getString("deputy_name");
               type=jsonObject.getString("type");
               // read only to require the field; later fields stay empty when it is missing
               jsonObject.getString("sale_price");
               batch_price=jsonObject.getString("batch_price");
               sale_num=jsonObject.getString("sale_num");
               sname=jsonObject.getString("sname");
               sku_id=jsonObject.getString("sku_id");
               id=jsonObject.getString("id");
               // getJSONArray throws when service_flag is missing or is not an array, which leaves
               // mList empty and hides the tag strip.
               JSONArray jsonArray=jsonObject.getJSONArray("service_flag");
               // The inner catch stops at the first element that cannot be read as a string and
               // keeps the flags added before it.
               try {
                   for (int i=0;i<jsonArray.length();i++){
                       mList.add(jsonArray.getString(i));
                   }
               }catch (JSONException e){
               }
           } catch (JSONException e) {
           }
            //图片
           Glide.with(mContext).load("https://img.example/" + img).apply(Util.get_RequestOptions()).into(((other_commodity_list_adapter.Vh_ITEM) holder).mImage);

           ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_name.setText(name);//名字
           // An empty secondary name, including one left empty by a parse failure, hides the view,
           // so a recycled row does not show another row's text.
           if (deputy_name.equals("")){
               ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_deputy_name.setVisibility(View.GONE);
           }else {
               //副名称
               ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_deputy_name.setVisibility(View.VISIBLE);
               ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_deputy_name.setText(deputy_name);
           }
           //价格
           if (type.equals("1")||type.equals("3")) {
               // Type 1 shows the formatted batch price after the currency string. Types 3 and 2
               // show the no-amount text, and only type 2 shows the tag image. Any other type,
               // including an empty one after a failed parse, sets neither the price view nor the
               // tag.
               if (type.equals("1")) {
                   set_text_price(mContext.getResources().getString(R.string.rmb), Util.keepDecimal(batch_price), ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_price);

               } else {
                   ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_price.setText("暂无金额");
               }
               ((other_commodity_list_adapter.Vh_ITEM) holder).mImage_tag.setVisibility(View.GONE);
           } else if (type.equals("2")) {
               ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_price.setText("暂无金额");
               ((other_commodity_list_adapter.Vh_ITEM) holder).mImage_tag.setVisibility(View.VISIBLE);
           }
           //销量
           ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_number.setText("销量" + sale_num);
           //公司名称
           ((other_commodity_list_adapter.Vh_ITEM) holder).mTv_company.setText(sname);
           // An empty flag list hides the strip; otherwise a fresh TagAdapter inflates one
           // TextView per flag, so two flags give two tag views.
           if (mList.size()==0){
               ((Vh_ITEM) holder).mTagFlowLayout.setVisibility(View.GONE);
           }else {
               ((Vh_ITEM) holder).mTagFlowLayout.setVisibility(View.VISIBLE);
               ((Vh_ITEM) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(mList) {
                   @Override
                   public View getView(FlowLayout parent, int position1, String o) {
                       TextView tv= (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_item_taglayout,((Vh_ITEM) holder).mTagFlowLayout,false);
                       tv.setText(o);
                       return tv;
                   }
               });
           }
           // The values are copied into effectively final locals because the anonymous listener
           // below can only capture such values; the position it reports is the one bound now.
           String finalSku_id = sku_id;
           String finalId = id;
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   mListener.onItemClick(position, finalSku_id, finalId);
               }
           });
       }
   }

   /**
    * Joins a small orange symbol and a bold orange amount into one HTML string that Html.fromHtml
    * turns into styled text; for example, symbol S and amount 12.50 give <font
    * color='#FFA200'><small><small>S</small></small></font><strong><font
    * color='#FFA200'>12.50</font></strong>.
    */
   private void set_text_price(String name_one, String name_two, TextView mText) {
       String total = "<font color='#FFA200'><small><small>" + name_one + "</small></small></font>";//金钱符号
       String total1 = "<strong><font color='#FFA200'>" + name_two + "</font></strong>";  //金钱
       String total_price = total + total1;
       mText.setText(Html.fromHtml(total_price));
   }

   @Override
   public int getItemCount() {
       return mData == null ? 0 : mData.size();
   }

   /**
    * Holds the row's views, each found once by id when the holder is created, so binding only
    * updates them.
    */
   public class Vh_ITEM extends RecyclerView.ViewHolder {
       ImageView mImage;
       ImageView mImage_tag;
       TextView mTv_name;
       TextView mTv_price;
       ImageView mImage_price;
       TextView mTv_price_two;
       TextView mTv_number;
       TextView mTv_company;
       TextView mTv_deputy_name;
       TagFlowLayout mTagFlowLayout;

       public Vh_ITEM(@NonNull View itemView) {
           super(itemView);
           mImage=itemView.findViewById(R.id.other_commodity_list_adapter_item_image);
           mImage_tag=itemView.findViewById(R.id.other_commodity_list_adapter_item_tag);
           mTv_name=itemView.findViewById(R.id.other_commodity_list_adapter_item_name);
           mTv_price=itemView.findViewById(R.id.other_commodity_list_adapter_item_price);
           mImage_price=itemView.findViewById(R.id.other_commodity_list_adapter_item_price_image);
           mTv_price_two=itemView.findViewById(R.id.other_commodity_list_adapter_item_price_two);
           mTv_number=itemView.findViewById(R.id.other_commodity_list_adapter_item_number);
           mTv_deputy_name=itemView.findViewById(R.id.other_commodity_list_adapter_item_deputy_name);
           mTagFlowLayout=itemView.findViewById(R.id.other_commodity_list_adapter_item_flowLayout);
           mTv_company=itemView.findViewById(R.id.other_commodity_list_adapter_item_company);
       }
   }

   /**
    * Callback for a tapped row with its adapter position and the sku_id and id read from that
    * row's JSON; these are empty strings when those keys, or any key read before them, were
    * missing.
    */
   public interface OnItemClickListener {
       void onItemClick(int pos,String sku_id,String id);
   }

   public void setOnItemClickListener(other_commodity_list_adapter.OnItemClickListener listener) {
       mListener = listener;
   }
}
