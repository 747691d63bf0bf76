/*
 * A ViewGroup whose first child can be dragged vertically through a ViewDragHelper. The helper's
 * clamp lets the child move up but not below top 0, and only a third of each finger movement is
 * applied. When the finger is released, a fast upward fling, or a pull more than 100 px above rest
 * that started at rest, notifies the ShowNextPageNotifier. In every case the child then slides
 * back to top 0, animated frame by frame through computeScroll. The layout intercepts only when a
 * GestureDetector sees a mostly vertical scroll and the drag helper also wants the gesture.
 */
package com.example.tjhd.change_order.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 滑动组件
 */
public class DragLayout extends ViewGroup {
    /**
     * Velocity in pixels per second. A negative yvel means an upward fling.
     */
    private static final int VEL_THRESHOLD = 100;
    private static final  int DISTANCE_THRESHOLD = 100;

    /**
     * A sensitivity of 10.0 shrinks the helper's touch slop to a tenth of the system value, so
     * drags are captured almost at once.
     */
    private ViewDragHelper    mDragHelper = ViewDragHelper.create(this, 10.0f, new DragHelperCallback());
    private View mView;
    private int viewHeight;
    /**
     * The child's top at ACTION_DOWN, used on release to tell a drag that began at rest (0) from
     * other starting points.
     */
    private int downTop1;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        gestureDetector = new GestureDetectorCompat(context, new YScrollDetector());
    }

    @Override
    protected void onFinishInflate() {
        // Only this first child is measured into place by onLayout; any other children are never
        // laid out.
        mView = getChildAt(0);
    }

    @Override
    public void computeScroll() {
        // Each call advances one frame of smoothSlideViewTo, and the layout reposts itself until
        // settling ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * For example, yvel -150 triggers; so does a release at top -120 after starting at 0. A
     * release at -80 with a slow fling does not.
     */
    private void animTopOrBottom(View child, float yvel) {
        if (child == mView) {
            boolean triggerDrag = false;
            if (yvel < -VEL_THRESHOLD) {
                triggerDrag = true;
            }else if (downTop1 == 0 && mView.getTop() < -DISTANCE_THRESHOLD) {
                triggerDrag = true;
            }

            if (triggerDrag && nextPageListener != null) {
                //触发拖动到页面底部事件
                nextPageListener.onDragNext();
            }
        }
        else {
            boolean triggerDrag = false;
            if (yvel > VEL_THRESHOLD) {
                triggerDrag = true;
            }else if (downTop1 == -viewHeight) {
                if (child.getTop() > -viewHeight + DISTANCE_THRESHOLD) {
                    triggerDrag = true;
                }
            }

        }

        // Whatever the outcome, the child is sent back to (0,0). Posting invalidation keeps
        // computeScroll running the slide.
        if (mDragHelper.smoothSlideViewTo(child, 0, 0)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is skipped only while the child straddles the top edge, partly pulled up.
        if (mView.getBottom() > 0 && mView.getTop() < 0) {
            return false; //子view已经有预览的效果，可以自由拖动
        } else {
            //scale方向和拖动滑动冲突了，需要手动控制
            boolean scrollIntercept = gestureDetector.onTouchEvent(ev);
            boolean dragInterept = false;
            try {
                dragInterept = mDragHelper.shouldInterceptTouchEvent(ev);
            } catch (Exception ex) {
            }

            // The helper also gets the down event here, so it has the initial touch state before
            // onTouchEvent takes over.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDragHelper.processTouchEvent(ev);
                downTop1 = mView.getTop();
            }

            // Both checks must agree. A horizontal swipe, or a gesture the helper will not
            // capture, stays with the child.
            return dragInterept && scrollIntercept;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Consuming every event lets the helper see the whole gesture through to release.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At rest the child fills the bounds and viewHeight is recorded. Otherwise the dragged
        // position is kept, so a relayout mid-drag does not snap it back.
        if (mView.getTop() == 0) {
            mView.layout(l, -0, r, b - t);
            viewHeight = mView.getMeasuredHeight();
        } else {
            //child没有到初始位置，只根据child的高度进行绘制
            mView.layout(l, mView.getTop(), r, mView.getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout always takes the full size of its specs, whatever size its children want.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize = resolveSizeAndState(maxWidth, widthMeasureSpec, 0);
        int heightSize = resolveSizeAndState(maxHeight, heightMeasureSpec, 0);
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * 需要外部的activity操作跳转
     */
    public interface ShowNextPageNotifier {
        /**
         * Called on release when the upward drag thresholds are met.
         */
        void onDragNext();
    }
    private ShowNextPageNotifier nextPageListener;
    public void setNextPageListener(ShowNextPageNotifier listener) {
        this.nextPageListener = listener;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            animTopOrBottom(releasedChild, yvel);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            //衰减
            if (child == mView && top > 0) {
                top = 0;
            }
            int delta = top - child.getTop();
            delta /= 3;
            top = child.getTop() + delta;

            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range is what lets the helper pass its slop check and capture vertical
            // drags.
            return 1;
        }
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The detector returns this value for move events, so only steeper-than-horizontal
            // scrolls allow interception.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
