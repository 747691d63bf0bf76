package com.example.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.tjhd.R;

import java.lang.ref.WeakReference;

/**
 * A banner at the top of the screen that says why a permission is asked for, shown while the
 * system asks and taken away when the answer comes. One banner at a time.
 */
public class TopWindowUtils {
    private static WeakReference<View> sBanner;

    /**
     * Shows the banner with a title and text over the activity's content; a banner still showing
     * is replaced.
     */
    public static void show(Activity activity, String title, String content) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View banner = activity.getLayoutInflater().inflate(R.layout.top_window_shared, decor, false);
        ((TextView) banner.findViewById(R.id.top_window_shared_title)).setText(title);
        ((TextView) banner.findViewById(R.id.top_window_shared_content)).setText(content);
        decor.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sBanner = new WeakReference<>(banner);
    }

    /**
     * Takes the banner away, if one is showing.
     */
    public static void dismiss() {
        View banner = sBanner == null ? null : sBanner.get();
        sBanner = null;
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
