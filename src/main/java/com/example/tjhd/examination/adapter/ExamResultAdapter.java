/*
 * Shows one numbered tile per question result in a RecyclerView. updataList supplies the list of
 * result strings and redraws every tile. onBindViewHolder colours each tile by whether its entry
 * is exactly "right" and labels it with its 1-based number. Tapping a tile hands its position to
 * the listener set through setOnItenClickListener. updataList has to run before the list is laid
 * out, because getItemCount and binding read mData directly.
 */
package com.example.tjhd.examination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

public class ExamResultAdapter extends RecyclerView.Adapter<ExamResultAdapter.ViewHolder> {
    private List<String> mData;
    private Context context;
    private onItemClickListener itemClickListener;

    public ExamResultAdapter(Context context) {
        this.context = context;
    }

    public void updataList(ArrayList<String> list){
        // A null list is replaced by an empty one, so the item count reads 0 instead of failing.
        this.mData = list==null?new ArrayList<>():list;
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItenClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public ExamResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_result, parent, false);
        return new ExamResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the exact string "right" counts as correct; any other value, including an empty
        // string, gets the fail background.
        if (mData.get(position).equals("right")){
            holder.lin_exam_posi.setBackgroundResource(R.drawable.exam_successful_btn);
        }else {
            holder.lin_exam_posi.setBackgroundResource(R.drawable.exam_fail_btn);
        }
        // The label is 1-based: position 0 shows "1", position 4 shows "5".
        holder.tx_exam_posi.setText(String.valueOf(position+1));
        holder.lin_exam_posi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_exam_posi;
        TextView tx_exam_posi;

        public ViewHolder(View itemv) {
            super(itemv);
            lin_exam_posi =itemv.findViewById(R.id.lin_exam_posi);
            tx_exam_posi =itemv.findViewById(R.id.tx_exam_posi);
        }
    }
}
