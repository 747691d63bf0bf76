/*
 * Loads the project's penalties from V3En.Punish.List for the "global_id" extra in one request and
 * shows them, or the no-data view when none come back. The title comes from the "titleName" extra.
 * A tapped row starts penalizeDetailsActivity with the row's id as "item_id", the extra that
 * screen reads.
 */
package com.example.tjhd.project_details.project_fund_management.penalize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_fund_management.penalize.adapter.penalizeListAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Penalties of a project (V3En.Punish.List for "global_id"); a row opens its details.
 */
public class penalizeListActivity extends BaseActivity {

    private penalizeListAdapter mAdapter;
    private LinearLayout mNoData;
    private String global_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalize_list);
        global_id = getIntent().getStringExtra("global_id");
        finishAct((ImageView) findViewById(R.id.activity_penalize_list_finish));
        ((TextView) findViewById(R.id.activity_penalize_list_title)).setText(getIntent().getStringExtra("titleName"));
        mNoData = findViewById(R.id.activity_penalize_list_noData);
        RecyclerView recycler = findViewById(R.id.activity_penalize_list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new penalizeListAdapter(act);
        mAdapter.upDataList(null);
        recycler.setAdapter(mAdapter);
        // The id given to the listener, not the position, is passed on to the details screen.
        mAdapter.setOnItemClickListener((position, id) -> {
            Intent intent = new Intent(act, penalizeDetailsActivity.class);
            intent.putExtra("item_id", id);
            startActivity(intent);
        });
        loadList();
    }

    private void loadList() {
        Map<String, String> param = new HashMap<>();
        param.put("global_project_id", global_id);
        // Only page 1 is requested, with up to 100 penalties per page; the list is never paged
        // further.
        param.put("page", "1");
        param.put("perpage", "100");
        ApiManager.getInstance().create(ApiService.class).postV3En_PenalizeList("V3En.Punish.List", param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    ArrayList<JSONObject> items = new ArrayList<>();
                    try {
                        JSONArray array = new JSONObject(body).getJSONObject("data").getJSONArray("items");
                        // A parse error part way keeps the items read before it: if the third
                        // entry is not an object, two rows are shown.
                        for (int i = 0; i < array.length(); i++) items.add(array.getJSONObject(i));
                    } catch (Exception ignored) {
                    }
                    mAdapter.upDataList(items);
                    // Empty covers both an empty items array and a body that could not be read.
                    mNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // Failures are silent; the list given in onCreate stays as it is.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
