package com.example.tjhd.project_details.project_todo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.tjhd.change_order.Look_change_order_Activity;
import com.example.tjhd.project_details.completion_acceptance.AcceptanceRectificationDetailsActivity;
import com.example.tjhd.project_details.completion_acceptance.ApplyForAcceptanceActivity;
import com.example.tjhd.project_details.completion_acceptance.CompletionAcceptanceDetailsActivity;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.tjhd.project_details.construction_process.progress.new_progress_details_Activity;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;
import com.example.tjhd.project_details.please_pay.Please_pay_list_Change_Activity;
import com.example.tjhd.project_details.please_pay.Please_pay_list_approval_Activity;
import com.example.tjhd.project_details.procurement.Commodity_list_Activity;
import com.example.tjhd.project_details.project_todo.tool.todo;
import com.example.tjhd.project_details.quality_acceptance.Quality_acceptance_Act;
import com.example.tjhd.project_details.quality_acceptance.activity.Acceptance_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.Quality_acceptance_details_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.Quality_rectification_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.applicant_acceptance_Activity;
import com.example.tjhd.project_details.settlementManagement.CompletionSettlementDetailsActivity;
import com.example.tjhd.project_details.settlementManagement.SettlementConfirmationBookActivity;
import com.example.tjhd.questions_submitted.Look_question_Activity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-type adapter in which each row type reuses the same item layout and differs only in how
 * its JSON is read and where a click leads.
 */
