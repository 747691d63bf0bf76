/*
 * Covers the procurement list and the workbench tiles that open it. The first test seeds one
 * project with two material lines holding three goods. It checks that the submit button shows a
 * count of zero and starts nothing while nothing is chosen. It then chooses the goods, opens the
 * order form and confirms that the cart confirm service returns all three. The second test feeds
 * WorkTableJump items with module codes 95 and 96 and inspects the Intents it starts.
 */
package com.example.tjhd.project_details.procurement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.adapter.WorkTableData;
import com.example.tjhd.project_details.jump.WorkTableJump;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommodityListActivityTest {
    @Test
    public void putsTheChosenGoodsOfTheProjectInTheCartAndOpensTheOrder() throws JSONException {
        StubCalls.login();
        String project = MallSeed.project("采购项目");
        String a = MallSeed.goods("1001", "瓷砖", "1", "1", "100");
        String b = MallSeed.goods("1002", "涂料", "2", "1", "50");
        String c = MallSeed.goods("1003", "定制柜", "1", "2", "0");
        // The two lines differ in the boolean flag. 地面材料 holds a and b joined by a comma, and 柜体
        // holds c alone.
        MallSeed.line(project, "地面材料", true, "10", a + "," + b);
        MallSeed.line(project, "柜体", false, "1", c);

        // Opened as the project details menu does (module 95).
        Intent intent = new Intent();
        intent.putExtra("global_id", project);
        intent.putExtra("auth", "RW");
        intent.putExtra("project_id", "p1");
        Activity list = MallSeed.open(Commodity_list_Activity.class, intent);
        RecyclerView rows = list.findViewById(R.id.activity_commodity_list_recycler);
        Button submit = list.findViewById(R.id.activity_commodity_list_button);
        // project info title and row, designated goods title and its two goods, other resources
        waitFor(() -> rows.getAdapter().getItemCount() == 6);

        // Nothing chosen: submitting does nothing.
        assertEquals("提交订单 (0)", submit.getText().toString());
        submit.performClick();
        // Gives pending work one pass through waitFor before asserting that no screen was started.
        waitFor(() -> true);
        assertNull(shadowOf(list).peekNextStartedActivity());

        // Clicks the first supplier choose box found in the list. This raises the count from 0 to
        // 3, the same number the cart confirm service returns afterwards.
        list.findViewById(R.id.commodity_list_adapter_item_supplier_choose).performClick();
        assertEquals("提交订单 (3)", submit.getText().toString());
        submit.performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Commodity_Fill_order_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("采购项目", next.getStringExtra("project_name"));
        // The project name and the enterprise name are forwarded to the order form along with the
        // chosen goods.
        assertEquals("测试装饰公司", next.getStringExtra("enterprise_name"));

        // The CorderConfirm list for the project has three entries, one per chosen sku.
        JSONArray cart = StubCalls.data("service", "MallTj.Product.GetMallData", "mall_service", "App.Order.CorderConfirm",
                "project_id", project).getJSONArray("list");
        assertEquals(3, cart.length());
    }

    @Test
    public void theWorkbenchTilesOpenProcurementAndTracking() {
        Activity table = Robolectric.buildActivity(Activity.class).setup().get();
        // Built for project p1 with global id g1 and an address. The plain Activity serves only as
        // the context the jumps start from.
        WorkTableJump jump = new WorkTableJump("p1", "采购项目", "", "g1", "世纪大道1号", "", "", table, "2");
        // Module 95 with auth RW opens the procurement list and forwards global_id and auth.
        jump.ActivityJump(new WorkTableData.Item("采购管理", "95", "RW"));
        Intent buy = shadowOf(table).getNextStartedActivity();
        assertEquals(Commodity_list_Activity.class.getName(), buy.getComponent().getClassName());
        assertEquals("g1", buy.getStringExtra("global_id"));
        assertEquals("RW", buy.getStringExtra("auth"));
        // Module 96 opens material tracking, titled with the item's own name.
        jump.ActivityJump(new WorkTableData.Item("材料跟踪", "96", "R"));
        Intent track = shadowOf(table).getNextStartedActivity();
        assertEquals(material_tracking_Activity.class.getName(), track.getComponent().getClassName());
        assertEquals("材料跟踪", track.getStringExtra("titleName"));
    }
}
