/*
 * Collects a supply cycle and a planned acceptance date for one material item. It derives the
 * dependent ship, order, contract and scheme dates from those two values and submits them.
 * onCreate binds the views, then initData parses the material detail extra. In processingData the
 * date rows are shown or hidden by supply mode, and either the saved dates are prefilled for
 * editing or reference-task data is fetched. The date picker, the supply-cycle watcher, the picked
 * reference task and the fetched task data each end in calculateDateLinkage. That method reads the
 * row visibilities and the four linkage flags set in processingData, so processingData has to run
 * first.
 */
package com.example.tjhd.project_details.material_control_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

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
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.selectTimeUtil;
import com.hjq.toast.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 核实日期 页面
 */
public class VerifyTheDateActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private TextView mTitleTv;
    private TextView mViewTaskTv;
    private LinearLayout mTaskItemLienar;
    private TextView mTaskItemDeleteTv;
    private TextView mTaskItemNameTv,mTaskItemStartTv,mTaskItemEndTv;
    /**
     * Supply cycle in days. The watcher in initViewOper keeps it empty or a positive integer, and
     * calculateDateLinkage subtracts it from the acceptance date to get the order date.
     */
    private EditText mSupplyEdit;
    private LinearLayout mDateLinear;
    /**
     * Planned acceptance date as yyyy-MM-dd text. Every linked date is derived from it, and
     * submitting requires it to be non-empty.
     */
    private TextView mDateTv;
    private LinearLayout mShipDateLinear;
    private TextView mShipDateTv;
    private LinearLayout mOrderDateLinear;
    private TextView mOrderDateTv;
    private LinearLayout mContractDateLinear;
    private TextView mContractDateTv;
    private LinearLayout mSchemeDateLinear;
    private TextView mSchemeDateTv;
    private Button mSubmitButton;

    /**
     * Material code read from the detail JSON and sent as the record key on submit. The response
     * callbacks declare a local of the same name that holds the API result code instead.
     */
    private String code;
    /**
     * Project id from the detail JSON. It is passed to the reference-task lookup, to
     * ViewTaskItemActivity and to the material list after a successful submit.
     */
    private String global_project_id;
    private String is_update;//是否编辑；1-是，0-否（列表数据为0 传数字）
    /**
     * Decides which rows processingData shows and which date the scheme date follows in
     * calculateDateLinkage.
     */
    private String supply_mode;//供货模式
    /**
     * Passed to showDateDialog as the preselected value and replaced by each picker selection.
     */
    private String mChoiceTime = "";//时间选择器 上次选择的时间（默认应该为空，以免出现上次选择字段）
    /**
     * When a flag is false, calculateDateLinkage leaves that row's text untouched. The flags start
     * true and are cleared only in edit mode, for stages the item has already passed.
     */
    private boolean deliverLinkage = true;//发货(到货)联动
    private boolean orderLinkage = true;//下单联动
    private boolean contractLinkage = true;//合同联动
    private boolean schemeLinkage = true;//方案联动

    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_the_date);
        initView();
        initData();
        initViewOper();
        // initResult runs after initViewOper but still inside onCreate, where
        // registerForActivityResult must be called. registerResult is read only when the view-task
        // text is tapped.
        initResult();
    }

    /**
     * Only RESULT_OK is handled. The task card is filled from the returned JSON and shown, the
     * acceptance date is reset from the task's planned start, and all linked dates are recomputed.
     */
    private void initResult() {
        registerResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        String selectJson = intent.getStringExtra("selectJson");//选中参考任务
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(selectJson);
                        } catch (JSONException e) {
                        }
                        String name = Utils_Json.getStrVal(jsonObject, "name");//参考任务 任务项名称
                        String planed_start = Utils_Json.getStrVal(jsonObject, "planed_start");//参考任务 计划开始时间
                        String planed_end = Utils_Json.getStrVal(jsonObject, "planed_end");//参考任务 计划结束时间
                        mTaskItemNameTv.setText(name);
                        mTaskItemStartTv.setText("计划开始：" + planed_start);
                        mTaskItemEndTv.setText("计划结束：" + planed_end);
                        mTaskItemLienar.setVisibility(View.VISIBLE);
                        //计划到验日期 默认为 计划开始日期往后加一天
                        try {
                            // planed_start is parsed as yyyy-MM-dd and moved forward with
                            // Util.getNextDay. An unparsable value leaves the acceptance date as
                            // it was, but the linkage below still runs on that old value.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date parent = sdf.parse(planed_start);
                            Date sonTime = Util.getNextDay(parent);
                            mDateTv.setText(sdf.format(sonTime));
                        } catch (ParseException e) {
                        }
                        calculateDateLinkage();//联动时间
                    }
                });
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_verify_the_date_finish);
        mTitleTv = findViewById(R.id.activity_verify_the_date_title);
        mViewTaskTv = findViewById(R.id.activity_verify_the_date_view_task);
        mTaskItemLienar = findViewById(R.id.activity_verify_the_date_task_item);
        mTaskItemDeleteTv = findViewById(R.id.activity_verify_the_date_task_item_delete);
        mTaskItemNameTv = findViewById(R.id.activity_verify_the_date_task_item_name);
        mTaskItemStartTv = findViewById(R.id.activity_verify_the_date_task_item_start);
        mTaskItemEndTv = findViewById(R.id.activity_verify_the_date_task_item_end);
        mSupplyEdit = findViewById(R.id.activity_verify_the_date_supply);
        mDateLinear = findViewById(R.id.activity_verify_the_date_linear);
        mDateTv = findViewById(R.id.activity_verify_the_date_linear_tv);
        mShipDateLinear = findViewById(R.id.activity_verify_the_date_ship_date_linear);
        mShipDateTv = findViewById(R.id.activity_verify_the_date_ship_date);
        mOrderDateLinear = findViewById(R.id.activity_verify_the_date_order_date_linear);
        mOrderDateTv = findViewById(R.id.activity_verify_the_date_order_date);
        mContractDateLinear = findViewById(R.id.activity_verify_the_date_contract_date_linear);
        mContractDateTv = findViewById(R.id.activity_verify_the_date_contract_date);
        mSchemeDateLinear = findViewById(R.id.activity_verify_the_date_scheme_date_linear);
        mSchemeDateTv = findViewById(R.id.activity_verify_the_date_scheme_date);
        mSubmitButton = findViewById(R.id.activity_verify_the_date_submit);

    }

    @Override
    public void initData() {
        // Both extras are required: is_update is compared with equals here and in processingData,
        // so a missing extra throws NullPointerException.
        is_update = getIntent().getStringExtra("is_update");
        String material_detail = getIntent().getStringExtra("material_detail");//物资管理 详情数据
        processingData(material_detail);
        String title = is_update.equals("1") ? "编辑核实日期" : "核实日期";
        mTitleTv.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title text set in initData doubles as the page name reported to StatisticsBase each
        // time the screen comes to the front.
        StatisticsBase.setCurrent_page(getTvText(mTitleTv));
    }

    /**
     * 数据处理
     */
    private void processingData(String material_detail) {
        // A detail string that fails to parse leaves jsonObject null, and every field below is
        // then read through Utils_Json from that null object.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(material_detail);
        } catch (JSONException e) {
        }
        code = Utils_Json.getStrVal(jsonObject, "code");
        global_project_id = Utils_Json.getStrVal(jsonObject, "global_project_id");
        supply_mode = Utils_Json.getStrVal(jsonObject, "supply_mode");
        String is_sample = Utils_Json.getStrVal(jsonObject, "is_sample");//是否客样
        String is_main = Utils_Json.getStrVal(jsonObject, "is_main");//是否实际主材

        //根据供货模式 控制日期显示
        if (supply_mode.equals("品牌方自采")) {
            mShipDateLinear.setVisibility(View.GONE);
            mOrderDateLinear.setVisibility(View.GONE);
            mContractDateLinear.setVisibility(View.GONE);
            mSchemeDateLinear.setVisibility(View.GONE);
        } else if (supply_mode.equals("甲供") || supply_mode.equals("甲指乙供") || supply_mode.equals("乙供") || supply_mode.equals("唐吉e购")) {
            mShipDateLinear.setVisibility(View.VISIBLE);
            mOrderDateLinear.setVisibility(View.VISIBLE);
            if (supply_mode.equals("甲供")) {
                mContractDateLinear.setVisibility(View.VISIBLE);
            } else {
                mContractDateLinear.setVisibility(View.GONE);
            }
            if (is_sample.equals("1") && is_main.equals("1")) {
                //显示
                mSchemeDateLinear.setVisibility(View.VISIBLE);
            } else {
                mSchemeDateLinear.setVisibility(View.GONE);
            }
        }

        if (is_update.equals("1")) {//编辑
            // Edit mode: stage holds the item's ordered stage names, copied into a list so indexOf
            // can be used. Entries that fail to read are skipped.
            List<String> stage_list = new ArrayList<>();
            JSONArray stageJson = Utils_Json.getJSONArrayVal(jsonObject, "stage");
            String status = Utils_Json.getStrVal(jsonObject, "status");//状态
            for (int i = 0; i < stageJson.length(); i++) {
                try {
                    stage_list.add(stageJson.getString(i));
                } catch (JSONException e) {
                }
            }
            // A stage whose index is below statusInt counts as passed: its flag is cleared and its
            // date is greyed out. For example, with the current status at index 3, stages at
            // indexes 0 to 2 lock. If the status is not in the list, statusInt is -1 and nothing
            // locks. A stage name missing from the list has index -1 and locks whenever statusInt
            // is 0 or more.
            int statusInt = stage_list.indexOf(MaterialNewDetailsActivity.statusMap.get(status));//取出当前状态的索引
            //编辑 联动 不可编辑
            //-- 【如“发货/下单/合同/方案”完成则对应日期锁定不可再编辑（根据详情当前状态判断)】
            if (stage_list.indexOf("发货") < statusInt)
            {
                deliverLinkage = false;
                mShipDateTv.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
            }else { mShipDateTv.setTextColor(act.getResources().getColor(R.color.c666666));}
            if (stage_list.indexOf("下单") < statusInt)
            {
                orderLinkage = false;
                mOrderDateTv.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
            }else { mOrderDateTv.setTextColor(act.getResources().getColor(R.color.c666666));}
            if (stage_list.indexOf("合同") < statusInt)
            {
                contractLinkage = false;
                mContractDateTv.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
            }else { mContractDateTv.setTextColor(act.getResources().getColor(R.color.c666666));}
            if (stage_list.indexOf("方案") < statusInt)
            {
                schemeLinkage = false;
                mSchemeDateTv.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
            }else { mSchemeDateTv.setTextColor(act.getResources().getColor(R.color.c666666));}

            // The text watcher is not attached yet because initViewOper runs after initData.
            // Setting the cycle and dates here therefore keeps the saved values without
            // recomputing them.
            String supplyStr = Utils_Json.getStrVal(jsonObject, "cycle");//供货周期
            String plan_accept = Utils_Json.getStrVal(jsonObject, "plan_accept");
            String plan_deliver = Utils_Json.getStrVal(jsonObject, "plan_deliver");
            String plan_order = Utils_Json.getStrVal(jsonObject, "plan_order");
            String plan_contract = Utils_Json.getStrVal(jsonObject, "plan_contract");
            String plan_scheme = Utils_Json.getStrVal(jsonObject, "plan_scheme");
            mSupplyEdit.setText(supplyStr);
            // plan_accept is shown without an empty check. The four stage dates below are skipped
            // when empty or the literal text "null", so those rows keep whatever text they had.
            mDateTv.setText(DateUtils.changeYearsMoonDayT(plan_accept));

            if (!plan_deliver.isEmpty() && !plan_deliver.equals("null")) {
                mShipDateTv.setText(DateUtils.changeYearsMoonDayT(plan_deliver));
            }
            if (!plan_order.isEmpty() && !plan_order.equals("null")) {
                mOrderDateTv.setText(DateUtils.changeYearsMoonDayT(plan_order));
            }
            if (!plan_contract.isEmpty() && !plan_contract.equals("null")) {
                mContractDateTv.setText(DateUtils.changeYearsMoonDayT(plan_contract));
            }
            if (!plan_scheme.isEmpty() && !plan_scheme.equals("null")) {
                mSchemeDateTv.setText(DateUtils.changeYearsMoonDayT(plan_scheme));
            }
        } else {
            //如果明细中有参考任务,则获取参考任务填充数据
            String res_ids = Utils_Json.getStrVal(jsonObject, "res_ids");
            // New entry: a reference-task id list triggers a server lookup that fills the cycle
            // and acceptance date. Without one, nothing is prefetched.
            if (!res_ids.isEmpty() && !res_ids.equals("null")) {//存在 接口获取参考任务 填充数据
                postProjectSumResourceGetRes(res_ids);
            }
        }
    }

    /**
     * 获取参考任务 填充数据
     */
    private void postProjectSumResourceGetRes(String res_ids) {
        // The progress dialog is dismissed on every response path, including network failure.
        Util.showdialog(act, "");
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        service.postEnterprise_ProjectSumResource_GetRes("Enterprise.ProjectSumResource.GetRes", global_project_id, res_ids)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        // This local shadows the material code field and holds only the API result
                        // code.
                        String code = Utils_Json.getCode_result(json);
                        Util.dialog_dismiss();
                        if (code.equals("200")) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(json).getJSONObject("data");
                            } catch (JSONException e) {
                            }
                            // A field equal to the text "null" is skipped. Setting the cycle fires
                            // the text watcher, which recalculates with the old acceptance date
                            // before the explicit call below recalculates with the new one.
                            String cycle = Utils_Json.getStrVal(object, "cycle");
                            String plan_start = Utils_Json.getStrVal(object, "plan_start");
                            if (!cycle.equals("null")) {
                                mSupplyEdit.setText(cycle);//供货周期
                            }
                            if (!plan_start.equals("null")) {
                                //计划到验日期 默认为 计划开始日期往后加一天
                                try {
                                    // Same rule as for a picked task: the acceptance date is
                                    // plan_start moved with Util.getNextDay, and any exception
                                    // leaves it unchanged.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Date parent = sdf.parse(plan_start);
                                    Date sonTime = Util.getNextDay(parent);
                                    mDateTv.setText(sdf.format(sonTime));
                                } catch (Exception e) {
                                }
                            }
                            //联动时间
                            calculateDateLinkage();
                        } else if (code.equals("10101")) {
                            // Result code 10101 clears stored preferences, closes all activities
                            // tracked by ActivityCollectorTJ and opens LoginActivity. Any other
                            // non-200 code shows the server message.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            ToastUtils.show(Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only dismisses the dialog; no message is shown and the
                        // form stays as it was.
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * 计算日期联动
     */
    private void calculateDateLinkage() {
        // Each dependent row is rewritten only when it is visible and its flag is still set. The
        // steps run in dependency order: ship follows the acceptance date, and order is the
        // acceptance date minus the cycle. Contract follows the order text, and scheme follows
        // contract or order, so the later steps see the order date computed just above.
        String checkDate = getTvText(mDateTv);//计划到验
        // The ship date is the acceptance date moved with Util.getNextDay. An empty or unparsable
        // acceptance date leaves the ship date as it was.
        if (mShipDateLinear.getVisibility() == View.VISIBLE && deliverLinkage) {
            if (!checkDate.isEmpty()) {//发货日期
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date parent = sdf.parse(checkDate);
                    Date sonTime = Util.getNextDay(parent);//+1
                    mShipDateTv.setText(sdf.format(sonTime));
                } catch (ParseException e) {
                }
            }
        }
        if (mOrderDateLinear.getVisibility() == View.VISIBLE && orderLinkage) {
            // The order date needs both a cycle and an acceptance date; with either one empty, it
            // is left as it was.
            String cycle = getTvText(mSupplyEdit);//供货周期
            if (!cycle.isEmpty() && !checkDate.isEmpty()) {
                try {
                    // The supply cycle is passed as a negative day offset. For example, cycle "15"
                    // becomes "-15" and is applied to checkDate. A cycle that is not a plain number
                    // falls into the catch, and the order date keeps its old text.
                    mOrderDateTv.setText(Util.getBeforeAfterDate(checkDate, "-" + cycle).toString());
                } catch (Exception e) {
                }
            }
        }
        if (mContractDateLinear.getVisibility() == View.VISIBLE && contractLinkage) {
            // Contract reads the order text as displayed. When order linkage is locked, it builds
            // on the saved order date rather than a recomputed one.
            String orderDate = getTvText(mOrderDateTv);//下单
            if (!orderDate.isEmpty()) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date parent = sdf.parse(orderDate);
                    Date sonTime = Util.getNextDay(parent);//+1
                    mContractDateTv.setText(sdf.format(sonTime));
                } catch (ParseException e) {
                }
            }
        }
        if (mSchemeDateLinear.getVisibility() == View.VISIBLE && schemeLinkage) {
            // For 唐吉e购 neither branch matches, so hopeStr stays empty and the scheme date is not
            // changed.
            String hopeStr = "";//甲指乙供、乙供没有合同环节，所以在【下单】的基础上+1天
            if (supply_mode.equals("甲供")) {
                hopeStr = getTvText(mContractDateTv);//合同
            } else if (supply_mode.equals("甲指乙供") || supply_mode.equals("乙供")) {
                hopeStr = getTvText(mOrderDateTv);//下单
            }
            if (!hopeStr.isEmpty()) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date parent = sdf.parse(hopeStr);
                    Date sonTime = Util.getNextDay(parent);//+1
                    mSchemeDateTv.setText(sdf.format(sonTime));
                } catch (ParseException e) {
                }
            }
        }
    }

    @Override
    public void initViewOper() {
        //点击删除 参考任务
        mTaskItemDeleteTv.setOnClickListener(v -> {
            StatisticsBase.insertDataNoDuration("参考任务项-删除");
            // Deleting only hides the task card; dates already derived from the task stay in
            // place.
            mTaskItemLienar.setVisibility(View.GONE);
        });
        //点击查看任务项
        mViewTaskTv.setOnClickListener(v -> {
            StatisticsBase.insertData("查看任务项");
            // The selection made in ViewTaskItemActivity comes back through registerResult and is
            // handled in initResult.
            Intent intent = new Intent(act, ViewTaskItemActivity.class);
            intent.putExtra("global_project_id", global_project_id);
            registerResult.launch(intent);
        });
        //点击时间选择器-计划到验
        mDateLinear.setOnClickListener(view -> {
            // The selected string is shown after conversion with DateUtils.changeYearsMoonDayT,
            // then the linked dates are recomputed from it.
            selectTimeUtil dialogUtil = new selectTimeUtil(act);
            dialogUtil.showDateDialog("选择时间", new boolean[]{true, true, true, false, false, false},
                    "yyyy-MM-dd HH:mm", mChoiceTime, false);
            dialogUtil.setOnTimeCallback(new selectTimeUtil.onTimeCallback() {
                @Override
                public void onTimeSelect(String dateSelect) {
                    mChoiceTime = dateSelect;
                    mDateTv.setText(DateUtils.changeYearsMoonDayT(dateSelect));
                    //如果当前选择了日期,则自动计算联动其他时间
                    calculateDateLinkage();
                }
            });
        });

        // Normalises the supply cycle to a positive integer and recomputes the linked dates after
        // every change. Modifying the Editable inside afterTextChanged fires this watcher again on
        // the new text, so each correction passes through the checks once more.
        mSupplyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //不能以0开头
                if (editable.toString().matches("0[0-9][0-9.]*")) {
                    // For "007" the regex matches and the first character is dropped, giving "07".
                    // The re-fired watcher then drops the next zero, giving "7". "0.5" does not
                    // match, because the second character is not a digit.
                    editable.delete(0, 1);
                }
                //必须大于0
                if (editable.length() > 0) {
                    try {
                        // parseInt accepts only an optional sign and digits, so decimals, spaces
                        // and values beyond int range land in the catch and are cleared. "0" and
                        // "-3" parse and are cleared by the <= 0 check.
                        int inputValue = Integer.parseInt(editable.toString());
                        if (inputValue <= 0) {
                            editable.clear();
                        }
                    } catch (NumberFormatException e) {
                        editable.clear(); // 清空非法输入
                    }
                }
                //如果当前供货周期修改了,则自动计算联动其他时间
                calculateDateLinkage();
            }
        });

        mFinish.setOnClickListener(view -> {
            // Leaving asks for confirmation, and only the 确定 button closes the screen, so nothing
            // entered is submitted.
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(item -> {
                if (item.equals("确定")) {
                    finish();
                }
            });
        });

        mSubmitButton.setOnClickListener(view -> {
            StatisticsBase.insertData("提交");
            // Only the cycle and the acceptance date are mandatory; empty dependent dates are
            // simply not sent.
            if (getTvText(mSupplyEdit).isEmpty()) {
                ToastUtils.show("请输入供货周期");
                return;
            }
            if (getTvText(mDateTv).isEmpty()) {
                ToastUtils.show("请选择计划到验日期");
                return;
            }
            postMaterialCheckDate();
        });
    }

    /**
     * 核实日期 提交
     */
    private void postMaterialCheckDate() {
        Util.showdialog(act, "");
        // Optional stage dates travel in a map beside is_update. A key is added only when its row
        // has text, and the text is read whether or not the row is visible, so a hidden row that
        // holds a date is still sent.
        HashMap<String, String> nextStageDateMap = new HashMap<>();
        nextStageDateMap.put("is_update", is_update);
        String shipDate = getTvText(mShipDateTv);
        if (!shipDate.isEmpty()) {
            nextStageDateMap.put("plan_deliver", shipDate);//计划到货时间
        }
        String orderDate = getTvText(mOrderDateTv);
        if (!orderDate.isEmpty()) {
            nextStageDateMap.put("plan_order", orderDate);//预约下单
        }
        String contractDate = getTvText(mContractDateTv);
        if (!contractDate.isEmpty()) {
            nextStageDateMap.put("plan_contract", contractDate);//计划签订合同
        }
        String schemeDate = getTvText(mSchemeDateTv);
        if (!schemeDate.isEmpty()) {
            nextStageDateMap.put("plan_scheme", schemeDate);//计划样板报审
        }
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // The material code, cycle and acceptance date go as separate arguments alongside the map.
        service.postTask_Material_CheckDate("Task.Material.CheckDate",code,
                        getTvText(mSupplyEdit), getTvText(mDateTv), nextStageDateMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);
                        Util.dialog_dismiss();
                        if (code.equals("200")) {
                            ToastUtils.show("提交成功");
                            // After success, the next screen depends on
                            // MyApplication.isEnterpriseBacklog. With 1, control passes to
                            // BacklogJump and this screen is not finished here. Otherwise, 2 first
                            // calls BacklogJump.setOperationSuccess. Then either the material list
                            // opens for this project or all activities tracked by
                            // DetailActivityCollector close, and this screen finishes.
                            if (MyApplication.isEnterpriseBacklog == 1){
                                new BacklogJump(act).startOperationSuccess();
                            }else {
                                if (MyApplication.isEnterpriseBacklog == 2){BacklogJump.setOperationSuccess();}
                                if (MaterialNewDetailsActivity.is_jump_materials_list){
                                    Intent intent = new Intent(act, MaterialControlListActivity.class);
                                    intent.putExtra("global_id",global_project_id);
                                    act.startActivity(intent);
                                }else {
                                    DetailActivityCollector.finishAll();
                                }
                                finish();
                            }
                        } else if (code.equals("10101")) {
                            // Same handling as in the reference-task lookup: stored preferences
                            // are cleared and the user is sent to LoginActivity.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            ToastUtils.show(Utils_Json.getCode_msg(json));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // As with the lookup, a network failure only dismisses the dialog and the
                        // form stays editable for another try.
                        Util.dialog_dismiss();
                    }
                });
    }
}
