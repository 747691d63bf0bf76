/*
 * Shows one expandable row per HistoryCostBean, with name, unit, quantity, unit price and total,
 * where the caller's list of role strings and cost_type decide which prices are used, how they are
 * labelled and whether a second price group is shown. upDataList supplies the rows together with a
 * parallel Boolean list of expanded flags, and onBindViewHolder reads both by adapter position.
 * The expanded list is held by reference, so taps that toggle a row write straight into the
 * caller's list. Binding redraws every view state on each call because holders are recycled.
 */
package com.example.tjhd.change_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.HistoryCostBean;

import java.util.ArrayList;

public class ChangeDetailsEffectAdapter extends RecyclerView.Adapter<ChangeDetailsEffectAdapter.ViewHolder>
{
    /**
     * Used only for its LayoutInflater in onCreateViewHolder.
     */
    private Context context;
    /**
     * Role strings checked with contains; only 品牌方负责人 and 生产经理 change the output, and a list
     * holding both gets the 生产经理 display for prices and the 品牌方负责人 rule for hiding the second
     * group.
     */
    private ArrayList<String> arrayListDuty;
    private ArrayList<HistoryCostBean> mData;
    /**
     * Compared with equals("0"), so it must be non-null before any row is bound; every value other
     * than "0" takes the same branch.
     */
    private String cost_type;
    /**
     * Indexed by the same position as mData, so it needs at least as many entries as mData.
     */
    private ArrayList<Boolean> isUnfold;

    /**
     * mData stays null until upDataList runs, and getItemCount reports 0 until then.
     */
    public ChangeDetailsEffectAdapter(Context context, ArrayList<String> arrayListDuty,String cost_type)
    {
        this.context = context;
        this.arrayListDuty = arrayListDuty;
        this.cost_type = cost_type;
    }

    /**
     * Call this to show rows: a null list becomes an empty one, while isUnfold is stored as given,
     * and the full refresh rebinds every visible row.
     */
    public void upDataList(ArrayList<HistoryCostBean> list,ArrayList<Boolean> isUnfold)
    {
        if (null==list)
        {
            mData =  new ArrayList<>();
        }
        else
        {
            mData = list;
        }
        this.isUnfold = isUnfold;
        notifyDataSetChanged();
    }

    @Override
    public ChangeDetailsEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_details_effect, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Only the first row hides the view with id item_change_details_effect_view; the else
        // branch is needed so a recycled holder from row 0 shows it again.
        if (position==0)
        {
            holder.mView.setVisibility(View.GONE);
        }
        else
        {
            holder.mView.setVisibility(View.VISIBLE);
        }
        HistoryCostBean costBean = mData.get(position);

        holder.tx_change_details_effect_name.setText(mData.get(position).getName());
        holder.tx_change_details_effect_unit.setText(mData.get(position).getUnit());
        holder.tx_change_details_effect_gcl.setText(Util.keepDecimal(mData.get(position).getQuantity()));
        // Totals start at 0.0, so a total that no branch computes for the current roles would
        // display as 0; in every such case that field is hidden or unused.
        double jiaAddPrice = 0.0;
        double jiaAddAllPrice = 0.0;
        double lwAddAllPrice = 0.0;

//        cost_type 为 0 时只计算品牌方合价
        if (cost_type.equals("0"))
        {
            String priceStr = costBean.getPrice();
            // Quantity and prices are strings parsed with Double.parseDouble, so a null value or
            // one that is not a decimal number throws while binding.
            jiaAddPrice = Util.mul(Double.parseDouble(costBean.getQuantity()), Double.parseDouble(priceStr));
            // A 品牌方负责人 user sees the plain labels; anyone else sees them with the 品牌方 prefix.
            if (arrayListDuty.contains("品牌方负责人")) {
                holder.tx_change_details_effect_jia_price_name.setText("单价（除税）：");
            } else{
                holder.tx_change_details_effect_jia_price_name.setText("品牌方单价（除税）：");
            }
            if (arrayListDuty.contains("品牌方负责人")) {
                holder.tx_change_details_effect_jia_price_all_name.setText("合价（除税）：");
            } else{
                holder.tx_change_details_effect_jia_price_all_name.setText("品牌方合价（除税）：");
            }
        }
        else
        {
            // When cost_type is not "0", 品牌方负责人 is checked before 生产经理. A user with both roles
            // therefore gets the price-based total here. The display code below computes
            // lwAddAllPrice for that user before showing it.
            if (!arrayListDuty.contains("品牌方负责人")) {
                // Example: roles [生产经理] with cost_type "1" reach this branch, get lwAddAllPrice
                // from quantity and price2, plain labels, price2 as the unit price and
                // lwAddAllPrice as both totals, while the second group stays hidden.
                if (arrayListDuty.contains("生产经理"))
                {
                    String price2Str = costBean.getPrice2();
                    lwAddAllPrice = Util.mul(Double.parseDouble(costBean.getQuantity()), Double.parseDouble(price2Str));
                    holder.tx_change_details_effect_jia_price_name.setText("单价（除税）：");
                    holder.tx_change_details_effect_jia_price_all_name.setText("合价（除税）：");
                }
                else
                {
                    // Example: roles [] with cost_type "1" compute both totals, use the prefixed
                    // labels, show price and jiaAddPrice in the main fields, and show price2,
                    // lwAddAllPrice and ratio in the second group.
                    String price2Str = costBean.getPrice2();
                    String priceStr = costBean.getPrice();

                    jiaAddPrice = Util.mul(Double.parseDouble(costBean.getQuantity()), Double.parseDouble(priceStr));
                    lwAddAllPrice = Util.mul(Double.parseDouble(costBean.getQuantity()), Double.parseDouble(price2Str));
                    holder.tx_change_details_effect_jia_price_name.setText("品牌方单价（除税）：");
                    holder.tx_change_details_effect_jia_price_all_name.setText("品牌方合价（除税）：");
                }
            }
            else
            {
                String priceStr = costBean.getPrice();
                jiaAddPrice = Util.mul(Double.parseDouble(costBean.getQuantity()), Double.parseDouble(priceStr));
                holder.tx_change_details_effect_jia_price_name.setText("单价（除税）：");
                holder.tx_change_details_effect_jia_price_all_name.setText("合价（除税）：");
            }

        }

