/*
 * Feeds a GridView of attached files: one cell per file_bean, plus a trailing add cell while the
 * list holds fewer than maximum entries. upDataList must run before the grid asks for its count,
 * because getCount and getView read the stored lists directly. The lists are kept by reference, so
 * the delete button in each cell removes entries from the caller's own file_bean list and matching
 * path list, then refreshes the grid. Each file cell picks a thumbnail or a type icon from its URL
 * and hands it to Glide. The two static helpers read a frame from a video with
 * MediaMetadataRetriever and do not touch the grid.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Image_Grid_Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<file_bean> mFile_arr;
    private   ArrayList<String> mImagePaths;
    /**
     * Stays -1 until setSelectedPosition is called; getView does not read it.
     */
    private int selectedPosition = -1;
    /**
     * Upper bound on file cells; once it is reached the add cell is dropped. The one-argument
     * constructor sets it to 1000.
     */
    private int maximum;
    /**
     * Only stored and returned through isShape and setShape; getView ignores it.
     */
    private boolean shape;
    public Image_Grid_Adapter(Context c) {
        maximum=1000;
        mContext=c;
        inflater = LayoutInflater.from(c);
    }

    public Image_Grid_Adapter(Context c,int maximum) {
        mContext=c;
        this.maximum=maximum;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Null arguments are replaced by empty lists, so later size calls and the delete loop work on
     * an empty grid. The lists themselves are stored, not copied.
     */
    public void upDataList(ArrayList<file_bean> mFile,
                           ArrayList<String> File_Url) {
        if (mFile==null){
            mFile=new ArrayList<>();
        }
        if (File_Url==null){
            File_Url=new ArrayList<>();
        }
        this.mFile_arr = mFile;
        this.mImagePaths=File_Url;
        notifyDataSetChanged();
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * For example, 3 files with maximum 1000 give 4 cells, the last being the add cell, while 3
     * files with maximum 3 give exactly 3 cells and no add cell.
     */
    public int getCount() {
        if(mFile_arr.size() <maximum){
            return mFile_arr.size()+1;
        }else{
            return mFile_arr.size();
        }
    }


    public Object getItem(int arg0) {

        return null;
    }


    public long getItemId(int arg0) {

        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_published_grida_three,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_published_grida_three_image);
            holder.mVideo_bofang = (ImageView) convertView
                    .findViewById(R.id.item_published_grida_three_video_bofang);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_published_grida_three_image_delete);
            holder.tvname = (TextView) convertView.findViewById(R.id.item_published_grida_three_image_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views keep the previous cell's visibility, so the overlay, delete button and
        // name are hidden first and shown again only where a case needs them.
        holder.mVideo_bofang.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.tvname.setVisibility(View.GONE);

        Object res=null;

        // The index one past the last file is the add cell, which getCount includes only below
        // maximum; it gets the add icon and no delete button.
        if (position == mFile_arr.size()) {
             res=R.drawable.icon_addpic_unfocused;
        } else {
            holder.tvname.setVisibility(View.VISIBLE);
            holder.tvname.setText(mFile_arr.get(position).getName());
            holder.delete.setVisibility(View.VISIBLE);
            // The first Util test that accepts the URL decides the thumbnail; a URL that none of
            // them accepts falls through to the generic icon.
            if (Util.Image(mFile_arr.get(position).getUrl())){
                // INVISIBLE rather than GONE keeps the name's space in the layout, so image cells
                // line up with the other cells.
                holder.tvname.setVisibility(View.INVISIBLE);
                if (mFile_arr.get(position).getUrl().substring(0,4).equals("http")){
                    res=mFile_arr.get(position).getUrl()+"?x-oss-process=image/resize,m_fixed,h_100,w_100";
                }else {
                    res="file://"+mFile_arr.get(position).getUrl();
                }
            }else if (Util.Dwg(mFile_arr.get(position).getUrl())){
                res=R.drawable.fragment_data_list_item_dwg;
            }else if (Util.Excel(mFile_arr.get(position).getUrl())){
                res=R.drawable.fragment_data_list_item_excel;
            }else if (Util.MP4(mFile_arr.get(position).getUrl())){
                // Video cells start their own Glide load here and leave res null, so the shared
                // load below is skipped for them.
                holder.mVideo_bofang.setVisibility(View.VISIBLE);
                if (mFile_arr.get(position).getUrl().substring(0,4).equals("http")){
                    Glide.with(mContext).load(mFile_arr.get(position).getUrl()).apply(Util.get_RequestOptions()).into(holder.image);
                }else {
                    Glide.with(mContext).load(Uri.fromFile(new File(mFile_arr.get(position).getUrl()))).apply(Util.get_RequestOptions()).into(holder.image);
                }
            }else if (Util.Ppt(mFile_arr.get(position).getUrl())){
                res=R.drawable.fragment_data_list_item_ppt;
            }else if (Util.Txt(mFile_arr.get(position).getUrl())){
                res=R.drawable.fragment_data_list_item_txt;
            }else {
                res=R.drawable.fragment_data_list_item_wz;
            }
        }
        // res stays null only in the video branch, which has already started its own load.
        if (res!=null){
            Glide.with(mContext).load(res).apply(Util.get_RequestOptions()).into(holder.image);
        }
        // The listener is set on every bind, so a recycled view's button always refers to the
        // position it currently shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths equal to the removed file's URL are dropped from mImagePaths too, keeping
                // the two lists matched before the file itself is removed at its position.
                for (int i=0;i<mImagePaths.size();i++){
                    if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))){
                        mImagePaths.remove(i);
                    }
                }
                mFile_arr.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView mVideo_bofang;
        public ImageView delete;
        public TextView tvname;
    }

    /**
     * Returns a representative frame from a local video path; failures from setDataSource reach
     * the caller.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

        /**
         * Reads a frame from a remote video URL with an empty header map, writes it to path
         * through Image_File_GridAdapter.saveBitmapToLocal and returns it. If setDataSource throws
         * IllegalArgumentException, the bitmap stays null and that null is passed on and returned.
         */
        public static Bitmap getNetVideoBitmap(String path,String videoUrl) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            //根据网络请求头信息
            media.setDataSource(videoUrl, new HashMap());
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released whether or not the frame was read; release can declare
            // IOException, hence the inner catch.
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        Image_File_GridAdapter.saveBitmapToLocal(path, bitmap);
        return bitmap;
    }
}
