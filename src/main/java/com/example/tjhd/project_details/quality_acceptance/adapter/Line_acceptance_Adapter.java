/*
 * Shows a tree of acceptance records as one flat RecyclerView list. Title rows can expand and
 * collapse, and item rows carry action buttons. updataList supplies Quality_tool entries whose
 * getType picks the row layout, and each row's JSON string is parsed again on every bind. Tapping
 * a title's arrow inserts its direct children after it, or removes its whole subtree by id, in the
 * shared mData list and then rebinds everything. Item buttons depend on status_name and the three
 * strings from updataList, and taps are passed to the listener from setOnItemClickListener, which
 * must be set before an enabled button is tapped because onClick calls it directly.
 */
package com.example.tjhd.project_details.quality_acceptance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Line_acceptance_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * View type codes, equal to the values returned by Quality_tool.getType; the placeholder row
     * uses the literal 100 instead of a constant.
     */
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_ITEM = 1;

    /**
     * Compared against fixed strings in onBindViewHolder; while they stay empty, no role-dependent
     * button is offered and only "查看详情" appears.
     */
    private String user_check = "";
    private String user_main = "";
    private String show_type = "";

    public Line_acceptance_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private ArrayList<Quality_tool> mData;
    /**
     * A null list becomes an empty one. The list is stored by reference, so addObj and removeObj
     * later change the caller's list as well.
     */
    public void updataList(ArrayList<Quality_tool> list, String user_check, String user_main, String show_type) {
        mData = list == null ? new ArrayList<>() : list;
        this.user_check = user_check;
        this.user_main = user_main;
        this.show_type = show_type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1, 2 or 100 falls through and returns null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_orders_adapter_cailiao, parent, false);
            return new ItemViewHolder(view);
        }
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_line_acceptance_title, parent, false);
            return new TITLEViewHolder(view);
        }
        if (viewType == 100) {
            // Placeholder row whose only setup is making its text view visible.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new mVH_MR(view);
        }
        return null;
    }

    public class mVH_MR extends RecyclerView.ViewHolder {
        public mVH_MR(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.act_moren_hui_textview).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            Quality_tool quality_tool = mData.get(position);

            // The grey name colour is applied only when the id is non-empty; otherwise the
            // layout's own colour is left in place.
            if (!quality_tool.getId().equals("")) {
                ((ItemViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FF666666"));
            }
            String name = "";
            String status_name = "";
            String main_id = "";
            String gantt_finish = "";
            String has_check = "";

            // Each getString throws on a missing key, so fields read before the failure keep their
            // values and later ones stay "". For example, a missing "main_id" leaves name and
            // status_name set but main_id, gantt_finish and has_check empty.
            try {
                JSONObject object = new JSONObject(quality_tool.getJson());
                name = object.getString("name");
                status_name = object.getString("status_name");

                main_id = object.getString("main_id");
                gantt_finish = object.getString("gantt_finish");
                has_check = object.getString("has_check");
            } catch (JSONException e) {
            }

            String item_name = name;
            ArrayList<String> list = new ArrayList<>();
            ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#FFFCB625"));

            // Buttons are picked from the status and the roles. Example: status "待验收", show_type
            // "1", has_check "0", user_check "验收人", user_main "生产经理" gives 验收, 撤回, then the
            // always-appended 查看详情.
            if (status_name.equals("待申请")) {
                if (user_main.equals("生产经理")) {
                    list.add("申请验收");
                }
            } else if (status_name.equals("待验收")) {
                if (show_type.equals("0") || (show_type.equals("1") && has_check.equals("0"))) {
                    if (user_check.equals("验收人"))
                        list.add("验收");
                }
                if (user_main.equals("生产经理") && has_check.equals("0")) {
                    list.add("撤回");
                }
            } else if (status_name.equals("待整改")) {
                if (!show_type.equals("1") && user_main.equals("生产经理")) {
                    list.add("整改");
                }
            } else if (status_name.equals("验收合格")) {
                ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#FF28DDC4"));
            }

            list.add("查看详情");

            ((ItemViewHolder) holder).mTv_name.setText(item_name);
            ((ItemViewHolder) holder).mTv_type.setText(status_name);

            // Final copies are needed because the anonymous TagAdapter and click listener capture
            // these values.
            String finalGantt_finish = gantt_finish;
            String finalMain_id = main_id;
            String finalName = name;
            ((ItemViewHolder) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position2, String s) {

                    Button btn = (Button) inflater.inflate(R.layout.project_orders_adapter_cailiao_tagflow, ((ItemViewHolder) holder).mTagFlowLayout, false);

                    // The apply button looks disabled only when gantt_finish is the exact string
                    // "false"; the same test in onClick shows a toast instead of calling the
                    // listener.
                    if (s.equals("申请验收") && finalGantt_finish.equals("false")) {
                        btn.setBackgroundResource(R.drawable.btn_bg_gray);
                        btn.setTextColor(Color.parseColor("#FFCCCCCC"));
                    } else if (s.equals("撤回")) {
                        btn.setBackgroundResource(R.drawable.btn_bg_cheng);
                        btn.setTextColor(Color.parseColor("#FFFCB625"));
                    } else {
                        btn.setBackgroundResource(R.drawable.btn_bg_border);
                        btn.setTextColor(Color.parseColor("#FF409DFE"));
                    }

                    btn.setText(s);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (s.equals("申请验收") && finalGantt_finish.equals("false")) {
                                ToastUi.getToastEmail().ToastShow_textview(context, null, "关联进度未达到100%，无法申请");
                            } else {
                                // position2 is the button's index inside this row's tag list, not
                                // the adapter position; the record is identified by main_id.
                                mListener.onItemClick(position2, finalMain_id, s, finalName);
                            }
                        }
                    });

                    return btn;
                }
            });

        } else if (holder instanceof TITLEViewHolder) {
            Quality_tool quality = mData.get(position);
            // isVisibility controls the top spacer, and isShow rotates the arrow 180 degrees while
            // the title is expanded.
            if (quality.isVisibility()) {
                ((TITLEViewHolder) holder).mTop_view.setVisibility(View.VISIBLE);
            } else {
                ((TITLEViewHolder) holder).mTop_view.setVisibility(View.GONE);
            }
            if (quality.isShow()) {
                ((TITLEViewHolder) holder).mImage.setRotation(180F);
            } else {
                ((TITLEViewHolder) holder).mImage.setRotation(0F);
            }

            // The cast requires the left spacer's parent to be a LinearLayout. Its width in pixels
            // sets the indent: expanding adds dip2px(37) per level, so at a density of 2 a root at
            // 0 gives children 74 px and grandchildren 148 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((TITLEViewHolder) holder).mLeft_view.getLayoutParams();
            layoutParams.width = quality.getLeft_number();
            ((TITLEViewHolder) holder).mLeft_view.setLayoutParams(layoutParams);

            String name = "";
            String status_name = "";
            JSONArray array = new JSONArray();
            try {
                JSONObject object = new JSONObject(quality.getJson());
                name = object.getString("name");
                status_name = object.getString("status_name");
                // A missing "children" key leaves an empty array, so the arrow still toggles but
                // nothing is added or removed.
                array = object.getJSONArray("children");
            } catch (JSONException e) {
            }
            if (status_name.equals("进行中")) {
                ((TITLEViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#FF409DFE"));
            } else if (status_name.equals("验收合格")) {
                ((TITLEViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#FF28DDC4"));
            } else {
                ((TITLEViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#FFFCB625"));
            }

            ((TITLEViewHolder) holder).mTv_name.setText(name);
            ((TITLEViewHolder) holder).mTv_type.setText(status_name);

            JSONArray finalChildren = array;
            ((TITLEViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing removes every descendant, while expanding inserts only direct
                    // children, each starting collapsed.
                    if (quality.isShow()) {//已展开时收起
                        quality.setShow(false);
                        removeObj(finalChildren);
                    } else {
                        quality.setShow(true);
                        // position is the one captured at the last bind; the full rebind that
                        // follows gives each listener its current position after rows shift.
                        addObj(finalChildren, position, quality.getLeft_number() + Util.dip2px(context, 37));
                    }
                    // A full refresh is used because the number of rows inserted or removed varies
                    // with the JSON.
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Inserts the children directly after the title at position, keeping their JSON order: each
     * added child goes to the slot after the previously added one. Only type "1" (title row, view
     * type 2) and type "2" (item row, view type 1) are added; any other type or a child missing
     * "type" or "id" is skipped. A skip leaves no gap, and later children follow on directly.
     */
    private void addObj(JSONArray children, int position, int left_number) {
        int insert = position + 1;
        for (int i = 0; i < children.length(); i++) {
            try {
                JSONObject object = children.getJSONObject(i);
                String type = object.getString("type");
                String id = object.getString("id");
                if (type.equals("1")) {
                    // Child titles start collapsed with the top spacer hidden and inherit the
                    // deeper indent; items use the three-argument constructor and get no indent.
                    mData.add(insert++, new Quality_tool(2, object.toString(), false, false, left_number, id));
                } else if (type.equals("2")) {
                    mData.add(insert++, new Quality_tool(1, object.toString(), id));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * For each child it removes every row whose id matches, then recurses into that child's own
     * children. The whole subtree goes even if a nested title was never expanded.
     */
    private void removeObj(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String id;
                try {
                    // A child without an id is matched as "", so any row whose id is empty is
                    // removed.
                    id = jsonObject.getString("id");
                } catch (JSONException e) {
                    id = "";
                }

                for (int j = 0; j < mData.size(); j++) {
                    if (id.equals(mData.get(j).getId())) {
                        mData.remove(j);
                        // Stepping back re-checks the element that shifted into slot j after the
                        // removal.
                        j--;
                    }
                }

                // An absent children array stays empty, which ends the recursion for that branch.
                JSONArray array2 = new JSONArray();
                try {
                    array2 = jsonObject.getJSONArray("children");
                } catch (JSONException e) {
                }
                removeObj(array2);
            } catch (JSONException e) {
            }
        }
    }

    // 创建ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Name, status text and the flow layout that holds the action buttons for one item row.
         */
        TextView mTv_name, mTv_type;
        TagFlowLayout mTagFlowLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.project_orders_adapter_cailiao_name);
            mTv_type = (TextView) itemView.findViewById(R.id.project_orders_adapter_cailiao_type);
            mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.project_orders_adapter_cailiao_TagFlowLayout);
        }
    }

    public class TITLEViewHolder extends RecyclerView.ViewHolder {
        /**
         * The top spacer, the left indent view and the arrow that toggles expansion for a title
         * row.
         */
        View mTop_view, mLeft_view;
        TextView mTv_name, mTv_type;
        ImageView mImage;

        public TITLEViewHolder(View itemView) {
            super(itemView);
            mTop_view = itemView.findViewById(R.id.adapter_line_acceptance_title_Top_view);
            mLeft_view = itemView.findViewById(R.id.adapter_line_acceptance_title_left_view);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_line_acceptance_title_name);
            mTv_type = (TextView) itemView.findViewById(R.id.adapter_line_acceptance_title_type);
            mImage = (ImageView) itemView.findViewById(R.id.adapter_line_acceptance_title_xia);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero until updataList has been called, because mData is null before then.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type is used directly, so it must be 1, 2 or 100 to get a holder.
        return mData.get(position).getType();
    }

    //点击监听接口
    public interface OnItemClickListener {
        //标签按钮被点击的监听接口
        void onItemClick(int position2, String item_id, String type, String name);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
