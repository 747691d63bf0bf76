/*
 * Checks the task progress detail screen. A wall task gets reports on the two previous days, and
 * new_progress_details_Activity opens on the later day. Tapping its title row starts
 * new_Date_Activity for a result. The test builds that picker from the started intent and picks
 * the earlier day. It then hands the picker's result back to the detail screen, whose title row
 * must switch to the picked day.
 */
package com.example.tjhd.project_details.construction_process.progress;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ProgressDetailsTest {
    @Test
    public void showsATaskOnADayAndMovesToAnotherReportedDay() throws Exception {
        StubCalls.login();
        // Uses the task helper of ProgressPickersTest, in the same package, and keeps the task's
        // id.
        String wall = ProgressPickersTest.task("7203", "砌墙", "{}");
        String[] days = {LocalDate.now().minusDays(2).toString(), LocalDate.now().minusDays(1).toString()};
        // Progress is 10 two days ago and 25 yesterday, from 10 + 15 × i.
        for (int i = 0; i < 2; i++) {
            StubCalls.data("service", "V3En.Construction.Report", "project_id", "7203", "date", days[i],
                    "ganttDetail", "[{\"gantt_id\":\"" + wall + "\",\"progress\":\"" + (10 + 15 * i) + "\"}]");
        }
        // Opened as the to-do list opens a task's progress.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_progress_details_Activity.class)
                .putExtra("prjid", "7203").putExtra("task_id", wall).putExtra("date", days[1])
                .putExtra("task_name", "砌墙").putExtra("mEid", "");
        new_progress_details_Activity details = Robolectric.buildActivity(new_progress_details_Activity.class, intent).setup().get();
        RecyclerView rows = details.findViewById(R.id.activity_new_progress_details_recycler);
        // The day's title, the section title and the reported task.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // Row 0 is the day's title, and tapping it opens the date picker.
        laidOut(rows).getChildAt(0).performClick();
        Intent pick = Shadows.shadowOf(details).getNextStartedActivityForResult().intent;
        new_Date_Activity dates = Robolectric.buildActivity(new_Date_Activity.class, pick).setup().get();
        RecyclerView list = dates.findViewById(R.id.activity_new_date_recycler);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // As this test expects, row 0 of the picker is the earlier reported day.
        laidOut(list).getChildAt(0).performClick();
        // Result code 8 carries the picked day under the "data" extra.
        assertEquals(8, Shadows.shadowOf(dates).getResultCode());
        assertEquals(days[0], Shadows.shadowOf(dates).getResultIntent().getStringExtra("data"));

        // receiveResult passes the picker's result to the detail screen as onActivityResult would
        // receive it.
        Shadows.shadowOf(details).receiveResult(pick, 8, Shadows.shadowOf(dates).getResultIntent());
        // The title reads the day, a dash and the task name.
        waitFor(() -> ((TextView) laidOut(rows).getChildAt(0).findViewById(R.id.adapter_progress_look_title_tv))
                .getText().toString().equals(days[0] + "-砌墙"));
    }
}
