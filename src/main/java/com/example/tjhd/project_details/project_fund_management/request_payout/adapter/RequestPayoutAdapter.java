/*
 * Renders a contract payment request page as a RecyclerView list, in a submit mode or a detail
 * mode, with one holder per row chosen by each CollectMoney item's type code. upDataList stores
 * the items and the mode string. onBindViewHolder reads each item's JSON and builds label/value
 * rows for nested TextFileAdapter lists, an approval-flow step, a collapsible payment-history
 * entry, or editable bank fields that write back to RequestPayoutActivity. Row clicks open
 * DeductionDetailsItemActivity or a MoneyDetailsDialog; in detail mode the dialog's figures are
 * first fetched from the server by postGetStartInfo. upDataList must run before binding, because
 * the mode string is read on every bind of the nested-list and bank rows.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.tjhd.project_details.project_fund_management.request_payout.DeductionDetailsItemActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutActivity;
import com.example.tjhd.project_details.project_fund_management.request_payout.dialog.MoneyDetailsDialog;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter's view type is the int each CollectMoney item reports. Six codes have constants
 * below; 100 is matched as a literal in onCreateViewHolder.
 */
public class RequestPayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for intents, dialogs and nested layout managers. For bank rows in submit mode it is
     * cast to RequestPayoutActivity, so it must be that class whenever such a row binds.
     */
    private Activity act;
    /**
     * Kept by reference exactly as passed to upDataList, without copying. It stays null until the
     * first upDataList call, and getItemCount reports 0 until then.
     */
    private ArrayList<CollectMoney> items;

    /**
     * Mode string. "请款提交" selects the submit layout of the nested-list and bank rows, and "请款详情"
     * selects the detail layout; any other value leaves those rows empty. It must not be null when
     * those rows bind, since equals is called on it.
     */
    private String type;
    /**
     * Codes compared against the int passed to onCreateViewHolder. Each code selects a layout and
     * a holder class, and the holder class then selects the bind branch.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_RECYCLER = 1;
    private static final int TYPE_SPXX = 2;
    private static final int TYPE_LS_TITLE = 3;
    private static final int TYPE_LS = 4;
    private static final int TYPE_YH = 5;

    //构造函数
    public RequestPayoutAdapter(Activity a) {
        // Only the host activity is stored; the list stays empty until upDataList supplies items.
        act = a;
    }

    //填充数据
    public void upDataList(ArrayList<CollectMoney> data,String type) {
        // A null argument becomes a new empty list, so later calls never see a null list. Any
        // other list is stored as the same object the caller holds.
        items = data == null ? new ArrayList<>() : data;
        this.type=type;
        // Rebinds every row. This matters even when the list object is unchanged, because the new
        // mode string alters how existing rows are bound.
        notifyDataSetChanged();
    }

    //返回模板类型
    public int getItemViewType(int position){
        // The caller decides each position's holder through the item's own type code; nothing here
        // checks the code against the list's contents.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Each branch inflates with attachToRoot false so RecyclerView attaches the view itself.
        // The parent's context is used for inflating rather than act.
        if(type==TYPE_TITLE){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.change_details_adapter_title, parent,false);
            return new mVH_TITLE(view);
        }else if(type==TYPE_RECYCLER){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_collect_money_details_recycler, parent,false);
            return new mVH_RECYCLER(view);
        }else if(type==TYPE_SPXX){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.adapter_change_negotiation_flow, parent,false);
            return new FlowViewHolder(itemView);
        }else if(type==TYPE_LS_TITLE){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_look_change_detail_bgzj, parent,false);
            return new mVH_LS_TITLE(view);
        }else if(type==TYPE_LS){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_request_payout_details_ls, parent,false);
            return new mVH_LS(view);
        }else if(type==TYPE_YH){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_request_payout_details_yh, parent,false);
            return new mVH_YH(view);
        }else if(type==100){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.act_moren_hui, parent,false);
            return new mVH_MR(view);
        }
        return null;
    }


    //赋值
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bind branch is picked by the holder's class, so each branch depends on
        // onCreateViewHolder having paired the right code with the right holder.
        CollectMoney model = items.get(position);
        if (holder instanceof mVH_TITLE) {
            mVH_TITLE mHolder = (mVH_TITLE) holder;
            mHolder.mTv_name.setText(model.getContent());
        }else if (holder instanceof mVH_RECYCLER) {
            // list feeds this row's nested adapter. listDialog is filled only in the submit-mode
            // "基本信息" section and is shown in MoneyDetailsDialog when the contract row is clicked.
            ArrayList<TextFileData> list=new ArrayList<>();
            ArrayList<TextFileData> listDialog=new ArrayList<>();

            JSONObject obj= model.getJsonObject();
            // The item's top-level id. Submit mode passes it to the dialog and to deduction
            // details as main_id; detail mode sends it to postGetStartInfo.
            String id= Utils_Json.getStrVal(obj,"id");

            String status_name=Utils_Json.getStrVal(obj,"status_name");
            // price stays null when the item's JSON has no "price" object; the price lookups below
            // are made with it either way.
            JSONObject price = null;
            try {
                price = obj.getJSONObject("price");
            } catch (JSONException e) {}
            // Used only in detail mode, as the detail_id extra for the deduction-details screen.
            String price_id=Utils_Json.getStrVal(price,"id");
            //请款提交 提交页面
            if (type.equals("请款提交")) {
                //基本信息
                if (model.getContent().equals("基本信息")) {
                    //项目
                    String project_name=Utils_Json.getStrVal(obj,"project_name");
                    //承包方
                    String company_name=Utils_Json.getStrVal(obj,"company_name");
                    //合同
                    String contract_name=Utils_Json.getStrVal(obj,"contract_name");
                    //合同含稅金额
                    String contract_amount=Utils_Json.getStrVal(obj,"contract_amount");
                    //補充協議(減)含稅金額 有才顯示
                    String supply_deduction_amount=Utils_Json.getStrVal(obj,"supply_deduction_amount");
                    //合同已付
                    String accumulated_paid_amount=Utils_Json.getStrVal(price,"accumulated_paid_amount");
                    //累计违规扣款
                    String accumulated_deducted_amount=Utils_Json.getStrVal(price,"accumulated_deducted_amount");
                    //剩餘未付
                    String remain_paid_amount=Utils_Json.getStrVal(price,"remain_paid_amount");
                    //剩餘發票 點開才有
                    String remain_receipt_amount=Utils_Json.getStrVal(price,"remain_receipt_amount");

                    // Each row is built with a kind number. Kind 3 rows carry an extra link text.
                    // The contract row's label is the one the click listener below matches to open
                    // contract figures.
                    list.add(new TextFileData(1,"项目名称：",project_name));
                    list.add(new TextFileData(1,"承包方：    ",company_name));
                    list.add(new TextFileData(3,"合同名称：",contract_name,"明细"));

                    listDialog.add(new TextFileData(1,"合同含税金额：",contract_amount +"元"));
                    // A parse failure leaves 0, so a missing or non-numeric amount hides the
                    // optional row. Example: "-3000.00" parses to -3000, which is below 0, so the
                    // row is added; "0" or "" adds nothing.
                    double supply_deduction=0;
                    try {
                        supply_deduction = Double.parseDouble(supply_deduction_amount);
                    } catch (NumberFormatException e) {}
                    if (supply_deduction < 0) {
                        listDialog.add(new TextFileData(1,"补充协议减项含税金额：",supply_deduction_amount+"元"));
                    }
                    listDialog.add(new TextFileData(1,"累计已付含税金额：",accumulated_paid_amount +"元"));

                    // The total is shown for any non-zero value, negatives included. Example:
                    // "0.00" parses to 0 and the row is hidden; "125.5" shows it as a kind 3 row
                    // with the link text "扣款明细".
                    double accumulated_deducted=0;
                    try {
                        accumulated_deducted = Double.parseDouble(accumulated_deducted_amount);
                    } catch (NumberFormatException e) {}
                    if (accumulated_deducted != 0) {
                        listDialog.add(new TextFileData(3,"累计违规扣款：",Util.keepDecimal(accumulated_deducted_amount) +"元","扣款明细"));
                    }
                    listDialog.add(new TextFileData(1,"剩余未付含税金额：",remain_paid_amount +"元"));
                    listDialog.add(new TextFileData(1,"可用发票剩余金额：",remain_receipt_amount +"元"));


                }else if(model.getContent().equals("请款信息")){
                    //款项名称 结算款没有 付款比例
                    String name=Utils_Json.getStrVal(obj,"name");
                    //付款比例
                    String proportion=Utils_Json.getStrVal(obj,"proportion");
                    //应付含税金额
                    String payable_amount=Utils_Json.getStrVal(obj,"payable_amount");
                    String has_apply=Utils_Json.getStrVal(obj,"has_apply");
                    //违规扣款
                    String detuction_amount=Utils_Json.getStrVal(price,"detuction_amount");
                    //请款含稅金額
                    String request_amount=Utils_Json.getStrVal(price,"request_amount");

                    //账户
                    JSONObject account_info = null;
                    try {
                        account_info = obj.getJSONObject("account_info");
                    } catch (JSONException e) {}
                    String accountName=Utils_Json.getStrVal(account_info,"name");

                    list.add(new TextFileData(1,"款项名称：",name));
                    // The ratio row is skipped only when the payment name is exactly "结算款".
                    // Util.keepDecimal formats the raw proportion string.
                    if (!name.equals("结算款")) {
                        list.add(new TextFileData(1,"付款比例(%)：",Util.keepDecimal(proportion)));
                    }
                    list.add(new TextFileData(1,"应付含税金额：",payable_amount +"元"));
                    // In submit mode the remaining-unpaid row depends on has_apply not being "0",
                    // and the amount must be neither "null" nor empty. Example: has_apply "2" with
                    // the_remain_paid_amount "800" adds "800元".
                    if(!has_apply.equals("0")){
                        String the_remain_paid_amount=Utils_Json.getStrVal(price,"the_remain_paid_amount");
                        if(!the_remain_paid_amount.equals("null")&&!the_remain_paid_amount.isEmpty()){
                            list.add(new TextFileData(1,"剩余未付金额：",the_remain_paid_amount +"元"));
                        }
                    }

                    // The same parse-to-0 guard as above. A blank deduction hides the row, while
                    // "-50" or "50" shows it as a clickable kind 3 row.
                    double detuction=0;
                    try {
                        detuction = Double.parseDouble(detuction_amount);
                    } catch (NumberFormatException e) {}
                    if (detuction != 0) {
                        list.add(new TextFileData(3,"违规扣款：",Util.keepDecimal(detuction_amount) +"元","扣款明细"));
                    }
                    list.add(new TextFileData(1,"请款含税金额：",request_amount +"元"));
                    // Submit mode shows only the account holder name here; bank and card are
                    // edited in the separate bank-row holder.
                    list.add(new TextFileData(1,"账户：       ",accountName));
                }
            }else if(type.equals("请款详情")){
                //单据信息
                if (model.getContent().equals("单据信息")) {
                    //单据編號
                    String code=Utils_Json.getStrVal(obj,"code");
                    //项目
                    String project_name=Utils_Json.getStrVal(obj,"project_name");
                    //承包方
                    String company_name=Utils_Json.getStrVal(obj,"company_name");
                    //合同
                    String contract_name=Utils_Json.getStrVal(obj,"contract_name");
                    // Detail mode, "单据信息" section: the document code comes first, followed by a
                    // status row whose text color depends on status_name.
                    list.add(new TextFileData(1,"单据编号：",code));
                    //已付款 绿，其余 橙
                    int color=R.color.cFFA800;
                    if(status_name.equals("已付款")){
                        color=R.color.c00C49D;
                    }
                    list.add(new TextFileData(1,"单据状态：",status_name,color));

                    list.add(new TextFileData(1,"项目名称：",project_name));
                    list.add(new TextFileData(1,"承包方：    ",company_name));
                    list.add(new TextFileData(3,"合同名称：",contract_name,"明细"));

                }else if(model.getContent().equals("请款信息")){
                    //请款含稅金額
                    String request_amount=Utils_Json.getStrVal(price,"request_amount");
                    //违规扣款
                    String detuction_amount=Utils_Json.getStrVal(price,"detuction_amount");
                    //款项名称 结算款没有 付款比例
                    String name=Utils_Json.getStrVal(obj,"name");
                    String proportion=Utils_Json.getStrVal(obj,"proportion");
                    String payable_amount=Utils_Json.getStrVal(obj,"payable_amount");
                    //当history为空的时候 不显示剩余未付金额
                    JSONArray history=Utils_Json.getJSONArrayVal(obj,"history");

                    list.add(new TextFileData(1,"款项名称：",name));
                    if (!name.equals("结算款")) {
                        list.add(new TextFileData(1,"付款比例(%)：",Util.keepDecimal(proportion)));
                    }
                    list.add(new TextFileData(1,"应付含税金额：",payable_amount +"元"));
                    // In detail mode the remaining-unpaid row is gated by a non-empty "history"
                    // array instead of has_apply. With history [] the row is never added, even if
                    // an amount exists.
                    if(history.length()!=0){
                        String the_remain_paid_amount=Utils_Json.getStrVal(price,"the_remain_paid_amount");
                        if(!the_remain_paid_amount.equals("null")&&!the_remain_paid_amount.isEmpty()){
                            list.add(new TextFileData(1,"剩余未付金额：",the_remain_paid_amount +"元"));
                        }
                    }

                    double detuction=0;
                    try {
                        detuction = Double.parseDouble(detuction_amount);
                    } catch (NumberFormatException e) {}
                    if (detuction != 0) {
                        list.add(new TextFileData(3,"违规扣款：",Util.keepDecimal(detuction_amount) +"元","扣款明细"));
                    }
                    list.add(new TextFileData(1,"请款含税金额：",request_amount +"元"));

                    // apply_account_info holds a JSON object stored as a string. If it is empty or
                    // not valid JSON, the constructor throws and all three account rows are
                    // skipped together.
                    try {
                        String apply_account_info=Utils_Json.getStrVal(price,"apply_account_info");
                        JSONObject o=new JSONObject(apply_account_info);
                        //账户名称
                        String account=Utils_Json.getStrVal(o,"name");
                        //银行名称
                        String bank=Utils_Json.getStrVal(o,"bank");
                        //账号
                        String cord=Utils_Json.getStrVal(o,"card");
                        list.add(new TextFileData(1,"账户：        ",account));
                        list.add(new TextFileData(1,"开户银行：",bank));
                        list.add(new TextFileData(1,"银行账号：",cord));
                    } catch (JSONException e) {}

                }else if(model.getContent().equals("付款信息")){
                    //账户
                    String account_name=Utils_Json.getStrVal(price,"account_name");
                    //付款金额
                    String actual_amount=Utils_Json.getStrVal(price,"actual_amount");
                    //剩余未付
                    String remain_paid_amount_after_pay=Utils_Json.getStrVal(price,"remain_paid_amount_after_pay");
                    //付款日期
                    String date=Utils_Json.getStrVal(price,"date");
                    //付款凭证
                    String attachment=Utils_Json.getStrVal(price,"attachment");
                    //備注
                    String remark=Utils_Json.getStrVal(price,"remark");

                    // Payment section. The account row is always added. The paid amount and the
                    // remaining amount after payment appear only when they are neither "null" nor
                    // empty.
                    list.add(new TextFileData(1,"账户：        ",account_name));
                    if (!actual_amount.equals("null") && !actual_amount.isEmpty()) {
                        list.add(new TextFileData(1,"付款含税金额：",actual_amount +"元"));
                    }
                    if (!remain_paid_amount_after_pay.equals("null") && !remain_paid_amount_after_pay.isEmpty()) {
                        list.add(new TextFileData(1,"剩余未付金额：",remain_paid_amount_after_pay +"元"));
                    }
                    //付款日期
                    list.add(new TextFileData(1,"付款日期：", DateUtils.changeYearsMoonDayT(date)));
                    //附件
                    ArrayList<String> mListStringImgs=new ArrayList<>();
                    // URLs and names are parallel lists: entry i of each comes from the same
                    // attachment object.
                    ArrayList<String> mListStringImgsHint=new ArrayList<>();
                    // getString throws on a missing url or name, which ends the loop early.
                    // Attachments read before the failure are kept.
                    try {
                        if(!attachment.equals("")&&!attachment.equals("null")){
                            JSONArray arr=new JSONArray(attachment);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject o = arr.getJSONObject(i);
                                mListStringImgs.add(o.getString("url"));
                                mListStringImgsHint.add(o.getString("name"));
                            }
                        }
                    } catch (JSONException e) {}
                    // The kind 2 image row is added only when at least one URL was read.
                    if(mListStringImgs.size()!=0){
                        list.add(new TextFileData(2,"凭证图片：",mListStringImgs,mListStringImgsHint));
                    }
                    //备注
                    if (!remark.equals("") && !remark.equals("null")) {
                        list.add(new TextFileData(1,"备注：        ",remark));
                    }
                }
            }
            //适配器的初始化
            mVH_RECYCLER mHolder = (mVH_RECYCLER) holder;
            // The nested adapter gets a newly built list on each bind, so rows from an item
            // previously bound to this reused holder do not remain.
            mHolder.mAdapter.upDataList(list);
            // An effectively-final reference, so the click lambda can capture the dialog rows
            // built above.
            ArrayList<TextFileData> finalList = listDialog;
            // The listener receives the clicked row's label. "合同名称：" leads to contract figures,
            // and any other label opens DeductionDetailsItemActivity. The mode field is read when
            // the click happens, not when the row binds.
            mHolder.mAdapter.setOnItemClickListener(title -> {
                if(title.equals("合同名称：")){
                    // The click is recorded under "明细" before either mode opens anything.
                    StatisticsBase.insertData("明细");
                    // Submit mode already holds the contract figures in listDialog and shows them
                    // at once. Detail mode has none locally, so postGetStartInfo(id) fetches them
                    // and opens the dialog from its callback.
                    if(type.equals("请款提交")){
                        // The dialog gets the item id and an extra "1" argument here. It is made
                        // non-cancelable both by back press and by touches outside it.
                        MoneyDetailsDialog mDialog = new MoneyDetailsDialog(act, finalList,type,id,"1");
                        mDialog.setCancelable(false);
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                        Util.setDialogWindow(act, mDialog, 0.85);
                    }else if(type.equals("请款详情")){
                        //启动
                        postGetStartInfo(id);
                    }
                }else {
                    // Every non-contract label lands here with tag "请款管理". Only "违规扣款：" adds
                    // identifiers: submit mode passes the item id as main_id with need_new_detuct
                    // "0", and detail mode passes the price record's id as detail_id.
                    Intent intent=new Intent(act,DeductionDetailsItemActivity.class);
                    intent.putExtra("tag","请款管理");
                    if(title.equals("违规扣款：")){
                        if(type.equals("请款提交")){
                            intent.putExtra("main_id",id);
                            intent.putExtra("need_new_detuct","0");
                        }else if(type.equals("请款详情")){
                            intent.putExtra("detail_id",price_id);
                        }
                    }
                    act.startActivity(intent);
                }
            });
        }else if (holder instanceof mVH_YH) {
            // Bank rows bind only in submit mode with content "银行信息". In any other case the two
            // fields keep whatever text they already had.
            if(type.equals("请款提交")){
                if(model.getContent().equals("银行信息")){
                    JSONObject obj= model.getJsonObject();
                    JSONObject account_info = null;
                    try {
                        // If account_info is missing, the fields are not filled and no activity
                        // setter is called, but the watchers below are still attached.
                        account_info = obj.getJSONObject("account_info");
                        // The holder name has no edit field. It reaches the activity only through
                        // the initial setter call, while bank and card are also forwarded on every
                        // later edit.
                        String user_name=Utils_Json.getStrVal(account_info,"name");
                        String user_yh_name=Utils_Json.getStrVal(account_info,"bank");
                        String user_yhzh_name=Utils_Json.getStrVal(account_info,"card");

                        ((mVH_YH) holder).edi_yh_name.setText(user_yh_name);
                        ((mVH_YH) holder).edi_yhzh_name.setText(user_yhzh_name);

                        ((RequestPayoutActivity)act).setAccount_info_name(user_name);
                        ((RequestPayoutActivity)act).setAccount_info_bank(user_yh_name);
                        ((RequestPayoutActivity)act).setAccount_info_card(user_yhzh_name);
                    } catch (JSONException e) {}

                    ((mVH_YH) holder).edi_yh_name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Each edit of the bank field replaces the activity's stored bank value
                        // with the field's full current text.
                        @Override
                        public void afterTextChanged(Editable s) {
                            ((RequestPayoutActivity)act).setAccount_info_bank(s.toString());
                        }
                    });
                    ((mVH_YH) holder).edi_yhzh_name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // The card field works the same way, so the activity always holds the
                        // latest full card text.
                        @Override
                        public void afterTextChanged(Editable s) {
                            ((RequestPayoutActivity)act).setAccount_info_card(s.toString());
                        }
                    });
                }
            }
        }  else if (holder instanceof FlowViewHolder) {
            // Approval-flow step. Here the item's content string is a position marker ("TOP",
            // "BOTTOM" or anything else), not a section label.
            JSONObject obj = items.get(position).getJsonObject();
            String type = items.get(position).getContent();
            items.get(position).getIndex();
            FlowViewHolder holder1 = (FlowViewHolder) holder;

            // "TOP" shows the top view. "BOTTOM" shows the bottom view and hides the connector
            // line and placeholder. A middle step, with any other content, hides both end views
            // and keeps the line and placeholder.
            holder1.mViewTop.setVisibility(type.equals("TOP") ? View.VISIBLE : View.GONE);
            holder1.mViewBottom.setVisibility(type.equals("BOTTOM") ? View.VISIBLE : View.GONE);
            holder1.mViewLine.setVisibility(type.equals("BOTTOM") ? View.GONE : View.VISIBLE);
            holder1.mViewPlaceholder.setVisibility(type.equals("BOTTOM")?View.GONE : View.VISIBLE);

            String name = Utils_Json.getStrVal(obj,"name");
            String time = Utils_Json.getStrVal(obj,"time");
            String ad_name= Utils_Json.getStrVal(obj,"ad_name");
            String color =Utils_Json.getStrVal(obj,"color");//颜色 green blue red
            String remark =Utils_Json.getStrVal(obj,"remark");
            String file=Utils_Json.getStrVal(obj,"file");
            String key = Utils_Json.getStrVal(obj,"key");

            // The initial yes_green is overwritten by every branch below. Colors other than
            // "green", "blue" and "red" fall to yes_gray.
            int iconRes=R.drawable.yes_green;
            if(color.equals("green")){
                iconRes=R.drawable.yes_green;
            }else if(color.equals("blue")){
                iconRes=R.drawable.round_blue;
            }else if(color.equals("red")){
                iconRes=R.drawable.g_delete;
            }else {
                iconRes=R.drawable.yes_gray;
            }
            holder1.mImage.setImageResource(iconRes);
            // The JSON "key" value is shown as the heading before the person name, followed by "
            // ：".
            holder1.mTvPersonHead.setText(key + " ：");
            holder1.mTvPerson.setText(name);
            // A non-empty ad_name is wrapped in parentheses, so "X" becomes "(X)"; an empty one
            // stays empty.
            ad_name=ad_name.equals("") ? ad_name : "(" + ad_name + ")";
            holder1.mTvType.setText(ad_name);
            // Both "null" and empty times display as empty text. Any other value goes through
            // DateUtils.DeleteSeconds.
            time=time.equals("null") || time.equals("") ? "" : DateUtils.DeleteSeconds(time);
            holder1.mTvTime.setText(time);

            // The opinion block is shown only for a remark that is neither empty nor "null". It is
            // hidden otherwise, so a reused holder does not keep an earlier remark.
            if(!remark.equals("")&&!remark.equals("null")){
                holder1.mLinearIdea.setVisibility(View.VISIBLE);
                holder1.mTvIdea.setText(remark);
            }else {
                holder1.mLinearIdea.setVisibility(View.GONE);
            }

            //图片解析
            ArrayList<String> mListStringImgs=new ArrayList<>();
            ArrayList<String> mListStringImgsHint=new ArrayList<>();
            // file is a JSON array string of objects with url and name. A parse error leaves only
            // the entries read before it.
            if(!file.equals("")&&!file.equals("null")){
                try {
                    JSONArray arr=new JSONArray(file);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.getJSONObject(i);
                        mListStringImgs.add(Utils_Json.getStrVal(object,"url"));
                        mListStringImgsHint.add(Utils_Json.getStrVal(object,"name"));
                    }
                } catch (JSONException e) {}
            }
            // With no images the grid is hidden. Otherwise a new Image_File_GridAdapter is set on
            // every bind, with act passed both as its context and as its last argument.
            if(mListStringImgs.size()==0){
                holder1.mLinearGrid.setVisibility(View.GONE);
            }else {
                holder1.mLinearGrid.setVisibility(View.VISIBLE);
                holder1.noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                holder1.noScrollGridView.setAdapter(new Image_File_GridAdapter(act,mListStringImgs,mListStringImgsHint,act));
            }

        }else if (holder instanceof mVH_LS) {
            // Payment-history entry. Content is its title, for example "第1次付款", and the title also
            // decides whether the remaining-unpaid row appears.
            String top_title = items.get(position).getContent();

            // Index 0 shows mLinear and hides mView; every later index does the reverse.
            if(items.get(position).getIndex()==0){
                ((mVH_LS) holder).mView.setVisibility(View.GONE);
                ((mVH_LS) holder).mLinear.setVisibility(View.VISIBLE);
            }else {
                ((mVH_LS) holder).mView.setVisibility(View.VISIBLE);
                ((mVH_LS) holder).mLinear.setVisibility(View.GONE);
            }

            // Each entry has two JSON sources. getJsonObjectData supplies the payment item's name,
            // proportion and payable amount. getJsonObject supplies the amounts, account,
            // attachments and the id used for deduction details.
            JSONObject obj_bottom_child= items.get(position).getJsonObjectData();
            JSONObject obj_bottom= items.get(position).getJsonObject();

            //含稅金額
            String actual_amount=Utils_Json.getStrVal(obj_bottom,"actual_amount");
            //申請時間
            String pay_time=Utils_Json.getStrVal(obj_bottom,"pay_time");
            ((mVH_LS) holder).mTvTitle.setText(top_title);
            ((mVH_LS) holder).mTvPrice.setText("含税金额 ："+actual_amount+"元");
            ((mVH_LS) holder).mTvTime.setText(DateUtils.DeleteSeconds(pay_time));
            ((mVH_LS) holder).mLinearShow.setOnClickListener(v -> {
                // The expanded state is read from mRelative's visibility, so each tap flips it.
                // Visible becomes hidden, with "展开详情" and the arrow at 0°; hidden becomes visible,
                // with "收起详情" and the arrow at 180°.
                if(((mVH_LS) holder).mRelative.getVisibility()==View.VISIBLE){
                    ((mVH_LS) holder).mRelative.setVisibility(View.GONE);
                    ((mVH_LS) holder).mLinearShowTv.setText("展开详情");
                    ((mVH_LS) holder).mLinearShowTvImage.setRotation(0);
                }else {
                    ((mVH_LS) holder).mRelative.setVisibility(View.VISIBLE);
                    ((mVH_LS) holder).mLinearShowTv.setText("收起详情");
                    ((mVH_LS) holder).mLinearShowTvImage.setRotation(180);
                }
            });

            // The id of this payment record, captured by the deduction click listener below.
            String price_id=Utils_Json.getStrVal(obj_bottom,"id");
            //剩余未付
            String the_remain_paid_amount=Utils_Json.getStrVal(obj_bottom,"the_remain_paid_amount");
            //违规扣款
            String detuction_amount=Utils_Json.getStrVal(obj_bottom,"detuction_amount");
            //請款含稅金額
            String request_amount=Utils_Json.getStrVal(obj_bottom,"request_amount");

            //请款信息
            ArrayList<TextFileData> list=new ArrayList<>();

            //款项名称 结算款没有 付款比例
            String name=Utils_Json.getStrVal(obj_bottom_child,"name");
            String proportion=Utils_Json.getStrVal(obj_bottom_child,"proportion");
            String payable_amount=Utils_Json.getStrVal(obj_bottom_child,"payable_amount");

            list.add(new TextFileData(1,"款项名称：",name));
            if (!name.equals("结算款")) {
                list.add(new TextFileData(1,"付款比例(%)：",Util.keepDecimal(proportion)));
            }
            list.add(new TextFileData(1,"应付含税金额：",payable_amount +"元"));
            // Here the remaining-unpaid row is gated by title. An entry titled exactly "第1次付款"
            // skips it, and "null" or empty amounts also skip it.
            if(!top_title.equals("第1次付款")){
                if(!the_remain_paid_amount.equals("null")&&!the_remain_paid_amount.isEmpty()){
                    list.add(new TextFileData(1,"剩余未付金额：",the_remain_paid_amount +"元"));
                }
            }

            double detuction=0;
            try {
                detuction = Double.parseDouble(detuction_amount);
            } catch (NumberFormatException e) {}
            if (detuction != 0) {
                list.add(new TextFileData(3,"违规扣款：",Util.keepDecimal(detuction_amount) +"元","扣款明细"));
            }
            list.add(new TextFileData(1,"请款含税金额：",request_amount +"元"));

            // The same stringified account JSON as in detail mode. Invalid or empty text drops all
            // three account rows.
            try {
                String apply_account_info=Utils_Json.getStrVal(obj_bottom,"apply_account_info");
                JSONObject o=new JSONObject(apply_account_info);
                //账户名称
                String account=Utils_Json.getStrVal(o,"name");
                //银行名称
                String bank=Utils_Json.getStrVal(o,"bank");
                //账号
                String cord=Utils_Json.getStrVal(o,"card");
                list.add(new TextFileData(1,"账户：        ",account));
                list.add(new TextFileData(1,"开户银行：",bank));
                list.add(new TextFileData(1,"银行账号：",cord));
            } catch (JSONException e) {}
            ((mVH_LS) holder).mAdapter1.upDataList(list);
            ((mVH_LS) holder).mAdapter1.setOnItemClickListener(title -> {
                // Every row click in this list opens deduction details for this record, whatever
                // the clicked label is.
                Intent intent=new Intent(act,DeductionDetailsItemActivity.class);
                intent.putExtra("tag","请款管理");
                intent.putExtra("detail_id",price_id);
                act.startActivity(intent);
            });



            //付款信息
            //账户
            String account_name=Utils_Json.getStrVal(obj_bottom,"account_name");
            //剩余未付
            String remain_paid_amount_after_pay=Utils_Json.getStrVal(obj_bottom,"remain_paid_amount_after_pay");
            //附件
            String attachment=Utils_Json.getStrVal(obj_bottom,"attachment");
            //備注
            String remark=Utils_Json.getStrVal(obj_bottom,"remark");
            //付款日期
            String date=Utils_Json.getStrVal(obj_bottom,"date");

            // Payment rows for the second nested list. Unlike the detail-mode payment section, the
            // paid-amount row is always added here, even when actual_amount is empty or "null".
            ArrayList<TextFileData> list1=new ArrayList<>();
            list1.add(new TextFileData(1,"账户：        ",account_name));
            list1.add(new TextFileData(1,"付款含税金额：",actual_amount +"元"));
            if (!remain_paid_amount_after_pay.equals("null") && !remain_paid_amount_after_pay.isEmpty()) {
                list1.add(new TextFileData(1,"剩余未付金额：",remain_paid_amount_after_pay +"元"));
            }
            //付款日期
            list1.add(new TextFileData(1,"付款日期：", DateUtils.changeYearsMoonDayT(date)));

            //附件
            ArrayList<String> mListStringImgs=new ArrayList<>();
            ArrayList<String> mListStringImgsHint=new ArrayList<>();
            // As above, getString throws on a missing url or name and stops reading further
            // attachments.
            try {
                if(!attachment.equals("")&&!attachment.equals("null")){
                    JSONArray arr=new JSONArray(attachment);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        mListStringImgs.add(o.getString("url"));
                        mListStringImgsHint.add(o.getString("name"));
                    }
                }
            } catch (JSONException e) {}


            if(!mListStringImgs.isEmpty()){
                list1.add(new TextFileData(2,"凭证图片：",mListStringImgs,mListStringImgsHint));
            }

            if (!remark.isEmpty() && !remark.equals("null")) {
                list1.add(new TextFileData(1,"备注：        ",remark));
            }

            ((mVH_LS) holder).mAdapter2.upDataList(list1);
        }
    }



    //返回数据数量
    @Override
    public int getItemCount() {
        // Returns 0 before the first upDataList call, so RecyclerView asks for no view types or
        // bindings while items is null.
        return items == null ? 0 : items.size();
    }

    //标题
    public class mVH_TITLE extends RecyclerView.ViewHolder {
        //控件
        TextView mTv_name;

        public mVH_TITLE(@NonNull View view) {
            super(view);
            mTv_name = (TextView)view.findViewById(R.id.change_details_adapter_title_name);
        }
    }
    //普通的
    public class mVH_RECYCLER extends RecyclerView.ViewHolder {
        /**
         * A nested adapter reused across binds; onBindViewHolder replaces its data and its click
         * listener each time.
         */
        TextFileAdapter mAdapter;

        public mVH_RECYCLER(@NonNull View view) {
            super(view);
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.adapter_collect_money_details_recycler_rv);
            // Vertical scrolling is disabled so the nested list does not scroll on its own inside
            // the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);

            //适配器的初始化
            mAdapter = new TextFileAdapter(act);
            mAdapter.upDataList(null);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
    public class FlowViewHolder extends RecyclerView.ViewHolder {
        View mViewTop;
        ImageView mImage;
        View mViewLine;
        TextView mTvPersonHead;
        TextView mTvPerson;
        TextView mTvType;
        TextView mTvTime;
        LinearLayout mLinearIdea;
        TextView mTvIdea;
        //照片
        LinearLayout mLinearGrid;
        /**
         * Grid of attachment thumbnails. Its selector is set to transparent in this constructor
         * and again whenever a bind shows images.
         */
        NoScrollGridView noScrollGridView;

        View mViewPlaceholder;
        View mViewBottom;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);

            mViewTop = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_top);
            mImage = itemView.findViewById(R.id.adapter_change_negotiation_flow_image);
            mViewLine = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_line);
            mTvPersonHead = itemView.findViewById(R.id.adapter_change_negotiation_flow_person_head);
            mTvPerson = itemView.findViewById(R.id.adapter_change_negotiation_flow_person);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_flow_type);
            mTvTime = itemView.findViewById(R.id.adapter_change_negotiation_flow_time);
            mLinearIdea = itemView.findViewById(R.id.adapter_change_negotiation_flow_idea_linear);
            mTvIdea = itemView.findViewById(R.id.adapter_change_negotiation_flow_idea);
            //照片
            mLinearGrid = itemView.findViewById(R.id.adapter_change_negotiation_flow_grid_linear);
            noScrollGridView = itemView.findViewById(R.id.adapter_change_negotiation_flow_grid);

            mViewPlaceholder = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_placeholder);
            mViewBottom = itemView.findViewById(R.id.adapter_change_negotiation_flow_view_bottom);

            //无阴影
            noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Holds no views, and onBindViewHolder has no branch for it, so TYPE_LS_TITLE rows show their
     * layout unchanged.
     */
    public class mVH_LS_TITLE extends RecyclerView.ViewHolder {

        public mVH_LS_TITLE(@NonNull View view) {
            super(view);

        }
    }
    /**
     * Two editable fields whose text is forwarded to RequestPayoutActivity by the watchers added
     * in onBindViewHolder.
     */
    public class mVH_YH extends RecyclerView.ViewHolder {
        //控件
        EditText edi_yh_name,edi_yhzh_name;

        public mVH_YH(@NonNull View view) {
            super(view);
            edi_yh_name=view.findViewById(R.id.edi_yh_name);
            edi_yhzh_name=view.findViewById(R.id.edi_yhzh_name);
        }
    }
    /**
     * Collapsible history entry. The header views are always bound, mRelative is toggled through
     * mLinearShow, and two nested lists hold request rows (mAdapter1) and payment rows
     * (mAdapter2).
     */
    public class mVH_LS extends RecyclerView.ViewHolder {
        //控件
        LinearLayout mLinear;
        View mView;
        TextView mTvTitle;
        TextView mTvPrice;
        TextView mTvTime;
        LinearLayout mLinearShow;
        TextView mLinearShowTv;
        ImageView mLinearShowTvImage;

        RelativeLayout mRelative;
        RecyclerView mRecycler1;
        RecyclerView mRecycler2;

        TextFileAdapter mAdapter1;
        TextFileAdapter mAdapter2;

        public mVH_LS(@NonNull View view) {
            super(view);

            mLinear=view.findViewById(R.id.adapter_request_payout_details_ls_linear);
            mView=view.findViewById(R.id.adapter_request_payout_details_ls_view);
            mTvTitle=view.findViewById(R.id.adapter_request_payout_details_ls_title);
            mTvPrice=view.findViewById(R.id.adapter_request_payout_details_ls_price);
            mTvTime=view.findViewById(R.id.adapter_request_payout_details_ls_time);
            mLinearShow=view.findViewById(R.id.adapter_request_payout_details_ls_linear_show);
            mLinearShowTv=view.findViewById(R.id.adapter_request_payout_details_ls_linear_show_tv);
            mLinearShowTvImage=view.findViewById(R.id.adapter_request_payout_details_ls_linear_show_iv);

            mRelative=view.findViewById(R.id.adapter_request_payout_details_ls_relative);
            mRecycler1=view.findViewById(R.id.adapter_request_payout_details_ls_relative_recycler1);
            mRecycler2=view.findViewById(R.id.adapter_request_payout_details_ls_relative_recycler2);


            // Each nested RecyclerView gets its own LayoutManager instance, since one manager
            // cannot serve two views. Both managers disable vertical scrolling.
            LinearLayoutManager layoutManager = new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecycler1.setLayoutManager(layoutManager);

            mAdapter1 = new TextFileAdapter(act);
            mAdapter1.upDataList(null);
            mRecycler1.setAdapter(mAdapter1);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecycler2.setLayoutManager(layoutManager2);

            mAdapter2 = new TextFileAdapter(act);
            mAdapter2.upDataList(null);
            mRecycler2.setAdapter(mAdapter2);
        }
    }
    /**
     * Empty holder for type code 100.
     */
    public class mVH_MR extends RecyclerView.ViewHolder {

        public mVH_MR(@NonNull View view) {
            super(view);

        }
    }

    //获取合同明细并弹窗显示
    private void postGetStartInfo(String contractId) {
        // Shows a loading dialog with an empty message. The response callback and the failure
        // callback each dismiss it.
        Util.showdialog(act, "");
        // Calls "V3En.ContractPayment.GetStartInfo" with the clicked item's id and "0". The reply
        // is handled asynchronously, so the dialog opens only after the server answers.
        ApiManager.getInstance().create(ApiService.class).postV3En_ContractPayment_GetStartInfo("V3En.ContractPayment.GetStartInfo",contractId,"0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The body is read as a string, and its code picks the branch. "200"
                        // builds and shows the dialog, "10101" logs the user out, and anything
                        // else shows the server's message as a toast.
                        String loginResp = responseCode.getBodyString(response);
                        String status = Utils_Json.getCode_result(loginResp);
                        Util.dialog_dismiss();
                        if (status.equals("200")) {
                            JSONObject data = null;
                            JSONObject price = null;
                            // If data or its price object is missing, the matching variable stays
                            // null and the lookups below run with it.
                            try {
                                data = new JSONObject(loginResp).getJSONObject("data");
                                price = data.getJSONObject("price");
                            } catch (JSONException e) {}

                            //合同id
                            String contract_id = Utils_Json.getStrVal(data, "contract_id");
                            //合同含稅金額
                            String contract_amount = Utils_Json.getStrVal(data, "contract_amount");
                            //補充協議(減)含稅金額 有才顯示
                            String supply_deduction_amount = Utils_Json.getStrVal(data, "supply_deduction_amount");
                            //合同已付
                            String accumulated_paid_amount = Utils_Json.getStrVal(price, "accumulated_paid_amount");
                            //累计违规扣款
                            String accumulated_deducted_amount = Utils_Json.getStrVal(price, "accumulated_deducted_amount");
                            //剩余未付含稅金額
                            String remain_paid_amount = Utils_Json.getStrVal(price, "remain_paid_amount");
                            //發票剩余金額
                            String remain_receipt_amount = Utils_Json.getStrVal(price, "remain_receipt_amount");

                            // The same rows and rules as the submit-mode "基本信息" dialog list: a
                            // negative supplementary deduction is shown, and a non-zero
                            // accumulated deduction appears as a kind 3 row. The values come from
                            // the server's data instead of the item's JSON.
                            ArrayList<TextFileData> listDialog = new ArrayList<>();
                            listDialog.add(new TextFileData(1,"合同含税金额：",contract_amount +"元"));
                            double supply_deduction=0;
                            try {
                                supply_deduction = Double.parseDouble(supply_deduction_amount);
                            } catch (NumberFormatException e) {}
                            if (supply_deduction < 0) {
                                listDialog.add(new TextFileData(1,"补充协议减项含税金额：",supply_deduction_amount+"元"));
                            }
                            listDialog.add(new TextFileData(1,"累计已付含税金额：",accumulated_paid_amount +"元"));

                            double accumulated_deducted=0;
                            try {
                                accumulated_deducted = Double.parseDouble(accumulated_deducted_amount);
                            } catch (NumberFormatException e) {}
                            if (accumulated_deducted != 0) {
                                listDialog.add(new TextFileData(3,"累计违规扣款：",Util.keepDecimal(accumulated_deducted_amount) +"元","扣款明细"));
                            }
                            listDialog.add(new TextFileData(1,"剩余未付含税金额：",remain_paid_amount +"元"));
                            listDialog.add(new TextFileData(1,"可用发票剩余金额：",remain_receipt_amount +"元"));

                            // Unlike in submit mode, this dialog gets the contract_id from the
                            // response and no extra "1" argument.
                            MoneyDetailsDialog mDialog = new MoneyDetailsDialog(act, listDialog,type,contract_id);
                            mDialog.setCancelable(false);
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.show();
                            Util.setDialogWindow(act, mDialog, 0.85);
                        } else if (status.equals("10101")) {
                            // Clears stored preferences and finishes all tracked activities before
                            // opening LoginActivity, so the user has to sign in again.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            act.startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            ToastUtils.show(Utils_Json.getCode_msg(loginResp));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On network failure only the loading dialog is dismissed; no message or
                        // dialog is shown.
                        Util.dialog_dismiss();
                    }
                });
    }

}
