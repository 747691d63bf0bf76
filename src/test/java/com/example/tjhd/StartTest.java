/*
 * Exercises the app's start: the privacy consent dialog leading to login, typed logins that
 * succeed, are rejected by the server or are refused before any request, and a later start that
 * logs in from credentials saved in shared preferences. Every check inspects the next started
 * activity's intent instead of launching it. One test also checks that a statistics cursor can
 * still be read after another event is inserted.
 */
package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.example.statistics.StatisticsBase;
import com.example.statistics.StatisticsDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash and privacy consent, login, and the automatic login of a later start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The account the successful logins use; the rejected login uses another number and password.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    @Before
    public void setUp() {
        // Starts the server only on the JVM's first call; later calls find the system property
        // already set and reuse it.
        AppTestSupport.useStubServer();
    }

    private static Intent next(android.app.Activity activity) {
        // peek leaves the intent queued, so repeated calls inside waitFor and the assertion after
        // it all see the same intent.
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void firstStartAsksForConsentThenGoesToLogin() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping button2 of the consent dialog is the consent; the test then expects
        // LoginActivity to be started.
        dialog.findViewById(R.id.user_privacy_dialog_button2).performClick();
        waitFor(() -> next(init) != null);
        assertEquals(LoginActivity.class.getName(), next(init).getComponent().getClassName());
    }

    /**
     * Fills in phone and password and ticks the policy box, which the login button is expected to
     * require, before tapping it.
     */
    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.act_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.act_login_policy_check)).setChecked(true);
        // The condition holds at once, so waitFor skips its loop and only idles the main looper
        // once, letting the text and checkbox changes settle before the click.
        waitFor(() -> true);
        login.findViewById(R.id.act_login_but).performClick();
        return login;
    }

    @Test
    public void seededUserLogsInToTheMainScreen() {
        LoginActivity login = typeAndLogin(PHONE, PASSWORD);
        waitFor(() -> next(login) != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = typeAndLogin("13800000002", "wrong-pass1");
        // A rejected login is recognised by a toast appearing; then no activity may have started,
        // and the button must be clickable again for a retry.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNull(next(login));
        assertTrue(login.findViewById(R.id.act_login_but).isClickable());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutARequest() {
        LoginActivity login = typeAndLogin("", PASSWORD);
        // Again a single idle of the looper, so anything the click posted has run before checking
        // that nothing was started.
        waitFor(() -> true);
        assertNull(next(login));
    }

    @Test
    public void laterStartLogsInBySavedCredentials() {
        Context context = RuntimeEnvironment.getApplication();
        // Both preference files are written with commit(), which is synchronous, so they are on
        // disk before InitActivity reads them during setup.
        context.getSharedPreferences("tjhd", Context.MODE_PRIVATE).edit().putString("data", "1").commit();
        context.getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE).edit()
                .putString("phone", PHONE).putString("userpass", PASSWORD).commit();
        // With "data" already set in "tjhd", this start goes straight to MainActivity, which the
        // test expects to follow from the saved phone and password.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        waitFor(() -> next(init) != null);
        assertEquals(MainActivity.class.getName(), next(init).getComponent().getClassName());
    }

    @Test
    public void pendingStatisticsStayReadableWhileAnEventIsRecorded() {
        StatisticsBase.insertData("first");
        // The cursor is obtained before the second insert and only read after it; moveToFirst must
        // still find a row.
        Cursor pending = StatisticsDataHelper.getInstance(RuntimeEnvironment.getApplication()).getAllData();
        StatisticsBase.insertData("second");
        assertTrue(pending.moveToFirst());
        pending.close();
    }
}
