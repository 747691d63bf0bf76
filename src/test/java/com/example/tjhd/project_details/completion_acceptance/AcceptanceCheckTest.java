/*
 * Covers the completion-acceptance screens against StubCalls. Every test logs in first, files an
 * application bill with apply, drives one screen, and then reads the bill back through
 * V3Tj.CompletedBills.ApplyDetail or RectifyList. Passing and failing a check go through
 * CompletionAcceptanceSubmitActivity, and confirming the opening date goes through
 * ConfirmOpeningActivity. AcceptanceRectificationDetailsActivity is opened with a duty list to see
 * which action button it offers and how it refreshes after an edit. The tests use a different
 * project id each.
 */
package com.example.tjhd.project_details.completion_acceptance;

import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AcceptanceCheckTest {
    @Before
    public void login() {
        StubCalls.login();
    }

    /**
     * Files a type 1 application with no files for the project and returns the bill code the stub
     * assigned; every later call finds the bill by this code.
     */
    private static String apply(String project) throws JSONException {
        return StubCalls.data("service", "V3Tj.CompletedBills.Apply", "global_project_id", project,
                "type", "1", "content", "申请完工验收", "files", "").getString("code");
    }

    /**
     * Opens the check screen on the bill with type 1 and tag 申请验收, the pair these tests use for a
     * completion check.
     */
    private static CompletionAcceptanceSubmitActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceSubmitActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", "1");
        intent.putExtra("tag", "申请验收");
        return Robolectric.buildActivity(CompletionAcceptanceSubmitActivity.class, intent).setup().get();
    }

    @Test
    public void passesTheAcceptanceOfOneOfTwoApplications() throws JSONException {
        // A second bill under another project shows that the check touches only the bill it was
        // opened for.
        String other = apply("41");
        String code = apply("42");
        CompletionAcceptanceSubmitActivity activity = open(code);
        assertEquals("完工验收", ((TextView) activity.findViewById(R.id.activity_completion_acceptance_submit_title)).getText().toString());
        ((RadioGroup) activity.findViewById(R.id.activity_completion_acceptance_submit_radioGroup)).check(R.id.activity_completion_acceptance_submit_yes);
        ((EditText) activity.findViewById(R.id.activity_completion_acceptance_submit_content)).setText("现场验收合格");
        activity.findViewById(R.id.activity_completion_acceptance_submit_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // A pass answers RESULT_OK with accept set to 合格.
        assertEquals("合格", Shadows.shadowOf(activity).getResultIntent().getStringExtra("accept"));

        JSONObject bill = StubCalls.data("service", "V3Tj.CompletedBills.ApplyDetail", "code", code);
        // A passed bill goes to status 4. It gains the check note as item 1, after the application
        // at item 0, while the other bill still has just its application.
        assertEquals("4", bill.getString("status"));
        assertEquals("现场验收合格", bill.getJSONArray("items").getJSONObject(1).getString("content"));
        assertEquals(1, StubCalls.data("service", "V3Tj.CompletedBills.ApplyDetail", "code", other).getJSONArray("items").length());
    }

    @Test
    public void failsTheAcceptanceOnlyWithWrittenRectificationItems() throws JSONException {
        String code = apply("43");
        CompletionAcceptanceSubmitActivity activity = open(code);
        ((RadioGroup) activity.findViewById(R.id.activity_completion_acceptance_submit_radioGroup)).check(R.id.activity_completion_acceptance_submit_no);
        activity.findViewById(R.id.activity_completion_acceptance_submit_add).performClick();
        // Runs the main looper's pending work so the added row is in the adapter before the list
        // is laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = activity.findViewById(R.id.activity_completion_acceptance_submit_recycler);
        // Exact 1080 by 4000 specs give the list a real size, so both rows are created and
        // getChildAt can reach them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        assertEquals(2, recycler.getAdapter().getItemCount());

        // An empty rectification item stops the submit.
        ((EditText) recycler.getChildAt(0).findViewById(R.id.adapter_rectification_item_content)).setText("墙面空鼓");
        activity.findViewById(R.id.activity_completion_acceptance_submit_button).performClick();
        // Row 1 is still empty, so the click does not finish the screen.
        assertFalse(activity.isFinishing());

        ((EditText) recycler.getChildAt(1).findViewById(R.id.adapter_rectification_item_content)).setText("地砖破损");
        activity.findViewById(R.id.activity_completion_acceptance_submit_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals("不合格", Shadows.shadowOf(activity).getResultIntent().getStringExtra("accept"));
        // A failed bill goes to status 3. Its rectification items land in RectifyList for project
        // 43 under status 2, in the order they were written.
        assertEquals("3", StubCalls.data("service", "V3Tj.CompletedBills.ApplyDetail", "code", code).getString("status"));
        JSONArray rectify = StubCalls.data("service", "V3Tj.CompletedBills.RectifyList", "global_project_id", "43", "status", "2").getJSONArray("items");
        assertEquals(2, rectify.length());
        assertEquals("地砖破损", rectify.getJSONObject(1).getString("content"));
    }

    @Test
    public void confirmsTheOpeningDateOfTheProject() throws JSONException {
        String code = apply("44");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOpeningActivity.class);
        intent.putExtra("global_id", "44");
        ConfirmOpeningActivity activity = Robolectric.buildActivity(ConfirmOpeningActivity.class, intent).setup().get();
        // Without a date nothing is sent.
        activity.findViewById(R.id.activity_confirm_opening_button).performClick();
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.activity_confirm_opening_date)).setText("2026-12-20");
        activity.findViewById(R.id.activity_confirm_opening_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        JSONObject bill = StubCalls.data("service", "V3Tj.CompletedBills.ApplyDetail", "code", code);
        // The confirmed date lands on the bill as start_business_date and as a type 3 item
        // following the application.
        assertEquals("2026-12-20", bill.getString("start_business_date"));
        assertEquals("3", bill.getJSONArray("items").getJSONObject(1).getString("type"));
    }

    /**
     * Opens the details screen as the duty named in the JSON array string and returns the button
     * caption once the button row is visible. The caption depends on both the duty and the bill's
     * state.
     */
    private static String button(String code, String duty) {
        // Opened as the finish acceptance list opens a row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptanceRectificationDetailsActivity.class)
                .putExtra("code", code).putExtra("duty", duty).putExtra("type", "完工验收").putExtra("showRight", "true");
        AcceptanceRectificationDetailsActivity activity = Robolectric.buildActivity(AcceptanceRectificationDetailsActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.activity_acceptance_rectification_details_button);
        waitFor(() -> activity.findViewById(R.id.activity_acceptance_rectification_details_button_linear).getVisibility() == View.VISIBLE);
        return button.getText().toString();
    }

    /** A new application waits for its check: the manager is offered 验收, its applicant 撤回. */
    @Test
    public void aNewApplicationWaitsForTheManagersCheck() throws JSONException {
        String code = apply("2741");
        assertEquals("验收", button(code, "[\"项目经理\"]"));
        assertEquals("撤回", button(code, "[\"生产经理\"]"));
        // Item 0 is the application itself, still holding the content that apply sent.
        JSONObject application = StubCalls.data("service", "V3Tj.CompletedBills.ApplyDetail", "code", code).getJSONArray("items").getJSONObject(0);
        assertEquals("张三", application.getString("created_name"));
        assertEquals("申请完工验收", application.getString("content"));
    }

    /** The builder edits a failed application: its details show the new description. */
    @Test
    public void anEditChangesTheApplicationItsDetailsShow() throws JSONException {
        String code = apply("3442");
        // Fails the bill with one rectification item, putting it in status 3.
        StubCalls.data("service", "V3Tj.CompletedBills.Check", "code", code, "status", "3", "content", "资料不全", "files", "",
                "rectify_items", "[{\"content\":\"缺少竣工图\",\"files\":[]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptanceRectificationDetailsActivity.class)
                .putExtra("code", code).putExtra("duty", "[\"生产经理\"]").putExtra("type", "完工验收")
                .putExtra("global_id", "3442").putExtra("showRight", "true");
        AcceptanceRectificationDetailsActivity details = Robolectric.buildActivity(AcceptanceRectificationDetailsActivity.class, intent).setup().get();
        TextView button = details.findViewById(R.id.activity_acceptance_rectification_details_button);
        // For the 生产经理 duty on a failed bill the caption becomes 编辑, which opens the edit form.
        waitFor(() -> button.getText().toString().equals("编辑"));
        button.performClick();
        // The edit form is built from the very intent the details screen started, so it reads the
        // same extras.
        Intent edit = Shadows.shadowOf(details).getNextStartedActivity();
        ApplyForAcceptanceActivity form = Robolectric.buildActivity(ApplyForAcceptanceActivity.class, edit).setup().get();
        EditText content = form.findViewById(R.id.activity_apply_for_acceptance_content);
        // The form opens filled with the current application text.
        assertEquals("申请完工验收", content.getText().toString());
        content.setText("已补充竣工图，再次申请");
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        waitFor(form::isFinishing);

        // Returning RESULT_OK with no data makes the details screen show the bill anew: its rows
        // then hold the new text and no longer the old one.
        Shadows.shadowOf(details).receiveResult(edit, Activity.RESULT_OK, null);
        RecyclerView rows = details.findViewById(R.id.activity_acceptance_rectification_details_recycler);
        waitFor(() -> texts(rows).contains("已补充竣工图，再次申请"));
        assertFalse(texts(rows).contains("申请完工验收"));
    }
}
