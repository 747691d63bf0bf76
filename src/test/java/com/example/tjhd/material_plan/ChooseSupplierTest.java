/*
 * Covers several material-plan screens and helpers: the supplier picker, the duty_match filter of
 * the person picker, the roles the order details give the signed-in user, and the material
 * editor's save in edit mode. Each screen is built with Robolectric from the extras its caller
 * passes. Results are read back from the activity's result code and result intent or, for the
 * editor, from the static material_item_data it holds after saving. The private Jx_json method and
 * the mDatas field are reached with ReflectionHelpers, so renaming either breaks that test.
 */
package com.example.tjhd.material_plan;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.material_plan.material_details.material_details_Activity;
import com.example.tjhd.material_plan.material_details.material_details_gz;
import com.example.tjhd.material_plan.constructor.material_item_data;
import com.example.tjhd.material_plan.new_material.new_editor_material_Activity;
import com.example.tjhd.material_plan.orders_person.So_orders_choose_person_Activity;
import com.example.tjhd.material_plan.supplier.activity.Choose_supplier_Activity;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChooseSupplierTest {
    @Test
    public void listsTheProductsSuppliersAndHandsTheChosenOneBack() throws Exception {
        StubCalls.login();
        // Two suppliers are added for product 801 and one for 802. Only the two for 801 should be
        // listed, which is why the wait below expects exactly two rows.
        StubCalls.data("service", "V3Tj.Product.AddSupplier", "product_id", "801", "unit", "m", "supplier_name", "甲建材");
        StubCalls.data("service", "V3Tj.Product.AddSupplier", "product_id", "801", "unit", "m", "supplier_name", "乙建材");
        StubCalls.data("service", "V3Tj.Product.AddSupplier", "product_id", "802", "unit", "m", "supplier_name", "丙建材");
        // The supplier_name extra names 乙建材, but the test taps row 0 and expects 甲建材 back. This
        // shows that the returned supplier comes from the tapped row, not from this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Choose_supplier_Activity.class)
                .putExtra("mEid", "1").putExtra("product_id", "801").putExtra("spec", "")
                .putExtra("unit", "m").putExtra("brand_name", "无").putExtra("supplier_name", "乙建材").putExtra("ratio", "0");
        Choose_supplier_Activity activity = Robolectric.buildActivity(Choose_supplier_Activity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_choose_supplier_recycler);
        // The list fills only after the server answers, so the count is polled.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Confirming before a row is tapped is refused.
        activity.findViewById(R.id.activity_choose_supplier_button).performClick();
        // The refusal is only a toast: the activity neither finishes nor sets a result.
        assertEquals("请选择供应商", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Robolectric does not lay out the RecyclerView on its own. Measuring and laying it out
        // creates the row views, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.activity_choose_supplier_button).performClick();
        assertTrue(activity.isFinishing());
        // A chosen supplier ends the activity with result code 2, and the whole row comes back as
        // a JSON string under the name extra.
        assertEquals(2, Shadows.shadowOf(activity).getResultCode());
        JSONObject chosen = new JSONObject(Shadows.shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("甲建材", chosen.getString("supplier_name"));
    }

    @Test
    public void dutyMatchesWhenOneDutyContainsTheText() throws Exception {
        // duty_match is true when any entry of the array contains the text. 材料 matches 材料员, while
        // 监理 matches neither entry.
        JSONArray duties = new JSONArray("[\"项目经理\",\"材料员\"]");
        assertTrue(So_orders_choose_person_Activity.duty_match(duties, "材料"));
        assertFalse(So_orders_choose_person_Activity.duty_match(duties, "监理"));
        // Empty text and a null array both give false, so an empty search does not match every
        // person.
        assertFalse(So_orders_choose_person_Activity.duty_match(duties, ""));
        assertFalse(So_orders_choose_person_Activity.duty_match(null, "材料"));
    }

    @Test
    public void orderDetailsGiveTheSignedInUserTheRolesOfTheGroupsHoldingTheirId() throws Exception {
        StubCalls.login();
        // The signed-in uid is read so the order below can place that user in some of the groups.
        String uid = Utils_Sp.get_uid(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), material_details_Activity.class)
                .putExtra("eid", "1").putExtra("id", "1").putExtra("project_id", "1");
        material_details_Activity activity = Robolectric.buildActivity(material_details_Activity.class, intent).setup().get();
        // create holds only the user, receive holds only uid 999, and copy holds 999 and then the
        // user. The expected roles are therefore 发起人 and 抄送人, in that order, and receive is left
        // out.
        String order = "{\"ret\":\"200\",\"data\":{\"bill\":{\"sub_status\":\"0\",\"users\":{"
                + "\"create\":[{\"uid\":\"" + uid + "\"}],\"receive\":[{\"uid\":\"999\"}],"
                + "\"copy\":[{\"uid\":\"999\"},{\"uid\":\"" + uid + "\"}]}},"
                + "\"products\":[],\"project\":{\"name\":\"一号楼\"}}}";
        // Calls the parser directly with the order JSON and an empty second argument, bypassing
        // the network load; the rows it builds land in mDatas.
        ReflectionHelpers.callInstanceMethod(activity, "Jx_json",
                ClassParameter.from(String.class, order), ClassParameter.from(String.class, ""));
        ArrayList<material_details_gz> rows = ReflectionHelpers.getField(activity, "mDatas");
        // The roles are read from the first row only.
        assertEquals(Arrays.asList("发起人", "抄送人"), rows.get(0).getmUser_data());
    }

    /** The material editor as a plan row's edit opens it, on the record's JSON and quantity. */
    private static new_editor_material_Activity editing(int position, String json, String number) {
        // type edit and a position make the editor work on an existing plan row.
        // material_item_data is built from the record JSON, the quantity and an empty third value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_editor_material_Activity.class)
                .putExtra("type", "edit").putExtra("position", position)
                .putExtra("material_item_data", new material_item_data(json, number, ""));
        return Robolectric.buildActivity(new_editor_material_Activity.class, intent).setup().get();
    }

    @Test
    public void savingAnEditedMaterialWithoutAPriceKeepsTheQuantityAndLeavesTheAmountEmpty() throws Exception {
        // budget_price_tax is JSON null, so there is no price to multiply by the quantity of 3.
        new_editor_material_Activity activity = editing(2, "{\"name\":\"水泥\",\"brand_name\":\"海螺\",\"spec\":\"P.O42.5\","
                + "\"unit\":\"袋\",\"budget_price_tax\":null,\"image\":\"\",\"remark\":\"\"}", "3");
        activity.findViewById(R.id.activity_new_editor_material_button).performClick();
        assertTrue(activity.isFinishing());
        // A saved edit ends the editor with result code 3.
        assertEquals(3, Shadows.shadowOf(activity).getResultCode());
        // The saved row is read from a static field, so these checks rely on the click above
        // having run the save synchronously.
        assertEquals("3", new_editor_material_Activity.material_item_data.getNumber());
        assertEquals("", new_editor_material_Activity.material_item_data.getTotal_price());
    }

    @Test
    public void anEditedMaterialWithoutAUnitKeepsItsPriceImageAndRemark() throws Exception {
        // The record has no unit key; the save must still go through and copy the price, image and
        // remark into the saved JSON.
        new_editor_material_Activity activity = editing(0, "{\"name\":\"水泥\",\"brand_name\":\"海螺\",\"spec\":\"P.O42.5\","
                + "\"budget_price_tax\":\"12.5\",\"image\":\"materials/a.jpg\",\"remark\":\"加急\"}", "2");
        activity.findViewById(R.id.activity_new_editor_material_button).performClick();
        JSONObject saved = new JSONObject(new_editor_material_Activity.material_item_data.getJson());
        assertEquals("12.5", saved.getString("budget_price_tax"));
        assertEquals("materials/a.jpg", saved.getString("image"));
        assertEquals("加急", saved.getString("remark"));
        // The amount is price times quantity, 12.5 × 2 = 25, written with two decimals as 25.00.
        assertEquals("25.00", new_editor_material_Activity.material_item_data.getTotal_price());
    }

    @Test
    public void anEditedMaterialWithoutAnImageKeepsItsRemark() throws Exception {
        // The record has no image key; only the remark is checked to survive the save.
        editing(1, "{\"name\":\"水泥\",\"brand_name\":\"海螺\",\"spec\":\"P.O42.5\",\"unit\":\"袋\",\"budget_price_tax\":\"12.5\","
                + "\"remark\":\"加急\"}", "2").findViewById(R.id.activity_new_editor_material_button).performClick();
        assertEquals("加急", new JSONObject(new_editor_material_Activity.material_item_data.getJson()).getString("remark"));
    }
}
