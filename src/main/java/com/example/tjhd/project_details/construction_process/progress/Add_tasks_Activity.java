/*
 * Lets the user pick construction tasks from a server list and send the picks back to the caller.
 * initData reads the extras and calls init_list. init_list requests the list and hands the JSON to
 * parsing_init, which keeps each item as its JSON text, filters it by mSearch and refreshes the
 * adapter. Typing in the search box, clearing it and pull-to-refresh all call init_list again. On
 * confirm, the ids in mDatas_select are joined and sent to GetGanttDetail, whose raw JSON reply
 * goes back to the caller under "xzrw" with result code 2.
 */
package com.example.tjhd.project_details.construction_process.progress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.progress.adapter.Add_tasks_Adapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.Add_tasks_item;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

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

public class Add_tasks_Activity extends BaseActivity implements BaseInterface{
    private LinearLayout mLinear;
    private ImageView mFinish,mSo;
    private BaseEditText mEdittext;
    private Button mButton,mButton_cancel;
    private String mSearch = "";
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private Add_tasks_Adapter mAdapter;
    private ArrayList<String> mDatas;
    private TextView mTitle_tv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * All four values come from intent extras. removeId is compared with "" in init_list, and date
     * is sent only with the GetGanttDetail request.
     */
    private String removeId,project_id,mEid,date;
    /**
     * The same list object is handed to the adapter on every update, and it is the list the
     * confirm button reads ids from.
     */
    private ArrayList<Add_tasks_item> mDatas_select = new ArrayList<> ();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_add_tasks);
        initView ();
        initData ();
        initViewOper ();
        initSwipeRefreshLayout ();
    }

    @Override
    public void initView() {
        mButton_cancel = (Button) findViewById (R.id.activity_add_tasks_cancel);
        mFinish = (ImageView) findViewById (R.id.activity_add_tasks_finish);
        mSo = (ImageView) findViewById (R.id.activity_add_tasks_so);
        mEdittext = (BaseEditText) findViewById (R.id.activity_add_tasks_title_edittext);
        mLinear = (LinearLayout) findViewById (R.id.activity_add_tasks_title_linear);
        mTitle_tv = (TextView) findViewById (R.id.activity_add_tasks_title_tv);
        mRecycler = (RecyclerView) findViewById (R.id.activity_add_tasks_recycler);
        mButton = (Button) findViewById (R.id.activity_add_tasks_button);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById (R.id.activity_add_tasks_SwipeRefreshLayout);

        lin = new LinearLayoutManager (act);
        mRecycler.setLayoutManager (lin);
        mAdapter = new Add_tasks_Adapter (act,act);
        // mDatas is still null here, so the adapter starts with no list and a count of 0 until the
        // first response is parsed.
        mAdapter.updataList (mDatas,mDatas_select,0);
        mRecycler.setAdapter (mAdapter);
    }

    private void initSwipeRefreshLayout(){
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        mSwipeRefreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh() {
                Handler mHandler = new Handler ();
                // The 1200 ms delay starts a new request, and then the spinner stops at once,
                // without waiting for that request to answer.
                mHandler.postDelayed (new Runnable () {
                    @Override
                    public void run() {
                        init_list ();
                        mSwipeRefreshLayout.setRefreshing (false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent in = act.getIntent ();
        removeId = in.getStringExtra ("removeId");
        project_id = in.getStringExtra ("project_id");
        mEid = in.getStringExtra ("mEid");
        date = in.getStringExtra ("date");
        init_list ();
    }

    /**
     * 获取可添加的施工任务列表
     */
    private void init_list(){
        Map<String,String> map = new HashMap<> ();
        // The exclusion filter is sent only when removeId is non-empty. Otherwise the map stays
        // empty and the server gets no exclude_id.
        if (!removeId.equals ("")){
            map.put ("exclude_id",removeId);
        }
        ApiService mApiService = ApiManager.getInstance ().create (ApiService.class);
        mApiService.postV3En_Construction_GetAheadGantt ("V3En.Construction.GetAheadGantt",project_id,map)
                .enqueue (new Callback<ResponseBody> () {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String mString_json = responseCode.getBodyString (response);
                        String code = Utils_Json.getCode_result (mString_json);
                        // Only code "200" updates the list. On network failure nothing happens and
                        // the current list stays as it is.
                        if (code.equals ("200")){
                            parsing_init (mString_json);
                        }else if (code.equals ("10101")){
                            Utils_Sp.DeleteAll (act);
                            ActivityCollectorTJ.finishAll (act);
                            startActivity (new Intent (act, LoginActivity.class));
                        }else{
                            Util.showToast (act,Utils_Json.getCode_msg (mString_json));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * 解析初始化数据
     */
    private void parsing_init(String result){
        JSONArray data = null;
        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject (result);
            data = mJSONObject.getJSONArray ("data");
        } catch (JSONException e) {
            // If the body is not an object with a "data" array, an empty array is used, so the
            // list is cleared instead of left stale.
            data = new JSONArray ();
        }
        mDatas = new ArrayList<> ();
        for (int i = 0;i < data.length (); i++) {
            try {
                // With no search text, every item is kept. Each item is stored as its JSON string,
                // so the adapter must parse it again.
                if (mSearch.equals ("")){
                    mDatas.add (data.get (i).toString ());
                }else {
                    JSONObject p = data.getJSONObject (i);
                    String name = p.getString ("name");
                    // The match is a case-sensitive substring test on "name". For example, the
                    // search "墙" keeps "砌墙" and drops "地面". An item with no "name" throws, and the
                    // catch skips only that item.
                    if (name.contains(mSearch)){
                        mDatas.add (data.get (i).toString ());
                    }
                }
            } catch (JSONException e) {
            }
        }
        // The filtered count is passed as the third argument, so it tracks the current search.
        mAdapter.updataList (mDatas,mDatas_select,mDatas.size ());
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The selected ids are joined with commas in selection order. For example, ids 3
                // and 7 give "3,7".
                String Ids = "";
                for (int i = 0;i<mDatas_select.size (); i++){
                    String Id = mDatas_select.get (i).getId ();
                    if (Ids.equals ("")){
                        Ids = Id;
                    }else {
                        Ids = Ids+","+Id;
                    }
                }
                // With nothing selected, the screen still returns result code 2, but with an empty
                // "xzrw", so the caller can tell that no tasks were added.
                if (Ids.equals ("")){
                    Intent rit = new Intent ();
                    rit.putExtra ("xzrw","");
                    setResult (2,rit);
                    finish ();
                }else {
                    //序列化新增任务
                    GetGanttDetail(Ids);
                }
            }
        });
        // The custom focus callback is registered with an empty body, so focus changes do nothing
        // here.
        mEdittext.setOnMyFocusChangeListenerr (new BaseEditText.OnMyClickListener () {
            @Override
            public void onMyClick() {

            }
        });
        mEdittext.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a fresh request for the whole list. Filtering by mSearch is done
                // locally in parsing_init, not by the server.
                mSearch = s.toString();
                init_list ();
            }
        });
        mFinish.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        });
        mSo.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Shows the search bar and its cancel button in place of the title and the search
                // icon.
                mLinear.setVisibility (View.VISIBLE);
                mButton_cancel.setVisibility (View.VISIBLE);
                mSo.setVisibility (View.GONE);
                mTitle_tv.setVisibility (View.GONE);
            }
        });
        mButton_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which resets mSearch to "" and reloads
                // the unfiltered list before the search bar is hidden.
                mEdittext.setText ("");
                mLinear.setVisibility (View.GONE);
                mButton_cancel.setVisibility (View.GONE);
                mSo.setVisibility (View.VISIBLE);
                mTitle_tv.setVisibility (View.VISIBLE);
            }
        });
    }

    /**
     * 序列化施工任务
     */
    private void GetGanttDetail(String Ids){
        ApiService mApiService = ApiManager.getInstance ().create (ApiService.class);
        // The server gets the project, the comma-joined ids and the date passed in by the caller.
        mApiService.postV3En_Construction_GetGanttDetail ("V3En.Construction.GetGanttDetail",project_id,Ids,date)
                .enqueue (new Callback<ResponseBody> () {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String mString_json = responseCode.getBodyString (response);
                        String code = Utils_Json.getCode_result (mString_json);
                        if (code.equals ("200")){
                            Intent rit = new Intent ();
                            // On success the whole response JSON is returned as a string, and the
                            // caller parses it. The screen stays open on any other code.
                            rit.putExtra ("xzrw",mString_json);
                            setResult (2,rit);
                            finish ();
                        }else if (code.equals ("10101")){
                            Utils_Sp.DeleteAll (act);
                            ActivityCollectorTJ.finishAll (act);
                            startActivity (new Intent (act, LoginActivity.class));
                        }else{
                            Util.showToast (act,Utils_Json.getCode_msg (mString_json));
                        }
                    }
                    // A network failure shows nothing and leaves the screen open, so the user can
                    // press the button again.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
