/*
 * Runs the newer survey flow across SurveyManagementActivity, ReconnaissanceTypeActivity and
 * SurveyActivity, using survey types built from the PAGES JSON. Types and saved reports are seeded
 * through StubCalls under a separate project for each test. Screens are chained by building each
 * next Activity from the Intent the previous one recorded, and rows are reached by waiting until
 * their view holders exist. The tests check that the conditional size row becomes required once
 * shown, that saved answers reload and a report can be deleted, and that a submitted report opens
 * read-only.
 */
package com.example.tjhd.project_details.project_reconnaissance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /** One page: a section whose size row shows only while the door row holds "有", and a note row. */
    private static final String PAGES = "[{\"name\":\"现场\",\"children\":[{\"id\":\"1\",\"name\":\"门头\",\"layout_type\":\"页内二级标题\",\"children\":["
            + "{\"id\":\"11\",\"name\":\"有无门头：\",\"value_type\":\"option\",\"filter_value\":\"有,无\",\"required\":\"1\"},"
            + "{\"id\":\"12\",\"name\":\"门头尺寸：\",\"value_type\":\"string\",\"required\":\"1\",\"length_limit\":\"20\",\"logic\":[[{\"trigger\":[{\"form_item_id\":12}],"
            + "\"condition\":[{\"relation\":\"AND\",\"expression\":\"eq\",\"form_item_id\":11,\"option_value\":\"有\"}]}]]}]},"
            + "{\"id\":\"2\",\"name\":\"备注\",\"layout_type\":\"文本\"}]}]";

    /**
     * Adds a type with the PAGES layout under the given name and returns the stub's id, the value
     * SurveyActivity later receives as its type extra.
     */
    private static String seedType(String project, String name) throws JSONException {
        return StubCalls.data("service", "V3En.ProjectSurveyType.Add", "project_id", project, "type", name, "pages", PAGES).getString("id");
    }

    /**
     * Reads a project's saved reports through the GetSurveyListNew call. Used to count them and to
     * inspect their stored data.
     */
    private static JSONArray reports(String project) throws JSONException {
        return StubCalls.data("service", "V3En.ProjectSurvey.GetSurveyListNew", "project_id", project).getJSONArray("items");
    }

    private static SurveyManagementActivity management(String project) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyManagementActivity.class);
        intent.putExtra("titleName", "踏勘管理").putExtra("auth", "RW").putExtra("xm_id", project);
        return Robolectric.buildActivity(SurveyManagementActivity.class, intent).setup().get();
    }

    /**
     * Consumes the next recorded Activity start on from, checks that it targets the given class,
     * and builds that Activity from the same Intent so it sees the extras it was sent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Positions follow the PAGES rows in order: 0 is the door row (form item 11) and 1 is the size
     * row (form item 12).
     */
    private static View row(Activity activity, int position) {
        // The page's list exists once the report's pages have come back.
        waitFor(() -> activity.findViewById(R.id.recy_fragment_sur_detail) != null
                && ((RecyclerView) activity.findViewById(R.id.recy_fragment_sur_detail)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) activity.findViewById(R.id.recy_fragment_sur_detail)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the list with that id has a holder at the position, then clicks the row.
     */
    private static void click(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void newReportOfTheChosenTypeIsSubmittedOnceItsShownRequiredItemsAreFilled() throws JSONException {
        StubCalls.login();
        seedType("1111", "房屋现场");
        // Only the second type's id is kept, because the row at position 1 is picked below and the
        // id the survey receives must match it.
        String second = seedType("1111", "物业");
        SurveyManagementActivity manage = management("1111");
        // The add button's container must be visible before the click, so the test waits for it to
        // show.
        waitFor(() -> manage.findViewById(R.id.activity_reconnaissance_report_list_linear_button_linear).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.activity_reconnaissance_report_list_linear_button).performClick();

        ReconnaissanceTypeActivity types = next(manage, ReconnaissanceTypeActivity.class);
        click(types, R.id.recy_reconnaissance_type, 1);
        // The confirm button on the type screen uses the same id as the add button on the
        // management screen.
        types.findViewById(R.id.activity_reconnaissance_report_list_linear_button).performClick();
        SurveyActivity survey = next(types, SurveyActivity.class);
        assertEquals(second, survey.getIntent().getStringExtra("type"));

        // The size row stays hidden until the door row holds "有".
        assertEquals(View.GONE, row(survey, 1).findViewById(R.id.rela_string).getVisibility());
        // Clicking item 0 picks 有, the first value of filter_value, which meets the eq condition
        // on form item 11 that shows row 12.
        row(survey, 0).findViewById(R.id.rela_option).performClick();
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> row(survey, 1).findViewById(R.id.rela_string).getVisibility() == View.VISIBLE);

        // Row 12 is now shown, required and empty, so the submit must leave the screen open and
        // store nothing.
        survey.findViewById(R.id.activity_survey_submit).performClick();
        waitFor(() -> true);
        assertFalse(survey.isFinishing());
        assertEquals(0, reports("1111").length());

        ((EditText) row(survey, 1).findViewById(R.id.edi_string_details)).setText("3米");
        survey.findViewById(R.id.activity_survey_submit).performClick();
        waitFor(survey::isFinishing);
        JSONObject held = reports("1111").getJSONObject(0);
        assertEquals("已生效", held.getString("status"));
        assertEquals("物业", held.getString("type_name"));
        // Stored data lists every row in page order as pairs of form_item_id and value. The
        // unanswered note row 2 is saved with an empty value.
        assertEquals("[{\"form_item_id\":\"11\",\"value\":\"有\"},{\"form_item_id\":\"12\",\"value\":\"3米\"},{\"form_item_id\":\"2\",\"value\":\"\"}]",
                held.getString("data"));
    }

    @Test
    public void savedReportsOpenFromTheListWithTheirAnswersAndOneIsDeleted() throws JSONException {
        StubCalls.login();
        String type = seedType("1112", "房屋现场");
        // Two reports with status 1 and only a door answer are seeded, 无 first and then 有. The
        // first list row must open the 无 one.
        for (String door : new String[]{"无", "有"}) {
            StubCalls.data("service", "V3En.ProjectSurvey.SetProjectSurvey", "survey_id", "0", "project_id", "1112", "status", "1",
                    "type", type, "data", "[{\"form_item_id\":\"11\",\"value\":\"" + door + "\"}]");
        }
        SurveyManagementActivity manage = management("1112");
        click(manage, R.id.activity_reconnaissance_report_list_recycler, 0);
        SurveyActivity survey = next(manage, SurveyActivity.class);
        // The model extra follows the report's status: status 1 opens with model 1 here, and
        // status 2 opens with model 2 in the next test.
        assertEquals(1, survey.getIntent().getIntExtra("model", 0));
        assertEquals("无", ((TextView) row(survey, 0).findViewById(R.id.tx_option_details)).getText().toString());
        // With 无 stored, the eq condition fails, so the size row stays hidden on reload.
        assertEquals(View.GONE, row(survey, 1).findViewById(R.id.rela_string).getVisibility());

        // The negative button of the confirmation dialog goes ahead with the delete.
        survey.findViewById(R.id.activity_survey_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(survey::isFinishing);
        JSONArray left = reports("1112");
        assertEquals(1, left.length());
        // Only the 有 report is left, since the 无 report was the one opened and deleted.
        assertTrue(left.getJSONObject(0).getString("data").contains("有"));
    }

    @Test
    public void aSubmittedReportOpensReadOnly() throws JSONException {
        StubCalls.login();
        String type = seedType("1113", "房屋现场");
        // Status 2 marks the report as submitted, and both answers are stored, so the size row
        // shows 2米.
        StubCalls.data("service", "V3En.ProjectSurvey.SetProjectSurvey", "survey_id", "0", "project_id", "1113", "status", "2",
                "type", type, "data", "[{\"form_item_id\":\"11\",\"value\":\"有\"},{\"form_item_id\":\"12\",\"value\":\"2米\"}]");
        SurveyManagementActivity manage = management("1113");
        click(manage, R.id.activity_reconnaissance_report_list_recycler, 0);
        SurveyActivity survey = next(manage, SurveyActivity.class);
        assertEquals(2, survey.getIntent().getIntExtra("model", 0));
        assertEquals("2米", ((EditText) row(survey, 1).findViewById(R.id.edi_string_details)).getText().toString());
        // Read-only shows as a hidden submit button and a hidden icon on the option row, while the
        // stored answers still display.
        assertEquals(View.GONE, survey.findViewById(R.id.activity_survey_submit).getVisibility());
        assertEquals(View.GONE, row(survey, 0).findViewById(R.id.ima_option).getVisibility());
    }
}
