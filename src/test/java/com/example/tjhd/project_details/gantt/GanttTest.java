/*
 * Checks the day report and the Gantt board of a project. The seed helper adds two ten-day tasks
 * and one report for today through StubCalls.data. The day-report test then checks which rows are
 * marked as unreported. The board tests open new_Gantt_chartActivity, compare its plan and real
 * percentages, and switch prediction on. Prediction draws its line chart only with enough reported
 * days, so the last test adds four earlier reports of the first task before opening the board.
 */
package com.example.tjhd.project_details.gantt;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.gantt_chart.bean.line_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The day report and the Gantt board. */
@RunWith(RobolectricTestRunner.class)
public class GanttTest {

    /** Two tasks of ten days around today; the first reported today at 30%, with 4 people. */
    static void seed(String projectId) {
        // 墙面 runs from four days ago to five days on, so today is its day 5; 吊顶 runs from two days
        // ago to seven days on, so today is its day 3.
        LocalDate today = LocalDate.now();
        StubCalls.data("service", "V3En.ProjectBoard.Task.Add", "project_id", projectId, "name", "墙面",
                "start", today.minusDays(4).toString(), "end", today.plusDays(5).toString(), "workers", "4");
        StubCalls.data("service", "V3En.ProjectBoard.Task.Add", "project_id", projectId, "name", "吊顶",
                "start", today.minusDays(2).toString(), "end", today.plusDays(7).toString(), "workers", "2");
        StubCalls.data("service", "V3En.ProjectBoard.Report.Add", "project_id", projectId, "task", "墙面",
                "date", today.toString(), "progress", "30", "workers", "4", "uploader", "张三");
    }

    @Test
    public void theDayReportTellsReportedFromMissingTasks() {
        StubCalls.login();
        seed("9752");
        // The report screen reads the project by prjid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Progress_report_Activity.class)
                .putExtra("prjid", "9752").putExtra("mproject_name", "示例门店");
        Progress_report_Activity activity = Robolectric.buildActivity(Progress_report_Activity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_progress_report_recycler);
        // Two tasks and the footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Laying out the list makes its rows exist so their views can be checked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // Row 0, 墙面, has today's report, so its not-reported mark is hidden; row 1, 吊顶, shows the
        // mark.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.adapter_progress_report_no_Reported).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.adapter_progress_report_no_Reported).getVisibility());
        // The no-data view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_progress_report_nodata).getVisibility());
    }


    @Test
    public void theBoardShowsEachTaskAndItsLabour() {
        StubCalls.login();
        seed("9751");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_Gantt_chartActivity.class)
                .putExtra("xm_id", "9751").putExtra("global_id", "9751").putExtra("project_name", "示例门店").putExtra("address", "上海");
        Activity activity = Robolectric.buildActivity(new_Gantt_chartActivity.class, intent).setup().visible().get();
        RecyclerView bars = activity.findViewById(R.id.fragment_construction_schedule_recyclerview);
        waitFor(() -> bars.getAdapter().getItemCount() == 2);
        // Plan: 5 of 10 and 3 of 10 days passed; real: 30% and none.
        assertEquals("计划：40.0%    实际：15.0%", ((TextView) activity.findViewById(R.id.fragment_construction_schedule_title_data)).getText().toString());

        // Fewer than four reported days: no prediction.
        Switch predict = activity.findViewById(R.id.activity_new_gantt_chart_switch);
        // The seed gives one reported day, so the board turns the switch back off.
        predict.setChecked(true);
        waitFor(() -> !predict.isChecked());
        // The chart area stays hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_construction_schedule_line_chart_relative).getVisibility());

        // The labour tab lists one row per task and renames the switch to 劳动力预测.
        activity.findViewById(R.id.activity_new_gantt_chart_labour).performClick();
        RecyclerView labour = activity.findViewById(R.id.fragment_labour_artificial_recycler);
        waitFor(() -> labour.getAdapter() != null && labour.getAdapter().getItemCount() == 2);
        assertEquals("劳动力预测", ((TextView) activity.findViewById(R.id.activity_new_gantt_chart_switch_title)).getText().toString());
    }

    @Test
    public void fiveReportedDaysDrawThePrediction() {
        StubCalls.login();
        seed("2751");
        // Four earlier reports of 墙面, at 25, 20, 15 and 10% from one to four days ago, give five
        // reported days together with today's 30%.
        for (int day = 1; day <= 4; day++) {
            StubCalls.data("service", "V3En.ProjectBoard.Report.Add", "project_id", "2751", "task", "墙面",
                    "date", LocalDate.now().minusDays(day).toString(), "progress", String.valueOf(30 - 5 * day), "workers", "4", "uploader", "张三");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_Gantt_chartActivity.class)
                .putExtra("xm_id", "2751").putExtra("global_id", "2751").putExtra("project_name", "示例门店").putExtra("address", "上海");
        Activity activity = Robolectric.buildActivity(new_Gantt_chartActivity.class, intent).setup().visible().get();
        RecyclerView bars = activity.findViewById(R.id.fragment_construction_schedule_recyclerview);
        waitFor(() -> bars.getAdapter().getItemCount() == 2);
        ((Switch) activity.findViewById(R.id.activity_new_gantt_chart_switch)).setChecked(true);
        RecyclerView days = activity.findViewById(R.id.fragment_construction_schedule_line_chart);
        // This time the switch stays on and the line chart fills.
        waitFor(() -> days.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_construction_schedule_line_chart_relative).getVisibility());
        // The first day's plan line is drawn by a line_view.
        assertTrue(laidOut(days).getChildAt(0).findViewById(R.id.gantt_chart_adapter_line_chart_plan) instanceof line_view);
    }
}
