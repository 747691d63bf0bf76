/*
 * Shows a supplier's name and phone, prefilled from the launching Intent, lets the user edit them,
 * and posts them with the passed-in "code" to the Task.Material.UpdateSupplier request. onCreate
 * must run initView, then initData, then initViewOper, because initData writes into the EditTexts
 * that initView looks up. On a "200" result, what happens next depends on the static flags
 * MyApplication.isEnterpriseBacklog and MaterialNewDetailsActivity.is_jump_materials_list. A
 * "10101" result sends the user back to login, and any other code shows the server's message.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.example.tjhd.project_details.material_control_new.MaterialControlListActivity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 供应商信息/编辑
 */
public class EditSupplierActivity extends BaseActivity implements BaseInterface {

    ImageView ima_edit_supplier_back ;                 //返回

    /**
     * 供应商名、电话
     */
    EditText edi_edit_supplier_nickname;
    EditText edi_edit_supplier_phone;

    /**
     * 提交
     */
    Button but_edit_supplier_submit;

    /**
     * 上页面传入的标识
     */
    private String code;

    private String supplier_nickname;
    private String supplier_phone;
    /**
     * The "" default is replaced in initData by getStringExtra, which yields null when the extra
     * is absent; the value is only passed on as "global_id" when the material list is opened.
     */
    private String global_project_id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_supplier);
        initView();
        initData();
        initViewOper();


    }

    @Override
    public void initView() {
        ima_edit_supplier_back = findViewById(R.id.ima_edit_supplier_back);
        edi_edit_supplier_nickname = findViewById(R.id.edi_edit_supplier_name);
        edi_edit_supplier_phone = findViewById(R.id.edi_edit_supplier_phone);
        but_edit_supplier_submit = findViewById(R.id.but_edit_supplier_submit);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // This identifier is not shown; it is sent back unchanged as the "code" field, so the
        // server knows which record is being edited.
        code = intent.getStringExtra("code");
        supplier_nickname = intent.getStringExtra("supplier_nickname");
        supplier_phone = intent.getStringExtra("supplier_phone");
        global_project_id = intent.getStringExtra("global_project_id");
        edi_edit_supplier_nickname.setText(supplier_nickname);
        edi_edit_supplier_phone.setText(supplier_phone);

    }

    @Override
    public void initViewOper() {
        ima_edit_supplier_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        but_edit_supplier_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * 提交供应商信息
                 */
                onSupplierInfo();

            }
        });
    }


    /**
     * 提交供应商编辑信息
     */
    private void onSupplierInfo() {
        // The keys must match the server's parameter names; the name and phone are read from the
        // EditTexts at submit time, so user edits replace the prefilled values.
        HashMap<String, String> map = new HashMap<>();
        map.put("code",code);
        map.put("supplier_nickname",getTvText(edi_edit_supplier_nickname));          //供应商名
        map.put("supplier_phone",getTvText(edi_edit_supplier_phone));            //供应商电话

        //获取请求体、发起请求
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_UpdateSupplier("Task.Material.UpdateSupplier",map);
        // enqueue is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views and start activities directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                // This local code shadows the field: it is the result code parsed from the
                // response body, not the record identifier that was sent.
                String code = Utils_Json.getCode_result(json);

                if (code.equals("200")){
                    //成功
                    ToastUtils.show("编辑成功");
                    // With isEnterpriseBacklog equal to 1, success is handed to BacklogJump and
                    // this screen is not finished here. With 2, BacklogJump.setOperationSuccess is
                    // called and the normal flow below still runs.
                    if (MyApplication.isEnterpriseBacklog == 1){
                        BacklogJump jump = new BacklogJump(act);
                        jump.startOperationSuccess();
                    }else{
                        if (MyApplication.isEnterpriseBacklog == 2){
                            BacklogJump.setOperationSuccess();
                        }

                        /**
                         * 跳转材料列表，或结束详情相关页面
                         */
                        if (MaterialNewDetailsActivity.is_jump_materials_list){
                            // When is_jump_materials_list is true, the material list is opened for
                            // the project; otherwise every details activity registered with
                            // DetailActivityCollector is closed.
                            Intent intent = new Intent(act, MaterialControlListActivity.class);
                            intent.putExtra("global_id",global_project_id);
                            act.startActivity(intent);
                        }else{
                            //结束详情相关的Activity
                            DetailActivityCollector.finishAll();
                        }

                        // Runs in both branches, so the edit screen closes after either opening
                        // the list or closing the details pages.
                        finish();
                    }
                }else if (code.equals("10101")){
                    //重新登录
                    Utils_Sp.DeleteAll(act);
                    // Order matters: stored preferences are cleared first, then the tracked
                    // activities are closed, and only then is the login screen started.
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }else{
                    //警告
                    Util.showToast(act,Utils_Json.getCode_msg(json));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //连接失败
                ToastUi.getToastEmail().ToastShow_textview(act,null,"添加失败");
            }
        });
    }

}
