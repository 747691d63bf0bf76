/*
 * Shows a list of plain strings, one per row, each with an image that removes that row's entry
 * when tapped and then rebinds the whole list. The list passed to updataList is kept by reference,
 * so removals also change the caller's list.
 */
package com.example.tjhd.enterprise_registration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class professional_scope_Qt_adapter extends RecyclerView.Adapter<professional_scope_Qt_adapter.Viewholder> {
    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;

    private OnItemClickListener mListener;

    public professional_scope_Qt_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding never see null after this
     * call.
     */
    public void updataList(ArrayList<String> mDatas) {
        mData = mDatas == null ? new ArrayList<String>() : mDatas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jobs_qt, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.mName.setText(mData.get(position));

        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal uses the position captured at bind; since notifyDataSetChanged rebinds
                // every row, each listener is recreated with its new position. Example: tapping
                // index 1 of [a, b, c] leaves [a, c], and c's row is rebound at position 1.
                mData.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView  mImage;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_jobs_qt_tv);
            mImage = itemView.findViewById(R.id.adapter_jobs_qt_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String str_name);
    }
}
