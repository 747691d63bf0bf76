/*
 * Opens AboutActivity against the stub server and checks the version label right after setup. It
 * then clicks the update row and waits for the update text, which must report that the installed
 * version is already the latest.
 */
package com.example.tjhd.my_activity.activity;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheVersionAndChecksForUpdates() {
        AppTestSupport.useStubServer();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        assertEquals("版本号 V5.43.0", ((TextView) about.findViewById(R.id.activity_about_version)).getText().toString());

        // The stand-in server offers version code 5430, the installed one.
        about.findViewById(R.id.activity_about_update).performClick();
        TextView update = about.findViewById(R.id.activity_about_update_tv);
        // The update check completes asynchronously, so the test waits for any text before
        // comparing it.
        waitFor(() -> update.getText().length() > 0);
        assertEquals("已是最新版本", update.getText().toString());
    }
}
