/*
 * Shows a two-column table of parameter names and values from a list of JSON strings set through
 * upDataList. Row 0 is a fixed grey header with the column titles, and every later row parses its
 * own string for the name and value keys, so the first list element is never displayed and the
 * list size is the row count including the header.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_details_parameters_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;  //内容
    private Context mContext;
    private ArrayList<String> mData;

    public Commodity_details_parameters_adapter(Context context) {
        mContext=context;
    }
    /**
     * 刷新数据
     **/
    public void upDataList(ArrayList<String> items) {
        // A null list is replaced by an empty one, so after any refresh getItemCount and
        // onBindViewHolder read mData without a null check.
        mData=items==null?new ArrayList<>():items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commodity_details_parameters, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Vh_ITEM) {
            String color="";
            String bg="";
            String name="";
            String content="";

            // Position 0 takes the header text and darker colors instead of reading mData.get(0);
            // for example, a list of three strings shows the header and then the entries at
            // indexes 1 and 2.
            if (position==0){
                bg="#F3F3F3";
                color="#333333";
                name="参数名称";
                content="参数内容";
            }else {
                bg="#FFFFFF";
                color="#999999";
                // If the string is not valid JSON or lacks a key, the catch keeps whatever was
                // already read: a missing value leaves the name filled and the content empty, and
                // a missing name leaves both empty.
                try {
                    JSONObject jsonObject=new JSONObject(mData.get(position));
                    name=jsonObject.getString("name");
                    content=jsonObject.getString("value");
                } catch (JSONException e) {
                }
            }
            ((Vh_ITEM) holder).mLinear.setBackgroundColor(Color.parseColor(bg));
            ((Vh_ITEM) holder).mTvName.setTextColor(Color.parseColor(color));
            ((Vh_ITEM) holder).mTvName.setText(name);
            ((Vh_ITEM) holder).mTvContent.setText(content);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class Vh_ITEM extends RecyclerView.ViewHolder {
        LinearLayout mLinear;
        TextView mTvName;
        TextView mTvContent;

        public Vh_ITEM(@NonNull View itemView) {
            super(itemView);
            mLinear=itemView.findViewById(R.id.adapter_commodity_details_parameters_linear);
            mTvName=itemView.findViewById(R.id.adapter_commodity_details_parameters_name);
            mTvContent=itemView.findViewById(R.id.adapter_commodity_details_parameters_content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single TYPE_ITEM layout checked in onCreateViewHolder.
        return TYPE_ITEM;
    }


}
