/*
 * Renders a list of issue records, each held as a JSON string, followed by one footer row, and
 * hands a tapped record back to the calling activity. The host calls updataList with the rows, a
 * count that picks the footer text, and a mode label mType. onBindViewHolder reads both mData and
 * mType, so updataList must run before any bind. getItemCount and getItemViewType together reserve
 * the last position for the footer. Tapping a row's send area sets the activity result and
 * finishes the activity.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocuQuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows as raw JSON text, parsed again on every bind; null until updataList runs, which makes
     * getItemCount report 0.
     */
    private ArrayList<String> mData;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Activity mActivity;
    /**
     * Compared with 29 when the footer binds; below 29, zero included, the footer shows the
     * end-of-list text at once.
     */
    private int mCount;
    /**
     * Mode label, compared with "问题提报" to choose between two sets of status and deadline texts,
     * and joined with "单" to form the result title.
     */
    private String mType;

    public DocuQuestAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Replaces the whole list; a null list becomes empty, so only the footer is shown (item count
     * 1).
     */
    public void updataList(ArrayList<String> list,int mCount,String mType){
        if(list==null){
            list=new ArrayList<>();
        }
        this.mCount=mCount;
        this.mData=list;
        this.mType=mType;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       if(viewType==TYPE_ITEM){
           View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_questions_submitted_doculist, parent, false);
           return new ItemViewHolder(view);
        }else if(viewType==TYPE_FOOTER){
           View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
           return new FootViewHolder(view);
       }
      // getItemViewType only returns TYPE_ITEM or TYPE_FOOTER, so neither type reaches this line.
      return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
       if(holder instanceof ItemViewHolder){
           String name="";
           String status="";
           String problemStatus="";
           String noticeStatus="";
           String createDate="";
           String deadline="";
           String taskdeta="";
           JSONObject json = null;
           // The first five keys are read in order; a missing one jumps to the outer catch,
           // leaving it and every later field as an empty string.
           try {
               json=new JSONObject(mData.get(i));
               name=json.getString("content");
                status=json.getString("status");
                problemStatus=json.getString("problem_status");
                noticeStatus=json.getString("notice_status");
                deadline=json.getString("deadline");
               try {
                   taskdeta=json.getString("task_date");
                   // Drops the last eight characters; a 19-character value keeps its first 11. A
                   // value that cannot be cut keeps its raw text, and a missing key leaves it
                   // empty.
                   taskdeta=taskdeta.substring(0,taskdeta.length()-8);
               }catch (Exception e){
               }
               try {
                   // The value is discarded; the call throws when "code" is absent, so created_at
                   // is shown only for records that carry a code.
                   json.getString("code");
                   createDate=json.getString("created_at");
                   // Drops the last three characters, so a 19-character timestamp keeps its first
                   // 16.
                   String timeInterval=createDate.substring(0,createDate.length()-3);
                   createDate=timeInterval;
               }catch (Exception e){
               }
               try {
                   JSONArray jsonarry=json.getJSONArray("todo");
                   for(int j=0;j<jsonarry.length();j++){
                       if(jsonarry.getString(j).equals("COPY")){

                       }
                   }
               }catch (JSONException e){

               }
           }catch (JSONException e){
           }
           ((ItemViewHolder)holder).mTv_name.setText(name);
           String showText="";String showTextclor="#666666";
           // Status "2" maps problem_status 1 or 4 to a pending label, 2 to a confirm label and 3
           // to a done label; status "3" shows the withdrawn label; any other pair leaves the text
           // empty in grey.
           if(status.equals("2")){
               if(problemStatus.equals("1")||problemStatus.equals("4")){
                   showText=mType.equals("问题提报")?"待处理":"待整改";showTextclor="#FFA500";
               }else if(problemStatus.equals("2")){
                   showText=mType.equals("问题提报")?"待确认":"待销项";showTextclor="#FFA500";
               }else if(problemStatus.equals("3")){
                   showText=mType.equals("问题提报")?"已完成":"已销项";showTextclor="#666666";
               }
           }else if(status.equals("3")){
               showText="已撤回";showTextclor="#CCCCCC";
           }
           ((ItemViewHolder)holder).mTv_type.setText(showText);
           ((ItemViewHolder)holder).mTv_type.setTextColor(Color.parseColor(showTextclor));
           ((ItemViewHolder)holder).mTv_time.setText(createDate);

           if(noticeStatus.equals("1")){
               ((ItemViewHolder)holder).mImage_warning.setVisibility(View.VISIBLE);
           }else {
               ((ItemViewHolder)holder).mImage_warning.setVisibility(View.GONE);
           }
           String showDays=""; String showDaysColor="#FFA200";
           // Withdrawn or finished items hide the deadline line entirely.
           if(status.equals("3")||problemStatus.equals("3")){
               ((ItemViewHolder)holder).mTv_day.setVisibility(View.GONE);
           }else {
               ((ItemViewHolder)holder).mTv_day.setVisibility(View.VISIBLE);
               // Formats the current time in the same pattern as the deadline and passes both to
               // Util; a compare result of 1 shows the days left, 2 shows the due-day text, and
               // anything else shows the overdue days in red.
               SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
               Date date = new Date();
               int days=Util.getGapCount(deadline,simpleDateFormat.format(date));
               int timeCompareSize=Util.getTimeCompareSize(deadline,simpleDateFormat.format(date));
               if(timeCompareSize==1){
                   showDays=mType.equals("问题提报")?("今天距离问题处理期限还有"+days+"天"):("今天距离销项整改期限还有"+days+"天");
               }else if(timeCompareSize==2){
                   showDays="今天是截止日";
               }else {
                   showDays="已逾期"+days+"天";showDaysColor="#FF5050";
               }
           }
           ((ItemViewHolder)holder).mTv_day.setText(showDays);
           ((ItemViewHolder)holder).mTv_day.setTextColor(Color.parseColor(showDaysColor));
               // The source tag appears only in the "问题提报" mode and only when the trimmed task
               // date is neither empty nor the literal text "null".
               if(mType.equals("问题提报")&&(!taskdeta.equals("null")&&!taskdeta.equals(""))){
                   taskdeta="该问题提报来自："+taskdeta+"施工日志";
                   ((ItemViewHolder)holder).mTv_tag.setVisibility(View.VISIBLE);
                   ((ItemViewHolder)holder).mTv_tag.setText(taskdeta);
               }else{
                   ((ItemViewHolder)holder).mTv_tag.setVisibility(View.GONE);
               }


           // The lambda needs an effectively final reference, so the parsed object is copied here.
           JSONObject finalJson = json;
           ((ItemViewHolder)holder).mSend.setOnClickListener(v->{
               StatisticsBase.insertData("发送");
               Intent intent = new Intent();
               intent.putExtra("params", finalJson.toString());
               intent.putExtra("title",mType+"单");
               mActivity.setResult(Activity.RESULT_OK, intent);
               mActivity.finish();
           });


       }else {
           // With mCount at 29 or more, the footer shows a loading text and spinner, then switches
           // to the end-of-list text after 1000 ms.
           if(mCount==0||mCount<29){
               ((FootViewHolder)holder).mTv.setText("已经到底啦，看看其他吧!");
               ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
           }else{
               ((FootViewHolder)holder).mTv.setText("正在加载中...");
               ((FootViewHolder)holder).mProgressBar.setVisibility(View.VISIBLE);
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // The delayed switch updates the views on the UI thread through the
                       // activity.
                       mActivity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               ((FootViewHolder)holder).mTv.setText("已经到底啦，看看其他吧!");
                               ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
                           }
                       });
                   }
               },1000);
           }
       }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }
    @Override
    public int getItemCount() {
        // One extra position for the footer; an empty list still shows the footer.
        return mData==null?0:(mData.size()+1);
    }

    /**
     * Holds a row's name, status, time, warning icon, deadline text, source tag and send area.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_type;
        TextView mTv_time;
        ImageView mImage_warning;
        TextView mTv_day;
        TextView mTv_tag;
        /**
         * Clicking it returns this row's JSON to the caller.
         */
        RelativeLayout mSend;
        public ItemViewHolder(View view) {
            super(view);
            mTv_name=view.findViewById(R.id.adapter_questions_submitted_list_name);
            mTv_type=view.findViewById(R.id.adapter_questions_submitted_list_type);
            mTv_time=view.findViewById(R.id.adapter_questions_submitted_list_time);
            mImage_warning=view.findViewById(R.id.adapter_questions_submitted_list_warning);
            mTv_day=view.findViewById(R.id.adapter_questions_submitted_list_day);
            mTv_tag=view.findViewById(R.id.adapter_questions_submitted_list_tag);
            mSend=view.findViewById(R.id.activity_change_send);
        }
    }
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View view) {
            super(view);
            mProgressBar=view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv=view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout=view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }




}
