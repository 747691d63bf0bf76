/*
 * Walks a worker and a team leader through one test against the stub server. The worker, signed in
 * by loginWorker, must pick at least one trade before the trade screen finishes, and then joins
 * the team of eid 10001 from the affiliation screen. isJoin reads the server's ret for a team code
 * before and after the join. The leader, signed in through StubCalls.login, sees the worker with
 * the chosen trades and removes him. Afterwards both the on-screen list and the server's worker
 * list are empty.
 */
package com.example.tjhd.workers_management;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.workers_management.scan_code.Affiliated_Enterprises_Activity;
import com.example.utils.Utils_Json;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A worker picks trades and joins a leader's team; the leader sees and removes the worker. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    /** Signs user 13800000002 (uid 10002) in, the worker of these tests. */
    private static void loginWorker() {
        AppTestSupport.useStubServer();
        // Calls the password login service with fixed credentials and keeps the data object it
        // returns.
        JSONObject data = StubCalls.data("service", "User.Auth.PasswordLogin", "phone", "13800000002",
                "password", "d68e90776b7859116da6eb9f673192b2");
        // saveToken is given a body shaped as a successful reply, with ret 200 around the data, so
        // the session is stored as after a sign-in through the app.
        Utils_Json.saveToken(RuntimeEnvironment.getApplication(), "{\"ret\":\"200\",\"data\":" + data + "}");
    }

    /** What the server answers the scan of a team's code (its ret). */
    private static String isJoin(String eid) throws Exception {
        // execute runs the request synchronously on the test thread, so the answer needs no wait.
        // getCode_result then pulls the ret out of the body string.
        return Utils_Json.getCode_result(responseCode.getBodyString(ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Worker_IsJoin("V3Tj.Worker.IsJoin", eid).execute()));
    }

    /**
     * Only laid-out children are searched. The first row whose name text contains the given name
     * is returned, so a shorter name can match a row with a longer one.
     */
    private static View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(nameId)).getText().toString().contains(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void workerChoosesTradesJoinsATeamAndTheLeaderRemovesHim() throws Exception {
        loginWorker();
        WorkersTypeActivity types = Robolectric.buildActivity(WorkersTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkersTypeActivity.class)).setup().get();
        RecyclerView typeList = types.findViewById(R.id.activity_workers_type_recycler);
        // The trade list loads asynchronously; the wait holds until all 8 trades are in.
        waitFor(() -> typeList.getAdapter().getItemCount() == 8);
        types.findViewById(R.id.activity_workers_type_button).performClick();
        assertEquals("请选择工种类别", ShadowToast.getTextOfLatestToast());
        // Rows exist as child views only after layout, and the row searches below need them.
        laidOut(typeList);
        row(typeList, R.id.adapter_editor_person_role_name, "木工").findViewById(R.id.adapter_editor_person_role_no_xz).performClick();
        row(typeList, R.id.adapter_editor_person_role_name, "瓦工").findViewById(R.id.adapter_editor_person_role_no_xz).performClick();
        types.findViewById(R.id.activity_workers_type_button).performClick();
        waitFor(types::isFinishing);

        // Before the join, asking about the worker's own id 10002 answers 400; after joining eid
        // 10001, asking about 10001 answers 18000.
        assertEquals("400", isJoin("10002"));
        Intent join = new Intent(RuntimeEnvironment.getApplication(), Affiliated_Enterprises_Activity.class);
        join.putExtra("eid", "10001");
        join.putExtra("name", "张三");
        Affiliated_Enterprises_Activity affiliate = Robolectric.buildActivity(Affiliated_Enterprises_Activity.class, join).setup().get();
        affiliate.findViewById(R.id.activity_affiliated_enterprises_button1).performClick();
        waitFor(affiliate::isFinishing);
        assertEquals("18000", isJoin("10001"));
        assertEquals("10001", StubCalls.data("service", "V3Tj.Worker.ConstructorList", "page", "1", "size", "20")
                .optJSONArray("items").optJSONObject(0).optString("eid"));

        // Switches to the default test user, the leader whose eid 10001 the worker has just
        // joined.
        StubCalls.login();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), WorkersManagementActivity.class);
        manage.putExtra("auth", "RW");
        WorkersManagementActivity leader = Robolectric.buildActivity(WorkersManagementActivity.class, manage).setup().get();
        RecyclerView workers = leader.findViewById(R.id.activity_workers_management_recycler);
        waitFor(() -> workers.getAdapter().getItemCount() == 1);
        View worker = row(laidOut(workers), R.id.adapter_workers_manage_item_name, "李四");
        // The trades are shown joined by a comma, in the order they were picked.
        assertEquals("木工,瓦工", ((TextView) worker.findViewById(R.id.adapter_workers_manage_item_type)).getText().toString());

        worker.findViewById(R.id.adapter_workers_manage_item_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> workers.getAdapter().getItemCount() == 0);
        assertTrue(StubCalls.data("service", "V3Tj.Worker.MyWorker", "page", "1", "size", "20")
                .optJSONArray("items").length() == 0);
    }
}
