/*
 * Fills the material control list from JSON rows. Each row shows a name, a supply-mode tag, a
 * code, an optional hint banner coloured by "color", and either a status icon or a horizontal
 * stage strip built from "stage". The strip is drawn by MaterialControlListSubItemAdapter. That
 * adapter gets a text width measured once in the constructor and the row width, which is cached
 * through KvDataUtil; when the cache reads 0, the width is taken from the first nested
 * RecyclerView after it is laid out. A tap on the row frame or on any stage reports the row's code
 * to the single listener.
 */
package com.example.tjhd.project_details.material_control_new.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control_new.data.ListSubItemData;
import com.example.tjhd.project_details.material_control_new.tool.CenteredImageSpan;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialControlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int TYPE_ITEM = 1;
    private Activity mActivity;

    private OnItemClickListener mListener;
    private ArrayList<JSONObject> items;

    /**
     * Maps a "status" value to the stage label that marks the current stage in the strip, e.g.
     * "待下单" to "下单".
     */
    private Map<String, String> statusMap = new HashMap<>();

    /**
     * Row width in pixels for the stage strip; 0 means it is not known yet and must be measured.
     */
    private int view_width;
    /**
     * Pixel width of two bold 11sp characters, passed to every stage adapter.
     */
    private int subItemWidth;

    public MaterialControlListAdapter(Activity activity)
    {
        this.mActivity = activity;

        // A throwaway TextView is used only for its paint, so the measurement matches the style of
        // the stage labels.
        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        subItemWidth = (int) textView.getPaint().measureText("文字");

        statusMap.put("待核实", "核实");
        statusMap.put("待确认", "确认");
        statusMap.put("待确认方案", "方案");
        statusMap.put("待确认合同", "合同");
        statusMap.put("待下单", "下单");
        statusMap.put("待发货", "发货");
        statusMap.put("待到验", "到验");

        // Reads the width cached by an earlier measurement, if any; 0 triggers measuring in
        // onBindViewHolder.
        this.view_width = KvDataUtil.GetMaterialControlListWidth();
    }

    public void updataList(ArrayList<JSONObject> tem)
    {
        this.items = tem == null ? new ArrayList<>() : tem;
        notifyDataSetChanged();
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_list_item, parent, false);
            return new mItemViewHolder(view);
        }

        return null;
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof mItemViewHolder)
        {
            mItemViewHolder viewHolder = (mItemViewHolder) holder;
            // The extra view is shown only under the last row.
            viewHolder.mView.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
            JSONObject object = items.get(position);

            String mCode = Utils_Json.getStrVal(object, "code");
            String mSupply = Utils_Json.getStrVal(object, "supply_mode");
            String mName = Utils_Json.getStrVal(object, "name");
            String mTip = Utils_Json.getStrVal(object, "tip");
            String mColor = Utils_Json.getStrVal(object, "color");
            String mStatus = Utils_Json.getStrVal(object, "status");
            String mIsMain = Utils_Json.getStrVal(object, "is_main");

            SpannableString spannableString = null;
            // Only these three supply modes, with cost_type 2, 3, 4, 5 or 8, get an icon before
            // the name; every other row shows the plain name.
            if(mSupply.equals("乙供") || mSupply.equals("甲指乙供") || mSupply.equals("唐吉e购"))
            {
                String mCostType = Utils_Json.getStrVal(object, "cost_type");
                int resourceId = -1;

                switch (mCostType)
                {
                    case "2":
                        resourceId = R.drawable.cost_type_2;
                        break;
                    case "3":
                        resourceId = R.drawable.cost_type_3;
                        break;
                    case "4":
                        resourceId = R.drawable.cost_type_4;
                        break;
                    case "5":
                        resourceId = R.drawable.cost_type_5;
                        break;
                    case "8":
                        resourceId = R.drawable.cost_type_8;
                        break;
                }

                if(resourceId != -1)
                {
                    // The span covers only the first of the three leading spaces and draws the
                    // icon in its place; the other two spaces leave a gap before the name.
                    spannableString = new SpannableString("   " + mName);
                    Drawable drawable = mActivity.getResources().getDrawable(resourceId);
                    // The drawable gets its own intrinsic size as bounds; without bounds it has no
                    // area to draw in.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            viewHolder.mNameTv.setText(spannableString != null ? spannableString : mName);
            viewHolder.mTagTv.setText(mSupply);
            viewHolder.mCodeTv.setText(mCode);
            // The "sub" label is hidden only when is_main is "1".
            viewHolder.mSubTv.setVisibility(mIsMain.equals("1") ? View.GONE : View.VISIBLE);

            // The banner is hidden when tip is empty or the status is "待提交" or "已到验". Only colours
            // "R" and "Y" restyle it; any other value keeps whatever styling the reused holder
            // last had.
            if (mTip.isEmpty() || mStatus.equals("待提交") || mStatus.equals("已到验"))
            {
                viewHolder.mHintLinear.setVisibility(View.GONE);
            } else
            {
                viewHolder.mHintLinear.setVisibility(View.VISIBLE);
                viewHolder.mHintTv.setText(mTip);
                if(mColor.equals("R"))
                {
                    viewHolder.mHintLinear.setBackgroundResource(R.drawable.a_red_round3);
                    viewHolder.mHintImage.setImageResource(R.drawable.adapter_navigation_item_clgk_recycler_r);
                    viewHolder.mHintTv.setTextColor(mActivity.getResources().getColor(R.color.cFF5050));
                    
                } else if (mColor.equals("Y"))
                {
                    viewHolder.mHintLinear.setBackgroundResource(R.drawable.a_yellow_round3);
                    viewHolder.mHintImage.setImageResource(R.drawable.adapter_navigation_item_clgk_recycler_y);
                    viewHolder.mHintTv.setTextColor(mActivity.getResources().getColor(R.color.cFFA200));
                }
            }

            // The cover view is shown only for "待提交".
            viewHolder.mCoverView.setVisibility(mStatus.equals("待提交") ? View.VISIBLE : View.GONE);
            // Those two statuses show a single status icon instead of the stage strip.
            if (mStatus.equals("待提交") || mStatus.equals("已到验"))
            {
                viewHolder.mRecycler.setVisibility(View.GONE);
                viewHolder.mIconImage.setVisibility(View.VISIBLE);
                viewHolder.mIconImage.setImageResource(mStatus.equals("已到验") ? R.drawable.adapter_navigation_item_clgk_icon : R.drawable.adapter_navigation_item_clgk_icon2);
            } else
            {
                viewHolder.mRecycler.setVisibility(View.VISIBLE);
                viewHolder.mIconImage.setVisibility(View.GONE);
                // An unknown status maps to "", which matches no non-empty stage, so every stage
                // keeps type 3.
                String string = statusMap.get(mStatus);
                if (string == null)
                    string = "";

                // stages before the current one get type 3, the current one 2, the later ones 1
                int type = 3;
                // This local list hides the adapter's items field inside this block.
                ArrayList<ListSubItemData> items = new ArrayList<>();
                JSONArray jsonArray = Utils_Json.getJSONArrayVal(object, "stage");
                // Example: stage ["核实","确认","下单"] with status "待确认" gives label "确认". The first
                // stage adds (1,核实,3) and (2,核实,3); the second matches and adds (1,确认,2) and
                // (2,确认,2), then type becomes 1; the last adds only (1,下单,1), because a kind-2
                // entry follows every stage except the last.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    try
                    {
                        String val = jsonArray.getString(i);

                        if (string.equals(val))
                            type = 2;

                        items.add(new ListSubItemData(1, val, type));

                        if((jsonArray.length() - 1) != i)
                            items.add(new ListSubItemData(2, val, type));

                        if (type == 2)
                            type = 1;
                    } catch (JSONException e) { }
                }

                MaterialControlListSubItemAdapter subItemAdapter = new MaterialControlListSubItemAdapter(mActivity, subItemWidth);
                // When the width is unknown, post runs after layout, so getWidth returns the real
                // width. That width is stored for all later binds and cached for later adapter
                // instances; until then this row's strip has no adapter.
                if(view_width == 0)
                {
                    viewHolder.mRecycler.post(() ->
                    {
                        view_width = viewHolder.mRecycler.getWidth();
                        KvDataUtil.PutMaterialControlListWidth(view_width);

                        subItemAdapter.upDataList(items, view_width);
                        viewHolder.mRecycler.setAdapter(subItemAdapter);
                    });
                } else
                {
                    subItemAdapter.upDataList(items, view_width);
                    viewHolder.mRecycler.setAdapter(subItemAdapter);
                }

                // Attaching the listener after the post is still in time, because the posted code
                // runs later. Any stage tap reports the row's code, not the stage.
                subItemAdapter.setOnItemClickListener((position1, item, tag) ->
                {
                    mListener.onItemClick(mCode);
                });
            }

            // The frame gives the same result as a stage tap, so the whole row opens by its code.
            viewHolder.mFrameLayout.setOnClickListener(view ->
            {
                mListener.onItemClick(mCode);
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return TYPE_ITEM;
    }


    public class mItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView mTagTv;
        TextView mCodeTv;
        TextView mSubTv;
        TextView mNameTv;
        RecyclerView mRecycler;
        LinearLayout mHintLinear;
        ImageView mHintImage;
        TextView mHintTv;
        ImageView mIconImage;

        View mView;
        View mCoverView;
        FrameLayout mFrameLayout;


        public mItemViewHolder(@NonNull View itemView)
        {
            super(itemView);

            mTagTv = itemView.findViewById(R.id.adapter_material_control_list_item_tag);
            mCodeTv = itemView.findViewById(R.id.adapter_material_control_list_item_code);
            mSubTv = itemView.findViewById(R.id.adapter_material_control_list_item_sub);
            mNameTv = itemView.findViewById(R.id.adapter_material_control_list_item_name);
            mRecycler = itemView.findViewById(R.id.adapter_material_control_list_item_recycler);
            mHintLinear = itemView.findViewById(R.id.adapter_material_control_list_item_linear);
            mHintImage = itemView.findViewById(R.id.adapter_material_control_list_item_linear_image);
            mHintTv = itemView.findViewById(R.id.adapter_material_control_list_item_linear_tv);
            mIconImage = itemView.findViewById(R.id.adapter_material_control_list_item_icon);

            mView = itemView.findViewById(R.id.adapter_material_control_list_item_view);
            mCoverView = itemView.findViewById(R.id.adapter_material_control_list_item_cover_view);
            mFrameLayout = itemView.findViewById(R.id.adapter_material_control_list_item_frame);

            // Set once per holder, since holders are reused and each bind only swaps the nested
            // adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mRecycler.setLayoutManager(linearLayoutManager);
        }
    }

    public interface OnItemClickListener
    {
        /**
         * alonecode is the row's "code" value.
         */
        void onItemClick(String alonecode);
    }
}
