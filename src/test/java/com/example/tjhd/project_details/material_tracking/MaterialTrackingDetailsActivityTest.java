/*
 * Drives the material tracking details screen on a seeded unpaid mall order. It pays, which fails,
 * and then cancels. The action buttons are found by their text in a flow layout, and taps are
 * spaced with MallSeed.waitASecond. Cancelling goes through a BaseDialog confirmation and ends
 * with the status word changed and the action area hidden.
 */
package com.example.tjhd.project_details.material_tracking;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;
import com.example.tjhd.todays_attention.basedialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaterialTrackingDetailsActivityTest {
    @Test
    public void payingLeavesTheOrderUnpaidAndCancellingClosesIt() {
        StubCalls.login();
        String project = MallSeed.project("跟踪详情项目");
        // The order starts unpaid, which gives both the pay and cancel actions.
        MallSeed.buyOrder(project, "M400", "1", "瓷砖");

        // No screen of the app opens it; it takes the order number as the order screens do.
        Activity details = MallSeed.open(material_tracking_details_Activity.class,
                new Intent().putExtra("ordersn", "M400"));
        TextView word = details.findViewById(R.id.activity_material_tracking_details_status_word);
        // The status word fills in asynchronously and gates the lookups of the actions below.
        waitFor(() -> "待付款".equals(word.getText().toString()));
        // The actions are created at run time, so they are found by their text inside this layout
        // rather than by id.
        View actions = details.findViewById(R.id.activity_material_tracking_details_flowLayout);

        // Taps closer than a second apart (in real time) are ignored.
        MallSeed.waitASecond();
        MallSeed.withText(actions, "付款").performClick();
        waitFor(() -> "支付失败".equals(MallSeed.toast()));

        // The pay tap just above would make an immediate cancel tap count as too soon.
        MallSeed.waitASecond();
        MallSeed.withText(actions, "取消订单").performClick();
        Dialog confirm = null;
        // Several dialogs can be showing; the loop keeps the last BaseDialog found, which is the
        // cancel confirmation.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BaseDialog) confirm = shown;
        }
        assertEquals("取消订单将无法恢复，请慎重考虑", ((TextView) confirm.findViewById(R.id.base_dialog_title)).getText().toString());
        // The neutral button is the one that confirms the cancel here.
        confirm.findViewById(R.id.base_dialog_neutral).performClick();
        waitFor(() -> "已取消".equals(word.getText().toString()));
        // Once cancelled, the action area is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.activity_material_tracking_details_linear).getVisibility());
    }
}
