/*
 * Lists the cost lines of one change entry and lets the user edit each line's name, unit, quantity
 * and unit price, writing every edit straight into the list passed to the constructor. From price,
 * quantity and the markup percentage it shows four figures per row: plain total, marked-up unit
 * price, marked-up total and amount, the last two always equal. Each edit field keeps its current
 * TextWatcher in its tag, and every bind removes the old watcher, sets the bound text, then adds a
 * new one. StrTransDou parses quantities that carry a minus sign.
 */
package com.example.tjhd.change_order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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
import com.example.tjhd.change_order.constructor.newChangeItemBean;
import com.example.utils.CashierInputFilter;

import java.util.List;

//工效适配
public class EngApprovalEffectAdapter extends RecyclerView.Adapter<EngApprovalEffectAdapter.ViewHolder>  {
    /**
     * Held by reference, so removals and edits here change the caller's list too.
     */
    private List<newChangeItemBean.ChangeEfftBean> items;// 任务数据源
    private Context context;
    /**
     * Markup percentage, as in the parent adapter: 10 means prices × 1.1.
     */
    private int radio;
    /**
     * Scratch values shared by every row and watcher. Each use assigns them before reading, so
     * they carry nothing from one call to the next.
     */
    private double number=0,priece=0;
    private int changeposition = -1;
    private int nposition;


    public EngApprovalEffectAdapter(Context context, List<newChangeItemBean.ChangeEfftBean> items,int radio,int nposition) {//构造
        this.context = context;
        this.items = items;
        this.radio=radio;
        this.nposition=nposition;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new EngApprovalEffectAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_effect_change, parent, false));
        return holder;
    }



    /**
     * Holds the views of one item_effect_change row. This adapter only writes to the price and
     * amount labels.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txEffectNum;
        private Button butEffectDelete;
        private EditText ediEffectName;
        private EditText ediEffectUnit;
        private EditText ediEffectQuantities;
        private EditText ediEffectUnitPrice;
        private TextView txEffectUnitPriceAll;
        private TextView txEffectAscent;
        private TextView txEffectJiaPrice;
        private TextView txEffectJiaPriceAll;
        private TextView txEffectMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            txEffectNum= (TextView) itemView.findViewById(R.id.tx_effect_num);
            butEffectDelete= (Button) itemView.findViewById(R.id.but_effect_delete);
            ediEffectName= (EditText) itemView.findViewById(R.id.edi_effect_name);
            ediEffectUnit= (EditText) itemView.findViewById(R.id.edi_effect_unit);
            ediEffectQuantities= (EditText) itemView.findViewById(R.id.edi_effect_quantities);
            ediEffectUnitPrice= (EditText) itemView.findViewById(R.id.edi_effect_unit_price);
            txEffectUnitPriceAll= (TextView) itemView.findViewById(R.id.tx_effect_unit_price_all);
            txEffectAscent= (TextView) itemView.findViewById(R.id.tx_effect_ascent);
            txEffectJiaPrice= (TextView) itemView.findViewById(R.id.tx_effect_jia_price);
            txEffectJiaPriceAll= (TextView) itemView.findViewById(R.id.tx_effect_jia_price_all);
            txEffectMoney= (TextView) itemView.findViewById(R.id.tx_effect_money);
        }
    }


    /**
     * Binds one cost line: the heading, the delete button, the four edit fields with their
     * watchers, and the derived price labels computed from the text now in the fields.
     */
    @Override
    public void onBindViewHolder(final EngApprovalEffectAdapter.ViewHolder holder, final int position) {


        holder.txEffectNum.setText("工效 "+(position+1));
        // Delete is shown only when the entry has more than one cost line, so one line always
        // remains.
        if (items.size()>1) {
            holder.butEffectDelete.setVisibility(View.VISIBLE);
        }else {
            holder.butEffectDelete.setVisibility(View.INVISIBLE);
        }
                holder.butEffectDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. The full refresh rebinds
                        // every row, so the handlers pick up their new positions.
                        items.remove(position);
                        notifyDataSetChanged();
                    }
                });
