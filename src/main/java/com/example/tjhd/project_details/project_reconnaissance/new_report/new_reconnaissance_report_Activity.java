package com.example.tjhd.project_details.project_reconnaissance.new_report;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for creating or editing a survey report, split into five fragment pages on a
 * NoScrollViewPager, with each page's details loaded from the survey-detail request.
 */
public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    public NoScrollViewPager viewPager;
    private TextView mLinear1_textview, mLinear2_textview, mLinear3_textview, mLinear4_textview;
    private ImageView mLinear1_image, mLinear2_image, mLinear3_image, mLinear4_image;
    private ImageView mFinish;
    private Button mTitle_but1, mTitle_but2;
    private LinearLayout mLinear1, mLinear2, mLinear3, mLinear4, mLinear5;
    private TextView mLinear5_textview;
    private ImageView mLinear5_image;
    private View mView1, mView2, mView3, mView4, mView11, mView22, mView33, mView44;
    private ArrayList<Fragment> fragment_list = new ArrayList<Fragment>();
    private fragment_fwxc fragment_fwxc;
    private fragment_zqzw fragment_zqzw;
    private fragment_wysm fragment_wysm;
    private fragment_xfyq fragment_xfyq;
    private fragment_tsyq fragment_tsyq;


    public ArrayList<fwxc_data_classes> mDatas_fwxc;
    public ArrayList<fwxc_data_classes> mDatas_zqzw;

    public ArrayList<fwxc_data_classes> mDatas_wysm;
    public ArrayList<fwxc_data_classes> mDatas_xfyq;

    public ArrayList<fwxc_data_classes> mDatas_tsyq;
    private String  mproject_id, mtype;

    private int viewPager_person = 0;

    private boolean report_isMust_fwxc = true;
    private boolean report_isMust_zqzw = true;
    private boolean report_isMust_wysm = true;
    private boolean report_isMust_xfyq = true;
    private String survey_id = "0";
    private String mPrj_address = "";
    public boolean Whether_edited = false;
    public int mRecycler_position = 0;
    private String mEid = "";

    private int mInt_fwxc = 0;
    private int mInt_fwxc_Response = 0;
    private boolean mboolean_fwxc = false;
    private int mInt_zqzw = 0;
    private int mInt_zqzw_Response = 0;
    private boolean mboolean_zqzw = false;
    private int mInt_wysm = 0;
    private int mInt_wysm_Response = 0;
    private boolean mboolean_wysm = false;
    private int mInt_xfyq = 0;
    private int mInt_xfyq_Response = 0;
    private boolean mboolean_xfyq = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reconnaissance_report);
        // initView must run before initData, because initData writes into the title buttons that
        // initView looks up.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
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
        // The order of the add calls fixes each page index: 0 fwxc, 1 zqzw, 2 wysm, 3 xfyq, 4
        // tsyq. Reordering them moves every page.
        viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(), fragment_list));
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mproject_id = intent.getStringExtra("xm_id");
        mtype = intent.getStringExtra("type");
        // mEid stays "" when no global enterprise has been set.
        if (MyApplication.mGlobalEnterprise != null)
            mEid = MyApplication.mGlobalEnterprise.getEnterprise_eid();
        // "adapter" opens an existing survey using the id from the intent. Any other type leaves
        // survey_id at "0", so the detail request is sent with "0" as the survey id.
        if (mtype.equals("adapter")) {
            survey_id = intent.getStringExtra("id");
            mTitle_but1.setText("保存");
            mTitle_but1.setTextColor(Color.parseColor("#333333"));
            mTitle_but2.setText("删除");
            mTitle_but2.setTextColor(Color.parseColor("#D73939"));
        } else {
            init_dialog();
            mPrj_address = intent.getStringExtra("mPrj_address");
            // The caller can pass the text "null" rather than a real address, so it is cleared to
            // an empty string here.
            if (mPrj_address.equals("null")) mPrj_address = "";
            mTitle_but1.setText("");
            mTitle_but2.setText("保存");
            mTitle_but2.setTextColor(Color.parseColor("#333333"));
        }


        // The call is asynchronous, so parsing_json can run after initViewOper has already
        // returned.
        Call<ResponseBody> call = ApiManager.getInstance()
                .create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyDetail("V3En.ProjectSurvey.GetSurveyDetail", mproject_id,
                        survey_id, "0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(string);
                // "200" means success and the body is parsed. "10101" wipes the stored
                // preferences, closes every tracked activity and returns to login. Any other code
                // shows the server's message as a toast.
                if (result.equals("200")) {
                    parsing_json(string);
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String code_msg = Utils_Json.getCode_msg(string);
                    Util.showToast(act, code_msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the prebuilt fragment instances from the list instead of creating new ones, so the
     * activity's own fragment fields refer to the pages that are shown.
     */
    class Construction_Adapter extends FragmentPagerAdapter {
        private List<Fragment> frags;

        public Construction_Adapter(FragmentManager manager, List<Fragment> frags) {
            super(manager);
            this.frags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }
    }

    // Maps a coded answer ("0".."3") to its display text; boo selects the "有/无" wording
    private String conversion(String string, boolean boo) {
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
        // Codes outside "0".."3" come back unchanged; for example "4" returns "4".
        return string;
    }

    /**
     * Both the text "null" and "0" mean no value and become an empty string.
     */
    private String conversion_null(String string) {
        if (string.equals("null") || string.equals("0"))
            return "";
        return string;
    }



    // Reads key from jsonObject; with boo set, coded answers are mapped to display text
    private String new_conversion_null(JSONObject jsonObject, String key, boolean boo) {
        String string = "";
        if (jsonObject != null) {
            try {
                // A missing key throws JSONException and gives "". A null jsonObject also gives
                // "", and both then go through the mapping below.
                string = jsonObject.getString(key);
            } catch (JSONException e) {
                string = "";
            }
        }
        // Only the key "door_head" uses the 有/无 wording, and every other key gets 是/否. In this
        // branch a "null" value is returned as is.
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
            // When boo is false, only the text "null" is cleared. A value of "0" is kept, unlike
            // conversion_null.
            if (string.equals("null"))
                return "";
        }
        return string;
    }

}
