/*
 * Binds a grouped, multi-type project navigation list made of key-path timeline nodes,
 * construction-task progress rows, labour head counts, empty-state hints, stopped or finished
 * notices, and material status rows. updataList replaces the backing list. getItemViewType then
 * reads each NavigationData type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder reads the row's JSON object to fill the views. Group headings are found by
 * comparing the group names of neighbouring rows. All progress rows share one bar-container width,
 * measured once, kept in view_width and stored through KvDataUtil. Taps on delay hints and
 * material rows go to a single OnItemClickListener.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.adapter.multiple_project_Adapter;
import com.example.tjhd.project_details.navigation.data.ItemCLGK;
import com.example.tjhd.project_details.navigation.data.NavigationData;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is one NavigationData whose getType picks the holder and whose JSON object fills it.
 * The holders are inner (non-static) classes, which lets ItemGJLJViewHolder build its layout
 * manager with mContext.
 */
public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used for resource lookups, dp conversion in setView, the image getter, the nested
     * layout manager and the material grid adapter; it is set once in the constructor.
     */
    private Activity mContext;
    /**
     * Backing rows, null until updataList is first called. getItemCount treats null as empty,
     * while isGroupHeader and getGroupName read the list without a null check.
     */
    private ArrayList<NavigationData> items;

    /**
     * getItemViewType returns NavigationData.getType() unchanged, so every row's type must be one
     * of these six values for onCreateViewHolder to inflate a holder.
     */
    private static final int TYPE_GJLJ = 1;//关键路径
    private static final int TYPE_SGGK = 2;//施工概况
    private static final int TYPE_SGGK_LDL = 3;//施工概况 - 劳动力
    private static final int TYPE_SGGK_ZWJH = 4;//施工概况 - 暂无进度，空提示
    private static final int TYPE_SGGK_TG = 5;//施工概况 - 今日停工
    private static final int TYPE_CLGK = 6;//材料概况

    //分组控件
    public boolean isGroupHeader(int position) {
        // The first row always starts a group, and every later row starts one when its group name
        // differs from the row above. For example, groups A, A, B give headings at positions 0 and
        // 2.
        if (position == 0) {
            return true;
        }
        String preGroupName = getGroupName(position - 1);
        String groupName = getGroupName(position);
        return !groupName.equals(preGroupName);
    }

    public String getGroupName(int position) {
        // Positions past the end yield an empty name. Negative positions are not guarded, which is
        // why isGroupHeader returns for position 0 before subtracting one.
        if (position >= items.size()) {
            return "";
        }
        return items.get(position).getGroup();
    }
    //分组控件

    private int view_width;
    /**
     * view_width starts from the value read through KvDataUtil. Zero means no bar width is known
     * yet, and the first construction-progress bind then measures it.
     */
    public NavigationAdapter(Activity context) {
        mContext = context;
        view_width = KvDataUtil.GetProjectConstructionProgressWidth();
    }

    //更新列表
    public void updataList(ArrayList<NavigationData> list) {
        // A null list is swapped for an empty one, so after this call getItemViewType and
        // onBindViewHolder never see a null backing list.
        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        // The caller's list is kept by reference and the whole list is redrawn. Later edits to
        // that list show only after another notify call.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to one layout and holder pair. Inflating with the parent but
        // attachToRoot false gives the row the RecyclerView's layout params while leaving the
        // attaching to RecyclerView.
        if (viewType == TYPE_GJLJ) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_item_gjlj, parent, false);
            return new ItemGJLJViewHolder(viewItem);
        }
        if (viewType == TYPE_SGGK) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_item_sggk, parent, false);
            return new ItemSGGKViewHolder(viewItem);
        }
        if (viewType == TYPE_SGGK_LDL) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_item_sggk_ldl, parent, false);
            return new ItemSGGK_LDLViewHolder(viewItem);
        }
        if (viewType == TYPE_SGGK_ZWJH) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_item_sggk_zwjh, parent, false);
            return new ItemSGGK_ZWJHViewHolder(viewItem);
        }
        if (viewType == TYPE_SGGK_TG) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_item_sggk_tg, parent, false);
            return new ItemSGGK_TGViewHolder(viewItem);
        }
        if (viewType == TYPE_CLGK) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation_item_clgk, parent, false);
            return new ItemCLGKViewHolder(viewItem);
        }
        // Reached only for a type outside the six constants. The method is declared @NonNull, so a
        // new row type needs its own branch here and in onBindViewHolder.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder class. Because holders are recycled, any view a branch
        // does not set keeps whatever it showed for the row it was last bound to.
        NavigationData itemData = items.get(position);
        if (holder instanceof ItemGJLJViewHolder) {

            //竖线容器高度
            LinearLayout.LayoutParams layoutParams;
            if (position == items.size() - 1) {
                //最后一项撑满父布局
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //其余项自适应高度
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((ItemGJLJViewHolder) holder).mLinearLayout.setLayoutParams(layoutParams);
            //竖线容器高度

            //截掉竖线的头尾部分
            int viewTop = position == 0 ? View.VISIBLE : View.GONE;
            ((ItemGJLJViewHolder) holder).mViewTop.setVisibility(viewTop);

            // Together with the top spacer above, this trims the vertical timeline: the first row
            // shows the top spacer and the last row hides the connecting line. In a one-row list
            // both apply at once, so the spacer shows and the line is hidden.
            int viewPosition = position == items.size() - 1 ? View.GONE : View.VISIBLE;
            ((ItemGJLJViewHolder) holder).mViewLine.setVisibility(viewPosition);
            //截掉竖线的头尾部分

            JSONObject jsonObject = itemData.getJsonObject();

            // The flags are read as strings and compared as exact text further down.
            // is_delay_one_day must be the text true to show the delay hint.
            String status = Utils_Json.getStrVal(jsonObject, "status");
            String date = Utils_Json.getStrVal(jsonObject, "date");
            String is_delay_one_day = Utils_Json.getStrVal(jsonObject, "is_delay_one_day");
            String is_surpass = Utils_Json.getStrVal(jsonObject, "is_surpass");
            JSONArray gantt = Utils_Json.getJSONArrayVal(jsonObject, "gantt");
            JSONArray labour = Utils_Json.getJSONArrayVal(jsonObject, "labour");
            JSONArray check = Utils_Json.getJSONArrayVal(jsonObject, "check");
            // getJSONObject throws when shutDate is absent or not an object. The empty catch
            // leaves shutDate null, which selects the working-day branch below.
            JSONObject shutDate = null;
            try {
                shutDate = jsonObject.getJSONObject("shutDate");
            } catch (JSONException e) {
            }

            //背景颜色，is_surpass 为 0 时用红色，否则用灰色
            ((ItemGJLJViewHolder) holder).mLinear.setBackgroundResource(is_surpass.equals("0") ? R.drawable.adapter_navigation_item_gjlj_bg_red : R.drawable.adapter_navigation_item_gjlj_bg_gray);

            //正常 延迟 提前 进行中 未开始
            switch (status) {
                // Only the three settled states, 正常, 延迟 and 提前, show the second icon inside the
                // highlighted box, using the same image as the node icon. 进行中 and any other status
                // hide it.
                case "正常":
                    ((ItemGJLJViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_zc);
                    ((ItemGJLJViewHolder) holder).mImage2.setImageResource(R.drawable.adapter_navigation_item_gjlj_zc);
                    ((ItemGJLJViewHolder) holder).mImage2.setVisibility(View.VISIBLE);
                    break;
                case "延迟":
                    ((ItemGJLJViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_yc);
                    ((ItemGJLJViewHolder) holder).mImage2.setImageResource(R.drawable.adapter_navigation_item_gjlj_yc);
                    ((ItemGJLJViewHolder) holder).mImage2.setVisibility(View.VISIBLE);
                    break;
                case "提前":
                    ((ItemGJLJViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_tq);
                    ((ItemGJLJViewHolder) holder).mImage2.setImageResource(R.drawable.adapter_navigation_item_gjlj_tq);
                    ((ItemGJLJViewHolder) holder).mImage2.setVisibility(View.VISIBLE);
                    break;
                case "进行中":
                    ((ItemGJLJViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_jxz);
                    ((ItemGJLJViewHolder) holder).mImage2.setVisibility(View.GONE);
                    break;
                // Any status not listed, including 未开始 and an empty string, gets the not-started
                // icon.
                default:
                    ((ItemGJLJViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_wks);
                    ((ItemGJLJViewHolder) holder).mImage2.setVisibility(View.GONE);
                    break;
            }

            //日期
            ((ItemGJLJViewHolder) holder).mDateTv.setText(date);

            //进行中提示
            ((ItemGJLJViewHolder) holder).mOngoingLinear.setVisibility(status.equals("进行中") ? View.VISIBLE : View.GONE);

            //延迟提示
            ((ItemGJLJViewHolder) holder).mDelayLinear.setVisibility(is_delay_one_day.equals("true") ? View.VISIBLE : View.INVISIBLE);
            ((ItemGJLJViewHolder) holder).mDelayLinear.setOnClickListener(v -> {
                // The listener gets the position and date captured when this row was bound.
                // mListener is called without a null check, so setOnItemClickListener must run
                // before the user can tap.
                mListener.onItemGJLJClick(position, date);
            });

            // Rows handed to the inner list: the day's gantt tasks on a working day, or one null
            // entry on a stopped day.
            ArrayList<JSONObject> jsonList = new ArrayList<>();

            // Without shutDate the node shows gantt tasks, labour needs and checks; with it, the
            // node shows only the stop reason.
            if (shutDate == null) {
                //是否停工 否

                for (int i = 0; i < gantt.length(); i++) {
                    // An element that cannot be read as a JSON object is skipped, so the inner
                    // list can be shorter than gantt.
                    try {
                        jsonList.add(gantt.getJSONObject(i));
                    } catch (JSONException e) {
                    }
                }

                String work = "";
                // Builds one line of labour needs. For example, two entries A with 3 and B with 2
                // give A：3人，B：2人. An empty labour array leaves work empty, and mWorkTv is then
                // hidden.
                for (int i = 0; i < labour.length(); i++) {
                    JSONObject labourItem = null;
                    try {
                        labourItem = labour.getJSONObject(i);
                    } catch (JSONException e) {
                    }
                    String name = Utils_Json.getStrVal(labourItem, "name");
                    String labor_need_dialy = Utils_Json.getStrVal(labourItem, "labor_need_dialy");
                    if (work.isEmpty()) {
                        work = name + "：" + labor_need_dialy + "人";
                    } else {
                        work = work + "，" + name + "：" + labor_need_dialy + "人";
                    }
                }

                String accept = "";
                // Each check becomes one HTML line, and lines are joined by <br>. Each line starts
                // with an inline image tag whose src is the drawable resource id chosen by
                // isCheckFinish, followed by the check name and its group in brackets.
                for (int i = 0; i < check.length(); i++) {
                    JSONObject checkItem = null;
                    try {
                        checkItem = check.getJSONObject(i);
                    } catch (JSONException e) {
                    }
                    String name = Utils_Json.getStrVal(checkItem, "name");
                    String isCheckFinish = Utils_Json.getStrVal(checkItem, "isCheckFinish");
                    String group_name = Utils_Json.getStrVal(checkItem, "group_name");
                    int isFlagRes = isCheckFinish.equals("true") ? R.drawable.adapter_navigation_item_gjlj_accep_on : R.drawable.adapter_navigation_item_gjlj_accep_off;
                    // Html.fromHtml passes the src text to getImageGetter, which parses it with
                    // Integer.parseInt, so only a numeric resource id may go in this attribute.
                    String acceptItem = "<img src='" + isFlagRes + "'/>  " + name + " (" + group_name + ")";
                    if (accept.isEmpty()) {
                        accept = acceptItem;
                    } else {
                        accept = accept + "<br>" + acceptItem;
                    }
                }

                //隐藏停工图标
                ((ItemGJLJViewHolder) holder).mStopImage.setVisibility(View.GONE);

                //施工任务
                if (work.isEmpty()) {
                    ((ItemGJLJViewHolder) holder).mWorkTv.setVisibility(View.GONE);
                } else {
                    ((ItemGJLJViewHolder) holder).mWorkTv.setVisibility(View.VISIBLE);
                    ((ItemGJLJViewHolder) holder).mWorkTv.setText(work);
                }

                //验收内容
                if (accept.isEmpty()) {
                    ((ItemGJLJViewHolder) holder).mAcceptanceTv.setVisibility(View.GONE);
                } else {
                    ((ItemGJLJViewHolder) holder).mAcceptanceTv.setVisibility(View.VISIBLE);
                    ((ItemGJLJViewHolder) holder).mAcceptanceTv.setText(Html.fromHtml(accept, getImageGetter(((ItemGJLJViewHolder) holder).mAcceptanceTv), null));
                }


            } else {
                //是否停工 是

                String reason = Utils_Json.getStrVal(shutDate, "reason");
                // On a stopped day this single null entry is the only row given to the inner
                // adapter, in place of the gantt tasks.
                jsonList.add(null);

                //显示停工图标
                ((ItemGJLJViewHolder) holder).mStopImage.setVisibility(View.VISIBLE);

                //停工原因显示在施工任务处，隐藏验收内容
                ((ItemGJLJViewHolder) holder).mWorkTv.setVisibility(View.VISIBLE);
                ((ItemGJLJViewHolder) holder).mWorkTv.setText(reason);
                ((ItemGJLJViewHolder) holder).mAcceptanceTv.setVisibility(View.GONE);
            }

            //内部列表
            NavigationGjljItemAdapter adapter = new NavigationGjljItemAdapter();
            // A new inner adapter is built on every bind, so the previous row's task list never
            // carries over to a recycled holder.
            adapter.upDataList(jsonList);
            ((ItemGJLJViewHolder) holder).mRecycler.setAdapter(adapter);
        } else if (holder instanceof ItemSGGKViewHolder) {
            //施工任务计划

            JSONObject jsonObject = itemData.getJsonObject();

            //获取任务id
            String daily_id = itemData.getDaily_id();

            // The group name comes from NavigationData, not from the JSON. An empty name hides the
            // title bar, so only rows given a group name show a heading.
            String group_name = itemData.getGroup_name();//分组名称
            String name = Utils_Json.getStrVal(jsonObject, "name");//任务名称
            String planed_start = Utils_Json.getStrVal(jsonObject, "planed_start");//任务开始日期
            String planed_end = Utils_Json.getStrVal(jsonObject, "planed_end");//任务结束日期
            String planProgress = Utils_Json.getStrVal(jsonObject, "planProgress");//任务计划进度
            String progress = Utils_Json.getStrVal(jsonObject, "progress");//任务实际进度
            // status picks the actual bar's colour in setView, and a plan_nature of OUTSIDE shows
            // the tag.
            String status = Utils_Json.getStrVal(jsonObject, "status");
            String plan_nature = Utils_Json.getStrVal(jsonObject, "plan_nature");

            if (group_name.isEmpty()) {
                ((ItemSGGKViewHolder) holder).mTitleLinear.setVisibility(View.GONE);
            } else {
                ((ItemSGGKViewHolder) holder).mTitleLinear.setVisibility(View.VISIBLE);
                ((ItemSGGKViewHolder) holder).mTitleTv.setText(group_name);
            }

            // Zero means the bar container has not been measured yet. Posting to the view delays
            // the work until after layout, when getWidth returns the real width. The result goes
            // into the field and through KvDataUtil, so later binds and later adapters take the
            // direct branch.
            if (view_width == 0) {
                ((ItemSGGKViewHolder) holder).mView.post(() -> {
                    view_width = ((ItemSGGKViewHolder) holder).mView.getWidth();
                    KvDataUtil.PutProjectConstructionProgressWidth(view_width);
                    // setView runs inside the posted task so that both bars are sized from the
                    // measured width rather than from zero.
                    setView(((ItemSGGKViewHolder) holder).mViewPlan, ((ItemSGGKViewHolder) holder).mTvPlan, planProgress
                            , ((ItemSGGKViewHolder) holder).mViewActual, ((ItemSGGKViewHolder) holder).mTvActual, progress
                            , status, ((ItemSGGKViewHolder) holder).mImageActual, daily_id);
                });
            } else {
                // daily_id is passed as setView's flag; the text 0 hides the actual-progress bar,
                // its label and its icon.
                setView(((ItemSGGKViewHolder) holder).mViewPlan, ((ItemSGGKViewHolder) holder).mTvPlan, planProgress
                        , ((ItemSGGKViewHolder) holder).mViewActual, ((ItemSGGKViewHolder) holder).mTvActual, progress
                        , status, ((ItemSGGKViewHolder) holder).mImageActual, daily_id);
            }

            ((ItemSGGKViewHolder) holder).mTvTag.setVisibility(plan_nature.equals("OUTSIDE") ? View.VISIBLE : View.GONE);
            ((ItemSGGKViewHolder) holder).mTvName.setText(name);
            ((ItemSGGKViewHolder) holder).mTvTime.setText("计划工期 ：" + planed_start + " 至 " + planed_end);

        } else if (holder instanceof ItemSGGK_LDLViewHolder) {
            JSONObject jsonObject = itemData.getJsonObject();

            String group_name = itemData.getGroup_name();//分组名称
            // A type of custom shows the tag, hides the planned count and skips the over/under
            // note.
            String type = Utils_Json.getStrVal(jsonObject, "type");//类型
            String name = Utils_Json.getStrVal(jsonObject, "name");//任务名称
            String plan = Utils_Json.getStrVal(jsonObject, "plan");//计划人数
            String real = Utils_Json.getStrVal(jsonObject, "real");//实际人数

            if (group_name.isEmpty()) {
                ((ItemSGGK_LDLViewHolder) holder).mTitleLinear.setVisibility(View.GONE);
            } else {
                ((ItemSGGK_LDLViewHolder) holder).mTitleLinear.setVisibility(View.VISIBLE);
                ((ItemSGGK_LDLViewHolder) holder).mTitleTv.setText(group_name);
            }

            ((ItemSGGK_LDLViewHolder) holder).mTvTag.setVisibility(type.equals("custom") ? View.VISIBLE : View.GONE);
            ((ItemSGGK_LDLViewHolder) holder).mTvName.setText(name);

            int plan_i = 0;
            // The planned count is hidden when it is empty, when it is the text null, or when the
            // row is custom; in those cases plan_i stays 0.
            if (plan.isEmpty() || plan.equals("null") || type.equals("custom")) {
                ((ItemSGGK_LDLViewHolder) holder).mTvPlan.setVisibility(View.GONE);
            } else {
                ((ItemSGGK_LDLViewHolder) holder).mTvPlan.setVisibility(View.VISIBLE);
                //取整（向上）
                try {
                    // Rounded up, so 2.3 becomes 3. Text that does not parse leaves plan_i at 0,
                    // and the label then reads 计划人数：0人.
                    plan_i = (int) Math.ceil(Double.parseDouble(plan));
                } catch (NumberFormatException ignored) {
                }
                ((ItemSGGK_LDLViewHolder) holder).mTvPlan.setText("计划人数：" + plan_i + "人");
            }

            // The actual count is shown as received, without rounding; only the difference below
            // is rounded.
            if (real.isEmpty() || real.equals("null")) {
                ((ItemSGGK_LDLViewHolder) holder).mTvActual.setVisibility(View.GONE);
            } else {
                ((ItemSGGK_LDLViewHolder) holder).mTvActual.setVisibility(View.VISIBLE);

                String html = "实际人数：" + real + "人";

                if (!type.equals("custom")) {
                    // For non-custom rows the difference is the rounded-up real count minus
                    // plan_i. Plan 2.3 and real 5 give 5 - 3 = 2 and append 超出2人 in red; real 1
                    // gives -2 and appends 少用2人. Equal counts or an unparsable real add nothing.
                    // When the plan was empty or null, plan_i is 0 and the whole rounded real
                    // count is reported as the excess.
                    int excessive = 0;
                    try {
                        //取整，向上
                        excessive = (int) Math.ceil(Double.parseDouble(real)) - plan_i;
                    } catch (NumberFormatException ignored) {
                    }

                    if (excessive > 0) {
                        html = html + "<font color='#FF5050'> （超出" + excessive + "人）</font>";
                    } else if (excessive < 0) {
                        html = html + "<font color='#FF5050'> （少用" + Math.abs(excessive) + "人）</font>";
                    }
                }

                ((ItemSGGK_LDLViewHolder) holder).mTvActual.setText(Html.fromHtml(html));
            }


        } else if (holder instanceof ItemCLGKViewHolder) {
            JSONObject jsonObject = itemData.getJsonObject();

            // code and version are captured for the click callbacks below; status chooses between
            // the finished icon and the stage grid.
            String code = Utils_Json.getStrVal(jsonObject, "code");
            String name = Utils_Json.getStrVal(jsonObject, "name");
            String supply_mode = Utils_Json.getStrVal(jsonObject, "supply_mode");
            String msg = Utils_Json.getStrVal(jsonObject, "msg");
            String color = Utils_Json.getStrVal(jsonObject, "color");
            String status = Utils_Json.getStrVal(jsonObject, "status");
            String version = Utils_Json.getStrVal(jsonObject, "version");
            JSONArray stage = Utils_Json.getJSONArrayVal(jsonObject, "stage");

            // A material marked 已到验 shows only the finished icon; any other status draws its stage
            // chain in the grid.
            if (status.equals("已到验")) {
                ((ItemCLGKViewHolder) holder).mImageIcon.setVisibility(View.VISIBLE);
                ((ItemCLGKViewHolder) holder).noScrollGridView.setVisibility(View.GONE);
            } else {
                ((ItemCLGKViewHolder) holder).mImageIcon.setVisibility(View.GONE);
                ((ItemCLGKViewHolder) holder).noScrollGridView.setVisibility(View.VISIBLE);

                //材料流转图 设置节点颜色
                ArrayList<ItemCLGK> list = new ArrayList<>();
                // Node colour 1 marks stages before the current one, 2 the stage whose name
                // appears inside status, and 3 every stage after it. For stages A, B, C with a
                // status containing B, the colours are 1, 2, 3. If no stage matches, every node
                // stays 1.
                int nodeColor = 1;
                for (int i = 0; i < stage.length(); i++) {
                    String item = null;
                    try {
                        item = stage.getString(i);

                        // The match is substring containment of the stage name in status. A later
                        // stage that also matches therefore switches from 3 back to 2.
                        if (status.contains(item)) {
                            nodeColor = 2;
                        }

                    } catch (JSONException ignored) {
                        // A stage that cannot be read as a string is left out of the grid and does
                        // not change nodeColor.
                        continue;
                    }
                    list.add(new ItemCLGK(item, nodeColor));
                    if (nodeColor == 2) {
                        nodeColor = 3;
                    }
                }

                ((ItemCLGKViewHolder) holder).noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//取消点击高亮效果
                ((ItemCLGKViewHolder) holder).noScrollGridView.setNumColumns(list.size());//列数为节点数量
                ((ItemCLGKViewHolder) holder).noScrollGridView.setAdapter(new NavigationClgkItemAdapter(mContext, list));
            }

            ((ItemCLGKViewHolder) holder).mTvName.setText(name);
            ((ItemCLGKViewHolder) holder).mTvTag.setText(supply_mode);

            // An empty msg hides the warning strip. Otherwise a color of red picks the red style,
            // and any other value, including empty, picks the yellow one.
            if (msg.isEmpty()) {
                ((ItemCLGKViewHolder) holder).mLinear.setVisibility(View.GONE);
            } else {
                ((ItemCLGKViewHolder) holder).mLinearTv.setText(msg);
                ((ItemCLGKViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                if (color.equals("red")) {
                    ((ItemCLGKViewHolder) holder).mLinear.setBackgroundResource(R.drawable.a_red_round3);
                    ((ItemCLGKViewHolder) holder).mLinearImage.setImageResource(R.drawable.adapter_navigation_item_clgk_recycler_r);
                    ((ItemCLGKViewHolder) holder).mLinearTv.setTextColor(mContext.getResources().getColor(R.color.cFF5050));//提示文字颜色

                } else {
                    ((ItemCLGKViewHolder) holder).mLinear.setBackgroundResource(R.drawable.a_yellow_round3);
                    ((ItemCLGKViewHolder) holder).mLinearImage.setImageResource(R.drawable.adapter_navigation_item_clgk_recycler_y);
                    ((ItemCLGKViewHolder) holder).mLinearTv.setTextColor(mContext.getResources().getColor(R.color.cFFA200));
                }
            }

            // The row and each grid cell report the same row position, code and version, so
            // tapping a stage node and tapping elsewhere on the row lead to the same callback.
            holder.itemView.setOnClickListener(v -> {
                mListener.onItemCLGKClick(position, code, version);
            });
            ((ItemCLGKViewHolder) holder).noScrollGridView.setOnItemClickListener((parent, view, position1, id) -> {
                mListener.onItemCLGKClick(position, code, version);
            });


        } else if (holder instanceof ItemSGGK_ZWJHViewHolder) {
            ((ItemSGGK_ZWJHViewHolder) holder).mTvContent.setText(itemData.getGroup());
        } else if (holder instanceof ItemSGGK_TGViewHolder) {
            JSONObject jsonObject = itemData.getJsonObject();
            // The group text selects the content: 今日停工 shows the stop icon and shut_reason, and
            // 已完成 shows the finished icon with report_finish_date. For any other group only the
            // title is set, so the icon and content keep their previous values.
            if (itemData.getGroup().equals("今日停工")) {
                String shut_reason = Utils_Json.getStrVal(jsonObject, "shut_reason");

                ((ItemSGGK_TGViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_gjlj_stop_icon);
                ((ItemSGGK_TGViewHolder) holder).mTvContent.setText(shut_reason);

            } else if (itemData.getGroup().equals("已完成")) {
                String report_finish_date = Utils_Json.getStrVal(jsonObject, "report_finish_date");

                ((ItemSGGK_TGViewHolder) holder).mImage.setImageResource(R.drawable.adapter_navigation_item_sggk_tg_ywc);
                ((ItemSGGK_TGViewHolder) holder).mTvContent.setText("任务已于" + report_finish_date + "全部完成");
            }

            ((ItemSGGK_TGViewHolder) holder).mTvTitle.setText(itemData.getGroup());
        }
    }

    /**
     * Sizes the plan bar, and the actual bar unless flag is 0, through
     * multiple_project_Adapter.setViewLayoutParams using the progress text, a 6 dp value and
     * view_width. It then labels both bars as percentages and colours the actual bar by status.
     */
    public void setView(View viewPlan, TextView tvPlan, String planProgress, View viewActual, TextView tvActual, String progress
            , String status, ImageView mImageActual, String flag) {

        // The text null is treated as no progress, so a planProgress of null yields the label
        // 计划0%.
        if (planProgress.equals("null")) {
            planProgress = "0";
        }
        if (progress.equals("null")) {
            progress = "0";
        }

        multiple_project_Adapter.setViewLayoutParams(viewPlan, planProgress, Util.dp2px(mContext, 6), view_width);
        tvPlan.setText("计划" + planProgress + "%");

        // flag is the task's daily_id. The value 0 hides the actual bar with its label and icon,
        // but the colour switch below still runs on the hidden bar.
        if (flag.equals("0")) {
            viewActual.setVisibility(View.GONE);
            tvActual.setVisibility(View.GONE);
            mImageActual.setVisibility(View.GONE);
        } else {
            viewActual.setVisibility(View.VISIBLE);
            tvActual.setVisibility(View.VISIBLE);
            mImageActual.setVisibility(View.VISIBLE);

            multiple_project_Adapter.setViewLayoutParams(viewActual, progress, Util.dp2px(mContext, 6), view_width);
            tvActual.setText("实际" + progress + "%");//实际进度文字


        }

        //判断实际进度背景颜色
        switch (status) {
            // Statuses not listed here leave the actual bar's background as it was, so a recycled
            // holder keeps the previous row's colour.
            case "未填报":
                viewActual.setBackgroundResource(R.drawable.progress_gray);
                break;
            case "提前":
                viewActual.setBackgroundResource(R.drawable.progress_blue);
                break;
            case "正常":
                viewActual.setBackgroundResource(R.drawable.progress_green);
                break;
            case "超期":
                viewActual.setBackgroundResource(R.drawable.progress_red);
                break;
            case "延迟关键":
                viewActual.setBackgroundResource(R.drawable.progress_red);
                break;
            case "延迟非关键":
                viewActual.setBackgroundResource(R.drawable.progress_yellow);
                break;
        }
    }

    /**
     * Serves Html.fromHtml for the image tags built in the key-path branch; each src must be a
     * drawable resource id written in decimal.
     */
    private Html.ImageGetter getImageGetter(TextView textView) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Integer.parseInt throws NumberFormatException for a non-numeric src, and nothing
                // here catches it.
                Drawable drawable = mContext.getResources().getDrawable(Integer.parseInt(source));
                // The icon height is 1.3 times the text size, and its width keeps the drawable's
                // aspect ratio. For example, 40 px text gives a size of 52, and a 24 x 16 drawable
                // gets bounds 0, 0, 78, 52.
                int size = (int) (textView.getTextSize() * 1.3);
                drawable.setBounds(0, 0, size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), size);
                return drawable;
            }
        };
    }

    /**
     * Holder for one key-path timeline node: its date, status icons, in-progress and delay hints,
     * work and acceptance text, trimmed vertical line and nested task list.
     */
    public class ItemGJLJViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;//recycleview
        TextView mDateTv;//节点日期
        ImageView mImage;//节点图标
        LinearLayout mOngoingLinear;//进行中提示
        LinearLayout mDelayLinear;//延迟提示
        TextView mDelayTv;//延迟提示文字
        ImageView mStopImage;//停工图标
        LinearLayout mLinear;//异常提示
        ImageView mImage2;//异常图标
        TextView mWorkTv;//施工任务
        TextView mAcceptanceTv;//验收内容
        LinearLayout mLinearLayout;//竖线容器
        View mViewTop;//竖线上边距
        View mViewLine;//竖线

        public ItemGJLJViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop = itemView.findViewById(R.id.adapter_navigation_item_gjlj_view_top);
            mImage = itemView.findViewById(R.id.adapter_navigation_item_gjlj_image);
            mViewLine = itemView.findViewById(R.id.adapter_navigation_item_gjlj_view_line);
            mDateTv = itemView.findViewById(R.id.adapter_navigation_item_gjlj_date);
            mOngoingLinear = itemView.findViewById(R.id.adapter_navigation_item_gjlj_ongoing_linear);
            mDelayLinear = itemView.findViewById(R.id.adapter_navigation_item_gjlj_delay_linear);
            mDelayTv = itemView.findViewById(R.id.adapter_navigation_item_gjlj_delay_tv);
            mStopImage = itemView.findViewById(R.id.adapter_navigation_item_gjlj_image_stop);
            mLinear = itemView.findViewById(R.id.adapter_navigation_item_gjlj_linear);
            mImage2 = itemView.findViewById(R.id.adapter_navigation_item_gjlj_image2);
            mWorkTv = itemView.findViewById(R.id.adapter_navigation_item_gjlj_work);
            mAcceptanceTv = itemView.findViewById(R.id.adapter_navigation_item_gjlj_acceptance_tv);
            mLinearLayout = itemView.findViewById(R.id.adapter_navigation_item_gjlj_linearlayout);

            mRecycler = itemView.findViewById(R.id.adapter_navigation_item_gjlj_recycler);
            // This layout manager reports that it cannot scroll vertically, so the nested task
            // list never scrolls vertically on its own.
            mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁用垂直方向的滑动
                }
            });
        }
    }

    /**
     * Holder for a construction-task progress row. mView is the container whose width is measured
     * once into view_width for sizing both bars.
     */
    public class ItemSGGKViewHolder extends RecyclerView.ViewHolder {

        private View mView;//外层view
        private View mViewActual;//实际进度view
        private View mViewPlan;//计划进度view
        private TextView mTvName;//任务名称
        private TextView mTvPlan;//计划文字
        private TextView mTvActual;//实际文字
        private TextView mTvTime;//时间
        private TextView mTvTag;//外包标志
        private TextView mTitleTv;//分组标题
        private LinearLayout mTitleLinear;//分组标题容器
        private ImageView mImageActual;//延迟图标

        public ItemSGGKViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTag = itemView.findViewById(R.id.adapter_navigation_item_sggk_tag);
            mTvName = itemView.findViewById(R.id.adapter_navigation_item_sggk_progress_name);
            mTvTime = itemView.findViewById(R.id.adapter_navigation_item_sggk_progress_time);
            mViewActual = itemView.findViewById(R.id.adapter_navigation_item_sggk_sj_progress_view);
            mViewPlan = itemView.findViewById(R.id.adapter_navigation_item_sggk_jh_progress_view);
            mTvPlan = itemView.findViewById(R.id.adapter_navigation_item_sggk_jh_progress_tv);
            mTvActual = itemView.findViewById(R.id.adapter_navigation_item_sggk_sj_progress_tv);
            mImageActual = itemView.findViewById(R.id.adapter_multiple_project_sj_progress_image);
            mView = itemView.findViewById(R.id.adapter_navigation_item_sggk_progress_progress_view);
            mTitleTv = itemView.findViewById(R.id.adapter_navigation_item_sggk_title);
            mTitleLinear = itemView.findViewById(R.id.adapter_navigation_item_sggk_title_linear);

        }
    }

    /**
     * Holder for a labour row: planned and actual head counts under an optional group title.
     */
    public class ItemSGGK_LDLViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTag;//自定义标志
        private TextView mTvName;//任务名称
        private TextView mTvPlan;//计划人数
        private TextView mTvActual;//实际人数
        private TextView mTitleTv;//分组标题
        private LinearLayout mTitleLinear;//分组标题容器

        public ItemSGGK_LDLViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTag = itemView.findViewById(R.id.adapter_navigation_item_sggk_ldl_tag);
            mTvName = itemView.findViewById(R.id.adapter_navigation_item_sggk_ldl_progress_name);
            mTvPlan = itemView.findViewById(R.id.adapter_navigation_item_sggk_ldl_plan);
            mTvActual = itemView.findViewById(R.id.adapter_navigation_item_sggk_ldl_actual);
            mTitleTv = itemView.findViewById(R.id.adapter_navigation_item_sggk_ldl_title);
            mTitleLinear = itemView.findViewById(R.id.adapter_navigation_item_sggk_ldl_title_linear);
        }
    }

    /**
     * Holder for a material row: name, supply-mode tag, stage grid or finished icon, and a
     * coloured warning strip.
     */
    public class ItemCLGKViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTag;//供应方式
        private TextView mTvName;//材料名称
        private LinearLayout mLinear;//预警提示
        private TextView mLinearTv;//预警提示文字
        private ImageView mLinearImage;//预警提示图标
        private NoScrollGridView noScrollGridView;//GridView
        private ImageView mImageIcon;

        public ItemCLGKViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTag = itemView.findViewById(R.id.adapter_navigation_item_clgk_tag);
            mTvName = itemView.findViewById(R.id.adapter_navigation_item_clgk_name);
            noScrollGridView = itemView.findViewById(R.id.adapter_navigation_item_clgk_gridview);
            mLinear = itemView.findViewById(R.id.adapter_navigation_item_clgk_linear);
            mLinearTv = itemView.findViewById(R.id.adapter_navigation_item_clgk_linear_tv);
            mLinearImage = itemView.findViewById(R.id.adapter_navigation_item_clgk_linear_image);
            mImageIcon = itemView.findViewById(R.id.adapter_navigation_item_clgk_icon);
        }
    }

    /**
     * Holder for an empty-state hint whose text is the row's group name.
     */
    public class ItemSGGK_ZWJHViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvContent;//文字

        public ItemSGGK_ZWJHViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.adapter_navigation_item_sggk_zwjh_hint);
        }
    }

    /**
     * Holder for a stopped-today or all-finished notice, chosen by the row's group text.
     */
    public class ItemSGGK_TGViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private TextView mTvTitle;//标题
        private TextView mTvContent;//内容

        public ItemSGGK_TGViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_navigation_item_sggk_tg_image);
            mTvTitle = itemView.findViewById(R.id.adapter_navigation_item_sggk_tg_title);
            mTvContent = itemView.findViewById(R.id.adapter_navigation_item_sggk_tg_content);
        }
    }

    //设置监听事件
    private OnItemClickListener mListener;

    /**
     * Stores a single listener, and a later call replaces it. The click lambdas read the field at
     * tap time, so whichever listener is current is the one notified.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mListener = itemClickListener;
    }

    /**
     * onItemGJLJClick fires from a key-path node's delay hint with that node's date.
     * onItemCLGKClick fires from a material row or its stage grid with the material's code and
     * version.
     */
    public interface OnItemClickListener {
        void onItemGJLJClick(int position, String date);

        void onItemCLGKClick(int position, String code, String version);
    }

    @Override
    public int getItemCount() {
        // Zero until updataList supplies a list, so the list shows no rows before the first
        // update.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items without a null check. RecyclerView asks for types only at positions below
        // getItemCount, which stays zero while items is null.
        return items.get(position).getType();
    }
}
