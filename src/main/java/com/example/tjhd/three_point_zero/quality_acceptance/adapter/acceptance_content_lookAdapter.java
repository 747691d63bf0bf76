/*
 * Shows accepted-content entries as a RecyclerView of text rows and image grids, with each entry's
 * getType() choosing the layout: type 1 becomes a text row parsed from JSON, and any other type
 * becomes an image grid. updataList supplies the entries and a method name that appears as a
 * header above position 0 only. Tapping an image opens ImagePagerActivity with the entry's full
 * image list, starting at the tapped index.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridAdapter;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.acceptance_content_look;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class acceptance_content_lookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //类型
    private static final int TYPE_ITEM=0;
    /**
     * TYPE_ITEM is used for entries whose getType() is 1, and TYPE_FOOTER for all others.
     */
    private static final int TYPE_FOOTER=1;
    //布局
    private LayoutInflater inflater;
    private Context mContext;
    //数据源
    private ArrayList<acceptance_content_look> items;

    private int mCount=0;

    //规范名称
    private  String method_name;

    public  acceptance_content_lookAdapter(Context context){
        this.mContext=context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Replaces the entries, and a null list becomes empty. name is shown only in the header at
     * position 0. The caller's list is kept by reference.
     */
    public  void updataList(ArrayList<acceptance_content_look> list,int count,String name){
        if (list==null){
            items=new ArrayList<>();
        }else {
            items=list;
        }
        mCount=count;
        method_name=name;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Null only for view types other than 0 and 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_acceptance_content_look, parent, false);
            holder = new acceptance_content_lookAdapter.ItemViewHolder(view);
        }else if (viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_acceptance_content_look_gridview, parent, false);
            holder = new acceptance_content_lookAdapter.FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            acceptance_content_look ac=items.get(position);
            // The header shows only at position 0, so it appears only when the first entry is a
            // text row. Recycled rows at other positions have it hidden again.
            if (position==0){
                ((ItemViewHolder)holder).mLinear.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTitle_name_tv.setText(method_name);
            }else {
                ((ItemViewHolder) holder).mLinear.setVisibility(View.GONE);
            }
            try {
                // On a JSONException the stack trace is printed, and any of name, type or detail
                // not yet set keep the text from the view's previous bind.
                JSONObject object=new JSONObject(ac.getJson());
                ((ItemViewHolder) holder).mName_tv.setText(object.getString("name"));
                // type is compared as text: "1" shows 是, and any other value, such as "0", shows
                // 否.
                if (object.getString("type").equals("1")){
                    ((ItemViewHolder) holder).mType_tv.setText("是");
                }else {
                    ((ItemViewHolder) holder).mType_tv.setText("否");
                }
                ((ItemViewHolder) holder).mdetail_tv.setText(object.getString("detail"));
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else {

            acceptance_content_look ac=items.get(position);
            ArrayList<String> image=ac.getmImage();
            // The two lists are used in parallel: the grid displays image_suolv while clicks index
            // into image, so tapping cell 2 opens image entry 2.
            ArrayList<String> image_suolv=ac.getmImage_suolv();

            // Visibility is decided by image, not image_suolv.
            if (image.size()==0){
                ((FootViewHolder) holder).mGridview.setVisibility(View.GONE);
            }else {
                ((FootViewHolder) holder).mGridview.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((FootViewHolder) holder).mGridview.setAdapter(new NoScrollGridAdapter(mContext, image_suolv));
                ((FootViewHolder) holder).mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The entry's own list is handed to imageBrower, which places it in the
                        // Intent extras.
                        imageBrower(i, (ArrayList<String>) image);
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        acceptance_content_look ac=items.get(position);
        if (ac.getType()==1){
            return  TYPE_ITEM;
        }else {
            return TYPE_FOOTER;
        }
    }


    public class ItemViewHolder extends  RecyclerView.ViewHolder{
        //标题
        LinearLayout mLinear;
        //规范名称
        TextView mTitle_name_tv;
        //名称
        TextView mName_tv;
        //类型
        TextView mType_tv;
        //说明
        TextView mdetail_tv;

        public ItemViewHolder(View view){
            super(view);
            mLinear=(LinearLayout)view.findViewById(R.id.adapter_acceptance_content_look_title_linear);
            mTitle_name_tv=(TextView)view.findViewById(R.id.adapter_acceptance_content_look_title_name);
            mName_tv=(TextView)view.findViewById(R.id.adapter_acceptance_content_look_name);
            mType_tv=(TextView)view.findViewById(R.id.adapter_acceptance_content_look_type);
            mdetail_tv=(TextView)view.findViewById(R.id.adapter_acceptance_content_look_detail);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder{
       //文件
        NoScrollGridView mGridview;
        public  FootViewHolder(View view){
            super(view);
            mGridview=(NoScrollGridView)view.findViewById(R.id.adapter_acceptance_content_look_gridview_gridview);
        }
    }
    //跳转图片
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Starts the pager with the full URL list and the tapped index as the image_urls and
        // image_index extras.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }
}
