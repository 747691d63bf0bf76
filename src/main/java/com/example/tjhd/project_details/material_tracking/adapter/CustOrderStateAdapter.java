/*
 * Renders a row of order-progress steps, one per label string, each with a status icon and a
 * connector image styled from a single order state code shared by every row. updataList replaces
 * the labels and the state together and redraws everything. Because items stays null until
 * updataList first runs, getItemCount relies on that call happening before the list is laid out.
 * onBindViewHolder picks each row's styling from the state code and the row's position alone.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

public class CustOrderStateAdapter extends RecyclerView.Adapter<CustOrderStateAdapter.ViewHolder> {
    private Context context;
    /**
     * Step labels in display order; a row's position in this list is compared against the parsed
     * state code.
     */
    private List<String> items;
    /**
     * Order state code; it must be a decimal integer string because every bind parses it, even for
     * codes that then skip styling.
     */
    private String state;

    public CustOrderStateAdapter(Context context){
        this.context=context;
    }

    public void updataList(List<String> items,String state){
        // A null list is swapped for an empty one so getItemCount returns 0 instead of failing.
        this.items=items==null?new ArrayList<>():items;
        this.state=state;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item= LayoutInflater.from(context)
                    .inflate(R.layout.item_cust_state, parent, false);
            return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
            // With recycling off, each row is bound into a fresh holder, so a connector hidden
            // with GONE on one row never carries into another row; this matters because only the
            // "99" branch ever sets it back to VISIBLE.
            holder.setIsRecyclable(false);
            holder.tx_cust_state.setText(items.get(position));
            // Converts the state code into the index of the current step, e.g. "4" gives 3; a
            // non-numeric code throws NumberFormatException here, before the "8" check is reached.
            int state_int= Integer.parseInt(state)-1;
                // Code "8" applies no styling at all, so its rows keep the look defined in the
                // item layout.
                if (!state.equals("8")){
                    if (state.equals("1")){
                        // For code "1" the styling assumes three steps: index 0 is current, index
                        // 2 is the last one and has no connector, and any other index is pending.
                        if (position==0){
                            //未付款
                            holder.ima_cust_state.setBackgroundResource(R.drawable.state_now);
                            holder.ima_cust_process.setBackgroundResource(R.drawable.state_dashed);
                            holder.tx_cust_state.setTextColor(Color.parseColor("#222222"));

                        }else if (position==2){
                            //已完成
                            holder.ima_cust_state.setBackgroundResource(R.drawable.state_no);
                            holder.ima_cust_process.setVisibility(View.GONE);
                            holder.tx_cust_state.setTextColor(Color.parseColor("#BBBBBB"));
                        }else {
                            //其他
                            holder.ima_cust_state.setBackgroundResource(R.drawable.state_no);
                            holder.ima_cust_process.setBackgroundResource(R.drawable.state_dashed);
                            holder.tx_cust_state.setTextColor(Color.parseColor("#BBBBBB"));
                        }
                    }else if (state.equals("99")){
                        //交易完成
                        holder.tx_cust_state.setTextColor(Color.parseColor("#222222"));
                        // For code "99" every step is marked done and only index 2 drops its
                        // connector, so this branch also assumes three steps.
                        if (position==2){
                            holder.ima_cust_state.setBackgroundResource(R.drawable.state_yes);
                            holder.ima_cust_process.setVisibility(View.GONE);
                        }else {
                            holder.ima_cust_state.setBackgroundResource(R.drawable.state_yes);
                            holder.ima_cust_process.setVisibility(View.VISIBLE);
                            holder.ima_cust_process.setBackgroundResource(R.drawable.state_line);
                        }
                    }else {
                        // General case, traced for code "4" (index 3): rows 0 and 1 are done with
                        // solid connectors, row 2 is done with the highlighted dashed connector
                        // leading into the current step, row 3 is current, and later rows are
                        // grey, the final one without a connector.
                        if (position<state_int){
                            holder.tx_cust_state.setTextColor(Color.parseColor("#222222"));
                            if ((position+1)==state_int){
                                holder.ima_cust_state.setBackgroundResource(R.drawable.state_yes);
                                holder.ima_cust_process.setBackgroundResource(R.drawable.state_dashed_now);
                            }else {
                                holder.ima_cust_state.setBackgroundResource(R.drawable.state_yes);
                                holder.ima_cust_process.setBackgroundResource(R.drawable.state_line);
                            }
                        }else {
                            if (position==state_int){
                                holder.tx_cust_state.setTextColor(Color.parseColor("#222222"));
                                holder.ima_cust_state.setBackgroundResource(R.drawable.state_now);
                                holder.ima_cust_process.setBackgroundResource(R.drawable.state_dashed);
                            }else {
                                holder.tx_cust_state.setTextColor(Color.parseColor("#BBBBBB"));
                                // The last row is found by list size here, unlike the fixed index
                                // 2 used for codes "1" and "99".
                                if ((position+1)==items.size()){
                                    holder.ima_cust_state.setBackgroundResource(R.drawable.state_no);
                                    holder.ima_cust_process.setVisibility(View.GONE);
                                }else {
                                    holder.ima_cust_state.setBackgroundResource(R.drawable.state_no);
                                    holder.ima_cust_process.setBackgroundResource(R.drawable.state_dashed);
                                }
                            }
                        }
                    }
                }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ima_cust_state;
        TextView tx_cust_state;
        ImageView ima_cust_process;

        public ViewHolder(View itemView) {
            super(itemView);
            ima_cust_state=itemView.findViewById(R.id.ima_cust_state);
            tx_cust_state=itemView.findViewById(R.id.tx_cust_state);
            ima_cust_process=itemView.findViewById(R.id.ima_cust_process);
        }
    }
}
