package com.example.tjhd_hy.project;

import static com.example.tjhd.AppTestSupport.laidOut;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd_hy.project.utils.ToastUi;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the tjhd_hy screens share: signing in, seeding records, reading screens. */
public final class TjhdHyTestSupport {
    /**
     * Only static helpers; never instantiated.
     */
    private TjhdHyTestSupport() {
    }

    /** Signs the seeded user (uid 10001) in; the app's one reused toast starts afresh. */
    public static void login() {
        StubCalls.login();
        // ToastUi keeps one static toast across tests; clearing it makes the next toast be built
        // again in this test.
        ToastUi.mToastEmail = null;
    }

    /** Stores a record through the server's generic Add service of the module; answers its id. */
    public static String add(String module, String... fields) {
        // The form is "service", module + ".Add", then the fields as name/value pairs. For example
        // add("M", "a", "1") sends service=M.Add and a=1.
        String[] form = new String[fields.length + 2];
        form[0] = "service";
        form[1] = module + ".Add";
        System.arraycopy(fields, 0, form, 2, fields.length);
        try {
            return StubCalls.data(form).getString("id");
        } catch (JSONException e) {
            // A missing id becomes an AssertionError, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The items of the server's generic list for the module that hold every given field with its
     * value (the list also keeps records lacking a field, which other tests may have left).
     */
    public static JSONArray items(String module, String... fields) {
        String[] form = new String[fields.length + 2];
        form[0] = "service";
        // Same form as add, asking the module's GetList service.
        form[1] = module + ".GetList";
        System.arraycopy(fields, 0, form, 2, fields.length);
        try {
            JSONArray all = StubCalls.data(form).getJSONArray("items"), held = new JSONArray();
            next:
            for (int i = 0; i < all.length(); i++) {
                // fields alternate name and value, so k steps by 2. A record lacking a field reads
                // as "" through optString, so it is kept only when the wanted value is "".
                for (int k = 0; k < fields.length; k += 2) {
                    // The first mismatch drops the record and goes on to the next one.
                    if (!fields[k + 1].equals(all.getJSONObject(i).optString(fields[k]))) continue next;
                }
                held.put(all.getJSONObject(i));
            }
            return held;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds an intent whose string extras come as name/value pairs. An odd count throws on the
     * last name.
     */
    public static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** The laid-out row of the list whose view "id" shows the text. */
    public static View row(RecyclerView list, int id, String shown) {
        // Lays the list out first so its children exist; only the laid-out rows are searched.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without the view are skipped rather than failing.
            if (view != null && view.getText().toString().equals(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + shown);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, plain or the app's custom one. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // No toast shown yet answers null.
        if (toast == null) return null;
        View view = toast.getView();
        // A plain toast has no custom view, so its text comes from the shadow.
        if (view == null) return ShadowToast.getTextOfLatestToast();
        TextView text = view.findViewById(R.id.textToast);
        // The app's custom toasts use one of two layouts with different text ids.
        if (text == null) text = view.findViewById(R.id.toast_tvl_textToast);
        return text.getText().toString();
    }
}
