package com.example.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of a context.
 */
public class DensityUtils {

    /**
     * dp times the display density, rounded to the nearest pixel (400 dp on a 2.0 screen is 800).
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
