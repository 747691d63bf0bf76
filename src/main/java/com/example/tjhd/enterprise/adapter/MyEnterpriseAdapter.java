/*
 * Renders an enterprise profile as one RecyclerView list built from up to six kinds of row:
 * applicant contact and ID photos, business scope, enterprise details and licences, three
 * performance cases, an apply button, and approval-flow records. The owner calls upDataList with
 * EnterpriseBean items plus three strings. Each bean's getType picks the row layout through
 * getItemViewType and onCreateViewHolder, and onBindViewHolder parses its getJson string to fill
 * that row. The three saved strings are shared state that decide which badges and optional
 * sections appear. Tapping a photo opens ImagePagerActivity through imageBrower, and the context
 * is cast to Activity or MyEnterpriseActivity when case rows bind or the apply button is tapped.
 */
package com.example.tjhd.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.enterprise.MyEnterpriseActivity;
import com.example.tjhd.enterprise.bean.EnterpriseBean;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType; each bean's getType must equal one of these six
     * values, because onCreateViewHolder only builds holders for them and onBindViewHolder
     * dispatches on the resulting holder class.
     */
    public static final int USER_INFO = 0;               //用户信息
    public static final int BUSINESS_INFO = 1;           //经营范围信息
    public static final int ENTERPRISE_INFO = 2;         //企业信息
    public static final int EXAMPLE_CASE = 3;            //业绩案例
    public static final int ENTER_APPLY = 4;             //申请入驻
    public static final int FLOW_PATH = 5;               //流转记录

    /**
     * Used for every Glide load, for starting the image pager, and for the casts in the case and
     * apply rows.
     */
    private Context context;
    /**
     * Rows in display order; null until the first upDataList call, which getItemCount reports as
     * zero so no bind ever runs against it.
     */
    private ArrayList<EnterpriseBean> mData;
    /**
     * Set together by upDataList: type and status choose the approval badge on the user row, and
     * work_types chooses optional parts of the business and enterprise rows; each must be non-null
     * when those rows bind, because equals is called on them.
     */
    private String type,status,work_types;
    /**
     * Shared by every image load: RGB_565 decoding uses two bytes per pixel instead of four,
     * halving bitmap memory at the cost of transparency, and the placeholder and error drawables
     * cover loading and failed loads.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop()
            .dontAnimate().format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);

    /**
     * Only stores the context; nothing is displayed until upDataList supplies rows.
     */
    public MyEnterpriseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole dataset and the display flags in one step; a null list becomes an empty
     * one so getItemCount returns 0, and the list is kept as passed rather than copied.
     */
    public void upDataList(ArrayList<EnterpriseBean> result, String entertype,
                           String flowtype, String workType) {
        if (result == null) result = new ArrayList<>();
        mData = result;
        type = entertype;
        status = flowtype;
        work_types = workType;
        // A full refresh is needed because a row's look depends on the new flags as well as on its
        // own bean, so any visible row may change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps each view-type constant to its layout and holder; inflating with attachToRoot false
        // leaves attaching the view to RecyclerView.
        switch (viewType){
            case USER_INFO:
                return new UserInfoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_enter_userinfo, parent, false));
            case BUSINESS_INFO:
                return new BusinessInfoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_enter_businessinfo, parent, false));
            case ENTERPRISE_INFO:
                return new EnterpriseInfoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_enter_info, parent, false));
            case EXAMPLE_CASE:
                return new ExampleCaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_example_case, parent, false));
            case ENTER_APPLY:
                return new EnterApplyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_enter_apply, parent, false));
            case FLOW_PATH:
                return new FlowPathViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_flow_path, parent, false));
        }
        // Reached only for a view type outside the six constants.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Image URL and file-name lists are made fresh on each bind and declared final so the
        // click listeners and grid adapters below can capture them; the user row uses urls_one,
        // the enterprise row urls_two and urls_three, and the case row all six.
        final ArrayList<String> urls_one = new ArrayList<>();
        final ArrayList<String> names_one = new ArrayList<>();
        final ArrayList<String> urls_two = new ArrayList<>();
        final ArrayList<String> names_two = new ArrayList<>();
        final ArrayList<String> urls_three = new ArrayList<>();
        final ArrayList<String> names_three = new ArrayList<>();

        // Each branch parses this JSON and swallows parse failures, leaving its empty-string
        // defaults, so a bad payload shows blank fields instead of stopping the bind.
        EnterpriseBean bean = mData.get(position);
        String json = bean.getJson();
        if (holder instanceof UserInfoViewHolder){
            String name="",phone="",idcard="",idcard_img1="",idcard_img2="";
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                name = Utils_Json.getStrVal(obj,"contact");
                phone = Utils_Json.getStrVal(obj,"contact_number");
                idcard = Utils_Json.getStrVal(obj,"card");
                idcard_img1 = Utils_Json.getStrVal(obj,"card_img_font");
                idcard_img2 = Utils_Json.getStrVal(obj,"card_img_back");
                // Full-size front and back ID-card URLs go in at indexes 0 and 1 for the pager;
                // they are added only when parsing succeeds.
                urls_one.add("https://files.example/" + idcard_img1);
                urls_one.add("https://files.example/" + idcard_img2);
            } catch (JSONException e) {}

            UserInfoViewHolder viewHolder = (UserInfoViewHolder) holder;
            viewHolder.tx_enter_userinfo_name.setText(name);
            viewHolder.tx_enter_userinfo_phone.setText(phone);
            viewHolder.tx_enter_userinfo_id.setText(idcard);
            // Thumbnails append a query suffix asking the file host for a fixed 100 by 100 resize,
            // while the pager gets the unsuffixed URLs kept in urls_one.
            String ima_url_one = "https://files.example/" + idcard_img1 + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
            Glide.with(context).load(ima_url_one).apply(mOptions).into(viewHolder.ima_idcard_font);
            String ima_url_two = "https://files.example/" + idcard_img2 + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
            Glide.with(context).load(ima_url_two).apply(mOptions).into(viewHolder.ima_idcard_back);

            // When type is "1" the badge is hidden whatever the status; otherwise "待审核" hides it,
            // and "已通过" or "不通过" show it with the matching drawable.
            if (type.equals("1")){
                viewHolder.ima_apply_type.setVisibility(View.GONE);
            }else{
                if (status.equals("待审核")){
                    viewHolder.ima_apply_type.setVisibility(View.GONE);
                }else if (status.equals("已通过")){
                    viewHolder.ima_apply_type.setVisibility(View.VISIBLE);
                    viewHolder.ima_apply_type.setBackgroundResource(R.drawable.enter_apply_finish);
                }else if (status.equals("不通过")){
                    viewHolder.ima_apply_type.setVisibility(View.VISIBLE);
                    viewHolder.ima_apply_type.setBackgroundResource(R.drawable.enter_apply_refuse);
                }
            }

            // Both thumbnails open the same two-URL list, at index 0 for the front and 1 for the
            // back, so the pager holds both sides of the card.
            viewHolder.ima_idcard_font.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0,urls_one);
                }
            });
            viewHolder.ima_idcard_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(1,urls_one);
                }
            });
        }else if (holder instanceof BusinessInfoViewHolder){
            // This local type shadows the type field, which is not read in this branch.
            String type="",num="",mcity="",city="";
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                type = Utils_Json.getStrVal(obj,"work_type");
                num = Utils_Json.getStrVal(obj,"engage_capacity");
                mcity = Utils_Json.getStrVal(obj,"primary");
                // Secondary cities are joined with commas and no trailing separator, e.g.
                // ["A","B","C"] gives "A,B,C"; an empty array leaves city as an empty string.
                JSONArray second = Utils_Json.getJSONArrayVal(obj,"second");
                for (int i = 0; i < second.length(); i++){
                    if (i == 0) {
                        city = second.get(i).toString();
                    }else{
                        city = city + "," + second.get(i).toString();
                    }
                }
            } catch (JSONException e) {}

            BusinessInfoViewHolder viewHolder = (BusinessInfoViewHolder) holder;
            viewHolder.tx_business_info_type.setText(type);
            // Only the work type "装饰工程" shows the capacity row with engage_capacity; any other
            // value hides the row.
            if (work_types.equals("装饰工程")){
                viewHolder.re_business_info_num.setVisibility(View.VISIBLE);
                viewHolder.tx_business_info_num.setText(num);
            }else{
                viewHolder.re_business_info_num.setVisibility(View.GONE);
            }
            viewHolder.tx_business_info_mcity.setText(mcity);
            viewHolder.tx_business_info_city.setText(city);
        }else if (holder instanceof EnterpriseInfoViewHolder){
            // These lists exist only in this branch, one per qualification image, next to urls_two
            // and urls_three for the licence and authorization letter.
            final ArrayList<String> urls_four = new ArrayList<>();
            final ArrayList<String> urls_five = new ArrayList<>();
            String name="",address="",legal="",license_ima="",frsqs="",is_labour="",labour_ima="",is_construction="",sgzz="";
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                name = Utils_Json.getStrVal(obj,"enterprise_name");
                address = Utils_Json.getStrVal(obj,"address");
                legal = Utils_Json.getStrVal(obj,"leader");
                license_ima = Utils_Json.getStrVal(obj,"license_img");
                frsqs = Utils_Json.getStrVal(obj,"authorization_letter");
                is_labour = Utils_Json.getStrVal(obj,"is_labour");
                labour_ima = Utils_Json.getStrVal(obj,"labour");
                is_construction = Utils_Json.getStrVal(obj,"is_construction");
                sgzz = Utils_Json.getStrVal(obj,"construction");
                // Each image gets its own one-element list so the pager opens exactly that picture
                // at index 0.
                urls_two.add("https://files.example/" + license_ima);
                urls_three.add("https://files.example/" + frsqs);
                urls_four.add("https://files.example/" + labour_ima);
                urls_five.add("https://files.example/" + sgzz);
            } catch (JSONException e) {}

            EnterpriseInfoViewHolder viewHolder = (EnterpriseInfoViewHolder) holder;
            viewHolder.tx_enter_info_name.setText(name);
            viewHolder.tx_enter_info_address.setText(address);
            viewHolder.tx_enter_info_legal.setText(legal);
            String ima_url_one = "https://files.example/" + license_ima;
            Glide.with(context).load(ima_url_one).apply(mOptions).into(viewHolder.ima_enter_info_yyzz);
            // An empty authorization_letter hides its whole row, so no image load is attempted for
            // it.
            if (frsqs.isEmpty()){
                viewHolder.re_enter_info_frsqs.setVisibility(View.GONE);
            }else{
                viewHolder.re_enter_info_frsqs.setVisibility(View.VISIBLE);
                String ima_url_two = "https://files.example/" + frsqs;
                Glide.with(context).load(ima_url_two).apply(mOptions).into(viewHolder.ima_enter_info_frsqs);
            }
            // Labour and construction qualification rows apply only to "装饰工程" or "暖通工程"; for other
            // work types all four related rows are hidden.
            if (work_types.equals("装饰工程") || work_types.equals("暖通工程")){
                viewHolder.re_enter_info_fb.setVisibility(View.VISIBLE);
                viewHolder.re_enter_info_sgzz2.setVisibility(View.VISIBLE);
                // An is_labour that is empty or "0" shows "无" and hides the labour image row; any
                // other value shows "有" and loads the labour image.
                if (is_labour.isEmpty() || is_labour.equals("0")){
                    viewHolder.tx_enter_info_fb.setText("无");
                    viewHolder.re_enter_info_lwzz.setVisibility(View.GONE);
                }else{
                    viewHolder.tx_enter_info_fb.setText("有");
                    viewHolder.re_enter_info_lwzz.setVisibility(View.VISIBLE);
                    String ima_url_three = "https://files.example/" + labour_ima;
                    Glide.with(context).load(ima_url_three).apply(mOptions).into(viewHolder.ima_enter_info_lwzz);
                }
                // is_construction follows the same rule for the construction image row.
                if (is_construction.isEmpty() || is_construction.equals("0")){
                    viewHolder.tx_enter_info_sgzz.setText("无");
                    viewHolder.re_enter_info_sgzz.setVisibility(View.GONE);
                }else{
                    viewHolder.tx_enter_info_sgzz.setText("有");
                    viewHolder.re_enter_info_sgzz.setVisibility(View.VISIBLE);
                    String ima_url_four = "https://files.example/" + sgzz;
                    Glide.with(context).load(ima_url_four).apply(mOptions).into(viewHolder.ima_enter_info_sgzz);
                }
            }else{
                viewHolder.re_enter_info_fb.setVisibility(View.GONE);
                viewHolder.re_enter_info_sgzz2.setVisibility(View.GONE);
                viewHolder.re_enter_info_lwzz.setVisibility(View.GONE);
                viewHolder.re_enter_info_sgzz.setVisibility(View.GONE);
            }

            // Listeners are set on every bind, replacing those from a recycled holder's earlier
            // data so taps open this row's images.
            viewHolder.ima_enter_info_yyzz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0,urls_two);
                }
            });
            viewHolder.ima_enter_info_frsqs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0,urls_three);
                }
            });
            viewHolder.ima_enter_info_lwzz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0,urls_four);
                }
            });
            viewHolder.ima_enter_info_sgzz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0,urls_five);
                }
            });

        }else if (holder instanceof ExampleCaseViewHolder){
            String amount_one ="";  //金额一
            String amount_two =""; //金额二
            String amount_three =""; //金额三
            JSONObject obj_one;
            JSONObject obj_two;
            JSONObject obj_three;
            JSONArray images_one;
            JSONArray images_two;
            JSONArray images_three;
            JSONArray array;
            try {
                // Here the JSON is an array of cases, and entries 0, 1 and 2 are read
                // unconditionally; with only two entries, get(2) throws before any amount is read,
                // so all three amounts stay empty and every grid gets empty lists.
                array = new JSONArray(json);
                obj_one = new JSONObject(array.get(0).toString());
                obj_two = new JSONObject(array.get(1).toString());
                obj_three = new JSONObject(array.get(2).toString());
                amount_one = Utils_Json.getStrVal(obj_one,"contract_amount");
                images_one = Utils_Json.getJSONArrayVal(obj_one,"files");
                // A file without a url throws and skips all remaining parsing. A missing name adds
                // an empty string, so names stay aligned index for index with urls.
                for (int j = 0; j < images_one.length(); j++) {
                    JSONObject one_ima = images_one.getJSONObject(j);
                    urls_one.add(one_ima.getString("url"));
                    //缺少文件名时用空串
                    String image = "";
                    try {
                        image = one_ima.getString("name");
                    } catch (JSONException e) {}
                    names_one.add(image);
                }
                // The second and third cases repeat the same steps into their own amount and
                // lists.
                amount_two = Utils_Json.getStrVal(obj_two,"contract_amount");
                images_two = Utils_Json.getJSONArrayVal(obj_two,"files");
                for (int j = 0; j < images_two.length(); j++) {
                    JSONObject two_ima = images_two.getJSONObject(j);
                    urls_two.add(two_ima.getString("url"));
                    String image = "";
                    try {
                        image = two_ima.getString("name");
                    } catch (JSONException e) {}
                    names_two.add(image);
                }
                amount_three = Utils_Json.getStrVal(obj_three,"contract_amount");
                images_three = Utils_Json.getJSONArrayVal(obj_three,"files");
                for (int j = 0; j < images_three.length(); j++) {
                    JSONObject three_ima = images_three.getJSONObject(j);
                    urls_three.add(three_ima.getString("url"));
                    String image = "";
                    try {
                        image = three_ima.getString("name");
                    } catch (JSONException e) {}
                    names_three.add(image);
                }
            } catch (JSONException e) {}

            // Each case shows its amount and a grid of its files. A transparent selector removes
            // the tap highlight, and the context is cast to Activity for Image_File_GridAdapter,
            // so it must be one.
            ExampleCaseViewHolder viewHolder = (ExampleCaseViewHolder) holder;
            viewHolder.tx_example_case_one.setText(amount_one);
            viewHolder.grid_case_photo_one.setVisibility(View.VISIBLE);
            viewHolder.grid_case_photo_one.setSelector(new ColorDrawable(Color.TRANSPARENT));
            Image_File_GridAdapter adapter_one = new Image_File_GridAdapter(context, urls_one, names_one, (Activity) context);
            viewHolder.grid_case_photo_one.setAdapter(adapter_one);

            viewHolder.tx_example_case_two.setText(amount_two);
            viewHolder.grid_case_photo_two.setVisibility(View.VISIBLE);
            viewHolder.grid_case_photo_two.setSelector(new ColorDrawable(Color.TRANSPARENT));
            Image_File_GridAdapter adapter_two = new Image_File_GridAdapter(context, urls_two, names_two, (Activity) context);
            viewHolder.grid_case_photo_two.setAdapter(adapter_two);

            viewHolder.tx_example_case_three.setText(amount_three);
            viewHolder.grid_case_photo_three.setVisibility(View.VISIBLE);
            viewHolder.grid_case_photo_three.setSelector(new ColorDrawable(Color.TRANSPARENT));
            Image_File_GridAdapter adapter_three = new Image_File_GridAdapter(context, urls_three, names_three, (Activity) context);
            viewHolder.grid_case_photo_three.setAdapter(adapter_three);

        }else if (holder instanceof EnterApplyViewHolder){
            // The apply button forwards to ApplyEnter on MyEnterpriseActivity, so this row needs
            // the adapter's context to be that activity.
            EnterApplyViewHolder viewHolder = (EnterApplyViewHolder) holder;
            viewHolder.tx_enter_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyEnterpriseActivity activity = (MyEnterpriseActivity) context;
                    activity.ApplyEnter();
                }
            });

        }else if (holder instanceof FlowPathViewHolder){
            String flowStatus="",promoter="",promoter_time="",approved="",approved_time="",approved_remark="";
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                Utils_Json.getStrVal(obj,"id");
                flowStatus = Utils_Json.getStrVal(obj,"status");
                promoter_time = Utils_Json.getStrVal(obj,"created_at");
                approved_time = Utils_Json.getStrVal(obj,"audit_time");
                approved_remark = Utils_Json.getStrVal(obj,"remark");
                promoter = Utils_Json.getStrVal(obj,"created_name");
                approved = Utils_Json.getStrVal(obj,"audit_name");
            } catch (JSONException e) {}

            FlowPathViewHolder viewHolder = (FlowPathViewHolder) holder;
            viewHolder.tx_flow_path_promoter.setText("发起人：" + promoter);
            // Keeps the first ten characters of created_at, so the value must be at least ten
            // characters long; the same holds for audit_time in the approved and rejected branches
            // below.
            viewHolder.tx_flow_path_promoter_time.setText(promoter_time.substring(0,10));
            // A missing or empty remark clears the field, so a recycled holder shows no stale
            // reason.
            if (approved_remark == null || approved_remark.isEmpty()){
                viewHolder.tx_flow_path_approved_remark.setText("");
            }else {
                viewHolder.tx_flow_path_approved_remark.setText("原因：   " + approved_remark);
            }

            // Each of the three statuses sets the step icon, approver text colour, result label
            // and audit date; a pending record has no result yet, so its label and date are
            // cleared and the approver is drawn in a different colour.
            if (flowStatus.equals("待审核")){
                viewHolder.ima_flow_path_approved_type.setBackgroundResource(R.drawable.apply_record_going_two);
                viewHolder.tx_flow_path_approved.setText("审批人：" +approved);
                viewHolder.tx_flow_path_approved.setTextColor(Color.parseColor("#409DFE"));
                viewHolder.tx_flow_path_approved_type.setText("");
                viewHolder.tx_flow_path_approved_time.setText("");
            }else if (flowStatus.equals("已通过")){
                viewHolder.ima_flow_path_approved_type.setBackgroundResource(R.drawable.apply_record_finish_two);
                viewHolder.tx_flow_path_approved.setText("审批人：" +approved);
                viewHolder.tx_flow_path_approved.setTextColor(Color.parseColor("#1C1C1E"));
                viewHolder.tx_flow_path_approved_type.setText("(已通过)");
                viewHolder.tx_flow_path_approved_time.setText(approved_time.substring(0,10));
            }else if (flowStatus.equals("不通过")){
                viewHolder.ima_flow_path_approved_type.setBackgroundResource(R.drawable.apply_record_refuse);
                viewHolder.tx_flow_path_approved.setText("审批人：" +approved);
                viewHolder.tx_flow_path_approved.setTextColor(Color.parseColor("#1C1C1E"));
                viewHolder.tx_flow_path_approved_type.setText("(不通过)");
                viewHolder.tx_flow_path_approved_time.setText(approved_time.substring(0,10));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first upDataList, which keeps RecyclerView from calling getItemViewType
        // or onBindViewHolder on the null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, linking each row to one of the constants above.
        return mData.get(position).getType();
    }

    /*
    * 图片预览
    * */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Passes the URL list under image_urls and the starting position under image_index for
        // ImagePagerActivity to read, e.g. index 1 with the two ID-card URLs starts on the back
        // side.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Holds the user row's views, found once when the holder is created so each bind only sets
     * values.
     */
    public static class UserInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tx_enter_userinfo_name,tx_enter_userinfo_phone,tx_enter_userinfo_id;    //用户信息
        ImageView ima_idcard_font,ima_idcard_back;    //身份证照片

        ImageView ima_apply_type;     //流程类型示意图

        public UserInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_enter_userinfo_name = itemView.findViewById(R.id.tx_enter_userinfo_name);
            tx_enter_userinfo_phone = itemView.findViewById(R.id.tx_enter_userinfo_phone);
            tx_enter_userinfo_id = itemView.findViewById(R.id.tx_enter_userinfo_id);
            ima_idcard_font = itemView.findViewById(R.id.ima_idcard_font);
            ima_idcard_back = itemView.findViewById(R.id.ima_idcard_back);
            ima_apply_type = itemView.findViewById(R.id.ima_apply_type);
        }
    }

    /**
     * Business-scope row views; re_business_info_num wraps the capacity field so the whole line
     * can be hidden by work type.
     */
    public static class BusinessInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tx_business_info_type,tx_business_info_num,tx_business_info_mcity,tx_business_info_city;    //经营范围

        RelativeLayout re_business_info_num;     //建造师

        public BusinessInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_business_info_type = itemView.findViewById(R.id.tx_business_info_type);
            tx_business_info_num = itemView.findViewById(R.id.tx_business_info_num);
            re_business_info_num = itemView.findViewById(R.id.re_business_info_num);
            tx_business_info_mcity = itemView.findViewById(R.id.tx_business_info_mcity);
            tx_business_info_city = itemView.findViewById(R.id.tx_business_info_city);
        }
    }

    /**
     * Enterprise row views, looked up once at creation.
     */
    public static class EnterpriseInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tx_enter_info_name,tx_enter_info_address,tx_enter_info_legal,tx_enter_info_fb,tx_enter_info_sgzz;   //企业信息
        ImageView ima_enter_info_yyzz,ima_enter_info_frsqs,ima_enter_info_lwzz,ima_enter_info_sgzz;   //企业信息

        /**
         * Container rows whose visibility the bind toggles: re_enter_info_frsqs by whether an
         * authorization letter exists, the others by work type and the is_labour and
         * is_construction flags.
         */
        RelativeLayout re_enter_info_frsqs,re_enter_info_lwzz,re_enter_info_fb,re_enter_info_sgzz2,re_enter_info_sgzz;

        public EnterpriseInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_enter_info_name = itemView.findViewById(R.id.tx_enter_info_name);
            tx_enter_info_address = itemView.findViewById(R.id.tx_enter_info_address);
            tx_enter_info_legal = itemView.findViewById(R.id.tx_enter_info_legal);
            ima_enter_info_yyzz = itemView.findViewById(R.id.ima_enter_info_yyzz);
            ima_enter_info_frsqs = itemView.findViewById(R.id.ima_enter_info_frsqs);
            tx_enter_info_fb = itemView.findViewById(R.id.tx_enter_info_fb);
            ima_enter_info_lwzz = itemView.findViewById(R.id.ima_enter_info_lwzz);
            tx_enter_info_sgzz = itemView.findViewById(R.id.tx_enter_info_sgzz);
            ima_enter_info_sgzz = itemView.findViewById(R.id.ima_enter_info_sgzz);

            re_enter_info_frsqs = itemView.findViewById(R.id.re_enter_info_frsqs);
            re_enter_info_lwzz = itemView.findViewById(R.id.re_enter_info_lwzz);
            re_enter_info_fb = itemView.findViewById(R.id.re_enter_info_fb);
            re_enter_info_sgzz2 = itemView.findViewById(R.id.re_enter_info_sgzz2);
            re_enter_info_sgzz = itemView.findViewById(R.id.re_enter_info_sgzz);
        }
    }

    /**
     * Three amount labels, each paired with a grid that gets its own Image_File_GridAdapter on
     * every bind.
     */
    public static class ExampleCaseViewHolder extends RecyclerView.ViewHolder {
        NoScrollGridView grid_case_photo_one,grid_case_photo_two,grid_case_photo_three;        //业绩图片
        TextView tx_example_case_one,tx_example_case_two,tx_example_case_three;    //业绩信息

        public ExampleCaseViewHolder(@NonNull View itemView) {
            super(itemView);
            grid_case_photo_one = itemView.findViewById(R.id.grid_case_photo_one);
            tx_example_case_one = itemView.findViewById(R.id.tx_example_case_one);
            grid_case_photo_two = itemView.findViewById(R.id.grid_case_photo_two);
            tx_example_case_two = itemView.findViewById(R.id.tx_example_case_two);
            grid_case_photo_three = itemView.findViewById(R.id.grid_case_photo_three);
            tx_example_case_three = itemView.findViewById(R.id.tx_example_case_three);
        }
    }

    /**
     * Holds only the apply button, whose click is wired in onBindViewHolder.
     */
    public static class EnterApplyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_enter_apply;    //申请入驻

        public EnterApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_enter_apply = itemView.findViewById(R.id.tx_enter_apply);
        }
    }

    /**
     * Flow-record views; the icon background and the approver text and colour change with the
     * record's status.
     */
    public static class FlowPathViewHolder extends RecyclerView.ViewHolder {
        TextView tx_flow_path_promoter,tx_flow_path_promoter_time,tx_flow_path_approved_type,           //流转记录-发起人信息
                tx_flow_path_approved,tx_flow_path_approved_time,tx_flow_path_approved_remark;     //流转记录-审核人信息

        ImageView ima_flow_path_approved_type;     //流程类型示意图

        public FlowPathViewHolder(@NonNull View itemView) {
            super(itemView);
            ima_flow_path_approved_type = itemView.findViewById(R.id.ima_flow_path_approved_type);
            tx_flow_path_promoter = itemView.findViewById(R.id.tx_flow_path_promoter);
            tx_flow_path_promoter_time = itemView.findViewById(R.id.tx_flow_path_promoter_time);
            tx_flow_path_approved = itemView.findViewById(R.id.tx_flow_path_approved);
            tx_flow_path_approved_type = itemView.findViewById(R.id.tx_flow_path_approved_type);
            tx_flow_path_approved_time = itemView.findViewById(R.id.tx_flow_path_approved_time);
            tx_flow_path_approved_remark = itemView.findViewById(R.id.tx_flow_path_approved_remark);
        }
    }
}
