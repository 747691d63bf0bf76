/*
 * Routes a tapped work-table item to the matching project screen, chosen by the item's id string.
 * ActivityJump is the single entry point: it writes shared globals and statistics, then either
 * starts an Activity at once with extras built from this object's fields, or hands off to a helper
 * that first posts a request through ApiManager and picks the screen from the reply. The
 * request-backed helpers enqueue their calls, so the chosen screen opens only once the response
 * arrives. Most of them treat result code "200" as success, send the user to LoginActivity on
 * "10101", and show any other code's message as a toast. Setters change fields that are read at
 * jump time, so they must be called before ActivityJump.
 */
package com.example.tjhd.project_details.jump;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.dialog.HintDialogBase;
import com.example.tjhd.multiple_projects.evaluation.project_evaluation_list_Activity;
import com.example.tjhd.panorama.PanoramaActivity;
import com.example.tjhd.project_details.adapter.WorkTableData;
import com.example.tjhd.project_details.attendance.AttendanceManagementActivity;
import com.example.tjhd.project_details.backlog.ProjectBacklogActivity;
import com.example.tjhd.project_details.brief.BriefListActivity;
import com.example.tjhd.project_details.builder.BuilderDiaryActivity;
import com.example.tjhd.project_details.change_negotiation.ChangeNegotiationActivity;
import com.example.tjhd.project_details.completion_acceptance.CompletionAcceptanceActivity;
import com.example.tjhd.project_details.dialog.Terms_dialog;
import com.example.tjhd.project_details.gantt.new_Gantt_chartActivity;
import com.example.tjhd.project_details.information.project_information_Activity;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyRecordActivity;
import com.example.tjhd.project_details.material_control.material_control_Activity;
import com.example.tjhd.project_details.material_control_new.MaterialControlListActivity;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;
import com.example.tjhd.project_details.module.module_project_Activity;
import com.example.tjhd.project_details.process_acceptance.processAcceptanceListActivity;
import com.example.tjhd.project_details.procurement.Commodity_list_Activity;
import com.example.tjhd.project_details.project_fund_management.buckle_warranty_money.BuckleWarrantyMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.CollectMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.invoice.InvoiceListActivity;
import com.example.tjhd.project_details.project_fund_management.penalize.penalizeListActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutListActivity;
import com.example.tjhd.project_details.project_fund_management.security_deposit.SecurityDepositListActivity;
import com.example.tjhd.project_details.project_reconnaissance.SurveyManagementActivity;
import com.example.tjhd.project_details.project_reconnaissance.reconnaissance_report_list_Activity;
import com.example.tjhd.project_details.quality_acceptance.Quality_acceptance_Act;
import com.example.tjhd.project_details.set_shut.setShutDateActivity;
import com.example.tjhd.project_details.starts.Commencement_orderActivity;
import com.example.tjhd.project_details.starts.OperatingDetails_Activity;
import com.example.tjhd.project_details.starts.Operating_Reserves_Activity;
import com.example.tjhd.project_details.starts.start_dialog;
import com.example.tjhd.questions_submitted.RectificationActivity;
import com.example.tjhd.settlement.settlementListActivity;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd.workers_management.ProjectWorkManageActivity;
import com.example.tjhd_hy.project.model.WebGL_Activity;
import com.example.tjhd_hy.project.model.no_Model_Activity;
import com.example.tjhd_hy.project.personnel_management.activity.Personnel_managementActivity;
import com.example.tokenutils.Token_Utils;
import com.example.utils.PermissionsUtil;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 工作台跳转
 * */
public class WorkTableJump {
    /**
     * Two project keys travel side by side. project_id fills extras such as project_id, xmid and
     * xm_id, and feeds the survey, panorama and Gantt-check requests. global_id fills the
     * global_id and global_project_id extras and feeds the other requests.
     */
    private String project_id;
    private String project_name;
    private String origin_name;
    private String global_id;
    private String address;
    private String stage;
    private String duty;
    /**
     * Read through Util.convertInt only for ids 100 and 407: a value below 2 selects the older
     * acceptance screen or sets new_acceptance to false; 2 or more selects the newer path.
     */
    private String data_version;
    /**
     * Host Activity used as Intent context, dialog owner and SharedPreferences source; request
     * callbacks still use it after the reply arrives.
     */
    private Activity act;

