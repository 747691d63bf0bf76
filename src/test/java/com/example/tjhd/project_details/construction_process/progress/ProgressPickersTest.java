/*
 * Checks the task and trade pickers that the progress form opens, and the worker-detail screen.
 * Each test first creates tasks and daily reports through StubCalls.data, mostly with the task
 * helper. It then opens one screen with the extras its caller passes and waits for the list to
 * load. The list is laid out so its rows can be tapped. Finally the test checks the result code
 * and extras handed back, or the totals shown. Each test uses its own project id.
 */
package com.example.tjhd.project_details.construction_process.progress;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.construction_process.progress.manual.Manual_for_detailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

/** The task and trade pickers the progress form opens, and the worker details of a project. */
@RunWith(RobolectricTestRunner.class)
public class ProgressPickersTest {
    /**
     * Computed once when the class loads, and sent as the form's date.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void login() {
        StubCalls.login();
    }

    /** Seeds a task of the project running from ten days ago to ten days on; answers its id. */
    static String task(String project, String name, String workers) throws JSONException {
        // The plan spans 21 days counting both ends, so today is day 11. The global project id is
        // the project id with "g" in front, and the answer's "id" is returned.
        return StubCalls.data("service", "V3En.Construction.Gantt.Add", "project_id", project, "name", name,
                "planed_start", LocalDate.now().minusDays(10).toString(), "planed_end", LocalDate.now().plusDays(10).toString(),
                "workers", workers, "project_name", "示例项目", "global_project_id", "g" + project).getString("id");
    }

