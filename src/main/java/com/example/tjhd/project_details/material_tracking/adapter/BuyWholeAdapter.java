/*
 * Shows purchase orders, each held as a JSON string, as rows with shop name, linked project,
 * status, amount, action buttons and a nested list of the order's goods. The host screen supplies
 * data through updataList. The adapter calls back into that screen, which must be a
 * material_tracking_Activity because the context is cast to it, to cancel, pay or confirm an
 * order, to reload after a payment countdown ends, and to open order details for a result. Each
 * bind parses the row's JSON again and passes the goods items on, as JSON strings, to
 * BuyWholeDetailsAdapter.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.BuyOrderDetailsActivity;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyWholeAdapter extends RecyclerView.Adapter<BuyWholeAdapter.ViewHolder> {
    private Context context;
    /**
     * Raw order JSON strings; null until the first updataList call, which getItemCount treats as
     * an empty list.
     */
    private List<String> mData;
    /**
     * Passed through unchanged to the order details screen when a row is tapped.
     */
    private String global_id;
    /**
     * Request code given to startActivityForResult when a row opens the details screen.
     */
    private int BUY_CHANGE = 10000004;

    private String types;

    public BuyWholeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; a null list becomes empty so binding never
     * dereferences null. The caller's list is kept by reference, so later changes to it appear on
     * the next bind.
     */
    public void updataList(List<String> list,String global_id) {
        this.mData = list == null ? new ArrayList<>() : list;
        this.global_id = global_id;
        notifyDataSetChanged();
    }

    @Override
    public BuyWholeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_buy_whole,viewGroup,false);
        BuyWholeAdapter.ViewHolder vh = new BuyWholeAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With recycling off, each holder stays tied to the order it was bound for, so a running
        // countdown only writes into its own row.
        holder.setIsRecyclable(false);//防止刷新错乱

        //订单编号
        String ordersn = "";
        //订单状态
        String state = "";
        //店铺名
        String sname = "";
        //总金额
        String total_actual_amount = "";
        //实付款
        String payment_amount = "";
        String sku_img = "";
        String sku_name = "";
        //项目名称
        String project_name = "";
        //是否关联项目
        boolean has_project = false;
        //倒计时剩余秒数
        String cancel_time = "";

        //商品数组
        ArrayList<String> array_shop = new ArrayList<>();
        // Keys are read in this order and the first missing or mistyped key stops the rest,
        // leaving later values at their defaults; e.g. a missing sname leaves project_name empty
        // and has_project false, so the project line is hidden.
        try {
            JSONObject object = new JSONObject(mData.get(position));
            ordersn = object.getString("ordersn");
            state = object.getString("state");

            sname = object.getString("sname");
            total_actual_amount = object.getString("total_actual_amount");
            payment_amount = object.getString("payment_amount");

            //订单自动取消前的剩余秒数
            cancel_time = object.getString("cancel_time");
            project_name = object.getString("project_name");

            has_project = object.getBoolean("has_project");

            JSONArray array_mall = object.getJSONArray("mall");
            for (int i = 0; i < array_mall.length(); i++) {
                JSONObject object1 = array_mall.getJSONObject(i);
                // Each goods item is kept as its own JSON text for the nested goods list.
                array_shop.add(object1.toString());
                // Overwritten on every pass, so sku_img and sku_name end up holding the last goods
                // item's values, which confirming receipt passes to the activity.
                sku_img = object1.getString("sku_img");
                sku_name = object1.getString("sku_name");
            }
        } catch (JSONException e) {

        }

        holder.txMineWholeName.setText(sname);
        if(has_project){
            holder.lin_buy_project.setVisibility(View.VISIBLE);

            holder.tx_buy_project.setText(project_name);
        }else{
            holder.lin_buy_project.setVisibility(View.GONE);
        }

        //订单状态
        ArrayList<String> state_list = new ArrayList<>();
        // Status codes 1 to 5 pick the label, colour, amount and buttons; any other value,
        // including the empty default after a parse failure, sets none of them and leaves the
        // button row hidden.
        if (state.equals("1")) {
            //  1代付款 2待发货 3待收货 4已完成 5已取消
            state_list.add("取消订单");
            holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));

            // An empty cancel_time, for example when parsing failed before that key, starts no
            // countdown.
            if(cancel_time!=null&&!cancel_time.isEmpty()&&Integer.parseInt(cancel_time)>0){
                // Counts cancel_time seconds down in one-second steps; e.g. "125" runs for 125000
                // ms and the first tick shows 待付款 followed by about 00:02:05.
                CountDownTimer timer = new CountDownTimer((Long.parseLong(cancel_time)*1000),1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.txWholeState.setText("待付款"+formatTime((int)(millisUntilFinished/1000)));
                    }

                    @Override
                    public void onFinish() {
                        //                倒计时结束后刷新列表
                        material_tracking_Activity activity_MyPlan = (material_tracking_Activity) context;
                        // When the countdown reaches zero, the activity is asked to refresh the
                        // list.
                        activity_MyPlan.updateNeed();
                    }
                }.start();
                // A row that leaves the list, on a refresh or when the screen closes, stops its
                // countdown, so only the rows on show reload the list when their time runs out.
                holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        timer.cancel();
                    }
                });
            }


            // An unpaid order shows its total as the sum still owed, while the paid states below
            // show payment_amount instead.
            holder.linWholePayMoney.setVisibility(View.VISIBLE);
            holder.tx_whole_pay_name.setText("需付款");
            holder.tx_whole_pay_price.setText(total_actual_amount);
        } else if (state.equals("2")) {
            holder.txWholeState.setText("待发货");
            holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
            holder.linWholePayMoney.setVisibility(View.VISIBLE);
            holder.tx_whole_pay_name.setText("实付款");
            holder.tx_whole_pay_price.setText(payment_amount);
        } else if (state.equals("3")) {
            state_list.add("确认收货");
            holder.txWholeState.setText("待收货");
            holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
            holder.linWholePayMoney.setVisibility(View.VISIBLE);
            holder.tx_whole_pay_name.setText("实付款");
            holder.tx_whole_pay_price.setText(payment_amount);
        } else if (state.equals("4")) {
            holder.txWholeState.setText("已完成");
            holder.txWholeState.setTextColor(Color.parseColor("#666666"));
            holder.linWholePayMoney.setVisibility(View.VISIBLE);
            holder.tx_whole_pay_name.setText("实付款");
            holder.tx_whole_pay_price.setText(payment_amount);
        } else if (state.equals("5")) {
            holder.txWholeState.setText("取消");
            holder.txWholeState.setTextColor(Color.parseColor("#CCCCCC"));
            // A cancelled order hides the amount line and adds no button.
            holder.linWholePayMoney.setVisibility(View.GONE);
        }

        // Only states 1 and 3 add a button, so only those rows show the tag row.
        if (state_list.size()>0) {
            holder.floWholeState.setVisibility(View.VISIBLE);

            // Effectively final copies, so the click handlers can capture the values parsed above.
            String finalOrdersn = ordersn;
            String finalSku_img = sku_img;
            String finalSku_name = sku_name;
            holder.floWholeState.setAdapter(new TagAdapter<String>(state_list){
                @Override
                public View getView(FlowLayout flowLayout, int i, final String info) {
                    // Each tag inflates its own button without attaching it; the flow layout adds
                    // the returned view itself.
                    Button button = (Button) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.project_orders_adapter_cailiao_tagflow,holder.floWholeState,false);

                    String text_tag = info;

                    if (info.equals("去付款")){
                        button.setBackgroundResource(R.drawable.btn_bg_border);
                        button.setTextColor(Color.parseColor("#FF409DFE"));
                        text_tag = "去付款";
                    }else if (info.equals("取消订单")){
                        button.setBackgroundResource(R.drawable.btn_bg_gray);
                        button.setTextColor(Color.parseColor("#FF454545"));
                        text_tag = "取消订单";
                    }else if (info.equals("确认收货")){
                        button.setBackgroundResource(R.drawable.btn_bg_border);
                        button.setTextColor(Color.parseColor("#FF409DFE"));
                        text_tag = "确认收货";
                    }
                    button.setText(text_tag);

                    String finalText_tag = text_tag;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action runs only when Util.isFastClick returns true; otherwise
                            // the click is ignored.
                            if (Util.isFastClick()) {
                                // The label is logged first, then mapped to exactly one activity
                                // call with this row's order number.
                                StatisticsBase.insertData(finalText_tag);//数据统计
                                if (finalText_tag.equals("取消订单")){
                                    material_tracking_Activity activity = (material_tracking_Activity) context;
                                    activity.CancleOrder(finalOrdersn);
                                }else if (finalText_tag.equals("去付款")){
                                    material_tracking_Activity activity = (material_tracking_Activity) context;
                                    activity.PayOrder(finalOrdersn);
                                }else if (finalText_tag.equals("确认收货")){
                                    material_tracking_Activity activity = (material_tracking_Activity) context;
                                    activity.ReceiptOrder(finalOrdersn, finalSku_img,finalSku_name);
                                }
                            }
                        }
                    });
                    return button;
                }
            });
        } else {
            holder.floWholeState.setVisibility(View.GONE);
        }

        // The nested goods list gets a new layout manager and adapter on every bind; nested
        // scrolling is off so the outer list does the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.recyMineWhole.setLayoutManager(linearLayoutManager);
        holder.recyMineWhole.setNestedScrollingEnabled(false);//禁止滑动冲突
        holder.recyMineWhole.setHasFixedSize(true);

        BuyWholeDetailsAdapter adapter = new BuyWholeDetailsAdapter(context,array_shop);
        holder.recyMineWhole.setAdapter(adapter);

        String finalOrdersn1 = ordersn;
        // Tapping the row opens details for this order number and the current global_id, expecting
        // a result tagged with BUY_CHANGE.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BuyOrderDetailsActivity.class);
                intent.putExtra("ordersn", finalOrdersn1);
                intent.putExtra("global_id", global_id);
                ((material_tracking_Activity) context).startActivityForResult(intent,BUY_CHANGE);
            }
        });

        // The nested goods list would keep taps for itself, so on finger up the row's click is
        // fired by hand to open the details there too; returning false still lets the list handle
        // the touch.
        holder.recyMineWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP){
                    holder.itemView.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Splits a second count into hours, minutes and seconds, each padded to two digits; e.g. 3725
     * gives hour 1, minute (3725-3600)/60 = 2 and second 5, so "01:02:05". Hours above 99 print in
     * full, as 360000 gives "100:00:00".
     */
    public static String formatTime(int totalSecond){
        //        将秒数格式化为 时:分:秒
        int hour = totalSecond / 3600;
        int minute = (totalSecond - hour * 3600) / 60;
        int second = totalSecond - hour * 3600 - minute * 60;

        StringBuffer sb = new StringBuffer();
        if (hour >= 0){
            String Shour = String.valueOf(hour);
            if (hour < 10){
                Shour = "0" + Shour;
            }
            sb.append(Shour+":");
        }
        if (minute >=0) {
            String Sminute = String.valueOf(minute);
            if (minute < 10){
                Sminute = "0" + Sminute;
            }
            sb.append(Sminute+":");
        }
        if (second >= 0){
            String Ssecond = String.valueOf(second);
            if (second < 10){
                Ssecond = "0" + Ssecond;
            }
            sb.append(Ssecond);
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list, before the first updataList call, shows no rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds one order row's views; the constructor fills the annotated fields by id through this
     * holder's binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_mine_whole_name)
        TextView txMineWholeName;
        @BindView(R.id.tx_whole_state)
        TextView txWholeState;
        @BindView(R.id.recy_mine_whole)
        RecyclerView recyMineWhole;
        @BindView(R.id.lin_whole_pay_money)
        LinearLayout linWholePayMoney;
        @BindView(R.id.flo_whole_state)
        TagFlowLayout floWholeState;
        @BindView(R.id.rela_order_info)
        RelativeLayout relaOrderInfo;
        @BindView(R.id.lin_buy_project)
        LinearLayout lin_buy_project;
        @BindView(R.id.tx_buy_project)
        TextView tx_buy_project;

        @BindView(R.id.tx_whole_pay_name)
        TextView tx_whole_pay_name;
        @BindView(R.id.tx_whole_pay_price)
        TextView tx_whole_pay_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
