/*
 * Exercises the change (洽商) form NewChangeNegotiationActivity against the StubCalls server. Tests
 * log in, seed data with StubCalls.data, open the form, fill it, and then read back what the stub
 * holds for the project through held. The open helper fixes the extras the form reads, and detail
 * lays out the detail list so its rows can be reached. The cases are a new submission with a taxed
 * cost line, refused input, and reopening an existing change by its code to edit it or copy it.
 */
package com.example.tjhd.project_details.change_negotiation;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.change_negotiation.adapter.NewChangeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewChangeNegotiationTest {

    /**
     * Status and code select the mode: the tests pass 新建 with no code for a new change, and 待提交 or
     * 复制 with a change code to reload one. project_id and isProjectManager are held fixed.
     */
    private static NewChangeNegotiationActivity open(String project, String status, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChangeNegotiationActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("global_id", project);
        intent.putExtra("project_id", "11");
        intent.putExtra("isProjectManager", true);
        if (code != null) intent.putExtra("code", code);
        NewChangeNegotiationActivity activity = Robolectric.buildActivity(NewChangeNegotiationActivity.class, intent).setup().get();
        // A change given by code is loaded from the server before the form shows it.
        EditText reason = activity.findViewById(R.id.activity_new_change_negotiation_reason);
        // For a null code the condition holds at once, so new forms are not held up; for a code it
        // turns true only when the reason field has text.
        waitFor(() -> code == null || reason.getText().length() > 0);
        return activity;
    }

    private static View detail(Activity activity, int position) {
        RecyclerView details = activity.findViewById(R.id.activity_new_change_negotiation_recycler);
        // measure(0, 0) passes an UNSPECIFIED spec, and layout at 1000 by 6000 gives the list room
        // to bind its rows so getChildAt finds them. The position counts laid-out children, so it
        // matches the adapter position only while every row fits.
        details.measure(0, 0);
        details.layout(0, 0, 1000, 6000);
        return details.getChildAt(position);
    }

    private static JSONArray held(String project) {
        // Asks the stub for the project's stored changes; the tests count and read this array to
        // see what a submit did.
        return StubCalls.data("service", "Task.Change.Items", "global_project_id", project).optJSONArray("items");
    }

    @Test
    public void submitsAChangeWithTwoDetailsAndATaxedCostLine() throws JSONException {
        StubCalls.login();
        // Sets a rate of 10 for the project, which the total below applies as tax on cost lines.
        StubCalls.data("service", "Task.Change.Config.Add", "global_project_id", "9711", "rate", "10");
        NewChangeNegotiationActivity activity = open("9711", "新建", null);
        ((EditText) activity.findViewById(R.id.activity_new_change_negotiation_reason)).setText("设计变更");
        // Choosing delay with 3 days ends up stored as -3 in days.
        activity.findViewById(R.id.activity_new_change_negotiation_delay).performClick();
        ((EditText) activity.findViewById(R.id.activity_new_change_negotiation_days)).setText("3");
        // Adds a second detail row, so positions 0 and 1 both exist below.
        activity.findViewById(R.id.activity_new_change_negotiation_add).performClick();
        ((EditText) detail(activity, 0).findViewById(R.id.adapter_new_change_negotiation_file_content)).setText("墙面改色");
        ((EditText) detail(activity, 1).findViewById(R.id.adapter_new_change_negotiation_file_content)).setText("增加插座");

        // The cost line comes back from the cost screen opened by the first detail.
        detail(activity, 0).findViewById(R.id.adapter_new_change_negotiation_file_add).performClick();
        Intent quota = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChangeAddQuotaActivity.class.getName(), quota.getComponent().getClassName());
        // Hands back, as the cost screen's answer, a CostsBean built with 2, 100 and 200 as its
        // last values.
        Shadows.shadowOf(activity).receiveResult(quota, Activity.RESULT_OK,
                new Intent().putExtra("data", new NewChangeBean.CostsBean("", "乳胶漆", "m2", "2", "100", "200")));
        // 200 plus the rate of 10 percent gives 220.00, shown with two decimals.
        assertEquals("合计（含税）：220.00元", ((TextView) activity.findViewById(R.id.activity_new_change_negotiation_total)).getText().toString());

        activity.findViewById(R.id.activity_new_change_negotiation_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        JSONArray items = held("9711");
        assertEquals(1, items.length());
        JSONObject change = items.getJSONObject(0);
        assertEquals("设计变更", change.getString("reason"));
        // The 3-day delay is stored as -3, the two detail texts are joined with a full-width
        // semicolon, price_tax carries the taxed 220.00, and a fresh submit lands as 待审批.
        assertEquals("-3", change.getString("days"));
        assertEquals("墙面改色；增加插座", change.getString("content"));
        assertEquals("220.00", change.getString("price_tax"));
        assertEquals("待审批", change.getString("status"));
    }

    @Test
    public void aDetailWithoutTextIsNotSubmitted() {
        StubCalls.login();
        NewChangeNegotiationActivity activity = open("9712", "新建", null);
        activity.findViewById(R.id.activity_new_change_negotiation_submit).performClick();
        // The reason is checked first. Once it is set and normal is chosen, the empty first detail
        // is named by its 1-based number.
        assertEquals("请输入变更原因", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.activity_new_change_negotiation_reason)).setText("设计变更");
        activity.findViewById(R.id.activity_new_change_negotiation_normal).performClick();
        activity.findViewById(R.id.activity_new_change_negotiation_submit).performClick();
        assertEquals("请填写变更（洽商）明细1的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Neither refused submit reached the stub.
        assertEquals(0, held("9712").length());
    }

    @Test
    public void editingSavesOverTheChangeAndCopyingMakesANewOne() throws JSONException {
        StubCalls.login();
        // Seeds one change for project 9713 through the collect test's helper; its code is read
        // back so the form can be opened on it.
        ChangeNegotiationCollectTest.seedChange("9713", "吊顶调整", "100", "80", "1", "2");
        String code = held("9713").getJSONObject(0).getString("code");

        NewChangeNegotiationActivity edit = open("9713", "待提交", code);
        assertEquals("吊顶调整", ((EditText) edit.findViewById(R.id.activity_new_change_negotiation_reason)).getText().toString());
        // The loaded form carries the seeded reason and 2 days.
        assertEquals("2", ((EditText) edit.findViewById(R.id.activity_new_change_negotiation_days)).getText().toString());
        ((EditText) edit.findViewById(R.id.activity_new_change_negotiation_reason)).setText("吊顶改高");
        edit.findViewById(R.id.activity_new_change_negotiation_submit).performClick();
        waitFor(edit::isFinishing);
        // Saving in 待提交 mode rewrites the same change, so the count stays 1 and the reason is
        // replaced.
        assertEquals(1, held("9713").length());
        assertEquals("吊顶改高", held("9713").getJSONObject(0).getString("reason"));

        // In 复制 mode the same code only fills the form; submitting it adds a second change, taking
        // the count to 2.
        NewChangeNegotiationActivity copy = open("9713", "复制", code);
        copy.findViewById(R.id.activity_new_change_negotiation_submit).performClick();
        waitFor(copy::isFinishing);
        assertEquals(2, held("9713").length());
    }
}
