/*
 * Shows the users of one project, identified by the "xmid" extra, as a list that marks which of
 * them are already picked, and lets the user search, refresh, add a new user or go on to assign
 * permissions. The init request loads the project's users into two parallel lists: the raw JSON of
 * each item and a "true"/"false" selected flag per item. It forces the flag to "true" for any
 * phone number already held in the static enterprise_customerses list owned by the adapter class.
 * The permission button and onActivityResult read that same static list. Search edits, the cancel
 * button and pull-to-refresh all re-run init with the current mSearch.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.personnel_management.adapter.Enterprise_customersAdapter;
import com.example.tjhd_hy.project.personnel_management.entity.Enterprise_customers;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Enterprise_customersActivity extends BaseActivity implements BaseInterface{

    private ImageView mFinish;//返回
    private LinearLayout mLinear;
    private TextView mTitle_tv;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private RelativeLayout mTitle_RelativeLayout;
    private BaseEditText mEdittext;
    private Button mCancel;
    private InputMethodManager mInputMethodManager;//获取输入管理
    private Handler handler = new Handler();
    /**
     * Item i of mDatas is the i-th server item as a JSON string, and item i of mDatas_selected is
     * its flag; both are rebuilt together on each successful load, so their indexes stay aligned.
     */
    private ArrayList<String> mDatas;
    private ArrayList<String> mDatas_selected;
    private Enterprise_customersAdapter mAdapter;
    private boolean isLoading;
    private ImageView mSo;//搜索
    /**
     * Keyword sent with every load; the search field sets it and the cancel button resets it to
     * empty.
     */
    private String mSearch = "";
    private int mPage = 1;
    private Button mTj_but;
    private Button mButton;//指定权限

    private String mXmid;
    private String mXmname;// 项目名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_customers);
        // initView must run first, because it creates mAdapter and the views that the response in
        // initData and the listeners in initViewOper use.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }


    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_enterprise_customers_fanhui_img);
        mLinear = findViewById(R.id.activity_enterprise_customers_liner);
        mTitle_tv = findViewById(R.id.activity_enterprise_customers_title_tv);
        mTitle_RelativeLayout = findViewById(R.id.activity_enterprise_customers_title_RelativeLayout);
        mEdittext = findViewById(R.id.activity_enterprise_customers_edit);
        mSo = findViewById(R.id.activity_enterprise_customers_so);
        mCancel = findViewById(R.id.activity_enterprise_customers_cancel);
        mRecycler = findViewById(R.id.activity_enterprise_customers_recycler);
        swipeRefreshView =  findViewById(R.id.activity_enterprise_customers_SwipeRefreshLayout);
        mTj_but = findViewById(R.id.activity_enterprise_customers_but);
        mButton = findViewById(R.id.activity_enterprise_customers_button);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Enterprise_customersAdapter(act);
        // The adapter gets null lists until init replaces them on the first successful response,
        // so the list can be attached before any data arrives.
        mAdapter.updataList(null,null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration. VERTICAL));
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Random();
                // Reloads after a fixed 1200 ms delay and then hides the spinner; init is
                // asynchronous, so the spinner stops when the delay ends, not when the new list
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras are read once here; mXmid goes into every request, and both values are
        // forwarded to the screens started below.
        mXmid=intent.getStringExtra("xmid");
        mXmname=intent.getStringExtra("xmname");
        init();
    }

    private void init(){
        // Asks the server for the project's users filtered by mSearch; the call runs in the
        // background and the callback replaces the whole list.
        Call<ResponseBody> enqueue = ApiManager.getInstance().create(ApiService.class).postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId",mXmid,mSearch);

        enqueue.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                // Only a "200" result code is parsed; any other code leaves the current list and
                // flags as they were.
                if (Utils_Json.getCode_result(s).equals("200")){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray items = data.getJSONArray("items");

                        // New lists are built rather than cleared, so the adapter keeps the
                        // previous data until updataList is called at the end.
                        mDatas = new ArrayList<>();
                        mDatas_selected = new ArrayList<>();
                        JSONObject obj;
                        for (int i = 0;i < items.length();i++){
                            obj = new JSONObject(items.get(i).toString());
                            // The server's own flag is the starting value for each item.
                            mDatas_selected.add(obj.getString("selected"));
                            mDatas.add(items.get(i).toString());

                            // Overrides the flag with "true" when any entry in the static list has
                            // the same phone. For example, if the server sends phone A with
                            // selected "false" and the static list already holds a customer with
                            // phone A, the item is shown as selected.
                            for (int a = 0;a < Enterprise_customersAdapter.enterprise_customerses.size();a++){

                                if (Enterprise_customersAdapter.enterprise_customerses.get(a).getPhone().equals(obj.getString("phone"))){
                                    mDatas_selected.set(i,"true");
                                }
                            }
                        }
                        mAdapter.updataList(mDatas,mDatas_selected);
                    } catch (JSONException e) {
                        // Reaching here skips updataList, so a malformed item leaves the earlier
                        // list on screen.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions can only be assigned once the static list holds at least one user.
                if (Enterprise_customersAdapter.enterprise_customerses.size() == 0){
                    Util.showToast(act, "请先添加用户");
                    return;
                }
                        Intent enterprise_customersActivity = new Intent(act, Assign_permissionsActivity.class);
                        enterprise_customersActivity.putExtra("xmid",mXmid);//项目id
                        enterprise_customersActivity.putExtra("xmname",mXmname);//项目名称
                        enterprise_customersActivity.putExtra("type","Enterprise_customersActivity");
                        enterprise_customersActivity.putExtra("type_type","");
                        // Request code 123 is matched in onActivityResult, which also requires
                        // result code 123 before it recomputes the flags.
                        startActivityForResult(enterprise_customersActivity,123);
            }
        });
        mTj_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent enterprise_customersActivity = new Intent(act, Add_newUserActivity.class);
                enterprise_customersActivity.putExtra("xmid",mXmid);//项目id
                enterprise_customersActivity.putExtra("xmname",mXmname);//项目名称
                enterprise_customersActivity.putExtra("type","");
                // Started without a request code, so onActivityResult is not called when it
                // returns.
                startActivity(enterprise_customersActivity);
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the header into search mode; the cancel button's handler reverses each
                // of these visibility changes.
                mTitle_tv.setVisibility(View.GONE);
                mTitle_RelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                mSo.setVisibility(View.GONE);
                mTj_but.setVisibility(View.GONE);
            }
        });
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reloads at once, so typing sends one request per edit.
                mPage = 1;
                mSearch = s.toString();
                init();
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
                mCancel.setVisibility(View.VISIBLE);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field held text, clearing it also notifies the TextWatcher above, which
                // reloads with an empty search.
                mEdittext.setText("");
                mCancel.setVisibility(View.GONE);
                // Focusability is removed here and restored in the field's click handler, so the
                // keyboard does not come back until the field is tapped again.
                mEdittext.setFocusable(false);
                mSo.setVisibility(View.VISIBLE);
                mTj_but.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mTitle_RelativeLayout.setVisibility(View.GONE);
                if (mInputMethodManager.isActive()){//关闭键盘
                    mInputMethodManager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                }
                // mSearch is reset and the list reloaded explicitly, so the full list returns even
                // when the field was already empty and the watcher did not fire.
                mSearch = "";
                init();
            }
        });
        mEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //激活EditText
                // Undoes the setFocusable(false) from the cancel handler before requesting focus;
                // without it the field could not take focus or show the keyboard.
                mEdittext.setFocusable(true);
                mEdittext.setFocusableInTouchMode(true);
                mEdittext.requestFocus();
                mEdittext.findFocus();    //显示键盘
                mInputMethodManager.showSoftInput(mEdittext, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mDatas is only set after a successful load. If the result arrives before one, nothing
        // is recomputed.
        if (requestCode == 123 && resultCode == 123 && mDatas != null){
            JSONObject obj;
            // Only items the server reported as "false" are re-evaluated; items it reported as
            // "true" keep their current flag.
            for (int i = 0;i < mDatas.size();i++){
                try {
                    obj = new JSONObject(mDatas.get(i).toString());
                    if (obj.getString("selected").equals("false")){
                        mDatas_selected.set(i,"false");
                        for (int a = 0;a < Enterprise_customersAdapter.enterprise_customerses.size();a++){
                            Enterprise_customers enterprise_customers = Enterprise_customersAdapter.enterprise_customerses.get(a);
                            // Unlike init, a match here needs both the phone and the nickname to
                            // equal the customer's phone and name. For example, a customer with
                            // the same phone but a different name leaves the item at "false".
                            if (enterprise_customers.getPhone().equals(obj.getString("phone")) && enterprise_customers.getName().equals(obj.getString("nickname"))){
                                mDatas_selected.set(i,"true");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Passes only the flag list; this works because mDatas_selected stays index-aligned
            // with the item list given to the adapter in init.
            mAdapter.notifyDataset(mDatas_selected);
        }
    }
}
