/*
 * Robolectric tests drive the new material screens against service data seeded through StubCalls
 * and MaterialNewSeed. Each test makes a fresh project and material and moves it along its
 * workflow with service calls (CheckDate, SetSku, Order, Deliver). It then opens the screen with
 * the material code and waits for the asynchronous load to fill the recyclers before counting
 * cards and buttons. The last test runs CreateNewSuborderActivity's quantity checks, then reads
 * the new sub-order back from the items service and edits it through the same form.
 */
package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MaterialNewDetailsActivityTest {

    @Test
    public void showsAVerifiedMaterialAndRecallsItsCheck() {
        String project = MaterialNewSeed.project();
        String code = MaterialNewSeed.material(project, "石膏板", "甲供", "1");
        // The check is recorded before the screen opens, so the first load already sees the passed
        // state. Here plan_scheme is given, which the e-purchase test leaves out.
        StubCalls.data("service", "Task.Material.CheckDate", "code", code, "cycle", "10", "plan_accept", "2030-08-20",
                "is_update", "0", "plan_scheme", "2030-08-01");
        // Opened as a row of the material list does.
        Activity details = MallSeed.open(MaterialNewDetailsActivity.class, new Intent().putExtra("code", code));
        // Both recyclers are looked up once and polled afterwards; the adapters are set
        // asynchronously, which is why the wait also checks for a null adapter.
        RecyclerView cards = details.findViewById(R.id.activity_material_new_details_recycler);
        RecyclerView buttons = details.findViewById(R.id.activity_material_new_details_recycler_button);
        // tracking, material, supplier, and the card of the passed check
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        // 确认方案, 跟踪, 创建子单 in the row; the recall moves behind 更多
        assertEquals(3, buttons.getAdapter().getItemCount());
        // The "more" control only shows once the actions no longer all fit in the button row.
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity_material_new_details_recycler_button_more).getVisibility());
        RecyclerView timeline = details.findViewById(R.id.activity_material_new_details_top_recycler);
        // Six stages plus the five links between them make 11 timeline items.
        assertEquals(11, timeline.getAdapter().getItemCount()); // 核实 方案 合同 下单 发货 到验 and their links

        // The recall entry sits inside the "more" panel, so the panel has to be opened before its
        // entry can be tapped.
        details.findViewById(R.id.activity_material_new_details_recycler_button_more).performClick();
        details.findViewById(R.id.activity_material_new_details_recycler_button_more_rv).performClick();
        // The recall asks first; the latest AlertDialog is that question, and its positive button
        // confirms it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both conditions because the service changes first and the screen reloads
        // after. The card count drops from 4 to 3 as the passed check's card goes away.
        waitFor(() -> "待核实".equals(MaterialNewSeed.detail(code).optString("status")) && cards.getAdapter().getItemCount() == 3);
        // back before the check: 核实日期, 编辑, 删除
        waitFor(() -> buttons.getAdapter().getItemCount() == 3);
        // With the pre-check actions back in the row, the "more" control is hidden again.
        assertEquals(View.GONE, details.findViewById(R.id.activity_material_new_details_recycler_button_more).getVisibility());
        // A recall reloads this screen in place and starts no other activity.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /** A 唐吉e购 material past 发货 (the stand-in keeps its delivery under "send"): the 发货信息 card still shows. */
    @Test
    public void showsTheDeliveryCardOfAnEPurchaseMaterial() {
        String project = MaterialNewSeed.project();
        String code = MaterialNewSeed.material(project, "地砖", "唐吉e购", "0");
        // Each call moves the material one step further, in workflow order: checked, SKU chosen,
        // ordered, delivered. Skipping one would leave fewer cards.
        StubCalls.data("service", "Task.Material.CheckDate", "code", code, "cycle", "10", "plan_accept", "2030-08-20", "is_update", "0");
        // The SKU code passed here is the one MallSeed.goods answers for the goods entry it seeds.
        StubCalls.data("service", "Task.Material.SetSku", "code", code, "sku_code", MallSeed.goods("4801", "地砖", "7", "1", "30"));
        StubCalls.data("service", "Task.Material.Order", "code", code);
        StubCalls.data("service", "Task.Material.Deliver", "code", code);
        Activity details = MallSeed.open(MaterialNewDetailsActivity.class, new Intent().putExtra("code", code));
        RecyclerView cards = details.findViewById(R.id.activity_material_new_details_recycler);
        // tracking, material, and the cards of 核实, 确认, 下单, 发货
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 6);
        // Six cards alone would not prove which ones they are, so the test also looks for the
        // delivery title in the cards' gathered text.
        assertTrue(texts(cards).contains("发货信息|"));
    }
    /** Opened as 创建子单 on the details does, then as 编辑 on the sub-order's details. */
    @Test
    public void createsASubOrderOfAMaterialAndEditsIt() throws Exception {
        String project = MaterialNewSeed.project();
        String main = MaterialNewSeed.material(project, "地砖", "甲供", "0");
        Activity form = MallSeed.open(CreateNewSuborderActivity.class,
                new Intent().putExtra("material_detail", MaterialNewSeed.detail(main).toString()).putExtra("title", "新建子单"));
        EditText quantity = form.findViewById(R.id.activity_create_new_suborder_order_quantity);
        // The form pre-fills the main material's quantity, seeded as "20.00".
        assertEquals("20.00", quantity.getText().toString());
        quantity.setText("");
        form.findViewById(R.id.activity_create_new_suborder_submit).performClick();
        // An empty quantity is rejected with a toast before any request is sent.
        assertEquals("请输入下单工程量", MallSeed.toast());
        quantity.requestFocus();
        quantity.setText("0.001"); // cut to two places, "0.00", which is not above zero
        form.findViewById(R.id.activity_create_new_suborder_submit).performClick();
        assertEquals("请输入大于0数字", MallSeed.toast());
        quantity.setText("5");
        ((EditText) form.findViewById(R.id.activity_create_new_suborder_name)).setText("李四");
        form.findViewById(R.id.activity_create_new_suborder_submit).performClick();
        // The form finishes only after a successful submit, so waiting on isFinishing also waits
        // for the create call.
        waitFor(form::isFinishing);
        // The only_sub filter keeps the main material out of the list, so the first item is the
        // new sub-order.
        String code = StubCalls.data("service", "Task.Material.Items", "global_project_id", project, "only_sub", "1")
                .getJSONArray("items").getJSONObject(0).getString("code");
        JSONObject sub = MaterialNewSeed.detail(code);
        // main_code ties the sub-order to the material it was created from.
        assertEquals(main, sub.getString("main_code"));
        assertEquals("5", sub.getString("quantity"));
        assertEquals("李四", sub.getString("supplier_nickname"));

        // The same form edits a sub-order when given its detail and the edit title.
        Activity edit = MallSeed.open(CreateNewSuborderActivity.class,
                new Intent().putExtra("material_detail", sub.toString()).putExtra("title", "编辑子单"));
        ((EditText) edit.findViewById(R.id.activity_create_new_suborder_order_quantity)).setText("8");
        edit.findViewById(R.id.activity_create_new_suborder_submit).performClick();
        waitFor(edit::isFinishing);
        // The edit updates the existing sub-order under the same code, not a new one.
        assertEquals("8", MaterialNewSeed.detail(code).getString("quantity"));
    }
}
