/*
 * Shows the settlement entries of type "2" for the project whose ids and name arrive as extras on
 * the host activity's intent. setUpView binds the views and builds the adapter, then setUpData
 * reads the extras, sends the first request and attaches the click and swipe listeners; initData
 * writes to mTvPrjName, so setUpView must have run first. Items posts the request and passes a
 * successful body to parsingItems, which gives the adapter a new list and toggles the empty view.
 * Opening an entry's details with request code 1 makes onActivityResult load the list again on
 * return.
 */
package com.example.tjhd.project_details.settlementManagement.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.example.tjhd.project_details.completion_acceptance.ConfirmOpeningDetailsActivity;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.settlementManagement.CompletionSettlementDetailsActivity;
import com.example.tjhd.project_details.settlementManagement.adapter.CompletionSettlementAdapter;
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

public class CompletionSettlementFragment extends LazyFragment implements BaseInterface {

    private View v;
    private TextView mTvPrjName;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;
    private CompletionSettlementAdapter mAdapter;
    private ArrayList<String> mData;
    /**
     * Overwritten in initData by getStringExtra, which yields null for a missing extra, so the
     * empty default does not survive that case; project_id and duty are only forwarded to the
     * details screen.
     */
    private String global_id = "";
    private String project_id = "";
    private String duty = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The passed inflater and container are not used, so the root's layout parameters are not
        // resolved against a parent; the view is kept in v because setUpView finds its children
        // through it rather than through its argument.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_completion_settlement, null);
        return v;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setUpView(@NonNull View view) {
        mTvPrjName = v.findViewById(R.id.fragment_completion_settlement_prjName);
        swipeRefreshView = v.findViewById(R.id.fragment_completion_settlement_SwipeRefreshLayout);
        mRecycler = v.findViewById(R.id.fragment_completion_settlement_recycler);
        mLinearNoData = v.findViewById(R.id.fragment_completion_settlement_noData);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CompletionSettlementAdapter(getActivity(), "竣工结算");
        // Null is passed until the first response is parsed; parsingItems later supplies a fresh
        // list.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setUpData() {
        // The first request is only enqueued here, so its response is handled after the listeners
        // below have been attached.
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        String projectName = intent.getStringExtra("project_name");
        global_id = intent.getStringExtra("global_id");
        project_id = intent.getStringExtra("project_id");
        duty = intent.getStringExtra("duty");
        mTvPrjName.setText(projectName);
        Items();
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new CompletionSettlementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String code) {
                // Request code 1 ties this launch to onActivityResult, which reloads the list
                // whatever result the details screen returns.
                Intent intent = new Intent(getActivity(), CompletionSettlementDetailsActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("project_id", project_id);
                intent.putExtra("global_id", global_id);
                intent.putExtra("duty", duty);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onContactLetterClick(int position, String code) {
                // Launched without a result, so returning from this screen does not reload the
                // list.
                Intent intent = new Intent(getActivity(), ConfirmOpeningDetailsActivity.class);
                intent.putExtra("type", "确认金额");
                intent.putExtra("code", code);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setHidden() {

    }

    private void initSwipeRefreshLayout() {
        //设置刷新时动画的颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After the 1200 ms delay Items only enqueues the request, so the spinner is
                // turned off at once rather than when the response arrives; the list changes later
                // when parsingItems runs.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Items();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    /*
     * 获取列表
     * */
    private void Items() {
        // Type "2" selects this tab's entries and global_id is sent as read, null included. Code
        // "200" goes to parsing; "10101" clears stored preferences, closes the activities tracked
        // by ActivityCollectorTJ and opens LoginActivity; any other code shows the body's message
        // as a toast. A network failure leaves the list and empty view unchanged.
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_Items("Task.Settlement.Items", global_id, "2").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String bodyString = responseCode.getBodyString(response);
                String returnCode;
                returnCode = Utils_Json.getCode_result(bodyString);

                if (returnCode.equals("200")) {

                    parsingItems(bodyString);

                } else if (returnCode.equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /*
     * 解析获取列表
     * */
    private void parsingItems(String msg) {
        // A new list is built on each call. The body is expected as {"data":{"items":[...]}} and
        // each element is stored as its JSON text; if parsing fails partway the elements read so
        // far are still shown, and a missing data or items gives an empty list.
        mData = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(msg).getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("items");
            for (int i = 0;i < jsonArray.length();i++) {
                mData.add(jsonArray.get(i).toString());
            }
            mAdapter.updataList(mData);
        } catch (JSONException e) {
            mAdapter.updataList(mData);
        }
        // Example: three items hide the empty view, while zero items or a body without items show
        // it.
        mLinearNoData.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers a reload; resultCode and data are ignored.
        switch (requestCode) {
            case 1:
                Items();
                break;
            default:
                break;
        }
    }
}
