/*
 * Lets the user pick one supplier for a product SKU and returns it to the caller. onCreate builds
 * the views and an empty adapter, reads the SKU fields from the launching Intent and requests the
 * supplier list. The raw response is cached in mStr_GetSkuSupplierList, so typing in the search
 * box re-filters it locally through parsing_GetSkuSupplierList without another request. Tapping a
 * row stores its JSON in mResult_josn, and the confirm button returns that JSON with result code
 * 2. Pull-to-refresh repeats the request, and a session-expired code sends the user back to login.
 */
package com.example.tjhd.material_plan.supplier.activity;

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
import com.example.tjhd.material_plan.supplier.adapter.choose_supplier_Adapter;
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

public class Choose_supplier_Activity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private ArrayList<String> mDatas;
    private choose_supplier_Adapter mAdapter;
    private ImageView so;
    private InputMethodManager mInputMethodManager;
    private BaseEditText editText;
    private TextView mTitle_tv;
    private RelativeLayout mRelativeLayout;
    private Button mCancel;
    private Button mButton;
    private String mSearch = "";
    private String mEid = "";
    private String product_id = "";
    private String spec = "";
    private String unit = "";
    private String brand_name = "";
    private String supplier_name = "";
    private String ratio = "";
    /**
     * Holds the last successful raw response and stays empty until the first 200 reply. Filtering
     * before then finds no data array and shows an empty list.
     */
    private String mStr_GetSkuSupplierList = "";
    /**
     * Holds the JSON of the row last tapped and stays empty until a row is tapped. Only item
     * clicks change it, so it survives re-filtering.
     */
    private String mResult_josn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_supplier_);
        // initView must run first because it creates mAdapter, which both initData's request
        // callback and initViewOper's listener setup use.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        //加载圈背景色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //加载圈颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //下拉监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a fixed 1200 ms delay the request is re-sent and the spinner is stopped at
                // once. The reply arrives later through the enqueue callback, not before the
                // spinner closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetSkuSupplierList();
                        swipeRefreshView.setRefreshing(false);  //关闭刷新
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_choose_supplier_recycler);
        swipeRefreshView = findViewById(R.id.activity_choose_supplier_SwipeRefreshLayout);
        findViewById(R.id.activity_choose_supplier_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        so = findViewById(R.id.activity_choose_supplier_so);
        editText = findViewById(R.id.activity_choose_supplier_edit);
        mTitle_tv = findViewById(R.id.activity_choose_supplier_title_tv);
        mRelativeLayout = findViewById(R.id.activity_choose_supplier_title_RelativeLayout);
        mCancel = findViewById(R.id.activity_choose_supplier_cancel);
        mButton = findViewById(R.id.activity_choose_supplier_button);
        // 获取输入法管理器实例
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //recycler
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new choose_supplier_Adapter(act);
        // Seeds the adapter before any data arrives so the list can be attached straight away.
        mAdapter.updataList(null, "");
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        // Every SKU field comes from the launching Intent and is read by GetSkuSupplierList.
        // supplier_name is later handed to the adapter with each new list.
        mEid = mIntent.getStringExtra("mEid");
        product_id = mIntent.getStringExtra("product_id");
        spec = mIntent.getStringExtra("spec");
        unit = mIntent.getStringExtra("unit");
        brand_name = mIntent.getStringExtra("brand_name");
        supplier_name = mIntent.getStringExtra("supplier_name");
        ratio = mIntent.getStringExtra("ratio");

        GetSkuSupplierList();
    }

    private void GetSkuSupplierList() {
        String mBrand_name = "";
        // The brand value "无" is sent as an empty brand; any other value is passed through
        // unchanged.
        if (brand_name.equals("无")) {
            mBrand_name = "";
        } else {
            mBrand_name = brand_name;
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Product_GetSkuSupplierList("V3Tj.Product.GetSkuSupplierList", product_id, spec, unit, mBrand_name, ratio)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(string);
                        // Code 200 caches the body before parsing so later searches can reuse it.
                        // Code 10101 clears stored preferences, closes every activity and opens
                        // login, and any other code shows the server's message. Network failures
                        // are ignored, leaving the list as it was.
                        if (mCode.equals("200")) {
                            mStr_GetSkuSupplierList = string;
                            parsing_GetSkuSupplierList(string);
                        } else if (mCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            String mMessage = Utils_Json.getCode_msg(string);
                            Util.showToast(act, mMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void parsing_GetSkuSupplierList(String string) {
        // A fresh list is built on each call, so the adapter receives only the entries matching
        // the current mSearch.
        mDatas = new ArrayList<>();
        JSONArray mjsonArray = null;
        try {
            JSONObject mjsonObject = new JSONObject(string);
            mjsonArray = mjsonObject.getJSONArray("data");
        } catch (JSONException e) {
            // An unparsable body, or one with no "data" array, is treated as empty and gives an
            // empty list.
            mjsonArray = new JSONArray();
        }
        for (int i = 0; i < mjsonArray.length(); i++) {
            try {
                JSONObject json = mjsonArray.getJSONObject(i);
                String supplier_name = json.getString("supplier_name");
                // Matching works both ways. With mSearch "Steel", a supplier "Steel Works" matches
                // because the name contains the search; with mSearch "Acme Ltd east", a supplier
                // "Acme Ltd" matches because the search contains the name. Entries without
                // supplier_name are skipped.
                if (mSearch.equals("")) {
                    mDatas.add(json.toString());
                } else if (supplier_name.contains(mSearch) || mSearch.contains(supplier_name)) {
                    mDatas.add(json.toString());
                }
            } catch (JSONException e) {

            }
        }
        // This supplier_name is the field from the Intent; the local variable inside the loop
        // above shadows it only within the loop.
        mAdapter.updataList(mDatas, supplier_name);
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives result code 2 with extra "name" carrying the chosen row's
                // full JSON string.
                if (mResult_josn.equals("")) {
                    Util.showToast(act, "请选择供应商");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", mResult_josn);
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mAdapter.setOnItemClickListener(new choose_supplier_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                mResult_josn = name;
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable again here because cancel turns focusability off;
                // the keyboard is then forced open.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty search, which restores
                // the full list before the search bar is hidden.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the cached response locally, and no request is made.
                mSearch = s.toString();
                parsing_GetSkuSupplierList(mStr_GetSkuSupplierList);
            }
        });
        so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title bar for the search bar; cancel reverses these visibility
                // changes.
                mTitle_tv.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                so.setVisibility(View.GONE);
            }
        });
    }
}
