package com.example.tjhd.project_details.completion_acceptance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.completion_acceptance.fragment.FinishedAcceptanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompletionAcceptanceActivityTest {

    @Test
    public void aProductionManagerAppliesForTheProjectsAcceptanceFromItsList() {
        StubCalls.login();
        // As the work table opens tile 407 of a project of data version 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceActivity.class)
                .putExtra("global_id", "61").putExtra("project_name", "验收项目").putExtra("titleName", "完工验收")
                .putExtra("duty", "[\"生产经理\"]").putExtra("new_acceptance", false).putExtra("project_id", "61");
        CompletionAcceptanceActivity act = Robolectric.buildActivity(CompletionAcceptanceActivity.class, intent).setup().get();
        // The first tab: the finish acceptance list (the completion tab uses the same layout).
        View page = act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinishedAcceptanceFragment).findFirst().get().getView();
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
