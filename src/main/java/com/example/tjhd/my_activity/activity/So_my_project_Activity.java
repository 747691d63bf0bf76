/*
 * Searches the user's projects through a paged server call and keeps a short history of search
 * terms in shared preferences, shown as clickable tags. onCreate builds the views and adapter,
 * loads the history, attaches listeners and then sets up pull-to-refresh. init_list sends the
 * page, a page size of 30, the enable flag and the keyword; parsingJson then either replaces the
 * rows (page 1) or appends them and hands the whole list to the adapter. mPage is shared state:
 * refresh, search and tag clicks reset it to 1, reaching the list end raises it, and an empty or
 * failed load-more lowers it again. History is stored oldest first but held in memory newest
 * first.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.example.tjhd.my_activity.adapter.my_project_adapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen whose state (page number, loaded rows, history list) is shared by the listeners
 * set up in initViewOper and the network callback in init_list.
 */
public class So_my_project_Activity extends BaseActivity implements BaseInterface {

    private TagFlowLayout mFlowLayout;
    private TextView tv;
    private LayoutInflater mInflater;
    private ImageView mFinish;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private my_project_adapter mAdapter;
    private LinearLayoutManager lin;
    /**
     * Page number sent to the server; starts at 1 and is moved by refresh, search, load-more and
     * load-more rollback.
     */
    private int mPage=1;
    /**
     * True only while a load-more is waiting out its 900 ms delay; it is cleared before the
     * request is sent, so it does not cover the network call itself.
     */
    private boolean isLoading;
    /**
     * Search history newest first; the tag adapter is built over this same list object, so edits
     * plus notifyDataChanged change the tags shown.
     */
    private List<String> strings;
    private Handler  handler = new Handler();
    private String mType;
    private ArrayList<String> mDatas;
    /**
     * Sent as "enable": "1" when the intent type is "VISIBLE", otherwise "2".
     */
    private String mEnable;
    private Button mButton;
    private BaseEditText editText;
    private ImageView mso_Delete;
    private TextView mso_tv;
    /**
     * Starts at 0; the first time the scroll listener sees the end of the list it only sets this
     * to 1 and loads nothing, and later end-of-list hits may load.
     */
    private int mhandler_data=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_so_my_project);
        // initView must run first, because initData and the scroll listener use the views, the
        // layout manager and the adapter it creates.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
        mhandler_data=0;
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(this);
        mFlowLayout = findViewById(R.id.activity_the_owner_flowlayout);
        mFinish=findViewById(R.id.activity_so_my_project_img);
        editText=findViewById(R.id.activity_so_my_project_edit);
        mButton=findViewById(R.id.activity_so_my_project_so);
        mso_Delete=findViewById(R.id.activity_so_my_project_delete);
        mRecycler=findViewById(R.id.activity_so_my_project_recyclerview);
        swipeRefreshView=findViewById(R.id.activity_so_my_project_SwipeRefreshLayout);
        mso_tv=findViewById(R.id.activity_so_my_project_tv);
        LinearLayout linearLayout=new LinearLayout(act);
        lin=new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter=new my_project_adapter(act,act,linearLayout);
        // The adapter starts with no list, a count of zero and an empty type, so the RecyclerView
        // has an adapter before any data arrives.
        mAdapter.updataList(null,0,"");
        mRecycler.setAdapter(mAdapter);
    }
    private void initSwipeRefreshLayout() {
        //下拉时，进度圈的背景色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //下拉时，进度圈动画的颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Random();
                // After a 1.2 s delay the list reloads from page 1 with the current trimmed text;
                // the spinner is stopped as soon as the request is queued, not when the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mPage=1;
                        init_list(editText.getText().toString().trim(),"1");
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        mType=act.getIntent().getStringExtra("type");
        if(mType.equals("VISIBLE")){
            mEnable="1";
        }else {
            mEnable="2";
        }
        // History is a JSON string array under key "data" in the "uid123" preferences, saved
        // oldest first.
        SharedPreferences sharedPre=act.getSharedPreferences("uid123",MODE_PRIVATE);
        String data=sharedPre.getString("data","");
        if(!data.equals("")){
            Gson gson = new Gson();
            strings = gson.fromJson(data, new TypeToken<List<String>>() {}.getType());
            // Reverse to newest first, then drop every index from 5 up; e.g. stored
            // [a,b,c,d,e,f,g] becomes [g,f,e,d,c,b,a] and then [g,f,e,d,c]. Only this in-memory
            // copy is trimmed; the stored value keeps all seven until the next search saves this
            // list.
            Collections.reverse(strings);
            //只保留最近的5条搜索记录
            for(int i=strings.size()-1;i>=5;i--){
                strings.remove(i);
            }
            mso_tv.setVisibility(View.VISIBLE);
            mso_Delete.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setAdapter(new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String strings) {
                    // Each tag is a TextView inflated from owner_so_act_tv and showing one history
                    // term.
                    tv = (TextView) mInflater.inflate(R.layout.owner_so_act_tv, mFlowLayout, false);
                    tv.setText(strings);
                    return tv;
                }
            });
        }else {
            // No saved history: start an empty list so later searches can add to it, and hide the
            // label, delete button and tags.
            strings=new ArrayList<>();
            mso_tv.setVisibility(View.GONE);
            mso_Delete.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     *type:1刷新或搜索數據
     * type:3瀑布式刷新數據
     */

    private void init_list(String mso,String type){
        // Request parameters; "keyword" is the trimmed search text, and an empty string is sent
        // as-is.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + mPage);
        map.put("page_size", "30");
        map.put("enable", mEnable);
        map.put("keyword",mso);

        Call<ResponseBody> result = ApiManager.getInstance()
                .create(ApiService.class)
                .postV3En_Polymerized_OwnList("V3En.Polymerized.OwnList", map);
        // The call is asynchronous; parsingJson runs from onResponse only for code 200.
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = responseCode.getBodyString(response);
                String code=Utils_Json.getCode_result(str);
                // Code 10101 clears all preferences, closes every activity and opens login. Any
                // other non-200 code shows the server message; a network failure shows a notice
                // and steps a load-more page back.
                if(code.equals("200")){
                    parsingJson(str,type);
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);//清除sp缓存
                    ActivityCollectorTJ.finishAll(act);//関閉所有Activity
                    Intent intent=new Intent(act,LoginActivity.class);
                    startActivity(intent);
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(str));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a load-more past page 1 is rolled back, so the next scroll asks for the
                // same page again.
                if(type.equals("3")&&mPage!=1){
                    mPage=mPage-1;
                }
                Util.showToast(act,"网络异常，请稍后重试");
            }
        });
    }

    private void parsingJson(String str,String type){

        // The list may have been hidden when the search box was emptied, so any successful
        // response shows it again.
        swipeRefreshView.setVisibility(View.VISIBLE);
        JSONArray array;
        try {
            JSONObject object=new JSONObject(str);
            JSONObject object1=object.getJSONObject("data");
            array=object1.getJSONArray("items");
            // An empty load-more page leaves the rows unchanged and steps mPage back; e.g. page 3
            // empty sets mPage to 2, so the next scroll asks for page 3 again.
            if(type.equals("3")){
                if(array.length()==0){
                    if(mPage!=1){
                        mPage=mPage-1;
                    }
                    return;
                }
            }
            // Page 1 starts a fresh list; later pages append to the rows already loaded. Each row
            // is kept as its JSON object text.
            if(mPage==1){
                mDatas=new ArrayList<>();
            }
            for(int i=0;i<array.length();i++){
                mDatas.add(array.get(i).toString());
            }
        }catch (JSONException e){
        }
        // The adapter always gets the full accumulated list, its size and the screen type from the
        // intent.
        mAdapter.updataList(mDatas,mDatas.size(),mType);
    }

    @Override
    public void initViewOper() {
        //列表滑动加载数据
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前屏幕所看到的最后一条子项的索引值
                int lastVisiblePosition = lin.findLastVisibleItemPosition();
                //当前加载的子项总数
                int totalItemCount = mAdapter.getItemCount();
                //当我们看到加载的最后一条子项时，再去加载数据
                if (lastVisiblePosition + 1 == totalItemCount) {
                    // swipeRefreshLayout不刷新的情况才可以加载数据
                    if (swipeRefreshView.isRefreshing()) {
                        return;
                    }
                    // Swallows the first end-of-list hit; see the field comment on mhandler_data.
                    if(mhandler_data==0){
                        mhandler_data=1;
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // The load waits 900 ms, then raises the page and requests it as type "3"
                        // with the current trimmed text.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                mPage += 1;
                                init_list(editText.getText().toString().trim(),"3");
                                swipeRefreshView.setRefreshing(false);
                            }
                        }, 900);
                    }
                }
            }
        });
        //清空搜索记录
        mso_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear() removes every key in the "uid123" file, not only "data"; initData then
                // finds no history and hides the tags.
                SharedPreferences.Editor editor=act.getSharedPreferences("uid123",MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                initData();
            }
        });
        editText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        editText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }



            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box hides the results and calls initData, which rereads the saved
                // history so terms searched since opening appear as tags.
                if(editable.toString().equals("")){
                    swipeRefreshView.setVisibility(View.GONE);
                    initData();
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or spaces-only input does nothing.
                String str=editText.getText().toString().trim();
                if(!str.equals("")){
                    // Removing an earlier copy of the term makes the new search move it to the
                    // front instead of listing it twice.
                    for(int i=0;i<strings.size();i++){
                        if(str.equals(strings.get(i))){
                            strings.remove(i);
                        }
                    }
                    // The list in memory is newest first. Reversing it before appending stores the
                    // terms oldest first, with the new term last, which is what initData expects.
                    // The in-memory list is reversed back after saving so it stays newest first.
                    Collections.reverse(strings);
                    strings.add(str);
                    SharedPreferences.Editor editor=act.getSharedPreferences("uid123",MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(strings);
                    editor.putString("data",json);
                    editor.commit();
                    Collections.reverse(strings);
                    // The tag adapter reads the same list, so this redraws the tags in the new
                    // newest-first order; e.g. memory [y,x] and search z gives stored [x,y,z] and
                    // tags z, y, x.
                    if(mFlowLayout.getAdapter()!=null){
                        mFlowLayout.getAdapter().notifyDataChanged();
                    }
                    // A new search always starts at page 1 so parsingJson replaces the old rows.
                    mPage=1;
                    init_list(str,"1");
                }
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag index matches the list only while the list still has the order used to
                // build the adapter. Both tag and button clicks change the order and then refresh
                // the tag views from the list.
                String str=strings.get(position);
                // A tag click puts its term in the box and then repeats the button's steps: move
                // it to the front, save, redraw tags and search page 1.
                editText.setText(str);
                for(int i=0;i<strings.size();i++){
                    if(str.equals(strings.get(i))){
                        strings.remove(i);
                    }
                }
                Collections.reverse(strings);
                strings.add(str);
                SharedPreferences.Editor editor=act.getSharedPreferences("uid123",MODE_PRIVATE).edit();
                Gson gson = new Gson();
                String json = gson.toJson(strings);
                editor.putString("data",json);
                editor.commit();
                Collections.reverse(strings);
                if(mFlowLayout.getAdapter()!=null){
                    mFlowLayout.getAdapter().notifyDataChanged();
                }
                mPage=1;
                init_list(str,"1");
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        mFinish .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
