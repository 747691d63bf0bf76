/*
 * Shows the labor-settlement list. Each JSONObject item has a "type" that decides which fields are
 * shown and which listener callback a tap reaches. Items arrive through upDataList. "JSLXH" rows
 * show only the enterprise name. "JSCS" rows show a coloured status and the current reviewers.
 * "FBJS" rows show status, contract name, settlement amount and unpaid amount. Status colours are
 * read from resources through MyApplication's context.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaborSettlementAdapter extends RecyclerView.Adapter<LaborSettlementAdapter.ViewHolder> {
    private OnItemClickListener mListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first upDataList call.
     */
    private ArrayList<JSONObject> items = new ArrayList<>();
    public void setOnItemClickListener(OnItemClickListener lis) {
        this.mListener = lis;
    }

    /**
     * 刷新数据
     * @param list
     */
    public void upDataList( ArrayList<JSONObject> list){
        // A null list becomes an empty one, so items is never null.
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }
    @Override
    public LaborSettlementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_labor_settlement_item, parent, false);
        return new LaborSettlementAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LaborSettlementAdapter.ViewHolder holder, int position) {
        // The extra view shows only on the last row. Example: with 3 items, only position 2 shows
        // it.
        holder.mView.setVisibility( position == items.size() -1 ? View.VISIBLE : View.GONE);
        JSONObject jsonObject = items.get(position);
        String name = Utils_Json.getStrVal(jsonObject, "name");//名字
        String type = Utils_Json.getStrVal(jsonObject, "type");//类型
        String code = Utils_Json.getStrVal(jsonObject, "code");//code
        String status = Utils_Json.getStrVal(jsonObject, "status");//状态
        holder.mTvName.setText(name);
        // Each case sets the visibility of all four optional views itself, because holders are
        // recycled across types.
        switch (type){
            case "JSLXH":
                holder.mTvStatus.setVisibility(View.GONE);
                holder.mTvPaid.setVisibility(View.GONE);
                holder.mTvNoPaid.setVisibility(View.GONE);
                holder.mTvContract.setVisibility(View.GONE);
                String main_enterprise_name = Utils_Json.getStrVal(jsonObject, "main_enterprise_name");//名字
                holder.mTvCorporation.setText(main_enterprise_name);
                break;
            case "JSCS"://结算初审
                holder.mTvStatus.setVisibility(View.VISIBLE);
                holder.mTvPaid.setVisibility(View.GONE);
                holder.mTvNoPaid.setVisibility(View.GONE);
                holder.mTvContract.setVisibility(View.VISIBLE); //可以显示当前责任人
                holder.mTvCorporation.setText("");
                // Default status colour. "待审批" and "待整改" switch it to the pending colour, and
                // "审批通过" switches it to the approved colour.
                int status_color = R.color.c409dfe;
                if(status.equals("待审批") || status.equals("待整改")){
                    status_color = R.color.cFFA800;
                }else if(status.equals("审批通过")){
                    status_color = R.color.c00C49D;
                }
                holder.mTvStatus.setText(status);
                holder.mTvStatus.setTextColor(MyApplication.getContext().getResources().getColor(status_color));
                // In this adapter check_user is read as an array of plain strings, one name per
                // element.
                JSONArray check_user = Utils_Json.getJSONArrayVal(jsonObject, "check_user");//责任人
                String check_user_name = "";
                // Example: ["A","B"] gives "A,B". An element that getString cannot read is
                // skipped.
                for(int i = 0;i<check_user.length();i++){//遍历获取所有责任人，以逗号隔开
                    try{
                        if(check_user_name.equals("")){
                            check_user_name = check_user.getString(i);
                        }else{
                            check_user_name = check_user_name +"," +check_user.getString(i);
                        }
                    }catch (JSONException ignored){
                    }
                }
                // The reviewer line is hidden when there are no reviewers or the status is "审批通过",
                // even though it was set VISIBLE above.
                if(check_user_name.equals("") || status.equals("审批通过")){
                    holder.mTvContract.setVisibility(View.GONE);
                }else{
                    holder.mTvContract.setVisibility(View.VISIBLE);//不是审批通过状态时，显示有责任人显示，否则隐藏
                    holder.mTvContract.setText("当前责任人:"+check_user_name);
                }
                break;
            case "FBJS":
                holder.mTvStatus.setVisibility(View.VISIBLE);
                holder.mTvPaid.setVisibility(View.VISIBLE);
                holder.mTvNoPaid.setVisibility(View.VISIBLE);
                holder.mTvContract.setVisibility(View.VISIBLE);
                String contract_name = Utils_Json.getStrVal(jsonObject, "contract_name");//合同名称
                String paid = Utils_Json.getStrVal(jsonObject, "settlement_amount");//结算金额
                String nopaid = Utils_Json.getStrVal(jsonObject, "nopayment_amount");//待支付金额
                String company_name = Utils_Json.getStrVal(jsonObject, "company_name");//分包公司
                holder.mTvCorporation.setText(company_name);
                // Same default colour as above. "已生效" and "待提交" pick other colours.
                int stutas_color = R.color.c409dfe;
                 if(status.equals("已生效")){
                    stutas_color = R.color.c00C49D;
                }else if(status.equals("待提交")){
                    stutas_color = R.color.c999999;
                }
                holder.mTvStatus.setText(status);
                holder.mTvStatus.setTextColor(MyApplication.getContext().getResources().getColor(stutas_color));
                holder.mTvContract.setText(contract_name);
                // The amounts are shown exactly as they come from the JSON, with "元" added after
                // them.
                holder.mTvPaid.setText("结算含税金额："+paid+"元");
                holder.mTvNoPaid.setText("待支付金额：    "+nopaid+"元");
                break;
        }
        // The lambda captures this bind's type, code and position. A type outside the three
        // handled ones makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if(type.equals("FBJS")){ //分包结算
                mListener.onConfirmationClick(position,code);
            }else if (type.equals("JSLXH")){
                mListener.onContactLetterClick(position,code);
            }else if (type.equals("JSCS")){ //结算初审
                mListener.onPreliminaryHearingClick(position,code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * mView is the optional view that onBindViewHolder shows only on the last row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvStatus;
        TextView mTvCorporation;
        TextView mTvPaid;
        TextView mTvNoPaid;
        TextView mTvContract;
        View mView;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_labor_settlement_item_name);
            mTvStatus = view.findViewById(R.id.adapter_labor_settlement_item_status);
            mTvCorporation = view.findViewById(R.id.adapter_labor_settlement_item_corporation);
            mTvContract = view.findViewById(R.id.adapter_labor_settlement_item_contract);
            mTvPaid = view.findViewById(R.id.adapter_labor_settlement_item_paid);
            mTvNoPaid = view.findViewById(R.id.adapter_labor_settlement_item_no_paid);
            mView = view.findViewById(R.id.adapter_labor_settlement_item_view);
        }

    }
    /**
     * Each callback matches one of the three item types handled in onBindViewHolder.
     */
    public interface OnItemClickListener {
        void onConfirmationClick(int position,String code);//确认当前分包单位的结算单
        void onContactLetterClick(int position,String code);//联系函
        void onPreliminaryHearingClick(int position,String code);//结算初审
    }
}
