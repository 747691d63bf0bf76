/*
 * Lets the user pick one or more supply types from a server dictionary and returns the picks to
 * the caller. The dictionary entries are fetched asynchronously and a fixed "其他" entry is added at
 * the end. The adapter shows them together with the selected list passed in as the "name" extra.
 * Tapping an item toggles it in that list, and confirming returns the list and the free-text
 * "qita" value with result code 1. Confirming is refused when "其他" is selected but mString is
 * empty.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import com.example.tjhd.enterprise_registration.adapter.professional_scope_adapter_two;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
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

public class Supply_type_Activity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private Button mButton;
    private ImageView mFinish;
    private professional_scope_adapter_two mAdapter;
    /**
     * mDatas_true holds the current selection; its initial empty list is replaced by the caller's
     * "name" extra in initData.
     */
    private ArrayList<String> mDatas, mDatas_true = new ArrayList<String>();
    /**
     * Static, so the "qita" text is shared across instances and kept after this activity finishes.
     */
    public static String mString = "";
    private LinearLayoutManager lin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_type);
        initView();
        initData();
        initViewOper();
    }


    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.activity_supply_type_recycler);
        mButton = (Button) findViewById(R.id.activity_supply_type_button);
        mFinish = (ImageView) findViewById(R.id.activity_supply_type_finish);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new professional_scope_adapter_two(act);
        // Binds an empty state until the dictionary response arrives and initData passes the real
        // lists.
        mAdapter.updataList(null, null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new RecycleViewDivider(act, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_gray_eaeaea)));
    }

    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        mDatas_true = mIntent.getStringArrayListExtra("name");
        mString = mIntent.getStringExtra("qita");

        mDatas = new ArrayList<>();
        ApiManager.getInstance().create(ApiService.class)
                .postTj_Dict_GetDictByType("Tj.Dict.GetDictByType", "供应类型").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String mMsg = responseCode.getBodyString(response);
                // "200" fills the list, "10101" logs out, and any other code shows the server's
                // message.
                String mCode = Utils_Json.getCode_result(mMsg);
                if (mCode.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(mMsg);
                        JSONArray data = object.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Each entry is kept as its raw JSON string; the adapter is left to
                            // read the fields.
                            mDatas.add(data.get(i).toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Added even when parsing failed partway, so "其他" always closes the list on a
                    // 200 reply.
                    mDatas.add("{\n" +
                            "            \"id\": \"79\",\n" +
                            "            \"name\": \"其他\"\n" +
                            "        }");
                    mAdapter.updataList(mDatas, mDatas_true);
                } else if (mCode.equals("10101")) {
                    // Clears saved preferences, closes every tracked activity and opens the login
                    // screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(mMsg));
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
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new professional_scope_adapter_two.OnItemClickListener() {
            @Override
            public void onItemClick(int positiion, String mStr) {
                // A toggle by string equality: a second tap on the same value removes it, and
                // remove drops only its first occurrence.
                if (mDatas_true.contains(mStr)) {
                    mDatas_true.remove(mStr);
                } else {
                    mDatas_true.add(mStr);
                }
                mAdapter.updataList(mDatas, mDatas_true);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // The literal "其他" must be in the selection for the free-text check to apply.
                if (mDatas_true.contains("其他") && mString.equals("")) {
                    Util.showToast(act, "请输入其他范围");
                } else {
                    mIntent.putExtra("name", mDatas_true);
                    mIntent.putExtra("qita", mString);
                    // Result code 1 rather than RESULT_OK is what the caller receives with the
                    // "name" and "qita" extras.
                    setResult(1, mIntent);
                    finish();
                }
            }
        });

    }
}
