/*
 * Seeds three resource lines for a new project under two types, "2" 装饰工程 and "5" 暖通工程, then opens
 * the material picker. It checks for one tab per type, a toast when confirming with nothing
 * picked, and that confirming a pick starts CreateNewMaterialActivity with the picked line's type
 * and id. Last, it shows that the type sent is the one of the picked line, not the one of the tab
 * on screen.
 */
package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.procurement.MallSeed;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddSelectMaterialActivityTest {

    /**
     * Adds one resource line through the stub and returns its id; optString gives an empty string
     * if the response has no id.
     */
    private static String line(String project, String type, String typeName, String name) {
        return StubCalls.data("service", "Enterprise.ProjectSumResource.Add", "global_project_id", project, "type", type,
                "type_name", typeName, "name", name, "spec", "标准", "supply_mode", "乙供", "unit", "个", "quantity", "5").optString("id");
    }

    @Test
    public void picksAResourceLineOfAPartyForANewMaterial() throws Exception {
        String project = MaterialNewSeed.project();
        line(project, "2", "装饰工程", "石膏板");
        line(project, "2", "装饰工程", "乳胶漆");
        String duct = line(project, "5", "暖通工程", "风管");
        // Opened as 添加 on the material list does.
        Activity pick = MallSeed.open(AddSelectMaterialActivity.class, new Intent()
                .putExtra("global_id", project).putExtra("project_name", "材料项目").putExtra("address", "上海市徐汇区1号"));
        RecyclerView list = pick.findViewById(R.id.activity_add_select_material_recycler);
        TabLayout tabs = pick.findViewById(R.id.activity_add_select_material_tabLayout);
        // Two types give two tabs, and the first tab lists the two 装饰工程 lines.
        waitFor(() -> tabs.getTabCount() == 2 && list.getAdapter().getItemCount() == 2);

        pick.findViewById(R.id.activity_add_select_material_button).performClick();
        assertEquals("请选择材料", MallSeed.toast());

        // Tab 1 shows only the duct line; the child count check makes sure its row is laid out
        // before it is tapped.
        tabs.getTabAt(1).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        pick.findViewById(R.id.activity_add_select_material_button).performClick();
        Intent form = shadowOf(pick).getNextStartedActivity();
        assertEquals(CreateNewMaterialActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("选择材料", form.getStringExtra("tag"));
        // mType is "5", the type of the picked duct line, and res_ids holds that line's id.
        assertEquals("5", form.getStringExtra("mType"));
        assertEquals(duct, new JSONObject(form.getStringExtra("selectJson")).getJSONArray("res_ids").getString(0));

        // a line picked on 装饰工程 keeps its party when 暖通工程 is shown before 确定
        tabs.getTabAt(0).select();
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Child 0 on this tab is one of the two 装饰工程 lines.
        list.getChildAt(0).performClick();
        tabs.getTabAt(1).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        pick.findViewById(R.id.activity_add_select_material_button).performClick();
        // The picked line is on 装饰工程, so mType is "2" even though the 暖通工程 tab is showing.
        assertEquals("2", shadowOf(pick).getNextStartedActivity().getStringExtra("mType"));
    }
}
