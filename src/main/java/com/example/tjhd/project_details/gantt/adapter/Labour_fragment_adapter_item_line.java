/*
 * Draws one background cell per string in a horizontal strip. Each string is matched as a marker:
 * "today" and "plan_end" each show a dotted line in its own color, "shut" shows a solid tinted
 * block, and anything else leaves the cell blank. The strings come in whole through updataList.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.gantt.view.Dotted_line_view;

import java.util.ArrayList;
import java.util.List;

public class Labour_fragment_adapter_item_line extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updataList runs, which getItemCount reports as zero cells.
     */
    private List<String> items;
    private Context mContext;

    private static final int TYPE_ITEM = 0;//数据View

    public Labour_fragment_adapter_item_line(Context context) {
        mContext = context;
    }

    public void updataList(List<String> list) {

        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.labour_fragment_adapter_item_line, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Only these exact marker strings are matched; any other value, including an empty
            // string, hides both views.
            String s = items.get(position);
            // Every branch sets the visibility of both the dotted line and the block, so a
            // recycled holder never keeps the previous marker's drawing.
            if(s.equals("today")){
                ((ItemViewHolder) holder).mDotted_line_view.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mDotted_line_view.setLineAttribute(Color.parseColor("#FFFE9040"), 1, new float[]{5.0f, 2f, 5.0f});
                ((ItemViewHolder) holder).mView.setVisibility(View.INVISIBLE);
            }else if(s.equals("shut")){ //停工时间
                ((ItemViewHolder) holder).mDotted_line_view.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mView.setBackgroundColor(Color.parseColor("#FFFFDCDD"));
            }else if(s.equals("plan_end")) {
                ((ItemViewHolder) holder).mDotted_line_view.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mDotted_line_view.setLineAttribute(Color.parseColor("#FFFF5050"), 1, new float[]{5.0f, 2f, 5.0f});
                ((ItemViewHolder) holder).mView.setVisibility(View.INVISIBLE);
                //结束时间
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).mDotted_line_view.setVisibility(View.INVISIBLE);
            }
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View mView;
        Dotted_line_view mDotted_line_view;

        public ItemViewHolder(View view) {
            super(view);

            mView = view.findViewById(R.id.labour_fragment_adapter_item_line_view);
            mDotted_line_view = (Dotted_line_view) view.findViewById(R.id.labour_fragment_adapter_item_line_dotted);
        }
    }
}
