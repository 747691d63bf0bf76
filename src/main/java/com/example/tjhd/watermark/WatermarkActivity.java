/*
 * Takes a photo with the system camera and turns it into a composed image. The button launches
 * ACTION_IMAGE_CAPTURE, and onActivityResult takes the returned bitmap from the "data" extra.
 * saveCoverImage places that bitmap in an inflated layout, renders the layout at full screen size,
 * saves it to the gallery folder and shows the result. initView must run before initViewOper,
 * because the click listener is set on the button that initView looks up.
 */
package com.example.tjhd.watermark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WatermarkActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code that onActivityResult compares against to pick out the camera result.
     */
    private int CASE_CAMERA = 111;

    private Button mButton;//拍照
    private ImageView mImage;
    private String date;
    private float times = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mButton = findViewById(R.id.activity_watermark_button);
        mImage = findViewById(R.id.activity_watermark_image);
    }

    @Override
    public void initData() {
        // E adds the weekday name in the device's default locale after the year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E ");
        date = sdf.format(new Date(new Date().getTime()));
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CASE_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == CASE_CAMERA) {
                    // Without EXTRA_OUTPUT the camera app returns a small bitmap in the "data"
                    // extra; a null intent or null extras throws here and is caught below.
                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    saveCoverImage(bitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将指定的view和图片进行拼接
     */
    private void saveCoverImage(Bitmap bitmap) {

        // Inflated with no parent, so the view has no size until generateImageFromView measures it
        // and lays it out at the screen's pixel size.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_watermark_view, null, false);
        ImageView mImage1 = view.findViewById(R.id.activity_watermark_view_image1);
        mImage1.setImageBitmap(bitmap);

        DisplayMetrics dm = SaveBitmapUtils.getWindowDisplayMetrics(this);
        Bitmap bmp = SaveBitmapUtils.generateImageFromView(view, dm.widthPixels, dm.heightPixels);
        SaveBitmapUtils.saveImageToGallery(act, bmp);

        mImage.setImageBitmap(bmp);
    }


    /**
     * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
