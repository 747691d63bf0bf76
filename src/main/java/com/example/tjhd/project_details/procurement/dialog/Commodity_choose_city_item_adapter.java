/*
 * Lists the entries of one level of the city dialog's place tree, with each row holding one entry
 * as a JSON string. Rows whose id matches any of the dialog's tags are drawn in the highlight
 * color. A row click parses the entry's name, id and children and reports them together with the
 * level given in updataList. For level 1, it first puts a "暂不选择" entry at the head of the
 * children.
 */
package com.example.tjhd.project_details.procurement.dialog;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_choose_city_item_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<String> mData;
    private OnItemClickListener mListener;
    /**
     * This is the same list object as the dialog's tags, and it is read on each bind to color
     * rows.
     */
    private ArrayList<Commodity_choose_city_Dialog.click_city> selected_tag;
    /**
     * The level of the listed entries, passed back on each row click.
     */
    private int click_position;

    public Commodity_choose_city_item_adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows and the level; a null list becomes empty. notifyDataSetChanged rebinds
     * every row, which refreshes the colors and the data each click listener captures.
     */
    public void updataList(ArrayList<String> objects, ArrayList<Commodity_choose_city_Dialog.click_city> strings, int click_position) {
        this.mData = objects == null ? new ArrayList<String>() : objects;
        this.selected_tag = strings;
        this.click_position = click_position;
        notifyDataSetChanged();
    }

    private static final int TYPE_ITEM = 1;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // getItemViewType always returns TYPE_ITEM, so every row uses this layout.
        if (i == TYPE_ITEM) {
            return new Vh_ITEM(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.commodity_choose_city_item_adapter, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,@SuppressLint("RecyclerView") int position) {
        if (viewHolder instanceof Vh_ITEM){
            String name = "";
            String id = "";
            JSONArray childrens;
            try {
                // The name and id are read before the children. An entry without a children array
                // therefore keeps its name and id and gets an empty children list, which the
                // dialog treats as a leaf.
                JSONObject jsonObject = new JSONObject(mData.get(position));
                name = jsonObject.getString("name");
                id = jsonObject.getString("id");
                childrens = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
                childrens = new JSONArray();
            }
            boolean is_color = false;
            // The row is highlighted if its id equals the id of any tag, not only the tag for the
            // current level.
            for (int i = 0; i < selected_tag.size(); i++) {
                if (selected_tag.get(i).getId().equals(id)){
                    is_color =true;
                    break;
                }
            }
            if (is_color) {
                ((Vh_ITEM)viewHolder).mTv_name.setTextColor(Color.parseColor("#FF409DFE"));
            }else {
                ((Vh_ITEM)viewHolder).mTv_name.setTextColor(Color.parseColor("#FF333333"));
            }
            ((Vh_ITEM)viewHolder).mTv_name.setText(name);
            // These are copies for the click listener, which can capture only effectively final
            // locals.
            JSONArray finalChildrens = childrens;
            String finalName = name;
            String finalId = id;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Level-1 rows open level 2, which starts with a "暂不选择" entry. The entry is
                    // added unless the children already begin with one, so it never appears twice.
                    if (click_position == 1){
                        try {
                            if (finalChildrens.getJSONObject(0).getString("name").equals("暂不选择")){
                                //返回该item的位置，children，name，id
                                mListener.onItemClick(position,finalChildrens, finalName, finalId, click_position);
                            }else {
                                JSONArray jsonarr = new JSONArray();
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("name", "暂不选择");
                                jsonObject1.put("id", "暂不选择");
                                jsonarr.put(jsonObject1);
                                for (int j = 0; j < finalChildrens.length(); j++) {
                                    jsonarr.put(finalChildrens.get(j));
                                }
                                //返回该item的位置，children，name，id
                                mListener.onItemClick(position,jsonarr, finalName, finalId, click_position);
                            }

                        } catch (JSONException e) {

                        }
                    }else {
                        //返回该item的位置，children，name，id
                        mListener.onItemClick(position, finalChildrens, finalName, finalId, click_position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // mData is null until the first updataList call, so an unset adapter reports no rows.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,JSONArray childrens,String name,String id,int click_position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class Vh_ITEM extends RecyclerView.ViewHolder {
        TextView mTv_name;
        public Vh_ITEM(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.commodity_choose_city_item_adapter_text);
        }
    }
}
