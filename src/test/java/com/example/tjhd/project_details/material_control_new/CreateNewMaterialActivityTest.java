/*
 * Fills in the new-material form step by step and checks the toast for each missing field before
 * submitting it. The supply mode and specialty are picked through choice dialogs that choose()
 * retries until the options have loaded. The specialty options come from the parties of the seeded
 * resource line. A complete submit finishes the form, opens the material list, and leaves one
 * stored material whose status is 待核实 and whose cost_type matches the chosen specialty.
 */
package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateNewMaterialActivityTest {

    /** Picks the option in the row's choice dialog, once its options have arrived. */
    private static void choose(Activity form, int row, String option) {
        // Each attempt taps the row to open a fresh dialog. If the option is not listed yet, the
        // dialog is dismissed so attempts do not pile up. The loop ends once the option's row has
        // been tapped.
        waitFor(() -> {
            form.findViewById(row).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View list = dialog.findViewById(R.id.single_choice_dialog_recycler);
            list.measure(0, 0); // the dialog is laid out only on a later frame
            list.layout(0, 0, 1000, 2000);
            // withText finds the view showing the option's text; findContainingItemView then
            // climbs to its item row.
            View choice = MallSeed.withText(list, option);
            if (choice == null) dialog.dismiss();
            else ((RecyclerView) list).findContainingItemView(choice).performClick(); // the row answers taps
            return choice != null;
        });
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void createsAMaterialOnceTheFormIsComplete() throws Exception {
        String project = MaterialNewSeed.project();
        // This line of type "2" 装饰工程 is what later makes 装饰工程 an option for the specialty.
        StubCalls.data("service", "Enterprise.ProjectSumResource.Add", "global_project_id", project, "type", "2",
                "type_name", "装饰工程", "name", "石膏板", "spec", "1200x2400", "supply_mode", "乙供", "unit", "张", "quantity", "80");
        // Opened as 新建 on the material list does.
        Activity form = MallSeed.open(CreateNewMaterialActivity.class, new Intent().putExtra("tag", "新建材料")
                .putExtra("global_id", project).putExtra("project_name", "材料项目").putExtra("address", "上海市徐汇区1号"));
        form.findViewById(R.id.activity_create_new_material_submit).performClick();
        // The first check on submit is the material name, so an empty form stops here.
        assertEquals("请输入材料名称", MallSeed.toast());

        type(form, R.id.activity_create_new_material_material_name, "石膏板");
        form.findViewById(R.id.activity_create_new_material_type_bzp).performClick();
        type(form, R.id.activity_create_new_material_specification, "1200x2400");
        choose(form, R.id.activity_create_new_material_supply_linear, "乙供");
        form.findViewById(R.id.activity_create_new_material_identification_no).performClick();
        type(form, R.id.activity_create_new_material_unit, "张");
        type(form, R.id.activity_create_new_material_order_quantity, "30");
        // 乙供 asks for the specialty, whose options are the project's parties
        form.findViewById(R.id.activity_create_new_material_submit).performClick();
        // The specialty prompt only appears once the other fields pass, and only because 乙供 was
        // chosen.
        assertEquals("请选择专业类型", MallSeed.toast());
        choose(form, R.id.activity_create_new_material_specialized_linear, "装饰工程");
        form.findViewById(R.id.activity_create_new_material_submit).performClick();

        // Creating the material finishes after the click returns, so the test waits for the form
        // to finish before reading the next intent.
        waitFor(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MaterialControlListActivity.class.getName(), next.getComponent().getClassName());
        // The stored item is read back through the stub's Task.Material.Items service for the same
        // project.
        JSONObject held = StubCalls.data("service", "Task.Material.Items", "global_project_id", project).getJSONArray("items").getJSONObject(0);
        assertEquals("石膏板", held.getString("name"));
        assertEquals("待核实", held.getString("status"));
        // cost_type "2" is the type of the 装饰工程 party chosen as specialty.
        assertEquals("2", held.getString("cost_type"));
    }
}
