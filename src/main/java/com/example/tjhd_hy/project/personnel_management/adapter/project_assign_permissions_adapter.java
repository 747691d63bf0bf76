/*
 * Lists project members as project_choose_person beans, showing "name-phone", the enterprise name
 * and the member's duty names. Members tagged "builder" or "brand" get grey duty text, a hidden
 * arrow image, and no tap action. Any other member's tap goes to OnItemClickListener with the
 * position and the bean. updataList must supply the list before the first layout.
 */
package com.example.tjhd_hy.project.personnel_management.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class project_assign_permissions_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    //自定义接口
    private OnItemClickListener mListener;
    //当前加载类型
    private static final int TYPE_ITEM = 0;

    //数据
    private List<project_choose_person> mData;


    public project_assign_permissions_adapter(Context context) {
        this.mContext = context;


    }

    /**
     * Keeps the given list itself and redraws all rows; a null list becomes an empty one. It must
     * run before the first layout, since mData starts null.
     */
    public void updataList(List<project_choose_person> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mData = list;
        notifyDataSetChanged();
    }


    /**
     * 自定义监听事件
     */
    public interface OnItemClickListener {
        //每个条目点击触发事件，参数为当前条目的Position
        void onItemClick(int pos, project_choose_person data);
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_assign_permissions_adapter, parent, false);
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
            project_choose_person data = mData.get(position);
            ((ItemViewHolder) holder).mTv_name.setText(data.getName() + "-" + data.getPhone());
            ((ItemViewHolder) holder).mTv_enterprise_name.setText(data.getE_name());
            // Duty is a JSON array of objects, and each object's "name" is appended with a
            // full-width comma. The catch sits inside the loop, so an entry without "name" is
            // skipped on its own: [{"name":"A"},{},{"name":"B"}] gives "A，B".
            JSONArray duty = data.getDuty();
            String str_responsibility = "";
            for (int i = 0; i < duty.length(); i++) {
                try {
                    String name = duty.getJSONObject(i).getString("name");
                    if (str_responsibility.equals("")) {
                        str_responsibility = name;
                    } else {
                        str_responsibility = str_responsibility + "，" + name;
                    }
                } catch (JSONException e) {
                }
            }
            // Colour and visibility are set in both branches, so recycled holders don't carry over
            // another member's look. INVISIBLE, unlike GONE, keeps the image's layout space.
            if (data.getTag().equals("builder") || data.getTag().equals("brand")) {
                ((ItemViewHolder) holder).mTv_duty.setTextColor(Color.parseColor("#999999"));
                ((ItemViewHolder) holder).mLinearImage.setVisibility(View.INVISIBLE);
            } else {
                ((ItemViewHolder) holder).mTv_duty.setTextColor(Color.parseColor("#666666"));
                ((ItemViewHolder) holder).mLinearImage.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).mTv_duty.setText(str_responsibility);
            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果非建设方跟品牌方负责人 可以修改权限
                    if (!data.getTag().equals("builder") && !data.getTag().equals("brand")) {

                        // Passes the bean captured at bind time, the same object held in mData.
                        mListener.onItemClick(position, data);
                    }

                }
            });
        }
    }

    /**
     * 总条目个数
     */
    @Override
    public int getItemCount() {
        // One row per bean.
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

        TextView mTv_name;
        TextView mTv_enterprise_name;
        LinearLayout mLinear;
        TextView mTv_duty;
        ImageView mLinearImage;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.project_assign_permissions_adapter_name);
            mTv_enterprise_name = itemView.findViewById(R.id.project_assign_permissions_adapter_enterprise_name);
            mLinear = itemView.findViewById(R.id.project_assign_permissions_adapter_linear);
            mTv_duty = itemView.findViewById(R.id.project_assign_permissions_adapter_duty);
            mLinearImage = itemView.findViewById(R.id.project_assign_permissions_adapter_linear_image);

        }
    }


}
