/*
 * Binds one order card for each JSON string in mData. onBindViewHolder first parses the order
 * number, state, bill state, sub-orders, price list and allowed actions into local values. It then
 * sets the goods name, a colored state label, extra price lines, the order total, the payable
 * amount, a nested non-scrolling goods list and a row of action buttons. Taps on the buttons and
 * on the nested goods list both go to mListener together with the order number. Rows appear only
 * after updataList supplies data, because mData starts null and getItemCount then returns 0.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.adapter.Commodity_Fill_order_item_adapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class material_tracking_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mListener;
    private ArrayList<String> mData;
    private static final int TYPE_ITEM = 1;

    /**
     * A null argument is replaced by an empty list; otherwise the caller's list itself is kept.
     * Every row is then rebound.
     */
    public void updataList(ArrayList<String> mData) {
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }
        notifyDataSetChanged();
    }

    public material_tracking_adapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_ITEM, so this branch is the one that runs.
        if (viewType == TYPE_ITEM) {
            return new Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.material_tracking_adapter, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The two price-line views are cleared first because init_text_list only appends. Without
        // clearing, a reused holder would keep lines from the row it showed before.
        if (holder instanceof Vh_ITEM) {


            ((Vh_ITEM) holder).mTextView_name.setText("");
            ((Vh_ITEM) holder).mTextView_val.setText("");
            ArrayList<String> strings = new ArrayList<>();
            ArrayList<String> strings_tag = new ArrayList<>();
            String sname = "";
            String order_state = "";
            String order_state_word = "";
            String bill_state = "";
            String total_order_price = "";
            String actual_price_title = "";
            String actual_price = "";
            String ordersn = "";
            boolean is_have_price = false;

            // A JSONException, such as a missing key or a wrong type, stops parsing at that point.
            // Values read before the failure keep their contents and the rest keep the empty
            // defaults, so the row is still drawn. For example, a missing "action" array leaves
            // strings_tag empty and hides the buttons.
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                JSONObject data = jsonObject;
                ordersn = data.getString("ordersn");
                order_state = data.getString("order_state");//状态
                order_state_word = data.getString("order_state_word");//状态文本
                bill_state = data.getString("bill_state");
                JSONArray sub_order = data.getJSONArray("sub_order");
                // sname is overwritten on each pass, so the card shows the last sub-order's name.
                // Every sub-order's full JSON text is collected for the nested list.
                for (int k = 0; k < sub_order.length(); k++) {
                    JSONObject data1 = sub_order.getJSONObject(k);//商品名称
                    sname = data1.getString("sname");
                    strings.add(data1.toString());
                }
                JSONArray price_list = data.getJSONArray("price_list");

                for (int i = 0; i < price_list.length(); i++) {
                    JSONObject jsonObject1 = price_list.getJSONObject(i);
                    String label = jsonObject1.getString("label");
                    String val = jsonObject1.getString("val");
                    // An empty value or the literal text "null" is shown as the currency sign
                    // followed by 0.00.
                    if (val.equals("") || val.equals("null")) {
                        val = mContext.getResources().getString(R.string.rmb) + "0.00";
                    }
                    // entries without a name are skipped
                    try {
                        // This check comes after label and val are read. An entry without a label
                        // or val therefore still aborts the whole parse through the outer catch,
                        // while an entry with both but no name is only skipped.
                        jsonObject1.getString("name");
                    } catch (JSONException e) {
                        continue;
                    }
                    // A payment label always becomes the payable title, and the order total takes
                    // that place only while no payment label has been seen. For example, [订单总额
                    // 100, 实付款 90] and [实付款 90, 订单总额 100] both end with title 实付款, amount 90 and
                    // total 100. With only 订单总额 100, the title is 订单总额 and the amount is 100.
                    if (label.equals("需支付") || label.equals("实付款") || label.equals("本期需支付")) {
                        actual_price_title = label;
                        actual_price = val;
                    } else if (label.equals("订单总额")) {
                        if (actual_price_title.equals("")) {
                            actual_price_title = label;
                            actual_price = val;
                        }
                        total_order_price = val;
                    } else {
                        // Every other label becomes an extra price line. The label and its value
                        // are appended to two parallel text views so they line up row by row, and
                        // 优惠 lines are drawn orange.
                        is_have_price = true;
                        String color = "#333333";
                        if (label.equals("优惠")) {
                            color = "#FFA200";
                        }
                        init_text_list(label + "    ", ((Vh_ITEM) holder).mTextView_name, color);
                        init_text_list(val, ((Vh_ITEM) holder).mTextView_val, color);
                    }
                }

                JSONArray action = data.getJSONArray("action");
                for (int i = 0; i < action.length(); i++) {
                    String val = action.getString(i);
                    // Only these three action codes get buttons. Others are dropped, and the
                    // server's order is kept.
                    if (val.equals("pay") || val.equals("cancel") || val.equals("receiv")) {
                        strings_tag.add(val);
                    }
                }

            } catch (JSONException e) {

            }
            // The two price-line views are shown only if at least one extra price line was
            // appended above.
            if (is_have_price) {
                ((Vh_ITEM) holder).mTextView_name.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTextView_val.setVisibility(View.VISIBLE);
            } else {
                ((Vh_ITEM) holder).mTextView_name.setVisibility(View.GONE);
                ((Vh_ITEM) holder).mTextView_val.setVisibility(View.GONE);
            }


            ((Vh_ITEM) holder).mTv_sname.setText(sname);

            // States 26 to 29 and 99 replace the server's text: 99 becomes 已完成 and the others 已取消,
            // both in grey. Any other state shows order_state_word from the JSON in yellow.
            if (order_state.equals("26") || order_state.equals("27") || order_state.equals("28") || order_state.equals("29") || order_state.equals("99")) {
                if (order_state.equals("99")) {
                    order_state_word = "已完成";
                } else {
                    order_state_word = "已取消";
                }
                ((Vh_ITEM) holder).mTv_order_state.setTextColor(Color.parseColor("#FF666666"));
            } else {
                ((Vh_ITEM) holder).mTv_order_state.setTextColor(Color.parseColor("#FFFFC700"));
            }

            ((Vh_ITEM) holder).mTv_order_state.setText(order_state_word);

            // The prompt appears only when order_state is "8" and bill_state is "2" at the same
            // time.
            if (order_state.equals("8") && bill_state.equals("2")) {
                ((Vh_ITEM) holder).mTv_prompt.setVisibility(View.VISIBLE);
            } else {
                ((Vh_ITEM) holder).mTv_prompt.setVisibility(View.GONE);
            }

            // The separate total line is shown only when the payable title is a payment label and
            // a total was present. When the title is 订单总额 itself, the total already appears as the
            // payable amount, so this line stays hidden.
            if ((actual_price_title.equals("需支付") || actual_price_title.equals("实付款") || actual_price_title.equals("本期需支付")) && !total_order_price.equals("")) {
                ((Vh_ITEM) holder).mTv_total_order_price.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTv_total_order_price.setText("订单总额" + "   " + mContext.getResources().getString(R.string.rmb) + total_order_price);
            } else {
                ((Vh_ITEM) holder).mTv_total_order_price.setVisibility(View.GONE);
            }


            // An empty title means the price list had no payment or total entry, or parsing
            // stopped before one, so both payable views are hidden.
            if (actual_price_title.equals("")) {
                ((Vh_ITEM) holder).mTv_actual_price_title.setVisibility(View.GONE);
                ((Vh_ITEM) holder).mTv_actual_price.setVisibility(View.GONE);
            } else {
                ((Vh_ITEM) holder).mTv_actual_price_title.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTv_actual_price.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mTv_actual_price_title.setText(actual_price_title + "   " + mContext.getResources().getString(R.string.rmb));
                ((Vh_ITEM) holder).mTv_actual_price.setText(actual_price);
            }


            ((Vh_ITEM) holder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                // Turning off vertical scrolling keeps the nested goods list from scrolling inside
                // the outer list.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });


            // A new layout manager and adapter are created on every bind. The nested adapter
            // receives the sub-order JSON strings collected above, along with the order state.
            Commodity_Fill_order_item_adapter commodity_fill_order_item_adapter = new Commodity_Fill_order_item_adapter(mContext, 2, order_state);
            commodity_fill_order_item_adapter.updataList(strings);
            ((Vh_ITEM) holder).mRecycler.setAdapter(commodity_fill_order_item_adapter);

            if (strings_tag.size() == 0) {
                ((Vh_ITEM) holder).mTagFlowLayout.setVisibility(View.GONE);
            } else {
                ((Vh_ITEM) holder).mTagFlowLayout.setVisibility(View.VISIBLE);
            }
            // The order number is copied into a final local so the button and nested-list
            // callbacks below report this row's order.
            final String finalOrdersn = ordersn;
            ((Vh_ITEM) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(strings_tag) {

                @Override
                public View getView(FlowLayout parent, int pos, String s) {
                    // The button is inflated with the flow layout as parent for layout parameters
                    // but is not attached. TagFlowLayout adds the returned view itself.
                    Button mButton = (Button) LayoutInflater.from(parent.getContext()).inflate(R.layout.project_orders_adapter_cailiao_tagflow,
                            ((Vh_ITEM) holder).mTagFlowLayout, false);

                    // The raw action code is replaced by its Chinese label, so the listener
                    // receives the label rather than the code. For example, "pay" is reported as
                    // 付款.
                    if (s.equals("pay")) {
                        mButton.setBackgroundResource(R.drawable.btn_bg_border);
                        mButton.setTextColor(Color.parseColor("#FF409DFE"));
                        s = "付款";
                    } else if (s.equals("cancel")) {
                        mButton.setBackgroundResource(R.drawable.btn_bg_gray);
                        mButton.setTextColor(Color.parseColor("#FF454545"));
                        s = "取消订单";
                    } else if (s.equals("receiv")) {
                        mButton.setBackgroundResource(R.drawable.btn_bg_border);
                        mButton.setTextColor(Color.parseColor("#FF409DFE"));
                        s = "确认收货";
                    }
                    mButton.setText(s);
                    final String finalS = s;
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap is forwarded only when Util.isFastClick() returns true. pos
                            // is the button's index in strings_tag, not the adapter position.
                            if (Util.isFastClick()) {
                                mListener.onItemClick(pos, finalOrdersn, "button", finalS);
                            }
                        }
                    });

                    return mButton;
                }
            });

            commodity_fill_order_item_adapter.setOnItemClickListener(new Commodity_Fill_order_item_adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String name, String type) {
                    // The reported position is the tapped item's position in the nested goods
                    // list. The name and type given by the nested adapter are ignored in favor of
                    // the order number and 查看详情.
                    mListener.onItemClick(position, finalOrdersn, "查看详情", "");
                }
            });
        }
    }

    /**
     * Appends val as one colored piece of text to a TextView. A newline is added first only when
     * the existing text is not blank after trimming, so a fresh view gets no leading break. For
     * example, two calls with "运费    " and "优惠    " give "运费    \n优惠    ".
     */
    private void init_text_list(String val, TextView textTextView, String colorstring) {
        if (!textTextView.getText().toString().trim().equals("")) {
            textTextView.append("\n");
        }

        SpannableString spannableString = new SpannableString(val);
        // The span's onClick does nothing. It exists so updateDrawState can set the color and
        // remove the underline that ClickableSpan draws by default.
        ClickableSpan clickableSpan = new ClickableSpan() {
            // set span text color
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // colorstring must be a format Color.parseColor accepts. The callers here pass
                // #333333 or #FFA200.
                ds.setColor(Color.parseColor(colorstring));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//setting clickable event
        textTextView.append(spannableString);
        // LinkMovementMethod lets the TextView pass touches to its ClickableSpans.
        textTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        // This count is null-safe, so the list can be attached before updataList is ever called.
        return mData == null ? 0 : mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Looks up every view of the order card once when the holder is created, so binding does not
     * search the layout again.
     */
    public class Vh_ITEM extends RecyclerView.ViewHolder {
        TagFlowLayout mTagFlowLayout;
        RecyclerView mRecycler;
        TextView mTextView_name;
        TextView mTextView_val;
        TextView mTv_sname;
        TextView mTv_order_state;
        TextView mTv_total_order_price;
        TextView mTv_actual_price;
        TextView mTv_actual_price_title;
        TextView mTv_prompt;


        public Vh_ITEM(View itemView) {
            super(itemView);
            mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.material_tracking_adapter_flowLayout);
            mRecycler = (RecyclerView) itemView.findViewById(R.id.material_tracking_adapter_recycler);
            mTextView_name = (TextView) itemView.findViewById(R.id.material_tracking_adapter_textList_name);
            mTextView_val = (TextView) itemView.findViewById(R.id.material_tracking_adapter_textList_val);
            mTv_sname = (TextView) itemView.findViewById(R.id.material_tracking_adapter_sname);
            mTv_order_state = (TextView) itemView.findViewById(R.id.material_tracking_adapter_order_state);
            mTv_total_order_price = (TextView) itemView.findViewById(R.id.material_tracking_adapter_total_order_price);
            mTv_actual_price = (TextView) itemView.findViewById(R.id.material_tracking_adapter_actual_price);
            mTv_actual_price_title = (TextView) itemView.findViewById(R.id.material_tracking_adapter_actual_price_title);
            mTv_prompt = (TextView) itemView.findViewById(R.id.material_tracking_adapter_prompt);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    /**
     * name carries the order number. type is "button" or "查看详情". getAction_text is the Chinese
     * button label, or empty for nested-list taps.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String name, String type, String getAction_text);
    }
}
