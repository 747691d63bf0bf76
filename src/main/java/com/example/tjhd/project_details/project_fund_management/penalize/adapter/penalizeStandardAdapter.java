/*
 * Displays penalty-standard entries, each a PenaltyStandardItem with title, name, content and
 * price strings, in a RecyclerView. Data comes only from upDataList. Rows hide their title and
 * name views when those strings are empty, so several rows can share a heading that is drawn only
 * once.
 */
package com.example.tjhd.project_details.project_fund_management.penalize.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class penalizeStandardAdapter extends RecyclerView.Adapter<penalizeStandardAdapter.ViewHolder> {


    /**
     * Starts out null, so upDataList must be called before the RecyclerView asks for a count.
     */
    private ArrayList<PenaltyStandardItem> items;


    /**
     * Keeps the caller's list itself. Null becomes an empty list, so the view shows zero rows.
     */
    public void upDataList(ArrayList<PenaltyStandardItem> items_new) {
        if (items_new==null){
            items=new ArrayList<>();
        }else {
            items=items_new;
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle,mTvName,mTvContent,mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle=itemView.findViewById(R.id.adapter_penalty_standard_item_title);
            mTvName=itemView.findViewById(R.id.adapter_penalty_standard_item_name);
            mTvContent=itemView.findViewById(R.id.adapter_penalty_standard_item_content);
            mTvPrice=itemView.findViewById(R.id.adapter_penalty_standard_item_price);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_penalize_standard_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PenaltyStandardItem item=items.get(position);
        String title= item.getTitle();
        String name=item.getName();
        String content=item.getContent();
        String price=item.getPrice();

        // An empty title hides the title view. The else branch restores VISIBLE because a recycled
        // holder may have been hidden for an earlier row.
        if (title.equals("")){
            holder.mTvTitle.setVisibility(View.GONE);
        }else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(title);
        }

        // Follows the same empty-string rule as the title, applied independently, so a row may
        // show a name without a title or a title without a name.
        if (name.equals("")){
            holder.mTvName.setVisibility(View.GONE);
        }else {
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mTvName.setText(name);
        }

        // Content and price are always shown and are set as given, with no label added.
        holder.mTvContent.setText(content);
        holder.mTvPrice.setText(price);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Immutable value holder for one row. It is static, so it can be built without an adapter
     * instance.
     */
    public static class PenaltyStandardItem{
        String title,name,content,price;

        public PenaltyStandardItem(String title, String name, String content, String price) {
            this.title = title;
            this.name = name;
            this.content = content;
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }
    }
}