    /**
     * An unspecified measure and a 1000 × 3000 layout make the RecyclerView create its rows, so
     * they can be tapped.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void addTasksListsTheOthersAndHandsBackTheChosenOnesInDetail() throws JSONException {
        // Three tasks are made; the first is passed as removeId, so the picker lists only the
        // other two.
        String kept = task("7101", "吊顶", "{}");
        String wall = task("7101", "砌墙", "{}");
        String paint = task("7101", "刷漆", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_tasks_Activity.class)
                .putExtra("removeId", kept).putExtra("project_id", "7101").putExtra("mEid", "").putExtra("date", TODAY);
        Add_tasks_Activity activity = Robolectric.buildActivity(Add_tasks_Activity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.activity_add_tasks_recycler)).getAdapter().getItemCount() == 2);

        // The search keeps the tasks whose name holds the text.
        ((EditText) activity.findViewById(R.id.activity_add_tasks_title_edittext)).setText("刷");
        // Only 刷漆 holds the search text.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.activity_add_tasks_recycler)).getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.activity_add_tasks_title_edittext)).setText("");
        // Clearing the search brings both tasks back.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.activity_add_tasks_recycler)).getAdapter().getItemCount() == 2);

        RecyclerView list = laidOut(activity, R.id.activity_add_tasks_recycler);
        // Selects both listed tasks by their check images.
        for (int i = 0; i < 2; i++) list.getChildAt(i).findViewById(R.id.adapter_add_tasks_item_image).performClick();
        activity.findViewById(R.id.activity_add_tasks_button).performClick();
        // The confirm button finishes the screen, and the result is read only after that.
        waitFor(activity::isFinishing);

        assertEquals(2, Shadows.shadowOf(activity).getResultCode());
        // The chosen tasks come back as a JSON string under "xzrw", with a "data" array in list
        // order.
        JSONArray picked = new JSONObject(Shadows.shadowOf(activity).getResultIntent().getStringExtra("xzrw")).getJSONArray("data");
        assertEquals(2, picked.length());
        assertEquals(Arrays.asList(wall, paint), Arrays.asList(picked.getJSONObject(0).getString("id"), picked.getJSONObject(1).getString("id")));
        // Halfway through its plan (day 11 of 21), a task not yet reported stands at 0 of 52%.
        assertEquals("52", picked.getJSONObject(0).getString("planProgress"));
        // No report exists for the task, so its reported progress is 0.
        assertEquals("0", picked.getJSONObject(0).getString("progress"));
    }

    @Test
    public void addTasksWithNothingChosenReturnsAnEmptyChoice() {
        // Project 7102 has no tasks and nothing is removed, so the list stays empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_tasks_Activity.class)
                .putExtra("removeId", "").putExtra("project_id", "7102").putExtra("mEid", "").putExtra("date", TODAY);
        Add_tasks_Activity activity = Robolectric.buildActivity(Add_tasks_Activity.class, intent).setup().get();
        activity.findViewById(R.id.activity_add_tasks_button).performClick();
        assertEquals(2, Shadows.shadowOf(activity).getResultCode());
        // With nothing chosen, the "xzrw" extra is an empty string rather than a JSON object.
        assertEquals("", Shadows.shadowOf(activity).getResultIntent().getStringExtra("xzrw"));
    }

    @Test
    public void addKindWorkLocksTheTasksOwnTradesAndReturnsTheChosen() throws JSONException {
        // The reported task needs 瓦工 and the other task adds 木工 and 电工, so the list holds three
        // trades.
        String own = task("7103", "砌墙", "{\"瓦工\":\"3\"}");
        task("7103", "吊顶", "{\"木工\":\"2\",\"电工\":\"1\"}");
        // 木工 comes in through the arrayList extra as already chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddKindWorkActivity.class)
                .putExtra("project_id", "7103").putExtra("gantt_ids", own)
                .putStringArrayListExtra("arrayList", new ArrayList<>(Arrays.asList("木工")));
        AddKindWorkActivity activity = Robolectric.buildActivity(AddKindWorkActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.activity_add_kind_work_recycler)).getAdapter().getItemCount() == 3);

        RecyclerView list = laidOut(activity, R.id.activity_add_kind_work_recycler);
        // Sorted: 木工 (already chosen), 瓦工 (the task's own, locked), 电工.
        list.getChildAt(1).findViewById(R.id.adapter_add_kind_work_item_bg).performClick();
        // Row 2 is 电工, which is added to the choice.
        list.getChildAt(2).findViewById(R.id.adapter_add_kind_work_item_bg).performClick();
        activity.findViewById(R.id.activity_add_kind_work_button).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // 瓦工 is absent from the result even though its locked row was tapped.
        assertEquals(Arrays.asList("木工", "电工"), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("arrayList"));
    }

    @Test
    public void manualShowsTheLoggedWorkersByDayAndTrade() throws JSONException {
        String wall = task("7104", "砌墙", "{\"瓦工\":\"3\"}");
        // Two reports, two days ago and yesterday. Progress is 20 / 2 = 10 and then 20. Planned 瓦工
        // is back + 3, giving 5 and then 4. One custom 杂工 is logged each day.
        for (int back = 2; back >= 1; back--) {
            StubCalls.data("service", "V3En.Construction.Report", "project_id", "7104", "date", LocalDate.now().minusDays(back).toString(),
                    "ganttDetail", "[{\"gantt_id\":\"" + wall + "\",\"progress\":\"" + (20 / back) + "\"}]",
                    "plan_worker", "{\"瓦工\":\"" + (back + 3) + "\"}", "other_worker", "[{\"name\":\"杂工\",\"count\":\"1\",\"type\":\"custom\"}]");
        }
        // The Type extra heads the total line, as "实际累计人工：11人" shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Manual_for_detailsActivity.class)
                .putExtra("mproject_id", "7104").putExtra("Type", "实际累计人工");
        Activity activity = Robolectric.buildActivity(Manual_for_detailsActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.activity_manual_for_details_title_tv);
        // 5 + 4 bricklayers and 1 + 1 labourers.
        waitFor(() -> total.getText().toString().equals("实际累计人工：11人"));
        // Two days and the total row; two trades and the total column.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.activity_manual_for_details_Recycler_left)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.activity_manual_for_details_Recycler_title)).getAdapter().getItemCount());
        // The table is shown once there is data.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_manual_for_details_linear).getVisibility());
    }

    @Test
    public void manualOfAProjectWithoutLogsShowsNoDataAndRefusesTheExport() {
        // Project 7105 has no reports.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Manual_for_detailsActivity.class)
                .putExtra("mproject_id", "7105").putExtra("Type", "计划累计人工");
        Activity activity = Robolectric.buildActivity(Manual_for_detailsActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.activity_manual_for_details_nodata).getVisibility() == View.VISIBLE);
        // The table stays hidden while the no-data view shows.
        assertFalse(activity.findViewById(R.id.activity_manual_for_details_linear).getVisibility() == View.VISIBLE);
        // Tapping export is refused with a toast.
        activity.findViewById(R.id.activity_manual_for_details_fx).performClick();
        waitFor(() -> "暂无可导出的人工数据".equals(ShadowToast.getTextOfLatestToast()));
    }
    @Test
    public void addOfWorkJoinsLoggedTradesWithTheGivenOnesAndRefusesARepeat() throws JSONException {
        String wall = task("7106", "砌墙", "{}");
        // Today's report logs two 杂工 as a custom trade and no planned workers.
        StubCalls.data("service", "V3En.Construction.Report", "project_id", "7106", "date", TODAY,
                "ganttDetail", "[{\"gantt_id\":\"" + wall + "\",\"progress\":\"5\"}]",
                "other_worker", "[{\"name\":\"杂工\",\"count\":\"2\",\"type\":\"custom\"}]");
        // The caller already has 油漆工.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_ofwork_Activity.class)
                .putExtra("mEid", "").putExtra("project_id", "7106")
                .putStringArrayListExtra("datas", new ArrayList<>(Arrays.asList("油漆工")));
        Add_ofwork_Activity activity = Robolectric.buildActivity(Add_ofwork_Activity.class, intent).setup().get();
        // Two rows: the logged 杂工 as row 0 and the given 油漆工 as row 1.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.activity_add_ofwork_recycler)).getAdapter().getItemCount() == 2);
        RecyclerView list = laidOut(activity, R.id.activity_add_ofwork_recycler);

        // A trade the caller already has is a repeat.
        list.getChildAt(1).findViewById(R.id.adapter_jobs_image).performClick();
        // Confirming with a trade the caller already has is refused with a toast naming it.
        activity.findViewById(R.id.activity_add_ofwork_button).performClick();
        assertEquals("油漆工工种重复，请修改", ShadowToast.getTextOfLatestToast());

        // Tapping 油漆工 again clears it, and 杂工 is chosen instead.
        list.getChildAt(1).findViewById(R.id.adapter_jobs_image).performClick();
        list.getChildAt(0).findViewById(R.id.adapter_jobs_image).performClick();
        EditText other = activity.findViewById(R.id.activity_add_ofwork_edittext);
        other.setText("焊工");
        // The editor action is how the typed 焊工 is entered.
        other.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        activity.findViewById(R.id.activity_add_ofwork_button).performClick();
        // Result code 6 carries the chosen row first and the typed trade last.
        assertEquals(6, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("杂工", "焊工"), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("datas"));
    }
}
