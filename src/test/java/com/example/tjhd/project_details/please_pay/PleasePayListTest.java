/*
 * Tests the payment-request list, details and approval screens against requests seeded through
 * AddPaymentRequest. The list shows only the opened project's requests. Each row's first grid
 * button requests or approves depending on the request's status and users. The details screen
 * offers an approval button only when opened with show_button. Approval passes hand the check to
 * the next approver; fails require a note and move the request to status "5". Helpers lay out the
 * nested recyclers before reading their view holders.
 */
package com.example.tjhd.project_details.please_pay;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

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

    /**
     * A user array marking uid 10001 with check_open "1"; requests seeded with it have that uid as
     * a pending checker.
     */
    private static final String ME = "[{\"uid\":\"10001\",\"check_open\":\"1\"}]";

    @Before
    public void signIn() {
        StubCalls.login();
    }

    /**
     * Builds the service form by putting the service name pair before the given field pairs. For
     * example seed("name","x") sends service, AddPaymentRequest, name, x, and the new request's id
     * is returned.
     */
    private static String seed(String... fields) throws JSONException {
        String[] form = new String[fields.length + 2];
        form[0] = "service";
        form[1] = "V3En.PaymentRequest.AddPaymentRequest";
        System.arraycopy(fields, 0, form, 2, fields.length);
        return StubCalls.data(form).getString("id");
    }

    /** The first button of the row's grid (the action before "详情"). */
    private static Button button(RecyclerView rows, int row) {
        // View holders exist only after layout, so the outer list is laid out before a row is
        // looked up.
        laidOut(rows);
        RecyclerView grid = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.adapter_please_pay_list_recycler);
        // The row's inner grid is a separate RecyclerView and needs its own layout pass.
        laidOut(grid);
        return grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_please_pay_list_item_button);
    }

    /** Opened from the project's module "89" the way fragment_project_details opens it. */
    @Test
    public void requestsAProgressPaymentFromTheListAndOpensTheApproval() throws Exception {
        String progress = seed("global_id", "g13l", "name", "进度款", "status", "0", "status_name", "待请款",
                "pm_uid", "10001", "stage", "P1");
        String check = seed("global_id", "g13l", "name", "竣工款", "status", "10", "status_name", "审批中", "user", ME);
        // A request in another project; the list must not show it, which is why two rows are
        // expected.
        seed("global_id", "other", "name", "进度款", "status", "0", "status_name", "待请款");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_Activity.class);
        intent.putExtra("global_id", "g13l");
        intent.putExtra("titleName", "项目请款");
        Please_pay_list_Activity activity = Robolectric.buildActivity(Please_pay_list_Activity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_please_pay_list_recycler);
        // Two rows prove the other project's request is filtered out.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("项目请款", ((TextView) activity.findViewById(R.id.activity_please_pay_list_title)).getText().toString());

        Button request = button(rows, 0);
        // A request at status "0" with this user as pm_uid offers the request action.
        assertEquals("请款", request.getText().toString());
        request.performClick();
        // The tap changes the request's status from "0" to "1" on the server.
        waitFor(() -> "1".equals(status(progress)));
        // The button is fetched again because the list reloads after the request and old views can
        // be stale.
        Button approve = button(rows, 1);
        // The request seeded with ME at status "10" offers approval to this user.
        assertEquals("审批", approve.getText().toString());
        approve.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Please_pay_list_approval_Activity.class.getName(), next.getComponent().getClassName());
        // The approval screen is started with the request's id as main_id.
        assertEquals(check, next.getStringExtra("main_id"));
    }

    /**
     * Wraps the checked JSONException so the helper can run inside waitFor lambdas.
     */
    private static String status(String id) {
        try {
            return StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestDetail", "id", id).getString("status");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the details screen and waits until its rows have loaded.
     */
    private static Please_pay_list_DetailsActivity details(Intent intent) {
        Please_pay_list_DetailsActivity activity = Robolectric.buildActivity(Please_pay_list_DetailsActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_please_pay_list_details_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Approves from the details' 审批 button: a pass hands the check on, a fail needs its reason and sends the request back. */
    @Test
    public void approvesFromTheDetailsAndSendsAFailBack() throws Exception {
        // Two approvers in order: the signed-in uid at status "10", the next at "0".
        String flow = "[{\"uid\":\"10001\",\"name\":\"张三\",\"status\":\"10\"},{\"uid\":\"10002\",\"name\":\"李四\",\"status\":\"0\"}]";
        String id = seed("global_id", "g2731", "name", "进度款", "status", "10", "status_name", "审批中", "user", ME,
                "pay_time", "", "time_unit", "", "approve_info", flow);
        Please_pay_list_DetailsActivity activity = details(new Intent(RuntimeEnvironment.getApplication(),
                Please_pay_list_DetailsActivity.class).putExtra("main_id", id).putExtra("show_button", true));
        // The button text is set after the load; with show_button true and this user pending, it
        // reads as approve.
        waitFor(() -> ((Button) activity.findViewById(R.id.activity_please_pay_list_details_button)).getText().toString().equals("审批"));
        activity.findViewById(R.id.activity_please_pay_list_details_button).performClick();
        Intent approval = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(id, approval.getStringExtra("main_id"));
        // A pass is accepted with an empty note.
        Please_pay_list_approval_Activity pass = approve(approval, R.id.adapter_please_pay_datails_sp_yes, "");
        waitFor(pass::isFinishing);
        org.json.JSONObject held = StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestDetail", "id", id);
        // After the first pass the request's status stays "10", since a second approver remains.
        assertEquals("10", held.getString("status"));
        // The first approver moves to "30" and the second to "10", handing the check on.
        assertEquals("30", held.getJSONArray("approve_info").getJSONObject(0).getString("status"));
        assertEquals("10", held.getJSONArray("approve_info").getJSONObject(1).getString("status"));

        // A request with a single approver, used for the fail path.
        String last = seed("global_id", "g2731", "name", "进度款", "status", "10", "status_name", "审批中", "user", ME,
                "approve_info", "[{\"uid\":\"10001\",\"name\":\"张三\",\"status\":\"10\"}]");
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_approval_Activity.class).putExtra("main_id", last);
        // A fail with an empty note is refused with a toast and nothing is sent.
        approve(entry, R.id.adapter_please_pay_datails_sp_no, "");
        assertEquals("请输入不通过原因", ShadowToast.getTextOfLatestToast());
        // Each call builds a fresh approval screen, so the second attempt starts from a clean
        // form.
        approve(entry, R.id.adapter_please_pay_datails_sp_no, "资料不全");
        // A fail sends the request back to status "5", the status this file's last-but-one test
        // seeds as under rectification.
        waitFor(() -> "5".equals(status(last)));
        // The fail is also logged as the first commit_history entry.
        assertEquals("不通过", StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestDetail", "id", last)
                .getJSONArray("commit_history").getJSONObject(0).getString("status_name"));
    }

    /** Opens the approval, picks the result, writes the note and sends. */
    private static Please_pay_list_approval_Activity approve(Intent intent, int result, String note) {
        // Lays out the list so its first row exists before the result is picked.
        Please_pay_list_approval_Activity activity = Robolectric.buildActivity(Please_pay_list_approval_Activity.class, intent).setup().get();
        RecyclerView rows = laidOut(activity.findViewById(R.id.activity_please_pay_list_details_recycler));
        rows.getChildAt(0).findViewById(result).performClick();
        // The row is laid out again after the pick, so the note field is read from the row's
        // current views.
        laidOut(rows);
        ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_please_pay_datails_sp_content)).setText(note);
        // Sends the approval with the chosen result and note.
        activity.findViewById(R.id.activity_please_pay_list_details_button).performClick();
        return activity;
    }

    /** Opened from the list ("详情") no button is offered, even for a request this user rectifies. */
    @Test
    public void detailsFromTheListOfferNoButton() throws Exception {
        // The request is in rectification and apply_uid is this user; only the missing show_button
        // keeps the button away.
        String id = seed("global_id", "g13e", "name", "进度款", "status", "5", "status_name", "整改中", "apply_uid", "10001",
                "pay_time", "", "time_unit", "");
        Please_pay_list_DetailsActivity activity = details(new Intent(RuntimeEnvironment.getApplication(),
                Please_pay_list_DetailsActivity.class).putExtra("main_id", id));
        // Without show_button the whole button area is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_please_pay_list_details_button_linear).getVisibility());
    }

    @Test
    public void anUnknownRequestShowsTheServerMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_DetailsActivity.class);
        Robolectric.buildActivity(Please_pay_list_DetailsActivity.class, intent.putExtra("main_id", "nope")).setup();
        // An unknown id loads no rows; the server's error message is shown as a toast.
        waitFor(() -> "请款不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
