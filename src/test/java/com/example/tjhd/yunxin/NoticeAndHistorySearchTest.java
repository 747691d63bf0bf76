/*
 * Exercises three separate screens against the stub server and the chat service. The first is the
 * tender notice, rendered into a web view from a seeded bid and its partner. The second is the
 * chat history search over messages sent earlier in a one-to-one session. The third is the
 * documents screen, which lists a project's changes and hands one back to the calling chat as its
 * activity result. Records and chat accounts get ids built from System.nanoTime, so runs against
 * the same stub data do not see each other's records. Both search cases open the search screen
 * through searchFor.
 */
package com.example.tjhd.yunxin;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.bid.TendersBidNoticeActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * The winning notice of a tender, a word found in an earlier one-to-one chat, and a project's
 * change sent from the chat's documents.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndHistorySearchTest {

    @Test
    public void theWinnerSeesItsNotice() {
        StubCalls.login();
        // A fresh partner id keeps this bid's partner apart from any partner left by other runs.
        String eid = "e" + System.nanoTime();
        String bid = StubCalls.data("service", "V3En.Bid.Create", "partner_eid", eid, "is_pre", "0", "name", "门店装修",
                "code", "ZB-01", "main_status", "1", "evalute_time", "2030-02-01").optString("id");
        // Adds the partner with a taxed bid price; the notice quotes this price together with the
        // bid's name and code.
        StubCalls.data("service", "V3En.Bid.Partner.Add", "bid_id", bid, "partner_eid", eid, "status", "4",
                "bid_price_tax", "103550");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TendersBidNoticeActivity.class);
        intent.putExtra("bid_id", bid); // as the tender details screen passes them
        intent.putExtra("partner_eid", eid);
        TendersBidNoticeActivity notice = Robolectric.buildActivity(TendersBidNoticeActivity.class, intent).setup().get();
        // The notice is loaded with loadDataWithBaseURL, so the shadow's record of that call holds
        // the rendered HTML.
        ShadowWebView page = shadowOf((WebView) notice.findViewById(R.id.webView_tenders_notice));
        // The page is filled only after a request returns, hence the wait.
        waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        String html = page.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("门店装修（ZB-01）经评标确定为中标人，中标价（含税）103550元"));
        assertTrue(html, html.contains("2030-02-01"));
    }

    @Test
    public void findsAnEarlierMessageByAWord() {
        AppTestSupport.useStubServer();
        AuthService auth = NIMClient.getService(AuthService.class);
        String me = "me" + System.nanoTime(), peer = "peer" + System.nanoTime();
        // Signing in as the peer and sending to the other account puts both messages into the
        // session that the later user searches.
        auth.login(new LoginInfo(peer, ""));
        MsgService msg = NIMClient.getService(MsgService.class);
        msg.sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "明天验收水电"), false);
        msg.sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "好的"), false);
        // The search screen reads the history of whichever account is signed in, so the test
        // switches to the receiving account first.
        auth.login(new LoginInfo(me, ""));
        try {
            SeachHistoryIMActivity search = searchFor(peer, "验收");
            RecyclerView list = search.findViewById(R.id.recy_history_im);
            // Only the first of the two messages holds the searched word, so exactly one row is
            // expected.
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            // The list is measured and laid out by hand at 1000 by 2000 pixels, so that it has a
            // child view to read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            TextView content = list.getChildAt(0).findViewById(R.id.tx_historyim_content);
            assertEquals("明天验收水电", content.getText().toString());
        } finally {
            // Logging out in finally means a failed assertion cannot leave the chat session signed
            // in.
            auth.logout();
        }
    }

    @Test
    public void aChatWithoutHistoryTellsThatNothingWasFound() {
        AppTestSupport.useStubServer();
        AuthService auth = NIMClient.getService(AuthService.class);
        auth.login(new LoginInfo("me" + System.nanoTime(), ""));
        try {
            // A peer id made just now has never exchanged messages, so the search finds nothing.
            SeachHistoryIMActivity search = searchFor("peer" + System.nanoTime(), "验收");
            TextView nodata = search.findViewById(R.id.tx_history_im_nodata);
            waitFor(() -> nodata.getVisibility() == View.VISIBLE);
            // The empty-state text quotes the searched word back.
            assertEquals("没有找到\"验收\"相关的结果", nodata.getText().toString());
        } finally {
            auth.logout();
        }
    }

    @Test
    public void aProjectChangeIsListedAndSentBackToTheChat() throws Exception {
        StubCalls.login();
        // A unique project id means the documents list holds only the change created here.
        String project = "g" + System.nanoTime();
        // change_other is a JSON array string of after-change content; the list row shows the
        // reason.
        StubCalls.data("service", "Task.Change.CreateOrUpdate", "global_project_id", project, "reason", "墙面改色",
                "days", "2", "cost_type", "1", "change_other", "[{\"after\":{\"content\":\"改为米白\",\"files\":\"[]\",\"cost\":[]}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class);
        intent.putExtra("global_id", project); // as the group chat's documents button passes it
        // Shown (pages laid out) before resuming, so the reply finds the page as on a phone.
        DocumentActivity docs = Robolectric.buildActivity(DocumentActivity.class, intent)
                .create().start().postCreate(null).visible().resume().get();
        RecyclerView list = docs.findViewById(R.id.main_fragment_change_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the change and the bottom spacer
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Row 0 is the change itself; the spacer row follows it.
        View row = list.getChildAt(0);
        assertEquals("墙面改色", ((TextView) row.findViewById(R.id.adapter_change_negotiation_item_name)).getText().toString());
        // Sending a change hands it back through the screen's activity result rather than starting
        // another screen.
        row.findViewById(R.id.activity_change_send).performClick();
        ShadowActivity shadow = shadowOf(docs);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("变更洽商单", shadow.getResultIntent().getStringExtra("title"));
        // The params extra is a JSON string carrying the change's fields, here its reason.
        assertEquals("墙面改色", new JSONObject(shadow.getResultIntent().getStringExtra("params")).getString("reason"));
    }

    /** Opens the history search of a chat with peer, as the chat member screen does, and searches for text. */
    private static SeachHistoryIMActivity searchFor(String peer, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeachHistoryIMActivity.class);
        intent.putExtra("account", peer);
        intent.putExtra("name", "对方");
        intent.putExtra("hide_user", "");
        intent.putExtra("sessionType", "1");
        SeachHistoryIMActivity search = Robolectric.buildActivity(SeachHistoryIMActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.activity_history_im_edittext)).setText(text);
        // Pressing search only starts the query; callers then wait on the list or on the
        // empty-state view, because results arrive later.
        search.findViewById(R.id.tx_history_im_seach).performClick();
        return search;
    }
}
