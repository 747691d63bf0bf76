/*
 * Draws a single dashed line along the top or left edge of the view, choosing the direction from
 * the view's shape. The size comes from onSizeChanged. The paint and dash pattern are built at
 * construction and can be replaced through setLineAttribute, which triggers a redraw. onDraw then
 * applies the current dash effect to the paint and strokes the path.
 */
package com.example.tjhd.project_details.gantt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class Dotted_line_view extends View {
    private int width;
    private Context ct;
    private int height;
    private Paint mPaint;
    private Path mPath;
    private PathEffect effects;
    /**
     * Light grey used when no colour is given, both at start-up and when setLineAttribute receives
     * 0.
     */
    private int defaultColor =  Color.parseColor("#FFCCCCCC");


    public Dotted_line_view(Context context) {
        this(context,null);
    }
    public Dotted_line_view(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }
    public Dotted_line_view(Context ct, AttributeSet attrs, int defStyleAttr) {
        super(ct, attrs, defStyleAttr);
        this.ct = ct;
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw to use; both stay 0 until the first layout, so before then the line
        // has no length.
        width = w;
        height = h;
    }


    /**
     * 初始化画笔
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(defaultColor);
        mPaint.setStrokeWidth(dip2px(ct,1f));
        mPath = new Path();
        // Dash pattern of 4 on, 2 off. These intervals are in path units, i.e. pixels, and are not
        // passed through dip2px the way the stroke width is.
        effects = new DashPathEffect(new float[]{4, 2}, 0);
    }
    public void setLineAttribute(int color, float strokeWidth, float[] intervals){
        // Zero means "use the default" for every argument, so a colour of 0 (fully transparent)
        // cannot be requested and falls back to the grey.
        if(color == 0){
            color = defaultColor;
        }
        if(strokeWidth == 0){
            strokeWidth = 1f;
        }
        if(intervals == null){
            intervals = new float[]{4, 2};
        }
        effects = new DashPathEffect(intervals, 0);
        // strokeWidth is taken as dp, like the 1f set in init.
        mPaint.setStrokeWidth(dip2px(ct,strokeWidth));
        mPaint.setColor(color);
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.moveTo(0, 0);
        // A view wider than it is tall gets a horizontal line along y = 0; a square or taller view
        // gets a vertical one along x = 0. For a 200×4 view the path runs from (0,0) to (200,0).
        if (width > height) {
            mPath.lineTo(width, 0);
        } else {
            mPath.lineTo(0, height);
        }
        // The effect is applied on every draw, so a pattern swapped in by setLineAttribute shows
        // on the next invalidate.
        mPaint.setPathEffect(effects);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素，用的比较多）
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, which becomes 3 px, and at 1.5 gives 2.0, which becomes 2 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
