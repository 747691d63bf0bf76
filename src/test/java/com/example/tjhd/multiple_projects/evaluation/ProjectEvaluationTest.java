/*
 * Seeds partners with V3En.ProjectPartner.Add and drives three screens in order. First comes the
 * evaluation list, opened with type 施工方. A click on one of its rows opens the partner's details
 * screen. The details screen's evaluate button opens the add screen. The first test shows that
 * only the two partners of type "2" are listed, that saving needs all three rating bars, and that
 * afterwards the details show the average, the three scores and one 我的评价 row, with the evaluate
 * button gone. The second test uses a partner of mall_group "1" on project 2712 and first applies
 * for and checks completion acceptance before evaluating.
 */
package com.example.tjhd.multiple_projects.evaluation;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** 项目评价: the project's partners, one partner's evaluations and a new one. */
@RunWith(RobolectricTestRunner.class)
public class ProjectEvaluationTest {

    /**
     * Adds a partner to project 2711 with mall_group 6 (group 木作) and point_level 1. Only the eid,
     * name and type differ between calls.
     */
    private static void partner(String eid, String name, String type) {
        StubCalls.data("service", "V3En.ProjectPartner.Add", "global_project_id", "2711", "partner_eid", eid, "name", name,
                "type", type, "mall_group", "6", "group_name", "木作", "point_level", "1");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void evaluatesOneOfTheProjectsTwoBuildersAndListsItsScores() {
        StubCalls.login();
        partner("P2711A", "甲施工队", "2");
        partner("P2711B", "乙施工队", "2");
        partner("P2711C", "丙供应商", "3");
        // Opened as the work table's tile 104 opens it.
        project_evaluation_list_Activity list = Robolectric.buildActivity(project_evaluation_list_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), project_evaluation_list_Activity.class)
                        .putExtra("type", "施工方").putExtra("global_id", "2711").putExtra("auth", "RW")).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_project_evaluation_list_recycler);
        // Three partners were added but only two have type "2", so exactly two rows are expected.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, laidOut(rows).getChildAt(0).findViewById(R.id.adapter_project_evaluation_list_hint).getVisibility());

        // The rows were already laid out on the line above, so getChildAt(0) returns a view that
        // can be clicked.
        rows.getChildAt(0).performClick();
        // The Intent is kept so the details screen can be rebuilt later with the same extras.
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        project_evaluation_list_details_Activity details = Robolectric.buildActivity(project_evaluation_list_details_Activity.class, opened).setup().get();
        View evaluate = details.findViewById(R.id.activity_project_evaluation_list_details_button);
        // The evaluate button becomes visible only after the details load, so the test waits
        // before clicking it.
        waitFor(() -> evaluate.getVisibility() == View.VISIBLE);
        evaluate.performClick();
        Add_project_evaluation_Activity add = Robolectric.buildActivity(Add_project_evaluation_Activity.class,
                Shadows.shadowOf(details).getNextStartedActivity()).setup().get();
        ((RatingBar) add.findViewById(R.id.activity_project_evaluation_add_jd_bar)).setRating(4);
        ((RatingBar) add.findViewById(R.id.activity_project_evaluation_add_zl_bar)).setRating(5);
        // Not all scored: the button does not send.
        add.findViewById(R.id.activity_project_evaluation_add_button).performClick();
        // Only two of the three bars are set, so the add screen must stay open.
        assertFalse(add.isFinishing());
        ((RatingBar) add.findViewById(R.id.activity_project_evaluation_add_fw_bar)).setRating(3);
        add.findViewById(R.id.activity_project_evaluation_add_button).performClick();
        // Saving completes asynchronously, so the test polls until the screen finishes.
        waitFor(add::isFinishing);

        // A new details instance built from the same Intent reloads from the server, so what it
        // shows comes from the saved evaluation.
        details = Robolectric.buildActivity(project_evaluation_list_details_Activity.class, opened).setup().get();
        TextView score = details.findViewById(R.id.activity_project_evaluation_list_details_score_number);
        // The average of the three scores: (4 + 5 + 3) / 3 = 4, shown as 4分.
        waitFor(() -> score.getText().toString().equals("4分"));
        assertEquals("进度: 4    质量: 5    服务: 3",
                text(details.getWindow().getDecorView(), R.id.activity_project_evaluation_list_details_content));
        RecyclerView mine = laidOut(details.findViewById(R.id.activity_project_evaluation_list_details_recycler));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("我的评价", text(mine.getChildAt(0), R.id.adapter_project_evaluation_details_item_title));
        // Once the user's own evaluation exists, the evaluate button is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.activity_project_evaluation_list_details_button).getVisibility());
    }

    /** A builder of another trade than "6" may be evaluated once the project's acceptance has passed. */
    @Test
    public void evaluatesAWaterAndPowerBuilderWhoseWorkIsFinished() throws JSONException {
        StubCalls.login();
        // A single partner on project 2712, in mall_group 1 (group 水电) with point_level 2.
        StubCalls.data("service", "V3En.ProjectPartner.Add", "global_project_id", "2712", "partner_eid", "P2712A", "name", "丁水电队",
                "type", "2", "mall_group", "1", "group_name", "水电", "point_level", "2");
        // Applies for completion acceptance and keeps the returned code, which identifies the
        // application in the check below.
        String code = StubCalls.data("service", "V3Tj.CompletedBills.Apply", "global_project_id", "2712",
                "type", "1", "content", "申请完工验收", "files", "").getString("code");
        // Checks the application by its code with content 合格. The list and details below are
        // opened only after this has been done.
        StubCalls.data("service", "V3Tj.CompletedBills.Check", "code", code, "status", "4", "content", "合格", "files", "");
        project_evaluation_list_Activity list = Robolectric.buildActivity(project_evaluation_list_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), project_evaluation_list_Activity.class)
                        .putExtra("type", "施工方").putExtra("global_id", "2712").putExtra("auth", "RW")).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_project_evaluation_list_recycler);
        // Project 2712 has only the one partner added above.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        laidOut(rows).getChildAt(0).performClick();
        project_evaluation_list_details_Activity details = Robolectric.buildActivity(project_evaluation_list_details_Activity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        View evaluate = details.findViewById(R.id.activity_project_evaluation_list_details_button);
        waitFor(() -> evaluate.getVisibility() == View.VISIBLE);
        evaluate.performClick();
        Add_project_evaluation_Activity add = Robolectric.buildActivity(Add_project_evaluation_Activity.class,
                Shadows.shadowOf(details).getNextStartedActivity()).setup().get();
        // All three bars are set to 5, so the save is not held back by a missing score.
        for (int bar : new int[]{R.id.activity_project_evaluation_add_jd_bar, R.id.activity_project_evaluation_add_zl_bar,
                R.id.activity_project_evaluation_add_fw_bar}) ((RatingBar) add.findViewById(bar)).setRating(5);
        add.findViewById(R.id.activity_project_evaluation_add_button).performClick();
        waitFor(add::isFinishing);
        // A successful save also sets RESULT_OK on the add screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
    }
}
