// Stand-in for com.devnn.floatraingbar.library (FloatRatingBar): draws five stars side by side
// and fills them up to a float rating, so 3.5 shows three full stars and half of the fourth.
package com.devnn.floatraingbar.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class FloatRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRate;

    public FloatRatingBar(Context context) {
        this(context, null);
    }

    public FloatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyPaint.setColor(Color.parseColor("#FFDDDDDD"));
        mFillPaint.setColor(Color.parseColor("#FFFFB400"));
    }

    public void setRate(float rate) {
        mRate = Math.max(0f, Math.min(STAR_COUNT, rate));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        int h = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int side = h - getPaddingTop() - getPaddingBottom();
        int w = resolveSize(side * STAR_COUNT + side / 4 * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = getHeight() - getPaddingTop() - getPaddingBottom();
        if (side <= 0) return;
        float gap = side / 4;
        buildStar(side);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (side + gap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(mStar, mEmptyPaint);
            float fill = Math.max(0f, Math.min(1f, mRate - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, side * fill, side);
                canvas.drawPath(mStar, mFillPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float side) {
        mStar.reset();
        float c = side / 2, outer = side / 2, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle)), y = c + (float) (r * Math.sin(angle));
            if (k == 0) mStar.moveTo(x, y); else mStar.lineTo(x, y);
        }
        mStar.close();
    }
}
