/*
 * Renders a bid announcement as a vertical list of sections, each described by a BidWinningData
 * whose type selects one of two layouts. Type 1 sections show a heading and a nested
 * TextFileAdapter of label and value rows, chosen by the section name and read from the section's
 * JSON. Type 2 sections fill a horizontal BidWinningResultAdapter with score rows comparing the
 * winning bidder with the user's own entry, plus a formula hint that depends on the project's
 * group name. The host supplies data through upDataList and gets the group name back through
 * OnItemClickListener when the tip area is tapped.
 */
package com.example.tjhd.fragment.bid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidWinningAnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //每个item类型的标识
    private static final int TYPE_RECYCLER = 1;//标识recyclerview的类型
    /**
     * These values must match what BidWinningData.getType returns, since getItemViewType passes
     * that type straight to onCreateViewHolder.
     */
    private static final int TYPE_ACCEPT = 2;//标识中标结果的类型

    private Activity act;
    /**
     * Stays null until the first upDataList; getItemCount reports 0 while it is null, so no bind
     * reads it before then.
     */
    private ArrayList<BidWinningData> items;

    public BidWinningAnnouncementAdapter(Activity act) {
        this.act = act;
    }

    public void upDataList(ArrayList<BidWinningData> list) {
        // A null list is replaced by an empty one, so getItemCount and binding never see null
        // items; otherwise the caller's list is kept as is rather than copied.
        this.items = list == null ? new ArrayList<BidWinningData>() : list;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECYCLER) {
            //RecyclerView的ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_bid_winning_announcement_item, parent, false);
            return new mVH_RECYCLER(view);
        } else if (viewType == TYPE_ACCEPT) {
            //中标结果ViewHolder类型
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_bid_winning_announcement_result, parent, false);
            return new mVH_ACCEPT(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BidWinningData data = items.get(position);
        final JSONObject item = data.getJsonObject();
        if (holder instanceof mVH_RECYCLER) {
            mVH_RECYCLER mGoHolder = (mVH_RECYCLER) holder;
            mGoHolder.mNameTv.setText(data.getName());
            ArrayList<TextFileData> files = new ArrayList<>();
            // The section name picks the rows: "项目信息" gives eight project rows, "中标结果" gives three
            // result rows, and any other name leaves files empty.
            if (data.getName().equals("项目信息")) {
                String code = Utils_Json.getStrVal(item, "code");
                String project_name = Utils_Json.getStrVal(item, "project_name");//项目名称
                String enterprise_name = Utils_Json.getStrVal(item, "enterprise_name");//招标人
                String address = Utils_Json.getStrVal(item, "address");//项目地址
                String groupName = Utils_Json.getStrVal(item, "group_name");//项目类型
                String area = Utils_Json.getStrVal(item, "area");//项目面积
                String plan_cycle = Utils_Json.getStrVal(item, "plan_cycle");//项目工期
                String bid_method = Utils_Json.getStrVal(item, "bid_method");//招标方式

                TextFileData tf01 = new TextFileData(1, "项目编号：", code);
                TextFileData tf02 = new TextFileData(1, "项目名称：", project_name);
                TextFileData tf03 = new TextFileData(1, "招标人：    ", enterprise_name);
                TextFileData tf04 = new TextFileData(1, "项目地址：", address);
                TextFileData tf05 = new TextFileData(1, "项目类型：", groupName);
                // The unit suffixes are appended to whatever string comes back, so an area of 120
                // shows as 120㎡ and a cycle of 90 shows as 90天.
                TextFileData tf06 = new TextFileData(1, "项目面积：", area+"㎡");
                TextFileData tf07 = new TextFileData(1, "项目工期：", plan_cycle+"天");
                TextFileData tf08 = new TextFileData(1, "招标方式：", bid_method);

                files.add(tf01);
                files.add(tf02);
                files.add(tf03);
                files.add(tf04);
                files.add(tf05);
                files.add(tf06);
                files.add(tf07);
                files.add(tf08);
            } else if (data.getName().equals("中标结果")) {
                String enterprise_name = Utils_Json.getStrVal(item, "enterprise_name");//中标单位
                String bid_price_tax = Utils_Json.getStrVal(item, "bid_price_tax");//中标价格
                String evalute_date = Utils_Json.getStrVal(item, "evalute_date");//公告日期
                TextFileData tf01 = new TextFileData(1, "中标单位：", enterprise_name);
                TextFileData tf02 = new TextFileData(1, "中标价格：", Util.keepDecimal(bid_price_tax)+"元");
                TextFileData tf03 = new TextFileData(1, "公告日期：", DateUtils.changeYearsMoonDay(evalute_date));

                files.add(tf01);
                files.add(tf02);
                files.add(tf03);
            }

            // The same nested adapter is refilled on every bind, replacing whatever rows a
            // recycled holder showed for an earlier section.
            mGoHolder.mAdapter.upDataList(files);
        } else if (holder instanceof mVH_ACCEPT) {
            mVH_ACCEPT mHolder = (mVH_ACCEPT) holder;
            JSONObject projectInfo = null;
            try {
                // A missing or non-object projectInfo throws JSONException, which is ignored,
                // leaving projectInfo null.
                projectInfo = item.getJSONObject("projectInfo");
            } catch (JSONException e) {
            }
            JSONArray bidEvaluationResult = Utils_Json.getJSONArrayVal(item, "bidEvaluationResult");
            String groupName = Utils_Json.getStrVal(projectInfo, "group_name");//类型名称

            // Each row starts with empty scores, so a score column stays blank when no matching
            // entry appears in bidEvaluationResult.
            WinningResult wr01 = new WinningResult("经济指标分", "", "");
            WinningResult wr02 = new WinningResult("评价指标分", "", "");
            WinningResult wr03 = new WinningResult("复购指标分", "", "");
            WinningResult wr04 = new WinningResult("总分", "", "");
            try {
                for (int i = 0; i < bidEvaluationResult.length(); i++) {
                    JSONObject jsonObject = bidEvaluationResult.getJSONObject(i);
                    String bidEnName = Utils_Json.getStrVal(jsonObject, "bidEnName");//投标单位
                    String fi_score = Utils_Json.getStrVal(jsonObject, "fi_score");//经济指标分
                    String ev_score = Utils_Json.getStrVal(jsonObject, "ev_score");//评价指标分
                    String re_score = Utils_Json.getStrVal(jsonObject, "re_score");//复购指标分
                    String score = Utils_Json.getStrVal(jsonObject, "score");//总分
                    // Only entries named "中标单位" and "我的单位" are used, filling the middle and my
                    // columns respectively; other bidders are skipped, and a repeated name
                    // overwrites the earlier values.
                    if (bidEnName.equals("中标单位")) {
                        wr01.setMiddle_score(fi_score);
                        wr02.setMiddle_score(ev_score);
                        wr03.setMiddle_score(re_score);
                        wr04.setMiddle_score(score);
                    } else if (bidEnName.equals("我的单位")) {
                        wr01.setMy_score(fi_score);
                        wr02.setMy_score(ev_score);
                        wr03.setMy_score(re_score);
                        wr04.setMy_score(score);
                    }
                }
            } catch (JSONException e) {
            }
            ArrayList<WinningResult> wList = new ArrayList<>();
            wList.add(wr01);
            wList.add(wr02);
            String hint;
            // For "装饰工程" the repurchase row is added, giving four rows and the 40/40/20 hint; any
            // other group gives three rows and the 50/50 hint. The row count matters downstream,
            // because BidWinningResultAdapter gives each cell a third of the width for three rows
            // and a third less 30 otherwise.
            if (groupName.equals("装饰工程")) {
                wList.add(wr03);
                hint = "注：总分=经济指标分*40%+评价指标分*40%+复购指标分*20%";
            } else
                hint = "注：总分=经济指标分*50%+评价指标分*50%";

            wList.add(wr04);
            // The list is handed over in a posted Runnable so that mRelative.getWidth() is read
            // after the layout pass has sized the view. Read directly during the first bind, the
            // width can still be 0, and BidWinningResultAdapter uses this width to size its cells.
            mHolder.mRelative.post(new Runnable() {
                @Override
                public void run() {
                    ((mVH_ACCEPT) holder).mAdapter.upDataList(wList, ((mVH_ACCEPT) holder).mRelative.getWidth());
                }
            });


            mHolder.mHintTv.setText(hint);

            // Tapping the tip area reports this section's group name to the listener set through
            // setOnItemClickListener.
            mHolder.mLinearTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(groupName);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the section's own type, which must be TYPE_RECYCLER or TYPE_ACCEPT for
        // onCreateViewHolder to build a holder.
        return items.get(position).getType();
    }

    //后台类型RECYCLER
    public class mVH_RECYCLER extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextFileAdapter mAdapter;

        /**
         * Wires the nested list once per holder; its rows are supplied later in onBindViewHolder.
         */
        public mVH_RECYCLER(View view) {
            super(view);
            RecyclerView mRecycler = (RecyclerView) view.findViewById(R.id.adapter_bid_winning_announcement_item_recycler);
            mNameTv = (TextView) view.findViewById(R.id.adapter_bid_winning_announcement_item_name);


            // Vertical scrolling is turned off so the nested rows do not scroll on their own and
            // the outer list does the scrolling.
            mRecycler.setLayoutManager(new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mAdapter = new TextFileAdapter(act);
            mAdapter.upDataList(null);
            mRecycler.setAdapter(mAdapter);

        }
    }

    //中标结果类型
    public class mVH_ACCEPT extends RecyclerView.ViewHolder {
        RelativeLayout mRelative;
        LinearLayout mLinearTip;
        TextView mHintTv;

        BidWinningResultAdapter mAdapter;

        public mVH_ACCEPT(View view) {
            super(view);
            RecyclerView mRecycler = (RecyclerView) view.findViewById(R.id.adapter_bid_winning_announcement_result_recycler);
            mRelative = (RelativeLayout) view.findViewById(R.id.adapter_bid_winning_announcement_result_relative);
            mLinearTip = (LinearLayout) view.findViewById(R.id.adapter_bid_winning_announcement_result_tip);
            mHintTv = (TextView) view.findViewById(R.id.adapter_bid_winning_announcement_result_hint);

            // Score rows are laid out side by side in a horizontal list that the user cannot
            // scroll.
            LinearLayoutManager manager = new LinearLayoutManager(act) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycler.setLayoutManager(manager);

            mAdapter = new BidWinningResultAdapter(act);
            // The list is empty and the width 0 until the first bind posts the real width and
            // rows.
            mAdapter.upDataList(null, 0);
            mRecycler.setAdapter(mAdapter);

        }
    }


    /**
     * Set through setOnItemClickListener; the tip click handler calls it directly.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(String groupName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
