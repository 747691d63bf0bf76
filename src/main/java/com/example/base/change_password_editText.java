package com.example.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password field of the change-password screen: tells its listener each time it gains or loses
 * focus (the screen shows the show/hide-password icon only while the field has focus).
 */
public class change_password_editText extends AppCompatEditText {
    /**
     * Holds a single listener; setting another replaces it, and null stops the notices.
     */
    private onFocusChange mListener;

    public change_password_editText(Context context) {
        super(context);
    }

    public change_password_editText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public change_password_editText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface onFocusChange {
        void mFocusChange(boolean state);
    }

    public void setonFocusChange(onFocusChange listener) {
        this.mListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first so the field's own focus handling is done before the listener reacts.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mListener != null) {
            mListener.mFocusChange(focused);
        }
    }
}
