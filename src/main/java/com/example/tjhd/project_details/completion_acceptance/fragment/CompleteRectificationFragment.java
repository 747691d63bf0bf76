/*
 * Shows one project's rectification status summary as a single-column list that can be pulled to
 * refresh. Setup runs in two stages: setUpView builds the refresh layout, the list and an adapter
 * with no data, then setUpData reads the project fields from the hosting activity's intent and
 * fetches the statistics. Every fetch goes through RectifyStatistics, which runs on the first
 * load, on pull-to-refresh and on return from the list opened by a sort click. A successful
 * response's data array is turned into strings for the adapter. Code 10101 calls
 * Utils_Sp.DeleteAll and ActivityCollectorTJ.finishAll, then opens LoginActivity.
 */
package com.example.tjhd.project_details.completion_acceptance.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.completion_acceptance.AcceptanceRectificationListActivity;
import com.example.tjhd.project_details.completion_acceptance.adapter.CompletionAcceptanceAdapter;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lifecycle hooks come from LazyFragment and BaseInterface; initView and setHidden do nothing
 * here.
 */
public class CompleteRectificationFragment extends LazyFragment implements BaseInterface , OnRefreshListener {
    private View v;
    private TextView mTvPrjName;
    private RecyclerView mRecycler;
    private CompletionAcceptanceAdapter mAdapter;
    /**
     * Project fields read from the activity intent and passed unchanged to the rectification list
     * screen.
     */
    private String global_id = "";
    private String project_name = "";
    private String duty = "";
    private boolean new_acceptance;

    private SmartRefreshLayout mSmartRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in v because setUpView finds its widgets through v, not through the view it is
        // given.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_completion_acceptance, null);
        return v;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setHidden() {

    }


    /**
     * 初始化控件并且做对应操作
     */
    private ArrayList <String> mData;//整改状态统计数据

    @Override
    public void setUpView(View view) {
        mTvPrjName=v.findViewById(R.id.fragment_completion_acceptance_prjName);
        mRecycler = v.findViewById(R.id.fragment_completion_acceptance_recycler);
        Button mBUtton=v.findViewById(R.id.fragment_completion_acceptance_button);
        // This screen does not use the layout's action button.
        mBUtton.setVisibility(View.GONE);
        mSmartRefresh=v.findViewById(R.id.fragment_completion_acceptance_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        //网格布局步骤 1.recycler setLayoutManager(GridLayoutManager);2:recycler setAdapter      (自带) recycler setItemDecoration(自定义对间隔类，继承自ItemDecoration对类)
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecycler.setLayoutManager(gridLayoutManager);
        //设置 间隔
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 px above, below and to the right of each row, and none on the left.
                outRect.set(0, 10, 10, 10);
            }

        });

        //初始化 adapter
        mAdapter = new CompletionAcceptanceAdapter(2);
        mData = null;
        mAdapter.updataList(mData);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 业务操作
     */
    @Override
    public void setUpData() {
        initData();
        initViewOper();
    }


    /**
     * 业务操作时的初始化动作
     */
    @Override
    public void initData() {
        // Relies on the hosting activity having been started with these extras; new_acceptance
        // defaults to false when absent.
        Intent intent = getActivity().getIntent();
        //业务对象
        project_name = intent.getStringExtra("project_name");
        mTvPrjName.setText(project_name);
        global_id = intent.getStringExtra("global_id");
        duty = intent.getStringExtra("duty");
        new_acceptance = intent.getBooleanExtra("new_acceptance", false);

        // Must come after the intent reads, because the request sends global_id.
        RectifyStatistics();
    }
    /**
        * 获取整改列表状态统计列表
        */
    private void RectifyStatistics() {
            ApiService apiService = ApiManager.getInstance().create(ApiService.class);
            Call<ResponseBody> call = apiService.postV3Tj_CompletedBills_RectifyStatistics("V3Tj.CompletedBills.RectifyStatistics",global_id);
            call.enqueue(new Callback <ResponseBody>() {
                @Override
                public void onResponse(Call <ResponseBody> call, Response <ResponseBody> response) {
                    String result = responseCode.getBodyString(response);
                    String code = Utils_Json.getCode_result(result);
                    // The spinner stops before the code is checked, so it ends on both success and
                    // error.
                    finishRefresh();
                    if (code.equals("200")) {
                        mData = new ArrayList<String>();
                        JSONObject jsonObject = null;
                        JSONArray jsonArray = null;
                        try {
                            // Each element of data is stored through toString. A parse error ends
                            // the loop early, and whatever was collected is still shown.
                            jsonObject = new JSONObject(result);
                            jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mData.add(jsonArray.get(i).toString());
                            }
                        } catch (JSONException e) {
                        }
                        mAdapter.updataList(mData);
                    } else {
                        // 10101 ends the session and returns to the login screen.
                        if (code.equals("10101")){
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            Intent intent=new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }else{
                            // Any other code shows the message returned in the response.
                            Util.showToast(getActivity(),Utils_Json.getCode_msg( result ));
                        }
                    }
                }

                // A network failure stops the spinner and says so; the list stays unchanged.
                @Override
                public void onFailure(Call <ResponseBody> call, Throwable t) {
                    finishRefresh();
                    Util.showToast(getActivity(), "网络异常，请稍后重试");
                }
            });
        }


    /**
     * 业务操作时的View对象
     */
    @Override
    public void initViewOper() {
        // Only sort clicks act here: they open the rectification list for the clicked status and
        // pass on the project fields.
        mAdapter.setOnItemClickListener(new CompletionAcceptanceAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(int position , String first , String second , String third) {

            }

            @Override
            public void onOpeningClick(int position , String status) {


            }

            @Override
            public void onSORTClick( int position , String status ) {

                Intent intent = new Intent(getActivity(),AcceptanceRectificationListActivity.class);
                intent.putExtra("status",status);
                intent.putExtra("global_id", global_id);
                intent.putExtra("project_name", project_name);
                intent.putExtra("duty", duty);
                intent.putExtra("new_acceptance", new_acceptance);
                // Request code 1 makes onActivityResult fetch the statistics again on return,
                // whatever the result code.
                startActivityForResult(intent,1);
            }
        });
    }


    /**
     *监听startActivityForResult 返回
     */
    @Override
    public void onActivityResult( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult( requestCode , resultCode , data );
        switch (requestCode){
            case 1:
                RectifyStatistics();
                break;
        }
    }
    /**
     * 刷新
     */

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The spinner this pull starts is stopped by finishRefresh in both callbacks.
        RectifyStatistics();
    }



    /**
     * Ends the spinner only while a pull-to-refresh is running, so calls from loads not started by
     * a pull do nothing.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
