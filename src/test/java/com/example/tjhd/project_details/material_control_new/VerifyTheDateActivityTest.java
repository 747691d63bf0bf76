/*
 * Checks that the verify-date form derives its dates from a gantt task linked to the material
 * through a resource line, rejects a bad supply cycle, and records the check on submit. The setup
 * chains task, resource line (cycle 15, task_id), then material through Task.Material.Update
 * res_ids, so the form's first load can reach the task. The test reads the derived dates and edits
 * the cycle to watch the order date move. Afterwards the material's stored status, order date and
 * checker are read back.
 */
package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyTheDateActivityTest {

    /**
     * Reads the current text of a TextView in the given activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void datesFollowTheReferenceTaskAndTheCheckMovesTheMaterialOn() throws Exception {
        String project = MaterialNewSeed.project();
        String task = StubCalls.data("service", "Enterprise.ProjectGanttTask.Add", "global_project_id", project,
                "name", "吊顶", "planed_start", "2030-09-10", "planed_end", "2030-09-20").getString("id");
        String line = StubCalls.data("service", "Enterprise.ProjectSumResource.Add", "global_project_id", project, "type", "2",
                "type_name", "装饰工程", "name", "石膏板", "cycle", "15", "task_id", task).getString("id");
        String code = MaterialNewSeed.material(project, "石膏板", "甲供", "0");
        // Linking the resource line through res_ids is what lets the form find the task and its
        // cycle.
        StubCalls.data("service", "Task.Material.Update", "code", code, "res_ids", line);
        JSONObject material = MaterialNewSeed.detail(code);

        // Opened as 核实日期 on the material details does.
        Activity form = MallSeed.open(VerifyTheDateActivity.class,
                new Intent().putExtra("material_detail", material.toString()).putExtra("is_update", "0"));
        // The arrival date is filled in after an asynchronous load. It lands one day after the
        // task's planned start, and the other dates are checked only after it appears.
        waitFor(() -> text(form, R.id.activity_verify_the_date_linear_tv).equals("2030-09-11"));
        // The supply cycle is taken from the resource line, seeded as 15.
        assertEquals("15", text(form, R.id.activity_verify_the_date_supply));
        assertEquals("2030-09-12", text(form, R.id.activity_verify_the_date_ship_date)); // arrival + 1
        assertEquals("2030-08-27", text(form, R.id.activity_verify_the_date_order_date)); // arrival - cycle
        assertEquals("2030-08-28", text(form, R.id.activity_verify_the_date_contract_date)); // order + 1 (甲供)
        // For this material, seeded with is_sample "0", the scheme-date row stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.activity_verify_the_date_scheme_date_linear).getVisibility());

        // a cycle must be a whole number above 0
        ((EditText) form.findViewById(R.id.activity_verify_the_date_supply)).setText("0");
        form.findViewById(R.id.activity_verify_the_date_submit).performClick();
        // A cycle of 0 is refused with a toast and the form stays open.
        assertEquals("请输入供货周期", MallSeed.toast());

        ((EditText) form.findViewById(R.id.activity_verify_the_date_supply)).setText("20");
        // Editing the cycle recomputes the order date at once. Going from 15 to 20 days before
        // arrival moves it 5 days earlier, before any submit.
        assertEquals("2030-08-22", text(form, R.id.activity_verify_the_date_order_date));
        form.findViewById(R.id.activity_verify_the_date_submit).performClick();
        waitFor(form::isFinishing);
        JSONObject checked = MaterialNewSeed.detail(code);
        // A passed check moves the material to the contract-confirmation status.
        assertEquals("待确认合同", checked.getString("status"));
        // The stored order date is the one the form showed after the cycle edit.
        assertEquals("2030-08-22", checked.getString("plan_order"));
        // The checker name stored is the signed-in user's.
        assertEquals("张三", checked.getString("check_name"));
    }
}
