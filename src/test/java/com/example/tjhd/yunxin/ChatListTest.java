/*
 * Drives the one-to-one chat screen against the NIM SDK on the stub server. The test switches the
 * signed-in account between two generated accounts to play both sides. The first test has the peer
 * send a message, opens the chat as me, checks the history and the refusal of a blank send, and
 * sends a padded reply. It then signs in as the peer and reads the last message. The second test
 * checks where a tapped emoji lands when the text ends with a space.
 */
package com.example.tjhd.yunxin;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.utils.EmojiUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A one-to-one chat opened from the messages tab: the history shows, a reply reaches the peer. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    /**
     * nanoTime in the account names keeps each test's accounts, and their history, apart from
     * those of other tests and runs.
     */
    private final String me = "me" + System.nanoTime(), peer = "peer" + System.nanoTime();
    private final AuthService auth = NIMClient.getService(AuthService.class);

    @After
    public void tearDown() {
        // Logs out after each test so the next test's login starts with no session.
        auth.logout();
    }

    /**
     * Reads a row's text by adapter position. The list must already be laid out, because a
     * position without a bound view holder returns null here.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHistoryAndSendsAReplyToThePeer() {
        AppTestSupport.useStubServer();
        auth.login(new LoginInfo(peer, ""));
        // The peer sends to me and then me signs in, so the chat opens with one received message.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "你好"), false);
        auth.login(new LoginInfo(me, ""));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
        intent.putExtra("accId", peer);
        intent.putExtra("name", "对方");
        intent.putExtra("sessionType", "1");
        ChatListActivity chat = Robolectric.buildActivity(ChatListActivity.class, intent).setup().get();
        RecyclerView list = laidOut(chat.findViewById(R.id.activity_chat_list_recycler));
        assertEquals("对方", ((TextView) chat.findViewById(R.id.activity_chat_list_title)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount()); // the message and its time row
        // Position 0 holds the newest message: here the received one, and after sending, the
        // reply.
        assertEquals("你好", text(list, 0, R.id.adapter_chat_list_receive_text_content));

        chat.findViewById(R.id.activity_chat_list_emoji_rl_send).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        EditText edit = chat.findViewById(R.id.activity_chat_list_edit);
        // The text is padded with spaces to check that it is trimmed both in the list and in what
        // the peer receives.
        edit.setText("  收到，明天见 ");
        chat.findViewById(R.id.activity_chat_list_emoji_rl_send).performClick();
        // Runs the UI work that the send posted, then lays the list out again so the new row has a
        // view holder.
        ShadowLooper.idleMainLooper();
        laidOut(list);
        assertEquals("", edit.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("收到，明天见", text(list, 0, R.id.adapter_chat_list_send_text_content));

        auth.login(new LoginInfo(peer, ""));
        // Signed in as the peer, the last P2P message with me is the reply: trimmed and sent from
        // me.
        IMMessage last = NIMClient.getService(MsgService.class).queryLastMessage(me, SessionTypeEnum.P2P);
        assertNotNull(last);
        assertEquals("收到，明天见", last.getContent());
        assertEquals(me, last.getFromAccount());
    }

    @Test
    public void anEmojiTappedAfterATrailingSpaceGoesToTheEndOfTheText() {
        AppTestSupport.useStubServer();
        auth.login(new LoginInfo(me, ""));
        // The emoji list fills asynchronously; waiting ensures the first emoji cell exists before
        // it is tapped.
        waitFor(() -> !EmojiUtils.emojiModelList.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
        intent.putExtra("accId", peer);
        intent.putExtra("name", "对方");
        intent.putExtra("sessionType", "1");
        ChatListActivity chat = Robolectric.buildActivity(ChatListActivity.class, intent).setup().get();
        EditText edit = chat.findViewById(R.id.activity_chat_list_edit);
        edit.setText("好的 ");
        // The cursor sits after the trailing space, at index 3. The expected text is 好的 directly
        // followed by the first emoji's tag, without that space.
        edit.setSelection(edit.length());
        laidOut(chat.findViewById(R.id.activity_chat_list_emoji_rl_recycler)).getChildAt(0).performClick();
        assertEquals("好的" + EmojiUtils.emojiModelList.get(0).getTag(), edit.getText().toString());
    }
}
