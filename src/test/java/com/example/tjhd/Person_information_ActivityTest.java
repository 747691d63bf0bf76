/*
 * Checks the menu of Person_information_Activity against entries the seeded user adds on the
 * server. Only entries with attribute ROUTE and auth ALL are shown, and the joined-teams entry
 * comes last. It then checks that the sign-out button returns to LoginActivity.
 */
package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older 我的 page: the user's menu (allowed routes, the joined teams last) and signing out. */
@RunWith(RobolectricTestRunner.class)
public class Person_information_ActivityTest {
    @Before
    public void login() {
        StubCalls.login();
    }

    @Test
    public void menuShowsTheAllowedRoutesWithTheTeamsLastAndSignOutLeaves() {
        // The nanoTime tag sets this run's entries apart from any rows already on the server.
        String tag = "#" + System.nanoTime();
        menu("106", "邀请工人" + tag, "ROUTE", "ALL");
        // 107 has auth BAN and 111 has attribute AUTH, so neither should be listed.
        menu("107", "工人管理" + tag, "ROUTE", "BAN");
        menu("109", "工种类别" + tag, "ROUTE", "ALL");
        menu("108", "我加入的工队" + tag, "ROUTE", "ALL");
        menu("110", "项目收藏" + tag, "ROUTE", "ALL");
        menu("111", "权限" + tag, "AUTH", "ALL");
        Person_information_Activity page = Robolectric.buildActivity(Person_information_Activity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.act_person_information_recycler);
        // At least 4 rows must arrive before the list is laid out.
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(0, 0);
        // Laying the list out 3000 px tall binds view holders for its rows, so each position can
        // be read.
        list.layout(0, 0, 1000, 3000);

        List<String> mine = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String name = ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.person_information_adapter_button_text)).getText().toString();
            if (name.endsWith(tag)) mine.add(name.replace(tag, ""));
        }
        // The teams entry, 108, is listed last even though it was added before 110.
        assertEquals(List.of("邀请工人", "工种类别", "项目收藏", "我加入的工队"), mine);

        page.findViewById(R.id.act_person_information_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static void menu(String id, String name, String attribute, String auth) {
        // Every entry is added with type app.
        StubCalls.data("service", "Enterprise.User.Menu.Add", "func_id", id, "name", name, "attribute", attribute,
                "auth", auth, "type", "app");
    }
}
