package com.example.tjhd.three_point_zero;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.three_point_zero.quality_acceptance.confirm_acceptance_results_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmAcceptanceResultsTest {
    /**
     * The two entries in the json extra are stored as the check's method, as the last assertion
     * counts.
     */
    private confirm_acceptance_results_Activity open(String checkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), confirm_acceptance_results_Activity.class)
                .putExtra("id", "301").putExtra("global_id", "9811").putExtra("check_id", checkId)
                .putExtra("json", "[{\"method_name\":\"平整度\",\"check\":\"1\"},{\"method_name\":\"垂直度\",\"check\":\"1\"}]");
        return Robolectric.buildActivity(confirm_acceptance_results_Activity.class, intent).setup().get();
    }

    @Test
    public void confirmsTheChecksOfAnOrder() throws Exception {
        StubCalls.login();
        confirm_acceptance_results_Activity activity = open("5");
        ((EditText) activity.findViewById(R.id.activity_confirm_acceptance_results_edit)).setText("两项均合格");
        activity.findViewById(R.id.activity_confirm_acceptance_results_submit).performClick();
        waitFor(activity::isFinishing);

        // Looked up by task_id 301, the id extra, together with the global id.
        JSONArray held = StubCalls.data("service", "V3En.TaskQuality.GetCheckList", "task_id", "301", "global_id", "9811").getJSONArray("items");
        assertEquals(1, held.length());
        JSONObject check = held.getJSONObject(0);
        assertEquals("5", check.getString("check_id"));
        assertEquals("两项均合格", check.getString("check_commit_detail"));
        // The method is held as a JSON string, so it is parsed before being counted.
        assertEquals(2, new JSONArray(check.getString("method")).length());
    }

    @Test
    public void refusesAnEmptyRemark() {
        StubCalls.login();
        confirm_acceptance_results_Activity activity = open("6");
        // An empty remark is refused before any request, so the toast is there at once and the
        // screen stays open.
        activity.findViewById(R.id.activity_confirm_acceptance_results_submit).performClick();
        assertEquals("请输入验收说明", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
