/*
 * Shows an enterprise's details as a list of typed rows, in one of two modes chosen by the "type"
 * intent extra. With "1", it first asks the server for the user's eid and then loads that
 * enterprise's detail. With any other value, it loads one adjustment application by the "id"
 * extra. Each successful load fills mData and hands it to MyEnterpriseAdapter. An optional
 * "notice" in the enterprise detail opens a review-result popup; closing it confirms the notice
 * with the server and may open the adjustment screen.
 */
package com.example.tjhd.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise.adapter.MyEnterpriseAdapter;
import com.example.tjhd.enterprise.bean.EnterpriseBean;
import com.example.utils.DensityUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyEnterpriseActivity extends BaseActivity implements BaseInterface {
    RecyclerView recy_my_enterprise;
    ImageView ima_my_enterprise_back;
    TextView tx_my_enterprise_title;
    TextView tx_my_enterprise_apply;

    TextView tx_enter_prompt;
    LinearLayout lin_enter_prompt;

    /**
     * Read once from the intent in initData; onResume uses it to pick the mode, and the adapter
     * also receives it.
     */
    private String type;
    private String id;
    /**
     * Stays null until the GetEid request succeeds, so the apply-record button and ApplyEnter pass
     * null if they are used before then.
     */
    private String eid;
    /**
     * Holds the full raw response string of the last successful detail request in either mode, and
     * is passed unchanged to the adjustment screen.
     */
    private String enter_json;
    /**
     * Rows are appended inside network callbacks and only reach the adapter through upDataList,
     * which each load calls once after parsing.
     */
    private ArrayList<EnterpriseBean>mData = new ArrayList<>();
    private MyEnterpriseAdapter myEnterpriseAdapter;
    /**
     * Holds only the latest popup; onApplyPopu replaces it and onCloseNotice and onDestroy dismiss
     * it.
     */
    private PopupWindow applypopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise);
        // initView must run before onResume, because the load callbacks use the adapter and the
        // prompt views it looks up.
        initView();
        initData();
        initViewOper();
    }
    @Override
    public void initView() {
        ima_my_enterprise_back = findViewById(R.id.ima_my_enterprise_back);
        tx_my_enterprise_title = findViewById(R.id.tx_my_enterprise_title);
        tx_my_enterprise_apply = findViewById(R.id.tx_my_enterprise_apply);
        recy_my_enterprise = findViewById(R.id.recy_my_enterprise);
        lin_enter_prompt = findViewById(R.id.lin_enter_prompt);
        tx_enter_prompt = findViewById(R.id.tx_enter_prompt);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recy_my_enterprise.setLayoutManager(manager);
        myEnterpriseAdapter = new MyEnterpriseAdapter(act);
        // Gives the adapter an empty starting state (null list, empty strings) so the list can be
        // attached before any response arrives.
        myEnterpriseAdapter.upDataList(null,"","","");
        recy_my_enterprise.setAdapter(myEnterpriseAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are rebuilt on every resume, for example when returning from the adjustment screen;
        // without clearing, each return would append a second copy of every row.
        mData.clear();
        // Type "1" shows the user's own enterprise with the apply-record entry visible; every
        // other value shows a single application's details.
        if(type.equals("1")){
            tx_my_enterprise_title.setText("我的企业");
            tx_my_enterprise_apply.setVisibility(View.VISIBLE);
            GetEid();
        }else{
            tx_my_enterprise_apply.setVisibility(View.GONE);
            tx_my_enterprise_title.setText("查看详情");
            onApplyDetail();
        }

    }

    @Override
    public void initViewOper() {
        ima_my_enterprise_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tx_my_enterprise_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("申请记录");
                Intent intent1 = new Intent(act, ApplyRecordActivity.class);
                // Forwards whatever eid GetEid has stored so far.
                intent1.putExtra("eid",eid);
                startActivity(intent1);
            }
        });
    }

    //申请调整
    public void ApplyEnter(){
        StatisticsBase.insertData("申请调整");
        Intent intent = new Intent(act, ApplyAdjustmentEnterpriseActivity.class);
        intent.putExtra("eid",eid);
        intent.putExtra("enter_json",enter_json);
        startActivity(intent);
    }

    /*
    * 查询用户eid
    * */
    private void GetEid(){
        // The first step of the own-enterprise mode: the detail request needs the eid, so
        // EnterDetails is only started from this success branch.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_GetQrcode("V3Tj.Worker.GetQrcode");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String strJson =   responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(strJson);
                // "200" is the success code; "10101" clears all stored preferences, finishes the
                // collected activities and opens the login screen; any other code shows the server
                // message as a toast.
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObject =new JSONObject(strJson);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // If parsing "data" throws, eid keeps its previous value and EnterDetails
                        // is never called, so no rows are loaded.
                        eid =  Utils_Json.getStrVal(dataObject,"eid");
                        //企业信息
                        EnterDetails();
                    } catch (JSONException e) {
                    }
                }else if(code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(strJson));
                }
            }

            // A network failure does nothing, so the list keeps whatever the adapter last
            // received.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    //企业详情
    private void EnterDetails() {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_GetEnterpriseDetail("App.EnterpriseAdjust.GetEnterpriseDetail",eid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String strJson = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(strJson);
                // Declared outside the try so the adapter call below still gets a value ("" if
                // parsing failed before work_type was read).
                String work_type = "";
                if (code_result.equals("200")) {
                    enter_json = strJson;
                    try {
                        JSONObject jsonObject = new JSONObject(strJson);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String status = Utils_Json.getStrVal(dataObject, "status");
                        JSONObject jsonObject1_serviceInfo = dataObject.getJSONObject("serviceInfo");
                        work_type = Utils_Json.getStrVal(jsonObject1_serviceInfo, "work_type");

                        // Row types 0 to 2 are always added in this order, each carrying its
                        // section's JSON as a string; a missing section throws and stops the row
                        // building at that point.
                        mData.add(new EnterpriseBean(0, dataObject.getJSONObject("personalInfo").toString()));
                        mData.add(new EnterpriseBean(1, dataObject.getJSONObject("serviceInfo").toString()));
                        mData.add(new EnterpriseBean(2, dataObject.getJSONObject("enterpriseInfo").toString()));
                        // Only services whose work_type is "装饰工程" get a type 3 row built from the
                        // behalfInfo array.
                        if (work_type.equals("装饰工程")) {
                            mData.add(new EnterpriseBean(3, dataObject.getJSONArray("behalfInfo").toString()));
                        }
                        // A type 4 row with empty content is added unless the status is "待审核", so
                        // a pending enterprise shows one row fewer.
                        if(!status.equals("待审核"))
                            mData.add(new EnterpriseBean(4, ""));

                        JSONObject notice = null;
                        // "notice" is optional: getJSONObject throws when the key is absent, and
                        // that is caught here so the rows already built are kept.
                        try {
                            notice = dataObject.getJSONObject("notice");
                        }catch (JSONException e){
                            notice = null;
                        }

                        if(notice!=null){
                            // The popup is opened while still parsing, before the adapter is
                            // refreshed below.
                            onApplyPopu(notice.toString());
                        }

                    } catch (JSONException e) {
                    }
                    // Runs even when parsing threw part way through, so the adapter then receives
                    // only the rows added before the exception.
                    myEnterpriseAdapter.upDataList(mData,type,"",work_type);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(strJson));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    //企业申请详情
    private void onApplyDetail() {
        // Application-detail mode: looks up the application by the "id" extra instead of the eid,
        // and never shows the notice popup.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_GetApplyDetail("App.EnterpriseAdjust.ApplyDetail",id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String strJson = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(strJson);

                String work_type = "";
                String status = "" ,msg = "";
                if (code_result.equals("200")) {
                    enter_json = strJson;
                    try {
                        JSONObject jsonObject = new JSONObject(strJson);
                        JSONObject jsonObject1_data = jsonObject.getJSONObject("data");

                        JSONObject jsonObject1_serviceInfo = jsonObject1_data.getJSONObject("serviceInfo");
                        work_type = Utils_Json.getStrVal(jsonObject1_serviceInfo, "work_type");
                        mData.add(new EnterpriseBean(0, jsonObject1_data.getJSONObject("personalInfo").toString()));
                        mData.add(new EnterpriseBean(1, jsonObject1_data.getJSONObject("serviceInfo").toString()));
                        mData.add(new EnterpriseBean(2, jsonObject1_data.getJSONObject("enterpriseInfo").toString()));
                        // Reads the same work_type value again; the type 3 row rule is the same as
                        // in EnterDetails.
                        String work_type_new = Utils_Json.getStrVal(jsonObject1_serviceInfo, "work_type");
                        if (work_type_new.equals("装饰工程")) {
                            mData.add(new EnterpriseBean(3, jsonObject1_data.getJSONArray("behalfInfo").toString()));
                        }
                        // Built with Gson rather than org.json so the audit fields can be packed
                        // into one string for the type 5 row, which comes last.
                        JsonObject info = new JsonObject();
                        msg = Utils_Json.getStrVal(jsonObject1_data,"msg");
                        status = Utils_Json.getStrVal(jsonObject1_data,"status");

                        String created_at = Utils_Json.getStrVal(jsonObject1_data,"created_at");
                        String audit_time = Utils_Json.getStrVal(jsonObject1_data,"audit_time");
                        String remark = Utils_Json.getStrVal(jsonObject1_data,"remark");
                        String created_name = Utils_Json.getStrVal(jsonObject1_data,"created_name");
                        String audit_name = Utils_Json.getStrVal(jsonObject1_data,"audit_name");

                        // For example, a status of "已通过" with an audit_name and audit_time gives
                        // {"status":"已通过",...,"audit_name":...}; any field that getStrVal does not
                        // find takes whatever value it returns for a missing key.
                        info.addProperty("status",status);
                        info.addProperty("created_at",created_at);
                        info.addProperty("audit_time",audit_time);
                        info.addProperty("remark",remark);
                        info.addProperty("created_name",created_name);
                        info.addProperty("audit_name",audit_name);

                        mData.add(new EnterpriseBean(5, info.toString()));

                    } catch (JSONException e) {
                    }

                    // The prompt banner appears only for "待审核", showing the server's msg; a status
                    // outside the three listed values leaves the banner's visibility unchanged.
                    if(status.equals("待审核")){
                        lin_enter_prompt.setVisibility(View.VISIBLE);
                        tx_enter_prompt.setText(msg);
                    }else if(status.equals("已通过")){
                        lin_enter_prompt.setVisibility(View.GONE);
                    }else if(status.equals("不通过")){
                        lin_enter_prompt.setVisibility(View.GONE);
                    }

                    // Unlike the own-enterprise mode, the adapter also receives the status here,
                    // so rows can be rendered for the review state.
                    myEnterpriseAdapter.upDataList(mData,type,status,work_type);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(strJson));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //已读关闭
    private void onCloseNotice(String applyId,String apply_type) {
        // The popup is closed only after the server accepts the close; on an error code or network
        // failure it stays on screen.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_CloseNotice("App.EnterpriseAdjust.CloseNotice",applyId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String strJson = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(strJson);

                if (code_result.equals("200")) {
                    // "0" only dismisses the popup; any other value also opens the adjustment form
                    // through ApplyEnter, after the dismiss listener has restored the window
                    // alpha.
                    if (apply_type.equals("0")) {
                        applypopupWindow.dismiss();
                    } else {
                        applypopupWindow.dismiss();
                        ApplyEnter();
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(strJson));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    //申请进度弹框展示
    private void onApplyPopu( String jsonstr) {
        View view = LayoutInflater.from(act).inflate(R.layout.popu_apply, null, false);
        ImageView ima_apply_close = view.findViewById(R.id.ima_apply_close);
        ImageView ima_apply_type = view.findViewById(R.id.ima_apply_type);
        TextView tx_apply_type = view.findViewById(R.id.tx_apply_type);
        TextView tx_apply_remark = view.findViewById(R.id.tx_apply_remark);
        Button but_apply = view.findViewById(R.id.but_apply);

        DensityUtils densityUtils = new DensityUtils();
        // Fixed popup size of 290 by 240 dp, converted to pixels for the current screen density.
        int Width = densityUtils.dp2px(act, 290);
        int Height = densityUtils.dp2px(act, 240);
        // Dismisses a popup that is already showing before the field is overwritten, so it is not
        // left on screen after its reference is lost.
        if (applypopupWindow != null && applypopupWindow.isShowing()) {
            applypopupWindow.dismiss();
        }
        applypopupWindow = new PopupWindow(view, Width, Height);
        // Without focus and outside touches the popup can only be closed through its own buttons,
        // which always go through onCloseNotice.
        applypopupWindow.setFocusable(false); // PopupWindow不获取焦点
        applypopupWindow.setOutsideTouchable(false); // 点击外部不关闭
        applypopupWindow.setAnimationStyle(R.style.PopupcularAnim); //设置动画
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // sets the alpha back to 1.
        attributes.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
        String status = "";
        String id ="";
        try {
            JSONObject notice = new JSONObject(jsonstr);
            status = Utils_Json.getStrVal(notice,"status");
            id = Utils_Json.getStrVal(notice,"id");
        } catch (JSONException e) {
        }
        // Only "已通过" counts as approved; any other status, including "" when the notice JSON fails
        // to parse, shows the rejection layout and the "重新调整" button.
        if(status.equals("已通过")){
            ima_apply_type.setBackgroundResource(R.drawable.apply_finish);
            tx_apply_type.setText("审核通过");
            but_apply.setText("确定");
        }else{
            ima_apply_type.setBackgroundResource(R.drawable.apply_refuse);
            tx_apply_type.setText("审核不通过");
            tx_apply_remark.setText("信息不完整或不准确，如果提交的信息不完整或存在错误，请修改后重新申请");
            but_apply.setText("重新调整");
        }

        applypopupWindow.setOnDismissListener(() -> {
            attributes.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(attributes);
        });

        // A copy is needed because id is reassigned inside the try, and the anonymous listeners
        // can only capture effectively final locals.
        String finalId = id;
        ima_apply_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always sends "0", so it never opens the adjustment form, whatever
                // the status.
                onCloseNotice(finalId,"0");
            }
        });

        String finalTx_type = status;
        but_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An approved notice is only closed; a rejected one is closed and then leads to
                // the adjustment form.
                if(finalTx_type.equals("已通过")){
                    //关闭弹框
                    onCloseNotice(finalId,"0");

                }else{
                    //调整企业信息
                    onCloseNotice(finalId,"1");
                }
            }
        });
        applypopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup's window from outliving the activity
        // that owns it.
        if (applypopupWindow != null && applypopupWindow.isShowing()) {
            applypopupWindow.dismiss();
        }
        super.onDestroy();
    }

}
