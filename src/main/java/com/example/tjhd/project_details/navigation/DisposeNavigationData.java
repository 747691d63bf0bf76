/*
 * Drives the construction navigation screen: each post method shows a loading dialog, sends one
 * named API call through Retrofit, parses the JSON reply, and then either refills the caller's
 * list and adapter or hands the parsed values to a registered listener. Every callback follows one
 * rule: code 200 is parsed, code 10101 clears stored preferences, closes all activities and opens
 * LoginActivity, and any other code shows the server message as a toast. The calendar, header and
 * control calls report through three listeners, which must be registered before those calls.
 * navigationHeaderUI and setView then draw the header from a header-call body, using a
 * progress-bar width that is cached across instances.
 */
package com.example.tjhd.project_details.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.adapter.multiple_project_Adapter;
import com.example.tjhd.project_details.navigation.adapter.NavigationAdapter;
import com.example.tjhd.project_details.navigation.adapter.NavigationTagAdapter;
import com.example.tjhd.project_details.navigation.data.NavigationData;
import com.example.tjhd.project_details.navigation.data.NavigationTag;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 施工导航：接口请求与数据解析
 */
public class DisposeNavigationData {
    /**
     * Host activity, used for dialogs, toasts, color resources and starting LoginActivity.
     */
    private Activity act;

    /**
     * Progress-bar width in pixels. A value of 0 means no width has been cached yet, so
     * navigationHeaderUI measures the bar after layout.
     */
    private int view_width;
    public DisposeNavigationData(Activity act) {
        this.act = act;
        // Reuses a width stored by an earlier measurement, so later screens can draw the bars
        // without waiting for layout.
        view_width = KvDataUtil.GetProjectProgressWidth();
    }

