/*
 * Robolectric cases around acceptance and construction orders. They check that
 * confirm_acceptance_results_Activity stores a remark with the order's checks and refuses an empty
 * one. They also check that Construction_order_Adapter offers an action by the signed-in user's
 * role, and that Home_Fragment labels its quality button from a task handed back by
 * onActivityResult. Every case signs in first, and the role cases read the signed-in uid so they
 * can place that user in the order's or task's user list.
 */
package com.example.tjhd.three_point_zero;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.progress_fill.Home_Fragment;
import com.example.tjhd.three_point_zero.adapter.Construction_order_Adapter;
import com.example.tjhd.three_point_zero.quality_acceptance.confirm_acceptance_results_Activity;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConfirmAcceptanceResultsTest {
    /**
     * Opens the confirm screen for task 301 of global id 9811 with the given check id. The json
     * extra lists two methods, each with check set to "1".
     */
    private confirm_acceptance_results_Activity open(String checkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), confirm_acceptance_results_Activity.class)
                .putExtra("id", "301").putExtra("global_id", "9811").putExtra("check_id", checkId)
                .putExtra("json", "[{\"method_name\":\"平整度\",\"check\":\"1\"},{\"method_name\":\"垂直度\",\"check\":\"1\"}]");
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(confirm_acceptance_results_Activity.class, intent).setup().get();
    }

    @Test
    public void confirmsTheChecksOfAnOrder() throws Exception {
        StubCalls.login();
        confirm_acceptance_results_Activity activity = open("5");
        ((EditText) activity.findViewById(R.id.activity_confirm_acceptance_results_edit)).setText("两项均合格");
        // Submits after the remark has been typed.
        activity.findViewById(R.id.activity_confirm_acceptance_results_submit).performClick();
        // The screen finishing is the sign that the submission went through.
        waitFor(activity::isFinishing);

        // Reads back the checks the stub holds for task 301 and global 9811. Exactly one check
        // must have been stored by the single submit.
        JSONArray held = StubCalls.data("service", "V3En.TaskQuality.GetCheckList", "task_id", "301", "global_id", "9811").getJSONArray("items");
        assertEquals(1, held.length());
        JSONObject check = held.getJSONObject(0);
        assertEquals("5", check.getString("check_id"));
        assertEquals("两项均合格", check.getString("check_commit_detail"));
        // method is stored as a string holding a JSON array. Its two entries are the two methods
        // of the json extra.
        assertEquals(2, new JSONArray(check.getString("method")).length());
    }

    @Test
    public void refusesAnEmptyRemark() {
        StubCalls.login();
        confirm_acceptance_results_Activity activity = open("6");
        // Submits without typing any remark.
        activity.findViewById(R.id.activity_confirm_acceptance_results_submit).performClick();
        assertEquals("请输入验收说明", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOrderShowsTheActionsOfTheSignedInUsersRole() throws Exception {
        StubCalls.login();
        String me = Utils_Sp.get_uid(RuntimeEnvironment.getApplication());
        // The other user is only copied (抄送人), while the signed-in user is the one responsible
        // (责任人).
        JSONArray users = new JSONArray().put(new JSONObject().put("uid", "10002").put("type", "抄送人"))
                .put(new JSONObject().put("uid", me).put("type", "责任人"));
        // trace_status 1 stands for an order in progress, as the case's own comment says.
        // all_price is the literal string "null".
        JSONObject order = new JSONObject().put("user", users).put("id", "77").put("s_date", "2024-03-01 00:00:00")
                .put("e_date", "2024-03-10 00:00:00").put("cycle", "10").put("trace_status", "1").put("name", "吊顶")
                .put("progress", "0.5").put("all_price", "null").put("check_status", "0").put("price_status", "0").put("code", "T77");
        ArrayList<String> orders = new ArrayList<>();
        orders.add(order.toString());
        // A bare activity serves only as the adapter's context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Construction_order_Adapter adapter = new Construction_order_Adapter(host);
        // Gives the adapter the one order as its list.
        adapter.updataList(orders, 1, false);
        // An array lets the lambda hand back the action and role it receives, since it cannot
        // assign local variables.
        String[] picked = new String[2];
        adapter.setOnItemClickListener((position, action, code, id, name, status, type) -> {
            picked[0] = action;
            picked[1] = type;
        });
        // The row is created and bound by hand, with a FrameLayout as parent and the view type of
        // position 0, so no RecyclerView or layout pass is needed.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        // The signed-in user is the one responsible: an order in progress offers the progress report.
        Button report = row.itemView.findViewById(R.id.adapter_construction_order_but_quality);
        assertEquals("进度填报", report.getText().toString());
        report.performClick();
        // The click reports the button's action together with the user's role on the order.
        assertEquals("进度填报", picked[0]);
        assertEquals("责任人", picked[1]);
    }

    @Test
    public void theHomeTaskOffersQualityAsTheSignedInUsersRoleAllows() throws Exception {
        StubCalls.login();
        String me = Utils_Sp.get_uid(RuntimeEnvironment.getApplication());
        // A plain FragmentActivity hosts the fragment. commitNow attaches it synchronously, so
        // getView is non-null below.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Home_Fragment home = new Home_Fragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The only user on the task is the signed-in one, and only as 抄送人.
        JSONObject task = new JSONObject().put("name", "吊顶").put("cycle", "10").put("private_task_id", "77")
                .put("global_id", "9811").put("trace_status", "1").put("check_status", "0").put("final_status", "0")
                .put("user", new JSONArray().put(new JSONObject().put("uid", me).put("type", "抄送人")));

        // The task picked in the task list comes back; the signed-in user is only copied on it.
        home.onActivityResult(6, 6, new Intent().putExtra("data", task.toString()).putExtra("mPage", "1"));
        // Reads the label that the returned task set on the quality button.
        String quality = ((Button) home.getView().findViewById(R.id.home_fragment_progress_fill_addzhil)).getText().toString();
        // The host is destroyed before the assertion, so it is torn down whether or not the check
        // passes.
        host.destroy();
        assertEquals("╋查看质量验收", quality);
    }
}
