/*
 * Shows a material picker as a flat RecyclerView list built from nested JSON. Category rows can
 * expand and collapse, and product rows carry an editable quantity. Expanding a category inserts
 * its direct children into items right after it, and collapsing removes its whole subtree by id.
 * Checked entries live in mDatas_select, a map keyed by category type_id or product id that is
 * shared by reference with the caller. Checking a category recursively adds every descendant.
 * Quantity edits are formatted to two decimals, the total is recomputed, the result is mirrored
 * into the map and mListener2 is told. updataList must run before rows are bound, and mListener2
 * is invoked without a null check.
 */
package com.example.tjhd.material_plan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.material_plan.constructor.Select_material;
import com.example.tjhd.material_plan.constructor.material_item_data;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Select_material_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by Select_material.getType through getItemViewType;
     * onCreateViewHolder maps 2 to a category row and 3 to a product row.
     */
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_FOOTER = 3;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickListener mListener;
    private OnItemClickListener2 mListener2;
    /**
     * Visible rows in display order. The children of an expanded category sit directly after it,
     * so list positions shift whenever a category opens or closes.
     */
    private ArrayList<Select_material> items;
    /**
     * Keys are a category type_id or a product id, in one shared key space. Each value's type
     * string, 分类 or 商品, tells the two apart.
     */
    private Map<String, material_item_data> mDatas_select;//已经选中的

    /**
     * Always prints two decimals and at least one integer digit, so 0.5 gives "0.50" and 3 gives
     * "3.00".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public Select_material_Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null arguments become empty containers. Both references are stored as given, not copied, so
     * the caller sees every later selection change in its own map.
     */
    public void updataList(ArrayList<Select_material> mItems, Map<String, material_item_data> mDatas_select) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        if (mDatas_select == null) {
            mDatas_select = new LinkedHashMap<>();
        }
        this.items = mItems;
        this.mDatas_select = mDatas_select;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_material_title_adapter, parent, false);
            TITLEViewHolder tiTleViewHolder = new TITLEViewHolder(view);
            return tiTleViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_material, parent, false);
            FootViewHolder tiTleViewHolder = new FootViewHolder(view);
            return tiTleViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TITLEViewHolder) {
            // A category row's JSON is expected to hold name, type_id and a children array.
            final Select_material mSelect_material = items.get(position);
            if (mSelect_material.isIsview()) {
                ((TITLEViewHolder) holder).mTop_view.setVisibility(View.VISIBLE);
            } else {
                ((TITLEViewHolder) holder).mTop_view.setVisibility(View.GONE);
            }

            // The arrow is turned 180 degrees while the category is expanded.
            if (mSelect_material.isShow()) {
                ((TITLEViewHolder) holder).mImage_xia.setRotation(180);
            } else {
                ((TITLEViewHolder) holder).mImage_xia.setRotation(0);
            }
            // Indentation in pixels. Each child row gets its parent's width plus 37dp, so with a
            // root at 0 a child sits at 37dp and a grandchild at 74dp.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ((TITLEViewHolder) holder).mLeft_view.getLayoutParams();
            params1.width = mSelect_material.getLeft_number();
            ((TITLEViewHolder) holder).mLeft_view.setLayoutParams(params1);

            JSONObject jsonObject = null;
            String name = "";
            String type_id = "";
            JSONArray children = null;
            // Parsing stops at the first missing key, and any later fields keep their defaults.
            // For example, a missing type_id leaves children null, and the next step turns that
            // into an empty array.
            try {
                jsonObject = new JSONObject(mSelect_material.getJson());
                name = jsonObject.getString("name");
                type_id = jsonObject.getString("type_id");
                children = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
            }
            if (children == null) {
                children = new JSONArray();
            }

            ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // The checkbox shows as checked when the row's type_id is present as a key, whatever
            // the stored entry's type.
            for (String s : mDatas_select.keySet()) {
                if (s.equals(type_id)) {
                    ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    break;
                }
            }

            ((TITLEViewHolder) holder).mTv_name.setText(name);
            // Copies for the anonymous listener. The bind-time position is captured too, and the
            // full refresh after each click rebinds rows with current positions.
            JSONArray finalChildren = children;
            ((TITLEViewHolder) holder).mImage_xia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelect_material.isShow()) {//展开
                        mSelect_material.setShow(false);
                        // Drops every descendant row of this category from items, not only its
                        // direct children.
                        removeObj(finalChildren, "items");
                    } else {//关闭
                        mSelect_material.setShow(true);
                        // Child i is inserted at position + i + 1, so the children appear in JSON
                        // order right under this row.
                        for (int i = 0; i < finalChildren.length(); i++) {
                            JSONObject jsonObject2 = null;
                            String id = "";
                            String type_id = "";
                            double total_price = 0;
                            String trade_price = "";
                            String number = "";
                            // A child counts as a product only if both id and product_quantity are
                            // readable, while trade_price is optional. If either required key is
                            // missing, the catch treats the child as a category.
                            try {
                                jsonObject2 = finalChildren.getJSONObject(i);
                                id = jsonObject2.getString("id");
                                try {
                                    trade_price = jsonObject2.getString("trade_price");
                                } catch (JSONException e) {
                                }
                                number = jsonObject2.getString("product_quantity");
                                if (!trade_price.equals("")) {
                                    // With trade_price "12.5" and quantity "4" the total is 50.0.
                                    // It is later stored as the Double text "50.0", not in the
                                    // two-decimal format.
                                    total_price = Util.mul(Double.parseDouble(trade_price), Double.parseDouble(number));
                                }

                            } catch (JSONException e) {
                                // 没有商品 id 的是分类
                                try {
                                    type_id = jsonObject2.getString("type_id");
                                } catch (JSONException ex) {
                                }
                                // The value wu marks the child as a category for the branch below.
                                String wu = "wu";
                                id = wu;
                            }

                            if (jsonObject2 != null) {
                                if (id.equals("wu")) {
                                    // A category child becomes a collapsed title row keyed by its
                                    // type_id, or by "" when that key is missing.
                                    Select_material select_material = new Select_material(TYPE_TITLE, jsonObject2.toString(), false, false, type_id, mSelect_material.getLeft_number() + Util.dip2px(mContext, 37));
                                    items.add(position + i + 1, select_material);
                                } else {
                                    String total_price_text = "";
                                    if (!trade_price.equals("")) {
                                        total_price_text = total_price + "";
                                    } else {
                                        total_price_text = "";
                                    }
                                    // A product child becomes a quantity row. Its
                                    // material_item_data starts with the JSON quantity and
                                    // computed total, and the edit box binds to it.
                                    Select_material select_material = new Select_material(TYPE_FOOTER, jsonObject2.toString(), false, false, id, mSelect_material.getLeft_number() + Util.dip2px(mContext, 37),
                                            new material_item_data(jsonObject2.toString(), number, total_price_text));
                                    items.add(position + i + 1, select_material);
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            JSONArray finalChildren1 = children;
            JSONObject finalJsonObject = jsonObject == null ? new JSONObject() : jsonObject;
            String finalType_id = type_id;
            ((TITLEViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the checked state from the icon's drawable, which the bind step set
                    // from mDatas_select. Drawables loaded from the same resource share a
                    // ConstantState.
                    Drawable.ConstantState mDrawable = ((TITLEViewHolder) holder).mImage.getDrawable().getConstantState();
                    Drawable.ConstantState mDrawable2 = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();
                    if (mDrawable.equals(mDrawable2)) {
                        // Unchecking removes the keys of all descendants, walked recursively by id
                        // or type_id, and then the category's own key.
                        removeObj(finalChildren1, "mDatas_select");
                        try {
                            mDatas_select.remove(finalType_id);
                        } catch (Exception e) {
                        }
                    } else {
                        // Checking adds every descendant, whether products or categories, and then
                        // the category itself with empty quantity and price.
                        add_select_material(finalChildren1);
                        mDatas_select.put(finalType_id, new material_item_data(finalJsonObject.toString(), "", "", "分类", finalType_id, "", "", "", "", "", "", "", "新建", ""));
                    }
                    notifyDataSetChanged();
                    // Reports the position captured at bind time.
                    mListener2.onItemClick2(position);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            // A recycled holder still has the previous item's watcher in its tag. It is removed
            // first so that the setText below cannot write this item's quantity into the old
            // item's data.
            if (((FootViewHolder) holder).mEdittext.getTag() != null && ((FootViewHolder) holder).mEdittext.getTag() instanceof TextWatcher) {
                ((FootViewHolder) holder).mEdittext.removeTextChangedListener(((TextWatcher) ((FootViewHolder) holder).mEdittext.getTag()));
            }
            // The watcher below mutates this same object, so quantity edits persist in the row
            // across rebinds.
            material_item_data material_item_data = items.get(position).getMaterial_item_data();
            String name = "";
            String stander = "";
            String brand_name = "";
            String commodity_unit = "";
            String trade_price = "";
            String id = "";
            String supplier_eid = "";
            // Keys are read in order and parsing stops at the first missing one. trade_price alone
            // is optional, so without supplier_eid the id is still set.
            try {
                JSONObject jsonObject = new JSONObject(material_item_data.getJson());
                name = jsonObject.getString("product_name");
                brand_name = jsonObject.getString("brand_name");
                stander = jsonObject.getString("stander");
                commodity_unit = jsonObject.getString("commodity_unit");
                try {
                    trade_price = jsonObject.getString("trade_price");
                } catch (JSONException e) {
                }
                id = jsonObject.getString("id");
                supplier_eid = jsonObject.getString("supplier_eid");

            } catch (JSONException e) {
            }
            ((FootViewHolder) holder).mName.setText(name);
            ((FootViewHolder) holder).mTv_brand_name.setText(brand_name);
            ((FootViewHolder) holder).mTv_gg.setText(stander);
            ((FootViewHolder) holder).mTv_unit.setText(commodity_unit);
            ((FootViewHolder) holder).mEdittext.setText(material_item_data.getNumber());

            ((FootViewHolder) holder).mImage_xz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // Only an entry of type 商品 with a matching id counts, so a category that shares the
            // key does not check a product row.
            for (material_item_data material_item_data1 : mDatas_select.values()) {
                if (material_item_data1.getType().equals("商品") && id.equals(material_item_data1.getId())) {
                    ((FootViewHolder) holder).mImage_xz.setImageResource(R.drawable.activity_create_enterprise_xz);
                    break;
                }
            }

            String finalId = id;
            String finalSupplier_eid = supplier_eid;
            String finalBrand_name = brand_name;
            ((FootViewHolder) holder).mImage_xz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable.ConstantState mDrawable = ((FootViewHolder) holder).mImage_xz.getDrawable().getConstantState();
                    Drawable.ConstantState mDrawable2 = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();
                    if (mDrawable.equals(mDrawable2)) {
                        ((FootViewHolder) holder).mImage_xz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        try {
                            // Removes this product and then walks up its pid chain, so checked
                            // ancestor categories are unchecked as well.
                            remove_map(finalId);
                        } catch (Exception e) {
                        }
                        notifyDataSetChanged();
                    } else {
                        // Stores the row's quantity and total as they are at click time. Parents
                        // are not added, and only the icon changes, so no refresh is needed.
                        mDatas_select.put(finalId, new material_item_data(material_item_data.getJson(),
                                material_item_data.getNumber(), material_item_data.getTotal_price(),
                                "商品", finalId, finalSupplier_eid, "", finalBrand_name, "", "", "", "", "新建", ""));
                        ((FootViewHolder) holder).mImage_xz.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                    mListener2.onItemClick2(position);
                }
            });
            String finalTrade_price = trade_price;
            // A one-element array lets onTextChanged pass a flag to afterTextChanged from inside
            // the anonymous class.
            final boolean[] deleteLastChar = new boolean[1];
            TextWatcher mWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.toString().contains(".")) {
                        // Counts characters from the last dot to the end. "1.234" gives 5 - 1 = 4,
                        // which sets the flag, while "1.23" gives 3, which clears it. The flag
                        // changes only when the text contains a dot.
                        int length = s.length() - s.toString().lastIndexOf(".");
                        if (length >= (2 + 2)) {
                            deleteLastChar[0] = true;
                        } else {
                            deleteLastChar[0] = false;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) {
                        return;
                    }
                    String text = s.toString();
                    String total_price = "";
                    // An empty box is stored as quantity 1, but the box itself is left empty.
                    if (text.equals("")) {
                        text = "1";
                    }
                    // A leading dot gets a zero prepended before parsing, so ".5" becomes 0.5 and
                    // is stored as "0.50".
                    double number = Double.parseDouble(text.startsWith(".") ? "0" + text : text);
                    // For text "3" with trade_price "12.5", the stored values are number "3.00"
                    // and total "37.50".
                    String number_text = df.format(number);
                    material_item_data.setNumber(number_text);
                    // Without a trade_price the row keeps its old total, while the mirrored
                    // selection entry below receives "".
                    if (!finalTrade_price.equals("")) {
                        double v = Util.mul(number, Double.parseDouble(finalTrade_price));
                        total_price = df.format(v);
                        material_item_data.setTotal_price(total_price);
                    }

                    // Mirrors the new values into the selection only when this product is checked
                    // as a product.
                    for (material_item_data mMaterial_item_data : mDatas_select.values()) {
                        if (mMaterial_item_data.getType().equals("商品") && finalId.equals(mMaterial_item_data.getId())) {
                            mDatas_select.get(finalId).setTotal_price(total_price);
                            mDatas_select.get(finalId).setNumber(number_text);
                        }
                    }
                    // Trims the third decimal, so "1.234" becomes "1.23". The watcher is still
                    // attached, so setText runs it again on the shorter text before this call
                    // returns.
                    if (deleteLastChar[0]) { //小数点两位截取
                        ((FootViewHolder) holder).mEdittext.setText(s.toString().substring(0, s.toString().length() - 1));
                        ((FootViewHolder) holder).mEdittext.setSelection(((FootViewHolder) holder).mEdittext.getText().length());
                    }
                    // Rewrites ".5" as "0.5". Like the trim, this re-enters the watcher, so the
                    // listener below is called once for the nested pass and once here.
                    if (s.toString().startsWith(".")) {//首位输入点
                        ((FootViewHolder) holder).mEdittext.setText("0" + s);
                        ((FootViewHolder) holder).mEdittext.setSelection(((FootViewHolder) holder).mEdittext.getText().length());
                    }

                    mListener2.onItemClick2(position);
                }
            };
            ((FootViewHolder) holder).mEdittext.addTextChangedListener(mWatcher2);
            ((FootViewHolder) holder).mEdittext.setTag(mWatcher2);

            ((FootViewHolder) holder).mJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = ((FootViewHolder) holder).mEdittext.getText().toString().trim();
                    // The box text must parse as a number. An empty box counts as 1, as the watcher
                    // stores it.
                    if (text.equals("")) {
                        text = "1";
                    }
                    // setText below fires the watcher, which stores the value. "2.00" becomes
                    // "3.00".
                    double number = Double.parseDouble(text);
                    number = Util.add(number, Double.parseDouble("1"));
                    String s = df.format(number);
                    ((FootViewHolder) holder).mEdittext.setText(s);
                }
            });
            ((FootViewHolder) holder).mJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = ((FootViewHolder) holder).mEdittext.getText().toString().trim();
                    if (text.equals("")) {
                        text = "1";
                    }
                    // Refuses to go below 1: "1.50" stays as it is, while "2.00" becomes "1.00".
                    BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(text));
                    if (bigDecimal.compareTo(new BigDecimal(2)) < 0) {
                        return;
                    }
                    String number = "1";
                    double number1 = Util.sub(Double.parseDouble(text), Double.parseDouble(number));
                    String s = df.format(number1);
                    ((FootViewHolder) holder).mEdittext.setText(s);

                }
            });
        }
    }

    /**
     * Recursion ends when a pid is not a key in the map, or when the removed entry's JSON has no
     * pid.
     */
    private void remove_map(String key) {
        material_item_data remove = mDatas_select.remove(key);
        if (remove != null) {
            try {
                JSONObject jsonObject = new JSONObject(remove.getJson());
                String string = jsonObject.getString("pid");
                remove_map(string);
            } catch (JSONException e) {
            }
        }

    }

    /**
     * Walks a JSON subtree depth-first. Each node is keyed by id, or else by type_id, or else by
     * "". Mode "items" drops matching rows from the list; any other mode drops matching keys from
     * the selection.
     */
    private void removeObj(JSONArray children, String name) {
        for (int i = 0; i < children.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = children.getJSONObject(i);
                String id = "";
                try {
                    id = jsonObject.getString("id");
                } catch (JSONException e) {
                    try {
                        id = jsonObject.getString("type_id");
                    } catch (JSONException e1) {
                    }
                }
                if (name.equals("items")) {
                    for (int j = 0; j < items.size(); j++) {
                        if (id.equals(items.get(j).getId())) {
                            items.remove(j);
                            // Steps back so that the element shifted into index j is also checked
                            // after a removal.
                            j--;
                        }
                    }
                } else {
                    try {
                        mDatas_select.remove(id);
                    } catch (Exception e) {
                    }
                }

                JSONArray child = null;
                try {
                    child = jsonObject.getJSONArray("children");
                } catch (JSONException e) {
                }
                if (child == null) {
                    child = new JSONArray();
                }
                // Descends even into children whose rows were never inserted. Their ids simply
                // match nothing in items.
                removeObj(child, name);

            } catch (JSONException e) {
            }
        }
    }

    /**
     * Adds every node of the subtree to the selection. A node needs id, product_quantity,
     * supplier_eid and brand_name to be stored as a 商品; otherwise it is stored as a 分类 under its
     * type_id.
     */
    private void add_select_material(JSONArray children) {
        for (int i = 0; i < children.length(); i++) {
            try {
                JSONObject jsonObject = children.getJSONObject(i);
                String id = "";
                double total = 0;
                String trade_price = "";
                String quantity = "";
                String location = "";
                String brand_name = "";
                String supplier_eid = "";
                try {
                    id = jsonObject.getString("id");
                    try {
                        trade_price = jsonObject.getString("trade_price");
                    } catch (JSONException e) {
                    }
                    quantity = jsonObject.getString("product_quantity");
                    supplier_eid = jsonObject.getString("supplier_eid");
                    brand_name = jsonObject.getString("brand_name");
                    location = "商品";
                    if (!trade_price.equals("")) {
                        total = Util.mul(Double.parseDouble(trade_price), Double.parseDouble(quantity));
                    }
                } catch (JSONException e) {
                    // 不是完整商品时按分类处理
                    id = jsonObject.getString("type_id");
                    supplier_eid = "";
                    location = "分类";
                }
                String total_price_text = "";
                if (!trade_price.equals("")) {
                    total_price_text = total + "";
                } else {
                    total_price_text = "";
                }
                // put replaces any entry already under the same key, so re-checking a category
                // overwrites products' edited quantities with the JSON quantities.
                mDatas_select.put(id, new material_item_data(jsonObject.toString(), quantity, total_price_text, location,
                        id, supplier_eid, "", brand_name, "", "", "", "", "新建", ""));
                JSONArray child = null;
                try {
                    child = jsonObject.getJSONArray("children");
                } catch (JSONException e) {
                }
                if (child == null) {
                    child = new JSONArray();
                }
                add_select_material(child);
            } catch (JSONException e) {
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setOnItemClickListener2(OnItemClickListener2 mListener2) {
        this.mListener2 = mListener2;
    }


    @Override
    public int getItemCount() {
        // Zero until updataList has run.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Category row: spacer above, indent spacer, checkbox icon, name and expand arrow.
     */
    public class TITLEViewHolder extends RecyclerView.ViewHolder {
        View mTop_view;
        View mLeft_view;
        ImageView mImage;
        TextView mTv_name;
        ImageView mImage_xia;

        public TITLEViewHolder(View itemView) {
            super(itemView);
            mTop_view = itemView.findViewById(R.id.select_material_title_adapter_top_view);
            mLeft_view = itemView.findViewById(R.id.select_material_title_adapter_left_view);
            mImage = itemView.findViewById(R.id.select_material_title_adapter_image);
            mTv_name = itemView.findViewById(R.id.select_material_title_adapter_name);
            mImage_xia = itemView.findViewById(R.id.select_material_title_adapter_xia);
        }
    }

    /**
     * Product row: checkbox icon, name, brand, specification, unit, and a quantity box between
     * minus and plus buttons.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage_xz;
        TextView mName;
        TextView mTv_brand_name;
        TextView mTv_gg;
        TextView mTv_unit;
        TextView mJian;
        EditText mEdittext;
        TextView mJia;

        public FootViewHolder(View itemView) {
            super(itemView);
            mImage_xz = itemView.findViewById(R.id.adapter_select_material_xz);
            mName = itemView.findViewById(R.id.adapter_select_material_name);
            mTv_brand_name = itemView.findViewById(R.id.adapter_select_material_brand_name);
            mTv_gg = itemView.findViewById(R.id.adapter_select_material_gg);
            mTv_unit = itemView.findViewById(R.id.adapter_select_material_unit);
            mJian = itemView.findViewById(R.id.adapter_select_material_jian);
            mEdittext = itemView.findViewById(R.id.adapter_select_material_edittext);
            mJia = itemView.findViewById(R.id.adapter_select_material_jia);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, String id, String type_id);
    }

    /**
     * Fired after every checkbox change and every quantity change, with the row position captured
     * at bind time.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position);
    }
}
