/*
 * Shows a report's attached files as a grid of thumbnails, followed by one extra "add" cell. Each
 * file cell's picture comes from its URL: remote URLs starting with "http" and local paths are
 * each checked by file type, and each type gets either a loaded preview or a fixed type icon. The
 * delete button on a file cell removes that file from the bean list. It also removes it from the
 * shared image-path list passed in by the caller, then redraws. Static helpers look up a file
 * under a fixed app folder and grab a frame from a video URL.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.adapter;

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
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class report_GridAdapter extends BaseAdapter {
    /**
     * Shared Glide options for file cells: center-cropped, no fade, and decoded as RGB_565 to
     * halve bitmap memory. A placeholder shows while loading and an error icon shows on failure.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);
    /**
     * -1 means no selection; it is only stored and returned here, and getView never reads it.
     */
    private int selectedPosition = -1;
    /**
     * Holds the caller's list by reference, so deletions made in the adapter show up in the
     * caller's list too.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * When true, the add cell is hidden once one file exists, limiting the grid to a single file.
     */
    private boolean piece = false;
    private boolean shape;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    private Activity mActivity;
    private Context mContext;

    public class ViewHolder {
        public ImageView image;
        public ImageView mVideo_bofang;
        public ImageView delete;
        public TextView tvname;
    }

    private LayoutInflater inflater;
    List<fwxc_data_classes.FileBean> mFile_arr;

    /**
     * Leaves piece false, so any number of files up to the cap can be added.
     */
    public report_GridAdapter(List<fwxc_data_classes.FileBean> list, Context context, Activity activity, ArrayList<String> imagePaths) {
        this.inflater = LayoutInflater.from(context);
        this.mFile_arr = list;
        this.mContext = context;
        this.mActivity = activity;
        mImagePaths = imagePaths;
    }

    public report_GridAdapter(List<fwxc_data_classes.FileBean> list, Context context, Activity activity, ArrayList<String> imagePaths, boolean piece) {
        this.inflater = LayoutInflater.from(context);
        this.mFile_arr = list;
        this.mContext = context;
        this.mActivity = activity;
        mImagePaths = imagePaths;
        this.piece = piece;
    }

    public void update() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // one extra cell for the "add" button, capped at 1000 cells
        if ((mFile_arr.size() + 1) == 1001) {
            return 1000;
        } else {
            return (mFile_arr.size() + 1);
        }
    }

    @Override
    public Object getItem(int arg0) {

        // Items are not served through the adapter; callers read mFile_arr directly.
        return null;
    }

    @Override
    public long getItemId(int arg0) {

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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_published_grida_three, parent, false);
            holder.image = convertView.findViewById(R.id.item_published_grida_three_image);
            holder.mVideo_bofang = convertView.findViewById(R.id.item_published_grida_three_video_bofang);
            holder.delete = convertView.findViewById(R.id.item_published_grida_three_image_delete);
            holder.tvname = convertView.findViewById(R.id.item_published_grida_three_image_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are recycled, so every optional part is reset on each bind before the cell type
        // decides what to show.
        holder.mVideo_bofang.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.tvname.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);

        // The position just past the last file is the add cell; for example, 3 files put it at
        // position 3.
        if (position == mFile_arr.size()) {
            Glide.with(mContext).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(holder.image);

            holder.delete.setVisibility(View.GONE);

            holder.mVideo_bofang.setVisibility(View.GONE);

            // Hide the add image when the grid is full or when only a single file is allowed. It
            // is made visible again on every bind above.
            if (position == 1000 || (piece && mFile_arr.size() >= 1)) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            // Expects each URL to have at least four characters, because the first four are
            // compared with "http" to tell remote files from local paths.
            holder.delete.setVisibility(View.VISIBLE);
            if (mFile_arr.get(position).getUrl().substring(0, 4).equals("http")) {
                if (Util.Image(mFile_arr.get(position).getUrl())) {
                    // Remote images are loaded from the URL itself; documents get a static icon
                    // chosen by Util's type checks, tested in this order, with a generic icon as
                    // the fallback.
                    Glide.with(mContext).load(mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                    // Remote videos are handed to Glide by URL for a preview, and the play overlay
                    // marks the cell as video.
                    Glide.with(mContext).load(mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                } else if (Util.Txt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            } else {
                if (Util.Image(mFile_arr.get(position).getUrl())) {
                    // Local paths are bare file-system paths, so the file scheme is added for
                    // Glide.
                    Glide.with(mContext).load("file://" + mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);

                } else if (Util.Dwg(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                    // Local videos are loaded through a file Uri, and the play overlay is shown.
                    Glide.with(mContext).load(Uri.fromFile(new File(mFile_arr.get(position).getUrl()))).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                } else if (Util.Txt(mFile_arr.get(position).getUrl())) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            }
        }

        // The listener captures this bind's position, so a delete acts on whichever file occupied
        // the cell when it was last bound; notifyDataSetChanged rebinds all cells with their new
        // positions.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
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
     * Fixed folder on the inner SD card that getBitmapFromLocal resolves names against.
     */
    public static final String FILE_PATH = Util.getInnerSDCardPath() + "/" + "演示应用" + "/";

    /**
     * Returns the File for url (a name relative to FILE_PATH) if it exists on disk, otherwise
     * null; exceptions are printed and also yield null.
     */
    public static File getBitmapFromLocal(String url) {
        try {
            File file = new File(FILE_PATH, url);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the video at url with an empty header map and takes the frame chosen by
     * getFrameAtTime(). An IllegalArgumentException leaves the bitmap null. The retriever is
     * released in every case, and the result, possibly null, is handed to saveBitmapToLocal under
     * name and then returned.
     */
    public static Bitmap getNetVideoBitmap(String name, String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(url, new HashMap());

            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        progress_fill_Activity.saveBitmapToLocal(name, bitmap);
        return bitmap;
    }
}
