/*
 * Static helpers for screen geometry and for turning a view into a saved image.
 * generateImageFromView lays out a view that is not attached to any window at a fixed size and
 * snapshots its drawing cache. saveImageToGallery writes a bitmap as a JPEG into a fixed folder
 * under the storage path. The height helpers read platform or theme values and fall back to the
 * app's own dimens when those are absent.
 */
package com.example.tjhd.watermark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.example.base.Util;
import com.example.tjhd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapUtils {
    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the app's
        // default dimen is used instead.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : context.getResources().getDimensionPixelSize(R.dimen.default_status_bar_height);
    }

    /**
     * 获取屏幕分辨率
     */
    public static DisplayMetrics getWindowDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 获取actionbar高度
     */
    public static int getActionBarHeight(Context context) {
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray values = context.getTheme().obtainStyledAttributes(attrs);
        // A theme without actionBarSize yields the default 0 here, which the return line replaces
        // with the app's dimen.
        int actionBarHeight = values.getDimensionPixelSize(0, 0);
        // recycle returns the TypedArray to its pool, so it must come after the value has been
        // read.
        values.recycle();
        return actionBarHeight > 0 ? actionBarHeight : context.getResources().getDimensionPixelSize(R.dimen.default_action_bar_height);
    }

    public static Bitmap generateImageFromView(View view, int width, int height) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // EXACTLY specs force the given size, and both measure and layout must run before the
        // cache is read, because an inflated view that was never attached has no size of its own.
        int measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(measureWidth, measureHeight);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // The bitmap is created before the cache is destroyed, because destroyDrawingCache
        // releases the cached bitmap.
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 保存图片
     */
    public static File saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Util.getInnerSDCardPath();
        // Names come from the current time in milliseconds, so two saves in the same millisecond
        // would write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(storePath + "/星河工坊/", fileName);
        file.getParentFile().mkdirs();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The File is returned even when writing failed, because IOExceptions are only printed.
        return file;
    }
}
