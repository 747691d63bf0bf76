package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览，放大，缩小，保存
 */
public class ShowImageActivity extends BaseActivity implements BaseInterface {

    private ImageView imageView;//网络图片
    private ProgressBar mProgressBar;//加载蒙层
    private PhotoViewAttacher mAttacher;//图片缩放插件
    private ImageView mImageview;//下载按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.activity_show_image_imageview);//网络图片
        mProgressBar = findViewById(R.id.activity_show_image_loading);//加载蒙层
        mImageview = findViewById(R.id.activity_show_image_xz);//下载按钮

        // The attacher wraps imageView before loading starts, because onLoadingComplete calls
        // update on it to rescale for the new drawable.
        mAttacher = new PhotoViewAttacher(imageView);//图片缩放插件
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });

    }


    @Override
    public void initData() {
        String url = ApiManager.onServer(act.getIntent().getStringExtra("url"));
        // substring(0, 4) requires the resolved URL to have at least four characters; "https" URLs
        // also match the "http" prefix.
        if (url.substring(0, 4).equals("http")) {
            mImageview.setVisibility(View.VISIBLE);
        } else {
            url = "file://" + url;
            mImageview.setVisibility(View.GONE);
        }


        // The image is cached on disk only, not in memory. RGB_565 uses 2 bytes per pixel instead
        // of the 4 of ARGB_8888, and IN_SAMPLE_INT downsamples by an integer factor to limit
        // memory use.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        //配置完成
        ImageLoader.getInstance().displayImage(url, imageView, options, //显示图片设置
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        String message = null;
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "下载错误";
                                break;
                            case DECODING_ERROR:
                                message = "图片无法显示";
                                break;
                            case NETWORK_DENIED:
                                message = "网络有问题，无法下载";
                                break;
                            case OUT_OF_MEMORY:
                                message = "图片太大无法显示";
                                break;
                            case UNKNOWN:
                                message = "网络差";
                                break;
                        }
                        // Whatever the failure type, the progress bar is hidden after the toast.
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mProgressBar.setVisibility(View.GONE);
                        mAttacher.update();
                    }
                });


        // A copy is needed because url may be reassigned above, and the click listener can only
        // capture an effectively final variable.
        String finalUrl = url;
        mImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存XZ图片到本地
                Util.showdialog(act, "下载中...");
                OkHttpUtils.get()
                        .url(finalUrl)
                        .build()
                        .execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed download only closes the progress dialog; no message is
                                // shown.
                                Util.dialog_dismiss();
                            }

                            @Override
                            public void onResponse(Bitmap response, int id) {
                                //生成随机数
                                Double random = Math.random() * 1000;
                                int number = random.intValue();
                                saveImage(response, "" + number);
                            }
                        });
            }
        });

    }

    /**
     * Writes bmp to DCIM/Camera/<filename>.jpg on the inner storage path from Util, closes the
     * stream, then registers the image with the gallery and closes the "下载中..." dialog opened by
     * the download click.
     */
    public void saveImage(Bitmap bmp, String filename) {
        FileOutputStream out = null;
        String sdcard = Util.getInnerSDCardPath() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                + File.separator;
        File file = null;
        String filePath = null;
        try {
            file = new File(sdcard, filename + ".jpg");
            filePath = file.toString();
            out = new FileOutputStream(filePath);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            // The stream is closed whether or not compress succeeded.
            try {
                if (out != null) {
                    out.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // insertImage adds the bitmap to MediaStore, and the scan broadcast asks the media scanner
        // to index the written file.
        MediaStore.Images.Media.insertImage(act.getContentResolver(), bmp, filePath, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        act.sendBroadcast(intent);
        Util.dialog_dismiss();
        Util.showToast(act, "图片保存成功");
    }

    @Override
    protected void onDestroy() {
        // The memory cache is cleared on exit, and the attacher's listeners and references are
        // released after super.onDestroy.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
        mAttacher.cleanup();
    }

    @Override
    public void initViewOper() {

    }
}
