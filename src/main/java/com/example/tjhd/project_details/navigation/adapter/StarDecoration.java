/*
 * Draws grouped, sticky section headers for a RecyclerView whose adapter is a NavigationAdapter,
 * and adds nothing for any other adapter. getItemOffsets reserves a gap of groupHeaderHeight above
 * each item for which the adapter's isGroupHeader is true, and 1 px above every other item. onDraw
 * paints a grey rounded band with the group name into each header gap and a white line into each 1
 * px gap. onDrawOver then paints the first visible item's group band over the top of the list and
 * squeezes it upward as the next header arrives.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StarDecoration extends RecyclerView.ItemDecoration {
    //头部item高度
    private int groupHeaderHeight;
    private Paint headPaint;
    private Paint headPaintDefault = new Paint();
    private Paint textPaint;
    private Rect textRect;

    /**
     * 这个是最后吸在头部的绘制是覆盖在原有界面之上的
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getAdapter() instanceof NavigationAdapter) {
            NavigationAdapter mAdapter = (NavigationAdapter) parent.getAdapter();
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            // The layout manager is cast directly, so the RecyclerView must use a
            // LinearLayoutManager or a subclass, or this throws ClassCastException.
            int position = manager.findFirstVisibleItemPosition();
            // An empty list leaves the holder null, and then no header is pinned.
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return;
            }
            View view = holder.itemView;
            //获取左侧边距
            int left = parent.getPaddingLeft();
            //右侧边界为宽度减去右侧Padding
            int right = parent.getWidth() - parent.getPaddingRight();
            //获取顶部边距
            int top = parent.getPaddingTop();
            // When the next item starts a new group, the pinned band shrinks to the part of the
            // first visible view still below the top padding. With groupHeaderHeight 75 and that
            // view's bottom 30 px below the padding, the band is 30 px tall. The text baseline,
            // bottom - 37 + half the text height, rises with it.
            if (mAdapter.isGroupHeader(position + 1)) {
                //下一个holder是新分组的头部
                //截取头部绘制区域尺寸
                int bottom = top + Math.min(groupHeaderHeight, (view.getBottom() - parent.getPaddingTop()));
                //绘制矩形
                canvas.drawRoundRect(left, top, right, bottom, 20.0f, 20.0f, headPaint);
                //绘制分组信息
                String tag = mAdapter.getGroupName(position);
                //获取文本测试矩形框
                textPaint.getTextBounds(tag, 0, tag.length(), textRect);
                // Clipping after the band is drawn keeps the text inside the shrunk band, so the
                // name is cut off as it scrolls away instead of spilling over the list.
                canvas.clipRect(left, top, right, bottom);
                //基线等于绘制矩形底部-分组头一半，然后加矩形一半的边距
                canvas.drawText(tag, 50, bottom - groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
            } else {
                //下一个分组不是新分组头部，尺寸不用截取
                canvas.drawRoundRect(left, top, right, top + groupHeaderHeight, 20.0f, 20.0f, headPaint);
                String tag = mAdapter.getGroupName(position);
                //获取文本测试矩形框
                textPaint.getTextBounds(tag, 0, tag.length(), textRect);
                //基线等于矩形的top边距+构建的矩形的一半，然后加矩形一半的高度
                canvas.drawText(tag, 50, top + groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
            }
        }
    }


    /**
     * 在itemView之下绘制可见区域的分组头和分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() instanceof NavigationAdapter) {
            NavigationAdapter mAdapter = (NavigationAdapter) parent.getAdapter();
            //获取屏幕总child数，来画分割线
            int count = parent.getChildCount();
            //获取左侧边距
            int left = parent.getPaddingLeft();
            //右侧边界为宽度减去右侧Padding
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                //通过itemview获取viewHolder对应的position
                int position = parent.getChildLayoutPosition(view);
                if (mAdapter.isGroupHeader(position)) {
                    // In both branches, drawing requires the view top to be at least one header
                    // height below the top padding. Items lying under the pinned band therefore
                    // get no band or line of their own.
                    float top = view.getTop() - groupHeaderHeight - parent.getPaddingTop();
                    if (top >= 0) {
                        //绘制矩阵：左，上，右，下
                        //因为所有item都要给个上测距离1px，所以可以根据有无头部分别绘制所有item的分割线
                        c.drawRoundRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(), 20.0f, 20.0f, headPaint);
                        //绘制分组信息
                        String name = mAdapter.getGroupName(position);
                        //获取文本测试矩形框
                        textPaint.getTextBounds(name, 0, name.length(), textRect);
                        c.drawText(name, 50, view.getTop() - groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
                    }
                } else {
                    float top = view.getTop() - groupHeaderHeight - parent.getPaddingTop();
                    if (top >= 0) {
                        // This white 1 px rectangle fills exactly the gap that getItemOffsets
                        // reserves above non-header items.
                        c.drawRect(left, view.getTop() - 1, right, view.getTop(), headPaintDefault);
                    }
                }
            }
        }
    }

    /**
     * 这是item的偏移量，应该是分割线和头部的距离
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() instanceof NavigationAdapter) {
            NavigationAdapter mAdapter = (NavigationAdapter) parent.getAdapter();
            //获取position
            int position = parent.getChildLayoutPosition(view);
            if (mAdapter.isGroupHeader(position)) {
                //头部holder顶部留出分组头高度
                outRect.set(0, groupHeaderHeight, 0, 0);
            } else {
                //其他item偏移
                outRect.set(0, 1, 0, 0);
            }
        }
    }


    /**
     * Builds the paints once so that no draw call allocates: a grey filled paint for bands, a
     * white paint for dividers and a 10 sp grey text paint. textRect is reused to measure each
     * group name.
     */
    public StarDecoration(Context context) {
        headPaintDefault.setColor(Color.WHITE);
        groupHeaderHeight = dp2px(context, 50);
        headPaint = new Paint();
        headPaint.setColor(Color.parseColor("#F4F4F4"));
        headPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        //sp字体大小
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#666666"));
        textRect = new Rect();
    }

    /**
     * Multiplies the dp value by the display density and then by 0.5. At density 3.0, 50 dp gives
     * 75 px; at density 2.0 it gives 50 px.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale * 0.5f);
    }
}
