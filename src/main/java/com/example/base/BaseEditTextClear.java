package com.example.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.example.tjhd.R;

/**
 * Edit text with a clear icon at its end. The icon shows while the field has focus and is not
 * empty; tapping it empties the field and tells the OnclearClickListener.
 */
public class BaseEditTextClear extends AppCompatEditText implements TextWatcher {
    private Drawable mClearDrawable;
    private OnclearClickListener onclearClickListener;
    /** Whether the field has focus; screens that take over focus handling keep it up to date. */
    public boolean hasFoucs;

    public BaseEditTextClear(Context context) {
        super(context);
        init();
    }

    public BaseEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseEditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An end drawable given in the layout is used as the icon; otherwise the default one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.core_edit_clear);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    public void setOnclearClickListener(OnclearClickListener listener) {
        onclearClickListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFoucs = focused;
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon area spans from the start of the right padding, drawable padding included,
            // to the inner padding edge.
            int iconStart = getWidth() - getTotalPaddingRight();
            // Only ACTION_UP inside that area clears; touches elsewhere behave as normal.
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                // setText("") fires onTextChanged, which hides the icon again while focused.
                setText("");
                if (onclearClickListener != null) onclearClickListener.OnclearClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // hasFoucs is set in onFocusChanged, so the icon never shows in an unfocused field.
        if (hasFoucs) setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnclearClickListener {
        void OnclearClick();
    }
}
