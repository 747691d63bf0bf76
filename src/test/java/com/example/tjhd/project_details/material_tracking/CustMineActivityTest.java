/*
 * Robolectric tests that seed customised orders through the stub service and check the
 * customised-order list screen and its order details screen. custOrder seeds one order in which
 * only the state, the pending workflow and the amount due vary. page reaches into the ViewPager to
 * find the list of one state page. actions opens an order's details and returns once they have
 * loaded. The first test goes from the list to a cancelled order's details. The second checks
 * which action each order state offers, and that accepting an order moves it to 已完成.
 */
package com.example.tjhd.project_details.material_tracking;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustMineActivityTest {
    /**
     * Seeds one customised order through MallTj.CustOrder.Add, with a fixed supplier, item,
     * amounts and receiver. A cancel_reason is filled in only for state "98", so C301 carries
     * "不想买了" and every other order carries an empty reason.
     */
    private static void custOrder(String project, String ordersn, String state, String word, String workflow, String due) {
        StubCalls.data("service", "MallTj.CustOrder.Add", "ordersn", ordersn, "project_id", project, "project_name", "订制项目",
                "state", state, "state_word", word, "sname", "定制工厂", "sku_name", "定制衣柜", "sku_img", "g.png",
                "buy_num", "1", "supply_cycle", "20", "total_amount", "0.00", "payment_amount", "0.00",
                "todo_payment_amount", due, "todo_workflow", workflow, "order_time", "2024-06-01 10:00:00",
                "r_name", "王五", "r_tel", "13900000003", "r_address", "上海市浦东新区世纪大道1号",
                "cancel_reason", state.equals("98") ? "不想买了" : "", "cancel_at", "2024-06-02 10:00:00");
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<item id>", so
     * this finds the fragment of page index. The page must already have been created, or
     * findFragmentByTag returns null and the chained call throws.
     */
    private static RecyclerView page(Activity mine, int index) {
        return ((FragmentActivity) mine).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_cust_mine_pager + ":" + index)
                .getView().findViewById(R.id.recy_whole_cust);
    }

    @Test
    public void listsTheCustomisedOrdersByStateAndOpensOne() {
        StubCalls.login();
        String project = MallSeed.project("订制项目");
        // One order waiting for confirmation and one cancelled order, in the same project.
        custOrder(project, "C300", "1", "待确认", "0", "0.00");
        custOrder(project, "C301", "98", "已取消", "0", "0.00");

        // Opened as 我的订制 on the order tracking screen does.
        Activity mine = MallSeed.open(CustMineActivity.class, new Intent().putExtra("select", 0).putExtra("global_id", project));
        // The list opens on page 0 (select 0), which lists both orders, so its count is 2.
        waitFor(() -> page(mine, 0).getAdapter().getItemCount() == 2);

        ((ViewPager) mine.findViewById(R.id.activity_cust_mine_pager)).setCurrentItem(4);
        // Page 4 lists only the cancelled C301. The test waits for a bound child as well as the
        // adapter count, so that the click lands on a real row.
        RecyclerView cancelled = page(mine, 4);
        waitFor(() -> cancelled.getAdapter().getItemCount() == 1 && cancelled.getChildCount() == 1);
        cancelled.getChildAt(0).performClick();
        // The shadow records the started intent instead of launching it, so the test can check the
        // intent and open the screen itself.
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(CustOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C301", details.getStringExtra("ordersn"));

        Activity order = MallSeed.open(CustOrderDetailsActivity.class, details);
        TextView reason = order.findViewById(R.id.tx_order_details_warning);
        // The warning line is the prefix "取消原因：" followed by the seeded reason. When its text
        // appears, the order's details have arrived.
        waitFor(() -> "取消原因：不想买了".equals(reason.getText().toString()));
        assertEquals("已取消", ((TextView) order.findViewById(R.id.tx_order_customized_process)).getText().toString());
        assertEquals("定制衣柜", ((TextView) order.findViewById(R.id.tx_tracking_name)).getText().toString());
    }

    @Test
    public void offersCancellingPayingAndAcceptingWhereTheOrderAllowsIt() {
        StubCalls.login();
        String project = MallSeed.project("订制项目");
        // C310 (state 1) should offer cancelling, C311 (state 2, workflow 5, 50.00 due) paying,
        // and C312 (state 2, workflow 9) accepting.
        custOrder(project, "C310", "1", "待确认", "0", "0.00");
        custOrder(project, "C311", "2", "订制中", "5", "50.00");
        custOrder(project, "C312", "2", "订制中", "9", "0.00");

        assertEquals(View.VISIBLE, actions("C310").findViewById(R.id.lin_order_cancel).getVisibility());
        assertEquals(View.VISIBLE, actions("C311").findViewById(R.id.lin_order_payment).getVisibility());
        Activity accepting = actions("C312");
        assertEquals(View.VISIBLE, accepting.findViewById(R.id.lin_order_check).getVisibility());

        // Accepting opens a popup. The test picks its first option and confirms, then waits for
        // the process label to read 已完成.
        accepting.findViewById(R.id.lin_order_check).performClick();
        View check = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        check.findViewById(R.id.lin_check_typeone).performClick();
        check.findViewById(R.id.lin_check).performClick();
        TextView process = accepting.findViewById(R.id.tx_order_customized_process);
        waitFor(() -> "已完成".equals(process.getText().toString()));
    }

    /** The order's details as the list opens them, once loaded, with their action bar shown. */
    private static Activity actions(String ordersn) {
        // Opens the details with only ordersn, which is the one extra the list row was seen to
        // pass.
        Activity order = MallSeed.open(CustOrderDetailsActivity.class, new Intent().putExtra("ordersn", ordersn));
        TextView code = order.findViewById(R.id.tx_buy_code);
        // The order code showing the requested ordersn marks the load as done. Only after that is
        // the bottom action bar expected to be visible.
        waitFor(() -> ordersn.equals(code.getText().toString()));
        assertEquals(View.VISIBLE, order.findViewById(R.id.rela_custorder_bottom).getVisibility());
        return order;
    }
}
