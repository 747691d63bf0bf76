/*
 * Shows one mall product's details and lets the user pick a specification, then either add it to a
 * procurement list or go on to an e-purchase confirmation screen. onCreate binds the views, reads
 * the intent extras and starts the GetMallData request, whose callback parsing_Info fills the
 * banner pager, tags, shop scores, detail images, parameters and price from the selected SKU. The
 * parsed response and the spec dialog both write the shared fields type, id, sku_id and sku_arr,
 * which the bottom button reads later to decide which path to take. A StickyScrollView reports
 * scroll offsets to onScrollChanged, which fades the title and status bar against a height
 * measured once after the first layout, and tab taps scroll the view the other way.
 */
package com.example.tjhd.project_details.procurement;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.HackyViewPager;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_control.ConfirmEPurchaseActivity;
import com.example.tjhd.project_details.material_control.dialog.UnitConversionDialog;
import com.example.tjhd.project_details.procurement.adapter.Commodity_details_adapter;
import com.example.tjhd.project_details.procurement.adapter.Commodity_details_parameters_adapter;
import com.example.tjhd.project_details.procurement.adapter.ShopNormalAdapter;
import com.example.tjhd.project_details.procurement.details.Commodity_ImageDetailFragment;
import com.example.tjhd.project_details.procurement.details.StickyScrollView;
import com.example.tjhd.project_details.procurement.dialog.Commodity_Fill_MoreSpec_Dialog;
import com.example.tjhd.project_details.procurement.dialog.Commodity_choose_spec_Dialog;
import com.example.tjhd.project_details.procurement.eventbus.other_commodity_refresh;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

public class Commodity_details_Activity extends BaseActivity implements BaseInterface, StickyScrollView.OnScrollChangedListener {

    private RecyclerView mRecycler;
    private RecyclerView mRecycler_params;
    private Commodity_details_adapter mAdapter;
    private Commodity_details_parameters_adapter mAdapter_params;
    private TextView mRecycler_text,mTv_info_num,mTv_info_unit,mTv_info_name,mTv_shop_info_name,mTv_score_spzl,mTv_score_dhsj,
            mTv_score_sjfw,mSpec_text,mTv_info_price,mTv_info_price_two,mTv_indicator;
    private RelativeLayout mRecycler_relative;
    private LinearLayout mLinear,mLinear_params,mLinear_content,mLinear_content_all,mLinear_prj_procurement,
            mButton_linear,mSpec_linear;
    private RelativeLayout mRelative_failure,mRelative_title,mRelative_title2,rela_normal;
    private ImageView mFinish,mFinish2,mImage_info_price,mImage_shop_info_img;
    /**
     * Tab labels in display order; index 0 scrolls to the top and index 1 to the details section,
     * and switch_tab and init_tabLayout iterate over this array's length.
     */
    private String[] tabTxt = {"商品", "详情"};
    private ImagePagerAdapter mImage_Adapter;
    private HackyViewPager mPager;
    private TagFlowLayout mTagFlowLayout;
    private StickyScrollView stickyScrollView;
    /**
     * height is the scroll offset at which the title bar becomes fully opaque and the details tab
     * activates, computed in initListeners; mPosition tracks the current banner page.
     */
    private int height,mPosition;
    private TabLayout tabLayout;
    /**
     * mTag selects the screen mode read from the intent, code is passed to the add-to-list
     * request, and type holds the selected SKU's type string ("1", "2" or "3"), which controls
     * price display and the add flow.
     */
    private String mTag = "",global_id = "",code = "",sid = "",type = "";
    private String id = "",sku_id="";
    /**
     * Raw SKU array from the last info response; it is null until the first response is parsed, so
     * readers must handle that case.
     */
    private JSONArray sku_arr;
    private Button mButton_addCommodity;
    private View mButton_linear_view;

