/*
 * Tests choosing goods for an other-resources material line. The goods list opened with name 衣柜
 * shows only the two matching goods, and a price sort brings the cheaper one to the top. Its
 * details screen adds it to the line, after which both screens finish and the material order shows
 * its sku. A second test marks goods off sale and checks that the details screen shows the failure
 * view and refuses to add it.
 */
package com.example.tjhd.project_details.procurement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherCommodityListActivityTest {
    /**
     * Reads the name on the first attached row. It is only valid once the list has bound its
     * children, which is why the waits also check getChildCount.
     */
    private static String firstName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.other_commodity_list_adapter_item_name)).getText().toString();
    }

    @Test
    public void findsGoodsForTheMaterialAndAddsTheChosenOneToIt() throws JSONException {
        StubCalls.login();
        String project = MallSeed.project("其他资源项目");
        // The line starts with an empty sku list, so the sku read back later can only come from
        // the details screen.
        String line = MallSeed.line(project, "衣柜", false, "2", "");
        MallSeed.goods("4001", "衣柜A", "1", "1", "300");
        String cheap = MallSeed.goods("4002", "衣柜B", "2", "1", "200");
        // 地板 does not match the name 衣柜, so the list shows two goods rather than three.
        MallSeed.goods("4003", "地板", "2", "1", "90");

        // Opened as 去选择商品 of an other-resources material does.
        Intent intent = new Intent().putExtra("name", "衣柜").putExtra("global_id", project).putExtra("code", line)
                .putExtra("tag", "其他资源商品");
        Activity goods = MallSeed.open(other_commodity_list_Activity.class, intent);
        RecyclerView list = goods.findViewById(R.id.activity_other_commodity_list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Before sorting, 衣柜A at 300 is first.
        assertEquals("衣柜A", firstName(list));

        // The price header reorders the list so 衣柜B at 200 comes first. The wait also requires the
        // rows to be rebound.
        goods.findViewById(R.id.activity_other_commodity_list_price_linear).performClick();
        waitFor(() -> list.getChildCount() == 2 && "衣柜B".equals(firstName(list)));
        list.getChildAt(0).performClick();
        Intent details = shadowOf(goods).getNextStartedActivity();
        assertEquals(Commodity_details_Activity.class.getName(), details.getComponent().getClassName());
        // The tapped row passes its goods id 4002 as id and the seeded sku as sku_id.
        assertEquals("4002", details.getStringExtra("id"));
        assertEquals(cheap, details.getStringExtra("sku_id"));

        Activity info = MallSeed.open(Commodity_details_Activity.class, details);
        TextView name = info.findViewById(R.id.activity_commodity_details_info_name);
        waitFor(() -> "衣柜B".equals(name.getText().toString()));
        // The failure overlay stays hidden for goods that are on sale.
        assertEquals(View.GONE, info.findViewById(R.id.activity_commodity_details_failure_relative).getVisibility());
        info.findViewById(R.id.activity_commodity_details_button_addCommodity).performClick();
        waitFor(info::isFinishing);
        // Adding the goods closes the goods list too.
        assertTrue(goods.isFinishing());
        // The project's material order now lists the added sku first in the first line's sku_list.
        JSONObject res = StubCalls.data("service", "Task.Material.GetMaterialOrder", "global_project_id", project)
                .getJSONArray("res_data").getJSONObject(0);
        assertEquals(cheap, res.getJSONArray("sku_data").getJSONObject(0).getJSONArray("sku_list").getJSONObject(0).getString("sku_id"));
    }

    @Test
    public void goodsOffSaleAreNotAdded() {
        StubCalls.login();
        String project = MallSeed.project("下架项目");
        String line = MallSeed.line(project, "门", false, "1", "");
        String off = MallSeed.goods("4101", "木门", "1", "1", "500");
        // sku_status 0 takes the seeded goods off sale before the details screen opens.
        StubCalls.data("service", "MallTj.Goods.Update", "id", off, "sku_status", "0");

        Intent intent = new Intent().putExtra("id", "4101").putExtra("sku_id", off).putExtra("tag", "其他资源商品")
                .putExtra("global_id", project).putExtra("code", line);
        Activity info = MallSeed.open(Commodity_details_Activity.class, intent);
        TextView name = info.findViewById(R.id.activity_commodity_details_info_name);
        waitFor(() -> "木门".equals(name.getText().toString()));
        // The failure overlay shows for the off-sale goods. The add button then only toasts 商品已失效
        // and leaves the screen open.
        assertEquals(View.VISIBLE, info.findViewById(R.id.activity_commodity_details_failure_relative).getVisibility());
        info.findViewById(R.id.activity_commodity_details_button_addCommodity).performClick();
        waitFor(() -> "商品已失效".equals(MallSeed.toast()));
        assertFalse(info.isFinishing());
    }
}
