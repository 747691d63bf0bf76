/*
 * Hosts a RecyclerView with MaterialControlListAdapter in a bare activity, feeds it two JSON rows
 * and runs the main looper so both rows are bound. The first row, at 待发货, is used to check the
 * stage colours, the name text and that a tap inside the strip reaches the row listener. The
 * second row, at 待提交, is used to check the draft layout.
 */
package com.example.tjhd.project_details.material_control_new;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control_new.adapter.MaterialControlListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The material rows: the stage strip marks passed, current and later stages; drafts show no strip. */
@RunWith(RobolectricTestRunner.class)
public class MaterialControlListAdapterTest {

    /**
     * Only code, status and tip vary between rows; every row gets the same four stages 核实, 下单, 发货
     * and 到验.
     */
    private static JSONObject row(String code, String status, String tip) throws Exception {
        return new JSONObject().put("code", code).put("name", "瓷砖").put("supply_mode", "乙供").put("cost_type", "2")
                .put("status", status).put("tip", tip).put("color", "R").put("is_main", "1")
                .put("stage", new JSONArray(List.of("核实", "下单", "发货", "到验")));
    }

    @Test
    public void stripColoursTheStagesAroundTheCurrentOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MaterialControlListAdapter adapter = new MaterialControlListAdapter(host);
        List<String> opened = new ArrayList<>();
        adapter.setOnItemClickListener(opened::add);
        list.setAdapter(adapter);
        host.setContentView(list);
        // CL1 is at 待发货, so its current stage is 发货 (index 2); CL2 is a draft at 待提交.
        adapter.updataList(new ArrayList<>(List.of(row("CL1", "待发货", "已超期2天"), row("CL2", "待提交", "x"))));
        // Running the main looper lets the list bind and lay out both rows, so the getChildAt
        // calls below find them.
        ShadowLooper.idleMainLooper();

        View first = list.getChildAt(0);
        RecyclerView strip = first.findViewById(R.id.adapter_material_control_list_item_recycler);
        assertEquals(7, strip.getAdapter().getItemCount()); // four stages, three links
        int blue = host.getResources().getColor(R.color.c409dfe);
        int orange = host.getResources().getColor(R.color.cFFA200);
        int grey = host.getResources().getColor(R.color.c999999);
        // With 发货 as the current stage, 核实 and 下单 are passed (blue), 发货 is current (orange) and 到验
        // is later (grey).
        int[] colours = {blue, blue, orange, grey};
        for (int i = 0; i < 4; i++) {
            // Strip items alternate between stage and link, so stage nodes sit at even positions
            // 0, 2, 4 and 6.
            TextView node = strip.getChildAt(i * 2).findViewById(R.id.adapter_material_control_list_sub_item_name);
            // The node's text is the failure message, so a mismatch names the stage.
            assertEquals(node.getText().toString(), colours[i], node.getCurrentTextColor());
        }
        assertEquals(View.VISIBLE, first.findViewById(R.id.adapter_material_control_list_item_linear).getVisibility());
        assertEquals("   瓷砖", ((TextView) first.findViewById(R.id.adapter_material_control_list_item_name)).getText().toString());
        // Tapping the 发货 node inside the strip still calls the row listener with the row's code,
        // CL1.
        strip.getChildAt(2).performClick();
        assertEquals(List.of("CL1"), opened);

        // a draft hides its strip and tip and shows the draft icon under a cover
        View draft = list.getChildAt(1);
        // The draft's strip and tip are hidden, and its cover view is shown.
        assertEquals(View.GONE, draft.findViewById(R.id.adapter_material_control_list_item_recycler).getVisibility());
        assertEquals(View.GONE, draft.findViewById(R.id.adapter_material_control_list_item_linear).getVisibility());
        assertEquals(View.VISIBLE, draft.findViewById(R.id.adapter_material_control_list_item_cover_view).getVisibility());
    }
}
