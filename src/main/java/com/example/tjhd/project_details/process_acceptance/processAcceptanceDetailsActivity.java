/*
 * Shows the detail of one acceptance bill and lets the current user act on it. Detail() posts the
 * project, main and mall-group ids taken from the launch intent and keeps a successful response
 * body in detailJson. parseDetail() turns that JSON into a flat list of typed rows for
 * processAcceptanceDetailsAdapter and then picks the single action button from the user's role and
 * the bill status. Changing the adapter's filter re-runs parseDetail() on the stored JSON without
 * a network call. Apply, revoke, the acceptance screen's RESULT_OK and pull-to-refresh all end in
 * a fresh Detail() call, except when BacklogJump takes over after apply or revoke.
 */
package com.example.tjhd.project_details.process_acceptance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.process_acceptance.adapter.processAcceptanceDetailsAdapter;
import com.example.tjhd.project_details.quality_acceptance.activity.CheckAcceptActivity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class processAcceptanceDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTvTitle;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private processAcceptanceDetailsAdapter mAdapter;
    private Button mButton;
    private LinearLayout mHintLinear;
    private ImageView mHintImage;
    private TextView mHintTv;

    /**
     * Assigned in initViewOper() during onCreate, because AndroidX only allows
     * registerForActivityResult before the activity is started; the "验收" button launches through
     * it.
     */
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Rebuilt from scratch on every parseDetail() call and handed to the adapter as a whole.
     */
    private ArrayList<processAcceptanceDetailsAdapter.DataBean> mItems = new ArrayList<>();
    /**
     * detailJson holds the last body that returned code 200. It is re-parsed when the filter
     * changes and passed unchanged to CheckAcceptActivity. mall_group is overwritten from the
     * intent in initData().
     */
    private String detailJson,project_id,main_id,baseType = "",mall_group = "";
    /**
     * The code compares this against "全部", "合格" and "不合格"; any other value would hide every leaf
     * item as well as the remark and flow rows.
     */
    private String screening = "全部"; //筛选 （item的条目name等于它就显示）
    /**
     * Kept as the raw server string; only the exact text "false" blocks applying.
     */
    private String gantt_can_apply = "",gantt_can_apply_msg;
    private boolean displayButton;
    /**
     * Group headings already emitted during the current parse, so each heading is added once even
     * if its items are reached more than once.
     */
    private ArrayList<String> typeNames = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_acceptance_details);
        // initView must run first so the adapter and refresh layout exist before Detail() is
        // queued. Its callback runs only after onCreate returns, when initViewOper has set the
        // listeners.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.activity_process_acceptance_details_finish);
        finishAct(imageView);
        mTvTitle = findViewById(R.id.activity_process_acceptance_details_title);
        mSmartRefresh = findViewById(R.id.activity_process_acceptance_details_smartRefresh);
        mRecycler = findViewById(R.id.activity_process_acceptance_details_recycler);
        mButton = findViewById(R.id.activity_process_acceptance_details_button);

        mSmartRefresh.setOnRefreshListener(this);
        mHintLinear = findViewById(R.id.activity_process_acceptance_details_hint);
        mHintImage = findViewById(R.id.activity_process_acceptance_details_hint_image);
        mHintTv = findViewById(R.id.activity_process_acceptance_details_hint_tv);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new processAcceptanceDetailsAdapter(act);
        // Binds the adapter with no rows and the default filter so the list is attached before the
        // first response arrives.
        mAdapter.upDataList(null,screening);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        project_id = getIntent().getStringExtra("project_id");
        main_id = getIntent().getStringExtra("main_id");
        mall_group = getIntent().getStringExtra("mall_group");
        // Defaults to true, so the action button is computed unless the caller passes false.
        displayButton = getIntent().getBooleanExtra("displayButton",true);
        Detail();
    }

    private void Detail(){
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> hxjc_detail = service.postV3Tj_CheckAcceptBills_Detail("V3Tj.CheckAcceptBills.Detail", project_id,main_id,mall_group);
        hxjc_detail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // The body is stored before parsing because parseDetail reads detailJson, not a
                // parameter.
                if (code_result.equals("200")){
                    detailJson = body;
                    parseDetail();
                    finishRefresh();
                }else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // Network failures end a pending pull refresh and show a short message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finishRefresh();
                Util.showToast(act, "网络请求失败");
            }
        });
    }

    private void parseDetail(){
        // Both collections are cleared so that a re-parse after a filter change or reload neither
        // duplicates rows nor keeps stale headings.
        mItems.clear();
        typeNames.clear();

        String title = "";
        String status = "";
        String remark = "";
        ArrayList<String> Workers = new ArrayList<>();
        ArrayList<String> pmmanagers = new ArrayList<>();

        // A JSONException anywhere here skips the rest of the block, yet the footer row, title and
        // button steps below still run with whatever was filled in so far.
        try {
            JSONObject data_ = new JSONObject(detailJson);
            JSONObject data = data_.getJSONObject("data");
            JSONObject base = data.getJSONObject("base");
            title = Utils_Json.getStrVal(base,"name");
            status = Utils_Json.getStrVal(base,"status");
            String remind_info = Utils_Json.getStrVal(base,"remind_info");
            gantt_can_apply = Utils_Json.getStrVal(base,"gantt_can_apply");//  是否可以申请验收，false 不可以申请
            gantt_can_apply_msg = Utils_Json.getStrVal(base,"gantt_can_apply_msg");
            baseType = Utils_Json.getStrVal(base,"type");
            remark = Utils_Json.getStrVal(base,"remark");
            String receipt_file = Utils_Json.getStrVal(base,"receipt_file");

            // The banner shows only when remind_info is non-empty. Status "3" selects the orange
            // background, text and image; every other status selects the green set.
            if (!remind_info.equals("")){
                mHintLinear.setVisibility(View.VISIBLE);
                mHintLinear.setBackgroundColor(Color.parseColor(status.equals("3")?"#FFF8E5":"#E9FFF8"));
                mHintImage.setImageResource(status.equals("3")?R.drawable.activity_visible_set_image : R.drawable.activity_registered_ywc);
                mHintTv.setTextColor(Color.parseColor(status.equals("3")?"#FF9600":"#4DE8C8"));
                mHintTv.setText(remind_info);
            }else {
                mHintLinear.setVisibility(View.GONE);
            }

            // The base object is added as a type 4 row for every status except "1" and "2".
            if (!status.equals("1") && !status.equals("2")){
                mItems.add(new processAcceptanceDetailsAdapter.DataBean(4, base.toString()));
            }

            // Top-level items start with an empty name prefix, so their headings are just their
            // own names.
            recursionItems(Utils_Json.getJSONArrayVal(data,"items"),"");

            // Remark and flow rows appear only with the "全部" filter; the other filters list
            // matching items only.
            if (screening.equals("全部")) {
                // The literal text "null" is treated the same as an empty remark.
                if (!remark.isEmpty() && !remark.equals("null")) {
                    mItems.add(new processAcceptanceDetailsAdapter.DataBean(5, remark));
                }
                //流程
                mItems.add(new processAcceptanceDetailsAdapter.DataBean(1, "流程"));
                JSONArray flow = Utils_Json.getJSONArrayVal(data, "flow");
                String people = "";
                // Labels: index 0 is always "申请人", then the toggle yields "验收人", "整改人", "验收人"… For
                // four entries that gives 申请人, 验收人, 整改人, 验收人, and only the last row gets true as
                // its final argument.
                for (int i = 0; i < flow.length(); i++) {
                    if (people.equals("整改人")) {
                        people = "验收人";
                    } else {
                        people = "整改人";
                    }
                    mItems.add(new processAcceptanceDetailsAdapter.DataBean(3, flow.getJSONObject(i).toString(), i == 0 ? "申请人" : people, flow.length() - 1 == i));
                }
            }

            // These uid lists drive setButton. getString throws if an entry lacks "uid", which
            // leaves the lists partly filled.
            JSONArray workers_list = Utils_Json.getJSONArrayVal(base,"workers_list");
            for (int i = 0; i < workers_list.length(); i++) {
                Workers.add(workers_list.getJSONObject(i).getString("uid"));
            }

            JSONArray pmmanager_list = Utils_Json.getJSONArrayVal(base,"pmmanager_list");
            for (int i = 0; i < pmmanager_list.length(); i++) {
                pmmanagers.add(pmmanager_list.getJSONObject(i).getString("uid"));
            }

        }catch (JSONException e){ }

        // The type 100 row is always appended last, even when parsing failed.
        mItems.add(new processAcceptanceDetailsAdapter.DataBean(100, ""));

        mTvTitle.setText(title);
        // A title of "完工验收" files the page under "竣工验收"; any other title, including an empty one,
        // files it under "过程验收".
        StatisticsBase.setCurrent_module(StatisticsBase.current_module_title + (title.equals("完工验收")?"竣工验收":"过程验收"));//标记当前统计事件所处模块
        StatisticsBase.setCurrent_page(title);//标记当前统计事件所处页面

        mAdapter.upDataList(mItems,screening);
        // With displayButton false the button is left exactly as the layout defines it.
        if (displayButton){
            setButton(Workers,pmmanagers,status,gantt_can_apply);
        }
    }

    private void setButton(ArrayList<String> Workers, ArrayList<String> pmmanagers,String status,String gantt_can_apply){
        // Text is reset first because the final visibility is decided only by whether any branch
        // set text.
        mButton.setText("");
        if (Workers.contains(Utils_Sp.get_uid(act))){
            if (status.equals("1")){
                mButton.setText("申请验收");
                mButton.setTextColor(Color.parseColor("#FFFFFF"));
                // Applying stays clickable when gantt_can_apply is "false". Only the background
                // changes, and the click handler shows a message instead of applying.
                mButton.setBackgroundResource(gantt_can_apply.equals("false") ? R.drawable.screening_dialog_but_lann : R.drawable.but_click_on_the_effect_of);
            }else if (status.equals("2")){
                mButton.setText("撤回");
                mButton.setBackgroundResource(R.drawable.login_but_bg_four);
                mButton.setTextColor(Color.parseColor("#FFA200"));
            }
        }
        // Runs after the worker checks, so a user who is in both lists sees "验收" rather than "撤回"
        // when the status is "2".
        if (pmmanagers.contains(Utils_Sp.get_uid(act)) && status.equals("2") ){
            mButton.setText("验收");
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
            mButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
        String buttonTitle = mButton.getText().toString().trim();
        // Hidden when no role and status pair matched, for example a worker viewing a bill with
        // status "3".
        mButton.setVisibility(buttonTitle.equals("")?View.GONE:View.VISIBLE);
    }

    //递归遍历
    private void recursionItems(JSONArray items,String projectName){
        // Entries typed "部" are groups that only extend the heading path. For example, group "A"
        // holding group "B" holding a leaf gives that leaf the heading "A-B".
        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject jsonObject = items.getJSONObject(i);
                if (Utils_Json.getStrVal(jsonObject,"type").equals("部")){
                    String childName = projectName.equals("")? Utils_Json.getStrVal(jsonObject,"name") : projectName + "-" + Utils_Json.getStrVal(jsonObject,"name");
                    recursionItems(Utils_Json.getJSONArrayVal(jsonObject,"children"),childName);
                }else {
                    String status = Utils_Json.getStrVal(jsonObject,"status");
                    // && binds tighter than ||, so a leaf is kept if "合格" is selected and its
                    // status is "4", if "不合格" is selected and its status is "3", or if "全部" is
                    // selected.
                    if (screening.equals("合格") && status.equals("4") ||
                        screening.equals("不合格") && status.equals("3") ||
                        screening.equals("全部") ) {
                        boolean flag = false;
                        // flag is true only for the first leaf under a newly added heading. Later
                        // leaves with the same path, even ones reached after other groups, join
                        // without a new heading.
                        if (!typeNames.contains(projectName)) {
                            flag = true;
                            mItems.add(new processAcceptanceDetailsAdapter.DataBean(1, projectName));//第一条目是title
                            typeNames.add(projectName);
                        }
                        mItems.add(new processAcceptanceDetailsAdapter.DataBean(2, jsonObject.toString(), flag));
                    }
                }
            }catch (JSONException e){ }
        }
    }

    @Override
    public void initViewOper() {
        // The adapter reports the chosen filter, and the list is rebuilt from the stored
        // detailJson with no new request.
        mAdapter.setOnItemClickListener(screening -> {   //筛选
            this.screening = screening;
            parseDetail();
        });

        mButton.setOnClickListener(v -> {
            String title = mButton.getText().toString().trim();
            // The statistics event is named by the button's current text.
            StatisticsBase.insertData(title);
            if (title.equals("申请验收")) {
                if (gantt_can_apply.equals("false")){
                    // For "完工验收" bills the server-supplied message is shown; other types get a
                    // fixed prompt.
                    Util.showToast(act,baseType.equals("完工验收")? gantt_can_apply_msg : "请先完成施工任务填报");
                }else {
                    Util.show_button_Dialog(act, "确定发起验收申请？", "确定发起", "取消", "");
                    // The listener is set on Util after the dialog is shown and receives the text
                    // of the tapped button, so only the confirm text triggers Apply().
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String text) {
                            if (text.equals("确定发起")) {
                                Apply();
                            }
                        }
                    });
                }
            }else if (title.equals("撤回")) {
                Util.show_button_Dialog(act,"是否撤回？撤回后无法恢复","继续撤回", "取消","");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String text) {
                        if (text.equals("继续撤回")) {
                            Revoke();
                        }
                    }
                });
            }else if (title.equals("验收")) {
                // The full detail JSON goes along with the ids, so the acceptance screen gets the
                // same data shown here.
                Intent intent = new Intent(act, CheckAcceptActivity.class);
                intent.putExtra("project_id",project_id);
                intent.putExtra("main_id",main_id);
                intent.putExtra("detail",detailJson);
                intent.putExtra("mall_group",mall_group);
                registerResult.launch(intent);
            }
        });


        // Any RESULT_OK from the acceptance screen reloads the detail; other results leave the
        // page unchanged.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK){
                Detail();
            }
        });
    }

    private void Apply(){
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // Posts the same three ids as Detail() to the apply method.
        Call<ResponseBody> hxjc_detail = service.postV3Tj_CheckAcceptBills_Apply("V3Tj.CheckAcceptBills.Apply", project_id,main_id,mall_group);
        hxjc_detail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                    // When isEnterpriseBacklog is 1, BacklogJump handles what happens next and
                    // this page is not reloaded. A value of 2 sets its success flag, then reloads.
                    // Any other value just reloads.
                    if (MyApplication.isEnterpriseBacklog == 1){
                        BacklogJump jump = new BacklogJump(act);//企业端消息代办回流
                        jump.startOperationSuccess();
                    }else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        Detail();
                    }
                }else if (code_result.equals("10101")) {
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

    /**
     * Same response handling as Apply(), but posts to the revoke method.
     */
    private void Revoke(){
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> hxjc_detail = service.postV3Tj_CheckAcceptBills_Revoke("V3Tj.CheckAcceptBills.Revoke", project_id,main_id,mall_group);
        hxjc_detail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                    // Same branching on isEnterpriseBacklog as in Apply(): 1 hands off to
                    // BacklogJump, 2 sets its flag and reloads, other values reload.
                    if (MyApplication.isEnterpriseBacklog == 1){
                        BacklogJump jump = new BacklogJump(act);//企业端消息代办回流
                        jump.startOperationSuccess();
                    }else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        Detail();
                    }
                }else if (code_result.equals("10101")) {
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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull gesture reloads from the server. finishRefresh() ends the spinner after success
        // or network failure.
        Detail();
    }

    /**
     * The state check means loads that were not started by a pull, such as the first one or
     * reloads after an action, leave the refresh layout untouched.
     */
    private void finishRefresh(){ if (mSmartRefresh.getState() == RefreshState.Refreshing){ mSmartRefresh.finishRefresh(); } }
}
