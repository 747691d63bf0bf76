/*
 * Lists bean names parsed from JSON in a RecyclerView, adding the prefix "全部" to row 0. A row
 * turns blue when its bean is tagged or its shown text equals the string passed to updataList.
 * Unlike the first two adapters, a match only changes the colour and never calls the listener.
 * Clicks pass just the position and the shown text. updataList must run before the list is
 * measured, since mData starts null.
 */
package com.example.tjhd.project_cl.popupwindow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_cl.bean.project_cl_bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//气泡按钮适配器
public class project_cl_popview_adapter3 extends RecyclerView.Adapter<project_cl_popview_adapter3.Viewholder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<project_cl_bean> mData;
    private OnItemClickListener mListener;
    /**
     * Compared with each row's shown text, so row 0 matches only a value that carries the "全部"
     * prefix; updataList needs a non-null str because equals is called on it.
     */
    private String mjy_three = "";

    // 构造函数，传入上下文参数
    public project_cl_popview_adapter3(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 更新适配器数据
    public void updataList(ArrayList<project_cl_bean> list, String str) {
        // 如果传入的列表为 null，则使用一个空列表作为替代
        mData = (list == null) ? new ArrayList<project_cl_bean>() : list;
        // Saving str before the notify lets the rebinding rows compare against the new selection.
        this.mjy_three = str;
        notifyDataSetChanged();
    }

    // 设置项点击事件监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    // 项点击事件监听器接口
    public interface OnItemClickListener {
        /**
         * Unlike the other popup adapters there is no pd flag, because this adapter never reports
         * a match by itself.
         */
        void onItemClick(int position, String name);
    }

    // 创建项视图
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_cl_popview, parent, false);
        return new Viewholder(view);
    }

    // 绑定数据到项视图
    @Override
    public void onBindViewHolder(@NonNull final Viewholder viewHolder, int position) {
        String name = "";
        // A missing "name" or invalid JSON leaves name as "", so row 0 reads "全部" and other rows
        // are blank.
        try {
            // 解析项数据中的 JSON 对象，获取名称
            final JSONObject mJson = new JSONObject(mData.get(position).getJson());
            name = mJson.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (position == 0) {
            // 如果是第一项，设置文本为 "全部"+名称
            name = "全部" + name;
            viewHolder.mName.setText(name);
        } else {
            // 否则，显示原始名称
            viewHolder.mName.setText(name);
        }

        // 根据项数据中是否被标记来设置文本颜色
        if (mData.get(position).isTag() == true) {
            // 如果项数据标记为 true，则设置文本颜色为蓝色
            viewHolder.mName.setTextColor(Color.parseColor("#409dfe"));
        } else {
            // 否则，设置文本颜色为灰色
            viewHolder.mName.setTextColor(Color.parseColor("#666666"));
        }

        // 如果当前项与 mjy_three 相同，则设置文本颜色为蓝色
        if (mjy_three.equals(name)) {
            // The match can only make a grey row blue; it never turns a tagged row grey.
            viewHolder.mName.setTextColor(Color.parseColor("#409dfe"));
        }

        // position is captured as of this bind, so the click reports the index the row had when it
        // was last bound.
        String finalName = name;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 当项点击时调用监听器的 onItemClick 方法，并传递当前位置和名称
                mListener.onItemClick(position, finalName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 返回数据的数量
        return mData.size();
    }

    // Viewholder，用于保存和重用视图
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            // 获取项视图中的 TextView 对象
            mName = (TextView) itemView.findViewById(R.id.adapter_project_cl_popview_name);
        }
    }
}
