/*
 * Lists change-negotiation records so the user can pick one to send. Each row is driven by a
 * ChangeList that pairs a view type with the record's JSON. Type 1 rows show a summary with
 * status, schedule impact and current approver, and their send area returns the JSON to the
 * calling activity and closes it. Type 2 rows show a part's status, impact and amounts. The
 * isBrand flag passed to upDataList hides the labour amount and relabels the brand amount. Type 0
 * rows are empty spacers.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变更洽商
 */
public class DocuChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view-type codes stored in ChangeList.type, and getItemViewType returns them
     * unchanged.
     */
    private static final int TYPE_OCCUPY = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_DETAIL = 2;
    private Activity act;
    private ArrayList<ChangeList> items;
    private OnItemClickListener mListener;
    /**
     * Set by each upDataList call. When true, detail rows hide the labour amount and label the
     * brand total simply as the amount.
     */
    private boolean isBrand;


    public DocuChangeAdapter(Activity activity) {
        this.act = activity;
    }

    /**
     * Stores the given list directly and redraws every row. A null argument becomes an empty list,
     * so getItemCount reports zero.
     */
    public void upDataList(ArrayList<DocuChangeAdapter.ChangeList> changeLists, boolean isBrand) {
        if (changeLists == null) changeLists = new ArrayList<>();
        items = changeLists;
        this.isBrand = isBrand;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data, not the position, so the caller decides where summary,
        // detail and spacer rows go by the ChangeList types it builds.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View inflater =
                    LayoutInflater.from(
                                    parent.getContext())
                            .inflate(R.layout.adapter_change_negotiation_docuitem, parent, false);
            return new DocuChangeAdapter.ItemViewHolder(inflater);
        } else if (viewType == TYPE_DETAIL) {
            View inflater =
                    LayoutInflater.from(
                                    parent.getContext())
                            .inflate(R.layout.adapter_change_negotiation_item_deil, parent, false);
            return new DocuChangeAdapter.DetailViewHolder(inflater);
        } else if (viewType == TYPE_OCCUPY) {
            View inflater =
                    LayoutInflater.from(
                                    parent.getContext())
                            .inflate(R.layout.adapter_bottom_occupy, parent, false);
            return new DocuChangeAdapter.OccupyViewHolder(inflater);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DocuChangeAdapter.ItemViewHolder) {
            // Reads the summary record: reason becomes the title, status drives the status color,
            // and days drives the impact line.
            JSONObject jsonObject = items.get(position).getJsonObject();
            String code = Utils_Json.getStrVal(jsonObject, "code");
            String name = Utils_Json.getStrVal(jsonObject, "reason");
            String typeStr = Utils_Json.getStrVal(jsonObject, "status");
            String content = Utils_Json.getStrVal(jsonObject, "content");
            String price = Utils_Json.getStrVal(jsonObject, "price");
            String price2 = Utils_Json.getStrVal(jsonObject, "price2");
            String days = Utils_Json.getStrVal(jsonObject, "days");
            JSONObject person = null;
            String nextUser = "";
            // getJSONObject throws when next_user is absent or not an object. The empty catch
            // leaves nextUser as "", which hides the approver line below.
            try {
                person = jsonObject.getJSONObject("next_user");
                nextUser = Utils_Json.getStrVal(person, "username");
            } catch (JSONException e) {
            }
            //变更返回约定工期天数，-2表示工期延长2天;2表示提前两天
            String impactStr = "";
            int impactColor = R.color.cCCCCCC;
            // days is read through Util.convertInt, as in detail rows, so a missing or
            // non-numeric value counts as 0. For example "-2" shows as 延期2天 and "3" as 提前3天.
            days = String.valueOf(Util.convertInt(days));
            // parseInt cannot fail here, because days was just rebuilt from an int.
            if (Integer.parseInt(days) < 0) {
                impactStr = "延期" + days.replaceAll("-", "") + "天";
                impactColor = R.color.cFFA800;
            } else if (Integer.parseInt(days) == 0) {
                impactStr = "正常" + days + "天";
                impactColor = R.color.c409dfe;
            } else if (Integer.parseInt(days) > 0) {
                impactStr = "提前" + days + "天";
                impactColor = R.color.c00C49D;
            }
            int typeColor;
            // The three waiting statuses (待审批, 待确认, 待调整) share one color, and effective and
            // rejected changes each get their own. Any other text falls back to c333333. Detail
            // rows use the same mapping.
            if (typeStr.equals("待审批") || typeStr.equals("待确认") || typeStr.equals("待调整")) {
                typeColor = R.color.cFFA800;
            } else if (typeStr.equals("变更生效")) {
                typeColor = R.color.c00C49D;
            } else if (typeStr.equals("变更拒绝")) {
                typeColor = R.color.cFF5050;
            }else {
                typeColor = R.color.c333333;
            }

            ItemViewHolder viewHolder = (DocuChangeAdapter.ItemViewHolder) holder;
            viewHolder.mTvName.setTextColor(act.getResources().getColor(R.color.c333333));
            viewHolder.mTvName.setText(name);
            viewHolder.mTvType.setTextColor(act.getResources().getColor(typeColor));
            viewHolder.mTvType.setText(typeStr);
            viewHolder.mTvContent.setTextColor(act.getResources().getColor(R.color.c333333));
            viewHolder.mTvContent.setText(content);
            viewHolder.mTvImpactHead.setText("工期影响：");
            viewHolder.mTvImpactHead.setTextColor(act.getResources().getColor(R.color.c666666));
            viewHolder.mTvImpactContent.setTextColor(act.getResources().getColor(impactColor));
            viewHolder.mTvImpactContent.setText(impactStr);

            // The approver line appears only while the status is 待审批 and the record names a next
            // user. Holders are reused, so the else branch must reset the line to GONE, or a stale
            // approver would show on another row.
            if ((typeStr.equals("待审批")) && !nextUser.equals("")) {
                viewHolder.mTvPerson.setVisibility(View.VISIBLE);
                viewHolder.mTvPerson.setText("当前审批人 ：" + nextUser);
            } else {
                viewHolder.mTvPerson.setVisibility(View.GONE);
            }

            // The click puts the whole record under params as a JSON string, with the fixed title
            // 变更洽商单. It then sets RESULT_OK and finishes the activity passed to the constructor,
            // so that activity's caller receives the pick.
            JSONObject finalJsonObject = jsonObject;
            viewHolder.mchangeSend.setOnClickListener(v -> {
                StatisticsBase.insertData("发送");
                Intent intent = new Intent();
                intent.putExtra("params", finalJsonObject.toString());
                intent.putExtra("title", "变更洽商单");
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            });
        } else if (holder instanceof DocuChangeAdapter.DetailViewHolder) {
            DocuChangeAdapter.DetailViewHolder viewHolder = (DocuChangeAdapter.DetailViewHolder) holder;
            // The divider view is hidden only at position 0. Every later detail row gets a
            // separator from the row above.
            viewHolder.mView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            JSONObject jsonObject = items.get(position).getJsonObject();
            String name = Utils_Json.getStrVal(jsonObject, "name");//部位
            String typeStr = Utils_Json.getStrVal(jsonObject, "status");//状态
            String content = Utils_Json.getStrVal(jsonObject, "content");//描述
            String labour = Utils_Json.getStrVal(jsonObject, "total2");//劳务金额
            String brandz = Utils_Json.getStrVal(jsonObject, "total");//品牌方金额

            //工期影响天数
            String days = Utils_Json.getStrVal(jsonObject, "days");

            viewHolder.mTvName.setText(name);
            int typeColor;
            if (typeStr.equals("待审批") || typeStr.equals("待确认") || typeStr.equals("待调整")) {
                typeColor = R.color.cFFA800;
            } else if (typeStr.equals("变更生效")) {
                typeColor = R.color.c00C49D;
            } else if (typeStr.equals("变更拒绝")) {
                typeColor = R.color.cFF5050;
            }else {
                typeColor = R.color.c333333;
            }
            viewHolder.mTvType.setTextColor(act.getResources().getColor(typeColor));
            viewHolder.mTvType.setText(typeStr);
            viewHolder.mTvContent.setText(content);
            String impactStr = "";
            int impactColor = 0;
            // A positive count means earlier and a negative one later. Math.abs drops the sign, so
            // -3 gives 延期3天 and 4 gives 提前4天.
            int day = Util.convertInt(days);
            if (day > 0) {
                impactStr = "提前" + Math.abs(day) + "天";
                impactColor = R.color.c00C49D;
            } else if (day < 0) {
                impactStr = "延期" + Math.abs(day) + "天";
                impactColor = R.color.cFFA800;
            } else {
                impactStr = "正常" + Math.abs(day) + "天";
                impactColor = R.color.c3171F1;
            }
            viewHolder.mTvImpact.setText(impactStr);
            viewHolder.mTvImpact.setTextColor(act.getResources().getColor(impactColor));
            // An empty string and the literal text "null" both count as no value. The labour line
            // is also hidden whenever isBrand is true. It must be set back to VISIBLE explicitly,
            // because holders are recycled.
            if (!labour.equals("") && !labour.equals("null") && !isBrand) {
                viewHolder.mTvLabour.setVisibility(View.VISIBLE);
                viewHolder.mTvLabour.setText("劳务金额（除税）：" + Util.keepDecimal(labour) + "元");
            } else {
                viewHolder.mTvLabour.setVisibility(View.GONE);
            }
            // The brand total is shown for both kinds of user whenever it has a value. Only its
            // prefix depends on isBrand.
            if (!brandz.equals("") && !brandz.equals("null")) {
                viewHolder.mTvBrand.setVisibility(View.VISIBLE);
                // Brand users see this total as their only amount, so the prefix drops the 品牌方
                // wording for them.
                String mFront = isBrand ? "金额（除税）：" : "品牌方金额（除税）：";
                viewHolder.mTvBrand.setText(mFront + Util.keepDecimal(brandz) + "元");
            } else {
                viewHolder.mTvBrand.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holder for summary rows. mchangeSend is the tappable area that sends the record back.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvType, mTvContent, mTvPerson, mTvImpactHead, mTvImpactContent;
        RelativeLayout mchangeSend;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.adapter_change_negotiation_item_name);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_item_type);
            mTvContent = itemView.findViewById(R.id.adapter_change_negotiation_item_content);
            mTvImpactHead = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_head);
            mTvImpactContent = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_content);
            mTvPerson = itemView.findViewById(R.id.adapter_change_negotiation_item_person);
            mchangeSend = itemView.findViewById(R.id.activity_change_send);
        }
    }


    /**
     * Holder for detail rows. mView is the separator toggled by position.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvType, mTvContent, mTvImpact, mTvLabour, mTvBrand;
        View mView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_view);
            mTvName = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_name);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_type);
            mTvContent = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_content);
            mTvImpact = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_impact);
            mTvLabour = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_labour);
            mTvBrand = itemView.findViewById(R.id.adapter_change_negotiation_item_deil_brand);
        }
    }

    /**
     * Spacer row with no bound data, so onBindViewHolder leaves it untouched.
     */
    public class OccupyViewHolder extends RecyclerView.ViewHolder {
        public OccupyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String companyCode, String name);
    }

    /**
     * Pairs a row's view type with the JSON record it shows. Spacer rows still need an instance,
     * but their JSON is never read.
     */
    public static class ChangeList {
        int type;
        JSONObject jsonObject;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        public ChangeList(int type, JSONObject jsonObject) {
            this.type = type;
            this.jsonObject = jsonObject;
        }
    }
}
