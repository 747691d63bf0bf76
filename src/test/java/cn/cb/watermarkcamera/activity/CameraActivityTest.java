package cn.cb.watermarkcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import cn.cb.watermarkcamera.R;
import cn.cb.watermarkcamera.widget.Watermark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The watermark camera as watermark_data opens it: a photo of the preview with the watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    private static CameraActivity open(File out) {
        Bitmap mark = Watermark.getStyle1("09:30", "2024.05.01 星期三", "上海市", "张三", RuntimeEnvironment.getApplication());
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        camera.putExtra("bitmap", Watermark.bitmap2ByteArr(mark));
        camera.putExtra("gravity", 80);
        camera.putExtra("outPath", out.getAbsolutePath());
        camera.putExtra("resolution", 720);
        camera.putExtra("requestCode", 1);
        return Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
    }

    /** A grey NV21 frame of the preview size. */
    private static void feedFrame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void photoOfThePreviewGetsTheWatermarkAndIsHandedBack() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim");
        CameraActivity activity = open(out);
        Camera camera = activity.getCameraSurfaceView().getCamera();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(320, 240);
        camera.setParameters(params);

        activity.findViewById(R.id.iv_record).performClick();
        assertEquals("拍照失败，请重试", ShadowToast.getTextOfLatestToast());

        feedFrame(camera);
        activity.findViewById(R.id.iv_record).performClick();
        Bitmap photo = activity.getPhotoBitmap();
        assertEquals(720, photo.getWidth());
        assertEquals(540, photo.getHeight());
        int top = photo.getPixel(360, 10);
        int bottom = photo.getPixel(20, 540 - 40);
        assertNotEquals("the watermark's dark card is drawn at the bottom", top, bottom);
        assertTrue(Color.red(bottom) < Color.red(top));

        activity.findViewById(R.id.camera_btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        File file = new File(result.getStringExtra("fileOutPath"));
        assertEquals("jpg", result.getStringExtra("fileOutType"));
        assertEquals(file.getName(), result.getStringExtra("fileOutName"));
        assertEquals(out, file.getParentFile());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        assertEquals(720, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }
}
