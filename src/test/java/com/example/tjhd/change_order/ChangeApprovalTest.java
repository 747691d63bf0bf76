/*
 * Exercises approving, adjusting and viewing change orders against the stub backend. change seeds
 * an order in project 97001 through Task.Change.CreateOrUpdate and reads its code back from the
 * item list. item fetches one order by code, and open starts any change screen with the same
 * extras: project 71, cost type 1 and one duty. Each test acts on a screen, waits for it to finish
 * and reads the order again, checking the result code 11 it returns and the stored status or
 * details.
 */
package com.example.tjhd.change_order;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChangeApprovalTest {

    /** A change of project 97001 with the given details' contents; answers its code. */
    private static String change(String... contents) throws Exception {
        // Each content becomes one detail shaped as {"after": {content, quantity "2", files
        // "[]"}}; change_other is sent as a string, as the screens send it.
        JSONArray other = new JSONArray();
        for (String c : contents) other.put(new JSONObject().put("after", new JSONObject().put("content", c).put("quantity", "2").put("files", "[]")));
        StubCalls.data("service", "Task.Change.CreateOrUpdate", "global_project_id", "97001", "project_id", "71",
                "reason", "现场变化", "change_other", other.toString());
        JSONArray items = StubCalls.data("service", "Task.Change.Items", "global_project_id", "97001").getJSONArray("items");
        // Takes the code from the last item, which relies on the list answering newest last; other
        // orders of project 97001 from earlier tests would otherwise be picked.
        return items.getJSONObject(items.length() - 1).getString("code");
    }

    private static JSONObject item(String code) {
        return StubCalls.data("service", "Task.Change.Item", "code", code);
    }

    private static <T extends Activity> T open(Class<T> screen, String code) {
        // The duty list is copied into an ArrayList so it goes into the intent as a Serializable
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("code", code)
                .putExtra("xm_id", "71").putExtra("project_id", "71").putExtra("cost_type", "1")
                .putExtra("arrayListDuty", new ArrayList<>(java.util.List.of("项目经理")));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anAgreedOrderTakesEffectAndClosesItsDetailWithResult11() throws Exception {
        StubCalls.login();
        String code = change("墙面改色");
        Examine_approve_change_Activity examine = open(Examine_approve_change_Activity.class, code);
        ((RadioButton) examine.findViewById(R.id.activity_examine_approve_change_results_yes)).setChecked(true);
        examine.findViewById(R.id.activity_examine_approve_change_save).performClick();
        waitFor(examine::isFinishing);
        // A saved verdict ends the screen with result code 11.
        assertEquals(11, Shadows.shadowOf(examine).getResultCode());
        assertEquals("变更生效", item(code).getString("status"));

        // A second verdict on a closed order is refused by the server and shown.
        Examine_approve_change_Activity again = open(Examine_approve_change_Activity.class, code);
        ((RadioButton) again.findViewById(R.id.activity_examine_approve_change_results_yes)).setChecked(true);
        again.findViewById(R.id.activity_examine_approve_change_save).performClick();
        // The wait is on the server's refusal text reaching a toast; the null check covers the
        // time before any toast has shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("不能再确认"));
        // A refused verdict leaves the screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void anAdjustmentSavesTheEditedDetailsUnderTheSameCode() throws Exception {
        StubCalls.login();
        String code = change("地面找平", "踢脚线更换");
        Adjust_change_Activity adjust = open(Adjust_change_Activity.class, code);
        RecyclerView recycler = adjust.findViewById(R.id.activity_adjust_change_recycler);
        // Rows arrive asynchronously, so the test waits for both before measuring and laying out
        // the list; getChildAt only returns rows after layout.
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        EditText first = recycler.getChildAt(0).findViewById(R.id.adapter_add_change_detail_qsnr);
        assertEquals("地面找平", first.getText().toString());

        // With the first detail's content cleared, save is refused by a toast that numbers the
        // detail from 1, and nothing is sent.
        first.setText("");
        adjust.findViewById(R.id.activity_adjust_change_save).performClick();
        assertEquals("请填写洽商明细 1 的内容", ShadowToast.getTextOfLatestToast());
        first.setText("地面找平并做防潮层");
        adjust.findViewById(R.id.activity_adjust_change_save).performClick();
        waitFor(adjust::isFinishing);
        assertEquals(11, Shadows.shadowOf(adjust).getResultCode());
        // Both details keep their order and only the first is changed, so the adjustment rewrote
        // the detail list under the same code.
        JSONArray other = new JSONArray(item(code).getString("change_other"));
        assertEquals(2, other.length());
        assertEquals("地面找平并做防潮层", other.getJSONObject(0).getJSONObject("after").getString("content"));
        assertEquals("踢脚线更换", other.getJSONObject(1).getJSONObject("after").getString("content"));
    }

    @Test
    public void aChangeOpensFromTheChangeList() throws Exception {
        StubCalls.login();
        // Seeds project 2804 with a fuller order, including an "after"-only change_affect and an
        // empty user object; the view screen must still show at least one row for it.
        StubCalls.data("service", "Task.Change.CreateOrUpdate", "global_project_id", "2804", "reason", "墙面改色", "to_continue", "0", "change_affect", "{\"after\":{}}",
                "project_name", "门店", "publish_at", "2026-01-01", "change_type", "1", "build_name", "一层", "user", "{}",
                "change_other", "[{\"after\":{\"content\":\"墙面改色\",\"files\":\"[]\"}}]");
        String code = StubCalls.data("service", "Task.Change.Items", "global_project_id", "2804").getJSONArray("items").getJSONObject(0).getString("code");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Look_change_order_Activity.class)
                .putExtra("code", code).putExtra("xm_id", "2804").putExtra("mglobal_id", "2804");
        Look_change_order_Activity screen = Robolectric.buildActivity(Look_change_order_Activity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_look_change_order_recyclerView);
        // The test passes as soon as the list holds any row, so it checks only that the order
        // opens.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aChangeSavedWithoutItsAffectShowsItsApprovalSteps() throws Exception {
        StubCalls.login();
        String code = change("墙面改色"); // no change_affect, as Add_change_order_Activity saves it
        StubCalls.data("service", "Task.Change.CreateOrUpdate", "code", code, "to_continue", "0"); // as aChangeOpensFromTheChangeList posts it
        // Rejects first and then agrees, each time on a new examine screen with the same opinion,
        // so the order ends up with two verdicts recorded.
        for (boolean agree : new boolean[]{false, true}) {
            Examine_approve_change_Activity examine = open(Examine_approve_change_Activity.class, code);
            ((RadioButton) examine.findViewById(agree ? R.id.activity_examine_approve_change_results_yes : R.id.activity_examine_approve_change_results_no)).setChecked(true);
            ((EditText) examine.findViewById(R.id.activity_examine_approve_change_opinion)).setText("单价偏高");
            examine.findViewById(R.id.activity_examine_approve_change_save).performClick();
            waitFor(examine::isFinishing);
        }
        Look_change_order_Activity look = open(Look_change_order_Activity.class, code);
        RecyclerView list = look.findViewById(R.id.activity_look_change_order_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int steps = 0;
        // Rows of adapter view type 5 are counted as approval steps, and at least one has to
        // exist.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 5) steps++;
        assertTrue("no approval rows", steps > 0);
    }
}
