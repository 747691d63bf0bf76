package com.example.tjhd.project_details.material_control.dailyRecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class materialDailyRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<String> items;
    private String auth;
    private static final int TYPE_TITLE = 0;
    private final Map<String, String> mMap = new HashMap<String, String>() {
        {
            put("order","下单");
            put("measure","复尺");
            put("deliver","发货");
            put("accept","到验");
        }
    };
    private LayoutInflater inflater;
    /**
     * Duty names of the current user. A null list is replaced by an empty one, so every contains
     * check simply fails.
     */
    private ArrayList<String> arrDuty;

    public materialDailyRecordListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the rows and the permission context, then redraws everything. It must be called
     * with a non-null auth before any row is bound, because binding calls auth.equals.
     */
    public void updataList(ArrayList<String> list,String auth,ArrayList<String> arrDuty) {
        items = list == null ? new ArrayList<>() : list;
        this.auth = auth;
        this.arrDuty = arrDuty == null ? new ArrayList<>() : arrDuty;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_TITLE, so this branch always runs and the returned
        // holder is not null.
        if (viewType == TYPE_TITLE) {
            View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_daily_record_list_item, parent, false);//获取自定义view展示ui
            holder = new ItemViewHolder(myView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The section title belongs only above the first row. A recycled holder moved to
            // another position must hide it again.
            itemHolder.mTitleTv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ArrayList<JSONObject> arrActualState = new ArrayList<>();
            String kind = "";
            String code = "";
            String name = "";
            String supply_mode = "";
            String mtype = "";
            String plan_status = "";
            String todo = "";
            try {
                JSONObject item = new JSONObject(items.get(position));
                kind = item.getString("kind");
                name = item.getString("name");
                supply_mode = item.getString("supply_mode");
                plan_status = item.getString("plan_status");
                todo = item.getString("todo");
                // the code is kept as soon as it is read, before mtype and the actual states
                String itemCode = item.getString("code");
                code = itemCode;

                mtype = item.getString("mtype");
                JSONArray real = item.getJSONArray("real");
                for (int i = 0; i < real.length(); i++) {
                    arrActualState.add(real.getJSONObject(i));
                }
            } catch (JSONException e) {
                // fields from the first missing one on keep their empty defaults
            }
            // Shows a one-based counter, e.g. the third of ten rows reads "3/10".
            itemHolder.mNumbersTv.setText((position+1)+"/"+items.size());
            itemHolder.mSortTv.setText(kind);
            itemHolder.mNameTv.setText(name);
            itemHolder.mSupplyMethodTv.setText(supply_mode);
            itemHolder.mPlanStateTv.setText(plan_status);
            itemHolder.mActualStateTagFlow.setAdapter(new TagAdapter<JSONObject>(arrActualState) {
                @Override
                public View getView(FlowLayout parent, int position, JSONObject item) {
                    // Inside this getView, position is the tag's own index and hides the row
                    // position of the enclosing method.
                    LinearLayout tfItem = (LinearLayout) inflater.inflate(R.layout.adapter_material_daily_record_list_item_tagflow, ((ItemViewHolder) holder).mActualStateTagFlow, false);
                    TextView type = tfItem.findViewById(R.id.adapter_material_daily_record_list_item_tagflow_type);
                    ImageView image = tfItem.findViewById(R.id.adapter_material_daily_record_list_item_tagflow_image);
                    TextView day = tfItem.findViewById(R.id.adapter_material_daily_record_list_item_tagflow_day);
                    View view = tfItem.findViewById(R.id.adapter_material_daily_record_list_item_tagflow_view);
                    // The divider goes between tags, so the first tag (index 0) has none.
                    view.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                    String real_status = Utils_Json.getStrVal(item, "real_status");
                    String remainstr = Utils_Json.getStrVal(item, "remain");;
                    // A missing or empty remain counts as 0. A non-empty value must parse as an
                    // int.
                    int remain = 0;
                    if(!remainstr.equals("")){
                        remain = Integer.parseInt(remainstr);
                    }
                    String real_message = Utils_Json.getStrVal(item, "real_message");
                    type.setText(Utils_Json.getStrVal(item, "report_date")+real_status);
                    if(real_message.equals("")){
                        day.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                    }else{
                        day.setVisibility(View.VISIBLE);
                        day.setText(real_message);
                        // A remain above zero is shown in orange with one icon. Zero or below,
                        // including a missing value, is shown in red with the other. For example
                        // "3" gives #FF9600 and "" gives #FF5050.
                        day.setTextColor(Color.parseColor(remain>0?"#FF9600":"#FF5050"));
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(remain>0?R.drawable.activity_visible_set_image:R.drawable.activity_registered_gth);
                    }
                    return tfItem;
                }
            });
            ArrayList<String> list = new ArrayList<>();
            // Copies into effectively final locals so the anonymous click listener can capture
            // them. The originals are reassigned inside the try block.
            String finalCode = code;
            String finalSupply_mode = supply_mode;
            String finalMtype = mtype;
            // Only "RW" auth gets an action button, and the else-if chain adds at most one.
            if(auth.equals("RW")){
                if((supply_mode.equals("唐吉e购")?arrDuty.contains("采购负责人"):(supply_mode.equals("甲供")?arrDuty.contains("项目经理"):arrDuty.contains("生产经理")))&&todo.equals("send")){
                    list.add("送样");
                }else if((arrDuty.contains("品牌方负责人")||(supply_mode.equals("唐吉e购")?arrDuty.contains("采购负责人"):arrDuty.contains("项目经理")))&&todo.equals("receive")){
                    list.add("认样");
                }else if((arrDuty.contains("生产经理")||arrDuty.contains("工人"))&&mMap.get(todo)!=null){
                    list.add(mMap.get(todo));
                }
            }
            // The details button is always last, so every row has at least one button.
            list.add("查看详情");

            itemHolder.mTagFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int tagPosition, String name) {
                    Button tfItem = (Button) inflater.inflate(R.layout.project_orders_adapter_cailiao_tagflow, ((ItemViewHolder) holder).mTagFlowLayout, false);
                    tfItem.setText(name);
                    tfItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // position here is the row position captured from
                                // onBindViewHolder, because this getView names its own index
                                // tagPosition. The listener receives the button's label as the
                                // type argument.
                                mListener.onItemClick(position, name, finalCode,finalSupply_mode,finalMtype);
                            }
                        }
                    });
                    return tfItem;
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updataList has been called.
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mSortTv;
        TextView mNameTv;
        TextView mSupplyMethodTv;
        TextView mPlanStateTv;
        TagFlowLayout mTagFlowLayout;
        TextView mNumbersTv;
        TagFlowLayout mActualStateTagFlow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.adapter_material_daily_record_list_item_title);
            mSortTv = itemView.findViewById(R.id.adapter_material_daily_record_list_item_sort);
            mNameTv = itemView.findViewById(R.id.adapter_material_daily_record_list_item_name);
            mSupplyMethodTv = itemView.findViewById(R.id.adapter_material_daily_record_list_item_supplyMethod);
            mPlanStateTv = itemView.findViewById(R.id.adapter_material_daily_record_list_item_planState);
            mTagFlowLayout = itemView.findViewById(R.id.adapter_material_daily_record_list_item_flowlayout);
            mNumbersTv = itemView.findViewById(R.id.adapter_material_daily_record_list_item_numbers);
            mActualStateTagFlow = itemView.findViewById(R.id.adapter_material_daily_record_list_item_actualState_TagFlow);
        }
    }

    /**
     * Optional. Taps are dropped while it is null.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String type, String code, String supply_mode, String mtype);
    }
}
