/*
 * Renders fund records held as JSON objects for several screens, with the tag given at
 * construction choosing which fields fill each row and how they are labelled. upDataList hands in
 * the records and redraws all rows. onBindViewHolder maps the numeric status to a display label
 * and uses that label to pick text colours. It shows the cashier when present, then fills the
 * name, content, amount and type lines according to the tag. A tap sends the row position, record
 * id, display label and contract id to the listener.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class CollectMoneyAdapter  extends RecyclerView.Adapter<CollectMoneyAdapter.ViewHolder> {

    /**
     * Null until upDataList runs; getItemCount reads its size directly, so upDataList has to be
     * called before the RecyclerView counts items.
     */
    private ArrayList<JSONObject> items;
    //标识哪个界面跳转过来的
    private String mTag;
    private OnItemClickListener mListener;
    private Activity act;

    public CollectMoneyAdapter(Activity ac, String tag) {
        this.act = ac;
        mTag = tag;
    }

    /**
     * Keeps the given list itself, turns null into an empty one, and redraws every row.
     */
    public void upDataList(ArrayList<JSONObject> upItems) {
        items = upItems == null ? new ArrayList<>() : upItems;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collect_money_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the last row shows mView: with three records, position 2 shows it and positions 0
        // and 1 hide it. Both states are set because views are recycled.
        if (position == items.size() - 1) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }

        JSONObject obj = items.get(position);
        String id = Utils_Json.getStrVal(obj, "id");
        String contract_id = Utils_Json.getStrVal(obj, "contract_id");
        String contract_name = Utils_Json.getStrVal(obj, "contract_name");
        String state = Utils_Json.getStrVal(obj, "status");
        String type = Utils_Json.getStrVal(obj, "type");
        // Codes 0 to 3 become the pending, approved, rejected and withdrawn labels; any other
        // value stays as the raw text and later falls to the default colours.
        if (state.equals("0")){
            state = "待审批";
        }else if (state.equals("1")){
            state = "审批通过";
        }else if (state.equals("2")){
            state = "审批拒绝";
        }else if (state.equals("3")){
            state = "已撤回";
        }
        String primary_user_name = Utils_Json.getStrVal(obj, "cashier");
        //设置字体颜色
        int stateColor, nameColor, detailColor, contentColor, person;
        // Colours are chosen from the label, not the code. Labels such as "待提交", "待收款" and "已收款"
        // are never produced above, so they match only when the raw status already holds that
        // text. A withdrawn record greys every line.
        if (state.equals("待提交")){
            stateColor = R.color.c999999;
            person = R.color.c999999;
            nameColor = R.color.c333333;
            contentColor = R.color.c222222;
            detailColor = R.color.c666666;
        }else if (state.equals("待审批") || state.equals("待收款")){
            stateColor = R.color.cFFA800;
            person = R.color.c999999;
            nameColor = R.color.c333333;
            contentColor = R.color.c222222;
            detailColor = R.color.c666666;
        }else if (state.equals("已收款") || state.equals("审批通过")){
            stateColor = R.color.c00C49D;
            person = R.color.c999999;
            nameColor = R.color.c333333;
            contentColor = R.color.c222222;
            detailColor = R.color.c666666;
        }else if (state.equals("审批拒绝")){
            stateColor = R.color.cE42121;
            person = R.color.c999999;
            nameColor = R.color.c333333;
            contentColor = R.color.c222222;
            detailColor = R.color.c666666;
        }else if (state.equals("已撤回")){
            stateColor = R.color.cCCCCCC;
            person = R.color.cCCCCCC;
            nameColor = R.color.cCCCCCC;
            contentColor = R.color.cCCCCCC;
            detailColor = R.color.cCCCCCC;
        }else {
            stateColor = R.color.c333333;
            person = R.color.c999999;
            nameColor = R.color.c333333;
            contentColor = R.color.c222222;
            detailColor = R.color.c666666;
        }
        holder.mTvState.setText(state);
        holder.mTvState.setTextColor(act.getResources().getColor(stateColor));
        holder.mTvName.setTextColor(act.getResources().getColor(nameColor));
        holder.mTvPrice.setTextColor(act.getResources().getColor(detailColor));
        holder.mTvCode.setTextColor(act.getResources().getColor(detailColor));
        holder.mTvTypeName.setTextColor(act.getResources().getColor(detailColor));
        // An empty cashier hides the responsible-person line; otherwise the line is shown with a
        // prefix and the person colour.
        if (primary_user_name.equals("")){
            holder.mTvPerson.setVisibility(View.GONE);
        }else {
            holder.mTvPerson.setVisibility(View.VISIBLE);
            holder.mTvPerson.setText("当前责任人："+primary_user_name);
            holder.mTvPerson.setTextColor(act.getResources().getColor(person));
        }

        // state is reassigned above, so the lambda needs this effectively final copy; the listener
        // receives the display label, not the numeric code.
        String finalState = state;
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(position, id, finalState, contract_id));

        // mTag is fixed for the adapter's lifetime, so every row takes the same branch, and
        // visibility changed here is never undone by a row bound through another branch. A tag
        // matching none of these branches sets no name, content or price text.
        if (mTag.equals("收款管理")) {
            String payment_name = Utils_Json.getStrVal(obj, "payment_name");
            // The amount comes from plan_amount; an empty value or the text "null" hides the price
            // line with INVISIBLE, which keeps its space in the row.
            String typeid = Utils_Json.getStrVal(obj, "plan_amount");
            holder.mTvName.setText(payment_name);
            holder.mTvContent.setText(contract_name);
            holder.mTvContent.setTextColor(act.getResources().getColor(contentColor));
            if (typeid.equals("null") || typeid.equals("")) {
                holder.mTvPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvPrice.setVisibility(View.VISIBLE);
                holder.mTvPrice.setText("应收含税金额：" + typeid + "元");
            }
        } else if (mTag.equals("发票管理")) {
            // Invoice rows show the contract name, code and type and hide the content line.
            String typeid = Utils_Json.getStrVal(obj, "amount");
            String contract_code = Utils_Json.getStrVal(obj, "contract_code");
            String contract_typename = Utils_Json.getStrVal(obj, "type_name");
            holder.mTvName.setText(contract_name);
            holder.mTvContent.setVisibility(View.GONE);
            if (typeid.equals("null") || typeid.equals("")) {
                holder.mTvPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvPrice.setVisibility(View.VISIBLE);
                holder.mTvPrice.setText("本次发票金额：" + typeid + "元");
            }
            holder.mTvCode.setVisibility(View.VISIBLE);
            holder.mTvTypeName.setVisibility(View.VISIBLE);
            holder.mTvCode.setText("合同编码："+contract_code);
            holder.mTvTypeName.setText("合同类型："+contract_typename);
        } else if (mTag.equals("保证金")) {
            // Unlike the other branches, this amount is not checked for empty or "null" and is
            // passed through Util.keepDecimal before display; the row name is a fixed label.
            String typeid = Utils_Json.getStrVal(obj, "amount");
            holder.mTvName.setText("合作保证金");
            holder.mTvContent.setVisibility(View.GONE);
            holder.mTvPrice.setText("本次缴纳保证金：" + Util.keepDecimal(typeid) + "元");
        } else if (mTag.equals("扣质保金")) {
            holder.mTvName.setText(contract_name);
            holder.mTvContent.setVisibility(View.GONE);
            String typeid = Utils_Json.getStrVal(obj, "amount");
            if (typeid.equals("null") || typeid.equals("")) {
                holder.mTvPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvPrice.setVisibility(View.VISIBLE);
                holder.mTvPrice.setText("扣款金额：" + typeid + "元");
            }
        }


        // The deduction-type line appears only for the "扣质保金" tag: type "0" gives the subcontract
        // label, and any other value, empty included, gives the business label.
        if (mTag.equals("扣质保金")){
            holder.mTvType.setVisibility(View.VISIBLE);
            holder.mTvType.setTextColor(act.getResources().getColor(detailColor));
            if (type.equals("0")){
                holder.mTvType.setText("扣款类型：分包扣款");
            }else{
                holder.mTvType.setText("扣款类型：商务扣款");
            }
        }else {
            holder.mTvType.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName, mTvState, mTvContent, mTvPrice, mTvType, mTvPerson, mTvCode, mTvTypeName;
        /**
         * Shown only on the last row, as set in onBindViewHolder.
         */
        View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_collect_money_item_name);
            mTvState = itemView.findViewById(R.id.adapter_collect_money_item_state);
            mTvCode = itemView.findViewById(R.id.adapter_collect_money_item_code);
            mTvTypeName = itemView.findViewById(R.id.adapter_collect_money_item_typename);
            mTvType = itemView.findViewById(R.id.adapter_collect_money_item_type);
            mTvContent = itemView.findViewById(R.id.adapter_collect_money_item_content);
            mTvPrice = itemView.findViewById(R.id.adapter_collect_money_item_price);
            mTvPerson = itemView.findViewById(R.id.adapter_collect_money_item_person);
            mView = itemView.findViewById(R.id.adapter_collect_money_item_view);
        }
    }

    /**
     * status carries the display label built in onBindViewHolder, or the raw value when the code
     * is not 0 to 3.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String id, String status, String contractid);
    }

}
