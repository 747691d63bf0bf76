/*
 * Seeds two materials, opens the material list with a title extra, and checks that the title is
 * shown and the create button is visible. It then searches so that one row is left, opens it and
 * checks the code passed to the details screen. A search with no match leaves zero rows and shows
 * the no-data view.
 */
package com.example.tjhd.project_details.material_control_new;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.MallSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialControlListActivityTest {

    @Test
    public void listsSearchesAndOpensTheProjectsMaterials() {
        String project = MaterialNewSeed.project();
        MaterialNewSeed.material(project, "瓷砖", "乙供", "0");
        // The value returned here is what the list later passes on as the "code" extra.
        String board = MaterialNewSeed.material(project, "石膏板", "甲供", "1");

        // Opened as the work table's material control tile does.
        Activity list = MallSeed.open(MaterialControlListActivity.class,
                new Intent().putExtra("global_id", project).putExtra("titleName", "材料管控"));
        RecyclerView rows = list.findViewById(R.id.activity_material_control_list_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("材料管控", ((TextView) list.findViewById(R.id.activity_material_control_list_title)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_material_control_list_create).getVisibility());

        ((EditText) list.findViewById(R.id.activity_material_control_list_search)).setText("石膏");
        // "石膏" matches only 石膏板; the child count check makes sure that row is laid out before it
        // is tapped.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // The tap goes to the item's frame view inside the row.
        rows.getChildAt(0).findViewById(R.id.adapter_material_control_list_item_frame).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MaterialNewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(board, details.getStringExtra("code"));

        ((EditText) list.findViewById(R.id.activity_material_control_list_search)).setText("钢材");
        // "钢材" matches neither seeded name, so the list empties.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_material_control_list_noData_linear).getVisibility());
    }
}
