/*
 * Covers creating an enterprise from the no-enterprise screen, the scope and area choosers,
 * switching the default enterprise, supplier and contractor partners, account management, and the
 * job and supply-type pickers. Each test seeds data through the stub's service calls, drives
 * screens with clicks and hands chooser results back as activity results. It then checks the
 * stored record through StubCalls or, for the caller's enterprises, through the app's own
 * ApiService. Login runs before every test. row lays a RecyclerView out large and scrolls so the
 * asked position has a view holder, and find uses row to locate a row by its text.
 */
package com.example.tjhd.enterprise_registration;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.application.MyApplication;
import com.example.tjhd.enterprise_registration.add_person.add_person_Activity;
import com.example.tjhd.enterprise_registration.add_person.add_person_list_Activity;
import com.example.tjhd.enterprise.Xz_enterprise;
import com.example.tjhd.my_activity.activity.zx_create_enterprise_Activity;
import com.example.tjhd.project_details.procurement.MallSeed;
import com.example.tjhd.my_activity.activity.zx_create_gys_Activity;
import com.example.tjhd.my_activity.activity.zx_enterprise_details_Activity;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Creating an enterprise from the no-enterprise screen, switching between enterprises, and their partners. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRegistrationTest {
    @Before
    public void login() {
        StubCalls.login();
    }

    /** The caller's enterprises as Enterprise.User.Enterprise answers them. */
    private static JSONObject enterprise(String name) throws Exception {
        // Calls Enterprise.User.Enterprise synchronously through the app's ApiService with
        // execute(), reads its "data" array and returns the first entry with the given name, or
        // null when there is none.
        JSONArray all = new JSONObject(responseCode.getBodyString(ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_User_Enterprise("Enterprise.User.Enterprise").execute())).getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("name").equals(name)) return all.getJSONObject(i);
        }
        return null;
    }

    private static android.view.View row(RecyclerView list, int position) {
        // Measures and lays the list out 20000 pixels tall so many rows bind, scrolls to the
        // position, then lays out again so that position has a holder. If it still has none,
        // itemView throws NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        list.scrollToPosition(position);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static No_enterprise_Activity noEnterprise() {
        // No_enterprise_Activity reads all these extras; the ones the tests do not use are passed
        // as empty strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), No_enterprise_Activity.class)
                .putExtra("phone", "13800000001").putExtra("name", "张三").putExtra("pass", "")
                .putExtra("qr_code", "").putExtra("qr_value", "").putExtra("type", "").putExtra("nonce", "");
        return Robolectric.buildActivity(No_enterprise_Activity.class, intent).setup().get();
    }

    @Test
    public void joinCodeShowsAndClosesOnceAScanJoinedTheUser() {
        No_enterprise_Activity none = noEnterprise();
        none.findViewById(R.id.activity_no_enterprise_button1).performClick();
        Qr_code_is_generated_Activity code = Robolectric.buildActivity(Qr_code_is_generated_Activity.class,
                shadowOf(none).getNextStartedActivity()).setup().get();
        assertEquals("加入企业", ((TextView) code.findViewById(R.id.activity_qr_code_is_generated_title)).getText().toString());
        assertEquals("张三", ((TextView) code.findViewById(R.id.activity_qr_code_is_generated_name)).getText().toString());
        // Posting "finish" on the default EventBus makes the code screen close. The assert right
        // after shows this happens without any waiting.
        EventBus.getDefault().post(new code_my_event_callback("finish"));
        assertTrue(code.isFinishing());
    }

    @Test
    public void contractorCreatedWithItsScopeBecomesOneOfTheUsersEnterprises() throws Exception {
        No_enterprise_Activity none = noEnterprise();
        none.findViewById(R.id.activity_no_enterprise_button2).performClick();
        create_enterprise_Activity create = Robolectric.buildActivity(create_enterprise_Activity.class,
                shadowOf(none).getNextStartedActivity()).setup().get();
        assertEquals("张三", ((TextView) create.findViewById(R.id.activity_create_enterprise_cjr)).getText().toString());

        String name = "星河装饰" + System.nanoTime();
        ((EditText) create.findViewById(R.id.activity_create_enterprise_qymc)).setText(name);
        create.findViewById(R.id.activity_create_enterprise_button).performClick();
        // With only a name typed, the submit is refused until an enterprise type is picked, and
        // nothing is sent.
        assertEquals("请选择企业类型", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.activity_create_enterprise_linear_qyjs).performClick();
        // The role chooser is a PopupWindow, reached through the application's shadow; its first
        // option sets the type shown on the form.
        PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        roles.getContentView().findViewById(R.id.item_popupwindows_two_linear1).performClick();
        assertEquals("施工单位", ((TextView) create.findViewById(R.id.activity_create_enterprise_linear_qyjs_tv)).getText().toString());

        // The scope and area choosers answer with their lists, as they do on confirm.
        create.findViewById(R.id.activity_create_enterprise_zyfw).performClick();
        Intent scope = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(professional_scope_Activity.class.getName(), scope.getComponent().getClassName());
        // Scope answers with result code 1, a list of chosen names and a list of "other" texts.
        // The shown text checked at 705 is "水电,幕墙", so the "其他" entry is replaced by the other
        // text.
        shadowOf(create).receiveResult(scope, 1, new Intent()
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("水电", "其他")))
                .putStringArrayListExtra("qita", new ArrayList<>(Arrays.asList("幕墙"))));
        // The area chooser itself: the whole of a province is picked from its second column.
        String province = "省" + System.nanoTime();
        // Seeds a province under parent id "0" with one district under it, so the area chooser
        // lists a new last province whose second column has entries.
        String pid = StubCalls.data("service", "Tj.Region.Add", "name", province, "pid", "0").optString("id");
        StubCalls.data("service", "Tj.Region.Add", "name", "浦东新区", "pid", pid);
        create.findViewById(R.id.activity_create_enterprise_fwqy).performClick();
        Intent toArea = shadowOf(create).getNextStartedActivityForResult().intent;
        choose_area_Activity area = Robolectric.buildActivity(choose_area_Activity.class, toArea).setup().get();
        RecyclerView provinces = area.findViewById(R.id.activity_choose_area_recycler1);
        waitFor(() -> provinces.getAdapter().getItemCount() > 1);
        // The province just seeded is expected to be the last row of the first column.
        row(provinces, provinces.getAdapter().getItemCount() - 1).performClick();
        row(area.findViewById(R.id.activity_choose_area_recycler2), 0).performClick();
        area.findViewById(R.id.activity_choose_area_qd).performClick();
        // The chooser ends with result code 3, and its result intent is passed back to the create
        // screen as the chooser's result would be.
        assertEquals(3, shadowOf(area).getResultCode());
        shadowOf(create).receiveResult(toArea, 3, shadowOf(area).getResultIntent());
        // A whole province is shown as the province, "-全部", then the province again.
        assertEquals(province + "-全部" + province,
                ((TextView) create.findViewById(R.id.activity_create_enterprise_fwqy_tv)).getText().toString());
        assertEquals("水电,幕墙", ((TextView) create.findViewById(R.id.activity_create_enterprise_zyfw_tv)).getText().toString());

        // Clears the started activities, so the peek after the final submit sees only what that
        // submit starts.
        shadowOf(create).clearNextStartedActivities();
        // A name already held is refused and the screen stays.
        String taken = "星河装饰" + System.nanoTime();
        // The name is registered first, so submitting it meets the duplicate refusal.
        StubCalls.data("service", "Tj.Enterprise.Register", "role", "施工方", "name", taken);
        ((EditText) create.findViewById(R.id.activity_create_enterprise_qymc)).setText(taken);
        create.findViewById(R.id.activity_create_enterprise_button).performClick();
        waitFor(() -> "该企业已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.activity_create_enterprise_qymc)).setText(name);
        create.findViewById(R.id.activity_create_enterprise_button).performClick();
        // A successful submit starts MainActivity; the test waits for the started activity rather
        // than for the screen to finish.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // The stored mall_group is "2", unlike the "1" the tests seed for the 甲方 role.
        assertEquals("2", enterprise(name).getString("mall_group"));
        // label holds three entries in order: the two scope labels, then the service area typed
        // "服务区域".
        JSONArray label = new JSONArray(StubCalls.data("service", "Tj.Enterprise.Detail", "name", name).getString("label"));
        assertEquals(3, label.length());
        assertEquals("幕墙", label.getJSONObject(1).getString("label"));
        assertEquals("服务区域", label.getJSONObject(2).getString("type"));
        assertEquals(province + "-全部" + province, label.getJSONObject(2).getString("label"));
    }

    @Test
    public void switchingEnterpriseHandsTheChoiceBackAndMakesItTheDefault() throws Exception {
        String first = "甲方一" + System.nanoTime();
        String second = "甲方二" + System.nanoTime();
        // Two enterprises with the same role; only the second one's eid is kept for the result
        // check.
        StubCalls.data("service", "Tj.Enterprise.Register", "role", "甲方", "name", first, "mall_group", "1");
        String eid = StubCalls.data("service", "Tj.Enterprise.Register", "role", "甲方", "name", second,
                "mall_group", "1").getString("eid");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Xz_enterprise.class)
                .putExtra("eid", "").putExtra("type", "");
        Xz_enterprise xz = Robolectric.buildActivity(Xz_enterprise.class, intent).setup().get();
        ListView list = xz.findViewById(R.id.act_xz_enterprise_list);
        waitFor(() -> list.getAdapter().getCount() >= 2);
        // Takes the last row whose item text contains the second name. The adapter's view for it
        // is clicked directly without laying out the ListView; if no row matches, row stays -1 and
        // getView fails.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(second)) row = i;
        }
        list.getAdapter().getView(row, null, list).performClick();
        waitFor(xz::isFinishing);

        // Switching ends with code 88 and hands back the chosen eid and name. The default flag
        // moves too, stored as the strings "true" and "false".
        assertEquals(88, shadowOf(xz).getResultCode());
        assertEquals(eid, shadowOf(xz).getResultIntent().getStringExtra("target_eid"));
        assertEquals(second, shadowOf(xz).getResultIntent().getStringExtra("eName"));
        assertEquals("true", enterprise(second).getString("default"));
        assertEquals("false", enterprise(first).getString("default"));
    }

    private static Associated_enterprises_Activity suppliers() {
        // The type string selects supplier management, and "RW" is passed as the permission extra
        // the screen reads.
        Intent intent = new Intent().putExtra("type", "供应商管理").putExtra("mSgfgl_Gysgl_qx", "RW");
        return Robolectric.buildActivity(Associated_enterprises_Activity.class, intent).setup().get();
    }

    @Test
    public void eachEnterpriseListsOnlyTheSuppliersCreatedUnderIt() throws Exception {
        MyApplication.setEnterpriseId("", ""); // as on the mine tab: requests go as the current enterprise
        String[] eids = new String[2];
        // For each of two fresh enterprises, the caller switches to it and creates one supplier
        // from its supplier list.
        for (int i = 0; i < 2; i++) {
            eids[i] = StubCalls.data("service", "Tj.Enterprise.Register", "role", "甲方", "name", "总包" + i + System.nanoTime(),
                    "mall_group", "1").getString("eid");
            StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eids[i]);
            Associated_enterprises_Activity list = suppliers();
            list.findViewById(R.id.activity_associated_enterprises_linear_button).performClick();
            // The add button starts the create screen for a result, and that intent is used to
            // build it.
            Intent toCreate = shadowOf(list).getNextStartedActivityForResult().intent;
            zx_create_gys_Activity create = Robolectric.buildActivity(zx_create_gys_Activity.class, toCreate).setup().get();
            ((EditText) create.findViewById(R.id.activity_zx_create_gys_qymc)).setText("供应商" + i);
            ((EditText) create.findViewById(R.id.activity_zx_create_gys_lxr)).setText("王五");
            ((EditText) create.findViewById(R.id.activity_zx_create_gys_lxdh)).setText("1390000000" + i);
            ((EditText) create.findViewById(R.id.activity_zx_create_gys_qydz)).setText("浦东");
            ((EditText) create.findViewById(R.id.activity_zx_create_gys_zycp)).setText("瓷砖");
            ((TextView) create.findViewById(R.id.activity_zx_create_gys_gysxz)).setText("生产"); // as its popup writes it
            create.findViewById(R.id.activity_zx_create_gys_zyfw).performClick();
            // Scope answers with result code 1: one chosen name and an empty other list.
            shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 1, new Intent()
                    .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("主材"))).putStringArrayListExtra("qita", new ArrayList<>()));
            create.findViewById(R.id.activity_zx_create_gys_fwqy).performClick();
            // Area answers with result code 3: one combined "province-district" name and empty
            // city and province lists.
            shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 3, new Intent()
                    .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("上海-浦东新区")))
                    .putStringArrayListExtra("shi", new ArrayList<>()).putStringArrayListExtra("sheng", new ArrayList<>()));
            create.findViewById(R.id.activity_zx_create_gys_button).performClick();
            // After saving, the create screen finishes and starts the new supplier's details; 9
            // rows there show the detail loaded.
            waitFor(create::isFinishing);
            RecyclerView detail = Robolectric.buildActivity(zx_enterprise_details_Activity.class,
                    shadowOf(create).getNextStartedActivity()).setup().get().findViewById(R.id.activity_enterprise_details_zx_recycler);
            waitFor(() -> detail.getAdapter().getItemCount() == 9);
        }
        // The second pass switches back to each enterprise and expects exactly its own supplier.
        // The wait is for any row and the assert is for exactly 1, so a supplier leaking in from
        // the other enterprise fails the test.
        for (int i = 0; i < 2; i++) {
            StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eids[i]);
            Associated_enterprises_Activity list = suppliers();
            RecyclerView rows = list.findViewById(R.id.activity_associated_enterprises_recycler);
            waitFor(() -> rows.getAdapter().getItemCount() > 0);
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals("供应商" + i, ((TextView) row(rows, 0).findViewById(R.id.management_user_adapter_name)).getText().toString());
        }
    }

    @Test
    public void theSuppliersCompanyPhoneTakesAWholeMobileNumber() {
        Associated_enterprises_Activity list = suppliers();
        list.findViewById(R.id.activity_associated_enterprises_linear_button).performClick();
        zx_create_gys_Activity create = Robolectric.buildActivity(zx_create_gys_Activity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        EditText phone = create.findViewById(R.id.activity_zx_create_gys_gslxdh);
        // The full 11-digit mobile number must survive any input limit on the company phone field.
        phone.setText("13912345678");
        assertEquals("13912345678", phone.getText().toString());
    }

    /** The position of the row whose text view textId shows text, or -1. */
    private static int find(RecyclerView list, int textId, String text) {
        // Binds each row through row, so the list may scroll. Rows without the text view, or with
        // other text, are skipped, and -1 comes back if none matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView tv = row(list, i).findViewById(textId);
            if (tv != null && tv.getText().toString().equals(text)) return i;
        }
        return -1;
    }

    @Test
    public void accountManagementListsTheEnterpriseAndItsPartnersAndOpensTheirPeople() throws Exception {
        MyApplication.setEnterpriseId("", ""); // as on the mine tab
        String tag = String.valueOf(System.nanoTime());
        String eid = StubCalls.data("service", "Tj.Enterprise.Register", "role", "甲方", "name", "账户" + tag,
                "mall_group", "1").getString("eid");
        StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eid);
        // Adds one contractor and one supplier partner under the enterprise.
        StubCalls.data("service", "V3Tj.Contractor.Create", "eid", eid, "e_name", "施工" + tag);
        StubCalls.data("service", "V3Tj.Supplier.Create", "eid", eid, "e_name", "供应" + tag);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), management_user_Activity.class)
                .putExtra("mQyzhgl_qx", "RW").putExtra("type", "企业账户管理");
        management_user_Activity screen = Robolectric.buildActivity(management_user_Activity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_management_user_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // the enterprise and both closed groups
        // Clicking the header at position 1 expands its group, adding its one member: 3 rows
        // become 4.
        row(list, 1).findViewById(R.id.management_user_title_adapter_linear).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        // The contractor row opens add_person_list_Activity, with the partner passed as JSON in
        // the "json" extra.
        row(list, find(list, R.id.management_user_adapter_name, "施工" + tag)).findViewById(R.id.management_user_adapter_linear).performClick();
        Intent people = shadowOf(screen).getNextStartedActivity();
        assertEquals(add_person_list_Activity.class.getName(), people.getComponent().getClassName());
        assertEquals("施工" + tag, new JSONObject(people.getStringExtra("json")).getString("name"));
        // Row 0, the enterprise itself, opens add_person_Activity instead, again with JSON
        // carrying its eid.
        row(list, 0).findViewById(R.id.management_user_adapter_linear).performClick();
        Intent own = shadowOf(screen).getNextStartedActivity();
        assertEquals(add_person_Activity.class.getName(), own.getComponent().getClassName());
        assertEquals(eid, new JSONObject(own.getStringExtra("json")).getString("eid"));

        // The search icon shows the search box; typing filters the list without a submit, so the
        // test waits for the count to change.
        screen.findViewById(R.id.activity_management_user_so).performClick();
        ((EditText) screen.findViewById(R.id.activity_management_user_edit)).setText("供应" + tag);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // both group headers and the one supplier
        assertEquals(2, find(list, R.id.management_user_adapter_name, "供应" + tag));
    }

    @Test
    public void aJobIsPickedFromTheDictionaryAndAnUnknownOneComesBackAsOther() {
        String job = "岗位" + System.nanoTime();
        // Two jobs are seeded in the job dictionary. At least 3 rows are expected because the list
        // ends with an editable row for an unlisted job.
        StubCalls.data("service", "Tj.Dict.Add", "type", "岗位", "name", job);
        StubCalls.data("service", "Tj.Dict.Add", "type", "岗位", "name", job + "二");
        jobs_Activity jobs = Robolectric.buildActivity(jobs_Activity.class, new Intent().putExtra("name", "")).setup().get();
        RecyclerView list = jobs.findViewById(R.id.activity_jobs_recycler);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        android.view.View picked = row(list, find(list, R.id.adapter_jobs_tv, job + "二"));
        assertTrue(picked.findViewById(R.id.adapter_jobs_tv).isShown());
        // Tapping a row's image selects that job; confirm returns code 1 with the chosen name.
        picked.findViewById(R.id.adapter_jobs_image).performClick();
        jobs.findViewById(R.id.activity_jobs_recycler_button).performClick();
        assertEquals(1, shadowOf(jobs).getResultCode());
        assertEquals(job + "二", shadowOf(jobs).getResultIntent().getStringExtra("name"));

        // A starting name that is not in the dictionary is put into the last, editable row and
        // returned unchanged on confirm.
        jobs_Activity other = Robolectric.buildActivity(jobs_Activity.class, new Intent().putExtra("name", "驻场木工")).setup().get();
        RecyclerView rows = other.findViewById(R.id.activity_jobs_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        EditText text = row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.adapter_jobs_edittext);
        assertEquals("驻场木工", text.getText().toString());
        other.findViewById(R.id.activity_jobs_recycler_button).performClick();
        assertEquals("驻场木工", shadowOf(other).getResultIntent().getStringExtra("name"));
    }

    private static EditText field(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.adapter_fragment_fwxc_title_bt_EditText);
    }

    @Test
    public void aPersonalContractorIsCreatedAndEdited() throws Exception {
        String eid = StubCalls.data("service", "Tj.Enterprise.Register", "role", "甲方", "name", "总包施工方" + System.nanoTime(),
                "mall_group", "1").getString("eid");
        StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eid);
        // tag "xj" opens the form empty for a new partner. At 901, tag "bj" with partner_eid loads
        // the stored partner into the form.
        Intent intent = new Intent().putExtra("mType", "施工方管理").putExtra("tag", "xj").putExtra("mSgfgl_Gysgl_qx", "RW");
        zx_create_enterprise_Activity create = Robolectric.buildActivity(zx_create_enterprise_Activity.class, intent).setup().get();
        RecyclerView form = create.findViewById(R.id.activity_create_enterprise_zx_recycler);
        create.findViewById(R.id.activity_create_enterprise_zx_button).performClick();
        assertEquals("有必填项未填写", MallSeed.toast());
        // Fills the first three form rows: a name, a phone number and an 18-digit id number. After
        // that the submit is no longer refused for missing fields.
        field(form, 0).setText("孙八");
        field(form, 1).setText("13977700001");
        field(form, 2).setText("310101199001011234");
        create.findViewById(R.id.activity_create_enterprise_zx_button).performClick();
        waitFor(create::isFinishing);
        // After saving, the screen finishes and starts another whose "eid" extra is the new
        // partner's id.
        String partner = shadowOf(create).getNextStartedActivity().getStringExtra("eid");
        JSONObject held = StubCalls.data("service", "V3Tj.Proprietor.Detail", "partner_eid", partner);
        // The stored name gets a role suffix appended to the typed name, and apply_type is "2".
        assertEquals("孙八（项目经理）", held.getString("e_name"));
        assertEquals("2", held.getString("apply_type"));

        // Edited as the details screen opens it: the held values fill the form, the change is saved.
        intent = new Intent().putExtra("mType", "施工方管理").putExtra("tag", "bj").putExtra("partner_eid", partner);
        zx_create_enterprise_Activity edit = Robolectric.buildActivity(zx_create_enterprise_Activity.class, intent).setup().get();
        RecyclerView edited = edit.findViewById(R.id.activity_create_enterprise_zx_recycler);
        // Waits until the stored partner has filled the form before reading or editing its fields.
        waitFor(() -> edited.getAdapter().getItemCount() > 0);
        assertEquals("310101199001011234", field(edited, 2).getText().toString());
        field(edited, 1).setText("13977700002");
        edit.findViewById(R.id.activity_create_enterprise_zx_button).performClick();
        waitFor(edit::isFinishing);
        // A saved edit ends the screen with result code 8.
        assertEquals(8, shadowOf(edit).getResultCode());
        assertEquals("13977700002", StubCalls.data("service", "V3Tj.Proprietor.Detail", "partner_eid", partner).getString("e_phone"));
    }

    @Test
    public void supplyTypesAreChosenAndOtherNeedsItsText() {
        for (String name : new String[]{"主材", "辅材"}) StubCalls.data("service", "Tj.Dict.Add", "type", "供应类型", "name", name);
        // "主材" is passed in as already chosen, with an empty other text.
        Intent intent = new Intent().putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("主材"))).putExtra("qita", "");
        Supply_type_Activity types = Robolectric.buildActivity(Supply_type_Activity.class, intent).setup().get();
        RecyclerView list = types.findViewById(R.id.activity_supply_type_recycler);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // The last row is the "other" row with its own text field.
        int last = list.getAdapter().getItemCount() - 1;
        row(list, 1).findViewById(R.id.adapter_jobs_image).performClick();
        row(list, last).findViewById(R.id.adapter_jobs_image).performClick();
        types.findViewById(R.id.activity_supply_type_button).performClick();
        // Choosing "other" without typing its text is refused by a toast, and no result is set.
        assertEquals("请输入其他范围", ShadowToast.getTextOfLatestToast());
        ((EditText) row(list, last).findViewById(R.id.adapter_jobs_edittext)).setText("灯具");
        types.findViewById(R.id.activity_supply_type_button).performClick();
        assertEquals(1, shadowOf(types).getResultCode());
        // The names hold "其他" as an entry, while its typed text comes back separately in the
        // "qita" extra.
        assertEquals(Arrays.asList("主材", "辅材", "其他"), shadowOf(types).getResultIntent().getStringArrayListExtra("name"));
        assertEquals("灯具", shadowOf(types).getResultIntent().getStringExtra("qita"));
    }
}
