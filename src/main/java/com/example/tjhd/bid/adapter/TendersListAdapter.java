/*
 * Binds tender records, each held as a JSON string, to rows of the item_tenderlist layout in a
 * RecyclerView. updataList swaps in the data and the construction id, then redraws.
 * onBindViewHolder parses one row's JSON, picks the label, one time line and the colours from the
 * pair status and main_status, and installs a click handler. Only rows drawn in the active colours
 * get a handler that opens TendersDetailsActivity; it passes the row's status, its bid_id and the
 * shared construction id, and asks for a result under request code 165487. updataList must run
 * before the list asks for its item count, because mData starts null.
 */
package com.example.tjhd.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.bid.TendersListActivity;
import com.example.tjhd.R;
import com.example.tjhd.bid.TendersDetailsActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招投标中招标列表
 */

public class TendersListAdapter extends RecyclerView.Adapter<TendersListAdapter.ViewHolder> {

    /**
     * Used to inflate rows and to start the details screen; the click handler casts it to
     * TendersListActivity, so the adapter only works when that activity builds it.
     */
    private Context context;
    /**
     * Holds one JSON object string per row, kept by reference as passed to updataList; the adapter
     * position indexes it directly.
     */
    private ArrayList<String> mData;
    /**
     * Passed unchanged to every details screen opened from this list; null until updataList runs.
     */
    private String constructionId;

    /**
     * Overwritten on each bind with the bound row's stop_time, or with an empty string when that
     * row has no such key, so it only ever reflects the last row bound.
     */
    private String stop_time = "";

