/*
 * A ScrollView that decides once per gesture whether a vertical drag stays inside it or goes back
 * up to an ancestor. On ACTION_DOWN it records the raw Y, checks whether the content is already
 * scrolled to the bottom, and asks the parent not to intercept. On the first move past the touch
 * slop, an upward finger drag that began at the bottom switches to drag-layout mode and lets the
 * parent intercept again. Any other move keeps the gesture here. In drag-layout mode onTouchEvent
 * returns false, so this view stops consuming the rest of the gesture.
 */
package com.example.tjhd.change_order.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 自定义longscrollview
 */
public class CustScrollView extends ScrollView {
    private static final int TOUCH_IDLE = 0;
    private static final int TOUCH_INNER_CONSIME = 1;
    private static final int TOUCH_DRAG_LAYOUT = 2;

    /**
     * The constructor replaces this default with the device's scaled touch slop.
     */
    private int mTouchSlop= 4;
    private float downY;
    private int scrollMode;
    /**
     * Sampled only on ACTION_DOWN, so reaching the bottom partway through a gesture does not
     * switch modes until the next touch.
     */
    boolean isAtBottom;

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A clickable child consumes ACTION_DOWN, so later moves keep passing through
        // onInterceptTouchEvent even when the content is short. The layout must supply a child, or
        // getChildAt(0) returns null here.
        getChildAt(0).setClickable(true);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            isAtBottom = isAtBottom();
            scrollMode = TOUCH_IDLE;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(scrollMode == TOUCH_IDLE) {
                // Positive means the finger moved up. For example, down at 800 and move at 770
                // gives 30; past the slop at the bottom, that enters drag mode.
                float oY = downY - ev.getRawY();
                if (Math.abs(oY) > mTouchSlop) {
                    if(oY > 0 && isAtBottom) {
                        scrollMode = TOUCH_DRAG_LAYOUT;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    } else {
                        scrollMode = TOUCH_INNER_CONSIME;
                    }
                }
            }
        }

        // Once scrollMode leaves TOUCH_IDLE, the choice is fixed and later moves only take the
        // normal ScrollView path.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollMode == TOUCH_DRAG_LAYOUT) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }


    private boolean isAtBottom() {
        //已滚动到内容底部（容差2像素）
        return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;
    }
}
