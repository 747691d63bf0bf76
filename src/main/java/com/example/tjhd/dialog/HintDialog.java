/*
 * An AlertDialog built from R.layout.hint_dialog that shows a message with one or two buttons.
 * onCreate runs initView, initData and initViewOper in that order: it finds the views, fills in
 * the texts, then wires up the clicks. Each button passes its own label text to the
 * OnClickListener and then closes the dialog.
 */
package com.example.tjhd.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class HintDialog extends AlertDialog implements BaseInterface {

    private TextView       mContentTv;
    private Button         mButton1, mButton2;
    private HintDialog.OnClickListener mListener;
    private View           mView;
    private String content;
    private String button1;
    /**
     * An empty label hides the second button and its divider. The four-argument constructor needs
     * a non-null button2, because initData calls isEmpty on it.
     */
    private String button2 = "";

    public HintDialog(Context context, String content, String button1) {
        super(context);
        this.content = content;
        this.button1 = button1;
    }

    public HintDialog(Context context, String content, String button1, String button2) {
        super(context);
        this.content = content;
        this.button1 = button1;
        this.button2 = button2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        // Clearing this flag lets the input method interact with the dialog window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mContentTv = findViewById(R.id.hint_dialog_content);
        mButton1 = findViewById(R.id.hint_dialog_button1);
        mButton2 = findViewById(R.id.hint_dialog_button2);
        mView = findViewById(R.id.hint_dialog_view);
    }

    @Override
    public void initData() {
        mContentTv.setText(content);
        mButton1.setText(button1);
        if (button2.isEmpty()) {
            mView.setVisibility(View.GONE);
            mButton2.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            mButton2.setVisibility(View.VISIBLE);
            mButton2.setText(button2);
        }
    }

    @Override
    public void initViewOper() {
        // A listener must be set before any tap. Callers tell the buttons apart only by label, so
        // two identical labels cannot be distinguished.
        mButton1.setOnClickListener(v -> {
            mListener.onClick(button1);
            mDismiss();
        });
        mButton2.setOnClickListener(v -> {
            mListener.onClick(button2);
            mDismiss();
        });
    }

    private void mDismiss() {
        // The isShowing guard avoids dismissing a dialog that is not on screen.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOnClickListener(HintDialog.OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClick(String string);
    }

}
