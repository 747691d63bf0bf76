/*
 * Lists the user's own enterprise plus its contractor and supplier partners, fetched from
 * V3En.UserFrame.Frame, and opens a follow-up screen for the tapped entry depending on the "type"
 * extra. initUrl sends the request, and jiexi rebuilds two lists from each response: mDatas_qb
 * holds every entry and mDatas_xs only what is shown, so collapsed groups keep their rows in the
 * first list only. The initial load, pull-to-refresh and every edit of the search text all take
 * the same initUrl → jiexi → adapter path. Mode 企业账户管理 opens person screens; mode 企业二维码 opens a QR
 * invite screen.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.example.tjhd.enterprise_registration.adapter.management_user_gl_adapter;
import com.example.tjhd.enterprise_registration.add_person.add_person_Activity;
import com.example.tjhd.enterprise_registration.add_person.add_person_list_Activity;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 二维码界面添加企业（人员）页面———企业账户管理页面
 * */

public class management_user_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private SwipeRefreshLayout swipeRefreshView;
    private management_user_gl_adapter mAdapter;
    /**
     * Both lists are replaced with new instances on each successful response rather than modified
     * in place.
     */
    private ArrayList<management_user_gl_adapter.management> mDatas_qb;//全部
    private ArrayList<management_user_gl_adapter.management> mDatas_xs;//显示
    private ImageView img;
    private ImageView so;
    private BaseEditText editText;
    private InputMethodManager mInputMethodManager;
    private TextView mTitle_tv;
    private RelativeLayout mRelativeLayout;
    private Button mCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_user);

        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    /**
     * Expanded state of the 施工方 and 供应商 groups, copied into each header and row that jiexi builds.
     */
    private boolean mBoolean_sgf = false;//为true展开     false关闭
    private boolean mBoolean_gys = false;//为true展开     false关闭
    /**
     * Current search text; an empty string means no filtering.
     */
    private String mSearch = "";

    /**
     * Permission value read from the intent; here it is only forwarded to the person screens.
     */
    private String mQyzhgl_qx = "";
    private String mType = "";
    /**
     * Read from the intent only in QR mode, and sent as the payload when position 0 is tapped
     * there.
     */
    private String enterprise_default = "";

    private void initSwipeRefreshLayout() {
        //设置下拉刷新按钮的背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新按钮的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        ////下拉监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request starts after a 1200 ms delay, and the spinner is stopped right after
                // the request is queued, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initUrl();
                        //设置结束刷新，不然一直在转圈圈
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_management_user_recycler);
        swipeRefreshView = findViewById(R.id.activity_management_user_SwipeRefreshLayout);
        img = findViewById(R.id.activity_management_user_img);
        so = findViewById(R.id.activity_management_user_so);
        editText = findViewById(R.id.activity_management_user_edit);
        mTitle_tv = findViewById(R.id.activity_management_user_title_tv);
        mRelativeLayout = findViewById(R.id.activity_management_user_title_RelativeLayout);
        mCancel = findViewById(R.id.activity_management_user_cancel);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new management_user_gl_adapter(act);
        mAdapter.updataList(null, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mQyzhgl_qx = intent.getStringExtra("mQyzhgl_qx");
        mType = intent.getStringExtra("type");
        // mType drives both the title and the branch taken on item clicks; taps do nothing unless
        // it equals one of the two modes tested in initViewOper.
        if (mType.equals("企业二维码")) {
            enterprise_default = intent.getStringExtra("enterprise_default");
        }

        // The first request runs with both groups collapsed and no filter.
        mBoolean_sgf = false;
        mBoolean_gys = false;
        mSearch = "";

        mTitle_tv.setText(mType);
        initUrl();
    }

    private void initUrl() {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_UserFrame_Frame("V3En.UserFrame.Frame");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    jiexi(json);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void jiexi(String json) {
        mDatas_qb = new ArrayList<>();
        mDatas_xs = new ArrayList<>();

        // Starts as an empty object, so if "data" cannot be parsed, the later getJSONArray calls
        // throw and are caught, leaving only the two group headers.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray;

        try {
            jsonObject = new JSONObject(json).getJSONObject("data");
            // Only the first element of "mine" becomes the own-enterprise row, with view type 0;
            // while searching it is kept only if its name contains mSearch.
            JSONArray jsonArray_mine = jsonObject.getJSONArray("mine");
            JSONObject jsonObject_mine = jsonArray_mine.getJSONObject(0);
            if (mSearch.equals("")){
                management_user_gl_adapter.management management_mine = new management_user_gl_adapter.management(0, true, jsonObject_mine.toString());
                mDatas_qb.add(management_mine);
                mDatas_xs.add(management_mine);
            }else{
                if (jsonObject_mine.getString("name").contains(mSearch)) {
                    management_user_gl_adapter.management management_mine = new management_user_gl_adapter.management(0, true, jsonObject_mine.toString());
                    mDatas_qb.add(management_mine);
                    mDatas_xs.add(management_mine);
                }
            }
        } catch (JSONException e) {

        }

        try {
            // The 施工方 header (type 1) goes into both lists before its array is read, so it appears
            // even when "contractor" is missing or empty.
            management_user_gl_adapter.management management_sgf = new management_user_gl_adapter.management(1, mBoolean_sgf, "施工方");
            mDatas_qb.add(management_sgf);
            mDatas_xs.add(management_sgf);

            jsonArray = jsonObject.getJSONArray("contractor");
            // Without a search, contractor rows (type 2) join the displayed list only while the
            // group is expanded. With a search, matching rows are shown whatever the flag says,
            // and rows that don't match are left out of both lists; for example, searching "建"
            // keeps only contractors whose name contains "建".
            for (int i = 0; i < jsonArray.length(); i++) {
                if (mSearch.equals("")){
                    management_user_gl_adapter.management mmm = new management_user_gl_adapter.management(2, mBoolean_sgf, jsonArray.get(i).toString());
                    if (mBoolean_sgf){
                        mDatas_qb.add(mmm);
                        mDatas_xs.add(mmm);
                    }else{
                        mDatas_qb.add(mmm);
                    }
                }else{
                    if (jsonArray.getJSONObject(i).getString("name").contains(mSearch)){
                        management_user_gl_adapter.management mmm = new management_user_gl_adapter.management(2, mBoolean_sgf, jsonArray.get(i).toString());
                        mDatas_qb.add(mmm);
                        mDatas_xs.add(mmm);
                    }
                }
            }
        } catch (JSONException e) {

        }

        try {
            // Suppliers follow the same scheme, with header type 11, row type 22 and the flag
            // mBoolean_gys.
            management_user_gl_adapter.management management_gys = new management_user_gl_adapter.management(11, mBoolean_gys, "供应商");
            mDatas_qb.add(management_gys);
            mDatas_xs.add(management_gys);

            jsonArray = jsonObject.getJSONArray("supplier");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (mSearch.equals("")){
                    management_user_gl_adapter.management mmm = new management_user_gl_adapter.management(22, mBoolean_gys, jsonArray.get(i).toString());
                    if (mBoolean_gys){
                        mDatas_qb.add(mmm);
                        mDatas_xs.add(mmm);
                    }else{
                        mDatas_qb.add(mmm);
                    }
                }else{
                    if (jsonArray.getJSONObject(i).getString("name").contains(mSearch)){
                        management_user_gl_adapter.management mmm = new management_user_gl_adapter.management(22, mBoolean_gys, jsonArray.get(i).toString());
                        mDatas_qb.add(mmm);
                        mDatas_xs.add(mmm);
                    }
                }
            }
        } catch (JSONException e) {

        }

        mAdapter.updataList(mDatas_qb, mDatas_xs);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new management_user_gl_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json, String type) {
                // In account-management mode a 甲方 entry opens the add-person screen with "joined"
                // set to "", and any other type opens the person list.
                if (mType.equals("企业账户管理")) {
                    if (type.equals("甲方")) {
                        //    跳转至添加人员界面
                        Intent intent = new Intent(act, add_person_Activity.class);
                        intent.putExtra("json", json);
                        intent.putExtra("mQyzhgl_qx", mQyzhgl_qx);
                        intent.putExtra("type", "甲方");
                        intent.putExtra("joined", "");
                        startActivity(intent);
                    } else {
                        //    跳转至添加人员列表界面
                        Intent intent = new Intent(act, add_person_list_Activity.class);
                        intent.putExtra("json", json);
                        intent.putExtra("mQyzhgl_qx", mQyzhgl_qx);
                        startActivity(intent);
                    }
                } else if (mType.equals("企业二维码")) {
                    Intent intent = new Intent(act, InviteWorkersCodeActivity.class);
                    // In QR mode, position 0 holds the own-enterprise row whenever that row was
                    // added; tapping it sends enterprise_default with business type "2". Other
                    // positions send the tapped JSON with type "4" and its "eid" as partner_eid,
                    // or "" if the JSON has no eid.
                    if (position == 0) {
                        intent.putExtra("json", enterprise_default);
                        intent.putExtra("QrCode_Business_type", "2");
                    } else {
                        intent.putExtra("json", json);
                        intent.putExtra("QrCode_Business_type", "4");
                        String s = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            s = jsonObject.getString("eid");
                        } catch (JSONException e) {
                        }
                        intent.putExtra("partner_eid", s);
                    }
                    intent.putExtra("type", "企业二维码");
                    startActivity(intent);
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel makes the field non-focusable; these calls make it focusable again,
                // request focus and force the soft keyboard open.
                editText.setFocusable(true);//设置输入框可聚集
                editText.setFocusableInTouchMode(true);//设置触摸聚焦
                editText.requestFocus();//请求焦点
                editText.findFocus();//获取焦点
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which re-requests with an empty search
                // and both groups expanded. The full list therefore comes back fully open rather
                // than in its collapsed starting state.
                editText.setText("");
                mCancel.setVisibility(View.GONE);
                editText.setFocusable(false);
                so.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);

                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
        editText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
                mCancel.setVisibility(View.VISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing included, expands both groups, so both search results and
                // later unfiltered lists show every row.
                mBoolean_sgf = true;
                mBoolean_gys = true;
                mSearch = s.toString();
                initUrl();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title for the search bar and shows cancel, which reverses the swap.
                mTitle_tv.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                so.setVisibility(View.GONE);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
