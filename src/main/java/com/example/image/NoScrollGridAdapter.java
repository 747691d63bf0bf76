/*
 * Fills a grid with one still picture per entry of imageUrls. Each picture is loaded through
 * Universal Image Loader with one shared option set. Cells are item_gridview layouts, reused when
 * the grid passes a convertView, and their play icon is hidden on every bind.
 */
package com.example.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.tjhd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Picture grid (nine cells and more) for a NoScrollGridView: one cell per image url.
 */
public class NoScrollGridAdapter extends BaseAdapter {
    private final Context ctx;
    private final ArrayList<String> imageUrls;
    /**
     * Pictures are cached in memory and on disk. RGB_565 uses two bytes per pixel instead of four,
     * halving bitmap memory but giving up alpha.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public NoScrollGridAdapter(Context ctx, ArrayList<String> imageUrls) {
        this.ctx = ctx;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so the grid never asks for a cell.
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
        View item = convertView != null ? convertView : View.inflate(ctx, R.layout.item_gridview, null);
        ImageView imageView = item.findViewById(R.id.iv_image);
        // Hidden on every bind, so a reused cell shows no play icon either.
        item.findViewById(R.id.iv_image_video_bofang).setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, options);
        return item;
    }
}