        // 生产经理 decides the display on its own. Price2 and lwAddAllPrice are shown whenever that
        // role is present, whatever cost_type is, so lwAddAllPrice is computed here for that role.
        if (arrayListDuty.contains("生产经理"))
        {
            lwAddAllPrice = Util.mul(Double.parseDouble(costBean.getQuantity()), Double.parseDouble(costBean.getPrice2()));
            // The unit price shown matches the total shown below: price2 goes with lwAddAllPrice
            // and price with jiaAddPrice.
            holder.tx_change_details_effect_jia_price.setText(Util.keepDecimal(costBean.getPrice2())+"元");
        }
        else
        {
            holder.tx_change_details_effect_jia_price.setText(Util.keepDecimal(costBean.getPrice())+"元");
        }

        if (arrayListDuty.contains("生产经理"))
        {
            // The same total feeds both this field and tx_change_details_effect_price, so the two
            // always show one value per row.
            holder.tx_change_details_effect_jia_price_all.setText(Util.keepDecimal(lwAddAllPrice)+"元");
        }
        else
        {
            holder.tx_change_details_effect_jia_price_all.setText(Util.keepDecimal(jiaAddPrice)+"元");
        }

        if (arrayListDuty.contains("生产经理"))
        {
            holder.tx_change_details_effect_price.setText(Util.keepDecimal(lwAddAllPrice) + "元");
        }
        else
        {
            holder.tx_change_details_effect_price.setText(Util.keepDecimal(jiaAddPrice) + "元");
        }

//        只有 cost_type 非 0 且既非品牌方负责人也非生产经理时，才显示第二单价、第二合价和涨幅
        if (arrayListDuty.contains("品牌方负责人"))
        {
            // Each hidden view is set GONE explicitly because a recycled holder may still have
            // them VISIBLE from an earlier row.
            holder.tx_change_details_effect_lw_price_name.setVisibility(View.GONE);
            holder.tx_change_details_effect_lw_price.setVisibility(View.GONE);
            holder.tx_change_details_effect_lw_money_name.setVisibility(View.GONE);
            holder.tx_change_details_effect_lw_money.setVisibility(View.GONE);
            holder.tx_change_details_effect_ascent_name.setVisibility(View.GONE);
            holder.tx_change_details_effect_ascent.setVisibility(View.GONE);
        }
        else
        {
            // Example: roles [生产经理] with cost_type "1" land here and hide the group, as does any
            // list without 品牌方负责人 when cost_type is "0".
            if (cost_type.equals("0") || arrayListDuty.contains("生产经理"))
            {
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent_name.setVisibility(View.GONE);
                holder.tx_change_details_effect_ascent.setVisibility(View.GONE);
            }
            else
            {
                holder.tx_change_details_effect_lw_price_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_price.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_price.setText(Util.keepDecimal(costBean.getPrice2())+"元");
                holder.tx_change_details_effect_lw_money_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_money.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_lw_money.setText(Util.keepDecimal(lwAddAllPrice)+"元");
                holder.tx_change_details_effect_ascent_name.setVisibility(View.VISIBLE);
                holder.tx_change_details_effect_ascent.setVisibility(View.VISIBLE);
                // Ratio is shown as stored with "%" appended and is not passed through
                // Util.keepDecimal like the prices.
                holder.tx_change_details_effect_ascent.setText(costBean.getRatio()+"%");
            }
        }

