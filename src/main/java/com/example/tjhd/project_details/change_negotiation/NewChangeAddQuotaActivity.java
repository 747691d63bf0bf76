/*
 * Edits one cost-list line (name, unit, quantity, unit price) and returns it to the calling
 * screen. When a "data" extra of type NewChangeBean.CostsBean is present, the screen opens in edit
 * mode filled from that item and keeps its id; otherwise the id stays empty. Text watchers on
 * quantity and price limit both to two decimals, copy their text into editQuantity and editPrice,
 * and recompute the total through calculatePrice. The save button validates the fields and sends a
 * new CostsBean back under "data" with RESULT_OK.
 */
package com.example.tjhd.project_details.change_negotiation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.dialog.HintDialogBase;
import com.example.tjhd.project_details.change_negotiation.adapter.NewChangeBean;
import com.hjq.toast.ToastUtils;

/**
 * 功能描述：添加洽商-费用清单
 */
public class NewChangeAddQuotaActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private Button mButton;
    private EditText mEditName, mEditUnit, mEditQuantity, mEditPrice;
    private TextView mTvPriceTotal, mTvTitle;
    /**
     * Latest quantity and price text as copied by the watchers, plus the edited item's id. All
     * three start empty.
     */
    private String editQuantity="",id="",editPrice="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_change_add_quota);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_new_change_add_quota_finish);
        mTvTitle = findViewById(R.id.activity_new_change_add_quota_title);
        mEditName = findViewById(R.id.activity_new_change_add_quota_name);
        mEditUnit = findViewById(R.id.activity_new_change_add_quota_unit);
        mEditQuantity = findViewById(R.id.activity_new_change_add_quota_quantity);
        mEditPrice = findViewById(R.id.activity_new_change_add_quota_price);
        mTvPriceTotal = findViewById(R.id.activity_new_change_add_quota_total_price);
        mButton = findViewById(R.id.activity_new_change_add_quota_button);
        twoDecimalPlaces(mEditQuantity,"工程量");
        twoDecimalPlaces(mEditPrice,"单价");
    }
    /**
     * type names the field this watcher feeds: 工程量 updates editQuantity and 单价 updates editPrice.
     */
    private void twoDecimalPlaces(EditText mEditText,String type) {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // This counts the digits after the point and cuts the text to two of them. For
                    // example, in "12.345" the point is at index 2, three digits follow, and the
                    // text becomes "12.34". setText fires this watcher again with the shorter
                    // text, and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);

                        ToastUtils.show("输入请控制小数点后2位");
                        mEditText.setText(s);
                        mEditText.setSelection(s.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This runs after every change, including the trimmed text, so the copied value
                // and the total always follow the field.
                if(type.equals("工程量"))editQuantity=mEditText.getText().toString();
                else if(type.equals("单价"))editPrice=mEditText.getText().toString();
                calculatePrice();
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the field is rewritten through Util.keepDecimal. That fires the
                // watcher again and recomputes the total.
                if(!hasFocus){
                    mEditText.setText(Util.keepDecimal(mEditText.getText().toString()));

                }

            }
        });
    }
    private void calculatePrice() {
        // If either value is missing or is not a number (such as "."), the total shows "0.00".
        if (!editQuantity.isEmpty() && !editPrice.isEmpty()) {
            try {
                double mul = Util.mul(Double.parseDouble(editQuantity), Double.parseDouble(editPrice));
                mTvPriceTotal.setText(Util.keepDecimal(mul));
            } catch (NumberFormatException e) {
                mTvPriceTotal.setText("0.00");
            }
        }else{
            mTvPriceTotal.setText("0.00");
        }
    }
    @Override
    public void initData() {
        NewChangeBean.CostsBean mItem = (NewChangeBean.CostsBean) getIntent().getSerializableExtra("data");
        // Setting quantity and price fires the watchers, which compute a total. The stored price
        // total is set afterwards, so it replaces the computed value.
        if (mItem == null) {
            mTvTitle.setText("添加费用清单");
        } else {
            id=mItem.getId();
            mTvTitle.setText("编辑费用清单");
            mEditName.setText(mItem.getName());
            mEditUnit.setText(mItem.getUnit());
            mEditQuantity.setText(mItem.getQuantity());
            mEditPrice.setText(mItem.getPrice());
            mTvPriceTotal.setText(mItem.getPriceTotal());

        }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(view -> {
            // Fields are checked in the order name, unit, quantity, price. The first empty one
            // shows a toast and stops the save.
            String mEditNameStr = mEditName.getText().toString().trim();
            if (mEditNameStr.isEmpty()) {
                ToastUtils.show("请输入清单名称");
                return;
            }
            String mEditUnitStr = mEditUnit.getText().toString().trim();
            if (mEditUnitStr.isEmpty()) {
                ToastUtils.show("请输入单位");
                return;
            }


            String mEditQuantityStr = mEditQuantity.getText().toString().trim();
            if (mEditQuantityStr.isEmpty()) {
                ToastUtils.show("请输入工程量");
                return;
            }
            String mEditQuantityStr2 = Util.keepDecimal(mEditQuantityStr);

            String mEditPriceStr = mEditPrice.getText().toString().trim();
            if (mEditPriceStr.isEmpty()) {
                ToastUtils.show("请输入单价");
                return;
            }
            String mEditPriceStr2 = Util.keepDecimal(mEditPriceStr);



            // Quantity and price are saved in keepDecimal form. The total is taken from the text
            // currently shown, not recomputed.
            NewChangeBean.CostsBean mItems = new NewChangeBean.CostsBean(id,mEditNameStr,mEditUnitStr,mEditQuantityStr2,mEditPriceStr2,getTvText(mTvPriceTotal));
            ToastUtils.show("操作成功");
            Intent intent = new Intent();
            intent.putExtra("data", mItems);
            setResult(RESULT_OK, intent);
            finish();

        });
        // Back asks for confirmation, and only the 确认返回 choice closes the screen, discarding the
        // edits.
        mFinish.setOnClickListener(view -> {
            HintDialogBase.showDialog(act, "确认返回后将不会保存当前操作，是否继续？", "确认返回", "取消");
            HintDialogBase.setOnClickListener(s -> {
                if (s.equals("确认返回")) finish();
            });
        });
    }
}
