/*
 * Shows a dialog where the user states how many of one unit equal how many of another, then
 * converts a purchase quantity between them. The labels come from ConfirmEPurchaseActivity.getUnit
 * and the constructor's unit string. Both amounts start at 1.0000 and are reformatted to four
 * decimals whenever a field loses focus. On confirm, the quantity from
 * ConfirmEPurchaseActivity.getQuantity is scaled by the second amount over the first, rounded up
 * to a whole number, and passed with both amounts to the OnDismissClick listener. That listener
 * must be set through setOnDismissClick before confirm is tapped.
 */
package com.example.tjhd.project_details.material_control.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.ConfirmEPurchaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UnitConversionDialog extends AlertDialog implements BaseInterface {

    /**
     * Used both for the static unit and quantity lookups on ConfirmEPurchaseActivity and for
     * obtaining the input method service.
     */
    private Context mContext;
    private DigitEditText mUnitOneEdit;
    private DigitEditText mUnitTwoEdit;
    private TextView mUnitOneTv;
    private TextView mUnitTwoTv;
    private Button mButton1;
    private Button mButton2;
    private LinearLayout mLinear;
    /**
     * Label text for the second unit; it is shown beside the second amount field.
     */
    private String infoUnit;

    /**
     * Stays null until setOnDismissClick is called, and the confirm handler calls it without a
     * null check, so a missing listener throws there.
     */
    private OnDismissClick mListener;

    public UnitConversionDialog(Context context,String infoUnitStr) {
        super(context);
        mContext = context;
        infoUnit = infoUnitStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_conversion_dialog);
        // initData and initViewOper both use the views looked up here, so this call must come
        // first.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mUnitOneTv = findViewById(R.id.unit_conversion_dialog_unit_one);
        mUnitOneEdit = findViewById(R.id.unit_conversion_dialog_edit_one);
        mUnitTwoTv = findViewById(R.id.unit_conversion_dialog_unit_two);
        mUnitTwoEdit = findViewById(R.id.unit_conversion_dialog_edit_two);
        mButton1 = findViewById(R.id.unit_conversion_dialog_but1);
        mButton2 = findViewById(R.id.unit_conversion_dialog_but2);
        mLinear = findViewById(R.id.unit_conversion_dialog_linear);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许对话框中的输入框弹出软键盘
    }

    @Override
    public void initData() {
        mUnitOneTv.setText(ConfirmEPurchaseActivity.getUnit(mContext));
        mUnitTwoTv.setText(infoUnit);

        // A default 1:1 ratio means confirming without edits returns the quantity rounded up to an
        // integer.
        mUnitOneEdit.setText("1.0000");
        mUnitTwoEdit.setText("1.0000");
    }

    @Override
    public void initViewOper() {
        mButton1.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {
                String unitEditOne = mUnitOneEdit.getText().toString().trim();
                String unitEditTwo = mUnitTwoEdit.getText().toString().trim();
                // Both fields must be non-empty; otherwise the same prompt toast is shown and the
                // dialog stays open.
                if (!unitEditOne.equals("")&&!unitEditTwo.equals("")){
                    // Normalizing to four decimals gives BigDecimal a plain numeric string and
                    // makes the strings sent to the listener consistent.
                    unitEditOne = keepDecimal(unitEditOne);
                    unitEditTwo = keepDecimal(unitEditTwo);
                    // A zero first amount is rejected here because it is the divisor below and
                    // would make divide throw.
                    if (new BigDecimal(unitEditOne).signum() == 0) {
                        Util.showToast(mContext,"请输入数量");
                        return;
                    }

                    // Locale.ROOT forces '.' as the decimal separator, so the formatted text can
                    // be parsed back by BigDecimal.
                    DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    //数量
                    double num = 0;
                    //(信息单决策单位/消耗单位)乘以数量
                    double quantityUnit = multiplyDivide(unitEditTwo,unitEditOne,"除",6);
                    try {
                        // An empty or literal "null" quantity becomes "0", and any unparsable text
                        // falls back to 0 in the catch.
                        num = Double.parseDouble(!ConfirmEPurchaseActivity.getQuantity(mContext).equals("")&&!ConfirmEPurchaseActivity.getQuantity(mContext).equals("null")?ConfirmEPurchaseActivity.getQuantity(mContext):"0");
                    } catch (NumberFormatException e){
                        num = 0;
                    }
                    //取整(远离零方向舍入)
                    int number = new BigDecimal(decimalFormat.format(num)).multiply(new BigDecimal(unitEditTwo)).divide(new BigDecimal(unitEditOne),0,RoundingMode.UP).intValue();
                    // Sends the rounded count plus the first and second amounts as four-decimal
                    // strings, in that order.
                    mListener.onDismissClick(number,unitEditOne,unitEditTwo);
                    dismiss();
                }else {
                    Util.showToast(mContext,"请输入数量");
                }
            }
        });

        mButton2.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                hideInput(mContext,view);
                dismiss();
            }
        });

        //点击非输入框区域
        mLinear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving focus to the container takes it from the edit fields, which fires their
                // focus listeners so they reformat. Returning false lets the touch continue to
                // other handlers.
                mLinear.setFocusable(true);
                mLinear.setFocusableInTouchMode(true);
                mLinear.requestFocus();
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mUnitOneEdit.getWindowToken(),0);
                return false;
            }
        });
        mUnitOneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only reformats when the field loses focus, so typing is never rewritten
                // mid-entry.
                if (!hasFocus){
                    String unitEditOne = mUnitOneEdit.getText().toString().trim();
                    if (!unitEditOne.equals("")){
                        unitEditOne = keepDecimal(unitEditOne);
                        mUnitOneEdit.setText(unitEditOne);
                    }
                }
            }
        });
        mUnitTwoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus){
                    String unitEditTwo = mUnitTwoEdit.getText().toString().trim();
                    if (!unitEditTwo.equals("")){
                        unitEditTwo = keepDecimal(unitEditTwo);
                        mUnitTwoEdit.setText(unitEditTwo);
                    }
                }
            }
        });
    }

    /**
     * 保留4位小数
     */
    private static String keepDecimal(String s){
        // Empty text and the literal "null" map to "0.0000" rather than reaching parseDouble,
        // which would throw on them.
        if (s.equals("")||s.equals("null")){
            s = "0.0000";
            return s;
        }
        Double doubles = Double.parseDouble(s);
        // DecimalFormat rounds with HALF_EVEN by default, so "1.23456" becomes "1.2346".
        DecimalFormat decimalFormat=new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return decimalFormat.format(doubles);
    }

    /**
     * Java double类型高精度乘除运算
     * @param computer 运算方式
     * @param scal 小数精度(仅用于乘法)
     */
    private double multiplyDivide(String v1,String v2,String computer,int scal) {
        BigDecimal mDecimal1 = new BigDecimal(v1);
        BigDecimal mDecimal2 = new BigDecimal(v2);
        if (computer.equals("乘")){
            //BigDecimal.ROUND_UP 远离零方向舍入
            return mDecimal1.multiply(mDecimal2).setScale(scal,BigDecimal.ROUND_UP).doubleValue();
        }else{
            // The quotient keeps the scale of v1. For example, "3.0000" / "4.0000" gives 0.7500,
            // and "1.0000" / "3.0000" gives 0.3333.
            return mDecimal1.divide(mDecimal2,RoundingMode.HALF_UP).doubleValue();
        }
    }

    /**
     * 软键盘隐藏
     * @param v 获取焦点的view
     */
    public static void hideInput(Context mContext, View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so any view attached to the dialog's window works.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public interface OnDismissClick{
        /**
         * number is the converted whole count, unitEdit is the first amount and infoUnitEdit is
         * the second, both as four-decimal strings.
         */
        void onDismissClick(int number,String unitEdit,String infoUnitEdit);
    }
    public void setOnDismissClick(OnDismissClick listener) {
        this.mListener = listener;
    }
}
