/*
 * Shows one bid's guide figures passed in through the Intent, lets the user enter a bid amount,
 * tax rate and remark, and submits them. Two text watchers keep the tax-inclusive price in
 * tx_bid_after and the shared field bidPriceTax current as either input changes, and onBID later
 * sends that stored value. Leaving the amount field, or hiding the keyboard while it is focused,
 * runs checkBidRange. The flags isfouce and isshow keep that check to one run per edit. The server
 * reply decides whether the screen closes with result 165487 or sends the user back to login.
 */
package com.example.tjhd.bid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 竞标详情
 *
 */
public class TendersBidActivity extends BaseActivity {

    private ImageView ima_bid_finish;  //返回按钮
    private LinearLayout lin_tender_price; //软键盘隐藏、展开监听父容器
    private TextView tx_score; //平台评分
    private TextView tx_leve; //承接体量
    private EditText edi_bid; //竞标介绍输入框
    private TextView tx_bid_price; //标准价
    private EditText edi_bid_grold; //竞标金额
    private TextView tx_tax; //税率
    private EditText edi_bid_tax; //竞标税率
    private TextView tx_bid_afterprice; //含税价
    private TextView tx_bid_after; //含税价金额
    private Button but_bid_submit; //竞标提交按钮
    private ImageView ima_point; //是否为合作伙伴图片

    private String bid_id; //工程系统id
    private String partner_eid; //项目ID
    private String avg_score; //平台评分
    private String competence_key; //能力水平
    private String composite_level; //承接体量等级
    private String point_level; //是否为合作伙伴
    private String bid_price; //标准价
    private String bid_tax; //标准税率
    private String bid_price_tax; //标准含税价
    /**
     * Formatted form of bidPriceTax, shown after the currency sign in tx_bid_after.
     */
    private String priceall; //竞标含税价
    /**
     * Unformatted tax-inclusive amount from the latest watcher calculation; onBID sends it as
     * bid_price_tax.
     */
    private String bidPriceTax; //含税价
    private String level; //承接体量等级 A,B,C,D

