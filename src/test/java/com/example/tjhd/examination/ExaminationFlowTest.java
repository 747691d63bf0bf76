/*
 * These tests drive the assessment flow through Robolectric. seed logs in and, under a form id new
 * to each test, adds one article and two questions. openExam starts at the title page and builds
 * each next activity from the intent the previous one started: study page, then exam. choose,
 * submit and answer click options, confirm the submit dialog and open the result screen. The tests
 * check the grade, a points task's status and the marks-review result. form and content are set in
 * seed, so openExam only works after it has run.
 */
package com.example.tjhd.examination;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.fragment.mine.school.MyIntegralActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The assessment task: title page, study page, the exam and its graded result. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationFlowTest {
    /**
     * Built from nanoTime in seed, so the two questions seeded below belong to this test's form
     * alone. That is why the exam counts "1/2" and "2/2".
     */
    private String form;
    private String content;

    @Before
    public void seed() {
        StubCalls.login();
        form = "form" + System.nanoTime();
        // The id returned by AddContent goes to the title page as content_id. openExam waits for
        // this article's text on the study page.
        content = StubCalls.data("service", "App.Content.AddContent", "title", "平台规则",
                "content", "<p>施工须按规范进行</p>").optString("id");
        // filter_value order fixes the positions that choose() clicks: 0 直接开工, 1 交底, 2 停工, so only
        // position 1 is right.
        StubCalls.data("service", "App.QuestionBank.AddItem", "form_id", form, "layout_type", "单选题",
                "name", "施工前应当？", "filter_value", "[\"直接开工\",\"交底\",\"停工\"]", "answer", "[\"交底\"]");
        // Multiple choice: positions 0 and 2 must both be chosen, so choosing position 0 alone is
        // graded wrong.
        StubCalls.data("service", "App.QuestionBank.AddItem", "form_id", form, "layout_type", "多选题",
                "name", "哪些属于安全措施？", "filter_value", "[\"安全帽\",\"赤脚\",\"安全带\"]",
                "answer", "[\"安全帽\",\"安全带\"]");
    }

    /** Opens the title page as the to-do tab's exam check (myintegral "1") or a points task does. */
    private ExaminationActivity openExam(String myintegral, String examId) {
        // type "1" and an empty eid are the same in every test. examId is "7" for a plain exam and
        // "2551" where it has to match the points task seeded with that task_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentTitleActivity.class)
                .putExtra("type", "1").putExtra("exam_id", examId).putExtra("form_id", form)
                .putExtra("content_id", content).putExtra("content_name", "平台规则")
                .putExtra("exam_name", "平台规则学习").putExtra("eid", "").putExtra("myintegral", myintegral);
        AssessmentTitleActivity title = Robolectric.buildActivity(AssessmentTitleActivity.class, intent).setup().get();
        // The title page shows content_name with the prefix "1.".
        assertEquals("1.平台规则", ((TextView) title.findViewById(R.id.tx_study_name)).getText().toString());
        title.findViewById(R.id.but_assess_start).performClick();

        // getNextStartedActivity removes the recorded intent, so each screen is built from the
        // start its predecessor made.
        AssessmentStudyActivity study = Robolectric.buildActivity(AssessmentStudyActivity.class,
                shadowOf(title).getNextStartedActivity()).setup().get();
        TextView text = study.findViewById(R.id.tx_study_content);
        // The article loads asynchronously; the exam button is pressed only once its text has
        // arrived.
        waitFor(() -> text.getText().toString().contains("施工须按规范进行"));
        study.findViewById(R.id.but_study_exam).performClick();
        // peek leaves the intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(study).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ExaminationActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
    }

    private static void choose(ExaminationActivity exam, int option) {
        RecyclerView options = exam.findViewById(R.id.recy_exam_select);
        // Measuring and laying out create the view holders; before that,
        // findViewHolderForAdapterPosition returns null. The height of 3000 leaves room for every
        // option.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 3000);
        // option is a zero-based adapter position in filter_value order.
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
    }

    private static String title(ExaminationActivity exam) {
        return ((TextView) exam.findViewById(R.id.tx_exam_title)).getText().toString();
    }

    /** Submits from the last question and opens the result screen the exam starts. */
    private static ExamResultActivity submit(ExaminationActivity exam) {
        // Commit raises a confirm dialog; the next line presses its positive button to actually
        // submit.
        exam.findViewById(R.id.but_exam_commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result screen starts only after grading returns, so the test waits for the intent.
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ExamResultActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
    }

    /** Chooses an option of the first question, moves on, chooses the second's and submits. */
    private static ExamResultActivity answer(ExaminationActivity exam, int first, int... second) {
        choose(exam, first);
        exam.findViewById(R.id.but_exam_next).performClick();
        // Each listed position is clicked in turn, so a multiple-choice answer can take several
        // options. An empty list leaves the second question unanswered.
        for (int option : second) choose(exam, option);
        return submit(exam);
    }

    @Test
    public void aWrongMultipleChoiceFailsThePlatformRulesExam() {
        // myintegral "1" opens it as the to-do tab's exam check.
        ExaminationActivity exam = openExam("1", "7");
        assertEquals("【单选题】 1/2", title(exam));
        // Nothing chosen yet: "next" does not move on.
        exam.findViewById(R.id.but_exam_next).performClick();
        assertEquals("【单选题】 1/2", title(exam));

        // Position 1 (交底) answers the first question correctly.
        choose(exam, 1);
        exam.findViewById(R.id.but_exam_next).performClick();
        assertEquals("【多选题】 2/2", title(exam));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.rela_exam_next).getVisibility());
        // Only 安全帽 is chosen, without 安全带, so the second question counts as wrong.
        choose(exam, 0);
        ExamResultActivity result = submit(exam);

        assertEquals("考试不通过", ((TextView) result.findViewById(R.id.tx_exam_type)).getText().toString());
        // One right (first question) and one wrong (second) give 1 and 1, and the exam fails.
        assertEquals("1", ((TextView) result.findViewById(R.id.tx_exam_sucnum)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tx_exam_failnum)).getText().toString());
        assertEquals("重新学习", ((TextView) result.findViewById(R.id.but_exam_type)).getText().toString());
    }

    @Test
    public void passingTheExamOfAPointsTaskMakesTheTaskClaimable() {
        String task = "规则考试" + System.nanoTime();
        // The task's id 2551 is also the exam_id passed to openExam. Its status starts at "3".
        StubCalls.data("service", "App.Point.Task.Add", "task_id", "2551", "task_name", task, "point", "10",
                "status", "3", "point_id", "2552");
        // Position 1 for the first question, positions 0 and 2 for the second: both are right, so
        // the exam passes.
        ExamResultActivity result = answer(openExam("2", "2551"), 1, 0, 2);
        assertEquals("考试通过", ((TextView) result.findViewById(R.id.tx_exam_type)).getText().toString());

        JSONArray tasks = StubCalls.data("service", "App.Point.GetUserTask").optJSONArray("items");
        // status stays "" if no item has this task's name, and then the assert below fails.
        String status = "";
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.optJSONObject(i).optString("task_name").equals(task)) status = tasks.optJSONObject(i).optString("status");
        }
        // Passing moved the task from status "3" to "2".
        assertEquals("2", status);
    }

    @Test
    public void reviewingAMarkShowsTheRightOptionsOfThatQuestion() throws Exception {
        // Position 0 (直接开工) is wrong for the first question; positions 0 and 2 are right for the
        // second.
        ExamResultActivity result = answer(openExam("2", "7"), 0, 0, 2);
        // First question wrong (直接开工), second right: a points task offers study or leave.
        assertEquals("考试不通过", ((TextView) result.findViewById(R.id.tx_exam_type)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.rela_exam_task).getVisibility());

        // The marks list must be laid out before its first row's holder can be reached.
        RecyclerView marks = result.findViewById(R.id.recy_exam_result);
        marks.measure(0, 0);
        marks.layout(0, 0, 1000, 1000);
        // Clicking a mark's position finishes the result screen with RESULT_OK and an examresult
        // extra.
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_exam_posi).performClick();
        Intent back = shadowOf(result).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // examresult is a JSON array with one entry per question; entry 0 is the first question.
        // Its myselect holds the chosen option marked 打叉 followed by the correct option marked 打勾.
        JSONObject first = new JSONArray(back.getStringExtra("examresult")).getJSONObject(0);
        JSONArray marked = first.getJSONArray("myselect");
        assertEquals("直接开工", marked.getJSONObject(0).getString("value"));
        assertEquals("打叉", marked.getJSONObject(0).getString("option_result"));
        assertEquals("交底", marked.getJSONObject(1).getString("value"));
        assertEquals("打勾", marked.getJSONObject(1).getString("option_result"));

        // On a points task, leaving opens MyIntegralActivity and finishes the result screen.
        result.findViewById(R.id.but_exam_back).performClick();
        assertTrue(result.isFinishing());
        assertEquals(MyIntegralActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
