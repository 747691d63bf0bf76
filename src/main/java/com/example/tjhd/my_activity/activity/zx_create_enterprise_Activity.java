/*
 * Builds a form that either creates a new contractor, as a person or as an enterprise, or edits an
 * existing one, and then sends it to the V3Tj backend. The form rows live in mDatas as
 * create_data_classes entries, and every step finds a row by its Chinese title. init_create_data
 * rebuilds the rows for the chosen type. In edit mode Detail fills them from the server. Click
 * handlers, popups, sub-activities and onActivityResult write the user's choices back into the
 * same rows. The chosen scope and region labels are also kept in the mLinear_* lists, which feed
 * the picker activities and the final request. On submit, required rows are checked, enterprise
 * image rows are uploaded first, and Contractor_Create turns the rows into a request map for the
 * create or the update call.
 */
package com.example.tjhd.my_activity.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.choose_area_Activity;
import com.example.tjhd.enterprise_registration.professional_scope_Activity;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.activity.adapter.create_contractor_Adapter;
import com.example.tjhd.my_activity.activity.adapter.create_data_classes;
import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.fragment_fwxc_popupwindows_adapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd.project_details.upload_file.Upload_file_Management_report;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate calls the three BaseInterface steps in order: views, then data, then listeners. The
 * title strings used when building rows are the same keys used to read, fill and submit them, so a
 * title changed in one place must be changed in all of them.
 */
