/*
 * Binds pre-announcement tender records, each a JSON string, to item_tenderlist rows in a
 * RecyclerView, using the same row layout and holder shape as the tender list. updataList sets the
 * data and the construction id and redraws. onBindViewHolder parses a row and picks a label, a
 * time line and colours from status, the reply state, and main_status. Every row's tap opens
 * TendersPreDetailsActivity under request code 165488, which keeps its results apart from the
 * tender list's 165487. updataList must run before the item count is asked for.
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
import com.example.tjhd.bid.TendersPreDetailsActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于招投标预公告列表
 */

public class TendersPreListAdapter  extends RecyclerView.Adapter<TendersPreListAdapter.ViewHolder>{

    /**
     * Inflates rows and starts the details screen; the click handler casts it to
     * TendersListActivity, so it must be that activity.
     */
    private Context context;
    /**
     * Holds one JSON object string per row, kept by reference from updataList.
     */
    private ArrayList<String> mData;
    private String constructionId;

    public TendersPreListAdapter(Context context){
        this.context = context;
    }

    /**
     * A null list becomes empty so getItemCount returns 0; the new construction id applies to
     * every later tap.
     */
    public void updataList(ArrayList<String> mData,String constructionId){
        this.mData = mData == null?new ArrayList<String>():mData;
        this.constructionId = constructionId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tenderlist, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The spacer shows only above the first row, and it is reset on every bind because holders
        // are reused.
        holder.mTopView.setVisibility(position == 0?View.VISIBLE:View.GONE);

        // status starts null, but a parse failure always happens before any equals call on it, so
        // the branch tests never see null.
        String status = null;//预招标状态：0-未回复，1-已参与，2-不参与
        String ctime = "";//开始时间
        String pause_time = "";//终止时间
        String deadline = "";
        String bidId = "";
        //回复时间
        String bid_time = "";
        String mainStatus = "";

        try {
            // Every key read here is required: a missing one throws JSONException, which the empty
            // catch absorbs. The row then keeps its text and colours from the recycled holder. A
            // JSON null reads back as the text "null".
            JSONObject json = new JSONObject(mData.get(position));
            mainStatus = json.getString("main_status");
            status = json.getString("status");
            bid_time = json.getString("bid_time");
            ctime = json.getString("ctime");
            deadline = json.getString("deadline");
            pause_time = json.getString("pause_time");

            String name_ = json.getString("name");
            bidId = json.getString("bid_id");
            Utils_Json.getStrVal(json,"construction_eid");

            holder.txTenderProject.setText(name_);

            // Unanswered rows are active only for main_status 0, which shows the start time.
            // main_status 9 shows the pause time and 1 the deadline; both grey the status and time
            // but keep the title dark. Other values set only the label.
            if(status.equals("0")){//0：未回复
                holder.txTenderStatus.setText("未回复");
                if(mainStatus.equals("0")){
                    if(!ctime.equals("")&&!ctime.equals("null"))
                        holder.txTenderTime.setText("开始时间："+ctime.substring(0,ctime.length()-3));
                    else holder.txTenderTime.setText("开始时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#FFA200"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                }else if(mainStatus.equals("9")){//终止招标
                    holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setText("未回复");
                    if(!pause_time.equals("")&&!pause_time.equals("null"))
                        holder.txTenderTime.setText("终止时间："+pause_time.substring(0,pause_time.length()-3));
                    else holder.txTenderTime.setText("终止时间：");
                }else if(mainStatus.equals("1")){
                    holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setText("未回复");
                    if(!deadline.equals("")&&!deadline.equals("null"))
                        holder.txTenderTime.setText("截止时间："+deadline.substring(0,deadline.length()-3));
                    else holder.txTenderTime.setText("截止时间：");
                }
            }
            else if(status.equals("1")){//1-已参与
                holder.txTenderStatus.setText("已参与");
                // Joined rows stay active with a teal status for main_status 0 or 1. main_status 9
                // greys status and time and shows the pause time, and other values set only the
                // label.
                if(mainStatus.equals("0") || mainStatus.equals("1")){
                    if(!bid_time.equals("") && !bid_time.equals("null"))
                        holder.txTenderTime.setText("回复时间："+bid_time.substring(0,bid_time.length()-3));
                    else holder.txTenderTime.setText("回复时间：");

                    holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#4DE8C8"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                }else if(mainStatus.equals("9")){
                    holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                    if (!pause_time.equals("") && !pause_time.equals("null"))
                        holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                    else holder.txTenderTime.setText("终止时间：");
                }

            }
            else if(status.equals("2")){//不参与
                // Declined rows ignore main_status and always show the reply time with a red
                // status.
                holder.txTenderStatus.setText("不参与");
                if(!bid_time.equals("") && !bid_time.equals("null"))
                    holder.txTenderTime.setText("回复时间："+bid_time.substring(0,bid_time.length()-3));
                else holder.txTenderTime.setText("回复时间：");
                holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                holder.txTenderStatus.setTextColor(Color.parseColor("#FF5050"));
                holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
            }

        } catch (JSONException e) {
        }

        // Effectively final copy for the listener; it stays empty if parsing stopped before bid_id
        // was read.
        String finalBid_id = bidId;
        // Reset on every bind so a reused holder opens this row's bid_id, not an earlier row's.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row opens the details screen, whatever its status; the list screen that
                // builds this adapter gets the result back.
                Intent intent = new Intent(context, TendersPreDetailsActivity.class);
                intent.putExtra("bid_id", finalBid_id);
                intent.putExtra("constructionId",constructionId);
                ((TendersListActivity)context).startActivityForResult(intent,165488);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fails if updataList has not been called yet, since mData starts null.
        return mData.size();
    }

    /**
     * Holds the row's three text views and the top spacer, looked up once when the row is
     * inflated.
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
