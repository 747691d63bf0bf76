/*
 * Lists verification entries, each a verification_date with a title and a time, as identical rows
 * of one layout. updataList stores the list and redraws it. onBindViewHolder writes the title and
 * time and shows or hides a separate view, mView, depending on position. Each row click reports
 * its position, title and time to the listener from setOnItemClickListener, which has to be set
 * before rows are tapped.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.data.verification_date;

import java.util.ArrayList;

public class material_verification_date_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<verification_date> items;

    private static final int TYPE_TITLE = 0;

    public material_verification_date_Adapter(Context context) {
        this.mContext = context;
    }

    public void updataList(ArrayList<verification_date> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {//标题类型视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_verification_date, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // mView is shown on row 0, shown on row 2 only when the list does not have exactly
            // three entries, and hidden everywhere else. With 3 entries only row 0 shows it; with
            // 4 or more, rows 0 and 2 do. Every branch sets the visibility, because recycled rows
            // would otherwise keep an earlier row's state.
            if (position == 0) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                if (items.size() != 3) {
                    ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
                }
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).mTitleTv.setText(items.get(position).getTitle());
            ((ItemViewHolder) holder).mTimeTv.setText(items.get(position).getTime());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title and time are read from items when the click happens, using the
                    // position captured at bind time.
                    mListener.onItemClick(position, items.get(position).getTitle(), items.get(position).getTime());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Zero before the first updataList call, while items is still null.
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mTimeTv;
        LinearLayout mLinear;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.adapter_material_verification_date_view);
            mLinear = itemView.findViewById(R.id.adapter_material_verification_date_linear);
            mTitleTv = itemView.findViewById(R.id.adapter_material_verification_date_title);
            mTimeTv = itemView.findViewById(R.id.adapter_material_verification_date_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int postion, String title, String time);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
        //类型说明： TYPE_TITLE是标题资源；
    }
}
