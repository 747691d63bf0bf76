/*
 * Shows one change order's details, history and approval trail in a scrolling list, and offers
 * only the actions the server allows for it. At start it reads the order code and project ids from
 * the launching Intent, then calls ChangeSwitch, which on success calls Item; Item's reply is
 * turned by parsing_Item into the mDatas rows and the bottom button states. Pull-to-refresh reruns
 * the same chain, and dragging to the next page appends the history rows once. Each action either
 * calls the server and closes on success or opens another screen, and an EventBus
 * Change_order_list event from anywhere also closes it.
 */
package com.example.tjhd.change_order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.example.tjhd.change_order.adapter.Look_change_detail_adapter;
import com.example.tjhd.change_order.constructor.Change_order_list;
import com.example.tjhd.change_order.constructor.Look_change;
import com.example.tjhd.change_order.sliding.CustScrollView;
import com.example.tjhd.change_order.sliding.DragLayout;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also implements BaseInterface, whose initView, initData and initViewOper are
 * called in that order from onCreate.
 */
public class Look_change_order_Activity extends BaseActivity implements BaseInterface {

    /**
     * Back arrow; a click simply finishes the activity.
     */
    private ImageView mFinish;
    /**
     * Bottom bar holding the five action buttons; it is hidden whenever none of them is visible or
     * the order is sealed.
     */
    private LinearLayout mButton_linear;
    private Button mButton_AUDIT,mButton_EDIT,mButton_RECALL,mButton_ADJUST,mButton_CONFIRM;

    private RecyclerView mRecycler;
    private Look_change_detail_adapter mAdapter;
    /**
     * Rows for the adapter; rebuilt from scratch on every successful Item reply, and null until
     * the first one arrives.
     */
    private ArrayList<Look_change> mDatas;
    private SwipeRefreshLayout swipeRefreshView;//刷新

