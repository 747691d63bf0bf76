/*
 * Drives the bid screens end to end under Robolectric against the stub backend reached through
 * StubCalls, logging in before every test. Each test seeds tenders for its own enterprise id and
 * opens the list, detail, bid, decline, search or pre-registration screens. Some are opened with
 * the intents the app starts, others with intents built by hand. It then types, submits and waits
 * for the screen to finish before reading the stored answer back through the same stub service.
 * The helpers for finding a row, opening a detail and reading an answer let every test follow this
 * seed, act, wait, query path.
 */
package com.example.tjhd.bid;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An invited enterprise sees its tenders, bids on one and declines another. */
@RunWith(RobolectricTestRunner.class)
public class TendersTest {
    /**
     * The System.nanoTime suffix gives each test instance its own enterprise, so tenders seeded by
     * other tests never enter the list counts asserted below; JUnit builds a new instance for
     * every test method.
     */
    private final String eid = "e" + System.nanoTime();

    @Before
    public void setUp() {
        StubCalls.login();
    }

    /** A tender the general contractor invites this enterprise to; answers its id. */
    private String tender(String name, String isPre) {
        // Creates a tender through V3En.Bid.Create with a guide price of 100000 at 9 percent tax
        // (109000 with tax) and returns its id. optString makes this an empty string when the
        // answer carries no id. Passing isPre "1" seeds the kind the formal list and search leave
        // out; "0" seeds a formal one.
        return StubCalls.data("service", "V3En.Bid.Create", "partner_eid", eid, "is_pre", isPre, "name", name,
                "main_status", "0", "deadline", "2030-01-01 12:00:00", "guide_price", "100000", "guide_tax", "9",
                "guide_price_tax", "109000").optString("id");
    }

    private JSONObject answer(String bidId) {
        // Reads this enterprise's stored answer to one tender; the tests check its status, remark
        // and bid_price_tax. optJSONObject yields null when there is no "enterprise" object, so a
        // later getString would throw.
        return StubCalls.data("service", "V3En.Bid.GetMyBidDetail", "bid_id", bidId, "partner_eid", eid).optJSONObject("enterprise");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and its first requests are sent before the test touches it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Scans only the attached children, so a row that was never laid out is not found. Callers lay
     * the list out first, and a missing name fails the test through AssertionError.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tx_tender_project)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Clicks the row and checks that the started intent names this enterprise as constructionId.
     * It then starts the detail screen from that same intent and waits until the project title
     * shows the tender's name, which happens once the detail request has answered.
     */
    private TendersDetailsActivity details(TendersListActivity list, String name) {
        RecyclerView rows = laidOut(list.findViewById(R.id.recy_tenderslist));
        row(rows, name).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(eid, opened.getStringExtra("constructionId"));
        TendersDetailsActivity details = open(TendersDetailsActivity.class, opened);
        waitFor(() -> ((TextView) details.findViewById(R.id.tx_tenders_details_project)).getText().toString().equals(name));
        return details;
    }

    @Test
    public void bidsOnOneTenderAndDeclinesTheOther() throws Exception {
        // Two formal tenders and one pre-registration tender are seeded, but the wait below
        // expects exactly 2 rows, so the is_pre "1" tender must stay out of this list.
        String shop = tender("门店装修", "0"), office = tender("办公室改造", "0");
        tender("预报名工程", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TendersListActivity.class);
        intent.putExtra("constructionId", eid);
        TendersListActivity list = open(TendersListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recy_tenderslist);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("未投标", ((TextView) row(laidOut(rows), "门店装修").findViewById(R.id.tx_tender_status)).getText().toString());

        TendersDetailsActivity details = details(list, "门店装修");
        details.findViewById(R.id.but_tenders_details_bid).performClick();
        TendersBidActivity bid = open(TendersBidActivity.class, shadowOf(details).getNextStartedActivity());
        // With the amount still empty, submit is refused with the price prompt toast and the
        // screen stays open.
        bid.findViewById(R.id.but_bid_submit).performClick();
        assertEquals("请输入招标价", ShadowToast.getTextOfLatestToast());
        ((EditText) bid.findViewById(R.id.edi_bid_grold)).setText("95000");
        ((EditText) bid.findViewById(R.id.edi_bid_tax)).setText("9");
        bid.findViewById(R.id.but_bid_submit).performClick();
        // The bid screen finishes only after its submit answered, so waiting on isFinishing puts
        // the readback after the write.
        waitFor(bid::isFinishing);
        JSONObject mine = answer(shop);
        assertEquals("1", mine.getString("status"));
        // 95000 at 9 percent tax gives 95000 × 1.09 = 103550, which is stored as the decimal
        // string "103550.0".
        assertEquals("103550.0", mine.getString("bid_price_tax"));

        // The same list screen is reused; this second call clicks the other tender's row and
        // starts a fresh detail screen for it.
        details = details(list, "办公室改造");
        details.findViewById(R.id.but_tenders_details_no).performClick();
        TendersParticiActivity decline = open(TendersParticiActivity.class, shadowOf(details).getNextStartedActivity());
        ((EditText) decline.findViewById(R.id.edi_partici)).setText("工期冲突");
        decline.findViewById(R.id.but_partici_submit).performClick();
        waitFor(decline::isFinishing);
        // Declining stores status "2" together with the typed reason as the remark.
        assertEquals("2", answer(office).getString("status"));
        assertEquals("工期冲突", answer(office).getString("remark"));
    }

