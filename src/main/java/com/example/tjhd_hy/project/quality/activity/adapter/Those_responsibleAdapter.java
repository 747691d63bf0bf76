/*
 * Feeds a RecyclerView a list of people, each given as a JSON string holding an id and a nickname,
 * followed by one footer row that can show a loading indicator. updataList replaces the list and
 * the count that decides the footer's state, then redraws every row. getItemViewType marks the
 * last position as the footer, and onCreateViewHolder and onBindViewHolder choose the holder and
 * layout from that type. A person row shows the nickname and, when a listener was registered
 * before binding, reports a tap with its position and the row's raw JSON string.
 */
package com.example.tjhd_hy.project.quality.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Those_responsibleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw JSON strings, one per person row; only updataList assigns it, and getItemCount
     * dereferences it, so updataList must run before the RecyclerView first asks for the count.
     */
    private ArrayList<String> mData;
    private OnItemClickListener mListener;
    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * Count passed with the latest update; the footer shows its loading state only when this is 29
     * or more.
     */
    private int mCount;

    public Those_responsibleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is swapped for an empty one, so getItemCount returns 0 and no footer appears; a
     * non-null list is kept by reference, so later changes to it show up after the next notify.
     */
    public void updataList(ArrayList<String> Data, int count) {
        mData = (Data == null ? new ArrayList<String>() : Data);
        this.mCount = count;
        notifyDataSetChanged();
    }

    /* 点击事件回调接口（自定义） */
    public interface OnItemClickListener {
        void onItemClick(int position, String s);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.those_responsibleadapter, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ItemViewHolder) {
            JSONObject jsonObject = null;   // 解析列表中某个json类型id和nickname等信息
            String id = null;
            String nickname = null;
            try {
                // If the string is not valid JSON or lacks either key, the exception is only
                // logged and nickname keeps whatever was parsed before the failure, possibly null,
                // which is then set as the name text.
                jsonObject = new JSONObject(mData.get(position));
                id = jsonObject.getString("id");
                nickname = jsonObject.getString("nickname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((ItemViewHolder) holder).mName.setText(nickname);
            // The click listener is attached only if one is registered at bind time; rows bound
            // before setOnItemClickListener report no taps until they are bound again.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands back the whole JSON string for the row, not the parsed id or
                        // nickname.
                        mListener.onItemClick(position, mData.get(position));
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            // Example: a count of 30 shows the footer with its progress bar and loading text,
            // while a count of 12 or 0 hides both views and clears the text.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer except when the list is empty: 5 entries give 6 rows, 0
        // entries give 0.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    /**
     * With 5 entries the count is 6, so position 5 is the footer and positions 0 to 4 are person
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        //如果是最后一项的话就返回TYPE_FOOTER
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.those_responsibleadapter_tv);
        }
    }

    /**
     * Views of the footer row; onBindViewHolder shows or hides the progress bar and its container
     * together.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);

        }
    }
}
