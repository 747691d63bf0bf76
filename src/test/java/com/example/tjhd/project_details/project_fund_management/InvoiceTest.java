/*
 * Robolectric tests for the invoice records list and the new/edit invoice screen, with the stub
 * service standing in for the server. The first test seeds a subcontract, a supplementary
 * agreement and an invoice already awaiting approval. It then opens the editor from the list,
 * picks the contract, checks the amount left to invoice, saves a draft with two photos and finds
 * it listed with both uploads. The second test opens an existing draft with the extras a list row
 * passes. It checks that the saved values are shown and that submitting moves the draft to 待审批
 * with its amount and attachment kept.
 */
package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.photo;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.invoice.InvoiceListActivity;
import com.example.tjhd.project_details.project_fund_management.invoice.NewInvoiceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Each test runs signed in, since both start with stub calls and screens that need a session.
     */
    @Before
    public void signIn() {
        StubCalls.login();
    }

    /** Opened the way the work table's 发票记录 entry (module 496) opens it. */
    private static InvoiceListActivity open() {
        // Fixed project p13i / global g13i with RW rights. The first test seeds its contract under
        // those same ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class)
                .putExtra("project_id", "p13i").putExtra("global_id", "g13i").putExtra("titleName", "发票记录").putExtra("auth", "RW");
        return Robolectric.buildActivity(InvoiceListActivity.class, intent).setup().get();
    }

    @Test
    public void aDraftInvoiceOnTheSubcontractIsSavedAndListed() throws Exception {
        // Main subcontract of 10000. Its id links the supplement and the invoice below.
        String contract = StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13i", "global_project_id", "g13i",
                "type", "2", "contract_name", "分包合同", "amount", "10000").getString("id");
        // Supplementary agreement of 2000, attached to the main contract through main_contract_id.
        StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13i", "type", "2", "contract_name", "补充协议",
                "amount", "2000", "main_contract_id", contract);
        // An invoice of 3000 already awaiting approval, which the list shows as its one row.
        StubCalls.data("service", "V3Tj.Receipt.Add", "project_id", "p13i", "contract_id", contract, "status", "待审批", "amount", "3000");
        InvoiceListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.activity_invoice_list_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The click is repeated until a started activity is recorded. peek leaves the intent in
        // place, so the next line can still take it.
        waitFor(() -> {
            list.findViewById(R.id.activity_invoice_list_button).performClick();
            return Shadows.shadowOf(list).peekNextStartedActivity() != null;
        });

        NewInvoiceActivity add = Robolectric.buildActivity(NewInvoiceActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(add);
        // The contract picker offers the project's subcontracts once they arrived; the first is chosen.
        waitFor(() -> {
            add.findViewById(R.id.activity_new_invoice_name_linear).performClick();
            Intent picker = shadow.getNextStartedActivity();
            return picker != null && picker.getStringExtra("contractSingleChoice").contains(contract);
        });
        // Clicks once more to get a fresh picker intent, then answers it as if the user had chosen
        // position 0.
        add.findViewById(R.id.activity_new_invoice_name_linear).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("position", 0));
        TextView remain = add.findViewById(R.id.activity_new_invoice_noinvoiced_amount);
        // 9000.00 equals 10000 plus the 2000 supplement minus the 3000 already invoiced.
        waitFor(() -> remain.getText().toString().equals("9000.00元"));
        assertEquals("补充协议", ((TextView) add.findViewById(R.id.activity_new_invoice_supplementary)).getText().toString());

        ((EditText) add.findViewById(R.id.activity_new_invoice_edit)).setText("500");
        // Two photos are attached before saving. The last check expects both file names in the
        // stored attachment.
        photo(add, "invoice1.jpg");
        photo(add, "invoice2.jpg");
        add.findViewById(R.id.activity_new_invoice_save).performClick();
        waitFor(add::isFinishing);
        // A fresh list screen shows 2 rows: the earlier invoice and the new draft.
        InvoiceListActivity again = open();
        RecyclerView listed = again.findViewById(R.id.activity_invoice_list_recycler);
        waitFor(() -> listed.getAdapter().getItemCount() == 2);
        // The new invoice is found by its amount of 500, and its attachment JSON is checked
        // against both uploads.
        assertUploaded(StubCalls.data("service", "V3Tj.Receipt.List", "project_id", "p13i", "amount", "500").getJSONArray("items")
                .getJSONObject(0).getString("attachment"), "invoice1.jpg", "invoice2.jpg");
    }

    @Test
    public void aDraftOpenedAgainShowsItsAmountAndPhotosAndSubmitsThem() throws Exception {
        // Its own project ids (p41i, g41i) keep this data apart from the first test's.
        String contract = StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p41i", "global_project_id", "g41i",
                "type", "2", "contract_name", "分包合同", "amount", "10000").getString("id");
        // A draft (待提交) with amount 500, remark 三月 and one stored attachment.
        String draft = StubCalls.data("service", "V3Tj.Receipt.Add", "project_id", "p41i", "contract_id", contract, "status", "待提交",
                "amount", "500", "remark", "三月", "attachment", "[{\"url\":\"a41.jpg\",\"name\":\"invoice1.jpg\",\"type\":\"jpg\"}]").getString("id");
        // The extras the list hands a draft row to the editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewInvoiceActivity.class).putExtra("global_id", "g41i")
                .putExtra("project_id", "p41i").putExtra("status", "待提交").putExtra("id", draft).putExtra("contract_id", contract);
        NewInvoiceActivity edit = Robolectric.buildActivity(NewInvoiceActivity.class, intent).setup().get();
        // The remark showing means the draft has been loaded into the form.
        waitFor(() -> ((EditText) edit.findViewById(R.id.activity_new_invoice_content)).getText().toString().equals("三月"));
        assertEquals("500", ((EditText) edit.findViewById(R.id.activity_new_invoice_edit)).getText().toString());

        // After submit, the stored invoice is 待审批 and keeps its 500 and its a41.jpg attachment.
        edit.findViewById(R.id.activity_new_invoice_submit).performClick();
        waitFor(edit::isFinishing);
        JSONObject saved = StubCalls.data("service", "V3Tj.Receipt.List", "project_id", "p41i").getJSONArray("items").getJSONObject(0);
        assertEquals("待审批", saved.getString("status"));
        assertEquals("500", saved.getString("amount"));
        assertEquals("a41.jpg", new JSONArray(saved.getString("attachment")).getJSONObject(0).getString("url"));
    }
}
