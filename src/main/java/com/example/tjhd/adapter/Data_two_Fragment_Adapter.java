package com.example.tjhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.project_todo.tool.todo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Data_two_Fragment_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0; // 带标题布局
    private static final int TYPE_ITEM_SGRW = 1; // 施工日志-待办
    private OnItemClickListener mListener;

    private Context mContext;
    private ArrayList<todo> items;
    private LayoutInflater inflater;

    public Data_two_Fragment_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument is stored as an empty list, so later binds never see null; otherwise the
     * caller's list is kept as is.
     */
    public void updataList(ArrayList<todo> mylist) {
        items = mylist == null ? new ArrayList<todo>() : mylist;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_TITLE) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_todo_title, viewGroup, false);
            return new ItemViewHolder(inflate);
        } else if (type == TYPE_ITEM_SGRW) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_data_two_fragment_item, viewGroup, false);
            return new SGRW_ViewHolder(inflate);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // For heading rows the JSON field is not parsed: its text is shown directly as the
            // heading, and the bottom divider view is always hidden.
            String mData = items.get(position).getJson();
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.mTitle_name.setText(mData);
            holder.mBottom_view.setVisibility(View.GONE);

        } else if (viewHolder instanceof SGRW_ViewHolder) {
            // Rows tagged exactly "施工日志" read both project name and date; every other tag is
            // treated as a reminder and reads only the project name.
            String tag = items.get(position).getTag();//标识
            String json = items.get(position).getJson();
            String name = "";
            String date = "";
            String tv = "";
            if (tag.equals("施工日志")) {
                try {
                    // If parsing fails or a key is missing, the getString that throws ends the
                    // block, so values read before it stay set and the rest stay empty: a JSON
                    // with project_name but no date shows the name and an empty date.
                    JSONObject object = new JSONObject(json);
                    tv = object.getString("project_name");
                    date = object.getString("date");
                } catch (JSONException e) {
                }
                // With project_name "Site A" the heading becomes 应填报“Site A”施工日志, and the second
                // line is the date, two spaces, then Site A-施工日志.
                name = "应填报" + "“" + tv + "”" + "施工日志";

                SGRW_ViewHolder holder = (SGRW_ViewHolder) viewHolder;
                holder.mTv_name.setText(name);
                holder.mLinear_tv.setText(date+ "  " +tv+"-施工日志");
            } else {
                try {
                    // This is the same parse without the date; on failure the name stays empty and
                    // the texts read 应填报“”提醒催办 and -提醒催办.
                    JSONObject object = new JSONObject(json);
                    tv = object.getString("project_name");
                } catch (JSONException e) {
                }
                name = "应填报" + "“" + tv + "”" + "提醒催办";
                SGRW_ViewHolder holder = (SGRW_ViewHolder) viewHolder;
                holder.mTv_name.setText(name);
                holder.mLinear_tv.setText(tv+"-提醒催办");
            }

            ((SGRW_ViewHolder) viewHolder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the inner LinearLayout takes the click, not the whole row. The callback
                    // gets the position of this bind plus the unparsed tag and JSON, and a
                    // listener must be set before rows are tapped.
                    mListener.onItemClick(position, tag, json);
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String tag, String json);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is called only for positions below getItemCount, so items is set by then.
        if (items.get(position).getType() == 0) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM_SGRW;
    }

    /**
     * 施工日志-待办
     */
    public class SGRW_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mLinear_tv;
        LinearLayout mLinear;

        public SGRW_ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_data_two_fragment_item_name);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_data_two_fragment_item_linear_tv);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_data_two_fragment_item_linear);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_name;
        View mBottom_view;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle_name = (TextView) itemView.findViewById(R.id.adapter_todo_title_name);
            mBottom_view = itemView.findViewById(R.id.adapter_todo_title_bottom_view);
            mView = itemView.findViewById(R.id.adapter_todo_title_view);
        }
    }

}
