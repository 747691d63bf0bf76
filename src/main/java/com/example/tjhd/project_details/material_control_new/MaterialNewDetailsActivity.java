/*
 * Shows the detail page for one material item: it loads the item by the "code" intent extra
 * through the Task.Material.Item request and spreads the returned JSON over three lists. These are
 * a stage timeline across the top with a tip banner, a vertical list of info cards, and a bottom
 * row of action buttons. The timeline pass runs first and fills the list of passed stages that
 * decides which stage cards appear. Button clicks open follow-up screens or send a withdraw or
 * delete request. Withdrawing, and pulling to refresh, reload the same detail; deleting closes the
 * page.
 */
package com.example.tjhd.project_details.material_control_new;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.tjhd.project_details.material_control.ConfirmContractActivity;
import com.example.tjhd.project_details.material_control.ConfirmEPurchaseActivity;
import com.example.tjhd.project_details.material_control.ConfirmPlanActivity;
import com.example.tjhd.project_details.material_control.EditSupplierActivity;
import com.example.tjhd.project_details.material_control.PlaceOrderActivity;
import com.example.tjhd.project_details.material_control.SendOrderActivity;
import com.example.tjhd.project_details.material_control.TractDetailsActivity;
import com.example.tjhd.project_details.material_control.VerifyActivity;
import com.example.tjhd.project_details.material_control_new.adapter.MaterialControlListSubItemAdapter;
import com.example.tjhd.project_details.material_control_new.adapter.MaterialNewDetailsAdapter;
import com.example.tjhd.project_details.material_control_new.data.ListSubItemData;
import com.example.tjhd.project_details.material_control_new.data.MaterialNewDetailsData;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
 * Keeps the last loaded detail JSON and a few fields taken from it, so the click handlers can pass
 * them on to the screens they open.
 */
public class MaterialNewDetailsActivity extends BaseActivity implements BaseInterface,OnRefreshListener {


    /**
     * Maps a pending status to the stage name marked as current on the timeline. Being static, it
     * is shared by every instance, and initView fills it again each time with the same pairs.
     */
    public static Map<String, String> statusMap = new HashMap<>();
    /**
     * Same idea as statusMap but used only to pick the stage opened by the 跟踪 button. It differs
     * in mapping "待确认合同" to "方案" and in also holding "已到验".
     */
    public static Map<String, String> trackMap = new HashMap<>();

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mTopRecycler,mRecycler,mRecyclerButton;
    private MaterialControlListSubItemAdapter mTopAdapter;
    private MaterialNewDetailsAdapter mAdapter;
    private DetailsButtonAdapter mAdapterButton;
    private ArrayList<MaterialNewDetailsData> mItems;
    private String code;
    private LinearLayout mHintLinear;
    private ImageView mHintImage;
    private TextView mHintTv;
    private Button mMoreButton;
    private RelativeLayout mMoreRemoveRelative;

    /**
     * Copied from the detail JSON in analysisData and reused when building intents; the others
     * stay null until the first successful load.
     */
    private String global_project_id = "";
    private String main_contract_id,mater_status,brand,spec,quantity,unit;
    /**
     * From the "show_button" extra, default true; when false the bottom button row is hidden and
     * the "button" array is ignored.
     */
    private boolean show_button;
    private ArrayList<String> alreadyPassStageList = new ArrayList<>(); // 已通过的阶段名称
    /**
     * Stage names from the "stage" array, leaving out "核实" and "合同"; only the 跟踪 handler reads it
     * to choose a target stage.
     */
    private ArrayList<String> stagelist = new ArrayList<>();
    /**
     * The "data" object of the last response; the click handlers read from it, so they depend on a
     * load having finished.
     */
    private JSONObject jsonObject = null;
    private int top_recycler_width = 0; // 最顶部横向滚动recycler在未加载时的初始宽度
    /**
     * Static, so it holds one value for every instance; each onCreate sets it from the
     * "is_jump_materials_list" extra, default true.
     */
    public static boolean is_jump_materials_list = true; // 控制是否跳转材料列表

