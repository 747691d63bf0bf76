/*
 * Tests the purchase order details screen against mall orders seeded by MallSeed.buyOrder. The
 * screen loads the order asynchronously and shows its status text. Tests tap its payment or
 * receipt actions, then check both the screen and the order state read through the mall proxy
 * service. Payment fails in the test setup, so only the receipt path changes the order.
 */
package com.example.tjhd.project_details.material_tracking;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuyOrderDetailsActivityTest {
    /**
     * Opens the details with the order number and project id, the two extras the screen reads.
     */
    private static Activity open(String project, String ordersn) {
        // Opened as a row of the order tracking list does.
        return MallSeed.open(BuyOrderDetailsActivity.class, new Intent().putExtra("ordersn", ordersn).putExtra("global_id", project));
    }

    /**
     * The order's state code as the mall service holds it, read through the proxy service.
     */
    private static String state(String ordersn) throws JSONException {
        return StubCalls.data("service", "MallTj.Product.GetMallData", "mall_service", "App.Order.GetInfo",
                "ordersn", ordersn).getJSONObject("order_status").getString("state");
    }

    @Test
    public void payingAnUnpaidOrderLeavesItUnpaid() throws JSONException {
        StubCalls.login();
        String project = MallSeed.project("详情项目");
        MallSeed.buyOrder(project, "D200", "1", "瓷砖");
        Activity details = open(project, "D200");
        TextView process = details.findViewById(R.id.tx_order_details_process);
        // The status text appears only after the order loads, so every later check waits on it.
        waitFor(() -> "待付款".equals(process.getText().toString()));
        assertEquals("D200", ((TextView) details.findViewById(R.id.tx_buy_code)).getText().toString());
        // The price is shown with a yuan sign and two decimals.
        assertEquals("¥120.00", ((TextView) details.findViewById(R.id.tx_order_pay_price)).getText().toString());

        // The pay service has no payment: the pay stand-in answers cancelled.
        details.findViewById(R.id.lin_order_payment).performClick();
        // The failure is reported only by a toast, so the test waits for that toast text.
        waitFor(() -> "支付失败".equals(MallSeed.toast()));
        // After the failed payment the server still holds state "3".
        assertEquals("3", state("D200"));
    }

    @Test
    public void confirmsTheReceiptOfAShippedOrder() throws JSONException {
        StubCalls.login();
        String project = MallSeed.project("收货项目");
        MallSeed.buyOrder(project, "D201", "3", "灯具");
        Activity details = open(project, "D201");
        TextView process = details.findViewById(R.id.tx_order_details_process);
        waitFor(() -> "待收货".equals(process.getText().toString()));
        // The receipt action is shown only for an order awaiting receipt.
        assertEquals(View.VISIBLE, details.findViewById(R.id.lin_order_receipt).getVisibility());

        details.findViewById(R.id.lin_order_receipt).performClick();
        // The receipt confirmation is a PopupWindow, not a dialog, so it is taken from the
        // application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("灯具", ((TextView) popup.findViewById(R.id.tx_shopping_name)).getText().toString());
        // This control of the popup confirms the receipt and sends the request.
        popup.findViewById(R.id.lin_shopping_delete).performClick();
        waitFor(() -> "已完成".equals(process.getText().toString()));
        // State "99" is what the server holds once receipt is confirmed, and the screen shows it
        // as completed.
        assertEquals("99", state("D201"));
    }
}
