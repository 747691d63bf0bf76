package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A grid of attachments whose cells can be reordered: a long press picks a cell up, a copy of it
 * follows the finger, and each time the finger enters another cell the listener is told to move
 * the item from the picked position to that one (the caller reorders its data and refreshes).
 * The grid measures to its full height so that it can sit inside scrolling forms.
 */
public class DragGridView extends GridView {
    /**
     * Optional. Without a listener a drag still shows, but the data is never reordered.
     */
    private OnChanageListener mListener;
    private final int mTouchSlop;
    private final Paint mMirrorPaint = new Paint();

    private int mDownX, mDownY, mLastX, mLastY;
    private int mDragPosition = INVALID_POSITION;
    private boolean mDragging;
    private Bitmap mMirror;
    private int mMirrorOffsetX, mMirrorOffsetY;

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An alpha of 180 out of 255 makes the dragged copy partly see-through.
        mMirrorPaint.setAlpha(180);
    }

    public interface OnChanageListener {
        /**
         * The dragged item at position from has moved over position to.
         */
        void onChange(int from, int to);
    }

    public void setOnChangeListener(OnChanageListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView lay out every row. The size is shifted by 2
        // because MeasureSpec keeps the mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                // Pressing empty space gives INVALID_POSITION, and then no drag can start.
                mDragPosition = pointToPosition(x, y);
                if (mDragPosition != INVALID_POSITION) {
                    // Events still reach super below, so clicks and scrolling work until the long
                    // press fires.
                    postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mLastX = x;
                mLastY = y;
                if (mDragging) {
                    moveDrag(x, y);
                    // While dragging, moves are consumed, so the grid neither scrolls nor shows a
                    // pressed cell.
                    return true;
                }
                // Moving past the touch slop before the timeout makes the gesture a scroll, not a
                // drag.
                if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the timer here means a short tap never starts a drag.
                removeCallbacks(mLongPress);
                if (mDragging) {
                    stopDrag();
                    // The finger lifted at the end of a drag is not a click on the cell.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // The copy came from obtain and must be recycled once dispatched.
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        // Child indexes count from the first visible row, not from adapter position 0.
        View cell = getChildAt(mDragPosition - getFirstVisiblePosition());
        // The timer may fire after the cell has scrolled away. No drag starts then.
        if (cell == null) {
            return;
        }
        mDragging = true;
        // Keeps a scrolling parent from taking over the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // createBitmap throws on a zero size. An unmeasured cell drags without a visible copy.
        if (cell.getWidth() > 0 && cell.getHeight() > 0) {
            mMirror = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
            cell.draw(new Canvas(mMirror));
        }
        // Keeps the copy under the finger at the point where it was grabbed. Both coordinates are
        // in grid space.
        mMirrorOffsetX = mDownX - cell.getLeft();
        mMirrorOffsetY = mDownY - cell.getTop();
        // INVISIBLE keeps the cell's space in the layout.
        cell.setVisibility(View.INVISIBLE);
        invalidate();
    }

    private void moveDrag(int x, int y) {
        int to = pointToPosition(x, y);
        // Fires once per cell entered, and the next "from" is the last "to". Dragging item 0 over
        // cells 1 then 2 gives onChange(0,1), then onChange(1,2).
        if (to != INVALID_POSITION && to != mDragPosition) {
            int from = mDragPosition;
            mDragPosition = to;
            if (mListener != null) {
                mListener.onChange(from, to);
            }
        }
        // Redraws so the copy follows the finger.
        invalidate();
    }

    private void stopDrag() {
        mDragging = false;
        mDragPosition = INVALID_POSITION;
        if (mMirror != null) {
            // Recycling frees the pixels. Nulling the field stops dispatchDraw from drawing a
            // recycled bitmap.
            mMirror.recycle();
            mMirror = null;
        }
        // Shows every cell, because after refreshes the hidden one may not be the first one
        // picked.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (mDragging) {
            // After the caller has reordered and refreshed, the cell now holding the dragged item
            // stays hidden and the others show.
            for (int i = 0; i < getChildCount(); i++) {
                boolean dragged = getFirstVisiblePosition() + i == mDragPosition;
                getChildAt(i).setVisibility(dragged ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the copy sits on top of them.
        if (mDragging && mMirror != null) {
            canvas.drawBitmap(mMirror, mLastX - mMirrorOffsetX, mLastY - mMirrorOffsetY, mMirrorPaint);
        }
    }
}
