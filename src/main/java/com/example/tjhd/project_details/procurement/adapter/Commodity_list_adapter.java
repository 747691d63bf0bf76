/*
 * Binds a mixed RecyclerView list for a procurement commodity screen: title rows, one project-info
 * row, product rows grouped under supplier headers, and a footer row that hosts a nested list of
 * other resources. The caller supplies the row beans through updataList, and each bean's type
 * picks the view holder. Each row's JSON string is parsed again every time the row is bound.
 * Product rows keep their selection flags and purchase quantities in the beans themselves; click
 * handlers and a TextWatcher change those flags and quantities, then report through the refresh
 * listener. Both listeners must be set before the user can click, because the handlers call them
 * directly.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.bean.Commodity_bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Commodity_bean> mData;
    /**
     * Height in pixels given to the spacer view in the footer row. It is read only when a Vh_QTZY
     * is constructed, so a new value from updataList reaches only holders created after that call.
     */
    private int recycler_height = 0;
    /**
     * Nested adapter for the footer list. Each Vh_QTZY constructor replaces it, and binding the
     * footer fills it with res_data.
     */
    private Commodity_Other_resources_adapter mAdapter; //其他资源
    private OnItemClickListener mListener; //item的点击事件+其他资源的点击事件
    private OnItemClickListener_refresh mListener_refresh;//item的刷新事件 +其他资源的刷新事件
    /**
     * Rows for the nested footer list. Its size is read when the footer binds, so it must be
     * non-null whenever the data contains a TYPE_QTZY row.
     */
    private ArrayList<Commodity_bean> res_data;
    /**
     * An auth of "RW" shows the selection icons and quantity editor on product rows. global_id is
     * not used here and is only handed on to the nested adapter.
     */
    private String global_id, auth = "";

    //视图标识
    private static final int TYPE_TITLE = 1;
    /**
     * View-type codes, with TYPE_TITLE = 1 just above. getItemViewType returns each bean's
     * getType() unchanged, and the selection loops find product rows by testing getType() ==
     * TYPE_ITEM.
     */
    private static final int TYPE_XMXX = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_QTZY = 4;

    public Commodity_list_adapter(Context context) {
        mContext = context;
    }

    /**
     * 刷新数据
     */
    public void updataList(ArrayList<Commodity_bean> data, ArrayList<Commodity_bean> res_data,
                           int recycler_height, String global_id, String auth) {
        // A null list becomes an empty one so that getItemCount and binding work. res_data is
        // stored as given.
        this.mData = (data == null) ? (new ArrayList<Commodity_bean>()) : data;
        this.res_data = res_data;
        this.recycler_height = recycler_height;
        this.global_id = global_id;
        this.auth = auth;
        // Redraws every row, because any part of the list may have changed.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. A type that is not one of the four codes falls
        // through and returns null.
        switch (viewType) {
            case TYPE_ITEM:
                return new Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_item, parent, false));
            case TYPE_TITLE:
                return new Vh_TITLE(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_title, parent, false));
            case TYPE_XMXX:
                return new Vh_XMXX(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_xmxx, parent, false));
            case TYPE_QTZY:
                return new Vh_QTZY(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_qtzy, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every row type except the footer reads its bean's JSON. A title row shows that string as
        // plain text.
        final Commodity_bean bean = mData.get(position);
        if (holder instanceof Vh_TITLE) {
            ((Vh_TITLE) holder).mTextView.setText(bean.getJson());
        } else if (holder instanceof Vh_XMXX) {
            String project_name = "", plan_start = "", plan_end = "", real_start = "", address = "";
            // getString throws on the first missing key, so every field after it keeps its ""
            // default. A JSON null comes back as the text "null", which is why the address is
            // checked for that string.
            try {
                JSONObject json = new JSONObject(bean.getJson());
                project_name = json.getString("project_name");
                plan_start = json.getString("plan_start");
                plan_end = json.getString("plan_end");
                real_start = json.getString("real_start");
                address = json.getString("address");
                if (address.equals("null")) {
                    address = "";
                }
            } catch (JSONException e) {

            }

            ((Vh_XMXX) holder).mTv_name.setText(project_name);
            ((Vh_XMXX) holder).mTv_plan_start.setText(conversion_time(plan_start));
            ((Vh_XMXX) holder).mTv_actual_start.setText(conversion_time(real_start));
            ((Vh_XMXX) holder).mTv_plan_end.setText(conversion_time(plan_end));
            ((Vh_XMXX) holder).mTv_address.setText(address);
        } else if (holder instanceof Vh_ITEM) {
            // The previous watcher must be removed before the setText that loads this row's
            // quantity. Otherwise setText on a recycled view would fire the watcher built for the
            // old position and overwrite that bean's number.
            if (((Vh_ITEM) holder).mEditText.getTag() != null && ((Vh_ITEM) holder).mEditText.getTag() instanceof TextWatcher) {
                ((Vh_ITEM) holder).mEditText.removeTextChangedListener((TextWatcher) ((Vh_ITEM) holder).mEditText.getTag());
            }
            String str = "", sid = "", name = "", deputy_name = "", buyed_nums = "", supplier_name = "", minimum = "",
                    plan_purchase = "", unit = "", supply_cycle ="", plan_order = "", plan_accept = "", batch_price = "",
                    /*标签类型 1：已定价 2：已定制 3：待定价*/ type = "", sku_status = "", product_code = "", sku_code = "",img="";

            // Parsed the same way as the project row: a missing key stops parsing, and the rest of
            // the fields stay "".
            try {
                JSONObject json = new JSONObject(bean.getJson());
                supplier_name = json.getString("sname");
                sid = json.getString("sid");
                img =json.getString("img");
                name = json.getString("name");
                deputy_name = json.getString("deputy_name");
                buyed_nums = json.getString("buyed_nums");
                minimum = json.getString("minimum");
                plan_purchase = json.getString("plan_purchase");
                unit = json.getString("unit");
                supply_cycle = json.getString("supply_cycle");
                plan_order = json.getString("plan_order");
                plan_accept = json.getString("plan_accept");
                json.getString("sale_price");
                batch_price = json.getString("batch_price");
                type = json.getString("type");
                sku_status = json.getString("sku_status");
                product_code = json.getString("uu_code");
                sku_code = json.getString("sku_uu_code");
            } catch (JSONException e) {

            }
            Glide.with(mContext).load("https://cdn.example/"+img).apply(Util.get_RequestOptions())
                    .into(((Vh_ITEM) holder).mImage);
            ((Vh_ITEM) holder).mTv_name.setText(name);
            // The secondary name label is hidden when the field is empty and shown with its text
            // otherwise.
            if (deputy_name.equals("")) {
                ((Vh_ITEM) holder).mTv_type.setVisibility(View.GONE);
            } else {
                ((Vh_ITEM) holder).mTv_type.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTv_type.setText(deputy_name);
            }

            ((Vh_ITEM) holder).mTv_day.setText("供货周期 " + supply_cycle + "天");
            ((Vh_ITEM) holder).mTv_purchasing_time.setText("计划最迟下单日期  " + conversion_time(plan_order));
            ((Vh_ITEM) holder).mTv_use_time.setText("计划最迟到验日期  " + conversion_time(plan_accept));
            ((Vh_ITEM) holder).mEditText.setText(mData.get(position).getNumber());
            // Types "1" and "3" both allow editing. Type "1" shows the batch price through
            // Util.keepDecimal, and type "3" shows a no-amount placeholder.
            if (type.equals("1") || type.equals("3")) {
                ((Vh_ITEM) holder).mImage_tag.setVisibility(View.GONE);
                if (type.equals("1")) {
                    ((Vh_ITEM) holder).mImage_price.setVisibility(View.GONE);
                    ((Vh_ITEM) holder).mTv_price.setText(mContext.getResources().getString(R.string.rmb) +
                            Util.keepDecimal(batch_price));
                } else {
                    ((Vh_ITEM) holder).mTv_price.setText("暂无金额");
                    ((Vh_ITEM) holder).mImage_price.setVisibility(View.GONE);
                }
                ((Vh_ITEM) holder).mTv_amount.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTv_amount.setText("（起订量" + minimum + "）");
                ((Vh_ITEM) holder).mTv_amountTwo.setText("（起订量" + minimum + "）");

                ((Vh_ITEM) holder).mEditText.setEnabled(true);
                // The reduce button gets the #FFCCCCCC colour when the stored number equals the
                // minimum. The test is a string comparison, so "05" does not match "5". The add
                // handler below treats any colour other than #FF444444 as disabled.
                if (mData.get(position).getNumber().equals(minimum)) {
                    ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                } else {
                    ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FF444444"));
                }
                // The upper quantity limit is 9999, and the add button is set to #FFCCCCCC when
                // the stored number is exactly that string.
                if (mData.get(position).getNumber().equals("9999")) {
                    ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                } else {
                    ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FF444444"));
                }
                // The prefix for the purchased-count text. It stays "" for any type other than
                // "1", "2" or "3".
                str = "已购";

            } else if (type.equals("2")) {
                ((Vh_ITEM) holder).mImage_price.setVisibility(View.GONE);
                ((Vh_ITEM) holder).mImage_tag.setVisibility(View.VISIBLE);

                ((Vh_ITEM) holder).mEditText.setText("1");
                ((Vh_ITEM) holder).mEditText.setEnabled(false);
                ((Vh_ITEM) holder).mTv_price.setText("暂无金额");
                ((Vh_ITEM) holder).mTv_amount.setVisibility(View.INVISIBLE);
                ((Vh_ITEM) holder).mTv_amountTwo.setText("（起订量" + minimum + "）");
                ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                // Type "2" fixes the quantity at 1, disables the editor and sets both buttons to
                // #FFCCCCCC, so clicks on them are ignored by isColor.
                str = "已订制";
            }
            String color = "#666666";
            //已订制商品的参考数量按1显示
            if (type.equals("2")) {
                // The reference quantity is shown as 1 for type "2", which also affects the colour
                // comparison that follows.
                plan_purchase = "1";
            }

            // The purchased count uses #FF5050 when Util.compare puts buyed_nums below
            // plan_purchase. For example, buyed 3 against plan 10 gives #FF5050, while 10 against
            // 10 keeps #666666.
            if (Util.compare(buyed_nums, plan_purchase) < 0) {
                color = "#FF5050";
            }
            // Both parts are HTML font spans, joined and rendered through Html.fromHtml into one
            // TextView.
            String uses = "<font color='" + color + "'>" + str + buyed_nums + unit +"  </font>";
            String plan = "<font color='#999999'>（参考数量" + plan_purchase + unit + "）</font>";
            ((Vh_ITEM) holder).mTv_number.setText(Html.fromHtml(uses + plan));

            // Effectively final copies, so the listener classes below can capture the parsed
            // values.
            final String final_sid = sid;
            final String final_sku_status = sku_status;
            final String final_product_code = product_code;
            final String final_sku_code = sku_code;
            ((Vh_ITEM) holder).mSupplier_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The supplier header reacts only when the bean's sku_status flag is true.
                    // This matches the third icon set in that case further down.
                    if (bean.isSku_status()) {
                        // Toggles the supplier flag on this header row and applies the new state
                        // to the supplier's products. Products belong to a supplier when their
                        // getSupplier_eid equals this row's sid.
                        if (mData.get(position).isIs_supplierChoose()) {
                            //供应商被选中
                            mData.get(position).setIs_supplierChoose(false);
                            ((Vh_ITEM) holder).mSupplier_choose
                                    .setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                            //取消该供应商下所有商品的选中
                            for (int i = 0; i < mData.size(); i++) {
                                // Deselecting clears the choose flag on every product of the
                                // supplier, whatever its sku status.
                                if (mData.get(i).getType() == TYPE_ITEM &&
                                        final_sid.equals(mData.get(i).getSupplier_eid())) {
                                    mData.get(i).setChoose(false);
                                }
                            }

                        } else {
                            //供应商不被选中
                            mData.get(position).setIs_supplierChoose(true);
                            ((Vh_ITEM) holder).mSupplier_choose
                                    .setImageResource(R.drawable.activity_create_enterprise_xz);
                            //选中该供应商下所有有效商品
                            for (int i = 0; i < mData.size(); i++) {
                                // Selecting sets choose only on products whose string sku status
                                // is "1", so invalid products stay unselected.
                                if (mData.get(i).getType() == TYPE_ITEM &&
                                        final_sid.equals(mData.get(i).getSupplier_eid())
                                        && mData.get(i).getStr_sku_status().equals("1")) {
                                    mData.get(i).setChoose(true);
                                }
                            }

                        }
                        // Reports the change, then redraws the whole list so that every affected
                        // row's icon is updated.
                        mListener_refresh.onItem_refresh(position, "", "");
                        notifyDataSetChanged();
                    }
                }
            });
            ((Vh_ITEM) holder).mImage_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Products whose sku_status is not "1" ignore the click; they show the
                            // third icon set at the sku-status check below.
                            if (!final_sku_status.equals("1")) {
                                return;
                            }
                            if (mData.get(position).isChoose()) {
                                //商品被选中
                                mData.get(position).setChoose(false);
                                ((Vh_ITEM) holder).mImage_choose
                                        .setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                                //找到管理该商品的第一条记录，让第一条是未被选中状态
                                for (int i = 0; i < mData.size(); i++) {
                                    // Deselecting any product clears the supplier flag on that
                                    // supplier's top row, so the header no longer reads as fully
                                    // selected.
                                    if (mData.get(i).getType() == TYPE_ITEM &&
                                            mData.get(i).getSupplier_eid().equals(final_sid)
                                            && mData.get(i).isIs_top()) {
                                        mData.get(i).setIs_supplierChoose(false);
                                    }
                                }
                            } else {
                                //商品不被选中
                                mData.get(position).setChoose(true);
                                ((Vh_ITEM) holder).mImage_choose
                                        .setImageResource(R.drawable.activity_create_enterprise_xz);

                                // chosen_count is the number of selected items for this supplier
                                // and selectable_count is the number of valid items. When they are
                                // equal, every valid item is selected, so the header row is marked
                                // as selected too.
                                int chosen_count = 0, selectable_count = 0;
                                // Counts chosen and valid products for this supplier. For example,
                                // with three products of which two are valid, selecting the second
                                // valid one gives chosen 2 and selectable 2, so the header is
                                // marked.
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getType() == TYPE_ITEM &&
                                            mData.get(i).getSupplier_eid().equals(final_sid)) {
                                        if (mData.get(i).isChoose()) {
                                            chosen_count++;
                                        }
                                        if (mData.get(i).getStr_sku_status().equals("1")) {
                                            selectable_count++;
                                        }
                                    }
                                }

                                if (chosen_count == selectable_count) {
                                    //将管理这些商品的供应商的数据都改为被选中
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (mData.get(i).getType() == TYPE_ITEM &&
                                                mData.get(i).getSupplier_eid().equals(final_sid)
                                                && mData.get(i).isIs_top()) {
                                            mData.get(i).setIs_supplierChoose(true);
                                        }
                                    }

                                }
                            }
                            // Reports the change and redraws every row, as the supplier header
                            // handler does.
                            mListener_refresh.onItem_refresh(position, "", "");
                            notifyDataSetChanged();
                        }
                    }
            );

            // Only the row flagged is_top shows the supplier header, so each supplier group has
            // one header, on its first product.
            if (bean.isIs_top()) {
                ((Vh_ITEM) holder).mLiner_supplier.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mSupplier_name.setText(supplier_name);
                // The header icon has three states: selected, unselected, or the third icon when
                // the bean's sku_status flag is false.
                if (bean.isSku_status()) {
                    if (mData.get(position).isIs_supplierChoose()) {
                        ((Vh_ITEM) holder).mSupplier_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
                    } else {
                        ((Vh_ITEM) holder).mSupplier_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    }
                } else {
                    ((Vh_ITEM) holder).mSupplier_choose.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                }
            } else {
                ((Vh_ITEM) holder).mLiner_supplier.setVisibility(View.GONE);
            }

            // A sku_status of "1" means the product can be chosen. Any other value shows the
            // failure overlay and the third icon.
            if (sku_status.equals("1")) {
                ((Vh_ITEM) holder).mRelative_failure.setVisibility(View.GONE);
                if (mData.get(position).isChoose()) {
                    ((Vh_ITEM) holder).mImage_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
                } else {
                    ((Vh_ITEM) holder).mImage_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                }
            } else {
                ((Vh_ITEM) holder).mRelative_failure.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mImage_choose.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
            }

            // The divider view is visible only on rows flagged is_end.
            if (bean.isIs_end()) {//是否需要隐藏下面的分割线
                ((Vh_ITEM) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((Vh_ITEM) holder).mView.setVisibility(View.GONE);
            }

            ((Vh_ITEM) holder).mTv_reduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Whether the button is enabled is read from its text colour.
                            // Integer.toHexString(0xFF444444) gives "ff444444", so the check
                            // passes only when the colour was last set to #FF444444.
                            if (isColor(((Vh_ITEM) holder).mTv_reduce, "ff444444")) {
                                String trim = ((Vh_ITEM) holder).mEditText.getText().toString().trim();
                                // The value is parsed from the editor's trimmed text. A value of 1
                                // or less shows a toast and is left unchanged.
                                int value = Integer.parseInt(trim);
                                if (value <= 1) {
                                    Util.showToast(mContext, "采购数量必须为正整数");
                                    return;
                                }
                                // The setText fires the TextWatcher, which clamps the stored value
                                // to the minimum. For example, with minimum 5, text "6" becomes
                                // "5", the watcher sets reduce to #FFCCCCCC, and the next click is
                                // ignored.
                                value = value - 1;
                                ((Vh_ITEM) holder).mEditText.setText("" + value);
                            }
                        }
                    }
            );

            ((Vh_ITEM) holder).mTv_add.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  if (isColor(((Vh_ITEM) holder).mTv_add, "ff444444")) {
                                                                      String trim = ((Vh_ITEM) holder).mEditText.getText().toString().trim();
                                                                      // An empty editor counts as 1, so one click on add
                                                                      // shows 2.
                                                                      int value = Integer.parseInt(trim.equals("") ? "1" : trim);
                                                                      // At 9999 or above, a toast is shown and the text is
                                                                      // left unchanged.
                                                                      if (value >= 9999) {
                                                                          Util.showToast(mContext, "最多只能买9999件");
                                                                          return;
                                                                      }
                                                                      value = value + 1;
                                                                      ((Vh_ITEM) holder).mEditText.setText("" + value);
                                                                  }
                                                              }
                                                          }
            );
            // A minimum that is not a number becomes 0. Since empty or "0" input is already
            // replaced by 1, the lower clamp then has no effect.
            int integer = 0;
            try {
                integer = Integer.parseInt(minimum);
            } catch (NumberFormatException e) {

            }
            final int int_minimum = integer;
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trim = s.toString();
                    // Empty or "0" is treated as 1 for the stored value only; the editor text
                    // itself is not rewritten here.
                    if (trim.equals("") || trim.equals("0")) {
                        trim = "1";
                    }
                    int integer = Integer.parseInt(trim);
                    // Values of 9999 or more are stored as 9999, and the add button is set to
                    // #FFCCCCCC.
                    if (integer >= 9999) {
                        ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                        integer = 9999;
                    } else {
                        ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FF444444"));
                    }

                    // Values below the minimum are raised to it. With minimum 5, typing 3 stores
                    // "5" while the box still shows 3 until focus leaves.
                    if (integer < int_minimum) {
                        integer = int_minimum;
                    }

                    // Reduce is set to #FFCCCCCC at the minimum or at 1.
                    if (integer == int_minimum || integer == 1) {
                        ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                    } else {
                        ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FF444444"));
                    }
                    //保存这个采购数量，
                    mData.get(position).setNumber(integer + "");
                }
            };
            ((Vh_ITEM) holder).mEditText.addTextChangedListener(textWatcher);
            //将添加的监听器保存起来，下一次绑定时如果存在就先将它删除掉，避免同一个EditText重复添加监听器
            ((Vh_ITEM) holder).mEditText.setTag(textWatcher);
            ((Vh_ITEM) holder).mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When focus leaves, the watcher's clamps are applied again, this time with
                    // toasts. The editor is then rewritten with the clamped value, which fires the
                    // watcher once more with that same value.
                    if (!hasFocus) {
                        String trim = ((Vh_ITEM) holder).mEditText.getText().toString().trim();
                        if (trim.equals("") || trim.equals("0")) {
                            Util.showToast(mContext, "采购数量必须为正整数");
                            trim = "1";
                        }
                        int integer = Integer.parseInt(trim);
                        if (integer >= 9999) {
                            Util.showToast(mContext, "最多只能买9999件");
                            ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FFCCCCCC"));
                            integer = 9999;
                        } else {
                            ((Vh_ITEM) holder).mTv_add.setTextColor(Color.parseColor("#FF444444"));
                        }

                        if (integer < int_minimum) {
                            Util.showToast(mContext, "采购数量不能小于起订量");
                            integer = int_minimum;
                        }

                        if (integer == int_minimum || integer == 1) {
                            ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FFCCCCCC"));
                        } else {
                            ((Vh_ITEM) holder).mTv_reduce.setTextColor(Color.parseColor("#FF444444"));
                        }
                        ((Vh_ITEM) holder).mEditText.setText("" + integer);
                    }
                }
            });

            ((Vh_ITEM) holder).mHot_spots_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both touch areas report this row's position together with the product code
                    // and SKU code parsed from its JSON.
                    mListener.onItemClick(position, final_product_code, final_sku_code);
                }
            });

            ((Vh_ITEM) holder).mHot_spots_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, final_product_code, final_sku_code);
                }
            });

            // Only "RW" shows the selection icons and the quantity and price editor. Every other
            // value shows just the minimum-order text.
            if (auth.equals("RW")) {
                ((Vh_ITEM) holder).mSupplier_choose.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mImage_choose.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mLinearEdit.setVisibility(View.VISIBLE);//数量选择+金额
                ((Vh_ITEM) holder).mTv_amountTwo.setVisibility(View.GONE);//起订量
            } else {
                ((Vh_ITEM) holder).mSupplier_choose.setVisibility(View.GONE);
                ((Vh_ITEM) holder).mImage_choose.setVisibility(View.GONE);
                ((Vh_ITEM) holder).mLinearEdit.setVisibility(View.GONE);
                ((Vh_ITEM) holder).mTv_amountTwo.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof Vh_QTZY) {
            // The footer title counts only the res_data entries whose type is 1, not the whole
            // list.
            int count = 0;
            for (int i = 0; i < res_data.size(); i++) {
                if (res_data.get(i).getType() == 1) {
                    count++;
                }
            }
            ((Vh_QTZY) holder).mTextView.setText("其他资源（" + count + "）");

            // The nested list is refilled on every bind. Its two callbacks are forwarded through
            // this adapter's listeners, using the two setOnItemClickListener overloads.
            mAdapter.updataList(res_data, global_id, auth);
            mAdapter.setOnItemClickListener(new Commodity_Other_resources_adapter.OnItemClickListener_refresh() {
                @Override
                public void onItem_refresh(int position, String toastMsg, String goodsCode) {
                    mListener_refresh.onItem_refresh(position, toastMsg, goodsCode);
                }
            });

            mAdapter.setOnItemClickListener(new Commodity_Other_resources_adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String product_code, String uu_code) {
                    mListener.onItemClick(position, product_code, uu_code);
                }
            });
        }
    }


    /**
     * 判断 这两个颜色是否相同
     *
     * @param mTextView  要去掌握那个控件的颜色
     * @param paramColor 你自己指定的颜色
     * @return
     */
    public boolean isColor(TextView mTextView, String paramColor) {
        // Integer.toHexString gives lowercase hex with no '#' and no leading zeros, so paramColor
        // must be written in that form, for example "ff444444".
        String currentcolor = Integer.toHexString(mTextView.getCurrentTextColor());
        if (paramColor.equals(currentcolor)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getItemCount() {
        // The list is null until updataList is first called, which shows an empty list.
        return mData == null ? 0 : mData.size();
    }


    /**
     * 返回样式标示
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, so beans must use the four codes above.
        return mData.get(position).getType();
    }


    public interface OnItemClickListener {
        void onItemClick(int position, String product_code, String sku_code);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    public interface OnItemClickListener_refresh {
        /**
         * Every call made in this file's own handlers passes the position with two empty strings.
         * The nested adapter's values are passed on unchanged.
         */
        void onItem_refresh(int position, String toastMsg, String goodsCode);
    }

    /**
     * An overload chosen by the argument's interface type. This one sets the refresh listener, not
     * the click listener.
     */
    public void setOnItemClickListener(OnItemClickListener_refresh mListener) {
        this.mListener_refresh = mListener;
    }


    public class Vh_TITLE extends RecyclerView.ViewHolder {
        TextView mTextView;

        public Vh_TITLE(View inflate) {
            super(inflate);
            mTextView = (TextView) inflate.findViewById(R.id.commodity_list_adapter_title_text);
        }
    }

    public class Vh_XMXX extends RecyclerView.ViewHolder {

        TextView mTv_name, mTv_plan_start, mTv_actual_start, mTv_plan_end, mTv_address;

        public Vh_XMXX(View inflate) {
            super(inflate);
            mTv_name = (TextView) inflate.findViewById(R.id.commodity_list_adapter_xmxx_name);
            mTv_plan_start = (TextView) inflate.findViewById(R.id.commodity_list_adapter_xmxx_plan_start);
            mTv_actual_start = (TextView) inflate.findViewById(R.id.commodity_list_adapter_xmxx_actual_start);
            mTv_plan_end = (TextView) inflate.findViewById(R.id.commodity_list_adapter_xmxx_plan_end);
            mTv_address = (TextView) inflate.findViewById(R.id.commodity_list_adapter_xmxx_address);
        }
    }

    public class Vh_ITEM extends RecyclerView.ViewHolder {

        LinearLayout mLiner_supplier;
        ImageView mImage_choose, mSupplier_choose,mImage;

        TextView mSupplier_name;
        TextView mTv_name, mTv_type, mTv_number, mTv_day, mTv_purchasing_time,
                mTv_use_time, mTv_price,mTv_price_two, mTv_amount, mTv_reduce, mTv_add;

        ImageView mImage_tag, mImage_price;
        EditText mEditText;
        View mView;
        RelativeLayout  mRelative_failure;

        View mHot_spots_view;//使整个item布局点击有效
        RelativeLayout mHot_spots_relative;

        LinearLayout mLinearEdit;//商品编辑框
        TextView mTv_amountTwo;//未处于编辑状态是起订量

        public Vh_ITEM(View inflate) {
            super(inflate);
            mLiner_supplier = (LinearLayout) inflate.findViewById(R.id.commodity_list_adapter_item_supplier);
            mSupplier_choose = (ImageView) inflate.findViewById(R.id.commodity_list_adapter_item_supplier_choose);
            mSupplier_name = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_supplier_name);
            mImage_choose = (ImageView) inflate.findViewById(R.id.commodity_list_adapter_item_choose);
            mImage = (ImageView) inflate.findViewById(R.id.commodity_list_adapter_item_image);
            mImage_tag = (ImageView) inflate.findViewById(R.id.commodity_list_adapter_item_tag);
            mTv_name = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_name);
            mTv_type = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_type);
            mTv_number = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_number);
            mTv_day = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_day);
            mTv_purchasing_time = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_purchasing_time);
            mTv_use_time = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_use_time);
            mTv_price = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_price);
            mTv_price_two = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_price_two);
            mImage_price = (ImageView) inflate.findViewById(R.id.commodity_list_adapter_item_price_image);
            mTv_amount = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_amount);
            mTv_reduce = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_reduce);
            mEditText = (EditText) inflate.findViewById(R.id.commodity_list_adapter_item_editText);
            mTv_add = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_add);
            mView = (View) inflate.findViewById(R.id.commodity_list_adapter_item_view);
            mRelative_failure = (RelativeLayout) inflate.findViewById(R.id.commodity_list_adapter_item_failure_relative);
            mHot_spots_view = (View) inflate.findViewById(R.id.commodity_list_adapter_item_hot_spots_view);
            mHot_spots_relative = (RelativeLayout) inflate.findViewById(R.id.commodity_list_adapter_item_hot_spots_relative);
            mLinearEdit = (LinearLayout) inflate.findViewById(R.id.commodity_list_adapter_item_linear);
            mTv_amountTwo = (TextView) inflate.findViewById(R.id.commodity_list_adapter_item_amount_two);
        }
    }

    public class Vh_QTZY extends RecyclerView.ViewHolder {
        TextView mTextView;
        RecyclerView mRecycler;
        View mView;

        public Vh_QTZY(View inflate) {
            super(inflate);
            mTextView = (TextView) inflate.findViewById(R.id.commodity_list_adapter_qtzy_text);
            mRecycler = (RecyclerView) inflate.findViewById(R.id.commodity_list_adapter_qtzy_recycler);
            mView = (View) inflate.findViewById(R.id.commodity_list_adapter_qtzy_view);

            // The nested list cannot scroll on its own, so its rows move with the outer list.
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecycler.setLayoutManager(manager);
            // As an inner class, the holder reads the outer global_id and auth at construction
            // time. The nested adapter starts with a null list and is filled when the footer
            // binds.
            mAdapter = new Commodity_Other_resources_adapter(mContext);
            mAdapter.updataList(null, global_id, auth);
            mRecycler.setAdapter(mAdapter);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The spacer's height is taken from recycler_height as it stands when the holder is
            // created.
            layoutParams.height = recycler_height;
            mView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reduces a date-time or date-only string to year, month and day. It returns "" for "null",
     * empty or unparseable input, so bound fields show blank.
     */
    public static String conversion_time(String date) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mSimpleDateFormat_two = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        if (date.equals("null") || date.equals("")) {
            return "";
        }
        // The full date-time pattern is tried first, then the date-only pattern. Failing both
        // returns "", so the Calendar code below always gets a parsed date.
        try {
            date1 = mSimpleDateFormat.parse(date);
        } catch (ParseException e) {
            try {
                date1 = mSimpleDateFormat_two.parse(date);
            } catch (ParseException e1) {
                return "";
            }
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date1);
        int mYear = mCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1.
        int mMonth = mCalendar.get(Calendar.MONTH) + 1;//获取月份
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);//获取天数
        // Month and day are passed through Util.hour before being joined with '-'.
        return mYear + "-" + Util.hour(mMonth) + "-" + Util.hour(mDay);
    }
}
