/*
 * Opens the right detail screen when a to-do item, given as a JSON object, is tapped. ActivityJump
 * reads the item's "redirect" field and writes several static fields on MyApplication and
 * StatisticsBase. It then picks a target Activity by the second-level type and the redirect, fills
 * its extras and launches it through the stored ActivityResultLauncher. Bids, and sometimes
 * project evaluation, first ask the server for data and launch from inside a Retrofit callback.
 * The failure flag, passed as the string "true", makes most screens read-only, and
 * startOperationSuccess marks a finished operation and opens a success screen.
 */
package com.example.tjhd.fragment.backlog;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.bid.TendersDetailsActivity;
import com.example.tjhd.bid.TendersPreDetailsActivity;
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.tjhd.multiple_projects.evaluation.project_evaluation_list_details_Activity;
import com.example.tjhd.project_details.ProjectWorkTableActivity;
import com.example.tjhd.project_details.brief.BriefDetailActivity;
import com.example.tjhd.project_details.completion_acceptance.AcceptanceRectificationDetailsActivity;
import com.example.tjhd.project_details.completion_acceptance.ApplyForAcceptanceActivity;
import com.example.tjhd.project_details.completion_acceptance.CompletionAcceptanceDetailsActivity;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.tjhd.project_details.material_control.material_control_details_Activity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.material_tracking.BuyOrderDetailsActivity;
import com.example.tjhd.project_details.material_tracking.CustOrderDetailsActivity;
import com.example.tjhd.project_details.process_acceptance.processAcceptanceDetailsActivity;
import com.example.tjhd.project_details.procurement.Commodity_list_Activity;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutListItemActivity;
import com.example.tjhd.project_details.project_fund_management.security_deposit.SecurityDepositListActivity;
import com.example.tjhd.project_details.project_reconnaissance.SurveyManagementActivity;
import com.example.tjhd.project_details.quality_acceptance.activity.Quality_acceptance_details_Activity;
import com.example.tjhd.questions_submitted.Look_question_Activity;
import com.example.tjhd.settlement.settlementDetailsActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own besides the host Activity and the launcher, so it can be built per
 * screen; the cross-screen state it touches lives in static fields on MyApplication.
 */
public class BacklogJump {
    /**
     * Host Activity used as the Context for every Intent, toast, progress dialog and login
     * redirect.
     */
    private Activity act;
    /**
     * Every detail screen is launched through this launcher so the host can react to its result;
     * it stays null when the one-argument constructor is used.
     */
    public ActivityResultLauncher<Intent> registerResult;

    /**
     * Leaves registerResult null, so only paths that never launch through it, such as
     * startOperationSuccess or an item with an empty or withdrawn redirect, work with an instance
     * built this way.
     */
    public BacklogJump(Activity act) {
        this.act = act;
    }

    /**
     * Needed by any caller of ActivityJump that may reach a launching branch.
     */
    public BacklogJump(Activity act, ActivityResultLauncher<Intent> registerResult) {
        this.act = act;
        this.registerResult = registerResult;
    }

