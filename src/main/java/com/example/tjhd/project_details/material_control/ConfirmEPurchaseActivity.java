/*
 * Confirms an e-purchase for a material task by attaching a chosen product SKU to it. initData
 * reads the task extras, and each later intent delivered through onNewIntent carries the selected
 * SKU, its conversion parameters and a JSON snippet used to fill the product card. The card is
 * shown only when the intent's isConfirm is "1". The submit button treats a visible card as a made
 * selection and calls MaterialSetSku, which routes after success. Before the product list opens,
 * unit and quantity are stored in the "ConfirmEg" preferences, which the static getters read and
 * onDestroy clears.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.application.MyApplication;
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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.material_control_new.MaterialControlListActivity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd.project_details.procurement.Commodity_details_Activity;
import com.example.tjhd.project_details.procurement.image.RadiuImageView;
import com.example.tjhd.project_details.procurement.other_commodity_list_Activity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**确认e购*/
public class ConfirmEPurchaseActivity extends BaseActivity implements BaseInterface {
    private LinearLayout mCommodityLinear;
    private RadiuImageView mImage;
    private ImageView mTagImage;
    private TextView mNameTv;
    private TextView mNumberTv;
    private TextView mUnitTv;
    private TextView mFirmTv;
    private TextView mSpecifyTv;
    private Button mButton;

