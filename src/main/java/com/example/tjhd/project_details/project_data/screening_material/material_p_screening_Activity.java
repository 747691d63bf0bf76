/*
 * Lets the user pick one material type from a tree fetched for a project and returns the choice to
 * the caller. initData reads the project id and any earlier chosen code from the intent, then
 * requests the type list. Json_jiexi turns the response into header, top-level and footer rows,
 * and showP12_code expands the path to an earlier choice before the rows go to the adapter. The
 * activity and adapter then share one row list, so save reads the selection made in the adapter
 * and returns its name, id and code with result code 6.
 */
package com.example.tjhd.project_details.project_data.screening_material;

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
import com.example.tjhd.project_details.project_data.screening_material.adapter.material_p_data;
import com.example.tjhd.project_details.project_data.screening_material.adapter.material_p_screening_adapter;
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

//TODO:筛选
public class material_p_screening_Activity extends BaseActivity implements BaseInterface{

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private material_p_screening_adapter mAdapter;
    /**
     * Replaced by Json_jiexi and then handed to the adapter, which keeps the same list; rows the
     * adapter inserts or selects therefore show up here for clear and save.
     */
    private ArrayList<material_p_data> mDatas = new ArrayList<material_p_data>();
    private Button mBut_clear,mBut_save;
    private String mEid;
    /**
     * Code of an earlier choice; hyphens separate the codes of each level, so a nested choice
     * holds the full path from the top.
     */
    private String xm_id,P12_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_screening_p);
        initView();
        initData();
        initViewOper();
    }

    /**
     * initView()   初始化视图与列表适配器
     */
    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_material_screening_p_finish);
        mRecycler = findViewById(R.id.activity_material_screening_p_recyclerView);
        mBut_clear = findViewById(R.id.activity_material_screening_p_clear);
        mBut_save = findViewById(R.id.activity_material_screening_p_save);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new material_p_screening_adapter(act);
        // An empty list is set first so the RecyclerView has an adapter with zero rows until the
        // response arrives.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * initData()   读取传入参数并请求物资类型列表
     */
    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mEid = intent.getStringExtra("mEid");
        //项目id
        xm_id = intent.getStringExtra("xm_id");
        //已选择的code
        P12_code = intent.getStringExtra("P12_code");
        //加载视图完成后进行数据初始化
        initGetProjectResTypeList();
    }

    //TODO：列表请求
    private void initGetProjectResTypeList() {
        // The request runs asynchronously, and the rows are built only in onResponse.
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_ProjectEarliest_GetProjectResTypeList("Enterprise.ProjectEarliest.GetProjectResTypeList",xm_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String s = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(s);
                        // Result code 200 builds the list. Code 10101 clears stored preferences,
                        // closes every tracked activity and opens the login screen. Any other code
                        // shows the returned message as a toast.
                        if (code_result.equals("200")) {
                            Json_jiexi(s);
                        }else if (code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            act.startActivity(new Intent(act, LoginActivity.class));
                        }else{
                            Util.showToast(act,Utils_Json.getCode_msg(s));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
    /**
     * Builds the top-level rows in the order of the response's data array, framed by a header row
     * of type 1 and a footer row of type 100, all with zero indent. If data is missing or not an
     * array, only the header and footer are shown; an entry without an id is skipped.
     */
    private void Json_jiexi(String s) {
        JSONArray data;
        try {
            data = new JSONObject(s).getJSONArray("data");
        } catch (JSONException e) {
            data = new JSONArray();
        }
        mDatas = new ArrayList<material_p_data>();
        //添加父布局
        mDatas.add(new material_p_data(1, "", "", false, Util.dip2px(act, 0), false));
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject obj = data.getJSONObject(i);
                mDatas.add(new material_p_data(2, obj.getString("id"), obj.toString(), false, Util.dip2px(act, 0), false));
            } catch (JSONException e) {
            }
        }
        //添加尾布部局
        mDatas.add(new material_p_data(100, "", "", false, Util.dip2px(act, 0), false));
        //如果P12_code不为空，需更新已选中状态
        if (P12_code.equals("")){
            // With no earlier choice, the rows go straight to the adapter, all collapsed and
            // unselected.
            mAdapter.updataList(mDatas);
        }else{
            //重置已选中状态数据
            showP12_code();
        }
    }
    /**
     * Restores an earlier choice by walking its code path. For "A-B-C" the prefixes "A", "A-B" and
     * "A-B-C" are tried in turn. The row matching each non-final prefix is marked expanded and its
     * children are inserted below it, so the next prefix can match one of them. The row matching
     * the final prefix is selected.
     */
    private void showP12_code() {
        if (P12_code.contains("-")){
            String[] split = P12_code.split("-");
            String html = "";
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (html.equals("")){
                    html = s;
                }else{
                    html = html+"-"+s;
                }
                // Header and footer rows hold empty data, which does not parse as JSON, so the
                // catch skips them along with any row lacking a code.
                for (int j = 0; j < mDatas.size(); j++) {
                    try {
                        JSONObject node = new JSONObject(mDatas.get(j).getData());
                        String code = node.getString("code");
                        if (code.equals(html)){
                            //已是最后一级，选中后不再遍历
                            if (i == (split.length-1)){
                                mDatas.get(j).setSelected(true);
                                // Only the first row matching a prefix is used; the break ends the
                                // search for that prefix.
                                break;
                            }else{
                                //不是最后一个选项，则添加子类，做对应的点击展开
                                mDatas.get(j).setShow(true);
                                JSONArray children;
                                try {
                                    children = node.getJSONArray("children");
                                } catch (JSONException e) {
                                    children = new JSONArray();
                                }
                                // Children inherit this row's indent plus one step, matching what
                                // the adapter uses when a row is expanded by hand.
                                add_children(children,j,mDatas.get(j).getIndent());
                                break;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }else{
            //匹配到顶级code，修改选择状态
            for (int i = 0; i < mDatas.size(); i++) {
                try {
                    // Without a hyphen only top-level rows exist, and every row whose code equals
                    // the whole value is selected.
                    JSONObject p5_obj = new JSONObject(mDatas.get(i).getData());
                    String code = p5_obj.getString("code");
                    if (P12_code.equals(code)){
                        mDatas.get(i).setSelected(true);
                    }
                } catch (JSONException e) {
                }
            }
        }
        //刷新设配器
        mAdapter.updataList(mDatas);
    }
    private void add_children(JSONArray data, int index,int indent) {
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject obj = data.getJSONObject(i);
                // Inserting at index+1+i keeps the children directly under the parent in their
                // JSON order.
                mDatas.add(index+1+i,new material_p_data(2,obj.getString("id"),obj.toString(),false,Util.dip2px(act,37)+indent,false));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * initViewOper()   为对象添加对应点击事件等
     */
    @Override
    public void initViewOper() {
        mBut_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only resets the selected flags; rows expanded earlier stay expanded.
                for (int i = 0; i < mDatas.size(); i++) {
                    boolean selected = mDatas.get(i).isSelected();
                    if (selected){
                        mDatas.get(i).setSelected(false);
                    }
                }
                // mDatas stays empty until the first successful response, so tapping clear or save
                // before then finds no selection.
                mAdapter.notifyDataSetChanged();
            }
        });
        mBut_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row is scanned, so if more than one row were selected the last one would
                // win; with none selected, empty strings are returned.
                String id = "";
                String name = "";
                String code = "";
                for (int i = 0; i < mDatas.size(); i++) {
                    boolean selected = mDatas.get(i).isSelected();
                    if (selected){
                        id = mDatas.get(i).getId();
                        try {
                            JSONObject obj = new JSONObject(mDatas.get(i).getData());
                            name = obj.getString("name");
                            code = obj.getString("code");
                        } catch (JSONException e) {
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name",name);
                intent.putExtra("id",id);
                intent.putExtra("code",code);
                // The caller receives result code 6 with name, id and code extras; leaving with
                // the close icon sets no result.
                setResult(6,intent);
                finish();
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
