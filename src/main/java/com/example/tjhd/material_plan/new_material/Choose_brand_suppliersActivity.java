/*
 * Screen that lists the brands for a product SKU so the user can pick one. initData reads
 * product_id, spec, unit and brand_name from the launching intent, then requests the brand list. A
 * reply with code 200 is cached in mStr_GetSkuBrandList and passed to parsing_GetSkuBrandList,
 * which filters the rows by mSearch and hands them, along with brand_name, to the adapter. Typing
 * in the search box reruns the filter on the cached reply without a new request, while
 * pull-to-refresh fetches the list again. Tapping a row returns its name to the caller and closes
 * the screen.
 */
package com.example.tjhd.material_plan.new_material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.tjhd.material_plan.adapter.select_brand_supplier_Adapter;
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

public class Choose_brand_suppliersActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish, mTitle_so;
    private Button mTitle_cancel;
    private TextView mTitle_tv;
    private RelativeLayout mTitle_relativeLayout;
    private BaseEditText mTitle_edit;
    private ListView mListView;
    private SwipeRefreshLayout swipeRefreshView;

    /**
     * Current search text; an empty string means no filtering. It is updated by the text watcher
     * on the search field.
     */
    private String mSearch="";
    private ArrayList<String> mDatas;
    private select_brand_supplier_Adapter mAdapter;
    private String mEid ="",product_id="",spec="",unit="",brand_name="",supplier_name="";
    /**
     * Raw body of the last successful brand-list reply, kept so searching can filter it locally.
     * While it is still empty, parsing it yields no rows.
     */
    private String mStr_GetSkuBrandList ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand_suppliers);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_choose_brand_suppliers_finish);
        mTitle_tv = findViewById(R.id.activity_choose_brand_suppliers_title_tv);
        mTitle_relativeLayout = findViewById(R.id.activity_choose_brand_suppliers_title_RelativeLayout);
        mTitle_edit = findViewById(R.id.activity_choose_brand_suppliers_edit);
        mTitle_so = findViewById(R.id.activity_choose_brand_suppliers_so);
        mTitle_cancel = findViewById(R.id.activity_choose_brand_suppliers_cancel);
        swipeRefreshView = findViewById(R.id.activity_choose_brand_suppliers_SwipeRefreshLayout);
        mListView = findViewById(R.id.activity_choose_brand_suppliers_list);
        // The adapter starts with an empty list so the ListView has something to show before the
        // reply arrives.
        mAdapter=new select_brand_supplier_Adapter(act);
        mAdapter.updataList(null,"");
        mListView.setAdapter(mAdapter);
    }

    //刷新
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);//设置背景颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);//设置圆形进度条Color
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after 1200 ms, and the spinner is hidden as soon as the request
                // is queued. Because the request is asynchronous, the spinner can disappear before
                // the new reply arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GetSkuBrandList();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mEid  = intent.getStringExtra("mEid");
        product_id  = intent.getStringExtra("product_id");
        spec  = intent.getStringExtra("spec");
        unit  = intent.getStringExtra("unit");
        brand_name  = intent.getStringExtra("brand_name");
        supplier_name  = intent.getStringExtra("supplier_name");
        mTitle_tv.setText("选择品牌");
        GetSkuBrandList();
    }

    private void GetSkuBrandList(){
        // Sends the method name with product_id, spec and unit; the reply is handled in the
        // callback below.
        Call<ResponseBody> call= ApiManager.getInstance().create(ApiService.class).postV3Tj_Product_GetSkuBrandList(
                "V3Tj.Product.GetSkuBrandList",
                product_id,
                spec,
                unit
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str= responseCode.getBodyString(response);
                String code= Utils_Json.getCode_result(str);
                // Code 200 caches and shows the list. Code 10101 clears stored preferences,
                // finishes all tracked activities and opens the login screen. Any other code shows
                // the server's message as a toast.
                if(code.equals("200")){
                    mStr_GetSkuBrandList =str;
                    parsing_GetSkuBrandList(str);
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(str));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    private void parsing_GetSkuBrandList(String result){
        // A fresh list is built on each call, so repeated filtering does not pile up rows.
        mDatas=new ArrayList<String>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObject= new JSONObject(result);
            jsonArray= jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            // A body that cannot be parsed, or that has no "data" array, is treated as an empty
            // array, so the list is cleared.
            jsonArray=new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject data =jsonArray.getJSONObject(i);
                String name=data.getString("name");
                // The match works in both directions. With search text "AB", a name "ABC" matches
                // because it contains the text. With search text "ABCD", the name "ABC" also
                // matches because the text contains the name.
                if (mSearch.equals("")){
                    mDatas.add(data.toString());
                }else {
                    if (name.contains(mSearch) || mSearch.contains(name)) {
                        mDatas.add(data.toString());
                    }
                }
            } catch (JSONException e) {}
        }
        mAdapter.updataList(mDatas,brand_name);
    }

    @Override
    public void initViewOper() {
        //搜索
        mTitle_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode by hiding the close button, title and search icon and showing
                // the cancel button and search field.
                mFinish.setVisibility(View.GONE);
                mTitle_tv.setVisibility(View.GONE);
                mTitle_so.setVisibility(View.GONE);
                mTitle_cancel.setVisibility(View.VISIBLE);
                mTitle_relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        //取消
        mTitle_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, so the full list
                // is restored before the title bar returns.
                mTitle_edit.setText("");
                mFinish.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mTitle_so.setVisibility(View.VISIBLE);
                mTitle_cancel.setVisibility(View.GONE);
                mTitle_relativeLayout.setVisibility(View.GONE);
            }
        });

        //输入
        mTitle_edit.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {   }
        });
        mTitle_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the filter on the cached reply, with no network request.
                mSearch = s.toString();
                parsing_GetSkuBrandList(mStr_GetSkuBrandList);
            }
        });

        //关闭
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new select_brand_supplier_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                // The result code is 1, not RESULT_OK (-1), so the caller has to check for 1 to
                // receive the chosen name.
                setResult(1, intent);
                finish();
            }
        });
    }
}
