package com.example.tjhd.fragment.mine.security_deposit;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Refunding the security deposit (from the deposit record's button): the whole paid amount, one application at a time. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRefundDepositActivityTest {
    @Test
    public void appliesForTheWholeDepositOnce() throws Exception {
        StubCalls.login();
        String uid = StubCalls.data("service", "User.Login.GetUserInfo").optString("uid");
        StubCalls.data("service", "V3Tj.Deposit.Record.Add", "uid", uid, "amount", "500");
        StubCalls.data("service", "V3Tj.Deposit.Record.Add", "uid", uid, "amount", "300");
        ApplyRefundDepositActivity form = Robolectric.buildActivity(ApplyRefundDepositActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_apply_refund_deposit_account)).setText("张三");
        ((EditText) form.findViewById(R.id.activity_apply_refund_deposit_bank)).setText("工商银行");
        ((EditText) form.findViewById(R.id.activity_apply_refund_deposit_number)).setText("6222000011112222");
        form.findViewById(R.id.activity_apply_refund_deposit_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent details = shadowOf(form).getNextStartedActivity();
        assertEquals(RefundDetailsActivity.class.getName(), details.getComponent().getClassName());
        JSONObject refund = StubCalls.data("service", "V3Tj.Deposit.Detail", "id", details.getStringExtra("id"));
        assertEquals("800.00", refund.getString("amount"));
        assertEquals("true", refund.getJSONObject("button").getString("撤回"));
        // While it is pending the record's button is grey with the reason.
        assertEquals("gray", StubCalls.data("service", "V3Tj.Deposit.RecordsList").getJSONObject("auth").getString("button"));
        StubCalls.data("service", "V3Tj.Deposit.Delete", "id", details.getStringExtra("id"));
    }
}
