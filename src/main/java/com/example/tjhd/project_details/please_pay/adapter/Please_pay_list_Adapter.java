/*
 * Shows a list of payment requests, each held as a JSON string, with a name, a coloured status
 * label and a nested four-column grid of action buttons run by Please_pay_list_item_Adapter.
 * onBindViewHolder parses the JSON string. It picks the buttons for the current user by comparing
 * Utils_Sp.get_uid either with the row's "user" entries or with pm_uid. It then passes the row's
 * name, the stage and the completion flags to a new inner adapter. Inner button taps are forwarded
 * to this adapter's listener together with the row id. updataList supplies the rows plus pm_uid
 * and stage, which apply to every row.
 */
package com.example.tjhd.project_details.please_pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Please_pay_list_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView mTv_name,mTv_type;
        RecyclerView mRecycler;

        public ItemViewHolder(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.adapter_please_pay_list_name);
            mTv_type = view.findViewById(R.id.adapter_please_pay_list_type);
            mRecycler = view.findViewById(R.id.adapter_please_pay_list_recycler);
        }
    }

    private final static int TYPE_TITLE = 1;

    private LayoutInflater inflater;
    private ArrayList<String> items;
    private Context mContext;
    private Please_pay_list_item_Adapter mAdapter;

    /**
     * Shared by all rows and set only through updataList. stage is passed unchanged to each row's
     * inner adapter.
     */
    private String stage = "",pm_uid = "";


    // 点击事件

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        /**
         * position is the index of the tapped button inside the row's grid, type is that button's
         * label, id is the row's "id" and name is the row's "name".
         */
        void onItemClick(int position,String type,String id,String name);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }




    public Please_pay_list_Adapter(Context mContext){

        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void updataList(ArrayList<String> items,String uid,String stage){

        if (items == null){
            items = new ArrayList<>();
        }
        this.items = items;
        this.pm_uid = uid;
        this.stage = stage;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_TITLE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_list, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder){

            // The values stay "" when a key is missing, so the equals calls below compare against
            // an empty string rather than null.
            String name = "";
            String id = "";
            String status_name = "";
            String status = "";//状态ID
            String fill_finish = "";
            String quality_finish = "";
            String has_passed = "";
            JSONArray array = null;
            try {
                // name, id, status_name and status are required. If one is missing, the outer
                // catch ends parsing, and the keys that come after it keep their "" defaults.
                JSONObject object = new JSONObject(items.get(position));
                name = object.getString("name");
                id = object.getString("id");
                status_name = object.getString("status_name");
                status = object.getString("status");
                try {
                    // A missing "user" array becomes an empty one, so the approval loop below adds
                    // nothing.
                    array = object.getJSONArray("user");
                } catch (JSONException ex) {
                    array = new JSONArray();
                }
                try {
                    // Optional flags. A missing key leaves "" here, and the inner adapter treats
                    // "" differently from "false".
                    fill_finish = object.getString("fill_finish");
                } catch (JSONException ex) {
                }
                try {
                    quality_finish = object.getString("quality_finish");
                } catch (JSONException ex) {
                }
                try {
                    has_passed = object.getString("has_passed");
                } catch (JSONException ex) {
                }
            } catch (JSONException e) {

            }

            // Copied to a final local so that the anonymous listener below can forward it.
            final String finalId = id;
            ((ItemViewHolder)holder).mTv_name.setText(name);
            ((ItemViewHolder)holder).mTv_type.setText(status_name);

            // Only the statuses "0", "5", "10" and "20" set a colour. Any other status keeps
            // whatever colour the recycled view already had.
            if(status.equals("0")){
                ((ItemViewHolder)holder).mTv_type.setTextColor(Color.parseColor("#FCB525"));
            }else if(status.equals("5")){
                ((ItemViewHolder)holder).mTv_type.setTextColor(Color.parseColor("#FF6766"));
            }else if(status.equals("10")){
                ((ItemViewHolder)holder).mTv_type.setTextColor(Color.parseColor("#28DDC4"));
            }else if(status.equals("20")){
                ((ItemViewHolder)holder).mTv_type.setTextColor(Color.parseColor("#999999"));
            }


            // Builds the row's button labels, with "详情" always added last, so a row has one or two
            // buttons. For example, status "0" with the current uid equal to pm_uid gives ["请款",
            // "详情"], and the same row for any other user gives ["详情"].
            ArrayList<String> types = new ArrayList<>();
            if(status.equals("10")){
                for(int i = 0; i < array.length(); i ++){
                    try {
                        JSONObject object = array.getJSONObject(i);
                        // An entry counts only when its "check_open" is "1" and its "uid" is the
                        // current user's. The break adds "审批" once, even if the user is listed
                        // several times.
                        if(object.getString("check_open").equals("1")){//可以审核
                            String id_user = object.getString("uid");
                            if(Utils_Sp.get_uid(mContext).equals(id_user)){
                                types.add("审批");
                                break;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }else if(status.equals("5") && Utils_Sp.get_uid(mContext).equals(pm_uid)){
                types.add("整改");
            }else if(status.equals("0") && Utils_Sp.get_uid(mContext).equals(pm_uid)){
                types.add("请款");
            }
            types.add("详情");

            ((ItemViewHolder)holder).mRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            // A new inner adapter is built on every bind, so each row's grid keeps its own labels
            // and flags. The mAdapter field holds only the most recently bound one.
            mAdapter = new Please_pay_list_item_Adapter(mContext);
            mAdapter.updataList(types,name,stage,has_passed,fill_finish,quality_finish);
            ((ItemViewHolder)holder).mRecycler.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new Please_pay_list_item_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String type,String name) {

                    // The inner position parameter shadows the row position, so the host receives
                    // the button index, and finalId identifies the row.
                    mListener.onItemClick(position,type, finalId,name);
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
        // All rows share one layout, so every position reports TYPE_TITLE, the only type
        // onCreateViewHolder handles.
        return TYPE_TITLE;
    }
}
