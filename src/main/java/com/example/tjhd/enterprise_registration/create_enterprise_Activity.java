/*
 * Runs the screen where a signed-up user creates an enterprise, then posts it to the
 * "Tj.Enterprise.Register" API method. A bottom popup sets the role in mDatas_js;
 * dissmiss_popupwindows then shows that role's section and clears the other role's picks. Tag
 * lists come back from professional_scope_Activity (request codes 1 and 2) and
 * choose_area_Activity (request codes 3 and 4) through onActivityResult, which stores them and
 * rebuilds the summary labels. On submit, the lists of the chosen role become the JSON "label"
 * field. When the caller's type is "login", a success goes on to Enterprise().
 */
package com.example.tjhd.enterprise_registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.example.tjhd.enterprise_registration.bean.Register;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class create_enterprise_Activity extends BaseActivity implements BaseInterface {

    private LinearLayout mLinear_qyjs;            //新建企业界面企业角色
    private EditText mqy_name,mqy_fr,mqy_dz;             //企业名称，企业法人、企业地址
    private TextView mQyjs_tv;
    /**
     * Chosen enterprise role: empty until the popup sets it to "施工单位" or "建材供应商". The popup
     * highlight, dissmiss_popupwindows and the submit handler all read it.
     */
    private String mDatas_js = "";
    private LinearLayout mLinear_zyfw, mLinear_gylx;      //专业范围，供应类型
    private TextView mLinear_zyfw_tv, mLinear_gylx_tv;    //专业范围内容，供应类型内容
    private LinearLayout mLinear_sgf;
    private LinearLayout mLinear_fwqy, mLinear_ghqy;      //服务区域，供货区域
    private TextView mLinear_fwqy_tv, mLinear_ghqy_tv;    //服务区域内容，供货区域内容
    private LinearLayout mLinear_gys;
    /**
     * The name lists may hold a "其他" entry as a marker; the matching _qt lists carry the free-text
     * values under the "qita" extra, and both display and labels skip the marker and use those
     * values instead.
     */
    private ArrayList<String> mLinear_zyfw_arr = new ArrayList<>();        //专业范围选中的数据
    private ArrayList<String> mLinear_gylx_arr = new ArrayList<>();        //供应类型选中的数据
    private ArrayList<String> mLinear_zyfw_arr_qt = new ArrayList<>();        //专业范围其他选中的数据
    private ArrayList<String> mLinear_gylx_arr_qt = new ArrayList<>();        //供应类型其他选中的数据
    /**
     * Only the name lists go into labels; in this class the shi and sheng lists are only handed
     * back to choose_area_Activity as extras and cleared on a role change.
     */
    private ArrayList<String> mLinear_fwqy_arr = new ArrayList<>();        //服务区域选中的数据
    private ArrayList<String> mLinear_fwqy_arr_shi = new ArrayList<>();    //服务区域选中的市
    private ArrayList<String> mLinear_fwqy_arr_sheng = new ArrayList<>();  //服务区域选中的省
    private ArrayList<String> mLinear_ghqy_arr = new ArrayList<>();        //供货区域选中的数据
    private ArrayList<String> mLinear_ghqy_arr_shi = new ArrayList<>();    //供货区域选中的市
    private ArrayList<String> mLinear_ghqy_arr_sheng = new ArrayList<>();  //供货区域选中的省
    private Button mButton;
    private TextView mTv_cjr, mTv_dhh;
    private String mPhone = "", mName = "", mType = "", mPass = "";      //电话号，创建人，注册类型，密码
    private ImageView mFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData and initViewOper, because both use the view fields
        // it fills (initData sets text on mTv_cjr and mTv_dhh, initViewOper attaches listeners).
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_enterprise);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mLinear_qyjs = (LinearLayout) findViewById(R.id.activity_create_enterprise_linear_qyjs);
        mqy_name = (EditText) findViewById(R.id.activity_create_enterprise_qymc);                 //企业名称
        mqy_fr = (EditText) findViewById(R.id.activity_create_enterprise_qyfr);                   //企业法人
        mqy_dz = (EditText) findViewById(R.id.activity_create_enterprise_qydz);                   //企业地址
        mQyjs_tv = (TextView) findViewById(R.id.activity_create_enterprise_linear_qyjs_tv);
        mTv_cjr = (TextView) findViewById(R.id.activity_create_enterprise_cjr);
        mTv_dhh = (TextView) findViewById(R.id.activity_create_enterprise_dhh);

        mLinear_zyfw = (LinearLayout) findViewById(R.id.activity_create_enterprise_zyfw);
        mLinear_zyfw_tv = (TextView) findViewById(R.id.activity_create_enterprise_zyfw_tv);
        mLinear_gylx = (LinearLayout) findViewById(R.id.activity_create_enterprise_gylx);
        mLinear_gylx_tv = (TextView) findViewById(R.id.activity_create_enterprise_gylx_tv);

        mButton = (Button) findViewById(R.id.activity_create_enterprise_button);
        mFinish = (ImageView) findViewById(R.id.activity_create_enterprise_finish);

        mLinear_fwqy = (LinearLayout) findViewById(R.id.activity_create_enterprise_fwqy);
        mLinear_fwqy_tv = (TextView) findViewById(R.id.activity_create_enterprise_fwqy_tv);
        mLinear_ghqy = (LinearLayout) findViewById(R.id.activity_create_enterprise_ghqy);
        mLinear_ghqy_tv = (TextView) findViewById(R.id.activity_create_enterprise_ghqy_tv);
        mLinear_gys = (LinearLayout) findViewById(R.id.activity_create_enterprise_linear_gys);
        mLinear_sgf = (LinearLayout) findViewById(R.id.activity_create_enterprise_linear_sgf);
    }

    @Override
    public void initData() {
        // The phone, name, pass and type extras come from the caller. The phone and name are shown
        // here and sent with the registration, type decides where the screen goes after success,
        // and on the "login" path the phone and pass are kept for the next start.
        Intent intent = act.getIntent();
        mPhone = intent.getStringExtra("phone");
        mName = intent.getStringExtra("name");
        mType = intent.getStringExtra("type");
        mPass = intent.getStringExtra("pass");
        mTv_cjr.setText(mName);
        mTv_dhh.setText(mPhone);
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String registerType = "";
                String qyjs = mQyjs_tv.getText().toString().trim();
                // mQyjs_tv reads "必选" until dissmiss_popupwindows copies mDatas_js into it, so
                // this rejects a submit before any role has been picked.
                if (qyjs.equals("") || qyjs.equals("必选")) {
                    Util.showToast(act, "请选择企业类型");
                    return;
                }
                String new_qymc = mqy_name.getText().toString().trim();
                //---------------------------------企业名称
                if (new_qymc.equals("")) {
                    Util.showToast(act, "请填写企业名称");
                    return;
                }
                // Extra request fields: leader and address go in only when non-blank, while label
                // and mall_group are always added.
                Map<String, String> map = new HashMap<>();
                //------------------------------------企业法人
                String qyfr = mqy_fr.getText().toString().trim();
                if (!qyfr.equals("")) {
                    map.put("leader", qyfr);
                }
                //------------------------------------企业地址
                String qydz = mqy_dz.getText().toString().trim();
                if (!qydz.equals("")) {
                    map.put("address", qydz);
                }
                //---------------------------------------业务范围
                ArrayList<Register> registerList = new ArrayList<>();
                String label_mType = "";
                //-----------------------------------施工单位选中的标签
                if (mDatas_js.equals("施工单位")) {
                    // The role sets both the mall_group value and the registerType string that is
                    // passed positionally to the API.
                    label_mType = "2";
                    registerType = "施工方";
                    for (int i = 0; i < mLinear_zyfw_arr.size(); i++) {
                        String zyfw = mLinear_zyfw_arr.get(i);
                        if (!zyfw.equals("其他")) {
                            registerList.add(new Register("专业筛选", zyfw));
                        }
                    }
                    for (int i = 0; i < mLinear_zyfw_arr_qt.size(); i++) {
                        String qt = mLinear_zyfw_arr_qt.get(i);
                        registerList.add(new Register("专业筛选", qt));
                    }
                    for (int i = 0; i < mLinear_fwqy_arr.size(); i++) {
                        registerList.add(new Register("服务区域", mLinear_fwqy_arr.get(i)));
                    }
                }
                //--------------------------------------------供应商选中的标签

                if (mDatas_js.equals("建材供应商")) {
                    label_mType = "3";
                    registerType = "供应商";

                    for (int i = 0; i < mLinear_gylx_arr.size(); i++) {
                        String gylx = mLinear_gylx_arr.get(i);
                        if (!gylx.equals("其他")) {
                            registerList.add(new Register("供应类型", gylx));
                        }
                    }
                    for (int i = 0; i < mLinear_gylx_arr_qt.size(); i++) {
                        String qt = mLinear_gylx_arr_qt.get(i);
                        registerList.add(new Register("供应类型", qt));
                    }
                    for (int i = 0; i < mLinear_ghqy_arr.size(); i++) {
                        registerList.add(new Register("供货区域", mLinear_ghqy_arr.get(i)));
                    }
                }
                // Gson turns the list into a JSON array string; with no tags picked this is "[]",
                // which is still sent.
                String label = new Gson().toJson(registerList);
                map.put("label", label);
                map.put("mall_group", label_mType);
                // The arguments go in this order: method name, role text, enterprise name, phone
                // and creator name from the intent, then the map. enqueue runs the call
                // asynchronously, and Retrofit on Android delivers the callback on the main
                // thread, so the UI work in it is allowed.
                ApiManager.getInstance().create(ApiService.class)
                        .postTj_Enterprise_Register("Tj.Enterprise.Register", registerType, new_qymc, mPhone, mName, map)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String json = responseCode.getBodyString(response);
                                String code = Utils_Json.getCode_result(json);
                                // After a successful registration, the "login" entry path goes on
                                // to fetch the enterprise list, keeps its default one and signs the
                                // user in to the main tabs as a login does. Any other caller gets
                                // result code 11 and this screen closes.
                                if (code.equals("200")) {
                                    // mType comes from the "type" extra; only the exact value
                                    // "login" takes the enterprise-list path.
                                    if (mType.equals("login")) {
                                        Enterprise();
                                    } else {
                                        setResult(11);
                                        finish();
                                    }
                                } else if (code.equals("10101")) {
                                    //清除本地存储并回到登录页
                                    Utils_Sp.DeleteAll(act);
                                    ActivityCollectorTJ.finishAll(act);
                                    startActivity(new Intent(act, LoginActivity.class));
                                } else {
                                    // For every other code, the message text the server returns is
                                    // shown as a toast.
                                    Util.showToast(act, Utils_Json.getCode_msg(json));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLinear_qyjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup shows itself inside its constructor, so no reference to it is kept.
                new PopupWindows(act, mLinear_qyjs);
            }
        });

        mLinear_zyfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current picks are passed in so the picker can restore them. The same picker
                // serves both lists, with the type extra telling them apart, and request codes 1
                // and 2 route the result.
                Intent intent = new Intent(act, professional_scope_Activity.class);
                intent.putExtra("name", mLinear_zyfw_arr);
                intent.putExtra("qita", mLinear_zyfw_arr_qt);
                intent.putExtra("type", "专业范围");
                startActivityForResult(intent, 1);
            }
        });
        mLinear_gylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, professional_scope_Activity.class);
                intent.putExtra("name", mLinear_gylx_arr);
                intent.putExtra("qita", mLinear_gylx_arr_qt);
                intent.putExtra("type", "供应类型");
                startActivityForResult(intent, 2);

            }
        });
        mLinear_fwqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both area pickers return result code 3, so only the request code (3 or 4) tells
                // service area from supply area in onActivityResult.
                Intent intent = new Intent(act, choose_area_Activity.class);
                intent.putExtra("name", mLinear_fwqy_arr);
                intent.putExtra("shi", mLinear_fwqy_arr_shi);
                intent.putExtra("sheng", mLinear_fwqy_arr_sheng);
                startActivityForResult(intent, 3);
            }
        });
        mLinear_ghqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, choose_area_Activity.class);
                intent.putExtra("name", mLinear_ghqy_arr);
                intent.putExtra("shi", mLinear_ghqy_arr_shi);
                intent.putExtra("sheng", mLinear_ghqy_arr_sheng);
                startActivityForResult(intent, 4);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLinear_zyfw_arr.clear();
        mLinear_gylx_arr.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result code 1 are required, so a back press (RESULT_CANCELED,
        // 0) leaves the earlier selection unchanged.
        if (requestCode == 1 && resultCode == 1) {          //professional_scope_Activity 回传的专业范围
            mLinear_zyfw_arr = data.getStringArrayListExtra("name"); //拿到返回的值
            mLinear_zyfw_arr_qt = data.getStringArrayListExtra("qita"); //拿到返回的值
            // Builds the comma-joined summary: named picks except "其他" first, then each free-text
            // entry. Example: name [A, "其他"] and qita [X, Y] give "A", then "A,X", then "A,X,Y".
            String zyfw = "";
            for (int i = 0; i < mLinear_zyfw_arr.size(); i++) {
                String info = mLinear_zyfw_arr.get(i);
                if (!info.equals("其他")) {
                    if (zyfw.equals("")) {
                        zyfw = info;
                    } else {
                        zyfw = zyfw + "," + info;
                    }
                }
            }
            for (int i = 0; i < mLinear_zyfw_arr_qt.size(); i++) {
                String info = mLinear_zyfw_arr_qt.get(i);
                if (!zyfw.equals("")) {
                    info = zyfw + "," + info;
                }
                zyfw = info;
            }
            // An empty summary puts back the grey "请选择" placeholder; otherwise the text is shown
            // in the darker #666666.
            if (zyfw.equals("")) {
                mLinear_zyfw_tv.setText("请选择");
                mLinear_zyfw_tv.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mLinear_zyfw_tv.setText(zyfw);
                mLinear_zyfw_tv.setTextColor(Color.parseColor("#666666"));
            }
        } else if (requestCode == 2 && resultCode == 1) {
            mLinear_gylx_arr = data.getStringArrayListExtra("name"); //拿到返回的值
            mLinear_gylx_arr_qt = data.getStringArrayListExtra("qita"); //拿到返回的值
            String gylx = "";
            for (int i = 0; i < mLinear_gylx_arr.size(); i++) {
                String info = mLinear_gylx_arr.get(i);
                if (!info.equals("其他")) {
                    if (gylx.equals("")) {
                        gylx = info;
                    } else {
                        gylx = gylx + "," + info;
                    }
                }
            }
            for (int i = 0; i < mLinear_gylx_arr_qt.size(); i++) {
                String info = mLinear_gylx_arr_qt.get(i);
                if (!gylx.equals("")) {
                    info = gylx + "," + info;
                }
                gylx = info;
            }
            if (gylx.equals("")) {
                mLinear_gylx_tv.setText("请选择");
                mLinear_gylx_tv.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mLinear_gylx_tv.setText(gylx);
                mLinear_gylx_tv.setTextColor(Color.parseColor("#666666"));
            }
        } else if (requestCode == 3 && resultCode == 3) {
            mLinear_fwqy_arr = data.getStringArrayListExtra("name"); //拿到返回的值
            mLinear_fwqy_arr_shi = data.getStringArrayListExtra("shi");
            mLinear_fwqy_arr_sheng = data.getStringArrayListExtra("sheng");
            String fwqy = "";
            for (int i = 0; i < mLinear_fwqy_arr.size(); i++) {
                String info = mLinear_fwqy_arr.get(i);
                if (fwqy.equals("")) {
                    fwqy = info;
                } else {
                    fwqy = fwqy + "," + info;
                }
            }
            if (fwqy.equals("")) {
                mLinear_fwqy_tv.setText("请选择");
                mLinear_fwqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mLinear_fwqy_tv.setText(fwqy);
                mLinear_fwqy_tv.setTextColor(Color.parseColor("#666666"));
            }
        } else if (requestCode == 4 && resultCode == 3) {
            mLinear_ghqy_arr = data.getStringArrayListExtra("name"); //拿到返回的值
            mLinear_ghqy_arr_shi = data.getStringArrayListExtra("shi");
            mLinear_ghqy_arr_sheng = data.getStringArrayListExtra("sheng");
            String fwqy = "";
            for (int i = 0; i < mLinear_ghqy_arr.size(); i++) {
                String info = mLinear_ghqy_arr.get(i);
                if (fwqy.equals("")) {
                    fwqy = info;
                } else {
                    fwqy = fwqy + "," + info;
                }
            }
            if (fwqy.equals("")) {
                mLinear_ghqy_tv.setText("请选择");
                mLinear_ghqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mLinear_ghqy_tv.setText(fwqy);
                mLinear_ghqy_tv.setTextColor(Color.parseColor("#666666"));
            }
        }

    }

    /**
     * An inner (non-static) class, so its click handlers can write mDatas_js and call
     * dissmiss_popupwindows on the activity.
     */
    public class PopupWindows extends PopupWindow {
        @SuppressLint("InflateParams")
        public PopupWindows(final Context context, View parent) {
            // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
            final View view = View.inflate(context, R.layout.item_popupwindows_two, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            // The window fills the screen. A background drawable is set along with focusable and
            // outside-touchable so that touches outside the content can close it.
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The window is shown at the bottom of the parent's window before its items are looked
            // up, and update applies the settings above.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            final LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.item_popupwindows_two_linear1);
            final TextView tvLinear1 = (TextView) view.findViewById(R.id.item_popupwindows_two_linear1_tv);
            final ImageView ivLinear1 = (ImageView) view.findViewById(R.id.item_popupwindows_two_linear1_image);
            final LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.item_popupwindows_two_linear2);
            final TextView tvLinear2 = (TextView) view.findViewById(R.id.item_popupwindows_two_linear2_tv);
            final ImageView ivLinear2 = (ImageView) view.findViewById(R.id.item_popupwindows_two_linear2_image);
            final View View_bottom = (View) view.findViewById(R.id.item_popupwindows_two_view);

            // Marks the role already chosen with its check image and the blue #FF409DFE. When
            // mDatas_js is still empty, neither row is marked.
            if (mDatas_js.equals("施工单位")) {
                ivLinear1.setVisibility(View.VISIBLE);
                tvLinear1.setTextColor(Color.parseColor("#FF409DFE"));
            } else if (mDatas_js.equals("建材供应商")) {
                ivLinear2.setVisibility(View.VISIBLE);
                tvLinear2.setTextColor(Color.parseColor("#FF409DFE"));
            }
            linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order matters here: mDatas_js is set first, because dissmiss_popupwindows
                    // reads it to decide which section to show and which to clear.
                    mDatas_js = "施工单位";
                    dismiss();
                    dissmiss_popupwindows();
                }
            });
            linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDatas_js = "建材供应商";
                    dismiss();
                    dissmiss_popupwindows();
                }
            });

            // The bottom area only closes the popup, leaving mDatas_js and the form untouched.
            View_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Brings the form in line with mDatas_js. The section for the chosen role is shown; the other
     * section is hidden, and its lists and labels are reset so stale picks cannot be submitted.
     * Example: switching from "施工单位" to "建材供应商" clears zyfw, zyfw_qt and all fwqy lists and hides
     * mLinear_sgf. Picking the same role again keeps its selections.
     */
    private void dissmiss_popupwindows() {
        //------------------------------------------------------------------------------------
        if (mDatas_js.equals("施工单位")) {
            mLinear_sgf.setVisibility(View.VISIBLE);
        } else {
            mLinear_zyfw_arr.clear();
            mLinear_zyfw_arr_qt.clear();
            mLinear_zyfw_tv.setText("请选择");
            mLinear_zyfw_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mLinear_fwqy_arr.clear();
            mLinear_fwqy_arr_shi.clear();
            mLinear_fwqy_arr_sheng.clear();
            mLinear_fwqy_tv.setText("请选择");
            mLinear_fwqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mLinear_sgf.setVisibility(View.GONE);
        }
        //-------------------------------------------------------------------------------------
        if (mDatas_js.equals("建材供应商")) {
            mLinear_gys.setVisibility(View.VISIBLE);
        } else {
            mLinear_gylx_arr.clear();
            mLinear_gylx_arr_qt.clear();
            mLinear_gylx_tv.setText("请选择");
            mLinear_gylx_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mLinear_ghqy_arr.clear();
            mLinear_ghqy_arr_shi.clear();
            mLinear_ghqy_arr_sheng.clear();
            mLinear_ghqy_tv.setText("请选择");
            mLinear_ghqy_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mLinear_gys.setVisibility(View.GONE);
        }
        //--------------------------------------------------------------------------------------
        if (mDatas_js.equals("")) {
            mQyjs_tv.setTextColor(Color.parseColor("#CCCCCC"));
            mQyjs_tv.setText("必选");
        } else {
            mQyjs_tv.setTextColor(Color.parseColor("#666666"));
            mQyjs_tv.setText(mDatas_js);
        }
    }

    //==============================================================================================
    //===========================================获取企业列表=========================================
//==============================================================================================
    private void Enterprise() {
        ApiManager.getInstance().create(ApiService.class).
                postEnterprise_User_Enterprise("Enterprise.User.Enterprise")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);
                        if (code.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONArray array = jsonObject.getJSONArray("data");
                                // An empty data array does nothing: no message is shown and the
                                // screen stays open.
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // The per-entry try means an entry missing "default" or
                                        // "eid" is skipped and the loop moves on to the rest.
                                        try {
                                            /// ----------------------默认企业-----读取企业ID------
                                            if (array.getJSONObject(i).getString("default").equals("true")) {
                                                // Stores the default entry's eid through
                                                // MyApplication before the other activities are
                                                // closed and the user info is requested.
                                                MyApplication.setEnterpriseId("", array.getJSONObject(i).getString("eid"));
                                                ActivityCollectorTJ.finishAll(create_enterprise_Activity.class.getName());
                                                // Saves the phone and pass taken from the intent
                                                // extras, so the next start can sign in with them.
                                                Utils_Sp.add_Automatic(act, mPhone, mPass);
                                                LoginActivity.GetUserInfo(act, () -> {});
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            // For a non-200 code, the server message is shown and the user stays
                            // on this screen.
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
