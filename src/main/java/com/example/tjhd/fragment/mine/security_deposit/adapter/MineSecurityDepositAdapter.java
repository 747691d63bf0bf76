/*
 * Binds a list of JSON records to security-deposit rows in a RecyclerView. Each row shows a status
 * badge, the responsible cashier, a formatted amount and a team level, and a tap reports the row's
 * position with its "goto" and "id" values. The owner sets rows through upDataList, which redraws
 * the whole list. It registers the click listener through setOnItemClickListener, and must do so
 * before any row is tapped, because the click handler calls the listener directly.
 */
package com.example.tjhd.fragment.mine.security_deposit.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class MineSecurityDepositAdapter extends RecyclerView.Adapter<MineSecurityDepositAdapter.ViewHolder> {
    private Activity act;

    private ArrayList<JSONObject> items;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String types, String id);
    }

    /**
     * Passing null stores an empty list, so getItemCount returns 0. A non-null list is stored by
     * reference, so later changes to it by the caller show up on the next redraw.
     */
    public void upDataList(ArrayList<JSONObject> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public MineSecurityDepositAdapter(Activity act) {
        this.act = act;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mine_security_deposit_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // mView is shown only on the last row. With 3 items, position 2 shows it and positions 0
        // and 1 hide it.
        viewHolder.mView.setVisibility(i == (items.size() - 1) ? View.VISIBLE : View.GONE);
        JSONObject js = items.get(i);
        final String ent_level = Utils_Json.getStrVal(js, "ent_level");
        final String amount = Utils_Json.getStrVal(js, "amount");
        final String status_name = Utils_Json.getStrVal(js, "status_name");
        final String cashier = Utils_Json.getStrVal(js, "cashier");
        final String goType = Utils_Json.getStrVal(js, "goto");
        final String id = Utils_Json.getStrVal(js, "id");

        // An empty status hides the whole status area, so rows without a status show neither badge
        // nor text.
        if (status_name.equals("")) {
            viewHolder.mTvStatusLinear.setVisibility(View.GONE);
        } else {
            viewHolder.mTvStatusLinear.setVisibility(View.VISIBLE);
            int status_Int;
            // The rejected and refunded statuses each get their own drawable. The pending-refund
            // status and any other non-empty status share the _d drawable.
            if (status_name.equals("审批拒绝")) {
                status_Int = R.drawable.adapter_request_payout_list_item_view_n;
            } else if (status_name.equals("待退款")) {
                status_Int = R.drawable.adapter_request_payout_list_item_view_d;
            } else {
                if (status_name.equals("已退款")) {
                    status_Int = R.drawable.adapter_request_payout_list_item_view_y;
                } else {
                    status_Int = R.drawable.adapter_request_payout_list_item_view_d;
                }
            }
            viewHolder.mTvStatusImage.setImageResource(status_Int);
            viewHolder.mTvStatus.setText(status_name);
        }
        // Follows the same rule as the status: an empty cashier hides the line, and otherwise the
        // name is shown after a fixed label prefix.
        if (cashier.equals("")) {
            viewHolder.mTvPerson.setVisibility(View.GONE);
        } else {
            viewHolder.mTvPerson.setVisibility(View.VISIBLE);
            String tv = "当前责任人：" + cashier;
            viewHolder.mTvPerson.setText(tv);
        }

        // The raw amount string goes through Util.keepDecimal before display. The team type is
        // ent_level followed by a fixed suffix.
        viewHolder.mTvPrice.setText(Util.keepDecimal(amount));
        viewHolder.mTvType.setText(ent_level + "类工队");
        // The lambda captures the position i as it was at bind time, and sends it with the goto
        // and id strings read from this row's JSON.
        viewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(i, goType, id));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row view once when the holder is created, so that binding only sets text,
     * images and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mTvStatusLinear;
        ImageView mTvStatusImage;
        TextView mTvStatus;
        TextView mTvPerson;
        TextView mTvPrice;
        TextView mTvType;
        View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvStatusLinear = itemView.findViewById(R.id.adapter_mine_security_deposit_item_status_linear);
            mTvStatusImage = itemView.findViewById(R.id.adapter_mine_security_deposit_item_status_image);
            mTvStatus = itemView.findViewById(R.id.adapter_mine_security_deposit_item_status);
            mTvPerson = itemView.findViewById(R.id.adapter_mine_security_deposit_item_person);
            mTvPrice = itemView.findViewById(R.id.adapter_mine_security_deposit_item_price);
            mTvType = itemView.findViewById(R.id.adapter_mine_security_deposit_item_type);
            mView = itemView.findViewById(R.id.adapter_mine_security_deposit_item_view);
        }
    }
}
