/*
 * Shows a list of people, each given as a JSON string, with their name, phone and roles, and in
 * "确定移除" mode lets the user tick the entries that may be removed. updataList swaps in the rows,
 * sets the mode, clears the selection and redraws. onBindViewHolder parses each row and picks one
 * of three icons: not removable, unselected or selected. The icon's click handler toggles a row by
 * checking which drawable is shown, then adds or removes a person with that row's uid in
 * mDatas_delete. The selection list is static, so it is shared by every adapter instance and can
 * be read through the class.
 */
package com.example.tjhd.project_details.project_data.visible_set.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class visible_set_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> items;

    private static final int TYPE_ITEM = 0;
    /**
     * Holds the uids the user has ticked; being static, it outlives any one adapter and is emptied
     * on each updataList call.
     */
    public static ArrayList<person> mDatas_delete = new ArrayList<>();
    private OnItemClickListener mListener;
    //用于判断当前状态（确定删除）
    private String mType = "";
    private LayoutInflater inflater;
    private Context mContext;

    public visible_set_adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    //当状态改变后刷新数据
    public void updataList(List<String> data, String type) {
        // A null list becomes an empty one, so getItemCount returns 0 and no row is bound.
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
        mType = type;
        // Clearing here means new data or a mode change always starts with nothing ticked.
        mDatas_delete.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                // getItemViewType only returns TYPE_ITEM, so this case always runs; any other type
                // would leave holder null.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_visible_set, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Keys are read in a fixed order, and getString throws on a missing key, which leaves
            // that field and all later ones as "". For example, a row without "phone" also gets an
            // empty uid and role.
            String uid="",name="",role="",canDelete="",phone="";
            //获取数据
            try {
                JSONObject jsonObject = new JSONObject(items.get(position));
                canDelete=jsonObject.getString("candelete");
                name=jsonObject.getString("name");
                phone=jsonObject.getString("phone");
                uid=jsonObject.getString("uid");
                role=jsonObject.getString("role");
            } catch (JSONException ignored) {
            }
            //设置角色信息
            if (role.equals("")) {
                ((ItemViewHolder) holder).mTv_type.setVisibility(View.GONE);
            } else {
                // Comma-separated roles are shown one per line, so "a,b" becomes "a" above "b".
                role = role.replaceAll(",", "\n");
                ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_type.setText(role);
            }

            //设置名字信息
            ((ItemViewHolder) holder).mTv_name.setText(name + "-" + phone);

            //设置是否可选属性
            if (mType.equals("确定移除")) {
                ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                // A removable row starts unselected and turns selected if its uid is already in
                // mDatas_delete, so a recycled view gets its tick back on rebind. A non-removable
                // row gets the third icon, which clicks ignore.
                if (canDelete.equals("true")) {
                    ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    for (int i = 0; i < mDatas_delete.size(); i++) {
                        if (uid.equals(mDatas_delete.get(i).getUid())) {
                            ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        }
                    }
                } else {
                    ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                }
            } else {
                ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
            }

            //给每条数据设置点击事件
            String finalUid = uid;
            ((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed drawable is the toggle state, found by comparing
                    // ConstantState. With the non-removable icon nothing happens. The selected
                    // icon flips to unselected and drops the uid. Any other icon flips to selected
                    // and adds the uid.
                    if (((ItemViewHolder) holder).mImage.getDrawable().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.adapter_managementactivity_personnel_bkx).getConstantState())) {
                        return;
                    } else if (((ItemViewHolder) holder).mImage.getDrawable().getConstantState().equals((mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState()))) {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // Removes list entries whose uid equals the uid captured for this row.
                        for (int i = 0; i < mDatas_delete.size(); i++) {
                            if (mDatas_delete.get(i).getUid().equals(finalUid)) {
                                mDatas_delete.remove(i);
                            }
                        }
                    } else {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        // finalUid is a copy of uid that the anonymous listener can capture, since
                        // uid is reassigned above.
                        person p = new person(finalUid);
                        mDatas_delete.add(p);
                    }
                }
            });
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    //定义方法并给控件注册监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //设置条数
    @Override
    public int getItemCount() {
        // Returns 0 before the first updataList call, when items is still null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Looks up the icon, name and role views once per inflated row, so binding does not search the
     * layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTv_name;
        TextView mTv_type;
        public ItemViewHolder(View view) {
            super(view);

            mImage = (ImageView) view.findViewById(R.id.adapter_visible_set_image);
            mTv_name = (TextView) view.findViewById(R.id.adapter_visible_set_name);
            mTv_type = (TextView) view.findViewById(R.id.adapter_visible_set_type);
        }
    }

    /**
     * Inner, non-static class that carries only a uid, so each instance is tied to an enclosing
     * adapter.
     */
    public class person {
        String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public person(String uid) {
            this.uid = uid;
        }
    }
}
