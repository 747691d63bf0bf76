/*
 * onFocusChanged first runs the base field's own focus handling, then calls the single registered
 * listener, and only when focus is gained. Losing focus calls nothing, and neither does a missing
 * listener.
 */
package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search field that tells its listener when it gains focus (the screens then show their cancel
 * button or search panel).
 */
public class BaseEditText extends AppCompatEditText {
    private OnMyClickListener mListener;

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMyClickListener {
        void onMyClick();
    }

    /**
     * One listener at a time: a later call replaces it, and null stops the notifications.
     */
    public void setOnMyFocusChangeListenerr(OnMyClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && mListener != null) {
            mListener.onMyClick();
        }
    }
}
