/*
 * Exercises the change-negotiation list, the decision screen and change details with its action
 * buttons. It also covers audit, adjustment, withdrawal, signed-file upload with preview and
 * download, Excel export, and the project tile's change-order list. Changes are seeded through
 * ChangeNegotiationCollectTest.seedChange and read back through the Task.Change.Items service.
 * Child screens are opened from the intents their parents start, so extras carry over. After a
 * child finishes, the test feeds RESULT_OK back through receiveResult so the parent reloads, then
 * polls for the new status with waitFor.
 */
package com.example.tjhd.project_details.change_negotiation;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.tjhd.change_order.EngApprovalActivity;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.module.module_project_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The change list and the decision screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNegotiationTest {
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // setClass retargets the intent, so a blank intent or one captured from another screen
        // opens the requested type with its extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Activity list(String project) {
        // The menu right 690 is granted "RW" in the static MyApplication.mGetMenu before the list
        // opens.
        MyApplication.mGetMenu.put("690", new GetMenuAuth("690", "变更洽商", "RW"));
        return open(ChangeNegotiationActivity.class, new Intent().putExtra("global_id", project).putExtra("project_id", "11")
                .putExtra("titleName", "变更洽商").putExtra("duty", "[\"项目经理\"]").putExtra("stage", "M2"));
    }

    private static String code(String project, int i) throws Exception {
        // The index follows the order of the server's items array; the method throws if fewer
        // items exist.
        return StubCalls.data("service", "Task.Change.Items", "global_project_id", project).getJSONArray("items").getJSONObject(i).getString("code");
    }

    @Test
    public void listsTheChangesAndOpensTheNewChangeScreen() {
        StubCalls.login();
        ChangeNegotiationCollectTest.seedChange("9741", "墙面改色", "100", "80", "2", "-3");
        ChangeNegotiationCollectTest.seedChange("9741", "增加插座", "50", "40", "1", "5");
        Activity activity = list("9741");
        RecyclerView rows = activity.findViewById(R.id.activity_change_negotiation_recycler);
        // Two changes and the footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && activity.findViewById(R.id.activity_change_negotiation_button).getVisibility() == View.VISIBLE);
        // A manual measure and layout give the RecyclerView children for getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("延期3天", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_change_negotiation_item_impact_content)).getText().toString());
        activity.findViewById(R.id.activity_change_negotiation_button).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChangeNegotiationActivity.class.getName(), next.getComponent().getClassName());
        // The new-change screen is started with status 新建.
        assertEquals("新建", next.getStringExtra("status"));
    }

    @Test
    public void aSealedProjectTakesNoNewChanges() {
        StubCalls.login();
        // A settlement with status 2 for project 9742 is what seals it here.
        StubCalls.data("service", "V3Tj.Settlement.Add", "global_project_id", "9742", "status", "2");
        Activity activity = list("9742");
        TextView tip = activity.findViewById(R.id.activity_change_negotiation_Tips);
        waitFor(() -> tip.getText().length() > 0);
        assertEquals("项目已封账，不能新建变更单", tip.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_change_negotiation_button).getVisibility());
        // The empty list comes back on its own request, after the tip's.
        waitFor(() -> activity.findViewById(R.id.activity_change_negotiation_noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDecisionRefusedWithItsOpinion() throws Exception {
        StubCalls.login();
        ChangeNegotiationCollectTest.seedChange("9743", "吊顶调整", "100", "80", "1", "0");
        Activity activity = open(DecisionConfirmationActivity.class, new Intent().putExtra("code", code("9743", 0))
                .putExtra("cost_type", "1").putExtra("isDecision", true).putExtra("ratio", "9"));
        // Submitting without a choice is refused locally, so the toast is read at once.
        activity.findViewById(R.id.activity_decision_confirmation_button).performClick();
        assertEquals("请选择确认结果", ShadowToast.getTextOfLatestToast());
        // Accepted: the amount (含税) shows without tax, and the stamped file is required.
        activity.findViewById(R.id.activity_decision_confirmation_yes).performClick();
        ((EditText) activity.findViewById(R.id.activity_decision_confirmation_amount)).setText("109");
        // With ratio 9 the pre-tax amount is 109 / 1.09 = 100, shown with two decimals as
        // "100.00".
        assertEquals("100.00", ((TextView) activity.findViewById(R.id.activity_decision_confirmation_price2_tax)).getText().toString());
        activity.findViewById(R.id.activity_decision_confirmation_button).performClick();
        // An accepted decision with no stamped file is refused.
        assertEquals("需上传双方盖章结算文件", ShadowToast.getTextOfLatestToast());

        // A refusal needs an opinion instead of a file, so this submit goes through.
        activity.findViewById(R.id.activity_decision_confirmation_no).performClick();
        ((EditText) activity.findViewById(R.id.edi_opinion)).setText("单价偏高");
        activity.findViewById(R.id.activity_decision_confirmation_button).performClick();
        waitFor(activity::isFinishing);
        JSONObject change = StubCalls.data("service", "Task.Change.Items", "global_project_id", "9743").getJSONArray("items").getJSONObject(0);
        assertEquals("变更拒绝", change.getString("status"));
        // The server stores the refusal status and the opinion text.
        assertEquals("单价偏高", change.getString("decision_text"));
    }

    private static View button(RecyclerView buttons, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case; the
        // first match is used, and get(0) throws when none is found.
        laidOut(buttons).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The labels of the details screen's action buttons. */
    private static Set<String> actions(RecyclerView buttons) {
        Set<String> labels = new HashSet<>();
        laidOut(buttons);
        // Only laid-out children are read; a Set makes order and duplicates irrelevant to the
        // comparisons.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.add(((TextView) buttons.getChildAt(i).findViewById(R.id.adapter_details_button_view)).getText().toString());
        }
        return labels;
    }

    private static String status(RecyclerView rows, int row) {
        return ((TextView) laidOut(rows).getChildAt(row).findViewById(R.id.adapter_change_negotiation_item_type)).getText().toString();
    }

    /**
     * The list of the project's two changes made by the seeded user, who manages the project:
     * 隔墙移位 (labour 80 with 6%) and 增加插座 (labour 40 with 6%).
     */
    private static Activity managedList(String project) {
        // A role named 项目经理 is created, and uid 10001 is added to the project with it.
        String manager = StubCalls.data("service", "V3En.ProjectAuth.Role.Add", "name", "项目经理").optString("id");
        StubCalls.data("service", "V3En.ProjectAuth.Member.Add", "global_id", project, "uid", "10001", "duty", manager);
        ChangeNegotiationCollectTest.seedChange(project, "隔墙移位", "100", "80", "1", "2");
        ChangeNegotiationCollectTest.seedChange(project, "增加插座", "50", "40", "1", "0");
        Activity list = list(project);
        // A count of 3 means two changes plus the footer.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 3);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.activity_change_negotiation_recycler);
    }

    /** Taps the list's row: answers the details screen it starts. */
    private static Intent tap(Activity list, int row) {
        laidOut(rows(list)).getChildAt(row).performClick();
        // getNextStartedActivity removes the intent from the queue, so each tap's intent is read
        // exactly once.
        return Shadows.shadowOf(list).getNextStartedActivity();
    }

    /** The details screen's action buttons, once there are that many. */
    private static RecyclerView buttons(Activity details, int count) {
        RecyclerView buttons = details.findViewById(R.id.activity_changedetails_button_recycler);
        // Callers pass the count expected for the change's current state, since the buttons reload
        // asynchronously.
        waitFor(() -> buttons.getAdapter().getItemCount() == count);
        return buttons;
    }

    /** Decides the change open in the details screen as accepted at the amount, with a stamped file; the details reload. */
    private static void decide(Activity details, String amount) throws Exception {
        button(buttons(details, 4), "决策确认").performClick();
        Intent decide = Shadows.shadowOf(details).getNextStartedActivity();
        Activity decision = open(DecisionConfirmationActivity.class, decide);
        // The decision screen is first checked for refusing an empty choice.
        decision.findViewById(R.id.activity_decision_confirmation_button).performClick();
        assertEquals("请选择确认结果", ShadowToast.getTextOfLatestToast());
        decision.findViewById(R.id.activity_decision_confirmation_yes).performClick();
        ((EditText) decision.findViewById(R.id.activity_decision_confirmation_amount)).setText(amount);
        // The photo supplies the stamped file that an accepted decision requires.
        AppTestSupport.photo(decision, "stamped.jpg");
        decision.findViewById(R.id.activity_decision_confirmation_button).performClick();
        waitFor(decision::isFinishing);
        // Handing RESULT_OK to the details screen makes it reload, so the next buttons call sees
        // the new state.
        Shadows.shadowOf(details).receiveResult(decide, Activity.RESULT_OK, null);
    }

    /**
     * Changes made in the app, opened by their maker who manages the project: one is decided and
     * takes its signed files, the other is withdrawn.
     */
    @Test
    public void aChangeMadeInTheAppIsDecidedSignedAndAnotherWithdrawn() throws Exception {
        StubCalls.login();
        Activity list = managedList("2701");
        RecyclerView rows = rows(list);
        Intent opened = tap(list, 0);
        Activity details = open(ChangeDetailsActivity.class, opened);
        // The maker, who also manages the project, sees four actions on a freshly made change.
        assertEquals(Set.of("复制", "编辑", "撤回", "决策确认"), actions(buttons(details, 4)));
        // Decided at the applied amount, the change takes effect at once.
        decide(details, "84.8");
        // The list gets the result too, so row 0 refreshes to 变更生效.
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> status(rows, 0).equals("变更生效"));

        // In force, the change keeps its signed files.
        RecyclerView buttons = buttons(details, 3);
        assertEquals(Set.of("复制", "签字确认文件", "导出Excel"), actions(buttons));
        button(buttons, "签字确认文件").performClick();
        Activity signed = open(SignatureConfirmationActivity.class, Shadows.shadowOf(details).getNextStartedActivity());
        RecyclerView files = signed.findViewById(R.id.activity_signature_confirmation_recycler);
        AppTestSupport.photo(signed, "signed1.jpg");
        // Each uploaded photo adds one file row, so the count is awaited after each upload.
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        AppTestSupport.photo(signed, "signed2.jpg");
        waitFor(() -> files.getAdapter().getItemCount() == 2);

        opened = tap(list, 1);
        Activity other = open(ChangeDetailsActivity.class, opened);
        button(buttons(other, 4), "撤回").performClick();
        // The positive button of the confirm dialog performs the withdrawal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(other::isFinishing);
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> status(rows, 1).equals("已撤回"));
    }

    /**
     * A cost lead fails one change with its reason and its maker adjusts it back to approval; the
     * maker, also the project manager, decides the other below the applied amount and confirms it.
     */
    @Test
    public void aChangeFailedInItsAuditIsAdjustedAndAnotherDecidedAtAnotherAmountIsConfirmed() throws Exception {
        StubCalls.login();
        // The cost-lead role is created before the list, and the lead is added as a member
        // afterwards.
        String costLead = StubCalls.data("service", "V3En.ProjectAuth.Role.Add", "name", "成本负责人").optString("id");
        Activity list = managedList("3701");
        RecyclerView rows = rows(list);
        String lead = StubCalls.register("13924000037", "吴成本");
        StubCalls.data("service", "V3En.ProjectAuth.Member.Add", "global_id", "3701", "uid", lead, "duty", costLead);

        Intent opened = tap(list, 0);
        Activity details = open(ChangeDetailsActivity.class, opened);
        // With a cost lead on the project, the details show only 复制 and 审核.
        RecyclerView buttons = buttons(details, 2);
        assertEquals(Set.of("复制", "审核"), actions(buttons));
        button(buttons, "审核").performClick();
        Activity audit = open(EngApprovalActivity.class, Shadows.shadowOf(details).getNextStartedActivity());
        audit.findViewById(R.id.activity_engapproval_submit).performClick();
        // The audit checks first the result and then the explanation, one refusal toast at a time.
        assertEquals("请选择审核结果", ShadowToast.getTextOfLatestToast());
        ((RadioButton) audit.findViewById(R.id.activity_engapproval_no)).setChecked(true);
        audit.findViewById(R.id.activity_engapproval_submit).performClick();
        assertEquals("请输入审核说明", ShadowToast.getTextOfLatestToast());
        ((EditText) audit.findViewById(R.id.activity_engapproval_instructions)).setText("单价偏高");
        audit.findViewById(R.id.activity_engapproval_submit).performClick();
        waitFor(audit::isFinishing);
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        // A failed audit sends the change to 待调整.
        waitFor(() -> status(rows, 0).equals("待调整"));

        // Its maker adjusts it: saved again, it waits for approval.
        StubCalls.login();
        opened = tap(list, 0);
        Activity failed = open(ChangeDetailsActivity.class, opened);
        buttons = buttons(failed, 3);
        assertEquals(Set.of("复制", "调整变更", "撤回"), actions(buttons));
        button(buttons, "调整变更").performClick();
        Activity adjust = open(NewChangeNegotiationActivity.class, Shadows.shadowOf(failed).getNextStartedActivity());
        EditText reason = adjust.findViewById(R.id.activity_new_change_negotiation_reason);
        // The reason is typed only after the loaded change has filled it in, so the loaded text
        // cannot later overwrite the typed one.
        waitFor(() -> reason.getText().length() > 0);
        reason.setText("隔墙移位至窗边");
        adjust.findViewById(R.id.activity_new_change_negotiation_submit).performClick();
        waitFor(adjust::isFinishing);
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> status(rows, 0).equals("待审批"));

        // Decided below the applied 42.4, the other waits for its maker's confirmation; 取消 sends nothing.
        opened = tap(list, 1);
        Activity other = open(ChangeDetailsActivity.class, opened);
        decide(other, "40");
        buttons = buttons(other, 3);
        assertEquals(Set.of("复制", "撤回", "确认变更"), actions(buttons));
        button(buttons, "确认变更").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the confirm dialog leaves the server status at 待确认.
        assertEquals("待确认", StubCalls.data("service", "Task.Change.Item", "code", code("3701", 1)).getString("status"));
        button(buttons, "确认变更").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(other::isFinishing);
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> status(rows, 1).equals("变更生效"));
    }

    /** A change of the project made and decided in force (as the decision screen posts it); answers its code. */
    private static String inForce(String project) throws Exception {
        StubCalls.login();
        ChangeNegotiationCollectTest.seedChange(project, "隔墙移位", "100", "80", "2", "2");
        String code = code(project, 0);
        // The audit is posted directly with status "1", putting the change in force without the
        // screens.
        StubCalls.data("service", "Task.Change.Audit", "code", code, "status", "1", "content", "同意");
        // Storage is granted for the export and download tests that follow.
        AppTestSupport.grantStorage();
        return code;
    }

    @Test
    public void aChangeInForceExportsItsConfirmationSheet() throws Exception {
        String code = inForce("2703");
        StubCalls.data("service", "V3En.Polymerized.Add", "global_id", "2703", "project_name", "示例装饰-隔墙门店");
        Activity details = open(ChangeDetailsActivity.class, new Intent().putExtra("code", code).putExtra("global_id", "2703"));
        RecyclerView buttons = details.findViewById(R.id.activity_changedetails_button_recycler);
        // The buttons appear only after the details load, so the test polls until 导出Excel is among
        // them.
        waitFor(() -> actions(buttons).contains("导出Excel"));
        button(buttons, "导出Excel").performClick();

        File saved = AppTestSupport.openedFile(details);
        // The file name must end with the part of the project name after its hyphen, plus .xlsx.
        assertTrue(saved.getName(), saved.getName().matches("变更\\(洽商\\)确认单.*-隔墙门店\\.xlsx"));
        String cells = AppTestSupport.cells(saved);
        // The check requires the code, the project name and one item line among the sheet's cells.
        assertTrue(cells, cells.contains("单据编号|" + code + "|") && cells.contains("项目名称|示例装饰-隔墙门店|")
                && cells.contains("乳胶漆|m2|2|100|80|"));
    }

    /** The signed files of a change in force, one photo uploaded, its row's 更多操作 offering 预览 and 下载. */
    private static Activity signedFile(String project) throws Exception {
        Activity signed = open(SignatureConfirmationActivity.class, new Intent().putExtra("code", inForce(project)));
        RecyclerView files = signed.findViewById(R.id.activity_signature_confirmation_recycler);
        AppTestSupport.photo(signed, "signed1.jpg");
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        // The click opens the row's 更多操作 dialog, which choose then answers.
        laidOut(files).getChildAt(0).findViewById(R.id.adapter_signature_confirmation_item_gd).performClick();
        return signed;
    }

    private static void choose(int option) {
        // Options are addressed by position in the latest dialog's list: 0 for 预览 and 1 for 下载.
        laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.operate_single_choice_dialog_recycler)).getChildAt(option).performClick();
    }

    @Test
    public void aSignedFileIsDownloadedAndOpened() throws Exception {
        Activity signed = signedFile("2704");
        choose(1);
        File saved = AppTestSupport.openedFile(signed);
        // The downloaded file must match the uploaded photo byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(signed.getCacheDir(), "signed1.jpg").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aSignedPhotoIsPreviewedAndSavedOnATap() throws Exception {
        Activity signed = signedFile("2705");
        choose(0);
        Activity preview = open(ShowImageActivity.class, Shadows.shadowOf(signed).getNextStartedActivity());
        ImageView photo = preview.findViewById(R.id.activity_show_image_imageview);
        waitFor(() -> photo.getDrawable() != null);
        // The album's folder, as a device has it.
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs creates the album folder so the saved photo can be counted.
        album.mkdirs();
        preview.findViewById(R.id.activity_show_image_xz).performClick();
        waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file lands in the album after one save.
        assertEquals(1, album.list().length);
    }

    /** The project's change-order list (its details tile, type 97) shows changes the stand-in made, by their creation time. */
    @Test
    public void theChangeOrderListShowsTheChangesMadeInTheApp() {
        StubCalls.login();
        ChangeNegotiationCollectTest.seedChange("2702", "墙面改色", "100", "80", "2", "-3");
        ChangeNegotiationCollectTest.seedChange("2702", "增加插座", "50", "40", "1", "5");
        Activity activity = open(module_project_Activity.class, new Intent().putExtra("type", "97").putExtra("global_id", "2702")
                .putExtra("project_id", "11").putExtra("duty", "[\"项目经理\"]"));
        RecyclerView rows = activity.findViewById(R.id.fragment_construction_change_recyclerView);
        // The adapter may be null until the list fragment sets it, so it is checked before the
        // count: two changes plus the footer.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View first = laidOut(rows).getChildAt(0);
        // Row 0 is expected to be 墙面改色, the first change seeded.
        assertEquals("墙面改色", ((TextView) first.findViewById(R.id.adapter_change_order_name)).getText().toString());
        // Made after 2022-11-18 18:00: the day impact is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.lin_change_order_day).getVisibility());
    }
}