    /**
     * The order matters: views and adapters must exist before initData starts the request whose
     * callback fills them, and listeners are attached afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_new_details);
        // Registered with DetailActivityCollector here and removed in onDestroy, so the collector
        // only holds pages that are still alive.
        DetailActivityCollector.addActivity(this);
        initView();
        initData();
        initViewOper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DetailActivityCollector.removeActivity(this);
    }

    @Override
    public void initView() {
        // statusMap.get(status) in postTopDataAdapter resolves against these keys; any status not
        // listed maps to "", which marks every stage as passed.
        statusMap.put("待核实","核实");
        statusMap.put("待确认","确认");
        statusMap.put("待确认方案","方案");
        statusMap.put("待确认合同","合同");
        statusMap.put("待下单","下单");
        statusMap.put("待发货","发货");
        statusMap.put("待到验","到验");

        trackMap.put("待核实","核实");
        trackMap.put("待确认","确认");
        trackMap.put("待确认方案","方案");
        trackMap.put("待确认合同","方案");
        trackMap.put("待下单","下单");
        trackMap.put("待发货","发货");
        trackMap.put("待到验","到验");
        trackMap.put("已到验","到验");

        //顶部返回按钮
        finishAct(findViewById(R.id.activity_material_new_details_finish));

        //最上方横向滚动recycler
        mTopRecycler = findViewById(R.id.activity_material_new_details_top_recycler);
        //最上方时间轴下的hint
        mHintLinear = findViewById(R.id.activity_material_new_details_hint_linear);
        mHintImage = findViewById(R.id.activity_material_new_details_hint_linear_image);
        mHintTv = findViewById(R.id.activity_material_new_details_hint_linear_tv);

        //下拉刷新
        mSmartRefresh = findViewById(R.id.activity_material_new_details_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        //页面卡片展示的recycler
        mRecycler = findViewById(R.id.activity_material_new_details_recycler);
        //底部按钮recycler
        mRecyclerButton = findViewById(R.id.activity_material_new_details_recycler_button);
        mMoreRemoveRelative = findViewById(R.id.activity_material_new_details_recycler_button_more_rv);
        mMoreButton = findViewById(R.id.activity_material_new_details_recycler_button_more);

        //最上方横向滚动recycler
        LinearLayoutManager  manager = new LinearLayoutManager(act,LinearLayoutManager.HORIZONTAL,false);
        mTopRecycler.setLayoutManager(manager);
        //设置监听事件使其无法滑动
        mTopRecycler.setOnTouchListener((v, event) -> true);
        // A throwaway TextView styled at 11sp bold measures the width of a two-character label,
        // and the adapter receives that pixel width.
        TextView textView = new TextView(act);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        float textWidth = textView.getPaint().measureText("文字");
        mTopAdapter = new MaterialControlListSubItemAdapter(act, (int) textWidth);
        // All three adapters start empty; they are filled only after the detail response arrives.
        mTopAdapter.upDataList(null,0);
        mTopRecycler.setAdapter(mTopAdapter);

        //底部按钮recycler
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true));
        // With reverseLayout set to true on this manager, position 0 sits at the right end, so the
        // first button after sorting shows rightmost.
        mAdapterButton = new DetailsButtonAdapter();
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);

        //页面txt等展示
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new MaterialNewDetailsAdapter(act);
        // The second argument is a height in pixels; 0 is used until the list has been measured.
        mAdapter.upDataList(null,0);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // The material code sent to every request and passed to most follow-up screens.
        code = getIntent().getStringExtra("code");
        show_button = getIntent().getBooleanExtra("show_button",true);
        is_jump_materials_list = getIntent().getBooleanExtra("is_jump_materials_list",true);
        postTASKTaskMaterialItem();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only at creation, so the statistics module is set back to this
        // page's value after returning from a child screen.
        String statistics_current_module = getIntent().getStringExtra("statistics_current_module");
        if(statistics_current_module != null){
            StatisticsBase.setCurrent_module(statistics_current_module);
        }
    }
    /**
     * Shows the loading dialog and fetches the detail. It is called from initData, from
     * pull-to-refresh and after a successful withdraw, so each reload rebuilds the timeline,
     * buttons and cards.
     */
    private void postTASKTaskMaterialItem(){
        Util.showdialog(act,"");
        // Here code is the activity field holding the material code; inside onResponse a local of
        // the same name holds the result code instead.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postTASKTask_Material_Item("Task.Material.Item",code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                // This local shadows the field code, so the checks below compare the response's
                // result code, not the material code.
                String code = Utils_Json.getCode_result(json);
                Util.dialog_dismiss();
                // The dialog and the refresh spinner are stopped before the result is checked, so
                // they end on success, error codes and failure alike.
                finishRefresh();
                if (code.equals("200")) {
                    analysisData(json);
                } else if (code.equals("10101")) {
                    // Result 10101 clears stored preferences, finishes all activities tracked by
                    // ActivityCollectorTJ and opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(json));
                }
            }

