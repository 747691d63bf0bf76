/*
 * Registers a user, adds deposit records of 500 and 300, and walks the refund flow across three
 * screens. The deposit list shows one row totalling 800 and starts SecurityDepositRecordActivity
 * when that row is clicked. The refund form rejects an empty account, then submits once the dialog
 * is answered and starts RefundDetailsActivity. That details screen is built from the Intent the
 * form started, so it gets whatever extras the form passes. A freshly built deposit list then
 * shows a second row for the pending application, so the screens share only server state.
 */
package com.example.tjhd.fragment.mine.security_deposit;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的保证金 of a user who paid 500 and 300: the current deposit, its refund (the whole amount, one
 * application at a time) and the refund's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyRefundDepositActivityTest {
    @Test
    public void refundsTheWholeDepositAndListsTheApplication() throws Exception {
        String uid = StubCalls.register("13924000005", "钱七");
        StubCalls.data("service", "V3Tj.Deposit.Record.Add", "uid", uid, "amount", "500");
        StubCalls.data("service", "V3Tj.Deposit.Record.Add", "uid", uid, "amount", "300");
        MineSecurityDepositActivity mine = Robolectric.buildActivity(MineSecurityDepositActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.activity_mine_security_deposit_recycler);
        // Two payments still give exactly one row, because the list shows the deposit as a single
        // total.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // laidOut lays the list out so that getChildAt returns a real row view; 500 + 300 gives
        // the 800 shown.
        assertEquals("800", text(laidOut(list).getChildAt(0), R.id.adapter_mine_security_deposit_item_price));
        list.getChildAt(0).performClick();
        // Only the target class of the started Intent is checked; the record screen itself is
        // never built.
        assertEquals(SecurityDepositRecordActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        ApplyRefundDepositActivity form = Robolectric.buildActivity(ApplyRefundDepositActivity.class).setup().get();
        form.findViewById(R.id.activity_apply_refund_deposit_submit).performClick();
        // With every field empty, the account is the field the form reports first.
        assertEquals("请输入账户", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.activity_apply_refund_deposit_account)).setText("钱七");
        ((EditText) form.findViewById(R.id.activity_apply_refund_deposit_bank)).setText("工商银行");
        ((EditText) form.findViewById(R.id.activity_apply_refund_deposit_number)).setText("6222000011112222");
        form.findViewById(R.id.activity_apply_refund_deposit_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs work posted by the dialog click before the test polls for
        // the started activity.
        ShadowLooper.idleMainLooper();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        RefundDetailsActivity details = Robolectric.buildActivity(RefundDetailsActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.activity_refund_details_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        String shown = texts(rows);
        // The full list text is passed as the failure message so that a missing value shows what
        // was displayed. 800元 confirms that the refund covers the whole deposit.
        for (String s : new String[]{"待审批", "钱七", "工商银行", "6222000011112222", "800元"}) assertTrue(shown, shown.contains(s));
        // While it is pending the record's button is grey with the reason.
        assertEquals("gray", StubCalls.data("service", "V3Tj.Deposit.RecordsList").getJSONObject("auth").getString("button"));

        // A new instance reloads from the server, so the second row reflects the stored
        // application and not state left on the first screen.
        MineSecurityDepositActivity again = Robolectric.buildActivity(MineSecurityDepositActivity.class).setup().get();
        RecyclerView both = again.findViewById(R.id.activity_mine_security_deposit_recycler);
        waitFor(() -> both.getAdapter().getItemCount() == 2);
        assertEquals("待审批", text(laidOut(both).getChildAt(1), R.id.adapter_mine_security_deposit_item_status));
    }

    /**
     * Returns the text of the TextView with the given id inside the given row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
