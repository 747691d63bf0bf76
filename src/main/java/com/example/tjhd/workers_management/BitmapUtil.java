package com.example.tjhd.workers_management;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.example.utils.ScreenLongBitmapHelper;

/** The invitation card as a picture in the gallery. */
public class BitmapUtil {
    /** What saveToGallery answers when the picture was saved. */
    public static final int SAVED = 200;
    /**
     * Any save that did not succeed; compare with SAVED rather than testing for 500.
     */
    public static final int FAILED = 500;

    private BitmapUtil() {
    }

    /** The view as drawn now, on white. */
    public static Bitmap createBitmapByView(View view, Context context) {
        return ScreenLongBitmapHelper.getInstance().screenshotView(view);
    }

    /** SAVED (200) when the picture went into the gallery, FAILED otherwise. */
    public static int saveToGallery(Bitmap bitmap, Context context) {
        // The gallery insert counts as saved exactly when insertImage returns non-null.
        return ScreenLongBitmapHelper.insertImage(context, bitmap, "invite_workers") != null ? SAVED : FAILED;
    }
}