public class zx_create_enterprise_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    /**
     * Built with mImagePaths, so the adapter receives the same list object that the image click
     * handler refills before it opens the picker.
     */
    private create_contractor_Adapter mAdapter;
    /**
     * Null until init_create_data runs. Each switch of form type replaces it with a new list,
     * which is then handed to the adapter again through updataList.
     */
    private ArrayList<create_data_classes> mDatas;
    /**
     * mButton submits the form. mButton_gr and mButton_qy switch between the personal and the
     * enterprise form.
     */
    private Button mButton,mButton_gr,mButton_qy;
    /**
     * Full region labels as chosen. The two lists below hold the second and the first
     * dash-separated part of each label. All three are passed to choose_area_Activity and replaced
     * by what it returns.
     */
    private ArrayList<String> mLinear_fwqy_arr = new ArrayList<>();
    private ArrayList<String> mLinear_fwqy_arr_shi = new ArrayList<>();
    private ArrayList<String> mLinear_fwqy_arr_sheng = new ArrayList<>();
    /**
     * Scope labels whose constant is "0", plus one "其他" marker when any other label exists. The
     * next list holds those other labels.
     */
    private ArrayList<String> mLinear_zyfw_arr = new ArrayList<>();
    private ArrayList<String> mLinear_zyfw_arr_qt = new ArrayList<>();
    private TextView mTitle;
    /**
     * partner_id is filled by Detail and sent with Check and Update, and stays empty in create
     * mode. apply_type is "1" for the enterprise form and "2" for the personal one, and its
     * default "2" matches the personal form that create mode builds first. tag "bj" means edit
     * mode.
     */
    private String partner_id = "",partner_eid,tag,apply_type = "2";
    /**
     * Request code for the gallery picker. onActivityResult also handles codes 1, 3 and 1111,
     * which are started from this class.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 17;
    /**
     * Paths of the image row being edited. It is preloaded from the row before the picker opens
     * and passed to the picker as its earlier selection.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * mPosition is the index in mDatas of the image row that the camera or the picker result
     * belongs to. mInt_file_Response counts successful image uploads during one submit.
     */
    private int mPosition = 0,mInt_file_Response = 0;
    /**
     * Both values come from the starting intent and are only forwarded to the details screen after
     * a successful create.
     */
    private String mType, mSgfgl_Gysgl_qx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_enterprise_zx);

        // initView must come first because initData calls init_create_data, which needs mAdapter
        // and the two type buttons to exist.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_create_enterprise_zx_finish);
        mTitle = findViewById(R.id.activity_create_enterprise_zx_title);
        mButton = findViewById(R.id.activity_create_enterprise_zx_button);
        mButton_gr = findViewById(R.id.activity_create_enterprise_zx_gr);
        mButton_qy = findViewById(R.id.activity_create_enterprise_zx_qy);
        mRecycler = findViewById(R.id.activity_create_enterprise_zx_recycler);
        // Vertical scrolling is turned off on the recycler's layout manager, so all rows are laid
        // out without the list scrolling on its own.
        mRecycler.setLayoutManager(new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new create_contractor_Adapter(act,act,mImagePaths);
        // The adapter starts with no rows. initData or the detail response supplies them.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mType = intent.getStringExtra("mType");
        mSgfgl_Gysgl_qx = intent.getStringExtra("mSgfgl_Gysgl_qx");
        // The caller must pass "tag". "bj" selects edit mode and any other value selects create
        // mode.
        tag = intent.getStringExtra("tag");
        if(tag.equals("bj")){ // 编辑
            partner_eid = intent.getStringExtra("partner_eid");
            // The detail request is asynchronous, so in edit mode no rows exist until it answers.
            // Until then mDatas is null and the submit button returns at once.
            init_list(partner_eid);
            mTitle.setText("施工方详情");
            mButton.setText("保存");
        }else{
            mTitle.setText("创建施工方");
            mButton.setText("立即创建");
            // Create mode always opens on the personal form, which matches the default apply_type
            // of "2".
            init_create_data("个人");
        }
    }

    /**
     * Posts the detail request for partner_eid. Code 200 hands the body to Detail. Code 10101
     * clears stored preferences, closes every activity in the collector and opens the login
     * screen. Any other code shows the server's message as a toast.
     */
    private void init_list(String partner_eid) {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);

        Call<ResponseBody> call = apiService.postV3Tj_Proprietor_Detail("V3Tj.Proprietor.Detail", "list", partner_eid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);

                if (code_result.equals("200")){
                    Detail(json);
                }else if (code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Fills the form for edit mode in four stages. It reads the header fields, rebuilds the rows
     * for the stored type, parses scope and region into the selection lists, and then writes every
     * value into the row with the matching title.
     */
    private void Detail(String json) {
        JSONObject obj = null;
        JSONObject obj_data = null;
        String joined = "";
        // The header keys are read in one try block. If a key is missing, the read stops there and
        // the fields after it keep their earlier values, so apply_type stays at its default "2".
        try {
            obj = new JSONObject(json);
            obj_data = obj.getJSONObject("data");
            String status = obj_data.getString("status");
            joined = obj_data.getString("joined");
            partner_id = obj_data.getString("partner_id");
            apply_type = obj_data.getString("apply_type");
        } catch (JSONException e) {
        }

        // apply_type "1" builds the enterprise rows and any other value builds the personal rows.
        // init_create_data clears every selection list and mImagePaths, so it has to run before
        // the scope and region lists are refilled below.
        if(apply_type.equals("1")){
            init_create_data("企业");
        }else{
            init_create_data("个人");
        }

        String e_name = "";
        String e_contact = "";
        String e_phone = "";
        String credit_code = "";
        String e_address = "";
        String put_invoice = "";
        // This local shadows the field. From here on, apply_type in this method is the local copy,
        // and the form type chosen above is not changed by it.
        String apply_type = "";
        String relation = "";
        String teams = "";
        String manages = "";
        String turnover = "";
        String ability = "";
        String behalf = "";
        String behalf_address = "";
        String card = "";
        String license_img = "";
        String cert_img = "";
        String safety_permit = "";
        String str_money = "";
        // All keys are read in one try block, so one missing key stops the reads at that point and
        // leaves every later string empty.
        try {
            e_name = obj_data.getString("e_name");
            e_contact = obj_data.getString("e_contact");
            e_phone = obj_data.getString("e_phone");
            credit_code = obj_data.getString("credit_code");
            e_address = obj_data.getString("e_address");
            apply_type = obj_data.getString("apply_type");
            relation = obj_data.getString("relation");
            put_invoice = obj_data.getString("invoice");
            teams = obj_data.getString("teams");
            manages = obj_data.getString("manages");
            turnover = obj_data.getString("turnover");
            ability = obj_data.getString("ability");
            behalf = obj_data.getString("behalf");
            behalf_address = obj_data.getString("behalf_address");
            card = obj_data.getString("card");
            license_img = obj_data.getString("license_img");
            cert_img = obj_data.getString("cert_img");
            safety_permit = obj_data.getString("safety_permit");
            str_money = obj_data.getString("money");
        } catch (JSONException e) {
        }
        // Splits the scope items by their constant. Example: items {A,"0"}, {B,"1"} and {C,"1"}
        // give mLinear_zyfw_arr [A, 其他], mLinear_zyfw_arr_qt [B, C] and the display text "A,B,C".
        // The contains check keeps the marker to a single entry.
        String str_zyfw_name = "";
        try {
            JSONArray array = obj_data.getJSONArray("scope");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObjects = array.getJSONObject(i);
                String label = jsonObjects.getString("label");
                String constant = jsonObjects.getString("constant");
                if(constant.equals("0")){
                    mLinear_zyfw_arr.add(label);
                }else{
                    if(!mLinear_zyfw_arr.contains("其他")){
                        mLinear_zyfw_arr.add("其他");
                    }
                    mLinear_zyfw_arr_qt.add(label);
                }
                if(str_zyfw_name.equals("")){
                    str_zyfw_name = label;
                }else{
                    str_zyfw_name = str_zyfw_name+","+label;
                }
            }
        } catch (JSONException e) {
        }
        // Each region label is kept whole and also split on "-". The first part goes to the sheng
        // list and the second to the shi list, and any further parts are dropped. Example: "P-C-D"
        // adds "P" and "C". A label with no dash adds only to sheng, so the two lists can differ
        // in length.
        String str_fwqy = "";
        try {
            JSONArray array = obj_data.getJSONArray("region");
            for (int i = 0; i < array.length(); i++) {
                String label = array.getString(i);
                mLinear_fwqy_arr.add(label);
                if(str_fwqy.equals("")){
                    str_fwqy = label;
                }else{
                    str_fwqy = str_fwqy+","+label;
                }
                try {
                    String[] split = label.split("-");
                    for (int j = 0; j < split.length; j++) {
                        if(j==0){
                            mLinear_fwqy_arr_sheng.add(split[j]);
                        }else if(j==1){
                            mLinear_fwqy_arr_shi.add(split[j]);
                        }
                    }
                }catch (Exception e){

                }
            }
        } catch (JSONException e) {
        }

        // Maps the stored invoice codes 0 to 3 to the labels the selection popup offers. Any other
        // value is shown unchanged. Contractor_Create maps these labels back to the codes.
        if(put_invoice.equals("0")){
            put_invoice = "无";
        }else if(put_invoice.equals("1")){
            put_invoice = "劳务专票";
        }else if(put_invoice.equals("2")){
            put_invoice = "材料专票";
        }else if(put_invoice.equals("3")){
            put_invoice = "工程专票";
        }

        // Maps the stored 1 and 0 to the 有 and 无 labels used by the popup and by
        // Contractor_Create.
        if(ability.equals("1")){
            ability = "有";
        }else if(ability.equals("0")){
            ability = "无";
        }

        // When the ability is 有, the required amount row is inserted right after the ability row,
        // as the popup does when 有 is picked. It has to exist before the fill loop below so that
        // it receives str_money. The break stops after the first match, so only one row is added.
        if(ability.equals("有")){
            for (int i = 0; i < mDatas.size(); i++) {
                String title = mDatas.get(i).getTitle();
                if(title.equals("垫资能力")){
                    mDatas.add(i+1,new create_data_classes(2,"垫资金额(万)","请输入垫资金额(万)","",true,""));
                    break;
                }
            }
        }


        // Writes each value into the row whose title matches. Titles that the current form type
        // lacks are simply not found. For example, 企业名称 exists only in the enterprise rows and
        // 身份证件 only in the personal rows.
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mDatas.get(i).getTitle();
            if(title.equals("企业名称")){
                mDatas.get(i).setJoined(joined);
                mDatas.get(i).setContent(e_name);
            }else if(title.equals("项目联系人")||title.equals("联系人")){
                mDatas.get(i).setContent(e_contact);
            }else if(title.equals("项目联系电话")||title.equals("联系电话")){
                mDatas.get(i).setContent(e_phone);
            }else if(title.equals("身份证件")){
                mDatas.get(i).setContent(card);
            }else if(title.equals("工种或专业")){
                // The work type row is always set empty here, because no value for it is read from
                // the response.
                mDatas.get(i).setContent("");
            }else if(title.equals("联系地址")){
                mDatas.get(i).setContent(e_address);
                mDatas.get(i).setJoined(joined);
            }else if(title.equals("专业范围")){
                mDatas.get(i).setContent(str_zyfw_name);
                mDatas.get(i).setJoined(joined);
            }else if(title.equals("服务区域")){
                mDatas.get(i).setContent(str_fwqy);
                mDatas.get(i).setJoined(joined);
            }else if(title.equals("项目联系人与公司关系")){
                mDatas.get(i).setContent(relation);
            }else if(title.equals("发票开具")){
                mDatas.get(i).setContent(put_invoice);
            }else if(title.equals("施工队伍数量(个)")){
                mDatas.get(i).setContent(teams);
            }else if(title.equals("施工管理人员数量(个)")){
                mDatas.get(i).setContent(manages);
            }else if(title.equals("年营业额(万)")){
                mDatas.get(i).setContent(turnover);
            }else if(title.equals("垫资能力")){
                mDatas.get(i).setContent(ability);
            }else if(title.equals("垫资金额(万)")){
                mDatas.get(i).setContent(str_money);
            }else if(title.equals("代表案例")){
                mDatas.get(i).setContent(behalf);
            }else if(title.equals("提供在施工地考察地址及联系人")){
                mDatas.get(i).setContent(behalf_address);
            }else if(title.equals("营业执照")||title.equals("资质证书")||title.equals("安全许可证")){
                String img_arr = "";
                if(title.equals("营业执照")){
                    img_arr = license_img;
                }else if(title.equals("资质证书")){
                    img_arr = cert_img;
                }else if(title.equals("安全许可证")){
                    img_arr = safety_permit;
                }
                ArrayList<fwxc_data_classes.FileBean> file_arr = new ArrayList<>();
                try {
                    //将字符串转为数组
                    JSONArray img_arr_json = new JSONArray(img_arr);
                    for (int k = 0; k < img_arr_json.length(); k++) {
                        JSONObject obj_img = img_arr_json.getJSONObject(k);
                        String url = "https://oss.example/" + obj_img.getString("url");
                        String type = obj_img.getString("type");
                        String name = obj_img.getString("name");
                        file_arr.add(new fwxc_data_classes.FileBean(url,type,name));
                    }
                } catch (JSONException e) {
                }
                mDatas.get(i).setFile(file_arr);
            }
        }

        // The adapter already holds this same mDatas list from init_create_data, so notifying it
        // is enough to show the in-place changes.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows for "个人" (personal) or for any other value (enterprise). The parameter
     * shadows the field, so the mode check uses this.tag. Old choices are cleared because they
     * belong to the previous form. In edit mode only the current type's button is shown, greyed
     * out. In create mode both are shown and the chosen one is highlighted.
     */
    private void init_create_data(String tag) {
        mDatas = new ArrayList<>();
        mLinear_fwqy_arr.clear();
        mLinear_fwqy_arr_shi.clear();
        mLinear_fwqy_arr_sheng.clear();
        mLinear_zyfw_arr.clear();
        mLinear_zyfw_arr_qt.clear();
        mImagePaths.clear();
        if(tag.equals("个人")){
            if(this.tag.equals("bj")){ // 编辑
                mButton_gr.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mButton_gr.setTextColor(Color.parseColor("#CCCCCC"));
                mButton_qy.setVisibility(View.GONE);
                mButton_gr.setVisibility(View.VISIBLE);
            }else{
                mButton_gr.setBackgroundResource(R.drawable.activity_create_enterprise_zx_bg_y);
                mButton_qy.setBackgroundResource(R.drawable.activity_create_enterprise_zx_bg_n);
                mButton_gr.setTextColor(Color.parseColor("#409DFE"));
                mButton_qy.setTextColor(Color.parseColor("#666666"));
                mButton_gr.setVisibility(View.VISIBLE);
                mButton_qy.setVisibility(View.VISIBLE);
            }
            // The personal form has no type-3 image rows, which is why submitting it skips the
            // upload stage.
            apply_type = "2";
            // The boolean after the placeholder marks a row as required, and the submit handler
            // checks it with isMust. Only rows with the type 3 seen below are treated specially in
            // this class, as the image rows uploaded on submit.
            mDatas.add(new create_data_classes(2,"联系人","必填，请输入联系人","",true,""));
            mDatas.add(new create_data_classes(2,"联系电话","必填，请输入联系电话","",true,""));
            mDatas.add(new create_data_classes(2,"身份证件","必填，请输入身份证件","",true,""));
            mDatas.add(new create_data_classes(2,"工种或专业","请输入工种或专业","",false,""));
            mDatas.add(new create_data_classes(2,"联系地址","请输入联系地址","",false,""));
            mDatas.add(new create_data_classes(1,"专业范围","请选择","",false,""));
            mDatas.add(new create_data_classes(1,"服务区域","请选择","",false,""));
            mDatas.add(new create_data_classes(1,"发票开具","请选择","",false,""));
            mDatas.add(new create_data_classes(2,"施工队伍数量(个)","请输入","",false,""));
            mDatas.add(new create_data_classes(2,"施工管理人员数量(个)","请输入","",false,""));
            mDatas.add(new create_data_classes(2,"年营业额(万)","请输入年营业额(万)","",false,""));
            mDatas.add(new create_data_classes(1,"垫资能力","请选择","",false,""));
            mDatas.add(new create_data_classes(2,"代表案例","请输入代表案例","",false,""));
            mDatas.add(new create_data_classes(2,"提供在施工地考察地址及联系人","例：星禾项目，示例市示例区示例路店， 小星-138000000**","",false,""));
        }else{
            // The enterprise form gets exactly three type-3 image rows. The upload counter in the
            // submit handler waits for three successes before it calls Contractor_Create.
            apply_type = "1";
            if(this.tag.equals("bj")){ // 编辑
                mButton_qy.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mButton_qy.setTextColor(Color.parseColor("#CCCCCC"));
                mButton_gr.setVisibility(View.GONE);
                mButton_qy.setVisibility(View.VISIBLE);
            }else{
                mButton_qy.setBackgroundResource(R.drawable.activity_create_enterprise_zx_bg_y);
                mButton_gr.setBackgroundResource(R.drawable.activity_create_enterprise_zx_bg_n);
                mButton_qy.setTextColor(Color.parseColor("#409DFE"));
                mButton_gr.setTextColor(Color.parseColor("#666666"));
                mButton_qy.setVisibility(View.VISIBLE);
                mButton_gr.setVisibility(View.VISIBLE);
            }
            mDatas.add(new create_data_classes(2, "企业名称", "必填，请输入企业名称", "", true, ""));
            mDatas.add(new create_data_classes(2, "项目联系人", "必填，请输入项目联系人", "", true, ""));
            mDatas.add(new create_data_classes(2, "项目联系电话", "必填，请输入项目联系电话", "", true, ""));
            mDatas.add(new create_data_classes(2,"联系地址","请输入联系地址","",false,""));
            mDatas.add(new create_data_classes(1,"专业范围","请选择","",false,""));
            mDatas.add(new create_data_classes(1,"服务区域","请选择","",false,""));
            mDatas.add(new create_data_classes(2,"项目联系人与公司关系","请输入","",false,""));
            mDatas.add(new create_data_classes(1,"发票开具","请选择","",false,""));
            mDatas.add(new create_data_classes(2,"施工队伍数量(个)","请输入","",false,""));
            mDatas.add(new create_data_classes(2,"施工管理人员数量(个)","请输入","",false,""));
            mDatas.add(new create_data_classes(2,"年营业额(万)","请输入年营业额(万)","",false,""));
            mDatas.add(new create_data_classes(1,"垫资能力","请选择","",false,""));
            mDatas.add(new create_data_classes(2,"代表案例","请输入代表案例","",false,""));
            mDatas.add(new create_data_classes(2,"提供在施工地考察地址及联系人","例：星禾项目，示例市示例区示例路店， 小星-138000000**","",false,""));
            mDatas.add(new create_data_classes(3,"营业执照",false,new ArrayList<fwxc_data_classes.FileBean>()));
            mDatas.add(new create_data_classes(3,"安全许可证",false,new ArrayList<fwxc_data_classes.FileBean>()));
            mDatas.add(new create_data_classes(3,"资质证书",false,new ArrayList<fwxc_data_classes.FileBean>()));
        }
        // Trailing row with an empty title, so no title lookup in this class ever matches it.
        mDatas.add(new create_data_classes(100,"","","",false, ""));

        // mDatas is a new list object here, so the adapter must be given it with updataList rather
        // than only notified.
        mAdapter.updataList(mDatas);
    }

    @Override
    public void initViewOper() {
        // The type can be switched only in create mode, and only to the other type. Tapping the
        // active type does nothing, so entered data is not wiped by a repeat tap.
        mButton_gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!apply_type.equals("2")&&!tag.equals("bj")){
                    init_create_data("个人");
                }
            }
        });

        mButton_qy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!apply_type.equals("1")&&!tag.equals("bj")){
                    init_create_data("企业");
                }
            }
        });

        // The adapter reports the tapped row's position and title plus an id string. "XZ" opens a
        // selection, "添加图片" opens the image menu, and on the 联系电话 row the id is passed on as the
        // phone number to check.
        mAdapter.setOnItemClickListener(new create_contractor_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title, String id) {
                String content = mDatas.get(position).getContent();
                if(id.equals("XZ")){
                    if(title.equals("专业范围")){
                        // Sends the current scope lists so the picker starts with them selected.
                        // The result comes back as request 1 and is handled in onActivityResult.
                        Intent intent = new Intent(act,professional_scope_Activity.class);
                        intent.putExtra("name",mLinear_zyfw_arr);
                        intent.putExtra("qita",mLinear_zyfw_arr_qt);
                        intent.putExtra("type","专业范围");
                        startActivityForResult(intent,1);
                    }else if(title.equals("服务区域")){
                        // Sends the current region lists for preselection. The result returns as
                        // request 3.
                        Intent intent = new Intent(act,choose_area_Activity.class);
                        intent.putExtra("name",mLinear_fwqy_arr);
                        intent.putExtra("shi",mLinear_fwqy_arr_shi);
                        intent.putExtra("sheng",mLinear_fwqy_arr_sheng);
                        startActivityForResult(intent,3);
                    }else{
                        // Builds the option list for the popup, with the row's current content
                        // marked as the current choice. For any title other than these two the
                        // list stays empty.
                        ArrayList<String> data_arr = new ArrayList<>();
                        if(title.equals("发票开具")){
                            data_arr.add("无");
                            data_arr.add("劳务专票");
                            data_arr.add("材料专票");
                            data_arr.add("工程专票");
                        }else if(title.equals("垫资能力")){
                            data_arr.add("有");
                            data_arr.add("无");
                        }
                        new PopupWindows(act, mButton, title, content, data_arr);
                    }
                }else if(id.equals("添加图片")){
                    // Remembers which row the image result belongs to and preloads mImagePaths
                    // with that row's current urls. The picker then returns the full new
                    // selection, including files that were kept.
                    mImagePaths.clear();
                    mPosition = position;
                    List<fwxc_data_classes.FileBean> file = mDatas.get(position).getFile();
                    for (int i = 0; i < file.size(); i++) {
                        mImagePaths.add(file.get(i).getUrl());
                    }
                    initPopupWindows(title);
                }else if(title.equals("联系电话")) {
                    Contractor_Check(id);
                }
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init_dialog();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against submitting in edit mode before the detail response has built the
                // rows.
                if(mDatas == null){
                    return;
                }
                // The first required row with empty content shows a toast and stops the submit, so
                // nothing is uploaded or sent.
                for (int i = 0; i < mDatas.size(); i++) {
                    if(mDatas.get(i).isMust()&&mDatas.get(i).getContent().equals("")){
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"有必填项未填写");
                        return;
                    }
                }

                if(apply_type.equals("1")){
                    // Enterprise uploads run on a background thread. Each type-3 row gets its own
                    // uploader. A callback with 200 replaces the row's files with the returned
                    // list and counts one success. Any other code calls GetSignature again with
                    // the same list. Contractor_Create runs only when the count reaches 3, which
                    // matches the three image rows.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();

                            // The count is reset on every submit so that successes from an earlier
                            // attempt are not added to it.
                            mInt_file_Response = 0;
                            for (int i = 0; i < mDatas.size(); i++) {
                                if(mDatas.get(i).getType() == 3){
                                    List<fwxc_data_classes.FileBean> mFile_arr1 = mDatas.get(i).getFile();
                                    Upload_file_Management_report upload_file = new Upload_file_Management_report(act);
                                    upload_file.GetSignature(mFile_arr1);
                                    // The row index is copied into a final local because the
                                    // anonymous listener runs later and needs a fixed value.
                                    final int finalI = i;
                                    upload_file.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                        @Override
                                        public void onUploadClick(int int_Code, List<fwxc_data_classes.FileBean> arr) {
                                            if(int_Code==200){
                                                mInt_file_Response++;
                                                mDatas.get(finalI).setFile(arr);
                                            }else{
                                                upload_file.GetSignature(mFile_arr1);
                                            }
                                            if(mInt_file_Response==3){
                                                Contractor_Create();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }.start();
                }else{
                    // The personal form has no images to upload, so it goes straight to the
                    // request.
                    Contractor_Create();
                }
            }
        });
    }

    /**
     * Shows a bottom menu with two choices: the watermark camera, whose result comes back as
     * request 1111, or the gallery picker, whose result comes back as REQUEST_SELECT_IMAGES_CODE.
     * Both results are applied to the row at mPosition.
     */
    private void initPopupWindows(String title) {
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择图片");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // When the permission helper returns true, the picker is not opened for this tap.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }
                // One image may be picked per row, except for 资质证书, which allows up to 1000, the
                // same limit the camera result checks.
                int SelectNumber = 1;
                if(title.equals("资质证书")){
                    SelectNumber = 1000;
                }

                ImagePicker.getInstance()
                        .setTitle("星禾")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(SelectNumber)//设置最大选择图片数目(默认为1，单选)
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)//设置历史选择记录
                        .start(act, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的请求标志码
            }
        });
        menuItems.add(menuItem);
        menuItems.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(act.getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Asks the server whether the phone number is already in use. partner_id is added only when
     * Detail has set it, which happens in edit mode.
     */
    private void Contractor_Check(String phone) {
        Map<String, String> map = new HashMap<>();
        if(!partner_id.equals("")){
            map.put("partner_id",partner_id);
        }
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);

        Call<ResponseBody> call = apiService.postV3Tj_Contractor_Check("V3Tj.Contractor.Check", phone,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);

                if (code_result.equals("200")){
                    JSONObject obj = null;
                    JSONObject obj_data;
                    try {
                        obj = new JSONObject(json);
                        // The data field is read as a string first. The text "true" means the
                        // number is free and "false" means an enterprise already exists. Any other
                        // value falls through to the object case below, because getString returns
                        // an object's JSON text, which matches neither word.
                        String data = obj.getString("data");
                        if(data.equals("true")){
                            return;
                        }else if(data.equals("false")){
                            ToastUi.getToastEmail().ToastShow_textview(act,null,"企业已存在，请重新修改");
                            return;
                        }
                    } catch (JSONException e) {
                    }
                    // data 既非 true 也非 false 时按企业信息对象处理
                    try {
                        // The data is treated as an existing enterprise's record and offered to
                        // the user for auto-fill.
                        obj_data = obj.getJSONObject("data");
                        if(obj_data!=null){
                            dialog(obj_data,phone);
                        }
                    } catch (JSONException ex) {
                    }

                }else if (code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Asks whether to fill the form from an enterprise that has already joined. In this dialog the
     * negative button is "是" (yes) and the positive button is "否" (no). The dialog cannot be
     * cancelled, so one of them must be pressed.
     */
    private void dialog(JSONObject obj_data,String phone) {
        AlertDialog dialog = new AlertDialog.Builder(act,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("当前企业已经加盟星禾平台，是否自动带出？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String e_address = "";
                        String e_name = "";
                        String str_fwqy = "";
                        String str_zyfw_name = "";
                        JSONArray array = new JSONArray();
                        JSONArray array_fwqy = new JSONArray();
                        // If a key is missing, the reads in this block stop there, leaving the
                        // later values empty and the arrays empty.
                        try {
                            e_name = obj_data.getString("e_name");
                            e_address = obj_data.getString("e_address");
                            array = obj_data.getJSONArray("scope");
                            array_fwqy = obj_data.getJSONArray("region");
                        } catch (JSONException e) {
                        }
                        try {
                            // The scope lists are replaced with new lists, not cleared, and then
                            // filled by the same rule Detail uses: constant "0" goes to the main
                            // list, anything else to the other list plus one "其他" marker.
                            mLinear_zyfw_arr = new ArrayList<>();
                            mLinear_zyfw_arr_qt = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObjects = array.getJSONObject(i);
                                String label = jsonObjects.getString("label");
                                String constant = jsonObjects.getString("constant");
                                if(constant.equals("0")){
                                    mLinear_zyfw_arr.add(label);
                                }else{
                                    if(!mLinear_zyfw_arr.contains("其他")){
                                        mLinear_zyfw_arr.add("其他");
                                    }
                                    mLinear_zyfw_arr_qt.add(label);
                                }
                                if(str_zyfw_name.equals("")){
                                    str_zyfw_name = label;
                                }else{
                                    str_zyfw_name = str_zyfw_name+","+label;
                                }
                            }
                        } catch (JSONException e) {
                        }
                        try {
                            // The region labels are split on "-" as in Detail. The first part goes
                            // to the sheng list and the second to the shi list.
                            mLinear_fwqy_arr = new ArrayList<>();
                            mLinear_fwqy_arr_sheng = new ArrayList<>();
                            mLinear_fwqy_arr_shi = new ArrayList<>();
                            for (int i = 0; i < array_fwqy.length(); i++) {
                                String label = array_fwqy.getString(i);
                                mLinear_fwqy_arr.add(label);
                                if(str_fwqy.equals("")){
                                    str_fwqy = label;
                                }else{
                                    str_fwqy = str_fwqy+","+label;
                                }
                                try {
                                    String[] split = label.split("-");
                                    for (int j = 0; j < split.length; j++) {
                                        if(j==0){
                                            mLinear_fwqy_arr_sheng.add(split[j]);
                                        }else if(j==1){
                                            mLinear_fwqy_arr_shi.add(split[j]);
                                        }
                                    }
                                }catch (Exception e){

                                }
                            }
                        } catch (JSONException e) {
                        }

                        // Fills the name, address, scope and region rows and sets joined to "1" on
                        // each. A title missing from the current form type is skipped.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if(mDatas.get(i).getTitle().equals("企业名称")){
                                mDatas.get(i).setContent(e_name);
                                mDatas.get(i).setJoined("1");
                            }else if(mDatas.get(i).getTitle().equals("联系地址")){
                                mDatas.get(i).setContent(e_address);
                                mDatas.get(i).setJoined("1");
                            }else if(mDatas.get(i).getTitle().equals("专业范围")){
                                mDatas.get(i).setContent(str_zyfw_name);
                                mDatas.get(i).setJoined("1");
                            }else if(mDatas.get(i).getTitle().equals("服务区域")){
                                mDatas.get(i).setContent(str_fwqy);
                                mDatas.get(i).setJoined("1");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
        // The buttons exist only after show(), so their colours are set after the dialog is
        // displayed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code fills or changes rows that were chosen before the sub-screen opened.
        // Rows are matched by title, or for images by the stored mPosition.
        switch (requestCode){
            case 1: // 专业范围
                // The scope picker signals success with result code 1. The display text lists the
                // main names, skipping the "其他" marker, followed by the other labels. Example: [A,
                // 其他] and [B] give "A,B".
                if(resultCode==1){
                    mLinear_zyfw_arr = data.getStringArrayListExtra("name");
                    mLinear_zyfw_arr_qt = data.getStringArrayListExtra("qita");
                    String str_zyfw_str = "";
                    for (int i = 0; i < mLinear_zyfw_arr.size(); i++) {
                        String s = mLinear_zyfw_arr.get(i);
                        if(!s.equals("其他")){
                            if(str_zyfw_str.equals("")){
                                str_zyfw_str = s;
                            }else{
                                str_zyfw_str = str_zyfw_str+","+s;
                            }
                        }
                    }
                    for (int i = 0; i < mLinear_zyfw_arr_qt.size(); i++) {
                        String s = mLinear_zyfw_arr_qt.get(i);
                        if(str_zyfw_str.equals("")){
                            str_zyfw_str = s;
                        }else{
                            str_zyfw_str = str_zyfw_str+","+s;
                        }
                    }
                    for (int i = 0; i < mDatas.size(); i++) {
                        if(mDatas.get(i).getTitle().equals("专业范围")){
                            mDatas.get(i).setContent(str_zyfw_str);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 3: // 服务区域
                // The region picker signals success with result code 3. The three lists are
                // replaced with the returned ones, and the full labels are joined with commas for
                // display.
                if(resultCode==3){
                    mLinear_fwqy_arr = data.getStringArrayListExtra("name");
                    mLinear_fwqy_arr_shi = data.getStringArrayListExtra("shi");
                    mLinear_fwqy_arr_sheng = data.getStringArrayListExtra("sheng");

                    String str_fwqy = "";
                    for (int i = 0; i < mLinear_fwqy_arr.size(); i++) {
                        String s = mLinear_fwqy_arr.get(i);
                        if(str_fwqy.equals("")){
                            str_fwqy = s;
                        }else{
                            str_fwqy = str_fwqy+","+s;
                        }
                    }
                    for (int i = 0; i < mDatas.size(); i++) {
                        if(mDatas.get(i).getTitle().equals("服务区域")){
                            mDatas.get(i).setContent(str_fwqy);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 1111: // 单张拍照
                // One camera photo is added only while the row holds fewer than 1000 files. Its
                // local path is recorded both in the row and in mImagePaths, so a later picker
                // session shows it as selected.
                if(mDatas.get(mPosition).getFile().size()<1000){
                    if(resultCode == RESULT_OK){ // 判断返回码是否正常
                        String fileOutPath = data.getStringExtra("fileOutPath");
                        String fileOutType = data.getStringExtra("fileOutType");
                        String fileOutName = data.getStringExtra("fileOutName");
                        mDatas.get(mPosition).getFile().add(new fwxc_data_classes.FileBean(fileOutPath,fileOutType,fileOutName));
                        mImagePaths.add(fileOutPath);
                        if(mDatas.get(mPosition).getFile().size()!= 0){
                            mAdapter.updataList(mDatas);
                        }
                    }
                }
                break;
            case REQUEST_SELECT_IMAGES_CODE:
                if(resultCode == RESULT_OK){ // 判断返回码是否正常
                    // The picker returns the full selection, including entries kept from the
                    // history passed in. The row is brought in line with it in two passes: first
                    // removals, then additions.
                    mImagePaths = data.getStringArrayListExtra("selectItems");

                    // 记录已取消选择的本地文件下标
                    ArrayList<Integer> less_arr = new ArrayList<>();
                    // Collects the indices of row files that are missing from the new selection
                    // and whose url does not start with "http". Files already stored on the server
                    // are never removed by this pass.
                    for (int i = 0; i < mDatas.get(mPosition).getFile().size(); i++) {
                        boolean less1 = true;
                        for (int j = 0; j < mImagePaths.size(); j++) {
                            if(mDatas.get(mPosition).getFile().get(i).getUrl().equals(mImagePaths.get(j))){
                                less1 = false;
                            }
                        }
                        if(less1&&!equals_http(mDatas.get(mPosition).getFile().get(i).getUrl())){
                            less_arr.add(i);
                        }
                    }

                    // Example: local files [a, b, c] with selection [b] give indices [0, 2].
                    // Removing index 2 first and then index 0 leaves [b]. When every file is to
                    // go, the list is cleared directly.
                    if(mDatas.get(mPosition).getFile().size() == less_arr.size()){
                        mDatas.get(mPosition).getFile().clear();
                    }else{
                        // 从后往前删除，避免下标错位
                        for (int i = less_arr.size() - 1; i >= 0; i--) {
                            int pisition_xc = less_arr.get(i);
                            mDatas.get(mPosition).getFile().remove(pisition_xc);
                        }
                    }
                    // Adds each selected path that the row does not hold yet. A file over 100 ×
                    // 1024 × 1024 = 104,857,600 bytes is skipped with a toast, even when it is
                    // new.
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean less = true;
                        for (int j = 0; j < mDatas.get(mPosition).getFile().size(); j++) {
                            if(mImagePaths.get(i).equals(mDatas.get(mPosition).getFile().get(j).getUrl())){
                                less = false;
                            }
                        }
                        File file = new File(mImagePaths.get(i));
                        if(file.length() > 100 * 1024 * 1024){
                            less = false;
                            Util.showToast(act,"文件大于100M");
                        }
                        if(less){
                            String fileName = "";
                            try {
                                // The type is the text after the last dot and the name is the text
                                // after the last slash. Example: "/x/y/p.jpg" gives type "jpg" and
                                // name "p.jpg". A path with no dot gives the whole path as the
                                // type, since lastIndexOf returns -1.
                                fileName = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".")+1);
                            }catch (Exception e){
                                fileName = "";
                            }
                            String name = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/")+1,mImagePaths.get(i).length());
                            fwxc_data_classes.FileBean fileBean = new fwxc_data_classes.FileBean(mImagePaths.get(i), fileName, name);
                            mDatas.get(mPosition).getFile().add(fileBean);
                        }
                    }

                    mAdapter.updataList(mDatas);
                }
                break;
        }
    }

    /**
     * Turns the rows into the request map by title. Rows that have no matching branch, such as the
     * trailing row, add nothing. After the map is built, the call goes to Update in edit mode and
     * to Create otherwise.
     */
    private void Contractor_Create() {
        Gson gson = new Gson();

        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < mDatas.size(); i++) {
            String content = mDatas.get(i).getContent();
            if(mDatas.get(i).getTitle().equals("企业名称")){
                map.put("e_name",content);
            }else if(mDatas.get(i).getTitle().equals("联系人")) {
                map.put("e_contact",content);
                // On the personal form there is no name row, so e_name is the contact name
                // followed by "（项目经理）". Example: contact "X" becomes "X（项目经理）".
                if(apply_type.equals("2")){
                    map.put("e_name",content+"（项目经理）");
                }
            }else if(mDatas.get(i).getTitle().equals("联系电话")||mDatas.get(i).getTitle().equals("项目联系电话")){
                map.put("e_phone",content);
            }else if(mDatas.get(i).getTitle().equals("项目联系人")){
                map.put("e_contact",content);
            }else if(mDatas.get(i).getTitle().equals("服务区域")){
                // region receives the comma-joined display text of the row, not the separate label
                // lists.
                map.put("region",content);
            }else if(mDatas.get(i).getTitle().equals("联系地址")){
                map.put("e_address",content);
            }else if(mDatas.get(i).getTitle().equals("项目联系人与公司关系")){
                map.put("relation",content);
            }else if(mDatas.get(i).getTitle().equals("发票开具")){
                // Maps the invoice label back to its code 0 to 3. Content that matches none of the
                // labels, such as an empty row, leaves the key out.
                if(content.equals("无")){
                    map.put("invoice","0");
                }else if(content.equals("劳务专票")){
                    map.put("invoice","1");
                }else if(content.equals("材料专票")){
                    map.put("invoice","2");
                }else if(content.equals("工程专票")){
                    map.put("invoice","3");
                }
            }else if(mDatas.get(i).getTitle().equals("施工队伍数量(个)")){
                map.put("teams",content);
            }else if(mDatas.get(i).getTitle().equals("施工管理人员数量(个)")){
                map.put("manages",content);
            }else if(mDatas.get(i).getTitle().equals("年营业额(万)")){
                map.put("turnover",content);
            }else if(mDatas.get(i).getTitle().equals("垫资能力")){
                // Maps 有 and 无 back to 1 and 0. An empty choice leaves the key out.
                if(content.equals("有")){
                    map.put("ability","1");
                }else if(content.equals("无")){
                    map.put("ability","0");
                }
            }else if(mDatas.get(i).getTitle().equals("代表案例")){
                map.put("behalf",content);
            }else if(mDatas.get(i).getTitle().equals("提供在施工地考察地址及联系人")){
                map.put("behalf_address",content);
            }else if(mDatas.get(i).getTitle().equals("身份证件")){
                map.put("card",content);
            }else if(mDatas.get(i).getTitle().equals("工种或专业")){
                map.put("work_type",content);
            }else if(mDatas.get(i).getTitle().equals("营业执照")){
                // Image rows are sent as Gson JSON arrays of their FileBean lists. In the
                // enterprise flow these lists have already been replaced by the upload results.
                map.put("license_img",gson.toJson(mDatas.get(i).getFile()));
            }else if(mDatas.get(i).getTitle().equals("资质证书")){
                map.put("cert_img",gson.toJson(mDatas.get(i).getFile()));
            }else if(mDatas.get(i).getTitle().equals("安全许可证")){
                map.put("safety_permit",gson.toJson(mDatas.get(i).getFile()));
            }else if(mDatas.get(i).getTitle().equals("垫资金额(万)")){
                map.put("money",content);
            }
        }

        // scope is built from the selection list, not from the row text, and the "其他" marker is
        // left out. The other labels go separately under "other". Each key is sent only when its
        // text is not empty.
        String scope = "";
        for (int i = 0; i < mLinear_zyfw_arr.size(); i++) {
            String s = mLinear_zyfw_arr.get(i);
            if(!s.equals("其他")){
                if(scope.equals("")){
                    scope = s;
                }else{
                    scope = scope+","+s;
                }
            }
        }
        if(!scope.equals("")){
            map.put("scope",scope);
        }

        String other = "";
        for (int i = 0; i < mLinear_zyfw_arr_qt.size(); i++) {
            String s = mLinear_zyfw_arr_qt.get(i);
            if(other.equals("")){
                other = s;
            }else{
                other = other + "," + s;
            }
        }
        if(!other.equals("")){
            map.put("other",other);
        }

        // Update sends partner_id and partner_eid beside the map. On success it returns result 8
        // with the response data as "eid", shows a toast and closes the screen.
        if(tag.equals("bj")){ // 编辑
            ApiService apiService = ApiManager.getInstance().create(ApiService.class);

            Call<ResponseBody> call = apiService.postV3Tj_Contractor_Update("V3Tj.Contractor.Update", partner_id,partner_eid, map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String json = responseCode.getBodyString(response);
                    String code_result = Utils_Json.getCode_result(json);

                    if (code_result.equals("200")){
                        JSONObject obj = null;
                        String data = "";
                        try {
                            obj = new JSONObject(json);
                            data = obj.getString("data");
                        } catch (JSONException e) {
                        }

                        Intent intent = new Intent();
                        intent.putExtra("eid",data);
                        setResult(8,intent);
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"保存成功");
                        finish();
                    }else if (code_result.equals("10101")){
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity(new Intent(act, LoginActivity.class));
                    }else{
                        Util.showToast(act,Utils_Json.getCode_msg(json));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }else{
            // apply_type is sent only when creating. Update does not include it, which matches the
            // type buttons being locked in edit mode.
            map.put("apply_type",apply_type);
            ApiService apiService = ApiManager.getInstance().create(ApiService.class);

            Call<ResponseBody> call = apiService.postV3Tj_Contractor_Create("V3Tj.Contractor.Create", map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String json = responseCode.getBodyString(response);
                    String code_result = Utils_Json.getCode_result(json);

                    if (code_result.equals("200")){
                        // Result 8 is set before the details screen opens. The new record's id
                        // from the response is forwarded as "eid", along with the two pass-through
                        // extras, and then this screen closes.
                        setResult(8);
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"创建成功");

                        JSONObject obj = null;
                        String data = "";
                        try {
                            obj = new JSONObject(json);
                            data = obj.getString("data");
                        } catch (JSONException e) {
                        }

                        Intent intent = new Intent(act, zx_enterprise_details_Activity.class);
                        intent.putExtra("eid", data);
                        intent.putExtra("mType",mType);
                        intent.putExtra("mSgfgl_Gysgl_qx", mSgfgl_Gysgl_qx);
                        startActivity(intent);
                        finish();
                    }else if (code_result.equals("10101")){
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity(new Intent(act, LoginActivity.class));
                    }else{
                        Util.showToast(act,Utils_Json.getCode_msg(json));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Full-screen choice popup for one row title. It lists the options with the row's current
     * value marked, writes the tapped value back into the first row with that title, and dismisses
     * itself.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent, String str_title, String choose, ArrayList<String> data) {
            View view = View.inflate(mContext, R.layout.fragment_fwxc_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that, together with focusable and outside-touchable,
            // the popup can be dismissed by outside taps and by the back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.fragment_fwxc_popupwindows_recyclerview);
            TextView title = (TextView) view.findViewById(R.id.fragment_fwxc_popupwindows_title);
            View view_1 = view.findViewById(R.id.fragment_fwxc_popupwindows_view);
            title.setText(str_title);
            recyclerview.setLayoutManager(new LinearLayoutManager(act));
            fragment_fwxc_popupwindows_adapter popupAdapter = new fragment_fwxc_popupwindows_adapter(act);
            popupAdapter.updataList(data,choose);
            recyclerview.setAdapter(popupAdapter);

            popupAdapter.setOnItemClickListener(new fragment_fwxc_popupwindows_adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String content) {
                    // Tapping the value already chosen only closes the popup, so choosing 有 twice
                    // cannot insert a second amount row.
                    if(choose.equals(content)){
                        dismiss();
                    }else{
                        for (int i = 0; i < mDatas.size(); i++) {
                            if(str_title.equals(mDatas.get(i).getTitle())){
                                mDatas.get(i).setContent(content);
                                // Choosing 有 inserts the required amount row right after the
                                // ability row. Choosing 无 removes the next row only when it is
                                // that amount row, so a row that was never added is not disturbed.
                                if(str_title.equals("垫资能力")){
                                    if(content.equals("有")){
                                        mDatas.add(i+1,new create_data_classes(2,"垫资金额(万)","请输入垫资金额(万)","",true,""));
                                    }else if(content.equals("无")){
                                        if(mDatas.get(i+1).getTitle().equals("垫资金额(万)")){
                                            mDatas.remove(i+1);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        // mDatas is the same list the adapter holds, so notifying it shows the
                        // inserted or removed row.
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });

            // view_1 closes the popup without changing any row.
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the close icon instead of finishing
        // at once.
        init_dialog();
    }

    /**
     * 是否返回提示框
     */
    private void init_dialog() {
        // "是" (the negative button) closes the screen and drops all entered data. "否" keeps the
        // user on the form. The dialog cannot be cancelled, so one of the two must be chosen.
        AlertDialog dialog = new AlertDialog.Builder(act,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("返回后不保留本次编辑内容，是否返回")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
    }

    /**
     * Returns true when the first four characters are "http", which covers both http and https
     * addresses. The picker result uses it to keep server files. The url needs at least four
     * characters for the substring call.
     */
    private boolean equals_http(String str_url) {
        String prefix = str_url.substring(0,4);
        if (prefix.equals("http")) {
            return true;
        } else {
            return false;
        }
    }
}
