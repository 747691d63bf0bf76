/*
 * Shows a grid of stored files in which each cell's label is the entry's own relative path. Image
 * entries get a 100x100 server-resized thumbnail through Universal Image Loader, cached in memory
 * and on disk. Every other entry shows a fixed no-data drawable.
 */
package com.example.tjhd.progress_fill.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NoScrollGridAdapter_sgtz extends BaseAdapter{

    private Context ctx;

    private ArrayList<String> imageUrls;

    private ArrayList<String> image_name;

    public NoScrollGridAdapter_sgtz(Context ctx, ArrayList<String> imageUrls, ArrayList<String> image_name){
        this.ctx = ctx;
        this.imageUrls = imageUrls;
        this.image_name = image_name;
    }

    @Override
    public int getCount() {
        if(imageUrls != null)
            return imageUrls.size();
        return 0;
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
        // A new cell is inflated on every call, so the hidden play overlay and the image set below
        // never carry over from another row.
        View item = View.inflate(ctx, R.layout.item_gridview_wj, null);
        ImageView imageView = (ImageView)item.findViewById(R.id.item_gridview_wj_iv_image);
        TextView textView = (TextView)item.findViewById(R.id.item_gridview_wj_image_name);
        ImageView iv_image_bofang = (ImageView)item.findViewById(R.id.iv_image_video_bofang);
        iv_image_bofang.setVisibility(View.GONE);
        final String url= imageUrls.get(position);
        // The label shows the raw path, not a display name.
        textView.setText(url);

        if(Util.Image(url)){
            // Built again for each image cell. RGB_565 uses half the memory per pixel of the
            // default ARGB_8888.
            DisplayImageOptions options =new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Appends the resize query so the server returns a fixed 100x100 thumbnail rather than
            // the full image.
            ImageLoader.getInstance().displayImage(
                    "https://oss.files.example/" + imageUrls.get(position)+"?x-oss-process=image/resize,m_fixed,h_100,w_100",
                    imageView, options);

        }else{
            // Any non-image entry, whatever its type, gets the same drawable.
            imageView.setImageResource(R.drawable.fragment_data_list_item_nodata);
        }



        return item;
    }
}
