/*
 * Shows a paged list of items in state "2" for one project, read from postCustList and displayed
 * through CustWholeAdapter in "cust" mode inside a pull-to-refresh layout. Updata and onRefresh
 * reset to page 1, empty wholecustlist and raise listVersion before fetching, while onLoadMore
 * fetches the next page. A 200 reply whose captured version still equals listVersion appends its
 * rows to wholecustlist and passes that list to the adapter. Updata and the reply handling use
 * refresh_whole_cust, so onActivityCreated must have run initView first.
 */
package com.example.tjhd.project_details.material_tracking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_tracking.adapter.CustWholeAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomizedFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private View v;
    RecyclerView recy_whole_cust;
    SmartRefreshLayout refresh_whole_cust;
    LinearLayout linNoContent;
    LinearLayout linNoWork;

    private CustWholeAdapter custWholeAdapter;


    /**
     * Page number sent with each request, starting at 1; resets set it to 1 and onLoadMore adds
     * one.
     */
    private int page = 1;
    private int sign = 1;
    private boolean isRefrensh = false;
    /**
     * True from onLoadMore until that request's reply or failure ends the load-more spinner.
     */
    private boolean isLoad = false;
    private int isEnd = 0;

    /**
     * Rows of all pages fetched since the last reset, each the text of one JSON array element; the
     * adapter receives this same list object.
     */
    private List<String> wholecustlist = new ArrayList<>();
    private String egoutype;
    /**
     * Project id sent as project_id; it stays null until Updata sets it.
     */
    private String global_id;
    /**
     * Raised on each reset; a 200 reply is applied only if the value captured at send time still
     * matches.
     */
    private int listVersion = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in v so initView can find the child views.
        return v = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because it finds the views and creates the adapter that
        // replies update.
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        refresh_whole_cust = v.findViewById(R.id.refresh_whole_cust);
        refresh_whole_cust.setOnRefreshLoadMoreListener(this);
        // With auto load-more on, reaching the end of the list calls onLoadMore for the next page.
        refresh_whole_cust.setEnableAutoLoadMore(true);
        refresh_whole_cust.setEnableRefresh(true);

        recy_whole_cust = v.findViewById(R.id.recy_whole_cust);
        linNoContent = v.findViewById(R.id.lin_no_content);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recy_whole_cust.setLayoutManager(manager);
        recy_whole_cust.setHasFixedSize(true);
        recy_whole_cust.setNestedScrollingEnabled(false);

        // The adapter runs in "cust" mode and holds a null list and project until the first reply.
        custWholeAdapter = new CustWholeAdapter(getActivity(), "cust");
        custWholeAdapter.updataList(null, null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void onCustWholeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("key_word", "");
        // State "2" with a page size of 20, matching the 20 used below to spot the last page.
        map.put("state", "2");
        map.put("user_source", "1");
        map.put("project_id", global_id);
        map.put("page", page + "");
        map.put("pageSize", "20");
        // Generation at send time, checked against listVersion when the reply arrives.
        final int version = listVersion;

        ApiManager.getInstance().create(ApiService.class).postCustList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_json);
                // Only code "200" updates the list; other codes leave it and the refresh state
                // untouched, apart from ending a pending load-more.
                if (isLoad && !code.equals("200")) {
                    isLoad = false;
                    refresh_whole_cust.finishLoadMore(false);
                }
                if (code.equals("200")) {
                    // Drops a reply sent before the latest reset: a load-more sent with version 5
                    // is ignored once a refresh has raised listVersion to 6, so its rows do not
                    // join the fresh list.
                    if (version != listVersion) {
                        return;
                    }
                    linNoContent.setVisibility(View.GONE);
                    refresh_whole_cust.setVisibility(View.VISIBLE);
                    // isLoad is set by onLoadMore, so the load-more spinner stays until this
                    // response; isRefrensh is never set true in this class.
                    if (isLoad) {
                        isLoad = false;
                        refresh_whole_cust.finishLoadMore();
                        isEnd = 0;
                    }
                    if (isRefrensh) {
                        isRefrensh = false;
                        refresh_whole_cust.finishRefresh();
                    }
                    try {
                        // Rows are read from data.data; a parsing error is swallowed and leaves
                        // the list as it was.
                        JSONArray array = new JSONObject(result_json).getJSONObject("data").getJSONArray("data");

                        if (array.length() != 0) {

                            for (int i = 0; i < array.length(); i++) {
                                // String concatenation stores a JSON object element as its JSON
                                // text.
                                wholecustlist.add(array.get(i)+"");
                            }

                            custWholeAdapter.updataList(wholecustlist, global_id);

                            // Fewer than 20 rows means the last page: pages of 20 then 13 rows end
                            // load-more after the second reply.
                            if (array.length() < 20) {
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            } else {
                                // A full page of 20 may be followed by more, so load-more stays on
                                // even if the rows do not fill the screen.
                                refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            }

                        } else {
                            // The empty view appears only when no rows are loaded at all; an empty
                            // later page changes nothing.
                            if (wholecustlist.size() == 0) {
                                linNoContent.setVisibility(View.VISIBLE);
                                refresh_whole_cust.setVisibility(View.GONE);

                                refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            }
                        }

                    } catch (JSONException e) {

                    }
                } else if (code.equals("10101")) {
                    // The reply can arrive after the fragment has left its activity, and the steps
                    // below need one.
                    if (getActivity() == null) {
                        return;
                    }
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Other codes just show the reply's message in a toast.
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(result_json));
                }
            }

            // Failures show nothing; a pending load-more is ended and a raised page is rolled back
            // so the same page is asked again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isLoad) {
                    isLoad = false;
                    refresh_whole_cust.finishLoadMore(false);
                }
                if (page > 1) {
                    page--;
                }
            }

        });
    }

    private void initData() {

    }

    private void initViewOper() {

    }


    /**
     * Switches to a project and reloads from page 1; it touches refresh_whole_cust, so it must
     * follow onActivityCreated.
     */
    public void Updata(String project_type) {
        this.global_id = project_type;
        page = 1;
        // Clears a no-more-data state left by the previous project's last page so load-more works
        // again.
        refresh_whole_cust.setNoMoreData(false);
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more spinner runs until the response comes back.
        isLoad = true;
        // page grows before the request and is lowered again if the request fails.
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the pull-down spinner right away instead of waiting for the reply.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
        // Any reply still in flight from before this refresh will now fail the version check and
        // be ignored.
        listVersion++;
        onCustWholeInfo();
    }

    /**
     * Ends the refresh or load-more animation, whichever the layout is in, and does nothing in any
     * other state.
     */
    private void finishRefresh() {
        if (refresh_whole_cust.getState() == RefreshState.Refreshing) {
            refresh_whole_cust.finishRefresh();
        } else if (refresh_whole_cust.getState()
                == RefreshState.Loading) {
            refresh_whole_cust.finishLoadMore();
        }
    }
}
