package com.example.tjhd.project_details.starts;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrjStartsTest {

    /** A started project: 90 days from 2024-03-01, its start permit uploaded. */
    static void seedProject(String globalId) {
        StubCalls.data("service", "V3En.Polymerized.Add", "global_id", globalId, "project_name", "示例门店装修",
                "address", "上海市", "enterprise_name", "示例建设", "stage", "M2", "plan_date", "2024-02-20",
                "gantt_duration", "90", "real_start", "", "order_cycle", "", "order_end", "", "order_ctime", "",
                "st_image", "", "start_file", "[{\"url\":\"a/kg.jpg\"}]", "cover_note", "", "safety_liability_insurance", "");
    }

    private static Prj_starts_Activity open(String globalId, String auth) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Prj_starts_Activity.class);
        intent.putExtra("global_id", globalId);
        if (auth != null) intent.putExtra("auth", auth);
        intent.putExtra("titleName", "开工令");
        return Robolectric.buildActivity(Prj_starts_Activity.class, intent).setup().get();
    }

    @Test
    public void showsTheStartOrderOfAStartedProject() {
        StubCalls.login();
        seedProject("9721");
        StubCalls.data("service", "V3En.Polymerized.ProStatus", "global_id", "9721", "status", "1",
                "real_start", "2024-03-01", "order_cycle", "90");
        Prj_starts_Activity activity = open("9721", "RW");
        TextView name = activity.findViewById(R.id.activity_prj_starts_name);
        waitFor(() -> name.getText().length() > 0);

        String content = ((TextView) activity.findViewById(R.id.activity_prj_starts_content)).getText().toString();
        assertTrue(content, content.contains("2024年03月01日") && content.contains("2024年05月29日") && content.contains("90天"));
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.activity_prj_starts_city)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_prj_starts_start_squ).getVisibility());
        assertEquals("替换图片", ((Button) activity.findViewById(R.id.activity_prj_starts_start_button)).getText().toString());
        assertEquals("上传图片", ((Button) activity.findViewById(R.id.activity_prj_starts_insurance_button)).getText().toString());
    }

    @Test
    public void withoutWriteAccessTheFilesCannotBeReplaced() {
        StubCalls.login();
        seedProject("9722");
        // The message list opens the screen without "auth".
        Prj_starts_Activity activity = open("9722", null);
        waitFor(() -> ((TextView) activity.findViewById(R.id.activity_prj_starts_name)).getText().length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_prj_starts_start_button).getVisibility());
        // Not started yet: no dates in the order text.
        assertTrue(((TextView) activity.findViewById(R.id.activity_prj_starts_content)).getText().toString().contains("工期：。"));
    }
}
