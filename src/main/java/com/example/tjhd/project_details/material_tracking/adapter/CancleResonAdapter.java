/*
 * Shows a list of selectable text rows and reports taps to a listener by row index. Each row has
 * an icon whose background reflects a matching Boolean flag. The host passes both the texts and
 * the flags through updataList, which redraws every row. The adapter only reads the flags and
 * never changes them, so to show a new selection the host must update its flag list and call
 * updataList again.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

public class CancleResonAdapter extends RecyclerView.Adapter<CancleResonAdapter.ViewHolder> {

    private List<String> item;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Selection flags, read at the same index as item, so every text needs a flag at its own
     * position.
     */
    private List<Boolean> seleStatus;

    public CancleResonAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null text list becomes an empty one, so getItemCount returns 0. The status list is stored
     * as given and is read only during binding.
     */
    public void updataList(List<String> items, List<Boolean> status) {
        this.item = items == null ? new ArrayList<>() : items;
        this.seleStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cancle_resson, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tx_shopping_cancle.setText(item.get(position));
        // A true flag picks the "true" drawable and false picks the "false" one; for example,
        // flags [false, true] mark only the second row.
        if (seleStatus.get(position)) {
            holder.ima_shopping_cancle.setBackgroundResource(R.drawable.activity_tj_egou_select_memory_true);
        } else {
            holder.ima_shopping_cancle.setBackgroundResource(R.drawable.activity_tj_egou_select_memory_false);
        }
        //点击事件回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time to the listener, which must have been
                // set through setOnItemClickListener before any row is tapped.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_shopping_cancle;
        ImageView ima_shopping_cancle;

        public ViewHolder(View itemView) {
            super(itemView);
            ima_shopping_cancle = itemView.findViewById(R.id.ima_shopping_cancle);
            tx_shopping_cancle = itemView.findViewById(R.id.tx_shopping_cancle);
        }
    }

    //内部接口，ItemClick
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //公开方法，给接口对象设置监听事件，然后在其他的地方调用
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
