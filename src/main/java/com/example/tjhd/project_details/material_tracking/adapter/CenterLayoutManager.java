/*
 * A linear layout manager whose smooth scrolls end with the target item centred in the
 * RecyclerView, not just brought into view. smoothScrollToPosition builds a new
 * CenterSmoothScroller for each request and gives it the target index. The scroller's
 * calculateDtToFit supplies the distance the item must move.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        // scrolls so that the middle of the view lines up with the middle of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a view at 100..200 in a box at 0..1000 has a midpoint of 150, and the box
            // midpoint is 500, so the result is 350. snapPreference is ignored, so items coming
            // from either edge are centred the same way.
            final int viewMid = viewStart + (viewEnd - viewStart) / 2;
            final int snapRangeStartMid = boxStart + (boxEnd - boxStart) / 2;
            return snapRangeStartMid - viewMid;
        }
    }
}
