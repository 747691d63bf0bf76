package com.example.tjhd.project_details.material_tracking;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class CustMineActivityTest {
    /**
     * Only a state "98" order gets a cancel reason.
     */
    private static void custOrder(String project, String ordersn, String state, String word) {
        StubCalls.data("service", "MallTj.CustOrder.Add", "ordersn", ordersn, "project_id", project, "project_name", "订制项目",
                "state", state, "state_word", word, "sname", "定制工厂", "sku_name", "定制衣柜", "sku_img", "g.png",
                "buy_num", "1", "supply_cycle", "20", "total_amount", "0.00", "payment_amount", "0.00",
                "todo_payment_amount", "0.00", "todo_workflow", "0", "order_time", "2024-06-01 10:00:00",
                "r_name", "王五", "r_tel", "13900000003", "r_address", "上海市浦东新区世纪大道1号",
                "cancel_reason", state.equals("98") ? "不想买了" : "", "cancel_at", "2024-06-02 10:00:00");
    }

    /**
     * Finds the page's fragment by the tag the pager's fragment adapter gives it:
     * "android:switcher:" plus the pager id and the page position.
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
        custOrder(project, "C300", "1", "待确认");
        custOrder(project, "C301", "98", "已取消");

        // Opened as 我的订制 on the order tracking screen does.
        Activity mine = MallSeed.open(CustMineActivity.class, new Intent().putExtra("select", 0).putExtra("global_id", project));
        // Page 0 lists every state, so both orders show.
        waitFor(() -> page(mine, 0).getAdapter().getItemCount() == 2);

        ((ViewPager) mine.findViewById(R.id.activity_cust_mine_pager)).setCurrentItem(4);
        RecyclerView cancelled = page(mine, 4);
        waitFor(() -> cancelled.getAdapter().getItemCount() == 1 && cancelled.getChildCount() == 1);
        cancelled.getChildAt(0).performClick();
        // Tapping a row opens the customised order details with its order number.
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(CustOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C301", details.getStringExtra("ordersn"));

        // The details are opened with the very intent the list started.
        Activity order = MallSeed.open(CustOrderDetailsActivity.class, details);
        TextView reason = order.findViewById(R.id.tx_order_details_warning);
        // The warning line shows the cancel reason after the prefix 取消原因：.
        waitFor(() -> "取消原因：不想买了".equals(reason.getText().toString()));
        assertEquals("已取消", ((TextView) order.findViewById(R.id.tx_order_customized_process)).getText().toString());
        assertEquals("定制衣柜", ((TextView) order.findViewById(R.id.tx_tracking_name)).getText().toString());
    }
}
