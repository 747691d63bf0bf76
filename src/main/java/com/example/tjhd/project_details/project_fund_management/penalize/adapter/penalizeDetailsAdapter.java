/*
 * Renders a penalty document's detail screen as a RecyclerView of PenaLIze beans, where each
 * bean's type picks the row layout. Title rows show the bean's content text. Recycler rows turn
 * the bean's JSON object into label/value rows for a nested TextFileAdapter, and the content
 * string (单据信息 or 违规信息) chooses which fields are read. Flow rows draw one step of a timeline from
 * the bean's JSON, content and index. Rows appear only after updataList has been called, since
 * getItemCount reports zero while the list is unset.
 */
package com.example.tjhd.project_details.project_fund_management.penalize.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.project_fund_management.penalize.PenaLIze;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class penalizeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by PenaLIze.getType(); onCreateViewHolder also accepts a further
     * code, 100, whose layout gets no bound data.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_RECYCLER = 1;
    private static final int TYPE_SPXX = 2;

    //数据
    private ArrayList<PenaLIze> items;
    /**
     * Context for the nested list's layout manager, the TextFileAdapter and the attachment grid
     * adapter.
     */
    private Activity act;

    public penalizeDetailsAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Replaces the backing list without copying it; null becomes an empty list, so later
     * getItemViewType and onBindViewHolder calls never see a null list.
     */
    public void updataList(ArrayList<PenaLIze> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder; onBindViewHolder later tells the kinds
        // apart by holder class, not by type code.
        if (viewType == TYPE_TITLE) {
            mVH_TITLE holder = new mVH_TITLE(LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_title, parent, false));
            return holder;
        } else if (viewType == TYPE_RECYCLER) {
            mVH_RECYCLER holder = new mVH_RECYCLER(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collect_money_details_recycler, parent, false));
            return holder;
        } else if (viewType == TYPE_SPXX) {
            FlowViewHolder holder = new FlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_negotiation_flow, parent, false));
            return holder;
        } else if (viewType == 100) {
            mVH_MR holder = new mVH_MR(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false));
            return holder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched for every row type, including type 100, whose holder matches none of
        // the branches below and is left as inflated.
        PenaLIze jsonBean = items.get(position);
        if (holder instanceof mVH_TITLE) {
            ((mVH_TITLE) holder).mTv_name.setText(jsonBean.getContent());
        } else if (holder instanceof mVH_RECYCLER) {
            // Fresh row list for the inner adapter, rebuilt on each bind; inside this branch it
            // hides the outer items field.
            ArrayList<TextFileData> items = new ArrayList<>();
            JSONObject jsonObject = jsonBean.getJsonObject();
            // Any content other than the two headings handled here leaves the row list empty, so
            // the inner adapter is given no rows.
            if (jsonBean.getContent().equals("单据信息")) {
                String code = Utils_Json.getStrVal(jsonObject, "code");
                String status = Utils_Json.getStrVal(jsonObject, "status");
                String project_name = Utils_Json.getStrVal(jsonObject, "project_name");
                String address = Utils_Json.getStrVal(jsonObject, "address");
                String enterprise_name = Utils_Json.getStrVal(jsonObject, "enterprise_name");
                items.add(new TextFileData(1, "单据编号：      ", code));
                int color;
                // Status picks one of three colour resources: withdrawn and processed each have
                // their own, and every other status shares the third.
                if (status.equals("已撤回")) {
                    color = R.color.cCCCCCC;
                } else if (status.equals("已处理")) {
                    color = R.color.c00C49D;
                } else {
                    color = R.color.cFFA800;
                }
                items.add(new TextFileData(1, "单据状态：       ", status, color));
                items.add(new TextFileData(1, "项目名称：       ", project_name));
                items.add(new TextFileData(1, "项目地址：       ", address));
                items.add(new TextFileData(1, "被处罚单位：   ", enterprise_name));

                try {
                    // getJSONObject throws when punish_info is missing; the catch then keeps the
                    // five rows added above and skips the type and item rows.
                    JSONObject punish_info = jsonObject.getJSONObject("punish_info");
                    String name = Utils_Json.getStrVal(punish_info, "name");
                    items.add(new TextFileData(1, "处罚类型：       ", name));
                    JSONArray items2 = Utils_Json.getJSONArrayVal(punish_info, "items");
                    //循环
                    for (int i = 0; i < items2.length(); i++) {
                        JSONObject object = new JSONObject(items2.get(i).toString());
                        String description = Utils_Json.getStrVal(object, "description");
                        String rule = Utils_Json.getStrVal(object, "rule");
                        items.add(new TextFileData(1, "检查内容：       ", description));
                        items.add(new TextFileData(1, "处罚参考标准：", rule));
                        // An empty type-4 row goes only between consecutive entries: with three
                        // entries it follows i=0 and i=1, giving six content rows and two extra
                        // rows; a single entry gets none.
                        if (items2.length() > 1 && i != items2.length() - 1) {
                            items.add(new TextFileData(4, "", ""));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (jsonBean.getContent().equals("违规信息")) {
                String Reason = Utils_Json.getStrVal(jsonObject, "content");
                String Price = Utils_Json.getStrVal(jsonObject, "amount");
                String Date = Utils_Json.getStrVal(jsonObject, "date");
                String CreatFiles = Utils_Json.getStrVal(jsonObject, "files");
                items.add(new TextFileData(1, "违规行为：", Reason));
                ArrayList<String> listFileUrl = new ArrayList<>();
                ArrayList<String> listFileName = new ArrayList<>();
                try {
                    // The files value arrives as a string and is parsed only when it is neither
                    // empty nor the literal text null.
                    if (!CreatFiles.equals("") && !CreatFiles.equals("null")) {
                        JSONArray jsonArray = new JSONArray(CreatFiles);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws on a missing url or name; the swallowed exception
                            // keeps the files read before the bad entry and drops the rest.
                            String url = object.getString("url");
                            String name = object.getString("name");
                            listFileUrl.add(url);
                            listFileName.add(name);
                        }
                    }
                } catch (JSONException e) {

                }
                // The evidence row is added only when at least one file URL was read, so its label
                // never shows with an empty grid.
                if (!(listFileUrl.size() == 0)) {
                    items.add(new TextFileData(2, "违规凭证：", listFileUrl, listFileName));
                }
                items.add(new TextFileData(1, "违规日期：", DateUtils.changeYearsMoonDayT(Date)));
                items.add(new TextFileData(1, "处罚金额：", Util.keepDecimal(Price)));
            }
            ((mVH_RECYCLER) holder).mAdapter.upDataList(items);
        } else if (holder instanceof FlowViewHolder) {
            JSONObject jsonObject = jsonBean.getJsonObject();
            // Content TOP shows the top connector plus line and placeholder; BOTTOM shows only the
            // bottom connector and hides line and placeholder; any other value shows line and
            // placeholder with neither end piece.
            String c = jsonBean.getContent();
            // Index 0 labels the initiator; index 1 labels the withdrawer when ad_name equals 已撤回
            // and the penalised person otherwise; every later index gets no label.
            int index = jsonBean.getIndex();
            ((FlowViewHolder) holder).mViewTop.setVisibility(c.equals("TOP") ? View.VISIBLE : View.GONE);
            ((FlowViewHolder) holder).mViewBottom.setVisibility(c.equals("BOTTOM") ? View.VISIBLE : View.GONE);
            ((FlowViewHolder) holder).mViewLine.setVisibility(c.equals("BOTTOM") ? View.GONE : View.VISIBLE);
            ((FlowViewHolder) holder).mViewPlaceholder.setVisibility(c.equals("BOTTOM") ? View.GONE : View.VISIBLE);


            String name = Utils_Json.getStrVal(jsonObject, "name");
            String time = Utils_Json.getStrVal(jsonObject, "time");
            String adName = Utils_Json.getStrVal(jsonObject, "ad_name");
            String color = Utils_Json.getStrVal(jsonObject, "color");
            String remark = Utils_Json.getStrVal(jsonObject, "remark");
            String file = Utils_Json.getStrVal(jsonObject, "file");
            int image;
            // Dot icon by color value: green, blue and red have their own drawables, and any other
            // value, including an empty one, falls back to the grey icon.
            if (color.equals("green")) {//绿色
                image = R.drawable.yes_green;
            } else if (color.equals("blue")) {//蓝色
                image = R.drawable.round_blue;
            } else if (color.equals("red")) {//红
                image = R.drawable.g_delete;
            } else {//灰色
                image = R.drawable.yes_gray;
            }
            ((FlowViewHolder) holder).mImage.setImageResource(image);
            String str;
            if (index == 0) {
                str = "发起人 ：";
            } else if (index == 1) {
                if (adName.equals("已撤回")) {
                    str = "撤回人 ：";
                } else {
                    str = "被处罚人 ：";
                }
            } else {
                str = "";
            }
            ((FlowViewHolder) holder).mTvPersonHead.setText(str);
            ((FlowViewHolder) holder).mTvPerson.setText(name);
            // A non-empty ad_name is wrapped in parentheses, e.g. 已处理 becomes (已处理), and an empty
            // one leaves the type text blank; this runs after the index check, which compared the
            // unwrapped value.
            if (!adName.equals("")) {
                adName = "(" + adName + ")";
            }
            ((FlowViewHolder) holder).mTvType.setText(adName);
            // An empty time or the text null clears the field; any other value is reformatted by
            // DateUtils.DeleteSeconds.
            if (time.equals("null") || time.equals("")) {
                time = "";
            } else {
                time = DateUtils.DeleteSeconds(time);
            }
            ((FlowViewHolder) holder).mTvTime.setText(time);
            // Holders are recycled, so both branches set visibility explicitly; otherwise a remark
            // block shown for one step could stay visible on a step without a remark.
            if (remark.equals("") || remark.equals("null")) {
                ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.GONE);
            } else {
                ((FlowViewHolder) holder).mLinearIdea.setVisibility(View.VISIBLE);
                ((FlowViewHolder) holder).mTvIdea.setText(remark);
            }
            // URLs and names are kept in parallel lists with matching indexes for
            // Image_File_GridAdapter.
            ArrayList<String> listFileUrl = new ArrayList<>();
            ArrayList<String> listFileName = new ArrayList<>();
            if (!file.equals("") && !file.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(file);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String fileurl = com.example.utils.Utils_Json.getStrVal(jsonObject2, "url");
                        String name_file = com.example.utils.Utils_Json.getStrVal(jsonObject2, "name");
                        listFileUrl.add(fileurl);
                        listFileName.add(name_file);
                    }


                } catch (JSONException e) {

                }
            }
            // With no attachment the grid area is hidden; otherwise a new grid adapter is built on
            // every bind.
            if (listFileUrl.size() == 0) {
                ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.GONE);
            } else {
                ((FlowViewHolder) holder).mLinearGrid.setVisibility(View.VISIBLE);
                ((FlowViewHolder) holder).noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((FlowViewHolder) holder).noScrollGridView.setAdapter(new Image_File_GridAdapter(act, listFileUrl, listFileName, act));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until updataList has run, which keeps getItemViewType and onBindViewHolder from
        // being called on an unset list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public class mVH_TITLE extends RecyclerView.ViewHolder {
        TextView mTv_name;

        public mVH_TITLE(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.change_details_adapter_title_name);
        }
    }

    /**
     * The nested list's layout manager refuses vertical scrolling, so the outer RecyclerView does
     * all scrolling over these rows.
     */
    public class mVH_RECYCLER extends RecyclerView.ViewHolder {
        TextFileAdapter mAdapter;

        public mVH_RECYCLER(@NonNull View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.adapter_collect_money_details_recycler_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mAdapter = new TextFileAdapter(act);
            mAdapter.upDataList(null);
            recyclerView.setAdapter(mAdapter);
        }
    }

    public class FlowViewHolder extends RecyclerView.ViewHolder {
        View mViewTop, mViewLine, mViewPlaceholder, mViewBottom;//时间轴上线 下线 占位线
        ImageView mImage;//圆点
        TextView mTvPersonHead;//发起人 撤回人 被处罚人
        TextView mTvPerson;//名字
        TextView mTvType;//名字后面的身份
        TextView mTvTime;//最右的时间
        LinearLayout mLinearIdea;//意见区域
        TextView mTvIdea;//意见
        LinearLayout mLinearGrid;//九宫格区域
        NoScrollGridView noScrollGridView;//意见 九宫格

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_top);
            mImage = itemView.findViewById(R.id.adapter_change_negotiation_flow_image);
            mViewLine = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_line);
            mTvPersonHead = itemView.findViewById(R.id.adapter_change_negotiation_flow_person_head);
            mTvPerson = itemView.findViewById(R.id.adapter_change_negotiation_flow_person);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_flow_type);
            mTvTime = itemView.findViewById(R.id.adapter_change_negotiation_flow_time);
            mLinearIdea = itemView.findViewById(R.id.adapter_change_negotiation_flow_idea_linear);
            mTvIdea = itemView.findViewById(R.id.adapter_change_negotiation_flow_idea);
            mLinearGrid = itemView.findViewById(R.id.adapter_change_negotiation_flow_grid_linear);
            noScrollGridView = itemView.findViewById(R.id.adapter_change_negotiation_flow_grid);
            mViewPlaceholder = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_placeholder);
            mViewBottom = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_bottom);
            // The transparent selector hides the grid's press highlight; onBindViewHolder sets it
            // again before attaching an adapter.
            noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Holder for type 100 with no views to bind.
     */
    public class mVH_MR extends RecyclerView.ViewHolder {

        public mVH_MR(@NonNull View itemView) {
            super(itemView);
        }
    }
}
