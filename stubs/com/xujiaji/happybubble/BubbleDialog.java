// Stand-in for com.xujiaji.happybubble (BubbleDialog): a dialog without dim or frame that shows
// its content inside a BubbleLayout next to the clicked view, beside it on the side with more
// room, with the bubble's look pointing at the view. Offsets and size are set by the builder
// methods; calBar(true) counts the status bar when turning screen into window coordinates.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    private BubbleLayout mBubbleLayout;
    private View mContentView;
    private View mClickedView;
    private Auto mAuto = Auto.LEFT_AND_RIGHT;
    private boolean mCalBar;
    private int mRelativeOffset, mOffsetY;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mMargin;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog calBar(boolean calBar) {
        mCalBar = calBar;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public BubbleDialog addContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        mAuto = auto;
        return this;
    }

    /** Horizontal gap between the bubble's look and the clicked view, in px. */
    public BubbleDialog setRelativeOffset(int relativeOffset) {
        mRelativeOffset = relativeOffset;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    /** Bubble width and height in px, and the margin kept from the screen edges. */
    public BubbleDialog setLayout(int width, int height, int margin) {
        mWidth = width;
        mHeight = height;
        mMargin = margin;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
        return this;
    }

    public BubbleDialog setClickedView(View clickedView) {
        mClickedView = clickedView;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBubbleLayout == null) mBubbleLayout = new BubbleLayout(getContext());
        if (mContentView != null) {
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mBubbleLayout.addView(mContentView);
        }
        setContentView(mBubbleLayout);
        setCanceledOnTouchOutside(true);
        place();
    }

    private void place() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = mWidth;
        lp.height = mHeight;
        lp.dimAmount = 0f;
        // Only placement beside the clicked view is done here; the library can also place the
        // bubble above or below the view.
        if (mClickedView != null && mAuto == Auto.LEFT_AND_RIGHT) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int[] location = new int[2];
            mClickedView.getLocationOnScreen(location);
            int viewLeft = location[0], viewRight = location[0] + mClickedView.getWidth();
            int bubbleWidth = mWidth > 0 ? mWidth : screenWidth / 3;
            int bubbleHeight = mHeight > 0 ? mHeight : 0;
            boolean onRight = screenWidth - viewRight >= viewLeft;
            mBubbleLayout.setLook(onRight ? BubbleLayout.Look.LEFT : BubbleLayout.Look.RIGHT);
            int x = onRight ? viewRight + mRelativeOffset : viewLeft - mRelativeOffset - bubbleWidth;
            lp.x = Math.max(mMargin, Math.min(x, screenWidth - mMargin - bubbleWidth));
            int y = location[1] + mClickedView.getHeight() / 2 - bubbleHeight / 2 + mOffsetY;
            if (mCalBar) y -= statusBarHeight();
            lp.y = Math.max(mMargin, y);
        }
        window.setAttributes(lp);
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
