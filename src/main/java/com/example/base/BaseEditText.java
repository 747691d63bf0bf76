package com.example.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text (the login password field) that reports its focus to an optional
 * OnclearClickListener: "1" on gaining and "0" on losing focus, so the screen can show or hide its
 * own clear button. The report comes from onFocusChanged, so an OnFocusChangeListener set on the
 * view does not silence it.
 */
public class BaseEditText extends AppCompatEditText {
    private OnclearClickListener onclearClickListener;

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Sent after super, so the field's focus state already matches the report.
        if (onclearClickListener != null) onclearClickListener.OnclearClick(focused ? "1" : "0");
    }

    public void setOnclearClickListener(OnclearClickListener listener) {
        onclearClickListener = listener;
    }

    /**
     * The value is the string "1" or "0", not a boolean.
     */
    public interface OnclearClickListener {
        /** hasFoucs is "1" when the field has just gained focus, "0" when it lost it. */
        void OnclearClick(String hasFoucs);
    }
}
