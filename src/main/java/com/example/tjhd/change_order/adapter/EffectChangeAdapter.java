/*
 * Shows an editable list of cost rows. Each row has a name, unit, quantity and unit price, and the
 * adapter writes every edit straight back into the shared items list it was given. From quantity
 * and price it derives a pre-markup subtotal, a price marked up by radio percent, and the
 * marked-up total. Each derived value is recomputed when a row is bound and again after each
 * quantity or price edit. Those edits also call back into the hosting NewChangeActivity so it can
 * react. Each watcher is kept in its EditText's tag, so a recycled view drops the old row's
 * watcher before new text is set.
 */
package com.example.tjhd.change_order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.change_order.NewChangeActivity;
import com.example.tjhd.change_order.constructor.newChangeItemBean;
import com.example.tjhd.project_details.material_control.dialog.DigitEditText;

import java.util.List;

/**
 * The context is cast to NewChangeActivity inside the watchers, so this adapter must be created
 * with that activity as its context.
 */
public class EffectChangeAdapter extends RecyclerView.Adapter<EffectChangeAdapter.ViewHolder> {


    private Context context;
    /**
     * Shared with the caller. Deletions and edits change this list in place rather than a copy.
     */
    private List<newChangeItemBean.ChangeEfftBean> items;
    private int changeposition = -1;
    /**
     * Markup percent applied to every row. It is also shown as text, for example "10%".
     */
    private int radio;
    /**
     * Passed unchanged as the first argument of both activity callbacks.
     */
    private int nposition;
    /**
     * Scratch fields shared by all rows and overwritten on each bind or edit. They hold no per-row
     * state between calls.
     */
    private double priece;
    private double number;

    public EffectChangeAdapter(Context context, List<newChangeItemBean.ChangeEfftBean> items, int radio, int nposition) {
        this.context = context;
        this.items = items;
        this.radio = radio;
        this.nposition = nposition;
    }

