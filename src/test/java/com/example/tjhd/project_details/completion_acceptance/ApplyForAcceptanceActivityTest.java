package com.example.tjhd.project_details.completion_acceptance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApplyForAcceptanceActivityTest {
    @Test
    public void appliesForCompletionAcceptanceOfTheProject() throws JSONException {
        StubCalls.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForAcceptanceActivity.class);
        intent.putExtra("type", "完工验收");
        intent.putExtra("tag", "申请验收");
        intent.putExtra("global_id", "31");
        ApplyForAcceptanceActivity activity = Robolectric.buildActivity(ApplyForAcceptanceActivity.class, intent).setup().get();

        // Without a description nothing is sent.
        activity.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.activity_apply_for_acceptance_content)).setText("现场已完工，申请验收");
        activity.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());

        JSONArray held = StubCalls.data("service", "V3Tj.CompletedBills.ApplyList", "global_project_id", "31").getJSONArray("items");
        assertEquals(1, held.length());
        assertEquals("1", held.getJSONObject(0).getString("type"));
        assertEquals("现场已完工，申请验收", held.getJSONObject(0).getString("content"));
    }
}
