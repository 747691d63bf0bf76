/*
 * Checks that the settlement approval screen, opened for a "扣质保金" record, refuses a fail without a
 * reason and then sends it once a reason is typed. The record is created in the stub first, and
 * its status is read back from the stub after the screen finishes.
 */
package com.example.tjhd.project_details.settlementManagement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettlementApprovalTest {

    private static CompletionSettlementApprovalActivity open(String type, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionSettlementApprovalActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        return Robolectric.buildActivity(CompletionSettlementApprovalActivity.class, intent).setup().get();
    }

    @Test
    public void aFailNeedsItsReasonAndThenReachesTheServer() throws Exception {
        StubCalls.login();
        // The stub's generated id is what the screen receives as its "code" extra.
        String code = StubCalls.data("service", "V3Tj.WarrantyDeposit.Add", "project_id", "p16w", "name", "扣质保金", "status", "审批中").getString("id");
        CompletionSettlementApprovalActivity activity = open("扣质保金", code);
        ((RadioButton) activity.findViewById(R.id.activity_completion_settlement_approval_no)).setChecked(true);
        activity.findViewById(R.id.activity_completion_settlement_approval_submit).performClick();
        // The first submit only raises this toast, and the screen stays open.
        assertEquals("请输入不通过原因", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.activity_completion_settlement_approval_opinion)).setText("金额不符");
        activity.findViewById(R.id.activity_completion_settlement_approval_submit).performClick();
        waitFor(activity::isFinishing);
        // 1 is Activity.RESULT_FIRST_USER, the code the screen is expected to finish with.
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        // Read back by the same id, showing that the fail reached the stored record.
        assertEquals("审批不通过", StubCalls.data("service", "V3Tj.WarrantyDeposit.Detail", "id", code).getString("status"));
    }
}
