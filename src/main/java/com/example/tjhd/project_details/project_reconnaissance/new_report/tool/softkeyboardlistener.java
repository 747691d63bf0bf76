/*
 * Registers a global-layout listener on the activity's decor view and compares each visible frame
 * height with the last height it accepted. The first layout only records that baseline. A change
 * of more than 200 px calls the listener and becomes the new baseline; smaller changes are ignored
 * without moving the baseline. The object has no reference other than the anonymous listener,
 * which the view tree observer holds.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window: a drop of more than 200 px means the soft
 * keyboard opened, a rise of more than 200 px that it closed; the listener gets the change.
 */
public class softkeyboardlistener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private softkeyboardlistener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout pass only records it.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) return;
                // Example: with a baseline of 1800 and a visible height of 1000, keyBoardShow(800)
                // is called and the baseline becomes 1000. A later return to 1800 calls
                // keyBoardHide(800).
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (listener != null) listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new softkeyboardlistener(activity).listener = listener;
    }
}