    private RecyclerView recy_normal;
    private LinearLayout lin_normal_not;
    private ShopNormalAdapter shopNormalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        // initView must run before initData, because initData changes the visibility and text of
        // views that initView looks up.
        initView();
        initData();
        initViewOper();
        initListeners();
        init_tabLayout();
    }

    @Override
    public void initView() {
        mRelative_failure = findViewById(R.id.activity_commodity_details_failure_relative);
        stickyScrollView = findViewById(R.id.activity_commodity_details_scrollView);
        stickyScrollView.setOnScrollListener(this);
        mRelative_title = findViewById(R.id.activity_commodity_details_relative_title);
        mRelative_title.setAlpha(0);
        mFinish = findViewById(R.id.activity_commodity_details_finish);
        tabLayout = findViewById(R.id.activity_commodity_details_tabLayout);
        mPager = findViewById(R.id.activity_commodity_details_pager);
        mTv_indicator = findViewById(R.id.activity_commodity_details_indicator);
        init_Pager();
        mTagFlowLayout = findViewById(R.id.activity_commodity_details_flowLayout);
        mLinear = findViewById(R.id.activity_commodity_details_linear);
        mRecycler_relative = findViewById(R.id.activity_commodity_details_recycler_relative);
        mRecycler_text = findViewById(R.id.activity_commodity_details_recycler_text);
        // Sets a minimum height so the details section can fill the screen below the 50dp title
        // bar and the status bar, which lets the scroll view reach it; for example, a 2340px
        // screen at density 3 with a 72px status bar gives 2340 - 150 - 72 = 2118px.
        int statusHeight = getScreenHeight() - Util.dp2px(act,50) - getStatusHeight();
        mRecycler_relative.setMinimumHeight(statusHeight);
        mRecycler = findViewById(R.id.activity_commodity_details_recycler);
        mLinear_content_all = findViewById(R.id.activity_commodity_details_content_all);
        mLinear_content = findViewById(R.id.activity_commodity_details_content);
        mFinish2 = findViewById(R.id.activity_commodity_details_relative_title2_finish);
        mRelative_title2 = findViewById(R.id.activity_commodity_details_relative_title2);
        mTv_info_price = findViewById(R.id.activity_commodity_details_info_price);
        mTv_info_price_two = findViewById(R.id.activity_commodity_details_info_price_two);
        mImage_info_price = findViewById(R.id.commodity_list_adapter_item_price_image);
        mTv_info_num = findViewById(R.id.activity_commodity_details_info_num);
        mTv_info_unit = findViewById(R.id.activity_commodity_details_info_unit);
        mTv_info_name = findViewById(R.id.activity_commodity_details_info_name);
        mImage_shop_info_img = findViewById(R.id.activity_commodity_details_shop_info_img);
        mTv_shop_info_name = findViewById(R.id.activity_commodity_details_shop_info_name);
        mTv_score_spzl = findViewById(R.id.activity_commodity_details_score_spzl);
        mTv_score_dhsj = findViewById(R.id.activity_commodity_details_score_dhsj);
        mTv_score_sjfw = findViewById(R.id.activity_commodity_details_score_sjfw);
        mSpec_linear = findViewById(R.id.activity_commodity_details_spec_linear);
        mSpec_text = findViewById(R.id.activity_commodity_details_spec_text);
        mButton_linear = findViewById(R.id.activity_commodity_details_button_linear);
        mButton_linear_view = findViewById(R.id.activity_commodity_details_button_linear_view);
        mLinear_prj_procurement = findViewById(R.id.activity_commodity_details_button_prj_procurement);
        mButton_addCommodity = findViewById(R.id.activity_commodity_details_button_addCommodity);
        rela_normal = findViewById(R.id.rela_normal);
        recy_normal = findViewById(R.id.recy_normal);
        lin_normal_not = findViewById(R.id.lin_normal_not);

        // Fixed size and disabled nested scrolling let the outer scroll view handle all scrolling
        // of the customized inventory list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recy_normal.setLayoutManager(linearLayoutManager);
        recy_normal.setHasFixedSize(true);
        recy_normal.setNestedScrollingEnabled(false);

        shopNormalAdapter = new ShopNormalAdapter(act);
        // Seeding with null gives the adapter an empty list until the response arrives.
        shopNormalAdapter.updataList(null);
        recy_normal.setAdapter(shopNormalAdapter);

        // Starts with a fully transparent status bar over the banner; onScrollChanged raises the
        // alpha as the page scrolls.
        StatusBarUtil.setTranslucentForImageView(this, 0, mLinear);

        // Pushes both title bars below the status bar. They share one LayoutParams object, so
        // changing it for one also changes the other.
        FrameLayout.LayoutParams relative_title_Params = (FrameLayout.LayoutParams) mRelative_title.getLayoutParams();
        relative_title_Params.setMargins(0, getStatusHeight(), 0, 0);
        mRelative_title.setLayoutParams(relative_title_Params);
        mRelative_title2.setLayoutParams(relative_title_Params);
        // Vertical scrolling is turned off so the detail-image list grows to full height inside
        // the sticky scroll view rather than scrolling by itself.
        mRecycler.setLayoutManager(new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new Commodity_details_adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        mLinear_params = findViewById(R.id.activity_commodity_details_recycler_parameters_linear);
        mRecycler_params = findViewById(R.id.activity_commodity_details_recycler_parameters);
        mRecycler_params.setLayoutManager(new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter_params = new Commodity_details_parameters_adapter(act);
        mAdapter_params.upDataList(null);
        mRecycler_params.setAdapter(mAdapter_params);
    }

    /**
     * Renders each tag string as an inflated text view at 14sp inside the flow layout; an empty
     * list shows no tags.
     */
    private void init_flowLayout(final ArrayList<String> mList) {
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_adapter_item_taglayout,
                        mTagFlowLayout, false);
                tv.setText(s);
                tv.setTextSize(14);
                return tv;
            }
        });
    }

    private void init_Pager() {
        mImage_Adapter = new ImagePagerAdapter(getSupportFragmentManager());
        mImage_Adapter.updataList(null);
        mPager.setAdapter(mImage_Adapter);
        // Keeps the page indicator in step with swipes by passing the 1-based page and the total
        // count to the viewpager_indicator string, so page index 2 of 5 is shown with 3 and 5.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                mPosition = arg0;
                String indString = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                mTv_indicator.setText(indString);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    //获取屏幕高度
    private int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    //获取状态栏高度
    private int getStatusHeight() {
        // Reads the platform's "status_bar_height" dimension resource by name, because there is no
        // direct API for the status bar height.
        int statusBarHeight = 0;
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        id = intent.getStringExtra("id");
        sku_id = intent.getStringExtra("sku_id");
        mTag = intent.getStringExtra("tag");
        // An empty tag means browse-only mode: the spec selector and bottom buttons are hidden,
        // and global_id and code stay empty.
        if(mTag.equals("")){
            mSpec_linear.setVisibility(View.GONE);
            mButton_linear.setVisibility(View.GONE);
            mButton_linear_view.setVisibility(View.GONE);
        }else{
            // The "确认e购" mode turns the main button into a confirm action and hides the project
            // procurement shortcut; any other non-empty tag means add-to-list mode.
            if(mTag.equals("确认e购")){
                mButton_addCommodity.setText("确定");
                mLinear_prj_procurement.setVisibility(View.GONE);
            }else{
                mButton_addCommodity.setText("加入采购清单");
                mLinear_prj_procurement.setVisibility(View.VISIBLE);
            }
            mSpec_linear.setVisibility(View.VISIBLE);
            mButton_linear.setVisibility(View.VISIBLE);
            mButton_linear_view.setVisibility(View.VISIBLE);
            global_id = intent.getStringExtra("global_id");
            code = intent.getStringExtra("code");
        }
        GetInfo();
    }

    //商品详情
    private void GetInfo() {
        // Shows a loading dialog that both callbacks dismiss. Result code "200" parses the body,
        // "10101" clears stored preferences, finishes every activity and opens the login screen,
        // and any other code shows the server message.
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("sku_id", sku_id);
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_Product_GetMallData("MallTj.Product.GetMallData", "App.Mall.GetInfo",
                        map, "android", "9d")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(json);
                        if (mCode.equals("200")) {
                            parsing_Info(json);
                        } else if (mCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    private void parsing_Info(String json) {
        // Defaults stay empty so that, if parsing throws partway through, the UI updates below
        // still run with whatever was collected before the exception.
        String skuSatus="",name="",unit="",deputy_name = "",content_txt="",shopIcon="",shopName = "";
        String batch_price="";
        JSONObject obj,obj_info,obj_content,obj_shop_info;
        JSONArray img_arr,tag_arr,score_arr,params_arr,customized_inventory;
        ArrayList<String> banner_list = new ArrayList<>();
        ArrayList<String> tag_list = new ArrayList<>();
        Map<String, String> score_map = new HashMap<>();
        ArrayList<String> content_img_list = new ArrayList<>();
        ArrayList<String> params_list = new ArrayList<>();
        // The empty first entry acts as a leading row for the parameters adapter, so a size of 1
        // below means the response had no parameters.
        params_list.add("");
        ArrayList<String> customized_inventory_list = new ArrayList<>();
        // Any missing required key in this outer block skips all the remaining parsing, while the
        // inner try blocks mark the optional keys: tag, content txt, customized inventory and
        // params.
        try {
            obj = new JSONObject(json);
            JSONObject data = obj.getJSONObject("data");
            obj_info = data.getJSONObject("info");
            sid = obj_info.getString("sid");
            img_arr = data.getJSONArray("img");
            for (int i = 0; i < img_arr.length(); i++) {
                String img = img_arr.getString(i);
                // Image paths in the response are relative, so each one is prefixed with the image
                // host to form the banner URL.
                String ImgUrl = "https://images.mall.example/" + img;
                banner_list.add(ImgUrl);
            }
            sku_arr = data.getJSONArray("sku");
            for (int i = 0; i < sku_arr.length(); i++) {
                JSONObject sku_obj = sku_arr.getJSONObject(i);

                // Only the first SKU whose selected field is the string "true" supplies type,
                // price, unit, name, status and spec label; the loop breaks after it.
                String selected = sku_obj.getString("selected");
                if(selected.equals("true")){
                    type = sku_obj.getString("type");
                    String sale_price = sku_obj.getString("sale_price");
                    batch_price = sku_obj.getString("batch_price");
                    unit = sku_obj.getString("unit");
                    name = sku_obj.getString("name");
                    skuSatus = sku_obj.getString("sku_status");
                    deputy_name = sku_obj.getString("deputy_name");

                    try {
                        // The customized inventory list is shown when it has entries; when it is
                        // empty or missing, the empty placeholder is shown instead.
                        customized_inventory = sku_obj.getJSONArray("customized_inventory");

                        for (int k = 0; k < customized_inventory.length(); k++) {
                            customized_inventory_list.add(customized_inventory.get(k).toString());
                        }
                        if(customized_inventory_list.size() > 0){
                            recy_normal.setVisibility(View.VISIBLE);
                            lin_normal_not.setVisibility(View.GONE);
                            shopNormalAdapter.updataList(customized_inventory_list);
                            recy_normal.setAdapter(shopNormalAdapter);
                        }else {
                            recy_normal.setVisibility(View.GONE);
                            lin_normal_not.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException error) {
                        customized_inventory = new JSONArray();
                        recy_normal.setVisibility(View.GONE);
                        lin_normal_not.setVisibility(View.VISIBLE);
                    }

                    break;
                }
            }
            try {
                tag_arr = data.getJSONArray("tag");
                for (int i = 0; i < tag_arr.length(); i++) {
                    // Tag entries may be either objects with a name field or plain strings, so the
                    // object form is tried first and the string form is the fallback.
                    try {
                        JSONObject tag_obj = tag_arr.getJSONObject(i);
                        String tag_name = tag_obj.getString("name");
                        tag_list.add(tag_name);
                    } catch (JSONException e) {
                        String tag_name = tag_arr.getString(i);
                        tag_list.add(tag_name);
                    }
                }
            } catch (JSONException e) {
            }
            obj_shop_info = data.getJSONObject("shop_info");
            shopIcon = obj_shop_info.getString("icon");
            shopName = obj_shop_info.getString("name");
            // Scores are stored by their lable text so the three known labels can be looked up
            // below; a missing label leaves the matching text view set to null text.
            score_arr = obj_shop_info.getJSONArray("score");
            for (int i = 0; i < score_arr.length(); i++) {
                JSONObject score_obj = score_arr.getJSONObject(i);
                String lable = score_obj.getString("lable");
                String level = score_obj.getString("level");
                score_map.put(lable, level);
            }
            obj_content = data.getJSONObject("content");
            try {
                content_txt = obj_content.getString("txt");
            } catch (JSONException e) {
            }
            JSONArray content_img = obj_content.getJSONArray("img");
            for (int i = 0; i < content_img.length(); i++) {
                content_img_list.add(content_img.get(i).toString());
            }
            try {
                JSONObject obj_info_params = data.getJSONObject("info");
                params_arr = obj_info_params.getJSONArray("params");
                for (int i = 0; i < params_arr.length(); i++) {
                    params_list.add(params_arr.get(i).toString());
                }
            } catch (JSONException e) {
            }
        } catch (JSONException e) {
        }
        // The failure overlay is hidden only when sku_status is "1"; any other value, including
        // the empty default after a parse error, shows it.
        if(skuSatus.equals("1")){
            mRelative_failure.setVisibility(View.GONE);
        }else{
            mRelative_failure.setVisibility(View.VISIBLE);
        }
        // Type "2" also reveals the customized inventory section. Types "2" and "3" have no fixed
        // price, and type "1" shows the batch price, so for example "12.5" is formatted by
        // keepDecimal and then styled by set_text_price. Other values leave the price text
        // unchanged.
        if(type.equals("2")){
            mTv_info_price.setText("暂无金额");
                rela_normal.setVisibility(View.VISIBLE);
        }else if(type.equals("3")){
            mTv_info_price.setText("暂无金额");
        }else if(type.equals("1")){
            set_text_price(getResources().getString(R.string.rmb),Util.keepDecimal(batch_price),mTv_info_price);
        }
        mTv_info_num.setVisibility(View.GONE);
        mTv_info_unit.setText("单位    " + unit);
        mTv_info_name.setText(name);
        mImage_Adapter.updataList(banner_list);
        mSpec_text.setText(deputy_name);
        init_flowLayout(tag_list);
        if (!isFinishing()) {
            Glide.with(act)
                    .load("https://images.mall.example/" + shopIcon)
                    .apply(Util.get_RequestOptions())
                    .into(mImage_shop_info_img);
        }
        mTv_shop_info_name.setText(shopName);
        mTv_score_spzl.setText(score_map.get("商品质量"));
        mTv_score_dhsj.setText(score_map.get("到货时间"));
        mTv_score_sjfw.setText(score_map.get("商家服务"));
        mRecycler_text.setText(content_txt);
        mAdapter.updataList(content_img_list);
        // Resets the indicator to page 1 over the new banner count, because updataList does not
        // fire onPageSelected.
        String indString = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        mTv_indicator.setText(indString);

        if(params_list.size() == 1){
            mLinear_params.setVisibility(View.GONE);
        }else{
            mLinear_params.setVisibility(View.VISIBLE);
            mAdapter_params.upDataList(params_list);
        }
    }

    /**
     * Builds HTML with the currency symbol reduced twice in size and the amount in bold, both in
     * the accent color, so "¥" plus "12.50" shows a small symbol before a bold amount.
     */
    private void set_text_price(String rmb_text,String dollar_text,TextView txtView) {
        String rmb = "<font color='#FFA200'><small><small>" + rmb_text + "</small></small></font>";
        String dollar = "<font color='#FFA200'>" + dollar_text + "</font>";
        String dollarBold = "<strong>" + dollar + "</strong>";//字符串加粗
        txtView.setText(Html.fromHtml(rmb + dollarBold));
    }

    /**
     * 事件监听
     */
    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFinish2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSpec_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If tapped before the info response has arrived, sku_arr is still null, so an
                // empty array is passed to the dialog.
                if(sku_arr == null){
                    sku_arr = new JSONArray();
                }
                final Commodity_choose_spec_Dialog dialog = new Commodity_choose_spec_Dialog(act,mSpec_text.getText().toString(),sku_arr);
                dialog.show();
                dialog.setOnMyClickListener(new Commodity_choose_spec_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(JSONObject jsonObj) {
                        // A chosen SKU replaces the shared type, id and sku_id, which later
                        // requests depend on. If a key is missing, the fields after it keep their
                        // empty defaults.
                        if(jsonObj!=null){
                            String sale_price = "",batch_price = "",unit= "",name= "",skuSatus= "",deputy_name= "";
                            try {
                                type = jsonObj.getString("type");
                                sale_price = jsonObj.getString("sale_price");
                                batch_price = jsonObj.getString("batch_price");
                                unit = jsonObj.getString("unit");
                                name = jsonObj.getString("name");
                                deputy_name = jsonObj.getString("deputy_name");
                                skuSatus = jsonObj.getString("sku_status");

                                id = jsonObj.getString("id");
                                sku_id = jsonObj.getString("sku_id");
                            } catch (JSONException e) {
                            }
                            if(skuSatus.equals("1")){
                                mRelative_failure.setVisibility(View.GONE);
                            }else{
                                mRelative_failure.setVisibility(View.VISIBLE);
                            }
                            if(type.equals("1")){
                                set_text_price(getResources().getString(R.string.rmb),Util.keepDecimal(batch_price),mTv_info_price);
                            }else if(type.equals("2")){
                                mTv_info_price.setText("暂无金额");
                            }else if(type.equals("3")){
                                mTv_info_price.setText("暂无金额");
                                // Multi-spec SKUs ask for the extra specification values straight
                                // away, so they are already filled in when the user adds the item.
                                show_Fill_MoreSpec_Dialog();
                            }
                            mTv_info_unit.setText("单位    " + unit);
                            mTv_info_name.setText(name);
                            mSpec_text.setText(deputy_name);
                        }
                    }
                });
                setDialog_Window(dialog);
            }
        });


        mButton_addCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text tells the modes apart: "确定" is set only in confirm e-purchase
                // mode.
                if(mButton_addCommodity.getText().toString().trim().equals("确定")){
                    String unit_text = mTv_info_unit.getText().toString().trim();
                    // Recovers the bare unit by removing the label prefix that parsing_Info and
                    // the spec callback add.
                    String strUnit = unit_text.replace("单位    ","");

                    String unit = ConfirmEPurchaseActivity.getUnit(act);
                    String quantity = ConfirmEPurchaseActivity.getQuantity(act);

                    // When there is no usable stored unit or quantity, the confirm screen opens
                    // with no quantity. A matching unit passes the stored quantity straight
                    // through, and a different unit first asks for a conversion.
                    if (unit.equals("")||unit.equals("null")||quantity.equals("")||quantity.equals("null")){
                        startConfirmEPurchaseActivity(strUnit,"","","");
                        return;
                    }

                    if (unit.equals(strUnit)){
                        startConfirmEPurchaseActivity(strUnit,quantity,"","");
                    }else {
                        showUnitConversion(strUnit);
                    }

                }else{
                    // Type "3" can only be added when every filled spec entry is non-empty; the
                    // entries are joined with ";", so ["A","B"] becomes "A;B", while ["A",""] or
                    // no entries at all reopens the fill dialog.
                    if(type.equals("3")){//多规格
                        int flag = 0;
                        String data = "";
                        if(mMoreSpec_data!=null&&mMoreSpec_data.size()!=0){
                            for (int i = 0; i < mMoreSpec_data.size(); i++) {
                                if(mMoreSpec_data.get(i).equals("")){
                                    flag = 0;
                                    break;
                                }else{
                                    flag = 1;
                                    if(data.equals("")){
                                        data = mMoreSpec_data.get(i);
                                    }else{
                                        data = data + ";" + mMoreSpec_data.get(i);
                                    }
                                }
                            }
                        }else{
                            flag = 0;
                        }
                        if(flag == 1){
                            addCommodity(data);
                        }else{
                            show_Fill_MoreSpec_Dialog();
                        }
                    }else{
                        addCommodity("");
                    }

                }

            }
        });
        // Posts a refresh event with an empty payload and closes; addCommodity posts "refresh"
        // instead after a successful add.
        mLinear_prj_procurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new other_commodity_refresh(""));

                finish();
            }
        });

    }

    private void startConfirmEPurchaseActivity(String strUnit, String quantity, String convert_quantity, String sTransferUnit){
        String strSku = "";
        // Looks for the SKU whose sku_id matches the current selection and passes its JSON; strSku
        // stays empty if none matches or sku_arr is null.
        for (int i = 0; sku_arr != null && i < sku_arr.length();i++){
            try {
                JSONObject skuObject = sku_arr.getJSONObject(i);
                String code = skuObject.getString("sku_id");
                if (code.equals(sku_id)){
                    strSku = skuObject.toString();
                    break;
                }

            } catch (JSONException e) {
            }
        }

        Intent intent = new Intent(act, ConfirmEPurchaseActivity.class);
        intent.putExtra("isConfirm","1");
        intent.putExtra("unit",strUnit);
        intent.putExtra("strSku",strSku);
        intent.putExtra("info_name",mTv_shop_info_name.getText().toString().trim());
        intent.putExtra("quantity",quantity);
        intent.putExtra("convert_lparam",convert_quantity);
        intent.putExtra("convert_rparam",sTransferUnit);
        intent.putExtra("sku_id",sku_id);
        intent.putExtra("id",id);
        intent.putExtra("titleName","确认e购");
        startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled, so the user must dismiss it through its own callback, which
     * passes the converted quantity, its unit value and the transfer unit on to the confirm
     * screen; the window uses 0.8 of the screen.
     */
    private void showUnitConversion(String strUnit){
        UnitConversionDialog dialog = new UnitConversionDialog(act, strUnit);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnDismissClick(new UnitConversionDialog.OnDismissClick() {
            @Override
            public void onDismissClick(int lparam, String rparam, String transferUnit) {
                startConfirmEPurchaseActivity(strUnit,lparam+"",rparam,transferUnit);
            }
        });
        Util.setDialogWindow(act,dialog,0.8);
    }

    private void addCommodity(String data){
        Util.showdialog(act,"");
        Map<String, String> map = new HashMap<>();
        map.put("sku_code",sku_id);
        // sku_remarks is sent only for multi-spec items, where data holds the joined spec values.
        if(!data.equals("")){
            map.put("sku_remarks",data);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Material_SetSku("Task.Material.SetSku",code,map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        String json = responseCode.getBodyString(response);
                        String mCode = Utils_Json.getCode_result(json);
                        if (mCode.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act,null,"加入成功");
                            EventBus.getDefault().post(new other_commodity_refresh("refresh"));
                            finish();
                        } else if (mCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                            // After the server message is shown, code "40001" reloads the product
                            // info so the page reflects the current SKU data.
                            if(mCode.equals("40001")){
                                GetInfo();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }


    /**
     * Last spec values submitted in the fill dialog; they are passed back into the dialog so
     * earlier entries reappear, and they stay null until the first submit.
     */
    private ArrayList<String> mMoreSpec_data;
    private void show_Fill_MoreSpec_Dialog(){
        Commodity_Fill_MoreSpec_Dialog dialog = new Commodity_Fill_MoreSpec_Dialog(act,mMoreSpec_data);
        dialog.show();
        dialog.setOnMyClickListener(new Commodity_Fill_MoreSpec_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(ArrayList<String> mList) {
                mMoreSpec_data = mList;
            }
        });
        setDialog_Window(dialog);
    }

    /**
     * Shapes a dialog as a bottom sheet that is the full display width and two-thirds of the
     * screen tall, so a 2400px screen gives 1600px.
     */
    private void setDialog_Window(Dialog dialog){
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth();
        params.height = getScreenHeight()- getScreenHeight()/3;
        win.setAttributes(params);
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
        win.getDecorView().setPadding(0, 0, 0, 0);
        // Clearing this flag lets input fields inside the dialog interact with the soft keyboard.
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * Each listener reads one size after the first layout and removes itself so its arithmetic
     * runs only once. The first listener assigns height and the other two subtract from it, so the
     * assignment must happen first.
     */
    private void initListeners() {
        mLinear_content_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = mLinear_content_all.getHeight();
                mLinear_content_all.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        mRecycler_relative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height -= mRecycler_relative.getHeight();
                mRecycler_relative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        mRelative_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the title bar and status bar heights makes height the offset at which
                // the details section reaches the title bar; the same sum is given to the scroll
                // view as its sticky top.
                height -= mRelative_title.getHeight() + getStatusHeight();
                stickyScrollView.setStickTop(mRelative_title.getHeight() + getStatusHeight());
                mRelative_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // At the top the title bar is hidden and the overlay title is fully shown; between the top
        // and height the two cross-fade; past height the title is opaque and the details tab is
        // marked.
        if (y <= 0) {
            StatusBarUtil.setTranslucentForImageView(this, 0, mLinear);
            mRelative_title.setAlpha(0);
            mRelative_title.setVisibility(View.GONE);
            mRelative_title2.setAlpha(1);
        } else if ((y > 0) && (y < height)) {
            // The divisor is height minus 300dp, so alpha reaches 1 before y reaches height; for
            // example, with height 2000, 300dp = 900px and y = 550, alpha is 0.5 and alphaText is
            // 127. Past that point alpha goes above 1, which is why alphaText is capped at 255.
            float alpha = (float) y / (height - Util.dp2px(act, 300));
            int alphaText = (int) (255 * alpha);
            if (alphaText > 255) {
                alphaText = 255;
            }
            StatusBarUtil.setTranslucentForImageView(this, alphaText, mLinear);
            mRelative_title.setAlpha(alpha);
            mRelative_title.setVisibility(View.VISIBLE);
            mRelative_title2.setAlpha(1 - alpha);
            // setScrollPosition only moves the indicator and does not fire the tab selection
            // listener, so switch_tab restyles the labels by hand without starting a fullScroll.
            tabLayout.setScrollPosition(0, 0, true);
            switch_tab(0);
        } else {
            mRelative_title2.setAlpha(0);
            mRelative_title.setAlpha(1);
            mRelative_title.setVisibility(View.VISIBLE);
            StatusBarUtil.setTranslucentForImageView(this, 255, mLinear);
            tabLayout.setScrollPosition(1, 0, true);
            switch_tab(1);
        }
    }

    private void switch_tab(int position) {
        for (int i = 0; i < tabTxt.length; i++) {
            if (i == position) {
                updateTabTextView(tabLayout.getTabAt(i), true);
            } else {
                updateTabTextView(tabLayout.getTabAt(i), false);
            }
        }
    }

    private void init_tabLayout() {
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }
        for (int i = 0; i < tabTxt.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Styles the initially selected tab, which is the first one, because adding tabs does not
        // go through the listener below.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                fullScroll(tab);
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                // Tapping the current tab again scrolls again without restyling.
                fullScroll(tab);
            }
        });
    }

    private void fullScroll(TabLayout.Tab tab) {
        // Posting defers the scroll until the view has been laid out, so measured heights are
        // valid. The "商品" tab jumps to the top; the other tab scrolls to the end of the goods
        // content minus the title bar and status bar.
        stickyScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (tab.getText().equals("商品")) {
                    stickyScrollView.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    int height = mLinear_content.getMeasuredHeight() - Util.dp2px(act, 50) - getStatusHeight();
                    stickyScrollView.smoothScrollTo(0, height);
                }
            }
        });
    }

    /**
     * Selected tabs are bold, 17sp and darker; unselected tabs are normal weight, 15sp and
     * lighter. The label is copied from the tab's own text.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        TextView mText = tab.getCustomView().findViewById(R.id.tab_item_textview);
        mText.setText(tab.getText());
        if (selected) {
            mText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mText.setTextColor(Color.parseColor("#FF333333"));
            mText.setTextSize(17);
        } else {
            mText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mText.setTextColor(Color.parseColor("#FF666666"));
            mText.setTextSize(15);
        }
    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tabTxt[position]);
        return view;
    }

    /**
     * Supplies one image fragment per banner URL; a null list is stored as an empty list so
     * getCount and getItem work before data arrives.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void updataList(ArrayList<String> list) {
            fileList = list == null ? new ArrayList<String>() : list;
            // Notifying the pager makes it rebuild its pages and count for the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {

            String url = fileList.get(position);
            // Each page gets its URL and position through the fragment's factory method, so
            // state-saving pagers can recreate it.
            Commodity_ImageDetailFragment mCurrentFragment = Commodity_ImageDetailFragment.newInstance(url, position);
            mCurrentFragment.setOnItemClickListener(new Commodity_ImageDetailFragment.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }

            });
            return mCurrentFragment;
        }
    }

}
