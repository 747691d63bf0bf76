/*
 * Drives the order form end to end on seeded mall data. Three goods from two suppliers are put in
 * the cart. The form groups them and totals them, refuses to order without a receiver, and then
 * takes a receiver back from the address screen through an activity result. Finally it places the
 * orders, finishes itself and hands over to material tracking, whose list is checked for two
 * orders.
 */
package com.example.tjhd.project_details.procurement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommodityFillOrderActivityTest {
    @Test
    public void placesTheCartAsOrdersPerSupplierOnceThereIsAnAddress() {
        StubCalls.login();
        String project = MallSeed.project("下单项目");
        // Seeds three goods whose ids go into the cart below. Goods c is priced 0 and is the one
        // the title later counts as customised.
        String a = MallSeed.goods("2001", "地板", "1", "1", "80");
        String b = MallSeed.goods("2002", "灯具", "2", "1", "30.5");
        String c = MallSeed.goods("2003", "定制门", "1", "2", "0");
        // The cart holds a×2 and c×1 under sid 1 and b×4 under sid 2, all selected and tied to the
        // seeded project.
        StubCalls.data("service", "MallTj.Product.GetMallData", "mall_service", "App.ShoppingCart.Put", "data",
                "[" + cart(a, "2001", "1", "2", project) + "," + cart(b, "2002", "2", "4", project) + ","
                        + cart(c, "2003", "1", "1", project) + "]");

        // Opened as the procurement list does once the cart holds the chosen goods.
        Intent intent = new Intent();
        intent.putExtra("city", "上海市-上海市-浦东新区");
        intent.putExtra("address", "世纪大道1号");
        intent.putExtra("project_name", "下单项目");
        intent.putExtra("global_id", project);
        intent.putExtra("enterprise_name", "测试装饰公司");
        intent.putExtra("enterprise_id", "7");
        intent.putExtra("enterprise_eid", "e7");
        Activity fill = MallSeed.open(Commodity_Fill_order_Activity.class, intent);
        RecyclerView groups = fill.findViewById(R.id.activity_commodity_fill_order_recycler);
        // supplier 1's priced goods, its customised goods, supplier 2's goods
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        // The title counts all three goods and separately the one customised item.
        assertEquals("全部商品3（包含订制品1）", ((TextView) fill.findViewById(R.id.activity_commodity_fill_order_title_tv)).getText().toString());
        // The total is 282.00 = 2 × 80 + 4 × 30.5 = 160 + 122; the customised goods at price 0
        // adds nothing.
        assertTrue(((TextView) fill.findViewById(R.id.activity_commodity_fill_order_price)).getText().toString().contains("282.00"));

        // No receiver yet: the order is refused.
        fill.findViewById(R.id.activity_commodity_fill_order_button).performClick();
        // The toast is polled because it may show after the click returns. The following peek
        // leaves the queue untouched, so a later get still finds the next started screen.
        waitFor(() -> "请填写收货地址".equals(MallSeed.toast()));
        assertNull(shadowOf(fill).peekNextStartedActivity());

        // The edit link opens the address screen. Its Intent is taken off the queue so that
        // receiveResult can answer that exact request.
        fill.findViewById(R.id.activity_commodity_fill_order_toEdit).performClick();
        Intent address = shadowOf(fill).getNextStartedActivity();
        assertEquals(Commodity_shipping_address_Activity.class.getName(), address.getComponent().getClassName());
        Intent edited = new Intent().putExtra("name", "王五").putExtra("phone", "13900000003")
                .putExtra("city", "上海市-上海市-浦东新区").putExtra("detailed_city", "世纪大道1号");
        // Delivers result code 1, the code the address screen sets on save, with name, phone and
        // the '-'-joined region as the new receiver.
        shadowOf(fill).receiveResult(address, 1, edited);
        fill.findViewById(R.id.activity_commodity_fill_order_button).performClick();
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        // With a receiver present, ordering starts material tracking and finishes the form, so the
        // user cannot return to submit the same cart twice.
        Intent tracking = shadowOf(fill).getNextStartedActivity();
        assertEquals(material_tracking_Activity.class.getName(), tracking.getComponent().getClassName());
        assertTrue(fill.isFinishing());

        // The tracking screen lists the two mall orders, one a supplier, unpaid.
        Activity orders = MallSeed.open(material_tracking_Activity.class, tracking);
        RecyclerView list = orders.findViewById(R.id.activity_material_tracking_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Builds one selected cart entry as JSON from sku id, goods id, supplier sid, quantity and
     * project, all as strings. Type, remark and material_code are left empty.
     */
    private static String cart(String sku, String product, String sid, String nums, String project) {
        return "{\"sid\":\"" + sid + "\",\"id\":\"" + product + "\",\"sku_id\":\"" + sku + "\",\"nums\":\"" + nums
                + "\",\"project_id\":\"" + project + "\",\"project_name\":\"下单项目\",\"selected\":\"1\",\"type\":\"\","
                + "\"remark\":\"\",\"material_code\":\"\"}";
    }
}
