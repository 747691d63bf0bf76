/*
 * Shows a mixed list of title rows, department rows and person rows for choosing who an order goes
 * to, and keeps a shared selection list in step with the check icons. updataList supplies the
 * rows, the selection list, the self-choice flag and a department id suffix. Each bind reads the
 * row's JSON and shows its check icon as checked when a matching "组织" id or "人员" uid is in that
 * list. Checking a title or department row adds its own entry plus entries for every nested
 * department and user through addparsing_json_children, and unchecking removes them through
 * deleteparsing_json_children. Taps on a department row's body go to the first listener, and each
 * toggle that changes a check is reported to the second.
 */
package com.example.tjhd.material_plan.orders_person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.project_candidates.project_Select_person;
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps selection state only in the list handed to updataList and in the check icons; since that
 * list is held by reference, every add and remove below changes the caller's list directly.
 */
public class orders_choose_person_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load the checked drawable that each click compares against.
     */
    private Context mContext;
    //数据源
    private ArrayList<project_person> items;
    /**
     * Uid of the current user, read once at construction; a person row with this uid is greyed out
     * and cannot be picked while mChoose_me is "no".
     */
    private String mUid = "";
    /**
     * Set each time a title row is bound, so it holds the id of whichever title row bound last.
     * Unlike department ids, it carries no mTitle suffix.
     */
    private String person_title_id = "";
    /**
     * Suffix appended to every department id before it is stored or looked up, for department rows
     * and nested departments alike, while title row ids never get it. For example, an id "12" with
     * suffix "x" is stored as "12x".
     */
    private String mTitle = "";
    /**
     * Inflater from the constructor's context, used only for the duty tag views; row views are
     * inflated from the parent's context instead.
     */
    private LayoutInflater inflater;
    //标识
    private static final int TYPE_ITEM = 1;//部门
    /**
     * getItemViewType compares project_person.getType() with these values, and any type other than
     * 1 or 2 is shown as a person row.
     */
    private static final int TYPE_TITLE = 2;//标题
    private static final int TYPE_FOOTER = 3;//人员

    /** The id (or, without one, the eid) of the title row above the given row. */
    private String title_id_above(int position) {
        // Steps back until it reaches a title row or row 0. With rows [title A, department, title
        // B, person, person], position 4 stops at row 2 and yields B's id; if no title lies above,
        // row 0 is read whatever its type.
        int p = position;
        while (p > 0 && items.get(p).getType() != TYPE_TITLE) {
            p--;
        }
        // Yields an empty string when the row's JSON cannot be parsed or has neither id nor eid,
        // because getString throws JSONException for a missing key.
        try {
            JSONObject title = new JSONObject(items.get(p).getJson());
            return title.has("id") ? title.getString("id") : title.getString("eid");
        } catch (JSONException e) {
            return "";
        }
    }

    //判断人员条件
    private String mChoose_me;
    //选择的列表
    private ArrayList<project_Select_person> mDatas_select;

    /**
     * Only stores the context, the inflater and the current uid. Nothing is shown until updataList
     * runs, because getItemCount returns 0 while items is null.
     */
    public orders_choose_person_Adapter(Context mContext) {
        super();
        this.mContext = mContext;
        //得到一个LayoutInfalter来从respective layout资源文件中导出layouts
        inflater = LayoutInflater.from(mContext);
        //uid
        mUid = Utils_Sp.get_uid(mContext);
    }


    /**
     * Replaces the rows and the selection list together, then redraws. Null lists become empty
     * ones, so later binds can loop over both. Passing "no" forbids choosing the current user, and
     * title becomes the department id suffix.
     */
    public void updataList(ArrayList<project_person> list, ArrayList<project_Select_person> project_select_persons, String no, String title) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (project_select_persons == null) {
            project_select_persons = new ArrayList<>();
        }
        // Both lists are kept by reference, not copied, so adds and removes made by this adapter
        // show up in the caller's selection list.
        items = list;
        //是否可选自己
        mChoose_me = no;
        //选择的数据
        mDatas_select = project_select_persons;
        //部门前缀
        mTitle = title;

        notifyDataSetChanged();
    }


    /**
     * Chooses the layout from the value getItemViewType returns. The final null return is never
     * reached, because that method only yields the three constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(vs);
            return itemViewHolder;
        }
        if (viewType == TYPE_TITLE) {
            View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_title, parent, false);
            TITLEViewHolder itemViewHolder = new TITLEViewHolder(vs);
            return itemViewHolder;
        }
        if (viewType == TYPE_FOOTER) {
            View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_name_dingdan, parent, false);
            FootViewHolder itemViewHolder = new FootViewHolder(vs);
            return itemViewHolder;
        }
        return null;
    }

    /**
     * Each branch first resets the check icon to unchecked and only then sets it checked if a
     * matching selection entry exists, because a recycled holder still shows the icon of its
     * previous row. Click listeners are replaced on every bind and capture this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定数据
        if (holder instanceof TITLEViewHolder) {
            //名称 组织数据
            JSONObject json_title = null;
            try {
                json_title = new JSONObject(items.get(position).getJson());
            } catch (JSONException e) {
            }

            //部门 id
            try {
                // Title ids are matched without the mTitle suffix that department ids carry. The
                // field keeps the id of the last title bound, so the click below uses the final
                // copy taken at this bind.
                person_title_id = json_title.getString("id");
            } catch (JSONException e) {
                try {
                    person_title_id = json_title.getString("eid");
                } catch (JSONException e1) {
                }
            }
            //筛选 数据
            final String finalPerson_title_id = person_title_id;
            TITLEViewHolder holder_title = (TITLEViewHolder) holder;
            holder_title.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            for (int i = 0; i < mDatas_select.size(); i++) {
                //是否是  部门
                if (mDatas_select.get(i).getType().equals("组织")) {
                    if (person_title_id.equals(mDatas_select.get(i).getId())) {
                        holder_title.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            }
            //点击事件
            holder_title.mImage.setOnClickListener(new View.OnClickListener() {
                // Toggles the whole title. Unchecking removes every nested department and user and
                // then the title's own entry, and checking adds them all. The change is reported
                // before notifyDataSetChanged rebinds every row, so nested rows show the new
                // state.
                @Override
                public void onClick(View view) {
                    //获取当前状态
                    Drawable drawable_true = ((TITLEViewHolder) holder).mImage.getDrawable();
                    // The checked state is read from the icon itself: the row counts as checked
                    // when its drawable's ConstantState equals that of the checked drawable loaded
                    // here.
                    Drawable drawable_false = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    Drawable.ConstantState drawable_true_state = drawable_true.getConstantState();
                    Drawable.ConstantState drawable_false_state = drawable_false.getConstantState();
                    //选中状态
                    if (drawable_true_state.equals(drawable_false_state)) {
                        //恢复未选中状态
                        ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        //改变数据集合
                        //删除人员
                        deleteparsing_json_children(items.get(position).getJson());
                        //删除当前部门
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            if (finalPerson_title_id.equals(mDatas_select.get(i).getId())) {
                                mDatas_select.remove(i);
                            }
                        }

                    } else {
                        //恢复选中状态
                        ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        //改变数据集合
                        //添加人员
                        addparsing_json_children(items.get(position).getJson());
                        //添加当前部门
                        project_Select_person add_member = new project_Select_person("组织", finalPerson_title_id, "", "");
                        mDatas_select.add(add_member);
                    }
                    //修改
                    mListener2.onItemClick2(position);
                    //刷新adapter
                    notifyDataSetChanged();

                }
            });

        } else if (holder instanceof ItemViewHolder) {
            //设置 间隔
            if (items.get(position).isaBoolean()) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }

            String title_name = "";
            String title_id = "";
            String title_number = "";

            //名称 组织数据
            JSONObject json_title = null;
            try {
                json_title = new JSONObject(items.get(position).getJson());
            } catch (JSONException e) {
            }
            //部门 名称
            try {
                title_name = json_title.getString("name");
            } catch (JSONException e) {
            }
            //部门 id
            try {
                title_id = json_title.getString("id");
            } catch (JSONException e) {
                try {
                    title_id = json_title.getString("eid");
                } catch (JSONException e1) {
                }
            }
            //人员 number
            try {
                // The count comes from number when present, otherwise from the length of the user
                // array. For example, a department with a three-element user array and no number
                // shows as its name followed by "(3人)".
                title_number = json_title.getString("number");
            } catch (JSONException e) {
                try {
                    title_number = json_title.getJSONArray("user").length() + "";
                } catch (JSONException e1) {
                }
            }

            //拼接类型
            title_id = title_id + mTitle;

            //赋值
            ((ItemViewHolder) holder).mName.setText(title_name + "(" + title_number + "人)");

            //整个条目 单击事件
            final String finalTitle_id = title_id;
            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                // A tap on the row body reports the position and raw JSON to the first listener.
                // That field is not null-checked, so it must be set before the user can tap.
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position, items.get(position).getJson());
                }
            });
            ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            //筛选 数据
            for (int i = 0; i < mDatas_select.size(); i++) {
                //是否是  部门
                if (mDatas_select.get(i).getType().equals("组织")) {
                    // Matches on the suffixed id, the same form addparsing_json_children stores
                    // for nested departments, so a department checked through its parent title
                    // also shows as checked.
                    if (finalTitle_id.equals(mDatas_select.get(i).getId())) {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            }

            final String finalTitle_id1 = title_id;

            ((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                // Unchecking removes the nested entries, this department's entry and the entry of
                // the title row above, then redraws everything. Checking adds this department and
                // all it contains but changes only this row's icon; other rows pick up the change
                // when they are next bound.
                @Override
                public void onClick(View view) {
                    //获取当前状態
                    Drawable drawable_true = ((ItemViewHolder) holder).mImage.getDrawable();
                    Drawable drawable_false = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    Drawable.ConstantState drawable_true_state = drawable_true.getConstantState();
                    Drawable.ConstantState drawable_false_state = drawable_false.getConstantState();
                    //选中状态
                    if (drawable_true_state.equals(drawable_false_state)) {
                        //恢复未选中状态
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        //改变数据集合
                        //删除人员
                        deleteparsing_json_children(items.get(position).getJson());
                        //删除当前部门
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            if (finalTitle_id1.equals(mDatas_select.get(i).getId())) {
                                mDatas_select.remove(i);
                            }
                        }
                        //删除祖宗级部门
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            // Also drops the selection entry of the title row above, so a
                            // department that is no longer fully chosen un-checks that title too.
                            if (title_id_above(position).equals(mDatas_select.get(i).getId())) {
                                mDatas_select.remove(i);
                            }
                        }

                        // Redraws all rows so the title above and the nested rows match the
                        // trimmed list.
                        notifyDataSetChanged();

                    } else {
                        //恢复选中状态
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        //改变数据集合
                        //添加人员
                        addparsing_json_children(items.get(position).getJson());
                        //添加当前部门
                        project_Select_person add_member = new project_Select_person("组织", finalTitle_id1, "", "");
                        mDatas_select.add(add_member);
                    }
                    //修改
                    mListener2.onItemClick2(position);
                }
            });

        } else if (holder instanceof FootViewHolder) {
            //设置 间隔
            if (items.get(position).isaBoolean()) {
                ((FootViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).mView.setVisibility(View.GONE);
            }

            // Defaults kept for any field the person JSON lacks.
            String p_phone = "";
            String p_name = "";
            String p_uid = "";
            String p_id = "";
            String p_eid = "";
            String p_e_role = "";
            String user_status = "";

            JSONObject json_person = null;
            //依次读取，缺少某个字段时其后字段保持为空
            try {
                //对象
                json_person = new JSONObject(items.get(position).getJson());
                //手机
                p_phone = json_person.getString("phone");
                //uid
                p_uid = json_person.getString("uid");
                //id
                p_id = json_person.getString("id");
                //eid
                p_eid = json_person.getString("eid");
                //用户状态
                user_status = Utils_Json.git_user_status(json_person, "disable");
            } catch (JSONException e) {
            }
            //姓名
            try {
                p_name = json_person.getString("name");
            } catch (JSONException e) {
                try {
                    p_name = json_person.getString("nickname");
                } catch (JSONException e1) {
                }
            }
            //p_duty
          JSONArray  p_duty = Utils_Json.getJSONArrayVal(json_person,"duty");
            //用户角色
            p_e_role = Utils_Json.getStrVal(json_person,"e_role");
            // Rows whose e_role is "施工方" show the phone followed by ori_enterprise_name, while
            // other roles show the phone alone.
            if (p_e_role.equals("施工方")){
                //所属单位
                String ori_enterprise_name = Utils_Json.getStrVal(json_person,"ori_enterprise_name");
                ((FootViewHolder) holder).mTv_phone.setText(p_phone+" - "+ori_enterprise_name);
            }else {
                ((FootViewHolder) holder).mTv_phone.setText(p_phone);
            }
            //姓名
            ((FootViewHolder) holder).mTv_name.setText(p_name);

            //查询已选择
            ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            //筛选 数据
            for (int i = 0; i < mDatas_select.size(); i++) {
                //是否是  人员
                if (mDatas_select.get(i).getType().equals("人员")) {
                    // Person rows match on uid only, so the same user listed under two departments
                    // shows as checked in both places.
                    if (p_uid.equals(mDatas_select.get(i).getUid())) {
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            }

            // A non-empty status from Utils_Json.git_user_status marks the user as unavailable.
            // The check icon is replaced by the disabled icon, overriding any checked icon set
            // above, and the avatar and name turn grey. The current user gets the same look when
            // mChoose_me is "no".
            if (!user_status.equals("")) {
                ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                //头像变换
                ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person_hui);
                //姓名文字色变灰
                ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FFCCCCCC"));
            } else {
                ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person);
                //姓名文字色变黑
                ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FF666666"));

                if (mChoose_me.equals("no") && p_uid.equals(mUid)) {
                    ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                    //头像变换
                    ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person_hui);
                    //姓名文字色变灰
                    ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FFCCCCCC"));
                }
            }

            // Final copies for the click listener, which runs after this bind has returned.
            final String finalP_name = p_name;
            final String finalP_uid = p_uid;
            final String finalP_id = p_id;
            final String finalP_eid = p_eid;
            final String finalP_e_role = p_e_role;
            final String finalUser_status = user_status;

            ((FootViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unavailable users and, while mChoose_me is "no", the current user are turned
                    // away here as well as in addparsing_json_children. Neither can enter the
                    // selection as a person entry, whether by a tap or through a checked parent.
                    if (!finalUser_status.equals("")) {
                        return;
                    }
                    //选择自己判断
                    if (mChoose_me.equals("no") && finalP_uid.equals(mUid)) {
                        return;
                    }


                    //获取当前状態
                    Drawable drawable_true = ((FootViewHolder) holder).mImage.getDrawable();
                    Drawable drawable_false = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    Drawable.ConstantState drawable_true_state = drawable_true.getConstantState();
                    Drawable.ConstantState drawable_false_state = drawable_false.getConstantState();
                    //选中状态
                    if (drawable_true_state.equals(drawable_false_state)) {
                        //恢复未选中状态
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        //改变父级 状态
                        //改变数据集合

                        //删除 人员

                        //[删除→添加] [删除→删除]
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            // Removes every entry whose uid matches, whatever its type. The title
                            // entry above is then dropped too, and notifyDataSetChanged redraws
                            // that title unchecked.
                            if (finalP_uid.equals(mDatas_select.get(i).getUid())) {
                                mDatas_select.remove(i);
                            }
                        }

                        //[删除→添加] [删除→删除]
                        //删除当前部门
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            // Unchecking one person also removes the selection entry of the title
                            // row above it. A whole title can no longer count as chosen once one
                            // member is dropped.
                            if (title_id_above(position).equals(mDatas_select.get(i).getId())) {
                                mDatas_select.remove(i);
                            }
                        }

                        notifyDataSetChanged();

                    } else {
                        // Checking adds one person entry built from the values read at bind time,
                        // including name, uid, id, eid and e_role. Only this row's icon changes
                        // until the next rebind.
                        project_Select_person add_member = new project_Select_person("人员", finalP_name, finalP_uid, finalP_id, "", finalP_eid , finalP_e_role);
                        //恢复选中状态
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        //改变数据集合
                        mDatas_select.add(add_member);
                    }
                    //修改
                    mListener2.onItemClick2(position);

                }
            });




            //数据添加
            ArrayList<String> mVals = new ArrayList<>();
            //循环添加
            for (int j = 0; j < p_duty.length(); j++) {


                // Duty names come from the duty array. An entry without a name is skipped through
                // the caught exception, and "请款审批人" is never shown as a tag.
                try {
                    //取出 name
                    String d_name = p_duty.getJSONObject(j).getString("name");
                    //过滤，
                    if (!d_name.equals("请款审批人")) {
                        mVals.add(d_name);
                    }
                } catch (JSONException e) {
                }
            }

            ((FootViewHolder) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                // Builds one tag view per duty name. The position parameter here is the tag's
                // index and shadows the row position.
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout tv = (LinearLayout) inflater.inflate(R.layout.orders_choose_person_label,
                            ((FootViewHolder) holder).mTagFlowLayout, false);
                    //找到 文字
                    TextView text = (TextView) tv.findViewById(R.id.owner_so_act_tv_chenge_tv);
                    //找到 条目
                    LinearLayout linear = (LinearLayout) tv.findViewById(R.id.orders_choose_person_label_linear);
                    text.setText(s);
                    //获取到背景
                    GradientDrawable myGrad = (GradientDrawable) linear.getBackground();
                    if (s.equals("生产经理")) {
                        text.setTextColor(Color.parseColor("#28DDC4"));
                        myGrad.setStroke(1, Color.parseColor("#28DDC4"));
                    } else if (s.equals("品牌方负责人")) {
                        text.setTextColor(Color.parseColor("#FFA200"));
                        myGrad.setStroke(1, Color.parseColor("#FFA200"));
                    } else if (s.equals("项目访客")) {
                        text.setTextColor(Color.parseColor("#8B72FF"));
                        myGrad.setStroke(1, Color.parseColor("#8B72FF"));
                    } else {
                        text.setTextColor(Color.parseColor("#409DFE"));
                        myGrad.setStroke(1, Color.parseColor("#409DFE"));
                    }
                    //返回
                    return tv;
                }
            });


        }
    }

    //递归查询  添加人员
    private void addparsing_json_children(String jsonS) {
        // Adds, depth first, a selection entry for every department and user nested in the given
        // department JSON, but not for that department itself, which the caller adds. For
        // {children:[D1], user:[U1]} with D1 = {user:[U2]}, it adds D1's suffixed id, then U1,
        // then recurses into D1 and adds U2. A missing children or user array counts as empty.
        try {
            JSONObject jsonObject = new JSONObject(jsonS);
            //获取 数组字符串
            JSONArray departments = null;
            JSONArray users = null;
            try {
                departments = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
                departments = new JSONArray();
            }
            try {
                users = jsonObject.getJSONArray("user");
            } catch (JSONException e) {
                users = new JSONArray();
            }
            //循环添加 组织
            for (int j = 0; j < departments.length(); j++) {
                // Nested departments are stored with type "组织" and the suffixed id, the same form
                // that department rows bind and click with, so their rows later show as checked.
                String mType = "组织";
                //p id
                String p_id = "";

                JSONObject json_title = departments.getJSONObject(j);
                // A nested department needs id or eid. If both are missing, the second getString
                // throws, which ends this call at this level.
                try {
                    p_id = json_title.getString("id");
                } catch (JSONException e) {
                    p_id = json_title.getString("eid");
                }

                //拼接类型
                p_id = p_id + mTitle;


                //如果 p id 不在选择集合中 添加
                //判断集合中是否有 id
                boolean re_add_choose = true;
                // Skips a department already present, so checking a parent again does not
                // duplicate its nested entries.
                for (int k = 0; k < mDatas_select.size(); k++) {
                    if (mDatas_select.get(k).getType().equals("组织")) {
                        if (p_id.equals(mDatas_select.get(k).getId())) {
                            re_add_choose = false;
                        }
                    }
                }

                //如果不需要判断，则添加到集合中
                if (re_add_choose) {
                    project_Select_person add_member = new project_Select_person(mType, p_id, "", "");
                    mDatas_select.add(add_member);
                }

            }

            //循环添加 项目用户
            for (int j = 0; j < users.length(); j++) {
                String mType = "人员";
                //p id
                String p_id = "";
                //p name
                String p_name = "";
                //p uid
                String p_uid = "";

                String p_eid = "";
                String p_e_role = "";
                String user_status = "";

                // Each user must have uid, id and name; eid and e_role may be absent. If a required
                // one is missing, the
                // exception ends this call, and the remaining users and the recursion at this
                // level are skipped.
                JSONObject json_person = users.getJSONObject(j);

                //uid
                p_uid = json_person.getString("uid");
                //id
                p_id = json_person.getString("id");
                p_name = json_person.getString("name");

                //eid
                p_eid = Utils_Json.getStrVal(json_person, "eid");
                //p_e_role
                p_e_role = Utils_Json.getStrVal(json_person, "e_role");
                //用户状态
                user_status = Utils_Json.git_user_status(json_person, "disable");

                //如果 uid 不在选择集合中 添加
                //判断集合中是否有 uid
                boolean re_add_choose = true;
                // A user is added only when its uid is not yet selected, it is not the current
                // user while mChoose_me is "no", and it has no status.
                for (int k = 0; k < mDatas_select.size(); k++) {
                    if (mDatas_select.get(k).getType().equals("人员")) {
                        if (p_uid.equals(mDatas_select.get(k).getUid())) {
                            re_add_choose = false;
                        }
                    }
                }

                //选择自己判断
                if (mChoose_me.equals("no") && p_uid.equals(mUid)) {
                    re_add_choose = false;
                }

                //如果取到用户状态，则不添加
                if (!user_status.equals("")) {
                    re_add_choose = false;
                }

                //如果不需要判断，则添加到集合中
                if (re_add_choose) {
                    project_Select_person add_member = new project_Select_person(mType, p_name, p_uid, p_id, "", p_eid , p_e_role);
                    mDatas_select.add(add_member);
                }
            }

            //递归
            for (int i = 0; i < departments.length(); i++) {
                // Recursion runs only after this level's departments and users have all been
                // added. Each child is passed back as JSON text and parsed again.
                Object js = departments.get(i);
                addparsing_json_children(js.toString());
            }

        } catch (JSONException e) {
        }
    }

    //递归查询  删除 人员
    private void deleteparsing_json_children(String jsonS) {
        // Mirror of addparsing_json_children: removes, depth first, the suffixed ids of all nested
        // departments and the uids of all nested users. The given department's own entry is left
        // for the caller to remove. Only uid is read from each user here, so a user missing name
        // or id is still removed.
        try {
            JSONObject jsonObject = new JSONObject(jsonS);
            //获取 数组字符串
            JSONArray departments = null;
            JSONArray users = null;
            try {
                departments = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
                departments = new JSONArray();
            }
            try {
                users = jsonObject.getJSONArray("user");
            } catch (JSONException e) {
                users = new JSONArray();
            }
            //循环移除 组织
            for (int j = 0; j < departments.length(); j++) {
                //p id
                String p_id = "";
                JSONObject json_title = departments.getJSONObject(j);

                try {
                    p_id = json_title.getString("id");
                } catch (JSONException e) {
                    p_id = json_title.getString("eid");
                }
                //拼接类型
                p_id = p_id + mTitle;

                // Compares only entries of type "组织"; person entries are matched by uid in the
                // loop below.
                for (int k = 0; k < mDatas_select.size(); k++) {
                    if (mDatas_select.get(k).getType().equals("组织")) {
                        if (p_id.equals(mDatas_select.get(k).getId())) {
                            mDatas_select.remove(k);
                        }
                    }
                }
            }

            //循环移除 项目用户
            for (int j = 0; j < users.length(); j++) {

                //p uid
                String p_uid = "";

                // A user without uid makes getString throw, which ends this call before the
                // remaining users and the recursion.
                JSONObject json_person = users.getJSONObject(j);
                //uid
                p_uid = json_person.getString("uid");

                for (int k = 0; k < mDatas_select.size(); k++) {
                    if (mDatas_select.get(k).getType().equals("人员")) {
                        if (p_uid.equals(mDatas_select.get(k).getUid())) {
                            mDatas_select.remove(k);
                        }
                    }
                }
            }
            //递归
            for (int i = 0; i < departments.length(); i++) {
                Object js = departments.get(i);
                deleteparsing_json_children(js.toString());
            }

        } catch (JSONException e) {

        }

    }

    /**
     * Set through the two setters below: mListener gets body taps on department rows, and
     * mListener2 gets check toggles. Neither is null-checked, so both must be set before the user
     * can tap.
     */
    private orders_choose_person_Adapter.OnItemClickListener mListener;
    private orders_choose_person_Adapter.OnItemClickListener2 mListener2;


    public void setOnItemClickListener(orders_choose_person_Adapter.OnItemClickListener l) {
        mListener = l;
    }

    public void setOnItemClickListener2(orders_choose_person_Adapter.OnItemClickListener2 l) {
        mListener2 = l;
    }

    //得到自定义RecyclerView的点击接口
    public interface OnItemClickListener {
        /**
         * 条目 点击事件
         *
         * @param position
         */
        void onItemClick(int position, String mJson);
    }

    /**
     * Called with the row position after each check toggle. The selection list has already been
     * changed by then, so the listener can read the new state.
     */
    public interface OnItemClickListener2 {
        /**
         * 筛选 点击事件
         *
         * @param position
         */
        void onItemClick2(int position);
    }

    @Override
    public int getItemCount() {
        // Zero until updataList supplies a list, which keeps binds from touching the selection
        // list while it is still null.
        return items == null ? 0 : items.size();
    }

    //返回当前position得ViewType标识
    @Override
    public int getItemViewType(int position) {
        project_person project_person = items.get(position);
        if (project_person.getType() == TYPE_ITEM) {
            return TYPE_ITEM;
        } else if (project_person.getType() == TYPE_TITLE) {
            return TYPE_TITLE;
        } else {
            return TYPE_FOOTER;
        }
    }


    /**
     * 部门的xml实例化
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        View mView;
        TextView mName;
        LinearLayout mLinear;

        /**
         * Finds the divider view, name text, tappable body and check icon of a department row.
         */
        public ItemViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.adapter_add_person_tv);
            mLinear = (LinearLayout) view.findViewById(R.id.adapter_add_person_linear);
            mView = view.findViewById(R.id.project_candidates_person_view);
            mImage = (ImageView) view.findViewById(R.id.project_candidates_person_image);

        }
    }

    /**
     * 实例化
     */
    public class TITLEViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;

        /**
         * Title rows expose only their check icon; bind sets nothing else on them.
         */
        public TITLEViewHolder(View view) {
            super(view);

            mImage = (ImageView) view.findViewById(R.id.project_candidates_person_title_image);

        }
    }

    /**
     * 实例化
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_phone;
        TextView mTv_name;
        TagFlowLayout mTagFlowLayout;
        ImageView mImage;
        ImageView mImage_head;
        View mView;

        /**
         * Finds the name, phone, divider, check icon, avatar and duty tag views of a person row;
         * generic findViewById inference means no casts are needed here.
         */
        public FootViewHolder(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.adapter_add_person_person_name);
            mTv_phone = view.findViewById(R.id.adapter_add_person_person_phone);
            mView = view.findViewById(R.id.adapter_add_person_person_view);
            mImage = view.findViewById(R.id.project_candidates_person_name_image);
            mImage_head = view.findViewById(R.id.project_candidates_person_name_image_head);
            mTagFlowLayout = view.findViewById(R.id.adapter_add_person_person_TagFlowLayout);

        }
    }

}
