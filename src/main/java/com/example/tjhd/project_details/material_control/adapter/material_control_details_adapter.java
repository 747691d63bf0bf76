/*
 * Binds a list of control_details to a RecyclerView, taking each item's view type from its
 * getType. Type 1 gets a header holder, type 10 an empty end row, and any other type the content
 * holder. For content rows the item's content is parsed as JSON, and rows picks a label-and-key
 * table by the item's title, turning each non-empty value into a text row (kind 1) or a file row
 * (kind 2), or making one table row (kind 5) for the inventory title. Those rows go to a nested
 * list that cannot scroll. Only type 3 also shows a goods line, whose tap reports product_id and
 * sku_id to the listener.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.data.control_details;
import com.example.tjhd.project_details.material_control.data.control_details_item;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The material details list: section headers (type 1), section bodies (type 2) shown as label and
 * value rows, attachment grids and tables through material_control_details_content_adapter, the
 * confirmation body (type 3) with the chosen goods, and a closing blank row (type 10).
 */
public class material_control_details_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These must match the values returned by the items' getType; any type other than 1 and 10
     * falls through to ContentVH.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_CONFIRM = 3;
    private static final int TYPE_END = 10;

    /** Labels and keys of a section body; a key ending in _file names a JSON array of {url,name}. */
    private static final String[][] TRACK = {{"项目名称：", "project_name"}, {"项目地址：", "address"}, {"追踪编号：", "code"},
            {"创建人：", "created_name"}, {"创建时间：", "created_at"}};
    private static final String[][] MATERIAL = {{"材料名称：", "name"}, {"品牌：", "brand"}, {"规格型号：", "spec"},
            {"数量：", "quantity"}, {"单位：", "unit"}, {"材料类型：", "mtype"}, {"供货模式：", "supply_mode"}};
    private static final String[][] CHECK = {{"核实日期：", "check_at"}, {"计划最迟开始送样日期：", "plan_send"},
            {"计划最迟结束认样日期：", "plan_receive"}, {"计划最迟下单日期：", "plan_order"}, {"计划最迟复尺日期：", "plan_measure"},
            {"计划最迟到验日期：", "plan_accept"}, {"供货周期(天)：", "cycle"}, {"备注：", "remarks"}};
    private static final String[][] SEND = {{"送样人：", "send_user"}, {"送样日期：", "send_date"},
            {"送样说明：", "send_remarks"}, {"送样文件：", "sample_file"}};
    private static final String[][] VERIFY = {{"认样结果：", "result"}, {"认样人：", "check_user"},
            {"认样日期：", "check_date"}, {"认样说明：", "check_remarks"}, {"认样文件：", "check_file"}};
    private static final String[][] CONFIRM = {{"确认人：", "confirm_name"}, {"确认时间：", "confirm_at"}};

    private Context mContext;
    /**
     * Null until the first updataList; getItemCount then returns 0, so nothing else reads it.
     */
    private ArrayList<control_details> items;
    private OnItemClickListener mListener;

    public material_control_details_adapter(Context context) {
        this.mContext = context;
    }

    public void updataList(ArrayList<control_details> items) {
        // A null list becomes empty; the caller's list itself is kept.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /** A header's right-hand text was tapped; mData is that text. */
        void onItemClick(int position, String mData);

        /** The confirmed goods were tapped. */
        void onProductDetails(int position, String Id, String skuId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleVH(inflater.inflate(R.layout.adapter_material_control_details_title, parent, false));
        } else if (viewType == TYPE_END) {
            // The end row has nothing to bind: onBindViewHolder leaves it alone because it is
            // neither a TitleVH nor a ContentVH.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_material_control_details_end, parent, false)) {
            };
        }
        return new ContentVH(inflater.inflate(R.layout.adapter_material_control_details_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        control_details item = items.get(position);
        if (holder instanceof TitleVH) {
            TitleVH vh = (TitleVH) holder;
            vh.mTitleTv.setText(item.getTitle());
            // The right-hand text is the item's content, and the same string is handed to the
            // listener on a tap.
            vh.mRightTv.setText(item.getContent());
            vh.mRightTv.setOnClickListener(v -> {
                // getAdapterPosition gives the row's current index rather than the index it had
                // when bound.
                if (mListener != null) mListener.onItemClick(holder.getAdapterPosition(), item.getContent());
            });
        } else if (holder instanceof ContentVH) {
            ContentVH vh = (ContentVH) holder;
            JSONObject json;
            try {
                // Empty or malformed content falls back to an empty object, so only rows filled
                // from other sources (the tracking section) can appear.
                json = new JSONObject(item.getContent());
            } catch (JSONException e) {
                json = new JSONObject();
            }
            vh.mAdapter.updataList(rows(item, json));
            // Only confirmation bodies can show goods; other types hide the line even if their
            // JSON has sku_name.
            String name = item.getType() == TYPE_CONFIRM ? Utils_Json.getStrVal(json, "sku_name") : "";
            // Visibility is set on every bind because holders are reused across row types.
            vh.mProductTv.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);
            vh.mProductTv.setText(name);
            // Copied into a final local so the click lambda can capture it.
            JSONObject finalJson = json;
            vh.mProductTv.setOnClickListener(v -> {
                if (mListener != null) mListener.onProductDetails(holder.getAdapterPosition(),
                        Utils_Json.getStrVal(finalJson, "product_id"), Utils_Json.getStrVal(finalJson, "sku_id"));
            });
        }
    }

    /** The rows of a section body, chosen by its title; empty values are left out. */
    private ArrayList<control_details_item> rows(control_details item, JSONObject json) {
        ArrayList<control_details_item> rows = new ArrayList<>();
        String title = item.getTitle();
        if (title.equals("复尺信息_表格")) {
            // The inventory table: its "list" rows (name, params, unit, quantities).
            rows.add(new control_details_item(5, "", Utils_Json.getJSONArrayVal(json, "list").toString()));
            return rows;
        }
        String[][] fields;
        if (title.equals("材料追踪信息")) {
            try {
                // The tracking fields come from the item's getters, not its JSON; putting them
                // into the JSON lets the shared loop below read them like any other section.
                json.put("project_name", item.getProject_name()).put("address", item.getAddress()).put("code", item.getCode())
                        .put("created_name", item.getCreated_name()).put("created_at", item.getCreated_at());
            } catch (JSONException ignored) {
            }
            fields = TRACK;
        } else if (title.equals("材料信息")) {
            fields = MATERIAL;
        } else if (title.equals("核实信息")) {
            fields = CHECK;
        } else if (title.startsWith("送样信息")) {
            fields = SEND;
        } else if (title.startsWith("认样信息")) {
            fields = VERIFY;
        } else if (title.equals("确认信息")) {
            fields = CONFIRM;
        } else {
            // 下单/复尺/发货/到验: fields named with the step's prefix.
            String prefix = title.startsWith("下单") ? "order" : title.startsWith("复尺") ? "measure"
                    : title.startsWith("发货") ? "deliver" : "accept";
            // The first two characters make the labels: for a title starting with 发货, the rows
            // read 发货人： from deliver_user, down to 发货凭证： from deliver_file.
            String step = title.substring(0, 2);
            fields = new String[][]{{step + "人：", prefix + "_user"}, {step + "日期：", prefix + "_date"},
                    {"实际数量：", "quantity"}, {"验收结果：", prefix + "_result"}, {step + "说明：", prefix + "_remarks"},
                    {step + "凭证：", prefix + "_file"}};
        }
        for (String[] field : fields) {
            String value = Utils_Json.getStrVal(json, field[1]);
            // Both an empty string and the literal text "null" count as missing, and no row is
            // made for them.
            if (value.isEmpty() || value.equals("null")) continue;
            if (field[1].endsWith("_file")) {
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                // The value being non-empty only means the key exists; the array itself is read
                // again here, and entries that are not objects are skipped.
                JSONArray files = Utils_Json.getJSONArrayVal(json, field[1]);
                for (int i = 0; i < files.length(); i++) {
                    JSONObject file = files.optJSONObject(i);
                    if (file == null) continue;
                    urls.add(file.optString("url"));
                    names.add(file.optString("name"));
                }
                // urls and names grow together, so index i in one matches index i in the other.
                rows.add(new control_details_item(2, field[0], urls, names));
            } else {
                rows.add(new control_details_item(1, field[0], value));
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    class TitleVH extends RecyclerView.ViewHolder {
        TextView mTitleTv, mRightTv;

        TitleVH(View itemView) {
            super(itemView);
            // The history link of the header layout is never used in this list.
            itemView.findViewById(R.id.adapter_material_control_details_title_history).setVisibility(View.GONE);
            mTitleTv = itemView.findViewById(R.id.adapter_material_control_details_title_name);
            mRightTv = itemView.findViewById(R.id.adapter_material_control_details_title_state);
        }
    }

    class ContentVH extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;
        TextView mProductTv;
        material_control_details_content_adapter mAdapter;

        ContentVH(View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.adapter_material_control_details_content_recycler);
            mProductTv = itemView.findViewById(R.id.adapter_material_control_details_content_product);
            // The nested list never scrolls by itself, so vertical scrolling is left to the outer
            // list.
            mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mAdapter = new material_control_details_content_adapter(mContext);
            mAdapter.updataList(null);
            mRecycler.setAdapter(mAdapter);
        }
    }
}
