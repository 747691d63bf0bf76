/*
 * Screen for creating a supplier record or editing an existing one, chosen by the "tag" intent
 * extra ("bj" means edit). In edit mode it loads the record through V3Tj.Proprietor.Detail, fills
 * the form and saves through V3Tj.Supplier.Update; otherwise it sends V3Tj.Supplier.Create and
 * opens zx_enterprise_details_Activity. Professional scope and service region are chosen in child
 * activities and held in parallel lists, which the detail response and the phone-check dialog can
 * also fill. When the contact phone loses focus, V3Tj.Supplier.Check may offer an existing
 * enterprise's data and lock the name, address, scope and region. onCreate must bind views before
 * initData and initViewOper use them.
 */
package com.example.tjhd.my_activity.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.choose_area_Activity;
import com.example.tjhd.enterprise_registration.professional_scope_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.fragment_fwxc_popupwindows_adapter;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in these fields and is shared by the network callbacks, the child-activity
 * results and the save step, all of which run on the activity instance.
 */
public class zx_create_gys_Activity extends BaseActivity implements BaseInterface {
    /**
     * partner_id starts as "" so Contractor_Check can test it before any detail load; it is
     * assigned only in Detail. partner_eid is read only in edit mode and is passed back to the
     * update call. mType and mSgfgl_Gysgl_qx are only forwarded to the details screen after a
     * create.
     */
    private String tag,partner_id="",partner_eid,mType,mSgfgl_Gysgl_qx;
    private LinearLayout mTv_gysxz_linear,mLinear_kshzr,mLinear_htdqr,mLinear_fwqy,mLinear_zyfw,mTv_gszcsj_linear;
    private TextView mLinear_kshzr_tv,mLinear_htdqr_tv,mTv_gysxz,mTitle,mTv_gszcsj,mLinear_fwqy_tv,mLinear_zyfw_tv;
    private Button mButton;
    private EditText mEd_qymc,mEd_lxr,mEd_lxdh,mEd_qydz,mEd_gslxr,mEd_gslxdh,mEd_dzyx,mEd_zczj,mEd_zycp,mEd_htbh,mEd_cgfzr;
    private ImageView mFinish;
    private CustomDatePicker mCustomDatePicker;
    /**
     * Full region strings as returned by the area picker or the server; the next two lists hold
     * the parts of those strings split on "-".
     */
    private ArrayList<String>  mLinear_fwqy_arr = new ArrayList<>();
    private ArrayList<String>  mLinear_fwqy_arr_shi = new ArrayList<>();
    private ArrayList<String>  mLinear_fwqy_arr_sheng = new ArrayList<>();
    /**
     * Scope labels whose constant is "0", plus a single "其他" marker when any other label exists;
     * those other labels are kept in mLinear_zyfw_arr_qt and sent as "other".
     */
    private ArrayList<String>  mLinear_zyfw_arr = new ArrayList<>();
    private ArrayList<String>  mLinear_zyfw_arr_qt = new ArrayList<>();
    /**
     * Filled with three options in initData and shown by PopupWindows when the nature row is
     * tapped.
     */
    private ArrayList<String>  mArr_name = new ArrayList<>();//供应商性质
    /**
     * Set from the detail response; the value "1" makes Detail lock the name, address, scope and
     * region fields.
     */
    private String joined="";
    /**
     * When true, the scope and region row click handlers return at once. Both flags are set to
     * true in Detail (joined "1") and in the dialog's fill branch, and nothing resets them.
     */
    private boolean mLinear_zyfw_tv_boolean=false,mLinear_fwqy_tv_boolean=false;

