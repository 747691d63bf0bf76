/*
 * Draws one straight segment between two stored points, using a color, width and dash mode set
 * from outside. set_Paint and set_Path only store values. onDraw builds a fresh Paint and Path
 * from them on each pass.
 */
package com.example.tjhd.gantt_chart.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class line_view extends View {
    private int mColor;
    private int mStrokeWidth;
    private float moveTo_x,moveTo_y,lineTo_x,lineTo_y;
    private boolean mDotted_line;

    public line_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置画笔属性
    public void set_Paint(int color,int StrokeWidth,boolean Dotted_line){
        // No invalidate is called here, so new values appear on the next draw the view receives.
        mColor=color;
        mStrokeWidth=StrokeWidth;
        mDotted_line=Dotted_line;
    }

    // 定义路径起点坐标和终点坐标
    public void set_Path(float x_from,float y_from,float x_to,float y_to){
        moveTo_x=x_from;
        moveTo_y=y_from;
        lineTo_x=x_to;
        lineTo_y=y_to;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();// 创建画笔
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);// 设置画笔风格空心
        mPaint.setStrokeWidth(mStrokeWidth);//设置线宽
        //虚线
        if (mDotted_line){
            // The dash pattern applies only when set_Paint was given true, starting at phase 0.
            mPaint.setPathEffect(new DashPathEffect(new float[]{3,4,3},0));
        }


        // 1.创建路径
        Path mPath = new Path();
        // The later close() adds a segment back to the start point, which here retraces the same
        // line.
        mPath.moveTo(moveTo_x, moveTo_y);
        // 2.连接第一条线段
        mPath.lineTo(lineTo_x, lineTo_y);
        // 3.闭合路径：把起点和终点连起来
        mPath.close();
        // 4.绘制路径
        canvas.drawPath(mPath,mPaint);


    }
}
