/*
 * Shows a completion settlement document as a sectioned list and lets an authorised user open its
 * approval screen. initData reads the intent extras and calls Item, which posts
 * "Task.Settlement.Item" and hands a 200 response to parsingItem. parsingItem rebuilds mItems as
 * SettlementDetails rows, with type 0 headers, type 1 bodies, type 2 change summaries, type 3
 * approval entries, a type 4 history row and a type 100 end row, and decides whether the button
 * shows. Dragging to the next page expands older application records once per load.
 * Pull-to-refresh, or returning from approval with result 1, calls Item again.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletionSettlementDetailsActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private Button mButton;
    private LinearLayout mButton_linear;

    /**
     * code identifies the settlement for both the item request and the approval screen; message
     * "1" forces the button bar hidden.
     */
    private String code="",global_id="",project_id="",message;
    private ArrayList<String> arrDuty;
    /**
     * Set true only by parsingItem when history has two or more entries and the last row is the
     * type 4 row; onDragNext resets it, so history expands once per load.
     */
    private boolean history_boolean=false;
    private JSONArray history_json=null;
    /**
     * parsingItem assigns a new list on each load; onDragNext changes it only while
     * history_boolean is true, which happens only after such a load.
     */
    private ArrayList<SettlementDetails> mItems;

    private CompletionSettlementDetailsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_settlement_details);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }
    private void initSwipeRefreshLayout() {
        //设置背景色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新的按钮的颜色，可添加多个，在这里设置了蓝色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置刷新监听器
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Item is called after 1200 ms, and the spinner is stopped right after the request
                // is queued, not when its response arrives; Item shows its own dialog meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Item();

                        //取消刷新状态
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }
    @Override
    public void initView() {

        mFinish=findViewById(R.id.activity_completion_settlement_details_finish);
        swipeRefreshView =findViewById(R.id.activity_completion_settlement_details_SwipeRefreshLayout);
        mRecycler=findViewById(R.id.activity_completion_settlement_details_recyclerView);
        mButton=findViewById(R.id.activity_completion_settlement_details_button);
        mButton_linear=findViewById(R.id.activity_completion_settlement_details_button_linear);

        // Vertical scrolling is turned off so the enclosing CustScrollView scrolls the whole list
        // as one page.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter=new CompletionSettlementDetailsAdapter(act);
        // project_id and global_id are still "" here because initData runs after initView;
        // parsingItem later passes the values from the intent.
        mAdapter.updataList(null,project_id,global_id);
        mRecycler.setAdapter(mAdapter);

        CustScrollView mCustScrollView=findViewById(R.id.activity_completion_settlement_details_draglayout);
        mCustScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only when the scroll view is at the top, so scrolling
                // up through the content does not start a refresh.
                swipeRefreshView.setEnabled(mCustScrollView.getScrollY()==0);
            }
        });

        DragLayout mDragLayout=findViewById(R.id.activity_completion_settlement_details_DragLayout);
        mDragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (history_boolean){
                    history_boolean=false;
                    // Removes the last row, which parsingItem made the type 4 history row whenever
                    // history_boolean was set.
                    mItems.remove(mItems.size()-1);

                    if (history_json!=null){
                        // Entry 0 is skipped and the labels count down: with four entries, i = 1,
                        // 2, 3 give "第3次", "第2次", "第1次"; only the first header added gets true as
                        // its last argument.
                        for (int i = 1; i < history_json.length(); i++) {
                            mItems.add(new SettlementDetails(0, "申请信息(第"+(history_json.length()-i)+"次)",
                                    "",i==1));

                            try {
                                JSONObject data=history_json.getJSONObject(i);

                                // The body row carries the whole history entry as JSON text for
                                // the adapter to read.
                                mItems.add(new SettlementDetails(1, "申请信息", data.toString()));

                                JSONArray qxCollect;
                                try {
                                    qxCollect = data.getJSONArray("qx_collect");
                                } catch (JSONException e) {
                                    qxCollect = new JSONArray();
                                }

                                // A summary row is added only for a non-empty qx_collect; a
                                // missing key counts as empty.
                                if (qxCollect.length() != 0) {
                                    mItems.add(new SettlementDetails(2, "已生效变更(洽商)单汇总", qxCollect.toString(),true));
                                }

                            } catch (JSONException ignored) {
                            }

                        }

                    }
                    // The list ends with the type 100 end row, the same as a load that offers no
                    // history.
                    mItems.add(new SettlementDetails(100, "",""));
                    mAdapter.updataList(mItems,project_id,global_id);
                }
            }
        });

    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        code=intent.getStringExtra("code");
        project_id=intent.getStringExtra("project_id");
        global_id=intent.getStringExtra("global_id");
        String duty=intent.getStringExtra("duty");
        message=intent.getStringExtra("message");
        arrDuty=new ArrayList<>();
        try {
            // A missing duty extra becomes "[]"; a malformed one stops adding at the first bad
            // element.
            JSONArray dutyArr=new JSONArray(duty==null?"[]":duty);
            for (int i = 0; i < dutyArr.length(); i++) {
                arrDuty.add(dutyArr.getString(i));
            }
        } catch (JSONException ignored) {
        }
        Item();
    }
    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(act, CompletionSettlementApprovalActivity.class);
                intent.putExtra("code",code);
                intent.putExtra("type","竣工结算");
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,1);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the approval screen returns result code 1; any other result leaves the
        // current rows.
        if (requestCode==1&&resultCode==1){
            Item();
        }
    }
    /**
     * Settlement单据查看,item
     */
    private void Item() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Settlement_Item("Task.Settlement.Item", code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonString = responseCode.getBodyString(response);
                // This local code shadows the field; the request already sent the field's value.
                String code = Utils_Json.getCode_result(jsonString);
                Util.dialog_dismiss();
                // Code 10101 clears preferences and returns to login; other codes show the server
                // message; onFailure closes the dialog and shows a toast.
                if (code.equals("200")) {
                    parsingItem(jsonString);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(jsonString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                Util.showToast(act, "网络异常");
            }
        });

    }
    /**
     * 解析
     */
    private void parsingItem(String result){
        ArrayList<String> listTodo=new ArrayList<>();//代办状态
        // A new list on every parse, so the adapter gets a fresh reference and rows from earlier
        // loads are dropped.
        mItems=new ArrayList<>();

        //单据信息
        JSONObject orderInfoJson=new JSONObject();
        String orderInfoStatus="";
        //申请信息
        JSONObject applyJson=new JSONObject();
        //已生效变更(洽商)单汇总
        JSONArray qxCollect;
        //审批人信息
        JSONArray audit;
        JSONArray checkUser;
        try {
            // If "data" is missing, status stays "" and the info objects stay empty, so the header
            // and body rows are still built with "" and "{}".
            JSONObject data=new JSONObject(result).getJSONObject("data");
            //单据信息
            orderInfoStatus=Utils_Json.getStrVal(data,"status");
            // The whole data object serves as document info; audit, check_user and history are
            // read from it further down.
            orderInfoJson=data;

            //申请信息
            try {
                applyJson=data.getJSONObject("apply_info");
            } catch (JSONException ignored) {
            }

            //代办状态
            try {
                JSONArray todoArr=data.getJSONArray("todo");
                for (int i = 0; i < todoArr.length(); i++) {
                    listTodo.add(todoArr.getString(i));
                }
            } catch (JSONException ignored) {
            }

        } catch (JSONException ignored) {
        }

        //单据信息
        mItems.add(new SettlementDetails(0, "单据信息", orderInfoStatus,false));
        mItems.add(new SettlementDetails(1, "单据信息", orderInfoJson.toString()));

        //申请信息
        mItems.add(new SettlementDetails(0, "申请信息", "",false));
        mItems.add(new SettlementDetails(1, "申请信息", applyJson.toString()));

        try {
            qxCollect = applyJson.getJSONArray("qx_collect");
        } catch (JSONException  e) {
            qxCollect = new JSONArray();
        }


        if (qxCollect.length() != 0) {
            mItems.add(new SettlementDetails(2, "变更(洽商)汇总", qxCollect.toString(),true));
        }

        try {
            audit = orderInfoJson.getJSONArray("audit");
        } catch (JSONException e) {
            audit = new JSONArray();
        }

        mItems.add(new SettlementDetails(0, "审批信息", "",false));

        try {
            checkUser = orderInfoJson.getJSONArray("check_user");
        } catch (JSONException e) {
            checkUser = new JSONArray();
        }

        for (int i = 0; i < audit.length(); i++) {
            try {

                // The last audit entry ends the section only when no check_user entries follow:
                // with two audit entries and none of those, i = 0 passes true for i==0 and true as
                // its fifth argument, and i = 1 passes false for both.
                boolean isLastOfSection=audit.length() - 1 == i&&checkUser.length()==0;

                mItems.add(new SettlementDetails(3, "审批信息", audit.get(i).toString(),i==0,!isLastOfSection,"audit"));
            } catch (JSONException ignored) {
            }
        }

        for (int i = 0; i < checkUser.length(); i++) {
            try {
                // With no audit entries and three check users, the flags run (true, true), (false,
                // true), (false, false).
                boolean isTopView=i==0&&audit.length()==0;
                boolean isView=checkUser.length() - 1 != i;

                mItems.add(new SettlementDetails(3, "审批信息", checkUser.getJSONObject(i).toString(),isTopView,isView,"审批人"));
            } catch (JSONException ignored) {
            }
        }

        //历史信息
        try {
            history_json = orderInfoJson.getJSONArray("history");
        } catch (JSONException e) {
            history_json = new JSONArray();
        }

        // This means a length of at least two; a single entry offers no history row because
        // onDragNext starts at index 1.
        if (history_json.length() != 0&&history_json.length()!=1) {
            history_boolean=true;
            mItems.add(new SettlementDetails(4, "", ""));
        }else {
            history_boolean=false;
            mItems.add(new SettlementDetails(100, "",""));
        }

        mAdapter.updataList(mItems,project_id,global_id);
        if (listTodo.contains("AUDIT") && arrDuty.contains("品牌方负责人")){
            mButton_linear.setVisibility(View.VISIBLE);
        }else {
            mButton_linear.setVisibility(View.GONE);
        }

        // Applied last, so message "1" hides the button even when the checks above showed it.
        if (message!=null&&message.equals("1")){
            mButton_linear.setVisibility(View.GONE);
        }

    }
}
