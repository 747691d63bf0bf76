/*
 * Each test registers a user with its own phone and opens MineInfoActivity for that user. The
 * rename test feeds ChangeName's result back through receiveResult while listening on EventBus for
 * MineInfoEvent. Other tests check where the phone, password, delete and sign-out rows lead. The
 * last test restarts at InitActivity to confirm that signing out sends the next start to login
 * with the phone prefilled.
 */
package com.example.tjhd.fragment.mine;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.ChangeName;
import com.example.tjhd.InitActivity;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.LogoutActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.my_activity.activity.ChangePasswordAct;
import com.example.tjhd.my_activity.activity.ChangePhoneValidationActivity;
import com.example.tjhd.my_activity.activity.ChangePhoneValidationCodeAct;
import com.example.utils.Utils_Sp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 个人信息 (opened from the mine tab's settings) of a user each test registers: renaming through
 * ChangeName, the phone and password changes, deleting, signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {
    /**
     * Static, so it counts across test instances and each test's phone differs from the ones
     * before it.
     */
    private static int next;
    /**
     * The counter's value becomes the phone's final digits: 1392400000 followed by 0, then 1, and
     * so on.
     */
    private final String phone = "1392400000" + next++;
    private MineInfoActivity info;
    /**
     * Counts the MineInfoEvent posts received while this test is registered.
     */
    private int events;

    @Before
    public void open() {
        // The user is registered before the activity is built, so it shows 张三 and this phone.
        StubCalls.register(phone, "张三");
        info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void renameShowsTheNewNameAndTellsTheMineTab() {
        assertEquals("张三", ((TextView) info.findViewById(R.id.activity_mine_info_name)).getText().toString());
        info.findViewById(R.id.activity_mine_info_name_linear).performClick();
        // The ForResult record keeps the request, so ChangeName's result can be delivered back
        // below.
        Intent toChange = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeName change = Robolectric.buildActivity(ChangeName.class, toChange).setup().get();
        EditText name = change.findViewById(R.id.act_change_name_ed);
        assertEquals("张三", name.getText().toString());

        // An empty name is refused with a toast and ChangeName stays open.
        name.setText("");
        change.findViewById(R.id.act_change_name_button).performClick();
        assertEquals("昵称太短", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        name.setText("王小五");
        change.findViewById(R.id.act_change_name_button).performClick();
        // ChangeName finishes only after the save has gone through, which happens asynchronously.
        waitFor(change::isFinishing);
        // Registering just around receiveResult means events counts only what handling the result
        // posts. Unregistering keeps this instance from receiving events in later tests.
        EventBus.getDefault().register(this);
        shadowOf(info).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        EventBus.getDefault().unregister(this);

        assertEquals("王小五", ((TextView) info.findViewById(R.id.activity_mine_info_name)).getText().toString());
        assertEquals("王小五", Utils_Sp.get_username(info));
        // Handling the result posted exactly one MineInfoEvent.
        assertEquals(1, events);
        // The server keeps it: the next login brings the new name.
        assertEquals("王小五", StubCalls.data("service", "User.Login.GetUserInfo").optString("username"));
    }

    @Test
    public void phoneAndPasswordRowsOpenTheirChanges() {
        info.findViewById(R.id.activity_mine_info_phone_linear).performClick();
        // The dialog's yes button leads to SMS validation, and its no button to validation by
        // password.
        ShadowDialog.getLatestDialog().findViewById(R.id.modify_phone_dialog_yes).performClick();
        Intent bySms = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePhoneValidationActivity.class.getName(), bySms.getComponent().getClassName());
        assertEquals(phone, bySms.getStringExtra("phone"));
        info.findViewById(R.id.activity_mine_info_phone_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.modify_phone_dialog_no).performClick();
        Intent byPassword = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePhoneValidationCodeAct.class.getName(), byPassword.getComponent().getClassName());
        assertEquals(phone, byPassword.getStringExtra("phone"));

        info.findViewById(R.id.activity_mine_info_password_linear).performClick();
        Intent toPassword = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePasswordAct.class.getName(), toPassword.getComponent().getClassName());
        assertEquals(phone, toPassword.getStringExtra("phone"));
        // The password change is opened with an empty type.
        assertEquals("", toPassword.getStringExtra("type"));
    }

    @Subscribe
    public void onEvent(MineInfoEvent e) {
        events++;
    }

    @Test
    public void deleteOpensTheNoticeAndSignOutGoesToLoginAlsoAtTheNextStart() {
        info.findViewById(R.id.activity_mine_info_logout).performClick();
        Intent toLogout = shadowOf(info).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), toLogout.getComponent().getClassName());
        assertEquals("注销账号", toLogout.getStringExtra("type"));

        // Saved credentials, so sign-out is shown to clear the stored user name.
        Utils_Sp.add_Automatic(info, phone, "abc12345"); // as the login screen keeps them
        info.findViewById(R.id.activity_mine_info_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
        // Sign-out cleared the stored user name.
        assertEquals("", Utils_Sp.get_username(info));

        // The next start (privacy notice agreed before) asks for a login, offering the phone.
        app().getSharedPreferences("tjhd", Context.MODE_PRIVATE).edit().putString("data", "1").commit();
        // With data "1" in the tjhd preferences, InitActivity goes on to login.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Spaces are stripped before comparing, so a phone shown with spaces between digit groups
        // still matches.
        assertEquals(phone, ((TextView) login.findViewById(R.id.act_login_name)).getText().toString().replace(" ", ""));
    }
}
