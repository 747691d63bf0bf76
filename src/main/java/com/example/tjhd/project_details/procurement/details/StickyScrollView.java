package com.example.tjhd.project_details.procurement.details;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that reports its scroll position and keeps its "sticky" views in sight: a view
 * tagged "sticky" (android:tag) that has scrolled above the sticky top (setStickTop, in pixels
 * from the view's top, for example under a title bar) is drawn there instead, until the next
 * sticky view reaches it.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";

    private OnScrollChangedListener mListener;
    private int mStickTop;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.mListener = listener;
    }

    public void setStickTop(int stickTop) {
        this.mStickTop = stickTop;
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View stuck = null;
        // The sticky line in content coordinates. E.g. scrolled 300 with a sticky top of 120,
        // views whose top is above 420 have passed it.
        int line = getScrollY() + mStickTop;
        for (View sticky : stickyViews()) {
            // stickyViews lists views in tree order, so the last one above the line wins until the
            // next one passes it.
            if (topInContent(sticky) < line) {
                stuck = sticky;
            }
        }
        if (stuck != null) {
            canvas.save();
            // Drawn over the content after super. The canvas here is already shifted by the
            // scroll, so drawing at the line puts the view mStickTop below the visible top.
            canvas.translate(stuck.getLeft(), line);
            stuck.draw(canvas);
            canvas.restore();
        }
    }

    private List<View> stickyViews() {
        List<View> found = new ArrayList<>();
        if (getChildCount() > 0) {
            collect(getChildAt(0), found);
        }
        return found;
    }

    private static void collect(View view, List<View> found) {
        // A tagged view is not searched inside, so a sticky view nested in another sticky view is
        // never found.
        if (STICKY_TAG.equals(view.getTag())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** The view's top within the scrolled content. */
    private int topInContent(View view) {
        int top = 0;
        View v = view;
        // Adds each parent's top up to this view; the scroll of this view is left out, which gives
        // content coordinates.
        while (v != null && v != this) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return top;
    }
}
