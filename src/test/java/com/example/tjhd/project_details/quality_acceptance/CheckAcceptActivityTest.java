/*
 * Drives the quality acceptance check screen through a full check of one bill under Robolectric. A
 * stub bill with one group of two terms is seeded, and the screen is opened with that same tree as
 * its detail extra. Each term row is then tapped to pass or fail it, and submit is tried at each
 * step. The two early submits must leave the screen open. The last must finish it with RESULT_OK
 * and store the statuses, fail reason and deadline that the test reads back from the stub.
 */
package com.example.tjhd.project_details.quality_acceptance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.quality_acceptance.activity.CheckAcceptActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CheckAcceptActivityTest {
    /**
     * One "部" group named 墙面 holds two "项" terms, t1 and t2, built by the string term helper. The
     * seeded bill and the detail extra share this tree.
     */
    private static final String TREE = "[{\"type\":\"部\",\"name\":\"墙面\",\"is_key\":\"0\",\"children\":["
            + term("t1", "基层平整") + "," + term("t2", "无空鼓") + "]}]";

    /**
     * Every term gets the same description, hint and flags, with status "2"; only the id and name
     * vary.
     */
    private static String term(String id, String name) {
        return "{\"id\":\"" + id + "\",\"type\":\"项\",\"name\":\"" + name + "\",\"description\":\"目测\",\"is_key\":\"0\","
                + "\"has_site_image\":\"0\",\"status\":\"2\",\"has_standard_image\":\"0\",\"hint\":\"拍照\"}";
    }

    /**
     * Takes rows of the first group's nested term list by child index. They exist only after a
     * layout pass, and index 1 is the second visible term.
     */
    private static View term(RecyclerView groups, int index) {
        RecyclerView terms = groups.getChildAt(0).findViewById(R.id.recy_accept_term);
        return terms.getChildAt(index);
    }

    /**
     * Exact 1080 by 4000 specs give the RecyclerViews room to create every row, and idling the
     * main looper then runs any work posted during layout.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void checksTheTermsOfAProcessAcceptanceBill() throws JSONException {
        StubCalls.login();
        StubCalls.data("service", "V3Tj.CheckAcceptBills.Add", "main_id", "M-7", "items", TREE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckAcceptActivity.class);
        intent.putExtra("project_id", "51");
        intent.putExtra("main_id", "M-7");
        intent.putExtra("mall_group", "");
        intent.putExtra("detail", "{\"ret\":\"200\",\"data\":{\"items\":" + TREE + "}}");
        CheckAcceptActivity activity = Robolectric.buildActivity(CheckAcceptActivity.class, intent).setup().get();
        RecyclerView groups = activity.findViewById(R.id.activity_check_accept_recycler);
        View root = activity.getWindow().getDecorView();
        // The first layout creates the group and term rows that term(groups, i) reads.
        layout(root);

        term(groups, 0).findViewById(R.id.ima_accept_yes).performClick();
        // Laid out again so the lookups that follow find the rows rebound after the click.
        layout(root);
        // The second term is not checked yet: nothing is sent.
        activity.findViewById(R.id.activity_check_accept_button).performClick();
        assertFalse(activity.isFinishing());

        term(groups, 1).findViewById(R.id.ima_accept_no).performClick();
        layout(root);
        ((EditText) term(groups, 1).findViewById(R.id.edi_accept_no_details)).setText("局部空鼓");
        // A fail without a deadline is refused too.
        activity.findViewById(R.id.activity_check_accept_button).performClick();
        assertFalse(activity.isFinishing());
        term(groups, 1).findViewById(R.id.lin_accept_no_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December and the stored deadline is
        // 2026-12-31.
        picker.updateDate(2026, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback run before the next submit.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.activity_check_accept_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The stored items are copied into a fresh JSONArray and narrowed to the first group's
        // children, in the order t1, t2.
        JSONArray held = new JSONArray(StubCalls.data("service", "V3Tj.CheckAcceptBills.Detail", "main_id", "M-7").getJSONArray("items").toString())
                .getJSONObject(0).getJSONArray("children");
        // t1, which was passed, is expected as "4"; t2, which failed, as "3", with the typed
        // reason as its content.
        assertEquals("4", held.getJSONObject(0).getString("status"));
        JSONObject failed = held.getJSONObject(1);
        assertEquals("3", failed.getString("status"));
        assertEquals("局部空鼓", failed.getString("content"));
        assertEquals("2026-12-31", failed.getString("deadline"));
    }
}
