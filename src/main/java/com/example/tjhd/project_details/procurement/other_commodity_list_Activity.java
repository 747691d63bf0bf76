/*
 * Shows a paged list of products from the server's search call, with keyword search, sorting by
 * sales or price, spu and brand filters, and an optional product-type filter. Filter state lives
 * in fields (page, sale_num, sale_price, mSearch, spu_id, brand_id, mtype). Each filter change
 * resets page to 1 and calls Category_Search, which builds the request from the non-empty fields.
 * Parse_json then replaces or extends mData and pushes it to the adapter. onCreate must run
 * initView before initData, because initData reads and sets the views. Tapping an item opens the
 * details screen, and an other_commodity_refresh event closes this one.
 */
package com.example.tjhd.project_details.procurement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.procurement.adapter.other_commodity_list_adapter;
import com.example.tjhd.project_details.procurement.eventbus.other_commodity_refresh;
import com.example.tjhd.project_details.procurement.popuwindow.other_commodity_screening_PopView;
import com.example.tjhd_hy.project.utils.BaseEditText;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 采购模块的 ---》 其他商品列表
*/
public class other_commodity_list_Activity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {

    private InputMethodManager mInputMethodManager;//软键盘
    private String mSearch = "";//模糊搜索的值
    private BaseEditText mEdittext;//模糊搜索框的值
    private Button mButton_search;//模糊搜索按钮

    private LinearLayout mLinear_num, mLinear_price, mLinear_spu, mLinear_brand;//其他商品的条件选项
    private TextView mText_num, mText_price, mText_spu, mText_brand;//其他商品的条件选项的文字
    private ImageView mImage_num_Top, mImage_num_Bottom, mImage_price_Top, mImage_price_Bottom, mImage_spu, mImage_brand;//其他商品的条件选项的箭头
    /**
     * Holds "", "asc" or "desc" as returned by set_UI. Empty means the parameter is left out of
     * the request.
     */
    private String sale_num = "";//升序或降序
    private String sale_price = "";//升序或降序
    /**
     * code and global_id come from the launching Intent and are only forwarded to the details
     * screen when an item is tapped.
     */
    private String code = "";
    private String global_id;
    /**
     * spu_id and brand_id are set by the screening popup. Empty means no filter is sent.
     */
    private String spu_id = "";//spuid
    private String brand_id = "";//brand_id
    private String tag = "";//页面来源
    /**
     * Set only when tag is "确认e购". "标准品" maps to sku_type "1" and any other non-empty value maps
     * to "2".
     */
    private String mtype = "";//商品类型

    private View mView;//灰色的背景图层---采购
    private LinearLayout mNoData, searchLinear, topLinear;//无数据显示   ，搜索布局隐藏
    private RecyclerView mRecycler;//展示的列表
    private other_commodity_list_adapter mAdapter;//展示的适配器

