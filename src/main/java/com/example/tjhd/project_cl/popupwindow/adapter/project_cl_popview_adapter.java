/*
 * Shows project_cl_bean items as one-line text rows in a RecyclerView, taking each row's label
 * from the "name" field of the bean's JSON string. A row is blue when its bean is tagged or its
 * label equals the text passed to updataList, and grey otherwise. Taps reach OnItemClickListener
 * with pd 1, while binding a matching row at a position other than 0 reports it with pd 0.
 * updataList must run before the list is measured, because mData starts null, and the listener
 * must be set before any bind can report a match.
 */
package com.example.tjhd.project_cl.popupwindow.adapter;

import android.annotation.SuppressLint;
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
public class project_cl_popview_adapter extends RecyclerView.Adapter<project_cl_popview_adapter.Viewholder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<project_cl_bean> mData;
    private OnItemClickListener mListener;
    /**
     * Name to mark as selected; onBindViewHolder calls equals on it for every row, so updataList
     * needs a non-null t.
     */
    private  String mjy_one ="";
    public project_cl_popview_adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 更新列表数据
    public void updataList(ArrayList<project_cl_bean> list,String t) {
        // 如果传入的列表为 null，则使用一个空列表作为替代
        mData = (list == null) ? new ArrayList<project_cl_bean>() : list;
        // Storing t before notifyDataSetChanged makes every row rebind and run the match check
        // against the new name.
        mjy_one =t;
        // 通知适配器数据已经发生了改变
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
       /**
        * pd is 1 for a real tap and 0 for a match found during binding.
        */
       void onItemClick(int position, String name,int pd);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建适配器项视图的 ViewHolder 对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_cl_popview,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, @SuppressLint("RecyclerView") final int position) {
        // 将数据模型对象的信息显示到视图上
        String name = ""; // 初始化 name 为空字符串

        // If "name" is missing or the JSON is invalid, name stays "" and the row is blank; if only
        // "id" is missing, name has already been assigned and is kept.
        try {
            // 尝试从 JSON 字符串中获取名称
            final JSONObject mJson = new JSONObject(mData.get(position).getJson());
            name = mJson.getString("name"); // 获取名称
            String id = mJson.getString("id"); // 获取 ID
        } catch (JSONException e) {
            e.printStackTrace(); // 打印堆栈信息
        }

        holder.mName.setText(name);
        // The tag colour is only a baseline; the match check below may turn the row blue again.
        if(mData.get(position).isTag() ==true){// 设置选中时的文本颜色
            holder.mName.setTextColor(Color.parseColor("#409dfe"));
        }else {// 设置非选中时的文本颜色
            holder.mName.setTextColor(Color.parseColor("#666666"));
        }

        if (mjy_one.equals(name)){// 如果 mjy_one 与 name 相同，则判断位置
            // Row 0 is only coloured. Other matching rows report to the listener each time they
            // are bound, including when they scroll back into view.
            if (position == 0){// 如果是第一个位置，则设置文本颜色为选中时的颜色
                holder.mName.setTextColor(Color.parseColor("#409dfe"));
            }else {// 否则，触发点击事件，并设置文本颜色为选中时的颜色
                mListener.onItemClick(position,name,0);// 触发点击事件
                holder.mName.setTextColor(Color.parseColor("#409dfe"));
            }
        }

        // A copy is needed because the anonymous listener can only capture effectively final
        // locals; it and position keep their bind-time values.
        String finalName = name;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position,finalName,1);
                // Only the tapped row turns blue here; other rows keep their colours until they
                // are rebound.
                holder.mName.setTextColor(Color.parseColor("#409dfe"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //Viewholder，用于保存和重用视图
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            // 绑定视图
            mName = (TextView) itemView.findViewById(R.id.adapter_project_cl_popview_name);
        }
    }
}
