/*
 * These tests open MessageSeachActivity in "project" or "text" mode, chosen by the seachtype
 * extra. They read the value it hands back as its result. Before each test the user logs in and
 * the tjhdmessagehis preferences are cleared, so history from earlier runs cannot show. Project
 * search lists each matching project once and returns its global id; text search returns the word
 * and saves it once in the history.
 */
package com.example.tjhd.fragment.message;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching messages by project or by text; the chosen project or text goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class MessageSeachActivityTest {
    @Before
    public void login() {
        StubCalls.login();
        // commit writes synchronously, so the history is empty before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("tjhdmessagehis", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void projectSearchListsTheMatchingProjectsOnce() {
        String tag = "搜" + System.nanoTime();
        // Two messages for 501 must yield one row. 503's name lacks the tag and does not match, so
        // 2 rows are expected.
        message("501", tag + "东区工程");
        message("501", tag + "东区工程");
        message("502", tag + "西区工程");
        message("503", "其他工程");
        MessageSeachActivity search = open("project");
        ((EditText) search.findViewById(R.id.edi_message_seach)).setText(tag);
        search.findViewById(R.id.tx_message_seach).performClick();
        RecyclerView list = search.findViewById(R.id.recy_message_seach);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Layout creates the holders that findViewHolderForAdapterPosition reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        // Position 1 is project 502, so rows follow the order the messages were added.
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tx_message_proname);
        assertEquals(tag + "西区工程", second.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The project id comes back as an int extra even though it was seeded as the string "502".
        assertEquals(502, result.getIntExtra("global_project_id", 0));
        assertEquals("project", result.getStringExtra("type"));
    }

    @Test
    public void textSearchReturnsTheWordsAndKeepsThemOnce() {
        MessageSeachActivity search = open("text");
        ((EditText) search.findViewById(R.id.edi_message_seach)).setText("验收");
        search.findViewById(R.id.tx_message_seach).performClick();
        // In text mode the search returns the typed word as keyword straight away.
        assertEquals("验收", shadowOf(search).getResultIntent().getStringExtra("keyword"));

        // The same word searched a second time must not be stored twice.
        MessageSeachActivity again = open("text");
        ((EditText) again.findViewById(R.id.edi_message_seach)).setText("验收");
        again.findViewById(R.id.tx_message_seach).performClick();
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("tjhdmessagehis", Context.MODE_PRIVATE)
                .getString("historytext", "");
        // History is stored as a JSON array string; after two searches of 验收 it holds the word
        // once.
        assertEquals("[\"验收\"]", saved);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rela_hository_seach).getVisibility());
    }

    private static MessageSeachActivity open(String type) {
        return Robolectric.buildActivity(MessageSeachActivity.class, new Intent().putExtra("seachtype", type)).setup().get();
    }

    private static void message(String project, String name) {
        StubCalls.data("service", "User.Message.Add", "global_project_id", project, "project_name", name, "title", "通知");
    }
}
