/*
 * Exercises each material-control step screen under Robolectric: order, plan, arrival check,
 * contract, delivery, supplier edit and mall goods confirmation, plus the details and board
 * screens that show the results. Each test seeds a material through Task.Material.Add under its
 * own code and opens a screen with the extras its caller would pass. It hands the screen a camera
 * result through photo() where proof is needed, submits, and reads the material back with held()
 * to check its status and stored fields. Empty input is refused at once with a toast. A material
 * in the wrong status is refused only after the server answers, so those toasts are awaited.
 * Status checks follow the seeded stage list, where each accepted step moves the material to 待
 * plus the next stage.
 */
package com.example.tjhd.project_details.material_control;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.project_details.material_control.dailyRecord.materialPlaceOrderActivity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.procurement.Commodity_details_Activity;
import com.example.tjhd.project_details.procurement.MallSeed;
import com.lcw.library.imagepicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The steps of the material control screens: order, supplier, statistics. */
@RunWith(RobolectricTestRunner.class)
public class MaterialStepsTest {
    /**
     * The five-stage list in JSON string form, stored as the material's stage field. Tests whose
     * screen needs a plan or contract stage pass their own list instead.
     */
    private static final String STAGES = "[\"核实\",\"下单\",\"复尺\",\"发货\",\"到验\"]";

    @Before
    public void setUp() {
        // Runs before each test, ahead of any seeding or screen construction.
        StubCalls.login();
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as alternating key and value. For example open(X, "code", "MC-O1") puts one
        // extra. An odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static JSONObject held(String code) {
        // Looks up the stored material by its code.
        return StubCalls.data("service", "Task.Material.Item", "code", code);
    }

    /**
     * Walks the tree depth first in view order and adds the text of every TextView, which includes
     * EditTexts and Buttons. It returns the list it was given, so a call can feed contains()
     * directly.
     */
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** The add-file menu's 拍照 starts the camera screen for request 1111, which hands back the photo "name". */
    private static void photo(Activity screen, String name) {
        // Recording a start for request 1111 lets receiveResult find it, because both sides use an
        // empty Intent and so match. The screen then gets onActivityResult with 1111 and the
        // fileOutPath, fileOutType and fileOutName extras.
        screen.startActivityForResult(new Intent(), 1111);
        Shadows.shadowOf(screen).receiveResult(new Intent(), Activity.RESULT_OK, new Intent()
                .putExtra("fileOutPath", "https://files.vendor.example/" + name).putExtra("fileOutType", "jpg").putExtra("fileOutName", name));
    }

