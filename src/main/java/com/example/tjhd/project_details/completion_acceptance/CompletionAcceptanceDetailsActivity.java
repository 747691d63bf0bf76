/*
 * Loads one acceptance record by id from the server and shows it as a list of header and content
 * rows in a non-scrolling RecyclerView inside a custom scroll view. RectifyDetail fetches the
 * record, parsingRectifyDetail rebuilds the whole row list and the history state, and setButton
 * then picks a single action button from the record type, its status and the user's duty roles.
 * Pull-to-refresh and returns from child screens both call RectifyDetail again. History rows are
 * added only after a parse that found history, when the drag layout reports a drag to the next
 * page. The button's text decides which child screen opens, and request codes 1 and 2 decide what
 * happens when it returns.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.content.Intent;
import android.graphics.Color;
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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.sliding.CustScrollView;
import com.example.tjhd.change_order.sliding.DragLayout;
import com.example.tjhd.project_details.completion_acceptance.adapter.CompletionAcceptanceDetailsAdapter;
import com.example.tjhd.project_details.completion_acceptance.constructor.AcceptanceDetail;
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

/**
 * 完工验收详情
 *
 * @Param id 详情id
 * @Param duty 根据duty判断按钮显示
 * @Param message 为"1"时不显示按钮
 */
public class CompletionAcceptanceDetailsActivity extends BaseActivity implements BaseInterface {

