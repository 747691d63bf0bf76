/*
 * Drives one chat group through the app from start to finish. The first user signs in, creates a
 * group on a project and gets a duty on that project through the stub calls. A second user then
 * signs in to both the server and the chat service and joins through the join screen. That user
 * sends a message and moves from the chat to the group settings, the member list and one member's
 * page. Each screen is built from the intent the previous one started, so the screens must open in
 * this order.
 */
package com.example.tjhd.yunxin;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.utils.Utils_Json;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user joins a group through its join screen, chats in it and sees its members. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    @After
    public void tearDown() {
        // Signs out of the chat service after each test, so the sign-in made here does not carry
        // into later tests.
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void joinsAGroupSendsAMessageAndSeesTheMembers() {
        StubCalls.login(); // 张三 makes the group
        // The id answered here is the group's chat id, which both the join screen and the message
        // query below use.
        String tid = StubCalls.data("service", "User.Im.CreateTeam", "name", "三号楼项目群",
                "global_project_id", "2551").optString("id");
        // 张三 is the project manager of the group's project.
        String duty = StubCalls.data("service", "V3En.ProjectAuth.Role.Add", "name", "项目经理").optString("id");
        // Gives the first user's phone a duty on the project whose id matches the group's
        // global_project_id; this duty later fills the member page's job line.
        StubCalls.data("service", "V3En.ProjectAuth.Member.Add", "global_id", "2551", "phone", "13800000001", "duty", duty);
        // 李四 signs in (server and chat) the way the app keeps the answers
        AppTestSupport.useStubServer();
        JSONObject login = StubCalls.data("service", "User.Auth.PasswordLogin", "phone", "13800000002",
                "password", "d68e90776b7859116da6eb9f673192b2");
        // Wraps the login data in the same envelope the server answers with, so saveToken parses
        // it as it would a real login reply.
        Utils_Json.saveToken(RuntimeEnvironment.getApplication(), "{\"ret\":\"200\",\"data\":" + login + "}");
        // Logs the second user into the chat service with an accid and token shaped like the
        // server's login answer.
        YunXinLogin.login("{\"data\":{\"im\":{\"accid\":\"im10002\",\"token\":\"imtoken10002\"}}}");

        Intent join = new Intent(RuntimeEnvironment.getApplication(), AddGroup_Activity.class);
        join.putExtra("accId", tid);
        join.putExtra("name", "三号楼项目群");
        join.putExtra("icon", "");
        AddGroup_Activity add = Robolectric.buildActivity(AddGroup_Activity.class, join).setup().get();
        add.findViewById(R.id.but_addgroup).performClick();
        // A one-slot array lets the lambda below store the started intent while the variable stays
        // effectively final.
        Intent[] opened = new Intent[1];
        // Joining is asynchronous, so this polls until the join screen has started its next
        // screen.
        waitFor(() -> (opened[0] = shadowOf(add).getNextStartedActivity()) != null);
        assertEquals(ChatListActivity.class.getName(), opened[0].getComponent().getClassName());

        ChatListActivity chat = Robolectric.buildActivity(ChatListActivity.class, opened[0]).setup().get();
        assertEquals("三号楼项目群", ((TextView) chat.findViewById(R.id.activity_chat_list_title)).getText().toString());
        EditText edit = chat.findViewById(R.id.activity_chat_list_edit);
        edit.setText("大家好");
        chat.findViewById(R.id.activity_chat_list_emoji_rl_send).performClick();
        // The list is laid out again on every poll, so the adapter count picks up the sent message
        // once it arrives.
        waitFor(() -> laidOut(chat.findViewById(R.id.activity_chat_list_recycler)).getAdapter().getItemCount() > 0);
        // Confirms that the text went through the chat service as a team message, not only into
        // the screen's list.
        assertEquals("大家好", NIMClient.getService(MsgService.class).queryLastMessage(tid, SessionTypeEnum.Team).getContent());

        chat.findViewById(R.id.rela_chat_list_more).performClick();
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The title's count is 2: the creator and the user who just joined.
        assertEquals("群设置(2)", ((TextView) settings.findViewById(R.id.tx_group_setting_title)).getText().toString());
        settings.findViewById(R.id.lin_group_member_all).performClick();
        GrouppeopleListActivity people = Robolectric.buildActivity(GrouppeopleListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = laidOut(people.findViewById(R.id.recy_group_people));
        assertEquals(2, list.getAdapter().getItemCount());
        StringBuilder names = new StringBuilder();
        View zhang = null;
        // Reads names only from laid-out children; with two members, both rows fit in the laid-out
        // list.
        for (int i = 0; i < list.getChildCount(); i++) {
            CharSequence member = ((TextView) list.getChildAt(i).findViewById(R.id.adapter_group_people_name)).getText();
            names.append(member);
            if (member.toString().equals("张三")) zhang = list.getChildAt(i);
        }
        // On failure, the assertion message shows the names that were found.
        assertTrue(names.toString(), names.toString().contains("张三") && names.toString().contains("李四"));

        // A member's page shows the member's duty on the group's project as the job line.
        zhang.performClick();
        GroupMemberActivity member = Robolectric.buildActivity(GroupMemberActivity.class,
                shadowOf(people).getNextStartedActivity()).setup().get();
        TextView job = member.findViewById(R.id.tx_group_member_job);
        // The job line is filled by a later request, so the test waits until it shows the duty
        // added before the second sign-in.
        waitFor(() -> job.getText().toString().equals("项目经理"));
    }
}
