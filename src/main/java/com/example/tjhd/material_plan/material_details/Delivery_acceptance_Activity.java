/*
 * Shows one shipment and its acceptance result, both read from a JSON string passed in the
 * starting Intent under "send_info_item". onCreate binds the views first, then initData fills
 * them, then the back button is wired. initData parses the string twice: once for the delivery
 * fields at the top level, and once for the first element of its "children" array for the
 * acceptance fields. Optional rows and the attachment grids are hidden when their value is empty.
 * Every timestamp goes through init_time, which cuts off the last three characters.
 */
package com.example.tjhd.material_plan.material_details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发货信息和验收信息

public class Delivery_acceptance_Activity extends BaseActivity implements BaseInterface {

    //左侧返回
    private ImageView mFinish;

    //计划名称
    private TextView  mTv_title,mTv_delivery_neme,mTv_delivery_time,mTv_delivery_name2,mTv_delivery_phone  ,mTv_delivery_code,mTv_delivery_content,mTv_acceptance_neme,mTv_acceptance_time,mTv_acceptance_jg,mTv_acceptance_time2,mTv_acceptance_content,mTv_delivery_time2;
    /**
     * Wrapper rows that initData sets to GONE or VISIBLE, depending on whether the matching value
     * is an empty string.
     */
    private LinearLayout mTv_delivery_name2_linear,mTv_delivery_phone_linear,mTv_delivery_code_linear,mTv_delivery_content_linear,mTv_acceptance_content_linear;

    //发货信息
    NoScrollGridView delivery_gridview_wj;
    /**
     * Holds the delivery attachment grid; it is hidden when no attachment URL was parsed.
     */
    private LinearLayout delivery_gridview_wj_linear;


