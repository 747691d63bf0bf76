// Stand-in for com.xujiaji.happybubble (BubbleLayout): a frame that paints a rounded bubble
// with a small triangular "look" on one side, pointing at what the bubble belongs to; its
// content sits inside the bubble.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    /** Which side the look is on. */
    enum Look { LEFT, RIGHT }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private Look mLook = Look.LEFT;
    private int mLookWidth, mLookLength, mBubbleRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        mLookWidth = (int) (12 * density);
        mLookLength = (int) (8 * density);
        mBubbleRadius = (int) (8 * density);
        mPaint.setColor(Color.WHITE);
        updatePadding();
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setLookWidth(int lookWidth) {
        mLookWidth = lookWidth;
        invalidate();
    }

    public void setLookLength(int lookLength) {
        mLookLength = lookLength;
        updatePadding();
    }

    public void setBubbleRadius(int bubbleRadius) {
        mBubbleRadius = bubbleRadius;
        invalidate();
    }

    void setLook(Look look) {
        mLook = look;
        updatePadding();
    }

    private void updatePadding() {
        setPadding(mLook == Look.LEFT ? mLookLength : 0, 0, mLook == Look.RIGHT ? mLookLength : 0, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cy = h / 2f, half = mLookWidth / 2f;
        mPath.reset();
        if (mLook == Look.LEFT) {
            mRect.set(mLookLength, 0, w, h);
            mPath.moveTo(mLookLength, cy - half);
            mPath.lineTo(0, cy);
            mPath.lineTo(mLookLength, cy + half);
        } else {
            mRect.set(0, 0, w - mLookLength, h);
            mPath.moveTo(w - mLookLength, cy - half);
            mPath.lineTo(w, cy);
            mPath.lineTo(w - mLookLength, cy + half);
        }
        mPath.close();
        mPath.addRoundRect(mRect, mBubbleRadius, mBubbleRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
