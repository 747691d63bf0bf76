/*
 * Lets the user pick one or more survey types for a project, then opens SurveyActivity to start a
 * new survey of those types. onCreate runs initView, initData and initViewOper in that order, and
 * initData reads the project id, auth and status from the launching Intent before requesting the
 * type list. The response fills mDatas with each type as a raw JSON string and fills selist with
 * one false flag per entry; both are handed to the adapter, and onChange flips a flag. The confirm
 * button joins the ids of the flagged entries with commas, forwards them with the other extras,
 * and closes this screen.
 */
package com.example.tjhd.project_details.project_reconnaissance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.example.tjhd.project_details.project_reconnaissance.look_report.adapter.ReconnaissanceTypeAdapter;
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
 * 选择踏勘类型
 */

public class ReconnaissanceTypeActivity extends BaseActivity implements BaseInterface {

    ImageView imaReconnaissanceType;
    RecyclerView recyReconnaissanceType;
    /**
     * 踏勘类型列表
     */
    private ArrayList<String> mDatas;
    private LinearLayoutManager manager;
    private ReconnaissanceTypeAdapter mAdapter;
    private String mproject_id;//项目id
    /**
     * One selection flag per entry of mDatas, at the same index; onChange and the confirm button
     * both rely on that alignment.
     */
    private ArrayList<Boolean> selist = new ArrayList<>();
    private String auth;//rw可编辑   r为只读
    private String status;//是否提交 未提交->未提交(可编辑)     提交->已生效(只读)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnaissance_type);

        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {
        imaReconnaissanceType = findViewById(R.id.ima_reconnaissance_type);
        recyReconnaissanceType = findViewById(R.id.recy_reconnaissance_type);
        // The button field is declared further down, but it must be found here, before
        // initViewOper attaches its listener.
        activity_reconnaissance_report_list_linear_button = findViewById(R.id.activity_reconnaissance_report_list_linear_button);

        manager = new LinearLayoutManager(act);
        recyReconnaissanceType.setLayoutManager(manager);

        mAdapter = new ReconnaissanceTypeAdapter(act);
        // The list stays empty until the type request in initData returns.
        mAdapter.updataList(null);
        recyReconnaissanceType.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        /**
         * 得到项目id，和权限，进行踏勘类型请求
         */
        Intent intent = act.getIntent();
        mproject_id = intent.getStringExtra("xm_id");
        auth = intent.getStringExtra("auth");
        status = intent.getStringExtra("status");
        // The request is asynchronous. If confirm is pressed before the response arrives, mDatas
        // is still null, the loop guard skips it, select stays empty and only the toast appears.
        onGetSurType();
    }

    Button activity_reconnaissance_report_list_linear_button;


    /**
     * 踏勘类型列表
     */
    private void onGetSurType() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyType("V3En.ProjectSurvey.GetProjectSurveyType", mproject_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String responseString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(responseString);

                        Log.e("fgddfd", mproject_id + "     " + responseString);

                        // Code 10101 clears stored preferences, finishes every activity and opens
                        // the login screen; any other non-200 code shows the server message.
                        if (code.equals("200")) {
                            parsing_json(responseString);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else Util.showToast(act, Utils_Json.getCode_msg(responseString));
                    }

                    // On failure nothing is shown, and the list keeps whatever it held before.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void parsing_json(String json) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        mDatas = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each type is kept as its JSON text, which confirm later parses again to read
                // "id". If an element throws, no flag is added for it either, so selist stays
                // aligned with mDatas.
                mDatas.add(jsonArray.get(i).toString());
                selist.add(false);
            } catch (JSONException e) {
            }
        }


        mAdapter.select(selist);
        mAdapter.updataList(mDatas);
    }

    //切换选中状态
    public void onChange(int p, boolean i) {
        // Stores the negation of the current state i at position p; for example, onChange(2, true)
        // sets selist[2] to false. p must be a valid index into selist.
        if (i) {
            selist.set(p, false);
        } else {
            selist.set(p, true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViewOper() {
        /**
         * finish
         */
        imaReconnaissanceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        activity_reconnaissance_report_list_linear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String select = "";
                // The null check covers a press made before the type list has loaded.
                for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject(mDatas.get(i));
                        String id = jsonObject.getString("id");
                        // For entries with ids 3, 5 and 7 where only 3 and 7 are flagged, select
                        // becomes "3,7". An entry without an "id" throws and is skipped even when
                        // flagged.
                        if (selist.get(i)) {
                            if (select.equals("")) {
                                select = id;
                            } else {
                                select = select + "," + id;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                if (select.equals("")) {
                    Util.showToast(act, "请选择踏勘类型");
                } else {
                    Intent intent = new Intent(act, SurveyActivity.class);
                    intent.putExtra("type", select);//踏勘类型
                    intent.putExtra("newtype", "0");//0为新建
                    intent.putExtra("auth", auth);//权限
                    intent.putExtra("status", status);//是否提交 未提交->未提交(可编辑)     提交->已生效(只读)
                    intent.putExtra("xm_id", mproject_id);//项目id
                    // Model 0 marks a new report, in contrast to 1 (editable) and 2 (read-only),
                    // which SurveyManagementActivity sends for existing reports.
                    intent.putExtra("model", 0);
                    startActivity(intent);
                    // Finishing removes the type chooser from the back stack, so leaving
                    // SurveyActivity returns to the screen that opened this one.
                    finish();
                }
            }
        });
    }
}
