/*
 * Screen for creating or editing a material suborder from one material record passed in the intent
 * as a JSON string. onCreate runs initView, initData and initViewOper in that order; initView must
 * come first because initData writes into the views, the adapter and the quantity field whose
 * listeners it installs. initData copies the record into materialCreateData and the form.
 * Submitting checks the quantity, then postTaskMaterialCreate picks the create or update request
 * by the title text. The response is routed to navigation on success, to the login screen on code
 * 10101, or to a message.
 */
package com.example.tjhd.project_details.material_control_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.material_control_new.adapter.MaterialNewDetailsAdapter;
import com.example.tjhd.project_details.material_control_new.data.MaterialCreateData;
import com.example.tjhd.project_details.material_control_new.data.MaterialNewDetailsData;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 新建子单
 */
public class CreateNewSuborderActivity extends BaseActivity implements BaseInterface {
    private TextView mTitleTv;
    private ImageView mFinish;
    private TextView mProjectNameTv;
    private TextView mProjectAddressTv;
    private RecyclerView mRecycler;
    private EditText mOrderQuantityEdit;
    private EditText mRemarkEdit;
    private EditText mNameEdit;
    private EditText mPhoneEdit;
    private Button mSubmitButton;

    private MaterialNewDetailsAdapter mAdapter;

