/*
 * Opens the stop-work reason screen with three days in the "mdatas" extra and subscribes this test
 * to the default EventBus to capture the shut_event the screen posts. A click with an empty reason
 * must show a toast and leave the screen open. A click with the reason filled in must finish the
 * screen and post the list. In that list, the day built with type 节假日 keeps its type, and the two
 * days built with an empty type carry the entered reason.
 */
package com.example.tjhd.multiple_projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.constructor.shut_event;
import com.wz.caldroid.date_bean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorShutWhyTest {
    /**
     * Collects every shut_event delivered to onShut. JUnit creates a new instance, and so a new
     * list, for each test.
     */
    private final List<shut_event> received = new ArrayList<>();

    /**
     * EventBus's default thread mode delivers on the posting thread, so the event is already in
     * received when performClick returns.
     */
    @Subscribe
    public void onShut(shut_event event) {
        received.add(event);
    }

    @Test
    public void theReasonGoesOntoTheNewlyPickedDaysOnly() {
        ArrayList<date_bean> days = new ArrayList<>();
        days.add(new date_bean("2024-05-01", "节假日", false, true));
        days.add(new date_bean("2024-05-06", "", true, true));
        days.add(new date_bean("2024-05-07", "", true, true));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), editor_shut_why_Activity.class).putExtra("mdatas", days);
        editor_shut_why_Activity screen = Robolectric.buildActivity(editor_shut_why_Activity.class, open).setup().get();
        // Registration happens after setup(), so only events posted by the button clicks are
        // captured.
        EventBus.getDefault().register(this);
        try {
            screen.findViewById(R.id.activity_editor_shut_why_but).performClick();
            assertEquals("请填写停工原因", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());

            ((EditText) screen.findViewById(R.id.activity_editor_shut_why_edittext)).setText("材料未到场");
            screen.findViewById(R.id.activity_editor_shut_why_but).performClick();
            assertTrue(screen.isFinishing());
            // The refused click must have posted nothing, so the first event received is the one
            // from the accepted click.
            List<date_bean> back = received.get(0).getMdatas();
            assertEquals("节假日", back.get(0).getType());
            assertEquals("材料未到场", back.get(1).getType());
            assertEquals("材料未到场", back.get(2).getType());
        } finally {
            // Unregistering in finally stops the default EventBus from holding this test instance
            // and delivering later events to it after a failure.
            EventBus.getDefault().unregister(this);
        }
    }
}
