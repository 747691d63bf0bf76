/*
 * Checks the settlement screens against settlements added on the stub server and read back through
 * the detail helper. A settlement awaiting confirmation shows two buttons in its details. The
 * confirm button opens the confirmation screen, which refuses an empty amount. Once filled in,
 * that screen finishes with RESULT_OK and leaves the settlement in force with only the export
 * button. A settlement already in force exports a workbook whose file name and cells are checked,
 * and the agreement list is built from an intent extra alone.
 */
package com.example.tjhd.settlement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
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

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettlementConfirmationTest {

    /**
     * Each call fetches afresh, so a read after a change sees the server's current state.
     */
    private static JSONObject detail(String code) {
        return StubCalls.data("service", "V3Tj.Settlement.Detail", "code", code);
    }

    @Test
    public void theConfirmButtonOfADetailOpensTheConfirmationWhichSetsItInForce() throws Exception {
        StubCalls.login();
        StubCalls.data("service", "V3Tj.Settlement.Add", "code", "JS-7-01", "global_project_id", "97002", "type", "FBJS",
                "status", "待确认", "project_name", "门店-一层", "settlement_amount", "12000", "created_name", "张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), settlementDetailsActivity.class).putExtra("code", "JS-7-01");
        settlementDetailsActivity details = Robolectric.buildActivity(settlementDetailsActivity.class, open).setup().get();
        RecyclerView buttons = details.findViewById(R.id.activity_settlement_details_recycler_button);
        // The buttons appear only after the detail loads; the count of 2 belongs to a settlement
        // still awaiting confirmation.
        waitFor(() -> buttons.getVisibility() == View.VISIBLE && buttons.getAdapter().getItemCount() == 2);
        buttons.measure(0, 0);
        // Laying the list out creates the button views, so findViewsWithText can reach them by
        // their label.
        buttons.layout(0, 0, 1080, 200);
        ArrayList<View> found = new ArrayList<>();
        buttons.findViewsWithText(found, "结算确认", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent started = Shadows.shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(settlementConfirmationActivity.class.getName(), started.getComponent().getClassName());

        settlementConfirmationActivity confirm = Robolectric.buildActivity(settlementConfirmationActivity.class, started).setup().get();
        confirm.findViewById(R.id.activity_settlement_confirmation_submit).performClick();
        assertEquals("请输入结算确认金额", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        ((EditText) confirm.findViewById(R.id.activity_settlement_confirmation_amount)).setText("11500");
        ((EditText) confirm.findViewById(R.id.activity_settlement_confirmation_content)).setText("扣除返工费用");
        // The amount and the note are stored as typed: 11500 is read back as the confirm amount
        // and the note as confirm_content.
        confirm.findViewById(R.id.activity_settlement_confirmation_submit).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(confirm).getResultCode());

        JSONObject settlement = detail("JS-7-01").getJSONObject("settlement");
        assertEquals("已生效", settlement.getString("status"));
        assertEquals("11500", settlement.getString("settlement_confirm_amount"));
        assertEquals("扣除返工费用", settlement.getString("confirm_content"));
        JSONArray left = detail("JS-7-01").getJSONArray("button");
        assertEquals(1, left.length());
        assertEquals("export", left.getString(0));
    }

    @Test
    public void theExportOfAConfirmedSettlementSavesItsWorkbook() throws Exception {
        StubCalls.login();
        StubCalls.data("service", "V3Tj.Settlement.Add", "code", "JS-7-02", "global_project_id", "97003", "type", "JGJS",
                "status", "已生效", "project_name", "门店-二层", "settlement_amount", "12000", "settlement_confirm_amount", "11500");
        // Storage access is granted before the screen opens, since the export produces a file that
        // the test then opens.
        AppTestSupport.grantStorage();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), settlementDetailsActivity.class).putExtra("code", "JS-7-02");
        settlementDetailsActivity details = Robolectric.buildActivity(settlementDetailsActivity.class, open).setup().get();
        RecyclerView buttons = details.findViewById(R.id.activity_settlement_details_recycler_button);
        waitFor(() -> buttons.getVisibility() == View.VISIBLE && buttons.getAdapter().getItemCount() == 1);
        ArrayList<View> found = new ArrayList<>();
        // laidOut here does the job of the explicit measure and layout used in the first test,
        // before the export label is searched for.
        AppTestSupport.laidOut(buttons).findViewsWithText(found, "导出Excel", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        File saved = AppTestSupport.openedFile(details);
        // For type JGJS the file name starts with 竣工结算书, and -二层 matches the end of the project
        // name 门店-二层, followed by .xlsx. The file name doubles as the failure message.
        assertTrue(saved.getName(), saved.getName().matches("竣工结算书.*-二层\\.xlsx"));
        String cells = AppTestSupport.cells(saved);
        // Each check matches a label cell followed by its value cell, separated by |.
        assertTrue(cells, cells.contains("结算单号|JS-7-02|") && cells.contains("结算确认金额|11500|"));
    }

    @Test
    public void theAgreementDetailsListEachSupplementaryAgreement() throws Exception {
        // No sign-in and no server call are involved: the agreements travel as a JSON string
        // extra, so the list is full right after setup without any waiting.
        JSONArray agreements = new JSONArray()
                .put(new JSONObject().put("contract_name", "补充协议一").put("amount", "3000"))
                .put(new JSONObject().put("contract_name", "补充协议二").put("amount", "1500.5"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AgreementDetailsActivity.class)
                .putExtra("contract_replenish", agreements.toString());
        AgreementDetailsActivity screen = Robolectric.buildActivity(AgreementDetailsActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_agreement_details_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
