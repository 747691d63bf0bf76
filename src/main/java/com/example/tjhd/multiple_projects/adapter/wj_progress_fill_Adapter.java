/*
 * Feeds a list or grid with one cell per attached file plus a trailing add-picture cell. Each
 * file's icon is picked from its name, and the delete badge removes entries. Callers hand in the
 * list through updataList, which must run before the view asks for a count, because getCount and
 * getView read the static mDatas directly. The field is static and the list is kept by reference,
 * so all instances and the caller share the same entries, and deletions here change the caller's
 * list.
 */
package com.example.tjhd.multiple_projects.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;

import java.util.ArrayList;

public class wj_progress_fill_Adapter extends BaseAdapter{
    public class ViewHolder{
        public ImageView image,delete;
        public TextView mName;
    }

    private LayoutInflater inflater;
    private Context mContext;
    public static ArrayList<wj_progress_fill_constructor> mDatas;



    public wj_progress_fill_Adapter(Context context){
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * A null list becomes an empty one, so the view then shows only the add cell.
     */
    public void updataList(ArrayList<wj_progress_fill_constructor> mList){
        if (mList==null){
            mDatas = new ArrayList<>();
        }else {
            mDatas = mList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell is added for the add tile, capped at ten. With 9 files the count is 10
        // and position 9 is the add tile. With 10 files the count stays 10, so only the files show
        // and the add tile drops out.
        return mDatas.size()+1==11?10:mDatas.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled, so both branches below set the visibility of the name and the delete
        // badge, since a reused row may come from the other kind of cell.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.adapter_wj_progress_fill,parent,false);
            holder = new ViewHolder();
            holder.image=(ImageView)convertView.findViewById(R.id.adapter_wj_progress_fill_image);
            holder.delete=(ImageView)convertView.findViewById(R.id.adapter_wj_progress_fill_image_delete);
            holder.mName=(TextView)convertView.findViewById(R.id.adapter_wj_progress_fill_image_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //显示图片的照相机
        if (position==mDatas.size()){
            // The position just past the last file is the add tile, and its icon is decoded from
            // resources on every bind.
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.icon_addpic_unfocused);
            holder.image.setImageBitmap(bm);
            holder.delete.setVisibility(View.GONE);
            holder.mName.setVisibility(View.GONE);
            if (position==10){
                holder.image.setVisibility(View.GONE);
            }
        }else{
            String path = mDatas.get(position).getName();
            // The first Util check that accepts the name picks the icon, so the order of these
            // tests decides names more than one check would accept; unmatched names get the
            // generic icon.
            if (Util.Image(path)){
                holder.image.setImageResource(R.drawable.fragment_data_list_item_img);
            }else if (Util.Dwg(path)){
                holder.image.setImageResource(R.drawable.fragment_data_list_item_dwg);
            }else if (Util.Excel(path)){
                holder.image.setImageResource(R.drawable.fragment_data_list_item_excel);
            }else if (Util.MP4(path)){
                holder.image.setImageResource(R.drawable.fragment_data_list_item_mpsi);
            }else if (Util.Ppt(path)){
                holder.image.setImageResource(R.drawable.fragment_data_list_item_ppt);
            }else if (Util.Txt(path)){
                holder.image.setImageResource(R.drawable.fragment_data_list_item_txt);
            }else{
                holder.image.setImageResource(R.drawable.fragment_data_list_item_wz);
            }
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(path);
            holder.delete.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so it removes the position this row now shows;
        // on the add tile the badge is hidden and cannot be tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
