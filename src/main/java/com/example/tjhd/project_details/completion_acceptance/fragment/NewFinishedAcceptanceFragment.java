/*
 * Lists the completion-acceptance bills of one project and opens a detail screen for a tapped
 * bill. setUpView wires the pull-to-refresh layout and a list adapter, then setUpData reads the
 * project name and id from the host activity's intent, shows the name, starts the first load and
 * attaches the row click handler. GetRootList posts an asynchronous request filtered by type and
 * project_id, flattens every root group's children into one row list tagged with the group's name
 * and mall_group, and shows either the rows or the no-data view. The same load runs on
 * pull-to-refresh and whenever the launched detail screen returns, whatever its result.
 */
package com.example.tjhd.project_details.completion_acceptance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.process_acceptance.processAcceptanceDetailsActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewFinishedAcceptanceFragment extends LazyFragment implements OnRefreshListener{

    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * fragment is created; its callback ignores the result and reloads the list.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> GetRootList());
    }

    private View rootView;
    private TextView mTvPrjName;
    private SmartRefreshLayout mSmartRefresh;
    private LinearLayout mNoData;
    private RecyclerView mRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, which setUpView reads instead of its own
        // argument, so onCreateView must have run first.
        return rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_completion_acceptance, null);
    }

    @Override
    public void setUpView(View view) {
        mTvPrjName = rootView.findViewById(R.id.fragment_completion_acceptance_prjName);
        mSmartRefresh = rootView.findViewById(R.id.fragment_completion_acceptance_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mNoData = rootView.findViewById(R.id.fragment_completion_acceptance_noData);
        mRecycler = rootView.findViewById(R.id.fragment_completion_acceptance_recycler);
        mRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getActivity()));
        mAdapter = new com.example.tjhd.project_details.completion_acceptance.adapter.NewFinishedAcceptanceListAdapter(getActivity());
        // Passes null before any response exists; real rows are handed over only in GetRootList.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setUpData() {
        Intent activityIntent = getActivity().getIntent();
        String project_name = activityIntent.getStringExtra("project_name");
        // getStringExtra returns null when the extra is absent, replacing the "" default that
        // project_id starts with.
        project_id = activityIntent.getStringExtra("project_id");

        mTvPrjName.setText(project_name);
        GetRootList();
        // The click handler can be attached after the load starts because the request is
        // asynchronous and no rows exist until it answers.
        initViewOper();
    }

    private String project_id = "";
    /**
     * Rebuilt as a new list on every successful response, so rows from an earlier load never pile
     * up.
     */
    private ArrayList<com.example.tjhd.project_details.completion_acceptance.adapter.NewFinishedAcceptanceListAdapter.Data> mData;
    private void GetRootList(){
        HashMap<String, String> params_edt = new HashMap<>();
        // Restricts the root list to bills of the "完工验收" type.
        params_edt.put("type", "完工验收");

        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_CheckAcceptBills_GetRootList("V3Tj.CheckAcceptBills.GetRootList", project_id, params_edt)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String s = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(s);
                        // Stops the refresh spinner before the code is checked, so it ends for
                        // success, error messages and the 10101 branch alike.
                        finishRefresh();

                        if (code_result.equals("200")) {
                            mData = new ArrayList<>();
                            try {
                                JSONObject object = new JSONObject(s);
                                JSONArray data = object.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject itemObject = data.getJSONObject(i);
                                    String name = Utils_Json.getStrVal(itemObject, "name");
                                    String mall_group = Utils_Json.getStrVal(itemObject, "mall_group");
                                    JSONArray children = Utils_Json.getJSONArrayVal(itemObject, "children");
                                    // Example: two groups with 3 and 2 children give 5 rows, each
                                    // carrying its own parent's name and mall_group.
                                    for (int j = 0; j < children.length(); j++) {
                                        JSONObject childObject = children.getJSONObject(j);
                                        mData.add(new com.example.tjhd.project_details.completion_acceptance.adapter.NewFinishedAcceptanceListAdapter.Data(childObject, name, mall_group));
                                    }
                                }
                            } catch (JSONException ignored) {}

                            // A JSONException is swallowed, so mData keeps whatever rows were read
                            // before it; when empty, only the no-data view is shown and the
                            // adapter keeps its earlier rows.
                            if(mData.isEmpty()){
                                mNoData.setVisibility(View.VISIBLE);
                            }else {
                                mNoData.setVisibility(View.GONE);
                                mAdapter.upDataList(mData);
                            }
                        } else if(code_result.equals("10101")){
                            // Code "10101" clears stored preferences, finishes every tracked
                            // activity and opens the login screen.
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            // Any other code shows the server's message as a toast and leaves the
                            // list unchanged.
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(s));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only ends the refresh; list and no-data view stay as
                        // they were.
                        finishRefresh();
                    }
                });
    }

    private com.example.tjhd.project_details.completion_acceptance.adapter.NewFinishedAcceptanceListAdapter mAdapter;
    private void initViewOper() {
        // main_id and mall_group come from the tapped row; launching through registerResult makes
        // the detail screen's return reload the list.
        mAdapter.setOnItemClickListener((option, mainId, mall_group) -> {
            Intent intent = new Intent(getActivity(), processAcceptanceDetailsActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("main_id", mainId);
            intent.putExtra("mall_group", mall_group);
            registerResult.launch(intent);
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the same load, whose callbacks end the refresh.
        GetRootList();
    }

    private void finishRefresh() {
        // Only an active pull-to-refresh is finished; loads started by setUpData or by a returning
        // detail screen leave the layout in another state.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void setHidden() {
    }
}
