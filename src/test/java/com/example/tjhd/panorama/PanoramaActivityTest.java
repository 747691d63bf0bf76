/*
 * Seeds two stages for project 9601, only one of which holds panoramas. One panorama has an empty
 * status and one has status "ok". The test opens PanoramaActivity and checks that one tab appears
 * and one row is listed. It also checks that the web view loads the "ok" panorama with a token,
 * the project id and that panorama's id as mid.
 */
package com.example.tjhd.panorama;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The project's panoramas, opened from the project's work table with project_id and name. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaActivityTest {

    @Test
    public void showsTheStagesWithPanoramasAndOpensTheFirstMadeOne() {
        StubCalls.login();
        // The stage's id is kept so both panoramas attach to it; the second stage receives none.
        String stage = StubCalls.data("service", "Enterprise.ProjectPano.Stage.Add", "project_id", "9601", "name", "水电阶段").optString("id");
        StubCalls.data("service", "Enterprise.ProjectPano.Stage.Add", "project_id", "9601", "name", "空阶段");
        StubCalls.data("service", "Enterprise.ProjectPano.Pano.Add", "project_id", "9601", "stage_id", stage,
                "status", "", "host", "http://pano.example/a", "titile", "客厅", "thumb_img", "http://pano.example/a.jpg");
        String made = StubCalls.data("service", "Enterprise.ProjectPano.Pano.Add", "project_id", "9601", "stage_id", stage,
                "status", "ok", "host", "http://pano.example/b", "titile", "卧室", "thumb_img", "http://pano.example/b.jpg").optString("id");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaActivity.class);
        intent.putExtra("project_id", "9601");
        intent.putExtra("project_name", "样板间");
        PanoramaActivity activity = Robolectric.buildActivity(PanoramaActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.act_panoramaactivity_recycler);
        // Of the two panoramas added, one row is expected, and its arrival marks the load as done.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        TabLayout tabs = activity.findViewById(R.id.act_panoramaactivity_tabLayout);
        // The empty stage gets no tab.
        assertEquals(1, tabs.getTabCount());
        WebView web = activity.findViewById(R.id.act_sanliuling_quanjing_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the message so a failure prints it; the host is b's, not a's, so
        // the empty-status panorama is not the one loaded.
        assertTrue(url, url.startsWith("http://pano.example/b?token="));
        // Matching "&project_id=9601&mid=<id>&" with the trailing "&" makes sure mid is exactly
        // this panorama's id and not a prefix of a longer one.
        assertTrue(url, url.contains("&project_id=9601&mid=" + made + "&"));
    }
}
