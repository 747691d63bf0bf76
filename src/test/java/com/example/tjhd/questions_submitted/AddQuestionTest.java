/*
 * Robolectric tests of the screen that files a problem bill for a project. Each test fills in the
 * content and deadline, clicks submit and then reads back what the stub server holds for that
 * project. A deadline written as a date makes the screen finish with result code 2 and stores the
 * item. A deadline written in words is refused with a toast and stores nothing.
 */
package com.example.tjhd.questions_submitted;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddQuestionTest {
    /**
     * Builds the screen through setup, so it is created and resumed, with project 11, an empty
     * code, and the given title and project global id.
     */
    private Add_question_Activity open(String title, String global) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_question_Activity.class)
                .putExtra("project_id", "11").putExtra("title", title).putExtra("global_id", global).putExtra("code", "");
        return Robolectric.buildActivity(Add_question_Activity.class, intent).setup().get();
    }

    @Test
    public void submitsRectificationItemsOfTheProject() throws Exception {
        StubCalls.login();
        // A fresh screen is opened for each item, and both items go to project 9801. The count
        // read below is therefore 2, and the first item read back is the first one filed.
        for (String content : new String[]{"墙面空鼓", "插座松动"}) {
            Add_question_Activity activity = open("销项整改", "9801");
            ((EditText) activity.findViewById(R.id.activity_add_question_edit)).setText(content);
            ((EditText) activity.findViewById(R.id.activity_add_question_deadline)).setText("2026-12-31");
            activity.findViewById(R.id.activity_add_question_submit).performClick();
            // Submission finishes asynchronously, so the test waits until the screen finishes
            // itself rather than checking straight after the click.
            waitFor(activity::isFinishing);
            assertEquals(2, Shadows.shadowOf(activity).getResultCode());
        }
        JSONArray held = StubCalls.data("service", "V3En.ProblemBills.Items", "global_project_id", "9801").getJSONArray("items");
        assertEquals(2, held.length());
        JSONObject first = held.getJSONObject(0);
        assertEquals("墙面空鼓", first.getString("content"));
        // The title passed to open is the only input that differs between the two tests, and this
        // title is stored as type 2.
        assertEquals("2", first.getString("type"));
        assertEquals("2026-12-31", first.getString("deadline"));
    }

    @Test
    public void refusesADeadlineNotWrittenAsADate() throws Exception {
        StubCalls.login();
        // Project 9802 is used only in this test, so its empty item list reflects this refused
        // submission alone.
        Add_question_Activity activity = open("问题提报", "9802");
        ((EditText) activity.findViewById(R.id.activity_add_question_edit)).setText("漏水");
        ((EditText) activity.findViewById(R.id.activity_add_question_deadline)).setText("明天");
        activity.findViewById(R.id.activity_add_question_submit).performClick();
        assertEquals("请输入期限，如2024-01-31", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, StubCalls.data("service", "V3En.ProblemBills.Items", "global_project_id", "9802").getJSONArray("items").length());
    }
}
