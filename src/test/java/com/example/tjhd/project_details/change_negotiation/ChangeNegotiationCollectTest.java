/*
 * Tests the change negotiation summary screen and the signature confirmation screen under
 * Robolectric. Each test seeds its changes or files through StubCalls, then builds the activity
 * from an intent. It polls with waitFor until the adapter shows the expected row count, because
 * the screens load their data asynchronously. The expected totals come straight from the seeded
 * prices, quantities and rates, so changing seedChange's rates or cost layout changes every
 * expected string.
 */
package com.example.tjhd.project_details.change_negotiation;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The change summary and a change's signed confirmation files. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNegotiationCollectTest {

    /** A change with one cost line: brand and labour unit prices, quantity, days (signed, also as its effect). */
    static void seedChange(String project, String reason, String price, String price2, String quantity, String days) {
        // The days value is stored twice: as the change's own days and inside change_affect's
        // after object. The tests' taxed totals assume rate 10 applies to the brand price and
        // rate2 6 to the labour price2.
        StubCalls.data("service", "Task.Change.CreateOrUpdate", "global_project_id", project, "reason", reason,
                "days", days, "change_affect", "{\"after\":{\"days\":\"" + days + "\"}}", "cost_type", "1", "rate", "10", "rate2", "6",
                "change_other", "[{\"after\":{\"content\":\"" + reason + "明细\",\"files\":\"[]\",\"cost\":[{\"name\":\"乳胶漆\","
                        + "\"unit\":\"m2\",\"quantity\":\"" + quantity + "\",\"price\":\"" + price + "\",\"price2\":\"" + price2 + "\"}]}}]");
    }

    private static ChangeNegotiationCollectActivity open(String project, String duty) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNegotiationCollectActivity.class);
        intent.putExtra("global_id", project);
        intent.putExtra("duty", duty);
        // setup() takes the activity through create, start and resume, so its load has already
        // begun when this returns. The duty extra is a JSON array of role names, and the two
        // summary tests pass different roles and expect different total fields.
        return Robolectric.buildActivity(ChangeNegotiationCollectActivity.class, intent).setup().get();
    }

    @Test
    public void sumsTheChangesWithTaxAndTheirDays() {
        StubCalls.login();
        seedChange("9701", "墙面改色", "100", "80", "2", "-3");
        seedChange("9701", "增加插座", "50", "40", "1", "5");
        ChangeNegotiationCollectActivity activity = open("9701", "[\"项目经理\"]");
        RecyclerView list = activity.findViewById(R.id.activity_change_negotiation_collect_recycler);
        // Waits until both seeded changes are listed, so the totals are not read before the load
        // has filled them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Brand 100×2 and 50×1 with 10%, labour 80×2 and 40×1 with 6%; days -3 + 5.
        assertEquals("品牌方合计（含税） ：275元", text(activity, R.id.tx_negotiation_pp));
        // Worked figures: brand 100×2 + 50×1 = 250, plus 10% is the 275 above; labour 80×2 + 40×1
        // = 200, plus 6% is 212.
        assertEquals("劳务合计（含税） ：212元", text(activity, R.id.tx_negotiation_lw));
        // The days are −3 + 5 = 2, and a positive sum is shown as 提前2天.
        assertEquals("提前2天", text(activity, R.id.activity_change_negotiation_collect_impact));
        // With the 项目经理 role the combined total stays hidden and only the two split totals show.
        assertEquals(View.GONE, activity.findViewById(R.id.tx_negotiation_hj).getVisibility());
    }

    @Test
    public void aProductionManagerSeesTheLabourAmountWithTaxOnEachChange() {
        StubCalls.login();
        seedChange("9702", "门套更换", "100", "50", "2", "0");
        ChangeNegotiationCollectActivity activity = open("9702", "[\"生产经理\"]");
        RecyclerView list = activity.findViewById(R.id.activity_change_negotiation_collect_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out so that its first row view exists for getChildAt(0) below.
        AppTestSupport.laidOut(list);

        // Labour 50×2 with 6%: the change and the total agree.
        assertEquals("合计（含税） ：106元", text(activity, R.id.tx_negotiation_hj));
        // Worked figure: 50×2 = 100, plus 6% is 106; the brand price of 100 plays no part in
        // either string for this role.
        assertEquals("金额（含税）：106元", ((TextView) list.getChildAt(0).findViewById(R.id.adapter_change_negotiation_item_deil_labour)).getText().toString());
    }

    @Test
    public void signedFilesAreListedAndDeleted() throws Exception {
        StubCalls.login();
        ChangeNegotiationCollectTest.seedChange("9744", "吊顶调整", "100", "80", "1", "0");
        // Reads back the code of the project's first change, which keys both the file attachment
        // call and the screen's intent.
        String code = StubCalls.data("service", "Task.Change.Items", "global_project_id", "9744").getJSONArray("items").getJSONObject(0).getString("code");
        // Attaches two files, the second without a size, so both rows must still render.
        StubCalls.data("service", "Task.Change.AddFiles", "code", code, "files",
                "[{\"url\":\"a/sign1.pdf\",\"name\":\"签字1.pdf\",\"size\":\"2048\"},{\"url\":\"a/sign2.jpg\",\"name\":\"签字2.jpg\"}]");
        SignatureConfirmationActivity activity = Robolectric.buildActivity(SignatureConfirmationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignatureConfirmationActivity.class).putExtra("code", code)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_signature_confirmation_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its row views only during layout, so measuring and laying out
        // here is what lets getChildAt(0) return the top row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Newest first; its menu deletes it.
        assertEquals("签字2.jpg", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_signature_confirmation_item_name)).getText().toString());
        // The row's more button opens a single-choice menu, which is then fetched as the latest
        // dialog shown.
        rows.getChildAt(0).findViewById(R.id.adapter_signature_confirmation_item_gd).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView options = menu.findViewById(R.id.operate_single_choice_dialog_recycler);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // The test relies on the third option being delete; the wait below passes only once the
        // list drops to one row.
        options.getChildAt(2).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /**
     * Reads a TextView's current text as a String for the assertions.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
