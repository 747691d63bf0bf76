/*
 * Loads one partner enterprise with V3Tj.Proprietor.Detail and turns the answer into a fixed list
 * of Detail rows for zx_enterprise_details_adapter: six text rows, a spacer, then two picture
 * rows. mType sets the title and also picks which create screen the edit button opens. The
 * permission extra decides whether that button shows at all. When the edit screen comes back, the
 * details are fetched again and RESULT_OK is set for the screen that opened this one.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.tjhd.my_activity.adapter.zx_enterprise_details_adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 施工方 / 供应商详情: the partner enterprise "eid" as read rows (text rows, picture rows); with the
 * management permission "RW" an edit button opens the create screen of its kind in edit mode
 * ("tag" bj). Any return from there reloads the rows and tells the list screen to reload.
 */
public class zx_enterprise_details_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private TextView mTitle;
    private Button mButton;
    private RecyclerView mRecycler;
    private zx_enterprise_details_adapter mAdapter;
    private String eid = "";
    /**
     * Read from the intent in initData. A missing extra gives null, which the "施工方管理".equals and
     * "RW".equals tests still handle.
     */
    private String mType = "";
    private String mSgfgl_Gysgl_qx = "";

    /** One row: type 1 text, 2 pictures (detail is a JSON array of {"url"}), 100 a spacer. */
    public static class Detail {
        private int type;
        private String name;
        /**
         * For picture rows this is the JSON array text exactly as received; for the spacer it is
         * empty.
         */
        private String detail;

        public Detail(int type, String name, String detail) {
            this.type = type;
            this.name = name;
            this.detail = detail;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_details_zx);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_enterprise_details_zx_finish);
        mTitle = findViewById(R.id.activity_enterprise_details_zx_title);
        mButton = findViewById(R.id.activity_enterprise_details_zx_button);
        mRecycler = findViewById(R.id.activity_enterprise_details_zx_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new zx_enterprise_details_adapter(act, act);
        // The adapter is attached before any data arrives; initDetail fills it later through
        // updataList.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        eid = intent.getStringExtra("eid");
        mType = intent.getStringExtra("mType");
        mSgfgl_Gysgl_qx = intent.getStringExtra("mSgfgl_Gysgl_qx");
        // Any other mType, including a missing one, is titled as a supplier.
        mTitle.setText("施工方管理".equals(mType) ? "施工方详情" : "供应商详情");
        // Only the exact value "RW" shows the edit button; a missing extra hides it.
        mButton.setVisibility("RW".equals(mSgfgl_Gysgl_qx) ? View.VISIBLE : View.GONE);
        initDetail();
    }

    private void initDetail() {
        // No loading dialog is shown, and onFailure does nothing, so a network error leaves the
        // current rows on screen.
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Proprietor_Detail("V3Tj.Proprietor.Detail", "list", eid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);
                        if (code.equals("200")) {
                            mAdapter.updataList(rows(json));
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /** The rows of a detail answer; scope labels and regions are joined with commas. */
    static ArrayList<Detail> rows(String json) {
        ArrayList<Detail> rows = new ArrayList<>();
        JSONObject data;
        try {
            // An answer without a "data" object yields an empty list, so the adapter gets no rows.
            data = new JSONObject(json).getJSONObject("data");
        } catch (JSONException e) {
            return rows;
        }
        String scope = "";
        JSONArray scopeArray = Utils_Json.getJSONArrayVal(data, "scope");
        // Example: scope [{"label":"A"},{"label":"B"}] gives "A,B"; an empty array leaves "", and
        // the row is still added.
        for (int i = 0; i < scopeArray.length(); i++) {
            String label = Utils_Json.getStrVal(scopeArray.optJSONObject(i), "label");
            scope = scope.isEmpty() ? label : scope + "," + label;
        }
        String region = "";
        JSONArray regionArray = Utils_Json.getJSONArrayVal(data, "region");
        // Region entries are plain strings, not objects; ["X","Y","Z"] joins to "X,Y,Z".
        for (int i = 0; i < regionArray.length(); i++) {
            region = region.isEmpty() ? regionArray.optString(i) : region + "," + regionArray.optString(i);
        }
        // Rows are added in the order they are shown; the type-100 row sits between the text rows
        // and the picture rows.
        rows.add(new Detail(1, "企业名称", Utils_Json.getStrVal(data, "e_name")));
        rows.add(new Detail(1, "联系人", Utils_Json.getStrVal(data, "e_contact")));
        rows.add(new Detail(1, "联系电话", Utils_Json.getStrVal(data, "e_phone")));
        rows.add(new Detail(1, "联系地址", Utils_Json.getStrVal(data, "e_address")));
        rows.add(new Detail(1, "专业范围", scope));
        rows.add(new Detail(1, "服务区域", region));
        rows.add(new Detail(100, "", ""));
        // license_img and cert_img are passed on as raw text, and the adapter parses them.
        rows.add(new Detail(2, "营业执照", Utils_Json.getStrVal(data, "license_img")));
        rows.add(new Detail(2, "资质证书", Utils_Json.getStrVal(data, "cert_img")));
        return rows;
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(v -> finish());
        mButton.setOnClickListener(v -> {
            // This uses the same mType test as the title, so a supplier is always edited through
            // zx_create_gys_Activity.
            Intent intent = new Intent(act, "施工方管理".equals(mType)
                    ? zx_create_enterprise_Activity.class : zx_create_gys_Activity.class);
            intent.putExtra("mType", mType);
            intent.putExtra("tag", "bj");
            // partner_eid names the enterprise being edited; mType and the permission are passed
            // on unchanged.
            intent.putExtra("partner_eid", eid);
            intent.putExtra("mSgfgl_Gysgl_qx", mSgfgl_Gysgl_qx);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // setResult does not wait for the reload's answer; the new rows arrive later in the
            // callback.
            initDetail();
            setResult(RESULT_OK);
        }
    }
}