    private String global_id = "";
    private String unit = "";
    private String quantity="";
    private String sku_id = "";
    private String code = "";
    private String id = "";
    /**
     * The conversion parameters stay "" until an intent sets them and are sent only when
     * non-empty.
     */
    private String convert_lparam = "";
    private String convert_rparam = "";
    /**
     * Chooses the routing after success: a new material flow goes to the list or closes the detail
     * screens, otherwise a result code of 1 is returned to the caller.
     */
    private boolean new_material;
    private String mtype="";
    private String kind="";
    private TextView mTvTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_e_purchase);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mCommodityLinear = findViewById(R.id.activity_confirm_e_purchase_commodity);
        mImage = findViewById(R.id.activity_confirm_e_purchase_image);
        mTagImage = findViewById(R.id.activity_confirm_e_purchase_tag);
        mNameTv = findViewById(R.id.activity_confirm_e_purchase_name);
        mNumberTv = findViewById(R.id.activity_confirm_e_purchase_number);
        mUnitTv = findViewById(R.id.activity_confirm_e_purchase_unit);
        mFirmTv = findViewById(R.id.activity_confirm_e_purchase_firm);
        mSpecifyTv = findViewById(R.id.activity_confirm_e_purchase_specify);
        mButton = findViewById(R.id.activity_confirm_e_purchase_button);
        mTvTitleName =  findViewById(R.id.activity_confirm_e_purchase_title);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        //是否为新版的材料场景包
        new_material = intent.getBooleanExtra("new_material",false);
        global_id = intent.getStringExtra("global_id");
        unit = intent.getStringExtra("unit");
        code = intent.getStringExtra("code");
        String isConfirm= intent.getStringExtra("isConfirm");
        quantity = intent.getStringExtra("quantity");
        mtype = intent.getStringExtra("mtype");
        // The product card is visible only when isConfirm is exactly "1", which the submit button
        // relies on.
        mCommodityLinear.setVisibility(isConfirm.equals("1")?View.VISIBLE:View.GONE);
        String titleName = intent.getStringExtra("titleName");
        kind = intent.getStringExtra("kind");
        mTvTitleName.setText(titleName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String isConfirm= intent.getStringExtra("isConfirm");
        String unit = intent.getStringExtra("unit");
        String quantity = intent.getStringExtra("quantity");
        // Each new intent overwrites the selection fields, so the latest selection is the one
        // submitted.
        convert_lparam = intent.getStringExtra("convert_lparam");
        convert_rparam = intent.getStringExtra("convert_rparam");
        sku_id = intent.getStringExtra("sku_id");
        id = intent.getStringExtra("id");
        // Only a confirmed selection updates the card; otherwise the fields above still change but
        // the card is hidden below.
        if (isConfirm.equals("1")){
            String strSku = intent.getStringExtra("strSku");
            String firm = intent.getStringExtra("info_name");

            String img = "";
            String type = "";
            String name = "";
            // Fields read before a parse failure are kept and the rest stay "". For example, if
            // "name" is missing, the image and tag still show while the name is blank.
            try {
                JSONObject jsonObject = new JSONObject(strSku);
                img = jsonObject.getString("img");
                type = jsonObject.getString("type");
                name = jsonObject.getString("name");
            } catch (JSONException e) {
                // 解析失败时保留已取到的字段，其余为空
            }
            Glide.with(act).load("https://images.example/" + img)
                    .apply(Util.get_RequestOptions()).into(mImage);
            // The tag icon appears only when the SKU type is "2".
            mTagImage.setVisibility(type.equals("2") ? View.VISIBLE : View.GONE);
            mNameTv.setText(name);
            mFirmTv.setText(firm);
            mUnitTv.setText("单位：" + unit);
            // An empty quantity is shown as "x 0"; quantity "5" is shown as "x 5".
            mNumberTv.setText(quantity.equals("") ? "x 0" : "x " + quantity);
        }
        // The card's visibility is reset on every intent, so an intent without isConfirm "1" hides
        // it again and blocks submission.
        mCommodityLinear.setVisibility(isConfirm.equals("1")?View.VISIBLE:View.GONE);
    }

    @Override
    public void initViewOper() {
        mCommodityLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, Commodity_details_Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("sku_id", sku_id);
                intent.putExtra("tag", "");
                startActivity(intent);
            }
        });

        mSpecifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("指定商品");
                // Stores the current unit and quantity before opening the product list so other
                // screens can read them through getUnit and getQuantity.
                addUnit(unit,quantity);
                Intent intent = new Intent(act, other_commodity_list_Activity.class);
                intent.putExtra("name", kind);
                intent.putExtra("global_id", global_id);
                intent.putExtra("code", code);
                intent.putExtra("tag", "确认e购");
                intent.putExtra("mtype", mtype);
                startActivity(intent);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden card means no product has been selected yet.
                if (mCommodityLinear.getVisibility() == View.GONE) {
                    Util.showToast(act, "请选择商品");
                } else {
                    MaterialSetSku();
                }
            }
        });

        findViewById(R.id.activity_confirm_e_purchase_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void MaterialSetSku() {
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        map.put("sku_code", sku_id);
        if (!convert_lparam.equals("")) {
            map.put("convert_lparam", convert_lparam);
        }
        if (!convert_rparam.equals("")) {
            map.put("convert_rparam", convert_rparam);
        }
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        service.postTask_Material_SetSku("Task.Material.SetSku", code, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog opened at the start is dismissed first on both response and
                // failure.
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                    // Backlog mode 1 hands navigation to BacklogJump and leaves this activity
                    // open; every other mode finishes it after routing.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        BacklogJump backlogJump = new BacklogJump(act);
                        backlogJump.startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            //设置操作成功
                            BacklogJump.setOperationSuccess();
                        }
                        if (new_material){
                            if (MaterialNewDetailsActivity.is_jump_materials_list){
                                Intent intent = new Intent(act, MaterialControlListActivity.class);
                                intent.putExtra("global_id", global_id);//项目id
                                act.startActivity(intent);
                            }else {
                                DetailActivityCollector.finishAll();
                            }
                        }else {
                            // The caller receives result code 1 as the sign that the SKU was set.
                            setResult(1);
                        }
                        finish();
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog and shows no message.
                Util.dialog_dismiss();
            }
        });
    }

    //存储单位量
    private void addUnit(String unit,String value) {
        SharedPreferences.Editor sp = getSharedPreferences("ConfirmEg", MODE_PRIVATE).edit();
        sp.putString("unit", unit);
        sp.putString("quantity", value);
        // commit writes synchronously, so the values are stored before the next activity starts.
        sp.commit();
    }

    //取出单位
    public static String getUnit(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ConfirmEg", MODE_PRIVATE);
        // Returns "" when nothing has been stored or after onDestroy has cleared the file.
        return sp.getString("unit", "");
    }

    //取出单位量
    public static String getQuantity(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ConfirmEg", MODE_PRIVATE);
        return sp.getString("quantity", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sp = getSharedPreferences("ConfirmEg", MODE_PRIVATE);
        if (sp != null){
            // Clears unit and quantity when this screen is destroyed so a later screen cannot read
            // stale values.
            sp.edit().clear().commit();
        }
    }
}
