/*
 * Seeds a logged-in user's point task and an earlier point record through StubCalls, reads the
 * user's current total from the server, then opens MyIntegralActivity and claims the task named
 * 平台规则学习. The test checks that the shown total rises by the task's 20 points, that the row's
 * button changes from 领取 to 已完成, and that the activity sets RESULT_OK with the new total as the
 * "point" extra. The expected total is derived from the server's value rather than fixed, so other
 * records of this user do not break the assertion.
 */
package com.example.tjhd.fragment.mine.school;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    @Test
    public void claimingAFinishedTaskAddsItsPoints() {
        StubCalls.login();
        StubCalls.data("service", "App.Point.Task.Add", "task_id", "9301", "task_name", "平台规则学习", "point", "20",
                "status", "2", "point_id", "9311", "type", "定级积分", "form_id", "1", "content_id", "1", "content_name", "平台规则");
        StubCalls.data("service", "App.Point.Record.Add", "description", "入驻平台", "point", "50", "type", "入驻积分",
                "created_at", "2024-05-01 10:00:00");
        int before = Integer.parseInt(StubCalls.data("service", "App.Point.GetUserTask").optString("point"));

        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class)).setup().get();
        TextView point = activity.findViewById(R.id.activity_my_integral_point);
        RecyclerView tasks = activity.findViewById(R.id.activity_my_integral_task_recycler);
        // Both the total and the task list load asynchronously, so the test polls until the label
        // matches the server's total and the adapter has at least one item.
        waitFor(() -> point.getText().toString().equals(String.valueOf(before)) && tasks.getAdapter().getItemCount() > 0);

        // Measuring and laying out the list by hand creates its child row views. Without this,
        // getChildCount() returns 0 and no row is found.
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1000, 4000);
        TextView claim = null;
        // Rows are matched by task name rather than by position, so the order in which the server
        // returns tasks does not matter.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View row = tasks.getChildAt(i);
            if (((TextView) row.findViewById(R.id.adapter_my_integral_item_name)).getText().toString().equals("平台规则学习")) {
                claim = row.findViewById(R.id.adapter_my_integral_item_button);
            }
        }
        // The label is compared after trim(), so whitespace around the button text is ignored.
        assertEquals("领取", claim.getText().toString().trim());
        claim.performClick();

        // For example, if the server reported 70 before the click, the label must reach "90" and
        // the result extra must also be "90".
        String after = String.valueOf(before + 20);
        waitFor(() -> point.getText().toString().equals(after));
        assertEquals("已完成", claim.getText().toString());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(after, Shadows.shadowOf(activity).getResultIntent().getStringExtra("point"));
    }
}
