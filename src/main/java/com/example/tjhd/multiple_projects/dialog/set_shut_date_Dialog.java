package com.example.tjhd.multiple_projects.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.constructor.shut_event;
import com.example.tjhd.multiple_projects.editor_shut_why_Activity;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.wz.caldroid.CalendarPickerView;
import com.wz.caldroid.date_bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class set_shut_date_Dialog extends AlertDialog {


    private CalendarPickerView calendar;
    private ArrayList<date_bean> mdatas;
    private Context mContext;
    private Button mButton_save;
    private Button mBut_reason;
    private TextView mTv_title;
    private ImageView mFinish,mFinish_zz;
    private String mPrjid,titleName;
    private set_shut_date_Dialog.OnMyClickListener mListener;

    private boolean is_Toast;
    public set_shut_date_Dialog(Context context, ArrayList<date_bean> mdatas, String mPrjid, String titleName) {
        super(context);
        mContext = context;
        this.mdatas = mdatas;
        this.mPrjid = mPrjid;
        this.titleName = titleName;
        is_Toast=false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(shut_event event) {
        mdatas = event.getMdatas();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_date_dialog);

        initView();
        initData();
        initViewOper();
    }

    public void initView() {
        calendar = (CalendarPickerView) findViewById(R.id.add_date_dialog_calendar_view);
        mFinish = (ImageView) findViewById(R.id.add_date_dialog_finish);
        mFinish_zz = (ImageView) findViewById(R.id.add_date_dialog_finish_two);

        mTv_title = (TextView) findViewById(R.id.add_date_dialog_title);
        mBut_reason = (Button) findViewById(R.id.add_date_dialog_edit_reason);

        findViewById(R.id.add_date_dialog_button_linear).setVisibility(View.VISIBLE);

        mButton_save = (Button) findViewById(R.id.add_date_dialog_button);

        mTv_title.setText(titleName);
        mBut_reason.setVisibility(View.VISIBLE);
    }


    public void initData() {
        Date mNow = new Date(System.currentTimeMillis());
        Calendar mSelectedDate = Calendar.getInstance();
        ArrayList<Date> mSelectedDates = new ArrayList<>();
        mSelectedDates.add(mSelectedDate.getTime());

        DateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Date before = null;
        Date after = null;
        try {
            before = formater.parse("2000-1-1");
            after = formater.parse("2050-1-1");
        } catch (ParseException e) {
        }

        calendar.setDecorators(Collections.emptyList());

        calendar.init(before, after)
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .Do_not_choose(mdatas)
                .setType(2)
                .Context(mContext)
                .mToday(formater.format(mNow))
                .withSelectedDate(mSelectedDates.get(0));

    }

    public void initViewOper() {



        mBut_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                is_Toast=true;

                Intent intent=new Intent(mContext,editor_shut_why_Activity.class);
                intent.putExtra("mdatas",mdatas);
                mContext.startActivity(intent);


            }
        });


        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                boolean is_Have = false;
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).getType().equals("")){
                        Util.showToast(mContext, "请填写停工原因");
                        return;
                    }else {
                        if (mdatas.get(i).isIs_tb()) {
                            is_Have = true;
                            continue;
                        }
                    }

                }

                if (is_Have==false&&is_Toast==false){
                    Util.showToast(mContext, "请选择停工日期");
                    return;
                }

                if (mdatas.size() == 0) {
                    Util.showToast(mContext, "请选择停工日期");
                    return;
                } else {

                    ArrayList<shut_date> list_new = new ArrayList<>();
                    for (int i = 0; i < mdatas.size(); i++) {
                        list_new.add(new shut_date(mdatas.get(i).getDate(), mdatas.get(i).getType()));
                    }


                    Gson gson=new Gson();
                    String json_data = gson.toJson(list_new);


                    Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class)
                            .postV3En_Construction_SetShutDate("V3En.Construction.SetShutDate",
                                    mPrjid,
                                    json_data,"");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String json = responseCode.getBodyString(response);
                            String code_result = Utils_Json.getCode_result(json);

                            if (code_result.equals("200")) {

                                Util.showToast(mContext, "操作成功");
                                if (set_shut_date_Dialog.this != null && isShowing()){
                                    dismiss();
                                }

                                EventBus.getDefault().post(new refreshProjectList("2"));


                            } else if (code_result.equals("10101")) {
                                Utils_Sp.DeleteAll(getContext());
                                ActivityCollectorTJ.finishAll(mContext);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                Util.showToast(mContext, Utils_Json.getCode_msg(json));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }

            }
        });


        calendar.setOnMyClickListener(new CalendarPickerView.OnMyClickListener() {
            @Override
            public void onMyClick(String str, String type, boolean jurisdiction) {
                if (type.equals("add")){
                    mdatas.add(new date_bean(str,"",true,true));
                }else if (type.equals("delete")){
                    for (int i=0;i<mdatas.size();i++){
                        if (str.equals(mdatas.get(i).getDate())){
                            mdatas.remove(i);
                            break;
                        }
                    }
                }else if (type.equals("提示弹窗")){
                    Util.show_remind_Dialog(mContext,
                            "当前日期已填报过施工日志，不可再设置停工！",
                            "",
                            "知道了");
                }
            }
        });

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (set_shut_date_Dialog.this != null && isShowing()){
                    dismiss();
                }
            }
        });

        mFinish_zz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (set_shut_date_Dialog.this != null && isShowing()){
                    dismiss();
                }
            }
        });
    }

    public void setOnMyClickListener(set_shut_date_Dialog.OnMyClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnMyClickListener {
        void onMyClick(String str);
    }

    class shut_date{
        String date;
        String reason;

        public shut_date(String date, String reason) {
            this.date = date;
            this.reason = reason;
        }
    }
}