    /**
     * The three init steps must run in this order: initView binds the views that initData and
     * initViewOper write to and attach listeners to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_create_gys);
        initView();
        initData();
        initViewOper();
    }

    /**
     * Binds every form view. The kshzr and htdqr pairs are the contract start and end date rows,
     * each a tappable layout wrapping a TextView that shows the date.
     */
    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_zx_create_gys_finish);
        mTitle = findViewById(R.id.activity_zx_create_gys_title);
        mEd_qymc = findViewById(R.id.activity_zx_create_gys_qymc);
        mEd_lxr = findViewById(R.id.activity_zx_create_gys_lxr);
        mEd_lxdh = findViewById(R.id.activity_zx_create_gys_lxdh);
        mLinear_zyfw = findViewById(R.id.activity_zx_create_gys_zyfw);
        mLinear_zyfw_tv = findViewById(R.id.activity_zx_create_gys_zyfw_tv);
        mLinear_fwqy = findViewById(R.id.activity_zx_create_gys_fwqy);
        mLinear_fwqy_tv = findViewById(R.id.activity_zx_create_gys_fwqy_tv);
        mEd_qydz = findViewById(R.id.activity_zx_create_gys_qydz);
        mButton = findViewById(R.id.activity_zx_create_gys_button);

        mEd_gslxr = findViewById(R.id.activity_zx_create_gys_gslxr);
        mEd_gslxdh = findViewById(R.id.activity_zx_create_gys_gslxdh);
        mEd_dzyx = findViewById(R.id.activity_zx_create_gys_dzyx);
        mTv_gysxz = findViewById(R.id.activity_zx_create_gys_gysxz);
        mTv_gysxz_linear = findViewById(R.id.activity_zx_create_gys_gysxz_linear);
        mTv_gszcsj = findViewById(R.id.activity_zx_create_gys_gszcsj);
        mTv_gszcsj_linear = findViewById(R.id.activity_zx_create_gys_gszcsj_linear);
        mEd_zczj = findViewById(R.id.activity_zx_create_gys_zczj);
        mEd_zycp = findViewById(R.id.activity_zx_create_gys_zycp);
        mEd_htbh = findViewById(R.id.activity_zx_create_gys_htbh);
        mEd_cgfzr = findViewById(R.id.activity_zx_create_gys_cgfzr);

        mLinear_kshzr_tv = findViewById(R.id.activity_zx_create_gys_kshzr);
        mLinear_kshzr = findViewById(R.id.activity_zx_create_gys_kshzr_linear);
        mLinear_htdqr_tv = findViewById(R.id.activity_zx_create_gys_htdqr);
        mLinear_htdqr = findViewById(R.id.activity_zx_create_gys_htdqr_linear);
    }

    /**
     * The launching intent must carry a "tag" extra, because tag.equals is called on it directly.
     * Any value other than "bj" selects create mode.
     */
    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        mType = mIntent.getStringExtra("mType");
        mSgfgl_Gysgl_qx = mIntent.getStringExtra("mSgfgl_Gysgl_qx");
        tag = mIntent.getStringExtra("tag");
        if (tag.equals("bj")){
            partner_eid = mIntent.getStringExtra("partner_eid");
            // The detail request is asynchronous, so the title and button text below are set
            // before the form is filled.
            init_list(partner_eid);
            mTitle.setText("供应商详情");
            mButton.setText("保存");
        }else {
            mTitle.setText("创建供应商");
            mButton.setText("立即创建");
        }
        // Options for the supplier nature popup. They are added once per onCreate, after the mode
        // setup.
        mArr_name.add("生产");
        mArr_name.add("商贸");
        mArr_name.add("服务商");
    }

    /**
     * 外协单位详情同步显示在创建页面
     */
    private void init_list(String partner_eid){
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Proprietor_Detail(
                        "V3Tj.Proprietor.Detail",
                        "list",
                        partner_eid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String response_code = responseCode.getBodyString(response);
                        String re =  Utils_Json.getCode_result(response_code);
                        if (re.equals("200")) {
                            Detail(response_code);
                        }else if (re.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            String msg = Utils_Json.getCode_msg(response_code);
                            Util.showToast(act,msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * 解析单位详情
     */
    private void Detail(String response_code){
        JSONObject object = null,object_data = null;
        String e_name="",e_contact="",e_phone="",e_address="";
        String contact_name="",contact_number="",email="",e_nature="";
        String register_date="",register_capital="",e_product="",contract_code="";
        String purchasing_manager="",contract_op_date="",contract_ed_date="";
        try {
            object = new JSONObject(response_code);
            object_data = object.getJSONObject("data");
            // Read and discarded, but a missing "status" key still throws and skips the joined and
            // partner_id reads, leaving their earlier values.
            object_data.getString("status");
            joined = object_data.getString("joined");
            partner_id = object_data.getString("partner_id");
        } catch (JSONException e) {
        }
        try {
            e_name = object_data.getString("e_name");
            e_contact = object_data.getString("e_contact");
            e_phone = object_data.getString("e_phone");
            // Also read and discarded; if "credit_code" is absent, e_address is not read.
            object_data.getString("credit_code");
            e_address = object_data.getString("e_address");
        } catch (JSONException e) {
        }
        try {
            contact_name = object_data.getString("contact_name");
            contact_number = object_data.getString("contact_number");
            email = object_data.getString("email");
            e_nature = object_data.getString("e_nature");
            // org.json returns a JSON null as the text "null", so these checks turn it into an
            // empty field. Fields read without such a check show the text exactly as returned.
            if (e_nature.equals("null")){
                e_nature = "";
            }
            register_date=object_data.getString("register_date");
            if (register_date.equals("null")){
                register_date = "";
            }
            register_capital=object_data.getString("register_capital");
            e_product=object_data.getString("e_product");
            if (e_product.equals("null")){
                e_product = "";
            }
            contract_code=object_data.getString("contract_code");
            purchasing_manager=object_data.getString("purchasing_manager");
            contract_op_date=object_data.getString("contract_op_date");
            if (contract_op_date.equals("null")){
                contract_op_date = "";
            }
            contract_ed_date=object_data.getString("contract_ed_date");
            if (contract_ed_date.equals("null")){
                contract_ed_date = "";
            }
        } catch (JSONException e) {
        }
        mEd_gslxr.setText(contact_name);
        mEd_gslxdh.setText(contact_number);
        mEd_dzyx.setText(email);
        mTv_gysxz.setText(e_nature);
        mTv_gszcsj.setText(register_date);
        mEd_zczj.setText(register_capital);
        mEd_zycp.setText(e_product);
        mEd_htbh.setText(contract_code);
        mEd_cgfzr.setText(purchasing_manager);
        mLinear_kshzr_tv.setText(contract_op_date);
        mLinear_htdqr_tv.setText(contract_ed_date);

        // The display strings join every label and region with commas, in response order.
        String s_zyfw = "",s_fwqy = "";
        try {
            // Each scope entry with constant "0" goes straight into the main list. Any other
            // constant adds the "其他" marker once and puts its label in the other-list. Example: A
            // with "0", B with "1", C with "2" gives main [A, 其他], other [B, C] and the text
            // "A,B,C". These lists are appended to, not replaced.
            JSONArray scope = object_data.getJSONArray("scope");
            for (int i = 0; i < scope.length(); i++) {
                JSONObject object_obj = scope.getJSONObject(i);
                String label = object_obj.getString("label");
                String  constant = object_obj.getString("constant");
                if (constant.equals("0")){
                    mLinear_zyfw_arr.add(label);
                }else {
                    if (!mLinear_zyfw_arr.contains("其他")){
                        mLinear_zyfw_arr.add("其他");
                    }
                    mLinear_zyfw_arr_qt.add(label);

                }
                if (s_zyfw.equals("")){
                    s_zyfw = label;
                }else {
                    s_zyfw = s_zyfw + "," + label;
                }
            }
        }catch (JSONException e){
        }
        try {
            // Each region string is split on "-". The first part goes to the sheng list and the
            // second to the shi list; later parts are ignored. "X-Y-Z" adds X and Y. "X" adds only
            // X to sheng, so the two lists can differ in length.
            JSONArray region = object_data.getJSONArray("region");
            for (int i = 0; i < region.length(); i++) {
                String region_str = region.getString(i);
                mLinear_fwqy_arr.add(region_str);

                if (s_fwqy.equals("")){
                    s_fwqy = region_str;
                }else {
                    s_fwqy = s_fwqy + "," + region_str;
                }

                try {
                    String[] str_qy = region_str.split("-");
                    for (int j = 0; j < str_qy.length; j++) {
                        if (j==0){
                            mLinear_fwqy_arr_sheng.add(str_qy[j]);
                        }else if (j==1){
                            mLinear_fwqy_arr_shi.add(str_qy[j]);
                        }
                    }
                }catch (Exception e){
                }

            }
        }catch (JSONException e){

        }
        mEd_qymc.setText(e_name);
        mEd_lxr.setText(e_contact);
        mEd_lxdh.setText(e_phone);
        mEd_qydz.setText(e_address);
        mLinear_zyfw_tv.setText(s_zyfw);
        mLinear_fwqy_tv.setText(s_fwqy);
        // For a joined record, the name, scope, region and address cannot be focused and are
        // recolored, and the scope and region pickers are disabled through the two flags. Other
        // fields stay editable.
        if (joined.equals("1")){
            mEd_qymc.setFocusable(false);
            mEd_qymc.setFocusableInTouchMode(false);
            mEd_qymc.setTextColor(Color.parseColor("#CCCCCC"));
            mLinear_zyfw_tv.setFocusable(false);
            mLinear_zyfw_tv.setFocusableInTouchMode(false);
            mLinear_zyfw_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mLinear_zyfw_tv_boolean = true;
            mLinear_fwqy_tv_boolean = true;
            mLinear_fwqy_tv.setFocusable(false);
            mLinear_fwqy_tv.setFocusableInTouchMode(false);
            mLinear_fwqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mEd_qydz.setFocusable(false);
            mEd_qydz.setFocusableInTouchMode(false);
            mEd_qydz.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @Override
    public void initViewOper() {
        // The check runs whenever the phone field loses focus, including when it is empty, with
        // the trimmed text.
        mEd_lxdh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    String phone = mEd_lxdh.getText().toString().trim();
                    Contractor_Check(phone);
                }
            }
        });

        // Opens the picker on the current start date, or on today's date ("yyyy-MM-dd") when the
        // row is empty. " 00:00" is appended so the value matches the "yyyy-MM-dd HH:mm" form of
        // the range bounds.
        mLinear_kshzr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = mLinear_kshzr_tv.getText().toString().trim();
                String str_time = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.CHINA)
                        .format(new Date());
                if (time.equals("")) {
                    time = str_time;
                }
                mCustomDatePicker = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String result) {
                        // A 16-character "yyyy-MM-dd HH:mm" result loses its last 6 characters "
                        // HH:mm", leaving the 10-character date. Results of other lengths are
                        // stored unchanged.
                        if (result.length()==16){
                            result = result.substring(0,result.length()-6);
                        }
                        mLinear_kshzr_tv.setText(result);
                    }
                }, "1950-01-01 00:00", "2100-01-01 00:00");
                mCustomDatePicker.showSpecificTime(false);
                mCustomDatePicker.setIsLoop(false);
                mCustomDatePicker.show(time+" 00:00");
            }
        });
        // The registration date row uses the same picker flow as the contract start date: today's
        // date as the default, " 00:00" appended, and the time part trimmed from the result.
        mTv_gszcsj_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = mTv_gszcsj.getText().toString().trim();
                String str_time = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.CHINA)
                        .format(new Date());
                if (time.equals("")) {
                    time = str_time;
                }
                mCustomDatePicker = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String result) {
                        if (result.length()==16){
                            result = result.substring(0,result.length()-6);
                        }
                        mTv_gszcsj.setText(result);
                    }
                }, "1950-01-01 00:00", "2100-01-01 00:00");
                mCustomDatePicker.showSpecificTime(false);
                mCustomDatePicker.setIsLoop(false);
                mCustomDatePicker.show(time+" 00:00");
            }
        });

        // The contract end date row uses the same picker flow and the same trimming of the
        // 16-character result.
        mLinear_htdqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = mLinear_htdqr_tv.getText().toString().trim();
                String str_time = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.CHINA)
                        .format(new Date());
                if (time.equals("")) {
                    time = str_time;
                }
                mCustomDatePicker = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String result) {
                        if (result.length()==16){
                            result = result.substring(0,result.length()-6);
                        }
                        mLinear_htdqr_tv.setText(result);
                    }
                }, "1950-01-01 00:00", "2100-01-01 00:00");
                mCustomDatePicker.showSpecificTime(false);
                mCustomDatePicker.setIsLoop(false);
                mCustomDatePicker.show(time+" 00:00");
            }
        });
        // The popup is anchored to the bottom of the window through mButton. The current nature
        // text is passed to the adapter together with the three options.
        mTv_gysxz_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String repair_category = mTv_gysxz.getText().toString().trim();
                new PopupWindows(act, mButton, "请选择", repair_category,mArr_name);
            }
        });
        //专业范围
        mLinear_zyfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scope is locked after a joined record loads or after the fill dialog is
                // accepted.
                if (mLinear_zyfw_tv_boolean){
                    return;
                }
                // Sends the current selections so the picker can start from them. Its answer
                // arrives in onActivityResult with request and result code 1.
                Intent intent1 = new Intent(act, professional_scope_Activity.class);
                intent1.putExtra("name",mLinear_zyfw_arr);
                intent1.putExtra("qita",mLinear_zyfw_arr_qt);
                intent1.putExtra("type","供应类型");
                startActivityForResult(intent1,1);
            }
        });
        //服务区域
        mLinear_fwqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Region is locked under the same conditions as scope.
                if (mLinear_fwqy_tv_boolean){
                    return;
                }
                // Sends the full strings and both split lists. The answer arrives in
                // onActivityResult with request and result code 3.
                Intent intent1 = new Intent(act, choose_area_Activity.class);
                intent1.putExtra("name",mLinear_fwqy_arr);
                intent1.putExtra("shi",mLinear_fwqy_arr_shi);
                intent1.putExtra("sheng",mLinear_fwqy_arr_sheng);
                startActivityForResult(intent1,3);
            }
        });
        // The close icon goes through the same discard confirmation as the back key.
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init_dialog();
            }
        });

        // One button serves both modes; Contractor_Create picks update or create from tag.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contractor_Create();
            }
        });


        // Character caps for each field. The name and address fields have no cap here.
        TextChanged(mEd_lxr, 10);
        TextChanged(mEd_lxdh, 20);
        TextChanged(mEd_gslxr, 10);
        TextChanged(mEd_gslxdh, 20);
        TextChanged(mEd_dzyx, 60);
        TextChanged(mEd_zczj, 10);
        TextChanged(mEd_zycp, 500);
        TextChanged(mEd_htbh, 60);
        TextChanged(mEd_cgfzr, 10);
    }

    /**
     * 字数限制
     */
    private void TextChanged(final EditText mEditText,final int endindex){
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > endindex){
                    mEditText.setText(s.toString().substring(0, endindex));//截取到上限长度
                    //光标移动到末尾
                    mEditText.setSelection(endindex);
                    Toast.makeText(act,"输入字数已达上限",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 检测联系电话
     */
    private void Contractor_Check(final String phone){
        Map<String,String> map = new HashMap<>();
        if (!partner_id.equals("")){
            map.put("partner_id",partner_id);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Contractor_Check(
                        "V3Tj.Supplier.Check",
                        phone,
                        map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String response_code = responseCode.getBodyString(response);
                        String re =  Utils_Json.getCode_result(response_code);
                        if (re.equals("200")) {
                            JSONObject object = null,object_data=null;
                            String data = "";
                            try {
                                object = new JSONObject(response_code);
                                data = object.getString("data");
                                // getString gives "true" or "false" for JSON booleans and the JSON
                                // text for an object, so an object value falls through to the last
                                // branch.
                                if (data.equals("true")){

                                }else if (data.equals("false")){
                                    ToastUi.getToastEmail().ToastShow_textview(act, null,"企业已存在，请重新修改");
                                    // Clearing the text does not move focus, so it does not start
                                    // another check.
                                    mEd_lxdh.setText("");
                                }else {
                                    // 返回的是已加盟企业信息
                                    object_data = object.getJSONObject("data");
                                    if (object_data!=null){
                                        dialog(object_data,phone);
                                    }
                                }
                            }catch (JSONException e){
                                // If reading "data" as a string failed, the catch still tries to
                                // read it as an object before giving up silently.
                                try {
                                    object_data = object.getJSONObject("data");
                                    if (object_data!=null){
                                        dialog(object_data,phone);
                                    }
                                }catch (JSONException e2){
                                }
                            }
                        }else if (re.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            String msg = Utils_Json.getCode_msg(response_code);
                            Util.showToast(act,msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Asks whether to fill the form from an existing enterprise and cannot be cancelled. "是" sits
     * in the negative slot and does the fill; "否" in the positive slot only closes. The fill
     * replaces the scope and region lists with new ones, so earlier picks are dropped, unlike
     * Detail, which appends. It does not change joined or partner_id.
     */
    private void dialog(final JSONObject object_data, final String phone){
        AlertDialog dialog = new AlertDialog.Builder(act,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("当前企业已经加盟星河平台，是否自动带出？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        JSONArray scope=new JSONArray(),region = new JSONArray();
                        String e_name="",e_address="";
                        // All four reads share one try, so a missing key leaves it and the later
                        // values at their empty defaults.
                        try {
                            e_name = object_data.getString("e_name");
                            e_address = object_data.getString("e_address");
                            scope = object_data.getJSONArray("scope");
                            region = object_data.getJSONArray("region");
                        } catch (JSONException e) {
                        }

                        String s_zyfw = "",s_fwqy = "";
                        //专业范围数据解析
                        try {
                            mLinear_zyfw_arr = new ArrayList<>();
                            mLinear_zyfw_arr_qt = new ArrayList<>();
                            for (int i = 0; i < scope.length(); i++) {
                                JSONObject object_obj = scope.getJSONObject(i);
                                String label = object_obj.getString("label");
                                String  constant = object_obj.getString("constant");
                                if (constant.equals("0")){
                                    mLinear_zyfw_arr.add(label);
                                }else {
                                    if (!mLinear_zyfw_arr.contains("其他")){
                                        mLinear_zyfw_arr.add("其他");
                                    }
                                    mLinear_zyfw_arr_qt.add(label);
                                }
                                if (s_zyfw.equals("")){
                                    s_zyfw = label;
                                }else {
                                    s_zyfw = s_zyfw + "," + label;
                                }
                            }
                        }catch (JSONException e){
                        }

                        //服务区域数据解析
                        try {
                            mLinear_fwqy_arr = new ArrayList<>();
                            mLinear_fwqy_arr_sheng = new ArrayList<>();
                            mLinear_fwqy_arr_shi = new ArrayList<>();
                            for (int i = 0; i < region.length(); i++) {
                                String region_str = region.getString(i);
                                mLinear_fwqy_arr.add(region_str);

                                if (s_fwqy.equals("")){
                                    s_fwqy = region_str;
                                }else {
                                    s_fwqy = s_fwqy + "," + region_str;
                                }

                                try {
                                    String[] str_qy = region_str.split("-");
                                    for (int j = 0; j < str_qy.length; j++) {
                                        if (j==0){
                                            mLinear_fwqy_arr_sheng.add(str_qy[j]);
                                        }else if (j==1){
                                            mLinear_fwqy_arr_shi.add(str_qy[j]);
                                        }
                                    }
                                }catch (Exception e){
                                }

                            }
                        }catch (JSONException e){

                        }

                        mEd_qymc.setText(e_name);
                        mEd_qydz.setText(e_address);
                        mLinear_zyfw_tv.setText(s_zyfw);
                        mLinear_fwqy_tv.setText(s_fwqy);

                        // Locks the same four fields as a joined record and disables both pickers.
                        mEd_qymc.setFocusable(false);
                        mEd_qymc.setFocusableInTouchMode(false);
                        mEd_qymc.setTextColor(Color.parseColor("#CCCCCC"));
                        mLinear_zyfw_tv.setFocusable(false);
                        mLinear_zyfw_tv.setFocusableInTouchMode(false);
                        mLinear_zyfw_tv.setTextColor(Color.parseColor("#CCCCCC"));
                        mLinear_zyfw_tv_boolean = true;
                        mLinear_fwqy_tv_boolean = true;
                        mLinear_fwqy_tv.setFocusable(false);
                        mLinear_fwqy_tv.setFocusableInTouchMode(false);
                        mLinear_fwqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
                        mEd_qydz.setFocusable(false);
                        mEd_qydz.setFocusableInTouchMode(false);
                        mEd_qydz.setTextColor(Color.parseColor("#CCCCCC"));
                        // Every optional field is cleared so no earlier input is kept with the new
                        // enterprise's data.
                        mEd_gslxr.setText("");
                        mEd_gslxdh.setText("");
                        mEd_dzyx.setText("");
                        mTv_gysxz.setText("");
                        mTv_gszcsj.setText("");
                        mEd_zczj.setText("");
                        mEd_zycp.setText("");
                        mEd_htbh.setText("");
                        mEd_cgfzr.setText("");
                        mLinear_kshzr_tv.setText("");
                        mLinear_htdqr_tv.setText("");
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {

                    }
                }).setCancelable(false).show();
        // getButton returns the buttons only after show(), so recoloring has to follow the show
        // call.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.parseColor("#409dfe"));
        negativeButton.setTextColor(Color.parseColor("#409dfe"));
    }

    //返回值获取
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            mLinear_zyfw_arr = data.getStringArrayListExtra("name");
            mLinear_zyfw_arr_qt = data.getStringArrayListExtra("qita");
            String section_str = "";

            for (int i = 0; i < mLinear_zyfw_arr.size(); i++) {
                String str_mbf = mLinear_zyfw_arr.get(i);
                if (!str_mbf.equals("其他")){
                    if (section_str.equals("")) {
                        section_str = str_mbf;
                    } else {
                        section_str = section_str + "," + str_mbf;
                    }
                }
            }

            for (int i = 0; i < mLinear_zyfw_arr_qt.size(); i++) {
                String str_mbf = mLinear_zyfw_arr_qt.get(i);
                if (section_str.equals("")) {
                    section_str = str_mbf;
                } else {
                    section_str = section_str + "," + str_mbf;
                }
            }

            if (section_str.equals("")) {
                mLinear_zyfw_tv.setText("请选择");mLinear_zyfw_tv.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mLinear_zyfw_tv.setText(section_str);mLinear_zyfw_tv.setTextColor(Color.parseColor("#666666"));
            }
        } else if (requestCode == 3 && resultCode == 3) {
            // Region lists are replaced and the text is the comma-joined full strings. When empty
            // it shows "请选择", which Contractor_Create treats as no region.
            mLinear_fwqy_arr = data.getStringArrayListExtra("name");
            mLinear_fwqy_arr_shi = data.getStringArrayListExtra("shi");
            mLinear_fwqy_arr_sheng = data.getStringArrayListExtra("sheng");
            String str = "";
            for (int i = 0; i < mLinear_fwqy_arr.size(); i++) {
                if (str.equals("")) {
                    str = mLinear_fwqy_arr.get(i);
                } else {
                    str = str + "," + mLinear_fwqy_arr.get(i);
                }
            }

            if (str.equals("")) {
                mLinear_fwqy_tv.setText("请选择");mLinear_fwqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mLinear_fwqy_tv.setText(str);mLinear_fwqy_tv.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * 创建供应商
     */
    private void Contractor_Create(){
        String e_name = mEd_qymc.getText().toString().trim();//企业名称
        String e_contact = mEd_lxr.getText().toString().trim();//企业联系人
        String e_phone = mEd_lxdh.getText().toString().trim();//联系电话
        String scope = "";
        // Rebuilds the comma list from main labels, leaving out the "其他" marker.
        for (int i = 0; i < mLinear_zyfw_arr.size(); i++) {
            String str_mbf = mLinear_zyfw_arr.get(i);
            if (!str_mbf.equals("其他")){
                if (scope.equals("")) {
                    scope = str_mbf;
                } else {
                    scope = scope + "," + str_mbf;
                }
            }
        }

        String other = "";
        for (int i = 0; i < mLinear_zyfw_arr_qt.size(); i++) {
            String str_mbf = mLinear_zyfw_arr_qt.get(i);
            if (other.equals("")) {
                other = str_mbf;
            } else {
                other = other + "," + str_mbf;
            }
        }

        String e_nature  = mTv_gysxz.getText().toString().trim();
        String region = mLinear_fwqy_tv.getText().toString().trim();
        if (region.equals("请选择")){
            region = "";
        }
        String e_address = mEd_qydz.getText().toString().trim();
        String e_product = mEd_zycp.getText().toString().trim();

        // Required fields are name, contact, phone, region, nature, address and product, plus at
        // least one scope label from either list.
        if (e_name.equals("")||e_contact.equals("")||e_phone.equals("")||region.equals("")||e_nature.equals("")||e_address.equals("")||e_product.equals("")||(scope.equals("")&&other.equals(""))){
            ToastUi.getToastEmail().ToastShow_textview(act, null,"有必填项未填写");
            return;
        }

        Map<String,String> map = new HashMap<>();
        String contact_name = mEd_gslxr.getText().toString().trim();
        if (!contact_name.equals("")){
            map.put("contact_name",contact_name);
        }
        String contact_number = mEd_gslxdh.getText().toString().trim();
        if (!contact_number.equals("")){
            map.put("contact_number",contact_number);
        }
        String email = mEd_dzyx.getText().toString().trim();
        if (!email.equals("")){
            map.put("email",email);
        }
        // Nature, product, region and address were already required to be non-empty above, so
        // these four checks always pass.
        if (!e_nature.equals("")){
            map.put("e_nature",e_nature);
        }
        String register_date = mTv_gszcsj.getText().toString().trim();
        if (!register_date.equals("")){
            map.put("register_date",register_date);
        }
        String register_capital = mEd_zczj.getText().toString().trim();
        if (!register_capital.equals("")){
            map.put("register_capital",register_capital);
        }
        if (!e_product.equals("")){
            map.put("e_product",e_product);
        }
        String contract_code = mEd_htbh.getText().toString().trim();
        if (!contract_code.equals("")){
            map.put("contract_code",contract_code);
        }
        String purchasing_manager = mEd_cgfzr.getText().toString().trim();
        if (!purchasing_manager.equals("")){
            map.put("purchasing_manager",purchasing_manager);
        }
        String contract_op_date = mLinear_kshzr_tv.getText().toString().trim();
        if (!contract_op_date.equals("")){
            map.put("contract_op_date",contract_op_date);
        }
        String contract_ed_date = mLinear_htdqr_tv.getText().toString().trim();
        if (!contract_ed_date.equals("")){
            map.put("contract_ed_date",contract_ed_date);
        }
        if (!region.equals("")){
            map.put("region",region);
        }
        if (!e_address.equals("")){
            map.put("e_address",e_address);
        }

        if (!scope.equals("")){
            map.put("scope",scope);
        }
        if (!other.equals("")){
            map.put("other",other);
        }

        map.put("e_name",e_name);
        map.put("e_contact",e_contact);
        map.put("e_phone",e_phone);

        // In edit mode, a successful update returns the response's "data" as the "eid" extra with
        // result code 8 and closes the screen. If "data" cannot be read, "eid" is "".
        if (tag.equals("bj")){
            ApiManager.getInstance().create(ApiService.class)
                    .postV3Tj_Contractor_Update(
                            "V3Tj.Supplier.Update",
                            partner_id,
                            partner_eid,
                            map)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String response_code = responseCode.getBodyString(response);
                            String re =  Utils_Json.getCode_result(response_code);
                            if (re.equals("200")) {
                                JSONObject object = null;
                                String data = "";
                                try {
                                    object = new JSONObject(response_code);
                                    data = object.getString("data");

                                }catch (JSONException e){
                                }
                                Intent intent = new Intent();
                                intent.putExtra("eid",data);
                                setResult(8,intent);
                                ToastUi.getToastEmail().ToastShow_textview(act, null,"保存成功");
                                finish();
                            }else if (re.equals("10101")){
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            }else {
                                String msg = Utils_Json.getCode_msg(response_code);
                                Util.showToast(act,msg);
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });

        }else {
            ApiManager.getInstance().create(ApiService.class)
                    .postV3Tj_Contractor_Create(
                            "V3Tj.Supplier.Create",
                            map)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String response_code = responseCode.getBodyString(response);
                            String re =  Utils_Json.getCode_result(response_code);
                            if (re.equals("200")) {
                                setResult(8);
                                ToastUi.getToastEmail().ToastShow_textview(act, null,"创建成功");
                                JSONObject object = null;
                                String data = "";
                                try {
                                    object = new JSONObject(response_code);
                                    data = object.getString("data");

                                }catch (JSONException e){
                                }
                                Intent intent = new Intent(act,zx_enterprise_details_Activity.class);
                                intent.putExtra("eid",data);
                                intent.putExtra("mType",mType);
                                intent.putExtra("mSgfgl_Gysgl_qx", mSgfgl_Gysgl_qx);
                                startActivity(intent);
                                finish();
                            }else if (re.equals("10101")){
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            }else {
                                String msg = Utils_Json.getCode_msg(response_code);
                                Util.showToast(act,msg);
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });

        }




    }

    /**
     * Inner, non-static popup that writes the chosen nature straight into the activity's
     * mTv_gysxz. Its constructor shows it at once, so the caller does not need to keep the
     * instance. Its mArr_name parameter shadows the activity field of the same name.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent,final String mtitle,String name,ArrayList<String>  mArr_name) {
            View view = View
                    .inflate(mContext, R.layout.fragment_fwxc_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            // Covers the whole window, takes focus and can be dismissed by an outside touch.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            RecyclerView mRecyclerView = view.findViewById(R.id.fragment_fwxc_popupwindows_recyclerview);
            TextView mTitle = view.findViewById(R.id.fragment_fwxc_popupwindows_title);
            View view1 = view.findViewById(R.id.fragment_fwxc_popupwindows_view);

            mTitle.setText(mtitle);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
            final fragment_fwxc_popupwindows_adapter mAdapter = new fragment_fwxc_popupwindows_adapter(act);
            mAdapter.updataList(mArr_name,name);
            mRecyclerView.setAdapter(mAdapter);
            // The string the adapter reports for the tapped row becomes the nature text, and the
            // popup closes.
            mAdapter.setOnItemClickListener(new fragment_fwxc_popupwindows_adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String id) {
                    //供应商性质
                    mTv_gysxz.setText(id);
                    dismiss();
                }
            });
            // Tapping this view closes the popup without changing the selection.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
    /**
     * Back goes through the confirmation dialog without calling super, so the screen closes only
     * when the user confirms.
     */
    @Override
    public void onBackPressed() {
        init_dialog();
    }

    /**
     * Confirms leaving without saving. "是" in the negative slot calls finish and drops the edits;
     * "否" only closes the dialog. The dialog cannot be cancelled, and its button colors are set
     * after show for the same reason as in dialog.
     */
    private void init_dialog(){
        AlertDialog dialog = new AlertDialog.Builder(act,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("返回后不保留本次编辑内容，是否返回")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        finish();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {

                    }
                }).setCancelable(false).show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.parseColor("#409dfe"));
        negativeButton.setTextColor(Color.parseColor("#409dfe"));
    }
}
