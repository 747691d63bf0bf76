/*
 * Binds each JSON record of a list into a row that shows its name and up to two lines of joined
 * user nicknames, and reports taps to a listener set by the owning screen. The owning screen
 * supplies the list through upDataList, which also redraws the whole view. The type string passed
 * to the constructor decides, for every row, the tap behaviour. Either a tap anywhere on the row
 * reports the record's id to onItemClick, or a separate send control is shown that passes the
 * record itself to onItemSendClick.
 */
package com.example.tjhd.project_details.brief.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BriefListAdapter extends RecyclerView.Adapter<BriefListAdapter.ViewHolder> {


    private OnItemClickListener mListener ;
    private ArrayList<JSONObject> items ;

    /**
     * Compared in onBindViewHolder against 发送单据. Any other value, such as 列表, makes rows open on
     * tap and hides the send control.
     */
    private String type ;
    public BriefListAdapter(String type) {
        this.type = type ;
    }

    public void upDataList(ArrayList<JSONObject> items ) {
        // Null becomes an empty list so getItemCount and binding never see a null list. A non-null
        // list is kept by reference, so the caller's later changes to it become visible after the
        // next notify.
        this.items = items == null ? new ArrayList<>():items ;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public BriefListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_brief_list_item, parent, false);
        return new BriefListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BriefListAdapter.ViewHolder holder, int position) {
        // mView is shown only on the last row (position size-1) and hidden on every other row. It
        // must be set on every bind because holders are recycled.
        holder.mView.setVisibility(position == items.size()-1?View.VISIBLE:View.GONE);

        JSONObject item = items.get(position);

        String id = Utils_Json.getStrVal(item, "id");
        String name = Utils_Json.getStrVal(item, "name");

        JSONArray inArray = Utils_Json.getJSONArrayVal(item, "in_user");
        // Each user line is set to VISIBLE or GONE in both branches, so a reused holder never
        // keeps the visibility of the row it showed before.
        if (inArray.length()==0){
            holder.mTvInUser.setVisibility(View.GONE);
        }else {
            holder.mTvInUser.setVisibility(View.VISIBLE);
            String inNames = getUserName(inArray);
            holder.mTvInUser.setText("参与人："+inNames);
        }

        JSONArray callArray = Utils_Json.getJSONArrayVal(item, "call_user");
        if (callArray.length()==0){
            holder.mTvCallUser.setVisibility(View.GONE);
        }else {
            holder.mTvCallUser.setVisibility(View.VISIBLE);
            String callNames = getUserName(callArray);
            holder.mTvCallUser.setText("知会人："+callNames);
        }

        holder.mTvTitle.setText(name);

        if (type.equals("发送单据")){
            holder.mRelativeSend.setVisibility(View.VISIBLE);
            holder.mRelativeSend.setOnClickListener(view -> {
                StatisticsBase.insertData("发送");
                // position and id are captured when the row is bound, so the callback receives the
                // values of the row as it was last bound.
                mListener.onItemSendClick(position, id , item);
            });

        }else {
            holder.mRelativeSend.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> mListener.onItemClick(position, id));
        }

    }

    /**
     * Joins the nickname field of each array element with a full-width comma; for example, users A
     * and B give "A，B". An element that is not a JSON object is skipped. The separator is added
     * only once the running text is non-empty, so a leading empty nickname leaves no stray comma:
     * "" followed by B gives "B".
     */
    public static String getUserName(JSONArray array){

        String userName = "";
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                String nickName = Utils_Json.getStrVal(object, "nickname");

                userName = !userName.isEmpty() ? userName + "，" + nickName : nickName ;

            } catch (JSONException e) {
            }
        }

        return userName ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle ;
        TextView mTvInUser ;
        TextView mTvCallUser;
        View mView ;
        RelativeLayout mRelativeSend ;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.adapter_brief_list_item_title) ;
            mTvInUser = itemView.findViewById(R.id.adapter_brief_list_item_person1);
            mTvCallUser = itemView.findViewById(R.id.adapter_brief_list_item_person2);
            mView = itemView.findViewById(R.id.adapter_brief_list_item_view);
            mRelativeSend = itemView.findViewById(R.id.adapter_brief_list_item_send);

        }
    }


    public interface OnItemClickListener{
        void onItemClick(int position,String id);
        void onItemSendClick(int position,String id ,JSONObject item);
    }
}
