package com.example.tjhd.project_details.gantt;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Gantt board. Its bars open the construction log (issue 12), which compiles only with the
 * whole app: till then this test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class GanttTest {

    @Test
    public void theBoardShowsEachTaskAndItsLabour() {
        StubCalls.login();
        ProgressReportTest.seed("9751");
        Class<? extends Activity> board;
        try {
            board = Class.forName("com.example.tjhd.project_details.gantt.new_Gantt_chartActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue("the Gantt board is not compiled yet", false);
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), board)
                .putExtra("xm_id", "9751").putExtra("global_id", "9751").putExtra("project_name", "示例门店").putExtra("address", "上海");
        Activity activity = Robolectric.buildActivity(board, intent).setup().visible().get();
        RecyclerView bars = activity.findViewById(R.id.fragment_construction_schedule_recyclerview);
        waitFor(() -> bars.getAdapter().getItemCount() == 2);
        // Plan: 5 of 10 and 3 of 10 days passed; real: 30% and none.
        assertEquals("计划：40.0%    实际：15.0%", ((TextView) activity.findViewById(R.id.fragment_construction_schedule_title_data)).getText().toString());

        // Fewer than four reported days: no prediction.
        Switch predict = activity.findViewById(R.id.activity_new_gantt_chart_switch);
        predict.setChecked(true);
        waitFor(() -> !predict.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_construction_schedule_line_chart_relative).getVisibility());

        activity.findViewById(R.id.activity_new_gantt_chart_labour).performClick();
        RecyclerView labour = activity.findViewById(R.id.fragment_labour_artificial_recycler);
        waitFor(() -> labour.getAdapter() != null && labour.getAdapter().getItemCount() == 2);
        assertEquals("劳动力预测", ((TextView) activity.findViewById(R.id.activity_new_gantt_chart_switch_title)).getText().toString());
    }
}
