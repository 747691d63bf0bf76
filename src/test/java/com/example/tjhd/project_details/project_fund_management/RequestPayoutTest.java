package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutDetailsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RequestPayoutTest {

    @Before
    public void signIn() {
        StubCalls.login();
    }

    @Test
    public void aPayoutIsRequestedWithTheBankAccountAndItsDetailsShow() throws Exception {
        String contract = StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13r", "type", "2",
                "contract_name", "劳务分包", "amount", "50000").getString("id");
        String node = StubCalls.data("service", "V3En.ContractPayment.Node.Add", "contract_id", contract, "name", "进度款",
                "proportion", "30", "payable_amount", "15000").getString("id");
        // Opened the way the compliance screen's 请款 button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPayoutActivity.class).putExtra("id", node);
        RequestPayoutActivity request = Robolectric.buildActivity(RequestPayoutActivity.class, intent).setup().get();
        RecyclerView rows = request.findViewById(R.id.activity_request_payout_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        rows.scrollToPosition(4);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View bank = rows.findViewHolderForAdapterPosition(4).itemView;

        ((EditText) bank.findViewById(R.id.edi_yh_name)).setText("建设银行");
        ((EditText) bank.findViewById(R.id.edi_yhzh_name)).setText("6222000011112222");
        request.findViewById(R.id.activity_request_payout_button).performClick();
        waitFor(request::isFinishing);
        Intent next = Shadows.shadowOf(request).getNextStartedActivity();
        assertEquals(RequestPayoutDetailsActivity.class.getName(), next.getComponent().getClassName());
        JSONObject detail = StubCalls.data("service", "V3En.ContractPayment.Detail", "id", node);
        assertEquals("待付款", detail.getString("status_name"));
        assertTrue(detail.getJSONObject("price").getString("apply_account_info").contains("6222000011112222"));

        RequestPayoutDetailsActivity details = Robolectric.buildActivity(RequestPayoutDetailsActivity.class, next).setup().get();
        RecyclerView shown = details.findViewById(R.id.activity_request_payout_details_recycler);
        waitFor(() -> shown.getAdapter().getItemCount() > 0);
        assertTrue(((android.widget.TextView) details.findViewById(R.id.activity_request_payout_details_tips_tv)).getText().toString().startsWith("计划到账日期"));
    }
}
