/*
 * Checks the receipt step of a type 2 completion application. After logging in and filing the bill
 * through StubCalls, the test opens ReceiptSubmitActivity on its code, submits a note, and reads
 * the bill back. The receipt text is stored apart as content2, leaving the application's own
 * content unchanged.
 */
package com.example.tjhd.project_details.completion_acceptance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReceiptSubmitActivityTest {
    @Test
    public void answersThePassedAcceptanceWithAReceipt() throws JSONException {
        StubCalls.login();
        String code = StubCalls.data("service", "V3Tj.CompletedBills.Apply", "global_project_id", "32",
                "type", "2", "content", "竣工验收申请", "files", "").getString("code");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptSubmitActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("tag", "竣工验收");
        ReceiptSubmitActivity activity = Robolectric.buildActivity(ReceiptSubmitActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.activity_receipt_submit_content)).setText("已收到竣工资料");
        activity.findViewById(R.id.activity_receipt_submit_button).performClick();
        waitFor(activity::isFinishing);
        // A stored receipt ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());

        JSONObject bill = StubCalls.data("service", "V3Tj.CompletedBills.ApplyDetail", "code", code);
        assertEquals("已收到竣工资料", bill.getString("content2"));
        assertEquals("竣工验收申请", bill.getString("content"));
    }
}
