/*
 * Draws a row of stage steps whose icon, text colour and two connector lines show whether each
 * stage is finished, in progress, not started or selected. updataList sets the labels together
 * with two indexes: going, the in-progress stage, and location, the selected one. onBindViewHolder
 * compares each position against both indexes, and a tap on a step passes its position to the
 * registered listener.
 */
package com.example.tjhd.project_details.material_control.adapter;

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

public class TrackSpeedAdapter extends RecyclerView.Adapter<TrackSpeedAdapter.ViewHolder> {

    private Context context;
    ArrayList<String> mData;
    /**
     * Index of the selected step; its style overrides the progress style.
     */
    int location;
    /**
     * Index of the in-progress step; every lower index counts as finished.
     */
    int going;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int num);
    }

    /**
     * Register the listener before rows can be tapped, because the click handler calls it
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void updataList(ArrayList<String> data, int location, int going) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.location = location;
        this.going = going;
        notifyDataSetChanged();
    }

    public TrackSpeedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_track_speed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tx_track_speed.setText(mData.get(position));
        // With going = 2, steps 0 and 1 get the finished icon, step 2 the in-progress icon, and
        // steps 3 and up the grey not-started style.
        if (position < going) {  //已完成
            holder.ima_track_speed.setBackgroundResource(R.drawable.track_finish);
            holder.tx_track_speed.setTextColor(Color.parseColor("#333333"));
        } else if (position == going) {   //进行中
            holder.ima_track_speed.setBackgroundResource(R.drawable.track_going);
            holder.tx_track_speed.setTextColor(Color.parseColor("#333333"));
        } else {  //未开始，灰色
            holder.ima_track_speed.setBackgroundResource(R.drawable.track_future);
            holder.tx_track_speed.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // This is applied after the progress style so the selected step wins; with location = 4
        // and going = 2, step 4 shows the selected style even though it has not started.
        if (position == location){  //点击项
            holder.ima_track_speed.setBackgroundResource(R.drawable.track_click);
            holder.tx_track_speed.setTextColor(Color.parseColor("#409DFE"));
        }
        // The first connector is hidden on the last step and is blue only on a finished step.
        if (position == mData.size() - 1) { //最后一项，第一条线条隐藏
            holder.view_track_speed.setVisibility(View.GONE);
        } else if (position < going) {  //已完成，第一条线条 蓝色
            holder.view_track_speed.setVisibility(View.VISIBLE);
            holder.view_track_speed.setBackgroundResource(R.color.c409dfe);
        } else {   //未完成，第一条线条 灰色
            holder.view_track_speed.setVisibility(View.VISIBLE);
            holder.view_track_speed.setBackgroundResource(R.color.cCCCCCC);
        }
        // The second connector is hidden on step 0 and is blue up to and including going. With
        // going = 2, step 1's first connector and step 2's second connector are both blue.
        if (position == 0) { //第一项，第二条线条隐藏
            holder.view_track_speed2.setVisibility(View.GONE);
        } else if (position <= going) {  //已完成，第二条线条 蓝色
            holder.view_track_speed2.setVisibility(View.VISIBLE);
            holder.view_track_speed2.setBackgroundResource(R.color.c409dfe);
        } else {   //未完成，第二条线条 灰色
            holder.view_track_speed2.setVisibility(View.VISIBLE);
            holder.view_track_speed2.setBackgroundResource(R.color.cCCCCCC);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position the row was bound with.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ima_track_speed;
        TextView tx_track_speed;
        View view_track_speed;
        View view_track_speed2;

        public ViewHolder(View itemView) {
            super(itemView);
            ima_track_speed = itemView.findViewById(R.id.ima_track_speed);
            tx_track_speed = itemView.findViewById(R.id.tx_track_speed);
            view_track_speed = itemView.findViewById(R.id.view_track_speed);
            view_track_speed2 = itemView.findViewById(R.id.view_track_speed2);
        }
    }

}
