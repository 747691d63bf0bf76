/*
 * Renders one report's detail screen in a RecyclerView as a header row followed by process rows,
 * choosing the layout from each Report_details' getType(). On bind, each row parses the JSON
 * string held in getName() and fills its views, and it shows or hides whole sections depending on
 * which keys are present. updataList must run before the RecyclerView queries the adapter, because
 * mData stays null until then. A tap on the header's construction-log strip goes to the registered
 * OnItemTypeClickListener. A tap on a row's history link opens
 * Historical_question_details_Activity directly. Attached file lists in both row kinds feed an
 * Image_File_GridAdapter, which is why the constructor's Context must be an Activity.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.questions_submitted.Historical_question_details_Activity;
import com.example.tjhd.questions_submitted.constructor.Report_details;
import com.example.utils.Utils_Json;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Look_question_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match what Report_details.getType() returns; onCreateViewHolder builds a
     * holder only for these two and returns null for any other type.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Layouts are inflated from the parent's context, so this field is used only to start
     * activities and to build grid adapters, where it is cast to Activity.
     */
    private Context context;

    public Look_question_Adapter(Context context) {
        this.context = context;

    }

    /**
     * Shown verbatim as the header's deadline; unlike every other header field, it comes from the
     * caller and not from the row's JSON.
     */
    private String handleTime;
    private ArrayList<Report_details> mData;

    /**
     * Stores the caller's list reference as-is and treats null as empty, then rebinds every row;
     * later changes to that list show only after another call here or another notify.
     */
    public void updataList(ArrayList<Report_details> data, String handleTime) {
        mData = data == null ? new ArrayList<>() : data;
        this.handleTime = handleTime;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_question_adapter, parent, false);
            return new VH_HEAD(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_question_adapter_item, parent, false);
            return new VH_ITEM(view);
        }
        return null;
    }

    /**
     * tag and fileJson are filled only by the process-row branch; fileJson then carries that row's
     * attachment JSON to the shared grid code at the end of the branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String tag = "";
        String fileJson = "";
        if (holder instanceof VH_HEAD) {
            Report_details item = mData.get(position);
            String type = "";
            String status = "";
            String problemStatus = "";
            String noticeStatus = "";
            String content = "";
            String details = "";
            String task_date = "";
            String createdAt = "";
            // Empty defaults mean a failed parse still lets the name joins and the file loop below
            // run zero times instead of failing.
            JSONArray jsonArray = new JSONArray();
            JSONArray mainUsers = new JSONArray();
            JSONArray copyUsers = new JSONArray();
            JSONArray createUsers = new JSONArray();
            try {
                // Every getString below throws when its key is missing, which aborts the rest of
                // this block. Fields after the missing key keep their "" defaults, and the arrays
                // stay empty. The order of the reads therefore decides which fields survive a
                // partial payload.
                JSONObject jsonObject = new JSONObject(item.getName());
                type = jsonObject.getString("type");
                status = jsonObject.getString("status");
                problemStatus = jsonObject.getString("problem_status");
                noticeStatus = jsonObject.getString("notice_status");
                content = jsonObject.getString("content");
                details = jsonObject.getString("details");
                // Falls back to "problem_files" when "files" is absent; if neither exists, the
                // exception escapes to the outer catch and skips the user and task_date reads.
                try {
                    jsonArray = jsonObject.getJSONArray("files");
                } catch (JSONException e) {
                    jsonArray = jsonObject.getJSONArray("problem_files");
                }
                // A missing "user" object aborts the block here, so all three user lists stay
                // empty and task_date and createdAt stay "".
                JSONObject user = jsonObject.getJSONObject("user");

                try {
                    mainUsers = user.getJSONArray("main");
                } catch (JSONException e) {
                    mainUsers = new JSONArray();
                }

                try {
                    copyUsers = user.getJSONArray("copy");
                } catch (JSONException e) {
                    copyUsers = new JSONArray();
                }

                try {
                    createUsers = user.getJSONArray("create");
                } catch (JSONException e) {
                    createUsers = new JSONArray();
                }

                // created_at is only read when task_date is present
                try {
                    task_date = jsonObject.getString("task_date");
                    try {
                        createdAt = jsonObject.getString("created_at");
                        // Drops the last three characters, so "12:34:56" becomes "12:34". A value
                        // shorter than three characters throws after the assignment, so createdAt
                        // then keeps the untrimmed text.
                        createdAt = createdAt.substring(0, createdAt.length() - 3);
                    } catch (Exception e) {

                    }
                } catch (JSONException e) {
                    task_date = "";
                }
            } catch (JSONException e) {

            }

            // Maps status and problem_status to a label and colour. With status "2",
            // problem_status "3" gives green, "1" or "4" gives orange, and "2" also gives orange;
            // any other problem_status leaves the label empty in grey. Status "3" is grey, and
            // every other status, including "" after a failed parse, gives an empty grey label.
            String str_status = "";
            String str_color = "#666666";
            if (status.equals("2")) {
                if (problemStatus.equals("3")) {
                    str_color = "#4DE8C8";
                    if (type.equals("problem")) {
                        str_status = "已完成";
                    } else {
                        str_status = "已销项";
                    }
                } else if (problemStatus.equals("1") || problemStatus.equals("4")) {
                    str_color = "#FFA500";
                    if (type.equals("problem")) {
                        str_status = "待处理";
                    } else {
                        str_status = "待整改";
                    }
                } else if (problemStatus.equals("2")) {
                    str_color = "#FFA500";
                    if (type.equals("problem")) {
                        str_status = "待确认";
                    } else {
                        str_status = "待销项";
                    }
                }
            } else if (status.equals("3")) {
                str_color = "#CCCCCC";
                str_status = "已撤回";
            }
            VH_HEAD vh_head = (VH_HEAD) holder;
            // This title text decides the branch at the next check, which compares the rendered
            // string rather than type, so changing either title string also requires changing that
            // comparison.
            vh_head.mTv_title.setText(type.equals("problem") ? "问题提报信息" : "销项整改信息");
            vh_head.mTv_type.setText(str_status);
            vh_head.mTv_type.setTextColor(Color.parseColor(str_color));
            // Only notice_status "1" shows the SMS strip; anything else, including "" after a
            // failed parse, hides it.
            if (noticeStatus.equals("1")) {
                vh_head.mLinear_sms.setVisibility(View.VISIBLE);
            } else {
                vh_head.mLinear_sms.setVisibility(View.GONE);
            }
            String titletext = vh_head.mTv_title.getText().toString();
            if (titletext.equals("销项整改信息")) {
                vh_head.mTv_content_linear.setVisibility(View.GONE);
                vh_head.lin_look_question_adapter_name.setVisibility(View.GONE);
                vh_head.lin_look_question_answer.setVisibility(View.VISIBLE);
                vh_head.tx_look_question_answer.setText(content);
            } else {
                vh_head.mTv_content_linear.setVisibility(View.VISIBLE);
                vh_head.lin_look_question_adapter_name.setVisibility(View.VISIBLE);
                vh_head.lin_look_question_answer.setVisibility(View.GONE);
                vh_head.mTv_name.setText(content);
                // On Android, org.json's getString turns a JSON null into the text "null", so both
                // checks are needed to hide an absent description.
                if (details.equals("") || details.equals("null")) {
                    vh_head.mTv_content_linear.setVisibility(View.GONE);
                } else {
                    vh_head.mTv_content_linear.setVisibility(View.VISIBLE);
                    vh_head.mTv_content.setText(details);
                }
            }
            vh_head.mTv_Handle_tx.setText(type.equals("problem") ? "处理期限：" : "整改期限：");
            vh_head.mTv_Handle_time.setText(handleTime);
            vh_head.mTv_responsible_head.setText(type.equals("problem") ? "责任人：    " : "整改人：    ");
            vh_head.mTv_responsible.setText(getUsername(mainUsers));
            // getUsername returns "" for an empty or missing copy list, which hides the whole copy
            // row; the name is built a second time only when shown.
            if (getUsername(copyUsers).isEmpty()) {
                vh_head.mLinear_copy.setVisibility(View.GONE);
            } else {
                vh_head.mLinear_copy.setVisibility(View.VISIBLE);
                vh_head.mTv_copy.setText(getUsername(copyUsers));
            }
            // The construction-log strip appears only for "problem" reports with a real task_date;
            // for other types it stays hidden even when a date exists.
            if (type.equals("problem")) {
                if (task_date.equals("null") || task_date.equals("")) {
                    vh_head.mLinear.setVisibility(View.GONE);
                } else {
                    vh_head.mLinear.setVisibility(View.VISIBLE);
                    vh_head.mLinear_tv.setText(task_date + " 施工日志");
                }
            } else {
                vh_head.mLinear.setVisibility(View.GONE);
            }
            vh_head.mTv_sub_time.setText(createdAt);
            vh_head.mTv_sub_name.setText(getUsername(createUsers));

            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            try {
                // A single entry without "url" or "name" stops the loop. Entries already read are
                // kept, so urls and names stay the same length. If the header block failed before
                // the file lists were read, jsonArray is still empty here.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    urls.add(object.getString("url"));
                    names.add(object.getString("name"));
                }
            } catch (JSONException e) {

            }
            if (urls.size() == 0) {
                vh_head.mLinear_gridview.setVisibility(View.GONE);
            } else {
                vh_head.mLinear_gridview.setVisibility(View.VISIBLE);
                vh_head.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                vh_head.gridview.setAdapter(new Image_File_GridAdapter(context, urls, names, (Activity) context));
            }
            // The click handler needs an effectively final copy of task_date. The listener is
            // attached even when the strip is hidden, and it uses the position captured at bind
            // time. setOnItemTypeClickListener must be called before the strip can be tapped,
            // since mListener starts null.
            String finalTaskDate = task_date;
            vh_head.mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemTypeClick(position, finalTaskDate);
                }
            });
        } else if (holder instanceof VH_ITEM) {
            // Process rows come in two shapes, selected by getStr_type(): a handling record with
            // "manage" fields, or a confirmation record with "confirm" fields.
            Report_details item = mData.get(position);
            tag = item.getTag();
            if (item.getStr_type().equals("处理|整改")) {
                JSONObject object = null;
                String manage_file = "";
                String manage = "";
                String created_at = "";
                String created_name = "";
                String createdGroup = "";
                // A single catch covers all reads, so a missing key leaves that field and every
                // later one at "". The seconds trim works as in the header: "12:34:56" becomes
                // "12:34".
                try {
                    object = new JSONObject(item.getName());
                    manage = object.getString("manage");
                    manage_file = object.getString("manage_file");
                    created_name = object.getString("created_name");
                    created_at = object.getString("created_at");
                    created_at = created_at.substring(0, created_at.length() - 3);
                } catch (Exception e) {

                }
                fileJson = manage_file;
                createdGroup = Utils_Json.getStrVal(object, "created_group_name");
                // The group is prefixed as "(group)name" with no space, unlike getUsername, which
                // inserts a space after the parenthesis.
                if (!createdGroup.isEmpty()) {
                    created_name = "(" + createdGroup + ")" + created_name;
                }

                VH_ITEM vh_item = (VH_ITEM) holder;
                vh_item.mTv_tag.setText(tag.equals("problem") ? "当前处理情况" : "当前整改情况");
                // INVISIBLE rather than GONE keeps the history link's space in the row, so rows
                // with and without history line up the same.
                if (item.isHistory()) {
                    vh_item.mLinear_history.setVisibility(View.VISIBLE);
                } else {
                    vh_item.mLinear_history.setVisibility(View.INVISIBLE);
                }
                vh_item.mTv_title_head.setText(tag.equals("problem") ? "处理说明：" : "整改说明：");
                vh_item.mTv_title.setText(manage);
                // Handling records never show the opinion or next-deadline sections; only
                // confirmation records fill them, and recycled holders need them reset here.
                vh_item.mLinear_content.setVisibility(View.GONE);
                vh_item.mLinear_time.setVisibility(View.GONE);
                vh_item.mTv_sub_time_head.setText(tag.equals("problem") ? "处理日期：" : "整改日期：");
                // Keeps only the first ten characters, the date part, so "YYYY-MM-DD hh:mm" shows
                // as "YYYY-MM-DD"; shorter values, including "", are shown unchanged.
                vh_item.mTv_sub_time.setText(created_at.length() >= 10 ? created_at.substring(0, 10) : created_at);
                vh_item.mTv_sub_name_head.setText(tag.equals("problem") ? "处理人：    " : "整改人：    ");
                vh_item.mTv_sub_name.setText(created_name);
            } else {
                JSONObject object = null;
                String process_status = "";
                String opinion = "";
                String confirm_file = "";
                String deadline_next = "";
                String confirm_name = "";
                String confirm_at = "";
                try {
                    object = new JSONObject(item.getName());
                    process_status = object.getString("process_status");
                    opinion = object.getString("opinion");
                    confirm_file = object.getString("confirm_file");
                    // This nested try keeps a missing deadline_next from aborting the confirm_name
                    // and confirm_at reads that follow. Dropping eight characters removes "
                    // hh:mm:ss" and leaves the date. A value shorter than eight characters keeps
                    // its raw text.
                    try {
                        deadline_next = object.getString("deadline_next");
                        deadline_next = deadline_next.substring(0, deadline_next.length() - 8);

                    } catch (Exception e) {

                    }
                    confirm_name = object.getString("confirm_name");
                    confirm_at = object.getString("confirm_at");
                    // Trims seconds as elsewhere; the inner catch keeps a short value untrimmed
                    // instead of discarding confirm_name.
                    try {
                        confirm_at = confirm_at.substring(0, confirm_at.length() - 3);
                    } catch (Exception e) {

                    }

                } catch (JSONException e) {

                }
                fileJson = confirm_file;
                String confirmGroup = "";
                confirmGroup = Utils_Json.getStrVal(object, "confirm_group_name");
                if (!confirmGroup.isEmpty()) {
                    confirm_name = "(" + confirmGroup + ")" + confirm_name;
                }

                VH_ITEM vh_item = (VH_ITEM) holder;
                vh_item.mTv_tag.setText(tag.equals("problem") ? "当前确认情况" : "当前验收情况");
                if (item.isHistory()) {
                    vh_item.mLinear_history.setVisibility(View.VISIBLE);
                } else {
                    vh_item.mLinear_history.setVisibility(View.INVISIBLE);
                }
                vh_item.mTv_title_head.setText(tag.equals("problem") ? "确认结果：" : "验收结果：");
                // Only process_status "3" counts as passed. Every other value, including "" from a
                // failed parse, shows the red "continue" result together with the next deadline.
                if (process_status.equals("3")) {
                    vh_item.mLinear_time.setVisibility(View.GONE);
                    vh_item.mTv_title.setText(tag.equals("problem") ? "处理完成" : "验收通过");
                    vh_item.mTv_title.setTextColor(Color.parseColor("#4DE8C8"));
                } else {
                    Log.e("fdfdf", "2");
                    vh_item.mLinear_time.setVisibility(View.VISIBLE);
                    vh_item.mTv_title.setText(tag.equals("problem") ? "继续处理" : "继续整改");
                    vh_item.mTv_title.setTextColor(Color.parseColor("#FF5050"));
                    vh_item.mTv_time_head.setVisibility(View.VISIBLE);
                    vh_item.mTv_time_head.setText(tag.equals("problem") ? "下次处理期限：" : "下次整改期限：");
                    vh_item.mTv_time.setText(deadline_next);
                }
                // The "null" check covers JSON null, which getString returns as the text "null".
                if (opinion.equals("null") || opinion.equals("")) {
                    vh_item.mLinear_content.setVisibility(View.GONE);
                } else {
                    vh_item.mLinear_content.setVisibility(View.VISIBLE);
                    vh_item.mTv_content.setText(opinion);
                }
                vh_item.mTv_sub_time_head.setText(tag.equals("problem") ? "确认时间：" : "验收时间：");
                vh_item.mTv_sub_time.setText(confirm_at);
                vh_item.mTv_sub_name_head.setText(tag.equals("problem") ? "确认人：    " : "验收人：    ");
                vh_item.mTv_sub_name.setText(confirm_name);
            }
            // The tail below is shared by both process-row shapes: the history link and the
            // attachment grid.
            VH_ITEM vh_item = (VH_ITEM) holder;
            String finalTag = tag;

            // Records a statistics event, then opens the history screen with the row's process
            // value and the tag captured at bind time.
            vh_item.mLinear_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsBase.insertData("查看历史处理情况");
                    StatisticsBase.setCurrent_page("查看历史处理情况");
                    Intent intent = new Intent(context, Historical_question_details_Activity.class);
                    intent.putExtra("process", item.getProcess());
                    intent.putExtra("tag", finalTag);
                    context.startActivity(intent);
                }
            });
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // fileJson must be a JSON array string. An empty string or a value that is not an
            // array throws here and is caught, which leaves urls empty and hides the grid.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(fileJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    urls.add(object.getString("url"));
                    names.add(object.getString("name"));
                }
            } catch (JSONException e) {

            }
            // As in the header, the grid adapter receives urls and names of equal length, and it
            // is rebuilt on every bind.
            if (urls.size() == 0) {
                vh_item.mLinear_gridview.setVisibility(View.GONE);
            } else {
                vh_item.mLinear_gridview.setVisibility(View.VISIBLE);
                vh_item.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                vh_item.gridview.setAdapter(new Image_File_GridAdapter(context, urls, names, (Activity) context));
            }


        }

    }

    /**
     * Joins the display names of a user array with " ， " and prefixes each with its group in
     * parentheses after removing "班组" from it. For example, entries {group "A班组", user "B"} and
     * {group "", user "C"} give "(A) B ， C". An element that is not an object is skipped, and an
     * empty array gives "".
     */
    private String getUsername(JSONArray jsonArray) {
        String name = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String groupName = Utils_Json.getStrVal(object, "group_name");
                String username = Utils_Json.getStrVal(object, "username");
                if (!groupName.isEmpty()) {
                    if (groupName.contains("班组")) {
                        groupName = groupName.replace("班组", "");
                    }
                    username = "(" + groupName + ") " + username;
                }
                if (name.isEmpty()) {
                    name = username;
                } else {
                    name += " ， " + username;
                }
            } catch (JSONException e) {

            }
        }
        return name;
    }

    /**
     * Opens ImagePagerActivity on the given list, starting at the given index; the extras keys
     * must match what that activity reads.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Depends on updataList having set mData; an empty list reports zero rows.
        return mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the model, so every row's getType() must be TYPE_HEAD
        // or TYPE_ITEM for onCreateViewHolder to return a holder.
        return mData.get(position).getType();
    }

    /**
     * Looks up the header layout's views once per holder so each bind only sets text and
     * visibility. The header answer views are the ones shown instead of the name and description
     * for non-"problem" reports.
     */
    public class VH_HEAD extends RecyclerView.ViewHolder {
        TextView mTv_title;
        TextView mTv_type;
        LinearLayout mLinear_sms;
        TextView mTv_name;
        TextView mTv_content;
        LinearLayout mTv_content_linear;
        NoScrollGridView gridview;
        LinearLayout mLinear_gridview;
        TextView mTv_responsible;
        LinearLayout mLinear_copy;
        TextView mTv_copy;
        LinearLayout mLinear;
        TextView mLinear_tv;
        TextView mTv_sub_time;
        TextView mTv_sub_name;
        TextView mTv_responsible_head;
        TextView mTv_Handle_time;
        TextView mTv_Handle_tx;
        LinearLayout lin_look_question_adapter_name;
        LinearLayout lin_look_question_answer;
        TextView tx_look_question_answer;

        public VH_HEAD(View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.look_question_adapter_title);
            mTv_type = itemView.findViewById(R.id.look_question_adapter_type);
            mLinear_sms = itemView.findViewById(R.id.look_question_adapter_sms);
            mTv_name = itemView.findViewById(R.id.look_question_adapter_name);
            mTv_content = itemView.findViewById(R.id.look_question_adapter_content);
            lin_look_question_adapter_name = itemView.findViewById(R.id.lin_look_question_adapter_name);
            mTv_content_linear = itemView.findViewById(R.id.look_question_adapter_content_linear);
            lin_look_question_answer = itemView.findViewById(R.id.lin_look_question_answer);
            tx_look_question_answer = itemView.findViewById(R.id.tx_look_question_answer);
            mLinear_gridview = itemView.findViewById(R.id.look_question_adapter_gridview_linear);
            gridview = itemView.findViewById(R.id.look_question_adapter_gridview);
            mTv_responsible = itemView.findViewById(R.id.look_question_adapter_responsible);
            mLinear_copy = itemView.findViewById(R.id.look_question_adapter_copy_linear);
            mTv_copy = itemView.findViewById(R.id.look_question_adapter_copy);
            mLinear = itemView.findViewById(R.id.look_question_adapter_linear);
            mLinear_tv = itemView.findViewById(R.id.look_question_adapter_linear_tv);
            mTv_sub_time = itemView.findViewById(R.id.look_question_adapter_sub_time);
            mTv_sub_name = itemView.findViewById(R.id.look_question_adapter_sub_name);
            mTv_responsible_head = itemView.findViewById(R.id.look_question_adapter_responsible_head);
            mTv_Handle_time = itemView.findViewById(R.id.look_question_adapter_handle_time);
            mTv_Handle_tx = itemView.findViewById(R.id.look_question_adapter_handle_tx);
        }
    }

    /**
     * Holds the process-row views. Both record shapes reuse the same fields, which is why each
     * branch resets every section's visibility on bind.
     */
    public class VH_ITEM extends RecyclerView.ViewHolder {
        TextView mTv_tag;
        LinearLayout mLinear_history;
        TextView mTv_title;
        TextView mTv_title_head;
        LinearLayout mLinear_content;
        TextView mTv_content;
        NoScrollGridView gridview;
        LinearLayout mLinear_gridview;
        TextView mTv_time;
        LinearLayout mLinear_time;
        TextView mTv_time_head;
        TextView mTv_sub_time;
        TextView mTv_sub_time_head;
        TextView mTv_sub_name;
        TextView mTv_sub_name_head;

        public VH_ITEM(View itemView) {
            super(itemView);
            mTv_tag = itemView.findViewById(R.id.look_question_adapter_item_tag);
            mLinear_history = itemView.findViewById(R.id.look_question_adapter_item_history);
            mTv_title = itemView.findViewById(R.id.look_question_adapter_item_title);
            mTv_title_head = itemView.findViewById(R.id.look_question_adapter_item_title_head);
            mLinear_content = itemView.findViewById(R.id.look_question_adapter_item_content_linear);
            mTv_content = itemView.findViewById(R.id.look_question_adapter_item_content);
            mLinear_gridview = itemView.findViewById(R.id.look_question_adapter_item_gridview_linear);
            gridview = itemView.findViewById(R.id.look_question_adapter_item_gridview);
            mTv_time = itemView.findViewById(R.id.look_question_adapter_item_time);
            mLinear_time = itemView.findViewById(R.id.look_question_adapter_item_time_linear);
            mTv_time_head = itemView.findViewById(R.id.look_question_adapter_item_time_head);
            mTv_sub_time = itemView.findViewById(R.id.look_question_adapter_item_sub_time);
            mTv_sub_time_head = itemView.findViewById(R.id.look_question_adapter_item_sub_time_head);
            mTv_sub_name = itemView.findViewById(R.id.look_question_adapter_item_sub_name);
            mTv_sub_name_head = itemView.findViewById(R.id.look_question_adapter_item_sub_name_head);
        }
    }

    /**
     * Receives header construction-log taps; a single listener serves every header row.
     */
    private OnItemTypeClickListener mListener;

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Gets the adapter position captured at bind time and the header's task_date string as parsed,
     * which is "" when absent.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String taskDate);
    }

}
