/*
 * Alert dialog that shows a single message passed in at construction. onCreate sets the layout,
 * then calls initView, initData and initViewOper in that order, so the text view is found before
 * the content is written into it.
 */
package com.example.tjhd.material_plan.material_details.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class material_pay_prompt_dialog extends AlertDialog implements BaseInterface {
    Context mContext;
    String content;
    private TextView mTextview;

    public material_pay_prompt_dialog(Context context, String content) {
        super(context);
        this.mContext = context;
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_pay_prompt_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTextview = findViewById(R.id.material_pay_prompt_dialog_tv);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window interact with the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void initData() {
        mTextview.setText(content);
    }

    @Override
    public void initViewOper() {

    }
}
