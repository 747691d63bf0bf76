/*
 * Checks the search screen against a per-user history kept in SharedPreferences as a JSON array
 * string under the key "data". Each test sets uid 10001, seeds the history with ["东区","西区"], opens
 * a screen through open(), and then inspects the result Intent and the stored string after clicks.
 * The first test covers trimming the input, moving a repeated name to the front, and deleting the
 * history. The second checks that a search made after deleting the history starts a new history
 * holding only that name.
 */
package com.example.tjhd.fragment.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.tjhd.R;
import com.example.utils.Utils_Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The project tab's search box: the typed name goes back, newest first in the user's history. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSearchActivityTest {
    @Test
    public void searchReturnsTheNameAndMovesItToTheFrontOfTheHistory() {
        Context app = RuntimeEnvironment.getApplication();
        Utils_Sp.setUserInfo(app, "uid", "10001");
        // commit() writes synchronously, so the history is on disk before the activity reads it in
        // setup().
        app.getSharedPreferences("10001ProjectSearch", Context.MODE_PRIVATE).edit()
                .putString("data", "[\"东区\",\"西区\"]").commit();
        ProjectSearchActivity search = open("");
        // Because the seeded history is not empty, the history panel starts visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_project_search_linear).getVisibility());

        ((EditText) search.findViewById(R.id.activity_project_search_edit)).setText(" 西区 ");
        // The input " 西区 " is returned trimmed as "西区". Since the name is already in the history,
        // it moves to the front instead of being added twice, so ["东区","西区"] becomes ["西区","东区"].
        search.findViewById(R.id.activity_project_search_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("西区", shadowOf(search).getResultIntent().getStringExtra("content"));
        assertEquals("[\"西区\",\"东区\"]", app.getSharedPreferences("10001ProjectSearch", Context.MODE_PRIVATE)
                .getString("data", ""));

        // A new screen opened with the previous content; pressing delete here must hide the
        // history panel.
        ProjectSearchActivity again = open("西区");
        again.findViewById(R.id.activity_project_search_delete).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.activity_project_search_linear).getVisibility());
        // A further screen opened afterwards also hides the panel, which shows the deletion was
        // stored and not only reflected in the view.
        assertEquals(View.GONE, open("").findViewById(R.id.activity_project_search_linear).getVisibility());
    }

    @Test
    public void aSearchAfterDeletingTheHistoryKeepsOnlyTheNewName() {
        Context app = RuntimeEnvironment.getApplication();
        Utils_Sp.setUserInfo(app, "uid", "10001");
        app.getSharedPreferences("10001ProjectSearch", Context.MODE_PRIVATE).edit()
                .putString("data", "[\"东区\",\"西区\"]").commit();
        ProjectSearchActivity search = open("");
        // The history is deleted before any search, so the stored array must not bring back 东区 or
        // 西区.
        search.findViewById(R.id.activity_project_search_delete).performClick();
        ((EditText) search.findViewById(R.id.activity_project_search_edit)).setText("南区");
        search.findViewById(R.id.activity_project_search_button).performClick();
        assertEquals("[\"南区\"]", app.getSharedPreferences("10001ProjectSearch", Context.MODE_PRIVATE)
                .getString("data", "")); // the deleted names do not come back
    }

    /**
     * Builds and fully sets up a new ProjectSearchActivity with the encodeKey, hint and content
     * extras. Each call returns a separate instance.
     */
    private static ProjectSearchActivity open(String content) {
        Intent intent = new Intent().putExtra("encodeKey", "ProjectSearch").putExtra("hint", "请输入项目名称")
                .putExtra("content", content);
        return Robolectric.buildActivity(ProjectSearchActivity.class, intent).setup().get();
    }
}
