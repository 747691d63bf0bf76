/*
 * Tests the receiver editor opened by the order form. The region arrives as one string joined by
 * '-', is shown with two spaces between parts, and goes back joined by '-' under result code 1.
 * The first test checks the phone check and then replaces only the district through
 * Commodity_choose_city_Dialog. The second starts from a province the region list lacks and picks
 * province, city and district in turn.
 */
package com.example.tjhd.project_details.procurement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.dialog.Commodity_choose_city_Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommodityShippingAddressActivityTest {
    @Test
    public void editsTheReceiverAndPicksTheDistrictFromTheRegionList() {
        StubCalls.login();
        // Opened as the order form does, with its current receiver.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Commodity_shipping_address_Activity.class)
                .putExtra("name", "王五").putExtra("phone", "1390000").putExtra("city", "上海市-上海市-浦东新区")
                .putExtra("detailed_city", "世纪大道1号");
        Commodity_shipping_address_Activity address = Robolectric.buildActivity(Commodity_shipping_address_Activity.class, intent).setup().get();
        TextView city = address.findViewById(R.id.activity_commodity_shipping_address_city);
        // 上海市-上海市-浦东新区 is split on '-' and shown with two spaces between its three parts.
        assertEquals("上海市  上海市  浦东新区", city.getText().toString());

        // A phone number too short is refused.
        address.findViewById(R.id.activity_commodity_shipping_address_save).performClick();
        // 1390000 has seven digits, so saving shows this toast and the screen stays open.
        assertEquals("请输入正确的手机号码", MallSeed.toast());
        assertFalse(address.isFinishing());

        address.findViewById(R.id.activity_commodity_shipping_address_city_linear).performClick();
        // Scans every shown dialog and keeps the last one of the choose-city class.
        Dialog regions = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof Commodity_choose_city_Dialog) regions = shown;
        }
        // Rows are searched under the dialog's decor view, and each click goes to the matched
        // text's parent view.
        View pick = regions.getWindow().getDecorView();
        // Polled because the region rows may fill in after the dialog shows.
        waitFor(() -> MallSeed.withText(pick, "徐汇区") != null);
        ((View) MallSeed.withText(pick, "徐汇区").getParent()).performClick();
        // The dialog opened on the stored Shanghai region, so one district tap changed only the
        // last part.
        assertEquals("上海市  上海市  徐汇区", city.getText().toString());

        ((EditText) address.findViewById(R.id.activity_commodity_shipping_address_phone)).setText("13900000003");
        address.findViewById(R.id.activity_commodity_shipping_address_save).performClick();
        // Result code 1 is the code the order form answers with in its own test, and the city
        // returns joined by '-'.
        assertEquals(1, shadowOf(address).getResultCode());
        Intent result = shadowOf(address).getResultIntent();
        assertEquals("上海市-上海市-徐汇区", result.getStringExtra("city"));
        assertEquals("13900000003", result.getStringExtra("phone"));
    }

    @Test
    public void aRegionNoLongerListedIsPickedAgainFromTheProvinces() {
        StubCalls.login();
        // The receiver's earlier region names a province the region list does not hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Commodity_shipping_address_Activity.class)
                .putExtra("name", "王五").putExtra("phone", "13900000003").putExtra("city", "北京市-北京市-朝阳区")
                .putExtra("detailed_city", "建国路1号");
        Commodity_shipping_address_Activity address = Robolectric.buildActivity(Commodity_shipping_address_Activity.class, intent).setup().get();
        TextView city = address.findViewById(R.id.activity_commodity_shipping_address_city);

        address.findViewById(R.id.activity_commodity_shipping_address_city_linear).performClick();
        Dialog regions = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof Commodity_choose_city_Dialog) regions = shown;
        }
        View pick = regions.getWindow().getDecorView();
        // Each level's rows appear only after the previous pick. Every name is awaited before its
        // row is clicked, in the order province, city, district.
        for (String name : new String[]{"江苏省", "南京市", "鼓楼区"}) {
            waitFor(() -> MallSeed.withText(pick, name) != null);
            ((View) MallSeed.withText(pick, name).getParent()).performClick();
        }
        // All three parts replaced the stored 北京市-北京市-朝阳区, which the region list did not hold.
        assertEquals("江苏省  南京市  鼓楼区", city.getText().toString());
    }
}