        // The expanded state is restored from isUnfold on every bind, so toggles made by the click
        // listener survive scrolling and recycling.
        if (isUnfold.get(position)) {
            holder.ima_change_details_effect.setRotation(180);
            holder.rela_change_details_effect.setVisibility(View.VISIBLE);
        } else {
            holder.ima_change_details_effect.setRotation(0);
            holder.rela_change_details_effect.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind; it captures the position of this bind
        // and changes only this holder's views, leaving other rows as they are.
        holder.lin_change_details_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing to isUnfold before changing the views keeps the flag and the display in
                // step, so the next bind of this position shows the same state.
                if (isUnfold.get(position)) {
                    isUnfold.set(position, false);
                    holder.ima_change_details_effect.setRotation(0);
                    holder.rela_change_details_effect.setVisibility(View.GONE);
                } else {
                    isUnfold.set(position, true);
                    holder.ima_change_details_effect.setRotation(180);
                    holder.rela_change_details_effect.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Stays 0 until upDataList has run, so the list is empty before the first data arrives.
        if (mData == null)
        {
            return 0;
        }
        else
        {
            return mData.size();
        }
    }

    //内部类
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tx_change_details_effect_name;
        TextView tx_change_details_effect_price;
        ImageView ima_change_details_effect;
        TextView tx_change_details_effect_unit;
        TextView tx_change_details_effect_gcl;
        TextView tx_change_details_effect_lw_price_name;
        TextView tx_change_details_effect_lw_price;
        TextView tx_change_details_effect_lw_money_name;
        TextView tx_change_details_effect_lw_money;
        TextView tx_change_details_effect_ascent_name;
        TextView tx_change_details_effect_ascent;
        TextView tx_change_details_effect_jia_price_name;
        TextView tx_change_details_effect_jia_price;
        TextView tx_change_details_effect_jia_price_all_name;
        TextView tx_change_details_effect_jia_price_all;
        RelativeLayout rela_change_details_effect;
        LinearLayout lin_change_details_effect;
        View mView;
        /**
         * All child views are looked up once when the holder is created, so binding only sets
         * text, visibility and rotation on the cached fields.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            tx_change_details_effect_name = itemView.findViewById(R.id.tx_change_details_effect_name);
            tx_change_details_effect_price = itemView.findViewById(R.id.tx_change_details_effect_price);
            ima_change_details_effect = itemView.findViewById(R.id.ima_change_details_effect);
            tx_change_details_effect_unit = itemView.findViewById(R.id.tx_change_details_effect_unit);
            tx_change_details_effect_gcl = itemView.findViewById(R.id.tx_change_details_effect_gcl);
            tx_change_details_effect_lw_price_name = itemView.findViewById(R.id.tx_change_details_effect_lw_price_name);
            tx_change_details_effect_lw_price = itemView.findViewById(R.id.tx_change_details_effect_lw_price);
            tx_change_details_effect_lw_money_name = itemView.findViewById(R.id.tx_change_details_effect_lw_money_name);
            tx_change_details_effect_lw_money = itemView.findViewById(R.id.tx_change_details_effect_lw_money);
            tx_change_details_effect_ascent_name = itemView.findViewById(R.id.tx_change_details_effect_ascent_name);
            tx_change_details_effect_ascent = itemView.findViewById(R.id.tx_change_details_effect_ascent);
            tx_change_details_effect_jia_price_name = itemView.findViewById(R.id.tx_change_details_effect_jia_price_name);
            tx_change_details_effect_jia_price = itemView.findViewById(R.id.tx_change_details_effect_jia_price);
            tx_change_details_effect_jia_price_all_name = itemView.findViewById(R.id.tx_change_details_effect_jia_price_all_name);
            tx_change_details_effect_jia_price_all = itemView.findViewById(R.id.tx_change_details_effect_jia_price_all);
            rela_change_details_effect = itemView.findViewById(R.id.rela_change_details_effect);
            lin_change_details_effect = itemView.findViewById(R.id.lin_change_details_effect);
            // mView is found by id item_change_details_effect_view, the view whose visibility
            // depends on whether the row is first.
            mView = itemView.findViewById(R.id.item_change_details_effect_view);
        }
    }
}
