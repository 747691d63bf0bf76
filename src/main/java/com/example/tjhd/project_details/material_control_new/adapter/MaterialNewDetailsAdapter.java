/*
 * Renders a material detail screen from a list of MaterialNewDetailsData items. Each item's type
 * picks one of three row layouts, and its content string picks which fields of its JSON object are
 * shown. The host calls upDataList(int) with the top area's height and upDataList(list, height)
 * with the data and total height; the difference becomes the spacer under the last row. Recycler
 * rows turn JSON into TextFileData rows for a nested TextFileAdapter, accept rows split results
 * into two nested lists, and commodity rows fill fixed text views. Edit taps go back to the host
 * through OnItemClickListener as an action string.
 */
package com.example.tjhd.project_details.material_control_new.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.material_control_new.data.MaterialNewDetailsData;
import com.example.tjhd.project_details.procurement.image.RadiuImageView;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialNewDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, used for the nested layout managers and TextFileAdapters, for color resources
     * and as the Glide context.
     */
    private Activity act;
    /**
     * Stays null until the first upDataList(list, height) call; getItemCount reports 0 in that
     * case, so onBindViewHolder and getItemViewType are not reached with a null list.
     */
    private ArrayList<MaterialNewDetailsData> items;

    /**
     * Total height passed by the host; together with top_recycler_height it sizes the last row's
     * spacer view, e.g. 1200 - 400 gives an 800 px spacer.
     */
    private int recycler_height = 0;
    /**
     * Height subtracted from recycler_height when sizing spacers; set on its own by
     * upDataList(int).
     */
    private int top_recycler_height = 0;

    /**
     * These view type values must match what MaterialNewDetailsData.getType returns, because
     * getItemViewType passes that value straight to onCreateViewHolder.
     */
    private static final int TYPE_RECYCLER = 1;
    private static final int TYPE_ACCEPT = 2;
    private static final int TYPE_COMMODITY = 3;

    public MaterialNewDetailsAdapter(Activity act) {
        this.act = act;
    }

    /**
     * A null list is replaced by an empty one, so the adapter shows nothing rather than failing.
     * The full notify redraws every row and so applies the new height to the last spacer.
     */
    public void upDataList(ArrayList<MaterialNewDetailsData> list,int recycler_height){
        items = list != null ? list : new ArrayList<>();
        this.recycler_height = recycler_height;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value and does not notify, so it takes effect at the next bind or holder
     * creation. Calling it before upDataList(list, height) lets that call's notify pick it up.
     */
    public void upDataList(int top_recycler_height){
        this.top_recycler_height = top_recycler_height;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECYCLER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_new_details_recycler, parent, false);
            return new mVH_RECYCLER(view);
        }else if (viewType == TYPE_ACCEPT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_new_details_recycler_accept, parent, false);
            return new mVH_ACCEPT(view);
        }else if (viewType == TYPE_COMMODITY){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_new_details_recycler_commodity, parent, false);
            return new mVH_COMMODITY(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MaterialNewDetailsData data = items.get(position);

        if (holder instanceof mVH_RECYCLER){
            // The "新建子单_材料信息" variant is shown with the plain "材料信息" header, but its full content
            // string is still used below to leave out the quantity and remarks rows.
            if (data.getContent().equals("新建子单_材料信息")){
                ((mVH_RECYCLER)holder).mNameTv.setText("材料信息");
            }else {
                ((mVH_RECYCLER)holder).mNameTv.setText(data.getContent());
            }

            // Only the last item gets a spacer of recycler_height - top_recycler_height; every
            // other row gets a 1 px spacer. For example, totals of 1200 and 400 give the last row
            // 800 px and the others 1 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (position == items.size()-1){
                lp.height = recycler_height - top_recycler_height;
            }else {
                lp.height = 1;
            }
            ((mVH_RECYCLER)holder).mView.setLayoutParams(lp);

            // Rows are collected here and handed to the nested adapter once, at the end. A content
            // string that matches no branch leaves the nested list empty.
            ArrayList<TextFileData> mList = new ArrayList<>();
            JSONObject mObject = data.getJsonObject();
            ((mVH_RECYCLER)holder).mSateTv.setText("");
            ((mVH_RECYCLER)holder).mDeleteImage.setVisibility(View.GONE);

            if (data.getContent().equals("材料追踪信息")){
                String project_name = Utils_Json.getStrVal(mObject,"project_name");
                String address = Utils_Json.getStrVal(mObject,"address");
                String code = Utils_Json.getStrVal(mObject,"code");
                String created_at = Utils_Json.getStrVal(mObject,"created_at");
                String created_name = Utils_Json.getStrVal(mObject,"created_name");
                String status = Utils_Json.getStrVal(mObject,"status");
                String is_main = Utils_Json.getStrVal(mObject,"is_main");
                mList.add(new TextFileData(1, "项目名称：", project_name));
                mList.add(new TextFileData(1, "项目地址：", address));
                // Type 5 rows carry a fourth value: the tag text, which is chosen by whether
                // is_main equals "1".
                mList.add(new TextFileData(5, "单据编号：", code, is_main.equals("1")?"主单":"子单"));
                mList.add(new TextFileData(1, "提交时间：", DateUtils.DeleteSeconds(created_at)));
                mList.add(new TextFileData(1, "提交人：    ", created_name));
                // These two statuses show an icon, delete or accept, chosen by status. Any other
                // status is shown as colored text in mSateTv instead.
                if (status.equals("待提交") || status.equals("已到验")){
                    ((mVH_RECYCLER)holder).mDeleteImage.setVisibility(View.VISIBLE);
                    ((mVH_RECYCLER)holder).mDeleteImage.setImageResource(status.equals("待提交")?R.drawable.activity_material_new_details_delete_icon:R.drawable.activity_material_new_details_accept_icon);
                }else {
                    ((mVH_RECYCLER)holder).mSateTv.setText(status);
                    ((mVH_RECYCLER)holder).mSateTv.setTextColor(act.getResources().getColor(R.color.cFFA200));
                }
            }else if (data.getContent().equals("材料信息") || data.getContent().equals("新建子单_材料信息")){
                String name = Utils_Json.getStrVal(mObject,"name");
                String mtype = Utils_Json.getStrVal(mObject,"mtype");
                String drawing_label = Utils_Json.getStrVal(mObject,"drawing_label");//图纸编号
                String apply = Utils_Json.getStrVal(mObject,"apply");//使用位置
                String brand = Utils_Json.getStrVal(mObject,"brand");
                String spec = Utils_Json.getStrVal(mObject,"spec");
                String fire_rating = Utils_Json.getStrVal(mObject,"fire_rating");
                String supply_mode = Utils_Json.getStrVal(mObject,"supply_mode");
                String is_sample = Utils_Json.getStrVal(mObject,"is_sample");
                String unit = Utils_Json.getStrVal(mObject,"unit");
                String quantity = Utils_Json.getStrVal(mObject,"quantity");
                String sample_refer = Utils_Json.getStrVal(mObject,"sample_refer");
                String remarks = Utils_Json.getStrVal(mObject,"remarks");
                String cost_type = Utils_Json.getStrVal(mObject,"cost_type");

                mList.add(new TextFileData(1, "材料名称：", name));
                mList.add(new TextFileData(1, "材料类型：", mtype));
                mList.add(new TextFileData(1, "图纸编号：", drawing_label));
                mList.add(new TextFileData(1, "使用位置：", apply));
                mList.add(new TextFileData(1, "品牌：        ", brand));
                mList.add(new TextFileData(1, "规格型号：", spec));
                mList.add(new TextFileData(1, "防火等级：", fire_rating));
                mList.add(new TextFileData(1, "供应方式：", supply_mode));
                // The cost type row appears only for these three supply_mode values; it is
                // converted to display text by Util.getCostContent.
                if (supply_mode.equals("乙供") || supply_mode.equals("甲指乙供") || supply_mode.equals("唐吉e购")){
                    mList.add(new TextFileData(1, "专业类型：", Util.getCostContent(cost_type)));
                }
                mList.add(new TextFileData(1, "是否认样：", is_sample.equals("1")?"是":"否"));
                mList.add(new TextFileData(1, "单位：        ", unit));
                if (data.getContent().equals("材料信息")){
                    mList.add(new TextFileData(1, "下单工程量：", quantity));
                }
                ArrayList<String> sample_refer_list = new ArrayList<>();
                ArrayList<String> sample_refer_name_list = new ArrayList<>();
                try {
                    // Both an empty string and the literal text "null" count as no sample images.
                    // If an element fails to parse, the loop stops there and earlier entries are
                    // kept.
                    if (!sample_refer.isEmpty() && !sample_refer.equals("null")){
                        JSONArray jb = new JSONArray(sample_refer);
                        for (int i = 0 ; i < jb.length() ; i ++){
                            JSONObject object = jb.getJSONObject(i);
                            sample_refer_list.add(object.getString("url"));
                            sample_refer_name_list.add(object.getString("name"));
                        }
                    }
                }catch (JSONException ignored){

                }
                // Type 2 rows take parallel lists of file URLs and display names, built here from
                // the same array index by index.
                mList.add(new TextFileData(2, "甲方原始提    \n供样图：", sample_refer_list ,sample_refer_name_list));
                if (data.getContent().equals("材料信息")){
                    mList.add(new TextFileData(1, "备注：        ", remarks));
                }
            }else if(data.getContent().equals("供应商信息")){
                String supplier_nickname = Utils_Json.getStrVal(mObject,"supplier_nickname");
                String supplier_phone = Utils_Json.getStrVal(mObject,"supplier_phone");
                ArrayList<String> button_list = new ArrayList<>();
                // The button array lists the actions allowed on this section. The edit link is
                // shown only when the matching action string is present.
                JSONArray button = Utils_Json.getJSONArrayVal(mObject,"button");
                for (int i = 0 ; i < button.length() ; i ++){
                    try {
                        button_list.add(button.getString(i));
                    }catch (JSONException ignored){}
                }
                mList.add(new TextFileData(1, "姓名：    ", supplier_nickname));
                mList.add(new TextFileData(1, "手机号：", supplier_phone));
                if (button_list.contains("编辑供应商信息")){
                    ((mVH_RECYCLER)holder).mSateTv.setText("编辑");
                    ((mVH_RECYCLER)holder).mSateTv.setTextColor(act.getResources().getColor(R.color.c409dfe));
                    ((mVH_RECYCLER)holder).mSateTv.setOnClickListener(v -> {
                        // Reports which edit action was tapped by passing its action string, so
                        // the host can open the matching editor.
                        mListener.onItemClick("编辑供应商信息");
                    });
                }
            }else if (data.getContent().equals("核实信息")){
                String cycle = Utils_Json.getStrVal(mObject,"cycle");
                String plan_accept = Utils_Json.getStrVal(mObject,"plan_accept");
                String plan_deliver = Utils_Json.getStrVal(mObject,"plan_deliver");
                String plan_order = Utils_Json.getStrVal(mObject,"plan_order");
                String plan_contract = Utils_Json.getStrVal(mObject,"plan_contract");
                String plan_scheme = Utils_Json.getStrVal(mObject,"plan_scheme");
                String check_name = Utils_Json.getStrVal(mObject,"check_name");
                String check_at = Utils_Json.getStrVal(mObject,"check_at");
                mList.add(new TextFileData(1, "供货周期(天）：", cycle));
                // The supply cycle and planned accept date are always listed; the later plan dates
                // are added only when the server sends a non-empty value other than "null".
                mList.add(new TextFileData(1, "计划到验日期：", DateUtils.changeYearsMoonDayT(plan_accept)));
                if (!plan_deliver.isEmpty() && !plan_deliver.equals("null")){
                    mList.add(new TextFileData(1, "计划发货日期：", DateUtils.changeYearsMoonDayT(plan_deliver)));
                }
                if (!plan_order.isEmpty() && !plan_order.equals("null")){
                    mList.add(new TextFileData(1, "计划下单日期：", DateUtils.changeYearsMoonDayT(plan_order)));
                }
                if (!plan_contract.isEmpty() && !plan_contract.equals("null")){
                    mList.add(new TextFileData(1, "计划确认合同日期：", DateUtils.changeYearsMoonDayT(plan_contract)));
                }
                if (!plan_scheme.isEmpty() &&!plan_scheme.equals("null")){
                    mList.add(new TextFileData(1, "计划确认方案日期：", DateUtils.changeYearsMoonDayT(plan_scheme)));
                }
                mList.add(new TextFileData(1, "核实时间：", DateUtils.DeleteSeconds(check_at)));
                mList.add(new TextFileData(1, "核实人：", check_name));
                ArrayList<String> button_list = new ArrayList<>();
                JSONArray button = Utils_Json.getJSONArrayVal(mObject,"button");
                for (int i = 0 ; i < button.length() ; i ++){
                    try {
                        button_list.add(button.getString(i));
                    }catch (JSONException ignored){}
                }
                if (button_list.contains("编辑核实信息")){
                    ((mVH_RECYCLER)holder).mSateTv.setText("编辑");
                    ((mVH_RECYCLER)holder).mSateTv.setTextColor(act.getResources().getColor(R.color.c409dfe));
                    ((mVH_RECYCLER)holder).mSateTv.setOnClickListener(v -> {
                        mListener.onItemClick("编辑核实信息");
                    });
                }
            }else if (data.getContent().equals("确认方案信息")){
                // The scheme details sit in a nested object. If the key is missing or is not an
                // object, scheme stays null and is passed to Utils_Json.getStrVal as is.
                JSONObject scheme = null;
                try {
                    scheme = mObject.getJSONObject("scheme");
                }catch (JSONException ignored){}
                String scheme_remarks = Utils_Json.getStrVal(scheme,"scheme_remarks");
                String scheme_file = Utils_Json.getStrVal(scheme,"scheme_file");
                String scheme_at = Utils_Json.getStrVal(scheme,"scheme_at");
                String scheme_nickname = Utils_Json.getStrVal(scheme,"scheme_nickname");
                ArrayList<String> url_list = new ArrayList<>();
                ArrayList<String> name_list = new ArrayList<>();
                try {
                    // Same file-list parsing as the sample images: an empty or "null" string gives
                    // no files, and a parse failure keeps the entries read before it.
                    if (!scheme_file.isEmpty() && !scheme_file.equals("null")){
                        JSONArray jb = new JSONArray(scheme_file);
                        for (int i = 0 ; i < jb.length() ; i ++){
                            JSONObject jo = jb.getJSONObject(i);
                            url_list.add(jo.getString("url"));
                            name_list.add(jo.getString("name"));
                        }
                    }
                }catch (JSONException ignored){}
                mList.add(new TextFileData(1, "方案说明：", scheme_remarks));
                mList.add(new TextFileData(2, "确认记录：", url_list, name_list));
                mList.add(new TextFileData(1, "确认时间：", DateUtils.DeleteSeconds(scheme_at)));
                mList.add(new TextFileData(1, "确认人：    ", scheme_nickname));

            }else if (data.getContent().equals("确认合同信息")){
                // The contract section reads from the nested "contract" object, with the same null
                // fallback as the scheme section.
                JSONObject object = null;
                try {
                    object = mObject.getJSONObject("contract");
                }catch (JSONException ignored){}
                String contract_name = Utils_Json.getStrVal(object,"contract_name");
                String contract_at = Utils_Json.getStrVal(object,"contract_at");
                String contract_nickname = Utils_Json.getStrVal(object,"contract_nickname");
                mList.add(new TextFileData(1, "材料合同名称：", contract_name));
                mList.add(new TextFileData(1, "确认时间：", DateUtils.DeleteSeconds(contract_at)));
                mList.add(new TextFileData(1, "确认人：    ", contract_nickname));
            }else if (data.getContent().equals("下单信息")){
                // Order details come from the nested "order" object; its file list is parsed the
                // same way as the scheme files.
                JSONObject object = null;
                try {
                    object = mObject.getJSONObject("order");
                }catch (JSONException ignored){}
                String order_remarks = Utils_Json.getStrVal(object,"order_remarks");
                String order_file = Utils_Json.getStrVal(object,"order_file");
                String order_at = Utils_Json.getStrVal(object,"order_at");
                String order_nickname = Utils_Json.getStrVal(object,"order_nickname");
                ArrayList<String> url_list = new ArrayList<>();
                ArrayList<String> name_list = new ArrayList<>();
                try {
                    if (!order_file.isEmpty() && !order_file.equals("null")){
                        JSONArray jb = new JSONArray(order_file);
                        for (int i = 0 ; i < jb.length() ; i ++){
                            JSONObject jo = jb.getJSONObject(i);
                            url_list.add(jo.getString("url"));
                            name_list.add(jo.getString("name"));
                        }
                    }
                }catch (JSONException ignored){}
                mList.add(new TextFileData(1, "下单说明：", order_remarks));
                mList.add(new TextFileData(2, "下单凭证：", url_list, name_list));
                mList.add(new TextFileData(1, "下单时间：", DateUtils.DeleteSeconds(order_at)));
                mList.add(new TextFileData(1, "下单人：    ", order_nickname));
            }else if (data.getContent().equals("发货信息")){
                String supply_mode = Utils_Json.getStrVal(mObject,"supply_mode");
                JSONObject object = null;
                try {
                    object = mObject.getJSONObject("deliver");
                }catch (JSONException ignored){}
                String deliver_remarks = Utils_Json.getStrVal(object,"deliver_remarks");
                String deliver_at = Utils_Json.getStrVal(object,"deliver_at");
                String deliver_nickname = Utils_Json.getStrVal(object,"deliver_nickname");

                ArrayList<String> url_list = new ArrayList<>();
                ArrayList<String> name_list = new ArrayList<>();
                // Under this supply mode deliver_file is a JSON array of plain URL strings. An
                // empty name is added for each URL so the two lists stay the same length. For
                // other modes it is a JSON string of objects with url and name, e.g.
                // [{"url":"a","name":"b"}] gives ["a"] and ["b"].
                boolean isTJE = supply_mode.equals("唐吉e购");
                try {
                    if (isTJE){
                        // A missing "deliver" object yields an empty array, so no file rows are
                        // produced.
                        JSONArray deliver_file = object != null ? object.getJSONArray("deliver_file") : new JSONArray();
                        for (int i = 0 ; i < deliver_file.length() ; i ++){
                            url_list.add(deliver_file.getString(i));
                            name_list.add("");
                        }
                    }else {
                        String deliver_file = Utils_Json.getStrVal(object,"deliver_file");
                        if (!deliver_file.isEmpty() && !deliver_file.equals("null")){
                            JSONArray jb = new JSONArray(deliver_file);
                            for (int i = 0 ; i < jb.length() ; i ++){
                                JSONObject jo = jb.getJSONObject(i);
                                url_list.add(jo.getString("url"));
                                name_list.add(jo.getString("name"));
                            }
                        }
                    }
                }catch (JSONException ignored){}
                // The same supply mode check switches the remarks and file labels between the two
                // wordings.
                mList.add(new TextFileData(1, supply_mode.equals("唐吉e购")?"备注：        ":"发货说明：", deliver_remarks));
                mList.add(new TextFileData(2, supply_mode.equals("唐吉e购")?"图频文件：":"发货凭证：", url_list, name_list));
                mList.add(new TextFileData(1, "发货时间：", DateUtils.DeleteSeconds(deliver_at)));
                mList.add(new TextFileData(1, "发货人：    ", deliver_nickname));
            }

            ((mVH_RECYCLER)holder).mAdapter.upDataList(mList);
        }else if (holder instanceof  mVH_ACCEPT){
            // Accept rows have two columns. The left list holds the spec/brand check, and the
            // right list holds the quantity check followed by the accept time and person.
            ArrayList<TextFileData> list_left = new ArrayList<>();
            ArrayList<TextFileData> list_right = new ArrayList<>();
            ((mVH_ACCEPT)holder).mNameTv.setText(data.getContent());
            JSONObject mObject = data.getJsonObject();
            JSONObject accept = null;
            try {
                // The whole accept_ext loop sits in one try block, so a failure stops the loop and
                // keeps the rows already added. If "accept" itself is missing, accept stays null
                // and only the time and person rows are built.
                accept = mObject.getJSONObject("accept");
                JSONArray jb = Utils_Json.getJSONArrayVal(accept,"accept_ext");
                for (int i = 0 ; i < jb.length() ; i ++){
                    JSONObject object = jb.getJSONObject(i);
                    String accept_type = Utils_Json.getStrVal(object,"accept_type");
                    String accept_value = Utils_Json.getStrVal(object,"accept_value");
                    String accept_result = Utils_Json.getStrVal(object,"accept_result");
                    String accept_remarks = Utils_Json.getStrVal(object,"accept_remarks");
                    String accept_file = Utils_Json.getStrVal(object,"accept_file");

                    // The planned value is wrapped in an HTML font tag so that Html.fromHtml shows
                    // it in red inside the question text.
                    String value = "<font color='#FF5050'>"+accept_value+"</font>";

                    // Only these two accept_type values are handled; other entries are skipped. A
                    // repeated type would overwrite the question text and append its rows a second
                    // time.
                    if (accept_type.equals("规格型号")){
                        ((mVH_ACCEPT)holder).mBrandTv.setText(Html.fromHtml("是否与原计划品牌及型号要求【"+value+"】保持一致"));
                        list_left.add(new TextFileData(1, "验收结果：", accept_result.equals("1")? "是":"否"));
                        list_left.add(new TextFileData(1, "说明：        ", accept_remarks));
                        list_left.add(new TextFileData(2, "图频文件：", getArrayList(accept_file,"url"), getArrayList(accept_file,"name")));
                    }else if (accept_type.equals("单位数量")){
                        ((mVH_ACCEPT)holder).mNumberTv.setText(Html.fromHtml("是否与原计划数量要求【"+value+"】保持一致 "));
                        list_right.add(new TextFileData(1, "验收结果：", accept_result.equals("1")? "是":"否"));
                        list_right.add(new TextFileData(1, "说明：        ", accept_remarks));
                        list_right.add(new TextFileData(2, "图频文件：", getArrayList(accept_file,"url"), getArrayList(accept_file,"name")));
                    }
                }
            }catch (JSONException ignored){}
            String accept_at = Utils_Json.getStrVal(accept,"accept_at");
            String accept_nickname = Utils_Json.getStrVal(accept,"accept_nickname");
            // The time and person rows are appended after the loop, so they always close the
            // right-hand list.
            list_right.add(new TextFileData(1, "到验时间：", DateUtils.DeleteSeconds(accept_at)));
            list_right.add(new TextFileData(1, "到验人：    ", accept_nickname));

            ((mVH_ACCEPT)holder).mBrandAdapter.upDataList(list_left);
            ((mVH_ACCEPT)holder).mNumberAdapter.upDataList(list_right);
        }else if (holder instanceof mVH_COMMODITY){
            // The last commodity row is stretched to fill the parent; every other row wraps its
            // content.
            LinearLayout.LayoutParams lp = (position == items.size()-1) ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((mVH_COMMODITY)holder).mLinearLayout.setLayoutParams(lp);

            ((mVH_COMMODITY)holder).mTitleTv.setText(data.getContent());
            JSONObject mObject = data.getJsonObject();
            String sku_img = Utils_Json.getStrVal(mObject,"sku_img");
            String mtype = Utils_Json.getStrVal(mObject,"mtype");
            String sku_name = Utils_Json.getStrVal(mObject,"sku_name");
            String plan_purchase = Utils_Json.getStrVal(mObject,"plan_purchase");
            String sku_unit = Utils_Json.getStrVal(mObject,"sku_unit");
            String supplier_name = Utils_Json.getStrVal(mObject,"supplier_name");

            // The image path from the data is appended to a fixed base address and loaded with the
            // shared request options from Util.
            Glide.with(act).load("https://files.example/"+sku_img).apply(Util.get_RequestOptions()).into(((mVH_COMMODITY)holder).mImage);

            ((mVH_COMMODITY)holder).mTagImage.setVisibility(mtype.equals("订制品") || mtype.equals("定制品") ? View.VISIBLE : View.GONE);
            ((mVH_COMMODITY)holder).mNameTv.setText(sku_name);
            ((mVH_COMMODITY)holder).mNumberTv.setText("x "+plan_purchase);
            ((mVH_COMMODITY)holder).mUnitTv.setText("单位："+sku_unit);
            ((mVH_COMMODITY)holder).mFirmTv.setText(supplier_name);

            // The content string picks the time and person lines. The order-code line is visible
            // only for the order section and is hidden again for the others, because holders are
            // reused.
            if (data.getContent().equals("确认信息")){
                ((mVH_COMMODITY) holder).mCodeTv.setVisibility(View.GONE);
                String confirm_at = Utils_Json.getStrVal(mObject,"confirm_at");
                String confirm_name = Utils_Json.getStrVal(mObject,"confirm_name");
                String confirm_phone = Utils_Json.getStrVal(mObject,"confirm_phone");
                ((mVH_COMMODITY)holder).mTimeTv.setText("确认时间："+ DateUtils.DeleteSeconds(confirm_at));
                ((mVH_COMMODITY)holder).mPersonTv.setText("确认人：    "+confirm_name+" - "+confirm_phone);
            }else if(data.getContent().equals("下单信息")){
                ((mVH_COMMODITY) holder).mCodeTv.setVisibility(View.VISIBLE);
                // The order number, time and person come from the nested "order" object. If it is
                // missing, order stays null and is passed on to getStrVal.
                JSONObject order = null;
                try {
                    order = mObject.getJSONObject("order");
                }catch (JSONException ignored){}
                String ordersn = Utils_Json.getStrVal(order,"ordersn");
                String order_at = Utils_Json.getStrVal(order,"order_at");
                String order_nickname = Utils_Json.getStrVal(order,"order_nickname");
                ((mVH_COMMODITY)holder).mCodeTv.setText("订单编号："+ordersn);
                ((mVH_COMMODITY)holder).mTimeTv.setText("下单时间："+DateUtils.DeleteSeconds(order_at));
                ((mVH_COMMODITY)holder).mPersonTv.setText("下单人：    "+order_nickname);
            }else if (data.getContent().equals("到验信息")){
                ((mVH_COMMODITY) holder).mCodeTv.setVisibility(View.GONE);
                // The accept time and person come from the nested "accept" object, handled the
                // same way as the order object.
                JSONObject accept = null;
                try {
                    accept = mObject.getJSONObject("accept");
                }catch (JSONException ignored){}
                String accept_at = Utils_Json.getStrVal(accept,"accept_at");
                String accept_nickname = Utils_Json.getStrVal(accept,"accept_nickname");
                ((mVH_COMMODITY)holder).mTimeTv.setText("到验时间："+DateUtils.DeleteSeconds(accept_at));
                ((mVH_COMMODITY)holder).mPersonTv.setText("到验人：    "+accept_nickname);
            }
        }
    }

    /**
     * Parses a JSON array of objects and collects one key from each, e.g. [{"url":"a","name":"b"}]
     * with "url" gives ["a"]. Empty or "null" input gives an empty list, and a parse failure
     * returns the entries read before it. It is called once for urls and once for names on the
     * same string.
     */
    private ArrayList<String> getArrayList(String data, String key){//key->"url" or "name"
        ArrayList<String> mList = new ArrayList<>();
        try {
            if (!data.isEmpty() && !data.equals("null")){
                JSONArray jb = new JSONArray(data);
                for (int i = 0 ; i < jb.length() ; i ++){
                    JSONObject object = jb.getJSONObject(i);
                    mList.add(object.getString(key));
                }
            }
        }catch (JSONException ignored){

        }
        return mList;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any list has been set, so no bind runs against a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type value selects its layout; see the TYPE_ constants.
        return items.get(position).getType();
    }

    /**
     * Holder for the field-list sections: a header, a state text or icon, a nested list of
     * TextFileData rows and a spacer view sized in onBindViewHolder.
     */
    public class mVH_RECYCLER extends RecyclerView.ViewHolder{

        View mView;
        LinearLayout mLinearLayout;
        TextView mNameTv, mSateTv;
        ImageView mDeleteImage;
        TextFileAdapter mAdapter;
        public mVH_RECYCLER(View view){
            super(view);
            mView = view.findViewById(R.id.adapter_material_new_details_recycler_view);
            RecyclerView mRecycler = view.findViewById(R.id.adapter_material_new_details_recycler_rv);
            mLinearLayout = view.findViewById(R.id.adapter_material_new_details_recycler_linear);
            mNameTv = view.findViewById(R.id.adapter_material_new_details_recycler_name);
            mSateTv = view.findViewById(R.id.adapter_material_new_details_recycler_sate);
            mDeleteImage = view.findViewById(R.id.adapter_material_new_details_recycler_delete);

            // Vertical scrolling is turned off so that the nested list lays out all its rows and
            // the outer list does all the scrolling.
            mRecycler.setLayoutManager(new LinearLayoutManager(act){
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
     * Holder for the accept section, with two nested lists that are filled separately for the
     * brand check and the quantity check.
     */
    public class mVH_ACCEPT extends RecyclerView.ViewHolder{

        View mView;
        TextView mNameTv, mBrandTv, mNumberTv;
        TextFileAdapter mBrandAdapter, mNumberAdapter;

        public mVH_ACCEPT(View view) {
            super(view);
            mView = view.findViewById(R.id.adapter_material_new_details_recycler_accept_view);
            mNameTv = view.findViewById(R.id.adapter_material_new_details_recycler_accept_name);
            mBrandTv = view.findViewById(R.id.adapter_material_new_details_recycler_accept_brand);
            RecyclerView mBrandRecycler = view.findViewById(R.id.adapter_material_new_details_recycler_accept_brand_rv);
            mNumberTv = view.findViewById(R.id.adapter_material_new_details_recycler_accept_number);
            RecyclerView mNumberRecycler = view.findViewById(R.id.adapter_material_new_details_recycler_accept_number_rv);

            mBrandRecycler.setLayoutManager(new LinearLayoutManager(act){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mBrandAdapter = new TextFileAdapter(act);
            mBrandAdapter.upDataList(null);
            mBrandRecycler.setAdapter(mBrandAdapter);

            mNumberRecycler.setLayoutManager(new LinearLayoutManager(act){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mNumberAdapter = new TextFileAdapter(act);
            mNumberAdapter.upDataList(null);
            mNumberRecycler.setAdapter(mNumberAdapter);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The spacer height is computed once, when the holder is created, from the two height
            // fields at that moment. Later height updates reach only holders created afterwards.
            lp.height = recycler_height - top_recycler_height;
            mView.setLayoutParams(lp);
        }
    }

    /**
     * Holder for the commodity sections: product image, tag, name, quantity, unit, supplier and
     * time/person lines, plus an order-code line used only for orders.
     */
    public class mVH_COMMODITY extends RecyclerView.ViewHolder{

        LinearLayout mLinearLayout;
        TextView mTitleTv, mNameTv, mNumberTv, mUnitTv, mFirmTv, mTimeTv,  mPersonTv, mCodeTv;
        RadiuImageView mImage;
        ImageView mTagImage;

        public mVH_COMMODITY(View view){
            super(view);
            mLinearLayout = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_linear);
            mTitleTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_title);
            mImage = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_image);
            mTagImage = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_tag);
            mNameTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_name);
            mNumberTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_number);
            mUnitTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_unit);
            mFirmTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_firm);
            mTimeTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_time);
            mPersonTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_person);
            mCodeTv = view.findViewById(R.id.adapter_material_new_details_recycler_commodity_code);
        }
    }

    /**
     * Set by the host; it is called only from the edit links in the supplier and verification
     * sections.
     */
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.mListener = mListener;
    }

    /**
     * The result is the action string of the tapped edit link, either "编辑供应商信息" or "编辑核实信息".
     */
    public interface OnItemClickListener{
        void onItemClick(String result);
    }

}
