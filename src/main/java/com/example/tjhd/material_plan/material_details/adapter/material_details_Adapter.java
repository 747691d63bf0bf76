/*
 * Renders a material-plan detail screen as one RecyclerView of mixed sections: a title, material
 * rows, notes, plan header, supplier confirmation, delivery, acceptance, extra fees and payment.
 * Each material_details_gz item carries a type that getItemViewType returns. onCreateViewHolder
 * maps that type to a layout and holder class, and onBindViewHolder picks its branch by holder
 * class. Most branches parse the item's JSON text with org.json and fall back to defaults when
 * keys are missing. Role labels in the item's user list decide which prices appear, and JSON
 * attachment arrays are shown in grids through Image_File_GridAdapter.
 */
package com.example.tjhd.material_plan.material_details.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.material_plan.constructor.material_price_text;
import com.example.tjhd.material_plan.material_details.material_details_gz;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no selection or per-row state of its own. Everything shown comes from the current items
 * list, the context's resources and the listener fields.
 */
public class material_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The current rows. This is null until updataList is first called, and getItemCount treats
     * that as zero rows. Each element's getType must return one of the TYPE_ constants or 100, or
     * no holder can be created for it.
     */
    private ArrayList<material_details_gz> items;
    /**
     * These values are compared with material_details_gz.getType() results, so changing a number
     * here changes which layout those items receive.
     */
    private static final int TYPE_TITLE = 0; // 标题
    private static final int TYPE_CLXX = 1; // 材料信息
    private static final int TYPE_CLXX_BZ = 2; // 排期安排 或  备注 或 调整说明
    private static final int TYPE_CLXX_JHXX = 3; // 计划书信息
    private static final int TYPE_CLXX_QRXX = 4; // 供应商确认信息
    private static final int TYPE_CLXX_FHXQ = 5; // 供应商发货
    private static final int TYPE_CLXX_YSXQ = 6; // 验收信息
    private static final int TYPE_CLXX_EWFY = 7; // 额外费用
    private static final int TYPE_CLXX_PAY = 8; // 付款情况
    private LayoutInflater inflater;
    /**
     * Used for string resources such as R.string.rmb. It is also cast to Activity whenever an
     * attachment grid adapter is built, so screens whose rows carry attachments must pass an
     * Activity.
     */
    private Context mContext;

    private OnItemClickListener mListener;
    private OnItemClickListener2 mListener2;
    /**
     * Receives edit and delete taps from extra-fee rows. The click handlers call it without a null
     * check, so it must be set before such a row can be tapped.
     */
    private OnItemClickListener_costs mListener_costs;

    /**
     * Only stores the context. Nothing is shown until updataList supplies data.
     */
    public material_details_Adapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and rebinds every row with notifyDataSetChanged. A null argument
     * becomes an empty list, so after this call getItemViewType and onBindViewHolder never see a
     * null list. The caller's list is kept by reference, so later changes to it are read on the
     * next bind.
     */
    public void updataList(ArrayList<material_details_gz> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Returns zero before the first updataList call, so RecyclerView does not ask for view
        // types or bindings while the list is still null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data item, and RecyclerView passes it on to
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known type inflates its own layout from the parent's context with attachToRoot
        // false, as RecyclerView requires. A type not listed here makes the method return null, so
        // getType values must stay within 0 to 8 or equal 100.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_title, parent, false);
            return new mVH_TITLE(view);
        } else if (viewType == TYPE_CLXX) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_clxx, parent, false);
            return new mVH_CLXX(view);
        } else if (viewType == TYPE_CLXX_BZ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_clxx_bz, parent, false);
            return new mVH_CLXX_BZ(view);
        } else if (viewType == TYPE_CLXX_JHXX) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_jhxx, parent, false);
            return new mVH_JHXX(view);
        } else if (viewType == TYPE_CLXX_QRXX) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_qrxx, parent, false);
            return new mVH_QRXX(view);
        } else if (viewType == TYPE_CLXX_FHXQ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_fhxq, parent, false);
            return new mVH_FHXQ(view);
        } else if (viewType == TYPE_CLXX_YSXQ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_ysxq, parent, false);
            return new mVH_YSXQ(view);
        } else if (viewType == TYPE_CLXX_EWFY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_ewfy, parent, false);
            return new mVH_EWFY(view);
        } else if (viewType == TYPE_CLXX_PAY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_pay, parent, false);
            return new mVH_PAY(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new mVH_MR(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches are chosen by holder class, not by view type. A new section therefore needs a
        // holder class, a case in onCreateViewHolder and a branch here. mVH_MR has no branch and
        // stays exactly as inflated.
        if (holder instanceof mVH_TITLE) {
            final material_details_gz item = items.get(position);
            // The item's visibility flag shows or hides the whole title block instead of clearing
            // its texts.
            if (item.isVisibility()) {
                ((mVH_TITLE) holder).mLinear.setVisibility(View.VISIBLE);
            } else {
                ((mVH_TITLE) holder).mLinear.setVisibility(View.GONE);
            }
            // Maps the sub_status code to a status label. For example, "3" becomes "待供应商发货" and
            // "5" also turns the label green. An empty string stays empty, and any code not listed
            // is shown as the raw code text.
            String type = item.getSub_status();
            if (!type.equals("")) {
                if (type.equals("0") || type.equals("1")) {
                    type = "待供应商确认";
                } else if (type.equals("2")) {
                    type = "待发起人调整";
                } else if (type.equals("3")) {
                    type = "待供应商发货";
                } else if (type.equals("4")) {
                    type = "待收货人验收";
                } else if (type.equals("5")) {
                    ((mVH_TITLE) holder).mTv_state.setTextColor(Color.parseColor("#FF4DE8C8"));
                    type = "验收通过";
                } else if (type.equals("6")) {
                    // Code "6" splits by role. If the item's user list contains "发起人", the label
                    // asks for payment; otherwise it asks for confirmation.
                    if (item.getmUser_data().contains("发起人")) {
                        type = "待发起人支付";
                    } else{
                        type = "待发起人确认";
                    }
                }
            }
            ((mVH_TITLE) holder).mTv_state.setText(type);
            ((mVH_TITLE) holder).mTv_name.setText(item.getJson());
        } else if (holder instanceof mVH_CLXX) {
            final material_details_gz item = items.get(position);
            // Defaults used when keys are missing: text fields start empty. trade_price_origin and
            // cost_price_tax start at "0", so the later Double.parseDouble calls on them still
            // receive a number when the price keys are absent.
            String product_name = "";
            String brand_name= "";
            String model = "";
            String stander = "";
            String manufacturer = "";
            String unit = "";
            String trade_price = "";
            String trade_price_origin = "0";
            String cost_price_tax = "0";
            String product_quantity = "";
            String remark = "";
            // getString throws on the first missing key, so every field read after it keeps its
            // default. For example, a row without "model" also shows no specification, supplier,
            // unit, prices, quantity or remark.
            try{
                JSONObject onejsonObject = new JSONObject(item.getJson());
                product_name = onejsonObject.getString("product_name");
                brand_name = onejsonObject.getString("brand_name");
                model = onejsonObject.getString("model");
                stander = onejsonObject.getString("stander");
                manufacturer = onejsonObject.getString("manufacturer");
                unit = onejsonObject.getString("commodity_unit");
                // 价格字段缺失时不影响后面的数量和备注
                try{
                    trade_price = onejsonObject.getString("trade_price");
                    trade_price_origin = onejsonObject.getString("trade_price_origin");
                    cost_price_tax = onejsonObject.getString("cost_price_tax");
                }catch (JSONException e){
                }
                product_quantity = onejsonObject.getString("product_quantity");
                remark = onejsonObject.getString("remark");
            }catch (JSONException e){
            }
            ((mVH_CLXX) holder).mTv_name.setText(product_name);
            ((mVH_CLXX) holder).mTv_brand_name.setText(brand_name);
            ((mVH_CLXX) holder).mTv_model.setText(model);
            ((mVH_CLXX) holder).mTv_gg.setText(stander);
            ((mVH_CLXX) holder).mTv_gys.setText(manufacturer);
            ((mVH_CLXX) holder).mTv_unit.setText(unit);
            ((mVH_CLXX) holder).mTv_number.setText("x" + Util.keepDecimal(product_quantity));
            // An empty remark hides the whole remark container rather than showing a blank line.
            if (remark.equals("")) {
                ((mVH_CLXX) holder).mTv_remark_lienar.setVisibility(View.GONE);
            } else {
                ((mVH_CLXX) holder).mTv_remark_lienar.setVisibility(View.VISIBLE);
                ((mVH_CLXX) holder).mTv_remark.setText(remark);
            }
            // Role labels decide pricing. Only items whose user list holds "发起人" or "供应商联系人" show
            // prices at all, and when both labels are present the "发起人" branch below wins.
            ArrayList<String> cost_datas = item.getmUser_data();
            if (cost_datas.contains("发起人") || cost_datas.contains("供应商联系人")) {
                // An empty trade_price means the price keys were absent or blank, so every price
                // view is hidden. mTv_price uses INVISIBLE to keep its space in the layout, while
                // the other three use GONE.
                if(trade_price.equals("")){
                    ((mVH_CLXX) holder).mTv_price.setVisibility(View.INVISIBLE);
                    ((mVH_CLXX) holder).mTv_price_title.setVisibility(View.GONE);
                    ((mVH_CLXX) holder).mTv_hj.setVisibility(View.GONE);
                    ((mVH_CLXX) holder).mTv_sum.setVisibility(View.GONE);
                }else{
                    ((mVH_CLXX) holder).mTv_price.setVisibility(View.VISIBLE);
                    ((mVH_CLXX) holder).mTv_price_title.setVisibility(View.VISIBLE);
                    ((mVH_CLXX) holder).mTv_hj.setVisibility(View.VISIBLE);
                    // The "发起人" branch passes the original unit price and the trade price to
                    // material_price_text.price_text, then does the same for the line total. For
                    // example, origin "10", trade "8" and quantity "3" are parsed to doubles, and
                    // Util.mul gets the pairs 10.0, 3.0 and then 8.0, 3.0. The other branch shows
                    // cost_price_tax and its product with the quantity as plain text.
                    if (cost_datas.contains("发起人")) {
                        String text1 = mContext.getResources().getString(R.string.rmb);
                        String text2 = Util.keepDecimal(trade_price_origin);
                        String text3 = mContext.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(trade_price);
                        material_price_text.price_text(text1, text2, text3, false, ((mVH_CLXX) holder).mTv_price, mContext, "");
                        String text1_1 = mContext.getResources().getString(R.string.rmb);
                        String text2_1 = Util.keepDecimal("" + Util.mul(Double.parseDouble(trade_price_origin), Double.parseDouble(product_quantity)));
                        String text3_1 = "合价:" + mContext.getResources().getString(R.string.rmb) + Util.keepDecimal("" + Util.mul(Double.parseDouble(trade_price), Double.parseDouble(product_quantity)));
                        material_price_text.price_text(text1_1, text2_1, text3_1, true, ((mVH_CLXX) holder).mTv_hj, mContext, "");
                    } else {
                        ((mVH_CLXX) holder).mTv_price.setText(mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(cost_price_tax));
                        ((mVH_CLXX) holder).mTv_hj.setText("合价:  " + mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(Util.mul(Double.parseDouble(cost_price_tax), Double.parseDouble(product_quantity)) + ""));
                    }
                    // For material rows, str_type carries the order total. If it is empty, mTv_sum
                    // is hidden. Otherwise "发起人" sees the item's original total beside str_type as
                    // the discounted total, and a supplier contact sees the item's cost_price_tax
                    // total.
                    String str_type = item.getStr_type();
                    if (str_type.equals("")) {
                        ((mVH_CLXX) holder).mTv_sum.setVisibility(View.GONE);
                    } else {
                        ((mVH_CLXX) holder).mTv_sum.setVisibility(View.VISIBLE);
                        if (cost_datas.contains("发起人")) {
                            String text1 = "总价:" + mContext.getResources().getString(R.string.rmb);
                            String text2 = Util.keepDecimal(item.getTrade_price_origin());
                            String text3 = "优惠后总价:" + mContext.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(str_type);
                            material_price_text.price_text(text1, text2, text3, true, ((mVH_CLXX) holder).mTv_sum, mContext, "");
                        } else {
                            ((mVH_CLXX) holder).mTv_sum.setText("总价:  " + mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(item.getCost_price_tax()));
                        }
                    }
                }
            } else {
                ((mVH_CLXX) holder).mTv_price.setVisibility(View.INVISIBLE);
                ((mVH_CLXX) holder).mTv_price_title.setVisibility(View.GONE);
                ((mVH_CLXX) holder).mTv_hj.setVisibility(View.GONE);
                ((mVH_CLXX) holder).mTv_sum.setVisibility(View.GONE);
            }
        } else if (holder instanceof mVH_EWFY) {
            final material_details_gz item = items.get(position);
            // str_type sets the row mode. "BJ" makes the row editable, any other non-empty value
            // is a total shown in mTv_sum, and an empty value shows neither icons nor total. It is
            // final because the row click handler below reads it.
            final String strType = item.getStr_type();
            String name = "";
            String price_tax = "";
            String remark = "";
            // Keys are read in the order name, price_tax, remark. A missing key leaves that field
            // and every later one empty.
            try{
                JSONObject onejsonObject = new JSONObject(item.getJson());
                name = onejsonObject.getString("name");
                price_tax = onejsonObject.getString("price_tax");
                remark = onejsonObject.getString("remark");
            }catch (JSONException e){
            }
            ((mVH_EWFY) holder).mTv_name.setText(name);
            ((mVH_EWFY) holder).mTv_rmb.setText(Util.keepDecimal(price_tax));

            // An empty remark hides the content container.
            if (remark.equals("")) {
                ((mVH_EWFY) holder).mLinear_content.setVisibility(View.GONE);
            } else {
                ((mVH_EWFY) holder).mLinear_content.setVisibility(View.VISIBLE);
                ((mVH_EWFY) holder).mTv_content.setText(remark);
            }

            // Editable rows show the edit and delete icons and hide the total, so the two displays
            // never appear together.
            if (strType.equals("BJ")) {
                ((mVH_EWFY) holder).mImage_bj.setVisibility(View.VISIBLE);
                ((mVH_EWFY) holder).mImage_delete.setVisibility(View.VISIBLE);
                ((mVH_EWFY) holder).mTv_sum.setVisibility(View.GONE);
            } else {
                ((mVH_EWFY) holder).mImage_bj.setVisibility(View.GONE);
                ((mVH_EWFY) holder).mImage_delete.setVisibility(View.GONE);
                // In the non-editable case, str_type text is itself the amount formatted into the
                // total line.
                if (strType.equals("")) {
                    ((mVH_EWFY) holder).mTv_sum.setVisibility(View.GONE);
                } else {
                    ((mVH_EWFY) holder).mTv_sum.setVisibility(View.VISIBLE);
                    String text1 = "总价:   " + mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(strType);
                    ((mVH_EWFY) holder).mTv_sum.setText(text1);
                }

            }
            ((mVH_EWFY) holder).mImage_bj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bound position, the row's raw JSON and the action "bj". The
                    // position is captured at bind time, so the host receives the index this row
                    // had when it was last bound.
                    mListener_costs.onItemClick_costs(position, item.getJson(), "bj");
                }
            });
            ((mVH_EWFY) holder).mImage_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same callback with the action "delete". The icon is GONE unless str_type is
                    // "BJ", so in practice this only fires from editable rows.
                    mListener_costs.onItemClick_costs(position, item.getJson(), "delete");
                }
            });
            ((mVH_EWFY) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body acts as edit only in "BJ" mode. In other modes the
                    // listener is still attached but does nothing.
                    if (strType.equals("BJ")) {
                        mListener_costs.onItemClick_costs(position, item.getJson(), "bj");
                    }
                }
            });
        } else if (holder instanceof mVH_FHXQ) {
            final material_details_gz item = items.get(position);
            String arrive_time = "";
            String contactor = "";
            String phone = "";
            String freight_number = "";
            String content = "";
            String wpsdata = "";
            // Delivery fields are read in order. A missing key stops reading and leaves the later
            // fields empty, including the attachment data.
            try{
                JSONObject onejsonObject = new JSONObject(item.getJson());
                arrive_time = onejsonObject.getString("arrive_time");
                contactor = onejsonObject.getString("contactor");
                phone = onejsonObject.getString("phone");
                freight_number = onejsonObject.getString("freight_number");
                content = onejsonObject.getString("content");
                wpsdata = onejsonObject.getString("wpsdata");
            }catch (JSONException e){
            }
            ((mVH_FHXQ) holder).mTv_time.setText(init_time(arrive_time));
            ((mVH_FHXQ) holder).mTv_name.setText(contactor);
            ((mVH_FHXQ) holder).mTv_phone.setText(phone);
            ((mVH_FHXQ) holder).mTv_freight_number.setText(freight_number);
            // An empty delivery note hides its container.
            if (content.equals("")) {
                ((mVH_FHXQ) holder).mTv_content_linear.setVisibility(View.GONE);
            } else {
                ((mVH_FHXQ) holder).mTv_content_linear.setVisibility(View.VISIBLE);
                ((mVH_FHXQ) holder).mTv_content.setText(content);
            }
            // urls and names are built as parallel lists, one entry per attachment, and handed
            // together to Image_File_GridAdapter.
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // The literal "null" is skipped as well as the empty string, because org.json
            // getString can return the text "null" for a JSON null value, which is not an array.
            if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                try {
                    JSONArray mJSONArray_image = new JSONArray(wpsdata);
                    for (int j = 0; j < mJSONArray_image.length(); j++) {
                        JSONObject mJSONObject_image = mJSONArray_image.getJSONObject(j);
                        // An entry without "url" throws, which ends the whole loop. Entries added
                        // before it are kept.
                        String url = mJSONObject_image.getString("url");
                        urls.add(url);
                        String name_wj = "";
                        // A missing name is stored as an empty string, so names stays aligned with
                        // urls by index.
                        try {
                            name_wj = mJSONObject_image.getString("name");
                        } catch (JSONException e) {

                        }
                        names.add(name_wj);
                    }
                } catch (JSONException e) {

                }
            }
            // With no usable attachment, the grid container is hidden. Otherwise a new grid
            // adapter is set on every bind, with a transparent selector so tapped cells show no
            // highlight.
            if (urls.size() == 0) {
                ((mVH_FHXQ) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((mVH_FHXQ) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((mVH_FHXQ) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_FHXQ) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, urls, names, ((Activity) mContext)));
            }

        } else if (holder instanceof mVH_YSXQ) {
            final material_details_gz item = items.get(position);
            String product_name = "";
            String brand_name= "";
            String model = "";
            String stander = "";
            String manufacturer = "";
            String unit = "";
            String trade_price = "";
            // Uses the same defaults as the material rows, plus id, which is used to find this
            // material's acceptance record in the item's userinfo.
            String trade_price_origin = "0";
            String cost_price_tax = "0";
            String product_quantity = "";
            String remark = "";
            String id = "";
            // Here id is read before the price block and manufacturer after it. A missing price
            // key no longer hides anything else. A missing earlier key, such as remark, still
            // leaves id empty, and the acceptance lookup below then uses an empty id.
            try{
                JSONObject onejsonObject = new JSONObject(item.getJson());
                product_name = onejsonObject.getString("product_name");
                brand_name = onejsonObject.getString("brand_name");
                model = onejsonObject.getString("model");
                stander = onejsonObject.getString("stander");
                unit = onejsonObject.getString("commodity_unit");
                product_quantity = onejsonObject.getString("product_quantity");
                remark = onejsonObject.getString("remark");
                id = onejsonObject.getString("id");
                // 价格字段缺失时不影响后面的生产厂家
                try{
                    trade_price = onejsonObject.getString("trade_price");
                    trade_price_origin = onejsonObject.getString("trade_price_origin");
                    cost_price_tax = onejsonObject.getString("cost_price_tax");
                }catch (JSONException e){
                }
                manufacturer = onejsonObject.getString("manufacturer");
            }catch (JSONException e){
            }

            // Applies the same role and visibility rules as the material rows, except that the
            // order total comes from the item's total_price instead of str_type.
            ArrayList<String> cost_datas = item.getmUser_data();
            if (cost_datas.contains("发起人") || cost_datas.contains("供应商联系人")) {
                if(trade_price.equals("")){
                    ((mVH_YSXQ) holder).mTv_price.setVisibility(View.INVISIBLE);
                    ((mVH_YSXQ) holder).mTv_price_title.setVisibility(View.GONE);
                    ((mVH_YSXQ) holder).mTv_hj.setVisibility(View.GONE);
                    ((mVH_YSXQ) holder).mTv_sum.setVisibility(View.GONE);
                }else{
                    ((mVH_YSXQ) holder).mTv_price.setVisibility(View.VISIBLE);
                    ((mVH_YSXQ) holder).mTv_price_title.setVisibility(View.VISIBLE);
                    ((mVH_YSXQ) holder).mTv_hj.setVisibility(View.VISIBLE);
                    // As in the material rows, "发起人" gets paired original and trade prices through
                    // price_text, and a supplier contact gets the cost_price_tax unit price and
                    // its product with the quantity.
                    if (cost_datas.contains("发起人")) {
                        String text1 = mContext.getResources().getString(R.string.rmb);
                        String text2 = Util.keepDecimal(trade_price_origin);
                        String text3 = mContext.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(trade_price);
                        material_price_text.price_text(text1, text2, text3, false, ((mVH_YSXQ) holder).mTv_price, mContext, "");

                        String text1_1 = mContext.getResources().getString(R.string.rmb);
                        String text2_1 = Util.keepDecimal("" + Util.mul(Double.parseDouble(trade_price_origin), Double.parseDouble(product_quantity)));
                        String text3_1 = "合价:" + mContext.getResources().getString(R.string.rmb) + Util.keepDecimal("" + Util.mul(Double.parseDouble(trade_price), Double.parseDouble(product_quantity)));
                        material_price_text.price_text(text1_1, text2_1, text3_1, true, ((mVH_YSXQ) holder).mTv_hj, mContext, "");
                    } else {
                        ((mVH_YSXQ) holder).mTv_price.setText(mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(cost_price_tax));
                        ((mVH_YSXQ) holder).mTv_hj.setText("合价:  " + mContext.getResources().getString(R.string.rmb) + Util.mul(Double.parseDouble(cost_price_tax), Double.parseDouble(product_quantity)));
                    }
                    // An empty total_price hides mTv_sum. Otherwise "发起人" sees the item's original
                    // total with total_price as the discounted one, and a supplier contact sees
                    // the cost_price_tax total.
                    String total_price = item.getTotal_price();
                    if (total_price.equals("")) {
                        ((mVH_YSXQ) holder).mTv_sum.setVisibility(View.GONE);
                    } else {
                        ((mVH_YSXQ) holder).mTv_sum.setVisibility(View.VISIBLE);
                        if (cost_datas.contains("发起人")) {
                            String text1 = "总价:" + mContext.getResources().getString(R.string.rmb);
                            String text2 = Util.keepDecimal(item.getTrade_price_origin());
                            String text3 = "优惠后总价:" + mContext.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(total_price);
                            material_price_text.price_text(text1, text2, text3, true, ((mVH_YSXQ) holder).mTv_sum, mContext, "");
                        } else {
                            ((mVH_YSXQ) holder).mTv_sum.setText("总价:  " + mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(item.getCost_price_tax()));
                        }
                    }
                }
            } else {
                ((mVH_YSXQ) holder).mTv_price.setVisibility(View.INVISIBLE);
                ((mVH_YSXQ) holder).mTv_price_title.setVisibility(View.GONE);
                ((mVH_YSXQ) holder).mTv_hj.setVisibility(View.GONE);
                ((mVH_YSXQ) holder).mTv_sum.setVisibility(View.GONE);
            }
            // projectname carries a time string in these rows. When it is empty, the time row is
            // hidden and mView is shown. Otherwise mView is hidden and the time is shown through
            // init_time.
            String projectname = item.getProjectname();
            if (projectname.equals("")) {
                ((mVH_YSXQ) holder).mTv_time_linear.setVisibility(View.GONE);
                ((mVH_YSXQ) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((mVH_YSXQ) holder).mView.setVisibility(View.GONE);
                ((mVH_YSXQ) holder).mTv_time_linear.setVisibility(View.VISIBLE);
                ((mVH_YSXQ) holder).mTv_time.setText(init_time(projectname));
            }
            ((mVH_YSXQ) holder).mTv_name.setText(product_name);
            ((mVH_YSXQ) holder).mTv_gys.setText(manufacturer);
            ((mVH_YSXQ) holder).mTv_brand_name.setText(brand_name);
            ((mVH_YSXQ) holder).mTv_model.setText(model);
            ((mVH_YSXQ) holder).mTv_gg.setText(stander);
            ((mVH_YSXQ) holder).mTv_unit.setText(unit);
            ((mVH_YSXQ) holder).mTv_number.setText("x" + Util.keepDecimal(product_quantity));

            // An empty remark hides the remark container.
            if (remark.equals("")) {
                ((mVH_YSXQ) holder).mTv_remark_linear.setVisibility(View.GONE);
            } else {
                ((mVH_YSXQ) holder).mTv_remark_linear.setVisibility(View.VISIBLE);
                ((mVH_YSXQ) holder).mTv_remark.setText(remark);
            }
            // The acceptance result lives in a separate JSON object, userinfo, keyed by this
            // material's id. Its check_status, remark and wpsdata are read in that order, and a
            // missing record leaves all three empty.
            String check_status = "";
            String yremark = "";
            String wpsdata = "";
            try{
                JSONObject onejsonObject = new JSONObject(item.getUserinfo()).getJSONObject(id);
                check_status = onejsonObject.getString("check_status");
                yremark = onejsonObject.getString("remark");
                wpsdata = onejsonObject.getString("wpsdata");
            }catch (JSONException e){
            }

            // Only check_status "2" counts as a failed check and shows the reason row in red. Any
            // other value, including the empty default when the record is missing, shows the pass
            // label in green and hides the reason.
            if (check_status.equals("2")) {
                ((mVH_YSXQ) holder).mTv_why_linear.setVisibility(View.VISIBLE);
                ((mVH_YSXQ) holder).mTv_results.setText("不通过");
                ((mVH_YSXQ) holder).mTv_results.setTextColor(Color.parseColor("#FFFF5050"));
                ((mVH_YSXQ) holder).mTv_why.setText(yremark);
            } else {
                ((mVH_YSXQ) holder).mTv_why_linear.setVisibility(View.GONE);
                ((mVH_YSXQ) holder).mTv_results.setText("通过");
                ((mVH_YSXQ) holder).mTv_results.setTextColor(Color.parseColor("#FF4DE8C8"));
            }
            // Attachments here come from the acceptance record, not from the material JSON. They
            // are parsed with the same url and name rules as the delivery rows.
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                try {
                    JSONArray mJSONArray_image = new JSONArray(wpsdata);
                    for (int j = 0; j < mJSONArray_image.length(); j++) {
                        JSONObject mJSONObject_image = mJSONArray_image.getJSONObject(j);
                        String url = mJSONObject_image.getString("url");
                        urls.add(url);
                        String name_wj = "";
                        try {
                            name_wj = mJSONObject_image.getString("name");
                        } catch (JSONException e) {

                        }
                        names.add(name_wj);
                    }
                } catch (JSONException e) {

                }
            }
            if (urls.size() == 0) {
                ((mVH_YSXQ) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((mVH_YSXQ) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((mVH_YSXQ) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_YSXQ) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, urls, names, ((Activity) mContext)));
            }
        } else if (holder instanceof mVH_QRXX) {
            final material_details_gz item = items.get(position);
            String atime = "";
            String status = "";
            String content = "";
            String wpsdata = "";
            // Supplier confirmation fields are read in order. A missing key leaves it and
            // everything after it empty.
            try{
                JSONObject onejsonObject = new JSONObject(item.getJson());
                atime = onejsonObject.getString("atime");
                status = onejsonObject.getString("status");
                content = onejsonObject.getString("content");
                wpsdata = onejsonObject.getString("wpsdata");
            }catch (JSONException e){
            }
            // Only status "20" shows the confirmed label in green. Any other status, including an
            // empty one after a parse failure, shows the needs-adjustment label in red.
            if (status.equals("20")) {
                ((mVH_QRXX) holder).mTv_results.setText("信息无误，可以发货");
                ((mVH_QRXX) holder).mTv_results.setTextColor(Color.parseColor("#FF4DE8C8"));
            } else {
                ((mVH_QRXX) holder).mTv_results.setText("信息有误，需要调整");
                ((mVH_QRXX) holder).mTv_results.setTextColor(Color.parseColor("#FFFF5050"));
            }
            ((mVH_QRXX) holder).mTv_time.setText(init_time(atime));

            // An empty content hides its container.
            if (content.equals("")) {
                ((mVH_QRXX) holder).mTv_content_linear.setVisibility(View.GONE);
            } else {
                ((mVH_QRXX) holder).mTv_content_linear.setVisibility(View.VISIBLE);
                ((mVH_QRXX) holder).mTv_content.setText(content);
            }
            // Attachment parsing follows the same rules as in the delivery rows, giving parallel
            // url and name lists.
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                try {
                    JSONArray mJSONArray_image = new JSONArray(wpsdata);
                    for (int j = 0; j < mJSONArray_image.length(); j++) {
                        JSONObject mJSONObject_image = mJSONArray_image.getJSONObject(j);
                        String url = mJSONObject_image.getString("url");
                        urls.add(url);
                        String name_wj = "";
                        try {
                            name_wj = mJSONObject_image.getString("name");
                        } catch (JSONException e) {

                        }
                        names.add(name_wj);
                    }
                } catch (JSONException e) {

                }
            }
            if (urls.size() == 0) {
                ((mVH_QRXX) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((mVH_QRXX) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((mVH_QRXX) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_QRXX) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, urls, names, ((Activity) mContext)));
            }
        } else if (holder instanceof mVH_CLXX_BZ) {
            final material_details_gz item = items.get(position);
            String reasons = "";
            String wpsdata = "";
            String scheduled_time = "";
            // Reads reasons, wpsdata and scheduled_time in that order. If reasons is missing, the
            // other two stay empty as well.
            try{
                JSONObject onejsonObject = new JSONObject(item.getJson());
                reasons = onejsonObject.getString("reasons");
                wpsdata = onejsonObject.getString("wpsdata");
                scheduled_time = onejsonObject.getString("scheduled_time");
            }catch (JSONException e){
            }
            // An empty reason hides its container.
            if (reasons.equals("")) {
                ((mVH_CLXX_BZ) holder).mTv_reasons_linear.setVisibility(View.GONE);
            } else {
                ((mVH_CLXX_BZ) holder).mTv_reasons_linear.setVisibility(View.VISIBLE);
                ((mVH_CLXX_BZ) holder).mTv_reasons.setText(reasons);
            }
            // str_type decides whether the scheduled time is shown. Null, or any value other than
            // "收货", shows it, and "收货" hides it. The text is set in every case, so a hidden row
            // still holds the formatted time.
            if (item.getStr_type() == null) {
                ((mVH_CLXX_BZ) holder).mTv_time_linear.setVisibility(View.VISIBLE);
            } else {
                if (item.getStr_type().equals("收货")) {
                    ((mVH_CLXX_BZ) holder).mTv_time_linear.setVisibility(View.GONE);
                } else {
                    ((mVH_CLXX_BZ) holder).mTv_time_linear.setVisibility(View.VISIBLE);
                }
            }
            ((mVH_CLXX_BZ) holder).mTv_time.setText(init_time(scheduled_time));

            // Uses the same attachment parsing. In this holder the grid container field is named
            // mgridview_wj_linear.
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                try {
                    JSONArray mJSONArray_image = new JSONArray(wpsdata);
                    for (int j = 0; j < mJSONArray_image.length(); j++) {
                        JSONObject mJSONObject_image = mJSONArray_image.getJSONObject(j);
                        String url = mJSONObject_image.getString("url");
                        urls.add(url);
                        String name = "";
                        try {
                            name = mJSONObject_image.getString("name");
                        } catch (JSONException e) {

                        }
                        names.add(name);
                    }
                } catch (JSONException e) {

                }
            }
            if (urls.size() == 0) {
                ((mVH_CLXX_BZ) holder).mgridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((mVH_CLXX_BZ) holder).mgridview_wj_linear.setVisibility(View.VISIBLE);
                ((mVH_CLXX_BZ) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_CLXX_BZ) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, urls, names, ((Activity) mContext)));
            }
        } else if (holder instanceof mVH_JHXX) {
            final material_details_gz item = items.get(position);
            // The three user arrays stay null if any lookup before them fails. get_name_list
            // returns an empty string for null, so the related fields then show nothing.
            JSONArray create_jsonArray = null;
            JSONArray copy_jsonArray = null;
            JSONArray receive_jsonArray = null;
            String name = "";
            String content = "";
            String address = "";
            String code = "";
            String publish_time = "";
            try{
                // The project name comes from the nested "project" object and the other fields
                // from "bill". Each nested lookup throws if its object is missing, which skips
                // everything after it.
                JSONObject onejsonObject = new JSONObject(item.getJson());
                name = onejsonObject.getJSONObject("project").getString("name");
                content = onejsonObject.getJSONObject("bill").getString("content");
                address = onejsonObject.getJSONObject("bill").getString("address");
                publish_time = onejsonObject.getJSONObject("bill").getString("publish_time");
                code = onejsonObject.getJSONObject("bill").getString("code");
                onejsonObject.getJSONObject("supplier");
                // Each role list is read in its own try, so a missing role becomes an empty array
                // without affecting the others.
                JSONObject users = onejsonObject.getJSONObject("bill").getJSONObject("users");
                try {
                    create_jsonArray = users.getJSONArray("create");
                } catch (JSONException e) {
                    create_jsonArray = new JSONArray();
                }
                try {
                    copy_jsonArray = users.getJSONArray("copy");
                } catch (JSONException e) {
                    copy_jsonArray = new JSONArray();
                }
                try {
                    receive_jsonArray = users.getJSONArray("receive");
                } catch (JSONException e) {
                    receive_jsonArray = new JSONArray();
                }
            }catch (JSONException e){
            }

            ((mVH_JHXX) holder).mTv_prj_name.setText(name);
            ((mVH_JHXX) holder).mTv_content.setText(content);
            ((mVH_JHXX) holder).mTv_address.setText(address);
            ((mVH_JHXX) holder).mTv_publish_time.setText(init_time(publish_time));
            ((mVH_JHXX) holder).mTv_code.setText(code);
            ((mVH_JHXX) holder).mTv_fqr.setText(get_name_list(create_jsonArray));
            ((mVH_JHXX) holder).mTv_shr.setText(get_name_list(receive_jsonArray));

            // The copy list is optional: an empty list hides its whole row. The create and receive
            // lists are set even when empty.
            String csr_list = get_name_list(copy_jsonArray);
            if (csr_list.equals("")) {
                ((mVH_JHXX) holder).jhxx_csr_linear.setVisibility(View.GONE);
            } else {
                ((mVH_JHXX) holder).jhxx_csr_linear.setVisibility(View.VISIBLE);
                ((mVH_JHXX) holder).mTv_csr.setText(csr_list);
            }
        } else if (holder instanceof mVH_PAY) {
            final material_details_gz item = items.get(position);
            // Payment amounts come from item getters rather than from JSON, so no parse step can
            // blank them here.
            String original_material_rmb = item.getOriginal_material_rmb();// 材料款
            String material_rmb = item.getMaterial_rmb();
            String additional_rmb = item.getAdditional_rmb();// 额外费用
            String original_rmb = item.getOriginal_rmb(); // 合计金额
            String rmb = item.getRmb();// 实际付款

            // The material fee line passes the original amount and the actual material amount to
            // price_text. Its last argument is "333333", where the other calls pass an empty
            // string.
            String text1 = mContext.getResources().getString(R.string.rmb);
            String text2 = Util.keepDecimal(original_material_rmb);
            String text3 = "   " + mContext.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(material_rmb);
            material_price_text.price_text(text1, text2, text3, false, ((mVH_PAY) holder).mTv_clfy, mContext, "333333");

            // An empty additional_rmb hides the extra-fee row.
            if (additional_rmb.equals("")) {
                ((mVH_PAY) holder).mTv_ewfy_linear.setVisibility(View.GONE);
            } else {
                ((mVH_PAY) holder).mTv_ewfy_linear.setVisibility(View.VISIBLE);
                ((mVH_PAY) holder).mTv_ewfy.setText(mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(additional_rmb));
            }

            // The total line pairs original_rmb with rmb as the discounted amount, and rmb is then
            // shown again on its own as the actual payment.
            String text1_1 = mContext.getResources().getString(R.string.rmb);
            String text2_1 = Util.keepDecimal(original_rmb);
            String text3_1 = "   优惠后 : " + mContext.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(rmb);
            material_price_text.price_text(text1_1, text2_1, text3_1, true, ((mVH_PAY) holder).mTv_hkje, mContext, "");


            ((mVH_PAY) holder).mTv_sjje.setText(mContext.getResources().getString(R.string.rmb) + Util.keepDecimal(rmb));
        }
    }

    /**
     * Title row views. mLinear is the block toggled by the item's visibility flag, and mTv_state
     * shows the mapped status label.
     */
    public class mVH_TITLE extends RecyclerView.ViewHolder {
        LinearLayout mLinear;
        TextView mTv_name, mTv_state;

        public mVH_TITLE(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.material_details_adapter_title_linear);
            mTv_name = itemView.findViewById(R.id.material_details_adapter_title_name);
            mTv_state = itemView.findViewById(R.id.material_details_adapter_title_state);
        }
    }

    public class mVH_MR extends RecyclerView.ViewHolder {//默认的空白的
        public mVH_MR(View view) {
            super(view);
        }
    }

    /**
     * Views for a material row. mTv_hj is the line total and mTv_sum the order total; both are
     * hidden when prices are not shown.
     */
    public class mVH_CLXX extends RecyclerView.ViewHolder {
        TextView mTv_name, mTv_brand_name, mTv_model, mTv_gg, mTv_gys, mTv_unit,mTv_price,mTv_price_title, mTv_number, mTv_remark, mTv_hj,mTv_sum;
        LinearLayout mTv_remark_lienar;

        public mVH_CLXX(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.material_details_adapter_clxx_name);
            mTv_brand_name = itemView.findViewById(R.id.material_details_adapter_clxx_brand_name);
            mTv_model = itemView.findViewById(R.id.material_details_adapter_clxx_model);
            mTv_gg = itemView.findViewById(R.id.material_details_adapter_clxx_gg);
            mTv_gys = itemView.findViewById(R.id.material_details_adapter_clxx_gys);
            mTv_unit = itemView.findViewById(R.id.material_details_adapter_clxx_unit);
            mTv_price = itemView.findViewById(R.id.material_details_adapter_clxx_price);
            mTv_price_title = itemView.findViewById(R.id.material_details_adapter_clxx_price_title);
            mTv_number = itemView.findViewById(R.id.material_details_adapter_clxx_number);
            mTv_remark_lienar = itemView.findViewById(R.id.material_details_adapter_clxx_remark_linear);
            mTv_remark = itemView.findViewById(R.id.material_details_adapter_clxx_remark);

            mTv_hj = itemView.findViewById(R.id.material_details_adapter_clxx_hj);
            mTv_sum = itemView.findViewById(R.id.material_details_adapter_clxx_sum);

        }
    }

    /**
     * Views for an extra-fee row, including the edit and delete icons that appear only in "BJ"
     * mode.
     */
    public class mVH_EWFY extends RecyclerView.ViewHolder {
        LinearLayout mLinear_content;
        TextView mTv_name, mTv_rmb, mTv_content, mTv_sum;
        ImageView mImage_bj, mImage_delete;

        public mVH_EWFY(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.material_details_adapter_ewfy_name);
            mImage_bj = itemView.findViewById(R.id.material_details_adapter_ewfy_bj);
            mImage_delete = itemView.findViewById(R.id.material_details_adapter_ewfy_delete);
            mTv_rmb = itemView.findViewById(R.id.material_details_adapter_ewfy_rmb);
            mTv_content = itemView.findViewById(R.id.material_details_adapter_ewfy_content);
            mTv_sum = itemView.findViewById(R.id.material_details_adapter_ewfy_sum);
            mLinear_content = itemView.findViewById(R.id.material_details_adapter_ewfy_content_linear);
        }
    }

    /**
     * Views for a delivery row. The grid lists its attachments inside gridview_wj_linear.
     */
    public class mVH_FHXQ extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;
        TextView mTv_time, mTv_name, mTv_phone, mTv_freight_number, mTv_content;
        LinearLayout mTv_content_linear;

        public mVH_FHXQ(View itemView) {
            super(itemView);
            mTv_time = itemView.findViewById(R.id.material_details_adapter_fhxq_time);
            mTv_name = itemView.findViewById(R.id.material_details_adapter_fhxq_contactor);
            mTv_phone = itemView.findViewById(R.id.material_details_adapter_fhxq_phone);
            mTv_freight_number = itemView.findViewById(R.id.material_details_adapter_fhxq_freight_number);
            mTv_content = itemView.findViewById(R.id.material_details_adapter_fhxq_content);
            mTv_content_linear = itemView.findViewById(R.id.material_details_adapter_fhxq_content_linear);
            gridview_wj = itemView.findViewById(R.id.material_details_adapter_fhxq_ScrollGridView);
            gridview_wj_linear = itemView.findViewById(R.id.material_details_adapter_fhxq_ScrollGridView_linear);
        }
    }

    /**
     * Views for an acceptance row. It combines material details and prices with the check result,
     * the failure reason and the attachments.
     */
    public class mVH_YSXQ extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        LinearLayout mTv_time_linear, mTv_remark_linear, mTv_why_linear, gridview_wj_linear;
        TextView mTv_time, mTv_name, mTv_brand_name, mTv_model, mTv_gg, mTv_unit, mTv_gys, mTv_number,
                mTv_remark, mTv_results, mTv_why,mTv_sum, mTv_hj, mTv_price, mTv_price_title;
        View mView;

        public mVH_YSXQ(View itemView) {
            super(itemView);
            mTv_time_linear = itemView.findViewById(R.id.material_details_adapter_ysxq_time_linear);
            mTv_time = itemView.findViewById(R.id.material_details_adapter_ysxq_time);
            mTv_name = itemView.findViewById(R.id.material_details_adapter_ysxq_name);
            mTv_brand_name = itemView.findViewById(R.id.material_details_adapter_ysxq_brand_name);
            mTv_model = itemView.findViewById(R.id.material_details_adapter_ysxq_model);
            mTv_gg = itemView.findViewById(R.id.material_details_adapter_ysxq_gg);
            mTv_unit = itemView.findViewById(R.id.material_details_adapter_ysxq_unit);
            mTv_gys = itemView.findViewById(R.id.material_details_adapter_ysxq_gys);
            mTv_number = itemView.findViewById(R.id.material_details_adapter_ysxq_number);
            mTv_remark = itemView.findViewById(R.id.material_details_adapter_ysxq_remark);
            mTv_remark_linear = itemView.findViewById(R.id.material_details_adapter_ysxq_remark_linear);
            mTv_results = itemView.findViewById(R.id.material_details_adapter_ysxq_results);
            mTv_why_linear = itemView.findViewById(R.id.material_details_adapter_ysxq_why_linear);
            mTv_why = itemView.findViewById(R.id.material_details_adapter_ysxq_why);
            gridview_wj_linear = itemView.findViewById(R.id.material_details_adapter_ysxq_NoScrollGridView_linear);
            gridview_wj = itemView.findViewById(R.id.material_details_adapter_ysxq_NoScrollGridView);
            mView = itemView.findViewById(R.id.material_details_adapter_ysxq_view);

            mTv_sum = itemView.findViewById(R.id.material_details_adapter_ysxq_sum);

            mTv_hj = itemView.findViewById(R.id.material_details_adapter_ysxq_hj);
            mTv_price = itemView.findViewById(R.id.material_details_adapter_ysxq_price);
            mTv_price_title = itemView.findViewById(R.id.material_details_adapter_ysxq_price_title);
        }
    }

    /**
     * Views for a notes or schedule row, with an optional reason, time and attachments.
     */
    public class mVH_CLXX_BZ extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        LinearLayout mgridview_wj_linear, mTv_time_linear, mTv_reasons_linear;
        TextView mTv_reasons, mTv_time;

        public mVH_CLXX_BZ(View itemView) {
            super(itemView);
            gridview_wj = itemView.findViewById(R.id.material_details_adapter_clxx_bz_gridview_wj);
            mgridview_wj_linear = itemView.findViewById(R.id.material_details_adapter_clxx_bz_gridview_wj_linear);
            mTv_reasons = itemView.findViewById(R.id.material_details_adapter_clxx_bz);
            mTv_reasons_linear = itemView.findViewById(R.id.material_details_adapter_clxx_bz_linear);
            mTv_time = itemView.findViewById(R.id.material_details_adapter_clxx_bz_time);
            mTv_time_linear = itemView.findViewById(R.id.material_details_adapter_clxx_bz_time_linear);
        }
    }

    /**
     * Views for a supplier confirmation row: result, time, content and attachments.
     */
    public class mVH_QRXX extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;
        TextView mTv_time, mTv_results, mTv_content;
        LinearLayout mTv_content_linear;

        public mVH_QRXX(View itemView) {
            super(itemView);
            mTv_time = itemView.findViewById(R.id.material_details_adapter_qrxx_time);
            mTv_results = itemView.findViewById(R.id.material_details_adapter_qrxx_results);
            mTv_content = itemView.findViewById(R.id.material_details_adapter_qrxx_content);
            mTv_content_linear = itemView.findViewById(R.id.material_details_adapter_qrxx_content_linear);
            gridview_wj = itemView.findViewById(R.id.material_details_adapter_qrxx_gridview_wj);
            gridview_wj_linear = itemView.findViewById(R.id.material_details_adapter_qrxx_gridview_wj_linear);
        }
    }

    /**
     * Views for the plan header row. jhxx_csr_linear wraps the copy list, which may be hidden.
     */
    public class mVH_JHXX extends RecyclerView.ViewHolder {
        TextView mTv_prj_name, mTv_content, mTv_address, mTv_fqr, mTv_shr, mTv_csr, mTv_publish_time, mTv_code;
        LinearLayout jhxx_csr_linear;


        public mVH_JHXX(View itemView) {
            super(itemView);
            mTv_prj_name = itemView.findViewById(R.id.material_details_adapter_jhxx_prj_name);
            mTv_content = itemView.findViewById(R.id.material_details_adapter_jhxx_content);
            mTv_address = itemView.findViewById(R.id.material_details_adapter_jhxx_address);
            mTv_fqr = itemView.findViewById(R.id.material_details_adapter_jhxx_fqr);
            mTv_shr = itemView.findViewById(R.id.material_details_adapter_jhxx_shr);
            mTv_csr = itemView.findViewById(R.id.material_details_adapter_jhxx_csr);
            mTv_publish_time = itemView.findViewById(R.id.material_details_adapter_jhxx_publish_time);
            mTv_code = itemView.findViewById(R.id.material_details_adapter_jhxx_code);
            jhxx_csr_linear = itemView.findViewById(R.id.material_details_adapter_jhxx_csr_linear);
        }
    }

    /**
     * Views for the payment summary row. mTv_ewfy_linear is hidden when there is no extra fee.
     */
    public class mVH_PAY extends RecyclerView.ViewHolder {
        TextView mTv_clfy, mTv_ewfy, mTv_hkje, mTv_sjje;
        LinearLayout mTv_ewfy_linear;

        public mVH_PAY(View itemView) {
            super(itemView);
            mTv_clfy = itemView.findViewById(R.id.material_details_adapter_pay_clfy);
            mTv_ewfy = itemView.findViewById(R.id.material_details_adapter_pay_ewfy);
            mTv_ewfy_linear = itemView.findViewById(R.id.material_details_adapter_pay_ewfy_linear);
            mTv_hkje = itemView.findViewById(R.id.material_details_adapter_pay_hkje);
            mTv_sjje = itemView.findViewById(R.id.material_details_adapter_pay_sjje);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String str);
    }

    public interface OnItemClickListener2 {
        void onItemClick2(int position, String str, String item_zj, String type);
    }

    /**
     * Receives the position, the row's JSON text and an action, which this adapter sends as "bj"
     * or "delete".
     */
    public interface OnItemClickListener_costs {
        void onItemClick_costs(int position, String str, String type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener2(OnItemClickListener2 listener) {
        mListener2 = listener;
    }

    /**
     * Must be called before extra-fee rows can be tapped, since their click handlers call this
     * listener directly.
     */
    public void setOnItemClickListener_costs(OnItemClickListener_costs listener) {
        mListener_costs = listener;
    }

    /**
     * Joins each entry as name, " - ", user_phone, separated by commas with no spaces. For
     * example, entries A with phone 1 and B with phone 2 give "A - 1,B - 2". Null or empty input
     * gives "". An entry missing either key stops the loop and returns what was joined so far.
     */
    private String get_name_list(JSONArray jsonArray) {
        String str = "";
        if (jsonArray == null) {
            return str;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The first entry gets no leading comma, detected by str still being empty; any
                // joined entry contains " - ", so later entries never see an empty str.
                if (str.equals("")) {
                    str = object.getString("name") + " - " + object.getString("user_phone");
                } else {
                    str = str + "," + object.getString("name") + " - " + object.getString("user_phone");
                }
            }
        } catch (JSONException e) {

        }
        return str;
    }

    /**
     * Drops the last three characters of a time string, so "10:20:30" becomes "10:20". Empty input
     * and the literal "null" give "". Callers pass the raw value, so any other input must have at
     * least three characters.
     */
    public String init_time(String time) {
        if (!time.equals("") && !time.equals("null")) {
            return time.substring(0, time.length() - 3);
        } else {
            return "";
        }
    }
}
