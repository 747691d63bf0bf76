/*
 * setProgress clamps the value, stores it in a volatile field and calls postInvalidate, which may
 * be used off the UI thread. onDraw later reads that field on the UI thread and paints a grey full
 * ring, a blue arc running clockwise from the top, and the percentage text.
 */
package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring from 0 to 100 with the percentage in its middle. setProgress may be called from
 * any thread (the task header animates it from a worker thread).
 */
public class CircleProgressView extends View {
    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and scaled to pixels: at density 3 the stroke is 12 px and the
        // text 42 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#409dfe"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0..100 are clamped to that range.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the view bounds do not clip the ring's outer
        // edge.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.parseColor("#eaeaea"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#409dfe"));
        // A start of -90 is twelve o'clock; progress 25 gives a sweep of 90 degrees, and 100 gives
        // a full circle.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);
        // Ascent is negative and descent positive, so subtracting their mean centres the text
        // vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
