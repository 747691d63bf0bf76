/*
 * Shows a read-only screen for a change to a material order and its confirmation result. Every
 * input comes as JSON text in Intent extras. onCreate first runs initView, which wires each view
 * and creates both list adapters. It then runs initData, which reads the extras and calls
 * init_data to fill the views. Last, initViewOper attaches listeners to the adapter that initView
 * already built. Two string fields hold the collapsed or expanded state of the change list and the
 * material list. The click handlers switch a list to expanded and call init_data again, which
 * rebuilds every section from the same JSON.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.material_plan.material_details.adapter.change_confirm_adapter;
import com.example.tjhd.material_plan.material_details.adapter.material_details_Adapter;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change_confirm_Activity extends BaseActivity implements BaseInterface {

    /**
     * Shows the material rows held in mDatas, each row as raw JSON text.
     */
    private RecyclerView mRecycler;
    private TextView mTv_title;
    private ImageView mFinish;
    /**
     * mLinear_clxsqb is the control that expands the material list. It is hidden at start and
     * shown by init_data only while the list is collapsed and has more than two items.
     */
    private LinearLayout mLinear_clxx,mLinear_clxsqb;
    private TextView mTv_change_time,mTv_change_name,mTv_change_content;
    private LinearLayout mTv_change_content_linear;

    /**
     * Shows the change rows built from res_info in mDatas_bg.
     */
    private RecyclerView mRecycler_bg;
    private TextView mTv_confirm_name,mTv_confirm_time,mTv_confirm_content,mTv_confirm_yy;
    private LinearLayout mTv_confirm_yy_linear;
    NoScrollGridView confirm_gridview_wj;
    private LinearLayout confirm_gridview_wj_linear;

    private TextView mTv_zj;

    private TextView mTv_scheduled_time;

    private TextView mTv_bz;
    NoScrollGridView gridview_wj;

    /**
     * initData replaces these defaults with Intent extras, and a missing extra becomes null. title
     * and the scheduled time are then dereferenced, so the launching code must supply both.
     */
    private String title="";
    private String confirmResInfo_item="";
    private String mChange_confirm_res_info="";
    private String mChange_confirm_res_info_zj="";
    private String mChange_confirm_scheduled_time="";
    private String mChange_confirm_baseinfo="";

    private ArrayList<String> mDatas;
    private change_confirm_adapter mAdapter;
    private LinearLayoutManager lin;

    /**
     * Row kinds passed to the adapter are 1 for each res_info item, 2 for the expand prompt, 3 for
     * the price total, 33 for arrive_time and 4 for the whole change object.
     */
    private ArrayList<material_details_gz> mDatas_bg;
    private material_details_Adapter mAdapter_bg;
    private LinearLayoutManager lin_bg;

    /**
     * The order of these three calls matters. initViewOper registers a listener on mAdapter_bg,
     * which exists only after initView has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_confirm);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler=(RecyclerView)findViewById(R.id.activity_change_confirm_recyclerView);
        mTv_title=(TextView)findViewById(R.id.activity_change_confirm_title);
        mFinish=(ImageView) findViewById(R.id.activity_change_confirm_finish);
        mLinear_clxx=(LinearLayout) findViewById(R.id.activity_change_confirm_clxx_linear);
        mLinear_clxsqb=(LinearLayout) findViewById(R.id.activity_change_confirm_cl_xsqb_linear);
        mLinear_clxsqb.setVisibility(View.GONE);

        mTv_change_time=(TextView)findViewById(R.id.activity_change_confirm_change_time);
        mTv_change_name=(TextView)findViewById(R.id.activity_change_confirm_change_name);
        mTv_change_content=(TextView)findViewById(R.id.activity_change_confirm_change_content);
        mTv_change_content_linear = (LinearLayout)findViewById(R.id.activity_change_confirm_change_content_linear);

        mRecycler_bg=(RecyclerView)findViewById(R.id.activity_change_confirm_recyclerView_bg);
        mTv_confirm_name=(TextView)findViewById(R.id.activity_change_confirm_confirm_name);
        mTv_confirm_time=(TextView)findViewById(R.id.activity_change_confirm_confirm_time);
        mTv_confirm_content=(TextView)findViewById(R.id.activity_change_confirm_confirm_content);
        mTv_confirm_yy=(TextView)findViewById(R.id.activity_change_confirm_confirm_yy);
        mTv_confirm_yy_linear = (LinearLayout)findViewById(R.id.activity_change_confirm_confirm_yy_linear);
        confirm_gridview_wj = (NoScrollGridView) findViewById(R.id.activity_change_confirm_confirm_NoScrollGridView);
        confirm_gridview_wj_linear=(LinearLayout) findViewById(R.id.activity_change_confirm_confirm_NoScrollGridView_linear);

        mTv_zj=(TextView)findViewById(R.id.activity_change_confirm_zj);

        mTv_scheduled_time=(TextView)findViewById(R.id.activity_change_confirm_scheduled_time);

        mTv_bz=(TextView)findViewById(R.id.activity_change_confirm_bz);
        gridview_wj=(NoScrollGridView)findViewById(R.id.activity_change_confirm_gridview_wj);

        lin_bg = new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        mRecycler_bg.setLayoutManager(lin_bg);
        mAdapter_bg = new material_details_Adapter( act);
        mAdapter_bg.updataList(null);
        mRecycler_bg.setAdapter(mAdapter_bg);


        lin=new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        mRecycler.setLayoutManager(lin);
        mAdapter =new change_confirm_adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);





    }

    @Override
    public void initData() {
        Intent intent=act.getIntent();
        title=intent.getStringExtra("title");
        confirmResInfo_item=intent.getStringExtra("confirmResInfo_item");
        mChange_confirm_res_info=intent.getStringExtra("mChange_confirm_res_info");
        mChange_confirm_res_info_zj=intent.getStringExtra("mChange_confirm_res_info_zj");
        mChange_confirm_scheduled_time=intent.getStringExtra("mChange_confirm_scheduled_time");
        mChange_confirm_baseinfo=intent.getStringExtra("mChange_confirm_baseinfo");

        mTv_title.setText(title);

        // The total is shown exactly as received, with the currency string put in front and no
        // reformatting.
        mTv_zj.setText(getResources().getString(R.string.rmb) + mChange_confirm_res_info_zj);
        mTv_scheduled_time.setText(init_time(mChange_confirm_scheduled_time));

        // Both lists start collapsed, showing at most two items. The click handlers read these
        // same fields, so expanding one list keeps the other list's state.
        change_list_all="显示两个";
        cl_list_all="显示两个";
        init_data(change_list_all,cl_list_all);




    }

    /**
     * Only the exact value 显示全部 means expanded. Any other value, including the initial empty
     * string, takes the collapsed branch.
     */
    private String change_list_all="";
    private String cl_list_all="";

    /**
     * Rebuilds three sections on each call. These are the change rows, the confirmation result and
     * the material section. Each section has its own try block, so a parse failure stops only the
     * rest of that section. Views that section had not yet reached keep their previous state.
     */
    private void init_data(String change_list_state,String cl_list_state){

            //变更信息
        try {
            // atime, name and status are all required. If any is missing, the whole change section
            // is skipped.
            JSONObject change_info = new JSONObject(confirmResInfo_item);
            String atime = change_info.getString("atime");
            String name = change_info.getString("name");
            String status = change_info.getString("status");

            mTv_change_time.setText(init_time(atime));
            mTv_change_name.setText(name);
            // Status 30 shows fixed text and hides the change rows. Every other status lists
            // res_info instead.
            if (status.equals("30")) {
                mTv_change_content_linear.setVisibility(View.VISIBLE);
                mTv_change_content.setText("信息无误，已确认接单");
                mRecycler_bg.setVisibility(View.GONE);
            } else {
                mTv_change_content_linear.setVisibility(View.GONE);
                mRecycler_bg.setVisibility(View.VISIBLE);
                mDatas_bg = new ArrayList<>();
                JSONArray res_info = change_info.getJSONArray("res_info");
                // When expanded, every item is listed. When collapsed with more than two items,
                // the first two are listed, followed by a type-2 prompt row. Its title is the text
                // the click handler matches to expand. For example, five items collapsed give rows
                // 0 and 1 and then the prompt. Two items collapsed give both items and no prompt.
                if (change_list_state.equals("显示全部")) {
                    for (int y = 0; y < res_info.length(); y++) {
                        JSONObject res_item;
                        // An element that is not a JSON object is skipped without a row.
                        try {
                            res_item = res_info.getJSONObject(y);
                            material_details_gz material_details_gz = new material_details_gz(1, res_item.toString());
                            mDatas_bg.add(material_details_gz);
                        } catch (JSONException e) {
                        }

                    }
                } else {
                    if (res_info.length() > 2) {
                        for (int y = 0; y < 2; y++) {
                            JSONObject res_item;
                            try {
                                res_item = res_info.getJSONObject(y);
                                material_details_gz material_details_gz = new material_details_gz(1, res_item.toString());
                                mDatas_bg.add(material_details_gz);
                            } catch (JSONException e) {
                            }

                        }

                        material_details_gz material_details_gz_nr = new material_details_gz(2, "变更材料信息");
                        mDatas_bg.add(material_details_gz_nr);

                    } else {
                        for (int y = 0; y < res_info.length(); y++) {
                            JSONObject res_item;
                            try {
                                res_item = res_info.getJSONObject(y);
                                material_details_gz material_details_gz = new material_details_gz(1, res_item.toString());
                                mDatas_bg.add(material_details_gz);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }


                // The total sums used_price_sum over every row, including rows hidden while
                // collapsed. Rows missing the field, that are not objects, or with a non-numeric
                // value are skipped. For example, 12.5 and 7.255 give
                // 19.755, which prints with two decimals as about "19.76".
                DecimalFormat df = new DecimalFormat("0.00");
                double zj = 0.00;
                for (int i = 0; i < res_info.length(); i++) {
                    JSONObject res_item;
                    try {
                        res_item = res_info.getJSONObject(i);
                        try {
                            zj = zj + Double.valueOf(res_item.getString("used_price_sum"));
                        } catch (JSONException | NumberFormatException e) {
                        }
                    } catch (JSONException e) {
                        continue;
                    }
                }
                // The total row always comes after the listed items. It is added whether the list
                // is collapsed or expanded.
                material_details_gz material_details_gz_zj = new material_details_gz(3, "" + df.format(zj));
                mDatas_bg.add(material_details_gz_zj);

                // If arrive_time is missing, the exception skips the remaining rows and the
                // adapter update. The list on screen then keeps its previous contents.
                String arrive_time_more = change_info.getString("arrive_time");
                material_details_gz arrive_time_more_gz = new material_details_gz(33, arrive_time_more);
                mDatas_bg.add(arrive_time_more_gz);

                material_details_gz material_details_gz_nr = new material_details_gz(4, change_info.toString());
                mDatas_bg.add(material_details_gz_nr);

                // mDatas_bg is a new list on each call, so the adapter gets a fresh list rather
                // than an appended one.
                mAdapter_bg.updataList(mDatas_bg);

            }
        } catch (JSONException e) {

        }

        //确认结果
        try {
            // The confirmation result comes only from the first element of children. If children
            // is missing or empty, this whole section is skipped.
            JSONArray children = new JSONObject(confirmResInfo_item).getJSONArray("children");
            JSONObject change_info =children.getJSONObject(0);

            String status = change_info.getString("status");
            String atime = change_info.getString("atime");
            String name = change_info.getString("name");

            mTv_confirm_time.setText(init_time(atime));
            mTv_confirm_name.setText(name);

            // Status 20 shows the red disagreement text together with the attachments block. Any
            // other status shows the green agreement text and hides the attachments.
            if (status.equals("20")) {
                mTv_confirm_content.setText("不同意");
                mTv_confirm_content.setTextColor(Color.parseColor("#FFFF7070"));

                String wpsdata = change_info.getString("wpsdata");

                confirm_gridview_wj_linear.setVisibility(View.VISIBLE);

                ArrayList<String> imagelist = new ArrayList<>();
                ArrayList<String> filelist = new ArrayList<>();
                // An empty wpsdata or the literal text null both mean there are no attachments.
                if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                    try {
                        // Each attachment needs a url, and its name is optional and defaults to an
                        // empty string. This keeps imagelist and filelist the same length and
                        // aligned by index. A missing url ends the loop, and attachments already
                        // read are kept.
                        JSONArray array_wps = new JSONArray(wpsdata);
                        for (int i = 0; i < array_wps.length(); i++) {
                            JSONObject obj = array_wps.getJSONObject(i);
                            String url = obj.getString("url");
                            imagelist.add(url);
                            String file_name = "";
                            try {
                                file_name = obj.getString("name");
                            } catch (JSONException e) {

                            }
                            filelist.add(file_name);
                        }
                    } catch (JSONException e) {

                    }
                }

                if (imagelist.size() == 0) {
                    confirm_gridview_wj.setVisibility(View.GONE);
                } else {
                    confirm_gridview_wj.setVisibility(View.VISIBLE);
                    // A transparent selector removes the grid's tap highlight.
                    confirm_gridview_wj.setSelector(new ColorDrawable(0));
                    confirm_gridview_wj.setAdapter(new Image_File_GridAdapter(act, imagelist, filelist, act));
                }
            } else {
                mTv_confirm_content.setText("同意");
                mTv_confirm_content.setTextColor(Color.parseColor("#FF4DE8C8"));
                confirm_gridview_wj_linear.setVisibility(View.GONE);
            }
            // content is optional. If it is missing or empty, the reason row is hidden.
            try {
                String content = change_info.getString("content");
                if (content.equals("")) {
                    mTv_confirm_yy_linear.setVisibility(View.GONE);
                } else {
                    mTv_confirm_yy_linear.setVisibility(View.VISIBLE);
                    mTv_confirm_yy.setText(content);
                }
            } catch (JSONException e) {
                mTv_confirm_yy_linear.setVisibility(View.GONE);
            }

        } catch (JSONException e) {

        }



        // The material section appears only for this exact title. For any other title it is hidden
        // and none of its data is parsed.
        if (!title.equals("变更信息及确认结果（第1次）")){

            mLinear_clxx.setVisibility(View.GONE);
        }else {
            mLinear_clxx.setVisibility(View.VISIBLE);



            mDatas=new ArrayList<>();

            JSONArray j_cl;

            // Material JSON that is not valid is treated as an empty list, so the section shows
            // with no rows.
            try {
                j_cl=new JSONArray(mChange_confirm_res_info);
            } catch (JSONException e) {
                j_cl= new JSONArray();
            }
            // Uses the same rule as the change rows, keeping at most two items while collapsed.
            // The expand control shows only when items were actually hidden, that is when there
            // are more than two.
            if (cl_list_state.equals("显示全部")) {
                try {
                    for (int i = 0; i < j_cl.length(); i++) {
                        mDatas.add(j_cl.get(i).toString());
                    }
                } catch (JSONException e) {

                }
                mLinear_clxsqb.setVisibility(View.GONE);

            }else{
                if (j_cl.length() > 2) {
                    for (int i = 0; i < 2; i++) {
                        try {
                            mDatas.add(j_cl.get(i).toString());
                        } catch (JSONException e) {

                        }
                    }
                    mLinear_clxsqb.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < j_cl.length(); i++) {
                        try {
                            mDatas.add(j_cl.get(i).toString());
                        } catch (JSONException e) {

                        }
                    }

                    mLinear_clxsqb.setVisibility(View.GONE);

                }
            }
            mAdapter.updataList(mDatas);

            String reasons = "";
            String wpsdata = "";

            try {
                // reasons is read first. If it is missing, wpsdata also stays empty. If only
                // wpsdata is missing, reasons is still shown.
                JSONObject base = new JSONObject(mChange_confirm_baseinfo);
                reasons = base.getString("reasons");
                wpsdata = base.getString("wpsdata");
            } catch (JSONException e) {

            }
            mTv_bz.setText(reasons);

            ArrayList<String> imagelist = new ArrayList<>();
            ArrayList<String> filelist = new ArrayList<>();

            if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                try {
                    JSONArray array_wps=new JSONArray(wpsdata);
                    for (int i=0;i<array_wps.length();i++){
                        JSONObject obj=array_wps.getJSONObject(i);
                        String url=obj.getString("url");
                        imagelist.add(url);
                        String name="";
                        try {
                            name=obj.getString("name");
                        } catch (JSONException e) {

                        }
                        filelist.add(name);
                    }
                } catch (JSONException e) {

                }
            }

            if (imagelist.size() == 0) {
                gridview_wj.setVisibility(View.GONE);
            } else {
                gridview_wj.setVisibility(View.VISIBLE);
                gridview_wj.setSelector(new ColorDrawable(0));
                gridview_wj.setAdapter(new Image_File_GridAdapter(act, imagelist, filelist, act));
            }


        }



    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the prompt row's title triggers expansion. The rebuild keeps the material list's
        // current state because it passes cl_list_all unchanged.
        mAdapter_bg.setOnItemClickListener(new material_details_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                if (title.equals("变更材料信息")){
                    change_list_all="显示全部";
                    init_data(change_list_all,cl_list_all);
                }
            }
        });
        // The control is hidden at once. The expanded branch of init_data hides it again after the
        // rebuild.
        mLinear_clxsqb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinear_clxsqb.setVisibility(View.GONE);
                cl_list_all="显示全部";
                init_data(change_list_all,cl_list_all);
            }
        });

    }


    /**
     * Drops the last three characters, so "10:15:30" becomes "10:15". An empty string or the text
     * null gives an empty result. Any other input must be non-null and at least three characters
     * long.
     */
    public String init_time(String time){

        if (time.equals("") || time.equals("null")) {
            return "";
        } else {

            return time.substring(0, time.length() - 3);//去掉末尾三位
        }

    }
}
