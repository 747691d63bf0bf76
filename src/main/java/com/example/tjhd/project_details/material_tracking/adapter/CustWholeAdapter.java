/*
 * Lists a user's custom orders, each supplied as a JSON string, and binds one order per row: order
 * time, state label and colours, total amount, product image, name, quantity and supply cycle.
 * updataList swaps the list and the global id used when opening details. A row tap opens the order
 * detail screen for a result, and action buttons in the flow layout call back into the hosting
 * CustMineActivity to cancel or pay, so the adapter's context must be that activity. formatTime is
 * a static helper that turns seconds into a zero-padded h:m:s string.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.CustMineActivity;
import com.example.tjhd.project_details.material_tracking.CustOrderDetailsActivity;
import com.sming.mingflowlib.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustWholeAdapter extends RecyclerView.Adapter<CustWholeAdapter.ViewHolder> {
    /**
     * Request code passed to startActivityForResult when opening order details, so the host
     * activity can tell that result apart in onActivityResult.
     */
    private int CUST_CHANGE=100050;
    private Context context;
    /**
     * One JSON object per order, kept as a raw string and parsed again on every bind.
     */
    private List<String> wholecustlist;
    /**
     * Forwarded unchanged to the order detail screen.
     */
    private String global_id;
    /**
     * Order type passed through to the host activity's cancel and pay calls.
     */
    private String types;

    public CustWholeAdapter(Context context,String type){
        this.context=context;
        this.types=type;
    }

    public void updataList(List<String> wholecustlist,String global_id){
        // Null becomes an empty list so getItemCount returns 0; before the first call the list
        // itself is null.
        this.wholecustlist=wholecustlist==null?new ArrayList<>():wholecustlist;
        this.global_id=global_id;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item= LayoutInflater.from(context)
                .inflate(R.layout.item_buy_custwhole, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(CustWholeAdapter.ViewHolder holder, final int position) {
        // Rows are never reused, so a view hidden by one order's branch, such as the pay row,
        // stays hidden only in that row and cannot leak into another order.
        holder.setIsRecyclable(false);
        // Every key read below with getString, getBoolean or getInt is required: if any is missing
        // or has the wrong type, the JSONException jumps to the empty catch at the end and the
        // rest of the row stays as inflated.
        try {
            JSONObject object=new JSONObject(wholecustlist.get(position));
            String sname=object.getString("sname");
            boolean has_project=object.getBoolean("has_project");
            String project_name=object.getString("project_name");
            String state=object.getString("state");
            String cancel_time=object.getString("cancel_time");
            String todo_payment_amount = object.getString("todo_payment_amount");
            String payment_amount = object.getString("payment_amount");
            String sku_name=object.getString("sku_name");
            String sku_img=object.getString("sku_img");
            String buy_num=object.getString("buy_num");
            String supply_cycle=object.getString("supply_cycle");
            final String ordersn=object.getString("ordersn");
            String order_time=object.getString("order_time");
            String state_word=object.getString("state_word");
            String total_amount=object.getString("total_amount");
            // Workflow step number; it is also sent as text to PayOrder.
            int todo_workflow= object.getInt("todo_workflow");
            String workflow_config = object.getString("workflow_config");
            String address="";
            String d_time="";
            // r_address and d_time are optional; if r_address is missing, d_time is not read
            // either, and both stay empty.
            try {
                address=object.getString("r_address");
                d_time = object.getString("d_time");
            }catch (JSONException e){

            }

            // The row shows the order time in place of the name.
            holder.txMineWholeName.setVisibility(View.GONE);
            holder.tx_mine_whole_time.setVisibility(View.VISIBLE);
            holder.tx_mine_whole_time.setText(order_time);
            //判断是否属于项目订单
            if (has_project){
                holder.lin_buy_project.setVisibility(View.VISIBLE);
            }else {
                holder.lin_buy_project.setVisibility(View.GONE);
            }
            holder.txWholeState.setText(state_word);

            List<String> orderState = new ArrayList<>();

            // Only states "1", "2", "99" and "98" change the state colour and the amount row; any
            // other state keeps the server's state_word with the layout's default styling.
            if (state.equals("1")){
                //待付款订单
                holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
                holder.linWholePayMoney.setVisibility(View.GONE);
                holder.tx_cust_addprice.setVisibility(View.GONE);

            }else if (state.equals("2")){
                holder.linWholePayMoney.setVisibility(View.VISIBLE);
                holder.tx_whole_pay_name.setText("订单总金额");
                holder.tx_whole_pay_price.setText(total_amount);
                if (todo_workflow == 5){
                    holder.tx_whole_pay_name.setText("订单总金额");
                    holder.tx_whole_pay_price.setText(total_amount);
                    holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
                }else if (todo_workflow == 7){
                    holder.tx_cust_addprice.setVisibility(View.GONE);
                    holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
                    holder.linWholePayMoney.setVisibility(View.VISIBLE);
                    holder.tx_whole_pay_name.setText("订单总金额");
                    holder.tx_whole_pay_price.setText(total_amount);
                }else if (todo_workflow == 8){
                    holder.txWholeState.setText("待验收");
                    holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
                    holder.linWholePayMoney.setVisibility(View.VISIBLE);
                    holder.tx_whole_pay_name.setText("订单总金额：");
                    holder.tx_whole_pay_price.setText(total_amount);
                }else if (todo_workflow == 9){
                    //确认验收
                    holder.txWholeState.setTextColor(Color.parseColor("#3171F1"));
                    holder.linWholePayMoney.setVisibility(View.VISIBLE);
                    holder.tx_whole_pay_name.setText("订单总金额");
                    holder.tx_whole_pay_price.setText(total_amount);
                }
            }else if (state.equals("99")){
                //交易完成
                holder.txWholeState.setTextColor(Color.parseColor("#666666"));
                holder.tx_cust_addprice.setVisibility(View.GONE);
                holder.linWholePayMoney.setVisibility(View.VISIBLE);
                holder.tx_whole_pay_name.setText("订单总金额");
                holder.tx_whole_pay_price.setText(total_amount);
            }else if (state.equals("98")){
                //交易取消
                holder.txWholeState.setText("已取消");
                holder.txWholeState.setTextColor(Color.parseColor("#CCCCCC"));
                holder.linWholePayMoney.setVisibility(View.GONE);
                holder.tx_cust_addprice.setVisibility(View.GONE);
            }


            // The action buttons appear only when orderState holds labels; otherwise the flow
            // layout is hidden.
            if (orderState.size()>0){
                holder.floWholeState.setVisibility(View.VISIBLE);
                holder.floWholeState.setAlignByCenter(0);
                holder.floWholeState.setAdapter(orderState,R.layout.flow_cust_state,new FlowLayout.FlowSetData() {
                    @Override
                    public void getCover(Object s, FlowLayout.FlowViewHolder viewHolder, View view, int position) {
                        final TextView textView=(TextView) viewHolder.getView(R.id.tv_text);
                        LinearLayout lin_order_state=(LinearLayout) viewHolder.getView(R.id.lin_order_state);

                        if (s.toString().equals("取消订单")){
                            textView.setText("取消订单");
                            textView.setTextColor(Color.parseColor("#454545"));
                            lin_order_state.setBackgroundResource(R.drawable.cancle_order);
                        }else if (s.toString().equals("去付款")){
                            textView.setText("去付款");
                            textView.setTextColor(Color.parseColor("#3171F1"));
                            lin_order_state.setBackgroundResource(R.drawable.seach_entry);
                        }else if (s.toString().equals("确认验收")){
                            textView.setText("确认验收");
                            textView.setTextColor(Color.parseColor("#3171F1"));
                            lin_order_state.setBackgroundResource(R.drawable.seach_entry);
                        }else if (s.toString().equals("填写订制清单")){
                            textView.setText("填写订制清单");
                            textView.setTextColor(Color.parseColor("#3171F1"));
                            lin_order_state.setBackgroundResource(R.drawable.seach_entry);
                        }else if (s.toString().equals("填写安装信息")){
                            textView.setText("填写安装信息");
                            textView.setTextColor(Color.parseColor("#3171F1"));
                            lin_order_state.setBackgroundResource(R.drawable.seach_entry);
                        }else if (s.toString().equals("填写货品信息")){
                            textView.setText("填写货品信息");
                            textView.setTextColor(Color.parseColor("#3171F1"));
                            lin_order_state.setBackgroundResource(R.drawable.seach_entry);
                        }else if (s.toString().equals("补充增项")){
                            textView.setText("补充增项");
                            textView.setTextColor(Color.parseColor("#3171F1"));
                            lin_order_state.setBackgroundResource(R.drawable.seach_entry);
                        }
                        // The click checks the button's current text rather than the label, so
                        // only "取消订单" and "去付款" trigger anything; the other known labels do
                        // nothing when tapped.
                        lin_order_state.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (textView.getText().toString().equals("取消订单")){
                                    ((CustMineActivity)context).CancleOrder(types,ordersn);
                                }else if (textView.getText().toString().equals("去付款")){
                                    ((CustMineActivity)context).PayOrder(types,ordersn,String.valueOf(todo_workflow),workflow_config);
                                }
                            }
                        });
                    }
                });
            }else {
                holder.floWholeState.setVisibility(View.GONE);
            }

            // sku_img is treated as a path appended to a fixed base URL, and the corners are
            // rounded with a 15-pixel radius.
            Glide.with(context)
                    .load("https://oss.example/"+sku_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))
                            .override(0, 0))
                    .into(holder.imaOrderShopping);

            holder.txTrackingName.setText(sku_name);
            holder.txOrderBuynum.setText("X"+buy_num);
            holder.txTrackingSupply.setText("供货周期 "+supply_cycle+"天");
            holder.imaCustomized.setVisibility(View.VISIBLE);

            //打开订单详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cust_order_details=new Intent(context,CustOrderDetailsActivity.class);
                    cust_order_details.putExtra("ordersn",ordersn);
                    cust_order_details.putExtra("global_id",global_id);
                    ((CustMineActivity)context).startActivityForResult(cust_order_details,CUST_CHANGE);
                }
            });


        }catch (JSONException e){
        }

    }
    /**
     * Splits a count of seconds into hours, minutes and seconds, each padded to at least two
     * digits: 3725 gives hour 1, leaving 125, then minute 2 and second 5, so the result is
     * "01:02:05". Hours above 99 print in full, e.g. 360000 gives "100:00:00".
     */
    public static String formatTime(int second) {
        int hour = 0;
        int minute = 0;
        hour = second / 3600;
        second = second - hour * 3600;
        minute = second / 60;
        second = second - minute * 60;
        StringBuffer sb = new StringBuffer();
        // Non-negative input passes all three checks; with negative input, integer division
        // truncates toward zero, so -5 gives hour 0, minute 0 and second -5, producing "00:00:".
        if (hour >= 0) {
            String ghour = String.valueOf(hour);
            ghour = hour < 10 ? "0" + ghour : ghour;
            sb.append(ghour + ":");
        }
        if (minute >= 0) {
            String ghour = String.valueOf(minute);
            ghour = minute < 10 ? "0" + ghour : ghour;
            sb.append(ghour + ":");
        }
        if (second >= 0) {
            String ghour = String.valueOf(second);
            ghour = second < 10 ? "0" + ghour : ghour;
            sb.append(ghour);
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return wholecustlist.size();
    }



    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class, and every annotated id must exist in item_buy_custwhole.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tx_mine_whole_name)
        TextView txMineWholeName;
        @BindView(R.id.tx_mine_whole_time)
        TextView tx_mine_whole_time;
        @BindView(R.id.tx_whole_state)
        TextView txWholeState;
        @BindView(R.id.lin_whole_pay_money)
        LinearLayout linWholePayMoney;
        @BindView(R.id.flo_whole_state)
        FlowLayout floWholeState;
        @BindView(R.id.ima_order_shopping)
        ImageView imaOrderShopping;
        @BindView(R.id.ima_customized)
        ImageView imaCustomized;
        @BindView(R.id.lin_buy_project)
        LinearLayout lin_buy_project;
        @BindView(R.id.tx_tracking_name)
        TextView txTrackingName;
        @BindView(R.id.tx_cust_address)
        TextView tx_cust_address;
        @BindView(R.id.tx_order_money)
        TextView txOrderMoney;
        @BindView(R.id.tx_tracking_price)
        TextView txTrackingPrice;
        @BindView(R.id.tx_order_buynum)
        TextView txOrderBuynum;
        @BindView(R.id.tx_tracking_supply)
        TextView txTrackingSupply;
        @BindView(R.id.tx_whole_pay_name)
        TextView tx_whole_pay_name;
        @BindView(R.id.tx_whole_pay_price)
        TextView tx_whole_pay_price;
        @BindView(R.id.tx_cust_addprice)
        TextView tx_cust_addprice;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
