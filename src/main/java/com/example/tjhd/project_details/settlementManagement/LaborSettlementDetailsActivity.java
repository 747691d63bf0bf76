/*
 * Shows one labor settlement work order. onCreate binds the views, reads the intent extras,
 * requests the order with Task.Settlement.Item, then sets up pull-to-refresh. parsingItem turns
 * the response into SettlementDetails rows and passes them to CompletionSettlementDetailsAdapter.
 * It also stores the history array and a flag that the DragLayout listener reads later: dragging
 * past the bottom appends the older settlement entries once per load. The approve button opens
 * CompletionSettlementApprovalActivity, and a matching result reloads the order.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.change_order.sliding.CustScrollView;
import com.example.tjhd.change_order.sliding.DragLayout;
import com.example.tjhd.project_details.settlementManagement.adapter.CompletionSettlementDetailsAdapter;
import com.example.tjhd.project_details.settlementManagement.constructor.SettlementDetails;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 劳务结算 详情
 */
public class LaborSettlementDetailsActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;//销毁当前页面的
    private LinearLayout mTipsLinear;//提示信息
    private TextView mTvTips;//提示信息
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;//列表控件
    private CompletionSettlementDetailsAdapter mAdapter;//适配器
    private Button mButton;//审批
    private LinearLayout mButton_linear;//审批按钮

    /**
     * Filled from the intent in initData and sent as the only request parameter in Item.
     */
    private String code = "";//工单code
    private String global_id = "";//工单id
    private String project_id = "";//项目id
    /**
     * Intent extra, read separately from the status value that parsingItem parses into its own
     * local variable of the same name.
     */
    private String message;//为"1"时隐藏审批按钮
    /**
     * Rebuilt from scratch by each parsingItem call; the drag listener then edits this same list
     * in place.
     */
    private ArrayList<SettlementDetails> mItems;
    /**
     * Set to true only by parsingItem when there are two or more history entries, and reset to
     * false by the first drag, so history is appended at most once per load.
     */
    private boolean history_boolean = false;//历史信息
    private JSONArray history_json = null;

    /**
     * Duties parsed from the JSON string extra "duty"; parsing stops at the first JSONException,
     * so this may be empty.
     */
    private ArrayList<String> arrDuty;//当前人的角色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当前布局
        setContentView(R.layout.activity_labor_settlement_details);
        //控件初始化
        initView();
        //当前页面所需数据
        initData();
        //View事件
        initViewOper();
        //加载控件初始化
        initSwipeRefreshLayout();
    }

    /**
     * 加载控件初始化
     */
    private void initSwipeRefreshLayout() {
        //SwipeRefreshLayout下拉进度圈背景颜色设置
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //SwipeRefreshLayout下拉进图圈颜色设置
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //SwipeRefreshLayout刷新监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1200 ms, then starts a new request and hides the pull spinner; the spinner
                // is hidden right away, while Item shows its own loading dialog until the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新页面/重新请求数据
                        Item();
                        //关闭SwipeRefreshLayout
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        //销毁当前页面的
        mFinish = findViewById(R.id.activity_labor_settlement_details_finish);
        //提示信息
        mTipsLinear = findViewById(R.id.activity_labor_settlement_details_TipsLinear);
        //提示信息
        mTvTips = findViewById(R.id.activity_labor_settlement_details_Tips);
        //下拉控件
        swipeRefreshView = findViewById(R.id.activity_labor_settlement_details_SwipeRefreshLayout);
        //RecyclerView控件
        mRecycler = findViewById(R.id.activity_labor_settlement_details_recyclerView);
        mButton = findViewById(R.id.activity_labor_settlement_details_button);
        mButton_linear = findViewById(R.id.activity_labor_settlement_details_button_linear);
        //添加布局管理器(线性管理器)
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            // Turning off the list's own vertical scroll lets the enclosing CustScrollView scroll
            // the whole page.
            @Override
            public boolean canScrollVertically() {
                //禁止列表自身纵向滚动
                return false;
            }
        });
        //创建适配器
        mAdapter = new CompletionSettlementDetailsAdapter(act);
        //更新数据
        mAdapter.updataList(null, project_id, global_id);
        //加载适配器
        mRecycler.setAdapter(mAdapter);

        //嵌套列表控件
        final CustScrollView mCustScrollView = findViewById(R.id.activity_labor_settlement_details_draglayout);
        //设置监听
        mCustScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is allowed only when the scroll view is at its top, so a drag
                // upward inside the content scrolls instead of refreshing.
                swipeRefreshView.setEnabled(mCustScrollView.getScrollY() == 0);
            }
        });

        DragLayout mDragLayout = findViewById(R.id.activity_labor_settlement_details_DragLayout);
        mDragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // The flag can only be true after parsingItem has run, so mItems is non-null here.
                if (history_boolean) {
                    history_boolean = false;
                    // Removes the last row, which is the type 4 row that parsingItem adds when
                    // more history exists.
                    mItems.remove(mItems.size() - 1);
                    if (history_json != null) {
                        // Starts at index 1, so history entry 0 is never listed. The label counts
                        // down: with 3 entries, i=1 gives "第2次" and i=2 gives "第1次". Only the
                        // first appended header gets true as its last argument.
                        for (int i = 1; i < history_json.length(); i++) {
                            mItems.add(new SettlementDetails(0, "结算信息(第" + (history_json.length() - i) + "次)", "", i == 1));
                            try {
                                JSONObject data = history_json.getJSONObject(i);
                                //结算清单
                                mItems.add(new SettlementDetails(1, "结算信息", data.toString()));
                                //变更(洽商)单
                                JSONArray qx_collect = Utils_Json.getJSONArrayVal(data, "qx_collect");
                                // The change-order summary row is added only when the entry has a
                                // non-empty qx_collect array.
                                if (qx_collect.length() != 0) {
                                    mItems.add(new SettlementDetails(2, "已生效变更(洽商)单汇总", qx_collect.toString(), false));
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                    // A type 100 row ends the list, taking the place of the removed row.
                    mItems.add(new SettlementDetails(100, "", ""));
                    mAdapter.updataList(mItems, project_id, global_id);
                }
            }
        });
    }

    /**
     * 当前页面所需数据
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras leave these fields null, because getStringExtra replaces the "" defaults.
        code = intent.getStringExtra("code");
        project_id = intent.getStringExtra("project_id");
        global_id = intent.getStringExtra("global_id");
        String duty = intent.getStringExtra("duty");
        message = intent.getStringExtra("message");
        arrDuty = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(duty);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrDuty.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }
        //工单详情
        Item();
    }

    /**
     * 工单详情
     */
    private void Item() {

        Util.showdialog(act, "");

        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        // The field code is sent; inside the callback, a local variable named code holds the
        // result code instead.
        retrofit2.Call<ResponseBody> call = mApiService.postTask_Settlement_Item("Task.Settlement.Item", code);
        //发送网络请求(异步)
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            //请求成功时回调
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                String res = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(res);
                // The dialog is closed here and also in onFailure.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    //解析
                    parsingItem(res);
                } else if (code.equals("10101")) {
                    //清除本地缓存
                    Utils_Sp.DeleteAll(act);
                    //关闭所有页面
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Any other code shows the server's message as a toast.
                    Util.showToast(act, Utils_Json.getCode_msg(res));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                Util.showToast(act, "网络异常,请稍后重试");
            }
        });
    }

    /**
     * 解析
     */
    private void parsingItem(String res) {
        // This local message receives the order status and hides the field of the same name. The
        // field is only read at the end of the method.
        String todo = "", message = "", type = "";
        ArrayList<String> arrTodo = new ArrayList<>();
        JSONObject detail = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray check_user, audit, history;

        mItems = new ArrayList<>();
        // If data is missing, the defaults stay empty and the method still builds the header rows
        // from an empty object.
        try {
            data = new JSONObject(res).getJSONObject("data");

            message = Utils_Json.getStrVal(data, "status");
            todo = Utils_Json.getStrVal(data, "task");
            // If apply_info is missing, detail stays an empty object and type stays "", which
            // selects the normal, non-forced titles.
            try {
                detail = data.getJSONObject("apply_info");
                type = Utils_Json.getStrVal(detail, "type");
            } catch (JSONException e) {
                detail = new JSONObject();
            }

            try {
                JSONArray todo_json = data.getJSONArray("todo");
                for (int i = 0; i < todo_json.length(); i++) {
                    arrTodo.add(todo_json.getString(i));
                }
            } catch (JSONException e) {
            }

        } catch (JSONException e) {
        }

        // The tips bar is shown only when the task text is non-empty.
        if (todo.equals("")) {
            mTipsLinear.setVisibility(View.GONE);
        } else {
            mTipsLinear.setVisibility(View.VISIBLE);
            mTvTips.setText(todo);
        }

        //工单信息
        mItems.add(new SettlementDetails(0, "单据信息", message, false));
        //工单信息_劳务结算
        mItems.add(new SettlementDetails(1, "单据信息_劳务结算", data.toString()));
        //结算信息
        mItems.add(new SettlementDetails(0, type.equals("3") ? "强制结算信息" : "结算信息", "", false));
        //结算清单
        mItems.add(new SettlementDetails(1, !type.equals("3") ? "结算信息" : "强制结算信息", detail.toString()));
        //变更(洽商)单
        JSONArray qx_collect = Utils_Json.getJSONArrayVal(detail, "qx_collect");
        if (qx_collect.length() != 0) {
            mItems.add(new SettlementDetails(2, "已生效变更(洽商)单汇总", qx_collect.toString(), false));
        }
        //确认信息
        try {
            audit = data.getJSONArray("audit");
        } catch (JSONException e) {
            audit = new JSONArray();
        }
        //确认信息
        mItems.add(new SettlementDetails(0, "确认信息", "", false));
        //确认信息
        try {
            check_user = data.getJSONArray("check_user");
        } catch (JSONException e) {
            check_user = new JSONArray();
        }
        for (int i = 0; i < audit.length(); i++) {
            try {
                // The divider flag is false only for the very last confirmation row overall. For
                // example, 2 audit rows and no check_user rows give true, then false; any
                // check_user rows keep every audit flag true.
                boolean xian = audit.length() - 1 != i || check_user.length() != 0;
                mItems.add(new SettlementDetails(5, "确认信息", audit.get(i).toString(), i == 0, xian, "audit"));
            } catch (JSONException e) {
            }
        }
        for (int i = 0; i < check_user.length(); i++) {
            try {
                // A check_user row is marked as the top row only when it is the first one and no
                // audit rows come before it.
                boolean isTopView = i == 0 && audit.length() == 0;
                // Only the last check_user row gets false as the divider flag.
                boolean isView = check_user.length() - 1 != i;
                JSONObject user = check_user.getJSONObject(i);
                mItems.add(new SettlementDetails(5, "确认信息", user.toString(), isTopView, isView, "确认人"));
            } catch (JSONException e) {
            }
        }

        //历史信息
        try {
            history = data.getJSONArray("history");
        } catch (JSONException e) {
            history = new JSONArray();
        }
        history_json = history;
        // With 0 or 1 entries there is nothing to expand, because entry 0 is never listed. The
        // list ends with the type 100 row. With 2 or more entries, a type 4 row ends the list, and
        // the drag listener replaces it.
        if (history.length() == 0 || history.length() == 1) {
            history_boolean = false;
            mItems.add(new SettlementDetails(100, "", ""));
        } else {
            history_boolean = true;
            mItems.add(new SettlementDetails(4, "", ""));
        }


        //更新数据
        mAdapter.updataList(mItems, project_id, global_id);

        if (arrTodo.contains("AUDIT") && arrDuty.contains("生产经理")) {
            mButton_linear.setVisibility(View.VISIBLE);
        } else {
            mButton_linear.setVisibility(View.GONE);
        }

        // This check runs last, so a "1" message extra hides the bar even when the previous
        // condition showed it.
        if (this.message != null && this.message.equals("1")) {
            mButton_linear.setVisibility(View.GONE);
        }

    }

    /**
     * View事件
     */
    @Override
    public void initViewOper() {

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, CompletionSettlementApprovalActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("type", "劳务结算");
                // Request code 1 links this launch to the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        //销毁当前页面的
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 审批返回后刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code and the result code are both 1. The reload rebuilds
        // mItems, which collapses any history that was expanded.
        if (requestCode == 1 && resultCode == 1) {
            //刷新页面/重新请求数据
            Item();
        }
    }

}
