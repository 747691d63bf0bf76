/*
 * Renders JSON entries as rows with a group heading above an HTML line that shows a name with its
 * real and planned progress. A null entry is a placeholder row: its heading is hidden and it shows
 * a bold fixed label instead. upDataList swaps the list, treating null as empty, and redraws all
 * rows.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class NavigationGjljItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private ArrayList<JSONObject> items;

    public void upDataList(ArrayList<JSONObject> datas) {
        items = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_gjlj_item, parent, false);
            return new NavigationGjljItemAdapter.mItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NavigationGjljItemAdapter.mItemViewHolder) {
            JSONObject object = items.get(position);
            // Heading visibility is set in both branches because holders are recycled. Without
            // this, a holder last used by a placeholder would keep its heading hidden.
            if (object == null) {
                ((NavigationGjljItemAdapter.mItemViewHolder) holder).mContentHeadTv.setVisibility(View.GONE);
                ((NavigationGjljItemAdapter.mItemViewHolder) holder).mContentTv.setText(Html.fromHtml("<font color='#1C1C1E'> <b>计划停工</b></font>"));
            } else {
                ((mItemViewHolder) holder).mContentHeadTv.setVisibility(View.VISIBLE);
                String name = Utils_Json.getStrVal(object, "name");
                String plan_progress = Utils_Json.getStrVal(object, "plan_progress");
                String real_progress = Utils_Json.getStrVal(object, "real_progress");
                String status = Utils_Json.getStrVal(object, "status");
                String group = Utils_Json.getStrVal(object, "group_name");

                // The bracket text is grey when there is no real progress yet and dark otherwise.
                // color2 colors only the real figure: green for 正常, red for 延迟, and the default
                // blue for 提前 or any other status.
                String color = real_progress.isEmpty() ? "#999999" : "#333333";
                String color2 = "#409dfe";
                switch (status) {
                    case "正常":
                        color2 = "#1CCD9D";
                        break;
                    case "提前":

                        break;
                    case "延迟":
                        color2 = "#FF5050";
                        break;
                }
                // The slash is added only when a real value comes before it. Real "40" with plan
                // "50" renders " (40%/50% )", while an empty real with plan "50" renders " (50% )"
                // in grey.
                if (!real_progress.isEmpty()) {
                    plan_progress = "/" + plan_progress;
                }
                real_progress = real_progress.isEmpty() ? "" : real_progress + "%";
                plan_progress = plan_progress.isEmpty() ? "" : plan_progress + "%";
                String str = "<font color='#1C1C1E'> <b>" + name + "</b></font>" +
                        "<font color='" + color + "'> (</font>" +
                        "<font color='" + color2 + "'>" + real_progress + "</font>" +
                        "<font color='" + color + "'>" + plan_progress + "</font>" +
                        "<font color='" + color + "'> )</font>";
                ((mItemViewHolder) holder).mContentHeadTv.setText(group);
                ((NavigationGjljItemAdapter.mItemViewHolder) holder).mContentTv.setText(Html.fromHtml(str));
            }
        }
    }

    /**
     * Holds the heading and content text views, looked up once per inflated row so that binding
     * only sets text and visibility.
     */
    public class mItemViewHolder extends RecyclerView.ViewHolder {
        TextView mContentHeadTv;
        TextView mContentTv;

        public mItemViewHolder(View itemView) {
            super(itemView);
            mContentHeadTv = itemView.findViewById(R.id.adapter_navigation_gjlj_item_head);
            mContentTv = itemView.findViewById(R.id.adapter_navigation_gjlj_item_tv);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
