/*
 * Creates a project with one folder holding two files, then opens project_file_Activity in
 * single-choice mode. It checks folder navigation, the breadcrumb row, the pick stored in the
 * static project_file_fragment_one.mjson_arr and the result returned by the upload button. laidOut
 * from AppTestSupport is applied before holders are read.
 */
package com.example.tjhd.my_activity.activity;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a project file to send, as the chat screen opens the project files (single choice). */
@RunWith(RobolectricTestRunner.class)
public class ProjectFileActivityTest {
    /**
     * The holder at row must be bound, which is why callers pass a list through laidOut first;
     * otherwise findViewHolderForAdapterPosition answers null and the call throws.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.adapter_project_file_fragment_two_name)).getText().toString();
    }

    @Test
    public void openingAFolderAndPickingOneFileHandsItToTheCaller() {
        StubCalls.login();
        String project = "p" + System.nanoTime();
        // The folder's id is taken from the reply so the files can be placed in it; parent_id "0"
        // puts the folder at the project root.
        String folder = StubCalls.data("service", "Enterprise.ProjectMaterial.AddFolder", "prjId", project,
                "parent_id", "0", "name", "施工图", "createtime", "2024-05-01 10:00:00", "creator_name", "张三").optString("id");
        for (String file : new String[]{"一层平面.pdf", "二层平面.pdf"}) {
            StubCalls.data("service", "Enterprise.ProjectMaterial.AddMaterial", "global_project_id", project,
                    "folder_id", folder, "name", file, "filepath", "files/" + file, "file_size", "2048",
                    "view_size", "2KB", "createtime", "2024-05-02 09:00:00", "creator_name", "李四");
        }
        // mjson_arr is static and outlives earlier tests in the JVM, so it is emptied before the
        // screen opens; leftovers would break the size check.
        project_file_fragment_one.mjson_arr.clear();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), project_file_Activity.class)
                .putExtra("project_id", project).putExtra("isMultiple", false);
        project_file_Activity act = Robolectric.buildActivity(project_file_Activity.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.project_file_fragment_two_recycler);
        // The root holds only the folder, so one row marks the first load.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("施工图", name(laidOut(list), 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView crumbs = act.findViewById(R.id.project_file_fragment_two_recycler_heng);
        // Two breadcrumb entries are expected after one step into the folder.
        assertEquals(2, crumbs.getAdapter().getItemCount());

        // Single choice: the second pick replaces the first.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_project_file_fragment_two_gd).performClick();
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adapter_project_file_fragment_two_gd).performClick();
        // After two picks only one entry remains, the second file.
        assertEquals(1, project_file_fragment_one.mjson_arr.size());
        // The stored value is the file's filepath, "files/" plus the name shown in row 1.
        assertEquals("files/" + name(laidOut(list), 1), project_file_fragment_one.mjson_arr.get(0));
        assertEquals(View.VISIBLE, act.findViewById(R.id.activity_project_file_linearlayout).getVisibility());
        Button upload = act.findViewById(R.id.activity_project_file_but);
        // The upload button's label counts the picks, here 1.
        assertEquals("上传(1)", upload.getText().toString());

        upload.performClick();
        // Uploading finishes the screen synchronously with result code 188 for the caller.
        assertTrue(act.isFinishing());
        assertEquals(188, shadowOf(act).getResultCode());
    }
}
