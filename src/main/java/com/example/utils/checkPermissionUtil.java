package com.example.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks before picking media, recording video or saving files. Each returns true when
 * a permission is still missing: it has then asked for it and the caller stops; false means the
 * caller may go on.
 */
public class checkPermissionUtil {
    private static final int REQUEST_CODE = 10086;

    /** Reading pictures and videos for the picker. */
    public static boolean checkSelfPermissionImagePicker(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            return request(activity, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        }
        return request(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Camera and microphone for recording a video. */
    public static boolean checkSelfPermissionVideo(Activity activity) {
        return request(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Writing downloads to shared storage; from Android 10 on no permission is needed for that. */
    public static boolean checkSelfPermissionStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) return false;
        return request(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean request(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) return false;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return true;
    }
}
