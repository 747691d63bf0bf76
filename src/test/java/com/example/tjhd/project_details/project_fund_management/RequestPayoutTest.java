/*
 * Robolectric tests for requesting a payout on a contract payment node, with the stub service
 * standing in for the server. One test fills in the bank account and submits, then opens the
 * details screen that submission starts. Others open the payout list for a contract: a node not
 * yet requested shows its requirements count and opens the requirements screen, while a requested
 * node shows 待付款 and opens its details. One test checks that the deduction details show only the
 * given contract's penalties. The last test checks how StatisticsBase names the module for the
 * details screen from its static title prefix. contract, node, firstRow, openList and text are
 * shared seeding and lookup helpers.
 */
package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.request_payout.DeductionDetailsItemActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutListActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutListItemActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RequestPayoutTest {

    @Before
    public void signIn() {
        StubCalls.login();
    }

    @Test
    public void aPayoutIsRequestedWithTheBankAccountAndItsDetailsShow() throws Exception {
        // A 50000 contract with a node at 30% payable 15000, which is 30% of 50000.
        String contract = StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13r", "type", "2",
                "contract_name", "劳务分包", "amount", "50000").getString("id");
        String node = StubCalls.data("service", "V3En.ContractPayment.Node.Add", "contract_id", contract, "name", "进度款",
                "proportion", "30", "payable_amount", "15000").getString("id");
        // Opened the way the compliance screen's 请款 button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPayoutActivity.class).putExtra("id", node);
        RequestPayoutActivity request = Robolectric.buildActivity(RequestPayoutActivity.class, intent).setup().get();
        RecyclerView rows = request.findViewById(R.id.activity_request_payout_recycler);
        // The request form has 6 rows. The bank account fields are in the row at position 4.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // Scrolling, then measuring and laying out at 1080×1920 makes RecyclerView bind row 4.
        // Otherwise findViewHolderForAdapterPosition(4) could return null.
        rows.scrollToPosition(4);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View bank = rows.findViewHolderForAdapterPosition(4).itemView;

        ((EditText) bank.findViewById(R.id.edi_yh_name)).setText("建设银行");
        ((EditText) bank.findViewById(R.id.edi_yhzh_name)).setText("6222000011112222");
        // On a successful submit the form finishes itself and starts the payout details.
        request.findViewById(R.id.activity_request_payout_button).performClick();
        waitFor(request::isFinishing);
        Intent next = Shadows.shadowOf(request).getNextStartedActivity();
        assertEquals(RequestPayoutDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The stored node is now 待付款, and its apply_account_info contains the account number that
        // was typed.
        JSONObject detail = StubCalls.data("service", "V3En.ContractPayment.Detail", "id", node);
        assertEquals("待付款", detail.getString("status_name"));
        assertTrue(detail.getJSONObject("price").getString("apply_account_info").contains("6222000011112222"));

        RequestPayoutDetailsActivity details = Robolectric.buildActivity(RequestPayoutDetailsActivity.class, next).setup().get();
        RecyclerView shown = details.findViewById(R.id.activity_request_payout_details_recycler);
        waitFor(() -> shown.getAdapter().getItemCount() > 0);
        // The details screen's tip line starts with 计划到账日期.
        assertTrue(((android.widget.TextView) details.findViewById(R.id.activity_request_payout_details_tips_tv)).getText().toString().startsWith("计划到账日期"));
    }

    /**
     * Seeds a 50000 劳务分包 contract whose project id is "p" plus the global id, as in "pg13l".
     */
    private static String contract(String global) throws Exception {
        return StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p" + global, "global_project_id", global,
                "type", "2", "contract_name", "劳务分包", "amount", "50000").getString("id");
    }

    /**
     * Seeds a 15000 进度款 node. detail is the JSON array of request requirements, each with a name,
     * a desc and a result.
     */
    private static String node(String contract, String detail) throws Exception {
        return StubCalls.data("service", "V3En.ContractPayment.Node.Add", "contract_id", contract, "name", "进度款",
                "payable_amount", "15000", "detail", detail).getString("id");
    }

    /** The only row, once it arrived, laid out. */
    private static View firstRow(RecyclerView rows) {
        // The helper waits for exactly one row, so a second row would make it time out. It then
        // lays the list out so that position 0 has a bound view holder.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opened with the extras WorkTableJump gives it after GetDefaultContractId. */
    private static RequestPayoutListActivity openList(String global, String contract) {
        // The extras mirror what WorkTableJump passes; the contract_id decides which nodes are
        // listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPayoutListActivity.class).putExtra("titleName", "请款管理")
                .putExtra("contract_name", "劳务分包").putExtra("contract_id", contract).putExtra("global_id", global).putExtra("auth", "RW");
        return Robolectric.buildActivity(RequestPayoutListActivity.class, intent).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aNodeNotYetRequestedListsItsRequirementsAndOpensThem() throws Exception {
        String contract = contract("g13l");
        // Two requirements, of which only the first has result "true". The row should read
        // 请款要求(1/2), that is, met over total.
        String node = node(contract, "[{\"name\":\"合同已签订\",\"desc\":\"双方盖章\",\"result\":\"true\"},"
                + "{\"name\":\"发票已开具\",\"desc\":\"未收到发票\",\"result\":\"false\"}]");
        RequestPayoutListActivity list = openList("g13l", contract);
        View row = firstRow(list.findViewById(R.id.activity_request_payout_list_recycler));
        assertEquals("待请款", text(row, R.id.adapter_request_payout_list_item_status));
        assertEquals("请款要求(1/2)", text(row, R.id.adapter_request_payout_list_item_demand));

        row.performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(RequestPayoutListItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(node, next.getStringExtra("id"));
        // The route extra tells the requirements screen it was opened from the list.
        assertEquals("列表", next.getStringExtra("route"));
        RequestPayoutListItemActivity item = Robolectric.buildActivity(RequestPayoutListItemActivity.class, next).setup().get();
        assertEquals("进度款", text(item.getWindow().getDecorView(), R.id.activity_request_payout_list_item_title));
        // The requirements screen lists both requirements, the met one and the unmet one.
        assertEquals(2, ((RecyclerView) item.findViewById(R.id.activity_request_payout_list_item_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aRequestedNodeAwaitsPaymentAndOpensItsDetails() throws Exception {
        String contract = contract("g13m");
        String node = node(contract, "[]");
        // Starting the payout marks the node as requested. Its row then reads 待付款 and opens the
        // details screen instead.
        StubCalls.data("service", "V3En.ContractPayment.Start", "id", node, "apply_account_info", "{}");
        RequestPayoutListActivity list = openList("g13m", contract);
        View row = firstRow(list.findViewById(R.id.activity_request_payout_list_recycler));
        assertEquals("待付款", text(row, R.id.adapter_request_payout_list_item_status));
        row.performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(RequestPayoutDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(node, next.getStringExtra("id"));
    }

    /** Opened the way the payout details' 累计违规扣款 line opens it (MoneyDetailsDialog in 请款详情). */
    @Test
    public void theDeductionDetailsShowTheContractsPenalties() throws Exception {
        // One penalty on c13d and one on another contract. firstRow's wait for exactly one row
        // proves the other contract's penalty is left out.
        StubCalls.data("service", "V3En.Punish.AddPunish", "contract_id", "c13d", "punish_name", "未戴安全帽",
                "content", "现场未戴安全帽", "amount", "200.5", "date", "2024-05-06 10:00:00");
        StubCalls.data("service", "V3En.Punish.AddPunish", "contract_id", "c13other", "punish_name", "别的合同", "amount", "9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeductionDetailsItemActivity.class)
                .putExtra("tag", "请款管理").putExtra("contract_id", "c13d");
        DeductionDetailsItemActivity details = Robolectric.buildActivity(DeductionDetailsItemActivity.class, intent).setup().get();
        View row = firstRow(details.findViewById(R.id.activity_deduction_details_item_recycler));
        assertEquals("现场未戴安全帽", text(row, R.id.adapter_deduction_details_item_name));
        // The date is cut to its day part and the amount is followed by 元.
        assertEquals("2024-05-06", text(row, R.id.adapter_deduction_details_item_time));
        assertEquals("200.5元", text(row, R.id.adapter_deduction_details_item_price));
    }

    /** The details screen's visit counts under the module title of the way in: 待办- from the to-do list, none from the work table. */
    @Test
    public void theDetailsVisitIsCountedUnderTheCurrentModuleTitle() {
        // With an empty title prefix the module is just 请款管理. With 待办- it becomes 待办-请款管理.
        StatisticsBase.current_module_title = "";
        StatisticsBase.onResume(RequestPayoutDetailsActivity.class.getName());
        assertEquals("请款管理", StatisticsBase.current_module);
        StatisticsBase.current_module_title = "待办-";
        StatisticsBase.onResume(RequestPayoutDetailsActivity.class.getName());
        assertEquals("待办-请款管理", StatisticsBase.current_module);
        // The shared static prefix is reset so that later tests start from an empty title.
        StatisticsBase.current_module_title = "";
    }
}
