/*
 * Fills a grid with one cell per file in mFile_arr plus a trailing add cell while the file count
 * is below maximum. Each file cell shows a thumbnail picked from its URL, which is treated as
 * remote when it starts with "http" and as a local path otherwise, along with a name label and a
 * delete button. Deleting edits mFile_arr and mImagePaths in place, so both lists stay shared with
 * whoever passed them in, and then redraws the grid. selectedPosition and shape are only stored
 * and returned here.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class task_GridAdapter extends BaseAdapter {
    List<task_item.FileBean> mFile_arr;
    private Context mContext;
    private Activity mActivity;
    private ArrayList<String> mImagePaths;
    private LayoutInflater inflater;
    /**
     * Only stored and returned by its accessors; nothing in this adapter reads it when drawing.
     */
    private int selectedPosition = -1;
    /**
     * Once the file count reaches this bound the trailing add cell is dropped; it is 1000 unless
     * the five-argument constructor supplies another value.
     */
    private int maximum =1000;
    private RequestOptions mOptions;

    /**
     * Stored flag with no effect on how cells are drawn here.
     */
    private boolean shape;

    public task_GridAdapter(List<task_item.FileBean> mFile_arr, Context context, Activity activity, ArrayList<String> mImagePaths) {
        // Shared load options for file thumbnails: center crop, no fade, RGB_565 decoding that
        // uses half the memory of ARGB_8888, a default icon while loading and an error icon on
        // failure. The add cell uses Util's options instead.
        mOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.drawable.icon_image_error);
        inflater = LayoutInflater.from(context);
        this.mFile_arr = mFile_arr;
        this.mContext = context;
        this.mActivity = activity;
        this.mImagePaths = mImagePaths;
    }

    public task_GridAdapter(List<task_item.FileBean> mFile_arr, Context context, Activity activity, ArrayList<String> mImagePaths, int maximum) {
        mOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.drawable.icon_image_error);
        inflater = LayoutInflater.from(context);
        this.mFile_arr = mFile_arr;
        this.mContext = context;
        this.mActivity = activity;
        this.mImagePaths = mImagePaths;
        this.maximum = maximum;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public void update() {
        notifyDataSetChanged();
    }

    public int getCount() {
        int count = mFile_arr.size();
        // With maximum 9, three files give 4 cells, the extra one being the add cell at index 3,
        // while nine files give exactly 9 cells and no add cell.
        return count < maximum ? mFile_arr.size() + 1 : mFile_arr.size();
    }

    public Object getItem(int i) {
        // Item data is not exposed through the adapter, so rows must be read from the file list
        // itself.
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida_three, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_published_grida_three_image);
            holder.mVideo_bofang = (ImageView) convertView.findViewById(R.id.item_published_grida_three_video_bofang);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_published_grida_three_image_delete);
            holder.tvname = (TextView) convertView.findViewById(R.id.item_published_grida_three_image_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views keep the visibility of whatever cell they last showed, so every optional
        // view is hidden first and shown again case by case.
        holder.mVideo_bofang.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.tvname.setVisibility(View.GONE);
        // An index equal to the list size exists only when getCount added the extra cell, and that
        // cell shows the add picture.
        if (position == mFile_arr.size()) {
            Glide.with(mContext).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(holder.image);
            holder.delete.setVisibility(View.GONE);
            holder.mVideo_bofang.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.tvname.setVisibility(View.VISIBLE);
            // remote files are loaded by URL, local files by path
            if(mFile_arr.get(position).getUrl().substring(0, 4).equals("http")){
                // The first Util check that accepts the URL picks the thumbnail: the file itself
                // for Util.Image with the name hidden, a fixed icon for the document checks, the
                // file plus a play overlay for Util.MP4, and a generic icon otherwise.
                if (Util.Image(mFile_arr.get(position).getUrl())){
                    // INVISIBLE rather than GONE keeps the label's space in the layout, so image
                    // cells keep the same height as the others.
                    holder.tvname.setVisibility(View.INVISIBLE);
                    Glide.with(mContext).load(mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                }else if (Util.Txt(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            }else {
                if (Util.Image(mFile_arr.get(position).getUrl())){
                    holder.tvname.setVisibility(View.INVISIBLE);
                    // A bare local path gets the file scheme prefixed so Glide loads it as a local
                    // file.
                    Glide.with(mContext).load("file://" + mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(mFile_arr.get(position).getUrl())){
                    // Local videos are handed to Glide as a file Uri built from the path rather
                    // than as a plain string.
                    Glide.with(mContext).load(Uri.fromFile(new File(mFile_arr.get(position).getUrl()))).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                }else if (Util.Txt(mFile_arr.get(position).getUrl())){
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            }
            holder.tvname.setText(mFile_arr.get(position).getName());
        }
        // Set on every cell, the add cell included, though its delete button stays hidden. The
        // handler removes entries of mImagePaths equal to the file's URL, then the file at the
        // position captured when the cell was bound; notifyDataSetChanged rebinds the cells, so
        // later positions get fresh handlers.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                for (int i = 0; i < mImagePaths.size(); i++) {
                    if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                        mImagePaths.remove(i);
                    }
                }
                mFile_arr.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Kept in the row's tag so findViewById runs only when a row is inflated, not on each rebind.
     */
    public class ViewHolder {
        public ImageView image;
        public ImageView mVideo_bofang;
        public ImageView delete;
        public TextView tvname;
    }
}
