/*
 * Shows a grid of day cells from a GridItem list, interleaved with full-width title rows keyed by
 * adapter position. getItemCount adds the title count to the day count, and onBindViewHolder maps
 * a non-title position back to a dataList index by subtracting the titles before it. Each day cell
 * decodes a JSON array of status strings from GridItem's type into a coloured stop/leave label, a
 * progress badge shown only for filled-in days, and a background marking added dates. Tapping a
 * day reports its index plus one and its date to the listener.
 */
package com.example.tjhd.project_details.construction_process.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.GridItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class construcion_of_the_log_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //  下面是标题
    private SparseArray<String> titles = new SparseArray<>();
    private Context mContext;
    private List<GridItem> dataList;

    public construcion_of_the_log_Adapter(Context context, List<GridItem> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View myItemView;
        TextView mday, mtype, mweek, mtoday, mTv_djtype;
        RelativeLayout mLinearlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mday = itemView.findViewById(R.id.item_grid_management_the_log_day);
            mtoday = itemView.findViewById(R.id.item_grid_management_the_log_today);
            mtype = itemView.findViewById(R.id.item_grid_management_the_log_type);
            mweek = itemView.findViewById(R.id.item_grid_management_the_log_week);
            mLinearlayout = itemView.findViewById(R.id.item_grid_management_the_log_linearlayout);
            mTv_djtype = itemView.findViewById(R.id.item_grid_management_the_log_dj_type);

            myItemView = itemView;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_grid_item_title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Titles use their position as view type and days use position + 100000, so
        // isTitle(viewType) picks out title types; each position gets its own type, so holders are
        // only reused at the same position.
        if (isTitle(viewType)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_management_the_log, parent, false);
            return new MyViewHolder(view);
        }
    }

    public interface OnItemTypeClickListener {
        void onItemTypeClick(int index, String type);
    }

    private OnItemTypeClickListener mListener;
    //   对外设置监听
    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // "休假" stays as the label when strtype is "休假", since that branch sets only the colour.
        String mType = "休假";
        if (isTitle(position)) {
            ((TitleViewHolder) holder).tv.setText(titles.get(position));
        } else {

            for (int i = 0; i < titles.size(); i++) {
                int title = titles.keyAt(i);

                // With no titles the loop never runs and position is already a data index.
                if (position > titles.keyAt(titles.size() - 1)) {
                    position = position - titles.size();
                    break;
                }

                // Example with titles at 0 and 8: position 5 lies between them at i = 0 and
                // becomes 4; position 10 is past the last title and becomes 10 - 2 = 8.
                if (title < position && position < titles.keyAt(i + 1)) {
                    position = position - (i + 1);
                    break;
                }

            }
            // 正常的itemView处理
            if (holder instanceof MyViewHolder) {
                // position now indexes dataList, not the adapter.
                GridItem mGridItem = dataList.get(position);
                ((MyViewHolder) holder).mday.setText(mGridItem.getDay());
                ((MyViewHolder) holder).mweek.setText(mGridItem.getWeek());

                if (mGridItem.isToday()) {
                    ((MyViewHolder) holder).mtoday.setText("今天");
                    ((MyViewHolder) holder).mtoday.setTextColor(Color.parseColor("#409dfe"));
                } else {
                    ((MyViewHolder) holder).mtoday.setText("");
                }

                JSONArray jsonArray = null;
                String strtype = "";
                String strdjtype = "";
                String bgcolor = "";
                String djBgColor;
                String textcolor = "";
                boolean isSupplement = false;   //false 补报 true 追加日期
                boolean isComplete = false;   //true 已填报
                try {
                    jsonArray = new JSONArray(mGridItem.getType());
                    // Later statuses of the same group overwrite earlier ones; "延迟" and "预警" both
                    // become "预警", "已填报" marks the day filled in and "追加日期" marks it added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String mStatus = jsonArray.getString(i);
                        if (mStatus.equals("停工") || mStatus.equals("休假")) {
                            strtype = mStatus;
                        } else if(mStatus.equals("延迟") || mStatus.equals("预警")){
                            strdjtype = "预警";
                        }else if(mStatus.equals("正常") || mStatus.equals("提前")){
                            strdjtype = mStatus;
                        } else if (mStatus.equals("已填报")){
                            isComplete = true;
                        } else if (mStatus.equals("追加日期")){
                            isSupplement = true;
                        }
                    }
                } catch (JSONException e) {

                }

                // Example: "停工","正常","已填报" gives a red "停工" label and a visible "正常" badge in
                // green on light green.
                if (strtype.equals("停工")) {
                    textcolor = "#FF2828";
                    mType = "停工";
                } else if (strtype.equals("休假")) {
                    textcolor = "#FFC028";
                } else {
                    // With no stop or leave status, or after a parse failure, the label is "" in
                    // white.
                    textcolor = "#FFFFFF";
                    mType = strtype;
                }

                if (strdjtype.equals("正常")) {
                    bgcolor = "#4DE8C8";
                    djBgColor = "#DBFAF4";
                } else if (strdjtype.equals("预警")) {
                    bgcolor = "#ffa200";
                    djBgColor = "#FFECCC";
                } else if (strdjtype.equals("提前")) {
                    bgcolor = "#409DFE";
                    djBgColor = "#D9EBFF";
                }else {
                    bgcolor = "#FFFFFF";
                    djBgColor = "#FFFFFF";
                }

                ((MyViewHolder) holder).mday.setTextColor(Color.parseColor("#666666"));
                ((MyViewHolder) holder).mweek.setTextColor(Color.parseColor("#999999"));
                ((MyViewHolder) holder).mtype.setText(mType);
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor(textcolor));
                // The badge appears only with "已填报", even when a progress status was found.
                if (isComplete){
                    ((MyViewHolder) holder).mTv_djtype.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).mTv_djtype.setText(strdjtype);
                    ((MyViewHolder) holder).mTv_djtype.setTextColor(Color.parseColor(bgcolor));
                    ((MyViewHolder) holder).mTv_djtype.setBackgroundColor(Color.parseColor(djBgColor));
                }else {
                    ((MyViewHolder) holder).mTv_djtype.setVisibility(View.GONE);
                }
                // Both branches set a background because recycled holders must not keep the
                // previous day's drawable.
                if(isSupplement){
                    ((MyViewHolder) holder).mLinearlayout.setBackgroundResource(R.drawable.project_hong);
                } else {
                    ((MyViewHolder) holder).mLinearlayout.setBackgroundResource(R.drawable.project_hui);
                }

                // The mapped data index is captured, and the listener receives it as a 1-based
                // index with the item's date.
                int finalPosition = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemTypeClick(finalPosition + 1, mGridItem.getDate());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Every title added through addTitle adds one row beyond the day count.
        return dataList.size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return position;
        }
        return position + 100000;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Requires a GridLayoutManager; title rows take the full span count so each starts its own
        // row, while day cells take one column.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isTitle(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    private boolean isTitle(int position) {
        // Looks the position up in titles, so only positions passed to addTitle count as titles.
        return titles.get(position) != null;
    }

    public void addTitle(int pos, String title) {
        // Keys are adapter positions, and no notify call is made here.
        titles.put(pos, title);
    }
}
