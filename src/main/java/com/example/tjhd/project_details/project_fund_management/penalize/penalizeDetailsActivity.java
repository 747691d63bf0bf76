/*
 * Shows one penalty record: initView installs the adapter with a null list, then initData fetches
 * V3En.Punish.Detail for the "item_id" extra behind a progress dialog and replaces the list with
 * the rows built by rows(data). rows always yields two heading-and-block pairs on the same data
 * object, then the flow steps under their own heading when there are any, then a closing row. The
 * adapter draws each row from its type, content and object.
 */
package com.example.tjhd.project_details.project_fund_management.penalize;

import android.content.Intent;
import android.os.Bundle;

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
import com.example.tjhd.project_details.project_fund_management.penalize.adapter.penalizeDetailsAdapter;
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
 * 处罚管理-查看处罚: the penalty given as the "item_id" extra, in sections (document, violation)
 * followed by its flow of steps (the record's "flow" list, first step TOP, last BOTTOM).
 */
public class penalizeDetailsActivity extends BaseActivity implements BaseInterface {
    private penalizeDetailsAdapter mAdapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalize_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_penalize_details_finish));
        RecyclerView recycler = findViewById(R.id.activity_penalize_details_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new penalizeDetailsAdapter(act);
        mAdapter.updataList(null);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("item_id");
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_PenalizeDetail("V3En.Punish.Detail", id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed first on every answer, and also on failure, so it does not
                // stay open.
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(body).getJSONObject("data");
                    } catch (JSONException ignored) {
                    }
                    mAdapter.updataList(rows(data));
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
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Both type 1 blocks carry the same data object and differ only in their content label.
     */
    static ArrayList<PenaLIze> rows(JSONObject data) {
        ArrayList<PenaLIze> rows = new ArrayList<>();
        rows.add(new PenaLIze(0, "单据信息"));
        rows.add(new PenaLIze(1, "单据信息", data));
        rows.add(new PenaLIze(0, "违规信息"));
        rows.add(new PenaLIze(1, "违规信息", data));
        JSONArray flow = Utils_Json.getJSONArrayVal(data, "flow");
        // The flow heading is added only when there is at least one step.
        if (flow.length() > 0) {
            rows.add(new PenaLIze(0, "流程信息"));
        }
        for (int i = 0; i < flow.length(); i++) {
            // Step place: 3 steps give TOP, "", BOTTOM; 2 steps give TOP and BOTTOM; a single step
            // is TOP because the first test wins.
            String place = i == 0 ? "TOP" : i == flow.length() - 1 ? "BOTTOM" : "";
            // optJSONObject gives null for an entry that is not an object, so such a step row
            // carries no object.
            rows.add(new PenaLIze(2, place, flow.optJSONObject(i), i));
        }
        // The closing row is added in every case, even when there are no steps.
        rows.add(new PenaLIze(100, ""));
        return rows;
    }

    @Override
    public void initViewOper() {
    }
}
