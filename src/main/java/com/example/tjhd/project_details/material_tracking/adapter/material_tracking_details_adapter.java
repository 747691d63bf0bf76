/*
 * Renders a material-tracking detail screen as a RecyclerView whose rows are tracking_details
 * entries, each picking one of six holder classes through its getType value. updataList stores the
 * rows together with an order state and type, then refreshes the whole list. onBindViewHolder
 * parses each row's JSON string in a shape that depends on the holder: an address header, a
 * product list handed to a nested Commodity_Fill_order_item_adapter, labelled text blocks and a
 * price summary handed to material_tracking_details_text_adapter, and an instalment block drawn
 * through setImage. Nested lists are given layout managers that refuse vertical scrolling, and
 * JSON errors are swallowed, so a malformed row shows only what was read before the failure. The
 * Context must be an Activity, because the file grid and the instalment dialog cast it.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.bean.tracking_details;
import com.example.tjhd.project_details.material_tracking.adapter.bean.tracking_details_text;
import com.example.tjhd.project_details.procurement.Commodity_details_Activity;
import com.example.tjhd.project_details.procurement.adapter.Commodity_Fill_order_item_adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料跟踪详情列表适配器
 */

public class material_tracking_details_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns tracking_details.getType unchanged, so the rows'
     * type values must be these numbers for onCreateViewHolder to build a holder.
     */
    private static final int TYPE_CITY = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_XX = 3;
    private static final int TYPE_PRICE = 4;
    /**
     * Uses the same layout as TYPE_ITEM, but gets its own holder class so the instanceof chain in
     * onBindViewHolder can bind it as order information instead of products.
     */
    private static final int TYPE_order = 5;
    private static final int TYPE_Staging = 6;
    private ArrayList<tracking_details> mData;
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Starts as an empty string and is replaced on each updataList; the price block compares it
     * with "8", and it is also handed to every nested product adapter.
     */
    private String order_state = "";
    private String order_type = "";
    public material_tracking_details_adapter(Context context) {
        mContext = context;
    }
    /**
     * Replaces the whole data set. A null list becomes an empty one so the adapter has a list to
     * index, and the given list is kept by reference rather than copied. notifyDataSetChanged
     * rebinds every row, which rebuilds each nested adapter.
     */
    public void updataList(ArrayList<tracking_details> data,String order_state, String order_type) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        this.order_state = order_state;
        this.order_type = order_type;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // TYPE_ITEM and TYPE_order inflate the same item layout; every other type has its own
        // layout.
        if (viewType == TYPE_CITY) {
            return new Vh_CITY(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_tracking_details_adapter_city, viewGroup, false));
        }else if(viewType == TYPE_ITEM){
            return new Vh_ITEM(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_tracking_details_adapter_item, viewGroup, false));
        }else if(viewType == TYPE_XX){
            return new Vh_XX(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_tracking_details_adapter_information, viewGroup, false));
        }else if(viewType == TYPE_PRICE){
            return new Vh_PRICE(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_tracking_details_adapter_price, viewGroup, false));
        }else if(viewType == TYPE_order){
            return new Vh_order(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_tracking_details_adapter_item, viewGroup, false));
        }else if(viewType == TYPE_Staging){
            return new Vh_Staging(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_tracking_details_adapter_staging, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class, not the view type number, chooses the parsing branch below, and each
        // branch expects a different JSON shape in getJson.
        tracking_details data = mData.get(i);
        if (viewHolder instanceof Vh_CITY) {//城市 人名
            String projectname = "";
            String name = "";
            String tel = "";
            String address = "";
            try {
                // Expects an object whose "r" array holds name/val pairs, e.g.
                // [{"name":"r_name","val":"A"},{"name":"r_tel","val":"123"}]. Only the four names
                // below are read and any other name is ignored. If a name repeats, the later value
                // wins, and a parse error leaves the remaining fields as empty strings.
                JSONObject json = new JSONObject(data.getJson());
                JSONArray jsonArray = json.getJSONArray("r");
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject json_k = jsonArray.getJSONObject(k);
                    String k_name = json_k.getString("name");
                    if(k_name.equals("project_name")){
                        projectname = json_k.getString("val");
                    }else if(k_name.equals("r_name")){
                        name = json_k.getString("val");
                    }else if(k_name.equals("r_tel")){
                        tel = json_k.getString("val");
                    }else if(k_name.equals("r_address")){
                        address = json_k.getString("val");
                    }
                }
            } catch (JSONException e) {

            }
            ((Vh_CITY) viewHolder).mTv_name.setText(projectname);
            // Name and phone share one TextView: the name is bold dark grey followed by two em
            // spaces, and the phone is lighter grey. Both are combined through Html.fromHtml, with
            // the values inserted into the markup as they are.
            String a = "<strong><font color='#333333'>" + name + "&emsp;&emsp;</font></strong>";
            String b = "<font color='#666666'>" + tel + "</font>";
            ((Vh_CITY) viewHolder).mTv_phone.setText(Html.fromHtml(a + b));
            ((Vh_CITY) viewHolder).mTv_city.setText(address);
        }else if(viewHolder instanceof Vh_ITEM){//名字  商品
            ArrayList<String> list = new ArrayList<>();
            String sname = "";
            try {
                // Expects a JSON array of product objects. Each one is re-serialised to a string
                // for the nested adapter. sname is overwritten on every pass, so the heading shows
                // the last product's sname, or stays empty for an empty array.
                JSONArray jsonArray = new JSONArray(data.getJson());
                for(int i1 = 0;i1<jsonArray.length();i1++){
                    sname = jsonArray.getJSONObject(i1).getString("sname");
                    list.add(jsonArray.getJSONObject(i1).toString());
                }
            } catch (JSONException e) {

            }
            ((Vh_ITEM) viewHolder).mTv_name.setText(sname);
            ((Vh_ITEM) viewHolder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                // Vertical scrolling is refused so that the nested list lays out all its rows and
                // the outer list does all the scrolling; the same override is repeated for every
                // nested list in this adapter.
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            });
            // A fresh nested adapter is built on every bind, with mode 3 and the current
            // order_state passed as they stand.
            Commodity_Fill_order_item_adapter adapter = new Commodity_Fill_order_item_adapter(mContext, 3 ,order_state);
            adapter.updataList(list);
            ((Vh_ITEM) viewHolder).mRecycler.setAdapter(adapter);
            // Clicking a product opens the commodity detail screen with the product id, sku id and
            // an empty tag.
            adapter.setOnItemClickListener(new Commodity_Fill_order_item_adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String sku_id, String product_id) {
                    Intent intent = new Intent(mContext, Commodity_details_Activity.class);
                    intent.putExtra("id", product_id);
                    intent.putExtra("sku_id", sku_id);
                    intent.putExtra("tag", "");
                    mContext.startActivity(intent);
                }
            });
        }else if(viewHolder instanceof Vh_XX){//信息块
            ArrayList<tracking_details_text> list = new ArrayList<>();
            ArrayList<String> wjurl = new ArrayList<>();
            ArrayList<String> wjname = new ArrayList<>();
            // The row's tag is both the block heading and the selector for one of four parsing
            // schemes. A tag matching none of them leaves both lists empty and does not touch the
            // file panel's visibility or title, which then keep whatever a recycled holder last
            // set.
            String wen = data.getTag();
            ((Vh_XX) viewHolder).mTv_name.setText(wen);
            if(wen.equals("发货信息")){
                try {
                    // Shipping block: only the remark label becomes a text row, and the files
                    // label fills the parallel url and name lists. Any other label is dropped.
                    JSONArray jsonArray = new JSONArray(data.getJson());
                    for(int i1 = 0;i1<jsonArray.length();i1++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i1);
                        String label = jsonObject.getString("label");
                        if(label.equals("发货备注")){
                            list.add(new tracking_details_text(1,"发货备注",jsonObject.getString("val")));
                        }else if(label.equals("相关文件")){
                            JSONArray jsonArray2  = jsonObject.getJSONArray("val");
                            for(int k=0;k<jsonArray2.length();k++){
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                wjurl.add(jsonObject2.getString("url"));
                                wjname.add(jsonObject2.getString("name"));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                ((Vh_XX) viewHolder).gridview_wj_linear.setVisibility(View.VISIBLE);
            }else if(wen.equals("测量信息")){
                // Measurement block: every label/val pair becomes a text row, with the fee label
                // padded with trailing spaces. The file panel is hidden here because this block
                // never collects files.
                try {
                    JSONArray jsonArray = new JSONArray(data.getJson());
                    for(int i1 = 0;i1<jsonArray.length();i1++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i1);
                        String label = jsonObject.getString("label");
                        String val = jsonObject.getString("val");
                        if(label.equals("测量费")){
                            label = "测量费    ";
                        }
                        list.add(new tracking_details_text(1,label,val));
                    }
                } catch (JSONException e) {
                }
                ((Vh_XX) viewHolder).gridview_wj_linear.setVisibility(View.GONE);
            }else if(wen.equals("定制品信息")){
                // Custom-product block: the files label feeds the grid, and every other label
                // becomes a text row.
                try {
                    JSONArray jsonArray = new JSONArray(data.getJson());
                    for(int i1 = 0;i1<jsonArray.length();i1++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i1);
                        String label = jsonObject.getString("label");
                        if(label.equals("相关文件")){
                            JSONArray jsonArray2  = jsonObject.getJSONArray("val");
                            for(int k=0;k<jsonArray2.length();k++){
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                wjurl.add(jsonObject2.getString("url"));
                                wjname.add(jsonObject2.getString("name"));
                            }
                        }else{
                            String val = jsonObject.getString("val");
                            list.add(new tracking_details_text(1,label,val));
                        }
                    }
                } catch (JSONException e) {
                }
                ((Vh_XX) viewHolder).gridview_wj_linear.setVisibility(View.VISIBLE);
            }else if(wen.equals("定制品生产信息")){
                // Production block, the reverse rule: only the description label is text, and
                // every other label is read as an array of files. A non-array val throws and ends
                // the loop, so later entries are skipped. The grid title is then changed to the
                // production-material caption.
                try {
                    JSONArray jsonArray = new JSONArray(data.getJson());
                    for(int i1 = 0;i1<jsonArray.length();i1++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i1);
                        String label = jsonObject.getString("label");
                        if(label.equals("生产资料说明")){
                            String val = jsonObject.getString("val");
                            list.add(new tracking_details_text(1,label,val));
                        }else{
                            JSONArray jsonArray2  = jsonObject.getJSONArray("val");
                            for(int k=0;k<jsonArray2.length();k++){
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                wjurl.add(jsonObject2.getString("url"));
                                wjname.add(jsonObject2.getString("name"));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                ((Vh_XX) viewHolder).gridview_wj_title.setText("生产资料    ");
                ((Vh_XX) viewHolder).gridview_wj_linear.setVisibility(View.VISIBLE);
            }
            ((Vh_XX) viewHolder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            });
            // All four block kinds share one text adapter and add rows with style 1, whereas the
            // price block below uses style 2.
            material_tracking_details_text_adapter adapter = new material_tracking_details_text_adapter(mContext);
            adapter.updataList(list);
            ((Vh_XX) viewHolder).mRecycler.setAdapter(adapter);

            ((Vh_XX) viewHolder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((Vh_XX) viewHolder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, wjurl , wjname,(Activity) mContext));
        }else if(viewHolder instanceof Vh_PRICE){//价格
            ArrayList<tracking_details_text> list = new ArrayList<>();
            // A tag of "2" shows the prompt line and also changes how the already-paid entry is
            // treated in the loop below.
            String xxfs = data.getTag();
            String pay = "";//需支付金额
            String actual = "";//已支付
            String content = "";//需支付
            String order_all = "";//总额
            if(xxfs.equals("2")){
                ((Vh_PRICE) viewHolder).mTv_prompt.setVisibility(View.VISIBLE);
            }else{
                ((Vh_PRICE) viewHolder).mTv_prompt.setVisibility(View.GONE);
            }
            try {
                JSONArray jsonArray = new JSONArray(data.getJson());
                for(int i1 = 0;i1<jsonArray.length();i1++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i1);
                    String label = jsonObject.getString("label");
                    String val = jsonObject.getString("val");
                    // An empty val or the literal text "null" is shown as the currency symbol
                    // followed by 0.00.
                    if(val.equals("") || val.equals("null")){
                        val = mContext.getResources().getString(R.string.rmb) + "0.00";
                    }
                    // getString on the "name" key throws when that key is missing, so the catch
                    // sends such an entry to the ordinary list. Only entries that carry "name" can
                    // fill the summary fields, even when their label is the order total.
                    try {
                        jsonObject.getString("name");
                        // Routing: the total label goes to order_all, the three payable labels set
                        // both caption and amount, and already-paid goes to actual (with tag "2"
                        // it also becomes the 实付款 amount). Example with tag "2" and named entries
                        // total ¥100 and paid ¥30: order_all=¥100, content=实付款, pay=¥30,
                        // actual=¥30. A repeated label overwrites the earlier one.
                        if(label.equals("订单总额")){
                            order_all = val;
                        }else if(label.equals("需支付") || label.equals("实付款") || label.equals("本期需支付")){
                            content = label;
                            pay = val;
                        }else if(label.equals("已支付")){
                            if(xxfs.equals("2")){
                                content = "实付款";
                                pay = val;
                                actual = val;
                            }else{
                                actual = val;
                            }
                        }else {
                            list.add(new tracking_details_text(2,label,val));
                        }
                    }catch (JSONException e){
                        list.add(new tracking_details_text(2,label,val));
                    }
                }
            } catch (JSONException ignored) {
            }
            // The already-paid line is shown only when an already-paid entry was found; continuing
            // the example, it reads 已支付¥30.
            if(actual.equals("")){
                ((Vh_PRICE) viewHolder).mTv_yzf.setVisibility(View.GONE);
            }else{
                ((Vh_PRICE) viewHolder).mTv_yzf.setVisibility(View.VISIBLE);
                ((Vh_PRICE) viewHolder).mTv_yzf.setText("已支付" + actual);
            }

            // With neither a total nor a payable amount, the summary panel is hidden. With only a
            // total, the total becomes the main figure in dark text and the side caption is
            // cleared. Otherwise the payable amount is shown in orange under its own caption, and
            // the total, if any, goes on the side line; in the example that side line reads 订单总额
            // ¥100.
            if(order_all.equals("") && pay.equals("")){
                ((Vh_PRICE) viewHolder).mLinear.setVisibility(View.GONE);
            }else{
                ((Vh_PRICE) viewHolder).mLinear.setVisibility(View.VISIBLE);
                if(pay.equals("")){
                    ((Vh_PRICE) viewHolder).mTv_price_tv.setText("");
                    ((Vh_PRICE) viewHolder).mTv_price_actual.setText("订单总额   ");
                    ((Vh_PRICE) viewHolder).mTv_price_actual_content.setTextColor(Color.parseColor("#222222"));
                    ((Vh_PRICE) viewHolder).mTv_price_actual_content.setText(order_all);
                }else{
                    ((Vh_PRICE) viewHolder).mTv_price_actual_content.setTextColor(Color.parseColor("#FFA200"));
                    ((Vh_PRICE) viewHolder).mTv_price_actual.setText(content);
                    ((Vh_PRICE) viewHolder).mTv_price_actual_content.setText(pay);
                    if(order_all.equals("")){
                        ((Vh_PRICE) viewHolder).mTv_price_tv.setText("");
                    }else{
                        ((Vh_PRICE) viewHolder).mTv_price_tv.setText("订单总额   " + order_all);
                    }

                }
            }



            ((Vh_PRICE) viewHolder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            });
            material_tracking_details_text_adapter adapter = new material_tracking_details_text_adapter(mContext);
            adapter.updataList(list);
            ((Vh_PRICE) viewHolder).mRecycler.setAdapter(adapter);
            // The extra view is shown only when order_state equals "8" and hidden for every other
            // state.
            if(order_state.equals("8")){
                ((Vh_PRICE) viewHolder).mView.setVisibility(View.VISIBLE);
            }else{
                ((Vh_PRICE) viewHolder).mView.setVisibility(View.GONE);
            }
        }else if(viewHolder instanceof Vh_order){//订单信息
            ((Vh_order) viewHolder).mTv_name.setText("订单信息");

            // Order-information block: every label/val pair becomes a style-1 text row under the
            // fixed heading set above.
            ArrayList<tracking_details_text> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(data.getJson());
                for(int i1 = 0;i1<jsonArray.length();i1++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i1);
                    String label = jsonObject.getString("label");
                    String val = jsonObject.getString("val");
                    list.add(new tracking_details_text(1,label,val));
                }
            } catch (JSONException e) {
            }
            ((Vh_order) viewHolder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            });
            material_tracking_details_text_adapter adapter = new material_tracking_details_text_adapter(mContext);
            adapter.updataList(list);
            ((Vh_order) viewHolder).mRecycler.setAdapter(adapter);
        }else if(viewHolder instanceof Vh_Staging){//分期款信息
            try {
                // Expects an object with a "list" array of label/state/val entries. The deposit
                // label drives the deposit icon and text, and any other label drives the
                // final-payment pair, so with several non-deposit entries the last one wins.
                JSONObject json = new JSONObject(data.getJson());
                JSONArray jsonArray = json.getJSONArray("list");
                for(int i1 = 0;i1<jsonArray.length();i1++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i1);
                    String label = jsonObject.getString("label");
                    String state = jsonObject.getString("state");
                    String val = jsonObject.getString("val");
                    if(label.equals("定金")){
                        setImage(state,val,((Vh_Staging) viewHolder).mImage_dj,((Vh_Staging) viewHolder).mTv_dj);
                    }else{
                        setImage(state,val,((Vh_Staging) viewHolder).mImage_wk,((Vh_Staging) viewHolder).mTv_wk);
                    }
                }
            } catch (JSONException e) {
            }
            ((Vh_Staging) viewHolder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the block opens the instalment-rules dialog with the row's full
                    // JSON. Back and outside touches cannot close it, and Util.setDialogWindow is
                    // then called with the factor 0.8 on the Activity-cast context.
                    Installment_rules_dialog dialog = new Installment_rules_dialog(mContext,data.getJson());
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Util.setDialogWindow((Activity) mContext, dialog, 0.8);
                }
            });
        }
    }

    /**
     * Always sets the amount text. State "0", "1" or "2" then picks the icon and text colour; any
     * other state leaves the icon and colour a recycled holder already had.
     */
    private void setImage(String state,String val,ImageView mImage,TextView mTv){
        mTv.setText(val);
        if(state.equals("0")){//未开始
            mImage.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mTv.setTextColor(Color.parseColor("#999999"));
        }else if(state.equals("1")){//进行中
            mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
            mTv.setTextColor(Color.parseColor("#333333"));
        }else if(state.equals("2")){//已完成
            mImage.setImageResource(R.drawable.activity_material_tracking_details_tag_ywc);
            mTv.setTextColor(Color.parseColor("#333333"));
        }
    }
    @Override
    public int getItemCount() {
        // Returns zero until updataList has supplied a list, so no binding happens before then.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is used unchanged, so it must be one of the six codes above.
        return mData.get(position).getType();
    }

    /**
     * Holds the header row: project name, combined name and phone line, and address.
     */
    public class Vh_CITY extends RecyclerView.ViewHolder {//城市  名字
        TextView mTv_name;
        TextView mTv_phone;
        TextView mTv_city;
        public Vh_CITY(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.material_tracking_details_adapter_city_name);
            mTv_phone = itemView.findViewById(R.id.material_tracking_details_adapter_city_phone);
            mTv_city = itemView.findViewById(R.id.material_tracking_details_adapter_city_city);
        }
    }

    /**
     * Holds the product row: a heading plus the nested product list.
     */
    public class Vh_ITEM extends RecyclerView.ViewHolder {//名字  商品
        TextView mTv_name;
        RecyclerView mRecycler;
        public Vh_ITEM(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.material_tracking_details_adapter_item_name);
            mRecycler = itemView.findViewById(R.id.material_tracking_details_adapter_item_recycler);
        }
    }

    /**
     * Looks up the same view ids as Vh_ITEM because both inflate the same layout.
     */
    public class Vh_order extends RecyclerView.ViewHolder {//订单信息
        TextView mTv_name;
        RecyclerView mRecycler;
        public Vh_order(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.material_tracking_details_adapter_item_name);
            mRecycler = itemView.findViewById(R.id.material_tracking_details_adapter_item_recycler);
        }
    }

    /**
     * Holds a labelled block: a heading, a nested text list, and a file panel whose visibility and
     * caption depend on the block tag.
     */
    public class Vh_XX extends RecyclerView.ViewHolder {//信息块
        TextView mTv_name;
        LinearLayout gridview_wj_linear;
        RecyclerView mRecycler;
        NoScrollGridView gridview_wj;//附件 文件
        TextView gridview_wj_title;//文件  图片 提示
        public Vh_XX(@NonNull View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.material_tracking_details_adapter_information_name);
            mRecycler = itemView.findViewById(R.id.material_tracking_details_adapter_information_recycler);
            gridview_wj_linear = (LinearLayout) itemView.findViewById(R.id.material_tracking_details_adapter_information_linear);
            gridview_wj = (NoScrollGridView) itemView.findViewById(R.id.material_tracking_details_adapter_information_gridview);
            gridview_wj_title = (TextView) itemView.findViewById(R.id.material_tracking_details_adapter_information_gridview_title);
        }
    }

    /**
     * Holds the price block: the nested list for ordinary entries, the summary panel, the
     * already-paid and prompt lines, and the view toggled by order_state.
     */
    public class Vh_PRICE extends RecyclerView.ViewHolder {//价格
        RecyclerView mRecycler;
        LinearLayout mLinear;
        TextView mTv_price_tv;//显示”订单总额：“
        TextView mTv_price_actual;
        TextView mTv_price_actual_content;//实际付款
        TextView mTv_yzf;//已支付
        TextView mTv_prompt;
        View mView;
        public Vh_PRICE(@NonNull View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.material_tracking_details_adapter_price_recycler);
            mLinear = itemView.findViewById(R.id.material_tracking_details_adapter_price_linear);
            mTv_price_tv = itemView.findViewById(R.id.material_tracking_details_adapter_price_tv);
            mTv_price_actual = itemView.findViewById(R.id.material_tracking_details_adapter_price_actual);
            mTv_price_actual_content = itemView.findViewById(R.id.material_tracking_details_adapter_price_actual_content);
            mTv_yzf = itemView.findViewById(R.id.material_tracking_details_adapter_price_yzf);
            mTv_prompt = itemView.findViewById(R.id.material_tracking_details_adapter_price_prompt);
            mView = itemView.findViewById(R.id.material_tracking_details_adapter_price_view);
        }
    }

    /**
     * Holds the instalment block: an icon and amount text for the deposit and for the final
     * payment, plus the clickable container that opens the rules dialog.
     */
    public class Vh_Staging extends RecyclerView.ViewHolder {//分期款信息
        LinearLayout mLinear;
        TextView mTv_dj;//定金
        ImageView mImage_dj;//定金
        TextView mTv_wk;//尾款
        ImageView mImage_wk;//尾款
        public Vh_Staging(@NonNull View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.material_tracking_details_adapter_staging_linear);
            mTv_dj = itemView.findViewById(R.id.material_tracking_details_adapter_staging_dj);
            mImage_dj = itemView.findViewById(R.id.material_tracking_details_adapter_staging_dj_image);
            mTv_wk = itemView.findViewById(R.id.material_tracking_details_adapter_staging_wk);
            mImage_wk = itemView.findViewById(R.id.material_tracking_details_adapter_staging_wk_image);
        }
    }


    /**
     * Replaces any listener set before.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback that receives a row position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
