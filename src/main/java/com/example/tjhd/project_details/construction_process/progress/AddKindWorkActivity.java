/*
 * Shows a project's work types as a three-column grid and returns the names the user has selected.
 * onCreate runs initView, which attaches an empty adapter, then initData, which reads project_id,
 * gantt_ids and the caller's existing names from the Intent and requests GetWorkerList. Each
 * returned item becomes a kindWork with type 2 when is_locked is "true", type 1 when the name is
 * already in the caller's list, and 0 otherwise. The button returns every type-1 name under
 * "arrayList" with RESULT_OK and finishes.
 */
package com.example.tjhd.project_details.construction_process.progress;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.example.tjhd.project_details.construction_process.progress.adapter.AddKindWorkAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddKindWorkActivity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private AddKindWorkAdapter mAdapter;
    /**
     * Stays null until a successful response arrives, and each 200 response replaces it with a new
     * list.
     */
    private ArrayList<AddKindWorkAdapter.kindWork> mData;
    private Button mButton;

    private String project_id, gantt_ids;
    /**
     * Names the caller already chose; they start preselected (type 1) in the grid.
     */
    private ArrayList<String> mDatasExisting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_kind_work);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ImageView finish = findViewById(R.id.activity_add_kind_work_finish);
        finishAct(finish);
        mRecycler = findViewById(R.id.activity_add_kind_work_recycler);
        mButton = findViewById(R.id.activity_add_kind_work_button);

        //列表
        GridLayoutManager manager = new GridLayoutManager(AddKindWorkActivity.this, 3);
        mRecycler.setLayoutManager(manager);
        mAdapter = new AddKindWorkAdapter();
        // Starts with an empty list so the grid is attached before the response arrives; the
        // callback later fills this same adapter.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        project_id = intent.getStringExtra("project_id");
        gantt_ids = intent.getStringExtra("gantt_ids");
        mDatasExisting = intent.getStringArrayListExtra("arrayList");

        postGetWorkerList();
    }

    /**
     * 获取工种
     */
    private void postGetWorkerList() {
        Util.showdialog(act, "");
        HashMap<String, String> data = new HashMap<>();
        // gantt_ids is sent only when non-empty, so an empty extra produces a request with no
        // gantt filter.
        if (!gantt_ids.isEmpty()) {
            data.put("gantt_ids", gantt_ids);
        }
        ApiManager.getInstance().create(ApiService.class).postV3En_Construction_GetWorkerList(
                "V3En.Construction.GetWorkerList", project_id, data
        ).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                // Every server reply closes the dialog before its code is checked.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    mData = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(json);
                        JSONArray data = object.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            String name = Utils_Json.getStrVal(item, "name");
                            // Locked takes precedence, so a locked name that is also in the
                            // caller's list gets 2. The submit loop keeps only type 1, so it
                            // leaves that name out while its type stays 2.
                            int type = 0;
                            if (Utils_Json.getStrVal(item, "is_locked").equals("true")) {
                                type = 2;
                            } else if (mDatasExisting.contains(name)) {
                                type = 1;
                            }
                            mData.add(new AddKindWorkAdapter.kindWork(name, type));
                        }
                    } catch (JSONException ignored) {
                    }
                    // After a parse error, the list keeps the items parsed before the error; an
                    // empty data array shows an empty grid.
                    mAdapter.upDataList(mData);
                } else if (code.equals("10101")) {
                    //token过期
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, so mData stays null and submitting
                // returns an empty list.
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(view -> {
            ArrayList<String> mData_submit = new ArrayList<>();
            // 列表尚未加载成功时返回空选择
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    // Type 1 marks a selected name; unselected (0) and locked (2) items are
                    // dropped.
                    if (mData.get(i).getType() == 1) {
                        mData_submit.add(mData.get(i).getName());
                    }
                }
            }
            Intent intent = new Intent();
            //把返回数据存入Intent
            intent.putStringArrayListExtra("arrayList", mData_submit);
            //设置返回数据
            setResult(RESULT_OK, intent);
            finish();
        });
    }

}