    /**
     * Written by the amount field's focus listener and read by both that listener and the layout
     * listener.
     */
    private Boolean isfouce = true; //是否有焦点
    /**
     * Written only by the layout listener, from the height of the visible window frame.
     */
    private Boolean isshow = true; //键盘是否隐藏展开完毕

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tendersbid);
        // initView must run first, since initData writes the extras into these views and
        // initViewOper attaches listeners to them.
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        ima_bid_finish = (ImageView) findViewById(R.id.ima_bid_finish);
        lin_tender_price = (LinearLayout) findViewById(R.id.lin_tender_price);
        tx_score = (TextView) findViewById(R.id.tx_score);
        tx_leve = (TextView) findViewById(R.id.tx_leve);
        edi_bid = (EditText) findViewById(R.id.edi_bid);
        tx_bid_price = (TextView) findViewById(R.id.tx_bid_price);
        edi_bid_grold = (EditText) findViewById(R.id.edi_bid_grold);
        tx_tax = (TextView) findViewById(R.id.tx_tax);
        edi_bid_tax = (EditText) findViewById(R.id.edi_bid_tax);
        tx_bid_afterprice = (TextView) findViewById(R.id.tx_bid_afterprice);
        tx_bid_after = (TextView) findViewById(R.id.tx_bid_after);
        ima_point = (ImageView) findViewById(R.id.ima_point);
        but_bid_submit = (Button) findViewById(R.id.but_bid_submit);
    }

    private void initData() {
        Intent intent = getIntent();
        bid_id = intent.getStringExtra("bid_id");
        partner_eid = intent.getStringExtra("partner_eid");
        avg_score = intent.getStringExtra("avg_score");
        competence_key = intent.getStringExtra("competence_key");
        composite_level = intent.getStringExtra("composite_level");
        point_level = intent.getStringExtra("point_level");
        bid_price = intent.getStringExtra("bid_price");
        bid_tax = intent.getStringExtra("bid_tax");
        bid_price_tax = intent.getStringExtra("bid_price_tax");

        // Codes 1 to 4 become the letters A to D shown in tx_leve.
        if (composite_level.equals("1")){
            level = "A";
        }else if (composite_level.equals("2")){
            level = "B";
        }else if (composite_level.equals("3")){
            level = "C";
        }else if (composite_level.equals("4")){
            level = "D";
        }

        // Made visible first so the badge shows for codes 1 to 3, and only code "0" hides it.
        ima_point.setVisibility(View.VISIBLE);

        if (point_level.equals("0")){ //未入驻
            ima_point.setVisibility(View.GONE);
        }else if (point_level.equals("1")) { //入驻
            ima_point.setBackgroundResource(R.drawable.bid_tj);
        }else if (point_level.equals("2")) { //优选
            ima_point.setBackgroundResource(R.drawable.bid_yj);
        }else if (point_level.equals("3")) { //甲级
            ima_point.setBackgroundResource(R.drawable.bid_jj);
        }

        // The raw extras are only formatted here for display; checkBidRange parses bid_price again
        // when it needs the number.
        tx_score.setText("评分：" + Util.keepDecimal(avg_score));
        tx_leve.setText("承接体量：" + level);
        tx_bid_price.setText("￥" + Util.keepDecimal_money(bid_price));
        tx_tax.setText(Util.keepDecimal(bid_tax) + "%");
        tx_bid_afterprice.setText("￥" + Util.keepDecimal_money(bid_price_tax));
    }

    private void initViewOper() {
        //返回
        ima_bid_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //竞标提交
        but_bid_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap before validation, so taps that fail validation are counted too.
                StatisticsBase.insertData("提交");

                // The amount is checked before the tax, so with both empty only the amount prompt
                // shows; onBID runs only when both are non-empty after trimming.
                String grold = edi_bid_grold.getText().toString().trim();
                if (grold.equals("")){
                    Util.showToast(act,"请输入招标价");
                }else {
                    String tax = edi_bid_tax.getText().toString().trim();
                    if (tax.equals("")){
                        Util.showToast(act,"请输入税率");
                    }else {
                        //提交
                        onBID(grold,tax);
                    }
                }
            }
        });


        //监听竞标金额输入框变化，计算含税价
        edi_bid_grold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes from this amount and the current tax text: rate is 1 plus tax/100, so
                // an amount of 1000 with tax 6 gives 1.06 × 1000 = 1060.0 in bidPriceTax before
                // formatting.
                if (s != null&& !s.toString().equals("")){
                    // 竞标含税价金额
                    double rate = 0.0;
                    double d_s;
                    try {
                        if (edi_bid_tax.getText() != null
                                && !edi_bid_tax.getText().toString().equals("")) {
                            rate = Util.add(1.0, Double.parseDouble(edi_bid_tax.getText().toString())/100.0);
                        }
                        // Any text that is not a plain number (e.g. a lone "." or "-") leaves
                        // the price blank until the input is complete.
                        d_s = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // Returns before bidPriceTax is assigned, leaving it unchanged while only
                        // the display is cleared.
                        tx_bid_after.setText("");
                        return;
                    }

                    // The unformatted product is kept for submission and the formatted copy for
                    // display.
                    bidPriceTax = String.valueOf(Util.mul(rate,d_s));
                    priceall = Util.keepDecimal_money(bidPriceTax);
                    tx_bid_after.setText("￥" + priceall);
                }else {
                    tx_bid_after.setText("");
                }
            }
        });

        //监听竞标金额输入框焦点失去后判断数额大小
        edi_bid_grold.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 此处为失去焦点时的处理内容
                if (!hasFocus){

                    if (isfouce && isshow) { //如果有焦点并且软件盘已展开，点返回会弹窗
                        String grold = edi_bid_grold.getText().toString().trim();
                        if (grold != null && !grold.equals("")) {
                            checkBidRange(grold);
                        }
                    }

                    // Cleared after the check, so a keyboard hide that follows does not repeat it,
                    // because the layout branch needs both flags true.
                    isfouce = false;
                    if (!edi_bid_grold.getText().toString().equals("")) {
                        // Rewriting the text fires the amount watcher again, so the tax-inclusive
                        // price is recomputed from the reformatted value.
                        edi_bid_grold.setText(Util.keepDecimal(edi_bid_grold.getText().toString()));
                    }

                }else {
                    // Regaining focus rearms the check for the next time the field is left or the
                    // keyboard closes.
                    isfouce = true;
                }
            }
        });

        //监听主布局变化，判断软键盘展开或收起
        lin_tender_price.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                lin_tender_price.getWindowVisibleDisplayFrame(r);
                // heightDiff is how much of the root view's height lies below the visible frame;
                // more than 200 pixels is taken as the keyboard being open.
                int heightDiff = lin_tender_price.getRootView().getHeight() - r.bottom;
                if (heightDiff > 200) { //说明键盘是弹出状态

                    isshow = true;//键盘已展开

                } else {
                    //说明键盘是隐藏状态  （刚开始进来也调用了此方法，所以刚开始进来isshow也设置为false，防止刚开始进来就弹框）
                    String grold = edi_bid_grold.getText().toString().trim();
                    Log.e("dfdfdfdf", String.valueOf(isfouce) + "    " + String.valueOf(isshow));
                    if (isfouce && isshow) { //如果有焦点并且软件盘已展开，点返回会弹窗
                        if (grold != null && !grold.equals("")) {
                            checkBidRange(grold);
                        }
                    }

                    // Set on every closed-keyboard layout pass, so the check runs only on the
                    // first pass after the keyboard closes and not on later ones.
                    isshow = false; //键盘没展开
                }
            }
        });

        //竞标税率监听
        edi_bid_tax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same formula as the amount watcher, driven by the tax text instead: an empty
                // amount leaves d_s at 0.0, so tax 6 alone gives a price of 0.
                if (s != null && !s.toString().equals("")){
                    // 竞标含税价金额
                    double d_rate;
                    double d_s = 0.0;
                    try {
                        d_rate = Double.parseDouble(s.toString());
                        if (edi_bid_grold.getText() != null
                                && !edi_bid_grold.getText().toString().equals("")) {
                            d_s = Double.parseDouble(edi_bid_grold.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        tx_bid_after.setText("");
                        return;
                    }

                    double rate = Util.add(1.0, d_rate/100.0);
                    bidPriceTax = String.valueOf(Util.mul(rate,d_s));
                    priceall = Util.keepDecimal_money(bidPriceTax);
                    tx_bid_after.setText("￥" + priceall);

                }else {
                    tx_bid_after.setText("");
                }
            }
        });

        //监听投标税率焦点失去
        edi_bid_tax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    if (!edi_bid_tax.getText().toString().equals("")) {
                        // This setText fires the tax watcher, so the price is recomputed from the
                        // formatted rate.
                        edi_bid_tax.setText(Util.keepDecimal(edi_bid_tax.getText()
                                .toString()));//保留 小数两位
                    }
                }
            }
        });
    }

    /** Offers to abandon the bid when the amount lies outside 90%–110% of the guide price. */
    private void checkBidRange(String grold) {
        // A non-numeric bid_price extra also ends in the catch, so no dialog is shown.
        try {
            double d_bid_price = Double.parseDouble(bid_price);
            double d_grold = Double.parseDouble(grold);

            // Bounds are exclusive: with bid_price 1000 the limits are 900 and 1100, so 899.99 or
            // 1100.01 opens the dialog while 900 and 1100 do not.
            if (d_grold < Util.mul(d_bid_price, 0.9) || d_grold > Util.mul(d_bid_price, 1.1)) {
                onAbandonedBid();
            }
        } catch (NumberFormatException e) {
            // A lone "." or "-" is no amount yet, so there is nothing to check.
        }
    }

    /**
     * 竞标提交
     */
    private void onBID(String grold,String tax) {
        // remark is added only when the description is non-empty after trimming; grold and tax are
        // the trimmed texts passed in from the submit handler.
        HashMap<String, String> map = new HashMap<>();
        if (!edi_bid.getText().toString().trim().equals("")){
            map.put("remark", edi_bid.getText().toString().trim());
        }
        map.put("partner_eid",partner_eid);
        map.put("status", "1");
        map.put("bid_price", grold); //竞标金额
        map.put("bid_tax", tax); //竞标税率
        map.put("bid_price_tax", bidPriceTax); //竞标含税价

        // Sent asynchronously; the callbacks run later and decide whether this screen closes.
        ApiManager.getInstance().create(ApiService.class)
                .postStartBid("V3En.Bid.StartBid", bid_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String body = responseCode.getBodyString(response);

                        String code = Utils_Json.getCode_result(body);

                        // On success, MyApplication.isEnterpriseBacklog picks the route: for 1,
                        // BacklogJump navigates and this screen is not finished here; for 2 and
                        // any other value the caller gets result 165487 and the screen closes.
                        if (code.equals("200")) { //成功

                            ToastUi.getToastEmail().ToastShow_textview(act,null, "提交成功");
                            if (MyApplication.isEnterpriseBacklog == 1){
                                BacklogJump getBacklogJump = new BacklogJump(act);
                                getBacklogJump.startOperationSuccess();
                            }else if (MyApplication.isEnterpriseBacklog == 2){
                                BacklogJump.setOperationSuccess();
                                setResult(165487);
                                finish();
                            }else {
                                setResult(165487);
                                finish();
                            }


                        } else if (code.equals("10101")) { //登录过期
                            // Clears stored preferences and closes every tracked activity before
                            // opening login.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code shows the server message and still closes with
                            // 165487, so the caller gets the same result code as on success.
                            Util.showToast(act,Utils_Json.getCode_msg(body));

                            setResult(165487);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The screen stays open with the inputs intact, so the user can submit
                        // again.
                        Util.showToast(act,"提交失败，请检查网络后重试");
                    }
                });
    }

    /**
     * 弹窗
     */
    private void onAbandonedBid() {

        //实例化对象
        AlertDialog alertDialog = new AlertDialog.Builder(act,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                //设置Title的内容
                .setTitle("")
                //设置提示内容
                .setMessage("根据评标规则，您输入的金额做废标处理！")

                //设置一个NegativeButton
                .setNegativeButton("知道了",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                //设置一个PositiveButton
                .setPositiveButton("",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setCancelable(false)
                .show();

        // The positive button has empty text and only its colour is set.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#1A88FF"));
    }
}
