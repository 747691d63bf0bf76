/*
 * Measures as wide as the parent allows and as tall as the drawable's aspect ratio needs, so the
 * image fills the width without distortion; with no drawable it falls back to ImageView's normal
 * measuring.
 */
package com.example.tjhd.watermark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 自适应图片大小的imageview
 **/

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // 宽度取测量值，高度按图片宽高比计算并向上取整
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with a 400x300 drawable gives ceil(1080*300/400) = 810; the
            // float math keeps any fraction so ceil can round it up.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
