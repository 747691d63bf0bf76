/*
 * Drives a five-tab form for a project reconnaissance report. It loads the report detail from the
 * server and builds one row list per tab (mDatas_fwxc, mDatas_zqzw, mDatas_wysm, mDatas_xfyq,
 * mDatas_tsyq), then colours each tab header by whether its required rows are filled. On save, a
 * worker thread uploads every file-bearing row through Upload_file_Management_report and counts
 * the successful callbacks per group. Once the last of the four counted groups is done, save_data
 * flattens all rows by title into one key/value map and posts it. The "type" extra picks the mode:
 * "adapter" edits an existing report and remembers its tab and position in SharedPreferences,
 * while "new" starts or resumes a draft.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report;

import android.content.Intent;
import android.graphics.Color;
import android.content.Context;
import android.content.SharedPreferences;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.NoScrollViewPager;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_fwxc;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_tsyq;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_wysm;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_xfyq;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_zqzw;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.tjhd.project_details.upload_file.Upload_file_Management_report;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate calls the BaseInterface methods in the order initView, initData, initViewOper. initData
 * relies on the title buttons, the five fragments and the pager created in initView, and it may
 * call init_dialog and fragment refresh. The three calls cannot be reordered.
 */
public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    /**
     * survey_id keeps "0" unless the screen opens in "adapter" mode, where it comes from the "id"
     * extra. The value is sent to GetSurveyDetail, DeleteSurvey and (when editing) SetSurvey. It
     * is also part of the SharedPreferences file name that stores the last tab and position.
     */
    private String mproject_id, survey_id = "0";//项目id、报告id
    /**
     * mEid stays "" when no global enterprise is set, and the prefs file name still builds with
     * it. mPrj_address is read only outside "adapter" mode; a literal "null" becomes "". It is
     * used only to prefill the address row of a blank report.
     */
    private String mEid = "", mPrj_address = "";//eid、项目地址
    /**
     * mtype is the "type" extra and is compared with equals in initData, parsing_json, both exit
     * paths and save_data, so the extra must be present. Only "adapter" and "new" build the row
     * lists; any other value leaves all five lists unset.
     */
    private String mtype;
    /**
     * Each fragment is created once in initView and kept both here and in fragment_list. These
     * fields are used for refresh calls after parsing and for pushing lists back to each
     * fragment's mAdapter after a failed save.
     */
    private fragment_fwxc fragment_fwxc;
    private fragment_zqzw fragment_zqzw;
    private fragment_wysm fragment_wysm;
    private fragment_xfyq fragment_xfyq;
    private fragment_tsyq fragment_tsyq;
    /**
     * The pager shows fragment_list by index; setCurrentItem on it is how the tab headers and the
     * saved "module" value switch pages.
     */
    public NoScrollViewPager viewPager;

    private ImageView mFinish;
    private LinearLayout mLinear1;
    private LinearLayout mLinear2;
    private LinearLayout mLinear3;
    private LinearLayout mLinear4;
    private LinearLayout mLinear5;
    private View mView1;
    private View mView11;
    private View mView2;
    private View mView22;
    private View mView3;
    private View mView33;
    private View mView4;
    private View mView44;
    private ImageView mLinear1_image;
    private ImageView mLinear2_image;
    private ImageView mLinear3_image;
    private ImageView mLinear4_image;
    private ImageView mLinear5_image;
    private TextView mLinear1_textview;
    private TextView mLinear2_textview;
    private TextView mLinear3_textview;
    private TextView mLinear4_textview;
    private TextView mLinear5_textview;
    /**
     * Index (0..4) of the tab this activity treats as current, in fragment_list order. Only an
     * init_mLinearN call with isVisibility true changes it, and every such call inside this class
     * passes false. It is written to prefs as "module" and picks the fragment that receives
     * onActivityResult.
     */
    private int viewPager_person = 0;//0   1   2   3   4 标识页面
    /**
     * 标题栏按钮
     */
    private Button mTitle_but1, mTitle_but2;
    /**
     * Each flag is true while its tab still has an unfilled required row. init_mLinearN(1, …)
     * clears it and init_mLinearN(2, …) sets it. Save_submit("2") refuses to submit while any of
     * the four is true. mDatas_tsyq has no flag, so it never blocks a submit.
     */
    private boolean report_isMust_fwxc = true;
    private boolean report_isMust_zqzw = true;
    private boolean report_isMust_wysm = true;
    private boolean report_isMust_xfyq = true;
    /**
     * 返回弹窗
     */
    public boolean Whether_edited = false;
    /**
     * 与  module  一起保存为  position
     */
    public int mRecycler_position = 0;
    /**
     * Order here fixes the tab index: 0 fwxc, 1 zqzw, 2 wysm, 3 xfyq, 4 tsyq. The same numbers are
     * used by the header click handlers, the "module" prefs value and viewPager_person.
     */
    private ArrayList<Fragment> fragment_list = new ArrayList<>();//tab存放的所有对象


    /**
     * These lists are replaced with new instances on each parse, never cleared in place. Anything
     * holding an older list reference will not see the new rows.
     */
    //fwxc 房屋现场
    public ArrayList<fwxc_data_classes> mDatas_fwxc;
    /**
     * Like the other lists, built by parsing_json and ends with the shared type-100 row when the
     * whole build succeeds. Fragments reach the rows through these public fields, and the upload
     * callbacks replace file lists in place by index.
     */
    public ArrayList<fwxc_data_classes> mDatas_zqzw;
    //wysm 物业说明
    public ArrayList<fwxc_data_classes> mDatas_wysm;
    //xfyq 消防要求
    public ArrayList<fwxc_data_classes> mDatas_xfyq;
    /**
     * Holds only title rows (type 0) and text rows (type 2) plus the trailing default row.
     * Save_submit_file uploads nothing from it, and save_data reads only its type-2 rows.
     */
    public ArrayList<fwxc_data_classes> mDatas_tsyq;

    /**
     * mInt_fwxc counts the rows that need an upload callback. mInt_fwxc_Response counts callbacks
     * that returned 200. mboolean_fwxc becomes true when the two match, or at once when there are
     * no such rows. The same three-field pattern is repeated for each uploaded group.
     */
    private int mInt_fwxc = 0, mInt_fwxc_Response = 0;
    private boolean mboolean_fwxc = false;
    /**
     * Same counting scheme as fwxc, applied to the type-4 rows of mDatas_zqzw.
     */
    private int mInt_zqzw = 0, mInt_zqzw_Response = 0;
    private boolean mboolean_zqzw = false;

    /**
     * For wysm, a type-6 row adds two to mInt_wysm, because its main file list and its extra
     * new_field file list are each uploaded and each callback counts once.
     */
    private int mInt_wysm = 0, mInt_wysm_Response = 0;
    private boolean mboolean_wysm = false;

    /**
     * For xfyq, both type-4 rows and the type-5 hydrant rows are counted, since both carry a file
     * list to upload.
     */
    private int mInt_xfyq = 0, mInt_xfyq_Response = 0;
    private boolean mboolean_xfyq = false;


    /**
     * The three init steps run after setContentView because every findViewById in initView needs
     * the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate runs first; the act reference used throughout this class is not
        // set in this file.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reconnaissance_report);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        // The ids below cover the pager, the close icon, the two title buttons, five tab headers
        // (container, label, icon), and four pairs of plain views that init_mLinear2..5 recolour.
        viewPager = findViewById(R.id.activity_new_reconnaissance_report_viewpager);
        mFinish = findViewById(R.id.activity_new_reconnaissance_report_finish);
        mTitle_but1 = findViewById(R.id.activity_new_reconnaissance_report_title_but1);
        mTitle_but2 = findViewById(R.id.activity_new_reconnaissance_report_title_but2);

        mLinear1 = findViewById(R.id.activity_new_reconnaissance_report_linear1);
        mLinear1_textview = findViewById(R.id.activity_new_reconnaissance_report_linear1_textview);
        mLinear1_image = findViewById(R.id.activity_new_reconnaissance_report_linear1_image);

        mLinear2 = findViewById(R.id.activity_new_reconnaissance_report_linear2);
        mLinear2_textview = findViewById(R.id.activity_new_reconnaissance_report_linear2_textview);
        mLinear2_image = findViewById(R.id.activity_new_reconnaissance_report_linear2_image);

        mLinear3 = findViewById(R.id.activity_new_reconnaissance_report_linear3);
        mLinear3_textview = findViewById(R.id.activity_new_reconnaissance_report_linear3_textview);
        mLinear3_image = findViewById(R.id.activity_new_reconnaissance_report_linear3_image);

        mLinear4 = findViewById(R.id.activity_new_reconnaissance_report_linear4);
        mLinear4_textview = findViewById(R.id.activity_new_reconnaissance_report_linear4_textview);
        mLinear4_image = findViewById(R.id.activity_new_reconnaissance_report_linear4_image);

        mLinear5 = findViewById(R.id.activity_new_reconnaissance_report_linear5);
        mLinear5_textview = findViewById(R.id.activity_new_reconnaissance_report_linear5_textview);
        mLinear5_image = findViewById(R.id.activity_new_reconnaissance_report_linear5_image);

        mView1 = findViewById(R.id.activity_new_reconnaissance_report_view_1);
        mView11 = findViewById(R.id.activity_new_reconnaissance_report_view_11);
        mView2 = findViewById(R.id.activity_new_reconnaissance_report_view_2);
        mView22 = findViewById(R.id.activity_new_reconnaissance_report_view_22);
        mView3 = findViewById(R.id.activity_new_reconnaissance_report_view_3);
        mView33 = findViewById(R.id.activity_new_reconnaissance_report_view_33);
        mView4 = findViewById(R.id.activity_new_reconnaissance_report_view_4);
        mView44 = findViewById(R.id.activity_new_reconnaissance_report_view_44);

        // Fragments are added in tab order, so the position passed to setCurrentItem matches the
        // fragment_list index.
        fragment_fwxc = new fragment_fwxc();
        fragment_list.add(fragment_fwxc);
        fragment_zqzw = new fragment_zqzw();
        fragment_list.add(fragment_zqzw);
        fragment_wysm = new fragment_wysm();
        fragment_list.add(fragment_wysm);
        fragment_xfyq = new fragment_xfyq();
        fragment_list.add(fragment_xfyq);
        fragment_tsyq = new fragment_tsyq();
        fragment_list.add(fragment_tsyq);
        // The adapter is given the same fragment_list, so getItem(n) returns the exact instances
        // held in the fragment_* fields.
        viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(), fragment_list));
    }

    @Override
    public void initData() {
        // All extras are read from the activity's own launch intent.
        Intent intent = act.getIntent();
        // "xm_id" is the project id; it is sent as mproject_id with every server call and is part
        // of the prefs file name.
        mproject_id = intent.getStringExtra("xm_id");
        mtype = intent.getStringExtra("type");
        // When no global enterprise is set, mEid stays "".
        if (MyApplication.mGlobalEnterprise != null)
            mEid = MyApplication.mGlobalEnterprise.getEnterprise_eid();
        // "adapter" means editing a saved report: survey_id comes from the "id" extra, button 1
        // reads "保存" and button 2 reads "删除". Any other type shows the reminder dialog, reads the
        // project address, blanks button 1 and makes button 2 the save button. The click handlers
        // in initViewOper act on these texts.
        if (mtype.equals("adapter")) {
            survey_id = intent.getStringExtra("id");
            mTitle_but1.setText("保存");
            mTitle_but1.setTextColor(Color.parseColor("#333333"));
            mTitle_but2.setText("删除");
            mTitle_but2.setTextColor(Color.parseColor("#D73939"));
        } else {
            // The reminder is shown only when not editing, before the detail request goes out.
            init_dialog();
            mPrj_address = intent.getStringExtra("mPrj_address");
            // A missing "mPrj_address" extra would fail on equals here; the literal text "null" is
            // treated as no address.
            if (mPrj_address.equals("null")) mPrj_address = "";
            mTitle_but1.setText("");
            mTitle_but2.setText("保存");
            mTitle_but2.setTextColor(Color.parseColor("#333333"));
        }


        // For a new report survey_id is still "0", so the request asks the server for the
        // project's report with id "0". The result decides in parsing_json whether a filled draft
        // or a blank form is shown.
        Call<ResponseBody> call = ApiManager.getInstance()
                .create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyDetail("V3En.ProjectSurvey.GetSurveyDetail", mproject_id,
                        survey_id, "0");
        // enqueue runs the request off the main thread and delivers onResponse/onFailure through
        // Retrofit's callback executor.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(string);
                // "200" builds the lists. "10101" clears stored prefs, closes every tracked
                // activity and opens LoginActivity. Any other code shows the server message and
                // leaves the lists unbuilt.
                if (result.equals("200")) {
                    parsing_json(string);
                } else if (result.equals("10101")) {
                    // Utils_Sp.DeleteAll and ActivityCollectorTJ.finishAll run before the login
                    // screen starts, so no earlier screen remains under it.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Other codes leave the five lists unset, so a later save or a tab that reads
                    // them has nothing to work with.
                    String code_msg = Utils_Json.getCode_msg(string);
                    Util.showToast(act, code_msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes the screen without a message.
                finish();
            }
        });
    }

    /**
     * Plain FragmentPagerAdapter over a fixed list; the count is the list size (five) and position
     * n maps to element n.
     */
    class Construction_Adapter extends FragmentPagerAdapter {
        private List<Fragment> frags;

        /**
         * Keeps the passed list by reference, so it is the same fragment_list owned by the
         * activity.
         */
        public Construction_Adapter(FragmentManager fm  , List<Fragment> fragments) {
            super(fm);
            this.frags = fragments;
        }

        /**
         * The pager calls this with positions 0..getCount()-1, and each returns the single
         * instance created in initView.
         */
        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        /**
         * Always five here, because fragment_list is filled only in initView.
         */
        @Override
        public int getCount() {
            return frags.size();
        }
    }

    // Maps a coded answer ("0".."3") to its display text; boo selects the "有/无" wording
    private String conversion(String string, boolean boo) {
        // Only "0" to "3" are coded; any other text, such as a region name, is returned unchanged.
        // Examples: ("1", true) gives "有", ("1", false) gives "是", ("2", false) gives "否", ("0",
        // …) gives "". Callers then compare the result with "是", "否", "有" or run contains("其他") to
        // decide which follow-up rows to add.
        if (string.equals("0"))
            return "";
        else if (string.equals("1"))
            if (boo) return "有";
            else return "是";
        else if (string.equals("2"))
            if (boo) return "无";
            else return "否";
        else if (string.equals("3"))
            return "不确定";
        return string;
    }

    /**
     * Blanks both the literal "null" and "0". For example, area "0" shows an empty field rather
     * than zero, and a JSON null read through org.json arrives as the text "null" and is blanked
     * too.
     */
    private String conversion_null(String string) {
        if (string.equals("null") || string.equals("0"))
            return "";
        return string;
    }



    // Reads key from jsonObject; with boo set, coded answers are mapped to display text
    private String new_conversion_null(JSONObject jsonObject, String key, boolean boo) {
        // Unlike direct getString calls, a missing key or a null jsonObject gives "" here instead
        // of throwing, so one absent field cannot end the enclosing try block.
        String string = "";
        if (jsonObject != null) {
            try {
                string = jsonObject.getString(key);
            } catch (JSONException e) {
                string = "";
            }
        }
        // With boo set, "door_head" alone gets the "有"/"无" wording; every other key gets "是"/"否".
        // An empty or unmatched value (for example "" from a missing key) falls through unchanged.
        if (boo) {
            if (string.equals("0"))
                return "";
            else if (string.equals("1")) {
                if (key.equals("door_head")) return "有";
                return "是";
            } else if (string.equals("2")) {
                if (key.equals("door_head")) return "无";
                return "否";
            } else if (string.equals("3"))
                return "不确定";
        } else {
            // Without boo, only the text "null" is blanked; "0" is kept, unlike conversion_null.
            if (string.equals("null"))
                return "";
        }
        return string;
    }

    // Builds the item lists of every tab from the survey JSON, then refreshes the fragments
    private void parsing_json(String jsonString) {
        // survey_site stays "" if the body cannot be parsed, has no "data" object or has no
        // "survey_site". In "new" mode that empty value routes to the blank template below.
        String survey_site = "";
        JSONObject data = null;
        // One try covers the three reads, so a failure leaves data at whatever was reached. The
        // branches below read from data again with their own try blocks.
        try {
            JSONObject jsonResponse = new JSONObject(jsonString);
            data = jsonResponse.getJSONObject("data");
            survey_site = data.getString("survey_site");
        } catch (JSONException e) {
        }


        //已填写
        if (mtype.equals("new") && !survey_site.equals("") || mtype.equals("adapter")) {
            // Because && binds tighter than ||, this branch runs for every "adapter" call, or for
            // "new" when survey_site is non-empty (a saved draft). For example, "new" with
            // survey_site "" skips this branch and takes the blank template at the end instead.
            try {
                // This try wraps the whole fwxc list. The first getString on a missing key throws,
                // and every later row is dropped while rows added so far remain. The default row
                // after the catch is still appended.
                mDatas_fwxc = new ArrayList<>();
                fwxc_data_classes title0 = new fwxc_data_classes(0, "项目说明", "", "", false);
                mDatas_fwxc.add(title0);
                // The address goes through new_conversion_null, so a missing "address" gives ""
                // rather than ending the list.
                fwxc_data_classes item0 = new fwxc_data_classes(2, "项目地址", "必填，请输入项目地址", new_conversion_null(data, "address", false), true);
                mDatas_fwxc.add(item0);
                // Direct getString calls like this one throw on a missing key, which ends the fwxc
                // build at this row.
                fwxc_data_classes item1 = new fwxc_data_classes(2, "面积(㎡)", "必填，请输入面积", conversion_null(data.getString("area")), true);
                mDatas_fwxc.add(item1);
                // The region is passed through conversion_null, not conversion, so its text is
                // shown as stored, and "0" or "null" shows empty.
                fwxc_data_classes item2 = new fwxc_data_classes(1, "项目所属区域", "必选", conversion_null(data.getString("project_area")), true, false);
                mDatas_fwxc.add(item2);
                // Shown with the "有"/"无" wording. The same conversion is recomputed on the next
                // line to decide whether the two free-area follow-up rows are inserted.
                fwxc_data_classes item3 = new fwxc_data_classes(1, "有无免费使用面积", "必选", conversion(data.getString("has_corridor_free_area"), true), true, false);
                mDatas_fwxc.add(item3);
                // Follow-up rows are inserted directly after their parent. The list shape
                // therefore depends on the stored answers, and save_data finds each value by title
                // rather than by position.
                if (conversion(data.getString("has_corridor_free_area"), true).equals("有")) {
                    fwxc_data_classes item3_1 = new fwxc_data_classes(3, "免费使用面积区域施工内容_说明", "必填，请输入说明", data.getString("free_area_construct_remark"), true, false);
                    mDatas_fwxc.add(item3_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    // The stored value is a JSON array text of {url,type,name} objects. Each url
                    // gets a fixed base prefix so the row can show the file, and type and name are
                    // copied unchanged.
                    JSONArray jsonArray = new JSONArray(data.getString("free_area_design_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // This FileBean pattern, prefix plus url with type and name, repeats for
                        // every photo array in this method.
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item4_1 = new fwxc_data_classes(4, "免费使用面积区域设计要求_图片视频", false, Files);
                    mDatas_fwxc.add(item4_1);
                }
                fwxc_data_classes title1 = new fwxc_data_classes(0, "场地说明", "", "", false);
                mDatas_fwxc.add(title1);
                // survey_site is the same field that chose this branch, shown here through
                // conversion with "是"/"否" wording.
                fwxc_data_classes item4 = new fwxc_data_classes(1, "勘查场地性质", "必选", conversion(data.getString("survey_site"), false), true, false);
                mDatas_fwxc.add(item4);
                fwxc_data_classes item5 = new fwxc_data_classes(1, "土建完成", "必选", conversion(data.getString("has_civil_construct_completed"), false), true, true);
                mDatas_fwxc.add(item5);
                // The unfinished-work row appears only when the code is "2", shown as "否".
                if (conversion(data.getString("has_civil_construct_completed"), false).equals("否")) {
                    fwxc_data_classes item5_1 = new fwxc_data_classes(3, "未完成土建及机电施工内容", "必填，请输入内容", data.getString("left_civil_construct_work"), true, false);
                    mDatas_fwxc.add(item5_1);
                }
                // Displayed with "有"/"无" wording, but the follow-up test below uses the "是"/"否"
                // wording. Both derive from the stored code, so code "1" shows "有" and still adds
                // the 影响因素 row.
                fwxc_data_classes item6 = new fwxc_data_classes(1, "有无施工进场影响因素", "必选", conversion(data.getString("if_influence_decoration_start"), true), true, true);
                mDatas_fwxc.add(item6);
                // Only the stored code "1" passes this test.
                if (conversion(data.getString("if_influence_decoration_start"), false).equals("是")) {
                    fwxc_data_classes item6_1 = new fwxc_data_classes(3, "影响因素", "必填，请输入影响因素", data.getString("influence_factor"), true, false);
                    mDatas_fwxc.add(item6_1);
                }
                fwxc_data_classes item7 = new fwxc_data_classes(1, "拆除完成", "必选", conversion(data.getString("has_demolish_completed"), false), true, true);
                mDatas_fwxc.add(item7);
                // Not finished ("2") adds the demolish unit, remark and photos, then wall, ceiling
                // and ground groups, each a type row, an optional remark and a photo row.
                if (conversion(data.getString("has_demolish_completed"), false).equals("否")) {
                    fwxc_data_classes item7_1 = new fwxc_data_classes(1, "拆除单位", "必选", conversion_null(data.getString("demolish_unit")), true, false);
                    mDatas_fwxc.add(item7_1);
                    fwxc_data_classes item7_2 = new fwxc_data_classes(3, "拆除说明", "必填，请输入说明", conversion_null(data.getString("demolish_remark")), true, false);
                    mDatas_fwxc.add(item7_2);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("demolish_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_3 = new fwxc_data_classes(4, "拆除单位_图片视频", false, Files);
                    mDatas_fwxc.add(item7_3);

                    // The wall type is shown through conversion_null, while the next test uses
                    // conversion. A stored "0" is blank in both, and free text passes through both
                    // unchanged.
                    fwxc_data_classes item7_4 = new fwxc_data_classes(1, "墙面", "必选", conversion_null(data.getString("wall_demolish_type")), true, false);
                    mDatas_fwxc.add(item7_4);
                    // The remark row is added when the stored text contains "其他". A coded "1"–"3"
                    // becomes "是"/"否"/"不确定" first and so never matches.
                    if (conversion(data.getString("wall_demolish_type"), false).contains("其他")) {
                        fwxc_data_classes item7_5 = new fwxc_data_classes(3, "墙面_说明", "必填，请输入说明", data.getString("wall_demolish_remark"), true, false);
                        mDatas_fwxc.add(item7_5);
                    }
                    ArrayList<fwxc_data_classes.FileBean> Files_1 = new ArrayList<>();
                    JSONArray jsonArray_1 = new JSONArray(data.getString("wall_demolish_photo"));
                    for (int i = 0; i < jsonArray_1.length(); i++) {
                        JSONObject obj = jsonArray_1.getJSONObject(i);
                        Files_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_6 = new fwxc_data_classes(4, "墙面_图片视频", false, Files_1);
                    mDatas_fwxc.add(item7_6);

                    fwxc_data_classes item7_7 = new fwxc_data_classes(1, "顶面", "必选", conversion_null(data.getString("ceil_type")), true, false);
                    mDatas_fwxc.add(item7_7);
                    if (conversion(data.getString("ceil_type"), false).contains("其他")) {
                        fwxc_data_classes item7_8 = new fwxc_data_classes(3, "顶面_说明", "必填，请输入说明", data.getString("ceil_remark"), true, false);
                        mDatas_fwxc.add(item7_8);
                    }
                    ArrayList<fwxc_data_classes.FileBean> Files_2 = new ArrayList<>();
                    JSONArray jsonArray_2 = new JSONArray(data.getString("ceil_photo"));
                    for (int i = 0; i < jsonArray_2.length(); i++) {
                        JSONObject obj = jsonArray_2.getJSONObject(i);
                        Files_2.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_9 = new fwxc_data_classes(4, "顶面_图片视频", false, Files_2);
                    mDatas_fwxc.add(item7_9);

                    fwxc_data_classes item7_10 = new fwxc_data_classes(1, "地面", "必选", conversion_null(data.getString("ground_type")), true, false);
                    mDatas_fwxc.add(item7_10);
                    if (conversion(data.getString("ground_type"), false).contains("其他")) {
                        fwxc_data_classes item7_11 = new fwxc_data_classes(3, "地面_说明", "必填，请输入说明", data.getString("ground_remark"), true, false);
                        mDatas_fwxc.add(item7_11);
                    }
                    ArrayList<fwxc_data_classes.FileBean> Files_3 = new ArrayList<>();
                    JSONArray jsonArray_3 = new JSONArray(data.getString("ground_photo"));
                    for (int i = 0; i < jsonArray_3.length(); i++) {
                        JSONObject obj = jsonArray_3.getJSONObject(i);
                        Files_3.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_12 = new fwxc_data_classes(4, "地面_图片视频", false, Files_3);
                    mDatas_fwxc.add(item7_12);
                }
                // The leak, height difference, muck and equipment groups each add their follow-up
                // rows only when the code is "1", shown as "是".
                fwxc_data_classes item8 = new fwxc_data_classes(1, "原结构顶墙面有渗漏", "必选", conversion(data.getString("leak_of_top_wall"), false), true, true);
                mDatas_fwxc.add(item8);

                // When "是", a remark row is followed by a photo row built from leak_photo.
                if (conversion(data.getString("leak_of_top_wall"), false).equals("是")) {
                    fwxc_data_classes item8_1 = new fwxc_data_classes(3, "原结构顶墙面有渗漏_说明", "必填，请输入说明", conversion_null(data.getString("leak_remark")), true, false);
                    mDatas_fwxc.add(item8_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("leak_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item8_2 = new fwxc_data_classes(4, "原结构顶墙面有渗漏_图片视频", false, Files);
                    mDatas_fwxc.add(item8_2);
                }
                fwxc_data_classes item9 = new fwxc_data_classes(1, "地面有高差", "必选", conversion(data.getString("ground_height_difference"), false), true, true);
                mDatas_fwxc.add(item9);

                if (conversion(data.getString("ground_height_difference"), false).equals("是")) {
                    fwxc_data_classes item9_1 = new fwxc_data_classes(3, "地面有高差_说明", "必填，请输入说明", conversion_null(data.getString("ground_height_remark")), true, false);
                    mDatas_fwxc.add(item9_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("ground_height_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item9_2 = new fwxc_data_classes(4, "地面有高差_图片视频", false, Files);
                    mDatas_fwxc.add(item9_2);
                }

                // The muck and equipment follow-ups are single type-2 unit rows with no photos.
                fwxc_data_classes item10 = new fwxc_data_classes(1, "渣土堆积", "必选", conversion(data.getString("has_muck"), false), true, true);
                mDatas_fwxc.add(item10);
                if (conversion(data.getString("has_muck"), false).equals("是")) {
                    fwxc_data_classes item10_1 = new fwxc_data_classes(2, "渣土堆积_负责单位", "必填，请输入负责单位", data.getString("muck_unit"), true, false);
                    mDatas_fwxc.add(item10_1);
                }
                fwxc_data_classes item11 = new fwxc_data_classes(1, "设备堆积", "必选", conversion(data.getString("has_equipment"), false), true, true);
                mDatas_fwxc.add(item11);
                if (conversion(data.getString("has_equipment"), false).equals("是")) {
                    fwxc_data_classes item11_1 = new fwxc_data_classes(2, "设备堆积_负责单位", "必填，请输入负责单位", data.getString("equipment_unit"), true, false);
                    mDatas_fwxc.add(item11_1);
                }
                // Unlike its neighbours, this row's hint is its own title rather than "必选".
                fwxc_data_classes item12 = new fwxc_data_classes(1, "甲方意向进场时间", "甲方意向进场时间", conversion_null(data.getString("intended_entry_time")), false, true);
                mDatas_fwxc.add(item12);
                // The reuse group's photo row sits between its part row and its remark row, and
                // save_data maps each of the three by its own title.
                fwxc_data_classes item13 = new fwxc_data_classes(1, "原有设施设备利旧", "必选", conversion(data.getString("old_equipmet_type"), false), true, true);
                mDatas_fwxc.add(item13);
                // Reuse details appear only for code "1".
                if (conversion(data.getString("old_equipmet_type"), false).equals("是")) {
                    fwxc_data_classes item13_1 = new fwxc_data_classes(1, "利旧设施设备及部位", "必选", conversion_null(data.getString("old_equipment_part")), true, false);
                    mDatas_fwxc.add(item13_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("old_equipment_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item13_2 = new fwxc_data_classes(4, "原有设施设备利旧_图片视频", false, Files);
                    mDatas_fwxc.add(item13_2);
                    fwxc_data_classes item13_3 = new fwxc_data_classes(3, "原有设施设备利旧_说明", "必填，请输入说明", data.getString("old_equipment_remark"), true, false);
                    mDatas_fwxc.add(item13_3);
                }
            } catch (JSONException e) {
            }

            //去掉所有默认条目的选择框判断
            fwxc_data_classes itemLast_1 = new fwxc_data_classes(100, "默认", "", "", false, true);
            // One itemLast_1 instance is appended to all five lists, so the same object is shared.
            // In the other four lists it is added inside their try blocks, so a JSONException
            // there leaves that list without it.
            mDatas_fwxc.add(itemLast_1);

            // Created before its try, so mDatas_zqzw exists even when the first read inside fails.
            mDatas_zqzw = new ArrayList<>();
            try {
                fwxc_data_classes title10 = new fwxc_data_classes(0, "租区说明", "", "", false);
                mDatas_zqzw.add(title10);
                // Read through new_conversion_null, so a missing remark gives an empty row instead
                // of aborting.
                fwxc_data_classes item30 = new fwxc_data_classes(3, "租区范围说明", "必填，租区周围情况说明", new_conversion_null(data, "leased_area_remark", false), true, false);
                mDatas_zqzw.add(item30);
                ArrayList<fwxc_data_classes.FileBean> Files_1 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_1 = null;
                // The inner try turns a missing or non-array photo value into an empty array, so
                // the photo row is still added with no files.
                try {
                    jsonArray_1 = new JSONArray(data.getString("leased_area_photo"));
                } catch (JSONException e) {
                    jsonArray_1 = new JSONArray();

                }
                // A malformed element, such as one without "url", still throws from
                // getJSONObject/getString here and ends the rest of the zqzw build.
                for (int i = 0; i < jsonArray_1.length(); i++) {
                    JSONObject obj = jsonArray_1.getJSONObject(i);
                    Files_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item32 = new fwxc_data_classes(4, "租区范围说明_图片视频", false, Files_1);
                mDatas_zqzw.add(item32);

                // door_head is the one key new_conversion_null shows as "有"/"无".
                fwxc_data_classes item33 = new fwxc_data_classes(1, "门头外招", "必选", new_conversion_null(data, "door_head", true), true, true);
                mDatas_zqzw.add(item33);
                // "有" adds the remark, four size rows, an optional public-ceiling height and its
                // photo row.
                if (new_conversion_null(data, "door_head", true).equals("有")) {
                    fwxc_data_classes item34 = new fwxc_data_classes(3, "门头外招说明", "必填，说明", new_conversion_null(data, "door_head_remark", false), true, false);
                    mDatas_zqzw.add(item34);
                    fwxc_data_classes item34_1 = new fwxc_data_classes(2, "长（mm）", "必填，请输入门头尺寸", new_conversion_null(data, "door_head_length", false), true);
                    mDatas_zqzw.add(item34_1);
                    fwxc_data_classes item34_2 = new fwxc_data_classes(2, "宽（mm）", "必填，请输入门头尺寸", new_conversion_null(data, "door_head_width", false), true);
                    mDatas_zqzw.add(item34_2);
                    fwxc_data_classes item34_3 = new fwxc_data_classes(2, "厚度（mm）", "必填，请输入门头尺寸", new_conversion_null(data, "door_head_thickness", false), true);
                    mDatas_zqzw.add(item34_3);
                    fwxc_data_classes item34_4 = new fwxc_data_classes(2, "距地高度（mm）", "必填，请输入距地高度", new_conversion_null(data, "door_head_height", false), true);
                    mDatas_zqzw.add(item34_4);
                    // The only row in this group whose hint reads "非必填".
                    fwxc_data_classes item35 = new fwxc_data_classes(2, "店外公共区吊顶高度（mm）", "非必填", new_conversion_null(data, "public_ceil_height", false), false);
                    mDatas_zqzw.add(item35);
                    ArrayList<fwxc_data_classes.FileBean> Files_2 = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_2 = null;
                    try {
                        jsonArray_2 = new JSONArray(data.getString("public_ceil_photo"));
                    } catch (JSONException e) {
                        jsonArray_2 = new JSONArray();
                    }
                    for (int i = 0; i < jsonArray_2.length(); i++) {
                        JSONObject obj = jsonArray_2.getJSONObject(i);
                        Files_2.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item37 = new fwxc_data_classes(4, "店外公共区吊顶高度（mm）_图片视频", false, Files_2);
                    mDatas_zqzw.add(item37);
                }
                // The outdoor light box uses "是"/"否" wording, so "是" here means the stored code
                // "1".
                fwxc_data_classes item38 = new fwxc_data_classes(1, "甲方需要室外灯箱", "必选", new_conversion_null(data, "need_outdoor_light", true), true, true);
                mDatas_zqzw.add(item38);
                if (new_conversion_null(data, "need_outdoor_light", true).equals("是")) {
                    // The approval answer is decoded with boo set, so codes "1"–"3" show as
                    // "是"/"否"/"不确定".
                    fwxc_data_classes item39_1 = new fwxc_data_classes(1, "需要报审", "请选择", new_conversion_null(data, "outdoor_light_check", true), false, false);
                    mDatas_zqzw.add(item39_1);
                    fwxc_data_classes item39_2 = new fwxc_data_classes(3, "灯箱尺寸", "非必填", new_conversion_null(data, "outdoor_light_size", false), false, false);
                    mDatas_zqzw.add(item39_2);
                }
                // The indoor remark and its photos, plus the hand-drawn measurement photos, are
                // added whatever the answers above.
                fwxc_data_classes item40 = new fwxc_data_classes(3, "室内说明", "必填，板底、梁底、洞口尺寸说明", new_conversion_null(data, "indoor_remark", false), true, true);
                mDatas_zqzw.add(item40);
                ArrayList<fwxc_data_classes.FileBean> Files_3 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_3 = null;
                try {
                    jsonArray_3 = new JSONArray(data.getString("indoor_photo"));
                } catch (JSONException e) {
                    jsonArray_3 = new JSONArray();

                }
                for (int i = 0; i < jsonArray_3.length(); i++) {
                    JSONObject obj = jsonArray_3.getJSONObject(i);
                    Files_3.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item41 = new fwxc_data_classes(4, "室内说明_图片视频", false, Files_3);
                mDatas_zqzw.add(item41);

                ArrayList<fwxc_data_classes.FileBean> Files_4 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_4 = null;
                try {
                    // The measurement drawing has no parent question, so its photo row is always
                    // in the zqzw list.
                    jsonArray_4 = new JSONArray(data.getString("measure_drawing"));
                } catch (JSONException e) {
                    jsonArray_4 = new JSONArray();
                }
                for (int i = 0; i < jsonArray_4.length(); i++) {
                    JSONObject obj = jsonArray_4.getJSONObject(i);
                    Files_4.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item42 = new fwxc_data_classes(4, "手绘测量图", false, Files_4);
                mDatas_zqzw.add(item42);

                fwxc_data_classes title11 = new fwxc_data_classes(0, "电梯说明", "", "", false);
                mDatas_zqzw.add(title11);
                // From here getString is used directly, so a missing has_lift or washroom key ends
                // the zqzw build and also skips the trailing default row.
                fwxc_data_classes item54 = new fwxc_data_classes(1, "租区旁有电梯", "必选", conversion(data.getString("has_lift"), false), true, false);
                mDatas_zqzw.add(item54);
                // The four lift rows are added only when has_lift is "1".
                if (conversion(data.getString("has_lift"), false).equals("是")) {
                    fwxc_data_classes item54_1 = new fwxc_data_classes(1, "有材料运输电梯", "必选", conversion(data.getString("has_lift_for_cargo"), false), true, false);
                    mDatas_zqzw.add(item54_1);
                    // Lift count goes through conversion_null; save_data sends "null" for this
                    // title when its content is empty.
                    fwxc_data_classes item54_2 = new fwxc_data_classes(1, "电梯数量（部）", "必选", conversion_null(data.getString("lift_number")), true, false);
                    mDatas_zqzw.add(item54_2);
                    fwxc_data_classes item54_3 = new fwxc_data_classes(2, "运输电梯距离施工区域距离（m）", "必填", conversion_null(data.getString("lift_construct_area_distance")), true, false);
                    mDatas_zqzw.add(item54_3);
                    fwxc_data_classes item54_4 = new fwxc_data_classes(1, "专用电梯使用时间", "必选", conversion(data.getString("lift_avaliable_time"), false), true, false);
                    mDatas_zqzw.add(item54_4);
                }
                fwxc_data_classes title12 = new fwxc_data_classes(0, "卫生间说明", "", "", false);
                mDatas_zqzw.add(title12);
                fwxc_data_classes item57 = new fwxc_data_classes(1, "租区内有卫生间", "必选", conversion(data.getString("has_washroom"), false), true, false);
                mDatas_zqzw.add(item57);
                if (conversion(data.getString("has_washroom"), false).equals("是")) {
                    fwxc_data_classes item57_1 = new fwxc_data_classes(1, "卫生间数量（间）", "必选", conversion_null(data.getString("washroom_number")), true, false);
                    mDatas_zqzw.add(item57_1);
                    fwxc_data_classes item57_2 = new fwxc_data_classes(1, "卫生间改造", "必选", conversion(data.getString("washroom_need_reform"), false), true, false);
                    mDatas_zqzw.add(item57_2);
                    // The reform rows are nested two levels deep: they need a washroom and a
                    // reform answer of "是".
                    if (conversion(data.getString("washroom_need_reform"), false).equals("是")) {
                        fwxc_data_classes item57_3 = new fwxc_data_classes(1, "改造内容", "必选", conversion(data.getString("washroom_reform_content"), false), true, false);
                        mDatas_zqzw.add(item57_3);
                        ArrayList<fwxc_data_classes.FileBean> Files_5 = new ArrayList<fwxc_data_classes.FileBean>();
                        // Unlike the other photo arrays in this list, washroom_photo has no inner
                        // try, so bad JSON here ends the zqzw build.
                        JSONArray jsonArray_5 = new JSONArray(data.getString("washroom_photo"));
                        for (int i = 0; i < jsonArray_5.length(); i++) {
                            JSONObject obj = jsonArray_5.getJSONObject(i);
                            Files_5.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        fwxc_data_classes item57_4 = new fwxc_data_classes(4, "图片视频", false, Files_5);
                        mDatas_zqzw.add(item57_4);
                    }
                }
                //去掉所有默认条目的选择框判断
                mDatas_zqzw.add(itemLast_1);
            } catch (JSONException e) {
            }

            //物业
            mDatas_wysm = new ArrayList<>();
            // The wysm list mixes plain rows with repeated group rows: type 5 for water supply, 6
            // for drainage, 7 for strong electrical boxes and 8 for weak ones.
            try {
                fwxc_data_classes title16 = new fwxc_data_classes(0, "物业要求", "", "", false);
                mDatas_wysm.add(title16);
                // Property time, deposit and special-demand rows use getString directly, so a
                // missing key ends the wysm build at the top.
                fwxc_data_classes item69 = new fwxc_data_classes(1, "物业要求施工时间", "必选", conversion(data.getString("property_demand_time"), false), true, false);
                mDatas_wysm.add(item69);
                fwxc_data_classes item70 = new fwxc_data_classes(3, "物业押金说明", "必填，请输入说明", data.getString("property_deposit_description"), true, false);
                mDatas_wysm.add(item70);
                fwxc_data_classes item71 = new fwxc_data_classes(3, "物业特殊要求", "非必填", data.getString("property_special_demand"), false, false);
                mDatas_wysm.add(item71);

                fwxc_data_classes title17 = new fwxc_data_classes(0, "给水", "", "", false);
                mDatas_wysm.add(title17);
                // Answers that gate whole groups go through new_conversion_null with boo set, so a
                // missing key reads as "" and the group is skipped.
                fwxc_data_classes item73 = new fwxc_data_classes(1, "是否有给水", "必选", new_conversion_null(data, "water_supply_exist", true), true, false);
                mDatas_wysm.add(item73);
                // Only the stored code "1" adds the water supply entries.
                if (new_conversion_null(data, "water_supply_exist", true).equals("是")) {
                    // water_supply_remark holds a JSON array text; each element becomes one type-5
                    // row carrying its own photos and extra fields.
                    JSONArray jsonArray_water_supply = new JSONArray(data.getString("water_supply_remark"));
                    boolean judge;
                    // For each entry i, judge means not first, judge2 means last, and i + 1 is the
                    // 1-based ordinal. With three entries the rows get (false, false, 1), (true,
                    // false, 2), (true, true, 3).
                    for (int i = 0; i < jsonArray_water_supply.length(); i++) {
                        JSONObject jsonObject_water_supply = jsonArray_water_supply.getJSONObject(i);
                        judge = i != 0;
                        boolean judge2 = jsonArray_water_supply.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_water_supply = new ArrayList<fwxc_data_classes.FileBean>();
                        // Each entry's "photo" is itself a JSON array text with no inner try, so a
                        // bad value ends the wysm build.
                        JSONArray jsonArray_water_supply1 = new JSONArray(jsonObject_water_supply.getString("photo"));
                        for (int m = 0; m < jsonArray_water_supply1.length(); m++) {
                            JSONObject obj = jsonArray_water_supply1.getJSONObject(m);
                            Files_water_supply.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        // The number and pipe-quality remark of the entry go into the row's
                        // new_field, read leniently.
                        fwxc_data_classes.new_field new_field_water_supply = new fwxc_data_classes.new_field(new_conversion_null(jsonObject_water_supply, "number", false), new_conversion_null(jsonObject_water_supply, "pipe_quality_remark", false));
                        // The entry's own water_supply_remark, content and pipe_quality are read
                        // with getString, so all three keys must exist in each element.
                        fwxc_data_classes item74 = new fwxc_data_classes(5, true, Files_water_supply, "给水入户位置说明", "说明", jsonObject_water_supply.getString("water_supply_remark"), jsonObject_water_supply.getString("content"), "管道材质", jsonObject_water_supply.getString("pipe_quality"), judge, judge2, i + 1, new_field_water_supply);
                        mDatas_wysm.add(item74);
                    }
                }

                fwxc_data_classes title18 = new fwxc_data_classes(0, "排水", "", "", false);
                mDatas_wysm.add(title18);
                // Drainage follows the water pattern but produces type-6 rows.
                fwxc_data_classes item75 = new fwxc_data_classes(1, "是否有排水", "必选", new_conversion_null(data, "drainage_exist", true), true, false);
                mDatas_wysm.add(item75);
                if (new_conversion_null(data, "drainage_exist", true).equals("是")) {
                    // Each drainage entry becomes a type-6 row with two file lists: "photo" on the
                    // row and "old_photo" inside its new_field.
                    JSONArray jsonArray_drainage = new JSONArray(data.getString("drainage_remark"));
                    boolean judge;
                    for (int i = 0; i < jsonArray_drainage.length(); i++) {
                        JSONObject jsonObject_drainage = jsonArray_drainage.getJSONObject(i);
                        judge = i != 0;
                        boolean judge2 = jsonArray_drainage.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_drainage = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_drainage1 = new JSONArray(jsonObject_drainage.getString("photo"));
                        for (int m = 0; m < jsonArray_drainage1.length(); m++) {
                            JSONObject obj = jsonArray_drainage1.getJSONObject(m);
                            Files_drainage.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }

                        // old_photo is read leniently: missing or invalid JSON gives an empty list
                        // rather than aborting.
                        ArrayList<fwxc_data_classes.FileBean> Files_drainage_1 = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_drainage1_1;
                        try {
                            jsonArray_drainage1_1 = new JSONArray(jsonObject_drainage.getString("old_photo"));
                        } catch (JSONException e) {
                            jsonArray_drainage1_1 = new JSONArray();
                        }
                        for (int m = 0; m < jsonArray_drainage1_1.length(); m++) {
                            JSONObject obj = jsonArray_drainage1_1.getJSONObject(m);
                            Files_drainage_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        // The two oil-separator answers are read with boo set, so codes become
                        // "是"/"否"/"不确定". The wysm check in parsing_json and save_data both read
                        // them back through the new_field.
                        fwxc_data_classes.new_field new_field_drainage = new fwxc_data_classes.new_field(new_conversion_null(jsonObject_drainage, "need_new_oil_separator", true), new_conversion_null(jsonObject_drainage, "size_material_remark", false), new_conversion_null(jsonObject_drainage, "old_oil_separator", true), new_conversion_null(jsonObject_drainage, "old_size_location", false), Files_drainage_1, new_conversion_null(jsonObject_drainage, "pipe_quality_remark", false));
                        // Same ordinal and first/last flags as the water rows, so numbering
                        // restarts at 1 for drainage.
                        fwxc_data_classes item76 = new fwxc_data_classes(6, true, Files_drainage, "排水出户位置说明", "说明", jsonObject_drainage.getString("drainage_remark"), jsonObject_drainage.getString("content"), "管道材质", jsonObject_drainage.getString("pipe_quality"), judge, judge2, i + 1, new_field_drainage);
                        mDatas_wysm.add(item76);
                    }
                }

                // The strong-electricity group has no yes/no gate, so its array is parsed on every
                // run of this branch.
                fwxc_data_classes title19 = new fwxc_data_classes(0, "强电", "", "", false);
                mDatas_wysm.add(title19);
                // If this value is not a JSON array, the exception skips strong, weak, capacity
                // and pipe rows and the default row.
                JSONArray jsonArray_strong_distribute_box = new JSONArray(data.getString("strong_distribute_box_remark"));
                // judge is declared at this level so the weak-electricity loop below can reuse it.
                boolean judge;
                for (int i = 0; i < jsonArray_strong_distribute_box.length(); i++) {
                    JSONObject jsonObject_strong_distribute_box = jsonArray_strong_distribute_box.getJSONObject(i);
                    judge = i != 0;
                    boolean judge2 = jsonArray_strong_distribute_box.length() - 1 == i;//判断是否是最后一条数据
                    ArrayList<fwxc_data_classes.FileBean> Files_drainage_box = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_drainage_box1 = new JSONArray(jsonObject_strong_distribute_box.getString("strong_distribute_photo"));
                    for (int m = 0; m < jsonArray_drainage_box1.length(); m++) {
                        JSONObject obj = jsonArray_drainage_box1.getJSONObject(m);
                        Files_drainage_box.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }

                    // Size, command and number are kept in new_field; the wysm check in
                    // parsing_json requires all three when the row is required.
                    fwxc_data_classes.new_field new_field_drainage_box = new fwxc_data_classes.new_field(new_conversion_null(jsonObject_strong_distribute_box, "strong_distribute_size", false), new_conversion_null(jsonObject_strong_distribute_box, "strong_distribute_command", false), new_conversion_null(jsonObject_strong_distribute_box, "strong_distribute_number", false));
                    // Type-7 rows leave the second remark and the choice fields empty; only the
                    // first remark, the files and new_field are filled.
                    fwxc_data_classes item78 = new fwxc_data_classes(7, true, Files_drainage_box, "强电配电箱尺寸及定位说明", "", jsonObject_strong_distribute_box.getString("strong_distribute_box_remark"), "", "", "", judge, judge2, i + 1, new_field_drainage_box);
                    mDatas_wysm.add(item78);
                }

                fwxc_data_classes title20 = new fwxc_data_classes(0, "弱电", "", "", false);
                mDatas_wysm.add(title20);
                fwxc_data_classes item82 = new fwxc_data_classes(1, "是否有弱电", "必选", new_conversion_null(data, "weak_distribute_exist", true), true, false);
                mDatas_wysm.add(item82);
                // Weak boxes are added only when the stored code is "1".
                if (new_conversion_null(data, "weak_distribute_exist", true).equals("是")) {
                    JSONArray jsonArray_weak_distribute_box = new JSONArray(data.getString("weak_distribute_box_remark"));
                    for (int i = 0; i < jsonArray_weak_distribute_box.length(); i++) {
                        JSONObject jsonObject_weak_distribute_box = jsonArray_weak_distribute_box.getJSONObject(i);
                        // Reuses judge from the strong loop; it is reassigned on each entry, so no
                        // value carries over.
                        judge = i != 0;
                        boolean judge2 = jsonArray_weak_distribute_box.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_drainage_box = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_drainage_box1 = new JSONArray(jsonObject_weak_distribute_box.getString("weak_distribute_photo"));
                        for (int m = 0; m < jsonArray_drainage_box1.length(); m++) {
                            JSONObject obj = jsonArray_drainage_box1.getJSONObject(m);
                            Files_drainage_box.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        // Type-8 rows carry a null new_field, so code that calls getNew_field must
                        // skip type 8. The wysm check in parsing_json and save_data read it only
                        // for types 5–7.
                        fwxc_data_classes item83 = new fwxc_data_classes(8, true, Files_drainage_box, "弱电配电箱尺寸及定位说明", "", jsonObject_weak_distribute_box.getString("weak_distribute_box_remark"), "", "", "", judge, judge2, i + 1, null);
                        mDatas_wysm.add(item83);
                    }
                }

                fwxc_data_classes title21 = new fwxc_data_classes(0, "增容", "", "", false);
                mDatas_wysm.add(title21);
                // The four capacity rows appear only for code "1"; the unit answer goes through
                // conversion, so codes "1"–"3" show as words.
                fwxc_data_classes item85 = new fwxc_data_classes(1, "主电缆需要增容", "必选", conversion(data.getString("need_increase_main_cable"), false), true, false);
                mDatas_wysm.add(item85);
                if (conversion(data.getString("need_increase_main_cable"), false).equals("是")) {
                    fwxc_data_classes item85_1 = new fwxc_data_classes(1, "主电缆需要增容_负责单位", "必选", conversion(data.getString("main_cable_unit"), false), true, false);
                    mDatas_wysm.add(item85_1);
                    fwxc_data_classes item85_2 = new fwxc_data_classes(2, "现有电缆型号", "必填，现有电缆型号", data.getString("current_cable_type"), true, false);
                    mDatas_wysm.add(item85_2);
                    fwxc_data_classes item85_3 = new fwxc_data_classes(2, "增容电缆型号", "必填，增容电缆型号", data.getString("increase_cable_type"), true, false);
                    mDatas_wysm.add(item85_3);
                    fwxc_data_classes item85_4 = new fwxc_data_classes(2, "增容电缆数量", "必填，请输入数量", data.getString("increase_cable_number"), true, false);
                    mDatas_wysm.add(item85_4);
                }
                // The opposite gate: "否" (code "2") adds the missing length, cable type and a
                // photo row.
                fwxc_data_classes item89 = new fwxc_data_classes(1, "弱电入户至施工区域内", "必选", conversion(data.getString("weak_current_to_room"), false), true, true);
                mDatas_wysm.add(item89);
                // The photo row added here has the same title as the washroom photo row in zqzw;
                // save_data maps it to a different key because each list has its own title table.
                if (conversion(data.getString("weak_current_to_room"), false).equals("否")) {
                    fwxc_data_classes item89_1 = new fwxc_data_classes(2, "还需接入（m）", "必填，请输入长度", conversion_null(data.getString("need_weak_current_number")), true, false);
                    mDatas_wysm.add(item89_1);
                    fwxc_data_classes item89_2 = new fwxc_data_classes(1, "弱电型号", "必选", conversion(data.getString("weak_current_type"), false), true, false);
                    mDatas_wysm.add(item89_2);
                    ArrayList<fwxc_data_classes.FileBean> Files_drainage_box = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_drainage_box1 = new JSONArray(data.getString("weak_current_photo"));
                    for (int m = 0; m < jsonArray_drainage_box1.length(); m++) {
                        JSONObject obj = jsonArray_drainage_box1.getJSONObject(m);
                        Files_drainage_box.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item89_3 = new fwxc_data_classes(4, "图片视频", false, Files_drainage_box);
                    mDatas_wysm.add(item89_3);
                }

                fwxc_data_classes title22 = new fwxc_data_classes(0, "上下水", "", "", false);
                mDatas_wysm.add(title22);
                fwxc_data_classes item92 = new fwxc_data_classes(1, "上下水主管道更改", "必选", conversion(data.getString("need_change_water_pipe"), false), true, false);
                mDatas_wysm.add(item92);
                // Pipe change details appear only for code "1".
                if (conversion(data.getString("need_change_water_pipe"), false).equals("是")) {
                    fwxc_data_classes item92_1 = new fwxc_data_classes(3, "管径尺寸", "必填，管径尺寸", new_conversion_null(data, "change_pipe_size", false), true, false);
                    mDatas_wysm.add(item92_1);
                    fwxc_data_classes item92_2 = new fwxc_data_classes(1, "上下水主管道更改_负责单位", "必选", conversion(data.getString("change_pipe_unit"), false), true, false);
                    mDatas_wysm.add(item92_2);
                }
                //去掉所有默认条目的选择框判断
                mDatas_wysm.add(itemLast_1);
            } catch (JSONException e) {
            }


            //消防
            mDatas_xfyq = new ArrayList<>();
            // Fire rows use type 4 for photo groups and type 5 for the repeated hydrant entries.
            try {
                fwxc_data_classes title24 = new fwxc_data_classes(0, "消防说明", "", "", false);
                mDatas_xfyq.add(title24);
                // The two design-impact follow-ups appear only for code "1".
                fwxc_data_classes item93 = new fwxc_data_classes(1, "消防分区影响设计", "必选", conversion(data.getString("fire_zone_impact_design"), false), true, false);
                mDatas_xfyq.add(item93);
                if (conversion(data.getString("fire_zone_impact_design"), false).equals("是")) {
                    fwxc_data_classes item93_1 = new fwxc_data_classes(1, "设计需要更改", "必选", conversion(data.getString("need_change_design"), false), true, false);
                    mDatas_xfyq.add(item93_1);
                    fwxc_data_classes item93_2 = new fwxc_data_classes(1, "进场时间变动", "必选", conversion(data.getString("need_change_time"), false), true, false);
                    mDatas_xfyq.add(item93_2);
                }
                fwxc_data_classes item96 = new fwxc_data_classes(1, "场地内有消火栓", "必选", conversion(data.getString("has_fire_hydrant"), false), true, true);
                mDatas_xfyq.add(item96);
                // Hydrant entries are read only when has_fire_hydrant is "1".
                if (conversion(data.getString("has_fire_hydrant"), false).equals("是")) {
                    // Each element of fire_hydrant_location becomes a type-5 row with its own
                    // photos, numbered from 1.
                    JSONArray jsonArray = new JSONArray(data.getString("fire_hydrant_location"));
                    boolean judge;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_fire_safety = jsonArray.getJSONObject(i);
                        judge = i != 0;
                        boolean judge2 = jsonArray.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_fire_safety = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_fire_safety_box1 = new JSONArray(jsonObject_fire_safety.getString("photo"));
                        for (int m = 0; m < jsonArray_fire_safety_box1.length(); m++) {
                            JSONObject obj = jsonArray_fire_safety_box1.getJSONObject(m);
                            Files_fire_safety.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        // Hydrant rows pass a null new_field, and the xfyq check and save_data do
                        // not read it for this list.
                        fwxc_data_classes item96_3 = new fwxc_data_classes(5, true, Files_fire_safety, "消火栓位置", "位置说明及影响因素", jsonObject_fire_safety.getString("fire_hydrant_location"), jsonObject_fire_safety.getString("description"), "", "", judge, judge2, i + 1, null);
                        mDatas_xfyq.add(item96_3);
                    }
                }
                // Read leniently, so a missing height shows "" without stopping the list.
                fwxc_data_classes item97 = new fwxc_data_classes(2, "消防管距地高度（mm）", "必填，请输入", new_conversion_null(data, "fire_pipe_height", false), true);
                mDatas_xfyq.add(item97);
                // Read with boo set, so the stored code shows as "是"/"否"/"不确定" and "是" adds the
                // unit row.
                fwxc_data_classes item98 = new fwxc_data_classes(1, "喷淋、烟感、温感需要调整", "必选", new_conversion_null(data, "need_change_induction", true), true, true);
                mDatas_xfyq.add(item98);
                if (new_conversion_null(data, "need_change_induction", true).equals("是")) {
                    fwxc_data_classes item98_1 = new fwxc_data_classes(3, "负责单位", "必填，请输入说明", new_conversion_null(data, "change_induction_unit", false), true, false);
                    mDatas_xfyq.add(item98_1);
                }
                fwxc_data_classes title25 = new fwxc_data_classes(0, "新风空调系统", "", "", false);
                mDatas_xfyq.add(title25);
                // From the air-conditioning section on, values go through new_conversion_null and
                // each photo array has an inner try, so missing keys here leave blank rows instead
                // of ending the list.
                fwxc_data_classes item101 = new fwxc_data_classes(3, "新风空调系统_说明", "必填，请输入说明", new_conversion_null(data, "air_conditioning_remark", false), true, false);
                mDatas_xfyq.add(item101);
                fwxc_data_classes item102 = new fwxc_data_classes(3, "风量", "必填，请输入风量", new_conversion_null(data, "air_conditioning_volume", false), true, false);
                mDatas_xfyq.add(item102);
                fwxc_data_classes item103 = new fwxc_data_classes(3, "新风空调系统_管道规格现有位置及管底标高", "必填，请输入说明", new_conversion_null(data, "air_conditioning_pipe_height", false), true, false);
                mDatas_xfyq.add(item103);
                ArrayList<fwxc_data_classes.FileBean> Files_air_conditioning_pipe_height = new ArrayList<fwxc_data_classes.FileBean>();
                // The photo array variable is declared outside the try so the catch can substitute
                // an empty array.
                JSONArray jsonArray_air_conditioning_pipe_height;
                try {
                    jsonArray_air_conditioning_pipe_height = new JSONArray(data.getString("air_conditioning_pipe_photo"));
                } catch (JSONException e) {
                    jsonArray_air_conditioning_pipe_height = new JSONArray();
                }
                for (int m = 0; m < jsonArray_air_conditioning_pipe_height.length(); m++) {
                    JSONObject obj = jsonArray_air_conditioning_pipe_height.getJSONObject(m);
                    Files_air_conditioning_pipe_height.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item104 = new fwxc_data_classes(4, "新风空调系统_管道规格现有位置及管底标高_图片视频", false, Files_air_conditioning_pipe_height);
                mDatas_xfyq.add(item104);
                fwxc_data_classes item105 = new fwxc_data_classes(3, "新风空调设备位置及标高", "必填，请输入说明", new_conversion_null(data, "air_conditioning_location", false), true, true);
                mDatas_xfyq.add(item105);
                ArrayList<fwxc_data_classes.FileBean> Files_outdoor_equipment_location = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_outdoor_equipment_location;
                try {
                    jsonArray_outdoor_equipment_location = new JSONArray(data.getString("air_conditioning_location_photo"));
                } catch (JSONException e) {
                    jsonArray_outdoor_equipment_location = new JSONArray();
                }
                for (int m = 0; m < jsonArray_outdoor_equipment_location.length(); m++) {
                    JSONObject obj = jsonArray_outdoor_equipment_location.getJSONObject(m);
                    Files_outdoor_equipment_location.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item106 = new fwxc_data_classes(4, "新风空调设备位置及标高_图片视频", false, Files_outdoor_equipment_location);
                mDatas_xfyq.add(item106);

                fwxc_data_classes item107 = new fwxc_data_classes(3, "室外设备位置", "必填，请输入说明", new_conversion_null(data, "outdoor_equipment_location", false), true, true);
                mDatas_xfyq.add(item107);
                ArrayList<fwxc_data_classes.FileBean> Files_outdoor_equipment_location_1 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_outdoor_equipment_location_1;
                try {
                    jsonArray_outdoor_equipment_location_1 = new JSONArray(data.getString("outdoor_equipment_photo"));
                } catch (JSONException e) {
                    jsonArray_outdoor_equipment_location_1 = new JSONArray();
                }
                for (int m = 0; m < jsonArray_outdoor_equipment_location_1.length(); m++) {
                    JSONObject obj = jsonArray_outdoor_equipment_location_1.getJSONObject(m);
                    Files_outdoor_equipment_location_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item108 = new fwxc_data_classes(4, "室外设备位置_图片视频", false, Files_outdoor_equipment_location_1);
                mDatas_xfyq.add(item108);
                // "是" on reuse adds the shaft location and its photo row.
                fwxc_data_classes item109 = new fwxc_data_classes(1, "管道(风管、水管)可以利旧", "必选", new_conversion_null(data, "pipe_can_use_old", true), true, true);
                mDatas_xfyq.add(item109);
                if (new_conversion_null(data, "pipe_can_use_old", true).equals("是")) {
                    // The shaft location is read with boo set, so a stored "1" to "3" shows as a
                    // word rather than as the stored text.
                    fwxc_data_classes item109_1 = new fwxc_data_classes(2, "管道井位置", "必填，请输入", new_conversion_null(data, "pipeline_shaft_location", true), true);
                    mDatas_xfyq.add(item109_1);
                    ArrayList<fwxc_data_classes.FileBean> Files_fire_safety = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_fire_safety;
                    try {
                        jsonArray_fire_safety = new JSONArray(data.getString("pipeline_shaft_photo"));
                    } catch (JSONException e) {
                        jsonArray_fire_safety = new JSONArray();
                    }
                    for (int m = 0; m < jsonArray_fire_safety.length(); m++) {
                        JSONObject obj = jsonArray_fire_safety.getJSONObject(m);
                        Files_fire_safety.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item110 = new fwxc_data_classes(4, "管道(风管、水管)可以利旧_图片视频", false, Files_fire_safety);
                    mDatas_xfyq.add(item110);
                }
                fwxc_data_classes title26 = new fwxc_data_classes(0, "排风、排烟系统", "", "", false);
                mDatas_xfyq.add(title26);
                fwxc_data_classes item112 = new fwxc_data_classes(3, "排风、排烟系统_说明", "必填，请输入说明", new_conversion_null(data, "exhaust_system_remark", false), true, false);
                mDatas_xfyq.add(item112);
                fwxc_data_classes item113 = new fwxc_data_classes(3, "排风、排烟量", "必填，请输入风量", new_conversion_null(data, "exhaust_air_volume", false), true, false);
                mDatas_xfyq.add(item113);
                fwxc_data_classes item114 = new fwxc_data_classes(3, "排风、排烟系统_管道规格现有位置及管底标高", "必填，请输入说明", new_conversion_null(data, "exhaust_air_pipe_height", false), true, false);
                mDatas_xfyq.add(item114);
                ArrayList<fwxc_data_classes.FileBean> Files_exhaust_air_pipe_height = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_exhaust_air_pipe_height;
                try {
                    jsonArray_exhaust_air_pipe_height = new JSONArray(data.getString("exhaust_air_pipe_photo"));
                } catch (JSONException e) {
                    jsonArray_exhaust_air_pipe_height = new JSONArray();
                }
                for (int m = 0; m < jsonArray_exhaust_air_pipe_height.length(); m++) {
                    JSONObject obj = jsonArray_exhaust_air_pipe_height.getJSONObject(m);
                    Files_exhaust_air_pipe_height.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item115 = new fwxc_data_classes(4, "排风、排烟系统_管道规格现有位置及管底标高_图片视频", false, Files_exhaust_air_pipe_height);
                mDatas_xfyq.add(item115);
                fwxc_data_classes item116 = new fwxc_data_classes(3, "排烟风机净化器位置及标高", "必填，请输入说明", new_conversion_null(data, "exhaust_air_location", false), true, true);
                mDatas_xfyq.add(item116);
                ArrayList<fwxc_data_classes.FileBean> Files_exhaust_air_location = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_exhaust_air_location;
                try {
                    jsonArray_exhaust_air_location = new JSONArray(data.getString("exhaust_air_location_photo"));
                } catch (JSONException e) {
                    jsonArray_exhaust_air_location = new JSONArray();
                }
                for (int m = 0; m < jsonArray_exhaust_air_location.length(); m++) {
                    JSONObject obj = jsonArray_exhaust_air_location.getJSONObject(m);
                    Files_exhaust_air_location.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item117 = new fwxc_data_classes(4, "排烟风机净化器位置及标高_图片视频", false, Files_exhaust_air_location);
                mDatas_xfyq.add(item117);
                // The exhaust reuse follows the same pattern: "是" adds the wind hole location and
                // its photos.
                fwxc_data_classes item118 = new fwxc_data_classes(1, "管道（风管）可以利旧", "必选", new_conversion_null(data, "exhaust_air_pipe_can_use_old", true), true, true);
                mDatas_xfyq.add(item118);
                if (new_conversion_null(data, "exhaust_air_pipe_can_use_old", true).equals("是")) {
                    fwxc_data_classes item118_1 = new fwxc_data_classes(2, "风道位置", "必填，请输入", new_conversion_null(data, "wind_hole_location", false), true);
                    mDatas_xfyq.add(item118_1);
                    ArrayList<fwxc_data_classes.FileBean> Files_fire_safety = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_fire_safety;
                    try {
                        jsonArray_fire_safety = new JSONArray(data.getString("wind_hole_location_photo"));
                    } catch (JSONException e) {
                        jsonArray_fire_safety = new JSONArray();
                    }
                    for (int m = 0; m < jsonArray_fire_safety.length(); m++) {
                        JSONObject obj = jsonArray_fire_safety.getJSONObject(m);
                        Files_fire_safety.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item119 = new fwxc_data_classes(4, "管道（风管）可以利旧_图片视频", false, Files_fire_safety);
                    mDatas_xfyq.add(item119);
                }
                //去掉所有默认条目的选择框判断
                mDatas_xfyq.add(itemLast_1);
            } catch (JSONException e) {
            }
            //消防结束

            //特殊
            try {
                // The tsyq list holds five title/text pairs, each one-line text row.
                mDatas_tsyq = new ArrayList<>();
                fwxc_data_classes title114 = new fwxc_data_classes(0, "进场需求施工单、进出货物通道", "", "", false);
                mDatas_tsyq.add(title114);
                fwxc_data_classes item277 = new fwxc_data_classes(2, "进场需求施工单、进出货物通道", "非必填，请输入进场需求施工单、进出货物通道", new_conversion_null(data, "access_to_goods", false), false);
                mDatas_tsyq.add(item277);
                fwxc_data_classes title115 = new fwxc_data_classes(0, "场地安监特殊要求", "", "", false);
                mDatas_tsyq.add(title115);
                // Three of these rows use getString directly, so a missing key drops the rest of
                // tsyq, including the default row.
                fwxc_data_classes item279 = new fwxc_data_classes(2, "场地安监特殊要求", "非必填，请输入场地安监特殊要求", data.getString("site_safety_demand"), false);
                mDatas_tsyq.add(item279);
                fwxc_data_classes title116 = new fwxc_data_classes(0, "其他甲方需求", "", "", false);
                mDatas_tsyq.add(title116);
                fwxc_data_classes item281 = new fwxc_data_classes(2, "其他甲方需求", "非必填，请输入其他甲方需求", data.getString("other_demand"), false);
                mDatas_tsyq.add(item281);
                fwxc_data_classes title117 = new fwxc_data_classes(0, "客户对设计的重点要求", "", "", false);
                mDatas_tsyq.add(title117);
                fwxc_data_classes item283 = new fwxc_data_classes(2, "客户对设计的重点要求", "非必填，请输入客户对设计的重点要求", data.getString("key_demand_on_design"), false);
                mDatas_tsyq.add(item283);
                fwxc_data_classes title118 = new fwxc_data_classes(0, "备注", "", "", false);
                mDatas_tsyq.add(title118);
                fwxc_data_classes item285 = new fwxc_data_classes(2, "备注", "非必填，请输入备注", data.getString("special_remark"), false);
                mDatas_tsyq.add(item285);
                //去掉所有默认条目的选择框判断
                mDatas_tsyq.add(itemLast_1);
            } catch (JSONException e) {
            }

            // Type 0 recolours tab 1 as selected and leaves report_isMust_fwxc unchanged. The fwxc
            // rows are not checked here, so that flag stays at its initial true until
            // init_mLinear1 is called with 1.
            init_mLinear1(0, false);

            //租区
            boolean judge9 = false;
            // Scans for the first required row that is still empty and stops there. Type-4 rows
            // need at least one file; every other required row needs non-empty content. For
            // example, a required 室内说明 row with content "" marks the tab incomplete.
            for (int i = 0; i < mDatas_zqzw.size(); i++) {
                // Title rows and the default row are skipped by this check as long as isMust() is
                // false for them.
                if (mDatas_zqzw.get(i).isMust()) {
                    // For a type-4 row, getFile must not return null, because size() is called on
                    // it.
                    if (mDatas_zqzw.get(i).getType() == 4) {
                        if (mDatas_zqzw.get(i).getFile().size() == 0) {
                            judge9 = true;
                            break;
                        }
                    } else {
                        if (mDatas_zqzw.get(i).getContent().equals("")) {
                            judge9 = true;
                            break;
                        }
                    }
                }
            }
            // 2 shows tab 2 as incomplete and sets report_isMust_zqzw; 1 shows it as done and
            // clears the flag.
            if (judge9) {
                init_mLinear2(2, false);
            } else {
                init_mLinear2(1, false);
            }

            //物业
            boolean judge10 = false;
            // wysm uses stricter rules for grouped rows, checked in this order for types 5 and 6.
            // If the choice is "其他" the extra remark is required; then remark 1, the choice and
            // remark 2 must each be filled.
            for (int i = 0; i < mDatas_wysm.size(); i++) {
                if (mDatas_wysm.get(i).isMust()) {
                    if (mDatas_wysm.get(i).getType() == 4) {
                        if (mDatas_wysm.get(i).getFile().size() == 0) {
                            judge10 = true;
                            break;
                        }
                    } else if (mDatas_wysm.get(i).getType() == 5 || mDatas_wysm.get(i).getType() == 6) {
                        // The "其他" case is checked first, so a row with choice "其他" and an empty
                        // new_shuoming fails even when everything else is filled.
                        if (mDatas_wysm.get(i).getWysm_xz_content().equals("其他") && mDatas_wysm.get(i).getNew_field().getNew_shuoming().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getWysm_shuoming1_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getWysm_xz_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getWysm_shuoming2_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getType() == 5) {
                            if (mDatas_wysm.get(i).getNew_field().getContent1().equals("")) {
                                judge10 = true;
                                break;
                            }
                        } else {
                            // Drainage (type 6) rules: content1 must be filled. If it is "是",
                            // content2 is required. Otherwise content3 is required, and content3
                            // "是" requires content4. Example: content1 "否", content3 "是", content4
                            // "" gives incomplete.
                            String content1 = mDatas_wysm.get(i).getNew_field().getContent1();
                            String content2 = mDatas_wysm.get(i).getNew_field().getContent2();
                            String content3 = mDatas_wysm.get(i).getNew_field().getContent3();
                            String content4 = mDatas_wysm.get(i).getNew_field().getContent4();
                            if (content1.equals("")) {
                                judge10 = true;
                                break;
                            } else {
                                // The comparison is with the display words, because parsing read
                                // these fields with boo set.
                                if (content1.equals("是")) {
                                    if (content2.equals("")) {
                                        judge10 = true;
                                        break;
                                    }
                                } else {
                                    // || short-circuits, so content4 is checked only when content3
                                    // is filled and equals "是".
                                    if (content3.equals("") || (content3.equals("是") && content4.equals(""))) {
                                        judge10 = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (mDatas_wysm.get(i).getType() == 7 || mDatas_wysm.get(i).getType() == 8) {
                        // Both box types need the first remark. Only type 7 goes on to need its
                        // three new_field values, because type-8 rows have no new_field.
                        if (mDatas_wysm.get(i).getWysm_shuoming1_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getType() == 7) {
                            String content1 = mDatas_wysm.get(i).getNew_field().getContent1();
                            String content2 = mDatas_wysm.get(i).getNew_field().getContent2();
                            String content3 = mDatas_wysm.get(i).getNew_field().getContent3();
                            if (content1.equals("")) {
                                judge10 = true;
                                break;
                            } else if (content2.equals("")) {
                                judge10 = true;
                                break;
                            } else if (content3.equals("")) {
                                judge10 = true;
                                break;
                            }
                        }
                    } else {
                        // Plain required rows of types 1–3 in wysm need non-empty content, as in
                        // the other lists.
                        if (mDatas_wysm.get(i).getContent().equals("")) {
                            judge10 = true;
                            break;
                        }
                    }
                }
            }
            // The result sets tab 3's header and report_isMust_wysm the same way as tab 2.
            if (judge10) {
                init_mLinear3(2, false);
            } else {
                init_mLinear3(1, false);
            }

            //消防
            boolean judge11 = false;
            // xfyq uses the simple rules plus type-5 hydrant rows, which need both remark fields
            // filled.
            for (int i = 0; i < mDatas_xfyq.size(); i++) {
                if (mDatas_xfyq.get(i).isMust()) {
                    if (mDatas_xfyq.get(i).getType() == 4) {
                        if (mDatas_xfyq.get(i).getFile().size() == 0) {
                            judge11 = true;
                            break;
                        }
                    } else if (mDatas_xfyq.get(i).getType() == 5) {
                        // The hydrant check looks only at the two remarks; hydrant photos are not
                        // required here.
                        if (mDatas_xfyq.get(i).getWysm_shuoming1_content().equals("")) {
                            judge11 = true;
                            break;
                        } else if (mDatas_xfyq.get(i).getWysm_shuoming2_content().equals("")) {
                            judge11 = true;
                            break;
                        }
                    } else {
                        if (mDatas_xfyq.get(i).getContent().equals("")) {
                            judge11 = true;
                            break;
                        }
                    }
                }
            }
            // The result sets tab 4's header and report_isMust_xfyq.
            if (judge11) {
                init_mLinear4(2, false);
            } else {
                init_mLinear4(1, false);
            }

            //特殊
            init_mLinear5(1, false);
        }

        // Covers "new" mode when the server returned no survey_site, including a body that failed
        // to parse. The blank template has only the top-level questions, with no follow-up rows.
        // No header check runs, so all must flags stay true.
        if (mtype.equals("new") && survey_site.equals("")) {
            mDatas_fwxc = new ArrayList<>();
            fwxc_data_classes title0 = new fwxc_data_classes(0, "项目说明", "", "", false);
            mDatas_fwxc.add(title0);
            // The address is prefilled from the intent extra; everything else starts empty.
            fwxc_data_classes item0 = new fwxc_data_classes(2, "项目地址", "必填，请输入项目地址", mPrj_address, true);
            mDatas_fwxc.add(item0);
            fwxc_data_classes item1 = new fwxc_data_classes(2, "面积(㎡)", "必填，请输入面积", "", true);
            mDatas_fwxc.add(item1);
            fwxc_data_classes item2 = new fwxc_data_classes(1, "项目所属区域", "必选", "", true, false);
            mDatas_fwxc.add(item2);
            fwxc_data_classes item3 = new fwxc_data_classes(1, "有无免费使用面积", "必选", "", true, false);
            mDatas_fwxc.add(item3);

            fwxc_data_classes title1 = new fwxc_data_classes(0, "场地说明", "", "", false);
            mDatas_fwxc.add(title1);
            fwxc_data_classes item4 = new fwxc_data_classes(1, "勘查场地性质", "必选", "", true, false);
            mDatas_fwxc.add(item4);
            fwxc_data_classes item5 = new fwxc_data_classes(1, "土建完成", "必选", "", true, true);
            mDatas_fwxc.add(item5);
            fwxc_data_classes item6 = new fwxc_data_classes(1, "有无施工进场影响因素", "必选", "", true, true);
            mDatas_fwxc.add(item6);
            fwxc_data_classes item7 = new fwxc_data_classes(1, "拆除完成", "必选", "", true, true);
            mDatas_fwxc.add(item7);
            fwxc_data_classes item8 = new fwxc_data_classes(1, "原结构顶墙面有渗漏", "必选", "", true, true);
            mDatas_fwxc.add(item8);
            fwxc_data_classes item9 = new fwxc_data_classes(1, "地面有高差", "必选", "", true, true);
            mDatas_fwxc.add(item9);
            fwxc_data_classes item10 = new fwxc_data_classes(1, "渣土堆积", "必选", "", true, true);
            mDatas_fwxc.add(item10);
            fwxc_data_classes item11 = new fwxc_data_classes(1, "设备堆积", "必选", "", true, true);
            mDatas_fwxc.add(item11);
            fwxc_data_classes item12 = new fwxc_data_classes(1, "甲方意向进场时间", "甲方意向进场时间", "", false, true);
            mDatas_fwxc.add(item12);
            fwxc_data_classes item13 = new fwxc_data_classes(1, "原有设施设备利旧", "必选", "", true, true);
            mDatas_fwxc.add(item13);

            //去掉所有默认条目的选择框判断
            fwxc_data_classes itemLast = new fwxc_data_classes(100, "默认", "", "", false, true);
            // A fresh itemLast instance is shared by all five blank lists, mirroring itemLast_1 in
            // the filled branch.
            mDatas_fwxc.add(itemLast);

            // Blank zqzw starts with three empty photo rows, so this group has uploads to run even
            // for an untouched new report.
            mDatas_zqzw = new ArrayList<>();
            fwxc_data_classes title10 = new fwxc_data_classes(0, "租区说明", "", "", false);
            mDatas_zqzw.add(title10);
            fwxc_data_classes item30 = new fwxc_data_classes(3, "租区范围说明", "必填，租区周围情况说明", "", true, false);
            mDatas_zqzw.add(item30);
            // An empty ArrayList is passed rather than null, so getFile().size() in the checks and
            // uploads works on a blank report.
            fwxc_data_classes item31 = new fwxc_data_classes(4, "租区范围说明_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_zqzw.add(item31);
            fwxc_data_classes item33 = new fwxc_data_classes(1, "门头外招", "必选", "", true, true);
            mDatas_zqzw.add(item33);
            fwxc_data_classes item39 = new fwxc_data_classes(1, "甲方需要室外灯箱", "必选", "", true, true);
            mDatas_zqzw.add(item39);
            fwxc_data_classes item41 = new fwxc_data_classes(3, "室内说明", "必填，板底、梁底、洞口尺寸说明", "", true, true);
            mDatas_zqzw.add(item41);
            fwxc_data_classes item42 = new fwxc_data_classes(4, "室内说明_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_zqzw.add(item42);
            fwxc_data_classes item43 = new fwxc_data_classes(4, "手绘测量图", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_zqzw.add(item43);
            fwxc_data_classes title11 = new fwxc_data_classes(0, "电梯说明", "", "", false);
            mDatas_zqzw.add(title11);
            fwxc_data_classes item54 = new fwxc_data_classes(1, "租区旁有电梯", "必选", "", true, false);
            mDatas_zqzw.add(item54);
            fwxc_data_classes title12 = new fwxc_data_classes(0, "卫生间说明", "", "", false);
            mDatas_zqzw.add(title12);
            fwxc_data_classes item57 = new fwxc_data_classes(1, "租区内有卫生间", "必选", "", true, false);
            mDatas_zqzw.add(item57);
            //去掉所有默认条目的选择框判断
            mDatas_zqzw.add(itemLast);

            //物业
            mDatas_wysm = new ArrayList<>();
            fwxc_data_classes title16 = new fwxc_data_classes(0, "物业要求", "", "", false);
            mDatas_wysm.add(title16);
            fwxc_data_classes item69 = new fwxc_data_classes(1, "物业要求施工时间", "必选", "", true, false);
            mDatas_wysm.add(item69);
            fwxc_data_classes item70 = new fwxc_data_classes(3, "物业押金说明", "必填，请输入说明", "", true, false);
            mDatas_wysm.add(item70);
            fwxc_data_classes item71 = new fwxc_data_classes(3, "物业特殊要求", "非必填", "", false, false);
            mDatas_wysm.add(item71);

            fwxc_data_classes title17 = new fwxc_data_classes(0, "给水", "", "", false);
            mDatas_wysm.add(title17);
            fwxc_data_classes item73 = new fwxc_data_classes(1, "是否有给水", "必选", "", true, false);
            mDatas_wysm.add(item73);

            fwxc_data_classes title18 = new fwxc_data_classes(0, "排水", "", "", false);
            mDatas_wysm.add(title18);
            fwxc_data_classes item75 = new fwxc_data_classes(1, "是否有排水", "必选", "", true, false);
            mDatas_wysm.add(item75);

            fwxc_data_classes title19 = new fwxc_data_classes(0, "强电", "", "", false);
            mDatas_wysm.add(title19);
            // The strong-electricity group starts with one empty type-7 entry, numbered 1, not
            // marked as following another entry and marked as last. Its new_field has three empty
            // values.
            fwxc_data_classes.new_field new_field11 = new fwxc_data_classes.new_field("", "", "");
            // This gives the new_field that the validation and save code read for type 7, so those
            // calls do not hit null.
            fwxc_data_classes item80 = new fwxc_data_classes(7, true, new ArrayList<fwxc_data_classes.FileBean>(), "强电配电箱尺寸及定位说明", "", "", "", "", "", false, true, 1, new_field11);
            mDatas_wysm.add(item80);

            fwxc_data_classes title20 = new fwxc_data_classes(0, "弱电", "", "", false);
            mDatas_wysm.add(title20);
            fwxc_data_classes item82 = new fwxc_data_classes(1, "是否有弱电", "必选", "", true, false);
            mDatas_wysm.add(item82);


            fwxc_data_classes title21 = new fwxc_data_classes(0, "增容", "", "", false);
            mDatas_wysm.add(title21);
            fwxc_data_classes item85 = new fwxc_data_classes(1, "主电缆需要增容", "必选", "", true, false);
            mDatas_wysm.add(item85);

            fwxc_data_classes item89 = new fwxc_data_classes(1, "弱电入户至施工区域内", "必选", "", true, true);
            mDatas_wysm.add(item89);

            fwxc_data_classes title22 = new fwxc_data_classes(0, "上下水", "", "", false);
            mDatas_wysm.add(title22);
            fwxc_data_classes item92 = new fwxc_data_classes(1, "上下水主管道更改", "必选", "", true, false);
            mDatas_wysm.add(item92);

            //去掉所有默认条目的选择框判断
            mDatas_wysm.add(itemLast);


            //消防
            mDatas_xfyq = new ArrayList<>();
            fwxc_data_classes title24 = new fwxc_data_classes(0, "消防说明", "", "", false);
            mDatas_xfyq.add(title24);
            fwxc_data_classes item93 = new fwxc_data_classes(1, "消防分区影响设计", "必选", "", true, false);
            mDatas_xfyq.add(item93);
            fwxc_data_classes item96 = new fwxc_data_classes(1, "场地内有消火栓", "必选", "", true, true);
            mDatas_xfyq.add(item96);
            fwxc_data_classes item98 = new fwxc_data_classes(2, "消防管距地高度（mm）", "必填，请输入", "", true);
            mDatas_xfyq.add(item98);
            fwxc_data_classes item99 = new fwxc_data_classes(1, "喷淋、烟感、温感需要调整", "必选", "", true, true);
            mDatas_xfyq.add(item99);
            fwxc_data_classes title25 = new fwxc_data_classes(0, "新风空调系统", "", "", false);
            mDatas_xfyq.add(title25);
            fwxc_data_classes item102 = new fwxc_data_classes(3, "新风空调系统_说明", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item102);
            fwxc_data_classes item103 = new fwxc_data_classes(3, "风量", "必填，请输入风量", "", true, false);
            mDatas_xfyq.add(item103);
            fwxc_data_classes item104 = new fwxc_data_classes(3, "新风空调系统_管道规格现有位置及管底标高", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item104);
            fwxc_data_classes item105 = new fwxc_data_classes(4, "新风空调系统_管道规格现有位置及管底标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item105);
            fwxc_data_classes item106 = new fwxc_data_classes(3, "新风空调设备位置及标高", "必填，请输入说明", "", true, true);
            mDatas_xfyq.add(item106);
            fwxc_data_classes item107 = new fwxc_data_classes(4, "新风空调设备位置及标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item107);
            fwxc_data_classes item108 = new fwxc_data_classes(3, "室外设备位置", "必填，请输入说明", "", true, true);
            mDatas_xfyq.add(item108);
            fwxc_data_classes item109 = new fwxc_data_classes(4, "室外设备位置_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item109);
            fwxc_data_classes item110 = new fwxc_data_classes(1, "管道(风管、水管)可以利旧", "必选", "", true, true);
            mDatas_xfyq.add(item110);
            fwxc_data_classes title26 = new fwxc_data_classes(0, "排风、排烟系统", "", "", false);
            mDatas_xfyq.add(title26);
            fwxc_data_classes item112 = new fwxc_data_classes(3, "排风、排烟系统_说明", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item112);
            fwxc_data_classes item113 = new fwxc_data_classes(3, "排风、排烟量", "必填，请输入风量", "", true, false);
            mDatas_xfyq.add(item113);
            fwxc_data_classes item114 = new fwxc_data_classes(3, "排风、排烟系统_管道规格现有位置及管底标高", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item114);
            fwxc_data_classes item115 = new fwxc_data_classes(4, "排风、排烟系统_管道规格现有位置及管底标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item115);
            fwxc_data_classes item116 = new fwxc_data_classes(3, "排烟风机净化器位置及标高", "必填，请输入说明", "", true, true);
            mDatas_xfyq.add(item116);
            fwxc_data_classes item117 = new fwxc_data_classes(4, "排烟风机净化器位置及标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item117);
            fwxc_data_classes item118 = new fwxc_data_classes(1, "管道（风管）可以利旧", "必选", "", true, true);
            mDatas_xfyq.add(item118);
            //去掉所有默认条目的选择框判断
            mDatas_xfyq.add(itemLast);
            //消防结束

            //特殊
            mDatas_tsyq = new ArrayList<>();
            fwxc_data_classes title114 = new fwxc_data_classes(0, "进场需求施工单、进出货物通道", "", "", false);
            mDatas_tsyq.add(title114);
            fwxc_data_classes item277 = new fwxc_data_classes(2, "进场需求施工单、进出货物通道", "非必填，请输入进场需求施工单、进出货物通道", "", false);
            mDatas_tsyq.add(item277);
            fwxc_data_classes title115 = new fwxc_data_classes(0, "场地安监特殊要求", "", "", false);
            mDatas_tsyq.add(title115);
            fwxc_data_classes item279 = new fwxc_data_classes(2, "场地安监特殊要求", "非必填，请输入场地安监特殊要求", "", false);
            mDatas_tsyq.add(item279);
            fwxc_data_classes title116 = new fwxc_data_classes(0, "其他甲方需求", "", "", false);
            mDatas_tsyq.add(title116);
            fwxc_data_classes item281 = new fwxc_data_classes(2, "其他甲方需求", "非必填，请输入其他甲方需求", "", false);
            mDatas_tsyq.add(item281);
            fwxc_data_classes title117 = new fwxc_data_classes(0, "客户对设计的重点要求", "", "", false);
            mDatas_tsyq.add(title117);
            fwxc_data_classes item283 = new fwxc_data_classes(2, "客户对设计的重点要求", "非必填，请输入客户对设计的重点要求", "", false);
            mDatas_tsyq.add(item283);
            fwxc_data_classes title118 = new fwxc_data_classes(0, "备注", "", "", false);
            mDatas_tsyq.add(title118);
            fwxc_data_classes item285 = new fwxc_data_classes(2, "备注", "非必填，请输入备注", "", false);
            mDatas_tsyq.add(item285);
            //去掉所有默认条目的选择框判断
            mDatas_tsyq.add(itemLast);
        }

        // Only edits restore a position; a new report always opens on tab 0 and refreshes fwxc and
        // zqzw with "".
        if (mtype.equals("adapter")) {
            // The prefs file name is user id + eid + project id + survey id + "TK", so each
            // user/report pair has its own saved position. The finish button, the back key and
            // Save_submit write the same file.
            SharedPreferences mLinear = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", Context.MODE_PRIVATE);
            String module = mLinear.getString("module", "");
            String position = mLinear.getString("position", "");
            // "module" is the tab index saved from viewPager_person; Integer.parseInt would throw
            // on anything that is not a number.
            if (!module.equals("")) {
                viewPager.setCurrentItem(Integer.parseInt(module));
            }
            // A position of "" or "0" counts as nothing to restore, and only fwxc and zqzw are
            // refreshed.
            if (!position.equals("") && !position.equals("0")) {
                // For tabs 0 and 1, both fwxc and zqzw are refreshed, one with the saved position
                // and the other with "". For tabs 2–4 only the matching fragment is refreshed.
                if (module.equals("0")) {
                    fragment_fwxc.refresh(position);
                    fragment_zqzw.refresh("");
                } else if (module.equals("1")) {
                    fragment_fwxc.refresh("");
                    fragment_zqzw.refresh(position);
                } else if (module.equals("2")) {
                    fragment_wysm.refresh(position);
                } else if (module.equals("3")) {
                    fragment_xfyq.refresh(position);
                } else if (module.equals("4")) {
                    fragment_tsyq.refresh(position);
                }
            } else {
                // Same refresh pair as below, used when there is no saved position.
                fragment_fwxc.refresh("");
                fragment_zqzw.refresh("");
            }
        } else {
            // New reports refresh only the first two fragments; the others are not refreshed from
            // here.
            fragment_fwxc.refresh("");
            fragment_zqzw.refresh("");
        }
    }


    @Override
    public void initViewOper() {
        // Each header only switches the pager page; none of these handlers update viewPager_person
        // or the header colours.
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        mLinear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
        mLinear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
            }
        });

        // The close icon and onBackPressed run the same sequence: save the position when editing,
        // then ask whether to save if anything was edited.
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is saved before any dialog, so it is kept even if the user then saves
                // or leaves.
                if (mtype.equals("adapter")) {
                    // commit writes synchronously, so the values are on disk before finish can
                    // run.
                    SharedPreferences.Editor sharedata = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", MODE_PRIVATE).edit();
                    sharedata.putString("module", viewPager_person + "");
                    sharedata.putString("position", mRecycler_position + "");
                    sharedata.commit();
                }
                // Whether_edited is set by onActivityResult, and it is public so other code can
                // set it too.
                if (Whether_edited) {
                    // The negative button is labelled "是" and saves; the positive one, "否", closes
                    // without saving. The dialog cannot be dismissed any other way.
                    AlertDialog alert = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("").setMessage("是否保存当前填写的内容").setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Save_submit("1");
                        }
                    }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    }).setCancelable(false).show();
                    // Buttons can be fetched and styled only after show(), because AlertDialog
                    // creates them when it is shown.
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                } else {
                    finish();
                }
            }
        });
        // In new mode button 1 has empty text, so tapping it does nothing; in edit mode it saves.
        mTitle_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler branches on the label set in initData rather than on the mode.
                String content = mTitle_but1.getText().toString().trim();
                if (content.equals("保存")) {
                    Save_submit("1");
                }
            }
        });
        // Button 2 saves in new mode and asks before deleting in edit mode.
        mTitle_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mTitle_but2.getText().toString().trim();
                if (content.equals("保存")) {
                    Save_submit("1");
                } else if (content.equals("删除")) {
                    // Deletion happens only after the "是" answer; "否" does nothing.
                    AlertDialog alert = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("").setMessage("是否删除？删除将无法恢复").setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Deletes by project id and survey_id; in edit mode survey_id is the
                            // "id" extra.
                            ApiManager.getInstance().create(ApiService.class).postV3En_ProjectSurvey_DeleteSurvey("V3En.ProjectSurvey.DeleteSurvey", mproject_id, survey_id).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    String someRes = responseCode.getBodyString(response);
                                    String code = Utils_Json.getCode_result(someRes);
                                    // On success, result code 999 is set before finish so the
                                    // caller can tell something changed.
                                    if (code.equals("200")) {
                                        // The same 999 is used after a successful save, so a
                                        // caller cannot tell a delete from a save by this code
                                        // alone.
                                        setResult(999);
                                        ToastUi.getToastEmail().ToastShow_textview(act, null, "删除成功");
                                        finish();
                                    } else if (code.equals("10101")) {
                                        // Session-expired code: stored prefs are cleared and every
                                        // tracked activity is finished before LoginActivity
                                        // starts.
                                        Utils_Sp.DeleteAll(act);
                                        ActivityCollectorTJ.finishAll(act);
                                        startActivity(new Intent(act, LoginActivity.class));
                                    } else {
                                        Util.showToast(act, Utils_Json.getCode_msg(someRes));
                                    }
                                }

                                // A network failure on delete does nothing: no message, and the
                                // screen stays open.
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        }
                    }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).setCancelable(false).show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }
            }
        });
    }

    /**
     * Mirrors the close-icon handler, so the back key also saves the position and may prompt to
     * save.
     */
    @Override
    public void onBackPressed() {
        // Only edits keep a position; new reports have no survey id to key it by.
        if (mtype.equals("adapter")) {
            SharedPreferences.Editor sharedata = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", MODE_PRIVATE).edit();
            sharedata.putString("module", viewPager_person + "");
            sharedata.putString("position", mRecycler_position + "");
            sharedata.commit();
        }
        // Without edits the screen closes directly.
        if (Whether_edited) {
            AlertDialog alert = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("").setMessage("是否保存当前填写的内容").setNegativeButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Save_submit("1");
                }
            }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            }).setCancelable(false).show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
        } else {
            finish();
        }
    }


    /**
     * type 0 shows the header as selected, 1 as complete (clearing report_isMust_fwxc) and 2 as
     * incomplete (setting it). Any other type changes nothing visible. isVisibility true also
     * records tab 0 as current.
     */
    public void init_mLinear1(int type, boolean isVisibility) {
        // This is the only way viewPager_person becomes 0 again once another tab has been
        // recorded.
        if (isVisibility) {
            viewPager_person = 0;
        }
        // Type 0 leaves the must flag as it was, so marking a tab as selected does not change
        // whether it blocks a submit.
        if (type == 0) {
            mLinear1_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        } else if (type == 1) {
            // Clearing the flag is what lets Save_submit("2") proceed once the other three flags
            // are cleared too.
            report_isMust_fwxc = false;
            mLinear1_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
        } else if (type == 2) {
            // Grey text plus the "no" image marks an unfinished tab.
            report_isMust_fwxc = true;
            mLinear1_textview.setTextColor(Color.parseColor("#666666"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
        }
    }

    /**
     * Same three states as tab 1, and it also recolours the mView1/mView11 pair: blue for types 0
     * and 1, grey for type 2.
     */
    public void init_mLinear2(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 1;
        }
        if (type == 0) {
            mLinear2_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            // The view pair follows the header state, so it turns blue whenever tab 2 is selected
            // or complete.
            mView1.setBackgroundColor(Color.parseColor("#409DFE"));
            mView11.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            report_isMust_zqzw = false;
            mLinear2_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView1.setBackgroundColor(Color.parseColor("#409DFE"));
            mView11.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            report_isMust_zqzw = true;
            mLinear2_textview.setTextColor(Color.parseColor("#666666"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView1.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView11.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

    /**
     * Tab 3 uses the same scheme with the mView2/mView22 pair and the report_isMust_wysm flag.
     */
    public void init_mLinear3(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 2;
        }
        if (type == 0) {
            mLinear3_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView2.setBackgroundColor(Color.parseColor("#409DFE"));
            mView22.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            report_isMust_wysm = false;
            mLinear3_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView2.setBackgroundColor(Color.parseColor("#409DFE"));
            mView22.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            report_isMust_wysm = true;
            mLinear3_textview.setTextColor(Color.parseColor("#666666"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView2.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView22.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

    /**
     * Tab 4 uses the same scheme with the mView3/mView33 pair and the report_isMust_xfyq flag.
     */
    public void init_mLinear4(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 3;
        }
        if (type == 0) {
            mLinear4_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView3.setBackgroundColor(Color.parseColor("#409DFE"));
            mView33.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            report_isMust_xfyq = false;
            mLinear4_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView3.setBackgroundColor(Color.parseColor("#409DFE"));
            mView33.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            report_isMust_xfyq = true;
            mLinear4_textview.setTextColor(Color.parseColor("#666666"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView3.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView33.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

    /**
     * Tab 5 updates only its colours, icon and the mView4/mView44 pair; it has no must flag, so it
     * never blocks a submit.
     */
    public void init_mLinear5(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 4;
        }
        if (type == 0) {
            mLinear5_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView4.setBackgroundColor(Color.parseColor("#409DFE"));
            mView44.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            // Type 1 and type 0 look identical on this header apart from the icon.
            mLinear5_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView4.setBackgroundColor(Color.parseColor("#409DFE"));
            mView44.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            mLinear5_textview.setTextColor(Color.parseColor("#666666"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView4.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView44.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }



    /**
     * Any activity result, whatever its code, marks the form as edited and is passed to the
     * fragment for viewPager_person.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before forwarding, so even a cancelled result makes the exit path ask about saving.
        Whether_edited = true;
        // The fragment is picked by viewPager_person, not by the pager's current item. The result
        // goes to the tab last recorded through init_mLinearN(…, true), or to tab 0 if none was.
        fragment_list.get(viewPager_person).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * status "2" submits and "1" saves a draft, and every call in this class passes "1". The
     * status reaches SetSurvey unchanged and picks the success message.
     */
    public void Save_submit(String status) {
        // A submit is blocked while any of the four must flags is true; tsyq is not considered.
        if (status.equals("2")) {
            // For a blank new report all four flags are still true from their initial values, so a
            // submit is blocked until init_mLinearN marks each tab complete.
            if (report_isMust_fwxc || report_isMust_zqzw || report_isMust_wysm || report_isMust_xfyq) {
                ToastUi.getToastEmail().ToastShow_textview(act, null, "有必填项未填写，请检查");
            } else {
                // A second confirmation is needed because a submit replaces the report currently
                // in effect, as the dialog text says.
                AlertDialog dia = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("")
                        .setMessage("提交后，将替换掉原来生效的踏勘报告，是否继续？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uploading starts only from the "是" button; "否" leaves everything
                                // as it was.
                                Save_submit_file(status);
                            }

                        })
                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false)
                        .show();
                dia.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                dia.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
            }
        } else {
            // A plain save also records the tab and position first, so reopening after a failed or
            // finished save lands on the same spot.
            if (mtype.equals("adapter")) {
                SharedPreferences.Editor mEditor = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", Context.MODE_PRIVATE).edit();
                mEditor.putString("module", viewPager_person + "");
                mEditor.putString("position", mRecycler_position + "");
                mEditor.commit();
            }
            // A save goes straight to the upload step without the must-flag check, so incomplete
            // drafts can be stored.
            Save_submit_file(status);
        }
    }

    private void Save_submit_file(String status) {
        // The dialog is shown before the upload thread starts. The thread itself does not close
        // it, so closing is left to the save path or to a failed upload.
        Util.showdialog(act, "隐藏");
        // The worker runs two passes per group: count the rows that will call back, then start one
        // upload per row. Only when all four mboolean flags are true does save_data run, from
        // whichever callback finishes last.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Counters and flags are reset at the start of each run, so a save retried after a
                // failed upload starts from zero.
                mInt_fwxc = 0;
                mInt_fwxc_Response = 0;
                mboolean_fwxc = false;

                mInt_zqzw = 0;
                mInt_zqzw_Response = 0;
                mboolean_zqzw = false;

                mInt_xfyq = 0;
                mInt_xfyq_Response = 0;
                mboolean_xfyq = false;

                mInt_wysm = 0;
                mInt_wysm_Response = 0;
                mboolean_wysm = false;

                //处理房屋现场的图片
                for (int i = 0; i < mDatas_fwxc.size(); i++) {
                    //检查是否有文件
                    if (mDatas_fwxc.get(i).getType() == 4) mInt_fwxc++;
                }

                // With nothing to upload, the group is marked done at once. Only the wysm zero
                // branch below calls save_data directly, so a group marked done here relies on a
                // later callback or that branch to trigger the save.
                if (mInt_fwxc == 0) {
                    mboolean_fwxc = true;
                } else {
                    // The second pass must pick exactly the rows the first pass counted, or the
                    // response count would never equal mInt_fwxc.
                    for (int i = 0; i < mDatas_fwxc.size(); i++) {
                        if (mDatas_fwxc.get(i).getType() == 4) {
                            //开始处理文件
                            List<fwxc_data_classes.FileBean> files = mDatas_fwxc.get(i).getFile();
                            // Each row gets its own uploader and listener, so callbacks can arrive
                            // in any order. Each one carries the index of the row it belongs to.
                            final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                            // finalI pins the row index for the callback, since the loop variable
                            // cannot be captured.
                            final int finalI = i;
                            // The callback receives a result code and the list to store back, and
                            // it is the only place the counters move.
                            instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                    // On 200 the uploader's list replaces the row's files before
                                    // the count check, so save_data serializes what the uploader
                                    // returned.
                                    if (integer == 200) {
                                        mInt_fwxc_Response++;
                                        mDatas_fwxc.get(finalI).setFile(list);
                                    } else {
                                        // A failed upload is not counted and the save stops. The
                                        // group is therefore
                                        // done only after every one of its items has returned 200.
                                        upload_failed();
                                    }
                                    // Example: two fwxc photo rows means mInt_fwxc is 2; the
                                    // second 200 callback sets mboolean_fwxc, and save_data runs
                                    // then if the other three flags are already true.
                                    if (mInt_fwxc_Response == mInt_fwxc) {
                                        mboolean_fwxc = true;
                                        // Whichever group finishes last triggers the save, so
                                        // save_data is reached through exactly one of these checks
                                        // in a run.
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }

                                }
                            });
                            // GetSignature starts the upload for this row's current file list.
                            instance.GetSignature(files);
                        }
                    }
                }

                // zqzw repeats the fwxc scheme over its type-4 rows; a blank new report already
                // has three of them.
                for (int i = 0; i < mDatas_zqzw.size(); i++) {
                    //检查是否有文件
                    if (mDatas_zqzw.get(i).getType() == 4) mInt_zqzw++;
                }

                // This group's zero case also only sets the flag.
                if (mInt_zqzw == 0) {
                    mboolean_zqzw = true;
                } else {
                    for (int i = 0; i < mDatas_zqzw.size(); i++) {
                        if (mDatas_zqzw.get(i).getType() == 4) {
                            //开始处理文件
                            List<fwxc_data_classes.FileBean> files = mDatas_zqzw.get(i).getFile();
                            final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                            final int finalI = i;
                            instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                    if (integer == 200) {
                                        mInt_zqzw_Response++;
                                        mDatas_zqzw.get(finalI).setFile(list);
                                    } else {
                                        upload_failed();
                                    }
                                    if (mInt_zqzw_Response == mInt_zqzw) {
                                        mboolean_zqzw = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }

                                }
                            });
                            instance.GetSignature(files);
                        }
                    }
                }

                //获取消防要求--图片
                for (int i = 0; i < mDatas_xfyq.size(); i++) {
                    // In xfyq both photo rows (4) and hydrant rows (5) are uploaded, and the
                    // restore code after a failed save handles the same two types.
                    int data_type = mDatas_xfyq.get(i).getType();
                    //检查是否有文件
                    if (data_type == 5 || data_type == 4) mInt_xfyq++;
                }

                // With no type 4 or 5 rows, this group is done immediately.
                if (mInt_xfyq == 0) {
                    mboolean_xfyq = true;
                } else {
                    for (int i = 0; i < mDatas_xfyq.size(); i++) {
                        int data_type = mDatas_xfyq.get(i).getType();
                        if (data_type == 5 || data_type == 4) {
                            //开始处理文件
                            List<fwxc_data_classes.FileBean> files = mDatas_xfyq.get(i).getFile();
                            final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                            final int finalI = i;
                            instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                    if (integer == 200) {
                                        mInt_xfyq_Response++;
                                        mDatas_xfyq.get(finalI).setFile(list);
                                    } else {
                                        upload_failed();
                                    }
                                    if (mInt_xfyq_Response == mInt_xfyq) {
                                        mboolean_xfyq = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }

                                }
                            });
                            instance.GetSignature(files);
                        }
                    }
                }

                // wysm counts every grouped or photo row once, and type-6 rows twice for their
                // extra file list. Example: one type-4, two type-6 and one type-7 row give 1 + 4 +
                // 1 = 6 expected callbacks.
                for (int i = 0; i < mDatas_wysm.size(); i++) {
                    int data_type = mDatas_wysm.get(i).getType();
                    //检查是否有文件，类型6另有一组附加文件
                    if (data_type == 4 || data_type == 5 || data_type == 6 || data_type == 7 || data_type == 8) {
                        mInt_wysm++;
                        if (data_type == 6)
                            mInt_wysm++;
                    }
                }

                // wysm is handled last, so if it has nothing to upload this check is the only
                // place a save can start. For example, it runs when the other three groups
                // finished earlier or also had nothing to upload.
                if (mInt_wysm == 0) {
                    mboolean_wysm = true;
                    // If earlier groups are still waiting for callbacks, this check fails and
                    // their last callback starts the save instead.
                    if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                        save_data(status);//开始提交
                }

                // There is no else, so when the count is zero this loop finds no rows and starts
                // nothing.
                for (int i = 0; i < mDatas_wysm.size(); i++) {
                    int data_type = mDatas_wysm.get(i).getType();
                    if (data_type == 4 || data_type == 5 || data_type == 6 || data_type == 7 || data_type == 8) {
                        //开始处理文件
                        List<fwxc_data_classes.FileBean> files = mDatas_wysm.get(i).getFile();
                        final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                        final int finalI = i;
                        instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                            @Override
                            public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                if (integer == 200) {
                                    mInt_wysm_Response++;
                                    mDatas_wysm.get(finalI).setFile(list);
                                } else {
                                    upload_failed();
                                }
                                if (mInt_wysm_Response == mInt_wysm) {
                                    mboolean_wysm = true;
                                    if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                        save_data(status);//开始提交
                                }
                            }
                        });
                        // The row's main upload starts before its type-6 extra upload; both
                        // callbacks add to the same mInt_wysm_Response.
                        instance.GetSignature(files);
                        // The extra type-6 upload stores its result in the row's new_field, which
                        // save_data serializes as the drainage old_photo value.
                        if (data_type == 6) {
                            List<fwxc_data_classes.FileBean> file_6 = mDatas_wysm.get(i).getNew_field().getFile();
                            final Upload_file_Management_report instance_6 = new Upload_file_Management_report(act);
                            // A separate final index is captured for the second listener; it names
                            // the same row as finalI.
                            final int finalI1 = i;
                            instance_6.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> files) {
                                    if (integer == 200) {
                                        mInt_wysm_Response++;
                                        mDatas_wysm.get(finalI1).getNew_field().setFile(files);
                                    } else {
                                        upload_failed();
                                    }
                                    // Either of the row's two callbacks may be the one that
                                    // completes the group.
                                    if (mInt_wysm_Response == mInt_wysm) {
                                        mboolean_wysm = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }
                                }
                            });
                            instance_6.GetSignature(file_6);
                        }
                    }
                }
            }
        }.start();
    }



    /**
     * Only the progress dialog is closed. The failed group's counter is not advanced, so its flag
     * stays false and save_data cannot run in this upload round.
     */
    private void upload_failed() {
        // Util.dialog_dismiss is posted to the UI thread because the callbacks are not guaranteed
        // to arrive there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Serialized by Gson, which uses the field names as JSON keys. Renaming a field changes the
     * key sent to the server. photo holds the file list already turned into a JSON string, so it
     * is sent nested as a string.
     */
    class fire_hydrant_location {
        //消火栓位置
        String fire_hydrant_location, description, photo;

        public fire_hydrant_location(String fire_hydrant_location, String description, String photo) {
            this.fire_hydrant_location = fire_hydrant_location;
            this.description = description;
            this.photo = photo;
        }
    }

    /**
     * Two fields only, matching the weak-box rows, which carry a remark and files but no
     * new_field.
     */
    class weak_distribute_box_remark {
        //弱电分配电箱
        String weak_distribute_box_remark, weak_distribute_photo;

        public weak_distribute_box_remark(String weak_distribute_box_remark, String weak_distribute_photo) {
            this.weak_distribute_box_remark = weak_distribute_box_remark;
            this.weak_distribute_photo = weak_distribute_photo;
        }

    }

    /**
     * Five string fields; the size, command and number come from the row's new_field.
     */
    class strong_distribute_box_remark {
        //强电分配电箱
        String strong_distribute_box_remark, strong_distribute_photo, strong_distribute_size, strong_distribute_command, strong_distribute_number;

        public strong_distribute_box_remark(String strong_distribute_box_remark, String strong_distribute_photo, String strong_distribute_size, String strong_distribute_command, String strong_distribute_number) {
            this.strong_distribute_box_remark = strong_distribute_box_remark;
            this.strong_distribute_photo = strong_distribute_photo;
            this.strong_distribute_size = strong_distribute_size;
            this.strong_distribute_command = strong_distribute_command;
            this.strong_distribute_number = strong_distribute_number;
        }

    }

    /**
     * The constructor assigns by name regardless of field order, but callers must pass the ten
     * arguments in parameter order. save_data gives two of them "1"/"2" codes and one a file-list
     * JSON string.
     */
    class drainage_remark {
        //排水
        String drainage_remark, pipe_quality, content, photo, need_new_oil_separator, size_material_remark, old_oil_separator, old_size_location, old_photo, pipe_quality_remark;

        /**
         * Parameter order: remark, pipe_quality, content, photo, need_new_oil_separator,
         * size_material_remark, old_oil_separator, old_size_location, old_photo,
         * pipe_quality_remark.
         */
        public drainage_remark(String drainage_remark, String pipe_quality, String content, String photo
                , String need_new_oil_separator, String size_material_remark,
                               String old_oil_separator, String old_size_location, String old_photo, String pipe_quality_remark) {
            this.drainage_remark = drainage_remark;
            this.pipe_quality = pipe_quality;
            this.content = content;
            this.photo = photo;
            this.old_oil_separator = old_oil_separator;
            this.old_size_location = old_size_location;
            this.old_photo = old_photo;
            this.pipe_quality_remark = pipe_quality_remark;
            this.size_material_remark = size_material_remark;
            this.need_new_oil_separator = need_new_oil_separator;
        }
    }

    /**
     * Serialized the same way as drainage entries, without the oil-separator and old-photo fields.
     */
    class water_supply_remark {
        //给水
        String water_supply_remark, pipe_quality, content, photo, number, pipe_quality_remark;

        public water_supply_remark(String water_supply_remark, String pipe_quality, String content, String photo
                , String number, String pipe_quality_remark) {
            this.water_supply_remark = water_supply_remark;
            this.pipe_quality = pipe_quality;
            this.content = content;
            this.photo = photo;
            this.number = number;
            this.pipe_quality_remark = pipe_quality_remark;
        }
    }


    private void save_data(String status) {
        //提交/保存 数据
        Map<String, String> map = new HashMap<>();
        // The default sent for an unanswered fwxc choice row.
        String content = "0";
        // survey_id is sent only when editing, so a new-mode save posts without it.
        if (mtype.equals("adapter")) {//修改
            map.put("survey_id", survey_id);
        }

        // A single Gson instance serializes every file list and the group arrays below.
        Gson gson = new Gson();

        // Each fwxc row produces a value by type and is then stored under the server key that
        // matches its title exactly. Rows whose title matches nothing, such as headers and the
        // default row, are dropped. When two rows share a title, the later one overwrites the
        // earlier.
        for (int i = 0; i < mDatas_fwxc.size(); i++) {
            int type = mDatas_fwxc.get(i).getType();
            String title = mDatas_fwxc.get(i).getTitle();
            String file_value = "";
            // Type-1 text is turned back into codes: two escaped words become "1", two become "2",
            // and any other text is sent as is.
            if (type == 1) {//已选
                file_value = mDatas_fwxc.get(i).getContent();
                if (!file_value.equals("")) {
                    // These escaped words must match the display words made by conversion, or the
                    // text rather than the code is sent.
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    }
                } else {
                    file_value = content;
                }
            } else if (type == 2 || type == 3) {
                file_value = mDatas_fwxc.get(i).getContent();
            } else if (type == 4) {
                // The file list is serialized as JSON text, after the upload callbacks have
                // replaced it.
                try {
                    file_value = gson.toJson(mDatas_fwxc.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            }

            // The escaped titles must equal the titles used when building rows, character for
            // character. If a title is changed in only one place, that field is silently not sent.
            if (title.equals("\u52d8\u67e5\u573a\u5730\u6027\u8d28")) {
                map.put("survey_site", file_value);
            } else if (title.equals("\u9700\u8981\u62c6\u9664")) {
                map.put("need_demolish", file_value);
            } else if (title.equals("\u62c6\u9664\u5355\u4f4d")) {
                map.put("demolish_unit", file_value);
            } else if (title.equals("\u9879\u76ee\u5730\u5740")) {
                map.put("address", file_value);
            } else if (title.equals("\u9762\u79ef(\u33a1)")) {
                map.put("area", file_value);
            } else if (title.equals("\u6709\u65e0\u514d\u8d39\u4f7f\u7528\u9762\u79ef")) {
                map.put("has_corridor_free_area", file_value);
            } else if (title.equals("\u514d\u8d39\u4f7f\u7528\u9762\u79ef\u533a\u57df\u65bd\u5de5\u5185\u5bb9_\u8bf4\u660e")) {
                map.put("free_area_construct_remark", file_value);
            } else if (title.equals("\u514d\u8d39\u4f7f\u7528\u9762\u79ef\u533a\u57df\u8bbe\u8ba1\u8981\u6c42_\u56fe\u7247\u89c6\u9891")) {
                map.put("free_area_design_photo", file_value);
            } else if (title.equals("\u571f\u5efa\u5b8c\u6210")) {
                map.put("has_civil_construct_completed", file_value);
            } else if (title.equals("\u672a\u5b8c\u6210\u571f\u5efa\u53ca\u673a\u7535\u65bd\u5de5\u5185\u5bb9")) {
                map.put("left_civil_construct_work", file_value);
            } else if (title.equals("\u6709\u65e0\u65bd\u5de5\u8fdb\u573a\u5f71\u54cd\u56e0\u7d20")) {
                map.put("if_influence_decoration_start", file_value);
            } else if (title.equals("\u5f71\u54cd\u56e0\u7d20")) {
                map.put("influence_factor", file_value);
            } else if (title.equals("\u62c6\u9664\u5b8c\u6210")) {
                map.put("has_demolish_completed", file_value);
            } else if (title.equals("\u5899\u9762")) {
                map.put("wall_demolish_type", file_value);
            } else if (title.equals("\u5899\u9762_\u8bf4\u660e")) {
                map.put("wall_demolish_remark", file_value);
            } else if (title.equals("\u5899\u9762_\u56fe\u7247\u89c6\u9891")) {
                map.put("wall_demolish_photo", file_value);
            } else if (title.equals("\u9876\u9762")) {
                map.put("ceil_type", file_value);
            } else if (title.equals("\u9876\u9762_\u8bf4\u660e")) {
                map.put("ceil_remark", file_value);
            } else if (title.equals("\u9876\u9762_\u56fe\u7247\u89c6\u9891")) {
                map.put("ceil_photo", file_value);
            } else if (title.equals("\u5730\u9762")) {
                map.put("ground_type", file_value);
            } else if (title.equals("\u5730\u9762_\u8bf4\u660e")) {
                map.put("ground_remark", file_value);
            } else if (title.equals("\u5730\u9762_\u56fe\u7247\u89c6\u9891")) {
                map.put("ground_photo", file_value);
            } else if (title.equals("\u6e23\u571f\u5806\u79ef")) {
                map.put("has_muck", file_value);
            } else if (title.equals("\u6e23\u571f\u5806\u79ef_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("muck_unit", file_value);
            } else if (title.equals("\u8bbe\u5907\u5806\u79ef")) {
                map.put("has_equipment", file_value);
            } else if (title.equals("\u8bbe\u5907\u5806\u79ef_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("equipment_unit", file_value);
            } else if (title.equals("\u7532\u65b9\u610f\u5411\u8fdb\u573a\u65f6\u95f4")) {
                map.put("intended_entry_time", file_value);
            } else if (title.equals("\u539f\u6709\u8bbe\u65bd\u8bbe\u5907\u5229\u65e7")) {
                map.put("old_equipmet_type", file_value);
            } else if (title.equals("\u5229\u65e7\u8bbe\u65bd\u8bbe\u5907\u53ca\u90e8\u4f4d")) {
                map.put("old_equipment_part", file_value);
            } else if (title.equals("\u539f\u6709\u8bbe\u65bd\u8bbe\u5907\u5229\u65e7_\u56fe\u7247\u89c6\u9891")) {
                map.put("old_equipment_photo", file_value);
            } else if (title.equals("\u539f\u6709\u8bbe\u65bd\u8bbe\u5907\u5229\u65e7_\u8bf4\u660e")) {
                map.put("old_equipment_remark", file_value);
            } else if (title.equals("\u9879\u76ee\u6240\u5c5e\u533a\u57df")) {
                map.put("project_area", file_value);
            } else if (title.equals("\u62c6\u9664\u8bf4\u660e")) {
                map.put("demolish_remark", file_value);
            } else if (title.equals("\u62c6\u9664\u5355\u4f4d_\u56fe\u7247\u89c6\u9891")) {
                map.put("demolish_photo", file_value);
            } else if (title.equals("\u539f\u7ed3\u6784\u9876\u5899\u9762\u6709\u6e17\u6f0f")) {
                map.put("leak_of_top_wall", file_value);
            } else if (title.equals("\u539f\u7ed3\u6784\u9876\u5899\u9762\u6709\u6e17\u6f0f_\u8bf4\u660e")) {
                map.put("leak_remark", file_value);
            } else if (title.equals("\u539f\u7ed3\u6784\u9876\u5899\u9762\u6709\u6e17\u6f0f_\u56fe\u7247\u89c6\u9891")) {
                map.put("leak_photo", file_value);
            } else if (title.equals("\u5730\u9762\u6709\u9ad8\u5dee")) {
                map.put("ground_height_difference", file_value);
            } else if (title.equals("\u5730\u9762\u6709\u9ad8\u5dee_\u8bf4\u660e")) {
                map.put("ground_height_remark", file_value);
            } else if (title.equals("\u5730\u9762\u6709\u9ad8\u5dee_\u56fe\u7247\u89c6\u9891")) {
                map.put("ground_height_photo", file_value);
            }
        }

        // zqzw uses the same title table approach, but with its own rules for empty choices and a
        // third coded value.
        for (int i = 0; i < mDatas_zqzw.size(); i++) {
            String file_value = "";
            int type = mDatas_zqzw.get(i).getType();
            String title = mDatas_zqzw.get(i).getTitle();

            // An empty zqzw choice sends "null" for the two count rows named on the next line and
            // "0" for all others.
            if (type == 1) {//已选
                file_value = mDatas_zqzw.get(i).getContent();
                if (file_value.equals("")) {
                    // The two count titles checked here are also keys in the mapping chain below.
                    if (title.equals("\u7535\u68af\u6570\u91cf\uff08\u90e8\uff09") || title.equals("\u536b\u751f\u95f4\u6570\u91cf\uff08\u95f4\uff09")) {
                        file_value = "null";
                    } else {
                        file_value = "0";
                    }
                } else {
                    // Three escaped words map to "1", "2" and "3"; any other choice text is sent
                    // unchanged.
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    } else if (file_value.equals("\u4e0d\u786e\u5b9a")) {
                        file_value = "3";
                    }
                }
            } else if (type == 2 || type == 3) {
                file_value = mDatas_zqzw.get(i).getContent();
            } else if (type == 4) {
                try {
                    file_value = gson.toJson(mDatas_zqzw.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            }


            // Titles here are matched only against zqzw rows, so the same escaped photo title maps
            // to washroom_photo in this loop and to weak_current_photo in the wysm loop.
            if (title.equals("\u79df\u533a\u65c1\u6709\u7535\u68af")) {
                map.put("has_lift", file_value);
            } else if (title.equals("\u6709\u6750\u6599\u8fd0\u8f93\u7535\u68af")) {
                map.put("has_lift_for_cargo", file_value);
            } else if (title.equals("\u7535\u68af\u6570\u91cf\uff08\u90e8\uff09")) {
                map.put("lift_number", file_value);
            } else if (title.equals("\u8fd0\u8f93\u7535\u68af\u8ddd\u79bb\u65bd\u5de5\u533a\u57df\u8ddd\u79bb\uff08m\uff09")) {
                map.put("lift_construct_area_distance", file_value);
            } else if (title.equals("\u4e13\u7528\u7535\u68af\u4f7f\u7528\u65f6\u95f4")) {
                map.put("lift_avaliable_time", file_value);
            } else if (title.equals("\u79df\u533a\u5185\u6709\u536b\u751f\u95f4")) {
                map.put("has_washroom", file_value);
            } else if (title.equals("\u536b\u751f\u95f4\u6570\u91cf\uff08\u95f4\uff09")) {
                map.put("washroom_number", file_value);
            } else if (title.equals("\u536b\u751f\u95f4\u6539\u9020")) {
                map.put("washroom_need_reform", file_value);
            } else if (title.equals("\u6539\u9020\u5185\u5bb9")) {
                // When a washroom is absent, this title has no row, so washroom_photo is simply
                // not put in the map.
                map.put("washroom_reform_content", file_value);
            } else if (title.equals("\u56fe\u7247\u89c6\u9891")) {
                map.put("washroom_photo", file_value);
            } else if (title.equals("\u79df\u533a\u8303\u56f4\u8bf4\u660e")) {
                map.put("leased_area_remark", file_value);
            } else if (title.equals("\u79df\u533a\u8303\u56f4\u8bf4\u660e_\u56fe\u7247\u89c6\u9891")) {
                map.put("leased_area_photo", file_value);
            } else if (title.equals("\u95e8\u5934\u5916\u62db\u8bf4\u660e")) {
                map.put("door_head_remark", file_value);
            } else if (title.equals("\u957f\uff08mm\uff09")) {
                map.put("door_head_length", file_value);
            } else if (title.equals("\u5bbd\uff08mm\uff09")) {
                map.put("door_head_width", file_value);
            } else if (title.equals("\u539a\u5ea6\uff08mm\uff09")) {
                map.put("door_head_thickness", file_value);
            } else if (title.equals("\u8ddd\u5730\u9ad8\u5ea6\uff08mm\uff09")) {
                map.put("door_head_height", file_value);
            } else if (title.equals("\u5e97\u5916\u516c\u5171\u533a\u540a\u9876\u9ad8\u5ea6\uff08mm\uff09")) {
                map.put("public_ceil_height", file_value);
            } else if (title.equals("\u5e97\u5916\u516c\u5171\u533a\u540a\u9876\u9ad8\u5ea6\uff08mm\uff09_\u56fe\u7247\u89c6\u9891")) {
                map.put("public_ceil_photo", file_value);
            } else if (title.equals("\u7532\u65b9\u9700\u8981\u5ba4\u5916\u706f\u7bb1")) {
                map.put("need_outdoor_light", file_value);
            } else if (title.equals("\u9700\u8981\u62a5\u5ba1")) {
                map.put("outdoor_light_check", file_value);
            } else if (title.equals("\u706f\u7bb1\u5c3a\u5bf8")) {
                map.put("outdoor_light_size", file_value);
            } else if (title.equals("\u5ba4\u5185\u8bf4\u660e")) {
                map.put("indoor_remark", file_value);
            } else if (title.equals("\u5ba4\u5185\u8bf4\u660e_\u56fe\u7247\u89c6\u9891")) {
                map.put("indoor_photo", file_value);
            } else if (title.equals("\u624b\u7ed8\u6d4b\u91cf\u56fe")) {
                map.put("measure_drawing", file_value);
            } else if (title.equals("\u95e8\u5934\u5916\u62db")) {
                map.put("door_head", file_value);
            }
        }

        //物业说明
        List<water_supply_remark> water_supply_remarks = new ArrayList<>();
        // These lists are filled one entry per grouped row, in row order, and each is sent as one
        // JSON array under its own key.
        List<drainage_remark> drainage_remarks = new ArrayList<>();
        List<strong_distribute_box_remark> strong_distribute_box_remarks = new ArrayList<>();
        List<weak_distribute_box_remark> weak_distribute_box_remarks = new ArrayList<>();
        // Grouped rows (types 5–8) go only into the four lists and leave title as "", so they
        // match nothing in the title chain below.
        for (int i = 0; i < mDatas_wysm.size(); i++) {
            int type = mDatas_wysm.get(i).getType();
            String title = "";
            String file_value = "";
            // Water and drainage share the remark/choice/remark/file fields; their extra data
            // differs.
            if (type == 5 || type == 6) {//给水  排水
                String wysm_shuoming1_content = mDatas_wysm.get(i).getWysm_shuoming1_content();
                String wysm_shuoming2_content = mDatas_wysm.get(i).getWysm_shuoming2_content();
                String wysm_xz_content = mDatas_wysm.get(i).getWysm_xz_content();
                // Row files become JSON text here, not through the type-4 path.
                String image_file_value2 = gson.toJson(mDatas_wysm.get(i).getFile());

                // Water entries send content1 as number and new_shuoming as pipe_quality_remark.
                if (type == 5) {
                    String content_value1 = mDatas_wysm.get(i).getNew_field().getContent1();
                    String content_value3 = mDatas_wysm.get(i).getNew_field().getNew_shuoming();
                    water_supply_remark water_supply_remark = new water_supply_remark(wysm_shuoming1_content, wysm_xz_content, wysm_shuoming2_content, image_file_value2,
                            content_value1, content_value3);
                    water_supply_remarks.add(water_supply_remark);
                } else {
                    String content_value1 = mDatas_wysm.get(i).getNew_field().getContent1();
                    String content_value2 = mDatas_wysm.get(i).getNew_field().getContent2();
                    String content_value3 = mDatas_wysm.get(i).getNew_field().getContent3();
                    String content_value4 = mDatas_wysm.get(i).getNew_field().getContent4();
                    String content_value5 = mDatas_wysm.get(i).getNew_field().getNew_shuoming();
                    String image_file_value3 = gson.toJson(mDatas_wysm.get(i).getNew_field().getFile());
                    // Only two escaped words become "1"/"2"; any other value, such as "不确定" or "",
                    // is sent as text.
                    if (content_value1.equals("\u662f")) {
                        content_value1 = "1";
                    } else if (content_value1.equals("\u5426")) {
                        content_value1 = "2";
                    }
                    if (content_value3.equals("\u662f")) {
                        content_value3 = "1";
                    } else if (content_value3.equals("\u5426")) {
                        content_value3 = "2";
                    }

                    drainage_remark drainage_remark = new drainage_remark(wysm_shuoming1_content, wysm_xz_content, wysm_shuoming2_content, image_file_value2, content_value1, content_value2, content_value3,
                            content_value4, image_file_value3, content_value5);
                    drainage_remarks.add(drainage_remark);
                }
            } else if (type == 7 || type == 8) { //强电分配电箱 弱电分配电箱
                // Box rows send remark 1 and their files; only type 7 adds the three new_field
                // values.
                String wysm_shuoming1_content = mDatas_wysm.get(i).getWysm_shuoming1_content();
                String image_file_value2 = gson.toJson(mDatas_wysm.get(i).getFile());

                if (type == 7) {
                    String content_value1 = mDatas_wysm.get(i).getNew_field().getContent1();
                    String content_value2 = mDatas_wysm.get(i).getNew_field().getContent2();
                    String content_value3 = mDatas_wysm.get(i).getNew_field().getContent3();
                    strong_distribute_box_remark strong_distribute_box_remar = new strong_distribute_box_remark(wysm_shuoming1_content, image_file_value2,
                            content_value1, content_value2, content_value3);
                    strong_distribute_box_remarks.add(strong_distribute_box_remar);
                } else {
                    // Weak boxes never read getNew_field, which is null for type 8.
                    weak_distribute_box_remark weak_distribute_box_remar = new weak_distribute_box_remark(wysm_shuoming1_content, image_file_value2);
                    weak_distribute_box_remarks.add(weak_distribute_box_remar);
                }
            } else if (type == 1) {//已选
                // Plain wysm choices send "0" when empty, with the same two-way code mapping as
                // fwxc.
                file_value = mDatas_wysm.get(i).getContent();
                title = mDatas_wysm.get(i).getTitle();
                if (file_value.equals("")) {
                    file_value = "0";
                } else {
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    }
                }
            } else if (type == 2 || type == 3) {
                file_value = mDatas_wysm.get(i).getContent();
                title = mDatas_wysm.get(i).getTitle();
            } else if (type == 4) {
                try {
                    title = mDatas_wysm.get(i).getTitle();
                    file_value = gson.toJson(mDatas_wysm.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            }


            // The same exact-title rule applies; these titles must match the wysm rows built in
            // parsing_json.
            if (title.equals("\u7269\u4e1a\u8981\u6c42\u65bd\u5de5\u65f6\u95f4")) {
                map.put("property_demand_time", file_value);
            } else if (title.equals("\u7269\u4e1a\u62bc\u91d1\u8bf4\u660e")) {
                map.put("property_deposit_description", file_value);
            } else if (title.equals("\u7269\u4e1a\u7279\u6b8a\u8981\u6c42")) {
                map.put("property_special_demand", file_value);
            } else if (title.equals("\u4e0a\u4e0b\u6c34\u4e3b\u7ba1\u9053\u66f4\u6539")) {
                map.put("need_change_water_pipe", file_value);
            } else if (title.equals("\u4e0a\u4e0b\u6c34\u4e3b\u7ba1\u9053\u66f4\u6539_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("change_pipe_unit", file_value);
            } else if (title.equals("\u4e3b\u7535\u7f06\u9700\u8981\u589e\u5bb9")) {
                map.put("need_increase_main_cable", file_value);
            } else if (title.equals("\u4e3b\u7535\u7f06\u9700\u8981\u589e\u5bb9_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("main_cable_unit", file_value);
            } else if (title.equals("\u73b0\u6709\u7535\u7f06\u578b\u53f7")) {
                map.put("current_cable_type", file_value);
            } else if (title.equals("\u589e\u5bb9\u7535\u7f06\u578b\u53f7")) {
                map.put("increase_cable_type", file_value);
            } else if (title.equals("\u589e\u5bb9\u7535\u7f06\u6570\u91cf")) {
                map.put("increase_cable_number", file_value);
            } else if (title.equals("\u5f31\u7535\u5165\u6237\u81f3\u65bd\u5de5\u533a\u57df\u5185")) {
                map.put("weak_current_to_room", file_value);
            } else if (title.equals("\u8fd8\u9700\u63a5\u5165\uff08m\uff09")) {
                map.put("need_weak_current_number", file_value);
            } else if (title.equals("\u5f31\u7535\u578b\u53f7")) {
                map.put("weak_current_type", file_value);
            } else if (title.equals("\u56fe\u7247\u89c6\u9891")) {
                map.put("weak_current_photo", file_value);
            } else if (title.equals("\u7ba1\u5f84\u5c3a\u5bf8")) {
                map.put("change_pipe_size", file_value);
            } else if (title.equals("\u662f\u5426\u6709\u7ed9\u6c34")) {
                map.put("water_supply_exist", file_value);
            } else if (title.equals("\u662f\u5426\u6709\u6392\u6c34")) {
                map.put("drainage_exist", file_value);
            } else if (title.equals("\u662f\u5426\u6709\u5f31\u7535")) {
                map.put("weak_distribute_exist", file_value);
            }
        }
        // The four arrays are sent even when empty, so the server gets "[]" for a group with no
        // entries.
        String water_supply_remark = gson.toJson(water_supply_remarks);
        String drainage_remark = gson.toJson(drainage_remarks);
        String strong_distribute_box_remark = gson.toJson(strong_distribute_box_remarks);
        String weak_distribute_box_remark = gson.toJson(weak_distribute_box_remarks);
        // These puts come after the title chain, so they set the array keys regardless of any
        // plain row values.
        map.put("water_supply_remark", water_supply_remark);
        map.put("drainage_remark", drainage_remark);
        map.put("strong_distribute_box_remark", strong_distribute_box_remark);
        map.put("weak_distribute_box_remark", weak_distribute_box_remark);

        //消防要求
        List<fire_hydrant_location> fire_hydrant_locations = new ArrayList<>();
        // Fire hydrant rows are collected like the wysm groups; every other xfyq row is mapped by
        // title.
        for (int i = 0; i < mDatas_xfyq.size(); i++) {
            int type = mDatas_xfyq.get(i).getType();
            String title = "";
            String file_value = "";
            // Hydrant entries send two remarks and their files; no new_field is read.
            if (type == 5) {//消火栓位置
                String wysm_shuoming1_content = mDatas_xfyq.get(i).getWysm_shuoming1_content();
                String wysm_shuoming2_content = mDatas_xfyq.get(i).getWysm_shuoming2_content();
                // The file list is serialized after the upload callbacks have replaced it.
                String image_file_value2 = gson.toJson(mDatas_xfyq.get(i).getFile());
                fire_hydrant_location fire_hydrant_location = new fire_hydrant_location(wysm_shuoming1_content, wysm_shuoming2_content, image_file_value2);
                fire_hydrant_locations.add(fire_hydrant_location);
            } else if (type == 1) {//已选
                file_value = mDatas_xfyq.get(i).getContent();
                title = mDatas_xfyq.get(i).getTitle();
                if (file_value.equals("")) {
                    file_value = "0";
                } else {
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    }
                }
            } else if (type == 4) {
                try {
                    title = mDatas_xfyq.get(i).getTitle();
                    file_value = gson.toJson(mDatas_xfyq.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            } else if (type == 2 || type == 3) {
                title = mDatas_xfyq.get(i).getTitle();
                file_value = mDatas_xfyq.get(i).getContent();
            }

            // Titles must match the xfyq rows built in parsing_json exactly.
            if (title.equals("\u6d88\u9632\u5206\u533a\u5f71\u54cd\u8bbe\u8ba1")) {
                map.put("fire_zone_impact_design", file_value);
            } else if (title.equals("\u8bbe\u8ba1\u9700\u8981\u66f4\u6539")) {
                map.put("need_change_design", file_value);
            } else if (title.equals("\u8fdb\u573a\u65f6\u95f4\u53d8\u52a8")) {
                map.put("need_change_time", file_value);
            } else if (title.equals("\u573a\u5730\u5185\u6709\u6d88\u706b\u6813")) {
                map.put("has_fire_hydrant", file_value);
            } else if (title.equals("\u6d88\u9632\u7ba1\u8ddd\u5730\u9ad8\u5ea6\uff08mm\uff09")) {
                map.put("fire_pipe_height", file_value);
            } else if (title.equals("\u55b7\u6dcb\u3001\u70df\u611f\u3001\u6e29\u611f\u9700\u8981\u8c03\u6574")) {
                map.put("need_change_induction", file_value);
            } else if (title.equals("\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("change_induction_unit", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u7cfb\u7edf_\u8bf4\u660e")) {
                map.put("air_conditioning_remark", file_value);
            } else if (title.equals("\u98ce\u91cf")) {
                map.put("air_conditioning_volume", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8")) {
                map.put("air_conditioning_pipe_height", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("air_conditioning_pipe_photo", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u8bbe\u5907\u4f4d\u7f6e\u53ca\u6807\u9ad8")) {
                map.put("air_conditioning_location", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u8bbe\u5907\u4f4d\u7f6e\u53ca\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("air_conditioning_location_photo", file_value);
            } else if (title.equals("\u5ba4\u5916\u8bbe\u5907\u4f4d\u7f6e")) {
                map.put("outdoor_equipment_location", file_value);
            } else if (title.equals("\u5ba4\u5916\u8bbe\u5907\u4f4d\u7f6e_\u56fe\u7247\u89c6\u9891")) {
                map.put("outdoor_equipment_photo", file_value);
            } else if (title.equals("\u7ba1\u9053(\u98ce\u7ba1\u3001\u6c34\u7ba1)\u53ef\u4ee5\u5229\u65e7")) {
                map.put("pipe_can_use_old", file_value);
            } else if (title.equals("\u7ba1\u9053\u4e95\u4f4d\u7f6e")) {
                map.put("pipeline_shaft_location", file_value);
            } else if (title.equals("\u7ba1\u9053(\u98ce\u7ba1\u3001\u6c34\u7ba1)\u53ef\u4ee5\u5229\u65e7_\u56fe\u7247\u89c6\u9891")) {
                map.put("pipeline_shaft_photo", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u7cfb\u7edf_\u8bf4\u660e")) {
                map.put("exhaust_system_remark", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u91cf")) {
                map.put("exhaust_air_volume", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8")) {
                map.put("exhaust_air_pipe_height", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("exhaust_air_pipe_photo", file_value);
            } else if (title.equals("\u6392\u70df\u98ce\u673a\u51c0\u5316\u5668\u4f4d\u7f6e\u53ca\u6807\u9ad8")) {
                map.put("exhaust_air_location", file_value);
            } else if (title.equals("\u6392\u70df\u98ce\u673a\u51c0\u5316\u5668\u4f4d\u7f6e\u53ca\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("exhaust_air_location_photo", file_value);
            } else if (title.equals("\u7ba1\u9053\uff08\u98ce\u7ba1\uff09\u53ef\u4ee5\u5229\u65e7")) {
                map.put("exhaust_air_pipe_can_use_old", file_value);
            } else if (title.equals("\u98ce\u9053\u4f4d\u7f6e")) {
                map.put("wind_hole_location", file_value);
            } else if (title.equals("\u7ba1\u9053\uff08\u98ce\u7ba1\uff09\u53ef\u4ee5\u5229\u65e7_\u56fe\u7247\u89c6\u9891")) {
                map.put("wind_hole_location_photo", file_value);
            }
        }
        // Unlike the wysm arrays, the hydrant key is omitted entirely when there are no entries.
        if (fire_hydrant_locations.size() != 0) {
            String fire_hydrant_location_map = gson.toJson(fire_hydrant_locations);
            map.put("fire_hydrant_location", fire_hydrant_location_map);
        }

        //特殊要求
        for (int i = 0; i < mDatas_tsyq.size(); i++) {
            // Only type-2 rows carry text here; titles and the default row are skipped.
            if (mDatas_tsyq.get(i).getType() == 2) {
                String file_value = mDatas_tsyq.get(i).getContent();
                String title = mDatas_tsyq.get(i).getTitle();
                // Each tsyq text title maps to one key; unmatched titles are dropped.
                if (title.equals("\u573a\u5730\u5b89\u76d1\u7279\u6b8a\u8981\u6c42")) {
                    map.put("site_safety_demand", file_value);
                } else if (title.equals("\u5176\u4ed6\u7532\u65b9\u9700\u6c42")) {
                    map.put("other_demand", file_value);
                } else if (title.equals("\u5ba2\u6237\u5bf9\u8bbe\u8ba1\u7684\u91cd\u70b9\u8981\u6c42")) {
                    map.put("key_demand_on_design", file_value);
                } else if (title.equals("\u5907\u6ce8")) {
                    map.put("special_remark", file_value);
                } else if (title.equals("\u8fdb\u573a\u9700\u6c42\u65bd\u5de5\u5355\u3001\u8fdb\u51fa\u8d27\u7269\u901a\u9053")) {
                    map.put("access_to_goods", file_value);
                }
            }
        }


        // The dialog is closed before the request, and posted to the UI thread because save_data
        // may run on the upload worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.dialog_dismiss();
            }
        });

        ApiService api = ApiManager.getInstance().create(ApiService.class);
        // status "1" or "2" passes through unchanged, together with the project id and the whole
        // map.
        Call<ResponseBody> call = api.postV3En_ProjectSurvey_SetSurvey("V3En.ProjectSurvey.SetSurvey", mproject_id, status, map);
        // The response decides between closing the screen, sending the user to login and restoring
        // the file lists for another try.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // On success the caller gets result 999 and the toast text depends on status.
                if (code.equals("200")) {
                    setResult(999);
                    // Status "1" shows one escaped message and any other status the other.
                    if (status.equals("1")) {
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "\u4fdd\u5b58\u6210\u529f");
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "\u63d0\u4ea4\u6210\u529f");
                    }
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // On a server error the screen stays open. The stored file URLs are prefixed
                    // again so the lists can show the files, then each of four fragments gets its
                    // list back.
                    String msg = Utils_Json.getCode_msg(result);
                    Util.showToast(act, msg);

                    // restore full file urls so the lists can show them again
                    for (int i = 0; i < mDatas_fwxc.size(); i++) {
                        // Only file-bearing types are rewritten; plain rows keep their content
                        // unchanged.
                        int type = mDatas_fwxc.get(i).getType();
                        if (type == 4) {
                            List<fwxc_data_classes.FileBean> data = mDatas_fwxc.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                        }
                    }
                    // updataList on each fragment's mAdapter is how the restored rows reach the
                    // screen.
                    fragment_fwxc.mAdapter.updataList(mDatas_fwxc);

                    for (int i = 0; i < mDatas_zqzw.size(); i++) {
                        int type = mDatas_zqzw.get(i).getType();
                        if (type == 4) {
                            List<fwxc_data_classes.FileBean> data = mDatas_zqzw.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                        }
                    }
                    fragment_zqzw.mAdapter.updataList(mDatas_zqzw);

                    // xfyq again covers both photo rows and hydrant rows.
                    for (int i = 0; i < mDatas_xfyq.size(); i++) {
                        int type = mDatas_xfyq.get(i).getType();
                        if (type == 5 || type == 4) {
                            List<fwxc_data_classes.FileBean> data = mDatas_xfyq.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                        }
                    }
                    fragment_xfyq.mAdapter.updataList(mDatas_xfyq);

                    // wysm covers every grouped type, and type 6 also rewrites its extra new_field
                    // file list.
                    for (int i = 0; i < mDatas_wysm.size(); i++) {
                        int type = mDatas_wysm.get(i).getType();
                        if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8) {
                            List<fwxc_data_classes.FileBean> data = mDatas_wysm.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                            // The extra list exists only on drainage rows, matching the second
                            // upload in Save_submit_file.
                            if (type == 6) {
                                List<fwxc_data_classes.FileBean> data2 = mDatas_wysm.get(i).getNew_field().getFile();
                                for (int i1 = 0; i1 < data2.size(); i1++) {
                                    String url = data2.get(i1).getUrl();
                                    data2.get(i1).setUrl("https://files.example/" + url);
                                }
                            }
                        }
                    }
                    // tsyq has no file rows, so it is not restored or refreshed.
                    fragment_wysm.mAdapter.updataList(mDatas_wysm);
                }
            }

            // A network failure after the dialog is closed shows nothing and leaves the lists as
            // they were after upload.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Non-cancelable notice for new reports; its single "知道了" button only closes it.
     */
    private void init_dialog() {
        AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("因与成本相关，请认真填写")
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
        // The button exists only after show(), so it is styled after the dialog appears.
        Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(Color.parseColor("#409dfe"));

    }
}
