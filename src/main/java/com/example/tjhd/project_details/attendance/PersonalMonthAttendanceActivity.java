/*
 * Shows one user's monthly check-in statistics for a project. initData reads the project id,
 * project name and month (yyyy-MM) from the launching Intent, then sends one statistics request.
 * The callback parses the reply into a list of JSON-object strings plus summary counters, then
 * switches between the data and no-data layouts. ParseData writes the counter fields, and isDataUI
 * reads them right after on the same callback.
 */
package com.example.tjhd.project_details.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.attendance.adapter.PersonalMonthAttendanceAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalMonthAttendanceActivity extends BaseActivity implements BaseInterface {

    private TextView mTvHead;
    private RecyclerView mRecycler;
    private ImageView mFinish;
    private TextView mTvTitle;
    private TextView mTvPrjName;

    //列表
    private ArrayList<String> mData;
    private PersonalMonthAttendanceAdapter mAdapter;

    /**
     * Intent extras overwrite these defaults, and getStringExtra yields null for an absent extra.
     */
    private String global_project_id = "";
    private String project_name = "";
    private String mYearsMoon = "";

    /**
     * Filled from the matching keys of the response's data object.
     */
    private String days = "";           //签到天数
    private String normal_days = "";    //正常天数
    private String lak_clock_days = ""; //漏卡天数
    private String no_clock_days = "";  //缺勤天数
    private String count_man_hour = "";     //出勤工时
    private String deadline = "";       //截止时间

    private LinearLayout mLinearData;
    private TextView mTvData1;
    private TextView mTvData2;
    private TextView mTvData3;
    private TextView mTvData4;
    private TextView mTvData5;
    private LinearLayout mLinearNoData;

    private TextView mTvTime;
    private LinearLayout mLinearMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_month_attendance);
        // initView must run first because initData writes into the bound views and its callback
        // uses mAdapter.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_personal_month_attendance_finish);
        mTvTitle = findViewById(R.id.activity_personal_month_attendance_title);
        mTvPrjName = findViewById(R.id.activity_personal_month_attendance_prjName);
        mTvHead = findViewById(R.id.activity_personal_month_attendance_head);
        mLinearData = findViewById(R.id.activity_personal_month_attendance_data);
        mTvData1 = findViewById(R.id.activity_personal_month_attendance_data_tv1);
        mTvData2 = findViewById(R.id.activity_personal_month_attendance_data_tv2);
        mTvData3 = findViewById(R.id.activity_personal_month_attendance_data_tv3);
        mTvData4 = findViewById(R.id.activity_personal_month_attendance_data_tv4);
        mTvData5 = findViewById(R.id.activity_personal_month_attendance_data_tv5);
        mLinearNoData = findViewById(R.id.activity_personal_month_attendance_noData);
        mTvTime = findViewById(R.id.activity_personal_month_attendance_time);
        mRecycler = findViewById(R.id.activity_personal_month_attendance_recycler);
        mLinearMonth = findViewById(R.id.activity_personal_month_attendance_month);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new PersonalMonthAttendanceAdapter(act);
        // The adapter holds null until a successful response supplies rows.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        global_project_id = data.getStringExtra("global_project_id");
        project_name = data.getStringExtra("project_name");
        mYearsMoon = data.getStringExtra("mYearsMoon");

        mTvPrjName.setText(project_name);
        // The title uses the username from stored preferences, not a value from the Intent.
        mTvTitle.setText(Utils_Sp.get_username(act) + "月签到统计");
        // The literal "4" is forwarded unchanged as the first argument after the method name.
        Clock_Statistics("4");

    }

    private void Clock_Statistics(String s){
        // The header is set before the request, so it shows even if the call fails. For example,
        // "2024-03" shows "2024年03月签到统计".
        mTvHead.setText(DateUtils.changeYearsMoon(mYearsMoon) + "签到统计");
        HashMap<String, String> map_Getting = new HashMap<>();
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postV3Tj_Clock_Statistics("V3Tj.Clock.Statistics", s, global_project_id,mYearsMoon,map_Getting);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code_Getting = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(code_Getting);
                // "200" parses the reply. "10101" clears stored preferences, closes every tracked
                // activity and opens login. Any other code toasts the server's message.
                if (code_result.equals("200")) {
                    ParseData(code_Getting);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                } else {
                    String code_msg = Utils_Json.getCode_msg(code_Getting);
                    Util.showToast(act,code_msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void ParseData(String code_Getting) {
        mData = new ArrayList<>();
        JSONArray _array = new JSONArray();
        JSONObject _obj = null;
        try {
            _obj = new JSONObject(code_Getting).getJSONObject("data");
            // The list has its own try, so a missing or malformed list still lets the counters be
            // read. Each row stays JSON text for the adapter to decode.
            try{
                _array = _obj.getJSONArray("list");
                for (int i=0;i<_array.length();i++){
                    mData.add(_array.getJSONObject(i).toString());
                }
            }catch (JSONException e){}
            // Counters are read in order, and the first missing key jumps to the outer catch. The
            // counters after that key keep their earlier values.
            days = _obj.getString("days");
            normal_days = _obj.getString("normal_days");
            lak_clock_days = _obj.getString("lak_clock_days");
            no_clock_days = _obj.getString("no_clock_days");
            count_man_hour = _obj.getString("count_man_hour");
            deadline = _obj.getString("deadline");
        } catch (JSONException e) {}
        // Only the list length picks the layout, so an empty list hides the counters. If data
        // itself is missing, _array stays the empty array created above.
        isDataUI(_array.length() != 0);
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void isDataUI(boolean isData){
        if (isData){
            mAdapter.updataList(mData);
            mLinearData.setVisibility(View.VISIBLE);
            mLinearMonth.setVisibility(View.VISIBLE);
            mLinearNoData.setVisibility(View.GONE);
            mTvData1.setText("签到天数  "+days+"天");
            mTvData2.setText("正常签到天数  "+normal_days+"天");
            mTvData3.setText("缺卡天数  "+lak_clock_days+"天");
            mTvData4.setText("缺勤天数  "+no_clock_days+"天");
            // Work hours are shown as received, without the day unit the other counters get.
            mTvData5.setText("出勤工时  "+count_man_hour);
            mTvTime.setText(DateUtils.changeYearsMoon(mYearsMoon));
        }else {
            mLinearData.setVisibility(View.GONE);
            mLinearMonth.setVisibility(View.GONE);
            mLinearNoData.setVisibility(View.VISIBLE);
        }
    }
}
