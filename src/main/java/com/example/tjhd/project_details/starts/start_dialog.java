/*
 * Dialog for starting work: the user picks a start date and types a positive whole number of days.
 * Confirming passes both strings to the OnDismissClickListener and closes the dialog. onCreate
 * runs initView, initData and initViewOper in that order, because the data and listener steps need
 * the views that initView finds. Tapping the date row opens a CustomDatePicker. Its result
 * replaces the shown date, and mStr_time keeps it as the starting value for the next time the
 * picker opens. A static timeCompare helper compares two time strings separately.
 */
package com.example.tjhd.project_details.starts;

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
import com.example.tjhd.R;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.hjq.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/*
* 开始
* */

public class start_dialog extends AlertDialog implements BaseInterface {
    private Context mContext;

    private OnDismissClickListener mListener;// 成功回调的接口
    /**
     * Last full value returned by the picker. While it is empty, the picker opens at the current
     * time.
     */
    private String mStr_time ="";

    private TextView mTv_title;
    private TextView mTv_time_head;
    private TextView mTv_time;
    private TextView mTv_prompt;

    private EditText mEditText;

    private LinearLayout mLinear;
    private LinearLayout mEditText_linear;
    private CustomDatePicker mCustomDatePicker;

    private Button mButton1;

    private Button mButton2;

    /**
     * initData puts this into the days field before initViewOper adds the text watcher, so the
     * value is shown as given, without the positive-number check.
     */
    private String real_start;


    public start_dialog(Context context,String real_start) {
        super(context);
        this.mContext = context;
        this.real_start = real_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.opera_starts_dialog);
        initView();
        initData();
        initViewOper();
    }


    @Override
    public void initView() {
        mButton1 = findViewById(R.id.starts_dialog_button1);
        mButton2 = findViewById(R.id.starts_dialog_button2);

        mTv_title = findViewById(R.id.starts_dialog_title);//大标题
        mTv_time_head = findViewById(R.id.starts_dialog_time_head);
        mTv_time = findViewById(R.id.starts_dialog_time);
        mLinear = findViewById(R.id.starts_dialog_linear);
        mEditText_linear = findViewById(R.id.starts_dialog_EditText_linear);
        mEditText = findViewById(R.id.starts_dialog_EditText);


        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the days field inside
        // this AlertDialog.
        getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void initData() {
        mEditText.setText(real_start);

        // Sets today as the default date in yyyy-MM-dd form. Month and day are zero-padded, so
        // month 3 and day 5 become "03" and "05".
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR); // 获取当前的年份
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // 获取当前的月份（注意应该加1）
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH); // 获取当前的天数
        String formattedMonth = String.format("%02d", currentMonth);
        String formattedDay = String.format("%02d", currentDay);
        mTv_time.setText(currentYear + "-" + formattedMonth + "-" + formattedDay);
    }


    @Override
    public void initViewOper() {
        //控制时间
        mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings are the current time to the minute. now is the picker's opening
                // value unless an earlier pick exists, and now_new is passed with a fixed earliest
                // string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                String now_new = sdf.format(new Date());
                String mString_First = now;
                if (!mStr_time.equals("")){
                    mString_First = mStr_time;
                }
                mCustomDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        String starTime = "";
                        // A 16-character result is the full yyyy-MM-dd HH:mm form: 10 date
                        // characters, a space, then 5 time characters. The first 10 characters
                        // keep only the date. A result of any other length is shown unchanged.
                        if (time.length() == 16) {
                            String result = time.substring(0, 10);
                            starTime = result;
                        } else {
                            starTime = time;
                        }
                        mTv_time.setText(starTime);
                        mTv_time.setTextColor(Color.parseColor("#666666"));
                        // The full picked value is kept, not the shortened text, so the next
                        // opening starts at this pick.
                        mStr_time = time;

                    }
                }, "1900-01-01 00:00", now_new); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
                mCustomDatePicker.showSpecificTime(false); // 不显示时和分
                mCustomDatePicker.setIsLoop(false); // 不允许循环滚动
                mCustomDatePicker.show(mString_First);

            }
        });

        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast is shown and the method returns early, leaving
                // the dialog open.
                String time = mTv_time.getText().toString().trim();
                String days = mEditText.getText().toString().trim();

                if (time.isEmpty()){
                    ToastUtils.show("请选择开工日期");
                    return;
                }
                if (days.isEmpty()){
                    ToastUtils.show("请填写工期");
                    return;
                }
                // The listener gets the date text and the days text, and is called before the
                // dialog closes.
                mListener.onDismissClick(time, days);
                dismiss();
            }
        });

        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Clears the field for zero, negative numbers, non-digits and numbers too big for
                // an int. Each of these either fails parseInt or meets d_num <= 0: "0" and "-3"
                // are cleared, while "15" stays. Clearing calls this method again with an empty
                // Editable, which the length test skips.
                if (s.length() > 0){
                    try {
                        int d_num = Integer.parseInt(s.toString());
                        if (d_num <= 0){
                            s.clear();
                        }
                    }catch (NumberFormatException e){
                        s.clear();
                    }
                }
            }
        });
    }



    /**
     * Returns 1 when endTime is earlier than startTime and 2 when they are equal. It returns 0
     * when endTime is later, or when either string fails to parse as yyyy-MM-dd HH:mm in the
     * default locale.
     */
    public static int timeCompare(String startTime, String endTime) {
        int n = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date st = sdf.parse(startTime);
            Date et = sdf.parse(endTime);

            if (et.getTime() < st.getTime()) {
                n = 1;
            } else if (et.getTime() == st.getTime()) {
                n = 2;
            } else {
                et.getTime();
                st.getTime();
            }
        } catch (Exception e) {
        }
        return n;
    }


    //开放接口给其它调用
    public void setOnDismissClickListener(OnDismissClickListener listener) {
        // The confirm button calls this listener directly, so it has to be set before the user
        // confirms.
        this.mListener = listener;
    }

    //拓展方法（返回需求值）
    public interface OnDismissClickListener {
        /**
         * time is the yyyy-MM-dd text from the date view. days is the trimmed, non-empty text of
         * the days field.
         */
        public void onDismissClick(String time, String days); // 拓展方法
    }


}
