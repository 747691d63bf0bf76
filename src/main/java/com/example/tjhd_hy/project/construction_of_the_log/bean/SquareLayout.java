package com.example.tjhd_hy.project.construction_of_the_log.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that is always as tall as it is wide, for square picture cells.
 */
public class SquareLayout extends RelativeLayout {

    /**
     * All three constructors are kept so the view can be built both in code and from XML layouts.
     */
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width decides both sides; the children are measured against the square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
