/*
 * Opens the no-model page with a title extra, in the way the work table opens it. It checks that
 * the page echoes the title and that the hint below it depends on which title was passed.
 */
package com.example.tjhd_hy.project.model;

import static com.example.tjhd_hy.project.TjhdHyTestSupport.intent;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.tjhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page shown, as the work table opens it, when a project has no model or panorama yet. */
@RunWith(RobolectricTestRunner.class)
public class NoModelTest {
    /**
     * Starts the activity with the "titleName" extra and asserts that the title view shows it
     * unchanged. It then returns the hint text for the caller to compare.
     */
    private static String hint(String title) {
        Activity activity = Robolectric.buildActivity(no_Model_Activity.class,
                intent(no_Model_Activity.class, "titleName", title)).setup().get();
        assertEquals(title, text(activity.findViewById(android.R.id.content), R.id.activity_no_model_title));
        return text(activity.findViewById(android.R.id.content), R.id.activity_no_model_hint);
    }

    @Test
    public void tellsAMissingPanoramaFromAMissingModel() {
        // The panorama title gets the plain no-data hint, while the BIM model title gets the
        // prompt to upload first.
        assertEquals("暂无数据", hint("全景图"));
        assertEquals("暂无模型，请上传后查看", hint("BIM模型"));
    }
}
