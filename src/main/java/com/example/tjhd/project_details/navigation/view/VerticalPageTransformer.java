/*
 * Page transformer that keeps a page fully shown while it is at or left of the current position
 * and fades it out as it moves toward position 1. Pages outside [-1, 1] are hidden with alpha 0
 * and GONE.
 */
package com.example.tjhd.project_details.navigation.view;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class VerticalPageTransformer implements ViewPager2.PageTransformer {
    /**
     * At 1.0 the scale formula below always yields 1, so pages are never resized.
     */
    private static final float MIN_SCALE = 1.0f;
    private final int offsetPx;

    public VerticalPageTransformer(int _offsetPx) {
        this.offsetPx = _offsetPx;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageHeight = page.getHeight();
        // A position of -1 or less means the page is a full page or more before the current one.
        if (position < -1) {  //[-Infinity,-1)——this page is off-screen
            page.setAlpha(0f);  //当前视图的透明度
            page.setVisibility(View.GONE);
        } else if (position <= 0) { //[-1,0]
            page.setAlpha(1f);
            page.setTranslationY(0f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setVisibility(View.VISIBLE);
        } else if (position <= 1) {  //(0,1]——fade the page out
            // Alpha falls linearly, so position 0.25 gives 0.75 and position 1 gives 0.
            float verticalAlpha = 1.f - position;
            Log.e("devtag111", verticalAlpha + "");
            page.setAlpha(verticalAlpha);
            // Moves the page back against its own offset while it fades. For position 0.25 and
            // height 800 px, the translation is -200 px.
            page.setTranslationY(-position * pageHeight);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Alpha reaches exactly 0 only at position 1, where the page is also removed from
            // layout.
            if (verticalAlpha == 0) {
                page.setVisibility(View.GONE);
            } else {
                page.setVisibility(View.VISIBLE);
            }
        } else { //(1,+Infinity]——this page is off-screen
            page.setAlpha(0f);
            page.setVisibility(View.GONE);
        }
    }
}
