/*
 * Shows the details of one pre-tender bid to a partner enterprise and lets the user join or
 * decline it. onCreate binds the views, reads bid_id, constructionId and show_button from the
 * launching intent, then fires two independent requests: one loads the details and one marks the
 * bid as read. The detail response fills the text fields and the two file grids. It then chooses
 * which panels are visible from the tender status, kept in type, and the enterprise's own reply
 * status. The join and decline buttons open a confirmation dialog whose confirm action calls
 * onJoinBid with "1" or "2". Pull-to-refresh repeats the detail request.
 */
package com.example.tjhd.bid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TendersPreDetailsActivity extends BaseActivity {

    private RelativeLayout rela_tenderspre_details_back;
    private SwipeRefreshLayout swip_tenderspre_details;
    private TextView tx_tenderspre_details_code, tx_tenderspre_details_project;
    private TextView tx_tenderspre_details_unit, tx_tenderspre_details_area, tx_tenderspre_details_adress;
    private TextView tx_tenderspre_details_mobolization, tx_tenderspre_details_completed;
    private TextView tx_tenderspre_details_timedays, tx_tenderspre_details_construction, tx_tenderspre_details_position;
    private TextView tx_tenderspre_details_biddtime, tx_tenderspre_details_bidendtime, tx_tenders_detailspre_answer, tx_tenderspre_details_bidmark;
    private TextView tx_tenderspre_details_bidreply_time, tx_tenderspre_details_bidreply_person, tx_tenderspre_details_bidreply_result;
    private NoScrollGridView grid_tenderspre_details_quotation, grid_tenderspre_details_info;
    private LinearLayout lin_bidreply, lin_tenderspre_details;
    private Button but_tenderspre_details_add, but_tenderspre_details_no;
    /**
     * Both values are set once from intent extras in initData and sent with every request: bid_id
     * as the bid identifier, and constructionId as partner_eid (ReadBid passes it positionally).
     * Either is null when its extra is absent.
     */
    private String bid_id, constructionId;
    /**
     * Holds the quotation file object from the latest detail response. It is null when the
     * response has no such object, or when any parse step fails.
     */
    private JSONObject price_file;
    /**
     * Raw text of the other-files field; it is parsed as a JSON array only when it is neither
     * empty nor the text "null".
     */
    private String other_file;
    private LinearLayout lin_end_tender;//终止招标
    private TextView tx_tenderspre_end_tender_time;//终止招标时间
    private TextView tx_tenderspre_end_tender_remark;//终止招标说明
    /**
     * Written by each successful detail response before the visibility branches read it; the codes
     * "0", "1" and "9" get their own panel layouts.
     */
    private String type;//招标单状态
    /**
     * Defaults to true when the extra is missing. When false, the action panel is hidden after
     * every successful detail load, whatever the statuses say.
     */
    boolean show_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initView must run before
        // initData because the request callbacks write into those views.
        setContentView(R.layout.activity_tenderspredetails);
        initView();
        // Retrofit's enqueue delivers callbacks later on the main thread, so the button and
        // refresh listeners set up after this call are in place before any response is handled.
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    /**
     * Every view used by the callbacks and listeners is bound here; a view left unbound here would
     * be null when a response arrives.
     */
    private void initView() {
        rela_tenderspre_details_back = findViewById(R.id.rela_tenderspre_details_back);
        swip_tenderspre_details = findViewById(R.id.swip_tenderspre_details);
        tx_tenderspre_details_code = findViewById(R.id.tx_tenderspre_details_code);
        tx_tenderspre_details_project = findViewById(R.id.tx_tenderspre_details_project);
        tx_tenderspre_details_area = findViewById(R.id.tx_tenderspre_details_area);
        tx_tenderspre_details_adress = findViewById(R.id.tx_tenderspre_details_adress);
        tx_tenderspre_details_mobolization = findViewById(R.id.tx_tenderspre_details_mobolization);
        tx_tenderspre_details_completed = findViewById(R.id.tx_tenderspre_details_completed);
        tx_tenderspre_details_timedays = findViewById(R.id.tx_tenderspre_details_timedays);
        tx_tenderspre_details_construction = findViewById(R.id.tx_tenderspre_details_construction);
        tx_tenderspre_details_position = findViewById(R.id.tx_tenderspre_details_position);
        tx_tenderspre_details_biddtime = findViewById(R.id.tx_tenderspre_details_biddtime);
        tx_tenderspre_details_unit = findViewById(R.id.tx_tenderspre_details_unit);
        tx_tenderspre_details_bidendtime = findViewById(R.id.tx_tenderspre_details_bidendtime);
        tx_tenders_detailspre_answer = findViewById(R.id.tx_tenders_detailspre_answer);
        tx_tenderspre_details_bidmark = findViewById(R.id.tx_tenderspre_details_bidmark);
        grid_tenderspre_details_quotation = findViewById(R.id.grid_tenderspre_details_quotation);
        grid_tenderspre_details_info = findViewById(R.id.grid_tenderspre_details_info);
        lin_bidreply = findViewById(R.id.lin_bidreply);
        tx_tenderspre_details_bidreply_time = findViewById(R.id.tx_tenderspre_details_bidreply_time);
        tx_tenderspre_details_bidreply_person = findViewById(R.id.tx_tenderspre_details_bidreply_person);
        tx_tenderspre_details_bidreply_result = findViewById(R.id.tx_tenderspre_details_bidreply_result);
        lin_end_tender = findViewById(R.id.lin_end_tender);
        tx_tenderspre_end_tender_time = findViewById(R.id.tx_tenderspre_end_tender_time);
        tx_tenderspre_end_tender_remark = findViewById(R.id.tx_tenderspre_end_tender_remark);
        lin_tenderspre_details = findViewById(R.id.lin_tenderspre_details);
        but_tenderspre_details_add = findViewById(R.id.but_tenderspre_details_add);
        but_tenderspre_details_no = findViewById(R.id.but_tenderspre_details_no);
    }

    private void initData() {
        Intent intent = getIntent();
        bid_id = intent.getStringExtra("bid_id");
        constructionId = intent.getStringExtra("constructionId");
        // Callers can pass false to show the bid read-only, without the join and decline buttons.
        show_button = intent.getBooleanExtra("show_button", true);

        // The two requests run in parallel and their responses may arrive in either order; neither
        // depends on the other.
        onTendersDetails();
        ReadBid();
    }

    /**
     * Sends the read marker only. A failure or a non-200 code is ignored, and the user sees
     * nothing either way.
     */
    private void ReadBid() {
        ApiService apiservice = ApiManager.getInstance().create(ApiService.class);
        apiservice.postV3En_Bid_ReadBid("V3En.Bid.ReadBid", bid_id, constructionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                String rs = Utils_Json.getCode_result(s);
                // marks the bid as read; the result is not acted upon
                if (rs.equals("200")) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /*招标单详情*/
    private void onTendersDetails() {
        // Called from initData and again on each pull-to-refresh; every call re-sends partner_eid
        // and rewrites all fields and panels from the new response.
        HashMap<String, String> fieldMap = new HashMap<>();
        fieldMap.put("partner_eid", constructionId);
        ApiService apiservice = ApiManager.getInstance().create(ApiService.class);
        apiservice.postGetMyBidDetail("V3En.Bid.GetMyBidDetail", bid_id, fieldMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The list is made visible whether the request succeeds or not, as onFailure also
                // does, so the screen never stays blank after the first answer.
                swip_tenderspre_details.setVisibility(View.VISIBLE);
                String s = responseCode.getBodyString(response);
                String rs = Utils_Json.getCode_result(s);
                // Code "200" fills the screen, "10101" forces a new login, and any other code
                // shows the server's message as a toast.
                if (rs.equals("200")) {
                    try {
                        // Each getString below throws if its key is missing. The outer catch then
                        // only clears price_file, so views set before the failing key show new
                        // values and the rest keep what they had.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String code = data.getString("code");//招标码编号
                        String name = data.getString("name");//项目名称
                        String status = data.getString("status");//状态
                        String enterprise_name = data.getString("enterprise_name");//建设单位
                        String area = data.getString("area");//项目面积
                        String address = data.getString("address");//详细地址
                        String plan_entry_date = data.getString("plan_entry_date");//预计进场日期
                        String completion_date = data.getString("completion_date");//预计竣工日期
                        String plan_cycle = data.getString("plan_cycle");//服务天数
                        String construction_period = data.getString("construction_period");//施工周期
                        String store_location = data.getString("store_location");//仓库地点
                        String ctime = data.getString("ctime");//发布时间
                        String deadline = data.getString("deadline");//截止时间
                        String contact_user = data.getString("contact_user");//答疑
                        String remark = data.getString("remark");//评标标准
                        String evalute_time = data.getString("evalute_time");//入围日期
                        String euser = data.getString("euser");//入围单位
                        String pause_time = data.getString("pause_time");//终止招标时间
                        String pause_remark = data.getString("pause_remark");//终止招标说明

                        // Stored in the field, not only locally, so the status is kept alongside
                        // the other shared state of the activity.
                        type = status;

                        tx_tenderspre_details_code.setText(code);
                        tx_tenderspre_details_project.setText(name);
                        tx_tenderspre_details_unit.setText(enterprise_name);
                        // The area value goes through Util.keepDecimal and gets the square-metre
                        // sign appended.
                        tx_tenderspre_details_area.setText(Util.keepDecimal(area) + "㎡");
                        tx_tenderspre_details_adress.setText(address);
                        // The last 9 characters are dropped, so a 19-character date-time value
                        // keeps only its first 10 characters.
                        if (!plan_entry_date.equals("null") && !plan_entry_date.equals(""))
                            tx_tenderspre_details_mobolization.setText(plan_entry_date.substring(0, plan_entry_date.length() - 9));
                        else
                            tx_tenderspre_details_mobolization.setText("");
                        if (!completion_date.equals("null") && !completion_date.equals(""))
                            tx_tenderspre_details_completed.setText(completion_date.substring(0, completion_date.length() - 9));
                        else
                            tx_tenderspre_details_completed.setText("");
                        tx_tenderspre_details_timedays.setText(plan_cycle + "天");
                        tx_tenderspre_details_construction.setText(construction_period);
                        tx_tenderspre_details_position.setText(store_location);
                        // The last 3 characters are dropped, so a 19-character timestamp keeps its
                        // first 16 characters. The same trim is applied to bid_time and pause_time
                        // below.
                        if (!ctime.equals(""))
                            tx_tenderspre_details_biddtime.setText(ctime.substring(0, ctime.length() - 3));
                        else
                            tx_tenderspre_details_biddtime.setText("");
                        // The deadline, like the entry and completion dates, is also checked
                        // against the literal text "null", since getString returns that text when
                        // the field holds JSON null; the other date fields have no such check and
                        // would fail on it.
                        if (!deadline.equals("null") && !deadline.equals(""))
                            tx_tenderspre_details_bidendtime.setText(deadline.substring(0, deadline.length() - 3));
                        else
                            tx_tenderspre_details_bidendtime.setText("");
                        tx_tenders_detailspre_answer.setText(contact_user);
                        tx_tenderspre_details_bidmark.setText(remark);

                        try {
                            // getJSONObject throws when the key is missing or is not an object;
                            // that case becomes null here, so the quotation grid ends up hidden.
                            price_file = data.getJSONObject("price_file");
                        } catch (JSONException e) {
                            price_file = null;
                        }
                        // When the field holds JSON null, getString returns the text "null", which
                        // the check before parsing skips.
                        other_file = data.getString("other_file");
                        final ArrayList<String> wj_url = new ArrayList<>();
                        final ArrayList<String> wj_name = new ArrayList<>();
                        // The quotation grid holds at most one entry. A missing url skips the
                        // entry entirely. A missing name only yields an empty name, so the url and
                        // name lists stay the same length.
                        if (price_file != null) {
                            try {
                                wj_url.add(price_file.getString("url"));
                                String fileName = "";
                                try {
                                    fileName = price_file.getString("name");
                                } catch (JSONException e) {
                                    fileName = "";
                                }
                                wj_name.add(fileName);
                            } catch (JSONException e) {
                            }
                        }
                        // An empty list hides the grid, so no empty grid area is left on screen.
                        if (wj_url.size() == 0) {
                            grid_tenderspre_details_quotation.setVisibility(View.GONE);
                        } else {
                            grid_tenderspre_details_quotation.setVisibility(View.VISIBLE);
                            grid_tenderspre_details_quotation.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            // The adapter is given the parallel url and name lists; the click
                            // listener below indexes the same lists by position.
                            Image_File_GridAdapter wf_adapter = new Image_File_GridAdapter(act, wj_url, wj_name, act);
                            grid_tenderspre_details_quotation.setAdapter(wf_adapter);
                        }
                        // The listener is attached even when the grid is hidden; it can only fire
                        // for shown items, so position is always within wj_url.
                        grid_tenderspre_details_quotation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String url = wj_url.get(position);
                                // A stored path that does not start with "http" (which also covers
                                // "https") gets the fixed storage host prefixed before the file is
                                // opened.
                                if (!url.substring(0, 4).equals("http"))
                                    url = "https://oss.storage.example/" + url;
                                PictureVideoFilesLoadingUtil.FileLoading(act, url, wj_name.get(position));
                            }
                        });

                        final ArrayList<String> other_wj_url = new ArrayList<>();
                        final ArrayList<String> other_wj_name = new ArrayList<>();
                        // Each element needs a url. An element that is not an object or lacks a
                        // url stops the loop at that point, and the entries already added are
                        // kept. The name is always added after the url, so the two lists stay
                        // parallel.
                        if (!other_file.equals("") && !other_file.equals("null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(other_file);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject otherFile = jsonArray.getJSONObject(i);
                                    other_wj_url.add(otherFile.getString("url"));
                                    String fileName = "";
                                    try {
                                        fileName = otherFile.getString("name");
                                    } catch (JSONException e) {
                                        fileName = "";
                                    }
                                    other_wj_name.add(fileName);
                                }
                            } catch (JSONException e) {

                            }
                        }
                        // Same rule as the quotation grid: no parsed entries means the grid is
                        // hidden.
                        if (other_wj_url.size() == 0) {
                            grid_tenderspre_details_info.setVisibility(View.GONE);
                        } else {
                            grid_tenderspre_details_info.setVisibility(View.VISIBLE);
                            grid_tenderspre_details_info.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            Image_File_GridAdapter wf_adapter = new Image_File_GridAdapter(act, other_wj_url, other_wj_name, act);
                            grid_tenderspre_details_info.setAdapter(wf_adapter);
                        }
                        // Opens the tapped file from other_wj_url, using the same prefix rule as
                        // the quotation grid.
                        grid_tenderspre_details_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String url = other_wj_url.get(position);
                                if (!url.substring(0, 4).equals("http"))
                                    url = "https://oss.storage.example/" + url;
                                PictureVideoFilesLoadingUtil.FileLoading(act, url, other_wj_name.get(position));
                            }
                        });

                        // The enterprise object is required; if it is missing, the reply time, the
                        // person and all the visibility logic below are skipped for this response.
                        JSONObject enterprise = data.getJSONObject("enterprise");

                        String bid_time = enterprise.getString("bid_time");
                        String tuser = enterprise.getString("tuser");
                        // replyStatus is this enterprise's own reply: 0 not yet answered, 1 joined, 2
                        // declined.
                        String replyStatus = enterprise.getString("status");//0-未参与，1已参与，2-不参与
                        if (!bid_time.equals(""))
                            tx_tenderspre_details_bidreply_time.setText(bid_time.substring(0, bid_time.length() - 3));
                        else
                            tx_tenderspre_details_bidreply_time.setText("");
                        tx_tenderspre_details_bidreply_person.setText(tuser);
                        // In the next branch, lin_tenderspre_details is the join/decline action
                        // panel, lin_bidreply shows the enterprise's reply, and lin_end_tender
                        // shows the termination details. Example: type "1" with replyStatus "2"
                        // shows the reply panel with the red decline label and hides both the
                        // action panel and the end panel.
                        if (type.equals("0")) {
                            // An unknown replyStatus under type 0 changes neither panel, so they keep
                            // their layout defaults.
                            if (replyStatus.equals("0")) {
                                // Only under status "0" with no reply yet is the action panel
                                // shown; every reply of "1" or "2" replaces it with the reply
                                // panel.
                                lin_tenderspre_details.setVisibility(View.VISIBLE);
                                lin_bidreply.setVisibility(View.GONE);
                            } else if (replyStatus.equals("1")) {
                                lin_bidreply.setVisibility(View.VISIBLE);
                                lin_tenderspre_details.setVisibility(View.GONE);
                                tx_tenderspre_details_bidreply_result.setText("确认参与");
                                tx_tenderspre_details_bidreply_result.setTextColor(Color.parseColor("#4DE8C8"));
                            } else if (replyStatus.equals("2")) {
                                lin_bidreply.setVisibility(View.VISIBLE);
                                lin_tenderspre_details.setVisibility(View.GONE);
                                tx_tenderspre_details_bidreply_result.setText("不参与");
                                tx_tenderspre_details_bidreply_result.setTextColor(Color.parseColor("#FF5050"));
                            }
                            lin_end_tender.setVisibility(View.GONE);
                        } else if (type.equals("1")) {
                            if (replyStatus.equals("1")) {
                                lin_bidreply.setVisibility(View.VISIBLE);
                                lin_tenderspre_details.setVisibility(View.GONE);
                                tx_tenderspre_details_bidreply_result.setText("确认参与");
                                tx_tenderspre_details_bidreply_result.setTextColor(Color.parseColor("#4DE8C8"));
                            } else if (replyStatus.equals("2")) {
                                lin_bidreply.setVisibility(View.VISIBLE);
                                lin_tenderspre_details.setVisibility(View.GONE);
                                tx_tenderspre_details_bidreply_result.setText("不参与");
                                tx_tenderspre_details_bidreply_result.setTextColor(Color.parseColor("#FF5050"));
                            } else {
                                lin_bidreply.setVisibility(View.GONE);
                            }
                            lin_end_tender.setVisibility(View.GONE);
                        } else if (type.equals("9")) {
                            if (replyStatus.equals("1")) {
                                lin_bidreply.setVisibility(View.VISIBLE);
                                lin_tenderspre_details.setVisibility(View.GONE);
                                tx_tenderspre_details_bidreply_result.setText("确认参与");
                                tx_tenderspre_details_bidreply_result.setTextColor(Color.parseColor("#4DE8C8"));
                            } else if (replyStatus.equals("2")) {
                                lin_bidreply.setVisibility(View.VISIBLE);
                                lin_tenderspre_details.setVisibility(View.GONE);
                                tx_tenderspre_details_bidreply_result.setText("不参与");
                                tx_tenderspre_details_bidreply_result.setTextColor(Color.parseColor("#FF5050"));
                            } else {
                                lin_bidreply.setVisibility(View.GONE);
                            }
                            lin_end_tender.setVisibility(View.VISIBLE);
                            // pause_time is trimmed like ctime; an empty value leaves the time
                            // blank.
                            if (!pause_time.equals(""))
                                tx_tenderspre_end_tender_time.setText(pause_time.substring(0, pause_time.length() - 3));
                            else
                                tx_tenderspre_end_tender_time.setText("");
                            tx_tenderspre_end_tender_remark.setText(pause_remark);
                        } else {
                            lin_bidreply.setVisibility(View.GONE);
                            lin_end_tender.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A parse failure ends processing of this response here; price_file is
                        // cleared, and fields already written stay as written.
                        price_file = null;
                    }
                    // Applied after the parse, even when it failed midway, so it overrides any
                    // branch that showed the action panel.
                    if (!show_button) {
                        lin_tenderspre_details.setVisibility(View.GONE);
                    }
                } else if (rs.equals("10101")) {
                    // A "10101" code clears stored preferences, finishes every activity tracked by
                    // ActivityCollectorTJ, and opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(s));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                swip_tenderspre_details.setVisibility(View.VISIBLE);
                // The toast tells the user to pull to refresh, which repeats this request.
                Util.showToast(act, "网络异常，请下拉刷新");
            }
        });
    }

    /*报名参与*/
    private void onJoinBid(final String status) {
        // status is "1" to join or "2" to decline. The same service method as the detail request
        // is used, with a different method name.
        HashMap<String, String> fieldMap = new HashMap<>();
        fieldMap.put("partner_eid", constructionId);
        fieldMap.put("status", status);
        ApiService apiservice = ApiManager.getInstance().create(ApiService.class);
        apiservice.postGetMyBidDetail("V3En.Bid.joinPreBid", bid_id, fieldMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                String rs = Utils_Json.getCode_result(s);
                if (rs.equals("200")) {
                    try {
                        // The body is only checked to be a JSON object; if it is not, the catch
                        // runs and there is neither a toast nor any navigation.
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a join shows a success toast; a decline goes straight on to the
                        // navigation below.
                        if (status.equals("1")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "报名成功");
                        }
                        // When isEnterpriseBacklog is 1, BacklogJump handles what comes next and
                        // this activity is not finished here. Value 2 first records the success
                        // through BacklogJump, then falls through to the same result-and-finish
                        // path as any other value.
                        if (MyApplication.isEnterpriseBacklog == 1) {//待办
                            new BacklogJump(act).startOperationSuccess();
                        } else {
                            if (MyApplication.isEnterpriseBacklog == 2) {//我的代办
                                BacklogJump.setOperationSuccess();
                            }
                            // Result code 165488 tells the launching activity that the reply was
                            // sent, so it can reload its list.
                            setResult(165488);
                            finish();
                        }
                    } catch (JSONException e) {
                        price_file = null;
                    }
                } else if (rs.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(s));
                }
            }

            // A network failure is ignored, with no toast; the buttons stay available so the user
            // can try again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void initViewOper() {
        // The back area only finishes the activity; no result is set, so the caller gets the
        // default result.
        rela_tenderspre_details_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Records a statistics event, then asks for confirmation; the join request is sent only
        // from the dialog's confirm button.
        but_tenderspre_details_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录按钮
                StatisticsBase.insertDataNoDuration("参与");
                AddTenderdialog();
            }
        });
        // Same flow as the join button, but the confirm button sends status "2".
        but_tenderspre_details_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录按钮
                StatisticsBase.insertDataNoDuration("不参与");
                NoTenderdialog();
            }
        });
    }

    /**
     * Configures the pull-to-refresh spinner colours and the refresh action.
     */
    private void initSwipeRefreshLayout() {
        /*设置刷新时动画的颜色，可以设置4个*/
        swip_tenderspre_details.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swip_tenderspre_details.setColorSchemeResources(R.color.c409dfe);
        // After a 1200 ms delay the details are requested again. The spinner is stopped right
        // after the request is queued, not when the response arrives.
        swip_tenderspre_details.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler built with no arguments uses the looper of the thread that creates it,
                // here the main thread, so the delayed task may touch views.
                new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onTendersDetails();
                                swip_tenderspre_details.setRefreshing(false);
                            }
                        }
                        , 1200);
            }
        });
    }

    private void AddTenderdialog() {
        // The confirm action is on the negative button and "think about it" is on the positive
        // one. Both buttons dismiss the dialog, and setCancelable(false) means the user must pick
        // one of them.
        AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("确定参与后，您将获得“正式投标”资格，请等待正式招标邀请")
                .setNegativeButton("确定参与", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onJoinBid("1");
                    }
                }).setPositiveButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
        // getButton returns the dialog's buttons only after show(), so the colours are set
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#1A88FF"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#1A88FF"));
    }

    private void NoTenderdialog() {
        // Mirrors AddTenderdialog, but the confirm button sends status "2" to decline.
        AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("确定不参与后，您将失去“正式投标”资格，请慎重考虑")
                .setNegativeButton("不参与", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onJoinBid("2");
                    }
                }).setPositiveButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
        // As in AddTenderdialog, both button colours can only be set once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#1A88FF"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#1A88FF"));
    }
}
