/*
 * Feeds a RecyclerView with the detail page of a completion acceptance request, where each
 * AcceptanceDetail row picks its own layout through its type value. updataList stores the rows,
 * checks whether any is a rectification sheet to set isShowTp, and refreshes the whole list.
 * onBindViewHolder parses each row's JSON content string with Utils_Json and fills one of four
 * views: a status header, a label/value list handed to a nested
 * material_control_details_content_adapter, a rectification card with a file grid, or an HTML
 * application notice. Taps on the details link and on rectification card headers go to the
 * OnItemClickListener, which has to be set through setOnItemClickListener before those taps can
 * happen.
 */
package com.example.tjhd.project_details.completion_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.completion_acceptance.constructor.AcceptanceDetail;
import com.example.tjhd.project_details.material_control.adapter.material_control_details_content_adapter;
import com.example.tjhd.project_details.material_control.data.control_details_item;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完工验收申请的详情页面
 */

public class CompletionAcceptanceDetailsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //申请信息，整改中
    private static final int TYPE_TITLE=1;
    //完工申请和竣工申请
    private static final int TYPE_ITEM=2;
    //整改单
    private static final int TYPE_ZGX=3;
    //仓库流水
    private static final int TYPE_CKLS=4;
    //竣工验收申请
    private static final int TYPE_JGYSSQ=5;


    //底部
    private static final int TYPE_BOTTOM=10;


    /**
     * Used to build the nested adapters and layout managers, and cast to Activity for the
     * rectification file grid, so it must be an Activity whenever rectification rows carry files.
     */
    private Context mContext;
    /**
     * Stays null until updataList is first called; getItemCount reports zero while it is null.
     */
    private ArrayList<AcceptanceDetail> items;
    /**
     * Receives the two click callbacks and is set through setOnItemClickListener.
     */
    private OnItemClickListener mListener;
    /**
     * False when the current list holds at least one TYPE_ZGX rectification row. It is read while
     * binding the combined application/acceptance rows to decide whether their files and
     * description are shown.
     */
    private boolean isShowTp=true;

    public CompletionAcceptanceDetailsAdapter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Resets isShowTp to true on every call, so a rectification row from an earlier list does not
     * affect the new one. Example: with rows of types [1, 2, 3], the loop stops at index 2 and
     * isShowTp becomes false.
     */
    public void updataList(ArrayList<AcceptanceDetail> items){
        isShowTp=true;
        // A null list is replaced by an empty one, so the scan below and getItemCount both work on
        // it.
        if(items==null){
            items=new ArrayList<>();
        }
        this.items=items;

        // Stops at the first TYPE_ZGX row because one is enough to clear the flag.
        for(int i=0;i<items.size();i++){
            if(items.get(i).getType()==TYPE_ZGX){
                isShowTp=false;
                break;
            }
        }

        // The whole backing list is swapped, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each type constant inflates its own layout. The TYPE_CKLS and TYPE_BOTTOM holders bind
        // no data. Only the six declared type values get a holder here.
        if (viewType == TYPE_TITLE) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_control_details_title, parent, false);
            return new mVH_TITLE(view);
        }else if(viewType==TYPE_ITEM){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_acceptance_details_item, parent, false);
            return new mVH_ITEM(view);
        }else if(viewType==TYPE_ZGX){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_acceptance_details_rectification, parent, false);
            return new mVH_ZGX(view);
        }else if(viewType==TYPE_CKLS){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgzj, parent, false);
            return new mVH_CKLS(view);
        }else if(viewType==TYPE_BOTTOM){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            return new mVH_BOTTOM(view);
        }else if(viewType==TYPE_JGYSSQ){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_acceptance_details_jgyssq, parent, false);
            return new mVH_JGYSSQ(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Every branch below reads this row. The getType value that produced the holder also
        // decides which branch runs.
        final AcceptanceDetail item=items.get(position);
        if(holder instanceof CompletionAcceptanceDetailsAdapter.mVH_TITLE){
            final CompletionAcceptanceDetailsAdapter.mVH_TITLE mTitle= (CompletionAcceptanceDetailsAdapter.mVH_TITLE) holder;
            // For header rows, the content field holds a status code instead of JSON.
            mTitle.mNameTv.setText(item.getTitle());

            // Codes "1" to "4" map to fixed labels. Code "2" shows one label when the tag is null
            // and another when it is not. Any other content leaves the label empty.
            String tvState="";
            if(item.getContent().equals("1")){
                tvState="待验收";
            }else if(item.getContent().equals("2")){
                if(item.getTag()==null) {
                    tvState = "整改中";
                }else{
                    tvState = "待整改";
                }
            }else if(item.getContent().equals("3")){
                tvState="待提交";
            }else if(item.getContent().equals("4")){
                tvState="验收合格";
            }

            mTitle.mStateTv.setText(tvState);

            // Only the passed label gets the first color. Every other label, including an empty
            // one, gets the second.
            if(tvState.equals("验收合格")){
                mTitle.mStateTv.setTextColor(Color.parseColor("#28DDC4"));
            }else{
                mTitle.mStateTv.setTextColor(Color.parseColor("#FFA200"));
            }

            // A header row whose content is the history marker text shows the history strip. Its
            // status label stays empty because that text matches no code, so it takes the second
            // color.
            if(item.getContent().equals("以下为历史记录")){
                mTitle.mHistoryLinear.setVisibility(View.VISIBLE);
            }else{
                mTitle.mHistoryLinear.setVisibility(View.GONE);
            }

        } else if(holder instanceof CompletionAcceptanceDetailsAdapter.mVH_ITEM){

            //根据标题区分申请信息、验收信息和整改信息
            ArrayList<control_details_item> contents=new ArrayList<>();

            // Item rows are split by title into application, acceptance and rectification info.
            // Each case builds a different list of label/value rows.
            if(item.getTitle().equals("申请信息")){
                String strTime="";
                String strName="";
                String strPhone="";
                String strMark="";
                ArrayList<String> urlList=new ArrayList<>();
                ArrayList<String> nameList=new ArrayList<>();

                //申请内容
                try {
                    // A parse failure is silently swallowed. Fields read before the failure keep
                    // their values and the rest stay empty, so a partial block is still shown.
                    JSONObject jsonObject=new JSONObject(item.getContent());

                    strTime=Utils_Json.getStrVal(jsonObject,"updated_at");
                    strName=Utils_Json.getStrVal(jsonObject,"created_name");
                    strPhone=Utils_Json.getStrVal(jsonObject,"created_phone");
                    strMark=Utils_Json.getStrVal(jsonObject,"content");

                    String files_str=Utils_Json.getStrVal(jsonObject,"files");
                    // Both an empty value and the literal text null count as no files, and the
                    // lists stay empty in that case.
                    if(!files_str.equals("") && !files_str.equals("null")){
                        JSONArray jsonArray=new JSONArray(files_str);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject objectFile = jsonArray.getJSONObject(i);
                            // Each file entry needs both url and name. A missing key throws
                            // JSONException, which ends parsing for this row.
                            urlList.add(objectFile.getString("url"));
                            String newName = objectFile.getString("name");
                            nameList.add(newName);
                        }
                    }

                } catch (JSONException e) {
                }

                ((mVH_ITEM) holder).mLinearTag.setVisibility(View.GONE);
                ((CompletionAcceptanceDetailsAdapter.mVH_ITEM) holder).mTvTitle.setText("验收项名称："+(item.getTag().equals("1")?"完工验收":"竣工验收"));

                // Rows built with code 1 carry a single text value. Rows built with code 2 carry
                // the url and name lists for the file grid.
                contents.add(new control_details_item(1,"申请时间：", DateUtils.DeleteSeconds(strTime)));
                // The applicant is shown as name and phone joined by a hyphen. It reads just "-"
                // when both are empty.
                contents.add(new control_details_item(1,"申请人：\r\r\r\r",strName+"-"+strPhone));
                contents.add(new control_details_item(2,"图频文件：",urlList,nameList));
                contents.add(new control_details_item(1,"说明：\r\r\r\r\r\r\r\r",(strMark)));

            }else if(item.getTitle().equals("验收信息") || item.getTitle().equals("申请信息_验收信息")){
                // Handles both the plain acceptance block and the combined
                // application-plus-acceptance block. The title string chooses between them further
                // down.
                String Status="";
                String strMark="";
                String strTime="";
                String strName="";
                String strPhone="";
                String checkMethod="";
                ArrayList<String> urlList=new ArrayList<>();
                ArrayList<String> nameList=new ArrayList<>();
                ArrayList<String> urlListSign=new ArrayList<>();
                ArrayList<String> nameListSign=new ArrayList<>();

                //验收内容
                try {
                    JSONObject jsonObject=new JSONObject(item.getContent());

                    strTime=Utils_Json.getStrVal(jsonObject,"updated_at");
                    strName=Utils_Json.getStrVal(jsonObject,"created_name");
                    strPhone=Utils_Json.getStrVal(jsonObject,"created_phone");
                    strMark=Utils_Json.getStrVal(jsonObject,"content");
                    checkMethod=Utils_Json.getStrVal(jsonObject,"check_method");

                    String files_str=Utils_Json.getStrVal(jsonObject,"files");
                    if(!files_str.equals("") && !files_str.equals("null")){
                        JSONArray jsonArray=new JSONArray(files_str);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject objectFile = jsonArray.getJSONObject(i);
                            urlList.add(objectFile.getString("url"));
                            String newName = objectFile.getString("name");
                            nameList.add(newName);
                        }
                    }

                    // files1 is parsed into a separate pair of lists. It is only shown as the
                    // signed acceptance sheet when the result is 合格.
                    String files1_str=Utils_Json.getStrVal(jsonObject,"files1");
                    if(!files1_str.equals("") && !files1_str.equals("null")){
                        JSONArray jsonArray=new JSONArray(files1_str);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject objectFile = jsonArray.getJSONObject(i);
                            urlListSign.add(objectFile.getString("url"));
                            String newName = objectFile.getString("name");
                            nameListSign.add(newName);
                        }
                    }

                } catch (JSONException e) {
                }

                //是否为整改验收
                if(item.isZGYS()){
                    ((mVH_ITEM) holder).mLinearTag.setVisibility(View.VISIBLE);
                    ((CompletionAcceptanceDetailsAdapter.mVH_ITEM) holder).mTvTagName.setText("查看"+(item.getTag().equals("1")?"完工验收":"竣工验收")+"详情");
                } else {
                    ((mVH_ITEM) holder).mLinearTag.setVisibility(View.GONE);
                }

                // The date line is always the first row, whatever the check method.
                contents.add(new control_details_item(1,"竣工日期："
                        ,DateUtils.changeYearsMoonDayT(strTime)));

                // Check methods 1 and 2 hide the item-name title and skip the acceptor and result
                // lines. A combined block with method 1 also gets the files. The description
                // always follows, with the literal text null blanked.
                if(checkMethod.equals("1") || checkMethod.equals("2")){
                    //验收方式为1或2时不显示验收项名称
                    ((mVH_ITEM) holder).mTvTitle.setVisibility(View.GONE);
                    //验收方式为1时显示图频文件
                    if(checkMethod.equals("1") && item.getTitle().equals("申请信息_验收信息")){
                        contents.add(new control_details_item(2,"图频文件：",urlList,nameList));
                    }
                    contents.add(new control_details_item(1,"说明：\r\r\r\r\r\r\r\r",(strMark.equals("null")?"":strMark)));
                }else{
                    ((mVH_ITEM) holder).mTvTitle.setVisibility(View.VISIBLE);
                    ((mVH_ITEM) holder).mTvTitle.setText("验收项名称："+(item.getTag().equals("1")?"完工验收":"竣工验收"));
                    contents.add(new control_details_item(1,"验收人：\r\r\r\r",strName+"-"+strPhone));
                    contents.add(new control_details_item(1,"验收结果：",item.getStatus()));
                    // Plain acceptance blocks always list files and description. Combined blocks
                    // list them only when the status is 合格 and no rectification row exists.
                    // Example: a combined block with status 合格 in a list that has a TYPE_ZGX row
                    // shows only the date, acceptor and result lines, plus the sheet if files1 is
                    // not empty.
                    if( (item.getTitle().equals("申请信息_验收信息") && item.getStatus().equals("合格") && isShowTp) ||  item.getTitle().equals("验收信息") ){
                        contents.add(new control_details_item(2,"图频文件：",urlList,nameList));
                        contents.add(new control_details_item(1,"说明：\r\r\r\r\r\r\r\r",(strMark.equals("null")?"":strMark)));
                    }
                }

                //合格时显示验收单
                if(item.getStatus().equals("合格") && urlListSign.size()!=0){
                    // The sheet label depends on the tag: tag "1" gets the first label and any
                    // other tag gets the second.
                    contents.add(new control_details_item(2
                            ,(item.getTag().equals("1")?"收方单："+"\r\r\r\r":"竣工验收单："),urlListSign,nameListSign));
                }


            }else if(item.getTitle().equals("整改信息")){
                // Mirrors the application branch, but with rectification labels and the same JSON
                // field names.
                String strTime="";
                String strName="";
                String strPhone="";
                String strMark="";
                ArrayList<String> urlList=new ArrayList<>();
                ArrayList<String> nameList=new ArrayList<>();

                //整改内容
                try {
                    JSONObject jsonObject=new JSONObject(item.getContent());

                    strTime=Utils_Json.getStrVal(jsonObject,"updated_at");
                    strName=Utils_Json.getStrVal(jsonObject,"created_name");
                    strPhone=Utils_Json.getStrVal(jsonObject,"created_phone");
                    strMark=Utils_Json.getStrVal(jsonObject,"content");

                    String files_str=Utils_Json.getStrVal(jsonObject,"files");
                    if(!files_str.equals("") && !files_str.equals("null")){
                        JSONArray jsonArray=new JSONArray(files_str);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject objectFile = jsonArray.getJSONObject(i);
                            urlList.add(objectFile.getString("url"));
                            String newName = objectFile.getString("name");
                            nameList.add(newName);
                        }
                    }

                } catch (JSONException e) {
                }

                ((mVH_ITEM) holder).mLinearTag.setVisibility(View.GONE);
                ((CompletionAcceptanceDetailsAdapter.mVH_ITEM) holder).mTvTitle.setText("验收项名称："+(item.getTag().equals("1")?"完工验收":"竣工验收"));

                // The time goes through DeleteSeconds, like the application time, instead of the
                // date-only formatter used for acceptance.
                contents.add(new control_details_item(1,"整改时间：",DateUtils.DeleteSeconds(strTime)));
                contents.add(new control_details_item(1,"整改人：\r\r\r\r",strName+"-"+strPhone));
                contents.add(new control_details_item(2,"图频文件：",urlList,nameList));
                contents.add(new control_details_item(1,"说明：\r\r\r\r\r\r\r\r",(strMark)));

            }

            ((CompletionAcceptanceDetailsAdapter.mVH_ITEM) holder).mAdapter.updataList(contents);

            ((mVH_ITEM) holder).mLinearTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag strip is only visible for rectification-acceptance rows, so this
                    // callback can only fire from those rows even though it is reattached on every
                    // bind.
                    mListener.onAcceptanceDetails();
                }
            });

        }else if(holder instanceof CompletionAcceptanceDetailsAdapter.mVH_ZGX){

            ((mVH_ZGX) holder).mTvName.setText(item.getTitle());

            //是否显示 >按钮
            ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mImageName.setVisibility(item.getShowRight().equals("true")?View.VISIBLE:View.GONE);

            // These defaults remain when content fails to parse, so the card shows an empty status
            // and no files.
            String strMark="";
            String strState = "";
            String strId="";
            ArrayList<String> urlList=new ArrayList<>();
            ArrayList<String> nameList=new ArrayList<>();

            //整改内容
            try {
                // A rectification card reads content, files, status and id from the same JSON
                // object.
                JSONObject jsonObject=new JSONObject(item.getContent());

                strMark=Utils_Json.getStrVal(jsonObject,"content");
                String files_str=Utils_Json.getStrVal(jsonObject,"files");
                strState=Utils_Json.getStrVal(jsonObject,"status");
                strId=Utils_Json.getStrVal(jsonObject,"id");
                if(!files_str.equals("") && !files_str.equals("null")){
                    JSONArray jsonArray=new JSONArray(files_str);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject objectFile = jsonArray.getJSONObject(i);
                        urlList.add(objectFile.getString("url"));
                        String newName = objectFile.getString("name");
                        nameList.add(newName);
                    }
                }

            } catch (JSONException e) {
            }

            // Codes "1" to "4" become labels. Any other value is shown as it is: a status of "5"
            // displays "5" in the non-passed color.
            if(strState.equals("1")){
                strState="待验收";
            }else if(strState.equals("2")){
                strState="待整改";
            }else if(strState.equals("3")){
                strState="待提交";
            }else if(strState.equals("4")){
                strState="验收合格";
            }
            ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mTvType.setText(strState);

            if(strState.equals("验收合格")){
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mTvType.setTextColor(Color.parseColor("#28DDC4"));
            }else{
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mTvType.setTextColor(Color.parseColor("#FCB625"));
            }

            // The grid is hidden when there are no files. Otherwise a fresh Image_File_GridAdapter
            // is built on each bind with the parsed lists.
            if(urlList.size()==0){
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).gridview_wj.setVisibility(View.GONE);
            }else{
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).gridview_wj.setVisibility(View.VISIBLE);
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // mContext is cast to Activity here, so the adapter must have been built with an
                // Activity.
                Image_File_GridAdapter imageFileGridAdapter = new Image_File_GridAdapter(mContext,urlList,nameList, (Activity) mContext);
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).gridview_wj.setAdapter(imageFileGridAdapter);
            }

            ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mTvContent.setText(strMark.equals("null")?"":strMark);

            //整改单的时候点击才能跳转详情
            if(item.getShowRight().equals("true")){
                // The id is copied into a final local so the anonymous listener can capture it.
                // The position is the one from this bind.
                final String s = strId;
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mLinearName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the bound position and the card's id to the host screen.
                        mListener.onItemRectification(position, s);
                    }
                });
            }else{
                ((CompletionAcceptanceDetailsAdapter.mVH_ZGX) holder).mLinearName.setOnClickListener(null);
            }
        }else if(holder instanceof CompletionAcceptanceDetailsAdapter.mVH_JGYSSQ){

            // These stay empty if the content is not valid JSON, and the card then shows blank
            // text.
            String strTitle="";
            String strContent="";
            String strName="";
            String strTime="";

            try {
                JSONObject jsonObject=new JSONObject(item.getContent());
                strTitle=Utils_Json.getStrVal(jsonObject,"title");
                strContent=Utils_Json.getStrVal(jsonObject,"body");
                strName=Utils_Json.getStrVal(jsonObject,"apply_name");
                strTime=Utils_Json.getStrVal(jsonObject,"check_date");
            } catch (JSONException e) {
            }

            CompletionAcceptanceDetailsAdapter.mVH_JGYSSQ mVhTitle= (CompletionAcceptanceDetailsAdapter.mVH_JGYSSQ) holder;
            mVhTitle.mTvTitle.setText(strTitle);
            // The body is rendered as HTML through Html.fromHtml, so markup in body becomes styled
            // text.
            mVhTitle.mTvContent.setText(Html.fromHtml(strContent));//内容
            // Adds 10dp, converted to pixels, as extra line spacing, together with a 1.2
            // multiplier.
            mVhTitle.mTvContent.setLineSpacing(Util.dip2px(mContext,10),1.2f);//行间距参数
            mVhTitle.mTvName.setText(strName);//申请人
            mVhTitle.mTvTime.setText(strTime);//验收日期

        }
    }

    /**
     * Must be called before any tap reaches the click handlers, since they call mListener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.mListener = mListener;
    }
    //底部留白
    public class mVH_BOTTOM extends RecyclerView.ViewHolder {
        /**
         * Adds blank space at the end of the list and binds nothing.
         */
        public mVH_BOTTOM(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Holds the title, HTML body, applicant name and check date views of the application notice
     * card.
     */
    public class mVH_JGYSSQ extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvName;
        TextView mTvTime;

        public mVH_JGYSSQ(@NonNull View itemView) {
            super(itemView);
            mTvTitle=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_jgyssq_title); //标题
            mTvContent=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_jgyssq_content);//内容
            mTvName=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_jgyssq_name);//申请人姓名
            mTvTime=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_jgyssq_time);//时间

        }
    }

    /**
     * Has no view references, so warehouse-flow rows show only their inflated layout.
     */
    public class mVH_CKLS extends RecyclerView.ViewHolder {
        public mVH_CKLS(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the tappable header, its arrow, the status text, the file grid and the description of
     * a rectification card.
     */
    public class mVH_ZGX extends RecyclerView.ViewHolder {
        LinearLayout mLinearName;
        ImageView mImageName;
        TextView mTvName;
        TextView mTvType;
        NoScrollGridView gridview_wj;
        TextView mTvContent;

        public mVH_ZGX(@NonNull View itemView) {
            super(itemView);
            mLinearName=(LinearLayout) itemView.findViewById(R.id.adapter_completion_acceptance_details_rectification_nameLinear);
            mTvName=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_rectification_name);
            mImageName=(ImageView) itemView.findViewById(R.id.adapter_completion_acceptance_details_rectification_nameImage);
            mTvType=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_rectification_type);
            gridview_wj=(NoScrollGridView)itemView.findViewById(R.id.adapter_completion_acceptance_details_rectification_gridview);
            mTvContent=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_rectification_content);
        }
    }

    public class mVH_TITLE extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mStateTv;
        LinearLayout mHistoryLinear;

        /**
         * Hides one history view once, when the holder is created. The separate mHistoryLinear is
         * then toggled on every bind.
         */
        public mVH_TITLE(@NonNull View itemView) {
            super(itemView);
            ((LinearLayout)itemView.findViewById(R.id.adapter_material_control_details_title_history)).setVisibility(View.GONE);
            mNameTv=(TextView) itemView.findViewById(R.id.adapter_material_control_details_title_name);
            mStateTv=(TextView)itemView.findViewById(R.id.adapter_material_control_details_title_state);
            mHistoryLinear=(LinearLayout)itemView.findViewById(R.id.adapter_material_control_details_title_linear);
        }
    }

    public class mVH_ITEM extends RecyclerView.ViewHolder {
        material_control_details_content_adapter mAdapter;
        TextView mTvTitle;
        LinearLayout mLinearTag;
        TextView mTvTagName;

        /**
         * Each item holder creates its nested list and adapter only once. Later binds just pass
         * new rows to the nested adapter.
         */
        public mVH_ITEM(@NonNull View itemView) {
            super(itemView);

            RecyclerView mRecyclerView=(RecyclerView) itemView.findViewById(R.id.adapter_completion_acceptance_details_item_recycler);
            mTvTitle=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_item_title);
            mLinearTag=(LinearLayout)itemView.findViewById(R.id.adapter_completion_acceptance_details_item_tagLinear);
            mTvTagName=(TextView)itemView.findViewById(R.id.adapter_completion_acceptance_details_item_tagName);

            // Vertical scrolling is turned off so the nested list lays out all its rows inside the
            // outer list instead of scrolling by itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);

            //设置adapter
            mAdapter=new material_control_details_content_adapter(mContext);
            // Starts the nested adapter with null before it is attached. Real rows arrive on bind.
            mAdapter.updataList(null);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero before the first updataList call, so binding is never asked for while items
        // is null.
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type must be one of the declared constants for onCreateViewHolder to produce a
        // holder.
        return items.get(position).getType();
    }

    /**
     * Implemented by the host screen to handle navigation out of this list.
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position and the id parsed from the rectification card's JSON.
         */
        void onItemRectification(int position, String strId);

        /**
         * Fires when the view-details link on a rectification-acceptance block is tapped.
         */
        void onAcceptanceDetails();
    }
}
