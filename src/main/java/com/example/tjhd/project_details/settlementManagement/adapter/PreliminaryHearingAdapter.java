/*
 * Builds a detail screen as one RecyclerView whose rows are PreliminaryHearing items, each holding
 * a view type, a content string and a JSON object. updataList installs the rows and a document
 * status, onCreateViewHolder inflates one layout per type, and onBindViewHolder reads each row's
 * JSON to fill document fields, file grids, summed price and schedule blocks, approval steps or
 * operation records. Whether a row is expanded is kept in the item's visibility flag rather than
 * in the holder, so the state survives recycling and is reapplied on every bind. Price blocks turn
 * rate strings into whole percents through ratePercent and multiply.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.app.Activity;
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
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.Add_change_detail;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view type of each row comes straight from the item, so every item must carry one of the
 * TYPE_ constants or 100 to get a layout.
 */
public class PreliminaryHearingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;        //标题
    private static final int TYPE_LIST = 1;       //单据信息
    private static final int TYPE_BGMX = 2;       //整改汇总
    private static final int TYPE_SPXX = 3;       //审批流程
    /**
     * Rows of this type get a layout and holder, but their bind branch fills nothing.
     */
    private static final int TYPE_BGZJ = 4;
    private static final int TYPE_LS = 5;         //流水记录
    /**
     * Stays null until the first updataList call; getItemCount reports zero rows in that case, so
     * no bind happens before data arrives.
     */
    private ArrayList<PreliminaryHearing> items;
    private Activity act;
    private OnItemClickListener mListener;
    /**
     * Document status passed with the list; only approval-step rows read it, to grey out an
     * approver who has not acted yet while it equals 待整改.
     */
    private String mStatus;

    public PreliminaryHearingAdapter(Activity activity) {
        act = activity;
    }

    /**
     * Replaces the whole row list and status, turning a null list into an empty one.
     * notifyDataSetChanged rebinds every row, and expanded rows are restored from their items'
     * visibility flags.
     */
    public void updataList(ArrayList<PreliminaryHearing> list, String status) {
        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        mStatus = status;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type maps to one layout and holder class. Type 100 has no named constant and uses a
        // layout whose holder binds nothing.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_title, parent, false);
            return new mVH_TITLE(view);
        } else if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_settlement_details_list, parent, false);
            return new mVH_LIST(view);
        } else if (viewType == TYPE_BGMX) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preliminary_hearing_bgdhz, parent, false);
            return new mVH_BGMX(view);
        } else if (viewType == TYPE_SPXX) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_negotiation_flow, parent, false);
            return new mVH_SPXX(view);
        } else if (viewType == TYPE_BGZJ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgzj, parent, false);
            return new mVH_BGZJ(view);
        } else if (viewType == TYPE_LS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preliminary_hearing_spls, parent, false);
            return new mVH_LS(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new mVH_MR(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The branch below is picked by holder class, which matches the item's type because
        // onCreateViewHolder built the holder from getItemViewType for the same position.
        final PreliminaryHearing mDetails = items.get(position);
        if (holder instanceof mVH_TITLE) {
            ((mVH_TITLE) holder).mTv_name.setText(mDetails.getContent());
        } else if (holder instanceof mVH_LIST) {
            ArrayList<TextFileData> textFileDatas = new ArrayList<>();
            // One holder class serves two sections; the content string decides whether it shows
            // document fields or the settlement file list.
            if (mDetails.getContent().equals("单据信息")) {
                JSONObject jsonObject = mDetails.getJsonObject();
                String code = Utils_Json.getStrVal(jsonObject, "code");
                String status = Utils_Json.getStrVal(jsonObject, "status");
                String projectName = Utils_Json.getStrVal(jsonObject, "project_name");
                int col;
                // Only the exact status 审批通过 gets c00C49D; every other status, including an empty
                // one, gets cFFA800.
                if (status.equals("审批通过")) {
                    col = R.color.c00C49D;
                } else {
                    col = R.color.cFFA800;
                }
                // Three text rows in fixed order: document code, status with its colour, project
                // name.
                textFileDatas.add(new TextFileData(1, "单据编号：", code));
                textFileDatas.add(new TextFileData(1, "单据状态：", status, col));
                textFileDatas.add(new TextFileData(1, "项目名称：", projectName));
            } else if (mDetails.getContent().equals("结算资料")) {
                JSONObject jsonObject = mDetails.getJsonObject();
                // The files field is a JSON array held as a string, so it is read as text and
                // parsed here.
                String files = Utils_Json.getStrVal(jsonObject, "files");
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                try {
                    // An empty string or the literal "null" means no files; both skip parsing and
                    // leave the lists empty.
                    if (!files.equals("") && !files.equals("null")) {
                        JSONArray jsonArray = new JSONArray(files);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // getString throws when url or name is missing, and the catch below
                            // ends the loop, so entries read before the bad one are kept.
                            urls.add(jsonObject1.getString("url"));
                            names.add(jsonObject1.getString("name"));
                        }
                    }
                } catch (JSONException e) {
                }
                // With no urls the section adds no row at all, and the nested list is given an
                // empty list.
                if (!urls.isEmpty()) {
                    textFileDatas.add(new TextFileData(2, "收方单：    ", urls, names));
                }
            }
            ((mVH_LIST) holder).mAdapter.upDataList(textFileDatas);
        } else if (holder instanceof mVH_BGMX) {
            // Sums every row of qx_collect into two totals and a day count, then shows each total
            // with and without tax.
            double brandTotal = 0;                    //品牌方合计（除税）
            double labourTotal = 0;                                //劳务合计（除税）
            int totalDays = 0;                                 //工期影响天数
            int taxRate2 = 0;
            int taxRate1 = 0;
            ArrayList<JSONObject> beans2 = new ArrayList<>();
            // Each element of qx_collect is one change row; the raw objects are also kept in
            // beans2 for the expandable detail list.
            JSONArray collectlist = Utils_Json.getJSONArrayVal(mDetails.getJsonObject(), "qx_collect");
            try {
                // Only JSONException is caught, so a non-object element ends the loop with the
                // sums gathered so far still shown.
                for (int i = 0; i < collectlist.length(); i++) {
                    JSONObject jsonObject = collectlist.getJSONObject(i);
                    beans2.add(jsonObject);
                    String is_new = Utils_Json.getStrVal(jsonObject, "is_new");
                    // Only the last row's rate survives the loop, because each row overwrites
                    // taxRate1 and taxRate2 rather than adding to them. The displayed tax rate and
                    // the tax-inclusive totals below therefore use one rate for the whole summed
                    // amount. A rate string that is empty or "null" leaves the previous rate in
                    // place.
                    taxRate1 = ratePercent(Utils_Json.getStrVal(jsonObject, "rate"), taxRate1);
                    taxRate2 = ratePercent(Utils_Json.getStrVal(jsonObject, "rate2"), taxRate2);
                    String totalPrice1 = Utils_Json.getStrVal(jsonObject, "total");
                    String totalPrice = Utils_Json.getStrVal(jsonObject, "total2");
                    String days = Utils_Json.getStrVal(jsonObject, "days");
                    // total2 feeds the labour sum and total feeds the brand sum; empty or "null"
                    // values are skipped, while a non-numeric string makes Double.parseDouble
                    // throw NumberFormatException.
                    if (!totalPrice.equals("") && !totalPrice.equals("null")) {
                        labourTotal = Util.add(labourTotal, Double.parseDouble(totalPrice));
                    }
                    if (!totalPrice1.equals("") && !totalPrice1.equals("null")) {
                        brandTotal = Util.add(brandTotal, Double.parseDouble(totalPrice1));
                    }
                    if (!days.equals("") && !days.equals("null")) {
                        // Days are signed: positive values count as ahead of schedule and negative
                        // ones as delay, so rows of 3 and -5 net to -2.
                        totalDays = totalDays + Integer.parseInt(days);
                    }
                }
            } catch (JSONException e) {
            }
            double labourTotalWithTax = 0;
            double labourTaxFactor = 0;
            //劳务合计（含税）
            labourTaxFactor = Util.add(taxRate2, 100.0) / 100.0;
            // The factor is (rate + 100) / 100, so a 9% rate gives 1.09 and a labour total of 1000
            // becomes 1090 with tax.
            labourTotalWithTax = Util.mul(labourTotal, labourTaxFactor);

            double brandTotalWithTax = 0;
            double brandTaxFactor = 0;
            //品牌方合计（含税）
            brandTaxFactor = Util.add(taxRate1, 100.0) / 100.0;
            // Same conversion for the brand total, using the rate taken from the rate field rather
            // than rate2.
            brandTotalWithTax = Util.mul(brandTotal, brandTaxFactor);

            // Each text block lists the pre-tax total, the whole-percent rate and the taxed total,
            // one per line.
            String p = "劳务合计（除税） ：" + Util.keepDecimal(labourTotal) + "元\n" +
                    "劳务税率 ：" + taxRate2 + "%\n" +
                    "劳务合计（含税） ：" + Util.keepDecimal(labourTotalWithTax) + "元";
            String p2 = "品牌方合计（除税） ：" + Util.keepDecimal(brandTotal) + "元\n" +
                    "品牌方税率 ：" + taxRate1 + "%\n" +
                    "品牌方合计（含税） ：" + Util.keepDecimal(brandTotalWithTax) + "元";
            String info = "";
            int col;
            // Picks wording and colour by sign only: a net of -2 shows 延期2天, +4 shows 提前4天, and 0
            // shows 正常0天.
            if (totalDays > 0) {
                info = "提前" + Math.abs(totalDays) + "天";
                col = R.color.c00C49D;
            } else if (totalDays < 0) {
                info = "延期" + Math.abs(totalDays) + "天";
                col = R.color.cE42121;
            } else {
                info = "正常" + Math.abs(totalDays) + "天";
                col = R.color.c409dfe;
            }
            ((mVH_BGMX) holder).mTv_price1.setText(p);
            ((mVH_BGMX) holder).mTv_price2.setText(p2);
            ((mVH_BGMX) holder).mTv_influence.setText(info);
            ((mVH_BGMX) holder).mTv_influence.setTextColor(act.getResources().getColor(col));
            // A recycled holder may still show another row's expanded list, so a collapsed item
            // puts the holder back to the collapsed look; an expanded item leaves the holder
            // untouched.
            if (!mDetails.isVisibility()) {
                ((mVH_BGMX) holder).mRecycler.setVisibility(View.GONE);
                ((mVH_BGMX) holder).mTv_xq.setText("展开详情");
                ((mVH_BGMX) holder).mImage_xq.setRotation(0);
            }
            // The listener captures this list, so the detail rows always reflect the qx_collect
            // data read in this bind.
            ArrayList<JSONObject> finalBeans = beans2;
            ((mVH_BGMX) holder).mLinear_xq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item's flag, not the view, is the source of truth: a click flips the
                    // flag and the views together.
                    if (mDetails.isVisibility()) {
                        ((mVH_BGMX) holder).mRecycler.setVisibility(View.GONE);
                        ((mVH_BGMX) holder).mTv_xq.setText("展开详情");
                        ((mVH_BGMX) holder).mImage_xq.setRotation(0);
                        mDetails.setVisibility(false);
                    } else {
                        ((mVH_BGMX) holder).mImage_xq.setRotation(180);
                        ((mVH_BGMX) holder).mTv_xq.setText("收起详情");
                        ((mVH_BGMX) holder).mRecycler.setVisibility(View.VISIBLE);
                        // Every expand builds a fresh layout manager and adapter from the captured
                        // rows instead of reusing the previous ones.
                        mDetails.setVisibility(true);
                        ((mVH_BGMX) holder).mRecycler.setLayoutManager(new LinearLayoutManager(act) {
                            @Override
                            public boolean canScrollVertically() {
                                // Turning off vertical scrolling keeps the nested list from
                                // scrolling by itself inside the outer RecyclerView.
                                return false;
                            }
                        });
                        // Detail rows are the raw qx_collect objects, handed over unchanged.
                        PreliminaryHearingChangeOrderItemAdapter change_order_item_adapter = new PreliminaryHearingChangeOrderItemAdapter();
                        change_order_item_adapter.upDataList(finalBeans);
                        ((mVH_BGMX) holder).mRecycler.setAdapter(change_order_item_adapter);
                    }
                }
            });

        } else if (holder instanceof mVH_BGZJ) {

        } else if (holder instanceof mVH_SPXX) {
            // An approval step: the content string carries position markers, and the JSON holds
            // who acted, when and with what result.
            JSONObject jsonObject = mDetails.getJsonObject();
            String content = mDetails.getContent();

            ((mVH_SPXX) holder).mViewTop.setVisibility(content.contains("TOP") ? View.VISIBLE : View.GONE);
            ((mVH_SPXX) holder).mViewBottom.setVisibility(content.contains("BOTTOM") ? View.VISIBLE : View.GONE);
            ((mVH_SPXX) holder).mViewLine.setVisibility(content.contains("BOTTOM") ? View.GONE : View.VISIBLE);
            ((mVH_SPXX) holder).mViewPlaceholder.setVisibility(content.contains("BOTTOM") ? View.GONE : View.VISIBLE);

            // Missing keys come back through Utils_Json.getStrVal, and the checks below treat both
            // "" and "null" as absent where they test for both.
            String created_name = Utils_Json.getStrVal(jsonObject, "created_name");
            String created_at = Utils_Json.getStrVal(jsonObject, "created_at");
            String role = Utils_Json.getStrVal(jsonObject, "role");
            String status = Utils_Json.getStrVal(jsonObject, "status");
            String mcontent = Utils_Json.getStrVal(jsonObject, "content");
            String files = Utils_Json.getStrVal(jsonObject, "files");


            // Only the step whose content contains TOP keeps the 发起人 label; the same role anywhere
            // else is shown as 整改人 and is judged by that branch.
            if (role.equals("发起人") && !content.contains("TOP")) {
                role = "整改人";
            }

            ((mVH_SPXX) holder).mTvPersonHead.setText(role + " ：");
            ((mVH_SPXX) holder).mTvPerson.setText(created_name);

            // Defaults for a pending step: colour c222222, round_blue icon, no result suffix.
            int color = R.color.c222222;
            int resource = R.drawable.round_blue;
            String type = "";
            // An approver shows not-passed or passed with its icon; any other status leaves the
            // step pending.
            if (role.equals("审批人")) {
                if (status.equals("审批不通过")) {
                    type = "(不通过)";
                    resource = R.drawable.g_delete;
                } else if (status.equals("审批通过")) {
                    type = "(已通过)";
                    resource = R.drawable.yes_green;
                } else {
                    // A pending approver is greyed only while the whole document is in 待整改; this
                    // reads mStatus from updataList.
                    if (mStatus.equals("待整改")) {
                        color = R.color.c999999;
                        resource = R.drawable.round_gray;
                    }
                }
            } else if (role.equals("整改人")) {
                // A rectifier step counts as done as soon as it has any created_at text.
                if (!created_at.equals("")) {
                    type = "(已整改)";
                    resource = R.drawable.yes_green;
                }
            } else {
                // Every other role gets the yes_green icon; only 发起人 also gets the 已发起 suffix.
                if (role.equals("发起人")) {
                    type = "(已发起)";
                }
                resource = R.drawable.yes_green;
            }

            ((mVH_SPXX) holder).mTvPersonHead.setTextColor(act.getResources().getColor(color));
            ((mVH_SPXX) holder).mTvPerson.setTextColor(act.getResources().getColor(color));

            ((mVH_SPXX) holder).mImage.setImageResource(resource);
            ((mVH_SPXX) holder).mTvType.setText(type);

            String time = "";
            // DateUtils.DeleteSeconds runs only on a real timestamp; empty or "null" leaves the
            // time blank.
            if (!created_at.equals("null") && !created_at.equals("")) {
                time = DateUtils.DeleteSeconds(created_at);
            }

            ((mVH_SPXX) holder).mTvTime.setText(time);

            // The comment box is hidden when there is no text, so a recycled holder never keeps an
            // earlier step's opinion.
            if (!mcontent.equals("") && !mcontent.equals("null")) {
                ((mVH_SPXX) holder).mLinearIdea.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).mTvIdea.setText(mcontent);
            } else {
                ((mVH_SPXX) holder).mLinearIdea.setVisibility(View.GONE);
            }
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // Attachments use getStrVal, so an entry missing url or name adds whatever getStrVal
            // returns instead of ending the loop.
            if (!files.equals("") && !files.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(files);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        urls.add(Utils_Json.getStrVal(jsonObject1, "url"));
                        names.add(Utils_Json.getStrVal(jsonObject1, "name"));
                    }
                } catch (JSONException e) {
                }
            }
            // The grid is hidden when there are no attachments; otherwise a new grid adapter is
            // set on each bind.
            if (urls.size() == 0) {
                ((mVH_SPXX) holder).mLinearGrid.setVisibility(View.GONE);
            } else {
                ((mVH_SPXX) holder).mLinearGrid.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_SPXX) holder).noScrollGridView.setAdapter(new Image_File_GridAdapter(act, urls, names, act));
            }

        } else if (holder instanceof mVH_LS) {
            // Only the record at index 0 shows the top section, and every later record shows the
            // separator view instead.
            if (mDetails.getIndex() == 0) {
                ((mVH_LS) holder).mLinearTop.setVisibility(View.VISIBLE);
                ((mVH_LS) holder).mView.setVisibility(View.GONE);
            } else {
                ((mVH_LS) holder).mLinearTop.setVisibility(View.GONE);
                ((mVH_LS) holder).mView.setVisibility(View.VISIBLE);
            }
            ((mVH_LS) holder).mTvTitle.setText(mDetails.getContent());
            JSONObject jsonObject = mDetails.getJsonObject();
            // The timestamp goes to DeleteSeconds unchecked here, unlike the approval rows, which
            // skip empty or "null" values.
            String created_at = Utils_Json.getStrVal(jsonObject, "created_at");
            ((mVH_LS) holder).mTvTime.setText(DateUtils.DeleteSeconds(created_at));

            // This does the same recycling reset as the summary row. The files and the price block
            // are only parsed and filled when the item is expanded, and an item that is already
            // expanded is filled again below.
            if (!mDetails.isVisibility()) {
                ((mVH_LS) holder).mLinear.setVisibility(View.GONE);
                ((mVH_LS) holder).mLinearXqTv.setText("展开详情");
                ((mVH_LS) holder).mLinearXqIv.setRotation(0);
            }
            // One listener serves both the user's tap and the forced re-expand at the end of this
            // bind, so expand work lives in one place.
            View.OnClickListener xqListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDetails.isVisibility()) {
                        ((mVH_LS) holder).mLinear.setVisibility(View.GONE);
                        ((mVH_LS) holder).mLinearXqTv.setText("展开详情");
                        ((mVH_LS) holder).mLinearXqIv.setRotation(0);
                        mDetails.setVisibility(false);
                    } else {
                        ((mVH_LS) holder).mLinearXqIv.setRotation(180);
                        ((mVH_LS) holder).mLinearXqTv.setText("收起详情");
                        ((mVH_LS) holder).mLinear.setVisibility(View.VISIBLE);
                        // Attachments are parsed only on expand, from the JSON captured at bind
                        // time.
                        String files = Utils_Json.getStrVal(jsonObject, "files");
                        mDetails.setVisibility(true);
                        ArrayList<String> urls = new ArrayList<>();
                        ArrayList<String> names = new ArrayList<>();
                        if (!files.equals("") && !files.equals("null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(files);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    urls.add(Utils_Json.getStrVal(jsonObject1, "url"));
                                    names.add(Utils_Json.getStrVal(jsonObject1, "name"));
                                }
                            } catch (JSONException e) {
                            }
                        }
                        ((mVH_LS) holder).noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        ((mVH_LS) holder).noScrollGridView.setAdapter(new Image_File_GridAdapter(act, urls, names, act));

                        // The price block appears only when the record has qx_collect rows; an
                        // empty array hides it.
                        JSONArray collectlist = Utils_Json.getJSONArrayVal(mDetails.getJsonObject(), "qx_collect");
                        if (collectlist.length() != 0) {
                            ((mVH_LS) holder).mLinearPrice.setVisibility(View.VISIBLE);
                            double brandTotal = 0;                    //品牌方合计（除税）
                            double labourTotal = 0;                                //劳务合计（除税）
                            int totalDays = 0;                                 //工期影响天数
                            int taxRate2 = 0;
                            int taxRate1 = 0;
                            try {
                                for (int i = 0; i < collectlist.length(); i++) {
                                    JSONObject jsonObject1 = collectlist.getJSONObject(i);
                                    // Same summing and rate rules as the summary row: each row's
                                    // rate replaces the previous one, and the last value read is
                                    // used.
                                    taxRate1 = ratePercent(Utils_Json.getStrVal(jsonObject1, "rate"), taxRate1);
                                    taxRate2 = ratePercent(Utils_Json.getStrVal(jsonObject1, "rate2"), taxRate2);
                                    String totalPrice1 = Utils_Json.getStrVal(jsonObject1, "total");
                                    String totalPrice = Utils_Json.getStrVal(jsonObject1, "total2");
                                    String days = Utils_Json.getStrVal(jsonObject1, "days");
                                    if (!totalPrice.equals("") && !totalPrice.equals("null")) {
                                        labourTotal = Util.add(labourTotal, Double.parseDouble(totalPrice));
                                    }
                                    if (!totalPrice1.equals("") && !totalPrice1.equals("null")) {
                                        brandTotal = Util.add(brandTotal, Double.parseDouble(totalPrice1));
                                    }
                                    if (!days.equals("") && !days.equals("null")) {
                                        totalDays = totalDays + Integer.parseInt(days);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                            double labourTotalWithTax = 0;
                            double labourTaxFactor = 0;
                            //劳务合计（含税）
                            labourTaxFactor = Util.add(taxRate2, 100.0) / 100.0;
                            labourTotalWithTax = Util.mul(labourTotal, labourTaxFactor);

                            double brandTotalWithTax = 0;
                            double brandTaxFactor = 0;
                            //品牌方合计（含税）
                            brandTaxFactor = Util.add(taxRate1, 100.0) / 100.0;
                            brandTotalWithTax = Util.mul(brandTotal, brandTaxFactor);

                            String p = "劳务合计（除税） ：" + Util.keepDecimal(labourTotal) + "元\n" +
                                    "劳务税率 ：" + taxRate2 + "%\n" +
                                    "劳务合计（含税） ：" + Util.keepDecimal(labourTotalWithTax) + "元";
                            String p2 = "品牌方合计（除税） ：" + Util.keepDecimal(brandTotal) + "元\n" +
                                    "品牌方税率 ：" + taxRate1 + "%\n" +
                                    "品牌方合计（含税） ：" + Util.keepDecimal(brandTotalWithTax) + "元";
                            String info = "";
                            int col;
                            // Same sign rule as the summary row, but a delay here is coloured
                            // cFFA800 where the summary row uses cE42121.
                            if (totalDays > 0) {
                                info = "提前" + Math.abs(totalDays) + "天";
                                col = R.color.c00C49D;
                            } else if (totalDays < 0) {
                                info = "延期" + Math.abs(totalDays) + "天";
                                col = R.color.cFFA800;
                            } else {
                                info = "正常" + Math.abs(totalDays) + "天";
                                col = R.color.c409dfe;
                            }
                            ((mVH_LS) holder).mTvPrice1.setText(p);
                            ((mVH_LS) holder).mTvPrice2.setText(p2);
                            ((mVH_LS) holder).mTvInfluence.setText(info);
                            ((mVH_LS) holder).mTvInfluence.setTextColor(act.getResources().getColor(col));
                        } else {
                            ((mVH_LS) holder).mLinearPrice.setVisibility(View.GONE);
                        }
                    }
                }
            };
            ((mVH_LS) holder).mLinearXq.setOnClickListener(xqListener);
            // Clearing the flag first makes the listener take its expand branch, which sets the
            // flag back to true, so an expanded record ends this bind expanded and filled.
            if (mDetails.isVisibility()) {
                mDetails.setVisibility(false);
                xqListener.onClick(((mVH_LS) holder).mLinearXq);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until updataList has been called at least once.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type unchanged; onCreateViewHolder handles the TYPE_ constants
        // and 100.
        return items.get(position).getType();
    }


    /**
     * Holds only the section title, which is taken from the item's content.
     */
    public class mVH_TITLE extends RecyclerView.ViewHolder {        //标题
        TextView mTv_name;

        public mVH_TITLE(View v) {
            super(v);
            mTv_name = v.findViewById(R.id.change_details_adapter_title_name);
        }
    }

    /**
     * Wraps a nested list whose adapter is created once per holder and reused; each bind only
     * swaps its data.
     */
    public class mVH_LIST extends RecyclerView.ViewHolder {       //详情界面的数据
        TextFileAdapter mAdapter;

        public mVH_LIST(View v) {
            super(v);
            RecyclerView mRecycler = v.findViewById(R.id.adapter_completion_settlement_details_list_recycler);
            // Vertical scrolling is turned off so the nested list does not scroll on its own
            // inside the outer one.
            mRecycler.setLayoutManager(new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mAdapter = new TextFileAdapter(act);
            mAdapter.upDataList(null);
            mRecycler.setAdapter(mAdapter);
        }
    }


    /**
     * Summary holder: the two price texts, the schedule text, the expand control with its label
     * and arrow, and the nested list of change rows.
     */
    public class mVH_BGMX extends RecyclerView.ViewHolder {       //详情界面的数据
        TextView mTv_price1;
        TextView mTv_price2;
        TextView mTv_influence;
        TextView mTv_xq;
        ImageView mImage_xq;
        LinearLayout mLinear_xq;
        RecyclerView mRecycler;

        public mVH_BGMX(View v) {
            super(v);
            mTv_price1 = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_price1);
            mTv_price2 = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_price2);
            mTv_influence = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_influence);
            mTv_xq = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_xq);
            mImage_xq = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_xq_iv);
            mLinear_xq = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_xq_linear);
            mRecycler = v.findViewById(R.id.adapter_preliminary_hearing_bgdhz_recycler);
        }
    }

    /**
     * Inflates its layout and looks up no views.
     */
    public class mVH_BGZJ extends RecyclerView.ViewHolder {       //详情界面的数据

        public mVH_BGZJ(View v) {
            super(v);
        }
    }

    /**
     * Approval-step holder: top, line, placeholder and bottom views draw the timeline connector,
     * and the rest show person, result, time, opinion and attachments.
     */
    public class mVH_SPXX extends RecyclerView.ViewHolder {       //详情界面的数据

        View mViewTop;
        ImageView mImage;
        View mViewLine;
        TextView mTvPersonHead;
        TextView mTvPerson;
        TextView mTvType;
        TextView mTvTime;
        LinearLayout mLinearIdea;
        TextView mTvIdea;
        NoScrollGridView noScrollGridView;
        LinearLayout mLinearGrid;
        View mViewPlaceholder;
        View mViewBottom;

        public mVH_SPXX(View v) {
            super(v);
            mViewTop = v.findViewById(R.id.adapter_change_negotiation_flow_view_top);
            mImage = v.findViewById(R.id.adapter_change_negotiation_flow_image);
            mViewLine = v.findViewById(R.id.adapter_change_negotiation_flow_view_line);
            mTvPersonHead = v.findViewById(R.id.adapter_change_negotiation_flow_person_head);
            mTvPerson = v.findViewById(R.id.adapter_change_negotiation_flow_person);
            mTvType = v.findViewById(R.id.adapter_change_negotiation_flow_type);
            mTvTime = v.findViewById(R.id.adapter_change_negotiation_flow_time);
            mLinearIdea = v.findViewById(R.id.adapter_change_negotiation_flow_idea_linear);
            mTvIdea = v.findViewById(R.id.adapter_change_negotiation_flow_idea);
            mLinearGrid = v.findViewById(R.id.adapter_change_negotiation_flow_grid_linear);
            noScrollGridView = v.findViewById(R.id.adapter_change_negotiation_flow_grid);
            mViewPlaceholder = v.findViewById(R.id.adapter_change_negotiation_flow_view_placeholder);
            mViewBottom = v.findViewById(R.id.adapter_change_negotiation_flow_view_bottom);
            // The transparent selector is set once here and again before each adapter change
            // during bind.
            noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Operation-record holder: a header section for the first record, a collapsible body with an
     * attachment grid, and an optional price block.
     */
    public class mVH_LS extends RecyclerView.ViewHolder {       //流水操作记录
        LinearLayout mLinearTop;
        View mView;
        TextView mTvTitle;
        TextView mTvTime;
        LinearLayout mLinearXq;
        TextView mLinearXqTv;
        ImageView mLinearXqIv;
        LinearLayout mLinear;
        NoScrollGridView noScrollGridView;
        LinearLayout mLinearPrice;
        TextView mTvPrice1;
        TextView mTvPrice2;
        TextView mTvInfluence;

        public mVH_LS(View v) {
            super(v);
            mLinearTop = v.findViewById(R.id.adapter_preliminary_hearing_spls_linear_top);
            mView = v.findViewById(R.id.adapter_preliminary_hearing_spls_view);
            mTvTitle = v.findViewById(R.id.adapter_preliminary_hearing_spls_title);
            mTvTime = v.findViewById(R.id.adapter_preliminary_hearing_spls_time);
            mLinearXq = v.findViewById(R.id.adapter_preliminary_hearing_spls_xq_linear);
            mLinearXqTv = v.findViewById(R.id.adapter_preliminary_hearing_spls_xq);
            mLinearXqIv = v.findViewById(R.id.adapter_preliminary_hearing_spls_xq_iv);
            mLinear = v.findViewById(R.id.adapter_preliminary_hearing_spls_linear);
            noScrollGridView = v.findViewById(R.id.adapter_preliminary_hearing_spls_linear_grid);
            mTvPrice1 = v.findViewById(R.id.adapter_preliminary_hearing_spls_linear_price1);
            mTvPrice2 = v.findViewById(R.id.adapter_preliminary_hearing_spls_linear_price2);
            mTvInfluence = v.findViewById(R.id.adapter_preliminary_hearing_spls_linear_influence);
            mLinearPrice = v.findViewById(R.id.adapter_preliminary_hearing_spls_priceLinear);
        }
    }

    /**
     * Holder for type 100; binding matches none of the holder branches, so nothing is filled.
     */
    public class mVH_MR extends RecyclerView.ViewHolder {   //空布局
        public mVH_MR(View v) {
            super(v);
        }
    }

    /**
     * One row of the list. type picks the layout, content is the title, the section name or the
     * position markers depending on type, and jsonObject holds the data read at bind.
     */
    public static class PreliminaryHearing {       //需要显示的item
        private int type;
        public String content;
        private JSONObject jsonObject;
        /**
         * Used only by operation records, where 0 marks the first record; other constructors leave
         * it at 0.
         */
        int index;
        /**
         * Expanded state shared by the adapter's listeners and rebinds; constructors that omit it
         * start collapsed.
         */
        boolean visibility;

        public PreliminaryHearing(int type, String content) {
            this.type = type;
            this.content = content;
        }

        /**
         * Constructors differ only in which of jsonObject, index and visibility they set; the rest
         * keep Java defaults.
         */
        public PreliminaryHearing(int type, String content, JSONObject object) {
            this.type = type;
            this.content = content;
            this.jsonObject = object;
        }

        public PreliminaryHearing(int type, String content, JSONObject object, boolean visibility) {
            this.type = type;
            this.content = content;
            this.jsonObject = object;
            this.visibility = visibility;
        }

        public PreliminaryHearing(int type, String content, JSONObject jsonObject, int index) {
            this.type = type;
            this.content = content;
            this.jsonObject = jsonObject;
            this.index = index;
        }

        public PreliminaryHearing(int type, String content, JSONObject jsonObject, int index, boolean visibility) {
            this.type = type;
            this.content = content;
            this.jsonObject = jsonObject;
            this.index = index;
            this.visibility = visibility;
        }

        public boolean isVisibility() {
            return visibility;
        }

        public void setVisibility(boolean visibility) {
            this.visibility = visibility;
        }

        public int getIndex() {
            return index;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        /**
         * Only content can be changed after creation; type and data are fixed by the constructor.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int type, String status, Add_change_detail mDetails);
    }

    /**
     * Multiplies through decimal strings so binary double error does not leak in: 0.09 and 100.0
     * give exactly 9.000. setScale(0) without a rounding mode throws ArithmeticException if the
     * product has a non-zero fraction, such as 0.095 times 100.
     */
    private int multiply(double a, double b) {
        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));
        return b1.multiply(b2).setScale(0).intValue();
    }

    /**
     * Turns a fractional rate string into a whole percent, so "0.09" becomes 9; an empty or "null"
     * string returns current unchanged, and text that is not a number makes Double.parseDouble
     * throw.
     */
    private int ratePercent(String rate, int current) {
        if (rate.equals("") || rate.equals("null")) {
            return current;
        }
        return multiply(Double.parseDouble(rate), 100);
    }

}
