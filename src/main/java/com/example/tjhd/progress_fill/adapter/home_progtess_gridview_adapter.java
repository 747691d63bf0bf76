/*
 * Adapts a list of ProvinceBean into grid cells, each showing a colored status label taken from
 * the bean's type, the week and day text, and a today marker. getView inflates a cell only when no
 * recycled view is offered and caches its four TextViews in a ViewHolder stored as the view's tag.
 * Every later call reuses that holder and rebinds it from the bean at the requested position. The
 * list is kept by reference, so getCount and getItem read whatever it holds at call time, and it
 * must not be null.
 */
package com.example.tjhd.progress_fill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.ProvinceBean;

import java.util.List;

public class home_progtess_gridview_adapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ProvinceBean> provinceBeanList;

    public home_progtess_gridview_adapter(Context mContext, List<ProvinceBean> provinceBeanList) {
        this.provinceBeanList = provinceBeanList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return provinceBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return provinceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart; BaseAdapter's default hasStableIds
        // of false keeps the list from relying on them.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is nothing to recycle, so the layout is inflated and the
        // view lookups are done once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            // With a null root, the layout's root layout params are not resolved against the grid
            // parent.
            convertView = layoutInflater.inflate(R.layout.adapter_progtess_gridview_home, null);
            holder = new ViewHolder();

            holder.mType = convertView.findViewById(R.id.adapter_progtess_gridview_home_type);
            holder.mweek = convertView.findViewById(R.id.adapter_progtess_gridview_home_week);
            holder.mday = convertView.findViewById(R.id.adapter_progtess_gridview_home_day);
            holder.mtoday = convertView.findViewById(R.id.adapter_progtess_gridview_home_today);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProvinceBean provinceBean = provinceBeanList.get(position);
        // A null bean leaves the recycled cell showing whatever the previous position bound into
        // it.
        if (provinceBean != null) {
            String type = provinceBean.getType();

            // type must be non-null or equals throws. An unmatched type leaves the label text and
            // color from the last binding, and "none" clears the text but keeps the previous
            // color.
            if (type.equals("normal")) {
                holder.mType.setText("正常");
                holder.mType.setTextColor(Color.parseColor("#999999"));
            } else if (type.equals("delay")) {
                holder.mType.setText("延迟");
                holder.mType.setTextColor(Color.parseColor("#ff2828"));
            } else if (type.equals("ahead")) {
                holder.mType.setText("提前");
                holder.mType.setTextColor(Color.parseColor("#14c045"));
            } else if (type.equals("holiday")) {
                holder.mType.setText("休假");
                holder.mType.setTextColor(Color.parseColor("#ffae00"));
            } else if (type.equals("shut")) {
                holder.mType.setText("停工");
                holder.mType.setTextColor(Color.parseColor("#ff2828"));
            } else if (type.equals("none")) {
                holder.mType.setText("");
            }

            holder.mweek.setText(provinceBean.getWeek());
            holder.mday.setText(provinceBean.getDay());
            // The else branch clears the marker, because a recycled cell would otherwise keep the
            // text from an earlier today cell.
            if (provinceBean.isToday()) {
                holder.mtoday.setText("今天");
            } else {
                holder.mtoday.setText("");
            }
        }


        return convertView;
    }

    class ViewHolder {
        TextView mType;
        TextView mweek;
        TextView mday;
        TextView mtoday;
    }
}
