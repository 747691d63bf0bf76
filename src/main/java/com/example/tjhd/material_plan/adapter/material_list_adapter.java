/*
 * Binds each material_item_data to a row that shows product details parsed from its JSON, an
 * editable quantity with plus and minus buttons, a remark field, a delete button and price lines.
 * Edits are written back into the same data objects. The quantity watcher stores a two-decimal
 * quantity and recomputes totals, the remark watcher stores the remark, and delete removes the
 * item from the list and from the shared selection map in Select_material_Activity. Quantity
 * changes, deletions and brand or supplier requests are all reported to the single
 * OnItemClickListener, so a listener must be set before the user interacts with rows.
 */
package com.example.tjhd.material_plan.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.material_plan.constructor.material_item_data;
import com.example.tjhd.material_plan.constructor.material_price_text;
import com.example.tjhd.material_plan.new_material.Select_material_Activity;
import com.example.tjhd_hy.project.utils.ToastUi;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class material_list_adapter extends RecyclerView.Adapter<material_list_adapter.Viewholder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, so a deletion here also shrinks the list the caller
     * passed in. It is only set by updataList and stays null until then.
     */
    private ArrayList<material_item_data> mData;
    private OnItemClickListener mListener;
    /**
     * Shared formatter for quantities and totals: always two decimals and at least one integer
     * digit, e.g. 0.5 becomes "0.50". DecimalFormat rounds half-even by default.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public material_list_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced with an empty one so counting and binding never see null; every row
     * is then rebound.
     */
    public void updataList(ArrayList<material_item_data> beans) {
        if (beans == null) {
            beans = new ArrayList<material_item_data>();
        }
        this.mData = beans;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent to get its layout params without attaching, since
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_material_list, viewGroup, false);
        Viewholder viewHodler = new Viewholder(view);
        return viewHodler;
    }

    /**
     * type is empty for quantity edits and deletions, "选择品牌" for a brand request and "选择供应商" for a
     * supplier request. Only the last two fill the remaining arguments.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String type, String id, String gg, String unit, String brand, String vendor, String ratio);
    }

    @Override

    public void onBindViewHolder(final Viewholder holder, final int position) {
        //判断其中是否有TextWatcher
        if (holder.mEdittext.getTag() != null && holder.mEdittext.getTag() instanceof TextWatcher) {
            // Recycled holders still carry the watchers of the item they showed before. Removing
            // them first stops the setText calls below from writing this row's values into another
            // item's data.
            holder.mEdittext.removeTextChangedListener((TextWatcher) holder.mEdittext.getTag());
        }
        if (holder.mTv_remark.getTag() != null && holder.mTv_remark.getTag() instanceof TextWatcher) {
            holder.mTv_remark.removeTextChangedListener((TextWatcher) holder.mTv_remark.getTag());
        }

        final material_item_data data = mData.get(position);

        String tag = data.getTag();

        String product_name = "";
        String stander = "";
        String unit = "";
        String trade_price = "";
        String id = "";
        String vendorId = "";
        String product_id = "";
        String can_select_brand = "";
        String ratio = "";


        // A missing key outside the two inner try blocks ends parsing, so every later field keeps
        // its empty default. For example, a missing "id" also empties supplier_eid and
        // can_select_brand, which shows the supplier row and hides the brand row below.
        try {
            JSONObject obj = new JSONObject(data.getJson());
            product_name = obj.getString("product_name");
            stander = obj.getString("stander");
            // Prefers commodity_unit and falls back to unit; if both are absent, the outer catch
            // ends parsing.
            try {
                unit = obj.getString("commodity_unit");
            } catch (JSONException e) {
                unit = obj.getString("unit");
            }
            // a missing price leaves it empty and the remaining fields are still read
            try {
                // Rows tagged "确认信息" read trade_price_origin; all other rows read trade_price.
                if (tag.equals("确认信息")) {
                    trade_price = obj.getString("trade_price_origin");
                } else {
                    trade_price = obj.getString("trade_price");
                }
            } catch (JSONException e) {
            }
            id = obj.getString("id");
            vendorId = obj.getString("supplier_eid");
            product_id = obj.getString("product_id");
            can_select_brand = obj.getString("can_select_brand");
            ratio = obj.getString("ratio");
        } catch (JSONException e) {

        }

        // Final copies so the listeners and the watcher created below can capture the parsed
        // values.
        final String Trade_price = trade_price;
        final String Choose_id = id;
        final String Choose_unit = unit;
        final String Product_id = product_id;
        final String Stander = stander;
        final String Ratio = ratio;

        holder.mTv_name.setText(product_name);
        holder.mTv_brand_name.setText(data.getBrand_name());
        holder.mTv_model.setText(data.getModel());
        holder.mTv_gg.setText(stander);
        holder.mTv_gys.setText(data.getManufacturer());
        holder.mTv_unit.setText(unit);
        // Set before the new watcher is attached, so filling the field neither stores a number nor
        // calls the listener.
        holder.mEdittext.setText(Util.keepDecimal(data.getNumber()));


        String budget_price_tax = data.getBudget_price_tax();
        String origin_price = data.getOrigin_price();

        // The price lines need both a trade price and a budget price. Without them the price and
        // line-total views turn INVISIBLE and keep their space, while the title is removed with
        // GONE.
        if (trade_price.equals("") || budget_price_tax.equals("")) {
            holder.mTv_budget_price_tax.setVisibility(View.INVISIBLE);
            holder.mTv_budget_price_tax_title.setVisibility(View.GONE);
            holder.mTv_budget_price_tax_he.setVisibility(View.INVISIBLE);
        } else {
            holder.mTv_budget_price_tax.setVisibility(View.VISIBLE);
            holder.mTv_budget_price_tax_title.setVisibility(View.VISIBLE);
            holder.mTv_budget_price_tax_he.setVisibility(View.VISIBLE);

            material_price_text.price_text(context.getResources().getString(R.string.rmb), Util.keepDecimal(origin_price), context.getResources().getString(R.string.rmb) + " " + Util.keepDecimal(budget_price_tax), false, holder.mTv_budget_price_tax, context, "");

            // The line total is budget_price_tax times the quantity, e.g. 12.5 and "3.00" give
            // "37.50". If either value fails to parse, "0.00" is shown instead.
            double number2 = 0.00;
            String istext;
            try {//输入值
                double b = Double.parseDouble(budget_price_tax);
                double a = Double.parseDouble(data.getNumber());
                number2 = Util.mul(b, a);
                istext = df.format(number2); //保留两位小数点
            } catch (NumberFormatException nfe) {
                istext = "0.00";
            }
            material_price_text.price_text(context.getResources().getString(R.string.rmb), Util.keepDecimal(data.getTotal_price()), " 合价:" + context.getResources().getString(R.string.rmb) + " " + istext, true, holder.mTv_budget_price_tax_he, context, "");
        }


        holder.mTv_remark.setText(data.getRemark());

        // A one-element array lets the watcher's methods share a mutable flag: onTextChanged sets
        // it and afterTextChanged reads it. It is only recomputed while the text contains a dot.
        final boolean[] substring = new boolean[1];

        final TextWatcher quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Flags text with three or more characters after the last dot. For "1.234" the
                // length is 5 minus 1, i.e. 4, so the flag is set; "1.23" gives 3 and clears it.
                if (charSequence.toString().contains(".")) {
                    int length = charSequence.length() - charSequence.toString().lastIndexOf(".");
                    if (length >= 4) {
                        substring[0] = true;
                    } else {
                        substring[0] = false;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                String str = editable.toString();
                // An empty field counts as quantity 1 and a leading dot gets a zero prefix, so
                // parsing succeeds. The stored number is the formatted value, e.g. "1.5" is stored
                // as "1.50".
                if (str.equals("")) {
                    str = "1";
                } else if (str.startsWith(".")) {
                    str = "0" + str;
                }
                double number = Double.parseDouble(str);
                String istext = df.format(number);//保留两位小数点
                data.setNumber(istext);
                // Totals are recomputed only when both a trade price and an origin price exist.
                // With quantity 3, origin price 10 and budget price 12.5, total_price becomes
                // "30.00" and the shown line total "37.50".
                if (!Trade_price.equals("")&&!origin_price.equals("")) {
                    double number1 = Util.mul(number, Double.parseDouble(origin_price));

                    String istext1 = df.format(number1);

                    data.setTotal_price(istext1);

                    double b = budget_price_tax.equals("") ? 0 : Double.parseDouble(budget_price_tax);//含税预算单价

                    double number2 = Util.mul(number, b);


                    String istext2 = df.format(number2); //保留两位小数点

                    material_price_text.price_text(context.getResources().getString(R.string.rmb), istext1, " 合价:" + context.getResources().getString(R.string.rmb) + " " + istext2, true, holder.mTv_budget_price_tax_he, context, "");
                }

                //去除多余输入和小数点
                if (substring[0]) {
                    // Drops the last character, e.g. "1.234" becomes "1.23". This setText fires
                    // the watcher again with the shorter text, which clears the flag and stores
                    // the value once more.
                    holder.mEdittext.setText(editable.toString().substring(0, editable.toString().length() - 1));//减一
                    holder.mEdittext.setSelection(holder.mEdittext.getText().length());//光标在最后
                }
                // A leading dot is rewritten as "0." in the field itself. The cursor is then moved
                // to the end so typing continues after the last character.
                if (editable.toString().startsWith(".")) {
                    holder.mEdittext.setText("0" + editable);
                    holder.mEdittext.setSelection(holder.mEdittext.getText().length());//光标在最后
                }


                // Reports every quantity change with an empty type, using the position captured at
                // bind time.
                mListener.onItemClick(position, "", "", "", "", "", "", "");
            }
        };

        holder.mEdittext.addTextChangedListener(quantityWatcher);
        holder.mEdittext.setTag(quantityWatcher);

        holder.mJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds 1 to the current text. An empty field counts as 1, as the stored quantity does.
                String jiaString = holder.mEdittext.getText().toString().trim();
                double edittxt = Util.add(Double.parseDouble(jiaString.equals("") ? "1" : jiaString), Double.parseDouble("1"));
                String formatted = df.format(edittxt);
                // The new text fires the quantity watcher, which stores the number and updates the
                // totals.
                holder.mEdittext.setText(Util.keepDecimal(formatted));
            }
        });

        holder.mJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etString = holder.mEdittext.getText().toString().trim();
                if (etString.equals("")) {
                    return;
                }
                // Decrements only when the value is at least 2, so the minus button never goes
                // below 1. For example, 2.5 becomes 1.5, but 1.5 stays unchanged.
                BigDecimal current = new BigDecimal(Double.parseDouble(etString));
                BigDecimal two = new BigDecimal(2);
                int value = current.compareTo(two);
                if (value < 0) {
                    return;
                }
                double edittxt = Util.sub(Double.parseDouble(etString), Double.parseDouble("1"));
                String formatted = df.format(edittxt);

                holder.mEdittext.setText(Util.keepDecimal(formatted));
            }
        });


//        remark
        final TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores every remark edit straight into the item, without a listener callback.
                data.setRemark(s.toString());
            }
        };
        holder.mTv_remark.addTextChangedListener(remarkWatcher);
        holder.mTv_remark.setTag(remarkWatcher);
        holder.mImage_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception while clearing the shared selection map is swallowed, so the
                    // row is still deleted.
                    remove_map(Choose_id);
                } catch (Exception e) {

                }

                // Uses the position captured at bind time. notifyDataSetChanged then rebinds every
                // row, so each row's listeners capture its new position.
                mData.remove(position);
                notifyDataSetChanged();
                mListener.onItemClick(position, "", "", "", "", "", "", "");
            }
        });


        // Rows tagged "确认信息" hide both selectors. Otherwise the supplier selector shows only when
        // supplier_eid is empty, and the brand selector only when can_select_brand is the string
        // "true".
        if (tag.equals("确认信息")) {
            holder.mLinear_gys.setVisibility(View.GONE);
            holder.mLinear_brand_name.setVisibility(View.GONE);

        } else {
            if (vendorId.equals("")) {
                holder.mLinear_gys.setVisibility(View.VISIBLE);
            } else {
                holder.mLinear_gys.setVisibility(View.GONE);
            }
            if (can_select_brand.equals("true")) {
                holder.mLinear_brand_name.setVisibility(View.VISIBLE);
            } else {
                holder.mLinear_brand_name.setVisibility(View.GONE);
            }
        }

        holder.mLinear_brand_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the product id, spec, unit, ratio and the item's current brand and
                // manufacturer, so the listener has what it needs for the brand choice.
                mListener.onItemClick(position, "选择品牌", Product_id, Stander, Choose_unit, data.getBrand_name(), data.getManufacturer(), Ratio);

            }
        });

        holder.mLinear_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A supplier can only be requested after the item has a brand; otherwise a toast
                // asks for a brand first.
                if (data.getBrand_name().equals("")) {
                    ToastUi.getToastEmail().ToastShow_textview(context, null, "请先选择品牌");
                    return;
                }
                mListener.onItemClick(position, "选择供应商", Product_id, Stander, Choose_unit, data.getBrand_name(), data.getManufacturer(), Ratio);
            }
        });


    }

    /**
     * Removes the entry keyed by id from the shared static selection map, then recurses on that
     * entry's "pid", so a chain of linked entries is removed. Recursion stops at the first id not
     * in the map, or at an entry whose JSON has no "pid".
     */
    private void remove_map(String id) {
        material_item_data data = Select_material_Activity.mDatas_select_public.remove(id);
        if (data != null) {
            try {
                remove_map(new JSONObject(data.getJson()).getString("pid"));
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // mData is only set by updataList, so updataList must run before the RecyclerView asks for
        // a count.
        return mData.size();
    }

    /**
     * Looks up a row's views once per inflated layout. The remark field is an EditText so the
     * remark watcher can attach to it.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        ImageView mImage_delete;
        TextView mTv_brand_name;
        TextView mTv_model;
        TextView mTv_gg;
        TextView mTv_gys;
        TextView mTv_unit;
        TextView mTv_budget_price_tax_title;
        TextView mTv_budget_price_tax;
        TextView mJian;
        EditText mEdittext;
        TextView mJia;
        EditText mTv_remark;
        TextView mTv_budget_price_tax_he;
        LinearLayout mLinear_brand_name;
        LinearLayout mLinear_gys;

        public Viewholder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_material_list_name);
            mImage_delete = itemView.findViewById(R.id.adapter_material_list_delete);
            mTv_brand_name = itemView.findViewById(R.id.adapter_material_list_brand_name);
            mTv_model = itemView.findViewById(R.id.adapter_material_list_model);
            mTv_gg = itemView.findViewById(R.id.adapter_material_list_gg);
            mTv_gys = itemView.findViewById(R.id.adapter_material_list_gys);
            mTv_unit = itemView.findViewById(R.id.adapter_material_list_unit);
            mTv_budget_price_tax = itemView.findViewById(R.id.adapter_material_list_budget_price_tax);
            mTv_budget_price_tax_title = itemView.findViewById(R.id.adapter_material_list_budget_price_tax_title);
            mJian = itemView.findViewById(R.id.adapter_material_list_jian);
            mEdittext = itemView.findViewById(R.id.adapter_material_list_edittext);
            mJia = itemView.findViewById(R.id.adapter_material_list_jia);
            mTv_remark = itemView.findViewById(R.id.adapter_material_list_content);
            mTv_budget_price_tax_he = itemView.findViewById(R.id.adapter_material_list_budget_price_tax_he);
            mLinear_brand_name = itemView.findViewById(R.id.adapter_material_list_brand_name_linear);
            mLinear_gys = itemView.findViewById(R.id.adapter_material_list_gys_linear);

        }
    }
}
