/*
 * Shows a list of message records, each held as a JSON string, as RecyclerView rows, and adds one
 * footer row that asks the host for more. updataList stores the strings and a count.
 * onBindViewHolder parses each string, sets a colored type label chosen by m_type, and fills in
 * the title, an unread dot and a relative time from showTime. Tapping a row first marks it read
 * through init when its dot is showing. It then either opens a screen directly or asks the server
 * for permission through AuthCheck or AuthCheck_task, which navigate only when the reply allows
 * it. The footer and init both call mListener without a null check, so setOnItemClickListener must
 * be called before the list can be tapped.
 */
package com.example.tjhd_hy.project.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.material_plan.material_details.material_details_Activity;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.tjhd.project_details.module.module_project_Activity;
import com.example.tjhd.project_details.please_pay.Please_pay_list_Activity;
import com.example.tjhd.project_details.please_pay.Please_pay_list_DetailsActivity;
import com.example.tjhd.project_details.quality_acceptance.activity.Quality_acceptance_details_Activity;
import com.example.tjhd.project_details.starts.Prj_starts_Activity;
import com.example.tjhd.questions_submitted.Look_question_Activity;
import com.example.tjhd_hy.project.fragment.eventbas.Refresh_the_red_dot;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity_one_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw JSON string per message row; never null after updataList, which swaps a null list for an
     * empty one.
     */
    private ArrayList<String> mData;
    /**
     * Count supplied by the caller with each update; the footer uses it to decide whether it is
     * visible and whether loading found anything new.
     */
    private int mCount;
    private LayoutInflater inflater;
    private Context context;
    private Activity mActivity;

    private String mXmlb_auth = "";
    private static final int TYPE_ITEM = 0;  //普通Item
    private static final int TYPE_FOOTER = 1;  //底部FootView
    //点击事件
    private OnItemClickListener mListener;  //声明自定义的接口

    /**
     * Keeps both a Context, used for intents and toasts, and an Activity, used for the
     * storage-permission check and for posting footer text back to the UI thread.
     */
    public MessageActivity_one_Adapter(Context context, Activity mActivity) {
        this.context = context;
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     */
    public void updataList(ArrayList<String> mData, int mCount) {
        // Replaces the list reference instead of copying it, and redraws every row, because the
        // footer's position and visibility depend on both the size and mCount.
        this.mData = mData == null ? new ArrayList<String>() : mData;
        this.mCount = mCount;
        notifyDataSetChanged();
    }


    /**
     * Picks the row or footer layout from the type given by getItemViewType; only those two types
     * are ever produced.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.projectmainactivity_adapter, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.projectmainactivity_adapter_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    /**
     * Row holders get parsed content and a click handler; any other holder is the footer.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            // Every field starts as an empty string, so a key missing from the JSON leaves its
            // field empty rather than null, and the string compares further down cannot fail on
            // null.
            String m_type = "", evt_code = "", m_title = "", m_flag = "", ctime = "", enterprise_id = "", project_id = "", global_id = "", project_name = "", global_task_id = "", date = "", id = "", material_id = "";
            String private_qa_id = "", eid = "", global_qa_id = "", obj_exists = "", main_id = "", _open = "";
            try {
                // getString throws on the first missing key, and the catch below swallows it, so
                // fields read before that key keep their values and later ones stay empty. For
                // example, a record without obj_exists keeps obj_exists empty, and because that is
                // not "0" a tap still tries to open details.
                JSONObject json = new JSONObject(mData.get(position));
                m_type = json.getString("m_type");
                m_title = json.getString("msg_title");//标题
                evt_code = json.getString("evt_code");//事件编码
                m_flag = json.getString("keep");//标记 0:未读1:已读
                ctime = json.getString("ctime");//创建时间
                enterprise_id = json.getString("enterprise_id");//企业id
                project_id = json.getString("project_id");//项目标识
                id = json.getString("id");//消息标识
                obj_exists = json.getString("obj_exists");//项目是否删除标识

                // Each m_type branch sets a label color and text and reads the ids that its click
                // route needs from the nested app_params object. The same local names carry
                // different keys per type, such as project_id coming from private_project_id for
                // report, material, quality_inspect, cost and payment_request.
                if (m_type.equals("task") || m_type.equals("task_reply")) {
                    JSONObject app_params = json.getJSONObject("app_params");

                    /**项目名称*/
                    project_name = app_params.getString("project_name");
                    global_task_id = app_params.getString("global_task_id");//global_task_id
                    String date_value = "";//仅以下事件编码带有date
                    // Only these four event codes carry a date in app_params; for the others, date
                    // stays empty.
                    if (evt_code.equals("OP_002") || evt_code.equals("OP_00201") || evt_code.equals("OP_604") || evt_code.equals("OP_605")) {
                        date_value = app_params.getString("date");
                    }
                    date = date_value;
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    // The label's background must be a GradientDrawable, or this cast throws.
                    // Setting its color changes the shared background object in place.
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#409DFE"));
                    ((ItemViewHolder) holder).mTv_type.setText("施工");
                    //企业标识
                    eid = app_params.getString("eid");

                } else if (m_type.equals("draw") || m_type.equals("data")) {
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#4bccfc"));
                    if (m_type.equals("data")) {
                        ((ItemViewHolder) holder).mTv_type.setText("资料");
                    } else {
                        ((ItemViewHolder) holder).mTv_type.setText("图纸");
                    }
                    JSONObject app_params = json.getJSONObject("app_params");
                    /**项目名称*/
                    project_name = app_params.getString("project_name");
                    //企业标识
                    eid = app_params.getString("eid");
                    global_id = app_params.getString("global_project_id");//资料
                } else if (m_type.equals("report") || m_type.equals("report_reply")) {
                    //问题
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#FCD331"));
                    ((ItemViewHolder) holder).mTv_type.setText("问题");

                    JSONObject app_params = json.getJSONObject("app_params");
                    // private_qa_id holds the question id here, and enterprise_id and project_id
                    // are overwritten with the values from app_params instead of the top-level
                    // ones.
                    private_qa_id = app_params.getString("private_qa_id");//问题
                    /**项目标识*/
                    project_id = app_params.getString("private_project_id");//问题
                    //企业标识
                    eid = app_params.getString("eid");
                    //企业主键id
                    enterprise_id = app_params.getString("enterprise_id");

                    global_qa_id = app_params.getString("global_qa_id");//问题

                } else if (m_type.equals("material")) {
                    //材料
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#13B5B1"));
                    ((ItemViewHolder) holder).mTv_type.setText("材料");

                    JSONObject app_params = json.getJSONObject("app_params");

                    /**项目名字*/
                    project_name = app_params.getString("project_name");

                    // Material messages reuse the private_qa_id key as the material order id,
                    // which is passed on as the item id when the order screen opens.
                    material_id = app_params.getString("private_qa_id");//材料
                    /**项目标识*/
                    project_id = app_params.getString("private_project_id");
                    //企业标识
                    eid = app_params.getString("eid");

                    global_qa_id = app_params.getString("global_qa_id");//材料

                } else if (m_type.equals("quality_inspect")) {
                    //质量验收
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#8b72ff"));
                    ((ItemViewHolder) holder).mTv_type.setText("质量");

                    JSONObject app_params = json.getJSONObject("app_params");

                    //企业标识
                    eid = app_params.getString("eid");
                    //id
                    main_id = app_params.getString("main_id");
                    /**项目标识*/
                    global_id = app_params.getString("global_project_id");
                    /**项目标识*/
                    project_id = app_params.getString("private_project_id");

                } else if (m_type.equals("cost")) {
                    //成本确认
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#FF88B8"));
                    ((ItemViewHolder) holder).mTv_type.setText("成本");

                    JSONObject app_params = json.getJSONObject("app_params");
                    private_qa_id = app_params.getString("private_qa_id");
                    //企业标识
                    eid = app_params.getString("eid");
                    /**项目标识*/
                    project_id = app_params.getString("private_project_id");

                } else if (m_type.equals("start_project")) {
                    //开工提示
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#409DFE"));
                    ((ItemViewHolder) holder).mTv_type.setText("开工");

                    JSONObject app_params = json.getJSONObject("app_params");
                    global_id = app_params.getString("global_project_id");


                } else if (m_type.equals("payment_request")) {
                    //请款提示
                    ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad2 = (GradientDrawable) ((ItemViewHolder) holder).mTv_type.getBackground();
                    //给Drawable设置颜色
                    myGrad2.setColor(Color.parseColor("#FF88B8"));
                    ((ItemViewHolder) holder).mTv_type.setText("请款");

                    JSONObject app_params = json.getJSONObject("app_params");
                    //企业标识
                    eid = app_params.getString("eid");
                    /**项目标识*/
                    project_id = app_params.getString("private_project_id");

                    global_id = app_params.getString("global_project_id");
                    main_id = app_params.getString("main_id");
                    // The open flag is later passed through AuthCheck's project_name parameter,
                    // where "1" selects the list screen over the details screen.
                    _open = app_params.getString("open");
                }

            } catch (JSONException e) {
            }

            ((ItemViewHolder) holder).mTv_Name.setText(m_title);
            // A keep value of "0" marks the message unread and shows the red dot. Any other value,
            // including empty after a parse failure, hides it.
            if (m_flag.equals("0")) {
                ((ItemViewHolder) holder).mView_hong.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView_hong.setVisibility(View.INVISIBLE);
            }
            // ctime must match this exact pattern. If parsing fails, the time view is left as it
            // was.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                //将字符串转换成Date类
                Date ctimeDate = sdf.parse(ctime);
                ((ItemViewHolder) holder).mTv_time.setText(showTime(ctimeDate, "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
            }

            // The anonymous click listener below can only capture effectively final locals, so
            // each parsed value is copied into its own final variable.
            String finalId = id;
            String finalObj_exists = obj_exists;
            String finalM_type = m_type;
            String finalEvt_code = evt_code;
            String finalMEid = eid;
            String finalProject_id = project_id;
            String finalDate = date;
            String finalEnterprise_id = enterprise_id;
            String finalGlobal_task_id = global_task_id;
            String finalGlobal_project_id = global_id;
            String finalMain_id = main_id;
            String finalOpen = _open;
            String finalPrivate_qa_id = private_qa_id;
            String finalProject_name = project_name;
            String finalGlobal_qa_id = global_qa_id;
            String finalMaterial_id = material_id;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the message read on the server only while its dot is visible. init
                    // hides the dot on success, so a second tap does not send the request again.
                    if (((ItemViewHolder) holder).mView_hong.getVisibility() == View.VISIBLE) {
                        init(finalId, ((ItemViewHolder) holder).mView_hong);
                    }

                    // An obj_exists value of "0" blocks all navigation and shows a toast. The read
                    // mark above has already been sent by then.
                    if (finalObj_exists.equals("0")) {
                        //项目已删除,不能使用项目功能
                        ToastUi.getToastEmail().ToastShow_tv(context, null, "项目已删除,无法查看详情");
                    } else {
                        //查看详情
                        //判断跳转前的权限问题
                        if (finalM_type.equals("task") || finalM_type.equals("task_reply")) {
                            // For OP_605 the date goes through AuthCheck's global_id parameter,
                            // which feeds the log screen's date extra. OP_005 opens nothing, and
                            // every other task code goes to AuthCheck_task.
                            if (finalEvt_code.equals("OP_605")) {
                                AuthCheck("施工日志", finalMEid, "", finalProject_id, "", "", finalDate);
                            } else if (!finalEvt_code.equals("OP_005")) {
                                AuthCheck_task(finalEnterprise_id, finalProject_id, finalGlobal_task_id, finalEvt_code, finalDate, finalMEid);
                            }
                        } else if (finalM_type.equals("start_project")) {
                            // Start-project messages open their screen with no permission check.
                            Intent intent = new Intent(context, Prj_starts_Activity.class);
                            intent.putExtra("global_id", finalGlobal_project_id);
                            context.startActivity(intent);
                        } else if (finalM_type.equals("payment_request")) {
                            // Parameters line up as itemid=main_id, project_name=open flag and
                            // global_id=global project id, matching what the 请款 branch of
                            // AuthCheck reads.
                            AuthCheck("请款", finalMEid, finalMain_id, finalProject_id, "", finalOpen, finalGlobal_project_id);
                        } else if (finalM_type.equals("cost")) {
                            AuthCheck("成本确认", finalMEid, finalPrivate_qa_id, finalProject_id, "", "", "");
                        } else if (finalM_type.equals("data")) {
                            // When checkSelfPermissionStorage returns true, the tap stops here
                            // before any permission request to the server; draw messages below do
                            // the same.
                            if (checkPermissionUtil.checkSelfPermissionStorage(mActivity)) {
                                return;
                            }
                            AuthCheck("项目资料", finalMEid, "", finalProject_id, finalEnterprise_id, finalProject_name, finalGlobal_project_id);
                        } else if (finalM_type.equals("report") || finalM_type.equals("report_reply")) {
                            AuthCheck("问题提报", finalMEid, finalPrivate_qa_id, finalProject_id, finalEnterprise_id, "", finalGlobal_qa_id);
                        } else if (finalM_type.equals("draw")) {
                            if (checkPermissionUtil.checkSelfPermissionStorage(mActivity)) {
                                return;
                            }
                            AuthCheck("施工图纸", finalMEid, "", finalProject_id, finalEnterprise_id, finalProject_name, finalGlobal_project_id);
                        } else if (finalM_type.equals("material")) {
                            // Material messages with any of these five event codes open nothing;
                            // all other codes go through the 材料订单 check.
                            if (!finalEvt_code.equals("OP_599") && !finalEvt_code.equals("OP_507") && !finalEvt_code.equals("OP_50803") && !finalEvt_code.equals("OP_50801") && !finalEvt_code.equals("OP_50802")) {
                                AuthCheck("材料订单", finalMEid, finalMaterial_id, finalProject_id, "", "",finalGlobal_qa_id);
                            }
                        } else if (finalM_type.equals("quality_inspect")) {
                            //质量验收
                            if (!finalEvt_code.equals("OP_41102")) {
                                AuthCheck("质量验收", finalMEid, finalMain_id, finalProject_id, "", "",finalGlobal_project_id);
                            }
                        }
                    }
                }
            });
        } else {
            // The footer text is hidden when mCount is below 29, which covers zero. For example,
            // mCount 10 hides it and mCount 30 shows it.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setVisibility(View.VISIBLE);
            }
            ((FootViewHolder) holder).mTv.setText("点击加载更多");
            ((FootViewHolder) holder).mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the footer reads 已显示全部, taps are ignored until a rebind resets the text
                    // to 点击加载更多.
                    if (((FootViewHolder) holder).mTv.getText().toString().equals("已显示全部")) {
                        return;
                    }


                    // Captures mCount before asking the host for more, so the delayed check can
                    // tell whether an updataList call arrived within the delay.
                    final int int_mCount = mCount;
                    ((FootViewHolder) holder).mTv.setText("正在加载中...");
                    // Passes the footer position with empty strings, which tells the host this is
                    // a load-more request rather than the unread-count refresh that init sends.
                    mListener.onItemClick(position, "", "");
                    Handler handler = new Handler();
                    // After 1000 ms, an unchanged mCount means nothing new arrived and the footer
                    // switches to 已显示全部. For example, a count still at 30 shows that text, while
                    // 60 restores 点击加载更多.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (int_mCount == mCount) {
                                        ((FootViewHolder) holder).mTv.setText("已显示全部");
                                    } else {
                                        ((FootViewHolder) holder).mTv.setText("点击加载更多");
                                    }
                                }
                            });
                        }
                    }, 1000);
                }
            });
        }
    }

    /*判断权限*/
    private void AuthCheck(String type, String eid, String itemid, String mproject_id, String enterprise_id, String project_name,String global_id) {
        // Turns the message type into the server's auth type. Some types also add an itemId taken
        // from itemid or from global_id, depending on which one holds the global record id for
        // that type. An unmatched type sends an empty auth type.
        String authType = "";
        Map<String, String> map = new HashMap<>();
        if (type.equals("施工日志")) {
            authType = "build";
        } else if (type.equals("成本确认")) {

            authType = "bill";
            map.put("itemId", itemid);
        } else if (type.equals("问题提报")) {

            authType = "bill";
            map.put("itemId", global_id);
        } else if (type.equals("施工图纸") || type.equals("项目资料")) {

            authType = "project";
        } else if (type.equals("材料订单")) {

            authType = "bill";
            map.put("itemId", global_id);
        } else if (type.equals("质量验收")) {

            authType = "quality_inspect";
            map.put("itemId", itemid);
        } else if (type.equals("请款")) {
            authType = "payment_request";
        }

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Sends enterprise id, project id, auth type and the optional itemId. The reply is handled
        // on the callback, and nothing happens on network failure.
        apiService.postV3Tj_Polymerized_Messages_AuthCheck("V3Tj.Polymerized_Messages.AuthCheck", eid, mproject_id, authType, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(bodyString);
                // Only a 200 code is acted on; any other code is ignored without a message.
                if (result.equals("200")) {
                    // Defaults to "false" so that a body without a readable data field is treated
                    // as no permission.
                    String data = "false";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        data = jsonObject.getString("data");
                    } catch (JSONException e) {
                    }
                    if (data.equals("false")) {
                        //无权限则不跳转
                        return;
                    }
                    // The type string chosen at the click site picks the screen here. Parameters
                    // are reused: global_id is the date for 施工日志 and the global question id for
                    // 问题提报, and project_name is the open flag for 请款.
                    if (type.equals("施工日志")) {
                        Intent intent = new Intent(context, Construction_of_the_log_details_Activity.class);
                        intent.putExtra("date", global_id);
                        intent.putExtra("project_id", mproject_id);
                        intent.putExtra("enterprise_eid", eid);
                        context.startActivity(intent);
                    } else if (type.equals("成本确认")) {
                        //成本确认无跳转
                    } else if (type.equals("问题提报")) {
                        Intent intent = new Intent(context, Look_question_Activity.class);
                        intent.putExtra("id", itemid);
                        intent.putExtra("xm_id", mproject_id);
                        intent.putExtra("mEid", eid);
                        intent.putExtra("enterprise_id", enterprise_id);
                        context.startActivity(intent);
                    } else if (type.equals("施工图纸") || type.equals("项目资料")) {
                        Intent intent = new Intent(context, module_project_Activity.class);
                        intent.putExtra("project_id", mproject_id);
                        intent.putExtra("project_name", project_name);
                        intent.putExtra("enterprise_eid", eid);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("type", "资料管理");
                        context.startActivity(intent);
                    } else if (type.equals("材料订单")) {
                        Intent intent = new Intent(context, material_details_Activity.class);
                        intent.putExtra("eid", eid);
                        intent.putExtra("id", itemid);
                        intent.putExtra("project_id", mproject_id);
                        context.startActivity(intent);
                    } else if (type.equals("质量验收")) {
                        Intent intent = new Intent(context, Quality_acceptance_details_Activity.class);
                        intent.putExtra("main_id", itemid);
                        intent.putExtra("enterprise_eid", eid);
                        intent.putExtra("global_id", global_id);
                        context.startActivity(intent);
                    } else if (type.equals("请款")) {
                        // An open flag of "1" opens the request list for the whole project by
                        // global id. Any other value opens one request by main_id.
                        if (project_name.equals("1")) {
                            Intent intent = new Intent(context, Please_pay_list_Activity.class);
                            intent.putExtra("global_id", global_id);
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent(context, Please_pay_list_DetailsActivity.class);
                            intent.putExtra("main_id", itemid);
                            context.startActivity(intent);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Always checks the build auth type, with the global task id as itemId. It parses the grant
     * the same way as AuthCheck, but even when permission is granted it starts no screen.
     */
    private void AuthCheck_task(String enterprise_id, String project_id, String global_task_id, String evt_code, String date, String eid) {
        String authType = "build";
        Map<String, String> map = new HashMap<>();
        map.put("itemId", global_task_id);
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        apiService.postV3Tj_Polymerized_Messages_AuthCheck("V3Tj.Polymerized_Messages.AuthCheck", eid, project_id, authType, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(bodyString);
                if (result.equals("200")) {
                    String data = "false";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        data = jsonObject.getString("data");
                    } catch (JSONException e) {
                    }
                    if (data.equals("false")) {
                        //无权限则不跳转
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /*已读*/
    private void init(String id, View view) {
        // Sends the message id to mark it read. The view passed in is the row's dot, and it is
        // hidden only after the server answers with 200.
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        apiService.postV3Tj_Polymerized_Messages_SetReaded("V3Tj.Polymerized_Messages.SetReaded", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(bodyString);
                if (result.equals("200")) {
                    view.setVisibility(View.INVISIBLE);
                    // Posts a red-dot refresh event to the default EventBus and tells the host
                    // through the listener, with position 0 and "1", to refresh its unread count.
                    EventBus.getDefault().post(new Refresh_the_red_dot("刷新红点"));
                    mListener.onItemClick(0, "1", "刷新未读消息条数");
                } else if (result.equals("10101")) {
                    // Code 10101 clears all stored preferences, finishes the tracked activities
                    // and opens the login screen.
                    Utils_Sp.DeleteAll(context);
                    ActivityCollectorTJ.finishAll(context);
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Util.showToast(context, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * 返回recyclerview条目数量
     */
    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. Otherwise one extra slot holds
        // the footer, so 3 messages give 4 rows.
        return mData.size() == 0 ? 0 : mData.size()+ 1;//+1表示footView
    }


    /**
     * 返回一个Item的Type的方法，给position指定type
     */
    @Override
    public int getItemViewType(int position) {
        // The last slot is always the footer. With 3 messages, positions 0 to 2 are items and
        // position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }

    }

    // 定义接口
    public interface OnItemClickListener {
        /**
         * Used in two ways: the footer passes its position with empty strings, and init passes 0,
         * "1" and a refresh message after a successful read mark.
         */
        void onItemClick(int position, String mIsFresh, String mContent);
    }

    /**
     * Must be called before any footer tap or read mark, since both call mListener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }



    //自定义的ItemHolder，通过getItemVIewType的Type来判断加载哪个layout
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The dot, title, colored type label and time views come from the row layout by id; the
         * type label's background must be a GradientDrawable.
         */
        View mView_hong;//未读红点
        TextView mTv_Name, mTv_type, mTv_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView_hong = itemView.findViewById(R.id.projectmainactivity_adapter_view_hong);
            mTv_Name = itemView.findViewById(R.id.projectmainactivity_adapter_name);
            mTv_type = itemView.findViewById(R.id.projectmainactivity_adapter_type);
            mTv_time = itemView.findViewById(R.id.projectmainactivity_adapter_time);
        }
    }

    //FootHolder
    public class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The single text view doubles as the load-more button and the status text.
         */
        TextView mTv;//foot

        public FootViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.projectmainactivity_adapter_foot_tv);
        }
    }

    /**
     * Describes how far the given time is from the current clock in seconds, minutes, hours or
     * days. It uses the absolute difference, so a future time is described the same way as a past
     * one. For example, a 90,000 ms gap gives 90000 / 60000 = 1 and the text 1分钟前, and 3,700,000
     * ms gives 1小时前.
     */
    public static String showTime(Date time, String changeFomat) {
        if (time == null) {
            return "";
        }
        // 获取系统的当前时间（当前手机的时间）
        long sysTime = System.currentTimeMillis();

        //        将date首先转换成毫秒数
        long splitTime = time.getTime();

        //        拿到这个时间时间差
        //		将时间差转换成毫秒数
        long diffTime = sysTime - splitTime;

        // Each branch below assigns str, so the method never returns null.
        String str = null;

        // Under one minute, a gap below 1000 ms gives 刚刚 and otherwise whole seconds are shown, so
        // 45,500 ms shows 45秒前.
        if (Math.abs(diffTime) < 60 * 1000L) {
            //			时间差小于1分钟
            long tmp = Math.abs(diffTime) / 1000;
            if (tmp == 0) {
                str = "刚刚";
            } else {
                str = tmp + "秒前";
            }
        } else if (Math.abs(diffTime) >= 60 * 1000L && Math.abs(diffTime) < 60 * 60 * 1000L) {
            //			时间差小于1小时
            long tmp = Math.abs(diffTime) / (60 * 1000);
            str = tmp + "分钟前";
        } else if (Math.abs(diffTime) >= 60 * 60 * 1000L && Math.abs(diffTime) < 24 * 60 * 60 * 1000L) {
            //			时间差小于1天
            long tmp = Math.abs(diffTime) / (60 * 60 * 1000);
            str = tmp + "小时前";
        } else if (Math.abs(diffTime) >= 24 * 60 * 60 * 1000L && Math.abs(diffTime) < 1702967296L) {
            long tmp = Math.abs(diffTime) / (24 * 60 * 60 * 1000);
            str = tmp + "天前";
        } else {
            // Beyond the day range, only the calendar date of the time is shown, in yyyy-MM-dd
            // form.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            str = sdf.format(time).toString();
        }

        return str;
    }

}
