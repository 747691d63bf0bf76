/*
 * Follows a problem bill through its two actions, each reached from the bill's details screen: the
 * handler records a handling, then the creator accepts it. The action helper waits for the
 * details' action button to show a given label, clicks it and returns the intent that the click
 * started. The test then builds the next screen from that intent itself. After both steps, the
 * bill read back from the stub server has problem status 3, a first process step holding both
 * texts, and a to-do list of only COMMENT.
 */
package com.example.tjhd.questions_submitted;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** A problem bill handled by its handler, then accepted by its creator, from the bill's details. */
@RunWith(RobolectricTestRunner.class)
public class HandleAndAcceptTest {

    @Before
    public void login() {
        StubCalls.login();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the details and follows its action button once it reads the given word. */
    private static Intent action(String code, String word) {
        Activity details = Robolectric.buildActivity(Look_question_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                Look_question_Activity.class).putExtra("code", code).putExtra("xm_id", "21")).setup().get();
        // The label appears only after the bill has loaded. Waiting for the expected word
        // therefore also ensures the click acts on the loaded bill rather than on the screen's
        // initial state.
        waitFor(() -> text(details, R.id.activity_look_question_button).equals(word));
        details.findViewById(R.id.activity_look_question_button).performClick();
        return Shadows.shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void aProblemIsHandledOnceThenAccepted() throws Exception {
        // The signed-in user (10001) reports it and is its main handler.
        String code = StubCalls.data("service", "V3En.ProblemBills.CreateOrUpdate", "global_project_id", "9821", "type", "1",
                "content", "吊顶开裂", "deadline", LocalDate.now().plusDays(3) + " 18:00:00",
                "users", "[{\"eid\":\"1\",\"uid\":\"10001\",\"role\":\"4\"}]").getString("code");
        Intent handling = action(code, "处理");
        // The intent started by the details screen is reused to build the handling screen, so that
        // screen gets exactly the extras the details put on it.
        Activity handle = Robolectric.buildActivity(Add_question_rectification_Activity.class, handling).setup().get();
        ((EditText) handle.findViewById(R.id.activity_add_question_rectification_edit)).setText("已重新批嵌");
        handle.findViewById(R.id.activity_add_question_rectification_submit).performClick();
        waitFor(handle::isFinishing);

        // Handled already: a second handling is refused while it awaits acceptance.
        Activity again = Robolectric.buildActivity(Add_question_rectification_Activity.class, handling).setup().get();
        ((EditText) again.findViewById(R.id.activity_add_question_rectification_edit)).setText("再次处理");
        again.findViewById(R.id.activity_add_question_rectification_submit).performClick();
        // The refusal depends on the server's answer, so the toast is awaited rather than asserted
        // at once. The same intent is reused, so the only thing that differs from the first
        // handling is the bill's new state.
        waitFor(() -> "当前状态不能处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // After the handling, the same details button reads 确认 instead of 处理, and clicking it
        // leads to the acceptance screen for the same code.
        Intent confirming = action(code, "确认");
        assertEquals(code, confirming.getStringExtra("code"));
        Activity accept = Robolectric.buildActivity(Add_acceptance_results_Activity.class, confirming).setup().get();
        accept.findViewById(R.id.activity_add_acceptance_results_pass).performClick();
        ((EditText) accept.findViewById(R.id.activity_add_acceptance_results_edit)).setText("复查合格");
        accept.findViewById(R.id.activity_add_acceptance_results_submit).performClick();
        waitFor(accept::isFinishing);

        JSONObject bill = StubCalls.data("service", "V3En.ProblemBills.Item", "code", code);
        assertEquals("3", bill.getString("problem_status"));
        // Handling and acceptance land on one process step: the first entry holds both the
        // handling text and the acceptance opinion.
        JSONObject step = bill.getJSONArray("process").getJSONObject(0);
        assertEquals("已重新批嵌", step.getString("manage"));
        assertEquals("复查合格", step.getString("opinion"));
        assertEquals("[\"COMMENT\"]", bill.getJSONArray("todo").toString());
    }
}
