package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
        StubCalls.login();
    }

    @Test
    public void praiseAddsTheUserAndASecondTapTakesItBack() {
        // A unique mid keeps praises left on the server by earlier runs out of the count.
        String mid = "up" + System.nanoTime();
        Intent intent = new Intent().putExtra("name", "李四").putExtra("shuoming", "吊顶完成").putExtra("shijian", "10:00")
                .putExtra("mid", mid).putExtra("mAttribute", "null").putExtra("mcomments", "0")
                .putExtra("mpraise", "").putExtra("prjid", "7").putExtra("ispraise", "0");
        Fragment_one_Item_details details = Robolectric.buildActivity(Fragment_one_Item_details.class, intent).setup().get();
        TextView count = details.findViewById(R.id.fragment_one_item_details_praise);
        TextView names = details.findViewById(R.id.fragment_one_item_details_praise_tv);
        assertEquals("", ((TextView) details.findViewById(R.id.fragment_one_item_details_attribute)).getText().toString());

        details.findViewById(R.id.fragment_one_item_details_praise_but).performClick();
        // The praise goes to the server, so the count is waited for. Afterward the list shows a
        // single name.
        waitFor(() -> count.getText().toString().equals("1"));
        assertEquals("张三", names.getText().toString());

        details.findViewById(R.id.fragment_one_item_details_praise_but).performClick();
        // A second tap withdraws the praise: the count returns to 0 and the names empty out.
        waitFor(() -> count.getText().toString().equals("0"));
        assertEquals("", names.getText().toString());
    }
}
