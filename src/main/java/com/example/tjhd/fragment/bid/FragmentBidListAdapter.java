/*
 * Lists bids as rows of name, status and time text read from JSON objects, with colours that
 * depend on the current tab and on the status. upDataList replaces the rows and the tab together.
 * A tap on a row reports its position, raw status and bid id to the listener.
 */
package com.example.tjhd.fragment.bid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentBidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null until upDataList; getItemCount reports 0 meanwhile, so binding happens only after mTab
     * has been assigned in the same call.
     */
    private ArrayList<JSONObject> items;
    /**
     * Tab label compared against "未参与"; when it matches, the name, status and time are all drawn
     * in c999999.
     */
    private String mTab;
    //每个item类型的标识
    private static final int TYPE_ITEM = 0;//标识列表项的类型

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mStateTv;
        TextView mTimeTv;
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            mNameTv = (TextView) view.findViewById(R.id.adapter_fragment_bid_list_item_name);
            mStateTv = (TextView) view.findViewById(R.id.adapter_fragment_bid_list_item_state);
            mTimeTv = (TextView) view.findViewById(R.id.adapter_fragment_bid_list_item_time);
            mView = view.findViewById(R.id.adapter_fragment_bid_list_item_view);

        }
    }

    public FragmentBidListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void upDataList(ArrayList<JSONObject> list, String tab) {
        this.items = list == null ? new ArrayList<JSONObject>() : list;
        mTab = tab;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            //RecyclerView的ViewHolder
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_fragment_bid_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        if (holders instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) holders;
            // Only the last position shows mView. Because the position is checked on every bind, a
            // recycled holder hides the view again when it is reused higher up the list.
            holder.mView.setVisibility(position==items.size()-1?View.VISIBLE:View.GONE);//仅最后一个item显示该View

            JSONObject item = items.get(position);

            String name = Utils_Json.getStrVal(item, "name");
            String show_time_name = Utils_Json.getStrVal(item, "show_time_name");
            String show_time = Utils_Json.getStrVal(item, "show_time");
            String status_text = Utils_Json.getStrVal(item, "status_text");
            String status = Utils_Json.getStrVal(item, "status");
            String bid_id = Utils_Json.getStrVal(item, "bid_id");

            // The status colour defaults to c999999. Outside the "未参与" tab, "未投标" and "已投标" turn
            // it cFFA200 and "已中标" turns it c1CCD9D; any other text keeps the default.
            int color01 = R.color.c999999;
            if (!mTab.equals("未参与")){
                if (status_text.equals("未投标")||status_text.equals("已投标"))
                    color01 = R.color.cFFA200;
                else if (status_text.equals("已中标"))
                    color01 = R.color.c1CCD9D;
            }

            holder.mNameTv.setText(name);
            holder.mNameTv.setTextColor(mContext.getResources().getColor(mTab.equals("未参与")? R.color.c999999:R.color.c1C1C1E));

            holder.mStateTv.setText(status_text);
            holder.mStateTv.setTextColor(mContext.getResources().getColor(color01));

            // The time line is the label, a full-width colon, then the time passed through
            // DateUtils.DeleteSeconds.
            holder.mTimeTv.setText(show_time_name+"："+ DateUtils.DeleteSeconds(show_time));
            holder.mTimeTv.setTextColor(mContext.getResources().getColor(mTab.equals("未参与")? R.color.c999999:R.color.c666666));

            // The listener is replaced on every bind, so the captured position, status and bid_id
            // always match the row last bound to this holder.
            holders.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position,status,bid_id);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * status is the raw status field, not the status_text shown on screen.
         */
        void onItemClick(int position,String status,String bid_id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


}
