/*
 * Shows project_person rows in a RecyclerView and lets the user pick one person to hand work over
 * to. Each row's integer type picks its layout: type 1 is a group row showing a name and head
 * count parsed from its JSON, and any type other than 1 or 2 is a person row with a selection
 * icon. updataList supplies the rows, a selection list shared with the caller and the uid of the
 * person handing over. A tap on a person's icon rewrites that shared list in place, redraws every
 * row and then calls the second listener. A tap on a group row passes its position and JSON to the
 * first listener.
 */
package com.example.tjhd.multiple_projects.project_candidates.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;
import com.example.utils.Utils_Json;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Work_handover_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until updataList runs, and getItemCount reports 0 while it is null.
     */
    private ArrayList<project_person> items;
    /**
     * The view type codes are compared with project_person.getType(), and any value other than 1
     * or 2 is treated as TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_FOOTER = 3;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    private OnItemClickListener2 mListener2;
    /**
     * Holds the list passed to updataList, so the clears and adds in the click handler are seen by
     * the caller that owns it.
     */
    private ArrayList<project_choose_person> mDatas_select;
    private String person_title_id = "";//title 的 id 存起来
    /**
     * When this equals "so", person rows show their enterprise-name line, and otherwise that line
     * keeps its inflated visibility.
     */
    private String mType = "";//类型
    /**
     * The uid of the person handing over work, and a person row with this uid cannot be selected.
     */
    private String hand_uid;
    /**
     * This constructor leaves mType as "", so person rows never show the enterprise name.
     */
    public Work_handover_Adapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public Work_handover_Adapter(Context context, String type) {
        this.mContext = context;
        mType = type;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the rows, the selection list and the handover uid, then redraws. A null list
     * becomes an empty one, so binding can loop over mDatas_select without a null check.
     */
    public void updataList(ArrayList<project_person> datas
            , ArrayList<project_choose_person> datas_select,String hand_Uid) {
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (datas_select == null) {
            datas_select = new ArrayList<>();
        }
        this.items = datas;
        this.mDatas_select = datas_select;
        hand_uid = hand_Uid;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM rows inflate the group layout and TYPE_FOOTER rows inflate the person layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.project_candidates_person, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.project_candidates_person_name, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // mView is shown when the row's flag is true and set to GONE otherwise.
            if (items.get(position).isaBoolean()){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            JSONObject jsonObject;
            String name = "";
            String person = "";
            // A failed read keeps the values read so far, so if "number" is missing the text
            // becomes "A(人)" for a name of A.
            try {
                jsonObject = new JSONObject(items.get(position).getJson());

                // The code reads "name" first and falls back to "e_name". If neither key exists,
                // the outer catch leaves both name and head count empty.
                try {
                    name = jsonObject.getString("name");
                } catch (JSONException e) {
                    name = jsonObject.getString("e_name");//企业 name
                }

                //人数
                person = jsonObject.getString("number");

            } catch (JSONException e) {

            }
            // For example, name "A" and number "5" produce the text "A(5人)".
            final String finalPerson = person;
            final String finalName = name;
            ((ItemViewHolder) holder).mName.setText(finalName + "(" + finalPerson + "人)");
            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when the row was bound, along with the row's
                    // raw JSON, so a listener must be set before the user taps.
                    mListener.onItemClick(position,items.get(position).getJson());
                }

            });

            //选择图片
            ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
        } else if (holder instanceof FootViewHolder) {

            // This branch handles person rows, and uses the same flag rule for mView as group
            // rows.
            if (items.get(position).isaBoolean()){
                ((FootViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((FootViewHolder) holder).mView.setVisibility(View.GONE);
            }


            JSONArray default_duty = null;

            JSONObject jsonObject;
            String name = "";
            String phone = "";
            String user_status = "";
            String e_name = "";
            String uid = "";
            String eid = "";
            String type = "";
            // The keys are read in order, and the first missing key ends the reads, so every later
            // value stays "". For example, a missing "eid" leaves uid, user_status and type empty.
            try {
                jsonObject = new JSONObject(items.get(position).getJson());
                //姓名
                try {
                    // The code reads "name" first and falls back to "nickname".
                    name = jsonObject.getString("name");
                } catch (JSONException e) {
                    name = jsonObject.getString("nickname");
                }

                //手机号
                phone = jsonObject.getString("phone");
                //默认职责
                try {
                    // A missing "default_duty" becomes an empty array, while a failure before this
                    // line leaves default_duty null.
                    default_duty = jsonObject.getJSONArray("default_duty");
                } catch (JSONException e) {
                    default_duty = new JSONArray();
                }
                //企业name
                e_name = jsonObject.getString("enterprise_name");
                //eid
                eid = jsonObject.getString("eid");

                //用户 id
                uid = jsonObject.getString("uid");
                //用户 status
                user_status = Utils_Json.git_user_status(jsonObject,"disable");
                //类型
                type = jsonObject.getString("type");
            } catch (JSONException e) {
            }

            final String finalE_name = e_name;
            final String finalPhone = phone;
            final JSONArray finalDefault_duty = default_duty;
            final String finalName = name;
            final String finalUid = uid;
            final String finalEid = eid;
            final String finalUser_status = user_status;
            final String finalType = type;
            if (mType.equals("so")){//类型 企业 person
                ((FootViewHolder) holder).mLinear_enterprise_name.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mTv_enterprise_name.setText(finalE_name);
            }

            ((FootViewHolder) holder).mTv_name.setText(finalName+"-"+finalPhone);

            ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);//默认图片 不选择
            // A row counts as selected when any "人员" entry in the selection list has the same
            // phone number, so the match uses the phone and not the uid.
            for (int i = 0; i < mDatas_select.size(); i++) {
                if (mDatas_select.get(i).getType().equals("人员") && finalPhone.equals(mDatas_select.get(i).getPhone())){
                    ((FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);//默认图片
                }
            }

            // A disabled person gets the disabled icon in place of any selected one, plus a grey
            // head and grey text. Both branches set the colour so that recycled views are reset.
            if (!finalUser_status.equals("")){
                ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);//默认图片
                ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person_hui);
                ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FFCCCCCC"));
            }else {
                ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person);
                ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FF666666"));
            }
            ((FootViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on disabled rows do nothing.
                    if (!finalUser_status.equals("")){//如果被禁用
                        return;
                    }
                    // Picking the handover person themselves shows a toast and leaves the
                    // selection unchanged.
                    if (finalUid.equals(hand_uid)){//用户id相同
                        ToastUtils.show("工作交接对象不能选择自己");
                        return;
                    }

                    //移除所有的
                    mDatas_select.clear();
                    //选择 还是 取消 默认 右边图片背景
                    Drawable drawable = ((FootViewHolder) holder).mImage.getDrawable();
                    Drawable.ConstantState constantState = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();
                    if (drawable.getConstantState().equals(constantState)){
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);//默认图片 不选择
                    }else {
                        // Otherwise the tapped person is added as a "人员" entry built from this
                        // row's parsed fields, and the icon switches to selected.
                        mDatas_select.add(new project_choose_person("人员",finalPhone,finalEid,finalDefault_duty,finalName,finalE_name,finalType,finalUid));
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);//默认图片
                    }
                    // A full redraw is needed so that any previously ticked row is rebuilt from
                    // the new single-entry list and loses its tick.
                    notifyDataSetChanged();
                    // The listener runs after the list is updated, so it can read the new
                    // selection.
                    mListener2.onItemClick2(position);
                }
            });
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickListener {
        /**
         * 接口中的点击每一项的实现方法，参数自己定义
         * 点击每一个Item实现的方法
         * @param position 点击项的位置
         * @param json 点击项的 json
         */
        public void onItemClick(int position, String json);

    }
    /**
     * Called with the tapped position after a person's selection changes.
     */
    public interface OnItemClickListener2 {
        /**
         * 点击每一个Item实现的方法
         * @param position 点击项的位置
         */
        public void onItemClick2(int position);

    }

    //供Activity或者Fragment调用的方法。
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    //供Activity或者Fragment调用的方法
    public void setOnItemClickListener2(OnItemClickListener2 mListener2) {
        this.mListener2 = mListener2;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the row's stored type to a view type, with 1 giving TYPE_ITEM, 2 giving TYPE_TITLE
        // and anything else giving TYPE_FOOTER.
        project_person currentItem = items.get(position);
        if (currentItem.getType() == TYPE_ITEM) {
            return TYPE_ITEM;
        } else if (currentItem.getType() == TYPE_TITLE) {
            return TYPE_TITLE;
        } else {
            return TYPE_FOOTER;
        }
    }
    /**
     * Holds the views of a group row: its label, the clickable container, the flag-controlled view
     * and an image that binding hides.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        LinearLayout mLinear;
        View mView;
        ImageView mImage;
        public ItemViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.adapter_add_person_tv);
            mLinear = (LinearLayout) view.findViewById(R.id.adapter_add_person_linear);
            mView = view.findViewById(R.id.project_candidates_person_view);
            mImage = (ImageView) view.findViewById(R.id.project_candidates_person_image);
        }
    }
    /**
     * Holds the views of a person row: the name and phone text, the enterprise line, the
     * flag-controlled view, the selection icon and the head image.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_enterprise_name;
        View mView;
        ImageView mImage;
        ImageView mImage_head;
        LinearLayout mLinear_enterprise_name;
        public FootViewHolder(View view) {
            super(view);
            mTv_name = (TextView) view.findViewById(R.id.adapter_add_person_person_name);
            mView = view.findViewById(R.id.adapter_add_person_person_view);
            mImage = (ImageView) view.findViewById(R.id.project_candidates_person_name_image);
            mImage_head = (ImageView) view.findViewById(R.id.project_candidates_person_name_image_head);
            mLinear_enterprise_name = (LinearLayout) view.findViewById(R.id.project_candidates_person_enterprise_name_linear);
            mTv_enterprise_name = (TextView) view.findViewById(R.id.project_candidates_person_enterprise_name);
        }
    }
}
