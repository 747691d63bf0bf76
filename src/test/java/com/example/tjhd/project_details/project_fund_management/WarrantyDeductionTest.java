/*
 * Records a deduction from a contract's warranty money. A contract with warranty_amount 800 is
 * seeded for project p13w, and the list screen starts the add screen. The contract is then picked
 * in a single-choice dialog, an amount, a reason and two photos are entered, and the form is
 * submitted. A freshly opened list must show one entry, and that entry's files must hold both
 * photos.
 */
package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.photo;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.buckle_warranty_money.BuckleWarrantyMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.buckle_warranty_money.NewBuckleWarrantyMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WarrantyDeductionTest {

    @Before
    public void signIn() {
        StubCalls.login();
    }

    /** Opened the way the work table's 质保金 entry (module 537) opens it. */
    private static BuckleWarrantyMoneyActivity open() {
        // Builds a new activity on each call; global id, project id, title and RW auth are the
        // extras passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuckleWarrantyMoneyActivity.class)
                .putExtra("global_id", "g13w").putExtra("project_id", "p13w").putExtra("titleName", "质保金").putExtra("auth", "RW");
        return Robolectric.buildActivity(BuckleWarrantyMoneyActivity.class, intent).setup().get();
    }

    @Test
    public void aDeductionFromTheWarrantyIsSavedAndListed() throws Exception {
        // warranty_amount 800 is what the add screen must display once this contract is picked.
        StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13w", "global_project_id", "g13w", "type", "2",
                "contract_name", "分包合同", "company_name", "某工队", "warranty_amount", "800");
        BuckleWarrantyMoneyActivity list = open();
        // The click is retried until a start is recorded. Peeking leaves the Intent in place for
        // getNextStartedActivity below.
        waitFor(() -> {
            list.findViewById(R.id.activity_buckle_warranty_money_button).performClick();
            return Shadows.shadowOf(list).peekNextStartedActivity() != null;
        });
        NewBuckleWarrantyMoneyActivity add = Robolectric.buildActivity(NewBuckleWarrantyMoneyActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        // The contract picker offers the project's contracts once they arrived; the first is chosen.
        waitFor(() -> {
            // Each try opens the picker again, and getLatestDialog returns the one just shown.
            add.findViewById(R.id.activity_new_buckle_warranty_money_name_linear).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.single_choice_dialog_recycler);
            // The dialog's list is measured and laid out by hand over 1000 by 1000 pixels so that
            // its rows get view holders. Without this, findViewHolderForAdapterPosition would
            // return null.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            // Exactly one contract is expected. Until it has arrived, the dialog is dismissed so
            // the next try opens a fresh one instead of stacking dialogs.
            boolean offered = rows.getAdapter().getItemCount() == 1;
            if (offered) rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            else dialog.dismiss();
            return offered;
        });
        // The picked contract's warranty amount is shown with two decimals, so 800 becomes 800.00.
        assertEquals("800.00", ((TextView) add.findViewById(R.id.activity_new_buckle_warranty_money_money)).getText().toString());

        ((EditText) add.findViewById(R.id.activity_new_buckle_warranty_money_edit1)).setText("300");
        ((EditText) add.findViewById(R.id.activity_new_buckle_warranty_money_edit2)).setText("返修费用");
        photo(add, "repair1.jpg");
        photo(add, "repair2.jpg");
        add.findViewById(R.id.activity_new_buckle_warranty_money_submit).performClick();
        // The add screen finishes after the submit goes through, and only then is the list
        // reopened.
        waitFor(add::isFinishing);

        RecyclerView listed = open().findViewById(R.id.activity_buckle_warranty_money_recycler);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        // The warranty list is read by project_id, while the contract was seeded under both the
        // project id and the global project id.
        assertUploaded(StubCalls.data("service", "V3Tj.WarrantyDeposit.List", "project_id", "p13w").getJSONArray("items")
                .getJSONObject(0).getString("files"), "repair1.jpg", "repair2.jpg");
    }
}
