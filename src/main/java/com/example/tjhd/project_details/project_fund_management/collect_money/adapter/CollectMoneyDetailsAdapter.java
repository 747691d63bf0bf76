/*
 * Binds a list of CollectMoney rows to a RecyclerView detail screen for several kinds of fund
 * documents, chosen by the type string passed to upDataList. Each row's own type picks one of four
 * holders: a section title, a nested TextFileAdapter list of label–value rows built from that
 * row's JSON, an approval-flow node, or an empty placeholder. For list rows, the document type and
 * the row's section heading in getContent together decide which JSON keys are read and which
 * labels, status colours and file rows are produced. Binding also writes a few ids into adapter
 * fields, and the nested list's click handler reads them later to open the deposit record or
 * change-detail screens.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.fragment.mine.security_deposit.SecurityDepositRecordActivity;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.tjhd.project_details.settlementManagement.SettlementChangeDetailActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectMoneyDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show, replaced as a whole by upDataList; after that call it is never null, because a
     * null list is swapped for an empty one.
     */
    private ArrayList<CollectMoney> items;
    /**
     * View-type codes that CollectMoney.getType must return for a layout to be found; 100 is a
     * fourth code handled in onCreateViewHolder without a named constant.
     */
    private final static int TYPE_TITLE=0;
    private final static int TYPE_RECYCLER=1;
    private final static int TYPE_SPXX=2;//审批信息
    /**
     * type is the document kind that selects the field layout in onBindViewHolder. The other four
     * start as empty strings and are overwritten only while specific sections bind: id from a
     * refund header, the constructor and project ids from a settlement section. They are shared by
     * the whole adapter, so the click handler sends whatever the most recently bound section
     * wrote, or empty strings if that section has not been bound yet.
     */
    private String type,id="",constructor_uid="",global_project_id="",settlement_contract_id="";

    /**
     * Host activity, used to build the nested adapters and as the context for launching the detail
     * screens.
     */
    private Activity act;

    public CollectMoneyDetailsAdapter(Activity context) {
        this.act=context;
    }

    /**
     * Replaces the rows and the document type together and redraws everything. mType must be
     * non-null whenever list rows are present, because every list-row bind calls type.equals on
     * it.
     */
    public void upDataList(ArrayList<CollectMoney> mList, String mType){
        items = mList==null?new ArrayList<>():mList;
        type=mType;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type becomes the view type, so each CollectMoney must carry 0, 1, 2 or
        // 100.
        CollectMoney mBean=items.get(position);
        return mBean.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView;
        // Each branch inflates a layout and wraps it in its holder; onBindViewHolder later tells
        // the holders apart with instanceof rather than by viewType.
        if(viewType==TYPE_TITLE){
            mView =LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_title,parent,false);
            return new mVH_TITLE(mView);
        }else if(viewType== TYPE_RECYCLER){
            mView =LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collect_money_details_recycler,parent,false);
            return new mVH_RECYCLER(mView);
        }else if(viewType== TYPE_SPXX){
            mView =LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_negotiation_flow,parent,false);
            return new FlowViewHolder(mView);
        }
        else if(viewType==100){
            mView =LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui,parent,false);
            return new mVH_MR(mView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row is read once and handed to whichever branch matches the holder's class.
        CollectMoney mBean=items.get(position);
        if(holder instanceof mVH_TITLE){
            ((mVH_TITLE)holder).mTv_name.setText(mBean.getContent());
        }else if(holder instanceof mVH_RECYCLER){
            // Collects the label–value rows for the nested list. Each branch below appends in
            // display order, and the finished list is pushed into the holder's adapter after all
            // branches, so an unmatched type or heading gives an empty list.
            ArrayList<TextFileData> mList=new ArrayList<>();
            // The section's JSON; which keys are read from it depends on both the document type
            // and the section heading.
            JSONObject jsonObject=mBean.getJsonObject();
            // Receipt documents, with header, voucher and receipt sections.
            if(type.equals("收款")){
                if(mBean.getContent().equals("单据信息")){
                    String code=Utils_Json.getStrVal(jsonObject,"code");
                    String status=Utils_Json.getStrVal(jsonObject,"status");
                    String project_name=Utils_Json.getStrVal(jsonObject,"project_name");
                    String payment_name=Utils_Json.getStrVal(jsonObject,"payment_name");

                    // contract is optional; when it is absent the catch leaves this null and the
                    // contract fields below are read from null through getStrVal.
                    JSONObject mJsonObjectContract=null;
                    try {
                        mJsonObjectContract=jsonObject.getJSONObject("contract");
                    } catch (JSONException e) {
                    }
                    String brand_name=Utils_Json.getStrVal(mJsonObjectContract,"brand_name");
                    String company_name=Utils_Json.getStrVal(mJsonObjectContract,"company_name");
                    String contract_name=Utils_Json.getStrVal(mJsonObjectContract,"contract_name");
                    String amount_notax=Utils_Json.getStrVal(mJsonObjectContract,"amount_notax");

                    String tax_rate=Utils_Json.getStrVal(mJsonObjectContract,"tax_rate");

                    String amount=Utils_Json.getStrVal(mJsonObjectContract,"amount");
                    String payment_plan=Utils_Json.getStrVal(mJsonObjectContract,"payment_plan");



                    // The leading number differs by row shape: 1 with a text value (optionally a
                    // colour), 2 with URL and name lists, 3 with a text value plus a link caption.
                    mList.add(new TextFileData(1,"单据编号：",code));

                    // Status colour here: red for 审批拒绝, grey for 已撤回, orange for any other status
                    // except 已收款, which alone keeps the green default.
                    int color=R.color.c00C49D;
                    if(status.equals("审批拒绝")){
                        color=R.color.cE42121;
                    }else if(status.equals("已撤回")){
                        color=R.color.cCCCCCC;
                    }else if(!status.equals("已收款")){
                        color=R.color.cFFA800;
                    }
                    mList.add(new TextFileData(1,"单据状态：",status,color));
                    mList.add(new TextFileData(1,"项目名称：",project_name));
                    mList.add(new TextFileData(1,"品牌方：",brand_name));
                    mList.add(new TextFileData(1,"企业名称：",company_name));
                    mList.add(new TextFileData(1,"合同名称：",contract_name));
                    // These contract amounts go through Util.keepDecimal before 元 is appended,
                    // while some other sections append 元 to the raw string.
                    mList.add(new TextFileData(1,"合同除税金额：", Util.keepDecimal(amount_notax)+"元"));
                    mList.add(new TextFileData(1,"合同税率(%)：", Util.keepDecimal(tax_rate)));
                    mList.add(new TextFileData(1,"合同含税金额：",Util.keepDecimal(amount)+"元"));
                    mList.add(new TextFileData(1,"款项名称：",payment_name));



                    // payment_name may hold several payment names joined by commas;
                    // GetProportionAmount returns the summed percentage at index 0 and the summed
                    // amount at index 1, both already formatted.
                    String[] mMRmoney=GetProportionAmount(payment_name,payment_plan,amount);
                    mList.add(new TextFileData(1,"付款比例(%)：",mMRmoney[0]));


                    mList.add(new TextFileData(1,"应收含税金额：",mMRmoney[1]+"元"));
                }else if(mBean.getContent().equals("凭证信息")){
                    String accumulated_received_amount=Utils_Json.getStrVal(jsonObject,"accumulated_received_amount");
                    String remain_amount=Utils_Json.getStrVal(jsonObject,"remain_amount");
                    String plan_amount=Utils_Json.getStrVal(jsonObject,"plan_amount");
                    String attachment=Utils_Json.getStrVal(jsonObject,"attachment");
                    String pay_account=Utils_Json.getStrVal(jsonObject,"pay_account");

                    mList.add(new TextFileData(1,"累计已收含税金额：",accumulated_received_amount+"元"));
                    mList.add(new TextFileData(1,"剩余未收含税金额：",remain_amount+"元"));
                    mList.add(new TextFileData(1,"付款对象：",pay_account));
                    mList.add(new TextFileData(1,"本次收款含税金额：",plan_amount+"元"));

                    // attachment is a JSON array string of objects with url and name; both lists
                    // grow together and go into one file row. An empty or "null" string skips
                    // parsing, and a malformed entry ends the loop with the entries before it
                    // kept.
                    ArrayList<String> fileUrl=new ArrayList<>();
                    ArrayList<String> fileName=new ArrayList<>();
                    try {
                        if(!attachment.equals("") && !attachment.equals("null")){
                            JSONArray mArray=new JSONArray(attachment);
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJsonObject=mArray.getJSONObject(i);
                                fileUrl.add(mJsonObject.getString("url"));
                                fileName.add(mJsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    // The file row is added even when no attachment was parsed.
                    mList.add(new TextFileData(2,"凭证图片 ：",fileUrl,fileName));
                }else if(mBean.getContent().equals("收款信息")){
                    String account_name=Utils_Json.getStrVal(jsonObject,"account_name");
                    String actual_amount=Utils_Json.getStrVal(jsonObject,"actual_amount");
                    String tax_rate=Utils_Json.getStrVal(jsonObject,"tax_rate");
                    String invoice_type=Utils_Json.getStrVal(jsonObject,"invoice_type");
                    String date=Utils_Json.getStrVal(jsonObject,"date");
                    String remark=Utils_Json.getStrVal(jsonObject,"remark");

                    mList.add(new TextFileData(1,"账户：",account_name));
                    mList.add(new TextFileData(1,"收款含税金额：",actual_amount+"元"));
                    mList.add(new TextFileData(1,"收款税率(%)：", Util.keepDecimal(tax_rate)));
                    mList.add(new TextFileData(1,"发票类型：",invoice_type));
                    // Dates are passed through DateUtils.changeYearsMoonDayT before display.
                    mList.add(new TextFileData(1,"收款日期：", DateUtils.changeYearsMoonDayT(date)));
                    if(!remark.equals("")){
                        mList.add(new TextFileData(1,"备注：",remark));
                    }
                }
            }else if(type.equals("发票")){
                if(mBean.getContent().equals("单据信息")){
                    String code=Utils_Json.getStrVal(jsonObject,"code");
                    String status=Utils_Json.getStrVal(jsonObject,"status");
                    String project_name=Utils_Json.getStrVal(jsonObject,"project_name");
                    String company_name=Utils_Json.getStrVal(jsonObject,"company_name");
                    String main_contract_name=Utils_Json.getStrVal(jsonObject,"main_contract_name");

                    // Supplementary contract names are joined with a blank line between them, so
                    // ["A","B"] becomes A, an empty line, then B; the row below is added only when
                    // at least one name was read.
                    String side_contract_name="";
                    JSONArray mArray=Utils_Json.getJSONArrayVal(jsonObject,"side_contract_name");
                    try {
                        if(mArray.length()!=0){
                            for (int i = 0; i < mArray.length(); i++) {
                                if(side_contract_name.equals("")){
                                    side_contract_name=mArray.getString(i);
                                }else {
                                    side_contract_name=side_contract_name+"\n\n"+mArray.getString(i);
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }

                    // accumulated_amount_key supplies the caption text itself, so that row's label
                    // comes from the JSON rather than a fixed string.
                    String accumulated_amount_key=Utils_Json.getStrVal(jsonObject,"accumulated_amount_key");
                    String accumulated_amount=Utils_Json.getStrVal(jsonObject,"accumulated_amount");
                    String accumulated_paid_amount=Utils_Json.getStrVal(jsonObject,"accumulated_paid_amount");
                    String remain_amount=Utils_Json.getStrVal(jsonObject,"remain_amount");



                    mList.add(new TextFileData(1,"单据编号：",code));

                    // Here orange is the default and only 审批通过 turns green; 审批拒绝 is red and 已撤回
                    // grey.
                    int color=R.color.cFFA800;
                    if(status.equals("审批拒绝")){
                        color=R.color.cE42121;
                    }else if(status.equals("已撤回")){
                        color=R.color.cCCCCCC;
                    }else if(status.equals("审批通过")){
                        color=R.color.c00C49D;
                    }
                    mList.add(new TextFileData(1,"单据状态：",status,color));

                    mList.add(new TextFileData(1,"项目名称：",project_name));
                    mList.add(new TextFileData(1,"承包方：",company_name));
                    mList.add(new TextFileData(1,"主合同：",main_contract_name));

                    if(!side_contract_name.equals("")){
                        mList.add(new TextFileData(1,"补充协议：",side_contract_name));
                    }

                    // The caption is the key text plus a full-width colon, e.g. a key of X gives
                    // the label X：.
                    mList.add(new TextFileData(1,accumulated_amount_key+"：",accumulated_amount+"元"));
                    mList.add(new TextFileData(1,"累积已付含税金额：",accumulated_paid_amount+"元"));
                    mList.add(new TextFileData(1,"剩余未付含税金额：",remain_amount+"元"));
                }else if(mBean.getContent().equals("发票信息")){
                    String accumulated_receipted_amount=Utils_Json.getStrVal(jsonObject,"accumulated_receipted_amount");//累计已开发票金额
                    String remain_receipt_amount=Utils_Json.getStrVal(jsonObject,"remain_receipt_amount");
                    String amount=Utils_Json.getStrVal(jsonObject,"amount");
                    String attachment=Utils_Json.getStrVal(jsonObject,"attachment");
                    String remark=Utils_Json.getStrVal(jsonObject,"remark");
                    // The literal string "null" is turned into empty so the remark row, which this
                    // section always adds, shows blank instead of the word.
                    if(remark.equals("null")){
                        remark="";
                    }

                    mList.add(new TextFileData(1,"累计已开发票金额：",accumulated_receipted_amount+"元"));
                    mList.add(new TextFileData(1,"剩余未开发票金额：",remain_receipt_amount+"元"));
                    mList.add(new TextFileData(1,"本次发票金额：",amount+"元"));


                    ArrayList<String> fileUrl=new ArrayList<>();
                    ArrayList<String> fileName=new ArrayList<>();
                    try {
                        if(!attachment.equals("") && !attachment.equals("null")){
                            JSONArray mArray=new JSONArray(attachment);
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJsonObject=mArray.getJSONObject(i);
                                fileUrl.add(mJsonObject.getString("url"));
                                fileName.add(mJsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    mList.add(new TextFileData(2,"发票图片 ：",fileUrl,fileName));
                    mList.add(new TextFileData(1,"备注：",remark));
                }
            }else if(type.equals("保证金")){
                if(mBean.getContent().equals("单据信息")){
                    String code=Utils_Json.getStrVal(jsonObject,"code");
                    String status=Utils_Json.getStrVal(jsonObject,"status");
                    String enterprise_name=Utils_Json.getStrVal(jsonObject,"enterprise_name");
                    String project_name=Utils_Json.getStrVal(jsonObject,"project_name");
                    String project_volume=Utils_Json.getStrVal(jsonObject,"project_volume");
                    String ent_level=Utils_Json.getStrVal(jsonObject,"ent_level");
                    String max_deposit=Utils_Json.getStrVal(jsonObject,"max_deposit");
                    String accumulated_deposited_amount=Utils_Json.getStrVal(jsonObject,"accumulated_deposited_amount");
                    String remain_deposit_amount=Utils_Json.getStrVal(jsonObject,"remain_deposit_amount");
                    String accumulated_deduct_amount=Utils_Json.getStrVal(jsonObject,"accumulated_deduct_amount");



                    mList.add(new TextFileData(1,"单据编号：",code));

                    // Only two statuses are coloured specially: 审批拒绝 red and 审批通过 green; every
                    // other status stays orange.
                    int color=R.color.cFFA800;
                    if(status.equals("审批拒绝")){
                        color=R.color.cE42121;
                    }else if(status.equals("审批通过")){
                        color=R.color.c00C49D;
                    }
                    mList.add(new TextFileData(1,"单据状态：",status,color));

                    mList.add(new TextFileData(1,"承包方：",enterprise_name));
                    mList.add(new TextFileData(1,"项目名称：",project_name));
                    mList.add(new TextFileData(1,"项目体量：",project_volume));
                    mList.add(new TextFileData(1,"工队承接体量：",ent_level));
                    mList.add(new TextFileData(1,"保证金标准：",max_deposit));
                    mList.add(new TextFileData(1,"累计已缴纳保证金：",accumulated_deposited_amount+"元"));
                    mList.add(new TextFileData(1,"累计已扣保证金：",accumulated_deduct_amount+"元"));
                    mList.add(new TextFileData(1,"剩余未缴纳保证金：",remain_deposit_amount+"元"));

                }else if(mBean.getContent().equals("缴纳信息")){
                    String should_deposit_amount=Utils_Json.getStrVal(jsonObject,"should_deposit_amount");
                    String amount=Utils_Json.getStrVal(jsonObject,"amount");
                    String date=Utils_Json.getStrVal(jsonObject,"date");
                    String remark=Utils_Json.getStrVal(jsonObject,"remark");
                    String attachment=Utils_Json.getStrVal(jsonObject,"attachment");




                    // The account fields keep their empty defaults if account_info is missing,
                    // because the exception skips all three reads.
                    String cardName="",bank="",cardNum="";
                    try {
                        JSONObject mJsonObject=jsonObject.getJSONObject("account_info");
                        bank=Utils_Json.getStrVal(mJsonObject,"bank");
                        cardNum=Utils_Json.getStrVal(mJsonObject,"card_num");
                        cardName=Utils_Json.getStrVal(mJsonObject,"name");
                    } catch (JSONException e) {
                    }

                    mList.add(new TextFileData(1,"账户：",cardName));
                    mList.add(new TextFileData(1,"开户银行：",bank));
                    mList.add(new TextFileData(1,"银行账号：",cardNum));


                    mList.add(new TextFileData(1,"应缴纳保证金：",should_deposit_amount+"元"));
                    // Only this paid amount goes through keepDecimal; should_deposit_amount above
                    // is shown as received.
                    mList.add(new TextFileData(1,"本次缴纳保证金：",Util.keepDecimal(amount)+"元"));
                    mList.add(new TextFileData(1,"缴纳日期：",DateUtils.changeYearsMoonDayT(date)));



                    ArrayList<String> fileUrl=new ArrayList<>();
                    ArrayList<String> fileName=new ArrayList<>();
                    try {
                        if(!attachment.equals("") && !attachment.equals("null")){
                            JSONArray mArray=new JSONArray(attachment);
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJsonObject=mArray.getJSONObject(i);
                                fileUrl.add(mJsonObject.getString("url"));
                                fileName.add(mJsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    mList.add(new TextFileData(2,"凭证图片：",fileUrl,fileName));
                    if(!remark.equals("")){
                        mList.add(new TextFileData(1,"备注：",remark));
                    }
                }
            }else if(type.equals("查看退保证金")){
                if(mBean.getContent().equals("单据信息")){
                    String code=Utils_Json.getStrVal(jsonObject,"code");
                    String status=Utils_Json.getStrVal(jsonObject,"status");
                    String enterprise_name=Utils_Json.getStrVal(jsonObject,"enterprise_name");
                    String ent_level=Utils_Json.getStrVal(jsonObject,"ent_level");
                    String amount=Utils_Json.getStrVal(jsonObject,"amount");
                    // Stored in the adapter field rather than a local so the click listener set
                    // after the branches can pass it to SecurityDepositRecordActivity.
                    id=Utils_Json.getStrVal(jsonObject,"id");//退保证金id



                    mList.add(new TextFileData(1,"单据编号：",code));

                    // Green only for 已退款, red for 审批拒绝, orange otherwise.
                    int color=R.color.cFFA800;
                    if(status.equals("审批拒绝")){
                        color=R.color.cE42121;
                    }else if(status.equals("已退款")){
                        color=R.color.c00C49D;
                    }
                    mList.add(new TextFileData(1,"单据状态：",status,color));

                    mList.add(new TextFileData(1,"承包方：    ",enterprise_name));
                    mList.add(new TextFileData(1,"承接体量：",ent_level));

                    //保证金记录
                    mList.add(new TextFileData(3,"当前保证金：",Util.keepDecimal(amount)+"元","保证金记录"));
                }else if(mBean.getContent().equals("申请信息")){
                    // refund_info holds the refund account; amount is read from the outer object,
                    // not from refund_info.
                    JSONObject mJsonObject2=null;
                    try {
                        mJsonObject2=jsonObject.getJSONObject("refund_info");
                    } catch (JSONException e) {
                    }

                    String account=Utils_Json.getStrVal(mJsonObject2,"account");
                    String bank=Utils_Json.getStrVal(mJsonObject2,"bank");
                    String number=Utils_Json.getStrVal(mJsonObject2,"number");
                    String amount=Utils_Json.getStrVal(jsonObject,"amount");



                    mList.add(new TextFileData(1,"账户：        ",account));
                    mList.add(new TextFileData(1,"开户银行：",bank));
                    mList.add(new TextFileData(1,"银行账号：",number));
                    mList.add(new TextFileData(1,"申请退回保证金：",Util.keepDecimal(amount)+"元"));
                }else if(mBean.getContent().equals("退款信息")){
                    // Refund section: unlike most other sections, the file row is added only when
                    // at least one file was parsed, and the remark only when non-empty.
                    JSONObject mJsonObject2=null;
                    try {
                        mJsonObject2=jsonObject.getJSONObject("account_info");
                    } catch (JSONException e) {
                    }
                    String compName=Utils_Json.getStrVal(mJsonObject2,"name");
                    String amount=Utils_Json.getStrVal(jsonObject,"amount");
                    String date=Utils_Json.getStrVal(jsonObject,"date");
                    String attachment=Utils_Json.getStrVal(jsonObject,"attachment");
                    String remark=Utils_Json.getStrVal(jsonObject,"remark");



                    mList.add(new TextFileData(1,"账户：        ",compName));
                    mList.add(new TextFileData(1,"退款金额：",Util.keepDecimal(amount)+"元"));
                    mList.add(new TextFileData(1,"退款日期：",DateUtils.changeYearsMoonDayT(date)));

                    ArrayList<String> fileUrl=new ArrayList<>();
                    ArrayList<String> fileName=new ArrayList<>();
                    try {
                        if(!attachment.equals("") && !attachment.equals("null")){
                            JSONArray mArray=new JSONArray(attachment);
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJsonObject=mArray.getJSONObject(i);
                                fileUrl.add(mJsonObject.getString("url"));
                                fileName.add(mJsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    if(fileUrl.size()!=0){
                        mList.add(new TextFileData(2,"凭证图片：",fileUrl,fileName));
                    }
                    if(!remark.equals("")){
                        mList.add(new TextFileData(1,"备注：        ",remark));
                    }
                }
            }else if(type.equals("分包结算_结算确认书")){
                if(mBean.getContent().equals("单据信息")){
                    String code=Utils_Json.getStrVal(jsonObject,"code");
                    String status=Utils_Json.getStrVal(jsonObject,"status");
                    String project_name=Utils_Json.getStrVal(jsonObject,"project_name");
                    String decorate_area=Utils_Json.getStrVal(jsonObject,"area");
                    String created_at=Utils_Json.getStrVal(jsonObject,"created_at");
                    String apply_user=Utils_Json.getStrVal(jsonObject,"apply_user");



                    mList.add(new TextFileData(1,"单据编号：",code));

                    int color=R.color.cFFA800;
                    if(status.equals("审批拒绝")){
                        color=R.color.cE42121;
                    }else if(status.equals("已生效")){
                        color=R.color.c00C49D;
                    }
                    mList.add(new TextFileData(1,"单据状态：",status,color));
                    mList.add(new TextFileData(1,"项目名称：",project_name));
                    mList.add(new TextFileData(1,"装修面积(㎡）：",decorate_area));
                    // created_at is shown through DateUtils.DeleteSeconds.
                    mList.add(new TextFileData(1,"创建时间：", DateUtils.DeleteSeconds(created_at)));
                    mList.add(new TextFileData(1,"创建人：    ",apply_user));
                }else if(mBean.getContent().equals("结算信息")){
                    String company_name=Utils_Json.getStrVal(jsonObject,"company_name");
                    String contract_name=Utils_Json.getStrVal(jsonObject,"contract_name");
                    String contract_amount=Utils_Json.getStrVal(jsonObject,"contract_amount");
                    String contract_replenish_amount=Utils_Json.getStrVal(jsonObject,"contract_replenish_amount");
                    String detuction_amount=Utils_Json.getStrVal(jsonObject,"detuction_amount");


                    // These ids are saved into adapter fields while this section binds;
                    // constructor_uid and global_project_id are what the 变更(洽商)： row click sends
                    // on.
                    constructor_uid=Utils_Json.getStrVal(jsonObject,"constructor_uid");
                    global_project_id=Utils_Json.getStrVal(jsonObject,"global_project_id");
                    settlement_contract_id=Utils_Json.getStrVal(jsonObject,"settlement_contract_id");

                    //其他费用项
                    JSONArray mArrayOther=Utils_Json.getJSONArrayVal(jsonObject,"other");


                    mList.add(new TextFileData(1,"承包方：    ",company_name));
                    mList.add(new TextFileData(1,"合同名称：",contract_name));
                    mList.add(new TextFileData(1,"合同含税金额：",contract_amount+"元"));
                    // A contract_replenish_amount that fails to parse counts as zero; only values
                    // above zero add the supplementary row.
                    double contract_replenish_amount3=0.0d;
                    try{
                        contract_replenish_amount3=Double.parseDouble(contract_replenish_amount);
                    }catch (NumberFormatException e){
                    }
                    if(contract_replenish_amount3>0){
                        mList.add(new TextFileData(1,"补充协议合同含税金额：",contract_replenish_amount+"元"));
                    }

                    //违规扣款明细

                    double detuction_amount2=0.0d;
                    // Unlike the supplementary amount, any non-zero deduction, negative included,
                    // adds a row; an unparseable value counts as zero and adds nothing. The row
                    // shows the raw string without 元.
                    try{
                        detuction_amount2=Double.parseDouble(detuction_amount);
                    }catch (NumberFormatException e){
                    }
                    if(detuction_amount2!=0.0d){
                        mList.add(new TextFileData(3,"违规扣款：",detuction_amount,"扣款明细"));
                    }

                    //----------其他
                    for (int i = 0; i < mArrayOther.length(); i++) {
                        // An entry that is not an object leaves mJsonObject null instead of being
                        // skipped, and a row is still added for it.
                        JSONObject mJsonObject=null;
                        try {
                            mJsonObject=mArrayOther.getJSONObject(i);
                        } catch (JSONException e) {
                        }
                        String name=Utils_Json.getStrVal(mJsonObject,"name");
                        String amount=Utils_Json.getStrVal(mJsonObject,"amount");
                        if(name.equals("变更(洽商)")){
                            mList.add(new TextFileData(3,name+"：",amount+"元","变更明细"));
                        }else {
                            mList.add(new TextFileData(1,name+"：",amount+"元"));
                        }
                    }



                    String settlement_amount=Utils_Json.getStrVal(jsonObject,"settlement_amount");
                    String retention_rate=Utils_Json.getStrVal(jsonObject,"retention_rate");
                    String retention_money=Utils_Json.getStrVal(jsonObject,"retention_money");
                    String retention_time=Utils_Json.getStrVal(jsonObject,"retention_time");
                    String payment_amount=Utils_Json.getStrVal(jsonObject,"payment_amount");
                    String payment_rate=Utils_Json.getStrVal(jsonObject,"payment_rate");
                    String nopayment_amount=Utils_Json.getStrVal(jsonObject,"nopayment_amount");
                    String completed_check_date=Utils_Json.getStrVal(jsonObject,"completed_check_date");
                    String content=Utils_Json.getStrVal(jsonObject,"content");
                    String files=Utils_Json.getStrVal(jsonObject,"files");

                    mList.add(new TextFileData(1,"结算含税金额：",settlement_amount+"元"));
                    // Retention rows need both rate and money to be something other than the
                    // literal "null"; the ratio row reads charge_basis*rate%, e.g. a basis of B
                    // and a rate of 5 give B*5%.
                    if(!retention_rate.equals("null") && !retention_money.equals("null")){
                        String charge_basis=Utils_Json.getStrVal(jsonObject,"charge_basis");
                        mList.add(new TextFileData(1,"质保金比例：",charge_basis+"*"+retention_rate+"%"));
                        mList.add(new TextFileData(1,"质保金：",retention_money+"元"));
                    }

                    // time stays 0 when convertInt throws.
                    int time=0;
                    try{
                        time= Util.convertInt(retention_time);
                    }catch(Exception e){

                    }
                    // Integer division by 12: 24 gives 2 and the row reads 2年, 18 gives 1, and
                    // anything below 12 gives 0, so no row is added.
                    time/=12;
                    if(time>0){
                        mList.add(new TextFileData(1,"质保时间：",time+"年"));
                    }

                    mList.add(new TextFileData(1,"已支付金额：",payment_amount+"元"));
                    mList.add(new TextFileData(1,"支付比例(%)：",payment_rate));
                    mList.add(new TextFileData(1,"待支付金额：",nopayment_amount+"元"));

                    // These optional rows are skipped for both an empty string and the literal
                    // "null".
                    if(!completed_check_date.equals("null") && !completed_check_date.equals("")){
                        mList.add(new TextFileData(1,"竣工验收日期：",completed_check_date));
                    }

                    if(!content.equals("null") && !content.equals("")){
                        mList.add(new TextFileData(1,"说明：    ",content));
                    }

                    ArrayList<String> fileUrl=new ArrayList<>();
                    ArrayList<String> fileName=new ArrayList<>();
                    try {
                        if(!files.equals("") && !files.equals("null")){
                            JSONArray mArray=new JSONArray(files);
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJsonObject=mArray.getJSONObject(i);
                                fileUrl.add(mJsonObject.getString("url"));
                                fileName.add(mJsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    // The attachment row is added even when no file was parsed.
                    mList.add(new TextFileData(2,"附件 ：    ",fileUrl,fileName));
                }
            }else if(type.equals("扣款")){
                if(mBean.getContent().equals("单据信息")){
                    String code=Utils_Json.getStrVal(jsonObject,"code");
                    String status=Utils_Json.getStrVal(jsonObject,"status");
                    String project_name=Utils_Json.getStrVal(jsonObject,"project_name");
                    JSONObject mJsonObject2=null;
                    try {
                        mJsonObject2=jsonObject.getJSONObject("contract");
                    } catch (JSONException e) {
                    }
                    String company_name=Utils_Json.getStrVal(mJsonObject2,"company_name");
                    String contract_name=Utils_Json.getStrVal(mJsonObject2,"contract_name");
                    String contract_type=Utils_Json.getStrVal(mJsonObject2,"contract_type");


                    mList.add(new TextFileData(1,"单据编号：",code));

                    // Code 2 gives red 审批拒绝, 1 keeps the green default with 审批通过, 3 gives grey
                    // 已撤回, and any other value, empty included, gives orange 待审批.
                    String status_name;
                    int color=R.color.c00C49D;
                    if(status.equals("2")){
                        color=R.color.cE42121;
                        status_name="审批拒绝";
                    }else if(status.equals("1")){
                        status_name="审批通过";
                    }else if(status.equals("3")){
                        color=R.color.cCCCCCC;
                        status_name="已撤回";
                    }else {
                        color=R.color.cFFA200;
                        status_name="待审批";
                    }
                    mList.add(new TextFileData(1,"单据状态：",status_name,color));

                    mList.add(new TextFileData(1,"项目名称：",project_name));
                    // contract_type 5 changes the company caption to 品牌方; every other value uses
                    // 承包方.
                    if(contract_type.equals("5")){
                        mList.add(new TextFileData(1,"品牌方：    ",company_name));
                    }else {
                        mList.add(new TextFileData(1,"承包方：    ",company_name));
                    }

                    mList.add(new TextFileData(1,"合同名称：",contract_name));

                }else if(mBean.getContent().equals("扣款信息")){
                    // total_amount is shown under the 当前质保金 caption and amount as this deduction;
                    // neither passes through keepDecimal.
                    String total_amount=Utils_Json.getStrVal(jsonObject,"total_amount");
                    String amount=Utils_Json.getStrVal(jsonObject,"amount");
                    String content=Utils_Json.getStrVal(jsonObject,"content");
                    String files=Utils_Json.getStrVal(jsonObject,"files");


                    mList.add(new TextFileData(1,"当前质保金：",total_amount+"元"));
                    mList.add(new TextFileData(1,"扣款金额：",amount+"元"));
                    mList.add(new TextFileData(1,"扣款原因：",content));



                    ArrayList<String> fileUrl=new ArrayList<>();
                    ArrayList<String> fileName=new ArrayList<>();
                    try {
                        if(!files.equals("") && !files.equals("null")){
                            JSONArray mArray=new JSONArray(files);
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJsonObject=mArray.getJSONObject(i);
                                fileUrl.add(mJsonObject.getString("url"));
                                fileName.add(mJsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    mList.add(new TextFileData(2,"附件 ：        ",fileUrl,fileName));
                }
            }
            ((mVH_RECYCLER)holder).mAdapter.upDataList(mList);
            ((mVH_RECYCLER)holder).mAdapter.setOnItemClickListener(title -> {
                // Titles are compared exactly, padding included, against captions built above:
                // 当前保证金： from the refund header and 变更(洽商)： from the settlement other list. Taps
                // on any other row do nothing.
                if(title.equals("当前保证金：")){
                    //保证金记录
                    StatisticsBase.insertData("保证金记录");
                    // Sends the id saved when the refund header was last bound, with route set to
                    // 详情.
                    Intent intent=new Intent(act, SecurityDepositRecordActivity.class);
                    intent.putExtra("route","详情");
                    intent.putExtra("id",id);
                    act.startActivity(intent);
                }else if(title.equals("变更(洽商)：")){
                    // Sends constructor_uid under the key created_uid, plus global_project_id,
                    // both from the most recently bound settlement section.
                    Intent intent=new Intent(act, SettlementChangeDetailActivity.class);
                    intent.putExtra("created_uid",constructor_uid);//分包结算的创建人id
                    intent.putExtra("global_project_id",global_project_id);//全局项目id
                    act.startActivity(intent);
                }
            });
        }else if(holder instanceof FlowViewHolder){
            // Approval-flow node: content marks the node's position and index picks the role
            // caption.
            JSONObject jsonObject=mBean.getJsonObject();
            String d=mBean.getContent();//顶线、底线
            // Visibility below: TOP shows the top view; BOTTOM shows the bottom view and hides the
            // line and placeholder; any other value, as on a middle node, hides both end views and
            // shows the line and placeholder.
            int index=mBean.getIndex();

            ((FlowViewHolder)holder).mViewTop.setVisibility(d.equals("TOP")?View.VISIBLE:View.GONE);
            ((FlowViewHolder)holder).mViewBottom.setVisibility(d.equals("BOTTOM")?View.VISIBLE:View.GONE);
            ((FlowViewHolder)holder).mViewLine.setVisibility(d.equals("BOTTOM")?View.GONE:View.VISIBLE);
            ((FlowViewHolder)holder).mViewPlaceholder.setVisibility(d.equals("BOTTOM")?View.GONE:View.VISIBLE);

            String name=Utils_Json.getStrVal(jsonObject,"name");
            String time=Utils_Json.getStrVal(jsonObject,"time");
            String ad_name=Utils_Json.getStrVal(jsonObject,"ad_name");
            String color=Utils_Json.getStrVal(jsonObject,"color");//节点的颜色  结果状态
            String remark=Utils_Json.getStrVal(jsonObject,"remark");
            String file=Utils_Json.getStrVal(jsonObject,"file");


            // Icon by color: green, blue and red map to their drawables; any other value, empty
            // included, keeps the grey default.
            int mC= R.drawable.yes_gray;
            if(color.equals("green")){
                mC= R.drawable.yes_green;//通过
            }else if(color.equals("blue")){
                mC= R.drawable.round_blue;//待审批
            }else if(color.equals("red")){
                mC= R.drawable.g_delete;//被拒绝
            }
            ((FlowViewHolder)holder).mImage.setImageResource(mC);

            // Role caption, held in a local that hides the type field: index 0 initiator; 1
            // approver, or withdrawer when ad_name is 已撤回; 2 receiver, or refunder when ad_name is
            // 已退款; any other index leaves it empty.
            String type="";
            if(index==0){
                type="发起人 ：";
            }else if(index==1){
                if(ad_name.equals("已撤回")){
                    type="撤回人 ：";
                }else {
                    type="审批人 ：";
                }
            }else if(index==2){
                if(ad_name.equals("已退款")){
                    type="退款人 ：";
                }else {
                    type="收款人 ：";
                }
            }
            ((FlowViewHolder)holder).mTvPersonHead.setText(type);



            ((FlowViewHolder)holder).mTvPerson.setText(name);
            // Non-empty result text is wrapped in parentheses, e.g. 已撤回 becomes (已撤回); empty stays
            // empty.
            if(!ad_name.equals("")){
                ad_name="("+ad_name+")";
            }
            ((FlowViewHolder)holder).mTvType.setText(ad_name);


            // Times lose their seconds through DateUtils.DeleteSeconds; an empty or "null" time
            // shows nothing.
            if(!time.equals("null") && !time.equals("")){
                time= DateUtils.DeleteSeconds(time);
            }else {
                time="";
            }
            ((FlowViewHolder)holder).mTvTime.setText(time);


            // The comment block is hidden unless remark has real text.
            if(remark.equals("") || remark.equals("null")){
                ((FlowViewHolder)holder).mLinearIdea.setVisibility(View.GONE);
            }else {
                ((FlowViewHolder)holder).mLinearIdea.setVisibility(View.VISIBLE);
                ((FlowViewHolder)holder).mTvIdea.setText(remark);
            }


            // Here url and name are read through getStrVal, so a missing key does not end the loop
            // the way getString does in the sections above.
            ArrayList<String> fileUrl=new ArrayList<>();
            ArrayList<String> fileName=new ArrayList<>();
            try {
                if(!file.equals("") && !file.equals("null")){
                    JSONArray mArray=new JSONArray(file);
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject mJsonObject=mArray.getJSONObject(i);
                        fileUrl.add(Utils_Json.getStrVal(mJsonObject,"url"));
                        fileName.add(Utils_Json.getStrVal(mJsonObject,"name"));
                    }
                }
            } catch (JSONException e) {
            }
            // The grid is hidden when no file was parsed; otherwise a new Image_File_GridAdapter
            // is set on every bind.
            if(fileUrl.size()==0){
                ((FlowViewHolder)holder).mLinearGrid.setVisibility(View.GONE);
            }else {
                ((FlowViewHolder)holder).mLinearGrid.setVisibility(View.VISIBLE);
                ((FlowViewHolder)holder).noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((FlowViewHolder)holder).noScrollGridView.setAdapter(new Image_File_GridAdapter(act,fileUrl,fileName,act));
            }


        }
    }

    /**
     * Sums the percentage and amount of each payment_plan entry whose name is in the
     * comma-separated pays list. Names match exactly, so "A,B" matches entries named A and B while
     * "A, B" looks for " B". An entry's name comes from paymentName, or from title when that key
     * is missing. A payment_plan that is not a JSON array leaves both sums at zero, which
     * keepDecimal then formats.
     */
    private String[] GetProportionAmount(String pays, String payment_plan, String amount) {
        ArrayList<String> mListString=new ArrayList<>();
        if(pays.contains(",")){
            String[] mS=pays.split(",");
            for (int i = 0; i < mS.length; i++) {
                mListString.add(mS[i]);
            }
        }else {
            mListString.add(pays);
        }


        String[] mS2=new String[2];
        double percentSum=0.0D;
        double amountSum=0.0D;

        try {
            JSONArray mArray=new JSONArray(payment_plan);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mJsonObject=mArray.getJSONObject(i);
                String name;
                try {
                    name=mJsonObject.getString("paymentName");
                } catch (JSONException e) {
                    name=Utils_Json.getStrVal(mJsonObject,"title");
                }
                if(mListString.contains(name)){
                    try {
                        String mString=mJsonObject.getString("value");
                        // An empty or "null" value counts as 0, so the entry still matches but
                        // adds nothing.
                        if(mString.equals("") || mString.equals("null")){
                            mString="0";
                        }
                        // The percentage is added before the amount is parsed, so an entry whose
                        // amount fails to parse still counts toward the percentage total.
                        percentSum=Util.add(percentSum, mString);
                        double mBL=Double.parseDouble(mString);

                        // The amount is contract amount times value/100; a non-numeric amount or
                        // value leaves this entry's amount out of the sum.
                        amountSum=Util.add(amountSum, Util.mul(Double.parseDouble(amount), mBL/100));
                    } catch (NumberFormatException e) {
                    } catch (JSONException e) {
                        // When the entry has no value key, its stored proportion and amount are
                        // added as they are instead of being computed.
                        percentSum= Util.add(percentSum,Utils_Json.getStrVal(mJsonObject,"proportion"));
                        amountSum= Util.add(amountSum,Utils_Json.getStrVal(mJsonObject,"amount"));
                    }
                }
            }
        } catch (JSONException e) {
        }
        // Index 0 holds the percentage total and index 1 the amount total, the order the caller
        // reads them in.
        mS2[0]=Util.keepDecimal(percentSum);
        mS2[1]=Util.keepDecimal(amountSum);
        return mS2;
    }

    @Override
    public int getItemCount() {
        // Zero before the first upDataList call, while items is still null.
        return items==null?0:items.size();
    }

    /**
     * Section heading row showing the CollectMoney content text.
     */
    public class mVH_TITLE extends RecyclerView.ViewHolder{
        TextView mTv_name;
        public mVH_TITLE(@NonNull View itemView) {
            super(itemView);

            mTv_name=itemView.findViewById(R.id.change_details_adapter_title_name);
        }
    }

    /**
     * Holds a nested list whose adapter is created once per holder and refilled on each bind.
     */
    public class mVH_RECYCLER extends RecyclerView.ViewHolder {
        TextFileAdapter mAdapter;
        public mVH_RECYCLER(@NonNull View itemView) {
            super(itemView);

            RecyclerView recyclerView=itemView.findViewById(R.id.adapter_collect_money_details_recycler_rv);
            // Vertical scrolling is turned off so the nested list does not scroll on its own
            // inside the outer list.
            LinearLayoutManager mManager=new LinearLayoutManager(act){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(mManager);
            mAdapter=new TextFileAdapter(act);
            // The nested adapter starts with null data until the first bind supplies rows.
            mAdapter.upDataList(null);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Looks up the views of one approval-flow node; onBindViewHolder sets their text, icon and
     * visibility.
     */
    public class FlowViewHolder extends RecyclerView.ViewHolder {//流程
        View mViewTop;
        ImageView mImage;
        View mViewLine;
        TextView mTvPersonHead,mTvPerson,mTvType,mTvTime;


        LinearLayout mLinearIdea;
        TextView mTvIdea;
        LinearLayout mLinearGrid;
        NoScrollGridView noScrollGridView;

        View mViewPlaceholder;
        View mViewBottom;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop=itemView.findViewById(R.id.adapter_change_negotiation_flow_view_top);
            mImage=itemView.findViewById(R.id.adapter_change_negotiation_flow_image);
            mViewLine=itemView.findViewById(R.id.adapter_change_negotiation_flow_view_line);
            mTvPersonHead=itemView.findViewById(R.id.adapter_change_negotiation_flow_person_head);
            mTvPerson=itemView.findViewById(R.id.adapter_change_negotiation_flow_person);
            mTvType=itemView.findViewById(R.id.adapter_change_negotiation_flow_type);
            mTvTime=itemView.findViewById(R.id.adapter_change_negotiation_flow_time);
            mLinearIdea=itemView.findViewById(R.id.adapter_change_negotiation_flow_idea_linear);
            mTvIdea=itemView.findViewById(R.id.adapter_change_negotiation_flow_idea);
            mLinearGrid=itemView.findViewById(R.id.adapter_change_negotiation_flow_grid_linear);
            noScrollGridView=itemView.findViewById(R.id.adapter_change_negotiation_flow_grid);
            // The grid's selector is made transparent here and again on each bind that shows
            // files.
            noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            mViewPlaceholder=itemView.findViewById(R.id.adapter_change_negotiation_flow_view_placeholder);
            mViewBottom=itemView.findViewById(R.id.adapter_change_negotiation_flow_view_bottom);



        }
    }

    /**
     * Holder for view type 100; it keeps no view references and nothing is bound to it.
     */
    public class mVH_MR extends RecyclerView.ViewHolder{

        public mVH_MR(@NonNull View itemView) {
            super(itemView);

        }
    }

}
