/*
 * Walks the start of work flow across four screens. The preparation checklist is filled and saved,
 * its details screen makes the start order from a dialog, the order shows the duration, and the
 * history lists the saved preparation. Each next screen is opened from the intent the previous one
 * started, so the extras pass along as in the app. Two more tests check that an item marked
 * missing needs an explanation and that tapping the start order after a failed load does not
 * finish the screen.
 */
package com.example.tjhd.project_details.starts;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartOfWorkTest {

    /** A project with a confirmed team and two preparation items under one section. */
    private static void seed(String globalId) {
        // The project seed supplies plan_date 2024-02-20 and a 90 day duration.
        PrjStartsTest.seedProject(globalId);
        // One "部" section and two "项" items give three rows, with the section first.
        StubCalls.data("service", "V3Tj.PreWork.Item.Add", "global_project_id", globalId, "myid", "s1", "type", "部", "name", "现场准备");
        StubCalls.data("service", "V3Tj.PreWork.Item.Add", "global_project_id", globalId, "myid", "a1", "type", "项",
                "name", "物业开工许可", "value_type", "select", "special_mark", "0");
        StubCalls.data("service", "V3Tj.PreWork.Item.Add", "global_project_id", globalId, "myid", "a2", "type", "项",
                "name", "计划进场日期", "value_type", "date", "special_mark", "0");
    }

    /**
     * Sets the target class on the given intent, so a captured started intent can be replayed with
     * its extras intact.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Waits for an adapter with at least count items, then lays the list out at 1000 by 5000 so
     * its rows exist as children.
     */
    private static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void preparationSavedThenTheProjectStarts() throws Exception {
        StubCalls.login();
        seed("9731");
        // Before the preparation is saved, the start button status is "3".
        assertEquals("3", StubCalls.data("service", "V3Tj.PreWork.ButtonStart", "global_project_id", "9731").getString("status"));

        // The preparation: the permit is there; the entry date defaults to the plan date + 7.
        Operating_Reserves_Activity reserves = open(Operating_Reserves_Activity.class, new Intent().putExtra("global_id", "9731"));
        // Row 1 is the select item a1, the permit; row 0 is the section header.
        rows(reserves, R.id.recy_operating, 3).getChildAt(1).findViewById(R.id.lin_operating_select_yes).performClick();
        reserves.findViewById(R.id.but_operating).performClick();
        waitFor(reserves::isFinishing);
        Intent details = Shadows.shadowOf(reserves).getNextStartedActivity();
        assertEquals(OperatingDetails_Activity.class.getName(), details.getComponent().getClassName());
        JSONObject held = StubCalls.data("service", "V3Tj.PreWork.Detail", "global_project_id", "9731");
        // The date item a2 is never touched, so it is saved as the plan date plus seven days:
        // 2024-02-20 + 7 = 2024-02-27.
        assertEquals("2024-02-27", held.getJSONArray("items").getJSONObject(2).getString("result"));

        // All done and the team confirmed: the start order is made from the dialog.
        OperatingDetails_Activity detail = open(OperatingDetails_Activity.class, details);
        rows(detail, R.id.recy_operatingdetails, 3);
        // The private field duration is read by reflection until it holds the seeded 90.
        waitFor(() -> "90".equals(ReflectionHelpers.getField(detail, "duration")));
        // Both items are counted as done.
        assertEquals("已完成2", ((TextView) detail.findViewById(R.id.tx_opera_complete)).getText().toString());
        detail.findViewById(R.id.but_operatingdetails_kgl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is prefilled with the 90 day duration.
        assertEquals("90", ((EditText) dialog.findViewById(R.id.starts_dialog_EditText)).getText().toString());
        dialog.findViewById(R.id.starts_dialog_button1).performClick();
        waitFor(detail::isFinishing);
        Intent order = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Commencement_orderActivity.class.getName(), order.getComponent().getClassName());
        // Making the order moves the start button status from "3" to "2".
        assertEquals("2", StubCalls.data("service", "V3Tj.PreWork.ButtonStart", "global_project_id", "9731").getString("status"));

        Commencement_orderActivity commencement = open(Commencement_orderActivity.class, order);
        TextView content = commencement.findViewById(R.id.activity_commencement_content);
        waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("工期：90天"));

        // The history holds the saved preparation; a row opens it read-only.
        commencement.findViewById(R.id.tx_commencement_his).performClick();
        OperatingHistory_Activity history = open(OperatingHistory_Activity.class, Shadows.shadowOf(commencement).getNextStartedActivity());
        // There is one saved preparation, so there is one history row.
        rows(history, R.id.recy_operating_history, 1).getChildAt(0).performClick();
        Intent old = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals("history", old.getStringExtra("in_type"));
        // The row opens the record in history mode by a positive id.
        assertTrue(old.getIntExtra("id", 0) > 0);
    }

    @Test
    public void aMissingItemNeedsItsExplanation() {
        StubCalls.login();
        seed("9732");
        Operating_Reserves_Activity reserves = open(Operating_Reserves_Activity.class, new Intent().putExtra("global_id", "9732"));
        // Marks the permit missing without typing any explanation.
        rows(reserves, R.id.recy_operating, 3).getChildAt(1).findViewById(R.id.lin_operating_select_no).performClick();
        reserves.findViewById(R.id.but_operating).performClick();
        assertEquals("请输入情况说明", ShadowToast.getTextOfLatestToast());
        assertFalse(reserves.isFinishing());
    }

    @Test
    public void theStartOrderTappedWhenTheDetailsFailedToLoadShowsNoReminder() {
        StubCalls.login();
        // Project 9733 is never seeded, so loading the details fails with the 项目不存在 toast.
        OperatingDetails_Activity detail = open(OperatingDetails_Activity.class, new Intent().putExtra("global_id", "9733"));
        waitFor(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.but_operatingdetails_kgl).performClick();
        // With no details loaded, the tap must not finish the screen.
        assertFalse(detail.isFinishing());
    }
}
