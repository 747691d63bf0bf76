/*
 * Renders a construction-log detail screen as one RecyclerView whose rows come from a list of
 * details_constructor items, each carrying a view type, a tag and a JSON or text payload.
 * updataList installs the list, getItemViewType hands back each item's own type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder parses the
 * item's payload into that holder. Progress bars share one track width, view_width, which is read
 * from KvDataUtil when the adapter is built and, if still zero, measured once after layout and
 * stored back. Taps on the two labor blocks go to an OnItemTypeClickListener, and taps on a
 * sample-image label open ImagePagerActivity. updataList must run before the adapter is asked for
 * rows.
 */
package com.example.tjhd.project_details.construction_process.construction_log_details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.adapter.multiple_project_Adapter;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.construction_process.progress.constructor.details_constructor;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No row type is worked out inside the adapter: each type constant below must equal the value
 * details_constructor.getType returns for the rows meant to use that layout and holder.
 */
public class construction_log_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Rows in display order; null until updataList runs, and held by reference, so it is the
     * caller's own list that is read on each bind.
     */
    private ArrayList<details_constructor> mItemsData;//数据源
    /**
     * TYPE_title_G and TYPE_title both show the item's json field as plain text, each in its own
     * layout.
     */
    private static final int TYPE_title_G = 0;
    private static final int TYPE_title = 1;
    private static final int TYPE_sggk = 2;//施工概况
    private static final int TYPE_jdxq = 3;//进度详情
    private static final int TYPE_ryxq = 4;//人员投入
    private static final int TYPE_gzgk = 5;//工作概况
    /**
     * Rows of this type show their layout as inflated, because onBindViewHolder has no branch for
     * DefaultHolder.
     */
    private static final int Default_TYPE = 100;//默认
    private static final int TYPE_tgxj_title = 6;//通知下举标题
    private static final int TYPE_RZXX = 7;//日志信息
    private static final int TYPE_YSX = 8;//移送信息
    /**
     * Likewise shown as inflated; NoViewHolder keeps no views to fill.
     */
    private static final int TYPE_NO = 9;//移送信息暂无内容
    private static final int TYPE_WTTB = 10;//问题提报
    /**
     * Pixel width of a full progress track; 0 means not measured yet, which makes the TYPE_jdxq
     * binding wait for layout before drawing bars.
     */
    private int view_width;

    public construction_log_details_Adapter(Context context) {
        this.context = context;
        // Seeds the width from KvDataUtil, so a width measured by an earlier instance is reused
        // and the deferred measure is skipped.
        view_width = KvDataUtil.GetBuilderProgressWidth();
    }

    public void updataList(ArrayList<details_constructor> items) {
        // A null argument becomes an empty list, so getItemCount and getItemViewType have a list
        // to read after this call; notifyDataSetChanged then redraws all rows.
        mItemsData = items == null ? new ArrayList<details_constructor>() : items;
        notifyDataSetChanged();
    }

    /**
     * The holder class picked here is what onBindViewHolder later tests with instanceof, so adding
     * a view type needs an entry in both methods and a matching holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_title) {//标题
            // Each layout is inflated with attachToRoot false so the parent only supplies layout
            // params; RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_title_name, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_title_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_title_G) {//标题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_construction_log_details_title, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_title_G_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_sggk) {//施工概况
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_construction_log_details_sggk, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_sggk_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_jdxq) {//实际进度详情
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_details_sjjd_progress, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_jdxq_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_YSX) {//移送信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_details_sjjd_ysx, parent, false);
            final RecyclerView.ViewHolder holder = new YSX_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_ryxq) {//人员详情
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_details_item_name, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_ryxq_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_gzgk) {//工作概况
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_construction_log_details_gzgk, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_gzgk_ViewHolder(view);
            return holder;
        }
        if (viewType == Default_TYPE) {//默认
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            final RecyclerView.ViewHolder holder = new DefaultHolder(view);
            return holder;
        }
        if (viewType == TYPE_tgxj_title) {//通知下举标题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_details_tgxj_title, parent, false);
            final RecyclerView.ViewHolder holder = new TYPE_tgxj_title_ViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_RZXX) {//日志信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_construction_log_details_rzxx, parent, false);
            final RecyclerView.ViewHolder holder = new VH_RZXX(view);
            return holder;
        }
        if (viewType == TYPE_NO) {//暂无内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_construction_log_details_no, parent, false);
            final RecyclerView.ViewHolder holder = new NoViewHolder(view);
            return holder;
        }
        if (viewType == TYPE_WTTB) {//问题提报
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_wttb_xq_adapter, parent, false);
            final RecyclerView.ViewHolder holder = new WttbViewHolder(view);
            return holder;
        }
        return null;
    }


    /**
     * The branch is chosen by the holder's class, not by the item's type, so each item's payload
     * must have the shape expected by the holder created for its type. Branches that toggle
     * visibility set both the shown and hidden state because holders are reused for other
     * positions and would otherwise keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_0, final int position) {
        final details_constructor data = mItemsData.get(position);
        if (holder_0 instanceof TYPE_title_ViewHolder) {
            TYPE_title_ViewHolder holder = (TYPE_title_ViewHolder) holder_0;
            // For title rows the json field holds the display text itself, not JSON.
            holder.mtv_name.setText(data.getJson());
        } else if (holder_0 instanceof TYPE_title_G_ViewHolder) {
            TYPE_title_G_ViewHolder holder = (TYPE_title_G_ViewHolder) holder_0;
            holder.mNameTv.setText(data.getJson());
        } else if (holder_0 instanceof TYPE_sggk_ViewHolder) {//施工概况
            TYPE_sggk_ViewHolder holder = (TYPE_sggk_ViewHolder) holder_0;
            // getString throws on the first missing key, so fields after it keep their defaults;
            // for example a missing plan_progress leaves all four counts at "0" and days at 0.
            JSONObject jsonObject = null;
            int days = 0;
            String plan_process = "0", real_process = "0", plan_times = "0", real_times = "0", status = "";
            try {
                jsonObject = new JSONObject(data.getJson());
                plan_process = jsonObject.getString("plan_progress");
                real_process = jsonObject.getString("real_progress");
                plan_times = jsonObject.getString("plan_worker");
                real_times = jsonObject.getString("real_worker");
                // surplus is shown unsigned: "-5" becomes 5, and an overdue status adds its prefix
                // later. A value that is not an integer, such as "3.5", throws
                // NumberFormatException and days stays 0.
                days = Math.abs(Integer.parseInt(jsonObject.getString("surplus")));
            } catch (JSONException | NumberFormatException e) {/**/}
            status = Utils_Json.getStrVal(jsonObject, "status");
            String status_text = Utils_Json.getStrVal(jsonObject, "status_text");
            // The status text keeps c1C1C1E for any status outside the four cases below.
            int color = R.color.c1C1C1E;
            switch (status) {
                case "正常":
                    color = R.color.c00C49D;
                    break;
                case "延迟":
                    color = R.color.cFFA200;
                    break;
                case "提前":
                    color = R.color.c409dfe;
                    break;
                case "超期":
                    color = R.color.cFF5050;
                    break;
            }
            holder.mTv_sgjd.setText(status_text);
            holder.mTv_sgjd.setTextColor(context.getResources().getColor(color));
            // Both progress values are shown as received with " %" appended; of the two labor
            // counts only the planned one goes through Util.keepDecimal_one.
            holder.mTv_jhwc.setText(plan_process + " %");
            holder.mTv_sjwc.setText(real_process + " %");
            holder.mTv_jhljrg.setText(Util.keepDecimal_one(plan_times) + " 人");
            holder.mTv_sjljrg.setText(real_times + " 人");
            // The remaining-days block hides only on the exact string "100.00"; a value written as
            // "100" still shows it.
            if (real_process.equals("100.00")) {
                holder.mLinear_sygq.setVisibility(View.GONE);
            } else {
                holder.mLinear_sygq.setVisibility(View.VISIBLE);
                // With days 5 this reads "5天"; when status is "超期" it becomes "超期5天" in c FF5050
                // red instead of c333333.
                String title = days + "天";
                int color_d = R.color.c333333;
                if (status.equals("超期")) {
                    color_d = R.color.cFF5050;
                    title = "超期" + days + "天";
                }
                holder.mTv_sygq.setText(title);
                holder.mTv_sygq.setTextColor(context.getResources().getColor(color_d));
            }
            // Each block reports the bound position with a fixed label so the listener can tell
            // which labor total was tapped; mListener is read at tap time, so it may be set after
            // binding.
            holder.mLinear_plan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemTypeClick(position, "计划累计人工");
                }
            });
            holder.mLinear_real.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemTypeClick(position, "实际累计人工");
                }
            });
        } else if (holder_0 instanceof TYPE_jdxq_ViewHolder) {//实际进度详情
            TYPE_jdxq_ViewHolder holder = (TYPE_jdxq_ViewHolder) holder_0;
            // Tag "0" shows this row's section title; any other tag hides it, so only the row
            // tagged "0" carries the heading.
            if (data.getTag().equals("0")) {
                holder.mTitleTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTitleTv.setVisibility(View.GONE);
            }
            // All fields start empty; if the JSON does not parse, every one stays empty, and the
            // two progress values then fall back to "0" just below.
            String name = "", planed_start = "", planed_end = "", plan_progress = "", real_progress = "", file = "", status = "";
            try {
                JSONObject jsonObject = new JSONObject(data.getJson());
                name = Utils_Json.getStrVal(jsonObject, "name");
                planed_start = Utils_Json.getStrVal(jsonObject, "planed_start");
                planed_end = Utils_Json.getStrVal(jsonObject, "planed_end");
                plan_progress = Utils_Json.getStrVal(jsonObject, "plan_progress");
                real_progress = Utils_Json.getStrVal(jsonObject, "real_progress");
                file = Utils_Json.getStrVal(jsonObject, "file");
                status = Utils_Json.getStrVal(jsonObject, "status");
            } catch (JSONException e) {/**/}
            holder.mTvName.setText(name);
            holder.mTvTime.setText("计划工期 ：" + planed_start + " 至 " + planed_end);
            // Copied into new locals because status is assigned inside the try and is not
            // effectively final, and the Runnable below must capture final values.
            String finalPlan_progress = plan_progress.isEmpty() ? "0" : plan_progress;
            String finalReal_progress = real_progress.isEmpty() ? "0" : real_progress;
            String finalStatus = status;
            // Without a known width the bars cannot be sized, so drawing waits: post runs the
            // Runnable after mView has been laid out, which measures it, keeps the width in the
            // field and in KvDataUtil, then draws. Later binds with a non-zero width draw at once.
            if (view_width == 0) {
                holder.mView.post(new Runnable() {
                    @Override
                    public void run() {
                        // From here on every row of this adapter, and every adapter built later
                        // through the constructor, reuses this width.
                        view_width = holder.mView.getWidth();
                        KvDataUtil.PutBuilderProgressWidth(view_width);
                        setView(holder.mViewPlan, holder.mTvPlan, finalPlan_progress, holder.mViewActual, holder.mTvActual, finalReal_progress, finalStatus);
                    }
                });
            } else {
                setView(holder.mViewPlan, holder.mTvPlan, finalPlan_progress, holder.mViewActual, holder.mTvActual, finalReal_progress, finalStatus);
            }
            // ds and name_ds are filled in step, so index i in each describes the same file for
            // Image_File_GridAdapter.
            ArrayList<String> ds = new ArrayList<>();
            ArrayList<String> name_ds = new ArrayList<>();
            // The "null" test catches a JSON null read back as text; a malformed array stops the
            // loop and keeps the entries parsed before it.
            if (!file.isEmpty() && !file.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(file);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String url = Utils_Json.getStrVal(jsonObject, "url");
                        ds.add(url);
                        String name_d = Utils_Json.getStrVal(jsonObject, "name");
                        name_ds.add(name_d);
                    }
                } catch (JSONException e) {/**/}
            }
            // The wrapper is hidden when no URL was collected; otherwise a new
            // Image_File_GridAdapter is built on every bind. The cast requires the context given
            // to this adapter to be an Activity whenever a row has files.
            if (ds.isEmpty()) {
                holder.gridview_wj_linear.setVisibility(View.GONE);
            } else {
                holder.gridview_wj_linear.setVisibility(View.VISIBLE);
                holder.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(context, ds, name_ds, (Activity) context);
                holder.gridview_wj.setAdapter(adapter);
            }
        } else if (holder_0 instanceof TYPE_ryxq_ViewHolder) {//人员投入
            // The tag works as flags matched by substring: containing "top" shows the header views
            // and containing "bottom" shows mView_bottom, so "top,bottom" shows both and a tag
            // with neither shows only the row body.
            String tag = data.getTag();
            if (tag.contains("top")) {
                ((TYPE_ryxq_ViewHolder) holder_0).mView_top.setVisibility(View.VISIBLE);
                ((TYPE_ryxq_ViewHolder) holder_0).mLinear.setVisibility(View.VISIBLE);
                ((TYPE_ryxq_ViewHolder) holder_0).mTitleTv.setVisibility(View.VISIBLE);
            } else {
                ((TYPE_ryxq_ViewHolder) holder_0).mView_top.setVisibility(View.GONE);
                ((TYPE_ryxq_ViewHolder) holder_0).mLinear.setVisibility(View.GONE);
                ((TYPE_ryxq_ViewHolder) holder_0).mTitleTv.setVisibility(View.GONE);
            }
            if (tag.contains("bottom")) {
                ((TYPE_ryxq_ViewHolder) holder_0).mView_bottom.setVisibility(View.VISIBLE);
            } else {
                ((TYPE_ryxq_ViewHolder) holder_0).mView_bottom.setVisibility(View.GONE);
            }
            // An empty json string marks a group with no data and shows the placeholder text in
            // place of the content block.
            if (data.getJson().isEmpty()) {
                ((TYPE_ryxq_ViewHolder) holder_0).mNoDataTv.setVisibility(View.VISIBLE);
                ((TYPE_ryxq_ViewHolder) holder_0).mContentLienar.setVisibility(View.GONE);
            } else {
                ((TYPE_ryxq_ViewHolder) holder_0).mNoDataTv.setVisibility(View.GONE);
                ((TYPE_ryxq_ViewHolder) holder_0).mContentLienar.setVisibility(View.VISIBLE);
                // Only the planned count goes through Util.keepDecimal_one, and only when it is
                // non-empty; the actual count is shown as received.
                String group_name = "", plan = "", real = "";
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data.getJson());
                } catch (JSONException e) {/**/}
                group_name = Utils_Json.getStrVal(jsonObject, "name");
                plan = Utils_Json.getStrVal(jsonObject, "plan");
                real = Utils_Json.getStrVal(jsonObject, "real");
                ((TYPE_ryxq_ViewHolder) holder_0).mTv_name.setText(group_name);
                ((TYPE_ryxq_ViewHolder) holder_0).mTv_number_plan.setText(plan.isEmpty() ? "" : Util.keepDecimal_one(plan));
                ((TYPE_ryxq_ViewHolder) holder_0).mTv_number.setText(real);
            }
        } else if (holder_0 instanceof TYPE_gzgk_ViewHolder) {//工作概况
            // remark and file are read in separate try blocks so a missing remark does not stop
            // the files from loading; only a failed parse, which leaves jsonObject null, skips
            // both.
            String gzgk = "", file = "";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data.getJson());
                gzgk = jsonObject.getString("remark");
                // org.json's getString returns the text "null" for a JSON null, so that text is
                // blanked here to show nothing.
                if (gzgk.equals("null")) {
                    gzgk = "";
                }
            } catch (JSONException e) {
                /**/
            }
            try {
                if (jsonObject != null) {
                    file = jsonObject.getString("file");
                }
            } catch (JSONException e) {/**/}
            TYPE_gzgk_ViewHolder holder = (TYPE_gzgk_ViewHolder) holder_0;
            holder.mTv_gzgk.setText(gzgk);
            ArrayList<String> ds = new ArrayList<>();
            ArrayList<String> name_ds = new ArrayList<>();
            // Same file parsing as in the progress rows: empty or "null" shows no grid, and a bad
            // array keeps what was read before the failure.
            if (!file.isEmpty() && !file.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(file);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String url = Utils_Json.getStrVal(jsonObject2, "url");
                        ds.add(url);
                        String name_d = Utils_Json.getStrVal(jsonObject2, "name");
                        name_ds.add(name_d);
                    }
                } catch (JSONException e) {/**/}
            }
            if (ds.isEmpty()) {
                holder.gridview_wj_linear.setVisibility(View.GONE);
            } else {
                holder.gridview_wj_linear.setVisibility(View.VISIBLE);
                holder.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(context, ds, name_ds, (Activity) context);
                holder.gridview_wj.setAdapter(adapter);
            }
        } else if (holder_0 instanceof TYPE_tgxj_title_ViewHolder) {//通知下举标题
            TYPE_tgxj_title_ViewHolder holder = (TYPE_tgxj_title_ViewHolder) holder_0;
            // As with the title rows, the json field holds the text to show.
            holder.mContentTv.setText(data.getJson());
        } else if (holder_0 instanceof VH_RZXX) {//日志信息
            // An empty updated_at hides both update rows together, and update_user is then not
            // shown even if present.
            JSONObject jsonObject = null;
            String created_at = "", create_user = "", updated_at = "", update_user = "";
            try {
                jsonObject = new JSONObject(data.getJson());
            } catch (JSONException e) {/**/}
            created_at = Utils_Json.getStrVal(jsonObject, "created_at");
            create_user = Utils_Json.getStrVal(jsonObject, "create_user");
            updated_at = Utils_Json.getStrVal(jsonObject, "updated_at");
            update_user = Utils_Json.getStrVal(jsonObject, "update_user");
            VH_RZXX holder = (VH_RZXX) holder_0;
            holder.mTv_time.setText(DateUtils.DeleteSeconds(created_at));
            holder.mTv_name.setText(create_user);
            if (updated_at.isEmpty()) {
                holder.mLinear_upName.setVisibility(View.GONE);
                holder.mLinear_upTime.setVisibility(View.GONE);
            } else {
                holder.mLinear_upName.setVisibility(View.VISIBLE);
                holder.mLinear_upTime.setVisibility(View.VISIBLE);
                holder.mTv_upName.setText(update_user);
                holder.mTv_upTime.setText(DateUtils.DeleteSeconds(updated_at));
            }
        } else if (holder_0 instanceof YSX_ViewHolder) {//移送
            // Two image sources are read: standard_image feeds the sample-image label in the name
            // line, and file feeds the grid.
            JSONObject jsonObject = null;
            String name = "", hint = "", standard_image = "", file = "";
            try {
                jsonObject = new JSONObject(data.getJson());
            } catch (JSONException e) {/**/}
            name = Utils_Json.getStrVal(jsonObject, "name");
            hint = Utils_Json.getStrVal(jsonObject, "hint");
            standard_image = Utils_Json.getStrVal(jsonObject, "standard_image");
            file = Utils_Json.getStrVal(jsonObject, "file");
            ArrayList<String> ds_0 = new ArrayList<>();
            try {
                // Each sample URL is its url value with a fixed prefix; if the array fails to
                // parse partway, the list keeps the entries before the failure, possibly none, and
                // the label opens the viewer with that list.
                JSONArray jsonArray = new JSONArray(standard_image);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ds_0.add("https://files.example/" + jsonArray.getJSONObject(i).getString("url"));
                }
            } catch (JSONException e) {/**/}
            YSX_ViewHolder holder = (YSX_ViewHolder) holder_0;
            holder.mTvHint.setText("提示：" + hint);
            // setNameText replaces any earlier text on this reused view, then appends the
            // clickable label.
            setNameText(holder.mTvName, name, ds_0);
            ArrayList<String> ds = new ArrayList<>();
            ArrayList<String> name_ds = new ArrayList<>();
            if (!file.isEmpty() && !file.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(file);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String url = Utils_Json.getStrVal(jsonArray.getJSONObject(i), "url");
                        ds.add(url);
                        String name_d = Utils_Json.getStrVal(jsonArray.getJSONObject(i), "name");
                        name_ds.add(name_d);
                    }
                } catch (JSONException e) {/**/}
            }
            // Unlike the other file grids, the grid view itself is hidden here, as this holder has
            // no wrapper layout for it.
            if (ds.isEmpty()) {
                holder.gridview_wj.setVisibility(View.GONE);
            } else {
                holder.gridview_wj.setVisibility(View.VISIBLE);
                holder.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(context, ds, name_ds, (Activity) context);
                holder.gridview_wj.setAdapter(adapter);
            }
        } else if (holder_0 instanceof WttbViewHolder) {
            //问题提报
            if (data.getTag().equals("0")) {
                ((WttbViewHolder) holder_0).mView.setVisibility(View.VISIBLE);
                ((WttbViewHolder) holder_0).mTitleTv.setVisibility(View.VISIBLE);
            } else {
                ((WttbViewHolder) holder_0).mView.setVisibility(View.GONE);
                ((WttbViewHolder) holder_0).mTitleTv.setVisibility(View.GONE);
            }
            // All reads sit in one outer try in a fixed order: a missing notice_status, content or
            // details aborts every later read, leaving files, users and created_at at their
            // defaults, while deadline, files and each role have their own inner catch.
            JSONObject jsonObject = null;
            String created_at = "", content = "", details = "", notice_status = "", deadline = "";
            ArrayList<String> ds = new ArrayList<>();
            ArrayList<String> name_ds = new ArrayList<>();
            // The user arrays start empty and are replaced once "users" has been found. Each
            // missing role inside it becomes an empty array.
            JSONArray main = new JSONArray(), copy = new JSONArray(), create = new JSONArray();
            try {
                jsonObject = new JSONObject(data.getJson());
                notice_status = jsonObject.getString("notice_status");
                content = jsonObject.getString("content");
                details = jsonObject.getString("details");
                try {
                    deadline = jsonObject.getString("deadline");
                    try {
                        // Drops the last 8 characters, so a 19-character value keeps its first 11;
                        // a value shorter than 8 makes substring throw, which is swallowed and
                        // leaves the full text.
                        deadline = deadline.substring(0, deadline.length() - 8);
                    } catch (Exception e) {/**/}
                } catch (JSONException e) {/**/}
                try {
                    // A missing files array, or an entry lacking url or name, ends the loop while
                    // keeping the files read before it.
                    JSONArray jsonArray = jsonObject.getJSONArray("files");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_d = jsonArray.getJSONObject(i);
                        ds.add(jsonObject_d.getString("url"));
                        name_ds.add(jsonObject_d.getString("name"));
                    }
                } catch (JSONException e) {/**/}
                // If users is absent this throws straight to the outer catch, which also skips the
                // created_at read below; the three arrays then keep the empty values they were
                // declared with.
                JSONObject users = jsonObject.getJSONObject("users");
                try {
                    main = users.getJSONArray("main");
                } catch (JSONException e) {
                    main = new JSONArray();
                }
                try {
                    copy = users.getJSONArray("copy");
                } catch (JSONException e) {
                    copy = new JSONArray();
                }
                try {
                    create = users.getJSONArray("create");
                } catch (JSONException e) {
                    create = new JSONArray();
                }
                try {
                    created_at = jsonObject.getString("created_at");
                    try {
                        // Drops the last 3 characters, so a 19-character timestamp keeps its first
                        // 16; shorter text throws and is kept whole by the inner catch.
                        created_at = created_at.substring(0, created_at.length() - 3);
                    } catch (Exception e) {/**/}
                } catch (Exception e) {/**/}
            } catch (JSONException e) {
                /**/
            }
            WttbViewHolder holder = (WttbViewHolder) holder_0;
            holder.mTv_deadline.setText(deadline);
            // Only a notice_status of exactly "1" shows mImage_yj; a missing status leaves "" and
            // hides it.
            if (notice_status.equals("1")) {
                holder.mImage_yj.setVisibility(View.VISIBLE);
            } else {
                holder.mImage_yj.setVisibility(View.GONE);
            }
            holder.mTv_wtgs.setText(content);
            holder.mTv_wtsm.setText(details);
            if (ds.size() == 0) {
                holder.gridview_wj_linear.setVisibility(View.GONE);
            } else {
                holder.gridview_wj_linear.setVisibility(View.VISIBLE);
                holder.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(context, ds, name_ds, (Activity) context);
                holder.gridview_wj.setAdapter(adapter);
            }
            // main fills mTv_zrr and create fills mTv_tjr even when empty, while the copy row is
            // hidden whenever copy has no entries, including when users was absent.
            holder.mTv_zrr.setText(getUsername(main));
            if (copy.length() == 0) {
                holder.mTv_csr_linear.setVisibility(View.GONE);
            } else {
                holder.mTv_csr_linear.setVisibility(View.VISIBLE);
                holder.mTv_csr.setText(getUsername(copy));
            }
            holder.mTv_tjr.setText(getUsername(create));
            holder.mTv_tjsh.setText(created_at);
        }
    }

    /**
     * Joins the entries' usernames with " ，" in array order, putting a non-empty group_name in
     * parentheses before each; for example
     * [{group_name:"A",username:"B"},{group_name:"",username:"C"}] gives "(A)B ，C". An element
     * that is not an object is skipped, and an empty array gives "".
     */
    private String getUsername(JSONArray array) {
        String username = "";
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String group_name = Utils_Json.getStrVal(jsonObject, "group_name");
                String username_d = Utils_Json.getStrVal(jsonObject, "username");
                if (!group_name.isEmpty()) {
                    username_d = "(" + group_name + ")" + username_d;
                }
                if (!username.isEmpty()) {
                    username_d = username + " ，" + username_d;
                }
                username = username_d;
            } catch (JSONException e) {/**/}
        }
        return username;
    }

    /**
     * Sizes the planned and actual bars from their percentage strings through
     * multiple_project_Adapter.setViewLayoutParams against view_width with a 6dp value, and labels
     * each with its percentage. An empty or "null" percentage becomes "0" first, so an actual of
     * "" reads "实际0%". view_width must already be known, which the TYPE_jdxq binding arranges.
     */
    public void setView(View view_plan, TextView tv_plan, String plan, View view_actual, TextView tv_actual, String actual, String status) {
        plan = plan.isEmpty() || plan.equals("null") ? "0" : plan;
        multiple_project_Adapter.setViewLayoutParams(view_plan, plan, Util.dp2px(context, 6f), view_width);
        tv_plan.setText("计划" + plan + "%");
        actual = actual.isEmpty() || actual.equals("null") ? "0" : actual;
        multiple_project_Adapter.setViewLayoutParams(view_actual, actual, Util.dp2px(context, 6f), view_width);
        tv_actual.setText("实际" + actual + "%");
        // Only the actual bar is colored by status; "超期" and "延迟关键" share the red drawable, and
        // any status not listed leaves the background as it was.
        switch (status) {
            case "正常":
                view_actual.setBackgroundResource(R.drawable.progress_green);
                break;
            case "提前":
                view_actual.setBackgroundResource(R.drawable.progress_blue);
                break;
            case "超期":
            case "延迟关键":
                view_actual.setBackgroundResource(R.drawable.progress_red);
                break;
            case "延迟非关键":
                view_actual.setBackgroundResource(R.drawable.progress_yellow);
                break;
            case "未填报":
                view_actual.setBackgroundResource(R.drawable.progress_gray);
                break;
        }
    }

    /**
     * The span covers only the appended label, so a tap on it opens the viewer at the first sample
     * image, while the name padded with three spaces stays plain text.
     */
    private void setNameText(TextView textView, String name, ArrayList<String> ds_0) {
        textView.setText(name + "   ");
        SpannableString s = new SpannableString("示例图");
        s.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(context.getResources().getColor(R.color.c409dfe)); // 设置文本颜色
                paint.setUnderlineText(false);// 去除下划线
            }

            @Override
            public void onClick(@NonNull View view) {
                imageBrower(0, ds_0);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(s);
        //设置触摸事件，否则ClickableSpan不可点击。
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //这一句是去掉点击后文本的高亮显示,否则，点击后，文本会有灰色的阴影
        textView.setHighlightColor(context.getResources().getColor(R.color.main_bg_color));
    }

    /**
     * Passes the URL list and the start index to ImagePagerActivity under the extras "image_urls"
     * and "image_index"; position 0 opens the first image.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Cuts the last 3 characters of a timestamp, so a 19-character value keeps its first 16; empty
     * input or the text "null" gives "".
     */
    public String init_time(String strTime_old) {
        String strTime = "";
        if (!strTime_old.isEmpty() && !strTime_old.equals("null")) {
            strTime = strTime_old.substring(0, strTime_old.length() - 3);
        }
        return strTime;
    }

    //问题提报
    private static class WttbViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_deadline, mTv_tjr, mTv_csr, mTv_zrr, mTv_tjsh, mTv_wtgs, mTv_wtsm;
        View mView;
        TextView mTitleTv;
        LinearLayout mImage_yj;
        NoScrollGridView gridview_wj;
        LinearLayout mTv_csr_linear, gridview_wj_linear;

        public WttbViewHolder(@NonNull View view) {
            super(view);
            // mView and mTitleTv form the section header that only rows tagged "0" show.
            mView = view.findViewById(R.id.add_wttb_xq_adapter_view);
            mTitleTv = view.findViewById(R.id.add_wttb_xq_adapter_title);
            mImage_yj = view.findViewById(R.id.add_wttb_xq_adapter_yj);
            mTv_wtsm = view.findViewById(R.id.add_wttb_xq_adapter_wtms);
            mTv_wtgs = view.findViewById(R.id.add_wttb_xq_adapter_wtgs);
            gridview_wj = view.findViewById(R.id.add_wttb_xq_adapter_gridview_wj);
            gridview_wj_linear = view.findViewById(R.id.add_wttb_xq_adapter_gridview_wj_linear);
            mTv_zrr = view.findViewById(R.id.add_wttb_xq_adapter_zrr);
            // The copy row has its own wrapper so the label and names hide together when copy is
            // empty.
            mTv_csr_linear = view.findViewById(R.id.add_wttb_xq_adapter_csr_linear);
            mTv_csr = view.findViewById(R.id.add_wttb_xq_adapter_csr);
            mTv_tjsh = view.findViewById(R.id.add_wttb_xq_adapter_tjsh);
            mTv_tjr = view.findViewById(R.id.add_wttb_xq_adapter_tjr);
            mTv_deadline = view.findViewById(R.id.add_wttb_xq_adapter_deadline);
        }
    }

    //暂无
    private static class NoViewHolder extends RecyclerView.ViewHolder {

        public NoViewHolder(@NonNull View view) {
            super(view);
        }
    }

    //移送信息
    private static class YSX_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * mTvName receives both the name and the clickable sample-image label.
         */
        TextView mTvName, mTvHint;
        NoScrollGridView gridview_wj;

        public YSX_ViewHolder(@NonNull View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_progress_details_sjjd_ysx_name);
            mTvHint = view.findViewById(R.id.adapter_progress_details_sjjd_ysx_hint);
            gridview_wj = view.findViewById(R.id.adapter_progress_details_sjjd_ysx_grid);
        }
    }

    //日志信息
    private static class VH_RZXX extends RecyclerView.ViewHolder {
        TextView mTv_name, mTv_time, mTv_upName, mTv_upTime;
        /**
         * The wrappers hold the update labels so both update rows hide together when updated_at is
         * empty.
         */
        LinearLayout mLinear_upName, mLinear_upTime;

        public VH_RZXX(@NonNull View view) {
            super(view);
            mTv_name = view.findViewById(R.id.adapter_construction_log_details_rzxx_name);
            mTv_time = view.findViewById(R.id.adapter_construction_log_details_rzxx_time);
            mTv_upName = view.findViewById(R.id.adapter_construction_log_details_rzxx_upName);
            mLinear_upName = view.findViewById(R.id.adapter_construction_log_details_rzxx_upName_linear);
            mTv_upTime = view.findViewById(R.id.adapter_construction_log_details_rzxx_upTime);
            mLinear_upTime = view.findViewById(R.id.adapter_construction_log_details_rzxx_upTime_linear);
        }
    }

    //通知下举标题
    private static class TYPE_tgxj_title_ViewHolder extends RecyclerView.ViewHolder {
        TextView mContentTv;

        public TYPE_tgxj_title_ViewHolder(@NonNull View view) {
            super(view);
            mContentTv = view.findViewById(R.id.adapter_progress_details_tgxj_title_content);
        }
    }

    //默认
    private static class DefaultHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinear;

        public DefaultHolder(@NonNull View view) {
            super(view);
            mLinear = view.findViewById(R.id.quality_records_look_adapter_item_default_linear);
        }
    }

    //工作概况
    private static class TYPE_gzgk_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_gzgk;
        NoScrollGridView gridview_wj;
        /**
         * Binding hides gridview_wj_linear, not the grid, when there are no files.
         */
        LinearLayout gridview_wj_linear;

        public TYPE_gzgk_ViewHolder(@NonNull View view) {
            super(view);
            mTv_gzgk = view.findViewById(R.id.adapter_construction_log_details_gzgk_gzgk);
            gridview_wj = view.findViewById(R.id.adapter_construction_log_details_gzgk_gridview_wj);
            gridview_wj_linear = view.findViewById(R.id.adapter_construction_log_details_gzgk_gridview_wj_linear);
        }
    }

    //人员详情
    private static class TYPE_ryxq_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name, mTv_number, mTv_number_plan;
        TextView mTitleTv, mNoDataTv;
        /**
         * mContentLienar and mNoDataTv are shown one at a time: an empty json string shows
         * mNoDataTv, anything else shows the content.
         */
        LinearLayout mContentLienar;
        LinearLayout mLinear;
        /**
         * mView_top, mLinear and mTitleTv follow the "top" tag; mView_bottom follows the "bottom"
         * tag.
         */
        View mView_top, mView_bottom;

        public TYPE_ryxq_ViewHolder(@NonNull View view) {
            super(view);
            mView_top = view.findViewById(R.id.adapter_progress_details_item_name_view);
            mView_bottom = view.findViewById(R.id.adapter_progress_details_item_name_bottom);
            mLinear = view.findViewById(R.id.adapter_progress_details_item_name_linear);
            mTv_name = view.findViewById(R.id.adapter_progress_details_item_name_name);
            mTv_number_plan = view.findViewById(R.id.adapter_progress_details_item_name_number_plan);
            mTv_number = view.findViewById(R.id.adapter_progress_details_item_name_number);
            mTitleTv = view.findViewById(R.id.adapter_progress_details_item_name_title);
            mNoDataTv = view.findViewById(R.id.adapter_progress_details_item_name_nodata);
            mContentLienar = view.findViewById(R.id.adapter_progress_details_item_name_linear_content);
        }
    }

    //实际进度详情
    private static class TYPE_jdxq_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvTime;
        /**
         * Both bar views are resized by setView; only mViewActual also takes a status background.
         */
        View mViewActual;
        View mViewPlan;
        TextView mTvPlan, mTvActual;
        /**
         * mView is only measured: its width, read once after layout, becomes the shared full-track
         * width for every progress bar.
         */
        View mView;
        TextView mTitleTv;
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;

        public TYPE_jdxq_ViewHolder(@NonNull View view) {
            super(view);
            mTvName = view.findViewById(R.id.adapter_progress_details_sjjd_progress_name);
            mTvTime = view.findViewById(R.id.adapter_progress_details_sjjd_progress_time);
            mViewActual = view.findViewById(R.id.adapter_multiple_project_sj_progress_view);
            mViewPlan = view.findViewById(R.id.adapter_multiple_project_jh_progress_view);
            mTvPlan = view.findViewById(R.id.adapter_multiple_project_jh_progress_tv);
            mTvActual = view.findViewById(R.id.adapter_multiple_project_sj_progress_tv);
            mView = view.findViewById(R.id.adapter_progress_details_sjjd_progress_progress_view);
            mTitleTv = view.findViewById(R.id.adapter_progress_details_sjjd_progress_title);
            gridview_wj = view.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj);
            gridview_wj_linear = view.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj_linear);
        }
    }

    //施工概况
    private static class TYPE_sggk_ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_jhwc, mTv_sjwc, mTv_sgjd, mTv_sygq, mTv_jhljrg, mTv_sjljrg;
        //剩余工期 实际累计人工  计划累计人工
        LinearLayout mLinear_sygq, mLinear_real, mLinear_plan;

        public TYPE_sggk_ViewHolder(@NonNull View view) {
            super(view);
            mTv_jhwc = view.findViewById(R.id.adapter_construction_log_details_sggk_jhwc);
            mTv_sjwc = view.findViewById(R.id.adapter_construction_log_details_sggk_sjwc);
            mTv_sgjd = view.findViewById(R.id.adapter_construction_log_details_sggk_sgjd);
            mTv_sygq = view.findViewById(R.id.adapter_construction_log_details_sggk_sygq);
            mLinear_sygq = view.findViewById(R.id.adapter_construction_log_details_sggk_sygq_linear);
            mTv_jhljrg = view.findViewById(R.id.adapter_construction_log_details_sggk_jhljrg);
            mTv_sjljrg = view.findViewById(R.id.adapter_construction_log_details_sggk_sjljrg);
            mLinear_real = view.findViewById(R.id.adapter_construction_log_details_sggk_linear_real);
            mLinear_plan = view.findViewById(R.id.adapter_construction_log_details_sggk_linear_plan);
        }
    }

    //标题
    private static class TYPE_title_G_ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;

        public TYPE_title_G_ViewHolder(@NonNull View view) {
            super(view);
            mNameTv = view.findViewById(R.id.adapter_construction_log_details_title_name);
        }
    }


    //标题
    private static class TYPE_title_ViewHolder extends RecyclerView.ViewHolder {

        TextView mtv_name;

        public TYPE_title_ViewHolder(@NonNull View view) {
            super(view);
            mtv_name = view.findViewById(R.id.adapter_progress_look_title_name_name);
        }
    }

    /**
     * Counts rows from the list set by updataList, so that call must come before the adapter is
     * attached.
     */
    @Override
    public int getItemCount() {
        return mItemsData.isEmpty() ? 0 : mItemsData.size();
    }

    /**
     * Hands back each item's own type unchanged; onCreateViewHolder inflates only for the
     * constants declared at the top.
     */
    @Override
    public int getItemViewType(int position) {
        details_constructor data = mItemsData.get(position);
        return data.getType();
    }

    /**
     * Receives taps on the two labor blocks of TYPE_sggk rows; installed through
     * setOnItemTypeClickListener.
     */
    private construction_log_details_Adapter.OnItemTypeClickListener mListener;

    public void setOnItemTypeClickListener(construction_log_details_Adapter.OnItemTypeClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * id is the adapter position captured at bind time, and name is the fixed label of the tapped
     * block.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int id, String name);
    }
}
