/*
 * Draws a horizontal step indicator in which each control_details_top supplies a name and a state,
 * and each step becomes a cell with an icon, a label and connector segments on its left and right.
 * updataList stores the steps and, in the shared field share, the number of cells that divide the
 * parent width. onCreateViewHolder reads share to size each new cell, so updataList must run
 * before any cell is created. onBindViewHolder maps each state to an icon and connector colors,
 * and hides the outer connector of the first and last cells.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.data.control_details_top;

import java.util.ArrayList;

public class material_control_details_top_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<control_details_top> mData;
    /**
     * Divisor for cell width, from 0 to 5, recomputed on every updataList call.
     */
    private int share;

    public material_control_details_top_adapter(Context context) {
        this.mContext = context;
    }

    public void updataList(ArrayList<control_details_top> mData) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        //最多均分5个，不足的时候按实际数量均分
        share=mData.size()<5?mData.size():5;
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //一般项
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.material_control_details_top_adapter_connection, parent, false);
            Vh_ITEM item=new Vh_ITEM(view);
            //获取父view宽度，按数量均分
            int width = parent.getWidth();
            // The width is set once, when the cell is created. For example, a parent 1080 px wide
            // with 3 steps gives cells of 360 px, while 8 steps still divide by 5, giving 216 px,
            // so only five cells fit across the parent and the rest lie beyond it.
            item.itemView.getLayoutParams().width = width / share;
            return item;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        control_details_top mBean = mData.get(position);
        String name = mBean.getName();
        int state = mBean.getState();
        String colorLeft;
        String colorRight;
        int state_image;

        // State 0 draws both connectors in the first color with the _no icon. State 1 switches the
        // left connector to the second color and shows the _xz icon. Any other value, not just 2,
        // draws both connectors in the second color with the _yes icon.
        if (state == 0) {
            colorLeft = "#DCDCDC";
            colorRight = "#DCDCDC";
            state_image = R.drawable.activity_new_reconnaissance_report_no;
        } else if (state == 1) {
            colorLeft = "#409DFE";
            colorRight = "#DCDCDC";
            state_image = R.drawable.activity_new_reconnaissance_report_xz;
        } else {
            colorLeft = "#409DFE";
            colorRight = "#409DFE";
            state_image = R.drawable.activity_new_reconnaissance_report_yes;
        }
        if (holder instanceof Vh_ITEM) {
            ((Vh_ITEM) holder).mNameTv.setText(name);
            ((Vh_ITEM) holder).mNameTv.setTextColor(Color.parseColor(state==0?"#666666":"#333333"));
            ((Vh_ITEM) holder).mImage.setImageResource(state_image);

            // Position 0 is tested first, so in a single-step list the right connector stays
            // visible. INVISIBLE rather than GONE keeps the connector's space, so the icon sits in
            // the same place in every cell.
            if(position==0){
                ((Vh_ITEM) holder).mViewLeft.setVisibility(View.INVISIBLE);
                ((Vh_ITEM) holder).mViewRight.setVisibility(View.VISIBLE);
            }else if(position==mData.size()-1){
                ((Vh_ITEM) holder).mViewLeft.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mViewRight.setVisibility(View.INVISIBLE);
            }else {
                ((Vh_ITEM) holder).mViewLeft.setVisibility(View.VISIBLE);
                ((Vh_ITEM) holder).mViewRight.setVisibility(View.VISIBLE);
            }

            ((Vh_ITEM) holder).mViewLeft.setBackgroundColor(Color.parseColor(colorLeft));
            ((Vh_ITEM) holder).mViewRight.setBackgroundColor(Color.parseColor(colorRight));
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class Vh_ITEM extends RecyclerView.ViewHolder {
        TextView mNameTv;
        View mViewLeft;
        View mViewRight;
        ImageView mImage;
        public Vh_ITEM(View itemView) {
            super(itemView);
            mViewLeft = itemView.findViewById(R.id.material_control_details_top_adapter_connection_viewLeft);
            mViewRight = itemView.findViewById(R.id.material_control_details_top_adapter_connection_viewRight);
            mImage = itemView.findViewById(R.id.material_control_details_top_adapter_connection_image);
            mNameTv = itemView.findViewById(R.id.material_control_details_top_adapter_connection_text);

        }
    }

    /**
     * The only view type this adapter uses; getItemViewType always returns it.
     */
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
        //类型说明：TYPE为自定义常量；
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Carries the step's position, name and state.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String name, int stauts);
    }

}
