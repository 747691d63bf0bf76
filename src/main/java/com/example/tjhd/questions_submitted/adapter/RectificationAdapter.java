/*
 * Binds a list of JSON strings, one per problem, to RecyclerView rows with no footer, so every
 * position is a data row. The caller supplies data through updataList, which must run before
 * binding because onBindViewHolder compares mType without a null check. Each bind parses one JSON
 * string into a status label, colours, deadline text, a source tag and repeat-button visibility,
 * and routes taps to the registered OnItemClickListener. Withdrawn rows are greyed across name,
 * time and label, and the repeat button is limited to rows whose main_id is not positive.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RectificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType always returns this type, so onCreateViewHolder always inflates the list row
     * layout.
     */
    private static final int TYPE_ITEM = 0;

    private Activity mActivity;
    private ArrayList<String> mData;
    private String mType; //页面类型
    private int mCount = 0;

    public RectificationAdapter(Activity activity) {
        this.mActivity = activity;
    }

    private OnItemClickListener mListener;

    /**
     * Keeps the caller's list object itself; a null list becomes an empty one and yields zero
     * rows.
     */
    public void updataList(ArrayList<String> list, int count, String type) {
        if (list == null) {
            mData = new ArrayList<String>();
        } else {
            mData = list;
        }
        mCount = count;
        mType = type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_questions_submitted_list, parent, false);
            return new ItemViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {//设置正常的item数据

            //数据
            String content = "";//问题内容文本
            String status = "";//问题状态
            String problemStatus = "";//关联状态（1、4 待处理/待整改 2 待确认/待销项 3 已完成/已销项）
            String noticeStatus = "";//是否超期
            String deadline = "";//截止日期
            String tagData = "";//标签
            String code = "";//数据代码
            String createdAt = "";//数据创建时间
            int copy = 0;//是否有“再次发起”功能

            try {
                // A missing required key throws and ends parsing, and every later field keeps its
                // default. For example, with no deadline the code stays empty and the repeat
                // button stays hidden.
                JSONObject obj = new JSONObject(mData.get(position));
                content = obj.getString("content");
                status = obj.getString("status");
                problemStatus = obj.getString("problem_status");
                noticeStatus = obj.getString("notice_status");
                deadline = obj.getString("deadline");
                try {
                    tagData = obj.getString("task_date");
                    // Drops a trailing eight-character time part. A value that is too short keeps
                    // its untrimmed text because the exception is swallowed.
                    tagData = tagData.substring(0, tagData.length() - 8);
                } catch (Exception e) {
                }
                code = obj.getString("code");
                try {
                    createdAt = obj.getString("created_at");
                    // Cuts the seconds, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm.
                    createdAt = createdAt.substring(0, createdAt.length() - 3);
                } catch (Exception e) {
                }
                JSONArray todoArr = obj.getJSONArray("todo");
                //父id
                int main_id = Util.convertInt(Utils_Json.getStrVal(obj, "main_id"));
                for (int i = 0; i < todoArr.length(); i++) {
                    String str = todoArr.getString(i);
                    if (str.equals("COPY") && main_id <= 0) {
                        copy = 1;
                    }
                }
            } catch (JSONException e) {
            }

            //赋值
            ItemViewHolder itemVH = (ItemViewHolder) holder;
            itemVH.mTv_name.setText(content);

            String type = "";
            String typeColor = "#666666";
            // Only status 2 or 3 yields a label. Pending problem states turn orange, completed
            // ones keep the grey default, and withdrawn rows use light grey.
            if (status.equals("2")) {//按关联状态显示
                if (problemStatus.equals("1") || problemStatus.equals("4")) {
                    if (mType.equals("问题提报")) {
                        type = "待处理";
                    } else {
                        type = "待整改";
                    }
                    typeColor = "#FFA500";
                } else if (problemStatus.equals("2")) {
                    if (mType.equals("问题提报")) {
                        type = "待确认";
                    } else {
                        type = "待销项";
                    }
                    typeColor = "#FFA500";
                } else if (problemStatus.equals("3")) {
                    if (mType.equals("问题提报")) {
                        type = "已完成";
                    } else {
                        type = "已销项";
                    }
                }
            } else if (status.equals("3")) {//已撤回
                type = "已撤回";
                typeColor = "#CCCCCC";
            }

            itemVH.mTv_type.setText(type);
            itemVH.mTv_type.setTextColor(Color.parseColor(typeColor));
            // Withdrawn rows grey the name and time as well. Other rows reset these colours
            // explicitly, so a reused holder does not keep a previous row's grey.
            itemVH.mTv_name.setTextColor(Color.parseColor(type.equals("已撤回") ? "#CCCCCC" : "#333333"));

            itemVH.mTv_time.setText(createdAt);
            itemVH.mTv_time.setTextColor(Color.parseColor(type.equals("已撤回") ? "#CCCCCC" : "#999999"));

            if (noticeStatus.equals("1")) {//超期警告
                itemVH.mImage_warning.setVisibility(View.VISIBLE);
            } else {
                itemVH.mImage_warning.setVisibility(View.GONE);
            }

            String day = "";//超期天数
            String dayColor = "#FFA200";//显示“超期”还是距离“...限定时间”
            // Withdrawn and completed rows hide the deadline line. All other rows compare deadline
            // with the current time in the same yyyy-MM-dd HH:mm:ss pattern.
            if (status.equals("3") || problemStatus.equals("3")) {
                itemVH.mTv_day.setVisibility(View.GONE);
            } else {
                itemVH.mTv_day.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                int dayCount = Util.getGapCount(deadline, sdf.format(new Date()));
                int daySize = Util.getTimeCompareSize(deadline, sdf.format(new Date()));
                //1：结束时间小   2:时间相等   3:开始时间小
                if (daySize == 1) {
                    if (mType.equals("问题提报")) {
                        day = "今天距离问题处理期限还有" + dayCount + "天";
                    } else {
                        day = "今天距离销项整改期限还有" + dayCount + "天";
                    }
                } else if (daySize == 2) {
                    day = "今天是截止日";
                } else {
                    day = "已逾期" + dayCount + "天";
                    dayColor = "#FF5050";
                }
            }
            // Set even when the view is hidden, which clears text left from a reused row.
            itemVH.mTv_day.setText(day);
            itemVH.mTv_day.setTextColor(Color.parseColor(dayColor));

            // The tag appears only on the 问题提报 page and only when task_date produced text other
            // than empty or the word null.
            if (mType.equals("问题提报") && !tagData.equals("null") && !tagData.equals("")) {//标签
                String text = "该问题提报来自：" + tagData + "施工日志";
                itemVH.mTv_tag.setVisibility(View.VISIBLE);
                itemVH.mTv_tag.setText(text);
            } else {
                itemVH.mTv_tag.setVisibility(View.GONE);
            }

            if (copy != 0) {//再次发起
                itemVH.mButton.setVisibility(View.VISIBLE);
            } else {
                itemVH.mButton.setVisibility(View.GONE);
            }

            //监听item点击
            String finalCode = code;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, finalCode, "详情");
                }
            });

            //监听再次发起点击
            itemVH.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, finalCode, "再次发起");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a data row.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With no footer, the row count equals the data size; null data gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String code, String type);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_name;//问题简称
        TextView mTv_type;//问题状态（待整改/待销项/已完成/已销项）
        TextView mTv_time;//提报时间
        ImageView mImage_warning;//消息警告
        TextView mTv_day;//超期天数/距离预警天数
        TextView mTv_tag;
        Button mButton;//再次发起

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.adapter_questions_submitted_list_name);
            mTv_type = itemView.findViewById(R.id.adapter_questions_submitted_list_type);
            mTv_time = itemView.findViewById(R.id.adapter_questions_submitted_list_time);
            mImage_warning = itemView.findViewById(R.id.adapter_questions_submitted_list_warning);
            mTv_day = itemView.findViewById(R.id.adapter_questions_submitted_list_day);
            mTv_tag = itemView.findViewById(R.id.adapter_questions_submitted_list_tag);
            mButton = itemView.findViewById(R.id.adapter_questions_submitted_list_button);
        }
    }
}
