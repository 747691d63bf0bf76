/*
 * Checks the problem-report module of project 9822. The list must hold only the project's type 1
 * reports, and a recalled report must be offered again. Reports are created with StubCalls.data
 * and one of them is moved to status 1. module_project_Activity is then opened on module 98, and
 * its list is laid out so that its rows exist. The row buttons are checked, and the tap is
 * followed to the Add_question_Activity it starts, whose code extra must be the recalled report's.
 */
package com.example.tjhd.project_details.construction_process;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.module.module_project_Activity;
import com.example.tjhd.questions_submitted.Add_question_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.LocalDate;

/** The problem reports of a project, as the work table's module 98 shows them. Its own project (9822): the list counts all of the project's reports. */
@RunWith(RobolectricTestRunner.class)
public class ProblemReportsTest {
    @Test
    public void listsTheReportsAndIssuesARecalledOneAgain() throws Exception {
        StubCalls.login();
        // An ISO date three days ahead with a fixed time appended, so every report made here has a
        // deadline still to come.
        String deadline = LocalDate.now().plusDays(3) + " 18:00:00";
        StubCalls.data("service", "V3En.ProblemBills.CreateOrUpdate", "global_project_id", "9822", "type", "1", "content", "漏水", "deadline", deadline);
        // The code the call answers with is kept, because the screen started from the recalled row
        // must carry it.
        String recalled = StubCalls.data("service", "V3En.ProblemBills.CreateOrUpdate", "global_project_id", "9822", "type", "1",
                "content", "门框变形", "deadline", deadline).getString("code");
        // Status 1 is the state this test treats as recalled; it is what makes this report's row
        // show its button.
        StubCalls.data("service", "V3En.ProblemBills.ChangeStatus", "code", recalled, "status", "1");
        // A rectification of the project is not a problem report.
        StubCalls.data("service", "V3En.ProblemBills.CreateOrUpdate", "global_project_id", "9822", "type", "2", "content", "墙面空鼓", "deadline", deadline);

        // The extras name the project by both ids and pick the module with type 98; auth and
        // titleName are passed as the module list would pass them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), module_project_Activity.class)
                .putExtra("project_id", "21").putExtra("project_name", "示例门店").putExtra("global_id", "9822")
                .putExtra("address", "上海").putExtra("type", "98").putExtra("auth", "RW").putExtra("titleName", "问题提报");
        Activity activity = Robolectric.buildActivity(module_project_Activity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.fragment_construction_questions_recyclerView);
        // Two reports and the footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("新建问题提报", ((TextView) activity.findViewById(R.id.fragment_construction_questions_button)).getText().toString());
        // Without an exact measure and a layout the RecyclerView creates no child views, so
        // getChildAt would return null; 8000 px of height leaves room for every row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        // The first row is not recalled and hides the button; the second, the recalled one, shows
        // it.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.adapter_questions_submitted_list_button).getVisibility());
        View again = rows.getChildAt(1).findViewById(R.id.adapter_questions_submitted_list_button);
        assertEquals(View.VISIBLE, again.getVisibility());
        again.performClick();
        // The tap starts the next screen for a result, so the intent is read from the shadow's
        // started-for-result record.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Add_question_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(recalled, next.getStringExtra("code"));
    }
}