    //验收信息
    NoScrollGridView acceptance_gridview_wj;
    /**
     * Holds the acceptance attachment grid, shown or hidden by the same rule as the delivery one.
     */
    private LinearLayout acceptance_gridview_wj_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_acceptance);
        // initView must run before initData, because initData writes into the view fields that
        // initView assigns.
        initView();
        initData();
        initViewOper();
    }

    //控件
    @Override
    public void initView() {
        //发货信息
        mTv_delivery_time = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_time);
        mTv_delivery_neme = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_name);
        mTv_delivery_time2 = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_expecttime);
        mTv_delivery_name2 = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_lxr);
        mTv_delivery_name2_linear = (LinearLayout) findViewById(R.id.activity_delivery_acceptance_delivery_lxr_linear);
        mTv_delivery_phone = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_phone);
        mTv_delivery_phone_linear= (LinearLayout) findViewById(R.id.activity_delivery_acceptance_delivery_phone_linear);
        mTv_delivery_code = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_code);
        mTv_delivery_code_linear= (LinearLayout) findViewById(R.id.activity_delivery_acceptance_delivery_code_linear);
        mTv_delivery_content = (TextView) findViewById(R.id.activity_delivery_acceptance_delivery_content);
        mTv_delivery_content_linear= (LinearLayout) findViewById(R.id.activity_delivery_acceptance_delivery_content_linear);
        delivery_gridview_wj = (NoScrollGridView) findViewById(R.id.activity_delivery_acceptance_delivery_NoScrollGridView);
        delivery_gridview_wj_linear = (LinearLayout) findViewById(R.id.activity_delivery_acceptance_delivery_NoScrollGridView_lienar);


        //标题
        mTv_title = (TextView) findViewById(R.id.activity_delivery_acceptance_title);
        //左侧返回
        mFinish = (ImageView) findViewById(R.id.activity_delivery_acceptance_finish);


        //验收信息
        mTv_acceptance_time = (TextView) findViewById(R.id.activity_delivery_acceptance_acceptance_time);
        mTv_acceptance_neme = (TextView) findViewById(R.id.activity_delivery_acceptance_acceptance_name);
        mTv_acceptance_jg = (TextView) findViewById(R.id.activity_delivery_acceptance_acceptance_jg);
        mTv_acceptance_time2 = (TextView) findViewById(R.id.activity_delivery_acceptance_acceptance_sj_time);
        mTv_acceptance_content = (TextView) findViewById(R.id.activity_delivery_acceptance_acceptance_content);
        mTv_acceptance_content_linear= (LinearLayout) findViewById(R.id.activity_delivery_acceptance_acceptance_content_linear);
        acceptance_gridview_wj = (NoScrollGridView) findViewById(R.id.activity_delivery_acceptance_acceptance_NoScrollGridView);
        acceptance_gridview_wj_linear = (LinearLayout) findViewById(R.id.activity_delivery_acceptance_acceptance_NoScrollGridView_linear);

    }

    //获取数据
    @Override
    public void initData() {

        // Both extras come from act's Intent; "send_info_item" carries the whole record as JSON
        // text.
        Intent intent = act.getIntent();
        String title = intent.getStringExtra("title");
        String send_info_item = intent.getStringExtra("send_info_item");
        mTv_title.setText("发货信息及确认结果"+title);


        //发货信息
        String atime = "";
        // Every field starts as "" so that a parse that stops early leaves empty text, which the
        // checks below turn into hidden rows.
        String name = "";
        String arrive_time = "";
        String contactor = "";
        String phone = "";
        String freight_number  = "";
        String content  = "";
        String wpsdata = "" ;

        //验收信息
        String atime2 = "";
        String name2 = "";
        String status2 = "";
        String arrive_time2 = "";
        String content2 = "";
        String wpsdata2 = "" ;

        // getString throws at the first missing key, and all reads share one try, so that field
        // and every later one stay "". For example, a missing "arrive_time" leaves arrive_time
        // through wpsdata empty while atime and name keep their values.
        try {
            JSONObject json_send_info = new JSONObject(send_info_item);
            atime = json_send_info.getString("atime");
            name = json_send_info.getString("name");
            arrive_time = json_send_info.getString("arrive_time");
            contactor = json_send_info.getString("contactor");
            phone = json_send_info.getString("phone");
            freight_number = json_send_info.getString("freight_number");
            content = json_send_info.getString("content");
            wpsdata = json_send_info.getString("wpsdata");
        } catch (JSONException e) {
        }


        // init_time cuts off the seconds; for example "10:20:30" is shown as "10:20".
        mTv_delivery_time.setText(init_time(atime));
        mTv_delivery_neme.setText(name);
        mTv_delivery_time2.setText(init_time(arrive_time));

        // Each optional row follows the same rule: an empty value hides the whole wrapper,
        // otherwise the wrapper is shown and the text is set.
        if(contactor.equals("")){
            mTv_delivery_name2_linear.setVisibility(View.GONE);
        }else {
            mTv_delivery_name2_linear.setVisibility(View.VISIBLE);
            mTv_delivery_name2.setText(contactor);
        }

        if(phone.equals("")){
            mTv_delivery_phone_linear.setVisibility(View.GONE);
        }else {
            mTv_delivery_phone_linear.setVisibility(View.VISIBLE);
            mTv_delivery_phone.setText(phone);
        }

        if(freight_number.equals("")){
            mTv_delivery_code_linear.setVisibility(View.GONE);
        }else {
            mTv_delivery_code_linear.setVisibility(View.VISIBLE);
            mTv_delivery_code.setText(freight_number);
        }

        if(content.equals("")){
            mTv_delivery_content_linear.setVisibility(View.GONE);
        }else {
            mTv_delivery_content_linear.setVisibility(View.VISIBLE);
            mTv_delivery_content.setText(content);
        }

        // These are parallel lists: entry i of mUrl and entry i of mName describe the same
        // attachment.
        ArrayList<String>mUrl = new ArrayList<>();
        ArrayList<String>mName = new ArrayList<>();
        // The text "null" is skipped as well as "", because a JSON null read through getString
        // comes back as that text.
        if (!wpsdata.equals("") && !wpsdata.equals("null")) {
            try {
                JSONArray json_wpsdata = new JSONArray(wpsdata);
                for (int j = 0; j < json_wpsdata.length(); j++) {
                    JSONObject json_wpsdata_item = json_wpsdata.getJSONObject(j);
                    // If "url" is missing, the outer catch ends the loop before either list is
                    // added to, so both lists stay the same length and earlier entries are kept.
                    mUrl .add(json_wpsdata_item.getString("url"));

                    String pic_name = "" ;
                    try {
                        // A missing "name" is tolerated, so the attachment is still listed with an
                        // empty name.
                        pic_name = json_wpsdata_item.getString("name");
                    } catch (JSONException e) {
                    }
                    mName.add(pic_name);

                }
            } catch (JSONException e) {
            }

        }

        // The grid is shown only when at least one URL was collected.
        if (mUrl.size() == 0) {
            delivery_gridview_wj_linear.setVisibility(View.GONE);
        } else {
            delivery_gridview_wj_linear.setVisibility(View.VISIBLE);
            //去掉点击背景
            delivery_gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
            delivery_gridview_wj.setAdapter(new Image_File_GridAdapter(act, mUrl,mName,act));
        }


        // The same string is parsed again for the acceptance record, and only children[0] is read.
        // A missing or empty "children" array throws here and leaves every acceptance field "".
        try {
            JSONObject json_send_info = new JSONObject(send_info_item);
            JSONArray json_children =  json_send_info.getJSONArray("children");
            JSONObject json_children_item;
            json_children_item =  json_children.getJSONObject(0);
            atime2 = json_children_item.getString("atime");
            name2 = json_children_item.getString("name");
            status2 = json_children_item.getString("status");
            arrive_time2 = json_children_item.getString("arrive_time");

            content2 = json_children_item.getString("content");
            wpsdata2 = json_children_item.getString("wpsdata");

        } catch (JSONException e) {
        }


        mTv_acceptance_time.setText(init_time(atime2));
        mTv_acceptance_neme.setText(name2);
        // Only status "20" shows as rejected. An empty status, as after a parse failure, shows
        // no result, and any other value shows as agreed.
        if(status2.equals("20")){
            mTv_acceptance_jg.setText("不同意");
            mTv_acceptance_jg.setTextColor(Color.parseColor("#FFFF7070"));
        }else if(status2.equals("")){
            mTv_acceptance_jg.setText("");
        }else {
            mTv_acceptance_jg.setText("同意");
            mTv_acceptance_jg.setTextColor(Color.parseColor("#FF4DE8C8"));
        }

        // Goes through init_time too, so "" or "null" shows as empty text.
        mTv_acceptance_time2.setText(init_time(arrive_time2));

        if(content2.equals("")){
            mTv_acceptance_content_linear.setVisibility(View.GONE);
        }else {
            mTv_acceptance_content_linear.setVisibility(View.VISIBLE);
            mTv_acceptance_content.setText(content2);
        }

        // Built the same way as the delivery attachment lists, from the acceptance record's own
        // "wpsdata".
        ArrayList<String>mUrl2 = new ArrayList<>();
        ArrayList<String>mName2 = new ArrayList<>();
        if (!wpsdata2.equals("") && !wpsdata2.equals("null")) {
            try {
                JSONArray json_wpsdata = new JSONArray(wpsdata2);
                for (int j = 0; j < json_wpsdata.length(); j++) {
                    JSONObject json_wpsdata_item = json_wpsdata.getJSONObject(j);
                    mUrl2 .add(json_wpsdata_item.getString("url"));

                    String pic_name = "" ;
                    try {
                        pic_name = json_wpsdata_item.getString("name");
                    } catch (JSONException e) {
                    }
                    mName2.add(pic_name);

                }
            } catch (JSONException e) {
            }

        }

        if (mUrl2.size() == 0) {
            acceptance_gridview_wj_linear.setVisibility(View.GONE);
        } else {
            acceptance_gridview_wj_linear.setVisibility(View.VISIBLE);
            //去掉点击背景
            acceptance_gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
            acceptance_gridview_wj.setAdapter(new Image_File_GridAdapter(act, mUrl2,mName2,act));
        }

    }

    //控件操作
    @Override
    public void initViewOper() {
        //左侧返回点击事件
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the one that started it.
                finish();
            }
        });
    }


    //去掉时间末尾的秒
    public String init_time(String time){
        // Returns "" for empty or "null" input. Any other input must have at least three
        // characters, or substring throws. For example, a 19-character value becomes its first 16.
        if(time.equals("") || time.equals("null")){
            return "";
        }else {
            return time.substring(0,time.length()-3);
        }
    }
}
