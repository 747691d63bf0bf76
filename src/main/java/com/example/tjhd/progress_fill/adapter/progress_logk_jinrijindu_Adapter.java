/*
 * Backs a ListView of jinrijindu items; each row shows getName and getContent in the two text
 * views of adapter_progress_logk_jinrijindu. updataList swaps in the whole list and tells the list
 * to redraw.
 */
package com.example.tjhd.progress_fill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.jinrijindu;

import java.util.ArrayList;

/** List adapter of a day's progress lines: one row per part with what was done on it. */
public class progress_logk_jinrijindu_Adapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<jinrijindu> mData = new ArrayList<>();

    public progress_logk_jinrijindu_Adapter(Context mContext) {
        layoutInflater = LayoutInflater.from(mContext);
    }

    /** A null list empties the rows. */
    public void updataList(ArrayList<jinrijindu> list) {
        // The list is held as given, not copied.
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not follow items when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both texts are set on every call, so no value is left over
        // from an earlier item; the views are looked up each time, as there is no holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_progress_logk_jinrijindu, parent, false);
        }
        jinrijindu item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.adapter_progress_logk_jinrijindu_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.adapter_progress_logk_jinrijindu_content)).setText(item.getContent());
        return convertView;
    }
}
