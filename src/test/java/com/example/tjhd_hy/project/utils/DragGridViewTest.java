/*
 * Lays out a two-column drag grid of four text cells and replays a long press, a drag and a
 * release as touch events at cell centres. It checks that the change listener gets a single
 * from>to move and that no item click fires. Time is advanced on the main looper so the long-press
 * timeout can elapse.
 */
package com.example.tjhd_hy.project.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DragGridViewTest {

    @Test
    public void aLongPressedCellMovedOverAnotherReportsTheMoveAndIsNoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragGridView grid = new DragGridView(activity);
        // Two columns and four items give a 2×2 grid, with position 0 at top left and position 3
        // at bottom right.
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d")));
        activity.setContentView(grid);
        // Measures and lays the grid out explicitly so that its children exist and have bounds
        // before any touch is sent.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 400, grid.getMeasuredHeight());
        List<String> moves = new ArrayList<>();
        boolean[] clicked = {false};
        // Each reported move is recorded as "from>to", so the exact sequence can be compared at
        // the end.
        grid.setOnChangeListener((from, to) -> moves.add(from + ">" + to));
        grid.setOnItemClickListener((parent, view, position, id) -> clicked[0] = true);

        View first = grid.getChildAt(0);
        View last = grid.getChildAt(3);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        // Advances the looper 50 ms past the long-press timeout so the grid's delayed long press
        // runs and the drag begins.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        touch(grid, MotionEvent.ACTION_MOVE, last);
        touch(grid, MotionEvent.ACTION_UP, last);
        // Runs any work still posted after the release, such as a pending click, before checking.
        ShadowLooper.idleMainLooper();

        // Exactly one move, from cell 0 to cell 3, and the release ended a drag rather than a
        // click.
        assertEquals(Arrays.asList("0>3"), moves);
        assertFalse(clicked[0]);
    }

    /**
     * Sends one event at the centre of the cell. The cell's bounds are relative to the grid, which
     * is the frame dispatchTouchEvent expects, and the event is recycled after use.
     */
    private static void touch(DragGridView grid, int action, View cell) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