    /**
     * project_id, global_id, data_version and act have no setter and keep the values given to the
     * constructor; the other fields can be refreshed here before the next jump.
     */
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setOrigin_name(String origin_name) {
        this.origin_name = origin_name;
    }

    /**
     * Stores each argument as given, with no checks. act is the eighth parameter and data_version
     * the last, unlike the field order, so positional callers must follow this signature.
     */
    public WorkTableJump(String project_id, String project_name, String origin_name, String global_id, String address, String stage, String duty,Activity act,String data_version) {
        this.project_id = project_id;
        this.project_name = project_name;
        this.origin_name = origin_name;
        this.global_id = global_id;
        this.address = address;
        this.stage = stage;
        this.duty = duty;
        this.act = act;
        this.data_version = data_version;
    }

    /**
     * Dispatches on the item id through an equals chain; an id that matches no branch does only
     * the bookkeeping at the top. In the branches, the item's name mostly becomes the titleName
     * extra, and auth is the access flag passed on.
     */
    public void ActivityJump(WorkTableData.Item item){
        String id = item.getId();
        String name = item.getName();
        String auth = item.getAuth();
        // Set before any branch runs, including branches whose screen opens only later from a
        // network callback; these values stay in place until the next tap overwrites them.
        MyApplication.DataManagementGlobal_project_id=global_id;
        ActivityCollectorTJ.useModuleId=id;
        // Records the tapped module's display name and marks it as the current page; the module
        // title is reset to empty on every tap.
        StatisticsBase.insertData(name);
        StatisticsBase.setCurrent_page(name);
        StatisticsBase.current_module_title = "";
        if (id.equals("648")) {//概况人员、设备、班组
            Intent intent = new Intent(act, BriefListActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("titleName", name);
            act.startActivity(intent);
        } else if (id.equals("87")) {//项目信息
            Intent intent = new Intent(act, project_information_Activity.class);
            intent.putExtra("global_project_id", global_id);
            intent.putExtra("titleName", name);
            act.startActivity(intent);
        } else if (id.equals("84")) {//人员管理
            Intent intent = new Intent(act, Personnel_managementActivity.class);//人员管理
            intent.putExtra("xmid", project_id);
            intent.putExtra("xmname", project_name);
            intent.putExtra("global_id", global_id);
            intent.putExtra("auth", auth);
            intent.putExtra("titleName", name);
            act.startActivity(intent);
        } else if (id.equals("88")) {//项目考察
            // The survey module has two screens; the server reply decides which one opens.
            onGetHasOldSurvey(auth, name);
        } else if (id.equals("510")) {//违章处罚
            Intent intent = new Intent(act, penalizeListActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("titleName", name);
            intent.putExtra("auth", auth);
            act.startActivity(intent);
        } else if (id.equals("495")) {//项目款项--回款
            Intent intent = new Intent(act, CollectMoneyActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("titleName", name);
            intent.putExtra("auth", auth);
            intent.putExtra("stage", stage);
            act.startActivity(intent);
        } else if (id.equals("496")) {//项目款项--发票记录
            Intent intent = new Intent(act, InvoiceListActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("global_id", global_id);
            intent.putExtra("titleName", name);
            intent.putExtra("auth", auth);
            act.startActivity(intent);
        } else if (id.equals("498")) {//项目款项--保证金
            Intent intent = new Intent(act, SecurityDepositListActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("global_id", global_id);
            intent.putExtra("titleName", name);
            intent.putExtra("auth", auth);
            act.startActivity(intent);
        } else if (id.equals("537")) {//款项管理--质保金
            Intent intent = new Intent(act, BuckleWarrantyMoneyActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_id", project_id);
            intent.putExtra("titleName", name);
            intent.putExtra("auth", auth);
            act.startActivity(intent);
        } else if (id.equals("497")) {//进度款申请
            // The payout list needs the default contract first, so this screen opens only from the
            // reply.
            postGetDefaultContractId(global_id, name, auth);
        } else if (id.equals("90")) {//进场准备
            // Opens one of three start-stage screens or only a dialog, depending on the status the
            // server reports.
            postButtonStart(global_id);
        } else if (id.equals("91")) {//施工计划
            // Opens setShutDateActivity only after the server accepts the Gantt check.
            postConstructionCheckGanttIsAdjust(name);
        } else if (id.equals("92")) {//原计划--横道图
            Intent intent = new Intent(act, new_Gantt_chartActivity.class);
            intent.putExtra("xm_id", project_id);
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("address", address);
            act.startActivity(intent);
        } else if (id.equals("93")) {//施工日志
            Intent intent = new Intent(act, BuilderDiaryActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("titleName", name);
            act.startActivity(intent);
        } else if (id.equals("94") || id.equals("98") || id.equals("102")) {//技术交底与协商变更
            Intent intent = new Intent(act, module_project_Activity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("global_id", global_id);
            intent.putExtra("address", address);
            intent.putExtra("type", id);
            intent.putExtra("auth", auth);
            intent.putExtra("titleName", name);
            intent.putExtra("duty", duty);
            act.startActivity(intent);
        } else if (id.equals("97")) {//协商变更
            Intent intent = new Intent(act, ChangeNegotiationActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_id", project_id);
            intent.putExtra("titleName", name);
            intent.putExtra("duty", duty);
            intent.putExtra("stage", stage);
            act.startActivity(intent);
        } else if (id.equals("99")) {//检查整改/问题提出99
            Intent intent = new Intent(act, RectificationActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("global_id", global_id);
            intent.putExtra("type", id);
            intent.putExtra("auth", auth);
            intent.putExtra("titleName", name);
            intent.putExtra("duty", duty);
            act.startActivity(intent);
        }   else if (id.equals("95")) {//采购管理
            Intent intent = new Intent(act, Commodity_list_Activity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("auth", auth);
            intent.putExtra("project_id", project_id);
            act.startActivity(intent);
        } else if (id.equals("96")) {//材料跟踪
            Intent intent = new Intent(act, material_tracking_Activity.class);
            intent.putExtra("global_id", global_id);
            // An empty order type is sent, so the tracking screen receives no order filter value
            // from here.
            intent.putExtra("order_state", "");//订单类型
            intent.putExtra("titleName", name);
            act.startActivity(intent);
        } else if (id.equals("100")) {//验收管理
            // Example: data_version "1" gives 1 < 2 and opens Quality_acceptance_Act; "2" gives 2
            // and opens processAcceptanceListActivity with project_id instead of global_id.
            if (Util.convertInt(data_version)<2) {
                Intent intent = new Intent(act, Quality_acceptance_Act.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("project_name", project_name);
                intent.putExtra("titleName", name);
                intent.putExtra("type", "");
                act.startActivity(intent);
            }else {
                Intent intent = new Intent(act, processAcceptanceListActivity.class);
                intent.putExtra("project_id", project_id);
                intent.putExtra("project_name", project_name);
                intent.putExtra("titleName", name);
                act.startActivity(intent);
            }
        } else if (id.equals("101")) {//模型
            // The model viewer opens only if the server reports an uploaded model; otherwise a
            // no-model screen opens.
            GetProjectById(auth, name);
        } else if (id.equals("103")) {//全景
            // Panorama opens only if at least one stage holds pictures, as counted by the reply.
            postStageList(name);
        } else if (id.equals("104")) {//项目评价
            Intent intent = new Intent(act, project_evaluation_list_Activity.class);
            intent.putExtra("type", "施工方");
            intent.putExtra("global_id", global_id);
            intent.putExtra("auth", auth);
            act.startActivity(intent);
        } else if (id.equals("86")) {//工人
            // Read-only users go straight to worker management; the others first have their team
            // size checked.
            checkWorkerMyWorker(auth, name);
        } else if (id.equals("387")||id.equals("658")) {//材料管理
            if (id.equals("387")) {
                Intent intent = new Intent(act, material_control_Activity.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("project_name", project_name);
                intent.putExtra("address", address);
                intent.putExtra("duty", duty);
                intent.putExtra("titleName", name);
                act.startActivity(intent);
            } else {
                Intent intent = new Intent(act, MaterialControlListActivity.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("titleName", name);
                act.startActivity(intent);
            }
        } else if (id.equals("388")) {//材料管理--材料日报
            Intent intent = new Intent(act, materialDailyRecordActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("address", address);
            intent.putExtra("duty", duty);
            // The daily record always opens read-only with "R", whatever auth the item carries.
            intent.putExtra("auth", "R");
            intent.putExtra("titleName", name);
            act.startActivity(intent);
        } else if (id.equals("393")) {
            // Attendance goes through a location permission request before any request to the
            // server.
            checkVersion(name);
        } else if (id.equals("407")) {//完工验收
            Intent intent = new Intent(act, CompletionAcceptanceActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("titleName", name);
            intent.putExtra("duty", duty);
            // Same threshold as id 100: true when convertInt(data_version) is 2 or more, e.g. "3"
            // gives true and "1" gives false.
            intent.putExtra("new_acceptance", Util.convertInt(data_version)>=2);
            intent.putExtra("project_id", project_id);
            act.startActivity(intent);
        }else if (id.equals("697") || id.equals("698")) {//结算
            // 697 maps to "JGJS" and 698 to "FBJS"; type cannot stay empty here, since the branch
            // is entered only for those two ids.
            String type = "";
            if (id.equals("697")) {
                type = "JGJS";
            } else if (id.equals("698")) {
                type = "FBJS";
            }
            postSettlementGetList(type, name);
        }else if (id.equals("446")) {//条款
            // Shows the terms dialog with type false; no screen is started and no request is sent
            // from here.
            show_terms_dialog(false, global_id, act);
        } else if (id.equals("445")) {//项目积压
            Intent intent = new Intent(act, ProjectBacklogActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("origin_name", origin_name);
            act.startActivity(intent);
        }
    }

    /**
     * Shows a progress dialog, fetches the project's settlements of the given type, and either
     * tells the user nothing is settled yet or opens the settlement list. The full reply body goes
     * along as the data extra.
     */
    private void postSettlementGetList(String type, String titleName) {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Settlement_GetList("V3Tj.Settlement.GetList", global_id, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // Closed before the code is checked, so each reply path leaves no progress dialog;
                // onFailure closes it too.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(body);
                    } catch (JSONException e) {
                    }
                    JSONArray array = Utils_Json.getJSONArrayVal(obj, "data");
                    // An empty data array shows a one-button notice that the project has not been
                    // settled yet, and no screen opens.
                    if (array.length() == 0) {
                        HintDialogBase.showDialog(act, "该项目尚未结算", "知道了");
                    } else {
                        Intent intent = new Intent(act, settlementListActivity.class);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("type", type);
                        intent.putExtra("project_name", project_name);
                        intent.putExtra("titleName", titleName);
                        // The whole response body string is handed over as the data extra, not
                        // only the array.
                        intent.putExtra("data", body);
                        act.startActivity(intent);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Asks for the panorama stage list of project_id with "0" as the last argument; no progress
     * dialog is shown for this request.
     */
    private void postStageList(String titleName) {
        ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectPano_StageList("Enterprise.ProjectPano.StageList", project_id, "0").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    boolean res = false;
                    try {
                        JSONArray array = Utils_Json.getJSONArrayVal(new JSONObject(body), "data");
                        // res turns true as soon as any stage's sum_number is not "0", and the
                        // loop runs on without breaking. Example: sums "0" and "3" give true and
                        // open PanoramaActivity; an empty array leaves false and opens
                        // no_Model_Activity.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            if (!Utils_Json.getStrVal(item, "sum_number").equals("0")) {
                                res = true;
                            }
                        }
                    } catch (JSONException e) {
                    }
                    Intent intent;
                    if (res) {
                        intent = new Intent(act, PanoramaActivity.class);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("project_name", project_name);
                    } else {
                        intent = new Intent(act, no_Model_Activity.class);
                        intent.putExtra("titleName", titleName);
                    }
                    act.startActivity(intent);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                }
            }

            // A network failure gives no feedback and opens nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The parameter shadows the global_id field; ActivityJump passes the field itself, so both
     * hold the same value.
     */
    private void postButtonStart(String global_id) {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_PreWork_ButtonStart("V3Tj.PreWork.ButtonStart", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(body).getJSONObject("data");
                    } catch (JSONException e) {
                    }
                    // status drives the switch below; is_has_decorate and gantt_duration matter
                    // only for status "7".
                    String status = Utils_Json.getStrVal(obj, "status");
                    String is_hasDecorate = Utils_Json.getStrVal(obj, "is_has_decorate");//是否有精装 false无精装 true有精装
                    String gantt_duration = Utils_Json.getStrVal(obj, "gantt_duration");
                    // A literal "null" duration is blanked before it reaches start_dialog.
                    if (gantt_duration.equals("null")) {
                        gantt_duration = "";
                    }
                    // Statuses "1", "4" and "6" only show a notice; "2", "3" and "5" each open a
                    // screen; "7" may open the start dialog. Any other status opens nothing.
                    switch (status) {
                        case "1":
                            Util.show_remind_Dialog(act, "请先确认对甲中标", "", "知道了");
                            break;
                        case "2":
                            // Declared in case "2" but in scope for the whole switch body, so
                            // cases "3" and "5" reassign it without declaring it again.
                            Intent intent = new Intent(act, Commencement_orderActivity.class);
                            intent.putExtra("global_id", global_id);
                            act.startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(act, Operating_Reserves_Activity.class);
                            intent.putExtra("global_id", global_id);
                            act.startActivity(intent);
                            break;
                        case "4":
                            //该项目尚未开始准备进场事项
                            Util.show_remind_Dialog(act, "该项目尚未开始准备进场事项", "", "知道了");//提示
                            break;
                        case "5":
                            intent = new Intent(act, OperatingDetails_Activity.class);
                            intent.putExtra("global_id", global_id);
                            act.startActivity(intent);
                            break;
                        case "6":
                            Util.show_remind_Dialog(act, "该项目已完工", "", "知道了");//提示
                            break;
                        case "7":
                            // Only the exact string "false" opens the dialog; "true" or a missing
                            // value leaves status "7" with no action.
                            if (is_hasDecorate.equals("false")) {
                                start_dialog dialog = new start_dialog(act, gantt_duration);
                                // The dialog cannot be closed by the back key or an outside tap.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                // The 0.8 factor goes to Util.setDialogWindow after show, once the
                                // dialog has a window.
                                Util.setDialogWindow(act, dialog, 0.8);
                                dialog.setOnDismissClickListener(new start_dialog.OnDismissClickListener() {
                                    @Override
                                    public void onDismissClick(String real_start_time, String real_end_time) {
                                        Util.showdialog(act, "");
                                        Map<String, String> map = new HashMap<>();
                                        map.put("real_start", real_start_time);
                                        map.put("order_cycle", real_end_time);
                                        // Posts the project status with "1" and the two dates;
                                        // success shows a done toast and opens
                                        // Commencement_orderActivity, the same screen as status
                                        // "2".
                                        ApiManager.getInstance().create(ApiService.class).postV3En_Polymerized_ProStatus("V3En.Polymerized.ProStatus", global_id, "1", map).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                String body = responseCode.getBodyString(response);
                                                String code = Utils_Json.getCode_result(body);
                                                Util.dialog_dismiss();
                                                if (code.equals("200")) {
                                                    ToastUtils.show("操作成功");
                                                    Intent intent = new Intent(act, Commencement_orderActivity.class);
                                                    intent.putExtra("global_id", global_id);
                                                    act.startActivity(intent);
                                                } else if (code.equals("10101")) {
                                                    Utils_Sp.DeleteAll(act);
                                                    ActivityCollectorTJ.finishAll(act);
                                                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                Util.dialog_dismiss();
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Fetches the project's default contract id and the contract list, looks up that contract's
     * name, and opens the payout list with both.
     */
    private void postGetDefaultContractId(String global_project_id, String titleName, String auth) {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_ContractPayment_GetDefaultContractId("V3En.ContractPayment.GetDefaultContractId", global_project_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(body).getJSONObject("data");
                    } catch (JSONException e) {
                    }
                    String contract_id = Utils_Json.getStrVal(obj, "contract_id");
                    String contract_name = "";
                    JSONArray array = Utils_Json.getJSONArrayVal(obj, "contract");
                    // Linear search for the default contract's name. Example: contract_id "12"
                    // with entries id "11" and id "12" picks the second entry's contract_name and
                    // stops; with no match the name stays empty.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            if (contract_id.equals(array.getJSONObject(i).getString("id"))) {
                                contract_name = array.getJSONObject(i).getString("contract_name");
                                break;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // The list opens even when no contract matched, with an empty contract_name.
                    Intent intent = new Intent(act, RequestPayoutListActivity.class);
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("contract_name", contract_name);
                    intent.putExtra("contract_id", contract_id);
                    intent.putExtra("global_id", global_project_id);
                    intent.putExtra("auth", auth);
                    act.startActivity(intent);
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Static so callers can show the terms dialog without building a WorkTableJump. The dialog
     * cannot be cancelled by back or outside tap and is sized to 90% of the screen width and 70%
     * of its height.
     */
    public static void show_terms_dialog(boolean type, String global_id, Activity act) {
        Terms_dialog terms_dialog = new Terms_dialog(act, global_id, type);
        terms_dialog.setCancelable(false);
        terms_dialog.setCanceledOnTouchOutside(false);
        // The window background is made transparent before show, so only the dialog's own layout
        // is drawn.
        terms_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        terms_dialog.show();
        Display d = act.getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        WindowManager.LayoutParams p = terms_dialog.getWindow().getAttributes();  //获取对话框当前的参值
        // Example: on a 1080 x 2340 display the dialog becomes 972 wide and 1638 high; the casts
        // drop any fraction.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.height = (int) (d.getHeight() * 0.7);    //高度设置为屏幕的0.7
        // Applied after show, when the window attributes can take effect.
        terms_dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Despite its name, checks no version: it shows a top notice explaining the location
     * permission is used for project sign-in, requests fine and coarse location, and calls
     * whetherPunch only from the grant callback.
     */
    private void checkVersion(String titleName) {
        PermissionsUtil permissionsUtil = new PermissionsUtil(act);
        // Registered before the request so that the grant result reaches it; with no grant,
        // whetherPunch is never called.
        permissionsUtil.setOnPermissionsCallback(() -> whetherPunch(titleName));//允许
        TopWindowUtils.show(act, "定位权限使用说明:", "用于项目签到");
        permissionsUtil.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Loads the project's clock-in configuration; a qrcode value means a sign-in range is set, and
     * the full reply is then passed to AttendanceManagementActivity.
     */
    private void whetherPunch(String titleName) {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    String qrcode = "";
                    try {
                        qrcode = new JSONObject(body).getJSONObject("data").getString("qrcode");
                    } catch (JSONException e) {
                    }
                    // A missing qrcode leaves the empty default after the caught exception, and a
                    // literal "null" string counts as missing too. Both show the notice that
                    // clock-in is impossible without a sign-in range.
                    if (qrcode.equals("") || qrcode.equals("null")) {
                        Util.show_remind_Dialog(act, "该项目未设置签到范围，无法打卡", "", "知道了");//提示
                    } else {
                        Intent intent = new Intent(act, AttendanceManagementActivity.class);
                        intent.putExtra("response", body);
                        intent.putExtra("titleName", titleName);
                        act.startActivity(intent);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The boolean in data picks the screen: true opens the older report list with project name and
     * address, false opens SurveyManagementActivity. Both get titleName, auth and xm_id.
     */
    private void onGetHasOldSurvey(String auth, String titleName) {//获取是否有旧式的项目考察
        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectSurvey_GetHasOldSurvey("V3En.ProjectSurvey.GetHasOldSurvey", project_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    JSONObject object;
                    try {
                        object = new JSONObject(body);
                        Intent intent;
                        if (object.getBoolean("data")) {
                            intent = new Intent(act, reconnaissance_report_list_Activity.class);//项目考察报告列表
                            intent.putExtra("mproject_name", project_name);          //项目名
                            intent.putExtra("mPrj_address", address);
                        } else {
                            intent = new Intent(act, SurveyManagementActivity.class);
                        }
                        intent.putExtra("titleName", titleName);
                        intent.putExtra("auth", auth);                                //权限判断
                        intent.putExtra("xm_id", project_id);
                        act.startActivity(intent);
                    } catch (JSONException e) {

                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * auth "R" opens worker management at once with no request. Any other auth first fetches the
     * user's workers with arguments "1" and "20" and opens management only if the items array is
     * non-empty.
     */
    private void checkWorkerMyWorker(String auth, String titleName) {//我的工人
        if (auth.equals("R")) {//只读进入到工人管理页
            Intent intent = new Intent(act, ProjectWorkManageActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("auth", auth);
            intent.putExtra("project_name", project_name);
            intent.putExtra("titleName", titleName);
            act.startActivity(intent);
        } else {
            ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_MyWorker("V3Tj.Worker.MyWorker", "1", "20").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String body = responseCode.getBodyString(response);
                    String code = Utils_Json.getCode_result(body);
                    if (code.equals("200")) {
                        // Starts as an empty array, so a reply without data.items is treated like
                        // an empty team and shows the invite prompt.
                        JSONArray array = new JSONArray();
                        try {
                            array = new JSONObject(body).getJSONObject("data").getJSONArray("items");
                        } catch (JSONException e) {
                        }
                        if (array.length() == 0) {
                            Util.show_button_Dialog(act, "您的工队暂无成员，快分享工队二维码邀请成员加入吧！", "立即分享", "暂不分享", "");
                            // The listener is registered through a static Util method after the
                            // dialog is shown. Only the share-now button opens
                            // InviteWorkersCodeActivity, with username and phone read from the
                            // userInfo preferences and defaulting to empty.
                            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(String button_text) {
                                    SharedPreferences sharedPreferences = act.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                    String username = sharedPreferences.getString("username", "");//真名
                                    String phone = sharedPreferences.getString("phone", "");
                                    if (button_text.equals("立即分享")) {
                                        Intent intent = new Intent(act, InviteWorkersCodeActivity.class);
                                        intent.putExtra("username", username);
                                        intent.putExtra("phone", phone);
                                        act.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            Intent intent5 = new Intent(act, ProjectWorkManageActivity.class);//我的工人
                            intent5.putExtra("global_id", global_id);
                            intent5.putExtra("auth", auth);
                            intent5.putExtra("project_name", project_name);
                            intent5.putExtra("titleName", titleName);
                            act.startActivity(intent5);
                        }
                    } else if (code.equals("10101")) {
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                    } else {
                        Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Shows a progress dialog, reads the project's last_upload_time and opens the WebGL model page
     * when a model was uploaded, or the no-model screen otherwise.
     */
    private void GetProjectById(String auth, String titleName) {//模型
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postEnterprise_Project_GetProjectById("Enterprise.Project.GetProjectById", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    String last_upload_time = "";
                    try {
                        // A missing key leaves the empty default, which selects no_Model_Activity
                        // below.
                        last_upload_time = new JSONObject(body).getJSONObject("data").getString("last_upload_time");
                    } catch (JSONException e) {
                    }
                    // Nothing opens when Util.isDestroy reports act, so a reply arriving after the
                    // host is gone starts no screen.
                    if (!Util.isDestroy(act)) {
                        Intent intent;
                        if (!last_upload_time.equals("") && !last_upload_time.equals("null")) {
                            intent = new Intent(act, WebGL_Activity.class);
                            // The model page is loaded by URL with project_id, the stored uid, the
                            // access token and auth as role in its query string.
                            intent.putExtra("url", "https://modeling.app.example/main.html?proId=" + project_id +
                                    "&uid=" + Utils_Sp.get_uid(act) + "&token=" + Token_Utils.get_access_token(act) + "&device_source=app&role=" + auth);
                        } else {
                            intent = new Intent(act, no_Model_Activity.class);
                            intent.putExtra("titleName", titleName);
                        }
                        act.startActivity(intent);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));//提示
                }
                // Dismissed after every code path, including the login redirect; onFailure
                // dismisses it as well.
                Util.dialog_dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Public, unlike the other helpers. It posts project_id with "2" and, on code 200, opens
     * setShutDateActivity without reading anything from the reply data.
     */
    public void postConstructionCheckGanttIsAdjust(String titleName) {//施工计划
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_Construction_CheckGanttIsAdjust("V3En.Construction.CheckGanttIsAdjust", project_id, "2").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    Intent intent = new Intent(act, setShutDateActivity.class);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("titleName", titleName);
                    act.startActivity(intent);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));//返回登录页
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

}
