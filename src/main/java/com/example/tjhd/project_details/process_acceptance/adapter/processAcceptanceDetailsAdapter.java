/*
 * Shows the details of one process-acceptance record as a RecyclerView list whose rows come in
 * five kinds plus an empty placeholder kind. The caller builds DataBean rows, each carrying a
 * view-type code and a JSON or plain-text payload, and passes them with the current filter label
 * to upDataList, which swaps the list in and redraws everything. getItemViewType reads the code
 * from each row, onCreateViewHolder inflates the matching layout, and onBindViewHolder parses the
 * payload and fills the holder in. The filter row only reports taps through OnItemClickListener
 * and does not re-filter the list, so setOnItemClickListener has to be called before that row can
 * be tapped.
 */
package com.example.tjhd.project_details.process_acceptance.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the row list, the current filter label and the Activity, which is used both to build the
 * file grid adapters and to launch the image viewer.
 */
public class processAcceptanceDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes compared against DataBean.type; the caller must set each row's type to one
     * of these (or to 100 for the placeholder) so onCreateViewHolder can pick a layout.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_PERSON = 3;
    private static final int TYPE_SORT = 4;
    /**
     * Rows of this type carry plain text rather than JSON in their payload.
     */
    private static final int TYPE_CHECK_CONTENT = 5;//整改内容

    /**
     * Rows in display order; null until upDataList is first called, which getItemCount reports as
     * zero rows.
     */
    private ArrayList<DataBean> items;
    private Activity act;
    /**
     * Filter label compared against "全部", "合格" and "不合格" when the filter row binds, to pick the
     * highlighted button and to decide whether the no-data hint shows.
     */
    private String screening;

    /**
     * Receives the filter label tapped in the filter row; the taps call it without a null check.
     */
    private OnItemClickListener mListener; //创建监听变量

    /**
     * Leaves items null, so the list stays empty until upDataList supplies rows.
     */
    public processAcceptanceDetailsAdapter(Activity act){
        this.act = act;
    }

    /**
     * Replaces rows and filter together and rebinds every row, so the filter row re-reads the new
     * screening value on the same pass.
     */
    public void upDataList(ArrayList<DataBean> items, String screening){
        // A null list becomes an empty one so getItemCount and getItemViewType never index into
        // null.
        this.items = items == null ? new ArrayList<DataBean>() : items;
        this.screening = screening;
        notifyDataSetChanged();
    }

    /**
     * Maps each type code to its layout and holder; the holder class chosen here is what
     * onBindViewHolder later dispatches on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if(type == TYPE_HEAD){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_process_acceptance_details_head,viewGroup,false);
            return new HeadViewHolder(view);
        }else if(type == TYPE_ITEM){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_process_acceptance_details_item,viewGroup,false);
            return new ItemViewHolder(view);
        }else if(type == TYPE_PERSON){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_process_acceptance_details_person, viewGroup,false);
            return new PersonViewHolder(view);
        }else if(type == TYPE_SORT){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_process_acceptance_details_sort, viewGroup,false);
            return new SortViewHolder(view);
        }else if(type == TYPE_CHECK_CONTENT){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_process_acceptance_details_check_content, viewGroup,false);
            return new CheckContentViewHolder(view);
        }else if (type == 100) {//空类型
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, viewGroup, false);
            return new DefaultHolder(inflate);
        }else{
            // Any other code produces no holder at all.
            return null;
        }
    }

    /**
     * Dispatches on the holder's class, not on the type code, and parses the row payload fresh on
     * every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        // Every branch reads its data from this row; the type code decides which branch runs.
        DataBean dataBean = items.get(i);
        if(viewHolder instanceof HeadViewHolder){
            ((HeadViewHolder)viewHolder).mTvTitle.setText(dataBean.getJson());

        }else if(viewHolder instanceof ItemViewHolder){
            ((ItemViewHolder)viewHolder).mViewTop.setVisibility(dataBean.isTop() ? View.GONE : View.VISIBLE);

            // Stays null when the payload is not valid JSON; the reads below still run with that
            // null.
            JSONObject jsonItem = null;
            String has_site_image = "";
            String has_standard_image = "";
            // Sample image URLs captured by the click listener below, so each bind hands the
            // viewer its own list.
            ArrayList<String> images = new ArrayList<>();
            // A bad element in the sample array stops the loop there, keeping the URLs already
            // added.
            try {
                jsonItem = new JSONObject(dataBean.getJson());
                has_standard_image = Utils_Json.getStrVal(jsonItem, "has_standard_image");//是否有示例图 0无  1有
                has_site_image = Utils_Json.getStrVal(jsonItem, "has_site_image");//是否施工质检 0无  1有
                // Only the exact string "1" counts as having sample images; "0", empty or anything
                // else skips them.
                if (has_standard_image.equals("1")) {//是否有示例图 0无  1有
                    String standard_image = Utils_Json.getStrVal(jsonItem, "standard_image");//示例图，json字符串
                    // standard_image is a JSON array stored as a string, so it has to be parsed a
                    // second time.
                    JSONArray imageArray = new JSONArray(standard_image);
                    for (int j = 0; j < imageArray.length(); j++) {
                        String url = Utils_Json.getStrVal(imageArray.getJSONObject(j), "url");
                        // Stored paths are relative and get a fixed base address put in front; for
                        // example "a/b.jpg" becomes that base followed by "a/b.jpg".
                        images.add("https://files.example/" + url);
                    }
                }
            } catch (JSONException e) {
            }


            // Read outside the try so the row still binds after a parse failure.
            String name = Utils_Json.getStrVal(jsonItem, "name");//处理单位name
            // Status codes as in the comment on this line, held as strings and compared with
            // equals.
            String type = Utils_Json.getStrVal(jsonItem, "status");//状态 待申请1 待验收2 整改中3 合格4 不涉及5
            String remark = Utils_Json.getStrVal(jsonItem, "description");//审查要点
            ((ItemViewHolder)viewHolder).mTvName.setText(name);
            //状态显示
            String text = "";
            // Orange is the default, so codes 1 to 3 keep it; an unknown code shows empty text in
            // orange.
            String color = "#FFA200";
            if(type.equals("1")){
                text = "待申请";
            }else if(type.equals("2")){
                text = "待验收";
            }else if(type.equals("3")){
                text = "整改中";
            }else if(type.equals("4")){
                text = "合格";
                // Only qualified (4) turns teal and not-involved (5) turns grey.
                color = "#4DE8C8";
            }else  if(type.equals("5")){
                text = "不涉及";
                color = "#999999";
            }
            ((ItemViewHolder)viewHolder).mTvType.setText(text);
            ((ItemViewHolder)viewHolder).mTvType.setTextColor(Color.parseColor(color));
            ((ItemViewHolder)viewHolder).mTvContent.setText(remark);

            //施工质检点示例图
            ((ItemViewHolder)viewHolder).mLinearSample.setVisibility(has_standard_image.equals("1") ? View.VISIBLE : View.GONE);
            ((ItemViewHolder)viewHolder).mLinearSample.setOnClickListener(v -> {
                // Records a usage event before the viewer opens.
                StatisticsBase.insertData("查看示例图");
                // Always opens the viewer on the first sample image.
                imageBrower(0, images);
            });

            //施工报验资料
            JSONArray report_file = Utils_Json.getJSONArrayVal(jsonItem, "report_file");
            // With no report files the whole construction-materials section is hidden.
            if(report_file.length() == 0){
                ((ItemViewHolder)viewHolder).mLinearConstruction.setVisibility(View.GONE);
            }else{
                ((ItemViewHolder)viewHolder).mLinearConstruction.setVisibility(View.VISIBLE);
                // URLs and names are parallel lists and stay aligned by index.
                ArrayList<String> imageUrlList = new ArrayList<>();
                ArrayList<String> imageNameList = new ArrayList<>();
                for (int j = 0; j <report_file.length(); j++) {
                    // A file entry missing either url or name is skipped without dropping the
                    // rest, because neither value is added until both have been read.
                    try {
                        String url = report_file.getJSONObject(j).getString("url");
                        String fileName = report_file.getJSONObject(j).getString("name");
                        imageUrlList.add(url);
                        imageNameList.add(fileName);
                    } catch (JSONException e) {
                    }
                }

                ((ItemViewHolder)viewHolder).mLinearConstructionGrid.setSelector(new ColorDrawable());//去除GridView默认点击效果
                // A new grid adapter is built on every bind; the Activity fills two of its
                // constructor arguments.
                Image_File_GridAdapter gridAdapter = new Image_File_GridAdapter(act, imageUrlList, imageNameList, act);
                ((ItemViewHolder)viewHolder).mLinearConstructionGrid.setAdapter(gridAdapter);
            }

            //问题及整改
            JSONObject rectify = null;
            // rectify stays null if the key is missing or is not an object.
            try {
                rectify = jsonItem.getJSONObject("rectify");
            } catch (JSONException e) {
            }
            // The problem section appears only for status 3 (under rectification) or 4
            // (qualified), and only when a rectify object exists.
            if((type.equals("3") || type.equals("4")) && rectify != null){
                ((ItemViewHolder)viewHolder).mLinearProblem.setVisibility(View.VISIBLE);
                //文件
                ArrayList<String> imageUrlList = new ArrayList<>();
                ArrayList<String> imageNameList = new ArrayList<>();
                String content = "";
                try {
                    // Under rectification, the text and files come straight from rectify.
                    if (type.equals("3")) {
                        content = Utils_Json.getStrVal(rectify, "content");
                        JSONArray files = Utils_Json.getJSONArrayVal(rectify, "files");
                        for (int j = 0; j < files.length(); j++) {
                            String url = files.getJSONObject(j).getString("url");
                            String fileName = files.getJSONObject(j).getString("name");
                            imageUrlList.add(url);
                            imageNameList.add(fileName);
            }
                    } else if (type.equals("4")) {
                        // Qualified rows take the text from last_process.manage and the files from
                        // last_process.manage_file, a JSON array held as a string. If last_process
                        // is missing, content stays empty and the grid is empty.
                        JSONObject last_process = rectify.getJSONObject("last_process");
                        content = Utils_Json.getStrVal(last_process, "manage");
                        String manage_file = Utils_Json.getStrVal(last_process, "manage_file");
                        JSONArray imageArray = new JSONArray(manage_file);
                        for (int j = 0; j < imageArray.length(); j++) {
                            String url = imageArray.getJSONObject(j).getString("url");
                            String fileName = imageArray.getJSONObject(j).getString("name");
                            imageUrlList.add(url);
                            imageNameList.add(fileName);
                        }
                    }
                } catch (JSONException e) {
                }

                // The heading follows the status; here the status can only be 3 or 4.
                String contentHead = type.equals("3") ? "问题及方案：" : "整改说明：";
                ((ItemViewHolder)viewHolder).mLinearProblemContentHead.setText(contentHead);
                ((ItemViewHolder)viewHolder).mLinearProblemContent.setText(content);
                ((ItemViewHolder)viewHolder).mLinearProblemGrid.setSelector(new ColorDrawable());//去除GridView默认点击效果
                // The grid uses the lists built above; either may be empty after a parse failure.
                Image_File_GridAdapter gridAdapter = new Image_File_GridAdapter(act, imageUrlList, imageNameList, act);
                ((ItemViewHolder)viewHolder).mLinearProblemGrid.setAdapter(gridAdapter);

            }else {
                ((ItemViewHolder)viewHolder).mLinearProblem.setVisibility(View.GONE);
            }

            //整改结果检查
            if(type.equals("4") && has_site_image.equals("1")){
                ((ItemViewHolder)viewHolder).mLinearCheck.setVisibility(View.VISIBLE);
                //提示和录入的图片
                String hint = Utils_Json.getStrVal(jsonItem, "hint");
                // site_image is a JSON array held as a string, like manage_file above.
                String site_image = Utils_Json.getStrVal(jsonItem,  "site_image");
                ((ItemViewHolder)viewHolder).mLinearCheckHint.setText("提示："+hint);
                //文件
                ArrayList<String> imageUrlList = new ArrayList<>();
                ArrayList<String> imageNameList = new ArrayList<>();
                // A failed parse leaves the check grid empty while the hint still shows.
                try {
                    JSONArray imageArray = new JSONArray(site_image);
                    for (int j = 0; j < imageArray.length(); j++) {
                        String url = imageArray.getJSONObject(j).getString("url");
                        String fileName = imageArray.getJSONObject(j).getString("name");
                        imageUrlList.add(url);
                        imageNameList.add(fileName);
                    }
                } catch (JSONException e) {
                }

                ((ItemViewHolder)viewHolder).mLinearCheckGrid.setSelector(new ColorDrawable());//去除GridView默认点击效果
                Image_File_GridAdapter gridAdapter = new Image_File_GridAdapter(act, imageUrlList, imageNameList, act);
                ((ItemViewHolder)viewHolder).mLinearCheckGrid.setAdapter(gridAdapter);
            }else {
                ((ItemViewHolder)viewHolder).mLinearCheck.setVisibility(View.GONE);
            }


        }else if(viewHolder instanceof PersonViewHolder){
            // Person rows are one step of the approval timeline; jsonObject stays null on bad
            // JSON.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(dataBean.getJson());
            } catch (JSONException e) {
            }

            String person = Utils_Json.getStrVal(jsonObject, "name");
            String time = Utils_Json.getStrVal(jsonObject, "time");
            // Colour keyword values as in the comment on this line; they pick both the icon and
            // the name colour below.
            String colors = Utils_Json.getStrVal(jsonObject, "color");//blue 申请人蓝色  green 待审批，审批通过绿色  red 审批不通过红色 grey 待审批，审批未开始灰色
            // Name of a proxy approver; when non-empty it is appended after the person's name.
            String ad_name = Utils_Json.getStrVal(jsonObject, "ad_name");//代理审批人

            // Grey is the default and is kept only by the fallback branch.
            String color = "#999999";
            int image = 0;


            ((PersonViewHolder)viewHolder).mViewTop.setVisibility(dataBean.getNameType().equals("申请人") ? View.VISIBLE : View.GONE);
            ((PersonViewHolder)viewHolder).mViewLine.setVisibility(dataBean.isFinally() ? View.GONE : View.VISIBLE);
            ((PersonViewHolder)viewHolder).mViewPlaceholder.setVisibility(dataBean.isFinally() ? View.GONE : View.VISIBLE);
            ((PersonViewHolder)viewHolder).mViewBottom.setVisibility(dataBean.isFinally() ? View.VISIBLE : View.GONE);

            // Any keyword other than blue, green or red, including empty, gets the not-started
            // icon and stays grey.
            if(colors.equals("blue")){
                image = R.drawable.adapter_look_change_the_approver_xz;
                color = "#409DFE";
            }else if(colors.equals("green")){
                image = R.drawable.adapter_look_change_detail_spxx_yes;
                color = "#333333";
            }else if(colors.equals("red")){
                image = R.drawable.adapter_look_change_the_approver_no;
                color = "#333333";
            }else{
                image = R.drawable.adapter_look_change_the_approver_wd;
            }

            ((PersonViewHolder)viewHolder).mImage.setImageResource(image);
            // For example, nameType "申请人", name "A" and colour blue give "<font
            // color='#409DFE'>申请人：A</font>", which Html.fromHtml renders in colour.
            String html = "<font color='" + color + "'>" + dataBean.getNameType()
                    + "：" + person + "</font>";
            // The proxy name goes in grey full-width parentheses right after the coloured part.
            if (!ad_name.equals("")) {
                String s = "<font color='#999999'>" + "（" + ad_name
                        + "）" + "</font>";
                html = html + s;
            }
            ((PersonViewHolder)viewHolder).mTvName.setText(Html.fromHtml(html));
            ((PersonViewHolder)viewHolder).mTvTime.setText((!time.equals("null") ? DateUtils.DeleteSeconds(time) : ""));

        }else if (viewHolder instanceof SortViewHolder){
            // The filter row shows three counts and the three filter buttons.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(dataBean.getJson());
            } catch (JSONException e) {
            }
            
            // Counts are shown exactly as the strings received; no arithmetic is done here.
            String total = Utils_Json.getStrVal(jsonObject,"total");//"总数"
            String qualified_total = Utils_Json.getStrVal(jsonObject, "qualified_total");//合格总数
            String unqualified_total = Utils_Json.getStrVal(jsonObject, "unqualified_total");//不合格总数
            ((SortViewHolder)viewHolder).mTvAllNumber.setText(total);
            ((SortViewHolder)viewHolder).mTvYesNumber.setText(qualified_total);
            ((SortViewHolder)viewHolder).mTvNoNumber.setText(unqualified_total);

            ((SortViewHolder)viewHolder).mLinearNoData.setVisibility(!screening.equals("全部") &&  items.size() == 2 ? View.VISIBLE : View.GONE);

            ((SortViewHolder)viewHolder).mLinearAll.setBackgroundResource(screening.equals("全部") ? R.drawable.activity_backlog_operation_success_btn_off : R.drawable.adapter_project_work_table_bg);
            ((SortViewHolder)viewHolder).mLinearAll.setOnClickListener(v -> mListener.onScreeningClick("全部"));

            ((SortViewHolder)viewHolder).mLinearYes.setBackgroundResource(screening.equals("合格") ? R.drawable.activity_backlog_operation_success_btn_off : R.drawable.adapter_project_work_table_bg);
            ((SortViewHolder)viewHolder).mLinearYes.setOnClickListener(v -> mListener.onScreeningClick("合格"));

            ((SortViewHolder)viewHolder).mLinearNo.setBackgroundResource(screening.equals("不合格") ? R.drawable.activity_backlog_operation_success_btn_off : R.drawable.adapter_project_work_table_bg);
            ((SortViewHolder)viewHolder).mLinearNo.setOnClickListener(v -> mListener.onScreeningClick("不合格"));

        }else if (viewHolder instanceof CheckContentViewHolder){
            // The payload is plain text here, so it is shown without parsing.
            String content = dataBean.getJson();
            ((CheckContentViewHolder)viewHolder).mTvContent.setText(content);
        }
    }

    /**
     * Must be set before the filter row is tapped, since its click lambdas use mListener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows until upDataList has run.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the row's own code; the framework only asks for positions below getItemCount, so
        // items is non-null by then.
        return items.get(position).getType();
    }

    //定义接口
    public interface OnItemClickListener{
        /**
         * Receives "全部", "合格" or "不合格"; the caller is expected to rebuild the rows and call
         * upDataList with the new label.
         */
        void onScreeningClick(String name);
    }

    /**
     * Holds the single title view of a header row.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.adapter_process_acceptance_details_head_tv);
        }
    }

    /**
     * Holds the views of one acceptance item; the three sections are shown or hidden on every
     * bind, so a recycled holder never keeps an earlier row's sections.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mViewTop;
        TextView mTvName;//处理单位
        TextView mTvType;//状态
        TextView mTvContent;//审查要点
        LinearLayout mLinearSample;//施工质检点示例图
        LinearLayout mLinearConstruction;//施工报验资料整体
        NoScrollGridView mLinearConstructionGrid;//施工报验资料
        LinearLayout mLinearProblem;//问题及整改
        TextView mLinearProblemContentHead;//问题标题
        TextView mLinearProblemContent;//问题内容
        NoScrollGridView mLinearProblemGrid;//问题文件
        LinearLayout mLinearCheck;//整改结果检查
        TextView mLinearCheckHint;//整改结果检查提示
        NoScrollGridView mLinearCheckGrid;//整改结果检查图片
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop = itemView.findViewById(R.id.adapter_process_acceptance_details_item_top);
            mTvName = itemView.findViewById(R.id.adapter_process_acceptance_details_item_name);
            mTvType = itemView.findViewById(R.id.adapter_process_acceptance_details_item_type);
            mTvContent = itemView.findViewById(R.id.adapter_process_acceptance_details_item_content);
            mLinearSample = itemView.findViewById(R.id.adapter_process_acceptance_details_item_sample);
            mLinearConstruction = itemView.findViewById(R.id.adapter_process_acceptance_details_item_construction_linear);
            mLinearConstructionGrid = itemView.findViewById(R.id.adapter_process_acceptance_details_item_construction_grid);
            mLinearProblem = itemView.findViewById(R.id.adapter_process_acceptance_details_item_problem);
            mLinearProblemContent = itemView.findViewById(R.id.adapter_process_acceptance_details_item_problem_content);
            mLinearProblemContentHead = itemView.findViewById(R.id.adapter_process_acceptance_details_item_problem_content_head);
            mLinearProblemGrid = itemView.findViewById(R.id.adapter_process_acceptance_details_item_problem_grid);
            mLinearCheck = itemView.findViewById(R.id.adapter_process_acceptance_details_item_check);
            mLinearCheckHint = itemView.findViewById(R.id.adapter_process_acceptance_details_item_check_hint);
            mLinearCheckGrid = itemView.findViewById(R.id.adapter_process_acceptance_details_item_check_grid);
        }
    }

    /**
     * Holds one timeline step; the line, placeholder and bottom rule are toggled by
     * DataBean.isFinally.
     */
    public class PersonViewHolder extends RecyclerView.ViewHolder {
        View mViewTop;
        ImageView mImage;//图标
        View mViewLine;//竖线
        TextView mTvName;
        TextView mTvTime;
        View mViewPlaceholder;//占位
        View mViewBottom;//下横线
        public PersonViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewTop = itemView.findViewById(R.id.adapter_process_acceptance_details_person_view_top);
            mImage = itemView.findViewById(R.id.adapter_process_acceptance_details_person_image);
            mViewLine = itemView.findViewById(R.id.adapter_process_acceptance_details_person_view_line);
            mTvName = itemView.findViewById(R.id.adapter_process_acceptance_details_person_name);
            mTvTime = itemView.findViewById(R.id.adapter_process_acceptance_details_person_time);
            mViewPlaceholder = itemView.findViewById(R.id.adapter_process_acceptance_details_person_view_placeholder);
            mViewBottom = itemView.findViewById(R.id.adapter_process_acceptance_details_person_view_bottom);
        }
    }

    /**
     * Holds the three filter buttons with their counts, plus the no-data hint.
     */
    public class SortViewHolder extends RecyclerView.ViewHolder {
        /**
         * mLinearNoData shows only when a filter other than "全部" is active and the list holds
         * exactly two rows.
         */
        LinearLayout mLinearAll, mLinearYes, mLinearNo, mLinearNoData;
        TextView mTvAllNumber, mTvYesNumber, mTvNoNumber;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            mLinearAll = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_all);
            mTvAllNumber = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_all_number);
            mLinearYes = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_yes);
            mTvYesNumber = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_yes_number);
            mLinearNo = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_no);
            mTvNoNumber = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_no_number);
            mLinearNoData = itemView.findViewById(R.id.adapter_process_acceptance_details_sort_noData);
        }
    }

    /**
     * Holds the single text view of a rectification-content row.
     */
    public class CheckContentViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        public CheckContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.adapter_process_acceptance_details_check_content_tv);
        }
    }


    /**
     * Holder for the placeholder layout; binding never touches it.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinear;

        public DefaultHolder(@NonNull View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.quality_records_look_adapter_item_default_linear);
        }
    }



    /**
     * One list row: its view-type code, its payload and the flags some row kinds read.
     */
    public static class DataBean {
        /**
         * Type codes as in the comment on this line, matching the TYPE_ constants, plus 100 for
         * the placeholder.
         */
        int type;//1表头，2item条目，3申请人或生效人更改人，4审核结果，5整改内容
        String json;//内容
        String nameType;//名字的类型（生效人，申请人）
        /**
         * When true on a person row, the connecting line and placeholder are hidden and the bottom
         * rule is shown.
         */
        boolean isFinally;//最后一条
        /**
         * When true on an item row, the top spacer view is hidden.
         */
        boolean top;

        /**
         * Leaves nameType null and both flags false; fits header, filter and rectification-content
         * rows.
         */
        public DataBean(int type, String json) {
            this.type = type;
            this.json = json;
        }

        /**
         * For item rows, where top decides whether the spacer shows.
         */
        public DataBean(int type, String json, boolean top) {
            this.type = type;
            this.json = json;
            this.top = top;
        }

        /**
         * Person rows need this constructor, because binding calls equals on nameType and reads
         * isFinally.
         */
        public DataBean(int type, String json, String nameType, boolean isFinally) {
            this.type = type;
            this.json = json;
            this.nameType = nameType;
            this.isFinally = isFinally;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public boolean isFinally() {
            return isFinally;
        }

        public void setFinally(boolean aFinally) {
            isFinally = aFinally;
        }

        public String getNameType() {
            return nameType;
        }

        public void setNameType(String nameType) {
            this.nameType = nameType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }


    // 图片文件浏览
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Hands the full URL list and the start index to the image viewer under the keys it reads.
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);

    }

}
