/*
 * Shows a searchable, filterable list of partner enterprises, either contractors or suppliers
 * depending on the "type" extra, and opens create or detail screens from it. onCreate binds views,
 * reads the extras, fires the first request and then wires the listeners. Every later change of
 * keyword, filter, pull-to-refresh or return from a child screen funnels into initUrl, which
 * rebuilds the query from the shared fields mSearch, scope and region. A successful response goes
 * through jiexi, which refills the adapter and rebuilds both filter option lists. The filter
 * popups write the picked labels back into scope or region and the selected-item lists, then
 * request again.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.tjhd.enterprise_registration.adapter.management_user_adapter;
import com.example.tjhd.my_activity.activity.popuwindow.sgf_gys_screening_PopView;
import com.example.tjhd.my_activity.activity.zx_create_enterprise_Activity;
import com.example.tjhd.my_activity.activity.zx_create_gys_Activity;
import com.example.tjhd.my_activity.activity.zx_enterprise_details_Activity;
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

/**
 * 施工方管理  供应商管理界面
 *
 */
public class Associated_enterprises_Activity extends BaseActivity implements BaseInterface {

    /**
     * Each element is the raw JSON text of one entry from data.items; item clicks parse an eid
     * back out of this text.
     */
    private ArrayList<String> mDatas;               //数据
    private View mNodata_view;                      //没有数据

    private RecyclerView mRecycler;               //列表
    private management_user_adapter mAdapter;      //适配器
    private SwipeRefreshLayout swipeRefreshView;  //下拉刷新
    private LinearLayoutManager lin;               //布局样式
    private BaseEditText editText;                 //搜索
    private ImageView img;                         //返回上一页
    private ImageView so;                          //搜索
    private TextView mTitle_tv;                    //标题
    private RelativeLayout mRelativeLayout;          //搜索框
    private Button mCancel;                          //搜索框取消

    /**
     * Compared with "施工方管理" in initData, initUrl, jiexi and the create button. That value picks
     * the contractor labels, request type "2" and the contractor create screen; any other value
     * picks the supplier ones and type "3".
     */
    private String mType;                            //什么类型的

    private InputMethodManager mInputMethodManager;      //键盘
    private LinearLayout mButton_linear;                 //新建布局
    private Button mButton;                              //新建 施工方  供应商
    private LinearLayout mLinear1;                      //筛选线性布局1
    private ImageView mLinear1_image;                   //筛选图片1
    private TextView mLinear1_tv;                       //筛选文字1
    private LinearLayout mLinear2;                      //筛选线性布局2
    private ImageView mLinear2_image;                   //筛选图片2
    private TextView mLinear2_tv;                       //筛选文字2
    /**
     * Kept in step with the search box by the text watcher; an empty string means no keyword
     * parameter is sent.
     */
    private String mSearch = "";                        //搜索条件
    /**
     * Holds the labels picked in the first popup, joined as one string; it stays empty until a
     * pick is made, and an "all" label here is never sent to the server.
     */
    private String scope = "";                          //专业范围
    private String region = "";                         //服务区域

    private sgf_gys_screening_PopView sortPopview;  //弹窗搜索项
    /**
     * Passed to the popup as its current selection and replaced by the list the popup returns, so
     * reopening shows the last pick; initData seeds it with the matching "all" label.
     */
    private ArrayList<String> mDatas_1_xz = new ArrayList<>();   //选中的条目
    /**
     * Options for the first popup, rebuilt by every successful load with the "all" label first; it
     * stays empty until the first response arrives.
     */
    private ArrayList<String> mDatas_1 = new ArrayList<>();      //筛选数据
    private ArrayList<String> mDatas_2_xz = new ArrayList<>();   //选中的条目
    private ArrayList<String> mDatas_2 = new ArrayList<>();      //筛选数据
    private ImageView mImage_zhezhao;       //遮罩
    /**
     * Set to true when a popup opens and to false once a choice is made, so the dismiss listener
     * resets the arrow only when the popup closed without a choice.
     */
    private boolean mboolean = true;        //区分点击什么地方
    /**
     * Read from the launching intent and passed on unchanged to the create and detail screens.
     */
    private String mSgfgl_Gysgl_qx;         //管理权限，为RW时展示新建按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_enterprises);

