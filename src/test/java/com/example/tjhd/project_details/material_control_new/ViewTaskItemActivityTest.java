/*
 * Tests the task picker: it lists a project's gantt tasks, filters them by typed text, and returns
 * the chosen task as JSON under selectJson with RESULT_OK. Confirming with no task chosen shows a
 * toast and keeps the screen open. Both tests seed the same two tasks through the open helper.
 */
package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewTaskItemActivityTest {

    /**
     * Seeds two tasks on consecutive date ranges in the given project and opens the picker for
     * that project.
     */
    private static Activity open(String project) {
        StubCalls.data("service", "Enterprise.ProjectGanttTask.Add", "global_project_id", project, "name", "吊顶龙骨安装",
                "planed_start", "2024-07-01", "planed_end", "2024-07-10");
        StubCalls.data("service", "Enterprise.ProjectGanttTask.Add", "global_project_id", project, "name", "地面铺贴",
                "planed_start", "2024-07-11", "planed_end", "2024-07-20");
        // Opened as 查看任务项 on the verify-date screen does.
        return MallSeed.open(ViewTaskItemActivity.class, new Intent().putExtra("global_project_id", project));
    }

    @Test
    public void searchesPicksATaskAndHandsItBack() throws Exception {
        Activity screen = open(MaterialNewSeed.project());
        RecyclerView list = screen.findViewById(R.id.activity_view_task_item_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) screen.findViewById(R.id.activity_view_task_item_search)).setText("地面");
        // The child-view count is awaited too, because the click below needs a laid-out row and
        // not just an adapter item.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Choosing a row only marks it; the result is sent by the confirm button.
        screen.findViewById(R.id.activity_view_task_item_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the whole task record as a JSON string, so fields such as
        // planed_start come back unchanged.
        JSONObject task = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("selectJson"));
        assertEquals("地面铺贴", task.getString("name"));
        assertEquals("2024-07-11", task.getString("planed_start"));
    }

    @Test
    public void confirmingWithoutATaskAsksForOne() {
        Activity screen = open(MaterialNewSeed.project());
        RecyclerView list = screen.findViewById(R.id.activity_view_task_item_recycler);
        // Both rows must be laid out before getChildAt(0) can be tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // tapping the chosen task again drops the choice
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.activity_view_task_item_button).performClick();
        assertEquals("请选择任务项", MallSeed.toast());
        // On the toast the screen does not finish, so no result is sent.
        assertEquals(false, screen.isFinishing());
    }
}
