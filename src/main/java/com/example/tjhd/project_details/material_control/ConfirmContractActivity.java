/*
 * Lets the user pick a material contract, or a supplementary agreement when a main contract id
 * arrives in the intent, and submit it for the task given by the "code" extra. On creation the
 * contract list is requested once, and the response fills contractList. Tapping the contract row
 * opens a bottom popup that lists contractList. Choosing an item stores its index in prolist and
 * shows its name. Submitting requires that a name is shown, then posts the task code with the
 * chosen contract id. On success the next screen depends on MyApplication.isEnterpriseBacklog and
 * MaterialNewDetailsActivity.is_jump_materials_list.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.example.tjhd.project_details.material_control.adapter.ContractAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.ContractBean;
import com.example.tjhd.project_details.material_control_new.MaterialControlListActivity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.DensityUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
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
 * 指令接口—材料合同补充协议--合同确认提交
 */
public class ConfirmContractActivity extends BaseActivity implements BaseInterface {
    /**
     * Task code from the intent, sent as "code" when confirming; inside the response callbacks a
     * local variable of the same name holds the server result code instead.
     */
    private String code;
    private String global_project_id;
    /**
     * When non-null, it switches the label and the empty-selection toast to the agreement wording
     * and is added as a filter to the list request.
     */
    private String main_contract_id;
    ImageView ima_contract_back;
    RelativeLayout rela_contract;
    TextView tx_contract_name;
    TextView tx_contract_content;
    Button but_contract_submit;
    private PopupWindow popup_contractWindow;
    /**
     * Index into contractList of the chosen contract, -1 until the user picks one;
     * onConfirmContract reads it directly.
     */
    private int prolist = -1;
    /**
     * Filled asynchronously by onContract and shared by the popup adapter and onConfirmContract,
     * so the popup shows nothing until the list response has arrived.
     */
    private List<ContractBean> contractList = new ArrayList<>();
    private String material;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_contract);
        // initView must run before initData, because initData writes to tx_contract_name.
        initView();

        initData();
        initViewOper();
    }
    @Override
    public void initView() {

        ima_contract_back = findViewById(R.id.ima_contract_back);
        rela_contract = findViewById(R.id.rela_contract);
        tx_contract_name = findViewById(R.id.tx_contract_name);
        tx_contract_content = findViewById(R.id.tx_contract_content);
        but_contract_submit = findViewById(R.id.but_contract_submit);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        code=intent.getStringExtra("code");
        global_project_id=intent.getStringExtra("global_project_id");
        main_contract_id=intent.getStringExtra("main_contract_id");
        if (main_contract_id!=null){

            tx_contract_name.setText("材料合同补充协议：");

        }else {
            tx_contract_name.setText("材料合同：");
        }
        onContract();
    }

    @Override
    public void initViewOper() {
        ima_contract_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //材料合同/协议
        rela_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContractPupo();
            }
        });
        //确认
        but_contract_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content text is set only by a popup item click, so an empty text means
                // prolist is still -1; this check keeps contractList.get(prolist) from running
                // with -1.
                if (tx_contract_content.getText().toString().isEmpty()){
                    if (main_contract_id==null){

                        Util.showToast(act, "请选择合同");
                    }else {
                        Util.showToast(act, "请选择补充协议");
                    }
                } else {
                    onConfirmContract();
                }
            }
        });
    }
    //合同
    private void onContractPupo() {
        //设置contentView
        View contentView = LayoutInflater.from(act)
                .inflate(R.layout.popu_contract, null, false);
        // The popup spans the full width and is 400dp high, converted to pixels for the current
        // screen density.
        popup_contractWindow =
                new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(act, 400));
        popup_contractWindow.setAnimationStyle(R.style.PopupcularAnim);
        popup_contractWindow.setContentView(contentView);
        popup_contractWindow.setOutsideTouchable(false);
        popup_contractWindow.setFocusable(true);
        // Sets the activity window to half opacity while the popup is open; the same lp object is
        // reused in the dismiss listener to restore it.
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        RecyclerView recy_popu_contract = contentView.findViewById(R.id.recy_popu_contract);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ConfirmContractActivity.this);
        recy_popu_contract.setLayoutManager(layoutManager);
        recy_popu_contract.setHasFixedSize(true);
        recy_popu_contract.setNestedScrollingEnabled(false);
        // A new adapter is built each time the popup opens and receives the current prolist, so it
        // gets the previous choice, or -1 if there is none.
        ContractAdapter adapter = new ContractAdapter(act, prolist, contractList);
        recy_popu_contract.setAdapter(adapter);

        adapter.setOnItemClickListener(new ContractAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                prolist = position;
                tx_contract_content.setText(contractList.get(prolist).getContract_name());
                popup_contractWindow.dismiss();
            }
        });

        //关闭时恢复窗口透明度
        popup_contractWindow.setOnDismissListener(() -> {
            // Restores full opacity once the popup closes, whether through an item click or
            // otherwise.
            lp.alpha = 1;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });
        View rootview = LayoutInflater.from(act).inflate(R.layout.activity_confirm_contract, null);
        popup_contractWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取合同列表
     * 类型为材料合同，有主合同ID时一并传入
     */
    private void onContract(){

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("global_project_id", global_project_id);
        mMap.put("type","材料合同");
        // Without a main contract id the request asks for all material contracts of the project.
        if (main_contract_id!=null){
            mMap.put("main_contract_id", main_contract_id);
        }
        ApiManager.getInstance().create(ApiService.class).postV3Tj_ProjectContract("V3En.ProjectContract.Items", mMap)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")){
                    try {
                        // Each element of "data" becomes a ContractBean; getString throws if id,
                        // contract_name or contract_code is missing.
                        JSONObject data_json = new JSONObject(body);
                        JSONArray data_json2 = Utils_Json.getJSONArrayVal(data_json, "data");
                        if (data_json2.length() > 0) {
                            for (int i = 0; i < data_json2.length(); i++) {
                                JSONObject ima_json = new JSONObject(data_json2.get(i).toString());
                                ContractBean bean = new ContractBean();
                                bean.setId(ima_json.getString("id"));
                                bean.setContract_name(ima_json.getString("contract_name"));
                                bean.setContract_code(ima_json.getString("contract_code"));
                                contractList.add(bean);
                            }

                        }
                    } catch (JSONException e) {
                        // On a parse error the list is replaced with an empty one, so items
                        // already parsed are dropped too. For example, if the second of three
                        // entries lacks contract_code, the popup shows nothing.
                        contractList = new ArrayList<>();
                    }
                }else if (code.equals("10101")){
                    // Result code 10101 clears saved preferences, finishes the tracked activities
                    // and opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUi.getToastEmail().ToastShow_textview(act,null,"添加失败");
            }
        });

}

    /**
     * 合同确认提交
     * "contract_id"：选中的合同ID
     */
    private void onConfirmContract(){
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("code", code);
        // Sends the id of the contract at prolist, which the submit check guarantees has been
        // chosen.
        mMap.put("contract_id", contractList.get(prolist).getId());
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Material_Contract("Task.Material.Contract", mMap)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")){
                    Util.showToast(act,"提交成功");
                    // In backlog mode 1 BacklogJump handles the next screen and this activity is
                    // not finished here. In other modes, mode 2 first records success, then the
                    // code opens the material list or closes the detail activities, and finishes
                    // this screen.
                    if (MyApplication.isEnterpriseBacklog==1){
                        BacklogJump backlogJump = new BacklogJump(act);
                        backlogJump.startOperationSuccess();

                    }else {
                        if (MyApplication.isEnterpriseBacklog==2){
                            //设置操作成功
                            BacklogJump.setOperationSuccess();
                        }
                        if (MaterialNewDetailsActivity.is_jump_materials_list){
                            Intent intent=new Intent(act,MaterialControlListActivity.class);
                            intent.putExtra("global_id",global_project_id);//项目id
                            act.startActivity(intent);
                        }else {
                            DetailActivityCollector.finishAll();
                        }
                        finish();
                    }

                }else if (code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUi.getToastEmail().ToastShow_textview(act,null,"添加失败");
            }
        });
    }
}
