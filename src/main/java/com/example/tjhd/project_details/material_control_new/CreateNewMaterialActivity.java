/*
 * Collects the fields of one material record on a form, checks them, uploads any attached sample
 * images and then sends the record to the server as a create or an update. The intent's tag picks
 * the mode: a blank create, a create prefilled from a chosen list entry, or an edit that fills
 * every field from a JSON detail. onCreate must run initView, initDragGridView, initData and
 * initViewOper in that order, because initData writes into the views and the image adapter that
 * the first two build. The supply mode, sample requirement and specialty choices share state
 * through string fields that the dialogs, toggles and submit all read. A submit runs UploadFiles,
 * then the upload listener, then postTaskMaterialCreate and its server callback, which closes this
 * screen or opens the material list.
 */
package com.example.tjhd.project_details.material_control_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.material_control_new.data.MaterialCreateData;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps every choice in a string field instead of reading it back from the views, so the dialogs,
 * the toggles and the submit step all see the same values.
 */
public class CreateNewMaterialActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;//关闭

    private TextView mTitleTv;//标题

    private TextView mProjectNameTv;//项目名称

    private TextView mProjectAddressTv;//项目地址

    private EditText mMaterialNameEdit;//材料名称

    private ImageView mTypeBzpImage;//标准品
    private ImageView mTypeDzpImage;//订制品

    private EditText mCodeEdit;//图纸编码

    private EditText mLocationEdit;//施工部位

    private EditText mBrandEdit;//品牌

    private EditText mSpecificationEdit;//规格

    private LinearLayout mFireRatingLinear;//防火等级
    private TextView mFireRatingTv;
    /**
     * Options for the fire-rating dialog; each bean's id equals its displayed text, so
     * fireRatingSingleChoiceId holds that text, and it may stay empty because submit does not
     * check it.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> fireRatingSingleChoice = new ArrayList<>();
    private String fireRatingSingleChoiceId = "";

    private LinearLayout mSupplyLinear;//供应方式
    private TextView mSupplyTv;
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> supplySingleChoice = new ArrayList<>();
    /**
     * Chosen supply mode text; submit is blocked while it is empty, and the brand-self-purchase
     * value fixes the sample answer at no.
     */
    private String supplySingleChoiceId = "";
    /**
     * Decides in initData which fields are prefilled and in postTaskMaterialCreate whether the
     * create or the update request is built.
     */
    private String mTag = "";//新建材料 / 选择材料 / 编辑材料

    private ImageView mIdentificationYesImage;//认样是
    private ImageView mIdentificationNoImage;//认样否

    private EditText mUnitEdit;//单位

    private EditText mOrderQuantityEdit;//下单工程量

    private DragGridView mDragGridView;//拖拽列表
    private TextView mDragGridViewHeadTv;//拖拽列表头部

    private EditText mRemarkEdit;//备注
    private Image_Grid_Adapter mImage_Grid_Adapter;

    private EditText mNameEdit;//供应商联系人
    private EditText mPhoneEdit;//供应商联系电话

    private Button mSubmitButton;//提交


    private LinearLayout mSpecializedLinear;//专业
    private TextView mSpecializedTv;
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> specializedSingleChoice = new ArrayList<>();
    /**
     * "0" means no specialty chosen; submit rejects "0" or empty only when supply is 乙供 or 甲指乙供,
     * and choosing any other supply mode resets it to "0".
     */
    private String specializedSingleChoiceType = "0";

    //需要提交到接口的数据
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();
    /**
     * Paths handed to the image picker as its preselection, while mFile_arr holds one file_bean
     * per attachment; camera shots, picker results and loaded samples are added to both lists, but
     * a drag reorders only mFile_arr.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private String mMaterialTypeStr = "";//材料类型
    /**
     * "" means unanswered and blocks submit, "0" means no sample, "1" means sample needed, which
     * also makes at least one image required.
     */
    private String mIdentificationStr = "";//是否认样
    /**
     * Used by the specialty request, both submit payloads and the list screen opened after saving;
     * edit mode reads it from the detail JSON instead of the intent.
     */
    private String global_id = "";//项目id
    private String project_name = "";//项目名称
    private String address = "";//项目地址

    //任务需要的数据
    private String res_ids = "";//责任单位id
    /**
     * Record code read from the edit detail; only the update request sends it, to identify which
     * material changes.
     */
    private String code = "";//编码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_material);
        initView();
        initDragGridView();
        // Must come after initDragGridView, since edit mode pushes the loaded sample images into
        // mImage_Grid_Adapter.
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_create_new_material_finish);
        mTitleTv = findViewById(R.id.activity_create_new_material_title);
        mProjectNameTv = findViewById(R.id.activity_create_new_material_project_name);
        mProjectAddressTv = findViewById(R.id.activity_create_new_material_project_address);
        mMaterialNameEdit = findViewById(R.id.activity_create_new_material_material_name);
        mTypeBzpImage = findViewById(R.id.activity_create_new_material_type_bzp);
        mTypeDzpImage = findViewById(R.id.activity_create_new_material_type_dzp);
        mCodeEdit = findViewById(R.id.activity_create_new_material_code);
        mLocationEdit = findViewById(R.id.activity_create_new_material_location);
        mBrandEdit = findViewById(R.id.activity_create_new_material_brand);
        mSpecificationEdit = findViewById(R.id.activity_create_new_material_specification);
        mFireRatingLinear = findViewById(R.id.activity_create_new_material_fire_rating_linear);
        mFireRatingTv = findViewById(R.id.activity_create_new_material_fire_rating_tv);
        mSupplyLinear = findViewById(R.id.activity_create_new_material_supply_linear);
        mSupplyTv = findViewById(R.id.activity_create_new_material_supply_tv);
        mIdentificationYesImage = findViewById(R.id.activity_create_new_material_identification_yes);
        mIdentificationNoImage = findViewById(R.id.activity_create_new_material_identification_no);
        mUnitEdit = findViewById(R.id.activity_create_new_material_unit);
        mOrderQuantityEdit = findViewById(R.id.activity_create_new_material_order_quantity);
        mDragGridView = findViewById(R.id.activity_create_new_material_gridview);
        mDragGridViewHeadTv = findViewById(R.id.activity_create_new_material_gridview_head);
        mRemarkEdit = findViewById(R.id.activity_create_new_material_remark);
        mNameEdit = findViewById(R.id.activity_create_new_material_name);
        mPhoneEdit = findViewById(R.id.activity_create_new_material_phone);
        mSubmitButton = findViewById(R.id.activity_create_new_material_submit);
        mSpecializedLinear = findViewById(R.id.activity_create_new_material_specialized_linear);
        mSpecializedTv = findViewById(R.id.activity_create_new_material_specialized_tv);

        //用量只能输入合法输入
        mOrderQuantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Truncation example: typing "1.234" gives dot index 1 and length 5, so 5 - 1 - 1
                // = 3 digits after the dot exceed 2 and the text is cut to subSequence(0, 4),
                // which is "1.23".
                if (charSequence.toString().contains(".")) { //判断是否包含 “ . ”
                    //要求 . 后只能输入两位，然后进行截取前面部分字符串

                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) { //包含需要截取

                        //截取部分字符串
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 2 + 1);
                        // The setText below fires this watcher again with the shortened text,
                        // which then passes the length test and goes on to the value test.
                        ToastUtils.show("输入请控制小数点后2位");
                        //重新赋值
                        mOrderQuantityEdit.setText(charSequence);
                        //设置光标到最后
                        mOrderQuantityEdit.setSelection(mOrderQuantityEdit.getText().length());
                    }
                }
                if (charSequence.toString().equals("")) {
                    return;
                } else {
                    // Input that fails to parse, such as "." or "-", leaves the value at 0, so it
                    // is cleared below. Zeros still being typed, such as "0" or "0.0", are kept.
                    // "000.1" parses to 0.1 and is kept.
                    double _double = 0;
                    try {
                        _double = Double.parseDouble(charSequence.toString()); //转换为 double 类型判断，防止 000.1 的情况
                    } catch (NumberFormatException numberFormatException) {
                    }

                    // The pattern is one or more zeros, optionally followed by a dot and more
                    // zeros, so "0." also survives, while "0.5" already passes the first test.
                    if (!(_double > 0) && !charSequence.toString().matches("0+(\\.0*)?")) {
                        ToastUtils.show("请输入大于0数字");
                        mOrderQuantityEdit.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //保留小数
        mOrderQuantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Reformats only when focus leaves, not on each keystroke; the setText here also
                // runs the watcher above on the reformatted text.
                if (!b) {
                    String str = mOrderQuantityEdit.getText().toString().trim();
                    mOrderQuantityEdit.setText(Util.keepDecimal(str));
                }
            }
        });
    }

    /**
     * The grid shows mFile_arr plus one trailing add cell at index mFile_arr.size(); the drag and
     * click handlers below treat that index as the add cell.
     */
    private void initDragGridView() {
        // Replaces the default press highlight with a fully transparent drawable.
        mDragGridView.setSelector(new ColorDrawable(0));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act, 3);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

        mDragGridView.setAdapter(mImage_Grid_Adapter);
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Drags that start or end on the add cell are ignored, so it always stays last.
                if (to != mFile_arr.size() && from != mFile_arr.size()) {
                    file_bean data = mFile_arr.get(from);
                    // Example: with [A, B, C] dragging from 0 to 2 swaps (0,1) then (1,2), giving
                    // [B, C, A], so A lands at index 2 and the others shift left.
                    if (from < to) {
                        //逐个交换，把拖动项移到目标位置
                        for (int i = from; i < to; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (from > to) {
                        for (int i = from; i > to; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    mFile_arr.set(to, data);
                    mImage_Grid_Adapter.notifyDataSetChanged();
                }
            }
        });

        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Tapping the add cell opens the camera or picker menu.
                if (position == mFile_arr.size()) {
                    initPopupWindows();//弹窗
                } else {
                    // Only image entries open the viewer; tapping another file type does nothing.
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        ArrayList<String> urls = new ArrayList<String>();//大图片URL
                        int pos = 0;//图片位置
                        // Collects image URLs only, and pos becomes the tapped item's index within
                        // that list: for [image A, pdf, image B], tapping B at position 2 gives
                        // urls [A, B] and pos 1. Matching is by URL, so if one URL appears twice
                        // the index of its last copy wins.
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    pos = urls.size();
                                }
                                urls.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(pos, urls);
                    }

                }

            }
        });
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        mTag = intent.getStringExtra("tag");

        // Both create modes read the project from the extras; only choosing from a list also
        // prefills fields from selectJson.
        if (mTag.equals("新建材料") || mTag.equals("选择材料")) {
            mTitleTv.setText("新建材料");
            global_id = intent.getStringExtra("global_id");
            project_name = intent.getStringExtra("project_name");
            address = intent.getStringExtra("address");
            if (mTag.equals("选择材料")) {
                String mType = intent.getStringExtra("mType");
                String selectJson = intent.getStringExtra("selectJson");
                if (selectJson != null) {
                    JSONObject dataJson = null;
                    try {
                        dataJson = new JSONObject(selectJson);
                        JSONArray jsonArray = Utils_Json.getJSONArrayVal(dataJson, "res_ids");
                        // Joins the array into one comma-separated string: ["a", "b", "c"] becomes
                        // "a,b,c"; a failed parse leaves res_ids empty.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String content = jsonArray.getString(i);
                            if (!res_ids.isEmpty()) {
                                content = res_ids + "," + content;
                            }
                            res_ids = content;
                        }
                    } catch (JSONException e) {
                    }

                    String name = Utils_Json.getStrVal(dataJson, "name");
                    String spec = Utils_Json.getStrVal(dataJson, "spec");
                    String supply;
                    // mType "7" forces the supply mode to 甲供 whatever the JSON says; otherwise the
                    // JSON's supply_mode is used.
                    if (mType.equals("7")) {
                        supply = "甲供";
                    } else {
                        supply = Utils_Json.getStrVal(dataJson, "supply_mode");
                    }
                    mMaterialNameEdit.setText(name);
                    mSpecificationEdit.setText(spec);
                    mSupplyTv.setText(supply);
                    supplySingleChoiceId = supply;

                    // Same rule as picking a supply mode in the dialog: brand-self-purchase fixes
                    // the sample answer at no, and any other mode clears it so the user has to
                    // choose.
                    if (supply.equals("品牌方自采")) {
                        mIdentificationStr = "0";
                        mIdentificationNoImage.setImageResource(R.drawable.approval_change);
                        mIdentificationYesImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_noo);
                    } else {
                        mIdentificationStr = "";
                        mIdentificationNoImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
                        mIdentificationYesImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
                    }

                    // The specialty row appears only for 乙供 and 甲指乙供, and mType also serves as the
                    // selected cost type.
                    if (supply.equals("乙供") || supply.equals("甲指乙供")) {
                        mSpecializedLinear.setVisibility(View.VISIBLE);
                        mSpecializedTv.setText(Util.getCostContent(mType));
                        specializedSingleChoiceType = mType;
                    } else {
                        mSpecializedLinear.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mTag.equals("编辑材料")) {
            mTitleTv.setText("编辑材料");
            String json = intent.getStringExtra("material_detail");//材料列表对象内容
            // Edit mode fills the whole form, including the project fields shown below, from the
            // JSON passed by the caller.
            postTaskMaterial(json);
        }


        //单选数据的初始化
        //防火等级：
        //A级：不燃性建筑材料：几乎不发生燃烧的材料。
        //B1级：难燃性建筑材料：难燃类材料有较好的阻燃作用。
        //B2级：可燃性建筑材料：可燃类材料有一定的阻燃作用。
        //B3级：易燃性建筑材料：无任何阻燃效果，极易燃烧，火灾危险性很大。
        fireRatingSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("A级：不燃性建筑材料：几乎不发生燃烧的材料", "A级：不燃性建筑材料：几乎不发生燃烧的材料"));
        fireRatingSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("B1级：难燃性建筑材料：难燃类材料有较好的阻燃作用", "B1级：难燃性建筑材料：难燃类材料有较好的阻燃作用"));
        fireRatingSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("B2级：可燃性建筑材料：可燃类材料有一定的阻燃作用", "B2级：可燃性建筑材料：可燃类材料有一定的阻燃作用"));
        fireRatingSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("B3级：易燃性建筑材料：无任何阻燃效果，极易燃烧火灾危险性很大", "B3级：易燃性建筑材料：无任何阻燃效果，极易燃烧火灾危险性很大"));
        //供应方式
        supplySingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("品牌方自采", "品牌方自采"));
        // Id and content are the same text, so supplySingleChoiceId can be compared against these
        // literals elsewhere in the class.
        supplySingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("甲供", "甲供"));
        supplySingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("甲指乙供", "甲指乙供"));
        supplySingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("乙供", "乙供"));


        // Runs after both branches, so edit mode shows the project read from the detail JSON.
        mProjectNameTv.setText("项目名称：" + project_name);
        mProjectAddressTv.setText("项目地址：" + address);

        //获取专业数据
        postGetResponsibleParty();
    }

    /**
     * Loads the specialty options for global_id asynchronously; each entry's name is shown and its
     * type becomes the stored id. Until the reply arrives the specialty dialog has no options, and
     * a network failure leaves it empty without any message.
     */
    private void postGetResponsibleParty() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectPrice_GetResponsibleParty("V3En.ProjectPrice.GetResponsibleParty", global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String code = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(code);

                        if (code_result.equals("200")) {
                            JSONObject dataJson = null;
                            try {
                                dataJson = new JSONObject(code);
                                JSONArray jsonArray = Utils_Json.getJSONArrayVal(dataJson, "data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String type = Utils_Json.getStrVal(jsonObject, "type");
                                    String name = Utils_Json.getStrVal(jsonObject, "name");
                                    specializedSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean(name, type));

                                }
                            } catch (JSONException e) {

                            }
                        } else if (code_result.equals("10101")) {
                            // Result code 10101 clears the saved login data, closes every tracked
                            // activity and opens the login screen; the submit callback handles it
                            // the same way.
                            Utils_Sp.DeleteAll(act);//清除登录信息
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other result code shows the server's message.
                            Util.showToast(act, Utils_Json.getCode_msg(code));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Parses the detail JSON and copies each value into a view or a state field; it makes no
     * network call. It also sets global_id, project_name and address, which initData displays
     * afterwards.
     */
    private void postTaskMaterial(String jsonData) {
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(jsonData);
        } catch (JSONException e) {
        }
        global_id = Utils_Json.getStrVal(dataJson, "global_project_id");//项目ID
        project_name = Utils_Json.getStrVal(dataJson, "project_name");//项目名称
        address = Utils_Json.getStrVal(dataJson, "address");//项目地址
        code = Utils_Json.getStrVal(dataJson, "code");//编码
        String name = Utils_Json.getStrVal(dataJson, "name");//材料名称
        String mtype = Utils_Json.getStrVal(dataJson, "mtype");//材料类型
        String drawing_label = Utils_Json.getStrVal(dataJson, "drawing_label");//材料编码
        String apply = Utils_Json.getStrVal(dataJson, "apply");//施工位置
        String brand = Utils_Json.getStrVal(dataJson, "brand");//品牌
        String spec = Utils_Json.getStrVal(dataJson, "spec");//规格
        String fire_rating = Utils_Json.getStrVal(dataJson, "fire_rating");//防火等级
        String supply_mode = Utils_Json.getStrVal(dataJson, "supply_mode");//供应方式
        String is_sample = Utils_Json.getStrVal(dataJson, "is_sample");//是否认样 （0=不需要 ; 1=需要）
        String unit = Utils_Json.getStrVal(dataJson, "unit");//单位
        String quantity = Utils_Json.getStrVal(dataJson, "quantity");//下单工程量
        String sample_refer = Utils_Json.getStrVal(dataJson, "sample_refer");//样图
        String remarks = Utils_Json.getStrVal(dataJson, "remarks");//备注
        String supplier_nickname = Utils_Json.getStrVal(dataJson, "supplier_nickname");//供应商联系人
        String supplier_phone = Utils_Json.getStrVal(dataJson, "supplier_phone");//供应商联系电话
        String cost_type = Utils_Json.getStrVal(dataJson, "cost_type");//专业

        mMaterialNameEdit.setText(name);
        // Sets the type and the enabled state of unit and quantity without clearing them, unlike
        // the toggle clicks, so the saved values survive; any other mtype leaves the type
        // unselected, and submit will ask for it.
        if (mtype.equals("标准品")) {
            mMaterialTypeStr = "标准品";
            mTypeBzpImage.setImageResource(R.drawable.approval_change);
            mTypeDzpImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            mUnitEdit.setTextColor(Color.parseColor("#222222"));
            mUnitEdit.setEnabled(true);
            mOrderQuantityEdit.setTextColor(Color.parseColor("#222222"));
            mOrderQuantityEdit.setEnabled(true);
        } else if (mtype.equals("订制品")) {
            mMaterialTypeStr = "订制品";
            mTypeDzpImage.setImageResource(R.drawable.approval_change);
            mTypeBzpImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            mUnitEdit.setTextColor(Color.parseColor("#999999"));
            mUnitEdit.setEnabled(false);
            mOrderQuantityEdit.setTextColor(Color.parseColor("#999999"));
            mOrderQuantityEdit.setEnabled(false);
        }

        mCodeEdit.setText(drawing_label);
        mLocationEdit.setText(apply);
        mBrandEdit.setText(brand);
        mSpecificationEdit.setText(spec);
        mFireRatingTv.setText(fire_rating);
        fireRatingSingleChoiceId = fire_rating;
        mSupplyTv.setText(supply_mode);
        supplySingleChoiceId = supply_mode;

        // Same visibility rule as the list-choice prefill, with the saved cost_type as the
        // selected specialty.
        if (supply_mode.equals("乙供") || supply_mode.equals("甲指乙供")) {
            mSpecializedLinear.setVisibility(View.VISIBLE);
            mSpecializedTv.setText(Util.getCostContent(cost_type));
            specializedSingleChoiceType = cost_type;
        } else {
            mSpecializedLinear.setVisibility(View.GONE);
        }

        // An is_sample value other than "1" or "0" leaves mIdentificationStr empty, so submit asks
        // for it again.
        if (is_sample.equals("1")) {
            mDragGridViewHeadTv.setVisibility(View.VISIBLE);
            mIdentificationStr = "1";
            mIdentificationYesImage.setImageResource(R.drawable.approval_change);
            mIdentificationNoImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
        } else if (is_sample.equals("0")) {
            mDragGridViewHeadTv.setVisibility(View.INVISIBLE);
            mIdentificationStr = "0";
            mIdentificationNoImage.setImageResource(R.drawable.approval_change);
            mIdentificationYesImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
        }

        mUnitEdit.setText(unit);
        mOrderQuantityEdit.setText(quantity);

        // sample_refer is a JSON array of name, url and type entries; each url gets the storage
        // host prefixed and goes into both lists. Empty or invalid JSON simply loads no images.
        try {
            JSONArray jsonArray = new JSONArray(sample_refer);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name_ = Utils_Json.getStrVal(jsonObject, "name");
                String url = Utils_Json.getStrVal(jsonObject, "url");
                String type_ = Utils_Json.getStrVal(jsonObject, "type");
                mFile_arr.add(new file_bean("https://oss.example/" + url, name_, type_));
                mImagePaths.add("https://oss.example/" + url);
            }
            mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        } catch (JSONException e) {
        }

        mRemarkEdit.setText(remarks);
        mNameEdit.setText(supplier_nickname);
        mPhoneEdit.setText(supplier_phone);

    }

    @Override
    public void initViewOper() {
        // The titles passed here must match the ones tested in showSingleChoiceDialog, which
        // routes the result by title.
        mSpecializedLinear.setOnClickListener((v) -> {
            showSingleChoiceDialog("专业类型", specializedSingleChoice, specializedSingleChoiceType);
        });
        mFireRatingLinear.setOnClickListener((v) -> {
            showSingleChoiceDialog("防火等级", fireRatingSingleChoice, fireRatingSingleChoiceId);
        });
        mSupplyLinear.setOnClickListener((v) -> {
            showSingleChoiceDialog("供应方式", supplySingleChoice, supplySingleChoiceId);
        });
        // Standard product: clears unit and quantity and makes both editable.
        mTypeBzpImage.setOnClickListener((v) -> {
            mMaterialTypeStr = "标准品";
            mTypeBzpImage.setImageResource(R.drawable.approval_change);
            mTypeDzpImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            mUnitEdit.setText("");
            mUnitEdit.setTextColor(Color.parseColor("#222222"));
            mUnitEdit.setEnabled(true);
            mOrderQuantityEdit.setText("");
            mOrderQuantityEdit.setTextColor(Color.parseColor("#222222"));
            mOrderQuantityEdit.setEnabled(true);
        });
        // Custom product: sets unit to 项 and quantity to 1.00 and locks both fields, so submit
        // sends those fixed values.
        mTypeDzpImage.setOnClickListener((v) -> {
            mMaterialTypeStr = "订制品";
            mTypeDzpImage.setImageResource(R.drawable.approval_change);
            mTypeBzpImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            mUnitEdit.setText("项");
            mUnitEdit.setTextColor(Color.parseColor("#999999"));
            mUnitEdit.setEnabled(false);
            mOrderQuantityEdit.setText("1.00");
            mOrderQuantityEdit.setTextColor(Color.parseColor("#999999"));
            mOrderQuantityEdit.setEnabled(false);
        });
        // Ignored under brand-self-purchase, where the answer is fixed at no; choosing yes also
        // shows the sample-image header, matching the rule that images become required.
        mIdentificationYesImage.setOnClickListener((v) -> {
            if (supplySingleChoiceId.equals("品牌方自采")) {
                return;
            }
            mDragGridViewHeadTv.setVisibility(View.VISIBLE);
            mIdentificationStr = "1";
            mIdentificationYesImage.setImageResource(R.drawable.approval_change);
            mIdentificationNoImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
        });

        mIdentificationNoImage.setOnClickListener((v) -> {
            if (supplySingleChoiceId.equals("品牌方自采")) {
                return;
            }
            mDragGridViewHeadTv.setVisibility(View.INVISIBLE);
            mIdentificationStr = "0";
            mIdentificationNoImage.setImageResource(R.drawable.approval_change);
            mIdentificationYesImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
        });

        mSubmitButton.setOnClickListener((v) -> {
            StatisticsBase.insertData("提交");
            UploadFiles();
        });
        mFinish.setOnClickListener((v) -> {
            // Only the 确定 choice closes the screen, and the form contents are discarded with it.
            Util.show_button_Dialog(act,
                    "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener((choice) -> {
                if (choice.equals("确定")) {
                    finish();
                }
            });
        });
    }

    /**
     * Count of files reported as uploaded; reset at each submit and shown as done/total in the
     * progress dialog.
     */
    private int UploadFilesNumber = 0;//上传文件数量

    /**
     * Checks the fields in a fixed order and stops at the first failure with its own toast; when
     * all pass it shows the progress dialog and either saves at once or uploads the attachments
     * first.
     */
    private void UploadFiles() {
        UploadFilesNumber = 0;
        if (getTvText(mMaterialNameEdit).isEmpty()) {
            ToastUtils.show("请输入材料名称");
            return;
        }
        if (mMaterialTypeStr.isEmpty()) {
            ToastUtils.show("请选择材料类型");
            return;
        }
        if (getTvText(mSpecificationEdit).isEmpty()) {
            ToastUtils.show("请输入规格型号");
            return;
        }
        if (supplySingleChoiceId.isEmpty()) {
            ToastUtils.show("请选择供应方式");
            return;
        }
        // A specialty is required only for 乙供 and 甲指乙供, where the row is visible.
        if (supplySingleChoiceId.equals("乙供") || supplySingleChoiceId.equals("甲指乙供")) {
            if (specializedSingleChoiceType.isEmpty() || specializedSingleChoiceType.equals("0")) {
                ToastUtils.show("请选择专业类型");
                return;
            }
        }
        if (mIdentificationStr.isEmpty()) {
            ToastUtils.show("请选择是否认样");
            return;
        }
        if (getTvText(mUnitEdit).isEmpty()) {
            ToastUtils.show("请输入单位");
            return;
        }
        if (getTvText(mOrderQuantityEdit).isEmpty()) {
            ToastUtils.show("请输入下单工程量");
            return;
        }
        // Requires a strictly positive value, so "0" or "0.00" pass the empty check but stop here.
        if (!(Double.parseDouble(getTvText(mOrderQuantityEdit)) > 0)) {
            ToastUtils.show("请输入大于0数字");
            return;
        }

        // A sample requirement of yes needs at least one attachment; with no, images are optional.
        if (mIdentificationStr.equals("1") && mFile_arr.isEmpty()) {
            ToastUtils.show("请选择甲方原始提供样图");
            return;
        }
        showUploadDialog();
        // No attachments: save straight away with an empty sample_refer.
        if (mFile_arr.isEmpty()) {
            postTaskMaterialCreate("");
        } else {
            // Starts at (0/n), for example (0/3) with three files.
            mUploadDialog.setContent("甲方原始提供样图上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
            List<task_item.FileBean> fileBeans = new ArrayList<>();
            for (int i = 0; i < mFile_arr.size(); i++) {
                fileBeans.add(new task_item.FileBean(mFile_arr.get(i).getUrl(),
                        mFile_arr.get(i).getType(),
                        mFile_arr.get(i).getName()));
            }
            // Hands the FileBeans to Upload_file_Management; the listeners registered below
            // receive the overall result code with a file list and a call per finished file.
            Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
            upload_file_management.GetSignature(fileBeans);
            upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                @Override
                public void onUploadClick(int code, List<task_item.FileBean> mFile_arr) {
                    // On 200 the file list passed in by the callback, which shadows the field
                    // mFile_arr, is serialized with Gson as sample_refer.
                    if (code == 200) {
                        Gson gson = new Gson();
                        String sample_refer = gson.toJson(mFile_arr);
                        postTaskMaterialCreate(sample_refer);
                    } else {
                        if (mIdentificationStr.equals("1")) {
                            dismissUploadDialog();
                        } else {
                            postTaskMaterialCreate("");
                        }
                        ToastUtils.show("凭证图片上传失败");
                    }
                }
            });

            // Each call advances the counter: with three files the text goes (1/3), (2/3), (3/3).
            // Inside this lambda mFile_arr is the field, so the total is the attachment count.
            upload_file_management.setOnUploadNumberClickListener(() -> {
                UploadFilesNumber++;
                mUploadDialog.setContent("甲方原始提供样图上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

            });
        }


    }

    /**
     * Builds the request from the current form state and sends it; it needs showUploadDialog to
     * have run first, since it updates mUploadDialog right away.
     */
    private void postTaskMaterialCreate(String sample_refer) {
        mUploadDialog.setContent("材料内容上传中...", "");
        Gson gson = new Gson();
        String quantity = mOrderQuantityEdit.getText().toString().trim();
        // Formats the quantity again, so the value sent matches the field's format after focus
        // loss even if focus never left.
        quantity = Util.keepDecimal(quantity);
        HashMap<String, String> data = new HashMap<>();
        String hint = "";
        String name_ = "";
        // Create sends a one-element JSON array of MaterialCreateData under the key data, while
        // edit sends the same values as flat keys plus code; both pass "1" where edit names the
        // key is_publish.
        if (mTag.equals("新建材料") || mTag.equals("选择材料")) {
            ArrayList<MaterialCreateData> list = new ArrayList<>();
            MaterialCreateData materialCreateData = new MaterialCreateData(global_id,
                    getTvText(mMaterialNameEdit),
                    mMaterialTypeStr,
                    getTvText(mCodeEdit),
                    getTvText(mLocationEdit),

                    getTvText(mBrandEdit),
                    getTvText(mSpecificationEdit),
                    fireRatingSingleChoiceId,
                    supplySingleChoiceId,
                    mIdentificationStr,
                    getTvText(mUnitEdit),
                    quantity,
                    sample_refer,
                    res_ids,
                    getTvText(mRemarkEdit),
                    getTvText(mNameEdit),
                    getTvText(mPhoneEdit),
                    "1",
                    specializedSingleChoiceType);
            list.add(materialCreateData);
            String json_ = gson.toJson(list);
            data.put("data", json_);
            name_ = "Task.Material.Create";
            hint = "创建成功";
        } else if (mTag.equals("编辑材料")) {
            data.put("code", code);
            data.put("name", getTvText(mMaterialNameEdit));
            data.put("mtype", mMaterialTypeStr);
            data.put("drawing_label", getTvText(mCodeEdit));
            data.put("apply", getTvText(mLocationEdit));
            data.put("brand", getTvText(mBrandEdit));
            data.put("spec", getTvText(mSpecificationEdit));
            data.put("fire_rating", fireRatingSingleChoiceId);
            data.put("supply_mode", supplySingleChoiceId);
            data.put("is_sample", mIdentificationStr);
            data.put("unit", getTvText(mUnitEdit));
            data.put("quantity", quantity);
            data.put("sample_refer", sample_refer);
            data.put("res_ids", res_ids);
            data.put("remarks", getTvText(mRemarkEdit));
            data.put("supplier_nickname", getTvText(mNameEdit));
            data.put("supplier_phone", getTvText(mPhoneEdit));
            data.put("is_publish", "1");
            data.put("cost_type", specializedSingleChoiceType);
            name_ = "Task.Material.Update";
            hint = "编辑成功";
        }

        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables.
        String finalHint = hint;
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Material_Create(name_, "2", data)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String code = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(code);
                        // The dialog closes before branching, so every result code ends the
                        // progress display.
                        dismissUploadDialog();
                        if (code_result.equals("200")) {
                            ToastUtils.show(finalHint);
                            // Backlog mode 1 hands navigation to BacklogJump and this branch does
                            // not call finish itself; otherwise the screen finishes after either
                            // opening the material list or closing the detail screens tracked by
                            // DetailActivityCollector, chosen by
                            // MaterialNewDetailsActivity.is_jump_materials_list.
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                new BacklogJump(act).startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                if (MaterialNewDetailsActivity.is_jump_materials_list) {
                                    Intent intent = new Intent(act, MaterialControlListActivity.class);
                                    intent.putExtra("global_id", global_id);
                                    act.startActivity(intent);
                                } else {
                                    DetailActivityCollector.finishAll();
                                }
                                finish();
                            }

                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);//清除登录信息
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            dismissUploadDialog();
                            ToastUtils.show(Utils_Json.getCode_msg(code));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only closes the dialog; the form keeps its input, so
                        // the user can submit again.
                        dismissUploadDialog();
                    }
                });
    }


    /**
     * Null until the first submit; showUploadDialog creates a new dialog on each submit.
     */
    private progress_upload_dialog mUploadDialog = null;

    private void showUploadDialog() {
        mUploadDialog = new progress_upload_dialog(act);
        // Not cancelable by the user, so only the upload and save callbacks close it.
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }


    /**
     * Opens a single-choice dialog with the current id preselected and, on dismissal, writes the
     * choice into the field matching the title.
     */
    private void showSingleChoiceDialog(String title, ArrayList<SingleChoiceDialog.SingleChoiceBean> arrayList, String singleChoiceId) {
        SingleChoiceDialog SingleChoiceDialog = new SingleChoiceDialog(act, title, arrayList, singleChoiceId);
        SingleChoiceDialog.setCancelable(true);
        SingleChoiceDialog.setCanceledOnTouchOutside(true);
        SingleChoiceDialog.show();
        SingleChoiceDialog.setOnDismissClickListener(choice -> {
            if (title.equals("防火等级")) {
                mFireRatingTv.setText(choice.getContent());
                fireRatingSingleChoiceId = choice.getId();
            } else if (title.equals("专业类型")) {
                mSpecializedTv.setText(choice.getContent());
                specializedSingleChoiceType = choice.getId();
            } else if (title.equals("供应方式")) {
                mSupplyTv.setText(choice.getContent());
                supplySingleChoiceId = choice.getId();
                // Changing the supply mode always resets the sample answer: brand-self-purchase
                // fixes it at no, any other mode empties it so the user must answer again.
                if (choice.getContent().equals("品牌方自采")) {
                    mIdentificationStr = "0";
                    mIdentificationNoImage.setImageResource(R.drawable.approval_change);
                    mIdentificationYesImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_noo);
                } else {
                    mIdentificationStr = "";
                    mIdentificationNoImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
                    mIdentificationYesImage.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
                }

                // Switching to 乙供 or 甲指乙供 keeps any earlier specialty; other modes clear it back
                // to "0" and hide the row.
                if (choice.getContent().equals("乙供") || choice.getContent().equals("甲指乙供")) {
                    mSpecializedLinear.setVisibility(View.VISIBLE);
                } else {
                    mSpecializedTv.setText("");
                    specializedSingleChoiceType = "0";
                    mSpecializedLinear.setVisibility(View.GONE);
                }
            }
        });
        Util.setDialogWindowBottom(act, SingleChoiceDialog, 0.5);
    }


    /**
     * Bottom menu with two actions; a camera result returns with request code 1111 and a picker
     * result with 1, both handled in onActivityResult.
     */
    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem menuParent = new MenuItem();
        menuParent.setText("拍照");
        menuParent.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuParent) {

            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                // Request code 1111 routes the photo to the first case of onActivityResult.
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem menuItem = new MenuItem();
        menuItem.setText("选择图片");
        // The picker gets mImagePaths as its preselection and a cap of 3, so it returns the
        // complete new selection rather than additions; onActivityResult reconciles both lists
        // from it.
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                //权限判断
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) return;

                //选择图片
                ImagePicker.getInstance()
                        .setTitle("唐吉诃德")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(3)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)
                        .start(act, 1);//requestCode 为 1
            }

        });

        menuItems.add(menuParent);
        menuItems.add(menuItem);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Opens the full-screen viewer on the URL list, starting at index position.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }


    //1111：拍照返回  1：选择图片返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1111:
                // A camera result is appended only if the user confirmed and fewer than 1000 files
                // exist; it joins both lists, so the picker later shows it as selected.
                if (mFile_arr.size() < 1000 && resultCode == RESULT_OK) {
                    String fileOutPath = data.getStringExtra("fileOutPath");//路径
                    String fileOutType = data.getStringExtra("fileOutType");//类型
                    String fileOutName = data.getStringExtra("fileOutName");//名字
                    mFile_arr.add(new file_bean(fileOutPath, fileOutName, fileOutType));
                    mImagePaths.add(fileOutPath);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            case 1:
                // The picker result replaces the selection, so files are first removed for
                // deselected paths and then added for new ones.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selectList = data.getStringArrayListExtra("selectItems");
                    //移除在选择器中取消选中的图片
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        // Any path in mImagePaths missing from selectItems loses its file_bean;
                        // camera shots and loaded samples are in mImagePaths too, so they are
                        // removed as well if the picker does not return them. Example: old [a, b]
                        // and new [b, c] remove a here, and c is added below.
                        boolean isDelete = true;//默认删除
                        for (int j = 0; j < selectList.size(); j++) {
                            if (mImagePaths.get(i).equals(selectList.get(j))) {
                                isDelete = false;
                            }
                        }
                        if (isDelete) {//原有路径不在新的选择结果中，则从文件列表中删除
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                    mFile_arr.remove(j);
                                    break;
                                }
                            }
                        }
                    }

                    for (int i = 0; i < selectList.size(); i++) {
                        // Adds only paths not yet in mFile_arr, and skips any file larger than 100
                        // MB, which is 104,857,600 bytes.
                        boolean isAdd = true;//默认添加
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (selectList.get(i).equals(mFile_arr.get(j).getUrl())) {
                                isAdd = false;
                            }
                        }
                        File file = new File(selectList.get(i));
                        long size = file.length(); //大于100M
                        if (size > (100 * 1024 * 1024)) {
                            isAdd = false;
                            Util.showToast(act, "文件大于100M");
                        }
                        if (isAdd) {
                            String fileType = "";
                            String fileName = "";
                            try {
                                // The type is the text after the last dot and the name the text
                                // after the last slash: /x/y/photo.jpg gives jpg and photo.jpg.
                                fileType = selectList.get(i).substring(selectList.get(i).lastIndexOf(".") + 1);
                                fileName = selectList.get(i).substring(selectList.get(i).lastIndexOf("/") + 1, selectList.get(i).length());
                            } catch (Exception e) {
                                fileType = "";
                            }
                            mFile_arr.add(new file_bean(selectList.get(i), fileName, fileType));
                        }
                    }
                    // The new selection becomes the preselection for the next picker call and the
                    // path list given to the adapter.
                    mImagePaths = selectList;
                    mImage_Grid_Adapter.upDataList(mFile_arr, selectList);
                }
                break;
        }

    }


}