    /**
     * code starts as the Intent extra and is then replaced by the code in the Item reply, which
     * all later action calls send; to_continue is compared with "false" when the audit button is
     * clicked.
     */
    private String code="",mglobal_id="",xm_id="",to_continue="";
    private boolean AUDIT_CONTINUE = false,isSealing = false,history_boolean = false;
    /**
     * History entries from the last Item reply; an absent field becomes an empty array, so it is
     * non-null once parsing reaches it.
     */
    private JSONArray history_json = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_change_order);
        // Registered before any request is sent, so a Change_order_list event posted by another
        // screen can close this one as soon as it opens.
        EventBus.getDefault().register(this);
        initView();
        // initData starts the network chain; views must already exist because the callbacks write
        // to mAdapter and the buttons.
        initData();
        initViewOper();
        // Refresh listener goes last; it only reuses swipeRefreshView found in initView.
        initSwipeRefreshLayout();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The event goes out while this instance is still subscribed, so every registered instance
        // of this screen, this one included, receives it in onEvent and calls finish.
        EventBus.getDefault().post(new Change_order_list(""));
        EventBus.getDefault().unregister(this);
    }

    private void initSwipeRefreshLayout() {
        // Spinner styling only; the refresh logic is the listener below.
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新效果
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reruns the whole switch query then detail chain; the spinner is stopped
                        // at the fixed 1200 ms mark, not when the reply comes back.
                        ChangeSwitch();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);

            }
        });
    }

    /**
     * Any Change_order_list event closes this screen; the event's content is ignored.
     */
    @Subscribe
    public void onEvent(Change_order_list deletePersonnel_post) {
        finish();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_look_change_order_finish);
        swipeRefreshView = findViewById(R.id.activity_look_change_order_SwipeRefreshLayout);
        mRecycler = findViewById(R.id.activity_look_change_order_recyclerView);
        mButton_linear = findViewById(R.id.activity_look_change_order_button_linear);
        mButton_AUDIT = findViewById(R.id.activity_look_change_order_AUDIT);
        mButton_EDIT = findViewById(R.id.activity_look_change_order_EDIT);
        mButton_RECALL = findViewById(R.id.activity_look_change_order_RECALL);
        mButton_ADJUST = findViewById(R.id.activity_look_change_order_ADJUST);
        mButton_CONFIRM = findViewById(R.id.activity_look_change_order_CONFIRM);
        // Vertical scrolling is switched off so the list lays out at full height and the enclosing
        // CustScrollView does the scrolling.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new Look_change_detail_adapter(act);
        // Starts with a null list, which the adapter receives before any data exists.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        //把ScrollView里面滑动的距离传递给外层的SwipeRefreshLayout
        final CustScrollView mCustScrollView = findViewById(R.id.activity_look_change_order_draglayout);
        // Pull-to-refresh is allowed only at scroll position 0; otherwise pulling down inside the
        // scroll view would start a refresh.
        mCustScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //当CustScrollView滑到最顶部是，才启动SwipeRefreshLayout刷新
                swipeRefreshView.setEnabled(mCustScrollView.getScrollY() == 0);
            }
        });


        DragLayout mDragLayout = findViewById(R.id.activity_look_change_order_DragLayout);
        // Runs when the user drags past the end of the first page; the history_boolean check makes
        // the expansion happen once per load.
        mDragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                //如果有版本历史
                if(history_boolean){

                    // Cleared first so a second drag does not append the history again.
                    history_boolean = false;
                    // Drops the last row, which parsing_Item left as the type-3 history
                    // placeholder when history_boolean was set to true.
                    mDatas.remove(mDatas.size()-1);

                    if (history_json!=null){
                        for (int i = 0; i < history_json.length(); i++) {
                            try {
                                // One type-6 row per history entry, labelled with its zero-based
                                // index as a string, e.g. three entries give labels "0", "1", "2";
                                // an entry that fails to read is skipped.
                                mDatas.add(new Look_change(6,history_json.get(i).toString(),""+i));
                            } catch (JSONException e) {
                            }
                        }
                    }
                    // Closing row 100, the same one parsing_Item adds when there is no history.
                    mDatas.add(new Look_change(100,"", ""));

                    mAdapter.updataList(mDatas);
                }


            }
        });
    }

    @Override
    public void initData() {

        // Values read from the Intent are stored as given and are not checked before the first
        // request.
        Intent intent = act.getIntent();
        code = intent.getStringExtra("code");
        xm_id = intent.getStringExtra("xm_id");
        mglobal_id = intent.getStringExtra("mglobal_id");

        // Only the switch query is started here; the detail request follows from its success
        // callback.
        ChangeSwitch();

    }

    /**
     * 变更单添加开关查询
     */
    private void ChangeSwitch() {

        // Queries the seal switch for the project identified by mglobal_id; the order detail is
        // requested only after it succeeds, so isSealing is known before the buttons are laid out.
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_ChangeSwitch("V3Tj.Settlement.ChangeSwitch",mglobal_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseFirst = responseCode.getBodyString(response);
                String errcode = Utils_Json.getCode_result(responseFirst);
                // Result code "200" is success, "10101" sends the user back to login, and any
                // other code shows the server's message; the same three-way pattern recurs in
                // every callback here.
                if (errcode.equals("200")){

                    String status = "";
                    try {
                        JSONObject json = new JSONObject(responseFirst);
                        JSONObject data = json.getJSONObject("data");
                        status = Utils_Json.getStrVal(data,"status");
                    } catch (JSONException e) {
                    }

                    isSealing = status.equals("2");
                    // Detail is fetched only on success, so an error code or a failed call leaves
                    // the screen showing its previous contents.
                    Item();
                }else if (errcode.equals("10101")){
                    // Clears what Utils_Sp stores, finishes every activity known to
                    // ActivityCollectorTJ, then opens LoginActivity.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));

                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(responseFirst));
                }
            }

            // A network failure is ignored: no message, no retry, and the screen keeps its
            // previous contents.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * 获取变更单详细
     */
    private void Item() {
        // Fetches the full change order by code; a reply with code "200" is handed to parsing_Item
        // on the callback thread, which updates the views.
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Item("Task.Change.Item",code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseFirst = responseCode.getBodyString(response);
                String errcode = Utils_Json.getCode_result(responseFirst);
                // Only a "200" reply reaches parsing_Item, so the rows and buttons change only on
                // success.
                if (errcode.equals("200")){
                    parsing_Item(responseFirst);

                }else if (errcode.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));

                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(responseFirst));
                }
            }

            // As with the switch query, a transport failure is silently ignored.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Builds the row list and the button states from one Item reply. Each optional field is read
     * in its own try, so a missing one becomes an empty array or object and its loop adds no rows.
     * The rows are added in order: info header, main data, change_other details, affect, audit
     * header, audit entries, next approver, then the history placeholder or closing row.
     */
    private void parsing_Item(String responseFirst) {

        // New list each call, so a refresh replaces the rows (and any expanded history) rather
        // than appending to them.
        mDatas = new ArrayList<>();
        ArrayList<String> arrayList_num = new ArrayList<>();

        JSONObject data = null, change_affect = null;
        JSONArray change_other = null,audit = null,todo =null;
        JSONObject next_user = null;
        try {
            JSONObject json = new JSONObject(responseFirst);
            data = json.getJSONObject("data");

            // to_continue and code use getString, so if either is absent the outer catch skips
            // every later read in this block.
            to_continue = data.getString("to_continue");
            // Replaces the code received from the Intent; the action buttons send this value.
            code = data.getString("code");

            try {
                change_other = data.getJSONArray("change_other");
            } catch (JSONException e) {
                change_other = new JSONArray();
            }
            // audit and next_user are read separately. A missing one ends as an empty value.
            try {
                audit = data.getJSONArray("audit");
            } catch (JSONException e) {
                audit = new JSONArray();
            }
            try {
                next_user = data.getJSONObject("next_user");
            } catch (JSONException e) {
                next_user = new JSONObject();
            }

            //版本历史
            try {
                history_json = data.getJSONArray("history");
            } catch (JSONException e) {
                history_json= new JSONArray();
            }

            try {
                todo = data.getJSONArray("todo");
                for (int i = 0; i < todo.length(); i++) {
                    arrayList_num.add(todo.getString(i));
                    // The flag is only ever set here, never cleared, so it keeps its value across
                    // refreshes.
                    if(todo.getString(i).equals("AUDIT_CONTINUE")){
                        AUDIT_CONTINUE = true;
                    }
                }
            } catch (JSONException e) {
            }

            try {
                change_affect = data.getJSONObject("change_affect");
            } catch (JSONException e) {
                change_affect = new JSONObject();
            }

            // Both values are discarded; an absent field throws into the outer catch, which has
            // nothing left to skip at this point.
            data.getString("updated_at");
            data.getString("created_user");
        } catch (JSONException e) { }





        // Two rows carry the same whole data object: a titled header row (type 0) and a content
        // row (type 1).
        mDatas.add(new Look_change(0,data.toString(),"洽商单信息"));
        mDatas.add(new Look_change(1,data.toString(),""));

        for (int i = 0; i < change_other.length(); i++) {
            try {
                // Detail titles are numbered from 1, e.g. the first element is labelled "洽商明细 1".
                mDatas.add(new Look_change(2,change_other.get(i).toString(),"洽商明细 "+(i+1)));
            } catch (JSONException e) {
            }

        }
        //影响信息：优先显示 after，没有时显示 before
        try {
            // If change_affect has neither "after" nor "before", the inner getJSONObject throws
            // into the outer catch and no affect row is added.
            JSONObject affect;
            try {
                affect = change_affect.getJSONObject("after");
            } catch (JSONException e) {
                affect = change_affect.getJSONObject("before");
            }
            mDatas.add(new Look_change(4,affect.toString(),""));
        } catch (JSONException e) {
        }

        mDatas.add(new Look_change(0,"","审批信息"));
        //审批信息
        String created_uid = "";
        // Only the last audit entry gets a non-empty third argument, its created_uid; the boolean
        // marks the first entry. With three entries the rows get ("", true), ("", false) and (the
        // third entry's created_uid, false).
        for (int i = 0; i < audit.length(); i++) {

            try {
                // The uid is read before the row is added, so the last entry's own row already
                // carries it.
                if(i == audit.length()-1){
                    JSONObject jsonObject1 = audit.getJSONObject(i);
                    created_uid = jsonObject1.getString("created_uid");
                }

                // An entry that fails to read adds no row, and the loop continues with the next
                // one.
                mDatas.add(new Look_change(5,audit.get(i).toString(), created_uid,i == 0,"",""));
            } catch (JSONException e) {
            }
        }

        Log.e("fdfdffdd",""+next_user);
        //下一个审批
        if (next_user!=null && next_user.length()!=0){
            // next_user is null only when the outer try ended before reaching it; an absent field
            // gives an empty object, which this check also skips.
            if (audit.length() == 0){
                mDatas.add(new Look_change(5,next_user.toString(), "下一个审批",true,"",""));
            }else {
                //设置上边的竖线
                mDatas.get(mDatas.size()-1).setTag("");

                // setTag("") is applied to whatever row was last added before this one, normally
                // the last audit row, and this row's boolean is false because it is not the first
                // in the trail.
                mDatas.add(new Look_change(5,next_user.toString(), "下一个审批",false,"",""));
            }
        }
        //版本历史
        if (history_json.length()== 0){
            // No history: the list ends with the closing row 100, and a later drag does nothing.
            history_boolean = false;
            //不显示版本历史的情况
            mDatas.add(new Look_change(100,"", ""));
        }else {

            // Type-3 row is a placeholder that onDragNext swaps for the real history rows, so it
            // has to stay the last row.
            history_boolean = true;
            //显示版本历史的条目
            mDatas.add(new Look_change(3,"", ""));
        }

        // The adapter gets the rows before the button states are applied.
        mAdapter.updataList(mDatas);
        //根据 todo 数据显示底部按钮
        if (isSealing){
            //封账
            mButton_linear.setVisibility(View.GONE);
        }else{
            // AUDIT and AUDIT_CONTINUE share one button; the click handler tells them apart using
            // AUDIT_CONTINUE and to_continue.
            if (arrayList_num.contains("AUDIT") || arrayList_num.contains("AUDIT_CONTINUE")) {
                mButton_AUDIT.setVisibility(View.VISIBLE);//洽商审批
            } else {
                mButton_AUDIT.setVisibility(View.GONE);
            }
            if (arrayList_num.contains("EDIT")) {
                mButton_EDIT.setVisibility(View.VISIBLE);//洽商编辑
            } else {
                mButton_EDIT.setVisibility(View.GONE);
            }

            if (arrayList_num.contains("RECALL")) {
                mButton_RECALL.setVisibility(View.VISIBLE);//洽商撤回
            } else {
                mButton_RECALL.setVisibility(View.GONE);
            }
            if (arrayList_num.contains("ADJUST")) {
                mButton_ADJUST.setVisibility(View.VISIBLE);//洽商调整
            } else {
                mButton_ADJUST.setVisibility(View.GONE);
            }
            // One confirm button serves two actions; when both CONFIRM and CONFIRM_EFFECT are
            // present, the "确认洽商" label wins.
            if (arrayList_num.contains("CONFIRM") || arrayList_num.contains("CONFIRM_EFFECT")) {

                // This label is read back in the confirm click handler to choose the dialog text,
                // so the two must stay in step.
                if (arrayList_num.contains("CONFIRM")) {
                    mButton_CONFIRM.setText("确认洽商");//洽商确认
                }else {
                    mButton_CONFIRM.setText("确认生效");//洽商确认
                }
                mButton_CONFIRM.setVisibility(View.VISIBLE);
            } else {
                mButton_CONFIRM.setVisibility(View.GONE);
            }

            if (mButton_AUDIT.getVisibility() != View.VISIBLE && mButton_EDIT.getVisibility() != View.VISIBLE && mButton_RECALL.getVisibility() != View.VISIBLE && mButton_ADJUST.getVisibility() != View.VISIBLE && mButton_CONFIRM.getVisibility() != View.VISIBLE) {
                mButton_linear.setVisibility(View.GONE);
            } else {
                mButton_linear.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void initViewOper() {
        mButton_AUDIT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Short path only when the server listed AUDIT_CONTINUE and to_continue is exactly
                // the string "false"; every other case opens the full approval screen.
                if(AUDIT_CONTINUE && to_continue.equals("false")){
                    // The negative button is labelled as the confirm action and the positive one
                    // as cancel, so the request is sent from the negative button's listener; the
                    // dialog cannot be dismissed without choosing one.
                    AlertDialog mAlertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage("发起人已同意您的审批内容，流程结束")
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HashMap<String, String> map = new HashMap<>();
                                    // Sends the audit for the current code with the value "1" and
                                    // an empty map; on success the screen shows a toast and
                                    // closes.
                                    ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Audit("Task.Change.Audit",code,"1",map).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            String responseFirst = responseCode.getBodyString(response);
                                            String errcode = Utils_Json.getCode_result(responseFirst);
                                            if (errcode.equals("200")){
                                                ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                                                finish();
                                            }else if (errcode.equals("10101")){
                                                Utils_Sp.DeleteAll(act);
                                                ActivityCollectorTJ.finishAll(act);
                                                startActivity(new Intent(act,LoginActivity.class));

                                            }else {
                                                Util.showToast(act,Utils_Json.getCode_msg(responseFirst));
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        }
                                    });
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false).show();
                    // The button colors can only be set after show(), once the dialog has created
                    // its buttons.
                    mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }else {
                    // Opens the approval screen with request code 11; a result of 11 closes this
                    // screen in onActivityResult.
                    Intent intent = new Intent(act, Examine_approve_change_Activity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("xm_id", xm_id);
                    startActivityForResult(intent, 11);
                }

            }
        });
        mButton_EDIT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen opens with type "编辑", and without a result request, so only an
                // event or the user closes this screen.
                Intent intent = new Intent(act, Add_change_order_Activity.class);
                intent.putExtra("xm_id", xm_id);
                intent.putExtra("mglobal_id", mglobal_id);
                intent.putExtra("type", "编辑");
                intent.putExtra("code", code);
                startActivity(intent);
            }
        });
        mButton_RECALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recall is confirmed in a dialog first; its message warns the user that a recall
                // cannot be undone.
                AlertDialog mAlertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("")
                        .setMessage("是否撤回？撤回后无法恢复")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Changes the order status with the value "1"; on success a toast
                                // is shown and the screen closes.
                                ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_ChangeStatus("Task.Change.ChangeStatus",code,"1").enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        String responseFirst = responseCode.getBodyString(response);
                                        String errcode = Utils_Json.getCode_result(responseFirst);
                                        if (errcode.equals("200")){
                                            ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                                            finish();
                                        }else if (errcode.equals("10101")){
                                            Utils_Sp.DeleteAll(act);
                                            ActivityCollectorTJ.finishAll(act);
                                            startActivity(new Intent(act,LoginActivity.class));
                                        }else {
                                            Util.showToast(act,Utils_Json.getCode_msg(responseFirst));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });

                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
            }
        });
        mButton_ADJUST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, Adjust_change_Activity.class);
                intent.putExtra("code", code);
                intent.putExtra("xm_id", xm_id);
                startActivityForResult(intent, 11);
            }
        });
        mButton_CONFIRM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String context = "我司对审核的结果已知悉，同意洽商单生效";
                // The dialog text follows the label parsing_Item set: exactly "确认生效" keeps the
                // first message, and any other label gets the second.
                if(!mButton_CONFIRM.getText().toString().trim().equals("确认生效")){
                    context = "我司对审核的结果已知悉，同意洽商单按照本次审核的内容执行";
                }


                // As in the other dialogs, the agree action is on the negative button and cancel
                // on the positive one.
                AlertDialog mAlertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("")
                        .setMessage(context)
                        .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, String> map = new HashMap<>();

                                // Confirm sends only the order code; on success the screen shows a
                                // toast and closes.
                                ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Confirm("Task.Change.Confirm",code).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        String responseFirst = responseCode.getBodyString(response);
                                        String errcode = Utils_Json.getCode_result(responseFirst);
                                        if (errcode.equals("200")){
                                            ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                                            finish();
                                        }else if (errcode.equals("10101")){
                                            Utils_Sp.DeleteAll(act);
                                            ActivityCollectorTJ.finishAll(act);
                                            startActivity(new Intent(act,LoginActivity.class));

                                        }else {
                                            Util.showToast(act,Utils_Json.getCode_msg(responseFirst));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });

                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).setCancelable(false).show();
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));


            }
        });




        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the approval and adjust screens use request code 11, and either one closes this
        // screen only when it returns result 11; any other result leaves it open without
        // reloading.
        if (requestCode == 11 && resultCode == 11) {
            finish();
        }
    }
}