public class todo_fragment_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM_SGRW = 1;//施工任务
    private static final int TYPE_ITEM_CLJH = 2;//材料计划
    private static final int TYPE_ITEM_WTTB = 3;//问题提报
    private static final int TYPE_ITEM_BGSP = 4;//变更签证
    private static final int TYPE_ITEM_SGRZ = 6;//施工日志
    private static final int TYPE_ITEM_PL = 7;//评论
    private static final int TYPE_ITEM_QK = 8;//请款
    private static final int TYPE_ITEM_ZLYS = 9;//质量验收
    private static final int TYPE_ITEM_CLGK = 10;//材料供货
    private static final int TYPE_ITEM_JGYS = 11;//竣工验收
    private static final int TYPE_ITEM_JGJS = 12;//竣工结算

    /**
     * Rows to show. This is null until the first update call, and getItemCount reports zero in
     * that case. The adapter stores the caller's list reference, so later edits by the caller
     * appear only after a notify call.
     */
    private ArrayList<todo> items;
    /**
     * Context used for every startActivity call, toast and dialog in the click handlers.
     */
    private Context mContext;
    /**
     * Receiver for rows the adapter does not open itself. Construction-log rows go to onItemClick,
     * and material-supply rows outside the pending-order case go to onCLGKItemClick.
     */
    private OnItemClickListener mListener;
    /**
     * Project identifiers copied into intent extras at click time. Both update methods overwrite
     * all three on every call.
     */
    private String project_id;
    private String mEid;
    private String enterprise_id;
    /**
     * These four fields are set only by upDataList, and updataList leaves them untouched. If only
     * updataList has run, the strings keep their empty defaults and authMap stays null.
     */
    private String project_name = "";
    private String global_id = "";
    private String duty = "";
    /**
     * Permission lookup keyed by module code strings, plus "tbsgrz" for log filling. Handlers
     * treat any non-null value as access granted, and the log-filling key must also map to "RW".
     */
    private Map<String, String> authMap;

    /**
     * Only stores the context; row data arrives later through updataList or upDataList.
     */
    public todo_fragment_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Lighter refresh that replaces the rows and the three ids. It keeps project_name, global_id,
     * duty and authMap from any earlier upDataList call.
     */
    public void updataList(ArrayList<todo> items, String project_id, String Eid, String enterprise_id) {
        // A null list is swapped for an empty one, so after this call the indexing in
        // getItemViewType and onBindViewHolder never reads a null list.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.project_id = project_id;
        this.mEid = Eid;
        this.enterprise_id = enterprise_id;
        // Full rebind of every row, so text and listeners are rebuilt from the new records.
        notifyDataSetChanged();
    }

    /**
     * Full refresh that sets every field the click handlers read. Handlers that look up authMap
     * depend on this method having been called at least once.
     */
    public void upDataList(ArrayList<todo> items, String project_id, String Eid, String enterprise_id, String project_name, String global_id, Map<String, String> authMap, String duty) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.project_id = project_id;
        this.mEid = Eid;
        this.enterprise_id = enterprise_id;
        this.project_name = project_name;
        this.global_id = global_id;
        this.authMap = authMap;
        this.duty = duty;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for rows whose next step is decided by the hosting screen.
     */
    public interface OnItemClickListener {
        /**
         * Receives the bound position and the row's raw JSON string. It is called only from
         * construction-log rows, after the is_allowed and "RW" permission checks pass.
         */
        void onItemClick(int position, String data);

        /**
         * Receives the bound position and the row's code. It is called from material-supply rows
         * whose supply mode and status do not both match the pending-order case.
         */
        void onCLGKItemClick(int position, String code);
    }

    /**
     * Picks the layout by view type. The title row inflates adapter_todo_title; every other listed
     * type inflates the shared adapter_todo_item and differs only in its holder class, which lets
     * onBindViewHolder dispatch with instanceof. Passing attachToRoot false leaves attaching the
     * view to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_title, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_SGRW) {//施工任务
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new SGRW_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_CLJH) {//材料计划
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new CLJH_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_WTTB) {//问题提报
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new WTTB_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_BGSP) {//变更审批
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new BGSP_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_SGRZ) {//施工日志
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new SGRZ_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_PL) {//评论
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new PL_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_QK) {//请款
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new QK_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_ZLYS) {//质量验收
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new ZLYS_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_JGYS) {//竣工验收
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new JGYS_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_JGJS) {//竣工结算
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new JGJS_ViewHolder(view);
        } else if (viewType == TYPE_ITEM_CLGK) {//材料供货
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo_item, parent, false);
            return new CLGK_ViewHolder(view);
        }

        // Reached only for a type code outside the listed constants.
        return null;
    }

    /**
     * Dispatches on holder class, so each branch reads the JSON layout of its own category and
     * wires its own click behaviour. Parsing failures are swallowed and leave fields at their
     * empty-string defaults; the text views are still filled and the listener is still installed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Title rows store plain heading text in the json field rather than JSON.
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).mTitle_name.setText(items.get(position).getJson());

        } else if (holder instanceof SGRW_ViewHolder) {//施工任务
            String json = items.get(position).getJson();
            String title = "";
            String date = "";
            String mTask_name = "";
            String mTask_id = "";
            JSONArray jsonArray = new JSONArray();
            // The keys are read in order inside one try, so the first missing key stops the rest.
            // For example, if "taskId" is absent, taskName, date and gantt keep their defaults and
            // no progress lines are built.
            try {
                JSONObject jsonObject = new JSONObject(json);
                title = jsonObject.getString("title");
                mTask_id = jsonObject.getString("taskId");
                mTask_name = jsonObject.getString("taskName");
                date = jsonObject.getString("date");
                jsonArray = jsonObject.getJSONArray("gantt");
            } catch (JSONException e) {
            }
            // Builds one line per gantt entry, separated by newlines. For example, entries {name
            // A, planProgress 50} and {name B, planProgress 80} give “A”应完成50%, then “B”应完成80% on
            // the next line. A malformed entry is skipped without stopping the loop.
            String tv = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject ganttEntry = jsonArray.getJSONObject(i);
                    String name = ganttEntry.getString("name");
                    String plan_Progress = ganttEntry.getString("planProgress");
                    // The empty check keeps the first line from starting with a newline.
                    if (tv.equals("")) {
                        tv = "“" + name + "”应完成" + plan_Progress + "%";
                    } else {
                        tv = tv + "\n“" + name + "”应完成" + plan_Progress + "%";
                    }
                } catch (JSONException e) {
                }
            }
            // Visibility is set in both branches because a recycled holder may still carry the
            // state of another row. With no usable gantt entries, the second line is hidden.
            if (tv.equals("")) {
                ((SGRW_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            } else {
                ((SGRW_ViewHolder) holder).mTv_name_rw.setVisibility(View.VISIBLE);
                ((SGRW_ViewHolder) holder).mTv_name_rw.setText(tv);
            }

            ((SGRW_ViewHolder) holder).mTv_name.setText(title);
            ((SGRW_ViewHolder) holder).mLinear_tv.setText(date + " " + mTask_name);

            // Copies the values into effectively final locals so the anonymous listener can
            // capture them. The originals are reassigned inside the try and cannot be captured
            // directly.
            String finalTask_id = mTask_id;
            String finalDate = date;
            String finalTask_name = mTask_name;
            ((SGRW_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens progress details only when authMap holds any value for this key, and
                    // records the key in ActivityCollectorTJ.useModuleId first. Otherwise a
                    // no-permission toast is shown.
                    if (authMap.get("94") != null) {//进度填报
                        ActivityCollectorTJ.useModuleId = "94";
                        Intent intent = new Intent(mContext, new_progress_details_Activity.class);
                        intent.putExtra("prjid", project_id);
                        intent.putExtra("task_id", finalTask_id);
                        intent.putExtra("date", finalDate);
                        intent.putExtra("task_name", finalTask_name);
                        intent.putExtra("mEid", mEid);
                        mContext.startActivity(intent);
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                    }
                }
            });
        } else if (holder instanceof CLJH_ViewHolder) {//材料计划
            // Material-plan rows show the title and a fixed label. Only order_state travels from
            // the row; the tracking screen's global_id comes from the adapter field.
            String json = items.get(position).getJson();
            String title = "";
            String order_state = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                title = jsonObject.getString("title");
                order_state = jsonObject.getString("order_state");
            } catch (JSONException e) {
            }
            ((CLJH_ViewHolder) holder).mTv_name.setText(title);
            ((CLJH_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);

            ((CLJH_ViewHolder) holder).mLinear_tv.setText("材料跟踪");
            String finalOrder_state = order_state;
            ((CLJH_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the "96" entry before the tracking screen opens.
                    if (authMap.get("96") != null) {//材料跟踪
                        ActivityCollectorTJ.useModuleId = "96";
                        Intent intent = new Intent(mContext, material_tracking_Activity.class);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("order_state", finalOrder_state);
                        mContext.startActivity(intent);
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                    }
                }
            });

        } else if (holder instanceof CLGK_ViewHolder) {//材料供货
            // Material-supply rows use content as the main text and the JSON "name" as the label.
            // supply_mode, status and code decide where a click goes.
            String json = items.get(position).getJson();
            String content = "";
            String title = "";
            String supply_mode = "";
            String status = "";
            String code = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                content = jsonObject.getString("content");
                title = jsonObject.getString("name");
                supply_mode = jsonObject.getString("supply_mode");
                status = jsonObject.getString("status");
                code = jsonObject.getString("code");
            } catch (JSONException e) {
            }
            ((CLGK_ViewHolder) holder).mTv_name.setText(content);
            ((CLGK_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((CLGK_ViewHolder) holder).mLinear_tv.setText(title);

            String finalSupply_mode = supply_mode;
            String finalStatus = status;
            String finalCode = code;
            ((CLGK_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that matches both the given supply-mode literal and the pending-order
                    // status opens the commodity list directly. It passes authMap's "95" value as
                    // the "auth" extra without a presence check. Every other row is handed to
                    // onCLGKItemClick with its code.
                    if (finalSupply_mode.equals("唐吉e购") && finalStatus.equals("待下单")) {
                        //待下单的采购单
                        ActivityCollectorTJ.useModuleId = "95";
                        Intent intent = new Intent(mContext, Commodity_list_Activity.class);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("auth", authMap.get("95"));
                        intent.putExtra("enterprise_eid", mEid);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("code", finalCode);
                        mContext.startActivity(intent);
                    } else {
                        //材料供货
                        mListener.onCLGKItemClick(position, finalCode);
                    }
                }
            });

        } else if (holder instanceof ZLYS_ViewHolder) {//质量验收
            // Quality-acceptance rows read aboutMe, then the nested "main" object, all within one
            // try.
            String json = items.get(position).getJson();
            String title = "";
            String is_sign = "";
            String main_id = "";
            String global_project_id = "";
            String name = "";
            String status = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                title = jsonObject.getString("title");
                is_sign = jsonObject.getString("aboutMe");
                // The value is discarded. The call matters only because a missing "isCopy" key
                // throws and skips every read of "main", which leaves name, main_id, status and
                // global_project_id empty.
                jsonObject.getString("isCopy");
                JSONObject main = jsonObject.getJSONObject("main");
                name = main.getString("name");
                main_id = main.getString("main_id");
                status = main.getString("status");
                global_project_id = main.getString("global_project_id");
            } catch (JSONException e) {
            }
            ((ZLYS_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((ZLYS_ViewHolder) holder).mTv_name.setText(title);
            ((ZLYS_ViewHolder) holder).mLinear_tv.setText(name);

            // Effectively final copies for the listener below.
            String finalName = name;
            String finalGlobal_project_id = global_project_id;
            String finalIs_sign = is_sign;
            String finalStatus = status;
            String finalMain_id = main_id;
            ((ZLYS_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every route below requires the "100" permission entry.
                    if (authMap.get("100") != null) {//质量验收
                        ActivityCollectorTJ.useModuleId = "100";
                        // These two names open the overview screen for the project identified by
                        // main.global_project_id, instead of a single record.
                        if (finalName.equals("完工验收") || finalName.equals("完工整改")) {
                            String type = "";
                            try {
                                // Inserts a newline after the second character, so 完工验收 becomes 完工
                                // and 验收 on two lines, and passes the result as "type". If the
                                // insert throws, type falls back to empty.
                                StringBuffer name_stringbuffer = new StringBuffer(finalName);
                                name_stringbuffer.insert(2, "\n");
                                type = name_stringbuffer.toString();
                            } catch (Exception e) {
                                type = "";
                            }
                            Intent intent = new Intent(mContext, Quality_acceptance_Act.class);
                            intent.putExtra("enterprise_eid", mEid);
                            intent.putExtra("global_id", finalGlobal_project_id);
                            intent.putExtra("project_name", project_name);
                            intent.putExtra("type", type);
                            mContext.startActivity(intent);
                        } else if (finalIs_sign.equals("true")) {
                            // Rows involving the current user (aboutMe "true") are routed by
                            // status. "0" opens the application form, "5" opens acceptance with
                            // type "1", and "10" opens rectification. Any other status makes the
                            // click do nothing.
                            if (finalStatus.equals("0")) {//申请验收
                                Intent intent = new Intent(mContext, applicant_acceptance_Activity.class);
                                intent.putExtra("main_id", finalMain_id);
                                intent.putExtra("enterprise_eid", mEid);
                                intent.putExtra("global_id", finalGlobal_project_id);
                                mContext.startActivity(intent);
                            } else if (finalStatus.equals("5")) {//施工验收
                                Intent intent = new Intent(mContext, Acceptance_Activity.class);
                                intent.putExtra("main_id", finalMain_id);
                                intent.putExtra("enterprise_eid", mEid);
                                intent.putExtra("global_id", finalGlobal_project_id);
                                intent.putExtra("type", "1");
                                mContext.startActivity(intent);
                            } else if (finalStatus.equals("10")) {//整改提报
                                Intent intent = new Intent(mContext, Quality_rectification_Activity.class);
                                intent.putExtra("enterprise_eid", mEid);
                                intent.putExtra("global_id", finalGlobal_project_id);
                                intent.putExtra("main_id", finalMain_id);
                                mContext.startActivity(intent);
                            }

                        } else {
                            // Rows not involving the current user open the details screen for
                            // main_id.
                            Intent intent = new Intent(mContext, Quality_acceptance_details_Activity.class);
                            intent.putExtra("main_id", finalMain_id);
                            intent.putExtra("enterprise_eid", mEid);
                            intent.putExtra("global_id", finalGlobal_project_id);
                            mContext.startActivity(intent);
                        }
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                    }
                }
            });

        } else if (holder instanceof JGYS_ViewHolder) {//竣工验收
            // Completion-acceptance rows read their fields through Utils_Json.getStrVal. Only a
            // failure of the JSONObject constructor is caught here, and in that case the fields
            // stay empty.
            String title = "";
            String type = "";
            String code = "";
            String rectify_id = "";
            try {
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                title = Utils_Json.getStrVal(jsonObject, "title");
                type = Utils_Json.getStrVal(jsonObject, "type");
                rectify_id = Utils_Json.getStrVal(jsonObject, "rectify_id");
                code = Utils_Json.getStrVal(jsonObject, "code");
            } catch (JSONException e) {
            }
            ((JGYS_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((JGYS_ViewHolder) holder).mTv_name.setText(title);

            // The label gives rectification priority: a non-empty rectify_id shows 整改 whatever the
            // type. Otherwise type "1" or "2" selects the label, and any other type leaves it
            // empty. For example, type "2" with an empty rectify_id shows 竣工验收.
            String name = "";
            if (!rectify_id.equals("")) {
                name = "整改";
            } else if (type.equals("1")) {
                name = "完工验收";
            } else if (type.equals("2")) {
                name = "竣工验收";
            }

            ((JGYS_ViewHolder) holder).mLinear_tv.setText(name);

            String finalType = type;
            String finalCode = code;
            String finalRectify_id = rectify_id;
            ((JGYS_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler reads no authMap entry. Type "1" without a code opens the
                    // application screen. Otherwise a non-empty rectify_id opens the rectification
                    // details, and everything else opens the acceptance details by code.
                    if (finalType.equals("1") && finalCode.equals("")) {
                        Intent intent = new Intent(mContext, ApplyForAcceptanceActivity.class);
                        intent.putExtra("type", "完工验收");
                        intent.putExtra("tag", "申请验收");
                        intent.putExtra("global_id", global_id);
                        mContext.startActivity(intent);
                    } else if (!finalRectify_id.equals("")) {
                        // global_id and duty come from the adapter fields, not from the row.
                        Intent intent = new Intent(mContext, CompletionAcceptanceDetailsActivity.class);
                        intent.putExtra("id", finalRectify_id);
                        intent.putExtra("duty", duty);
                        intent.putExtra("global_id", global_id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, AcceptanceRectificationDetailsActivity.class);
                        intent.putExtra("code", finalCode);
                        intent.putExtra("duty", duty);
                        // Any type other than "1", including an empty one, is sent as 竣工验收.
                        intent.putExtra("type", finalType.equals("1") ? "完工验收" : "竣工验收");
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("showRight", "true");
                        mContext.startActivity(intent);
                    }

                }
            });
        } else if (holder instanceof JGJS_ViewHolder) {//竣工结算
            // The row's tag, not its JSON, supplies both the label text and the route. The local
            // named json holds the tag.
            String json = items.get(position).getTag();
            String title = "";
            String code = "";
            try {
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                title = Utils_Json.getStrVal(jsonObject, "title");
                code = Utils_Json.getStrVal(jsonObject, "code");
            } catch (JSONException e) {
            }
            ((JGJS_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((JGJS_ViewHolder) holder).mTv_name.setText(title);
            ((JGJS_ViewHolder) holder).mLinear_tv.setText(json);

            String finalCode = code;
            ((JGJS_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Only the exact tag 竣工结算 opens the settlement details. Every other tag opens
                    // the confirmation screen with the same four extras.
                    if (json.equals("竣工结算")) {
                        intent = new Intent(mContext, CompletionSettlementDetailsActivity.class);//竣工结算
                    } else {
                        intent = new Intent(mContext, SettlementConfirmationBookActivity.class);//结算单确认
                    }
                    intent.putExtra("code", finalCode);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("duty", duty);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof WTTB_ViewHolder) {//问题提报
            // Issue-report rows read code, then content, then title; a missing key leaves itself
            // and every later key empty.
            String title = "";
            String code = "";
            String name = "";
            try {
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                code = jsonObject.getString("code");
                name = jsonObject.getString("content");
                title = jsonObject.getString("title");
            } catch (JSONException e) {
            }
            ((WTTB_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((WTTB_ViewHolder) holder).mTv_name.setText(title);
            ((WTTB_ViewHolder) holder).mLinear_tv.setText(name);

            String finalCode = code;
            ((WTTB_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the issue by "code" behind the "98" entry. The comment route for
                    // issues opens the same screen with an "id" extra instead.
                    if (authMap.get("98") != null) {//问题提报
                        ActivityCollectorTJ.useModuleId = "98";
                        Intent intent = new Intent(mContext, Look_question_Activity.class);
                        intent.putExtra("code", finalCode);
                        intent.putExtra("xm_id", project_id);
                        intent.putExtra("mEid", mEid);
                        intent.putExtra("enterprise_id", enterprise_id);
                        mContext.startActivity(intent);
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                    }
                }
            });

        } else if (holder instanceof SGRZ_ViewHolder) {//施工日志
            // Construction-log rows keep the whole JSON string, and the listener passes it on
            // unchanged.
            String json = items.get(position).getJson();
            String title = "";
            String date = "";
            String is_allowed = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                title = jsonObject.getString("title");
                date = jsonObject.getString("date");
                is_allowed = jsonObject.getString("is_allowed");
            } catch (JSONException e) {
            }
            ((SGRZ_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((SGRZ_ViewHolder) holder).mTv_name.setText(title);
            ((SGRZ_ViewHolder) holder).mLinear_tv.setText(date + " " + "施工日志");

            // Effectively final copy for the listener below.
            String finalIs_allowed = is_allowed;
            ((SGRZ_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_allowed must be exactly "true". Any other value, including the empty
                    // default after a parse failure, shows the chronological-order reminder dialog
                    // instead.
                    if (finalIs_allowed.equals("true")) {
                        // Filling needs the "tbsgrz" entry to be present and equal to "RW"; a
                        // missing entry and any other value both show the no-permission toast. The
                        // null check comes first because calling equals on a missing value would
                        // throw.
                        if (authMap.get("tbsgrz") != null) {
                            if (authMap.get("tbsgrz").equals("RW")) {//施工日志填报
                                // The host screen decides what opening a log entry does; the
                                // adapter only passes the position and the raw JSON.
                                mListener.onItemClick(position, json);
                            } else {
                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                            }
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                        }
                    } else {
                        Util.show_remind_Dialog(mContext, "请按时间顺序填写未填报日期的日志", "", "知道了");
                    }
                }
            });
        } else if (holder instanceof PL_ViewHolder) {//评论
            // Comment rows: the tag names the module the comment belongs to. It decides which
            // app_params keys are read, what the label shows and where a click leads.
            String json = items.get(position).getJson();
            String tag = items.get(position).getTag();
            String title = "";
            String date = "";
            String task_name = "";
            String private_task_id = "";
            String private_qa_id = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                title = jsonObject.getString("msg_title");
                String app_params = jsonObject.getString("app_params");
                JSONObject appParams = new JSONObject(app_params);
                // An issue comment needs private_qa_id, and every other tag needs date. A missing
                // required key aborts the outer try, so private_task_id and task_name are then not
                // read.
                if (tag.equals("问题提报")) {
                    private_qa_id = appParams.getString("private_qa_id");
                } else {
                    date = appParams.getString("date");
                }
                // Optional keys get their own try, so a missing one does not discard values
                // already read.
                try {
                    private_task_id = appParams.getString("private_task_id");
                } catch (JSONException e) {
                }
                try {
                    task_name = appParams.getString("task_name");
                } catch (JSONException e) {
                }

            } catch (JSONException e) {
            }
            ((PL_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((PL_ViewHolder) holder).mTv_name.setText(title);
            // The label depends on the tag. Log comments show the date plus a fixed suffix,
            // control comments show the date and task name with no separator, and issue comments
            // show task_name. Any other tag leaves the label text as it was.
            if (tag.equals("施工日志")) {
                ((PL_ViewHolder) holder).mLinear_tv.setText(date + " " + "施工日志");
            } else if (tag.equals("施工管控")) {
                ((PL_ViewHolder) holder).mLinear_tv.setText(date + task_name);
            } else if (tag.equals("问题提报")) {
                ((PL_ViewHolder) holder).mLinear_tv.setText(task_name);
            }

            String finalDate = date;
            String finalPrivate_task_id = private_task_id;
            String finalTask_name = task_name;
            String finalPrivate_qa_id = private_qa_id;
            ((PL_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tag opens its module's screen behind its own permission key. A tag
                    // outside these three makes the click do nothing.
                    if (tag.equals("施工日志")) {
                        if (authMap.get("93") != null) {//施工日志
                            ActivityCollectorTJ.useModuleId = "93";
                            Intent intent = new Intent(mContext, Construction_of_the_log_details_Activity.class);
                            intent.putExtra("date", finalDate);
                            intent.putExtra("project_id", project_id);
                            intent.putExtra("enterprise_eid", mEid);
                            mContext.startActivity(intent);
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                        }
                    } else if (tag.equals("施工管控")) {
                        // Opens the same progress screen as task rows, but the task id comes from
                        // private_task_id in app_params.
                        if (authMap.get("94") != null) {//进度填报
                            ActivityCollectorTJ.useModuleId = "94";
                            Intent intent = new Intent(mContext, new_progress_details_Activity.class);
                            intent.putExtra("prjid", project_id);
                            intent.putExtra("task_id", finalPrivate_task_id);
                            intent.putExtra("date", finalDate);
                            intent.putExtra("task_name", finalTask_name);
                            intent.putExtra("mEid", mEid);
                            mContext.startActivity(intent);
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                        }
                    } else if (tag.equals("问题提报")) {
                        if (authMap.get("98") != null) {//问题提报
                            ActivityCollectorTJ.useModuleId = "98";
                            Intent intent = new Intent(mContext, Look_question_Activity.class);
                            // Passes the issue as "id" rather than the "code" used by issue-report
                            // rows.
                            intent.putExtra("id", finalPrivate_qa_id);
                            intent.putExtra("xm_id", project_id);
                            intent.putExtra("mEid", mEid);
                            intent.putExtra("enterprise_id", enterprise_id);
                            mContext.startActivity(intent);
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                        }
                    }
                }
            });
        } else if (holder instanceof BGSP_ViewHolder) {//变更签证
            // Change rows show content as the main text and name as the label. created_at is kept
            // to choose the detail screen.
            String title = "";
            String code = "";
            String global_project_id = "";
            String name = "";
            String content = "";
            String created_at = "";
            try {
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                code = jsonObject.getString("code");
                name = jsonObject.getString("name");
                global_project_id = jsonObject.getString("global_project_id");
                content = jsonObject.getString("content");
                created_at = jsonObject.getString("created_at");
            } catch (JSONException e) {
            }
            ((BGSP_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((BGSP_ViewHolder) holder).mTv_name.setText(content);
            ((BGSP_ViewHolder) holder).mLinear_tv.setText(name);

            String finalCode = code;
            String finalGlobal_project_id = global_project_id;
            String finalCreated_at = created_at;
            ((BGSP_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both detail screens require the "97" entry and record it in useModuleId
                    // before launch.
                    if (authMap.get("97") != null) {//变更签证
                        ActivityCollectorTJ.useModuleId = "97";
                        //按创建时间选择详情页
                        String tv = finalCreated_at.length() >= 3 ? finalCreated_at.substring(0, finalCreated_at.length() - 3) : finalCreated_at;
                        // The last three characters of created_at are dropped when it has at least
                        // three. A 19-character yyyy-MM-dd HH:mm:ss value becomes the 16-character
                        // yyyy-MM-dd HH:mm form, which matches the fixed cutoff it is compared
                        // against.
                        int result_time = Util.getTimeCompare(tv, "2022-11-18 18:00");
                        // A comparison result of 3 opens Look_change_order_Activity with xm_id and
                        // mglobal_id extras. Any other result opens ChangeDetailsActivity, which
                        // takes the same values under project_id and global_id, so the extra names
                        // must match the chosen screen.
                        if (result_time == 3) {
                            Intent intent = new Intent(mContext, Look_change_order_Activity.class);
                            intent.putExtra("code", finalCode);
                            intent.putExtra("xm_id", project_id);
                            intent.putExtra("mEid", mEid);
                            intent.putExtra("mglobal_id", finalGlobal_project_id);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ChangeDetailsActivity.class);
                            intent.putExtra("code", finalCode);
                            intent.putExtra("project_id", project_id);
                            intent.putExtra("mEid", mEid);
                            intent.putExtra("global_id", finalGlobal_project_id);
                            mContext.startActivity(intent);
                        }
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                    }
                }
            });

        } else if (holder instanceof QK_ViewHolder) {//请款
            // Payment-request rows use the title as the main text and detail.name as the label.
            // rec_type and detail.id select and feed the screen.
            String json = items.get(position).getJson();
            String title = "";
            String title_rw = "";
            String rec_type = "";
            String id = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                title = jsonObject.getString("title");
                rec_type = jsonObject.getString("rec_type");
                // detail is read after rec_type, so a missing detail object leaves title_rw and id
                // empty while title and rec_type are kept.
                JSONObject detail = jsonObject.getJSONObject("detail");
                title_rw = detail.getString("name");
                id = detail.getString("id");
            } catch (JSONException e) {
            }
            ((QK_ViewHolder) holder).mTv_name_rw.setVisibility(View.GONE);
            ((QK_ViewHolder) holder).mTv_name.setText(title);
            ((QK_ViewHolder) holder).mLinear_tv.setText(title_rw);

            String finalRec_type = rec_type;
            String finalId = id;
            ((QK_ViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (authMap.get("89") != null) {//请款
                        ActivityCollectorTJ.useModuleId = "89";
                        Class class_mName;
                        // rec_type "1" opens the approval screen; any other value, including an
                        // empty one, opens the change screen. Both screens receive detail.id as
                        // main_id.
                        if (finalRec_type.equals("1")) {
                            class_mName = Please_pay_list_approval_Activity.class;
                        } else {
                            class_mName = Please_pay_list_Change_Activity.class;
                        }
                        Intent intent = new Intent(mContext, class_mName);
                        intent.putExtra("main_id", finalId);
                        mContext.startActivity(intent);
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(mContext, null, "没有模块权限");
                    }
                }
            });
        }
    }

    /**
     * Should be set before users tap construction-log or material-supply rows, because those
     * branches call mListener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // An adapter that has not yet received data counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the record's own type code, which must be one of the TYPE_ constants for
        // onCreateViewHolder to build a holder.
        return items.get(position).getType();
    }

    //标题
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Heading text, filled from the record's json string.
         */
        TextView mTitle_name;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle_name = (TextView) itemView.findViewById(R.id.adapter_todo_title_name);
            mView = (View) itemView.findViewById(R.id.adapter_todo_title_view);
        }
    }

    //施工任务
    public class SGRW_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Looks up the four views of adapter_todo_item: main text, the optional second line that
         * only task rows make visible, the clickable container and its label.
         */
        public SGRW_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //材料计划
    public class CLJH_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups as the task holder; the bind branch always hides the second line and
         * sets a fixed label.
         */
        public CLJH_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //问题提报
    public class WTTB_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the row is bound with the title, content as the label, and a click
         * that opens the issue by code.
         */
        public WTTB_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //质量验收
    public class ZLYS_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the row is bound with the title and main.name, whose value also
         * steers the click route.
         */
        public ZLYS_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //竣工验收
    public class JGYS_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the label is derived from rectify_id and type rather than read
         * directly.
         */
        public JGYS_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //竣工结算
    public class JGJS_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the label is the row's tag text.
         */
        public JGJS_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //施工日志
    public class SGRZ_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the label is the date followed by a fixed log suffix.
         */
        public SGRZ_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //变更审批
    public class BGSP_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the row is bound with content and name, and created_at routes the
         * click.
         */
        public BGSP_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //评论
    public class PL_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the label text depends on the row's tag.
         */
        public PL_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //请款
    public class QK_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the row is bound with the title and detail.name.
         */
        public QK_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

    //材料供货
    public class CLGK_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_name_rw;
        LinearLayout mLinear;
        TextView mLinear_tv;

        /**
         * Same view lookups; the row is bound with content and name, and code is passed on both
         * click routes.
         */
        public CLGK_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_todo_item_name);
            mTv_name_rw = (TextView) itemView.findViewById(R.id.adapter_todo_item_name_rw);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_todo_item_linear);
            mLinear_tv = (TextView) itemView.findViewById(R.id.adapter_todo_item_linear_tv);
        }
    }

}