//---------------------工效名称-------------------------------
                  if (holder.ediEffectName.getTag() != null && holder.ediEffectName.getTag() instanceof TextWatcher) {
                      holder.ediEffectName.removeTextChangedListener((TextWatcher) holder.ediEffectName.getTag());
                  }
                  // Name and unit are set from this item on every bind, so a recycled holder
                  // shows this item's value.
                  holder.ediEffectName.setText(items.get(position).getName());
                  TextWatcher  textWatcher4 = new TextWatcher() {
                      @Override
                      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                      }

                      @Override
                      public void onTextChanged(CharSequence s, int start, int before, int count) {

                      }

                      @Override
                      public void afterTextChanged(Editable editable) {
                          items.get(position).setName(editable.toString());
                      }
                  };
                // Name and unit edits store the raw text, with no parsing or recalculation.
                holder.ediEffectName.addTextChangedListener(textWatcher4);
                holder.ediEffectName.setTag(textWatcher4);

//---------------------单位-------------------------------
                if (holder.ediEffectUnit.getTag() != null && holder.ediEffectUnit.getTag() instanceof TextWatcher) {
                    holder.ediEffectUnit.removeTextChangedListener((TextWatcher) holder.ediEffectUnit.getTag());
                }
                holder.ediEffectUnit.setText(items.get(position).getUnit());
                TextWatcher  textWatcher5= new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        items.get(position).setUnit(editable.toString());
                    }
                };
                holder.ediEffectUnit.addTextChangedListener(textWatcher5);
                holder.ediEffectUnit.setTag(textWatcher5);

//---------------------数量-------------------------------

                if (holder.ediEffectQuantities.getTag() != null && holder.ediEffectQuantities.getTag() instanceof TextWatcher) {
                 holder.ediEffectQuantities.removeTextChangedListener((TextWatcher) holder.ediEffectQuantities.getTag());
                }
                holder.ediEffectQuantities.setText(items.get(position).getQuantity());
                holder.ediEffectQuantities.setFilters(new InputFilter[]{new CashierInputFilter(999999999.0, -99999999.0)});
                final TextWatcher    textWatcher= new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Empty text is ignored, so clearing the field leaves the stored quantity
                        // and the shown figures at their last values.
                        if (editable != null && !"".equals(editable.toString())){
                            items.get(position).setQuantity(editable.toString());

                            if (holder.ediEffectUnitPrice.getText()!=null&&!holder.ediEffectUnitPrice.getText().toString().equals("")){
                                // The price comes from the price field's live text, not the bean,
                                // and is parsed with Double.parseDouble. The quantity goes through
                                // StrTransDou.
                                priece= Double.parseDouble(holder.ediEffectUnitPrice.getText().toString());
                            }else {
                                priece=0;
                            }

                            // Example with radio 10, price 20 and quantity 3: plain total 60,
                            // marked-up price 22, and marked-up total and amount 66.
                            holder.txEffectUnitPriceAll.setText("￥"+  Util.keepDecimal(String.valueOf(Util.mul(priece, StrTransDou(editable.toString())))));

                            double chejia=(radio+100)/100.0;
                            double jiaPrice=Util.mul(priece,chejia);
                            double jiaPriceAll=Util.mul(jiaPrice,StrTransDou(editable.toString()));
                            holder.txEffectJiaPrice.setText("￥"+  Util.keepDecimal(jiaPrice+""));
                            holder.txEffectJiaPriceAll.setText("￥"+  Util.keepDecimal(jiaPriceAll+""));
                            holder.txEffectMoney.setText("金额: ￥"+  Util.keepDecimal(String.valueOf(jiaPriceAll)));
                        }

                    }
                };
                holder.ediEffectQuantities.addTextChangedListener(textWatcher);
                holder.ediEffectQuantities.setTag(textWatcher);

