package com.example.tjhd.fragment.mine;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.ChangeName;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.LogoutActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.utils.Utils_Sp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 个人信息 (opened from the mine tab's settings): renaming through ChangeName, deleting, signing out. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {
    private MineInfoActivity info;
    private int events;

    @Before
    public void open() {
        StubCalls.login();
        Utils_Sp.setUserInfo(app(), "username", "张三");
        info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void renameShowsTheNewNameAndTellsTheMineTab() {
        assertEquals("张三", ((TextView) info.findViewById(R.id.activity_mine_info_name)).getText().toString());
        info.findViewById(R.id.activity_mine_info_name_linear).performClick();
        Intent toChange = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeName change = Robolectric.buildActivity(ChangeName.class, toChange).setup().get();
        EditText name = change.findViewById(R.id.act_change_name_ed);
        assertEquals("张三", name.getText().toString());

        name.setText("王");
        change.findViewById(R.id.act_change_name_button).performClick();
        assertEquals("昵称太短", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        name.setText("王小五");
        change.findViewById(R.id.act_change_name_button).performClick();
        waitFor(change::isFinishing);
        EventBus.getDefault().register(this);
        shadowOf(info).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        EventBus.getDefault().unregister(this);

        assertEquals("王小五", ((TextView) info.findViewById(R.id.activity_mine_info_name)).getText().toString());
        assertEquals("王小五", Utils_Sp.get_username(info));
        assertEquals(1, events);
    }

    @Subscribe
    public void onEvent(MineInfoEvent e) {
        events++;
    }

    @Test
    public void deleteOpensTheNoticeAndSignOutGoesToLogin() {
        info.findViewById(R.id.activity_mine_info_logout).performClick();
        Intent toLogout = shadowOf(info).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), toLogout.getComponent().getClassName());
        assertEquals("注销账号", toLogout.getStringExtra("type"));

        info.findViewById(R.id.activity_mine_info_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertEquals("", Utils_Sp.get_username(info));
    }
}
