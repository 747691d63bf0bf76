/*
 * Drives the cost-line screen under Robolectric. Each test builds NewChangeAddQuotaActivity from a
 * bare intent, types into its fields through the type helper and reads the views back. The first
 * test follows one line from decimal trimming, through the computed total and the unit check, to
 * the CostsBean returned as the activity result. The second pins that the total is computed from
 * the price after it has been cut.
 */
package com.example.tjhd.project_details.change_negotiation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.change_negotiation.adapter.NewChangeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewChangeAddQuotaTest {

    /**
     * Sets the text straight on the EditText, so any text watcher on the field runs as if the user
     * had typed it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void answersTheCostLineWithItsTotal() {
        NewChangeAddQuotaActivity activity = Robolectric.buildActivity(NewChangeAddQuotaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewChangeAddQuotaActivity.class)).setup().get();
        assertEquals("添加费用清单", ((TextView) activity.findViewById(R.id.activity_new_change_add_quota_title)).getText().toString());
        // A third decimal is cut off.
        type(activity, R.id.activity_new_change_add_quota_quantity, "1.255");
        // 1.255 becomes 1.25, not 1.26: the extra digit is dropped rather than rounded, and a
        // toast asks for at most two decimals.
        assertEquals("1.25", ((EditText) activity.findViewById(R.id.activity_new_change_add_quota_quantity)).getText().toString());
        assertEquals("输入请控制小数点后2位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.activity_new_change_add_quota_quantity, "2.5");
        type(activity, R.id.activity_new_change_add_quota_price, "3.14");
        // 2.5 × 3.14 = 7.85, so the total field follows both inputs without any button press.
        assertEquals("7.85", ((TextView) activity.findViewById(R.id.activity_new_change_add_quota_total_price)).getText().toString());
        type(activity, R.id.activity_new_change_add_quota_name, "乳胶漆");
        // Name, quantity and price are filled but the unit is empty, so the click is refused with
        // the unit prompt instead of finishing.
        activity.findViewById(R.id.activity_new_change_add_quota_button).performClick();
        assertEquals("请输入单位", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.activity_new_change_add_quota_unit, "m2");
        activity.findViewById(R.id.activity_new_change_add_quota_button).performClick();
        // With the unit set, the activity answers RESULT_OK and puts the line under the "data"
        // extra as a CostsBean carrying the same total.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        NewChangeBean.CostsBean cost = (NewChangeBean.CostsBean) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("乳胶漆", cost.getName());
        assertEquals("7.85", cost.getPriceTotal());
    }

    @Test
    public void totalUsesThePriceAsCutToTwoDecimals() {
        NewChangeAddQuotaActivity activity = Robolectric.buildActivity(NewChangeAddQuotaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewChangeAddQuotaActivity.class)).setup().get();
        type(activity, R.id.activity_new_change_add_quota_quantity, "2.5");
        type(activity, R.id.activity_new_change_add_quota_price, "3.149");
        // 3.149 is cut to 3.14 in the same way as the quantity.
        assertEquals("3.14", ((EditText) activity.findViewById(R.id.activity_new_change_add_quota_price)).getText().toString());
        // 7.85 is 2.5 × 3.14, while the uncut 3.149 would give 7.8725, so the total comes from the
        // trimmed text.
        assertEquals("7.85", ((TextView) activity.findViewById(R.id.activity_new_change_add_quota_total_price)).getText().toString());
    }
}
