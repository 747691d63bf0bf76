package com.example.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to its full content height, so it can sit inside a scrolling page.
 */
public class BaseListview extends ListView {
    public BaseListview(Context context) {
        super(context);
    }

    public BaseListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the largest size is Integer.MAX_VALUE
        // >> 2; AT_MOST lets every row count.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
