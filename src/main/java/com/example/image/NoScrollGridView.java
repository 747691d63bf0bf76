package com.example.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/*
 * GridView that measures to its full content height so it can sit inside a scrolling parent.
 */
public class NoScrollGridView extends GridView {
	
	OnTouchInvalidPositionListener mTouchInvalidPosListener;
	
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     // AT_MOST with a very large height lets the grid measure every row, so it never scrolls
	     // on its own; the value is shifted right by 2 because the top two bits of a MeasureSpec
	     // hold the mode.
	     int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	     super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	
	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener){
		mTouchInvalidPosListener = listener;
	}  
	
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		// With no listener this is a plain GridView touch handler.
		if (mTouchInvalidPosListener == null) {  
	      return super.onTouchEvent(event);
	    }  
		if (!isEnabled()) {  
	          // A disabled view that is clickable still consumes the touch  
	          // events, it just doesn't respond to them.  
	      return isClickable() || isLongClickable();
	    }
		// Only a finger lift that lands outside every cell is reported; the superclass still
		// processes the event first so the grid's own touch state is reset, and the listener's
		// return value decides whether it counts as consumed.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {  
	      int mLastTouchPos = this.pointToPosition((int) event.getX(), (int) event.getY());
	      if (mLastTouchPos == INVALID_POSITION) {  
	        super.onTouchEvent(event);  
	        return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());  
	      }
	    }
		return super.onTouchEvent(event);  
	}
		
	public interface OnTouchInvalidPositionListener {  
	    /** 
	     * called when a touch event has occurred outside of the valid area its 
	     * child views reside 
	     *  
	     * @param motionEvent 
	     *            the masked action of the touch event 
	     * @return true if the listener has consumed the event, false otherwise 
	     */
	    boolean onTouchInvalidPosition(int motionEvent);  
	}
}
