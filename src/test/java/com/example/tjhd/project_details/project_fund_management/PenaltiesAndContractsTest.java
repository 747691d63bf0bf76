/*
 * Drives the penalty list, the penalty-type picker and the contract picker under Robolectric, each
 * built from an Intent carrying the extras its caller sends. Data is seeded through StubCalls.data
 * before the screen under test is built, and StubCalls.login runs before every test. Each test
 * waits for a RecyclerView adapter to fill, clicks rows through the row helper, and then reads
 * either the next started Activity or the result code and result Intent that the shadow activity
 * recorded.
 */
package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.project_fund_management.collect_money.ChangeContractActivity;
import com.example.tjhd.project_details.project_fund_management.penalize.penalizeDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.penalize.penalizeListActivity;
import com.example.tjhd.project_details.project_fund_management.penalize.selectPenaltyTypeActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PenaltiesAndContractsTest {

    @Before
    public void signIn() {
        // Runs before each test in this class, ahead of the seeding calls each test makes.
        StubCalls.login();
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition only finds holders for
     * bound positions. A position with no holder after layout gives null, and reading itemView
     * then throws a NullPointerException.
     */
    private static View row(RecyclerView rows, int position) {
        laidOut(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opened from the work table's module "510" the way WorkTableJump opens it. */
    @Test
    public void listsTheProjectsPenaltiesAndOpensOne() throws Exception {
        // Two penalties are seeded for project g13p and one for project other. The list must show
        // the first two and hide the third. Only the second one's returned id is kept, to compare
        // with the extra sent on click.
        StubCalls.data("service", "V3En.Punish.AddPunish", "global_project_id", "g13p", "punish_name", "未戴安全帽", "amount", "200");
        String second = StubCalls.data("service", "V3En.Punish.AddPunish", "global_project_id", "g13p", "punish_name", "材料乱堆",
                "amount", "500").getString("id");
        StubCalls.data("service", "V3En.Punish.AddPunish", "global_project_id", "other", "punish_name", "别的项目");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), penalizeListActivity.class);
        // The list reads its project from global_id; auth is passed as an empty string here.
        intent.putExtra("global_id", "g13p").putExtra("titleName", "违章处罚").putExtra("auth", "");
        penalizeListActivity activity = Robolectric.buildActivity(penalizeListActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_penalize_list_recycler);
        // Waits for at least the two seeded rows. The count may be larger, so no exact count is
        // asserted.
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        // Penalties other tests left without a project are listed too: find this test's row by name.
        ArrayList<String> names = new ArrayList<>();
        // Each row is laid out through row() before its name is read, so positions beyond the
        // first screen are bound too.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rows, i).findViewById(R.id.adapter_penalize_list_item_name)).getText().toString());
        }
        assertFalse(names.contains("别的项目"));
        assertTrue(names.contains("材料乱堆"));
        // indexOf gives the first position with that name, so the click lands on the first row
        // named 材料乱堆.
        row(rows, names.indexOf("材料乱堆")).performClick();
        // getNextStartedActivity removes the recorded Intent, so a second call would not return it
        // again.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(penalizeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, next.getStringExtra("item_id"));
    }

    /**
     * SelectId names the type already chosen, with empty meaning none. The helper waits for at
     * least two listed types, matching the two that seedTypes adds.
     */
    private static selectPenaltyTypeActivity types(String selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), selectPenaltyTypeActivity.class).putExtra("SelectId", selected);
        selectPenaltyTypeActivity activity = Robolectric.buildActivity(selectPenaltyTypeActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_select_penalty_type_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        return activity;
    }

    /**
     * Type 1 gets one item and type 2 gets none. The tag suffix makes the names differ between
     * tests so that a search matches one type, while the item ids t1 and t2 repeat on every call.
     */
    private static void seedTypes(String tag) {
        StubCalls.data("service", "V3En.PunishItem.AddType", "type", "1", "name", "安全文明" + tag, "item_id", "t1",
                "items", "[{\"name\":\"未戴安全帽\"}]");
        StubCalls.data("service", "V3En.PunishItem.AddType", "type", "2", "name", "质量" + tag, "item_id", "t2", "items", "[]");
    }

    @Test
    public void searchesThePenaltyTypesAndReturnsThePickedOneWithItsItems() throws Exception {
        seedTypes("A");
        selectPenaltyTypeActivity activity = types("");
        // The search bar must become visible before text is typed into its field.
        activity.findViewById(R.id.activity_select_penalty_type_so).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_select_penalty_type_relativeLayout).getVisibility());
        ((EditText) activity.findViewById(R.id.activity_select_penalty_type_edit)).setText("安全文明A");
        RecyclerView rows = activity.findViewById(R.id.activity_select_penalty_type_recycler);
        // The count is checked straight after setText, with no wait, so filtering has to happen
        // synchronously on the text change.
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The choice extra is a JSON string holding the picked type's id and its items. The items
        // are only checked by substring below.
        JSONObject choice = new JSONObject(shadow.getResultIntent().getStringExtra("choice"));
        assertEquals("t1", choice.getString("id"));
        assertTrue(choice.toString().contains("未戴安全帽"));
    }

    @Test
    public void switchingTheChosenTypeAsksFirst() {
        seedTypes("B");
        // With t1 already selected, clicking the row at position 1 must not finish the screen. No
        // result is returned before the user is asked.
        selectPenaltyTypeActivity activity = types("t1");
        row(activity.findViewById(R.id.activity_select_penalty_type_recycler), 1).performClick();
        assertFalse(activity.isFinishing());
    }

    /** Opened the way NewCollectMoneyActivity and NewInvoiceActivity pick a contract. */
    @Test
    public void aContractFoundBySearchAnswersItsPlaceInTheWholeList() {
        ArrayList<SingleChoiceDialog.SingleChoiceBean> contracts = new ArrayList<>();
        // The third constructor argument holds the ids c1 to c3, which contractSingleChoiceId
        // refers to.
        contracts.add(new SingleChoiceDialog.SingleChoiceBean("主体施工合同", "施工", "c1", "HT-001", null));
        contracts.add(new SingleChoiceDialog.SingleChoiceBean("材料采购合同", "采购", "c2", "HT-002", null));
        contracts.add(new SingleChoiceDialog.SingleChoiceBean("劳务分包合同", "分包", "c3", "HT-003", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeContractActivity.class);
        // The whole list travels as Gson JSON, together with the id of the contract currently
        // chosen.
        intent.putExtra("contractSingleChoiceId", "c1").putExtra("contractSingleChoice", new Gson().toJson(contracts));
        ChangeContractActivity activity = Robolectric.buildActivity(ChangeContractActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recy_change_contract);
        assertEquals(3, rows.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edi_change_contract_search)).setText("分包");
        // Searching 分包 leaves only 劳务分包合同, the one contract whose strings contain that word.
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result position is the contract's index in the full list (2), not in the filtered
        // list (0), so a caller can index its own unfiltered list with it.
        assertEquals(2, Shadows.shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }
}
