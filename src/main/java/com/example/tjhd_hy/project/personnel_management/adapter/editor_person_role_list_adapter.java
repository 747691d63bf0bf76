/*
 * Feeds a checklist RecyclerView of roles in which tapping a row's tick image toggles a value in a
 * shared selection list. The constructor's type string picks the mode. With "编辑人员角色" each mData
 * entry is JSON with "name" and "id", and selection is tracked by id. With any other type, entries
 * are plain role names and the name itself is tracked. updataList stores the caller's selection
 * list by reference, so taps update that list directly and the caller reads the result from it.
 */
package com.example.tjhd_hy.project.personnel_management.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class editor_person_role_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    //自定义接口
    private OnItemClickListener mListener;
    //当前加载类型
    private static final int TYPE_ITEM = 0;
    //数据
    private ArrayList<String> mData;
    /**
     * Mode switch compared in onBindViewHolder; it is fixed for the adapter's lifetime.
     */
    private String mType;

    private int mCount;

    private LayoutInflater inflater;

    /**
     * Selected role ids or names, depending on mode. This is the list passed to updataList, unless
     * null was passed.
     */
    private ArrayList<String> mData_role_id;

    public editor_person_role_list_adapter(Context context, String type) {
        this.context = context;
        this.mType = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rows and selection and redraws everything. It must be called before the list is
     * laid out, since mData starts null; null lists become empty ones.
     */
    public void updataList(ArrayList<String> list_name, ArrayList<String> list_array, int num) {
        if (list_name == null) {
            list_name = new ArrayList<>();
        }
        if (list_array == null) {
            list_array = new ArrayList<>();
        }
        this.mData = list_name;
        this.mData_role_id = list_array;
        this.mCount = num;
        notifyDataSetChanged();
    }


    /**
     * 自定义监听事件
     */
    public interface OnItemClickListener {
        //每个条目点击触发事件，参数为当前条目的Position
        void onItemClick(int pos, ArrayList<String> mData_role_id);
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
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editor_person_role, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (mType.equals("编辑人员角色")) {
                String name = "", id = "";
                try {
                    // The tick is reset to unselected before the selection is checked, because a
                    // recycled holder may still show another row's tick. If parsing throws first,
                    // name and id stay empty and the image keeps its earlier state.
                    JSONObject jsonObject1 = new JSONObject(mData.get(position));
                    name = jsonObject1.getString("name");
                    id = jsonObject1.getString("id");
                    ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    // A linear scan of the selected ids; a match with this row's id switches to
                    // the selected icon.
                    for (int d = 0; d < mData_role_id.size(); d++) {
                        if (mData_role_id.get(d).equals(id)) {
                            ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.activity_create_enterprise_xz);
                        }
                    }
                } catch (JSONException e) {
                }

                String finalId = id;
                ((ItemViewHolder) holder).mImage_xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断图片是什么图片
                        Drawable drawable = ((ItemViewHolder) holder).mImage_xz.getDrawable();
                        ////没选中为 R.drawable.adapter_add_inspection_results_title_noxz  选中为 activity_create_enterprise_xz
                        Drawable drawable2 = context.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                        // The selection is read back from the drawable's ConstantState. Tapping a
                        // selected row removes the first equal id from mData_role_id; otherwise
                        // the id is appended, so ids ["3"] plus a tap on id "5" gives ["3","5"].
                        if (drawable.getConstantState().equals(drawable2.getConstantState())) {
                            ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                            mData_role_id.remove(finalId);
                        } else {
                            ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.activity_create_enterprise_xz);
                            mData_role_id.add(finalId);
                        }
                    }
                });
                ((ItemViewHolder) holder).mName.setText(name);
            } else {
                //去掉id
                String RoleName = mData.get(position);

                ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                for (int d = 0; d < mData_role_id.size(); d++) {
                    if (mData_role_id.get(d).equals(RoleName)) {
                        ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
                ((ItemViewHolder) holder).mImage_xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断图片是什么图片
                        Drawable drawable = ((ItemViewHolder) holder).mImage_xz.getDrawable();
                        ////没选中为 R.drawable.adapter_add_inspection_results_title_noxz  选中为 activity_create_enterprise_xz
                        Drawable drawable2 = context.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                        // Same toggle as the JSON mode, keyed by RoleName instead of by id.
                        if (drawable.getConstantState().equals(drawable2.getConstantState())) {
                            ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                            mData_role_id.remove(RoleName);
                        } else {
                            ((ItemViewHolder) holder).mImage_xz.setImageResource(R.drawable.activity_create_enterprise_xz);
                            mData_role_id.add(RoleName);
                        }
                    }
                });

                ((ItemViewHolder) holder).mName.setText(RoleName);
            }


        }
    }

    /**
     * 总条目个数
     */
    @Override
    public int getItemCount() {
        // One row per mData entry, with no header row.
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * 得到当前条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 子条目自定义ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage_xz;
        TextView mName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage_xz = itemView.findViewById(R.id.adapter_editor_person_role_no_xz);
            mName = itemView.findViewById(R.id.adapter_editor_person_role_name);

        }
    }
}
