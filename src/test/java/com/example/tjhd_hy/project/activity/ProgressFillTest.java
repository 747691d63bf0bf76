/*
 * Opens the progress screen for one gantt item, using the extras the fill-progress list passes. It
 * is seeded through the generic Add service with a progress record, two log entries and one
 * problem report. The first test checks the status labels, the tab counts and the seek bar's
 * limits, and that leaving the screen saves the progress. The second opens the report's share
 * page, then a report that does not exist. The seeded report id is shared between the tests
 * through a static field.
 */
package com.example.tjhd_hy.project.activity;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.intent;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.TjhdHyTestSupport;
import com.example.tjhd_hy.project.activity.stickheadscrollview.VpHeadActivity;
import com.example.tjhd_hy.project.activity.webview.Question_to_share;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Filling in a progress item, opened as the fill-progress list opens it, and sharing a report. */
@RunWith(RobolectricTestRunner.class)
public class ProgressFillTest {
    /**
     * Holds the seeded report id; once it is set, setUp skips seeding so the records are not added
     * twice.
     */
    private static String report;

    @Before
    public void setUp() {
        TjhdHyTestSupport.login();
        // Login runs before this return, so every test starts signed in even when seeding is
        // skipped.
        if (report != null) return;
        add("V3En.TaskGantt.Gantt", "task_id", "5001", "gantt_id", "g1", "name", "钢筋绑扎", "progress", "0.4",
                "real_start", "2024-03-02 08:00:00", "real_end", "null");
        add("V3En.TaskGantt", "gantt_id", "g1", "weather", "多云", "createtime", "2024-03-03 09:00:00", "detail", "完成一半", "file", "[]");
        add("V3En.TaskGantt", "gantt_id", "g1", "weather", "晴", "createtime", "2024-03-04 09:00:00", "detail", "完成八成", "file", "[]");
        report = add("V3En.ProjectTaskReport", "project_id", "904", "task_id", "5001", "gantt_id", "g1", "user_id", "10001",
                "content", "钢筋间距不足", "resdata", "", "atime", "2024-03-03 10:00:00", "rels", "[]");
    }

    /**
     * The item as the list passes it: progress 0.4 and real_end "null", which the screen treats as
     * having no end time.
     */
    private static final String ITEM = "{\"name\":\"钢筋绑扎\",\"status\":\"20\",\"planed_start\":\"2024-03-01\","
            + "\"planed_end\":\"2024-03-10\",\"planed_duration\":\"10\",\"real_start\":\"2024-03-02 08:00:00\","
            + "\"real_end\":\"null\",\"progress\":\"0.4\",\"warntask\":\"1\",\"gantt_id\":\"g1\"}";

    @Test
    public void showsTheItemsLogAndReportsAndSavesTheProgress() throws JSONException {
        VpHeadActivity activity = Robolectric.buildActivity(VpHeadActivity.class, intent(VpHeadActivity.class,
                "xmname", "四号工程", "xm_id", "904", "mAuth", "RW", "type", "进度填报", "id", "5001",
                "data", ITEM, "gantt_id", "g1", "dd_name", "")).setup().get();
        assertEquals("延迟开始", ((TextView) activity.findViewById(R.id.activity_head_with_viewpager_type)).getText().toString());
        assertEquals("已开启预警", ((TextView) activity.findViewById(R.id.activity_head_with_viewpager_yj)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tb);
        // The tab counts follow the seeds: two log entries for g1 and one report.
        waitFor(() -> tabs.getTabAt(0).getText().toString().equals("进度描述 2")
                && tabs.getTabAt(1).getText().toString().equals("问题提报 1"));

        // The progress can't go below what was reached; 100% needs an end time.
        SeekBar bar = activity.findViewById(R.id.activity_head_with_viewpager_title_timeline);
        // 30 is below the reached progress of 40 (0.4), so the bar is pushed back to 40.
        bar.setProgress(30);
        waitFor(() -> bar.getProgress() == 40);
        bar.setProgress(100);
        // At 100 with no end time set, leaving is refused with a toast and the screen stays open.
        activity.onBackPressed();
        assertEquals("请设置结束时间", lastToast());
        assertFalse(activity.isFinishing());

        bar.setProgress(80);
        activity.onBackPressed();
        // At 80 leaving is allowed, and the stored progress becomes 0.8, the bar value divided by
        // 100.
        waitFor(activity::isFinishing);
        assertEquals("0.8", TjhdHyTestSupport.items("V3En.TaskGantt.Gantt", "gantt_id", "g1").getJSONObject(0).getString("progress"));
    }

    @Test
    public void sharesAReportThroughItsPage() {
        Question_to_share share = Robolectric.buildActivity(Question_to_share.class,
                intent(Question_to_share.class, "id", report)).setup().get();
        WebView page = share.findViewById(R.id.activity_question_to_share_web);
        waitFor(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        // The page URL is the server base from the tjhd.server system property, then the share
        // path and the report id.
        assertEquals(System.getProperty("tjhd.server") + "share/task_report?id=" + report, Shadows.shadowOf(page).getLastLoadedUrl());

        // An id of "0" has no report, so the screen only shows a toast.
        Robolectric.buildActivity(Question_to_share.class, intent(Question_to_share.class, "id", "0")).setup();
        waitFor(() -> "提报不存在".equals(lastToast()));
    }
}
