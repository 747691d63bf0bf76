/*
 * Tests the receipt screens of project fund management against stubbed services. open() starts
 * CollectMoneyActivity as the work table does and waits for rows to appear. From there the tests
 * go into CollectMoneyDetailsActivity to recall, resubmit and delete a receipt, or into
 * NewCollectMoneyActivity to create one. In the new-receipt form the contract comes back from
 * ChangeContractActivity as a position, the item comes from a multi-choice dialog and the payer
 * from a single-choice dialog. The helpers row(), texts(), press() and confirm() force a
 * RecyclerView layout before reaching into its rows. Each test seeds its own project id, so the
 * tests do not share receipts or contracts.
 */
package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.photo;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.collect_money.ChangeContractActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.CollectMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.NewCollectMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectMoneyTest {

    /**
     * Runs before each test, so every seeding call below comes after it.
     */
    @Before
    public void signIn() {
        StubCalls.login();
    }

    /** Opened the way the work table's 回款 entry (module 495) opens it. */
    private static CollectMoneyActivity open(String project) {
        // auth RW and stage 施工 accompany the project and title. The wait only ends once at least
        // one row is listed, so every caller seeds a receipt for its project first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectMoneyActivity.class)
                .putExtra("project_id", project).putExtra("titleName", "回款").putExtra("auth", "RW").putExtra("stage", "施工");
        CollectMoneyActivity activity = Robolectric.buildActivity(CollectMoneyActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_collect_money_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void listsTheProjectsReceiptsAndNeedsAContractForANewOne() {
        // Two receipts go to p13c and one to p13x; the list for p13c should show only its own two.
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13c", "status", "待提交", "collection_amount", "1000");
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13c", "status", "审核通过", "collection_amount", "2000");
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13x", "status", "审核通过", "collection_amount", "5");
        CollectMoneyActivity list = open("p13c");
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.activity_collect_money_recycler)).getAdapter().getItemCount());
        // No business contract yet: the new receipt is refused with the hint.
        list.findViewById(R.id.activity_collect_money_button).performClick();
        assertEquals("请新建商务合同", ShadowToast.getTextOfLatestToast());
        // No start was queued, so the new-receipt form did not open.
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());

        // Adding a type-1 contract lets the new button proceed. The list is reopened so that it
        // loads the contract.
        StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13c", "type", "1", "contract_name", "主合同", "contract_code", "HT-1");
        list = open("p13c");
        // A separate variable is needed for the lambda, because list is reassigned and so cannot
        // be captured.
        CollectMoneyActivity withContract = list;
        // Clicks are repeated until the contract has loaded and a start is queued. peek keeps that
        // Intent for the get below.
        waitFor(() -> {
            withContract.findViewById(R.id.activity_collect_money_button).performClick();
            return Shadows.shadowOf(withContract).peekNextStartedActivity() != null;
        });
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(NewCollectMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p13c", next.getStringExtra("project_id"));
    }

    private static View row(RecyclerView rows, int position) {
        // Measures at an exact width of 1000 and at most 8000 in height, then lays out at that
        // size. This creates the view holder for the requested position before it is looked up.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Walks the view tree depth first and appends each TextView's text to the given list. It
     * descends only into ViewGroups.
     */
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /**
     * Clicks the button view inside the action row at the given position, after forcing layout.
     */
    private static void press(RecyclerView buttons, int position) {
        row(buttons, position).findViewById(R.id.adapter_details_button_view).performClick();
    }

    /**
     * Presses the action and then accepts the AlertDialog it raised; this serves the actions that
     * ask for confirmation.
     */
    private static void confirm(RecyclerView buttons, int position) {
        press(buttons, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A receipt past 待提交 opens from the list into CollectMoneyDetailsActivity: shown, recalled, resubmitted, deleted. */
    @Test
    public void aReceiptShowsItsValuesAndIsRecalledThenDeleted() throws Exception {
        // A contract of 10000 with one plan item, 预付款 at 30, supplies the values checked on the
        // details screen.
        String contract = StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13k", "type", "1", "contract_name", "收款合同K",
                "amount", "10000", "payment_plan", "[{\"paymentName\":\"预付款\",\"value\":\"30\"}]").getString("id");
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13k", "contract_id", contract, "status", "已收款", "code", "SK-K1");
        // K2 is awaiting approval, with plan amount 3000 and one flow step; K1 is already 已收款. Row
        // 1 opens K2, as the texts checked below show.
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13k", "contract_id", contract, "status", "待审批", "code", "SK-K2",
                "payment_name", "预付款", "plan_amount", "3000", "flow", "[{\"name\":\"张收款\",\"ad_name\":\"发起\",\"color\":\"green\"}]");
        CollectMoneyActivity list = open("p13k");
        row(list.findViewById(R.id.activity_collect_money_recycler), 1).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        CollectMoneyDetailsActivity details = Robolectric.buildActivity(CollectMoneyDetailsActivity.class, intent).setup().get();
        RecyclerView buttons = details.findViewById(R.id.activity_collect_money_details_recycler_button);
        // A receipt awaiting approval offers exactly one action, 撤回.
        waitFor(() -> buttons.getAdapter().getItemCount() == 1);
        RecyclerView rows = details.findViewById(R.id.activity_collect_money_details_recycler);
        // Forces layout so the detail rows exist before texts() walks them.
        row(rows, 0);
        List<String> shown = texts(rows, new ArrayList<>());
        // Amounts show with a 元 suffix (10000元, 3000元), while the plan percentage 30 shows as
        // stored.
        assertTrue(shown.toString(), shown.containsAll(List.of("SK-K2", "待审批", "收款合同K", "10000元", "预付款", "30", "3000元", "张收款")));

        confirm(buttons, 0); // 撤回
        // After recall two actions appear, 再次提交 at position 0 and 删除 at position 1, and the stored
        // status becomes 已撤回.
        waitFor(() -> buttons.getAdapter().getItemCount() == 2);
        assertEquals("已撤回", StubCalls.data("service", "V3Tj.Finance.Detail", "id", intent.getStringExtra("id")).getString("status"));
        // Resubmitting opens the form with status 再次提交 and the same receipt id, so the existing
        // receipt is edited rather than a new one created.
        press(buttons, 0); // 再次提交
        Intent again = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(NewCollectMoneyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("再次提交", again.getStringExtra("status"));
        assertEquals(intent.getStringExtra("id"), again.getStringExtra("id"));

        confirm(buttons, 1); // 删除
        // Deleting finishes the details screen, and the list filtered by code SK-K2 comes back
        // empty.
        waitFor(details::isFinishing);
        assertEquals(0, StubCalls.data("service", "V3Tj.Finance.List", "project_id", "p13k", "code", "SK-K2").getJSONArray("items").length());
    }

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 新建收款 from the list's button: a picked contract shows what its approved receipts took, then the receipt is submitted. */
    @Test
    public void aNewReceiptOnAPickedContractIsSubmittedForApproval() throws Exception {
        // Contract N is worth 10000, pays 进度款 at 40 and names 甲方N. One approved receipt of 2500 is
        // recorded on it.
        String contract = StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13n", "type", "1", "contract_name", "收款合同N",
                "company_name", "甲方N", "amount", "10000", "payment_plan", "[{\"paymentName\":\"进度款\",\"value\":\"40\"}]").getString("id");
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13n", "contract_id", contract, "status", "审批通过", "plan_amount", "2500");
        CollectMoneyActivity list = open("p13n");
        waitFor(() -> {
            list.findViewById(R.id.activity_collect_money_button).performClick();
            return Shadows.shadowOf(list).peekNextStartedActivity() != null;
        });
        NewCollectMoneyActivity form = Robolectric.buildActivity(NewCollectMoneyActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.activity_new_collect_money_submit).performClick();
        // Submitting before a contract is picked is refused with this toast.
        assertEquals("请选择合同", ShadowToast.getTextOfLatestToast());

        // The picker (ChangeContractActivity) gets the contracts once they arrived and answers a position.
        ShadowActivity shadow = Shadows.shadowOf(form);
        // Each click starts the picker. The loop retries until the picker's contractSingleChoice
        // extra names contract N, which shows the contracts have loaded.
        waitFor(() -> {
            form.findViewById(R.id.activity_new_collect_money_contract_name_linear).performClick();
            return shadow.getNextStartedActivityForResult().intent.getStringExtra("contractSingleChoice").contains("收款合同N");
        });
        // Answers RESULT_OK with position 0, the first contract offered to the picker.
        shadow.receiveResult(new Intent(form, ChangeContractActivity.class), Activity.RESULT_OK, new Intent().putExtra("position", 0));
        // Remaining is 7500.00 = 10000 − 2500, the amount already taken by the approved receipt.
        // Accumulated received shows that 2500.
        waitFor(() -> text(form, R.id.activity_new_collect_money_remaining_uncollected).equals("7500.00元"));
        assertEquals("2500.00元", text(form, R.id.activity_new_collect_money_accumulated_received));

        form.findViewById(R.id.activity_new_collect_money_item_linear).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        row(items.findViewById(R.id.multi_choice_dialog_recycler), 0).findViewById(R.id.adapter_multi_choice_item_linear).performClick();
        items.findViewById(R.id.multi_choice_dialog_button).performClick();
        // Picking 进度款 fills the amount with 40% of 10000, that is 4000.
        assertEquals("4000", text(form, R.id.activity_new_collect_money_collection));
        // Retries until the payer dialog offers exactly one entry. Otherwise that dialog is
        // dismissed so the next try reads a fresh one.
        waitFor(() -> {
            form.findViewById(R.id.activity_new_collect_money_pay_account_linear).performClick();
            RecyclerView payers = ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_dialog_recycler);
            boolean offered = payers.getAdapter().getItemCount() == 1;
            if (offered) row(payers, 0).performClick();
            else ShadowDialog.getLatestDialog().dismiss();
            return offered;
        });
        ((EditText) form.findViewById(R.id.activity_new_collect_money_collection)).setText("3000");
        // Two photos are attached before the amount, typed just above as 3000 over the derived
        // 4000, is submitted.
        photo(form, "receipt-n1.jpg");
        photo(form, "receipt-n2.jpg");
        // Submitting finishes the form and opens the new receipt's details.
        form.findViewById(R.id.activity_new_collect_money_submit).performClick();
        waitFor(form::isFinishing);

        Intent details = shadow.getNextStartedActivity();
        assertEquals(CollectMoneyDetailsActivity.class.getName(), details.getComponent().getClassName());
        org.json.JSONObject held = StubCalls.data("service", "V3Tj.Finance.Detail", "id", details.getStringExtra("id"));
        // Status becomes 待审批. pay_account is the picked payer 甲方N and plan_amount the typed 3000.
        // Received and remaining keep their two-decimal values.
        assertEquals(List.of("p13n", contract, "待审批", "进度款", "甲方N", "3000", "2500.00", "7500.00"), List.of(held.getString("project_id"),
                held.getString("contract_id"), held.getString("status"), held.getString("payment_name"), held.getString("pay_account"),
                held.getString("plan_amount"), held.getString("accumulated_received_amount"), held.getString("remain_amount")));
        // Both attached photos end up in the attachment field.
        assertUploaded(held.getString("attachment"), "receipt-n1.jpg", "receipt-n2.jpg");
    }

    /** A contract kept without an amount: its percentage item is still picked, with nothing derived from the amount. */
    @Test
    public void anItemOfAContractWithoutAnAmountIsPicked() throws Exception {
        // The contract has no amount, so the 40 has nothing to be multiplied by.
        StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13a", "type", "1", "contract_name", "收款合同A",
                "company_name", "甲方A", "payment_plan", "[{\"paymentName\":\"进度款\",\"value\":\"40\"}]");
        // This receipt exists only so that open() finds a row; it is tied to no contract.
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13a", "status", "待提交", "collection_amount", "1000");
        CollectMoneyActivity list = open("p13a");
        waitFor(() -> {
            list.findViewById(R.id.activity_collect_money_button).performClick();
            return Shadows.shadowOf(list).peekNextStartedActivity() != null;
        });
        NewCollectMoneyActivity form = Robolectric.buildActivity(NewCollectMoneyActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(form);
        waitFor(() -> {
            form.findViewById(R.id.activity_new_collect_money_contract_name_linear).performClick();
            return shadow.getNextStartedActivityForResult().intent.getStringExtra("contractSingleChoice").contains("收款合同A");
        });
        shadow.receiveResult(new Intent(form, ChangeContractActivity.class), Activity.RESULT_OK, new Intent().putExtra("position", 0));

        form.findViewById(R.id.activity_new_collect_money_item_linear).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        row(items.findViewById(R.id.multi_choice_dialog_recycler), 0).findViewById(R.id.adapter_multi_choice_item_linear).performClick();
        items.findViewById(R.id.multi_choice_dialog_button).performClick();
        // The item name and its scale 40 come from the plan item alone.
        assertEquals("进度款", text(form, R.id.activity_new_collect_money_item));
        assertEquals("40", text(form, R.id.activity_new_collect_money_item_scale));
    }
}
