/*
 * Shows one project member's phone, name, project and current role names, and lets the user either
 * delete the member from the project or switch the member's role. onCreate runs initView, then
 * initData, then initViewOper. initData reads the intent extras and calls init, which loads the
 * member's roles by selUid. Choosing a role in Permissions_ListActivity returns through
 * onActivityResult to initChangeUserRole. The delete and role-change calls both use mId. The
 * delete path and a successful switch set result code 100 for the screen that launched this one.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功  能：工程详情人员条件信息
 */
public class Project_permissionsActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private LinearLayout mLinearLayout1;
    /**
     * Role id returned as "id" by Permissions_ListActivity and sent with the ChangeUserRole
     * request.
     */
    private String mQuanX_id;
    /**
     * Record id from the "mId" extra, used by both the delete and the role-change requests.
     */
    private String mId;
    /**
     * User id from the "selUid" extra, used only to look up the member's current roles.
     */
    private String selUid;
    private String mXmid;
    private String mXmname;
    /**
     * Role name returned with mQuanX_id, shown only after the server confirms the switch.
     */
    private String mQuanX_name;
    //手机号
    private TextView mPhone_tv;
    //姓名
    private TextView mName_tv;
    //项目名称
    private TextView mXmname_tv;
    //权限名称
    private TextView mQuanX_name_tv;
    //删除账号
    private Button mButton;

    /**
     * initView must run before initData, because initData writes into the text views that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_permissions);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mLinearLayout1 = findViewById(R.id.activity_project_permissions_linear2);
        mFinish = findViewById(R.id.activity_project_permissions_finish);
        mName_tv = findViewById(R.id.activity_project_permissions_name);
        mPhone_tv = findViewById(R.id.activity_project_permissions_phone);
        mXmname_tv = findViewById(R.id.activity_project_permissions_xmname);
        mQuanX_name_tv = findViewById(R.id.activity_project_permissions_qxname);
        mButton = findViewById(R.id.activity_project_permissions_button);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        selUid = intent.getStringExtra("selUid");
        mId = intent.getStringExtra("mId");
        String phone = intent.getStringExtra("phone");
        String name = intent.getStringExtra("name");
        mPhone_tv.setText(phone);
        mName_tv.setText(name);
        mXmname_tv.setText(mXmname);

        init();
    }
/*
 * 查询此人员是否有其他权限
 * */
    private void init() {
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Role_GetRolesByUid("Enterprise.Role.GetRolesByUid", selUid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        if (code_result.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(bodyString);
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray items = data.getJSONArray("items");
                                // The names are joined with "、" after a leading space, and the
                                // trailing separator is then cut off. For items A and B the string
                                // becomes " A、B、" and then " A、B". With no items, " " is cut to
                                // "".
                                String name = " ";
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject object = items.getJSONObject(i);
                                    name += object.getString("name") + "、";
                                }
                                String name1 = name.substring(0, name.length() - 1);
                                mQuanX_name_tv.setText(name1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
/*
*
* 市/区人员管理
* 删除人员账号
* */

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("")
                        .setMessage("是否删除账号?")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DelProjectUsers();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false).show();
                // getButton only returns the buttons after show() has built them, so the colours
                // are set after the chain ends.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picker is started with request code 100, and onActivityResult acts only when it
        // answers with result code 100.
        mLinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击选择权限对象
                Intent intent = new Intent(act, Permissions_ListActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    /*
     * 删除选定工程人员
     * */

    private void DelProjectUsers() {
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Role_DelProjectUsers("Enterprise.Role.DelProjectUsers", mId, mXmid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        if (code_result.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(bodyString);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String total = data.getString("total");
                                // Result code 100 is set before finish() so the launching screen
                                // receives it.
                                setResult(100);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both codes must be 100. Otherwise intent may be null or carry no role, and no change
        // request is sent.
        if (requestCode == 100 && resultCode == 100) {
            mQuanX_id = intent.getStringExtra("id");
            mQuanX_name = intent.getStringExtra("Name");
            initChangeUserRole();
        }
    }
/*
* 用户切换权限
* */
    private void initChangeUserRole() {
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Role_ChangeUserRole("Enterprise.Role.ChangeUserRole", mId, mQuanX_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        if (code_result.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(bodyString);
                                String data = jsonObject.getString("data");
                                if (data.equals("true")) {
                                    // The result is set but the screen stays open. The caller gets
                                    // code 100 whenever the user later leaves, and the role text
                                    // is updated in place.
                                    setResult(100);
                                    //要进行刷新
                                    mQuanX_name_tv.setText(mQuanX_name);
                                } else {
                                    Util.showToast(act, "切换失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
}
