/*
 * Shows a grid of attachment cells, each keyed by a relative storage path in imageUrls, and routes
 * taps by file type. getView builds every cell fresh. The Util predicates on the path pick both
 * the thumbnail (a server-resized image, a video preview or a fixed type icon) and the tap action
 * (the image pager over all image entries, the video player, or the generic file loader). The
 * static helpers keep a local file cache under FILE_PATH: getBitmapFromLocal looks a file up, and
 * getNetVideoBitmap grabs a video frame and stores it through saveBitmapToLocal.
 */
package com.example.tjhd.progress_fill.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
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

public class Image_File_GridAdapter extends BaseAdapter{

    private Context ctx;

    private ArrayList<String> imageUrls;

    /**
     * An empty string gives a white cell background and any other value gives grey; the
     * four-argument constructor leaves it empty.
     */
    private String type="";

    /**
     * Indexed in parallel with imageUrls and read only for non-image entries; a shorter list is
     * tolerated in getView.
     */
    private ArrayList<String> image_name;
    /**
     * Evaluated once, when the class loads, and shared by the static cache helpers.
     */
    public static final String FILE_PATH = Util.getInnerSDCardPath() +"/ExampleApp/";
    /**
     * Shared by every Glide load in getView: centre-cropped, unanimated, RGB_565 (2 bytes per
     * pixel instead of 4), with a placeholder while loading and an error drawable on failure.
     */
    private RequestOptions mOptions= new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default).error(R.drawable.icon_image_error);

    /**
     * Needed only for non-image, non-video taps, which hand it to
     * PictureVideoFilesLoadingUtil.FileLoading.
     */
    private Activity mActivity;


    public Image_File_GridAdapter(Context ctx, ArrayList<String> imageUrls, ArrayList<String> image_name, Activity activity){
        this.ctx = ctx;
        this.imageUrls = imageUrls;
        this.image_name = image_name;
        this.mActivity=activity;
    }
    public Image_File_GridAdapter(Context ctx, ArrayList<String> imageUrls, ArrayList<String> image_name, Activity activity,String type){
        this.ctx = ctx;
        this.imageUrls = imageUrls;
        this.image_name = image_name;
        this.mActivity=activity;
        this.type=type;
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
        // convertView is ignored, so every call inflates a new cell and none of the settings below
        // carry over from a recycled one.
        View item = View.inflate(ctx, R.layout.item_gridview_wj, null);
        ImageView imageView = (ImageView)item.findViewById(R.id.item_gridview_wj_iv_image);
        TextView textView = (TextView)item.findViewById(R.id.item_gridview_wj_image_name);
        ImageView iv_image_bofang = (ImageView)item.findViewById(R.id.iv_image_video_bofang);
        LinearLayout linearLayout=(LinearLayout)item.findViewById(R.id.item_gridview_wj_linear);

        final String url;
        if (type.equals("")){
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            linearLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }

        url= imageUrls.get(position);
        String name="";
        // The play overlay starts hidden and only the MP4 branch further down shows it.
        iv_image_bofang.setVisibility(View.GONE);
        if(Util.Image(url)){
            // INVISIBLE rather than GONE keeps the label's space, so image cells stay the same
            // height as labelled cells.
            textView.setVisibility(View.INVISIBLE);
        }else{
            // Catching Exception covers both a null image_name and a list shorter than imageUrls;
            // either leaves the label empty instead of failing the row.
            try {
                name=image_name.get(position);
            }catch (Exception e){

            }

            textView.setText(name);
            textView.setVisibility(View.VISIBLE);
        }
        // A final copy, because the anonymous click listener below can only capture effectively
        // final locals.
        final String finalName=name;


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects only the image entries and finds the tapped one's index within that
                // filtered list. Example: for [a.jpg, b.pdf, c.jpg], tapping c.jpg gives [a.jpg,
                // c.jpg] with selec 1. If the same path appears twice, the later match wins.
                if(Util.Image(url)){
                    ArrayList<String> imagesBrower = new ArrayList<String>();
                    int selec=0;
                    for(int i = 0; i<imageUrls.size(); i++) {
                        if(Util.Image(imageUrls.get(i))){
                            if (url.equals(imageUrls.get(i))) {
                                selec=imagesBrower.size();
                            }
                            imagesBrower.add("https://oss.files.example/"+imageUrls.get(i));
                        }
                    }
                    imageBrower(selec, imagesBrower);

                }else if(Util.MP4(url)){
                    Intent intent=new Intent(ctx,LocalVideoActivity.class);
                    intent.putExtra("path","https://oss.files.example/"+url);
                    ctx.startActivity(intent);
                }else{
                    // All other types go to the shared loader with the cell's display name.
                    PictureVideoFilesLoadingUtil.FileLoading(mActivity,"https://oss.files.example/"+url,finalName);
                }
            }
        });

        // The first matching predicate wins and anything unmatched gets the generic icon. Only
        // images request the resized 100x100 variant; videos load the full URL and also show the
        // play overlay.
        if(Util.Image(url)){
            Glide.with(ctx)
                    .load("https://oss.files.example/"+url+"?x-oss-process=image/resize,m_fixed,h_100,w_100")
                    .apply(mOptions)
                    .into(imageView);
        }else if(Util.Dwg(url)){
            Glide.with(ctx)
                    .load(R.drawable.fragment_data_list_item_dwg)
                    .apply(mOptions)
                    .into(imageView);
        }else if(Util.Excel(url)){
            Glide.with(ctx)
                    .load(R.drawable.fragment_data_list_item_excel)
                    .apply(mOptions)
                    .into(imageView);
        }else if(Util.MP4(url)){
            Glide.with(ctx)
                    .load("https://oss.files.example/"+url)
                    .apply(mOptions)
                    .into(imageView);
            iv_image_bofang.setVisibility(View.VISIBLE);

        }else if(Util.Ppt(url)){
            Glide.with(ctx)
                    .load(R.drawable.fragment_data_list_item_ppt)
                    .apply(mOptions)
                    .into(imageView);

        }else if(Util.Txt(url)){
            Glide.with(ctx)
                    .load(R.drawable.fragment_data_list_item_txt)
                    .apply(mOptions)
                    .into(imageView);
        }else{
            Glide.with(ctx)
                    .load(R.drawable.fragment_data_list_item_wz)
                    .apply(mOptions)
                    .into(imageView);
        }

        return item;
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Sends the filtered URL list and the starting index under the "image_urls" and
        // "image_index" extras.
        Intent intent = new Intent(ctx, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        ctx.startActivity(intent);
    }

    /**
     * 从SDCard读取某个目录下的文件，不存在返回null
     */
    public static File getBitmapFromLocal(String fileName){
        // Returns the file under FILE_PATH only if it already exists. A missing file and any
        // exception while building it both return null.
        File file=null;
        try{
            file=new File(FILE_PATH,fileName);
            if(file.exists()){
                return file;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取网络视频的第一帧
     *
     * @param netUrl
     *            网络视频地址
     * @return 第一帧图片，失败返回null
     */
    public static Bitmap getNetVideoBitmap(String fileName,String netUrl) {
        // The frame comes from getFrameAtTime() with no time argument, using an empty header map.
        // On IllegalArgumentException the bitmap stays null, and the retriever is released in
        // every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据url获取缩略图
            retriever.setDataSource(netUrl, new HashMap());
            // 获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        // Runs even when no frame was obtained: saveBitmapToLocal's catch absorbs the resulting
        // failure, so the caller simply gets null back.
        saveBitmapToLocal(fileName,bitmap);
        return bitmap;
    }
    /**
     * 保存bitmap到本地
     */
    public static void saveBitmapToLocal(String fileName,Bitmap bitmap){
        try{
            // Creating the parent directories first lets fileName include subfolders below
            // FILE_PATH.
            File file=new File(FILE_PATH,fileName);
            File filePic=file.getParentFile();
            if(!filePic.exists()){
                filePic.mkdirs();
            }
            // Writes JPEG at quality 100. Any failure, including a null bitmap, is printed and not
            // rethrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,new FileOutputStream(file));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
