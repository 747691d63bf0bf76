/*
 * Adds a security deposit end to end. A contract with max_deposit 1000 is seeded for project p13d,
 * and the list screen starts the add screen. The form is filled with an amount, a date and two
 * photos, then submitted, and a freshly opened list must show one entry. The stored deposit is
 * then read back through StubCalls to check that both photos were uploaded into its attachment
 * field.
 */
package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.photo;
import static com.example.tjhd.AppTestSupport.waitFor;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.security_deposit.NewSecurityDepositActivity;
import com.example.tjhd.project_details.project_fund_management.security_deposit.SecurityDepositListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecurityDepositTest {

    @Before
    public void signIn() {
        StubCalls.login();
    }

    /** Opened the way the work table's 保证金 entry (module 498) opens it. */
    private static SecurityDepositListActivity open() {
        // Builds a new activity on each call, so a second call loads the list again with the same
        // project id, global id, title and RW auth.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityDepositListActivity.class)
                .putExtra("project_id", "p13d").putExtra("global_id", "g13d").putExtra("titleName", "保证金").putExtra("auth", "RW");
        return Robolectric.buildActivity(SecurityDepositListActivity.class, intent).setup().get();
    }

    @Test
    public void aDepositPaidForTheProjectIsListed() throws Exception {
        // This seeded contract is what the add screen's list shows; the wait after the add screen
        // is built needs at least one row.
        StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13d", "global_project_id", "g13d", "type", "2",
                "contract_name", "分包合同", "company_name", "某工队", "max_deposit", "1000");
        SecurityDepositListActivity list = open();
        // The add button is clicked again on each try until a start is recorded.
        // peekNextStartedActivity only looks and does not consume, so the Intent is still there
        // for the next step.
        waitFor(() -> {
            list.findViewById(R.id.activity_security_deposit_list_button).performClick();
            return Shadows.shadowOf(list).peekNextStartedActivity() != null;
        });
        // The recorded Intent is consumed here and used to build the add screen, so that screen
        // gets the same extras the list sent.
        NewSecurityDepositActivity add = Robolectric.buildActivity(NewSecurityDepositActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) add.findViewById(R.id.activity_new_security_deposit_recycler)).getAdapter().getItemCount() > 0);

        ((EditText) add.findViewById(R.id.activity_new_security_deposit_amount)).setText("400");
        add.findViewById(R.id.activity_new_security_deposit_time_linear).performClick();
        // Confirming the date dialog without changing anything accepts the date it shows when
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
        photo(add, "deposit1.jpg");
        photo(add, "deposit2.jpg");
        add.findViewById(R.id.activity_new_security_deposit_submit).performClick();
        // The add screen finishes after the submit goes through, and only then is the list
        // reopened.
        waitFor(add::isFinishing);

        RecyclerView listed = open().findViewById(R.id.activity_security_deposit_list_recycler);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        // The first listed deposit's attachment value must name both photos, as checked by
        // assertUploaded.
        assertUploaded(StubCalls.data("service", "V3Tj.Deposit.List", "global_project_id", "g13d").getJSONArray("items")
                .getJSONObject(0).getString("attachment"), "deposit1.jpg", "deposit2.jpg");
    }
}
