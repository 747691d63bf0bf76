/*
 * Shows the enterprise the signed-in user created, or a create button when there is none. initData
 * reads the "name" and "phone" extras and calls initGetEnterprise. That method fetches the
 * enterprise and switches the layout between an empty state (button row) and a details state (the
 * name plus up to four role labels). The button opens create_enterprise_Activity with request code
 * 11. When that activity returns result code 11, onActivityResult calls initGetEnterprise again so
 * the new enterprise is displayed. A "10101" result code from the fetch wipes stored preferences
 * and sends the user to LoginActivity.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.create_enterprise_Activity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我创建的企业
 */

public class I_create_enterprise_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private Button mButton;
    private LinearLayout mButton_linaer;
    private LinearLayout mLinear1;
    private LinearLayout mLinear2;
    private TextView mLinear1_name;
    private TextView mLinear2_tv1;
    private TextView mLinear2_tv2;
    private TextView mLinear2_tv3;
    private TextView mLinear2_tv4;
    private LinearLayout mLinear2_linear1;
    private LinearLayout mLinear2_linear2;
    /**
     * Phone and name from the launching Intent. They are only forwarded to
     * create_enterprise_Activity, never displayed here. getStringExtra replaces the empty defaults
     * with null when an extra is absent.
     */
    private String mPhone = "";
    private String mName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_create_enterprise);
        initView();
        initData();
        initViewOper();
    }



    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_i_create_enterprise_finish);
        mButton = (Button) findViewById(R.id.activity_i_create_enterprise_button);
        mButton_linaer = (LinearLayout) findViewById(R.id.activity_i_create_enterprise_button_linear);
        mLinear1 = (LinearLayout) findViewById(R.id.activity_i_create_enterprise_linear1);
        mLinear2 = (LinearLayout) findViewById(R.id.activity_i_create_enterprise_linear2);
        mLinear1_name = (TextView) findViewById(R.id.activity_i_create_enterprise_name);
        mLinear2_tv1 = (TextView) findViewById(R.id.activity_i_create_enterprise_linear2_tv1);
        mLinear2_tv2 = (TextView) findViewById(R.id.activity_i_create_enterprise_linear2_tv2);
        mLinear2_tv3 = (TextView) findViewById(R.id.activity_i_create_enterprise_linear2_tv3);
        mLinear2_tv4 = (TextView) findViewById(R.id.activity_i_create_enterprise_linear2_tv4);
        mLinear2_linear1 = (LinearLayout) findViewById(R.id.activity_i_create_enterprise_linear2_linear1);
        mLinear2_linear2 = (LinearLayout) findViewById(R.id.activity_i_create_enterprise_linear2_linear2);

    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mName = intent.getStringExtra("name");
        mPhone = intent.getStringExtra("phone");

        initGetEnterprise();

    }
    /**
     * Writes a role name into a label. Only the four known role names get a background colour; any
     * other name keeps the label's current background but still has its text set.
     */
    private void initcolor(String i,TextView textView){
        if (i.equals("甲方")){
            textView.setBackgroundColor(Color.parseColor("#FF4DE8C8"));
        }else if (i.equals("施工方")){
            textView.setBackgroundColor(Color.parseColor("#FFFFBB39"));
        }else if (i.equals("业主方")){
            textView.setBackgroundColor(Color.parseColor("#FFC485FF"));
        }else if (i.equals("供应商")){
            textView.setBackgroundColor(Color.parseColor("#FF46D4EE"));
        }
        textView.setText(i);
    }
    /**获取企业*/
    private void initGetEnterprise() {
        // Only a "200" result is parsed. "10101" forces a new login, any other code is shown as a
        // toast with the server's message, and a network failure leaves the layout as inflated.
        ApiManager.getInstance().create(ApiService.class).postEnterprise_User_GetEnterprise("Enterprise.User.GetEnterprise").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String result_code = Utils_Json.getCode_result(result);
                if (result_code.equals("200")) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        JSONArray data1 = json.getJSONArray("data");
                        // An array-valued "data" means there is no enterprise. Only an empty array
                        // switches to the create-button row; a non-empty array changes nothing on
                        // screen.
                        if (data1.length() == 0) {
                            mButton_linaer.setVisibility(View.VISIBLE);
                            mLinear1.setVisibility(View.GONE);
                            mLinear2.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // "data" 不是数组时按企业对象解析
                        try {
                            // Reached when getJSONArray rejects "data", for example because it is
                            // an object. The enterprise name and its role list are then read from
                            // that object.
                            JSONObject data = json.getJSONObject("data");
                            String enterprise_name = data.getString("enterprise_name");
                            // The details state hides the create-button row and shows both the
                            // name section and the role section.
                            mButton_linaer.setVisibility(View.GONE);
                            mLinear1.setVisibility(View.VISIBLE);
                            mLinear2.setVisibility(View.VISIBLE);
                            mLinear1_name.setText(enterprise_name);
                            JSONArray role = data.getJSONArray("enterprise_role");
                            // With no roles, both rows of role labels are hidden while the name
                            // remains visible.
                            if (role.length() == 0) {
                                mLinear2_linear1.setVisibility(View.GONE);
                                mLinear2_linear2.setVisibility(View.GONE);
                            } else {
                                // Each pass reapplies the visibilities chosen by the total role
                                // count and fills the label at index i. For example, with three
                                // roles, i=0,1,2 fill tv1, tv2 and tv3, the second row is shown
                                // and tv4 is hidden. One or two roles use only the first row. More
                                // than four roles match no branch, so the labels keep whatever
                                // state they had.
                                for (int i = 0; i < role.length(); i++) {
                                    if (role.length() == 1) {
                                        mLinear2_linear1.setVisibility(View.VISIBLE);
                                        mLinear2_linear2.setVisibility(View.GONE);
                                        mLinear2_tv1.setVisibility(View.VISIBLE);
                                        mLinear2_tv2.setVisibility(View.GONE);
                                        String interactions_id = role.getString(i);
                                        initcolor(interactions_id,mLinear2_tv1);
                                    } else if (role.length() == 2) {
                                        mLinear2_linear1.setVisibility(View.VISIBLE);
                                        mLinear2_linear2.setVisibility(View.GONE);
                                        mLinear2_tv1.setVisibility(View.VISIBLE);
                                        mLinear2_tv2.setVisibility(View.VISIBLE);
                                        String interactions_id = role.getString(i);
                                        if (i == 0) {
                                            initcolor(interactions_id,mLinear2_tv1);
                                        } else {
                                            initcolor(interactions_id,mLinear2_tv2);
                                        }
                                    } else if (role.length() == 3) {
                                        mLinear2_linear1.setVisibility(View.VISIBLE);
                                        mLinear2_linear2.setVisibility(View.VISIBLE);
                                        mLinear2_tv1.setVisibility(View.VISIBLE);
                                        mLinear2_tv2.setVisibility(View.VISIBLE);
                                        mLinear2_tv3.setVisibility(View.VISIBLE);
                                        mLinear2_tv4.setVisibility(View.GONE);
                                        String interactions_id = role.getString(i);
                                        if (i == 0) {
                                            initcolor(interactions_id,mLinear2_tv1);
                                        } else if (i == 1) {
                                            initcolor(interactions_id,mLinear2_tv2);
                                        } else if (i == 2) {
                                            initcolor(interactions_id,mLinear2_tv3);
                                        }
                                    } else if (role.length() == 4) {
                                        mLinear2_linear1.setVisibility(View.VISIBLE);
                                        mLinear2_linear2.setVisibility(View.VISIBLE);
                                        mLinear2_tv1.setVisibility(View.VISIBLE);
                                        mLinear2_tv2.setVisibility(View.VISIBLE);
                                        mLinear2_tv3.setVisibility(View.VISIBLE);
                                        mLinear2_tv4.setVisibility(View.VISIBLE);
                                        String interactions_id = role.getString(i);
                                        if (i == 0) {
                                            initcolor(interactions_id,mLinear2_tv1);
                                        } else if (i == 1) {
                                            initcolor(interactions_id,mLinear2_tv2);
                                        } else if (i == 2) {
                                            initcolor(interactions_id,mLinear2_tv3);
                                        } else {
                                            initcolor(interactions_id,mLinear2_tv4);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                        }

                    }
                } else if (result_code.equals("10101")) {
                    // Forced re-login path: stored preferences are wiped, all tracked activities
                    // are finished, then LoginActivity is started.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent i_main = new Intent(act, LoginActivity.class);
                    startActivity(i_main);
                } else {
                    // Shows the server's message and leaves the current layout untouched.
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens enterprise creation with the caller's phone and name and the "I_create"
                // type marker, expecting a reply under request code 11.
                Intent intent = new Intent(act, create_enterprise_Activity.class);
                intent.putExtra("phone", mPhone);
                intent.putExtra("name", mName);
                intent.putExtra("type", "I_create");
                startActivityForResult(intent, 11);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11: {
                // Only result code 11 triggers the reload. Any other result, such as a cancel from
                // Back, leaves the current view.
                if (resultCode == 11) {
                    initGetEnterprise();
                }

            }
            // The break sits outside the braced case block, so case 11 still ends here and does
            // not fall into default.
            break;

            default:
                break;
        }
    }


}
