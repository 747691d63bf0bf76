/*
 * Shows a project's start-preparation checklist, picked by the global_id extra, and lets the user
 * generate a start order or edit the checklist. initData fetches the detail and, outside history
 * mode, the duration. parsing_info then fills three lists that share one adapter: every item,
 * items with status 1 and items with status 2. The three tab headers swap which list is shown.
 * When in_type is "history", the screen loads one dated record by id and date and hides the
 * history link and the bottom buttons. Any response code 10101 calls Utils_Sp.DeleteAll and
 * ActivityCollectorTJ.finishAll, then opens LoginActivity.
 */
package com.example.tjhd.project_details.starts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.starts.adapter.OperatingDetailsAdapter;
import com.example.tjhd.project_details.starts.bean.OperatingBean;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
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
 * 开工准备
 * */
public class OperatingDetails_Activity extends BaseActivity implements BaseInterface {
    private RelativeLayout rela_operatingdetails_back;
    private TextView tx_operatingdetails_title;
    private TextView tx_operatingdetails_share;
    private TextView tx_operatingdetails_his;
    private LinearLayout lin_opera_zysx;
    private TextView tx_opera_zysx;
    private View view_one;
    private LinearLayout lin_opera_handler;
    private TextView tx_opera_handler;
    private View view_two;
    private LinearLayout lin_opera_complete;
    private TextView tx_opera_complete;
    private View view_three;
    private RecyclerView recy_operatingdetails;
    private LinearLayout lin_operatingdetails_bottom;
    private Button but_operatingdetails_edi;
    private Button but_operatingdetails_kgl;
    private View tx_operatingdetails_view;

