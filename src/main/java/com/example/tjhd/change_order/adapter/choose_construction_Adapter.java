/*
 * Backs a single-choice ListView whose rows are strings set through updataList, along with the id
 * of the current choice. The tag given at construction picks how a row is read. 发起单位 and 选择管控项
 * rows are JSON with a name and an id field, and 洽商原因 rows are plain text compared directly. The
 * row matching the chosen id gets the check image and blue text, and a tap passes the position and
 * the raw row string to the listener.
 */
package com.example.tjhd.change_order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class choose_construction_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> beans;
    private String mTag;
    /**
     * Chosen id, or chosen text for 洽商原因, compared against each row during getView. It is replaced
     * on every updataList call.
     */
    private String mConstruction_unit_id = "";

    public choose_construction_Adapter(Context context, String tag) {
        this.context = context;
        this.mTag = tag;
        inflater = LayoutInflater.from(context);
    }
    private LayoutInflater inflater;


    /* 更新数据列表 */
    public void updataList(ArrayList<String> data, String unit_id) {
        // A null list becomes empty, so the list shows no rows. beans is set only here, so
        // updataList must run before the list asks for its count.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.beans = data;
        this.mConstruction_unit_id = unit_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the views only for a new row. A recycled convertView gets its
        // ViewHolder back from the view's tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.act_xzenterprise_adapter_item, null);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.act_xzenterprise_adapter_item_tv);
            holder.mImage = (ImageView) convertView.findViewById(R.id.act_xzenterprise_adapter_item_image);
            holder.mView = convertView.findViewById(R.id.act_xzenterprise_adapter_item_view);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        String bean = beans.get(position);


        // The extra view is visible only on the first row and hidden on every other row.
        if (position == 0) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }


        // 发起单位 rows match the chosen id against "eid". For example, a chosen id "12" highlights
        // the row whose eid is "12".
        if (mTag.equals("发起单位")) {//施工单位
            try {
                JSONObject jsonObject = new JSONObject(bean);
                String name = jsonObject.getString("name");//名称
                String id = jsonObject.getString("eid");

                if (mConstruction_unit_id.equals(id)) {//选中的id
                    holder.mImage.setVisibility(View.VISIBLE);
                    holder.mName.setTextColor(Color.parseColor("#FF409DFE"));
                } else {
                    holder.mImage.setVisibility(View.GONE);
                    holder.mName.setTextColor(Color.parseColor("#FF666666"));
                }
                holder.mName.setText(name);
            } catch (JSONException e) {

            }
        } else if (mTag.equals("洽商原因")) {
            // 洽商原因 rows are plain strings, so the whole row text is compared with the chosen value
            // and shown as it is.
            if (mConstruction_unit_id.equals(bean)) {//选中的id
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mName.setTextColor(Color.parseColor("#FF409DFE"));
            } else {
                holder.mImage.setVisibility(View.GONE);
                holder.mName.setTextColor(Color.parseColor("#FF666666"));
            }
            holder.mName.setText(bean);
        }else if (mTag.equals("选择管控项")) {//选择管控项
            try {
                JSONObject object = new JSONObject(bean);
                String name = object.getString("name");
                String id = object.getString("global_task_id");

                if (mConstruction_unit_id.equals(id)) {//选中的id
                    holder.mImage.setVisibility(View.VISIBLE);
                    holder.mName.setTextColor(Color.parseColor("#FF409DFE"));
                } else {
                    holder.mImage.setVisibility(View.GONE);
                    holder.mName.setTextColor(Color.parseColor("#FF666666"));
                }
                holder.mName.setText(name);
            } catch (JSONException e) {

            }
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a listener is set. The listener gets the unparsed row
                // string, so the caller reads its fields itself.
                if (mListener != null) {
                    mListener.onItemClick(position, bean);//接口点击事件
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mName;
        View mView;
        ImageView mImage;
    }

    private OnItemClickListener mListener;

    /* 上接口 */
    public interface OnItemClickListener {
        void onItemClick(int position, String str);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
