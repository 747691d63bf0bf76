/*
 * Pull-to-refresh layout that stops claiming a gesture once the finger has moved sideways past the
 * touch slop, so horizontally scrolling children keep receiving it.
 */
package com.example.tjhd.project_details.starts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mPrevX;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled slop in pixels: the distance a move must exceed before it counts as a
        // drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start X of the gesture, compared against on each later move.
                mPrevX = MotionEvent.obtain(ev).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = ev.getX();
                final float xDiff = Math.abs(eventX - mPrevX);

                // X方向上的移动大于设定的最小值：动画控件的移动不响应
                if (xDiff > mTouchSlop) {
                    // Returning false leaves the gesture to the child; moves within the slop and
                    // all other actions fall through to the normal refresh interception.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
