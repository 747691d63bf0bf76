/*
 * Works like the first popup adapter: it shows bean names from JSON in a RecyclerView, colours
 * rows by their tag flag or by a match with the text given to updataList, and reports taps with pd
 * 1 and bind-time matches with pd 0. The difference is that row 0 gets the prefix "全部". That
 * prefixed text is what gets displayed, compared and passed to the listener. updataList must be
 * called before the list is measured, because mData is null until then.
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
public class project_cl_popview_adapter2 extends RecyclerView.Adapter<project_cl_popview_adapter2.Viewholder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<project_cl_bean> mData;
    private OnItemClickListener mListener;
    /**
     * Compared with equals against each row's shown text, so updataList needs a non-null t; to
     * select row 0 it must include the "全部" prefix.
     */
    private  String mjy_two ="";
    public project_cl_popview_adapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 更新 RecyclerView 的数据
    public void updataList(ArrayList<project_cl_bean> list, String t) {
        // 如果传入的列表为 null，则使用一个空列表作为替代
        mData = (list == null) ? new ArrayList<project_cl_bean>() : list;
        // notifyDataSetChanged rebinds every row, so the new selection is checked against all of
        // them.
        mjy_two =t;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
       /**
        * pd is 1 for a tap and 0 for a match found while binding.
        */
       void onItemClick(int position, String name,int pd);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_cl_popview,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, @SuppressLint("RecyclerView") final int position) {
       // 初始化变量
        String name = ""; // 名称变量初始化为空字符串

        // If "name" cannot be read, name stays "" and row 0 shows just "全部".
        try {
            // 解析JSON数据，获取名称
            final JSONObject mJson = new JSONObject(mData.get(position).getJson());
            name = mJson.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: JSON name "A" at position 0 becomes "全部A", and that row matches only if mjy_two
        // is "全部A".
        if (position ==0){
            name = "全部"+name;
            holder.mName.setText(name);
        }else {
            holder.mName.setText(name);
        }

        // 根据数据中的标记设置文本颜色
        if(mData.get(position).isTag() ==true){// 设置选中时的文本颜色
            holder.mName.setTextColor(Color.parseColor("#409dfe"));
        }else {// 设置非选中时的文本颜色
            holder.mName.setTextColor(Color.parseColor("#666666"));
        }

        // 如果 mjy_two 与 name 相同，则触发点击事件并设置文本颜色为选中时的颜色
        if (mjy_two.equals(name)){
            // A match at row 0 is only coloured. A match elsewhere also reports to the listener
            // every time that row is bound.
            if (position == 0){// 如果是第一个位置，则设置文本颜色为选中时的颜色
                holder.mName.setTextColor(Color.parseColor("#409dfe"));
            }else {// 否则，触发点击事件，并设置文本颜色为选中时的颜色
                mListener.onItemClick(position,name,0);
                holder.mName.setTextColor(Color.parseColor("#409dfe"));
            }
        }
        // Row 0's listener receives the prefixed text, not the raw JSON name.
        String finalName = name;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, finalName,1);
                // Only this row is recoloured immediately; the others change when they are
                // rebound.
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
            // 获取项视图中的TextView对象
            mName = (TextView) itemView.findViewById(R.id.adapter_project_cl_popview_name);
        }
    }
}
