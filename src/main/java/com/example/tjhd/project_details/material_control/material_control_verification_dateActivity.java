/*
 * Screen that gathers planned deadline dates for one material item, submits them, and then closes
 * or hands off to the backlog flow. initData builds the list of date rows from intent extras
 * (supply mode, sample flag, material type), shows them empty, and asks the server for suggested
 * dates, which ParseJson matches to rows by their title. Picking a date, or editing the
 * supply-cycle field, keeps the order row and the arrival-check row apart by the cycle. On submit
 * every row must be filled and the dates must run in their fixed order before MaterialCheckDate
 * posts them.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.material_control.adapter.material_verification_date_Adapter;
import com.example.tjhd.project_details.material_control.data.verification_date;
import com.example.tjhd_hy.project.quality.time.CustomDatePicker_two;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both network callbacks treat result code "10101" the same way: they clear saved preferences,
 * close every collected activity and open the login screen.
 */
public class material_control_verification_dateActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private EditText mCycleEdit;
    private EditText mContentEdit;
    private Button mButton;
    private LinearLayout mCycleLinear;

    /**
     * Rows are looked up everywhere by their title text, so each title appears at most once in
     * mData; every branch of initData adds a given title no more than once.
     */
    private material_verification_date_Adapter mAdapter;
    private ArrayList<verification_date> mData;
    /**
     * global_id, res_ids and code are filled from intent extras in initData; global_id and res_ids
     * feed the date fetch and code identifies the submission.
     */
    private String global_id="";
    private String res_ids="";
    private String code="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_control_verification_date);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_material_control_verification_date_finish);
        mRecycler = (RecyclerView) findViewById(R.id.activity_material_control_verification_date_recycler);
        mCycleEdit = (EditText) findViewById(R.id.activity_material_control_verification_date_cycle);
        mContentEdit = (EditText) findViewById(R.id.activity_material_control_verification_date_content);
        mButton = (Button) findViewById(R.id.activity_material_control_verification_date_button);
        mCycleLinear = (LinearLayout)findViewById(R.id.activity_material_control_verification_date_cycle_linear);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter=new material_verification_date_Adapter(act);
        // The adapter is attached before the rows exist; initData supplies the real list once the
        // intent has been read.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // supply_mode is dereferenced with equals, so the intent must carry it; is_sample and
        // mtype are also needed whenever the mode is one of the four non-brand modes.
        String supply_mode = intent.getStringExtra("supply_mode");
        String mtype = intent.getStringExtra("mtype");
        String is_sample=intent.getStringExtra("is_sample");
        global_id = intent.getStringExtra("global_id");
        res_ids = intent.getStringExtra("res_ids");
        code= intent.getStringExtra("code");
        // The supply-cycle block is hidden only for the brand self-purchase mode; that visibility
        // is also what decides later whether the cycle is required on submit.
        mCycleLinear.setVisibility(supply_mode.equals("品牌方自采")?View.GONE:View.VISIBLE);

        mData=new ArrayList<>();
        // Row order here is the display order, from sample start through sample confirm, order,
        // re-measure, to arrival check; a supply mode matching none of the branches leaves the
        // list empty.
        if(supply_mode.equals("品牌方自采")){
            //只要到货日期
            mData.add(new verification_date("计划最迟到验日期",""));

        }else if(supply_mode.equals("甲指乙供")||supply_mode.equals("甲供")){
            if(is_sample.equals("1")){
                //有送样
                mData.add(new verification_date("计划最迟开始送样日期",""));
                mData.add(new verification_date("计划最迟结束认样日期",""));

            }

            mData.add(new verification_date("计划最迟下单日期",""));
            if(mtype.equals("订制品")){
                //订制品
                mData.add(new verification_date("计划最迟复尺日期",""));
            }

            mData.add(new verification_date("计划最迟到验日期",""));
        }else if(supply_mode.equals("乙供")||supply_mode.equals("唐吉e购")){
            if(is_sample.equals("1")){
                //有送样
                mData.add(new verification_date("计划最迟开始送样日期",""));
                mData.add(new verification_date("计划最迟结束认样日期",""));
            }

            mData.add(new verification_date("计划最迟下单日期",""));
            if(mtype.equals("订制品")){
                //订制品
            }

            mData.add(new verification_date("计划最迟到验日期",""));

        }
        mAdapter.updataList(mData);

        // The fetch runs after the rows are built because ParseJson fills existing rows by title
        // and adds none.
        GetPurchaseDate();
    }

    private void GetPurchaseDate() {
        Map<String, String> map = new HashMap<>();
        // res_ids is sent only when non-empty, so an empty value asks the server without that
        // filter.
        if(!res_ids.equals("")){
            map.put("res_ids", res_ids);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_ProjectEarliest_GetPurchaseDate("Enterprise.ProjectEarliest.GetPurchaseDate",
                        global_id,map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string=responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        // On "200" the body is parsed into the rows; any other code except "10101"
                        // shows the server message as a toast.
                        if(code.equals("200")){
                            ParseJson(string);
                        }else if(code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else{
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void ParseJson( String string){
        // These stay "" when parsing fails, so the cycle calculation at the end is skipped for a
        // bad response.
        String i_purchase_date="";
        String i_receive_date="";
        // Keys are the row titles, so the loop below can copy values straight into rows; a row
        // whose title has no key, such as the re-measure row, is reset to "".
        Map<String,String> map=new HashMap<>();
        try {
            JSONObject jsonObject=new JSONObject(string);
            // If "data" is missing the exception is swallowed and the map stays empty, which
            // clears every row's time.
            JSONObject dataJsonObject=jsonObject.getJSONObject("data");

            map.put("计划最迟开始送样日期",Utils_Json.getStrVal(dataJsonObject,"send_date"));
            map.put("计划最迟结束认样日期",Utils_Json.getStrVal(dataJsonObject,"confirm_date"));
            i_purchase_date=Utils_Json.getStrVal(dataJsonObject,"purchase_date");
            map.put("计划最迟下单日期",i_purchase_date);
            i_receive_date=Utils_Json.getStrVal(dataJsonObject,"receive_date");
            map.put("计划最迟到验日期",i_receive_date);

        } catch (JSONException e) {
        }


        for(int i=0;i<mData.size();i++){
            String time=map.get(mData.get(i).getTitle())==null?"":map.get(mData.get(i).getTitle());
            mData.get(i).setTime(time);
        }
        mAdapter.updataList(mData);

        // Both dates must be present and not the literal text "null" before the gap between them
        // is written as the cycle. That setText also triggers the cycle watcher, which recomputes
        // the arrival-check date from the order date.
        if(!i_purchase_date.equals("")&&!i_purchase_date.equals("null")&&!i_receive_date.equals("")&&!i_receive_date.equals("null")){
            int a = Util.getGapCount(i_purchase_date, i_receive_date);
            mCycleEdit.setText(""+a);
        }
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new material_verification_date_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name, String time) {
                // With no stored time the picker opens at the current moment in "yyyy-MM-dd
                // HH:mm"; a stored row time is passed in its own "yyyy-MM-dd" form.
                SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = time.equals("") ?dateformat.format(new Date()) : time ;

                CustomDatePicker_two customDatePicker_two=new CustomDatePicker_two(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        // The picker returns "yyyy-MM-dd HH:mm", 16 characters, and only the first
                        // 10 are kept, so rows always hold "yyyy-MM-dd".
                        if(time.length()==16){
                            time=time.substring(0,10);
                        }

                        // Only the order and arrival-check rows are linked. Picking the order date
                        // moves the arrival-check date by +cycle, and picking the arrival-check
                        // date moves the order date by -cycle. A blank cycle counts as "0", so
                        // both rows end up on the same date.
                        if(name.equals("计划最迟下单日期")||name.equals("计划最迟到验日期")){
                            String cycle;
                            if(mCycleEdit.getText().toString().trim().equals("")){
                                cycle="0";
                            }else{
                                cycle=mCycleEdit.getText().toString().trim();
                            }
                            if(name.equals("计划最迟下单日期")){
                                for(int i=0;i<mData.size();i++){
                                    if("计划最迟到验日期".equals(mData.get(i).getTitle())){
                                        mData.get(i).setTime(Util.getBeforeAfterDate(time,cycle).toString());
                                        break;
                                    }
                                }
                            }else{
                                for(int i=0;i<mData.size();i++){
                                    if("计划最迟下单日期".equals(mData.get(i).getTitle())){
                                        mData.get(i).setTime(Util.getBeforeAfterDate(time,"-"+cycle).toString());
                                        break;
                                    }
                                }
                            }
                        }

                        // The picked row is written after its linked row, and the whole list is
                        // then pushed to the adapter so both changes appear.
                        mData.get(position).setTime(time);
                        mAdapter.updataList(mData);
                    }
                },"1900-01-01 00:00","2100-01-01 00:00");
                customDatePicker_two.showSpecificTime(false);
                customDatePicker_two.setIsLoop(false);
                customDatePicker_two.show(now );
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                Map<String, String> parameter = new HashMap<>();
                // The first empty row stops the submit with a toast naming it, so the server never
                // gets a partial set of dates.
                for(int i=0;i<mData.size();i++){
                    if(mData.get(i).getTime().equals("")){
                        Util.showToast(act,"请选择"+mData.get(i).getTitle());

                        return;
                    }else{
                        map.put(mData.get(i).getTitle(),mData.get(i).getTime());
                    }
                }

                // The cycle is required only while its block is visible; in brand self-purchase
                // mode it is neither checked nor sent.
                if(mCycleLinear.getVisibility()==View.VISIBLE){
                    if(mCycleEdit.getText().toString().trim().equals("")){
                        Util.showToast(act,"请输入供货周期");
                        return;
                    }else{
                        parameter.put("cycle",mCycleEdit.getText().toString().trim());
                    }
                }

                // newMap holds the dates in their required order through insertion, while
                // parameter maps each title to its request key; titles absent from this supply
                // mode are skipped.
                Map<String,String> newMap= new LinkedHashMap<>();;
                if(map.get("计划最迟开始送样日期")!=null){
                    newMap.put("计划最迟开始送样日期",map.get("计划最迟开始送样日期"));
                    parameter.put("plan_send",map.get("计划最迟开始送样日期"));
                }
                if(map.get("计划最迟结束认样日期")!=null){
                    newMap.put("计划最迟结束认样日期",map.get("计划最迟结束认样日期"));
                    parameter.put("plan_receive",map.get("计划最迟结束认样日期"));
                }
                if(map.get("计划最迟下单日期")!=null){
                    newMap.put("计划最迟下单日期",map.get("计划最迟下单日期"));
                    parameter.put("plan_order",map.get("计划最迟下单日期"));
                }
                if(map.get("计划最迟复尺日期")!=null){
                    newMap.put("计划最迟复尺日期",map.get("计划最迟复尺日期"));
                    parameter.put("plan_measure",map.get("计划最迟复尺日期"));
                }
                if(map.get("计划最迟到验日期")!=null){
                    newMap.put("计划最迟到验日期",map.get("计划最迟到验日期"));
                    parameter.put("plan_accept",map.get("计划最迟到验日期"));
                }

                // Each date in order is removed from map and then compared with every date still
                // left, all of which come later. Each pair is therefore checked once, as in four
                // dates giving six comparisons. Because map is a HashMap, which later date gets
                // reported first is not fixed, but any violation stops the submit with an "earlier
                // should be ≤ later" message.
                String compareString="";
                for (Map.Entry<String,String> entry1:newMap.entrySet()){
                    map.remove(entry1.getKey());
                    for (Map.Entry<String,String>entry2:map.entrySet()){
                        compareString = compare_date(entry1.getValue(), entry2.getValue(), entry1.getKey()+"应小于等于"+entry2.getKey());
                        if(!compareString.equals("")){
                            break;
                        }
                    }
                    if(!compareString.equals("")){
                        break;
                    }
                }
                if(!compareString.equals("")){
                    Util.showToast(act,compareString);
                    return;
                }

                // Remarks are optional and sent only when non-blank.
                if(!mContentEdit.getText().toString().trim().equals("")){
                    parameter.put("remarks",mContentEdit.getText().toString().trim());
                }

                MaterialCheckDate(parameter);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();
            }
        });

        mCycleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // A leading zero followed by a digit is dropped, so "05" becomes "5" while a lone
                // "0" is kept. The delete edits the Editable, which re-enters this watcher with
                // the shortened text.
                if(s.matches("0[0-9][0-9.]*")) {
                    editable.delete(0, 1);
                }

                boolean isChange=false;
                // Only a filled order row triggers a change: the arrival-check row is set to the
                // order date offset by the typed cycle. The adapter refreshes only when such an
                // update happened.
                for(int i=0;i<mData.size();i++){
                    if(mData.get(i).getTitle().equals("计划最迟下单日期")){
                        String time=mData.get(i).getTime();
                        if(time.equals("")){
                            continue;
                        }else{
                            for(int j=0;j<mData.size();j++){
                                if("计划最迟到验日期".equals(mData.get(j).getTitle())){
                                    mData.get(j).setTime(Util.getBeforeAfterDate(time,s).toString());
                                    isChange=true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if(isChange){
                    mAdapter.updataList(mData);
                }


            }
        });

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text is cut to 500 characters and the cursor moved to the end; the setText
                // re-enters this callback at exactly 500, which passes the check, so it does not
                // loop.
                if(charSequence.length()>500){
                    mContentEdit.setText(charSequence.toString().substring(0,500));
                    mContentEdit.setSelection(500);
                    Toast.makeText(act,"输入字数已达上限",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * 提交计划日期
     */
    private void MaterialCheckDate( Map<String, String> parameter) {
        // code from the intent identifies the item being submitted; parameter carries only the
        // keys gathered by the submit handler.
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Material_CheckDate("Task.Material.CheckDate",code,parameter)
                .enqueue(new Callback<ResponseBody>() {
                     @Override
                     public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                         String string=responseCode.getBodyString(response);
                         String code = Utils_Json.getCode_result(string);
                         if(code.equals("200")){
                             ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                             // In backlog mode 1 the success handler in BacklogJump takes over and
                             // this screen is not finished here. Otherwise mode 2 first records
                             // the success, then result 1 is set and the screen closes.
                             if(MyApplication.isEnterpriseBacklog==1){
                                 new BacklogJump(act).startOperationSuccess();
                             }else{
                                 if(MyApplication.isEnterpriseBacklog==2){
                                     BacklogJump.setOperationSuccess();
                                 }
                                 setResult(1);
                                 finish();
                             }
                         }else if(code.equals("10101")){
                             Utils_Sp.DeleteAll(act);
                             ActivityCollectorTJ.finishAll(act);
                             startActivity(new Intent(act, LoginActivity.class));
                         }else{
                             Util.showToast(act,Utils_Json.getCode_msg(string));
                         }
                     }

                     @Override
                     public void onFailure(Call<ResponseBody> call, Throwable t) {

                     }
                 });
    }

    /**
     * Returns content when date1 falls after date2 or when either string fails to parse as
     * "yyyy-MM-dd", and "" when date1 is on or before date2. Callers therefore treat any non-empty
     * result as a failed ordering check.
     */
    public static String compare_date(String date1, String date2, String content) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                return content;
            } else if (dt1.getTime() < dt2.getTime()) {
                return "";
            } else {
                return "";
            }
        } catch (ParseException exception) {
            return content;
        }
    }
}
