/*
 * Runs a keyword search screen for bid listings, scoped by the constructionId and is_pre values
 * from the launching Intent. Searched keywords are kept as a history list of at most ten strings.
 * The list is stored as a JSON array under "history" in the "tenderseach" preferences and shown as
 * tags while the soft keyboard is open. Tapping the search text or a history tag resets task_page
 * to 1 and calls onTendersList, which posts the query and fills TendersSeachAdapter with the JSON
 * text of each returned item. onCreate runs initView before initData and initViewOper, because
 * both later steps use the views it looks up. A confirmation popup clears the whole history from
 * memory and preferences.
 */
package com.example.tjhd.bid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.bid.adapter.TendersSeachAdapter;
import com.example.tjhd.bid.bean.SoftKeyBoardListener;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself in initView as the refresh and load-more listener of the SmartRefreshLayout.
 */
public class TenderSeachActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private SoftKeyBoardListener softKeyBoardListener;
    private LinearLayout linShopBack;
    private EditText ediSeach;
    private ImageView imaSeachDelete;
    private TextView txSeach;
    private RelativeLayout relaHository;
    private RelativeLayout relaHositoryDelete;
    private TagFlowLayout floHository;
    private LinearLayout lin_tenderslists;
    private SmartRefreshLayout swip_tenderslists;
    private RecyclerView recy_tenderslists;
    private LinearLayoutManager manager;
    private TendersSeachAdapter madapter;
    //sp存储
    private SharedPreferences tjhd;
    private SharedPreferences.Editor editor;
    /**
     * Accumulated JSON strings of the items for the current keyword; a new list is made when page
     * 1 arrives, later pages are appended, and the whole list is handed to the adapter.
     */
    private ArrayList<String> mdata;
    /**
     * Read once from the launching Intent; is_pre decides both the sort and the is_pre request
     * parameters, and both values go to the adapter with every update.
     */
    private String constructionId, is_pre;      //决定接口的参数
    /**
     * Recent keywords in insertion order, kept at no more than ten; initData replaces it with the
     * list parsed from preferences.
     */
    private List<String> historylist = new ArrayList<>();
    /**
     * Trimmed text sent as the keyword parameter; while it is empty the parameter is left out of
     * the request.
     */
    private String keyword = "";        //关键词
    /**
     * 1-based page number sent with each request; reset to 1 before every new search, and stepped
     * back by one when a later page comes back empty.
     */
    private int task_page = 1;      //页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_seach);

        // Order matters: initData calls showSoftKeyboard on ediSeach, and initViewOper attaches
        // listeners, so both need the views found here.
        initView();
        initData();
        initViewOper();
    }


    private void initView() {
        linShopBack = findViewById(R.id.lin_shop_back);     //返回
        ediSeach = findViewById(R.id.edi_seach);        //搜索栏
        imaSeachDelete = findViewById(R.id.ima_seach_delete);       //删除按钮
        txSeach = findViewById(R.id.tx_seach);      //取消并搜索
        relaHository = findViewById(R.id.rela_hository);        //历史记录
        relaHositoryDelete = findViewById(R.id.rela_hository_delete);       //删除记录
        floHository = findViewById(R.id.flo_hository);      //历史记录列表
        lin_tenderslists = findViewById(R.id.lin_tenderslists);     //暂无数据
        swip_tenderslists = findViewById(R.id.swip_tenderslists);        //刷新
        recy_tenderslists = findViewById(R.id.recy_tenderslists);       //recyclerView

        manager = new LinearLayoutManager(this);
        recy_tenderslists.setLayoutManager(manager);
        recy_tenderslists.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not hand its scroll gestures to an
        // enclosing nested-scrolling parent.
        recy_tenderslists.setNestedScrollingEnabled(false);

        //底部适配器
        madapter = new TendersSeachAdapter(act);
        //初始化为空
        madapter.updataList(null, "", "");
        // The adapter starts with a null list and empty ids, so nothing is listed until the first
        // response arrives.
        recy_tenderslists.setAdapter(madapter);
        //刷新监听
        swip_tenderslists.setOnRefreshLoadMoreListener(this);
        swip_tenderslists.setEnableAutoLoadMore(true);//开启自动加载功能
        swip_tenderslists.setEnableRefresh(true);//是否启用下拉刷新功能
        swip_tenderslists.setEnableLoadMore(true);//是否启用上拉加载功能
    }


    private void initData() {
        //获取传入的参数
        Intent intent = getIntent();
        constructionId = intent.getStringExtra("constructionId");
        is_pre = intent.getStringExtra("is_pre");

        //创建对象进行存储
        tjhd = act.getSharedPreferences("tenderseach", Context.MODE_PRIVATE);
        editor = tjhd.edit();

        //搜索历史
        String allist = tjhd.getString("history", "");
        // Gson returns null for an empty string, as on first launch when nothing is stored, so the
        // check below falls back to an empty list.
        historylist = new Gson().fromJson(allist, new TypeToken<List<String>>() {
        }.getType());
        //gson有可能为空
        if (historylist == null) {
            historylist = new ArrayList<>();
        }


        // Focuses the search box and asks for the keyboard; the keyboard listener set up next
        // shows the history tags when the keyboard appears.
        showSoftKeyboard(ediSeach, this);       //弹起输入法

        setSoftKeyBoardListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入页面的时候开启
        StatisticsBase.setCurrent_page("搜索");
    }

    private void initViewOper() {
        //返回
        linShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //删除搜索内容
        imaSeachDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertDataNoDuration("删除历史记录");
                // Clears both the visible text and keyword, so the next search sends no keyword
                // parameter.
                ediSeach.setText("");       //搜索内容为空
                keyword = "";       //存储内容为空
                imaSeachDelete.setVisibility(View.GONE);        //隐藏按钮
            }
        });


        //搜索按钮
        txSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsBase.insertData("搜索");
                //搜索历史不显示
                //隐藏键盘

                hideInput();
                // Hiding the history panel and showing the refresh layout switches the screen from
                // suggestions to results before the request is sent.
                relaHository.setVisibility(View.GONE);
                //展示列表
                swip_tenderslists.setVisibility(View.VISIBLE);


                //将历史搜索存储起来
                //如果包含就什么都不做，不满10条数据就再加，满10条数据就要把第10条删掉再加
                if (!historylist.contains(ediSeach.getText().toString().trim())) {

                    // Example: with ten saved keywords, a new keyword removes the entry at index 9
                    // and is then appended, leaving ten. A keyword already present after trimming
                    // leaves the list unchanged.
                    if (historylist.size() >= 10) {
                        historylist.remove(9);      //删除第10条
                        historylist.add(ediSeach.getText().toString().trim());        //继续添加新的历史记录
                    } else {
                        historylist.add(ediSeach.getText().toString().trim());
                    }
                }

                Gson gson = new Gson();
                // commit writes synchronously, so the stored JSON matches historylist before the
                // request starts.
                editor.putString("history", gson.toJson(historylist)).commit();        //存储转为string类型的key后，list转化为string存储

                // Starting at page 1 makes the response handler build a fresh mdata instead of
                // appending to the previous keyword's results.
                task_page = 1;
                //调用标讯列表接口
                onTendersList();
            }
        });


        //删除历史搜索
        relaHositoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not sit over the centered confirmation
                // popup.
                hideInput();
                onDePupo();

            }
        });


        ediSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //监听搜索内容发生的变化
                if (s.toString().length() > 0) {
                    // Any non-empty text shows the search and clear buttons and stores the trimmed
                    // text as keyword; emptying the box only hides the clear button.
                    txSeach.setVisibility(View.VISIBLE);
                    imaSeachDelete.setVisibility(View.VISIBLE);
                    keyword = s.toString().trim();

                } else {
                    imaSeachDelete.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Ties history visibility to the keyboard: when it shows, the result list is swapped for the
     * history tags, and when it hides, the list is made visible again.
     */
    private void setSoftKeyBoardListener() {
        // 初始化
        softKeyBoardListener = new SoftKeyBoardListener(this);
        // 设置键盘状态监听
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //此处监听显示的软键盘高度
                //显示搜索历史
                if (historylist != null && !historylist.isEmpty()) {
                    relaHository.setVisibility(View.VISIBLE);
                    floHository.setVisibility(View.VISIBLE);
                    swip_tenderslists.setVisibility(View.GONE);     //列表不显示

                    // The tag adapter is rebuilt from historylist on every keyboard show, so
                    // keywords saved by earlier searches appear without a separate refresh.
                    floHository.setAdapter(new TagAdapter<String>(historylist) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            View view = LayoutInflater.from(TenderSeachActivity.this).inflate(R.layout.tenders_history, parent, false);
                            TextView tv_text = view.findViewById(R.id.tv_text);
                            tv_text.setText(s);
                            return view;
                        }
                    });

                    //点击方法
                    floHository.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            StatisticsBase.insertDataNoDuration("点击历史记录");
                            // position indexes historylist directly, because the adapter was built
                            // from that same list in the same order.
                            keyword = historylist.get(position);       //回执存储的关键词
                            ediSeach.setText(keyword);      //显示文字
                            ediSeach.setSelection(ediSeach.getText().toString().length());       //输入框光标处于最后
                            //收起键盘
                            hideInput();
                            //搜索历史不显示
                            relaHository.setVisibility(View.GONE);

                            task_page = 1;
                            //调用列表接口
                            onTendersList();
                            return true;
                        }
                    });

                } else {
                    // With no history only the tag layout is hidden; the result list keeps
                    // whatever visibility it had.
                    floHository.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                //此处监听隐藏的软键盘高度
                //显示数据
                swip_tenderslists.setVisibility(View.VISIBLE);
            }
        });
    }

    /* 接口*/
    private void onTendersList() {
        // Builds the form fields. For example, is_pre "1", keyword "road" and page 2 give sort=0,
        // keyword=road, perpage=20, is_pre=1, page=2; any other is_pre gives sort=1.
        Map<String, String> map = new HashMap<>();
        //根据首页筛选的参数，判断参数值为多少
        if (is_pre.equals("1")) {
            //标讯
            map.put("sort", "0");
        } else {
            map.put("sort", "1");
        }

        //添加关键词
        if (!keyword.equals("")) {
            map.put("keyword", keyword);
        }

        map.put("perpage", "20");
        map.put("is_pre", is_pre);
        map.put("page", task_page + "");

        // enqueue runs the request asynchronously; on Android, Retrofit delivers the callbacks on
        // the main thread, so views are changed directly in them.
        ApiManager.getInstance().create(ApiService.class)
                .postBidList("V3En.Bid.GetConstructorBidList", constructionId, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //返回字段为string类型   需要进行截取
                        String s = responseCode.getBodyString(response);
                        // The status code is read from the raw body: 200 carries data, 10101 leads
                        // to the login screen, and any other code shows the server message as a
                        // toast.
                        String code_result = Utils_Json.getCode_result(s);
                        if (code_result.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray msg_list = data.getJSONArray("items");
                                // An empty first page shows the no-data view. An empty later page
                                // only steps task_page back, so the items already listed stay.
                                if (msg_list.length() == 0) {
                                    if (task_page == 1) {
                                        recy_tenderslists.setVisibility(View.GONE);
                                        lin_tenderslists.setVisibility(View.VISIBLE);
                                    } else {
                                        task_page--;
                                    }
                                } else {
                                    // Page 1 starts a new list; for example, 20 items on page 1
                                    // and then 5 on page 2 leave 25 strings, each the JSON text of
                                    // one item.
                                    if (task_page == 1) {
                                        mdata = new ArrayList<>();
                                    }
                                    for (int i = 0; i < msg_list.length(); i++) {
                                        mdata.add(msg_list.get(i).toString());
                                    }
                                    // The full accumulated list is passed each time along with the
                                    // ids, not only the newly received page.
                                    madapter.updataList(mdata, constructionId, is_pre);

                                    // The result list and the no-data view are toggled as a pair,
                                    // so exactly one of them is visible after a non-empty
                                    // response.
                                    if (mdata.size() == 0) {
                                        recy_tenderslists.setVisibility(View.GONE);
                                        lin_tenderslists.setVisibility(View.VISIBLE);
                                    } else {
                                        recy_tenderslists.setVisibility(View.VISIBLE);
                                        lin_tenderslists.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        } else if (code_result.equals("10101")) {
                            //token验证错误，退出重新登录
                            Utils_Sp.DeleteAll(act);
                            // After Utils_Sp.DeleteAll, calls ActivityCollectorTJ.finishAll and
                            // then starts LoginActivity from this activity's context.
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(s));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }


    /**
     * Shows a 270 by 140 dp confirmation popup in the middle of the screen and dims the activity
     * window to half alpha while it is open.
     */
    private void onDePupo() {
        //加载布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.popu_tender_delete, null, false);
        //创建popopwindow 对象
        final PopupWindow popupWindow = new PopupWindow(inflate, Util.dip2px(this, 270), Util.dip2px(this, 140));
        popupWindow.setContentView(inflate);
        // With outside touches disabled, the popup closes only through its cancel or delete
        // button.
        popupWindow.setOutsideTouchable(false);
        //设置透明度
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The same lp object is captured by the dismiss listener, which sets alpha back to 1 when
        // the popup closes.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);


        //控件的获取
        LinearLayout lin_shopcart_cancle = inflate.findViewById(R.id.lin_shopcart_cancle);
        LinearLayout lin_shopcart_delete = inflate.findViewById(R.id.lin_shopcart_delete);

        TextView tx_title = inflate.findViewById(R.id.tx_title);        //标题
        TextView tx_cancel = inflate.findViewById(R.id.tx_cancel);        //取消
        TextView tx_determine = inflate.findViewById(R.id.tx_determine);        //确定


        tx_title.setText("确认删除全部历史记录");
        tx_cancel.setText("取消");
        tx_determine.setText("确定");

        //取消
        lin_shopcart_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确定
        lin_shopcart_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers the dismiss listener, which restores full brightness
                // before the history is cleared.
                popupWindow.dismiss();
                //本地删除
                historylist.clear();


                Gson gson = new Gson();
                // The empty list is saved as an empty JSON array, so the next initData parses it
                // to an empty list rather than null.
                editor.putString("history", gson.toJson(historylist)).commit();        //存储转为string类型的key后，list转化为string存储

                // Giving the tag layout an adapter over the now empty list removes the displayed
                // tags at once.
                floHository.setAdapter(new TagAdapter<String>(historylist) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View view = LayoutInflater.from(TenderSeachActivity.this).inflate(R.layout.tenders_history, parent, false);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        tv_text.setText(s);
                        return view;
                    }
                });
            }
        });

        //pop窗口消失屏幕变亮  setOnDismissListener为PopupWindow对象的方法
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });
        // Gravity.CENTER with zero offsets places the popup in the middle of the window.
        popupWindow.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_tender_seach, null), Gravity.CENTER, 0, 0);
    }


    //控件获取焦点，弹出软键盘
    public void showSoftKeyboard(View view, Context context) {
        // Focus is requested first so the input method has a focused view to show the keyboard
        // for; SHOW_IMPLICIT marks the request as not directly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    //关闭键盘事件
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, so the check skips
        // hiding rather than asking for a token from a missing view.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }


}
