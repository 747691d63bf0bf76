package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;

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
        StubCalls.data("service", "Task.Material.CheckDate", "code", code, "cycle", "10", "plan_accept", "2030-08-20",
                "is_update", "0", "plan_scheme", "2030-08-01");
        // Opened as a row of the material list does.
        Activity details = MallSeed.open(MaterialNewDetailsActivity.class, new Intent().putExtra("code", code));
        RecyclerView cards = details.findViewById(R.id.activity_material_new_details_recycler);
        RecyclerView buttons = details.findViewById(R.id.activity_material_new_details_recycler_button);
        // tracking, material, supplier, and the card of the passed check
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        // 确认方案, 跟踪, 创建子单 in the row; the recall moves behind 更多
        assertEquals(3, buttons.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity_material_new_details_recycler_button_more).getVisibility());
        RecyclerView timeline = details.findViewById(R.id.activity_material_new_details_top_recycler);
        assertEquals(11, timeline.getAdapter().getItemCount()); // 核实 方案 合同 下单 发货 到验 and their links

        details.findViewById(R.id.activity_material_new_details_recycler_button_more).performClick();
        details.findViewById(R.id.activity_material_new_details_recycler_button_more_rv).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "待核实".equals(MaterialNewSeed.detail(code).optString("status")) && cards.getAdapter().getItemCount() == 3);
        // back before the check: 核实日期, 编辑, 删除
        waitFor(() -> buttons.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, details.findViewById(R.id.activity_material_new_details_recycler_button_more).getVisibility());
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }
}
