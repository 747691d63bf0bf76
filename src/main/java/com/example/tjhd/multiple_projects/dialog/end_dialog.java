package com.example.tjhd.multiple_projects.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.time.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class end_dialog extends AlertDialog implements BaseInterface{

    private Context mContext;
    private Button mButton1,mButton2;
    private TextView mTv_title,mTv_time_head,mTv_time,mTv_prompt;
    private LinearLayout mLinear,mEditText_linear;
    private OndismissClickListener mListener;
    private EditText mEditText;


    private CustomDatePicker mCustomDatePicker;
    private String mStr_time ="",real_start;

    public end_dialog(Context context,String real_start) {
        super(context);
        mContext=context;
        this.real_start = real_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starts_dialog);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mButton1= (Button)findViewById(R.id.starts_dialog_button1);
        mButton2= (Button)findViewById(R.id.starts_dialog_button2);
        mTv_title=(TextView)findViewById(R.id.starts_dialog_title);
        mTv_time_head=(TextView)findViewById(R.id.starts_dialog_time_head);
        mTv_time=(TextView)findViewById(R.id.starts_dialog_time);
        mTv_prompt=(TextView)findViewById(R.id.starts_dialog_prompt);
        mLinear=(LinearLayout)findViewById(R.id.starts_dialog_linear);
        mEditText_linear=(LinearLayout)findViewById(R.id.starts_dialog_EditText_linear);
        mEditText=(EditText)findViewById(R.id.starts_dialog_EditText);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    @Override
    public void initData() {

        mTv_title.setText("是否确认竣工？");
        mTv_time_head.setText("竣工时间");
        mTv_prompt.setText("提示：确认竣工后，无法撤回");

        mEditText_linear.setVisibility(View.GONE);

    }

    @Override
    public void initViewOper() {
        mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 日期格式为yyyy-MM-dd HH:mm
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String Tomorrow = sdf1.format(new Date());

                String s;
                if (mStr_time.equals("")){
                    s=now;
                }else {
                    s=mStr_time;
                }

                mCustomDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 只显示日期部分，完整时间仍保存到 mStr_time
                        String shownTime = time;
                        if (time.length()==16){
                            shownTime=time.substring(0,10);
                        }
                        mTv_time.setText(shownTime);
                        mTv_time.setTextColor(Color.parseColor("#666666"));
                        mStr_time =time;
                    }
                }, "1900-01-01 00:00", Tomorrow);
                // 不显示时和分
                mCustomDatePicker.showSpecificTime(false);
                // 不允许循环滚动
                mCustomDatePicker.setIsLoop(false);

                mCustomDatePicker.show(s);
            }
        });


        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String str_type=mTv_time.getText().toString().trim();

                if (str_type.equals("")){
                    Util.showToast(mContext,"请选择时间");
                    return;
                }

                //比较 实际开工时间 与 竣工时间
                if (timeCompare(real_start, mStr_time)==1){
                    Util.showToast(mContext,"竣工时间不得早于开工时间");
                    return;
                }

                mListener.ondismissClick(str_type);
                dismiss();
            }
        });

        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str= s.toString();
                if (s.toString().length() > 1 && str.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });
    }

    public static int timeCompare(String startTime, String endTime) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = null;
        try {
            startDate = dft.parse(startTime);
            Date endDate = dft.parse(endTime);
            if (endDate.getTime() < startDate.getTime()) {
                return 1;
            } else if (endDate.getTime() == startDate.getTime()) {
                return 2;
            }
        } catch (Exception e){

        }
        return 0;
    }

    public void setOndismissClickListener(OndismissClickListener mListener){
        this.mListener=mListener;
    }

    public interface OndismissClickListener{
        void ondismissClick(String type);
    }

}
