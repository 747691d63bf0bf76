/*
 * Renders a material-tracking history as a RecyclerView list with four row layouts: a title row, a
 * stage record (plan, order or shipment), a two-part verification record, and a plain status
 * record. upDataList supplies the beans and the current stage label. getItemViewType reads each
 * bean's track type, onCreateViewHolder inflates the matching layout, and onBindViewHolder parses
 * the bean's JSON string and fills the holder, choosing the branch by the holder's class. The
 * stage label is read only while binding stage-record rows, where it picks the field captions, so
 * it must be set together with the list before those rows bind.
 */
package com.example.tjhd.project_details.material_control.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.TractDetailsBean;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackDetailsAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Rows in display order. This is null until upDataList runs, and getItemCount treats that as
     * an empty list.
     */
    private ArrayList<TractDetailsBean> mData;
    /**
     * Stage label compared against three fixed values to choose the captions on stage-record rows.
     */
    private String target_stage;

    /**
     * The context must be an Activity, because stage and verification rows cast it to one when
     * they build their attachment grids.
     */
    public TrackDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list wholesale and redraws every row, turning a null list into an empty one.
     * The list is stored by reference, so changing it later without calling this method again
     * leaves the display out of step.
     */
    public void upDataList(ArrayList<TractDetailsBean> data, String target_stage) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.target_stage = target_stage;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the value getItemViewType returned, which is the bean's track type, and each
        // constant maps to one layout and holder class.
        if (viewType == TRACK_TITLE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track_title, viewGroup, false);
            return new TrackTitleViewHolder(view);
        } else if (viewType == TRACK_TYPE_ONE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track_type_one, viewGroup, false);
            return new TrackTypeOneViewHolder(view);
        } else if (viewType == TRACK_TYPE_TWO) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track_type_two, viewGroup, false);
            return new TrackTypeTwoViewHolder(view);
        } else if (viewType == TRACK_TRUE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track_ture, viewGroup, false);
            return new TrackTureViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Each bean carries its row content as a JSON object string, and every branch below parses
        // it again for the fields it needs.
        String track_type = mData.get(position).getTrack_json();
        //标题类型
        if (viewHolder instanceof TrackTitleViewHolder) {
            String status = "";
            // If parsing fails, the exception is swallowed and the title shows empty text.
            try {
                JSONObject json_type = new JSONObject(track_type);
                status = Utils_Json.getStrVal(json_type,"status");
            } catch (JSONException mE) {
            }
            ((TrackTitleViewHolder) viewHolder).tx_track_title.setText(status);
        }
        //类型一：方案 下单 发货
        else if (viewHolder instanceof TrackTypeOneViewHolder) {
            String content = "";  //跟踪内容
            String type = "";  //跟踪类型
            String created_at = "";   //跟踪时间
            String created_nickname = "";  //跟踪人
            String files = ""; //附件
            ArrayList<String> images = new ArrayList<>();
            ArrayList<String> file_name = new ArrayList<>();
            // Fields are read in order, so a parse error stops at that point: fields read before
            // it keep their values and the rest stay empty.
            try {
                JSONObject json_type = new JSONObject(track_type);
                content =  Utils_Json.getStrVal(json_type,"content");
                type =  Utils_Json.getStrVal(json_type,"type");
                // The time is later shown cut to its first 16 characters when it is at least that
                // long, so a 19-character value loses its last 3; shorter values show whole.
                created_at =  Utils_Json.getStrVal(json_type,"created_at");
                created_nickname =  Utils_Json.getStrVal(json_type,"created_nickname");
                files =  Utils_Json.getStrVal(json_type,"files");

                // files is itself a JSON array string of attachment objects. Each object needs a
                // url, but a missing name is stored as an empty string, which keeps images and
                // file_name the same length and index-aligned for the grid adapter.
                JSONArray jsonArray = new JSONArray(files);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);//取出每一个JSON对象
                    images.add(json.getString("url"));//获取图片url
                    String name = "";
                    try {
                        name = json.getString("name");//获取文件名
                    }catch (JSONException mE){
                    }
                    file_name.add(name);
                }

            } catch (JSONException mE) {
            }
            // The stage label only picks the captions; the description content and tracker name
            // are filled the same way in all three branches.
            if (target_stage.equals("方案")) {
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_one.setText("方案说明：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_brand.setText(content);
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_two.setText("确认记录：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_three.setText("跟踪人：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_people.setText(created_nickname);
            } else if (target_stage.equals("下单")){
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_one.setText("下单说明：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_brand.setText(content);
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_two.setText("下单凭证：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_three.setText("跟踪人：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_people.setText(created_nickname);
            } else if (target_stage.equals("发货")){
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_one.setText("发货说明：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_brand.setText(content);
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_two.setText("发货凭证：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_three.setText("跟踪人：");
                ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_people.setText(created_nickname);
            }
            ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_num.setText("第"+ mData.get(position).getNumber()+"次跟踪");
            ((TrackTypeOneViewHolder) viewHolder).tx_tracktype_time.setText(created_at.length() >= 16 ? created_at.substring(0,16) : created_at);

            ((TrackTypeOneViewHolder) viewHolder).grid_tracktype_photo.setVisibility(View.VISIBLE);
            ((TrackTypeOneViewHolder) viewHolder).grid_tracktype_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((TrackTypeOneViewHolder) viewHolder).grid_tracktype_photo.setAdapter(new Image_File_GridAdapter(context, images, file_name, (Activity) context));

        }
        //类型二：核实
        else if (viewHolder instanceof TrackTypeTwoViewHolder) {
            String created_nickname = "";  //跟踪人
            String created_at = "";   //跟踪时间

            // A verification record holds two checks, specification/model and unit quantity, each
            // with its own value, pass flag, remarks and attachments. The plain names hold the
            // first check and the names ending in 2 or two hold the second.
            String accept_value = "";  //规格型号
            String accept_result = "";  //是否符合
            String accept_remarks = ""; //备注
            String accept_file = "";  //附件
            ArrayList<String> images_one = new ArrayList<>();
            ArrayList<String> file_name_one = new ArrayList<>();

            String accept_value2 = "";  //单位数量
            String accept_result2 = "";  //是否符合
            String accept_remarks2 = ""; //备注
            String accept_file2 = "";  //附件
            ArrayList<String> images_two = new ArrayList<>();
            ArrayList<String> file_name_two = new ArrayList<>();
            try {
                JSONObject json_type = new JSONObject(track_type);
                created_at =  Utils_Json.getStrVal(json_type,"created_at");
                created_nickname =  Utils_Json.getStrVal(json_type,"created_nickname");
                // json_params is an array of check objects, each dispatched on accept_type. A
                // later entry of the same type overwrites the earlier value, result and remarks,
                // while its attachments are appended to the same lists.
                JSONArray json_params =  Utils_Json.getJSONArrayVal(json_type,"json_params");
                for (int i = 0; i < json_params.length(); i++) {
                    // Each element is turned back into text and parsed again, so an entry may be
                    // either an object or a JSON object string.
                    JSONObject json = new JSONObject(json_params.get(i).toString());
                    String accept_type = Utils_Json.getStrVal(json,"accept_type");
                    if (accept_type.equals("规格型号")){
                        accept_value =  Utils_Json.getStrVal(json,"accept_value");
                        accept_result =  Utils_Json.getStrVal(json,"accept_result");
                        accept_remarks =  Utils_Json.getStrVal(json,"accept_remarks");
                        accept_file =  Utils_Json.getStrVal(json,"accept_file");
                        // accept_file is parsed like the stage-record files: url is required, and
                        // name is optional and stored empty when absent.
                        JSONArray jsonArray = new JSONArray(accept_file);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json1 = jsonArray.getJSONObject(j);//取出每一个JSON对象
                            images_one.add(json1.getString("url"));//获取图片url
                            String name = "";
                            try {
                                name = json1.getString("name");//获取文件名
                            }catch (JSONException mE){
                            }
                            file_name_one.add(name);
                        }
                    }else if (accept_type.equals("单位数量")){
                        accept_value2 =  Utils_Json.getStrVal(json,"accept_value");
                        accept_result2 =  Utils_Json.getStrVal(json,"accept_result");
                        accept_remarks2 =  Utils_Json.getStrVal(json,"accept_remarks");
                        accept_file2 =  Utils_Json.getStrVal(json,"accept_file");
                        // Same attachment parsing as the specification check, feeding the second
                        // pair of lists.
                        JSONArray jsonArray= new JSONArray(accept_file2);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json1 = jsonArray.getJSONObject(j);//取出每一个JSON对象
                            images_two.add(json1.getString("url"));//获取图片url
                            String name = "";
                            try {
                                name = json1.getString("name");//获取文件名
                            }catch (JSONException mE){
                            }
                            file_name_two.add(name);
                        }
                     }
                }
            } catch (JSONException mE) {
            }
            ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_num.setText("第"+ mData.get(position).getNumber()+"次跟踪");
            ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_time.setText(created_at.length() >= 16 ? created_at.substring(0,16) : created_at);

            // The value is placed inside the sentence's brackets, and the span covers exactly its
            // characters with an exclusive end: a 5-character value found at index 10 colours
            // indexes 10 through 14.
            String content1 = "是否与原计划品牌及型号要求【"+accept_value+"】保持一致";
            SpannableString spannableString1 = new SpannableString(content1);
            int start_one = content1.indexOf(accept_value); //获取特殊字符的开始位置
            int end_one = start_one + accept_value.length(); //获取特殊字符的结束位置(不包括)
            //设置指定位置文字的颜色
            if (start_one >=0 ){
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5050")), start_one, end_one, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TrackTypeTwoViewHolder) viewHolder).tx_verify_type.setText(spannableString1);

            // Only the string "1" shows the yes text. Any other value shows no, including an empty
            // one left by a parse failure or a missing check.
            if (accept_result.equals("1")){
                ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_result.setText("是");
            }else {
                ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_result.setText("否");
            }
            ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_remark.setText(accept_remarks);
            ((TrackTypeTwoViewHolder) viewHolder).grid_track_verify_photo.setVisibility(View.VISIBLE);
            ((TrackTypeTwoViewHolder) viewHolder).grid_track_verify_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((TrackTypeTwoViewHolder) viewHolder).grid_track_verify_photo.setAdapter(new Image_File_GridAdapter(context, images_one, file_name_one, (Activity) context));

            // Same highlighted-sentence construction for the quantity check, using the second set
            // of values.
            String content2 = "是否与原计划数量要求【"+accept_value2+"】保持一致";
            SpannableString spannableString2 = new SpannableString(content2);
            int start_two = content2.indexOf(accept_value2); //获取特殊字符的开始位置
            int end_two = start_two + accept_value2.length(); //获取特殊字符的结束位置(不包括)
            //设置指定位置文字的颜色
            if (start_two >=0 ) {
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5050")), start_two, end_two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TrackTypeTwoViewHolder) viewHolder).tx_verify_num.setText(spannableString2);

            // Same yes/no rule as the first check, applied to the quantity result.
            if (accept_result2.equals("1")){
                ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_result_two.setText("是");
            }else {
                ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_result_two.setText("否");
            }
            ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_remark_two.setText(accept_remarks2);
            ((TrackTypeTwoViewHolder) viewHolder).grid_track_verify_photo_two.setVisibility(View.VISIBLE);
            ((TrackTypeTwoViewHolder) viewHolder).grid_track_verify_photo_two.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((TrackTypeTwoViewHolder) viewHolder).grid_track_verify_photo_two.setAdapter(new Image_File_GridAdapter(context, images_two, file_name_two, (Activity) context));
            ((TrackTypeTwoViewHolder) viewHolder).tx_track_verify_people.setText(created_nickname);
        }
        //类型三：状态记录
        else if (viewHolder instanceof TrackTureViewHolder) {
            // A status record needs only the status text and the shortened time, parsed with the
            // same empty fallbacks.
            String status = ""; //跟踪状态
            String created_at = "";   //跟踪时间
            try {
                JSONObject json_type = new JSONObject(track_type);
                status = Utils_Json.getStrVal(json_type,"status");
                created_at = Utils_Json.getStrVal(json_type,"created_at");
            } catch (JSONException mE) {
            }
            ((TrackTureViewHolder) viewHolder).tx_track_true_type.setText(status);
            ((TrackTureViewHolder) viewHolder).tx_track_true_time.setText(created_at.length() >= 16 ? created_at.substring(0,16) : created_at);

          }
    }

    @Override
    public int getItemCount() {
        // Reports zero until upDataList has run.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 根据这个方法的返回值来决定创建什么ViewHolder
     */
    @Override
    public int getItemViewType(int position) {
        // The bean's track type must be one of the four constants below, because
        // onCreateViewHolder builds holders only for those values.
        return mData.get(position).getTrackType();
    }

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder, so the data's track-type
     * numbers must match them.
     */
    public final static int TRACK_TITLE = 0;
    public final static int TRACK_TYPE_ONE = 1; //类型一：方案 下单 发货
    public final static int TRACK_TYPE_TWO = 2; //类型二：核实
    public final static int TRACK_TRUE = 3;   //类型三：状态记录

    /**
     * Caches the title text view so binding avoids repeated lookups.
     */
    public static class TrackTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tx_track_title;
        public TrackTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_track_title = itemView.findViewById(R.id.tx_track_title);
        }
    }

    /**
     * Caches the number, time, caption, content and tracker views plus the attachment grid of the
     * stage-record layout.
     */
    public static class TrackTypeOneViewHolder extends RecyclerView.ViewHolder {
        TextView tx_tracktype_num,tx_tracktype_time,tx_tracktype_one,tx_tracktype_brand,
                tx_tracktype_two,tx_tracktype_three,tx_tracktype_people;
        NoScrollGridView grid_tracktype_photo;

        public TrackTypeOneViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_tracktype_num = itemView.findViewById(R.id.tx_tracktype_num);
            tx_tracktype_time = itemView.findViewById(R.id.tx_tracktype_time);
            tx_tracktype_one = itemView.findViewById(R.id.tx_tracktype_one);
            tx_tracktype_brand = itemView.findViewById(R.id.tx_tracktype_brand);
            tx_tracktype_two = itemView.findViewById(R.id.tx_tracktype_two);
            grid_tracktype_photo = itemView.findViewById(R.id.grid_tracktype_photo);
            tx_tracktype_three = itemView.findViewById(R.id.tx_tracktype_three);
            tx_tracktype_people = itemView.findViewById(R.id.tx_tracktype_people);
        }
    }

    /**
     * Holds two parallel groups of views, one per verification check, plus the shared number, time
     * and tracker views.
     */
    public static class TrackTypeTwoViewHolder extends RecyclerView.ViewHolder {
        TextView tx_track_verify_num,tx_track_verify_time,tx_verify_type,tx_track_verify_result,
                tx_track_verify_remark,tx_verify_num,tx_track_verify_result_two,
                tx_track_verify_remark_two,tx_track_verify_people;
        NoScrollGridView grid_track_verify_photo,grid_track_verify_photo_two;


        public TrackTypeTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_track_verify_num = itemView.findViewById(R.id.tx_track_verify_num);
            tx_track_verify_time = itemView.findViewById(R.id.tx_track_verify_time);
            tx_verify_type = itemView.findViewById(R.id.tx_verify_type);
            tx_track_verify_result = itemView.findViewById(R.id.tx_track_verify_result);
            tx_track_verify_remark = itemView.findViewById(R.id.tx_track_verify_remark);
            grid_track_verify_photo = itemView.findViewById(R.id.grid_track_verify_photo);
            tx_verify_num = itemView.findViewById(R.id.tx_verify_num);
            tx_track_verify_result_two = itemView.findViewById(R.id.tx_track_verify_result_two);
            tx_track_verify_remark_two = itemView.findViewById(R.id.tx_track_verify_remark_two);
            grid_track_verify_photo_two = itemView.findViewById(R.id.grid_track_verify_photo_two);
            tx_track_verify_people = itemView.findViewById(R.id.tx_track_verify_people);
        }
    }


    /**
     * Caches the status and time views of the status-record layout.
     */
    public static class TrackTureViewHolder extends RecyclerView.ViewHolder {
        TextView tx_track_true_type,tx_track_true_time;

        public TrackTureViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_track_true_type = itemView.findViewById(R.id.tx_track_true_type);
            tx_track_true_time = itemView.findViewById(R.id.tx_track_true_time);
        }
    }

}
