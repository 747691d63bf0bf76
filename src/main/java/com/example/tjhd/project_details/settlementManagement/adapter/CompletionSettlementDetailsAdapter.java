/*
 * Feeds a RecyclerView that shows one settlement record as a vertical run of typed rows: section
 * titles, label/value lists, a change-order summary, and approval and confirmation steps. The
 * caller passes a list of SettlementDetails through updataList. getItemViewType reads each item's
 * own type, onCreateViewHolder inflates the matching layout, and onBindViewHolder picks a branch
 * by holder class and parses that item's content string as JSON. Nested lists go to other
 * adapters: material_control_details_content_adapter, SettlementDetailsChangeOrderItemAdapter and
 * Image_File_GridAdapter. project_id and global_id are set with the list, and they are read only
 * when a change-order summary row is expanded.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.Add_change_detail;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.material_control.adapter.material_control_details_content_adapter;
import com.example.tjhd.project_details.material_control.data.control_details_item;
import com.example.tjhd.project_details.settlementManagement.constructor.SettlementDetails;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row state lives on the recycled holders. A bind sets visibility, text and colour on views that a
 * holder reused from another position may still carry from its last bind, so a branch that skips a
 * view leaves the old value there.
 */
public class CompletionSettlementDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updataList is first called. getItemCount reports 0 in that state, so RecyclerView
     * asks for no type or bind that would read it before then.
     */
    private ArrayList<SettlementDetails> items;
    /**
     * Used for the nested layout managers and child adapters. It is also cast to Activity for the
     * attachment grid, so the adapter must be built with an Activity context when any approval or
     * confirmation row has files.
     */
    private Context mContext;
    /**
     * Both are stored by updataList and forwarded unchanged to
     * SettlementDetailsChangeOrderItemAdapter when a change-order summary row is expanded.
     */
    private String project_id, global_id;
    private OnItemClickListener mListener;
    /**
     * These values must match what SettlementDetails.getType returns for each item. TYPE_BGZJ is 4
     * and TYPE_QRXX is 5, so the numbers do not follow declaration order. A further type, 100, is
     * handled in onCreateViewHolder without a constant.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_BGMX = 2;
    private static final int TYPE_SPXX = 3;
    /**
     * The confirmation type shares one layout resource and the same view ids with TYPE_SPXX. The
     * two differ only in the labels and statuses their bind branches handle.
     */
    private static final int TYPE_QRXX = 5;
    private static final int TYPE_BGZJ = 4;

    /**
     * Only keeps the context. The list stays unset until updataList, and until then the adapter
     * reports no rows.
     */
    public CompletionSettlementDetailsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list and both ids, then redraws every row through notifyDataSetChanged. A
     * null list becomes an empty one, so getItemCount and getItemViewType never read null after
     * this call. The passed list is kept by reference, so changes the caller makes to it later
     * appear at the next bind.
     */
    public void updataList(ArrayList<SettlementDetails> data, String project_id, String global_id) {
        items = data == null ? new ArrayList<SettlementDetails>() : data;
        this.project_id = project_id;
        this.global_id = global_id;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to one layout and one holder class. onBindViewHolder later branches
        // on the holder class, not on viewType, so a new type needs both a case here and an
        // instanceof branch there.
        if (viewType == TYPE_TITLE) {
            View mV_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_title, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_TITLE(mV_item);
        } else if (viewType == TYPE_LIST) {
            View mV_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_settlement_details_list, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_LIST(mV_item);
        } else if (viewType == TYPE_BGMX) {
            View mV_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_settlement_details_bgdhz, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_BGMX(mV_item);
        } else if (viewType == TYPE_SPXX) {
            View mV_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_spxx, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_SPXX(mV_item);
        } else if (viewType == TYPE_QRXX) {
            // TYPE_QRXX inflates the same layout as TYPE_SPXX, which is why mVH_QRXX looks up
            // exactly the same view ids as mVH_SPXX.
            View mV_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_spxx, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_QRXX(mV_item);
        } else if (viewType == TYPE_BGZJ) {
            // mVH_BGZJ keeps no view references and its bind branch is empty, so this row shows
            // its layout as inflated.
            View mV_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgzj, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_BGZJ(mV_item);
        } else if (viewType == 100) {
            // Type 100 inflates act_moren_hui into mVH_MR. No bind branch matches that holder, so
            // the row is shown unchanged.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new CompletionSettlementDetailsAdapter.mVH_MR(view);
        }
        // A type not listed above gets no holder, so every item's getType value must be one of the
        // cases handled here.
        return null;
    }

    /**
     * Each branch parses mT.getContent() in the shape its row kind uses. Document and approval
     * rows hold a JSON object, and the change-order summary holds a JSON array. Parse errors are
     * caught locally, so a row with bad content still binds, using the defaults set before
     * parsing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // items is non-null here, because a bind only happens for positions below getItemCount,
        // which stays 0 until updataList.
        SettlementDetails mT = items.get(position);

        // Title row: the extra block is visible only for history items. The status text is green
        // (#4DE8C8) for "已生效" or "审批通过", and orange (#FFA200) for any other content, including an
        // empty string.
        if (holder instanceof CompletionSettlementDetailsAdapter.mVH_TITLE) {

            ((CompletionSettlementDetailsAdapter.mVH_TITLE) holder).mLinear.setVisibility(mT.isHistory() ? View.VISIBLE : View.GONE);
            ((CompletionSettlementDetailsAdapter.mVH_TITLE) holder).mTv_name.setText(mT.getTitle());
            ((CompletionSettlementDetailsAdapter.mVH_TITLE) holder).mTv_state.setTextColor(Color.parseColor(mT.getContent().equals("已生效") || mT.getContent().equals("审批通过") ? "#4DE8C8" : "#FFA200"));
            ((CompletionSettlementDetailsAdapter.mVH_TITLE) holder).mTv_state.setText(mT.getContent());
        } else if (holder instanceof CompletionSettlementDetailsAdapter.mVH_LIST) {

            // Built fresh on every bind and handed to the holder's nested adapter at the end, so
            // rows from the holder's previous item are replaced. A title that matches neither case
            // below leaves the list empty.
            ArrayList<control_details_item> c_d_items = new ArrayList<>();
            // Both document-info titles parse the same four keys and differ only in the time and
            // person labels. On a parse error, any key not read before the failure keeps its ""
            // default.
            if (mT.getTitle().equals("单据信息") || mT.getTitle().equals("单据信息_劳务结算")) {
                String project_name = "", created_at = "", apply_user = "", code = "";
                try {
                    JSONObject jsonObject = new JSONObject(mT.getContent());
                    project_name = Utils_Json.getStrVal(jsonObject, "project_name");
                    created_at = Utils_Json.getStrVal(jsonObject, "created_at");
                    apply_user = Utils_Json.getStrVal(jsonObject, "apply_user");
                    code = Utils_Json.getStrVal(jsonObject, "code");
                } catch (JSONException e) {
                }

                // Every text row here is built with 1 as its first argument. The attachment row
                // further down uses 2 together with the two file lists.
                c_d_items.add(new control_details_item(1, "项目名称：", project_name));
                // "单据信息" labels the time "申请时间：" and the labour-settlement variant labels it
                // "发起时间：". In both cases the value goes through DateUtils.DeleteSeconds first.
                if (mT.getTitle().equals("单据信息")) {
                    c_d_items.add(new control_details_item(1, "申请时间：", DateUtils.DeleteSeconds(created_at)));
                } else {
                    c_d_items.add(new control_details_item(1, "发起时间：", DateUtils.DeleteSeconds(created_at)));
                }
                // The person label splits the same way between the two titles. The trailing
                // carriage-return characters are part of the label string itself.
                c_d_items.add(new control_details_item(1, mT.getTitle().equals("单据信息") ? "申请人：\r\r\r\r" : "发起人：\r\r\r\r", apply_user));
                c_d_items.add(new control_details_item(1, "单据编号：", code));
            } else if (mT.getTitle().equals("申请信息") || mT.getTitle().equals("结算信息") || mT.getTitle().equals("强制结算信息")) {
                String amount = "", opinion = "";
                JSONArray jsonArray_file;
                ArrayList<String> image_list = new ArrayList<>();
                ArrayList<String> image_name_list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(mT.getContent());
                    amount = Utils_Json.getStrVal(jsonObject, "amount");
                    // files arrives as a string and is parsed a second time as a JSONArray. Both
                    // "" and the literal text "null" count as no attachments.
                    String file = Utils_Json.getStrVal(jsonObject, "files");
                    opinion = Utils_Json.getStrVal(jsonObject, "content");
                    if (!file.equals("") && !file.equals("null")) {
                        jsonArray_file = new JSONArray(file);
                        // Each file object that has both keys adds one url and one name at the
                        // same index in the two lists.
                        for (int j = 0; j < jsonArray_file.length(); j++) {
                            JSONObject object = jsonArray_file.getJSONObject(j);
                            image_list.add(object.getString("url"));
                            image_name_list.add(object.getString("name"));
                        }
                    }
                } catch (JSONException e) {
                }

                // An amount of "" or "null" shows as an empty value. Any other string goes through
                // Util.FormatNumber and gets "元" appended.
                if (amount.equals("") || amount.equals("null")) {
                    amount = "";
                } else {
                    amount = Util.FormatNumber(amount) + "元";
                }

                // The amount label depends on the title. "申请信息" gives "申报金额：", "强制结算信息" gives
                // "结算金额：", and "结算信息" falls through to "审核金额：".
                c_d_items.add(new control_details_item(1, mT.getTitle().equals("申请信息") ? "申报金额：" : mT.getTitle().equals("强制结算信息") ? "结算金额：" : "审核金额：", amount));
                c_d_items.add(new control_details_item(2, "附件：\r\r\r\r\r\r\r\r", image_list, image_name_list));
                // A content of the literal text "null" shows as empty, while "" passes through
                // unchanged.
                c_d_items.add(new control_details_item(1, "说明：\r\r\r\r\r\r\r\r", !opinion.equals("null") ? opinion : ""));
            }

            ((CompletionSettlementDetailsAdapter.mVH_LIST) holder).mAdapter.updataList(c_d_items);
        } else if (holder instanceof CompletionSettlementDetailsAdapter.mVH_BGMX) {

            // Keeps each change-order object as its JSON string. The click listener below captures
            // this list and hands it to SettlementDetailsChangeOrderItemAdapter on every expand.
            ArrayList<String> qx_collect = new ArrayList<>();
            // History rows sum the "total" key and all others sum "total2". The same label string
            // is also passed to the nested adapter when the row expands.
            String price_type = mT.isHistory() ? "竣工结算" : "劳务结算";
            double price = 0;
            // is_new becomes 1 if any entry has is_new "1". days sums the "days" value of every
            // entry, and have records whether any entry carried a price at all.
            int is_new = 0, days = 0;
            boolean have = false;
            try {
                JSONArray jsonArray_bgmx = new JSONArray(mT.getContent());
                for (int j = 0; j < jsonArray_bgmx.length(); j++) {
                    JSONObject jsonObject_bgmx = jsonArray_bgmx.getJSONObject(j);
                    qx_collect.add(jsonObject_bgmx.toString());
                    if (Utils_Json.getStrVal(jsonObject_bgmx, "is_new").equals("1")) {//当前变更单
                        is_new = 1;
                    }

                    String price_str = Utils_Json.getStrVal(jsonObject_bgmx, price_type.equals("竣工结算") ? "total" : "total2");
                    // Entries whose price is "" or "null" are skipped. With totals "100.5", "null"
                    // and "20", have becomes true and price goes from 0 to 100.5 to 120.5 through
                    // Util.add.
                    if (!price_str.equals("null") && !price_str.equals("")) {
                        have = true;
                        price = Util.add(price, Double.parseDouble(price_str));
                    }

                    String time = Utils_Json.getStrVal(jsonObject_bgmx, "days");
                    // A missing day count adds 0. For example, days "-3", "" and "1" give a sum of
                    // -3 + 0 + 1 = -2.
                    if (time.equals("null") || time.equals("")) {
                        time = "0";
                    }
                    days += Integer.parseInt(time);
                }
            } catch (JSONException e) {
            }

            // If any entry had a price, the total line shows. The formatted sum is appended only
            // when some entry is new; otherwise only the label "合计（除税）：" appears. With no price at
            // all, the line is hidden.
            if (have) {
                ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_price.setVisibility(View.VISIBLE);
                ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_price.setText(is_new == 1 ? "合计（除税）：" + Util.FormatNumber(price + "") + "元"
                        : "合计（除税）：");
            } else {
                ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_price.setVisibility(View.GONE);
            }


            //工期影响--仅有新增数据时显示
            if (is_new == 1) {
                // The sign of the summed days picks the text and colour. With days = -2 the row
                // reads "延期2天" in #FFA800, 0 reads "正常0天" in #4DE9C9, and 3 reads "提前3天" in
                // #409DFE.
                if (days < 0) {
                    ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setTextColor(Color.parseColor("#FFA800"));
                    ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setText("延期" + Math.abs(days) + "天");
                } else if (days == 0) {
                    ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setTextColor(Color.parseColor("#4DE9C9"));
                    ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setText("正常" + days + "天");
                } else if (days > 0) {
                    ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setTextColor(Color.parseColor("#409DFE"));
                    ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setText("提前" + days + "天");
                }
            } else {
                ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_influence.setText("");
            }

            ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mRecycler.setVisibility(View.GONE);
            ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_xq.setText("展开详情");
            ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mImage_xq.setRotation(0);
            ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mLinear_xq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded state lives only on the recycled view. Each expand builds a new
                    // layout manager and item adapter from the qx_collect captured at bind time.
                    // Each bind collapses the row, so a recycled holder does not show the
                    // previous item's list open.
                    if (((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mRecycler.getVisibility() == View.VISIBLE) {
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mRecycler.setVisibility(View.GONE);
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_xq.setText("展开详情");
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mImage_xq.setRotation(0);
                    } else {
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mImage_xq.setRotation(180);
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mTv_xq.setText("收起详情");
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mRecycler.setVisibility(View.VISIBLE);
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                            // The nested list cannot scroll by itself, so vertical scrolling stays
                            // with the outer RecyclerView.
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });

                        // Each expand builds a new adapter carrying the ids and the price_type
                        // from this bind. Collapsing only hides the list, and the next expand
                        // replaces both the layout manager and the adapter.
                        SettlementDetailsChangeOrderItemAdapter mDetailsChangeOrderItemAdapter = new SettlementDetailsChangeOrderItemAdapter(mContext, global_id, project_id, price_type);
                        mDetailsChangeOrderItemAdapter.updataList(qx_collect);
                        ((CompletionSettlementDetailsAdapter.mVH_BGMX) holder).mRecycler.setAdapter(mDetailsChangeOrderItemAdapter);
                    }
                }
            });
        } else if (holder instanceof CompletionSettlementDetailsAdapter.mVH_BGZJ) {

        } else if (holder instanceof CompletionSettlementDetailsAdapter.mVH_SPXX) {

            // Both divider views follow the item's flags. They are set on every bind, so a
            // recycled holder drops the previous item's dividers.
            if (mT.isTopView()) {
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mView_top.setVisibility(View.VISIBLE);
            } else {
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mView_top.setVisibility(View.GONE);
            }

            if (mT.isView()) {
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mView.setVisibility(View.GONE);
            }

            // "审批人" rows list the approvers of a pending step, and "audit" rows show one recorded
            // approval action.
            if (mT.getTag().equals("审批人")) {
                String is_selected = "", users = "";
                try {
                    JSONObject jsonObject = new JSONObject(mT.getContent());
                    is_selected = Utils_Json.getStrVal(jsonObject, "is_selected");
                    // getJSONArray throws when "user" is missing. is_selected has already been
                    // read by then and keeps its value, while users stays "".
                    JSONArray user = jsonObject.getJSONArray("user");
                    for (int k = 0; k < user.length(); k++) {
                        JSONObject object = user.getJSONObject(k);
                        String username = object.getString("username");
                        // Names are joined with a full-width comma, so users [A, B] give "A，B",
                        // and a single user gives just that name.
                        if (users.equals("")) {
                            users = username;
                        } else {
                            users = users + "，" + username;
                        }
                    }

                } catch (JSONException e) {
                }

                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time_linear.setVisibility(View.GONE);
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setText("审批人：");
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setText(users);

                // Only the exact text "true" marks the step as current: selected icon and blue
                // #409DFE. Anything else, including "" after a parse failure, uses the plain icon
                // and grey #999999.
                if (is_selected.equals("true")) {
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.activity_new_reconnaissance_report_xz);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setTextColor(Color.parseColor("#409DFE"));
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setTextColor(Color.parseColor("#409DFE"));
                } else {
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.activity_new_reconnaissance_report_no);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setTextColor(Color.parseColor("#999999"));
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setTextColor(Color.parseColor("#999999"));
                }
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results_linear.setVisibility(View.GONE);
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else if (mT.getTag().equals("audit")) {
                // All five fields start as "", so a parse failure still reaches the status checks
                // below, just with empty values.
                String created_at = "", created_name = "", opinion = "", status = "", files = "";
                try {
                    JSONObject jsonObject = new JSONObject(mT.getContent());
                    status = Utils_Json.getStrVal(jsonObject, "status");
                    created_at = Utils_Json.getStrVal(jsonObject, "created_at");
                    created_name = Utils_Json.getStrVal(jsonObject, "created_name");
                    opinion = Utils_Json.getStrVal(jsonObject, "content");
                    files = Utils_Json.getStrVal(jsonObject, "files");
                } catch (JSONException e) {
                }

                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time_linear.setVisibility(View.VISIBLE);
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setTextColor(Color.parseColor("#666666"));
                ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setTextColor(Color.parseColor("#666666"));
                // Pass and fail share one layout. The icon, the result word and its colour split
                // on "审批通过", and the result, opinion and attachment blocks are all shown.
                if (status.equals("审批通过") || status.equals("审批不通过")) {

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mImageView.setBackgroundResource(status.equals("审批通过") ? R.drawable.adapter_look_change_detail_spxx_yes : R.drawable.adapter_look_change_the_approver_no);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time_title.setText("审批时间：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time.setText(DateUtils.DeleteSeconds(created_at));

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setText("审批人：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setText(created_name);

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results_title.setText("审批结果：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results.setText(status.equals("审批通过") ? "通过" : "不通过");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results.setTextColor(Color.parseColor(status.equals("审批通过") ? "#FF4DE8C8" : "#FF5050"));

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion_title.setText("意见：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion.setText(opinion);

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results_linear.setVisibility(View.VISIBLE);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                } else if (status.equals("调整")) {

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_tz);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time_title.setText("调整时间：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time.setText(DateUtils.DeleteSeconds(created_at));

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setText("调整人：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setText(created_name);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.GONE);
                } else if (status.equals("确认")) {

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.activity_new_reconnaissance_report_yes);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time_title.setText("确认时间：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_time.setText(DateUtils.DeleteSeconds(created_at));

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person_title.setText("确认人：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_person.setText(created_name);

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion_title.setText("说明：");
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion.setText(opinion);

                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_results_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                }


                // The attachment lists are rebuilt for every audit row whatever its status. The
                // grid is only visible for the statuses that show gridview_wj_linear.
                ArrayList<String> image_list = new ArrayList<>();
                ArrayList<String> image_name_list = new ArrayList<>();
                JSONArray jsonArray_file;
                if (!files.equals("") && !files.equals("null")) {
                    try {
                        jsonArray_file = new JSONArray(files);
                        for (int j = 0; j < jsonArray_file.length(); j++) {
                            JSONObject object = jsonArray_file.getJSONObject(j);
                            image_list.add(object.getString("url"));
                            // A missing name becomes "" through the inner catch, so each url still
                            // gets a name at the same index and the two lists stay equal in
                            // length.
                            String name = "";
                            try {
                                name = object.getString("name");
                            } catch (JSONException e) {
                            }
                            image_name_list.add(name);
                        }
                    } catch (JSONException e) {
                    }
                }


                // The grid adapter is only set when there are files. A recycled holder with no
                // files has its adapter cleared, and the cast needs mContext to be an Activity.
                if (image_list.size() != 0) {
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj.setSelector(new ColorDrawable(0));
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, image_list, image_name_list, (Activity) mContext));
                } else {
                    ((CompletionSettlementDetailsAdapter.mVH_SPXX) holder).gridview_wj.setAdapter(null);
                }
            }
        } else if (holder instanceof CompletionSettlementDetailsAdapter.mVH_QRXX) {

            // Same divider handling as the approval rows, driven by the item's two flags.
            if (mT.isTopView()) {
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mView_top.setVisibility(View.VISIBLE);
            } else {
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mView_top.setVisibility(View.GONE);
            }

            if (mT.isView()) {
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mView.setVisibility(View.GONE);
            }

            // "确认人" rows list the confirmers of a pending step, with the same join and highlight
            // rules as the approver rows above.
            if (mT.getTag().equals("确认人")) {
                String is_selected = "", users = "";
                try {
                    JSONObject jsonObject = new JSONObject(mT.getContent());
                    is_selected = Utils_Json.getStrVal(jsonObject, "is_selected");
                    JSONArray user = jsonObject.getJSONArray("user");
                    for (int k = 0; k < user.length(); k++) {
                        JSONObject object = user.getJSONObject(k);
                        String username = object.getString("username");
                        if (users.equals("")) {
                            users = username;
                        } else {
                            users = users + "，" + username;
                        }
                    }

                } catch (JSONException e) {
                }

                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time_linear.setVisibility(View.GONE);
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setText("确认人：");
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setText(users);

                // As with approvers, only "true" highlights the step in blue. Any other value,
                // including "", greys it out.
                if (is_selected.equals("true")) {
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mImageView.setBackgroundResource(R.drawable.activity_new_reconnaissance_report_xz);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setTextColor(Color.parseColor("#409DFE"));
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setTextColor(Color.parseColor("#409DFE"));
                } else {
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mImageView.setBackgroundResource(R.drawable.activity_new_reconnaissance_report_no);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setTextColor(Color.parseColor("#999999"));
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setTextColor(Color.parseColor("#999999"));
                }
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results_linear.setVisibility(View.GONE);
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else if (mT.getTag().equals("audit")) {
                // Besides the pass, fail and adjust statuses, confirmation audit rows handle "自动"
                // and "强制结算". Both show the pass icon and only a time and one person line. "自动"
                // puts the content text in the person slot under "说明：", and "强制结算" puts the
                // creator name under "强制结算人：".
                String created_at = "", created_name = "", opinion = "", status = "", files = "";
                try {
                    JSONObject jsonObject = new JSONObject(mT.getContent());
                    status = Utils_Json.getStrVal(jsonObject, "status");
                    created_at = Utils_Json.getStrVal(jsonObject, "created_at");
                    created_name = Utils_Json.getStrVal(jsonObject, "created_name");
                    opinion = Utils_Json.getStrVal(jsonObject, "content");
                    files = Utils_Json.getStrVal(jsonObject, "files");
                } catch (JSONException e) {
                }

                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time_linear.setVisibility(View.VISIBLE);
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setTextColor(Color.parseColor("#666666"));
                ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setTextColor(Color.parseColor("#666666"));
                // Here the same pass and fail statuses appear under confirmation labels, with the
                // result shown as "同意" or "不同意" instead of "通过" or "不通过".
                if (status.equals("审批通过") || status.equals("审批不通过")) {

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mImageView.setBackgroundResource(status.equals("审批通过") ? R.drawable.adapter_look_change_detail_spxx_yes : R.drawable.adapter_look_change_the_approver_no);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time_title.setText("确认时间：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time.setText(DateUtils.DeleteSeconds(created_at));

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setText("确认人：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setText(created_name);

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results_title.setText("确认结果：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results.setText(status.equals("审批通过") ? "同意" : "不同意");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results.setTextColor(Color.parseColor(status.equals("审批通过") ? "#FF4DE8C8" : "#FF5050"));

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_opinion_title.setText("意见：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_opinion.setText(opinion);

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results_linear.setVisibility(View.VISIBLE);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                } else if (status.equals("调整")) {

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_tz);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time_title.setText("调整时间：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time.setText(DateUtils.DeleteSeconds(created_at));

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setText("调整人：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setText(created_name);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj_linear.setVisibility(View.GONE);
                } else if (status.equals("自动") || status.equals("强制结算")) {

                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_yes);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time_title.setText(status.equals("自动") ? "自动生效时间：" : "强制结算时间：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_time.setText(DateUtils.DeleteSeconds(created_at));
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person_title.setText(status.equals("自动") ? "说明：" : "强制结算人：");
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_person.setText(status.equals("自动") ? opinion : created_name);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_results_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj_linear.setVisibility(View.GONE);
                }


                // Same parsing as for approval rows: a file without a name gets "", keeping the
                // url and name lists aligned by index.
                ArrayList<String> image_list = new ArrayList<>();
                ArrayList<String> image_name_list = new ArrayList<>();
                JSONArray jsonArray_file;
                if (!files.equals("") && !files.equals("null")) {
                    try {
                        jsonArray_file = new JSONArray(files);
                        for (int j = 0; j < jsonArray_file.length(); j++) {
                            JSONObject object = jsonArray_file.getJSONObject(j);
                            image_list.add(object.getString("url"));
                            String name = "";
                            try {
                                name = object.getString("name");
                            } catch (JSONException e) {
                            }
                            image_name_list.add(name);
                        }
                    } catch (JSONException e) {
                    }
                }


                // The grid gets a new Image_File_GridAdapter only when at least one file was
                // parsed. Otherwise its adapter is cleared, so a recycled holder shows no stale
                // files.
                if (image_list.size() != 0) {
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj.setSelector(new ColorDrawable(0));
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, image_list, image_name_list, (Activity) mContext));
                } else {
                    ((CompletionSettlementDetailsAdapter.mVH_QRXX) holder).gridview_wj.setAdapter(null);
                }
            }
        }
    }

    /**
     * Returns 0 until updataList has supplied a list, and the list size after that.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Delegates to each item's own type, so the list the caller builds decides which layout every
     * row gets.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Holder for type 100. It keeps no view references, and no bind branch matches it.
     */
    public class mVH_MR extends RecyclerView.ViewHolder {
        public mVH_MR(View view) {
            super(view);
        }
    }

    /**
     * mLinear is the block whose visibility follows isHistory. The two text views carry the title
     * and its coloured status.
     */
    public class mVH_TITLE extends RecyclerView.ViewHolder {
        TextView mTv_name, mTv_state;
        LinearLayout mLinear;

        public mVH_TITLE(View view) {
            super(view);
            mLinear = view.findViewById(R.id.material_details_adapter_title_linear);
            this.mTv_name = (TextView) view.findViewById(R.id.material_details_adapter_title_name);
            this.mTv_state = (TextView) view.findViewById(R.id.material_details_adapter_title_state);
        }
    }

    /**
     * The nested adapter and its non-scrolling layout manager are created once per holder. Later
     * binds only swap the list through updataList.
     */
    public class mVH_LIST extends RecyclerView.ViewHolder {

        material_control_details_content_adapter mAdapter;

        public mVH_LIST(View view) {
            super(view);
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.adapter_completion_settlement_details_list_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mAdapter = new material_control_details_content_adapter(mContext);
            // Starts with null before the first bind. Every bind of a list row replaces this with
            // the list it builds.
            mAdapter.updataList(null);
            recycler.setAdapter(mAdapter);
        }
    }

    /**
     * mLinear_xq is the tap target that toggles mRecycler. Every bind resets the row to collapsed,
     * with the arrow at 0 degrees.
     */
    public class mVH_BGMX extends RecyclerView.ViewHolder {
        TextView mTv_price, mTv_influence, mTv_xq;
        ImageView mImage_xq;
        LinearLayout mLinear_xq;
        RecyclerView mRecycler;

        public mVH_BGMX(View view) {
            super(view);
            this.mTv_price = (TextView) view.findViewById(R.id.adapter_completion_settlement_details_bgdhz_price);
            this.mTv_influence = (TextView) view.findViewById(R.id.adapter_completion_settlement_details_bgdhz_influence);
            this.mTv_xq = (TextView) view.findViewById(R.id.adapter_completion_settlement_details_bgdhz_xq);
            this.mImage_xq = (ImageView) view.findViewById(R.id.adapter_completion_settlement_details_bgdhz_xq_iv);
            this.mLinear_xq = (LinearLayout) view.findViewById(R.id.adapter_completion_settlement_details_bgdhz_xq_linear);
            this.mRecycler = (RecyclerView) view.findViewById(R.id.adapter_completion_settlement_details_bgdhz_recycler);
        }
    }

    /**
     * Holder for type 4. It has no fields, and its bind branch does nothing.
     */
    public class mVH_BGZJ extends RecyclerView.ViewHolder {
        public mVH_BGZJ(View view) {
            super(view);
        }
    }

    /**
     * Each of the time, result, opinion and attachment blocks has a wrapping LinearLayout. The
     * bind branches hide or show that wrapper as a whole rather than the inner views.
     */
    public class mVH_SPXX extends RecyclerView.ViewHolder {
        View mView, mView_top;
        TextView mTv_time_title, mTv_time, mTv_results, mTv_person_title, mTv_opinion, mTv_person, mTv_opinion_title, mTv_results_title;
        LinearLayout gridview_wj_linear, mTv_results_linear, mTv_opinion_linear;
        NoScrollGridView gridview_wj;
        ImageView mImageView;
        LinearLayout mTv_time_linear;

        public mVH_SPXX(View view) {
            super(view);
            this.mView_top = view.findViewById(R.id.adapter_look_change_detail_spxx_top_view);
            this.mView = view.findViewById(R.id.adapter_look_change_detail_spxx_view);
            this.mImageView = (ImageView) view.findViewById(R.id.adapter_look_change_detail_spxx_image);
            this.mTv_time_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_time_title);
            this.mTv_time = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_time);
            this.mTv_time_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_time_linear);
            this.mTv_person_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_person_title);
            this.mTv_person = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_person);
            this.mTv_results_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_results_title);
            this.mTv_results = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_results);
            this.mTv_results_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_results_linear);
            this.mTv_opinion_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_opinion_linear);
            this.mTv_opinion_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_opinion_title);
            this.mTv_opinion = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_opinion);
            this.gridview_wj = (NoScrollGridView) view.findViewById(R.id.adapter_look_change_detail_spxx_gridView);
            this.gridview_wj_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_gridView_linear);
        }
    }

    /**
     * Looks up the same view ids as mVH_SPXX on the same layout. Being a separate class lets
     * onBindViewHolder tell confirmation rows from approval rows by instanceof.
     */
    public class mVH_QRXX extends RecyclerView.ViewHolder {
        View mView, mView_top;
        TextView mTv_time_title, mTv_time, mTv_results, mTv_person_title, mTv_opinion, mTv_person, mTv_opinion_title, mTv_results_title;
        LinearLayout gridview_wj_linear, mTv_results_linear, mTv_opinion_linear;
        NoScrollGridView gridview_wj;
        ImageView mImageView;
        LinearLayout mTv_time_linear;

        public mVH_QRXX(View view) {
            super(view);
            this.mView_top = view.findViewById(R.id.adapter_look_change_detail_spxx_top_view);
            this.mView = view.findViewById(R.id.adapter_look_change_detail_spxx_view);
            this.mImageView = (ImageView) view.findViewById(R.id.adapter_look_change_detail_spxx_image);
            this.mTv_time_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_time_title);
            this.mTv_time = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_time);
            this.mTv_time_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_time_linear);
            this.mTv_person_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_person_title);
            this.mTv_person = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_person);
            this.mTv_results_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_results_title);
            this.mTv_results = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_results);
            this.mTv_results_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_results_linear);
            this.mTv_opinion_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_opinion_linear);
            this.mTv_opinion_title = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_opinion_title);
            this.mTv_opinion = (TextView) view.findViewById(R.id.adapter_look_change_detail_spxx_opinion);
            this.gridview_wj = (NoScrollGridView) view.findViewById(R.id.adapter_look_change_detail_spxx_gridView);
            this.gridview_wj_linear = (LinearLayout) view.findViewById(R.id.adapter_look_change_detail_spxx_gridView_linear);
        }
    }

    /**
     * Callback shape for a row click: the position, a share id and an Add_change_detail item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String share_id, Add_change_detail mT);
    }

    /**
     * Stores the listener in mListener and replaces any earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
