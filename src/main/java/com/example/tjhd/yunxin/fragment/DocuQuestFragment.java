/*
 * Shows a paged, pull-to-refresh list of problem bill items for one id and an optional keyword.
 * Updata sets the id and keyword and loads page 1, and the refresh layout's callbacks either
 * reload page 1 or advance the page and fetch the next one. Every fetch goes through initUrl. Its
 * callback does one of three things: it hands a 200 reply to jiexi; it clears stored preferences
 * on a 10101 reply and opens the login screen; or it toasts the server message. jiexi rebuilds or
 * extends mDatas and pushes it to the adapter. The page counter shared by these methods is stepped
 * back when a load-more fails or comes back empty.
 */
package com.example.tjhd.yunxin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.yunxin.adapter.DocuQuestAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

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

public class DocuQuestFragment extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {


    /**
     * Root view inflated in onCreateView; initView looks up every child view from it.
     */
    private View v;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private LinearLayout mNoData;
    /**
     * 1-based page number sent with each request. It is advanced before a load-more is sent, and
     * stepped back by onFailure or by an empty load-more reply.
     */
    private int page = 1;
    private final int page_size = 10;
    /**
     * Raw JSON text of each kept item, in server order across all loaded pages; it stays null
     * until the first successful reply.
     */
    private ArrayList<String> mDatas;
    private DocuQuestAdapter mAdapter;
    /**
     * Id sent with every request. Only Updata sets it, so a pull-to-refresh before Updata sends
     * null.
     */
    private String global_id;
    /**
     * Search text; an empty string leaves the keyword parameter out. It must not be null, since
     * initUrl calls equals on it.
     */
    private String keyword = "";
    /**
     * Read by the timer in init_Delay_showdialog; init_Delay_dissmissdialog clears it so that a
     * timer still running shows no dialog.
     */
    private boolean is_dialog = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout params are not resolved against container.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_docu_change, null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = v.findViewById(R.id.main_fragment_change_recyclerview);
        mSmartRefresh = v.findViewById(R.id.main_fragment_change_smartRefresh);

        TextView textViewHint = v.findViewById(R.id.textview_hint);
        textViewHint.setText("暂无数据");
        mNoData = v.findViewById(R.id.main_fragment_project_noData);
        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // This fragment receives both the refresh callback and the load-more callback of the
        // layout.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DocuQuestAdapter(getActivity());
        // The adapter starts with a null list and a count of 0, so the screen is empty until the
        // first reply.
        mAdapter.updataList(null, 0, "");
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {

    }

    /**
     * type is "1" for a first page and "3" for a load-more; jiexi uses it only to tell an empty
     * load-more from an empty first page.
     */
    private void initUrl(String type) {
        Map<String, String> map = new HashMap<>();
        if (!keyword.equals("")) {
            map.put("keyword", keyword);
        }
        map.put("client", "im");
        // page and page_size are turned into strings when the call is built, so a later change to
        // page does not alter a request already sent.
        ApiManager.getInstance().create(ApiService.class).postV3En_ProblemBills_Items("V3En.ProblemBills.Items", global_id, "1", "" + page, "" + page_size, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String mResults = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(mResults);
                // Each branch, like onFailure, dismisses the loading dialog before doing anything
                // else.
                if (code_result.equals("200")) {
                    init_Delay_dissmissdialog();
                    jiexi(mResults, type);
                } else if (code_result.equals("10101")) {
                    init_Delay_dissmissdialog();
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    init_Delay_dissmissdialog();
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(mResults));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed load-more steps page back so the same page is requested again.
                if (page > 1) {
                    page--;
                }
                init_Delay_dissmissdialog();
            }
        });
    }

    /**
     * Reads data.items from a 200 reply. An empty first page still replaces mDatas with an empty
     * list, so a refresh that finds nothing clears the screen and shows the no-data view. Example:
     * a page 2 with 10 items, 2 of them with status "3", grows a 10-entry list to 18.
     */
    private void jiexi(String body, String type) {
        JSONArray array = null;
        try {
            JSONObject jsonObject1 = new JSONObject(body);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
            array = jsonObject2.getJSONArray("items");
            // An empty load-more page: step back to the last page that had data
            if (type.equals("3") && array.length() == 0) {
                if (page != 1) {
                    page--;
                }
                return;
            }
            // Page 1 starts a fresh list; later pages append, and a later page that lands
            // before any list exists starts one.
            if (page == 1 || mDatas == null) {
                mDatas = new ArrayList<String>();
            }
            for (int i = 0; i < array.length(); i++) {
                String mMap = array.get(i).toString();

                JSONObject jsonObject = new JSONObject(mMap);
                String strVal = Utils_Json.getStrVal(jsonObject, "status");
                // Items with status "3" are left out, so a page can add fewer than page_size
                // entries.
                if (!strVal.equals("3")) {
                    mDatas.add(array.get(i).toString());
                }
            }
        } catch (JSONException e) {

        }

        // If parsing throws partway, entries added before the error stay in the list and are still
        // shown.
        if (mDatas != null) {
            mAdapter.updataList(mDatas, mDatas.size(), "问题提报");
        }
        if (mDatas == null || mDatas.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog only if no reply comes within one second. It sets is_dialog and
     * starts a one-second timer whose finish checks the flag, which init_Delay_dissmissdialog
     * clears.
     */
    private void init_Delay_showdialog() {
        is_dialog = true;
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (is_dialog) {
                    Util.showdialog(getActivity(), "");
                }
            }
        }.start();
    }

    /**
     * Clears the flag first so a pending timer skips its dialog, then dismisses any dialog already
     * shown.
     */
    private void init_Delay_dissmissdialog() {
        is_dialog = false;
        Util.dialog_dismiss();
    }


    /**
     * Ends the load-more indicator at once rather than when data arrives, then requests the next
     * page; after page 2, for example, page 3 is requested.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        finishRefresh();
        page++;
        initUrl("3");
    }

    /**
     * Resetting to page 1 makes jiexi replace the list instead of appending to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefresh();
        page = 1;
        initUrl("1");
    }

    /**
     * Stops whichever indicator the layout is showing, chosen by its current state; in any other
     * state nothing happens.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    /**
     * Entry point for a new id or search: stores both and loads page 1, which replaces the current
     * list. The view must exist before the reply arrives, since jiexi updates the adapter and the
     * no-data view that initView sets up.
     */
    public void Updata(String mIdPid, String txt) {
        global_id = mIdPid;
        keyword = txt;
        page = 1;
        initUrl("1");
    }

}