    private OnRefreshListener mListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_effect_change, parent, false);
        return new ViewHolder(view);
    }

    public void setRefreshClickListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public interface OnRefreshListener {
        void onRefreshClick();
    }

    /**
     * The order matters for each field: remove the old watcher, set the text from the model, then
     * attach a new watcher. Otherwise setText would fire a stale watcher and write this row's
     * value into another row's item.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txEffectNum.setText("费用清单（除税）" + (position + 1));

        // The delete button is shown only when there is more than one row, so this button can
        // never empty the list. INVISIBLE keeps its layout space.
        if (items.size() > 1) {
            // 显示子控件
            holder.butEffectDelete.setVisibility(View.VISIBLE);
        } else {
            // 隐藏子控件
            holder.butEffectDelete.setVisibility(View.INVISIBLE);
        }

        holder.butEffectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. notifyDataSetChanged rebinds every row,
                // so the numbering and the positions captured in the watchers are refreshed after
                // the removal.
                items.remove(position);
                notifyDataSetChanged();
                mListener.onRefreshClick();
            }
        });

        // The tag holds the watcher added on an earlier bind of this recycled view.
        if (holder.ediEffectName.getTag() != null && holder.ediEffectName.getTag() instanceof TextWatcher) {
            holder.ediEffectName.removeTextChangedListener((TextWatcher) holder.ediEffectName.getTag());
        }
        holder.ediEffectName.setText(items.get(position).getName());
        TextWatcher EffectNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                items.get(position).setName(editable.toString());
            }
        };
        holder.ediEffectName.addTextChangedListener(EffectNameTextWatcher);
        holder.ediEffectName.setTag(EffectNameTextWatcher);

        if (holder.ediEffectUnit.getTag() != null && holder.ediEffectUnit.getTag() instanceof TextWatcher) {
            holder.ediEffectUnit.removeTextChangedListener((TextWatcher) holder.ediEffectUnit.getTag());
        }
        holder.ediEffectUnit.setText(items.get(position).getUnit());
        TextWatcher EffectUnitTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                items.get(position).setUnit(editable.toString());
            }
        };
        holder.ediEffectUnit.addTextChangedListener(EffectUnitTextWatcher);
        holder.ediEffectUnit.setTag(EffectUnitTextWatcher);


        if (holder.ediEffectQuantities.getTag() != null && holder.ediEffectQuantities.getTag() instanceof TextWatcher) {
            holder.ediEffectQuantities.removeTextChangedListener((TextWatcher) holder.ediEffectQuantities.getTag());
        }
        holder.ediEffectQuantities.setText(items.get(position).getQuantity());
        TextWatcher EffectQuantitiesTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Cleans the typed text before afterTextChanged runs. Each setText here fires the
            // watchers again on the new text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345", indexOf is 2 and 6-1-2 = 3 > 2, so
                    // the text is cut to subSequence(0, 5) = "12.34" and the cursor moves to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        holder.ediEffectQuantities.setText(s);
                        holder.ediEffectQuantities.setSelection(s.length());
                    }
                }
                //判断输入是否仅为“.”
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    holder.ediEffectQuantities.setText(s);
                    holder.ediEffectQuantities.setSelection(2);
                }
                // Drops leading zeros that are not followed by a dot. For example, "05" becomes
                // "0", while "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        holder.ediEffectQuantities.setText(s.subSequence(0, 1));
                        holder.ediEffectQuantities.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-reads the field instead of trusting the passed Editable, because
                // onTextChanged may have replaced the text.
                editable = holder.ediEffectQuantities.getText();
                if (editable != null) {
                    // An empty field stores nothing, so the item keeps its previous quantity.
                    if (editable.toString().equals("")) {
                        //空
                    } else {
                        try {
                            // Parsing here only validates. Text such as "-" throws, and the
                            // exception is swallowed, so neither the model nor the totals change.
                            Double.parseDouble(editable.toString());
                            items.get(position).setQuantity(editable.toString());
                            // The unit price comes from the sibling field's current text, with 0
                            // used when it is empty.
                            if (holder.ediEffectUnitPrice.getText() != null && !holder.ediEffectUnitPrice.getText().toString().equals("")) {
                                priece = Double.parseDouble(holder.ediEffectUnitPrice.getText().toString());
                            } else {
                                priece = 0;
                            }
                            holder.txEffectUnitPriceAll.setText("￥" + Util.keepDecimal(String.valueOf(Util.mul(priece, StrTransDou(editable.toString())))));
                            // The cast happens before the division, so 110/100 is not truncated to
                            // 1. With radio 10, jia = (10+100)/100 = 1.1.
                            double jia = ((double) (radio + 100) / 100);
                            double price_jia = Util.mul(priece, jia);
                            double total = Util.mul(price_jia, StrTransDou(editable.toString()));

                            holder.txEffectJiaPrice.setText("￥" + Util.keepDecimal(price_jia + ""));
                            holder.txEffectJiaPriceAll.setText("￥" + Util.keepDecimal(total + ""));
                            holder.txEffectMoney.setText("金额（除税）: ￥" + Util.keepDecimal(String.valueOf(total)));

                            ((NewChangeActivity) context).QuantitiesChange(nposition);
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }
        };
        holder.ediEffectQuantities.addTextChangedListener(EffectQuantitiesTextWatcher);
        holder.ediEffectQuantities.setTag(EffectQuantitiesTextWatcher);


        holder.ediEffectQuantities.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Guards against a position that may be past the end after a deletion.
                    if (items.size() > position) {
                        // When focus leaves the field, the text is replaced by the stored quantity
                        // formatted through Util.keepDecimal.
                        holder.ediEffectQuantities.setText(Util.keepDecimal(items.get(position).getQuantity() ));
                    }
                }
            }
        });


        if (holder.ediEffectUnitPrice.getTag() != null && holder.ediEffectUnitPrice.getTag() instanceof TextWatcher) {
            holder.ediEffectUnitPrice.removeTextChangedListener((TextWatcher) holder.ediEffectUnitPrice.getTag());
        }
        // The price is shown through Util.keepDecimal, and that same formatting is applied when it
        // is stored back.
        holder.ediEffectUnitPrice.setText(Util.keepDecimal(items.get(position).getPrice()));
        TextWatcher EffectUnitPriceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // An empty price field leaves the stored price unchanged.
                    if (editable.toString().equals("")) {
                        //空
                    } else {
                        // The model gets the formatted value, but the raw text is what feeds the
                        // totals and the EffectChange callback.
                        items.get(position).setPrice(Util.keepDecimal(editable.toString()));
                        if (holder.ediEffectQuantities.getText() != null && !holder.ediEffectQuantities.getText().toString().equals("")) {
                            try {
                                // A quantity that cannot be parsed counts as 0 for the totals,
                                // rather than aborting as the quantity watcher does.
                                number = Double.parseDouble(holder.ediEffectQuantities.getText().toString());
                            } catch (NumberFormatException e) {
                                number = 0;
                            }
                        } else {
                            number = 0;
                        }
                        holder.txEffectUnitPriceAll.setText("￥" + Util.keepDecimal(String.valueOf(Util.mul( number, StrTransDou(editable.toString())))));

                        double jia = ((double) (radio + 100) / 100);
                        double price_jia = Util.mul(StrTransDou(editable.toString()), jia);
                        double total = Util.mul(price_jia, number);

                        holder.txEffectJiaPrice.setText("￥" + Util.keepDecimal(price_jia + ""));
                        holder.txEffectJiaPriceAll.setText("￥" + Util.keepDecimal(total + ""));
                        holder.txEffectMoney.setText("金额（除税）: ￥" + Util.keepDecimal(String.valueOf(total)));

                        ((NewChangeActivity) context).EffectChange(nposition, position, editable.toString());
                    }
                }
            }
        };
        holder.ediEffectUnitPrice.addTextChangedListener(EffectUnitPriceTextWatcher);
        holder.ediEffectUnitPrice.setTag(EffectUnitPriceTextWatcher);


        holder.ediEffectUnitPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (items.size() > position) {//删除条目后 items 可能已变短
                        holder.ediEffectUnitPrice.setText(Util.keepDecimal(items.get(position).getPrice()));
                    }
                }
            }

        });


        // Computes the initial totals from the texts just set from the model. This reads the
        // fields rather than the items, so the displayed and computed values match.
        if (holder.ediEffectQuantities.getText() != null && !holder.ediEffectQuantities.getText().toString().equals("")) {
            number = Double.parseDouble(holder.ediEffectQuantities.getText().toString());
        } else {
            number = 0;
        }
        if (holder.ediEffectUnitPrice.getText() != null && !holder.ediEffectUnitPrice.getText().toString().equals("")) {
            priece = Double.parseDouble(holder.ediEffectUnitPrice.getText().toString());
        } else {
            priece = 0;
        }
        holder.txEffectUnitPriceAll.setText("￥" + Util.keepDecimal(String.valueOf(Util.mul(number, priece))));

        double jia = ((double) (radio + 100) / 100);
        double price_jia = Util.mul(priece, jia);
        double total = Util.mul(price_jia, number);

        holder.txEffectJiaPrice.setText("￥" + Util.keepDecimal(price_jia + ""));
        holder.txEffectJiaPriceAll.setText("￥" + Util.keepDecimal(total + ""));
        holder.txEffectMoney.setText("金额（除税）: ￥" + Util.keepDecimal(String.valueOf(total)));

        // Shows the markup percent that jia is built from.
        holder.txEffectAscent.setText(radio + "%");


    }

    @Override
    public int getItemCount() {
        // One row per item, so removing an item through the delete button shrinks the count
        // immediately.
        return items.size();
    }


    /**
     * Caches the row's views once, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txEffectNum, txEffectUnitPriceAll, txEffectAscent, txEffectJiaPrice, txEffectJiaPriceAll, txEffectMoney;
        private EditText ediEffectName, ediEffectUnit, ediEffectQuantities;
        /**
         * The unit price uses DigitEditText instead of a plain EditText. Its input is not trimmed
         * by a watcher here, unlike the quantity.
         */
        private DigitEditText ediEffectUnitPrice;
        private Button butEffectDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            txEffectNum = (TextView) itemView.findViewById(R.id.tx_effect_num);
            butEffectDelete = (Button) itemView.findViewById(R.id.but_effect_delete);
            ediEffectName = (EditText) itemView.findViewById(R.id.edi_effect_name);
            ediEffectUnit = (EditText) itemView.findViewById(R.id.edi_effect_unit);
            ediEffectQuantities = (EditText) itemView.findViewById(R.id.edi_effect_quantities);
            ediEffectUnitPrice = (DigitEditText) itemView.findViewById(R.id.edi_effect_unit_price);
            txEffectUnitPriceAll = (TextView) itemView.findViewById(R.id.tx_effect_unit_price_all);
            txEffectAscent = (TextView) itemView.findViewById(R.id.tx_effect_ascent);
            txEffectJiaPrice = (TextView) itemView.findViewById(R.id.tx_effect_jia_price);
            txEffectJiaPriceAll = (TextView) itemView.findViewById(R.id.tx_effect_jia_price_all);
            txEffectMoney = (TextView) itemView.findViewById(R.id.tx_effect_money);
        }
    }

    /**
     * Parses a number after stripping minus signs, then negates the result. For example, "-3.5"
     * becomes 3.5 and returns -3.5, and a lone "-" returns 0. An empty or non-numeric string makes
     * Double.parseDouble throw NumberFormatException, so the callers check for empty text first.
     */
    public static double StrTransDou(String string) {
        double Dou_qcl;
        // Any minus sign in the text makes the result negative. Without one, the text is parsed as
        // is.
        if (string.contains("-")) {
            if (string.equals("-")) {
                string = "0";
                Dou_qcl = Double.parseDouble(string);
            } else {
                string = string.replace("-", "");
                Dou_qcl = -Double.parseDouble(string);
            }
        } else {
            Dou_qcl = Double.parseDouble(string);
        }
        return Dou_qcl;
    }
}