    public TendersListAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the rows and the construction id and redraws everything; a null list becomes an
     * empty one, so getItemCount then returns 0 instead of failing.
     */
    public void updataList(ArrayList<String> mData,String constructionId){
        this.mData = mData == null?new ArrayList<String>():mData;
        this.constructionId = constructionId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tenderlist, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Shows the top spacer only above the first row; the GONE case is needed because a holder
        // can be recycled from position 0.
        holder.mTopView.setVisibility(position == 0?View.VISIBLE:View.GONE);
        // These keep their empty defaults if parsing stops before they are read, and the click
        // handler below then matches no case.
        String status = "";//投标状态
        String main_status = "";//招标状态
        String deadline = "";//截止时间
        String pause_time = "";//终止时间
        String bid_time = "";//投标时间
        String evalute_time = "";//中标时间
        String bid_id = "";
        try {
            // Each getString below throws JSONException when its key is missing, and the catch at
            // the end swallows it. The rest of this row's text and colours are then skipped, so
            // the recycled holder keeps whatever the previous row left. A JSON null reads back as
            // the text "null", which is why each time check tests for it.
            JSONObject json = new JSONObject(mData.get(position));
            status = json.getString("status");
            main_status = json.getString("main_status");
            bid_time = json.getString("bid_time");
            evalute_time = json.getString("evalute_time");
            pause_time = json.getString("pause_time");
            deadline = json.getString("deadline");
            try {
                // stop_time is optional: a missing key is caught here so it does not abort the
                // whole row, unlike the required keys read above.
                stop_time = json.getString("stop_time");
            }catch (JSONException e){
                stop_time = "";
            }
            // The value is discarded, but a missing end_time key still throws and ends the binding
            // of this row.
            json.getString("end_time");


            String name_ = json.getString("name");
            bid_id = json.getString("bid_id");
            Utils_Json.getStrVal(json,"construction_eid");
            Utils_Json.getStrVal(json,"read_times");

            holder.txTenderProject.setText(name_);

            // Status 0 rows are labelled as not bid. Only main_status 0 keeps the active colours;
            // main_status 9 shows the pause time, and any other value shows the deadline, both
            // greyed.
            if(status.equals("0")){
                holder.txTenderStatus.setText("未投标");
                if(main_status.equals("0")){
                    // Every time text drops its last three characters, e.g. a 19-character
                    // "yyyy-MM-dd HH:mm:ss" value becomes the 16-character "yyyy-MM-dd HH:mm". A
                    // value shorter than three characters makes substring throw, which the
                    // JSONException catch does not handle.
                    if(!deadline.equals("")&&!deadline.equals("null"))
                        holder.txTenderTime.setText("截止时间："+deadline.substring(0,deadline.length()-3));
                    else holder.txTenderTime.setText("截止时间：");
                    // Active colours are a dark title, an orange status and a grey time; the
                    // greyed branches set all three to #CCCCCC.
                    holder.txTenderProject.setTextColor(Color.parseColor("#373C40"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#FFA200"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                }else if(main_status.equals("9")){
                    if (!pause_time.equals("") && !pause_time.equals("null"))
                        holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                    else holder.txTenderTime.setText("终止时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                }else{
                    if(!deadline.equals("") && !deadline.equals("null"))
                        holder.txTenderTime.setText("截止时间："+deadline.substring(0,deadline.length()-3));
                    else holder.txTenderTime.setText("截止时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
            else if(status.equals("1")){
                // Status 1 rows are active for main_status 0, 1 or 4 and show the bid time.
                // main_status 6 shows the deadline and 9 the pause time, both greyed. Any other
                // main_status sets only the label and leaves time and colours from the recycled
                // holder.
                holder.txTenderStatus.setText("已投标");
                if(main_status.equals("0")||main_status.equals("1")||main_status.equals("4")) {
                    if (!bid_time.equals("") && !bid_time.equals("null"))
                        holder.txTenderTime.setText("投标时间：" + bid_time.substring(0, bid_time.length() - 3));
                    else holder.txTenderTime.setText("投标时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#373C40"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#FFA200"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                }else if(main_status.equals("6")){
                    if (!deadline.equals("") && !deadline.equals("null"))
                        holder.txTenderTime.setText("截止时间：" + deadline.substring(0, deadline.length() - 3));
                    else holder.txTenderTime.setText("截止时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                }else if(main_status.equals("9")){//状态变中止
                    if (!pause_time.equals("") && !pause_time.equals("null"))
                        holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                    else holder.txTenderTime.setText("终止时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }else if(status.equals("4")){
                // Status 4 is the only won state drawn active, with a teal status colour and the
                // award time.
                holder.txTenderStatus.setText("已中标");
                if(!evalute_time.equals("") && !evalute_time.equals("null"))
                    holder.txTenderTime.setText("中标时间："+evalute_time.substring(0,evalute_time.length()-3));
                else  holder.txTenderTime.setText("中标时间：");
                holder.txTenderProject.setTextColor(Color.parseColor("#373C40"));
                holder.txTenderStatus.setTextColor(Color.parseColor("#4DE8C8"));
                holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
            }else{
                // All remaining statuses are greyed first, then each known code sets its label and
                // time. An unknown code gets only the grey colours and keeps whatever text the
                // holder already had.
                holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                if(status.equals("2")){
                    holder.txTenderStatus.setText("不参与");
                    if (!bid_time.equals("") && !bid_time.equals("null"))
                        holder.txTenderTime.setText("投标时间：" + bid_time.substring(0, bid_time.length() - 3));
                    else holder.txTenderTime.setText("投标时间：");
                }
                else if(status.equals("3")){
                    holder.txTenderStatus.setText("未投标");
                    if(!deadline.equals("") && !deadline.equals("null"))
                        holder.txTenderTime.setText("截止时间："+deadline.substring(0,deadline.length()-3));
                    else holder.txTenderTime.setText("截止时间：");
                }else if(status.equals("5")){
                    holder.txTenderStatus.setText("未中标");
                    if(!evalute_time.equals("") && !evalute_time.equals("null"))
                        holder.txTenderTime.setText("中标时间："+evalute_time.substring(0,evalute_time.length()-3));
                    else  holder.txTenderTime.setText("中标时间：");
                }else if(status.equals("6")){
                    holder.txTenderStatus.setText("废标");
                    if(!bid_time.equals("") && !bid_time.equals("null"))
                        holder.txTenderTime.setText("投标时间："+bid_time.substring(0,bid_time.length()-3));
                    else  holder.txTenderTime.setText("投标时间：");
                }else if(status.equals("9")){
                    holder.txTenderStatus.setText("终止招标");
                    if(!pause_time.equals("") && !pause_time.equals("null"))
                        holder.txTenderTime.setText("终止时间："+pause_time.substring(0,pause_time.length()-3));
                    else  holder.txTenderTime.setText("终止时间：");
                }else if(status.equals("10")){
                    // Status 10 shares the label of status 4 but stays greyed and gets no click
                    // action.
                    holder.txTenderStatus.setText("已中标");
                    if(!evalute_time.equals("") && !evalute_time.equals("null"))
                        holder.txTenderTime.setText("中标时间："+evalute_time.substring(0,evalute_time.length()-3));
                    else  holder.txTenderTime.setText("中标时间：");
                }
            }

        } catch (JSONException e) {
        }

        // Copied into locals the anonymous listener can capture; they hold whatever was read
        // before any parse failure.
        String finalStatus = status;
        String finalBid_id = bid_id;
        String finalMain_status = main_status;
        // Set on every bind so a recycled holder never keeps an older row's handler. The cases
        // that open details match exactly the rows drawn in active colours, and any other row
        // ignores the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(finalStatus.equals("4")){//中标

                    Intent intent = new Intent(context, TendersDetailsActivity.class);
                    // type carries the raw status code, which is 4, 0 or 1 on the three paths that
                    // open this screen.
                    intent.putExtra("type", finalStatus);
                    intent.putExtra("bid_id", finalBid_id);
                    // The list screen that builds this adapter gets the result back.
                    intent.putExtra("constructionId",constructionId);
                    ((TendersListActivity)context).startActivityForResult(intent,165487);
                }
                else if(finalStatus.equals("0")&&finalMain_status.equals("0")){//未投标
                    Intent intent = new Intent(context, TendersDetailsActivity.class);
                    intent.putExtra("type", finalStatus);
                    intent.putExtra("bid_id", finalBid_id);
                    intent.putExtra("constructionId",constructionId);
                    ((TendersListActivity)context).startActivityForResult(intent,165487);
                }
                else if(finalStatus.equals("1")){//已投标
                    // Mirrors the active-colour rule for status 1: main_status 6, 9 or any other
                    // value returns without opening a screen.
                    if(!finalMain_status.equals("0") && !finalMain_status.equals("1") && !finalMain_status.equals("4")){
                        return;
                    }

                    Intent intent = new Intent(context, TendersDetailsActivity.class);
                    intent.putExtra("type", finalStatus);
                    intent.putExtra("bid_id", finalBid_id);
                    intent.putExtra("constructionId",constructionId);
                    ((TendersListActivity)context).startActivityForResult(intent,165487);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if updataList has not been called yet, since mData is only set there.
        return mData.size();
    }

    /**
     * Looks up the row's three text views and the top spacer once per inflated row, so binding
     * does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView txTenderProject,txTenderStatus,txTenderTime;
        View mTopView;
        public ViewHolder(View itemView) {
            super(itemView);
            txTenderProject = itemView.findViewById(R.id.tx_tender_project);
            txTenderStatus = itemView.findViewById(R.id.tx_tender_status);
            txTenderTime = itemView.findViewById(R.id.tx_tender_time);

            mTopView = itemView.findViewById(R.id.item_tenderlist_view);
        }
    }
}
