/*
 * Lists settlement entries of type "1" for the global_id on the host activity's intent, reusing
 * the labor settlement layout and LaborSettlementAdapter. setUpView binds the views and registers
 * this fragment for pull-to-refresh; setUpData reads the id, starts the first load and sets the
 * row handlers, of which only the preliminary-hearing button acts. postItems is the single load
 * path for the first load, each pull and each return from PreliminaryHearingActivity, and
 * parsingItems refills the shared mItems list in place. Unlike the labor tab, entries arrive
 * nested under data.items.
 */
package com.example.tjhd.project_details.settlementManagement.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.settlementManagement.PreliminaryHearingActivity;
import com.example.tjhd.project_details.settlementManagement.adapter.LaborSettlementAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreliminaryHearingFragment extends LazyFragment implements BaseInterface, OnRefreshListener {

    private View v;
    private String global_id;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LaborSettlementAdapter mAdapter;
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    private LinearLayout mLinearNoData;
    /**
     * Set in onCreate and used by the preliminary-hearing row handler, so it exists before any row
     * can be clicked.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity Result API needs registration while the fragment is being created, before
        // it is started, which is why this happens here and not in the row handler. The callback
        // ignores the result, so the list reloads however the launched screen finished.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            postItems();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflates fragment_labor_settlement, the same layout as the labor tab, so the ids below
        // carry that layout's names; the passed inflater and container are not used.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_labor_settlement, null);
        return v;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setUpView(@NonNull View view) {
        mSmartRefresh = v.findViewById(R.id.fragment_labor_settlement_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = v.findViewById(R.id.fragment_labor_settlement_recycler);
        mLinearNoData = v.findViewById(R.id.fragment_labor_settlement_noData_linear);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LaborSettlementAdapter();
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setUpData() {
        initData();
        initViewOper();
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        global_id = intent.getStringExtra("global_id");
        postItems();
    }

    private void postItems() {
        // The dialog shows on pulls and on reloads after the hearing screen closes, alongside any
        // running refresh header.
        Util.showdialog(getActivity(), "");
        // Type "1" selects this tab. The indicators close before the code is checked; code "200"
        // refills the list, "10101" clears stored preferences, closes the tracked activities and
        // opens LoginActivity, and any other code shows the body's message as a toast.
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_Items("Task.Settlement.Items", global_id, "1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String returnCode = Utils_Json.getCode_result(bodyString);
                        finishRefresh();
                        Util.dialog_dismiss();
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
                        // A failure closes the dialog and finishes a running pull-to-refresh.
                        finishRefresh();
                        Util.dialog_dismiss();
                    }
                });
    }

    private void parsingItems(String bodyString) {
        // Clearing keeps the same list instance the adapter was given. The body is expected as
        // {"data":{"items":[...]}} with object elements; on a parse error the objects read before
        // it stay, and a missing level leaves the list empty so the empty view shows.
        mItems.clear();
        try {
            JSONArray data = new JSONObject(bodyString).getJSONObject("data").getJSONArray("items");
            for (int i = 0;i < data.length();i++) {
                mItems.add(data.getJSONObject(i));
            }
        } catch (JSONException e) {

        }
        mAdapter.upDataList(mItems);
        // Example: an items array of length zero, or none at all, makes the empty view visible;
        // one or more objects hide it.
        mLinearNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new LaborSettlementAdapter.OnItemClickListener() {
            @Override
            public void onPreliminaryHearingClick(int position, String code) {
                Intent intent = new Intent(getActivity(), PreliminaryHearingActivity.class);
                intent.putExtra("code", code);
                // Launching through registerResult rather than startActivity is what makes the
                // list reload when PreliminaryHearingActivity closes.
                registerResult.launch(intent);
            }

            @Override
            public void onConfirmationClick(int position, String code) {

            }

            @Override
            public void onContactLetterClick(int position, String code) {

            }
        });
    }

    @Override
    public void setHidden() {

    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        postItems();
    }

    private void finishRefresh() {
        // Checking the state first means loads not begun by a pull, such as the first one or a
        // reload after the hearing screen, do not call finishRefresh.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