    @Test
    public void aPriceFarFromTheGuideIsVoidAndABidIsTakenOnce() throws Exception {
        String shop = tender("门店装修", "0");
        // The bid screen is opened directly with the extras the details screen would pass;
        // bid_price 100000 is the guide amount the typed price is compared with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TendersBidActivity.class);
        intent.putExtra("bid_id", shop);
        intent.putExtra("partner_eid", eid);
        for (String key : new String[]{"avg_score", "competence_key", "composite_level", "point_level", "bid_tax", "bid_price_tax"}) {
            intent.putExtra(key, ""); // as the details screen passes them for an enterprise without a rating
        }
        intent.putExtra("bid_price", "100000");
        TendersBidActivity bid = open(TendersBidActivity.class, intent);
        ((EditText) bid.findViewById(R.id.edi_bid_grold)).setText("80000");
        ((EditText) bid.findViewById(R.id.edi_bid_tax)).setText("6");
        bid.findViewById(R.id.but_bid_submit).performClick();
        waitFor(bid::isFinishing);
        // 80000 against a guide of 100000 is stored with status "6" instead of the "1" a normal
        // bid gets.
        assertEquals("6", answer(shop).getString("status"));

        // The same intent, retargeted, opens the decline screen for the tender just answered. The
        // decline is refused with a toast saying it was already bid, and the status stays "6".
        intent.setClass(RuntimeEnvironment.getApplication(), TendersParticiActivity.class);
        TendersParticiActivity decline = open(TendersParticiActivity.class, intent);
        ((EditText) decline.findViewById(R.id.edi_partici)).setText("不参与");
        decline.findViewById(R.id.but_partici_submit).performClick();
        waitFor(decline::isFinishing);
        assertEquals("已投标", ShadowToast.getTextOfLatestToast());
        assertEquals("6", answer(shop).getString("status"));
    }

    @Test
    public void searchFindsTheFormalTendersByNameAndARegistrationIsJoined() throws Exception {
        tender("门店装修", "0");
        tender("办公室改造", "0");
        String pre = tender("门店预报名", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenderSeachActivity.class);
        intent.putExtra("constructionId", eid);
        intent.putExtra("is_pre", "0");
        // The search runs with is_pre "0". Two seeded names contain the keyword, but only the
        // formal tender may be found.
        TenderSeachActivity search = open(TenderSeachActivity.class, intent);
        ((EditText) search.findViewById(R.id.edi_seach)).setText("门店");
        search.findViewById(R.id.tx_seach).performClick();
        RecyclerView found = search.findViewById(R.id.recy_tenderslists);
        // The adapter can still be null before the first search answer arrives, hence the null
        // check ahead of the count.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        row(laidOut(found), "门店装修");

        intent = new Intent(RuntimeEnvironment.getApplication(), TendersPreDetailsActivity.class);
        intent.putExtra("bid_id", pre);
        intent.putExtra("constructionId", eid);
        TendersPreDetailsActivity details = open(TendersPreDetailsActivity.class, intent);
        waitFor(() -> !((TextView) details.findViewById(R.id.tx_tenderspre_details_project)).getText().toString().isEmpty());
        // The add button opens a confirm dialog. After its negative button is clicked, the screen
        // finishes and the stored status becomes "1".
        details.findViewById(R.id.but_tenderspre_details_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(details::isFinishing);
        assertEquals("1", answer(pre).getString("status"));
    }

    @Test
    public void aLoneDecimalPointInTheAmountLeavesThePriceBlank() {
        // Runs without any waitFor: the amount and tax fields recompute the shown price on every
        // text change, synchronously.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TendersBidActivity.class);
        intent.putExtra("bid_id", tender("门店装修", "0"));
        intent.putExtra("partner_eid", eid);
        for (String key : new String[]{"avg_score", "competence_key", "composite_level", "point_level", "bid_tax", "bid_price_tax"}) {
            intent.putExtra(key, "");
        }
        intent.putExtra("bid_price", "100000");
        TendersBidActivity bid = open(TendersBidActivity.class, intent);
        TextView price = bid.findViewById(R.id.tx_bid_after);
        ((EditText) bid.findViewById(R.id.edi_bid_tax)).setText("9");
        ((EditText) bid.findViewById(R.id.edi_bid_grold)).setText("95000");
        assertEquals("￥103,550.00", price.getText().toString());
        ((EditText) bid.findViewById(R.id.edi_bid_grold)).setText(".");
        assertEquals("", price.getText().toString());
    }
}
