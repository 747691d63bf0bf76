/*
 * Renders a procurement list that mixes title rows (type 1) and item rows (type 3), and each row
 * reads its fields from its bean's JSON string. Title rows show name, spec, quantity and plan
 * times, and open a commodity picker activity. Item rows show product data, a quantity stepper, a
 * per-row checkbox and, on a group's top row, a per-supplier checkbox. Selection and quantity live
 * in the shared Commodity_bean list, where rows are grouped by supplier id and order code. Toggles
 * change the beans, call the refresh listener and redraw every row, while deletion goes through a
 * confirmation dialog to the same listener.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.bean.Commodity_bean;
import com.example.tjhd.project_details.procurement.other_commodity_list_Activity;
import com.example.tjhd.todays_attention.basedialog.BaseDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_Other_resources_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * These values are compared with Commodity_bean.getType(), and the group loops below also use
     * 3 to pick out item rows.
     */
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_TITLE = 1;
    private Context mContext;
    /**
     * The caller's own list, not a copy, so the choose flags and numbers set here are visible to
     * whoever passed it in.
     */
    private ArrayList<Commodity_bean> mData;
    private OnItemClickListener mListener;
    private OnItemClickListener_refresh mListener_refresh;
    /**
     * global_id is forwarded to the picker activity; auth is compared with "RW" on every item bind
     * to decide whether editing controls show.
     */
    private String global_id;
    private String auth;
    public Commodity_Other_resources_adapter(Context mContext){
        this.mContext = mContext;
    }
    /**
     * Replaces the list reference and redraws all rows; a null list becomes an empty one, so
     * binding never sees null data after this call.
     */
    public void updataList(ArrayList<Commodity_bean> mData,String global_id,String auth){
        this.mData = (mData == null ? new ArrayList<>() : mData);
        this.global_id = global_id;
        this.auth = auth;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //判断什么类型的Item 填充进去什么样的布局文件
        switch (viewType) {
            // Title layout for type 1, item layout for type 3, matching getItemViewType.
            case TYPE_TITLE:
                return new Vh_TITLE(LayoutInflater.from(parent.getContext()).inflate( R.layout.commodity_list_adapter_qtzy_title, parent, false));
            case TYPE_ITEM:
                return new Commodity_Other_resources_adapter.Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_other_resources_adapter_item,parent,false));
        }
        return null;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Used by the item branch; at bind time it is the same bean that mData.get(position)
        // returns in the click handlers.
        Commodity_bean commodity_bean=mData.get(position);
        if(holder instanceof Vh_TITLE){
            //其他资源商品列表的头部
            String name ="", unit = "", spec = "", quantity = "", code = "";
            String supply_mode = "", plan_order = "", plan_accept = "";
            JSONArray sku_data = null;
            // getString throws on a missing key, so the first absent field ends the reads and
            // leaves the later fields at their defaults; for example, a missing "plan_order"
            // leaves plan_accept and code empty and sku_data null.
            try {
                JSONObject jsonObject=new JSONObject(mData.get(position).getJson());
                name=jsonObject.getString("name");
                spec=jsonObject.getString("spec");
                quantity=jsonObject.getString("quantity");
                unit=jsonObject.getString("unit");
                supply_mode=jsonObject.getString("supply_mode");
                plan_order=jsonObject.getString("plan_order");
                plan_accept=jsonObject.getString("plan_accept");
                // A missing or non-array sku_data becomes an empty array instead of aborting, so
                // code is still read afterwards.
                try {
                    sku_data=jsonObject.getJSONArray("sku_data");
                } catch (JSONException e) {
                    sku_data=new JSONArray();
                }
                code=jsonObject.getString("code");
            } catch (JSONException e) {
            }
            Vh_TITLE vh_title=(Vh_TITLE)holder;
            vh_title.mTv_name.setText(name);
            vh_title.mTv_spec.setText(spec);
            // Quantity and unit are joined with no space, e.g. "5" and "m" give "5m".
            vh_title.mTv_number.setText(quantity + unit);
            vh_title.mTv_supply_mode.setText(supply_mode);
            vh_title.mTv_plan_order.setText(Commodity_list_adapter.conversion_time(plan_order));
            vh_title.mTv_plan_accept.setText(Commodity_list_adapter.conversion_time(plan_accept));
            // Effectively final copies so the anonymous click listener can capture them.
            String finalName = name;
            String finalCode = code;
            vh_title.mLinear_toChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //前往其他资源商品列表
                    Intent intent = new Intent(mContext, other_commodity_list_Activity.class);
                    intent.putExtra( "name", finalName);
                    intent.putExtra( "global_id", global_id);
                    intent.putExtra( "code", finalCode);
                    intent.putExtra( "tag","其他资源商品");
                    mContext.startActivity(intent);
                }
            });

            // The empty-row view also shows when parsing stopped before sku_data, because it is
            // then still null.
            if(sku_data == null || sku_data.length() == 0){    //当sku_data表示空数组时，显示空条目布局
                vh_title.mView_bottom.setVisibility(View.VISIBLE);
            }else {
                vh_title.mView_bottom.setVisibility(View.GONE);
            }

        }else if(holder instanceof Vh_ITEM){
            //其他资源商品的 数量列表
            final Vh_ITEM vh_item=(Vh_ITEM)holder;
            // The tag holds the watcher from this holder's previous bind; removing it stops a
            // recycled EditText from writing this row's text into the old row's bean when setText
            // runs below.
            if(vh_item.mEditText.getTag() != null && vh_item.mEditText.getTag() instanceof  TextWatcher){
                vh_item.mEditText.removeTextChangedListener((TextWatcher)vh_item.mEditText.getTag());
            }

            // Same stop-at-first-missing-key pattern as the title branch, so field order matters;
            // the sale_price read at the marked step discards its value, but a missing key there
            // still stops every read after it.
            String sname = "",type="", buyedNums = "", sku_code = "",deputy_name="", minimum = "",  product_code = "",name="",
            img = "",  batch_price = "", unit = "",supply_cycle="";
            String sku_status = "";
            // orderCode comes from the bean rather than the JSON, so grouping by order still works
            // when parsing fails.
            String supplier_eid = "",orderCode = commodity_bean.getOrderCode();
            try {
                JSONObject jsonObject = new JSONObject(commodity_bean.getJson());
                sname = jsonObject.getString("sname");
                img = jsonObject.getString("img");
                name = jsonObject.getString("name");
                deputy_name=jsonObject.getString("deputy_name");
                buyedNums = jsonObject.getString("buyed_nums");
                minimum = jsonObject.getString("minimum");
                unit = jsonObject.getString("unit");
                supply_cycle = jsonObject.getString("supply_cycle");
                jsonObject.getString("sale_price");
                batch_price = jsonObject.getString("batch_price");
                type = jsonObject.getString("type");
                sku_status=jsonObject.getString("sku_status");
                product_code=jsonObject.getString("uu_code");
                String sku_uu_code=jsonObject.getString("sku_uu_code");
                supplier_eid = jsonObject.getString("sid");
                // sku_code只在sid也读取成功时保留
                sku_code=sku_uu_code;
            } catch (JSONException e) {

            }


            // Prefix for the purchased-count label: "已购" for types 1 and 3, "已定制" for type 2, and
            // empty for any other type.
            String b = "";
            String finalSku_status = sku_status;
            // img is appended to a fixed media base address and loaded with the shared request
            // options.
            Glide.with(mContext).load("https://media.shop.example/"+img).apply(Util.get_RequestOptions()).into(vh_item.mImage);
            vh_item.mTv_name.setText(name);
            if(deputy_name.equals("")){
                vh_item.mTv_type.setVisibility(View.GONE);
            }else {
                vh_item.mTv_type.setVisibility(View.VISIBLE);
                vh_item.mTv_type.setText(deputy_name);
            }

            vh_item.mTv_day.setText("供货周期 "+supply_cycle+"天");
            // No watcher is attached at this point (it was removed above and is added later), so
            // this setText does not write back to the bean.
            vh_item.mEditText.setText(mData.get(position).getNumber());
            // Types 1 and 3 both allow editing; only type 1 shows a price, built from batch_price,
            // while type 3 shows "暂无金额".
            if(type.equals("1") || type.equals("3")){
                //MTO MTS
                vh_item.mImage_tag.setVisibility(View.GONE);
                if(type.equals("1")){
                    vh_item.mTv_price.setText(mContext.getResources().getString(R.string.rmb)+Util.keepDecimal(batch_price));
                }else {
                    vh_item.mTv_price.setText("暂无金额");
                }
                vh_item.mTv_amount.setVisibility(View.VISIBLE);
                vh_item.mTv_amount.setText("（起订量"+minimum+"）");
                vh_item.mTv_amountTwo.setText("（起订量"+minimum+"）");
                vh_item.mEditText.setEnabled(true);
                // The stepper's enabled state is kept as its text colour, which isColor checks in
                // the click handlers: light grey means disabled. This is a string comparison, so
                // "05" against a minimum of "5" does not grey the minus button.
                if (mData.get(position).getNumber().equals(minimum)) {
                    vh_item.mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                }else {
                    vh_item.mTv_reduce.setTextColor(Color.parseColor("#FF444444"));
                }
                // 9999 is the upper bound the stepper, watcher and focus check all enforce.
                if(mData.get(position).getNumber().equals("9999")){
                    vh_item.mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                }else {
                    vh_item.mTv_add.setTextColor(Color.parseColor("#FF444444"));
                }
                b = "已购";
            } else if(type.equals("2")){
                //ETO
                vh_item.mEditText.setText("1");
                vh_item.mEditText.setEnabled(false);
                vh_item.mTv_price.setText("暂无金额");
                vh_item.mTv_amount.setVisibility(View.INVISIBLE);
                vh_item.mTv_amountTwo.setText("（起订量"+minimum+"）");
                vh_item.mImage_tag.setVisibility(View.VISIBLE);
                vh_item.mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                vh_item.mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                b = "已定制";
            }

            // For example, type 1 with buyed_nums "12" and unit "m" renders "已购12m" in grey,
            // followed by two spaces.
            String a = "<font color='#666666'>" + b + buyedNums + unit + "  </font>";
            vh_item.mTv_number.setText(Html.fromHtml(a));

            String finalSid = supplier_eid;
            // Acts only when the bean's isSku_status is true. Unchecking clears choose on every
            // type-3 row with the same sid and order code; checking sets choose only on those rows
            // whose str_sku_status is "1".
            vh_item.mSupplier_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //供应商的选择  false时不支持选择直接忽略
                    if (commodity_bean.isSku_status()) {
                        // The supplier flag lives on this top row's bean, and the loop applies the
                        // result to the whole group.
                        if (mData.get(position).isIs_supplierChoose()) {
                            mData.get(position).setIs_supplierChoose(false);
                            vh_item.mSupplier_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                            for (int i = 0; i < mData.size(); i++) {
                                if(mData.get(i).getType() == 3
                                        && finalSid.equals(mData.get(i).getSupplier_eid())
                                        && orderCode.equals(mData.get(i).getOrderCode()))
                                {
                                    mData.get(i).setChoose(false);
                                }
                            }
                        } else {
                            mData.get(position).setIs_supplierChoose(true);
                            vh_item.mSupplier_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
                            for (int i = 0; i < mData.size(); i++) {
                                if(mData.get(i).getType() == 3
                                        && finalSid.equals(mData.get(i).getSupplier_eid())
                                        && orderCode.equals(mData.get(i).getOrderCode())
                                        && mData.get(i).getStr_sku_status().equals("1")) //可提交的数量
                                {
                                    mData.get(i).setChoose(true);
                                }
                            }
                        }
                        // Called with empty code strings here, whereas the delete dialog passes
                        // the order code and sku code; the full redraw then repaints every
                        // checkbox in the group.
                        mListener_refresh.onItem_refresh(position,"","");
                        notifyDataSetChanged();
                    }

                }
            });
            //数量的选择
            vh_item.mImage_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invalid rows ignore taps. This check uses sku_status read from the JSON,
                    // while the supplier box checks the bean's isSku_status.
                    if(! finalSku_status.equals("1")){
                        return;
                    }
                    // Unchecking any one row clears the supplier flag on its group's top row,
                    // whatever the other rows hold.
                    if (mData.get(position).isChoose()) {
                        mData.get(position).setChoose(false);
                        vh_item.mImage_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getType() == 3
                            && mData.get(i).getSupplier_eid().equals(finalSid)
                            && orderCode.equals(mData.get(i).getOrderCode()))
                            {
                                //当同一供应商下有数量取消勾选时，供应商取消勾选
                                if(mData.get(i).isIs_top()){
                                    mData.get(i).setIs_supplierChoose(false);
                                }
                            }
                        }
                    } else {
                        mData.get(position).setChoose(true);
                        vh_item.mImage_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
                        // chosen_count counts checked rows in the group and selectable_count
                        // counts submittable ones. For example, 3 submittable rows all checked
                        // gives 3 == 3, and the supplier box gets checked.
                        int chosen_count = 0,selectable_count = 0;
                        for (int i = 0; i < mData.size(); i++) {
                            if(mData.get(i).getType() == 3
                                    && mData.get(i).getSupplier_eid().equals(finalSid)
                                    && orderCode.equals(mData.get(i).getOrderCode()))
                            {
                                if(mData.get(i).isChoose()){
                                    chosen_count++;
                                }
                                if(mData.get(i).getStr_sku_status().equals("1")) //可提交的数量
                                {
                                    selectable_count++;
                                }
                            }
                        }
                        //当同一供应商下的所有数量全部勾选时，供应商自动勾选上
                        if(chosen_count == selectable_count){
                            for (int i = 0; i < mData.size(); i++) {
                                if(mData.get(i).getType() == 3
                                        && mData.get(i).getSupplier_eid().equals(finalSid)
                                        && orderCode.equals(mData.get(i).getOrderCode())
                                        && mData.get(i).isIs_top())
                                {
                                    mData.get(i).setIs_supplierChoose(true);
                                }
                            }
                        }
                    }
                    // Same refresh-then-redraw step as the supplier box, so the top row's icon
                    // picks up any flag change made here.
                    mListener_refresh.onItem_refresh(position,"","");
                    notifyDataSetChanged();
                }
            });

            //显示/隐藏 供应商名称与供应商的选择器
            if (commodity_bean.isIs_top()) {
                vh_item.mLiner_supplier.setVisibility(View.VISIBLE);
                vh_item.mTopView.setVisibility(View.VISIBLE);
                vh_item.mSupplier_name.setText(sname);
                if (commodity_bean.isSku_status()) {
                    if (mData.get(position).isIs_supplierChoose()) {
                        vh_item.mSupplier_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
                    } else {
                        vh_item.mSupplier_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    }
                } else {
                    //失效的不可选
                    vh_item.mSupplier_choose.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);

                }
            } else {
                vh_item.mLiner_supplier.setVisibility(View.GONE);
                vh_item.mTopView.setVisibility(View.GONE);
            }

            // The row icon follows the bean's choose flag; an invalid row instead shows the
            // failure overlay and the disabled icon.
            if(finalSku_status.equals("1")){
                vh_item.mRelative_failure.setVisibility(View.GONE);
                if (mData.get(position).isChoose()) {
                    vh_item.mImage_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
                } else {
                    vh_item.mImage_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                }
            }else {
                //当失效时，显示失效布局
                vh_item.mRelative_failure.setVisibility(View.VISIBLE);
                vh_item.mImage_choose.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
            }

            // The trailing view marks the last row of a group.
            if(commodity_bean.isIs_end()){
                //当最后一项时，显示白边
                vh_item.mView.setVisibility(View.VISIBLE);
            }else {
                vh_item.mView.setVisibility(View.GONE);
            }

            //减
            vh_item.mTv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only while the minus button is dark grey. For example, "3" becomes "2",
                    // while "1" shows a toast and stays unchanged.
                    if(isColor(vh_item.mTv_reduce,"ff444444")){
                        int i = Integer.parseInt(vh_item.mEditText.getText().toString().trim());
                        if(i<= 1){
                            Util.showToast(mContext, "采购数量必须为正整数");
                        }else {
                            // This setText triggers the watcher, which updates the bean and the
                            // button colours.
                            vh_item.mEditText.setText(i - 1 + "");
                        }
                    }
                }
            });
            //加
            vh_item.mTv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field counts as 1, so pressing plus on it gives "2".
                    if(isColor(vh_item.mTv_add,"ff444444")){
                        String trim = vh_item.mEditText.getText().toString().trim();
                        int i = Integer.parseInt(trim.equals("") ? "1" : trim);
                        if(i >= 9999){
                            Util.showToast(mContext,"最多只能买9999件");
                        }else {
                            vh_item.mEditText.setText(i + 1 +"");
                        }
                    }
                }
            });

            // An empty or non-numeric minimum leaves 0, so only the floor of 1 applies in the
            // checks below.
            int int_minimum = 0;
            try {
                int_minimum = Integer.parseInt(minimum);
            }catch (NumberFormatException e){
            }
            final int finalInt_minimum = int_minimum;

            //数量限制 减号的颜色调兑
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    String trim = s.toString();
                    // An empty field or "0" is treated as 1.
                    if(trim.equals("") || trim.equals("0")){
                        trim="1";
                    }
                    int nums = Integer.parseInt(trim);
                    if(nums >= 9999){
                        vh_item.mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                        nums = 9999;
                    }else {
                        vh_item.mTv_add.setTextColor(Color.parseColor("#FF444444"));
                    }
                    if(nums < finalInt_minimum){
                        nums = finalInt_minimum;
                    }
                    // Minus greys out at the minimum or at 1, whichever is reached.
                    if(nums == finalInt_minimum || nums == 1){
                        vh_item.mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                    }else {
                        vh_item.mTv_reduce.setTextColor(Color.parseColor("#FF444444"));
                    }
                    // The only place in this adapter where a bean's number changes.
                    mData.get(position).setNumber(nums+"");
                }
            };
            vh_item.mEditText.addTextChangedListener( textWatcher);
            // Stored so the next bind of this holder can remove this watcher before reusing the
            // EditText.
            vh_item.mEditText.setTag(textWatcher);

            //当输入框失去焦点时校验输入的数量
            vh_item.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {

                        String trim = vh_item.mEditText.getText().toString().trim();
                        if(trim.equals("") || trim.equals("0")){
                            Util.showToast(mContext, "采购数量必须为正整数");
                            trim="1";
                        }
                        int nums = Integer.parseInt(trim);
                        if(nums >= 9999){
                            Util.showToast(mContext,"最多只能买9999件");
                            nums = 9999;
                            vh_item.mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                        }else {
                            vh_item.mTv_add.setTextColor(Color.parseColor("#FF444444"));
                        }
                        if(nums < finalInt_minimum){
                            Util.showToast(mContext,"采购数量不能小于起订量");
                            nums = finalInt_minimum;
                        }
                        if(nums == finalInt_minimum || nums == 1){
                            vh_item.mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                        }else {
                            vh_item.mTv_reduce.setTextColor(Color.parseColor("#FF444444"));
                        }
                        vh_item.mEditText.setText(nums + "");
                    }
                }
            });


            String finalProduct_code = product_code;
            String finalSku_code = sku_code;

            // Both hot-spot views share the same handlers: a long press asks to confirm deletion,
            // and a tap reports the product code and sku code.
            vh_item.mHot_spots_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The order code and sku code are passed through the dialog to the refresh
                    // listener once deletion is confirmed.
                    show_button_Dialog(mContext, "是否删除？删除将无法恢复", "确认", "取消", position, orderCode, finalSku_code);
                    // Returning true reports the long press as consumed.
                    return true;
                }
            });

            vh_item.mHot_spots_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap reports the uu_code and sku_uu_code read from the JSON; both stay
                    // empty if parsing stopped before them.
                    mListener.onItemClick(position, finalProduct_code, finalSku_code);
                }
            });

            vh_item.mHot_spots_relative.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    show_button_Dialog(mContext, "是否删除？删除将无法恢复", "确认", "取消", position, orderCode, finalSku_code);
                    return true;
                }
            });

            vh_item.mHot_spots_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, finalProduct_code, finalSku_code);
                }
            });

            // "RW" shows both checkboxes and the stepper and hides the second minimum label; any
            // other auth shows that label instead, so the view is read-only.
            if(auth.equals("RW")){
                vh_item.mSupplier_choose.setVisibility(View.VISIBLE);
                vh_item.mImage_choose.setVisibility(View.VISIBLE);
                vh_item.mLinearEdit.setVisibility(View.VISIBLE);
                vh_item.mTv_amountTwo.setVisibility(View.GONE);
            }else {
                vh_item.mSupplier_choose.setVisibility(View.GONE);
                vh_item.mImage_choose.setVisibility(View.GONE);
                vh_item.mLinearEdit.setVisibility(View.GONE);
                vh_item.mTv_amountTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so a single builder is shared by every adapter instance; it prevents a second dialog
     * while one is already showing.
     */
    private static BaseDialog.Builder ibuilder;
    /**
     * Builds a new dialog only when none exists yet or the previous one is no longer showing, so
     * repeated long presses do not stack dialogs.
     */
    public void show_button_Dialog(Context mContext, String title, String button1, String button2, final int position, final String code, final String sku_code) {
        if (ibuilder == null || !ibuilder.mDialog.isShowing()) {
            ibuilder = new BaseDialog.Builder(mContext);
            ibuilder.setTitle(title);
            ibuilder.setMessage("");
            ibuilder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //确认删除
                    mListener_refresh.onItem_refresh(position, code, sku_code);
                    ibuilder.mDialog.dismiss();
                }
            });
            ibuilder.setNeutralButton(button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ibuilder.mDialog.dismiss();
                }
            });
            // Any exception from create or show is swallowed, which leaves no dialog and no
            // message.
            try {
                ibuilder.create(false).show();
                // Set after show, so back presses and outside taps do not dismiss it; only the two
                // buttons close it.
                ibuilder.mDialog.setCancelable(false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until updataList has supplied a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type chooses the layout in onCreateViewHolder.
        return mData.get(position).getType();
    }

    /**
     * Integer.toHexString gives lowercase ARGB with no '#', e.g. 0xFF444444 gives "ff444444", so
     * callers must pass that form; "#FF444444" would never match.
     */
    public boolean isColor(TextView mTextView, String s){
        int currentTextColor = mTextView.getCurrentTextColor();
        if(s.equals(Integer.toHexString(currentTextColor))){
            return true;
        }else {
            return false;
        }
    }


    //供货商的信息
    public class Vh_ITEM extends RecyclerView.ViewHolder{
        LinearLayout mLinearEdit;
        TextView mTv_amountTwo;
        LinearLayout mLiner_supplier;
        View mHot_spots_view;
        RelativeLayout mHot_spots_relative;
        View mTopView;
        //图片
        ImageView mImage;
        //商品名称
        TextView mTv_name;
        //定制标签
        ImageView mImage_tag;
        //型号规格
        TextView mTv_type;
        //商品数量
        TextView mTv_number;
        //供应商的背景的选择框
        ImageView mSupplier_choose;
        //供应商的名称
        TextView mSupplier_name;
        //商品的选择框
        ImageView mImage_choose;
        //供货周期
        TextView mTv_day;
        //商品的价格
        TextView mTv_price;
        ImageView mImage_price;
        TextView mTv_price_two;
        //起订量
        TextView mTv_amount;
        //减
        TextView mTv_reduce;
        //输入框
        EditText mEditText;
        //加
        TextView mTv_add;
        //是否设置白边
        View mView;
        //失效的布局
        RelativeLayout mRelative_failure;
        /**
         * Looks up every child view once per holder, so each bind reuses the references.
         */
        public Vh_ITEM(@NonNull View itemView) {
            super(itemView);
            mLiner_supplier = itemView.findViewById(R.id.commodity_other_resources_adapter_item_supplier);
            mSupplier_choose = itemView.findViewById(R.id.commodity_other_resources_adapter_item_supplier_choose);
            mSupplier_name = itemView.findViewById(R.id.commodity_other_resources_adapter_item_supplier_name);
            mImage_choose =  itemView.findViewById(R.id.commodity_other_resources_adapter_item_choose);
            mImage = itemView.findViewById(R.id.commodity_other_resources_adapter_item_image);
            mImage_tag = itemView.findViewById(R.id.commodity_other_resources_adapter_item_tag);
            mTv_name = itemView.findViewById(R.id.commodity_other_resources_adapter_item_name);
            mTv_type = itemView.findViewById(R.id.commodity_other_resources_adapter_item_type);
            mTv_number = itemView.findViewById(R.id.commodity_other_resources_adapter_item_number);
            mTv_day = itemView.findViewById(R.id.commodity_other_resources_adapter_item_day);
            mTv_price = itemView.findViewById(R.id.commodity_other_resources_adapter_item_price);
            mImage_price = itemView.findViewById(R.id.commodity_other_resources_adapter_item_price_image);
            mTv_price_two = itemView.findViewById(R.id.commodity_other_resources_adapter_item_price_two);
            mTv_amount = itemView.findViewById(R.id.commodity_other_resources_adapter_item_amount);
            mTv_reduce = itemView.findViewById(R.id.commodity_other_resources_adapter_item_reduce);
            mEditText = itemView.findViewById(R.id.commodity_other_resources_adapter_item_editText);
            mTv_add = itemView.findViewById(R.id.commodity_other_resources_adapter_item_add);
            mView = itemView.findViewById(R.id.commodity_other_resources_adapter_item_view);
            mRelative_failure = itemView.findViewById(R.id.commodity_other_resources_adapter_item_failure_relative);
            mHot_spots_view = itemView.findViewById(R.id.commodity_other_resources_adapter_item_hot_spots_view);
            mHot_spots_relative = itemView.findViewById(R.id.commodity_other_resources_adapter_item_hot_spots_relative);
            mLinearEdit = itemView.findViewById(R.id.commodity_other_resources_adapter_item_linear);
            mTv_amountTwo = itemView.findViewById(R.id.commodity_other_resources_adapter_item_amount_two);
            mTopView = itemView.findViewById(R.id.commodity_other_resources_adapter_item_TopView);
        }
    }

    //标题
    public class Vh_TITLE extends RecyclerView.ViewHolder{
        TextView mTv_name;
        TextView mTv_spec;
        TextView mTv_number;
        LinearLayout mLinear_toChoose;
        View mView_bottom;
        TextView mTv_supply_mode;
        TextView mTv_plan_order;
        TextView mTv_plan_accept;
        /**
         * Looks up the title row's views once per holder.
         */
        public Vh_TITLE(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.commodity_list_adapter_qtzy_name);
            mTv_spec = itemView.findViewById(R.id.commodity_list_adapter_qtzy_spec);
            mTv_number = itemView.findViewById(R.id.commodity_list_adapter_qtzy_number);
            mLinear_toChoose = itemView.findViewById(R.id.commodity_list_adapter_qtzy_item_toChoose);
            mView_bottom = itemView.findViewById(R.id.commodity_list_adapter_qtzy_title_bottom_view);
            mTv_supply_mode = itemView.findViewById(R.id.commodity_list_adapter_qtzy_supply_mode);
            mTv_plan_order = itemView.findViewById(R.id.commodity_list_adapter_qtzy_plan_order);
            mTv_plan_accept = itemView.findViewById(R.id.commodity_list_adapter_qtzy_plan_accept);
        }
    }
    //item的点击事件
    public interface OnItemClickListener {
        /**
         * code is the product's uu_code and sku_code its sku_uu_code, as read from the row JSON.
         */
        void onItemClick( int position, String code, String sku_code);
    }

    //刷新加删除
    public interface OnItemClickListener_refresh {
        /**
         * Called with empty strings after a selection change, and with the order code and sku code
         * after a confirmed delete.
         */
        void onItem_refresh(int position, String code, String sku_code);
    }

    /**
     * The two setters share a name and are told apart by the listener type passed in.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Needed before any checkbox tap or delete confirmation, since those paths call this listener.
     */
    public void setOnItemClickListener(OnItemClickListener_refresh listener) {
        this.mListener_refresh = listener;
    }

}
