/*
 * Renders a checklist of OperatingBean rows in a RecyclerView. Each row carries a JSON string, and
 * its type code picks one of four layouts: a heading, a three-way choice with a remark, an
 * expected entry date, or a two-way choice with a remark and a draggable file grid. Data arrives
 * through updataList, which also supplies the plan date used to default the date row. Every edit
 * is written back into the bean's JSON and then reported to the host activity through
 * ChangeRuslut, ChangeText or ChangeTime. Taps on the grid's add cell go to the
 * OnItemClickListener, while image and video taps open viewer activities directly.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.starts.Operating_Reserves_Activity;
import com.example.tjhd.project_details.starts.bean.OperatingBean;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.Utils_Json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatingReserveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every handler casts this to Operating_Reserves_Activity, so the adapter only works when it
     * is created with that activity as its context.
     */
    private Context context;
    /**
     * Used for the date picker and for starting the image and video activities, which is why a
     * separate Activity is kept next to the context.
     */
    private Activity act;
    /**
     * Stays null until updataList is called; getItemCount guards against that, but binding needs a
     * non-null list.
     */
    ArrayList<OperatingBean> mData;
    /**
     * These four codes must match the values returned by OperatingBean.getType, because
     * getItemViewType hands that value straight to onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_SELECT = 2;
    private static final int TYPE_TIME= 3;
    private static final int TYPE_IMAGE = 4;
    /**
     * Not read by the adapter itself; it is passed unchanged to every grid adapter built for a
     * photo row.
     */
    private ArrayList<String> mImagePaths;

    /**
     * 项目计划日期
     * 预计进场日期未填写时，默认值为该日期+7天
     * **/
    private String project_plan_date;
    /**
     * Sets no data, so the list shows zero rows until updataList runs.
     */
    public OperatingReserveAdapter(Context context, Activity activity,  ArrayList<String> mImagePaths) {
        this.context = context;
        this.act = activity;
        this.mImagePaths = mImagePaths;
    }
    //接口回调
    public interface OnItemClickListener{
        /**
         * The shown code calls this only from the photo grid's add cell, with the row's adapter
         * position, the type text "添加图片" and the row's myid.
         */
        void onItemClick(int position,String tpye,String myid);
    }
    private OnItemClickListener mListener;
    /**
     * Must be set before the user can tap a grid's add cell, since that tap calls the listener
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener=listener;
    }

    /**更新数据**/
    public void updataList(ArrayList<OperatingBean> data,String project_plan_date) {
        // A null argument becomes an empty list, and the full refresh rebinds every row, including
        // the recalculation of any unanswered date row's default.
        mData=data==null?new ArrayList<OperatingBean>():data;
        this.project_plan_date =project_plan_date;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each of the four type codes maps to its own layout and holder class; onBindViewHolder
        // later tells the rows apart by holder class rather than by type code.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operating_title, parent, false);
            return new mVH_TITLE(view);
        } else if (viewType == TYPE_SELECT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operating_select, parent, false);
            return new mVH_SELECT(view);
        }else if (viewType == TYPE_TIME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operating_time, parent, false);
            return new mVH_TIME(view);
        }else if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operating_image, parent, false);
            return new mVH_IMAGE(view);
        }
        return null;
    }

    /**
     * Parses the bean's JSON on each bind, draws the current answer, and attaches new listeners
     * that close over this bean, its parsed JSONObject and this holder. The listeners edit the
     * shared JSONObject and write it back into the bean, so a later rebind of the same position
     * sees the user's changes.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
   //注意，这里的mData是adapter中的数据源
   OperatingBean mBean=mData.get(position);

            if (holder instanceof mVH_TITLE) {
                try {
                    // If the JSON cannot be parsed, the title text is not set on this bind.
                    JSONObject object = new JSONObject(mBean.getJson());
                    String name = Utils_Json.getStrVal(object, "name");

                    ((mVH_TITLE) holder).mTitleTv.setText(name);
                } catch (JSONException e) {
                }
            }else if (holder instanceof mVH_SELECT) {
                // These defaults keep the state checks below from failing when the JSON cannot be
                // parsed.
                String result ="";
                String result_remark ="";
                String myid ="";
                JSONObject object = null;
                try {
                    object = new JSONObject(mBean.getJson());
                    result = Utils_Json.getStrVal(object,"result");
                    result_remark = Utils_Json.getStrVal(object,"result_remark");
                    myid = Utils_Json.getStrVal(object,"myid");
                    String  name = Utils_Json.getStrVal(object,"name");

                    ((mVH_SELECT) holder).tx_operating_select_name.setText(name);
                } catch (JSONException e) {
                }
                // The inner listener classes can only capture effectively final locals, so the
                // parsed object and id are copied into these before the listeners are built.
                JSONObject finalObject = object;
                String finalMyid = myid;

                // Result values map to icons and visibility as follows: empty or the literal text
                // "null" clears all three boxes and hides the remark area, "是" checks yes, "否"
                // checks no and also shows the red text, and "不涉及" checks the third box. The
                // remark area is shown for any of the three answers.
                if (result.isEmpty()||result.equals("null")){
                    ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.GONE);
                    ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.GONE);
                }else if (result.equals("是")){
                    ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.construction_dialog_true);
                    ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.GONE);
                    ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.VISIBLE);

                }else if (result.equals("否")){
                    ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.construction_dialog_true);
                    ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.VISIBLE);
                    ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.VISIBLE);

                }else if (result.equals("不涉及")){
                    ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.construction_dialog_true);
                    ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.GONE);
                    ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.VISIBLE);

                }

                ((mVH_SELECT) holder).lin_operating_select_yes.setOnClickListener(new View.OnClickListener() {
                    // Order matters here: the JSON is updated first so that a rebind keeps the
                    // choice, then the activity is told, and only then are the icons redrawn by
                    // hand without notifying the adapter.
                    @Override
                    public void onClick(View v) {
                        try {
                            finalObject.remove("result");
                            finalObject.put("result", "是");
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }

                        ((Operating_Reserves_Activity)context).ChangeRuslut(finalMyid,"是",false);

                        ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.construction_dialog_true);
                        ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.GONE);
                        ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.VISIBLE);
                    }
                });
                ((mVH_SELECT) holder).lin_operating_select_no.setOnClickListener(new View.OnClickListener() {
                    // Same sequence as the yes handler, but choosing "否" also reveals the red text
                    // view.
                    @Override
                    public void onClick(View v) {
                        try {
                            finalObject.remove("result");
                            finalObject.put("result", "否");
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }
                        ((Operating_Reserves_Activity) context).ChangeRuslut(finalMyid, "否", false);

                        ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.construction_dialog_true);
                        ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.VISIBLE);
                        ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.VISIBLE);

                    }
                });
                ((mVH_SELECT) holder).lin_operating_select_nothing.setOnClickListener(new View.OnClickListener() {
                    // Same sequence again with "不涉及"; every select-row handler passes false as the
                    // last ChangeRuslut argument, whereas the photo-row handlers pass true.
                    @Override
                    public void onClick(View v) {

                        try {
                            finalObject.remove("result");
                            finalObject.put("result", "不涉及");
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }

                        ((Operating_Reserves_Activity) context).ChangeRuslut(finalMyid, "不涉及", false);

                        ((mVH_SELECT) holder).ima_operating_select_yes.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_SELECT) holder).ima_operating_select_no.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_SELECT) holder).ima_operating_select_nothing.setBackgroundResource(R.drawable.construction_dialog_true);
                        ((mVH_SELECT) holder).tx_operating_select_red.setVisibility(View.GONE);
                        ((mVH_SELECT) holder).rela_operating_select_mark.setVisibility(View.VISIBLE);
                    }
                });

                // A recycled holder still has the watcher from the row it showed before. Removing
                // it before setText stops this row's remark from being written into the other
                // row's bean and reported under that row's id.
                if (((mVH_SELECT) holder).edi_operating_select.getTag() != null && ((mVH_SELECT) holder).edi_operating_select.getTag() instanceof TextWatcher){
                    ((mVH_SELECT) holder).edi_operating_select.removeTextChangedListener((TextWatcher) ((mVH_SELECT) holder).edi_operating_select.getTag());

                }
                // The literal text "null" is treated as no remark, so the box shows empty instead
                // of the word.
                if (result_remark.equals("null"))result_remark="";
                ((mVH_SELECT) holder).edi_operating_select.setText(result_remark);
                // This watcher is added after setText, so filling in the stored remark does not
                // echo back to the activity as a user edit.
                TextWatcher textWatcher =new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every keystroke rewrites the remark in the bean's JSON and sends the
                        // whole current text to ChangeText.
                        try {
                            finalObject.remove("result_remark");
                            finalObject.put("result_remark", s.toString());
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }

                        ((Operating_Reserves_Activity)context).ChangeText(finalMyid,s.toString(),false);

                    }
                };
                ((mVH_SELECT) holder).edi_operating_select.addTextChangedListener(textWatcher);
                ((mVH_SELECT) holder).edi_operating_select.setTag(textWatcher);

            }else if (holder instanceof mVH_TIME) {

                //预计进场日期
                try {
                    // If this parse fails, the label is not set and no click listener is attached
                    // on this bind.
                    JSONObject object = new JSONObject(mBean.getJson());
                    String result = Utils_Json.getStrVal(object,"result");
                    String myid = Utils_Json.getStrVal(object,"myid");
                    // An unanswered date is defaulted from project_plan_date. That default is
                    // reported through ChangeTime but is not written into the bean's JSON, so each
                    // bind of an unanswered row repeats both the calculation and the call.
                    if (result.equals("null")||result.isEmpty()){
                        String date_str= project_plan_date;
                        // Parsing and formatting use the same yyyy-MM-dd pattern, so the default
                        // comes back in the same form as the plan date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            // If parsing fails, or project_plan_date is null, `date` stays null
                            // and the row is left without a default date.
                            if (date_str != null) date = sdf.parse(date_str);
                        } catch (ParseException e) {}
                        // A null or unparseable plan date leaves date null, and the label then
                        // shows only its caption with no value.
                        if (date != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // Calendar carries the overflow into the next month and year. For
                            // example, the 28th of a 30-day month plus 7 days becomes the 5th of
                            // the following month.
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                            result = sdf.format(calendar.getTime());

                            ((mVH_TIME) holder).tx_operating_time.setText("预计进场日期："+result);

                            ((Operating_Reserves_Activity)context).ChangeTime(myid,result,false);
                        } else {
                            ((mVH_TIME) holder).tx_operating_time.setText("预计进场日期：");
                        }
                    }else {
                        ((mVH_TIME) holder).tx_operating_time.setText("预计进场日期："+result);
                    }

                    // The click handler keeps working with this parsed object, so picks are stored
                    // into it and then into the bean.
                    JSONObject finalObject = object;
                    ((mVH_TIME) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens at the current moment, written in the 16-character
                            // pattern that the picker's bounds also use.
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

                            // The picker is limited to the two fixed bounds given as its last
                            // arguments. Its result is shown, stored in the JSON and reported to
                            // the activity, in that order.
                            CustomDatePicker mTimerPicker = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    String sb = time;

                                    // A 16-character result such as "yyyy-MM-dd HH:mm" is cut to
                                    // its first 10 characters, keeping only the date part. Results
                                    // of any other length are used as they are.
                                    if (sb.length() == 16) {
                                        sb = sb.substring(0, 10);
                                    }
                                    ((mVH_TIME) holder).tx_operating_time.setText("预计进场日期："+sb);

                                    // Storing the pick in the bean keeps the chosen date when the
                                    // row is rebound. Without it, the row would fall back to the
                                    // plan-date default.
                                    try {
                                        finalObject.remove("result");
                                        finalObject.put("result", sb);
                                        mBean.setJson(finalObject.toString());
                                    } catch (JSONException e) {
                                    }

                                    ((Operating_Reserves_Activity)context).ChangeTime(myid,sb,false);

                                }
                            }, "1900-01-01 00:00", "2100-01-01 00:00");

                        /*
                        是否显示具体时刻
                         */
                            mTimerPicker.showSpecificTime(false);
                            mTimerPicker.setIsLoop(false);
                            // The current time computed above is passed as the picker's initial
                            // selection.
                            mTimerPicker.show(date);
                        }
                    });


                } catch (JSONException e) {
                }

            }else if (holder instanceof mVH_IMAGE) {
                // Uses the same defaults as the select row so the state checks below cannot fail
                // on unparseable JSON.
                String result ="";
                String result_remark ="";
                String myid ="";
                JSONObject object = null;
                try {
                    object = new JSONObject(mBean.getJson());
                    result = Utils_Json.getStrVal(object,"result");
                    result_remark = Utils_Json.getStrVal(object,"result_remark");
                    myid = Utils_Json.getStrVal(object,"myid");
                    String  name = Utils_Json.getStrVal(object,"name");

                    ((mVH_IMAGE) holder).tx_operating_image_name.setText(name);
                } catch (JSONException e) {
                }

                // Copies made for the listener classes; as in the select row, finalObject is the
                // same instance that every handler below edits.
                JSONObject finalObject = object;
                String finalMyid = myid;

                // A photo row offers only yes or no. The file grid area is visible only for "是",
                // and the red text only for "否". Empty or "null" hides the remark area, the red
                // text and the grid.
                if (result.isEmpty()||result.equals("null")){
                    ((mVH_IMAGE) holder).ima_operating_image_yes.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_IMAGE) holder).ima_operating_image_no.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_IMAGE) holder).tx_operating_image_red.setVisibility(View.GONE);
                    ((mVH_IMAGE) holder).rela_operating_image_mark.setVisibility(View.GONE);
                    ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.GONE);
                }else if (result.equals("是")){
                    ((mVH_IMAGE) holder).ima_operating_image_yes.setBackgroundResource(R.drawable.construction_dialog_true);
                    ((mVH_IMAGE) holder).ima_operating_image_no.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_IMAGE) holder).tx_operating_image_red.setVisibility(View.GONE);
                    ((mVH_IMAGE) holder).rela_operating_image_mark.setVisibility(View.VISIBLE);
                    ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.VISIBLE);
                }else if (result.equals("否")){
                    ((mVH_IMAGE) holder).ima_operating_image_yes.setBackgroundResource(R.drawable.checked_false);
                    ((mVH_IMAGE) holder).ima_operating_image_no.setBackgroundResource(R.drawable.construction_dialog_true);
                    ((mVH_IMAGE) holder).tx_operating_image_red.setVisibility(View.VISIBLE);
                    ((mVH_IMAGE) holder).rela_operating_image_mark.setVisibility(View.VISIBLE);
                    ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.GONE);

                }

                ((mVH_IMAGE) holder).lin_operating_image_yes.setOnClickListener(new View.OnClickListener() {
                    // Same write-then-report-then-redraw order as the select row, but with true as
                    // the last argument to ChangeRuslut. Choosing yes also reveals the file grid.
                    @Override
                    public void onClick(View v) {

                        try {
                            finalObject.remove("result");
                            finalObject.put("result", "是");
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }
                        ((Operating_Reserves_Activity)context).ChangeRuslut(finalMyid,"是",true);

                        ((mVH_IMAGE) holder).ima_operating_image_yes.setBackgroundResource(R.drawable.construction_dialog_true);
                        ((mVH_IMAGE) holder).ima_operating_image_no.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_IMAGE) holder).tx_operating_image_red.setVisibility(View.GONE);
                        ((mVH_IMAGE) holder).rela_operating_image_mark.setVisibility(View.VISIBLE);
                        ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.VISIBLE);

                    }
                });
                ((mVH_IMAGE) holder).lin_operating_image_no.setOnClickListener(new View.OnClickListener() {
                    // Choosing no hides the grid and shows the red text; the files already
                    // attached to the bean are left unchanged.
                    @Override
                    public void onClick(View v) {

                        try {
                            finalObject.remove("result");
                            finalObject.put("result", "否");
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }
                        ((Operating_Reserves_Activity)context).ChangeRuslut(finalMyid,"否",true);

                        ((mVH_IMAGE) holder).ima_operating_image_yes.setBackgroundResource(R.drawable.checked_false);
                        ((mVH_IMAGE) holder).ima_operating_image_no.setBackgroundResource(R.drawable.construction_dialog_true);
                        ((mVH_IMAGE) holder).tx_operating_image_red.setVisibility(View.VISIBLE);
                        ((mVH_IMAGE) holder).rela_operating_image_mark.setVisibility(View.VISIBLE);
                        ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.GONE);

                    }
                });

                // As in the select row, the previous watcher is detached before setText, so that
                // text from a recycled row's setText does not reach another bean.
                if (((mVH_IMAGE) holder).edi_operating_image.getTag() != null && ((mVH_IMAGE) holder).edi_operating_image.getTag() instanceof TextWatcher){
                    ((mVH_IMAGE) holder).edi_operating_image.removeTextChangedListener((TextWatcher) ((mVH_IMAGE) holder).edi_operating_image.getTag());

                }
                // The literal text "null" is treated as no remark here too.
                if (result_remark.equals("null"))result_remark="";
                ((mVH_IMAGE) holder).edi_operating_image.setText(result_remark);
                // Reports remark edits with true as the last ChangeText argument, which is how
                // photo-row edits differ from select-row edits in these calls.
                TextWatcher textWatcher =new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            finalObject.remove("result_remark");
                            finalObject.put("result_remark", s.toString());
                            mBean.setJson(finalObject.toString());
                        } catch (JSONException e) {
                        }

                        ((Operating_Reserves_Activity)context).ChangeText(finalMyid,s.toString(),true);

                    }
                };
                ((mVH_IMAGE) holder).edi_operating_image.addTextChangedListener(textWatcher);
                ((mVH_IMAGE) holder).edi_operating_image.setTag(textWatcher);


                // The grid reads and reorders this list, and the position checks below treat its
                // size as the index of the add cell.
                final List<OperatingBean.FileBean> mFile_arr = (List<OperatingBean.FileBean>) mData.get(position).getFile();

                ((mVH_IMAGE) holder).grid_operating_image.setSelector(new ColorDrawable(Color.TRANSPARENT));

                // A fresh grid adapter is built on every bind over this row's file list, which is
                // why the drag and click listeners are also reattached on each bind.
                final operating_GridAdapter adapter = new operating_GridAdapter((List<OperatingBean.FileBean>)mFile_arr, context,act,mImagePaths,true);
                adapter.update();
                ((mVH_IMAGE) holder).grid_operating_image.setAdapter(adapter);

                ((mVH_IMAGE) holder).grid_operating_image.setOnChangeListener(new DragGridView.OnChanageListener() {

                    // Drag moves that start or end on the add cell are ignored; any other move
                    // shifts the dragged file to its new index.
                    @Override
                    public void onChange(int from, int to) {


                        if(to==(mFile_arr.size()) || from==(mFile_arr.size())){
                            //末尾的“+”号不参与拖动排序
                            return;
                        }
                        // The dragged file is saved before the list is shifted around it.
                        OperatingBean.FileBean temp = mFile_arr.get(from);
                        //逐个交换item
                        if (from < to) {
                            // Moving forward swaps the file step by step toward the end. For
                            // example, with [A,B,C,D] and from=0, to=2, the swaps give [B,A,C,D]
                            // and then [B,C,A,D].
                            for (int i = from; i < to; i++) {
                                Collections.swap(mFile_arr, i, i + 1);
                            }
                        } else if (from > to) {
                            // Moving backward mirrors this. With [A,B,C,D] and from=3, to=1, the
                            // swaps give [A,B,D,C] and then [A,D,B,C].
                            for (int i = from; i > to; i--) {
                                Collections.swap(mFile_arr, i, i - 1);
                            }
                        }
                        // After the swaps the saved file is already at index to; this stores it
                        // there again.
                        mFile_arr.set(to, temp);

                        // The grid adapter is refreshed so that the cells show the new order.
                        adapter.update();

                    }

                });

                ((mVH_IMAGE) holder).grid_operating_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                    // The cell one past the last file is the add cell. It reports the row's
                    // adapter position from bind time, not the grid index.
                    if (position1==mFile_arr.size()) {
                        //添加图片文件
                        mListener.onItemClick(position,"添加图片", finalMyid);
                    }else if (Util.Image(mFile_arr.get(position1).getUrl())){
                        //图片预览
                        ArrayList<String> urls = new ArrayList<>();
                        // Only the files that Util.Image accepts go into the viewer list, so the
                        // clicked file's index is counted among images only. For example, with
                        // files [image1, video, image2] and a tap on image2, urls is [image1,
                        // image2] and index is 1.
                        int index=0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())){
                                // The clicked file is found by comparing URLs. If two images share
                                // a URL, index ends up at the last of them.
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position1).getUrl())){
                                    index=urls.size();
                                }
                                urls.add(mFile_arr.get(i).getUrl());
                            }

                        }
                        // The viewer opens on the computed index and can page through the images
                        // of this row only.
                        imageBrower(index,urls);

                    }else if (Util.MP4(mFile_arr.get(position1).getUrl())){
                        //本地视频播放

                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        // Files accepted by Util.MP4 are opened by path in LocalVideoActivity;
                        // files matching neither check do nothing when tapped.
                        intent.putExtra("path",  mFile_arr.get(position1).getUrl());
                        act.startActivity(intent);

                    }

                    }
                });

            }

    }

    @Override
    public int getItemCount() {
        // Returns zero before the first updataList call, so the list can be attached before data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type code becomes the view type, so it has to be one of the four codes
        // handled in onCreateViewHolder.
        return mData.get(position).getType();
    }


    /**
     * 大图页面
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // The viewer receives the whole URL list and the start index under the keys "image_urls"
        // and "image_index".
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    /**自定义标题**/
    public class mVH_TITLE extends RecyclerView.ViewHolder  {
        /**
         * Holds only the heading text, which is filled from the JSON "name".
         */
        TextView mTitleTv;
        public mVH_TITLE(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tx_operating_title);
        }
    }

    /**自定义选择**/
    public class mVH_SELECT extends RecyclerView.ViewHolder  {
      /**
       * The three image views show the checked state, and the three layouts are the tap targets
       * for yes, no and "不涉及". The red text and the remark area are toggled by the chosen answer.
       */
      TextView tx_operating_select_name;
      ImageView ima_operating_select_yes;
       ImageView ima_operating_select_no;
       ImageView ima_operating_select_nothing;
       LinearLayout lin_operating_select_nothing;
       LinearLayout lin_operating_select_no;
       LinearLayout lin_operating_select_yes;
       TextView tx_operating_select_red;
       RelativeLayout rela_operating_select_mark;
       EditText edi_operating_select;

        /**
         * Looks up all ten views once per holder, so that each bind only sets state and listeners.
         */
        public mVH_SELECT(View itemView) {
            super(itemView);

            tx_operating_select_name = itemView.findViewById(R.id.tx_operating_select_name);
            ima_operating_select_yes = itemView.findViewById(R.id.ima_operating_select_yes);
            ima_operating_select_no = itemView.findViewById(R.id.ima_operating_select_no);
            ima_operating_select_nothing = itemView.findViewById(R.id.ima_operating_select_nothing);
            lin_operating_select_nothing = itemView.findViewById(R.id.lin_operating_select_nothing);
            lin_operating_select_no = itemView.findViewById(R.id.lin_operating_select_no);
            lin_operating_select_yes = itemView.findViewById(R.id.lin_operating_select_yes);
            tx_operating_select_red = itemView.findViewById(R.id.tx_operating_select_red);
            rela_operating_select_mark = itemView.findViewById(R.id.rela_operating_select_mark);
            edi_operating_select = itemView.findViewById(R.id.edi_operating_select);
        }
    }

    /**自定义时间**/
    public class mVH_TIME extends RecyclerView.ViewHolder  {

        /**
         * Shows the caption together with either the stored date or its plan-date default.
         */
        TextView tx_operating_time;
        public mVH_TIME(View itemView) {
            super(itemView);

            tx_operating_time = itemView.findViewById(R.id.tx_operating_time);
        }
    }

    /**自定义拍照**/
    public class mVH_IMAGE extends RecyclerView.ViewHolder  {

        /**
         * Same parts as the select holder minus the third option, plus the file grid and the
         * layout that wraps it.
         */
        TextView tx_operating_image_name;
        ImageView ima_operating_image_yes;
        ImageView ima_operating_image_no;
        LinearLayout lin_operating_image_no;
        LinearLayout lin_operating_image_yes;
        TextView tx_operating_image_red;
        RelativeLayout rela_operating_image_mark;
        EditText edi_operating_image;
        LinearLayout lin_operating_image_photo;
        /**
         * A drag-sortable grid whose last cell is used as the add-file button.
         */
        DragGridView grid_operating_image;
        /**
         * Looks up all ten views once, so each bind only sets state, listeners and a new grid
         * adapter.
         */
        public mVH_IMAGE(View itemView) {
            super(itemView);
            tx_operating_image_name = itemView.findViewById(R.id.tx_operating_image_name);
            ima_operating_image_yes = itemView.findViewById(R.id.ima_operating_image_yes);
            ima_operating_image_no = itemView.findViewById(R.id.ima_operating_image_no);
            lin_operating_image_no = itemView.findViewById(R.id.lin_operating_image_no);
            lin_operating_image_yes = itemView.findViewById(R.id.lin_operating_image_yes);
            tx_operating_image_red = itemView.findViewById(R.id.tx_operating_image_red);
            rela_operating_image_mark = itemView.findViewById(R.id.rela_operating_image_mark);
            edi_operating_image = itemView.findViewById(R.id.edi_operating_image);
            lin_operating_image_photo = itemView.findViewById(R.id.lin_operating_image_photo);
            grid_operating_image = itemView.findViewById(R.id.grid_operating_image);

        }
    }



}
