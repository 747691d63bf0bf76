/*
 * Shows a tip dialog whose panel depends on the group name passed in: "装饰工程" or "2" shows the
 * decoration panel, and any other value shows the non-decoration panel. onCreate sets the layout
 * and then runs initView, initData and initViewOper in that order, because initData needs the
 * panels found in initView. The close image dismisses the dialog.
 */
package com.example.tjhd.fragment.bid;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class BidTipDialog extends AlertDialog implements BaseInterface {

    private LinearLayout mLinearOrnament, mLinearNoOrnament;
    private ImageView mFinish;
    private String group_name;

    public BidTipDialog(@NonNull Context context, String group_name) {
        super(context);
        this.group_name = group_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_tip_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear over this dialog's window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mFinish = findViewById(R.id.bid_tip_dialog_finish);
        mLinearOrnament = findViewById(R.id.bid_tip_dialog_linear_ornament);
        mLinearNoOrnament = findViewById(R.id.bid_tip_dialog_linear_no_ornament);
    }

    @Override
    public void initData() {
        // group_name must not be null, because equals is called on it.
        if (group_name.equals("装饰工程") || group_name.equals("2")) {
            //装饰
            mLinearOrnament.setVisibility(View.VISIBLE);
        } else {
            //非装饰
            mLinearNoOrnament.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(v -> {
            mDismiss();
        });
    }

    /**
     * Dismisses only while the dialog is still showing, so a repeated tap does nothing.
     */
    private void mDismiss() {
        if (this.isShowing()) this.dismiss();
    }
}
