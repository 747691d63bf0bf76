/*
 * Each row of this table is a horizontal nested list of cells drawn by
 * Manual_details_title_adapter in "number" mode. The column order comes from mDatas_title. A row
 * string is either the literal "总计", which shows mDatas_title_number in order, or a JSON object
 * whose "value" array holds name/value pairs. Each column title is looked up by name, and a "总计"
 * column shows the sum of the earlier columns. Every cell is passed through Util.keepDecimal_one
 * before display.
 */
package com.example.tjhd.project_details.construction_process.progress.manual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员记录：详情页
 */
public class Manual_details_number_adapter extends RecyclerView.Adapter<Manual_details_number_adapter.Viewholder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> mData, mDatas_title, mDatas_title_number;

    public Manual_details_number_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Any null list becomes empty, so binding never sees null. All three lists are replaced
     * together before the redraw.
     */
    public void updataList(ArrayList<String> mDatas, ArrayList<String> mDatas_title, ArrayList<String> mDatas_title_number) {
        if (mDatas == null) mDatas = new ArrayList<>();
        if (mDatas_title == null) mDatas_title = new ArrayList<>();
        if (mDatas_title_number == null) mDatas_title_number = new ArrayList<>();
        mData = mDatas;
        this.mDatas_title = mDatas_title;
        this.mDatas_title_number = mDatas_title_number;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Manual_details_number_adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_manual_details_number, parent, false);
        Manual_details_number_adapter.Viewholder holder = new Manual_details_number_adapter.Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Manual_details_number_adapter.Viewholder holder, int position) {
        String data_json = mData.get(position);
        ArrayList<String> mDatas = new ArrayList<>();
        // The total row ignores the column titles and shows the precomputed numbers in the order
        // given.
        if (data_json.equals("总计")) {
            for (int a = 0; a < mDatas_title_number.size(); a++) {
                mDatas.add(Util.keepDecimal_one(mDatas_title_number.get(a)));
            }
        } else {
            JSONArray array = null;
            // Text that is not a valid object with a "value" array gives an empty array, so every
            // column falls back to "0".
            try {
                JSONObject object = new JSONObject(data_json);
                array = object.getJSONArray("value");
            } catch (JSONException e) {
                array = new JSONArray();
            }
            double total = 0;
            for (int a = 0; a < mDatas_title.size(); a++) {
                String title = mDatas_title.get(a);
                String data = "0";
                //数据
                for (int b = 0; b < array.length(); b++) {
                    JSONObject object = null;
                    try {
                        object = array.getJSONObject(b);
                        // The first entry with a matching name wins. Entries that are not objects
                        // or have no "name" are skipped by the catch.
                        if (title.equals(object.getString("name"))) {
                            data = object.getString("value");
                            break;
                        }
                    } catch (JSONException e) {
                    }
                }
                // The total only covers columns before it. For titles [A, B, 总计] with A = "2" and
                // B = "3.5", the cells are 2, 3.5 and 5.5, each formatted by keepDecimal_one.
                if (title.equals("总计")) {
                    mDatas.add(Util.keepDecimal_one(total + ""));
                } else {
                    mDatas.add(Util.keepDecimal_one(data));
                    try {
                        // A value that is not numeric is still shown but is left out of the total.
                        total = Util.add(total, Double.parseDouble(data));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // Each bind creates a new layout manager and adapter, so recycled rows never keep an
        // earlier row's cells.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off so the nested row does not take vertical
                // gestures; only horizontal scrolling is left.
                return false;//禁止竖向滚动
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.mRecycler.setLayoutManager(layoutManager);
        Manual_details_title_adapter adapter = new Manual_details_title_adapter(context);
        adapter.updataList(mDatas, "number");
        holder.mRecycler.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.adapter_manual_details_number_recycler);
        }
    }
}
