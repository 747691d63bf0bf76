/*
 * Checks the process-acceptance flow against stubbed services. Three bills are seeded across
 * projects 61 and 62. The list screen for project 61 must show only that project's two bills. The
 * details screen for bill m2 must then let the listed worker apply for acceptance. The final reads
 * from the Detail service confirm that the application moved only m2 from status 1 to 2 and left
 * its sibling m1 as it was.
 */
package com.example.tjhd.project_details.process_acceptance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.utils.Utils_Sp;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessAcceptanceTest {
    /**
     * Runs before each test, so whatever StubCalls.login sets up is in place before bill() reads
     * the stored uid for the workers list.
     */
    @Before
    public void login() {
        StubCalls.login();
    }

    /**
     * Adds one bill through the Add service with status 1, type 过程验收 and mall_group 土建, and lists
     * the current uid as its only worker. The name is spliced into the base JSON exactly as given.
     */
    private static void bill(String project, String mainId, String name) {
        String uid = Utils_Sp.get_uid(RuntimeEnvironment.getApplication());
        StubCalls.data("service", "V3Tj.CheckAcceptBills.Add", "project_id", project, "main_id", mainId, "mall_group", "土建",
                "base", "{\"name\":\"" + name + "\",\"status\":\"1\",\"type\":\"过程验收\",\"workers_list\":[{\"uid\":\"" + uid + "\"}]}");
    }

    /**
     * Builds the extras both screens are opened with. Only project_id varies, and the details
     * screen adds main_id and mall_group on top of this Intent.
     */
    private static Intent intent(Class<?> screen, String project) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("project_id", project);
        intent.putExtra("project_name", "测试项目");
        intent.putExtra("titleName", "验收管理");
        return intent;
    }

    @Test
    public void listsTheBillsOfTheProjectAndAppliesForOne() throws JSONException {
        // Two bills go to project 61 and one to project 62, so a count of exactly 2 shows that the
        // list filters by project_id.
        bill("61", "m1", "基础验收");
        bill("61", "m2", "主体验收");
        bill("62", "m3", "别的项目");
        processAcceptanceListActivity list = Robolectric.buildActivity(processAcceptanceListActivity.class,
                intent(processAcceptanceListActivity.class, "61")).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_process_acceptance_list_recycler);
        // The adapter may be set or filled after setup returns, so the test polls for it to exist
        // and hold exactly two rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        Intent open = intent(processAcceptanceDetailsActivity.class, "61");
        open.putExtra("main_id", "m2");
        open.putExtra("mall_group", "土建");
        processAcceptanceDetailsActivity details = Robolectric.buildActivity(processAcceptanceDetailsActivity.class, open).setup().get();
        Button button = details.findViewById(R.id.activity_process_acceptance_details_button);
        // Waits until the loaded bill offers 申请验收, the action shown for a status-1 bill to one of
        // its workers.
        waitFor(() -> button.getText().toString().equals("申请验收"));
        button.performClick();
        // Presses the positive button of the confirmation dialog raised by the click; that press
        // is what sends the application.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bill reloads as applied: the worker may now only withdraw it.
        waitFor(() -> button.getText().toString().equals("撤回"));
        // m2 reads status 2, while m1 in the same project still reads 1, so only the opened bill
        // was applied for.
        assertEquals("2", StubCalls.data("service", "V3Tj.CheckAcceptBills.Detail", "project_id", "61", "main_id", "m2")
                .getJSONObject("base").getString("status"));
        assertEquals("1", StubCalls.data("service", "V3Tj.CheckAcceptBills.Detail", "project_id", "61", "main_id", "m1")
                .getJSONObject("base").getString("status"));
    }
}
