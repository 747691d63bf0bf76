/*
 * Tests the catch-up recommendation on the project navigation screen. It seeds a project and a
 * gantt task whose plan ends tomorrow with nothing reported, so the task is behind plan. Opening
 * the screen then shows a RecommendDialog counting one late task. The test checks the crashing
 * programme's worker figures, snoozes the notice with the checkbox and ignore button, and confirms
 * through the Notice service that the notice is gone but the programme remains.
 */
package com.example.tjhd.project_details.navigation;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.ProjectNavigationActivity;
import com.example.tjhd.project_details.navigation.dialog.RecommendDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class RecommendDialogTest {

    @Test
    public void aTaskBehindPlanIsRecommendedAndTheSnoozeIsKept() throws Exception {
        StubCalls.login();
        // All dates are relative to today, so the task is behind plan whenever the test runs.
        LocalDate today = LocalDate.now();
        // The project window spans three days either side of today, so the task's window fits
        // inside it.
        String project = StubCalls.data("service", "Enterprise.Project.AddProject", "name", "赶工项目", "creator_uid", "10001",
                "plan_start", today.minusDays(3).toString(), "plan_end", today.plusDays(3).toString()).getString("id");
        // Planned from yesterday to tomorrow and nothing reported: behind its plan today.
        StubCalls.data("service", "V3En.Construction.Gantt.Add", "project_id", project, "name", "砌墙",
                "planed_start", today.minusDays(1).toString(), "planed_end", today.plusDays(1).toString(), "workers", "{\"瓦工\":\"2\"}");
        // setup() drives the activity to resumed; the dialog comes later, after an asynchronous
        // check, hence the wait below.
        Robolectric.buildActivity(ProjectNavigationActivity.class, new Intent().putExtra("global_id", project)).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RecommendDialog));
        RecommendDialog dialog = (RecommendDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof RecommendDialog).findFirst().get();
        // The hint's count (1) is the number of late tasks, here the single seeded one.
        assertEquals("1项施工任务进度落后于计划，已为您生成智能赶工方案",
                ((TextView) dialog.findViewById(R.id.recommend_dialog_hint)).getText().toString());

        // The crashing programme: 2 workers a day would need 3 to finish by tomorrow.
        JSONObject row = StubCalls.data("service", "V3En.Construction.GetAiCrashingPrice", "project_id", project)
                .getJSONArray("gantt").getJSONObject(0);
        // origin is the task's current daily workers, taken from its seeded workers.
        assertEquals("2", row.getString("origin"));
        assertEquals("3", row.getString("new"));

        ((CheckBox) dialog.findViewById(R.id.recommend_dialog_checkBox)).setChecked(true);
        dialog.findViewById(R.id.recommend_dialog_ignore).performClick();
        // Ignoring closes the dialog at once; the snooze is saved after.
        assertFalse(dialog.isShowing());
        // Snoozed: the notice is not offered again today, while the programme stays available.
        waitFor(() -> StubCalls.data("service", "V3En.Construction.Notice", "project_id", project, "source", "gantt")
                .optString("notice").isEmpty());
        // Snoozing hides the notice only; the programme is still flagged as available.
        assertEquals("true", StubCalls.data("service", "V3En.Construction.Notice", "project_id", project, "source", "gantt")
                .getString("isNewAiProgramme"));
    }
}
