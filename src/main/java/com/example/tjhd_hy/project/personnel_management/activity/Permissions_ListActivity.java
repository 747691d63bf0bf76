/*
 * Loads the available roles from the server and lists them; tapping a role sends its id and name
 * back to the calling screen and closes this one. onCreate builds the list with an empty adapter,
 * starts the request, then attaches the back button and the item-click listener. The request
 * callback fills the adapter once a "200" response arrives. The click listener returns data with
 * result code 100, so the caller must read that code and the "id" and "Name" extras.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.personnel_management.adapter.permissions_list_adapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Permissions_ListActivity extends BaseActivity implements BaseInterface{

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayoutManager lin;
    private permissions_list_adapter mAdapter;
    private ArrayList<String> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions__list);
        // initView must run before initViewOper, because the click listener is attached to the
        // adapter created there.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_permissions__list_finish);
        mRecycler = findViewById(R.id.activity_permissions__list_recycler);
        swipeRefreshView = findViewById(R.id.activity_permissions__list_SwipeRefreshLayout);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new permissions_list_adapter(act);
        // The adapter starts with no items, so the list can be attached before the roles arrive.
        mAdapter.updataList(null,0);
        mRecycler.setAdapter(mAdapter);
       mRecycler.addItemDecoration(new RecycleViewDivider(
               act, LinearLayoutManager.VERTICAL,
               2, getResources().getColor(R.color.color_gray_eaeaea)
       ));
            }

    @Override
    public void initData() {
        getIntent();
        init();
    }

    private void init(){
        // The request carries only the method name, so the role list does not depend on any extra
        // passed to this screen.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postEnterprise_Role_GetRoles("Enterprise.Role.GetRoles");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                // Only a "200" response is parsed; other codes, parse errors and failures leave
                // the current list unchanged.
                if (Utils_Json.getCode_result(s).equals("200")){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray items = data.getJSONArray("items");

                        // Each item is kept as its JSON string, and the list is replaced as a
                        // whole, so a reload does not append duplicates.
                        mDatas = new ArrayList<>();
                        for (int i = 0;i < items.length();i++){
                            mDatas.add(items.get(i).toString());
                        }
                        mAdapter.updataList(mDatas,0);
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
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position is not used; the caller receives the id and name handed over by the adapter.
        mAdapter.setOnItemClickListener(new permissions_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String id, String name) {
                Intent intent = new Intent();
                intent.putExtra("id",id);
                intent.putExtra("Name",name);
                // The caller has to check result code 100 and the key "Name" with a capital N; the
                // activity closes right after setting the result.
                setResult(100,intent);
                finish();
            }
        });
    }
}
