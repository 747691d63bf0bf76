/*
 * Shows the details of one inspection record as a list. It reads the record JSON, its status, a
 * JSON array of methods, an optional list of sub-method codes and the submission count from the
 * starting Intent, turns them into results_details rows, and passes those rows to
 * results_details_Adapter. Rows are tagged by their first constructor argument: a type 3 row is
 * added when the count is not 1, a type 1 row always follows, then each method contributes a type
 * 2 row with its name and a type 4 row for each quality item that has an image. While building the
 * rows it fills the public static gf_name with the comma-joined names of the selected methods and
 * gf_cishu with the count. onCreate runs initView, initData and initViewOper in that order,
 * because initData needs the adapter that initView creates.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.quality_acceptance.adapter.results_details_Adapter;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.results_details;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class results_details_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;                      //返回键
    private RecyclerView mRecycler;                 //列表
    private LinearLayoutManager lin;                //列表绑定LinearLayout
    private results_details_Adapter mAdapter;       //列表适配器
    private ArrayList<results_details> mDatas;      //列表Item数据结构



    private String mJson;                           //记录信息Json
    private String status;                          //记录状态
    private String method;                          //验收方式
    /**
     * Sub-method codes from the Intent. Whether this is empty decides which of the two
     * row-building branches runs and which images are shown.
     */
    private String m_check_method = "";             //质检方法（可能为空）
    private int mCishu;                             //第几次报验

    /**
     * Public static and reset on each initData, so it always holds the values from the most
     * recently opened record.
     */
    public static String gf_name = "";              //返工必须整改的方式名称
    public static String gf_cishu = "";             //返工次数

    /**
     * The order matters: initView creates the adapter, initData fills it, and initViewOper wires
     * the back button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        //绑定布局ID
        mFinish = findViewById(R.id.activity_results_details_finish);
        mRecycler = findViewById(R.id.activity_results_details_recyclerView);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new results_details_Adapter(act);
        // The adapter starts with no data; initData supplies the rows once the Intent has been
        // read.
        mAdapter.updataList(null,0);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        //设置列表数据结构
        Intent intent = act.getIntent();
        mJson = intent.getStringExtra("json");
        status = intent.getStringExtra("status");
        method = intent.getStringExtra("method");                //总方法
        m_check_method = intent.getStringExtra("check_method");  //子方法
        // Defaults to 0 when the extra is missing, and 0 counts as "not 1", so the type 3 row is
        // added.
        mCishu = intent.getIntExtra("cishu",0);
        mDatas = new ArrayList<>();
        gf_name = "";
        gf_cishu = "";
        gf_cishu = mCishu+"";
        // A repeat submission gets the extra type 3 row first: count 2 gives rows 3, 1, and so on,
        // while count 1 gives 1, and so on. Both header rows carry the whole record JSON and its
        // status.
        if (mCishu!=1)
        {
            results_details  bean_aaaaaa = new results_details(3,mJson,status);
            mDatas.add(bean_aaaaaa);
        }
        results_details bean_ssss = new results_details(1,mJson,status);
        mDatas.add(bean_ssss);

        try {
            // Each method object is read for method_name, method_code and a quality array.
            JSONArray method_array = new JSONArray(method);
            JSONObject object = new JSONObject(mJson);
            // getString throws when the key is absent. Control then jumps to the catch block, and
            // only the header rows added so far are shown.
            String check_method = object.getString("check_method");     //选中的方法
            // The record's own selection takes precedence, and the Intent's code list is the
            // fallback.
            if (check_method.equals(""))
                check_method = m_check_method;
            // With nothing selected, every method counts, so gf_name becomes all method names
            // joined in array order, for example "A,B".
            if(check_method.equals("")){
                for (int i = 0; i < method_array.length(); i++) {
                    JSONObject object_children = method_array.getJSONObject(i);
                    if (gf_name.equals(""))                     //返工必须整改的方式
                        gf_name = object_children.getString("method_name");
                    else
                        gf_name = gf_name+","+object_children.getString("method_name");
                }
            }else {
                String[] split;
                try {
                    // Each listed code is matched against every method_code, so names follow the
                    // order of the codes. For example, "m2,m1" gives m2's name first. Codes that
                    // match nothing are skipped, and a repeated code adds its name twice.
                    split = check_method.split(",");
                } catch (Exception e) {
                    split = new String[0];
                    split[0] = check_method;
                }
                for (int i = 0; i < split.length; i++) {

                    String temp_method_code = split[i];
                    for (int j = 0; j < method_array.length(); j++) {
                        JSONObject object_children = method_array.getJSONObject(j);
                        String method_code = object_children.getString("method_code");
                        if (temp_method_code.equals(method_code)) {
                            if (gf_name.equals(""))                     //返工必须整改的方式
                                gf_name = object_children.getString("method_name");
                            else
                                gf_name = gf_name + "," + object_children.getString("method_name");
                        }
                    }
                }
            }

            // With no sub-method codes, rows cover every method and use only images from the
            // method definitions. Otherwise, rows cover only the listed codes, and comparison
            // images come from the record's children.
            if (m_check_method.equals(""))
            for (int i = 0; i < method_array.length(); i++) {
                JSONObject object_children = method_array.getJSONObject(i);
                // The method-name row uses an empty second argument.
                results_details  bean_methods = new results_details(2,object_children.getString("method_name"),"");
                mDatas.add(bean_methods);

                //质检项的资料
                JSONArray array = object_children.getJSONArray("quality");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object1 = array.getJSONObject(j);

                    String img = object1.getString("img");              //质检的其中一项图片（选填）
                    // Quality items with an empty img produce no row at all.
                    if (!img.equals("")){
                        String real_img = object1.getString("real_img");
                        String image_small = "";
                        String image_two_small = "";
                        // real_img is optional. When it is empty, both it and its thumbnail stay
                        // "", so the row has no second image.
                        if(!real_img.equals("")){
                            real_img = "https://oss.example/"+real_img;
                            image_two_small = real_img+"?x-oss-process=image/resize,m_fixed,h_100,w_100";
                        }
                        // The stored key becomes a full URL, and the thumbnail appends an
                        // image-processing query that requests a fixed 100 by 100 resize.
                        img = "https://oss.example/"+img;
                        image_small = img+"?x-oss-process=image/resize,m_fixed,h_100,w_100";
                        // The flag is true only for the quality item at index 0. If that item has
                        // no image, none of this method's rows gets true.
                        if (j == 0) {                          //显示在头部
                            results_details bean_images_lin = new results_details(4,img,image_small,real_img,image_two_small,true);
                            mDatas.add(bean_images_lin);
                        }
                        else{
                            results_details bean_images_lin = new results_details(4,img,image_small,real_img,image_two_small,false);
                            mDatas.add(bean_images_lin);
                        }
                    }
                }
            }else {
                // The record's children hold one entry per method code, and each of those has its
                // own children keyed by sub_id; they supply the image recorded for each quality
                // item.
                JSONArray praent_Array = object.getJSONArray("children");
                String[] split;
                try {
                    split = m_check_method.split(",");
                } catch (Exception e) {
                    split = new String[0];
                    split[0] = m_check_method;
                }
                for (int i = 0; i < split.length; i++) {

                    String temp_method_code = split[i];
                    for (int i1 = 0; i1 < method_array.length(); i1++) {
                        JSONObject object_children = method_array.getJSONObject(i1);
                        String method_code = object_children.getString("method_code");
                        if (temp_method_code.equals(method_code)) {
                            results_details bean_methods = new results_details(2, object_children.getString("method_name"), "");
                            mDatas.add(bean_methods);

                            //质检项的资料
                            JSONArray array = object_children.getJSONArray("quality");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject object1 = array.getJSONObject(j);
                                String sub_id = object1.getString("sub_id");
                                boolean temp_pd = false;
                                String img = object1.getString("img");              //质检的其中一项图片（选填）
                                if (!img.equals("")) {
                                    // Finds the record entry whose method_code matches, then the
                                    // sub-entry with the same sub_id, and uses its img as the
                                    // comparison picture. Every match adds a row, so duplicate
                                    // entries produce duplicate rows.
                                    for (int k = 0; k < praent_Array.length(); k++) {
                                        JSONObject object2 = praent_Array.getJSONObject(k);
                                        String method_code_child = object2.getString("method_code");
                                        if (method_code_child.equals(method_code)) {
                                            JSONArray child_array = object2.getJSONArray("children");
                                            for (int i2 = 0; i2 < child_array.length(); i2++) {
                                                JSONObject object3 = child_array.getJSONObject(i2);
                                                String sub_id_child = object3.getString("sub_id");
                                                if (sub_id.equals(sub_id_child)) {
                                                    String img_duib = object3.getString("img");              //质检的其中一项图片（选填）
                                                    String img_url = "https://oss.example/" + img;
                                                    img_duib = "https://oss.example/" + img_duib;

                                                    String image_small = img_url + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
                                                    String image_small_dui = img_duib + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
                                                    if (j == 0) {                          //显示在头部
                                                        results_details bean_images_lin = new results_details(4, img_url, image_small, img_duib, image_small_dui, true);
                                                        mDatas.add(bean_images_lin);
                                                    } else {
                                                        results_details bean_images_lin = new results_details(4, img_url, image_small, img_duib, image_small_dui, false);
                                                        mDatas.add(bean_images_lin);
                                                    }
                                                    temp_pd = true;
                                                }
                                            }
                                        }
                                    }
                                    // When no recorded image matched, the row still shows the
                                    // reference image, with empty strings for the comparison image
                                    // and its thumbnail.
                                    if (!temp_pd){
                                        img = "https://oss.example/" + img;
                                        String image_small = img + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
                                        if (j == 0) {                          //显示在头部
                                            results_details bean_images_lin = new results_details(4, img, image_small, "", "", true);
                                            mDatas.add(bean_images_lin);
                                        } else {
                                            results_details bean_images_lin = new results_details(4, img, image_small, "", "", false);
                                            mDatas.add(bean_images_lin);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // After a parse error, the rows added before it are kept and still handed to the
            // adapter below.
            e.printStackTrace();
        }
        // The count passed is the number of rows built, including the header rows.
        mAdapter.updataList(mDatas,mDatas.size());
    }

    @Override
    public void initViewOper() {
        //设置绑定点击事件
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
