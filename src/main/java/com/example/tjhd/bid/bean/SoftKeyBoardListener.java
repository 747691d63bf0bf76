package com.example.tjhd.bid.bean;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible height of the window
 * shrinks by more than 200 px the keyboard is taken as shown, when it grows back by as much as
 * hidden; the height passed is the change.
 */
public class SoftKeyBoardListener {
    /**
     * This is in raw pixels, not dp.
     */
    private static final int THRESHOLD = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onVisibleHeight(visibleHeight());
            }
        });
    }

    private int visibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /** Compares a new visible height with the last one and reports a keyboard change. */
    void onVisibleHeight(int height) {
        // The first layout only records the baseline; 0 means none has been recorded yet.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = height;
            return;
        }
        if (rootViewVisibleHeight == height) {
            return;
        }
        // Changes of 200 px or less are ignored and leave the baseline as it was, so they count
        // toward a later change. For example, 1800 → 1000 reports keyBoardShow(800) and makes 1000
        // the baseline; 1000 → 1800 then reports keyBoardHide(800).
        if (rootViewVisibleHeight - height > THRESHOLD) {
            // Changes before setListener still move the baseline but are not reported.
            if (listener != null) {
                listener.keyBoardShow(rootViewVisibleHeight - height);
            }
            rootViewVisibleHeight = height;
        } else if (height - rootViewVisibleHeight > THRESHOLD) {
            if (listener != null) {
                listener.keyBoardHide(height - rootViewVisibleHeight);
            }
            rootViewVisibleHeight = height;
        }
    }

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        listener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
