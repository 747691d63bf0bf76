/*
 * Lists quotation-state entries, sent with state "1" and user_source "1", for one project, 20 per
 * page, through a CustWholeAdapter in its "quo" mode. Updata, ChangeOrder and onRefresh each clear
 * wholecustlist, reset page to 1 and increase listVersion before requesting. Each request records
 * the version it was sent under, and a successful response is applied only if no reset has
 * happened since. Load-more keeps its footer running until the response or failure arrives, with
 * isLoad telling the callback to finish it.
 */
package com.example.tjhd.project_details.material_tracking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报价状态
 */
public class QuotationFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    SmartRefreshLayout refresh_whole_cust;
    RecyclerView recy_whole_cust;
    LinearLayout linNoContent;
    private View v;

    /**
     * A 1-based page number. onLoadMore raises it, and a failed request lowers it while it is
     * above 1, so a retry asks for the same page.
     */
    private int page = 1;
    private int sign = 1;
    private boolean isRefrensh = false;
    private boolean isLoad = false;

    /**
     * The project id from Updata. It is sent as project_id and passed to the adapter.
     */
    private String global_id;
    private String egoutype;

    private int isEnd = 0;
    private CustWholeAdapter custWholeAdapter;

    /**
     * Entries from every page since the last reset, kept as JSON strings and handed to the adapter
     * by reference.
     */
    private List<String> wholecustlist = new ArrayList<>();
    /**
     * The generation counter for wholecustlist. Each reset path increases it, so a response sent
     * before that reset can be recognized and ignored.
     */
    private int listVersion = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the inflater and container arguments are not used.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView finds the views through v, so it must run after onCreateView.
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        refresh_whole_cust = (SmartRefreshLayout) v.findViewById(R.id.refresh_whole_cust);
        refresh_whole_cust.setOnRefreshLoadMoreListener(this);
        refresh_whole_cust.setEnableAutoLoadMore(true);
        refresh_whole_cust.setEnableRefresh(true);
        recy_whole_cust = (RecyclerView) v.findViewById(R.id.recy_whole_cust);
        linNoContent = (LinearLayout)v.findViewById(R.id.lin_no_content);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recy_whole_cust.setLayoutManager(layoutManager);
        recy_whole_cust.setHasFixedSize(true);
        recy_whole_cust.setNestedScrollingEnabled(false);
        // "quo" is the mode string given to the adapter, which starts with a null list and id.
        custWholeAdapter = new CustWholeAdapter(getActivity(),"quo");
        custWholeAdapter.updataList(null,null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void initData() {

    }

    private void initViewOper() {

    }

    /**
     * Sends one page request with state "1", user_source "1" and an empty keyword, for the current
     * page and global_id.
     */
    private void onCustWholeInfo(){
        HashMap<String,String> params=new HashMap<>();
        params.put("key_word","");
        params.put("state","1");
        params.put("user_source","1");
        params.put("project_id",global_id);
        params.put("page",""+page);
        params.put("pageSize","20");
        // Captures the version at send time. Suppose page 3 is sent at version 4 and the user then
        // pulls to refresh, making it version 5. The page-3 response is then ignored instead of
        // being appended after the new page 1.
        final int version = listVersion;
        ApiManager.getInstance().create(ApiService.class)
                .postCustList(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                      String res = responseCode.getBodyString(response);
                      String types = Utils_Json.getCode_result(res);
                      // A non-success response to a load-more ends the footer as failed at once.
                      // On success the footer is finished in the block below instead.
                      if(isLoad && !types.equals("200")){
                          isLoad = false;
                          refresh_whole_cust.finishLoadMore(false);
                      }
                      if(types.equals("200")){
                          // A stale success is dropped before touching the list, so old results
                          // never enter a list cleared by a later reset.
                          if (version != listVersion) {
                              return;
                          }
                          linNoContent.setVisibility(View.GONE);
                          refresh_whole_cust.setVisibility(View.VISIBLE);
                          // isLoad was set by onLoadMore. The footer is ended here, only once the
                          // data has come back.
                          if(isLoad){
                              isLoad = false;
                              refresh_whole_cust.finishLoadMore();
                              isEnd = 0;
                          }
                          if(isRefrensh){
                              isRefrensh = false;
                              refresh_whole_cust.finishRefresh();
                          }
                          try {
                              // Entries are in data.data. If parsing fails, the JSONException is
                              // caught and nothing is added.
                              JSONObject jsonObject = new JSONObject(res).getJSONObject("data");
                              JSONArray jsonArray = jsonObject.getJSONArray("data");
                              if(jsonArray.length()!=0){
                                  for(int i=0;i<jsonArray.length();i++){
                                      // Each entry is appended as JSON text after those already
                                      // gathered.
                                      wholecustlist.add(jsonArray.get(i).toString());
                                  }
                                  custWholeAdapter.updataList(wholecustlist,global_id);
                                  // Fewer than 20 entries means the last page. For example, 33
                                  // results give 20 and then 13, and the 13 stops load-more. A
                                  // full page of 20 keeps load-more enabled even when the list
                                  // does not fill the screen.
                                  if (jsonArray.length() <20) {
                                      refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                      refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                                  }
                                  else {
                                      refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                      refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                                  }
                              }else {
                                  // The empty view is shown only when nothing at all has been
                                  // gathered since the last reset.
                                  if(wholecustlist.size()==0){
                                      linNoContent.setVisibility(View.VISIBLE);
                                      refresh_whole_cust.setVisibility(View.GONE);
                                      refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                      refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                                  }
                              }
                          } catch (JSONException e) {
                          }
                      }else if(types.equals("10101")){
                          // The response may arrive after the fragment has left its activity. The
                          // login steps need a live activity.
                          if (getActivity() == null) {
                              return;
                          }
                          // Calls Utils_Sp.DeleteAll, then ActivityCollectorTJ.finishAll, then
                          // starts LoginActivity.
                          Utils_Sp.DeleteAll(getActivity());
                          ActivityCollectorTJ.finishAll(getActivity());
                          Intent intent = new Intent(getActivity(), LoginActivity.class);
                          startActivity(intent);
                      } else {
                          // Any other code shows the message taken from the response as a toast.
                          Util.showToast(getActivity(),Utils_Json.getCode_msg(res));
                      }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // finishLoadMore(false) ends the footer and marks the load as failed.
                        if(isLoad){
                            isLoad = false;
                            refresh_whole_cust.finishLoadMore(false);
                        }
                        // Takes back the load-more increment so the next attempt asks for the same
                        // page. A failed page-2 request sets page back to 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    /**
     * Reloads page 1 for the same project. Raising listVersion makes any earlier in-flight
     * response stale.
     */
    public void ChangeOrder(String type){
       page = 1;
       wholecustlist.clear();
       listVersion++;
       onCustWholeInfo();
    }

    public void Updata(String id){
        this.global_id = id;
        page = 1;
        // Clears the no-more-data state left by the previous project's last page, so load-more
        // works for the new project.
        refresh_whole_cust.setNoMoreData(false);
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks a load as running so the callback finishes the footer on success, on an error code
        // or on failure.
        isLoad = true;
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the header at once instead of waiting for the response, then starts a new
        // generation at page 1.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    /**
     * Finishes whichever indicator the layout reports as running. In any other state it does
     * nothing.
     */
    private void finishRefresh() {
        if (refresh_whole_cust.getState() == RefreshState.Refreshing) {
            //结束刷新
            refresh_whole_cust.finishRefresh();
        } else if (refresh_whole_cust.getState() == RefreshState.Loading) {
            //结束加载
            refresh_whole_cust.finishLoadMore();

        }
    }

}
