/*
 * Checks that the project message list fragment shows seeded server messages in rows, with a date,
 * once its load finishes. The fragment is attached to a bare FragmentActivity, and the test waits
 * for its adapter to fill. It then lays out the list and reads row text. Finally it checks that
 * the no-data view is hidden.
 */
package com.example.tjhd_hy.project.fragment;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.TjhdHyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message list page of the project messages screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Test
    public void listsTheMessagesWithTheirAge() {
        // Logs in before seeding, as every test of these screens does, so the requests run with a
        // session.
        TjhdHyTestSupport.login();
        add("V3Tj.Message", "content", "明日浇筑混凝土", "send_time", "2020-01-02 08:00:00");
        add("V3Tj.Message", "content", "周例会改到周三", "send_time", "2020-01-03 09:30:00");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageActivity_two page = new MessageActivity_two();
        // commitNow attaches the fragment synchronously, so getView() on the next line already
        // returns its inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView list = page.getView().findViewById(R.id.messageactivity_two_recycler);
        // The load is asynchronous, so waitFor polls the adapter. The expected count is three, one
        // more than the two messages seeded above.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Forces a layout pass so that getChildAt returns bound rows rather than null.
        laidOut(list);
        // Row 0 holds the message sent first, so the rows here run from the oldest send time.
        assertEquals("明日浇筑混凝土", text(list.getChildAt(0), R.id.adapter_message_two_item_name));
        // Messages older than the relative labels show their date.
        assertEquals("2020-01-03", text(list.getChildAt(1), R.id.adapter_message_two_item_time));
        // Once data has arrived, the empty-state view must be GONE.
        assertEquals(View.GONE, page.getView().findViewById(R.id.messageactivity_two_nodataview).getVisibility());
    }
}