    /**
     * Taken from the intent; postTaskMaterialCreate compares it exactly with "新建子单" (create) or
     * "编辑子单" (update) to choose the request.
     */
    private String title;
    /**
     * Built once in postTaskMaterial from the intent JSON. Create copies it with the edited fields
     * overwritten; update reads its unchanged fields one by one.
     */
    private MaterialCreateData materialCreateData;
    /**
     * Kept from the record so the materials list can be opened for the same project after a
     * successful submit.
     */
    private String global_project_id;
    /**
     * Holds a single entry, the material info row, added in postTaskMaterial and given to the
     * adapter as its list.
     */
    private ArrayList<MaterialNewDetailsData> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_suborder);
        initView();
        initData();
        initViewOper();

        // Pans the window instead of resizing it, so the focused input is moved into view above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initView() {
        mTitleTv = findViewById(R.id.activity_create_new_suborder_title);
        mFinish = findViewById(R.id.activity_create_new_suborder_finish);
        mProjectNameTv = findViewById(R.id.activity_create_new_suborder_project_name);
        mProjectAddressTv = findViewById(R.id.activity_create_new_suborder_project_address);
        mRecycler = findViewById(R.id.activity_create_new_suborder_recycler);
        // Vertical scrolling is turned off, so the recycler does not take vertical drags itself.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new MaterialNewDetailsAdapter(act);
        // Set up before any data exists; postTaskMaterial hands the real list to the adapter once
        // the intent JSON is read.
        mAdapter.upDataList(null, 0);
        mRecycler.setAdapter(mAdapter);
        mOrderQuantityEdit = findViewById(R.id.activity_create_new_suborder_order_quantity);
        mRemarkEdit = findViewById(R.id.activity_create_new_suborder_remark);
        mNameEdit = findViewById(R.id.activity_create_new_suborder_name);
        mPhoneEdit = findViewById(R.id.activity_create_new_suborder_phone);
        mSubmitButton = findViewById(R.id.activity_create_new_suborder_submit);

        mOrderQuantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Cuts input to two decimals. Example: "12.345" has its point at index 2, and 6 -
                // 1 - 2 = 3 > 2, so it becomes subSequence(0, 5) = "12.34". The setText call
                // re-enters this listener with "12.34", which passes. The cursor is then moved to
                // the end.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        // charSequence is reassigned, so the positive-number check below runs on
                        // the cut text, not on the typed text.
                        charSequence = charSequence.toString()
                                .subSequence(0,
                                        charSequence.toString().indexOf(".") + 3);
                        ToastUtils.show("输入请控制小数点后2位");
                        mOrderQuantityEdit.setText(charSequence);
                        mOrderQuantityEdit.setSelection(mOrderQuantityEdit.getText().length());
                    }
                }

                // Anything that does not parse to a number above zero is cleared, with a message.
                // This covers "0", "-1" and text that cannot be parsed, such as "." alone, because
                // a parse failure leaves a at 0.0. While the field has focus, text made only of
                // zeros and one point, such as "0." on the way to "0.5", is left to be finished.
                // Clearing re-enters the listener with an empty string, which this guard skips.
                if (!charSequence.toString().equals("")) {
                    Double a = 0.0;
                    try {
                        a = Double.parseDouble(charSequence.toString());
                    } catch (NumberFormatException e) {

                    }
                    //不满足条件提示
                    if (!(a > 0) && !(mOrderQuantityEdit.hasFocus()
                            && charSequence.toString().matches("0*\\.?0*"))) {
                        ToastUtils.show("请输入大于0数字");
                        mOrderQuantityEdit.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On losing focus the text is rewritten through Util.keepDecimal. Focus is already gone
        // when the text listener runs again, so zero-only text such as "0." no longer gets the
        // focus exception and is cleared.
        mOrderQuantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mOrderQuantityEdit.setText(Util.keepDecimal(mOrderQuantityEdit.getText().toString().trim()));
                }
            }
        });
    }

    @Override
    public void initData() {
        // The material_detail extra is read as a JSON object string holding the project and
        // material fields used below.
        String materialDetail = getIntent().getStringExtra("material_detail");
        title = getIntent().getStringExtra("title");
        postTaskMaterial(materialDetail);
        mTitleTv.setText(title);
    }

    private void postTaskMaterial(String materialDetail) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(materialDetail);
        } catch (JSONException e) {

        }
        // The adapter shows the whole JSON object as a type-1 row; the form fields below hold only
        // the values the user may change.
        mItems.add(new MaterialNewDetailsData(1, "新建子单_材料信息", jsonObject, ""));
        global_project_id = Utils_Json.getStrVal(jsonObject, "global_project_id");
        String project_name = Utils_Json.getStrVal(jsonObject, "project_name");
        String address = Utils_Json.getStrVal(jsonObject, "address");
        String name = Utils_Json.getStrVal(jsonObject, "name");
        String mtype = Utils_Json.getStrVal(jsonObject, "mtype");
        String drawing_label = Utils_Json.getStrVal(jsonObject, "drawing_label");
        String apply = Utils_Json.getStrVal(jsonObject, "apply");
        String brand = Utils_Json.getStrVal(jsonObject, "brand");
        String spec = Utils_Json.getStrVal(jsonObject, "spec");
        String fire_rating = Utils_Json.getStrVal(jsonObject, "fire_rating");
        String supply_mode = Utils_Json.getStrVal(jsonObject, "supply_mode");
        String is_sample = Utils_Json.getStrVal(jsonObject, "is_sample");
        String unit = Utils_Json.getStrVal(jsonObject, "unit");
        String quantity = Utils_Json.getStrVal(jsonObject, "quantity");
        String sample_refer = Utils_Json.getStrVal(jsonObject, "sample_refer");
        String remarks = Utils_Json.getStrVal(jsonObject, "remarks");
        String res_ids = Utils_Json.getStrVal(jsonObject, "res_ids");
        String supplier_nickname = Utils_Json.getStrVal(jsonObject, "supplier_nickname");
        String supplier_phone = Utils_Json.getStrVal(jsonObject, "supplier_phone");
        // The record's "code" key is stored as main_code and sent back under "code" when an edit
        // is submitted.
        String main_code = Utils_Json.getStrVal(jsonObject, "code");
        String cost_type = Utils_Json.getStrVal(jsonObject, "cost_type");
        materialCreateData = new MaterialCreateData(
                global_project_id,
                name,
                mtype,
                drawing_label,
                apply,
                brand,
                spec,
                fire_rating,
                supply_mode,
                is_sample,
                unit,
                quantity,
                sample_refer,
                res_ids,
                remarks,
                supplier_nickname,
                supplier_phone,
                main_code,
                "1",
                cost_type);
        // Project name and address are only shown; neither is part of either request.
        mProjectNameTv.setText("项目名称：" + project_name);
        mProjectAddressTv.setText("项目地址：" + address);
        mAdapter.upDataList(mItems, 0);

        // For "订制品" the quantity is made read-only and greyed. The record's quantity is still
        // shown and submitted.
        if (mtype.equals("订制品")) {
            mOrderQuantityEdit.setFocusable(false);//设置不可编辑
            mOrderQuantityEdit.setFocusableInTouchMode(false);//设置不可编辑
            mOrderQuantityEdit.setTextColor(getResources().getColor(R.color.c999999));
        }
        // The text listener runs here too. The field has no focus yet, so a stored quantity of "0"
        // is cleared with a message, and one with more than two decimals is cut to two.
        mOrderQuantityEdit.setText(quantity);
        mRemarkEdit.setText(remarks);
        mNameEdit.setText(supplier_nickname);
        mPhoneEdit.setText(supplier_phone);
    }

    @Override
    public void initViewOper() {
        // The click check repeats the listener's rule because the field can still be empty, or
        // hold zero-only text such as "0." that was left alone while it had focus.
        mSubmitButton.setOnClickListener(v -> {
            //判断提交状态
            if (getTvText(mOrderQuantityEdit).isEmpty()) {
                ToastUtils.show("请输入下单工程量");
                return;
            }
            // A value that fails to parse leaves q at 0 and is rejected by the same check as zero
            // or a negative number.
            double q = 0;
            try {
                q = Double.parseDouble(getTvText(mOrderQuantityEdit));
            } catch (NumberFormatException e) {

            }
            if (!(q > 0)) {
                ToastUtils.show("请输入大于0数字");
                return;
            }
            postTaskMaterialCreate();  //新建/编辑子单接口
        });

        // Asks before leaving because nothing typed is saved. Only the "确定" choice closes the
        // screen.
        mFinish.setOnClickListener(v -> {
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(btValue -> {
                if (btValue.equals("确定")) {
                    this.finish();
                }
            });
        });
    }


    /**
     * 新建/编辑子单接口
     */
    private void postTaskMaterialCreate() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");
        String API_NAME = "";
        HashMap<String, String> maps = new HashMap<>();
        // The quantity is passed through Util.keepDecimal, as on focus loss, so both request types
        // send the same form.
        String quantity = Util.keepDecimal(mOrderQuantityEdit.getText().toString().trim());
        // Create sends the record as a one-element JSON array under "data", with quantity, remarks
        // and supplier contact taken from the form.
        if (title.equals("新建子单")) {
            Gson gson = new Gson();
            materialCreateData.setQuantity(quantity);
            materialCreateData.setRemarks(getTvText(mRemarkEdit));
            materialCreateData.setSupplier_nickname(getTvText(mNameEdit));
            materialCreateData.setSupplier_phone(getTvText(mPhoneEdit));
            ArrayList<MaterialCreateData> su = new ArrayList<>();
            su.add(materialCreateData);
            maps.put("data", gson.toJson(su));
            API_NAME = "Task.Material.Create";
        } else if (title.equals("编辑子单")) {
            maps.put("code", materialCreateData.getMain_code());
            maps.put("name", materialCreateData.getName());
            maps.put("mtype", materialCreateData.getMtype());
            maps.put("drawing_label", materialCreateData.getDrawing_label());
            maps.put("apply", materialCreateData.getApply());
            maps.put("brand", materialCreateData.getBrand());
            maps.put("spec", materialCreateData.getSpec());
            maps.put("fire_rating", materialCreateData.getFire_rating());
            maps.put("supply_mode", materialCreateData.getSupply_mode());
            maps.put("is_sample", materialCreateData.getIs_sample());
            maps.put("unit", materialCreateData.getUnit());
            maps.put("sample_refer", materialCreateData.getSample_refer());
            maps.put("res_ids", materialCreateData.getRes_ids());
            maps.put("cost_type", materialCreateData.getCost_type());
            maps.put("quantity", quantity);
            maps.put("remarks", getTvText(mRemarkEdit));
            maps.put("supplier_nickname", getTvText(mNameEdit));
            maps.put("supplier_phone", getTvText(mPhoneEdit));
            maps.put("is_publish", "1");
            API_NAME = "Task.Material.Update";
        }

        ApiManager.getInstance().create(ApiService.class).postTask_Material_Create(API_NAME, "2", maps).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read before the dialog is closed; the result code decides which of
                // the three branches runs.
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    ToastUtils.show("操作成功");
                    // When the flag is 1, BacklogJump handles what happens next, and this screen
                    // is not finished here.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {


                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        // A static flag set by MaterialNewDetailsActivity decides the route:
                        // either open the materials list for this project, or close every screen
                        // in DetailActivityCollector. This screen is finished on both paths.
                        if (MaterialNewDetailsActivity.is_jump_materials_list) {
                            Intent intent = new Intent(act, MaterialControlListActivity.class);
                            intent.putExtra("global_id", global_project_id);
                            act.startActivity(intent);
                        } else {
                            DetailActivityCollector.finishAll();
                        }
                        finish();
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the loading dialog, with no message, so the form
                // stays filled and can be sent again.
                Util.dialog_dismiss();
            }
        });

    }
}
