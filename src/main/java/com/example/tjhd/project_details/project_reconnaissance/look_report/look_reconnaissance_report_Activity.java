/*
 * Loads one survey record for a project from the server and shows it across five fragment pages in
 * a view pager, with a title bar holding share and edit buttons and a strip of five tabs. onCreate
 * binds the views and builds the fragments first, then reads the intent extras and sends the
 * detail request, whose success path hands the JSON text to parsing_json. parsing_json flattens
 * the response's data object into five public look_data lists, one per page, and then asks the
 * first two fragments to refresh. Tab clicks move the pager, the init_mLinear methods recolor a
 * tab and record its page index, and onActivityResult uses that index to pass results to one
 * fragment.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.look_fragment_fwxc;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.look_fragment_tsyq;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.look_fragment_wysm;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.look_fragment_xfyq;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.look_fragment_zqzw;
import com.example.tjhd.project_details.project_reconnaissance.look_report.tool.look_data;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.NoScrollViewPager;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the three BaseInterface steps, which onCreate runs as initView, initData,
 * initViewOper; initData sets visibility on buttons that initView looks up, and the parse it
 * starts calls refresh on fragments that initView creates, so this order must be kept.
 */
public class look_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {
    /**
     * Read from the "xm_id" extra; sent as the project in the detail request and forwarded to the
     * edit screen.
     */
    private String mproject_id;//项目ID
    /**
     * Not displayed here; it is only forwarded to the edit screen as the "mPrj_address" extra.
     */
    private String mPrj_address;//项目地址
    /**
     * Read from the "id" extra and sent as the record id in the detail request.
     */
    private String id;//记录ID
    /**
     * Compared as text in initData: "2" shows the share button, and any other value hides both
     * title buttons.
     */
    private String status;//1进程 2历史
    /**
     * Passed to the share dialog as its title text.
     */
    private String mproject_name;//项目名称

    /**
     * Pages 0 to 4 hold the fragments in fragment_list order, matching mLinear1 to mLinear5; the
     * field is public, so code outside this class can reach it.
     */
    public NoScrollViewPager viewPager;

    private ImageView mFinish;//完成
    /**
     * Share button; its listener opens the share dialog with the project name and the link taken
     * from the response.
     */
    private Button mTitle_but1;   //中间按钮
    /**
     * Edit button; its listener opens the report editor with request code 999, which
     * onActivityResult checks.
     */
    private Button mTitle_but2;   //右按钮
    /**
     * The five tab containers only switch pages on click; their text and image colors are set
     * separately by the init_mLinear methods.
     */
    private LinearLayout mLinear1;//标签布局
    private TextView mLinear1_textview;//标签文字
    private ImageView mLinear1_image;//标签图片

    private LinearLayout mLinear2;//标签布局
    private TextView mLinear2_textview;//标签文字
    private ImageView mLinear2_image;//标签图片

    private LinearLayout mLinear3;//标签布局
    private TextView mLinear3_textview;//标签文字
    private ImageView mLinear3_image;//标签图片

    private LinearLayout mLinear4;//标签布局
    private TextView mLinear4_textview;//标签文字
    private ImageView mLinear4_image;//标签图片

    private LinearLayout mLinear5;//标签布局
    private TextView mLinear5_textview;//标签文字
    private ImageView mLinear5_image;//标签图片

    /**
     * The add order in initView fixes each page's index, and onActivityResult indexes this list
     * with viewPager_person, so the list order, the tab indices and those methods must stay in
     * step.
     */
    private ArrayList<Fragment> fragment_list=new ArrayList<>();

    /**
     * Kept in fields, unlike the last three pages, because parsing_json calls refresh on these two
     * once the row lists are built.
     */
    private look_fragment_fwxc look_fragment_fwxc;
    private look_fragment_zqzw look_fragment_zqzw;

    /**
     * Index of the tab last styled by an init_mLinear method; it starts at 0 and chooses which
     * fragment receives results forwarded from onActivityResult.
     */
    private int viewPager_person=0;
    /**
     * Filled from the response's share_url; it stays empty if the share button is tapped before a
     * successful response or if the key is missing.
     */
    private String mFx_url="";
    /**
     * Never reassigned in this class, so the share dialog always receives it empty.
     */
    private String mFx_Image="";
    private String mFx_Description="踏勘报告";

    /**
     * Row lists for the five pages, in fragment_list order. They are null until parsing_json runs
     * after a successful response, and each run replaces them with new lists.
     */
    public ArrayList<look_data> mDatas_fwxc;
    public ArrayList<look_data> mDatas_zqzw;
    public ArrayList<look_data> mDatas_wysm;
    public ArrayList<look_data> mDatas_xfyq;
    public ArrayList<look_data> mDatas_tsyq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there searches
        // it.
        setContentView(R.layout.activity_look_reconnaissance_report);
        initView();
        // initData only starts the request and returns; the response arrives later, so
        // initViewOper's listeners are in place before any row list exists.
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        // Each id must exist in activity_look_reconnaissance_report; a missing one leaves its
        // field null, and the later visibility or listener call on it throws.
        viewPager=findViewById(R.id.activity_look_reconnaissance_report_viewpager);
        mFinish=findViewById(R.id.activity_look_reconnaissance_report_finish);
        mTitle_but1=findViewById(R.id.activity_look_reconnaissance_report_title_but1);
        mTitle_but2=findViewById(R.id.activity_look_reconnaissance_report_title_but2);
        mLinear1=findViewById(R.id.activity_look_reconnaissance_report_linear1);
        mLinear1_textview=findViewById(R.id.activity_look_reconnaissance_report_linear1_textview);
        mLinear1_image=findViewById(R.id.activity_look_reconnaissance_report_linear1_image);

        mLinear2=findViewById(R.id.activity_look_reconnaissance_report_linear2);
        mLinear2_textview=findViewById(R.id.activity_look_reconnaissance_report_linear2_textview);
        mLinear2_image=findViewById(R.id.activity_look_reconnaissance_report_linear2_image);

        mLinear3=findViewById(R.id.activity_look_reconnaissance_report_linear3);
        mLinear3_textview=findViewById(R.id.activity_look_reconnaissance_report_linear3_textview);
        mLinear3_image=findViewById(R.id.activity_look_reconnaissance_report_linear3_image);

