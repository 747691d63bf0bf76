package com.example.tjhd.project_details.gantt;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ProgressReportTest {

    /** Two tasks of ten days around today; the first reported today at 30%, with 4 people. */
    static void seed(String projectId) {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Progress_report_Activity.class)
                .putExtra("prjid", "9752").putExtra("mproject_name", "示例门店");
        Progress_report_Activity activity = Robolectric.buildActivity(Progress_report_Activity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_progress_report_recycler);
        // Two tasks and the footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.adapter_progress_report_no_Reported).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.adapter_progress_report_no_Reported).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_progress_report_nodata).getVisibility());
    }
}
