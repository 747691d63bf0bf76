/*
 * Renders one settlement's detail screen as a RecyclerView list in which each settlement item
 * picks its own row layout through getType(). Four layouts are used: a section title, a nested
 * list of label and value rows, an approval flow step, and a plain layout for view type 100. For
 * nested-list rows, onBindViewHolder reads the item's JSON object and builds a fresh list of
 * TextFileData rows, choosing the rows by the item's section title. It then hands that list to a
 * TextFileAdapter that is created once per holder. Flow rows read the item's index and its TOP or
 * BOTTOM marker to draw one step of the initiation and confirmation timeline. upDataList supplies
 * both the items and a type key, and the key "FBJS" switches extra rows and formula wording
 * throughout the binding.
 */
package com.example.tjhd.settlement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.dialog.HintDialogBase;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.settlementManagement.SettlementChangeDetailActivity;
import com.example.tjhd.settlement.AgreementDetailsActivity;
import com.example.tjhd.settlement.data.settlement;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class settIementDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These numbers are compared against settlement.getType() in onCreateViewHolder, so they must
     * match the values the model returns; 100 is a fourth value matched there without a named
     * constant.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_RECYCLER = 1;
    private static final int TYPE_SPXX = 2;
    /**
     * This stays null until upDataList is first called; getItemCount reports 0 in that case, so no
     * position-based method reads it before then.
     */
    private ArrayList<settlement> items;
    private Activity act;
    /**
     * The type key is compared against "FBJS" when binding; on a match, contract and settlement
     * sections add supplier, category and payment rows instead of receipt rows. The key is also
     * forwarded to SettlementChangeDetailActivity.
     */
    private String type;

    public settIementDetailsAdapter(Activity act) {
        this.act = act;
    }

    /**
     * The given list is stored by reference, not copied, and a null list becomes an empty one so
     * later reads never see null. The whole list is then redrawn.
     */
    public void upDataList(ArrayList<settlement> mContent, String type) {
        this.items = mContent == null ? new ArrayList<>() : mContent;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is decided by the model: whatever getType() returns is passed straight to
        // onCreateViewHolder.
        return items.get(position).getType();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_title, parent, false);
            return new mVH_TITLE(view);
        } else if (viewType == TYPE_RECYCLER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collect_money_details_recycler, parent, false);
            return new mVH_RECYCLER(view);
        } else if (viewType == TYPE_SPXX) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settlement_details_flow, parent, false);
            return new FlowViewHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new mVH_MR(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        settlement item = items.get(position);
        if (holder instanceof mVH_TITLE) {
            ((mVH_TITLE) holder).mTv_name.setText(item.getContent());
        } else if (holder instanceof mVH_RECYCLER) {

            // The row list is rebuilt on every bind and replaces the nested adapter's data, so no
            // rows from a recycled holder survive.
            ArrayList<TextFileData> mlist = new ArrayList<>();

            JSONObject jsonObject = item.getJsonObject();

            // The section title selects which JSON fields become rows. A title matching none of
            // the branches leaves mlist empty, and the nested list then shows nothing.
            if (item.getContent().equals("基本信息")) {
                String project_name = Utils_Json.getStrVal(jsonObject, "project_name");
                String area = Utils_Json.getStrVal(jsonObject, "area");
                String status = Utils_Json.getStrVal(jsonObject, "status");
                String code = Utils_Json.getStrVal(jsonObject, "code");

                mlist.add(new TextFileData(1, "项目名称：", project_name));
                mlist.add(new TextFileData(1, "装修面积：", area + "㎡"));
                // Only the exact status "已生效" gets the first color; any other status, including an
                // empty string, gets the second.
                int color = status.equals("已生效") ? R.color.c00C49D : R.color.cFFA800;
                mlist.add(new TextFileData(1, "单据状态：", status, color));
                mlist.add(new TextFileData(1, "单据编号：", code));
            } else if (item.getContent().equals("合同费用")) {
                String contract_name = Utils_Json.getStrVal(jsonObject, "contract_name");
                String contract_amount = Utils_Json.getStrVal(jsonObject, "contract_amount");
                String contract_replenish_amount = Utils_Json.getStrVal(jsonObject, "contract_replenish_amount");
                String contract_sum = Utils_Json.getStrVal(jsonObject, "contract_sum");
                // Only the length of this array is used here, to decide whether the supplementary
                // amount row appears. The click handler reads the same array again from the JSON
                // when its caption is tapped.
                JSONArray contract_replenish = Utils_Json.getJSONArrayVal(jsonObject, "contract_replenish");

                if (type.equals("FBJS")) {
                    String mall_group = Utils_Json.getStrVal(jsonObject, "mall_group");
                    String company_name = Utils_Json.getStrVal(jsonObject, "company_name");
                    String zhuangx = "";
                    // mall_group arrives as a string code and is mapped to a category label. A
                    // code not listed here leaves the label empty, but the row is still added.
                    if (mall_group.equals("-1")) {
                        zhuangx = "其他专业";
                    } else if (mall_group.equals("2")) {
                        zhuangx = "装饰工程";
                    } else if (mall_group.equals("5")) {
                        zhuangx = "暖通工程";
                    } else if (mall_group.equals("7")) {
                        zhuangx = "拆除工程";
                    } else if (mall_group.equals("8")) {
                        zhuangx = "弱电工程";
                    } else if (mall_group.equals("6")) {
                        zhuangx = "维修工程";
                    }

                    mlist.add(new TextFileData(1, "专业类型：", zhuangx));
                    mlist.add(new TextFileData(1, "供应商：    ", company_name));
                }

                mlist.add(new TextFileData(1, "合同名称：", contract_name));
                mlist.add(new TextFileData(1, "合同金额：", contract_amount + "元"));
                // The supplementary amount row carries the "协议明细" caption, which the click
                // listener below routes to AgreementDetailsActivity. It is added only when at
                // least one supplementary contract exists.
                if (contract_replenish.length() != 0) {
                    mlist.add(new TextFileData(6, "补充协议金额：", contract_replenish_amount + "元", "协议明细"));
                }
                mlist.add(new TextFileData(1, "合同总金额：", contract_sum + "元"));
            } else if (item.getContent().equals("其他费用")) {
                String other_sum = Utils_Json.getStrVal(jsonObject, "other_sum");
                String other_content = Utils_Json.getStrVal(jsonObject, "other_content");
                String other_files = Utils_Json.getStrVal(jsonObject, "other_files");
                // This local array shadows the items field inside this branch; it holds the
                // other-fee entries from the item's JSON, not the adapter rows.
                JSONArray items = Utils_Json.getJSONArrayVal(jsonObject, "items");

                for (int i = 0; i < items.length(); i++) {
                    JSONObject object = null;
                    try {
                        object = items.getJSONObject(i);
                    } catch (JSONException e) {
                    }

                    String id = Utils_Json.getStrVal(object, "id");
                    String name = Utils_Json.getStrVal(object, "name");
                    String amount = Utils_Json.getStrVal(object, "amount");

                    // An entry whose id is "0" gets the "变更明细" caption, which the listener routes
                    // to SettlementChangeDetailActivity. Every other entry becomes a plain name
                    // and amount row.
                    if (id.equals("0")) {
                        mlist.add(new TextFileData(6, name + "：", amount + "元", "变更明细"));
                    } else {
                        mlist.add(new TextFileData(1, name + "：", amount + "元"));
                    }

                }

                mlist.add(new TextFileData(1, "总金额：", other_sum + "元"));

                if (!other_content.isEmpty()) {
                    mlist.add(new TextFileData(1, "说明：", other_content));
                }

                ArrayList<String> url = new ArrayList<>();
                ArrayList<String> name = new ArrayList<>();
                try {
                    // other_files holds a JSON array as text. Empty text or the literal "null"
                    // skips parsing. If a parse error occurs partway, the entries read before it
                    // stay in url and name.
                    if (!other_files.isEmpty() && !other_files.equals("null")) {
                        JSONArray jsonArray = new JSONArray(other_files);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            url.add(object.getString("url"));
                            name.add(object.getString("name"));
                        }
                    }
                } catch (JSONException e) {
                }

                // The attachment row is added only when at least one file was parsed, so an empty
                // attachment row never appears in this section.
                if (!url.isEmpty()) {
                    mlist.add(new TextFileData(2, "附件：        ", url, name));
                }

            } else if (item.getContent().equals("结算信息")) {

                String settlement_amount = Utils_Json.getStrVal(jsonObject, "settlement_amount");
                String settlement_confirm_amount = Utils_Json.getStrVal(jsonObject, "settlement_confirm_amount");
                String retention_rate = Utils_Json.getStrVal(jsonObject, "retention_rate");
                String retention_money = Utils_Json.getStrVal(jsonObject, "retention_money");
                String retention_time = Utils_Json.getStrVal(jsonObject, "retention_time");
                String nopayment_amount = Utils_Json.getStrVal(jsonObject, "nopayment_amount");

                String content = Utils_Json.getStrVal(jsonObject, "content");
                String charge_basis = Utils_Json.getStrVal(jsonObject, "charge_basis");

                // The formula text depends on the type key. "FBJS" settlements add the reward and
                // deduction terms, since those sections only feed into that kind of settlement.
                String jgsb = type.equals("FBJS") ? "结算申报金额 = 合同费用 + 奖励费用 + 违规扣款 + 其他费用" : "结算申报金额 = 合同费用 + 其他费用";

                mlist.add(new TextFileData(7, "结算申报金额：", settlement_amount + "元", jgsb));

                mlist.add(new TextFileData(1, "结算确认金额：", settlement_confirm_amount + "元"));

                // "FBJS" always shows paid amount and payment rate. Other types show received
                // amount and rate, and each of those is skipped when its value is the literal
                // "null".
                if (type.equals("FBJS")) {
                    String payment_amount = Utils_Json.getStrVal(jsonObject, "payment_amount");
                    String payment_rate = Utils_Json.getStrVal(jsonObject, "payment_rate");
                    mlist.add(new TextFileData(1, "已支付金额：", payment_amount + "元"));
                    mlist.add(new TextFileData(7, "付款比例：", payment_rate + "%", "付款比例 =（已支付金额/合同费用）* 100%"));
                } else {
                    String received_amount = Utils_Json.getStrVal(jsonObject, "received_amount");
                    String received_rate = Utils_Json.getStrVal(jsonObject, "received_rate");

                    if (!received_amount.equals("null")) {
                        mlist.add(new TextFileData(1, "已收款金额：", received_amount + "元"));
                    }

                    if (!received_rate.equals("null")) {
                        mlist.add(new TextFileData(7, "收款比例：", received_rate + "%", "收款比例 =（已收款金额/合同费用）* 100%"));
                    }
                }

                if (!charge_basis.isEmpty() && !charge_basis.equals("null")) {
                    // The row joins basis and rate as text. For example, basis "X" and rate "5"
                    // display as "X * 5%"; no arithmetic is done here.
                    mlist.add(new TextFileData(1, "质保金比例：", charge_basis + " * " + retention_rate + "%"));
                }

                if (!retention_money.isEmpty() && !retention_money.equals("null")) {
                    mlist.add(new TextFileData(1, "质保金：    ", retention_money + "元"));
                }

                if (!retention_time.isEmpty() && !retention_time.equals("null")) {
                    // retention_time is in months, shown in whole years
                    int retentionYears = 0;
                    try {
                        // The cast truncates toward zero. For example, "18" months gives 1.5,
                        // which shows as 1年. A value that does not parse leaves 0 and shows 0年.
                        retentionYears = (int) (Double.parseDouble(retention_time) / 12);
                    } catch (NumberFormatException e) {
                    }
                    mlist.add(new TextFileData(1, "质保期：    ", retentionYears + "年"));
                }

                // This row is always added, and its formula wording follows the same "FBJS" split
                // as the declared amount above.
                mlist.add(new TextFileData(7, "待支付金额：", nopayment_amount + "元", type.equals("FBJS") ? "待支付金额 = 结算确认金额 - 已支付金额 - 质保金" : "待支付金额 = 结算确认金额 - 已收款金额 - 质保金"));

                if (!content.isEmpty()) {
                    mlist.add(new TextFileData(1, "说明：", content));
                }

            } else if (item.getContent().equals("结算确认")) {
                String settlement_confirm_amount = Utils_Json.getStrVal(jsonObject, "settlement_confirm_amount");
                String confirm_files = Utils_Json.getStrVal(jsonObject, "confirm_files");
                String confirm_content = Utils_Json.getStrVal(jsonObject, "confirm_content");

                mlist.add(new TextFileData(1, "确认金额：", settlement_confirm_amount + "元"));

                ArrayList<String> url = new ArrayList<>();
                ArrayList<String> name = new ArrayList<>();
                try {
                    // confirm_files is parsed the same way as other_files. Empty text or "null"
                    // yields empty lists, and a parse error keeps only the entries read before it.
                    if (!confirm_files.isEmpty() && !confirm_files.equals("null")) {
                        JSONArray jsonArray = new JSONArray(confirm_files);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            url.add(object.getString("url"));
                            name.add(object.getString("name"));
                        }
                    }
                } catch (JSONException e) {
                }

                // Unlike the other-fee section, this attachment row is added even when no files
                // were parsed.
                mlist.add(new TextFileData(2, "附件：        ", url, name));

                if (!confirm_content.isEmpty() && !confirm_content.equals("null")) {
                    mlist.add(new TextFileData(1, "说明：        ", confirm_content));
                }

            } else if (item.getContent().equals("奖励费用")) {
                String reward_sum = Utils_Json.getStrVal(jsonObject, "reward_sum");
                JSONArray items = Utils_Json.getJSONArrayVal(jsonObject, "items");

                for (int i = 0; i < items.length(); i++) {
                    JSONObject object = null;
                    try {
                        object = items.getJSONObject(i);
                    } catch (JSONException e) {
                    }

                    String name = Utils_Json.getStrVal(object, "name");
                    String amount = Utils_Json.getStrVal(object, "amount");

                    // Only rewards above zero are listed; a zero or negative amount is skipped.
                    // An amount that does not parse as a number is skipped as well.
                    double rewardAmount = 0;
                    try {
                        rewardAmount = Double.parseDouble(amount);
                    } catch (NumberFormatException e) {
                    }
                    if (rewardAmount > 0) {
                        // The original amount string is displayed, not the parsed double, so
                        // "12.50" stays "12.50元".
                        mlist.add(new TextFileData(1, name + "：", amount + "元"));
                    }

                }

                // The total row is always added, even when every entry was skipped as zero or
                // negative.
                mlist.add(new TextFileData(1, "奖励总金额：", reward_sum + "元"));
            } else if (item.getContent().equals("违规扣款")) {
                JSONArray items = Utils_Json.getJSONArrayVal(jsonObject, "items");

                for (int i = 0; i < items.length(); i++) {
                    JSONObject object = null;
                    try {
                        object = items.getJSONObject(i);
                    } catch (JSONException e) {
                    }

                    String name = Utils_Json.getStrVal(object, "name");
                    String amount = Utils_Json.getStrVal(object, "amount");
                    JSONArray list = Utils_Json.getJSONArrayVal(object, "list");


                    // An entry without a detail list is shown only when its amount is negative;
                    // for example, "-200" is listed while "0" is not. An entry with a detail list
                    // always gets the "扣款明细" caption, and its list is attached to the row.
                    if (list.length() == 0) {
                        if (Double.parseDouble(amount) < 0) {
                            mlist.add(new TextFileData(1, name + "：", amount + "元"));
                        }
                    } else {
                        mlist.add(new TextFileData(6, name + "：", amount + "元", "扣款明细", list));
                    }

                }

            }

            ((mVH_RECYCLER) holder).mAdapter.upDataList(mlist);

            // The click listener below captures this JSON object. The listener is replaced on
            // every bind, so a recycled holder always opens details for the item it currently
            // shows.
            JSONObject object = jsonObject;

            ((mVH_RECYCLER) holder).mAdapter.setOnItemClickListener(name -> {
                if (name.equals("协议明细")) {
                    StatisticsBase.insertData("协议明细");

                    Intent intent = new Intent(act, AgreementDetailsActivity.class);
                    // The supplementary contract array is passed as JSON text, so the receiving
                    // activity must parse it back.
                    intent.putExtra("contract_replenish", Utils_Json.getJSONArrayVal(object, "contract_replenish").toString());
                    act.startActivity(intent);
                } else if (name.equals("变更明细")) {
                    // Change details are keyed by the item's base object, not its section JSON.
                    // The project id and change id list come from there, and a missing key yields
                    // whatever Utils_Json.getStrVal returns.
                    JSONObject base = item.getBase();
                    String global_project_id = Utils_Json.getStrVal(base, "global_project_id");
                    String change_ids = Utils_Json.getStrVal(base, "change_ids");

                    Intent intent = new Intent(act, SettlementChangeDetailActivity.class);
                    intent.putExtra("global_project_id", global_project_id);
                    intent.putExtra("change_ids", change_ids);
                    intent.putExtra("type", type);
                    act.startActivity(intent);
                } else {
                    // Any clicked name other than the two link captions is shown as the dialog's
                    // message with a single acknowledge button.
                    HintDialogBase.showDialog(act, name, "知道了");
                }
            });

        } else if (holder instanceof FlowViewHolder) {
            JSONObject jsonObject = item.getJsonObject();

            // For flow rows the content string is a position marker rather than display text.
            // "TOP" marks the first step, "BOTTOM" the last, and any other value a middle step.
            String top = item.getContent();
            // The index selects the step: 0 is initiation and 1 is confirmation. Any other index
            // leaves every text empty and the image resource 0.
            int xb = item.getIndex();

            ((FlowViewHolder) holder).mViewTop.setVisibility(top.equals("TOP") ? View.VISIBLE : View.GONE);

            ((FlowViewHolder) holder).mViewBottom.setVisibility(top.equals("BOTTOM") ? View.VISIBLE : View.GONE);

            ((FlowViewHolder) holder).mViewLine.setVisibility(top.equals("BOTTOM") ? View.GONE : View.VISIBLE);

            ((FlowViewHolder) holder).mViewPlaceholder.setVisibility(top.equals("BOTTOM") ? View.GONE : View.VISIBLE);

            String type_name = "";
            String person_name = "";
            String status_text = "";
            String time = "";

            String status = Utils_Json.getStrVal(jsonObject, "status");

            int resid = 0;

            if (xb == 0) {
                person_name = Utils_Json.getStrVal(jsonObject, "created_name");

                time = Utils_Json.getStrVal(jsonObject, "created_at");
                resid = R.drawable.yes_green;
                status_text = "（已发起）";
                type_name = "结算发起：";
            } else if (xb == 1) {
                status_text = "";
                time = "";
                person_name = Utils_Json.getStrVal(jsonObject, "confirm_name");

                // Status "待确认" means the confirmation is still pending, so the row shows a blue
                // round icon with no time or status text. Any other status is treated as confirmed
                // and reads confirm_at.
                if (status.equals("待确认")) {
                    status_text = "";
                    type_name = "结算确认：";
                    resid = R.drawable.round_blue;
                } else {
                    status_text = "（已确认）";
                    type_name = "结算确认：";
                    time = Utils_Json.getStrVal(jsonObject, "confirm_at");
                    resid = R.drawable.yes_green;
                }

            }

            ((FlowViewHolder) holder).mImage.setImageResource(resid);
            // Highlight blue is used only for the confirmation step while pending. The initiation
            // step is always drawn in the dark color, whatever the status.
            int color = status.equals("待确认") && xb == 1 ? Color.parseColor("#409DFE") : Color.parseColor("#1C1C1E");
            ((FlowViewHolder) holder).mTvPersonHead.setTextColor(color);
            ((FlowViewHolder) holder).mTvPerson.setTextColor(color);
            ((FlowViewHolder) holder).mTvPersonHead.setText(type_name);
            ((FlowViewHolder) holder).mTvPerson.setText(person_name);
            ((FlowViewHolder) holder).mTvType.setText(status_text);

            ((FlowViewHolder) holder).mTvTime.setText(DateUtils.DeleteSeconds(time));
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();

    }

    public class mVH_TITLE extends RecyclerView.ViewHolder {
        TextView mTv_name;

        public mVH_TITLE(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.change_details_adapter_title_name);
        }
    }

    public class mVH_RECYCLER extends RecyclerView.ViewHolder {
        TextFileAdapter mAdapter;

        public mVH_RECYCLER(@NonNull View itemView) {
            super(itemView);
            RecyclerView recycler = itemView.findViewById(R.id.adapter_collect_money_details_recycler_rv);


            // Vertical scrolling is disabled so the nested list lays out at full height and
            // scrolls with the outer list instead of on its own.
            LinearLayoutManager manager = new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recycler.setLayoutManager(manager);
            // The nested adapter is created once per holder and reused across binds; only its row
            // list changes in onBindViewHolder.
            mAdapter = new TextFileAdapter(act);
            // Starts the nested adapter with a null list, so it has data set before the first bind
            // supplies real rows.
            mAdapter.upDataList(null);
            recycler.setAdapter(mAdapter);

        }
    }

    /**
     * Holds one approval step: the status icon, the label and person texts, the status and time
     * texts, and the top, line, placeholder and bottom views whose visibility draws the timeline.
     */
    public class FlowViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        TextView mTvPersonHead;
        TextView mTvPerson;
        TextView mTvType;
        TextView mTvTime;
        View mViewTop;

        View mViewLine;
        View mViewPlaceholder;
        View mViewBottom;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop = itemView.findViewById(R.id.adapter_settlement_details_flow_view_top);
            mImage = itemView.findViewById(R.id.adapter_settlement_details_flow_image);
            mViewLine = itemView.findViewById(R.id.adapter_settlement_details_flow_view_line);

            mTvPersonHead = itemView.findViewById(R.id.adapter_settlement_details_flow_person_head);
            mTvPerson = itemView.findViewById(R.id.adapter_settlement_details_flow_person);
            mTvType = itemView.findViewById(R.id.adapter_settlement_details_flow_type);
            mTvTime = itemView.findViewById(R.id.adapter_settlement_details_flow_time);
            mViewPlaceholder = itemView.findViewById(R.id.adapter_settlement_details_flow_view_placeholder);
            mViewBottom = itemView.findViewById(R.id.adapter_settlement_details_flow_view_bottom);
        }
    }

    /**
     * Holds no views because the view type 100 layout is displayed exactly as inflated.
     */
    public class mVH_MR extends RecyclerView.ViewHolder {

        public mVH_MR(@NonNull View itemView) {
            super(itemView);
        }
    }
}
