/*
 * Shows per-status material counts for one project in a two-column grid, fetched from
 * Task.Material.Count. Tapping a status opens the material tracking list filtered by that status.
 * setUpData reads the project fields from the host activity's intent, requests the counts, wires
 * the item click and sets up pull-to-refresh, in that order. parseMaterialCount builds one
 * DailyStateBean per statusAll entry, in array order, and gives the 全部 entry the sum of all the
 * others.
 */
package com.example.tjhd.project_details.material_control.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.material_control.MaterialTrackingListActivity;
import com.example.tjhd.project_details.material_control.dailyRecord.adapter.materialDailyStateAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.DailyStateBean;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class material_control_statistical_fragment extends LazyFragment implements BaseInterface {

    private View v;
    private TextView mTvPrjName;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private String global_id,project_name,address,duty;
    private materialDailyStateAdapter mAdapter;
    private ArrayList<DailyStateBean> mData;

    /**
     * Order here is the order of the beans in the list. Every name except 全部 is also the key its
     * count is read from in the response's data object.
     */
    private String[] statusAll = new String[]{"全部","待核实","待送样","待认样","待确认","待下单","待复尺","待发货","待到验","已到验"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_material_control_statistical,null);
        return v;
    }

    @Override
    public void setHidden() {

    }

    @Override
    public void setUpView(View view) {
        mTvPrjName = v.findViewById(R.id.fragment_material_control_statistical_prjName);
        mRecycler = v.findViewById(R.id.fragment_material_control_statistical_recyclerView);
        swipeRefreshView = v.findViewById(R.id.fragment_material_control_statistical_SwipeRefreshLayout);

        // Two columns. Position 0 spans both columns, and every other position takes one.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // 设置跨度大小
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        mRecycler.setLayoutManager(manager);
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Rect offsets are in pixels, so each cell gets 10 px on every side regardless of
                // screen density.
                outRect.set(10,10,10,10);
            }
        });

        mAdapter = new materialDailyStateAdapter(getActivity());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initView() {

    }

    /**
     * Runs from setUpData after initData, so global_id is already set when a refresh calls
     * MaterialCount.
     */
    private void initSwipeRefreshLayout(){
        // 设置下拉进度条背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置下拉刷新监听器
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1200 ms delay, the request is sent and the spinner is stopped in the
                // same step, so the spinner does not wait for the response.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MaterialCount();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void setUpData() {
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        Intent mIntent = getActivity().getIntent();
        global_id = mIntent.getStringExtra("global_id");
        project_name = mIntent.getStringExtra("project_name");
        address = mIntent.getStringExtra("address");
        duty = mIntent.getStringExtra("duty");
        mTvPrjName.setText(project_name);
        MaterialCount();
    }

    // 材料状态统计
    private void MaterialCount() {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postTask_Material_Count("Task.Material.Count",global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                switch (Utils_Json.getCode_result(string)){
                    case "200":
                        parseMaterialCount(string);
                        break;
                    // On result code 10101, stored preferences are cleared, every collected
                    // activity is finished and the login screen is opened.
                    case "10101":
                        Utils_Sp.DeleteAll(getActivity());
                        ActivityCollectorTJ.finishAll(getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        break;
                    default:
                        Util.showToast(getActivity(),Utils_Json.getCode_msg(string));
                        break;
                }
            }

            // A failed request is ignored, and the grid keeps its previous counts.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void parseMaterialCount(String string){
        // A new list is built on every response, replacing the previous beans entirely.
        mData = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(string).getJSONObject("data");
        } catch (JSONException e) {
        }
        String number = "";
        int count = 0;
        for (int i = 0; i < statusAll.length; i++) {
            if (!statusAll[i].equals("全部")){
                // A missing count comes back as "" and is left out of the total; a non-empty value
                // must be an integer string for parseInt.
                number = Utils_Json.getStrVal(object,statusAll[i]);
                // For example, 待核实 "3", 待送样 "2" and the rest empty give a running count of 5,
                // which later goes to 全部.
                if (!number.equals("")) count += Integer.parseInt(number);
            }else {
                // 全部 is added with "" at first and gets the total once every status has been read.
                number = "";
            }
            mData.add(new DailyStateBean(statusAll[i],number));
        }
        for (int i = 0; i < mData.size(); i++) {
            // 全部 is the first statusAll entry, so this loop stops at index 0.
            if (mData.get(i).getName().equals("全部")){
                mData.get(i).setNumber(count+"");
                break;
            }
        }
        mAdapter.updataList(mData);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new materialDailyStateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                Intent mIntent = new Intent(getActivity(), MaterialTrackingListActivity.class);
                mIntent.putExtra("global_id",global_id);
                mIntent.putExtra("project_name",project_name);
                mIntent.putExtra("address",address);
                mIntent.putExtra("duty",duty);
                // The tapped bean's name, 全部 included, is passed on unchanged as the "status"
                // extra.
                mIntent.putExtra("status",name);
                startActivity(mIntent);
            }
        });
    }
}
