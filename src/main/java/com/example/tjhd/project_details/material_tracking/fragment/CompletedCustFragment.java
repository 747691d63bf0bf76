/*
 * Shows a paged list of items in state "99" for one project, fetched from postCustList and shown
 * through CustWholeAdapter inside a pull-to-refresh layout. Updata, ChangeOrder and onRefresh
 * reset to page 1, empty wholecustlist and raise listVersion before fetching, while onLoadMore
 * asks for the next page. Each 200 reply appends its rows to wholecustlist and hands that same
 * list to the adapter, unless listVersion has moved on since its request was sent. Updata and the
 * reply handling use refresh_whole_cust, so onActivityCreated must have run initView first.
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

public class CompletedCustFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private View v;

    RecyclerView recy_whole_cust;
    SmartRefreshLayout refresh_whole_cust;
    LinearLayout linNoContent;
    private CustWholeAdapter custWholeAdapter;


    /**
     * Page number sent with each request, starting at 1; every reset puts it back to 1 and
     * onLoadMore raises it by one.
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
     * Rows of every page fetched since the last reset, each kept as the text of one JSON array
     * element; the adapter is handed this same list object after each page.
     */
    private List<String> wholecustlist = new ArrayList<>();
    private String egoutype;
    /**
     * Project id sent as project_id; only Updata sets it, so it is null until Updata is first
     * called.
     */
    private String global_id;
    /**
     * Generation counter: each reset raises it, and a 200 reply is applied only if the value
     * captured when its request was sent still matches.
     */
    private int listVersion = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in v so initView can look up its child views.
        return v = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it finds the views in v and creates the adapter that every
        // reply updates.
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        refresh_whole_cust = v.findViewById(R.id.refresh_whole_cust);
        refresh_whole_cust.setOnRefreshLoadMoreListener(this);
        // With auto load-more on, reaching the end of the list calls onLoadMore, which fetches the
        // next page.
        refresh_whole_cust.setEnableAutoLoadMore(true);
        refresh_whole_cust.setEnableRefresh(true);

        recy_whole_cust = v.findViewById(R.id.recy_whole_cust);
        linNoContent = v.findViewById(R.id.lin_no_content);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recy_whole_cust.setLayoutManager(manager);
        recy_whole_cust.setHasFixedSize(true);
        recy_whole_cust.setNestedScrollingEnabled(false);

        // The adapter runs in "completed" mode and is given a null list and null project until the
        // first reply.
        custWholeAdapter = new CustWholeAdapter(getActivity(), "completed");
        custWholeAdapter.updataList(null, null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void onCustWholeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("key_word", "");
        // State "99", no keyword and a page size of 20, which must match the 20 used below to spot
        // the last page.
        map.put("state", "99");
        map.put("user_source", "1");
        map.put("project_id", global_id);
        map.put("page", page + "");
        map.put("pageSize", "20");
        // Captures the generation at send time for comparison once the reply arrives.
        final int version = listVersion;

        ApiManager.getInstance().create(ApiService.class).postCustList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_json);
                // Only code "200" touches the list; any other code leaves the list and the refresh
                // state as they were, apart from ending a pending load-more.
                if (isLoad && !code.equals("200")) {
                    isLoad = false;
                    refresh_whole_cust.finishLoadMore(false);
                }
                if (code.equals("200")) {
                    // Drops replies from before the latest reset: if page 2 is in flight with
                    // version 3 and the user pulls to refresh, listVersion becomes 4 and the
                    // page-2 rows are not appended to the emptied list.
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
                        // Rows sit under data.data; if parsing fails the exception is swallowed
                        // and the list keeps its state.
                        JSONArray array = new JSONObject(result_json).getJSONObject("data").getJSONArray("data");

                        if (array.length() != 0) {

                            for (int i = 0; i < array.length(); i++) {
                                // Each element becomes a string by concatenation, so a JSON object
                                // is stored as its JSON text.
                                wholecustlist.add(array.get(i)+"");
                            }

                            custWholeAdapter.updataList(wholecustlist, global_id);

                            // A short page marks the end: with pages of 20, 20 and 7 rows, the
                            // third reply sets no more data and load-more stops.
                            if (array.length() < 20) {
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            } else {
                                // A full page may have more behind it, so load-more stays allowed
                                // even when the rows do not fill the screen.
                                refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            }

                        } else {
                            // An empty reply shows the empty view only when nothing is loaded yet;
                            // an empty later page leaves the list and load-more state as they
                            // were.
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
                    // Any other code only shows the reply's message in a toast.
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(result_json));
                }
            }

            // On a network failure a pending load-more is ended and a raised page is rolled back so
            // the same page is asked again.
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

    public void ChangeOrder(String s) {
        // s is not read; this reloads page 1 for the current project without clearing the
        // no-more-data state, which Updata does clear.
        page = 1;
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    public void Updata(String project_type) {
        this.global_id = project_type;
        page = 1;
        // Re-enables load-more in case the previous project's list had reached its last page.
        refresh_whole_cust.setNoMoreData(false);
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more spinner runs until the response comes back.
        isLoad = true;
        // page is raised before the request and lowered again if the request fails.
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the pull-down spinner at once rather than when the reply arrives.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
        // Raising the version makes any reply still in flight from before this refresh be ignored.
        listVersion++;
        onCustWholeInfo();
    }

    /**
     * Ends whichever animation the layout is in, refresh or load-more, and does nothing in any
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
