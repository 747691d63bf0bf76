/*
 * Tests the construction-task list that module_project_Activity shows for type 94 under the title
 * 施工管控. The open helper builds a project in StubCalls with two gantt tasks and one progress
 * report, then starts the activity on that project. The tests read and search the task rows, then
 * follow a row into its per-day progress screen and into the task detail. Every date is an offset
 * from TODAY, so the fixture keeps the same shape on any day.
 */
package com.example.tjhd.project_details.construction_process;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.construction_process.progress.new_Date_Activity;
import com.example.tjhd.project_details.construction_process.progress.new_progress_details_Activity;
import com.example.tjhd.project_details.module.module_project_Activity;
import com.example.tjhd.three_point_zero.activity.Construction_order_details_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The construction tasks (施工管控) of a project, opened as its work-table tile opens them. */
@RunWith(RobolectricTestRunner.class)
public class ConstructionTaskTest {
    /**
     * Read once when the class loads. Every planned date and the report date are offsets from it,
     * and the last day of the log calendar is compared against it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** A project with 砌墙 reported at 40% today and 吊顶, planned earlier, not begun; its task list. */
    private static module_project_Activity open() throws Exception {
        StubCalls.login();
        // The new project's id serves as both project_id and global_id below.
        String project = StubCalls.data("service", "Enterprise.Project.AddProject", "name", "管控项目", "creator_uid", "10001").getString("id");
        // 砌墙 runs from two days before today to two days after, so it is under way today; its id
        // ties the report to it.
        String wall = StubCalls.data("service", "V3En.Construction.Gantt.Add", "project_id", project, "name", "砌墙",
                "planed_start", TODAY.minusDays(2).toString(), "planed_end", TODAY.plusDays(2).toString()).getString("id");
        // 吊顶 starts a day earlier than 砌墙 but gets no report, so it stays at 0%.
        StubCalls.data("service", "V3En.Construction.Gantt.Add", "project_id", project, "name", "吊顶",
                "planed_start", TODAY.minusDays(3).toString(), "planed_end", TODAY.plusDays(4).toString());
        // Reports 40 percent for 砌墙 on today's date; ganttDetail is a JSON array string of task id
        // and progress.
        StubCalls.data("service", "V3En.Construction.Report", "project_id", project, "date", TODAY.toString(),
                "ganttDetail", "[{\"gantt_id\":\"" + wall + "\",\"progress\":\"40\"}]");
        Intent intent = new Intent().putExtra("project_id", project).putExtra("project_name", "管控项目")
                .putExtra("global_id", project).putExtra("type", "94").putExtra("titleName", "施工管控");
        return Robolectric.buildActivity(module_project_Activity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTasksInProgressFirstAndSearchesThemByName() throws Exception {
        module_project_Activity act = open();
        RecyclerView rows = act.findViewById(R.id.fragment_construction_task_recyclerView);
        // Two tasks and the footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        laidOut(rows);
        assertEquals("砌墙", text(rows.getChildAt(0), R.id.project_orders_adapter_item_name));
        // 砌墙 leads although 吊顶 starts a day earlier, so the reported, in-progress task comes
        // first.
        assertEquals("进行中40%", text(rows.getChildAt(0), R.id.project_orders_adapter_item_type));
        assertEquals("待开始0%", text(rows.getChildAt(1), R.id.project_orders_adapter_item_type));
        // 20% is what 40 and 0 average to over the two tasks.
        assertEquals("实际完成：20%", ((TextView) act.findViewById(R.id.fragment_construction_task_real_progress)).getText().toString());

        // Opens the search box; typing 吊顶 then narrows the list to one task plus the footer.
        act.findViewById(R.id.fragment_construction_task_so_relative).performClick();
        ((EditText) act.findViewById(R.id.fragment_construction_task_so_edittext)).setText("吊顶");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("吊顶", text(laidOut(rows).getChildAt(0), R.id.project_orders_adapter_item_name));
    }

    @Test
    public void aTaskOpensItsProgressOnADayAndItsDetail() throws Exception {
        module_project_Activity act = open();
        RecyclerView rows = act.findViewById(R.id.fragment_construction_task_recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View wall = laidOut(rows).getChildAt(0);
        wall.performClick();
        // The log calendar's last 30 days under their month titles; today is the last.
        RecyclerView days = wall.findViewById(R.id.project_orders_adapter_item_recycler);
        // More than 30 items, because month titles are mixed in with the 30 days.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 30);
        // The last child is today, so the progress screen is started with TODAY as its date extra.
        laidOut(days).getChildAt(days.getChildCount() - 1).performClick();
        Intent progress = shadowOf(act).getNextStartedActivity();
        assertEquals(new_progress_details_Activity.class.getName(), progress.getComponent().getClassName());
        assertEquals(TODAY.toString(), progress.getStringExtra("date"));
        new_progress_details_Activity details = Robolectric.buildActivity(new_progress_details_Activity.class, progress).setup().get();
        RecyclerView reported = details.findViewById(R.id.activity_new_progress_details_recycler);
        // That day's progress list is expected to hold three items, and clicking the first starts
        // new_Date_Activity for a result.
        waitFor(() -> reported.getAdapter().getItemCount() == 3);
        laidOut(reported).getChildAt(0).performClick();
        assertEquals(new_Date_Activity.class.getName(),
                shadowOf(details).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The detail button sits on the same task row and starts
        // Construction_order_details_Activity, which is built here from the intent it sent.
        wall.findViewById(R.id.project_orders_adapter_item_button_details).performClick();
        Construction_order_details_Activity detail = Robolectric.buildActivity(Construction_order_details_Activity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        RecyclerView sections = detail.findViewById(R.id.activity_construction_order_details_recyclerView);
        // The task read in full: its title, details, attachments, the list's title and the end row.
        waitFor(() -> sections.getAdapter().getItemCount() == 5);
    }
}
