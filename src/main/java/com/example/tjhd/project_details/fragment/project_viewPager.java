/*
 * A ViewPager whose finger swiping can be switched off with setNoScroll(true), while
 * setCurrentItem still changes the page from code.
 */
package com.example.tjhd.project_details.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (setNoScroll(true)); setCurrentItem still works.
 */
public class project_viewPager extends ViewPager {
    private boolean noScroll = false;

    public project_viewPager(Context context) {
        super(context);
    }

    public project_viewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, the short circuit never calls super, so no drag starts and the touch
        // is not consumed; onInterceptTouchEvent does the same, so child views still get their
        // touches.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
