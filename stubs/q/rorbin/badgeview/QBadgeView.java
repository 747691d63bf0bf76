// Stand-in for q.rorbin.badgeview (QBadgeView): draws a red number badge in the top-right corner
// of the view it is bound to, through that view's overlay. A number of 0 or less hides the badge,
// more than 99 shows "99+". Binding to another view moves the badge there.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Keeps the badge settings in fields and paints them through a private Drawable added to the bound
 * view's overlay; a layout listener keeps that Drawable sized to the view, and each setter calls
 * refresh to redraw it. Unlike the library's QBadgeView, which is itself a View, this stub is a
 * plain object, and its setters return QBadgeView instead of the library's Badge interface.
 */
public class QBadgeView {
    private final float mDensity;
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener mResize =
            (v, l, t, r, b, ol, ot, or, ob) -> mDrawable.setBounds(0, 0, r - l, b - t);
    private View mTarget;
    private int mNumber;
    private int mBackgroundColor = Color.RED;
    private int mStrokeColor;
    private float mStrokeWidth;
    private boolean mShowShadow = true;
    private float mOffsetX, mOffsetY;

    public QBadgeView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mOffsetX = mOffsetY = dp(1);
    }

    public QBadgeView bindTarget(View target) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mDrawable);
            mTarget.removeOnLayoutChangeListener(mResize);
        }
        mTarget = target;
        mDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(mResize);
        target.getOverlay().add(mDrawable);
        return this;
    }

    public View getTargetView() {
        return mTarget;
    }

    public QBadgeView setBadgeNumber(int number) {
        mNumber = number;
        return refresh();
    }

    public int getBadgeNumber() {
        return mNumber;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        return refresh();
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        return refresh();
    }

    public QBadgeView stroke(int color, float width, boolean isDpValue) {
        mStrokeColor = color;
        mStrokeWidth = isDpValue ? dp(width) : width;
        return refresh();
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        return refresh();
    }

    /** The text the badge shows now, "" when it is hidden. */
    private String getBadgeText() {
        return mNumber <= 0 ? "" : mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private QBadgeView refresh() {
        mDrawable.invalidateSelf();
        if (mTarget != null) mTarget.invalidate();
        return this;
    }

    private float dp(float value) {
        return value * mDensity;
    }

    private class BadgeDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        @Override
        public void draw(Canvas canvas) {
            String text = getBadgeText();
            if (text.isEmpty()) return;
            mPaint.setTextSize(dp(10));
            float height = dp(16);
            float width = Math.max(height, mPaint.measureText(text) + dp(8));
            float right = getBounds().right - mOffsetX;
            float top = getBounds().top + mOffsetY;
            mRect.set(right - width, top, right, top + height);
            float radius = height / 2;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mBackgroundColor);
            if (mShowShadow) mPaint.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
            else mPaint.clearShadowLayer();
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            mPaint.clearShadowLayer();
            if (mStrokeWidth > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mStrokeWidth);
                mPaint.setColor(mStrokeColor);
                canvas.drawRoundRect(mRect, radius, radius, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(text, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
