/*
 * Feeds a grid with one thumbnail cell per path in the supplied list. It also offers static
 * helpers that take a frame from a network video and cache it as a JPEG file. getView adds a fixed
 * file-host prefix to each path and lets Glide load it. It asks for a resized image when
 * Util.Image accepts the path, and shows a play overlay when Util.MP4 accepts it.
 * getNetVideoBitmap saves its frame through saveBitmapToLocal, and getBitmapFromLocal finds that
 * file again by the same name under FILE_PATH.
 */
package com.example.tjhd.three_point_zero.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class NoScrollGridAdapter_xygj extends BaseAdapter {
    private ArrayList<String> imageUrls;
    private Context ctx;
    private Activity mActivity;
    /**
     * Computed once when the class loads and shared by the save and lookup helpers, so both
     * resolve a name to the same directory.
     */
    public static final String FILE_PATH = Util.getInnerSDCardPath() + "/SampleHome/";  // SD卡上的缓存目录

    public NoScrollGridAdapter_xygj(Context ctx, ArrayList<String> imageUrls, Activity mActivity) {
        this.ctx = ctx;
        this.imageUrls = imageUrls;
        this.mActivity = mActivity;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call with the play icon and name label hidden, so each
        // cell's look depends only on its current path.
        View view = View.inflate(ctx, R.layout.item_gridview_xygj, null);
        ImageView item_gridview_xygj_iv_image = (ImageView) view.findViewById(R.id.item_gridview_xygj_iv_image);
        TextView item_gridview_xygj_iv_image_name = (TextView) view.findViewById(R.id.item_gridview_xygj_iv_image_name);
        ImageView iv_image_video_bofang = (ImageView) view.findViewById(R.id.iv_image_video_bofang);
        iv_image_video_bofang.setVisibility(View.GONE);

        item_gridview_xygj_iv_image_name.setVisibility(View.GONE);
        String path = imageUrls.get(position);
        if (Util.Image(path)) {
            // The query asks for a fixed 100 by 100 image. A path that neither check accepts
            // leaves the image view empty and the play icon hidden.
            String url = "https://files.example/" + path + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
            Glide.with(ctx).load(url).apply(Util.get_RequestOptions()).into(item_gridview_xygj_iv_image);
        } else if (Util.MP4(path)) {
            String url = "https://files.example/" + path;
            Glide.with(ctx).load(url).apply(Util.get_RequestOptions()).into(item_gridview_xygj_iv_image);
            iv_image_video_bofang.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public static Bitmap getNetVideoBitmap(String name, String fileUrl) { //fileUrl网络视频地址
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The headers map is empty. On an IllegalArgumentException the bitmap stays null, and
            // release runs in finally either way.
            retriever.setDataSource(fileUrl, new HashMap<String, String>()); // 获取网络视频
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // Called even when no frame was read. With a null bitmap, the compress call throws inside
        // saveBitmapToLocal and is caught there, nothing is written, and the caller gets null.
        saveBitmapToLocal(name, bitmap);
        return bitmap;
    }

    /**
     * @param bitmap 需要保存到本地的Bitmap
     * @param name   缓存文件名
     */
    public static void saveBitmapToLocal(String name, Bitmap bitmap) {
        try {
            File file = new File(FILE_PATH, name);
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            // Quality 100 is the highest JPEG setting. A file with the same name is overwritten,
            // and any failure is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据文件名获取缓存文件
     *
     * @param name 缓存文件名
     * @return 文件存在时返回该文件，否则返回null
     */
    public static File getBitmapFromLocal(String name) {
        File file;
        try {
            file = new File(FILE_PATH, name);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
