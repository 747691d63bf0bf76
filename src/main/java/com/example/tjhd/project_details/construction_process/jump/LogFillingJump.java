/*
 * Opens the progress-filling screen for one date, choosing between filling a new log and editing
 * an existing one, and passes that screen's result through the caller's launcher.
 * postConstructionCheckGanttIsAdjust is the entry point. An "编辑" request goes straight to
 * startLogFilling. A "填报日志" request first calls CheckGanttIsAdjust and continues only on code 200.
 * startLogFilling checks for an upload still registered in MyApplication under a per-user,
 * enterprise, project and date key. CheckReport then asks the server whether the date is already
 * filled and uses the local progress store to decide the mode before start_fill launches the
 * Intent.
 */
package com.example.tjhd.project_details.construction_process.jump;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.progress.SQLite.progressDAOImpl;
import com.example.tjhd.project_details.construction_process.progress.SQLite.progressInfo;
import com.example.tjhd.project_details.construction_process.progress.new_progress_fill_Activity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogFillingJump {

    /**
     * Host activity that serves as the context for dialogs, preferences, the local progress
     * database and activity launches.
     */
    private Activity act;

    private String project_id;
    private String enterprise_eid;
    private String global_id;

    /**
     * Launcher registered by the caller, so the fill screen's result reaches the caller's callback
     * rather than this class.
     */
    private ActivityResultLauncher<Intent> registerResult;

    public LogFillingJump(Activity act, String project_id, String enterprise_eid, String global_id, ActivityResultLauncher<Intent> registerResult) {
        this.act = act;
        this.project_id = project_id;
        this.enterprise_eid = enterprise_eid;
        this.global_id = global_id;
        this.registerResult = registerResult;
    }

    /**
     * A type that matches neither string does nothing; the "编辑" branch skips the server check and
     * shows no progress dialog.
     */
    public void postConstructionCheckGanttIsAdjust(final String date, String type) {
        if (type.equals("编辑")) {
            startLogFilling(date);
        } else if (type.equals("填报日志")) {
            // The dialog is shown only on this branch, and both callbacks below dismiss it.
            Util.showdialog(act, "");
            ApiManager.getInstance().create(ApiService.class).postV3En_Construction_CheckGanttIsAdjust(
                    "V3En.Construction.CheckGanttIsAdjust", project_id, "1"
            ).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String json = responseCode.getBodyString(response);
                    String code = Utils_Json.getCode_result(json);
                    Util.dialog_dismiss();
                    if (code.equals("200")) {
                        startLogFilling(date);
                    } else if (code.equals("10101")) {
                        // The same response code is handled identically in CheckReport: stored
                        // preferences are wiped, every tracked activity is finished and the login
                        // screen is opened.
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        act.startActivity(new Intent(act, LoginActivity.class));
                    } else {
                        ToastUtils.show(Utils_Json.getCode_msg(json));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only closes the dialog, with no message and no screen
                    // opened.
                    Util.dialog_dismiss();
                }
            });
        }
    }

    private void startLogFilling(final String date) {
        // The key is a plain concatenation with no separator, for example uid "7", eid "12" and
        // project "3" give "7123" followed by the date string. It names both the MyApplication
        // entry and the local progress row.
        final String user_item_id = Utils_Sp.get_uid(act) + enterprise_eid + project_id + date;
        // A non-null entry means an upload for this key is still registered. "继续等待" does nothing,
        // while "重新填写" drops the entry and goes on to the status check.
        if (MyApplication.get(user_item_id, false) != null) {
            Util.show_button_Dialog(act, "正在上传中", "继续等待", "重新填写", "");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String a) {
                    if (a.equals("重新填写")) {
                        MyApplication.remove(user_item_id);
                        CheckReport(date, user_item_id);
                    }
                }
            });
        } else {
            CheckReport(date, user_item_id);
        }
    }

    private void CheckReport(final String date, final String user_item_id) {
        ApiManager.getInstance().create(ApiService.class).postV3En_Construction_CheckReportStatus(
                "V3En.Construction.CheckReportStatus", project_id, date
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Kept final because the whole response body is handed to the fill screen as
                // defaultGantts in every mode.
                final String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    // If data or fill_status is missing, the value stays "", which falls into the
                    // else branch and opens edit mode.
                    String fill_status = "";
                    try {
                        JSONObject jObj = new JSONObject(json);
                        JSONObject data = jObj.getJSONObject("data");
                        fill_status = data.getString("fill_status");
                    } catch (JSONException ignored) {
                    }

                    progressDAOImpl progressDAO = new progressDAOImpl(act);
                    // "false" means the date is not yet reported, so a draft saved after a failed
                    // upload may be offered for restore.
                    if (fill_status.equals("false")) {
                        final progressInfo progress = progressDAO.getProgress(user_item_id);
                        if (progress.getJson() != null) {
                            // "确认" reopens the form with the saved draft JSON, "取消" starts it
                            // blank, and any other button leaves the screen unopened.
                            Util.show_button_Dialog(act, "检查到当前进度填报有上传失败后自动保存的文档，是否恢复?", "确认", "取消", "");
                            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(String a) {
                                    if (a.equals("确认")) {
                                        String savedJson = progress.getJson();
                                        start_fill("填报", savedJson, date, json);
                                    } else if (a.equals("取消")) {
                                        start_fill("填报", "", date, json);
                                    }
                                }
                            });
                        } else {
                            start_fill("填报", "", date, json);
                        }
                    } else {
                        // Once the date is reported, the local draft for this key is deleted so it
                        // is not offered again, and the form opens in edit mode with no draft.
                        if (progressDAO.isExists(user_item_id)) {
                            progressDAO.deleteProgress_min(user_item_id);
                        }
                        start_fill("编辑", "", date, json);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void start_fill(String type, String json, String date, String defaultGantts) {
        // Stores the module id in ActivityCollectorTJ's shared static field before the screen
        // starts.
        ActivityCollectorTJ.useModuleId = "tbsgrz";
        Intent intent = new Intent(act, new_progress_fill_Activity.class);
        intent.putExtra("enterprise_eid", enterprise_eid);
        intent.putExtra("date", date);
        intent.putExtra("project_id", project_id);
        intent.putExtra("type", type);
        // Holds either a restored draft or "", never null.
        intent.putExtra("json", json);
        intent.putExtra("global_id", global_id);
        intent.putExtra("defaultGantts", defaultGantts);
        registerResult.launch(intent);
    }

}