            // Rebuilds mItems from scratch. postTopDataAdapter must run before the card checks
            // below, because it refills alreadyPassStageList, which decides which stage cards are
            // added.
            private void analysisData(String s) {
                mItems = new ArrayList<>();
                try {
                    JSONObject data = new JSONObject(s);
                    jsonObject = data.getJSONObject("data");
                    JSONArray stageArray = Utils_Json.getJSONArrayVal(jsonObject,"stage");
                    for (int j = 0; j < stageArray.length(); j++) {
                        // Only the 跟踪 target lookup uses stagelist, so "核实" and "合同" can never be
                        // chosen there as a target stage.
                        if(!stageArray.get(j).toString().equals("核实") && !stageArray.get(j).toString().equals("合同")){
                            stagelist.add(stageArray.get(j).toString());
                        }
                    }
                }catch (JSONException ignored){

                }
                // Runs outside the try block, so these reads still happen if parsing threw before
                // jsonObject was set.
                global_project_id = Utils_Json.getStrVal(jsonObject,"global_project_id");
                main_contract_id = Utils_Json.getStrVal(jsonObject,"main_contract_id");
                mater_status = Utils_Json.getStrVal(jsonObject,"status");
                brand = Utils_Json.getStrVal(jsonObject,"brand");
                spec = Utils_Json.getStrVal(jsonObject,"spec");
                quantity = Utils_Json.getStrVal(jsonObject,"quantity");
                unit = Utils_Json.getStrVal(jsonObject,"unit");
                String supply_mode = Utils_Json.getStrVal(jsonObject,"supply_mode");

                // Fills the timeline and alreadyPassStageList from the status; a "待提交" status
                // hides the timeline, so no stage cards are added.
                postTopDataAdapter(jsonObject,mater_status);
                if (show_button){
                    initButton(Utils_Json.getJSONArrayVal(jsonObject, "button"));
                }else {
                    mRecyclerButton.setVisibility(View.GONE);
                }

                // The two fixed cards always come first, then the supplier card, then one card per
                // passed stage in this order. For example, with 核实 and 下单 passed in the e购 supply
                // mode, the list is 追踪, 材料, 核实信息, 下单信息.
                mItems.add(new MaterialNewDetailsData(1,"材料追踪信息",jsonObject,""));
                mItems.add(new MaterialNewDetailsData(1,"材料信息",jsonObject,""));

                //e购供应方式下,无供应商信息
                if (!supply_mode.equals("唐吉e购")){
                    mItems.add(new MaterialNewDetailsData(1,"供应商信息",jsonObject,""));
                }
                // A stage card appears only if its stage came before the current one on the
                // timeline; the current stage itself gets no card.
                if (alreadyPassStageList.contains("核实")){
                    mItems.add(new MaterialNewDetailsData(1,"核实信息",jsonObject,"核实"));
                }
                if (alreadyPassStageList.contains("方案")){
                    mItems.add(new MaterialNewDetailsData(1,"确认方案信息",jsonObject,"方案"));
                }
                if (alreadyPassStageList.contains("合同")){
                    mItems.add(new MaterialNewDetailsData(1,"确认合同信息",jsonObject,"合同"));
                }
                if (alreadyPassStageList.contains("确认")){
                    mItems.add(new MaterialNewDetailsData(3,"确认信息",jsonObject,"确认"));
                }
                if (alreadyPassStageList.contains("下单")){
                    // The first argument picks the card's display type, which here depends on the
                    // supply mode.
                    mItems.add(new MaterialNewDetailsData(supply_mode.equals("唐吉e购")?3:1,"下单信息",jsonObject,"下单"));
                }
                if (alreadyPassStageList.contains("发货")){
                    mItems.add(new MaterialNewDetailsData(1,"发货信息",jsonObject,"发货"));
                }
                //到验信息的展示类型随供应方式而定
                if (alreadyPassStageList.contains("到验")){
                    mItems.add(new MaterialNewDetailsData(supply_mode.equals("唐吉e购")?3:2,"到验信息",jsonObject,"到验"));
                }

                // post defers the read until the list has been laid out; reading it sooner could
                // give a height of 0.
                mRecycler.post(() -> {
                    int height = mRecycler.getMeasuredHeight();
                    mAdapter.upDataList(mItems,height);
                });
                // The top list's height is read after a 50 ms delay and handed to the card adapter
                // through a separate update call.
                mTopRecycler.postDelayed(() -> {
                    int topHeight = mTopRecycler.getMeasuredHeight();
                    mAdapter.upDataList(topHeight);
                },50);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only stops the spinner and dialog; no message is shown and the
                // old content stays.
                finishRefresh();
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * 最顶部横向滚动列表adapter数据,以及最上方时间轴下的hint数据
     * @param jsonObject
     * @param status
     */
    private void postTopDataAdapter(JSONObject jsonObject,String status){
        // Cleared first, because every reload recomputes the passed stages from the new status.
        alreadyPassStageList.clear();

        String tip = Utils_Json.getStrVal(jsonObject,"tip");
        String color = Utils_Json.getStrVal(jsonObject,"color");
        // The banner hides when the tip is empty or equals "已到验". Colour "R" or "Y" restyles it;
        // any other value keeps whatever styling it had before.
        if (tip.isEmpty() || tip.equals("已到验")){
            mHintLinear.setVisibility(View.GONE);
        }else {
            mHintLinear.setVisibility(View.VISIBLE);
            mHintTv.setText(tip);
            if(color.equals("R")){
                mHintLinear.setBackgroundResource(R.drawable.a_red_round3);
                mHintImage.setImageResource(R.drawable.adapter_navigation_item_clgk_recycler_r);
                mHintTv.setTextColor(act.getResources().getColor(R.color.cFF5050));
            }else if (color.equals("Y")){
                mHintLinear.setBackgroundResource(R.drawable.a_yellow_round3);
                mHintImage.setImageResource(R.drawable.adapter_navigation_item_clgk_recycler_y);
                mHintTv.setTextColor(act.getResources().getColor(R.color.cFFA200));
            }
        }
        // For "待提交" the timeline is hidden and alreadyPassStageList stays empty.
        if (status.equals("待提交")){
            mTopRecycler.setVisibility(View.GONE);
        }else {
            mTopRecycler.setVisibility(View.VISIBLE);
            // Example: status "待下单" gives roundNow "下单".
            String roundNow = statusMap.get(status) == null ? "" : statusMap.get(status);
            ArrayList<ListSubItemData> list = new ArrayList<>();
            JSONArray jsonArray = Utils_Json.getJSONArrayVal(jsonObject, "stage");
            int is_passed = 3;//3表示已通过，2表示当前节点，1表示未到达
            for (int l = 0; l < jsonArray.length(); l++) {
                try {
                    String s = jsonArray.getString(l);
                    // Trace with stages 核实, 确认, 下单, 发货, 到验 and roundNow "下单": 核实 and 确认 stay 3 and
                    // are recorded as passed, 下单 becomes 2, and the rest become 1. If roundNow
                    // matches no stage, every stage stays 3.
                    if (roundNow.equals(s)){
                        is_passed = 2;
                    }
                    if (is_passed == 3){
                        alreadyPassStageList.add(s);
                    }

                    list.add(new ListSubItemData(1,s,is_passed));
                    // Each stage adds one item of type 1, plus a type 2 connector after every
                    // stage but the last. Five stages therefore give 9 items.
                    if (jsonArray.length() - 1 != l){
                        list.add(new ListSubItemData(2,s,is_passed));
                    }
                    // Only one stage can be current; right after it is added, the state drops to 1
                    // for the rest of the loop.
                    if(is_passed == 2){
                        is_passed = 1;
                    }
                } catch (JSONException ignored) {
                }
            }
            // The width is 0 until the first layout, so the first load waits for layout to measure
            // it; later reloads reuse the cached width.
            if (top_recycler_width == 0){
                mTopRecycler.post(() -> {
                    top_recycler_width = mTopRecycler.getWidth();
                    mTopAdapter.upDataList(list,top_recycler_width);
                });
            }else {
                mTopAdapter.upDataList(list,top_recycler_width);
            }
        }
    }

    /**
     * 根据按钮个数,确认展示方式
     * @param array 按钮数据
     */
    private void initButton(JSONArray array){
        // Holds the button labels to show; the two edit labels are left out, and withdraw and
        // delete are turned into the keys "RECALL" and "DELETE".
        ArrayList<String> allButtonData = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                String section = array.getString(i);
                // The first switch maps known labels to an index and anything else to -1; the
                // second switch then keeps unknown labels unchanged.
                int index = 0;
                switch (section){
                    case "编辑供应商信息": index=0; break;
                    case "编辑核实信息": index=1; break;
                    case "删除": index=3; break;
                    case "撤回": index=2; break;
                    default: index=-1; break;
                }
                switch (index){
                    // 底部按钮中不显示编辑供应商信息和编辑核实信息两个按钮
                    case 0: case 1: break;
                    case 2: allButtonData.add("RECALL"); break;
                    case 3: allButtonData.add("DELETE"); break;
                    default: allButtonData.add(section); break;
                }
            } catch (JSONException ignored) {

            }
        }

