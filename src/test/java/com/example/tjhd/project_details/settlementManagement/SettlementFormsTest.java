/*
 * Opens each settlement form and details screen against stub records and checks what each shows or
 * stores. The approval test seeds two labor bills and approves only one, after a fail without an
 * opinion is refused. The rectify test submits once with no files and once with two. The letter
 * test waits for the title to load. Three details screens are checked by a shared helper that
 * waits for rows and checks where the list sits in the layout.
 */
package com.example.tjhd.project_details.settlementManagement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettlementFormsTest {
    /**
     * Runs before each test, so every screen sees a logged-in session.
     */
    @Before
    public void login() {
        StubCalls.login();
    }

    /**
     * Extras come as key, value pairs: ("code", "JS-LW-2", "type", "劳务结算") puts two string extras.
     * An odd count makes extras[i + 1] run past the end and throw.
     */
    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void approvesOneOfTwoLaborSettlementsAfterAFailWithoutReasonIsRefused() throws JSONException {
        // Two pending bills are seeded so the test can show that the approval touches only
        // JS-LW-2.
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-LW-1", "status", "待审批");
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-LW-2", "status", "待审批");
        CompletionSettlementApprovalActivity activity = open(CompletionSettlementApprovalActivity.class, "code", "JS-LW-2", "type", "劳务结算");
        RadioGroup result = activity.findViewById(R.id.activity_completion_settlement_approval_result);
        result.check(R.id.activity_completion_settlement_approval_no);
        // A fail with an empty opinion: the screen must not finish.
        activity.findViewById(R.id.activity_completion_settlement_approval_submit).performClick();
        assertFalse(activity.isFinishing());

        result.check(R.id.activity_completion_settlement_approval_yes);
        ((EditText) activity.findViewById(R.id.activity_completion_settlement_approval_opinion)).setText("金额无误");
        activity.findViewById(R.id.activity_completion_settlement_approval_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        JSONObject bill = StubCalls.data("service", "Task.Settlement.Item", "code", "JS-LW-2");
        assertEquals("审批通过", bill.getString("status"));
        // The opinion typed before approving is kept as the first audit entry.
        assertEquals("金额无误", bill.getJSONArray("audit").getJSONObject(0).getString("content"));
        // The bill that was not opened keeps its status.
        assertEquals("待审批", StubCalls.data("service", "Task.Settlement.Item", "code", "JS-LW-1").getString("status"));
    }

    @Test
    public void rectifiesSettlementMaterialsAndRefusesAnEmptySet() throws JSONException {
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-CS-1", "status", "已驳回");
        // An empty files extra; the submit must leave the screen open.
        PreliminaryHearingRectifyActivity empty = open(PreliminaryHearingRectifyActivity.class, "code", "JS-CS-1", "js_material_files", "");
        empty.findViewById(R.id.activity_preliminary_hearing_rectify_button).performClick();
        waitFor(() -> true);
        assertFalse(empty.isFinishing());

        // Two file entries; the stored materials are expected to hold both.
        String files = "[{\"url\":\"https://files.vendor.example/a.pdf\",\"type\":\"pdf\",\"name\":\"a.pdf\"},"
                + "{\"url\":\"https://files.vendor.example/b.jpg\",\"type\":\"jpg\",\"name\":\"b.jpg\"}]";
        PreliminaryHearingRectifyActivity activity = open(PreliminaryHearingRectifyActivity.class, "code", "JS-CS-1", "js_material_files", files);
        activity.findViewById(R.id.activity_preliminary_hearing_rectify_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        JSONObject bill = StubCalls.data("service", "Task.Settlement.Item", "code", "JS-CS-1");
        assertEquals(2, new JSONArray(bill.getJSONObject("js_material").getString("files")).length());
        // After rectifying, the bill goes from 已驳回 back to 待审批.
        assertEquals("待审批", bill.getString("status"));
    }

    @Test
    public void showsTheSettlementReminderLetter() {
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-LX-1", "title", "催办结算联系函", "content", "<p>请尽快办理结算</p>");
        ContactLetterActivity activity = open(ContactLetterActivity.class, "title", "催办结算联系函", "code", "JS-LX-1");
        TextView title = activity.findViewById(R.id.activity_contact_letter_title);
        // The title is filled in after the letter loads, so the test waits before comparing.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("催办结算联系函", title.getText().toString());
        WebView web = activity.findViewById(R.id.activity_contact_letter_webView);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** Each settlement details screen opens as its list opens it and lists the settlement in its scroll view. */
    private static void showsTheSettlement(Activity screen, int recycler) {
        RecyclerView list = screen.findViewById(recycler);
        // Rows arrive after the screen loads, so this waits for at least one.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The class is compared exactly, so the list's grandparent must be a CustScrollView
        // itself, not a subclass.
        assertEquals(com.example.tjhd.change_order.sliding.CustScrollView.class, list.getParent().getParent().getClass());
    }

    @Test
    public void completionSettlementDetailsOpen() {
        // Seeds a JSCS bill whose code and project ids match the extras given to the screen.
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-2801", "global_project_id", "2801", "type", "JSCS", "status", "待审批");
        showsTheSettlement(open(CompletionSettlementDetailsActivity.class, "code", "JS-2801", "project_id", "2801", "global_id", "2801", "duty", "[]"),
                R.id.activity_completion_settlement_details_recyclerView);
    }

    @Test
    public void laborSettlementDetailsOpen() {
        // The same as above, with type JSLW, for the labor details screen.
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-2802", "global_project_id", "2802", "type", "JSLW", "status", "待审批");
        showsTheSettlement(open(LaborSettlementDetailsActivity.class, "code", "JS-2802", "project_id", "2802", "global_id", "2802", "duty", "[]"),
                R.id.activity_labor_settlement_details_recyclerView);
    }

    @Test
    public void preliminaryHearingOpens() {
        StubCalls.data("service", "Task.Settlement.Add", "code", "JS-2803", "global_project_id", "2803", "type", "JSCS", "status", "待审批");
        // The "message" extra is empty, yet the screen is still expected to list the seeded JSCS
        // bill.
        showsTheSettlement(open(PreliminaryHearingActivity.class, "code", "JS-2803", "message", ""), R.id.activity_preliminary_hearing_recycler);
    }
}
