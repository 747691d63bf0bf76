/*
 * Shows a project's penalty records in a paged pull-to-refresh list. Updata stores the project id
 * and keyword, resets to page 1 and requests that page. Pull-to-refresh does the same with the
 * stored values, and load-more asks for the next page. Each successful response goes through
 * parseJson, which clears the list on page 1 and appends otherwise, filters out one status text,
 * and updates DocuPunishAdapter and the no-data panel. CheckHasCm fetches a boolean into isHas and
 * then loads the list.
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
import com.example.tjhd.yunxin.adapter.DocuPunishAdapter;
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

public class DocuPunishFragment extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {

    private View v;
    private RecyclerView mRecycler;

    private SmartRefreshLayout mSmartRefresh;

    private DocuPunishAdapter mAdapter;
    private LinearLayout mNoData;

    /**
     * The page being shown or requested. At 1, parseJson replaces the list; at any higher value it
     * appends to it.
     */
    private int page = 1;
    private final int page_size = 10;

    private String global_id;

    /**
     * Written only by CheckHasCm from the response's boolean data, so it stays false until a check
     * succeeds.
     */
    private boolean isHas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the change-bill layout, so the ids looked up in initView are the same ones
        // DocuChangeFragment uses.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_docu_change, null);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

        mSmartRefresh.setOnRefreshLoadMoreListener(this);

        mSmartRefresh.setEnableAutoLoadMore(true);

        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new DocuPunishAdapter(getActivity());

        // Primed with a null list; parseJson later hands it the shared mItems.
        mAdapter.upDataList(null);

        mRecycler.setAdapter(mAdapter);

    }

    public void Updata(String global_project_id,String keyword){

        global_id = global_project_id;
        this.keyword = keyword;
        // Resetting to page 1 makes parseJson clear records left over from the previous project or
        // keyword.
        page = 1;

        postReceiptList();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
    }

    private void CheckHasCm(){

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Only the project id is sent; no keyword or paging values go with this check.
        Call<ResponseBody> call = apiService.postV3En_CheckHasCm("V3En.Punish.CheckHasCm",global_id);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);

                if(code_result.equals("200")) {

                    try {
                        JSONObject obj = new JSONObject(body_string);
                        // If data is missing or not a boolean, the JSONException is swallowed,
                        // isHas keeps its old value, and the list is still loaded.
                        isHas = obj.getBoolean("data");
                    } catch (JSONException e) {
                    }

                    // The list request follows only a 200 result; other codes and failures stop
                    // here without loading.
                    postReceiptList();
                } else if (code_result.equals("10101")) {

                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }else {

                    Util.showToast(getActivity(),Utils_Json.getCode_msg(body_string));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Util.dialog_dismiss();
            }
        });

    }

    /**
     * Always sent as the keyword parameter, even when empty, unlike DocuChangeFragment, which
     * omits an empty keyword.
     */
    private String keyword="";

    private void postReceiptList(){
        Util.showdialog(getActivity(),"");

        Map<String, String> param = new HashMap<>();
        // Paging goes in the body as page and perpage. With page_size 10, a load-more from page 2
        // sends page 3 and perpage 10.
        param.put("global_project_id", global_id);
        param.put("page", page+"");
        param.put("perpage", page_size+"");
        param.put("keyword", keyword);
        param.put("client", "im");

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_PenalizeList("V3En.Punish.List",param);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);

                // The dialog and the indicator are closed before branching, so every result code,
                // including 10101, releases them.
                Util.dialog_dismiss();
                finishRefresh();

                if(code_result.equals("200")) {
                    parseJson(body_string);

                } else if (code_result.equals("10101")) {

                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }else {

                    Util.showToast(getActivity(),Utils_Json.getCode_msg(body_string));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network failure closes the refresh or load-more indicator, and a failed
                // load-more steps page back so the same page is requested again.
                Util.dialog_dismiss();
                finishRefresh();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Created up front so parseJson can clear or append on its first call; the same list object is
     * passed to the adapter each time.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();

    /**
     * Example: page 1 returns 10 records, 2 of them with the filtered status, leaving 8. Page 2
     * then returns 4 records with none filtered, and the list grows to 12.
     */
    private void parseJson(String string){

        if (page == 1){
            mItems.clear();
        }

        try {

            JSONObject obj = new JSONObject(string);
            JSONObject data_json = obj.getJSONObject("data");

            JSONArray arr = Utils_Json.getJSONArrayVal(data_json, "items");

            for (int i = 0; i < arr.length(); i++) {

                JSONObject json = new JSONObject(arr.get(i).toString());
                // Filters on status_name, whereas DocuChangeFragment reads status.
                String status = Utils_Json.getStrVal(json, "status_name");

                // Records with this status text are skipped; the original array element is stored,
                // not the re-parsed copy.
                if (!status.equals("已撤回")) {
                    mItems.add(arr.getJSONObject(i));
                }
            }

        } catch (JSONException e) {
        }

        // Also reached after a JSONException, so records appended before the bad element are still
        // shown.
        mAdapter.upDataList(mItems);
        // Only the no-data panel toggles; the recycler stays visible behind it.
        mNoData.setVisibility(mItems.size() == 0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Incremented before the request; an empty page is not rolled back.
        page++;

        // There is no end-of-data check: after an empty page 3, the next pull asks for page 4.
        postReceiptList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Back to page 1 so parseJson drops the earlier records instead of appending to them.
        page = 1;

        postReceiptList();
    }

    /**
     * Closes only the indicator that matches the gesture in progress; requests started by Updata
     * leave both untouched.
     */
    private void finishRefresh() {

        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

}
