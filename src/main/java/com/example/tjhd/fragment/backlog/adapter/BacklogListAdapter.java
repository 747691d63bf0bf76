/*
 * Binds backlog entries, each held as a raw JSON string, to RecyclerView rows, and adds a due-date
 * badge to each row. updataList must run first. It supplies the items and also the job_status and
 * date values that binding compares each entry's deadline with. Until then getItemCount reports
 * zero. Binding parses the entry, fills the title, content and project views, and attaches a click
 * handler that passes the entry's type and parsed params object to the registered
 * OnItemClickListener. The badge comes from Util.getGapCount and Util.getTimeCompareSize, and its
 * rounded background from BacklogTabAdapter.setShapeColor.
 */
package com.example.tjhd.fragment.backlog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BacklogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mListener;
    /**
     * Display mode fixed at construction; only the value 1 shows the project name line on each
     * row.
     */
    private int intType;
    /**
     * Compared with the literal "true" when binding: with "true" and a finish time present, the
     * badge measures the deadline against that finish time. It is also handed to the click
     * listener as it stands at click time.
     */
    private String job_status;
    /**
     * Reference time compared with each entry's limit_at whenever the finish time is not used.
     */
    private String date;
    /**
     * One JSON object string per row, replaced as a whole by updataList.
     */
    private ArrayList<String> items;
    private Context mContext;

    public BacklogListAdapter(int intType, Context mContext) {
        this.intType = intType;
        this.mContext = mContext;
    }

    /**
     * Keeps the given list by reference, turning null into an empty list so that getItemCount and
     * binding can index it, then redraws every row.
     */
    public void updataList(ArrayList<String> items, String job_status, String date) {
        this.items = items == null ? new ArrayList<>() : items;
        this.job_status = job_status;
        this.date = date;
        notifyDataSetChanged();
    }

    private static final int TYPE_ITEM = 0;

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so onCreateViewHolder only ever receives TYPE_ITEM.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_backlog_list_item, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).mView.setVisibility(items.size() - 1 == position ? View.VISIBLE : View.GONE);
            // These defaults remain for any field not yet read when a JSONException is thrown.
            String title = "";
            String content = "";
            String project_name = "";
            String type = "";
            String limit_at = "";
            String finished_at = "";
            JSONObject mJSONObject;
            try {
                // title uses getString, so if it is missing the catch runs and the later fields
                // stay "".
                JSONObject itemJson = new JSONObject(items.get(position));
                title = itemJson.getString("title");
                // optString gives "" for an absent key, which the content check below relies on.
                content = itemJson.optString("content");
                project_name = itemJson.optString("project_name");// 项目名称
                type = Utils_Json.getStrVal(itemJson, "type");// 事件类型
                limit_at = Utils_Json.getStrVal(itemJson, "limit_at");// 截止时间
                finished_at = Utils_Json.getStrVal(itemJson, "finished_at");// 完成时间
                String params = Utils_Json.getStrVal(itemJson, "params");// 跳转参数
                // If params is not valid JSON, the catch clears mJSONObject, but the fields
                // already read keep their values.
                mJSONObject = new JSONObject(params);
            } catch (JSONException e) {
                mJSONObject = null;
            }
            // Ensures the click listener always receives a non-null object, which is empty when
            // params could not be parsed.
            if (mJSONObject == null) mJSONObject = new JSONObject();
            // Empty content lets the title use two lines and hides the content view. Otherwise the
            // title is kept to one line so that both fit.
            if (content.equals("")) {
                ((ItemViewHolder) holder).mTvTitle.setMaxLines(2);
                ((ItemViewHolder) holder).mTvContent.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).mTvTitle.setMaxLines(1);
                ((ItemViewHolder) holder).mTvContent.setText(content);
                ((ItemViewHolder) holder).mTvContent.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).mTvTitle.setText(title);
            if (intType == 1) {
                ((ItemViewHolder) holder).mTvProject.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTvProject.setText(project_name);
            } else {
                ((ItemViewHolder) holder).mTvProject.setVisibility(View.GONE);
            }
            // Effectively-final copies so the anonymous listener can capture them.
            String finalType = type;
            JSONObject finalMJSONObject = mJSONObject;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, not a position looked up at click
                    // time.
                    mListener.onItemClick(position, finalType, finalMJSONObject, job_status);
                }
            });
            // A limit_at of "" or the text "null" means no deadline, so the badge is hidden.
            if (!limit_at.equals("null") && !limit_at.equals("")) {
                int gapCount;
                int compareResult;
                // A finished entry with a finish time is measured against that time; every other
                // entry is measured against the adapter's date.
                if (job_status.equals("true") && !finished_at.equals("null") && !finished_at.equals("")) {
                    gapCount = Util.getGapCount(limit_at, finished_at);// 相差天数
                    compareResult = Util.getTimeCompareSize(limit_at, finished_at);// 对比结果
                } else {
                    gapCount = Util.getGapCount(limit_at, date);// 相差天数
                    compareResult = Util.getTimeCompareSize(limit_at, date);// 对比结果
                }
                // compareResult 1 means not yet due; when more than 3 days remain no badge is shown,
                // e.g. 5 days left hides it, 3 days shows "3天后到期".
                if (compareResult == 1 && gapCount > 3) {
                    ((ItemViewHolder) holder).mTvWarning.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).mTvWarning.setVisibility(View.VISIBLE);
                    // The default palette covers the due-soon and due-today cases; only the
                    // overdue branch replaces it.
                    String tvWarningText = "";
                    String tvWarningBgColor = "#FFF6DC";
                    String tvWarningTextColor = "#FFA200";
                    if (compareResult == 1) {// 未到期
                        tvWarningText = gapCount + "天后到期";
                    } else if (compareResult == 2) {// 今日到期
                        tvWarningText = "今日到期";
                    } else {// 已逾期
                        // Any compareResult other than 1 or 2 counts as overdue, shown in red, e.g.
                        // gapCount 2 gives "已逾期2天".
                        tvWarningText = "已逾期" + gapCount + "天";
                        tvWarningBgColor = "#FFEDED";
                        tvWarningTextColor = "#FF5050";
                    }
                    // 2 dp in pixels, used for all four corners; setCornerRadii takes x/y pairs in
                    // top-left, top-right, bottom-right, bottom-left order.
                    int dp2px = Util.dp2px(mContext, 2);
                    ((ItemViewHolder) holder).mTvWarning.setText(tvWarningText);
                    ((ItemViewHolder) holder).mTvWarning.setTextColor(Color.parseColor(tvWarningTextColor));
                    ((ItemViewHolder) holder).mTvWarning.setBackground(BacklogTabAdapter.setShapeColor(Color.parseColor(tvWarningBgColor), new float[]{dp2px, dp2px, dp2px, dp2px, dp2px, dp2px, dp2px, dp2px}));
                }
            } else {
                ((ItemViewHolder) holder).mTvWarning.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be set before any row is clicked, because the click handler calls it without a check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero until updataList has supplied a list.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String type, JSONObject mJSONObject, String job_status);
    }

    /**
     * Holds the row's views, looked up once per inflated layout and reused when the row is
     * recycled.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinear;
        View mView;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvProject;
        TextView mTvWarning;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.adapter_backlog_list_item_linear);
            mTvTitle = itemView.findViewById(R.id.adapter_backlog_list_item_title);
            mTvContent = itemView.findViewById(R.id.adapter_backlog_list_item_content);
            mTvProject = itemView.findViewById(R.id.adapter_backlog_list_item_project);
            mTvWarning = itemView.findViewById(R.id.adapter_backlog_list_item_warning);
            mView = itemView.findViewById(R.id.adapter_backlog_list_item_view);
        }
    }
}
