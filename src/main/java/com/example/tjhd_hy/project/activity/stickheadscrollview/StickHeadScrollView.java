/*
 * Scrolls itself ahead of a nested scrolling child, so a header can scroll out of view before the
 * child takes over. resetHeight sizes the content view, once, to this view's height minus the
 * header's height. For a vertical scroll, the parent gets the first chance; then this view takes
 * the movement while it can still scroll down within its own range, or scroll up while the child
 * is at its top. Flings are kept until this view reaches its maximum scroll.
 */
package com.example.tjhd_hy.project.activity.stickheadscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class StickHeadScrollView extends NestedScrollView {

    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetHeight(final View headView, final View nestedContent) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is set once: for a
                // 1000 px view and a 300 px header, the content becomes 700 px.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = nestedContent.getLayoutParams();
                //底部的高度等于滑动区域的高度减去头部的高度
                layoutParams.height = getHeight() - headView.getHeight();
                nestedContent.requestLayout();
            }
        });
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The maximum scroll is the first child's height minus this view's height; for example,
        // 1700 - 1000 gives 700.
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            //外层容器没有消费时，由自己处理滑动
            //可以向下滑动的标志
            boolean canScrollDow = dy > 0
                    && getScrollY() < getChildAt(0).getHeight() - getHeight();
            //可以向上滑动的标志
            boolean canScrollUp = dy < 0
                    && getScrollY() > 0
                    && !ViewCompat.canScrollVertically(target, -1);

            // Setting consumed[1] to dy reports the whole movement as used, so the nested child
            // does not also scroll.
            if (canScrollDow || canScrollUp) {
                //处理手指向上滑动 向下滑动的情况
                scrollBy(0, dy);
                // 记录移动的距离
                consumed[1] = dy;
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // At or beyond the maximum scroll it returns false, which leaves the fling to the nested
        // child.
        if (getScrollY() >= getChildAt(0).getHeight() - getHeight()) {
            return false;
        } else {
            //处理快速滑动的情况
            fling((int) velocityY);
            return true;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        //只处理垂直滑动的情况
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

}
