/*
 * Collects optional profile details after registration (job post, native region, birth date and
 * years of work) and submits them, then moves on to No_enterprise_Activity. Startup reads the
 * extras to forward and requests a three-level region tree. Json_jiexi turns the response into
 * three index-aligned lists, and initCity feeds them to a picker but does nothing until they
 * exist. The job post comes back from jobs_Activity through onActivityResult. A successful submit,
 * the close icon and the back key each start No_enterprise_Activity with the same extras and
 * finish this screen.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Perfect_information_Activity extends BaseActivity implements BaseInterface {

    /**
     * Request code for jobs_Activity; onActivityResult also separately requires a result code of
     * 1.
     */
    private static final int CODERESULT = 1;

    private LinearLayout mLinear_1;
    private LinearLayout mLinear_2;
    private LinearLayout mLinear_3;
    private LinearLayout mLinear_4;
    private TextView mLinear_1_tv;
    private TextView mLinear_2_tv;
    private TextView mLinear_3_tv;
    private TextView mLinear_4_tv;
    private ImageView mFinish;
    private OptionsPickerView pvCustomOptions;
    /**
     * First level of the region tree: one name per top-level entry, index i.
     */
    private List<String> mLinear_2_list1;
    /**
     * For each index i of the first level, the names of its second-level children; may be an empty
     * list.
     */
    private List<List<String>> mLinear_2_list2;
    /**
     * Indexed [i][m] to match mLinear_2_list2, each inner list holds third-level names or a single
     * "" when there are none.
     */
    private List<List<List<String>>> mLinear_2_list3;
    /**
     * Names from the last confirmed region choice, used by initCity to reopen the picker at that
     * position.
     */
    private String mLinear_2_city1="";
    private String mLinear_2_city2="";
    private String mLinear_2_city3="";
    private CustomDatePicker mCustomDatePicker;
    /**
     * Full string returned by the date picker, kept so the picker reopens at the last choice
     * instead of today.
     */
    private String mLinear_3_tv_time="";
    /**
     * mPhone, mNikename, mpassword and the qr/nonce fields are only read from the incoming intent
     * and forwarded unchanged.
     */
    private String mPhone="";
    private String mNikename="";
    private String mpassword="";
    /**
     * Labels "0 年" to "50 年"; their exact format matters because the picker matches the text to
     * find its start position and submit strips it back to a number.
     */
    private List<String> mLinear_4_list;
    private OptionsPickerView pvCustomOptions_gl;
    private Button mButton;
    private String qr_code="";
    private String qr_value="";
    private String nonce="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mLinear_1 = (LinearLayout) findViewById(R.id.activity_perfect_information_linear1);
        mLinear_1_tv = (TextView) findViewById(R.id.activity_perfect_information_linear1_tv);
        mLinear_2 = (LinearLayout) findViewById(R.id.activity_perfect_information_linear2);
        mLinear_2_tv = (TextView) findViewById(R.id.activity_perfect_information_linear2_tv);
        mLinear_3 = (LinearLayout) findViewById(R.id.activity_perfect_information_linear3);
        mLinear_3_tv = (TextView) findViewById(R.id.activity_perfect_information_linear3_tv);
        mLinear_4 = (LinearLayout) findViewById(R.id.activity_perfect_information_linear4);
        mLinear_4_tv = (TextView)findViewById(R.id.activity_perfect_information_linear4_tv);
        mFinish = (ImageView) findViewById(R.id.activity_perfect_information_finish);
        mButton = (Button) findViewById(R.id.activity_perfect_information_button);
    }

    @Override
    public void initData() {
        // getStringExtra returns null for a missing key, so these fields can be null and are
        // forwarded as null.
        Intent intent = act.getIntent();
        mPhone = intent.getStringExtra("phone");
        mNikename= intent.getStringExtra("name");
        mpassword = intent.getStringExtra("pass");
        qr_code = intent.getStringExtra("qr_code");
        qr_value = intent.getStringExtra("qr_value");
        nonce= intent.getStringExtra("nonce");
        // The region request is asynchronous, so the region lists stay null until its response is
        // parsed.
        initdata();
        mLinear_4_list = new ArrayList<String>();
        // 51 iterations give the years 0 through 50 inclusive.
        for (int i = 0;i<51;i++){
            mLinear_4_list.add(i+" 年");
        }
    }

    private void initdata() {
        // Response codes: 200 parses the tree, 10101 clears stored preferences, finishes all
        // tracked activities and opens login, anything else shows the server message. A network
        // failure is ignored, so the lists stay null and the region row does nothing.
        ApiManager.getInstance().create(ApiService.class).postTj_Region_GetRegion("Tj.Region.GetRegion", "0", "1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonCode = responseCode.getBodyString(response);
                        String code= Utils_Json.getCode_result(jsonCode);
                        if (code.equals("200")){//成功
                            Json_jiexi(jsonCode);
                        }else if (code.equals("10101")){//错误
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else{
                            Util.showToast(act,Utils_Json.getCode_msg(jsonCode));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Rebuilds all three region lists from the "data" array, keeping list2[i] and list3[i] aligned
     * with list1[i] so the picker's three columns line up.
     */
    private void Json_jiexi(String jsonCode) {
        mLinear_2_list1 = new ArrayList<String>();
        mLinear_2_list2 = new ArrayList<List<String>>();
        mLinear_2_list3 = new ArrayList<List<List<String>>>();
        try {
            JSONArray jsonArray = new JSONObject(jsonCode).getJSONArray("data");
            for (int i = 0;i<jsonArray.length();i++){
                JSONObject item = jsonArray.getJSONObject(i);
                String name = item.getString("name");
                mLinear_2_list1.add(name);

                JSONArray nearest_array;
                try{//没有子节点的这里会失败 子节点没有用""，这里重新给个空的数组
                    nearest_array = item.getJSONArray("child");
                }catch (JSONException e){
                    nearest_array = new JSONArray();
                }
                // nearest and farthest are built together per top-level item so farthest.get(m)
                // always belongs to nearest.get(m).
                List<String> nearest = new ArrayList<String>();
                List<List<String>> farthest = new ArrayList<List<String>>();
                for (int m = 0;m<nearest_array.length();m++){
                    JSONObject item2 = nearest_array.getJSONObject(m);
                    nearest.add(item2.getString("name"));

                    JSONArray farthest_array;
                    try{//没有子节点的这里会失败 子节点没有用""，这里重新给个空的数组
                        farthest_array = item2.getJSONArray("child");
                    }catch (JSONException e){
                        farthest_array = new JSONArray();
                    }
                    List<String> farthest2 = new ArrayList<String>();
                    // A second-level entry without children gets one "" so the third column still
                    // has an item at index 0; choosing it yields a text ending in "-".
                    if (farthest_array.length()==0){
                        farthest2.add("");
                    }else {
                        for (int n = 0;n<farthest_array.length();n++){
                            JSONObject item3 = farthest_array.getJSONObject(n);
                            farthest2.add(item3.getString("name"));
                        }
                    }
                    // Added even when only the placeholder is present, keeping the third-level
                    // list the same length as nearest.
                    farthest.add(farthest2);
                }
                mLinear_2_list2.add(nearest);
                mLinear_2_list3.add(farthest);
            }
        } catch (JSONException e) {
            // A parse error stops the loop but the lists were assigned beforehand, so whatever was
            // parsed so far stays available to the picker.
            e.printStackTrace();
        }
    }

    @Override
    public void initViewOper() {

        /*
         * 提交
         * */
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows the user actually set go into the map; empty text or the 请选择 prompt
                // counts as unset and is left out of the request.
                Map<String, String> map = new HashMap<>();
                String linear1=mLinear_1_tv.getText().toString().trim();//工作岗位
                if (!linear1.equals("") && !linear1.equals("请选择")){
                    map.put("station",linear1);
                }
                String linear2=mLinear_2_tv.getText().toString().trim();//籍贯
                if (!linear2.equals("") && !linear2.equals("请选择")){
                    map.put("native",linear2);
                }
                String linear3=mLinear_3_tv.getText().toString().trim();//出生日期
                if (!linear3.equals("") && !linear3.equals("请选择")){
                    map.put("birthdate",linear3);
                }
                String linear4=mLinear_4_tv.getText().toString().trim();//工龄
                if (!linear4.equals("") && !linear4.equals("请选择")){
                    // The year label is reduced to its number, e.g. "12 年" becomes "12".
                    map.put("workage",linear4.replace("年","").replaceAll(" ",""));
                }

                // Same response handling as the region request; on 200 the extras are forwarded
                // and this screen finishes, while a network failure leaves the user here with no
                // message.
                ApiManager.getInstance().create(ApiService.class).postEnterprise_User_Update("Enterprise.User.Update","uid",mNikename,map)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String jsonCode = responseCode.getBodyString(response);
                                String code= Utils_Json.getCode_result(jsonCode);
                                if (code.equals("200")){//成功
                                    Intent intent = new Intent(act, No_enterprise_Activity.class);
                                    intent.putExtra("phone",mPhone);
                                    intent.putExtra("name",mNikename);
                                    intent.putExtra("pass",mpassword);
                                    intent.putExtra("qr_code",qr_code);
                                    intent.putExtra("qr_value",qr_value);
                                    intent.putExtra("type","");
                                    intent.putExtra("nonce",nonce);
                                    startActivity(intent);
                                    finish();
                                }else if (code.equals("10101")){//错误
                                    Utils_Sp.DeleteAll(act);
                                    ActivityCollectorTJ.finishAll(act);
                                    startActivity(new Intent(act, LoginActivity.class));
                                }else{
                                    Util.showToast(act,Utils_Json.getCode_msg(jsonCode));
                                }
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });
            }
        });
        /*
         * 选择工龄
         * */
        mLinear_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label is searched in the list so the picker opens on it; with the
                // prompt text nothing matches and pPos stays 0, i.e. "0 年".
                String text = mLinear_4_tv.getText().toString().trim();
                int pPos = 0;
                for (int i = 0; i< mLinear_4_list.size(); i++) {
                    if (text .equals(mLinear_4_list.get(i))){
                        pPos = i;
                    }
                }
                // A new picker is built on every click so setSelectOptions reflects the current
                // value.
                pvCustomOptions_gl = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mLinear_4_tv.setText(mLinear_4_list.get(options1));
                        // Every picker on this screen applies this color once a value has been
                        // chosen.
                        mLinear_4_tv.setTextColor(Color.parseColor("#666666"));
                    }
                }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        // This label is made visible only for the work-years picker; the region
                        // picker reuses the same layout without it.
                        TextView iv_gongling = (TextView) v.findViewById(R.id.iv_gongling);
                        iv_gongling.setVisibility(View.VISIBLE);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current position to onOptionsSelect
                                // before the dialog is dismissed.
                                pvCustomOptions_gl.returnData();
                                pvCustomOptions_gl.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gl.dismiss();
                            }
                        });
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resets the picker to the same list.
                                pvCustomOptions_gl.setPicker(mLinear_4_list);
                            }
                        });
                    }
                }).setContentTextSize(21).setSelectOptions(pPos)
                        .build();
                // Data has to be set after build and before show, otherwise the wheel is empty.
                pvCustomOptions_gl.setPicker(mLinear_4_list);//添加数据
                pvCustomOptions_gl.show();
            }
        });
        /*
         * 选择出生日期
         * */
        mLinear_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings are the current minute; endTime caps the selectable range and
                // beginTime is only the default start.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                final String beginTime = sdf.format(new Date());
                final String endTime = sdf.format(new Date());
                String time = "";
                // Reopen at the previously chosen value if there is one, otherwise at now.
                if (!mLinear_3_tv_time.equals("")){
                    time= mLinear_3_tv_time;
                }else {
                    time= beginTime;
                }
                // 通过日期字符串初始化日期变量
                mCustomDatePicker  = new CustomDatePicker(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        String resultTime = "";
                        // 16 is the length of "yyyy-MM-dd HH:mm", so substring(0,10) keeps just
                        // the "yyyy-MM-dd" part for display and submission.
                        if (time.length()==16){
                            resultTime = time.substring(0,10);
                        }else {
                            resultTime=time;
                        }
                        mLinear_3_tv.setText(resultTime);
                        mLinear_3_tv.setTextColor(Color.parseColor("#666666"));
                        // The untrimmed string is stored because show() is given it directly on
                        // the next opening.
                        mLinear_3_tv_time = time;
                    }
                }, "1900-01-01 00:00", endTime);
                // true则表示是否显示时间
                mCustomDatePicker.showSpecificTime(false);
                mCustomDatePicker.setIsLoop(false); // 不允许循环滚动
                mCustomDatePicker.show(time);
            }
        });
        /*
         * 选择籍贯
         * */
        mLinear_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the region tree has loaded.
                initCity();//选择城市
            }
        });
        /*
         * 选择工作岗位
         * */
        mLinear_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is replaced by "" so jobs_Activity does not receive it as a current
                // job name.
                String Name = mLinear_1_tv.getText().toString().trim();
                if (Name.equals("请选择")){Name="";}
                Intent intent = new Intent(act,jobs_Activity.class);
                intent.putExtra("name",Name);
                // The chosen job comes back through onActivityResult with CODERESULT.
                startActivityForResult(intent,CODERESULT);
            }
        });
        /*
         * 完成
         * */
         mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips submission entirely and continues with the same forwarded extras as a
                // successful submit.
                Intent intent = new Intent(act,No_enterprise_Activity.class);
                intent.putExtra("phone",mPhone);
                intent.putExtra("name",mNikename);
                intent.putExtra("pass",mpassword);
                intent.putExtra("qr_code",qr_code);
                intent.putExtra("qr_value",qr_value);
                intent.putExtra("type","");
                intent.putExtra("nonce",nonce);
                startActivity(intent);
                finish();
            }
        });

    }
     /*
     * 返回事件
     * */
    @Override
    public void onBackPressed() {
        // super is not called, so back goes on to No_enterprise_Activity like the close icon
        // instead of just returning to the previous screen.
        Intent intent = new Intent(act,No_enterprise_Activity.class);
        intent.putExtra("phone",mPhone);
        intent.putExtra("name",mNikename);
        intent.putExtra("pass",mpassword);
        intent.putExtra("qr_code",qr_code);
        intent.putExtra("qr_value",qr_value);
        intent.putExtra("type","");
        intent.putExtra("nonce",nonce);
        startActivity(intent);
        finish();
    }
    /*
     * 择城市
     * */
    private void initCity() {
        // 地区数据尚未加载完成
        if (mLinear_2_list1 == null){
            return;
        }
        // Indices default to 0, so a name that is not found, such as on first opening, starts that
        // column at its first entry.
        int City1 = 0;
        int City2 = 0;
        int City3 = 0;
        for (int i = 0 ;i<mLinear_2_list1.size();i++){
            String city1 = mLinear_2_list1.get(i);
            // The lower levels are only searched inside the matching top-level entry; City3 takes
            // the last matching third-level name found in any of its second-level lists.
            if (city1.equals(mLinear_2_city1)){
                City1 = i;

                List<String> city2 = mLinear_2_list2.get(i);
                List<List<String>> city3 = mLinear_2_list3.get(i);
                for (int m = 0;m<city2.size();m++){
                    List<String> city4 = city3.get(m);
                    if (mLinear_2_city2.equals(city2.get(m))){
                        City2= m ;
                    }
                    for (int n = 0;n<city4.size();n++){
                        if (mLinear_2_city3.equals(city4.get(n))){
                            City3 = n;
                        }
                    }
                }
            }

        }

        // Rebuilt on each click so the start indices computed above are applied.
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                List<String> level2 = mLinear_2_list2.get(options1);
                // A top-level entry without children has empty second and third lists, so both c2
                // and c3 fall back to "" rather than indexing out of range; the text then reads
                // "name--".
                String c2 = level2.isEmpty() ? "" : level2.get(option2);
                String c3 = level2.isEmpty() ? "" : mLinear_2_list3.get(options1).get(option2).get(options3);
                String tx = mLinear_2_list1.get(options1)
                        + "-" + c2
                        + "-" + c3;
                // Remembering the names lets the next initCity call restore this selection.
                mLinear_2_city1= mLinear_2_list1.get(options1);
                mLinear_2_city2= c2;
                mLinear_2_city3= c3;
                mLinear_2_tv.setText(tx);
                mLinear_2_tv.setTextColor(Color.parseColor("#666666"));
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the three wheel positions to onOptionsSelect,
                                // then the dialog closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resets the picker to the same three lists.
                                pvCustomOptions.setPicker(mLinear_2_list1,mLinear_2_list2,mLinear_2_list3);
                            }
                        });
                    }
                }).setContentTextSize(21).setSelectOptions(City1,City2,City3)
                .build();
        // All three lists are passed together so the second and third columns follow the first.
        pvCustomOptions.setPicker(mLinear_2_list1,mLinear_2_list2,mLinear_2_list3);//添加数据
        pvCustomOptions.show();
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 is accepted; RESULT_OK (-1) or a cancel (0) leaves the current
        // text unchanged.
        if (requestCode == CODERESULT && resultCode == 1) {

            Bundle bundle = data.getExtras();
            String result = bundle.getString("name");
            // The returned name is shown as is and is what submit later sends as "station".
            mLinear_1_tv.setText(result);
            mLinear_1_tv.setTextColor(Color.parseColor("#666666"));
        }
    }

}
