/*
 * Shows a project's change bills in a pull-to-refresh list. The host calls Updata with a project
 * id and keyword, which stores them and fires one request. The response is filtered, wrapped for
 * DocuChangeAdapter and shown; when nothing is left, a no-data panel replaces the list.
 * Pull-to-refresh repeats the same request with the stored values, while load-more only closes its
 * indicator because the request is not paged. A 10101 result code calls Utils_Sp.DeleteAll and
 * ActivityCollectorTJ.finishAll, then starts LoginActivity.
 */
package com.example.tjhd.yunxin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.example.tjhd.yunxin.adapter.DocuChangeAdapter;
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

public class DocuChangeFragment extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {

    private View v;
    private RecyclerView mRecycler;
    private DocuChangeAdapter mAdapter;

    /**
     * Rebuilt from scratch on each successful response, so results never accumulate across calls.
     */
    private ArrayList<DocuChangeAdapter.ChangeList> mItems;

    private SmartRefreshLayout mSmartRefresh;

    private LinearLayout mNoData;

    private int page = 1;
    private final int page_size = 10;

    /**
     * Set only by Updata; onRefresh reuses whatever value it last stored, and the value stays null
     * before the first Updata.
     */
    private String global_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated through the activity's inflater with no parent, so the root element's layout_
        // attributes from the XML are not applied. The view is kept in v because initView looks up
        // every child through it, so onCreateView must run before initView.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_docu_change, null);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, since it creates the adapter and registers the refresh
        // listener; initData and initViewOper do nothing here.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {

        mRecycler = v.findViewById(R.id.main_fragment_change_recyclerview);

        mSmartRefresh = v.findViewById(R.id.main_fragment_change_smartRefresh);

        TextView text_hint = v.findViewById(R.id.textview_hint);

        text_hint.setText("暂无数据");

        mNoData = v.findViewById(R.id.main_fragment_project_noData);

        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Routes both the refresh and the load-more gestures to this fragment's onRefresh and
        // onLoadMore.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);

        // With auto load-more on, scrolling to the bottom calls onLoadMore, which just closes the
        // footer again.
        mSmartRefresh.setEnableAutoLoadMore(true);

        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new DocuChangeAdapter(getActivity());

        // The adapter is primed with a null list before it is attached; real entries arrive only
        // from postChangeBillsItems.
        mAdapter.upDataList(null, false);

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {

    }

    /**
     * An empty keyword leaves the keyword parameter out of the request. It must not be null,
     * because it is compared with equals.
     */
    private String keyword="";

    private void postChangeBillsItems(){

        // The loading dialog opened here is closed on the 200 path, the other-code path and the
        // failure path.
        Util.showdialog(getActivity(),"");

        Map<String, String> param = new HashMap<>();

        if (!keyword.equals("")){
            param.put("keyword", keyword);
        }

        param.put("client", "im");

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // The project id goes as its own argument, separate from the map that holds keyword and
        // client.
        Call<ResponseBody> call = apiService.postV3En_ChangeBills_Items("Task.Change.Items",global_id,param);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);

                if(code_result.equals("200")) {

                    mItems  = new ArrayList<>();

                    try {
                        JSONObject obj = new JSONObject(body_string);
                        JSONObject data_json = obj.getJSONObject("data");

                        JSONArray arr = Utils_Json.getJSONArrayVal(data_json, "items");

                        for (int i = 0; i < arr.length(); i++) {

                            // Each element is re-parsed only to read its status; the list stores
                            // the original object from arr.getJSONObject.
                            JSONObject json = new JSONObject(arr.get(i).toString());
                            String status = Utils_Json.getStrVal(json,"status");

                            // Items with either of these two status texts are dropped; every other
                            // item is wrapped with kind 1.
                            if (!status.equals("已撤回") && !status.equals("待提交")){
                                mItems.add(new DocuChangeAdapter.ChangeList(1,arr.getJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                    }

                    // If parsing stops on a JSONException, items added before the bad element are
                    // still used. When nothing survives, the adapter is not updated, so its
                    // earlier entries remain but are hidden.
                    if (mItems.size() == 0){
                        mNoData.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    }else{
                        mNoData.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                        // A trailing kind-0 entry with an empty object follows the real items and
                        // is added only when at least one item survives. Three kept items
                        // therefore reach the adapter as four entries.
                        mItems.add(new DocuChangeAdapter.ChangeList(0,new JSONObject()));
                        mAdapter.upDataList(mItems,false);
                    }

                    Util.dialog_dismiss();
                    finishRefresh();
                } else if (code_result.equals("10101")) {

                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }else {

                    // On this branch and on failure the dialog is dismissed as well.
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(body_string));
                    Util.dialog_dismiss();
                    finishRefresh();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        postChangeBillsItems();
    }

    /**
     * Closes whichever indicator is active. When Updata started the request, neither state matches
     * and nothing is closed.
     */
    private void finishRefresh() {

        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    /**
     * No further page is requested, since postChangeBillsItems fetches the whole list in one call.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        finishRefresh();
    }

    /**
     * Each call replaces the stored project id and keyword and reloads at once. The keyword is
     * also kept for later pull-to-refresh requests.
     */
    public void Updata(String global_project_id,String keyword){

        global_id = global_project_id;

        this.keyword = keyword;

        postChangeBillsItems();

    }

}
