/*
 * Seek bar that reports to a single OnIndicatorSeekBarChangeListener instead of the platform
 * listener. It passes on start and stop tracking, and on every draw it sends the progress together
 * with an x offset that a caller can use to place an indicator above the thumb. Presses that begin
 * outside the thumb's bounds are refused, so the bar moves only by dragging the thumb.
 */
package com.example.tjhd.project_details.construction_process.progress.constructor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.example.tjhd.R;

public class BaseSeekBar extends AppCompatSeekBar {
    private Paint mPaint;
    private int mThumbWidth = dp2px(46);
    private int mIndicatorWidth = dp2px(46);

    private OnIndicatorSeekBarChangeListener mIndicatorSeekBarChangeListener;

    public BaseSeekBar(Context context) {
        this(context, null);
    }

    public BaseSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public BaseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Half the thumb width on each side keeps the thumb fully visible at progress 0 and at
        // max.
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);
        // The platform progress callback is left empty; progress is reported from onDraw instead,
        // together with the x offset.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mIndicatorSeekBarChangeListener != null) {
                    mIndicatorSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIndicatorSeekBarChangeListener != null) {
                    mIndicatorSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }

        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        float percent = (float) getProgress() / (float) getMax();
        if (mIndicatorSeekBarChangeListener != null) {
            //根据progress重新设置seekBar的相对于x轴的坐标
            float moveX = getWidth() * percent - (mIndicatorWidth - mThumbWidth) / 2 - mThumbWidth * percent;
            mIndicatorSeekBarChangeListener.onProgressChanged(this, this.getProgress(), moveX);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // only a touch that starts on the thumb is handled
        int l = getThumb().getBounds().left;
        int r = getThumb().getBounds().right;
        int touchX = (int) event.getX();
        // Only the press is tested, so once a press starts on the thumb, later move and up events
        // pass through even outside it; returning false on the press drops the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchX <= l || touchX >= r) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);

    }

    /**
     * Takes the indicator listener type, so it overloads SeekBar's method rather than overriding
     * it and leaves the internal listener from init in place.
     */
    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener onIndicatorSeekBarChangeListener) {
        mIndicatorSeekBarChangeListener = onIndicatorSeekBarChangeListener;
    }

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float moveX);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Converts density-independent pixels to pixels; the int cast drops the fraction.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }


}
