package com.example.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.Util;

import java.io.IOException;
import java.io.OutputStream;

/** Pictures of a whole view (also the part scrolled out of sight), saved to the gallery. */
public class ScreenLongBitmapHelper {
    private static final ScreenLongBitmapHelper INSTANCE = new ScreenLongBitmapHelper();

    private ScreenLongBitmapHelper() {
    }

    public static ScreenLongBitmapHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Draws the view at its full content height (for a scrolling container, the height of its
     * child) on white.
     */
    public Bitmap screenshotView(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = view.getHeight();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1) {
            height = Math.max(height, ((ViewGroup) view).getChildAt(0).getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Saves the picture as name_time.jpg in the gallery's Pictures and says whether it worked. */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) {
        Uri uri = insertImage(context, bitmap, name);
        Util.showToast(context, uri != null ? "图片已保存到相册" : "保存失败");
        return uri;
    }

    /** Writes the picture as name_time.jpg into the gallery's Pictures; null when it failed. */
    public static Uri insertImage(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        String file = name + "_" + System.currentTimeMillis() + ".jpg";
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        VideoGalleryUtil.putGalleryLocation(values, Environment.DIRECTORY_PICTURES, file);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return uri;
            }
        } catch (IOException ignored) {
            // removed below
        }
        context.getContentResolver().delete(uri, null, null);
        return null;
    }
}
