/*
 * Checks the material-control screens. These are sample verification and its history, stage
 * tracking, the daily material log and its day list, the tracking list with withdrawal, the
 * check-date form, and the step strip of the details screen. Each test creates materials, tracking
 * records, tasks or resource lines through StubCalls.data or the material helper. It opens a
 * screen with open(), or from the intent another screen started. It reads rows through shown(),
 * which lays a list out and collects the text of every TextView in it. Results are handed back
 * with receiveResult, after which the calling screen is checked for its new rows.
 */
package com.example.tjhd.project_details.material_control;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyRecordActivity;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyRecordListActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MaterialControlTest {

    @Before
    public void setUp() {
        StubCalls.login();
    }

    /**
     * Works depth first: a TextView, including a Button or EditText, adds its text, and a
     * ViewGroup recurses into each child in order; the same list is filled and returned.
     */
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /**
     * A 20000 px tall layout lets the RecyclerView bind rows far down the list before their text
     * is gathered.
     */
    private static List<String> shown(Activity activity, int recyclerId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 20000);
        return texts(recycler, new ArrayList<>());
    }

    /**
     * Extras come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * extras[i + 1].
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aFailedSampleGoesBackToSendingAndShowsInTheHistory() {
        // A 甲供 material that waits for a sample, then one sample round sent for it.
        StubCalls.data("service", "Task.Material.Add", "code", "MC-S1", "status", "待送样", "supply_mode", "甲供");
        StubCalls.data("service", "Task.Material.SendSample", "code", "MC-S1", "sample_file", "[]",
                "send_user", "张三", "send_date", "2024-05-06");

        sendVerifySamplesActivity verify = open(sendVerifySamplesActivity.class, "type", "认样", "supply_mode", "甲供", "code", "MC-S1");
        // Confirming with no result picked is refused with a toast.
        verify.findViewById(R.id.activity_send_verify_samples_button).performClick();
        assertEquals("请选择认样结果", ShadowToast.getTextOfLatestToast());

        // Marking the round as failed and confirming finishes the screen with result code 1.
        verify.<android.widget.RadioButton>findViewById(R.id.activity_send_verify_samples_result_fail).setChecked(true);
        verify.findViewById(R.id.activity_send_verify_samples_button).performClick();
        waitFor(verify::isFinishing);
        assertEquals(1, Shadows.shadowOf(verify).getResultCode());

        sendVerifySamplesHistoryActivity history = open(sendVerifySamplesHistoryActivity.class, "code", "MC-S1", "supply_mode", "甲供");
        RecyclerView recycler = history.findViewById(R.id.activity_send_verify_samples_history_recycler);
        // The history holds more than its header once the round is loaded.
        waitFor(() -> recycler.getAdapter().getItemCount() > 1);
        List<String> rows = shown(history, R.id.activity_send_verify_samples_history_recycler);
        // The row texts serve as the failure message, so a miss shows what was on screen.
        assertTrue(rows.toString(), rows.contains("送样信息（第1次）"));
        assertTrue(rows.contains("张三"));
        assertTrue(rows.contains("不合格"));

        // The round failed, so the material waits for a new sample: a second verdict is refused.
        verify = open(sendVerifySamplesActivity.class, "type", "认样", "supply_mode", "甲供", "code", "MC-S1");
        verify.<android.widget.RadioButton>findViewById(R.id.activity_send_verify_samples_result_pass).setChecked(true);
        verify.findViewById(R.id.activity_send_verify_samples_button).performClick();
        waitFor(() -> "当前状态不能认样".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void trackingShowsTheRecordsOfTheChosenStage() {
        // Five stages are given, and the material waits at 发货.
        StubCalls.data("service", "Task.Material.Add", "code", "MC-T1", "status", "待发货",
                "stage", "[\"核实\",\"方案\",\"下单\",\"发货\",\"到验\"]");
        // Two records go on 下单 and one on 方案, so the 下单 view numbers its second record 第2次跟踪 and
        // leaves the 方案 record out.
        StubCalls.data("service", "Task.MaterialTrack.Create", "code", "MC-T1", "target_stage", "下单", "content", "已联系厂家", "files", "[]");
        StubCalls.data("service", "Task.MaterialTrack.Create", "code", "MC-T1", "target_stage", "下单", "content", "合同已签", "files", "[]");
        StubCalls.data("service", "Task.MaterialTrack.Create", "code", "MC-T1", "target_stage", "方案", "content", "方案确认", "files", "[]");

        // The screen opens on the stage named in target_stage.
        TractDetailsActivity track = open(TractDetailsActivity.class, "code", "MC-T1", "target_stage", "下单", "type", "品牌,规格", "num", "10个");
        RecyclerView stages = track.findViewById(R.id.activity_tract_details_speed);
        waitFor(() -> stages.getAdapter().getItemCount() == 4);
        List<String> rows = shown(track, R.id.activity_tract_details_recycler);
        assertTrue(rows.toString(), rows.contains("第2次跟踪") && rows.contains("合同已签") && !rows.contains("方案确认"));

        // Lays out the stage strip only so that its child 0 exists to be tapped.
        shown(track, R.id.activity_tract_details_speed);
        // Child 0 is 方案: its record appears and the 下单 records go.
        stages.getChildAt(0).performClick();
        rows = shown(track, R.id.activity_tract_details_recycler);
        assertTrue(rows.toString(), rows.contains("方案确认") && !rows.contains("第2次跟踪"));
    }

    @Test
    public void theMaterialLogHasAMonthTitleBeforeEachMonthAndOpensADay() {
        // Three records over two days in two months; the later day has a 延迟 record.
        StubCalls.data("service", "Task.Material.Add", "global_project_id", "9315", "date", "2024-05-30", "plan_status", "正常");
        StubCalls.data("service", "Task.Material.Add", "global_project_id", "9315", "date", "2024-06-01", "plan_status", "延迟");
        StubCalls.data("service", "Task.Material.Add", "global_project_id", "9315", "date", "2024-06-01", "plan_status", "正常");

        materialDailyRecordActivity log = open(materialDailyRecordActivity.class, "global_id", "9315", "project_name", "示例项目",
                "address", "示例地址", "duty", "[]", "auth", "RW");
        RecyclerView grid = log.findViewById(R.id.activity_material_daily_record_recyclerView);
        // Four cells: a month title before each of the two days.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        List<String> cells = shown(log, R.id.activity_material_daily_record_recyclerView);
        // Two month titles and two days; a late record makes its day 预警.
        assertTrue(cells.toString(), cells.contains("正常") && cells.contains("预警"));

        // Cell 3 is the later day, and tapping it starts the day list with that date and the
        // project id.
        grid.getChildAt(3).performClick();
        Intent next = Shadows.shadowOf(log).getNextStartedActivity();
        assertEquals("2024-06-01", next.getStringExtra("date"));
        assertEquals("9315", next.getStringExtra("global_id"));
    }

    /** A material of the project as the create form sends it (published: 待核实); answers its code. */
    private static String material(String project, String name, String publish, String resIds) throws JSONException {
        // Sends one material through Task.Material.Create, then finds it by a keyword search in
        // the project and returns the first hit's code; with no hit, getJSONObject(0) throws
        // JSONException. resIds ties the material to a resource line, and publish is sent as
        // is_publish.
        JSONObject m = new JSONObject().put("global_project_id", project).put("name", name).put("mtype", "标准品")
                .put("supply_mode", "甲供").put("is_sample", "0").put("unit", "块").put("quantity", "20").put("res_ids", resIds)
                .put("is_publish", publish);
        StubCalls.data("service", "Task.Material.Create", "data", new JSONArray().put(m).toString());
        return StubCalls.data("service", "Task.Material.Items", "global_project_id", project, "keyword", name)
                .getJSONArray("items").getJSONObject(0).getString("code");
    }

    /** A material made in the app is tracked through its supply mode's stages and is in the day's material log. */
    @Test
    public void aMaterialMadeInTheAppIsTrackedAndLoggedEachDay() throws Exception {
        // Published, with no resource line.
        String code = material("2761", "墙砖", "1", "");
        TractDetailsActivity track = open(TractDetailsActivity.class, "code", code, "target_stage", "下单", "type", "标准品", "num", "20块");
        RecyclerView stages = track.findViewById(R.id.activity_tract_details_speed);
        // 甲供 without a sample: 下单, 发货, 到验 (核实 and 合同 are not tracked).
        waitFor(() -> stages.getAdapter().getItemCount() == 3);

        // The same name, value pairs open the log and the day list.
        String[] place = {"global_id", "2761", "project_name", "示例项目", "address", "示例地址", "duty", "[]", "auth", "RW"};
        materialDailyRecordActivity log = open(materialDailyRecordActivity.class, place);
        RecyclerView grid = log.findViewById(R.id.activity_material_daily_record_recyclerView);
        // The month's title and today.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        // Built by hand to add today's date and status 全部 to the place extras.
        Intent day = new Intent(RuntimeEnvironment.getApplication(), materialDailyRecordListActivity.class)
                .putExtra("date", LocalDate.now().toString()).putExtra("status", "全部");
        for (int i = 0; i < place.length; i += 2) day.putExtra(place[i], place[i + 1]);
        materialDailyRecordListActivity list = Robolectric.buildActivity(materialDailyRecordListActivity.class, day).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_material_daily_record_list_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The row shows the name, the supply mode and a 正常 status.
        assertTrue(shown(list, R.id.activity_material_daily_record_list_recycler).containsAll(List.of("墙砖", "甲供", "正常")));
        ArrayList<View> details = new ArrayList<>();
        // Finds the row's 查看详情 view by its text and taps it; the started screen must carry the
        // material's code.
        rows.findViewsWithText(details, "查看详情", View.FIND_VIEWS_WITH_TEXT);
        details.get(0).performClick();
        assertEquals(code, Shadows.shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("code"));
    }

    /** Opened as a status cell of the statistics tab opens it: the creator withdraws one of the listed materials. */
    @Test
    public void theTrackingListOpensAMaterialItsCreatorWithdraws() throws Exception {
        // Two materials are published and one is sent with is_publish "0".
        String code = material("9351", "墙砖", "1", "");
        material("9351", "地砖", "1", "");
        material("9351", "木门", "0", "");
        // The status 待核实 is the cell that opens the list, and duty names the viewer as 项目经理.
        MaterialTrackingListActivity list = open(MaterialTrackingListActivity.class, "global_id", "9351", "project_name", "追踪项目",
                "address", "示例地址", "duty", "[\"项目经理\"]", "status", "待核实");
        RecyclerView rows = list.findViewById(R.id.fragment_material_control_recycler);
        // Only the two published materials are listed.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        List<String> shown = shown(list, R.id.fragment_material_control_recycler);
        assertTrue(shown.toString(), shown.contains("墙砖") && !shown.contains("木门"));
        rows.getChildAt(1).performClick(); // newest first: 墙砖 is second
        Intent opened = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(code, opened.getStringExtra("code"));

        // The details screen is built from the very intent the list started, so it gets the list's
        // extras.
        material_control_details_Activity details = Robolectric.buildActivity(material_control_details_Activity.class, opened).setup().get();
        View withdraw = details.findViewById(R.id.activity_material_control_details_delete);
        waitFor(() -> shown(details, R.id.activity_material_control_details_recycler).contains("墙砖"));
        // The withdraw button is shown to the material's creator.
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        // A material at 待核实 offers 核实日期 as its next step.
        assertEquals("核实日期", ((TextView) details.findViewById(R.id.activity_material_control_details_button)).getText().toString());
        withdraw.performClick();
        // Confirming the dialog withdraws the material and finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);
        // Even a cancelled result makes the list reload, now without 墙砖.
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(shown(list, R.id.fragment_material_control_recycler).contains("地砖"));
    }

    /** Opened as the project's material item opens it; 核实日期: dates from the schedule, the check moves the material on. */
    @Test
    public void theCheckedDatesOfAMaterialShowInItsDetails() throws Exception {
        // A schedule task with a planned start, then a resource line with a cycle of 10 tied to
        // that task, then a material tied to the line through res_ids.
        String task = StubCalls.data("service", "Enterprise.ProjectGanttTask.Add", "global_project_id", "9352",
                "name", "铺贴", "planed_start", "2030-10-20").getString("id");
        String line = StubCalls.data("service", "Enterprise.ProjectSumResource.Add", "global_project_id", "9352",
                "name", "瓷砖", "cycle", "10", "task_id", task).getString("id");
        String code = material("9352", "瓷砖", "1", line);
        material_control_details_Activity details = open(material_control_details_Activity.class, "code", code, "project_name", "核实项目",
                "address", "示例地址", "global_id", "9352", "duty", "[\"项目经理\"]", "mType", "");
        TextView button = details.findViewById(R.id.activity_material_control_details_button);
        // The button text appears once the details are loaded.
        waitFor(() -> button.getText().toString().equals("核实日期"));
        button.performClick();
        Intent opened = Shadows.shadowOf(details).getNextStartedActivityForResult().intent;

        material_control_verification_dateActivity check = Robolectric.buildActivity(material_control_verification_dateActivity.class, opened).setup().get();
        EditText cycle = check.findViewById(R.id.activity_material_control_verification_date_cycle);
        // The cycle is filled in from the linked line.
        waitFor(() -> cycle.getText().toString().equals("10"));
        check.findViewById(R.id.activity_material_control_verification_date_button).performClick();
        waitFor(check::isFinishing);
        assertEquals(1, Shadows.shadowOf(check).getResultCode());
        JSONObject held = StubCalls.data("service", "Task.Material.Item", "code", code);
        assertEquals("待确认合同", held.getString("status"));
        // The plan order date is ten days before the task's planned start, the task start less the
        // line's cycle.
        assertEquals("2030-10-10", held.getString("plan_order"));

        // Feeding result 1 back makes the details show the check section and hide the button bar.
        Shadows.shadowOf(details).receiveResult(opened, 1, null);
        waitFor(() -> shown(details, R.id.activity_material_control_details_recycler).contains("核实信息"));
        assertEquals(View.GONE, details.findViewById(R.id.activity_material_control_details_button_linear).getVisibility());
    }

    /** A plan date the schedule can't give must be picked before the check is sent. */
    @Test
    public void aCheckWithoutItsOrderDateIsRefused() {
        // A 乙供 material with no linked resource line, so no schedule date can be derived.
        material_control_verification_dateActivity check = open(material_control_verification_dateActivity.class, "supply_mode", "乙供",
                "mtype", "标准品", "is_sample", "0", "global_id", "9353", "res_ids", "", "code", "MC-W1");
        // Sending without a picked order date is refused with a toast.
        check.findViewById(R.id.activity_material_control_verification_date_button).performClick();
        assertEquals("请选择计划最迟下单日期", ShadowToast.getTextOfLatestToast());
    }

    /** The material's steps scroll sideways: a fling that runs into either end stops there. */
    @Test
    public void aFlingPastTheEndOfTheStepsStopsThere() throws Exception {
        String code = material("9354", "地板", "1", "");
        material_control_details_Activity details = open(material_control_details_Activity.class, "code", code, "project_name", "核实项目",
                "address", "示例地址", "global_id", "9354", "duty", "[\"项目经理\"]", "mType", "");
        RecyclerView steps = details.findViewById(R.id.activity_material_control_details_recycler_top);
        // Waits for more than three steps before the strip is squeezed to 300 px.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        steps.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 300, 200);
        // Two hard flings right, then two left; idling two seconds after each lets the fling run
        // out before the next one starts.
        for (int velocity : new int[] {8000, 8000, -8000, -8000}) {
            steps.fling(velocity, 0);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // After the flings to the left, the strip rests at its left end and can scroll no further
        // that way.
        assertFalse(steps.canScrollHorizontally(-1));
    }
}