    /** Opened as the details screen opens it for its 下单 button. */
    @Test
    public void ordersAMaterialWaitingForItsOrder() throws Exception {
        // 待下单 is the status this screen accepts. In STAGES the stage after 下单 is 复尺, so a
        // successful order leaves the material 待复尺.
        StubCalls.data("service", "Task.Material.Add", "code", "MC-O1", "status", "待下单", "stage", STAGES);
        materialPlaceOrderActivity order = open(materialPlaceOrderActivity.class, "title", "下单", "mtype", "标准品", "code", "MC-O1");
        order.findViewById(R.id.activity_material_place_order_button).performClick();
        // With no photo the screen refuses before any request, so the toast is checked at once.
        assertEquals("请选择图频文件", ShadowToast.getTextOfLatestToast());

        // a photo the camera screen hands back, already on the file host
        photo(order, "order.jpg");
        ((TextView) order.findViewById(R.id.activity_material_place_order_time)).setText("2024-05-06");
        ((EditText) order.findViewById(R.id.activity_material_place_order_person)).setText("张三");
        order.findViewById(R.id.activity_material_place_order_button).performClick();
        waitFor(order::isFinishing);
        JSONObject m = held("MC-O1");
        assertEquals("待复尺", m.getString("status"));
        assertEquals("张三", m.getString("order_user"));

        // The order is placed: a second one is refused and the screen stays.
        order = open(materialPlaceOrderActivity.class, "title", "下单", "mtype", "标准品", "code", "MC-O1");
        photo(order, "order.jpg");
        ((TextView) order.findViewById(R.id.activity_material_place_order_time)).setText("2024-05-07");
        order.findViewById(R.id.activity_material_place_order_button).performClick();
        waitFor(() -> "当前状态不能下单".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opened as the details screen opens it for 确认方案: the plan is kept and the material moves on. */
    @Test
    public void confirmsThePlanOfAMaterialWaitingOnIt() throws Exception {
        // MC-P1's own list puts 下单 after 方案, so a confirmed plan leaves it 待下单. MC-P2 sits at 下单
        // and must be refused.
        StubCalls.data("service", "Task.Material.Add", "code", "MC-P1", "status", "待确认方案", "stage", "[\"核实\",\"方案\",\"下单\",\"发货\"]");
        StubCalls.data("service", "Task.Material.Add", "code", "MC-P2", "status", "待下单", "stage", STAGES);
        for (String code : new String[]{"MC-P1", "MC-P2"}) {
            // Both materials are opened with identical extras, so only their stored status
            // differs.
            ConfirmPlanActivity plan = open(ConfirmPlanActivity.class, "code", code, "materialType", "1", "global_project_id", "9318");
            ((EditText) plan.findViewById(R.id.edi_plan)).setText("按图施工");
            plan.findViewById(R.id.but_plan_submit).performClick();
            // A note without a photo is refused before any request.
            assertEquals("请选择确认记录", ShadowToast.getTextOfLatestToast());
            photo(plan, "plan.jpg");
            plan.findViewById(R.id.but_plan_submit).performClick();
            // The same submission finishes for MC-P1 and gets a server refusal for MC-P2.
            if (code.equals("MC-P1")) waitFor(plan::isFinishing);
            else waitFor(() -> "当前状态不能方案".equals(ShadowToast.getTextOfLatestToast()));
        }
        JSONObject m = held("MC-P1");
        assertEquals("待下单", m.getString("status"));
        assertEquals("按图施工", m.getString("scheme_remarks"));
        // the material not waiting on its plan is left as it was
        assertEquals("待下单", held("MC-P2").getString("status"));
        // has() is false here, so the refused plan wrote no remark at all.
        assertTrue(!held("MC-P2").has("scheme_remarks"));
    }

    /** Opened as the details screen opens it for 到验: both checks passed accept the material. */
    @Test
    public void acceptsAMaterialOnArrivalOnlyWhenItIsDue() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-V1", "status", "待到验", "stage", STAGES);
        StubCalls.data("service", "Task.Material.Add", "code", "MC-V2", "status", "待发货", "stage", STAGES);
        for (String code : new String[]{"MC-V1", "MC-V2"}) {
            // type and num give the model and quantity that the two yes buttons confirm.
            VerifyActivity verify = open(VerifyActivity.class, "code", code, "type", "东鹏,800x800", "num", "20片", "global_project_id", "9319");
            verify.findViewById(R.id.ima_verify_type_yes).performClick();
            // With only the type check marked, submission is refused at once. The quantity check
            // is marked next.
            verify.findViewById(R.id.but_verify_submit).performClick();
            assertEquals("请选择验收结果", ShadowToast.getTextOfLatestToast());
            verify.findViewById(R.id.ima_verify_num_yes).performClick();
            verify.findViewById(R.id.but_verify_submit).performClick();
            if (code.equals("MC-V1")) waitFor(verify::isFinishing);
            else waitFor(() -> "当前状态不能到验".equals(ShadowToast.getTextOfLatestToast()));
        }
        // 到验 is the last stage of STAGES, so a passed arrival check leaves 已到验.
        assertEquals("已到验", held("MC-V1").getString("status"));
        assertEquals("待发货", held("MC-V2").getString("status"));
    }

    /** On the 到验 screen, images picked for a group after a photo was taken for it join the photo. */
    @Test
    public void keepsAGroupsPhotoWhenImagesArePickedForItAfterwards() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-V3", "status", "待到验", "stage", STAGES);
        VerifyActivity verify = open(VerifyActivity.class, "code", "MC-V3", "type", "东鹏,800x800", "num", "20片", "global_project_id", "9319");
        // Media-read permissions are granted before the 选择图频 menu entry starts the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        GridView grid = verify.findViewById(R.id.drag_verify_type);
        grid.performItemClick(null, 0, 0); // the 型号 add cell; its menu's 拍照 starts the camera for request 0x457, which hands back a photo
        // 0x457 is 1111 in decimal, the same request photo() uses, and it is answered the same
        // way.
        verify.startActivityForResult(new Intent(), 0x457);
        Shadows.shadowOf(verify).receiveResult(new Intent(), Activity.RESULT_OK, new Intent()
                .putExtra("fileOutPath", "https://files.vendor.example/type.jpg").putExtra("fileOutType", "jpg").putExtra("fileOutName", "type.jpg"));

        // The photo now fills position 0, so the add cell has moved to position 1.
        grid.performItemClick(null, 1, 0);
        // Runs the pending fragment transaction now, so the menu fragment is attached and
        // findFragmentByTag finds it.
        verify.getFragmentManager().executePendingTransactions(); // the menu of this tap, shown last
        ViewGroup menu = verify.getFragmentManager().findFragmentByTag("BottomMenuFragment").getView().findViewById(R.id.bottom_menu_fragment_list);
        menu.getChildAt(2).performClick(); // 选择图频, answered by the picker with one more image
        // The Intent the menu entry started builds a real picker activity.
        Intent picking = Shadows.shadowOf(verify).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, picking).setup().get();
        File box = new File(verify.getCacheDir(), "box.jpg");
        Files.write(box.toPath(), new byte[]{1});
        // The picker's own started Intent is answered with a file Uri, after which the picker sets
        // its result Intent.
        Shadows.shadowOf(picker).receiveResult(Shadows.shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(box)));
        // That result goes back to the 到验 screen against the Intent it started, as if the picker
        // had returned.
        Shadows.shadowOf(verify).receiveResult(picking, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount()); // the photo, the picked image and the add cell
    }

    /** On the 到验 screen, a photo that can't be uploaded keeps the acceptance from being sent without it. */
    @Test
    public void acceptsNoMaterialWhoseArrivalPhotoFailsToUpload() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-V4", "status", "待到验", "stage", STAGES);
        VerifyActivity verify = open(VerifyActivity.class, "code", "MC-V4", "type", "东鹏,800x800", "num", "20片", "global_project_id", "9319");
        // A one-byte file in the cache dir. Unlike photo(), the camera answer here carries a local
        // path, so the screen has a file to upload.
        File shot = new File(verify.getCacheDir(), "arrival.jpg");
        Files.write(shot.toPath(), new byte[]{1});
        ((GridView) verify.findViewById(R.id.drag_verify_type)).performItemClick(null, 0, 0); // the 型号 add cell
        verify.startActivityForResult(new Intent(), 0x457); // its menu's 拍照: the camera hands back a photo
        Shadows.shadowOf(verify).receiveResult(new Intent(), Activity.RESULT_OK, new Intent()
                .putExtra("fileOutPath", shot.getPath()).putExtra("fileOutType", "jpg").putExtra("fileOutName", "arrival.jpg"));
        verify.findViewById(R.id.ima_verify_type_yes).performClick();
        verify.findViewById(R.id.ima_verify_num_yes).performClick();
        ApiManager.getInstance(); // the app's requests still reach the server; only the file host is down
        String server = System.getProperty("tjhd.server");
        // The property is swapped only around the tap and the wait, and finally puts the old value
        // back so later tests see it even if the wait fails.
        System.setProperty("tjhd.server", "http://127.0.0.1:1/");
        try {
            verify.findViewById(R.id.but_verify_submit).performClick();
            waitFor(() -> "文件上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("tjhd.server", server);
        }
        // The screen stays open, and the stored status is untouched because no acceptance was
        // sent.
        assertFalse(verify.isFinishing());
        assertEquals("待到验", held("MC-V4").getString("status"));
    }

    /** Opened as the details screen opens it for 确认合同: a contract of the project is picked and the material moves on. */
    @Test
    public void confirmsTheContractOfAMaterialWaitingOnIt() throws Exception {
        // Two 材料合同 and one 施工合同 for project 9320. Only the id of the 石材合同 one, HT-2, is kept for
        // the final check.
        StubCalls.data("service", "V3En.ProjectContract.Add", "global_project_id", "9320", "type", "材料合同", "contract_name", "瓷砖合同", "contract_code", "HT-1");
        String id = StubCalls.data("service", "V3En.ProjectContract.Add", "global_project_id", "9320", "type", "材料合同", "contract_name", "石材合同", "contract_code", "HT-2").getString("id");
        StubCalls.data("service", "V3En.ProjectContract.Add", "global_project_id", "9320", "type", "施工合同", "contract_name", "总包合同", "contract_code", "HT-3");
        StubCalls.data("service", "Task.Material.Add", "code", "MC-K1", "status", "待确认合同", "stage", "[\"核实\",\"合同\",\"下单\",\"发货\"]");
        ConfirmContractActivity contract = open(ConfirmContractActivity.class, "code", "MC-K1", "global_project_id", "9320");
        contract.findViewById(R.id.but_contract_submit).performClick();
        // Submitting with no contract picked is refused before any request.
        assertEquals("请选择合同", ShadowToast.getTextOfLatestToast());

        // Tapping the field opens a popup window holding the contract list.
        contract.findViewById(R.id.rela_contract).performClick();
        RecyclerView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recy_popu_contract);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // only the project's material contracts
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(1); // each row fills the list
        // The list is laid out at an exact 1000 by 1000 size after scrolling, so a holder exists
        // for position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the row copies that contract's name into the field.
        assertEquals("石材合同", ((TextView) contract.findViewById(R.id.tx_contract_content)).getText().toString());
        contract.findViewById(R.id.but_contract_submit).performClick();
        waitFor(contract::isFinishing);
        JSONObject m = held("MC-K1");
        assertEquals("待下单", m.getString("status"));
        // The stored contract_id is the id returned when HT-2 was seeded.
        assertEquals(id, m.getString("contract_id"));
    }

    /**
     * Opened as the details screen opens it for 发货: a note and a proof photo send the material on.
     * Its code is its own: the stand-in server is shared by every test class of the run.
     */
    @Test
    public void sendsAMaterialWaitingForDelivery() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-D1", "status", "待发货", "stage", STAGES);
        SendOrderActivity send = open(SendOrderActivity.class, "code", "MC-D1", "materialType", "1", "global_project_id", "9321");
        ((EditText) send.findViewById(R.id.edi_send)).setText("已装车");
        photo(send, "send.jpg");
        send.findViewById(R.id.but_send_submit).performClick();
        waitFor(send::isFinishing);
        JSONObject m = held("MC-D1");
        // The stage after 发货 in STAGES is 到验, so a sent delivery leaves 待到验.
        assertEquals("待到验", m.getString("status"));
        assertEquals("已装车", m.getString("deliver_remarks"));
        // deliver_file is stored as a JSON array in string form. Its first url equals send.jpg,
        // the value photo() passed as fileOutName.
        assertEquals("send.jpg", new org.json.JSONArray(m.getString("deliver_file")).getJSONObject(0).getString("url"));
    }

    /** Opened as the new material details open it for 下单: a note and a proof photo place the order. */
    @Test
    public void placesTheOrderOfAMaterialWaitingForIt() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-N1", "status", "待下单", "stage", STAGES);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, "code", "MC-N1", "materialType", "1", "global_project_id", "9325");
        photo(order, "po.jpg");
        order.findViewById(R.id.but_place_submit).performClick();
        // With the photo given but no note, the screen refuses and stays open.
        assertEquals("请输入下单说明", MallSeed.toast());
        ((EditText) order.findViewById(R.id.edi_place)).setText("已向厂家下单");
        order.findViewById(R.id.but_place_submit).performClick();
        waitFor(order::isFinishing);
        JSONObject m = held("MC-N1");
        // In STAGES the stage after 下单 is 复尺, hence 待复尺. The note is stored as order_remarks.
        assertEquals("待复尺", m.getString("status"));
        assertEquals("已向厂家下单", m.getString("order_remarks"));
    }

    /** An order and a delivery sent through their screens show in the details opened as the material list opens them. */
    @Test
    public void theDetailsShowTheOrderAndDeliveryOfAMaterial() {
        // The seed carries the fields the details screens render, beyond status and stage.
        StubCalls.data("service", "Task.Material.Add", "code", "MC-R1", "status", "待下单", "stage", "[\"核实\",\"下单\",\"发货\",\"到验\"]",
                "supply_mode", "乙供", "mtype", "标准品", "is_sample", "0", "name", "地板", "unit", "块", "quantity", "20", "res_ids", "",
                "created_name", "张三", "created_at", "2024-05-01 08:00:00", "created_uid", "1");
        PlaceOrderActivity order = open(PlaceOrderActivity.class, "code", "MC-R1", "materialType", "1", "global_project_id", "9327");
        photo(order, "po.jpg");
        ((EditText) order.findViewById(R.id.edi_place)).setText("地板已订货");
        order.findViewById(R.id.but_place_submit).performClick();
        waitFor(order::isFinishing);
        SendOrderActivity send = open(SendOrderActivity.class, "code", "MC-R1", "materialType", "1", "global_project_id", "9327");
        ((EditText) send.findViewById(R.id.edi_send)).setText("地板已发车");
        photo(send, "send.jpg");
        send.findViewById(R.id.but_send_submit).performClick();
        waitFor(send::isFinishing);

        // Opened with the extras the material list passes. Both records come from the two screens
        // used above.
        material_control_details_Activity details = open(material_control_details_Activity.class, "code", "MC-R1", "project_name", "记录项目",
                "address", "示例地址", "global_id", "9327", "duty", "[]", "mType", "");
        RecyclerView list = details.findViewById(R.id.activity_material_control_details_recycler);
        List<String> shown = new ArrayList<>();
        // Each poll lays the rows out again, since they arrive after loading. The 20000-pixel
        // height lets every row be created, and the list is cleared first so it holds only the
        // latest pass.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 20000);
            shown.clear();
            return texts(list, shown).contains("发货信息");
        });
        // The collected texts serve as the failure message, so a miss shows what was on screen.
        assertTrue(shown.toString(), shown.contains("下单信息") && shown.contains("地板已订货") && shown.contains("地板已发车"));

        // The new details screen reads each step's latest record as one object, with its time and who did it.
        Activity fresh = MallSeed.open(MaterialNewDetailsActivity.class, new Intent().putExtra("code", "MC-R1"));
        RecyclerView cards = fresh.findViewById(R.id.activity_material_new_details_recycler);
        waitFor(() -> {
            cards.measure(0, 0);
            cards.layout(0, 0, 1000, 20000);
            shown.clear();
            return texts(cards, shown).contains("地板已订货");
        });
        assertTrue(shown.toString(), shown.contains("地板已发车"));
        // In view order the order time follows its 下单时间： label, and it must not be empty.
        assertFalse(shown.get(shown.indexOf("下单时间：") + 1).isEmpty());
    }

    /** Opened as the new material details open it for 确认e购: goods picked in the mall are kept and the material moves on. */
    @Test
    public void confirmsTheMallGoodsOfAnEPurchaseMaterial() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-G1", "status", "待确认", "supply_mode", "唐吉e购");
        // Seeds mall goods and keeps the returned sku for the final check against sku_code.
        String sku = MallSeed.goods("4701", "吊灯", "7", "1", "260");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmEPurchaseActivity.class).putExtra("global_id", "9326")
                .putExtra("unit", "件").putExtra("isConfirm", "0").putExtra("quantity", "6").putExtra("code", "MC-G1")
                .putExtra("mtype", "标准品").putExtra("titleName", "确认e购").putExtra("kind", "灯具").putExtra("new_material", true);
        ActivityController<ConfirmEPurchaseActivity> controller = Robolectric.buildActivity(ConfirmEPurchaseActivity.class, intent).setup();
        ConfirmEPurchaseActivity confirm = controller.get();
        // Confirming before any goods are picked is refused.
        confirm.findViewById(R.id.activity_confirm_e_purchase_button).performClick();
        assertEquals("请选择商品", MallSeed.toast());

        confirm.findViewById(R.id.activity_confirm_e_purchase_specify).performClick();
        // The specify button starts the mall list, naming it by the kind extra 灯具.
        Intent list = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals("灯具", list.getStringExtra("name"));
        // the goods opened from the mall's list, taken with 确定
        Activity goods = MallSeed.open(Commodity_details_Activity.class, new Intent().putExtra("id", "4701").putExtra("sku_id", sku)
                .putExtra("tag", list.getStringExtra("tag")).putExtra("global_id", "9326").putExtra("code", "MC-G1"));
        waitFor(() -> "吊灯".equals(((TextView) goods.findViewById(R.id.activity_commodity_details_info_name)).getText().toString()));
        goods.findViewById(R.id.activity_commodity_details_button_addCommodity).performClick();
        // The goods screen's 确定 starts an Intent. newIntent delivers it to the confirm screen as a
        // new Intent, and the screen then shows the quantity 6 from its own extras as "x 6".
        controller.newIntent(Shadows.shadowOf(goods).getNextStartedActivity());
        assertEquals("x 6", ((TextView) confirm.findViewById(R.id.activity_confirm_e_purchase_number)).getText().toString());
        confirm.findViewById(R.id.activity_confirm_e_purchase_button).performClick();
        waitFor(confirm::isFinishing);
        JSONObject m = held("MC-G1");
        assertEquals("待下单", m.getString("status"));
        // The confirmed material moves to 待下单 and keeps the picked sku as sku_code.
        assertEquals(sku, m.getString("sku_code"));
    }

    /** Opened as the material details open it for 编辑供应商信息. */
    @Test
    public void editsTheSupplierOfAMaterial() throws Exception {
        StubCalls.data("service", "Task.Material.Add", "code", "MC-E1", "status", "待发货", "supplier_nickname", "旧厂");
        // The name field is prefilled from the supplier_nickname extra, which the assertion below
        // checks before overwriting it.
        EditSupplierActivity edit = open(EditSupplierActivity.class, "code", "MC-E1", "supplier_nickname", "旧厂",
                "supplier_phone", "", "global_project_id", "9316");
        assertEquals("旧厂", ((EditText) edit.findViewById(R.id.edi_edit_supplier_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edi_edit_supplier_name)).setText("新材厂");
        ((EditText) edit.findViewById(R.id.edi_edit_supplier_phone)).setText("13900000002");
        edit.findViewById(R.id.but_edit_supplier_submit).performClick();
        waitFor(edit::isFinishing);
        JSONObject m = held("MC-E1");
        assertEquals("新材厂", m.getString("supplier_nickname"));
        assertEquals("13900000002", m.getString("supplier_phone"));
    }

    /** Opened as the project's 材料看板 module opens it: the sample tab, then the statistics tab. */
    @Test
    public void listsTheProjectsMaterialsAndCountsThemByStatus() {
        // All three belong to project 9317. Two of them, 待送样 and 待认样, are at a sample step.
        StubCalls.data("service", "Task.Material.Add", "code", "MC-C1", "global_project_id", "9317", "name", "瓷砖", "status", "待下单");
        StubCalls.data("service", "Task.Material.Add", "code", "MC-C2", "global_project_id", "9317", "name", "石材", "status", "待送样");
        StubCalls.data("service", "Task.Material.Add", "code", "MC-C3", "global_project_id", "9317", "name", "涂料", "status", "待认样");
        material_control_Activity board = open(material_control_Activity.class, "global_id", "9317", "project_name", "看板项目",
                "address", "示例地址", "duty", "[]", "titleName", "材料看板");
        RecyclerView list = board.findViewById(R.id.fragment_material_control_recycler);
        // The first tab lists only the two sample materials.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); // the samples to send or check

        ((ViewPager) board.findViewById(R.id.activity_material_control_viewpager)).setCurrentItem(1);
        waitFor(() -> board.findViewById(R.id.fragment_material_control_statistical_recyclerView) != null
                && ((RecyclerView) board.findViewById(R.id.fragment_material_control_statistical_recyclerView)).getAdapter().getItemCount() == 10);
        RecyclerView cells = board.findViewById(R.id.fragment_material_control_statistical_recyclerView);
        cells.measure(0, 0);
        cells.layout(0, 0, 1000, 4000);
        List<String> shown = texts(cells, new ArrayList<>());
        // Each cell reads a label, three spaces, then a count. 全部 counts all three materials, and
        // the other two labels count one each.
        assertTrue(shown.toString(), shown.contains("全部   3") && shown.contains("待送样   1") && shown.contains("待下单   1"));
    }
}
