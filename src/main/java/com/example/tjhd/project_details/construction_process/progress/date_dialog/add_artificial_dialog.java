/*
 * A dialog that asks for one name of at most 10 characters and passes it to an optional callback.
 * onCreate inflates the layout, then initView binds the views and sets the title and hint, and
 * initViewOper wires the buttons and the length limit. Confirm trims the text and rejects it with
 * a toast if it is empty; otherwise it hands the name to the listener, hides the keyboard and
 * dismisses. Cancel only hides the keyboard and dismisses. The listener can be set at any time
 * before confirm is tapped.
 */
package com.example.tjhd.project_details.construction_process.progress.date_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.utils.BaseEditText;

public class add_artificial_dialog extends AlertDialog implements BaseInterface {
    private Context mContext;
    private Button mButton1, mButton2;
    private BaseEditText mEdittext;
    private TextView mTv_title;
    private OndismissClickListener mListener;

    public add_artificial_dialog(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_data_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mButton1 = findViewById(R.id.my_data_dialog_but1);
        mButton2 = findViewById(R.id.my_data_dialog_but2);
        mEdittext = findViewById(R.id.my_data_dialog_edittext);
        mTv_title = findViewById(R.id.my_data_dialog_title);
        // Clearing this flag lets the edit text inside the dialog bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mTv_title.setText("添加工种");
        mEdittext.setHint("请输入工种名称");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty, so it is rejected below.
                String name = mEdittext.getText().toString().trim();
                if (name.equals("")) {
                    Util.showToast(mContext, "请输入工种名称");
                    return;
                }
                // The listener runs before dismiss(). With no listener set, confirming just closes
                // the dialog.
                if (mListener != null) mListener.ondismissClick(name);
                hideInput(mContext, view);
                dismiss();
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(mContext, view);
                dismiss();
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // If a change makes the text longer than 10 characters (for example a 12-character
                // paste), it is cut to the first 10, the cursor moves to the end and a toast is
                // shown. setText fires this watcher again, but the length is now 10 and fails the
                // check, so it does not loop.
                if (charSequence.length() > 10) {
                    mEdittext.setText(charSequence.toString().substring(0, 10));
                    mEdittext.setSelection(10);
                    Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    /**
     * Any view attached to the dialog's window works here, because only its window token is used.
     * Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制关闭软键盘
    }

    public void setOndismissClickListener(OndismissClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the trimmed, non-empty name of at most 10 characters.
     */
    public interface OndismissClickListener {
        void ondismissClick(String content);
    }


}