//---------------------单价-------------------------------
        if (holder.ediEffectUnitPrice.getTag() != null && holder.ediEffectUnitPrice.getTag() instanceof TextWatcher) {
            holder.ediEffectUnitPrice.removeTextChangedListener((TextWatcher) holder.ediEffectUnitPrice.getTag());
        }
        holder.ediEffectUnitPrice.setText(Util.keepDecimal(items.get(position).getPrice()));
        TextWatcher    textWatcher2= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !"".equals(editable.toString())){
                    // The bean gets the price passed through keepDecimal, while the field keeps
                    // what was typed. The focus handler below later puts the formatted value back
                    // into the field.
                    items.get(position).setPrice(Util.keepDecimal(editable.toString()));

                    if (holder.ediEffectQuantities.getText()!=null&&!holder.ediEffectQuantities.getText().toString().equals("")){
                        // The quantity is read from the field rather than the bean, matching how
                        // the quantity watcher reads the price.
                        number= StrTransDou(holder.ediEffectQuantities.getText().toString());
                    }else {
                        number=0;
                    }

                    holder.txEffectUnitPriceAll.setText("￥"+  Util.keepDecimal(String.valueOf(Util.mul(number, StrTransDou(editable.toString())))));

                    double chejia=(radio+100)/100.0;
                    double jiaPrice=Util.mul(StrTransDou(editable.toString()),chejia);
                    double jiaPriceAll=Util.mul(jiaPrice,number);
                    holder.txEffectJiaPrice.setText("￥"+  Util.keepDecimal(jiaPrice+""));
                    holder.txEffectJiaPriceAll.setText("￥"+  Util.keepDecimal(jiaPriceAll+""));
                    holder.txEffectMoney.setText("金额: ￥"+  Util.keepDecimal(String.valueOf(jiaPriceAll)));
                }

            }
        };


        //失去焦点时恢复为格式化后的单价
        holder.ediEffectUnitPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // This setText runs after textWatcher2 is attached. It triggers the watcher
                    // again, so the figures are recomputed from the formatted price.
                    holder.ediEffectUnitPrice.setText(Util.keepDecimal(items.get(position).getPrice()));
                }

            }
        });
        // Added after the price setText, so binding neither stores the price back nor recomputes
        // early.
        holder.ediEffectUnitPrice.addTextChangedListener(textWatcher2);
        holder.ediEffectUnitPrice.setTag(textWatcher2);

        // Initial totals come from the field text after setText. A quantity field holding only "-"
        // counts as 0, because StrTransDou is used.
        if (holder.ediEffectQuantities.getText()!=null&&!holder.ediEffectQuantities.getText().toString().equals("")){
            number= StrTransDou(holder.ediEffectQuantities.getText().toString());
        }else {
            number=0;
        }

        if (holder.ediEffectUnitPrice.getText()!=null&&!holder.ediEffectUnitPrice.getText().toString().equals("")){
            priece=Double.parseDouble(holder.ediEffectUnitPrice.getText().toString());
        }else {
            priece=0;
        }
        holder.txEffectUnitPriceAll.setText("￥"+  Util.keepDecimal(String.valueOf(Util.mul(number,priece))));

        // Same formulas as the watchers: the marked-up price is price × (radio+100)/100, and both
        // the marked-up total and the amount are that times quantity.
        double chejia=(radio+100)/100.0;
        double jiaPrice=Util.mul(priece,chejia);
        double jiaPriceAll=Util.mul(jiaPrice, number);
        holder.txEffectJiaPrice.setText("￥"+  Util.keepDecimal(jiaPrice+""));
        holder.txEffectJiaPriceAll.setText("￥"+  Util.keepDecimal(jiaPriceAll+""));
        holder.txEffectMoney.setText("金额: ￥"+  Util.keepDecimal(String.valueOf(jiaPriceAll)));
        // Shows the markup as a percentage, for example 10%.
        holder.txEffectAscent.setText(radio+"%");

    }
//----------------------------------------------------------------------添加一个字符串转double类型支持 -的函数

    public static double  StrTransDou(String s){
        // Any minus sign marks the value negative. A lone "-" gives 0. Otherwise every '-' is
        // removed and the rest is parsed and negated. Example: "-12.5" gives -12.5 and "3-" gives
        // -3. Callers check for empty text first, because parsing an empty string throws
        // NumberFormatException.
        if (s.contains("-")) {//为负数
            if (s.equals("-")){
                return  Double.parseDouble("0");
            }else {
                String ns=s.replace("-", "");
                double   d=Double.parseDouble(ns);
                return  -d;
            }
        }else {
            // Text without a minus goes straight to Double.parseDouble, so any other text that is
            // not a number throws.
            return  Double.parseDouble(s);
        }
    }




    @Override
    public int getItemCount() {
        // Counts the shared list directly, so a removal in the delete handler shows at the next
        // refresh.
        return items.size();
    }




}