        mLinear4=findViewById(R.id.activity_look_reconnaissance_report_linear4);
        mLinear4_textview=findViewById(R.id.activity_look_reconnaissance_report_linear4_textview);
        mLinear4_image=findViewById(R.id.activity_look_reconnaissance_report_linear4_image);

        mLinear5=findViewById(R.id.activity_look_reconnaissance_report_linear5);
        mLinear5_textview=findViewById(R.id.activity_look_reconnaissance_report_linear5_textview);
        mLinear5_image=findViewById(R.id.activity_look_reconnaissance_report_linear5_image);

        // The fragments are created and added in page order; inserting or removing one shifts
        // every later tab index and viewPager_person value.
        look_fragment_fwxc=new look_fragment_fwxc();
        fragment_list.add(look_fragment_fwxc);

        look_fragment_zqzw=new look_fragment_zqzw();
        fragment_list.add(look_fragment_zqzw);

        fragment_list.add(new look_fragment_wysm());
        fragment_list.add(new look_fragment_xfyq());
        fragment_list.add(new look_fragment_tsyq());
        // The adapter's getItem returns the instances from this list, and the pager uses the
        // activity's support fragment manager.
        viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(), fragment_list));
    }
    @Override
    public void initData() {
        Intent intent=act.getIntent();
        // All extras are read as strings; status, and auth when status is "2", must be present,
        // because equals is called on them directly and a missing extra throws
        // NullPointerException.
        mproject_id=intent.getStringExtra("xm_id");
        id=intent.getStringExtra("id");
        status=intent.getStringExtra("status");
        mproject_name=intent.getStringExtra("mproject_name");
        mPrj_address=intent.getStringExtra("mPrj_address");
        String auth=intent.getStringExtra("auth");
        //status  2 历史 1进程
        if(status.equals("2")){
            // A status of "2" shows the share button; every other value, including "1", hides both
            // title buttons.
            mTitle_but1.setVisibility(View.VISIBLE);
            //auth  RW 读写
            if(auth.equals("RW")){
                // Each branch of this auth check sets the edit button to GONE, so it stays hidden
                // whatever auth holds.
                mTitle_but2.setVisibility(View.GONE);
            }else{
                mTitle_but2.setVisibility(View.GONE);
            }
        }else{
            mTitle_but1.setVisibility(View.GONE);
            mTitle_but2.setVisibility(View.GONE);
        }
        // Requests the record detail by method name, project id and record id, with the fixed
        // string "1" as the last argument; on Android, Retrofit runs this callback on the main
        // thread, so parsing and fragment refresh happen on the UI thread.
        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectSurvey_GetSurveyDetail("V3En.ProjectSurvey.GetSurveyDetail",mproject_id,id,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is turned into a string and its code is read as text, so the checks
                // below compare strings, not numbers.
                String result_Json=responseCode.getBodyString(response);
                String code_result=Utils_Json.getCode_result(result_Json);
                // Only "200" leads to parsing; with any other code the row lists keep their
                // previous state, which on a first load is null.
                if(code_result.equals("200")){
                    parsing_json(result_Json);
                }else if(code_result.equals("10101")){
                    // On code 10101 the stored preferences are cleared, every activity held by the
                    // collector is finished, and the login screen is started from act.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    // Any other code shows the server's message as a toast and leaves the pages as
                    // they were.
                    Util.showToast(act,Utils_Json.getCode_msg(result_Json));
                }
            }
            // A transport failure is ignored: no message is shown and no page data is built.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    //解析数据
    private void parsing_json(String result_Json){
        // Builds all five page lists from the data object. Each field is read in its own try
        // block, so a missing key, which makes getString throw JSONException, drops only that row.
        // Android's org.json getString turns JSON null into the text "null", an array into its
        // JSON text such as "[]", and a number into digits such as "0", which is why the filters
        // compare against those strings.
        JSONObject jsonObject=null;
        try {
            // jsonObject is assigned before share_url is read, so a missing share_url leaves the
            // data object usable and only mFx_url stays empty.
            jsonObject=new JSONObject(result_Json).getJSONObject("data");
            mFx_url=jsonObject.getString("share_url");
        } catch (JSONException e) {
        }
        /********************服务详情建筑结构**********************/
        //项目说明
        mDatas_fwxc = new ArrayList<>();
        // Across this method the first look_data argument is 0 with an empty value for section
        // headings, 1 for text rows, 2 for media rows whose value is raw JSON text, and 100 for
        // the closing row with empty label and value.
        look_data look_data1 = new look_data(0,"项目说明", "", false, false);
        mDatas_fwxc.add(look_data1);
        //1---项目地址
        try {
            // The address is filtered only on the empty string, so a JSON null address would be
            // shown as the text "null".
            String item=jsonObject.getString("address");
            if(!item.equals("")){
                look_data1 = new look_data(1,"项目地址", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //3----面积(㎡)
        try {
            String item=jsonObject.getString("area");
            // Numeric fields also skip "null": an area of 120.5 is shown as "120.5", while a null
            // area adds no row.
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"面积(㎡)", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //4----项目所属区域
        try {
            String item=jsonObject.getString("project_area");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"项目所属区域", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //5----有无免费使用面积
        try {
            String item=jsonObject.getString("has_corridor_free_area");
            if(!item.equals("")){
                look_data1 = new look_data(1,"有无免费使用面积", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //6---说明
        try {
            String item=jsonObject.getString("free_area_construct_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //7----图片视频
        try {
            String item=jsonObject.getString("free_area_design_photo");
            // Media fields are skipped when they are empty, "[]" or "null"; otherwise the whole
            // array text is stored as the row value, e.g. a one-item array is kept as its JSON
            // string.
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //场地说明
        look_data1 = new look_data(0,"场地说明", "", true, false);
        mDatas_fwxc.add(look_data1);
        //1------踏勘场地性质
        try {
            String item=jsonObject.getString("survey_site");
            if(!item.equals("")){
                look_data1 = new look_data(1,"踏勘场地性质", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //2-----土建完成
        try {
            // Yes/no fields here are checked only for the empty string, so a stored 0 is shown as
            // "0".
            String item=jsonObject.getString("has_civil_construct_completed");
            if(!item.equals("")){
                look_data1 = new look_data(1,"土建完成", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //3---未完成土建及机电施工内容
        try {
            String item=jsonObject.getString("left_civil_construct_work");
            if(!item.equals("")){
                look_data1 = new look_data(1,"未完成土建及机电施工内容", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //4--有无施工进场影响因素
        try {
            String item=jsonObject.getString("if_influence_decoration_start");
            if(!item.equals("")){
                look_data1 = new look_data(1,"有无施工进场影响因素", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //5---影响因素
        try {
            String item=jsonObject.getString("influence_factor");
            if(!item.equals("")){
                look_data1 = new look_data(1,"影响因素", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //6--拆除完成
        try {
            String item=jsonObject.getString("has_demolish_completed");
            if(!item.equals("")){
                // This row and the other rows that open a group (wall, ceiling, ground, leak,
                // height difference, muck, equipment, reuse) pass true as the first flag, while
                // the remark rows after them pass false and the second flag true.
                look_data1 = new look_data(1,"拆除完成", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //7----拆除单位
        try {
            String item=jsonObject.getString("demolish_unit");
            if(!item.equals("")){
                look_data1 = new look_data(1,"拆除单位", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //8-----拆除说明
        try {
            String item=jsonObject.getString("demolish_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"拆除说明", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //9-----图片视频
        try {
            // The demolition media row is the only one in the first page's media rows so far that
            // passes true as the first flag, as do the wall, ceiling and ground media rows that
            // follow.
            String item=jsonObject.getString("demolish_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //10---墙面
        try {
            String item=jsonObject.getString("wall_demolish_type");
            if(!item.equals("")){
                look_data1 = new look_data(1,"墙面", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //11---说明
        try {
            String item=jsonObject.getString("wall_demolish_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //12----图片视频
        try {
            String item=jsonObject.getString("wall_demolish_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //13---顶面
        try {
            String item=jsonObject.getString("ceil_type");
            if(!item.equals("")){
                look_data1 = new look_data(1,"顶面", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //14---说明
        try {
            String item=jsonObject.getString("ceil_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //15----图片视频
        try {
            String item=jsonObject.getString("ceil_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //16--地面
        try {
            String item=jsonObject.getString("ground_type");
            if(!item.equals("")){
                look_data1 = new look_data(1,"地面", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //17--说明
        try {
            String item=jsonObject.getString("ground_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //18--图片视频
        try {
            String  item=jsonObject.getString("ground_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //19---原结构顶墙面有渗漏
        try {
            String item=jsonObject.getString("leak_of_top_wall");
            // Flags stored as 0 or 1 also skip "0": a leak value of 0 adds nothing and 1 adds the
            // row with value "1", while the remark and media rows below are filtered on their own
            // and can still appear.
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"原结构顶墙面有渗漏", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //20---说明
        try {
            String item=jsonObject.getString("leak_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //21--图片视频
        try {
            String item=jsonObject.getString("leak_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //22---地面有高差
        try {
            String item=jsonObject.getString("ground_height_difference");
            // Same "0" filter as the leak flag, so a ground height difference of 0 adds no flag
            // row but its remark and media may still be listed.
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"地面有高差", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //23---说明
        try {
            String item=jsonObject.getString("ground_height_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //24--图片视频
        try {
            String item=jsonObject.getString("ground_height_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //25----渣土堆积
        try {
            String item=jsonObject.getString("has_muck");
            if(!item.equals("")){
                look_data1 = new look_data(1,"渣土堆积", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //26---负责单位
        try {
            String item=jsonObject.getString("muck_unit");
            if(!item.equals("")){
                look_data1 = new look_data(1,"负责单位", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //27--设备堆积
        try {
            String item=jsonObject.getString("has_equipment");
            if(!item.equals("")){
                look_data1 = new look_data(1,"设备堆积", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //28---负责单位
        try {
            String item=jsonObject.getString("equipment_unit");
            if(!item.equals("")){
                look_data1 = new look_data(1,"负责单位", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //29--甲方意向进场时间
        try {
            String item=jsonObject.getString("intended_entry_time");
            // The intended entry time is dropped when it is empty, "0" or "null"; any other value
            // is shown as received, with no date formatting.
            if(!item.equals("")&&!item.equals("0")&&!item.equals("null")){
                look_data1 = new look_data(1,"甲方意向进场时间", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //30--原有设施设备利旧
        try {
            String item=jsonObject.getString("old_equipmet_type");
            if(!item.equals("")){
                look_data1 = new look_data(1,"原有设施设备利旧", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //31--利旧设施设备及部位
        try {
            String item=jsonObject.getString("old_equipment_part");
            if(!item.equals("")){
                look_data1 = new look_data(1,"利旧设施设备及部位", item, false, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //32---图片视频
        try {
            String item=jsonObject.getString("old_equipment_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, true, false);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //33---说明
        try {
            String item=jsonObject.getString("old_equipment_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_fwxc.add(look_data1);
            }
        } catch (JSONException e){}
        //空布局
        look_data look_data_empty = new look_data(100,"", "", false, false);
        mDatas_fwxc.add(look_data_empty);

        //******************************************服务详情铺满整个租区********************************************
        mDatas_zqzw = new ArrayList<>();

        //1----租区说明
        try {
            // The 租区说明 heading is added only together with a non-empty leased_area_remark, so when
            // the remark is empty this page begins directly with whichever rows follow.
            String item=jsonObject.getString("leased_area_remark");
            if(!item.equals("")){
                look_data1 = new look_data(0,"租区说明", "", false, false);
                mDatas_zqzw.add(look_data1);
                //说明
                look_data1 = new look_data(1,"租区范围说明", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        }catch (JSONException e){}
        //2----图片视频
        try {
            String item=jsonObject.getString("leased_area_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //3---门头
        try {
            String item=jsonObject.getString("door_head");
            if(!item.equals("")){
                look_data1 = new look_data(1,"门头外招", item, true, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //4----说明
        try {
            String item=jsonObject.getString("door_head_remark");
            if(!item.equals("")){
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //5----长
        try {
            String item=jsonObject.getString("door_head_length");
            if(!item.equals("")&&!item.equals("null")){
                // Door-head dimensions are shown as received, with the unit only in the label; an
                // empty or null value drops the row.
                look_data1 = new look_data(1,"长（mm）", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //6----宽
        try {

            String item=jsonObject.getString("door_head_width");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"宽（mm）", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //7----厚度
        try {
            String item=jsonObject.getString("door_head_thickness");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"厚度（mm）", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //8-----距地高度
        try {
            String item=jsonObject.getString("door_head_height");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"距地高度（mm）", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //9---店外公共区吊顶高度
        try {
            String item=jsonObject.getString("public_ceil_height");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"店外公共区吊顶高度（mm）", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //10-----图片视频
        try {
            String item=jsonObject.getString("public_ceil_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //11--甲方需要室外灯箱
        try {
            String item=jsonObject.getString("need_outdoor_light");
            // The outdoor light-box flag and its check flag both skip "0", while the size row
            // below is filtered only on the empty string.
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"甲方需要室外灯箱", item, true, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}
        //12---需要报审
        try {
            String item=jsonObject.getString("outdoor_light_check");
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"需要报审", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //13------灯箱尺寸
        try {
            String item=jsonObject.getString("outdoor_light_size");
            if(!item.equals("")){
                look_data1 = new look_data(1,"灯箱尺寸", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //------------------------室内---------------------
        //14-----说明
        try {
            String item=jsonObject.getString("indoor_remark");
            if(!item.equals("")){
                // The indoor remark passes true for both flags, unlike the other remark rows,
                // which pass false as the first flag.
                look_data1 = new look_data(1,"室内说明", item, true, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //15----图片视频
        try {
            String item=jsonObject.getString("indoor_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //16-----手绘测量图
        try {
            // The hand-drawn measurement field is treated like other media: its array text is
            // stored as a kind-2 row under its own label.
            String item=jsonObject.getString("measure_drawing");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"手绘测量图", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //-------------电梯说明--------------------------
        look_data1 = new look_data(0,"电梯说明", "", true, false);
        mDatas_zqzw.add(look_data1);

        // a-----租区旁有电梯
        try {
            String item=jsonObject.getString("has_lift");
            if(!item.equals("")){
                look_data1 = new look_data(1,"租区旁有电梯", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        // b---有材料运输电梯
        try {
            String item=jsonObject.getString("has_lift_for_cargo");
            // has_lift is filtered only on the empty string, while the cargo-lift flag also skips
            // "0".
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"有材料运输电梯", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //c----电梯数量(部)
        try {
            String item=jsonObject.getString("lift_number");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"电梯数量(部)", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //d----输电梯距离施工区域距离(m)
        try {
            String item=jsonObject.getString("lift_construct_area_distance");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"输电梯距离施工区域距离(m)", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //e----专用电梯使用时间
        try {
            String item=jsonObject.getString("lift_avaliable_time");
            if(!item.equals("")){
                look_data1 = new look_data(1,"专用电梯使用时间", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //------------------卫生间说明------------------------------
        look_data1 = new look_data(0,"卫生间说明", "", true, false);
        mDatas_zqzw.add(look_data1);

        //a----租区内有卫生间
        try {
            String item=jsonObject.getString("has_washroom");
            if(!item.equals("")){
                look_data1 = new look_data(1,"租区内有卫生间", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //b------卫生间数量（间）
        try {
            String item=jsonObject.getString("washroom_number");
            if(!item.equals("")&&!item.equals("null")){
                look_data1 = new look_data(1,"卫生间数量（间）", item, false, true);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //c----卫生间改造
        try {
            String item=jsonObject.getString("washroom_need_reform");
            // The reform flag skips "0", but the reform content row is checked only for the empty
            // string, so it can appear without the flag.
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"卫生间改造", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //d-----改造内容
        try {
            String item=jsonObject.getString("washroom_reform_content");
            if(!item.equals("")){
                look_data1 = new look_data(1,"改造内容", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //e----图片视频
        try {
            String item=jsonObject.getString("washroom_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_zqzw.add(look_data1);
            }
        } catch (JSONException e){}

        //空布局
        mDatas_zqzw.add(look_data_empty);
        //******************************物业说明*****************************************
        mDatas_wysm = new ArrayList<>();
        //---------------物业要求----------------------
        look_data1 = new look_data(0,"物业要求", "", false, false);
        // The third page opens with this heading; the property fields under it are each checked
        // only for the empty string.
        mDatas_wysm.add(look_data1);
        //1-------物业要求施工时间
        try {
            String item=jsonObject.getString("property_demand_time");
            if(!item.equals("")){
                look_data1 = new look_data(1,"物业要求施工时间", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //2-----物业押金说明
        try {
            String item=jsonObject.getString("property_deposit_description");
            if(!item.equals("")){
                look_data1 = new look_data(1,"物业押金说明", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //3----物业特殊要求
        try {
            String item=jsonObject.getString("property_special_demand");
            if(!item.equals("")){
                look_data1 = new look_data(1,"物业特殊要求", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //--------------------给水--------------------------
        look_data1 = new look_data(0,"给水", "", true, false);
        mDatas_wysm.add(look_data1);
        //1
        try {
            // The existence row is added whenever the value is non-empty, but the per-location
            // rows are expanded only when it is exactly "1"; any other value, such as "0", shows
            // just the existence row.
            String s = jsonObject.getString("water_supply_exist");
            if(!s.equals("")){
                look_data1 = new look_data(1,"是否有给水", s, false, false);
                mDatas_wysm.add(look_data1);
            }
            if(s.equals("1")){
                //给水位置列表
                try {
                    String item = jsonObject.getString("water_supply_remark");
                    // The remark field is read as text and parsed as a JSONArray; since getString
                    // returns an array's JSON text, this accepts the array itself or a string
                    // holding it. Text that is not a JSON array throws, and no location rows are
                    // added.
                    JSONArray jsonArray_all=new JSONArray(item);
                    for(int i=0;i<jsonArray_all.length();i++){
                        // The first flag is false for the first location and true after it; with
                        // two locations the rows are labelled 给水入户位置说明1 (false) and 给水入户位置说明2
                        // (true).
                        boolean is_sort=false;
                        JSONObject jsonObject_works= jsonArray_all.getJSONObject(i);
                        if(i!=0){
                            is_sort=true;
                        }
                        //给水位置1
                        look_data1 = new look_data(1,"给水入户位置说明"+(i+1), jsonObject_works.getString("water_supply_remark"), is_sort, true);
                        mDatas_wysm.add(look_data1);
                        //管道材质
                        look_data1 = new look_data(1,"管道材质", jsonObject_works.getString("pipe_quality"), false, false);
                        mDatas_wysm.add(look_data1);
                        //说明
                        String data="";
                        // pipe_quality is read again into data, which defaults to "", so the extra
                        // 说明 row appears only when the material is exactly 其他.
                        try {
                            data=jsonObject_works.getString("pipe_quality");
                        } catch (JSONException e) {}
                        if(data.equals("其他")){
                            look_data1 = new look_data(1,"说明", jsonObject_works.getString("pipe_quality_remark"), false, true);
                            mDatas_wysm.add(look_data1);
                        }
                        //管径
                        look_data1 = new look_data(1,"管径说明", jsonObject_works.getString("content"), false, true);
                        mDatas_wysm.add(look_data1);
                        //图片视频
                        try {
                            String photo = jsonObject_works.getString("photo");
                            if(!photo.equals("")&&!photo.equals("null")&&!photo.equals("[]")){
                                look_data1 = new look_data(2,"图片视频", photo, false, false);
                                mDatas_wysm.add(look_data1);
                            }
                        } catch (JSONException e) {}

                        //水表读数
                        try {
                            // The meter-reading row is added even when the value is empty or
                            // "null"; only a missing key suppresses it.
                            String number = jsonObject_works.getString("number");
                            look_data1 = new look_data(1,"水表读数", number, false, true);
                            mDatas_wysm.add(look_data1);
                        } catch (JSONException e) {}
                    }
                } catch (JSONException e){}
            }
        } catch (JSONException e){}
        //---------------------排水--------------------------
        look_data1 = new look_data(0,"排水", "", true, false);
        mDatas_wysm.add(look_data1);
        //1
        try {
            // Drainage uses the same pattern as water supply: the existence row is shown when
            // non-empty, and the location list is parsed only when the value is exactly "1".
            String s = jsonObject.getString("drainage_exist");
            if(!s.equals("")){
                look_data1 = new look_data(1,"是否有排水", s, false, false);
                mDatas_wysm.add(look_data1);
            }
            if(s.equals("1")){
                //排水位置列表
                try {
                    String item = jsonObject.getString("drainage_remark");
                    JSONArray jsonArray_all=new JSONArray(item);
                    for(int j=0;j<jsonArray_all.length();j++){
                        boolean is_sort=false;
                        JSONObject jsonObject_works= jsonArray_all.getJSONObject(j);
                        if(j!=0){
                            is_sort=true;
                        }
                        //排水位置1
                        look_data1 = new look_data(1,"排水出户位置说明"+(j+1), jsonObject_works.getString("drainage_remark"), is_sort, true);
                        mDatas_wysm.add(look_data1);
                        //管道材质
                        look_data1 = new look_data(1,"管道材质", jsonObject_works.getString("pipe_quality"), false, false);
                        mDatas_wysm.add(look_data1);
                        //说明
                        String data="";
                        try {
                            data=jsonObject_works.getString("pipe_quality");
                        } catch (JSONException e) {}
                        if(data.equals("其他")){
                            look_data1 = new look_data(1,"说明", jsonObject_works.getString("pipe_quality_remark"), false, true);
                            mDatas_wysm.add(look_data1);
                        }
                        //管径
                        look_data1 = new look_data(1,"管径说明", jsonObject_works.getString("content"), false, true);
                        mDatas_wysm.add(look_data1);
                        //图片视频
                        try {
                            String photo = jsonObject_works.getString("photo");
                            if(!photo.equals("")&&!photo.equals("null")&&!photo.equals("[]")){
                                look_data1 = new look_data(2,"图片视频", photo, false, false);
                                mDatas_wysm.add(look_data1);
                            }
                        } catch (JSONException e) {}
                        //需要新做隔油池
                        try {
                            // The separator flag branches three ways: "0" or empty adds nothing;
                            // "1" adds the flag row and a size and material row; "2" adds the flag
                            // row and the reuse answer, and only when that answer is "1" also the
                            // size and location row and, if present, its media.
                            String xuyao = jsonObject_works.getString("need_new_oil_separator");
                            if(!xuyao.equals("")&&!xuyao.equals("0")){
                                look_data1 = new look_data(1,"需要新做隔油池", xuyao, false, false);
                                mDatas_wysm.add(look_data1);
                            }
                            if(xuyao.equals("1")){
                                look_data1 = new look_data(1,"规格尺寸及材质说明", jsonObject_works.getString("size_material_remark"), false, true);
                                mDatas_wysm.add(look_data1);
                            }else if(xuyao.equals("2")){
                                // These reads share the separator try block, so a missing key
                                // stops the separator rows for this location only; the loop
                                // continues with the next location.
                                String xuyao_reply = jsonObject_works.getString("old_oil_separator");
                                look_data1 = new look_data(1,"隔油池利旧", xuyao_reply, false, false);
                                mDatas_wysm.add(look_data1);
                                if(xuyao_reply.equals("1")){
                                    look_data1 = new look_data(1,"规格尺寸及位置说明", jsonObject_works.getString("old_size_location"), false, true);
                                    mDatas_wysm.add(look_data1);
                                    String old_photo = jsonObject_works.getString("old_photo");
                                    //图片视频
                                    if(!old_photo.equals("")&&!old_photo.equals("null")&&!old_photo.equals("[]")){
                                        look_data1 = new look_data(2,"图片视频", old_photo, false, false);
                                        mDatas_wysm.add(look_data1);
                                    }
                                }
                            }
                        } catch (JSONException e) {}
                    }
                } catch (JSONException e){}
            }
        } catch (JSONException e){}
        //强电
        look_data1 = new look_data(0,"强电", "", true, false);
        mDatas_wysm.add(look_data1);
        // Unlike water, drainage and weak current, the strong-current locations have no existence
        // check: any parseable array is listed, and a missing key leaves the heading with nothing
        // beneath it.
        try {
            String item = jsonObject.getString("strong_distribute_box_remark");
            JSONArray jsonArray_all=new JSONArray(item);
            for(int j=0;j<jsonArray_all.length();j++){
                boolean is_sort=false;
                JSONObject jsonObject_works= jsonArray_all.getJSONObject(j);
                if(j!=0){
                    is_sort=true;
                }
                //强电
                look_data1 = new look_data(1,"强电配电箱尺寸及定位说明"+(j+1), jsonObject_works.getString("strong_distribute_box_remark"), is_sort, true);
                mDatas_wysm.add(look_data1);

                // Size, photo, requirement and reading each have their own try block, so a missing
                // one drops only that row; a missing box remark ends the whole loop through the
                // outer catch.
                try {
                    String size = jsonObject_works.getString("strong_distribute_size");
                    look_data1 = new look_data(1,"主电缆规格型号", size, false, true);
                    mDatas_wysm.add(look_data1);
                } catch (JSONException e) {}
                try {
                    String photo = jsonObject_works.getString("strong_distribute_photo");
                    if(!photo.equals("")&&!photo.equals("null")&&!photo.equals("[]")){
                        look_data1 = new look_data(2,"图片视频", photo, false, false);
                        mDatas_wysm.add(look_data1);
                    }
                } catch (JSONException e) {}
                // The requirement and meter-reading rows are added with whatever text is stored,
                // including "" or "null".
                try {
                    String command = jsonObject_works.getString("strong_distribute_command");
                    look_data1 = new look_data(1,"空开及电线要求", command, false, true);
                    mDatas_wysm.add(look_data1);
                } catch (JSONException e) {}
                try {
                    String number = jsonObject_works.getString("strong_distribute_number");
                    look_data1 = new look_data(1,"电表读数", number, false, true);
                    mDatas_wysm.add(look_data1);
                } catch (JSONException e) {}
            }
        } catch (JSONException e){}

        //弱电
        look_data1 = new look_data(0,"弱电", "", true, false);
        mDatas_wysm.add(look_data1);
        try {
            // The existence value and the box-remark array share one try block, so if the array
            // key is missing or unparsable the 是否有弱电 row stays but no location rows follow.
            String item = jsonObject.getString("weak_distribute_exist");
            if(!item.equals("")){
                look_data1 = new look_data(1,"是否有弱电", item, false, false);
                mDatas_wysm.add(look_data1);
            }
            if(item.equals("1")){
                String item7 = jsonObject.getString("weak_distribute_box_remark");
                JSONArray jsonArray_all=new JSONArray(item7);
                for(int j=0;j<jsonArray_all.length();j++){
                    boolean is_sort=false;
                    JSONObject jsonObject_works= jsonArray_all.getJSONObject(j);
                    if(j!=0){
                        is_sort=true;
                    }
                    //弱电
                    look_data1 = new look_data(1,"弱电配电箱尺寸及定位说明"+(j+1), jsonObject_works.getString("weak_distribute_box_remark"), is_sort, true);
                    mDatas_wysm.add(look_data1);

                    try {
                        String photo = jsonObject_works.getString("weak_distribute_photo");
                        if(!photo.equals("")&&!photo.equals("null")&&!photo.equals("[]")){
                            look_data1 = new look_data(2,"图片视频", photo, false, false);
                            mDatas_wysm.add(look_data1);
                        }
                    } catch (JSONException e) {}

                }
            }
        } catch (JSONException e){}


        //增容
        look_data1 = new look_data(0,"增容", "", true, false);
        // The capacity-increase rows below are each checked only for the empty string, so a 0 or
        // null value is shown as text.
        mDatas_wysm.add(look_data1);
        //1
        try {
            String item = jsonObject.getString("need_increase_main_cable");
            if(!item.equals("")){
                look_data1 = new look_data(1,"主电缆需要增容", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //2
        try {
            String item = jsonObject.getString("main_cable_unit");
            if(!item.equals("")){
                look_data1 = new look_data(1,"负责单位", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //3
        try {
            String item = jsonObject.getString("current_cable_type");
            if(!item.equals("")){
                look_data1 = new look_data(1,"现有电缆型号", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //4
        try {
            String item = jsonObject.getString("increase_cable_type");
            if(!item.equals("")){
                look_data1 = new look_data(1,"增容电缆型号", item, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //5
        try {
            String number = jsonObject.getString("increase_cable_number");
            if(!number.equals("")){
                look_data1 = new look_data(1,"增容电缆数量(m)", number, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //6
        try {
            String weak_current = jsonObject.getString("weak_current_to_room");
            if(!weak_current.equals("")){
                // This row passes true as the first flag; the length row after it also skips
                // "null".
                look_data1 = new look_data(1,"弱电入户至施工区域内", weak_current, true, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //7
        try {
            String number_weak = jsonObject.getString("need_weak_current_number");
            if(!number_weak.equals("")&&!number_weak.equals("null")){
                look_data1 = new look_data(1,"还需接入(m)", number_weak, false, true);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //8
        try {
            String type_weak = jsonObject.getString("weak_current_type");
            if(!type_weak.equals("")){
                look_data1 = new look_data(1,"弱电型号", type_weak, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //9
        try {
            String photo = jsonObject.getString("weak_current_photo");
            if(!photo.equals("")&&!photo.equals("[]")&&!photo.equals("null")){
                look_data1 = new look_data(2,"图片视频", photo, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}

        //上下水
        look_data1 = new look_data(0,"上下水", "", true, false);
        mDatas_wysm.add(look_data1);
        //1
        try {
            // The pipe-change rows follow the same empty-string filter; the size row is the only
            // one of the three with the second flag true.
            String shui = jsonObject.getString("need_change_water_pipe");
            if(!shui.equals("")){
                look_data1 = new look_data(1,"上下水主管道更改", shui, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //2
        try {
            String gauge = jsonObject.getString("change_pipe_size");
            if(!gauge.equals("")){
                look_data1 = new look_data(1,"管径尺寸", gauge, false, true);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //3
        try {
            String change_pipe_unit = jsonObject.getString("change_pipe_unit");
            if(!change_pipe_unit.equals("")){
                look_data1 = new look_data(1,"负责单位", change_pipe_unit, false, false);
                mDatas_wysm.add(look_data1);
            }
        } catch (JSONException e){}
        //空布局
        mDatas_wysm.add(look_data_empty);

        //********************************************************消防管控***************************************************************
        mDatas_xfyq = new ArrayList<>();
        //0---消防说明
        look_data1 = new look_data(0,"消防说明", "", false, false);
        // The fourth page opens with this heading; the design and time-change flags below skip
        // "0", while the hydrant flag is checked only for the empty string.
        mDatas_xfyq.add(look_data1);
        //1---消防分区影响设计
        try {
            String item=jsonObject.getString("fire_zone_impact_design");
            if(!item.equals("")){
                look_data1 = new look_data(1,"消防分区影响设计", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //2---设计需要更改
        try {
            String item=jsonObject.getString("need_change_design");
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"设计需要更改", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //3-----进场时间变动
        try {
            String item=jsonObject.getString("need_change_time");
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"进场时间变动", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}

        //4---场地内有消火栓
        try {
            String item=jsonObject.getString("has_fire_hydrant");
            if(!item.equals("")){
                look_data1 = new look_data(1,"场地内有消火栓", item, true, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //--------------------消火栓位置-----------
        try {
            // The hydrant array is read whatever has_fire_hydrant holds; the first flag is written
            // inline as i!=0, so 消火栓位置1 gets false and later entries get true.
            String item=jsonObject.getString("fire_hydrant_location");
            JSONArray jsonArray_all=new JSONArray(item);
            for(int i=0;i<jsonArray_all.length();i++){
                JSONObject jsonObject_works= jsonArray_all.getJSONObject(i);
                //消火栓位置1
                look_data1 = new look_data(1,"消火栓位置"+(i+1), jsonObject_works.getString("fire_hydrant_location"), i!=0, true);
                mDatas_xfyq.add(look_data1);

                //说明及影响因素
                look_data1 = new look_data(1,"位置说明及影响因素", jsonObject_works.getString("description"), false, true);
                mDatas_xfyq.add(look_data1);

                //图片视频
                try {
                    String photo = jsonObject_works.getString("photo");
                    if(!photo.equals("")&&!photo.equals("null")&&!photo.equals("[]")){
                        look_data1 = new look_data(2,"图片视频", photo, false, false);
                        mDatas_xfyq.add(look_data1);
                    }
                } catch (JSONException e) {}
            }
        }catch (JSONException e){}
        //5--消防管距地高度（mm）
        try {
            String item=jsonObject.getString("fire_pipe_height");
            if(!item.equals("")&&!item.equals("null")){
                look_data1  = new look_data(1,"消防管距地高度（mm）", item, true, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //6-----喷淋、烟感、温感需要调整
        try {
            String item=jsonObject.getString("need_change_induction");
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"喷淋、烟感、温感需要调整", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //7----负责单位
        try {
            String item=jsonObject.getString("change_induction_unit");
            if(!item.equals("")){
                look_data1 = new look_data(1,"负责单位", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //8----说明
        try {
            String item=jsonObject.getString("air_conditioning_remark");
            if(!item.equals("")){
                // The 新风空调系统 heading is added only with a non-empty remark; the volume, pipe and
                // location rows below are filtered on their own values, so they can be listed
                // under the previous heading when the remark is empty.
                look_data1 = new look_data(0,"新风空调系统", "", true, false);
                mDatas_xfyq.add(look_data1);

                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //9----风量
        try {
            String item=jsonObject.getString("air_conditioning_volume");
            if(!item.equals("")){
                look_data1 = new look_data(1,"风量", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //10---管道规格现有位置及管底标高
        try {
            String item=jsonObject.getString("air_conditioning_pipe_height");
            if(!item.equals("")){
                look_data1 = new look_data(1,"管道规格现有位置及管底标高", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //11---图片视频
        try {
            String item=jsonObject.getString("air_conditioning_pipe_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //12---新风空调设备位置及标高
        try {
            String item=jsonObject.getString("air_conditioning_location");
            if(!item.equals("")){
                look_data1 = new look_data(1,"新风空调设备位置及标高", item, true, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //13---图片视频
        try {
            String item=jsonObject.getString("air_conditioning_location_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //14----室外设备位置
        try {
            String item=jsonObject.getString("outdoor_equipment_location");
            if(!item.equals("")){
                look_data1 = new look_data(1,"室外设备位置", item, true, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //15---图片视频
        try {
            String item=jsonObject.getString("outdoor_equipment_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //16----管道（风管、水管）可以利旧
        try {
            // Reuse flags here skip "0", so a value of 0 adds no row, while the shaft location and
            // media below are filtered independently.
            String item=jsonObject.getString("pipe_can_use_old");
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"管道(风管、水管)可以利旧", item, true, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //17--管道井位置
        try {
            String item=jsonObject.getString("pipeline_shaft_location");
            if(!item.equals("")){
                look_data1 = new look_data(1,"管道井位置", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //18----图片视频
        try {
            String item=jsonObject.getString("pipeline_shaft_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //19---排风、排烟系统----说明
        try {
            String item=jsonObject.getString("exhaust_system_remark");
            if(!item.equals("")){
                // The 排风、排烟系统 heading is tied to a non-empty exhaust remark in the same way as the
                // fresh-air heading, and the exhaust rows that follow are filtered separately.
                look_data1 = new look_data(0,"排风、排烟系统", "", true, false);
                mDatas_xfyq.add(look_data1);
                look_data1 = new look_data(1,"说明", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}

        //19----风量
        try {
            String item=jsonObject.getString("exhaust_air_volume");
            if(!item.equals("")){
                look_data1 = new look_data(1,"排风、排烟量", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //20---管道规格位置及标高
        try {
            String item=jsonObject.getString("exhaust_air_pipe_height");
            if(!item.equals("")){
                look_data1 = new look_data(1,"管道规格现有位置及管底标高", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //21----图片视频
        try {
            String item=jsonObject.getString("exhaust_air_pipe_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //22----排烟风机净化器位置及标高
        try {
            String item=jsonObject.getString("exhaust_air_location");
            if(!item.equals("")){
                look_data1 = new look_data(1,"排烟风机净化器位置及标高", item, true, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //23----图片视频
        try {
            String item=jsonObject.getString("exhaust_air_location_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //24-----管道（风管）可以利旧
        try {
            String item=jsonObject.getString("exhaust_air_pipe_can_use_old");
            if(!item.equals("")&&!item.equals("0")){
                look_data1 = new look_data(1,"管道（风管）可以利旧", item, true, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //25---风道位置
        try {
            String item=jsonObject.getString("wind_hole_location");
            if(!item.equals("")){
                look_data1 = new look_data(1,"风道位置", item, false, true);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //26----图片视频
        try {
            String item=jsonObject.getString("wind_hole_location_photo");
            if(!item.equals("")&&!item.equals("[]")&&!item.equals("null")){
                look_data1 = new look_data(2,"图片视频", item, false, false);
                mDatas_xfyq.add(look_data1);
            }
        } catch (JSONException e){}
        //空布局
        mDatas_xfyq.add(look_data_empty);

        //**********************************特殊要求***************************************************
        mDatas_tsyq = new ArrayList<>();
        //--------------------------进场需求施工单、进出货物通道-------------------------
        look_data1 = new look_data(0,"进场需求施工单、进出货物通道", "", false, false);
        // The last page lists five free-text fields, each under its own heading and with an empty
        // label.
        mDatas_tsyq.add(look_data1);
        //----1---
        try {
            // An empty string is replaced by 未填写 so the row is still shown; only a missing key
            // removes it, and a JSON null is shown as "null".
            String item=jsonObject.getString("access_to_goods");
            if(item.equals("")){
                item="未填写";
            }
            look_data1 = new look_data(1,"", item, false, true);
            mDatas_tsyq.add(look_data1);
        } catch (JSONException e){}
        //------------------------场地安监特殊要求----------------------------------
        look_data1 = new look_data(0,"场地安监特殊要求", "", true, false);
        // The headings on this page are added without checks, so all five headings always appear.
        mDatas_tsyq.add(look_data1);
        //----2---
        try {
            String item=jsonObject.getString("site_safety_demand");
            if(item.equals("")){
                item="未填写";
            }
            look_data1 = new look_data(1,"", item, false, true);
            mDatas_tsyq.add(look_data1);
        } catch (JSONException e){}
        //----------------其他甲方需求---------------------------------------
        look_data1 = new look_data(0,"其他甲方需求", "", true, false);
        mDatas_tsyq.add(look_data1);
        //----3 ----
        try {
            String item=jsonObject.getString("other_demand");
            if(item.equals("")){
                item="未填写";
            }
            look_data1 = new look_data(1,"", item, false, true);
            mDatas_tsyq.add(look_data1);
        } catch (JSONException e){}
        //------------------------客户对设计的重点要求----------------------
        look_data1 = new look_data(0,"客户对设计的重点要求", "", true, false);
        mDatas_tsyq.add(look_data1);
        //----4---
        try {
            String item=jsonObject.getString("key_demand_on_design");
            if(item.equals("")){
                item="未填写";
            }
            look_data1 = new look_data(1,"", item, false, true);
            mDatas_tsyq.add(look_data1);
        } catch (JSONException e){}
        //----------------------特殊备注----------------------------------------
        look_data1 = new look_data(0,"备注", "", true, false);
        mDatas_tsyq.add(look_data1);

        //----5-----
        try {
            String item=jsonObject.getString("special_remark");
            if(item.equals("")){
                item="未填写";
            }
            look_data1 = new look_data(1,"", item, false, true);
            mDatas_tsyq.add(look_data1);
        } catch (JSONException e){}

        //空布局
        mDatas_tsyq.add(look_data_empty);

        //刷新数据
        look_fragment_fwxc.refresh();
        // Together with the call above, only the two fragments kept in fields are refreshed; this
        // method does not notify the other three pages.
        look_fragment_zqzw.refresh();
    }

    @Override
    public void initViewOper() {
        //分享
        mTitle_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever mFx_url holds when tapped, which is "" before a successful parse;
                // the image argument is always "" and the description is the fixed default.
                Util_Share.showDialog(act,mproject_name,mFx_url,mFx_Image,mFx_Description);
            }
        });

        //修改
        mTitle_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the report editor with type "new" and request code 999; if the editor
                // returns result 999, onActivityResult closes this screen as well.
                Intent intent=new Intent(act, new_reconnaissance_report_Activity.class);
                intent.putExtra("xm_id",mproject_id);
                intent.putExtra("mPrj_address",mPrj_address);
                intent.putExtra("type","new");
                startActivityForResult(intent,999);
            }
        });

        //第一页
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indices 0 to 4 follow the add order in initView; these clicks only move the
                // pager, and the tab colors are set by the init_mLinear methods.
                viewPager.setCurrentItem(0);
            }
        });
        //第二页
        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        //第三页
        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        //第四页
        mLinear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });
        //第五页
        mLinear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(4);
            }
        });

        //退出
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen without setting a result.
                finish();
            }
        });
    }

    //第一个布局
    public void init_mLinear1(int type){
        // type 0 marks the tab selected with #409DFE text and the _xz drawable; any other value
        // marks it unselected with #666666 and the _lan drawable. viewPager_person becomes this
        // tab's index in both cases, so when several of these methods run together the last one
        // decides where results go.
        viewPager_person=0;
        if(type==0){
            mLinear1_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        }else{
            mLinear1_textview.setTextColor(Color.parseColor("#666666"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_lan);
        }
    }

    //第二个布局
    public void init_mLinear2(int type){
        // Same styling rule as the first tab; any call, selecting or not, sets viewPager_person to
        // 1.
        viewPager_person=1;
        if(type==0){
            mLinear2_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        }else{
            mLinear2_textview.setTextColor(Color.parseColor("#666666"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_lan);
        }
    }

    //第三个布局
    public void init_mLinear3(int type){
        // Same styling rule; any call sets viewPager_person to 2, the third fragment in
        // fragment_list.
        viewPager_person=2;
        if(type==0){
            mLinear3_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        }else{
            mLinear3_textview.setTextColor(Color.parseColor("#666666"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_lan);
        }
    }

    //第四个布局
    public void init_mLinear4(int type){
        // Same styling rule; any call sets viewPager_person to 3.
        viewPager_person=3;
        if(type==0){
            mLinear4_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        }else{
            mLinear4_textview.setTextColor(Color.parseColor("#666666"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_lan);
        }
    }

    //第5个布局
    public void init_mLinear5(int type){
        // Same styling rule; any call sets viewPager_person to 4, the last valid index into
        // fragment_list.
        viewPager_person=4;
        if(type==0){
            mLinear5_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        }else{
            mLinear5_textview.setTextColor(Color.parseColor("#666666"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_lan);
        }
    }

    /**
     * Empty, so permission results that reach this activity are neither handled nor passed on by
     * this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result both 999 mean the editor finished with that code; this screen then
        // returns 999 to its own caller and closes.
        if(requestCode==999&&resultCode==999){
            setResult(999);
            finish();
        }else{
            // Any other result goes to the fragment at viewPager_person; for example, after
            // init_mLinear3 it goes to the third page's fragment at index 2.
            fragment_list.get(viewPager_person).onActivityResult(requestCode,resultCode,data);
        }
    }

    //构造适配器
    class Construction_Adapter extends FragmentPagerAdapter {
        /**
         * Holds the list by reference, so getCount and getItem reflect fragment_list as it is when
         * the pager asks.
         */
        private List<Fragment>frags;
        public Construction_Adapter(FragmentManager fm,List<Fragment>frags) {
            super(fm);
            this.frags=frags;
        }
        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance for position i; positions outside 0 to size-1 throw
            // IndexOutOfBoundsException.
            return frags.get(i);
        }
        @Override
        public int getCount() {
            return frags.size();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent with act as context after the framework's own
        // onPause.
        MobclickAgent.onPause(act);
    }
}
