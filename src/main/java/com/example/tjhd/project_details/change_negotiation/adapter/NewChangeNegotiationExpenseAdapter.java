/*
 * Lists the cost lines of a change in a RecyclerView, with one row per cost giving name, unit,
 * quantity and two main price texts. The constructor picks a mode: creating a change, where only
 * the main price pair shows, or adjusting one on the review page, where cost_type and the user's
 * duty list decide whether labor rows appear and which prices fill the main pair. upDataList must
 * supply the list before rows are bound. Edit and delete taps go to the OnItemClickListener, which
 * must be set first.
 */
package com.example.tjhd.project_details.change_negotiation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.dialog.HintDialogBase;

import java.util.ArrayList;

public class NewChangeNegotiationExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every position reports this type, so onCreateViewHolder always takes its inflate branch and
     * never reaches its null return.
     */
    private static final int TYPE_EXPENSE = 1; //费用单价
    private ArrayList<NewChangeBean.CostsBean> items;
    private Activity act;
    private OnItemClickListener mListener;
    /**
     * Holds the mode string set by the constructor; onBindViewHolder compares it against the same
     * literals to choose a branch.
     */
    private String type;
    /**
     * Only the review-page constructor sets this and arrayListDuty; both are read only in that
     * mode's branch.
     */
    private String cost_type;
    private ArrayList<String> arrayListDuty;
    private boolean isProjectManager= false;

    /**
     * Creation mode: cost_type and arrayListDuty stay null, which bind tolerates because it never
     * enters the review branch here.
     */
    public NewChangeNegotiationExpenseAdapter(Activity act,boolean isProjectManager) {
        this.act = act;
        this.isProjectManager = isProjectManager;
        type = "新建变更";
    }

    /**
     * Review mode: both arguments must be non-null, because every bind calls equals on cost_type
     * and contains on arrayListDuty.
     */
    public NewChangeNegotiationExpenseAdapter(Activity act, String cost_type, ArrayList<String> arrayListDuty) {
        this.act = act;
        this.cost_type = cost_type;
        this.arrayListDuty = arrayListDuty;
        type = "审核页面_调整变更";
    }

    /**
     * The given list is kept as is, not copied, so deletions made here also change the caller's
     * list; null becomes an empty list so count and bind do not fail.
     */
    public void upDataList(ArrayList<NewChangeBean.CostsBean> list) {
        // 如果为空 则赋值
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EXPENSE) {
            View itemLayout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_new_change_negotiation_expense, parent, false);
            return new ExpenseViewHolder(itemLayout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpenseViewHolder) {
            NewChangeBean.CostsBean item = items.get(position);
            ExpenseViewHolder mHolder = (ExpenseViewHolder) holder;
            // The title acts as a section header above the first row only.
            mHolder.mTvTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mHolder.mTvName.setText(item.getName());
            mHolder.mTvUnit.setText("单位 ："+item.getUnit());
            mHolder.mTvQuantity.setText("工程量 ："+item.getQuantity());

            if (type.equals("新建变更")) {
                // isProjectManager changes only the labels; the values are always price and
                // priceTotal, passed through Util.keepDecimal.
                mHolder.mTvPrice.setText((isProjectManager?"品牌方单价（除税）：":"单价（除税）：")+Util.keepDecimal(item.getPrice())+"元");
                mHolder.mTvPriceTotal.setText((isProjectManager?"品牌方合价（除税）：":"合价（除税）：")+Util.keepDecimal(item.getPriceTotal())+"元");
                //不显示承包方数据
                mHolder.mTvPriceLabor.setVisibility(View.GONE);
                mHolder.mTvPriceTotalLabor.setVisibility(View.GONE);
                mHolder.mTvPriceManagement.setVisibility(View.GONE);

            } else if (type.equals("审核页面_调整变更")) {
                // Labor rows show only when cost_type is not "0" and the duty list holds either
                // role; for example, cost_type "1" with "项目经理" shows labor price, labor total and
                // the management ratio, plus brand prices in the main pair.
                if(!cost_type.equals("0")&&(arrayListDuty.contains("项目经理")||arrayListDuty.contains("成本负责人"))){
                    mHolder.mTvPriceLabor.setVisibility(View.VISIBLE);
                    mHolder.mTvPriceTotalLabor.setVisibility(View.VISIBLE);
                    mHolder.mTvPriceManagement.setVisibility(View.VISIBLE);
                    mHolder.mTvPriceLabor.setText("劳务单价（除税）："+item.getPriceLabor()+"元");
                    mHolder.mTvPriceTotalLabor.setText("劳务合价（除税）："+item.getPriceTotalLabor()+"元");
                    mHolder.mTvPriceManagement.setText("计取管理费："+item.getRatio()+"%");
                    // These two texts are kept below, since the main pair is only reset when
                    // neither role is held, so the main pair shows brand prices.
                    mHolder.mTvPrice.setText("品牌方单价（除税）："+Util.keepDecimal(item.getPriceBrand())+"元");
                    mHolder.mTvPriceTotal.setText("品牌方合价（除税）："+Util.keepDecimal(item.getPriceTotalBrand())+"元");
                }else{
                    mHolder.mTvPriceLabor.setVisibility(View.GONE);
                    mHolder.mTvPriceTotalLabor.setVisibility(View.GONE);
                    mHolder.mTvPriceManagement.setVisibility(View.GONE);
                }

                // With cost_type "0" the main pair shows brand prices; otherwise, when neither
                // role is held, it shows labor prices under the plain labels.
                if(cost_type.equals("0")){
                    mHolder.mTvPrice.setText("品牌方单价（除税）："+Util.keepDecimal(item.getPriceBrand())+"元");
                    mHolder.mTvPriceTotal.setText("品牌方合价（除税）："+Util.keepDecimal(item.getPriceTotalBrand())+"元");
               }else if(!(arrayListDuty.contains("项目经理")||arrayListDuty.contains("成本负责人"))){
                   mHolder.mTvPrice.setText("单价（除税）："+Util.keepDecimal(item.getPriceLabor())+"元");
                   mHolder.mTvPriceTotal.setText("合价（除税）："+Util.keepDecimal(item.getPriceTotalLabor())+"元");
               }

            }

            // Delete asks for confirmation first; on "确定" it removes the row, has the listener
            // recompute the cost total, then rebinds every row so each captured position matches
            // the shortened list again.
            mHolder.mTvDelete.setOnClickListener(v -> {
                HintDialogBase.showDialog(act, "删除后将无法恢复数据，是否删除？", "确定", "取消");
                HintDialogBase.setOnClickListener(result -> {
                    if (result.equals("确定")) {
                        items.remove(position);
                        mListener.onRefreshCostsTotal();
                        notifyDataSetChanged();
                    }
                });
            });

            // Edit hands the listener the position and item captured at bind time, so the caller
            // can open that cost for editing.
            mHolder.mTvEdit.setOnClickListener(v -> mListener.onItemClick(position,item));

        }
    }


    public void setOnItemClickListener(OnItemClickListener iOnItemClickListener) {
        this.mListener = iOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EXPENSE;
    }


    //费用单价
    public class ExpenseViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle, mTvName, mTvEdit, mTvDelete, mTvUnit, mTvQuantity, mTvPrice, mTvPriceTotal, mTvPriceLabor, mTvPriceTotalLabor, mTvPriceManagement;

        public ExpenseViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.adapter_new_change_negotiation_expense_title);
            mTvName = view.findViewById(R.id.adapter_new_change_negotiation_expense_name);
            mTvEdit = view.findViewById(R.id.adapter_new_change_negotiation_expense_edit);
            mTvDelete = view.findViewById(R.id.adapter_new_change_negotiation_expense_delete);
            mTvUnit = view.findViewById(R.id.adapter_new_change_negotiation_expense_unit);//单位
            mTvQuantity = view.findViewById(R.id.adapter_new_change_negotiation_expense_quantity);//工程量
            mTvPrice = view.findViewById(R.id.adapter_new_change_negotiation_expense_price);//单价
            mTvPriceTotal = view.findViewById(R.id.adapter_new_change_negotiation_expense_price_total);//合价
            mTvPriceLabor= view.findViewById(R.id.adapter_new_change_negotiation_expense_price_labor);//劳务单价
            mTvPriceTotalLabor = view.findViewById(R.id.adapter_new_change_negotiation_expense_price_total_labor);//劳务合价
            mTvPriceManagement = view.findViewById(R.id.adapter_new_change_negotiation_expense_management);//计取管理费
        }
    }


    /**
     * Callbacks for the host screen: one opens a cost for editing, the other recomputes totals
     * after a deletion.
     */
    public interface OnItemClickListener {

        void onItemClick(int position,NewChangeBean.CostsBean item);

        void onRefreshCostsTotal();
    }

}