        // The count is taken after the two edit labels are dropped. Example: 下单, 撤回, 跟踪, 删除 gives
        // four entries, so RECALL is removed, the more button shows, and sorting yields 跟踪, 下单,
        // DELETE.
        if(allButtonData.size() > 3){
            //按钮多于3个时移除撤回按钮,改由更多按钮展示
            allButtonData.remove("RECALL");
            //设置弹框按钮可见
            mMoreButton.setVisibility(View.VISIBLE);
        }else {
            mMoreButton.setVisibility(View.GONE);
        }
        // This list sets the left-to-right priority used for sorting; each label's sort key is its
        // position here.
        List<String> customOrder = Arrays.asList("跟踪", "创建子单","到验","发货","下单", "确认e购", "替换商品",  "确认合同", "确认方案", "核实日期","编辑","DELETE","RECALL");
        // 根据自定义排序规则重新排序列表
        Collections.sort(allButtonData, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Labels missing from customOrder have index -1, so they sort ahead of all listed
                // ones.
                return Integer.compare(customOrder.indexOf(o1), customOrder.indexOf(o2));
            }
        });
        // An empty result hides the row; otherwise the row is shown again, since an earlier load
        // may have hidden it.
        if (allButtonData.isEmpty()){
            mRecyclerButton.setVisibility(View.GONE);
        }else {
            //为底部按钮列表赋值
            mRecyclerButton.setVisibility(View.VISIBLE);
            mAdapterButton.upDataList(allButtonData);
        }

    }

    @Override
    public void initViewOper() {
        // Only a passed stage (num 3) tapped on its "item" entry reacts, by scrolling the card
        // list to the first card whose getName() equals the stage text. If no card matches,
        // nothing happens.
        mTopAdapter.setOnItemClickListener((num, s, tag) -> {
            if (num == 3 && tag.equals("item")){
                for (int i = 0; i < mItems.size(); i++) {
                    if (s.equals(mItems.get(i).getName())){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                        // scrollToPositionWithOffset with offset 0 puts the matching card at the
                        // top of the list.
                        layoutManager.scrollToPositionWithOffset(i,0);
                        break;
                    }
                }
            }
        });
        // Handles the edit links inside the cards; other labels are only recorded for statistics.
        mAdapter.setOnItemClickListener(s -> {
            StatisticsBase.insertData(s);
            if(s.equals("编辑供应商信息")){
                String name = Utils_Json.getStrVal(jsonObject,"supplier_nickname");
                String phone = Utils_Json.getStrVal(jsonObject,"supplier_phone");
                Intent intent = new Intent(act, EditSupplierActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("supplier_nickname", name);
                intent.putExtra("supplier_phone", phone);
                intent.putExtra("global_project_id",global_project_id);
                startActivity(intent);
            }else if(s.equals("编辑核实信息")){
                Intent intent = new Intent(act, VerifyTheDateActivity.class);
                intent.putExtra("material_detail",jsonObject.toString());
                // is_update "1" opens the date screen in edit mode; the 核实日期 button opens the same
                // screen with "0".
                intent.putExtra("is_update","1");
                startActivity(intent);
            }
        });
        // Each click is recorded for statistics and set as the current page before the type picks
        // a target screen; types with no case are only recorded.
        mAdapterButton.setOnItemClickListener((buttonNow,type) -> {
            StatisticsBase.insertData(type);
            StatisticsBase.setCurrent_page(type);
            switch (type){
                case "核实日期":
                    Intent intent = new Intent(act,VerifyTheDateActivity.class);
                    intent.putExtra("material_detail",jsonObject.toString());
                    intent.putExtra("is_update","0");
                    startActivity(intent);
                    break;
                case "发货":
                    Intent sendOrderIntent = new Intent(act, SendOrderActivity.class);
                    sendOrderIntent.putExtra("code", code);
                    sendOrderIntent.putExtra("materialType", "1");
                    sendOrderIntent.putExtra("global_project_id",global_project_id);
                    startActivity(sendOrderIntent);
                    break;
                case "确认方案":
                    Intent confirmPlanIntent = new Intent(act, ConfirmPlanActivity.class);
                    confirmPlanIntent.putExtra("code", code);
                    confirmPlanIntent.putExtra("materialType", "1");
                    confirmPlanIntent.putExtra("global_project_id",global_project_id);
                    startActivity(confirmPlanIntent);
                    break;
                case "确认合同":
                    Intent intent_contract = new Intent(act, ConfirmContractActivity.class);
                    intent_contract.putExtra("code", code);
                    intent_contract.putExtra("global_project_id",global_project_id);
                    // The contract id is sent only when it is present and is neither empty nor the
                    // text "null".
                    if (main_contract_id != null && !main_contract_id.equals("null") && !main_contract_id.isEmpty()){
                        intent_contract.putExtra("main_contract_id",main_contract_id);
                    }
                    startActivity(intent_contract);
                    break;
                case "替换商品":
                case "确认e购":
                    // Both labels open the same screen; titleName carries the label clicked, so
                    // that screen can tell the two apart.
                    String mtype = Utils_Json.getStrVal(jsonObject,"mtype");
                    String kind = Utils_Json.getStrVal(jsonObject,"kind");
                    Intent intent_e = new Intent(act, ConfirmEPurchaseActivity.class);
                    intent_e.putExtra("global_id", global_project_id);
                    intent_e.putExtra("unit", unit);
                    intent_e.putExtra("isConfirm", "0");
                    intent_e.putExtra("quantity", quantity);
                    intent_e.putExtra("code", code);
                    intent_e.putExtra("mtype", mtype);
                    intent_e.putExtra("titleName", type);
                    intent_e.putExtra("kind",kind);
                    intent_e.putExtra("new_material",true);
                    startActivity(intent_e);
                    break;
                case "删除":
                case "撤回":
                    // Both go through a confirmation dialog before any request is sent.
                    materialCancel(type);
                    break;
                case "创建子单":
                    Intent create_suborder_intent = new Intent(act, CreateNewSuborderActivity.class);
                    create_suborder_intent.putExtra("material_detail",jsonObject.toString());
                    // Creating a sub-order and editing one (below) share CreateNewSuborderActivity
                    // and differ by the title extra and by which detail is passed.
                    create_suborder_intent.putExtra("title","新建子单");
                    startActivity(create_suborder_intent);
                    break;
                case "下单":
                    Intent placeOrderIntent = new Intent(act, PlaceOrderActivity.class);
                    placeOrderIntent.putExtra("code", code);
                    placeOrderIntent.putExtra("materialType", "1");
                    placeOrderIntent.putExtra("global_project_id",global_project_id);
                    startActivity(placeOrderIntent);
                    break;
                case "到验":
                    Intent verify_intent = new Intent(act, VerifyActivity.class);
                    verify_intent.putExtra("code", code);
                    // 材料型号:有品牌时为"品牌,规格",否则为规格
                    verify_intent.putExtra("type", brand != null && !brand.isEmpty() && !brand.equals("null") ? brand + "," + spec : spec);
                    verify_intent.putExtra("num", quantity+unit);
                    verify_intent.putExtra("global_project_id",global_project_id);
                    startActivity(verify_intent);
                    break;
                case "跟踪":
                    Intent track_intent = new Intent(act, TractDetailsActivity.class);
                    track_intent.putExtra("code", code);
                    //默认跳转到当前状态对应的阶段,不在阶段列表中时取第一个阶段
                    String roundNow = trackMap.get(mater_status) == null ? "" : trackMap.get(mater_status);
                    if (stagelist.contains(roundNow)){
                        track_intent.putExtra("target_stage",roundNow);
                    }else if (!stagelist.isEmpty()){
                        // This runs when the current status maps to no stage in the list, for
                        // example a status absent from trackMap, which yields "". If no stage
                        // other than 核实 and 合同 was loaded, no target_stage is passed.
                        track_intent.putExtra("target_stage",stagelist.get(0));
                    }
                    track_intent.putExtra("type", brand != null && !brand.isEmpty() && !brand.equals("null") ? brand + "," + spec : spec);
                    track_intent.putExtra("num", quantity+unit);
                    startActivity(track_intent);
                    break;
                case "编辑":
                    // 是否为主单  1-主单
                    String is_main = Utils_Json.getStrVal(jsonObject,"is_main");
                    if (is_main.equals("1")){
                        Intent edit_source_intent = new Intent(act, CreateNewMaterialActivity.class);
                        edit_source_intent.putExtra("tag", "编辑材料");
                        edit_source_intent.putExtra("material_detail",jsonObject.toString());
                        startActivity(edit_source_intent);
                    }else {
                        Intent edit_intent = new Intent(act, CreateNewSuborderActivity.class);
                        edit_intent.putExtra("material_detail",jsonObject.toString());
                        edit_intent.putExtra("title","编辑子单");
                        startActivity(edit_intent);
                    }
                    break;
            }
        });
        // The more button toggles the hidden withdraw panel shown when there are more than three
        // buttons.
        mMoreButton.setOnClickListener(v -> mMoreRemoveRelative.setVisibility(mMoreRemoveRelative.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Tapping the panel hides it again and starts the same withdraw confirmation as the 撤回
        // button.
        mMoreRemoveRelative.setOnClickListener(v -> {
            mMoreRemoveRelative.setVisibility(View.GONE);
            materialCancel("撤回");
        });
    }


    /**
     * 材料删除或撤回的相关操作
     * @param type "删除"或"撤回"
     */
    private void materialCancel(String type){
        // The dialog text depends on type; any value other than "撤回" gets the delete wording.
        Util.show_button_Dialog(act, type.equals("撤回") ? "是否撤回？撤回后将无法恢复" : "是否删除？删除后将无法恢复", "确认", "取消", "");
        // The listener is registered after the dialog opens, and only the "确认" label goes on to
        // the request.
        Util.setOnButtonClickListener(s -> {
            if(s.equals("确认")){
                postTaskMaterial(type);
            }
        });
    }

    /**
     * 撤回或删除的接口调用及回调
     * @param type 撤回或删除
     */
    private void postTaskMaterial(String type){
        // Sends Task.Material.Cancel for "撤回" and Task.Material.Delete for any other type, both
        // keyed by the material code.
        Util.showdialog(act,"");

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postTask_Material_Cancel_Task(type.equals("撤回") ? "Task.Material.Cancel" : "Task.Material.Delete",code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                Util.dialog_dismiss();
                if (code.equals("200")){
                    ToastUtils.show("操作成功");
                    // A withdrawn item still exists, so the page reloads it; a deleted item does
                    // not, so the page closes.
                    if (type.equals("撤回")){ // 撤回后再次获取详情,刷新
                        postTASKTaskMaterialItem();
                    }else {
                        finish();
                    }
                }else if (code.equals("10101")) {
                    // The same 10101 handling as the detail request sends the user back to login.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    ToastUtils.show(Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the loading dialog closes with no message, and the page stays as it
                // was.
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull simply runs the same detail load; finishRefresh in its callback ends the spinner.
        postTASKTaskMaterialItem();
    }
    /**
     * 关闭下拉刷新
     */
    private void finishRefresh(){
        // The detail load also runs without a pull, so the refresh is ended only when the layout
        // is actually refreshing.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

}
