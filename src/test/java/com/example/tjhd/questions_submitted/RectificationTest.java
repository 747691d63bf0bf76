/*
 * Exercises the rectification list and the bill details screen against bills created on the stub
 * server. The bill helper creates a bill and returns its code; the details helper opens the
 * details screen on any intent by retargeting that intent. The first test counts bills per group
 * tab, opens a row and recalls that bill. The second opens an overdue bill as if from a message
 * and expects no actions. The third loads a second page, returns from a bill and expects the list
 * reloaded at the first page's size.
 */
package com.example.tjhd.questions_submitted;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

/** The rectification list of a project, by inspection group, and a bill's details. */
@RunWith(RobolectricTestRunner.class)
public class RectificationTest {

    @Before
    public void login() {
        StubCalls.login();
    }

    /**
     * The deadline is sent as LocalDate's yyyy-MM-dd text plus a fixed 18:00:00 time. The returned
     * code identifies the bill in later calls.
     */
    private static String bill(String project, String kind, String content, String group, LocalDate deadline) throws Exception {
        return StubCalls.data("service", "V3En.ProblemBills.CreateOrUpdate", "global_project_id", project, "type", kind,
                "content", content, "main_id", group, "deadline", deadline + " 18:00:00").getString("code");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setClass changes the given intent in place rather than a copy. This lets both the intent the
     * list started and a bare new intent open the details screen.
     */
    private static Activity details(Intent intent) {
        return Robolectric.buildActivity(Look_question_Activity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), Look_question_Activity.class)).setup().get();
    }

    @Test
    public void listsRectificationsByGroupAndTheirCreatorRecallsOne() throws Exception {
        bill("9811", "2", "墙面空鼓", "1", LocalDate.now().plusDays(3));
        String code = bill("9811", "2", "插座松动", "", LocalDate.now().plusDays(5));
        // Opened as the work table opens module 99.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RectificationActivity.class)
                .putExtra("project_id", "11").putExtra("project_name", "示例门店").putExtra("global_id", "9811")
                .putExtra("type", "99").putExtra("auth", "RW").putExtra("titleName", "检查整改").putExtra("duty", "[]");
        Activity list = Robolectric.buildActivity(RectificationActivity.class, intent).setup().get();
        // The counts fill in after an asynchronous load, so the total is awaited first. The bill
        // with group 1 is then counted under preparation and the ungrouped bill under other.
        waitFor(() -> text(list, R.id.tx_rectification_all_number).equals("(2)"));
        assertEquals("(1)", text(list, R.id.tx_rectification_preparation_number));
        assertEquals("(1)", text(list, R.id.tx_rectification_other_number));

        list.findViewById(R.id.rela_rectification_other).performClick();
        RecyclerView rows = list.findViewById(R.id.activity_rectification_recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // RecyclerView creates its child views only during layout; without measure and layout,
        // getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        // The row opens the details for a result. Its code extra belongs to the ungrouped bill,
        // the only one on the other tab.
        Intent opened = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(code, opened.getStringExtra("code"));

        Activity details = details(opened);
        waitFor(() -> text(details, R.id.activity_look_question_title).equals("销项整改详情"));
        // The deadline is five days ahead, so near the end of a year its year can differ from
        // today's. The first 13 characters are the 8-character prefix, 4 year digits and 年.
        assertEquals("今天离整改期限（" + LocalDate.now().plusDays(5).getYear() + "年", text(details, R.id.activity_look_question_top_tv).substring(0, 13));
        details.findViewById(R.id.activity_look_question_delete).performClick();
        // Confirms the recall dialog. The screen then reloads the bill, which the wait below
        // detects through the changed top text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reloaded: cancelled, so no recall any more.
        waitFor(() -> text(details, R.id.activity_look_question_top_tv).startsWith("原计划整改期限"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.activity_look_question_delete).getVisibility());
        assertEquals("3", StubCalls.data("service", "V3En.ProblemBills.Item", "code", code).getString("status"));
    }

    @Test
    public void anOverdueProblemOpenedFromAMessageShowsNoActions() throws Exception {
        String code = bill("9812", "1", "漏水", "", LocalDate.now().minusDays(2));
        // A bare intent carrying message 1, for a bill whose deadline was two days ago. A type 1
        // bill shows the 问题提报 title, where the type 2 bill showed 销项整改.
        Activity details = details(new Intent().putExtra("code", code).putExtra("xm_id", "12").putExtra("message", "1"));
        waitFor(() -> text(details, R.id.activity_look_question_title).equals("问题提报详情"));
        assertEquals(true, text(details, R.id.activity_look_question_top_tv).endsWith("已逾期2天"));
        // Here the recall control is GONE, whereas after a recall in the first test it was
        // INVISIBLE.
        assertEquals(View.GONE, details.findViewById(R.id.activity_look_question_delete).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.activity_look_question_button_linear).getVisibility());
    }

    @Test
    public void aBillOpenedAfterLoadingMoreIsNotListedTwiceOnReturn() throws Exception {
        // 31 bills make two pages: 30 on the first and 1 on the second.
        for (int i = 0; i < 31; i++) bill("9813", "2", "问题" + i, "", LocalDate.now().plusDays(3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RectificationActivity.class)
                .putExtra("project_id", "13").putExtra("project_name", "示例门店").putExtra("global_id", "9813")
                .putExtra("type", "99").putExtra("auth", "RW").putExtra("titleName", "检查整改").putExtra("duty", "[]");
        RectificationActivity list = Robolectric.buildActivity(RectificationActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_rectification_recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 30);
        // onLoadMore is called directly with the refresh layout to fetch the second page.
        list.onLoadMore(list.findViewById(R.id.activity_rectification_smartRefresh));
        waitFor(() -> rows.getAdapter().getItemCount() == 31);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        Shadows.shadowOf(list).receiveResult(Shadows.shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Reloaded from the first page, not the second page appended again.
        waitFor(() -> rows.getAdapter().getItemCount() != 31);
        // A reload from page one gives 30 rows, whereas appending the second page again would give
        // 32.
        assertEquals(30, rows.getAdapter().getItemCount());
    }
}
