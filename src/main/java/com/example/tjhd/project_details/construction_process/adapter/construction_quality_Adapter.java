/*
 * Shows quality-acceptance entries as a list, with one extra footer row at the end. Each entry is
 * a JSON string, and the row shows its creation time and name. Tapping an entry opens
 * quality_acceptance_look_Activity with the entry's id and the adapter's eid. Call updataList
 * before anything appears, because getItemCount returns 0 while mData is null. The count passed
 * there decides the footer. When the count is 29 or more, the footer shows loading text for one
 * second and then the end-of-list text. Otherwise it shows the end-of-list text straight away.
 */
package com.example.tjhd.project_details.construction_process.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_quality_new.quality_acceptance_look_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class construction_quality_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*
     *
     *   质量验收
     *
     *
     * (条目)
     * */
    private Context context;//上下文
    private Activity mActivity;

    /**
     * Each element must parse as a JSON object with "creat_time", "name" and "id" string fields,
     * which onBindViewHolder reads.
     */
    private ArrayList<String> mData;//数据源

    private String mProj_id;
    private String mEid;
    /**
     * This is only read by the footer binding: 0 or any value below 29 skips the loading phase.
     */
    private int mCount = 0;

    public static Map<String, String> mMap = new HashMap<>();

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    private OnItemClickListener mListener;

    private LayoutInflater inflater;


    public construction_quality_Adapter(Context context, Activity activity) {
        this.context = context;
        mActivity = activity;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces the whole data set. A null list becomes empty, so the adapter then shows only the
     * footer (getItemCount returns 1).
     */
    public void updataList(ArrayList<String> list, int count, String proj_id, String eid) {
        //刷新数据
        if (list == null) {
            list = new ArrayList<>();
        }
        mData = list;
        mCount = count;
        mProj_id = proj_id;
        mEid = eid;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断是哪种类型的item
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_orders_adapter_zhiliang, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            //底部加载更多的 FootView
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            String fabu_time = "";
            String fabu_name = "";
            String id = "";
            try {
                // The position indexes mData directly, which works because the footer always takes
                // the last slot, after every data index.
                JSONObject object = new JSONObject(mData.get(position));
                // The fields are read in order. If "name" is missing, the time is already set but
                // name and id stay empty and the row still binds.
                fabu_time = object.getString("creat_time");
                fabu_name = object.getString("name");
                id = object.getString("id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Drops the last three characters, so a 19-character time string keeps its first 16.
            // An empty value is left as is.
            if (!fabu_time.equals("")) {
                fabu_time = fabu_time.substring(0, fabu_time.length() - 3);
            }
            ((ItemViewHolder) holder).mTv_time.setText(fabu_time);
            ((ItemViewHolder) holder).mTv_name.setText(fabu_name);

            // A final copy is needed so the anonymous click listener can capture the id parsed for
            // this row.
            String finalId = id;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, quality_acceptance_look_Activity.class);
                    intent.putExtra("id", finalId);
                    intent.putExtra("eid", mEid);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            // For example, mCount 30 shows the loading text and spinner first, while mCount 10
            // shows the end text at once.
            if (mCount != 0 && mCount >= 29) {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(android.view.View.VISIBLE);
                //延时后提示已到底
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                                ((FootViewHolder) holder).mProgressBar.setVisibility(android.view.View.GONE);
                            }
                        });
                    }
                }, 1000);

            } else {
                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                ((FootViewHolder) holder).mProgressBar.setVisibility(android.view.View.GONE);
            }
        }
    }


    /*
     * 声明 接口
     * */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        // Adds one slot for the footer: 3 entries give 4 rows, with the footer at position 3.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 rows, only position 3 satisfies 3 + 1 == 4, so it is the footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the time and name text views of one entry row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_time, mTv_name;

        public ItemViewHolder(View view) {
            super(view);
            mTv_time = (TextView) view.findViewById(R.id.project_orders_adapter_zhiliang_time);
            mTv_name = (TextView) view.findViewById(R.id.project_orders_adapter_zhiliang_name);
        }
    }


    /**
     * Holds the footer's progress bar and status text.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View view) {
            super(view);
            mProgressBar = (ProgressBar) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }
}
