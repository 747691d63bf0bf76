/*
 * Shows a list of requirement-check records, each with a name, a description and two icons that
 * reflect its result. upDataList replaces the list, using an empty one for null, and refreshes
 * every row.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class RequestPayoutListItemAdapter extends RecyclerView.Adapter<RequestPayoutListItemAdapter.ViewHolder>{
    /**
     * Set only by upDataList; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<JSONObject> items;

    public void upDataList(ArrayList<JSONObject> items){
        this.items = items != null ? items : new ArrayList<JSONObject>();
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RequestPayoutListItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_request_payout_list_item_view,parent,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RequestPayoutListItemAdapter.ViewHolder holder, int position) {
        JSONObject jsonObject = items.get(position);
        String name = Utils_Json.getStrVal(jsonObject, "name");
        String desc = Utils_Json.getStrVal(jsonObject, "desc");
        String result = Utils_Json.getStrVal(jsonObject, "result");
        holder.mTvName.setText(name);
        holder.mTvContent.setText(desc);
        // Only the exact string "false" selects the _n and _nn icons. Any other string, such as
        // "true" or an empty one, selects the _y and _yy pair. Both images use the same test, so
        // they always switch together.
        holder.mImage.setImageResource(result.equals("false")?R.drawable.adapter_request_payout_list_item_view_n:R.drawable.adapter_request_payout_list_item_view_y);
        holder.mImage2.setImageResource(result.equals("false")?R.drawable.adapter_request_payout_list_item_view_nn:R.drawable.adapter_request_payout_list_item_view_yy);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName,mTvContent;
        ImageView mImage,mImage2;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_request_payout_list_item_view_name);
            mTvContent = itemView.findViewById(R.id.adapter_request_payout_list_item_view_content);
            mImage = itemView.findViewById(R.id.adapter_request_payout_list_item_view_image);
            mImage2 = itemView.findViewById(R.id.adapter_request_payout_list_item_view_image2);
        }
    }
}
