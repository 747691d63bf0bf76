/*
 * Lists settlement entries of type "3" for the global_id on the host activity's intent, with
 * pull-to-refresh through SmartRefreshLayout. setUpView binds the views, registers this fragment
 * as the refresh listener and builds the adapter; setUpData then reads the id, starts the first
 * load and sets the row click handlers. postItems is the single load path for the first load and
 * for each pull, showing a progress dialog until the response or failure arrives, and parsingItems
 * refills the shared mItems list in place. Row buttons open the confirmation book or a contact
 * letter screen without waiting for a result, so returning does not reload.
 */
package com.example.tjhd.project_details.settlementManagement.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.example.tjhd.project_details.settlementManagement.ContactLetterActivity;
import com.example.tjhd.project_details.settlementManagement.SettlementConfirmationBookActivity;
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

public class LaborSettlementFragment extends LazyFragment implements BaseInterface, OnRefreshListener {
    private View v;
    private String global_id;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LaborSettlementAdapter mAdapter;
    /**
     * Created once and cleared on each parse, so the adapter keeps receiving this same instance.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    private LinearLayout mLinearNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The passed inflater and container are not used; the view is kept in v because setUpView
        // finds its children through it.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_labor_settlement, null);
        return v;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setUpView(@NonNull View view) {
        mSmartRefresh = v.findViewById(R.id.fragment_labor_settlement_smartRefresh);
        // onRefresh calls postItems, so each pull repeats the same request as the first load.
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
        // The dialog is shown on pulls too, so both the dialog and the refresh header stay up
        // until the callback closes them.
        Util.showdialog(getActivity(), "");
        // Type "3" picks this tab's entries. finishRefresh and dialog_dismiss run before the code
        // is checked, so the indicators close whatever the outcome; code "200" refills the list,
        // "10101" clears stored preferences, closes the tracked activities and opens
        // LoginActivity, and other codes show the body's message as a toast.
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_Items("Task.Settlement.Items", global_id, "3")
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
        // The body is expected as {"data":[...]} with objects as elements, unlike the nested items
        // of the other tabs; on a parse error the objects read before it remain, and a missing or
        // non-array data leaves the list empty and shows the empty view.
        mItems.clear();
        try {
            JSONArray data = new JSONObject(bodyString).getJSONArray("data");
            for (int i = 0;i < data.length();i++) {
                mItems.add(data.getJSONObject(i));
            }
        } catch (JSONException e) {

        }
        mAdapter.upDataList(mItems);
        mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new LaborSettlementAdapter.OnItemClickListener() {
            @Override
            public void onPreliminaryHearingClick(int position, String code) {

            }

            @Override
            public void onConfirmationClick(int position, String code) {
                // Only the entry code is passed; this screen is opened with startActivity, so no
                // reload follows its close.
                Intent intent = new Intent(getActivity(), SettlementConfirmationBookActivity.class);
                intent.putExtra("code", code);
                startActivity(intent);
            }

            @Override
            public void onContactLetterClick(int position, String code) {
                // The title extra is a fixed label; the contact letter screen receives the entry
                // code the same way as the confirmation book.
                Intent intent = new Intent(getActivity(), ContactLetterActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("title","催办结算联系函");
                startActivity(intent);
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
        // Checking the state first means a load not begun by a pull, such as the first one, does
        // not call finishRefresh.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