    private String mglobal_id;
    private String share_url;
    private OperatingDetailsAdapter operatingDetailsAdapter;
    /**
     * Every parsed checklist row in display order, including type 1 group headers and a final type
     * 3 footer. The first tab shows this list.
     */
    private ArrayList<OperatingBean> list = new ArrayList<>();
    /**
     * Items whose status is "2", built from the same JSON as their entries in list. The third tab
     * shows this list.
     */
    private ArrayList<OperatingBean> completelist = new ArrayList<>();
    /**
     * Items whose status is "1". The second tab shows this list; it has no headers and no footer.
     */
    private ArrayList<OperatingBean> handlelist = new ArrayList<>();
    private String proect_name;
    private String project_stage;
    private start_dialog mDialog;
    /**
     * The count.doing value from the detail response. It stays null until parsing_info runs, so
     * the start-button handler null-checks it before showing any message.
     */
    private String doing;
    /**
     * Both flags come from the detail response's button object. start gates the start-order dialog
     * and edit gates the edit button.
     */
    private boolean start;
    private boolean edit;
    /**
     * Preset duration passed to start_dialog. It stays "" in history mode and until GetCycle
     * returns a usable value.
     */
    private String duration = "";
    /**
     * Taken from the intent. In live mode, init_GetGlobalShare overwrites it with today's date, so
     * the share title always shows the day of sharing.
     */
    private String date;
    private String in_type;
    /**
     * Defaults to 0 when the extra is absent. It is sent to the server only in history mode.
     */
    private int id;
    private RelativeLayout rela_operating_history_warring;
    private TextView tx_operating_history_warring;
    private TextView tx_operating_history_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_details);
        // initView must run first because initData writes into views it looks up. initData also
        // starts requests whose callbacks update those views.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        rela_operatingdetails_back = findViewById(R.id.rela_operatingdetails_back);
        tx_operatingdetails_title = findViewById(R.id.tx_operatingdetails_title);
        rela_operating_history_warring = findViewById(R.id.rela_operating_history_warring);
        tx_operating_history_warring = findViewById(R.id.tx_operating_history_warring);
        tx_operatingdetails_share = findViewById(R.id.tx_operatingdetails_share);
        tx_operatingdetails_view = findViewById(R.id.tx_operatingdetails_view);
        tx_operatingdetails_his = findViewById(R.id.tx_operatingdetails_his);
        tx_operating_history_name = findViewById(R.id.tx_operating_history_name);
        lin_opera_zysx = findViewById(R.id.lin_opera_zysx);
        tx_opera_zysx = findViewById(R.id.tx_opera_zysx);
        view_one = findViewById(R.id.view_one);
        lin_opera_handler = findViewById(R.id.lin_opera_handler);
        tx_opera_handler = findViewById(R.id.tx_opera_handler);
        view_two = findViewById(R.id.view_two);
        lin_opera_complete = findViewById(R.id.lin_opera_complete);
        tx_opera_complete = findViewById(R.id.tx_opera_complete);
        view_three = findViewById(R.id.view_three);
        recy_operatingdetails = findViewById(R.id.recy_operatingdetails);
        but_operatingdetails_kgl = findViewById(R.id.but_operatingdetails_kgl);
        but_operatingdetails_edi = findViewById(R.id.but_operatingdetails_edi);
        lin_operatingdetails_bottom = findViewById(R.id.lin_operatingdetails_bottom);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        recy_operatingdetails.setLayoutManager(gridLayoutManager);
        // The adapter starts empty and receives its first list only when parsing_info finishes.
        operatingDetailsAdapter = new OperatingDetailsAdapter(act);
        recy_operatingdetails.setAdapter(operatingDetailsAdapter);
    }


    @Override
    public void initData() {
        Intent intent = act.getIntent();
        in_type = intent.getStringExtra("in_type");
        mglobal_id = intent.getStringExtra("global_id");
        date = intent.getStringExtra("date");
        id = intent.getIntExtra("id", 0);
        // History mode needs both in_type and the date extra. If date is absent, the title shows
        // the text "null" before the label. GetCycle is skipped here, so duration stays "".
        if (in_type != null && in_type.equals("history")) {
            tx_operatingdetails_title.setText(date + "开工准备");
            tx_operatingdetails_his.setVisibility(View.GONE);
            tx_operatingdetails_view.setVisibility(View.GONE);

        } else {
            GetCycle();
        }
        // Runs in both modes. The history flag only changes which parameters the request carries.
        init_GetGlobalOperating();
    }

    @Override
    public void initViewOper() {
        rela_operatingdetails_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tx_operatingdetails_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("历史");
                StatisticsBase.setCurrent_page("历史记录");
                Intent intent = new Intent(act, OperatingHistory_Activity.class);
                intent.putExtra("global_id", mglobal_id);
                act.startActivity(intent);
            }
        });
        tx_operatingdetails_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("分享");
                init_GetGlobalShare();
            }
        });
        // Each tab darkens its own label, shows its underline and greys the other two. It then
        // hands its list to the adapter. Before the detail is parsed, each list is still empty.
        lin_opera_zysx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx_opera_zysx.setTextColor(Color.parseColor("#111111"));
                view_one.setVisibility(View.VISIBLE);
                tx_opera_handler.setTextColor(Color.parseColor("#666666"));
                view_two.setVisibility(View.INVISIBLE);
                tx_opera_complete.setTextColor(Color.parseColor("#666666"));
                view_three.setVisibility(View.INVISIBLE);
                operatingDetailsAdapter.updataList(list);
            }
        });
        lin_opera_handler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx_opera_zysx.setTextColor(Color.parseColor("#666666"));
                view_one.setVisibility(View.INVISIBLE);
                tx_opera_handler.setTextColor(Color.parseColor("#111111"));
                view_two.setVisibility(View.VISIBLE);
                tx_opera_complete.setTextColor(Color.parseColor("#666666"));
                view_three.setVisibility(View.INVISIBLE);
                operatingDetailsAdapter.updataList(handlelist);
            }
        });
        lin_opera_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx_opera_zysx.setTextColor(Color.parseColor("#666666"));
                view_one.setVisibility(View.INVISIBLE);
                tx_opera_handler.setTextColor(Color.parseColor("#666666"));
                view_two.setVisibility(View.INVISIBLE);
                tx_opera_complete.setTextColor(Color.parseColor("#111111"));
                view_three.setVisibility(View.VISIBLE);
                operatingDetailsAdapter.updataList(completelist);
            }
        });
        but_operatingdetails_kgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("生成开工令");
                // Guarded by the same three conditions that pick the highlighted button background
                // in parsing_info. doing and project_stage are only set once the detail response
                // is parsed, so a tap before that response arrives shows no message.
                if (start && doing.equals("0") && project_stage.equals("M2")) {
                    // duration may still be "" here, either because GetCycle has not returned or
                    // because the server reported null or 0.
                    mDialog = new start_dialog(act, duration);
                    mDialog.setCancelable(false);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                    Util.setDialogWindow(act, mDialog, 0.8);
                    mDialog.setOnDismissClickListener(new start_dialog.OnDismissClickListener() {
                        @Override
                        public void onDismissClick(String start, String end) {
                            Util.showdialog(act, "");
                            Map<String, String> params = new HashMap<>();
                            params.put("real_start", start);
                            params.put("order_cycle", end);
                            ApiManager.getInstance().create(ApiService.class)
                                    .postV3En_Polymerized_ProStatus("V3En.Polymerized.ProStatus",mglobal_id,"1",params).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    String info = responseCode.getBodyString(response);
                                    String res = Utils_Json.getCode_result(info);
                                    Util.dialog_dismiss();
                                    // Only on success does the screen open
                                    // Commencement_orderActivity and finish itself. Other codes,
                                    // apart from 10101, just close the loading dialog without any
                                    // message.
                                    if (res.equals("200")) {
                                        ToastUtils.show("操作成功");
                                        //跳转生成开工令
                                        Intent intent = new Intent(act, Commencement_orderActivity.class);
                                        intent.putExtra("global_id", mglobal_id);
                                        act.startActivity(intent);
                                        finish();
                                    } else if (res.equals("10101")) {
                                        Utils_Sp.DeleteAll(act);
                                        ActivityCollectorTJ.finishAll(act);
                                        startActivity(new Intent(act, LoginActivity.class));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Util.dialog_dismiss();
                                }
                            });
                        }
                    });
                } else if (doing != null) {
                    if (doing.equals("0")) {
                        if (!project_stage.equals("M2")) {
                            Util.show_remind_Dialog(act, "请先确认中标工队", "","知道了");
                        }
                    } else {
                        Util.show_remind_Dialog(act, "请先取得物业开工许可证及购买相关保险", "","知道了");
                    }
                }
            }
        });
        but_operatingdetails_edi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the server sent edit as false, a tap does nothing. Otherwise this screen
                // finishes after opening the editor, so returning goes to the previous screen.
                if (edit) {
                    StatisticsBase.insertData("编辑");
                    Intent intent = new Intent(act, Operating_Reserves_Activity.class);
                    intent.putExtra("global_id", mglobal_id);
                    act.startActivity(intent);
                    finish();

                }
            }
        });
    }

    //获取分享地址
    private void init_GetGlobalShare() {
        Map<String, String> maps = new HashMap<>();
        // History shares send the record's id and date, with share_date equal to that date. Live
        // shares send only today's date as share_date.
        if (in_type != null && in_type.equals("history")) {
            maps.put("share_date", date);
            maps.put("id", String.valueOf(id));
            maps.put("date", date);
        } else {
            Calendar c = Calendar.getInstance();
            //年
            int year = c.get(Calendar.YEAR);    //获取当前的年
            //月
            int month = c.get(Calendar.MONTH);     //获取月
            //日
            int day = c.get(Calendar.DAY_OF_MONTH);   //获取日(几号)
            // Calendar months run from 0, so index 2 becomes 3. Formatting with %02d turns 3 into
            // "03" and a day of 5 into "05", giving year-03-05.
            month = month + 1;//把月加上1 不然总是当前月-1
            date = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
            maps.put("share_date", date);
        }
        ApiManager.getInstance().create(ApiService.class).postV3Tj_PreWork_Share("V3Tj.PreWork.Detail",mglobal_id,maps).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String info = responseCode.getBodyString(response);
                String res = Utils_Json.getCode_result(info);
                if (res.equals("200")) {
                    try {
                        JSONObject json = new JSONObject(info);
                        JSONObject data = json.getJSONObject("data");
                        share_url = Utils_Json.getStrVal(data, "share_url");
                        // The share title and text come from proect_name and date. If the detail
                        // response has not been parsed yet, proect_name is still null.
                        Util_Share.showDialog(act, proect_name, share_url, "", date+"开工准备");
                    } catch (JSONException e) {
                    }
                } else if (res.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //获取项目详情
    private void init_GetGlobalOperating() {
        Map<String, String> maps = new HashMap<>();
        // A live request sends an empty map and gets the current checklist. A history request adds
        // id and date to select a past record.
        if (in_type != null && in_type.equals("history")) {
            maps.put("id", String.valueOf(id));
            maps.put("date", date);
        }
        ApiManager.getInstance().create(ApiService.class).postV3Tj_PreWork_Detail("V3Tj.PreWork.Detail",mglobal_id,maps).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String info = responseCode.getBodyString(response);
                String res = Utils_Json.getCode_result(info);
                if (res.equals("200")) {
                    parsing_info(info);
                } else if (res.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //解析
    private void parsing_info(String info) {
        try {
            // Expects data with a count object, items, proect_name, plan_date, updated_at,
            // project_stage, a button object and last_user. A missing object or field read with a
            // getJSON or getBoolean call throws JSONException and stops parsing.
            JSONObject ojb = new JSONObject(info);
            JSONObject data = ojb.getJSONObject("data");
            JSONObject count = data.getJSONObject("count");
            doing = Utils_Json.getStrVal(count, "doing");
            // The tab labels show the server's counts as text, for example "处理中" followed by 3.
            tx_opera_handler.setText("处理中" + doing);
            String done = Utils_Json.getStrVal(count, "done");
            tx_opera_complete.setText("已完成" + done);
            JSONArray array = Utils_Json.getJSONArrayVal(data, "items");
            proect_name = Utils_Json.getStrVal(data, "proect_name");
            String plan_date = Utils_Json.getStrVal(data, "plan_date");
            String updatedAt = Utils_Json.getStrVal(data, "updated_at");
            tx_operating_history_name.setText(proect_name);
            tx_operating_history_warring.setText("预计" + DateUtils.changeYearsMoonDay(plan_date) + "进场施工");
            project_stage = Utils_Json.getStrVal(data, "project_stage");
            JSONObject button = data.getJSONObject("button");
            start = button.getBoolean("start");
            edit = button.getBoolean("edit");
            // The bottom bar appears only when at least one of start or edit is true and the
            // screen is not in history mode.
            if (!start && !edit) {
                lin_operatingdetails_bottom.setVisibility(View.GONE);
            } else {
                if (in_type != null && in_type.equals("history")) {
                    lin_operatingdetails_bottom.setVisibility(View.GONE);
                } else {
                    lin_operatingdetails_bottom.setVisibility(View.VISIBLE);
                    // Same three conditions the start button checks. The highlighted background
                    // marks the case where tapping opens the start dialog.
                    if (start && doing.equals("0") && project_stage.equals("M2")) {
                        but_operatingdetails_kgl.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    } else {
                        but_operatingdetails_kgl.setBackgroundResource(R.drawable.a_blue_t_round);
                    }
                }
            }
            JSONObject user = data.getJSONObject("last_user");
            String nickname = Utils_Json.getStrVal(user, "nickname");
            // Sorts each item into the lists. Type "部" becomes a type 1 header in list only. Items
            // with value_type "date" are skipped entirely. Others become view type 2 when
            // special_mark is "0" and view type 4, with an empty list, otherwise. For example,
            // status "1" and special_mark "0" adds a type 2 row to both list and handlelist. Any
            // status other than "1" or "2" appears only in list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject objorder = new JSONObject(array.get(i).toString());
                String type = Utils_Json.getStrVal(objorder, "type");
                String status = Utils_Json.getStrVal(objorder, "status");
                Utils_Json.getStrVal(objorder, "myid");
                // Group headers never reach handlelist or completelist, so those tabs show bare
                // items.
                if (type.equals("部")) {
                    list.add(new OperatingBean(1, array.get(i).toString()));
                } else {
                    String value_type = Utils_Json.getStrVal(objorder, "value_type");
                    if (!value_type.equals("date")) {
                        String special_mark = Utils_Json.getStrVal(objorder, "special_mark");
                        if (special_mark.equals("0")) {
                            list.add(new OperatingBean(2, array.get(i).toString()));
                        } else {
                            list.add(new OperatingBean(4, array.get(i).toString(), new ArrayList<>()));
                        }
                        if (status.equals("1")) {
                            if (special_mark.equals("0")) {
                                handlelist.add(new OperatingBean(2, array.get(i).toString()));
                            } else {
                                handlelist.add(new OperatingBean(4, array.get(i).toString(), new ArrayList<>()));
                            }
                        } else if (status.equals("2")) {
                            if (special_mark.equals("0")) {
                                completelist.add(new OperatingBean(2, array.get(i).toString()));
                            } else {
                                completelist.add(new OperatingBean(4, array.get(i).toString(), new ArrayList<>()));

                            }
                        }

                    }
                }
            }
            // The footer row carries updated_at and the last user's nickname. Only the full list
            // gets it.
            list.add(new OperatingBean(3, updatedAt, nickname));
        } catch (JSONException e) {
        }
        operatingDetailsAdapter.updataList(list);
    }

    //获取工期
    private void GetCycle() {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_PreWork_GetCycle("V3Tj.PreWork.GetCycle",mglobal_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String info = responseCode.getBodyString(response);
                String res = Utils_Json.getCode_result(info);
                if (res.equals("200")) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(info);
                    } catch (JSONException e) {
                    }
                    duration = Utils_Json.getStrVal(obj, "data");
                    // Both "null" and "0" mean there is no preset duration. For example, data 0
                    // becomes "" so the dialog starts blank, while data 30 stays "30".
                    if (duration.equals("null") || duration.equals("0")) {
                        duration = "";
                    }
                } else if (res.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();

            }
        });
    }
}
