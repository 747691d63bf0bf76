/*
 * Shows project search results from JSON strings in the item_messagepro row layout. updataList
 * replaces the list and redraws, each bound row shows "project_name", and tapping a row reports
 * its position, "global_project_id" and "project_name" through OnItemClickListener. The list and
 * the listener must be set before rows appear or are tapped.
 */
package com.example.tjhd.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSearchAdapter extends RecyclerView.Adapter<MessageSearchAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position,String projectid, String projectname);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Holds one JSON object string per result; updataList turns null into an empty list.
     */
    private ArrayList<String> mData;
    private Context context;

    public MessageSearchAdapter(Context context) {
        this.context = context;
    }

    public void updataList(ArrayList<String> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData=data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_messagepro, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // The id is read first, so a missing "global_project_id" leaves both values null, and
        // TextView shows null text as empty. A missing "project_name" alone keeps the id and
        // passes a null name to the listener.
        String global_project_id = null, project_name = null;
            try {
                JSONObject json = new JSONObject(mData.get(i));
                global_project_id = json.getString("global_project_id");
                project_name = json.getString("project_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        viewHolder.tx_message_proname.setText(project_name);
        final String finalGlobal_project_id = global_project_id;
        final String finalProject_name = project_name;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, not read again when the tap
                // happens.
                mListener.onItemClick(i,finalGlobal_project_id,finalProject_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_message_proname;

        public ViewHolder(View view) {
            super(view);
            tx_message_proname = (TextView) view.findViewById(R.id.tx_message_proname);
        }
    }

}