    /**
     * type_second and failure must be non-null because equals is called on them; failure counts as
     * set only when it is exactly "true", so "false" or any other text means editable. When
     * neither the type nor the redirect matches a known case, the method only updates the static
     * fields and opens nothing.
     */
    public void ActivityJump(boolean isEnterprise, String type_second, JSONObject item, String failure) {
        Intent intent;
        String auth;
        String redirect = Utils_Json.getStrVal(item, "redirect");
        // An empty redirect means the item has no target screen; the withdrawn marker also opens
        // nothing but tells the user the document was withdrawn.
        if (redirect.equals("") || redirect.equals("撤回")) {
            if (redirect.equals("撤回")) {
                Util.showToast(act, "此单据已撤回");
            }
        } else {
            // Reset on every jump so a flag left by an earlier bid jump does not reach
            // startOperationSuccess; only the bid branch sets it back to true.
            MyApplication.isBacklogBid = false;
            // Stores 1 for an enterprise to-do and 2 otherwise.
            MyApplication.isEnterpriseBacklog = isEnterprise ? 1 : 2;
            String global_project_id = Utils_Json.getStrVal(item, "global_project_id");
            String project_id = Utils_Json.getStrVal(item, "project_id");
            // Data-management permission comes from the auth entry whose id is "102"; getAuth
            // gives an empty string when the item has no such entry.
            MyApplication.DataManagementAuth = getAuth(item, "102");
            MyApplication.DataManagementGlobal_project_id = global_project_id;
            // Only enterprise items update the backlog project id and the enterprise ids; for
            // other items the values from an earlier enterprise jump stay in place and are what
            // startOperationSuccess sends.
            if (isEnterprise) {
                MyApplication.global_project_idBacklog = global_project_id;
                MyApplication.setEnterpriseId(Utils_Json.getStrVal(item, "enterprise_id"), Utils_Json.getStrVal(item, "eid"));
            }
            // Sets a module title prefix for statistics; the quality-deposit branch below replaces
            // it with a full module name.
            StatisticsBase.current_module_title = "待办-";
            if (type_second.equals("交底记录")) {
                String id = Utils_Json.getStrVal(item, "id");
                intent = new Intent(this.act, BriefDetailActivity.class);
                intent.putExtra("id", id);
                this.registerResult.launch(intent);
            } else if (type_second.equals("踏勘管理")) {
                // Read-only "R" when failure is set, else the permission from auth entry "88".
                if (failure.equals("true")) {
                    auth = "R";
                } else {
                    auth = getAuth(item, "88");
                }
                intent = new Intent(this.act, SurveyManagementActivity.class);
                intent.putExtra("titleName", type_second);
                intent.putExtra("auth", auth);
                intent.putExtra("xm_id", project_id);
                this.registerResult.launch(intent);
            } else if (type_second.equals("投标管理")) {
                // Set before the asynchronous call so a later startOperationSuccess reports this
                // as a bid operation even though the screen opens only after the server replies.
                MyApplication.isBacklogBid = true;
                // show_button is the inverse of failure, so a failed item opens its tender screen
                // without action buttons.
                GetMyConEid(redirect, Utils_Json.getStrVal(item, "bid_id"), Utils_Json.getStrVal(item, "status"), !failure.equals("true"));
            } else if (type_second.equals("请款管理")) {
                String id = Utils_Json.getStrVal(item, "id");
                String contract_id = Utils_Json.getStrVal(item, "contract_id");
                // Editing rights here are a fixed "RW" rather than a value looked up in the item's
                // auth list.
                if (failure.equals("true")) {
                    auth = "R";
                } else {
                    auth = "RW";
                }
                intent = new Intent(this.act, RequestPayoutListItemActivity.class);
                intent.putExtra("route", "待办");
                intent.putExtra("id", id);
                intent.putExtra("contract_id", contract_id);
                intent.putExtra("global_project_id", global_project_id);
                intent.putExtra("auth", auth);
                this.registerResult.launch(intent);
            } else if (type_second.equals("保证金")) {
                if (failure.equals("true")) {
                    auth = "R";
                } else {
                    auth = "RW";
                }
                intent = new Intent(this.act, SecurityDepositListActivity.class);
                intent.putExtra("project_id", project_id);
                intent.putExtra("global_id", global_project_id);
                intent.putExtra("titleName", "保证金");
                intent.putExtra("auth", auth);
                this.registerResult.launch(intent);
            } else if (type_second.equals("扣质保金")) {
                // Replaces the "待办-" prefix set above with the full module name for this branch.
                StatisticsBase.setCurrent_module("待办-扣质保金");
                String id = Utils_Json.getStrVal(item, "id");
                intent = new Intent(this.act, CollectMoneyDetailsActivity.class);
                intent.putExtra("type", "扣款");
                intent.putExtra("id", id);
                // Unlike most branches, which put the string "1" under "message", this screen gets
                // a boolean.
                intent.putExtra("message", failure.equals("true"));
                this.registerResult.launch(intent);
            } else if (type_second.equals("施工日志")) {
                String date = Utils_Json.getStrVal(item, "date");
                // Writes the shared menu map entry "tbsgrz": the fill-in redirect grants "RW" and
                // any other redirect puts null, so the log screen sees fill-in permission only
                // when it came from a fill-in item.
                if (redirect.equals("施工日志填报")) {
                    MyApplication.mGetMenu.put("tbsgrz", new GetMenuAuth("tbsgrz", "填报施工日志", "RW"));
                } else {
                    MyApplication.mGetMenu.put("tbsgrz", null);
                }
                intent = new Intent(this.act, Construction_of_the_log_details_Activity.class);
                intent.putExtra("date", date);
                intent.putExtra("project_id", project_id);
                // The "message" extra is added only on failure, so the target screen can tell the
                // two cases apart by whether the extra is present.
                if (failure.equals("true")) {
                    intent.putExtra("message", "1");
                }
                this.registerResult.launch(intent);
            } else if (type_second.equals("材料管控")) {
                // Three redirects are handled under material control; any other redirect opens
                // nothing.
                if (redirect.equals("材料追踪详情")) {
                    String code = Utils_Json.getStrVal(item, "code");
                    String project_name = Utils_Json.getStrVal(item, "project_name");
                    String address = Utils_Json.getStrVal(item, "address");
                    JSONArray duty = Utils_Json.getJSONArrayVal(item, "duty");
                    // The version decides between the two tracking screens, e.g. "2" or "3" opens
                    // MaterialNewDetailsActivity while "1" opens the older
                    // material_control_details_Activity.
                    int version = Util.convertInt(Utils_Json.getStrVal(item, "version"));
                    if (version >= 2) {   //新材料追踪列表
                        intent = new Intent(act , MaterialNewDetailsActivity.class);
                        intent.putExtra("code",code);
                        if(failure.equals("true")){
                            intent.putExtra("show_button",false);
                        }
                        // Non-enterprise items turn off the jump to the materials list on the new
                        // screen.
                        if(!isEnterprise){
                            intent.putExtra("is_jump_materials_list",false);
                        }
                        registerResult.launch(intent);
                    }else{   //老材料追踪列表
                        intent = new Intent(this.act, material_control_details_Activity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("project_name", project_name);
                        intent.putExtra("address", address);
                        intent.putExtra("global_id", global_project_id);
                        intent.putExtra("duty", duty.toString());
                        intent.putExtra("mType", "");
                        // The older screen always gets show_button true; on failure it is made
                        // read-only through auth "R" instead.
                        intent.putExtra("show_button", true);
                        if (failure.equals("true")) {
                            intent.putExtra("auth", "R");
                        }
                        this.registerResult.launch(intent);
                    }
                } else if (redirect.equals("e购下单")) {
                    if (failure.equals("true")) {
                        auth = "R";
                    } else {
                        // Permission for ordering comes from auth entry "95" unless failure forces
                        // "R".
                        auth = getAuth(item, "95");
                    }
                    intent = new Intent(this.act, Commodity_list_Activity.class);
                    intent.putExtra("global_id", global_project_id);
                    intent.putExtra("auth", auth);
                    intent.putExtra("project_id", project_id);
                    this.registerResult.launch(intent);
                } else if (redirect.equals("e购跟踪")) {
                    String ordersn = Utils_Json.getStrVal(item, "ordersn");
                    // Standard items open the buy-order screen and the return ends the method
                    // there; every other mtype falls through to the custom-order screen.
                    if (Utils_Json.getStrVal(item, "mtype").equals("标准品")) {
                        intent = new Intent(this.act, BuyOrderDetailsActivity.class);
                        intent.putExtra("ordersn", ordersn);
                        if (failure.equals("true")) {
                            intent.putExtra("show_button", false);
                        }
                        this.registerResult.launch(intent);
                        return;
                    }
                    intent = new Intent(this.act, CustOrderDetailsActivity.class);
                    intent.putExtra("ordersn", ordersn);
                    if (failure.equals("true")) {
                        intent.putExtra("show_button", false);
                    }
                    this.registerResult.launch(intent);
                }
            } else if (type_second.equals("变更洽商")) {
                String code = Utils_Json.getStrVal(item, "code");
                intent = new Intent(this.act, ChangeDetailsActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("project_id", project_id);
                intent.putExtra("global_id", global_project_id);
                if (failure.equals("true")) {
                    intent.putExtra("message", "1");
                }
                this.registerResult.launch(intent);
            } else if (type_second.equals("问题提报") || type_second.equals("销项整改")) {
                String code = Utils_Json.getStrVal(item, "code");
                intent = new Intent(this.act, Look_question_Activity.class);
                intent.putExtra("code", code);
                intent.putExtra("xm_id", project_id);
                if (failure.equals("true")) {
                    intent.putExtra("message", "1");
                }
                this.registerResult.launch(intent);
            } else if (type_second.equals("过程验收")) {
                String main_id = Utils_Json.getStrVal(item, "main_id");
                String mall_group = Utils_Json.getStrVal(item, "mall_group");
                // An empty mall_group is sent as "2" so the acceptance screen always gets a value.
                if(mall_group.isEmpty()){
                    mall_group = "2";
                }
                // The new-style and rectification redirects get their own screens; any other
                // redirect falls back to the quality acceptance details screen.
                if (redirect.equals("新过程验收详情")) {
                    intent = new Intent(this.act, processAcceptanceDetailsActivity.class);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("main_id", main_id);
                    intent.putExtra("mall_group",mall_group);
                    if (failure.equals("true")) {
                        intent.putExtra("displayButton", false);
                    }
                    this.registerResult.launch(intent);
                } else if (redirect.equals("销项整改详情")) {
                    String code = Utils_Json.getStrVal(item, "code");
                    intent = new Intent(this.act, Look_question_Activity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("xm_id", project_id);
                    if (failure.equals("true")) {
                        intent.putExtra("message", "1");
                    }
                    this.registerResult.launch(intent);
                } else {
                    intent = new Intent(this.act, Quality_acceptance_details_Activity.class);
                    intent.putExtra("global_id", global_project_id);
                    // This screen always gets show_button, set to the inverse of failure, instead
                    // of an extra that is present only on failure.
                    intent.putExtra("show_button", !failure.equals("true"));
                    intent.putExtra("main_id", main_id);
                    this.registerResult.launch(intent);
                }
            } else if (type_second.equals("竣工验收")) {
                // Read once because several of the sub-branches below pass the duty array on as a
                // JSON string.
                JSONArray duty = Utils_Json.getJSONArrayVal(item, "duty");
                // Same screen and extras as the new process acceptance case, including the "2"
                // default for mall_group.
                if (redirect.equals("新完工验收详情")) {  //新完工验收
                    String main_id = Utils_Json.getStrVal(item, "main_id");
                    String mall_group = Utils_Json.getStrVal(item, "mall_group");
                    if(mall_group.isEmpty()){
                        mall_group = "2";
                    }
                    intent = new Intent(this.act, processAcceptanceDetailsActivity.class);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("main_id", main_id);
                    intent.putExtra("mall_group",mall_group);
                    if (failure.equals("true")) {
                        intent.putExtra("displayButton", false);
                    }
                    this.registerResult.launch(intent);
                } else if(redirect.equals("销项整改详情")) {
                    String code = Utils_Json.getStrVal(item, "code");
                    intent = new Intent(this.act, Look_question_Activity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("xm_id", project_id);
                    if (failure.equals("true")) {
                        intent.putExtra("message", "1");
                    }
                    this.registerResult.launch(intent);
                } else if (redirect.equals("申请验收")) {
                    intent = new Intent(this.act, ApplyForAcceptanceActivity.class);
                    intent.putExtra("type", "完工验收");
                    intent.putExtra("tag", "申请验收");
                    intent.putExtra("global_id", global_project_id);
                    this.registerResult.launch(intent);
                } else if (redirect.equals("完工验收详情")) {
                    String code = Utils_Json.getStrVal(item, "code");
                    intent = new Intent(this.act, AcceptanceRectificationDetailsActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("duty", duty.toString());
                    intent.putExtra("type", "完工验收");
                    intent.putExtra("global_id", global_project_id);
                    intent.putExtra("showRight", "true");
                    if (failure.equals("true")) {
                        intent.putExtra("message", "1");
                    }
                    this.registerResult.launch(intent);
                } else if (redirect.equals("整改详情")) {
                    String id = Utils_Json.getStrVal(item, "id");
                    intent = new Intent(this.act, CompletionAcceptanceDetailsActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("duty", duty.toString());
                    intent.putExtra("global_id", global_project_id);
                    if (failure.equals("true")) {
                        intent.putExtra("message", "1");
                    }
                    this.registerResult.launch(intent);
                } else if (redirect.equals("竣工验收详情")) {
                    String code = Utils_Json.getStrVal(item, "code");
                    intent = new Intent(this.act, AcceptanceRectificationDetailsActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("duty",duty.toString());
                    // type_second here is always the completion-acceptance type, whereas the case
                    // above passes the fixed literal.
                    intent.putExtra("type",type_second);
                    intent.putExtra("global_id", global_project_id);
                    intent.putExtra("showRight","true");
                    if (failure.equals("true")) {
                        intent.putExtra("message", "1");
                    }
                    this.registerResult.launch(intent);
                }
            } else if (type_second.equals("竣工结算") || type_second.equals("分包结算")) {
                String code = Utils_Json.getStrVal(item, "code");
                intent = new Intent(this.act, settlementDetailsActivity.class);
                intent.putExtra("code", code);
                this.registerResult.launch(intent);
            } else if (redirect.equals("项目评价")) {
                // Permission order: failure always gives "R"; otherwise a non-empty cached project
                // evaluation permission wins, else auth entry "104". For example, with failure
                // "false" and an empty cache, an entry {"id":"104","auth":"RW"} yields "RW".
                if (ProjectWorkTableActivity.projectEvaluationAuth.isEmpty()) {
                    if (!failure.equals("true")) {
                        auth = getAuth(item, "104");
                    } else {
                        auth = "R";
                    }
                } else if (!failure.equals("true")) {
                    auth = ProjectWorkTableActivity.projectEvaluationAuth;
                } else {
                    auth = "R";
                }
                String partner_eid = Utils_Json.getStrVal(item,"partner_eid");
                String mall_group = Utils_Json.getStrVal(item,"mall_group");
                // With both partner and mall group known the details screen opens at once; if
                // either is empty they are fetched from the server first.
                if(!partner_eid.isEmpty() && !mall_group.isEmpty()){
                    intent = new Intent(this.act, project_evaluation_list_details_Activity.class);
                    intent.putExtra("type", "施工方");
                    intent.putExtra("global_id", global_project_id);
                    intent.putExtra("partner_eid",partner_eid);
                    intent.putExtra("auth", auth);
                    intent.putExtra("mall_group",mall_group);
                    this.registerResult.launch(intent);
                }else{
                    postEvaluateItems(global_project_id,auth);
                }
            }
        }
    }

    /**
     * Walks the item's "auth" array in order and returns the "auth" value of the first entry whose
     * "id" equals the given id; if no entry matches, the result is an empty string.
     */
    private String getAuth(JSONObject item, String id) {
        JSONArray auth_array = Utils_Json.getJSONArrayVal(item, "auth");
        for (int i = 0; i < auth_array.length(); i++) {
            JSONObject auth_item = null;
            try {
                auth_item = auth_array.getJSONObject(i);
            } catch (JSONException ignored) {
            }
            if (Utils_Json.getStrVal(auth_item, "id").equals(id)) {
                return Utils_Json.getStrVal(auth_item, "auth");
            }
        }
        return "";
    }

    /**
     * Fetches the user's construction enterprise id and opens the tender screen that fits the
     * redirect; the screen opens only once the reply arrives.
     */
    private void GetMyConEid(String redirect, String bid_id, String status, boolean show_button) {
        // No progress dialog is shown for this call, and on a network failure onFailure does
        // nothing, so no screen opens.
        ApiManager.getInstance().create(ApiService.class).postMyConEid("V3En.Bid.GetMyConEid").enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    // Stays empty when the body has no "data" string, and that empty value is
                    // still passed on as constructionId.
                    String Data = "";
                    try {
                        Data = new JSONObject(body).getString("data");
                    } catch (JSONException ignored) {
                    }
                    // Pre-tender details get show_button; plain tender details get the item status
                    // as "type" instead; any other redirect opens nothing.
                    if (redirect.equals("预招标详情")) {
                        Intent intent = new Intent(BacklogJump.this.act, TendersPreDetailsActivity.class);
                        intent.putExtra("bid_id", bid_id);
                        intent.putExtra("constructionId", Data);
                        intent.putExtra("show_button", show_button);
                        BacklogJump.this.registerResult.launch(intent);
                        return;
                    }
                    if (redirect.equals("招标详情")) {
                        Intent intent = new Intent(BacklogJump.this.act, TendersDetailsActivity.class);
                        intent.putExtra("type", status);
                        intent.putExtra("bid_id", bid_id);
                        intent.putExtra("constructionId", Data);
                        BacklogJump.this.registerResult.launch(intent);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(BacklogJump.this.act);
                    ActivityCollectorTJ.finishAll(BacklogJump.this.act);
                    BacklogJump.this.act.startActivity(new Intent(BacklogJump.this.act, LoginActivity.class));
                } else {
                    // Any other code shows the server's message as a toast.
                    Util.showToast(BacklogJump.this.act, Utils_Json.getCode_msg(body));
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
    /**
     * Loads the project's evaluation items to find the partner and mall group, then opens the
     * evaluation details screen with the permission chosen by ActivityJump.
     */
    private void postEvaluateItems(String global_id,String auth){
        // The dialog is dismissed in both callbacks, before any branching, so it closes whatever
        // the result.
        Util.showdialog(act,"");
        ApiManager.getInstance().create(ApiService.class).postV3En_Evaluate_Items("V3En.Evaluate.Items",global_id,"2").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // Dismissed before the code checks so the login redirect and the error toast are
                // not shown under the dialog.
                Util.dialog_dismiss();
                if(code.equals("200")){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                    } catch (JSONException ignored) {
                    }
                    JSONArray data = Utils_Json.getJSONArrayVal(jsonObject,"data");
                    String partner_eid = "";
                    String mall_group = "";
                    // Only the first evaluation item is used; with an empty list both values stay
                    // empty and the screen still opens.
                    if(data.length()!=0){
                        try {
                            partner_eid = data.getJSONObject(0).getString("partner_eid");
                            mall_group = data.getJSONObject(0).getString("mall_group");
                        }catch (JSONException ignored){}
                    }
                    Intent intent = new Intent(act, project_evaluation_list_details_Activity.class);
                    intent.putExtra("type", "施工方");
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("partner_eid",partner_eid);
                    intent.putExtra("auth", auth);
                    intent.putExtra("mall_group",mall_group);
                    registerResult.launch(intent);
                }else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
    /**
     * Sets the success flag before starting the success screen, and starts it with startActivity
     * rather than the launcher, so it works with either constructor; the project id and bid flag
     * it sends are whatever the last ActivityJump left in MyApplication.
     */
    public void startOperationSuccess() {
        setOperationSuccess();
        Intent intent = new Intent(act, backlogOperationSuccessActivity.class);
        intent.putExtra("global_id", MyApplication.global_project_idBacklog);
        intent.putExtra("isBacklogBid", MyApplication.isBacklogBid);
        act.startActivity(intent);
    }

    /**
     * Static so code without a BacklogJump instance can mark a to-do operation as done.
     */
    public static void setOperationSuccess() {
        MyApplication.backlogOperationSuccess = true;
    }

}
