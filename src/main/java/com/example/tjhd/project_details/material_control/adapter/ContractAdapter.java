/*
 * A RecyclerView adapter that lists contract names, one row per ContractBean. The row whose index
 * equals the position given to the constructor shows a marker image, and every other row hides it.
 * A tap on any row passes that row's index to the listener registered with setOnItemClickListener.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.ContractBean;

import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ViewHoler> {

    Context context;
    /**
     * Index of the row that shows the marker image. A value outside 0 to size-1 leaves every
     * marker hidden.
     */
    int location;
    List<ContractBean> mData;


    public ContractAdapter(Context context, int location, List<ContractBean> contractBeans) {

        this.context = context;
        this.location = location;
        this.mData = contractBeans;

    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contract, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler holer, final int position) {
        // Both branches set the visibility because a recycled holder keeps the state of the row it
        // showed before.
        if (location == position) {
            holer.ima_item_contract.setVisibility(View.VISIBLE);
        } else {
            holer.ima_item_contract.setVisibility(View.GONE);
        }
        holer.tx_item_contract.setText(mData.get(position).getContract_name());
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. The listener must be
                // set through setOnItemClickListener before any row can be tapped.
                onItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHoler extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row so that binding does not repeat findViewById.
         */
        TextView tx_item_contract;
        ImageView ima_item_contract;

        public ViewHoler(@NonNull View itemView) {
            super(itemView);
            tx_item_contract = itemView.findViewById(R.id.tx_item_contract);
            ima_item_contract = itemView.findViewById(R.id.ima_item_contract);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }


    public interface OnItemClickListener {
        public void onClick(int position);
    }

    private ContractAdapter.OnItemClickListener onItemClickListener;
}
