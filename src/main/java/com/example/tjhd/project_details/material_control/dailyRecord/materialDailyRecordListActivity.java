/*
 * Lists one project's materials for one date from the "Task.Material.DailyDetail" request and
 * filters them on the device. The intent supplies the project, the date, a duty JSON array and a
 * status, and any status other than "全部" becomes a preset filter. Each successful response is kept
 * in DailyDetailJson, so the filter dialog and re-filtering reuse it without a new request.
 * mapSelectSure holds the chosen values per category. parseDailyDetail keeps an item when the map
 * is empty or when isContains finds a match. Item actions open detail, sample or order screens,
 * and onActivityResult reloads when some of them return.
 */
package com.example.tjhd.project_details.material_control.dailyRecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_control.dailyRecord.adapter.materialDailyRecordListAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.dialog.materialSelect;
import com.example.tjhd.project_details.material_control.material_control_details_Activity;
import com.example.tjhd.project_details.material_control.sendVerifySamplesActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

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

public class materialDailyRecordListActivity extends BaseActivity implements BaseInterface {
    private TextView mDateTv;
    private ImageView mSelectImage;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private materialDailyRecordListAdapter mAdapter;

    /**
     * DailyDetailJson stays "" until the first successful response. The other strings come from
     * intent extras in initData and may be null when an extra is absent.
     */
    private String DailyDetailJson="",global_id,mStatus,date,project_name,address,duty="",auth="";
    /**
     * Duty values parsed from the "duty" extra and handed to the adapter with each list update.
     */
    private ArrayList<String> arrDuty;
    private ArrayList<String> mData;
    /**
     * Filter selections keyed by category; isContains checks only the keys "材料分类", "供应方式" and
     * "实际状态".
     */
    private Map<String, ArrayList<String>> mapSelectSure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_daily_record_list);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_material_daily_record_list_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDateTv = findViewById(R.id.activity_material_daily_record_list_date);
        mSelectImage = findViewById(R.id.activity_material_daily_record_list_select);
        mRecycler = findViewById(R.id.activity_material_daily_record_list_recycler);
        swipeRefreshView = findViewById(R.id.activity_material_daily_record_list_SwipeRefreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        // initView runs before initData, so the adapter first receives a null list, auth still ""
        // and arrDuty still null. Real values arrive at the first parseDailyDetail.
        mAdapter=new materialDailyRecordListAdapter(act);
        mAdapter.updataList(null,auth,arrDuty);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        //设置小圆圈的背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置小圆圈的颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置下拉监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1200 ms delay the reload is queued and the spinner hidden immediately,
                // before the asynchronous response returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DailyDetail();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        // Created before DailyDetail runs, because parseDailyDetail reads the map's size.
        mapSelectSure=new HashMap<>();
        Intent intent=act.getIntent();
        global_id=intent.getStringExtra("global_id");
        mStatus=intent.getStringExtra("status");
        date=intent.getStringExtra("date");
        project_name=intent.getStringExtra("project_name");
        address=intent.getStringExtra("address");
        duty=intent.getStringExtra("duty");
        auth=intent.getStringExtra("auth");
        arrDuty=new ArrayList<>();
        try {
            // Text that is not a JSON array stops parsing at the error and keeps any entries
            // already added.
            JSONArray array=new JSONArray(duty);
            for (int i = 0; i < array.length(); i++) {
                arrDuty.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        mDateTv.setText(date);
        // Any status other than "全部" presets the "实际状态" filter to that one value and switches the
        // filter icon to its highlighted form.
        if(!mStatus.equals("全部")){
            ArrayList<String> arrStatus=new ArrayList<>();
            arrStatus.add(mStatus);
            mapSelectSure.put("实际状态",arrStatus);
            mSelectImage.setImageResource(R.drawable.fragment_construction_task_sx_lan);
        }
        DailyDetail();
    }

    private void DailyDetail() {
        ApiService apiService =ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Material_DailyDetail("Task.Material.DailyDetail",global_id,date);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json= responseCode.getBodyString(response);
                String code= Utils_Json.getCode_result(json);
                if(code.equals("200")){
                    // Saved only on success, so the filter dialog and later re-filtering work from
                    // the last good response.
                    DailyDetailJson=json;
                    parseDailyDetail(json);
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void parseDailyDetail(String json) {
        // A fresh list on each call; a JSON error midway keeps the items gathered so far, and the
        // adapter is still updated.
        mData=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray arrayList=jsonObject.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < arrayList.length(); i++) {
                JSONObject object=arrayList.getJSONObject(i);
                // An empty filter map shows every item; otherwise an item must pass isContains.
                if(mapSelectSure.size()==0||isContains(object)){
                    mData.add(object.toString());
                }
            }
        } catch (JSONException e) {
        }
        mAdapter.updataList(mData,auth,arrDuty);
    }
    /**
     * Matching is OR across all categories and values. Example: with {"材料分类":[A], "实际状态":[B]}, an
     * item of kind A passes whatever its status. A field that fails to read leaves itself and any
     * later fields as "", matching only an empty filter value. A map holding only unrecognised
     * keys or empty lists rejects every item.
     */
    private boolean isContains(JSONObject ob) {
        String kind="",supply_mode="",status="";
        try {
            kind=ob.getString("kind");
            supply_mode=ob.getString("supply_mode");
            status=ob.getString("status");
        } catch (JSONException e) {
        }
        for (String str : mapSelectSure.keySet()) {
            ArrayList<String> arrayList = mapSelectSure.get(str);
            if (arrayList != null) {
                if (str.equals("材料分类")) {
                    for (String temp : arrayList) {
                        if (kind.equals(temp)) {
                            return true;
                        }
                    }
                } else if(str.equals("供应方式")){
                    for (String temp : arrayList) {
                        if (supply_mode.equals(temp)) {
                            return true;
                        }
                    }
                } else if(str.equals("实际状态")){
                    for (String temp : arrayList) {
                        if (status.equals(temp)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new materialDailyRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type, String id,String supply_mode,String mType) {
                // Routing follows the action label. "查看详情" opens the detail screen with request
                // code 2. "送样" or "认样" opens the sample screen with code 1. Any other label opens
                // the order screen with that label as title, also code 1.
                if(type.equals("查看详情")){
                    Intent intent=new Intent(act, material_control_details_Activity.class);
                    intent.putExtra("code",id);//id
                    intent.putExtra("project_name",project_name);
                    intent.putExtra("address",address);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("duty",duty);
                    intent.putExtra("mType","");
                    intent.putExtra("auth",auth);
                    intent.putExtra("show_button",true);
                    startActivityForResult(intent,2);
                }else if(type.equals("送样")||type.equals("认样")){
                    Intent intent=new Intent(act,sendVerifySamplesActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("supply_mode",supply_mode);
                    intent.putExtra("code",id);
                    startActivityForResult(intent,1);
                }else{
                    Intent intent=new Intent(act,materialPlaceOrderActivity.class);
                    intent.putExtra("title",type);
                    intent.putExtra("mtype",mType);
                    intent.putExtra("code",id);
                    startActivityForResult(intent,1);
                }
            }
        });

        mSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the last saved response and the current selections; before any
                // success the JSON passed is "".
                materialSelect dialog = new materialSelect(act,DailyDetailJson,mapSelectSure);

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.show();
                dialog.setOnMyClickListener(new materialSelect.OnMyClickListener() {
                    @Override
                    public void onMyClick(Map<String, ArrayList<String>> mapSelectSure){
                        // The dialog's map replaces the current one. The icon is highlighted only
                        // while some category is selected, and the list is re-filtered from the
                        // saved response without a network call.
                        materialDailyRecordListActivity.this.mapSelectSure=mapSelectSure;
                        mSelectImage.setImageResource(mapSelectSure.size()==0?R.drawable.fragment_construction_task_sx:R.drawable.fragment_construction_task_sx_lan);
                        parseDailyDetail(DailyDetailJson);
                    }

                });
                // The full-screen size is applied after show(), using the display width and a
                // parent-matching height.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
                lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
                dialog.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the detail screen returns, whatever its result, but after the sample or
        // order screens only when they return result code 1.
        if((requestCode==1&&resultCode==1)||requestCode==2){
            DailyDetail();
        }
    }
}
