/*
 * Runs a live, paged search over one project's construction orders and shows the results in a
 * RecyclerView with pull-to-refresh and load-more on scroll. onCreate sets up the views, reads the
 * project ids from the launching Intent, then wires the listeners. init() sends a GetTaskList
 * request for the current mSearch and mPage, and Json_parsing either replaces or extends mDatas
 * before handing it to the adapter. Typing, refreshing, deleting and revoking reset mPage to 1 and
 * call init(). Scrolling to the end moves mPage forward, and replies for a stale query or for a
 * later page than mPage are dropped.
 */
package com.example.tjhd.three_point_zero.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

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
import com.example.tjhd.three_point_zero.adapter.Construction_order_Adapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Search_construction_order_Activity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler; //列表
    private LinearLayoutManager lin;
    private Construction_order_Adapter mAdapter;
    /**
     * Raw JSON text of each task, shared by init, Json_parsing and the scroll listener; after a
     * page-1 load, index 0 holds an empty-string placeholder ahead of the tasks.
     */
    private ArrayList<String> mDatas;
    private Handler handler;
    /**
     * Set while the 900 ms load-more delay is pending, so the repeated onScrolled calls made while
     * the list sits at its end do not queue more runnables.
     */
    private boolean isLoading;//是否加载更多
    private BaseEditText editText;
    private Button mCancel;//取消
    private InputMethodManager mInputMethodManager;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Current query text; when it is empty, init sends no request and shows an empty list.
     */
    private String mSearch = "";
    private String xm_id, global_id, mAuth, xmName;
    /**
     * 1-based page that init requests next, with 30 tasks per page.
     */
    private int mPage = 1;

    /**
     * Order matters: initView must create mAdapter before initData calls init(), which calls
     * mAdapter.updataList; listeners are attached only after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_order_search);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        handler = new Handler();
        mRecycler = (RecyclerView) findViewById(R.id.activity_construction_order_search_recycler);
        mCancel = (Button) findViewById(R.id.activity_construction_order_search_cancel);
        editText = (BaseEditText) findViewById(R.id.activity_construction_order_search_edittext);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_construction_order_search_SwipeRefreshLayout);
        //初始化
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Construction_order_Adapter(act);
        mAdapter.updataList(null, 0, false);
        mRecycler.setAdapter(mAdapter);

        //获取系统的InputMethodManager服务（点击文件框弹出软件盘）
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * On pull-to-refresh, waits 1200 ms on a new main-thread Handler, then reloads page 1 for the
     * current query. The spinner is hidden as soon as the request is queued, not when its reply
     * arrives.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                final Random mRandom = new Random();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        xm_id = intent.getStringExtra("xm_id");
        xmName = intent.getStringExtra("xmname");
        mAuth = intent.getStringExtra("mAuth");
        global_id = intent.getStringExtra("global_id");
        init();
    }

    /**
     * Builds the paging parameters (task_page from mPage, task_page_size 30). With an empty query
     * it swaps in a new empty mDatas and skips the network. Otherwise it posts the search together
     * with xm_id, "trace" and global_id.
     */
    private void init() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("task_page", mPage + "");
        map.put("task_page_size", 30 + "");
        if (mSearch.equals("")) {
            mDatas = new ArrayList<>();
            mAdapter.updataList(mDatas, 0, false);
        } else {
            map.put("search", mSearch);
            // Captures the page and query at send time so the callback can compare them with the
            // fields when the reply arrives, possibly after the user has changed them.
            final int page = mPage;
            final String search = mSearch;
            ApiManager.getInstance().create(ApiService.class).postV3En_Task_GetTaskList("V3En.Task.GetTaskList", xm_id, "trace", global_id, map)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String boy = responseCode.getBodyString(response);
                            String code_result = Utils_Json.getCode_result(boy);
                            // "200" is success; the page sent with the request decides whether the
                            // result replaces the list ("1") or is appended to it ("2").
                            if (code_result.equals("200")) {
                                // Drops the reply if the query has changed since sending, or if it
                                // is for a later page than the one now wanted. For example, a
                                // page-2 load is in flight, a refresh sets mPage back to 1, and
                                // the page-2 reply (2 > 1) is ignored so it cannot be appended to
                                // the fresh list.
                                if (!search.equals(mSearch) || page > mPage) {
                                    return;
                                }
                                if (page == 1) {
                                    Json_parsing(boy, "1");
                                } else {
                                    Json_parsing(boy, "2");
                                }
                            } else if (code_result.equals("10101")) {
                                // Clears the preferences stored through Utils_Sp, calls
                                // ActivityCollectorTJ.finishAll, and opens LoginActivity.
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            } else {
                                Util.showToast(act,Utils_Json.getCode_msg(boy));
                            }
                        }

                        // Network failures are ignored: the list keeps its contents and no message
                        // is shown.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

        }
    }

    /**
     * Reads the array at data.data in the reply body. Type "1" starts a new list; "2" appends to
     * the current mDatas. Each element is stored as its toString(), which is its JSON text for
     * objects.
     */
    private void Json_parsing(String bodyString, String type) {
        JSONArray data = new JSONArray();
        try {
            JSONObject jsonData = new JSONObject(bodyString).getJSONObject("data");
            data = jsonData.getJSONArray("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type.equals("1")) {
            mDatas = new ArrayList<>();
            // Placeholder at index 0 of every fresh list; the count given to the adapter below
            // leaves it out.
            mDatas.add("");
        }
        // If the "data" lookups threw above, data is still empty here and this loop adds
        // nothing.
        for (int i = 0; i < data.length(); i++) {
            try {
                mDatas.add(data.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Passes the task count without the placeholder. For example, a first page of 30 tasks
        // makes mDatas size 31 and passes 30; appending a second page of 12 makes size 43 and
        // passes 42.
        mAdapter.updataList(mDatas, mDatas.size() - 1, true);
    }


    @Override
    public void initViewOper() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the box forces focus onto it and then asks the input method to show the soft
        // keyboard.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击后获用户取焦点
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();//获取焦点
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        // The cancel button is made visible through BaseEditText's own listener hook.
        editText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
                mCancel.setVisibility(View.VISIBLE);
            }
        });
        //搜索框的文本变化实时监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every keystroke resets to page 1 and sends a new request. Replies can arrive out
                // of order; a reply for an older query, or for a page past the one now wanted, is
                // dropped when it arrives.
                mSearch = editable.toString();
                mPage = 1;
                init();
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more triggers when the last visible position is the adapter's final
                // position. For example, with 31 items, position 30 gives 30 + 1 == 31.
                int lastItemPosition = lin.findLastVisibleItemPosition();
                if (lastItemPosition + 1 == mAdapter.getItemCount()) {
                    Log.d("==MainActivity==", "loading excute");
                    // No load-more while a pull-to-refresh is running, since that already reloads
                    // page 1.
                    if (swipeRefreshView.isRefreshing()) {
                        return;
                    } else if (!isLoading) {
                        isLoading = true;
                        // isLoading is cleared when this runnable fires after 900 ms, before any
                        // request it sends has returned.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                Log.d("==MainActivity==", "load data complete");
                                // Asks for the next page only when mDatas has more than 30
                                // entries. A full first page of 30 tasks plus the placeholder
                                // gives 31 and continues; a first page of 25 gives 26 and stops
                                // paging.
                                if (mDatas.size() > 30) {
                                    mPage += 1;
                                    init();
                                    swipeRefreshView.setRefreshing(false);
                                }
                            }
                        }, 900);
                    }
                    return;
                }
            }
        });
        // Branches on the action label that the adapter reports for the tapped row; a label
        // matching none of the branches does nothing.
        mAdapter.setOnItemClickListener(new Construction_order_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final String type, final String code, final String id, String dd_name, String price_status, String content) {
                // "查看详情" (view details) opens the order details screen, passing the order code and
                // its price_status along with the project extras.
                if (type.equals("查看详情")) {
                    Intent intent = new Intent(act, Construction_order_details_Activity.class);
                    intent.putExtra("xmname", xmName);
                    intent.putExtra("xm_id", xm_id);
                    intent.putExtra("mAuth", mAuth);
                    intent.putExtra("code", code);
                    intent.putExtra("price_status", price_status);
                    intent.putExtra("global_id", global_id);
                    startActivity(intent);
                } else if (type.equals("进度填报") || type.equals("查看进度")) {
                    Intent intent = new Intent(act, Fill_progressActivity.class);
                    intent.putExtra("xmname", xmName);
                    intent.putExtra("xm_id", xm_id);
                    intent.putExtra("mAuth", mAuth);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    intent.putExtra("dd_name", dd_name);
                    startActivity(intent);
                } else if (type.equals("删除订单")) {
                    AlertDialog mAlertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage("是否删除此条订单?")
                            .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ApiManager.getInstance().create(ApiService.class).postV3En_Task_DelTask("V3En.Task.DelTask", code, global_id)
                                            .enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    String body = responseCode.getBodyString(response);
                                                    String code_result = Utils_Json.getCode_result(body);
                                                    // After a successful delete, page 1 is reloaded for
                                                    // the current query; with an empty query, init only
                                                    // clears the list.
                                                    if (code_result.equals("200")) {
                                                        Util.showToast(act, "删除成功");
                                                        mPage = 1;
                                                        init();
                                                    } else if (code_result.equals("10101")) {
                                                        Utils_Sp.DeleteAll(act);
                                                        ActivityCollectorTJ.finishAll(act);
                                                        startActivity(new Intent(act, LoginActivity.class));
                                                    } else {
                                                        Util.showToast(act, Utils_Json.getCode_msg(body));
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                }
                                            });
                                }
                            }).setPositiveButton("否", null)
                            .setCancelable(false)
                            .show();
                    // AlertDialog.getButton returns the buttons only once the dialog has been
                    // shown, so the recoloring has to follow show().
                    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                } else if (type.equals("撤销订单")) {
                    AlertDialog mAlertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage("是否撤销此条订单?")
                            .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ApiManager.getInstance().create(ApiService.class).postV3En_Task_SetTaskStatus
                                            ("V3En.Task.SetTaskStatus", code, global_id).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            String body = responseCode.getBodyString(response);
                                            String code_result = Utils_Json.getCode_result(body);
                                            if (code_result.equals("200")) {
                                                Util.showToast(act, "撤销成功");
                                                mPage = 1;
                                                init();
                                            } else if (code_result.equals("10101")) {
                                                Utils_Sp.DeleteAll(act);
                                                ActivityCollectorTJ.finishAll(act);
                                                startActivity(new Intent(act, LoginActivity.class));
                                            } else {
                                                Util.showToast(act, Utils_Json.getCode_msg(body));
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        }
                                    });
                                }
                            }).setPositiveButton("否", null)
                            .setCancelable(false)
                            .show();
                    // Recolored after show() for the same reason as in the delete dialog.
                    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }
            }
        });
    }
}
