/*
 * Backs a grid of attached files with one trailing add tile: each entry of mFile_arr becomes a
 * thumbnail cell, and the cell at index mFile_arr.size() shows an add-picture icon. getView treats
 * a URL starting with "http" as remote and anything else as a local path, then picks the thumbnail
 * by the file kind Util reports. Images and videos get their content loaded through Glide, and
 * other kinds get a fixed type icon. A cell's delete button removes that entry from both mFile_arr
 * and mImagePaths, which are the caller's own list objects, then redraws the grid. Two static
 * helpers find a cached file under FILE_PATH and grab a frame from a remote video.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.app.Activity;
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.progress_fill_Activity;
import com.example.tjhd.project_details.starts.bean.OperatingBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class operating_GridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Backing list, held by reference, so the removals done on delete change the caller's list
     * too.
     */
    List<OperatingBean.FileBean> mFile_arr;
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by every file thumbnail: center-cropped, no fade, decoded as RGB_565 (2 bytes per
     * pixel instead of 4), with a placeholder while loading and an error drawable on failure.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);

    /**
     * -1 means no selection; this value is only stored and returned here, and getView does not
     * read it.
     */
    private int selectedPosition = -1;
    private boolean shape;
    //可添加的文件路径
    private ArrayList<String> mImagePaths = new ArrayList<>();
    //图片-文件转换缓存路径
    public static final String FILE_PATH = (Util.getInnerSDCardPath() + "/示例应用/");
    //大小缩略图
    private boolean piece = false;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * Same as the five-argument constructor with piece left false; imagePaths replaces the field's
     * initial empty list, so delete clicks edit the caller's list.
     */
    public operating_GridAdapter(List<OperatingBean.FileBean> mFile_arr, Context mContext, Activity mActivity, ArrayList<String> imagePaths) {
        inflater = LayoutInflater.from(mContext);
        this.mFile_arr = mFile_arr;
        this.mContext = mContext;
        this.mActivity = mActivity;
        mImagePaths = imagePaths;
    }

    //大图布局
    public operating_GridAdapter(List<OperatingBean.FileBean> mFile_arr, Context mContext, Activity mActivity, ArrayList<String> imagePaths,boolean piece) {
        inflater = LayoutInflater.from(mContext);
        this.mFile_arr = mFile_arr;
        this.mContext = mContext;
        this.mActivity = mActivity;
        mImagePaths = imagePaths;
        // piece is only stored; getView does not branch on it.
        this.piece = piece;
    }

    /**
     * Lets callers that changed mFile_arr redraw the grid.
     */
    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One cell per file plus the add tile, e.g. 3 files give 4 cells and 0 files give just the
        // add tile; with exactly 1000 files the sum 1001 is cut to 1000, so position 1000, the add
        // tile, is never requested.
        int count = mFile_arr.size() + 1;
        return count == 1001 ? 1000 : count;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed; getView reads mFile_arr by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up child views only for a new cell; a recycled cell reuses the
        // ViewHolder kept in its tag.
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
        //隐藏按钮
        holder.mVideo_bofang.setVisibility(View.GONE);
        // A recycled cell may still show the delete button or play overlay from its previous file,
        // so all start hidden and each case below turns back on what it needs.
        holder.delete.setVisibility(View.GONE);
        holder.tvname.setVisibility(View.GONE);

        // The index one past the last file is the add tile, which has no delete button.
        if (position == mFile_arr.size()) {
            Glide.with(mContext)
                    .load(R.drawable.icon_addpic_unfocused)
                    .apply(Util.get_RequestOptions())
                    .into(holder.image);
            holder.delete.setVisibility(View.GONE);
            holder.mVideo_bofang.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            //如果是网址
            if ((mFile_arr.get(position).getUrl().substring(0, 4)).equals("http")) {
                //图片
                if (Util.Image(mFile_arr.get(position).getUrl())) {
                    // Remote branch: the URL begins with "http", which also covers https; remote
                    // images load straight from the URL.
                    Glide.with(mContext)
                            .load(mFile_arr.get(position).getUrl())
                            .apply(mOptions)
                            .into(holder.image);
                    //dwg
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())) {
                    // Document kinds show a fixed type icon rather than their content.
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_dwg)
                            .apply(mOptions)
                            .into(holder.image);
                    //excel
                } else if (Util.Excel(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_excel)
                            .apply(mOptions)
                            .into(holder.image);
                    //视频
                }else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                    // Remote video: Glide loads a still from the URL and the play overlay marks
                    // the cell as a video.
                    Glide.with(mContext)
                            .load(mFile_arr.get(position).getUrl())
                            .apply(mOptions)
                            .into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                    //ppt
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_ppt)
                            .apply(mOptions)
                            .into(holder.image);
                    //txt
                } else if (Util.Txt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_txt)
                            .apply(mOptions)
                            .into(holder.image);
                    //非办公文件
                } else {
                    // Any other kind falls back to a generic file icon.
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_wz)
                            .apply(mOptions)
                            .into(holder.image);
                }
                //本地的文件
            } else {
                //本地图片
                if (Util.Image(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load("file://" + mFile_arr.get(position).getUrl())
                            .apply(mOptions)
                            .into(holder.image);
                    //dwg
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_dwg)
                            .apply(mOptions)
                            .into(holder.image);
                    //excel
                } else if (Util.Excel(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_excel)
                            .apply(mOptions)
                            .into(holder.image);
                    //本地视频
                }else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                    // Local video is passed as a file Uri so Glide reads a frame from that file.
                    Glide.with(mContext)
                            .load(Uri.fromFile(new File(mFile_arr.get(position).getUrl())))
                            .apply(mOptions)
                            .into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                    //ppt
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_ppt)
                            .apply(mOptions)
                            .into(holder.image);
                    //txt
                } else if (Util.Txt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_txt)
                            .apply(mOptions)
                            .into(holder.image);
                    //非办公文件
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.fragment_data_list_item_wz)
                            .apply(mOptions)
                            .into(holder.image);
                }
            }
        }

        // A new listener is set on every bind and captures this call's position, so a recycled
        // button deletes the file the cell now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the same path from mImagePaths so the addable-path list follows the grid.
                for (int i = 0; i < mImagePaths.size(); i++) {
                    if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                        mImagePaths.remove(i);
                    }
                }
                // The entry is removed only after its URL was read for the match above; the
                // refresh then rebinds, shifting later cells down one position.
                mFile_arr.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds one cell's child views so findViewById runs only when the cell is inflated.
     */
    public class ViewHolder {
        public ImageView image, mVideo_bofang, delete;
        public TextView tvname;
    }

    /**
     * 从sd卡获取图片资源
     */
    public static File getBitmapFromLocal(String bitName) {
        try {
            // Looks only under FILE_PATH: returns the File if it exists, otherwise null, and also
            // null if building or checking it throws.
            File file = new File(FILE_PATH, bitName);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取网络视频截图
     *
     * @param bitName 保存的文件名
     * @param Url     网络视频地址
     */
    public static Bitmap getNetVideoBitmap(String bitName, String Url) {
        // Stays null if setDataSource throws IllegalArgumentException, for instance on an unusable
        // URL.
        Bitmap bitmap = null;
        // The empty header map goes with the URL for the remote request.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(Url, new HashMap<String, String>());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in every case, including when setDataSource throws.
            // release() is declared to throw IOException on the SDK compiled against.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Passed on under bitName even when null, then returned to the caller.
        progress_fill_Activity.saveBitmapToLocal(bitName, bitmap);
        return bitmap;
    }
}
