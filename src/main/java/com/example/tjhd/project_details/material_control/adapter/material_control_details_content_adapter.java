/*
 * Renders a detail page as a mixed RecyclerView where each control_details_item chooses its own
 * row kind through getType: text pairs, image grids, or one of three table variants.
 * getItemViewType passes that type straight to onCreateViewHolder, which inflates the matching
 * layout and holder, and onBindViewHolder then branches on the holder class. For table rows the
 * item's content is a JSON array string, split into one string per element and handed to a nested
 * material_normal_fromAdapter. Each table holder builds that nested adapter once, in its
 * constructor, and reuses it on every rebind.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.material_control.data.control_details_item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class material_control_details_content_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Set only by updataList; getItemViewType and onBindViewHolder index into it directly.
     */
    private ArrayList<control_details_item> items;

    //文字样式
    private static final int TYPE_TEXT = 1;
    //图片
    private static final int TYPE_IMAGE = 2;
    //表格
    private static final int TYPE_FORM = 3;

    /**
     * Table variant with its own addform layout, whose nested list cannot scroll vertically.
     */
    private static final int TYPE_ADDFORM = 4;

    /**
     * Table variant that reuses the TYPE_FORM layout but turns off vertical scrolling on the
     * nested list.
     */
    private static final int TYPE_NORFORM = 5;

    public material_control_details_content_adapter(Context context) {
        this.mContext = context;
    }

    public void updataList(ArrayList<control_details_item> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_TEXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_details_content_text, parent, false);
            return new mVH_TEXT(view);
        } else if (viewType == TYPE_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_details_content_image, parent, false);
            return new mVH_IMAGE(view);
        } else if (viewType == TYPE_FORM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_details_content_form, parent, false);
            return new mVH_FORM(view);
        }else if(viewType == TYPE_ADDFORM){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_details_content_addform, parent, false);
            return new mVH_ADDFORM(view);
        }
        else if(viewType==TYPE_NORFORM){
            // Same layout as TYPE_FORM; only the holder differs, and the holder decides the layout
            // manager.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_details_content_form,parent,false);
            return  new mVH_NORFORM(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched once for every branch; because getItemViewType returns the item's
        // own type, the holder that arrives here always matches that type.
        control_details_item item = items.get(position);
        if (holder instanceof mVH_TEXT) {
            ((mVH_TEXT) holder).mTitleTv.setText(item.getTitle());
            ((mVH_TEXT) holder).mContentTv.setText(item.getContent());
            // For the two result titles "认样结果：" and "验收结果：", the content "不合格" and the content
            // "合格" each get their own color; any other title or content falls back to a default
            // color. That fallback matters because recycled holders would otherwise keep the color
            // of an earlier row.
            if ((item.getTitle().equals("认样结果：") || item.getTitle().equals("验收结果：")) && item.getContent().equals("不合格")) {
                ((mVH_TEXT) holder).mContentTv.setTextColor(Color.parseColor("#FF5050"));
            } else if ((item.getTitle().equals("认样结果：") || item.getTitle().equals("验收结果：")) && item.getContent().equals("合格")) {
                ((mVH_TEXT) holder).mContentTv.setTextColor(Color.parseColor("#4DE8C8"));
            } else {
                ((mVH_TEXT) holder).mContentTv.setTextColor(Color.parseColor("#666666"));
            }
        } else if (holder instanceof mVH_IMAGE) {
            ((mVH_IMAGE) holder).mTitleTv.setText(item.getTitle());
            // An empty URL list hides the grid. Otherwise a new Image_File_GridAdapter is built on
            // every bind from the item's URL and name lists, replacing whatever the recycled grid
            // showed before.
            if (item.getImageUrl().size() == 0) {
                ((mVH_IMAGE) holder).gridview_wj.setVisibility(View.GONE);
            } else {
                ((mVH_IMAGE) holder).gridview_wj.setVisibility(View.VISIBLE);
                //设置GridView点击背景为透明（不设置的话点击的时候背景会填充成黑色）
                ((mVH_IMAGE) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The cast to Activity throws ClassCastException unless this adapter was
                // constructed with an Activity as its Context.
                Image_File_GridAdapter mAdapter = new Image_File_GridAdapter(
                        mContext,
                        item.getImageUrl(),
                        item.getImageName(),(Activity)mContext);
                ((mVH_IMAGE) holder).gridview_wj.setAdapter(mAdapter);
            }
        } else if (holder instanceof mVH_FORM) {
            // Each array element is stored as its string form, and the nested adapter parses each
            // one again as a JSON object. For example, [{"name":"A"},{"name":"B"}] gives two
            // strings. If the content is not a valid JSON array, the constructor throws, the list
            // stays empty and the table shows no rows.
            List<String> mList = new ArrayList<>();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(item.getContent());
                for (int i = 0; i < jsonArray.length(); i++) {
                    mList.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Refreshing the holder's existing nested adapter keeps the one built in the
            // constructor and only redraws its rows.
            material_normal_fromAdapter mAdapter = ((mVH_FORM) holder).mAdapter;
            mAdapter.updataList(mList);
        }else if(holder instanceof mVH_ADDFORM){
            // Same parsing as the TYPE_FORM branch; only the holder field differs.
            List<String> mList = new ArrayList<>();
            JSONArray jsonArray;
            try{
                jsonArray=new JSONArray(item.getContent());
                for (int i=0;i<jsonArray.length();i++){
                    mList.add(jsonArray.get(i).toString());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            material_normal_fromAdapter mAdapter=((mVH_ADDFORM) holder).mAdapters;
            mAdapter.updataList(mList);
        }else if(holder instanceof mVH_NORFORM){
            // Same parsing again, for the TYPE_NORFORM holder.
            List<String> mList = new ArrayList<>();
            JSONArray jsonArray;
            try{
                jsonArray=new JSONArray(item.getContent());
                for (int i=0;i<jsonArray.length();i++){
                    mList.add(jsonArray.get(i).toString());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            material_normal_fromAdapter mAdapter=((mVH_NORFORM) holder).mAdapter;
            mAdapter.updataList(mList);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class mVH_TEXT extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;

        public mVH_TEXT(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.adapter_material_control_details_content_text_title);
            mContentTv = itemView.findViewById(R.id.adapter_material_control_details_content_text_content);
        }
    }

    public class mVH_IMAGE extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        NoScrollGridView gridview_wj;

        public mVH_IMAGE(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.adapter_material_control_details_content_image_title);
            gridview_wj = itemView.findViewById(R.id.adapter_material_control_details_content_image_grid);
        }
    }

    /**
     * Table holder whose nested list keeps the default, scrollable LinearLayoutManager.
     */
    public class mVH_FORM extends RecyclerView.ViewHolder {
        //结果表格
        RecyclerView recy_normal;
        material_normal_fromAdapter mAdapter;

        public mVH_FORM(View itemView) {
            super(itemView);
            recy_normal = itemView.findViewById(R.id.recy_normal);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recy_normal.setLayoutManager(layoutManager);
            mAdapter = new material_normal_fromAdapter(mContext);
            // The nested adapter gets an empty list before it is attached because
            // material_normal_fromAdapter.getItemCount reads items.size() without a null check.
            mAdapter.updataList(null);
            recy_normal.setAdapter(mAdapter);
        }

    }

    /**
     * Holder for the addform layout; vertical scrolling of its nested list is turned off, so that
     * list does not scroll on its own inside the outer one.
     */
    public class mVH_ADDFORM extends RecyclerView.ViewHolder{
        material_normal_fromAdapter mAdapters;
        RecyclerView recy_addform;

        public mVH_ADDFORM(View itemView) {
            super(itemView);
            recy_addform = itemView.findViewById(R.id.recy_addform);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recy_addform.setLayoutManager(layoutManager);
            mAdapters = new material_normal_fromAdapter(mContext);
            mAdapters.updataList(null);
            recy_addform.setAdapter(mAdapters);
        }

    }
    /**
     * Uses the same recy_normal id as mVH_FORM, but with vertical scrolling turned off.
     */
    public class mVH_NORFORM extends RecyclerView.ViewHolder{
        material_normal_fromAdapter mAdapter;
        RecyclerView recy_normal;
        public mVH_NORFORM(View itemView){
            super(itemView);
            recy_normal = itemView.findViewById(R.id.recy_normal);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recy_normal.setLayoutManager(layoutManager);
            mAdapter = new material_normal_fromAdapter(mContext);
            mAdapter.updataList(null);
            recy_normal.setAdapter(mAdapter);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The item's stored type is returned unchanged; the values 1 to 5 correspond to the TYPE_
        // constants above.
        return items.get(position).getType();
    }
}
