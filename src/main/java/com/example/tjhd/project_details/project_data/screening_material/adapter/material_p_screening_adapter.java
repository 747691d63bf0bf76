/*
 * Renders a flat list of rows as an expandable tree with a single selection. Each row carries a
 * view type, an id, its node as a JSON string, an indent, and selected and expanded flags. Tapping
 * a node's arrow either inserts its JSON children directly below it or removes all their
 * descendants by id. Tapping a name makes that row the only selected one. Each change mutates
 * mDatas and refreshes the whole list, and the header row clears the selection while the footer
 * row is left empty.
 */
package com.example.tjhd.project_details.project_data.screening_material.adapter;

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

import com.example.base.Util;
import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//TODO:列表选择
public class material_p_screening_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Rows in display order, with expanded children placed right after their parent. After
     * updataList this is the caller's own list, so selections and expansions made here are visible
     * to the caller.
     */
    private ArrayList<material_p_data> mDatas;
    /**
     * Row types come from each row's getType(): 1 is the header, 2 a tree node and 100 the footer.
     * Rows are created elsewhere with these same numbers, so the values must stay in step.
     */
    private static final int TYPE_ITEM_title = 1;
    private static final int TYPE_ITEM = 2;
    private static final int Default_TYPE = 100;
    private OnItemClickListener mListener;
    private Context context;

    public material_p_screening_adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<material_p_data> mList) {
        // A null list becomes an empty one so getItemCount and getItemViewType can run before data
        // arrives.
        this.mDatas = mList == null ? (new ArrayList<material_p_data>()) : (mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String data,String id);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImage,mImage_true;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.material_p_screening_list_adapter_name);
            mImage = itemView.findViewById(R.id.material_p_screening_list_adapter_image);
            mImage_true = itemView.findViewById(R.id.material_p_screening_list_adapter_true);
            mView = itemView.findViewById(R.id.material_p_screening_list_adapter_view);
        }
    }

    public class ItemViewHolder_Title extends RecyclerView.ViewHolder {
        TextView mName;

        public ItemViewHolder_Title(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.material_p_screening_adapter_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_title) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_p_screening_adapter, parent, false);
            return new ItemViewHolder_Title(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_p_screening_list_adapter, parent, false);
            return new ItemViewHolder(v);
        }else if (viewType == Default_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //TODO:父布局
        if (holder instanceof ItemViewHolder_Title) {
            // Tapping the header row clears the selection in every row, leaving no choice made.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelected){
                            mDatas.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }else if (holder instanceof ItemViewHolder) {
            //TODO:子布局
            final material_p_data material_p_data = mDatas.get(position);
            // If the row's data is not valid JSON or lacks a name, both the name and the children
            // fall back to empty; if only children is missing, the name is kept. An empty children
            // array hides the expand arrow.
            String name = "";
            JSONArray arr;
            try {
                JSONObject obj = new JSONObject(material_p_data.getData());
                name = obj.getString("name");
                //包含下级
                arr = obj.getJSONArray("children");
            } catch (JSONException e) {
                arr = new JSONArray();
            }
            //是否包含子类进行对应渲染
            if (arr.length() == 0){
                ((ItemViewHolder) holder).mImage.setVisibility(View.INVISIBLE);
            }else{
                ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).mName.setText(name);
            //初始化对应颜色样式
            if (material_p_data.isSelected){
                ((ItemViewHolder) holder).mImage_true.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#409DFE"));
            }else{
                ((ItemViewHolder) holder).mImage_true.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
            }
            //初始化旋转角度
            if (material_p_data.isShow){
                ((ItemViewHolder) holder).mImage.setRotation(0);
            }else{
                ((ItemViewHolder) holder).mImage.setRotation(270);
            }

            ((ItemViewHolder) holder).mName.setOnClickListener(new View.OnClickListener() {
                // Keeps a single selection: every row is cleared before this one is marked, then
                // the list is redrawn to update the tick and the text colour.
                @Override
                public void onClick(View v) {
                    //将其他选中状态都设置成未选中
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelected){
                            mDatas.get(i).setSelected(false);
                        }
                    }
                    material_p_data.setSelected(true);
                    notifyDataSetChanged();
                }
            });
            //设置layout_view的长短
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ItemViewHolder) holder).mView.getLayoutParams();
            // The indent width in pixels sizes the spacer view.
            layoutParams.width = material_p_data.getIndent();
            ((ItemViewHolder) holder).mView.setLayoutParams(layoutParams);

            // The children array is captured for the arrow handler, so expanding uses the JSON
            // parsed at bind time.
            final JSONArray finalArr = arr;
            ((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShow records whether this node's children are currently inserted, and the
                    // arrow's rotation is drawn from it (0 when open, 270 when closed).
                    if (material_p_data.isShow){
                        material_p_data.setShow(false);
                        //删除子布局
                        removeObj(finalArr);
                    }else{
                        material_p_data.setShow(true);
                        //插入子布局
                        for (int i = 0; i < finalArr.length(); i++) {
                            try {
                                JSONObject obj = finalArr.getJSONObject(i);
                                // Children go at position+1, position+2 and so on in their JSON
                                // order, each indented by Util.dip2px(context, 37) more than its
                                // parent. With a top-level indent of 0, a child gets one step and
                                // a grandchild two. A child lacking an id is skipped.
                                mDatas.add(position+(i+1),new material_p_data(2,obj.getString("id"),obj.toString(),false,material_p_data.getIndent()+Util.dip2px(context,37),false));
                            } catch (JSONException e) {
                            }
                        }
                    }
                    // Inserting or removing rows shifts later positions, so the whole list is
                    // refreshed rather than single items.
                    notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Removes every row whose id matches a child in data, then recurses into that child's
     * children, so collapsing a node also drops grandchildren that were expanded under it. A child
     * without an id is skipped along with its subtree.
     */
    private void removeObj(JSONArray data) {
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject obj = data.getJSONObject(i);
                String id = obj.getString("id");
                for (int j = 0; j < mDatas.size(); j++) {
                    if (id.equals(mDatas.get(j).getId())){
                        mDatas.remove(j);
                        // Stepping back after a removal rechecks the row that shifted into index
                        // j, so adjacent rows with the same id are all removed.
                        j--;
                    }
                }
                //递归
                JSONArray arr ;
                try {
                    arr = obj.getJSONArray("children");
                } catch (JSONException e) {
                    arr = new JSONArray();
                }
                removeObj(arr);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's stored type, which selects the layout in onCreateViewHolder.
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }
}