        // Views must be bound first, because initData writes to the filter labels, the title and
        // the create-button layout, and it also starts the first request.
        initView();         //初始化控件
        initData();         //初始化数据
        initViewOper();     //初始化控件的监听
        initSwipeRefreshLayout();
    }

    /**
     * 下拉刷新设置
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);   //设置背景色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload runs 1200 ms after the pull. The spinner is cleared right after
                // initUrl enqueues the call, so it stops before the response arrives, and the list
                // updates later in onResponse.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initUrl(); //联网获取数据
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        // Hidden at start; jiexi shows it whenever a load yields no items.
        mNodata_view = (View)findViewById(R.id.activity_associated_enterprises_nodata);
        mNodata_view.setVisibility(View.GONE);
        mRecycler = (RecyclerView)findViewById(R.id.activity_associated_enterprises_recycler);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_associated_enterprises_SwipeRefreshLayout); //下拉刷新
        img = (ImageView)findViewById(R.id.activity_associated_enterprises_img);
        so = (ImageView)findViewById(R.id.activity_associated_enterprises_so);
        editText = (BaseEditText)findViewById(R.id.activity_associated_enterprises_edit);
        mTitle_tv = (TextView)findViewById(R.id.activity_associated_enterprises_title_tv);
        mRelativeLayout = (RelativeLayout)findViewById(R.id.activity_associated_enterprises_title_RelativeLayout);
        mCancel = (Button)findViewById(R.id.activity_associated_enterprises_cancel);

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mLinear1 = (LinearLayout)findViewById(R.id.activity_associated_enterprises_linear1);
        mLinear1_image = (ImageView)findViewById(R.id.activity_associated_enterprises_linear1_image);
        mLinear1_tv = (TextView)findViewById(R.id.activity_associated_enterprises_linear1_tv);
        mLinear2 = (LinearLayout)findViewById(R.id.activity_associated_enterprises_linear2);
        mLinear2_image = (ImageView)findViewById(R.id.activity_associated_enterprises_linear2_image);
        mLinear2_tv = (TextView)findViewById(R.id.activity_associated_enterprises_linear2_tv);
        mImage_zhezhao = (ImageView)findViewById(R.id.activity_associated_enterprises_zhezhao);
        mButton = (Button)findViewById(R.id.activity_associated_enterprises_linear_button);
        mButton_linear = (LinearLayout)findViewById(R.id.activity_associated_enterprises_linear);

        // The adapter is attached before any data exists; jiexi later supplies the real items once
        // a response arrives.
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);                //设置布局
        mAdapter = new management_user_adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);                  //设置适配器
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mType = intent.getStringExtra("type");
        mSgfgl_Gysgl_qx = intent.getStringExtra("mSgfgl_Gysgl_qx");

        // The initial selections hold the "all" label, so each popup first opens with that entry
        // as the current selection.
        if (mType.equals("施工方管理")){
            mDatas_1_xz.add("全部专业范围");
            mDatas_2_xz.add("全部服务区域");
            mLinear1_tv.setText("全部专业范围");
            mLinear2_tv.setText("全部服务区域");
        }else {
            mDatas_1_xz.add("全部供货类型");
            mDatas_2_xz.add("全部供货区域");
            mLinear1_tv.setText("全部供货类型");
            mLinear2_tv.setText("全部供货区域");
        }
        // Grey marks an unfiltered criterion; showSortPop switches the label to blue once a
        // specific value is chosen.
        mLinear1_tv.setTextColor(Color.parseColor("#999999"));
        mLinear2_tv.setTextColor(Color.parseColor("#999999"));

        mTitle_tv.setText(mType);
        initUrl();          //联网获取数据

        // Only the exact permission value "RW" reveals the create button; any other value hides
        // it.
        if (mSgfgl_Gysgl_qx.equals("RW")){
            mButton_linear.setVisibility(View.VISIBLE);
        }else {
            mButton_linear.setVisibility(View.GONE);
        }
    }

    /**
     * 联网获取数据
     */
    private void initUrl() {
        // The query is rebuilt from current field state on each call, so the keyword and both
        // filters combine. For example, keyword "abc" with region "x,y" sends both keys, while an
        // empty value or an "all" label simply leaves that key out.
        Map<String,String> map = new HashMap<>();
        //搜索项
        if (!mSearch.equals("")){
            map.put("keyword",mSearch);
        }
        //专业范围
        if (!scope.equals("")){
            if (!scope.equals("全部专业范围") && !scope.equals("全部供货类型") ){
                // Popup picks arrive as "a, b" because they come from List.toString; removing
                // spaces sends "a,b". The stripped value is written back into scope, so the field
                // itself changes after the first request.
                scope = scope.replaceAll(" ","");
                map.put("scope", scope);
            }
        }
        //服务区域
        if (!region.equals("")){
            if (!region.equals("全部服务区域") && !region.equals("全部供货区域")){
                region = region.replaceAll(" ","");
                map.put("region", region);
            }
        }

        // Request type "2" is used for contractors and "3" otherwise; the initial value is always
        // overwritten by the branch below.
        String type = "3";
        if (mType.equals("施工方管理")){
            type = "2";
        }else {
            type = "3";
        }

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Proprietor_PartnerItems("V3Tj.Proprietor.PartnerItems",type,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String mString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(mString);

                // Code 200 hands the body to jiexi. Code 10101 clears saved preferences, finishes
                // the activities tracked by ActivityCollectorTJ and opens the login screen. Any
                // other code shows the server message as a toast.
                if (code_result.equals("200")) {
                    jiexi(mString); //解析数据
                }else if (code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(mString));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 解析数据
     * @param json  数据
     */
    private void jiexi(String json) {
        // A fresh list replaces the previous items on each load, so results are never appended.
        mDatas = new ArrayList<>();
        JSONObject jsonObject = null;
        // If parsing fails partway through items, the entries added so far are still shown,
        // because the catch is empty and the adapter update runs after it.
        try {

            jsonObject = new JSONObject(json).getJSONObject("data");
            JSONArray items = jsonObject.getJSONArray("items");
            for (int i = 0; i <items.length() ; i++) {
                mDatas.add( items.get(i).toString());
            }

        } catch (JSONException e) { }

        mAdapter.updataList(mDatas);
        if (mDatas.size() == 0){ //没有数据
            mNodata_view.setVisibility(View.VISIBLE);
        }else {
            mNodata_view.setVisibility(View.GONE);
        }

        //专业范围和供货类型
        try {
            // Options are rebuilt from the data.scope labels on every load, with the type-specific
            // "all" label always first so the filter can be cleared. For example, scope
            // [{label:"A"},{label:"B"}] gives ["全部专业范围","A","B"] in contractor mode.
            mDatas_1 = new ArrayList<>();

            //如果　是施工方管理
            if (mType.equals("施工方管理")){
                mDatas_1.add("全部专业范围");
            }else {
                mDatas_1.add("全部供货类型");
            }

            JSONArray scope_array = jsonObject.getJSONArray("scope");
            for (int i = 0; i < scope_array.length() ; i++) {
                JSONObject item = scope_array.getJSONObject(i);
                String label = item.getString("label");
                mDatas_1.add(label);
            }
        } catch (JSONException e) { }

        //服务区域和供货区域
        try {
            // Built the same way from data.region labels, with the matching "all" region label
            // first.
            mDatas_2 = new ArrayList<>();

            //如果　是施工方管理
            if (mType.equals("施工方管理")){
                mDatas_2.add("全部服务区域");
            }else {
                mDatas_2.add("全部供货区域");
            }

            JSONArray region_array = jsonObject.getJSONArray("region");
            for (int i = 0; i < region_array.length() ; i++) {
                JSONObject item = region_array.getJSONObject(i);
                String label = item.getString("label");
                mDatas_2.add(label);
            }
        } catch (JSONException e) { }
    }

    /**
     * 条件筛选
     * @param context  上下文
     * @param v  当前点击的布局
     * @param type  "1" 为第一个筛选项，其他为第二个筛选项
     * @param imageView  筛选项的箭头图片
     */
    private void showSortPop(Context context, LinearLayout v, ArrayList<String> array,ArrayList<String> xz_array, final String type, final ImageView imageView) {

        // The popup is built anew on each open from the current options and selection; its click
        // callback receives the chosen labels.
        sortPopview = new sgf_gys_screening_PopView(context ,v,array , xz_array) {
            @Override
            public void onGridviewOnclick(View v, ArrayList<String> list2) {
                //选中之后改变状态

                mboolean = false;

                // An empty selection changes nothing and sends no request.
                if (list2.size() !=0){

                    // Strips the brackets from List.toString: ["A","B"] becomes "[A, B]" and then
                    // "A, B". A single pick of "全部专业范围" becomes exactly that label, which matches
                    // the "all" checks below and in initUrl.
                    String substring = list2.toString();
                    substring = substring.substring(1, substring.length() - 1);

                    // Type "1" means the first filter (scope); any other string means the second
                    // filter (region).
                    if (type.equals("1")){
                        scope = substring;
                        mLinear1_tv.setText(substring);
                        // Keeping the returned list lets the next popup open with this selection
                        // already marked.
                        mDatas_1_xz = list2;
                        if (substring.equals("全部专业范围") || substring.equals("全部供货类型") ){
                            mLinear1_tv.setTextColor(Color.parseColor("#999999"));
                            imageView.setBackgroundResource(R.drawable.fragment_three_home_xia);//设置图片
                        }else {
                            mLinear1_tv.setTextColor(Color.parseColor("#409DFD"));
                            imageView.setBackgroundResource(R.drawable.fragment_three_home_xia_lan);//设置图片
                        }

                    }else {
                        region = substring;
                        mLinear2_tv.setText(substring);
                        mDatas_2_xz = list2;
                        if (substring.equals("全部服务区域")  || substring.equals("全部供货区域") ){
                            mLinear2_tv.setTextColor(Color.parseColor("#999999"));
                            imageView.setBackgroundResource(R.drawable.fragment_three_home_xia);//设置图片
                        }else {
                            mLinear2_tv.setTextColor(Color.parseColor("#409DFD"));
                            imageView.setBackgroundResource(R.drawable.fragment_three_home_xia_lan);//设置图片
                        }
                    }
                    //请求接口

                    initUrl();
                }
            }
        };
        // The mask is shown and the arrow flipped up while the popup is open. mboolean is set to
        // true after show, so a dismiss without a choice restores the down arrow.
        sortPopview.show();     //顶部弹窗显示
        mImage_zhezhao.setVisibility(View.VISIBLE);
        mboolean = true;
        imageView.setBackgroundResource(R.drawable.activity_change_order_list_up);//设置图片
        //如果弹窗消失了
        sortPopview.setMyOnDismissListener(new sgf_gys_screening_PopView.OnclickListener() {
            @Override
            public void OnDismissListener() {
                mImage_zhezhao.setVisibility(View.GONE);

                // After a choice, the callback has already set a grey or blue arrow, so it is left
                // as it is.
                if (mboolean){
                    imageView.setBackgroundResource(R.drawable.fragment_three_home_xia);//设置图片
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the create and detail screens are started with request code 8, so the list reloads
        // whenever either returns, whatever the result code.
        if (requestCode == 8 ){ //重新加载数据
            initUrl();
        }
    }

    @Override
    public void initViewOper() {

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到创建界面
                Intent intent = null;

                // Contractor mode opens the enterprise create screen, any other type opens the
                // supplier create screen; the tag "xj" and the permission value go along with it.
                if (mType.equals("施工方管理")){
                    intent = new Intent(act, zx_create_enterprise_Activity.class);
                }else {
                    intent = new Intent(act, zx_create_gys_Activity.class);
                }

                intent.putExtra("mType",mType);
                intent.putExtra("tag","xj");
                intent.putExtra("mSgfgl_Gysgl_qx",mSgfgl_Gysgl_qx);
                startActivityForResult(intent,8);
            }
        });

        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //专业范围
                showSortPop(act,mLinear1,mDatas_1,mDatas_1_xz,"1",mLinear1_image);
            }
        });

        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //服务区域
                showSortPop(act,mLinear2,mDatas_2,mDatas_2_xz,"2",mLinear2_image);
            }
        });

        mAdapter.setOnItemClickListener(new management_user_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, String s) {

                //跳转到企业详情界面
                String eid = "";
                // If the item JSON lacks an eid or does not parse, eid stays empty and the detail
                // screen still opens.
                try {
                    eid = new JSONObject(s).getString("eid");
                } catch (JSONException e) {
                }
                Intent intent = new Intent(act, zx_enterprise_details_Activity.class);
                intent.putExtra("eid",eid);
                intent.putExtra("mType",mType);
                intent.putExtra("mSgfgl_Gysgl_qx",mSgfgl_Gysgl_qx);
                startActivityForResult(intent, 8);
            }
        });

        // 搜索框点击事件
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is re-enabled here because the cancel button turns focusability off.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        //搜索框取消点击事件
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空文本  没有焦点了   切换
                editText.setText("");
                mCancel.setVisibility(View.GONE);
                editText.setFocusable(false);
                so.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);
                // Hides the keyboard only when the input method reports it is active.
                if (mInputMethodManager.isActive()){
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
                }
            }
        });

        //搜索框获取焦点监听事件
        editText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
                mCancel.setVisibility(View.VISIBLE);
            }
        });

        //搜索框文本内容监听事件
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, down to each keystroke, sends a new request that also keeps the
                // current filters.
                mSearch = s.toString();
                //重新加载数据
                initUrl();
            }
        });
        //搜索点击事件
        so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title for the search bar and the cancel button; cancel reverses each
                // of these visibility changes.
                mTitle_tv.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                so.setVisibility(View.GONE);
            }
        });

        //返回上一页
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
