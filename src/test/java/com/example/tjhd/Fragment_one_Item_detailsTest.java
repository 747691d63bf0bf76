/*
 * Drives the update-details screen from an intent carrying the extras the update list passes, and
 * checks that the praise button changes the count, the line of praiser names and the button image.
 * After each tap, waitFor runs the main looper until the server's answer shows in the count. Each
 * test uses a fresh update id from System.nanoTime, so praises left on other updates by earlier
 * tests cannot affect the counts.
 */
package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A project update's details (opened from the update list's comment button): praising it and taking it back. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_one_Item_detailsTest {
    @Before
    public void login() {
        // Runs before every test, so each screen opens after the same StubCalls login step.
        StubCalls.login();
    }

    /** Opens the details of update mid of project 7 as the update list's comment button does. */
    private static Fragment_one_Item_details open(String mid, String praises, String ispraise) {
        // mAttribute is the text "null", not an empty extra; the first test checks that the
        // attribute line still shows empty for it.
        Intent intent = new Intent().putExtra("name", "李四").putExtra("shuoming", "吊顶完成").putExtra("shijian", "10:00")
                .putExtra("mid", mid).putExtra("mAttribute", "null").putExtra("mcomments", "0")
                .putExtra("mpraise", praises).putExtra("prjid", "7").putExtra("ispraise", ispraise);
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up at once.
        return Robolectric.buildActivity(Fragment_one_Item_details.class, intent).setup().get();
    }

    @Test
    public void praiseAddsTheUserAndASecondTapTakesItBack() {
        // An empty praise count with ispraise "0" opens the update as not yet praised by anyone.
        Fragment_one_Item_details details = open("up" + System.nanoTime(), "", "0");
        TextView count = details.findViewById(R.id.fragment_one_item_details_praise);
        TextView names = details.findViewById(R.id.fragment_one_item_details_praise_tv);
        assertEquals("", ((TextView) details.findViewById(R.id.fragment_one_item_details_attribute)).getText().toString());

        details.findViewById(R.id.fragment_one_item_details_praise_but).performClick();
        // The count changes only once the praise request has been answered, so the test waits on
        // that text instead of asserting straight after the click.
        waitFor(() -> count.getText().toString().equals("1"));
        assertEquals("张三", names.getText().toString());

        // A second tap on the same button takes the praise back: the count returns to "0" and the
        // names line empties.
        details.findViewById(R.id.fragment_one_item_details_praise_but).performClick();
        waitFor(() -> count.getText().toString().equals("0"));
        assertEquals("", names.getText().toString());
    }

    @Test
    public void anUpdateAlreadyPraisedOpensPraisedAndATapTakesItBack() {
        String mid = "up" + System.nanoTime();
        // The praise is first recorded on the server, so its state matches the extras "1" and "1"
        // the screen is opened with. Taking it back then has a real praise to remove.
        StubCalls.data("service", "Enterprise.ProjectPraise.AddPraise", "prjid", "7", "upid", mid);
        Fragment_one_Item_details details = open(mid, "1", "1");
        TextView count = details.findViewById(R.id.fragment_one_item_details_praise);
        View praise = details.findViewById(R.id.fragment_one_item_details_praise_but);
        // Compares the resource id the background drawable was created from;
        // item_list_praise_img_is is the praised image and item_list_praise_img the plain one.
        assertEquals(R.drawable.item_list_praise_img_is, shadowOf(praise.getBackground()).getCreatedFromResId());

        praise.performClick();
        waitFor(() -> count.getText().toString().equals("0"));
        assertEquals(R.drawable.item_list_praise_img, shadowOf(praise.getBackground()).getCreatedFromResId());
    }
}
