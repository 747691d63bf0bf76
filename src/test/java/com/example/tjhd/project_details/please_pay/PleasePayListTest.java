package com.example.tjhd.project_details.please_pay;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PleasePayListTest {

    private static final String ME = "[{\"uid\":\"10001\",\"check_open\":\"1\"}]";

    @Before
    public void signIn() {
        StubCalls.login();
    }

    private static String seed(String... fields) throws JSONException {
        String[] form = new String[fields.length + 2];
        form[0] = "service";
        form[1] = "V3En.PaymentRequest.AddPaymentRequest";
        System.arraycopy(fields, 0, form, 2, fields.length);
        return StubCalls.data(form).getString("id");
    }

    /** The first button of the row's grid (the action before "详情"). */
    private static Button button(RecyclerView rows, int row) {
        laidOut(rows);
        RecyclerView grid = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.adapter_please_pay_list_recycler);
        laidOut(grid);
        return grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_please_pay_list_item_button);
    }

    /** Opened from the project's module "89" the way fragment_project_details opens it. */
    @Test
    public void requestsAProgressPaymentFromTheListAndOpensTheApproval() throws Exception {
        String progress = seed("global_id", "g13l", "name", "进度款", "status", "0", "status_name", "待请款",
                "pm_uid", "10001", "stage", "P1");
        String check = seed("global_id", "g13l", "name", "竣工款", "status", "10", "status_name", "审批中", "user", ME);
        seed("global_id", "other", "name", "进度款", "status", "0", "status_name", "待请款");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_Activity.class);
        intent.putExtra("global_id", "g13l");
        intent.putExtra("titleName", "项目请款");
        Please_pay_list_Activity activity = Robolectric.buildActivity(Please_pay_list_Activity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_please_pay_list_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("项目请款", ((TextView) activity.findViewById(R.id.activity_please_pay_list_title)).getText().toString());

        Button request = button(rows, 0);
        assertEquals("请款", request.getText().toString());
        request.performClick();
        waitFor(() -> "1".equals(status(progress)));
        Button approve = button(rows, 1);
        assertEquals("审批", approve.getText().toString());
        approve.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Please_pay_list_approval_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(check, next.getStringExtra("main_id"));
    }

    private static String status(String id) {
        try {
            return StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestDetail", "id", id).getString("status");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static Please_pay_list_DetailsActivity details(Intent intent) {
        Please_pay_list_DetailsActivity activity = Robolectric.buildActivity(Please_pay_list_DetailsActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_please_pay_list_details_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The to-do list opens the approval entry, which shows the request's details with its approval button. */
    @Test
    public void theApprovalEntryShowsTheDetailsWithTheApprovalButton() throws Exception {
        String id = seed("global_id", "g13d", "name", "进度款", "status", "10", "status_name", "审批中", "user", ME,
                "pay_time", "", "time_unit", "", "approve_info", "[{\"uid\":\"10001\"},{\"uid\":\"10002\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_approval_Activity.class);
        intent.putExtra("main_id", id);
        Please_pay_list_approval_Activity entry = Robolectric.buildActivity(Please_pay_list_approval_Activity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        Please_pay_list_DetailsActivity activity = details(Shadows.shadowOf(entry).getNextStartedActivity());
        assertEquals("详情（进度款）", ((TextView) activity.findViewById(R.id.activity_please_pay_list_details_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_please_pay_list_details_button_linear).getVisibility());
        assertEquals("审批", ((Button) activity.findViewById(R.id.activity_please_pay_list_details_button)).getText().toString());
    }

    /** Opened from the list ("详情") no button is offered, even for a request this user rectifies. */
    @Test
    public void detailsFromTheListOfferNoButton() throws Exception {
        String id = seed("global_id", "g13e", "name", "进度款", "status", "5", "status_name", "整改中", "apply_uid", "10001",
                "pay_time", "", "time_unit", "");
        Please_pay_list_DetailsActivity activity = details(new Intent(RuntimeEnvironment.getApplication(),
                Please_pay_list_DetailsActivity.class).putExtra("main_id", id));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_please_pay_list_details_button_linear).getVisibility());
    }

    @Test
    public void anUnknownRequestShowsTheServerMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_DetailsActivity.class);
        Robolectric.buildActivity(Please_pay_list_DetailsActivity.class, intent.putExtra("main_id", "nope")).setup();
        waitFor(() -> "请款不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
