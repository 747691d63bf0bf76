/*
 * Binds a list of JSON strings to a RecyclerView in one of two layouts: acceptance record rows or
 * status filter chips with counts. The layout is fixed per adapter by intType, because
 * getItemViewType returns it for every position, so one instance never mixes rows and chips. mType
 * further shapes record rows: "整改" shows a type tag and uses the content text as the title, "竣工验收"
 * only changes the background, and any other value titles the row by its type code. Rows appear
 * only after updataList is called, and taps go to the listener set with setOnItemClickListener,
 * which receives decoded status labels rather than raw codes.
 */
package com.example.tjhd.project_details.completion_acceptance.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletionAcceptanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes; intType must be one of these, since onCreateViewHolder builds a holder only
     * for TYPE_ITEM or TYPE_SORT.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SORT = 2;
    /**
     * Each entry is one JSON object as text, parsed again on every bind.
     */
    private ArrayList<String> mData;
    private final int intType;
    public CompletionAcceptanceAdapter(int intType) {
        this.intType = intType;
    }

    /**
     * Display mode compared with equals during binding; it defaults to an empty string, so the
     * one-argument constructor gives the layout that titles rows by type code.
     */
    private String mType = "";

    public CompletionAcceptanceAdapter(int intType, String mType) {
        this.intType = intType;
        this.mType = mType;
    }

    /**
     * Null becomes an empty list so there are no rows; otherwise the caller's list is kept by
     * reference, so the caller's later edits show after the next notify.
     */
    public void updataList(ArrayList<String> list){
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;
        }
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_type;
        TextView mTv_tag;
        TextView mTv_day;
        TextView mTv_apply;
        TextView mTv_check;
        LinearLayout mLinear;
        LinearLayout mTv_day_linear;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_completion_acceptance_item_name);
            mTv_type = itemView.findViewById(R.id.adapter_completion_acceptance_item_type);
            mTv_tag = itemView.findViewById(R.id.adapter_completion_acceptance_item_tag);
            mTv_day = itemView.findViewById(R.id.adapter_completion_acceptance_item_day);
            mTv_apply = itemView.findViewById(R.id.adapter_completion_acceptance_item_apply);
            mTv_check = itemView.findViewById(R.id.adapter_completion_acceptance_item_check);
            mTv_day_linear = itemView.findViewById(R.id.adapter_completion_acceptance_item_day_linear);
            mLinear = itemView.findViewById(R.id.adapter_completion_acceptance_item_linear);
        }
    }

    /**
     * Filter chip holder; every chip gets the same gray background once, when the holder is
     * created, not on each bind.
     */
    public class SORTViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mImageBg;
        TextView mContentTv;

        public SORTViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_material_daily_state_item_image);
            mContentTv = itemView.findViewById(R.id.adapter_material_daily_state_item_content);
            mImageBg = itemView.findViewById(R.id.adapter_material_daily_state_item_bg);
            ((RelativeLayout) itemView.findViewById(R.id.adapter_material_daily_state_item_linear)).setBackgroundResource( R.drawable.adapter_navigation_item_gjlj_bg_gray);
        }
    }

    /**
     * Chip icon per decoded status label; a label with no entry, such as an undecoded "3", falls
     * back to the "全部" icon during binding.
     */
    private final Map<String, Integer> mMap = new HashMap<String, Integer>() {
        {
            put("全部", R.drawable.adapter_material_daily_state_item_all);
            put("待整改", R.drawable.adapter_material_daily_state_item_dzg);
            put("待验收", R.drawable.adapter_material_daily_state_item_dys);
            put("验收合格", R.drawable.adapter_material_daily_state_item_already_recognize_sample);
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_acceptance_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_SORT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_daily_state_item, parent, false);
            return new SORTViewHolder(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // mType is fixed for the adapter's life, so setting the gray background only when it
            // matches cannot leave a stale background on a reused holder.
            if (mType.equals("竣工验收"))
                ((ItemViewHolder) holder).mLinear.setBackgroundResource( R.drawable.adapter_navigation_item_gjlj_bg_gray);

            ((ItemViewHolder) holder).mTv_tag.setVisibility(mType.equals("整改") ? View.VISIBLE : View.GONE);
            // These stay empty if the string is not valid JSON; fields read before a JSONException
            // keep their values.
            String status = "";
            String type = "";
            String time = "";
            String id = "";
            String name = "";
            String apply_user = "";
            String check_user = "";
            String code = "";
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                type = Utils_Json.getStrVal(jsonObject, "type");
                status = Utils_Json.getStrVal(jsonObject, "status");
                code = Utils_Json.getStrVal(jsonObject, "code");
                name = Utils_Json.getStrVal(jsonObject, "content");
                id = Utils_Json.getStrVal(jsonObject, "id");
                time = Utils_Json.getStrVal(jsonObject, "task");
                // Any code not listed passes through unchanged and is shown as it is. Code "2"
                // depends on the mode: with mType "整改" it reads "待整改", otherwise "整改中".
                switch (status) {
                    case "1":
                        status = "待验收";
                        break;
                    case "2":
                        status = mType.equals("整改") ? "待整改" : "整改中";
                        break;
                    case "3":
                        status = "待提交";
                        break;
                    case "4":
                        status = "验收合格";
                        break;
                }
                // Both user fields are arrays, each joined into one string by getUser.
                apply_user = getUser(jsonObject, "apply_user");
                check_user = getUser(jsonObject, "check_user");

            } catch (JSONException ignored) {
            }

            // Each branch sets the visibility of the apply and check views both ways, so a
            // recycled holder never keeps the previous row's state.
            if (mType.equals("整改")) {
                ((ItemViewHolder) holder).mTv_name.setText(name);
                ((ItemViewHolder) holder).mTv_tag.setText(type.equals("1") ? "完工验收" : "竣工验收");
                ((ItemViewHolder) holder).mTv_tag.setTextColor(Color.parseColor(type.equals("1") ? "#409DFE" : "#4DE8C8"));
                ((ItemViewHolder) holder).mTv_tag.setBackgroundColor(Color.parseColor(type.equals("1") ? "#ECF5FF" : "#E9FBF8"));
                ((ItemViewHolder) holder).mTv_apply.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mTv_check.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).mTv_name.setText(type.equals("1") ? "完工验收" : type.equals("2") ? "竣工验收" : type.equals("3") ? "开业确认" : "");
                // Only types "1" and "2" name their applicant and checker; for other types the
                // apply view is INVISIBLE, keeping its space, while the check view is GONE.
                if (type.equals("1") || type.equals("2")) {
                    ((ItemViewHolder) holder).mTv_apply.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTv_apply.setText("申请人：" + apply_user);
                    ((ItemViewHolder) holder).mTv_check.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTv_check.setText("验收人：" + check_user);
                } else {
                    ((ItemViewHolder) holder).mTv_apply.setVisibility(View.INVISIBLE);
                    ((ItemViewHolder) holder).mTv_check.setVisibility(View.GONE);
                }
            }

            // The day row appears only when the "task" field is non-empty.
            if (time.equals("")) {
                ((ItemViewHolder) holder).mTv_day_linear.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).mTv_day_linear.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_day.setText(time);
            }
            // Type "3" rows show no status; other rows color the label "#28DDC4" only when it is
            // "验收合格", and "#FCB625" otherwise.
            if (type.equals("3")) {
                ((ItemViewHolder) holder).mTv_type.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).mTv_type.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_type.setText(status);
                ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor(status.equals("验收合格") ? "#28DDC4" : "#FCB625"));
            }

            // These copies are needed because the anonymous listener may only capture effectively
            // final locals, and the originals were reassigned inside the try. The listener gets
            // the decoded label, so status "4" arrives as "验收合格".
            String finalType = type;
            String finalCode = code;
            String finalId = id;
            String finalStatus = status;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "3" goes to onOpeningClick with only the code; every other type goes to
                    // onItemClick.
                    if (finalType.equals("3")) {
                        mListener.onOpeningClick(position, finalCode);
                    } else {
                        mListener.onItemClick(position, finalCode, finalId, finalStatus);
                    }
                }
            });


        } else if (holder instanceof SORTViewHolder) {
            String count = "";
            String status = "";
            // getString throws when a key is missing. If count is missing, status is never read,
            // and a missing status in either case leaves "" and so becomes the "全部" chip.
            try {
                JSONObject json = new JSONObject(mData.get(position));
                count = json.getString("count");
                status = json.getString("status");
            } catch (JSONException ignored) {
            }
            // Example: {"status":"2","count":5} shows "待整改   5" with its icon; status "3" has no
            // branch, so it shows "3" plus the count and uses the "全部" icon.
            if (status.equals("")) {
                status = "全部";
            } else if (status.equals("2")) {
                status = "待整改";
            } else if (status.equals("1")) {
                status = "待验收";
            } else if (status.equals("4")) {
                status = "验收合格";
            }

            ((SORTViewHolder) holder).mImageBg.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            ((SORTViewHolder) holder).mContentTv.setText(status + "   " + count);
            ((SORTViewHolder) holder).mImage.setImageResource(mMap.get(status) == null ? mMap.get("全部") : mMap.get(status));

            // The listener receives the decoded label, for example "全部" for an empty status, not
            // the raw code. The highlight background image is shown only on the chip at position
            // 0, whatever its status.
            String finalStatus = status;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSORTClick(position, finalStatus);
                }
            });
        }
    }

    /**
     * Joins the array's strings with a full-width comma, so ["A","B"] gives "A，B". A missing or
     * non-array tag returns "", and an exception on a later element ends the loop and returns what
     * was joined so far.
     */
    private String getUser(JSONObject js, String tag) {
        String name = "";
        try {
            JSONArray array = js.getJSONArray(tag);
            for (int i = 0; i < array.length(); i++) {
                if (name.equals("")) {
                    name = array.getString(i);
                } else {
                    name = name + "，" + array.getString(i);
                }
            }
        } catch (JSONException ignored) {
        }
        return name;
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for taps on record rows of type "3", on other record rows, and on filter chips.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, String code, String id, String status);

        void onOpeningClick(int index, String code);

        void onSORTClick(int index, String status);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return intType;
    }
}
