/*
 * Shows a selectable list of contracts, each row giving the name, code and type from a
 * SingleChoiceBean plus a selected or unselected marker. upDataList supplies both the rows and the
 * id of the chosen contract, then redraws every row. onBindViewHolder compares each row's id with
 * that id to pick the marker, and a row tap only reports its position to the registered listener.
 * The adapter never changes mSelectId itself, so the marker moves only when upDataList is called
 * again with a new id.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;

import java.util.ArrayList;

public class ChangeContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> items;
    private OnItemClickListener mListener;
    /**
     * Id of the contract drawn as selected, compared with equals against each row's id during
     * binding.
     */
    public String mSelectId;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public ChangeContractAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list itself rather than a copy, turns null into an empty list, and
     * redraws all rows.
     */
    public void upDataList(ArrayList<SingleChoiceDialog.SingleChoiceBean> upitems, String selectcontract) {
        items = upitems == null ? new ArrayList<>() : upitems;
        mSelectId = selectcontract;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_change_contract, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.tx_contract_name.setText(items.get(position).getContent());
        itemViewHolder.tx_contract_code.setText("合同编码："+items.get(position).getCode());
        itemViewHolder.tx_contract_type.setText("合同类型："+items.get(position).getType_name());

        // Only rows whose id equals mSelectId get the selected background, and every other row is
        // reset to the unselected one, which matters because views are recycled.
        if (mSelectId.equals(items.get(position).getId())){
            itemViewHolder.ima_select_contract.setBackgroundResource(R.drawable.adapter_add_inspection_results_title_xz);
        }else {
            itemViewHolder.ima_select_contract.setBackgroundResource(R.drawable.adapter_add_inspection_results_title_noxz);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; upDataList redraws all rows, so the
                // position stays in step after each refresh.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first upDataList call items is null and the list shows no rows, so binding
        // never starts without data.
        return items == null ? 0 : items.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ima_select_contract;
        TextView tx_contract_name, tx_contract_code, tx_contract_type;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            ima_select_contract = itemView.findViewById(R.id.ima_select_contract);
            tx_contract_name = itemView.findViewById(R.id.tx_contract_name);
            tx_contract_code = itemView.findViewById(R.id.tx_contract_code);
            tx_contract_type = itemView.findViewById(R.id.tx_contract_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