    //获取日历信息
    public void postConstructionNavigationCalendar(final String project_id) {
        // Only project_id is sent. The failure and error branches below close this dialog; on code
        // 200 control passes to the calendar listener.
        Util.showdialog(act, "");
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postV3En_Construction_NavigationCalendar("V3En.Construction.NavigationCalendar", project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    JSONObject data = null;
                    try {
                        // If parsing fails, data stays null and the fields below are read from
                        // null through Utils_Json.getStrVal.
                        data = new JSONObject(body).getJSONObject("data");
                    } catch (JSONException ignored) {
                    }
                    boolean history_project;
                    // Defaults the selected day to today in yyyy-MM-dd format. The branches below
                    // may replace it with the calendar start or end date.
                    String history_current = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                    String id = Utils_Json.getStrVal(data, "project_id");
                    String calendar_start_date = Utils_Json.getStrVal(data, "calendar_start_date");
                    String calendar_end_date = Utils_Json.getStrVal(data, "calendar_end_date");
                    String is_history_project = Utils_Json.getStrVal(data, "is_history_project");
                    String notice = Utils_Json.getStrVal(data, "notice");
                    String notice_id = Utils_Json.getStrVal(data, "notice_id");
                    // history_project becomes true only when comparing start with end yields 1.
                    // Every other path sets it to false, and the value reaches the listener's
                    // finish parameter.
                    if (Util.getTimeCompareSize(calendar_start_date, calendar_end_date) == 1) {
                        history_project = true;
                    } else {
                        // Both calendar bounds are compared with today. For example, startCompare
                        // 2 with endCompare 3 fails the in-range test, and the first inner test
                        // (startCompare 2) then moves the day to calendar_start_date. So the
                        // end-date branch runs only when startCompare is neither 1 nor 2.
                        int startCompare = Util.getTimeCompareSize(calendar_start_date, history_current);
                        int endCompare = Util.getTimeCompareSize(calendar_end_date, history_current);
                        //在起止时间内，取当天
                        if ((startCompare == 2 || startCompare == 3) && (endCompare == 1 || endCompare == 2)) {
                            history_project = false;
                        } else {
                            //起始时间前
                            if (startCompare == 2 || startCompare == 1) {
                                history_current = calendar_start_date;
                            } else if (endCompare == 2 || endCompare == 3) {
                                //结束时间后
                                history_current = calendar_end_date;
                            }
                            // If neither inner test matches, history_current keeps today's date.
                            history_project = false;
                        }
                    }

                    //数据交互
                    mCalendar.onItemClick(calendar_start_date, calendar_end_date, history_current,
                            is_history_project, notice, notice_id, history_project, id);
                } else if (code.equals("10101")) {
                    // Code 10101 dismisses the dialog, deletes all stored preferences, finishes
                    // every activity tracked by ActivityCollectorTJ and opens LoginActivity. The
                    // other requests repeat this same sequence.
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.dialog_dismiss();
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog. No message is shown and no listener is
                // called, so the screen keeps its earlier data.
                Util.dialog_dismiss();
            }
        });
    }

    //获取日历形象进度停工日期(施工-导航条形图头部)
    public void postConstructionNavigationHeader(String project_id, String selected) {
        Util.showdialog(act, "");
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        // Unlike the calendar call, this request also sends the selected date.
        Call<ResponseBody> call = api.postV3En_Construction_NavigationHeader("V3En.Construction.NavigationHeader", project_id, selected);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    // Each shut-down date string maps to the label 停工, and duplicate dates
                    // collapse to one key. The raw body given to the listener has the
                    // data.today_progress shape that navigationHeaderUI reads.
                    Map<String, String> date_reason = new HashMap<>();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray shut_date = Utils_Json.getJSONArrayVal(data, "shut_date");
                        // A JSON error inside this loop ends it at the catch, but entries added
                        // before the error stay in the map.
                        for (int i = 0; i < shut_date.length(); i++) {
                            date_reason.put(shut_date.getString(i), "停工");
                        }
                    } catch (JSONException ignored) {
                    }
                    //数据交互
                    mHeader.onItemClick(date_reason, body);
                } else if (code.equals("10101")) {
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.dialog_dismiss();
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    //获取指定日期的关键路径详情
    public void postV3EnConstructionCriticalRoute(RecyclerView mRecyclerTitle, NavigationAdapter mAdapter,
                                                  ArrayList<NavigationData> mItems, String id,
                                                  RecyclerView mRecycler, String selected) {
        // Only id is sent to the server; selected is used locally to pick the scroll position. The
        // title row is hidden before the request goes out.
        Util.showdialog(act, "");
        mRecyclerTitle.setVisibility(View.GONE);
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postV3En_Construction_CriticalRoute("V3En.Construction.CriticalRoute", id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // The dialog is dismissed before the code is checked, so the branches below need
                // not dismiss it.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    // mItems belongs to the caller and is cleared and refilled in place, then
                    // handed back to the adapter.
                    mItems.clear();
                    // isNull stays true until a row's date equals selected. If several rows match,
                    // location keeps the index of the last one, and it defaults to 0.
                    boolean isNull = true;
                    String last_date = "";
                    int location = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray data = Utils_Json.getJSONArrayVal(jsonObject, "data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mObject = data.getJSONObject(i);
                            String date = Utils_Json.getStrVal(mObject, "date");
                            // Keeps the final row's date for the fallback scroll below.
                            if (i == data.length() - 1) last_date = date;
                            if (date.equals(selected)) {
                                isNull = false;
                                location = i;
                            }
                            // Every row becomes a type 1 item, in server order, whether or not its
                            // date matches.
                            mItems.add(new NavigationData(1, mObject, ""));
                        }
                    } catch (JSONException ignored) {
                    }
                    // An empty result gets one type 4 placeholder, and isNull is cleared so the
                    // fallback below cannot fire.
                    if (mItems.isEmpty()) {
                        isNull = false;
                        mItems.add(new NavigationData(4, null, "暂无数据"));
                    }
                    mAdapter.updataList(mItems);
                    // Fallback when no row matched: if comparing last_date with selected yields 3,
                    // the list scrolls to its last item. Otherwise location stays 0 and the list
                    // opens at the top. Example: three rows, none matching, compare result 3, so
                    // location becomes 2.
                    if (isNull && Util.getTimeCompareSize(last_date, selected) == 3) {
                        location = mItems.size() - 1;
                    }
                    ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(location, 0);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    //获取指定日期的控制计划(进度，劳动力)
    public void postV3EnConstructionControl(String tag, RecyclerView mRecyclerTag,
                                            NavigationTagAdapter mAdapterTag, ArrayList<NavigationTag> titlePieces,
                                            NavigationAdapter mAdapter,  ArrayList<NavigationData> mItems,
                                            String id, String date) {
        Util.showdialog(act, "");
        // An empty tag means a first load. The tag bar is reset to two unselected tags, and both
        // plan kinds are loaded below.
        if (tag.isEmpty()) {
            titlePieces.clear();
            titlePieces.add(new NavigationTag("进度计划", false));
            titlePieces.add(new NavigationTag("劳动力计划", false));
            mAdapterTag.updataList(titlePieces);
        }
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        // The tag is not sent; the reply is filtered on the device.
        Call<ResponseBody> call = api.postV3En_Construction_Control("V3En.Construction.Control", id, date);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    // isFinish marks a result with no plan rows: a stopped day, a completed
                    // project, or an empty list.
                    boolean isFinish = false;
                    mItems.clear();
                    JSONObject data = null;
                    try {
                        data = new JSONObject(body).getJSONObject("data");
                    } catch (JSONException ignored) {
                    }
                    String shut_reason = Utils_Json.getStrVal(data, "shut_reason");
                    String report_finish_date = Utils_Json.getStrVal(data, "report_finish_date");
                    String daily_id = Utils_Json.getStrVal(data, "daily_id");
                    // A non-empty shut_reason takes precedence over report_finish_date. Plan rows
                    // are built only when both are empty.
                    if (!shut_reason.isEmpty()) {
                        isFinish = true;
                        mItems.add(new NavigationData(5, data, "今日停工"));
                    } else if (report_finish_date.isEmpty()) {
                        //根据类别选择数据
                        if (tag.contains("进度计划") || tag.isEmpty()) {
                            // Each gantt group adds one type 2 item per entry, each carrying
                            // daily_id. group_name goes only on the group's first item (j == 0),
                            // so it shows once as a header.
                            JSONArray gantt = Utils_Json.getJSONArrayVal(data, "gantt");
                            for (int i = 0; i < gantt.length(); i++) {
                                try {
                                    // A malformed group is dropped at the inner catch, and the
                                    // loop moves on to the next group.
                                    JSONObject mObject = gantt.getJSONObject(i);
                                    String group_name = Utils_Json.getStrVal(mObject, "group_name");
                                    JSONArray items = Utils_Json.getJSONArrayVal(mObject, "items");
                                    for (int j = 0; j < items.length(); j++) {
                                        mItems.add(new NavigationData(2, items.getJSONObject(j),
                                                "进度计划", daily_id, j == 0 ? group_name : ""));
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                        }

                        // An empty tag adds both sections, gantt first and then labour. A tag that
                        // contains one name loads only that section.
                        if (tag.contains("劳动力计划") || tag.isEmpty()) {
                            JSONArray labour = Utils_Json.getJSONArrayVal(data, "labour");
                            for (int i = 0; i < labour.length(); i++) {
                                try {
                                    JSONObject mObject = labour.getJSONObject(i);
                                    String group_name = Utils_Json.getStrVal(mObject, "group_name");
                                    JSONArray items = Utils_Json.getJSONArrayVal(mObject, "items");
                                    for (int j = 0; j < items.length(); j++) {
                                        // Labour entries become type 3 items and carry no
                                        // daily_id.
                                        mItems.add(new NavigationData(3, items.getJSONObject(j),
                                                "劳动力计划", j == 0 ? group_name : ""));
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    } else {
                        // A non-empty report_finish_date replaces all plans with a single type 5
                        // row marked 已完成.
                        isFinish = true;
                        mItems.add(new NavigationData(5, data, "已完成"));//竣工
                    }
                    if (mItems.isEmpty()) {
                        // An empty plan list is treated like a finish case, so the tag rule below
                        // applies to it.
                        mItems.add(new NavigationData(4, null, "暂无计划"));
                        isFinish = true;
                    }
                    if (isFinish) {
                        // In finish cases the tag bar is hidden on a first load but stays visible
                        // once a tag is chosen, so the user can still switch. A normal plan result
                        // always shows it.
                        mRecyclerTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
                    } else {
                        mRecyclerTag.setVisibility(View.VISIBLE);
                    }

                    //数据交互
                    mSggk.onItemClick(isFinish);
                    // mSggk gets isFinish before the adapter refreshes. It is called without a
                    // null check, so it must be set first.
                    mAdapter.updataList(mItems);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    //获取材料快照数据
    public void postTaskSnapshotMaterials(String tag, RecyclerView mRecyclerTag,
                                          NavigationTagAdapter mAdapterTag, ArrayList<NavigationTag> pieces,
                                          NavigationAdapter mAdapter,  ArrayList<NavigationData> mItems,
                                          String id, String date) {
        Util.showdialog(act, "");
        // Holds the optional extra request parameters. It stays empty on a first load.
        HashMap<String, String> map = new HashMap<>();
        if (tag.isEmpty()) {
            // First load: the tag bar stays hidden until the reply arrives, and it is reset to
            // five unselected supply-mode tags.
            mRecyclerTag.setVisibility(View.GONE);
            pieces.clear();
            pieces.add(new NavigationTag("甲供", false));
            pieces.add(new NavigationTag("甲指乙供", false));
            pieces.add(new NavigationTag("乙供", false));
            pieces.add(new NavigationTag("唐吉e购", false));
            pieces.add(new NavigationTag("品牌方自采", false));
            mAdapterTag.updataList(pieces);
        } else {
            // The selected tag's label is sent unchanged as supply_mode.
            map.put("supply_mode", tag);
        }

        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postTask_Snapshot_Materials("Task.Snapshot.Materials", id, date, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    mItems.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray data = Utils_Json.getJSONArrayVal(jsonObject, "data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mObject = data.getJSONObject(i);
                            // Each material row becomes a type 6 item, in server order.
                            mItems.add(new NavigationData(6, mObject, ""));
                        }
                    } catch (JSONException ignored) {
                    }

                    // The tag bar stays hidden only for an unfiltered request that returned no
                    // rows. A filtered request with no rows still shows it, so another mode can be
                    // picked.
                    if (tag.isEmpty() && mItems.isEmpty()) {
                        mRecyclerTag.setVisibility(View.GONE);
                    } else {
                        mRecyclerTag.setVisibility(View.VISIBLE);
                    }
                    // The placeholder is added after the visibility check, so it does not affect
                    // that decision.
                    if (mItems.isEmpty()) {
                        mItems.add(new NavigationData(4, null, "暂无数据"));
                    }
                    mAdapter.updataList(mItems);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    //前后一天状态控制
    public void buttonBeforeAfter(ImageView mBefore, TextView mNumberBefore, ImageView mAfter,
                                  TextView mNumberAfter, String current, String start, String end) {
        // The three results below decide which arrows are greyed; their values are compared
        // directly.
        int currentToStart = Util.getTimeCompareSize(current, start);
        int currentToEnd = Util.getTimeCompareSize(current, end);
        int startToEnd = Util.getTimeCompareSize(start, end);

        // Both arrows are first reset to the active icon and c666666, so nothing greyed by an
        // earlier call carries over.
        mBefore.setImageResource(R.drawable.fragment_navigation_s);
        mNumberBefore.setTextColor(act.getResources().getColor(R.color.c666666));
        mAfter.setImageResource(R.drawable.fragment_navigation_s);
        mNumberAfter.setTextColor(act.getResources().getColor(R.color.c666666));
        // Only the first matching branch applies. currentToStart 1 or 2 greys both arrows;
        // otherwise currentToEnd 2 greys only the before arrow; otherwise startToEnd 2 greys only
        // the after arrow. Example: currentToStart 3 and currentToEnd 2 grey the before arrow
        // only.
        if (currentToStart == 1 || currentToStart == 2) {
            mBefore.setImageResource(R.drawable.fragment_navigation_s_g);
            mNumberBefore.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
            mAfter.setImageResource(R.drawable.fragment_navigation_s_g);
            mNumberAfter.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
        } else if (currentToEnd == 2) {
            mBefore.setImageResource(R.drawable.fragment_navigation_s_g);
            mNumberBefore.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
        } else if (startToEnd == 2) {
            mAfter.setImageResource(R.drawable.fragment_navigation_s_g);
            mNumberAfter.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
        }
    }

    //加载头部导航栏展示数据
    public void navigationHeaderUI(TextView mContractDurationTv, TextView mCurrentDurationTv, TextView mStatus,
                                   View mPlan, View mActual, View mProgress,
                                   TextView mPlanNumber, TextView mActualNumber, String json,
                                   TextView mTitle) {
        JSONObject today_progress = null;//进度信息
        JSONObject data = null;
        try {
            // json is the header response body. A parse failure leaves data or today_progress
            // null.
            data = new JSONObject(json).getJSONObject("data");
            today_progress = data.getJSONObject("today_progress");
        } catch (JSONException ignored) {
        }
        // A missing today_progress becomes an empty object, so the reads below still work and the
        // cache stores {}.
        if (today_progress == null) today_progress = new JSONObject();

        String project_name = Utils_Json.getStrVal(data, "project_name");
        String contract_start_date = Utils_Json.getStrVal(data, "contract_start_date");
        String contract_end_date = Utils_Json.getStrVal(data, "contract_end_date");

        String plan_start = Utils_Json.getStrVal(today_progress, "plan_start");
        String plan_end = Utils_Json.getStrVal(today_progress, "plan_end");//当前工期

        // Stores today's progress object through KvDataUtil so it can be read later.
        KvDataUtil.PutProjectTodayProgress(today_progress.toString());//缓存：当前进度

        String status = Utils_Json.getStrVal(data, "status");
        String status_text = Utils_Json.getStrVal(data, "status_text");
        String plan_progress = Utils_Json.getStrVal(data, "plan_progress");
        String real_progress = Utils_Json.getStrVal(data, "real_progress");
        String tip = Utils_Json.getStrVal(data, "tip");
        String tip_color = Utils_Json.getStrVal(data, "tip_color");

        mTitle.setText(project_name);
        // With no contract start, a grey 项目未开工 note is shown. Otherwise the range is followed by
        // tip, wrapped in red when tip_color is red.
        if (contract_start_date.isEmpty()) {
            mContractDurationTv.setText(Html.fromHtml("合同工期：" + "<font color='#999999'>项目未开工</font>"));
        } else {
            String text = "合同工期：" + contract_start_date + " 至 " + contract_end_date + " ";
            if (tip_color.equals("red"))
                text += ("<font color='#FF5050'>" + tip + "</font>");
            else text += tip;
            mContractDurationTv.setText(Html.fromHtml(text));
        }

        // With no plan start, a grey 未发布进度计划 note is shown. Otherwise the plain plan range is
        // shown.
        if (plan_start.isEmpty()) {
            mCurrentDurationTv.setText(Html.fromHtml("当前工期：" + "<font color='#999999'>未发布进度计划</font>"));
        } else {
            mCurrentDurationTv.setText("当前工期：" + plan_start + " 至 " + plan_end);
        }

        //宽度未缓存时，等布局完成后取进度条宽度
        if (view_width == 0) {
            // post runs after layout, when getWidth returns the real size. The width is saved both
            // in the field and through KvDataUtil, and setView runs inside the post so the bars
            // use the measured value.
            mProgress.post(() -> {
                view_width = mProgress.getWidth();
                KvDataUtil.PutProjectProgressWidth(view_width);
                setView(mPlan, mPlanNumber, plan_progress, mActual, mActualNumber, real_progress, status, plan_start, mStatus, status_text,mProgress);
            });
        } else {
            setView(mPlan, mPlanNumber, plan_progress, mActual, mActualNumber, real_progress, status, plan_start, mStatus, status_text,mProgress);
        }
    }

    //设置进度展示
    public void setView(View mPlan, TextView mPlanNumber, String plan_progress, View mActual,
                         TextView mActualNumber, String real_progress, String status, String plan_start,
                         TextView mStatus, String status_text, View mProgress) {
        // Each bar is laid out from its percentage string, a 6dp value and view_width. So
        // view_width must be measured before this runs.
        multiple_project_Adapter.setViewLayoutParams(mPlan, plan_progress, Util.dp2px(act, 6.0F), view_width);
        mPlanNumber.setText("计划" + plan_progress + "%");
        // The percentage text is greyed when no plan has been published, and dark otherwise.
        mPlanNumber.setTextColor(plan_start.isEmpty() ? Color.parseColor("#999999") : Color.parseColor("#1C1C1E"));

        multiple_project_Adapter.setViewLayoutParams(mActual, real_progress, Util.dp2px(act, 6.0F), view_width);
        mActualNumber.setText("实际" + real_progress + "%");
        mActualNumber.setTextColor(plan_start.isEmpty() ? Color.parseColor("#999999") : Color.parseColor("#1C1C1E"));

        // With no plan start, the status text is forced to 未发布进度, both bars are hidden, and status
        // is cleared. The switch then matches nothing, and the status keeps its grey color.
        if (plan_start.isEmpty()) {
            status_text = "未发布进度";
            mPlan.setVisibility(View.INVISIBLE);
            mActual.setVisibility(View.INVISIBLE);
            status = "";
        } else {
            mPlan.setVisibility(View.VISIBLE);
            mActual.setVisibility(View.VISIBLE);
        }

        mStatus.setText(status_text);
        mStatus.setTextColor(act.getResources().getColor(R.color.c999999));
        // Only these four status values recolor the actual bar and the status text. Any other
        // value leaves mActual's background as it was before.
        switch (status) {
            case "超期":
                mActual.setBackgroundResource(R.drawable.progress_red);
                mStatus.setTextColor(Color.parseColor("#FF5050"));
                break;
            case "延迟":
                mActual.setBackgroundResource(R.drawable.progress_yellow);
                mStatus.setTextColor(Color.parseColor("#FFA200"));
                break;
            case "正常":
                mActual.setBackgroundResource(R.drawable.progress_green);
                mStatus.setTextColor(Color.parseColor("#00C49D"));
                break;
            case "提前":
                mActual.setBackgroundResource(R.drawable.progress_blue);
                mStatus.setTextColor(Color.parseColor("#409DFE"));
                break;
        }
    }

    //日历
    public interface OnCalendarClickListener {
        /**
         * finish receives the history_project flag computed in postConstructionNavigationCalendar.
         */
        void onItemClick(String calendar_start_date, String calendar_end_date, String history_current,
                         String is_history_project, String notice, String notice_id, boolean finish,
                         String project_id);
    }
    /**
     * Must be called before postConstructionNavigationCalendar, because code 200 invokes the
     * listener without a null check.
     */
    public void setOnmCalendarClickListener(OnCalendarClickListener mCalendar) {
        this.mCalendar = mCalendar;
    }
    private OnCalendarClickListener mCalendar;

    //头部区域
    public interface OnHeaderClickListener {
        void onItemClick(Map<String, String> date_reason, String body);
    }
    /**
     * Must be set before postConstructionNavigationHeader, whose code 200 path invokes it without
     * a null check.
     */
    public void setOnHeaderClickListener(OnHeaderClickListener mHeader) {
        this.mHeader = mHeader;
    }
    private OnHeaderClickListener mHeader;

    //施工概况
    public interface OnSGGKClickListener {
        void onItemClick(boolean finish);
    }
    /**
     * Must be set before postV3EnConstructionControl, whose code 200 path invokes it without a
     * null check.
     */
    public void setOnSGGKClickListener(OnSGGKClickListener mSggk) {
        this.mSggk = mSggk;
    }
    private OnSGGKClickListener mSggk;

}
