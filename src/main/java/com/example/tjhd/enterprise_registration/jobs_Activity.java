/*
 * Shows a single-choice list of job positions loaded from the server's 岗位 dictionary and returns
 * the chosen name to the caller. initData fetches the dictionary asynchronously, appends a local
 * 其他 entry and preselects the row matching the "name" extra. initViewOper tracks the selection in
 * mName, while the public static mString carries the free text that belongs to 其他. The confirm
 * button returns result code 1 with a "name" extra: mString when 其他 is selected, mName otherwise.
 * onCreate must run initView first, because both the network callback and the click wiring use
 * mAdapter.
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
import com.example.tjhd.enterprise_registration.adapter.jobs_adapter;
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

/*
 * 岗位选择界面
 * */

public class jobs_Activity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private jobs_adapter mAdapter;
    private ArrayList<String> mDatas;
    private Button mButton;
    private ImageView mFinish;
    /**
     * Name of the selected row; it stays "" until the dictionary arrives or a row is tapped, and
     * confirming in that state returns "" as the name.
     */
    private String mName = "";
    /**
     * Being static, this value outlives the activity instance; here it is only cleared when a row
     * other than 其他 is tapped.
     */
    public static String mString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_jobs_recycler);
        mButton = findViewById(R.id.activity_jobs_recycler_button);
        mFinish = findViewById(R.id.activity_jobs_finish);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new jobs_adapter(act);
        // Gives the adapter an empty list and no selection, so the RecyclerView has something to
        // bind before the request completes.
        mAdapter.updataList(null, "", "");
        mRecycler.setAdapter(mAdapter);

        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(act, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_gray_eaeaea));
        mRecycler.addItemDecoration(mRecycleViewDivider);
    }

    @Override
    public void initData() {
        // The static field mString is set only in the branch below where the passed name is not
        // one of the dictionary entries.
        String passedName = act.getIntent().getStringExtra("name");

        mDatas = new ArrayList<>();
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postTj_Dict_GetDictByType("Tj.Dict.GetDictByType", "岗位");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    JSONArray jsonArray;
                    boolean bo = false;
                    try {
                        jsonArray = new JSONObject(json).getJSONArray("data");
                        // Each entry is stored as its raw JSON text for the adapter, and bo
                        // records whether any entry's name equals the passed name; an entry
                        // without "name" throws, which ends the loop early and drops the remaining
                        // entries.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getJSONObject(i).getString("name").equals(passedName)){
                                bo = true;
                            }
                            mDatas.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The 其他 entry is appended after the loop even when parsing failed, so the
                    // list always ends with it.
                    mDatas.add("{\n" +
                            "            \"id\": \"79\",\n" +
                            "            \"name\": \"其他\"\n" +
                            "        }");
                    // With no passed name nothing is preselected, and a name found in the
                    // dictionary selects its own row. Any other name, e.g. "Welder", selects 其他
                    // with "Welder" as its text, so confirming without changes returns "Welder".
                    if (passedName.equals("")){
                        mAdapter.updataList(mDatas, "", "");
                    }else{
                        if (bo){
                            mAdapter.updataList(mDatas, passedName, "");
                            mName = passedName;
                        }else{
                            mAdapter.updataList(mDatas, "其他", passedName);
                            mName = "其他";
                            jobs_Activity.mString = passedName;
                        }
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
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
        mAdapter.setOnItemClickListener(new jobs_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                // Tapping 其他 keeps any text already in mString; tapping any other row discards it,
                // so returning to 其他 later starts with empty text.
                if (json.equals("其他")){
                    mAdapter.updataList(mDatas, json, mString);
                    mName = json;
                }else{
                    mString = "";
                    mAdapter.updataList(mDatas, json, mString);
                    mName = json;
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With 其他 selected and mString empty, the toast asks for input and the screen
                // stays open; otherwise the text replaces the label 其他 as the returned name.
                if (mName.equals("其他")){
                    if (mString.equals("")) {
                        Util.showToast(act, "请输入其他内容");
                        return;
                    } else {
                        intent.putExtra("name", mString);
                    }
                }else{
                    intent.putExtra("name", mName);
                }
                setResult(1, intent);
                finish();
            }
        });
    }
}
