/*
 * Drives the completion acceptance screens end to end under Robolectric, from an application on
 * the list through failed checks and rectification rounds to editing and resubmitting.
 * failedApplication seeds a failed application through StubCalls under a second account.
 * application opens its details from the list, item opens one rectification item from those
 * details, and press, rectify and check work the item's button and the forms it starts. Results
 * are handed back by hand with receiveResult, because Robolectric does not deliver results from
 * started activities on its own. Each screen fetches asynchronously, so every step waits on a
 * visible text or a row count before acting.
 */
package com.example.tjhd.project_details.completion_acceptance;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd.AppTestSupport.withoutNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.completion_acceptance.fragment.CompleteRectificationFragment;
import com.example.tjhd.project_details.completion_acceptance.fragment.FinishedAcceptanceFragment;
import com.lcw.library.imagepicker.ImagePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompletionAcceptanceActivityTest {

    /** As the work table opens tile 407 of a project of data version 1. */
    private static CompletionAcceptanceActivity open(String project, String duty) {
        // project_id repeats the global id, and new_acceptance false selects the list used by the
        // first tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceActivity.class)
                .putExtra("global_id", project).putExtra("project_name", "验收项目").putExtra("titleName", "完工验收")
                .putExtra("duty", duty).putExtra("new_acceptance", false).putExtra("project_id", project);
        // The activity is created, started and resumed, so its fragments exist and have begun
        // loading.
        return Robolectric.buildActivity(CompletionAcceptanceActivity.class, intent).setup().get();
    }

    /** The first tab: the finish acceptance list (the completion tab uses the same layout). */
    private static View firstTab(CompletionAcceptanceActivity act) {
        // Finds the tab by fragment type rather than by pager position; get() throws if no such
        // fragment is attached.
        return act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinishedAcceptanceFragment).findFirst().get().getView();
    }

    @Test
    public void aProductionManagerAppliesForTheProjectsAcceptanceFromItsList() {
        StubCalls.login();
        CompletionAcceptanceActivity act = open("61", "[\"生产经理\"]");
        View page = firstTab(act);
        View button = page.findViewById(R.id.fragment_completion_acceptance_button);
        RecyclerView list = page.findViewById(R.id.fragment_completion_acceptance_recycler);
        // No application yet: the list is empty and the apply button shows.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("验收项目", ((TextView) page.findViewById(R.id.fragment_completion_acceptance_prjName)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        button.performClick();
        Intent apply = shadowOf(act).getNextStartedActivity();
        ApplyForAcceptanceActivity form = Robolectric.buildActivity(ApplyForAcceptanceActivity.class, apply).setup().get();
        // Without a description nothing is sent.
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        // The form is still open, which shows the empty description was refused.
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.activity_apply_for_acceptance_content)).setText("现场已完工，申请验收");
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Back on the list, it reloads with the application and the button hides.
        shadowOf(act).receiveResult(apply, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, button.getVisibility());
    }

    /** A finger's tap on the middle of the view, delivered through the row it is in. */
    private static void tap(View row, View view) {
        int[] r = new int[2], v = new int[2];
        row.getLocationInWindow(r);
        view.getLocationInWindow(v);
        // Converts the view's window position into the row's own coordinates. Worked: with the row
        // at window (0,100) and a 100×40 view at (200,140), the tap lands at x = 200 + 50 = 250
        // and y = 40 + 20 = 60.
        float x = v[0] - r[0] + view.getWidth() / 2f, y = v[1] - r[1] + view.getHeight() / 2f;
        // The events go through the row's dispatch, so whatever the row itself does with touches
        // sees them as it would a real finger.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // View clicks are posted to the main looper on ACTION_UP, so idling it makes the click run
        // before the caller checks for a started activity.
        ShadowLooper.idleMainLooper();
    }

    /** The project's application by the seeded user 张三, failed by 李四's check with two rectification items. */
    private static void failedApplication(String project) throws JSONException {
        // The Apply call returns the new application's code, which the check below needs.
        String code = StubCalls.data("service", "V3Tj.CompletedBills.Apply", "global_project_id", project,
                "type", "1", "content", "申请完工验收", "files", "").getString("code");
        // Switches to a second account so that a different user checks the application.
        StubCalls.login("13800000002", "abc12345");
        // Status 3 with two rectify_items is the failed check the tests build on; the items' order
        // sets which is 整改项 1 and which is 2.
        StubCalls.data("service", "V3Tj.CompletedBills.Check", "code", code, "status", "3", "content", "不合格", "files", "",
                "rectify_items", "[{\"content\":\"墙面空鼓\",\"files\":[]},{\"content\":\"地砖破损\",\"files\":[]}]");
        // Logs back in as the default account so that later steps in the test run as the
        // applicant.
        StubCalls.login();
    }

    /** The details of the project's one application, opened from its list row for duty. */
    private static AcceptanceRectificationDetailsActivity application(String project, String duty) {
        CompletionAcceptanceActivity act = open(project, duty);
        RecyclerView list = firstTab(act).findViewById(R.id.fragment_completion_acceptance_recycler);
        // Waits for the one application row, then clicks it so the list starts its details screen.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        AcceptanceRectificationDetailsActivity details = Robolectric.buildActivity(AcceptanceRectificationDetailsActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.activity_acceptance_rectification_details_recycler);
        // The application, its check, its two rectification items and the foot.
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        return details;
    }

    /** Rectification item n (1 or 2) of the application's details, opened by a tap on its name. */
    private static CompletionAcceptanceDetailsActivity item(AcceptanceRectificationDetailsActivity details, int n) {
        // Rectification item n sits at child 3 + n, so item 1 is child 4 and item 2 is child 5;
        // laidOut makes those children exist.
        View row = laidOut(details.findViewById(R.id.activity_acceptance_rectification_details_recycler)).getChildAt(3 + n);
        TextView name = row.findViewById(R.id.adapter_completion_acceptance_details_rectification_name);
        // Checks the label first so that a shifted row fails here rather than opening the wrong
        // item.
        assertEquals("整改项 " + n, name.getText().toString());
        // The tap lands on the name itself rather than calling performClick on the row, since the
        // name is what opens the item.
        tap(row, name);
        Intent opened = shadowOf(details).getNextStartedActivity();
        // Fails here if the tap started nothing.
        assertNotNull(opened);
        return Robolectric.buildActivity(CompletionAcceptanceDetailsActivity.class, opened).setup().get();
    }

    @Test
    public void aFailedApplicationsItemOpensItsRectificationDetails() throws JSONException {
        StubCalls.login();
        failedApplication("3441");
        CompletionAcceptanceDetailsActivity item = item(application("3441", "[\"生产经理\"]"), 2);
        TextView button = item.findViewById(R.id.activity_completion_acceptance_details_button);
        // The item waits for its rectification, which its builder reports.
        waitFor(() -> button.getText().toString().equals("整改"));
        String shown = texts(item.findViewById(R.id.activity_completion_acceptance_details_recycler));
        // The item screen shows only its own rectification, so the text of item 1 must be absent.
        assertTrue(shown, shown.contains("待整改") && shown.contains("地砖破损") && !shown.contains("墙面空鼓"));
    }

    /** The item's button once its details have loaded, pressed; answers the screen it started. */
    private static Intent press(CompletionAcceptanceDetailsActivity item, String label) {
        TextView button = item.findViewById(R.id.activity_completion_acceptance_details_button);
        // The same button carries different labels by state; waiting for the expected label
        // confirms both that the details loaded and that the item is in that state.
        waitFor(() -> button.getText().toString().equals(label));
        button.performClick();
        return shadowOf(item).getNextStartedActivity();
    }

    /** The builder's 整改 of the item: refused without a text, then sent with the text (and the photo picked, if any). */
    private static void rectify(CompletionAcceptanceDetailsActivity item, String text, String photo) throws IOException {
        Intent started = press(item, "整改");
        ApplyForAcceptanceActivity form = Robolectric.buildActivity(ApplyForAcceptanceActivity.class, started).setup().get();
        // An empty submit must leave the form open.
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        assertFalse(form.isFinishing());
        if (photo != null) {
            File shot = new File(form.getCacheDir(), photo);
            // Writes a small real file into the cache, so the form has an existing path to upload;
            // the file's content is just its own name.
            Files.write(shot.toPath(), photo.getBytes());
            GridView grid = form.findViewById(R.id.activity_apply_for_acceptance_gridView);
            // Clicking grid cell 0 starts the image picker, whose result is faked next with the
            // chosen path under ImagePicker.EXTRA_SELECT_IMAGES.
            grid.performItemClick(null, 0, 0);
            ArrayList<String> picked = new ArrayList<>(List.of(shot.getPath()));
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, picked));
        }
        ((EditText) form.findViewById(R.id.activity_apply_for_acceptance_content)).setText(text);
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        waitFor(form::isFinishing);
        // Returning OK to the item makes it reload and show the new rectification.
        shadowOf(item).receiveResult(started, Activity.RESULT_OK, null);
    }

    /** The manager's 验收 of the rectified item: 合格, or (with what is left) 不合格. */
    private static void check(CompletionAcceptanceDetailsActivity item, String left) {
        CompletionAcceptanceSubmitActivity form = Robolectric.buildActivity(CompletionAcceptanceSubmitActivity.class, press(item, "验收")).setup().get();
        ((RadioGroup) form.findViewById(R.id.activity_completion_acceptance_submit_radioGroup)).check(
                left == null ? R.id.activity_completion_acceptance_submit_yes : R.id.activity_completion_acceptance_submit_no);
        if (left != null) {
            RecyclerView rows = laidOut(form.findViewById(R.id.activity_completion_acceptance_submit_recycler));
            ((EditText) rows.getChildAt(0).findViewById(R.id.adapter_rectification_item_content)).setText(left);
        }
        form.findViewById(R.id.activity_completion_acceptance_submit_button).performClick();
        waitFor(form::isFinishing);
    }

    /** A finger's upward drag over the item's details, which brings up its earlier rounds. */
    private static void dragUp(CompletionAcceptanceDetailsActivity item) {
        View page = item.findViewById(R.id.activity_completion_acceptance_details_DragLayout);
        // Worked: the finger goes down at y = 300, moves up 20 px every 10 ms for 15 steps to y =
        // 0 by 150 ms, and lifts at 160 ms.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 15; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, 100, 300 - 20 * i, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(0, 160, MotionEvent.ACTION_UP, 100, 0, 0));
        // Runs the posted work that follows the drag, so the earlier rounds are loaded or shown
        // before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rectifiedItemsAndTheEditedApplicationReachTheirNextChecks() throws Exception {
        StubCalls.login();
        failedApplication("3851");
        String builder = "[\"生产经理\"]", manager = "[\"项目经理\"]";

        CompletionAcceptanceDetailsActivity one = item(application("3851", builder), 1);
        rectify(one, "已重新抹灰", "wall.jpg");
        RecyclerView rows = one.findViewById(R.id.activity_completion_acceptance_details_recycler);
        // Waits for the reload that follows receiveResult inside rectify.
        waitFor(() -> texts(rows).contains("已重新抹灰"));
        assertTrue(texts(rows), texts(rows).startsWith("整改信息|待验收|"));
        // Takes the id of the first rectification on the project to look up its stored details.
        String id = StubCalls.data("service", "V3Tj.CompletedBills.RectifyList", "global_project_id", "3851")
                .getJSONArray("items").getJSONObject(0).getString("id");
        // Confirms that the picked photo was uploaded and recorded in the rectification's files.
        assertUploaded(StubCalls.data("service", "V3Tj.CompletedBills.RectifyDetail", "rectify_id", id)
                .getJSONArray("items").getJSONObject(0).getString("files"), "wall.jpg");

        // The manager passes item 1; the check names him, and the list row names him after the first checker.
        AcceptanceRectificationDetailsActivity details = application("3851", manager);
        // As the manager, the application reads as 整改中 while its items are open.
        assertTrue(texts(details.findViewById(R.id.activity_acceptance_rectification_details_recycler)).startsWith("申请信息|整改中|"));
        check(item(details, 1), null);
        // Opens a fresh list so that it loads after the manager's check.
        RecyclerView list = firstTab(open("3851", manager)).findViewById(R.id.fragment_completion_acceptance_recycler);
        waitFor(() -> texts(list).contains("申请人：张三|") && texts(list).contains("验收人：李四，张三|"));
        one = item(application("3851", manager), 1);
        RecyclerView passed = one.findViewById(R.id.activity_completion_acceptance_details_recycler);
        waitFor(() -> texts(passed).startsWith("验收信息|验收合格|"));
        // The expected checker label contains four carriage returns, matching exactly what the row
        // renders.
        assertTrue(texts(passed), texts(passed).contains("验收人：\r\r\r\r|张三-13800000001|"));

        // Item 2 is rectified and failed again: back to 待整改, its first round under 以下为历史记录.
        rectify(item(application("3851", builder), 2), "已更换地砖", null);
        check(item(application("3851", manager), 2), "仍有两块破损");
        CompletionAcceptanceDetailsActivity two = item(application("3851", builder), 2);
        // The returned intent is not used; the call serves to wait until the button reads 整改,
        // showing the item has failed again.
        press(two, "整改");
        RecyclerView again = two.findViewById(R.id.activity_completion_acceptance_details_recycler);
        // Only the current round shows at first; the earlier rectification text stays hidden until
        // the drag.
        assertTrue(texts(again), texts(again).startsWith("验收信息|待整改|") && !texts(again).contains("已更换地砖"));
        dragUp(two);
        waitFor(() -> texts(again).contains("已更换地砖"));
        // Child 2 carries the history title, which must be visible once the earlier round appears.
        View history = laidOut(again).getChildAt(2).findViewById(R.id.adapter_material_control_details_title_linear);
        assertEquals(View.VISIBLE, history.getVisibility());

        // The builder edits the failed application, which is submitted again for the next check.
        details = application("3851", builder);
        TextView edit = details.findViewById(R.id.activity_acceptance_rectification_details_button);
        // After a failed check, the builder's button on the application reads 编辑.
        waitFor(() -> edit.getText().toString().equals("编辑"));
        edit.performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        ApplyForAcceptanceActivity form = Robolectric.buildActivity(ApplyForAcceptanceActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.activity_apply_for_acceptance_content)).setText("已整改，再次申请");
        form.findViewById(R.id.activity_apply_for_acceptance_button).performClick();
        waitFor(form::isFinishing);
        // The OK result makes the details reload, now showing the resubmitted application as 待验收.
        shadowOf(details).receiveResult(started, Activity.RESULT_OK, null);
        RecyclerView application = details.findViewById(R.id.activity_acceptance_rectification_details_recycler);
        waitFor(() -> texts(application).startsWith("申请信息|待验收|"));
        // Once the application is resubmitted, the same button turns into a withdraw action.
        assertEquals("撤回", edit.getText().toString());
    }

    /** Pulled to refresh with the network down, the rectification tab says so. */
    @Test
    public void aRefreshOfTheRectificationTabWithoutNetworkEndsWithAMessage() throws Exception {
        StubCalls.login();
        failedApplication("3921");
        // Here new_acceptance is true and duty is an empty role list, unlike the open helper.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceActivity.class)
                .putExtra("global_id", "3921").putExtra("project_name", "验收项目").putExtra("duty", "[]").putExtra("new_acceptance", true);
        CompletionAcceptanceActivity act = Robolectric.buildActivity(CompletionAcceptanceActivity.class, intent).setup().get();
        ((ViewPager) act.findViewById(R.id.activity_completion_acceptance_viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View page = act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CompleteRectificationFragment).findFirst().get().getView();
        RecyclerView list = page.findViewById(R.id.fragment_completion_acceptance_recycler);
        // The pull must start from loaded statistics, so the refresh is a reload rather than the
        // first load.
        waitFor(() -> list.getAdapter().getItemCount() > 0); // its statistics have loaded
        SmartRefreshLayout refresh = page.findViewById(R.id.fragment_completion_acceptance_smartRefresh);
        withoutNetwork(() -> {
            // A finger pulls the statistics down and lets go.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
            for (int i = 1; i <= 20; i++) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, 100, 20 + 30 * i, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 210, MotionEvent.ACTION_UP, 100, 620, 0));
            // The toast is the only visible sign of the failed refresh, so its text is what the
            // wait checks.
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void aRectificationOpensItsDetails() {
        StubCalls.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceDetailsActivity.class)
                .putExtra("id", "2805").putExtra("duty", "[]").putExtra("global_id", "2805");
        // Opens the details directly from an intent with an id, without going through the list.
        CompletionAcceptanceDetailsActivity act = Robolectric.buildActivity(CompletionAcceptanceDetailsActivity.class, intent).setup().get();
        View list = act.findViewById(R.id.activity_completion_acceptance_details_recycler);
        // The list must sit two levels inside the custom scroll view, with one container between
        // them.
        assertEquals(act.findViewById(R.id.activity_completion_acceptance_details_custscrollview), list.getParent().getParent());
        // The screen stays open after setup with these extras.
        assertFalse(act.isFinishing());
    }
}
