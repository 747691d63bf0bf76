/*
 * Draws an ImageSpan's drawable vertically centered on the text of its line rather than resting on
 * the baseline; both constructors only pass through.
 */
package com.example.tjhd.yunxin.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // y is the baseline and ascent is negative. For example, y 100, ascent -30 and descent 8
        // give a text center of 89, so a drawable with bounds bottom 40 is drawn from 69.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // 图片中心与文字中心对齐
        int transY = (((fm.descent + y) + (y + fm.ascent)) / 2) - d.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
