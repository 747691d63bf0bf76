/*
 * Drives the construction-log details screen and its fill form under Robolectric, against logs and
 * tasks seeded through StubCalls. Each test logs in, seeds tasks and maybe yesterday's report,
 * opens the details screen for a project and date, and follows the Intent it started for a result
 * into the form. It then saves the form and reads the stored log back with GetReportDetailNew.
 * Screens load asynchronously, so every step that depends on loaded data polls with waitFor first.
 * The last test opens the project's diary page instead and destroys it while a request is still
 * pending.
 */
package com.example.tjhd.project_details.construction_process;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd.AppTestSupport.withoutNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.tjhd.project_details.construction_process.progress.new_progress_fill_Activity;
import com.example.tjhd.project_details.module.module_project_Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

/** The construction log of a day: reading it, editing it, and filling a new one. */
@RunWith(RobolectricTestRunner.class)
public class ConstructionLogTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd. Both fields are fixed when the class initialises, so a
     * test that seeds a log and reads it back always names the same day.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Held as Class values so that details() builds the screen and startedForm() checks the
     * started Intent against the same classes.
     */
    private static final Class<? extends Activity> detailsScreen = Construction_of_the_log_details_Activity.class,
            formScreen = new_progress_fill_Activity.class;

    /**
     * Runs before each test, ahead of any seeding or screen construction.
     */
    @Before
    public void login() {
        StubCalls.login();
    }

    /** Seeds a task of the project planned from ten days ago to ten days on, with its bricklayers. */
    private static String task(String project, String name) throws JSONException {
        // The plan runs from ten days back to ten days ahead, so it covers both YESTERDAY and
        // TODAY. The workers field plans one type with a count of 2. Only the id field of the
        // answer is returned, which callers pass to reported().
        return StubCalls.data("service", "V3En.Construction.Gantt.Add", "project_id", project, "name", name,
                "planed_start", LocalDate.now().minusDays(10).toString(), "planed_end", LocalDate.now().plusDays(10).toString(),
                "workers", "{\"瓦工\":\"2\"}", "project_name", "示例项目", "global_project_id", "g" + project).getString("id");
    }

    /** Seeds yesterday's log of the project: the task at 30% with a photo, two bricklayers and the remark 基层处理. */
    private static void reported(String project, String task) throws JSONException {
        // ganttDetail is a JSON array in string form whose file field is itself a JSON string,
        // hence the doubly escaped quotes. Its progress 30 and the remark are what the edit tests
        // find prefilled.
        StubCalls.data("service", "V3En.Construction.Report", "project_id", project, "date", YESTERDAY,
                "ganttDetail", "[{\"gantt_id\":\"" + task + "\",\"progress\":\"30\",\"file\":\"[{\\\"url\\\":\\\"logs/a.jpg\\\",\\\"type\\\":\\\"jpg\\\",\\\"name\\\":\\\"a.jpg\\\"}]\"}]",
                "plan_worker", "{\"瓦工\":\"2\"}", "remark", "基层处理", "file", "[]");
    }

    /** Opened as the builder diary opens a day. */
    private Activity details(String project, String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), detailsScreen)
                .putExtra("date", date).putExtra("project_id", project);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are under way before the caller looks them up.
        return Robolectric.buildActivity(detailsScreen, intent).setup().get();
    }

    private static JSONObject log(String project, String date) throws JSONException {
        // Returns the log as the service holds it. Tests read its overview, gantt and fill_status
        // fields.
        return StubCalls.data("service", "V3En.Construction.GetReportDetailNew", "project_id", project, "date", date);
    }

    /** The form the details screen started, opened with its Intent. */
    private Activity startedForm(Activity from) {
        // getNextStartedActivityForResult removes the recorded start, so callers first wait on the
        // peek variant. Otherwise this can return null and fail with a NullPointerException.
        Intent started = Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(formScreen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(formScreen, started).setup().get();
    }

    /**
     * Without a window the RecyclerView lays out no children. Measuring with 0, which is an
     * UNSPECIFIED spec of size 0, and laying out a 1000 by 200 box creates the rows that
     * findViewsWithText searches. The first view whose text matches the label is clicked; if none
     * matches, get(0) throws.
     */
    private static void clickButtonLabelled(RecyclerView buttons, String label) {
        buttons.measure(0, 0);
        buttons.layout(0, 0, 1000, 200);
        ArrayList<View> found = new ArrayList<>();
        buttons.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Each call costs a full second of wall time. The new-log test saves three times and so waits
     * at least three seconds.
     */
    private static void save(Activity form) throws InterruptedException {
        Thread.sleep(1000);  // the save button ignores taps within a second of the last one
        form.findViewById(R.id.activity_new_progress_fill_save).performClick();
    }

    private static boolean showingDialogTitled(String part) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest.isShowing() && String.valueOf(Shadows.shadowOf(latest).getTitle()).contains(part);
    }

    private static void deliver(Activity activity, int request, int result, Intent data) throws Exception {
        // onActivityResult is protected, so reflection calls it directly with the given codes,
        // without going through a matching start recorded on the shadow.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(activity, request, result, data);
    }

    @Test
    public void editsTheLogOfADayAndTheDetailsShowTheNewRemark() throws Exception {
        // Two tasks are seeded but only the wall task is reported, which is why the form later
        // holds exactly one task row.
        String wall = task("7201", "砌墙");
        task("7201", "吊顶");
        reported("7201", wall);

        Activity details = details("7201", YESTERDAY);
        RecyclerView buttons = details.findViewById(R.id.activity_construction_of_the_log_details_recycler_button);
        // The button list becomes visible once the existing log has loaded.
        waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) details.findViewById(R.id.activity_construction_of_the_log_details_title)).getText().toString().endsWith("施工日志"));
        // Project name, overview, group title, the reported task, its bricklayers and the remark row at least.
        assertTrue(((RecyclerView) details.findViewById(R.id.activity_construction_of_the_log_details_recycler)).getAdapter().getItemCount() >= 6);

        clickButtonLabelled(buttons, "编辑");
        waitFor(() -> Shadows.shadowOf(details).peekNextStartedActivityForResult() != null);
        Activity form = startedForm(details);
        EditText remark = form.findViewById(R.id.activity_new_progress_fill_bz);
        // The form prefills the remark from the stored log asynchronously, so the test waits for
        // it before overwriting it.
        waitFor(() -> remark.getText().toString().equals("基层处理"));
        // Only the task the log reported comes back.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.activity_new_progress_fill_recycler)).getAdapter().getItemCount());
        remark.setText("基层处理完毕，开始找平");
        save(form);
        // The form finishes only after the save succeeds. RESULT_OK is what it hands back to the
        // details screen.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        assertEquals("基层处理完毕，开始找平", log("7201", YESTERDAY).getJSONArray("overview").getJSONObject(0).getString("remark"));
    }

    @Test
    public void aNewLogAsksForPhotosAndIsSavedWithThemUploaded() throws Exception {
        task("7202", "砌墙");
        // Nothing is reported for today, so the screen offers the single fill button rather than
        // the button list.
        Activity details = details("7202", TODAY);
        Button fill = details.findViewById(R.id.activity_construction_of_the_log_details_button);
        waitFor(() -> fill.getVisibility() == View.VISIBLE);
        fill.performClick();
        waitFor(() -> Shadows.shadowOf(details).peekNextStartedActivityForResult() != null);
        Activity form = startedForm(details);
        RecyclerView tasks = form.findViewById(R.id.activity_new_progress_fill_recycler);
        waitFor(() -> tasks.getAdapter().getItemCount() == 1);

        // The planned task needs a photo of its progress.
        save(form);
        // The refusal comes before any request is made, so the toast is checked without waiting.
        assertEquals("请上传实际进度的图片", ShadowToast.getTextOfLatestToast());

        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"wall1", "wall2"}) {
            // createTempFile adds random characters to each name, so the expected names are taken
            // from the files themselves. Each file holds its own name's bytes, which makes the two
            // photos differ.
            File photo = File.createTempFile(name, ".jpg");
            Files.write(photo.toPath(), name.getBytes());
            picked.add(photo.getPath());
        }
        // Hands the two paths to the form as a picker answer under request 1, in the selectItems
        // extra.
        deliver(form, 1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        ((EditText) form.findViewById(R.id.activity_new_progress_fill_bz)).setText("砌筑一层");
        RecyclerView workers = form.findViewById(R.id.activity_new_progress_fill_artificial_recycler);
        // Lays out the worker rows so that getChildAt(0) returns the bricklayer row whose count
        // field is filled next.
        workers.measure(0, 0);
        workers.layout(0, 0, 1000, 1000);
        // The bricklayers planned for the day need their real count.
        save(form);
        assertEquals("请填写  瓦工  实际人数", ShadowToast.getTextOfLatestToast());
        ((EditText) workers.getChildAt(0).findViewById(R.id.adapter_add_artificial_type_count)).setText("2");
        // Both photos are uploaded, and the log holds the task with them.
        save(form);
        waitFor(form::isFinishing);
        JSONObject held = log("7202", TODAY);
        assertEquals("true", held.getString("fill_status"));
        // fill_status comes back as the string "true". The gantt entry's file field must list both
        // uploaded names.
        assertUploaded(held.getJSONArray("gantt").getJSONObject(0).getString("file"),
                new File(picked.get(0)).getName(), new File(picked.get(1)).getName());
    }

    /** A log edited while the network is down is not sent: the saving dialog closes and the user is told. */
    @Test
    public void anEditedLogSentWithoutNetworkSaysSo() throws Exception {
        String wall = task("7204", "砌墙");
        reported("7204", wall);
        Activity details = details("7204", YESTERDAY);
        RecyclerView buttons = details.findViewById(R.id.activity_construction_of_the_log_details_recycler_button);
        waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        clickButtonLabelled(buttons, "编辑");
        waitFor(() -> Shadows.shadowOf(details).peekNextStartedActivityForResult() != null);
        Activity form = startedForm(details);
        EditText remark = form.findViewById(R.id.activity_new_progress_fill_bz);
        waitFor(() -> remark.getText().toString().equals("基层处理"));
        remark.setText("基层处理完毕");
        // Only the save runs with the network cut. After the toast, the latest dialog, the one
        // shown while saving, must be closed again.
        withoutNetwork(() -> {
            save(form);
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The diary page's 填写日志 asks for the calendar; leaving the page before it answers closes the wait. */
    @Test
    public void leavingTheDiaryBeforeTheFillCalendarAnswersClosesItsWait() {
        // The type extra 93 together with the project extras opens the page that hosts the diary
        // list and its fill button.
        ActivityController<module_project_Activity> screen = Robolectric.buildActivity(module_project_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), module_project_Activity.class).putExtra("type", "93")
                        .putExtra("project_id", "7203").putExtra("project_name", "示例项目").putExtra("global_id", "g7203")).setup();
        RecyclerView days = screen.get().findViewById(R.id.fragment_construction_of_the_log_recyclerView);
        waitFor(() -> days.getAdapter() != null);
        screen.get().findViewById(R.id.fragment_construction_of_the_log_button).performClick();
        // Captured right after the tap, while the calendar request is still pending.
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Tearing the page down before the answer comes must dismiss the captured dialog rather
        // than leave it showing.
        screen.pause().stop().destroy();
        waitFor(() -> !waiting.isShowing());
    }
}
