/*
 * Shows a form pre-filled from an enterprise-detail JSON passed in the launching Intent. The user
 * edits the service scope, company data, qualification images and up to three contract cases, then
 * the chosen files are uploaded and the adjustment request is posted. onCreate runs initView
 * (binds views, builds the three grid adapters), then initData (reads the Intent and calls
 * postGetEnterpriseDetail), then initViewOper (wires listeners); that order matters because the
 * JSON filling writes into the adapters and views. The work type in the JSON sets five visibility
 * flags that later decide which inputs submit checks and which uploads run. Submitting goes
 * validation, UploadFiles, one Upload_file_Management per file group, then postSetCollection once
 * every group's result field is filled; mSelectImageType tells onActivityResult which slot a
 * picked or photographed file belongs to.
 */
package com.example.tjhd.enterprise;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise.data.EnterpriseDataModel;
import com.example.tjhd.enterprise.dialog.SelectCityDialog;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.settlementManagement.ContactLetterActivity;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.MyImageView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//申请调整企业信息
public class ApplyAdjustmentEnterpriseActivity extends BaseActivity implements BaseInterface
{
    private TextView mTypeTv , mMeasureTv , mMeasureHint , mMajorCitiesTv , mMinorCitiesTv , mDownloadTv ,mExampleButtonTv;
    private ImageView mFinish,mLaborYes,mLaborNo,mConstructionYes,mConstructionNo;
    private EditText mNameEdit , mAddressEdit , mPersonEdit , mAmountEdit1 , mAmountEdit2 , mAmountEdit3;
    private MyImageView mLicenseImage,mPowerImage,mLaborImage,mConstructionImage,mLaborImageDelete,mConstructionImageDelete,
            mPowerImageDelete, mLicenseImageDelete;
    private DragGridView mDragGridView1 , mDragGridView2 , mDragGridView3;
    private Image_Grid_Adapter mImage_Grid_Adapter1 , mImage_Grid_Adapter2 , mImage_Grid_Adapter3;
    private LinearLayout mPowerImageLinear,mLaborLinear,mConstructionLinear,mLaborImageLinear,mConstructionImageLinear;
    private LinearLayout mMeasureLinear , mMajorCitiesLinear , mMinorCitiesLinear , mCaseLinear;
    private Button mSubmitButton;
    /**
     * Each bean uses the same text as both id and content, so the id kept in measureSingleChoiceId
     * is also the text shown in mMeasureTv.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> measureSingleChoice = new ArrayList<>(); //承接体量
    /**
     * Starts as the engage_capacity value from the JSON and is replaced by the id of whatever the
     * single-choice dialog returns; it is passed back to the dialog as the current selection.
     */
    private String measureSingleChoiceId = "";
    /**
     * mSelectImageType names the slot for the next picked or captured file: the "选择…" values mean
     * a single-image slot and "案例合同1" to "案例合同3" mean a case grid. mContactPerson is the contact
     * name from personalInfo, compared with the legal-representative text. The two type fields
     * hold "1", "0", or "" when nothing is chosen yet.
     */
    private String mSelectImageType = "" , mContactPerson = "" , mLaborType= "" , mConstructionType = "";
    /**
     * A null here means the slot is empty; that is what the image click handlers test to choose
     * between opening the picker and previewing, and what submit validation checks.
     */
    private file_bean mLicenseFile = null , mPowerFile = null , mLaborFile = null , mConstructionFile = null;
    /**
     * Each case grid keeps two parallel lists, file beans and plain paths, and both are handed to
     * its adapter on every refresh; entries come from the loaded JSON (full URLs) or from the
     * picker and camera (local paths).
     */
    private ArrayList<file_bean> mFile_arr1 = new ArrayList<>();
    private ArrayList<String> mImagePaths1 = new ArrayList<>();
    private ArrayList<file_bean> mFile_arr2 = new ArrayList<>();
    private ArrayList<String> mImagePaths2 = new ArrayList<>();
    private ArrayList<file_bean> mFile_arr3 = new ArrayList<>();
    /**
     * Full URLs of the example contract templates, built in postGetEnterpriseDetail and opened by
     * the example button at index 0.
     */
    private ArrayList<String> behalf_template_files = new ArrayList<>();
    private ArrayList<String> mImagePaths3 = new ArrayList<>();
    /**
     * Built once from the loaded JSON and sent back unchanged inside the apply request; nothing on
     * this screen edits it.
     */
    private EnterpriseDataModel.PersonalInfo personalInfoModel = null;
    /**
     * The template path is relative and gets the storage host prefix when downloaded;
     * enterprise_eid comes from the "eid" Intent extra and identifies the enterprise in the apply
     * call.
     */
    private String authorization_letter_template = "" , enterprise_eid = "";
    /**
     * Set only by setViewVisibility from the work type and read by loading, validation and
     * UploadFiles, so a hidden section is neither filled, checked nor uploaded.
     */
    private boolean measureVisible = false , measureHintVisible = false , caseVisible = false ,
            laborVisible = false , constructionVisible = false;
    /**
     * Total number of files queued for upload and the number reported done, shown as
     * "(done/total)" in the progress dialog.
     */
    private int UploadFilesNumberSum = 0 , UploadFilesNumber = 0;
    /**
     * Upload result per group with a three-state rule: "" means still pending, the text "null"
     * means skipped or failed, anything else is the result; postSetCollection runs only when none
     * of the seven is "".
     */
    private String licenseFileGson , powerFileGson , laborFileGson , constructionFileGson ,
            fileGson1 ,fileGson2 , fileGson3;
    /**
     * Created fresh on each submit by showUploadDialog and updated by upload callbacks.
     */
    private progress_upload_dialog mUploadDialog = null;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_adjustment_enterprise);
        // initView must run before initData because postGetEnterpriseDetail calls upDataList on
        // the adapters that initView creates.
        initView();
        initData();
        initViewOper();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView()
    {
        mFinish = findViewById(R.id.activity_apply_adjustment_enterprise_finish);
        mTypeTv = findViewById(R.id.activity_apply_adjustment_enterprise_type);
        mMeasureLinear = findViewById(R.id.activity_apply_adjustment_enterprise_measure_linear);
        mMeasureTv = findViewById(R.id.activity_apply_adjustment_enterprise_measure_tv);
        mMeasureHint = findViewById(R.id.activity_apply_adjustment_enterprise_measure_hint);
        mMajorCitiesLinear = findViewById(R.id.activity_apply_adjustment_enterprise_major_cities_linear);
        mMajorCitiesTv = findViewById(R.id.activity_apply_adjustment_enterprise_major_cities_tv);
        mMinorCitiesLinear = findViewById(R.id.activity_apply_adjustment_enterprise_minor_cities_linear);
        mMinorCitiesTv = findViewById(R.id.activity_apply_adjustment_enterprise_minor_cities_tv);
        mNameEdit = findViewById(R.id.activity_apply_adjustment_enterprise_name);
        mAddressEdit = findViewById(R.id.activity_apply_adjustment_enterprise_address);
        mPersonEdit = findViewById(R.id.activity_apply_adjustment_enterprise_person);
        mLicenseImage = findViewById(R.id.activity_apply_adjustment_enterprise_license_image);
        mLicenseImageDelete = findViewById(R.id.activity_apply_adjustment_enterprise_license_image_delete);
        mPowerImage = findViewById(R.id.activity_apply_adjustment_enterprise_power_image);
        mPowerImageLinear = findViewById(R.id.activity_apply_adjustment_enterprise_power_image_linear);
        mPowerImageDelete = findViewById(R.id.activity_apply_adjustment_enterprise_power_image_delete);
        mDownloadTv = findViewById(R.id.activity_apply_adjustment_enterprise_download);
        mLaborLinear = findViewById(R.id.activity_apply_adjustment_enterprise_labor_linear);
        mLaborYes = findViewById(R.id.activity_apply_adjustment_enterprise_labor_yes);
        mLaborNo = findViewById(R.id.activity_apply_adjustment_enterprise_labor_no);
        mLaborImage = findViewById(R.id.activity_apply_adjustment_enterprise_labor_image);
        mLaborImageLinear = findViewById(R.id.activity_apply_adjustment_enterprise_labor_image_linear);
        mLaborImageDelete = findViewById(R.id.activity_apply_adjustment_enterprise_labor_delete);
        mConstructionLinear = findViewById(R.id.activity_apply_adjustment_enterprise_construction_linear);
        mConstructionYes = findViewById(R.id.activity_apply_adjustment_enterprise_construction_yes);
        mConstructionNo = findViewById(R.id.activity_apply_adjustment_enterprise_construction_no);
        mConstructionImage = findViewById(R.id.activity_apply_adjustment_enterprise_construction_image);
        mConstructionImageLinear = findViewById(R.id.activity_apply_adjustment_enterprise_construction_image_linear);
        mConstructionImageDelete = findViewById(R.id.activity_apply_adjustment_enterprise_construction_delete);
        mExampleButtonTv = findViewById(R.id.activity_apply_adjustment_enterprise_example_button);
        mDragGridView1 = findViewById(R.id.activity_apply_adjustment_enterprise_example_gridview1);
        mDragGridView2 = findViewById(R.id.activity_apply_adjustment_enterprise_example_gridview2);
        mDragGridView3 = findViewById(R.id.activity_apply_adjustment_enterprise_example_gridview3);
        mAmountEdit1 = findViewById(R.id.activity_apply_adjustment_enterprise_example_amount1);
        mAmountEdit2 = findViewById(R.id.activity_apply_adjustment_enterprise_example_amount2);
        mAmountEdit3 = findViewById(R.id.activity_apply_adjustment_enterprise_example_amount3);
        mSubmitButton = findViewById(R.id.activity_apply_adjustment_enterprise_submit);
        mCaseLinear = findViewById(R.id.activity_apply_adjustment_enterprise_case_linear);

        // Installs the two-decimal watcher now, so amounts set later from the JSON are trimmed by
        // the same rule as typed input.
        twoDecimalPlaces(mAmountEdit1);
        twoDecimalPlaces(mAmountEdit2);
        twoDecimalPlaces(mAmountEdit3);

        // The type string passed here selects which adapter field is created and is also reused as
        // the picker target for that grid.
        initDragGridView(mDragGridView1,mFile_arr1,mImagePaths1,"案例合同1");
        initDragGridView(mDragGridView2,mFile_arr2,mImagePaths2,"案例合同2");
        initDragGridView(mDragGridView3,mFile_arr3,mImagePaths3,"案例合同3");

    }

    @Override
    public void initData()
    {
        // Volume options in the order shown by the dialog; id and content are identical text.
        measureSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("D:30万以下","D:30万以下"));
        measureSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("C:30-60万","C:30-60万"));
        measureSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("B:60-100万","B:60-100万"));
        measureSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean("A:100万以上","A:100万以上"));

        // The Intent carries both the enterprise id and the raw detail JSON, so no network call is
        // needed to fill the form.
        enterprise_eid = getIntent().getStringExtra("eid");
        String enter_json = getIntent().getStringExtra("enter_json");
        postGetEnterpriseDetail(enter_json);

    }

    @SuppressLint("NotifyDataSetChanged")
    public void postGetEnterpriseDetail(String json){
        // A parsing failure at any step leaves that object and every object read after it null,
        // and the rest of the method carries on with whatever was read.
        JSONObject data = null , serviceInfo = null , enterpriseInfo = null , personalInfo = null;
        try {
            data = new JSONObject(json).getJSONObject("data");
            serviceInfo = data.getJSONObject("serviceInfo");
            enterpriseInfo = data.getJSONObject("enterpriseInfo");
            personalInfo =  data.getJSONObject("personalInfo");
        } catch (JSONException ignored) {

        }

        authorization_letter_template = Utils_Json.getStrVal(data , "authorization_letter_template");

        mContactPerson = Utils_Json.getStrVal(personalInfo , "contact");
        String contact_number = Utils_Json.getStrVal(personalInfo , "contact_number");
        String card = Utils_Json.getStrVal(personalInfo , "card");
        String card_img_font = Utils_Json.getStrVal(personalInfo , "card_img_font");
        String card_img_back = Utils_Json.getStrVal(personalInfo , "card_img_back");

        // The contact person is also kept in mContactPerson, because the authorization-letter rule
        // compares it with the legal-representative field.
        personalInfoModel = new EnterpriseDataModel.PersonalInfo(mContactPerson,contact_number,card,card_img_font,card_img_back);

        String work_type = Utils_Json.getStrVal(serviceInfo , "work_type");
        // "暖通工程" shows only the labor and construction sections, "装饰工程" shows all five, and the
        // three listed after them hide all five; any other value skips setViewVisibility, so all
        // flags stay false and the views keep their layout visibility.
        switch (work_type){
            case "暖通工程":
                setViewVisibility(false,false,false,true,true);
                break;
            case "装饰工程":
                setViewVisibility(true,true,true,true,true);
                break;
            case "拆除工程":
            case "维修工程":
            case "弱电设备":
                setViewVisibility(false,false,false,false,false);
                break;
        }

        String primary = Utils_Json.getStrVal(serviceInfo , "primary"); //主要城市
        JSONArray second = Utils_Json.getJSONArrayVal(serviceInfo , "second"); //次要城市
        // Joins the secondary cities with a full-width comma, for example ["A","B","C"] becomes
        // "A，B，C"; postSetCollection splits on the same character, so both must stay in step.
        StringBuilder second_cities = new StringBuilder();
        for (int i = 0; i < second.length();i++) {
            //第一个城市前不加逗号分隔符，之后的城市前都要加
            try {
                if (second_cities.toString().isEmpty()) {
                    second_cities.append(second.getString(i));
                } else {
                    second_cities.append("，").append(second.getString(i));
                }
            }catch (JSONException ignored){}

        }

        String enterprise_name = Utils_Json.getStrVal(enterpriseInfo , "enterprise_name"); //企业名称
        String address = Utils_Json.getStrVal(enterpriseInfo , "address"); //公司地址
        String leader = Utils_Json.getStrVal(enterpriseInfo , "leader"); //法人代表
        String license_img = Utils_Json.getStrVal(enterpriseInfo , "license_img"); //营业执照
        String authorization_letter = Utils_Json.getStrVal(enterpriseInfo , "authorization_letter"); //法人授权书
        String is_labour = Utils_Json.getStrVal(enterpriseInfo , "is_labour"); //是否有劳务分包资质
        String labour = Utils_Json.getStrVal(enterpriseInfo , "labour"); //劳务资质
        String is_construction = Utils_Json.getStrVal(enterpriseInfo , "is_construction"); //是否有施工资质
        String construction = Utils_Json.getStrVal(enterpriseInfo , "construction"); //施工资质

        // This depends on the switch above having set caseVisible; if the case section is hidden,
        // saved cases are not loaded at all.
        if (caseVisible){
            JSONArray behalfInfo = Utils_Json.getJSONArrayVal(data , "behalfInfo"); //合同截图
            // Entry index picks the grid: 0, 1 and 2 fill cases 1 to 3, and any further entries
            // are read but not stored. An entry that fails to parse is skipped, which leaves its
            // grid empty instead of shifting later entries up.
            for (int i = 0; i < behalfInfo.length();i++) {
                JSONObject behalf = null;
                String amount= "";
                try {
                    behalf = behalfInfo.getJSONObject(i);
                    amount = Utils_Json.getStrVal(behalf,"contract_amount");
                }catch (JSONException ignored){
                    continue;
                }

                JSONArray files = null;
                try {
                    files = Utils_Json.getJSONArrayVal(behalf , "files");
                    for (int n = 0; n < files.length();n++) {
                        String url = Utils_Json.getStrVal(files.getJSONObject(n),"url");
                        if (i == 0 ){
                            // Stored paths are relative, so the storage host prefix is added to
                            // make a loadable URL; the name and type stay empty for files that
                            // came from the server.
                            mFile_arr1.add(new file_bean("https://onlineoss.interhouse.cn/"+ url,"",""));
                            mImagePaths1.add("https://onlineoss.interhouse.cn/"+url);
                        }else if (i == 1){
                            mFile_arr2.add(new file_bean("https://onlineoss.interhouse.cn/"+ url,"",""));
                            mImagePaths2.add("https://onlineoss.interhouse.cn/"+url);
                        }else if (i == 2){
                            mFile_arr3.add(new file_bean("https://onlineoss.interhouse.cn/"+ url,"",""));
                            mImagePaths3.add("https://onlineoss.interhouse.cn/"+url);
                        }
                    }

                    // Refreshes the matching grid and fills its amount; setText goes through the
                    // two-decimal watcher, so an amount like "1.234" shows as "1.23".
                    if (i ==0){ //刷新案例图片
                        mImage_Grid_Adapter1.upDataList(mFile_arr1,mImagePaths1);
                        mAmountEdit1.setText(amount);
                    }else if (i ==1){
                        mImage_Grid_Adapter2.upDataList(mFile_arr2,mImagePaths2);
                        mAmountEdit2.setText(amount);
                    }else if (i ==2){
                        mImage_Grid_Adapter3.upDataList(mFile_arr3,mImagePaths3);
                        mAmountEdit3.setText(amount);
                    }
                }catch (JSONException ignored){}
            }
        }

        mTypeTv.setText(work_type); //赋值

        if (measureVisible){
            // The stored capacity text is used both as the display and as the selected id, which
            // works because each option's id equals its content.
            measureSingleChoiceId = Utils_Json.getStrVal(serviceInfo , "engage_capacity"); //承接体量
            mMeasureTv.setText(measureSingleChoiceId); //赋值
        }

        if (measureHintVisible){
            // initMeasureHint appends to the hint view, so it must run only once; this is its only
            // call.
            initMeasureHint();
        }

        mMajorCitiesTv.setText(primary); //赋值
        mMinorCitiesTv.setText(second_cities.toString()); //赋值

        mNameEdit.setText(enterprise_name); //赋值
        mAddressEdit.setText(address);  //赋值
        mPersonEdit.setText(leader);  //赋值

        // The server value may be empty or the literal text "null", and both mean no image;
        // otherwise the URL is kept as the current file and shown with a delete badge.
        if (!license_img.isEmpty() && !license_img.equals("null")){
            mLicenseFile = new file_bean("https://onlineoss.interhouse.cn/"+license_img,"","");
            Glide.with(act).load("https://onlineoss.interhouse.cn/"+license_img).apply(Util.get_RequestOptions()).into(mLicenseImage);
            mLicenseImageDelete.setVisibility(View.VISIBLE);
        }

        // The authorization letter is only loaded when the legal representative differs from the
        // contact person, which is the same rule used by the text watcher and by validation.
        if (!leader.equals(mContactPerson)){ //法人授权书
            if (!authorization_letter.isEmpty() && !authorization_letter.equals("null")){
                mPowerFile = new file_bean("https://onlineoss.interhouse.cn/"+authorization_letter,"","");
                Glide.with(act).load("https://onlineoss.interhouse.cn/"+authorization_letter).apply(Util.get_RequestOptions()).into(mPowerImage);
                mPowerImageDelete.setVisibility(View.VISIBLE);
                mPowerImageLinear.setVisibility(View.VISIBLE);
            }
        }

        // Restores the yes/no choice: "0" hides the image row and marks No, "1" shows it, marks
        // Yes and loads any saved image; any other value leaves mLaborType empty so submit asks
        // for a choice.
        if (laborVisible){
            if(is_labour.equals("0")){ //劳务资质
                mLaborType = "0";
                mLaborImageLinear.setVisibility(View.GONE); //无劳务资质
                mLaborNo.setImageResource(R.drawable.approval_change);
                mLaborYes.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            }else if (is_labour.equals("1")){
                mLaborType = "1";
                mLaborImageLinear.setVisibility(View.VISIBLE);
                mLaborYes.setImageResource(R.drawable.approval_change);
                mLaborNo.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);

                if (!labour.isEmpty() && !labour.equals("null")){
                    mLaborFile = new file_bean("https://onlineoss.interhouse.cn/"+labour,"","");
                    Glide.with(act).load("https://onlineoss.interhouse.cn/"+labour).apply(Util.get_RequestOptions()).into(mLaborImage);
                    mLaborImageDelete.setVisibility(View.VISIBLE);
                }
            }
        }

        // Same restore logic as labor, applied to the construction qualification.
        if (constructionVisible){ //施工资质
            if(is_construction.equals("0")){
                mConstructionType = "0";
                mConstructionImageLinear.setVisibility(View.GONE); //无施工资质
                mConstructionNo.setImageResource(R.drawable.approval_change);
                mConstructionYes.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            }else if (is_construction.equals("1")){
                mConstructionType = "1";
                mConstructionImageLinear.setVisibility(View.VISIBLE);
                mConstructionYes.setImageResource(R.drawable.approval_change);
                mConstructionNo.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);

                if (!construction.isEmpty() && !construction.equals("null")){
                    mConstructionFile = new file_bean("https://onlineoss.interhouse.cn/"+construction,"","");
                    Glide.with(act).load("https://onlineoss.interhouse.cn/"+construction).apply(Util.get_RequestOptions()).into(mConstructionImage);
                    mConstructionImageDelete.setVisibility(View.VISIBLE);
                }
            }
        }

        if (caseVisible){ //获取合同模板
            JSONArray behalf_template = Utils_Json.getJSONArrayVal(data , "behalf_template"); //模板
            for (int i = 0; i < behalf_template.length();i++) {
                try {
                    // Templates are kept as full URLs so the example button can pass them straight
                    // to the image viewer.
                    behalf_template_files.add("https://onlineoss.interhouse.cn/"+behalf_template.getString(i));
                } catch (JSONException ignored) {
                }
            }
        }

    }

    /**
     * 设置相应的控件可见性
     */
    private void setViewVisibility(boolean showMeasure , boolean showMeasureHint , boolean showCase , boolean showLabor , boolean showConstruction){
        // The flags are stored as well as applied, because validation and UploadFiles read them
        // later instead of checking the views.
        measureVisible = showMeasure; measureHintVisible = showMeasureHint;  caseVisible = showCase; laborVisible = showLabor; constructionVisible = showConstruction;

        mMeasureLinear.setVisibility(showMeasure ?  View.VISIBLE : View.GONE); //承接体量
        mMeasureHint.setVisibility(showMeasureHint ?  View.VISIBLE : View.GONE); //承接体量
        mCaseLinear.setVisibility(showCase ?  View.VISIBLE : View.GONE); //案例
        mLaborLinear.setVisibility(showLabor ?  View.VISIBLE : View.GONE); //劳务分包资质
        mConstructionLinear.setVisibility(showConstruction ?  View.VISIBLE : View.GONE); //施工资质
    }

    @Override
    public void initViewOper()
    {
        // Checks run in a fixed order and the first failure shows a toast and returns, so the user
        // sees only one message per tap; only when all pass does UploadFiles start.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                StatisticsBase.insertData("提交");
        // Volume is required only while its section is visible.
        if (getTvText(mMeasureTv).isEmpty() && measureVisible){ //承接体量
            ToastUtils.show("请选择承接体量");
            return;
        }
        if (getTvText(mMajorCitiesTv).isEmpty()){
            ToastUtils.show("请选择主要城市");
            return;
        }
        if (getTvText(mNameEdit).isEmpty()){
            ToastUtils.show("请输入企业名称");
            return;
        }
        if (getTvText(mAddressEdit).isEmpty()){
            ToastUtils.show("请输入办公地址");
            return;
        }
        if (getTvText(mPersonEdit).isEmpty()){
            ToastUtils.show("请输入法人代表");
            return;
        }
        if (mLicenseFile == null){ //营业执照
            ToastUtils.show("请选择营业执照");
            return;
        }
        // The letter is required only when the typed legal representative differs from the contact
        // person; for example, if both are the same name, no letter is needed even if none was
        // ever picked.
        if (!getTvText(mPersonEdit).equals(mContactPerson) && mPowerFile == null){
            ToastUtils.show("请选择法人授权书");
            return;
        }
        // Choosing yes or no is required only while the section is visible, but a "1" choice
        // always needs an image, whatever the flag.
        if (mLaborType.isEmpty() && laborVisible){
            ToastUtils.show("请选择是否有劳务分包资质");
            return;
        }
        if (mLaborType.equals("1") && mLaborFile == null){
            ToastUtils.show("请选择劳务资质");
            return;
        }
        if (mConstructionType.isEmpty() && constructionVisible){
            ToastUtils.show("请选择是否有劳务分包资质");
            return;
        }
        if (mConstructionType.equals("1") && mConstructionFile == null){
            ToastUtils.show("请选择施工资质");
            return;
        }

        // With cases visible, each of the three cases needs at least one file and an amount,
        // checked case by case in order.
        if (caseVisible){ //案例
            if (mFile_arr1.isEmpty()){
                ToastUtils.show("请选择案例合同1");
                return;
            }
            if (getTvText(mAmountEdit1).isEmpty()){
                ToastUtils.show("请输入案例合同1合同金额");
                return;
            }
            if (mFile_arr2.isEmpty()){
                ToastUtils.show("请选择案例合同2");
                return;
            }
            if (getTvText(mAmountEdit2).isEmpty()){
                ToastUtils.show("请输入案例合同2合同金额");
                return;
            }
            if (mFile_arr3.isEmpty()){
                ToastUtils.show("请选择案例合同3");
                return;
            }
            if (getTvText(mAmountEdit3).isEmpty()){
                ToastUtils.show("请输入案例合同3合同金额");
                return;
            }
        }

            UploadFiles();
            }
        });

        // Opens the template images at the first one.
        mExampleButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageBrower(0, behalf_template_files);
            }
        });

        // Clearing the file also makes the next tap on the image open the picker instead of the
        // preview, because that handler tests for null.
        mConstructionImageDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                mConstructionFile = null;
                mConstructionImageDelete.setVisibility(View.GONE);
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(mConstructionImage);
            }
        });

        // An empty slot opens the capture/pick menu, targeted at this slot through
        // mSelectImageType; a filled slot opens the viewer with just that one URL.
        mConstructionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConstructionFile == null){
                    mSelectImageType = "选择施工资质";
                    initPopupWindows();
                }else{
                    ArrayList<String> imageUrl = new ArrayList<>();
                    imageUrl.add(mConstructionFile.getUrl());
                    imageBrower(0, imageUrl);
                }
            }
        });

        // Choosing yes only reveals the image row; the image itself is still required by
        // validation.
        mConstructionYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConstructionType = "1";
                mConstructionImageLinear.setVisibility(View.VISIBLE);
                mConstructionYes.setImageResource(R.drawable.approval_change);
                mConstructionNo.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            }
        });

        // Choosing no also drops any picked image, so UploadFiles does not upload a file for a
        // qualification marked as absent.
        mConstructionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConstructionType = "0";
                mConstructionImageLinear.setVisibility(View.GONE);
                mConstructionNo.setImageResource(R.drawable.approval_change);
                mConstructionYes.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);

                mConstructionFile = null;
                mConstructionImageDelete.setVisibility(View.GONE);
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(mConstructionImage);
            }
        });

        mLaborImageDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                mLaborFile = null;
                mLaborImageDelete.setVisibility(View.GONE);
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(mLaborImage);
            }
        });

        mLaborImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLaborFile == null){
                    mSelectImageType = "选择劳务资质";
                    initPopupWindows();
                }else{
                    ArrayList<String> imageUrl = new ArrayList<>();
                    imageUrl.add(mLaborFile.getUrl());
                    imageBrower(0, imageUrl);
                }
            }
        });

        // Same yes/no handling as the construction section, for the labor qualification.
        mLaborYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLaborType = "1"; //有
                mLaborImageLinear.setVisibility(View.VISIBLE);
                mLaborYes.setImageResource(R.drawable.approval_change);
                mLaborNo.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);
            }
        });

        mLaborNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLaborType = "0"; //无
                mLaborImageLinear.setVisibility(View.GONE);
                mLaborNo.setImageResource(R.drawable.approval_change);
                mLaborYes.setImageResource(R.drawable.adapter_add_select_material_item_icon_no);

                mLaborFile = null;
                mLaborImageDelete.setVisibility(View.GONE);
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(mLaborImage);
            }
        });


        mDownloadTv.setOnClickListener(new View.OnClickListener() { //下载模板
            @Override
            public void onClick(View view) {
                // Downloads the authorization-letter template by prefixing its relative path with
                // the storage host and passing the relative path as well.
                PictureVideoFilesLoadingUtil.FileLoading(act,"https://onlineoss.interhouse.cn/"+authorization_letter_template,authorization_letter_template);
            }
        });

        mPowerImageDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                mPowerFile = null;
                mPowerImageDelete.setVisibility(View.GONE);
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(mPowerImage);
            }
        });

        mPowerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPowerFile == null){
                    mSelectImageType = "选择法人授权书";
                    initPopupWindows();
                }else{
                    ArrayList<String> imageUrl = new ArrayList<>();
                    imageUrl.add(mPowerFile.getUrl());
                    imageBrower(0, imageUrl);
                }
            }
        });

        mLicenseImageDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                mLicenseFile = null;
                mLicenseImageDelete.setVisibility(View.GONE);
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(mLicenseImage);
            }
        });

        mLicenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLicenseFile == null){
                    mSelectImageType = "选择营业执照";
                    initPopupWindows();
                }else{
                    ArrayList<String> imageUrl = new ArrayList<>();
                    imageUrl.add(mLicenseFile.getUrl());
                    imageBrower(0, imageUrl);
                }
            }
        });

        // Keeps the letter row in step with the legal-representative text: matching the contact
        // person hides it, any other text shows it.
        mPersonEdit.addTextChangedListener(new TextWatcher() { //法人代表联动法人授权书
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals(mContactPerson)){
                    mPowerImageLinear.setVisibility(View.GONE);
                }else{
                    mPowerImageLinear.setVisibility(View.VISIBLE);
                }
            }
        });

        mMajorCitiesLinear.setOnClickListener(new View.OnClickListener() { //主要城市
            @Override
            public void onClick(View view) {
                // The primary city dialog is single-choice and gets the current text so it can
                // preselect it.
                showSelectCityDialog("主要城市","单选",getTvText(mMajorCitiesTv));
            }
        });

        mMinorCitiesLinear.setOnClickListener(new View.OnClickListener() { //次要城市
            @Override
            public void onClick(View view) {
                // Multi-choice; the dialog receives and returns the joined full-width-comma text.
                showSelectCityDialog("次要城市","多选",getTvText(mMinorCitiesTv));
            }
        });

        mMeasureLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSingleChoiceDialog("承接体量",measureSingleChoice,measureSingleChoiceId);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() { //返回事件
            @Override
            public void onClick(View view)
            {
                // Leaving discards the edits, so a confirm dialog runs first and only the "确定"
                // button finishes the activity.
                Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String select_item) {
                        if (select_item.equals("确定")){
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 资质图片上传
     */
    private void UploadFiles(){
        // Every result field is reset to "" (pending) before each submit, so a second submit after
        // an earlier one cannot reuse stale results.
        UploadFilesNumberSum = 0;
        UploadFilesNumber = 0;
        licenseFileGson = "";
        powerFileGson = "";
        laborFileGson = "";
        constructionFileGson = "";
        fileGson1 = "";
        fileGson2 = "";
        fileGson3 = "";

        showUploadDialog();
        List<task_item.FileBean> imagePaths = new ArrayList<>();
        // The license is always uploaded; validation has already ensured it is non-null.
        imagePaths.add(new task_item.FileBean(mLicenseFile.getUrl(),mLicenseFile.getType(),mLicenseFile.getName()));
        UploadFilesNumberSum += 1; //营业执照
        UploadFileManagement(imagePaths,"营业执照");

        // A missing optional file is marked "null" right away, so the completion check counts it
        // as done without an upload.
        if (mPowerFile != null){ //法人授权书
            List<task_item.FileBean> powerFiles = new ArrayList<>();
            powerFiles.add(new task_item.FileBean(mPowerFile.getUrl(),mPowerFile.getType(),mPowerFile.getName()));
            UploadFilesNumberSum += 1; //法人授权书
            UploadFileManagement(powerFiles,"法人授权书");
        }else{
            powerFileGson = "null";
        }

        if (mLaborFile != null){ //劳务资质
            List<task_item.FileBean> laborFiles = new ArrayList<>();
            laborFiles.add(new task_item.FileBean(mLaborFile.getUrl(),mLaborFile.getType(),mLaborFile.getName()));
            UploadFilesNumberSum += 1; //劳务资质
            UploadFileManagement(laborFiles,"劳务资质");
        }else{
            laborFileGson = "null";
        }

        if (mConstructionFile != null){ //施工资质
            List<task_item.FileBean> constructionFiles = new ArrayList<>();
            constructionFiles.add(new task_item.FileBean(mConstructionFile.getUrl(),mConstructionFile.getType(),mConstructionFile.getName()));
            UploadFilesNumberSum += 1; //施工资质
            UploadFileManagement(constructionFiles,"施工资质");
        }else{
            constructionFileGson = "null";
        }

        if (caseVisible){
            List<task_item.FileBean> caseFiles1 = new ArrayList<>();
            for (int i = 0; i < mFile_arr1.size(); i++) { //案例合同1
                caseFiles1.add(new task_item.FileBean(mFile_arr1.get(i).getUrl(), mFile_arr1.get(i).getType(),mFile_arr1.get(i).getName()));
            }
            // The total counts every case file; for example a license, a letter and cases with 2,
            // 1 and 3 images give 1 + 1 + 6 = 8, shown as "(0/8)".
            UploadFilesNumberSum += mFile_arr1.size(); //案例合同1
            UploadFileManagement(caseFiles1,"案例合同1");

        List<task_item.FileBean> caseFiles2 = new ArrayList<>();
        for (int i = 0; i < mFile_arr2.size(); i++) { //案例合同2
            caseFiles2.add(new task_item.FileBean(mFile_arr2.get(i).getUrl(), mFile_arr2.get(i).getType(),mFile_arr2.get(i).getName()));
        }
            UploadFilesNumberSum += mFile_arr2.size(); //案例合同2
            UploadFileManagement(caseFiles2,"案例合同2");

        List<task_item.FileBean> caseFiles3 = new ArrayList<>();
        for (int i = 0; i < mFile_arr3.size(); i++) { //案例合同3
            caseFiles3.add(new task_item.FileBean(mFile_arr3.get(i).getUrl(), mFile_arr3.get(i).getType(),mFile_arr3.get(i).getName()));
        }
            UploadFilesNumberSum += mFile_arr3.size(); //案例合同3
            UploadFileManagement(caseFiles3,"案例合同3");
        }else{
            // With cases hidden, all three case groups are marked done up front, and the apply
            // request later sends them with empty file lists.
            fileGson1 = "null";
            fileGson2 = "null";
            fileGson3 = "null";
        }
        // Shows the starting progress; the counter then rises from the per-file callbacks.
        mUploadDialog.setContent("图片上传中...","（"+UploadFilesNumber+"/"+UploadFilesNumberSum+"）");
    }

    private void UploadFileManagement(List<task_item.FileBean> imagePaths, String type){
        // Each file group gets its own uploader and its own callbacks, and the type string tells
        // the callback which result field to fill.
        Upload_file_Management upload_file_management = new Upload_file_Management(act,1);
        upload_file_management.GetSignature(imagePaths);
        upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> fileList) {
                // Code 200 is success: a single-image group keeps the URL of the first returned
                // file, while a case group stores the whole returned list as JSON for
                // getBehalfInfo to read back.
                if (code == 200){
                    Gson gson = new Gson();
                    switch (type){
                        case "营业执照":
                            if (!fileList.isEmpty()){
                                licenseFileGson = fileList.get(0).getUrl();
                            }
                            break;
                        case "法人授权书":
                            if (!fileList.isEmpty()){
                                powerFileGson = fileList.get(0).getUrl();
                            }
                            break;
                        case "劳务资质":
                            if (!fileList.isEmpty()){
                                laborFileGson = fileList.get(0).getUrl();
                            }

                            break;
                        case "施工资质":
                            if (!fileList.isEmpty()){
                                constructionFileGson = fileList.get(0).getUrl();
                            }
                            break;
                        case "案例合同1":
                            fileGson1 = gson.toJson(fileList);
                            break;
                        case "案例合同2":
                            fileGson2 = gson.toJson(fileList);
                            break;
                        case "案例合同3":
                            fileGson3 = gson.toJson(fileList);
                            break;
                    }
                }else{ //上传出现问题
                    // Any other code marks the group "null", which counts as done, so the request
                    // is still sent, just without that file.
                    switch (type){
                        case "营业执照":
                            licenseFileGson = "null";
                            break;
                        case "法人授权书":
                            powerFileGson = "null";
                            break;
                        case "劳务资质":
                            laborFileGson = "null";
                            break;
                        case "施工资质":
                            constructionFileGson = "null";
                            break;
                        case "案例合同1":
                            fileGson1 = "null";
                            break;
                        case "案例合同2":
                            fileGson2 = "null";
                            break;
                        case "案例合同3":
                            fileGson3 = "null";
                            break;
                    }
                }

                // Each callback re-checks all seven fields, so whichever group finishes last
                // triggers postSetCollection; for example, with license and letter done and labor,
                // construction and cases marked "null", the letter's callback is the one that
                // fires it.
                if (!licenseFileGson.isEmpty() && !powerFileGson.isEmpty() && !laborFileGson.isEmpty() && !constructionFileGson.isEmpty() &&
                !fileGson1.isEmpty() && !fileGson2.isEmpty() && !fileGson3.isEmpty()){
                    postSetCollection();
                }
            }
        });

        upload_file_management.setOnUploadNumberClickListener(new Upload_file_Management.OnUploadClickNumberListener() {
            @Override
            public void onUploadClickNumber() {
                // Called once per uploaded file, so the dialog reads like "(3/8)" as uploads
                // progress.
                UploadFilesNumber +=1;
                mUploadDialog.setContent("图片上传中...","（"+UploadFilesNumber+"/"+UploadFilesNumberSum+"）");
            }
        });
    }

    /**
     * 申请调整企业信息
     */
    private void postSetCollection(){
        mUploadDialog.setContent("内容上传中...","");


        //次要城市
        List<String> second = new ArrayList<>();
        String second_cities = getTvText(mMinorCitiesTv);
        if (second_cities.contains("，")){
            second.addAll(Arrays.asList(second_cities.split("，")));
        }else{
            if (!second_cities.isEmpty()){
                second.add(second_cities);
            }
        }

        // Converts the "null" marker back into an empty string, so skipped or failed files are
        // sent as "" instead of the text "null".
        String licenseFileGson1 =  "";
        String constructionFileGson1 = "";
        String laborFileGson1 = "";
        String powerFileGson1 = "";
        if (!licenseFileGson.equals("null")){
            licenseFileGson1 =  licenseFileGson;
        }
        if (!constructionFileGson.equals("null")){
            constructionFileGson1 = constructionFileGson;
        }
        if (!laborFileGson.equals("null")){
            laborFileGson1 = laborFileGson;
        }
        if (!powerFileGson.equals("null")){
            powerFileGson1 = powerFileGson;
        }

        //服务资质信息
        EnterpriseDataModel.ServiceInfo serviceInfoModel = new EnterpriseDataModel.ServiceInfo(getTvText(mTypeTv),getTvText(mMeasureTv),getTvText(mMajorCitiesTv),second);
        //企业信息
        EnterpriseDataModel.EnterpriseInfo enterpriseInfoModel = new EnterpriseDataModel.EnterpriseInfo(getTvText(mNameEdit),getTvText(mAddressEdit),
                                                                                                        getTvText(mPersonEdit),licenseFileGson1, mConstructionType, mLaborType, constructionFileGson1, laborFileGson1,
                                                                                                        powerFileGson1);
        //合同截图
        List<EnterpriseDataModel.BehalfInfo> behalfInfoModel = new ArrayList<>();
        // Always sends three case entries; when a group's field is the "null" marker,
        // getBehalfInfo cannot parse it and that entry carries only the amount.
        behalfInfoModel.add(getBehalfInfo(getTvText(mAmountEdit1),fileGson1));
        behalfInfoModel.add(getBehalfInfo(getTvText(mAmountEdit2),fileGson2));
        behalfInfoModel.add(getBehalfInfo(getTvText(mAmountEdit3),fileGson3));

        Gson gson = new Gson();
        // Wraps the unchanged personal info with the rebuilt service, enterprise and case parts,
        // and sends them as one JSON string with the enterprise id.
        EnterpriseDataModel dataModel = new EnterpriseDataModel(personalInfoModel,serviceInfoModel,enterpriseInfoModel,behalfInfoModel);
        ApiManager.getInstance().create(ApiService.class)
                .postApp_EnterpriseAdjust_Apply("App.EnterpriseAdjust.Apply",enterprise_eid,gson.toJson(dataModel))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyStr = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyStr);

                        // The progress dialog is closed before any result handling, so it never
                        // stays up after a reply.
                        dismissUploadDialog();
                        if (code_result.equals("200")){
                            JSONObject json = null;
                            try {
                                json = new JSONObject(bodyStr);
                            } catch (JSONException ignored) {
                            }

                            // On success the "data" value of the reply is passed on as the id of
                            // the new application, and this screen closes.
                            String data = Utils_Json.getStrVal(json,"data");
                            Intent intent = new Intent(act,ApplicationSuccessfulActivity.class);
                            intent.putExtra("id",data);
                            startActivity(intent);
                            finish();
                        }else if (code_result.equals("10101")){

                            // Code 10101 clears stored preferences, closes every tracked activity
                            // and returns to login.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            act.startActivity(new Intent(act, LoginActivity.class));
                        }else{
                            // Any other code shows the server's message and keeps the form so the
                            // user can retry.
                            ToastUtils.show(Utils_Json.getCode_msg(bodyStr));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only closes the dialog; no message is shown and the
                        // form stays as it was.
                        dismissUploadDialog();
                    }
                });
    }

    /**
     * Reads each element's "url" from the JSON array built in the upload callback. If the text is
     * not an array, as with the "null" marker, or an element fails to parse, the entry keeps only
     * the files read before the failure.
     */
    private EnterpriseDataModel.BehalfInfo getBehalfInfo(String amount, String fileGson){
        List<EnterpriseDataModel.BehalfInfo.Files> files = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(fileGson);
            for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.getJSONObject(i).getString("url");
                    files.add(new EnterpriseDataModel.BehalfInfo.Files(url));
            }

        } catch (JSONException e) {
        }

        return new EnterpriseDataModel.BehalfInfo(amount,files);
    }

    /**
     * 显示进度弹窗
     */
    private void showUploadDialog() {
        // Not cancellable by back or outside touch, so the user cannot leave the upload half done
        // from the dialog.
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    /**
     * 关闭进度弹窗
     */
    private void dismissUploadDialog() {
        // Guards against both a dialog never created and one already closed.
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * 保留两位小数
     * @param mEditText
     */
    private void twoDecimalPlaces(EditText mEditText){
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Counts the characters after the first dot; for "12.345" the dot is at 2 and the
                // length is 6, so 6 - 1 - 2 = 3 > 2 and the text is cut to indexOf + 3 = 5
                // characters, giving "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() -1- s.toString().indexOf(".") > 2)
                    {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        ToastUtils.show("输入请控制小数点后2位");
                        // setText re-enters this watcher, but the trimmed text has exactly two
                        // decimals, so the check fails and the recursion stops; the caret is then
                        // moved to the end.
                        mEditText.setText(s);
                        mEditText.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){ //失去焦点
                    // On losing focus the trimmed text goes through Util.keepDecimal, so the
                    // stored amount is formatted once typing is done.
                    mEditText.setText(Util.keepDecimal(mEditText.getText().toString().trim()));
                }
            }
        });

    }

    /**
     * 案例合同图片初始化
     * @param mDragGridView
     * @param mFile_arr
     * @param mImagePaths
     * @param type
     */
    private void initDragGridView(DragGridView mDragGridView,ArrayList<file_bean> mFile_arr,ArrayList<String> mImagePaths,String type){
        // A transparent selector removes the default press highlight on grid cells.
        mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置选中时的背景颜色为透明
        // The type string decides which adapter field is assigned, so later refreshes for that
        // case reach the right grid.
        if (type.equals("案例合同1")){
            mImage_Grid_Adapter1 = new Image_Grid_Adapter(act, 3);
            mImage_Grid_Adapter1.upDataList(mFile_arr, mImagePaths);
            mDragGridView.setAdapter(mImage_Grid_Adapter1);
        }else if (type.equals("案例合同2")){
            mImage_Grid_Adapter2 = new Image_Grid_Adapter(act, 3);
            mImage_Grid_Adapter2.upDataList(mFile_arr, mImagePaths);
            mDragGridView.setAdapter(mImage_Grid_Adapter2);
        }else if (type.equals("案例合同3")) {
                mImage_Grid_Adapter3 = new Image_Grid_Adapter(act, 3);
                mImage_Grid_Adapter3.upDataList(mFile_arr, mImagePaths);
                mDragGridView.setAdapter(mImage_Grid_Adapter3);
            }

        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener()
        {
            @Override
            public void onChange(int from, int to) {
                // 判断是否是最后一个图标
                if (to != mFile_arr.size() && from != mFile_arr.size()) {
                    // 保存拖动的 item 对象
                    file_bean temp = mFile_arr.get(from);
                    // 实现拖动排序
                    if (from < to) {
                        // 向后移动
                        for (int i = from; i < to; i++) {
                            // Moving forward bubbles the dragged item one step at a time; for
                            // [a,b,c] from 0 to 2 the swaps give [b,a,c] and then [b,c,a], and the
                            // set call then puts a at index 2 again.
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (from > to) {
                        // 向前移动
                        for (int i = from; i > to; i--) {
                            // Moving backward bubbles the item toward the front the same way; from
                            // 2 to 0 on [a,b,c] gives [a,c,b] and then [c,a,b].
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    // 插入拖动的 item 对象到目标位置
                    mFile_arr.set(to, temp);

                    // 更新适配器数据并通知数据变化
                        if (type.equals("案例合同1")){
                                // Only the file list changed, so the matching adapter is just told
                                // to redraw.
                                mImage_Grid_Adapter1.notifyDataSetChanged();
                            }else if (type.equals("案例合同2")){
                                mImage_Grid_Adapter2.notifyDataSetChanged();
                            }else if (type.equals("案例合同3")) {
                            mImage_Grid_Adapter3.notifyDataSetChanged();
                            }

                }
            }
        });

        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the trailing add cell, which opens the
                // capture/pick menu for this grid; this grid is also why drags to or from that
                // index are ignored.
                if (position == mFile_arr.size()) {
                    mSelectImageType = type;
                    initPopupWindows();
                }else {
                    // Only image items open the viewer. The viewer gets the images alone, and the
                    // index is the clicked one's place among them; for [img a, file b, img c],
                    // clicking position 2 gives [a, c] with index 1.
                    if (Util.Image(mFile_arr.get(position).getUrl())){ //图片
                        ArrayList<String> imageUrl = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mFile_arr.size();i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())){
                                // Matches by URL, so if the same URL appears twice the index ends
                                // at its last image occurrence.
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())){
                                    index = imageUrl.size();
                                }
                                imageUrl.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(index, imageUrl);
                    }
                }
            }
        });
    }

    /**
     * 上传方式弹窗
     */
    private void initPopupWindows()
    {
        // Both menu entries rely on mSelectImageType having been set by the caller, because
        // results come back through onActivityResult.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem item1= new MenuItem();
        item1.setText("拍照");
        item1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,item1)
        {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem)
            {

                // Request code 1111 routes the watermark camera result to the single-file branch
                // of onActivityResult.
                watermark_data.startCameraActivity(act,1111);

            }
        });
        MenuItem item2= new MenuItem();
        item2.setText("选择图片");
        item2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,item2)
        {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem)
            {
                // When the permission check returns true, the picker is not opened on this tap.
                if(checkPermissionUtil.checkSelfPermissionImagePicker(act)){ return; }

                // Single qualification slots allow one image, and case grids allow up to 9 per
                // pick.
                int Count =1;
                if(mSelectImageType.equals("案例合同1") || mSelectImageType.equals("案例合同2") || mSelectImageType.equals("案例合同3")){
                    Count = 9;
                }

                // Request code 1 routes the picker result to the multi-file branch of
                // onActivityResult.
                ImagePicker.getInstance().setTitle("唐吉诃德").showCamera(false).showImage(true).showVideo(false).setMaxCount(Count).setImageLoader(new GlideLoader()).start(act, 1);
            }
        });

        menuItems.add(item1);
        menuItems.add(item2);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * The viewer receives the URL list and the index to open at.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    @Override protected void onActivityResult( int requestCode,  int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // 在线选择图片
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                // The picker returns local file paths under "selectItems".
                ArrayList<String> ArrImg = data.getStringArrayListExtra("selectItems");

                for (int i = 0; i < ArrImg.size(); i++)
                {
                    boolean tip = true;
                    // Files over 100 * 1024 * 1024 = 104,857,600 bytes are refused with a toast
                    // and skipped, while the rest of the selection is still added.
                    if(new File(ArrImg.get(i)).length() > 100 * 1024 * 1024){
                        Util.showToast(act,"文件大于100M");
                        tip = false;
                    }

                    if(tip){
                        String fileExt = "";
                        String fileName="";
                        try {
                            // Derives the extension and name from the path; for
                            // "/sdcard/pics/b.jpg" that gives "jpg" and "b.jpg", and on an
                            // exception the extension falls back to "".
                            fileExt = ArrImg.get(i).substring(ArrImg.get(i).lastIndexOf(".") + 1); //文件后缀名
                            fileName = ArrImg.get(i).substring(ArrImg.get(i).lastIndexOf("/") + 1,ArrImg.get(i).length());
                        }catch (Exception e){
                            fileExt = "";
                        }
                        if (mSelectImageType.equals("选择营业执照")){
                            mLicenseFile = new file_bean(ArrImg.get(i), fileName, fileExt);
                            Glide.with(act).load("file://" + ArrImg.get(i)).apply(Util.get_RequestOptions()).into(mLicenseImage);
                            mLicenseImageDelete.setVisibility(View.VISIBLE);
                        }else if (mSelectImageType.equals("选择法人授权书")){
                            mPowerFile = new file_bean(ArrImg.get(i), fileName, fileExt);
                            Glide.with(act).load("file://" +ArrImg.get(i)).apply(Util.get_RequestOptions()).into(mPowerImage);
                            mPowerImageDelete.setVisibility(View.VISIBLE);
                        }else if (mSelectImageType.equals("选择劳务资质")){
                            mLaborFile = new file_bean(ArrImg.get(i), fileName, fileExt);
                            Glide.with(act).load("file://" +ArrImg.get(i)).apply(Util.get_RequestOptions()).into(mLaborImage);
                            mLaborImageDelete.setVisibility(View.VISIBLE);
                        }else if (mSelectImageType.equals("选择施工资质")){
                            mConstructionFile = new file_bean(ArrImg.get(i), fileName, fileExt);
                            Glide.with(act).load("file://" +ArrImg.get(i)).apply(Util.get_RequestOptions()).into(mConstructionImage);
                            mConstructionImageDelete.setVisibility(View.VISIBLE);
                        }else if (mSelectImageType.equals("案例合同1")){
                            // Case grids append every accepted path to both parallel lists, and
                            // the grid is refreshed once after the loop.
                            mFile_arr1.add(new file_bean(ArrImg.get(i), fileName, fileExt));
                            mImagePaths1.add(ArrImg.get(i));
                        }else if (mSelectImageType.equals("案例合同2")){
                            mFile_arr2.add(new file_bean(ArrImg.get(i), fileName, fileExt));
                            mImagePaths2.add(ArrImg.get(i));
                        }else if (mSelectImageType.equals("案例合同3")){
                            mFile_arr3.add(new file_bean(ArrImg.get(i), fileName, fileExt));
                            mImagePaths3.add(ArrImg.get(i));
                        }

                    }

                }

                // Only case grids need an adapter refresh here; single slots were already redrawn
                // by Glide inside the loop.
                if (mSelectImageType.equals("案例合同1")){
                    mImage_Grid_Adapter1.upDataList(mFile_arr1, mImagePaths1);
                }else if (mSelectImageType.equals("案例合同2")){
                    mImage_Grid_Adapter2.upDataList(mFile_arr2, mImagePaths2);
                }else if (mSelectImageType.equals("案例合同3")){
                    mImage_Grid_Adapter3.upDataList(mFile_arr3, mImagePaths3);
                }

            }
        }else if (requestCode == 1111){
            if (resultCode == RESULT_OK){
                // The camera returns one file with its path, type and name as separate extras, and
                // these fill the slot the same way as a picked file.
                String path = data.getStringExtra("fileOutPath");
                String type = data.getStringExtra("fileOutType");
                String name = data.getStringExtra("fileOutName");

                if (mSelectImageType.equals("选择营业执照")){
                    mLicenseFile = new file_bean(path, name, type);
                    Glide.with(act).load("file://" + path).apply(Util.get_RequestOptions()).into(mLicenseImage);
                    mLicenseImageDelete.setVisibility(View.VISIBLE);
                }else if (mSelectImageType.equals("选择法人授权书")){
                    mPowerFile = new file_bean(path, name, type);
                    Glide.with(act).load("file://" +path).apply(Util.get_RequestOptions()).into(mPowerImage);
                    mPowerImageDelete.setVisibility(View.VISIBLE);
                }else if (mSelectImageType.equals("选择劳务资质")){
                    mLaborFile = new file_bean(path, name, type);
                    Glide.with(act).load("file://" +path).apply(Util.get_RequestOptions()).into(mLaborImage);
                    mLaborImageDelete.setVisibility(View.VISIBLE);
                }else if (mSelectImageType.equals("选择施工资质")){
                    mConstructionFile = new file_bean(path, name, type);
                    Glide.with(act).load("file://" +path).apply(Util.get_RequestOptions()).into(mConstructionImage);
                    mConstructionImageDelete.setVisibility(View.VISIBLE);
                }else if (mSelectImageType.equals("案例合同1")){
                    mFile_arr1.add(new file_bean(path, name, type));
                    mImagePaths1.add(path);
                    // Unlike the picker branch, the camera adds one file, so the grid is refreshed
                    // immediately.
                    mImage_Grid_Adapter1.upDataList(mFile_arr1, mImagePaths1);
                }else if (mSelectImageType.equals("案例合同2")){
                    mFile_arr2.add(new file_bean(path, name, type));
                    mImagePaths2.add(path);
                    mImage_Grid_Adapter2.upDataList(mFile_arr2, mImagePaths2);
                }else if (mSelectImageType.equals("案例合同3")){
                    mFile_arr3.add(new file_bean(path, name, type));
                    mImagePaths3.add(path);
                    mImage_Grid_Adapter3.upDataList(mFile_arr3, mImagePaths3);
                }



            }
        }

    }

    private void showSingleChoiceDialog(String title,ArrayList<SingleChoiceDialog.SingleChoiceBean> SingleChoice,String select){
        // The current selection is passed in so the dialog can mark it; the chosen bean updates
        // both the text and the id.
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(act,title,SingleChoice,select);
        singleChoiceDialog.setCancelable(true);
        singleChoiceDialog.setCanceledOnTouchOutside(true);
        singleChoiceDialog.show();
        singleChoiceDialog.setOnDismissClickListener(new SingleChoiceDialog.OnDismissClickListener() {
            @Override
            public void onDismissClick(SingleChoiceDialog.SingleChoiceBean item) {
                // The title decides which field receives the choice; only the volume title is
                // handled.
                if (title.equals("承接体量")){
                    mMeasureTv.setText(item.getContent());
                    measureSingleChoiceId = item.getId();
                }
            }
        });
        Util.setDialogWindowBottom(act,singleChoiceDialog,0.5);
    }

    private void showSelectCityDialog(String title,String mode,String cities){
        // The mode text picks single or multi choice, and the current text lets the dialog restore
        // the existing selection.
        SelectCityDialog selectCityDialog = new SelectCityDialog(act,title,mode,cities);
        selectCityDialog.setCancelable(true);
        selectCityDialog.setCanceledOnTouchOutside(true);
        selectCityDialog.show();
        selectCityDialog.setOnDismissClickListener(new SelectCityDialog.OnDismissClickListener() {
            @Override
            public void onDismissClick(String city) {
                // The title decides whether the primary or the secondary city text is replaced
                // with the returned value.
                if (title.equals("主要城市")){
                    mMajorCitiesTv.setText(city);
                }else if (title.equals("次要城市")){
                    mMinorCitiesTv.setText(city);
                }
            }
        });
        Util.setDialogWindowBottom(act,selectCityDialog,0.7);
    }

    private void initMeasureHint(){
        // Makes the rule name a clickable link that logs the tap and opens a page with that title.
        String message = "保证金规则";
        SpannableString spannableString = new SpannableString(message);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("保证金规则");
                StatisticsBase.setCurrent_page("保证金规则");

                Intent intent = new Intent(act,ContactLetterActivity.class);
                intent.putExtra("title","保证金规则");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c409dfe)); // 设置文字的颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        // The span covers the whole rule name, so any tap on it triggers the click.
        spannableString.setSpan(clickableSpan, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString  message1 = new SpannableString("提示：所选承接体量越高对应的垫资能力及保证金金额越大，需慎重选择，详见");
        SpannableString  message2 = new SpannableString("要求");
        // Builds the hint as prefix text, the clickable link, then the suffix, by appending;
        // calling this twice would duplicate the text.
        mMeasureHint.append(message1);
        mMeasureHint.append(spannableString);
        mMeasureHint.append(message2);

        // The LinkMovementMethod is what lets the span receive taps, and the highlight color
        // replaces the default pressed background of the link.
        mMeasureHint.setMovementMethod(LinkMovementMethod.getInstance());
        mMeasureHint.setHighlightColor(getResources().getColor(R.color.main_bg_color));
    }

}