    private SmartRefreshLayout mSmartRefresh;//上下拉刷新
    /**
     * One-based. onLoadMore increments it, and a failed request for a later page decrements it
     * again, so the next load-more asks for the same page.
     */
    private int page = 1;//下拉加载的页数
    /**
     * Used only to decide whether load-more stays enabled. The request itself sends the literal
     * "20".
     */
    private final int page_size = 20;//每页显示个数
    /**
     * Each element of the response's data array, stored as its JSON text in arrival order across
     * pages.
     */
    private ArrayList<String> mData;//数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_commodity_list);
        // Lets XXX receive other_commodity_refresh posts. It is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Runs after initData, so the TextWatcher is not yet attached when initData pre-fills the
        // edit box and the pre-fill does not trigger a second search.
        initViewOper();
    }

    //收到其他商品刷新事件----关闭本页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(other_commodity_refresh info) {
        // Any other_commodity_refresh post, delivered on the main thread, closes this screen.
        finish();
    }

    //加载布局
    @Override
    public void initView() {
        findViewById(R.id.activity_other_commodity_list_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchLinear = findViewById(R.id.activity_other_commodity_list_searchLinear);
        topLinear = findViewById(R.id.activity_other_commodity_list_topLinear);

        mNoData = findViewById(R.id.activity_other_commodity_list_noData);
        /*模糊搜索*/
        mEdittext = findViewById(R.id.activity_other_commodity_list_edittext);
        mButton_search = findViewById(R.id.activity_other_commodity_list_search);
        /*条件筛选*/
        //销量排序
        mLinear_num = findViewById(R.id.activity_other_commodity_list_num_linear);
        mText_num = findViewById(R.id.activity_other_commodity_list_num_text);
        mImage_num_Top = findViewById(R.id.activity_other_commodity_list_num_top);
        mImage_num_Bottom = findViewById(R.id.activity_other_commodity_list_num_bottom);
        //价格排序
        mLinear_price = findViewById(R.id.activity_other_commodity_list_price_linear);
        mText_price = findViewById(R.id.activity_other_commodity_list_price_text);
        mImage_price_Top = findViewById(R.id.activity_other_commodity_list_price_top);
        mImage_price_Bottom = findViewById(R.id.activity_other_commodity_list_price_bottom);
        //spu筛选
        mLinear_spu = findViewById(R.id.activity_other_commodity_list_spu_linear);
        mText_spu = findViewById(R.id.activity_other_commodity_list_spu_text);
        mImage_spu = findViewById(R.id.activity_other_commodity_list_spu_image);
        //brand筛选
        mLinear_brand = findViewById(R.id.activity_other_commodity_list_brand_linear);
        mText_brand = findViewById(R.id.activity_other_commodity_list_brand_text);
        mImage_brand = findViewById(R.id.activity_other_commodity_list_brand_image);
        mView = findViewById(R.id.activity_other_commodity_list_edittext_view);


        /*展示*/
        mRecycler = findViewById(R.id.activity_other_commodity_list_recycler);
        mSmartRefresh = findViewById(R.id.activity_other_commodity_list_smartRefresh);

        // The activity itself receives pull-to-refresh and load-more. Auto load-more calls
        // onLoadMore as the list nears its end.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new other_commodity_list_adapter(act);
        // The adapter starts with a null list until the first response arrives.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        mSearch = mIntent.getStringExtra("name");
        global_id = mIntent.getStringExtra("global_id");
        code = mIntent.getStringExtra("code");
        tag = mIntent.getStringExtra("tag");

        // tag selects the mode. "确认e购" hides the search bar but keeps its space (INVISIBLE) and
        // removes the filter bar (GONE). Any other tag shows both.
        if (tag.equals("确认e购")) {
            //确认e购的其他商品列表----商品全显示
            mtype = mIntent.getStringExtra("mtype");
            searchLinear.setVisibility(View.INVISIBLE);
            topLinear.setVisibility(View.GONE);
        } else {
            //采购模块的其他商品列表
            searchLinear.setVisibility(View.VISIBLE);
            topLinear.setVisibility(View.VISIBLE);
        }
        mEdittext.setText(mSearch);
        // Places the cursor after the pre-filled search text.
        mEdittext.setSelection(mEdittext.length());

        // First request: page 1 with the keyword passed in the Intent.
        Category_Search();
        Handler handler = new Handler();
        // After 150 ms, hides the soft keyboard from the edit box's window if the input method is
        // active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                }
            }
        }, 150);
    }


    //网络请求搜索商品接口---模糊，销量，价格，spu，brand
    private void Category_Search() {
        // Only page 1 shows the blocking dialog. Both callbacks dismiss it under the same page
        // check.
        if (page == 1) {
            Util.showdialog(act, "");
        }
        // Only non-empty criteria are added. For example, sale_num "asc", mSearch "pipe" and page
        // 2 give {sale_num: asc, word: pipe, page: "2", pageSize: "20"}.
        Map map = new HashMap();
        if (!mtype.equals("")) {
            map.put("sku_type", mtype.equals("标准品") ? "1" : "2");
        }

        if (!sale_num.equals("")) {
            //销量升降序
            map.put("sale_num", sale_num);
        }
        if (!sale_price.equals("")) {
            //价格升降序
            map.put("sale_price", sale_price);
        }
        if (!mSearch.equals("")) {
            //模糊搜索的内容
            map.put("word", mSearch);
        }
        if (!spu_id.equals("")) {
            //spu_id
            map.put("spu_id", spu_id);
        }
        if (!brand_id.equals("")) {
            //brand_id
            map.put("brand", brand_id);
        }

        map.put("page", page + "");//页数
        map.put("pageSize", "20");
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the callbacks
        // below touch views directly.
        ApiManager.getInstance().create(ApiService.class).postMallTj_Product_GetMallData("MallTj.Product.GetMallData", "App.Category.Search", map, "android", "9d").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(string);
                // "200" parses the list. "10101" clears stored preferences, finishes every tracked
                // activity and opens LoginActivity. Any other code shows the server's message as a
                // toast.
                if (code_result.equals("200")) {
                    Parse_json(string);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);//关闭之前的所有的页面
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
                // Dismisses the dialog after every page-1 response, whatever the result code.
                if (page == 1) {
                    Util.dialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (page == 1) {
                    Util.dialog_dismiss();
                } else {
                    // Rolls back the increment made in onLoadMore.
                    page--;
                }
            }
        });
    }

    //请求到聚合搜索的数据之后，解析数据
    private void Parse_json(String json) {
        // Page 1 starts a new list and later pages append. The null check covers a later page
        // arriving before any list exists.
        if (page == 1 || mData == null) {
            mData = new ArrayList<>();
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
            // For example, 20 rows keep load-more enabled and 7 rows disable it. A final page of
            // exactly 20 rows therefore leads to one more request, which comes back empty.
            mSmartRefresh.setEnableLoadMore(jsonArray.length() < page_size ? false : true);
            for (int i = 0; i < jsonArray.length(); i++) {
                mData.add(jsonArray.get(i).toString());
            }
        } catch (JSONException e) {

        }


        // Runs even if parsing stopped early, so the adapter and the empty view reflect whatever
        // mData holds.
        mAdapter.updataList(mData);
        // The empty view depends on the whole accumulated list, not just the latest page.
        if (mData.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViewOper() {
        /*条件筛选*/
        //销量排序
        mLinear_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances the sales cycle. set_UI("desc") always returns "" and greys the price
                // arrows, so at most one sort key is sent. For example, sale_num "" becomes "asc"
                // and sale_price becomes "".
                sale_num = set_UI(sale_num, mImage_num_Top, mImage_num_Bottom, mText_num);
                sale_price = set_UI("desc", mImage_price_Top, mImage_price_Bottom, mText_price);
                page = 1;
                Category_Search();
            }
        });
        //价格排序
        mLinear_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the sales handler: price advances its cycle while sales is reset to
                // "".
                sale_price = set_UI(sale_price, mImage_price_Top, mImage_price_Bottom, mText_price);
                sale_num = set_UI("desc", mImage_num_Top, mImage_num_Bottom, mText_num);
                page = 1;
                Category_Search();
            }
        });
        //spu筛选
        mLinear_spu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current spu_id so the popup knows the current selection. The new
                // choice comes back through onGridviewOnclick.
                showSortPop(act, mLinear_spu, spu_id, mImage_spu, mText_spu, "spu");

            }
        });
        //brand筛选
        mLinear_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortPop(act, mLinear_brand, brand_id, mImage_brand, mText_brand, "brand");
            }
        });

        //模糊搜索
        mButton_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed box text becomes the keyword, and the list restarts at page 1.
                mSearch = mEdittext.getText().toString().trim();
                page = 1;
                Category_Search();
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        //判断编辑框是否被清空
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a search, which drops the keyword. Typing alone
                // does not search until the button is tapped.
                if (s.toString().equals("")) {
                    findViewById(R.id.activity_other_commodity_list_edittext_linear).setFocusableInTouchMode(true);
                    mSearch = "";
                    page = 1;
                    Category_Search();
                }
            }
        });

        //展示监听
        //触摸列表时隐藏软键盘
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // On each touch-down, hides the keyboard and clears the edit box's focus.
                // SimpleOnItemTouchListener does not intercept, so scrolling and item taps go on
                // as usual.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Util.hideSoftInput(mRecycler, act);
                    mEdittext.clearFocus();
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        mAdapter.setOnItemClickListener(new other_commodity_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item, String item_id) {
                // item_id is sent as "id" and item as "sku_id", together with this screen's tag,
                // global_id and code.
                Intent intent = new Intent(act, Commodity_details_Activity.class);

                intent.putExtra("id", item_id);
                intent.putExtra("sku_id", item);
                intent.putExtra("tag", tag);
                intent.putExtra("global_id", global_id);
                intent.putExtra("code", code);
                startActivity(intent);
            }
        });

    }

    //设置排序UI（空 -> asc -> desc -> 空），其他值原样返回
    private String set_UI(String sort, ImageView image_top, ImageView image_bottom, TextView text) {
        // Cycle "" → "asc" → "desc" → "". For example, "asc" returns "desc" with the top arrow off
        // and the bottom arrow on. Any other value is returned unchanged, with no UI change.
        String sortString = sort;
        if (sort.equals("")) {
            sortString = "asc";
            image_top.setImageResource(R.drawable.activity_other_commodity_list_triangle_true);
            image_bottom.setImageResource(R.drawable.activity_other_commodity_list_triangle_false);
            text.setTextColor(Color.parseColor("#409DFE"));

        } else if (sort.equals("asc")) {
            sortString = "desc";
            image_top.setImageResource(R.drawable.activity_other_commodity_list_triangle_false);
            image_bottom.setImageResource(R.drawable.activity_other_commodity_list_triangle_true);
            text.setTextColor(Color.parseColor("#409DFE"));
        } else if (sort.equals("desc")) {
            sortString = "";
            text.setTextColor(Color.parseColor("#666666"));
            image_top.setImageResource(R.drawable.activity_other_commodity_list_triangle_false);
            image_bottom.setImageResource(R.drawable.activity_other_commodity_list_triangle_false);
        }
        return sortString;
    }

    //spu和brand的商品列表
    private void showSortPop(Context context, LinearLayout mLinear, String str, final ImageView mImageview, final TextView mTextView, final String type) {
        // The popup also receives the current trimmed search text. Its selection callback stores
        // the id into spu_id or brand_id by type and reloads from page 1.
        other_commodity_screening_PopView choicePopView = new other_commodity_screening_PopView(context, mLinear, str, type, mEdittext.getText().toString().trim()) {
            @Override
            public void onGridviewOnclick(View v, String strId) {
                if (type.equals("spu")) {
                    spu_id = strId;
                } else {
                    brand_id = strId;
                }
                page = 1;
                Category_Search();
            }
        };
        choicePopView.show();
        // While the popup is open, the grey overlay is shown and the arrow is drawn active at
        // rotation 0.
        mView.setVisibility(View.VISIBLE);
        mImageview.setImageResource(R.drawable.activity_other_commodity_list_triangle_true);
        mImageview.setRotation(0);
        mTextView.setTextColor(Color.parseColor("#409DFE"));
        choicePopView.setMyOnDismissListener(new other_commodity_screening_PopView.OnclickListener() {
            @Override
            public void OnDismissListener() {
                //PopMenu的dismiss事件
                mImageview.setRotation(180);
                mView.setVisibility(View.GONE);

                // Reads the field when the popup is dismissed, so a selection just made there
                // decides whether the arrow and text are drawn active (id set) or grey (id empty).
                String s = type.equals("spu") ? spu_id : brand_id;
                if (s.equals("")) {
                    mImageview.setImageResource(R.drawable.activity_other_commodity_list_triangle_false);
                    mTextView.setTextColor(Color.parseColor("#666666"));

                } else {
                    mImageview.setImageResource(R.drawable.activity_other_commodity_list_triangle_true);
                    mTextView.setTextColor(Color.parseColor("#409DFE"));
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request. onFailure reverts it for pages above 1.
        page++;
        // Ends the header or footer animation right away, before the response arrives. On page 1
        // the dialog is the only loading indicator.
        finishRefresh();
        Category_Search();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        finishRefresh();
        Category_Search();
    }

    /**
     * Ends only the animation matching the current state. Any other state is left unchanged.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
