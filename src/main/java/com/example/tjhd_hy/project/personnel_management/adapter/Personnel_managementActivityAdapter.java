/*
 * Feeds a RecyclerView of project personnel in which position 0 is a title row and every later
 * position is a JSON string describing one person. The owner calls updataList with the rows, a
 * flag that turns on multi-select delete mode, and a list of phone numbers already selected. That
 * list is kept by reference, so taps in delete mode add or remove phone numbers in the caller's
 * own list. Outside delete mode each row may show a handover button, decided by two menu
 * permissions read in the constructor and by the person's positions, and its tap is forwarded to
 * OnItemClickListener.
 */
package com.example.tjhd_hy.project.personnel_management.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.personnel_management.activity.Responsibility_tip_Activity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Personnel_managementActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    //自定义接口
    private OnItemClickListener mListener;
    //当前加载类型
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_person = 1;
    //数据
    private ArrayList<String> mData;
    /**
     * Permission strings for the menu entries keyed "550" and "551". Each is empty when its entry
     * is absent from MyApplication.mGetMenu, and only the exact value "RW" counts in the button
     * rules of onBindViewHolder.
     */
    private final String mButtonAuth, brandAuth;
    private boolean mbl_delete;
    /**
     * Phone numbers of people ticked for deletion. This is the same list object the caller passed
     * to updataList, and taps in delete mode change it.
     */
    private ArrayList<String> mDatas_delete;

    public Personnel_managementActivityAdapter(Context context) {
        this.context = context;
        // The lookups run once here, so later changes to mGetMenu do not reach this adapter.
        GetMenuAuth auth_person = MyApplication.mGetMenu.get("550");
        mButtonAuth = auth_person == null ? "" : auth_person.getAuth();
        GetMenuAuth auth_brand = MyApplication.mGetMenu.get("551");
        brandAuth = auth_brand == null ? "" : auth_brand.getAuth();

    }

    /**
     * Replaces all data and redraws every row. The list must hold the title text at index 0 and
     * person JSON after it, and must be set before the first getItemCount call, since mData is
     * null until then. Null arguments become empty lists, so a null datas_delete gives a list the
     * caller never sees.
     */
    public void updataList(ArrayList<String> list, boolean bl_delete, ArrayList<String> datas_delete) {
        if (list == null){
            list = new ArrayList<>();
        }
        if (datas_delete == null){
            datas_delete = new ArrayList<>();
        }
        this.mData = list;
        this.mbl_delete = bl_delete;
        this.mDatas_delete = datas_delete;
        notifyDataSetChanged();
    }


    /**
     * 自定义监听事件
     */
    public interface OnItemClickListener {
        //每个条目点击触发事件，参数为当前条目的Position等
        void onItemClick(int pos, String type, String str, String name, String responsibility, String e_name, String duty_name, String uid, boolean bl);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 gets the title layout and all others get the person layout, matching
        // getItemViewType.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_managementactivity_personnel, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_person) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_managementactivity_personnel_title, parent, false);
            return new TiTle_Holder(view);
        }
        return null;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Title row: index 0 of mData is shown as plain text and is not parsed as JSON.
        if (holder instanceof TiTle_Holder) {
            ((TiTle_Holder) holder).mName.setText(mData.get(position));
            ((TiTle_Holder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a statistics event and the current page name before opening the
                    // responsibility tip screen.
                    StatisticsBase.insertData("职责");
                    StatisticsBase.setCurrent_page("职责");
                    context.startActivity(new Intent(context, Responsibility_tip_Activity.class));
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            // Every field defaults to an empty string, so a row still renders if parsing stops
            // early.
            String mNickname = "", mPhone = "", enterprise_name = "", deletable = "", str_work_type = "", str_responsibility = "", str = "";
            final ArrayList<String> str_position = new ArrayList<>();
            String mUid = "";
            try {
                // Keys are read in order with getString, and a missing key jumps to the outer
                // catch. Fields read before it keep their values; later ones, including the duty
                // and position lists, stay empty.
                JSONObject jsonObject1 = new JSONObject(mData.get(position));
                mNickname = jsonObject1.getString("nickname");
                mUid = jsonObject1.getString("uid");
                mPhone = jsonObject1.getString("phone");
                enterprise_name = jsonObject1.getString("enterprise_name");
                deletable = jsonObject1.getString("deletable");
                str_work_type = Utils_Json.getStrVal(jsonObject1,"work_type");
                try {
                    // Duty entries are joined with a full-width comma, so ["A","B"] becomes "A，B".
                    // A missing "duty" array is ignored and leaves the fields above intact.
                    JSONArray jsonArray = jsonObject1.getJSONArray("duty");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (str_responsibility.equals("")) {
                            str_responsibility = jsonArray.getString(i);
                        } else {
                            str_responsibility = str_responsibility + "，" + jsonArray.getString(i);
                        }
                    }
                } catch (JSONException e) {
                }

                try {
                    // Positions are kept both as a list, used by the button rules and the listener
                    // flag, and as a joined string, so ["X","Y"] becomes "X，Y". The string is
                    // shown after "项目职责：" and passed to the listener.
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        str_position.add(jsonArray1.getString(i));
                        if (str.equals("")) {
                            str = jsonArray1.getString(i);
                        } else {
                            str = str + "，" + jsonArray1.getString(i);
                        }
                    }
                } catch (JSONException e) {
                }
            } catch (JSONException e) {
            }
            // Effectively final copies so the click listeners below can capture the parsed values.
            String finalMPhone = mPhone;
            String finalMNickname = mNickname;
            String finalEnterprise_name = enterprise_name;
            String finalStr = str;
            String finalStr_work_type = str_work_type;
            String finalDeletable = deletable;
            String finalUid = mUid;
            // With a work type the name line reads "(type)  nickname - phone"; without one it
            // reads "nickname - phone".
            if (finalStr_work_type.isEmpty()) {
                ((ItemViewHolder) holder).mName.setText(finalMNickname + " - " + finalMPhone);
            } else {
                ((ItemViewHolder) holder).mName.setText("(" + finalStr_work_type + ")  " + finalMNickname + " - " + finalMPhone);
            }

            ((ItemViewHolder) holder).mRole.setText("项目职责：" + finalStr);
            if (mbl_delete) {
                //显示可以删除的多选菜单

                ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mImage_noxz.setVisibility(View.VISIBLE);
                //权限判断显示是否可以删除  ： 0 表示无权限
                if (finalDeletable.equals("0")) {
                    ((ItemViewHolder) holder).mImage_noxz.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                } else {
                    ((ItemViewHolder) holder).mImage_noxz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                }

                // This loop runs after the deletable check, so a phone already in mDatas_delete
                // shows as selected even on a row marked "0". Rows are matched by phone, not uid.
                for (int i = 0; i < mDatas_delete.size(); i++) {
                    if (finalMPhone.equals(mDatas_delete.get(i))) {
                        ((ItemViewHolder) holder).mImage_noxz.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            } else {
                ((ItemViewHolder) holder).mImage_noxz.setVisibility(View.GONE);

                // Outside delete mode the button is hidden unless mButtonAuth is "RW" and the
                // positions lack "生产经理". If brandAuth is "RW" it then shows only on rows holding
                // "品牌方负责人"; otherwise it shows only on rows without that position. Example:
                // mButtonAuth "RW", brandAuth "", positions ["品牌方负责人"] gives GONE.
                if (mButtonAuth.equals("RW")){
                    if (!str_position.contains("生产经理")){//且不含有生产经理职责
                        if (brandAuth.equals("RW")){
                            ((ItemViewHolder) holder).mButton.setVisibility(str_position.contains("品牌方负责人") ? View.VISIBLE:View.GONE);
                        }else {
                            ((ItemViewHolder) holder).mButton.setVisibility(str_position.contains("品牌方负责人") ?View.GONE:View.VISIBLE);
                        }
                    }else {
                        ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                    }
                }else {
                    ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                }
            }

            //多选条目点击事件
            ((ItemViewHolder) holder).mImage_noxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows marked deletable "0" ignore taps, so they never enter mDatas_delete
                    // this way.
                    if (finalDeletable.equals("0")) {
                        return;
                    }
                    //判断图片是什么图片
                    Drawable drawable = ((ItemViewHolder) holder).mImage_noxz.getDrawable();
                    ////没选中为 R.drawable.adapter_add_inspection_results_title_noxz  选中为 activity_create_enterprise_xz
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    // The selection state is read from the image itself by comparing the
                    // drawable's ConstantState with that of the selected icon. A selected row is
                    // unticked and its phone is removed; any other row is ticked and its phone is
                    // added.
                    if (drawable.getConstantState().equals(drawable2.getConstantState())) {
                        ((ItemViewHolder) holder).mImage_noxz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        mDatas_delete.remove(finalMPhone);
                    } else {
                        ((ItemViewHolder) holder).mImage_noxz.setImageResource(R.drawable.activity_create_enterprise_xz);
                        mDatas_delete.add(finalMPhone);
                    }
                }
            });


            //工作交接
            ((ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's raw JSON, the displayed name line, the joined positions, the
                    // enterprise name, the nickname, the uid, and whether the positions include
                    // "品牌方负责人". The position is the one captured at bind time.
                    mListener.onItemClick(position, "工作交接", mData.get(position), ((ItemViewHolder) holder).mName.getText().toString(), finalStr, finalEnterprise_name, finalMNickname, finalUid, str_position.contains("品牌方负责人"));
                }
            });

        }
    }

    /**
     * 总条目个数
     */
    @Override
    public int getItemCount() {
        // The count includes the title row, so n people need n + 1 entries in mData.
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * 得到当前条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only index 0 is the title; this must agree with the title text stored at mData index 0.
        if (position == 0) {
            return TYPE_person;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 子条目自定义ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mRole;
        Button mButton;
        ImageView mImage_noxz;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_managementactivity_personnel_name);
            mRole = itemView.findViewById(R.id.adapter_managementactivity_personnel_phone);
            mButton = itemView.findViewById(R.id.adapter_managementactivity_personnel_button);
            mImage_noxz = itemView.findViewById(R.id.adapter_managementactivity_personnel_no_xz);
        }

    }

    /**
     * 标题自定义ViewHolder
     */
    public class TiTle_Holder extends RecyclerView.ViewHolder {
        TextView mName;
        LinearLayout mLinear;

        public TiTle_Holder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_managementactivity_personnel_title_name);
            mLinear = itemView.findViewById(R.id.adapter_managementactivity_personnel_title_linear);
        }
    }


}
