/*
 * Shows a list of orders, each given as a JSON string, in a RecyclerView with three row kinds: an
 * optional count header at position 0, one card per order, and a footer row at the end. updataList
 * stores the rows, a total count and the header flag, then redraws everything; getItemCount and
 * getItemViewType then decide which holder each position gets. For each order card,
 * onBindViewHolder parses the JSON and fills in dates, status, progress and money. It then sets
 * the text and visibility of the three buttons from the order's trace_status and from the current
 * user's role in the order's "user" array, matched against the uid read through Utils_Sp. Each
 * button click goes to the registered OnItemClickListener with the button's current text, which is
 * how the listener tells the actions apart.
 */
package com.example.tjhd.three_point_zero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Sp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Construction_order_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used during binding to read the current user's uid through Utils_Sp.
     */
    private Context mContext;
    /**
     * One JSON object string per order; stays null until updataList is first called, and while
     * null getItemCount returns 0.
     */
    private ArrayList<String> items;
    /**
     * Total supplied by the caller, separate from items.size(); the header shows it and the footer
     * uses it to choose its text.
     */
    private int mCount;
    /**
     * Called directly by every button click handler, so it has to be set through
     * setOnItemClickListener before any button is tapped.
     */
    private OnItemClickListener mListener;
    /**
     * When true, position 0 is bound as the count header instead of an order card.
     */
    private boolean title;
    private LayoutInflater inflater;

    //View_Type
    private static final int TYPE_ITEM = 0;
    /**
     * Returned for the last position, the extra row that getItemCount adds.
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * Returned only for position 0, and only while title is true; this check runs before the
     * footer check.
     */
    private static final int TITLE_TYPE = 2;


    /**
     * Only stores the context; nothing is shown until updataList supplies rows.
     */
    public Construction_order_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater=LayoutInflater.from(mContext);
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 1 and only the footer row (or the
     * header, if title is set) is shown; count is stored as given and need not equal the list
     * size.
     */
    public void updataList(ArrayList<String> list, int count, boolean title) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mCount = count;
        this.title = title;
        this.items = list;
        // The whole list reference is swapped, so a full refresh is used rather than per-item
        // change notices.
        notifyDataSetChanged();
    }

    /**
     * getItemViewType only returns the three known types, so the null branch is reached only for
     * any other value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder时,通过加载的viewType类型不同来进行区分
        if (viewType == TYPE_ITEM) {
            // Order card layout; each of its views is looked up once in ItemViewHolder.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_construction_order,parent,false);
            ItemViewHolder itemViewHolder=new ItemViewHolder(view);
            return itemViewHolder;
        }else if (viewType == TYPE_FOOTER) {
            // Footer row with a text line and a progress bar.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot,parent,false);
            FootViewHolder footViewHolder=new FootViewHolder(view);
            return footViewHolder;
        }if (viewType == TITLE_TYPE) {
            // Header row that shows the total count.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listitemadapter_two_title,parent,false);
            TitleHolder titleHolder=new TitleHolder(view);
            return titleHolder;
        } else {
            return null;
        }
    }

    /**
     * Fills whichever holder type it is given; for order cards the two loops over "user" run after
     * the fixed fields are filled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            // Every field starts as an empty string, so a field that fails to parse keeps "" and
            // none of the status branches below match it.
            String s_date = "",e_date="",traceStatus="",cycle="",all_price="",code="",price_status="";
            String name = "",id="",progress="",check_status = "";
            JSONArray user = null;
            try {
                // getString throws on a missing key, which skips every read after it; keys read
                // earlier keep their values, later ones stay "".
                JSONObject jsonObject = new JSONObject(items.get(position));
                user = jsonObject.getJSONArray("user");
                id =  jsonObject.getString("id");
                s_date = jsonObject.getString("s_date");
                e_date = jsonObject.getString("e_date");
                cycle = jsonObject.getString("cycle");
                traceStatus = jsonObject.getString("trace_status");
                name = jsonObject.getString("name");
                progress = jsonObject.getString("progress");
                all_price = jsonObject.getString("all_price");
                check_status = jsonObject.getString("check_status");
                price_status = jsonObject.getString("price_status");
                code = jsonObject.getString("code");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
            // Both dates are cut to year-month-day by init_time, joined with 至, and followed by 共,
            // the cycle value and 天.
            itemViewHolder.mCycle.setText(init_time(s_date)+"至"+init_time(e_date)+"共"+cycle+"天");
            // The colour is reset on every bind because holders are reused, and status 2 below
            // switches to a lighter grey.
            itemViewHolder.mType.setTextColor(Color.parseColor("#999999"));
            // Statuses 3, 4 and 5 all show the same main label and differ only in the acceptance
            // text in mZl_type; 0 to 2 clear that text.
            if (traceStatus.equals("0")) {
                itemViewHolder.mType.setText("待开始");
                itemViewHolder.mZl_type.setText("");
            } else if (traceStatus.equals("1")) {
                itemViewHolder.mType.setText("进行中");
                itemViewHolder.mZl_type.setText("");
            } else if (traceStatus.equals("2")) {
                itemViewHolder.mType.setText("已撤回");
                itemViewHolder.mType.setTextColor(Color.parseColor("#cccccc"));
                itemViewHolder.mZl_type.setText("");
            } else if (traceStatus.equals("3")) {
                itemViewHolder.mType.setText("已完成");
                itemViewHolder.mZl_type.setText("待验收");
            } else if (traceStatus.equals("4")) {
                itemViewHolder.mType.setText("已完成");
                itemViewHolder.mZl_type.setText("验收通过");
            } else if (traceStatus.equals("5")) {
                itemViewHolder.mType.setText("已完成");
                itemViewHolder.mZl_type.setText("验收不通过");
            }

            itemViewHolder.mName.setText(name);
            // progress is a fraction that is shown as a whole percent, and "null" counts as 0; for
            // example "0.456" gives 45.6, and the int cast cuts it to 45, so the text is "45%".
            double fraction = Double.parseDouble(null_int(progress));
            double percent = fraction * 100;
            itemViewHolder.mProgress.setText((int) percent + "%");

            // When price_status is 0 the amount is cleared and the currency label is hidden; when
            // it is 1 the label is shown and the amount filled in.
            if (price_status.equals("0")) {
                itemViewHolder.mMoney.setText("");
                itemViewHolder.mMoney_rmb.setVisibility(View.GONE);
            } else if (price_status.equals("1")) {
                itemViewHolder.mMoney_rmb.setVisibility(View.VISIBLE);
                // A JSON null read through getString comes back as the literal text null, which is
                // shown as 0.
                if (all_price.equals("null")) {
                    itemViewHolder.mMoney.setText("0");
                } else {
                    // BigDecimal keeps the decimal text exact before formatting to two places; for
                    // example "1234.5" is shown as "1234.50".
                    DecimalFormat df = new DecimalFormat("0.00");
                    BigDecimal bd = new BigDecimal(all_price);
                    String format = df.format(bd);
                    itemViewHolder.mMoney.setText(format);
                }
            }

            // When check_status is 1 the acceptance reminder row is shown with its text; when it
            // is 0 the row is hidden.
            if (check_status.equals("0")) {
                itemViewHolder.mcheck_type_zl_linear.setVisibility(View.GONE);
            } else if (check_status.equals("1")) {
                itemViewHolder.mZl_type_check.setText("已开启验收提醒");
                itemViewHolder.mcheck_type_zl_linear.setVisibility(View.VISIBLE);
            }

            // First pass: finds the current user's role in this order. Once the role is 责任人 or 发起人
            // it is kept, and any other role can be replaced by a later entry for the same uid;
            // for entries [抄送人, 责任人, 发起人] the result is 责任人.
            String type = "";
            for (int k = 0; k < user.length(); k++) {
                try {
                    JSONObject jsonObject = new JSONObject(user.get(k).toString());
                    String uid = jsonObject.getString("uid");
                    if (uid.equals(Utils_Sp.get_uid(mContext))) {
                        if (!type.equals("责任人") && !type.equals("发起人")) {
                            type = jsonObject.getString("type");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Copies that the anonymous click listeners below can capture.
            String finalUser_type = type;
            String finalCode = code;
            String finalId = id;
            String finalPrice_status = price_status;
            String finalName1 = name;
            String finalName = name;
            // All three buttons send the same order data and differ only in their label, so the
            // listener picks the action from the text; position is the one captured at bind time.
            itemViewHolder.mButLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is read at click time, so it reflects whatever the second loop
                    // over "user" set for this bind.
                    String toString = ((ItemViewHolder) holder).mButLook.getText().toString().trim();

                    // The button label is sent as the second argument (caozuo_name).
                    mListener.onItemClick(position,//点击第几个
                            toString,//按钮 类型
                            finalCode,//订单 编号
                            finalId,//订单id
                            finalName1,//订单 名称
                            finalPrice_status,//是否 统计 金额  0 否 交 1 统计
                            finalUser_type);//用户 类型

                }
            });
            itemViewHolder.mButProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String toString = ((ItemViewHolder) holder).mButProgress.getText().toString().trim();

                    mListener.onItemClick(position,//点击第几个
                            toString,//按钮 类型
                            finalCode,//订单 编号
                            finalId,//订单id
                            finalName,//订单 名称
                            finalPrice_status,//是否 统计 金额  0 否 交 1 统计
                            finalUser_type);//用户 类型

                }
            });
            itemViewHolder.mButquality.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String toString = ((ItemViewHolder) holder).mButquality.getText().toString().trim();

                    mListener.onItemClick(position,//点击第几个
                            toString,//按钮 类型
                            finalCode,//订单 编号
                            finalId,//订单id
                            finalName,//订单 名称
                            finalPrice_status,//是否 统计 金额  0 否 交 1 统计
                            finalUser_type);//用户 类型

                }
            });

            // Second pass: sets the three buttons from the role and the status. A 抄送人 match does
            // not stop the loop, so a later 责任人 or 发起人 entry for the same uid overrides its
            // layout; the other two roles return on their first match.
            for (int j =0;j<user.length();j++){
                try {
                    JSONObject jsonObject = new JSONObject(user.get(j).toString());
                    String uid = jsonObject.getString("uid");
                    if (uid.equals(Utils_Sp.get_uid(mContext))){
                        String user_type = jsonObject.getString("type");
                        if (user_type.equals("抄送人")){
                            if (traceStatus.equals("0")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("查看详情");

                            }else if (traceStatus.equals("1")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("查看进度");
                            }else if (traceStatus.equals("2")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("删除订单");
                            }else if (traceStatus.equals("3") || traceStatus.equals("4") || traceStatus.equals("5")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButLook.setText("查看详情");
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看进度");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("查看质量");
                            }
                        }else if (user_type.equals("责任人")){
                            // For the responsible person, statuses 0 and 1 share one layout whose
                            // action button is progress entry.
                            if (traceStatus.equals("0") || traceStatus.equals("1")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("进度填报");
                            }else if (traceStatus.equals("2")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("删除订单");
                            }else if (traceStatus.equals("3") || traceStatus.equals("4") || traceStatus.equals("5")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButLook.setText("查看详情");
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看进度");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("质量验收");
                            }
                            // Ends the bind here so that no later entry in "user" can change this
                            // layout; nothing else follows in this branch.
                            return;
                        }else if (user_type.equals("发起人")){
                            // Only while the status is 0 does the originator's action button offer
                            // to withdraw the order.
                            if (traceStatus.equals("0")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("撤销订单");
                            }else  if (traceStatus.equals("1")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("查看进度");
                            }else if (traceStatus.equals("2")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.INVISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看详情");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("删除订单");
                            }else if (traceStatus.equals("3") || traceStatus.equals("4") || traceStatus.equals("5")){
                                ((ItemViewHolder) holder).mButLook.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButLook.setText("查看详情");
                                ((ItemViewHolder) holder).mButProgress.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButProgress.setText("查看进度");
                                ((ItemViewHolder) holder).mButquality.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).mButquality.setText("质量验收");
                            }
                            // Same early exit as for the responsible person, so this role's layout
                            // stays.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mNumber.setText("当前共" + mCount + "条");
        } else {
            // Any count below 29 (0 included) clears the footer text; larger counts show a loading
            // message. The progress bar is hidden in both cases.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the literal text null into "0" so that parseDouble gets a number; every other string
     * is returned unchanged.
     */
    private String null_int(String s) {
        if (s.equals("null")) {
            return "0";
        } else {
            return s;
        }
    }

    /**
     * Example with title true and 3 items: getItemCount is 4, so 0 is the header, 1 and 2 are
     * cards, and 3 is the footer. With title true and an empty list the only row, 0, is the
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0 && title){
            return TITLE_TYPE;
        }else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * 自定义接口，用于回调按钮点击事件
     *
     */
    public interface OnItemClickListener {
        /**
         * caozuo_name carries the tapped button's trimmed label; code, id, name and status
         * (price_status) come from the order JSON, and type is the role found in the first loop.
         */
        void onItemClick(int position,
                         String caozuo_name,
                         String code,
                         String id,
                         String name,
                         String status,
                         String type);
    }

    /**
     * Replaces any listener set earlier; the click handlers read the field when a button is
     * clicked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * One more than the number of items, for the footer row; 0 only before the first updataList
     * call.
     */
    @Override
    public int getItemCount() {
        //RecyclerView的count设置为数据总条数+ 1（footView）
        return items == null ? 0 : items.size()+1;
    }


    /**
     * Text that is null or empty gives ""; otherwise the text is parsed with a full date-time
     * pattern and rebuilt as year-month-day.
     */
    private String init_time(String time) {
        if (time.equals("null") || time.equals("")) {
            return "";
        }
        SimpleDateFormat formatter;
        Date date = null;
        // The input has to include the time part for this pattern to parse.
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String car_time;
        // Uses the default time zone, the same one the formatter uses, so the calendar fields
        // match the parsed text.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);

        // Calendar.MONTH counts from zero, so 1 is added first; month index 2 becomes "3" and is
        // padded to "03".
        car_time = gc.get(Calendar.YEAR) + "-" +
                time_zero("" + (gc.get(Calendar.MONTH) + 1)) + "-" +
                time_zero("" + gc.get(Calendar.DAY_OF_MONTH));
        return car_time;
    }

    /**
     * Pads single-digit values to two digits: "7" becomes "07" and "12" stays the same.
     */
    private String time_zero(String time) {
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }

    /**
     * Looks up each card view once per holder, so binding only sets text and visibility.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mCycle, mType, mName, mProgress, mMoney,    mMoney_rmb, mZl_type, mZl_type_check;
        Button mButLook, mButProgress, mButquality;
        LinearLayout mcheck_type_zl_linear;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mButLook = (Button) itemView.findViewById(R.id.adapter_construction_order_but_look);
            mButProgress = (Button) itemView.findViewById(R.id.adapter_construction_order_but_progress);

            mCycle = (TextView) itemView.findViewById(R.id.adapter_construction_order_cycle);
            mType = (TextView) itemView.findViewById(R.id.adapter_construction_order_type);
            mName = (TextView) itemView.findViewById(R.id.adapter_construction_order_name);
            mProgress = (TextView) itemView.findViewById(R.id.adapter_construction_order_progress);
            mMoney = (TextView) itemView.findViewById(R.id.adapter_construction_order_money);
            mMoney_rmb = (TextView) itemView.findViewById(R.id.adapter_construction_order_money_rmb);
            mZl_type = (TextView) itemView.findViewById(R.id.adapter_construction_order_zl_type);
            mZl_type_check = (TextView) itemView.findViewById(R.id.adapter_construction_order_zl_type_check);
            mButquality = (Button) itemView.findViewById(R.id.adapter_construction_order_but_quality);
            mcheck_type_zl_linear = (LinearLayout) itemView.findViewById(R.id.adapter_construction_order_zl_type_linear);
        }
    }

    /**
     * Holds the footer's text and progress bar, which onBindViewHolder changes according to
     * mCount.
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

    /**
     * Holds the single text view that shows 当前共 followed by mCount and 条.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        TextView mNumber;

        public TitleHolder(View v) {
            super(v);
            mNumber = (TextView) v.findViewById(R.id.listitemadapter_two_title_tv);
        }
    }
}
