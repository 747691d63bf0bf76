/*
 * Shows the details of one payment request, whose id comes in the launching intent as main_id. It
 * fetches the request from the V3En endpoint and flattens the JSON into a list of please_pay rows,
 * each tagged with a numeric type, for the adapter. It also decides whether an approve or rectify
 * button is offered. onCreate must run initView before initData, because the async callback writes
 * into the views and adapter. The same fetch-and-rebuild path runs again on pull-to-refresh and on
 * every pay_eventbus event. Result code 10101 clears stored preferences and returns to the login
 * screen.
 */
package com.example.tjhd.project_details.please_pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.example.tjhd.project_details.please_pay.adapter.Please_pay_list_details_Adapter;
import com.example.tjhd.project_details.please_pay.constructor.pay_eventbus;
import com.example.tjhd.project_details.please_pay.constructor.please_pay;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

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

public class Please_pay_list_DetailsActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private TextView mTv_title;

    /**
     * Rebuilt from scratch on every parse and handed whole to the adapter, so rows from an earlier
     * response never linger.
     */
    private ArrayList<please_pay> mDatas;
    private Please_pay_list_details_Adapter mAdapter;

    /**
     * Overwritten in initData by the intent extra; getStringExtra yields null when the extra is
     * absent, and that value is sent to the request as-is.
     */
    private String main_id             = "";
    /**
     * Read from the intent with a default of false; when false, json_ never adds any button label,
     * so the button bar stays hidden.
     */
    private boolean show_button = false;//是否显示按钮 审批/整改

    private LinearLayout                 mLinear;
    private SwipeRefreshLayout           swipeRefreshView;

    private Button                 mButton;
    private LinearLayout           mButtonLinear;
    /**
     * Labels collected by json_ and read by showButton. Each parse adds at most one label: the
     * approver loop breaks after its first match, and only one status branch can run.
     */
    private ArrayList<String>      mButtonS               ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_pay_list_details);

        // Registered for the whole activity lifetime and paired with the unregister in onDestroy;
        // events arrive on the main thread in XXX.
        EventBus.getDefault().register(this);

        // Views and the adapter must exist before initData starts the fetch, since the response
        // handler fills mAdapter, mTv_title, mLinear and the button.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();

    }

    @Override
    public void initView() {

        mFinish     = findViewById(R.id.activity_please_pay_list_details_finish);
        mRecycler   = findViewById(R.id.activity_please_pay_list_details_recycler);
        mTv_title   = findViewById(R.id.activity_please_pay_list_details_title);
        mLinear     = findViewById(R.id.activity_please_pay_list_details_linear);
        swipeRefreshView = findViewById(R.id.activity_please_pay_list_details_SwipeRefreshLayout);
        mButton     = findViewById(R.id.activity_please_pay_list_details_button);
        mButtonLinear    = findViewById(R.id.activity_please_pay_list_details_button_linear);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        // The adapter starts without rows; json_ later replaces the content through updataList.
        mAdapter = new Please_pay_list_details_Adapter(act, act,new ArrayList<String>());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    private void initSwipeRefreshLayout() {

        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch starts after a fixed 1200 ms delay, and the spinner is stopped right
                // away. It does not wait for the response, so the list can update after the
                // spinner has gone.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GetPaymentRequestDetail();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });

    }

    @Override
    public void initData() {

        Intent intent = getIntent();

        // The same id is reused by every refresh and passed to both the approval and rectify
        // screens.
        main_id = intent.getStringExtra("main_id");
        show_button = intent.getBooleanExtra("show_button", false);

        GetPaymentRequestDetail();

    }

    @Override
    public void initViewOper() {

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target screen is chosen from the button's current text, which only
                // showButton sets, to either 审批 or 整改.
                String trim = mButton.getText().toString().trim();

                if (trim.equals("审批")) {

                    Intent intent = new Intent(act, Please_pay_list_approval_Activity.class);
                    intent.putExtra("main_id", main_id);
                    startActivity(intent);

                } else if (trim.equals("整改")) {

                    Intent intent = new Intent(act, Please_pay_list_Change_Activity.class);
                    intent.putExtra("main_id", main_id);
                    startActivity(intent);

                }

            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //请款详情
    private void GetPaymentRequestDetail(){

        // The first argument names the remote method and the second is the request id. Retrofit
        // delivers the callbacks on the Android main thread, so the handlers touch views directly.
        ApiManager.getInstance().create(ApiService.class).postV3En_PaymentRequest_GetPaymentRequestDetail(
                "V3En.PaymentRequest.GetPaymentRequestDetail" ,
                main_id
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);

                // Only code 200 rebuilds the list; any other code leaves the rows from the
                // previous successful load in place.
                if (code_result.equals("200")) {

                    json_(json);

                } else if (code_result.equals("10101")) {

                    // Code 10101 is handled as an ended session: stored preferences are wiped,
                    // every tracked activity is finished, and the login screen opens.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }

            }

            // Network failures are silently ignored; the list and button keep their previous
            // state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    //EventBus 监听

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(pay_eventbus event) {

        // Any posted pay_eventbus triggers a full refetch, whatever the event carries, so changes
        // made on the approval or rectify screens show up here.
        GetPaymentRequestDetail();

    }

    //整合数据
    private void json_(String json) {

        // Both lists are recreated, so repeated refreshes replace rows rather than appending
        // duplicates.
        mDatas = new ArrayList<>();
        mButtonS = new ArrayList<>();

        JSONObject   jsonObject   = null;

        JSONArray gantt = new JSONArray();
        JSONArray check = new JSONArray();
        JSONArray approve_info = new JSONArray();
        JSONArray commit_history = new JSONArray();
        JSONArray jsonArray_files = null;

        String name = "";
        String apply_user_name = "";
        String real_end = "";
        String start_file = "";
        String status = "";
        String pay_time = "";
        String time_unit = "";
        String can_start_date = "";
        String cover_note = "";
        String safety_liability_insurance = "";
        String apply_uid = "";

        // Still null here. status is read after user_, so whenever status equals "10" the
        // assignment of user_ has already run.
        JSONArray user_ = null;
        JSONObject user_json = null;
        String str_user_check_open = "";
        String str_uid = "";

        JSONObject last_rectify = null;

        String status_name = "";

        // a missing required field stops parsing; later fields keep their defaults
        try {

            // For example, a response without pay_time stops at that read and leaves time_unit,
            // last_rectify, can_start_date, every later array and the three project fields at
            // their defaults.
            JSONObject jsonObject_ = new JSONObject(json);

            JSONObject data = jsonObject_.getJSONObject("data");
            user_ = Utils_Json.getJSONArrayVal(data, "user");

            apply_uid = Utils_Json.getStrVal(data,"apply_uid");

            status_name = Utils_Json.getStrVal(data,"status_name");

            // Optional arrays fall back to an empty JSONArray so that the length() loops below run
            // zero times instead of meeting null. The arrays read after the required fields also
            // start empty, so an early stop leaves them empty.
            try {

                // files is optional: a missing key gives an empty array, so the 首付款 file loop adds
                // no rows.
                jsonArray_files = data.getJSONArray("files");

            } catch (JSONException e) {

                jsonArray_files = new JSONArray();

            }

            name = data.getString("name");

            try {

                // apply_user_name is optional and stays "" when absent; it labels the submission
                // rows built from commit_history.
                apply_user_name = data.getString("apply_user_name");

            } catch (JSONException e) {


            }

            status = data.getString("status");

            jsonObject = data.getJSONObject("project");

            // real_end comes from the nested project object, not from data. A missing project
            // object stops parsing at this point.
            real_end = jsonObject.getString("real_end");

            pay_time = data.getString("pay_time");

            time_unit = data.getString("time_unit");

            try {

                // last_rectify stays null when absent, which hides the rectify section further
                // down.
                last_rectify = data.getJSONObject("last_rectify");

            } catch (JSONException e) {


            }

            try {

                // can_start_date stays "" when absent, and formatDateCn turns that into an empty
                // date in the 质保金 sentence.
                can_start_date = data.getString("can_start_date");

            } catch (JSONException e) {


            }

            try {

                approve_info = data.getJSONArray("approve_info");

            } catch (JSONException e) {

                approve_info = new JSONArray();

            }

            try {

                commit_history = data.getJSONArray("commit_history");

            } catch (JSONException e) {

                commit_history = new JSONArray();

            }

            try {

                gantt = data.getJSONArray("gantt");

            } catch (JSONException e) {

                gantt = new JSONArray();

            }

            try {

                check = data.getJSONArray("check");

            } catch (JSONException e) {

                check = new JSONArray();

            }

            // The three document fields are read last from the project object, so missing optional
            // arrays do not prevent them from loading.
            start_file = jsonObject.getString("start_file");

            cover_note = jsonObject.getString("cover_note");

            safety_liability_insurance = jsonObject.getString("safety_liability_insurance");

        } catch (JSONException e) {


        }

        //审批按钮
        if (show_button) {

            // In status "10", the approve label is offered only when some user entry has
            // check_open "1" and a uid equal to the stored uid. A malformed entry is skipped, and
            // the scan stops at the first match.
            if (status.equals("10")) {

                for (int i = 0; i < user_.length(); i++) {

                    try {
                        user_json = user_.getJSONObject(i);

                        str_user_check_open = user_json.getString("check_open");

                        if (str_user_check_open.equals("1")){

                            str_uid = user_json.getString("uid");

                            String uid = Utils_Sp.get_uid(Please_pay_list_DetailsActivity.this.act);

                            if (uid.equals(str_uid)) {

                                mButtonS.add("审批");

                                break;

                            }

                        }

                    } catch (JSONException e) {

                    }

                }

            } else if (status.equals("5")) {

                    // In status "5", only the applicant whose uid matches apply_uid is offered the
                    // rectify button.
                    if (Utils_Sp.get_uid(Please_pay_list_DetailsActivity.this.act)
                            .equals(apply_uid)) {

                        mButtonS.add("整改");

                    }

                }
            }

        // The request name picks the body layout: 首付款 lists documents and files, 质保金 shows one
        // explanatory sentence, and any other name lists progress-plan and acceptance items.
        if (name.equals("首付款") ) {

            mDatas.add(new please_pay(1 , "标题" , "请款信息"));

            // Type 12 rows pair a label with a value taken from the project object; a field that
            // was never read shows as "".
            mDatas.add(new please_pay(12 , "开工许可证：" , start_file));
            mDatas.add(new please_pay(12 , "工程一切险：" , cover_note));
            mDatas.add(new please_pay(12 , "安全责任险：" , safety_liability_insurance));

            // A malformed file entry still adds a row, with an empty value and a label of just
            // "：".
            for (int i = 0; i < jsonArray_files.length(); i++) {

                String file = "";
                String f_name = "";

                try {

                    jsonObject = jsonArray_files.getJSONObject(i);

                    f_name = jsonObject.getString("name") ;

                    file = jsonObject.getString("files") ;

                } catch (JSONException e) {

                }

                mDatas.add(new please_pay(12 , f_name + "：" , file) );

            }

        } else if (name.equals("质保金")) {

            // pay_time and time_unit are joined with no separator, so pay_time "12" with time_unit
            // "月" reads 12月. An unparseable date becomes "", and the sentence keeps its
            // surrounding text.
            String s =
                    "工程已于" + formatDateCn(real_end) + "完工，" +
                            "根据合同要求，完工" + pay_time + time_unit + "后，" +
                            "即" + formatDateCn(can_start_date) + "起可以申请质保金。";

            mDatas.add(new please_pay(9, s));

        } else {

            // The extra section shows only when status is "0" and gantt has entries. The 首付款 and
            // 质保金 branches never change its visibility.
            if (status.equals("0") && gantt.length() != 0) {

                mLinear.setVisibility(View.VISIBLE);

            } else {

                mLinear.setVisibility(View.GONE);

            }

            //阶段节点
            mDatas.add(new please_pay(1, "标题", name + "相关进度计划"));

            // An empty gantt gives one type 10 row marked 无. Otherwise each entry is stringified
            // into its own row marked 有.
            if (gantt.length() == 0) {

                mDatas.add(new please_pay(10, "无", ""));

            } else {

                for (int i = 0; i < gantt.length(); i++) {

                    try {

                        Object json_lc_two = gantt.get(i);
                        mDatas.add(new please_pay(10, "有", json_lc_two.toString()));

                    } catch (JSONException e) {

                    }

                }

            }

            //验收项
            mDatas.add(new please_pay(1, "标题", name + "相关验收项"));

            // Acceptance items follow the same pattern with type 11: a single 无 row when empty,
            // else one 有 row per entry.
            if (check.length() == 0) {

                mDatas.add(new please_pay(11, "无", ""));

            } else {

                for (int i = 0; i < check.length(); i++) {

                    try {

                        Object json_ys_two = check.get(i);
                        mDatas.add(new please_pay(11, "有", json_ys_two.toString()));

                    } catch (JSONException e) {

                    }

                }

            }

        }

        // The rectify content appears only when last_rectify was present and status_name equals
        // 请款中; the whole object is passed on as a string.
        if (last_rectify!=null && status_name.equals("请款中")){

            mDatas.add(new please_pay(1 , "标题" , "整改内容"));

            mDatas.add(new please_pay(6 , last_rectify.toString()));

        }

        // The approval section exists only for statuses "10", "5" and "20"; other statuses, such
        // as "0", skip it and the commit history.
        if ( status.equals("10") || status.equals("5") || status.equals("20")) {

            mDatas.add(new please_pay(1, "标题", "审批信息"));

            for (int i = 0; i < approve_info.length(); i++) {

                String weizhi = "";//审批顶头/中间

                // Position tags mark the ends of the approval chain. With one entry it is 头底; with
                // three entries it is 头, "" and 底, so middle entries carry an empty tag.
                if (approve_info.length() == 1) {

                    weizhi = "头底";

                } else {
                    if (i == 0) {

                        weizhi = "头";

                    } else if (i == approve_info.length() - 1) {

                        weizhi = "底";

                    }

                }

                try {

                    Object json_sp_two = approve_info.get(i);

                    // Every approval row is tagged 详情, except in status "5", where each one is
                    // tagged 整改.
                    String str_tag = "详情";

                    if (status.equals("5")) {

                        str_tag = "整改";

                    }

                    please_pay please_pay = new please_pay(2, "" + str_tag, json_sp_two.toString(), weizhi);

                    mDatas.add(please_pay);

                } catch (JSONException e) {

                }

            }

            // zg counts only the non-submission entries, so history types 1, 2, 2 give one
            // submission block followed by 整改内容（第1次) and 整改内容（第2次).
            int zg = 0;

            for (int i = 0; i < commit_history.length(); i++) {

                try {

                    JSONObject json_history = commit_history.getJSONObject(i);

                    String str_rec_type = json_history.getString("rec_type");

                    if (str_rec_type.equals("1")) {

                        // Each submission gets a type 3 header and then a type 4 body. 分割线 is set
                        // only when the submission is the very first history entry (i == 0), not
                        // the first submission after other entries.
                        mDatas.add(new please_pay(3, apply_user_name, name, i == 0 ? "分割线" : ""));

                        please_pay please_pay = new please_pay(4, json_history.toString());

                        mDatas.add(please_pay);

                    } else {

                        zg++;

                        please_pay please_pay = new please_pay(5, "整改内容（第" + zg + "次)", json_history.toString());

                        mDatas.add(please_pay);

                    }

                } catch (JSONException e) {

                }

            }
        }

        // If parsing stopped before name was read, the title shows empty brackets.
        mTv_title.setText("详情（" + name + "）");

        // A type 100 row is always appended last, even when every earlier section is empty.
        mDatas.add(new please_pay(100 , ""));

        mAdapter.updataList(mDatas);

        // The button is updated after the list, from the labels gathered during this parse.
        showButton();
    }

    private void showButton() {

        // When no label was collected the bar is hidden, so a refresh after a status change
        // removes a button shown earlier.
        if (mButtonS.contains("审批") || mButtonS.contains("整改")) {

            if (mButtonS.contains("审批")) {

                mButton.setText("审批");

            } else {

                mButton.setText("整改");

            }

            mButtonLinear.setVisibility(View.VISIBLE);

        } else {

            mButtonLinear.setVisibility(View.GONE);

        }

    }

    private String formatDateCn(String date) {

        // org.json's getString returns the text "null" for JSON null values, so that text is
        // treated the same as an empty value.
        if (date.equals("null") || date.equals("")) {

            return "";

        } else {

            // The full date-time pattern is tried first, then a date-only one; if both fail, the
            // result is "". Only year, month and day are kept, and a trailing space is appended.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = null;
            try {
                d1 = format.parse(date);
            } catch (ParseException e) {

                try {

                    d1 = formats.parse(date);

                } catch (ParseException ex) {

                    return "";

                }

            }

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(d1);

            int year = calendar.get(Calendar.YEAR);

            // Calendar months start at 0, so one is added to get the calendar month number.
            int month = calendar.get(Calendar.MONTH) + 1;

            int day = calendar.get(Calendar.DATE);

            return year + "年" +
                    hour(month) + "月" +
                    hour(day) + "日 "
                    ;

        }
    }

    /**
     * Pads single digits to two characters: 3 becomes "03", while 12 stays "12". It is used for
     * both month and day.
     */
    private String hour(int h) {

        if (h <= 9) {

            return ("0" + h);

        } else {

            return (h + "");

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so no events reach the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
