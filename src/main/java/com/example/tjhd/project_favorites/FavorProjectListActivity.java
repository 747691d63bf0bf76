/*
 * Shows the projects in one favourites folder, loaded page by page from the
 * "V3En.Polymerized.ProList" endpoint, with pull-to-refresh, load-more, a search box and removal
 * of a project from the folder. onCreate runs initView, initData and initViewOper in that order,
 * and initData reads the folder id and name from the launching Intent before sending the first
 * request. ProList builds its query from the shared fields mPage, search and favorite_id.
 * parsing_prolist then either restarts or extends mData, passes it to the adapter and updates the
 * title count. Actions that can change the list reset mPage to 1, call ProList again and post a
 * refreshProjectList event.
 */
package com.example.tjhd.project_favorites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.tjhd.project_favorites.adapter.FavorProjectListAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavorProjectListActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {

    private SmartRefreshLayout mSmartRefresh;

    private ImageView mFinish;
    private ImageView mImage_so;

    private Button mButCancel;
    private TextView mTv_title;

    private RelativeLayout mRelativeLayout;
    private BaseEditText mEditText;

    private RecyclerView mRecycler;
    private FavorProjectListAdapter mAdapter;


    /**
     * One-based page number: onLoadMore raises it, a failed request lowers it again, and refresh,
     * search, removal and returning results reset it to 1.
     */
    private int mPage=1;
    /**
     * Number of items per page, also used in parsing_prolist to decide whether load-more stays
     * enabled.
     */
    private final int  page_size=5;

    /**
     * Current search text; while it is empty no search parameter is sent.
     */
    private String search="";

    /**
     * Folder id taken from the Intent extra "id", sent with both the list request and the removal
     * request.
     */
    private String favorite_id;
    /**
     * Folder name from the Intent, used as the prefix of the title.
     */
    private String favorite="";

    /**
     * Enterprise id for the list request; stays empty when no global enterprise is set.
     */
    private String mEid="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_project_list);

        // initView must come before initData, because initData calls ProList, whose callback uses
        // mSmartRefresh, mAdapter and mTv_title.
        initView();

        initData();

        initViewOper();





    }

    @Override
    public void initView() {

        mSmartRefresh = findViewById(R.id.activity_favor_project_list_smartRefresh);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mFinish=findViewById(R.id.activity_favor_project_list_finish);

        mTv_title=(TextView)findViewById(R.id.activity_favor_project_list_title);

        mRelativeLayout=(RelativeLayout)findViewById(R.id.activity_favor_project_list_relativeLayout);

        mEditText=(BaseEditText)findViewById(R.id.activity_favor_project_list_edit);
        mImage_so=(ImageView)findViewById(R.id.activity_favor_project_list_so);
        mButCancel=(Button)findViewById(R.id.activity_favor_project_list_cancel);


        mRecycler=(RecyclerView)findViewById(R.id.activity_favor_project_list_recycler);

        mRecycler.setLayoutManager( new LinearLayoutManager(act));

        mAdapter=new FavorProjectListAdapter(act,act);

        // The adapter starts with a null list until the first response arrives.
        mAdapter.updataList(null);

        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

        Intent intent = act.getIntent();

        favorite_id= intent.getStringExtra("id");
        favorite=intent.getStringExtra("favorite");

        if(MyApplication.mGlobalEnterprise!=null){
            mEid=MyApplication.mGlobalEnterprise.getEnterprise_eid();
        }


        ProList();


    }




    //获取收藏项目列表。

    public void ProList() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("status","4");
        map.put("favorite_id",favorite_id);
        // Adding search only when it is non-empty means an empty box lists the whole folder.
        if (!search.equals("")) {
            map.put("search", search);
        }
        map.put("todo_status","0");

        // Page and size are sent as strings; for example, mPage 3 with page_size 5 asks for the
        // third group of five projects.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Polymerized_ProList("V3En.Polymerized.ProList",mEid,""+mPage,""+page_size, map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                String body_string = responseCode.getBodyString(response);

                String code = Utils_Json.getCode_result(body_string);

                // Code "200" parses the body. Code "10101" clears stored preferences, closes every
                // activity via ActivityCollectorTJ and opens LoginActivity. Any other code shows
                // the server message.
                if (code.equals("200")) {

                    parsing_prolist(body_string);

                } else if (code.equals("10101")) {

                    Utils_Sp.DeleteAll(act);//删除所有数据。

                    ActivityCollectorTJ.finishAll(act);

                    Intent intent1 = new Intent(act, LoginActivity.class);

                    startActivity(intent1);
                } else {

                    Util.showToast(act, Utils_Json.getCode_msg(body_string));
                }





            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Undoes the step taken by onLoadMore. If moving from page 2 to 3 fails, mPage
                // goes back to 2, so the next load-more asks for page 3 again. The page never
                // drops below 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });




    }

    /**
     * Raw JSON text of each loaded project, collected across pages.
     */
    private ArrayList<String> mData;

    @SuppressLint("SetTextI18n")
    private  void parsing_prolist( String body_string) {


        // Page 1 starts a new list, and later pages append to the existing one.
        if(mPage==1||mData==null){
            mData=new ArrayList<>();
        }

        try {

            JSONObject jsonObject_s = new JSONObject(body_string);
            JSONObject jsonObject_data = jsonObject_s.getJSONObject("data");
            JSONArray jsonArray = jsonObject_data.getJSONArray("project");
            // Only a full page keeps load-more on; a response with 3 projects counts as the last
            // page and disables it.
            mSmartRefresh.setEnableLoadMore(jsonArray.length() >= page_size);
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each project is stored as its JSON string; the adapter receives these strings.
                mData.add(jsonArray.get(i).toString());
            }


        } catch (JSONException e) {


        }

        // The adapter receives mData even when parsing stopped early, holding whatever was added
        // before the exception.
        mAdapter.updataList(mData);

        // The count is the number of loaded projects, not a server total. For example, after two
        // full pages it reads the folder name followed by (10).
        mTv_title.setText(favorite+"（"+mData.size()+"）");





    }


    @Override
    public void initViewOper() {

        mEditText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {

            @Override
            public void onMyClick() {



            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets to page 1 and sends a new request, so typing sends one request
                // per change.
                search = s.toString();

                mPage=1;
                ProList();
            }
        });





        mImage_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setUi(true);

            }
        });


        mButCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires afterTextChanged, which reloads the unfiltered list
                // before the bar switches back to the title.
                mEditText.setText("");
                setUi(false);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        mAdapter.setOnItemClickListener(new FavorProjectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String global_id) {

                // The listener is registered after the dialog is shown. SetCollect runs only when
                // the pressed label equals the first button text passed to the dialog.
                Util.show_button_Dialog(act,"取消收藏，将会从收藏夹移除该项目，是否继续？","确认","取消","");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String button) {

                        if(button.equals("确认")){


                            SetCollect(global_id);
                        }

                    }
                });

            }

            @Override
            public void onItemRefresh() {


                // The adapter reports a change, so the list reloads from page 1 and other screens
                // are told through an event with an empty tag.
                mPage=1;

                ProList();

                EventBus.getDefault().post(new refreshProjectList(""));



            }

        });




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reloads from page 1 and notifies other screens only when both the request code and the
        // result code are 1.
        if( requestCode==1&&resultCode==1){

            mPage=1;
            ProList();

            EventBus.getDefault().post(new refreshProjectList(""));

        }
    }

    //取消收藏该项目。

    private void SetCollect(String global_id) {

        // Sends the project's global id, this folder's id and the value "0".
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Favorite_SetCollect("V3En.Favorite.SetCollect",global_id,favorite_id,"0");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                String body_string = responseCode.getBodyString(response);

                String code = Utils_Json.getCode_result(body_string);

                if (code.equals("200")) {


                    ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");

                    mPage=1;
                    ProList();


                    // Unlike the other refresh events here, this one carries the tag
                    // "FavorDelete".
                    EventBus.getDefault().post(new refreshProjectList("FavorDelete"));


                } else if (code.equals("10101")) {

                    Utils_Sp.DeleteAll(act);//删除所有数据。

                    ActivityCollectorTJ.finishAll(act);

                    Intent intent1 = new Intent(act, LoginActivity.class);

                    startActivity(intent1);
                } else {

                    Util.showToast(act, Utils_Json.getCode_msg(body_string));
                }





            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Switches the header between the title bar and the search bar: true hides back, title and
     * search icon and shows the edit box and cancel button, while false does the reverse.
     */
    private void setUi(boolean show_edit){


        mFinish.setVisibility(show_edit?View.GONE:View.VISIBLE);
        mTv_title.setVisibility(show_edit?View.GONE:View.VISIBLE);
        mImage_so.setVisibility(show_edit?View.GONE:View.VISIBLE);

        mRelativeLayout.setVisibility(show_edit?View.VISIBLE:View.GONE);
        mButCancel.setVisibility(show_edit?View.VISIBLE:View.GONE);



    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The indicator is closed before the request is sent, so it does not wait for the
        // response.
        finishRefresh();


        // The page number advances before the request; a failed request steps it back in
        // onFailure.
        mPage++;
        ProList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        finishRefresh();


        // Resetting to page 1 makes parsing_prolist replace mData instead of appending to it.
        mPage = 1;
        ProList();




    }

    /**
     * Checks the layout state so that only the running indicator, refresh or load-more, is
     * finished; in any other state nothing happens.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }

    }




}
