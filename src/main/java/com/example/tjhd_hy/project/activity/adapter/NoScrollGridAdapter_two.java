/*
 * Feeds a grid of images and videos from two parallel lists, URLs and type strings, read at the
 * same position. Entries typed "jpg" load through Universal Image Loader with memory and disk
 * caching; every other type loads through Glide and shows a play overlay. Static helpers keep
 * video frame bitmaps as files under FILE_PATH: getNetVideoBitmap grabs a frame and saves it
 * through saveBitmapToLocal, and getBitmapFromLocal looks up a saved file by name.
 */
package com.example.tjhd_hy.project.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片,视频展示Adapter(九宫格)
 */
public class NoScrollGridAdapter_two extends BaseAdapter {
    /**
     * Directory under the storage root returned by Util, where frame bitmaps are written and
     * looked up.
     */
    public static final String FILE_PATH = Util.getInnerSDCardPath() +  "/DemoApp/";
    private ArrayList<String> imageUrls;
    private ArrayList<String> types;
    private Context ctx;
    private Activity mActivity;

    public NoScrollGridAdapter_two(Context ctx, ArrayList<String> imageUrls, ArrayList<String> types, Activity mActivity) {
        this.ctx = ctx;
        this.imageUrls = imageUrls;
        this.types = types;
        this.mActivity = mActivity;
    }


    @Override
    public int getCount() {
        // A null URL list counts as empty. types needs at least as many entries, since getView
        // reads it at the same position.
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
        // A new view is inflated on every call, and convertView is not reused.
        convertView = View.inflate(ctx, R.layout.item_gridview, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image);
        ImageView imageView_bofang = (ImageView) convertView.findViewById(R.id.iv_image_video_bofang);

        if (types.get(position).equals("jpg")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // RGB_565 stores two bytes per pixel; the result is cached in memory and on disk.
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, options);

                imageView_bofang.setVisibility(View.GONE);
        } else {


            String url = imageUrls.get(position);
            // Every type other than "jpg" loads through Glide with the shared Util options and
            // shows the play overlay.
            Glide.with(ctx).load(url).apply(Util.get_RequestOptions()).into(imageView);
            imageView_bofang.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returns the named file under FILE_PATH if it exists, otherwise null; any exception is
     * printed and also gives null.
     */
    public static File getBitmapFromLocal(String fileName) {
        try {
            File file = new File(FILE_PATH, fileName);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Bitmap getNetVideoBitmap(String name,String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Uses an empty header map. If an IllegalArgumentException is thrown, it is printed
            // and the bitmap stays null.
            retriever.setDataSource(videoUrl, new HashMap());
             bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // release() is declared to throw IOException on the SDK compiled against.
            try {
                // Runs in finally, so the retriever is released whether or not a frame was read.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Saves the bitmap under the given name before returning it; a null bitmap makes the save
        // fail inside its own catch.
        saveBitmapToLocal(name, bitmap);
        return bitmap;
    }
    public static void saveBitmapToLocal(String fileName, Bitmap bitmap) {
        try {
            File file = new File(FILE_PATH, fileName);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Writes at JPEG quality 100, the highest. Any exception, including one from a null
            // bitmap or a failed write, is printed and not thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
