/*
 * Lets the user edit a shipping address, prefilled from the launching intent's name, phone, city
 * and detailed_city extras, and returns the edited values under the same four keys. onCreate must
 * run initView first, because initData fills the views it finds and initViewOper attaches
 * listeners to them. The region is held in mStr_city in hyphen-separated form and displayed with
 * each hyphen turned into two spaces, and a picker dialog can replace it. Saving checks the fields
 * in a fixed order and finishes only when every check passes.
 */
package com.example.tjhd.project_details.procurement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.dialog.Commodity_choose_city_Dialog;
import com.example.tjhd_hy.project.utils.ToastUi;

public class Commodity_shipping_address_Activity extends BaseActivity implements BaseInterface {
    private EditText mEdit_name;
    private EditText mEdit_phone;
    private TextView mTv_city;
    private LinearLayout mTv_city_linear;
    private EditText mEdit_detailed_city;
    private Button  mBut_save;

    /**
     * Holds the region in hyphen-separated form; the save result returns this value rather than
     * the displayed text, so "A-B-C" is shown as "A  B  C" but returned unchanged.
     */
    private String mStr_city = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_shipping_address);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_commodity_shipping_address_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEdit_name = findViewById(R.id.activity_commodity_shipping_address_name);
        mEdit_phone = findViewById(R.id.activity_commodity_shipping_address_phone);
        mTv_city = findViewById(R.id.activity_commodity_shipping_address_city);
        mTv_city_linear = findViewById(R.id.activity_commodity_shipping_address_city_linear);
        mEdit_detailed_city = findViewById(R.id.activity_commodity_shipping_address_detailed_city);
        mBut_save = findViewById(R.id.activity_commodity_shipping_address_save);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        mEdit_name.setText(name);
        String phone = intent.getStringExtra("phone");
        mEdit_phone.setText(phone);

        String detailed_city = intent.getStringExtra("detailed_city");
        mEdit_detailed_city.setText(detailed_city);

        mStr_city = intent.getStringExtra("city");
        mTv_city.setText(mStr_city.replaceAll("-", "  "));
    }

    /**
     * Returns true and shows the hint as a toast when the string is empty; each caller stops the
     * save on true.
     */
    private boolean isEmpty(String s, String hint) {
        if (s.equals("")) {
            ToastUi.getToastEmail().ToastShow_textview(act, null, hint);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initViewOper() {
        mBut_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: receiver name, phone present, phone format via
                // Util.validatePhoneNumber, region, then detailed address. Input is trimmed first,
                // so whitespace-only input counts as empty, and the first failure shows its toast
                // and leaves the screen open.
                String name = mEdit_name.getText().toString().trim();
                if(isEmpty(name, "请输入收货人")){
                    return;
                }
                String phone = mEdit_phone.getText().toString().trim();
                if(isEmpty(phone, "请输入手机号码")){
                    return;
                }
                if (!Util.validatePhoneNumber(phone)) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "请输入正确的手机号码");
                    return;
                }
                String city = mTv_city.getText().toString().trim();
                if(isEmpty(city, "请选择所在地区")){
                    return;
                }

                String detailed_city = mEdit_detailed_city.getText().toString().trim();
                if(isEmpty(detailed_city, "请输入详细地址")){
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("city", mStr_city);
                intent.putExtra("detailed_city", detailed_city);
                // Result code 1 carries the four values back under the same keys the launching
                // intent used.
                setResult(1, intent);
                finish();
            }
        });

        mTv_city_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current region is passed to the dialog, and with both cancel flags off, back
                // presses and outside touches do not close it.
                Commodity_choose_city_Dialog dialog = new Commodity_choose_city_Dialog(act, mStr_city);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                dialog.setOnMyClickListener(new Commodity_choose_city_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String show) {
                        // A picked region replaces both the stored hyphen form and the displayed
                        // text, keeping the two in step.
                        mStr_city = show;
                        mTv_city.setText(show.replaceAll("-", "  "));
                    }
                });
                // After show, the dialog window gets a transparent background and is sized to the
                // display's full width and the parent's full height.
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(R.color.transparent);

                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        });

    }
}
