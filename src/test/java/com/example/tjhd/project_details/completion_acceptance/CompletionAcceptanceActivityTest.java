package com.example.tjhd.project_details.completion_acceptance;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.completion_acceptance.fragment.FinishedAcceptanceFragment;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompletionAcceptanceActivityTest {

    /** As the work table opens tile 407 of a project of data version 1. */
    private static CompletionAcceptanceActivity open(String project, String duty) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceActivity.class)
                .putExtra("global_id", project).putExtra("project_name", "验收项目").putExtra("titleName", "完工验收")
                .putExtra("duty", duty).putExtra("new_acceptance", false).putExtra("project_id", project);
        return Robolectric.buildActivity(CompletionAcceptanceActivity.class, intent).setup().get();
    }

    /** The first tab: the finish acceptance list (the completion tab uses the same layout). */
    private static View firstTab(CompletionAcceptanceActivity act) {
        return act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinishedAcceptanceFragment).findFirst().get().getView();
    }

    @Test
    public void aProductionManagerAppliesForTheProjectsAcceptanceFromItsList() {
        StubCalls.login();
        CompletionAcceptanceActivity act = open("61", "[\"生产经理\"]");
        View page = firstTab(act);
        View button = page.findViewById(R.id.fragment_completion_acceptance_button);
        RecyclerView list = page.findViewById(R.id.fragment_completion_acceptance_recycler);
        // No application yet: the list is empty and the apply button shows.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("验收项目", ((TextView) page.findViewById(R.id.fragment_completion_acceptance_prjName)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        button.performClick();
        Intent apply = shadowOf(act).getNextStartedActivity();
        ApplyForAcceptanceActivity form = Robolectric.buildActivity(ApplyForAcceptanceActivity.class, apply).setup().get();
        // Without a description nothing is sent.
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.activity_apply_for_acceptance_content)).setText("现场已完工，申请验收");
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Back on the list, it reloads with the application and the button hides.
        shadowOf(act).receiveResult(apply, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, button.getVisibility());
    }

    /** A finger's tap on the middle of the view, delivered through the row it is in. */
    private static void tap(View row, View view) {
        int[] r = new int[2], v = new int[2];
        row.getLocationInWindow(r);
        view.getLocationInWindow(v);
        float x = v[0] - r[0] + view.getWidth() / 2f, y = v[1] - r[1] + view.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFailedApplicationsItemOpensItsRectificationDetails() throws JSONException {
        StubCalls.login();
        String code = StubCalls.data("service", "V3Tj.CompletedBills.Apply", "global_project_id", "3441",
                "type", "1", "content", "申请完工验收", "files", "").getString("code");
        StubCalls.data("service", "V3Tj.CompletedBills.Check", "code", code, "status", "3", "content", "不合格", "files", "",
                "rectify_items", "[{\"content\":\"墙面空鼓\",\"files\":[]},{\"content\":\"地砖破损\",\"files\":[]}]");
        CompletionAcceptanceActivity act = open("3441", "[\"生产经理\"]");
        RecyclerView list = firstTab(act).findViewById(R.id.fragment_completion_acceptance_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        AcceptanceRectificationDetailsActivity details = Robolectric.buildActivity(AcceptanceRectificationDetailsActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.activity_acceptance_rectification_details_recycler);
        // The application, its check, its two rectification items and the foot.
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        View second = laidOut(rows).getChildAt(5);
        TextView name = second.findViewById(R.id.adapter_completion_acceptance_details_rectification_name);
        assertEquals("整改项 2", name.getText().toString());
        tap(second, name);

        Intent opened = shadowOf(details).getNextStartedActivity();
        assertNotNull(opened);
        CompletionAcceptanceDetailsActivity item = Robolectric.buildActivity(CompletionAcceptanceDetailsActivity.class, opened).setup().get();
        TextView button = item.findViewById(R.id.activity_completion_acceptance_details_button);
        // The item waits for its rectification, which its builder reports.
        waitFor(() -> button.getText().toString().equals("整改"));
        String shown = texts(item.findViewById(R.id.activity_completion_acceptance_details_recycler));
        assertTrue(shown, shown.contains("待整改") && shown.contains("地砖破损") && !shown.contains("墙面空鼓"));
    }

    @Test
    public void aRectificationOpensItsDetails() {
        StubCalls.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceDetailsActivity.class)
                .putExtra("id", "2805").putExtra("duty", "[]").putExtra("global_id", "2805");
        CompletionAcceptanceDetailsActivity act = Robolectric.buildActivity(CompletionAcceptanceDetailsActivity.class, intent).setup().get();
        View list = act.findViewById(R.id.activity_completion_acceptance_details_recycler);
        assertEquals(act.findViewById(R.id.activity_completion_acceptance_details_custscrollview), list.getParent().getParent());
        assertFalse(act.isFinishing());
    }
}