    /**
     * id starts as the intent extra but is overwritten with the server's id on each parse, so the
     * button screens receive the server value.
     */
    private String id = "", duty = "", global_id = "";
    /**
     * Filled once from the duty JSON array; if parsing fails partway, it keeps only the roles read
     * so far, and with none no button can appear.
     */
    private ArrayList<String> arrDuty;
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private Button mButton;
    private LinearLayout mButtonLinear;
    private CompletionAcceptanceDetailsAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshView;
    private String mType = ""; //类型 1=完工验收 其他=竣工验收
    /**
     * Saved from the last parse: status drives the header rows and setButton, while code and
     * is_files2 are only passed on to child screens.
     */
    private String is_files2 = "", status = "", code = "";
    private String message;
    private ArrayList<AcceptanceDetail> items;
    /**
     * history_boolean is true only between a parse that found non-empty history and the first
     * drag, so history is appended once per load; history_json holds that parse's history array.
     */
    private boolean history_boolean = false;
    private JSONArray history_json = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_acceptance_details);
        // initView must run first because it creates mAdapter, which the request callback and
        // initViewOper both use.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1200 ms it starts the request and stops the spinner straight away, so the
                // spinner does not wait for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RectifyDetail();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_completion_acceptance_details_finish);
        mRecycler = findViewById(R.id.activity_completion_acceptance_details_recycler);
        mButton = findViewById(R.id.activity_completion_acceptance_details_button);
        mButtonLinear = findViewById(R.id.activity_completion_acceptance_details_button_linear);
        swipeRefreshView = findViewById(R.id.activity_completion_acceptance_details_SwipeRefreshLayout);

        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is left to the enclosing CustScrollView, so the list lays out
                // at full height inside it.
                return false;//将ReacyclerView设置为不滑动
            }
        });
        mAdapter = new CompletionAcceptanceDetailsAdapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        final CustScrollView mCustScrollView = findViewById(R.id.activity_completion_acceptance_details_custscrollview);
        mCustScrollView.getViewTreeObserver().addOnScrollChangedListener
                (new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only when the scroll view is at the top, so a
                // downward drag in the middle of the page scrolls instead of reloading.
                if (mCustScrollView.getScrollY() == 0) {
                    swipeRefreshView.setEnabled(true);
                } else {
                    swipeRefreshView.setEnabled(false);
                }
            }
        });

        DragLayout mDragLayout = findViewById(R.id.activity_completion_acceptance_details_DragLayout);
        mDragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (history_boolean) {
                    history_boolean = false;
                    // When history_boolean is true, the last row is always the type-4 row that the
                    // parse appended, so this removes exactly that row.
                    items.remove(items.size() - 1);
                    if (history_json != null) {
                        //追加历史记录
                        for (int i = 0; i < history_json.length(); i++) {
                            try {
                                JSONObject jsonObject = history_json.getJSONObject(i);
                                String type = Utils_Json.getStrVal(jsonObject, "type");
                                // Each history entry adds a header row and a content row; only the
                                // entry at index 0 carries the "以下为历史记录" label. For type-2 entries
                                // the last flag is true for the final two indices, e.g. with 5
                                // entries only indices 3 and 4.
                                if (type.equals("2")) {
                                    //验收信息
                                    items.add(new AcceptanceDetail(1, "验收信息", i == 0 ? "以下为历史记录" : ""));
                                    items.add(new AcceptanceDetail(2, "验收信息"
                                            , jsonObject.toString(), mType, "不合格",
                                            i == history_json.length() - 1 || i == history_json.length() - 2));
                                } else if (type.equals("1")) {
                                    //整改信息
                                    items.add(new AcceptanceDetail(1, "整改信息", i == 0 ? "以下为历史记录" : ""));
                                    items.add(new AcceptanceDetail(2, "整改信息"
                                            , jsonObject.toString(), mType, "不合格", false));
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    // The type-10 row replaces the removed type-4 row as the list's last row.
                    items.add(new AcceptanceDetail(10, "", ""));
                    mAdapter.updataList(items);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        duty = intent.getStringExtra("duty");
        global_id = intent.getStringExtra("global_id");
        message = intent.getStringExtra("message");

        //将权限装入list
        arrDuty = new ArrayList<>();
        try {
            // duty is expected as a JSON array of role names such as ["项目经理"].
            JSONArray mJSONArray = new JSONArray(duty);
            for (int i = 0; i < mJSONArray.length(); i++) {
                arrDuty.add(mJSONArray.getString(i));
            }
        } catch (JSONException ignored) {
        }

        // Runs the first load; parsing needs arrDuty, which was filled just above.
        RectifyDetail();
    }

    /**
     * 详情
     */
    private void RectifyDetail() {
        // Posts the method name and the current id; after the first parse this id is the server's.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_CompletedBills_RectifyDetail
                        ("V3Tj.CompletedBills.RectifyDetail",
                                id
                        );

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // "200" rebuilds the page; "10101" clears saved preferences, finishes every
                // tracked activity and opens login; any other code shows the server message as a
                // toast.
                if (code_result.equals("200")) {
                    parsingRectifyDetail(bodyString);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            // On a network failure nothing happens, so the rows already shown stay unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 解析详情数据
     */
    private void parsingRectifyDetail(String bodyString) {
        // A fresh list on every parse, so a reload drops any history rows added by an earlier
        // drag.
        items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            JSONObject object = jsonObject.getJSONObject("data");

            status = Utils_Json.getStrVal(object, "status");
            code = Utils_Json.getStrVal(object, "code");
            mType = Utils_Json.getStrVal(object, "type");
            id = Utils_Json.getStrVal(object, "id");
            is_files2 = Utils_Json.getStrVal(object, "is_files2");
            try {
                // A missing history key becomes an empty array, so the length checks below get an
                // array instead of an exception.
                history_json = object.getJSONArray("history");
            } catch (JSONException e) {
                history_json = new JSONArray();
            }
            JSONArray RectifyDetail_json = object.getJSONArray("items");

            for (int i = 0; i < RectifyDetail_json.length(); i++) {
                JSONObject mjson = RectifyDetail_json.getJSONObject(i);
                String type = Utils_Json.getStrVal(mjson, "type");
                // Every item adds a header and a content row; only the first item's header gets
                // status. The content row shows "合格" only when status is "4", and for type 2 its
                // last flag is true only when there is no history.
                if (type.equals("2")) {
                    //验收信息
                    items.add(new AcceptanceDetail(1, "验收信息", i == 0 ? status : "",
                            "整改", "", true));
                    items.add(new AcceptanceDetail(2, "验收信息"
                            , mjson.toString(), mType, status.equals("4") ? "合格" : "不合格",
                            history_json.length() == 0)
                    );
                } else if (type.equals("1")) {
                    //整改信息
                    items.add(new AcceptanceDetail(1, "整改信息", i == 0 ? status : "",
                            "整改", "", true));
                    items.add(new AcceptanceDetail(2, "整改信息"
                            , mjson.toString(), mType, status.equals("4") ? "合格" : "不合格", false));
                }
            }
        } catch (JSONException ignored) {
        }
        // With no history the list ends in a type-10 row and later drags do nothing; with history
        // it ends in a type-4 row and the flag is set so the next drag swaps in the history.
        if (history_json.length() == 0) {
            history_boolean = false;
            items.add(new AcceptanceDetail(10, "", ""));
        } else {
            history_boolean = true;
            items.add(new AcceptanceDetail(4, "", ""));
        }
        mAdapter.updataList(items);

        //设置按钮
        setButton(status);
    }

    /**
     * 设置按钮
     */
    private void setButton(String status) {
        String buttonText = "";

        //mType : 1=完工验收
        if (mType.equals("1")) {
            //完工
            if (status.equals("2") && (arrDuty.contains("生产经理") || arrDuty.contains("工人"))) {
                buttonText = "整改";
            } else if (status.equals("1") && arrDuty.contains("项目经理")) {
                buttonText = "验收";
            }
        } else {
            //竣工
            if (status.equals("2") && arrDuty.contains("项目经理")) {
                buttonText = "整改";
            } else if (status.equals("1") && arrDuty.contains("品牌方负责人")) {
                buttonText = "验收";
            }
        }

        mButton.setText(buttonText);
        mButton.setTextColor(Color.parseColor("#FFFFFF"));
        mButton.setBackgroundResource(R.drawable.act_login_but_selected);
        // An empty text hides the whole button bar.
        mButtonLinear.setVisibility(buttonText.equals("") ? View.GONE : View.VISIBLE);

        //如果是点的站内信进来的 就没有了按钮
        if (message != null && message.equals("1")) {
            // Opening from an in-app message ("1") hides the bar even when a role matched.
            mButtonLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text serves as both the statistics label and the branch key, so it
                // must match the strings setButton writes exactly.
                String text = mButton.getText().toString().trim();
                StatisticsBase.insertData(text);
                StatisticsBase.setCurrent_page(text);
                if (text.equals("整改")) {
                    Intent intent = new Intent(act, ApplyForAcceptanceActivity.class);
                    intent.putExtra("type", mType.equals("1") ? "完工验收" : "竣工验收");
                    intent.putExtra("tag", "整改");
                    intent.putExtra("id", id);
                    // Request code 1 makes the page reload when the rectify screen returns.
                    startActivityForResult(intent, 1);
                } else if (text.equals("验收")) {
                    Intent intent = new Intent(act, CompletionAcceptanceSubmitActivity.class);
                    intent.putExtra("type", mType.equals("1") ? "完工验收" : "竣工验收");
                    intent.putExtra("tag", "整改验收");
                    intent.putExtra("id", id);
                    intent.putExtra("is_files2", is_files2);
                    intent.putExtra("code", code);
                    // Request code 2 is answered in onActivityResult by passing the result up or
                    // reloading.
                    startActivityForResult(intent, 2);
                }
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new CompletionAcceptanceDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemRectification(int AcceptancePosition, String id) {
            }

            @Override
            public void onAcceptanceDetails() {
                Intent intent = new Intent(act, AcceptanceRectificationDetailsActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("duty", duty);
                intent.putExtra("type", mType.equals("1") ? "完工验收" : "竣工验收");
                intent.putExtra("global_id", global_id);
                // Also uses request code 1, so returning from the details screen reloads this
                // record.
                intent.putExtra("showRight", "false");

                startActivityForResult(intent, 1);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reloads whatever the result code. Request 2 with result data passes "accept"
        // to the caller with result code 1 and closes this screen; without data it reloads.
        if (requestCode == 1) {
            //修改
            RectifyDetail();
        } else if (requestCode == 2) {
            //验收
            if (data != null) {
                String accept = data.getStringExtra("accept");
                Intent intent = new Intent();
                intent.putExtra("accept", accept);
                setResult(1, intent);
                finish();
            } else {
                RectifyDetail();
            }
        }
    }
}
