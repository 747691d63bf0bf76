/*
 * Seeds two top-level tasks of project 904, a sub-task under the first and one progress log entry
 * for that sub-task, then walks the construction schedule screens. One test goes from the task
 * list to a task's sub-tasks and on to the sub-task's log, checking that each started intent
 * carries the seeded ids. The other tests use the search screen: they filter by name, and check
 * that a query with no match empties the list and shows the no-data view. Every screen after the
 * first is built from the intent the previous one started.
 */
package com.example.tjhd_hy.project.activity;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.intent;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.row;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.TjhdHyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The construction schedule: its tasks, a task's sub-tasks, the search and a task's progress log. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Ids of the seeded tasks, kept static so setUp adds them only once and tests can compare
     * intent extras against them.
     */
    private static String structure, facade, pour;

    @Before
    public void setUp() {
        TjhdHyTestSupport.login();
        // Login runs before the early return, so every test is signed in even when the tasks
        // already exist.
        if (structure != null) return;
        structure = add("Enterprise.ProjectGanttTask", "project_id", "904", "pid", "0", "name", "主体结构", "full_name", "主体结构",
                "type", "1", "progress", "0.5", "status", "0", "planed_start", "2024-01-01", "planed_end", "2024-02-01");
        facade = add("Enterprise.ProjectGanttTask", "project_id", "904", "pid", "0", "name", "外墙涂料", "full_name", "外墙涂料",
                "type", "2", "progress", "0.2", "status", "2", "planed_start", "2024-02-01", "planed_end", "null");
        // The parent id is the first task's id, which makes this the sub-task shown by the task
        // details list.
        pour = add("Enterprise.ProjectGanttTask", "project_id", "904", "pid", structure, "name", "一层浇筑",
                "full_name", "主体结构-一层浇筑", "type", "2", "progress", "1", "status", "0", "planed_start", "2024-01-01",
                "planed_end", "2024-01-10", "start_date", "2024-01-02", "end_date", "2024-01-09");
        // gantt_id is empty; the entry belongs to the sub-task through task_id.
        add("Enterprise.ProjectGanttLog", "project_id", "904", "task_id", pour, "gantt_id", "", "weather", "晴",
                "createtime", "2024-01-05 17:30:00", "detail", "一层浇筑完成", "file", "[]");
    }

    @Test
    public void opensATaskItsSubTasksAndTheProgressLog() {
        Construction_scheduleActivity schedule = Robolectric.buildActivity(Construction_scheduleActivity.class,
                intent(Construction_scheduleActivity.class, "xmid", "904", "xmname", "四号工程")).setup().get();
        RecyclerView tasks = schedule.findViewById(R.id.activity_construction_schedule_recyclerview);
        waitFor(() -> tasks.getAdapter().getItemCount() == 3);
        // row lays out the list and finds the row by its name text, so the test does not depend on
        // row order.
        View delayed = row(tasks, R.id.construction_scheduleactivityadapter_name, "外墙涂料");
        // The second task is seeded with status "2", and this label is what its row shows.
        assertEquals("延迟", text(delayed, R.id.construction_scheduleactivityadapter_type));
        // The start date is shown with dots, and the end seeded as "null" leaves nothing after the
        // separator.
        assertEquals("计划工期  2024.02.01一", text(delayed, R.id.construction_scheduleactivityadapter_planed_time));

        row(tasks, R.id.construction_scheduleactivityadapter_name, "主体结构").performClick();
        Intent open = Shadows.shadowOf(schedule).getNextStartedActivity();
        assertEquals(OneTaskdetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen gets the clicked task's id as its parent id.
        assertEquals(structure, open.getStringExtra("pid"));

        OneTaskdetailsActivity task = Robolectric.buildActivity(OneTaskdetailsActivity.class, open).setup().get();
        RecyclerView subTasks = task.findViewById(R.id.activity_one_taskdetails_recycler);
        waitFor(() -> subTasks.getAdapter().getItemCount() == 3);
        laidOut(subTasks);
        // Child 0 is a heading for the parent task with its planned span, and the sub-task follows
        // it.
        assertEquals("主体结构", text(subTasks.getChildAt(0), R.id.onetaskdetailsactivityadapter_title_name));
        assertEquals("工期  2024.01.01一2024.02.01", text(subTasks.getChildAt(0), R.id.onetaskdetailsactivityadapter_title_time));
        // The sub-task's progress of "1" is shown as completed at 100%.
        assertEquals("已完成 100%", text(subTasks.getChildAt(1), R.id.searchactivity_adapter_progressBar_tv));
        subTasks.getChildAt(1).performClick();
        Intent details = Shadows.shadowOf(task).getNextStartedActivity();
        // The log screen receives the sub-task's id as mid.
        assertEquals(pour, details.getStringExtra("mid"));

        Subsetprogress_lookActivity look = Robolectric.buildActivity(Subsetprogress_lookActivity.class, details).setup().get();
        RecyclerView log = look.findViewById(R.id.activity_subsetprogress_look_recyclerview);
        waitFor(() -> log.getAdapter().getItemCount() == 2);
        View entry = row(log, R.id.subsetprogress_lookactivityadapter_item_log_content, "一层浇筑完成");
        // The log time is shown without its seconds.
        assertEquals("2024-01-05 17:30", text(entry, R.id.subsetprogress_lookactivityadapter_item_time));
        assertEquals("晴", text(entry, R.id.subsetprogress_lookactivityadapter_item_weather));
    }

    @Test
    public void searchesTheTopLevelTasks() {
        Construction_scheduleActivity schedule = Robolectric.buildActivity(Construction_scheduleActivity.class,
                intent(Construction_scheduleActivity.class, "xmid", "904", "xmname", "四号工程")).setup().get();
        // The search button opens SearchActivity with extras chosen by the schedule screen, so the
        // test uses the started intent as it is.
        schedule.findViewById(R.id.activity_construction_schedule_so).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                Shadows.shadowOf(schedule).getNextStartedActivity()).setup().get();
        RecyclerView found = search.findViewById(R.id.activity_search_recyclerview);
        waitFor(() -> found.getAdapter().getItemCount() == 3);

        ((EditText) search.findViewById(R.id.activity_search_edittext)).setText("外墙");
        // Filtering by a word found only in the second task's name drops the count from 3 to 2.
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        laidOut(found).getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(Subsetprogress_lookActivity.class.getName(), open.getComponent().getClassName());
        // Picking a search result goes straight to that task's log screen, skipping the details
        // screen.
        assertEquals(facade, open.getStringExtra("mid"));

        ((EditText) search.findViewById(R.id.activity_search_edittext)).setText("没有这个任务");
        waitFor(() -> search.findViewById(R.id.activity_search_nodata_linear).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchWithoutMatchesLeavesNoEarlierRows() {
        // Opens the search directly with pid "0" and the project's extras, the same top-level list
        // the schedule screen searches.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                intent(SearchActivity.class, "pid", "0", "xmname", "四号工程", "xmid", "904")).setup().get();
        RecyclerView found = search.findViewById(R.id.activity_search_recyclerview);
        waitFor(() -> found.getAdapter().getItemCount() == 3);

        ((EditText) search.findViewById(R.id.activity_search_edittext)).setText("没有这个任务");
        waitFor(() -> search.findViewById(R.id.activity_search_nodata_linear).getVisibility() == View.VISIBLE);
        // Checks that the rows of the full list were cleared, not just covered by the no-data
        // view.
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
