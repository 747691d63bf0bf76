/*
 * Binds a paged list of change orders, each given as a JSON string, followed by one footer row.
 * updataList stores the rows, the total count, the duty flag and the sealing flag, then refreshes
 * the list. Each bind parses its row, hides or shows the price, duration and copy-button views by
 * comparing the creation time with a fixed cutoff, and colours the texts by status. Approver names
 * feed a TagFlowLayout. Row and copy-button taps go to the registered OnItemClickListener with an
 * action string, the order code and the creation time.
 */
package com.example.tjhd.change_order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class change_order_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private LayoutInflater inflater;
    private int copy = 0;


    public change_order_Adapter(Context context, Activity mActivity) {
        this.mContext = context;
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Raw JSON string for each change order. It stays null until updataList runs, and getItemCount
     * reads that null as an empty adapter with no footer.
     */
    private ArrayList<String> items;
    /**
     * Total count passed in by the caller. The footer only reads it, to choose between the
     * end-of-list text and a brief loading state.
     */
    private int mCount;
    /**
     * Compared with "1" when the row is bound: "1" shows a single price line, and any other value
     * shows both the labour price and the brand price.
     */
    private String projectduty;
    /**
     * When true, the copy button is hidden and tapping a row in status 待提交 shows a toast instead
     * of calling the listener.
     */
    private boolean isSealing;
    /* 更新数据列表 */
    public void updataList(ArrayList<String> data, int count, String duty, boolean sealing) {
        // A null list is replaced by an empty one, so getItemCount returns 1 and only the footer
        // is shown.
        if (data == null) {
            data = new ArrayList<>();
        }

        this.mCount = count;
        this.items = data;
        this.projectduty = duty;
        this.isSealing = sealing;
        // Rebinds every visible row, so the duty and sealing flags take effect on rows already on
        // screen too.
        notifyDataSetChanged();
    }

    /**
     * Set through setOnItemClickListener. The row and copy-button handlers call it without a null
     * check, so it must be set before the user taps.
     */
    private OnItemClickListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_FOOTER, so the final null return is not
        // reached by this adapter's own types.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_change_order, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            //底部View
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any holder that is not an ItemViewHolder is treated as the footer in the else branch.
        if (holder instanceof ItemViewHolder) {
            String name = "";
            String type = "";
            String code = "";
            JSONArray arrays = null;
            ArrayList<String> todo = new ArrayList<>();
            ArrayList<String> username = new ArrayList<>();
            // Starts at "0" so that the parseInt calls below still get a number when "days" is
            // missing or the JSON text "null".
            String days = "0";
            String price = "";
            String price2 = "";
            String created_at = "";//创建时间
            copy = 0;

            try {
                // Reads the fields one after another. When one is missing, the JSONException skips
                // the rest, and the later fields keep their defaults. For example, a missing
                // "reason" leaves the type, created_at, prices and days at their initial values.
                JSONObject jsonObject = new JSONObject(items.get(position));
                code = jsonObject.getString("code"); //编号

                name = jsonObject.getString("reason"); //原因

                type = jsonObject.getString("status");//类型

                created_at = jsonObject.getString("created_at");//创建时间

                try {
                    JSONArray array = jsonObject.getJSONArray("todo");
                    for (int j = 0; j < array.length(); j++) {
                        todo.add(array.getString(j));
                        if (array.getString(j).equals("COPY")){
                            copy = 1;
                        }
                    }
                } catch (JSONException e) {

                }

                // Approver entries without a username are skipped one by one. A missing array
                // becomes an empty one, which gives an empty tag list.
                try {
                    arrays = jsonObject.getJSONArray("approver");
                    for (int j = 0; j < arrays.length(); j++) {
                        try {
                            JSONObject object = arrays.getJSONObject(j);
                            username.add(object.getString("username"));
                        } catch (JSONException e) {

                        }
                    }
                } catch (JSONException e) {
                    arrays = new JSONArray();
                }


                // 时长只在合价也读取成功时才生效
                String daysValue = jsonObject.getString("days"); //时长

                price = jsonObject.getString("price");//合价

                // A "days" value of the text "null" keeps the default "0". Any other string
                // replaces it, such as "-3" or "5".
                days = daysValue.equals("null") ? days : daysValue;

                price2 = jsonObject.getString("price2");//工程

            } catch (JSONException e) {

            }

            ((ItemViewHolder) holder).mName.setText(name);

            // Drops the last three characters, so "2022-11-18 18:00:00" becomes "2022-11-18
            // 18:00". A created_at shorter than three characters, including an empty one after a
            // failed parse, is used as it is.
            String time = created_at.length() < 3 ? created_at : created_at.substring(0,created_at.length()-3);//截取到分钟
            String stand_time = "2022-11-18 18:00";
            // Compares the minute-precision creation time with the cutoff in stand_time. Only a
            // result of 3 takes the hiding branch, and every other result shows the price and
            // duration views.
            int result_time = Util.getTimeCompare(time,stand_time);

            if (result_time == 3){//创建时间在2022-11-18 18:00之前
                ((ItemViewHolder) holder).txChangeOrderLwPrice.setVisibility(View.GONE);//隐藏合价
                ((ItemViewHolder) holder).txChangeOrderJiaPrice.setVisibility(View.GONE);//隐藏合价
                ((ItemViewHolder) holder).linChangeOrderDay.setVisibility(View.GONE);//隐藏工期
                ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);//隐藏复制按钮
            }else {
                ((ItemViewHolder) holder).txChangeOrderJiaPrice.setVisibility(View.VISIBLE);//展示合价
                ((ItemViewHolder) holder).linChangeOrderDay.setVisibility(View.VISIBLE);//展示工期
                if (copy == 1){//有复制权限
                    ((ItemViewHolder) holder).mButton.setVisibility(isSealing?View.GONE:View.VISIBLE);//展示复制按钮
                }else {
                    ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);//隐藏复制按钮
                }

                // Duty "1" shows only the brand price labelled 变更合价. Other duties show the labour
                // price from price2 and the brand price from price, each with its own label.
                if (projectduty.equals("1")) {
                    ((ItemViewHolder) holder).txChangeOrderLwPrice.setVisibility(View.GONE);//隐藏合价
                    // An empty or "null" price leaves the label with no amount. Otherwise the
                    // value formatted by Util.keepDecimal follows "￥".
                    if (price.equals("") || price.equals("null")){
                        ((ItemViewHolder) holder).txChangeOrderJiaPrice.setText("变更合价（除税）： ");//合价
                    }else {
                        ((ItemViewHolder) holder).txChangeOrderJiaPrice.setText("变更合价（除税）： ￥" + Util.keepDecimal(price));//合价
                    }

                } else {
                    ((ItemViewHolder) holder).txChangeOrderLwPrice.setVisibility(View.VISIBLE);//展示合价
                    if (price2.equals("") || price2.equals("null")){
                        ((ItemViewHolder) holder).txChangeOrderLwPrice.setText("劳务变更合价（除税）： ");//合价
                    }else {
                        ((ItemViewHolder) holder).txChangeOrderLwPrice.setText("劳务变更合价（除税）： ￥" + Util.keepDecimal(price2));//合价
                    }

                    if (price.equals("") || price.equals("null")){
                        ((ItemViewHolder) holder).txChangeOrderJiaPrice.setText("品牌方变更合价（除税）： ");//合价
                    }else {
                        ((ItemViewHolder) holder).txChangeOrderJiaPrice.setText("品牌方变更合价（除税）： ￥" + Util.keepDecimal(price));//合价
                    }

                }

                // The sign of days picks the text and colour. For example, "-3" shows red 延期3天,
                // because replaceAll strips the minus sign. "0" shows 正常0天, and "5" shows 提前5天.
                if (Integer.parseInt(days) < 0) {//小于0
                    ((ItemViewHolder) holder).txChangeOrderDay.setTextColor(Color.parseColor("#FF5050"));//时长
                    ((ItemViewHolder) holder).txChangeOrderDay.setText("延期" + days.replaceAll("-", "") + "天");//时长
                } else if (Integer.parseInt(days) == 0) {
                    ((ItemViewHolder) holder).txChangeOrderDay.setTextColor(Color.parseColor("#4DE9C9"));//时长
                    ((ItemViewHolder) holder).txChangeOrderDay.setText("正常" + days + "天");//时长
                } else if (Integer.parseInt(days) > 0) {//大于0
                    ((ItemViewHolder) holder).txChangeOrderDay.setTextColor(Color.parseColor("#409DFE"));//时长
                    ((ItemViewHolder) holder).txChangeOrderDay.setText("提前" + days + "天");//时长
                }

            }

            ((ItemViewHolder) holder).mType.setText(type);

            // Status colours are applied after the duration block. That lets 已撤回 grey out the day
            // text coloured just above, while the other statuses leave that day colour as it is.
            if (type.equals("待提交")) {
                ((ItemViewHolder) holder).mType.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderLwPrice.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderJiaPrice.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderDayName.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderSp.setTextColor(Color.parseColor("#FF666666"));
            } else if (type.equals("已撤回")) {
                ((ItemViewHolder) holder).mType.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((ItemViewHolder) holder).txChangeOrderLwPrice.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((ItemViewHolder) holder).txChangeOrderJiaPrice.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((ItemViewHolder) holder).txChangeOrderDay.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((ItemViewHolder) holder).txChangeOrderDayName.setTextColor(Color.parseColor("#FFCCCCCC"));
                ((ItemViewHolder) holder).txChangeOrderSp.setTextColor(Color.parseColor("#FFCCCCCC"));
            } else if (type.equals("待审批") || type.equals("待确认")) {
                ((ItemViewHolder) holder).mType.setTextColor(Color.parseColor("#FFEEC418"));
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderLwPrice.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderJiaPrice.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderDayName.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderSp.setTextColor(Color.parseColor("#FF666666"));
            } else if (type.equals("变更生效")) {
                ((ItemViewHolder) holder).mType.setTextColor(Color.parseColor("#FF4DE9C9"));
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderLwPrice.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderJiaPrice.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderDayName.setTextColor(Color.parseColor("#FF666666"));
                ((ItemViewHolder) holder).txChangeOrderSp.setTextColor(Color.parseColor("#FF666666"));
            }


            // Effectively final copies of locals such as finalType let the anonymous TagAdapter
            // and click listeners read them.
            String finalType = type;
            ((ItemViewHolder) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(username) {

                @Override
                public View getView(FlowLayout parent, int position, String data) {
                    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.owner_so_act_tv_chenge,
                            ((ItemViewHolder) holder).mTagFlowLayout, false);

                    TextView textView = linearLayout.findViewById(R.id.owner_so_act_tv_chenge_tv);

                    ImageView image = linearLayout.findViewById(R.id.owner_so_act_tv_chenge_image);
                    // The first approver tag hides its image, and each later tag shows it before
                    // the name.
                    if (position == 0) {
                        image.setVisibility(View.GONE);
                    } else {
                        image.setVisibility(View.VISIBLE);
                    }

                    // Only the last approver is highlighted blue, and only while the status is
                    // 待审批. For example, with approvers A, B and C under 待审批, only C turns blue and
                    // gets the blue image.
                    if (finalType.equals("待审批") && username.size()-1 == position){
                        textView.setTextColor(Color.parseColor("#FF409DFE"));
                        image.setBackgroundResource(R.drawable.owner_so_act_tv_chenge_lan);
                    }else {
                        textView.setTextColor(Color.parseColor("#999999"));
                        image.setBackgroundResource(R.drawable.owner_so_act_tv_chenge_image);
                    }

                    textView.setText(data);
                    return linearLayout;
                }
            });


            String finalCode = code;
            String finalCreated_at = created_at;
            // A 待提交 row reports "待提交", unless the project is sealed, in which case it shows a
            // toast. Every other status reports "查看详情".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalType.equals("待提交")) {
                        if (isSealing){
                            Util.showToast(mContext,"项目已结算，不再支持操作变更（洽商）");
                        }else {
                            mListener.onItemClick(position, "待提交",finalCode,finalCreated_at);
                        }
                    } else {
                        mListener.onItemClick(position, "查看详情",finalCode,finalCreated_at);
                    }
                }
            });

            ((ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy button reports "copy" with the same position, code and creation
                    // time as the row tap.
                    mListener.onItemClick(position, "copy",finalCode,finalCreated_at);
                }
            });

        } else {
            // A count below 29, zero included, shows the end text at once. A larger count shows
            // the progress bar and loading text first.
            if (mCount == 0 || mCount < 29) { //mCount 总数据项 为0或小于29 时已经到底了
                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            } else {               //有数据才去 加载更多

                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);

                // After 1000 ms the footer switches to the end text and hides the progress bar.
                // That change runs through runOnUiThread on mActivity.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /* 完成界面更新 */
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 1000);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 类型的标志
     */
    private static final int TYPE_ITEM = 0;        //普通Item View
    private static final int TYPE_FOOTER = 1;      //底部FootView

    @Override
    public int getItemCount() {
        // One extra slot for the footer. For example, 5 items give a count of 6.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 5 items, position 5 is TYPE_FOOTER and
        // positions 0 to 4 are items.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the views of one change-order row, looked up once per inflated layout and reused on
     * rebinds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mContent, mType ,txChangeOrderLwPrice ,txChangeOrderJiaPrice,txChangeOrderDayName,txChangeOrderDay,txChangeOrderSp;
        TagFlowLayout mTagFlowLayout;
        LinearLayout linChangeOrderDay;
        Button mButton;
        public ItemViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.adapter_change_order_name);//原因
            mType = (TextView) itemView.findViewById(R.id.adapter_change_order_type);//状态
            txChangeOrderLwPrice = (TextView) itemView.findViewById(R.id.tx_change_order_lw_price);//劳务合价
            txChangeOrderJiaPrice = (TextView) itemView.findViewById(R.id.tx_change_order_jia_price);//合价
            linChangeOrderDay = (LinearLayout) itemView.findViewById(R.id.lin_change_order_day);//工期
            txChangeOrderDayName = (TextView) itemView.findViewById(R.id.tx_change_order_day_name);//工期标题
            txChangeOrderDay = (TextView) itemView.findViewById(R.id.tx_change_order_day);//天数

            mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.adapter_change_order_person_TagFlowLayout);
            mButton = (Button) itemView.findViewById(R.id.adapter_change_order_button);//复制按钮
            txChangeOrderSp = (TextView) itemView.findViewById(R.id.tx_change_order_sp);//审批人
        }
    }

    /**
     * Holds the footer's progress bar and text, which onBindViewHolder toggles based on mCount.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }


    // 自定义接口，用于实现点击事件
    public interface OnItemClickListener {
        /**
         * str is the action: "待提交", "查看详情" or "copy". code and createdAt come from the row's JSON,
         * or stay empty when they could not be read.
         */
        void onItemClick(int position, String str,String code,String createdAt);
    }
}
