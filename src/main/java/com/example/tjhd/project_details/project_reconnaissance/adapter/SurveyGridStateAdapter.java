/*
 * Shows a read-only grid of attachment URLs with their file names. Images get a resized server
 * thumbnail, videos get a play badge and other file types get a fixed icon. Tapping a tile opens
 * an image pager over the image URLs only, a video player for MP4s, or a file loader for anything
 * else. The type string only changes the tile background. Static helpers grab a video frame and
 * save or look up frames under FILE_PATH.
 */
package com.example.tjhd.project_details.project_reconnaissance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.Util;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SurveyGridStateAdapter extends BaseAdapter {
    private Context ctx;
    private ArrayList<String> imageUrls;
    private ArrayList<String> image_name;
    private Activity mActivity;
    public static final String FILE_PATH = Util.getInnerSDCardPath() + "/唐吉诃德/";
    /**
     * Empty gives the default white background; any other value, set through the second
     * constructor, selects the grey background.
     */
    private String type = "";
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);

    public SurveyGridStateAdapter(Context context, ArrayList<String> datas, ArrayList<String> image_name, Activity mActivity) {
        this.ctx = context;
        this.imageUrls = datas;
        this.image_name = image_name;
        this.mActivity = mActivity;
    }

    public SurveyGridStateAdapter(Context context, ArrayList<String> datas, ArrayList<String> image_name, Activity mActivity, String type) {
        this.ctx = context;
        this.imageUrls = datas;
        this.image_name = image_name;
        this.mActivity = mActivity;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null URL list shows an empty grid.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call and ignores convertView, so no state from another
        // tile carries over.
        convertView = View.inflate(ctx, R.layout.item_gridview_wj, null);

        final ImageView image = (ImageView) convertView.findViewById(R.id.item_gridview_wj_iv_image);
        final TextView tvname = convertView.findViewById(R.id.item_gridview_wj_image_name);
        final ImageView mVideo_bofang = convertView.findViewById(R.id.iv_image_video_bofang);
        LinearLayout item_gridview_wj_linear = convertView.findViewById(R.id.item_gridview_wj_linear);

        if (type.equals("")) {
            // 默认背景色为"白色"
            item_gridview_wj_linear.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {//指定类型时背景色为"#F4F4F4"
            item_gridview_wj_linear.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }


        final String url = imageUrls.get(position);
        String name = "";
        mVideo_bofang.setVisibility(View.GONE);
        // Image tiles hide the name with INVISIBLE, which keeps its space. Other tiles show the
        // matching entry of image_name, or an empty name when that list is null or shorter.
        if (Util.Image(url)) {
            tvname.setVisibility(View.INVISIBLE);
        } else {
            try {
                name = image_name.get(position);
            } catch (Exception e) {
                // 缺少文件名时显示空名称
            }
            tvname.setText(name);
            tvname.setVisibility(View.VISIBLE);
        }
        final String itemName = name;
        if (Util.Image(url)) {
            // Appends an image-processing query that asks the server for a fixed 100 by 100
            // thumbnail instead of the full image.
            Glide.with(ctx).load(url + "?x-oss-process=image/resize,m_fixed,h_100,w_100").apply(mOptions).into(image);
        } else if (Util.Dwg(url)) {
            Glide.with(ctx).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(image);
        } else if (Util.Excel(url)) {
            Glide.with(ctx).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(image);
        } else if (Util.MP4(url)) {
            Glide.with(ctx).load(url).apply(mOptions).into(image);
            mVideo_bofang.setVisibility(View.VISIBLE);
        } else if (Util.Ppt(url)) {
            Glide.with(ctx).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(image);
        } else if (Util.Txt(url)) {
            Glide.with(ctx).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(image);
        } else {
            Glide.with(ctx).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(image);
        }
        item_gridview_wj_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Util.Image(url)) {
                    // Builds the pager list from image URLs only and finds the clicked URL's index
                    // in it. For example, with a.jpg, b.pdf and c.jpg, tapping c.jpg gives the
                    // list a.jpg, c.jpg and index 1. When URLs repeat, the last match wins.
                    int j = 0;
                    ArrayList<String> imgPath = new ArrayList<>();
                    for (int i = 0; i < imageUrls.size(); i++) {
                        if (Util.Image(imageUrls.get(i))) {
                            if (url.equals(imageUrls.get(i))) {
                                j = imgPath.size();
                            }
                            imgPath.add(imageUrls.get(i));
                        }
                    }
                    imageBrower(j, imgPath);
                } else if (Util.MP4(url)) {
                    Intent intent = new Intent(ctx, LocalVideoActivity.class);
                    Log.e("fdfdfdf", url);
                    intent.putExtra("path", url);
                    ctx.startActivity(intent);
                } else {
                    // Casts ctx to Activity, so the adapter must be built with an Activity context
                    // whenever tiles that are neither images nor videos can be tapped.
                    PictureVideoFilesLoadingUtil.FileLoading((Activity) ctx, url, itemName);
                }
            }
        });
        return convertView;
    }

    /**
     * Opens the image pager at the given position within urls, passed as the image_urls and
     * image_index extras.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(ctx, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        ctx.startActivity(intent);
    }

    /*获取本地保存的截图*/
    public static File getBitmapFromLocal(String name) {
        // Returns the named file under FILE_PATH if it exists, otherwise null.
        try {
            File file = new File(FILE_PATH, name);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 视频截图
     */
    public static Bitmap getNetVideoBitmap(String name, String videoUrl) {
        // Reads one frame from videoUrl with no extra headers, stores it with saveBitmapToLocal
        // under name and returns it. The result is null if the data source is rejected with
        // IllegalArgumentException, and the retriever is released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据Url获取网络图片
            retriever.setDataSource(videoUrl, new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        //保存图片到本地
        saveBitmapToLocal(name, bitmap);
        return bitmap;
    }

    /**
     * 保存截图
     */
    public static void saveBitmapToLocal(String name, Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 100 to FILE_PATH/name, creating missing folders
        // first. Any exception, a null bitmap included, is printed and swallowed.
        try {
            File file = new File(FILE_PATH, name);
            File dir = file.getParentFile();
            if (!dir.exists())
                dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
