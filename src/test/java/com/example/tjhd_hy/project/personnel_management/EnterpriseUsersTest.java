/*
 * Covers three ways of adding enterprise users against the stub server. The first is by hand, with
 * validation and a duplicate refusal. The second is from phone contacts served through a
 * Robolectric cursor, checking sort order, number clean-up and entries that share a name or have
 * none. The third is the new-user screen, whose back behaviour changes after a successful add.
 * Each test logs in first, and results are checked both on screen and by reading the server's
 * records back.
 */
package com.example.tjhd_hy.project.personnel_management;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.intent;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.lastToast;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.TjhdHyTestSupport;
import com.example.tjhd_hy.project.personnel_management.activity.Add_accountActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Add_addressBookActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Add_newUserActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Adding enterprise users, opened as the invite-members screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseUsersTest {
    @Before
    public void setUp() {
        // Each test runs as a logged-in user, because every screen here calls the server.
        TjhdHyTestSupport.login();
    }

    @Test
    public void addsAccountsByHandAndRefusesBadInputAndDuplicates() throws JSONException {
        // The "mFrame_id" extra of "71" is what ends up in the created users' frame_ids, as the
        // assertion further down checks.
        Add_accountActivity activity = Robolectric.buildActivity(Add_accountActivity.class,
                intent(Add_accountActivity.class, "mType", "甲方", "mFrame_id", "71")).setup().get();
        EditText name = activity.findViewById(R.id.activity_add_account_name);
        EditText phone = activity.findViewById(R.id.activity_add_account_phone);
        View add = activity.findViewById(R.id.activity_add_account_button);

        // An empty form fails on the name first. A seven-digit number then fails the phone-format
        // check, so neither click reaches the server.
        add.performClick();
        assertEquals("请输入姓名", lastToast());
        name.setText("王五");
        phone.setText("1380000");
        add.performClick();
        assertEquals("请输入正确的手机号", lastToast());

        for (String[] user : new String[][]{{"王五", "13900000071"}, {"赵六", "13900000072"}}) {
            name.setText(user[0]);
            phone.setText(user[1]);
            add.performClick();
            // A successful add clears the form, so an empty name field marks that this user's
            // request has finished before the next one is entered.
            waitFor(() -> name.getText().length() == 0);
        }
        assertEquals("添加成功", lastToast());
        // Result code 100 is set after a successful add, which lets the screen that opened this
        // one see that users were added.
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
        assertEquals("赵六", TjhdHyTestSupport.items("Enterprise.User", "phone", "13900000072").getJSONObject(0).getString("nickname"));
        // The frame id from the intent extra is stored on the user record.
        assertEquals("71", TjhdHyTestSupport.items("Enterprise.User", "phone", "13900000071").getJSONObject(0).getString("frame_ids"));

        // The same phone for the same frame again: the server refuses it and the form keeps it.
        name.setText("王五");
        phone.setText("13900000071");
        // Takes a snapshot of the toast count so the wait below catches the new refusal toast, not
        // the earlier success toast.
        int shown = ShadowToast.shownToastCount();
        add.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("该用户已添加", lastToast());
        // On refusal the form is not cleared, unlike the success case above.
        assertEquals("13900000071", phone.getText().toString());
    }

    @Test
    public void listsContactsSortedByPinyinAndAddsOne() throws JSONException {
        // Four contacts: Chinese names, a Latin name, a name that starts with a digit, and one
        // number written with spaces.
        Add_addressBookActivity activity = openAddressBook(new Object[][]{{"张三", "139 0000 0081"},
                {"8号楼门卫", "13900000082"}, {"Bob", "13900000083"}, {"安娜", "13900000084"}});
        RecyclerView list = laidOut(activity.findViewById(R.id.activity_add_address_book_recycler));
        // Chinese names sort by their first pinyin letter among the Latin ones; digits come last.
        String[] order = {"安娜", "Bob", "张三", "8号楼门卫"};
        // One child for each contact shows that none was dropped and that all four rows were laid
        // out.
        assertEquals(order.length, list.getChildCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(list.getChildAt(i), R.id.adapter_enterprise_customers_name));
        }

        // Row 2 is the contact with the spaced number.
        View row = list.getChildAt(2);
        row.findViewById(R.id.adapter_enterprise_customers_button).performClick();
        // Adding a contact swaps the row's add button for the added label once the server answers.
        waitFor(() -> row.findViewById(R.id.adapter_enterprise_customers_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.adapter_enterprise_customers_button).getVisibility());
        // The contact's spaced number is sent without its spaces.
        JSONArray held = TjhdHyTestSupport.items("Enterprise.User", "phone", "13900000081");
        // Exactly one user exists under the unspaced number. Their partner_eid comes from the
        // "partner_eid" extra passed in openAddressBook.
        assertEquals(1, held.length());
        assertEquals("82", held.getJSONObject(0).getString("partner_eid"));
        // As on the manual screen, a successful add leaves result code 100.
        assertTrue(Shadows.shadowOf(activity).getResultCode() == 100);
    }

    @Test
    public void listsContactsSharingANameOnceEachAndOneWithoutAName() {
        // Two contacts share one name, and a third has an empty name.
        Add_addressBookActivity activity = openAddressBook(
                new Object[][]{{"张三", "13900000085"}, {"张三", "13900000086"}, {"", "13900000087"}});
        RecyclerView list = laidOut(activity.findViewById(R.id.activity_add_address_book_recycler));
        // The expected order puts the nameless contact first, followed by both same-named contacts
        // in cursor order, each on its own row.
        String[] phones = {"13900000087", "13900000085", "13900000086"};
        assertEquals(phones.length, list.getChildCount());
        for (int i = 0; i < phones.length; i++) {
            // The phone label carries its prefix and two spaces before the number.
            assertEquals("电话:  " + phones[i], text(list.getChildAt(i), R.id.adapter_enterprise_customers_phone));
        }
    }

    @Test
    public void closesTheNewUserScreenOnceAUserIsAdded() {
        Add_newUserActivity activity = Robolectric.buildActivity(Add_newUserActivity.class,
                intent(Add_newUserActivity.class, "xmid", "901", "xmname", "一号工程", "type", "")).setup().get();
        // The phone option starts another activity. Its result is fed back by hand with code 100,
        // the code the add screens set on success.
        activity.findViewById(R.id.activity_add_new_user_phone).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), 100, null);
        // Back is blocked now; the close button that took the back icon's place leaves the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.activity_add_new_user_finish_guanbi).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opens the address book of partner 82 with these contacts (name, number) on the phone. */
    private static Add_addressBookActivity openAddressBook(Object[][] rows) {
        // Builds a fake contacts cursor with the display-name and number columns and registers it
        // for the Phone content URI. It grants READ_CONTACTS so the activity can query without a
        // permission prompt. The activity is opened as party "乙方" of partner 82.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(rows);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return Robolectric.buildActivity(Add_addressBookActivity.class,
                intent(Add_addressBookActivity.class, "mType", "乙方", "partner_eid", "82")).setup().get();
    }
}
